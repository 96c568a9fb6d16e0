package com.intellij.ide.C.q;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends l and passes it the constructor key XORed with a constant and split into three parts,
 * plus a c built from the host name and connection. Each overridden member derives further keys
 * from the key it receives, so one key value flows through the constructor and every later call.
 */
public class U extends l {
    /**
     * Built once in the static initializer: a decoded table entry followed by a string returned
     * from a reflective call on a static field's value.
     */
    private static final String I;
    /**
     * Set in the constructor to a CC built from a key and a W that holds a name read from the
     * connection.
     */
    private final com.intellij.ide.C.V x;
    /**
     * Receives the project and a Boolean; called only from a runnable posted to the application,
     * after the project is checked again for disposal.
     */
    private final BiConsumer<? super Project, Boolean> K;
    /**
     * Receives the project and the LicensingFacade value that passes through the mapping set up in
     * C_10.
     */
    private final BiConsumer<? super Project, ? super LicensingFacade> z;
    /**
     * Read with a 10 millisecond timeout in s and with no timeout in the C_10 mapping, where the
     * read blocks until the project is available.
     */
    private final Future<? extends Project> p;
    private final com.intellij.ide.C.r G;
    /**
     * Start time; replaced with the current time when null and R.D() is false, otherwise stored as
     * given and possibly null.
     */
    private final Date r;
    private final int M;
    private final String V;
    /**
     * Holds the result of a static reflective call on the participants argument, not the argument
     * itself.
     */
    private final Collection<com.intellij.ide.C.d.d> B;
    private final String k;
    private final String F;
    /**
     * volatile, so a write from one thread is seen by reads on other threads without extra
     * locking.
     */
    private volatile boolean E;
    @NotNull
    private File o;
    /**
     * Raw table entries from the static initializer, indexed by slot; d decodes one entry on
     * demand.
     */
    private static final String[] t;
    /**
     * Per-slot cache for d, the same size as t; a null entry means that slot has not been decoded
     * yet.
     */
    private static final String[] u;

