/*
 * Shows link text with an external-link arrow icon to its right, and on activation opens a string
 * in the browser via BrowserUtil. The constructor XORs the key with a constant and passes it to
 * the base class as an int and two shorts. performAction receives those three parts, rejoins them
 * into one long, and uses it to look up the field whose string is opened. toString prepends a
 * prefix decoded once in the static block.
 */
package com.intellij.ide.dialogs;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import javax.swing.SwingConstants;

public class ExternalLinkLabel extends ActionLinkBase {
  private final String url;

  private static final String textPrefix;

  static {
    // Decodes the encrypted literal in place, one character at a time
    char[] chars = "".toCharArray();
    int index = 0;
    boolean decodeFirst = chars.length <= 1;
    while (decodeFirst || index < chars.length) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 46;
          break;
        case 1:
          mask = 92;
          break;
        case 2:
          mask = 107;
          break;
        case 3:
          mask = 83;
          break;
        case 4:
          mask = 88;
          break;
        case 5:
          mask = 75;
          break;
        default:
          mask = 49;
          break;
      }
      // Each character is XORed with 85 ^ mask, and the mask repeats every 7 positions, so a
      // second identical pass would restore the input.
      chars[index] = (char) (chars[index] ^ (85 ^ mask));
      index++;
      decodeFirst = false;
    }
    textPrefix = new String(chars).intern();
  }

  // The key is split into the int/short/short triple the base class expects
  public ExternalLinkLabel(@NlsContexts.LinkLabel String text, long key, String url) {
    // The high 32 bits of key ^ constant become the int, bits 16 to 31 the first short, and bits 0
    // to 15 the second short. For example, a value of 0x000000010002_0003 gives 1, 2 and 3.
    super((int) ((key ^ 0x39ac40b8c4dbL) >>> 32), (short) (int) ((key ^ 0x39ac40b8c4dbL) << 32 >>> 48), text,
          AllIcons.Ide.External_link_arrow, (short) (int) ((key ^ 0x39ac40b8c4dbL) << 48 >>> 48));
    // The text sits left of the icon with no gap, so the arrow directly follows the text.
    setHorizontalTextPosition(SwingConstants.LEFT);
    setIconTextGap(0);

    this.url = url;
  }

  @Override
  public String toString() {
    try {
      String reflectionBridgeResult =
          (String) ReflectionBridge.lookupField(8588888050824210065L, 45327862756294L).get(this);
      // Reflection failures are rethrown unchecked through sneakyThrow rather than returning a
      // partial string.
      return textPrefix + reflectionBridgeResult;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void performAction(int keyHigh, short keyMid, short keyLow) {
    try {
      // The shifts rebuild the XORed value from its parts. The zero-filling shifts keep the sign
      // bits of the shorts from spilling into the higher bits.
      BrowserUtil.browse((String) ReflectionBridge.lookupField(4795747375740244781L,
          (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
