/*
 * Builds the content of a banner panel over an AccessModel: an HTML message, a client component, a
 * card panel holding a link and a cancel button, a hidden label with an animated icon that a model
 * callback can reveal, and a bottom section with the grouped buttons. Nearly every step is a
 * reflective call looked up through ReflectionBridge by a numeric id and a long key; each caller
 * derives per-step keys from its own key by XOR, sometimes splitting one into an int and two
 * shorts that the callee puts back together. Texts come from a table of scrambled strings that the
 * static initializer unpacks and decodeString3 decodes lazily into a cache. Null arguments and
 * results are reported with numbered codes that failWithMessage turns into exceptions, and every
 * exception from a reflective target is unwrapped and rethrown unchanged through sneakyThrow.
 */
package com.intellij.ide.privacy.ui;

import com.intellij.ide.privacy.PrivacyBundle;
import com.intellij.ide.dialogs.ClientPanelComponent;
import com.intellij.ide.remote.AccessModel;
import com.intellij.ide.remote.CardCallback;
import com.intellij.ide.remote.CardSession;
import com.intellij.ide.remote.ClientInfo;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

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
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * The only direct calls between its own members go to requireModel, failWithMessage,
 * decodeString3, passThrough and sneakyThrow; buildGroupPanel, createBinding, createButtonPanel,
 * layoutCheckBoxGroup, getTextOffset and layoutCheckBoxLine have no direct caller here, though
 * several reflective calls pass argument lists of the same shape as their parameters.
 */
class SharingSettingsPanel2 extends BannerPanel<AccessModel> {
    /**
     * Scrambled string table with 34 slots, written once by the static block and read only by
     * decodeString3, which picks a slot from the low 16 bits of a value derived from its
     * arguments.
     */
    private static final String[] encodedStrings3;
    /**
     * Cache parallel to encodedStrings3: a null slot means that entry has not been decoded yet,
     * and decodeString3 fills the slot the first time it is asked for that index.
     */
    private static final String[] decodedStrings4;

