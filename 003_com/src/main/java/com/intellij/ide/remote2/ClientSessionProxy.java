/*
 * Adapts an Owner and its participant sessions to the ClientContext interface on the guest side.
 * The constructor stores its arguments, asks the owner for a root ActionContext, and walks the
 * owner's sessions, passing each one with a value read from it to a two-argument call. The query
 * methods compare a requested context with the context that a call on this returns (held in
 * rootId). They then use either state reached through fields of this or a per-context session or
 * binding looked up by that context. Every field read and method call goes through
 * ReflectionBridge, which yields a Field or Method for a constant and a long key. startAsync hands
 * processStartup to the application executor, and processStartup filters with isAcceptedState.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.Channel2;
import com.intellij.ide.client.session.Dispatcher;
import com.intellij.ide.dialogs.ActionPanel;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.Descriptor;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.account.state.TimeService;
import com.intellij.util.concurrency.AppExecutorUtil;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

/**
 * Each public method takes its key either as one long or as an int and two shorts that it
 * reassembles into one long, and derives its other keys from it by XOR. The sign of the key and
 * the FlowFlags values also pick branches. The paths traced in the comments below are the ones
 * taken with a positive key, primary true and alternate false. Exceptions thrown by invoked
 * targets are unwrapped from InvocationTargetException and leave through rethrow unchanged, so no
 * public method declares a checked exception.
 */
public class ClientSessionProxy extends AbstractGuestService implements ClientContext {
    @NlsSafe
    private final String metadata;
    private final ActionContext sourceId;
    @NotNull
    private final ActionPanel entry;
    @NotNull
    private final Descriptor scope;
    private final Dispatcher fallback;
    /**
     * Set once in the constructor from two chained calls: the first is made on owner, and the
     * second on what the first returns. It is assigned before the session loop starts, so it holds
     * its value even when the owner has no sessions and the loop ends on its first check.
     */
    private final ActionContext root;
    /**
     * Sessions keyed by ActionContext in a plain HashMap, created empty with the object. A HashMap
     * keeps one value per key, so putting a second session under an equal key replaces the first.
     * A lookup for a key that is absent gives null rather than throwing.
     */
    private final Map<ActionContext, ParticipantSession> children = new HashMap<>();
    /**
     * Package-private, so classes in this package can reach the owner directly. It is assigned
     * before the try block, ahead of every other field of this class.
     */
    final Owner owner;

