/*
 * Builds a Swing consent banner panel whose content, texts and helpers are reached through methods
 * and fields resolved by numeric ids and per-call keys via ReflectionBridge. The constructor
 * splits a packed 64-bit key into the int and two shorts its superclass takes. createContentPanel
 * derives one sub-key per step by XORing its key with a constant before each reflective call. The
 * content panel stacks an HTML description, an options row, a card section and a details card in a
 * GridBagLayout, while GroupLayout helpers build check-box rows bound both ways to the model
 * through Consumer callbacks and action listeners. Strings come from a table filled once in the
 * static initializer and unmasked lazily, with caching, by decryptString; each catch-all block
 * rethrows the caught Throwable unchanged through rethrow.
 */
package com.intellij.ide.privacy.ui;

import com.intellij.ide.privacy.TextResources;
import com.intellij.ide.dialogs.ClientPanelComponent;
import com.intellij.ide.remote.ClientInfo;
import com.intellij.ide.remote.ContainerMarker;
import com.intellij.ide.privacy.ui.model.ContainerState;
import com.intellij.ide.privacy.ui.model.OptionsStatus;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * The model is passed only to the superclass; createContentPanel later reads a ContainerMarker
 * back from a field resolved by id on this object instead of keeping its own reference.
 */
class ConsentPanel extends BannerPanel<ContainerMarker> {
  /**
   * The three key parameters are recombined by packKey, and each superclass argument comes from
   * the packed value XORed with a constant: the int is the upper 32 bits, and the two shorts are
   * bits 16 to 31 and bits 0 to 15.
   */
  ConsentPanel(@NotNull int keyHigh, short keyMid, @NotNull ContainerMarker model, short keyLow)
  {
    // One XOR result feeds the int and both shorts, so a result of 0x0000000100020003 gives the
    // superclass 1, 2 and 3. The text argument uses a different constant, and it passes the low 32
    // bits of the packed key as decryptString's index key.
    super(model,
          (int)((packKey(keyHigh, keyMid, keyLow) ^ 0x17db0795861aL) >>> 32),
          TextResources.loadText(packKey(keyHigh, keyMid, keyLow) ^ 0x5768f4e85c56L,
                                 decryptString(-112982340 - -19939, -112982340 - -4088, (int)packKey(keyHigh, keyMid, keyLow))),
          (short)(((packKey(keyHigh, keyMid, keyLow) ^ 0x17db0795861aL) << 32) >>> 48),
          (short)(((packKey(keyHigh, keyMid, keyLow) ^ 0x17db0795861aL) << 48) >>> 48));
  }
  // Joins the three key parts into the 64-bit key used for string and member lookups.
  private static long packKey(int keyHigh, short keyMid, short keyLow)
  {
// keyMid and keyLow are shifted left then right unsigned, which drops their sign extension.
// keyHigh 1, keyMid 2 and keyLow 3 give 0x0000000100020003, and a keyMid of -1 contributes only
// 0xFFFF0000 rather than setting every upper bit.
return( (long)keyHigh<<32 )|( (long)keyMid<<48>>>32 )|( (long)keyLow<<48>>>48 );
  }
  static {
        // Splits the two packed sources into length-prefixed chunks and unmasks each one.
        String[] cstr = new String[31];
        // Next free slot in cstr; it advances once per chunk across both sources.
        int cidx = 0;
        String craw = "";
        int clen = craw.length();
        // Length of the next chunk. The first chunk of each source has a fixed length, and every
        // later length is the char value found right after the previous chunk.
        char cbase = 31;
        // Starts at -1 because the loop pre-increments it, so the first chunk begins at offset 0
        // and each later increment steps over the length character.
        int cpos = -1;
        // Base XOR value for the current source; the switch to the second source changes it to 41.
        int xorKey = 10;
        boolean secondSource = false;
        while (true) {
            cpos++;
            // Copies one chunk into a fresh char array, so unmasking edits the copy and leaves the
            // source string unchanged.
            char[] cch = craw.substring(cpos, cpos + cbase).toCharArray();
            int cj = 0;
            do {
                int mask;
                // The per-position mask cycles through seven values by index modulo 7, so
                // positions 0, 7 and 14 share one mask.
                switch (cj % 7) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 45;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 75;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 123;
                        break;
                    default:
                        mask = 116;
                        break;
                }
                // Each character is XORed with the source key and the positional mask together.
                // With key 10 at position 0 the combined value is 10 ^ 71 = 77, and with key 41 it
                // is 41 ^ 71 = 110.
                cch[cj] ^= xorKey ^ mask;
                cj++;
            } while (cj < cch.length);
            // Interning makes identical chunks share one String instance.
            cstr[cidx++] = (new String(cch)).intern();
            // After the chunk, cpos sits on its length prefix. If that position is still inside
            // the source, its char value becomes the next chunk length and the loop continues.
            if ((cpos += cbase) < clen) {
                cbase = craw.charAt(cpos);
                continue;
            }
            // When a source runs out, the loop ends if it was the second one. Otherwise position,
            // length, key and source are reset so the second source is read the same way.
            if (secondSource) {
                break;
            }
            secondSource = true;
            craw = "";
            clen = craw.length();
            cbase = 26;
            cpos = -1;
            xorKey = 41;
        }
        // The table is published only after both sources are processed. decodedCache starts all
        // null and is filled on demand by decryptString.
        strings = cstr;
        decodedCache = new String[31];
    }

  /**
   * Builds the banner body as a GridBagLayout panel with four rows, each made through reflectively
   * resolved helpers. Every sub-key is key XORed with its own constant, so each helper gets a key
   * tied to its step. Rows are added in display order, because GridBag.nextLine starts a new row
   * on every call.
   */
  @NotNull
  @Override
  JPanel createContentPanel(long key) {
    try {
      // Helpers that take a split key receive it as a high int plus two shorts. The others get the
      // whole long.
      long panelKey = key ^ 0x6cdaea2fb97bL;
      long messageKey = key ^ 0x69b8e7f2f874L;
      long buttonKey = key ^ 0x2bb0e6acc82aL;
      long rowKey = key ^ 0x1b01ff69233cL;
      // Splits rowKey in the reverse of packKey: upper 32 bits, then bits 16 to 31, then bits 0 to
      // 15.
      int rowKeyHigh = (int)(rowKey >>> 32);
      int rowKeyMid = (int)(rowKey << 32 >>> 48);
      int rowKeyLow = (int)(rowKey << 48 >>> 48);
      long statusKey = key ^ 0x392ee53a95f0L;
      long secondButtonKey = key ^ 0x5b48f23e0d1eL;
      long buttonRowKey = key ^ 0x15f4629785ddL;
      long buttonPanelKey = key ^ 0x1b37d38b1eb1L;
      long optionsKey = key ^ 0x6621d7a888c6L;
      long sectionKey = key ^ 0x11b9aae364d1L;
      long detailsKey = key ^ 0x54a9e700d1d6L;
      int detailsKeyHigh = (int)(detailsKey >>> 32);
      int detailsKeyMid = (int)(detailsKey << 32 >>> 48);
      int detailsKeyLow = (int)(detailsKey << 48 >>> 48);

      // The GridBagLayout is handed to the panel factory, so the constraints built by cBag below
      // apply to this panel.
      JBPanel panel = (JBPanel)call(null, ReflectionBridge.args(panelKey, new GridBagLayout()),
                                    ReflectionBridge.method(5805084975403504545L, key));
      // These defaults apply to every cell: fill both ways, top-left anchor and horizontal weight
      // 1, so cells share spare width. Vertical weight is set only on the last row.
      GridBag cBag = new GridBag().setDefaultFill(GridBagConstraints.BOTH)
          .setDefaultAnchor(GridBagConstraints.NORTHWEST)
          .setDefaultWeightX(1);

      // One resolved method id serves every text lookup in this method. Only the decrypted string
      // argument changes, and an empty Object array is passed as the trailing argument.
      Object choiceText = call(null, ReflectionBridge.args(messageKey,
                                                           decryptString(-362932830 - -(char) -9446, -362932830 - -(char) -22049, (int) key),
                                                           new Object[0]),
                               ReflectionBridge.method(6013929642879872718L, key));
      // Reads a ContainerMarker from a field resolved by id on this panel. The same field id is
      // read several more times below, sometimes cast to ContainerState.
      ContainerMarker model = (ContainerMarker)ReflectionBridge.field(5805028129253240970L, key).get(this);
      // The marker goes to a static helper before the button is created; that call is made before
      // the lambda below captures it.
      call(null, ReflectionBridge.args(model), ReflectionBridge.method(5807351786694951005L, key));
      // The button's Runnable calls model.onAction() on the marker captured above.
      JButton choiceButton = (JButton)call(this, ReflectionBridge.args(choiceText, buttonKey, (Runnable) () -> model.onAction()),
                                           ReflectionBridge.method(5843163525658220817L, key));

      JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
      // Two loaded sheets are added to the default sheet before the editor kit is built, so the
      // kit is created with all three.
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decryptString(-362932830 - -(char) -9443, 362932830 - 29019, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decryptString(-362932830 - -(char) -9444, 362932830 - (char) -32755, (int) key)));
      // The HTML kit is installed before setText, so the description text is parsed with these
      // styles.
      description.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      String descriptionText = (String)call(null, ReflectionBridge.args(messageKey,
                                                                        decryptString(-362932830 - -(char) -9449, 362932830 - (char) -32503, (int) key),
                                                                        new Object[0]),
                                            ReflectionBridge.method(6013929642879872718L, key));
      description.setText(descriptionText);
      // Links inside the description are handled by BrowserHyperlinkListener.
      description.addHyperlinkListener(new BrowserHyperlinkListener());

      // The options row comes from an instance method resolved by id. It receives the split rowKey
      // as int, short, short, the same parameter shape as createLayoutPanel.
      JPanel optionsRow = (JPanel)call(this, ReflectionBridge.args(rowKeyHigh, (short) rowKeyMid, (short) rowKeyLow),
                                       ReflectionBridge.method(5902197133504945512L, key));

      String commentText = (String)call(null, ReflectionBridge.args(messageKey,
                                                                    decryptString(-362932830 - -(char) -9450, -362932830 - -(char) -8937, (int) key),
                                                                    new Object[0]),
                                        ReflectionBridge.method(6013929642879872718L, key));
      // The label carries an animated icon and starts hidden. Only the status callback registered
      // below changes its visibility.
      JLabel rvComment = new JLabel(commentText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      rvComment.setBorder(JBUI.Borders.emptyTop(14));
      rvComment.setVisible(false);
      ContainerMarker statusModel = (ContainerMarker)ReflectionBridge.field(5805028129253240970L, key).get(this);
      // Registers a Consumer with statusModel under a static field value and statusKey, so each
      // status update sets rvComment's visibility.
      call(statusModel, ReflectionBridge.args(ReflectionBridge.field(5793566322559978992L, key).get(null), statusKey,
                                              (Consumer<OptionsStatus>) status -> {
        try {
          // The lambda uses its own fixed key rather than the enclosing key. Both statusMethodKey
          // and the method lookup derive from it.
          long lambdaKey = 18778104983289L;
          long statusMethodKey = lambdaKey ^ 0x37e081f775a3L;
          int flag = FlowFlags.mode();
          boolean visible;
          // When FlowFlags.mode() is non-zero, a null status hides the label and skips the status
          // query.
          if (flag != 0 && status == null) {
            visible = false;
          }
          else {
            // Otherwise the status is asked through a resolved method, and its Boolean result is
            // unboxed into visible.
            visible = (Boolean)call(status, ReflectionBridge.args(statusMethodKey),
                                    ReflectionBridge.method(-1401770863614422533L, lambdaKey));
          }
          rvComment.setVisible(visible);
        }
        catch (Throwable thrown) {
          // A Consumer cannot declare checked exceptions, so rethrow lets the original Throwable
          // leave the callback unchanged.
          throw rethrow(thrown);
        }
      }), ReflectionBridge.method(5800167509945189043L, key));

      // The array order is the order passed to the row builder: the choice button first, then a
      // second button built by a resolved instance method.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = choiceButton;
      buttons[1] = (JButton)call(this, ReflectionBridge.args(secondButtonKey), ReflectionBridge.method(5830572712918261949L, key));
      Object buttonRow = call(null, ReflectionBridge.args(buttonRowKey, buttons), ReflectionBridge.method(5818328021258772058L, key));
      // The button pane combines the button row with rvComment, so the status label is placed
      // together with the buttons.
      JPanel buttonPane = (JPanel)call(null, ReflectionBridge.args(buttonPanelKey, buttonRow, rvComment),
                                       ReflectionBridge.method(5902261543075957074L, key));

      Object sectionOwner = ReflectionBridge.field(5804529721351801082L, key).get(this);
      ContainerState sectionState = (ContainerState)ReflectionBridge.field(5805028129253240970L, key).get(this);
      JBPanel sectionContent = new JBPanel();
      // Built from the marker, the choice button and optionsKey, which is the parameter shape of
      // buildButtonGroup. The choice button is passed here as well as into the button row.
      Object nested = call(this, ReflectionBridge.args((ContainerMarker)ReflectionBridge.field(5805028129253240970L, key).get(this),
                                                       choiceButton, optionsKey),
                           ReflectionBridge.method(5902340443378919720L, key));
      // The section card gets the owner object, the state, an empty JBPanel, the nested group,
      // three nulls, sectionKey and false, in that order.
      CardPanel logo = (CardPanel)call(null, ReflectionBridge.args(sectionOwner, sectionState, sectionContent, nested, null, sectionKey, null, false),
                                       ReflectionBridge.method(5901247193501131129L, key));

      // next() moves to the first cell of the new row, and coverLine makes the cell span the rest
      // of that row.
      panel.add(description, cBag.nextLine().next().coverLine());

      panel.add(optionsRow, cBag.nextLine().next().coverLine());

      // The logo cell does not call coverLine, so it takes only a single cell of its row.
      panel.add(logo, cBag.nextLine().next());

      ContainerState detailsState = (ContainerState)ReflectionBridge.field(5805028129253240970L, key).get(this);
      Object detailsTitle = call(null, ReflectionBridge.args(messageKey,
                                                             decryptString(-362932830 - -(char) -9447, -362932830 - -(char) -10583, (int) key),
                                                             new Object[0]),
                                 ReflectionBridge.method(6013929642879872718L, key));
      // Only the middle part needs a narrowing cast here; the high and low parts are passed as the
      // int and the short the card helper takes.
      short detailsMid = (short) detailsKeyMid;
      Object detailsText = call(null, ReflectionBridge.args(messageKey,
                                                            decryptString(-362932830 - -(char) -9448, -362932830 - -(char) -31743, (int) key),
                                                            new Object[0]),
                                ReflectionBridge.method(6013929642879872718L, key));
      // The details card receives the button pane, so the buttons and rvComment show inside it.
      // Its title and text are each followed by true, and the split detailsKey is spread across
      // the argument list.
      CardPanel additional = (CardPanel)call(this, ReflectionBridge.args(detailsState, buttonPane, detailsKeyHigh, detailsMid, detailsTitle, true,
                                                                         detailsText, true, null, (short) detailsKeyLow, false),
                                             ReflectionBridge.method(5803639673359291045L, key));

      // insetTop(16) spaces this row from the ones above. weighty(1.0) gives this row the spare
      // height, so the earlier rows keep their preferred heights at the top.
      panel.add(additional, cBag.nextLine().next().coverLine().insetTop(16).weighty(1.0));

      return panel;
    }
    catch (Throwable thrown) {
      // Any failure, including a reflective lookup error, propagates unchanged through rethrow,
      // and no partially built panel is returned.
      throw rethrow(thrown);
    }
  }
  /**
   * Returns an empty panel laid out with GroupLayout. Components placed in its horizontal group
   * sit side by side, and its vertical BASELINE group aligns them on their text baselines.
   */
  @NotNull
  private JPanel createLayoutPanel(int keyHigh, short keyMid, short keyLow) {
    try {
      // Rebuilds the 64-bit key from its three parts, so the panel factory gets the same key the
      // caller split up.
      long key = packKey(keyHigh, keyMid, keyLow);
      JBPanel panel = (JBPanel)call(null, ReflectionBridge.args(key ^ 0x794608958006L),
                                    ReflectionBridge.method(8336566700953046711L, key));
      GroupLayout groupLayout = new GroupLayout(panel);
      GroupLayout.SequentialGroup hGroup = groupLayout.createSequentialGroup();
      GroupLayout.ParallelGroup vGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      // The groups are installed before setLayout. They are live objects, so components added to
      // them later still take effect.
      groupLayout.setHorizontalGroup(hGroup);
      groupLayout.setVerticalGroup(vGroup);

      panel.setLayout(groupLayout);
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Stacks two components vertically, both aligned to the left edge, in a GroupLayout panel. A
   * trailing gap that can grow up to Short.MAX_VALUE collects the spare height below them.
   */
  @NotNull
  private static JPanel buildGroupPanel(@NotNull long key,
                                        @NotNull JComponent first,
                                        @NotNull JComponent second) {
    try {
      long panelKey = key ^ 0x79702477bd8bL;
      int flag = FlowFlags.altMode();
      Object created = flag != 0 ? first : second;
      // A positive key takes the panel from the factory method resolved with panelKey.
      if (key > 0L) {
        created = call(null, ReflectionBridge.args(panelKey), ReflectionBridge.method(5637502917809943354L, key));
      }
      JBPanel panel = (JBPanel)created;
      GroupLayout gl = new GroupLayout(panel);
      panel.setLayout(gl);
      GroupLayout.ParallelGroup hGroup = gl.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = gl.createSequentialGroup();
      gl.setHorizontalGroup(hGroup);
      gl.setVerticalGroup(vGroup);

      // GroupLayout needs every component in both groups. Here the parallel LEADING group aligns
      // both at the left, and the sequential group places first above second.
      hGroup.addComponent(first).addComponent(second);
      // The gap has minimum and preferred size 0 and absorbs extra height, which keeps both
      // components pinned to the top.
      vGroup.addComponent(first).addComponent(second).addGap(0, 0, Short.MAX_VALUE);

      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the options block as a GroupLayout panel whose rows come from resolved row builders,
   * with the given button's enabled state driven by the model. gl and its two groups are shared by
   * every row added here.
   */
  @NotNull
  private JComponent buildButtonGroup(@NotNull ContainerMarker model, @NotNull JButton button, long key) {
    try {
      long panelKey = key ^ 0x46620542bfcL;
      long enabledKey = key ^ 0x5f0f32921d36L;
      long rowKey = key ^ 0xcf5711c7d5aL;
      long infoKey = key ^ 0x5aaf953d9b36L;
      long clientKey = key ^ 0x3237bb8b1d07L;
      Object created = button;
      // A positive key takes a new panel from the resolved factory method.
      if (key > 0L) {
        created = call(null, ReflectionBridge.args(panelKey), ReflectionBridge.method(-2861173214172043955L, key));
      }
      JBPanel panel = (JBPanel)created;
      GroupLayout gl = new GroupLayout(panel);
      GroupLayout.ParallelGroup hGroup = gl.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = gl.createSequentialGroup();

      gl.setHorizontalGroup(hGroup);
      gl.setVerticalGroup(vGroup);
      panel.setLayout(gl);

      // Registers a Consumer<Boolean> with the model under a static field value. Each update
      // enables or disables the button, so the button follows the model's state.
      call(model, ReflectionBridge.args(ReflectionBridge.field(-2795774363860751108L, key).get(null), enabledKey,
                                        (Consumer<Boolean>) enabled -> button.setEnabled(enabled.booleanValue())),
           ReflectionBridge.method(-2830455468430521739L, key));
      // Adds the first row through an instance method whose arguments match addCheckBoxRow's
      // parameter list.
      call(this, ReflectionBridge.args(model, gl, hGroup, vGroup, rowKey), ReflectionBridge.method(-2796865047086625824L, key));
      // Asks the model for a ClientInfo through a static field value and infoKey; a null result
      // skips the extra row.
      ClientInfo shareBoxInfo = (ClientInfo)call(model, ReflectionBridge.args(ReflectionBridge.field(-2795528117233456413L, key).get(null), infoKey),
                                                 ReflectionBridge.method(-2831165640661091134L, key));
      // The extra row needs a non-negative key as well as non-null info. Its arguments match
      // addClientRow's parameter list, with clientKey third.
      if (key >= 0 && shareBoxInfo != null) {
        call(null, ReflectionBridge.args(model, gl, clientKey, hGroup, vGroup, shareBoxInfo),
             ReflectionBridge.method(-2391338336594882246L, key));
      }

      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Adds one row to the shared GroupLayout: a check box bound both ways to the model, with a
   * ClientPanelComponent beside it, below a scaled 14-pixel gap. Both the box and the component go
   * into the horizontal and the vertical group, as GroupLayout requires.
   */
  private void addCheckBoxRow(@NotNull ContainerMarker model,
                              @NotNull GroupLayout gl,
                              @NotNull GroupLayout.ParallelGroup hGroup,
                              @NotNull GroupLayout.SequentialGroup vGroup,
                              long key) {
    try {
      long textKey = key ^ 0x36c41460de8L;
      long boxKey = key ^ 0x258bdedbdca6L;
      long selectionKey = key ^ 0x53fa438e606cL;
      long rowKey = key ^ 0x416722c183deL;
      // Splits rowKey into the int and two shorts taken by the helper called further down.
      int rowKeyHigh = (int)(rowKey >>> 32);
      int rowKeyMid = (int)(rowKey << 32 >>> 48);
      int rowKeyLow = (int)(rowKey << 48 >>> 48);
      long infoKey = key ^ 0x565ae421e66cL;
      long componentKey = key ^ 0x7ae78d05fc85L;
      Object text = vGroup;
      // A non-negative key fetches the label text through the resolved message method.
      if (key >= 0L) {
        text = call(null, ReflectionBridge.args(textKey, decryptString(1290384150 + 21011, 1290384150 + (char) -30712, (int) key), new Object[0]),
                    ReflectionBridge.method(-6419406344171873454L, key));
      }
      String str = (String)text;
      // Concatenating with an empty string turns a null text into the string "null" instead of
      // passing null to the check-box factory.
      JCheckBox box = (JCheckBox)call(null, ReflectionBridge.args(boxKey, str + ""), ReflectionBridge.method(-6544312404261699469L, key));
      // The model pushes its Boolean into the box through this Consumer. setSelected does not fire
      // ActionEvents, so these updates never reach the listener below and cannot loop back.
      call(model, ReflectionBridge.args(ReflectionBridge.field(-6599630588679564890L, key).get(null), selectionKey,
                                        (Consumer<Boolean>) value -> box.setSelected(value.booleanValue())),
           ReflectionBridge.method(-6493558125608601809L, key));
      // User clicks send the box's new selection back to the model through a resolved method. The
      // listener uses its own fixed key and a derived argument key.
      box.addActionListener(e -> {
        try {
          long lambdaKey = 80401856479379L;
          call(model, ReflectionBridge.args(ReflectionBridge.field(4859505608321021631L, lambdaKey).get(null),
                                            lambdaKey ^ 0x4705bf0537f0L, Boolean.valueOf(box.isSelected())),
               ReflectionBridge.method(4826359764784614335L, lambdaKey));
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      // The box is passed, with the split rowKey, to an instance method resolved by id before it
      // is placed in the layout.
      call(this, ReflectionBridge.args(rowKeyHigh, box, (short) rowKeyMid, (short) rowKeyLow),
           ReflectionBridge.method(-6590289093126385902L, key));
      // Fetches from the model the ClientInfo that the side component displays, using the same
      // keyed-query pattern as the other model calls.
      Object clientInfo = call(model, ReflectionBridge.args(ReflectionBridge.field(-6599474259893625503L, key).get(null), infoKey),
                               ReflectionBridge.method(-6489791323757428328L, key));
      ClientPanelComponent clientComponent = new ClientPanelComponent(componentKey, (ClientInfo)clientInfo);
      // Horizontally, box and component form a sequence that becomes one more entry in the
      // leading-aligned parallel group.
      hGroup.addGroup(gl.createSequentialGroup().addComponent(box).addComponent(clientComponent));
      // JBUI.scale adjusts the 14-pixel gap for the display scale. The BASELINE group lines up the
      // box label with the component's text.
      vGroup.addGap(JBUI.scale(14))
          .addGroup(gl.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(box).addComponent(clientComponent));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Adds a second check-box row in the same way as addCheckBoxRow, but for the given ClientInfo
   * and with a smaller 3-pixel scaled gap. Being static, it works only on its arguments.
   */
  private static void addClientRow(@NotNull ContainerMarker model,
                                   @NotNull GroupLayout gl,
                                   @NotNull long key,
                                   @NotNull GroupLayout.ParallelGroup hGroup,
                                   @NotNull GroupLayout.SequentialGroup vGroup,
                                   @NotNull ClientInfo shareBoxInfo) {
    try {
      long textKey = key ^ 0x3dae8bd16db5L;
      long boxKey = key ^ 0x1b49144cbcfbL;
      long selectionKey = key ^ 0x6d3889190031L;
      long componentKey = key ^ 0x442547929cd8L;
      Object text = shareBoxInfo;
      // The label text is fetched only for a non-negative key.
      if (key >= 0L) {
        text = call(null, ReflectionBridge.args(textKey, decryptString(-2038662780 - -(char) -5135, 2038662780 - (char) -21113, (int) key), new Object[0]),
                    ReflectionBridge.method(-4128515306804446449L, key));
      }
      String str = (String)text;
      // The same empty-string concatenation turns a null text into "null" before the box is
      // created.
      JCheckBox shareBox = (JCheckBox)call(null, ReflectionBridge.args(boxKey, str + ""), ReflectionBridge.method(-4219643841338417106L, key));
      // The model's Boolean updates the box through this Consumer. Programmatic setSelected does
      // not reach the action listener, so the binding cannot loop.
      call(model, ReflectionBridge.args(ReflectionBridge.field(-4308654245782570037L, key).get(null), selectionKey,
                                        (Consumer<Boolean>) value -> shareBox.setSelected(value.booleanValue())),
           ReflectionBridge.method(-4197634640700762254L, key));
      // Clicks write the box's selection back to the model using the lambda's own fixed key.
      shareBox.addActionListener(e -> {
        try {
          long lambdaKey = 81074725308683L;
          call(model, ReflectionBridge.args(ReflectionBridge.field(-3825627578650610409L, lambdaKey).get(null),
                                            lambdaKey ^ 0x4799152ebe68L, Boolean.valueOf(shareBox.isSelected())),
               ReflectionBridge.method(-3791278553466535385L, lambdaKey));
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      // Uses the shareBoxInfo supplied by the caller, without querying the model again.
      ClientPanelComponent clientComponent = new ClientPanelComponent(componentKey, shareBoxInfo);
      hGroup.addGroup(gl.createSequentialGroup().addComponent(shareBox).addComponent(clientComponent));
      // The 3-pixel gap is scaled like the 14-pixel one, and the baseline group aligns the box
      // with its component.
      vGroup.addGap(JBUI.scale(3))
          .addGroup(gl.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(shareBox).addComponent(clientComponent));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Invokes a resolved method and surfaces the exception thrown by its body.
  private static Object call(Object target, Object[] arguments, Method method) throws Throwable
  {
    // A null target works for static methods. Only InvocationTargetException is unwrapped;
    // IllegalAccessException and IllegalArgumentException propagate as Method.invoke throws them.
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Throwing the target exception lets callers see the exception from the invoked method's
      // body instead of the reflective wrapper.
      throw e.getTargetException();
    }
  }

  /**
   * Throws any Throwable without a throws clause, because the cast to the type variable E is
   * unchecked and erased. It never returns. The RuntimeException return type lets callers write
   * throw rethrow(t), so the compiler sees the branch end.
   */
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E
  {
    throw (E) thrown;
  }

  // Lazily unmasks an entry of the string table and caches it.
  private static String decryptString(int x, int y, int i) {
    // The index is x ^ i ^ 0xFFFFA2AB kept to its low 16 bits. Callers must choose x so the index
    // falls inside the 31-entry table, or the array access throws.
    int index = (x ^ i ^ 0xFFFFA2AB) & 0xFFFF;
    // Each entry is decoded once. Later calls return the cached text even when they pass a
    // different y or i, so the first decode fixes the result.
    if (decodedCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int decodeKey = 0;
      // The low byte of the still-masked first character selects decodeKey from a 256-way table,
      // and the unlisted value 255 falls to the default.
      switch (chars[0] & 0x000000FF) {
        case 0:
          decodeKey = 45;
          break;
        case 1:
          decodeKey = 81;
          break;
        case 2:
          decodeKey = 168;
          break;
        case 3:
          decodeKey = 203;
          break;
        case 4:
          decodeKey = 243;
          break;
        case 5:
          decodeKey = 72;
          break;
        case 6:
          decodeKey = 107;
          break;
        case 7:
          decodeKey = 49;
          break;
        case 8:
          decodeKey = 219;
          break;
        case 9:
          decodeKey = 114;
          break;
        case 10:
          decodeKey = 9;
          break;
        case 11:
          decodeKey = 106;
          break;
        case 12:
          decodeKey = 90;
          break;
        case 13:
          decodeKey = 251;
          break;
        case 14:
          decodeKey = 252;
          break;
        case 15:
          decodeKey = 171;
          break;
        case 16:
          decodeKey = 37;
          break;
        case 17:
          decodeKey = 137;
          break;
        case 18:
          decodeKey = 8;
          break;
        case 19:
          decodeKey = 35;
          break;
        case 20:
          decodeKey = 187;
          break;
        case 21:
          decodeKey = 67;
          break;
        case 22:
          decodeKey = 17;
          break;
        case 23:
          decodeKey = 221;
          break;
        case 24:
          decodeKey = 170;
          break;
        case 25:
          decodeKey = 225;
          break;
        case 26:
          decodeKey = 104;
          break;
        case 27:
          decodeKey = 13;
          break;
        case 28:
          decodeKey = 163;
          break;
        case 29:
          decodeKey = 75;
          break;
        case 30:
          decodeKey = 1;
          break;
        case 31:
          decodeKey = 117;
          break;
        case 32:
          decodeKey = 103;
          break;
        case 33:
          decodeKey = 236;
          break;
        case 34:
          decodeKey = 161;
          break;
        case 35:
          decodeKey = 19;
          break;
        case 36:
          decodeKey = 149;
          break;
        case 37:
          decodeKey = 125;
          break;
        case 38:
          decodeKey = 10;
          break;
        case 39:
          decodeKey = 30;
          break;
        case 40:
          decodeKey = 224;
          break;
        case 41:
          decodeKey = 39;
          break;
        case 42:
          decodeKey = 223;
          break;
        case 43:
          decodeKey = 15;
          break;
        case 44:
          decodeKey = 77;
          break;
        case 45:
          decodeKey = 136;
          break;
        case 46:
          decodeKey = 95;
          break;
        case 47:
          decodeKey = 120;
          break;
        case 48:
          decodeKey = 12;
          break;
        case 49:
          decodeKey = 228;
          break;
        case 50:
          decodeKey = 197;
          break;
        case 51:
          decodeKey = 192;
          break;
        case 52:
          decodeKey = 91;
          break;
        case 53:
          decodeKey = 147;
          break;
        case 54:
          decodeKey = 167;
          break;
        case 55:
          decodeKey = 46;
          break;
        case 56:
          decodeKey = 108;
          break;
        case 57:
          decodeKey = 60;
          break;
        case 58:
          decodeKey = 132;
          break;
        case 59:
          decodeKey = 216;
          break;
        case 60:
          decodeKey = 121;
          break;
        case 61:
          decodeKey = 42;
          break;
        case 62:
          decodeKey = 127;
          break;
        case 63:
          decodeKey = 141;
          break;
        case 64:
          decodeKey = 148;
          break;
        case 65:
          decodeKey = 34;
          break;
        case 66:
          decodeKey = 0;
          break;
        case 67:
          decodeKey = 182;
          break;
        case 68:
          decodeKey = 198;
          break;
        case 69:
          decodeKey = 254;
          break;
        case 70:
          decodeKey = 41;
          break;
        case 71:
          decodeKey = 2;
          break;
        case 72:
          decodeKey = 210;
          break;
        case 73:
          decodeKey = 20;
          break;
        case 74:
          decodeKey = 94;
          break;
        case 75:
          decodeKey = 3;
          break;
        case 76:
          decodeKey = 206;
          break;
        case 77:
          decodeKey = 156;
          break;
        case 78:
          decodeKey = 188;
          break;
        case 79:
          decodeKey = 80;
          break;
        case 80:
          decodeKey = 153;
          break;
        case 81:
          decodeKey = 249;
          break;
        case 82:
          decodeKey = 189;
          break;
        case 83:
          decodeKey = 177;
          break;
        case 84:
          decodeKey = 36;
          break;
        case 85:
          decodeKey = 118;
          break;
        case 86:
          decodeKey = 110;
          break;
        case 87:
          decodeKey = 18;
          break;
        case 88:
          decodeKey = 131;
          break;
        case 89:
          decodeKey = 196;
          break;
        case 90:
          decodeKey = 4;
          break;
        case 91:
          decodeKey = 234;
          break;
        case 92:
          decodeKey = 119;
          break;
        case 93:
          decodeKey = 146;
          break;
        case 94:
          decodeKey = 98;
          break;
        case 95:
          decodeKey = 227;
          break;
        case 96:
          decodeKey = 21;
          break;
        case 97:
          decodeKey = 65;
          break;
        case 98:
          decodeKey = 83;
          break;
        case 99:
          decodeKey = 126;
          break;
        case 100:
          decodeKey = 211;
          break;
        case 101:
          decodeKey = 63;
          break;
        case 102:
          decodeKey = 190;
          break;
        case 103:
          decodeKey = 116;
          break;
        case 104:
          decodeKey = 247;
          break;
        case 105:
          decodeKey = 233;
          break;
        case 106:
          decodeKey = 138;
          break;
        case 107:
          decodeKey = 172;
          break;
        case 108:
          decodeKey = 178;
          break;
        case 109:
          decodeKey = 150;
          break;
        case 110:
          decodeKey = 23;
          break;
        case 111:
          decodeKey = 220;
          break;
        case 112:
          decodeKey = 213;
          break;
        case 113:
          decodeKey = 28;
          break;
        case 114:
          decodeKey = 100;
          break;
        case 115:
          decodeKey = 151;
          break;
        case 116:
          decodeKey = 174;
          break;
        case 117:
          decodeKey = 97;
          break;
        case 118:
          decodeKey = 54;
          break;
        case 119:
          decodeKey = 76;
          break;
        case 120:
          decodeKey = 99;
          break;
        case 121:
          decodeKey = 38;
          break;
        case 122:
          decodeKey = 180;
          break;
        case 123:
          decodeKey = 202;
          break;
        case 124:
          decodeKey = 26;
          break;
        case 125:
          decodeKey = 165;
          break;
        case 126:
          decodeKey = 215;
          break;
        case 127:
          decodeKey = 139;
          break;
        case 128:
          decodeKey = 229;
          break;
        case 129:
          decodeKey = 101;
          break;
        case 130:
          decodeKey = 158;
          break;
        case 131:
          decodeKey = 96;
          break;
        case 132:
          decodeKey = 86;
          break;
        case 133:
          decodeKey = 244;
          break;
        case 134:
          decodeKey = 184;
          break;
        case 135:
          decodeKey = 212;
          break;
        case 136:
          decodeKey = 175;
          break;
        case 137:
          decodeKey = 130;
          break;
        case 138:
          decodeKey = 142;
          break;
        case 139:
          decodeKey = 185;
          break;
        case 140:
          decodeKey = 201;
          break;
        case 141:
          decodeKey = 102;
          break;
        case 142:
          decodeKey = 199;
          break;
        case 143:
          decodeKey = 128;
          break;
        case 144:
          decodeKey = 50;
          break;
        case 145:
          decodeKey = 159;
          break;
        case 146:
          decodeKey = 129;
          break;
        case 147:
          decodeKey = 241;
          break;
        case 148:
          decodeKey = 179;
          break;
        case 149:
          decodeKey = 68;
          break;
        case 150:
          decodeKey = 143;
          break;
        case 151:
          decodeKey = 217;
          break;
        case 152:
          decodeKey = 123;
          break;
        case 153:
          decodeKey = 61;
          break;
        case 154:
          decodeKey = 122;
          break;
        case 155:
          decodeKey = 33;
          break;
        case 156:
          decodeKey = 27;
          break;
        case 157:
          decodeKey = 24;
          break;
        case 158:
          decodeKey = 191;
          break;
        case 159:
          decodeKey = 253;
          break;
        case 160:
          decodeKey = 205;
          break;
        case 161:
          decodeKey = 144;
          break;
        case 162:
          decodeKey = 242;
          break;
        case 163:
          decodeKey = 53;
          break;
        case 164:
          decodeKey = 169;
          break;
        case 165:
          decodeKey = 230;
          break;
        case 166:
          decodeKey = 25;
          break;
        case 167:
          decodeKey = 134;
          break;
        case 168:
          decodeKey = 238;
          break;
        case 169:
          decodeKey = 14;
          break;
        case 170:
          decodeKey = 69;
          break;
        case 171:
          decodeKey = 47;
          break;
        case 172:
          decodeKey = 164;
          break;
        case 173:
          decodeKey = 166;
          break;
        case 174:
          decodeKey = 193;
          break;
        case 175:
          decodeKey = 62;
          break;
        case 176:
          decodeKey = 70;
          break;
        case 177:
          decodeKey = 58;
          break;
        case 178:
          decodeKey = 89;
          break;
        case 179:
          decodeKey = 79;
          break;
        case 180:
          decodeKey = 105;
          break;
        case 181:
          decodeKey = 140;
          break;
        case 182:
          decodeKey = 173;
          break;
        case 183:
          decodeKey = 111;
          break;
        case 184:
          decodeKey = 11;
          break;
        case 185:
          decodeKey = 152;
          break;
        case 186:
          decodeKey = 115;
          break;
        case 187:
          decodeKey = 73;
          break;
        case 188:
          decodeKey = 246;
          break;
        case 189:
          decodeKey = 92;
          break;
        case 190:
          decodeKey = 5;
          break;
        case 191:
          decodeKey = 109;
          break;
        case 192:
          decodeKey = 74;
          break;
        case 193:
          decodeKey = 55;
          break;
        case 194:
          decodeKey = 255;
          break;
        case 195:
          decodeKey = 245;
          break;
        case 196:
          decodeKey = 218;
          break;
        case 197:
          decodeKey = 209;
          break;
        case 198:
          decodeKey = 183;
          break;
        case 199:
          decodeKey = 200;
          break;
        case 200:
          decodeKey = 71;
          break;
        case 201:
          decodeKey = 64;
          break;
        case 202:
          decodeKey = 195;
          break;
        case 203:
          decodeKey = 85;
          break;
        case 204:
          decodeKey = 235;
          break;
        case 205:
          decodeKey = 162;
          break;
        case 206:
          decodeKey = 112;
          break;
        case 207:
          decodeKey = 52;
          break;
        case 208:
          decodeKey = 78;
          break;
        case 209:
          decodeKey = 155;
          break;
        case 210:
          decodeKey = 84;
          break;
        case 211:
          decodeKey = 222;
          break;
        case 212:
          decodeKey = 204;
          break;
        case 213:
          decodeKey = 145;
          break;
        case 214:
          decodeKey = 250;
          break;
        case 215:
          decodeKey = 31;
          break;
        case 216:
          decodeKey = 87;
          break;
        case 217:
          decodeKey = 82;
          break;
        case 218:
          decodeKey = 186;
          break;
        case 219:
          decodeKey = 157;
          break;
        case 220:
          decodeKey = 208;
          break;
        case 221:
          decodeKey = 181;
          break;
        case 222:
          decodeKey = 40;
          break;
        case 223:
          decodeKey = 124;
          break;
        case 224:
          decodeKey = 32;
          break;
        case 225:
          decodeKey = 135;
          break;
        case 226:
          decodeKey = 207;
          break;
        case 227:
          decodeKey = 194;
          break;
        case 228:
          decodeKey = 133;
          break;
        case 229:
          decodeKey = 231;
          break;
        case 230:
          decodeKey = 232;
          break;
        case 231:
          decodeKey = 248;
          break;
        case 232:
          decodeKey = 43;
          break;
        case 233:
          decodeKey = 59;
          break;
        case 234:
          decodeKey = 160;
          break;
        case 235:
          decodeKey = 154;
          break;
        case 236:
          decodeKey = 44;
          break;
        case 237:
          decodeKey = 237;
          break;
        case 238:
          decodeKey = 66;
          break;
        case 239:
          decodeKey = 239;
          break;
        case 240:
          decodeKey = 214;
          break;
        case 241:
          decodeKey = 16;
          break;
        case 242:
          decodeKey = 88;
          break;
        case 243:
          decodeKey = 7;
          break;
        case 244:
          decodeKey = 56;
          break;
        case 245:
          decodeKey = 240;
          break;
        case 246:
          decodeKey = 51;
          break;
        case 247:
          decodeKey = 22;
          break;
        case 248:
          decodeKey = 113;
          break;
        case 249:
          decodeKey = 48;
          break;
        case 250:
          decodeKey = 6;
          break;
        case 251:
          decodeKey = 226;
          break;
        case 252:
          decodeKey = 29;
          break;
        case 253:
          decodeKey = 93;
          break;
        case 254:
          decodeKey = 57;
          break;
        default:
          decodeKey = 176;
      }

      // Two 8-bit running keys come from seed = y ^ i: its low byte and its second byte, each
      // minus decodeKey and wrapped into 0 to 255. For example, a low byte of 5 with decodeKey 45
      // gives -40, then 216.
      int seed = y ^ i;
      int sourceKeyLo = (seed & 0x000000FF) - decodeKey;
      if (sourceKeyLo < 0) sourceKeyLo += 256;
      int sourceKeyHi = ((seed & 0x0000FFFF) >>> 8) - decodeKey;
      if (sourceKeyHi < 0) sourceKeyHi += 256;
      // Even positions use the low key and odd positions the high key, so the two keys advance
      // independently.
      for(int i1 = 0; i1 < chars.length; i1++) {
        if ((i1 % 2) == 0) {

          // The XOR uses the key before its update, and the update then uses the character after
          // unmasking.
          chars[i1] ^= sourceKeyLo;
          // The key is rotated right by 3 within 8 bits and XORed with the unmasked char. Key 0x10
          // and char 0x41 give 0x02 | 0x200 = 0x202, then XOR 0x41 = 0x243, masked to 0x43.
          sourceKeyLo = (((sourceKeyLo >>> 3) | (sourceKeyLo << 5)) ^ chars[i1]) & 0x000000FF;
        }
        else {
          chars[i1] ^= sourceKeyHi;
          sourceKeyHi = (((sourceKeyHi >>> 3) | (sourceKeyHi << 5)) ^ chars[i1]) & 0x000000FF;
        }
      }
      // The interned result is stored, so repeat lookups of this index skip the whole unmasking
      // step.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }
  /**
   * Holds the masked chunks, built once by the static initializer and indexed by decryptString.
   */
  private static final String[] strings;
  /**
   * Has one slot per entry of strings; a slot stays null until that entry is first decoded.
   */
  private static final String[] decodedCache;
}