    // Unpacks the two encrypted blocks of the string table.
    static {
        // Results are stored in order; count advances once per segment, so the two blocks together
        // must yield at most 34 segments or the store into parts throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = new String[34];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first segment only; each later length is read from the char that sits just
        // after the previous segment in data.
        char partLength = '\u001b';
        // Starts at -1 because the substring call pre-increments it, which puts the first segment
        // at index 0 and every later one just past its length char.
        int pos = -1;
        // Block-wide base that is combined with the per-position mask; the second block resets it
        // to a different value.
        int key = 26;
        boolean lastBlock = false;
        while (true) {
            // Trace for the first block: pos goes from -1 to 0 and the segment is [0, 27); pos
            // then advances to 27, the char there is the next length, and the next pre-increment
            // starts that segment at 28.
            String part = data.substring(++pos, pos + partLength);
            char[] chars = part.toCharArray();
            int k = 0;
            // The do-while reads chars[0] before testing the length, so every segment must hold at
            // least one char or this throws.
            do {
                int mask;
                // The mask cycles with period 7 over the position in the segment, so position 7
                // uses the same mask as position 0 and position 9 the same as position 2.
                switch (k % 7) {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 68;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 112;
                        break;
                }
                // XOR is its own inverse, so the same key ^ mask pair that produced a stored char
                // restores it; the key part is fixed for the block while the mask varies with
                // position.
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            // Interning makes equal entries share one String instance; count is the slot index the
            // later lookups rely on, so segment order defines the table layout.
            parts[count++] = new String(chars).intern();
            // If the advanced position still lies inside data, the char there is the length of the
            // next segment and the loop stays in the current block.
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            // Reached when the current block is used up: after the second block the loop ends,
            // after the first the state below is reset so the second block is read the same way.
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            // The second block begins with its own first-segment length and key, and pos returns
            // to -1 so its first segment again starts at index 0.
            partLength = '\u0013';
            pos = -1;
            key = 1;
            // Marks that the block now being read is the last, so exhausting it leaves the loop
            // instead of resetting again.
            lastBlock = true;
        }
        encodedStrings3 = parts;
        // Only the scrambled entries are kept; every cache slot starts as null, so each string is
        // decoded the first time decodeString3 asks for its index.
        decodedStrings4 = new String[34];
    }

    /**
     * requireModel runs while the superclass arguments are evaluated, so a null model is rejected
     * before the superclass constructor starts. The value key ^ constant is handed over in three
     * pieces: bits 32 to 63 as an int, bits 16 to 31 and bits 0 to 15 as shorts; getTextOffset
     * shows how such pieces recombine. For a value 0x0000000100020003 the pieces are 1, 2 and 3,
     * and 1 << 32 | 2 << 16 | 3 restores it.
     */
    SharingSettingsPanel2(@NotNull AccessModel model, long key) {
        super(requireModel(model), (int) ((key ^ 0x5950563e8abfL) >>> 32),
                PrivacyBundle.message(key ^ 0x19e3a54350f3L,
                        decodeString3(-1460644080 + -(char) -2521, 1460644080 + (char) -6730, (int) key)),
                (short) ((key ^ 0x5950563e8abfL) << 32 >>> 48), (short) ((key ^ 0x5950563e8abfL) << 48 >>> 48));
    }

    // Reports a null model before it reaches the superclass.
    private static AccessModel requireModel(AccessModel model) {
        if (model == null) {
            // failWithMessage never returns normally, so the return below is reached only with a
            // non-null model; code 0 takes the default branches there, whose exception type is
            // IllegalArgumentException.
            failWithMessage(0);
        }
        return model;
    }

    @Override
    @NotNull
    JPanel createContentPanel(long key) {
        try {
            // Each reflective step receives its own key, derived by XOR of the incoming key with a
            // fixed constant; changing a constant changes the value the matching target receives,
            // so constants and call sites stay paired.
            long key2 = key ^ 0x6cdaea2fb97bL;
            long key3 = key ^ 0x69b8e7f2f874L;
            long key4 = key ^ 0x2bb0e6acc82aL;
            long key5 = key ^ 0x392ee53a95f0L;
            long key6 = key ^ 0x5b48f23e0d1eL;
            long key7 = key ^ 0x15f4629785ddL;
            long key8 = key ^ 0x39b994c61db7L;
            long key9 = key ^ 0x17759d96ddc3L;
            long key10 = key ^ 0x11b9aae364d1L;
            long key11 = key ^ 0x2ad606f46a1dL;
            long key12 = key ^ 0x54a9e700d1d6L;
            // key12 is split into an int and two shorts that travel as separate arguments of the
            // section call near the end.
            int keyHigh = (int) (key12 >>> 32);
            int keyMid = (int) (key12 << 32 >>> 48);
            int keyLow = (int) (key12 << 48 >>> 48);
            // ReflectionBridge.pack gathers the arguments into the Object[] that Method.invoke
            // takes; a null receiver, as here, is valid only for a static target.
            Object[] panelArgs = ReflectionBridge.pack(key2, new GridBagLayout());
            Method panelFactory = ReflectionBridge.lookupMethod(5805084975403504545L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the exception the target itself
                // threw rather than InvocationTargetException; the same unwrapping follows every
                // invoke in this class.
                throw e.getTargetException();
            }
            // Fill 1 is GridBagConstraints.BOTH and anchor 18 is NORTHWEST, and weightx 1.0 lets
            // every cell take the full panel width.
            GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
            // Text lookup through a static method given key3, a key from the string table and an
            // empty argument array; the same method id is reused below for the message, label,
            // title and description texts.
            Object[] linkTextArgs = ReflectionBridge.pack(key3,
                    decodeString3(-362932830 - -(char) -19763, -362932830 - -(char) -32134, (int) key), new Object[0]);
            Method textLookup = ReflectionBridge.lookupMethod(6013929642879872718L, key);
            Object linkText;
            try {
                linkText = textLookup.invoke(null, linkTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The model is read from a field by reflection each time it is needed instead of being
            // kept in a local; the same field id is later cast to CardSession, so the object it
            // holds must pass both casts or a ClassCastException follows.
            AccessModel model = (AccessModel) ReflectionBridge.lookupField(5805028129253240970L, key).get(this);
            Object[] modelArgs = ReflectionBridge.pack(model);
            // Static call given only the model; whatever it returns is discarded.
            Method modelCheck = ReflectionBridge.lookupMethod(5807351786694951005L, key);
            try {
                modelCheck.invoke(null, modelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Runnable captures the model read above and calls refreshLinks on that instance
            // every time it runs.
            Object[] linkArgs = ReflectionBridge.pack(linkText, key4, (Runnable) () -> model.refreshLinks());
            Method linkFactory = ReflectionBridge.lookupMethod(5843163525658220817L, key);
            JButton link;
            try {
                // Invoked on this, so the target is an instance method of this panel or one it
                // inherits.
                link = (JButton) linkFactory.invoke(this, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JEditorPane messagePanel = new SwingHelper.HtmlViewerBuilder().create();
            // The default sheet is extended with two more sheets loaded from paths in the string
            // table; the combined sheet then backs the editor kit.
            StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
            styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString3(-362932830 - -(char) -19766,
                    -362932830 - -(char) -21510, (int) key)));
            styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString3(-362932830 - -(char) -19765,
                    362932830 - (char) -14897, (int) key)));
            // The kit must be set before setText: JEditorPane.setEditorKit installs a fresh
            // document from the kit, which would drop any text set earlier.
            messagePanel.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
            Object[] messageArgs = ReflectionBridge.pack(key3,
                    decodeString3(-362932830 - -(char) -19768, -362932830 - -(char) -19865, (int) key), new Object[0]);
            Method messageLookup = ReflectionBridge.lookupMethod(6013929642879872718L, key);
            String messageText;
            try {
                messageText = (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            messagePanel.setText(messageText);
            // A third text from the same lookup, shown by the label built next.
            Object[] tooltipArgs = ReflectionBridge.pack(key3,
                    decodeString3(-362932830 - -(char) -19767, 362932830 - (char) -13951, (int) key), new Object[0]);
            Method tooltipLookup = ReflectionBridge.lookupMethod(6013929642879872718L, key);
            String tooltipText;
            try {
                tooltipText = (String) tooltipLookup.invoke(null, tooltipArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Alignment 10 is SwingConstants.LEADING; the icon is the platform's default animated
            // icon.
            JLabel tooltip = new JLabel(tooltipText, AnimatedIcon.Default.INSTANCE, 10);
            // Adds 14 pixels above the label, scaled by JBUI for the current display scale.
            tooltip.setBorder(JBUI.Borders.emptyTop(14));
            // Starts hidden; only the listener registered below can make it visible.
            tooltip.setVisible(false);
            AccessModel listenedModel = (AccessModel) ReflectionBridge.lookupField(5805028129253240970L, key).get(this);
            // Registers a Consumer on the model together with a value read from a static field and
            // key5; each CardCallback it receives decides whether the label is shown.
            Object[] listenerArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(5793566322559978992L,
                    key).get(null), key5, (Consumer<CardCallback>) callback -> {
                try {
                    // The listener uses a fixed key of its own, independent of the key this method
                    // received.
                    long callbackKey = 61399120414358L;
                    long stateKey = callbackKey ^ 0x112307729dccL;
                    // With flag 0 a null callback leaves the inactive block and hides the label,
                    // otherwise the state query decides, true showing the label and false falling
                    // out of inactive to the hide; with a nonzero flag the query result is used as
                    // it is.
                    int flag = FlowFlags.primary();
                    boolean visible;
                    done: {
                        inactive: {
                            CardCallback current;
                            try {
                                current = callback;
                                if (flag == 0) {
                                    if (current == null) {
                                        break inactive;
                                    }
                                    current = callback;
                                }
                            } catch (IllegalArgumentException e1) {
                                throw passThrough(e1);
                            }
                            try {
                                Object[] stateArgs = ReflectionBridge.pack(stateKey);
                                Method stateMethod = ReflectionBridge.lookupMethod(352633239346674068L, callbackKey);
                                CardCallback target = current;
                                try {
                                    // The Boolean returned by the instance call on the callback is
                                    // unboxed, so a null result would throw NullPointerException.
                                    visible = (Boolean) stateMethod.invoke(target, stateArgs);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                if (flag != 0) {
                                    break done;
                                }
                                if (visible) {
                                    visible = true;
                                    break done;
                                }
                            } catch (IllegalArgumentException e1) {
                                throw passThrough(e1);
                            }
                        }
                        visible = false;
                    }
                    tooltip.setVisible(visible);
                } catch (Throwable failure) {
                    // Consumer.accept declares no checked exceptions, so any Throwable is rethrown
                    // unchanged through sneakyThrow instead of being wrapped.
                    throw sneakyThrow(failure);
                }
            });
            Method listenerRegistration = ReflectionBridge.lookupMethod(5800167509945189043L, key);
            try {
                listenerRegistration.invoke(listenedModel, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The link goes first and the cancel button second; the buttons factory receives them
            // in this order.
            JComponent[] components = new JComponent[2];
            components[0] = link;
            Object[] cancelArgs = ReflectionBridge.pack(key6);
            Method cancelFactory = ReflectionBridge.lookupMethod(5830572712918261949L, key);
            JButton cancelButton;
            try {
                // Instance call on this with key6 only, producing the cancel button.
                cancelButton = (JButton) cancelFactory.invoke(this, cancelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components[1] = cancelButton;
            Object[] buttonsArgs = ReflectionBridge.pack(key7, components);
            Method buttonsFactory = ReflectionBridge.lookupMethod(5818328021258772058L, key);
            Object buttons;
            try {
                buttons = buttonsFactory.invoke(null, buttonsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The grouped buttons are combined with the label so that the label sits with the
            // buttons it reports on.
            Object[] buttonGroupArgs = ReflectionBridge.pack(buttons, key8, tooltip);
            Method buttonGroupFactory = ReflectionBridge.lookupMethod(6203281219147933859L, key);
            JPanel buttonGroup;
            try {
                buttonGroup = (JPanel) buttonGroupFactory.invoke(null, buttonGroupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Two more field reads feed the card factory; the second uses the same field id as the
            // model and casts it to CardSession.
            Object cardContext = ReflectionBridge.lookupField(5804529721351801082L, key).get(this);
            CardSession session = (CardSession) ReflectionBridge.lookupField(5805028129253240970L, key).get(this);
            // An empty panel handed to the card factory as one of its parts.
            JBPanel panel2 = new JBPanel();
            // Instance call given key9, the model and the link button; it produces the button
            // panel that becomes part of the card.
            Object[] buttonPanelArgs = ReflectionBridge.pack(key9,
                    (AccessModel) ReflectionBridge.lookupField(5805028129253240970L, key).get(this), link);
            Method buttonPanelFactory = ReflectionBridge.lookupMethod(6203302040776123515L, key);
            Object buttonPanel;
            try {
                buttonPanel = buttonPanelFactory.invoke(this, buttonPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Positional arguments for a static factory: the two null slots and the false flag are
            // passed as they stand, and key10 sits in the sixth position.
            Object[] cardArgs = ReflectionBridge.pack(cardContext, session, panel2, buttonPanel, null, key10, null, false);
            Method cardFactory = ReflectionBridge.lookupMethod(5901247193501131129L, key);
            CardPanel cardPanel;
            try {
                cardPanel = (CardPanel) cardFactory.invoke(null, cardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // Row one: nextLine().next() moves to the first cell of a new row and coverLine
                // spans the message across the whole row.
                panel.add(messagePanel, bag.nextLine().next().coverLine());
                Object[] bindingArgs = ReflectionBridge.pack(
                        (AccessModel) ReflectionBridge.lookupField(5805028129253240970L, key).get(this), key11);
                Method bindingFactory = ReflectionBridge.lookupMethod(6203389735156542117L, key);
                JComponent binding;
                try {
                    // Static call given the model and key11; its result fills row two.
                    binding = (JComponent) bindingFactory.invoke(null, bindingArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                panel.add(binding, bag.nextLine().next());
                // Row three holds the card panel built above.
                panel.add(cardPanel, bag.nextLine().next());
                CardSession sectionSession = (CardSession) ReflectionBridge.lookupField(5805028129253240970L,
                        key).get(this);
                // Title and description for the bottom section come from the same text lookup with
                // different table entries.
                Object[] titleArgs = ReflectionBridge.pack(key3,
                        decodeString3(-362932830 - -(char) -19770, -362932830 - -(char) -26462, (int) key), new Object[0]);
                Method titleLookup = ReflectionBridge.lookupMethod(6013929642879872718L, key);
                Object title;
                try {
                    title = titleLookup.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                short sectionMid = (short) keyMid;
                Object[] descriptionArgs = ReflectionBridge.pack(key3,
                        decodeString3(-362932830 - -(char) -19769, -362932830 - -32231, (int) key), new Object[0]);
                Method descriptionLookup = ReflectionBridge.lookupMethod(6013929642879872718L, key);
                Object description;
                try {
                    description = descriptionLookup.invoke(null, descriptionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The pieces of key12 go to positions 3, 4 and 10 of this list, around the title,
                // description and fixed flags; the target receives them in exactly this order.
                Object[] sectionArgs = ReflectionBridge.pack(sectionSession, buttonGroup, keyHigh, sectionMid, title,
                        false, description, false, null, (short) keyLow, false);
                Method sectionFactory = ReflectionBridge.lookupMethod(5803639673359291045L, key);
                CardPanel section;
                try {
                    section = (CardPanel) sectionFactory.invoke(this, sectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The last row spans the width, gets 16 pixels of top inset and weighty 1.0, so it
                // absorbs spare height while the rows above stay at the top.
                panel.add(section, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
                // Guards the @NotNull result: a null panel is reported with code 1 when key is
                // non-negative.
                if (key >= 0L && panel == null) {
                    Object[] failArgs = ReflectionBridge.pack(1);
                    Method fail = ReflectionBridge.lookupMethod(6203476734970648274L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                // passThrough returns its argument, so this rethrows the same
                // IllegalArgumentException untouched.
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged through sneakyThrow, which is why
            // the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stacks two components top to bottom in a GroupLayout panel, both aligned at the leading
     * edge, with a stretchable gap below them; null arguments are reported with codes 2 and 3 and
     * a null panel with code 4.
     */
    @NotNull
    private static JPanel buildGroupPanel(@NotNull JComponent radioButtons, @NotNull long key,
            @NotNull JComponent buttons) {
        try {
            long panelKey = key ^ 0x5bfe633abe8dL;
            // The flag chooses the checking path: zero checks radioButtons with code 2 and moves
            // current on to buttons, nonzero skips that check and keeps radioButtons in current.
            int flag = FlowFlags.primary();
            Object current;
            checked: {
                argumentPresent: {
                    try {
                        current = radioButtons;
                        if (flag != 0) {
                            break checked;
                        }
                        if (current != null) {
                            break argumentPresent;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    try {
                        Object[] failArgs = ReflectionBridge.pack(2);
                        Method fail = ReflectionBridge.lookupMethod(5449378091465263973L, key);
                        try {
                            fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
                current = buttons;
            }
            created: {
                try {
                    // For a positive key, whichever argument current holds at this point is
                    // null-checked with code 3, and current is then replaced by a new panel from a
                    // static factory given panelKey.
                    if (key <= 0L) {
                        break created;
                    }
                    if (current == null) {
                        Object[] failArgs = ReflectionBridge.pack(3);
                        Method fail = ReflectionBridge.lookupMethod(5449378091465263973L, key);
                        try {
                            fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                Object[] panelArgs = ReflectionBridge.pack(panelKey);
                Method panelFactory = ReflectionBridge.lookupMethod(5564845530494218300L, key);
                try {
                    current = panelFactory.invoke(null, panelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            JBPanel panel = (JBPanel) current;
            GroupLayout layout = new GroupLayout(panel);
            // The GroupLayout is bound to the same panel it lays out.
            panel.setLayout(layout);
            GroupLayout.ParallelGroup hgroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup vgroup = layout.createSequentialGroup();
            try {
                // The groups are installed before they are filled; GroupLayout keeps the group
                // objects, so the components added next still count.
                layout.setHorizontalGroup(hgroup);
                layout.setVerticalGroup(vgroup);
                // GroupLayout requires every component to appear in both the horizontal and the
                // vertical group, so both components are added to each axis.
                hgroup.addComponent(radioButtons).addComponent(buttons);
                // The final gap has minimum and preferred size 0 and maximum 32767
                // (Short.MAX_VALUE), so it takes up spare height and keeps the two components at
                // the top.
                vgroup.addComponent(radioButtons).addComponent(buttons).addGap(0, 0, 32767);
                // Guards the @NotNull result with code 4 when key is non-negative.
                if (key >= 0L && panel == null) {
                    Object[] failArgs = ReflectionBridge.pack(4);
                    Method fail = ReflectionBridge.lookupMethod(5449378091465263973L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps the model's client info in a ClientPanelComponent; the result comes from a constructor
     * and so is never null, and a null model is reported with code 5.
     */
    @NotNull
    private static JComponent createBinding(@NotNull AccessModel model, long key) {
        try {
            long clientKey = key ^ 0x1658446179edL;
            long componentKey = key ^ 0x3ae52d456304L;
            try {
                if (model == null) {
                    Object[] failArgs = ReflectionBridge.pack(5);
                    Method fail = ReflectionBridge.lookupMethod(4326279115635637455L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // The client getter is an instance call on the model whose first argument is read from
            // a static field and whose second is clientKey.
            Object[] clientArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(4318635203329573584L, key)
                    .get(null), clientKey);
            Method clientGetter = ReflectionBridge.lookupMethod(4210550290552086041L, key);
            Object client;
            try {
                client = clientGetter.invoke(model, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast requires the getter to return a ClientInfo or null; any other type throws
            // ClassCastException, which sneakyThrow passes on.
            return new ClientPanelComponent(componentKey, (ClientInfo) client);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a GroupLayout panel whose rows are appended by reflective layouters, and binds the
     * enabled state of startNow to the model. A second row is added only when the model yields
     * client info. Codes 6, 7 and 8 report a null model, a null startNow and a null panel.
     */
    @NotNull
    private JComponent createButtonPanel(@NotNull long key, @NotNull AccessModel model, @NotNull JButton startNow) {
        try {
            long panelKey = key ^ 0x75326a6a7ef9L;
            long enabledKey = key ^ 0x2e5b78ac4833L;
            long groupKey = key ^ 0x7558c155c224L;
            long clientKey = key ^ 0x2bfbdf03ce33L;
            // lineKey is split into an int and two shorts that are passed as separate arguments of
            // the second layouter.
            long lineKey = key ^ 0xd68c3d2c1bL;
            int lineHigh = (int) (lineKey >>> 32);
            int lineMid = (int) (lineKey << 32 >>> 48);
            int lineLow = (int) (lineKey << 48 >>> 48);
            try {
                if (model == null) {
                    Object[] failArgs = ReflectionBridge.pack(6);
                    Method fail = ReflectionBridge.lookupMethod(-8371001707038668015L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object current;
            created: {
                try {
                    current = startNow;
                    // For a positive key, startNow is null-checked with code 7 and current then
                    // becomes a new panel from a static factory given panelKey.
                    if (key <= 0L) {
                        break created;
                    }
                    if (current == null) {
                        Object[] failArgs = ReflectionBridge.pack(7);
                        Method fail = ReflectionBridge.lookupMethod(-8371001707038668015L, key);
                        try {
                            fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                Object[] panelArgs = ReflectionBridge.pack(panelKey);
                Method panelFactory = ReflectionBridge.lookupMethod(-8264559093573226424L, key);
                try {
                    current = panelFactory.invoke(null, panelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            JBPanel panel = (JBPanel) current;
            GroupLayout layout = new GroupLayout(panel);
            // The groups are created and installed before any component exists; the layouters
            // below append to hgroup and vgroup in place, so the layout sees every row they add.
            GroupLayout.ParallelGroup hgroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup vgroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(hgroup);
            layout.setVerticalGroup(vgroup);
            panel.setLayout(layout);
            // Registers a consumer on the model, along with a static field value and enabledKey,
            // so the enabled state of startNow follows the Boolean the model pushes.
            Object[] enabledArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(-8344967866336995671L,
                    key).get(null), enabledKey, (Consumer<Boolean>) b -> startNow.setEnabled(b));
            Method enabledBinding = ReflectionBridge.lookupMethod(-8233350965712035984L, key);
            try {
                enabledBinding.invoke(model, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This argument list has the same order and types as layoutCheckBoxGroup's parameters
            // and is invoked on this.
            Object[] groupArgs = ReflectionBridge.pack(model, groupKey, layout, hgroup, vgroup);
            Method groupLayouter = ReflectionBridge.lookupMethod(-8370924590585055109L, key);
            try {
                groupLayouter.invoke(this, groupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] clientArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(-8344139019024149814L,
                    key).get(null), clientKey);
            Method clientGetter = ReflectionBridge.lookupMethod(-8236841216786503225L, key);
            Object client;
            try {
                client = clientGetter.invoke(model, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientInfo clientInfo = (ClientInfo) client;
            try {
                // The second row is added only for a non-negative key and non-null client info;
                // otherwise the panel holds just the first group. The argument list has the shape
                // of layoutCheckBoxLine's parameters, with the three pieces of lineKey at
                // positions 1, 3 and 6.
                if (key >= 0L && clientInfo != null) {
                    Object[] lineArgs = ReflectionBridge.pack(lineHigh, model, (short) lineMid, layout, hgroup,
                            (short) lineLow, vgroup, clientInfo);
                    Method lineLayouter = ReflectionBridge.lookupMethod(-8370799611625612527L, key);
                    try {
                        lineLayouter.invoke(null, lineArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                // Guards the @NotNull result with code 8, here only for a strictly positive key.
                if (key > 0L && panel == null) {
                    Object[] failArgs = ReflectionBridge.pack(8);
                    Method fail = ReflectionBridge.lookupMethod(-8371001707038668015L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends to the shared groups a check box bound both ways to a model value, a client
     * component beside it, and an HTML hint below indented to the check box text. Codes 9 to 12
     * report a null model, layout, hgroup and vgroup; the last three are checked only for a
     * positive key.
     */
    private void layoutCheckBoxGroup(@NotNull AccessModel model, @NotNull long key, @NotNull GroupLayout layout,
            @NotNull GroupLayout.ParallelGroup hgroup, @NotNull GroupLayout.SequentialGroup vgroup) {
        try {
            // Eight derived keys; three are split into an int and two shorts that the receiving
            // calls take as separate parameters, the same layout getTextOffset and
            // layoutCheckBoxLine recombine.
            long textKey = key ^ 0xb95bb31e793L;
            long checkBoxKey = key ^ 0x2d7224ac36ddL;
            long selectedKey = key ^ 0x5b03b9f98a17L;
            long registerKey = key ^ 0x499ed8b669a5L;
            int registerHigh = (int) (registerKey >>> 32);
            int registerMid = (int) (registerKey << 32 >>> 48);
            int registerLow = (int) (registerKey << 48 >>> 48);
            long htmlKey = key ^ 0x2019dbe06b85L;
            int htmlHigh = (int) (htmlKey >>> 32);
            int htmlMid = (int) (htmlKey << 32 >>> 48);
            int htmlLow = (int) (htmlKey << 48 >>> 48);
            long clientKey = key ^ 0x5ea31e560c17L;
            long componentKey = key ^ 0x721e777216feL;
            long offsetKey = key ^ 0x4db7a20547eL;
            int offsetHigh = (int) (offsetKey >>> 32);
            int offsetMid = (int) (offsetKey << 32 >>> 48);
            int offsetLow = (int) (offsetKey << 48 >>> 48);
            try {
                if (model == null) {
                    Object[] failArgs = ReflectionBridge.pack(9);
                    Method fail = ReflectionBridge.lookupMethod(5327845307647543605L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                if (key > 0L && layout == null) {
                    Object[] failArgs = ReflectionBridge.pack(10);
                    Method fail = ReflectionBridge.lookupMethod(5327845307647543605L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                if (key > 0L && hgroup == null) {
                    Object[] failArgs = ReflectionBridge.pack(11);
                    Method fail = ReflectionBridge.lookupMethod(5327845307647543605L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object current;
            loaded: {
                try {
                    current = vgroup;
                    if (key <= 0L) {
                        break loaded;
                    }
                    if (current == null) {
                        Object[] failArgs = ReflectionBridge.pack(12);
                        Method fail = ReflectionBridge.lookupMethod(5327845307647543605L, key);
                        try {
                            fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                // For a positive key, the check box text is fetched from a static text lookup
                // given textKey and a table entry.
                Object[] textArgs = ReflectionBridge.pack(textKey,
                        decodeString3(-1231140510 - 29153, -1231140510 + -(char) -22385, (int) key), new Object[0]);
                Method textLookup = ReflectionBridge.lookupMethod(5517656150457774377L, key);
                try {
                    current = textLookup.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String checkBoxText = (String) current;
            // Concatenating with an empty string turns a null text into the literal "null" instead
            // of passing null to the factory.
            Object[] checkBoxArgs = ReflectionBridge.pack(checkBoxKey, checkBoxText + "");
            Method checkBoxFactory = ReflectionBridge.lookupMethod(5717010160178391560L, key);
            JCheckBox checkBox;
            try {
                checkBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Model to view: the model pushes a Boolean into the check box's selected state
            // through this consumer.
            Object[] selectedArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(5626335864150480013L,
                    key).get(null), selectedKey, (Consumer<Boolean>) b -> checkBox.setSelected(b));
            Method selectedBinding = ReflectionBridge.lookupMethod(5735676846545608020L, key);
            try {
                selectedBinding.invoke(model, selectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // View to model: each action sends the current selection back.
            // JToggleButton.setSelected fires no ActionEvent, so updates pushed by the model above
            // do not echo back through this listener; only user clicks or doClick reach it.
            checkBox.addActionListener(event -> {
                try {
                    // The listener uses its own fixed key, independent of the key this method
                    // received.
                    long listenerKey = 35063490025310L;
                    Object[] updateArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(1493951503839694370L,
                            listenerKey).get(null), listenerKey ^ 0x11c661c3603dL, Boolean.valueOf(checkBox.isSelected()));
                    Method update = ReflectionBridge.lookupMethod(1528965894460398706L, listenerKey);
                    try {
                        update.invoke(model, updateArgs);
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            });
            // Instance call on this with the check box and the three pieces of registerKey.
            Object[] registerArgs = ReflectionBridge.pack(registerHigh, checkBox, (short) registerMid,
                    (short) registerLow);
            Method register = ReflectionBridge.lookupMethod(5688501550526621033L, key);
            try {
                register.invoke(this, registerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The hint text uses the same textKey as the check box text but a different table
            // entry.
            Object[] hintArgs = ReflectionBridge.pack(textKey, decodeString3(-1231140510 - 29154, -1231140510 - 28534,
                    (int) key), new Object[0]);
            Method hintLookup = ReflectionBridge.lookupMethod(5517656150457774377L, key);
            Object hintText;
            try {
                hintText = hintLookup.invoke(null, hintArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A static factory builds the hint pane from the text, the platform's medium font and
            // the three pieces of htmlKey.
            Object[] htmlArgs = ReflectionBridge.pack(hintText, JBFont.medium(), htmlHigh, (short) htmlMid,
                    (short) htmlLow);
            Method htmlFactory = ReflectionBridge.lookupMethod(5678367638235288434L, key);
            JEditorPane rejectPanel;
            try {
                rejectPanel = (JEditorPane) htmlFactory.invoke(null, htmlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // BrowserHyperlinkListener opens activated links from the hint in the browser.
            rejectPanel.addHyperlinkListener(new BrowserHyperlinkListener());
            Object[] clientArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(5627058020854209276L,
                    key).get(null), clientKey);
            Method clientGetter = ReflectionBridge.lookupMethod(5734394958168796131L, key);
            Object client;
            try {
                client = clientGetter.invoke(model, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientPanelComponent clientPanelComponent = new ClientPanelComponent(componentKey, (ClientInfo) client);
            // ParallelGroup.addGroup returns the group it was called on, so rowGroup is hgroup
            // itself and the hint row becomes another alternative of the same leading-aligned
            // group.
            GroupLayout.ParallelGroup rowGroup = hgroup.addGroup(layout.createSequentialGroup().addComponent(checkBox)
                    .addComponent(clientPanelComponent));
            GroupLayout.SequentialGroup hintGroup = layout.createSequentialGroup();
            // Worked case for the indent: an offset of 22 at scale 1.0 and a pane left inset of 2
            // give a gap of 20, so the hint text starts 22 pixels from the left edge.
            Object[] offsetArgs = ReflectionBridge.pack(checkBox, offsetHigh, (short) offsetMid, (short) offsetLow);
            Method offsetGetter = ReflectionBridge.lookupMethod(5327776931770295351L, key);
            int offset;
            try {
                offset = (Integer) offsetGetter.invoke(null, offsetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Indents the hint so that it lines up with the checkbox text.
            rowGroup.addGroup(hintGroup.addGap(JBUI.scale(offset) - rejectPanel.getInsets().left)
                    .addComponent(rejectPanel));
            // Vertically: a 14-pixel gap before the row, the check box and client component
            // aligned on their text baseline, a 1-pixel gap, then the hint; at scale 2.0 the gaps
            // become 28 and 2.
            vgroup.addGap(JBUI.scale(14))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(clientPanelComponent)).addGap(JBUI.scale(1)).addComponent(rejectPanel);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the horizontal position at which a check box's text starts, used to indent content
     * under it. On the nonzero-flag path a null check box is reported with code 13, a Darcula UI
     * answers with the x of its text rectangle, and any other UI gives 28.
     */
    private static int getTextOffset(@NotNull JCheckBox checkbox, int id, short x, short y) {
        try {
            // Recombines the split key: id fills bits 32 to 63, x bits 16 to 31 and y bits 0 to
            // 15; shifting each short left by 48 first drops its sign extension.
            long key = (long) id << 32 | (long) x << 48 >>> 32 | (long) y << 48 >>> 48;
            int flag = FlowFlags.secondary();
            JCheckBox current;
            checked: {
                argumentPresent: {
                    try {
                        current = checkbox;
                        if (flag == 0) {
                            break checked;
                        }
                        if (current != null) {
                            break argumentPresent;
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                    try {
                        Object[] failArgs = ReflectionBridge.pack(13);
                        Method fail = ReflectionBridge.lookupMethod(2129723027274865995L, key);
                        try {
                            fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
                current = checkbox;
            }
            // getUI returns the look-and-feel delegate; only DarculaCheckBoxUI is asked for
            // getTextRect, hence the instanceof test here and the cast at the end.
            ButtonUI ui = current.getUI();
            try {
                int offset = ui instanceof DarculaCheckBoxUI ? 1 : 0;
                if (flag == 0) {
                    return offset;
                }
                if (offset == 0) {
                    offset = 28;
                    return offset;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // Reached only when offset is 1, that is when the UI is a DarculaCheckBoxUI, so the
            // cast matches the test above.
            return ((DarculaCheckBoxUI) ui).getTextRect(checkbox).x;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Appends one check box row, bound both ways to a model value, with a client component beside
     * it to the shared groups; unlike layoutCheckBoxGroup it adds no hint and leads with a 3-pixel
     * gap. Codes 14 to 18 report nulls.
     */
    private static void layoutCheckBoxLine(@NotNull int id, @NotNull AccessModel model, @NotNull short x,
            @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup hgroup, short y,
            @NotNull GroupLayout.SequentialGroup vgroup, @NotNull ClientInfo clientInfo) {
        try {
            // Same recombination as in getTextOffset: id, x and y return to bits 32 to 63, 16 to
            // 31 and 0 to 15.
            long key = (long) id << 32 | (long) x << 48 >>> 32 | (long) y << 48 >>> 48;
            long textKey = key ^ 0x7e1bf65909acL;
            long checkBoxKey = key ^ 0x58fc69c4d8e2L;
            long selectedKey = key ^ 0x2e8df4916428L;
            long componentKey = key ^ 0x7903a1af8c1L;
            try {
                if (model == null) {
                    Object[] failArgs = ReflectionBridge.pack(14);
                    Method fail = ReflectionBridge.lookupMethod(-6354796115929815286L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                // Each of these checks is gated by the sign of a different key piece: layout when
                // id is non-negative, hgroup when x is non-negative, vgroup when y is at most
                // zero.
                if (id >= 0 && layout == null) {
                    Object[] failArgs = ReflectionBridge.pack(15);
                    Method fail = ReflectionBridge.lookupMethod(-6354796115929815286L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                if (x >= 0 && hgroup == null) {
                    Object[] failArgs = ReflectionBridge.pack(16);
                    Method fail = ReflectionBridge.lookupMethod(-6354796115929815286L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                if (y <= 0 && vgroup == null) {
                    Object[] failArgs = ReflectionBridge.pack(17);
                    Method fail = ReflectionBridge.lookupMethod(-6354796115929815286L, key);
                    try {
                        fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object current;
            loaded: {
                try {
                    current = clientInfo;
                    // For a negative y, clientInfo is null-checked with code 18 and current then
                    // becomes the check box text from the static lookup.
                    if (y >= 0) {
                        break loaded;
                    }
                    if (current == null) {
                        Object[] failArgs = ReflectionBridge.pack(18);
                        Method fail = ReflectionBridge.lookupMethod(-6354796115929815286L, key);
                        try {
                            fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                Object[] textArgs = ReflectionBridge.pack(textKey,
                        decodeString3(-67763190 + -(char) -13746, 67763190 + (char) -14321, (int) key), new Object[0]);
                Method textLookup = ReflectionBridge.lookupMethod(-6724487192579662058L, key);
                try {
                    current = textLookup.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String checkBoxText = (String) current;
            // As in layoutCheckBoxGroup, appending an empty string turns a null text into the
            // literal "null".
            Object[] checkBoxArgs = ReflectionBridge.pack(checkBoxKey, checkBoxText + "");
            Method checkBoxFactory = ReflectionBridge.lookupMethod(-6815753845879897033L, key);
            JCheckBox checkBox;
            try {
                checkBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Model to view: the consumer copies the Boolean the model pushes into the check box.
            Object[] selectedArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(-6906156691729350344L,
                    key).get(null), selectedKey, (Consumer<Boolean>) b -> checkBox.setSelected(b));
            Method selectedBinding = ReflectionBridge.lookupMethod(-6798673754661555349L, key);
            try {
                selectedBinding.invoke(model, selectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // View to model: only user actions arrive here, since setSelected fires no
            // ActionEvent, so the binding above cannot loop.
            checkBox.addActionListener(event -> {
                try {
                    long listenerKey = 74231956998144L;
                    Object[] updateArgs = ReflectionBridge.pack(ReflectionBridge.lookupField(-8365972147034772746L,
                            listenerKey).get(null), listenerKey ^ 0x4da6c270ff63L, Boolean.valueOf(checkBox.isSelected()));
                    Method update = ReflectionBridge.lookupMethod(-8473058696546729172L, listenerKey);
                    try {
                        update.invoke(model, updateArgs);
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            });
            // Uses the clientInfo argument directly, so the row shows the client info the caller
            // already fetched.
            ClientPanelComponent clientPanelComponent = new ClientPanelComponent(componentKey, clientInfo);
            hgroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(clientPanelComponent));
            // The row is aligned on the text baseline and preceded by a 3-pixel scaled gap,
            // tighter than the 14 pixels used before the first group.
            vgroup.addGap(JBUI.scale(3))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(clientPanelComponent));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds the error for a null argument or result from the string table and throws it.
    private static void failWithMessage(int flag) {
        // Fixed key used for every table lookup in this method, independent of any caller's key.
        long key = 22813319739121L;
        int flowState = FlowFlags.primary();
        String format;
        // Codes 1, 4 and 8, the null-result checks packed in this class, share one format; every
        // argument check uses the other.
        switch (flag) {
            case 1:
            case 4:
            case 8:
                format = decodeString3(1546494930 + (char) -30541, -1546494930 + -(char) -9432, (int) key);
                break;
            default:
                format = decodeString3(1546494930 + (char) -30544, 1546494930 + (char) -31713, (int) key);
                break;
        }
        // With flowState 0 the array holds two slots for the null-result codes and three for the
        // rest.
        int size;
        if (flowState != 0) {
            size = flag;
        } else {
            switch (flag) {
                case 1:
                case 4:
                case 8:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] parameters = new Object[size];
        // First slot, chosen per code; codes 10 and 15 share a value, as do 11 and 16 and 12 and
        // 17, matching the layout, hgroup and vgroup checks repeated in the two layout methods.
        if (flowState == 0) {
            switch (flag) {
                case 1:
                case 4:
                case 8:
                    parameters[0] = decodeString3(1546494930 + (char) -30539, 1546494930 + (char) -27325, (int) key);
                    break;
                case 2:
                    parameters[0] = decodeString3(1546494930 + (char) -30540, 1546494930 + (char) -23946, (int) key);
                    break;
                case 3:
                    parameters[0] = decodeString3(1546494930 + (char) -30521, 1546494930 + (char) -20568, (int) key);
                    break;
                case 7:
                    parameters[0] = decodeString3(1546494930 + (char) -30522, -1546494930 + -(char) -31809, (int) key);
                    break;
                case 10:
                case 15:
                    parameters[0] = decodeString3(1546494930 + (char) -30519, 1546494930 + (char) -15091, (int) key);
                    break;
                case 11:
                case 16:
                    parameters[0] = decodeString3(1546494930 + (char) -30520, -1546494930 + -(char) -21822, (int) key);
                    break;
                case 12:
                case 17:
                    parameters[0] = decodeString3(1546494930 + (char) -30517, 1546494930 + (char) -27722, (int) key);
                    break;
                case 13:
                    parameters[0] = decodeString3(1546494930 + (char) -30518, 1546494930 + (char) -12710, (int) key);
                    break;
                case 18:
                    parameters[0] = decodeString3(1546494930 + (char) -30515, -1546494930 + -(char) -11305, (int) key);
                    break;
                default:
                    parameters[0] = decodeString3(1546494930 + (char) -30542, 1546494930 + 32236, (int) key);
                    break;
            }
        }
        // With flowState 0 every case breaks, so codes 1, 4 and 8 each get their own second value
        // and every other code the default one.
        switch (flag) {
            default:
                parameters[1] = decodeString3(1546494930 + (char) -30516, 1546494930 + (char) -15141, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 1:
                parameters[1] = decodeString3(1546494930 + (char) -30529, -1546494930 + -(char) -28803, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 4:
                parameters[1] = decodeString3(1546494930 + (char) -30530, 1546494930 + (char) -25690, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 8:
                parameters[1] = decodeString3(1546494930 + (char) -30527, -1546494930 + -(char) -24532, (int) key);
        }
        // Among codes 0 to 18 only code 0 reaches this default; codes 1, 4 and 8 break without
        // writing slot 2, which their two-slot array lacks.
        switch (flag) {
            default:
                parameters[2] = decodeString3(1546494930 + (char) -30528, -1546494930 + -(char) -10370, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 1:
            case 4:
            case 8:
                if (flowState == 0) {
                    break;
                }
            case 2:
            case 3:
                parameters[2] = decodeString3(1546494930 + (char) -30525, -1546494930 + -(char) -9941, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 5:
                parameters[2] = decodeString3(1546494930 + (char) -30526, -1546494930 + -(char) -28238, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 6:
            case 7:
                parameters[2] = decodeString3(1546494930 + (char) -30523, -1546494930 + -(char) -15253, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 9:
            case 10:
            case 11:
            case 12:
                // Codes 9 to 12 share this third value, as do codes 14 to 18 further down,
                // grouping the checks of each layout method.
                parameters[2] = decodeString3(1546494930 + (char) -30524, -1546494930 + -(char) -18703, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 13:
                parameters[2] = decodeString3(1546494930 + (char) -30505, -1546494930 + -(char) -31021, (int) key);
                if (flowState == 0) {
                    break;
                }
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                parameters[2] = decodeString3(1546494930 + (char) -30506, -1546494930 - 32118, (int) key);
        }
        // Worked case for code 7: the argument-check format, three slots filled from case 7, the
        // default second value and the case 6/7 third value, ending in an
        // IllegalArgumentException.
        String message = String.format(format, parameters);
        RuntimeException error;
        // The null-result codes become IllegalStateException; every other code becomes
        // IllegalArgumentException.
        switch (flag) {
            case 1:
            case 4:
            case 8:
                error = new IllegalStateException(message);
                break;
            default:
                error = new IllegalArgumentException(message);
                break;
        }
        throw error;
    }

    /**
     * Returns its argument unchanged, so throw passThrough(e) rethrows the same exception.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decrypts one entry of the string table on first use and caches it.
    private static String decodeString3(int indexKey, int valueKey, int callKey) {
        // Only the low 16 bits select the slot, and the result must be below 34; for instance a
        // combined value of 0x12340005 selects slot 5. Because callKey is mixed in, the same
        // constants reach different slots under different keys.
        int index = (indexKey ^ callKey ^ 0xffff9a78) & 0xffff;
        if (decodedStrings4[index] == null) {
            char[] chars = encodedStrings3[index].toCharArray();
            int seed;
            // The low byte of the first scrambled char selects a seed from a fixed 256-entry
            // table; that first char is then decoded along with the rest.
            switch (chars[0] & 0xff) {
                case 0: seed = 33; break;
                case 1: seed = 242; break;
                case 2: seed = 156; break;
                case 3: seed = 245; break;
                case 4: seed = 40; break;
                case 5: seed = 241; break;
                case 6: seed = 9; break;
                case 7: seed = 47; break;
                case 8: seed = 34; break;
                case 9: seed = 126; break;
                case 10: seed = 88; break;
                case 11: seed = 136; break;
                case 12: seed = 57; break;
                case 13: seed = 234; break;
                case 14: seed = 238; break;
                case 15: seed = 54; break;
                case 16: seed = 165; break;
                case 17: seed = 56; break;
                case 18: seed = 94; break;
                case 19: seed = 25; break;
                case 20: seed = 122; break;
                case 21: seed = 206; break;
                case 22: seed = 81; break;
                case 23: seed = 184; break;
                case 24: seed = 222; break;
                case 25: seed = 228; break;
                case 26: seed = 175; break;
                case 27: seed = 6; break;
                case 28: seed = 193; break;
                case 29: seed = 106; break;
                case 30: seed = 61; break;
                case 31: seed = 139; break;
                case 32: seed = 209; break;
                case 33: seed = 10; break;
                case 34: seed = 253; break;
                case 35: seed = 250; break;
                case 36: seed = 119; break;
                case 37: seed = 42; break;
                case 38: seed = 21; break;
                case 39: seed = 237; break;
                case 40: seed = 185; break;
                case 41: seed = 18; break;
                case 42: seed = 48; break;
                case 43: seed = 23; break;
                case 44: seed = 187; break;
                case 45: seed = 138; break;
                case 46: seed = 80; break;
                case 47: seed = 1; break;
                case 48: seed = 146; break;
                case 49: seed = 78; break;
                case 50: seed = 92; break;
                case 51: seed = 43; break;
                case 52: seed = 62; break;
                case 53: seed = 152; break;
                case 54: seed = 128; break;
                case 55: seed = 111; break;
                case 56: seed = 74; break;
                case 57: seed = 211; break;
                case 58: seed = 91; break;
                case 59: seed = 219; break;
                case 60: seed = 97; break;
                case 61: seed = 201; break;
                case 62: seed = 220; break;
                case 63: seed = 70; break;
                case 64: seed = 28; break;
                case 65: seed = 98; break;
                case 66: seed = 127; break;
                case 67: seed = 45; break;
                case 68: seed = 124; break;
                case 69: seed = 105; break;
                case 70: seed = 3; break;
                case 71: seed = 153; break;
                case 72: seed = 75; break;
                case 73: seed = 22; break;
                case 74: seed = 85; break;
                case 75: seed = 188; break;
                case 76: seed = 252; break;
                case 77: seed = 5; break;
                case 78: seed = 125; break;
                case 79: seed = 100; break;
                case 80: seed = 77; break;
                case 81: seed = 11; break;
                case 82: seed = 174; break;
                case 83: seed = 87; break;
                case 84: seed = 58; break;
                case 85: seed = 225; break;
                case 86: seed = 68; break;
                case 87: seed = 141; break;
                case 88: seed = 26; break;
                case 89: seed = 233; break;
                case 90: seed = 7; break;
                case 91: seed = 202; break;
                case 92: seed = 102; break;
                case 93: seed = 217; break;
                case 94: seed = 142; break;
                case 95: seed = 69; break;
                case 96: seed = 120; break;
                case 97: seed = 179; break;
                case 98: seed = 134; break;
                case 99: seed = 93; break;
                case 100: seed = 14; break;
                case 101: seed = 132; break;
                case 102: seed = 55; break;
                case 103: seed = 46; break;
                case 104: seed = 232; break;
                case 105: seed = 24; break;
                case 106: seed = 230; break;
                case 107: seed = 110; break;
                case 108: seed = 192; break;
                case 109: seed = 240; break;
                case 110: seed = 231; break;
                case 111: seed = 4; break;
                case 112: seed = 86; break;
                case 113: seed = 236; break;
                case 114: seed = 235; break;
                case 115: seed = 137; break;
                case 116: seed = 195; break;
                case 117: seed = 183; break;
                case 118: seed = 35; break;
                case 119: seed = 112; break;
                case 120: seed = 59; break;
                case 121: seed = 177; break;
                case 122: seed = 104; break;
                case 123: seed = 72; break;
                case 124: seed = 246; break;
                case 125: seed = 213; break;
                case 126: seed = 117; break;
                case 127: seed = 148; break;
                case 128: seed = 178; break;
                case 129: seed = 224; break;
                case 130: seed = 205; break;
                case 131: seed = 194; break;
                case 132: seed = 73; break;
                case 133: seed = 181; break;
                case 134: seed = 38; break;
                case 135: seed = 223; break;
                case 136: seed = 162; break;
                case 137: seed = 60; break;
                case 138: seed = 170; break;
                case 139: seed = 95; break;
                case 140: seed = 203; break;
                case 141: seed = 144; break;
                case 142: seed = 221; break;
                case 143: seed = 159; break;
                case 144: seed = 36; break;
                case 145: seed = 121; break;
                case 146: seed = 114; break;
                case 147: seed = 135; break;
                case 148: seed = 198; break;
                case 149: seed = 190; break;
                case 150: seed = 113; break;
                case 151: seed = 29; break;
                case 152: seed = 158; break;
                case 153: seed = 65; break;
                case 154: seed = 199; break;
                case 155: seed = 37; break;
                case 156: seed = 64; break;
                case 157: seed = 140; break;
                case 158: seed = 226; break;
                case 159: seed = 227; break;
                case 160: seed = 39; break;
                case 161: seed = 30; break;
                case 162: seed = 2; break;
                case 163: seed = 49; break;
                case 164: seed = 83; break;
                case 165: seed = 208; break;
                case 166: seed = 90; break;
                case 167: seed = 130; break;
                case 168: seed = 214; break;
                case 169: seed = 167; break;
                case 170: seed = 166; break;
                case 171: seed = 172; break;
                case 172: seed = 19; break;
                case 173: seed = 17; break;
                case 174: seed = 210; break;
                case 175: seed = 189; break;
                case 176: seed = 243; break;
                case 177: seed = 67; break;
                case 178: seed = 180; break;
                case 179: seed = 96; break;
                case 180: seed = 71; break;
                case 181: seed = 109; break;
                case 182: seed = 116; break;
                case 183: seed = 101; break;
                case 184: seed = 164; break;
                case 185: seed = 89; break;
                case 186: seed = 173; break;
                case 187: seed = 191; break;
                case 188: seed = 155; break;
                case 189: seed = 76; break;
                case 190: seed = 79; break;
                case 191: seed = 176; break;
                case 192: seed = 161; break;
                case 193: seed = 168; break;
                case 194: seed = 12; break;
                case 195: seed = 248; break;
                case 196: seed = 15; break;
                case 197: seed = 52; break;
                case 198: seed = 41; break;
                case 199: seed = 129; break;
                case 200: seed = 118; break;
                case 201: seed = 107; break;
                case 202: seed = 32; break;
                case 203: seed = 239; break;
                case 204: seed = 27; break;
                case 205: seed = 99; break;
                case 206: seed = 247; break;
                case 207: seed = 255; break;
                case 208: seed = 229; break;
                case 209: seed = 249; break;
                case 210: seed = 186; break;
                case 211: seed = 16; break;
                case 212: seed = 53; break;
                case 213: seed = 123; break;
                case 214: seed = 163; break;
                case 215: seed = 150; break;
                case 216: seed = 244; break;
                case 217: seed = 133; break;
                case 218: seed = 66; break;
                case 219: seed = 160; break;
                case 220: seed = 157; break;
                case 221: seed = 215; break;
                case 222: seed = 145; break;
                case 223: seed = 212; break;
                case 224: seed = 154; break;
                case 225: seed = 8; break;
                case 226: seed = 151; break;
                case 227: seed = 196; break;
                case 228: seed = 147; break;
                case 229: seed = 143; break;
                case 230: seed = 0; break;
                case 231: seed = 251; break;
                case 232: seed = 207; break;
                case 233: seed = 44; break;
                case 234: seed = 197; break;
                case 235: seed = 171; break;
                case 236: seed = 204; break;
                case 237: seed = 63; break;
                case 238: seed = 31; break;
                case 239: seed = 216; break;
                case 240: seed = 103; break;
                case 241: seed = 51; break;
                case 242: seed = 169; break;
                case 243: seed = 131; break;
                case 244: seed = 108; break;
                case 245: seed = 254; break;
                case 246: seed = 50; break;
                case 247: seed = 82; break;
                case 248: seed = 218; break;
                case 249: seed = 13; break;
                case 250: seed = 115; break;
                case 251: seed = 182; break;
                case 252: seed = 84; break;
                case 253: seed = 20; break;
                case 254: seed = 200; break;
                default: seed = 149; break;
            }
            // valueKey ^ callKey supplies two start bytes: the low byte for even positions and the
            // next byte for odd positions.
            int mixed = valueKey ^ callKey;
            // The subtraction wraps into 0 to 255: a low byte of 10 with seed 30 gives -20, which
            // becomes 236.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate key streams, each updated after every char it
            // decodes.
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits, then mixed with the char just
                    // decoded, so each step depends on the previous output: a key of 1 rotates to
                    // 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // The decoded string is interned and cached, so later calls for the same index return
            // it without decoding again.
            decodedStrings4[index] = new String(chars).intern();
        }
        return decodedStrings4[index];
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked or not, is thrown
     * as it is; the RuntimeException return type lets callers write throw sneakyThrow(x), and the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
