/*
 * Shows the consent and feedback dialogs and starts an asynchronous consent flow, with almost
 * every step routed through call, which gets a Method from ReflectionBridge by a numeric id and a
 * key and then invokes it. Public methods derive per-call keys by XORing their long argument with
 * fixed constants and pass those keys along with their other arguments. scheduleConsentOnEdt
 * returns a CompletableFuture at once. It then builds a RemoteSessionImpl on the Swing event
 * thread, registers a ResultCallback holding that future, and requests the dialog. Dialog
 * factories end in setupDialogWindow, which sets size, colours, title and close listener. Literal
 * text comes from ENCODED_STRINGS, filled once at class load and decoded on demand into
 * DECODED_STRINGS.
 */
package com.intellij.ide.client.session;

import com.intellij.ide.dialogs.AccountStore;
import com.intellij.ide.remote2.AccountInfo;
import com.intellij.ide.remote2.AccountSessionManager;
import com.intellij.ide.remote2.AuthListener;
import com.intellij.ide.remote2.ConsentResult;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static helpers that create and show the EAP consent and feedback dialogs.
 * <p>
 * Most calls are dispatched through {@link ReflectionBridge}, which resolves the
 * target method or field from a numeric id and the caller's key argument.
 *
 * @see AccountSessionManager
 * @see AuthListener
 */
public final class ConsentDialogs {

    /**
     * Masked strings written by unpack during class initialisation; each index here pairs with the
     * same index in DECODED_STRINGS, so both arrays must keep the same length.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Cache of decoded text, filled lazily by decodeString; a null slot means that index has not
     * been decoded yet.
     */
    private static final String[] DECODED_STRINGS;

    static {
        // Fifteen slots must be enough for every chunk that both unpack calls produce, or the
        // store in unpack throws ArrayIndexOutOfBoundsException during class initialisation.
        String[] strings = new String[15];
        int count = 0;
        // The count returned by the first call becomes the first free slot for the second call, so
        // the second group of strings is stored right after the first.
        count = unpack("", 18, 27, strings, count);
        unpack("", 20, 41, strings, count);
        ENCODED_STRINGS = strings;
        DECODED_STRINGS = new String[15];
    }

    /**
     * When consentKey is null, a resolved call is made with only the index 0 packed, and execution
     * continues unless that call throws. The main call then receives the derived key, the session
     * manager, a static field read by id and the consent key, all resolved with boolValue.
     */
    public static void applyConsent(AccountSessionManager sessionManager, @NlsSafe @NotNull String consentKey, long boolValue) {
        // The key is boolValue XOR a fixed constant, so a boolValue of 0 yields the constant
        // itself and any other input flips exactly the bits set in boolValue.
        long key = boolValue ^ 0x488258bf291bL;
        if (consentKey == null) {
            call(null, ReflectionBridge.pack(0), 2371746526811572952L, boolValue);
        }
        call(null, ReflectionBridge.pack(key, sessionManager, readField(2371444467865386381L, boolValue), consentKey),
                2371534096624121930L, boolValue);
    }

    /**
     * Looks up the consent and, if there is one, shows its dialog.
     *
     * @param consentKey identifier for the consent
     */
    public static void showConsentDialog(long boolValue, @NotNull @NlsSafe String consentKey) {
        // Two keys come from the same input with different constants: one goes to the consent
        // lookup and the other to dialog creation.
        long consentLookupKey = boolValue ^ 0x198daceac883L;
        long dialogKey = boolValue ^ 0x71acc468c71bL;
        if (consentKey == null) {
            call(null, ReflectionBridge.pack(1), 92056443378854773L, boolValue);
        }
        // The lookup receives only its key, and its result is cast to Consent.
        Consent consent = (Consent) call(null, ReflectionBridge.pack(consentLookupKey), 91540435439057085L, boolValue);
        Object created = consent;
        // The null check and dialog creation run only for a non-negative boolValue. In that case,
        // finding no consent means nothing is shown, and otherwise the dialog is built from the
        // key, the dialog key and the consent.
        if (boolValue >= 0L) {
            if (created == null) {
                return;
            }
            created = call(null, ReflectionBridge.pack(consentKey, dialogKey, consent), 91568280656945170L, boolValue);
        }
        DialogWrapper dialog = (DialogWrapper) created;
        // The splash screen is hidden before show() so it does not stay on screen next to the
        // dialog.
        SplashManagerKt.hideSplash();
        dialog.show();
    }

