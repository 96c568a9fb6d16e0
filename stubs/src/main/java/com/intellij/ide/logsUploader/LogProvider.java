// Stand-in for the IDE platform's log uploader extension: the extra log files a plug-in offers for upload.
package com.intellij.ide.logsUploader;

import com.intellij.openapi.project.Project;

import java.util.List;

public interface LogProvider {
  List<LogsEntry> getAdditionalLogFiles(Project project);
}
