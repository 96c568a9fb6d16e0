/*
 * Opens the dialog flow for a client session and runs a set of related lookups, and every call
 * except a few Swing and dialog calls goes through methods that are resolved at runtime. Each
 * entry point packs an int and two shorts into one 64-bit key and XORs it with fixed constants to
 * get the arguments for each reflective call. ReflectionBridge.resolve supplies the Method and
 * ReflectionBridge.pack builds its argument array. Both are funnelled through invoke, and every
 * failure is rethrown unchanged by sneakyThrow. Whether NotificationBridge.getStates() returns
 * null decides most branches. Literal strings come from decode, which reads the table built by the
 * static initializer and caches each decoded entry.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.client.ClientState;
import com.intellij.ide.client.SessionEntry;
import com.intellij.ide.client.SessionHandle;
import com.intellij.ide.client.model.Descriptor;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ide.remote.SessionState;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * All members are static except showWindow, so instances carry no state and only serve as the
 * DialogLauncher implementation.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class LegacyDialogs implements DialogLauncher {

  /**
   * Builds a proxy settings dialog and a client state, optionally runs a modal frame and forwards
   * its result, optionally shows a notice, and then issues the dialog's show call.
   */
  @Override
  public void showWindow(int id, short sp, ClientContext session, short dp) {
    // Any Throwable, including checked exceptions from the reflective targets, escapes this method
    // unchanged through sneakyThrow.
    try {
      // the three parameters together form the key every call id below is derived from
      long key = (long) id << 32 | (long) sp << 48 >>> 32 | (long) dp << 48 >>> 48;
      // Each derived key below is the composite key XORed with its own constant, so changing id,
      // sp or dp changes every argument passed to the resolved methods.
      long stateKey = key ^ 0xcf9a5171c9eL;
      long dialogKey = key ^ 0x3f8d15020f04L;
      long enabledKey = key ^ 0x200d127ce388L;
      long showKey = key ^ 0x1397c47993faL;
      // The three int parts reverse the packing: the top is bits 32 to 63, the middle is bits 16
      // to 31 and the low is bits 0 to 15. The middle and low are cast back to short when passed,
      // so a triple such as 0x00000001, 0x0002, 0x0003 rebuilds 0x0000000100020003.
      int showKeyTop = (int) (showKey >>> 32);
      int showKeyMid = (int) (showKey << 32 >>> 48);
      int showKeyLow = (int) (showKey << 48 >>> 48);
      long confirmKey = key ^ 0x31ccab0e18edL;
      long frameKey = key ^ 0x7d66f4324428L;
      int frameKeyTop = (int) (frameKey >>> 32);
      int frameKeyMid = (int) (frameKey << 32 >>> 48);
      int frameKeyLow = (int) (frameKey << 48 >>> 48);
      long frameShowKey = key ^ 0x4695e48f544cL;
      int frameShowKeyTop = (int) (frameShowKey >>> 32);
      int frameShowKeyMid = (int) (frameShowKey << 32 >>> 48);
      int frameShowKeyLow = (int) (frameShowKey << 48 >>> 48);
      long conditionKey = key ^ 0x65f238081bc4L;
      long resultKey = key ^ 0x28dcd0f118f7L;
      long entryKey = key ^ 0x5737199003e6L;
      long noticeCheckKey = key ^ 0x5ce763775437L;
      long noticeKey = key ^ 0x2664d4d312ffL;
      int noticeKeyTop = (int) (noticeKey >>> 32);
      int noticeKeyMid = (int) (noticeKey << 32 >>> 48);
      int noticeKeyLow = (int) (noticeKey << 48 >>> 48);
      // Read once and reused for all branch decisions in this call, so a later change in what
      // getStates returns does not affect this invocation.
      ClientState[] states = NotificationBridge.getStates();
      ClientState clientState = (ClientState) invoke(null, ReflectionBridge.pack(stateKey),
        ReflectionBridge.resolve(5919438143481212031L, key));
      // The dialog is obtained before any branch because three different exits issue its show
      // call.
      ProxySettingsDialog dialog = (ProxySettingsDialog) invoke(null, ReflectionBridge.pack(session, dialogKey),
        ReflectionBridge.resolve(5801882811538523311L, key));
      // The Boolean result is unboxed here, so a null return from the resolved method would throw
      // NullPointerException.
      boolean enabled = (Boolean) invoke(clientState, ReflectionBridge.pack(enabledKey),
        ReflectionBridge.resolve(5970054378808473353L, key));
      // When there are no states and the client state is already enabled, the dialog's show call
      // is issued right away and the modal frame is skipped.
      if (states == null) {
        if (enabled) {
          invoke(dialog, ReflectionBridge.pack(showKeyTop, (short) showKeyMid, (short) showKeyLow),
            ReflectionBridge.resolve(5801936205665597042L, key));
          return;
        }
        // Otherwise a second static lookup decides whether to continue with the frame path, and it
        // overwrites enabled.
        enabled = (Boolean) invoke(null, ReflectionBridge.pack(confirmKey),
          ReflectionBridge.resolve(5829898780004906461L, key));
      }
      Object current;
      if (enabled) {
        // The argument layout of int, session, short, short matches createFrame's signature, and
        // it is built from frameKey split into its three parts.
        ModalDialog frame = (ModalDialog) invoke(null,
          ReflectionBridge.pack(frameKeyTop, session, (short) frameKeyMid, (short) frameKeyLow),
          ReflectionBridge.resolve(5801993558250154109L, key));
        // This call runs on the frame before its result is requested, and it is passed the
        // frame-show key triple.
        invoke(frame, ReflectionBridge.pack(frameShowKeyTop, (short) frameShowKeyMid, (short) frameShowKeyLow),
          ReflectionBridge.resolve(5803797291936549883L, key));
        // The session and a long key are passed in the same order as checkCondition's parameters.
        boolean condition = (Boolean) invoke(null, ReflectionBridge.pack(session, conditionKey),
          ReflectionBridge.resolve(5803834467796898632L, key));
        Object[] resultArgs;
        // Picks the argument array for the result call. With states present it always uses
        // resultKey. Otherwise a true condition ends the method. A positive sp passes a null
        // array, which Method.invoke accepts as no arguments. An exit code of 3 ends the method,
        // and any other case uses resultKey.
        if (states != null) {
          resultArgs = ReflectionBridge.pack(resultKey);
        }
        else if (condition) {
          return;
        }
        else if (sp > 0) {
          resultArgs = null;
        }
        else if (frame.getExitCode() == 3) {
          return;
        }
        else {
          resultArgs = ReflectionBridge.pack(resultKey);
        }
        // The result may be null, and in that case the entry-to-view forwarding below is skipped.
        DialogResult result = (DialogResult) invoke(frame, resultArgs,
          ReflectionBridge.resolve(5803928573583168286L, key));
        // Forwarding runs only for a negative sp and absent states. The lambdas run later, inside
        // the resolved method calls, and they capture dialog and result.
        if (sp < 0 && states == null) {
          if (result != null) {
            Object entryValue = invoke(session, ReflectionBridge.pack(entryKey),
              ReflectionBridge.resolve(5918867395616230026L, key));
            // Wraps the session entry through a static call, and the wrapped object then receives
            // the mapping function and the consumer in turn.
            Object optional = invoke(null, ReflectionBridge.pack(entryValue),
              ReflectionBridge.resolve(5965432985853696654L, key));
            // The mapping function turns each SessionEntry into a SessionView by a call on the
            // dialog. The lambda derives its own key from a constant, independent of the outer
            // key.
            Object views = invoke(optional, ReflectionBridge.pack((Function<SessionEntry, SessionView>) sessionEntry -> {
              try {
                long lambdaKey = 6123149120605L;
                return (SessionView) invoke(dialog, ReflectionBridge.pack(lambdaKey ^ 0x58d72dd881f5L, sessionEntry),
                  ReflectionBridge.resolve(-2917169051984764034L, lambdaKey));
              }
              catch (Throwable t) {
                // The lambda cannot declare checked exceptions, so sneakyThrow lets the reflective
                // failure leave through the functional interface unchanged.
                throw sneakyThrow(t);
              }
            }), ReflectionBridge.resolve(5965490900508959744L, key));
            // The consumer passes the frame's result to each produced view, together with its own
            // derived key.
            invoke(views, ReflectionBridge.pack((Consumer<SessionView>) view -> {
              try {
                long lambdaKey = 58186793777899L;
                invoke(view, ReflectionBridge.pack(result, lambdaKey ^ 0x41c6f42047adL),
                  ReflectionBridge.resolve(8733554584705895604L, lambdaKey));
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }), ReflectionBridge.resolve(5965535015988083856L, key));
          }
          // Here the dialog's show call runs even if the result was null, and control then
          // continues to the notice logic instead of returning.
          invoke(dialog, ReflectionBridge.pack(showKeyTop, (short) showKeyMid, (short) showKeyLow),
            ReflectionBridge.resolve(5801936205665597042L, key));
        }
        // A non-negative dp with absent states ends here. A non-negative dp with states present
        // reloads the session entry. A negative dp takes the states array as the current value.
        if (dp >= 0) {
          if (states == null) {
            return;
          }
          current = invoke(session, ReflectionBridge.pack(entryKey),
            ReflectionBridge.resolve(5918867395616230026L, key));
        }
        else {
          current = states;
        }
      }
      else {
        // When the frame path is not taken, the session entry is always fetched and the frame is
        // never created.
        current = invoke(session, ReflectionBridge.pack(entryKey),
          ReflectionBridge.resolve(5918867395616230026L, key));
      }
      SessionEntry entry = (SessionEntry) current;
      // The condition is recomputed rather than reused, because the branch above may have skipped
      // the earlier call.
      boolean condition = (Boolean) invoke(null, ReflectionBridge.pack(session, conditionKey),
        ReflectionBridge.resolve(5803834467796898632L, key));
      boolean showNotice;
      // With states present the condition alone decides. Otherwise a true condition suppresses the
      // notice, and a false one defers to a static check on the entry.
      if (states != null) {
        showNotice = condition;
      }
      else if (condition) {
        showNotice = false;
      }
      else {
        showNotice = (Boolean) invoke(null, ReflectionBridge.pack(entry, noticeCheckKey),
          ReflectionBridge.resolve(5829405825669258645L, key));
      }
      if (showNotice) {
        // The notice text is fetched from the session for this entry only when a notice will be
        // shown.
        String message = (String) invoke(session, ReflectionBridge.pack(entry),
          ReflectionBridge.resolve(5924494133544095765L, key));
        // NoticeDialog takes the notice key split into int and short parts, with the message
        // placed between the two shorts.
        new NoticeDialog(noticeKeyTop, (short) noticeKeyMid, message, (short) noticeKeyLow).show();
      }
      // This is the last step on every path that reaches it, so the dialog's show call follows any
      // notice.
      invoke(dialog, ReflectionBridge.pack(showKeyTop, (short) showKeyMid, (short) showKeyLow),
        ReflectionBridge.resolve(5801936205665597042L, key));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Takes the session's entry through three mapping steps, from entry to handle, handle to session
   * state and state to Boolean flag. It then resolves the result with false as the default
   * argument.
   */
  private static boolean checkCondition(ClientContext session, long id) {
    try {
      // The XORed id is the argument of the entry lookup, while the untouched id is passed to
      // resolve to select the method.
      Object entry = invoke(session, ReflectionBridge.pack(id ^ 0x32c521981822L),
        ReflectionBridge.resolve(5323377335038169422L, id));
      Object optional = invoke(null, ReflectionBridge.pack(entry),
        ReflectionBridge.resolve(5263894617802998090L, id));
      // All three mapping steps use the same resolved method, identified by the same constant,
      // applied to the object returned by the previous step.
      Object handles = invoke(optional, ReflectionBridge.pack((Function<SessionEntry, SessionHandle>) sessionEntry -> {
        try {
          long lambdaKey = 50566751094760L;
          return (SessionHandle) invoke(session, ReflectionBridge.pack(lambdaKey ^ 0x7277411296a2L, sessionEntry),
            ReflectionBridge.resolve(-8763279113047729605L, lambdaKey));
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), ReflectionBridge.resolve(5264087479792795588L, id));
      // Each handle is asked for its SessionState through a no-key call that uses the lambda's own
      // derived key.
      Object sessionStates = invoke(handles, ReflectionBridge.pack((Function<SessionHandle, SessionState>) handle -> {
        try {
          long lambdaKey = 51510739446771L;
          return (SessionState) invoke(handle, ReflectionBridge.pack(lambdaKey ^ 0x65bdcd2f8942L),
            ReflectionBridge.resolve(-6161152392484171131L, lambdaKey));
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), ReflectionBridge.resolve(5264087479792795588L, id));
      // The flag read from each state is inverted when getStates returns null at the time the
      // lambda runs, not when checkCondition was entered.
      Object flags = invoke(sessionStates, ReflectionBridge.pack((Function<SessionState, Boolean>) state -> {
        try {
          long lambdaKey = 53403360862138L;
          long flagKey = lambdaKey ^ 0x487b943a083L;
          ClientState[] states = NotificationBridge.getStates();
          boolean flag = (Boolean) invoke(state, ReflectionBridge.pack(flagKey),
            ReflectionBridge.resolve(-7044449249178137538L, lambdaKey));
          if (states == null) {
            flag = !flag;
          }
          return flag;
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), ReflectionBridge.resolve(5264087479792795588L, id));
      // Boolean.FALSE is the argument of the final call, so the outcome is false whenever that
      // call falls back to its argument.
      return (Boolean) invoke(flags, ReflectionBridge.pack(Boolean.valueOf(false)),
        ReflectionBridge.resolve(5447198138436282540L, id));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Creates the modal frame from a composite key built like showWindow's, then widens it to at
   * least 670 pixels while keeping its packed height.
   */
  private static ModalDialog createFrame(int id, ClientContext session, short high, short low) {
    // The frame receives the recombined key XORed with a constant, not the three parts.
    final ModalDialog frame = new ModalDialog(session, ((long) id << 32 | (long) high << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x2bc26a89e088L);
    // pack must run first so that getSize reports the laid-out size that the width clamp reads.
    frame.pack();
    final Dimension frameDimension = frame.getSize();
    // For example, a packed size of 500 by 300 becomes 670 by 300, and 900 by 300 stays as it is.
    // The 670 is not passed through JBUI.scale, unlike the sizes in createDialog.
    frame.setSize(Math.max(frameDimension.width, 670), frameDimension.height);
    frame.setModal(true);
    // The frame is modal and fixed in size, so callers get a blocking window whose width is
    // settled here.
    frame.setResizable(false);
    return frame;
  }

  /**
   * Creates the modal proxy settings dialog, sets its title from a looked-up message and computes
   * a preferred size of at least the scaled 800 by 540. It applies that size only for a
   * non-negative id with absent states.
   */
  @NotNull
  private static ProxySettingsDialog createDialog(ClientContext session, long id) {
    try {
      long dialogId = id ^ 0x44cb524ef1b2L;
      long dialogMessage = id ^ 0x43d504a1f635L;
      ProxySettingsDialog dialog = new ProxySettingsDialog(session, dialogId);
      dialog.setModal(true);
      ClientState[] states = NotificationBridge.getStates();
      // The title comes from a static lookup that receives the message key, a string from decode
      // and an empty argument array.
      String title = (String) invoke(null, ReflectionBridge.pack(dialogMessage,
          decode(-151910130 - -28835, -151910130 - -12362, (int) id), new Object[0]),
        ReflectionBridge.resolve(6716256038029942927L, id));
      dialog.setTitle(title);
      // Packing first makes getPreferredSize reflect the real content before the minimums are
      // applied.
      dialog.pack();
      final Dimension preferredDialogSize = dialog.getPreferredSize();
      // JBUI.scale adapts the minimum to the current UI scale, so the 800 by 540 floor grows on
      // scaled displays.
      preferredDialogSize.width = Math.max(JBUI.scale(800), preferredDialogSize.width);
      preferredDialogSize.height = Math.max(JBUI.scale(540), preferredDialogSize.height);
      // A negative id returns the dialog after pack, without the computed size.
      if (id < 0L) {
        return dialog;
      }
      // With states present, only the width is handed to a static call, and the dialog keeps its
      // packed size.
      if (states != null) {
        invoke(null, ReflectionBridge.pack(preferredDialogSize.width),
          ReflectionBridge.resolve(6881542457612508139L, id));
        return dialog;
      }
      // On this path only, the dialog takes the clamped size and the window gets a minimum size,
      // so the user cannot shrink it below 800 by 540.
      dialog.setSize(preferredDialogSize.width, preferredDialogSize.height);
      dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
      return dialog;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nls
  @NotNull
  static String getMessage(ClientContext session, long messageId) {
    try {
      long lookupKey = messageId ^ 0x48e9de334572L;
      String message = (String) invoke(null, ReflectionBridge.pack(lookupKey, session),
        ReflectionBridge.resolve(-8887931308395959309L, messageId));
      // A missing message with a positive id triggers a static call with the int 1, the same
      // argument shape as fail. Non-positive ids and found messages skip it, and the value is
      // returned as is.
      if (messageId > 0L && message == null) {
        invoke(null, ReflectionBridge.pack(1), ReflectionBridge.resolve(-8857645338708754056L, messageId));
      }
      return message;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a Descriptor from a static call that receives the lookup key split into int, short and
   * short, with the session between the two shorts.
   */
  static Descriptor findItem(final long itemId, final ClientContext session) {
    try {
      long lookupKey = itemId ^ 0x37faa15d5b48L;
      // The split reverses the composite packing. For example, 0x0000000100020003 yields 1, 0x0002
      // and 0x0003.
      return (Descriptor) invoke(null, ReflectionBridge.pack((int) (lookupKey >>> 32),
          (short) (int) (lookupKey << 32 >>> 48), session, (short) (int) (lookupKey << 48 >>> 48)),
        ReflectionBridge.resolve(3777693147456782682L, itemId));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks the user a yes-or-no question in a message dialog and returns true only when the button
   * whose text is buttonFirst is chosen.
   */
  private static boolean confirm(int problemId, short high, short low, Component parent) {
    try {
      // The key is built with the same layout as showWindow's, so the same problemId, high and low
      // always produce the same strings.
      long id = (long) problemId << 32 | (long) high << 48 >>> 32 | (long) low << 48 >>> 48;
      long titleId = id ^ 0x6e94ea623d5cL;

      String productName = ApplicationNamesInfo.getInstance().getFullProductName();
      // All four texts come from the same resolved method with the same titleId. Only the decoded
      // string argument differs, and each call passes an empty format array.
      String message = (String) invoke(null, ReflectionBridge.pack(titleId,
          decode(405923790 - 13557, 405923790 - 15043, (int) id), new Object[0]),
        ReflectionBridge.resolve(-7611714448430257178L, id));
      String title = (String) invoke(null, ReflectionBridge.pack(titleId,
          decode(405923790 - 13556, 405923790 + 1472, (int) id), new Object[]{}),
        ReflectionBridge.resolve(-7611714448430257178L, id));
      String buttonFirst = (String) invoke(null, ReflectionBridge.pack(titleId,
          decode(405923790 - 13555, 405923790 - 9118, (int) id), new Object[0]),
        ReflectionBridge.resolve(-7611714448430257178L, id));
      String buttonSecond = (String) invoke(null, ReflectionBridge.pack(titleId,
          decode(405923790 - 13554, -405923790 - -10472, (int) id), new Object[0]),
        ReflectionBridge.resolve(-7611714448430257178L, id));
      // Message.show returns the label of the chosen button. Comparing it with buttonFirst turns
      // the two-button answer into a boolean, and a closed dialog gives false unless its returned
      // text equals that label.
      return buttonFirst.equals(
        new MessageDialogBuilder.Message(title, message)
          .buttons(buttonSecond, buttonFirst)
          .show(null, parent));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs one static call with the session and the action type id XORed with a constant.
   */
  static void runAction(final ClientContext session, final long actionTypeId) {
    try {
      invoke(null, ReflectionBridge.pack(actionTypeId ^ 0x18cfebc220c6L, session),
        ReflectionBridge.resolve(-1805505485290633469L, actionTypeId));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Holds the encoded strings built by the static initializer, indexed in the same way as
   * decodedCache.
   */
  private static final String[] encodedTable;
  /**
   * Holds each string once decode has computed it, so later calls with the same index return the
   * same interned instance.
   */
  private static final String[] decodedCache;

  /**
   * Always ends by throwing IllegalStateException with a message formatted from decoded strings.
   */
  private static void fail(int kind) {
    long seed = 5932873562720L;
    ClientState[] states = NotificationBridge.getStates();
    String format = decode(1523688750 + 31317, -1523688750 - 29658, (int) seed);
    // The first format argument is always set. The second is set only when getStates returns null,
    // and otherwise it stays null, which String.format renders as null.
    Object[] args = new Object[2];
    args[0] = decode(1523688750 + 31314, 1523688750 + 23857, (int) seed);
    if (states == null) {
      // A kind of 1 picks one decoded string and every other kind picks another.
      switch (kind) {
        case 1:
          args[1] = decode(1523688750 + 31328, 1523688750 + 23942, (int) seed);
          break;
        default:
          args[1] = decode(1523688750 + 31315, 1523688750 + (char) -31882, (int) seed);
      }
    }
    throw new IllegalStateException(String.format(format, args));
  }

  /**
   * Packs the remote task id and the two shorts into one key, XORs it with a constant and passes
   * the re-split triple with the session to a static call.
   */
  static void runTask(final ClientContext session, final int remoteTaskId, final short high, final short low) {
    try {
      // As in showWindow, only the low 16 bits of each short survive the shift pair, so negative
      // shorts do not spill into the higher bits.
      final long actionTypeId = (long) remoteTaskId << 32 | (long) high << 48 >>> 32 | (long) low << 48 >>> 48;
      long lookupKey = actionTypeId ^ 0x7717708bd6fL;
      invoke(null, ReflectionBridge.pack((int) (lookupKey >>> 32), (short) (int) (lookupKey << 32 >>> 48), session,
          (short) (int) (lookupKey << 48 >>> 48)),
        ReflectionBridge.resolve(-4447479342341523385L, actionTypeId));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Fills the table of encoded strings from two packed sources: each entry is prefixed by its length,
  // the first entry of each source has a fixed length, and every source uses its own salt.
  static {
    // Entries are stored in read order through k, first all of the first source and then all of
    // the second.
    String[] table = new String[9];
    int k = 0;
    String src = "";
    int len = src.length();
    int length = 21;
    // Starting at -1 lets the offset++ at the top of the loop land on the first entry's data. On
    // later passes the same increment skips the length character just read.
    int offset = -1;
    int salt = 28;
    boolean last = false;
    for (; ; ) {
      offset++;
      // Each entry is a slice of the source string of the current length, and length is 21 for the
      // first entry of the first source.
      char[] data = src.substring(offset, offset + length).toCharArray();
      int j = 0;
      do {
        final int ch;
        // The per-character mask cycles through seven constants by position and is combined with
        // the source's salt, so equal characters in different positions or sources encode
        // differently.
        switch (j % 7) {
          case 0:
            ch = 19;
            break;
          case 1:
            ch = 112;
            break;
          case 2:
            ch = 34;
            break;
          case 3:
            ch = 86;
            break;
          case 4:
            ch = 102;
            break;
          case 5:
            ch = 18;
            break;
          default:
            ch = 82;
        }
        data[j] = (char) (data[j] ^ (salt ^ ch));
        j++;
      } while (j < data.length);
      // Interning makes equal decoded entries share a single String instance.
      table[k++] = new String(data).intern();
      offset += length;
      // If characters remain, the next one gives the next entry's length, and the loop continues
      // with the same source and salt.
      if (offset < len) {
        length = src.charAt(offset);
        continue;
      }
      // When the first source is exhausted, the loop switches once to the second source with a
      // first length of 19 and a salt of 20. When the second source runs out, last is already set
      // and the loop stops.
      if (last) {
        break;
      }
      last = true;
      src = "";
      len = src.length();
      length = 19;
      offset = -1;
      salt = 20;
    }
    encodedTable = table;
    // The cache starts empty and is filled lazily by decode, with the same size as the table.
    decodedCache = new String[9];
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int key1, int key2, int ver) {
    // The index must fall inside the nine-slot table, so key1 and ver have to be chosen together,
    // and an index out of range throws ArrayIndexOutOfBoundsException.
    int index = (key1 ^ ver ^ 0x25e6) & 0xFFFF;
    if (decodedCache[index] == null) {
      char[] data = encodedTable[index].toCharArray();
      int transform;
      // The first character's low byte selects one of 256 transform values, so each entry carries
      // its own starting offset.
      switch (data[0] & 0xFF) {
        case 0:
          transform = 165;
          break;
        case 1:
          transform = 86;
          break;
        case 2:
          transform = 63;
          break;
        case 3:
          transform = 112;
          break;
        case 4:
          transform = 207;
          break;
        case 5:
          transform = 79;
          break;
        case 6:
          transform = 15;
          break;
        case 7:
          transform = 122;
          break;
        case 8:
          transform = 154;
          break;
        case 9:
          transform = 92;
          break;
        case 10:
          transform = 159;
          break;
        case 11:
          transform = 238;
          break;
        case 12:
          transform = 176;
          break;
        case 13:
          transform = 180;
          break;
        case 14:
          transform = 171;
          break;
        case 15:
          transform = 232;
          break;
        case 16:
          transform = 66;
          break;
        case 17:
          transform = 14;
          break;
        case 18:
          transform = 50;
          break;
        case 19:
          transform = 96;
          break;
        case 20:
          transform = 158;
          break;
        case 21:
          transform = 242;
          break;
        case 22:
          transform = 99;
          break;
        case 23:
          transform = 164;
          break;
        case 24:
          transform = 22;
          break;
        case 25:
          transform = 28;
          break;
        case 26:
          transform = 116;
          break;
        case 27:
          transform = 218;
          break;
        case 28:
          transform = 237;
          break;
        case 29:
          transform = 56;
          break;
        case 30:
          transform = 181;
          break;
        case 31:
          transform = 230;
          break;
        case 32:
          transform = 7;
          break;
        case 33:
          transform = 104;
          break;
        case 34:
          transform = 31;
          break;
        case 35:
          transform = 223;
          break;
        case 36:
          transform = 33;
          break;
        case 37:
          transform = 190;
          break;
        case 38:
          transform = 162;
          break;
        case 39:
          transform = 215;
          break;
        case 40:
          transform = 59;
          break;
        case 41:
          transform = 34;
          break;
        case 42:
          transform = 61;
          break;
        case 43:
          transform = 73;
          break;
        case 44:
          transform = 102;
          break;
        case 45:
          transform = 208;
          break;
        case 46:
          transform = 68;
          break;
        case 47:
          transform = 57;
          break;
        case 48:
          transform = 110;
          break;
        case 49:
          transform = 114;
          break;
        case 50:
          transform = 8;
          break;
        case 51:
          transform = 192;
          break;
        case 52:
          transform = 6;
          break;
        case 53:
          transform = 166;
          break;
        case 54:
          transform = 44;
          break;
        case 55:
          transform = 38;
          break;
        case 56:
          transform = 108;
          break;
        case 57:
          transform = 222;
          break;
        case 58:
          transform = 210;
          break;
        case 59:
          transform = 252;
          break;
        case 60:
          transform = 54;
          break;
        case 61:
          transform = 0;
          break;
        case 62:
          transform = 94;
          break;
        case 63:
          transform = 16;
          break;
        case 64:
          transform = 134;
          break;
        case 65:
          transform = 129;
          break;
        case 66:
          transform = 145;
          break;
        case 67:
          transform = 182;
          break;
        case 68:
          transform = 9;
          break;
        case 69:
          transform = 203;
          break;
        case 70:
          transform = 75;
          break;
        case 71:
          transform = 71;
          break;
        case 72:
          transform = 209;
          break;
        case 73:
          transform = 35;
          break;
        case 74:
          transform = 87;
          break;
        case 75:
          transform = 19;
          break;
        case 76:
          transform = 69;
          break;
        case 77:
          transform = 3;
          break;
        case 78:
          transform = 226;
          break;
        case 79:
          transform = 213;
          break;
        case 80:
          transform = 179;
          break;
        case 81:
          transform = 23;
          break;
        case 82:
          transform = 93;
          break;
        case 83:
          transform = 109;
          break;
        case 84:
          transform = 217;
          break;
        case 85:
          transform = 245;
          break;
        case 86:
          transform = 227;
          break;
        case 87:
          transform = 125;
          break;
        case 88:
          transform = 77;
          break;
        case 89:
          transform = 11;
          break;
        case 90:
          transform = 243;
          break;
        case 91:
          transform = 106;
          break;
        case 92:
          transform = 121;
          break;
        case 93:
          transform = 27;
          break;
        case 94:
          transform = 221;
          break;
        case 95:
          transform = 83;
          break;
        case 96:
          transform = 135;
          break;
        case 97:
          transform = 194;
          break;
        case 98:
          transform = 228;
          break;
        case 99:
          transform = 51;
          break;
        case 100:
          transform = 246;
          break;
        case 101:
          transform = 20;
          break;
        case 102:
          transform = 13;
          break;
        case 103:
          transform = 113;
          break;
        case 104:
          transform = 105;
          break;
        case 105:
          transform = 41;
          break;
        case 106:
          transform = 249;
          break;
        case 107:
          transform = 72;
          break;
        case 108:
          transform = 48;
          break;
        case 109:
          transform = 123;
          break;
        case 110:
          transform = 84;
          break;
        case 111:
          transform = 233;
          break;
        case 112:
          transform = 88;
          break;
        case 113:
          transform = 195;
          break;
        case 114:
          transform = 143;
          break;
        case 115:
          transform = 98;
          break;
        case 116:
          transform = 156;
          break;
        case 117:
          transform = 224;
          break;
        case 118:
          transform = 117;
          break;
        case 119:
          transform = 235;
          break;
        case 120:
          transform = 193;
          break;
        case 121:
          transform = 187;
          break;
        case 122:
          transform = 89;
          break;
        case 123:
          transform = 253;
          break;
        case 124:
          transform = 30;
          break;
        case 125:
          transform = 124;
          break;
        case 126:
          transform = 70;
          break;
        case 127:
          transform = 172;
          break;
        case 128:
          transform = 149;
          break;
        case 129:
          transform = 201;
          break;
        case 130:
          transform = 115;
          break;
        case 131:
          transform = 55;
          break;
        case 132:
          transform = 46;
          break;
        case 133:
          transform = 144;
          break;
        case 134:
          transform = 147;
          break;
        case 135:
          transform = 219;
          break;
        case 136:
          transform = 133;
          break;
        case 137:
          transform = 58;
          break;
        case 138:
          transform = 174;
          break;
        case 139:
          transform = 97;
          break;
        case 140:
          transform = 25;
          break;
        case 141:
          transform = 146;
          break;
        case 142:
          transform = 111;
          break;
        case 143:
          transform = 5;
          break;
        case 144:
          transform = 151;
          break;
        case 145:
          transform = 17;
          break;
        case 146:
          transform = 118;
          break;
        case 147:
          transform = 186;
          break;
        case 148:
          transform = 140;
          break;
        case 149:
          transform = 42;
          break;
        case 150:
          transform = 196;
          break;
        case 151:
          transform = 49;
          break;
        case 152:
          transform = 191;
          break;
        case 153:
          transform = 82;
          break;
        case 154:
          transform = 175;
          break;
        case 155:
          transform = 214;
          break;
        case 156:
          transform = 152;
          break;
        case 157:
          transform = 90;
          break;
        case 158:
          transform = 236;
          break;
        case 159:
          transform = 161;
          break;
        case 160:
          transform = 155;
          break;
        case 161:
          transform = 136;
          break;
        case 162:
          transform = 178;
          break;
        case 163:
          transform = 37;
          break;
        case 164:
          transform = 254;
          break;
        case 165:
          transform = 251;
          break;
        case 166:
          transform = 26;
          break;
        case 167:
          transform = 202;
          break;
        case 168:
          transform = 12;
          break;
        case 169:
          transform = 239;
          break;
        case 170:
          transform = 65;
          break;
        case 171:
          transform = 47;
          break;
        case 172:
          transform = 64;
          break;
        case 173:
          transform = 120;
          break;
        case 174:
          transform = 24;
          break;
        case 175:
          transform = 40;
          break;
        case 176:
          transform = 185;
          break;
        case 177:
          transform = 36;
          break;
        case 178:
          transform = 137;
          break;
        case 179:
          transform = 21;
          break;
        case 180:
          transform = 101;
          break;
        case 181:
          transform = 211;
          break;
        case 182:
          transform = 204;
          break;
        case 183:
          transform = 141;
          break;
        case 184:
          transform = 132;
          break;
        case 185:
          transform = 157;
          break;
        case 186:
          transform = 130;
          break;
        case 187:
          transform = 169;
          break;
        case 188:
          transform = 173;
          break;
        case 189:
          transform = 153;
          break;
        case 190:
          transform = 62;
          break;
        case 191:
          transform = 205;
          break;
        case 192:
          transform = 131;
          break;
        case 193:
          transform = 126;
          break;
        case 194:
          transform = 148;
          break;
        case 195:
          transform = 52;
          break;
        case 196:
          transform = 127;
          break;
        case 197:
          transform = 39;
          break;
        case 198:
          transform = 2;
          break;
        case 199:
          transform = 231;
          break;
        case 200:
          transform = 142;
          break;
        case 201:
          transform = 247;
          break;
        case 202:
          transform = 100;
          break;
        case 203:
          transform = 18;
          break;
        case 204:
          transform = 4;
          break;
        case 205:
          transform = 220;
          break;
        case 206:
          transform = 10;
          break;
        case 207:
          transform = 138;
          break;
        case 208:
          transform = 197;
          break;
        case 209:
          transform = 244;
          break;
        case 210:
          transform = 67;
          break;
        case 211:
          transform = 80;
          break;
        case 212:
          transform = 150;
          break;
        case 213:
          transform = 206;
          break;
        case 214:
          transform = 32;
          break;
        case 215:
          transform = 1;
          break;
        case 216:
          transform = 107;
          break;
        case 217:
          transform = 248;
          break;
        case 218:
          transform = 255;
          break;
        case 219:
          transform = 76;
          break;
        case 220:
          transform = 177;
          break;
        case 221:
          transform = 160;
          break;
        case 222:
          transform = 250;
          break;
        case 223:
          transform = 189;
          break;
        case 224:
          transform = 188;
          break;
        case 225:
          transform = 183;
          break;
        case 226:
          transform = 53;
          break;
        case 227:
          transform = 225;
          break;
        case 228:
          transform = 78;
          break;
        case 229:
          transform = 74;
          break;
        case 230:
          transform = 128;
          break;
        case 231:
          transform = 200;
          break;
        case 232:
          transform = 60;
          break;
        case 233:
          transform = 167;
          break;
        case 234:
          transform = 91;
          break;
        case 235:
          transform = 241;
          break;
        case 236:
          transform = 103;
          break;
        case 237:
          transform = 199;
          break;
        case 238:
          transform = 29;
          break;
        case 239:
          transform = 229;
          break;
        case 240:
          transform = 95;
          break;
        case 241:
          transform = 234;
          break;
        case 242:
          transform = 240;
          break;
        case 243:
          transform = 170;
          break;
        case 244:
          transform = 139;
          break;
        case 245:
          transform = 216;
          break;
        case 246:
          transform = 168;
          break;
        case 247:
          transform = 43;
          break;
        case 248:
          transform = 81;
          break;
        case 249:
          transform = 198;
          break;
        case 250:
          transform = 85;
          break;
        case 251:
          transform = 119;
          break;
        case 252:
          transform = 45;
          break;
        case 253:
          transform = 184;
          break;
        case 254:
          transform = 163;
          break;
        default:
          transform = 212;
      }
      // The two running keys come from the low and second bytes of key2 XOR ver, each lowered by
      // the transform and wrapped into 0 to 255. For example, a low byte of 10 with a transform of
      // 20 gives -10, which becomes 246.
      int key = key2 ^ ver;
      int h = (key & 0xFF) - transform;
      if (h < 0) {
        h += 256;
      }
      int l = ((key & 0xFFFF) >>> 8) - transform;
      if (l < 0) {
        l += 256;
      }
      // Even positions use h and odd positions use l. After each character, its key is rotated
      // right by three bits within a byte and XORed with the decoded character, so each output
      // depends on all earlier ones. For example, rotating h = 8 by three bits gives 1 before that
      // XOR.
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ h);
          h = ((h >>> 3 | h << 5) ^ data[i]) & 0xFF;
        }
        else {
          data[i] = (char) (data[i] ^ l);
          l = ((l >>> 3 | l << 5) ^ data[i]) & 0xFF;
        }
      }
      // The result is cached by index, so later calls with a different key2 or ver but the same
      // index return the first decoded value.
      decodedCache[index] = new String(data).intern();
    }
    return decodedCache[index];
  }

  // Calls a method resolved at runtime and rethrows the exception thrown by the target itself.
  private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
    // A null target selects a static call, and a null args array is accepted for methods without
    // parameters.
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping makes callers see the exception thrown by the target method itself rather than
      // the reflection wrapper. Access and argument errors from Method.invoke still pass through
      // unwrapped.
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to the type parameter is erased, so any Throwable, checked or not, is
   * thrown without being declared. The RuntimeException return type lets callers write throw
   * sneakyThrow(t) so the compiler treats the branch as ending, although the method never returns
   * normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