    /**
     * Handles consent action.
     *
     * @param sessionManager session manager
     * @param context        the consent context
     */
    public static void runConsentAction(long boolValue, AccountSessionManager sessionManager, ConsentContext context) {
        // The value from the first, argument-free call becomes the last argument of the second
        // call, so the two must run in this order.
        long key = boolValue ^ 0x2eaae93aef6L;
        Object value = call(null, ReflectionBridge.noArgs(), -6412554557248861975L, boolValue);
        call(null, ReflectionBridge.pack(key, sessionManager, context, value), -6411951750471909465L, boolValue);
    }

    /**
     * Creates the consent window, hides the splash screen and shows the window.
     *
     * @param sessionManager session manager
     * @param context        the consent context
     * @param ssoToken       text passed on to the dialog
     */
    public static void showConsentWindow(long boolValue, AccountSessionManager sessionManager,
                                         @NotNull @NlsSafe ConsentContext context, @NotNull @NlsSafe String ssoToken) {
        // A null ssoToken triggers a resolved call with index 2 first; the window is still created
        // afterwards unless that call throws.
        long key = boolValue ^ 0x753ff888dcf0L;
        if (ssoToken == null) {
            call(null, ReflectionBridge.pack(2), 716470794319946691L, boolValue);
        }
        // The dialog comes back from the resolved call already built; this method only hides the
        // splash and shows it.
        DialogWrapper dialog = (DialogWrapper) call(null, ReflectionBridge.pack(key, sessionManager, context, ssoToken),
                717063884314550940L, boolValue);
        SplashManagerKt.hideSplash();
        dialog.show();
    }

    public static void submitConsentRecord(ConsentRecord record, int position, boolean feedbackEnabled,
                                           @Nullable String ssoToken, short shortA, short shortB) {
        // the key is packed from the int and the two shorts
        long seed = (long) position << 32 | (long) shortA << 48 >>> 32 | (long) shortB << 48 >>> 48;
        // For example, position 1, shortA 2 and shortB 3 give seed 0x100020003: the int fills the
        // top 32 bits, shortA the next 16 and shortB the lowest 16. The shift left by 48 and back
        // drops sign extension, so a negative short such as -1 adds only 0xFFFF.
        long key = seed ^ 0x7cea6ef68546L;
        // The same seed serves as the resolving key for both calls, while the XORed key is passed
        // as an argument, and the first call's value is appended to the second call's arguments.
        Object value = call(null, ReflectionBridge.noArgs(), 3774960058632248200L, seed);
        call(null, ReflectionBridge.pack(key, record, feedbackEnabled, ssoToken, value), 3775305839196740493L, seed);
    }

    /**
     * Shows feedback dialog after consent submission.
     *
     * @param record          the consent record
     * @param feedbackEnabled whether feedback is enabled
     * @param eapLabel        label passed on to the dialog
     */
    public static void showFeedbackDialog(long boolValue, ConsentRecord record, boolean feedbackEnabled,
                                          @Nullable @NlsSafe String ssoToken, @NotNull @NlsSafe String eapLabel) {
        // Separate keys go to dialog creation and to the call made on the record.
        long dialogKey = boolValue ^ 0x628359564a49L;
        long submitKey = boolValue ^ 0x56d0d643f0b0L;
        if (eapLabel == null) {
            call(null, ReflectionBridge.pack(3), -5683461562589095150L, boolValue);
        }
        // The dialog is built from the record, a static field read by id, the label and the dialog
        // key.
        DialogWrapper dialog = (DialogWrapper) call(null,
                ReflectionBridge.pack(record, readField(-5682438897756872882L, boolValue), eapLabel, dialogKey),
                -5683522073655240971L, boolValue);
        // The instance call on record runs after the dialog is created but before show(), so its
        // effects are in place before the dialog appears.
        call(record, ReflectionBridge.pack(feedbackEnabled, submitKey, ssoToken), -5682510884163507313L, boolValue);
        dialog.show();
    }

