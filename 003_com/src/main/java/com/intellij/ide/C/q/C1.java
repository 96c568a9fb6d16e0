/*
 * Keeps entries of type H gathered from its host when constructed and answers queries about them
 * by a root value of type r: looking one up, building a j from it, reading its flag or label,
 * joining a handler to it, and running a reset-and-attach pass and a background refresh. Fields
 * and methods are reached through lookups on a, each keyed by a 64-bit access key; int and short
 * parameters are packed into that key and per-call keys are derived from it by XOR. Each
 * reflective invoke unwraps InvocationTargetException, and each method rethrows failures unchanged
 * through sneakyThrow, so checked exceptions escape undeclared.
 */
package com.intellij.ide.C.q;

import com.intellij.C.R.q;
import com.intellij.ide.C.C.CV;
import com.intellij.ide.C.C.e;
import com.intellij.ide.C.I;
import com.intellij.ide.C.j;
import com.intellij.ide.C.m;
import com.intellij.ide.C.r;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through reflective lookups keyed by the caller's access key.
final class C1 extends CL implements CV {
    private final r key;
    /**
     * Must be non-null: the constructor throws before any field is assigned when the settings
     * argument is null.
     */
    @NotNull
    private final e settings;
    private final I dispatcher;
    /**
     * Starts empty; a plain HashMap, so it has no locking of its own and matches keys of type r by
     * their equals and hashCode.
     */
    private final Map<r, H> handlesByKey = new HashMap<>();
    /**
     * Package-visible and final; assigned from the constructor argument before the constructor's
     * registration loop runs.
     */
    final R host;
    // Encrypted string table; entries are decoded lazily by decodeString.
    private static final String[] encodedStrings;
    /**
     * Decode cache with the same eight slots as encodedStrings; a null slot means that entry has
     * not been decoded yet, and decodeString fills it at most once per slot.
     */
    private static final String[] decodedStrings;

