/*
 * Builds a Swing settings panel that stacks an HTML header, a client component, a titled list of
 * checkboxes, and a card holding a footer and a button, all placed with GroupLayout. Nearly every
 * step gets an argument array from ReflectionBridge.args and a Method from
 * ReflectionBridge.method, keyed by a long id and the caller's key. It invokes that Method and
 * unwraps InvocationTargetException so the invoked method's own exception propagates. Most methods
 * derive per-step keys by XOR-ing their key parameter with constants, and some results are split
 * into an int and two shorts that are passed on as arguments. Text comes from decryptString, which
 * reads the table the static initializer builds once and caches each string it decodes. Listeners
 * on the panel state toggle the card's controller and the button, and the button and each checkbox
 * report user actions back to that state.
 */
package com.intellij.ide.privacy.ui;

import com.intellij.ide.collab.ResourceUtil;
import com.intellij.ide.dialogs.ClientPanelComponent;
import com.intellij.ide.remote.AccessItem;
import com.intellij.ide.remote.ClientInfo;
import com.intellij.ide.remote.PanelState;
import com.intellij.ide.collab.privacy.model.SettingsModel;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import org.jetbrains.annotations.NotNull;

/**
 * A BannerPanel over PanelState: the base constructor gets the state and key-derived values, and
 * createContent supplies the body.
 */
class AccessSettingsPanel extends BannerPanel<PanelState> {
    /**
     * Entries unpacked by the static initializer; decryptString reads them as still-encoded input
     * and works on copies, so entries are not modified after unpacking.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-slot cache for decryptString: a null slot means not yet decoded, and a filled slot is
     * returned as is; it gets 18 slots, the same as the unpacked table.
     */
    private static final String[] decryptedStrings;