    public static CompletableFuture requestConsentAsync(@Nullable String nonce,
                                                        AccountSessionManager sessionManager, long boolValue, AuthListener listener, Map submissions) {
        // The first call, made on the session manager, receives the nonce, a derived key, the
        // listener and the submissions map, and returns the AccountInfo that the supplier below
        // captures.
        AccountInfo accountInfo = (AccountInfo) call(sessionManager,
                ReflectionBridge.pack(nonce, boolValue ^ 0x52998a8fc2c7L, listener, submissions),
                2170860739229478506L, boolValue);
        // The supplier runs later and resolves its call with a fixed key, not one derived from
        // boolValue. It is packed together with the application executor service, the same
        // argument shape as CompletableFuture.supplyAsync(Supplier, Executor).
        Object[] args = ReflectionBridge.pack((Supplier<ConsentResult>) () -> {
            long lambdaKey = 54036455578031L;
            return (ConsentResult) call(accountInfo, ReflectionBridge.noArgs(), 6346941083859208833L, lambdaKey);
        }, AppExecutorUtil.getAppExecutorService());
        return (CompletableFuture) call(null, args, 2216336161602472707L, boolValue);
    }

    /**
     * The packed arguments match scheduleConsentOnEdt's parameter order exactly, with
     * feedbackEnabled set to true and ssoToken set to null for this entry point.
     */
    public static CompletableFuture startConsentFuture(AccountSessionManager sessionManager, AuthListener listener,
                                                       @NotNull @NlsSafe String consentKey, long boolValue, Map submissions) {
        long key = boolValue ^ 0x58f446d99fb0L;
        if (consentKey == null) {
            call(null, ReflectionBridge.pack(5), -282002075130194396L, boolValue);
        }
        return (CompletableFuture) call(null,
                ReflectionBridge.pack(sessionManager, listener, key, true, null, consentKey, submissions),
                -281578542118665522L, boolValue);
    }

    private static CompletableFuture scheduleConsentOnEdt(AccountSessionManager sessionManager, AuthListener listener,
                                                          long boolValue, boolean feedbackEnabled,
                                                          @Nullable @NlsSafe String ssoToken, @NotNull @NlsSafe String consentKey, Map submissions) {
        // The null check on consentKey applies only when boolValue is non-negative.
        if (boolValue >= 0L && consentKey == null) {
            call(null, ReflectionBridge.pack(6), 7180559074346961300L, boolValue);
        }
        // The future is returned before the event-thread task runs. It is completed only through
        // the ResultCallback registered inside that task, so callers must not expect a result on
        // return.
        CompletableFuture future = new CompletableFuture<>();
        // Session creation, callback registration and the dialog request all run on the Swing
        // event thread, whichever thread called this method.
        SwingUtilities.invokeLater(() -> {
            // All three keys derive from a fixed constant, so they do not depend on the caller's
            // boolValue.
            long lambdaKey = 131966338442860L;
            long callbackKey = lambdaKey ^ 0x681daa8899cL;
            long registerKey = lambdaKey ^ 0xc5a82088341L;
            long showKey = lambdaKey ^ 0x398ab5bb151dL;
            RemoteSessionImpl session = new RemoteSessionImpl(sessionManager, listener);
            // The callback is registered on the new session before the show call, so the session
            // already holds it when the dialog is requested.
            call(session, ReflectionBridge.pack(registerKey, new ResultCallback(future, callbackKey)),
                    -6346659240306698541L, lambdaKey);
            call(null, ReflectionBridge.pack(showKey, session, feedbackEnabled, ssoToken, consentKey),
                    -6611335069480383530L, lambdaKey);
        });
        return future;
    }

