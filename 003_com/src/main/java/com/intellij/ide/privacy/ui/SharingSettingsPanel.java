/*
 * Builds a Swing settings panel from a ConsentOptions2 instance: a grid holding a card area that
 * swaps between a consent panel and a description panel, a row of two buttons and bottom glue,
 * then wraps that grid in a DecoratedPanel. Most collaborators are reached by reflection, with
 * invoke, getField and setField resolving members through ReflectionBridge from a numeric id plus
 * a long key. Each step gets its own key by XORing the enclosing method's key with a constant.
 * Display strings come from decipher, which unmasks entries the static initializer builds once and
 * caches each result. Listeners handed to the options through reflective calls refill the card
 * area and the description HTML when the options report new values.
 */
package com.intellij.ide.privacy.ui;

import com.intellij.ide.remote.CardCallback;
import com.intellij.ide.privacy.consent.model.ConsentOptions;
import com.intellij.ide.remote.ConsentOptions2;
import com.intellij.ide.client.session.CardType;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * A BannerPanel typed on ConsentOptions2 whose body comes from the createContent override, which
 * receives a long key in the same way as the constructor.
 */
class SharingSettingsPanel extends BannerPanel<ConsentOptions2> {
  private JButton button;

  /**
   * The null check runs inside the super argument, so BannerPanel never receives a null options
   * object; the key passed up is this key XORed with a fixed constant.
   */
  SharingSettingsPanel(@NotNull long key, @NotNull ConsentOptions2 options) {
    super(requireOptions(options), key ^ 0xcea3d70ca97L);
  }

  /**
   * A null options object reaches throwError(0); code 0 takes the default branches there, so it
   * ends as an IllegalArgumentException.
   */
  private static ConsentOptions2 requireOptions(ConsentOptions2 options) {
    if (options == null) {
      throwError(0);
    }
    return options;
  }

