/*
 * Answers questions about the running IDE session, windows, startup state, plugins and a version
 * label, and raises the errors for bad arguments and states. Each public method takes or rebuilds
 * a long key, derives more keys from it by XOR with constants, and does most of its work through
 * reflective calls made by invoke on the Method that a.d returns for a numeric id and that key.
 * Text comes from a table of encoded strings that the static initializer unpacks once.
 * decodeString decodes each entry on first use and caches it in decodedStrings. Many branches
 * depend on whether the array from Cj.C() is null, and every failure goes out through sneakyThrow
 * unchanged.
 */
package com.intellij.ide.C.C;

import com.intellij.C.R.q;
import com.intellij.ide.C.R.D;
import com.intellij.ide.C.j;
import com.intellij.ide.C.l;
import com.intellij.ide.C.r;
import com.jetbrains.codeWithMe.model.a;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * Holds only static members, and most of them share the same key-packing and invoke pattern.
 * Several methods take a key as one int plus two shorts and pack it into a long in the same way.
 * With lo = 1, mi = 2 and hi = 3 the key is 0x1_0002_0003: lo fills the top 32 bits, mi bits 16–31
 * and hi bits 0–15. The reverse split (k >>> 32, (k << 32) >>> 48, (k << 48) >>> 48) yields a high
 * int and two values from 0 to 65535, which are cast to short when passed on.
 */
public final class Y {

    /**
     * Set once in the static initializer from the result of a reflective static call, and never
     * reassigned afterwards.
     */
    @NotNull
    public static final r host;

