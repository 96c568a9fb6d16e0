package com.intellij.docker.remote.ruby;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.remote.RemoteProcess;

import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles a Ruby process running in a Docker container. A null charset means the platform's default.
 */
public class RubyDockerProcessHandler extends ProcessHandler {
  private final RemoteProcess myProcess;
  private final String myCommandLine;
  private final Charset myCharset;

  public RubyDockerProcessHandler(@NotNull RemoteProcess process, String commandLine, @Nullable Charset charset) {
    myProcess = process;
    myCommandLine = commandLine;
    myCharset = charset != null ? charset : Charset.defaultCharset();
  }

  @Override
  public String toString() {
    return myCommandLine + " (" + myCharset + ")";
  }
}