  /**
   * Assembles the grid panel, wires the card listener and the button row, then returns a
   * DecoratedPanel built by one of two reflective calls, chosen by the key's sign, Flags.primary()
   * and a reflective check on the options.
   */
  @Override
  @NotNull
  JPanel createContent(long key) {
    // Each later step needs its own key, derived here by XORing this method's key with a per-step
    // constant; panelKey is reused for both panels built with a layout argument.
    long panelKey = key ^ 0x6cdaea2fb97bL;
    long descriptionKey = key ^ 0x47cdc4278181L;
    long messageKey = key ^ 0x69b8e7f2f874L;
    long buttonKey = key ^ 0x4b0b498a31d6L;
    long consentPanelKey = key ^ 0x4f99a154403fL;
    long bindKey = key ^ 0x77705a544fb3L;
    long listenerKey = key ^ 0x73b0ef43eb18L;
    long secondButtonKey = key ^ 0x5b48f23e0d1eL;
    long buttonRowKey = key ^ 0x15f4629785ddL;
    long checkKey = key ^ 0x348d923e93feL;
    long packed = key ^ 0x54a9e700d1d6L;
    // packed splits into three ints: bits 32 to 63, bits 16 to 31 and bits 0 to 15. For packed
    // 0x123456789ABC these are 0x1234, 0x5678 and 0x9ABC.
    int upperBits = (int) (packed >>> 32);
    int middleBits = (int) (packed << 32 >>> 48);
    int lowerBits = (int) (packed << 48 >>> 48);
    long wrapArgKey = key ^ 0x30e50e5e48a0L;
    long wrapKey = key ^ 0x11b9aae364d1L;
    // flag is read once here and only consulted later, when choosing how to build the returned
    // panel.
    int flag = Flags.primary();
    JBPanel panel = (JBPanel) invoke(5805084975403504545L, key, null,
      ReflectionBridge.args(panelKey, new GridBagLayout()));

    // All rows fill their cell, hug the top-left corner and share spare width equally.
    GridBag bag = new GridBag()
      .setDefaultFill(GridBagConstraints.BOTH)
      .setDefaultAnchor(GridBagConstraints.NORTHWEST)
      .setDefaultWeightX(1.0);
    JPanel descriptionPanel = (JPanel) invoke(5848817272496701507L, key, this, ReflectionBridge.args(descriptionKey));
    // title and text come from the same reflective call, differing only in the deciphered argument
    // and each given an empty Object array.
    Object title = invoke(6013929642879872718L, key, null, ReflectionBridge.args(messageKey,
      decipher(-362932830 - -(char) -18587, 362932830 - (char) -15086, (int) key), new Object[0]));
    Object text = invoke(6013929642879872718L, key, null, ReflectionBridge.args(messageKey,
      decipher(-362932830 - -(char) -18588, -362932830 - -(char) -11908, (int) key), new Object[0]));
    ConsentOptions2 options = (ConsentOptions2) getField(5805028129253240970L, key, this);
    // This call receives only the options object, with no derived key, and runs before the action
    // button is created.
    invoke(5807351786694951005L, key, null, ReflectionBridge.args(options));
    // The supplier defers options.submit(), so nothing is submitted while the button is being
    // built, only when the supplier's get is called.
    Object actionButton = invoke(5907577150549426729L, key, this, ReflectionBridge.args(buttonKey, title, text,
      (Supplier<CompletionStage>) () -> options.submit()));
    // The button is stored in a field and read back below, both for the binding call and as the
    // first entry of the button row.
    setField(5848879821699101105L, key, this, actionButton);

    // One consent panel is made per createContent call and reused each time the listener selects
    // it.
    ConsentPanel2 consentPanel = new ConsentPanel2(this,
      (ConsentOptions2) getField(5805028129253240970L, key, this), consentPanelKey);
    invoke(6202693176085864805L, key, null, ReflectionBridge.args(bindKey,
      (ConsentOptions2) getField(5805028129253240970L, key, this),
      getField(5848879821699101105L, key, this)));
    JBPanel cardPanel = (JBPanel) invoke(5805084975403504545L, key, null,
      ReflectionBridge.args(panelKey, new BorderLayout()));

    // Added first, the card area takes the top row of the grid.
    panel.add(cardPanel, bag.nextLine());
    // Shows the card that matches the reported type whenever the options change
    invoke(5804344222992885307L, key, (ConsentOptions2) getField(5805028129253240970L, key, this),
      ReflectionBridge.args(getField(5794166934142563790L, key, null), getField(5838193302028502428L, key, null),
        listenerKey, (Consumer<Pair>) pair -> {
          // The lambda derives its keys from a fixed constant rather than from createContent's
          // key.
          long lambdaKey = 27745268611979L;
          long typeKey = lambdaKey ^ 0x66e16dfe2b81L;
          int listenerFlag = Flags.secondary();
          // Clearing first keeps at most one card shown; this also happens on the early return
          // below, which then leaves the area empty.
          cardPanel.removeAll();
          CardCallback callback = (CardCallback) pair.first;
          Boolean visible = (Boolean) pair.second;
          CardType type = (CardType) invoke(4177676667711442515L, lambdaKey, callback,
            ReflectionBridge.args(typeKey));
          // When Flags.secondary() is nonzero the listener stops after clearing, so no card is
          // added and revalidate and repaint are skipped.
          if (listenerFlag != 0) {
            return;
          }
          if (type != null) {
            JPanel card;
            // Identity comparison against a static field's value: that type shows the consent
            // panel regardless of the visible flag.
            if (type == (CardType) getField(4238734307121180293L, lambdaKey, null)) {
              card = consentPanel;
            } else {
              // Any other type shows the description panel only when visible is true; with false
              // the area is left empty.
              card = visible ? descriptionPanel : null;
            }
            if (card != null) {
              cardPanel.add(card, decipher(220066530 + (char) -20035, 220197600 - (char) -2874, (int) lambdaKey));
            }
          }
          // Components were swapped after layout, so Swing must recompute layout and redraw for
          // the change to appear.
          revalidate();
          repaint();
        }));

    // Array order sets button order in the row: the stored action button first, then the one made
    // by the reflective call.
    JComponent[] components = new JComponent[2];
    components[0] = (JButton) getField(5848879821699101105L, key, this);
    components[1] = (JButton) invoke(5830572712918261949L, key, this, ReflectionBridge.args(secondButtonKey));
    JComponent buttonRow = (JComponent) invoke(5818328021258772058L, key, null,
      ReflectionBridge.args(buttonRowKey, components));
    // The button row sits on the next line with 22 pixels of space above it.
    panel.add(buttonRow, bag.nextLine().insetTop(22));
    // The glue row takes all leftover height through weighty 1.0, keeping the rows above pinned to
    // the top.
    panel.add(Box.createVerticalGlue(), bag.nextLine().weighty(1.0).fillCell());

    // owner starts as this panel and may be replaced by a field read from it before the fallback
    // call.
    Object owner = this;
    // The first build path needs a positive key, a nonzero Flags.primary() value and a true result
    // from the reflective check on the options.
    if (key > 0L) {
      if (flag != 0) {
        ConsentOptions2 checked = (ConsentOptions2) getField(5805028129253240970L, key, owner);
        boolean enabled = (Boolean) invoke(6202589042496126478L, key, checked, ReflectionBridge.args(checkKey));
        if (enabled) {
          ConsentOptions consentOptions = (ConsentOptions) getField(5805028129253240970L, key, this);
          Object firstMessage = invoke(6013929642879872718L, key, null, ReflectionBridge.args(messageKey,
            decipher(-362932830 - -(char) -18589, 362932830 - (char) -25274, (int) key), new Object[0]));
          short middle = (short) middleBits;
          Object secondMessage = invoke(6013929642879872718L, key, null, ReflectionBridge.args(messageKey,
            decipher(-362932830 - -(char) -18590, 362932830 - (char) -16495, (int) key), new Object[0]));
          // The split bits from packed are passed here: upperBits as an int, middleBits narrowed
          // to short, lowerBits narrowed to short.
          DecoratedPanel decorated = (DecoratedPanel) invoke(5803639673359291045L, key, this,
            ReflectionBridge.args(consentOptions, panel, upperBits, middle, firstMessage, false, secondMessage,
              false, null, (short) lowerBits, true));
          // A non-null panel is returned at once; a null one first sends code 1 to a reflective
          // call.
          if (decorated != null) {
            return decorated;
          }
          invoke(6202744416601059682L, key, null, ReflectionBridge.args(1));
          return decorated;
        }
      }
      // Reached for any positive key whose first path did not return: owner becomes a field read
      // from the current owner.
      owner = getField(5804529721351801082L, key, owner);
    }

    // Fallback path, taken for a key of zero or below or when the first path is not chosen: the
    // grid is passed twice, with a value derived from the options and wrapKey.
    ConsentOptions consentOptions = (ConsentOptions) getField(5805028129253240970L, key, this);
    Object wrapArgument = invoke(6202839241708689825L, key, null, ReflectionBridge.args(wrapArgKey,
      (ConsentOptions2) getField(5805028129253240970L, key, this)));
    DecoratedPanel decorated = (DecoratedPanel) invoke(5901247193501131129L, key, null,
      ReflectionBridge.args(owner, consentOptions, panel, panel, wrapArgument, wrapKey, null, false));
    // The null result is reported with code 2 only for a key of zero or above; a negative key
    // returns null silently.
    if (key >= 0L && decorated == null) {
      invoke(6202744416601059682L, key, null, ReflectionBridge.args(2));
    }
    return decorated;
  }