    /**
     * Filled by the static initializer with 26 entries that are still encoded; decodeString reads
     * an entry by index, and the entry's first char selects its decoding step.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings, with the same 26 slots; a null slot means
     * that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    static {
        try {
            // This constant is also passed, cast to int, to decodeString below, so the decoded
            // index and result depend on its low 32 bits.
            final long key = 56987127639217L;
            final long fieldKey = key ^ 0x2f9847b56e15L;
            // unpack the two blocks of the string table; each entry after the first of a block is prefixed by its length
            String[] strings = new String[26];
            int count = 0;
            String data = "";
            int length = data.length();
            int chunkLength = 4;
            int position = -1;
            // Per-block seed: each chunk's chars are XORed with seed ^ mask, and the second block
            // switches the seed from 102 to 78 together with the first chunk length.
            int seed = 102;
            boolean lastBlock = false;
            // Reads chunks until the second block is used up; strings has room for exactly 26
            // entries across both blocks, so the blocks must not hold more.
            while (true) {
                position++;
                char[] chars = data.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    // The mask cycles through seven values by position within the chunk; for
                    // example, index 9 gives 9 % 7 = 2, mask 71, and with seed 102 the char is
                    // XORed with 102 ^ 71 = 33.
                    switch (index % 7) {
                        case 0: mask = 87; break;
                        case 1: mask = 14; break;
                        case 2: mask = 71; break;
                        case 3: mask = 42; break;
                        case 4: mask = 99; break;
                        case 5: mask = 10; break;
                        default: mask = 27; break;
                    }
                    chars[index] = (char) (chars[index] ^ (seed ^ mask));
                    index++;
                } while (index < chars.length);
                // Interned so that equal decoded entries share one instance.
                strings[count++] = new String(chars).intern();
                position += chunkLength;
                // After a chunk, the char at the new position is read as the length of the next
                // chunk, and the position then steps past it on the next pass.
                if (position < length) {
                    chunkLength = data.charAt(position);
                    continue;
                }
                // Ends only after the second block, so the first block's end triggers a reset to
                // the second block's data, length, first chunk length and seed.
                if (lastBlock) {
                    break;
                }
                data = "";
                length = data.length();
                chunkLength = 24;
                position = -1;
                seed = 78;
                lastBlock = true;
            }
            // Publishes the unpacked table before any decodeString call, because the calls right
            // below read it.
            encodedStrings = strings;
            decodedStrings = new String[26];
            // Both decoded strings and fieldKey form the argument array for the reflective call
            // that produces host.
            Object[] args = a.a(decodeString(-1501537920 - -4042, 1501537920 + 15895, (int) key),
                    decodeString(-1501537920 - -4037, -1501537920 - 3243, (int) key), fieldKey);
            host = (r) invoke(a.d(-1267547619292610209L, key), null, args);
        } catch (Throwable t) {
            // Any failure during class initialization is rethrown as-is; the JVM then reports it
            // as an initialization error of this class.
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs one action chosen by comparing two strings, wrapped between a reflective call made
     * before the action and a paired call made in finally. The key is packed from lo, mi and hi;
     * k2, k3 and k4 are XOR variants of it, and k3 is split back into an int and two shorts for
     * the action call.
     */
    public static void runOnSession(CV settings, int lo, short mi, short hi) {
        try {
            final long key = ((long)lo<<32) | (((long)mi<<48)>>>32) | (((long)hi<<48)>>>48);
            final long k2 = key ^ 0x3082c1436e46L;
            final long k3 = key ^ 0x65bb5733af9dL;
            int high = (int)(k3>>>32); int mid = (int)((k3<<32)>>>48); int low = (int)((k3<<48)>>>48);
            final long k4 = key ^ 0x30f05cc7070eL;
            // This first call uses the same method id and k2 argument as the call in the finally
            // block, so the before and after steps reach the same member.
            invoke(a.d(-189824572959550933L, key), null, a.a(k2));
            try {
                final String expected = decodeString(1262204100 + (char) -15250, -1262204100 + -(char) -22034, (int)key);
                final String actual = (String) invoke(a.d(-88411088726387643L, key), null, a.a(decodeString(1262204100 + (char) -15249, 1262204100 + 27852, (int)key)));
                // A case-insensitive match of the decoded string against the reflective result
                // selects a new Cl as the call target; any other result, including null, selects a
                // new CB.
                final Object action = expected.equalsIgnoreCase(actual) ? new Cl() : new CB();
                // The argument order here (int, short, settings, short) differs from the packed
                // order of the key and must match the target method's signature.
                invoke(a.d(-137178014683112852L, key), action, a.a(high, (short) mid, settings, (short) low));
            } finally {
                // Runs even when the action throws, so the closing call on the returned owner with
                // k4 always follows the opening call.
                final Object owner = invoke(a.d(-189824572959550933L, key), null, a.a(k2));
                invoke(a.d(-205534460149178982L, key), owner, a.a(k4));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Walks Window.getWindows() and returns true at the first window that is both a Frame and
     * visible. A non-null result from Cj.C() stops the walk at once with false, and an empty
     * window list also gives false.
     */
    public static boolean hasVisibleFrame(long key) {
        final Window[] wins = Window.getWindows();
        final l[] guard = Cj.C();
        int i = 0;
        while (i < wins.length) {
            Window w = wins[i];
            if (guard != null) break;
            if (key < 0L) continue;
            if (w instanceof Frame && w.isVisible()) return true;
            i++;
        }
        return false;
    }

    /**
     * Reads StartupUtil.isInitialStart, a coroutine deferred. When the array from Cj.C() is
     * non-null, the result is isCompleted() itself; otherwise it is the negation, so true means
     * the deferred has not completed yet. A positive key with both the array and the deferred null
     * returns false before the deferred is touched.
     */
    public static boolean isStartupCompleted(long key) {
        final l[] guard = Cj.C();
        CompletableDeferred def = StartupUtil.isInitialStart;
        if (key > 0L && guard == null && def == null) return false;
        boolean completed = def.isCompleted();
        if (guard != null) return completed;
        return !completed;
    }

    /**
     * Tests whether channel is the very object read from a.c(...).get(null) with the packed key,
     * by reference identity (==) and not equals. A null channel with a null Cj.C() result first
     * goes to a reflective call with code 0.
     */
    public static boolean isHost(@NotNull int lo, @NotNull r channel, short mi, short hi) {
        try {
            final long key = ((long)lo<<32) | (((long)mi<<48)>>>32) | (((long)hi<<48)>>>48);
            final l[] guard = Cj.C();
            if (guard == null && channel == null) {
                invoke(a.d(7341547764751760145L, key), null, a.a(0));
            }
            return channel == (r) a.c(7345345904386970973L, key).get(null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * k2 is split into lo, mi and hi for the delegated call at the end. Null channel and null
     * settings each go to a reflective call with codes 1 and 2, the second only for a positive
     * key.
     */
    public static boolean isValid(@NotNull r channel, @NotNull CV settings, long key) {
        try {
            final long k2 = key ^ 0x1b22659be217L;
            int lo = (int)(k2>>>32); int mi = (int)((k2<<32)>>>48); int hi = (int)((k2<<48)>>>48);
            final l[] guard = Cj.C();
            if (channel == null) {
                invoke(a.d(2835867823412361640L, key), null, a.a(1));
            }
            if (key > 0L && settings == null) {
                invoke(a.d(2835867823412361640L, key), null, a.a(2));
            }
            // Compares a decoded string, ignoring case, with the String returned by a static
            // reflective call that takes another decoded string; a null result simply does not
            // match.
            final boolean isHost = decodeString(-1837339260 + -(char) -13038, 1837339260 + (char) -4889, (int)key).equalsIgnoreCase((String) invoke(a.d(2848419431317884167L, key), null, a.a(decodeString(-1837339260 + -(char) -13039, -1837339260 + -(char) -10006, (int)key))));
            // A match short-cuts to true; the delegated check runs only when there is no match and
            // Cj.C() gave null.
            if (guard != null || isHost) return isHost;
            return ((Boolean) invoke(a.d(2602360824579100364L, key), null, a.a(channel, lo, (short) mi, (short) hi, settings))).booleanValue();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Compares remote with a value taken from settings, then may refine the result with a second
     * reflective check. Codes 3 and 4 go out on a null remote, and on null settings when hi <= 0.
     */
    public static boolean compareWith(@NotNull r remote, @NotNull int lo, short mi, short hi, @NotNull CV settings) {
        try {
            final long key = ((long)lo<<32) | (((long)mi<<48)>>>32) | (((long)hi<<48)>>>48);
            final long k2 = key ^ 0x515af27f972eL;
            final long k3 = key ^ 0x8e9f710989eL;
            int high = (int)(k3>>>32); int mid = (int)((k3<<32)>>>48); int low = (int)((k3<<48)>>>48);
            final l[] guard = Cj.C();
            if (remote == null) {
                invoke(a.d(-4229973098844136513L, key), null, a.a(3));
            }
            if (hi <= 0 && settings == null) {
                invoke(a.d(-4229973098844136513L, key), null, a.a(4));
            }
            // remote.equals is called on remote, so a null remote that passes the code-3 call
            // would throw NullPointerException here.
            boolean matches = remote.equals((r) invoke(a.d(-4112898184027087294L, key), settings, a.a(k2)));
            // Trace with lo > 0 and a null Cj.C() result: an equal pair returns false at once. An
            // unequal pair returns the negation of the second check, so it is true when that check
            // is false.
            if (lo > 0 && guard == null) {
                if (matches) return false;
                matches = ((Boolean) invoke(a.d(-4232968251140525957L, key), settings, a.a(high, (short) mid, (short) low, remote))).booleanValue();
            }
            if (guard != null) return matches;
            return !matches;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Gets a j value from settings and returns a Boolean computed on it. Codes 5 and 6 go out for
     * a null ctxt, and for null settings when the key is positive and Cj.C() gave null.
     */
    public static boolean isMatching(@NotNull r ctxt, @NotNull long key, @NotNull CV settings) {
        try {
            final long k2 = key ^ 0x4dd36526800dL;
            final long k3 = key ^ 0xabb3f8e416bL;
            final l[] guard = Cj.C();
            if (ctxt == null) {
                invoke(a.d(-7813684156361568925L, key), null, a.a(5));
            }
            // Starts from the l[] array itself as the argument array; an array of objects is an
            // Object[], so this is valid Java. It is replaced by k2 and ctxt only for a positive
            // key.
            Object[] args = guard;
            if (key > 0L) {
                if (guard == null && settings == null) {
                    invoke(a.d(-7813684156361568925L, key), null, a.a(6));
                }
                args = a.a(k2, ctxt);
            }
            final j lhs = (j) invoke(a.d(-8012559356551459692L, key), settings, args);
            Object[] checkArgs = guard;
            if (key > 0L) {
                // A null lhs yields false without the second call, but only on the positive-key,
                // null-array path.
                if (guard == null && lhs == null) return false;
                checkArgs = a.a(k3);
            }
            return ((Boolean) invoke(a.d(-8030261125398646364L, key), lhs, checkArgs)).booleanValue();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Picks one of several D values, each read through a.c(id, key).get(null), by walking a chain
     * of reflective tests. The tests go from a value taken from settings, to a session derived
     * from it, to a q taken from the session, and then to up to five Boolean tests on that q. The
     * first test that succeeds decides the value. Each return checks the value for null and makes
     * a reflective call with its own code from 7 to 17, and throwMessage sorts codes 8 to 17 as
     * state errors.
     */
    @NotNull
    static D resolveDescriptor(@NotNull int lo, short mi, @NotNull CV settings, short hi) {
        try {
            final long key = ((long)lo<<32) | (((long)mi<<48)>>>32) | (((long)hi<<48)>>>48);
            final long k2 = key ^ 0x7c5a302f3d6bL;
            final long k3 = key ^ 0x4a9bf6617c94L;
            final long k4 = key ^ 0x5e90e336d6a5L;
            final long k5 = key ^ 0x5e7540334f6fL;
            final long k6 = key ^ 0x14f4ca251f10L;
            final long k7 = key ^ 0x6d1f538e8599L;
            final long k8 = key ^ 0x6187149901c2L;
            // k8 and k9 are split into an int and two shorts because the matching tests take three
            // arguments, while the other tests take a single long.
            int high8 = (int)(k8>>>32); int mid8 = (int)((k8<<32)>>>48); int low8 = (int)((k8<<48)>>>48);
            final long k9 = key ^ 0x101827d8d6a2L;
            int high9 = (int)(k9>>>32); int mid9 = (int)((k9<<32)>>>48); int low9 = (int)((k9<<48)>>>48);
            final long k10 = key ^ 0x5a4c6191a101L;
            final l[] guard = Cj.C();
            if (guard == null && settings == null) {
                invoke(a.d(8000979951694082554L, key), null, a.a(7));
            }
            r c2 = (r) invoke(a.d(7829826691469407239L, key), settings, a.a(k2));
            Object value = c2;
            if (lo > 0) {
                // With lo > 0, a null value from settings falls back to the D read with id
                // 8001112738878044385; the same fallback id is used again for a null session and a
                // null q.
                if (c2 == null) {
                    D descriptor = (D) a.c(8001112738878044385L, key).get(null);
                    if (descriptor == null) {
                        invoke(a.d(8000979951694082554L, key), null, a.a(8));
                    }
                    return descriptor;
                }
                value = invoke(a.d(7806054265897840653L, key), settings, a.a(k3, c2));
            }
            // When lo <= 0, the value from settings is used directly as the session, without the
            // second reflective call on it.
            final j session = (j) value;
            if (mi <= 0 && guard == null && session == null) {
                D descriptor = (D) a.c(8001112738878044385L, key).get(null);
                if (descriptor == null) {
                    invoke(a.d(8000979951694082554L, key), null, a.a(9));
                }
                return descriptor;
            }
            Object[] args = guard;
            if (lo > 0) {
                // A true Boolean from the session returns a separate D before any q is fetched.
                if (guard == null && (Boolean) invoke(a.d(7786312960779618768L, key), session, a.a(k4))) {
                    D descriptor = (D) a.c(8001151878791656047L, key).get(null);
                    if (descriptor == null) {
                        invoke(a.d(8000979951694082554L, key), null, a.a(10));
                    }
                    return descriptor;
                }
                args = a.a(k5);
            }
            final q c3 = (q) invoke(a.d(7805313483422176424L, key), session, args);
            Object[] checkArgs = guard;
            if (hi >= 0) {
                if (guard == null && c3 == null) {
                    D descriptor = (D) a.c(8001112738878044385L, key).get(null);
                    if (descriptor == null) {
                        invoke(a.d(8000979951694082554L, key), null, a.a(11));
                    }
                    return descriptor;
                }
                checkArgs = a.a(k6);
            }
            // From here on, each true flag returns its own D, and a false flag computes the next
            // flag from c3. Which tests run depends on the signs of mi and hi and on the array
            // being null.
            boolean flag = (Boolean) invoke(a.d(8039358241592534489L, key), c3, checkArgs);
            if (mi < 0 && guard == null) {
                if (flag) {
                    D descriptor = (D) a.c(8000121223364179984L, key).get(null);
                    if (descriptor == null) {
                        invoke(a.d(8000979951694082554L, key), null, a.a(12));
                    }
                    return descriptor;
                }
                flag = (Boolean) invoke(a.d(8039250451449179091L, key), c3, a.a(k7));
            }
            if (mi <= 0 && guard == null) {
                if (flag) {
                    D descriptor = (D) a.c(8000344208366048436L, key).get(null);
                    if (descriptor == null) {
                        invoke(a.d(8000979951694082554L, key), null, a.a(13));
                    }
                    return descriptor;
                }
                flag = (Boolean) invoke(a.d(8039289288603437784L, key), c3, a.a(high8, (short) mid8, (short) low8));
            }
            // lastCheck stays true when hi < 0, and otherwise becomes mi < 0, so the fifth test
            // runs only in those cases.
            boolean lastCheck = true;
            if (hi >= 0) {
                if (guard == null) {
                    if (flag) {
                        D descriptor = (D) a.c(8000287638832821593L, key).get(null);
                        if (descriptor == null) {
                            invoke(a.d(8000979951694082554L, key), null, a.a(14));
                        }
                        return descriptor;
                    }
                    flag = (Boolean) invoke(a.d(8039893553404493713L, key), c3, a.a(high9, (short) mid9, (short) low9));
                }
                lastCheck = mi < 0;
            }
            if (lastCheck && guard == null) {
                if (flag) {
                    D descriptor = (D) a.c(8000383838845819162L, key).get(null);
                    if (descriptor == null) {
                        invoke(a.d(8000979951694082554L, key), null, a.a(15));
                    }
                    return descriptor;
                }
                flag = (Boolean) invoke(a.d(8039468432369550134L, key), c3, a.a(k10));
            }
            if (flag) {
                D descriptor = (D) a.c(8000492640959879433L, key).get(null);
                if (descriptor == null) {
                    invoke(a.d(8000979951694082554L, key), null, a.a(16));
                }
                return descriptor;
            }
            // Reached when every test run was false; code 17 is checked only for lo >= 0.
            final D descriptor = (D) a.c(8000208611047193159L, key).get(null);
            if (lo >= 0 && descriptor == null) {
                invoke(a.d(8000979951694082554L, key), null, a.a(17));
            }
            return descriptor;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Takes a Boolean from a reflective call on the current Application. A non-null Cj.C() result
     * returns it unchanged. Otherwise false maps to true, and true defers to an int from a static
     * call, with any non-zero value meaning true.
     */
    public static boolean isApplicationReady(long key) {
        try {
            final long k2 = key ^ 0x49271d5944a1L;
            final l[] guard = Cj.C();
            final Application application = ApplicationManager.getApplication();
            final boolean result = ((Boolean) invoke(a.d(-7878507974251355995L, key), application, a.d())).booleanValue();
            if (guard != null) return result;
            if (!result) return true;
            return ((Integer) invoke(a.d(-7956913410996333120L, key), null, a.a(k2))).intValue() != 0;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fetches a pending value with k2, then returns a Boolean from a second call that takes k3,
     * that value and channel, in that order. A null channel goes to a call with code 18 first.
     */
    public static boolean isRegistered(@NotNull long key, @NotNull r channel) {
        try {
            final long k2 = key ^ 0x5e16193c5892L;
            final long k3 = key ^ 0x1e9810c226d4L;
            if (channel == null) {
                invoke(a.d(1551570759404161915L, key), null, a.a(18));
            }
            Object pending = invoke(a.d(1597163023233132659L, key), null, a.a(k2));
            boolean result = ((Boolean) invoke(a.d(1572472161379148550L, key), null, a.a(k3, pending, channel))).booleanValue();
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Asks ctxt whether it is supported, and if so asks channel and returns the negation of its
     * answer. An unsupported ctxt gives false. With kind >= 0, a null channel also gives false
     * before any call on it. Code 19 goes out for a null ctxt when the array is null.
     */
    public static boolean canHandle(@Nullable long kind, @Nullable @NotNull l channel, @NotNull r ctxt) {
        try {
            final long k3 = kind ^ 0x31e42ca408eeL;
            final long k4 = kind ^ 0x6c7abe958150L;
            final l[] guard = Cj.C();
            if (guard == null && ctxt == null) {
                invoke(a.d(3700929727308574127L, kind), null, a.a(19));
            }
            final boolean supported = ((Boolean) invoke(a.d(3697849980131829414L, kind), ctxt, a.a(k3))).booleanValue();
            if (guard != null) return supported;
            if (!supported) {
                return false;
            }
            Object[] args = guard;
            if (kind >= 0L) {
                if (channel == null) return false;
                args = a.a(k4);
            }
            final boolean handled = ((Boolean) invoke(a.d(3459231411231102417L, kind), channel, args)).booleanValue();
            return !handled;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nls
    @NotNull
    static String getVersionLabel(@NotNull long kind, @NotNull CV settings) {
        try {
            final long k2 = kind ^ 0x544ae9bc9303L;
            final long k3 = kind ^ 0x7f25e18f69d4L;
            final l[] guard = Cj.C();
            Object remote = settings;
            if (guard == null) {
                if (settings == null) {
                    invoke(a.d(-4512297928916934766L, kind), null, a.a(20));
                }
                final Object channel = invoke(a.d(-4413235213644834193L, kind), settings, a.a(k2));
                remote = invoke(a.d(-4455050913893479829L, kind), null, a.a(channel));
                // The function gets its text for each item through a reflective call on settings,
                // using its own fixed key instead of kind, and rethrows failures through
                // sneakyThrow.
                Object[] proxy = a.a((Function<r, String>) item -> {
                    try {
                        long lambdaKey = 13325261640071L;
                        return (String) invoke(a.d(-8003958236384013631L, lambdaKey), settings, a.a(item));
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                });
                remote = invoke(a.d(-4454995561723595547L, kind), remote, proxy);
                // Reads the version name from ApplicationInfoImpl.getShadowInstance() only when
                // the supplier is called, and not here.
                Supplier<String> versionSupplier = () -> ApplicationInfoImpl.getShadowInstance().getVersionName();
                Object[] versionTarget = a.a(versionSupplier);
                remote = invoke(a.d(-4512243452196788373L, kind), remote, versionTarget);
            }
            String editions = (String) remote;
            // first the emptiness flag, later the length, and finally the lookup ids of the format string
            int length = StringUtil.isEmptyOrSpaces(editions) ? 1 : 0;
            if (guard == null) {
                if (length != 0) {
                    String expr = decodeString(-333179940 + -(char) -12914, -333179940 + -(char) -6971, (int)kind);
                    if (kind <= 0L) {
                        return expr;
                    }
                    // The blank-text label is passed through the formatting call with an empty
                    // argument array; a null result goes to code 21.
                    expr = (String) invoke(a.d(-4407383870359044242L, kind), null, a.a(k3, expr, new Object[0]));
                    if (expr == null) {
                        invoke(a.d(-4512297928916934766L, kind), null, a.a(21));
                    }
                    return expr;
                }
                if (kind < 0L) {
                    return editions;
                }
                // length is the real text length only here; it is compared with limit just below.
                length = editions.length();
            }
            int limit = 25;
            if (kind >= 0L) {
                // Texts longer than 25 chars are cut to their first 24 chars plus a decoded
                // suffix. A 30-char text becomes 24 chars plus the suffix, while a 25-char text is
                // kept whole.
                if (length > limit) {
                    editions = editions.substring(0, 24) + decodeString(-333179940 + -(char) -12915, 333311010 - (char) -4287, (int)kind);
                }
                // length and limit are reused here as the id and seed for decodeString, which
                // picks the format string that receives the text.
                length = -333179940 + -(char) -12912;
                limit = 333311010 - (char) -3366;
            }
            String expr = decodeString(length, limit, (int)kind);
            if (kind < 0L) {
                return expr;
            }
            if (guard != null) {
                invoke(a.d(-4512297928916934766L, kind), null, a.a(1));
                return expr;
            }
            // The possibly cut text is the single format argument; a null result goes to code 22.
            expr = (String) invoke(a.d(-4407383870359044242L, kind), null, a.a(k3, expr, new Object[]{editions}));
            if (expr == null) {
                invoke(a.d(-4512297928916934766L, kind), null, a.a(22));
            }
            return expr;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Filters the installed plugin descriptors from PluginManager.getPlugins(). With a null Cj.C()
     * result, enabled descriptors are dropped, so only disabled ones with a non-null product code
     * remain; otherwise every descriptor with a product code is kept. A null list goes to code 23
     * when l1 >= 0.
     */
    @NotNull
    public static @Unmodifiable List getProductPlugins(long l1) {
        try {
            List list = ContainerUtil.filter(PluginManager.getPlugins(), (IdeaPluginDescriptor descriptor) -> {
                final l[] guard = Cj.C();
                if (guard == null && descriptor.isEnabled()) {
                    return false;
                }
                return descriptor.getProductCode() != null;
            });
            if (l1 >= 0L && list == null) {
                invoke(a.d(7167821527484890506L, l1), null, a.a(23));
            }
            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Turns a numeric code into an exception and never returns normally. Codes 8–17 and 21–23 give
     * IllegalStateException, and every other code gives IllegalArgumentException. Each group uses
     * its own decoded format, filled from decoded parts that are chosen by code groups.
     */
    private static void throwMessage(int i) {
        long key = 8452593464448L;
        final l[] guard = Cj.C();
        boolean stateError;
        switch (i) {
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17:
            case 21: case 22: case 23:
                stateError = true;
                break;
            default:
                stateError = false;
                break;
        }
        String format = stateError
                ? decodeString(-97778220 + -(char) -11170, -97778220 + -(char) -30295, (int)key)
                : decodeString(-97778220 + -(char) -11169, -97778220 + -(char) -4832, (int)key);
        // With a null array, a state error gets two format arguments and an argument error gets
        // three, so the switches below must not write args[2] for state codes.
        Object[] args = new Object[guard != null ? i : (stateError ? 2 : 3)];

        if (guard == null) {
            // The first argument depends only on the code group; codes 0, 1, 3 and 5 take the
            // default entry.
            switch (i) {
                case 2: case 4: case 6: case 7: case 20:
                    args[0] = decodeString(-97778220 + -(char) -11164, -97778220 + -(char) -13159, (int)key);
                    break;
                case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17:
                case 21: case 22: case 23:
                    args[0] = decodeString(-97778220 + -(char) -11165, 97778220 + (char) -19687, (int)key);
                    break;
                case 18: case 19:
                    args[0] = decodeString(-97778220 + -(char) -11166, 97778220 + (char) -19100, (int)key);
                    break;
                default:
                    args[0] = decodeString(-97778220 + -(char) -11171, -97778220 + -(char) -16188, (int)key);
                    break;
            }
        }

        // with a guard present, each assignment falls through to the following cases
        switch (i) {
            default:
                args[1] = decodeString(-97778220 + -(char) -11167, 97778220 + (char) -30682, (int)key);
                if (guard == null) break;
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17:
                args[1] = decodeString(-97778220 + -(char) -11160, -97778220 + -(char) -12760, (int)key);
                if (guard == null) break;
            case 21: case 22:
                args[1] = decodeString(-97778220 + -(char) -11161, 97778220 + (char) -13448, (int)key);
                if (guard == null) break;
            case 23:
                args[1] = decodeString(-97778220 + -(char) -11162, 97778220 + (char) -10444, (int)key);
        }

        // With a null array, the state-error cases break before writing args[2], which keeps the
        // two-slot array in bounds. Trace for 7: argument error, three slots, args[0] from the
        // 2/4/6/7/20 group, args[1] from the default case, args[2] from case 7. Trace for 12:
        // state error, two slots, args[1] from the 8–17 case, and nothing is written here.
        switch (i) {
            default:
                args[2] = decodeString(-97778220 + -(char) -11163, 97778220 + (char) -29450, (int)key);
                if (guard == null) break;
            case 1: case 2:
                args[2] = decodeString(-97778220 + -(char) -11156, -97778220 + -(char) -7737, (int)key);
                if (guard == null) break;
            case 3: case 4:
                args[2] = decodeString(-97778220 + -(char) -11157, 97778220 + (char) -982, (int)key);
                if (guard == null) break;
            case 5: case 6:
                args[2] = decodeString(-97778220 + -(char) -11158, -97778220 + -(char) -5364, (int)key);
                if (guard == null) break;
            case 7:
                args[2] = decodeString(-97778220 + -(char) -11159, 97778220 + (char) -1169, (int)key);
                if (guard == null) break;
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17:
            case 21: case 22: case 23:
                if (guard == null) break;
            case 18: case 19:
                args[2] = decodeString(-97778220 + -(char) -11152, 97778220 + (char) -6147, (int)key);
                if (guard == null) break;
            case 20:
                args[2] = decodeString(-97778220 + -(char) -11153, 97778220 + (char) -12692, (int)key);
        }

        // The array is passed as the varargs array, so each element fills one placeholder in
        // order.
        String message = String.format(format, args);
        if (stateError) {
            throw new IllegalStateException(message);
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns the decoded text of one table entry and caches it. The slot is (id ^ key ^
     * 0xFFFF85FC) & 0xFFFF, which must fall between 0 and 25 or the array access throws. The low
     * byte of the entry's first char selects a step byte from the fixed switch table, and the
     * first char is then decoded like the rest.
     */
    private static String decodeString(int id, int seed, int key) {
        int xor1 = id ^ key;
        int index = (xor1 ^ 0xFFFF85FC) & 0xFFFF;
        String result = decodedStrings[index];
        if (result == null) {
            char[] chars = encodedStrings[index].toCharArray();
            char remainder = chars[0];
            int stepByte;
            switch (remainder & 0xFF) {
                case 0: stepByte = 136; break;
                case 1: stepByte = 17; break;
                case 2: stepByte = 121; break;
                case 3: stepByte = 130; break;
                case 4: stepByte = 166; break;
                case 5: stepByte = 54; break;
                case 6: stepByte = 25; break;
                case 7: stepByte = 74; break;
                case 8: stepByte = 98; break;
                case 9: stepByte = 90; break;
                case 10: stepByte = 244; break;
                case 11: stepByte = 116; break;
                case 12: stepByte = 232; break;
                case 13: stepByte = 56; break;
                case 14: stepByte = 66; break;
                case 15: stepByte = 164; break;
                case 16: stepByte = 169; break;
                case 17: stepByte = 238; break;
                case 18: stepByte = 182; break;
                case 19: stepByte = 172; break;
                case 20: stepByte = 97; break;
                case 21: stepByte = 135; break;
                case 22: stepByte = 179; break;
                case 23: stepByte = 30; break;
                case 24: stepByte = 186; break;
                case 25: stepByte = 235; break;
                case 26: stepByte = 204; break;
                case 27: stepByte = 129; break;
                case 28: stepByte = 152; break;
                case 29: stepByte = 69; break;
                case 30: stepByte = 146; break;
                case 31: stepByte = 255; break;
                case 32: stepByte = 5; break;
                case 33: stepByte = 83; break;
                case 34: stepByte = 22; break;
                case 35: stepByte = 216; break;
                case 36: stepByte = 93; break;
                case 37: stepByte = 80; break;
                case 38: stepByte = 63; break;
                case 39: stepByte = 201; break;
                case 40: stepByte = 71; break;
                case 41: stepByte = 167; break;
                case 42: stepByte = 81; break;
                case 43: stepByte = 39; break;
                case 44: stepByte = 149; break;
                case 45: stepByte = 147; break;
                case 46: stepByte = 208; break;
                case 47: stepByte = 92; break;
                case 48: stepByte = 165; break;
                case 49: stepByte = 105; break;
                case 50: stepByte = 173; break;
                case 51: stepByte = 82; break;
                case 52: stepByte = 221; break;
                case 53: stepByte = 18; break;
                case 54: stepByte = 220; break;
                case 55: stepByte = 144; break;
                case 56: stepByte = 137; break;
                case 57: stepByte = 217; break;
                case 58: stepByte = 127; break;
                case 59: stepByte = 2; break;
                case 60: stepByte = 215; break;
                case 61: stepByte = 133; break;
                case 62: stepByte = 171; break;
                case 63: stepByte = 109; break;
                case 64: stepByte = 40; break;
                case 65: stepByte = 103; break;
                case 66: stepByte = 228; break;
                case 67: stepByte = 213; break;
                case 68: stepByte = 231; break;
                case 69: stepByte = 52; break;
                case 70: stepByte = 11; break;
                case 71: stepByte = 200; break;
                case 72: stepByte = 21; break;
                case 73: stepByte = 250; break;
                case 74: stepByte = 106; break;
                case 75: stepByte = 240; break;
                case 76: stepByte = 84; break;
                case 77: stepByte = 111; break;
                case 78: stepByte = 124; break;
                case 79: stepByte = 59; break;
                case 80: stepByte = 154; break;
                case 81: stepByte = 199; break;
                case 82: stepByte = 85; break;
                case 83: stepByte = 143; break;
                case 84: stepByte = 168; break;
                case 85: stepByte = 247; break;
                case 86: stepByte = 157; break;
                case 87: stepByte = 114; break;
                case 88: stepByte = 20; break;
                case 89: stepByte = 241; break;
                case 90: stepByte = 142; break;
                case 91: stepByte = 115; break;
                case 92: stepByte = 233; break;
                case 93: stepByte = 73; break;
                case 94: stepByte = 86; break;
                case 95: stepByte = 225; break;
                case 96: stepByte = 194; break;
                case 97: stepByte = 100; break;
                case 98: stepByte = 57; break;
                case 99: stepByte = 160; break;
                case 100: stepByte = 6; break;
                case 101: stepByte = 107; break;
                case 102: stepByte = 224; break;
                case 103: stepByte = 67; break;
                case 104: stepByte = 9; break;
                case 105: stepByte = 118; break;
                case 106: stepByte = 70; break;
                case 107: stepByte = 55; break;
                case 108: stepByte = 110; break;
                case 109: stepByte = 248; break;
                case 110: stepByte = 28; break;
                case 111: stepByte = 141; break;
                case 112: stepByte = 41; break;
                case 113: stepByte = 138; break;
                case 114: stepByte = 180; break;
                case 115: stepByte = 4; break;
                case 116: stepByte = 193; break;
                case 117: stepByte = 158; break;
                case 118: stepByte = 61; break;
                case 119: stepByte = 123; break;
                case 120: stepByte = 243; break;
                case 121: stepByte = 226; break;
                case 122: stepByte = 24; break;
                case 123: stepByte = 31; break;
                case 124: stepByte = 246; break;
                case 125: stepByte = 10; break;
                case 126: stepByte = 128; break;
                case 127: stepByte = 209; break;
                case 128: stepByte = 206; break;
                case 129: stepByte = 33; break;
                case 130: stepByte = 249; break;
                case 131: stepByte = 120; break;
                case 132: stepByte = 181; break;
                case 133: stepByte = 253; break;
                case 134: stepByte = 245; break;
                case 135: stepByte = 99; break;
                case 136: stepByte = 190; break;
                case 137: stepByte = 192; break;
                case 138: stepByte = 76; break;
                case 139: stepByte = 125; break;
                case 140: stepByte = 3; break;
                case 141: stepByte = 45; break;
                case 142: stepByte = 198; break;
                case 143: stepByte = 234; break;
                case 144: stepByte = 242; break;
                case 145: stepByte = 47; break;
                case 146: stepByte = 50; break;
                case 147: stepByte = 177; break;
                case 148: stepByte = 15; break;
                case 149: stepByte = 72; break;
                case 150: stepByte = 132; break;
                case 151: stepByte = 205; break;
                case 152: stepByte = 104; break;
                case 153: stepByte = 113; break;
                case 154: stepByte = 122; break;
                case 155: stepByte = 254; break;
                case 156: stepByte = 214; break;
                case 157: stepByte = 87; break;
                case 158: stepByte = 46; break;
                case 159: stepByte = 53; break;
                case 160: stepByte = 44; break;
                case 161: stepByte = 223; break;
                case 162: stepByte = 95; break;
                case 163: stepByte = 148; break;
                case 164: stepByte = 140; break;
                case 165: stepByte = 175; break;
                case 166: stepByte = 155; break;
                case 167: stepByte = 211; break;
                case 168: stepByte = 170; break;
                case 169: stepByte = 49; break;
                case 170: stepByte = 252; break;
                case 171: stepByte = 43; break;
                case 172: stepByte = 151; break;
                case 173: stepByte = 195; break;
                case 174: stepByte = 88; break;
                case 175: stepByte = 222; break;
                case 176: stepByte = 12; break;
                case 177: stepByte = 51; break;
                case 178: stepByte = 101; break;
                case 179: stepByte = 131; break;
                case 180: stepByte = 42; break;
                case 181: stepByte = 32; break;
                case 182: stepByte = 35; break;
                case 183: stepByte = 77; break;
                case 184: stepByte = 75; break;
                case 185: stepByte = 184; break;
                case 186: stepByte = 62; break;
                case 187: stepByte = 58; break;
                case 188: stepByte = 1; break;
                case 189: stepByte = 29; break;
                case 190: stepByte = 188; break;
                case 191: stepByte = 91; break;
                case 192: stepByte = 212; break;
                case 193: stepByte = 229; break;
                case 194: stepByte = 176; break;
                case 195: stepByte = 108; break;
                case 196: stepByte = 150; break;
                case 197: stepByte = 38; break;
                case 198: stepByte = 37; break;
                case 199: stepByte = 34; break;
                case 200: stepByte = 94; break;
                case 201: stepByte = 183; break;
                case 202: stepByte = 203; break;
                case 203: stepByte = 23; break;
                case 204: stepByte = 119; break;
                case 205: stepByte = 153; break;
                case 206: stepByte = 161; break;
                case 207: stepByte = 202; break;
                case 208: stepByte = 210; break;
                case 209: stepByte = 65; break;
                case 210: stepByte = 163; break;
                case 211: stepByte = 239; break;
                case 212: stepByte = 112; break;
                case 213: stepByte = 196; break;
                case 214: stepByte = 7; break;
                case 215: stepByte = 191; break;
                case 216: stepByte = 68; break;
                case 217: stepByte = 89; break;
                case 218: stepByte = 134; break;
                case 219: stepByte = 16; break;
                case 220: stepByte = 156; break;
                case 221: stepByte = 185; break;
                case 222: stepByte = 251; break;
                case 223: stepByte = 237; break;
                case 224: stepByte = 139; break;
                case 225: stepByte = 189; break;
                case 226: stepByte = 26; break;
                case 227: stepByte = 0; break;
                case 228: stepByte = 14; break;
                case 229: stepByte = 174; break;
                case 230: stepByte = 36; break;
                case 231: stepByte = 48; break;
                case 232: stepByte = 219; break;
                case 233: stepByte = 60; break;
                case 234: stepByte = 178; break;
                case 235: stepByte = 159; break;
                case 236: stepByte = 13; break;
                case 237: stepByte = 207; break;
                case 238: stepByte = 236; break;
                case 239: stepByte = 78; break;
                case 240: stepByte = 218; break;
                case 241: stepByte = 64; break;
                case 242: stepByte = 145; break;
                case 243: stepByte = 187; break;
                case 244: stepByte = 230; break;
                case 245: stepByte = 126; break;
                case 246: stepByte = 27; break;
                case 247: stepByte = 162; break;
                case 248: stepByte = 102; break;
                case 249: stepByte = 19; break;
                case 250: stepByte = 197; break;
                case 251: stepByte = 96; break;
                case 252: stepByte = 8; break;
                case 253: stepByte = 79; break;
                case 254: stepByte = 227; break;
                default: stepByte = 117; break;
            }
            // Two 8-bit running keys come from seed ^ key: feed from bits 0–7 and constKey from
            // bits 8–15, each minus the step byte and wrapped into 0–255. For example, a low byte
            // of 10 with a step byte of 20 gives -10, which wraps to 246.
            int feed = ((seed ^ key) & 0xFF) - stepByte;
            int size = chars.length;
            if (feed < 0) {
                feed += 256;
            }
            int constKey = (((seed ^ key) & 0xFFFF) >>> 8) - stepByte;
            if (constKey < 0) {
                constKey += 256;
            }
            int i = 0;
            while (i < size) {
                // Even positions use feed and odd positions use constKey. After each char, that
                // running key becomes the decoded char XOR an 8-bit rotate right by three of the
                // old key, so every char depends on all earlier chars of the same parity.
                if ((i % 2) == 0) {
                    chars[i] = (char)(chars[i] ^ feed);
                    feed = (chars[i] ^ ((feed >>> 3) | (feed << 5))) & 0xFF;
                } else {
                    chars[i] = (char)(chars[i] ^ constKey);
                    constKey = (chars[i] ^ ((constKey >>> 3) | (constKey << 5))) & 0xFF;
                }
                i++;
            }
            // If two threads miss at once, both decode the same entry and store equal interned
            // strings in the same slot.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // rethrows the target's own exception instead of the reflective wrapper
    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * The cast to T is erased, so this throws any Throwable, checked or not, without a throws
     * clause in the callers. Its RuntimeException return type lets callers write throw
     * sneakyThrow(t), so the compiler treats that path as ending there, although the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