    // Unpacks the string table read by decryptString.
    static {
        // Holds up to 18 unpacked entries; decodedCount is the next free slot, so both sources
        // together must yield at most 18 chunks or the store throws
        // ArrayIndexOutOfBoundsException.
        String[] decoded = new String[18];
        int decodedCount = 0;
        // First packed source and its length; the second source replaces both once this one is
        // used up.
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk; every later chunk's length is the char stored just before it
        // in the source.
        char chunkLength = '\u001f';
        // Starts one before the first chunk because each round pre-increments past a length char.
        int offset = -1;
        // Each round of this labelled loop slices one chunk, XOR-decodes it in place, interns it
        // and stores it; chunks from the first source use salt 44 and chunks from the second use
        // salt 48.
        decoding: while (true) {
            // Salt for first-source chunks; the switch-over path sets it to 48 before decoding
            // second-source chunks.
            int salt = 44;
            offset++;
            // Takes chunkLength chars starting just after the length char; for example offset 4
            // with length 6 takes chars 4 through 9.
            String chunk = packed.substring(offset, offset + chunkLength);
            // Minus one marks a first-source chunk so the switch below takes its default branch;
            // second-source chunks set it to 0 to take case 0.
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                // limit is the chunk length; decoding of the chunk ends once charIndex reaches it.
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int activeSalt = salt;
                int checkLimit;
                // Chunks longer than one char test the end condition before decoding anything; a
                // one-char chunk decodes its only char first, and the next check then finds the
                // limit reached.
                if (charCount <= 1) {
                    checkLimit = 0;
                } else {
                    checkLimit = 1;
                }
                while (true) {
                    // When set, test whether every char has been decoded before touching the next
                    // one.
                    if (checkLimit != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int saltCopy = activeSalt;
                        limit = limitCopy;
                        // All chars of the chunk are decoded: build the string and dispatch on
                        // which source the chunk came from.
                        if (limitCopy <= charIndex) {
                            // Interned so equal entries share one String instance.
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentPass) {
                                case 0:
                                    // Second-source chunk: store it, then read the next chunk's
                                    // length if any source remains.
                                    decoded[decodedCount++] = value;
                                    // offset now points at the next length char, and reading it
                                    // sets the size of the following chunk.
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    // Second source exhausted: publish the table and allocate the
                                    // empty cache that decryptString fills on demand.
                                    encryptedStrings = decoded;
                                    decryptedStrings = new String[18];
                                    // Leaves the whole initializer; no further chunk is read.
                                    break decoding;
                                default:
                                    // First-source chunk: store it and move past its chars to the
                                    // next length char.
                                    decoded[decodedCount++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        // More first-source chunks remain, so restart the outer
                                        // loop with a fresh salt of 44 and a pass of minus one.
                                        continue decoding;
                                    }
                                    // First source exhausted: switch to the second source and
                                    // reset the offset so the next slice starts at its beginning.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    // Preset length for the second source's first chunk, which has
                                    // no length char in front of it.
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // Shared by the switch-over and by every later second-source chunk:
                            // set salt 48, step past the length char (or to 0 right after the
                            // switch-over), slice the chunk and mark it as pass 0.
                            salt = 48;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            pass = 0;
                            // Returns to the per-chunk loop so the new chunk is decoded from its
                            // first char.
                            break;
                        }
                        // Limit not reached, so decode the char at charIndex next.
                        checkLimit = 0;
                        continue;
                    }
                    int keySalt = activeSalt;
                    char[] target = buffer;
                    int position = charIndex;
                    while (true) {
                        char[] output = target;
                        int slot = position;
                        int saltValue = keySalt;
                        // position equals charIndex here, so the mask choice and the rewritten
                        // slot refer to the same char.
                        char original = target[position];
                        int mask;
                        // The mask cycles every 7 chars; for example index 9 gives 9 % 7 = 2 and
                        // mask 43, and with salt 44 that char is XORed with 44 ^ 43 = 7.
                        switch (charIndex % 7) {
                            case 0:
                                mask = 56;
                                break;
                            case 1:
                                mask = 103;
                                break;
                            case 2:
                                mask = 43;
                                break;
                            case 3:
                                mask = 69;
                                break;
                            case 4:
                                mask = 19;
                                break;
                            case 5:
                                mask = 66;
                                break;
                            default:
                                mask = 124;
                                break;
                        }
                        // XOR with salt and mask in place; applying the same key a second time
                        // would restore the original char.
                        output[slot] = (char) (original ^ (saltValue ^ mask));
                        // Advancing here lets the next limit check see how many chars are done.
                        charIndex++;
                        // The salt is 44 or 48, never zero, so this branch runs after each char
                        // and hands control back to the limit check.
                        if (activeSalt != 0) {
                            checkLimit = 1;
                            break;
                        }
                        keySalt = activeSalt;
                        target = buffer;
                        position = activeSalt;
                    }
                }
            }
        }
    }

    /**
     * Passes the state, a message and three values unpacked from key ^ a constant to BannerPanel:
     * bits 32 and up become an int, bits 16 to 31 and bits 0 to 15 become shorts. For example
     * 0x123456789ABC yields 0x1234, 0x5678 and 0x9ABC.
     */
    AccessSettingsPanel(@NotNull PanelState panelState, long key) {
        // The message is looked up through ResourceUtil with its own derived key and a decoded
        // string; decryptString receives the low 32 bits of the key.
        super(panelState, (int) ((key ^ 0x4bec3a073c77L) >>> 32),
                ResourceUtil.message(key ^ 0xb5fc97ae63bL,
                        decryptString(-992593110 - -30428, -992593110 - -(char) -16618, (int) key)),
                (short) (int) ((key ^ 0x4bec3a073c77L) << 32 >>> 48), (short) (int) ((key ^ 0x4bec3a073c77L) << 48 >>> 48));
        // Checked after super returns, since the super call must come first; a null state goes to
        // reportNullArgument with index 0, which throws instead of returning.
        if (panelState == null) {
            reportNullArgument(0);
        }
    }

    /**
     * Builds the body: header, client component, advanced section and card stacked top to bottom,
     * with listeners that link the state to the card and the button.
     */
    @Override
    @NotNull
    JPanel createContent(long key) {
        // Any throwable from the steps below leaves through sneakyThrow unchanged, so checked
        // exceptions from the reflective calls are not wrapped.
        try {
            // Each step gets its own key by XOR-ing the method key with a distinct constant.
            long panelKey = key ^ 0x6247f7fca33aL;
            long messageKey = key ^ 0x69b8e7f2f874L;
            long clientKey = key ^ 0x4c420542c5e0L;
            long advancedKey = key ^ 0x4e6edc8202bfL;
            long buttonKey = key ^ 0x6e80d9f4786dL;
            long footerKey = key ^ 0x15f4629785ddL;
            long cardKey = key ^ 0x54a9e700d1d6L;
            // The card key is split into an int (bits 32 and up) and two shorts (bits 16 to 31 and
            // bits 0 to 15) that are later passed to the card factory.
            int cardId = (int) (cardKey >>> 32);
            int cardHigh = (int) (cardKey << 32 >>> 48);
            int cardLow = (int) (cardKey << 48 >>> 48);
            long listenerKey = key ^ 0x392ee53a95f0L;
            long attachKey = key ^ 0x3b88467608c6L;
            // The root panel comes from a reflected static call whose arguments are built from the
            // panel key.
            Object[] panelArgs = ReflectionBridge.args(panelKey);
            Method createPanel = ReflectionBridge.method(5804423309349170571L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping the reflective wrapper lets callers see the invoked method's own
                // exception; every reflected call in this class repeats this pattern.
                throw e.getTargetException();
            }
            JBPanel contentPanel = panel;
            // GroupLayout requires each child to sit in both the horizontal and the vertical
            // group, so every component built below is added to both before the layout is
            // installed.
            GroupLayout layout = new GroupLayout(contentPanel);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            // The editor kit is set before setText because replacing the kit installs a new empty
            // document, which would discard text set earlier; text set afterwards is parsed as
            // HTML with the default style sheet from StyleSheetUtil.
            JEditorPane headerPane = new SwingHelper.HtmlViewerBuilder().create();
            StyleSheet defaultStyleSheet = StyleSheetUtil.getDefaultStyleSheet();
            headerPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(defaultStyleSheet).build());
            // Header text comes from a reflected static call given the message key, a decoded
            // string and an empty varargs array; the same method id is used again for the button
            // text and both card texts.
            Object[] headerArgs = ReflectionBridge.args(messageKey,
                    decryptString(-362932830 - -(char) -26970, 362932830 - 28547, (int) key), new Object[0]);
            Method headerTextMethod = ReflectionBridge.method(6013929642879872718L, key);
            String headerText;
            try {
                headerText = (String) headerTextMethod.invoke(null, headerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            headerPane.setText(headerText);
            // The panel state is read reflectively from an instance field of this and handed to a
            // static factory that builds the client component.
            Object[] clientArgs = ReflectionBridge.args(clientKey,
                    (PanelState) ReflectionBridge.field(5805028129253240970L, key).get(this));
            Method clientMethod = ReflectionBridge.method(5818397499326931194L, key);
            JComponent client;
            try {
                client = (JComponent) clientMethod.invoke(null, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent clientComponent = client;
            // The advanced section is built by a reflected instance call on this with its own
            // derived key.
            Object[] advancedArgs = ReflectionBridge.args(advancedKey);
            Method advancedMethod = ReflectionBridge.method(5818508807742726895L, key);
            JComponent advanced;
            try {
                advanced = (JComponent) advancedMethod.invoke(this, advancedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent advancedComponent = advanced;
            Object[] buttonTextArgs = ReflectionBridge.args(messageKey,
                    decryptString(-362932830 - -(char) -26967, -362932830 - -(char) -18778, (int) key), new Object[0]);
            Method buttonTextMethod = ReflectionBridge.method(6013929642879872718L, key);
            Object buttonText;
            try {
                buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The button factory receives the text, the button key and a value read reflectively
            // from an instance field of this.
            Object[] buttonArgs = ReflectionBridge.args(buttonText, buttonKey,
                    ReflectionBridge.field(5804529721351801082L, key).get(this));
            Method buttonMethod = ReflectionBridge.method(5815772315481379681L, key);
            JButton createdButton;
            try {
                createdButton = (JButton) buttonMethod.invoke(null, buttonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JButton button = createdButton;
            // The footer is built from an empty component array, then given 18 scaled pixels of
            // empty space above its content.
            Object[] footerArgs = ReflectionBridge.args(footerKey, new JComponent[]{});
            Method footerMethod = ReflectionBridge.method(5818328021258772058L, key);
            JComponent createdFooter;
            try {
                createdFooter = (JComponent) footerMethod.invoke(null, footerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent footer = createdFooter;
            footer.setBorder(JBUI.Borders.emptyTop(18));
            SettingsModel model = (SettingsModel) ReflectionBridge.field(5805028129253240970L,
                    key).get(this);
            Object[] firstTextArgs = ReflectionBridge.args(messageKey,
                    decryptString(-362932830 - -(char) -26968, -362932830 - -(char) -27468, (int) key), new Object[0]);
            Method firstTextMethod = ReflectionBridge.method(6013929642879872718L, key);
            Object firstText;
            try {
                firstText = firstTextMethod.invoke(null, firstTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            short cardHighShort = (short) cardHigh;
            Object[] secondTextArgs = ReflectionBridge.args(messageKey,
                    decryptString(-362932830 - -(char) -26965, -362932830 - -(char) -12821, (int) key), new Object[0]);
            Method secondTextMethod = ReflectionBridge.method(6013929642879872718L, key);
            Object secondText;
            try {
                secondText = secondTextMethod.invoke(null, secondTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The card factory is called on this with, in order, the model, the footer, the card
            // int, the first short, the first text and true, the second text and true, then null,
            // the second short and false; the result is cast to CardPanel.
            Object[] cardArgs = ReflectionBridge.args(model, footer, cardId, cardHighShort, firstText, true, secondText, true,
                    null, (short) cardLow, false);
            Method cardMethod = ReflectionBridge.method(5803639673359291045L, key);
            CardPanel card;
            try {
                card = (CardPanel) cardMethod.invoke(this, cardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The inner catch hands IllegalArgumentException to the outer handler via propagate;
            // both paths rethrow the same exception object.
            try {
                PanelState guestState = (PanelState) ReflectionBridge.field(5805028129253240970L,
                        key).get(this);
                // First listener: registered on the state with a static field value and the
                // listener key, it asks the card for its controller and forwards each Boolean to
                // it.
                Object[] guestListenerArgs = ReflectionBridge.args(ReflectionBridge.field(5818159064100154200L,
                        key).get(null), listenerKey, (Consumer<Boolean>) enabled -> {
                    try {
                        // The lambda carries its own fixed key and derives its lookup arguments
                        // from that, not from the method key.
                        long lambdaKey = 39979739143751L;
                        Object[] controllerArgs = ReflectionBridge.args(lambdaKey ^ 0x476de4ed2bf4L);
                        Method controllerMethod = ReflectionBridge.method(6690542646767642947L, lambdaKey);
                        Object controllerResult;
                        try {
                            // The controller is fetched from the card on every call, so the
                            // listener reaches whatever controller the card returns at the moment
                            // the state changes.
                            controllerResult = controllerMethod.invoke(card, controllerArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        ShareController controller = (ShareController) controllerResult;
                        // Unboxing means a null Boolean would throw NullPointerException here.
                        Object[] enabledArgs = ReflectionBridge.args(enabled.booleanValue());
                        Method enabledMethod = ReflectionBridge.method(6696092857526688697L, lambdaKey);
                        try {
                            enabledMethod.invoke(controller, enabledArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        // A Consumer cannot declare checked exceptions, so failures leave through
                        // sneakyThrow.
                        throw sneakyThrow(thrown);
                    }
                });
                Method guestListenerMethod = ReflectionBridge.method(5800167509945189043L, key);
                try {
                    // Registers the first listener; the second one below uses the same
                    // registration method and listener key with a different static field value.
                    guestListenerMethod.invoke(guestState, guestListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Second listener: it mirrors each Boolean from the state onto the button's
                // enabled flag.
                PanelState stopState = (PanelState) ReflectionBridge.field(5805028129253240970L,
                        key).get(this);
                Object[] stopListenerArgs = ReflectionBridge.args(ReflectionBridge.field(5818132697410996189L,
                        key).get(null), listenerKey, (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
                Method stopListenerMethod = ReflectionBridge.method(5800167509945189043L, key);
                try {
                    stopListenerMethod.invoke(stopState, stopListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A click calls a method on the state with an int and two shorts unpacked from a
                // fixed key, using the same bit layout as the card key.
                button.addActionListener(event -> {
                    try {
                        long actionKey = 48834480405450L;
                        long packedActionKey = actionKey ^ 0x6a95c0a411edL;
                        int actionId = (int) (packedActionKey >>> 32);
                        int actionHigh = (int) (packedActionKey << 32 >>> 48);
                        int actionLow = (int) (packedActionKey << 48 >>> 48);
                        // The state is read again at click time through a field lookup keyed by
                        // the lambda's fixed key.
                        PanelState actionState = (PanelState) ReflectionBridge.field(8742504637932771670L,
                                actionKey).get(this);
                        Object[] actionArgs = ReflectionBridge.args(actionId, (short) actionHigh, (short) actionLow);
                        Method actionMethod = ReflectionBridge.method(8746008770129791404L, actionKey);
                        try {
                            actionMethod.invoke(actionState, actionArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                // Hands the button to a reflected instance method on this with its own derived
                // key.
                Object[] attachArgs = ReflectionBridge.args(attachKey, button);
                Method attachMethod = ReflectionBridge.method(5818298123020900381L, key);
                try {
                    attachMethod.invoke(this, attachArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Horizontally all four components share one leading-aligned column.
                horizontalGroup.addComponent(headerPane).addComponent(clientComponent).addComponent(advancedComponent).addComponent(card);
                // Vertically the header is capped at its preferred height (min and preferred -1
                // mean default, max -2 means preferred), then a related gap, the client component,
                // a 26 scaled gap, the advanced section, an 8 scaled gap and the card, capped the
                // same way. The last gap can grow to 32767 (Short.MAX_VALUE), so spare height
                // collects below the card instead of stretching the components.
                verticalGroup.addComponent(headerPane, -1, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(clientComponent).addGap(JBUI.scale(26)).addComponent(advancedComponent).addGap(JBUI.scale(8))
                        .addComponent(card, -1, -1, -2).addGap(0, 0, 32767);
                // Both groups are set before the layout is installed on the panel.
                layout.setHorizontalGroup(horizontalGroup);
                layout.setVerticalGroup(verticalGroup);
                contentPanel.setLayout(layout);
                if (key > 0L && contentPanel == null) {
                    Object[] reportArgs = ReflectionBridge.args(1);
                    Method reportMethod = ReflectionBridge.method(5814433240501072140L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return contentPanel;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the advanced section: a bold title followed by one checkbox per item the state
     * returns, stacked with related gaps.
     */
    @NotNull
    private JComponent createAdvancedSettings(long key) {
        try {
            long panelKey = key ^ 0x2c292b7ea185L;
            long titleKey = key ^ 0x27d63b70facbL;
            long itemsKey = key ^ 0x72e09e17114fL;
            // The traces in this method assume a nonzero mode and a positive key.
            int flags = ControlFlags.mode();
            Object[] panelArgs = ReflectionBridge.args(panelKey);
            Method createPanel = ReflectionBridge.method(5922860583727869748L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel settingsPanel = panel;
            int activeFlags = flags;
            // As in createContent, every checkbox must join both groups, which is why the list is
            // walked twice below.
            GroupLayout layout = new GroupLayout(settingsPanel);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            // Title text comes from a reflected static call with its own derived key and a decoded
            // string.
            Object[] titleArgs = ReflectionBridge.args(titleKey,
                    decryptString(920373540 + (char) -6705, 920373540 + (char) -15623, (int) key), new Object[0]);
            Method titleMethod = ReflectionBridge.method(5893676218628828273L, key);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The title uses the regular font made bold.
            JLabel label = new JLabel(title);
            label.setFont(JBFont.regular().asBold());
            // The item collection is fetched from the state using a static field value and the
            // items key.
            PanelState state = (PanelState) ReflectionBridge.field(5922466868983509557L,
                    key).get(this);
            Object[] itemsArgs = ReflectionBridge.args(ReflectionBridge.field(5913140568229137896L,
                    key).get(null), itemsKey);
            Method itemsMethod = ReflectionBridge.method(5966290488120063675L, key);
            Object items;
            try {
                items = itemsMethod.invoke(state, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Maps each item to a checkbox through toCheckBox in the collection's iteration order;
            // an empty collection gives an empty list, and the section then holds only the title.
            List checkBoxes = ContainerUtil.map((Collection) items, item -> toCheckBox((AccessItem) item));
            // The title leads the horizontal group, so it shares the checkboxes' leading edge.
            horizontalGroup.addComponent(label);
            // First pass: walk the list with reflected iterator, hasNext and next calls, adding
            // each box to the horizontal group only.
            Object[] iteratorArgs = ReflectionBridge.noArgs();
            Method iteratorMethod = ReflectionBridge.method(5893825840171722723L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            InvocationTargetException failure;
            while (true) {
                Object[] hasNextArgs = ReflectionBridge.noArgs();
                // The hasNext Method is looked up again on each round.
                Method hasNextMethod = ReflectionBridge.method(5905821391564919522L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object result;
                iteratorReady: {
                    labelPlaced: {
                        if (hasNext) {
                            Object[] nextArgs = ReflectionBridge.noArgs();
                            Method nextMethod = ReflectionBridge.method(5905473799144827098L, key);
                            Object nextItem;
                            try {
                                nextItem = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            // Elements of the mapped list are the checkboxes produced by
                            // toCheckBox.
                            JCheckBox box = (JCheckBox) nextItem;
                            try {
                                result = horizontalGroup.addComponent(box);
                                if (key <= 0L) {
                                    break iteratorReady;
                                }
                                if (activeFlags == 0) {
                                    break labelPlaced;
                                }
                                if (activeFlags != 0) {
                                    // Nonzero mode: go back for the next box without touching the
                                    // vertical group.
                                    continue;
                                }
                            } catch (IllegalArgumentException e1) {
                                throw propagate(e1);
                            }
                            if (key >= 0L) {
                                verticalGroup.addComponent(label);
                            }
                        } else {
                            // List exhausted: the title becomes the first vertical entry.
                            verticalGroup.addComponent(label);
                        }
                    }
                    // Second pass takes a fresh iterator from the same list, so the vertical order
                    // matches the horizontal one.
                    Object[] rowsIteratorArgs = ReflectionBridge.noArgs();
                    Method rowsIteratorMethod = ReflectionBridge.method(5893825840171722723L, key);
                    try {
                        result = rowsIteratorMethod.invoke(checkBoxes, rowsIteratorArgs);
                    } catch (InvocationTargetException e1) {
                        failure = e1;
                        break;
                    }
                }
                Iterator rows;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    rows = (Iterator) result;
                } catch (InvocationTargetException e1) {
                    failure = e1;
                    break;
                }
                // Each box goes under the previous entry with a related gap before it; for three
                // items the vertical group reads title, gap, box, gap, box, gap, box.
                while (true) {
                    Object[] rowHasNextArgs = ReflectionBridge.noArgs();
                    Method rowHasNextMethod = ReflectionBridge.method(5905821391564919522L, key);
                    boolean hasMoreRows;
                    try {
                        hasMoreRows = (Boolean) rowHasNextMethod.invoke(rows, rowHasNextArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    if (hasMoreRows) {
                        Object[] rowNextArgs = ReflectionBridge.noArgs();
                        Method rowNextMethod = ReflectionBridge.method(5905473799144827098L, key);
                        Object rowItem;
                        try {
                            rowItem = rowNextMethod.invoke(rows, rowNextArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        JCheckBox rowBox = (JCheckBox) rowItem;
                        try {
                            // A RELATED preferred gap uses the look and feel's spacing for related
                            // controls rather than a fixed pixel count.
                            verticalGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
                            verticalGroup.addComponent(rowBox);
                            if (key <= 0L || activeFlags == 0) {
                                break;
                            }
                            if (activeFlags != 0) {
                                // Nonzero mode: continue with the next box.
                                continue;
                            }
                        } catch (IllegalArgumentException e1) {
                            throw propagate(e1);
                        }
                        if (key < 0L) {
                            break;
                        }
                    }
                    // Once every box is in both groups, the groups and the layout are installed.
                    layout.setHorizontalGroup(horizontalGroup);
                    layout.setVerticalGroup(verticalGroup);
                    settingsPanel.setLayout(layout);
                    break;
                }
                try {
                    if (key > 0L && settingsPanel == null) {
                        Object[] reportArgs = ReflectionBridge.args(2);
                        Method reportMethod = ReflectionBridge.method(5912745098353324979L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                    return settingsPanel;
                } catch (IllegalArgumentException e1) {
                    throw propagate(e1);
                }
            }
            throw failure.getTargetException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates one checkbox for an item: its label comes from the item, its initial tick from
     * whether the state's selection set contains the item, and each toggle is reported back to the
     * state.
     */
    @NotNull
    private JCheckBox createCheckBox(@NotNull long key, @NotNull AccessItem accessItem) {
        try {
            long textKey = key ^ 0x62c1c06432f3L;
            long selectionKey = key ^ 0x1110fa9e0839L;
            // The traces in this method assume a nonzero mode.
            int flags = ControlFlags.mode();
            AccessItem checkedItem;
            itemChecked: {
                itemPresent: {
                    IllegalArgumentException e;
                    try {
                        checkedItem = accessItem;
                        if (flags == 0) {
                            break itemChecked;
                        }
                        // A non-null item skips the report; a null item is first passed to a
                        // reflected static call with the argument 3.
                        if (checkedItem != null) {
                            break itemPresent;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw propagate(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw propagate(e);
                        }
                    }
                    try {
                        Object[] reportArgs = ReflectionBridge.args(3);
                        Method reportMethod = ReflectionBridge.method(5438142349001697989L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                            break itemPresent;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw propagate(e);
                }
                checkedItem = accessItem;
            }
            // The label text is read from the item through a reflected no-arg call.
            Object[] textArgs = ReflectionBridge.noArgs();
            Method textMethod = ReflectionBridge.method(5438375383362169922L, key);
            AccessItem textItem = checkedItem;
            Object text;
            try {
                text = textMethod.invoke(textItem, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A static factory builds the box from the text key and the label text.
            Object[] boxArgs = ReflectionBridge.args(textKey, text);
            Method boxMethod = ReflectionBridge.method(5438283195276815910L, key);
            JCheckBox box;
            try {
                box = (JCheckBox) boxMethod.invoke(null, boxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JCheckBox result;
            int selected;
            configured: {
                IllegalArgumentException e;
                try {
                    result = box;
                    // The selection set is fetched from the state with a static field value and
                    // the selection key, then asked whether it contains this item.
                    PanelState state = (PanelState) ReflectionBridge.field(5424224894378388291L,
                            key).get(this);
                    Object[] selectionArgs = ReflectionBridge.args(ReflectionBridge.field(5438214268668899415L,
                            key).get(null), selectionKey);
                    Method selectionMethod = ReflectionBridge.method(5456927228429938637L, key);
                    Object selection;
                    try {
                        selection = selectionMethod.invoke(state, selectionArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Set selectedItems = (Set) selection;
                    Object[] containsArgs = ReflectionBridge.args(accessItem);
                    Method containsMethod = ReflectionBridge.method(5465905034818968070L, key);
                    try {
                        // Stored as 1 or 0; setSelected below turns it back into a boolean.
                        selected = ((Boolean) containsMethod.invoke(selectedItems, containsArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    if (flags == 0) {
                        break configured;
                    }
                    // The initial tick is set before the listener is added, so this value is not
                    // reported back to the state.
                    result.setSelected(selected != 0);
                    // Swing toggles the box before firing ActionEvent, so isSelected here is the
                    // new value; it is sent to the state with the item and an int and two shorts
                    // unpacked from a fixed key.
                    box.addActionListener(event -> {
                        try {
                            long actionKey = 72108578807155L;
                            long packedKey = actionKey ^ 0xf5e99fe1217L;
                            int actionId = (int) (packedKey >>> 32);
                            int actionHigh = (int) (packedKey << 32 >>> 48);
                            int actionLow = (int) (packedKey << 48 >>> 48);
                            PanelState actionState = (PanelState) ReflectionBridge.field(-6923457204555939857L,
                                    actionKey).get(this);
                            Object[] actionArgs = ReflectionBridge.args(accessItem, actionId, (short) actionHigh, (short) actionLow,
                                    box.isSelected());
                            Method actionMethod = ReflectionBridge.method(-6928027690833784471L, actionKey);
                            try {
                                actionMethod.invoke(actionState, actionArgs);
                                return;
                            } catch (InvocationTargetException e3) {
                                throw e3.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    });
                    result = box;
                    // Nonzero mode returns here with the configured box.
                    if (result != null) {
                        return result;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw propagate(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw propagate(e);
                    }
                }
                try {
                    selected = 4;
                    break configured;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw propagate(e);
            }
            Object[] reportArgs = ReflectionBridge.args(selected);
            Method reportMethod = ReflectionBridge.method(5438142349001697989L, key);
            try {
                reportMethod.invoke(null, reportArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps the client info that the state returns in a ClientPanelComponent.
     */
    @NotNull
    private static JComponent createClientComponent(@NotNull long key, @NotNull PanelState panelState) {
        try {
            long clientKey = key ^ 0x70cc47d7d610L;
            long componentKey = key ^ 0x5c712ef3ccf9L;
            try {
                // A null state triggers a reflected static report call with the argument 5.
                if (panelState == null) {
                    Object[] reportArgs = ReflectionBridge.args(5);
                    Method reportMethod = ReflectionBridge.method(-7687283392151751444L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
            // The client info comes from a reflected call on the state with a static field value
            // and the client key.
            Object[] clientArgs = ReflectionBridge.args(ReflectionBridge.field(-7683192198064569885L,
                    key).get(null), clientKey);
            Method clientMethod = ReflectionBridge.method(-7668636506290851356L, key);
            Object client;
            try {
                client = clientMethod.invoke(panelState, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The component gets its own derived key.
            return new ClientPanelComponent(componentKey, (ClientInfo) client);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adapter used by ContainerUtil.map: it calls a reflected instance method on this with a
     * derived key and the item, and returns the JCheckBox that call produces.
     */
    private JCheckBox toCheckBox(AccessItem accessItem) {
        try {
            // A fixed key is used because this method takes no key parameter.
            long key = 100685433896323L;
            Object[] checkBoxArgs = ReflectionBridge.args(key ^ 0x5d900a2f345cL, accessItem);
            Method checkBoxMethod = ReflectionBridge.method(9163099707086918385L, key);
            try {
                return (JCheckBox) checkBoxMethod.invoke(this, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Lets checked failures pass through the mapping lambda unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Builds the message for a broken @NotNull contract and throws it.
    private static void reportNullArgument(int index) {
        // Fixed key for the string lookups here, so the messages do not depend on any caller's
        // key.
        long key = 59661417048600L;
        // The traces below assume a zero level; a nonzero level takes other branches through each
        // block.
        int flags = ControlFlags.level();
        String format;
        // Picks the format string: indexes 1, 2 and 4 share one entry and every other index uses
        // another.
        formatSelected: {
            try {
                switch (index) {
                    case 1:
                    case 2:
                    case 4:
                        break;
                    default:
                        // Template for every index other than 1, 2 and 4.
                        format = decryptString(-26345070 - -4783, -26345070 - -2046, (int) key);
                        break formatSelected;
                }
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
            // Template shared by indexes 1, 2 and 4.
            format = decryptString(-26345070 - -4782, 26345070 - 23718, (int) key);
        }
        // With a zero level, indexes 1, 2 and 4 get two format arguments and every other index
        // gets three; a nonzero level uses the index itself as the count.
        int argCount;
        sizeSelected: {
            IllegalArgumentException e;
            try {
                argCount = index;
                if (flags != 0) {
                    break sizeSelected;
                }
                switch (argCount) {
                    case 1:
                    case 2:
                    case 4:
                        argCount = 2;
                        break sizeSelected;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw propagate(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw propagate(e);
                }
            }
            try {
                argCount = 3;
                break sizeSelected;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw propagate(e);
        }
        // Each labelled block below fills one slot of args by jumping to the branch for the index:
        // index 3 jumps to firstArgForCase3, indexes 1, 2 and 4 to firstArgForResult, and the rest
        // fall through to the default entry.
        Object[] args;
        firstArgDone: {
            IllegalArgumentException e;
            firstArgForCase3: {
                IllegalArgumentException e1;
                firstArgFailure: {
                    firstArgForResult: {
                        IllegalArgumentException e2;
                        firstArgError: {
                            try {
                                // Sized from the count above: two slots for indexes 1, 2 and 4 and
                                // three for the rest, at a zero level.
                                args = new Object[argCount];
                                if (flags != 0) {
                                    break firstArgDone;
                                }
                                switch (index) {
                                    case 1:
                                    case 2:
                                    case 4:
                                        break firstArgForResult;
                                    case 3:
                                        break firstArgForCase3;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw propagate(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break firstArgError;
                                }
                            }
                            try {
                                try {
                                    // Default first argument, used by every index except 1, 2, 3
                                    // and 4.
                                    args[0] = decryptString(-26345070 - -4797, 26345070 - 21954, (int) key);
                                    if (flags != 0) {
                                        break firstArgForResult;
                                    }
                                    break firstArgDone;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break firstArgFailure;
                            }
                        }
                        try {
                            throw propagate(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break firstArgFailure;
                        }
                    }
                    try {
                        try {
                            // First argument shared by indexes 1, 2 and 4.
                            args[0] = decryptString(-26345070 - -4796, 26345070 - 15310, (int) key);
                            if (flags != 0) {
                                break firstArgForCase3;
                            }
                            break firstArgDone;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw propagate(e);
                    }
                }
                try {
                    throw propagate(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw propagate(e);
                }
            }
            try {
                // First argument for index 3.
                args[0] = decryptString(-26345070 - -4795, 26345070 - 13092, (int) key);
                break firstArgDone;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw propagate(e);
        }
        // Second argument: index 1 takes the entry after the switch, indexes 2 and 4 each get
        // their own entry, and the rest take the default entry.
        secondArgDone: {
            IllegalArgumentException e;
            secondArgForCase4: {
                IllegalArgumentException e1;
                secondArgFailure: {
                    secondArgForCase2: {
                        IllegalArgumentException e2;
                        secondArgError: {
                            try {
                                switch (index) {
                                    case 1:
                                        break;
                                    case 2:
                                        break secondArgForCase2;
                                    case 4:
                                        break secondArgForCase4;
                                    default:
                                        // Default second argument, for indexes other than 1, 2 and
                                        // 4; at a zero level the block ends right after it.
                                        args[1] = decryptString(-26345070 - -4794, -26345070 - -10335, (int) key);
                                        if (flags != 0) {
                                            break;
                                        }
                                        break secondArgDone;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw propagate(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break secondArgError;
                                }
                            }
                            try {
                                try {
                                    // Second argument for index 1.
                                    args[1] = decryptString(-26345070 - -4793, -26345070 - -20548, (int) key);
                                    if (flags != 0) {
                                        break secondArgForCase2;
                                    }
                                    break secondArgDone;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break secondArgFailure;
                            }
                        }
                        try {
                            throw propagate(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break secondArgFailure;
                        }
                    }
                    try {
                        try {
                            // Second argument for index 2.
                            args[1] = decryptString(-26345070 - -4792, 26345070 - 19636, (int) key);
                            if (flags != 0) {
                                break secondArgForCase4;
                            }
                            break secondArgDone;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw propagate(e);
                    }
                }
                try {
                    throw propagate(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw propagate(e);
                }
            }
            try {
                // Second argument for index 4.
                args[1] = decryptString(-26345070 - -4791, -26345070 - -2832, (int) key);
                break secondArgDone;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw propagate(e);
        }
        // Third argument: indexes 3 and 5 each get their own entry and the remaining three-slot
        // indexes take the default; indexes 1, 2 and 4 skip it.
        thirdArgDone: {
            IllegalArgumentException e;
            thirdArgForCase5: {
                IllegalArgumentException e1;
                thirdArgFailure: {
                    thirdArgForCase3: {
                        IllegalArgumentException e2;
                        thirdArgError: {
                            try {
                                switch (index) {
                                    case 1:
                                    case 2:
                                    case 4:
                                        break;
                                    case 3:
                                        break thirdArgForCase3;
                                    case 5:
                                        break thirdArgForCase5;
                                    default:
                                        // Default third argument, for indexes other than 1 to 5.
                                        args[2] = decryptString(-26345070 - -4790, 26345070 - 30770, (int) key);
                                        if (flags != 0) {
                                            break;
                                        }
                                        break thirdArgDone;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw propagate(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break thirdArgError;
                                }
                            }
                            try {
                                try {
                                    // Indexes 1, 2 and 4 reach here and leave without writing,
                                    // since their args array has only two slots.
                                    if (flags != 0) {
                                        break thirdArgForCase3;
                                    }
                                    break thirdArgDone;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break thirdArgFailure;
                            }
                        }
                        try {
                            throw propagate(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break thirdArgFailure;
                        }
                    }
                    try {
                        try {
                            // Third argument for index 3.
                            args[2] = decryptString(-26345070 - -4805, 26345070 - 10354, (int) key);
                            if (flags != 0) {
                                break thirdArgForCase5;
                            }
                            break thirdArgDone;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw propagate(e);
                    }
                }
                try {
                    throw propagate(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw propagate(e);
                }
            }
            try {
                // Third argument for index 5.
                args[2] = decryptString(-26345070 - -4804, 26345070 - 21107, (int) key);
                break thirdArgDone;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw propagate(e);
        }
        RuntimeException e;
        exceptionCreated: {
            String message;
            try {
                // Formats the chosen template with the collected arguments.
                message = String.format(format, args);
                // Indexes 1, 2 and 4 become IllegalStateException; every other index, including 0
                // from the constructor, becomes IllegalArgumentException.
                switch (index) {
                    case 1:
                    case 2:
                    case 4:
                        break;
                    default:
                        e = new IllegalArgumentException(message);
                        break exceptionCreated;
                }
            } catch (IllegalArgumentException e1) {
                throw propagate(e1);
            }
            // IllegalStateException for indexes 1, 2 and 4.
            e = new IllegalStateException(message);
        }
        // Every path ends in a throw, so this method never returns normally.
        throw e;
    }

    /**
     * Returns its argument unchanged, so throw propagate(e) rethrows the original exception with
     * its stack trace intact.
     */
    private static IllegalArgumentException propagate(IllegalArgumentException illegalArgumentException) {
        return illegalArgumentException;
    }

    // Decodes the string at the derived table slot and caches the result.
    private static String decryptString(int id, int seed, int key) {
        // The slot comes from id XOR key XOR a fixed mask, cut to 16 bits; the result must be
        // below 18, the table size, or the array access throws, so each id has to be paired with
        // the key its caller passes.
        int index = (id ^ key ^ 0xfffffe5f) & 0xffff;
        // Each slot is decoded once; later calls return the cached instance.
        if (decryptedStrings[index] == null) {
            // toCharArray returns a fresh array, so the table entry itself stays encoded for later
            // lookups.
            char[] chars = encryptedStrings[index].toCharArray();
            int base;
            // The low byte of the first char picks a base from this 256-case table; chars above
            // 255 are matched by that byte alone, and the base is subtracted from both starting
            // keys.
            switch (chars[0] & 0xff) {
                case 0:
                    base = 130;
                    break;
                case 1:
                    base = 218;
                    break;
                case 2:
                    base = 184;
                    break;
                case 3:
                    base = 219;
                    break;
                case 4:
                    base = 33;
                    break;
                case 5:
                    base = 92;
                    break;
                case 6:
                    base = 126;
                    break;
                case 7:
                    base = 234;
                    break;
                case 8:
                    base = 11;
                    break;
                case 9:
                    base = 72;
                    break;
                case 10:
                    base = 198;
                    break;
                case 11:
                    base = 253;
                    break;
                case 12:
                    base = 187;
                    break;
                case 13:
                    base = 67;
                    break;
                case 14:
                    base = 138;
                    break;
                case 15:
                    base = 49;
                    break;
                case 16:
                    base = 73;
                    break;
                case 17:
                    base = 151;
                    break;
                case 18:
                    base = 19;
                    break;
                case 19:
                    base = 71;
                    break;
                case 20:
                    base = 78;
                    break;
                case 21:
                    base = 162;
                    break;
                case 22:
                    base = 159;
                    break;
                case 23:
                    base = 121;
                    break;
                case 24:
                    base = 134;
                    break;
                case 25:
                    base = 228;
                    break;
                case 26:
                    base = 221;
                    break;
                case 27:
                    base = 34;
                    break;
                case 28:
                    base = 45;
                    break;
                case 29:
                    base = 25;
                    break;
                case 30:
                    base = 86;
                    break;
                case 31:
                    base = 3;
                    break;
                case 32:
                    base = 152;
                    break;
                case 33:
                    base = 104;
                    break;
                case 34:
                    base = 95;
                    break;
                case 35:
                    base = 46;
                    break;
                case 36:
                    base = 115;
                    break;
                case 37:
                    base = 222;
                    break;
                case 38:
                    base = 82;
                    break;
                case 39:
                    base = 230;
                    break;
                case 40:
                    base = 87;
                    break;
                case 41:
                    base = 83;
                    break;
                case 42:
                    base = 63;
                    break;
                case 43:
                    base = 223;
                    break;
                case 44:
                    base = 113;
                    break;
                case 45:
                    base = 169;
                    break;
                case 46:
                    base = 167;
                    break;
                case 47:
                    base = 171;
                    break;
                case 48:
                    base = 191;
                    break;
                case 49:
                    base = 58;
                    break;
                case 50:
                    base = 195;
                    break;
                case 51:
                    base = 89;
                    break;
                case 52:
                    base = 2;
                    break;
                case 53:
                    base = 84;
                    break;
                case 54:
                    base = 17;
                    break;
                case 55:
                    base = 160;
                    break;
                case 56:
                    base = 143;
                    break;
                case 57:
                    base = 168;
                    break;
                case 58:
                    base = 119;
                    break;
                case 59:
                    base = 158;
                    break;
                case 60:
                    base = 147;
                    break;
                case 61:
                    base = 94;
                    break;
                case 62:
                    base = 145;
                    break;
                case 63:
                    base = 154;
                    break;
                case 64:
                    base = 141;
                    break;
                case 65:
                    base = 163;
                    break;
                case 66:
                    base = 156;
                    break;
                case 67:
                    base = 31;
                    break;
                case 68:
                    base = 70;
                    break;
                case 69:
                    base = 188;
                    break;
                case 70:
                    base = 75;
                    break;
                case 71:
                    base = 81;
                    break;
                case 72:
                    base = 186;
                    break;
                case 73:
                    base = 197;
                    break;
                case 74:
                    base = 64;
                    break;
                case 75:
                    base = 96;
                    break;
                case 76:
                    base = 179;
                    break;
                case 77:
                    base = 133;
                    break;
                case 78:
                    base = 161;
                    break;
                case 79:
                    base = 97;
                    break;
                case 80:
                    base = 178;
                    break;
                case 81:
                    base = 28;
                    break;
                case 82:
                    base = 66;
                    break;
                case 83:
                    base = 118;
                    break;
                case 84:
                    base = 149;
                    break;
                case 85:
                    base = 182;
                    break;
                case 86:
                    base = 27;
                    break;
                case 87:
                    base = 192;
                    break;
                case 88:
                    base = 29;
                    break;
                case 89:
                    base = 194;
                    break;
                case 90:
                    base = 177;
                    break;
                case 91:
                    base = 6;
                    break;
                case 92:
                    base = 47;
                    break;
                case 93:
                    base = 88;
                    break;
                case 94:
                    base = 110;
                    break;
                case 95:
                    base = 38;
                    break;
                case 96:
                    base = 157;
                    break;
                case 97:
                    base = 139;
                    break;
                case 98:
                    base = 174;
                    break;
                case 99:
                    base = 235;
                    break;
                case 100:
                    base = 248;
                    break;
                case 101:
                    base = 140;
                    break;
                case 102:
                    base = 41;
                    break;
                case 103:
                    base = 93;
                    break;
                case 104:
                    base = 142;
                    break;
                case 105:
                    base = 59;
                    break;
                case 106:
                    base = 16;
                    break;
                case 107:
                    base = 69;
                    break;
                case 108:
                    base = 55;
                    break;
                case 109:
                    base = 114;
                    break;
                case 110:
                    base = 102;
                    break;
                case 111:
                    base = 24;
                    break;
                case 112:
                    base = 131;
                    break;
                case 113:
                    base = 137;
                    break;
                case 114:
                    base = 183;
                    break;
                case 115:
                    base = 100;
                    break;
                case 116:
                    base = 208;
                    break;
                case 117:
                    base = 247;
                    break;
                case 118:
                    base = 53;
                    break;
                case 119:
                    base = 76;
                    break;
                case 120:
                    base = 0;
                    break;
                case 121:
                    base = 57;
                    break;
                case 122:
                    base = 128;
                    break;
                case 123:
                    base = 48;
                    break;
                case 124:
                    base = 7;
                    break;
                case 125:
                    base = 103;
                    break;
                case 126:
                    base = 77;
                    break;
                case 127:
                    base = 207;
                    break;
                case 128:
                    base = 36;
                    break;
                case 129:
                    base = 200;
                    break;
                case 130:
                    base = 90;
                    break;
                case 131:
                    base = 5;
                    break;
                case 132:
                    base = 107;
                    break;
                case 133:
                    base = 233;
                    break;
                case 134:
                    base = 79;
                    break;
                case 135:
                    base = 116;
                    break;
                case 136:
                    base = 251;
                    break;
                case 137:
                    base = 65;
                    break;
                case 138:
                    base = 13;
                    break;
                case 139:
                    base = 204;
                    break;
                case 140:
                    base = 252;
                    break;
                case 141:
                    base = 50;
                    break;
                case 142:
                    base = 111;
                    break;
                case 143:
                    base = 52;
                    break;
                case 144:
                    base = 105;
                    break;
                case 145:
                    base = 30;
                    break;
                case 146:
                    base = 106;
                    break;
                case 147:
                    base = 164;
                    break;
                case 148:
                    base = 127;
                    break;
                case 149:
                    base = 123;
                    break;
                case 150:
                    base = 203;
                    break;
                case 151:
                    base = 43;
                    break;
                case 152:
                    base = 250;
                    break;
                case 153:
                    base = 99;
                    break;
                case 154:
                    base = 61;
                    break;
                case 155:
                    base = 51;
                    break;
                case 156:
                    base = 211;
                    break;
                case 157:
                    base = 226;
                    break;
                case 158:
                    base = 109;
                    break;
                case 159:
                    base = 120;
                    break;
                case 160:
                    base = 176;
                    break;
                case 161:
                    base = 44;
                    break;
                case 162:
                    base = 129;
                    break;
                case 163:
                    base = 56;
                    break;
                case 164:
                    base = 241;
                    break;
                case 165:
                    base = 37;
                    break;
                case 166:
                    base = 9;
                    break;
                case 167:
                    base = 236;
                    break;
                case 168:
                    base = 249;
                    break;
                case 169:
                    base = 213;
                    break;
                case 170:
                    base = 144;
                    break;
                case 171:
                    base = 146;
                    break;
                case 172:
                    base = 23;
                    break;
                case 173:
                    base = 214;
                    break;
                case 174:
                    base = 206;
                    break;
                case 175:
                    base = 181;
                    break;
                case 176:
                    base = 229;
                    break;
                case 177:
                    base = 201;
                    break;
                case 178:
                    base = 150;
                    break;
                case 179:
                    base = 22;
                    break;
                case 180:
                    base = 190;
                    break;
                case 181:
                    base = 225;
                    break;
                case 182:
                    base = 132;
                    break;
                case 183:
                    base = 153;
                    break;
                case 184:
                    base = 217;
                    break;
                case 185:
                    base = 189;
                    break;
                case 186:
                    base = 125;
                    break;
                case 187:
                    base = 12;
                    break;
                case 188:
                    base = 15;
                    break;
                case 189:
                    base = 245;
                    break;
                case 190:
                    base = 255;
                    break;
                case 191:
                    base = 4;
                    break;
                case 192:
                    base = 202;
                    break;
                case 193:
                    base = 155;
                    break;
                case 194:
                    base = 80;
                    break;
                case 195:
                    base = 227;
                    break;
                case 196:
                    base = 136;
                    break;
                case 197:
                    base = 224;
                    break;
                case 198:
                    base = 193;
                    break;
                case 199:
                    base = 239;
                    break;
                case 200:
                    base = 232;
                    break;
                case 201:
                    base = 215;
                    break;
                case 202:
                    base = 166;
                    break;
                case 203:
                    base = 20;
                    break;
                case 204:
                    base = 238;
                    break;
                case 205:
                    base = 124;
                    break;
                case 206:
                    base = 60;
                    break;
                case 207:
                    base = 246;
                    break;
                case 208:
                    base = 1;
                    break;
                case 209:
                    base = 220;
                    break;
                case 210:
                    base = 98;
                    break;
                case 211:
                    base = 32;
                    break;
                case 212:
                    base = 26;
                    break;
                case 213:
                    base = 240;
                    break;
                case 214:
                    base = 185;
                    break;
                case 215:
                    base = 172;
                    break;
                case 216:
                    base = 199;
                    break;
                case 217:
                    base = 209;
                    break;
                case 218:
                    base = 212;
                    break;
                case 219:
                    base = 122;
                    break;
                case 220:
                    base = 91;
                    break;
                case 221:
                    base = 231;
                    break;
                case 222:
                    base = 112;
                    break;
                case 223:
                    base = 54;
                    break;
                case 224:
                    base = 205;
                    break;
                case 225:
                    base = 148;
                    break;
                case 226:
                    base = 74;
                    break;
                case 227:
                    base = 180;
                    break;
                case 228:
                    base = 254;
                    break;
                case 229:
                    base = 39;
                    break;
                case 230:
                    base = 170;
                    break;
                case 231:
                    base = 117;
                    break;
                case 232:
                    base = 135;
                    break;
                case 233:
                    base = 40;
                    break;
                case 234:
                    base = 68;
                    break;
                case 235:
                    base = 42;
                    break;
                case 236:
                    base = 165;
                    break;
                case 237:
                    base = 21;
                    break;
                case 238:
                    base = 216;
                    break;
                case 239:
                    base = 196;
                    break;
                case 240:
                    base = 175;
                    break;
                case 241:
                    base = 62;
                    break;
                case 242:
                    base = 173;
                    break;
                case 243:
                    base = 237;
                    break;
                case 244:
                    base = 8;
                    break;
                case 245:
                    base = 35;
                    break;
                case 246:
                    base = 243;
                    break;
                case 247:
                    base = 14;
                    break;
                case 248:
                    base = 101;
                    break;
                case 249:
                    base = 244;
                    break;
                case 250:
                    base = 210;
                    break;
                case 251:
                    base = 85;
                    break;
                case 252:
                    base = 10;
                    break;
                case 253:
                    base = 18;
                    break;
                case 254:
                    base = 108;
                    break;
                default:
                    base = 242;
                    break;
            }
            int offset = base;
            int combined;
            // Starting key for even positions: the low byte of seed ^ key minus the base, wrapped
            // into 0..255; for example a low byte of 10 with base 130 gives -120, which becomes
            // 136.
            int evenKey = ((combined = seed ^ key) & 0xff) - offset;
            // Adding 256 brings a negative difference back into 0..255, so the key stays a single
            // byte.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Starting key for odd positions uses the second byte of seed ^ key with the same base
            // and wraparound.
            int oddKey = ((combined & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys, each decoding one char and then
            // advancing.
            for (int position = 0; position < chars.length; position++) {
                // position % 2 picks the chain: positions 0, 2, 4 use evenKey and 1, 3, 5 use
                // oddKey.
                int parity = position % 2;
                int slot = position;
                char current = chars[slot];
                if (parity == 0) {
                    chars[slot] = (char) (current ^ evenKey);
                    // The next key rotates the 8-bit key right by 3 and mixes in the char just
                    // decoded, so each char's key depends on the char two places earlier; for
                    // example key 136 rotates to 17 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[slot] = (char) (current ^ oddKey);
                    // Same update for the odd chain, which runs independently of the even one.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Cached in interned form, so repeated lookups of the slot return the same instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        // Returns the cached value whether it was decoded in this call or an earlier one.
        return decryptedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // checked or not; the RuntimeException return type only lets callers write throw
        // sneakyThrow(x).
        throw (T) thrown;
    }
}
