/*
 * Builds a remote page model on top of ModelBase and wires all of its bindings in the constructor.
 * Each step looks up a Method or static field through ReflectionBridge by a numeric id and a long
 * key, then invokes it on this instance. The constructor passes values and callbacks in a fixed
 * order: a cell merge that records a boolean, a reaction to an empty cell, a CardCallback factory,
 * a TimeService-to-Runnable adapter and a String producer. The static helpers query a
 * ClientContext, and attach, matchesSession, isReady and dispatch run further reflective steps
 * keyed by a long. Each reflective call unwraps InvocationTargetException to its real cause, and
 * these throwables leave unchecked through rethrowUnchecked.
 */
package com.intellij.ide.remote;

import com.intellij.account.state.TimeService;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.Channel2;
import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.remote.access.AccessLevel;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.SessionContext;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base whose constructor does all the wiring, so a subclass instance is bound as soon as
 * super returns. Every member reaches its collaborators only through ReflectionBridge lookups, not
 * direct calls.
 */
public abstract class AbstractRemotePage extends ModelBase {
    /**
     * Session handed to the constructor, stored unchanged and visible to subclasses.
     */
    @NotNull
    protected final RemoteSessionBase session;
    /**
     * Holds the ClientContext argument, not the ActionContext. Inside the constructor the
     * ActionContext parameter is also called context and shadows this field.
     */
    protected final ClientContext context;
    private boolean initialized;

