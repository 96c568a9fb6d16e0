/*
 * Builds a Swing panel that stacks two components read from itself in a two-row GroupLayout, and
 * keeps two sub-components in step with callbacks handed to a stored Cx. The constructor creates a
 * left and a right JComponent through static factory Methods and sets borders and the layout. It
 * then invokes two setup Methods on this before the layout groups receive their components.
 * rebuildActions and rebuildRightPanel each pass a Consumer to the stored Cx, and that Consumer
 * clears and refills a component whenever it is called. Text for messages and properties comes
 * lazily from decode, and every reflective failure is unwrapped and rethrown as-is by rethrow.
 */
package com.intellij.ide.C.C.d;

import com.intellij.icons.AllIcons;
import com.intellij.ide.C.C.C.Cx;
import com.intellij.ide.C.C.C4;
import com.intellij.ide.C.C.CE;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Generic over a Cx subtype, which it passes on to CY, and implements o. Nearly every member it
 * touches is reached through Method objects from a.d or objects read with get from a.c, selected
 * by long constants. Renaming, reordering or retyping members here therefore cannot be checked by
 * the compiler and fails only at runtime.
 */
class Ce<T extends Cx> extends CY<T> implements o {
    /**
     * Holds the handler passed to the constructor. It is assigned once there, after the null check
     * for that argument, and is final so it is never replaced.
     */
    @NotNull
    private final C4 myLicenseActionHandler;
    /**
     * Result of the first static factory call in the constructor. The reflective result is cast to
     * JComponent, so a factory returning any other type fails with ClassCastException, which
     * rethrow passes on unchanged.
     */
    @NotNull
    private final JComponent myLeftPanel;
    /**
     * Result of the second static factory call in the constructor, cast and checked the same way
     * as the left component.
     */
    @NotNull
    private final JComponent myRightPanel;
    /**
     * Created by Disposer.newDisposable in the constructor, so this panel owns a disposable root
     * of its own for as long as it lives.
     */
    @NotNull
    private final Disposable myDisposable;
    /**
     * Filled once by the static initializer and only read afterwards; decode takes its source text
     * for slot n from here.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings, with the same length and indices. A null slot means the
     * entry has not been decoded yet, and decode fills it on the first request.
     */
    private static final String[] decodedStrings;