  @NotNull
  private static JComponent createAlignedComponent(@NotNull long key, @NotNull ConsentOptions2 options) {
    long panelKey = key ^ 0x52a2f9a2eb9aL;
    long componentKey = key ^ 0x618bec4f3bfaL;
    // A null options object sends code 3 to a reflective call but does not stop the method here.
    if (options == null) {
      invoke(2212573413486459330L, key, null, ReflectionBridge.args(3));
    }
    JBPanel panel = (JBPanel) invoke(1742124334654121259L, key, null, ReflectionBridge.args(panelKey));
    GroupLayout layout = new GroupLayout(panel);
    panel.setLayout(layout);
    // GroupLayout needs the component in both a horizontal and a vertical group, so each axis gets
    // its own sequential group.
    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);
    JComponent component = (JComponent) invoke(2212797387675757035L, key, null,
      ReflectionBridge.args(componentKey, options));

    // Capping the maximum at the preferred size stops stretching; the trailing gap from 0 to
    // Short.MAX_VALUE takes all extra space on each axis.
    horizontal.addComponent(
      component,
      GroupLayout.DEFAULT_SIZE,
      GroupLayout.DEFAULT_SIZE,
      GroupLayout.PREFERRED_SIZE
    ).addGap(0, 0, Short.MAX_VALUE);
    vertical.addComponent(
      component,
      GroupLayout.DEFAULT_SIZE,
      GroupLayout.DEFAULT_SIZE,
      GroupLayout.PREFERRED_SIZE
    ).addGap(0, 0, Short.MAX_VALUE);
    // Code 4 goes to the reflective call only for a positive key when the panel is null.
    if (key > 0L && panel == null) {
      invoke(2212573413486459330L, key, null, ReflectionBridge.args(4));
    }
    return panel;
  }

  @NotNull
  private JPanel createDescriptionPanel(long key) {
    long panelKey = key ^ 0x2b172e0838faL;
    long listenerKey = key ^ 0x7ee3211d1471L;
    JPanel panel = (JBPanel) invoke(-3382614767053729248L, key, null,
      ReflectionBridge.args(panelKey, new BorderLayout()));
    // SwingHelper's builder supplies a JEditorPane already set up to show HTML, so setText below
    // takes markup.
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    ConsentOptions2 options = (ConsentOptions2) getField(-3382522599309463285L, key, this);
    // Renders every new description text as HTML in the pane
    invoke(-3314910651416313038L, key, options,
      ReflectionBridge.args(getField(-3382841516592404355L, key, null), listenerKey, (Consumer<String>) text -> {
        // Like the card listener, this lambda uses a fixed key rather than the outer method's key.
        long lambdaKey = 136398133174468L;
        long sourceKey = lambdaKey ^ 0x4e88eca1ef09L;
        long formatterKey = lambdaKey ^ 0x77561374ed00L;
        long formatKey = lambdaKey ^ 0x298321e718b6L;
        // The text passes through three reflective steps: obtain a source, get a formatter from
        // it, then format the text with formatKey into an HTML string.
        Object source = invoke(-6795558208603775000L, lambdaKey, null, ReflectionBridge.args(sourceKey));
        Object formatter = invoke(-6795593703735125676L, lambdaKey, source, ReflectionBridge.args(formatterKey));
        String html = (String) invoke(-6573182712797578366L, lambdaKey, formatter,
          ReflectionBridge.args(text, formatKey));
        pane.setText(html);
      }));
    // The pane is added once with a deciphered layout constraint; later texts only change its
    // content.
    panel.add(
      pane,
      decipher(779735430 - (char) -31484, 779735430 - 23321, (int) key)
    );
    // Code 5 goes to the reflective call only for a key of zero or above with a null panel.
    if (key >= 0L && panel == null) {
      invoke(-2912187511727148829L, key, null, ReflectionBridge.args(5));
    }
    return panel;
  }

  // Throws IllegalStateException for codes 1, 2, 4 and 5 and IllegalArgumentException otherwise
  private static void throwError(int i) {
    // Every argument to String.format below is deciphered with this fixed key, so messages never
    // depend on a caller's key.
    long key = 76112644808995L;
    // flag decides the array size and which slots are filled; the path described here is the
    // nonzero one.
    int flag = Flags.primary();
    String format;
    switch (i) {
      case 1:
      case 2:
      case 4:
      case 5:
        format = decipher(-1529324760 + -(char) -25357, 1529324760 + 25237, (int) key);
        break;
      default:
        format = decipher(-1529324760 + -(char) -25356, -1529324760 + -(char) -19644, (int) key);
        break;
    }

    // With a nonzero flag, codes 1, 2, 4 and 5 get two format arguments and every other code gets
    // three. For example, code 0 yields size 3.
    int size = i;
    if (flag != 0) {
      switch (i) {
        case 1:
        case 2:
        case 4:
        case 5:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }

    // args[0] depends only on whether the code is one of 1, 2, 4 and 5.
    Object[] args = new Object[size];
    if (flag != 0) {
      switch (i) {
        case 1:
        case 2:
        case 4:
        case 5:
          args[0] = decipher(-1529324760 + -(char) -25363, -1529324760 - 24115, (int) key);
          break;
        default:
          args[0] = decipher(-1529324760 + -(char) -25362, 1529324760 + 23390, (int) key);
          break;
      }
    }

    // Without the flag every later entry overwrites the earlier one
    switch (i) {
      // With a nonzero flag each branch breaks after one assignment, so args[1] is picked per
      // code: any code other than 1, 2, 4 and 5 takes the default entry.
      default:
        args[1] = decipher(-1529324760 + -(char) -25360, -1529324760 + -(char) -22025, (int) key);
        if (flag != 0) {
          break;
        }
      case 1:
      case 2:
        args[1] = decipher(-1529324760 + -(char) -25361, 1529324760 + (char) -24333, (int) key);
        if (flag != 0) {
          break;
        }
      case 4:
        args[1] = decipher(-1529324760 + -(char) -25366, -1529324760 + -(char) -24446, (int) key);
        if (flag != 0) {
          break;
        }
      case 5:
        args[1] = decipher(-1529324760 + -(char) -25367, -1529324760 - 23442, (int) key);
    }

    // args[2] is written only where the array has three slots under a nonzero flag: code 3 and the
    // default codes, never codes 1, 2, 4 and 5.
    switch (i) {
      case 1:
      case 2:
      case 4:
      case 5:
        if (flag == 0) {
          args[2] = decipher(-1529324760 + -(char) -25365, 1529324760 + 27425, (int) key);
        }
        break;
      case 3:
        args[2] = decipher(-1529324760 + -(char) -25365, 1529324760 + 27425, (int) key);
        break;
      default:
        args[2] = decipher(-1529324760 + -(char) -25364, -1529324760 - 28222, (int) key);
        if (flag == 0) {
          args[2] = decipher(-1529324760 + -(char) -25365, 1529324760 + 27425, (int) key);
        }
        break;
    }

    // Tracing code 0 with a nonzero flag: default format, three default arguments, then an
    // IllegalArgumentException carrying the formatted text.
    String message = String.format(format, args);
    switch (i) {
      case 1:
      case 2:
      case 4:
      case 5:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  // Calls the method resolved from the id and rethrows whatever it throws unchecked
  private static Object invoke(long methodId, long key, Object target, Object[] args) {
    // InvocationTargetException is unwrapped so callers see the invoked method's own exception
    // instead of the reflective wrapper.
    try {
      Method method = ReflectionBridge.method(methodId, key);
      try {
        return method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Every failure, including lookup errors, leaves through sneakyThrow, so this method
      // declares no checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * A null target reads a static field; callers use this for constants such as the card type
   * compared in the listener.
   */
  private static Object getField(long fieldId, long key, Object target) {
    try {
      return ReflectionBridge.field(fieldId, key).get(target);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes through the same id and key lookup as getField, so a value set here is read back by
   * getField with the same id.
   */
  private static void setField(long fieldId, long key, Object target, Object value) {
    try {
      ReflectionBridge.field(fieldId, key).set(target, value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The unchecked cast to T is erased at run time, so any Throwable, checked or not, is thrown as
   * is; the declared RuntimeException return lets callers write throw sneakyThrow(...).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Filled once by the static initializer; decipher keeps its unmasked results in the second
   * array, slot for slot with the first.
   */
  private static final String[] encodedStrings2;
  private static final String[] decodedStrings3;

  // Splits the two sources into length-prefixed chunks and unmasks each chunk
  static {
    // The table has 16 slots, which bounds how many chunks the two sources may yield together.
    String[] encoded = new String[16];
    int count = 0;
    String source = "";
    int sourceLength = source.length();
    int chunkLength = 15;
    int pos = -1;
    int key = 96;
    boolean secondSource = false;
    while (true) {
      pos++;
      // pos starts at -1 and is raised by one before each read, skipping the length char that
      // precedes every chunk.
      char[] chunk = source.substring(pos, pos + chunkLength).toCharArray();
      int k = 0;
      do {
        int mask;
        // The mask cycles through seven values by position in the chunk. At k = 0 with key 96 a
        // char is XORed with 96 ^ 71 = 39; k = 7 reuses mask 71.
        switch (k % 7) {
          case 0:
            mask = 71;
            break;
          case 1:
            mask = 77;
            break;
          case 2:
            mask = 23;
            break;
          case 3:
            mask = 7;
            break;
          case 4:
            mask = 67;
            break;
          case 5:
            mask = 7;
            break;
          default:
            mask = 66;
            break;
        }
        chunk[k] = (char) (chunk[k] ^ (key ^ mask));
        k++;
      } while (k < chunk.length);
      // Chunks are interned and stored in reading order, so slot numbers follow their position
      // across both sources.
      encoded[count++] = new String(chunk).intern();
      // The char right after a chunk gives the next chunk's length; reading continues until pos
      // passes the end of the source.
      if ((pos += chunkLength) < sourceLength) {
        chunkLength = source.charAt(pos);
        continue;
      }
      // The second source ends the loop; the first switches to it with chunk length 6 and key 109.
      if (secondSource) {
        break;
      }
      secondSource = true;
      source = "";
      sourceLength = source.length();
      chunkLength = 6;
      pos = -1;
      key = 109;
    }
    encodedStrings2 = encoded;
    decodedStrings3 = new String[16];
  }

  // Decodes and caches the string in the slot chosen by index and salt
  private static String decipher(int index, int key, int salt) {
    // Only the low 16 bits of index ^ salt ^ 0xffff9f11 select the slot, and callers must land in
    // 0 to 15 since both arrays hold 16 entries.
    int slot = (index ^ salt ^ 0xffff9f11) & 0xffff;
    String ret = decodedStrings3[slot];
    if (ret == null) {
      char[] chars = encodedStrings2[slot].toCharArray();
      int seed;
      // The first char's low byte picks a seed; all 256 byte values map, with 0xff taking the
      // default.
      switch (chars[0] & 0xff) {
        case 0x0 -> seed = 161;
        case 0x1 -> seed = 253;
        case 0x2 -> seed = 211;
        case 0x3 -> seed = 232;
        case 0x4 -> seed = 107;
        case 0x5 -> seed = 209;
        case 0x6 -> seed = 247;
        case 0x7 -> seed = 133;
        case 0x8 -> seed = 192;
        case 0x9 -> seed = 205;
        case 0xa -> seed = 184;
        case 0xb -> seed = 145;
        case 0xc -> seed = 163;
        case 0xd -> seed = 204;
        case 0xe -> seed = 110;
        case 0xf -> seed = 106;
        case 0x10 -> seed = 111;
        case 0x11 -> seed = 144;
        case 0x12 -> seed = 87;
        case 0x13 -> seed = 251;
        case 0x14 -> seed = 227;
        case 0x15 -> seed = 217;
        case 0x16 -> seed = 228;
        case 0x17 -> seed = 28;
        case 0x18 -> seed = 0;
        case 0x19 -> seed = 249;
        case 0x1a -> seed = 50;
        case 0x1b -> seed = 124;
        case 0x1c -> seed = 168;
        case 0x1d -> seed = 72;
        case 0x1e -> seed = 49;
        case 0x1f -> seed = 186;
        case 0x20 -> seed = 35;
        case 0x21 -> seed = 210;
        case 0x22 -> seed = 68;
        case 0x23 -> seed = 24;
        case 0x24 -> seed = 117;
        case 0x25 -> seed = 151;
        case 0x26 -> seed = 53;
        case 0x27 -> seed = 155;
        case 0x28 -> seed = 236;
        case 0x29 -> seed = 212;
        case 0x2a -> seed = 201;
        case 0x2b -> seed = 183;
        case 0x2c -> seed = 207;
        case 0x2d -> seed = 108;
        case 0x2e -> seed = 158;
        case 0x2f -> seed = 254;
        case 0x30 -> seed = 172;
        case 0x31 -> seed = 222;
        case 0x32 -> seed = 150;
        case 0x33 -> seed = 146;
        case 0x34 -> seed = 177;
        case 0x35 -> seed = 198;
        case 0x36 -> seed = 142;
        case 0x37 -> seed = 85;
        case 0x38 -> seed = 59;
        case 0x39 -> seed = 128;
        case 0x3a -> seed = 178;
        case 0x3b -> seed = 241;
        case 0x3c -> seed = 1;
        case 0x3d -> seed = 196;
        case 0x3e -> seed = 176;
        case 0x3f -> seed = 225;
        case 0x40 -> seed = 140;
        case 0x41 -> seed = 213;
        case 0x42 -> seed = 252;
        case 0x43 -> seed = 123;
        case 0x44 -> seed = 193;
        case 0x45 -> seed = 99;
        case 0x46 -> seed = 65;
        case 0x47 -> seed = 149;
        case 0x48 -> seed = 202;
        case 0x49 -> seed = 203;
        case 0x4a -> seed = 20;
        case 0x4b -> seed = 54;
        case 0x4c -> seed = 100;
        case 0x4d -> seed = 175;
        case 0x4e -> seed = 157;
        case 0x4f -> seed = 31;
        case 0x50 -> seed = 92;
        case 0x51 -> seed = 160;
        case 0x52 -> seed = 44;
        case 0x53 -> seed = 109;
        case 0x54 -> seed = 82;
        case 0x55 -> seed = 188;
        case 0x56 -> seed = 118;
        case 0x57 -> seed = 96;
        case 0x58 -> seed = 199;
        case 0x59 -> seed = 89;
        case 0x5a -> seed = 32;
        case 0x5b -> seed = 55;
        case 0x5c -> seed = 189;
        case 0x5d -> seed = 95;
        case 0x5e -> seed = 116;
        case 0x5f -> seed = 101;
        case 0x60 -> seed = 2;
        case 0x61 -> seed = 180;
        case 0x62 -> seed = 195;
        case 0x63 -> seed = 57;
        case 0x64 -> seed = 125;
        case 0x65 -> seed = 11;
        case 0x66 -> seed = 219;
        case 0x67 -> seed = 34;
        case 0x68 -> seed = 220;
        case 0x69 -> seed = 208;
        case 0x6a -> seed = 237;
        case 0x6b -> seed = 45;
        case 0x6c -> seed = 119;
        case 0x6d -> seed = 91;
        case 0x6e -> seed = 206;
        case 0x6f -> seed = 26;
        case 0x70 -> seed = 235;
        case 0x71 -> seed = 169;
        case 0x72 -> seed = 74;
        case 0x73 -> seed = 40;
        case 0x74 -> seed = 230;
        case 0x75 -> seed = 84;
        case 0x76 -> seed = 39;
        case 0x77 -> seed = 33;
        case 0x78 -> seed = 179;
        case 0x79 -> seed = 63;
        case 0x7a -> seed = 120;
        case 0x7b -> seed = 15;
        case 0x7c -> seed = 174;
        case 0x7d -> seed = 129;
        case 0x7e -> seed = 51;
        case 0x7f -> seed = 79;
        case 0x80 -> seed = 242;
        case 0x81 -> seed = 61;
        case 0x82 -> seed = 112;
        case 0x83 -> seed = 8;
        case 0x84 -> seed = 71;
        case 0x85 -> seed = 48;
        case 0x86 -> seed = 19;
        case 0x87 -> seed = 25;
        case 0x88 -> seed = 76;
        case 0x89 -> seed = 224;
        case 0x8a -> seed = 244;
        case 0x8b -> seed = 41;
        case 0x8c -> seed = 98;
        case 0x8d -> seed = 166;
        case 0x8e -> seed = 94;
        case 0x8f -> seed = 240;
        case 0x90 -> seed = 29;
        case 0x91 -> seed = 88;
        case 0x92 -> seed = 46;
        case 0x93 -> seed = 216;
        case 0x94 -> seed = 38;
        case 0x95 -> seed = 66;
        case 0x96 -> seed = 90;
        case 0x97 -> seed = 167;
        case 0x98 -> seed = 245;
        case 0x99 -> seed = 215;
        case 0x9a -> seed = 243;
        case 0x9b -> seed = 138;
        case 0x9c -> seed = 171;
        case 0x9d -> seed = 103;
        case 0x9e -> seed = 67;
        case 0x9f -> seed = 9;
        case 0xa0 -> seed = 56;
        case 0xa1 -> seed = 234;
        case 0xa2 -> seed = 70;
        case 0xa3 -> seed = 130;
        case 0xa4 -> seed = 226;
        case 0xa5 -> seed = 78;
        case 0xa6 -> seed = 37;
        case 0xa7 -> seed = 238;
        case 0xa8 -> seed = 200;
        case 0xa9 -> seed = 147;
        case 0xaa -> seed = 22;
        case 0xab -> seed = 181;
        case 0xac -> seed = 182;
        case 0xad -> seed = 23;
        case 0xae -> seed = 218;
        case 0xaf -> seed = 197;
        case 0xb0 -> seed = 102;
        case 0xb1 -> seed = 148;
        case 0xb2 -> seed = 191;
        case 0xb3 -> seed = 10;
        case 0xb4 -> seed = 255;
        case 0xb5 -> seed = 231;
        case 0xb6 -> seed = 156;
        case 0xb7 -> seed = 114;
        case 0xb8 -> seed = 86;
        case 0xb9 -> seed = 16;
        case 0xba -> seed = 143;
        case 0xbb -> seed = 185;
        case 0xbc -> seed = 233;
        case 0xbd -> seed = 187;
        case 0xbe -> seed = 165;
        case 0xbf -> seed = 105;
        case 0xc0 -> seed = 36;
        case 0xc1 -> seed = 139;
        case 0xc2 -> seed = 93;
        case 0xc3 -> seed = 246;
        case 0xc4 -> seed = 134;
        case 0xc5 -> seed = 83;
        case 0xc6 -> seed = 4;
        case 0xc7 -> seed = 80;
        case 0xc8 -> seed = 7;
        case 0xc9 -> seed = 73;
        case 0xca -> seed = 137;
        case 0xcb -> seed = 64;
        case 0xcc -> seed = 14;
        case 0xcd -> seed = 104;
        case 0xce -> seed = 18;
        case 0xcf -> seed = 122;
        case 0xd0 -> seed = 97;
        case 0xd1 -> seed = 52;
        case 0xd2 -> seed = 21;
        case 0xd3 -> seed = 159;
        case 0xd4 -> seed = 164;
        case 0xd5 -> seed = 6;
        case 0xd6 -> seed = 81;
        case 0xd7 -> seed = 190;
        case 0xd8 -> seed = 229;
        case 0xd9 -> seed = 131;
        case 0xda -> seed = 221;
        case 0xdb -> seed = 214;
        case 0xdc -> seed = 47;
        case 0xdd -> seed = 154;
        case 0xde -> seed = 248;
        case 0xdf -> seed = 153;
        case 0xe0 -> seed = 126;
        case 0xe1 -> seed = 42;
        case 0xe2 -> seed = 113;
        case 0xe3 -> seed = 152;
        case 0xe4 -> seed = 223;
        case 0xe5 -> seed = 69;
        case 0xe6 -> seed = 3;
        case 0xe7 -> seed = 62;
        case 0xe8 -> seed = 60;
        case 0xe9 -> seed = 30;
        case 0xea -> seed = 250;
        case 0xeb -> seed = 132;
        case 0xec -> seed = 17;
        case 0xed -> seed = 12;
        case 0xee -> seed = 77;
        case 0xef -> seed = 136;
        case 0xf0 -> seed = 173;
        case 0xf1 -> seed = 127;
        case 0xf2 -> seed = 194;
        case 0xf3 -> seed = 5;
        case 0xf4 -> seed = 121;
        case 0xf5 -> seed = 170;
        case 0xf6 -> seed = 58;
        case 0xf7 -> seed = 75;
        case 0xf8 -> seed = 27;
        case 0xf9 -> seed = 13;
        case 0xfa -> seed = 115;
        case 0xfb -> seed = 135;
        case 0xfc -> seed = 239;
        case 0xfd -> seed = 162;
        case 0xfe -> seed = 43;
        default -> seed = 141;
      }
      // The key and salt are mixed, then each of the two low bytes has the seed subtracted modulo
      // 256. For example, a low byte of 5 with seed 200 gives 5 - 200 + 256 = 61.
      int mixed = key ^ salt;
      int low = (mixed & 0xff) - seed;
      if (low < 0) low += 256;
      int high = ((mixed & 0xffff) >>> 8) - seed;
      if (high < 0) high += 256;
      // Even positions use the low state and odd positions the high state, so the two bytes unmask
      // alternating chars independently.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= low;
          // After each char the state is rotated right by three bits within a byte and XORed with
          // the unmasked char. State 16 with char 65 becomes 2 ^ 65 = 67.
          low = (((low >>> 3 | low << 5) ^ chars[i]) & 0xff);
        } else {
          chars[i] ^= high;
          high = (((high >>> 3 | high << 5) ^ chars[i]) & 0xff);
        }
      }
      // The result is cached, so later calls for the same slot skip the unmasking and return the
      // same interned string.
      decodedStrings3[slot] = new String(chars).intern();
      ret = decodedStrings3[slot];
    }
    return ret;
  }
}