    /**
     * Every step sits inside one try block, so any failure, checked or not, escapes as the
     * original throwable and no half-wired instance is returned. The blocks run in order, and each
     * reuses the same method ids with different field values and keys.
     */
    protected AbstractRemotePage(@NotNull RemoteSessionBase session,
                                 @NotNull ActionContext context,
                                 @NotNull ClientContext clientContext,
                                 @NotNull long disposableId,
                                 @NotNull SessionContext sessionContext) {
        // The id handed to ModelBase is disposableId XORed with a fixed constant, so super
        // receives a value derived from the id rather than the raw id.
        super(sessionContext, disposableId ^ 0x7d63bc3c1227L);

        // Five per-instance keys come from XORing disposableId with fixed constants. For example,
        // disposableId 1 flips only the lowest bit, so k1 becomes 0xedc6fbca1b7. k1 goes to the
        // first two calls, k2 to the three calls sharing one method id, k3 to the merge binding,
        // k4 to both consumer bindings and k5 to the three function bindings.
        long k1 = disposableId ^ 0xedc6fbca1b6L;
        long k2 = disposableId ^ 0x4694ccab2122L;
        long k3 = disposableId ^ 0x6e3a0003271fL;
        long k4 = disposableId ^ 0x5a03872d91a7L;
        long k5 = disposableId ^ 0x5e8d04bbb64dL;

        try {
            // Both fields are set before any reflective call runs on this, so they are already
            // assigned when the invoked methods and lambdas execute.
            this.session = session;
            this.context = clientContext;

            // Bindings are registered reflectively; members are resolved by ReflectionBridge from encoded ids.
            {
                // The key comes first and a static field's value second, with a trailing null. The
                // block below repeats this through the same method id with a different field.
                final Object[] parameters = ReflectionBridge.pack(k1,
                        ReflectionBridge.field(6068993271284395739L, disposableId).get(null), null);
                final Method m = ReflectionBridge.method(6070101777486305801L, disposableId);
                try {
                    // invoke wraps anything the target throws in InvocationTargetException.
                    // Unwrapping it keeps the real exception type for callers.
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Same method id as the block above, applied to a second static field. Both calls
                // go through one method, differing only in the field value.
                final Object[] parameters = ReflectionBridge.pack(k1,
                        ReflectionBridge.field(6110392909553267029L, disposableId).get(null), null);
                final Method m = ReflectionBridge.method(6070101777486305801L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Here the field value comes before the key, which is the reverse of the k1 calls.
                // Arguments are passed by position to a method resolved by id, so swapping them
                // would not match its parameters.
                final Object[] parameters = ReflectionBridge.pack(
                        ReflectionBridge.field(6066584947093976677L, disposableId).get(null), k2, null);
                final Method m = ReflectionBridge.method(6280690882328309729L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Passes three static fields, k3 and a BiFunction that merges a current cell with
                // an incoming update.
                final Object[] parameters = ReflectionBridge.pack(
                        ReflectionBridge.field(6107315197126162330L, disposableId).get(null),
                        ReflectionBridge.field(6110392909553267029L, disposableId).get(null),
                        ReflectionBridge.field(6068993271284395739L, disposableId).get(null), k3,
                        (BiFunction<Cell2, Cell2, Cell2>) (current, update) -> {
                            try {
                                // Fixed key used only to resolve the boolean instance field
                                // written below. It does not depend on disposableId.
                                long key = 10279199485669L;
                                boolean value = Flags.isEnabled();

                                Cell2 result = update;
                                try {
                                    // When Flags.isEnabled() is false, the update is returned as
                                    // is, even if it is null, and the boolean field is left
                                    // untouched.
                                    if (!value) {
                                        return result;
                                    }
                                    // With the flag on, a null update keeps the current cell and
                                    // stores false. A non-null update replaces it and stores true.
                                    // For example, current A with update null returns A and
                                    // records false.
                                    if (result == null) {
                                        ReflectionBridge.field(-6138483025527106942L, key).setBoolean(this, false);
                                        return current;
                                    } else {
                                        ReflectionBridge.field(-6138483025527106942L, key).setBoolean(this, true);
                                        return update;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    throw rethrowArgument(ex);
                                }
                            } catch (Throwable thr) {
                                // The lambda's functional interface declares no checked
                                // exceptions, so reflective failures such as
                                // IllegalAccessException leave through rethrowUnchecked without
                                // being wrapped.
                                throw rethrowUnchecked(thr);
                            }
                        }
                );
                final Method m = ReflectionBridge.method(6113564591933513901L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Consumer attached to the same first static field as the merge binding. It reacts
                // only when the observed cell is empty.
                final Object[] parameters = ReflectionBridge.pack(
                        ReflectionBridge.field(6107315197126162330L, disposableId).get(null), k4,
                        (Consumer<Cell2>) current -> {
                            try {
                                long key = 10857530368284L;
                                long argKey = key ^ 0x4fb2ef3756ebL;

                                Flags result;
                                try {
                                    // A non-null cell needs no action. For a null cell, a boolean
                                    // instance field decides which of two static Flags values is
                                    // chosen.
                                    if (current != null) {
                                        return;
                                    } else if (ReflectionBridge.field(-6541836140469281413L, key).getBoolean(this)) {
                                        result = (Flags) ReflectionBridge.field(-6673168790975440506L, key).get(null);
                                    } else {
                                        result = (Flags) ReflectionBridge.field(-6660480162989668856L, key).get(null);
                                    }
                                } catch (IllegalArgumentException ex) {
                                    throw rethrowArgument(ex);
                                }

                                // The chosen Flags value is handed, with a key derived by XOR, to
                                // a method on this. The method is resolved on each call, not
                                // cached.
                                final Object[] args = ReflectionBridge.pack(argKey, result, null);
                                final Method m = ReflectionBridge.method(-6674312617181172396L, key);
                                try {
                                    m.invoke(this, args);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                            } catch (Throwable thr) {
                                throw rethrowUnchecked(thr);
                            }
                        }
                );
                final Method m = ReflectionBridge.method(6324528924856642778L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Function binding whose lambda simply delegates to createPage, so every
                // ActionContext it receives produces a new CardCallback there.
                final Object[] parameters = ReflectionBridge.pack(k5,
                        ReflectionBridge.field(6066774151300745639L, disposableId).get(null),
                        ReflectionBridge.field(6069254708581800623L, disposableId).get(null),
                        (Function<ActionContext, CardCallback>) action -> {
                            return createPage(action);
                        }
                );
                final Method m = ReflectionBridge.method(6112964610208068546L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Third call through the k2 method id, here with another static field and a null
                // third argument.
                final Object[] parameters = ReflectionBridge.pack(
                        ReflectionBridge.field(6069190117117013196L, disposableId).get(null), k2, null);
                final Method m = ReflectionBridge.method(6280690882328309729L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Consumer run with a CardCallback. It decides whether to perform a final call on
                // this.
                final Object[] parameters = ReflectionBridge.pack(
                        ReflectionBridge.field(6066774151300745639L, disposableId).get(null), k4,
                        (Consumer<CardCallback>) page -> {
                            try {
                                // Three keys derived from one fixed constant, one for each
                                // reflective call on the page or on this below.
                                long key = 55787629242782L;
                                long key1 = key ^ 0x14498e6372c4L;
                                long key2 = key ^ 0x4d678ecdf994L;
                                long key3 = key ^ 0x3c98aacf9efdL;

                                boolean value = Flags.isEnabled();
                                Object current = page;
                                try {
                                    // With the flag on, a true answer from the page's first
                                    // boolean method stops here. Otherwise current becomes the
                                    // result of a second method on the page, and a null result
                                    // means the final call is skipped.
                                    if (value) {
                                        final Object[] args = ReflectionBridge.pack(key1);
                                        final Method m = ReflectionBridge.method(-1446557652790208868L, key);
                                        boolean done;
                                        try {
                                            // The result is unboxed from Boolean, so a null return
                                            // would throw NullPointerException, which the outer
                                            // catch rethrows unchanged.
                                            done = (Boolean) m.invoke(current, args);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                        if (done) {
                                            return;
                                        }
                                        final Object[] args1 = ReflectionBridge.pack(key2);
                                        final Method m1 = ReflectionBridge.method(-1445869552724140986L, key);
                                        try {
                                            current = m1.invoke(page, args1);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                    }
                                } catch (IllegalArgumentException ex) {
                                    throw rethrowArgument(ex);
                                }

                                try {
                                    // With the flag off, current is still the page itself, so any
                                    // non-null page reaches the final call and a null page reaches
                                    // nothing.
                                    if (current != null) {
                                        final Object[] args = ReflectionBridge.pack(
                                                ReflectionBridge.field(-1448643622085422317L, key).get(null), key3, null);
                                        final Method m = ReflectionBridge.method(-1660133808255397826L, key);
                                        try {
                                            m.invoke(this, args);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                    }
                                } catch (IllegalArgumentException ex) {
                                    throw rethrowArgument(ex);
                                }
                            } catch (Throwable thr) {
                                throw rethrowUnchecked(thr);
                            }
                        }
                );
                final Method m = ReflectionBridge.method(6324528924856642778L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Function turning a TimeService into a Runnable. A null service maps to null, so
                // no Runnable is registered for it.
                final Object[] parameters = ReflectionBridge.pack(k5,
                        ReflectionBridge.field(6174799266363317668L, disposableId).get(null),
                        ReflectionBridge.field(6069190117117013196L, disposableId).get(null),
                        (Function<TimeService, Runnable>) service -> {
                            long key = 15445098331584L;
                            try {
                                // The returned Runnable resolves and invokes its method on this
                                // each time it runs, not once at binding time.
                                return service != null ? () -> {
                                    try {
                                        long runKey = 3058912829266L;
                                        final Object[] args = ReflectionBridge.pack(runKey ^ 0x2d25646d9490L);
                                        final Method m1 = ReflectionBridge.method(-7243745570474146848L, runKey);
                                        try {
                                            m1.invoke(this, args);
                                        } catch (InvocationTargetException ite) {
                                            throw ite.getTargetException();
                                        }
                                    } catch (Throwable thr) {
                                        // Runnable.run declares no checked exceptions, so failures
                                        // inside it also go through rethrowUnchecked.
                                        throw rethrowUnchecked(thr);
                                    }
                                } : null;
                            } catch (IllegalArgumentException ex) {
                                throw rethrowArgument(ex);
                            }
                        }
                );
                final Method m = ReflectionBridge.method(6112964610208068546L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // The third argument here is the constructor's ActionContext parameter, which
                // shadows the context field holding the ClientContext.
                final Object[] parameters = ReflectionBridge.pack(
                        ReflectionBridge.field(6069254708581800623L, disposableId).get(null), k2, context);
                final Method m = ReflectionBridge.method(6280690882328309729L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }

            {
                // Function producing a String for an ActionContext by calling a static method with
                // the action, a derived key and the constructor's clientContext. That
                // clientContext is captured by the lambda.
                final Object[] parameters = ReflectionBridge.pack(k5,
                        ReflectionBridge.field(6114656226600054187L, disposableId).get(null),
                        ReflectionBridge.field(6069254708581800623L, disposableId).get(null),
                        (Function<ActionContext, String>) action -> {
                            try {
                                long key = 70115969873730L;
                                final Object[] args = ReflectionBridge.pack(action, key ^ 0x3f664de9a8b8L, clientContext);
                                final Method m = ReflectionBridge.method(3704453521236644970L, key);
                                try {
                                    // A null receiver means the resolved method is static. Its
                                    // result is cast to String.
                                    return (String) m.invoke(null, args);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                            } catch (Throwable thr) {
                                throw rethrowUnchecked(thr);
                            }
                        }
                );
                final Method m = ReflectionBridge.method(6112964610208068546L, disposableId);
                try {
                    m.invoke(this, parameters);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
        } catch (Throwable thr) {
            // The single exit for every failure in the constructor, including unwrapped targets
            // and ClassCastExceptions from the casts.
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Builds the page in two static calls. The first combines tcId, an instance field read from
     * this and a derived key into an object. The second converts that object into the returned
     * CardCallback.
     */
    protected final CardCallback<TimeService> createPage(@NotNull ActionContext tcId) {
        try {
            long l = 73573387432931L;
            long key1 = l ^ 0x6b5ac2ed523aL;

            final Object[] args = ReflectionBridge.pack(tcId,
                    ReflectionBridge.field(8183764300838369748L, l).get(this), key1);
            final Method m = ReflectionBridge.method(8094348675787869081L, l);
            Object created;
            try {
                created = m.invoke(null, args);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }

            final Object[] args1 = ReflectionBridge.pack(created);
            final Method m1 = ReflectionBridge.method(8183408411050079241L, l);
            try {
                // The cast is to raw CardCallback and is unchecked against the declared generic
                // type. A wrong element type would surface only where the callback is used.
                return (CardCallback) m1.invoke(null, args1);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * With the flag on, this runs four reflective steps. It looks a value up on clientContext
     * using ctx, turns it into channels with a static call, maps each Channel2 to its TimeService
     * and reduces the mapped result to the returned value.
     */
    @Nullable
    public static TimeService findPage(@NotNull ActionContext ctx,
                                       @NotNull ClientContext clientContext,
                                       long sessionId) {
        try {
            // The key passed to the lookup is sessionId XORed with a constant. sessionId also
            // serves as the key for every method id resolved here.
            long key1 = sessionId ^ 0x763add5c3093L;
            boolean value = Flags.isEnabled();

            Object result = clientContext;
            if (value) {
                final Object[] args = ReflectionBridge.pack(key1, ctx);
                final Method m = ReflectionBridge.method(2329364165874826250L, sessionId);
                Object found;
                try {
                    found = m.invoke(clientContext, args);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }

                final Object[] args1 = ReflectionBridge.pack(found);
                final Method m1 = ReflectionBridge.method(2324823319153960964L, sessionId);
                Object channels;
                try {
                    channels = m1.invoke(null, args1);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }

                // Mapper applied to each channel. It calls a getter on the channel and casts the
                // result to TimeService, resolving the getter again on each channel.
                final Object[] args2 = ReflectionBridge.pack((Function<Channel2, TimeService>) channel -> {
                    try {
                        long key = 74122432001652L;
                        final Object[] channelArgs = ReflectionBridge.pack(key ^ 0x80d734694c5L);
                        final Method getter = ReflectionBridge.method(-5190296064967061758L, key);
                        try {
                            return (TimeService) getter.invoke(channel, channelArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    } catch (Throwable thr) {
                        throw rethrowUnchecked(thr);
                    }
                });
                final Method m2 = ReflectionBridge.method(2324905869657708170L, sessionId);
                Object mapped;
                try {
                    mapped = m2.invoke(channels, args2);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }

                // The mapped object is reduced to the final result by one more method, which
                // receives a single null argument.
                final Object[] args3 = ReflectionBridge.pack(null);
                final Method m3 = ReflectionBridge.method(2510237713586946530L, sessionId);
                try {
                    result = m3.invoke(mapped, args3);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            return (TimeService) result;
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * For a positive sessionId, the String comes from a method on clientContext that takes the
     * ActionContext.
     */
    protected static String keyOf(ActionContext context,
                                  @NotNull long sessionId,
                                  @NotNull ClientContext clientContext) {
        try {
            Object result = clientContext;
            if (sessionId > 0L) {
                final Object[] args = ReflectionBridge.pack(context);
                // Note that sessionId is the lookup key for the method id here, not an argument to
                // the method.
                final Method m = ReflectionBridge.method(-7020770034621621060L, sessionId);
                try {
                    result = m.invoke(clientContext, args);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            return (String) result;
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Reads two static fields, then looks up a value on this using the second field and key1. That
     * value is cast to TimeService and wrapped by a static call, and two writes follow through one
     * method id.
     */
    private void attach(long sessionId) {
        try {
            long key1 = sessionId ^ 0x38ff06304a24L;
            long key2 = sessionId ^ 0x21c8ea197ca1L;

            final Object chan1 = ReflectionBridge.field(698873430543422500L, sessionId).get(null);

            final Object[] args = ReflectionBridge.pack(
                    ReflectionBridge.field(700730980832407887L, sessionId).get(null), key1);
            final Method m = ReflectionBridge.method(742984812649654987L, sessionId);
            Object found;
            try {
                // The lookup uses the second field before the final call below passes null for
                // that same field, so it runs first.
                found = m.invoke(this, args);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }

            // If the looked-up value is not a TimeService, this cast throws ClassCastException,
            // which is rethrown unchanged.
            final Object[] args1 = ReflectionBridge.pack((TimeService) found);
            final Method m1 = ReflectionBridge.method(698097047148825640L, sessionId);
            Object wrapped;
            try {
                wrapped = m1.invoke(null, args1);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }

            // The wrapped value is written under the first field with key2. The next call then
            // passes null under the second field with the same key.
            final Object[] args2 = ReflectionBridge.pack(chan1, key2, wrapped);
            final Method m2 = ReflectionBridge.method(768453386613092962L, sessionId);
            try {
                m2.invoke(this, args2);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }

            final Object[] args3 = ReflectionBridge.pack(
                    ReflectionBridge.field(700730980832407887L, sessionId).get(null), key2, null);
            final Method m3 = ReflectionBridge.method(768453386613092962L, sessionId);
            try {
                m3.invoke(this, args3);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Compares two ActionContext values. One comes from a method on this given a static field and
     * key1. The other comes from a method on an object held in an instance field, given key2.
     */
    boolean matchesSession(long sessionId) {
        try {
            long key1 = sessionId ^ 0x45cdd40b53f4L;
            long key2 = sessionId ^ 0x3b94795f42a7L;

            final Object[] args = ReflectionBridge.pack(
                    ReflectionBridge.field(1182557117059161852L, sessionId).get(null), key1);
            final Method m = ReflectionBridge.method(1414097241630913307L, sessionId);
            Object found;
            try {
                found = m.invoke(this, args);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            final ActionContext first = (ActionContext) found;

            // This instance field is read from this, and its value becomes the receiver of the
            // second lookup.
            final Object owner = ReflectionBridge.field(1180930945056643109L, sessionId).get(this);
            final Object[] args1 = ReflectionBridge.pack(key2);
            final Method m1 = ReflectionBridge.method(1397635590154324939L, sessionId);
            final ActionContext second;
            try {
                second = (ActionContext) m1.invoke(owner, args1);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            // equals is called on the first value, so a null first result throws
            // NullPointerException, which leaves via rethrowUnchecked. A null second value just
            // yields false.
            return first.equals(second);
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * The first readiness check always runs. A second check replaces its answer only when timeout
     * is positive and Flags.isStrict() is false. For example, timeout 0 returns the first result,
     * while timeout 500 in non-strict mode with first true and second false returns false.
     */
    public boolean isReady(long timeout) {
        try {
            long key1 = timeout ^ 0x41520c4e6060L;
            // Read up front, so the strict setting is taken once per call even though it is only
            // used in the condition below.
            boolean value = Flags.isStrict();

            final Object[] args = ReflectionBridge.pack(key1);
            final Method m = ReflectionBridge.method(8070521667728985735L, timeout);
            boolean ready;
            try {
                // Unboxing a null Boolean here would throw NullPointerException, which is rethrown
                // unchanged.
                ready = (Boolean) m.invoke(this, args);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }

            if (timeout > 0L && !value) {
                // A false first check ends the call early, so the second target is consulted only
                // after the first says ready.
                if (!ready) {
                    return false;
                }
                final Object target = ReflectionBridge.field(8070651737056216319L, timeout).get(this);
                // The second check is invoked on the object held in an instance field and takes no
                // arguments, unlike the first, which gets a derived key.
                final Object[] args1 = ReflectionBridge.noArgs();
                final Method m1 = ReflectionBridge.method(8075334076432784669L, timeout);
                try {
                    ready = (Boolean) m1.invoke(target, args1);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
            }
            return ready;
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * A non-positive sessionId makes this a no-op. Otherwise, with the flag on, a boolean gate on
     * this must allow the call before a static field, key2 and accLevel are passed to the final
     * method.
     */
    void dispatch(@NotNull long sessionId,
                  @NotNull AccessLevel accLevel) {
        try {
            // Both keys are computed before the sessionId check, but only a positive sessionId
            // ever uses them.
            long key1 = sessionId ^ 0x1e427d2a374dL;
            long key2 = sessionId ^ 0x42b84508523cL;
            boolean value = Flags.isEnabled();

            if (sessionId <= 0L) {
                return;
            }

            if (value) {
                final Object[] args = ReflectionBridge.pack(key1);
                final Method m = ReflectionBridge.method(2822947326177319338L, sessionId);
                boolean allowed;
                try {
                    allowed = (Boolean) m.invoke(this, args);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                // A false gate returns silently, and accLevel is never forwarded.
                if (!allowed) {
                    return;
                }
            }

            final Object[] args = ReflectionBridge.pack(
                    ReflectionBridge.field(2826523579715594744L, sessionId).get(null), key2, accLevel);
            final Method m = ReflectionBridge.method(2609689990348004607L, sessionId);
            try {
                m.invoke(this, args);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Identity helper that returns its argument so call sites can write throw rethrowArgument(ex).
     * The exception keeps its type and stack trace.
     */
    private static IllegalArgumentException rethrowArgument(IllegalArgumentException ex) {
        return ex;
    }

    /**
     * Throws any Throwable without wrapping it. At each call site T is inferred as
     * RuntimeException and the cast is erased, so checked exceptions escape undeclared. It never
     * returns, and the return type only lets callers write throw so the compiler sees the path
     * end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(
            Throwable exception) throws T {
        throw (T) exception;
    }
}