    /**
     * Gets the app version string.
     *
     * @return version string
     */
    @NlsSafe
    private static String appVersion() {
        // The shadow ApplicationInfoImpl instance supplies the version name.
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * Any null along the chain counts as pending and returns true. This covers a null result, a
     * null intermediate value or a null settings string; otherwise the answer is the boolean from
     * a final resolved call on the result with the derived key.
     */
    private static boolean isConsentPending(ConsentResult result, long boolValue) {
        long key = boolValue ^ 0x77a63c6bd704L;
        // The branches below depend only on whether this value is zero, together with the sign of
        // boolValue.
        int mode = BranchState.flag();
        Object value = result;
        if (mode == 0) {
            if (value == null) {
                return true;
            }
            // With mode 0, the no-arg call on result gives the object whose string value is read
            // next.
            value = call(result, ReflectionBridge.noArgs(), 7942560611384456266L, boolValue);
        }
        if (boolValue > 0L) {
            if (mode == 0) {
                if (value == null) {
                    return true;
                }
                value = call(result, ReflectionBridge.noArgs(), 7942560611384456266L, boolValue);
            }
            // The intermediate value is cast to AccountStore, and a further no-arg call on it
            // gives the settings string.
            value = call((AccountStore) value, ReflectionBridge.noArgs(), 7872134615067310346L, boolValue);
        }
        String settings = (String) value;
        if (settings == null) {
            return true;
        }
        return (Boolean) call(result, ReflectionBridge.pack(key), 7942590858862370638L, boolValue);
    }

    /**
     * Finds the EAP feedback consent.
     *
     * @return the consent or null
     */
    @Nullable
    static Consent findEapConsent(long boolValue) {
        int mode = BranchState.flag();
        // ConsentOptions returns its consent list filtered by the EAP feedback condition; only the
        // first half of the returned pair is used.
        List<Consent> consents = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
        // The iterator is obtained through a resolved no-arg call on the list.
        Iterator iterator = (Iterator) call(consents, ReflectionBridge.noArgs(), -3821467401714352929L, boolValue);
        Object value = iterator;
        if (boolValue > 0L) {
            if (mode != 0) {
                return (Consent) value;
            }
            value = call(value, ReflectionBridge.noArgs(), -3834311810312189474L, boolValue);
        }
        // A false boolean from the iterator check means there is no matching consent, and null is
        // returned.
        if (!(Boolean) value) {
            return null;
        }
        // Only the first element from the iterator is returned; any later consents are ignored.
        value = call(iterator, ReflectionBridge.noArgs(), -3834799846728403994L, boolValue);
        return (Consent) value;
    }

    /**
     * Creates consent panel.
     *
     * @param sessionManager session manager
     * @param context        consent context
     * @param ssoToken       text passed on to the dialog
     * @return dialog
     */
    private static DialogWrapper createConsentPanel(long boolValue, AccountSessionManager sessionManager,
                                                    @NotNull @NlsSafe ConsentContext context, @NotNull @NlsSafe String ssoToken) {
        long key = boolValue ^ 0x340aa1f52e68L;
        if (ssoToken == null) {
            call(null, ReflectionBridge.pack(7), -3098160589530644685L, boolValue);
        }
        // The session is built from the given manager and a listener read from a static field. It
        // goes with the context, the token and the derived key to the resolved dialog factory.
        return (DialogWrapper) call(null, ReflectionBridge.pack(
                new RemoteSessionImpl(sessionManager, (AuthListener) readField(-2962447530058692578L, boolValue)),
                context, ssoToken, key), -3098120024199302444L, boolValue);
    }

    /**
     * Creates session dialog.
     *
     * @param record    consent record
     * @param context   consent context
     * @param ssoToken  text used for the dialog
     * @return dialog
     */
    private static DialogWrapper createSessionDialog(ConsentRecord record, ConsentContext context,
                                                     @NotNull @NlsSafe String ssoToken, long boolValue) {
        long key = boolValue ^ 0x5d4735838ebdL;
        int mode = BranchState.flag();
        if (mode == 0 && ssoToken == null) {
            call(null, ReflectionBridge.pack(8), -330685468962451109L, boolValue);
        }
        // The packed arguments match setupDialogWindow's parameters (token, factory, key). The
        // supplier delays constructing RecordConsentDialog until the factory is invoked, and the
        // lambda's long argument is a fixed value computed from two constants.
        return (DialogWrapper) call(null, ReflectionBridge.pack(ssoToken,
                (Supplier<DialogWrapper>) () -> new RecordConsentDialog(record, context, 0x17317313ba86L ^ 0x6c9dc764b862L, ssoToken),
                key), -329847863989898003L, boolValue);
    }

    /**
     * Creates consent dialog.
     *
     * @param ssoToken text used for the dialog
     * @param consent  the consent
     * @return dialog
     */
    private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String ssoToken, long boolValue,
                                                     Consent consent) {
        long key = boolValue ^ 0xb626d16b388L;
        int mode = BranchState.altFlag();
        if (mode != 0 && ssoToken == null) {
            call(null, ReflectionBridge.pack(9), -4153306818324910994L, boolValue);
        }
        // Like createSessionDialog, except that the supplier builds a ConsentDialog from the token
        // and consent, and the null check depends on BranchState.altFlag instead of flag.
        return (DialogWrapper) call(null, ReflectionBridge.pack(ssoToken,
                (Supplier<DialogWrapper>) () -> new ConsentDialog(ssoToken, consent, 0x5fcbe5b81290L ^ 0x399e92566acdL),
                key), -4154162493219878440L, boolValue);
    }

