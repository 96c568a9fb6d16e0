package com.intellij.ide.remote2;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.Channel2;
import com.intellij.ide.remote.ClientSession2;
import com.intellij.ide.client.session.Dispatcher;
import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.remote.SessionEvent;
import com.intellij.ide.dialogs.ActivationCallback;
import com.intellij.ide.dialogs.MessageBundle;
import com.intellij.ide.license.ClientIdentity;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

public class RemoteSessionFacade extends RemoteSessionBase {
  public static final Key<String> DATA_KEY;
  private ProjectLifecycle sessionLocator;
  private Channel2 sessionHandle;
  private MessageBundle sessionHandler;
  private final ConcurrentMap<String, RemoteValue> cache;

  public RemoteSessionFacade() {
    super();
    long keyBase = 120344470292162L;
    long productKey = keyBase ^ 0x3d7ce5aceff2L;
    long locatorKey = keyBase ^ 0x118380592215L;
    long channelKey = keyBase ^ 0x96294f1b55cL;
    long versionKey = keyBase ^ 0x2c4b6a72ad12L;
    int versionHigh = (int) (versionKey >>> 32);
    int versionMid = (int) (versionKey << 32 >>> 48);
    int versionLow = (int) (versionKey << 48 >>> 48);
    long identityKey = keyBase ^ 0x55338bd797beL;
    int identityHigh = (int) (identityKey >>> 32);
    int identityMid = (int) (identityKey << 32 >>> 48);
    int identityLow = (int) (identityKey << 48 >>> 48);
    long handlerKey = keyBase ^ 0x13b3f6b0b894L;
    try {
      boolean active = RemoteValue.isActive();
      this.cache = new ConcurrentHashMap<>();
      SessionRegistry registry = new SessionRegistry();
      ReflectionBridge.field(515676805650884034L, keyBase).set(null, registry);
      Object[] productArgs = ReflectionBridge.args(productKey,
        ApplicationNamesInfo.getInstance().getLowercaseProductName());
      Method contextLookup = ReflectionBridge.method(350423220881698442L, keyBase);
      ActionContext ideInfo;
      try {
        ideInfo = (ActionContext) contextLookup.invoke(null, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!active) {
        return;
      }
      if (ideInfo == null) {
        // no context for this product: use the one held in a static field
        ideInfo = (ActionContext) ReflectionBridge.field(350323618359727647L, keyBase).get(null);
      }
      this.sessionLocator = new SessionLocator(ideInfo, locatorKey);
      this.sessionHandle = new Channel2(channelKey, ideInfo);
      Object[] versionArgs = ReflectionBridge.args(versionHigh, (short) versionMid, (short) versionLow);
      Method versionMethod = ReflectionBridge.method(523754527532146084L, keyBase);
      String ideVersion;
      try {
        ideVersion = (String) versionMethod.invoke(ideInfo, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.sessionHandler = new MessageBundle(handlerKey, new ClientIdentity(
        identityHigh,
        (short) identityMid,
        (short) identityLow,
        ideVersion
      ));
      ReflectionBridge.field(512711523224008424L, keyBase).setBoolean(this, true);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static synchronized RemoteSessionFacade getInstance(long messageId) {
    try {
      long existsKey = messageId ^ 0x40029af2a91fL;
      long lookupKey = messageId ^ 0x16e3e77d6f3bL;
      long registerKey = messageId ^ 0x492d783ac520L;
      int registerHigh = (int) (registerKey >>> 32);
      int registerMid = (int) (registerKey << 32 >>> 48);
      int registerLow = (int) (registerKey << 48 >>> 48);
      boolean active = RemoteValue.isActive();
      RemoteSessionBase instance;
      Object[] existsArgs = ReflectionBridge.args(existsKey);
      Method existsMethod = ReflectionBridge.method(2515665541374978670L, messageId);
      boolean exists;
      try {
        exists = (Boolean) existsMethod.invoke(null, existsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (exists) {
        Object[] lookupArgs = ReflectionBridge.args(lookupKey);
        Method lookupMethod = ReflectionBridge.method(2414786724169392090L, messageId);
        try {
          instance = (RemoteSessionBase) lookupMethod.invoke(null, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] registerArgs = ReflectionBridge.args(registerHigh, (short) registerMid,
          new RemoteSessionFacade(), (short) registerLow);
        Method registerMethod = ReflectionBridge.method(2515610693848260072L, messageId);
        try {
          instance = (RemoteSessionBase) registerMethod.invoke(null, registerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (active && !(instance instanceof RemoteSessionFacade)) {
        return null;
      }

      return (RemoteSessionFacade) instance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public RemoteValue invokeWithFunction(String authToken, Function request, long connection) {
    try {
      Object target = ReflectionBridge.field(7256797970227066064L, connection).get(this);
      Object[] callArgs = ReflectionBridge.args(authToken, request);
      Method method = ReflectionBridge.method(7244101806017836804L, connection);
      Object result;
      try {
        result = method.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (RemoteValue) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public RemoteValue lookupString(long id, String clientName) {
    try {
      Object target = ReflectionBridge.field(-5186070710207043486L, id).get(this);
      Object[] callArgs = ReflectionBridge.args(clientName);
      Method method = ReflectionBridge.method(-5171730868343282460L, id);
      Object result;
      try {
        result = method.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (RemoteValue) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public RemoteValue resolveString(long host, String filename) {
    try {
      long launchKey = host ^ 0xf7386478ac7L;
      int launchHigh = (int) (launchKey >>> 32);
      int launchMid = (int) (launchKey << 32 >>> 48);
      int launchLow = (int) (launchKey << 48 >>> 48);
      boolean active = RemoteValue.isActive();
      Object target = ReflectionBridge.field(-8792074664849304167L, host).get(this);
      Object[] callArgs = ReflectionBridge.args(filename);
      Method method = ReflectionBridge.method(-8808576510488386156L, host);
      Object result;
      try {
        result = method.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteValue value = (RemoteValue) result;
      if (!active) {
        return value;
      }
      if (value == null) {
        return value;
      }

      Object[] launchArgs = ReflectionBridge.args(launchHigh, (short) launchMid, (short) launchLow);
      Method launchMethod = ReflectionBridge.method(-8808509956010666830L, host);
      try {
        launchMethod.invoke(value, launchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return value;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public Iterable listItems(int caps, short cpuCount, short host) {
    try {
      // the three parts form the reflection key
      long key = (long) caps << 32 | (long) cpuCount << 48 >>> 32 | (long) host << 48 >>> 48;
      Object[] callArgs = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.method(3056667899773091872L, key);
      List val;
      try {
        val = (List) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (caps > 0 && val == null) {
        Object[] errorArgs = ReflectionBridge.args(0);
        Method errorMethod = ReflectionBridge.method(3024890599385409123L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return val;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isAvailable(long address) {
    try {
      boolean direct = RemoteValue.isDirect();
      Object target = ReflectionBridge.field(-4346118062262627382L, address).get(this);
      Object[] callArgs = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.method(-4354077437220140709L, address);
      boolean contains;
      try {
        contains = (Boolean) method.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!direct) {
        contains = !contains;
      }
      return contains;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void onEvent(@Nullable int offset, @Nullable short length, @Nullable String buf, @Nullable String erase, SessionEvent incoming, short outgoing) {
  }

  @Override
  public void registerListener(@NotNull Dispatcher commitText, long cursorBpm) {
    try {
      if (cursorBpm > 0L && commitText == null) {
        Object[] errorArgs = ReflectionBridge.args(1);
        Method errorMethod = ReflectionBridge.method(-3805305505561197399L, cursorBpm);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public ClientSession2 createHandler(long memory) {
    try {
      Object[] callArgs = ReflectionBridge.args(ReflectionBridge.field(5757112150815274360L, memory).get(this));
      Method method = ReflectionBridge.method(5757148475599776306L, memory);
      try {
        return (ClientSession2) method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private ClientSession2 newSessionWrapper(MessageBundle sessionHandler) {
    return new RemoteServiceProxy(this, sessionHandler);
  }

  @NotNull
  @Override
  public Channel2 findFirst(long host) {
    try {
      long channelKey = host ^ 0L;
      boolean active = RemoteValue.isActive();
      Object values = ReflectionBridge.field(4227301818812115663L, host).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method valuesMethod = ReflectionBridge.method(4227461180044026796L, host);
      Object collection;
      try {
        collection = valuesMethod.invoke(values, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(4173310002980736955L, host);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(collection, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current;
      found: {
        current = iterator;
        if (host >= 0L) {
          if (!active) {
            break found;
          }
          Object[] hasNextArgs = ReflectionBridge.noArgs();
          Method hasNextMethod = ReflectionBridge.method(4173675374615214844L, host);
          try {
            current = hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean hasNext = (Boolean) current;
        if (!hasNext) {
          // nothing registered: use the own channel
          Channel2 channel = (Channel2) ReflectionBridge.field(4226910873392998437L, host).get(this);
          if (host > 0L && channel == null) {
            Object[] errorArgs = ReflectionBridge.args(3);
            Method errorMethod = ReflectionBridge.method(4227401152592098611L, host);
            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return channel;
        }
        Object[] nextArgs = ReflectionBridge.noArgs();
        Method nextMethod = ReflectionBridge.method(4173178522685800644L, host);
        try {
          current = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      RemoteValue item = (RemoteValue) current;
      Object[] channelArgs = ReflectionBridge.args(channelKey);
      Method channelMethod = ReflectionBridge.method(4139002009777264638L, host);
      Channel2 channel;
      try {
        channel = (Channel2) channelMethod.invoke(item, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (host >= 0L && channel == null) {
        Object[] errorArgs = ReflectionBridge.args(2);
        Method errorMethod = ReflectionBridge.method(4227401152592098611L, host);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return channel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String describe(long sessionId) {
    try {
      long backendKey = sessionId ^ 0x72bac6f9c5b8L;
      long hostsKey = sessionId ^ 0xa2763abb332L;
      long nameKey = sessionId ^ 0x6236ca52fc0aL;
      int nameHigh = (int) (nameKey >>> 32);
      int nameMid = (int) (nameKey << 32 >>> 48);
      int nameLow = (int) (nameKey << 48 >>> 48);
      Object[] backendArgs = ReflectionBridge.args(backendKey);
      Method backendMethod = ReflectionBridge.method(6180579415863974654L, sessionId);
      Object backend;
      try {
        backend = backendMethod.invoke(this, backendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostsArgs = ReflectionBridge.args(hostsKey);
      Method hostsMethod = ReflectionBridge.method(6203890226575785978L, sessionId);
      Object hosts;
      try {
        hosts = hostsMethod.invoke(backend, hostsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionBridge.args(nameHigh, (short) nameMid, (short) nameLow);
      Method nameMethod = ReflectionBridge.method(6223114361790926012L, sessionId);
      String name;
      try {
        name = (String) nameMethod.invoke(hosts, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return name + decodeString(1095220920 - 30100, -1095220920 - -(char) -24267, (int) sessionId);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  public ProjectLifecycle findLast(long stats) {
    try {
      long lifecycleKey = stats ^ 0L;
      boolean active = RemoteValue.isActive();
      Object values = ReflectionBridge.field(-8034634778178748390L, stats).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method valuesMethod = ReflectionBridge.method(-8034510598567392903L, stats);
      Object collection;
      try {
        collection = valuesMethod.invoke(values, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(-7836322792373951122L, stats);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(collection, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current;
      found: {
        current = iterator;
        if (stats > 0L) {
          if (!active) {
            break found;
          }
          Object[] hasNextArgs = ReflectionBridge.noArgs();
          Method hasNextMethod = ReflectionBridge.method(-7836680042209046487L, stats);
          try {
            current = hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean hasNext = (Boolean) current;
        if (!hasNext) {
          // nothing registered: use the own locator
          ProjectLifecycle lifecycle = (ProjectLifecycle) ReflectionBridge.field(-8035547562993891778L, stats).get(this);
          if (stats > 0L && lifecycle == null) {
            Object[] errorArgs = ReflectionBridge.args(5);
            Method errorMethod = ReflectionBridge.method(-8034452155923128346L, stats);
            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return lifecycle;
        }
        Object[] nextArgs = ReflectionBridge.noArgs();
        Method nextMethod = ReflectionBridge.method(-7836472911887422959L, stats);
        try {
          current = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      RemoteValue item = (RemoteValue) current;
      Object[] lifecycleArgs = ReflectionBridge.args(lifecycleKey);
      Method lifecycleMethod = ReflectionBridge.method(-7809228564133163795L, stats);
      ProjectLifecycle lifecycle;
      try {
        lifecycle = (ProjectLifecycle) lifecycleMethod.invoke(item, lifecycleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (stats > 0L && lifecycle == null) {
        Object[] errorArgs = ReflectionBridge.args(4);
        Method errorMethod = ReflectionBridge.method(-8034452155923128346L, stats);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return lifecycle;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  public Deferred collectAsync(long connection) {
    try {
      long asyncKey = connection ^ 0x52824a707280L;
      int asyncHigh = (int) (asyncKey >>> 32);
      int asyncMid = (int) (asyncKey << 32 >>> 48);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      Object[] asyncArgs = ReflectionBridge.args(asyncHigh, GlobalScope.INSTANCE, (short) asyncMid, (short) asyncLow,
        (Supplier<List>) () -> {
          try {
            long lambdaKey = 45613533772594L;
            long itemKey = lambdaKey ^ 0xa54adfd8e4eL;
            long awaitKey = lambdaKey ^ 0x372df727f51L;
            SmartList results = new SmartList();
            boolean direct = RemoteValue.isDirect();
            Object values = ReflectionBridge.field(4120590205091359050L, lambdaKey).get(this);
            Object[] valuesArgs = ReflectionBridge.noArgs();
            Method valuesMethod = ReflectionBridge.method(4120749564116541481L, lambdaKey);
            Object collection;
            try {
              collection = valuesMethod.invoke(values, valuesArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] iteratorArgs = ReflectionBridge.noArgs();
            Method iteratorMethod = ReflectionBridge.method(4210779034491309118L, lambdaKey);
            Iterator iterator;
            try {
              iterator = (Iterator) iteratorMethod.invoke(collection, iteratorArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            while (true) {
              Object[] hasNextArgs = ReflectionBridge.noArgs();
              Method hasNextMethod = ReflectionBridge.method(4210581758891538809L, lambdaKey);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = ReflectionBridge.noArgs();
              Method nextMethod = ReflectionBridge.method(4210647601726227265L, lambdaKey);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              RemoteValue item = (RemoteValue) next;
              Object[] itemArgs = ReflectionBridge.args(itemKey);
              Method itemMethod = ReflectionBridge.method(4242044568721707752L, lambdaKey);
              Deferred pending;
              try {
                pending = (Deferred) itemMethod.invoke(item, itemArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] awaitArgs = ReflectionBridge.args(awaitKey, pending);
              Method awaitMethod = ReflectionBridge.method(4122395245835288433L, lambdaKey);
              try {
                awaitMethod.invoke(null, awaitArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (direct) {
                return results;
              }
              Object[] addArgs = ReflectionBridge.args(pending.getCompleted());
              Method addMethod = ReflectionBridge.method(4205510686156108522L, lambdaKey);
              try {
                addMethod.invoke(results, addArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            return results;
          } catch (Throwable lambdaThrown) {
            throw rethrow(lambdaThrown);
          }
        });
      Method asyncMethod = ReflectionBridge.method(-5232140062005281103L, connection);
      Deferred deferred;
      try {
        deferred = (Deferred) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (connection >= 0L && deferred == null) {
        Object[] errorArgs = ReflectionBridge.args(6);
        Method errorMethod = ReflectionBridge.method(-5232735501165938440L, connection);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return deferred;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void scheduleCallback(long key, @NotNull Future future, @NotNull ActivationCallback activationCallback) {
    try {
      if (key <= 0L) {
        return;
      }
      if (activationCallback == null) {
        Object[] errorArgs = ReflectionBridge.args(7);
        Method errorMethod = ReflectionBridge.method(-8054254623996534880L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      SwingUtilities.invokeLater(new CallbackRunnable(future, activationCallback));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void throwFormatted(int type) {
    long key = 27559375833741L;
    boolean direct = RemoteValue.isDirect();
    String fmt;
    switch (type) {
      case 1:
      case 7:
        fmt = decodeString(-1429318350 - -16190, -1429318350 - -11814, (int) key);
        break;
      default:
        fmt = decodeString(-1429318350 - -16191, -1429318350 - -28110, (int) key);
    }

    int size;
    if (direct) {
      size = type;
    } else {
      switch (type) {
        case 1:
        case 7:
          size = 3;
          break;
        default:
          size = 2;
      }
    }

    Object[] args = new Object[size];
    if (!direct) {
      switch (type) {
        case 1:
        case 7:
          args[0] = decodeString(-1429318350 - -16196, -1429318350 - -24924, (int) key);
          break;
        default:
          args[0] = decodeString(-1429318350 - -16197, -1429318350 - -15743, (int) key);
      }
    }

    switch (type) {
      default:
        args[1] = decodeString(-1429318350 - -16195, -1429318350 - -14018, (int) key);
        if (!direct) {
          break;
        }
      case 1:
      case 7:
        args[1] = decodeString(-1429318350 - -16194, -1429318350 - -25740, (int) key);
        if (!direct) {
          break;
        }
      case 2:
      case 3:
        args[1] = decodeString(-1429318350 - -16201, -1429318350 - -(char) -32604, (int) key);
        if (!direct) {
          break;
        }
      case 4:
      case 5:
        args[1] = decodeString(-1429318350 - -16200, 1429318350 - (char) -22804, (int) key);
        if (!direct) {
          break;
        }
      case 6:
        args[1] = decodeString(-1429318350 - -16199, 1429318350 - (char) -32647, (int) key);
    }

    switch (type) {
      default:
        if (!direct) {
          break;
        }
      case 1:
        args[2] = decodeString(-1429318350 - -16198, 1429318350 - 23759, (int) key);
        if (!direct) {
          break;
        }
      case 7:
        args[2] = decodeString(-1429318350 - -16205, 1429318350 - (char) -24129, (int) key);
    }

    String message = String.format(fmt, args);
    switch (type) {
      case 1:
      case 7:
        throw new IllegalArgumentException(message);
      default:
        throw new IllegalStateException(message);
    }
  }

  private static String decodeString(int var0, int var1, int var2) {
    int index = (var0 ^ var2 ^ 0x1efe) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0:
          seed = 76;
          break;
        case 1:
          seed = 163;
          break;
        case 2:
          seed = 72;
          break;
        case 3:
          seed = 232;
          break;
        case 4:
          seed = 175;
          break;
        case 5:
          seed = 195;
          break;
        case 6:
          seed = 228;
          break;
        case 7:
          seed = 6;
          break;
        case 8:
          seed = 77;
          break;
        case 9:
          seed = 192;
          break;
        case 10:
          seed = 100;
          break;
        case 11:
          seed = 14;
          break;
        case 12:
          seed = 75;
          break;
        case 13:
          seed = 117;
          break;
        case 14:
          seed = 144;
          break;
        case 15:
          seed = 154;
          break;
        case 16:
          seed = 223;
          break;
        case 17:
          seed = 58;
          break;
        case 18:
          seed = 23;
          break;
        case 19:
          seed = 112;
          break;
        case 20:
          seed = 61;
          break;
        case 21:
          seed = 134;
          break;
        case 22:
          seed = 82;
          break;
        case 23:
          seed = 174;
          break;
        case 24:
          seed = 133;
          break;
        case 25:
          seed = 51;
          break;
        case 26:
          seed = 151;
          break;
        case 27:
          seed = 250;
          break;
        case 28:
          seed = 254;
          break;
        case 29:
          seed = 149;
          break;
        case 30:
          seed = 111;
          break;
        case 31:
          seed = 147;
          break;
        case 32:
          seed = 193;
          break;
        case 33:
          seed = 30;
          break;
        case 34:
          seed = 84;
          break;
        case 35:
          seed = 153;
          break;
        case 36:
          seed = 135;
          break;
        case 37:
          seed = 120;
          break;
        case 38:
          seed = 101;
          break;
        case 39:
          seed = 104;
          break;
        case 40:
          seed = 248;
          break;
        case 41:
          seed = 176;
          break;
        case 42:
          seed = 22;
          break;
        case 43:
          seed = 71;
          break;
        case 44:
          seed = 121;
          break;
        case 45:
          seed = 37;
          break;
        case 46:
          seed = 241;
          break;
        case 47:
          seed = 123;
          break;
        case 48:
          seed = 150;
          break;
        case 49:
          seed = 129;
          break;
        case 50:
          seed = 39;
          break;
        case 51:
          seed = 91;
          break;
        case 52:
          seed = 199;
          break;
        case 53:
          seed = 168;
          break;
        case 54:
          seed = 10;
          break;
        case 55:
          seed = 244;
          break;
        case 56:
          seed = 122;
          break;
        case 57:
          seed = 79;
          break;
        case 58:
          seed = 136;
          break;
        case 59:
          seed = 27;
          break;
        case 60:
          seed = 143;
          break;
        case 61:
          seed = 197;
          break;
        case 62:
          seed = 225;
          break;
        case 63:
          seed = 171;
          break;
        case 64:
          seed = 221;
          break;
        case 65:
          seed = 213;
          break;
        case 66:
          seed = 245;
          break;
        case 67:
          seed = 184;
          break;
        case 68:
          seed = 164;
          break;
        case 69:
          seed = 137;
          break;
        case 70:
          seed = 8;
          break;
        case 71:
          seed = 216;
          break;
        case 72:
          seed = 68;
          break;
        case 73:
          seed = 178;
          break;
        case 74:
          seed = 86;
          break;
        case 75:
          seed = 162;
          break;
        case 76:
          seed = 26;
          break;
        case 77:
          seed = 235;
          break;
        case 78:
          seed = 43;
          break;
        case 79:
          seed = 44;
          break;
        case 80:
          seed = 54;
          break;
        case 81:
          seed = 220;
          break;
        case 82:
          seed = 217;
          break;
        case 83:
          seed = 50;
          break;
        case 84:
          seed = 252;
          break;
        case 85:
          seed = 198;
          break;
        case 86:
          seed = 157;
          break;
        case 87:
          seed = 41;
          break;
        case 88:
          seed = 15;
          break;
        case 89:
          seed = 46;
          break;
        case 90:
          seed = 35;
          break;
        case 91:
          seed = 19;
          break;
        case 92:
          seed = 204;
          break;
        case 93:
          seed = 49;
          break;
        case 94:
          seed = 255;
          break;
        case 95:
          seed = 242;
          break;
        case 96:
          seed = 224;
          break;
        case 97:
          seed = 209;
          break;
        case 98:
          seed = 59;
          break;
        case 99:
          seed = 226;
          break;
        case 100:
          seed = 140;
          break;
        case 101:
          seed = 20;
          break;
        case 102:
          seed = 55;
          break;
        case 103:
          seed = 148;
          break;
        case 104:
          seed = 222;
          break;
        case 105:
          seed = 238;
          break;
        case 106:
          seed = 138;
          break;
        case 107:
          seed = 62;
          break;
        case 108:
          seed = 210;
          break;
        case 109:
          seed = 99;
          break;
        case 110:
          seed = 12;
          break;
        case 111:
          seed = 200;
          break;
        case 112:
          seed = 207;
          break;
        case 113:
          seed = 53;
          break;
        case 114:
          seed = 165;
          break;
        case 115:
          seed = 90;
          break;
        case 116:
          seed = 57;
          break;
        case 117:
          seed = 103;
          break;
        case 118:
          seed = 74;
          break;
        case 119:
          seed = 156;
          break;
        case 120:
          seed = 66;
          break;
        case 121:
          seed = 81;
          break;
        case 122:
          seed = 38;
          break;
        case 123:
          seed = 98;
          break;
        case 124:
          seed = 194;
          break;
        case 125:
          seed = 203;
          break;
        case 126:
          seed = 106;
          break;
        case 127:
          seed = 109;
          break;
        case 128:
          seed = 181;
          break;
        case 129:
          seed = 230;
          break;
        case 130:
          seed = 52;
          break;
        case 131:
          seed = 24;
          break;
        case 132:
          seed = 236;
          break;
        case 133:
          seed = 233;
          break;
        case 134:
          seed = 78;
          break;
        case 135:
          seed = 142;
          break;
        case 136:
          seed = 115;
          break;
        case 137:
          seed = 116;
          break;
        case 138:
          seed = 227;
          break;
        case 139:
          seed = 114;
          break;
        case 140:
          seed = 187;
          break;
        case 141:
          seed = 21;
          break;
        case 142:
          seed = 170;
          break;
        case 143:
          seed = 80;
          break;
        case 144:
          seed = 118;
          break;
        case 145:
          seed = 65;
          break;
        case 146:
          seed = 32;
          break;
        case 147:
          seed = 3;
          break;
        case 148:
          seed = 40;
          break;
        case 149:
          seed = 9;
          break;
        case 150:
          seed = 132;
          break;
        case 151:
          seed = 173;
          break;
        case 152:
          seed = 124;
          break;
        case 153:
          seed = 218;
          break;
        case 154:
          seed = 155;
          break;
        case 155:
          seed = 60;
          break;
        case 156:
          seed = 251;
          break;
        case 157:
          seed = 212;
          break;
        case 158:
          seed = 145;
          break;
        case 159:
          seed = 190;
          break;
        case 160:
          seed = 34;
          break;
        case 161:
          seed = 4;
          break;
        case 162:
          seed = 97;
          break;
        case 163:
          seed = 93;
          break;
        case 164:
          seed = 186;
          break;
        case 165:
          seed = 1;
          break;
        case 166:
          seed = 172;
          break;
        case 167:
          seed = 182;
          break;
        case 168:
          seed = 247;
          break;
        case 169:
          seed = 169;
          break;
        case 170:
          seed = 237;
          break;
        case 171:
          seed = 31;
          break;
        case 172:
          seed = 131;
          break;
        case 173:
          seed = 107;
          break;
        case 174:
          seed = 166;
          break;
        case 175:
          seed = 11;
          break;
        case 176:
          seed = 89;
          break;
        case 177:
          seed = 42;
          break;
        case 178:
          seed = 188;
          break;
        case 179:
          seed = 152;
          break;
        case 180:
          seed = 146;
          break;
        case 181:
          seed = 13;
          break;
        case 182:
          seed = 83;
          break;
        case 183:
          seed = 25;
          break;
        case 184:
          seed = 201;
          break;
        case 185:
          seed = 159;
          break;
        case 186:
          seed = 127;
          break;
        case 187:
          seed = 253;
          break;
        case 188:
          seed = 180;
          break;
        case 189:
          seed = 56;
          break;
        case 190:
          seed = 63;
          break;
        case 191:
          seed = 219;
          break;
        case 192:
          seed = 191;
          break;
        case 193:
          seed = 92;
          break;
        case 194:
          seed = 208;
          break;
        case 195:
          seed = 229;
          break;
        case 196:
          seed = 47;
          break;
        case 197:
          seed = 45;
          break;
        case 198:
          seed = 202;
          break;
        case 199:
          seed = 211;
          break;
        case 200:
          seed = 161;
          break;
        case 201:
          seed = 234;
          break;
        case 202:
          seed = 69;
          break;
        case 203:
          seed = 231;
          break;
        case 204:
          seed = 48;
          break;
        case 205:
          seed = 130;
          break;
        case 206:
          seed = 17;
          break;
        case 207:
          seed = 0;
          break;
        case 208:
          seed = 177;
          break;
        case 209:
          seed = 94;
          break;
        case 210:
          seed = 88;
          break;
        case 211:
          seed = 7;
          break;
        case 212:
          seed = 28;
          break;
        case 213:
          seed = 108;
          break;
        case 214:
          seed = 183;
          break;
        case 215:
          seed = 70;
          break;
        case 216:
          seed = 73;
          break;
        case 217:
          seed = 160;
          break;
        case 218:
          seed = 67;
          break;
        case 219:
          seed = 243;
          break;
        case 220:
          seed = 102;
          break;
        case 221:
          seed = 64;
          break;
        case 222:
          seed = 5;
          break;
        case 223:
          seed = 239;
          break;
        case 224:
          seed = 33;
          break;
        case 225:
          seed = 179;
          break;
        case 226:
          seed = 249;
          break;
        case 227:
          seed = 85;
          break;
        case 228:
          seed = 87;
          break;
        case 229:
          seed = 126;
          break;
        case 230:
          seed = 96;
          break;
        case 231:
          seed = 215;
          break;
        case 232:
          seed = 16;
          break;
        case 233:
          seed = 196;
          break;
        case 234:
          seed = 158;
          break;
        case 235:
          seed = 2;
          break;
        case 236:
          seed = 113;
          break;
        case 237:
          seed = 95;
          break;
        case 238:
          seed = 185;
          break;
        case 239:
          seed = 189;
          break;
        case 240:
          seed = 240;
          break;
        case 241:
          seed = 139;
          break;
        case 242:
          seed = 141;
          break;
        case 243:
          seed = 125;
          break;
        case 244:
          seed = 128;
          break;
        case 245:
          seed = 29;
          break;
        case 246:
          seed = 167;
          break;
        case 247:
          seed = 36;
          break;
        case 248:
          seed = 18;
          break;
        case 249:
          seed = 214;
          break;
        case 250:
          seed = 205;
          break;
        case 251:
          seed = 119;
          break;
        case 252:
          seed = 105;
          break;
        case 253:
          seed = 246;
          break;
        case 254:
          seed = 110;
          break;
        default:
          seed = 206;
      }

      int mixed = var1 ^ var2;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; ++position) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long keyBase = 91900985823704L;
    String[] strings = new String[13];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\u0005';
    int position = -1;
    outer:
    while (true) {
      int key = 23;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 105;
              break;
            case 1:
              mask = 59;
              break;
            case 2:
              mask = 118;
              break;
            case 3:
              mask = 77;
              break;
            case 4:
              mask = 45;
              break;
            case 5:
              mask = 1;
              break;
            default:
              mask = 69;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < chars.length);

        String decoded = new String(chars).intern();
        switch (mode) {
          case 0:
            strings[count++] = decoded;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              break;
            }
            encodedStrings = strings;
            decodedStrings = new String[13];
            DATA_KEY = Key.create(decodeString(1570611810 - 21307, -1570611810 - -25618, (int) keyBase));
            break outer;
          default:
            strings[count++] = decoded;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              continue outer;
            }
            data = "";
            dataLength = ""
              .length();
            chunkLength = '\u0007';
            position = -1;
            break;
        }
        key = 91;
        position++;
        chunk = data.substring(position, position + chunkLength);
        mode = 0;
      }
    }
  }
}