    // Decodes the string table; the second part is decoded with another mask.
    static {
        // Any throwable from the initializer, checked or not, is rethrown through sneakyThrow, so
        // class initialization fails and the class cannot be used.
        try {
            long key = 21975922955519L;
            // Derived from key and used only as the argument for the suffix call further down.
            long suffixKey = key ^ 0x42587d191cc8L;
            // One slot per decoded part; count advances once per part across both strings, so
            // together they must hold at most fourteen parts.
            String[] decoded = new String[14];
            int count = 0;
            String encoded = "";
            int length = "".length();
            // Length of the first part is fixed here; each later part's length is read from the
            // char just before it in the encoded string.
            char partLength = '\u001a';
            // Starts at -1 because the loop increments position before each substring; that same
            // increment later steps over the length char read for the next part.
            int position = -1;
            int mask = 17;
            boolean lastPart = false;
            while (true) {
                position++;
                // Takes exactly partLength chars starting at position; position plus partLength
                // must stay within the string.
                String part = encoded.substring(position, position + partLength);
                char[] chars = part.toCharArray();
                int index = 0;
                do {
                    int salt;
                    // The salt cycles through seven values by char index, so index 9 gives 9 % 7 =
                    // 2 and salt 53; with mask 17 that char is XORed with 17 ^ 53 = 36.
                    switch (index % 7) {
                        case 0:
                            salt = 44;
                            break;
                        case 1:
                            salt = 109;
                            break;
                        case 2:
                            salt = 53;
                            break;
                        case 3:
                            salt = 38;
                            break;
                        case 4:
                            salt = 46;
                            break;
                        case 5:
                            salt = 34;
                            break;
                        default:
                            salt = 78;
                            break;
                    }
                    // XOR with the same value is its own inverse, so applying mask ^ salt once
                    // turns the stored char into the decoded one.
                    chars[index] = (char) (chars[index] ^ (mask ^ salt));
                    index++;
                } while (index < chars.length);
                // Interned so equal decoded strings share one instance.
                decoded[count++] = new String(chars).intern();
                // Moves past the decoded part; if chars remain, the char there gives the next
                // part's length and the loop continues with the increment stepping past it.
                if ((position += partLength) < length) {
                    partLength = encoded.charAt(position);
                    continue;
                }
                // Only true on the second pass, so the loop ends after both strings are fully
                // consumed.
                if (lastPart) {
                    break;
                }
                // Switches to the second string, with a first part length of 25 and mask 24 in
                // place of 17, and marks it as the last pass.
                encoded = "";
                length = "".length();
                partLength = '\u0019';
                position = -1;
                mask = 24;
                lastPart = true;
            }
            t = decoded;
            u = new String[14];
            // The value of a static field, used as the receiver of the suffix call.
            Object owner = com.jetbrains.codeWithMe.model.a.c(-2965471134131141621L, key).get(null);
            Object[] suffixArguments = com.jetbrains.codeWithMe.model.a.a(suffixKey);
            Method suffixMethod = com.jetbrains.codeWithMe.model.a.d(-3066838762990168225L, key);
            String suffix;
            try {
                // The suffix is the String result of this reflective call.
                suffix = (String) suffixMethod.invoke(owner, suffixArguments);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the exception thrown by the called method
                // propagates as itself; every reflective call in this class does the same.
                throw e.getTargetException();
            }
            // The first argument selects the slot and the last two, with key, give the decoding
            // keys; the decoded entry is followed by the suffix.
            I = d(-1424730900 - -12587, 1424730900 - 24315, (int) key) + suffix + "";
        } catch (Throwable thrown) {
            // Rethrown unchanged, without being wrapped in a checked or runtime exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Raw Collection, Future and BiConsumer parameters are accepted and stored in the generic
     * fields without checks. participants is only passed to a reflective call, and the stored copy
     * is that call's result.
     */
    public U(com.intellij.ide.C.r connection, Date startTime, int flags, String hostName, String joinUrl,
            Collection participants, String token, Future projectFuture, long key, BiConsumer projectListener,
            @NotNull BiConsumer licenseListener, @NotNull File logFile) {
        // The key XOR a constant is split into bits 32 and up as an int, bits 16 to 31 as a short
        // and bits 0 to 15 as a short: for 0x123456789ABC that gives 0x1234, 0x5678 and 0x9ABC,
        // the last being -25924 as a short with the same bits.
        super((int) ((key ^ 0x1a0ccea7a4f4L) >>> 32), (short) (int) ((key ^ 0x1a0ccea7a4f4L) << 32 >>> 48),
                new c(hostName, connection), (short) (int) ((key ^ 0x1a0ccea7a4f4L) << 48 >>> 48));
        // Split the same way for the name call on the connection.
        long nameKey = key ^ 0xde8487178daL;
        int nameHigh = (int) (nameKey >>> 32);
        int nameMiddle = (int) (nameKey << 32 >>> 48);
        int nameLow = (int) (nameKey << 48 >>> 48);
        // Split the same way and passed to W along with the name.
        long identityKey = key ^ 0x7490a9d44276L;
        int identityHigh = (int) (identityKey >>> 32);
        int identityMiddle = (int) (identityKey << 32 >>> 48);
        int identityLow = (int) (identityKey << 48 >>> 48);
        long presenceKey = key ^ 0x3210d4b36d5cL;
        // Read once; it decides whether a null start time is replaced.
        boolean bypass = R.D();
        try {
            // Sets a boolean field of this to true before any other field is assigned.
            com.jetbrains.codeWithMe.model.a.c(-3373935329453088478L, key).setBoolean(this, true);
            G = connection;
            Date date = startTime;
            // When R.D() is false and startTime is null, the current time is used; otherwise
            // startTime is kept.
            if (!bypass) {
                date = date != null ? startTime : new Date();
            }
            r = date;
            M = flags;
            V = hostName;
            F = joinUrl;
            k = token;
            // participants is wrapped as the argument array for a static call whose result becomes
            // B.
            Object[] copyArguments = com.jetbrains.codeWithMe.model.a.a(participants);
            Method copyMethod = com.jetbrains.codeWithMe.model.a.d(-3244059770051311799L, key);
            Collection copy;
            try {
                copy = (Collection) copyMethod.invoke(null, copyArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            B = copy;
            p = projectFuture;
            // The name for W is the result of a call on connection with the three parts of
            // nameKey.
            Object[] nameArguments = com.jetbrains.codeWithMe.model.a.a(nameHigh, (short) nameMiddle, (short) nameLow);
            Method nameMethod = com.jetbrains.codeWithMe.model.a.d(-3275068741614991252L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(connection, nameArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // presenceKey goes to CC and the identity parts plus name go to W; the name call must
            // have succeeded before this point.
            x = new com.intellij.ide.C.C.CC(presenceKey,
                    new com.intellij.ide.C.d.W(identityHigh, (short) identityMiddle, (short) identityLow, name));
            K = projectListener;
            z = licenseListener;
            // The log file is stored through a field handle as the last step of construction.
            com.jetbrains.codeWithMe.model.a.c(-3373880061063483635L, key).set(this, logFile);
        } catch (Throwable thrown) {
            // Any failure in construction, including one thrown by a reflective call, propagates
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a boolean field of this read through a handle chosen with key; the key has no other
     * effect.
     */
    @Override
    protected boolean L(long key) {
        try {
            return com.jetbrains.codeWithMe.model.a.c(4156563440159885728L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a field of this read through a handle and cast to V.
     */
    @Override
    public com.intellij.ide.C.V C_5(long key) {
        try {
            return (com.intellij.ide.C.V) com.jetbrains.codeWithMe.model.a.c(5759527062927589894L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new dp on each call, so callers never share an instance. The same int field is read
     * twice, once as a number and once as its decimal string, so a value of 7 gives 7 and "7". The
     * last two arguments are key XOR a constant and a File field of this.
     */
    @Override
    @NotNull
    protected com.intellij.ide.C.J d_4(long key) {
        try {
            return new dp(this,
                    (com.intellij.ide.C.r) com.jetbrains.codeWithMe.model.a.c(-6496341605266548507L, key).get(this),
                    com.jetbrains.codeWithMe.model.a.c(-6496410680597762532L, key).getInt(this),
                    String.valueOf(com.jetbrains.codeWithMe.model.a.c(-6496410680597762532L, key).getInt(this)),
                    (String) com.jetbrains.codeWithMe.model.a.c(-6496224788540297224L, key).get(this), this,
                    key ^ 0x49eb7347d4d2L,
                    (File) com.jetbrains.codeWithMe.model.a.c(-6496860496662766602L, key).get(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new C4 on each call from a String field of this and the given arguments. signals
     * and timeZoneOffset are passed on unchanged, null included, and the key passed on is key XOR
     * a constant.
     */
    @Override
    @NotNull
    protected com.intellij.ide.C.C.CV C(long key, com.intellij.ide.C.@NotNull r connection,
            @NotNull com.intellij.ide.C.C.e sessionsUI, com.intellij.ide.C.C.n descriptor,
            com.intellij.ide.C.@Nullable I signals, @Nullable String timeZoneOffset) {
        try {
            long sessionKey = key ^ 0x9cfbefc383bL;
            return new C4(this, (String) com.jetbrains.codeWithMe.model.a.c(-8619277311690462776L, key).get(this),
                    connection, sessionsUI, sessionKey, descriptor, signals, timeZoneOffset);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the dispatcher, then computes and reports status in a finally block, so that work runs
     * even when the dispatcher call throws. In that case the dispatcher's exception still
     * propagates afterwards, unless the finally block throws, whose exception then takes its
     * place. The w binding must be stored first because the finally block reads it back from its
     * field.
     */
    @Override
    public void C(@NotNull com.intellij.ide.C.I dispatcher, long key) {
        try {
            // Each step below uses its own key derived from key by XOR with a fixed constant.
            long taskKey = key ^ 0x3298f67b5b4fL;
            long bindingKey = key ^ 0x128c05220c90L;
            int bindingHigh = (int) (bindingKey >>> 32);
            int bindingMiddle = (int) (bindingKey << 32 >>> 48);
            int bindingLow = (int) (bindingKey << 48 >>> 48);
            long participantsKey = key ^ 0x5859564a9d0eL;
            long collectKey = key ^ 0x785ec95928eaL;
            long stateKey = key ^ 0x7c75952ca886L;
            long recordKey = key ^ 0x260d92fa2312L;
            int recordHigh = (int) (recordKey >>> 32);
            int recordMiddle = (int) (recordKey << 32 >>> 48);
            int recordLow = (int) (recordKey << 48 >>> 48);
            long checkKey = key ^ 0x1861ab64f073L;
            long modeKey = key ^ 0x6703259e9baaL;
            long scheduleKey = key ^ 0x5cda690c5b09L;
            long intervalKey = key ^ 0x3bd98aa918aeL;
            long timerKey = key ^ 0x6d974be298c6L;
            // Read once and checked at several branches below, so all of them see the same value.
            boolean bypass = R.D();
            // When R.D() is false, a J is obtained from a call on this and wrapped in a w with the
            // binding key parts, and the w is stored in a field; later steps read it from that
            // field, not from this local.
            if (!bypass) {
                Object[] taskArguments = com.jetbrains.codeWithMe.model.a.a(taskKey);
                Method taskMethod = com.jetbrains.codeWithMe.model.a.d(-3965333897428621964L, key);
                com.intellij.ide.C.J task;
                try {
                    task = (com.intellij.ide.C.J) taskMethod.invoke(this, taskArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                w binding = new w(this, bindingHigh, (short) bindingMiddle, (short) bindingLow, task);
                com.jetbrains.codeWithMe.model.a.c(-3963176309663644314L, key).set(this, binding);
            }
            try {
                Object[] arguments = com.jetbrains.codeWithMe.model.a.d();
                Method method = com.jetbrains.codeWithMe.model.a.d(-3977428896123279062L, key);
                try {
                    // The dispatcher call takes an empty argument array.
                    method.invoke(dispatcher, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } finally {
                // The Iterable is lazy: each iterator() call reads the participant field again and
                // maps it afresh, so a consumer that iterates twice sees the current list each
                // time and gets new H objects.
                Object[] participantArguments = com.jetbrains.codeWithMe.model.a.a(participantsKey,
                        (Iterable<Object>) () -> {
                    try {
                        // The lambda uses its own fixed key, not the key passed to the method.
                        long iterKey = 14965197448605L;
                        Object participantList = com.jetbrains.codeWithMe.model.a.c(2862736140168674396L, iterKey)
                                .get(this);
                        Object[] sourceArguments = com.jetbrains.codeWithMe.model.a.d();
                        Method sourceMethod = com.jetbrains.codeWithMe.model.a.d(2648281338049286801L, iterKey);
                        Object source;
                        try {
                            source = sourceMethod.invoke(participantList, sourceArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] mapArguments = com.jetbrains.codeWithMe.model.a.a(source,
                                (Function<com.intellij.ide.C.d.d, H>) participant -> {
                            try {
                                long participantKey = 118187768999795L;
                                return new H(this, participantKey ^ 0x77c1320f62ffL, participant,
                                        new com.intellij.ide.C.d.l(participant,
                                        (String) com.jetbrains.codeWithMe.model.a.c(-1343497186771228806L,
                                                participantKey).get(this),
                                        participantKey ^ 0x34c4743d1725L,
                                        (File) com.jetbrains.codeWithMe.model.a.c(-1345249896431512716L,
                                                participantKey).get(this)));
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                        Method mapMethod = com.jetbrains.codeWithMe.model.a.d(2627225292462458744L, iterKey);
                        try {
                            // A static call turns the source and the mapping function into the
                            // Iterator that is returned.
                            return (Iterator) mapMethod.invoke(null, mapArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                Method participantMethod = com.jetbrains.codeWithMe.model.a.d(-3976926121169292427L, key);
                CY status;
                try {
                    // The status comes from a call on this with the participants key and the lazy
                    // Iterable.
                    status = (CY) participantMethod.invoke(this, participantArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The arguments are the derived key, true and null; the Collection returned is
                // used as sessions in both scheduled callbacks below.
                Object[] collectArguments = com.jetbrains.codeWithMe.model.a.a(collectKey, true, null);
                Method collectMethod = com.jetbrains.codeWithMe.model.a.d(-3977492052930045352L, key);
                Collection sessions;
                try {
                    sessions = (Collection) collectMethod.invoke(this, collectArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Sets a boolean field of this to true after the status and sessions are computed
                // and before the time state is read.
                com.jetbrains.codeWithMe.model.a.c(-3966956355504899833L, key).setBoolean(this, true);
                Object binding = com.jetbrains.codeWithMe.model.a.c(-3963176309663644314L, key).get(this);
                Object[] stateArguments = com.jetbrains.codeWithMe.model.a.a(stateKey);
                Method stateMethod = com.jetbrains.codeWithMe.model.a.d(-3963254570309396491L, key);
                com.intellij.C.R.q timeState;
                try {
                    // The time state comes from a call on the stored binding; it may be null, and
                    // recording below needs it non-null.
                    timeState = (com.intellij.C.R.q) stateMethod.invoke(binding, stateArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Starts as the CY status; when key is positive, the check call below replaces it
                // with a Boolean.
                Object result = status;
                // The recording step and the check call only run for a positive key.
                if (key > 0L) {
                    // Recording needs all three: R.D() false, the status being the same instance
                    // as a static CY constant (compared with ==, not equals), and a non-null time
                    // state.
                    if (!bypass && result == (CY) com.jetbrains.codeWithMe.model.a.c(-3976685853222907222L, key)
                            .get(null) && timeState != null) {
                        Object recorder = com.jetbrains.codeWithMe.model.a.c(-3977257240561727883L, key).get(this);
                        // The binding is read again from its field, not reused from the earlier
                        // read.
                        Object currentBinding = com.jetbrains.codeWithMe.model.a.c(-3963176309663644314L, key)
                                .get(this);
                        Object[] ownerArguments = com.jetbrains.codeWithMe.model.a.d();
                        Method ownerMethod = com.jetbrains.codeWithMe.model.a.d(-3963647649367797192L, key);
                        Object owner;
                        try {
                            owner = ownerMethod.invoke(currentBinding, ownerArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The record arguments interleave the key parts with the owner, the time
                        // state and the current time.
                        Object[] recordArguments = com.jetbrains.codeWithMe.model.a.a(recordHigh, owner,
                                (short) recordMiddle, timeState, new Date(), (short) recordLow);
                        Method recordMethod = com.jetbrains.codeWithMe.model.a.d(-3971167393864835413L, key);
                        try {
                            recordMethod.invoke(recorder, recordArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] checkArguments = com.jetbrains.codeWithMe.model.a.a(checkKey);
                    Method checkMethod = com.jetbrains.codeWithMe.model.a.d(-3963685085496121195L, key);
                    try {
                        // The check call on the status returns the Boolean that decides the path
                        // taken below.
                        result = checkMethod.invoke(result, checkArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean flag = (Boolean) result;
                // When the check is true and R.D() is false, the flag becomes the result of a
                // no-argument call on sessions, so both must return true for the feedback path.
                if (!bypass && flag) {
                    Object[] emptyArguments = com.jetbrains.codeWithMe.model.a.d();
                    Method emptyMethod = com.jetbrains.codeWithMe.model.a.d(-3963432411757256937L, key);
                    try {
                        flag = (Boolean) emptyMethod.invoke(sessions, emptyArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // On the feedback path the block is left after scheduling the callback. Otherwise,
                // or when R.D() is true so that the feedback path falls through, the timer is
                // started and the report callback is scheduled.
                finish: {
                    if (flag) {
                        // Sets a mode on this from a static constant before the feedback callback
                        // is scheduled.
                        Object[] modeArguments = com.jetbrains.codeWithMe.model.a.a(modeKey,
                                com.jetbrains.codeWithMe.model.a.c(-3965502837620673882L, key).get(null));
                        Method modeMethod = com.jetbrains.codeWithMe.model.a.d(-3965969699366952288L, key);
                        try {
                            modeMethod.invoke(this, modeArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Scheduled through a static call with scheduleKey, a field value of this
                        // and the callback, which receives the application when it runs.
                        Object[] startArguments = com.jetbrains.codeWithMe.model.a.a(scheduleKey,
                                com.jetbrains.codeWithMe.model.a.c(-3815876315665547592L, key).get(this),
                                (com.intellij.ide.C.C.p) application -> {
                            try {
                                // The callback has its own fixed key and derives its sub-keys from
                                // it.
                                long lambdaKey = 82625817603116L;
                                long enabledKey = lambdaKey ^ 0x5554230d5cf7L;
                                long settingsKey = lambdaKey ^ 0x44be658a52d8L;
                                long optionKey = lambdaKey ^ 0x58e5796e622cL;
                                long doneKey = lambdaKey ^ 0x680d45065950L;
                                boolean skip = R.D();
                                // The try/finally makes the done call run on every exit: disabled,
                                // option off, consent missing, after posting, or on an exception.
                                try {
                                    if (!skip) {
                                        Object[] enabledArguments = com.jetbrains.codeWithMe.model.a.a(enabledKey);
                                        Method enabledMethod = com.jetbrains.codeWithMe.model.a.d(
                                                -1322209416080701322L, lambdaKey);
                                        boolean enabled;
                                        try {
                                            enabled = (Boolean) enabledMethod.invoke(this, enabledArguments);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Three conditions must all hold before anything is
                                        // posted: the enabled call on this, the option on the
                                        // settings object and the EAP feedback consent.
                                        if (enabled) {
                                            Object[] settingsArguments = com.jetbrains.codeWithMe.model.a.a(
                                                    settingsKey);
                                            Method settingsMethod = com.jetbrains.codeWithMe.model.a.d(
                                                    -1297069457031112448L, lambdaKey);
                                            Object settings;
                                            try {
                                                settings = settingsMethod.invoke(this, settingsArguments);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] optionArguments = com.jetbrains.codeWithMe.model.a.a(optionKey);
                                            Method optionMethod = com.jetbrains.codeWithMe.model.a.d(
                                                    -1297161016029716730L, lambdaKey);
                                            boolean option;
                                            try {
                                                option = (Boolean) optionMethod.invoke(settings, optionArguments);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // getConsents returns a pair whose second element is a
                                            // Boolean, and only true counts as consent here.
                                            if (option && (Boolean) ConsentOptions.getInstance()
                                                    .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                                    .getSecond()) {
                                                // Posted to the application with
                                                // ModalityState.nonModal(), so the runnable waits
                                                // until no modal dialog is showing.
                                                Object[] laterArguments = com.jetbrains.codeWithMe.model.a.a(
                                                        (Runnable) () -> {
                                                    try {
                                                        long runKey = 41143434502271L;
                                                        long feedbackKey = runKey ^ 0x230f676941cdL;
                                                        // The key is split into three parts and passed with
                                                        // true to a call on this.
                                                        Object[] feedbackArguments = com.jetbrains.codeWithMe.model.a
                                                                .a((int) (feedbackKey >>> 32),
                                                                (short) (int) (feedbackKey << 32 >>> 48),
                                                                (short) (int) (feedbackKey << 48 >>> 48), true);
                                                        Method feedbackMethod = com.jetbrains.codeWithMe.model.a.d(
                                                                7037822067565702648L, runKey);
                                                        try {
                                                            feedbackMethod.invoke(this, feedbackArguments);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (Throwable thrown) {
                                                        throw sneakyThrow(thrown);
                                                    }
                                                }, ModalityState.nonModal());
                                                Method laterMethod = com.jetbrains.codeWithMe.model.a.d(
                                                        -1310938824357343646L, lambdaKey);
                                                try {
                                                    laterMethod.invoke(application, laterArguments);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                        }
                                    }
                                } finally {
                                    // Runs after the callback body whatever its outcome.
                                    Object[] doneArguments = com.jetbrains.codeWithMe.model.a.a(doneKey);
                                    Method doneMethod = com.jetbrains.codeWithMe.model.a.d(-1293961137803930536L,
                                            lambdaKey);
                                    try {
                                        doneMethod.invoke(this, doneArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                        Method startMethod = com.jetbrains.codeWithMe.model.a.d(-3816573757536420084L, key);
                        try {
                            startMethod.invoke(null, startArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // When R.D() is false, scheduling the feedback callback ends this step;
                        // when true, control goes on to the timer.
                        if (!bypass) {
                            break finish;
                        }
                    }
                    Object recorder = com.jetbrains.codeWithMe.model.a.c(-3977257240561727883L, key).get(this);
                    Object[] intervalArguments = com.jetbrains.codeWithMe.model.a.a(intervalKey);
                    Method intervalMethod = com.jetbrains.codeWithMe.model.a.d(-3977313926531062212L, key);
                    long interval;
                    try {
                        // The interval comes from a static call and is clamped below, so 2000
                        // becomes 5000, 60000 stays 60000 and 3600000 becomes 900000.
                        interval = (Long) intervalMethod.invoke(null, intervalArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The interval is kept between 5 seconds and 15 minutes.
                    Object[] timerArguments = com.jetbrains.codeWithMe.model.a.a(Math.min(Math.max(5000L, interval),
                            900000L), this, timerKey);
                    // The timer call on the recorder receives the clamped interval, this and a
                    // derived key.
                    Method timerMethod = com.jetbrains.codeWithMe.model.a.d(-3970688489490632319L, key);
                    try {
                        timerMethod.invoke(recorder, timerArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Scheduled through the same static call, scheduleKey and field value as the
                    // feedback callback, but with the report lambda.
                    Object[] reportArguments = com.jetbrains.codeWithMe.model.a.a(scheduleKey,
                            com.jetbrains.codeWithMe.model.a.c(-3815876315665547592L, key).get(this),
                            (com.intellij.ide.C.C.p) application -> {
                        try {
                            // The report callback has its own fixed key and reads R.D() afresh
                            // when it runs.
                            long reportKey = 8808131616879L;
                            long closeKey = reportKey ^ 0xa1de09fa5aeL;
                            long reconnectKey = reportKey ^ 0x6a0d1c297f50L;
                            long promptKey = reportKey ^ 0xc2d99d532e8L;
                            long statusKey = reportKey ^ 0x734f172f5931L;
                            long validKey = reportKey ^ 0x71ccdf86e91eL;
                            int validHigh = (int) (validKey >>> 32);
                            int validMiddle = (int) (validKey << 32 >>> 48);
                            int validLow = (int) (validKey << 48 >>> 48);
                            long sessionStateKey = reportKey ^ 0x175b296701c4L;
                            long connectionKey = reportKey ^ 0x4acb6ed2d1e4L;
                            long titleCheckKey = reportKey ^ 0x16733c02d0b4L;
                            long titleKey = reportKey ^ 0x4a263fddca0dL;
                            long showKey = reportKey ^ 0x24b40fa3313bL;
                            int showHigh = (int) (showKey >>> 32);
                            int showMiddle = (int) (showKey << 32 >>> 48);
                            int showLow = (int) (showKey << 48 >>> 48);
                            boolean skip = R.D();
                            // Starts true, so when R.D() is true the prompt call always runs.
                            boolean prompt = true;
                            if (!skip) {
                                // A status that is the same instance as this constant leads only
                                // to the close call with the application; nothing else in the
                                // callback runs.
                                if (status == (CY) com.jetbrains.codeWithMe.model.a.c(7040979754027260068L, reportKey)
                                        .get(null)) {
                                    Object[] closeArguments = com.jetbrains.codeWithMe.model.a.a(application,
                                            closeKey);
                                    Method closeMethod = com.jetbrains.codeWithMe.model.a.d(7040055154204243270L,
                                            reportKey);
                                    try {
                                        closeMethod.invoke(this, closeArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    return;
                                }
                                // Otherwise the reconnect call on status and sessions decides
                                // whether to prompt.
                                Object[] reconnectArguments = com.jetbrains.codeWithMe.model.a.a(status, sessions,
                                        reconnectKey);
                                Method reconnectMethod = com.jetbrains.codeWithMe.model.a.d(7040113402893358201L,
                                        reportKey);
                                try {
                                    prompt = (Boolean) reconnectMethod.invoke(this, reconnectArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            // When a prompt is needed, the prompt call runs with a static constant
                            // and the callback returns, unless R.D() is true.
                            if (prompt) {
                                Object[] promptArguments = com.jetbrains.codeWithMe.model.a.a(promptKey,
                                        com.jetbrains.codeWithMe.model.a.c(7040778797978442724L, reportKey)
                                                .get(null));
                                Method promptMethod = com.jetbrains.codeWithMe.model.a.d(7040358480524250082L,
                                        reportKey);
                                try {
                                    promptMethod.invoke(this, promptArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!skip) {
                                    return;
                                }
                            }
                            // Looks for the connection of the first participant without a time state.
                            com.intellij.ide.C.r target = null;
                            // target stays null when the status call is false or the time state is
                            // a k whose check fails; a time state that is not a k (null included)
                            // does not stop the search.
                            findTarget: {
                                Object[] eligibleArguments = com.jetbrains.codeWithMe.model.a.a(statusKey);
                                Method eligibleMethod = com.jetbrains.codeWithMe.model.a.d(7042576781172720087L,
                                        reportKey);
                                boolean eligible;
                                try {
                                    eligible = (Boolean) eligibleMethod.invoke(status, eligibleArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!skip) {
                                    if (!eligible) {
                                        break findTarget;
                                    }
                                    // instanceof is false for null, so a null time state skips the
                                    // k check.
                                    eligible = timeState instanceof k;
                                    if (eligible) {
                                        k validState = (k) timeState;
                                        Object[] validArguments = com.jetbrains.codeWithMe.model.a.a(validHigh,
                                                (short) validMiddle, (short) validLow);
                                        Method validMethod = com.jetbrains.codeWithMe.model.a.d(
                                                7040681491126865273L, reportKey);
                                        try {
                                            eligible = (Boolean) validMethod.invoke(validState, validArguments);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (!eligible) {
                                            break findTarget;
                                        }
                                    }
                                } else if (!eligible) {
                                    break findTarget;
                                }
                                Object[] iteratorArguments = com.jetbrains.codeWithMe.model.a.d();
                                Method iteratorMethod = com.jetbrains.codeWithMe.model.a.d(7003819001196320611L,
                                        reportKey);
                                Iterator iterator;
                                try {
                                    iterator = (Iterator) iteratorMethod.invoke(sessions, iteratorArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Walks sessions through reflective calls on the iterator; the
                                // loop ends when the first call returns false.
                                while (true) {
                                    Object[] hasNextArguments = com.jetbrains.codeWithMe.model.a.d();
                                    Method hasNextMethod = com.jetbrains.codeWithMe.model.a.d(7004184510666138148L,
                                            reportKey);
                                    boolean hasNext;
                                    try {
                                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!hasNext) {
                                        break;
                                    }
                                    Object[] nextArguments = com.jetbrains.codeWithMe.model.a.d();
                                    Method nextMethod = com.jetbrains.codeWithMe.model.a.d(7003687659542042652L,
                                            reportKey);
                                    Object next;
                                    try {
                                        next = nextMethod.invoke(iterator, nextArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    H participant = (H) next;
                                    // When R.D() is true, the callback returns at the first
                                    // element without showing anything.
                                    if (skip) {
                                        return;
                                    }
                                    Object[] sessionStateArguments = com.jetbrains.codeWithMe.model.a.a(
                                            sessionStateKey);
                                    Method sessionStateMethod = com.jetbrains.codeWithMe.model.a.d(
                                            7043027120855482039L, reportKey);
                                    com.intellij.C.R.q participantState;
                                    try {
                                        participantState = (com.intellij.C.R.q) sessionStateMethod.invoke(participant,
                                                sessionStateArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Sessions with a non-null state are passed over, so target is
                                    // the connection of the first one whose state is null.
                                    if (participantState != null) {
                                        continue;
                                    }
                                    Object[] connectionArguments = com.jetbrains.codeWithMe.model.a.a(connectionKey);
                                    Method connectionMethod = com.jetbrains.codeWithMe.model.a.d(
                                            7040308604264293085L, reportKey);
                                    try {
                                        target = (com.intellij.ide.C.r) connectionMethod.invoke(participant,
                                                connectionArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    break;
                                }
                            }
                            // Picks one of three modes by comparing the status by identity with
                            // two CY constants. When R.D() is false, the first constant gives the
                            // first mode, the second gives the second and anything else gives the
                            // third. When it is true, only the first constant is compared, and a
                            // match gives the second mode.
                            CY compared = status;
                            CY candidate = (CY) com.jetbrains.codeWithMe.model.a.c(7041060760172925236L, reportKey)
                                    .get(null);
                            com.intellij.ide.C.C.n mode;
                            pickMode: {
                                if (!skip) {
                                    if (compared == candidate) {
                                        mode = (com.intellij.ide.C.C.n) com.jetbrains.codeWithMe.model.a.c(
                                                7040240363978126271L, reportKey).get(null);
                                        break pickMode;
                                    }
                                    compared = status;
                                    candidate = (CY) com.jetbrains.codeWithMe.model.a.c(7040473284690469488L,
                                            reportKey).get(null);
                                }
                                if (compared == candidate) {
                                    mode = (com.intellij.ide.C.C.n) com.jetbrains.codeWithMe.model.a.c(
                                            7043079233004215595L, reportKey).get(null);
                                    break pickMode;
                                }
                                mode = (com.intellij.ide.C.C.n) com.jetbrains.codeWithMe.model.a.c(
                                        7043146453606677985L, reportKey).get(null);
                            }
                            // The view passed to the show call is a static field value.
                            com.intellij.ide.C.C.e view = (com.intellij.ide.C.C.e) com.jetbrains.codeWithMe.model.a
                                    .c(6989600533881763242L, reportKey).get(null);
                            // Same call on the status as in the target search, made again here.
                            Object[] titledArguments = com.jetbrains.codeWithMe.model.a.a(statusKey);
                            Method titledMethod = com.jetbrains.codeWithMe.model.a.d(7042576781172720087L, reportKey);
                            boolean titled;
                            try {
                                titled = (Boolean) titledMethod.invoke(status, titledArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            com.jetbrains.C.d.X title = null;
                            // title stays null when that call is true. Otherwise a title-check
                            // call on this decides, and when it returns true the title holds text
                            // from a static call that receives a decoded string and an empty
                            // argument array.
                            pickTitle: {
                                if (!skip) {
                                    if (titled) {
                                        break pickTitle;
                                    }
                                    Object[] titleCheckArguments = com.jetbrains.codeWithMe.model.a.a(titleCheckKey);
                                    Method titleCheckMethod = com.jetbrains.codeWithMe.model.a.d(
                                            7054276034045854773L, reportKey);
                                    try {
                                        titled = (Boolean) titleCheckMethod.invoke(this, titleCheckArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                if (titled) {
                                    Object[] titleArguments = com.jetbrains.codeWithMe.model.a.a(titleKey,
                                            d(-846318990 - -20, -846318990 - -4541, (int) reportKey),
                                            new Object[]{});
                                    Method titleMethod = com.jetbrains.codeWithMe.model.a.d(6993218014315601079L,
                                            reportKey);
                                    String text;
                                    try {
                                        text = (String) titleMethod.invoke(null, titleArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The first value of the X is null and the second is the text.
                                    title = new com.jetbrains.C.d.X<>(null, text);
                                }
                            }
                            // The show call receives the key parts, the application, the target
                            // and title (either may be null), the view and the mode.
                            Object[] showArguments = com.jetbrains.codeWithMe.model.a.a(showHigh, application, target,
                                    (short) showMiddle, view, mode, title, (short) showLow);
                            Method showMethod = com.jetbrains.codeWithMe.model.a.d(7039749267731489095L, reportKey);
                            try {
                                showMethod.invoke(this, showArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    });
                    Method reportMethod = com.jetbrains.codeWithMe.model.a.d(-3816573757536420084L, key);
                    try {
                        reportMethod.invoke(null, reportArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the 48-bit key from its parts: parts 0x1234, (short) 0x5678 and (short) 0x9ABC give
     * 0x123456789ABC, since shifting left by 48 and then right drops the sign bits of the shorts.
     * Then calls a method of this with false and a derived key.
     */
    @Override
    protected final void q(int keyHigh, short keyMiddle, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] arguments = com.jetbrains.codeWithMe.model.a.a(false, key ^ 0x7de73b5e4f81L);
            Method method = com.jetbrains.codeWithMe.model.a.d(-5329687479549474065L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Counterpart of q: calls a method of this with true and key XOR a different constant.
     */
    @Override
    protected final void e(long key) {
        try {
            Object[] arguments = com.jetbrains.codeWithMe.model.a.a(true, key ^ 0x6111572c9b2fL);
            Method method = com.jetbrains.codeWithMe.model.a.d(7108713826491145793L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Passes the state to the project listener on the UI thread; failures are ignored.
    private void s(boolean started, long key) {
        // Read once at entry; it controls the early returns for a null project and a null
        // application.
        boolean active = R.a();
        try {
            Object future = com.jetbrains.codeWithMe.model.a.c(-467161032636986313L, key).get(this);
            // Waits at most 10 milliseconds for the project; a timeout exception is unwrapped and
            // then swallowed by the outer catch, so s returns without notifying.
            Object[] getArguments = com.jetbrains.codeWithMe.model.a.a(10L, TimeUnit.MILLISECONDS);
            Method getMethod = com.jetbrains.codeWithMe.model.a.d(-417801394133711858L, key);
            Object value;
            try {
                value = getMethod.invoke(future, getArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Project project = (Project) value;
            // A missing project ends the call quietly when R.a() is true.
            if (active && project == null) {
                return;
            }
            if (!project.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                // A negative key returns before anything is posted.
                if (key < 0L) {
                    return;
                }
                if (active && application == null) {
                    return;
                }
                // The runnable checks disposal again because the project can be disposed between
                // posting and running.
                Object[] laterArguments = com.jetbrains.codeWithMe.model.a.a((Runnable) () -> {
                    try {
                        long runKey = 11931355219191L;
                        if (!project.isDisposed()) {
                            // The listener field is read when the runnable runs, not when it is
                            // posted.
                            Object listener = com.jetbrains.codeWithMe.model.a.c(-8728164334033605378L, runKey)
                                    .get(this);
                            Object[] acceptArguments = com.jetbrains.codeWithMe.model.a.a(project,
                                    Boolean.valueOf(started));
                            Method acceptMethod = com.jetbrains.codeWithMe.model.a.d(-8828270628371447480L, runKey);
                            try {
                                acceptMethod.invoke(listener, acceptArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, ModalityState.nonModal());
                Method laterMethod = com.jetbrains.codeWithMe.model.a.d(-414134158294214164L, key);
                try {
                    // Posted with ModalityState.nonModal(), so the listener is not called while a
                    // modal dialog is showing.
                    laterMethod.invoke(application, laterArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Always gets the superclass Deferred first and returns it as it is unless the checks below
     * call for wrapping. With R.D() false it is wrapped only when the first call on the tracked
     * field returns true and the second returns false; with R.D() true, only when the first call
     * returns false.
     */
    @Override
    @NotNull
    public Deferred C_10(long key) {
        try {
            // XOR with zero leaves the key unchanged, so the superclass gets the same key.
            long superKey = key ^ 0L;
            long asyncKey = key ^ 0x34cf81fb0dL;
            boolean bypass = R.D();
            Deferred deferred = super.C_10(superKey);
            Object tracked = com.jetbrains.codeWithMe.model.a.c(-5234862057480797463L, key).get(this);
            Object[] readyArguments = com.jetbrains.codeWithMe.model.a.d();
            Method readyMethod = com.jetbrains.codeWithMe.model.a.d(-5420466632132353168L, key);
            boolean ready;
            try {
                ready = (Boolean) readyMethod.invoke(tracked, readyArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!bypass) {
                if (!ready) {
                    return deferred;
                }
                Object trackedAgain = com.jetbrains.codeWithMe.model.a.c(-5234862057480797463L, key).get(this);
                Object[] failedArguments = com.jetbrains.codeWithMe.model.a.d();
                Method failedMethod = com.jetbrains.codeWithMe.model.a.d(-5236390978756190429L, key);
                try {
                    ready = (Boolean) failedMethod.invoke(trackedAgain, failedArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (ready) {
                return deferred;
            }
            // A static call builds a new Deferred from GlobalScope.INSTANCE, the original
            // Deferred, the mapping function and a derived key.
            Object[] asyncArguments = com.jetbrains.codeWithMe.model.a.a(GlobalScope.INSTANCE, deferred,
                    (Function<Object, Object>) value -> {
                try {
                    long mapKey = 88036216040055L;
                    boolean active = R.a();
                    if (!active) {
                        return value;
                    }
                    if (value instanceof LicensingFacade) {
                        try {
                            Object future = com.jetbrains.codeWithMe.model.a.c(7516925079910489570L, mapKey).get(this);
                            Object[] getArguments = com.jetbrains.codeWithMe.model.a.d();
                            Method getMethod = com.jetbrains.codeWithMe.model.a.d(7516809797379803654L, mapKey);
                            Object loaded;
                            try {
                                // A get with no timeout, so the mapping waits until the project
                                // future completes.
                                loaded = getMethod.invoke(future, getArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Project project = (Project) loaded;
                            Application application = ApplicationManager.getApplication();
                            Object[] laterArguments = com.jetbrains.codeWithMe.model.a.a((Runnable) () -> {
                                try {
                                    long notifyKey = 48057986135284L;
                                    Object listener = com.jetbrains.codeWithMe.model.a.c(3953047475062785729L,
                                            notifyKey).get(this);
                                    Object[] acceptArguments = com.jetbrains.codeWithMe.model.a.a(project,
                                            (LicensingFacade) value);
                                    Method acceptMethod = com.jetbrains.codeWithMe.model.a.d(3852987603085586763L,
                                            notifyKey);
                                    try {
                                        acceptMethod.invoke(listener, acceptArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw sneakyThrow(thrown);
                                }
                            }, ModalityState.any());
                            Method laterMethod = com.jetbrains.codeWithMe.model.a.d(7752250913385482297L, mapKey);
                            try {
                                laterMethod.invoke(application, laterArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    return value;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, asyncKey);
            Method asyncMethod = com.jetbrains.codeWithMe.model.a.d(-5236316213074610202L, key);
            Deferred mapped;
            try {
                mapped = (Deferred) asyncMethod.invoke(null, asyncArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return mapped;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void W(int keyHigh, short keyMiddle, short keyLow) {
        try {
            // Rebuilds the 48-bit key from its three parts the same way as q.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long clearKey = key ^ 0x5fc0c0b90e1eL;
            long disposeKey = key ^ 0x6d8019cdbbf4L;
            long superKey = key ^ 0L;
            int superHigh = (int) (superKey >>> 32);
            int superMiddle = (int) (superKey << 32 >>> 48);
            int superLow = (int) (superKey << 48 >>> 48);
            boolean active = R.a();
            try {
                // Sets a boolean field of this to false first, then clears a state object with a
                // derived key and null.
                com.jetbrains.codeWithMe.model.a.c(1081203899945795342L, key).setBoolean(this, false);
                Object state = com.jetbrains.codeWithMe.model.a.c(935475461727825928L, key).get(this);
                Object[] clearArguments = com.jetbrains.codeWithMe.model.a.a(clearKey, null);
                Method clearMethod = com.jetbrains.codeWithMe.model.a.d(919740040074165902L, key);
                try {
                    clearMethod.invoke(state, clearArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // SmartList is the IntelliJ list type that keeps zero or one element without a
                // backing array.
                SmartList list = new SmartList();
                w binding = (w) com.jetbrains.codeWithMe.model.a.c(933579235005006189L, key).get(this);
                // When R.a() is false, this return leaves before the static call and before
                // super.W, since neither catch nor the later call runs on a normal return.
                if (!active) {
                    return;
                }
                // keyMiddle is bits 16 to 31 of the key read as a signed short, so 0 and any value
                // with the top bit set, such as 0x8000 (-32768), fill the list, while 0x0001
                // leaves it empty.
                if (keyMiddle <= 0) {
                    if (binding != null) {
                        // The binding is added only when one was stored; C skips storing it when
                        // R.D() is true.
                        Object[] addArguments = com.jetbrains.codeWithMe.model.a.a(binding);
                        Method addMethod = com.jetbrains.codeWithMe.model.a.d(885228379491042558L, key);
                        try {
                            addMethod.invoke(list, addArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // All elements of another field of this are added after the binding.
                    Object[] addAllArguments = com.jetbrains.codeWithMe.model.a.a(
                            com.jetbrains.codeWithMe.model.a.c(934876956322542583L, key).get(this));
                    Method addAllMethod = com.jetbrains.codeWithMe.model.a.d(1081102565233165477L, key);
                    try {
                        addAllMethod.invoke(list, addAllArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The list goes to a static call with a derived key, even when it is empty.
                Object[] disposeArguments = com.jetbrains.codeWithMe.model.a.a(list, disposeKey);
                Method disposeMethod = com.jetbrains.codeWithMe.model.a.d(1089884692865026236L, key);
                try {
                    disposeMethod.invoke(null, disposeArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable failure) {
                super.W(superHigh, (short) superMiddle, (short) superLow);
                throw failure;
            }
            // On normal completion the superclass teardown runs after this class's own cleanup.
            super.W(superHigh, (short) superMiddle, (short) superLow);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an entry of the string table once and caches it.
    private static String d(int index, int firstKey, int secondKey) {
        // The slot is the low 16 bits of index ^ secondKey ^ 0x52e9, so index ^ secondKey equal to
        // 0x52e9 ^ 3 selects slot 3; the slot must fall within the fourteen entries of t and u.
        int slot = (index ^ secondKey ^ 0x52e9) & 0xffff;
        // Decoding happens only on the first request for a slot; later calls return the cached
        // string without looking at firstKey again.
        if (u[slot] == null) {
            char[] chars = t[slot].toCharArray();
            int seed;
            // The seed is chosen by the low byte of the first stored char, and that char is itself
            // decoded by the loop below.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 142;
                    break;
                case 1:
                    seed = 232;
                    break;
                case 2:
                    seed = 141;
                    break;
                case 3:
                    seed = 7;
                    break;
                case 4:
                    seed = 5;
                    break;
                case 5:
                    seed = 206;
                    break;
                case 6:
                    seed = 152;
                    break;
                case 7:
                    seed = 238;
                    break;
                case 8:
                    seed = 204;
                    break;
                case 9:
                    seed = 98;
                    break;
                case 10:
                    seed = 2;
                    break;
                case 11:
                    seed = 186;
                    break;
                case 12:
                    seed = 38;
                    break;
                case 13:
                    seed = 77;
                    break;
                case 14:
                    seed = 27;
                    break;
                case 15:
                    seed = 11;
                    break;
                case 16:
                    seed = 121;
                    break;
                case 17:
                    seed = 249;
                    break;
                case 18:
                    seed = 230;
                    break;
                case 19:
                    seed = 169;
                    break;
                case 20:
                    seed = 21;
                    break;
                case 21:
                    seed = 30;
                    break;
                case 22:
                    seed = 28;
                    break;
                case 23:
                    seed = 67;
                    break;
                case 24:
                    seed = 243;
                    break;
                case 25:
                    seed = 231;
                    break;
                case 26:
                    seed = 84;
                    break;
                case 27:
                    seed = 212;
                    break;
                case 28:
                    seed = 62;
                    break;
                case 29:
                    seed = 132;
                    break;
                case 30:
                    seed = 39;
                    break;
                case 31:
                    seed = 146;
                    break;
                case 32:
                    seed = 203;
                    break;
                case 33:
                    seed = 168;
                    break;
                case 34:
                    seed = 105;
                    break;
                case 35:
                    seed = 76;
                    break;
                case 36:
                    seed = 122;
                    break;
                case 37:
                    seed = 174;
                    break;
                case 38:
                    seed = 190;
                    break;
                case 39:
                    seed = 16;
                    break;
                case 40:
                    seed = 92;
                    break;
                case 41:
                    seed = 193;
                    break;
                case 42:
                    seed = 187;
                    break;
                case 43:
                    seed = 85;
                    break;
                case 44:
                    seed = 236;
                    break;
                case 45:
                    seed = 172;
                    break;
                case 46:
                    seed = 29;
                    break;
                case 47:
                    seed = 6;
                    break;
                case 48:
                    seed = 165;
                    break;
                case 49:
                    seed = 214;
                    break;
                case 50:
                    seed = 9;
                    break;
                case 51:
                    seed = 151;
                    break;
                case 52:
                    seed = 79;
                    break;
                case 53:
                    seed = 57;
                    break;
                case 54:
                    seed = 192;
                    break;
                case 55:
                    seed = 245;
                    break;
                case 56:
                    seed = 46;
                    break;
                case 57:
                    seed = 166;
                    break;
                case 58:
                    seed = 44;
                    break;
                case 59:
                    seed = 53;
                    break;
                case 60:
                    seed = 244;
                    break;
                case 61:
                    seed = 80;
                    break;
                case 62:
                    seed = 235;
                    break;
                case 63:
                    seed = 175;
                    break;
                case 64:
                    seed = 194;
                    break;
                case 65:
                    seed = 104;
                    break;
                case 66:
                    seed = 207;
                    break;
                case 67:
                    seed = 154;
                    break;
                case 68:
                    seed = 13;
                    break;
                case 69:
                    seed = 221;
                    break;
                case 70:
                    seed = 184;
                    break;
                case 71:
                    seed = 210;
                    break;
                case 72:
                    seed = 82;
                    break;
                case 73:
                    seed = 144;
                    break;
                case 74:
                    seed = 239;
                    break;
                case 75:
                    seed = 188;
                    break;
                case 76:
                    seed = 56;
                    break;
                case 77:
                    seed = 176;
                    break;
                case 78:
                    seed = 34;
                    break;
                case 79:
                    seed = 97;
                    break;
                case 80:
                    seed = 233;
                    break;
                case 81:
                    seed = 4;
                    break;
                case 82:
                    seed = 164;
                    break;
                case 83:
                    seed = 149;
                    break;
                case 84:
                    seed = 211;
                    break;
                case 85:
                    seed = 205;
                    break;
                case 86:
                    seed = 59;
                    break;
                case 87:
                    seed = 19;
                    break;
                case 88:
                    seed = 163;
                    break;
                case 89:
                    seed = 118;
                    break;
                case 90:
                    seed = 201;
                    break;
                case 91:
                    seed = 15;
                    break;
                case 92:
                    seed = 138;
                    break;
                case 93:
                    seed = 101;
                    break;
                case 94:
                    seed = 135;
                    break;
                case 95:
                    seed = 52;
                    break;
                case 96:
                    seed = 93;
                    break;
                case 97:
                    seed = 91;
                    break;
                case 98:
                    seed = 22;
                    break;
                case 99:
                    seed = 94;
                    break;
                case 100:
                    seed = 133;
                    break;
                case 101:
                    seed = 32;
                    break;
                case 102:
                    seed = 237;
                    break;
                case 103:
                    seed = 227;
                    break;
                case 104:
                    seed = 107;
                    break;
                case 105:
                    seed = 171;
                    break;
                case 106:
                    seed = 161;
                    break;
                case 107:
                    seed = 157;
                    break;
                case 108:
                    seed = 223;
                    break;
                case 109:
                    seed = 139;
                    break;
                case 110:
                    seed = 49;
                    break;
                case 111:
                    seed = 17;
                    break;
                case 112:
                    seed = 127;
                    break;
                case 113:
                    seed = 18;
                    break;
                case 114:
                    seed = 153;
                    break;
                case 115:
                    seed = 72;
                    break;
                case 116:
                    seed = 196;
                    break;
                case 117:
                    seed = 224;
                    break;
                case 118:
                    seed = 116;
                    break;
                case 119:
                    seed = 12;
                    break;
                case 120:
                    seed = 37;
                    break;
                case 121:
                    seed = 253;
                    break;
                case 122:
                    seed = 156;
                    break;
                case 123:
                    seed = 225;
                    break;
                case 124:
                    seed = 213;
                    break;
                case 125:
                    seed = 178;
                    break;
                case 126:
                    seed = 95;
                    break;
                case 127:
                    seed = 65;
                    break;
                case 128:
                    seed = 112;
                    break;
                case 129:
                    seed = 66;
                    break;
                case 130:
                    seed = 128;
                    break;
                case 131:
                    seed = 246;
                    break;
                case 132:
                    seed = 215;
                    break;
                case 133:
                    seed = 145;
                    break;
                case 134:
                    seed = 123;
                    break;
                case 135:
                    seed = 242;
                    break;
                case 136:
                    seed = 110;
                    break;
                case 137:
                    seed = 241;
                    break;
                case 138:
                    seed = 189;
                    break;
                case 139:
                    seed = 248;
                    break;
                case 140:
                    seed = 31;
                    break;
                case 141:
                    seed = 208;
                    break;
                case 142:
                    seed = 81;
                    break;
                case 143:
                    seed = 88;
                    break;
                case 144:
                    seed = 125;
                    break;
                case 145:
                    seed = 106;
                    break;
                case 146:
                    seed = 182;
                    break;
                case 147:
                    seed = 111;
                    break;
                case 148:
                    seed = 199;
                    break;
                case 149:
                    seed = 137;
                    break;
                case 150:
                    seed = 119;
                    break;
                case 151:
                    seed = 177;
                    break;
                case 152:
                    seed = 198;
                    break;
                case 153:
                    seed = 185;
                    break;
                case 154:
                    seed = 70;
                    break;
                case 155:
                    seed = 136;
                    break;
                case 156:
                    seed = 115;
                    break;
                case 157:
                    seed = 200;
                    break;
                case 158:
                    seed = 20;
                    break;
                case 159:
                    seed = 252;
                    break;
                case 160:
                    seed = 33;
                    break;
                case 161:
                    seed = 73;
                    break;
                case 162:
                    seed = 90;
                    break;
                case 163:
                    seed = 103;
                    break;
                case 164:
                    seed = 167;
                    break;
                case 165:
                    seed = 209;
                    break;
                case 166:
                    seed = 8;
                    break;
                case 167:
                    seed = 71;
                    break;
                case 168:
                    seed = 1;
                    break;
                case 169:
                    seed = 63;
                    break;
                case 170:
                    seed = 216;
                    break;
                case 171:
                    seed = 68;
                    break;
                case 172:
                    seed = 222;
                    break;
                case 173:
                    seed = 251;
                    break;
                case 174:
                    seed = 41;
                    break;
                case 175:
                    seed = 0;
                    break;
                case 176:
                    seed = 75;
                    break;
                case 177:
                    seed = 202;
                    break;
                case 178:
                    seed = 126;
                    break;
                case 179:
                    seed = 250;
                    break;
                case 180:
                    seed = 218;
                    break;
                case 181:
                    seed = 129;
                    break;
                case 182:
                    seed = 26;
                    break;
                case 183:
                    seed = 120;
                    break;
                case 184:
                    seed = 134;
                    break;
                case 185:
                    seed = 61;
                    break;
                case 186:
                    seed = 25;
                    break;
                case 187:
                    seed = 99;
                    break;
                case 188:
                    seed = 74;
                    break;
                case 189:
                    seed = 217;
                    break;
                case 190:
                    seed = 69;
                    break;
                case 191:
                    seed = 50;
                    break;
                case 192:
                    seed = 45;
                    break;
                case 193:
                    seed = 43;
                    break;
                case 194:
                    seed = 113;
                    break;
                case 195:
                    seed = 108;
                    break;
                case 196:
                    seed = 64;
                    break;
                case 197:
                    seed = 228;
                    break;
                case 198:
                    seed = 247;
                    break;
                case 199:
                    seed = 162;
                    break;
                case 200:
                    seed = 87;
                    break;
                case 201:
                    seed = 131;
                    break;
                case 202:
                    seed = 195;
                    break;
                case 203:
                    seed = 48;
                    break;
                case 204:
                    seed = 180;
                    break;
                case 205:
                    seed = 143;
                    break;
                case 206:
                    seed = 3;
                    break;
                case 207:
                    seed = 181;
                    break;
                case 208:
                    seed = 42;
                    break;
                case 209:
                    seed = 10;
                    break;
                case 210:
                    seed = 35;
                    break;
                case 211:
                    seed = 36;
                    break;
                case 212:
                    seed = 226;
                    break;
                case 213:
                    seed = 83;
                    break;
                case 214:
                    seed = 58;
                    break;
                case 215:
                    seed = 197;
                    break;
                case 216:
                    seed = 60;
                    break;
                case 217:
                    seed = 159;
                    break;
                case 218:
                    seed = 240;
                    break;
                case 219:
                    seed = 255;
                    break;
                case 220:
                    seed = 170;
                    break;
                case 221:
                    seed = 114;
                    break;
                case 222:
                    seed = 47;
                    break;
                case 223:
                    seed = 51;
                    break;
                case 224:
                    seed = 40;
                    break;
                case 225:
                    seed = 234;
                    break;
                case 226:
                    seed = 78;
                    break;
                case 227:
                    seed = 109;
                    break;
                case 228:
                    seed = 96;
                    break;
                case 229:
                    seed = 173;
                    break;
                case 230:
                    seed = 130;
                    break;
                case 231:
                    seed = 179;
                    break;
                case 232:
                    seed = 147;
                    break;
                case 233:
                    seed = 220;
                    break;
                case 234:
                    seed = 219;
                    break;
                case 235:
                    seed = 160;
                    break;
                case 236:
                    seed = 86;
                    break;
                case 237:
                    seed = 14;
                    break;
                case 238:
                    seed = 54;
                    break;
                case 239:
                    seed = 100;
                    break;
                case 240:
                    seed = 89;
                    break;
                case 241:
                    seed = 158;
                    break;
                case 242:
                    seed = 155;
                    break;
                case 243:
                    seed = 254;
                    break;
                case 244:
                    seed = 183;
                    break;
                case 245:
                    seed = 24;
                    break;
                case 246:
                    seed = 148;
                    break;
                case 247:
                    seed = 102;
                    break;
                case 248:
                    seed = 124;
                    break;
                case 249:
                    seed = 191;
                    break;
                case 250:
                    seed = 140;
                    break;
                case 251:
                    seed = 229;
                    break;
                case 252:
                    seed = 117;
                    break;
                case 253:
                    seed = 23;
                    break;
                case 254:
                    seed = 150;
                    break;
                default:
                    seed = 55;
                    break;
            }
            int mix = firstKey ^ secondKey;
            // Both starting keys are bytes of firstKey ^ secondKey less the seed, wrapped into 0
            // to 255: a low byte of 16 with seed 142 gives 16 - 142 = -126, plus 256 = 130.
            int evenKey = (mix & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key uses the second byte of the mix, taken by masking 16 bits and shifting
            // right by 8.
            int oddKey = ((mix & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. Each key is updated from the char just
            // decoded, so every char depends on all earlier chars of the same parity.
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    // An 8-bit rotate right by 3 followed by XOR with the decoded char: 130
                    // rotates to 80 (16 | 64), and the result is 80 ^ (char & 0xff) after masking
                    // to one byte.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded string is interned and stored so later calls for this slot return it
            // directly.
            u[slot] = new String(chars).intern();
        }
        return u[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast to T at run time, so the throwable is thrown as it is, even a
        // checked one. Callers write throw sneakyThrow(x) so the compiler sees that path end,
        // although this method never returns a value.
        throw (T) thrown;
    }
}