    /**
     * Sets up dialog window properties.
     *
     * @param ssoToken argument of the window title
     * @param factory  dialog factory
     * @return configured dialog
     */
    private static DialogWrapper setupDialogWindow(@NotNull @NlsSafe String ssoToken, @NotNull Supplier factory,
                                                   long boolValue) {
        int mode = BranchState.flag();
        // A null token triggers a resolved call with index 10 only when boolValue is positive.
        if (boolValue > 0L && ssoToken == null) {
            call(null, ReflectionBridge.pack(10), 8490541035965882342L, boolValue);
        }
        Object created = factory;
        if (mode == 0) {
            if (factory == null) {
                call(null, ReflectionBridge.pack(11), 8490541035965882342L, boolValue);
            }
            // With mode 0 the factory is invoked through a resolved no-arg call to build the
            // dialog; otherwise the factory object itself is cast to DialogWrapper.
            created = call(factory, ReflectionBridge.noArgs(), 8521404262687585623L, boolValue);
        }
        DialogWrapper mgr = (DialogWrapper) created;
        // The size is 600 by 500 pixels, written in hex, and setResizable(false) below keeps the
        // user from changing it.
        mgr.setSize(0x258, 0x1F4);
        // Content panel and root pane get the same theme background so no differently coloured
        // border shows around the content.
        mgr.getContentPanel().setBackground(JBColor.background());
        mgr.getRootPane().setBackground(JBColor.background());
        mgr.setResizable(false);
        // The title is a bundle message whose key is a decoded string, with ssoToken as its format
        // argument.
        mgr.setTitle(IdeBundle.message(decodeString(400025640 - (char) -19201, 400025640 - (char) -31861, (int) boolValue),
                ssoToken));
        // getWindow() needs the window that DialogWrapper creates in its constructor; the listener
        // keeps a reference to the dialog it belongs to.
        mgr.getWindow().addWindowListener(new DialogCloseListener(mgr));
        return mgr;
    }

    /**
     * Waits up to 30 seconds for the consent result.
     *
     * @param accountInfo the account info
     * @return result
     */
    private static ConsentResult awaitConsentResult(AccountInfo accountInfo) {
        long key = 77079618341659L;
        // The arguments 30000 and MILLISECONDS make a timeout of 30 seconds. Whatever the target
        // throws, including on timeout, reaches the caller unchecked through call.
        return (ConsentResult) call(accountInfo, ReflectionBridge.pack(30000L, TimeUnit.MILLISECONDS),
                5354486634431056197L, key);
    }

