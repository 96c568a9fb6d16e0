package com.intellij.ide.remote;

import com.intellij.account.state.TimeService;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.ClientSession2;
import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.remote.access.AccessLevel;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.remote.PanelState;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.collab.client.UpdateContext;
import com.intellij.ide.collab.session.SessionPresenter;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through ReflectionBridge lookups keyed by encoded constants.
public class HelpActionHandler extends ModelBase implements OpenHelpAction {
    private static final Logger LOG;

    private final ClientContext model;
    private final Map<ActionContext, Bindings> handlers;
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    private final SessionPresenter presenter;
    @NotNull private final RemoteSessionBase owner2;

    HelpActionHandler(
            @NotNull RemoteSessionBase owner,
            @NotNull SessionPresenter presenter,
            @NotNull ClientContext model,
            @NotNull Map<ActionContext, Bindings> handlers,
            long key
    ) throws IllegalAccessException {
        super((SessionContext) ReflectionBridge.field(-1119917909951890032L, key).get(null), key ^ 0x6aeb9c63b69aL);
        try {
            long initKey = key ^ 0x550e4a552f2cL;
            int initHigh = (int) (initKey >>> 32);
            int initMid = (int) (initKey << 32 >>> 48);
            int initLow = (int) (initKey << 48 >>> 48);
            long setupKey = key ^ 0x3d286ab06bfL;
            int setupHigh = (int) (setupKey >>> 32);
            int setupMid = (int) (setupKey << 32 >>> 48);
            int setupLow = (int) (setupKey << 48 >>> 48);
            this.owner2 = owner;
            this.handlers = handlers;
            this.model = model;
            this.presenter = presenter;
            Object[] args = ReflectionBridge.args(initHigh, (short) initMid, (short) initLow);
            Method method = ReflectionBridge.method(-1023872596680721079L, key);

            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(setupHigh, (short) setupMid, (short) setupLow);
            method = ReflectionBridge.method(-1023937855393514880L, key);

            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void reload(long key) {
        try {
            long argKey = key ^ 0x233ee723dbe8L;
            Object target = ReflectionBridge.field(-7212545274364862145L, key).get(this);
            Object[] args = ReflectionBridge.args(argKey, null);
            Method method = ReflectionBridge.method(-7403412117888305461L, key);

            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void openHelp(long key) {
        try {
            long argKey = key ^ 0x2150bc0a96f9L;
            Object[] args = ReflectionBridge.args(ReflectionBridge.field(-6630155527061939932L, key).get(this),
                    (int) (argKey >>> 32), true, null, (short) (int) (argKey << 32 >>> 48),
                    (short) (int) (argKey << 48 >>> 48));
            Method method = ReflectionBridge.method(-6820543971713233943L, key);

            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void updateState(long key) {
        try {
            long checkKey = key ^ 0x2513fef41f03L;
            long refreshKey = key ^ 0xeee0bd9674dL;
            long applyKey = key ^ 0x19946556b36L;
            boolean alternate = FeatureFlags.isAlternate();
            ClientContext context;
            apply:
            {
                try {
                    context = (ClientContext) ReflectionBridge.field(8277104835517694791L, key).get(this);
                    if (alternate) {
                        break apply;
                    }
                    Object[] args = ReflectionBridge.args(checkKey);
                    Method method = ReflectionBridge.method(8276389755448644325L, key);
                    boolean enabled;
                    try {
                        enabled = (Boolean) method.invoke(context, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!enabled) {
                        return;
                    }
                } catch (IllegalStateException e) {
                    throw unwrap(e);
                }

                try {
                    Object refreshTarget = ReflectionBridge.field(8277613100059756551L, key).get(this);
                    Object[] args = ReflectionBridge.args(refreshKey);
                    Method method = ReflectionBridge.method(8106048934083510269L, key);
                    try {
                        method.invoke(refreshTarget, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    context = (ClientContext) ReflectionBridge.field(8277104835517694791L, key).get(this);
                } catch (IllegalStateException e) {
                    throw unwrap(e);
                }
            }

            Object[] args = ReflectionBridge.args(applyKey);
            Method method = ReflectionBridge.method(8276467332552213284L, key);

            try {
                method.invoke(context, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void browseInBackground(long key) {
        try {
            Object target = ReflectionBridge.field(2388350428000089665L, key).get(this);
            Object[] args = ReflectionBridge.args((Runnable) () -> {
                try {
                    long lambdaKey = 28460258821593L;
                    long urlKey = lambdaKey ^ 0x491de72788f6L;
                    try {
                        Object[] urlArgs = ReflectionBridge.args(urlKey);
                        Method urlMethod = ReflectionBridge.method(307137275946199180L, lambdaKey);
                        String url;
                        try {
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        BrowserUtil.browse(url);
                    } catch (Exception e) {
                        ((Logger) ReflectionBridge.field(498956890158478881L, lambdaKey).get(null)).error(e);
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            Method method = ReflectionBridge.method(2336792549477673069L, key);

            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void resolveTarget(int index, short indexShort, short pos) {
        try {
            long key = (long) index << 32 | (long) indexShort << 48 >>> 32 | (long) pos << 48 >>> 48;
            long argKey = key ^ 0x637ce7dc8d65L;
            Object holder = ReflectionBridge.field(-2386009416156647558L, key).get(this);
            Object[] args = ReflectionBridge.args(argKey);
            Method method = ReflectionBridge.method(-2546998058859346935L, key);

            ActionContext target;
            try {
                target = (ActionContext) method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            try {
                Object result = target;
                if (index > 0) {
                    if (result == null) {
                        return;
                    }
                    Object handlerMap = ReflectionBridge.field(-2385963302379433489L, key).get(this);
                    args = ReflectionBridge.args(target);
                    method = ReflectionBridge.method(-2585163503744199496L, key);

                    try {
                        result = method.invoke(handlerMap, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                if ((Boolean) result) {
                    return;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }

            throw new IllegalStateException(decryptString2(498852420 + (char) -20308, 498852420 + (char) -4957, (int) key));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void applyChanges(int keyHigh, short keyMid, short keyLow) {
        try {
            long k = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long sourceKey = k ^ 0x59c5f33daddaL;
            long setKey = k ^ 0x52ce6a5f8320L;
            long secondSourceKey = k ^ 0x22cb4fcca662L;
            long bindKey = k ^ 0x4ad7a24f144fL;
            long targetKey = k ^ 0x35a02b22a4f6L;
            long cardListenerKey = k ^ 0x4c72ba04d4dL;
            long accessListenerKey = k ^ 0x4e5921d933a5L;
            long selectionKey = k ^ 0x450008715785L;
            long stateKey = k ^ 0x317d6f9dcaceL;
            int stateHigh = (int) (stateKey >>> 32);
            int stateMid = (int) (stateKey << 32 >>> 48);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long bindingsKey = k ^ 0x4bf98676b5a5L;
            long markerKey = k ^ 0x52ce6a5f8320L;
            long updateListenerKey = k ^ 0x4e5921d933a5L;
            long installKey = k ^ 0x434f3a27194cL;
            boolean alternate = FeatureFlags.isAlternate();

            Object firstTarget = ReflectionBridge.field(-703560622364552293L, k).get(null);
            Object source = ReflectionBridge.field(-616513266291765847L, k).get(this);
            Object[] args = ReflectionBridge.args(sourceKey);
            Method method = ReflectionBridge.method(-734677491522076685L, k);
            Object value;
            try {
                value = method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(value);
            method = ReflectionBridge.method(-706695059964628055L, k);
            Object converted;
            try {
                converted = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(firstTarget, setKey, converted);
            method = ReflectionBridge.method(-780412127134216733L, k);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object secondTarget = ReflectionBridge.field(-706461434053628917L, k).get(null);
            source = ReflectionBridge.field(-616513266291765847L, k).get(this);
            args = ReflectionBridge.args(secondSourceKey);
            method = ReflectionBridge.method(-782462242008580942L, k);
            try {
                value = method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(value);
            method = ReflectionBridge.method(-706695059964628055L, k);
            try {
                converted = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(secondTarget, setKey, converted);
            method = ReflectionBridge.method(-780412127134216733L, k);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(bindKey, ReflectionBridge.field(-616761047191691875L, k).get(null),
                    ReflectionBridge.field(-616799946546438074L, k).get(null),
                    (Function<ActionContext, Bindings>) context -> {
                try {
                    long lambdaKey = 80954407888747L;
                    long markKey = lambdaKey ^ 0x11d4f6eb38d3L;
                    boolean checked = FeatureFlags.isChecked();
                    Object bindingsMap = ReflectionBridge.field(-6604501833269695660L, lambdaKey).get(this);
                    Object[] lookupArgs = ReflectionBridge.args(context);
                    Method lookup = ReflectionBridge.method(-6424047790120613819L, lambdaKey);
                    Object found;
                    try {
                        found = lookup.invoke(bindingsMap, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Bindings bindings = (Bindings) found;
                    try {
                        if (!checked) {
                            return bindings;
                        }
                        if (!(bindings instanceof TreeMarker)) {
                            return bindings;
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                    TreeMarker marked = (TreeMarker) bindings;
                    Object[] markArgs = ReflectionBridge.args(markKey);
                    Method mark = ReflectionBridge.method(-6602392499008424781L, lambdaKey);
                    try {
                        mark.invoke(marked, markArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return bindings;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            method = ReflectionBridge.method(-659908503157550656L, k);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object targetHolder = ReflectionBridge.field(-616879009862465815L, k).get(this);
            args = ReflectionBridge.args(targetKey);
            method = ReflectionBridge.method(-777882355977523814L, k);
            ActionContext current;
            boolean alternateFlow;
            try {
                current = (ActionContext) method.invoke(targetHolder, args);
                alternateFlow = alternate;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            registered:
            {
                markMissing:
                {
                    Object resolved;
                    try {
                        resolved = current;
                        if (!alternateFlow) {
                            if (resolved == null) {
                                break markMissing;
                            }
                            Object handlerMap = ReflectionBridge.field(-616977926001231748L, k).get(this);
                            args = ReflectionBridge.args(current);
                            method = ReflectionBridge.method(-724754250688554131L, k);
                            try {
                                resolved = method.invoke(handlerMap, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }

                    TreeMarker marker = (TreeMarker) resolved;
                    try {
                        args = ReflectionBridge.args(ReflectionBridge.field(-706055067559973979L, k).get(null),
                                ReflectionBridge.field(-704800028158947634L, k).get(null), cardListenerKey,
                                (Consumer<Pair>) pair -> {
                            try {
                                long pairKey = 11364314304612L;
                                long readyKey = pairKey ^ 0x2ca16a5b4b3eL;
                                long fallbackKey = pairKey ^ 0x758f6af5c06eL;
                                long notifyKey = pairKey ^ 0x4704ef7a707L;
                                CardCallback card = (CardCallback) pair.first;
                                boolean checked = FeatureFlags.isChecked();
                                TimeService time = (TimeService) pair.second;
                                FeatureFlags flags;
                                boolean present;
                                try {
                                    result:
                                    {
                                        checkSecond:
                                        {
                                            Object cardValue;
                                            resolve:
                                            {
                                                flags = (FeatureFlags) ReflectionBridge.field(-3314014278643680152L, pairKey).get(null);
                                                cardValue = card;
                                                if (!checked) {
                                                    break resolve;
                                                }
                                                Object[] readyArgs = ReflectionBridge.args(readyKey);
                                                Method readyMethod = ReflectionBridge.method(-3308189065812562074L, pairKey);
                                                boolean ready;
                                                try {
                                                    ready = (Boolean) readyMethod.invoke(cardValue, readyArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                if (ready) {
                                                    break checkSecond;
                                                }
                                                Object[] fallbackArgs = ReflectionBridge.args(fallbackKey);
                                                Method fallback = ReflectionBridge.method(-3308732142817958468L, pairKey);
                                                try {
                                                    cardValue = fallback.invoke(card, fallbackArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            if (cardValue != null) {
                                                present = true;
                                                break result;
                                            }
                                        }
                                        present = time != null;
                                    }
                                } catch (IllegalStateException e) {
                                    throw unwrap(e);
                                }
                                Object[] notifyArgs = ReflectionBridge.args(flags, notifyKey, Boolean.valueOf(present));
                                Method notifier = ReflectionBridge.method(-3383261118063826492L, pairKey);
                                try {
                                    notifier.invoke(this, notifyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                        method = ReflectionBridge.method(-659677123799728018L, k);

                        try {
                            method.invoke(marker, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        args = ReflectionBridge.args(ReflectionBridge.field(-709945525052278556L, k).get(null),
                                accessListenerKey, (Consumer<AccessLevel>) access -> {
                            try {
                                long accessKey = 71977770322048L;
                                Object[] accessArgs = ReflectionBridge.args(ReflectionBridge.field(-8437817351548894169L,
                                        accessKey).get(null), accessKey ^ 0x4f531a73ffe3L, access);
                                Method accessMethod = ReflectionBridge.method(-8509420845428477664L, accessKey);
                                try {
                                    accessMethod.invoke(this, accessArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                        method = ReflectionBridge.method(-708434130632170266L, k);

                        try {
                            method.invoke(marker, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        if (keyMid >= 0 || !alternateFlow) {
                            break registered;
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                }

                try {
                    args = ReflectionBridge.args(ReflectionBridge.field(-710135887279237041L, k).get(null), setKey,
                            Boolean.valueOf(true));
                    method = ReflectionBridge.method(-780412127134216733L, k);
                    try {
                        method.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalStateException e) {
                    throw unwrap(e);
                }
            }

            Object handlerSource = ReflectionBridge.field(-616977926001231748L, k).get(this);
            args = ReflectionBridge.noArgs();
            method = ReflectionBridge.method(-742230550189538311L, k);
            Object keys;
            try {
                keys = method.invoke(handlerSource, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(keys);
            method = ReflectionBridge.method(-614948962525685357L, k);
            List available;
            try {
                available = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(ReflectionBridge.field(-614955597875097681L, k).get(null), setKey, available);
            method = ReflectionBridge.method(-780412127134216733L, k);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object selectionHolder = ReflectionBridge.field(-616879009862465815L, k).get(this);
            args = ReflectionBridge.args(selectionKey);
            method = ReflectionBridge.method(-713116295072714596L, k);
            ActionContext selected;
            try {
                selected = (ActionContext) method.invoke(selectionHolder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            ActionContext candidate;
            try {
                candidate = selected;
                if (keyMid <= 0 && !alternateFlow) {
                    if (candidate == null) {
                        selected = current;
                    }
                    candidate = selected;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }

            selection:
            {
                applySelection:
                {
                    Object picked;
                    fromList:
                    {
                        try {
                            if (keyLow > 0) {
                                break selection;
                            }
                            if (candidate != null) {
                                break applySelection;
                            }
                            picked = available;
                            if (alternateFlow) {
                                break fromList;
                            }
                            args = ReflectionBridge.noArgs();
                            method = ReflectionBridge.method(-784172275755663974L, k);
                            boolean empty;
                            try {
                                empty = (Boolean) method.invoke(picked, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (empty) {
                                break applySelection;
                            }
                            args = ReflectionBridge.args(0);
                            method = ReflectionBridge.method(-781918382358996460L, k);
                            try {
                                picked = method.invoke(available, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalStateException e) {
                            throw unwrap(e);
                        }
                    }
                    selected = (ActionContext) picked;
                }

                args = ReflectionBridge.args(ReflectionBridge.field(-616799946546438074L, k).get(null), setKey, selected);
                method = ReflectionBridge.method(-780412127134216733L, k);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object stateHolder = ReflectionBridge.field(-616879009862465815L, k).get(this);
            args = ReflectionBridge.args(stateHigh, (short) stateMid, (short) stateLow);
            method = ReflectionBridge.method(-614787056764841750L, k);
            PanelState state;
            try {
                state = (PanelState) method.invoke(stateHolder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(ReflectionBridge.field(-616761047191691875L, k).get(null), bindingsKey);
            method = ReflectionBridge.method(-734386052726729398L, k);
            Object bindingsResult;
            try {
                bindingsResult = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Bindings bindings = (Bindings) bindingsResult;

            listeners:
            {
                markState:
                {
                    try {
                        boolean mark = alternateFlow;
                        if (keyHigh > 0) {
                            if (mark) {
                                return;
                            }
                            if (keyMid >= 0) {
                                break listeners;
                            }
                            mark = bindings instanceof TreeMarker;
                        }
                        if (!mark) {
                            break markState;
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                    TreeMarker stateMarker = (TreeMarker) bindings;
                    args = ReflectionBridge.args(ReflectionBridge.field(-660854941376751635L, k).get(null), markerKey, state);
                    method = ReflectionBridge.method(-708550129134387345L, k);
                    try {
                        method.invoke(stateMarker, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                args = ReflectionBridge.args(ReflectionBridge.field(-710330073662142704L, k).get(null), updateListenerKey,
                        (Consumer<UpdateContext>) update -> {
                    try {
                        long updateKey = 110782308636215L;
                        Object[] registerArgs = ReflectionBridge.args(ReflectionBridge.field(6102595597928881750L,
                                updateKey).get(null), (Supplier<SessionContext>) () -> {
                            try {
                                return (SessionContext) ReflectionBridge.field(2857591599227071053L,
                                        48147141240097L).get(null);
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        }, updateKey ^ 0x7d17e445aa55L);
                        Method register = ReflectionBridge.method(6075616778039935510L, updateKey);
                        try {
                            register.invoke(update, registerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object bindingsOwner = ReflectionBridge.field(6126080706815056392L, updateKey).get(this);
                        Object[] valuesArgs = ReflectionBridge.noArgs();
                        Method values = ReflectionBridge.method(6310311665489618195L, updateKey);
                        Collection all;
                        try {
                            all = (Collection) values.invoke(bindingsOwner, valuesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        all.forEach((Consumer<Bindings>) binding -> {
                            try {
                                long bindingKey = 60736706674215L;
                                Object[] applyArgs = ReflectionBridge.args(ReflectionBridge.field(8953170735963491700L,
                                        bindingKey).get(null), bindingKey ^ 0x3918e6ce0944L, update);
                                Method applyMethod = ReflectionBridge.method(8957328430222980363L, bindingKey);
                                try {
                                    applyMethod.invoke(binding, applyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
                method = ReflectionBridge.method(-736574011609723176L, k);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            args = ReflectionBridge.args(this, ReflectionBridge.field(-616513266291765847L, k).get(this), installKey);
            method = ReflectionBridge.method(-616481008963697601L, k);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void showHelpPage(long key) {
        try {
            long sessionKey = key ^ 0x1a033529e75dL;
            long contextKey = key ^ 0x64adb2feb7fL;
            long matchKey = key ^ 0x7aa3ddd3f64L;
            long urlKey = key ^ 0x2501f1c49005L;
            boolean alternate = FeatureFlags.isAlternate();
            Object sessionOwner = ReflectionBridge.field(-6220579337612408478L, key).get(this);
            Object[] args = ReflectionBridge.args(sessionKey);
            Method method = ReflectionBridge.method(-6058363139116657911L, key);

            ClientSession2 session2;
            try {
                session2 = (ClientSession2) method.invoke(sessionOwner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionBridge.args(ReflectionBridge.field(-6220911427683090788L, key).get(null), contextKey);
            method = ReflectionBridge.method(-6119087366094091376L, key);
            Object found;
            try {
                found = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionContext subject = (ActionContext) found;

            boolean matches;
            try {
                args = ReflectionBridge.args(subject, matchKey);
                method = ReflectionBridge.method(-6220499981819468575L, key);
                try {
                    matches = (Boolean) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!alternate) {
                    matches = !matches;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }

            args = ReflectionBridge.args(subject, urlKey, matches);
            method = ReflectionBridge.method(-6058258004591805925L, key);
            String url;
            try {
                url = (String) method.invoke(session2, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private boolean matchesCurrent(@NotNull ActionContext subject, long key) {
        try {
            long argKey = key ^ 0x7fb94ba6c548L;
            Object holder = ReflectionBridge.field(-7580070723737835689L, key).get(this);
            Object[] args = ReflectionBridge.args(argKey);
            Method method = ReflectionBridge.method(-7743339194802631644L, key);
            ActionContext session;
            try {
                session = (ActionContext) method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return subject.equals(session);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static IllegalStateException unwrap(IllegalStateException e) {
        return e;
    }

    private static String decryptString2(int slot, int key, int salt) {
        int index = (slot ^ salt ^ 20256) & '\uffff';
        if (decodedCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int shift;
            switch ((chars[0]) & 255) {
                case 0:
                    shift = 202;
                    break;
                case 1:
                    shift = 160;
                    break;
                case 2:
                    shift = 38;
                    break;
                case 3:
                    shift = 30;
                    break;
                case 4:
                    shift = 11;
                    break;
                case 5:
                    shift = 196;
                    break;
                case 6:
                    shift = 237;
                    break;
                case 7:
                    shift = 209;
                    break;
                case 8:
                    shift = 231;
                    break;
                case 9:
                    shift = 255;
                    break;
                case 10:
                    shift = 233;
                    break;
                case 11:
                    shift = 152;
                    break;
                case 12:
                    shift = 134;
                    break;
                case 13:
                    shift = 32;
                    break;
                case 14:
                    shift = 88;
                    break;
                case 15:
                    shift = 167;
                    break;
                case 16:
                    shift = 5;
                    break;
                case 17:
                    shift = 44;
                    break;
                case 18:
                    shift = 162;
                    break;
                case 19:
                    shift = 183;
                    break;
                case 20:
                    shift = 232;
                    break;
                case 21:
                    shift = 126;
                    break;
                case 22:
                    shift = 40;
                    break;
                case 23:
                    shift = 242;
                    break;
                case 24:
                    shift = 204;
                    break;
                case 25:
                    shift = 55;
                    break;
                case 26:
                    shift = 60;
                    break;
                case 27:
                    shift = 53;
                    break;
                case 28:
                    shift = 222;
                    break;
                case 29:
                    shift = 39;
                    break;
                case 30:
                    shift = 133;
                    break;
                case 31:
                    shift = 80;
                    break;
                case 32:
                    shift = 10;
                    break;
                case 33:
                    shift = 188;
                    break;
                case 34:
                    shift = 77;
                    break;
                case 35:
                    shift = 63;
                    break;
                case 36:
                    shift = 224;
                    break;
                case 37:
                    shift = 243;
                    break;
                case 38:
                    shift = 210;
                    break;
                case 39:
                    shift = 104;
                    break;
                case 40:
                    shift = 212;
                    break;
                case 41:
                    shift = 127;
                    break;
                case 42:
                    shift = 235;
                    break;
                case 43:
                    shift = 247;
                    break;
                case 44:
                    shift = 52;
                    break;
                case 45:
                    shift = 128;
                    break;
                case 46:
                    shift = 129;
                    break;
                case 47:
                    shift = 207;
                    break;
                case 48:
                    shift = 9;
                    break;
                case 49:
                    shift = 138;
                    break;
                case 50:
                    shift = 34;
                    break;
                case 51:
                    shift = 245;
                    break;
                case 52:
                    shift = 119;
                    break;
                case 53:
                    shift = 206;
                    break;
                case 54:
                    shift = 116;
                    break;
                case 55:
                    shift = 28;
                    break;
                case 56:
                    shift = 36;
                    break;
                case 57:
                    shift = 79;
                    break;
                case 58:
                    shift = 137;
                    break;
                case 59:
                    shift = 141;
                    break;
                case 60:
                    shift = 147;
                    break;
                case 61:
                    shift = 145;
                    break;
                case 62:
                    shift = 249;
                    break;
                case 63:
                    shift = 221;
                    break;
                case 64:
                    shift = 230;
                    break;
                case 65:
                    shift = 26;
                    break;
                case 66:
                    shift = 7;
                    break;
                case 67:
                    shift = 159;
                    break;
                case 68:
                    shift = 56;
                    break;
                case 69:
                    shift = 86;
                    break;
                case 70:
                    shift = 72;
                    break;
                case 71:
                    shift = 140;
                    break;
                case 72:
                    shift = 184;
                    break;
                case 73:
                    shift = 227;
                    break;
                case 74:
                    shift = 170;
                    break;
                case 75:
                    shift = 217;
                    break;
                case 76:
                    shift = 163;
                    break;
                case 77:
                    shift = 150;
                    break;
                case 78:
                    shift = 226;
                    break;
                case 79:
                    shift = 20;
                    break;
                case 80:
                    shift = 251;
                    break;
                case 81:
                    shift = 29;
                    break;
                case 82:
                    shift = 17;
                    break;
                case 83:
                    shift = 15;
                    break;
                case 84:
                    shift = 197;
                    break;
                case 85:
                    shift = 73;
                    break;
                case 86:
                    shift = 23;
                    break;
                case 87:
                    shift = 218;
                    break;
                case 88:
                    shift = 81;
                    break;
                case 89:
                    shift = 156;
                    break;
                case 90:
                    shift = 12;
                    break;
                case 91:
                    shift = 69;
                    break;
                case 92:
                    shift = 250;
                    break;
                case 93:
                    shift = 244;
                    break;
                case 94:
                    shift = 101;
                    break;
                case 95:
                    shift = 42;
                    break;
                case 96:
                    shift = 51;
                    break;
                case 97:
                    shift = 67;
                    break;
                case 98:
                    shift = 96;
                    break;
                case 99:
                    shift = 180;
                    break;
                case 100:
                    shift = 50;
                    break;
                case 101:
                    shift = 1;
                    break;
                case 102:
                    shift = 176;
                    break;
                case 103:
                    shift = 4;
                    break;
                case 104:
                    shift = 200;
                    break;
                case 105:
                    shift = 213;
                    break;
                case 106:
                    shift = 254;
                    break;
                case 107:
                    shift = 109;
                    break;
                case 108:
                    shift = 190;
                    break;
                case 109:
                    shift = 151;
                    break;
                case 110:
                    shift = 84;
                    break;
                case 111:
                    shift = 182;
                    break;
                case 112:
                    shift = 103;
                    break;
                case 113:
                    shift = 201;
                    break;
                case 114:
                    shift = 37;
                    break;
                case 115:
                    shift = 120;
                    break;
                case 116:
                    shift = 41;
                    break;
                case 117:
                    shift = 108;
                    break;
                case 118:
                    shift = 115;
                    break;
                case 119:
                    shift = 22;
                    break;
                case 120:
                    shift = 214;
                    break;
                case 121:
                    shift = 58;
                    break;
                case 122:
                    shift = 158;
                    break;
                case 123:
                    shift = 121;
                    break;
                case 124:
                    shift = 225;
                    break;
                case 125:
                    shift = 219;
                    break;
                case 126:
                    shift = 165;
                    break;
                case 127:
                    shift = 25;
                    break;
                case 128:
                    shift = 100;
                    break;
                case 129:
                    shift = 187;
                    break;
                case 130:
                    shift = 203;
                    break;
                case 131:
                    shift = 173;
                    break;
                case 132:
                    shift = 135;
                    break;
                case 133:
                    shift = 76;
                    break;
                case 134:
                    shift = 59;
                    break;
                case 135:
                    shift = 65;
                    break;
                case 136:
                    shift = 216;
                    break;
                case 137:
                    shift = 228;
                    break;
                case 138:
                    shift = 87;
                    break;
                case 139:
                    shift = 136;
                    break;
                case 140:
                    shift = 238;
                    break;
                case 141:
                    shift = 95;
                    break;
                case 142:
                    shift = 181;
                    break;
                case 143:
                    shift = 2;
                    break;
                case 144:
                    shift = 185;
                    break;
                case 145:
                    shift = 146;
                    break;
                case 146:
                    shift = 83;
                    break;
                case 147:
                    shift = 61;
                    break;
                case 148:
                    shift = 105;
                    break;
                case 149:
                    shift = 154;
                    break;
                case 150:
                    shift = 240;
                    break;
                case 151:
                    shift = 205;
                    break;
                case 152:
                    shift = 71;
                    break;
                case 153:
                    shift = 234;
                    break;
                case 154:
                    shift = 97;
                    break;
                case 155:
                    shift = 168;
                    break;
                case 156:
                    shift = 89;
                    break;
                case 157:
                    shift = 14;
                    break;
                case 158:
                    shift = 98;
                    break;
                case 159:
                    shift = 130;
                    break;
                case 160:
                    shift = 143;
                    break;
                case 161:
                    shift = 91;
                    break;
                case 162:
                    shift = 171;
                    break;
                case 163:
                    shift = 68;
                    break;
                case 164:
                    shift = 194;
                    break;
                case 165:
                    shift = 92;
                    break;
                case 166:
                    shift = 43;
                    break;
                case 167:
                    shift = 193;
                    break;
                case 168:
                    shift = 189;
                    break;
                case 169:
                    shift = 16;
                    break;
                case 170:
                    shift = 174;
                    break;
                case 171:
                    shift = 24;
                    break;
                case 172:
                    shift = 18;
                    break;
                case 173:
                    shift = 236;
                    break;
                case 174:
                    shift = 21;
                    break;
                case 175:
                    shift = 57;
                    break;
                case 176:
                    shift = 122;
                    break;
                case 177:
                    shift = 157;
                    break;
                case 178:
                    shift = 113;
                    break;
                case 179:
                    shift = 64;
                    break;
                case 180:
                    shift = 49;
                    break;
                case 181:
                    shift = 123;
                    break;
                case 182:
                    shift = 106;
                    break;
                case 183:
                    shift = 6;
                    break;
                case 184:
                    shift = 8;
                    break;
                case 185:
                    shift = 33;
                    break;
                case 186:
                    shift = 195;
                    break;
                case 187:
                    shift = 132;
                    break;
                case 188:
                    shift = 70;
                    break;
                case 189:
                    shift = 239;
                    break;
                case 190:
                    shift = 139;
                    break;
                case 191:
                    shift = 198;
                    break;
                case 192:
                    shift = 178;
                    break;
                case 193:
                    shift = 229;
                    break;
                case 194:
                    shift = 142;
                    break;
                case 195:
                    shift = 211;
                    break;
                case 196:
                    shift = 99;
                    break;
                case 197:
                    shift = 31;
                    break;
                case 198:
                    shift = 90;
                    break;
                case 199:
                    shift = 62;
                    break;
                case 200:
                    shift = 144;
                    break;
                case 201:
                    shift = 148;
                    break;
                case 202:
                    shift = 241;
                    break;
                case 203:
                    shift = 111;
                    break;
                case 204:
                    shift = 93;
                    break;
                case 205:
                    shift = 166;
                    break;
                case 206:
                    shift = 48;
                    break;
                case 207:
                    shift = 215;
                    break;
                case 208:
                    shift = 208;
                    break;
                case 209:
                    shift = 78;
                    break;
                case 210:
                    shift = 85;
                    break;
                case 211:
                    shift = 220;
                    break;
                case 212:
                    shift = 177;
                    break;
                case 213:
                    shift = 117;
                    break;
                case 214:
                    shift = 192;
                    break;
                case 215:
                    shift = 74;
                    break;
                case 216:
                    shift = 186;
                    break;
                case 217:
                    shift = 13;
                    break;
                case 218:
                    shift = 82;
                    break;
                case 219:
                    shift = 19;
                    break;
                case 220:
                    shift = 223;
                    break;
                case 221:
                    shift = 118;
                    break;
                case 222:
                    shift = 246;
                    break;
                case 223:
                    shift = 172;
                    break;
                case 224:
                    shift = 46;
                    break;
                case 225:
                    shift = 248;
                    break;
                case 226:
                    shift = 35;
                    break;
                case 227:
                    shift = 155;
                    break;
                case 228:
                    shift = 169;
                    break;
                case 229:
                    shift = 54;
                    break;
                case 230:
                    shift = 0;
                    break;
                case 231:
                    shift = 110;
                    break;
                case 232:
                    shift = 191;
                    break;
                case 233:
                    shift = 161;
                    break;
                case 234:
                    shift = 253;
                    break;
                case 235:
                    shift = 149;
                    break;
                case 236:
                    shift = 179;
                    break;
                case 237:
                    shift = 252;
                    break;
                case 238:
                    shift = 102;
                    break;
                case 239:
                    shift = 114;
                    break;
                case 240:
                    shift = 199;
                    break;
                case 241:
                    shift = 27;
                    break;
                case 242:
                    shift = 153;
                    break;
                case 243:
                    shift = 94;
                    break;
                case 244:
                    shift = 112;
                    break;
                case 245:
                    shift = 47;
                    break;
                case 246:
                    shift = 175;
                    break;
                case 247:
                    shift = 124;
                    break;
                case 248:
                    shift = 45;
                    break;
                case 249:
                    shift = 125;
                    break;
                case 250:
                    shift = 107;
                    break;
                case 251:
                    shift = 131;
                    break;
                case 252:
                    shift = 3;
                    break;
                case 253:
                    shift = 66;
                    break;
                case 254:
                    shift = 75;
                    break;
                default:
                    shift = 164;
                    break;
            }

            int evenKey = (((key ^ salt) & 255) - shift) & 255;
            int oddKey = ((((key ^ salt) & '\uffff') >>> 8) - shift) & 255;
            for (int pos = 0; pos < chars.length; ++pos) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = (evenKey >>> 3 | evenKey << 5) ^ (chars[pos]);
                    evenKey &= 255;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = (oddKey >>> 3 | oddKey << 5) ^ (chars[pos]);
                    oddKey &= 255;
                }
            }

            decodedCache[index] = new String(chars).intern();
        }

        return decodedCache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String[] strings;
    private static final String[] decodedCache;

    static {
        String[] decoded = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '+';
        int offset = -1;
        int seed = 53;
        boolean firstBlock = true;
        while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int pos = 0;
            // every char is masked with the block seed and a 7-step pattern
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 52;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 86;
                        break;
                    case 3:
                        mask = 72;
                        break;
                    case 4:
                        mask = 55;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 49;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (firstBlock) {
                packed = "";
                packedLength = "".length();
                chunkLength = '\u0006';
                offset = -1;
                seed = 67;
                firstBlock = false;
                continue;
            }
            strings = decoded;
            decodedCache = new String[10];
            LOG = Logger.getInstance(HelpActionHandler.class);
            break;
        }
    }

}
