// Stand-in for the IDE platform's LogsEntry: a group of log files offered for upload, under a title.
package com.intellij.ide.logsUploader;

import java.nio.file.Path;
import java.util.List;

public record LogsEntry(String entryName, List<Path> files) {
}