    /**
     * Chains consent result: schedules the consent again while it is pending,
     * otherwise completes with the result.
     *
     * @param sessionManager session manager
     * @param listener       auth listener
     * @param ssoToken       consent key passed on
     * @param context        submissions map
     * @param result         previous result
     * @return new stage
     */
    private static CompletionStage chainConsentResult(AccountSessionManager sessionManager,
                                                      AuthListener listener, String ssoToken, Map context, ConsentResult result) {
        long key = 86186174740668L;
        long pendingKey = key ^ 0x663f1f3114d4L;
        long scheduleKey = key ^ 0x3e509334194bL;
        int mode = BranchState.altFlag();
        // The reschedule check runs only when altFlag is non-zero; because of the short-circuit
        // &&, the resolved pending test is skipped entirely when it is zero.
        if (mode != 0 && (Boolean) call(null, ReflectionBridge.pack(result, pendingKey), 8857630397366853726L, key)) {
            // The value taken from the previous result becomes the ssoToken-position argument of
            // the rescheduled flow, with feedbackEnabled set to false this time.
            Object val = call(result, ReflectionBridge.noArgs(), 8857480739441040471L, key);
            return (CompletableFuture) call(null,
                    ReflectionBridge.pack(sessionManager, listener, scheduleKey, false, val, ssoToken, context),
                    8857673825635566645L, key);
        }
        // Otherwise the result is handed to a resolved call with no key argument, and its return
        // value is cast to CompletableFuture.
        return (CompletableFuture) call(null, ReflectionBridge.pack(result), 8857592255167968014L, key);
    }

    /**
     * Throws an IllegalArgumentException with a message formatted for the given category.
     *
     * @param category error category
     */
    private static void throwFormattedError(int category) {
        long key = 31478085417949L;
        int mode = BranchState.flag();
        // The format string and all arguments come from decodeString with the same fixed key, so
        // each is decoded once and then served from the cache.
        String formatString = decodeString(270135270 - (char) -20362, -270135270 - -30898, (int) key);
        Object[] args = new Object[3];
        if (mode == 0) {
            // Category 11 selects a different first argument from every other category. With a
            // non-zero mode, args[0] and args[2] stay null.
            args[0] = category == 11
                    ? decodeString(270135270 - (char) -20364, -270135270 - -(char) -28995, (int) key)
                    : decodeString(270135270 - (char) -20365, 270135270 - (char) -9692, (int) key);
        }
        args[1] = decodeString(270135270 - (char) -20367, -270135270 - -(char) -30392, (int) key);
        if (mode == 0) {
            // Categories 7 and 8 share one message, as do 10 and 11; any value without its own
            // case, including 0, uses the default.
            switch (category) {
                case 1 -> args[2] = decodeString(270135270 - (char) -20369, 270135270 - (char) -25821, (int) key);
                case 2 -> args[2] = decodeString(270135270 - (char) -20368, -270135270 - -(char) -14369, (int) key);
                case 3 -> args[2] = decodeString(270135270 - (char) -20371, 270135270 - (char) -19017, (int) key);
                case 4 -> args[2] = decodeString(270135270 - (char) -20370, 270135270 - (char) -18249, (int) key);
                case 5 -> args[2] = decodeString(270135270 - (char) -20373, 270135270 - (char) -23164, (int) key);
                case 6 -> args[2] = decodeString(270135270 - (char) -20372, 270135270 - (char) -11893, (int) key);
                case 7, 8 -> args[2] = decodeString(270135270 - (char) -20375, 270135270 - (char) -20240, (int) key);
                case 9 -> args[2] = decodeString(270135270 - (char) -20374, 270135270 - (char) -18477, (int) key);
                case 10, 11 -> args[2] = decodeString(270135270 - (char) -20377, -270135270 - -(char) -9921, (int) key);
                default -> args[2] = decodeString(270135270 - (char) -20366, 270135270 - (char) -24775, (int) key);
            }
        }

        String fullMessage = String.format(formatString, args);
        // The method always throws and never returns normally.
        throw new IllegalArgumentException(fullMessage);
    }

