// Stand-in for the IDE platform's InternalIgnoreDependencyViolation: marks an extension that may use classes of other plug-ins.
package com.intellij.openapi.extensions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface InternalIgnoreDependencyViolation {
}
