package com.intellij.ide.remote;

import com.intellij.account.state.TimeService;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.ActivationResult;
import com.intellij.ide.remote.ClientSession2;
import com.intellij.ide.remote.RemoteEnvironment;
import com.intellij.ide.remote.SessionComponent;
import com.intellij.ide.remote.SessionState;
import com.intellij.ide.dialogs.ActionPanel;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.remote.client.ConnectionSettings;
import com.intellij.ide.remote2.AccountSessionManager;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote2.AuthListener;
import com.intellij.ide.remote.protocol.BackendService;
import com.intellij.ide.remote.protocol.BackendSessionComponent;
import com.intellij.ide.remote.protocol.ClientSessionComponent;
import com.intellij.ide.remote.protocol.SessionStoreDataService;
import com.intellij.ide.client.session.CardType;
import com.intellij.ide.client.session.RemoteSession;
import com.intellij.ide.client.session.RemoteSessionImpl;
import com.intellij.ide.remote.stats.FusEventGroup;
import com.intellij.ide.remote.stats.FusEventLogger;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteAboutActions {
    private static final Logger LOG;
    private final List<Consumer<String>> listeners;
    @NotNull
    private final ClientContext connection;
    @NotNull
    private final RemoteSession session;
    @NotNull
    private final FusEventLogger callbackHolder;
    @NotNull
    private final Runnable onReady;
    @Nullable
    private ActionPanel currentPanel;
    private static final String[] ENCODED_STRINGS;

    private static final String[] DECODED_STRINGS = new String[20];

    static {
        //
        // String Decryption
        //
        long seed = 93174825104528L;
        String[] decrypted = new String[20];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0018';
        int position = -1;
        int chunkKey = 104;
        boolean lastTable = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 70;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 30;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                index++;
            } while (index < chars.length);
            decrypted[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastTable) {
                break;
            }
            // second packed table
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u000f';
            position = -1;
            chunkKey = 82;
            lastTable = true;
        }
        ENCODED_STRINGS = decrypted;
        LOG = Logger.getInstance(decodeString(-195425370 - -9349, 195425370 - 3701, (int) seed));
    }

    public RemoteAboutActions(@NotNull ClientContext connection, @NotNull FusEventLogger eventLogger, @NotNull long key, @NotNull Runnable onReady) {
        try {
            long sessionKey = key ^ 0x13593570edcbL;
            this.listeners = new ArrayList<>();
            this.connection = connection;
            Object[] sessionArgs = ReflectionBridge.args(sessionKey);
            Method sessionMethod = ReflectionBridge.method(-2623057922037124559L, key);
            AccountSessionManager accountManager;
            try {
                accountManager = (AccountSessionManager) sessionMethod.invoke(connection, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.session = new RemoteSessionImpl(accountManager,
                    (AuthListener) ReflectionBridge.field(-2623404712142027147L, key).get(null));
            this.onReady = onReady;
            this.callbackHolder = eventLogger;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Nullable
    public ActionPanel getPanel(long key) {
        try {
            return (ActionPanel) ReflectionBridge.field(2920955474815341519L, key).get(this);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NlsSafe
    @NotNull
    public String getFullApplicationName2(long key) {
        try {
            try {
                String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
                return fullApplicationName;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    public String getVersionName2(long key) {
        try {
            try {
                String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
                return versionName;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public List createActions(long key) {
        try {
            long textKey = key ^ 0x264bf695e226L;
            long nameKey = key ^ 0x2e1fe547d1deL;
            long stateKey = key ^ 0xd24fea618f1L;
            long checkKey = key ^ 0x2780677b7121L;
            boolean orig = FeatureFlags.isEnabled();
            Object[] helpArgs = ReflectionBridge.args(textKey, decodeString(80083770 + 20924, 80083770 + 9835, (int) key),
                    new Object[0]);
            Method helpTextMethod = ReflectionBridge.method(5271334543631905948L, key);
            String helpText;
            try {
                helpText = (String) helpTextMethod.invoke(null, helpArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction helpAction = new OpenHelpPageAction(this, helpText);
            Object[] websiteArgs = ReflectionBridge.args(textKey, decodeString(80083770 + 20925, 80083770 + 16848, (int) key),
                    new Object[0]);
            Method websiteTextMethod = ReflectionBridge.method(5271334543631905948L, key);
            String websiteText;
            try {
                websiteText = (String) websiteTextMethod.invoke(null, websiteArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            OpenWebsiteAction websiteAction = new OpenWebsiteAction(this, websiteText);
            String settingsFormat = decodeString(80083770 + 20922, 80083770 + 20688, (int) key);
            Object[] settingsParams = new Object[1];
            Object[] nameArgs = ReflectionBridge.args(nameKey);
            Method nameMethod = ReflectionBridge.method(5466521083548312009L, key);
            String applicationName;
            try {
                applicationName = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            settingsParams[0] = applicationName;
            Object[] settingsArgs = ReflectionBridge.args(textKey, settingsFormat, settingsParams);
            Method settingsTextMethod = ReflectionBridge.method(5271334543631905948L, key);
            String settingsText;
            try {
                settingsText = (String) settingsTextMethod.invoke(null, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction settingsAction = new OpenSettingsAction(this, settingsText);
            Object stateHolder = ReflectionBridge.field(5466405855022981714L, key).get(this);
            Object[] stateArgs = ReflectionBridge.args(stateKey);
            Method stateMethod = ReflectionBridge.method(5274648213275464093L, key);
            SessionState state;
            try {
                state = (SessionState) stateMethod.invoke(stateHolder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (!orig) {
                boolean canPublishAssets = false;
                if (state != null) {
                    Object[] checkArgs = ReflectionBridge.args(checkKey);
                    Method checkMethod = ReflectionBridge.method(5376858783025602409L, key);
                    try {
                        canPublishAssets = (Boolean) checkMethod.invoke(state, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                if (canPublishAssets) {
                    settingsAction.putValue(decodeString(80083770 + 20923, 80083770 + 14854, (int) key), true);
                    Object[] listArgs = ReflectionBridge.args(new Action[]{settingsAction, helpAction, websiteAction});
                    Method listMethod = ReflectionBridge.method(5336122791742051031L, key);
                    try {
                        return (List) listMethod.invoke(null, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                helpAction.putValue(decodeString(80083770 + 20920, -80083770 - 32136, (int) key), true);
            }

            Action[] actions = new Action[2];
            actions[0] = helpAction;
            actions[1] = websiteAction;
            Object[] listArgs = ReflectionBridge.args(actions);
            Method listMethod = ReflectionBridge.method(5336122791742051031L, key);
            try {
                return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void browseUrl(long key) {
        try {
            long eventKey = key ^ 0xc29ad104e20L;
            long appKey = key ^ 0x5694ee7a25feL;
            long serviceKey = key ^ 0x6f4a11af27f7L;
            long credentialsKey = key ^ 0xd5a52fd3a86L;
            long urlKey = key ^ 0x5048d54250afL;
            Object eventLogger = ReflectionBridge.field(7615578506577726459L, key).get(this);
            Object[] eventArgs = ReflectionBridge.args(ReflectionBridge.field(7615405922464915984L, key).get(null), eventKey,
                    ReflectionBridge.field(7613514500209101411L, key).get(null));
            Method logEvent = ReflectionBridge.method(7615375250349177315L, key);
            try {
                logEvent.invoke(eventLogger, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] appArgs = ReflectionBridge.args(appKey);
            Method appMethod = ReflectionBridge.method(7729949151306536223L, key);
            Object app;
            try {
                app = appMethod.invoke(null, appArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] serviceArgs = ReflectionBridge.args(serviceKey);
            Method serviceMethod = ReflectionBridge.method(7729913759177069475L, key);
            ClientSession2 service;
            try {
                service = (ClientSession2) serviceMethod.invoke(app, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object credentialStorage = ReflectionBridge.field(7614341597384769573L, key).get(this);
            Object[] credentialsArgs = ReflectionBridge.args(credentialsKey);
            Method credentialsMethod = ReflectionBridge.method(7729391801315226602L, key);
            Object credentialsHolder;
            try {
                credentialsHolder = credentialsMethod.invoke(credentialStorage, credentialsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlArgs = ReflectionBridge.args(credentialsHolder, urlKey, false);
            Method urlMethod = ReflectionBridge.method(7730089253855935153L, key);
            String remote;
            try {
                remote = (String) urlMethod.invoke(service, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(remote);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void notifyWithRunnables(Runnable before, Runnable after, long key) {
        try {
            long startKey = key ^ 0x2fd3596773f2L;
            long taskKey = key ^ 0x8ee4740a032L;
            int keyHigh = (int) (taskKey >>> 32);
            int keyMiddle = (int) (taskKey << 32 >>> 48);
            int keyLow = (int) (taskKey << 48 >>> 48);
            Object starter = ReflectionBridge.field(8968247442028322337L, key).get(this);
            Object[] startArgs = ReflectionBridge.args(startKey);
            Method startMethod = ReflectionBridge.method(8968011427652334777L, key);
            try {
                startMethod.invoke(starter, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            before.run();
            Object[] taskArgs = ReflectionBridge.args((Callable<SessionPair>) () -> {
                try {
                    long createKey = 93422911067027L;
                    Object[] createArgs = ReflectionBridge.args(createKey ^ 0x75d57229ed3cL);
                    Method createMethod = ReflectionBridge.method(-8066603821754235714L, createKey);
                    try {
                        return (SessionPair) createMethod.invoke(this, createArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }, (Consumer<SessionPair>) sessionPair -> {
                try {
                    long pairKey = 72899565037403L;
                    long messageKey = pairKey ^ 0x69b2fe0d39L;
                    long failKey = pairKey ^ 0x711835682aacL;
                    int failHigh = (int) (failKey >>> 32);
                    int failMiddle = (int) (failKey << 32 >>> 48);
                    int failLow = (int) (failKey << 48 >>> 48);
                    long sessionKey = pairKey ^ 0x2b06bacdf7eeL;
                    long eventKey = pairKey ^ 0x3471c5bbaecbL;
                    long browseKey = pairKey ^ 0x527022c81467L;
                    int browseHigh = (int) (browseKey >>> 32);
                    int browseMiddle = (int) (browseKey << 32 >>> 48);
                    int browseLow = (int) (browseKey << 48 >>> 48);
                    long closeKey = pairKey ^ 0x62c71854a4e6L;
                    boolean skip = FeatureFlags.isEnabled();
                    if (skip) {
                        return;
                    }
                    if ((TimeService) ReflectionBridge.field(-6574832400459233183L, pairKey).get(sessionPair) == null) {
                        ((Logger) ReflectionBridge.field(-6574915778770949289L, pairKey).get(null))
                                .error(decodeString(1085128530 - 7012, 1085128530 - 13386, (int) pairKey));
                        Object[] messageArgs = ReflectionBridge.args(messageKey,
                                decodeString(1085128530 - 7025, -1085128530 - -15722, (int) pairKey), new Object[0]);
                        Method messageMethod = ReflectionBridge.method(-6469230696701944957L, pairKey);
                        Object message;
                        try {
                            message = messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] failArgs = ReflectionBridge.args(failHigh, (short) failMiddle, message, (short) failLow,
                                ReflectionBridge.field(-6574487179826220064L, pairKey).get(null));
                        Method failMethod = ReflectionBridge.method(-6574760838948652543L, pairKey);
                        try {
                            failMethod.invoke(this, failArgs);
                            after.run();
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    try {
                        Object sessionHolder = ReflectionBridge.field(-6574211968043233971L, pairKey).get(this);
                        Object sessionSource = ReflectionBridge.field(-6574211968043233971L, pairKey).get(this);
                        Object[] sessionArgs = ReflectionBridge.args(sessionKey);
                        Method sessionMethod = ReflectionBridge.method(-6472668028318957950L, pairKey);
                        Object fusSession;
                        try {
                            fusSession = sessionMethod.invoke(sessionSource, sessionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] eventArgs = ReflectionBridge.args(fusSession, eventKey,
                                ReflectionBridge.field(-6575168669464675526L, pairKey).get(sessionPair));
                        Method eventMethod = ReflectionBridge.method(-6430428042687764569L, pairKey);
                        try {
                            eventMethod.invoke(sessionHolder, eventArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((Runnable) ReflectionBridge.field(-6575207930514895219L, pairKey).get(this)).run();
                        Object[] browseArgs = ReflectionBridge.args(browseHigh, (short) browseMiddle, (short) browseLow);
                        Method browseMethod = ReflectionBridge.method(-6575025978046769685L, pairKey);
                        try {
                            browseMethod.invoke(this, browseArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object closeHolder = ReflectionBridge.field(-6574211968043233971L, pairKey).get(this);
                        Object[] closeArgs = ReflectionBridge.args(closeKey, false);
                        Method closeMethod = ReflectionBridge.method(-6574883274873835717L, pairKey);
                        try {
                            closeMethod.invoke(closeHolder, closeArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Exception failure) {
                        ((Logger) ReflectionBridge.field(-6574915778770949289L, pairKey).get(null)).error(failure);
                        Object[] failureArgs = ReflectionBridge.args(failHigh, (short) failMiddle, failure.getMessage(),
                                (short) failLow, ReflectionBridge.field(-6574487179826220064L, pairKey).get(null));
                        Method failureMethod = ReflectionBridge.method(-6574760838948652543L, pairKey);
                        try {
                            failureMethod.invoke(this, failureArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                    } finally {
                        after.run();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }, keyHigh, (short) keyMiddle, (Consumer<Exception>) error -> {
                try {
                    long errorKey = 138247468156254L;
                    long detailsKey = errorKey ^ 0x4a9163cb0d52L;
                    int detailsHigh = (int) (detailsKey >>> 32);
                    int detailsMiddle = (int) (detailsKey << 32 >>> 48);
                    int detailsLow = (int) (detailsKey << 48 >>> 48);
                    long reportKey = errorKey ^ 0x4ee94afe88a9L;
                    int reportHigh = (int) (reportKey >>> 32);
                    int reportMiddle = (int) (reportKey << 32 >>> 48);
                    int reportLow = (int) (reportKey << 48 >>> 48);
                    ((Logger) ReflectionBridge.field(487526884174301522L, errorKey).get(null)).error(error);
                    boolean flag = FeatureFlags.isActive();
                    String errorMessage = error.getMessage();
                    boolean isExpected = error instanceof ActivationResult;

                    if (flag) {
                        if (isExpected) {
                            ActivationResult result = (ActivationResult) error;
                            Object[] detailsArgs = ReflectionBridge.args(detailsHigh, (short) detailsMiddle, (short) detailsLow);
                            Method detailsMethod = ReflectionBridge.method(305081229379386519L, errorKey);
                            String details;
                            try {
                                details = (String) detailsMethod.invoke(result, detailsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!StringUtil.isEmpty(details)) {
                                Object[] messageArgs = ReflectionBridge.args(detailsHigh, (short) detailsMiddle, (short) detailsLow);
                                Method messageMethod = ReflectionBridge.method(305081229379386519L, errorKey);
                                try {
                                    errorMessage = (String) messageMethod.invoke(result, messageArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        isExpected = error instanceof RemoteException;
                    }

                    FusEventGroup group;
                    if (isExpected) {
                        group = (FusEventGroup) ReflectionBridge.field(487126096111150946L, errorKey).get(null);
                    } else {
                        group = (FusEventGroup) ReflectionBridge.field(488505660108935653L, errorKey).get(null);
                    }

                    Object[] reportArgs = ReflectionBridge.args(reportHigh, (short) reportMiddle, errorMessage, (short) reportLow, group);
                    Method reportMethod = ReflectionBridge.method(487794109575485444L, errorKey);
                    try {
                        reportMethod.invoke(this, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    after.run();
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }, (short) keyLow);
            Method runMethod = ReflectionBridge.method(8968647984306017506L, key);
            try {
                runMethod.invoke(null, taskArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void openSessionPage(int keyHigh, short keyMiddle, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long environmentKey = key ^ 0x22b82482fcf1L;
            long serverKey = key ^ 0x4189e5db215eL;
            long numberKey = key ^ 0x1d7a1754d07fL;
            int numberHigh = (int) (numberKey >>> 32);
            int numberMiddle = (int) (numberKey << 32 >>> 48);
            int numberLow = (int) (numberKey << 48 >>> 48);
            long stateKey = key ^ 0x79769805e389L;
            long tokenKey = key ^ 0x4199b4687b0bL;
            long settingsKey = key ^ 0x6e1dfcebe11dL;
            long nameKey = key ^ 0x2103f68e05d6L;
            long builderKey = key ^ 0x1b66db57fef8L;
            long urlsKey = key ^ 0x54ed026de728L;
            long urlKey = key ^ 0x7a86c536e515L;
            boolean skipChecks = FeatureFlags.isEnabled();
            Object[] environmentArgs = ReflectionBridge.args(environmentKey);
            Method environmentMethod = ReflectionBridge.method(-5599874428112630768L, key);
            RemoteEnvironment environment;
            try {
                environment = (RemoteEnvironment) environmentMethod.invoke(null, environmentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] serverArgs = ReflectionBridge.args(serverKey);
            Method serverMethod = ReflectionBridge.method(-5548915815428297293L, key);
            Object server;
            try {
                server = serverMethod.invoke(environment, serverArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] numberArgs = ReflectionBridge.args(numberHigh, (short) numberMiddle, (short) numberLow);
            Method numberMethod = ReflectionBridge.method(-5569885921323551337L, key);
            int number;
            try {
                number = (Integer) numberMethod.invoke(server, numberArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String numberText = Integer.toString(number);
            Object stateHolder = ReflectionBridge.field(-5718191107823544022L, key).get(this);
            Object[] stateArgs = ReflectionBridge.args(stateKey);
            Method stateMethod = ReflectionBridge.method(-5599341266303374619L, key);
            SessionState state;
            try {
                state = (SessionState) stateMethod.invoke(stateHolder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String token;
            if (!skipChecks && state == null) {
                token = null;
            } else {
                Object[] tokenArgs = ReflectionBridge.args(tokenKey);
                Method tokenMethod = ReflectionBridge.method(-5569996554281684836L, key);
                try {
                    token = (String) tokenMethod.invoke(state, tokenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object settingsHolder = ReflectionBridge.field(-5718096195472830191L, key).get(this);
            Object[] settingsArgs = ReflectionBridge.args(settingsKey);
            Method settingsMethod = ReflectionBridge.method(-5594756709495374899L, key);
            Object settings;
            try {
                settings = settingsMethod.invoke(settingsHolder, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nameArgs = ReflectionBridge.args(nameKey);
            Method nameMethod = ReflectionBridge.method(-5659200376965566659L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(settings, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] builderArgs = ReflectionBridge.args(builderKey);
            Method builderMethod = ReflectionBridge.method(-5599839421087118676L, key);
            Object builderSource;
            try {
                builderSource = builderMethod.invoke(environment, builderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlsArgs = ReflectionBridge.args(urlsKey);
            Method urlsMethod = ReflectionBridge.method(-5599720699880041940L, key);
            Object urls;
            try {
                urls = urlsMethod.invoke(builderSource, urlsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlArgs = ReflectionBridge.args(token, numberText, urlKey, name);
            Method urlMethod = ReflectionBridge.method(-5572031410325005839L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(urls, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!skipChecks && url == null) {
                return;
            }
            BrowserUtil.browse(url);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void editHttpSettings(long key, JComponent component) {
        try {
            long eventKey = key ^ 0x25ed9b07285fL;
            Object eventLogger = ReflectionBridge.field(-4936049214171211477L, key).get(this);
            Object[] eventArgs = ReflectionBridge.args(ReflectionBridge.field(-4936223918932512576L, key).get(null), eventKey);
            Method logEvent = ReflectionBridge.method(-4936448771260314761L, key);
            try {
                logEvent.invoke(eventLogger, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HttpConfigurable.editConfigurable(component);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void notifyWith(Consumer consumer, long key) {
        try {
            Object target = ReflectionBridge.field(-8801703551934113437L, key).get(this);
            Object[] consumerArgs = ReflectionBridge.args(consumer);
            Method addMethod = ReflectionBridge.method(-8706361169453641830L, key);
            try {
                addMethod.invoke(target, consumerArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private SessionPair createSession(long key) throws ActivationResult {
        try {
            long cardKey = key ^ 0x240ce73b2736L;
            long componentKey = key ^ 0x27c373c7b7e4L;
            long messageKey = key ^ 0x63063717d4cdL;
            long errorKey = key ^ 0x1e53b9c939e8L;
            long settingsKey = key ^ 0x5f025bca2c8eL;
            long contextKey = key ^ 0x656011b958ccL;
            int contextHigh = (int) (contextKey >>> 32);
            int contextMiddle = (int) (contextKey << 32 >>> 48);
            int contextLow = (int) (contextKey << 48 >>> 48);
            long attachKey = key ^ 0x6c8d87c28f07L;
            int attachHigh = (int) (attachKey >>> 32);
            int attachMiddle = (int) (attachKey << 32 >>> 48);
            int attachLow = (int) (attachKey << 48 >>> 48);
            long serviceKey = key ^ 0x2ea2ccb303aL;
            long clientKey = key ^ 0x1f5c30a1012fL;
            long connectKey = key ^ 0x55d21488865cL;
            long startKey = key ^ 0x1077f5c756b8L;
            boolean isLoggedIn = FeatureFlags.isEnabled();

            if (!isLoggedIn) {
                Object cardHolder = ReflectionBridge.field(9022412999338859650L, key).get(this);
                Object[] cardArgs = ReflectionBridge.args(cardKey);
                Method cardMethod = ReflectionBridge.method(9160774090324145439L, key);
                CardType cardType;
                try {
                    cardType = (CardType) cardMethod.invoke(cardHolder, cardArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (cardType == (CardType) ReflectionBridge.field(9220903067231021985L, key).get(null)) {
                    Object[] componentArgs = ReflectionBridge.args(ReflectionBridge.field(9022916105378763961L, key).get(this),
                            componentKey);
                    Method componentMethod = ReflectionBridge.method(9022527389291335924L, key);
                    BackendSessionComponent backend;
                    try {
                        backend = (BackendSessionComponent) componentMethod.invoke(null, componentArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (backend == null) {
                        Object[] messageArgs = ReflectionBridge.args(messageKey,
                                decodeString(-985384260 - -16220, 985384260 + 10084, (int) key), new Object[0]);
                        Method messageMethod = ReflectionBridge.method(9208963604654506615L, key);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw new RemoteException(message, errorKey);
                    }
                    Object settingsHolder = ReflectionBridge.field(9022412999338859650L, key).get(this);
                    Object[] settingsArgs = ReflectionBridge.args(settingsKey);
                    Method settingsMethod = ReflectionBridge.method(9207714396873864798L, key);
                    ConnectionSettings settings;
                    try {
                        settings = (ConnectionSettings) settingsMethod.invoke(settingsHolder, settingsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    SessionStoreDataService dataService = (SessionStoreDataService) ReflectionBridge.field(9160680614819291296L, key)
                            .get(null);
                    Object[] listArgs = ReflectionBridge.noArgs();
                    Method listMethod = ReflectionBridge.method(9161291930300568936L, key);
                    List list;
                    try {
                        list = (List) listMethod.invoke(null, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] attachArgs = ReflectionBridge.args(attachHigh, (short) attachMiddle,
                            new ActionContext(settings, dataService, list, contextHigh, (short) contextMiddle, (short) contextLow),
                            (short) attachLow);
                    Method attachMethod = ReflectionBridge.method(9167626928594181142L, key);
                    try {
                        attachMethod.invoke(backend, attachArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] serviceArgs = ReflectionBridge.args(serviceKey);
                    Method serviceMethod = ReflectionBridge.method(9160924334325002990L, key);
                    BackendService service;
                    try {
                        service = (BackendService) serviceMethod.invoke(backend, serviceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new SessionPair(backend, service);
                }
            }

            Object[] clientArgs = ReflectionBridge.args(clientKey, ReflectionBridge.field(9022916105378763961L, key).get(this));
            Method clientMethod = ReflectionBridge.method(9022579967480110045L, key);
            ClientSessionComponent client;
            try {
                client = (ClientSessionComponent) clientMethod.invoke(null, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (!isLoggedIn) {
                if (client == null) {
                    Object[] messageArgs = ReflectionBridge.args(messageKey,
                            decodeString(-985384260 - -16223, -985384260 - -11921, (int) key), new Object[0]);
                    Method messageMethod = ReflectionBridge.method(9208963604654506615L, key);
                    String message;
                    try {
                        message = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    throw new RemoteException(message, errorKey);
                }
                Object[] connectArgs = ReflectionBridge.args(connectKey);
                Method connectMethod = ReflectionBridge.method(9168381619537972257L, key);
                Object endpoint;
                try {
                    endpoint = connectMethod.invoke(client, connectArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] startArgs = ReflectionBridge.args(endpoint, startKey);
                Method startMethod = ReflectionBridge.method(9164330711337509718L, key);
                try {
                    startMethod.invoke(client, startArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object[] timeArgs = ReflectionBridge.noArgs();
            Method timeMethod = ReflectionBridge.method(9160650450139585707L, key);
            Object timeService;
            try {
                timeService = timeMethod.invoke(client, timeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new SessionPair(client, (TimeService) timeService);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void notifyListeners(int keyHigh, short keyMiddle, String message, short keyLow, FusEventGroup eventGroup) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long eventKey = key ^ 0x3685e2d686aL;
            Object eventLogger = ReflectionBridge.field(-8184255441825256385L, key).get(this);
            Object[] eventArgs = ReflectionBridge.args(eventGroup, eventKey);
            Method logEvent = ReflectionBridge.method(-8184935258890922751L, key);
            try {
                logEvent.invoke(eventLogger, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((List) ReflectionBridge.field(-8183259998108495146L, key).get(this))
                    .forEach((Consumer<Consumer>) listener -> {
                try {
                    long listenerKey = 26650646880067L;
                    Object[] listenerArgs = ReflectionBridge.args(message);
                    Method accept = ReflectionBridge.method(2218796343322465249L, listenerKey);
                    try {
                        accept.invoke(listener, listenerArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static BackendSessionComponent findPrimaryComponent(ClientContext clientContext, long key) {
        try {
            long scopeKey = key ^ 0x6faa4ce399feL;
            long componentsKey = key ^ 0x6b9e01551684L;
            Object[] scopeArgs = ReflectionBridge.args(scopeKey);
            Method scopeMethod = ReflectionBridge.method(-4018281705081450350L, key);
            Object scope;
            try {
                scope = scopeMethod.invoke(clientContext, scopeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentsArgs = ReflectionBridge.args(scope, componentsKey);
            Method componentsMethod = ReflectionBridge.method(-4029324929600647633L, key);
            Object components;
            try {
                components = componentsMethod.invoke(clientContext, componentsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectionBridge.noArgs();
            Method streamMethod = ReflectionBridge.method(-3792928501295339679L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(components, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectionBridge.args((Predicate<SessionComponent>) component -> component instanceof BackendSessionComponent);
            Method filterMethod = ReflectionBridge.method(-3793048832026130383L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionBridge.args((Function<SessionComponent, BackendSessionComponent>) component -> (BackendSessionComponent) component);
            Method mapMethod = ReflectionBridge.method(-3800649746055040047L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] findArgs = ReflectionBridge.noArgs();
            Method findMethod = ReflectionBridge.method(-3831631612193763794L, key);
            Object found;
            try {
                found = findMethod.invoke(mapped, findArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] orElseArgs = ReflectionBridge.args(null);
            Method orElseMethod = ReflectionBridge.method(-3871960194274399888L, key);
            Object result;
            try {
                result = orElseMethod.invoke(found, orElseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (BackendSessionComponent) result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static ClientSessionComponent findSecondaryComponent(long key, ClientContext clientContext) {
        try {
            long scopeKey = key ^ 0x57350f852f35L;
            long componentsKey = key ^ 0x53014233a04fL;
            Object[] scopeArgs = ReflectionBridge.args(scopeKey);
            Method scopeMethod = ReflectionBridge.method(9148792762195109465L, key);
            Object scope;
            try {
                scope = scopeMethod.invoke(clientContext, scopeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentsArgs = ReflectionBridge.args(scope, componentsKey);
            Method componentsMethod = ReflectionBridge.method(9142253145863338212L, key);
            Object components;
            try {
                components = componentsMethod.invoke(clientContext, componentsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectionBridge.noArgs();
            Method streamMethod = ReflectionBridge.method(9049973559735128490L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(components, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectionBridge.args((Predicate<SessionComponent>) component -> component instanceof ClientSessionComponent);
            Method filterMethod = ReflectionBridge.method(9049801689329696506L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionBridge.args((Function<SessionComponent, ClientSessionComponent>) component -> (ClientSessionComponent) component);
            Method mapMethod = ReflectionBridge.method(9046141405685302554L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] findArgs = ReflectionBridge.noArgs();
            Method findMethod = ReflectionBridge.method(8942028753478760677L, key);
            Object found;
            try {
                found = findMethod.invoke(mapped, findArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] orElseArgs = ReflectionBridge.args(null);
            Method orElseMethod = ReflectionBridge.method(8975445532888850363L, key);
            Object result;
            try {
                result = orElseMethod.invoke(found, orElseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ClientSessionComponent) result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void runOnBackground(Callable callback, Consumer resolve, int keyHigh, short keyMiddle, Consumer reject, short keyLow) {
        try {
            long keyGen = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Application app = ApplicationManager.getApplication();
            Object[] vars = ReflectionBridge.args((Runnable) () -> {
                try {
                    long seedKey = 26671797558399L;
                    try {
                        Object[] callArgs = ReflectionBridge.noArgs();
                        Method callMethod = ReflectionBridge.method(-2314359353832410067L, seedKey);
                        Object finishedItem;
                        try {
                            finishedItem = callMethod.invoke(callback, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // deliver the result on the UI thread
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long resolveKey = 31524211316781L;
                                Object[] resolveArgs = ReflectionBridge.args(finishedItem);
                                Method resolveFunction = ReflectionBridge.method(-2763878584852015985L, resolveKey);
                                try {
                                    resolveFunction.invoke(resolve, resolveArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        });
                    } catch (Exception error) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long rejectKey = 19529282604660L;
                                Object[] rejectArgs = ReflectionBridge.args(error);
                                Method rejectFunction = ReflectionBridge.method(-3459408300073876778L, rejectKey);
                                try {
                                    rejectFunction.invoke(reject, rejectArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        });
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            Method submitFunction = ReflectionBridge.method(-2493791514833161327L, keyGen);
            try {
                submitFunction.invoke(app, vars);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    private static Exception passThrough(Exception exception) {
        return exception;
    }

    // Decrypts the string selected by the keys once and caches it.
    private static String decodeString(int offset, int y, int z) {
        int index = (offset ^ z ^ 0x4B2) & 0xFFFF;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int offsetFirst;
            switch (chars[0] & 0xFF) {
                case 0x000000FE: offsetFirst = 186; break;
                case 0x000000FD: offsetFirst = 53; break;
                case 0x000000FC: offsetFirst = 95; break;
                case 0x000000FB: offsetFirst = 172; break;
                case 0x000000FA: offsetFirst = 141; break;
                case 0x000000F9: offsetFirst = 223; break;
                case 0x000000F8: offsetFirst = 216; break;
                case 0x000000F7: offsetFirst = 189; break;
                case 0x000000F6: offsetFirst = 179; break;
                case 0x000000F5: offsetFirst = 227; break;
                case 0x000000F4: offsetFirst = 197; break;
                case 0x000000F3: offsetFirst = 29; break;
                case 0x000000F2: offsetFirst = 51; break;
                case 0x000000F1: offsetFirst = 100; break;
                case 0x000000F0: offsetFirst = 123; break;
                case 0x000000EF: offsetFirst = 178; break;
                case 0x000000EE: offsetFirst = 105; break;
                case 0x000000ED: offsetFirst = 74; break;
                case 0x000000EC: offsetFirst = 16; break;
                case 0x000000EB: offsetFirst = 65; break;
                case 0x000000EA: offsetFirst = 92; break;
                case 0x000000E9: offsetFirst = 214; break;
                case 0x000000E8: offsetFirst = 43; break;
                case 0x000000E7: offsetFirst = 50; break;
                case 0x000000E6: offsetFirst = 128; break;
                case 0x000000E5: offsetFirst = 211; break;
                case 0x000000E4: offsetFirst = 57; break;
                case 0x000000E3: offsetFirst = 41; break;
                case 0x000000E2: offsetFirst = 135; break;
                case 0x000000E1: offsetFirst = 33; break;
                case 0x000000E0: offsetFirst = 213; break;
                case 0x000000DF: offsetFirst = 202; break;
                case 0x000000DE: offsetFirst = 124; break;
                case 0x000000DD: offsetFirst = 1; break;
                case 0x000000DC: offsetFirst = 22; break;
                case 0x000000DB: offsetFirst = 144; break;
                case 0x000000DA: offsetFirst = 175; break;
                case 0x000000D9: offsetFirst = 246; break;
                case 0x000000D8: offsetFirst = 109; break;
                case 0x000000D7: offsetFirst = 251; break;
                case 0x000000D6: offsetFirst = 87; break;
                case 0x000000D5: offsetFirst = 205; break;
                case 0x000000D4: offsetFirst = 5; break;
                case 0x000000D3: offsetFirst = 114; break;
                case 0x000000D2: offsetFirst = 162; break;
                case 0x000000D1: offsetFirst = 173; break;
                case 0x000000D0: offsetFirst = 191; break;
                case 0x000000CF: offsetFirst = 184; break;
                case 0x000000CE: offsetFirst = 245; break;
                case 0x000000CD: offsetFirst = 188; break;
                case 0x000000CC: offsetFirst = 93; break;
                case 0x000000CB: offsetFirst = 15; break;
                case 0x000000CA: offsetFirst = 76; break;
                case 0x000000C9: offsetFirst = 119; break;
                case 0x000000C8: offsetFirst = 224; break;
                case 0x000000C7: offsetFirst = 234; break;
                case 0x000000C6: offsetFirst = 201; break;
                case 0x000000C5: offsetFirst = 27; break;
                case 0x000000C4: offsetFirst = 126; break;
                case 0x000000C3: offsetFirst = 112; break;
                case 0x000000C2: offsetFirst = 220; break;
                case 0x000000C1: offsetFirst = 90; break;
                case 0x000000C0: offsetFirst = 75; break;
                case 0x000000BF: offsetFirst = 117; break;
                case 0x000000BE: offsetFirst = 157; break;
                case 0x000000BD: offsetFirst = 142; break;
                case 0x000000BC: offsetFirst = 104; break;
                case 0x000000BB: offsetFirst = 64; break;
                case 0x000000BA: offsetFirst = 250; break;
                case 0x000000B9: offsetFirst = 59; break;
                case 0x000000B8: offsetFirst = 219; break;
                case 0x000000B7: offsetFirst = 240; break;
                case 0x000000B6: offsetFirst = 145; break;
                case 0x000000B5: offsetFirst = 132; break;
                case 0x000000B4: offsetFirst = 45; break;
                case 0x000000B3: offsetFirst = 107; break;
                case 0x000000B2: offsetFirst = 241; break;
                case 0x000000B1: offsetFirst = 19; break;
                case 0x000000B0: offsetFirst = 180; break;
                case 0x000000AF: offsetFirst = 56; break;
                case 0x000000AE: offsetFirst = 252; break;
                case 0x000000AD: offsetFirst = 200; break;
                case 0x000000AC: offsetFirst = 131; break;
                case 0x000000AB: offsetFirst = 62; break;
                case 0x000000AA: offsetFirst = 228; break;
                case 0x000000A9: offsetFirst = 155; break;
                case 0x000000A8: offsetFirst = 143; break;
                case 0x000000A7: offsetFirst = 89; break;
                case 0x000000A6: offsetFirst = 63; break;
                case 0x000000A5: offsetFirst = 190; break;
                case 0x000000A4: offsetFirst = 10; break;
                case 0x000000A3: offsetFirst = 170; break;
                case 0x000000A2: offsetFirst = 196; break;
                case 0x000000A1: offsetFirst = 221; break;
                case 0x000000A0: offsetFirst = 68; break;
                case 0x0000009F: offsetFirst = 185; break;
                case 0x0000009E: offsetFirst = 244; break;
                case 0x0000009D: offsetFirst = 101; break;
                case 0x0000009C: offsetFirst = 218; break;
                case 0x0000009B: offsetFirst = 31; break;
                case 0x0000009A: offsetFirst = 236; break;
                case 0x00000099: offsetFirst = 85; break;
                case 0x00000098: offsetFirst = 88; break;
                case 0x00000097: offsetFirst = 171; break;
                case 0x00000096: offsetFirst = 54; break;
                case 0x00000095: offsetFirst = 169; break;
                case 0x00000094: offsetFirst = 38; break;
                case 0x00000093: offsetFirst = 78; break;
                case 0x00000092: offsetFirst = 86; break;
                case 0x00000091: offsetFirst = 40; break;
                case 0x00000090: offsetFirst = 127; break;
                case 0x0000008F: offsetFirst = 133; break;
                case 0x0000008E: offsetFirst = 146; break;
                case 0x0000008D: offsetFirst = 69; break;
                case 0x0000008C: offsetFirst = 21; break;
                case 0x0000008B: offsetFirst = 207; break;
                case 0x0000008A: offsetFirst = 36; break;
                case 0x00000089: offsetFirst = 55; break;
                case 0x00000088: offsetFirst = 67; break;
                case 0x00000087: offsetFirst = 28; break;
                case 0x00000086: offsetFirst = 8; break;
                case 0x00000085: offsetFirst = 32; break;
                case 0x00000084: offsetFirst = 23; break;
                case 0x00000083: offsetFirst = 161; break;
                case 0x00000082: offsetFirst = 136; break;
                case 0x00000081: offsetFirst = 231; break;
                case 0x00000080: offsetFirst = 72; break;
                case 0x0000007F: offsetFirst = 70; break;
                case 0x0000007E: offsetFirst = 176; break;
                case 0x0000007D: offsetFirst = 94; break;
                case 0x0000007C: offsetFirst = 130; break;
                case 0x0000007B: offsetFirst = 111; break;
                case 0x0000007A: offsetFirst = 164; break;
                case 0x00000079: offsetFirst = 212; break;
                case 0x00000078: offsetFirst = 247; break;
                case 0x00000077: offsetFirst = 66; break;
                case 0x00000076: offsetFirst = 14; break;
                case 0x00000075: offsetFirst = 254; break;
                case 0x00000074: offsetFirst = 160; break;
                case 0x00000073: offsetFirst = 248; break;
                case 0x00000072: offsetFirst = 110; break;
                case 0x00000071: offsetFirst = 148; break;
                case 0x00000070: offsetFirst = 195; break;
                case 0x0000006F: offsetFirst = 52; break;
                case 0x0000006E: offsetFirst = 204; break;
                case 0x0000006D: offsetFirst = 193; break;
                case 0x0000006C: offsetFirst = 208; break;
                case 0x0000006B: offsetFirst = 2; break;
                case 0x0000006A: offsetFirst = 82; break;
                case 0x00000069: offsetFirst = 3; break;
                case 0x00000068: offsetFirst = 194; break;
                case 0x00000067: offsetFirst = 206; break;
                case 0x00000066: offsetFirst = 106; break;
                case 0x00000065: offsetFirst = 147; break;
                case 0x00000064: offsetFirst = 11; break;
                case 0x00000063: offsetFirst = 80; break;
                case 0x00000062: offsetFirst = 232; break;
                case 0x00000061: offsetFirst = 49; break;
                case 0x00000060: offsetFirst = 99; break;
                case 0x0000005F: offsetFirst = 103; break;
                case 0x0000005E: offsetFirst = 35; break;
                case 0x0000005D: offsetFirst = 120; break;
                case 0x0000005C: offsetFirst = 39; break;
                case 0x0000005B: offsetFirst = 58; break;
                case 0x0000005A: offsetFirst = 4; break;
                case 0x00000059: offsetFirst = 34; break;
                case 0x00000058: offsetFirst = 118; break;
                case 0x00000057: offsetFirst = 42; break;
                case 0x00000056: offsetFirst = 156; break;
                case 0x00000055: offsetFirst = 125; break;
                case 0x00000054: offsetFirst = 129; break;
                case 0x00000053: offsetFirst = 182; break;
                case 0x00000052: offsetFirst = 210; break;
                case 0x00000051: offsetFirst = 140; break;
                case 0x00000050: offsetFirst = 24; break;
                case 0x0000004F: offsetFirst = 137; break;
                case 0x0000004E: offsetFirst = 79; break;
                case 0x0000004D: offsetFirst = 217; break;
                case 0x0000004C: offsetFirst = 12; break;
                case 0x0000004B: offsetFirst = 238; break;
                case 0x0000004A: offsetFirst = 134; break;
                case 0x00000049: offsetFirst = 183; break;
                case 0x00000048: offsetFirst = 237; break;
                case 0x00000047: offsetFirst = 81; break;
                case 0x00000046: offsetFirst = 9; break;
                case 0x00000045: offsetFirst = 115; break;
                case 0x00000044: offsetFirst = 17; break;
                case 0x00000043: offsetFirst = 198; break;
                case 0x00000042: offsetFirst = 159; break;
                case 0x00000041: offsetFirst = 209; break;
                case 0x00000040: offsetFirst = 151; break;
                case 0x0000003F: offsetFirst = 249; break;
                case 0x0000003E: offsetFirst = 96; break;
                case 0x0000003D: offsetFirst = 253; break;
                case 0x0000003C: offsetFirst = 154; break;
                case 0x0000003B: offsetFirst = 215; break;
                case 0x0000003A: offsetFirst = 235; break;
                case 0x00000039: offsetFirst = 177; break;
                case 0x00000038: offsetFirst = 26; break;
                case 0x00000037: offsetFirst = 229; break;
                case 0x00000036: offsetFirst = 152; break;
                case 0x00000035: offsetFirst = 167; break;
                case 0x00000034: offsetFirst = 230; break;
                case 0x00000033: offsetFirst = 174; break;
                case 0x00000032: offsetFirst = 116; break;
                case 0x00000031: offsetFirst = 7; break;
                case 0x00000030: offsetFirst = 187; break;
                case 0x0000002F: offsetFirst = 20; break;
                case 0x0000002E: offsetFirst = 61; break;
                case 0x0000002D: offsetFirst = 165; break;
                case 0x0000002C: offsetFirst = 225; break;
                case 0x0000002B: offsetFirst = 25; break;
                case 0x0000002A: offsetFirst = 192; break;
                case 0x00000029: offsetFirst = 242; break;
                case 0x00000028: offsetFirst = 71; break;
                case 0x00000027: offsetFirst = 233; break;
                case 0x00000026: offsetFirst = 158; break;
                case 0x00000025: offsetFirst = 77; break;
                case 0x00000024: offsetFirst = 83; break;
                case 0x00000023: offsetFirst = 18; break;
                case 0x00000022: offsetFirst = 166; break;
                case 0x00000021: offsetFirst = 121; break;
                case 0x00000020: offsetFirst = 47; break;
                case 0x0000001F: offsetFirst = 48; break;
                case 0x0000001E: offsetFirst = 102; break;
                case 0x0000001D: offsetFirst = 108; break;
                case 0x0000001C: offsetFirst = 138; break;
                case 0x0000001B: offsetFirst = 0; break;
                case 0x0000001A: offsetFirst = 37; break;
                case 0x00000019: offsetFirst = 6; break;
                case 0x00000018: offsetFirst = 203; break;
                case 0x00000017: offsetFirst = 97; break;
                case 0x00000016: offsetFirst = 153; break;
                case 0x00000015: offsetFirst = 255; break;
                case 0x00000014: offsetFirst = 239; break;
                case 0x00000013: offsetFirst = 91; break;
                case 0x00000012: offsetFirst = 139; break;
                case 0x00000011: offsetFirst = 113; break;
                case 0x00000010: offsetFirst = 122; break;
                case 0x0000000F: offsetFirst = 84; break;
                case 0x0000000E: offsetFirst = 163; break;
                case 0x0000000D: offsetFirst = 199; break;
                case 0x0000000C: offsetFirst = 243; break;
                case 0x0000000B: offsetFirst = 222; break;
                case 0x0000000A: offsetFirst = 98; break;
                case 0x00000009: offsetFirst = 60; break;
                case 0x00000008: offsetFirst = 168; break;
                case 0x00000007: offsetFirst = 30; break;
                case 0x00000006: offsetFirst = 46; break;
                case 0x00000005: offsetFirst = 13; break;
                case 0x00000004: offsetFirst = 149; break;
                case 0x00000003: offsetFirst = 73; break;
                case 0x00000002: offsetFirst = 150; break;
                case 0x00000001: offsetFirst = 226; break;
                case 0x00000000: offsetFirst = 181; break;
                default: offsetFirst = 44; break;
            }
            int actualOffset = offsetFirst;
            int j;
            int s = ((j = (y ^ z)) & 0xFF) - actualOffset;
            if (s < 0) s += 256;
            int t = ((j & 0xFFFF) >>> 8) - actualOffset;
            if (t < 0) t += 256;
            for (int k = 0; k < chars.length; k++) {
                if (!((k % 2) == 0)) {
                    chars[k] = (char) (chars[k] ^ t);
                    t = ((chars[k] ^ ((t >>> 3) | (t << 5))) & 0xFF);
                } else {
                    chars[k] = (char) (chars[k] ^ s);
                    s = ((chars[k] ^ ((s >>> 3) | (s << 5))) & 0xFF);
                }
            }
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