    /**
     * Splits a packed blob into length-prefixed chunks, unmasks each chunk with the key
     * and stores the results starting at {@code count}.
     *
     * @return the number of stored strings
     */
    private static int unpack(String blob, int chunkLength, int key, String[] target, int count) {
        // The first chunk length comes from the parameter. After each chunk, the next char of the
        // blob holds the following chunk's length and is skipped before that chunk is read.
        int position = 0;
        while (true) {
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // The do-while reads chars[0] before checking the length, so each chunk must be at
            // least one character long.
            do {
                int mask = switch (index % 7) {
                    case 0 -> 66;
                    case 1 -> 105;
                    case 2 -> 38;
                    case 3 -> 121;
                    case 4 -> 43;
                    case 5 -> 19;
                    default -> 53;
                };
                // Each char is XORed with the caller's key combined with a mask that repeats every
                // seven positions, so index 7 uses the same mask as index 0.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            target[count++] = new String(chars).intern();
            position += chunkLength;
            // The blob must end exactly at a chunk boundary; a length that runs past the end makes
            // substring throw StringIndexOutOfBoundsException.
            if (position >= blob.length()) {
                return count;
            }
            chunkLength = blob.charAt(position);
            position++;
        }
    }

    /**
     * Decodes and caches one of the packed strings.
     */
    private static String decodeString(int id, int mask, int key) {
        // The id, key and a constant are XORed and cut to 16 bits. The resulting index must fall
        // between 0 and 14, or the array access throws.
        int index = (id ^ key ^ 0x44ac) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            // The low byte of the first masked char chooses the seed from the lookup table; every
            // byte value maps to exactly one seed.
            int seed = switch (chars[0] & 0xff) {
                case 0 -> 93; case 1 -> 223; case 2 -> 242; case 3 -> 235; case 4 -> 239; case 5 -> 144; case 6 -> 100; case 7 -> 27;
                case 8 -> 40; case 9 -> 131; case 10 -> 194; case 11 -> 74; case 12 -> 252; case 13 -> 247; case 14 -> 161; case 15 -> 215;
                case 16 -> 243; case 17 -> 145; case 18 -> 157; case 19 -> 136; case 20 -> 178; case 21 -> 205; case 22 -> 26; case 23 -> 119;
                case 24 -> 254; case 25 -> 64; case 26 -> 163; case 27 -> 110; case 28 -> 44; case 29 -> 150; case 30 -> 248; case 31 -> 24;
                case 32 -> 222; case 33 -> 193; case 34 -> 125; case 35 -> 189; case 36 -> 61; case 37 -> 162; case 38 -> 32; case 39 -> 121;
                case 40 -> 127; case 41 -> 63; case 42 -> 92; case 43 -> 86; case 44 -> 207; case 45 -> 241; case 46 -> 203; case 47 -> 71;
                case 48 -> 14; case 49 -> 224; case 50 -> 18; case 51 -> 220; case 52 -> 30; case 53 -> 21; case 54 -> 78; case 55 -> 102;
                case 56 -> 204; case 57 -> 118; case 58 -> 169; case 59 -> 196; case 60 -> 46; case 61 -> 7; case 62 -> 112; case 63 -> 114;
                case 64 -> 156; case 65 -> 234; case 66 -> 187; case 67 -> 109; case 68 -> 115; case 69 -> 198; case 70 -> 135; case 71 -> 1;
                case 72 -> 111; case 73 -> 37; case 74 -> 246; case 75 -> 0; case 76 -> 31; case 77 -> 90; case 78 -> 17; case 79 -> 186;
                case 80 -> 191; case 81 -> 236; case 82 -> 219; case 83 -> 120; case 84 -> 202; case 85 -> 108; case 86 -> 91; case 87 -> 107;
                case 88 -> 35; case 89 -> 134; case 90 -> 226; case 91 -> 249; case 92 -> 45; case 93 -> 197; case 94 -> 106; case 95 -> 85;
                case 96 -> 129; case 97 -> 170; case 98 -> 10; case 99 -> 66; case 100 -> 13; case 101 -> 36; case 102 -> 133; case 103 -> 42;
                case 104 -> 228; case 105 -> 4; case 106 -> 255; case 107 -> 141; case 108 -> 50; case 109 -> 60; case 110 -> 55; case 111 -> 166;
                case 112 -> 113; case 113 -> 171; case 114 -> 138; case 115 -> 62; case 116 -> 147; case 117 -> 69; case 118 -> 192; case 119 -> 43;
                case 120 -> 153; case 121 -> 101; case 122 -> 140; case 123 -> 152; case 124 -> 208; case 125 -> 176; case 126 -> 20; case 127 -> 70;
                case 128 -> 209; case 129 -> 175; case 130 -> 168; case 131 -> 48; case 132 -> 212; case 133 -> 225; case 134 -> 41; case 135 -> 75;
                case 136 -> 253; case 137 -> 98; case 138 -> 184; case 139 -> 190; case 140 -> 57; case 141 -> 158; case 142 -> 210; case 143 -> 132;
                case 144 -> 251; case 145 -> 34; case 146 -> 59; case 147 -> 159; case 148 -> 244; case 149 -> 73; case 150 -> 199; case 151 -> 123;
                case 152 -> 128; case 153 -> 148; case 154 -> 143; case 155 -> 185; case 156 -> 172; case 157 -> 155; case 158 -> 160; case 159 -> 81;
                case 160 -> 149; case 161 -> 164; case 162 -> 230; case 163 -> 84; case 164 -> 146; case 165 -> 206; case 166 -> 29; case 167 -> 105;
                case 168 -> 96; case 169 -> 117; case 170 -> 151; case 171 -> 139; case 172 -> 231; case 173 -> 195; case 174 -> 54; case 175 -> 232;
                case 176 -> 174; case 177 -> 68; case 178 -> 200; case 179 -> 167; case 180 -> 180; case 181 -> 179; case 182 -> 182; case 183 -> 77;
                case 184 -> 245; case 185 -> 237; case 186 -> 5; case 187 -> 49; case 188 -> 177; case 189 -> 56; case 190 -> 214; case 191 -> 88;
                case 192 -> 12; case 193 -> 238; case 194 -> 53; case 195 -> 80; case 196 -> 173; case 197 -> 229; case 198 -> 211; case 199 -> 87;
                case 200 -> 183; case 201 -> 22; case 202 -> 124; case 203 -> 23; case 204 -> 227; case 205 -> 83; case 206 -> 11; case 207 -> 95;
                case 208 -> 47; case 209 -> 16; case 210 -> 28; case 211 -> 216; case 212 -> 116; case 213 -> 126; case 214 -> 82; case 215 -> 94;
                case 216 -> 104; case 217 -> 15; case 218 -> 67; case 219 -> 130; case 220 -> 39; case 221 -> 19; case 222 -> 97; case 223 -> 51;
                case 224 -> 25; case 225 -> 137; case 226 -> 72; case 227 -> 165; case 228 -> 221; case 229 -> 213; case 230 -> 240; case 231 -> 250;
                case 232 -> 6; case 233 -> 3; case 234 -> 79; case 235 -> 76; case 236 -> 65; case 237 -> 2; case 238 -> 218; case 239 -> 188;
                case 240 -> 142; case 241 -> 38; case 242 -> 201; case 243 -> 8; case 244 -> 154; case 245 -> 58; case 246 -> 103; case 247 -> 89;
                case 248 -> 9; case 249 -> 52; case 250 -> 33; case 251 -> 217; case 252 -> 99; case 253 -> 181; case 254 -> 122;
                default -> 233;
            };
            int mixed = mask ^ key;
            // The even and odd streams start from the low and high bytes of mask ^ key, minus the
            // seed and wrapped into 0..255. For example, a low byte of 10 with seed 30 gives -20,
            // which becomes 236.
            int even = (mixed & 0xff) - seed;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - seed;
            if (odd < 0) {
                odd += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ even);
                    // The stream byte is rotated right by 3 within 8 bits and then XORed with the
                    // char just decoded. Each step therefore depends on earlier output, and chars
                    // must be decoded in order.
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            // The cache has no lock, so two threads may both decode the same index, but they store
            // equal strings.
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

    /**
     * Resolves a method by id and invokes it, rethrowing what the target throws.
     */
    private static Object call(Object target, Object[] args, long methodId, long key) {
        // When target is null, the resolved method is invoked as a static method.
        Method method = ReflectionBridge.findMethod(methodId, key);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The target's own exception is unwrapped and rethrown as is, so callers see it
            // without the reflective wrapper.
            throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Resolves a static field by id and reads its value.
     */
    private static Object readField(long fieldId, long key) {
        try {
            // get(null) reads the field as a static field; an instance field would make it throw.
            return ReflectionBridge.findField(fieldId, key).get(null);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The unchecked cast to T is erased, so a checked exception passes through without a throws
     * clause. The RuntimeException return type only lets callers write "throw sneakyThrow(...)",
     * and the method never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