    /**
     * Needs a non-null owner. The first reflected call uses owner as its receiver, and
     * Method.invoke on an instance method with a null receiver throws NullPointerException, which
     * the catch at the end rethrows. key seeds every derived key and is also passed to each
     * ReflectionBridge lookup in the constructor.
     */
    ClientSessionProxy(Owner owner, String metadata, @NotNull ActionContext sourceId, @NotNull ActionPanel entry, long key,
            @NotNull @NlsContexts.DetailedDescription Descriptor scope,
            @NlsContexts.DetailedDescription Dispatcher fallback, String kind) {
        // The superclass receives owner and kind before any field of this class is set. Its own
        // constructor therefore sees metadata, entry, scope and the other final fields of this
        // class still at their default null values.
        super(owner, kind);
        // Each derived key is the caller's key XORed with a fixed constant, one per reflected
        // call. XOR is its own inverse, so applying the same constant twice gives key back. With
        // small numbers: 5 ^ 3 = 6 and 6 ^ 3 = 5.
        long key2 = key ^ 0x7cb27e478acbL;
        long key3 = key ^ 0x570075a8806eL;
        long key4 = key ^ 0x35692ca503f7L;
        // Read once before the loop; it decides whether the loop below repeats. With primary true
        // the loop runs until the iterator reports no more elements. With primary false it handles
        // at most the first element and then leaves the loop through the while test.
        boolean primary = FlowFlags.primary();
        this.owner = owner;
        // Any Throwable from the steps below, checked or not, lands in the final catch and goes
        // out through rethrow unchanged. That is why the constructor can call methods that throw
        // checked exceptions while declaring none itself.
        try {
            this.metadata = metadata;
            this.sourceId = sourceId;
            this.entry = entry;
            this.scope = scope;
            this.fallback = fallback;
            // args holds key2 as the single argument. The Method found for the constant and key is
            // invoked on owner, and its result is used only as the receiver of the next call,
            // never stored.
            Object[] args = ReflectionBridge.pack(key2);
            Method method = ReflectionBridge.method(-5504777015583254690L, key);
            Object ownerState;
            try {
                ownerState = method.invoke(owner, args);
            } catch (InvocationTargetException e2) {
                // Method.invoke wraps anything the target throws in InvocationTargetException.
                // Throwing getTargetException passes on the target's own exception instead of the
                // wrapper, so callers can catch the real type. Every reflected call in this class
                // repeats this unwrap.
                throw e2.getTargetException();
            }
            Object[] args1 = ReflectionBridge.pack(key3);
            Method method1 = ReflectionBridge.method(-5495599860404004840L, key);
            ActionContext rootContext;
            try {
                // The second call runs on the object the first one returned and must return an
                // ActionContext or null. Any other type fails the cast with ClassCastException,
                // which the outer catch rethrows before root is assigned.
                rootContext = (ActionContext) method1.invoke(ownerState, args1);
            } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
            }
            root = rootContext;
            // Field.get with owner as its argument reads that field's value from the owner. The
            // value serves only as the receiver of the no-argument call that yields the Iterator.
            Object sessions = ReflectionBridge.field(-5502545157006357331L, key).get(owner);
            Object[] args2 = ReflectionBridge.emptyArgs();
            Method method2 = ReflectionBridge.method(-5539989333224798922L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) method2.invoke(sessions, args2);
            } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
            }
            // Each pass first asks the iterator, through a no-argument call returning Boolean,
            // whether more elements remain, and returns from the constructor when the answer is
            // no. Example with primary true and three sessions: three passes handle them and the
            // fourth check returns. With an empty collection the first check returns at once.
            do {
                Object[] args3 = ReflectionBridge.emptyArgs();
                Method method3 = ReflectionBridge.method(-5539248245538312137L, key);
                boolean booleanValue;
                try {
                    // Unboxing the reply: a null Boolean here throws NullPointerException, and a
                    // reply of another type throws ClassCastException; both reach the outer catch.
                    booleanValue = (Boolean) method3.invoke(iterator, args3);
                } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                }
                if (!booleanValue) {
                    return;
                }
                Object[] args4 = ReflectionBridge.emptyArgs();
                Method method4 = ReflectionBridge.method(-5539032318863373809L, key);
                Object next;
                try {
                    next = method4.invoke(iterator, args4);
                } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                }
                // Every element must be a ParticipantSession, or the cast throws
                // ClassCastException and construction stops. Calls already made for earlier
                // elements are not undone.
                ParticipantSession session = (ParticipantSession) next;
                // The receiver of the two-argument store is read from a field of this on every
                // pass, after the session is known and before the session's value is computed.
                Object sessionMap = ReflectionBridge.field(-5507647307740384351L, key).get(this);
                Object[] args5 = ReflectionBridge.pack(key4);
                Method method5 = ReflectionBridge.method(-5501343767745302322L, key);
                Object sessionId;
                try {
                    sessionId = method5.invoke(session, args5);
                } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                }
                // The two arguments go in the order value first, session second. The value is the
                // result of a call on the session made with key4, so one session yields exactly
                // one store per pass.
                Object[] args6 = ReflectionBridge.pack(sessionId, session);
                Method method6 = ReflectionBridge.method(-5488314449257179960L, key);
                try {
                    method6.invoke(sessionMap, args6);
                } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                }
            } while (primary);
        } catch (Throwable thrown) {
            // rethrow declares RuntimeException as its return type. Writing throw in front of it
            // satisfies the compiler's flow analysis, even though rethrow itself never returns
            // normally.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a stored context when one is present and computes one otherwise. A field of this is
     * read through the bridge. With alternate set, that value is returned even if null; otherwise
     * a non-null value is returned at once. Only when the field holds null does a call on this
     * with key2 produce the result, and that result is returned without being written back to the
     * field, so a later call computes it again.
     */
    @Override
    public ActionContext getRoot(long key) {
        try {
            long key2 = key ^ 0x70a02353f373L;
            boolean alternate = FlowFlags.alternate();
            ActionContext cached = (ActionContext) ReflectionBridge.field(-6758695886567469757L, key).get(this);
            boolean shortcut = alternate;
            ActionContext result;
            try {
                result = cached;
                if (shortcut) {
                    return result;
                }
                if (result != null) {
                    return cached;
                }
            } catch (IllegalArgumentException e1) {
                // strip returns its argument unchanged, so this catch throws the same
                // IllegalArgumentException it caught, and the outer catch then passes it to
                // rethrow.
                throw strip(e1);
            }
            // Reached only when the field is null and alternate is false; the call on this gets
            // key2 as its only argument.
            Object[] args = ReflectionBridge.pack(key2);
            Method method = ReflectionBridge.method(-6762050708492930659L, key);
            try {
                result = (ActionContext) method.invoke(this, args);
                return result;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds one long key from three parts and reads a single field of this through the bridge
     * with it, returning the value cast to ActionPanel. keyHi fills bits 32 to 63, keyMid bits 16
     * to 31, and keyLo bits 0 to 15.
     */
    @Override
    @NotNull
    public ActionPanel getEntry(int keyHi, short keyMid, short keyLo) {
        try {
            // Shifting each short left by 48 and then right with >>> clears the sign extension
            // from the cast to long. Example: keyHi = 1, keyMid = 2, keyLo = 3 give
            // 0x0000000100020003. A keyMid of -1 contributes 0x00000000FFFF0000 instead of all
            // ones, so negative shorts cannot spill into the upper half.
            long key = (long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48;
            try {
                ActionPanel value = (ActionPanel) ReflectionBridge.field(4575632632937273810L, key).get(this);
                return value;
            } catch (IllegalArgumentException e1) {
                throw strip(e1);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same key assembly as getEntry, reading a different field and casting it to Descriptor. A
     * value of another type fails the cast with ClassCastException, which goes out through
     * rethrow.
     */
    @Override
    @NotNull
    public Descriptor getScope(int keyHi, short keyMid, short keyLo) {
        try {
            long key = (long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48;
            try {
                Descriptor value = (Descriptor) ReflectionBridge.field(103288225235785673L, key).get(this);
                return value;
            } catch (IllegalArgumentException e1) {
                throw strip(e1);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Uses the caller's key directly, with no derived key, to find one field of this, and returns
     * its value cast to ActionContext. The result may be null if the field holds null, despite the
     * name of the method.
     */
    @Override
    public ActionContext getOwner(long key) {
        try {
            return (ActionContext) ReflectionBridge.field(5856439065946446291L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds its result in two steps. A no-argument call on a map-like field of this produces its
     * values, and those values are then passed to a static method whose result is cast to
     * Collection and returned.
     */
    @Override
    public Collection getChildren(long key) {
        try {
            Object map = ReflectionBridge.field(-4099209385257334995L, key).get(this);
            Object[] args = ReflectionBridge.emptyArgs();
            Method method = ReflectionBridge.method(-4107156106717122230L, key);
            Object values;
            try {
                values = method.invoke(map, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] args1 = ReflectionBridge.pack(values);
            Method method1 = ReflectionBridge.method(-4107077664184151373L, key);
            try {
                // A null receiver in Method.invoke is accepted only for static methods, so the
                // method found here has to be static. For an instance method, Method.invoke would
                // throw NullPointerException.
                return (Collection) method1.invoke(null, args1);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a Channel2 for contextId, or null when no session is found for it. When contextId
     * equals the context returned by a call on this, the channel comes straight from a call on
     * state read from this. Otherwise the session looked up for contextId supplies a Handler and a
     * details object, and a Boolean read from the details becomes one constructor argument of a
     * new Channel2.
     */
    @Override
    public Channel2 createItem(long key, ActionContext contextId) {
        try {
            // Six derived keys, each used by one reflected call, plus key7. key7 is never used as
            // a key; it is split into three parts for the Channel2 constructor.
            long key2 = key ^ 0x36c1c64e41ffL;
            long key3 = key ^ 0x5498cd9029fdL;
            long key4 = key ^ 0x6269283ec6f6L;
            long key5 = key ^ 0x1599a410f4e7L;
            long key6 = key ^ 0x2d3d198553f6L;
            long key7 = key ^ 0x29b8067588e1L;
            // key7 is split in the reverse of getEntry's assembly: high 32 bits, then bits 16 to
            // 31, then bits 0 to 15. Example: 0x0000000100020003 gives key7Hi = 1, key7Mid = 2 and
            // key7Lo = 3. The two lower parts are narrowed to short where they are used.
            int key7Hi = (int) (key7 >>> 32);
            int key7Mid = (int) (key7 << 32 >>> 48);
            int key7Lo = (int) (key7 << 48 >>> 48);
            boolean primary = FlowFlags.primary();
            Object target;
            block1: {
                block2: {
                    IllegalArgumentException e1;
                    try {
                        target = contextId;
                        if (!primary) {
                            break block1;
                        }
                        Object[] args = ReflectionBridge.pack(key2);
                        Method method = ReflectionBridge.method(1199110703794094865L, key);
                        ActionContext rootId;
                        try {
                            rootId = (ActionContext) method.invoke(this, args);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        // contextId must be non-null here, since equals is called on it. A null
                        // contextId throws NullPointerException, which reaches the caller through
                        // rethrow.
                        if (!target.equals(rootId)) {
                            break block2;
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw strip(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw strip(e1);
                        }
                    }
                    try {
                        // Root case: the channel is not built here. It is returned as produced by
                        // a key3 call on a value read from a field of this, so none of the session
                        // steps below run for the root context.
                        Object ownerRef = ReflectionBridge.field(1200054274582127819L, key).get(this);
                        Object[] args = ReflectionBridge.pack(key3);
                        Method method = ReflectionBridge.method(1201672007536309352L, key);
                        try {
                            return (Channel2) method.invoke(ownerRef, args);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw strip(e1);
                }
                // Non-root case: a call on a value read from this, with contextId as its argument,
                // yields the session for that context, or null when there is none.
                Object ownerRef = ReflectionBridge.field(1199874906924830871L, key).get(this);
                Object[] args = ReflectionBridge.pack(contextId);
                Method method = ReflectionBridge.method(1222767674731134564L, key);
                try {
                    target = method.invoke(ownerRef, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            }
            ParticipantSession session = (ParticipantSession) target;
            try {
                // A missing session ends in the return null below, not in an exception, so callers
                // have to test the result.
                if (session != null) {
                    Object[] args = ReflectionBridge.pack(key4);
                    Method method = ReflectionBridge.method(1201790713087527246L, key);
                    Handler handler;
                    try {
                        // The handler and the details object both come from the same session,
                        // through calls with key4 and key5; the Boolean then comes from the
                        // details through a key6 call.
                        handler = (Handler) method.invoke(session, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    short midPart = (short) key7Mid;
                    Object[] args1 = ReflectionBridge.pack(key5);
                    Method method1 = ReflectionBridge.method(1199300294280074089L, key);
                    Object details;
                    try {
                        details = method1.invoke(session, args1);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] args2 = ReflectionBridge.pack(key6);
                    Method method2 = ReflectionBridge.method(1199167304865118969L, key);
                    boolean booleanValue;
                    try {
                        booleanValue = (Boolean) method2.invoke(details, args2);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    // Argument order matters: key7Hi, contextId, handler, key7Mid, the constant
                    // true, the Boolean read from the session details, then key7Lo. Swapping the
                    // two shorts would send bits 0 to 15 of key7 where bits 16 to 31 go now.
                    return new Channel2(key7Hi, contextId, handler, midPart, true, booleanValue, (short) key7Lo);
                }
                return null;
            } catch (IllegalArgumentException e1) {
                throw strip(e1);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reports whether the session stored for contextId is attached. A map-like field of this is
     * searched with contextId. When nothing is found, the answer is false with no further calls.
     * Otherwise the session is asked through a call with key2, and its Boolean reply is returned.
     */
    @Override
    public boolean isAttached(int keyHi, short keyMid, short keyLo, ActionContext contextId) {
        try {
            // Key assembly as in getEntry. The sign of keyHi is also tested below to choose a
            // branch, in the same way other methods test the sign of a long key.
            long key = (long) keyHi << 32 | (long) keyMid << 48 >>> 32 | (long) keyLo << 48 >>> 48;
            long key2 = key ^ 0x76fdf73dd35aL;
            boolean alternate = FlowFlags.alternate();
            // The lookup argument is contextId as given, so a context that is equal, by the map's
            // own equality, to one used as a key finds that entry.
            Object map = ReflectionBridge.field(6839174170287906520L, key).get(this);
            Object[] args = ReflectionBridge.pack(contextId);
            Method method = ReflectionBridge.method(6825007093339959339L, key);
            Object found;
            try {
                found = method.invoke(map, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            ParticipantSession session = (ParticipantSession) found;
            boolean shortcut = alternate;
            InvocationTargetException e1;
            IllegalArgumentException e2;
            block1: {
                Object value;
                boolean attached;
                block2: {
                    try {
                        value = session;
                        if (keyHi <= 0) {
                            break block2;
                        }
                        if (!shortcut) {
                            // No entry for contextId: false is returned without asking anything
                            // else.
                            if (value == null) {
                                attached = false;
                                return attached;
                            }
                            value = session;
                        }
                    } catch (IllegalArgumentException e3) {
                        throw strip(e3);
                    }
                    try {
                        Object[] args1 = ReflectionBridge.pack(key2);
                        Method method1 = ReflectionBridge.method(6839828097568677359L, key);
                        Object receiver = value;
                        try {
                            // The session's reply replaces value and is unboxed below. A null
                            // reply would throw NullPointerException at the unboxing, and it would
                            // leave through rethrow.
                            value = method1.invoke(receiver, args1);
                        } catch (InvocationTargetException e3) {
                            e1 = e3;
                            break block1;
                        }
                    } catch (IllegalArgumentException e3) {
                        e2 = e3;
                        throw strip(e2);
                    }
                }
                try {
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        attached = (Boolean) value;
                    } catch (InvocationTargetException e3) {
                        e1 = e3;
                        break block1;
                    }
                    if (shortcut) {
                        return attached;
                    }
                    if (!attached) {
                        attached = false;
                        return attached;
                    }
                    return true;
                } catch (IllegalArgumentException e3) {
                    e2 = e3;
                    throw strip(e2);
                }
            }
            try {
                throw e1.getTargetException();
            } catch (IllegalArgumentException e3) {
                e2 = e3;
            }
            throw strip(e2);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the items of the binding that applies to contextId. For the context returned by a
     * key2 call on this, the binding is a field of a value read from this. For any other context
     * it comes from a lookup with contextId. A binding that exists yields its items through a key3
     * call, and a missing binding yields whatever List a static no-argument method returns.
     */
    @Override
    @NotNull
    public Collection collectItems(ActionContext contextId, long key) {
        try {
            long key2 = key ^ 0x4344db68f7aL;
            long key3 = key ^ 0x22f152307fdfL;
            boolean alternate = FlowFlags.alternate();
            SessionBinding binding;
            block1: {
                Object target;
                block2: {
                    block3: {
                        IllegalArgumentException e1;
                        try {
                            target = contextId;
                            if (alternate) {
                                break block2;
                            }
                            Object[] args = ReflectionBridge.pack(key2);
                            Method method = ReflectionBridge.method(-2440623199923417708L, key);
                            ActionContext rootId;
                            try {
                                rootId = (ActionContext) method.invoke(this, args);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            // contextId must be non-null, because equals is called on it here.
                            if (!target.equals(rootId)) {
                                break block3;
                            }
                        } catch (IllegalArgumentException e2) {
                            try {
                                throw strip(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                throw strip(e1);
                            }
                        }
                        try {
                            Object ownerRef = ReflectionBridge.field(-2440315529163904434L, key).get(this);
                            // Root case: two field reads in a row, first on this and then on the
                            // value just read, give the binding without any lookup by context.
                            binding = (SessionBinding) ReflectionBridge.field(-2441524431226252412L, key).get(ownerRef);
                            break block1;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw strip(e1);
                    }
                    Object ownerRef = ReflectionBridge.field(-2439828210204008942L, key).get(this);
                    Object[] args = ReflectionBridge.pack(contextId);
                    // Non-root case: the binding is looked up by contextId through a call on a
                    // value read from this, and may be null.
                    Method method = ReflectionBridge.method(-2414749304346038047L, key);
                    try {
                        target = method.invoke(ownerRef, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                binding = (SessionBinding) target;
            }
            SessionBinding currentBinding = binding;
            Collection collection;
            block4: {
                Object target;
                InvocationTargetException e1;
                block5: {
                    block6: {
                        try {
                            target = currentBinding;
                            // A negative key skips both the null test and the key3 call; the path
                            // traced here is the one taken with key non-negative.
                            if (key < 0L) {
                                break block5;
                            }
                            if (alternate) {
                                break block6;
                            }
                            // A non-null binding goes on to the key3 call; a null one falls
                            // through to the static call without arguments.
                            if (target != null) {
                                target = currentBinding;
                                break block6;
                            }
                        } catch (IllegalArgumentException e2) {
                            throw strip(e2);
                        }
                        Object[] args = ReflectionBridge.emptyArgs();
                        Method method = ReflectionBridge.method(-2431031042402585592L, key);
                        try {
                            // invoke with a null receiver means the method found is static and
                            // takes no arguments; its result is cast to List and returned
                            // unchanged.
                            collection = (List) method.invoke(null, args);
                            break block4;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    }
                    Object[] args = ReflectionBridge.pack(key3);
                    Method method = ReflectionBridge.method(-2442650216538131600L, key);
                    Object receiver = target;
                    try {
                        // The binding's key3 call gives the collection to return. Its result must
                        // be a Collection or null, or the cast below throws ClassCastException.
                        target = method.invoke(receiver, args);
                    } catch (InvocationTargetException e2) {
                        e1 = e2;
                        throw e1.getTargetException();
                    }
                }
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    collection = (Collection) target;
                    break block4;
                } catch (InvocationTargetException e2) {
                    e1 = e2;
                }
                throw e1.getTargetException();
            }
            return collection;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Prepares state for a handler under contextId and then returns the Channel2 produced by a
     * final call on this with key14 and contextId; each traced path ends in that call. First a
     * binding is chosen as in collectItems. ActionHandler handlers then go through a chain of
     * checks on a value read from one field of this. Other handlers get a PluginState, made either
     * from the session or from the binding's id. When that state reports true, the handler's
     * TimeService may be recorded, and the binding is updated.
     */
    @Override
    public Channel2 createNode(ActionContext contextId, long key, Handler handler) {
        try {
            // Thirteen derived keys, key2 to key14. key5, key7, key9, key11 and key12 are each
            // split into an int and two shorts and passed as call arguments; the others are passed
            // whole, each to one call.
            long key2 = key ^ 0x1f777f765925L;
            long key3 = key ^ 0x684d749ab94bL;
            long key4 = key ^ 0x2798531bc1a7L;
            long key5 = key ^ 0x1ec80adb3bd9L;
            int key5Hi = (int) (key5 >>> 32);
            int key5Mid = (int) (key5 << 32 >>> 48);
            int key5Lo = (int) (key5 << 48 >>> 48);
            long key6 = key ^ 0x55141291bcecL;
            long key7 = key ^ 0x625e05ad1556L;
            int key7Hi = (int) (key7 >>> 32);
            int key7Mid = (int) (key7 << 32 >>> 48);
            int key7Lo = (int) (key7 << 48 >>> 48);
            long key8 = key ^ 0x6d029d22390L;
            long key9 = key ^ 0x7985298fd40bL;
            int key9Hi = (int) (key9 >>> 32);
            int key9Mid = (int) (key9 << 32 >>> 48);
            int key9Lo = (int) (key9 << 48 >>> 48);
            long key10 = key ^ 0xd715fb730ceL;
            long key11 = key ^ 0x331d6629e3afL;
            int key11Hi = (int) (key11 >>> 32);
            int key11Mid = (int) (key11 << 32 >>> 48);
            int key11Lo = (int) (key11 << 48 >>> 48);
            long key12 = key ^ 0x581e09846297L;
            int key12Hi = (int) (key12 >>> 32);
            int key12Mid = (int) (key12 << 32 >>> 48);
            int key12Lo = (int) (key12 << 48 >>> 48);
            long key13 = key ^ 0x6d4e3d8ae857L;
            long key14 = key ^ 0x29b6b93818daL;
            boolean alternate = FlowFlags.alternate();
            Object[] args = ReflectionBridge.pack(key2);
            Method method = ReflectionBridge.method(611980897473534923L, key);
            ActionContext rootId;
            try {
                rootId = (ActionContext) method.invoke(this, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            // isRoot is computed once and reused, both to choose the binding and later to decide
            // whether the TimeService record is made. contextId must be non-null for equals.
            boolean isRoot = contextId.equals(rootId);
            boolean shortcut = alternate;
            SessionBinding binding;
            block1: {
                try {
                    if (isRoot) {
                        // Root case reads the binding from two chained fields. The non-root case
                        // below looks it up by contextId and may get null.
                        Object ownerRef = ReflectionBridge.field(611744868876696593L, key).get(this);
                        binding = (SessionBinding) ReflectionBridge.field(595298908839773659L, key).get(ownerRef);
                        break block1;
                    }
                } catch (IllegalArgumentException e1) {
                    throw strip(e1);
                }
                Object ownerRef = ReflectionBridge.field(611616985294358605L, key).get(this);
                Object[] args1 = ReflectionBridge.pack(contextId);
                Method method1 = ReflectionBridge.method(586045255394387646L, key);
                Object found;
                try {
                    found = method1.invoke(ownerRef, args1);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                binding = (SessionBinding) found;
            }
            SessionBinding currentBinding = binding;
            Object target;
            InvocationTargetException e1;
            block2: {
                block3: {
                    block4: {
                        boolean matches;
                        block5: {
                            IllegalArgumentException e2;
                            IllegalArgumentException e3;
                            block6: {
                                IllegalArgumentException e4;
                                block7: {
                                    IllegalArgumentException e5;
                                    block8: {
                                        IllegalArgumentException e6;
                                        block9: {
                                            IllegalArgumentException e7;
                                            block10: {
                                                IllegalArgumentException e8;
                                                block11: {
                                                    IllegalArgumentException e9;
                                                    block12: {
                                                        try {
                                                            // With a positive key, a missing binding skips all
                                                            // preparation and goes straight to the final key14
                                                            // call.
                                                            if (key > 0L && currentBinding == null) {
                                                                break block4;
                                                            }
                                                            // matches first records whether the handler is an
                                                            // ActionHandler. For handlers of other types it is
                                                            // later reassigned to whether the binding is a
                                                            // ParticipantSession.
                                                            matches = handler instanceof ActionHandler;
                                                            // key <= 0 or shortcut skips the ActionHandler
                                                            // checks and uses matches, as computed so far, to
                                                            // pick how the PluginState is made.
                                                            if (key <= 0L || shortcut || key < 0L) {
                                                                break block5;
                                                            }
                                                        } catch (IllegalArgumentException e10) {
                                                            try {
                                                                throw strip(e10);
                                                            } catch (IllegalArgumentException e11) {
                                                                e9 = e11;
                                                                break block12;
                                                            }
                                                        }
                                                        IllegalArgumentException e10;
                                                        block13: {
                                                            try {
                                                                try {
                                                                    if (!matches) {
                                                                        break block13;
                                                                    }
                                                                } catch (IllegalArgumentException e11) {
                                                                    e9 = e11;
                                                                    break block12;
                                                                }
                                                                target = this;
                                                                if (shortcut) {
                                                                    break block3;
                                                                }
                                                            } catch (IllegalArgumentException e11) {
                                                                e8 = e11;
                                                                break block11;
                                                            }
                                                            boolean accepted;
                                                            block14: {
                                                                try {
                                                                    try {
                                                                        // First gate for an ActionHandler: a key3 call on
                                                                        // the value read from this field must return true.
                                                                        // Otherwise preparation is skipped and the final
                                                                        // call runs.
                                                                        Object ownerRef = ReflectionBridge.field(611744868876696593L,
                                                                                key).get(target);
                                                                        Object[] args1 = ReflectionBridge.pack(key3);
                                                                        Method method1 = ReflectionBridge.method(583968852484992458L,
                                                                                key);
                                                                        boolean booleanValue;
                                                                        try {
                                                                            booleanValue = (Boolean) method1.invoke(ownerRef, args1);
                                                                        } catch (InvocationTargetException e11) {
                                                                            throw e11.getTargetException();
                                                                        }
                                                                        if (!booleanValue) {
                                                                            break block4;
                                                                        }
                                                                    } catch (IllegalArgumentException e11) {
                                                                        e7 = e11;
                                                                        break block10;
                                                                    }
                                                                    // The root context skips the per-context check below
                                                                    // and goes straight to the build-time check; a
                                                                    // non-root context must pass the per-context check
                                                                    // first.
                                                                    accepted = isRoot;
                                                                    if (key < 0L || shortcut) {
                                                                        break block14;
                                                                    }
                                                                } catch (IllegalArgumentException e11) {
                                                                    e6 = e11;
                                                                    break block9;
                                                                }
                                                                block15: {
                                                                    try {
                                                                        try {
                                                                            if (accepted) {
                                                                                break block15;
                                                                            }
                                                                        } catch (IllegalArgumentException e11) {
                                                                            e5 = e11;
                                                                            break block8;
                                                                        }
                                                                        target = this;
                                                                        if (shortcut) {
                                                                            break block3;
                                                                        }
                                                                    } catch (IllegalArgumentException e11) {
                                                                        e4 = e11;
                                                                        break block7;
                                                                    }
                                                                    try {
                                                                        try {
                                                                            // Non-root gate: contextId is asked for a value with
                                                                            // key4, and the value read from this field must
                                                                            // accept that value. Otherwise the final call
                                                                            // follows without preparation.
                                                                            Object ownerRef = ReflectionBridge.field(611744868876696593L,
                                                                                    key).get(target);
                                                                            Object[] args1 = ReflectionBridge.pack(key4);
                                                                            Method method1 = ReflectionBridge.method(585190483694733872L,
                                                                                    key);
                                                                            Object contextValue;
                                                                            try {
                                                                                contextValue = method1.invoke(contextId, args1);
                                                                            } catch (InvocationTargetException e11) {
                                                                                throw e11.getTargetException();
                                                                            }
                                                                            Object[] args2 = ReflectionBridge.pack(contextValue);
                                                                            Method method2 = ReflectionBridge.method(595701900583149705L,
                                                                                    key);
                                                                            boolean booleanValue;
                                                                            try {
                                                                                booleanValue = (Boolean) method2.invoke(ownerRef, args2);
                                                                            } catch (InvocationTargetException e11) {
                                                                                throw e11.getTargetException();
                                                                            }
                                                                            if (!booleanValue) {
                                                                                break block4;
                                                                            }
                                                                        } catch (IllegalArgumentException e11) {
                                                                            e2 = e11;
                                                                            break block6;
                                                                        }
                                                                    } catch (IllegalArgumentException e11) {
                                                                        e3 = e11;
                                                                        throw strip(e3);
                                                                    }
                                                                }
                                                                try {
                                                                    target = this;
                                                                    if (key < 0L) {
                                                                        break block2;
                                                                    }
                                                                    if (shortcut) {
                                                                        break block3;
                                                                    }
                                                                } catch (IllegalArgumentException e11) {
                                                                    e3 = e11;
                                                                    throw strip(e3);
                                                                }
                                                                // Root and non-root contexts that got this far both
                                                                // arrive here. The binding, the three parts of key5
                                                                // and the product build time go to one call, whose
                                                                // Boolean becomes accepted. The build time is
                                                                // converted through toInstant and toEpochMilli into
                                                                // a java.util.Date.
                                                                Object ownerRef = ReflectionBridge.field(611744868876696593L,
                                                                        key).get(target);
                                                                Object[] args1 = ReflectionBridge.pack(currentBinding, key5Hi,
                                                                        (short) key5Mid, (short) key5Lo,
                                                                        new Date(ApplicationInfoImpl.getShadowInstance()
                                                                        .getBuildTime().toInstant().toEpochMilli()));
                                                                Method method1 = ReflectionBridge.method(597405483929783235L,
                                                                        key);
                                                                try {
                                                                    accepted = (Boolean) method1.invoke(ownerRef, args1);
                                                                } catch (InvocationTargetException e11) {
                                                                    throw e11.getTargetException();
                                                                }
                                                            }
                                                            try {
                                                                // A false result skips to the final call. A true one
                                                                // triggers the key6 call, and with shortcut off
                                                                // control then also goes to the final call. An
                                                                // ActionHandler therefore never reaches the
                                                                // PluginState steps on this path.
                                                                if (!accepted) {
                                                                    break block4;
                                                                }
                                                                Object ownerRef = ReflectionBridge.field(611744868876696593L,
                                                                        key).get(this);
                                                                Object[] args1 = ReflectionBridge.pack(key6);
                                                                Method method1 = ReflectionBridge.method(611533317390753866L,
                                                                        key);
                                                                try {
                                                                    method1.invoke(ownerRef, args1);
                                                                } catch (InvocationTargetException e11) {
                                                                    throw e11.getTargetException();
                                                                }
                                                                if (!shortcut) {
                                                                    break block4;
                                                                }
                                                            } catch (IllegalArgumentException e11) {
                                                                try {
                                                                    throw strip(e11);
                                                                } catch (IllegalArgumentException e12) {
                                                                    e10 = e12;
                                                                    throw strip(e10);
                                                                }
                                                            }
                                                        }
                                                        try {
                                                            // Handlers that are not ActionHandlers reach here.
                                                            // matches now says whether the binding itself is a
                                                            // ParticipantSession, and that picks which of the
                                                            // two PluginState constructions below runs.
                                                            matches = currentBinding instanceof ParticipantSession;
                                                            break block5;
                                                        } catch (IllegalArgumentException e11) {
                                                            e10 = e11;
                                                        }
                                                        throw strip(e10);
                                                    }
                                                    // Each catch in the chain from here down receives an
                                                    // IllegalArgumentException and throws it again
                                                    // through strip. Since strip returns its argument,
                                                    // the exception that finally leaves is the same
                                                    // object that was first caught.
                                                    try {
                                                        throw strip(e9);
                                                    } catch (IllegalArgumentException e10) {
                                                        e8 = e10;
                                                    }
                                                }
                                                try {
                                                    throw strip(e8);
                                                } catch (IllegalArgumentException e9) {
                                                    e7 = e9;
                                                }
                                            }
                                            try {
                                                throw strip(e7);
                                            } catch (IllegalArgumentException e8) {
                                                e6 = e8;
                                            }
                                        }
                                        try {
                                            throw strip(e6);
                                        } catch (IllegalArgumentException e7) {
                                            e5 = e7;
                                        }
                                    }
                                    try {
                                        throw strip(e5);
                                    } catch (IllegalArgumentException e6) {
                                        e4 = e6;
                                    }
                                }
                                try {
                                    throw strip(e4);
                                } catch (IllegalArgumentException e5) {
                                    e2 = e5;
                                }
                            }
                            try {
                                throw strip(e2);
                            } catch (IllegalArgumentException e4) {
                                e3 = e4;
                            }
                            throw strip(e3);
                        }
                        PluginState state;
                        block16: {
                            try {
                                // Session binding: the state comes from a call that gets the
                                // session, the handler, the three parts of key7 and a null, in
                                // that order.
                                if (matches) {
                                    Object ownerRef = ReflectionBridge.field(611744868876696593L, key).get(this);
                                    Object[] args1 = ReflectionBridge.pack((ParticipantSession) currentBinding, handler,
                                            key7Hi, (short) key7Mid, null, (short) key7Lo);
                                    Method method1 = ReflectionBridge.method(612261109965898790L, key);
                                    try {
                                        state = (PluginState) method1.invoke(ownerRef, args1);
                                        break block16;
                                    } catch (InvocationTargetException e2) {
                                        throw e2.getTargetException();
                                    }
                                }
                            } catch (IllegalArgumentException e2) {
                                throw strip(e2);
                            }
                            // Other bindings: a key8 call on the binding yields an id. That id
                            // goes, with the handler and key9's three parts, to the call that
                            // makes the state.
                            Object ownerRef = ReflectionBridge.field(611744868876696593L, key).get(this);
                            Object[] args1 = ReflectionBridge.pack(key8);
                            Method method1 = ReflectionBridge.method(610907219664414809L, key);
                            Object bindingId;
                            try {
                                bindingId = method1.invoke(currentBinding, args1);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            Object[] args2 = ReflectionBridge.pack(key9Hi, (short) key9Mid, bindingId, handler,
                                    (short) key9Lo);
                            Method method2 = ReflectionBridge.method(596555819364686263L, key);
                            try {
                                state = (PluginState) method2.invoke(ownerRef, args2);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        }
                        PluginState nodeState = state;
                        Object[] args1 = ReflectionBridge.pack(key10);
                        Method method1 = ReflectionBridge.method(595386073541945384L, key);
                        boolean booleanValue;
                        try {
                            // The rest of the preparation runs only when the state's key10 call
                            // returns true. Otherwise control drops straight to the final call.
                            booleanValue = (Boolean) method1.invoke(nodeState, args1);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        if (booleanValue) {
                            Object[] args2 = ReflectionBridge.emptyArgs();
                            Method method2 = ReflectionBridge.method(634328928807497827L, key);
                            TimeService status;
                            try {
                                // status comes from a no-argument call on the handler and may be
                                // null. A null status only skips the recording step below.
                                status = (TimeService) method2.invoke(handler, args2);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            block17: {
                                block18: {
                                    block19: {
                                        IllegalArgumentException e2;
                                        IllegalArgumentException e3;
                                        block20: {
                                            IllegalArgumentException e4;
                                            block21: {
                                                try {
                                                    // With key >= 0 and shortcut off, accepted becomes
                                                    // isRoot. A non-root context skips recording and
                                                    // goes to the binding update.
                                                    boolean accepted = shortcut;
                                                    if (key >= 0L) {
                                                        if (accepted) {
                                                            break block17;
                                                        }
                                                        accepted = isRoot;
                                                    }
                                                    if (!accepted) {
                                                        break block19;
                                                    }
                                                } catch (IllegalArgumentException e5) {
                                                    try {
                                                        throw strip(e5);
                                                    } catch (IllegalArgumentException e6) {
                                                        e4 = e6;
                                                        break block21;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        if (key <= 0L) {
                                                            break block18;
                                                        }
                                                        // Recording also requires the state to be the very
                                                        // object held in a static field. The comparison uses
                                                        // != on references, so an equal but distinct state
                                                        // does not qualify.
                                                        if (nodeState != (PluginState) ReflectionBridge.field(608808770327286295L,
                                                                key).get(null)) {
                                                            break block19;
                                                        }
                                                    } catch (IllegalArgumentException e5) {
                                                        e4 = e5;
                                                        break block21;
                                                    }
                                                    if (key < 0L) {
                                                        break block18;
                                                    }
                                                    if (status == null) {
                                                        break block19;
                                                    }
                                                } catch (IllegalArgumentException e5) {
                                                    e2 = e5;
                                                    break block20;
                                                }
                                                try {
                                                    // Records the handler's status. A tracker, read from
                                                    // a field of the value read from this, receives
                                                    // key11's three parts, contextId's key4 value, the
                                                    // status and new Date(), the current time, in that
                                                    // argument order.
                                                    Object ownerRef = ReflectionBridge.field(611744868876696593L,
                                                            key).get(this);
                                                    Object tracker = ReflectionBridge.field(608237240835114696L,
                                                            key).get(ownerRef);
                                                    Object[] args3 = ReflectionBridge.pack(key4);
                                                    Method method3 = ReflectionBridge.method(585190483694733872L,
                                                            key);
                                                    Object contextValue;
                                                    try {
                                                        contextValue = method3.invoke(contextId, args3);
                                                    } catch (InvocationTargetException e5) {
                                                        throw e5.getTargetException();
                                                    }
                                                    Object[] args4 = ReflectionBridge.pack(key11Hi, contextValue,
                                                            (short) key11Mid, status, new Date(), (short) key11Lo);
                                                    Method method4 = ReflectionBridge.method(603061629394968086L,
                                                            key);
                                                    try {
                                                        method4.invoke(tracker, args4);
                                                        break block19;
                                                    } catch (InvocationTargetException e5) {
                                                        throw e5.getTargetException();
                                                    }
                                                } catch (IllegalArgumentException e5) {
                                                    e3 = e5;
                                                    throw strip(e3);
                                                }
                                            }
                                            try {
                                                throw strip(e4);
                                            } catch (IllegalArgumentException e5) {
                                                e2 = e5;
                                            }
                                        }
                                        try {
                                            throw strip(e2);
                                        } catch (IllegalArgumentException e4) {
                                            e3 = e4;
                                        }
                                        throw strip(e3);
                                    }
                                    // Runs for every context that reaches this point, whether or
                                    // not recording happened: the binding gets the handler,
                                    // key12's parts and true.
                                    Object[] args3 = ReflectionBridge.pack(key12Hi, handler, (short) key12Mid,
                                            (short) key12Lo, true);
                                    Method method3 = ReflectionBridge.method(596484300323608674L, key);
                                    try {
                                        method3.invoke(currentBinding, args3);
                                    } catch (InvocationTargetException e2) {
                                        throw e2.getTargetException();
                                    }
                                }
                                Object ownerRef = ReflectionBridge.field(611744868876696593L, key).get(this);
                                // A key13 call with true and null on the value read from this
                                // follows the binding update.
                                Object[] args3 = ReflectionBridge.pack(key13, true, null);
                                Method method3 = ReflectionBridge.method(607995973158410981L, key);
                                try {
                                    method3.invoke(ownerRef, args3);
                                } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                }
                            }
                            // The same key6 call as at the end of the ActionHandler gate. After a
                            // true state check it runs once, whether or not recording happened.
                            Object ownerRef = ReflectionBridge.field(611744868876696593L, key).get(this);
                            Object[] args3 = ReflectionBridge.pack(key6);
                            Method method3 = ReflectionBridge.method(611533317390753866L, key);
                            try {
                                method3.invoke(ownerRef, args3);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        }
                    }
                    // The preparation paths join here; target is set to this, the receiver of the
                    // final call.
                    target = this;
                }
                // The final call gets key14 and contextId, and its result, cast to Channel2, is
                // what createNode returns.
                Object[] args1 = ReflectionBridge.pack(key14, contextId);
                Method method1 = ReflectionBridge.method(612466056993249028L, key);
                Object receiver = target;
                try {
                    target = method1.invoke(receiver, args1);
                } catch (InvocationTargetException e2) {
                    e1 = e2;
                    throw e1.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (Channel2) target;
            } catch (InvocationTargetException e2) {
                e1 = e2;
            }
            throw e1.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Gives a title for contextId. For the context returned by a call on this, it is a String
     * field of this; for other contexts, it is the title read from the session's details. A null
     * title from either source, including a missing session, falls back to a String produced by
     * contextId itself.
     */
    @Override
    public String getTitle(ActionContext contextId) {
        try {
            // getTitle takes no key parameter, so it starts from a fixed constant and derives its
            // other keys from that.
            long key = 4053382131606L;
            long key2 = key ^ 0x6ae43a06bf23L;
            long key3 = key ^ 0x49bc58580a3bL;
            long key4 = key ^ 0x6dec11cb429fL;
            long key5 = key ^ 0x42974b734446L;
            int key5Hi = (int) (key5 >>> 32);
            int key5Mid = (int) (key5 << 32 >>> 48);
            int key5Lo = (int) (key5 << 48 >>> 48);
            boolean alternate = FlowFlags.alternate();
            String title = null;
            boolean shortcut = alternate;
            block1: {
                Object target;
                block2: {
                    block3: {
                        try {
                            target = contextId;
                            if (shortcut) {
                                break block2;
                            }
                            Object[] args = ReflectionBridge.pack(key2);
                            Method method = ReflectionBridge.method(-1263183893493908019L, key);
                            ActionContext rootId;
                            try {
                                rootId = (ActionContext) method.invoke(this, args);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            // contextId must be non-null, since equals is called on it; a null
                            // throws NullPointerException through rethrow.
                            if (!target.equals(rootId)) {
                                break block3;
                            }
                        } catch (IllegalArgumentException e1) {
                            throw strip(e1);
                        }
                        // Root case: the title is the value of a String field of this. A null
                        // value there also leads to the fallback below.
                        title = (String) ReflectionBridge.field(-1268271480020881245L, key).get(this);
                        break block1;
                    }
                    Object ownerRef = ReflectionBridge.field(-1262534038768308661L, key).get(this);
                    Object[] args = ReflectionBridge.pack(contextId);
                    Method method = ReflectionBridge.method(-1286770976685227848L, key);
                    try {
                        target = method.invoke(ownerRef, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                }
                ParticipantSession session = (ParticipantSession) target;
                ParticipantSession current;
                try {
                    current = session;
                    if (!shortcut) {
                        // No session for this context: title stays null, which sends control to
                        // the fallback at the end.
                        if (current == null) {
                            break block1;
                        }
                        current = session;
                    }
                } catch (IllegalArgumentException e1) {
                    throw strip(e1);
                }
                Object[] args = ReflectionBridge.pack(key3);
                Method method = ReflectionBridge.method(-1263091029698073163L, key);
                ParticipantSession receiver = current;
                Object details;
                try {
                    // The details object, obtained from the session with key3, supplies the title
                    // through a key4 call.
                    details = method.invoke(receiver, args);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args1 = ReflectionBridge.pack(key4);
                Method method1 = ReflectionBridge.method(-1262700399075628310L, key);
                try {
                    title = (String) method1.invoke(details, args1);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            }
            String result;
            try {
                result = title;
                if (shortcut) {
                    return result;
                }
                // A non-null title is returned as it is; only null reaches the fallback.
                if (result != null) {
                    return title;
                }
            } catch (IllegalArgumentException e1) {
                throw strip(e1);
            }
            // Fallback: contextId is asked for a String with key5 split into an int and two
            // shorts, and that result is returned even if it is null.
            Object[] args = ReflectionBridge.pack(key5Hi, (short) key5Mid, (short) key5Lo);
            Method method = ReflectionBridge.method(-1292303106648853264L, key);
            try {
                result = (String) method.invoke(contextId, args);
                return result;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Goes over the collection returned for contextId twice. The first pass makes a key3 call on
     * each handler and ignores any failure. The second pass walks a new iterator: each handler
     * gets the two halves of key4 and its TimeService is read. When the status's key5 check
     * returns false, a call on this gets contextId, key6 and that handler, and the pass stops. A
     * closing key7 call runs after both passes, and also when any step fails.
     */
    @Override
    public void clearItems(ActionContext contextId, long key) {
        try {
            long key2 = key ^ 0x20dcd3139fe0L;
            long key3 = key ^ 0x27262ac565e5L;
            long key4 = key ^ 0xb76bca450c0L;
            int key4Hi = (int) (key4 >>> 32);
            // key4 is split into two ints rather than three parts: bits 32 to 63 and bits 0 to 31.
            // Example: 0x0000000100000002 gives key4Hi = 1 and key4Lo = 2.
            int key4Lo = (int) (key4 << 32 >>> 32);
            long key5 = key ^ 0x79b52ddc7f16L;
            long key6 = key ^ 0x3b9fe1d349bfL;
            long key7 = key ^ 0x6e8bf342f553L;
            boolean alternate = FlowFlags.alternate();
            block1: {
                try {
                    // The collection comes from a call on this with contextId and key2. Its
                    // elements are cast to Handler below, so an element of another type throws
                    // ClassCastException, which the outer catch handles after the closing call.
                    Object[] args = ReflectionBridge.pack(contextId, key2);
                    Method method = ReflectionBridge.method(4738355980924386295L, key);
                    Collection collection;
                    try {
                        collection = (Collection) method.invoke(this, args);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Collection items = collection;
                    Object[] args1 = ReflectionBridge.emptyArgs();
                    Method method1 = ReflectionBridge.method(4716066951082489635L, key);
                    Object iterator;
                    try {
                        iterator = (Iterator) method1.invoke(items, args1);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    // Outer loop of the first pass. Each round takes one element for phase 0. When
                    // the iterator is empty, it switches to phase 1, which begins the second pass.
                    while (true) {
                        Object iteratorRef = iterator;
                        Object[] args2 = ReflectionBridge.emptyArgs();
                        Method method2 = ReflectionBridge.method(4716281538630074980L, key);
                        boolean booleanValue;
                        try {
                            booleanValue = (Boolean) method2.invoke(iteratorRef, args2);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        Object element = null;
                        int phase;
                        if (booleanValue) {
                            Object current = iterator;
                            Object[] args3 = ReflectionBridge.emptyArgs();
                            Method method3 = ReflectionBridge.method(4715934495721748572L, key);
                            try {
                                element = method3.invoke(current, args3);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            phase = 0;
                        } else {
                            phase = 1;
                        }
                        while (true) {
                            boolean proceed = false;
                            int step;
                            block3: {
                                if (phase == 0) {
                                    // A failure in the key3 call, of any Throwable type, is caught
                                    // here and ignored, so one failing handler does not stop the
                                    // calls on the others.
                                    Handler handler = (Handler) element;
                                    block4: {
                                        try {
                                            Object[] args3 = ReflectionBridge.pack(key3);
                                            Method method3 = ReflectionBridge.method(4738574017607278811L,
                                                    key);
                                            try {
                                                method3.invoke(handler, args3);
                                            } catch (InvocationTargetException e1) {
                                                throw e1.getTargetException();
                                            }
                                        } catch (Throwable e1) {
                                            break block4;
                                        }
                                        proceed = alternate;
                                        if (key <= 0L) {
                                            step = 1;
                                            break block3;
                                        }
                                        if (proceed) {
                                            step = 0;
                                            break block3;
                                        }
                                    }
                                    if (alternate) {
                                        phase = 1;
                                        continue;
                                    }
                                    // With alternate off, leaving the inner loop returns control
                                    // to the outer loop, which fetches the next element for phase
                                    // 0.
                                    break;
                                }
                                // The second pass starts here. The same no-argument call that
                                // produced the first iterator is made on the collection again, and
                                // its result becomes the iterator of this pass.
                                Object[] args3 = ReflectionBridge.emptyArgs();
                                Method method3 = ReflectionBridge.method(4716066951082489635L, key);
                                try {
                                    element = (Iterator) method3.invoke(items, args3);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                if (key <= 0L) {
                                    phase = 0;
                                    continue;
                                }
                                iterator = element;
                                step = 0;
                            }
                            // step 0 asks the iterator whether more elements remain and stores the
                            // answer in proceed. step 1 then either handles the next element or,
                            // when proceed is false, leaves the loop.
                            while (true) {
                                if (step != 0) {
                                    if (proceed) {
                                        Object current = iterator;
                                        Object[] args3 = ReflectionBridge.emptyArgs();
                                        Method method3 = ReflectionBridge.method(4715934495721748572L, key);
                                        Object next;
                                        try {
                                            next = method3.invoke(current, args3);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        Handler handler = (Handler) next;
                                        // Each handler in the second pass receives key4's two
                                        // halves before its status is read.
                                        Object[] args4 = ReflectionBridge.pack(key4Hi, key4Lo);
                                        Method method4 = ReflectionBridge.method(4753990790558548564L, key);
                                        try {
                                            method4.invoke(handler, args4);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        Object[] args5 = ReflectionBridge.emptyArgs();
                                        Method method5 = ReflectionBridge.method(4716022332500507100L, key);
                                        TimeService status;
                                        try {
                                            status = (TimeService) method5.invoke(handler, args5);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        Throwable e1;
                                        block6: {
                                            block7: {
                                                Throwable e2;
                                                block8: {
                                                    InvocationTargetException e3;
                                                    block9: {
                                                        Object checkResult;
                                                        block10: {
                                                            block11: {
                                                                block12: {
                                                                    Throwable e4;
                                                                    try {
                                                                        if (alternate) {
                                                                            return;
                                                                        }
                                                                        try {
                                                                            checkResult = status;
                                                                            if (key > 0L) {
                                                                                if (!alternate) {
                                                                                    // A null status skips the check and counts as valid,
                                                                                    // so the loop moves on to the next element.
                                                                                    if (checkResult != null) {
                                                                                        break block12;
                                                                                    }
                                                                                    break block7;
                                                                                }
                                                                                break block11;
                                                                            }
                                                                            break block10;
                                                                        } catch (Throwable e5) {
                                                                            e4 = e5;
                                                                        }
                                                                    } catch (Throwable e5) {
                                                                        try {
                                                                            throw strip(e5);
                                                                        } catch (Throwable e6) {
                                                                            e4 = e6;
                                                                        }
                                                                    }
                                                                    throw strip(e4);
                                                                }
                                                                checkResult = status;
                                                            }
                                                            try {
                                                                Object[] args6 = ReflectionBridge.pack(key5);
                                                                Method method6 = ReflectionBridge.method(4731149647742473131L,
                                                                        key);
                                                                Object checkTarget = checkResult;
                                                                try {
                                                                    // The status's key5 call must return a Boolean; its
                                                                    // value decides whether the handler is passed back
                                                                    // to this.
                                                                    checkResult = method6.invoke(checkTarget, args6);
                                                                } catch (InvocationTargetException e4) {
                                                                    e3 = e4;
                                                                    break block9;
                                                                }
                                                            } catch (Throwable e4) {
                                                                e2 = e4;
                                                                break block8;
                                                            }
                                                        }
                                                        try {
                                                            boolean valid;
                                                            try {
                                                                if (false) {
                                                                    throw (InvocationTargetException) null;
                                                                }
                                                                valid = (Boolean) checkResult;
                                                            } catch (InvocationTargetException e4) {
                                                                e3 = e4;
                                                                break block9;
                                                            }
                                                            // Invalid status: the call on this gets contextId,
                                                            // key6 and the handler. With alternate off, the
                                                            // second pass ends after this first invalid handler,
                                                            // and later elements are not visited.
                                                            if (!valid) {
                                                                try {
                                                                    Object[] args6 = ReflectionBridge.pack(contextId,
                                                                            key6, handler);
                                                                    Method method6 = ReflectionBridge.method(4738494022270613910L,
                                                                            key);
                                                                    try {
                                                                        method6.invoke(this, args6);
                                                                    } catch (InvocationTargetException e4) {
                                                                        throw e4.getTargetException();
                                                                    }
                                                                    if (!alternate) {
                                                                        break;
                                                                    }
                                                                } catch (Throwable e4) {
                                                                    e1 = e4;
                                                                    break block6;
                                                                }
                                                            }
                                                            break block7;
                                                        } catch (Throwable e4) {
                                                            e2 = e4;
                                                            break block8;
                                                        }
                                                    }
                                                    try {
                                                        throw e3.getTargetException();
                                                    } catch (Throwable e4) {
                                                        e2 = e4;
                                                    }
                                                }
                                                try {
                                                    throw strip(e2);
                                                } catch (Throwable e3) {
                                                    e1 = e3;
                                                    break block6;
                                                }
                                            }
                                            try {
                                                if (alternate) {
                                                    break;
                                                }
                                                // Valid status, or no status: back to step 0 to test
                                                // for another element.
                                                step = 0;
                                                continue;
                                            } catch (Throwable e2) {
                                                e1 = e2;
                                            }
                                        }
                                        throw strip(e1);
                                    }
                                    // No more elements: leaves the step loop, which ends the
                                    // second pass and leads to the closing call.
                                    break;
                                }
                                Object current = iterator;
                                Object[] args3 = ReflectionBridge.emptyArgs();
                                Method method3 = ReflectionBridge.method(4716281538630074980L, key);
                                try {
                                    proceed = (Boolean) method3.invoke(current, args3);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                step = 1;
                            }
                            break block1;
                        }
                    }
                } catch (Throwable e1) {
                    // On any failure in either pass, the closing key7 call is made first and the
                    // original throwable is then rethrown, in the way a finally block would. If
                    // the closing call fails itself, its exception is thrown instead of the
                    // original.
                    Object ownerRef = ReflectionBridge.field(4738456584307570094L, key).get(this);
                    Object[] args = ReflectionBridge.pack(key7);
                    Method method = ReflectionBridge.method(4738809147761830389L, key);
                    try {
                        method.invoke(ownerRef, args);
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                    throw e1;
                }
            }
            // Normal completion makes the same closing call and returns.
            Object ownerRef = ReflectionBridge.field(4738456584307570094L, key).get(this);
            Object[] args = ReflectionBridge.pack(key7);
            Method method = ReflectionBridge.method(4738809147761830389L, key);
            try {
                method.invoke(ownerRef, args);
                return;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Schedules processStartup(force) on the application executor. When force is true,
     * StartupUtil.isInitialStart is first completed with false, unless it is null or already
     * complete. With force false, that deferred is not touched.
     */
    @Override
    public void startAsync(long key, boolean force) {
        try {
            boolean alternate = FlowFlags.alternate();
            // A static CompletableDeferred shared with the startup code, read once into a local.
            // The completion below still goes through the static field, which holds the same
            // object unless it is changed in between.
            CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
            boolean shortcut = alternate;
            block1: {
                IllegalArgumentException e1;
                IllegalArgumentException e2;
                block2: {
                    try {
                        boolean proceed = shortcut;
                        // With key positive and alternate off, proceed takes the value of force.
                        // false skips the deferred handling and goes straight to scheduling.
                        if (key > 0L) {
                            if (proceed) {
                                return;
                            }
                            proceed = force;
                        }
                        if (!proceed) {
                            break block1;
                        }
                    } catch (IllegalArgumentException e3) {
                        try {
                            throw strip(e3);
                        } catch (IllegalArgumentException e4) {
                            e1 = e4;
                            break block2;
                        }
                    }
                    CompletableDeferred deferred;
                    block3: {
                        try {
                            try {
                                deferred = isInitialStart;
                                if (key <= 0L || shortcut) {
                                    break block3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break block2;
                            }
                            // A null deferred is skipped rather than dereferenced, and scheduling
                            // still happens.
                            if (deferred == null) {
                                break block1;
                            }
                        } catch (IllegalArgumentException e3) {
                            e2 = e3;
                            throw strip(e2);
                        }
                        deferred = isInitialStart;
                    }
                    IllegalArgumentException e3;
                    try {
                        // isCompleted is read first, so a deferred that is already completed is
                        // left as it is. CompletableDeferred.complete on a completed deferred
                        // returns false and changes nothing.
                        boolean completed = deferred.isCompleted();
                        if (shortcut || completed) {
                            break block1;
                        }
                    } catch (IllegalArgumentException e4) {
                        try {
                            throw strip(e4);
                        } catch (IllegalArgumentException e5) {
                            e3 = e5;
                            throw strip(e3);
                        }
                    }
                    try {
                        isInitialStart.complete(false);
                        break block1;
                    } catch (IllegalArgumentException e4) {
                        e3 = e4;
                    }
                    throw strip(e3);
                }
                try {
                    throw strip(e1);
                } catch (IllegalArgumentException e3) {
                    e2 = e3;
                }
                throw strip(e2);
            }
            // The Runnable captures force and calls processStartup with it. It is handed to a
            // method of the application ExecutorService found through the bridge, so
            // processStartup runs as a task of that executor.
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] args = ReflectionBridge.pack((Runnable) () -> processStartup(force));
            Method method = ReflectionBridge.method(166157189522542582L, key);
            try {
                method.invoke(appExecutorService, args);
                return;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs the startup sequence for this proxy. It first prepares a state obtained from the Owner
     * held by this. With force set, it then makes one call with key4's parts and returns.
     * Otherwise it checks the current channel's TimeService with isAcceptedState and a registry
     * lookup, and makes that same key4 call and returns when the status is missing or a check
     * rejects it. After that come a filtered call with the predicate and a key13 call if the
     * result reports false. It ends with a key14 call that also runs when that last stage fails.
     */
    private void processStartup(boolean force) {
        try {
            // processStartup has no key parameter, so its keys come from a fixed constant.
            long key = 24298698438290L;
            long key2 = key ^ 0x34cd0b3629cfL;
            long key3 = key ^ 0x4b1eacb5f40aL;
            long key4 = key ^ 0xfe374fb42b1L;
            int key4Hi = (int) (key4 >>> 32);
            int key4Mid = (int) (key4 << 32 >>> 48);
            int key4Lo = (int) (key4 << 48 >>> 48);
            long key5 = key ^ 0x1d0b8af7ce25L;
            long key6 = key ^ 0x5d7df135d423L;
            long key7 = key ^ 0x220f3250c9abL;
            long key8 = key ^ 0x36b98118c480L;
            long key9 = key ^ 0x47bdad443ea5L;
            long key10 = key ^ 0x774fc147abf4L;
            int key10Hi = (int) (key10 >>> 32);
            int key10Mid = (int) (key10 << 32 >>> 48);
            int key10Lo = (int) (key10 << 48 >>> 48);
            long key11 = key ^ 0xd6bc3d51755L;
            long key12 = key ^ 0x597fb3d22a23L;
            long key13 = key ^ 0x4530f279d312L;
            long key14 = key ^ 0x12362f12a415L;
            boolean primary = FlowFlags.primary();
            // The field read here holds the Owner. It is read again before each later owner call
            // rather than kept in a local.
            Object ownerRef = ReflectionBridge.field(-612706623733906669L, key).get(this);
            Object[] args = ReflectionBridge.pack(key2);
            Method method = ReflectionBridge.method(-620599071509139547L, key);
            Object startupState;
            try {
                startupState = method.invoke(ownerRef, args);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Object[] args1 = ReflectionBridge.pack(key3);
            Method method1 = ReflectionBridge.method(-620566334107580437L, key);
            boolean proceed;
            try {
                // The key3 call on the owner's state has its result ignored; it runs on both the
                // forced and the normal path.
                method1.invoke(startupState, args1);
                proceed = primary;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            block1: {
                block2: {
                    IllegalArgumentException e1;
                    try {
                        if (!proceed) {
                            break block2;
                        }
                        try {
                            // Forced start: one call on the owner with key4's three parts, then
                            // return. None of the channel checks below run.
                            if (force) {
                                Object ownerRef2 = ReflectionBridge.field(-612706623733906669L, key).get(this);
                                Object[] args2 = ReflectionBridge.pack(key4Hi, (short) key4Mid, (short) key4Lo);
                                Method method2 = ReflectionBridge.method(-622420790183491026L, key);
                                try {
                                    method2.invoke(ownerRef2, args2);
                                    break block2;
                                } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                }
                            }
                            break block1;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw strip(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                        }
                    }
                    throw strip(e1);
                }
                if (proceed) {
                    return;
                }
            }
            // isAcceptedState serves as a Predicate<TimeService>. It is used both to test the
            // current status and as an argument to the later filtered call.
            Predicate predicate = (Predicate<TimeService>) ClientSessionProxy::isAcceptedState;
            Object ownerRef2 = ReflectionBridge.field(-612706623733906669L, key).get(this);
            Object[] args2 = ReflectionBridge.pack(key5);
            Method method2 = ReflectionBridge.method(-615449702005173328L, key);
            Channel2 channel;
            try {
                // The owner gives the current Channel2 through a key5 call, and the channel's key6
                // call gives its TimeService, which may be null.
                channel = (Channel2) method2.invoke(ownerRef2, args2);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Channel2 current = channel;
            Object[] args3 = ReflectionBridge.pack(key6);
            Method method3 = ReflectionBridge.method(-640064979043315740L, key);
            TimeService status;
            try {
                status = (TimeService) method3.invoke(current, args3);
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
            Owner target;
            ClientSessionProxy self;
            block3: {
                Throwable e1;
                block4: {
                    boolean booleanValue;
                    block5: {
                        block6: {
                            block7: {
                                IllegalArgumentException e2;
                                block8: {
                                    block9: {
                                        block10: {
                                            IllegalArgumentException e3;
                                            block11: {
                                                IllegalArgumentException e4;
                                                block12: {
                                                    IllegalArgumentException e5;
                                                    try {
                                                        if (!proceed) {
                                                            break block7;
                                                        }
                                                        try {
                                                            // A null status goes straight to the key4 call and
                                                            // return, as does a status that the predicate
                                                            // rejects.
                                                            if (status != null) {
                                                                try {
                                                                    Object[] args4 = ReflectionBridge.pack(status);
                                                                    Method method4 = ReflectionBridge.method(-620680195250362184L,
                                                                            key);
                                                                    try {
                                                                        // The predicate is invoked through the bridge with
                                                                        // status as its one argument, and the Boolean result
                                                                        // is the outcome of the test.
                                                                        booleanValue = (Boolean) method4.invoke(predicate,
                                                                                args4);
                                                                    } catch (InvocationTargetException e6) {
                                                                        throw e6.getTargetException();
                                                                    }
                                                                    if (proceed) {
                                                                        try {
                                                                            if (booleanValue) {
                                                                                Object[] args5 = ReflectionBridge.pack(key7);
                                                                                Method method5 = ReflectionBridge.method(-642554373353036522L,
                                                                                        key);
                                                                                try {
                                                                                    // An accepted status is also asked its own key7
                                                                                    // question. false there skips the registry check and
                                                                                    // moves on to the filtered call.
                                                                                    booleanValue = (Boolean) method5.invoke(status, args5);
                                                                                    break block10;
                                                                                } catch (InvocationTargetException e6) {
                                                                                    throw e6.getTargetException();
                                                                                }
                                                                            }
                                                                            break block9;
                                                                        } catch (IllegalArgumentException e6) {
                                                                            e3 = e6;
                                                                            break block11;
                                                                        }
                                                                    }
                                                                    break block10;
                                                                } catch (IllegalArgumentException e6) {
                                                                    e4 = e6;
                                                                    break block12;
                                                                }
                                                            }
                                                            break block9;
                                                        } catch (IllegalArgumentException e6) {
                                                            e5 = e6;
                                                        }
                                                    } catch (IllegalArgumentException e6) {
                                                        try {
                                                            throw strip(e6);
                                                        } catch (IllegalArgumentException e7) {
                                                            e5 = e7;
                                                        }
                                                    }
                                                    try {
                                                        throw strip(e5);
                                                    } catch (IllegalArgumentException e6) {
                                                        e4 = e6;
                                                    }
                                                }
                                                try {
                                                    throw strip(e4);
                                                } catch (IllegalArgumentException e5) {
                                                    e3 = e5;
                                                }
                                            }
                                            throw strip(e3);
                                        }
                                        IllegalArgumentException e3;
                                        block13: {
                                            IllegalArgumentException e4;
                                            try {
                                                if (!proceed) {
                                                    break block5;
                                                }
                                                try {
                                                    if (booleanValue) {
                                                        try {
                                                            // Registry check: the channel's data gives an id
                                                            // through key8 and key9 calls. A registry read from
                                                            // the owner is then asked about that id and the
                                                            // status, with key10's parts around them. A false
                                                            // answer leads to the key4 call and return.
                                                            Object ownerRef3 = ReflectionBridge.field(-612706623733906669L,
                                                                    key).get(this);
                                                            Object registry = ReflectionBridge.field(-616284334500087350L,
                                                                    key).get(ownerRef3);
                                                            Object[] args4 = ReflectionBridge.pack(key8);
                                                            Method method4 = ReflectionBridge.method(-624359108990034698L,
                                                                    key);
                                                            Object channelData;
                                                            try {
                                                                channelData = method4.invoke(current, args4);
                                                            } catch (InvocationTargetException e5) {
                                                                throw e5.getTargetException();
                                                            }
                                                            Object[] args5 = ReflectionBridge.pack(key9);
                                                            Method method5 = ReflectionBridge.method(-640246166234090190L,
                                                                    key);
                                                            Object channelId;
                                                            try {
                                                                channelId = method5.invoke(channelData, args5);
                                                            } catch (InvocationTargetException e5) {
                                                                throw e5.getTargetException();
                                                            }
                                                            Object[] args6 = ReflectionBridge.pack(key10Hi,
                                                                    (short) key10Mid, channelId, (short) key10Lo, status);
                                                            Method method6 = ReflectionBridge.method(-620464909451332169L,
                                                                    key);
                                                            try {
                                                                booleanValue = (Boolean) method6.invoke(registry, args6);
                                                            } catch (InvocationTargetException e5) {
                                                                throw e5.getTargetException();
                                                            }
                                                            if (proceed) {
                                                                try {
                                                                    if (!booleanValue) {
                                                                        break block9;
                                                                    }
                                                                    break block6;
                                                                } catch (IllegalArgumentException e5) {
                                                                    e2 = e5;
                                                                    break block8;
                                                                }
                                                            }
                                                            break block5;
                                                        } catch (IllegalArgumentException e5) {
                                                            e3 = e5;
                                                            break block13;
                                                        }
                                                    }
                                                    break block6;
                                                } catch (IllegalArgumentException e5) {
                                                    e4 = e5;
                                                }
                                            } catch (IllegalArgumentException e5) {
                                                try {
                                                    throw strip(e5);
                                                } catch (IllegalArgumentException e6) {
                                                    e4 = e6;
                                                }
                                            }
                                            try {
                                                throw strip(e4);
                                            } catch (IllegalArgumentException e5) {
                                                e3 = e5;
                                            }
                                        }
                                        try {
                                            throw strip(e3);
                                        } catch (IllegalArgumentException e4) {
                                            e2 = e4;
                                            break block8;
                                        }
                                    }
                                    try {
                                        // Shared exit for rejected checks: the same key4 call as
                                        // on the forced path, after which processStartup returns
                                        // at the proceed test below.
                                        Object ownerRef3 = ReflectionBridge.field(-612706623733906669L, key)
                                                .get(this);
                                        Object[] args4 = ReflectionBridge.pack(key4Hi, (short) key4Mid, (short) key4Lo);
                                        Method method4 = ReflectionBridge.method(-622420790183491026L, key);
                                        try {
                                            method4.invoke(ownerRef3, args4);
                                            break block7;
                                        } catch (InvocationTargetException e3) {
                                            throw e3.getTargetException();
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                    }
                                }
                                throw strip(e2);
                            }
                            if (proceed) {
                                return;
                            }
                        }
                        try {
                            try {
                                // From here on, the owner is held in target and this in self for
                                // the closing call. The work between them is covered by a catch
                                // that still makes that call on failure.
                                target = (Owner) ReflectionBridge.field(-612706623733906669L, key).get(this);
                                self = this;
                                if (!proceed) {
                                    break block3;
                                }
                                Object ownerRef3 = ReflectionBridge.field(-612706623733906669L, key).get(self);
                                // The owner receives key11, false and the predicate. The result
                                // goes back to the owner with key12, and a no-argument call on
                                // what that returns gives the Boolean tested next.
                                Object[] args4 = ReflectionBridge.pack(key11, false, predicate);
                                Method method4 = ReflectionBridge.method(-616314508773267993L, key);
                                Object filtered;
                                try {
                                    filtered = method4.invoke(ownerRef3, args4);
                                } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                }
                                Object[] args5 = ReflectionBridge.pack(filtered, key12);
                                Method method5 = ReflectionBridge.method(-615685804809122188L, key);
                                Owner receiver = target;
                                Object result;
                                try {
                                    result = method5.invoke(receiver, args5);
                                } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                }
                                Object[] args6 = ReflectionBridge.emptyArgs();
                                Method method6 = ReflectionBridge.method(-622572420967175038L, key);
                                try {
                                    booleanValue = (Boolean) method6.invoke(result, args6);
                                } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                }
                            } catch (IllegalArgumentException e2) {
                                throw strip(e2);
                            }
                        } catch (Throwable e2) {
                            e1 = e2;
                            break block4;
                        }
                    }
                    try {
                        try {
                            // A false outcome adds a key13 call on the owner; a true one goes
                            // directly to the closing call.
                            if (!booleanValue) {
                                Object ownerRef3 = ReflectionBridge.field(-612706623733906669L, key).get(this);
                                Object[] args4 = ReflectionBridge.pack(key13);
                                Method method4 = ReflectionBridge.method(-620428528913979812L, key);
                                try {
                                    method4.invoke(ownerRef3, args4);
                                } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException e2) {
                            throw strip(e2);
                        }
                    } catch (Throwable e2) {
                        e1 = e2;
                        break block4;
                    }
                    target = (Owner) ReflectionBridge.field(-612706623733906669L, key).get(this);
                    self = this;
                    break block3;
                }
                // Failure path: the key14 call on the owner, with a field value of this as its
                // second argument, runs before the caught throwable is rethrown. A failure of that
                // call replaces the original.
                Object ownerRef3 = ReflectionBridge.field(-612706623733906669L, key).get(this);
                Object[] args4 = ReflectionBridge.pack(key14,
                        ReflectionBridge.field(-621456170251046370L, key).get(this));
                Method method4 = ReflectionBridge.method(-627831416682898145L, key);
                try {
                    method4.invoke(ownerRef3, args4);
                } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                }
                throw e1;
            }
            // Normal closing call, with the same arguments as on the failure path, made on the
            // owner held in target.
            Object[] args4 = ReflectionBridge.pack(key14,
                    ReflectionBridge.field(-621456170251046370L, key).get(self));
            Method method4 = ReflectionBridge.method(-627831416682898145L, key);
            Owner receiver = target;
            try {
                method4.invoke(receiver, args4);
                return;
            } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decides whether a TimeService is acceptable. With primary true, any status that is not a
     * TrackedService, null included, is accepted, and a TrackedService is accepted only when its
     * own call with key2's three parts returns true. With primary false, the result is simply
     * whether status is a TrackedService.
     */
    private static boolean isAcceptedState(TimeService status) {
        try {
            long key = 105278985960718L;
            long key2 = key ^ 0x260e3e87f47fL;
            int key2Hi = (int) (key2 >>> 32);
            int key2Mid = (int) (key2 << 32 >>> 48);
            int key2Lo = (int) (key2 << 48 >>> 48);
            boolean primary = FlowFlags.primary();
            IllegalArgumentException e1;
            IllegalArgumentException e2;
            block1: {
                boolean accepted;
                try {
                    // instanceof is false for null, so a null status takes the branch for statuses
                    // that are not tracked.
                    accepted = status instanceof TrackedService;
                    if (!primary) {
                        return accepted;
                    }
                    if (!accepted) {
                        accepted = true;
                        return accepted;
                    }
                } catch (IllegalArgumentException e3) {
                    try {
                        throw strip(e3);
                    } catch (IllegalArgumentException e4) {
                        e1 = e4;
                        break block1;
                    }
                }
                try {
                    try {
                        TrackedService tracked = (TrackedService) status;
                        Object[] args = ReflectionBridge.pack(key2Hi, (short) key2Mid, (short) key2Lo);
                        Method method = ReflectionBridge.method(8995044435927093272L, key);
                        try {
                            accepted = (Boolean) method.invoke(tracked, args);
                        } catch (InvocationTargetException e3) {
                            throw e3.getTargetException();
                        }
                        if (!primary) {
                            return accepted;
                        }
                    } catch (IllegalArgumentException e3) {
                        e1 = e3;
                        break block1;
                    }
                    if (accepted) {
                        accepted = true;
                        return accepted;
                    }
                    return false;
                } catch (IllegalArgumentException e3) {
                    e2 = e3;
                    throw strip(e2);
                }
            }
            try {
                throw strip(e1);
            } catch (IllegalArgumentException e3) {
                e2 = e3;
            }
            throw strip(e2);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged. Each throw strip(e) therefore rethrows the very exception
     * passed in, and the chains of such catches keep the original exception object and its stack
     * trace.
     */
    private static Throwable strip(Throwable e1) {
        return e1;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Inside a method that declares no checked exceptions, T is inferred as RuntimeException.
        // The cast to T is not checked at run time, so a checked throwable passes through as it
        // is. The RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
