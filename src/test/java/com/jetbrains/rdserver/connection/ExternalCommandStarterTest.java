package com.jetbrains.rdserver.connection;

import com.intellij.idea.Main;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ExternalCommandStarterTest {
  @Test
  void launcherRunsRegisteredStarterWhichHandsOnArgumentsLessItsId() {
    List<String> messages = new ArrayList<>();
    Handler handler = new Handler() {
      @Override public void publish(LogRecord record) { messages.add(record.getMessage()); }
      @Override public void flush() { }
      @Override public void close() { }
    };
    Logger log = Logger.getLogger("com.intellij.ide.CommandLineProcessor");
    log.addHandler(handler);
    try {
      Main.main(new String[]{"externalCommand", "a", "b"});
    }
    finally {
      log.removeHandler(handler);
    }
    assertEquals(List.of("processExternalCommandLine [a, b] in no directory"), messages);
  }
}