    // Unpacks the encrypted string table from two length-prefixed blobs.
    static {
        // Eleven slots, the same length as decodedStrings, so an index computed by decode refers
        // to the same entry in both arrays.
        String[] strings = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first part of the first blob. The lengths of later parts come from the
        // blob itself, from the char that follows each part.
        char partLength = (char) 11;
        int index = -1;
        // mask is XORed with the per-position salt, so the same seven salts yield different keys
        // for the first blob (mask 14) and the second (mask 62).
        int mask = 14;
        boolean secondBlob = false;
        while (true) {
            // The pre-increment steps past the length char, so the substring starts on the first
            // char of the part. On the first pass it moves index from -1 to 0.
            index++;
            char[] chars = packed.substring(index, index + partLength).toCharArray();
            int pos = 0;
            do {
                int salt;
                // The salt repeats with period seven over positions within one part, and pos
                // restarts at zero for each part, so the pattern does not carry across parts.
                switch (pos % 7) {
                    case 0:
                        salt = 58;
                        break;
                    case 1:
                        salt = 14;
                        break;
                    case 2:
                        salt = 112;
                        break;
                    case 3:
                        salt = 67;
                        break;
                    case 4:
                        salt = 89;
                        break;
                    case 5:
                        salt = 83;
                        break;
                    default:
                        salt = 54;
                        break;
                }
                // Each char is XORed with mask ^ salt. XOR with the same value is its own inverse,
                // so the stored text and its restored form differ only by this one step.
                chars[pos] = (char) (chars[pos] ^ (mask ^ salt));
                pos++;
            } while (pos < chars.length);
            // Parts are stored in the order met, first blob then second, with count rising by one
            // per part. Interning lets equal entries share one String instance.
            strings[count++] = new String(chars).intern();
            // Moves index onto the char holding the next part's length. A position at or past
            // packedLength means the current blob is used up.
            index += partLength;
            if (index < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            // The second time a blob runs out, the loop ends. The first time, the state below is
            // reset for the second blob instead.
            if (secondBlob) {
                break;
            }
            packed = "";
            packedLength = "".length();
            // The second blob starts with length 18, mask 62 and index -1, so the pre-increment
            // again lands on position zero.
            partLength = (char) 18;
            index = -1;
            mask = 62;
            secondBlob = true;
        }
        encodedStrings = strings;
        // All slots start null. Entries are decoded only when decode first asks for them, not
        // here.
        decodedStrings = new String[11];
    }

    /**
     * Each per-call value (the super argument and every argument array) is key XORed with a fixed
     * constant, so callers must pass the key the rest of the program expects. The marker and the
     * handler must both be non-null.
     */
    Ce(@NotNull final Cx marker, @NotNull final C4 licenseActionHandler, long key) throws IllegalAccessException {
        // The first super argument is a CE read with get(null), a static read. The third is key
        // XORed with a constant, so the superclass receives a value derived from key rather than
        // key itself.
        super((CE) com.jetbrains.codeWithMe.model.a.c(-6370828804531903197L, key).get(null), marker,
                key ^ 0x16e4eca2b270L);
        // @NotNull alone does not stop nulls at runtime. These checks go through throwError, index
        // 0 for the marker and 1 for the handler, and both end in IllegalArgumentException.
        if (marker == null) {
            throwError(0);
        }
        if (licenseActionHandler == null) {
            throwError(1);
        }
        // From here on, any Throwable, checked or not, leaves the constructor unchanged through
        // rethrow, even though the signature only declares IllegalAccessException.
        try {
            Object[] leftArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x3391601300abL);
            Method leftFactory = com.jetbrains.codeWithMe.model.a.d(-6413809612107583825L, key);
            JComponent left;
            try {
                // A null receiver means the factory must be static. Method.invoke wraps whatever
                // the factory throws in InvocationTargetException, and the catch below unwraps it.
                left = (JComponent) leftFactory.invoke(null, leftArgs);
            } catch (InvocationTargetException e) {
                // Throwing the target instead of the wrapper keeps the factory's own exception
                // type for the outer catch and for callers.
                throw e.getTargetException();
            }
            myLeftPanel = left;
            Object[] rightArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x166be15e3281L);
            Method rightFactory = com.jetbrains.codeWithMe.model.a.d(-6413742633554569718L, key);
            JComponent right;
            try {
                right = (JComponent) rightFactory.invoke(null, rightArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            myRightPanel = right;
            // Set before the two setup invocations, together with the other final fields, so
            // anything those reflective calls read from this is already assigned.
            myDisposable = Disposer.newDisposable();
            myLicenseActionHandler = licenseActionHandler;
            ((JComponent) com.jetbrains.codeWithMe.model.a.c(-6413845087739072222L, key).get(this))
                    .setBorder(JBUI.Borders.empty(8, 40, 0, 40));
            ((JComponent) com.jetbrains.codeWithMe.model.a.c(-6414757939313322671L, key).get(this))
                    .setBorder(JBUI.Borders.empty(0, 4));
            // The panel itself uses GroupLayout. Both sequential groups are installed now and
            // filled later, which works because GroupLayout resolves its groups only when it lays
            // out.
            GroupLayout layout = new GroupLayout(this);
            setLayout(layout);
            GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            // The two setup Methods are invoked on this after the borders and layout exist and
            // before any component joins the groups. Each gets its own argument array derived from
            // key.
            Object[] firstSetupArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x266dc40342f1L);
            Method firstSetup = com.jetbrains.codeWithMe.model.a.d(-6414695201676662435L, key);
            try {
                firstSetup.invoke(this, firstSetupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondSetupArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x14ce74c58561L);
            Method secondSetup = com.jetbrains.codeWithMe.model.a.d(-6414647943200057497L, key);
            try {
                secondSetup.invoke(this, secondSetupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Horizontal axis: a scaled 4-pixel gap, a leading-aligned parallel group holding both
            // components in one column, then another 4-pixel gap. Both components therefore share
            // the same left edge.
            horizontal.addGap(JBUI.scale(4))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent((JComponent) com.jetbrains.codeWithMe.model.a.c(-6413845087739072222L, key)
                                    .get(this))
                            .addComponent((JComponent) com.jetbrains.codeWithMe.model.a.c(-6414757939313322671L, key)
                                    .get(this)))
                    .addGap(JBUI.scale(4));
            // The vertical axis stacks the same two components. The first has default minimum and
            // preferred sizes and a maximum of PREFERRED_SIZE, so it never grows taller than it
            // wants. The second uses defaults and absorbs the remaining height.
            vertical.addComponent((JComponent) com.jetbrains.codeWithMe.model.a.c(-6413845087739072222L, key).get(this),
                            -1, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent((JComponent) com.jetbrains.codeWithMe.model.a.c(-6414757939313322671L, key).get(this));
        } catch (final Throwable thrown) {
            // rethrow never returns. The throw keyword tells the compiler this catch ends the
            // constructor, which it needs to accept that the final fields are definitely assigned.
            throw rethrow(thrown);
        }
    }

    /**
     * Overrides d with an empty body, so calling it on this panel has no effect whatever the
     * arguments.
     */
    @Override
    void d(int value, short first, short second) {}

    /**
     * Disposes the Disposable read from this instance first, then lets Swing detach the component
     * through super.removeNotify. If disposal throws, super.removeNotify is skipped and the
     * Throwable propagates unchanged.
     */
    @Override
    public void removeNotify() {
        try {
            // Uses fixed constants instead of a caller's key, so this lookup does not depend on
            // any key passed to other members.
            Disposer.dispose((Disposable) com.jetbrains.codeWithMe.model.a.c(2310267793383826439L, 91757987898339L)
                    .get(this));
            super.removeNotify();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the Cx stored in this and invokes a Method on it with an argument array from key ^
     * constant. Any failure, including the target's own exception unwrapped from
     * InvocationTargetException, leaves through rethrow unchanged.
     */
    @Override
    public void C_3(long key) {
        try {
            long argsKey = key ^ 0x56032e773ec6L;
            Cx marker = (Cx) com.jetbrains.codeWithMe.model.a.c(-7582101805160991037L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.a.a(argsKey);
            Method method = com.jetbrains.codeWithMe.model.a.d(-7495880899061511144L, key);
            try {
                method.invoke(marker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a panel through a static factory. The key's sign and a flag from F.C then decide
     * whether the panel is returned at once, hidden and returned, or returned only after a further
     * static invocation.
     */
    @NotNull
    private static JComponent createContentPanel(long key) {
        try {
            long argsKey = key ^ 0x6929b5f45491L;
            // The flag is read once, before the factory runs, and the branch below uses that
            // value.
            int flag = F.C();
            Object[] args = com.jetbrains.codeWithMe.model.a.a(argsKey);
            Method factory = com.jetbrains.codeWithMe.model.a.d(-6402289832683775456L, key);
            JBPanel<?> panel;
            try {
                panel = (JBPanel<?>) factory.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int errorIndex;
            try {
                // A negative key skips every check. For example, key -1 returns the freshly built
                // panel untouched, even if it is null.
                if (key < 0L) {
                    return panel;
                }
                errorIndex = 0;
                // With a non-negative key and flag 0, the panel is hidden before it is returned,
                // so the caller must make it visible.
                if (flag == 0) {
                    panel.setVisible(false);
                    if (panel != null) {
                        return panel;
                    }
                    errorIndex = 2;
                }
            } catch (IllegalArgumentException e) {
                // passThrough returns the same exception, so this rethrows it unchanged, and it
                // then passes the outer catch and rethrow without change.
                throw passThrough(e);
            }
            // Reached with a non-negative key and a non-zero flag. errorMethod is invoked
            // statically with an array built from errorIndex, and if it returns normally the panel
            // is still returned.
            Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(errorIndex);
            Method errorMethod = com.jetbrains.codeWithMe.model.a.d(-6462471669315764662L, key);
            try {
                errorMethod.invoke(null, errorArgs);
                return panel;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Hands a Consumer<Runnable> to the stored Cx through a reflective invocation. Each call of
     * the consumer rebuilds a component read from this from scratch, so repeated calls replace its
     * content rather than add to it.
     */
    private void rebuildActions(long key) {
        try {
            long argsKey = key ^ 0x27bc03222001L;
            Cx marker = (Cx) com.jetbrains.codeWithMe.model.a.c(-1909943226868791941L, key).get(this);
            // The argument array is a statically read value, then argsKey, then the consumer, in
            // that order, so the invoked Method's parameters must follow the same order.
            Object[] args = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(-1918015942993748982L,
                    key).get(null), argsKey, (Consumer<Runnable>) runnable -> {
                try {
                    // The lambda uses its own fixed key instead of the outer key, so its lookups
                    // are the same whatever key rebuildActions received.
                    long innerKey = 107773602398394L;
                    long messageKey = innerKey ^ 0x20200d1a2ad8L;
                    long buttonKey = innerKey ^ 0x10f4d2ff5721L;
                    int flag = F.C();
                    ((JComponent) com.jetbrains.codeWithMe.model.a.c(-8984398990747462514L, innerKey).get(this))
                            .removeAll();
                    // The component was just emptied by removeAll, so a new GroupLayout is built
                    // for it; reusing the old one would keep references to removed buttons. Every
                    // path then ends with revalidate and repaint so Swing re-lays out and redraws
                    // it.
                    GroupLayout layout = new GroupLayout(
                            (JComponent) com.jetbrains.codeWithMe.model.a.c(-8984398990747462514L, innerKey).get(this));
                    ((JComponent) com.jetbrains.codeWithMe.model.a.c(-8984398990747462514L, innerKey).get(this))
                            .setLayout(layout);
                    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
                    layout.setHorizontalGroup(horizontal);
                    layout.setVerticalGroup(vertical);
                    // The component is hidden and left empty only when the flag is 0 and the
                    // runnable is null. Every other combination builds a button.
                    if (flag == 0 && runnable == null) {
                        ((JComponent) com.jetbrains.codeWithMe.model.a.c(-8984398990747462514L, innerKey).get(this))
                                .setVisible(false);
                    } else {
                        // With flag 0, the component is shown again before the button is added,
                        // undoing a hide left by an earlier call.
                        if (flag == 0) {
                            ((JComponent) com.jetbrains.codeWithMe.model.a.c(-8984398990747462514L, innerKey).get(this))
                                    .setVisible(true);
                        }
                        // The button text comes from a static Method invoked with a decoded string
                        // and an empty Object array. Its result is then passed to a factory
                        // invoked on this.
                        Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(messageKey,
                                decode(11927370 + 17561, 11927370 + 17962, (int) innerKey), new Object[0]);
                        Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-9090079628170412958L, innerKey);
                        Object message;
                        try {
                            message = messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] buttonArgs = com.jetbrains.codeWithMe.model.a.a(buttonKey, message);
                        Method buttonFactory = com.jetbrains.codeWithMe.model.a.d(-8970387656845101213L, innerKey);
                        JButton button;
                        try {
                            button = (JButton) buttonFactory.invoke(this, buttonArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Sets a client property, whose key comes from decode, to a JBColor whose
                        // first value applies under light themes and second under dark themes.
                        button.putClientProperty(decode(11927370 + 17560, -11927370 - 8577, (int) innerKey),
                                new JBColor(671088640, 872415231));
                        button.setIcon(AllIcons.Actions.Back);
                        // The listener captures this call's runnable. Each rebuild removes the
                        // previous button, so only the latest runnable can be triggered.
                        button.addActionListener(event -> runnable.run());
                        horizontal.addComponent(button);
                        vertical.addComponent(button);
                        // With a non-zero flag, the button is still added to the layout but the
                        // whole component ends up hidden.
                        if (flag != 0) {
                            ((JComponent) com.jetbrains.codeWithMe.model.a.c(-8984398990747462514L, innerKey).get(this))
                                    .setVisible(false);
                        }
                    }
                    ((JComponent) com.jetbrains.codeWithMe.model.a.c(-8984398990747462514L, innerKey).get(this))
                            .revalidate();
                    ((JComponent) com.jetbrains.codeWithMe.model.a.c(-8984398990747462514L, innerKey).get(this))
                            .repaint();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // The consumer is only handed over here. It runs whenever the Cx later calls it, not
            // during rebuildActions itself.
            Method method = com.jetbrains.codeWithMe.model.a.d(-1905221601334184126L, key);
            try {
                method.invoke(marker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a panel through a static factory. With a non-negative key, a null result triggers a
     * static invocation with index 3 before the panel, possibly still null, is returned; a
     * negative key returns whatever the factory gave.
     */
    @NotNull
    private static JComponent createRootPanel(long key) {
        try {
            long argsKey = key ^ 0x4cd334b966bbL;
            try {
                Object[] args = com.jetbrains.codeWithMe.model.a.a(argsKey);
                Method factory = com.jetbrains.codeWithMe.model.a.d(-7706685168017938422L, key);
                JBPanel<?> panel;
                try {
                    panel = (JBPanel<?>) factory.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // For example, key 5 with a null panel makes errorMethod run, while key -5 with a
                // null panel skips it and returns null.
                if (key >= 0L && panel == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(3);
                    Method errorMethod = com.jetbrains.codeWithMe.model.a.d(-7747715577973224352L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                // passThrough returns the same exception, which then reaches the outer catch and
                // rethrow unchanged.
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Hands a Consumer of Q to the stored Cx. Each call empties a component read from this and
     * installs a fresh GroupLayout, and when given a model fills it with one view built from that
     * model.
     */
    private void rebuildRightPanel(long key) {
        try {
            long argsKey = key ^ 0x151fb3e4e791L;
            Cx marker = (Cx) com.jetbrains.codeWithMe.model.a.c(2517149776279257835L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(2518737071145099811L, key)
                    .get(null), argsKey, (Consumer<com.intellij.ide.C.C.C.Q>) model -> {
                try {
                    // A fixed key inside the lambda, so its lookups and the packed values below do
                    // not depend on the key given to rebuildRightPanel.
                    long innerKey = 42669825987804L;
                    long factoryKey = innerKey ^ 0x39a549564e05L;
                    long packedArgs = innerKey ^ 0x5762e094df47L;
                    // Unpacks three values from one long: bits 32 to 63 become intArg, bits 16 to
                    // 31 the first short and bits 0 to 15 the second. For example, 0x123456789ABC
                    // gives 0x1234, 0x5678 and 0x9ABC.
                    int intArg = (int) (packedArgs >>> 32);
                    // Shifting left by 32 drops the high half, and the unsigned shift right by 48
                    // then keeps only the original bits 16 to 31.
                    int firstShortArg = (int) (packedArgs << 32 >>> 48);
                    int secondShortArg = (int) (packedArgs << 48 >>> 48);
                    // The flag is read once per call of the consumer, so a later call may take a
                    // different branch.
                    int flag = F.d();
                    ((JComponent) com.jetbrains.codeWithMe.model.a.c(1670842101697635483L, innerKey).get(this))
                            .removeAll();
                    GroupLayout layout = new GroupLayout(
                            (JComponent) com.jetbrains.codeWithMe.model.a.c(1670842101697635483L, innerKey).get(this));
                    ((JComponent) com.jetbrains.codeWithMe.model.a.c(1670842101697635483L, innerKey).get(this))
                            .setLayout(layout);
                    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
                    layout.setHorizontalGroup(horizontal);
                    layout.setVerticalGroup(vertical);
                    // With flag 0, the consumer stops here, leaving the component empty with its
                    // new layout and skipping revalidate and repaint.
                    if (flag == 0) {
                        return;
                    }
                    // A null model also leaves the component empty, but unlike the flag case it is
                    // still revalidated and repainted below.
                    if (model != null) {
                        // The factory receives the model, factoryKey and two values read from
                        // this, and its result must be an F or the cast fails.
                        Object[] factoryArgs = com.jetbrains.codeWithMe.model.a.a(model, factoryKey,
                                com.jetbrains.codeWithMe.model.a.c(1671155017488084886L, innerKey).get(this),
                                com.jetbrains.codeWithMe.model.a.c(1671061873593619256L, innerKey).get(this));
                        Method factory = com.jetbrains.codeWithMe.model.a.d(1698277280094639969L, innerKey);
                        F view;
                        try {
                            view = (F) factory.invoke(null, factoryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flag != 0) {
                            // Only views that are also t get the extra setup call. Other views are
                            // added to the layout as they are.
                            if (view instanceof t) {
                                t typedView = (t) view;
                                // Casting to short keeps the low 16 bits as a signed value, so
                                // 0x9ABC (39612) arrives as -25924.
                                Object[] setupArgs = com.jetbrains.codeWithMe.model.a.a(intArg, (short) firstShortArg,
                                        (short) secondShortArg, true);
                                Method setup = com.jetbrains.codeWithMe.model.a.d(1671194877889890936L, innerKey);
                                try {
                                    setup.invoke(typedView, setupArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            // A maximum of 0x7fff (Short.MAX_VALUE, 32767) lets the view stretch
                            // horizontally, while DEFAULT_SIZE for minimum and preferred uses the
                            // view's own sizes.
                            horizontal.addComponent(view, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 0x7fff);
                        }
                        // The same sizing on the vertical axis, so the single view fills the whole
                        // component.
                        vertical.addComponent(view, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 0x7fff);
                    }
                    ((JComponent) com.jetbrains.codeWithMe.model.a.c(1670842101697635483L, innerKey).get(this))
                            .revalidate();
                    ((JComponent) com.jetbrains.codeWithMe.model.a.c(1670842101697635483L, innerKey).get(this))
                            .repaint();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // As in rebuildActions, the consumer is only passed to the Cx here and runs whenever
            // the Cx calls it later.
            Method method = com.jetbrains.codeWithMe.model.a.d(2458817718167924946L, key);
            try {
                method.invoke(marker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds and throws the exception for a null argument (index 0, 1) or a null result (index 2, 3).
    private static void throwError(int index) {
        // A fixed value passed to decode as its salt, so every text here is looked up the same way
        // regardless of the caller.
        long key = 23635090838317L;
        int flag = F.d();
        String format;
        // One format serves the result cases (index 2 and 3), another the argument cases (any
        // other index).
        switch (index) {
            case 2:
            case 3:
                format = decode(114161970 + 22341, 114161970 + 2365, (int) key);
                break;
            default:
                format = decode(114161970 + 22340, -114161970 - 32545, (int) key);
                break;
        }
        // With flag 0, the array length equals index. With a non-zero flag, it is 3 for argument
        // cases and 2 for result cases, matching the slots the switches below fill.
        int size = index;
        if (flag != 0) {
            switch (index) {
                case 2:
                case 3:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] args = new Object[size];
        // The first slot is filled by index only when the flag is non-zero.
        if (flag != 0) {
            switch (index) {
                case 1:
                    args[0] = decode(114161970 + 22335, 114161970 + 4675, (int) key);
                    break;
                case 2:
                case 3:
                    args[0] = decode(114161970 + 22336, -114161970 - 26239, (int) key);
                    break;
                default:
                    args[0] = decode(114161970 + 22334, -114161970 - 1858, (int) key);
                    break;
            }
        }
        // The second slot depends on index. Where a flag-0 branch assigns again, the last
        // assignment is the one the message uses.
        switch (index) {
            case 2:
                args[1] = decode(114161970 + 22346, 114161970 + 27532, (int) key);
                if (flag == 0) {
                    args[1] = decode(114161970 + 22347, -114161970 - 23545, (int) key);
                }
                break;
            case 3:
                args[1] = decode(114161970 + 22347, -114161970 - 23545, (int) key);
                break;
            default:
                args[1] = decode(114161970 + 22337, -114161970 - 26098, (int) key);
                if (flag == 0) {
                    args[1] = decode(114161970 + 22346, 114161970 + 27532, (int) key);
                    args[1] = decode(114161970 + 22347, -114161970 - 23545, (int) key);
                }
                break;
        }
        // Only argument cases fill a third slot, which is why their array length is 3.
        switch (index) {
            case 2:
            case 3:
                break;
            default:
                args[2] = decode(114161970 + 22348, 114161970 + 16149, (int) key);
                break;
        }
        String message;
        try {
            // String.format fills the format's specifiers from args in order. An
            // IllegalArgumentException from a mismatch passes through unchanged.
            message = String.format(format, args);
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
        final RuntimeException exception;
        // Index 2 and 3 produce IllegalStateException, and any other index produces
        // IllegalArgumentException. The constructor's checks use 0 and 1, so a null argument
        // yields IllegalArgumentException.
        switch (index) {
            case 2:
            case 3:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    /**
     * Returns its argument unchanged, so catch blocks can write throw passThrough(e) and rethrow
     * the very same object.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
        return exception;
    }

    // Decrypts a string-table entry on first use and caches it.
    private static String decode(int id, int seed, int salt) {
        // Only the low 16 bits of id ^ salt ^ constant pick the slot. The result must lie in 0 to
        // 10, or the array access throws ArrayIndexOutOfBoundsException.
        int cacheIndex = ((id ^ salt ^ 0xffffc359) & 0xFFFF);
        // A non-null slot returns the cached string directly, so seed and salt only influence the
        // first call for each slot; later calls reaching the same slot get the cached text.
        if (decodedStrings[cacheIndex] == null) {
            final char[] chars = encodedStrings[cacheIndex].toCharArray();
            int keyLo;
            // The low byte of the first stored char picks keyLo from a 256-way table, with default
            // covering 255. That first char is itself decoded by the loop below like every other
            // char.
            switch (chars[0] & 0xFF) {
                case 0:
                    keyLo = 188;
                    break;
                case 1:
                    keyLo = 138;
                    break;
                case 2:
                    keyLo = 23;
                    break;
                case 3:
                    keyLo = 51;
                    break;
                case 4:
                    keyLo = 244;
                    break;
                case 5:
                    keyLo = 66;
                    break;
                case 6:
                    keyLo = 146;
                    break;
                case 7:
                    keyLo = 181;
                    break;
                case 8:
                    keyLo = 118;
                    break;
                case 9:
                    keyLo = 17;
                    break;
                case 10:
                    keyLo = 148;
                    break;
                case 11:
                    keyLo = 241;
                    break;
                case 12:
                    keyLo = 37;
                    break;
                case 13:
                    keyLo = 143;
                    break;
                case 14:
                    keyLo = 253;
                    break;
                case 15:
                    keyLo = 98;
                    break;
                case 16:
                    keyLo = 92;
                    break;
                case 17:
                    keyLo = 248;
                    break;
                case 18:
                    keyLo = 158;
                    break;
                case 19:
                    keyLo = 173;
                    break;
                case 20:
                    keyLo = 189;
                    break;
                case 21:
                    keyLo = 41;
                    break;
                case 22:
                    keyLo = 59;
                    break;
                case 23:
                    keyLo = 197;
                    break;
                case 24:
                    keyLo = 76;
                    break;
                case 25:
                    keyLo = 223;
                    break;
                case 26:
                    keyLo = 39;
                    break;
                case 27:
                    keyLo = 70;
                    break;
                case 28:
                    keyLo = 224;
                    break;
                case 29:
                    keyLo = 216;
                    break;
                case 30:
                    keyLo = 226;
                    break;
                case 31:
                    keyLo = 200;
                    break;
                case 32:
                    keyLo = 159;
                    break;
                case 33:
                    keyLo = 71;
                    break;
                case 34:
                    keyLo = 22;
                    break;
                case 35:
                    keyLo = 0;
                    break;
                case 36:
                    keyLo = 33;
                    break;
                case 37:
                    keyLo = 222;
                    break;
                case 38:
                    keyLo = 30;
                    break;
                case 39:
                    keyLo = 198;
                    break;
                case 40:
                    keyLo = 228;
                    break;
                case 41:
                    keyLo = 204;
                    break;
                case 42:
                    keyLo = 26;
                    break;
                case 43:
                    keyLo = 169;
                    break;
                case 44:
                    keyLo = 2;
                    break;
                case 45:
                    keyLo = 240;
                    break;
                case 46:
                    keyLo = 62;
                    break;
                case 47:
                    keyLo = 250;
                    break;
                case 48:
                    keyLo = 11;
                    break;
                case 49:
                    keyLo = 245;
                    break;
                case 50:
                    keyLo = 28;
                    break;
                case 51:
                    keyLo = 207;
                    break;
                case 52:
                    keyLo = 160;
                    break;
                case 53:
                    keyLo = 110;
                    break;
                case 54:
                    keyLo = 114;
                    break;
                case 55:
                    keyLo = 140;
                    break;
                case 56:
                    keyLo = 150;
                    break;
                case 57:
                    keyLo = 9;
                    break;
                case 58:
                    keyLo = 20;
                    break;
                case 59:
                    keyLo = 79;
                    break;
                case 60:
                    keyLo = 3;
                    break;
                case 61:
                    keyLo = 24;
                    break;
                case 62:
                    keyLo = 120;
                    break;
                case 63:
                    keyLo = 243;
                    break;
                case 64:
                    keyLo = 124;
                    break;
                case 65:
                    keyLo = 117;
                    break;
                case 66:
                    keyLo = 209;
                    break;
                case 67:
                    keyLo = 130;
                    break;
                case 68:
                    keyLo = 101;
                    break;
                case 69:
                    keyLo = 50;
                    break;
                case 70:
                    keyLo = 46;
                    break;
                case 71:
                    keyLo = 69;
                    break;
                case 72:
                    keyLo = 142;
                    break;
                case 73:
                    keyLo = 225;
                    break;
                case 74:
                    keyLo = 45;
                    break;
                case 75:
                    keyLo = 100;
                    break;
                case 76:
                    keyLo = 38;
                    break;
                case 77:
                    keyLo = 105;
                    break;
                case 78:
                    keyLo = 113;
                    break;
                case 79:
                    keyLo = 8;
                    break;
                case 80:
                    keyLo = 193;
                    break;
                case 81:
                    keyLo = 139;
                    break;
                case 82:
                    keyLo = 81;
                    break;
                case 83:
                    keyLo = 217;
                    break;
                case 84:
                    keyLo = 52;
                    break;
                case 85:
                    keyLo = 54;
                    break;
                case 86:
                    keyLo = 85;
                    break;
                case 87:
                    keyLo = 180;
                    break;
                case 88:
                    keyLo = 129;
                    break;
                case 89:
                    keyLo = 249;
                    break;
                case 90:
                    keyLo = 87;
                    break;
                case 91:
                    keyLo = 111;
                    break;
                case 92:
                    keyLo = 126;
                    break;
                case 93:
                    keyLo = 48;
                    break;
                case 94:
                    keyLo = 153;
                    break;
                case 95:
                    keyLo = 144;
                    break;
                case 96:
                    keyLo = 230;
                    break;
                case 97:
                    keyLo = 125;
                    break;
                case 98:
                    keyLo = 186;
                    break;
                case 99:
                    keyLo = 94;
                    break;
                case 100:
                    keyLo = 191;
                    break;
                case 101:
                    keyLo = 83;
                    break;
                case 102:
                    keyLo = 187;
                    break;
                case 103:
                    keyLo = 102;
                    break;
                case 104:
                    keyLo = 36;
                    break;
                case 105:
                    keyLo = 199;
                    break;
                case 106:
                    keyLo = 97;
                    break;
                case 107:
                    keyLo = 163;
                    break;
                case 108:
                    keyLo = 74;
                    break;
                case 109:
                    keyLo = 251;
                    break;
                case 110:
                    keyLo = 214;
                    break;
                case 111:
                    keyLo = 31;
                    break;
                case 112:
                    keyLo = 133;
                    break;
                case 113:
                    keyLo = 89;
                    break;
                case 114:
                    keyLo = 247;
                    break;
                case 115:
                    keyLo = 254;
                    break;
                case 116:
                    keyLo = 35;
                    break;
                case 117:
                    keyLo = 115;
                    break;
                case 118:
                    keyLo = 232;
                    break;
                case 119:
                    keyLo = 61;
                    break;
                case 120:
                    keyLo = 171;
                    break;
                case 121:
                    keyLo = 220;
                    break;
                case 122:
                    keyLo = 67;
                    break;
                case 123:
                    keyLo = 212;
                    break;
                case 124:
                    keyLo = 229;
                    break;
                case 125:
                    keyLo = 192;
                    break;
                case 126:
                    keyLo = 7;
                    break;
                case 127:
                    keyLo = 156;
                    break;
                case 128:
                    keyLo = 237;
                    break;
                case 129:
                    keyLo = 231;
                    break;
                case 130:
                    keyLo = 19;
                    break;
                case 131:
                    keyLo = 15;
                    break;
                case 132:
                    keyLo = 242;
                    break;
                case 133:
                    keyLo = 18;
                    break;
                case 134:
                    keyLo = 215;
                    break;
                case 135:
                    keyLo = 166;
                    break;
                case 136:
                    keyLo = 161;
                    break;
                case 137:
                    keyLo = 227;
                    break;
                case 138:
                    keyLo = 221;
                    break;
                case 139:
                    keyLo = 1;
                    break;
                case 140:
                    keyLo = 47;
                    break;
                case 141:
                    keyLo = 167;
                    break;
                case 142:
                    keyLo = 109;
                    break;
                case 143:
                    keyLo = 103;
                    break;
                case 144:
                    keyLo = 151;
                    break;
                case 145:
                    keyLo = 172;
                    break;
                case 146:
                    keyLo = 246;
                    break;
                case 147:
                    keyLo = 57;
                    break;
                case 148:
                    keyLo = 235;
                    break;
                case 149:
                    keyLo = 73;
                    break;
                case 150:
                    keyLo = 72;
                    break;
                case 151:
                    keyLo = 183;
                    break;
                case 152:
                    keyLo = 32;
                    break;
                case 153:
                    keyLo = 155;
                    break;
                case 154:
                    keyLo = 16;
                    break;
                case 155:
                    keyLo = 12;
                    break;
                case 156:
                    keyLo = 84;
                    break;
                case 157:
                    keyLo = 206;
                    break;
                case 158:
                    keyLo = 106;
                    break;
                case 159:
                    keyLo = 64;
                    break;
                case 160:
                    keyLo = 44;
                    break;
                case 161:
                    keyLo = 170;
                    break;
                case 162:
                    keyLo = 63;
                    break;
                case 163:
                    keyLo = 211;
                    break;
                case 164:
                    keyLo = 205;
                    break;
                case 165:
                    keyLo = 208;
                    break;
                case 166:
                    keyLo = 108;
                    break;
                case 167:
                    keyLo = 131;
                    break;
                case 168:
                    keyLo = 55;
                    break;
                case 169:
                    keyLo = 233;
                    break;
                case 170:
                    keyLo = 58;
                    break;
                case 171:
                    keyLo = 168;
                    break;
                case 172:
                    keyLo = 123;
                    break;
                case 173:
                    keyLo = 236;
                    break;
                case 174:
                    keyLo = 116;
                    break;
                case 175:
                    keyLo = 42;
                    break;
                case 176:
                    keyLo = 162;
                    break;
                case 177:
                    keyLo = 34;
                    break;
                case 178:
                    keyLo = 202;
                    break;
                case 179:
                    keyLo = 176;
                    break;
                case 180:
                    keyLo = 90;
                    break;
                case 181:
                    keyLo = 88;
                    break;
                case 182:
                    keyLo = 218;
                    break;
                case 183:
                    keyLo = 78;
                    break;
                case 184:
                    keyLo = 165;
                    break;
                case 185:
                    keyLo = 6;
                    break;
                case 186:
                    keyLo = 121;
                    break;
                case 187:
                    keyLo = 175;
                    break;
                case 188:
                    keyLo = 141;
                    break;
                case 189:
                    keyLo = 174;
                    break;
                case 190:
                    keyLo = 68;
                    break;
                case 191:
                    keyLo = 149;
                    break;
                case 192:
                    keyLo = 65;
                    break;
                case 193:
                    keyLo = 80;
                    break;
                case 194:
                    keyLo = 157;
                    break;
                case 195:
                    keyLo = 104;
                    break;
                case 196:
                    keyLo = 77;
                    break;
                case 197:
                    keyLo = 10;
                    break;
                case 198:
                    keyLo = 49;
                    break;
                case 199:
                    keyLo = 119;
                    break;
                case 200:
                    keyLo = 147;
                    break;
                case 201:
                    keyLo = 5;
                    break;
                case 202:
                    keyLo = 185;
                    break;
                case 203:
                    keyLo = 86;
                    break;
                case 204:
                    keyLo = 29;
                    break;
                case 205:
                    keyLo = 134;
                    break;
                case 206:
                    keyLo = 56;
                    break;
                case 207:
                    keyLo = 210;
                    break;
                case 208:
                    keyLo = 238;
                    break;
                case 209:
                    keyLo = 145;
                    break;
                case 210:
                    keyLo = 164;
                    break;
                case 211:
                    keyLo = 96;
                    break;
                case 212:
                    keyLo = 177;
                    break;
                case 213:
                    keyLo = 194;
                    break;
                case 214:
                    keyLo = 128;
                    break;
                case 215:
                    keyLo = 40;
                    break;
                case 216:
                    keyLo = 201;
                    break;
                case 217:
                    keyLo = 27;
                    break;
                case 218:
                    keyLo = 43;
                    break;
                case 219:
                    keyLo = 178;
                    break;
                case 220:
                    keyLo = 154;
                    break;
                case 221:
                    keyLo = 127;
                    break;
                case 222:
                    keyLo = 203;
                    break;
                case 223:
                    keyLo = 184;
                    break;
                case 224:
                    keyLo = 219;
                    break;
                case 225:
                    keyLo = 132;
                    break;
                case 226:
                    keyLo = 196;
                    break;
                case 227:
                    keyLo = 135;
                    break;
                case 228:
                    keyLo = 234;
                    break;
                case 229:
                    keyLo = 82;
                    break;
                case 230:
                    keyLo = 91;
                    break;
                case 231:
                    keyLo = 179;
                    break;
                case 232:
                    keyLo = 152;
                    break;
                case 233:
                    keyLo = 136;
                    break;
                case 234:
                    keyLo = 95;
                    break;
                case 235:
                    keyLo = 14;
                    break;
                case 236:
                    keyLo = 112;
                    break;
                case 237:
                    keyLo = 93;
                    break;
                case 238:
                    keyLo = 4;
                    break;
                case 239:
                    keyLo = 195;
                    break;
                case 240:
                    keyLo = 107;
                    break;
                case 241:
                    keyLo = 21;
                    break;
                case 242:
                    keyLo = 13;
                    break;
                case 243:
                    keyLo = 213;
                    break;
                case 244:
                    keyLo = 53;
                    break;
                case 245:
                    keyLo = 99;
                    break;
                case 246:
                    keyLo = 25;
                    break;
                case 247:
                    keyLo = 137;
                    break;
                case 248:
                    keyLo = 182;
                    break;
                case 249:
                    keyLo = 255;
                    break;
                case 250:
                    keyLo = 239;
                    break;
                case 251:
                    keyLo = 122;
                    break;
                case 252:
                    keyLo = 60;
                    break;
                case 253:
                    keyLo = 75;
                    break;
                case 254:
                    keyLo = 190;
                    break;
                default:
                    keyLo = 252;
            }
            // k mixes salt and seed. Its low byte minus keyLo starts the key for even positions,
            // and its second byte minus keyLo starts the key for odd positions.
            int k = salt ^ seed;
            int decLo = ((k & 0xFF) - keyLo);
            // Wraps a negative difference back into 0 to 255. For example, a low byte of 10 with
            // keyLo 20 gives -10, stored as 246.
            if (decLo < 0) decLo += 256;
            int keyHi = (((k & 0xFFFF) >>> 8) - keyLo);
            if (keyHi < 0) keyHi += 256;

            // Even and odd positions follow two independent key chains, so each char's key depends
            // only on earlier chars at positions of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] ^= decLo;
                    // After decoding, the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded char. For example, key 0x01 rotates to 0x20, so the chars must
                    // be processed in order.
                    decLo = ((((decLo) >>> 3) | ((decLo) << 5)) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] ^= keyHi;
                    keyHi = ((((keyHi) >>> 3) | ((keyHi) << 5)) ^ chars[i]) & 0xFF;
                }
            }
            // Interned and cached, so every later call for this slot returns the same instance.
            decodedStrings[cacheIndex] = new String(chars).intern();
        }
        return decodedStrings[cacheIndex];
    }

    /**
     * The cast to the type variable E is unchecked and erased, so the Throwable is thrown as-is,
     * checked or not, without being declared. The RuntimeException return type lets callers write
     * throw rethrow(t), which tells the compiler the path ends there.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
