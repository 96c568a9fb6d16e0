/*
 * Link label that runs a Runnable when activated. Like ExternalLinkLabel, it splits its XORed key
 * into three parts for the base class. performAction rejoins those parts, fetches a field
 * reflectively, casts it to Runnable and runs it.
 */
package com.intellij.ide.dialogs;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import javax.swing.Icon;

class RunnableLinkLabel extends ActionLinkBase {
  final Runnable action;

  // The key is split into the int/short/short triple the base class expects
  RunnableLinkLabel(String text, long key, Icon icon, Runnable action) {
    super((int) ((key ^ 0x5d2f95d0351bL) >>> 32), (short) (int) ((key ^ 0x5d2f95d0351bL) << 32 >>> 48), text, icon,
          (short) (int) ((key ^ 0x5d2f95d0351bL) << 48 >>> 48));
    this.action = action;
  }

  @Override
  protected void performAction(int keyHigh, short keyMid, short keyLow) {
    // Any throwable from the lookup, the cast or the run itself propagates unchecked.
    try {
      ((Runnable) ReflectionBridge.lookupField(4861910059706924571L,
          (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this)).run();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
