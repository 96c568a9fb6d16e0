// Stand-in for the IDE platform's SdkModel: the SDKs being edited in settings.
package com.intellij.openapi.projectRoots;

public interface SdkModel {
}
