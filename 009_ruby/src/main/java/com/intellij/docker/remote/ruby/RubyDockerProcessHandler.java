package com.intellij.docker.remote.ruby;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.remote.RemoteProcess;

import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles a Ruby process running in a Docker container.
 */
public class RubyDockerProcessHandler extends ProcessHandler {
  public RubyDockerProcessHandler(@NotNull RemoteProcess process, String commandLine, @Nullable Charset charset) {
  }
}
