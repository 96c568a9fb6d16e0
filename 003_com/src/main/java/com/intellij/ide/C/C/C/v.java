package com.intellij.ide.C.C.C;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.C.C.CV;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class v extends l implements C9 {
    private static final Logger LOG;

    private final List<Q> components;
    private final com.intellij.ide.C.C.Cr state;
    private final Executor executor;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Unpacks the encoded string table once; entries are decrypted lazily by decrypt().
    static {
        String[] decoded = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u001b';
        int position = -1;
        int key = 120;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask = switch (index % 7) {
                    case 0 -> 44;
                    case 1 -> 24;
                    case 2 -> 61;
                    case 3 -> 38;
                    case 4 -> 110;
                    case 5 -> 102;
                    default -> 14;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            key = 46;
            lastPart = true;
        }
        encryptedStrings = decoded;
        decryptedStrings = new String[22];
        LOG = Logger.getInstance(v.class);
    }

    public v(@NotNull com.intellij.ide.C.l parent,
             @NotNull long key,
             @NotNull com.intellij.ide.C.r context,
             @NotNull CV cv,
             @NotNull com.intellij.ide.C.s.R registry,
             @NotNull Ce ce,
             @NotNull List budgets,
             @NotNull Executor executor) throws IllegalAccessException {
        super(parent, context, cv, registry,
                (com.intellij.ide.C.C.CE) a.c(-3439494501589593359L, key).get(null), key ^ 0x5df7d942f3acL);
        long checkKey = key ^ 0x49aa60789925L;
        long listenerKey = key ^ 0x30dc4bfa1522L;
        long stepListenerKey = key ^ 0x30dc4bfa1522L;
        long stateKey = key ^ 0x5ac0bb94000eL;
        long initKey = key ^ 0x536b0c9205e0L;
        boolean flag = CR.C();
        try {
            this.executor = executor;
            Object[] args = a.a(budgets, checkKey);
            Method method = a.d(-3434369307174960874L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components = new ArrayList<>();

            args = a.a(a.c(-3439377857877691617L, key).get(null), listenerKey, (Consumer<Cn>) cn -> {
                try {
                    long innerKey = 70131100995041L;
                    Object[] innerArgs = a.a(a.c(-3503240130596557766L, innerKey).get(null),
                            innerKey ^ 0x31ed1041ba82L, cn);
                    Method target = a.d(-3492301499034433843L, innerKey);
                    try {
                        target.invoke(ce, innerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = a.d(-3224481316299544481L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = a.a(a.c(-3439377857877691617L, key).get(null), stepListenerKey, (Consumer<Cn>) cn -> {
                try {
                    long innerKey = 46944469354561L;
                    Object[] innerArgs = a.a(a.c(-8448215432165234278L, innerKey).get(null),
                            innerKey ^ 0x2497a776ff22L, cn);
                    Method target = a.d(-8563281228308188703L, innerKey);
                    try {
                        target.invoke(this, innerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = a.d(-3410249198719008159L, key);
            try {
                method.invoke(ce, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object holder = a.c(-3434312699826870955L, key).get(this);
            args = a.a(ce);
            method = a.d(-3194474090183632100L, key);
            try {
                method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            holder = a.c(-3434312699826870955L, key).get(this);
            args = a.a(budgets);
            method = a.d(-3394907944872158393L, key);
            try {
                method.invoke(holder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            state = new com.intellij.ide.C.C.Cr(registry, stateKey, cv, context);

            args = a.a(initKey, context);
            method = a.d(-3434216262375658222L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = a.d();
            method = a.d(-3195773686909590130L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) method.invoke(budgets, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                args = a.d();
                method = a.d(-3199536095102250865L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) method.invoke(iterator, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                args = a.d();
                method = a.d(-3199470269481227593L, key);
                Object next;
                try {
                    next = method.invoke(iterator, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Q step = (Q) next;

                args = a.a(a.c(-3407843736966001374L, key).get(null), stepListenerKey, (Consumer<Y>) y -> {
                    try {
                        long innerKey = 56764095790459L;
                        Object[] innerArgs = a.a(a.c(-68686613513231715L, innerKey).get(null),
                                innerKey ^ 0x3d85d0de8a18L, y);
                        Method target = a.d(-282877929300228901L, innerKey);
                        try {
                            target.invoke(this, innerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                method = a.d(-3410249198719008159L, key);
                try {
                    method.invoke(step, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                args = a.a(a.c(-3439377857877691617L, key).get(null), stepListenerKey, (Consumer<Cn>) cn -> {
                    try {
                        long innerKey = 25462325195014L;
                        Object[] innerArgs = a.a(a.c(3712889453520605405L, innerKey).get(null),
                                innerKey ^ 0x190dd3c44665L, cn);
                        Method target = a.d(3489762554012092582L, innerKey);
                        try {
                            target.invoke(this, innerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                method = a.d(-3410249198719008159L, key);
                try {
                    method.invoke(step, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                args = a.a(a.c(-3412960186094952861L, key).get(null), stepListenerKey,
                        (Consumer<com.intellij.ide.C.R.l>) level -> {
                            try {
                                long innerKey = 107014219363947L;
                                Object[] innerArgs = a.a(a.c(-860757137848763700L, innerKey).get(null),
                                        innerKey ^ 0x6f718b9a8108L, level);
                                Method target = a.d(-647578324062236725L, innerKey);
                                try {
                                    target.invoke(this, innerArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                method = a.d(-3410249198719008159L, key);
                try {
                    method.invoke(step, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (flag) {
                    if (key > 0L) {
                        return;
                    }
                    break;
                }
            }

            args = a.a(a.c(-3412857657827761769L, key).get(null), listenerKey, (Consumer<com.intellij.ide.C.C.I>) event -> {
                try {
                    long innerKey = 134265651495051L;
                    long supplierKey = innerKey ^ 0x63cb48147ce9L;
                    long updateKey = innerKey ^ 0x7438936bf7e8L;
                    Object[] innerArgs = a.a(a.c(-9075641097640212246L, innerKey).get(null),
                            (Supplier<com.intellij.ide.C.C.CE>) () -> {
                                try {
                                    return (com.intellij.ide.C.C.CE) a.c(16975695136227977L, 27324126790332L).get(null);
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            }, supplierKey);
                    Method target = a.d(-9012560912964873046L, innerKey);
                    try {
                        target.invoke(event, innerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    innerArgs = a.a(a.c(-9012757864646495272L, innerKey).get(null), updateKey, event);
                    target = a.d(-9015467996002956377L, innerKey);
                    try {
                        target.invoke(ce, innerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    budgets.forEach((Consumer<Q>) step -> {
                        try {
                            long nestedKey = 124650255331589L;
                            Object[] nestedArgs = a.a(a.c(-5520767480565005738L, nestedKey).get(null),
                                    nestedKey ^ 0x7f7bdd2dc666L, event);
                            Method nestedTarget = a.d(-5517871766928524759L, nestedKey);
                            try {
                                nestedTarget.invoke(step, nestedArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = a.d(-3224481316299544481L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void checkSteps(List steps, long key) {
        try {
            boolean flag = CR.d();
            Object[] args = a.d();
            Method method = a.d(5385241201924637240L, key);
            boolean check;
            try {
                check = (Boolean) method.invoke(steps, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag) {
                if (check) {
                    throw new IllegalArgumentException(decrypt(-619174680 - -(char) -7879, 619043610 + (char) -8703,
                            (int) key));
                }
                check = ContainerUtil.exists(steps, item -> item instanceof k);
            }
            if (!check) {
                throw new IllegalStateException(decrypt(-619174680 - -(char) -7880, 619174680 - (char) -5290,
                        (int) key));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void initComponents(long key, com.intellij.ide.C.r context) {
        try {
            long registerKey = key ^ 0x6739c4fe3728L;
            long selectKey = key ^ 0x7f200ceea047L;
            Object[] args = a.a(registerKey,
                    a.c(-3052716372114510647L, key).get(null),
                    a.c(-3051421098618202768L, key).get(null),
                    (Function<Q, Runnable>) step -> {
                        if (step instanceof Ce) {
                            return null;
                        }
                        return () -> {
                            try {
                                long innerKey = 20714469740105L;
                                Object[] innerArgs = a.a(a.c(5533322498215857181L, innerKey).get(null),
                                        innerKey ^ 0x1cf34d81392aL,
                                        (Q) ContainerUtil.find((List) a.c(5538282348141443544L, innerKey).get(this),
                                                item -> item instanceof Ce));
                                Method target = a.d(5701879780020631529L, innerKey);
                                try {
                                    target.invoke(this, innerArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        };
                    });
            Method method = a.d(-3048755150023167321L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = a.a(a.c(-3071619097165358134L, key).get(null), selectKey, context);
            method = a.d(-3004949196316660092L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = a.a(a.c(-3051421098618202768L, key).get(null), selectKey,
                    (Q) ContainerUtil.find((List) a.c(-3047092376923873099L, key).get(this),
                            item -> item instanceof Ce));
            method = a.d(-3004949196316660092L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds one action per supported step type.
    static List createActions(@NotNull int keyHigh, short keyMid, @NotNull C9 flow, short keyLow, List bindings) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long messageKey = key ^ 0x656864799e28L;
            long actionKey = key ^ 0x38fc1cb01887L;
            boolean flag = CR.C();
            ArrayList actions = new ArrayList<>();
            Object[] args = a.d();
            Method method = a.d(3830401512781988608L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) method.invoke(bindings, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                args = a.d();
                method = a.d(3825513204539733505L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) method.invoke(iterator, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object current = null;
                boolean done = true;
                if (hasNext) {
                    args = a.d();
                    method = a.d(3825587568329493561L, key);
                    try {
                        current = method.invoke(iterator, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    done = false;
                }
                while (true) {
                    if (done) {
                        current = actions;
                        if (keyLow >= 0) {
                            return actions;
                        }
                        done = false;
                    }
                    Q step = (Q) current;
                    boolean matches = step instanceof Cu;
                    if (keyLow >= 0 && !flag) {
                        if (matches) {
                            args = a.a(messageKey, decrypt(-1775605290 - -4018, -1775605290 - 2353, (int) key),
                                    new Object[0]);
                            method = a.d(3830815012822222994L, key);
                            Object title;
                            try {
                                title = method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            args = a.a(flow);
                            method = a.d(3948486438381004289L, key);
                            try {
                                method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            args = a.a(actionKey, title, (Supplier<CompletionStage>) () -> flow.s());
                            method = a.d(3952373553343458802L, key);
                            Object action;
                            try {
                                action = method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            args = a.a(action);
                            method = a.d(3829457847039671698L, key);
                            try {
                                method.invoke(actions, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        matches = step instanceof Cs;
                    }
                    if (keyHigh >= 0 && !flag) {
                        if (matches) {
                            args = a.a(messageKey, decrypt(-1775605290 - -4019, 1775605290 + 17382, (int) key),
                                    new Object[0]);
                            method = a.d(3830815012822222994L, key);
                            Object title;
                            try {
                                title = method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            args = a.a(messageKey, decrypt(-1775605290 - -4024, 1775605290 - 2998, (int) key),
                                    new Object[0]);
                            method = a.d(3830815012822222994L, key);
                            Object description;
                            try {
                                description = method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            args = a.a(flow);
                            method = a.d(3948486438381004289L, key);
                            try {
                                method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            args = a.a(title, description, (Supplier<CompletionStage>) () -> flow.e());
                            method = a.d(3952462280823781086L, key);
                            Object action;
                            try {
                                action = method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            args = a.a(action);
                            method = a.d(3829457847039671698L, key);
                            try {
                                method.invoke(actions, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        matches = step instanceof k;
                    }
                    if (!flag && matches) {
                        args = a.a(messageKey, decrypt(-1775605290 - -4025, 1775605290 - 5414, (int) key),
                                new Object[0]);
                        method = a.d(3830815012822222994L, key);
                        Object title;
                        try {
                            title = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        args = a.a(flow);
                        method = a.d(3948486438381004289L, key);
                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        args = a.a(actionKey, title, (Supplier<CompletionStage>) () -> flow.q());
                        method = a.d(3952373553343458802L, key);
                        Object action;
                        try {
                            action = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        args = a.a(action);
                        method = a.d(3829457847039671698L, key);
                        try {
                            method.invoke(actions, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (!flag) {
                        break;
                    }
                    done = true;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public CompletionStage<Void> q() {
        try {
            long key = 108056599534896L;
            long showKey = key ^ 0x6c6358266a53L;
            long stateKey = key ^ 0x7554b40f5cd6L;
            long valueKey = key ^ 0x1d9c7c240d3aL;
            long openKey = key ^ 0x20f6b50dacfbL;
            k step = (k) ContainerUtil.find((List) a.c(2279559062677760673L, key).get(this),
                    item -> item instanceof k);
            boolean flag = CR.C();
            Object[] args = a.a(a.c(2284239731073097572L, key).get(null), showKey, step);
            Method method = a.d(2042476865225745552L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean open = flag;
            if (!open) {
                args = a.a(a.c(2256107675554937576L, key).get(null), stateKey);
                method = a.d(2257853873843108642L, key);
                Object result;
                try {
                    result = method.invoke(step, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Y stepState = (Y) result;
                args = a.a(valueKey);
                method = a.d(2252201919608711400L, key);
                Object value;
                try {
                    value = method.invoke(stepState, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                open = value == (com.intellij.ide.C.s.X) a.c(2047019174909315134L, key).get(null);
            }
            if (open) {
                args = a.a(openKey);
                method = a.d(2284911739273854196L, key);
                try {
                    method.invoke(step, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            args = a.a(null);
            method = a.d(2260896201524565634L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public CompletionStage<Void> s() {
        try {
            long key = 61045015160423L;
            long messageKey = key ^ 0x75a1d4220c05L;
            long notifyKey = key ^ 0x79663c04ed4aL;
            long showKey = key ^ 0x39a09d6cd104L;
            boolean flag = CR.d();
            Q step = (Q) ContainerUtil.find((List) a.c(-6560113943725698570L, key).get(this),
                    item -> item instanceof Cu);
            Object[] args;
            Method method;
            if (flag) {
                if (step == null) {
                    args = a.a(messageKey, decrypt(644995470 + 4627, -644995470 - -4870, (int) key), new Object[0]);
                    method = a.d(-6411761115199759681L, key);
                    String message;
                    try {
                        message = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = a.a(notifyKey, a.c(-6620544279798112515L, key).get(null), message, new CC[0]);
                    method = a.d(-6620355022385623294L, key);
                    try {
                        method.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = a.a(new IllegalArgumentException(message));
                    method = a.d(-6560854502935955741L, key);
                    try {
                        return (CompletableFuture) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                args = a.a(a.c(-6565005614803016653L, key).get(null), showKey, step);
                method = a.d(-6408903603377840185L, key);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            args = a.a(null);
            method = a.d(-6613812175961297451L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public CompletionStage<Void> e() {
        try {
            long key = 44880560496457L;
            long packedKey = key ^ 0x7b5afe002c69L;
            int keyHigh = (int) (packedKey >>> 32);
            int keyMid = (int) (packedKey << 32 >>> 48);
            int keyLow = (int) (packedKey << 48 >>> 48);
            long showKey = key ^ 0x26f42ac0e82aL;
            long stepKey = key ^ 0x3fc3c6e9deafL;
            long stateKey = key ^ 0x570b0ec28f43L;
            long completeKey = key ^ 0x38498bb62290L;
            long startKey = key ^ 0x4cd9e9685feeL;
            boolean flag = CR.C();
            Object[] args;
            Method method;
            Object surveyState = null;
            boolean stateKnown = false;
            if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
                args = a.a(keyHigh, (short) keyMid, (short) keyLow);
                method = a.d(-7076651562111658457L, key);
                try {
                    surveyState = (com.intellij.ide.C.C.CE) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flag) {
                    stateKnown = true;
                } else if (surveyState == (com.intellij.ide.C.C.CE) a.c(-7076985398875152516L, key).get(null)) {
                    Cs surveyStep = (Cs) ContainerUtil.find((List) a.c(-7071825191994087208L, key).get(this),
                            item -> item instanceof Cs);
                    args = a.a(a.c(-7076714699045954275L, key).get(null), showKey, surveyStep);
                    method = a.d(-7052320956808861975L, key);
                    try {
                        method.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    args = a.a(null);
                    method = a.d(-7126634653015845637L, key);
                    try {
                        return (CompletableFuture) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            if (!stateKnown) {
                args = a.a(a.c(-7118493995430479727L, key).get(null), stepKey);
                method = a.d(-7006303609761055168L, key);
                Object result;
                try {
                    result = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Y stepState = (Y) result;
                args = a.a(stateKey);
                method = a.d(-7117896184506848623L, key);
                try {
                    surveyState = method.invoke(stepState, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean finished = surveyState == (com.intellij.ide.C.s.X) a.c(-7056802450195051961L, key).get(null);

            if (!flag) {
                Object kind = a.c(-7117408617599975249L, key).get(null);
                args = a.d();
                method = a.d(-7120004233226960391L, key);
                Object value;
                try {
                    value = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                args = a.a(kind, showKey, value);
                method = a.d(-7052320956808861975L, key);
                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CompletableFuture future;
            if (!flag && finished) {
                Object service = a.c(-7071407912923848397L, key).get(this);
                args = a.d();
                method = a.d(-7006057806198590322L, key);
                Object value;
                try {
                    value = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                args = a.a(value, completeKey);
                method = a.d(-7075955796955753805L, key);
                try {
                    future = (CompletableFuture) method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object service = a.c(-7071407912923848397L, key).get(this);
                args = a.a(startKey);
                method = a.d(-7075886309285684504L, key);
                try {
                    future = (CompletableFuture) method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            args = a.a((BiFunction<com.intellij.C.R.q, Throwable, Void>) (outcome, error) -> {
                try {
                    long handlerKey = 45081133476685L;
                    long levelKey = handlerKey ^ 0x659dbae74e12L;
                    long resultKey = handlerKey ^ 0x2725ffef1c2eL;
                    long clearKey = handlerKey ^ 0x6f6d5cf89cbaL;
                    long errorKey = handlerKey ^ 0x6920e31abef8L;
                    boolean active = CR.d();
                    Object[] callArgs;
                    Method target;
                    if (active) {
                        if (error == null) {
                            com.intellij.ide.C.R.l level;
                            if (finished) {
                                level = (com.intellij.ide.C.R.l) a.c(7579631736142766753L, handlerKey).get(null);
                            } else {
                                level = (com.intellij.ide.C.R.l) a.c(7623187961848043373L, handlerKey).get(null);
                            }
                            callArgs = a.a(levelKey, level);
                            target = a.d(7581452061071718072L, handlerKey);
                            try {
                                target.invoke(this, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object kind = a.c(7583467227677570219L, handlerKey).get(null);
                            callArgs = a.a(outcome);
                            target = a.d(7583821519671291047L, handlerKey);
                            Object value;
                            try {
                                value = target.invoke(null, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            callArgs = a.a(kind, resultKey, value);
                            target = a.d(7648553238499857133L, handlerKey);
                            try {
                                target.invoke(this, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            callArgs = a.a(clearKey, a.c(7580970532533720023L, handlerKey).get(null), null);
                            target = a.d(7579897745172719365L, handlerKey);
                            try {
                                target.invoke(this, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            return null;
                        }
                        Object kind = a.c(7583467227677570219L, handlerKey).get(null);
                        callArgs = a.a(null);
                        target = a.d(7583821519671291047L, handlerKey);
                        Object value;
                        try {
                            value = target.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = a.a(kind, resultKey, value);
                        target = a.d(7648553238499857133L, handlerKey);
                        try {
                            target.invoke(this, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object kind = a.c(7580970532533720023L, handlerKey).get(null);
                    callArgs = a.a(errorKey, error);
                    target = a.d(7581493343882120534L, handlerKey);
                    Object value;
                    try {
                        value = target.invoke(null, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = a.a(kind, resultKey, value);
                    target = a.d(7648553238499857133L, handlerKey);
                    try {
                        target.invoke(this, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return null;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, a.c(-7071341386001107275L, key).get(this));
            method = a.d(-7120085268082041180L, key);
            try {
                return (CompletableFuture) method.invoke(future, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private static q createComponent(long key, String title, Supplier supplier) {
        try {
            Object[] args = a.a(title, title, supplier);
            Method method = a.d(3341336108260765273L, key);
            q component;
            try {
                component = (q) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return component;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static q createDeferredComponent(String title, String description, Supplier<CompletionStage<Void>> supplier) {
        return new s(supplier, title, description);
    }

    @Override
    public void M(long key) {
        try {
            long sessionKey = key ^ 0x1a033529e75dL;
            long contextKey = key ^ 0x64adb2feb7fL;
            long urlKey = key ^ 0x2501f1c49005L;
            Object owner = a.c(-6274723556244136940L, key).get(this);
            Object[] args = a.a(sessionKey);
            Method method = a.d(-6058363139116657911L, key);
            com.intellij.ide.C.V session;
            try {
                session = (com.intellij.ide.C.V) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = a.a(a.c(-6277442931673569673L, key).get(null), contextKey);
            method = a.d(-6119087366094091376L, key);
            Object context;
            try {
                context = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = a.a((com.intellij.ide.C.r) context, urlKey, false);
            method = a.d(-6058258004591805925L, key);
            String url;
            try {
                url = (String) method.invoke(session, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decrypts and caches an entry of the string table.
    private static String decrypt(int id, int seed, int key) {
        int index = (id ^ key ^ 0x4dc0) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift = switch (chars[0] & 0xff) {
                case 0 -> 144;
                case 1 -> 110;
                case 2 -> 100;
                case 3 -> 145;
                case 4 -> 21;
                case 5 -> 155;
                case 6 -> 217;
                case 7 -> 36;
                case 8 -> 53;
                case 9 -> 75;
                case 10 -> 73;
                case 11 -> 171;
                case 12 -> 108;
                case 13 -> 247;
                case 14 -> 134;
                case 15 -> 49;
                case 16 -> 8;
                case 17 -> 4;
                case 18 -> 146;
                case 19 -> 215;
                case 20 -> 159;
                case 21 -> 103;
                case 22 -> 39;
                case 23 -> 122;
                case 24 -> 204;
                case 25 -> 238;
                case 26 -> 165;
                case 27 -> 14;
                case 28 -> 184;
                case 29 -> 82;
                case 30 -> 183;
                case 31 -> 40;
                case 32 -> 97;
                case 33 -> 126;
                case 34 -> 59;
                case 35 -> 178;
                case 36 -> 112;
                case 37 -> 85;
                case 38 -> 237;
                case 39 -> 43;
                case 40 -> 55;
                case 41 -> 118;
                case 42 -> 99;
                case 43 -> 200;
                case 44 -> 63;
                case 45 -> 143;
                case 46 -> 115;
                case 47 -> 208;
                case 48 -> 189;
                case 49 -> 188;
                case 50 -> 161;
                case 51 -> 11;
                case 52 -> 255;
                case 53 -> 37;
                case 54 -> 84;
                case 55 -> 68;
                case 56 -> 119;
                case 57 -> 195;
                case 58 -> 196;
                case 59 -> 35;
                case 60 -> 9;
                case 61 -> 141;
                case 62 -> 70;
                case 63 -> 124;
                case 64 -> 22;
                case 65 -> 120;
                case 66 -> 157;
                case 67 -> 19;
                case 68 -> 52;
                case 69 -> 67;
                case 70 -> 205;
                case 71 -> 246;
                case 72 -> 15;
                case 73 -> 235;
                case 74 -> 136;
                case 75 -> 16;
                case 76 -> 86;
                case 77 -> 102;
                case 78 -> 91;
                case 79 -> 241;
                case 80 -> 197;
                case 81 -> 111;
                case 82 -> 17;
                case 83 -> 202;
                case 84 -> 131;
                case 85 -> 130;
                case 86 -> 236;
                case 87 -> 211;
                case 88 -> 20;
                case 89 -> 51;
                case 90 -> 7;
                case 91 -> 66;
                case 92 -> 56;
                case 93 -> 109;
                case 94 -> 92;
                case 95 -> 166;
                case 96 -> 30;
                case 97 -> 201;
                case 98 -> 32;
                case 99 -> 132;
                case 100 -> 2;
                case 101 -> 170;
                case 102 -> 243;
                case 103 -> 29;
                case 104 -> 129;
                case 105 -> 226;
                case 106 -> 78;
                case 107 -> 220;
                case 108 -> 194;
                case 109 -> 10;
                case 110 -> 44;
                case 111 -> 140;
                case 112 -> 248;
                case 113 -> 218;
                case 114 -> 18;
                case 115 -> 101;
                case 116 -> 76;
                case 117 -> 252;
                case 118 -> 33;
                case 119 -> 25;
                case 120 -> 193;
                case 121 -> 128;
                case 122 -> 187;
                case 123 -> 223;
                case 124 -> 181;
                case 125 -> 90;
                case 126 -> 222;
                case 127 -> 137;
                case 128 -> 54;
                case 129 -> 251;
                case 130 -> 113;
                case 131 -> 12;
                case 132 -> 254;
                case 133 -> 57;
                case 134 -> 116;
                case 135 -> 46;
                case 136 -> 47;
                case 137 -> 179;
                case 138 -> 95;
                case 139 -> 174;
                case 140 -> 148;
                case 141 -> 123;
                case 142 -> 69;
                case 143 -> 175;
                case 144 -> 173;
                case 145 -> 249;
                case 146 -> 31;
                case 147 -> 231;
                case 148 -> 177;
                case 149 -> 228;
                case 150 -> 50;
                case 151 -> 185;
                case 152 -> 58;
                case 153 -> 89;
                case 154 -> 154;
                case 155 -> 74;
                case 156 -> 199;
                case 157 -> 138;
                case 158 -> 125;
                case 159 -> 41;
                case 160 -> 98;
                case 161 -> 139;
                case 162 -> 210;
                case 163 -> 117;
                case 164 -> 106;
                case 165 -> 153;
                case 166 -> 156;
                case 167 -> 27;
                case 168 -> 206;
                case 169 -> 167;
                case 170 -> 93;
                case 171 -> 48;
                case 172 -> 176;
                case 173 -> 26;
                case 174 -> 135;
                case 175 -> 227;
                case 176 -> 81;
                case 177 -> 233;
                case 178 -> 198;
                case 179 -> 190;
                case 180 -> 180;
                case 181 -> 80;
                case 182 -> 83;
                case 183 -> 3;
                case 184 -> 203;
                case 185 -> 60;
                case 186 -> 28;
                case 187 -> 191;
                case 188 -> 152;
                case 189 -> 230;
                case 190 -> 214;
                case 191 -> 114;
                case 192 -> 77;
                case 193 -> 61;
                case 194 -> 24;
                case 195 -> 164;
                case 196 -> 133;
                case 197 -> 65;
                case 198 -> 253;
                case 199 -> 245;
                case 200 -> 149;
                case 201 -> 42;
                case 202 -> 229;
                case 203 -> 162;
                case 204 -> 71;
                case 205 -> 62;
                case 206 -> 96;
                case 207 -> 158;
                case 208 -> 64;
                case 209 -> 242;
                case 210 -> 45;
                case 211 -> 147;
                case 212 -> 6;
                case 213 -> 209;
                case 214 -> 213;
                case 215 -> 240;
                case 216 -> 88;
                case 217 -> 151;
                case 218 -> 212;
                case 219 -> 104;
                case 220 -> 23;
                case 221 -> 5;
                case 222 -> 160;
                case 223 -> 121;
                case 224 -> 163;
                case 225 -> 13;
                case 226 -> 72;
                case 227 -> 192;
                case 228 -> 79;
                case 229 -> 94;
                case 230 -> 207;
                case 231 -> 142;
                case 232 -> 224;
                case 233 -> 232;
                case 234 -> 239;
                case 235 -> 0;
                case 236 -> 1;
                case 237 -> 150;
                case 238 -> 250;
                case 239 -> 107;
                case 240 -> 169;
                case 241 -> 225;
                case 242 -> 127;
                case 243 -> 219;
                case 244 -> 38;
                case 245 -> 34;
                case 246 -> 244;
                case 247 -> 186;
                case 248 -> 216;
                case 249 -> 234;
                case 250 -> 221;
                case 251 -> 182;
                case 252 -> 172;
                case 253 -> 87;
                case 254 -> 105;
                default -> 168;
            };
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