    static {
        // Eight slots, one per decoded chunk; count goes up by one for each chunk across both
        // blocks, so more than eight chunks in total would overrun the array.
        String[] strings = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Only the first chunk length of each block is fixed here; each later length is read from
        // the char that directly follows the previous chunk.
        char chunkLength = '>';
        // Starts at -1 because the loop pre-increments it; that step lands on 0 for the first
        // chunk and later steps over the length char that sits between chunks.
        int offset = -1;
        int seed = 95;
        boolean firstBlock = true;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                // The mask repeats with period seven over the position inside the chunk, so
                // position 8 uses the same mask as position 1 and position 14 the same as position
                // 0.
                switch (position % 7) {
                    case 0:
                        mask = 30;
                        break;
                    case 1:
                        mask = 43;
                        break;
                    case 2:
                        mask = 104;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    case 4:
                        mask = 85;
                        break;
                    case 5:
                        mask = 126;
                        break;
                    default:
                        mask = 42;
                        break;
                }
                // Each char is XORed with seed combined with the position mask; the two blocks use
                // different seeds, so the same position is masked differently in each block.
                chars[position] = (char) (chars[position] ^ (seed ^ mask));
                position++;
            } while (position < chars.length);
            // Interning lets equal strings from the table share one instance with any other
            // interned copy.
            strings[count++] = new String(chars).intern();
            // Moves past the chunk; if data remains, the char found there is the next chunk
            // length, and the offset++ at the top of the loop then steps over it.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
            } else if (firstBlock) {
                packed = "";
                packedLength = "".length();
                chunkLength = '\u001a';
                offset = -1;
                seed = 106;
                firstBlock = false;
            } else {
                break;
            }
        }
        // Both tables are published only after the loop completes, so decodeString never sees a
        // half-filled encodedStrings.
        encodedStrings = strings;
        decodedStrings = new String[8];
    }

    /**
     * The access key arrives split into keyHigh, keyMid and execKeyB; execKeyA goes only to the
     * superclass constructor together with host.
     */
    C1(int keyHigh, @NotNull R host, short keyMid, @NotNull @NlsContexts.DetailedDescription r key,
            e settings, @NlsContexts.DetailedDescription I dispatcher, String execKeyA, short execKeyB) {
        super(host, execKeyA);
        // Packs the parts into one long: keyHigh fills bits 32 to 63, keyMid bits 16 to 31,
        // execKeyB bits 0 to 15. The left shift by 48 followed by the unsigned right shift drops
        // sign extension, so keyHigh 1, keyMid -1, execKeyB 3 gives 0x00000001FFFF0003 rather than
        // a value flooded with ones.
        long accessKey = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) execKeyB << 48 >>> 48;
        // Derived key passed to the per-element call below; it is recomputed from accessKey here
        // so no caller passes it separately.
        long rootKey = accessKey ^ 0x7581d0afc31aL;
        // The do-while below repeats only while this flag is false, so a true value limits
        // registration to at most one element.
        boolean singlePass = R.D();
        // formatError always throws, so a null settings argument ends construction here with every
        // field of this class still unassigned.
        if (settings == null) {
            formatError(0);
        }
        // The four fields are set before the loop, because the loop reads from this and needs a
        // fully assigned object.
        this.host = host;
        this.key = key;
        this.settings = settings;
        this.dispatcher = dispatcher;
        try {
            // The value read from host is iterated through iterator, hasNext and next calls that
            // are themselves looked up reflectively with accessKey.
            Object handles = a.c(8308658341817470016L, accessKey).get(host);
            Object[] iteratorArgs = a.d();
            Method iteratorMethod = a.d(8355094186741204443L, accessKey);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(handles, iteratorArgs);
            } catch (InvocationTargetException ex) {
                // Unwrapping makes the exception raised inside the called method propagate,
                // instead of the reflection wrapper.
                throw ex.getTargetException();
            }
            do {
                Object[] hasNextArgs = a.d();
                Method hasNextMethod = a.d(8344576344749863130L, accessKey);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // An exhausted iterator ends the constructor normally; an empty source therefore
                // registers nothing.
                if (!hasNext) {
                    return;
                }
                Object[] nextArgs = a.d();
                Method nextMethod = a.d(8344087756396776162L, accessKey);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Unchecked cast: an element of another type fails with ClassCastException here,
                // and that exception leaves the constructor through sneakyThrow.
                H handle = (H) next;
                // The target is re-read from this on every pass rather than kept in a local
                // variable.
                Object index = a.c(8108129320946237024L, accessKey).get(this);
                // Each element is asked for a value using rootKey, and that value and the element
                // are then passed together to a method on the target, so each element is recorded
                // under the value it reports.
                Object[] rootArgs = a.a(rootKey);
                Method rootMethod = a.d(8307465748653125667L, accessKey);
                Object handleRoot;
                try {
                    handleRoot = rootMethod.invoke(handle, rootArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] putArgs = a.a(handleRoot, handle);
                Method putMethod = a.d(8302623402341635109L, accessKey);
                try {
                    putMethod.invoke(index, putArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } while (!singlePass);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the constructor unchanged in type, so the object
            // is never returned half-registered.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the value stored on this when it is non-null, or whenever R.D() is true even if that
     * value is null; otherwise it invokes a method on this with accessKey XOR a fixed constant and
     * returns that result. This method does not store the computed result back.
     */
    @Override
    public r d(long accessKey) {
        try {
            // The derived key is computed before the shortcut checks, although only the fallback
            // call uses it.
            long rootKey = accessKey ^ 0x70a02353f373L;
            boolean shortcut = R.D();
            r root = (r) a.c(-6786731704979031045L, accessKey).get(this);
            if (shortcut) {
                return root;
            }
            if (root != null) {
                return root;
            }
            Object[] args = a.a(rootKey);
            Method method = a.d(-6786679826839996916L, accessKey);
            try {
                return (r) method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the access key from three parts and returns the value read from this. When that
     * value is null, a static method is invoked with the single argument 1 first; the method
     * returns only if that call completes normally, and then the value it hands back is the same
     * null.
     */
    @Override
    @NotNull
    public e C_4(int keyHigh, short keyMid, short keyLow) {
        try {
            // Same packing as in the constructor: keyHigh to bits 32 to 63, keyMid to bits 16 to
            // 31, keyLow to bits 0 to 15, with sign bits of the shorts discarded.
            long accessKey = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            e current = (e) a.c(4366875276864026457L, accessKey).get(this);
            if (current == null) {
                Object[] args = a.a(1);
                Method method = a.d(4366405634062382169L, accessKey);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return current;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ignores accessKey and returns null on every call.
     */
    @Override
    public r C_8(long accessKey) {
        return null;
    }

    /**
     * Reads a value from this, invokes a no-argument method on it, and passes that result as the
     * only argument to a static method; whatever the static method returns is handed back as a
     * Collection.
     */
    @Override
    public Collection C_9(long accessKey) {
        try {
            Object handles = a.c(-4259044617257596415L, accessKey).get(this);
            Object[] valuesArgs = a.d();
            Method valuesMethod = a.d(-4107156106717122230L, accessKey);
            Object values;
            try {
                values = valuesMethod.invoke(handles, valuesArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] wrapArgs = a.a(values);
            Method wrapMethod = a.d(-4107077664184151373L, accessKey);
            try {
                return (Collection) wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public j C(long accessKey, r root) {
        try {
            // One caller key yields four per-call keys, each the XOR of accessKey with its own
            // constant, so changing accessKey changes all of them together.
            long handlerKey = accessKey ^ 0x6269283ec6f6L;
            long stateKey = accessKey ^ 0x1599a410f4e7L;
            long flagKey = accessKey ^ 0x2d3d198553f6L;
            long channelKey = accessKey ^ 0x29b8067588e1L;
            // Splits channelKey back into the int and short parts the j constructor takes: for
            // channelKey 0x0000000100020003 the parts are high 1, mid 2 and low 3. The left shifts
            // throw away the higher bits and the unsigned right shifts bring the wanted 16 bits
            // down.
            int channelHigh = (int) (channelKey >>> 32);
            int channelMid = (int) (channelKey << 32 >>> 48);
            int channelLow = (int) (channelKey << 48 >>> 48);
            // The entry for root is looked up by passing root to a method on the value read from
            // this.
            Object handles = a.c(1395751305383812539L, accessKey).get(this);
            Object[] lookupArgs = a.a(root);
            Method lookup = a.d(1222767674731134564L, accessKey);
            Object found;
            try {
                found = lookup.invoke(handles, lookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            H handle = (H) found;
            // A root with no entry yields null without any further reflective call.
            if (handle != null) {
                Object[] handlerArgs = a.a(handlerKey);
                Method handlerMethod = a.d(1201790713087527246L, accessKey);
                m handler;
                try {
                    // The handler comes from the entry itself using handlerKey, not from the
                    // caller.
                    handler = (m) handlerMethod.invoke(handle, handlerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                short channelPart = (short) channelMid;
                Object[] stateArgs = a.a(stateKey);
                Method stateMethod = a.d(1199300294280074089L, accessKey);
                Object state;
                try {
                    state = stateMethod.invoke(handle, stateArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // The flag is read from the state object returned by the entry, so both calls must
                // succeed before a j is built.
                Object[] flagArgs = a.a(flagKey);
                Method flagMethod = a.d(1199167304865118969L, accessKey);
                boolean flag;
                try {
                    flag = (Boolean) flagMethod.invoke(state, flagArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // The split channel key fills the first, fourth and last constructor arguments,
                // the constant true the fifth, and the flag read above the sixth.
                return new j(channelHigh, root, handler, channelPart, true, flag, (short) channelLow);
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Packs the key parts, looks up the entry for root and returns a Boolean derived from it. With
     * keyHigh at zero or above and R.D() false, a missing entry returns false; an existing entry
     * returns the Boolean from a call made on it with stateKey.
     */
    @Override
    public boolean C(int keyHigh, short keyMid, short keyLow, r root) {
        try {
            long accessKey = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long stateKey = accessKey ^ 0x76fdf73dd35aL;
            boolean shortcut = R.D();
            Object handles = a.c(6706382216577012724L, accessKey).get(this);
            Object[] lookupArgs = a.a(root);
            Method lookup = a.d(6825007093339959339L, accessKey);
            Object found;
            try {
                found = lookup.invoke(handles, lookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            H handle = (H) found;
            Object state = handle;
            // The sign of keyHigh decides whether the state call runs at all, because the packed
            // key keeps keyHigh in its top bits.
            if (keyHigh >= 0) {
                if (!shortcut && state == null) {
                    return false;
                }
                Object[] stateArgs = a.a(stateKey);
                Method stateMethod = a.d(6839828097568677359L, accessKey);
                try {
                    state = stateMethod.invoke(state, stateArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // Unboxing throws NullPointerException if the reflective call produced null.
            boolean attached = (Boolean) state;
            // Both branches return the same value, so the shortcut flag does not change the
            // outcome here.
            if (shortcut) {
                return attached;
            }
            return attached;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks up the value for root and returns a collection built from it. For a positive
     * accessKey, a missing value gives the result of a static no-argument call when R.a() is true,
     * and a present value gives the result of a call on it with listKey.
     */
    @Override
    @NotNull
    public Collection C(r root, long accessKey) {
        try {
            long listKey = accessKey ^ 0x22f152307fdfL;
            // This flag selects the path taken below for a missing value.
            boolean normalFlow = R.a();
            Object bindings = a.c(-2460224752430066882L, accessKey).get(this);
            Object[] lookupArgs = a.a(root);
            Method lookup = a.d(-2414749304346038047L, accessKey);
            Object found;
            try {
                found = lookup.invoke(bindings, lookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            w binding = (w) found;
            Object current = binding;
            Collection collection;
            if (accessKey <= 0L) {
                collection = (Collection) current;
            } else if (normalFlow && current == null) {
                Object[] emptyArgs = a.d();
                Method emptyMethod = a.d(-2431031042402585592L, accessKey);
                try {
                    collection = (List) emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } else {
                // The call on the found value receives listKey, derived from accessKey by XOR with
                // a fixed constant.
                Object[] listArgs = a.a(listKey);
                Method listMethod = a.d(-2442650216538131600L, accessKey);
                try {
                    current = listMethod.invoke(current, listArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                collection = (Collection) current;
            }
            // For a positive accessKey, a null result triggers a static call with the argument 2
            // before returning; if that call throws, the null is never returned.
            if (accessKey > 0L && collection == null) {
                Object[] errorArgs = a.a(2);
                Method errorMethod = a.d(-2460489168488983269L, accessKey);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return collection;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a label for root. It reads the label from the entry's state when an entry exists,
     * and when that yields null it asks root itself through a call that takes the three parts of
     * fallbackKey.
     */
    @Override
    public String d(r root) {
        try {
            // A fixed access key is used here, so every call of this method uses the same derived
            // keys whatever the caller passes elsewhere.
            long accessKey = 4053382131606L;
            long stateKey = accessKey ^ 0x49bc58580a3bL;
            long labelKey = accessKey ^ 0x6dec11cb429fL;
            long fallbackKey = accessKey ^ 0x42974b734446L;
            // Same three-way split as elsewhere: bits 32 to 63, 16 to 31 and 0 to 15 of
            // fallbackKey become the int and two shorts that the fallback call takes.
            int fallbackHigh = (int) (fallbackKey >>> 32);
            int fallbackMid = (int) (fallbackKey << 32 >>> 48);
            int fallbackLow = (int) (fallbackKey << 48 >>> 48);
            boolean shortcut = R.D();
            String label = null;
            Object handles = a.c(-1332247113002097817L, accessKey).get(this);
            Object[] lookupArgs = a.a(root);
            Method lookup = a.d(-1286770976685227848L, accessKey);
            Object found;
            try {
                found = lookup.invoke(handles, lookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            H handle = (H) found;
            // When the entry is missing and the shortcut flag is false, no state call is made and
            // the label stays null, which leads to the fallback on root.
            if (shortcut || handle != null) {
                Object[] stateArgs = a.a(stateKey);
                Method stateMethod = a.d(-1263091029698073163L, accessKey);
                Object state;
                try {
                    state = stateMethod.invoke(handle, stateArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] labelArgs = a.a(labelKey);
                Method labelMethod = a.d(-1262700399075628310L, accessKey);
                try {
                    label = (String) labelMethod.invoke(state, labelArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // With the shortcut flag set, the label read from the entry is returned as-is, even
            // when null.
            if (shortcut) {
                return label;
            }
            // A non-null label from the entry takes priority, so root is consulted only when the
            // entry has none.
            if (label != null) {
                return label;
            }
            Object[] fallbackArgs = a.a(fallbackHigh, (short) fallbackMid, (short) fallbackLow);
            Method fallbackMethod = a.d(-1292303106648853264L, accessKey);
            try {
                return (String) fallbackMethod.invoke(root, fallbackArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Joins handler to the entry for root when a request for it is accepted, then returns the j
     * that a method on this resolves for root. The request, join, notify and bind calls happen
     * only when an entry exists and R.a() is true.
     */
    @Override
    public j C(r root, long accessKey, m handler) {
        try {
            // Six keys come from accessKey by XOR with separate constants; requestKey and joinKey
            // are additionally split into an int and two shorts because the calls receiving them
            // take the key in that form.
            long requestKey = accessKey ^ 0x625e05ad1556L;
            int requestHigh = (int) (requestKey >>> 32);
            int requestMid = (int) (requestKey << 32 >>> 48);
            int requestLow = (int) (requestKey << 48 >>> 48);
            long acceptKey = accessKey ^ 0xd715fb730ceL;
            long joinKey = accessKey ^ 0x581e09846297L;
            int joinHigh = (int) (joinKey >>> 32);
            int joinMid = (int) (joinKey << 32 >>> 48);
            int joinLow = (int) (joinKey << 48 >>> 48);
            long notifyKey = accessKey ^ 0x6d4e3d8ae857L;
            long bindKey = accessKey ^ 0x55141291bcecL;
            long resolveKey = accessKey ^ 0x29b6b93818daL;
            boolean normalFlow = R.a();
            Object handles = a.c(829961801323545953L, accessKey).get(this);
            Object[] lookupArgs = a.a(root);
            Method lookup = a.d(586045255394387646L, accessKey);
            Object found;
            try {
                found = lookup.invoke(handles, lookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            H handle = (H) found;
            Object result;
            // For an existing entry and a negative accessKey, this object itself is returned and
            // no request is made.
            if (handle != null && accessKey < 0L) {
                result = this;
            } else {
                if (handle != null && normalFlow) {
                    // The owner is read from this; the same lookup is repeated before each later
                    // call on it rather than kept in a local, so each call sees the value stored
                    // at that moment.
                    Object owner = a.c(830172672743245587L, accessKey).get(this);
                    // Request arguments are the entry, the handler, the three parts of requestKey
                    // and a null in fifth position, in that order.
                    Object[] requestArgs = a.a(handle, handler, requestHigh, (short) requestMid, null, (short) requestLow);
                    Method requestMethod = a.d(612261109965898790L, accessKey);
                    CY outcome;
                    try {
                        outcome = (CY) requestMethod.invoke(owner, requestArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] acceptArgs = a.a(acceptKey);
                    Method acceptMethod = a.d(595386073541945384L, accessKey);
                    boolean accepted;
                    try {
                        // Whether the request was accepted is read from the returned outcome with
                        // acceptKey; a rejected request skips the join and both owner calls, but
                        // resolution below still runs.
                        accepted = (Boolean) acceptMethod.invoke(outcome, acceptArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (accepted) {
                        // The handler is joined to the entry before the owner is notified, so the
                        // notify and bind calls run after the entry has been changed.
                        Object[] joinArgs = a.a(joinHigh, handler, (short) joinMid, (short) joinLow, true);
                        Method joinMethod = a.d(835069226422562458L, accessKey);
                        try {
                            joinMethod.invoke(handle, joinArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object notifyOwner = a.c(830172672743245587L, accessKey).get(this);
                        // The notify call receives the constant true and a null along with
                        // notifyKey.
                        Object[] notifyArgs = a.a(notifyKey, true, null);
                        Method notifyMethod = a.d(607995973158410981L, accessKey);
                        try {
                            notifyMethod.invoke(notifyOwner, notifyArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object bindOwner = a.c(830172672743245587L, accessKey).get(this);
                        // Binding runs last in the accepted path, after the notify call has
                        // returned.
                        Object[] bindArgs = a.a(bindKey);
                        Method bindMethod = a.d(611533317390753866L, accessKey);
                        try {
                            bindMethod.invoke(bindOwner, bindArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                }
                // Resolution runs after any join, so the returned j reflects the entry as changed
                // above; it is cast to j on return, and a result of another type fails with
                // ClassCastException.
                Object[] resolveArgs = a.a(resolveKey, root);
                Method resolveMethod = a.d(830464246161687400L, accessKey);
                try {
                    result = resolveMethod.invoke(this, resolveArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return (j) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Collects items for root and makes two passes over them: the first resets each item, the
     * second applies a state to each entry and attaches entries whose check fails. A release call
     * on a value read from this runs after the passes whether they finish or throw.
     */
    @Override
    public void C_10(r root, long accessKey) {
        try {
            long collectKey = accessKey ^ 0x20dcd3139fe0L;
            long resetKey = accessKey ^ 0x27262ac565e5L;
            long stateKey = accessKey ^ 0xb76bca450c0L;
            int stateHigh = (int) (stateKey >>> 32);
            // Unlike the three-way split used elsewhere, stateKey is cut into two ints: stateHigh
            // takes bits 32 to 63 and stateLow keeps bits 0 to 31 whole.
            int stateLow = (int) (stateKey << 32 >>> 32);
            long checkKey = accessKey ^ 0x79b52ddc7f16L;
            long attachKey = accessKey ^ 0x3b9fe1d349bfL;
            long releaseKey = accessKey ^ 0x6e8bf342f553L;
            boolean normalFlow = R.a();
            // The items come from a method on this called with root and collectKey; the two passes
            // below both iterate this one collection.
            Object[] collectArgs = a.a(root, collectKey);
            Method collectMethod = a.d(4772179310690786534L, accessKey);
            Collection items;
            try {
                items = (Collection) collectMethod.invoke(this, collectArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Wraps both passes so that the release below runs even when a pass throws.
            try {
                Object[] iteratorArgs = a.d();
                Method iteratorMethod = a.d(4716066951082489635L, accessKey);
                Object iterator;
                try {
                    iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Outer loop of the first pass: each round fetches the next item, or switches to
                // the second pass when the iterator is exhausted.
                scan:
                while (true) {
                    Object[] hasNextArgs = a.d();
                    Method hasNextMethod = a.d(4716281538630074980L, accessKey);
                    boolean available;
                    try {
                        available = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object current = null;
                    int phase;
                    // phase 0 means an item was fetched and must be reset; phase 1 means the first
                    // pass is done and the second pass must start.
                    if (available) {
                        Object[] nextArgs = a.d();
                        Method nextMethod = a.d(4715934495721748572L, accessKey);
                        try {
                            current = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        phase = 0;
                    } else {
                        phase = 1;
                    }
                    while (true) {
                        boolean hasNext = false;
                        int step;
                        prepare:
                        {
                            if (phase == 0) {
                                m item = (m) current;
                                reset:
                                {
                                    try {
                                        Object[] resetArgs = a.a(resetKey);
                                        Method resetMethod = a.d(4738574017607278811L, accessKey);
                                        try {
                                            resetMethod.invoke(item, resetArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    } catch (Throwable ignored) {
                                        // a failing item does not stop the pass
                                        break reset;
                                    }
                                    // hasNext is reused as a carrier for the R.a() flag here
                                    // before it holds iterator results later on.
                                    hasNext = normalFlow;
                                    if (accessKey <= 0L) {
                                        step = 1;
                                        break prepare;
                                    }
                                    if (!hasNext) {
                                        step = 0;
                                        break prepare;
                                    }
                                }
                                // With R.a() true, this break leaves the inner loop and returns
                                // control to the outer loop, which fetches the next item.
                                if (!normalFlow) {
                                    phase = 1;
                                    continue;
                                }
                                break;
                            }
                            // A fresh iterator over the same collection starts the second pass
                            // from its first element.
                            Object[] restartArgs = a.d();
                            Method restartMethod = a.d(4716066951082489635L, accessKey);
                            try {
                                current = (Iterator) restartMethod.invoke(items, restartArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (accessKey <= 0L) {
                                phase = 0;
                                continue;
                            }
                            // From here on the iterator variable points at the second-pass
                            // iterator, so the hasNext and next calls below walk that pass.
                            iterator = current;
                            step = 0;
                        }
                        // step 0 asks the iterator whether more entries exist; step 1 with hasNext
                        // true handles one entry, and step 1 with hasNext false ends both passes.
                        while (true) {
                            if (step != 0) {
                                if (hasNext) {
                                    Object[] entryArgs = a.d();
                                    Method entryMethod = a.d(4715934495721748572L, accessKey);
                                    Object next;
                                    try {
                                        next = entryMethod.invoke(iterator, entryArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    m entry = (m) next;
                                    // The state is applied with both halves of stateKey before it
                                    // is queried, so the query sees the applied state.
                                    Object[] stateArgs = a.a(stateHigh, stateLow);
                                    Method applyStateMethod = a.d(4753990790558548564L, accessKey);
                                    try {
                                        applyStateMethod.invoke(entry, stateArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    Object[] stateQueryArgs = a.d();
                                    Method stateQueryMethod = a.d(4716022332500507100L, accessKey);
                                    q state;
                                    try {
                                        state = (q) stateQueryMethod.invoke(entry, stateQueryArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    // With R.a() false the method returns here, before the check
                                    // and before the release call below.
                                    if (!normalFlow) {
                                        return;
                                    }
                                    check:
                                    {
                                        Object checked = state;
                                        if (accessKey >= 0L) {
                                            // Entries whose queried state is null are skipped
                                            // without a check or attach.
                                            if (normalFlow && checked == null) {
                                                break check;
                                            }
                                            Object[] checkArgs = a.a(checkKey);
                                            Method checkMethod = a.d(4731149647742473131L, accessKey);
                                            try {
                                                checked = checkMethod.invoke(checked, checkArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                        }
                                        // A false check result leads to attaching the entry to
                                        // root through a method on this, using attachKey.
                                        boolean matched = (Boolean) checked;
                                        if (!matched) {
                                            Object[] attachArgs = a.a(root, attachKey, entry);
                                            Method attachMethod = a.d(4772375512389698137L, accessKey);
                                            try {
                                                attachMethod.invoke(this, attachArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // With R.a() true this break leaves the second-pass
                                            // loop, so the pass ends after the first entry it
                                            // attaches and later entries are not processed.
                                            if (normalFlow) {
                                                break;
                                            }
                                        }
                                    }
                                    if (!normalFlow) {
                                        break;
                                    }
                                    // Entries that pass the check, or have a null state, send
                                    // control back to the step 0 branch to ask for the next entry.
                                    step = 0;
                                    continue;
                                }
                                break;
                            }
                            Object[] moreArgs = a.d();
                            Method moreMethod = a.d(4716281538630074980L, accessKey);
                            try {
                                hasNext = (Boolean) moreMethod.invoke(iterator, moreArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            step = 1;
                        }
                        // Reached only when the second pass runs out of entries or stops after an
                        // attach; it ends both passes and proceeds to the release call.
                        break scan;
                    }
                }
            } catch (Throwable failure) {
                // Same release as after a normal finish; it runs before the failure is rethrown,
                // and if the release itself throws, that exception replaces the original one.
                Object owner = a.c(4772239156003360428L, accessKey).get(this);
                Object[] releaseArgs = a.a(releaseKey);
                Method releaseMethod = a.d(4738809147761830389L, accessKey);
                try {
                    releaseMethod.invoke(owner, releaseArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                throw failure;
            }
            Object owner = a.c(4772239156003360428L, accessKey).get(this);
            Object[] releaseArgs = a.a(releaseKey);
            Method releaseMethod = a.d(4738809147761830389L, accessKey);
            try {
                releaseMethod.invoke(owner, releaseArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hands a runnable that calls refreshLater to the executor from AppExecutorUtil through a
     * method looked up with accessKey; the refresh work runs inside refreshLater, not in this
     * method.
     */
    @Override
    public void C(long accessKey, boolean quick) {
        try {
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            // The lambda captures quick, so refreshLater receives the value given to this call.
            Object[] args = a.a((Runnable) () -> refreshLater(quick));
            Method method = a.d(209418353126581352L, accessKey);
            try {
                method.invoke(appExecutorService, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Synchronises a session taken from an owner read from this, then either runs a quick update
     * and returns, or collects items through isLocalItem, applies them and falls back when the
     * apply reports no change. In the second case a finishing call runs afterward, even when a
     * step throws.
     */
    private void refreshLater(boolean quick) {
        try {
            // Uses a fixed key rather than one from the caller, so every refresh derives the same
            // per-call keys.
            long seed = 99129185291670L;
            long sessionKey = seed ^ 0x78fc3f9f92cbL;
            long syncKey = seed ^ 0x72f981c4f0eL;
            long quickKey = seed ^ 0x43d24052f9b5L;
            int quickHigh = (int) (quickKey >>> 32);
            int quickMid = (int) (quickKey << 32 >>> 48);
            int quickLow = (int) (quickKey << 48 >>> 48);
            long collectKey = seed ^ 0x415af77cac51L;
            long applyKey = seed ^ 0x154e877b9127L;
            long fallbackKey = seed ^ 0x901c6d06816L;
            long finishKey = seed ^ 0x5e071bbb1f11L;
            boolean shortcut = R.D();
            // The owner is re-read from this before each call in this method instead of being held
            // in a local.
            Object owner = a.c(5729548157980721941L, seed).get(this);
            Object[] sessionArgs = a.a(sessionKey);
            Method sessionMethod = a.d(5505505819336840353L, seed);
            Object session;
            try {
                session = sessionMethod.invoke(owner, sessionArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The session is synchronised before either branch below, so the quick path and the
            // full path both start from a synchronised session.
            Object[] syncArgs = a.a(syncKey);
            Method syncMethod = a.d(5505371293393501423L, seed);
            try {
                syncMethod.invoke(session, syncArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The quick path returns right after its call and skips the collect, apply, fallback
            // and finishing steps.
            if (!shortcut && quick) {
                Object quickOwner = a.c(5729548157980721941L, seed).get(this);
                Object[] quickArgs = a.a(quickHigh, (short) quickMid, (short) quickLow);
                Method quickMethod = a.d(5501423643686744362L, seed);
                try {
                    quickMethod.invoke(quickOwner, quickArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                return;
            }
            try {
                // changed starts from quick; on the full path with the shortcut flag false it is
                // overwritten by the apply result, and with the flag true it keeps the value of
                // quick.
                boolean changed = quick;
                if (!shortcut) {
                    R target = (R) a.c(5729548157980721941L, seed).get(this);
                    Object source = a.c(5729548157980721941L, seed).get(this);
                    // Collection runs with the constant false and isLocalItem as a filter, so only
                    // items that predicate accepts reach the apply step.
                    Object[] collectArgs = a.a(collectKey, false, (Predicate<q>) C1::isLocalItem);
                    Method collectMethod = a.d(5509631914955235043L, seed);
                    Object collected;
                    try {
                        collected = collectMethod.invoke(source, collectArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // The collected value is applied to the owner viewed as R, and the result
                    // object is then asked, through a no-argument call, whether anything changed.
                    Object[] applyArgs = a.a(collected, applyKey);
                    Method applyMethod = a.d(5508158757910328688L, seed);
                    Object applied;
                    try {
                        applied = applyMethod.invoke(target, applyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] resultArgs = a.d();
                    Method resultMethod = a.d(5501254283412264838L, seed);
                    try {
                        changed = (Boolean) resultMethod.invoke(applied, resultArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // The fallback runs only when the apply step reported no change, or when the
                // shortcut path left quick false.
                if (!changed) {
                    Object fallbackOwner = a.c(5729548157980721941L, seed).get(this);
                    Object[] fallbackArgs = a.a(fallbackKey);
                    Method fallbackMethod = a.d(5505518308611972440L, seed);
                    try {
                        fallbackMethod.invoke(fallbackOwner, fallbackArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (Throwable failure) {
                // The finishing call runs before the failure is rethrown, and it receives the same
                // second value read from this as the normal-path call below.
                Object failedOwner = a.c(5729548157980721941L, seed).get(this);
                Object[] finishArgs = a.a(finishKey, a.c(5728615847296369870L, seed).get(this));
                Method finishMethod = a.d(5736817754008819951L, seed);
                try {
                    finishMethod.invoke(failedOwner, finishArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                throw failure;
            }
            // Normal-path finishing call, mirroring the one in the catch block so it runs once
            // either way.
            R finalOwner = (R) a.c(5729548157980721941L, seed).get(this);
            Object[] finishArgs = a.a(finishKey, a.c(5728615847296369870L, seed).get(this));
            Method finishMethod = a.d(5736817754008819951L, seed);
            try {
                finishMethod.invoke(finalOwner, finishArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Filter passed to the collection step in refreshLater: items that are not of type k are
     * accepted, and k items are accepted according to a Boolean call made on them with a key split
     * into an int and two shorts.
     */
    private static boolean isLocalItem(q item) {
        try {
            long seed = 123373299444437L;
            long checkKey = seed ^ 0x9fb07b8a3a4L;
            int checkHigh = (int) (checkKey >>> 32);
            int checkMid = (int) (checkKey << 32 >>> 48);
            int checkLow = (int) (checkKey << 48 >>> 48);
            boolean shortcut = R.D();
            // With the shortcut flag set, the type test alone is the answer, so non-k items are
            // rejected on that path instead of accepted.
            boolean result = item instanceof k;
            if (shortcut) {
                return result;
            }
            // Items of other types are accepted without any call.
            if (!result) {
                return true;
            }
            k node = (k) item;
            Object[] args = a.a(checkHigh, (short) checkMid, (short) checkLow);
            Method method = a.d(3102978719736039363L, seed);
            try {
                // Unboxing throws NullPointerException if the call on the node produced null.
                result = (Boolean) method.invoke(node, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reports a null argument (index 0) or a null result (indexes 1 and 2).
    private static void formatError(int index) {
        try {
            // Fixed seed handed to decodeString for every message piece, so the same argument
            // values always pick the same table entries.
            long seed = 45583895805943L;
            // The steps below rely on this flag being true: it sets the argument count and fills
            // the first argument; the cases for a false flag are not traced here.
            boolean normalFlow = R.a();
            String pattern;
            // Index 1 and index 2 share one pattern, and every other value, 0 included, takes the
            // second pattern.
            switch (index) {
                case 1:
                case 2:
                    pattern = decodeString(-1407953940 - -(char) -15213, 1407953940 - (char) -9206, (int) seed);
                    break;
                default:
                    pattern = decodeString(-1407953940 - -(char) -15214, -1407822870 + -(char) -10513, (int) seed);
                    break;
            }
            // With the flag true, index 1 or 2 gives two format arguments and any other index
            // gives three; for example formatError(0) fills args[0], args[1] and args[2].
            int size = index;
            if (normalFlow) {
                switch (index) {
                    case 1:
                    case 2:
                        size = 2;
                        break;
                    default:
                        size = 3;
                        break;
                }
            }
            Object[] args = new Object[size];
            if (normalFlow) {
                switch (index) {
                    case 1:
                    case 2:
                        args[0] = decodeString(-1407953940 - -(char) -15215, 1407822870 + (char) -5808, (int) seed);
                        break;
                    default:
                        args[0] = decodeString(-1407953940 - -(char) -15216, 1407953940 - (char) -15442, (int) seed);
                        break;
                }
            }
            // The second argument is the one piece that differs between index 1 and index 2; the
            // other index values take their own piece.
            switch (index) {
                case 1:
                    args[1] = decodeString(-1407953940 - -(char) -15217, 1407822870 + (char) -10326, (int) seed);
                    if (!normalFlow) {
                        args[1] = decodeString(-1407953940 - -(char) -15220, -1407953940 - -(char) -17150, (int) seed);
                    }
                    break;
                case 2:
                    args[1] = decodeString(-1407953940 - -(char) -15220, -1407953940 - -(char) -17150, (int) seed);
                    break;
                default:
                    args[1] = decodeString(-1407953940 - -(char) -15218, -1407822870 + -(char) -131, (int) seed);
                    if (!normalFlow) {
                        args[1] = decodeString(-1407953940 - -(char) -15217, 1407822870 + (char) -10326, (int) seed);
                        args[1] = decodeString(-1407953940 - -(char) -15220, -1407953940 - -(char) -17150, (int) seed);
                    }
                    break;
            }
            switch (index) {
                case 1:
                case 2:
                    break;
                default:
                    args[2] = decodeString(-1407953940 - -(char) -15219, -1407822870 + -(char) -7521, (int) seed);
                    break;
            }
            // The pattern is filled with the decoded pieces before the exception is built, so the
            // message text comes entirely from the string table.
            String message = String.format(pattern, args);
            // Index 1 or 2 raises IllegalStateException and every other index
            // IllegalArgumentException; both leave through sneakyThrow, so this method never
            // returns normally.
            switch (index) {
                case 1:
                case 2:
                    throw new IllegalStateException(message);
                default:
                    throw new IllegalArgumentException(message);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the decoded string for one table slot, decoding it on the first request and serving
     * it from decodedStrings afterward; key and seed together set the per-string starting keys.
     */
    private static String decodeString(int slot, int key, int seed) {
        // The slot number is slot XOR seed XOR a fixed mask, cut to 16 bits; only results 0 to 7
        // address the eight-entry tables, and any other value throws
        // ArrayIndexOutOfBoundsException.
        int index = (slot ^ seed ^ 0xffffa789) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first stored char selects a base value from this table; the
            // default case covers 255, so each byte value has exactly one base.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 162;
                    break;
                case 1:
                    shift = 168;
                    break;
                case 2:
                    shift = 195;
                    break;
                case 3:
                    shift = 58;
                    break;
                case 4:
                    shift = 222;
                    break;
                case 5:
                    shift = 64;
                    break;
                case 6:
                    shift = 46;
                    break;
                case 7:
                    shift = 252;
                    break;
                case 8:
                    shift = 22;
                    break;
                case 9:
                    shift = 11;
                    break;
                case 10:
                    shift = 235;
                    break;
                case 11:
                    shift = 206;
                    break;
                case 12:
                    shift = 9;
                    break;
                case 13:
                    shift = 48;
                    break;
                case 14:
                    shift = 39;
                    break;
                case 15:
                    shift = 253;
                    break;
                case 16:
                    shift = 180;
                    break;
                case 17:
                    shift = 160;
                    break;
                case 18:
                    shift = 150;
                    break;
                case 19:
                    shift = 170;
                    break;
                case 20:
                    shift = 177;
                    break;
                case 21:
                    shift = 249;
                    break;
                case 22:
                    shift = 95;
                    break;
                case 23:
                    shift = 159;
                    break;
                case 24:
                    shift = 36;
                    break;
                case 25:
                    shift = 231;
                    break;
                case 26:
                    shift = 30;
                    break;
                case 27:
                    shift = 138;
                    break;
                case 28:
                    shift = 50;
                    break;
                case 29:
                    shift = 101;
                    break;
                case 30:
                    shift = 242;
                    break;
                case 31:
                    shift = 52;
                    break;
                case 32:
                    shift = 61;
                    break;
                case 33:
                    shift = 16;
                    break;
                case 34:
                    shift = 225;
                    break;
                case 35:
                    shift = 239;
                    break;
                case 36:
                    shift = 236;
                    break;
                case 37:
                    shift = 137;
                    break;
                case 38:
                    shift = 31;
                    break;
                case 39:
                    shift = 208;
                    break;
                case 40:
                    shift = 96;
                    break;
                case 41:
                    shift = 119;
                    break;
                case 42:
                    shift = 74;
                    break;
                case 43:
                    shift = 230;
                    break;
                case 44:
                    shift = 32;
                    break;
                case 45:
                    shift = 98;
                    break;
                case 46:
                    shift = 20;
                    break;
                case 47:
                    shift = 136;
                    break;
                case 48:
                    shift = 116;
                    break;
                case 49:
                    shift = 59;
                    break;
                case 50:
                    shift = 135;
                    break;
                case 51:
                    shift = 210;
                    break;
                case 52:
                    shift = 237;
                    break;
                case 53:
                    shift = 248;
                    break;
                case 54:
                    shift = 69;
                    break;
                case 55:
                    shift = 33;
                    break;
                case 56:
                    shift = 126;
                    break;
                case 57:
                    shift = 199;
                    break;
                case 58:
                    shift = 26;
                    break;
                case 59:
                    shift = 184;
                    break;
                case 60:
                    shift = 10;
                    break;
                case 61:
                    shift = 83;
                    break;
                case 62:
                    shift = 215;
                    break;
                case 63:
                    shift = 45;
                    break;
                case 64:
                    shift = 3;
                    break;
                case 65:
                    shift = 211;
                    break;
                case 66:
                    shift = 244;
                    break;
                case 67:
                    shift = 131;
                    break;
                case 68:
                    shift = 68;
                    break;
                case 69:
                    shift = 213;
                    break;
                case 70:
                    shift = 80;
                    break;
                case 71:
                    shift = 109;
                    break;
                case 72:
                    shift = 218;
                    break;
                case 73:
                    shift = 152;
                    break;
                case 74:
                    shift = 104;
                    break;
                case 75:
                    shift = 153;
                    break;
                case 76:
                    shift = 186;
                    break;
                case 77:
                    shift = 82;
                    break;
                case 78:
                    shift = 192;
                    break;
                case 79:
                    shift = 130;
                    break;
                case 80:
                    shift = 44;
                    break;
                case 81:
                    shift = 132;
                    break;
                case 82:
                    shift = 78;
                    break;
                case 83:
                    shift = 197;
                    break;
                case 84:
                    shift = 49;
                    break;
                case 85:
                    shift = 223;
                    break;
                case 86:
                    shift = 110;
                    break;
                case 87:
                    shift = 38;
                    break;
                case 88:
                    shift = 4;
                    break;
                case 89:
                    shift = 166;
                    break;
                case 90:
                    shift = 251;
                    break;
                case 91:
                    shift = 79;
                    break;
                case 92:
                    shift = 176;
                    break;
                case 93:
                    shift = 43;
                    break;
                case 94:
                    shift = 122;
                    break;
                case 95:
                    shift = 241;
                    break;
                case 96:
                    shift = 193;
                    break;
                case 97:
                    shift = 209;
                    break;
                case 98:
                    shift = 34;
                    break;
                case 99:
                    shift = 207;
                    break;
                case 100:
                    shift = 155;
                    break;
                case 101:
                    shift = 172;
                    break;
                case 102:
                    shift = 182;
                    break;
                case 103:
                    shift = 51;
                    break;
                case 104:
                    shift = 128;
                    break;
                case 105:
                    shift = 240;
                    break;
                case 106:
                    shift = 77;
                    break;
                case 107:
                    shift = 163;
                    break;
                case 108:
                    shift = 117;
                    break;
                case 109:
                    shift = 179;
                    break;
                case 110:
                    shift = 73;
                    break;
                case 111:
                    shift = 165;
                    break;
                case 112:
                    shift = 185;
                    break;
                case 113:
                    shift = 190;
                    break;
                case 114:
                    shift = 87;
                    break;
                case 115:
                    shift = 175;
                    break;
                case 116:
                    shift = 201;
                    break;
                case 117:
                    shift = 204;
                    break;
                case 118:
                    shift = 62;
                    break;
                case 119:
                    shift = 156;
                    break;
                case 120:
                    shift = 108;
                    break;
                case 121:
                    shift = 72;
                    break;
                case 122:
                    shift = 127;
                    break;
                case 123:
                    shift = 181;
                    break;
                case 124:
                    shift = 112;
                    break;
                case 125:
                    shift = 54;
                    break;
                case 126:
                    shift = 25;
                    break;
                case 127:
                    shift = 88;
                    break;
                case 128:
                    shift = 228;
                    break;
                case 129:
                    shift = 216;
                    break;
                case 130:
                    shift = 1;
                    break;
                case 131:
                    shift = 158;
                    break;
                case 132:
                    shift = 246;
                    break;
                case 133:
                    shift = 227;
                    break;
                case 134:
                    shift = 151;
                    break;
                case 135:
                    shift = 103;
                    break;
                case 136:
                    shift = 60;
                    break;
                case 137:
                    shift = 92;
                    break;
                case 138:
                    shift = 125;
                    break;
                case 139:
                    shift = 14;
                    break;
                case 140:
                    shift = 107;
                    break;
                case 141:
                    shift = 21;
                    break;
                case 142:
                    shift = 85;
                    break;
                case 143:
                    shift = 13;
                    break;
                case 144:
                    shift = 105;
                    break;
                case 145:
                    shift = 145;
                    break;
                case 146:
                    shift = 6;
                    break;
                case 147:
                    shift = 28;
                    break;
                case 148:
                    shift = 147;
                    break;
                case 149:
                    shift = 196;
                    break;
                case 150:
                    shift = 129;
                    break;
                case 151:
                    shift = 29;
                    break;
                case 152:
                    shift = 233;
                    break;
                case 153:
                    shift = 142;
                    break;
                case 154:
                    shift = 23;
                    break;
                case 155:
                    shift = 220;
                    break;
                case 156:
                    shift = 229;
                    break;
                case 157:
                    shift = 164;
                    break;
                case 158:
                    shift = 15;
                    break;
                case 159:
                    shift = 91;
                    break;
                case 160:
                    shift = 245;
                    break;
                case 161:
                    shift = 169;
                    break;
                case 162:
                    shift = 219;
                    break;
                case 163:
                    shift = 115;
                    break;
                case 164:
                    shift = 55;
                    break;
                case 165:
                    shift = 202;
                    break;
                case 166:
                    shift = 226;
                    break;
                case 167:
                    shift = 133;
                    break;
                case 168:
                    shift = 102;
                    break;
                case 169:
                    shift = 37;
                    break;
                case 170:
                    shift = 99;
                    break;
                case 171:
                    shift = 67;
                    break;
                case 172:
                    shift = 12;
                    break;
                case 173:
                    shift = 65;
                    break;
                case 174:
                    shift = 134;
                    break;
                case 175:
                    shift = 171;
                    break;
                case 176:
                    shift = 174;
                    break;
                case 177:
                    shift = 40;
                    break;
                case 178:
                    shift = 144;
                    break;
                case 179:
                    shift = 114;
                    break;
                case 180:
                    shift = 255;
                    break;
                case 181:
                    shift = 2;
                    break;
                case 182:
                    shift = 5;
                    break;
                case 183:
                    shift = 111;
                    break;
                case 184:
                    shift = 154;
                    break;
                case 185:
                    shift = 71;
                    break;
                case 186:
                    shift = 89;
                    break;
                case 187:
                    shift = 63;
                    break;
                case 188:
                    shift = 234;
                    break;
                case 189:
                    shift = 198;
                    break;
                case 190:
                    shift = 167;
                    break;
                case 191:
                    shift = 100;
                    break;
                case 192:
                    shift = 214;
                    break;
                case 193:
                    shift = 97;
                    break;
                case 194:
                    shift = 0;
                    break;
                case 195:
                    shift = 194;
                    break;
                case 196:
                    shift = 173;
                    break;
                case 197:
                    shift = 250;
                    break;
                case 198:
                    shift = 149;
                    break;
                case 199:
                    shift = 57;
                    break;
                case 200:
                    shift = 178;
                    break;
                case 201:
                    shift = 41;
                    break;
                case 202:
                    shift = 24;
                    break;
                case 203:
                    shift = 66;
                    break;
                case 204:
                    shift = 212;
                    break;
                case 205:
                    shift = 121;
                    break;
                case 206:
                    shift = 205;
                    break;
                case 207:
                    shift = 94;
                    break;
                case 208:
                    shift = 123;
                    break;
                case 209:
                    shift = 7;
                    break;
                case 210:
                    shift = 217;
                    break;
                case 211:
                    shift = 93;
                    break;
                case 212:
                    shift = 84;
                    break;
                case 213:
                    shift = 42;
                    break;
                case 214:
                    shift = 254;
                    break;
                case 215:
                    shift = 157;
                    break;
                case 216:
                    shift = 191;
                    break;
                case 217:
                    shift = 47;
                    break;
                case 218:
                    shift = 56;
                    break;
                case 219:
                    shift = 189;
                    break;
                case 220:
                    shift = 200;
                    break;
                case 221:
                    shift = 141;
                    break;
                case 222:
                    shift = 221;
                    break;
                case 223:
                    shift = 232;
                    break;
                case 224:
                    shift = 203;
                    break;
                case 225:
                    shift = 90;
                    break;
                case 226:
                    shift = 106;
                    break;
                case 227:
                    shift = 139;
                    break;
                case 228:
                    shift = 161;
                    break;
                case 229:
                    shift = 140;
                    break;
                case 230:
                    shift = 247;
                    break;
                case 231:
                    shift = 8;
                    break;
                case 232:
                    shift = 17;
                    break;
                case 233:
                    shift = 76;
                    break;
                case 234:
                    shift = 81;
                    break;
                case 235:
                    shift = 187;
                    break;
                case 236:
                    shift = 113;
                    break;
                case 237:
                    shift = 120;
                    break;
                case 238:
                    shift = 183;
                    break;
                case 239:
                    shift = 19;
                    break;
                case 240:
                    shift = 18;
                    break;
                case 241:
                    shift = 224;
                    break;
                case 242:
                    shift = 188;
                    break;
                case 243:
                    shift = 53;
                    break;
                case 244:
                    shift = 70;
                    break;
                case 245:
                    shift = 35;
                    break;
                case 246:
                    shift = 148;
                    break;
                case 247:
                    shift = 243;
                    break;
                case 248:
                    shift = 86;
                    break;
                case 249:
                    shift = 238;
                    break;
                case 250:
                    shift = 75;
                    break;
                case 251:
                    shift = 27;
                    break;
                case 252:
                    shift = 143;
                    break;
                case 253:
                    shift = 118;
                    break;
                case 254:
                    shift = 124;
                    break;
                default:
                    shift = 146;
                    break;
            }
            int base = shift;
            // key and seed are mixed once; the low byte feeds the key for even positions and the
            // next byte the key for odd positions.
            int mixed = key ^ seed;
            // Subtracting the base can go negative, so 256 is added to keep the key in 0 to 255: a
            // low byte of 16 with a base of 30 gives -14, which becomes 242.
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Same wrap for bits 8 to 15 of the mixed value; bits above 15 are dropped by the
            // 0xffff mask before the shift.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions are decoded with separate keys, so each key advances only
            // every second char.
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    // The key is rotated right by three bits within a byte and XORed with the char
                    // just decoded; for a key of 6 the rotation gives 192. Because each step uses
                    // the decoded char, a wrong starting key also garbles every later char of the
                    // same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The cache write has no lock; two threads decoding the same slot at once compute the
            // same text, and interning makes them end up with one shared instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at run time, so the original throwable
        // propagates as-is; callers write throw sneakyThrow(t) so the compiler sees the path end,
        // although this method never returns normally.
        throw (T) thrown;
    }
}
