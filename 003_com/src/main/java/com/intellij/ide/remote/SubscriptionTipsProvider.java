/*
 * Builds the consent tips for a remote session, keeps a Boolean per tip string, and submits the
 * checked set to start the session. The constructor checks its arguments and derives a separate
 * key for each call from the one key it receives. It then uses ReflectionBridge, which looks up
 * methods and fields by numeric id and key, to resolve client state, build the tip list, register
 * the tips and apply initial settings. submit streams a Boolean map, starts the session through a
 * proxy field and handles the outcome asynchronously. Error messages come from a packed string
 * table that decodeString decodes on first use and caches.
 */
package com.intellij.ide.remote;

import com.intellij.account.state.TimeService;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.remote.access.AccessLevel;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.dialogs.SessionProxy;
import com.intellij.ide.client.session.CardType;
import com.intellij.ide.client.session.SessionRole;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionTipsProvider extends HostBase implements ConsentOptions2 {
  /**
   * Assigned at the end of the static initializer rather than here, so it exists only once the
   * string table has been built.
   */
  private static final Logger LOG;
  /**
   * True when clientId equals the client that guestContext reports through a reflective getter;
   * set once in the constructor.
   */
  private final boolean isOwnRole;
  /**
   * The Boolean returned by a guestContext lookup given clientId and the three packed key parts;
   * fixed after construction.
   */
  private final boolean isEnabled;
  @NotNull
  private final Executor executor;
  @NotNull
  private SessionProxy sessionState;
  @NotNull
  private final ApplicationInfoEx appInfo;
  /**
   * LinkedHashMap keeps first-insertion order, so a stream over its entries visits keys in the
   * order they were added; a repeated put replaces the value but keeps the original position.
   */
  private final Map<String, Boolean> boolCache = new LinkedHashMap<>();
  /**
   * The list returned by the tip builder during construction; it can be empty.
   */
  private final List<ConsentItem> tips;
  /**
   * Result of a static check on clientId and guestContext, made once in the constructor.
   */
  private final boolean hasSubscription;
  /**
   * Packed entries filled by the static initializer; decodeString indexes it with a slot that must
   * fall in 0..21.
   */
  private static final String[] strings;
  /**
   * Decoded counterparts of strings, filled on first use; a null slot means that entry has not
   * been decoded yet.
   */
  private static final String[] stringCache;

  // Builds the encoded string table read by decodeString.
  static {
    // Holds the entries of both passes together; more than 22 chunks in total would throw
    // ArrayIndexOutOfBoundsException.
    String[] decoded = new String[22];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    // A char used as a number: each chunk is preceded by a char giving its length, and this is the
    // length of the first chunk.
    char chunkLength = '5';
    // Starts at -1 because the loop increments before cutting, so the first chunk begins at offset
    // 0.
    int position = -1;
    outer:
    while (true) {
      // The first pass XORs with key 107; the second pass, set further down, uses 55.
      int key = 107;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      // -1 marks the first source and 0 the second; the switch below uses it to choose between
      // moving on to the second source and finishing.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int end = chars.length;
        int index = 0;
        int currentKey = key;
        int checkEnd;
        if (end <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        // Alternates between an end check and XORing the char at index, until index reaches the
        // chunk length.
        while (true) {
          if (checkEnd != 0) {
            if (end <= index) {
              // The chunk has been fully rewritten here; intern() makes equal entries share one
              // String instance.
              String value = new String(chars).intern();
              switch (currentMode) {
                // Second source: store the entry and, if text remains, read the next length char
                // and cut again; after its last chunk the table is published.
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  // Publishing happens only here, together with an empty cache of the same size
                  // and the logger, so nothing in the class can decode strings before this point.
                  strings = decoded;
                  stringCache = new String[22];
                  LOG = Logger.getInstance(SubscriptionTipsProvider.class);
                  break outer;
                // First source: store the entry and continue with its next chunk; once it is
                // exhausted, switch to the second source.
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue outer;
                  }
                  source = "";
                  sourceLength = "".length();
                  chunkLength = '\u0015';
                  position = -1;
                  break;
              }
              // Shared by the switch-over and by each later chunk of the second source: set the
              // second key, skip the length char and cut the next chunk.
              key = 55;
              position++;
              chunk = source.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int xorKey = currentKey;
          char[] target = chars;
          int targetIndex = index;
          while (true) {
            char current = target[targetIndex];
            int salt;
            // The salt repeats every 7 chars and the char is XORed with key ^ salt. With key 107,
            // index 3 has salt 107 as well, so that char is left unchanged, while index 0 is XORed
            // with 107 ^ 36 = 79.
            switch (index % 7) {
              case 0:
                salt = 36;
                break;
              case 1:
                salt = 36;
                break;
              case 2:
                salt = 12;
                break;
              case 3:
                salt = 107;
                break;
              case 4:
                salt = 103;
                break;
              case 5:
                salt = 108;
                break;
              default:
                salt = 100;
                break;
            }
            target[targetIndex] = (char) (current ^ (xorKey ^ salt));
            index++;
            // The key is nonzero in both passes, so this always breaks after one char and hands
            // control back to the end check.
            if (currentKey != 0) {
              checkEnd = 1;
              break;
            }
            xorKey = currentKey;
            target = chars;
            targetIndex = currentKey;
          }
        }
      }
    }
  }

  /**
   * Every per-call key below comes from key XORed with a distinct constant, and each derived value
   * is paired with the ids given to ReflectionBridge or passed on to the reflective calls.
   */
  public SubscriptionTipsProvider(@NotNull RemoteSessionBase session,
                                  @NotNull ActionContext clientId,
                                  @NotNull ClientContext guestContext,
                                  @NotNull SessionRole role,
                                  @NotNull long key,
                                  @NotNull Executor executor,
                                  @NotNull ApplicationInfoEx appInfo,
                                  @NotNull SessionContext serverContext) {
    // The parent gets its own derived key, and because the parent constructor must run first,
    // arguments reach it before any null check here.
    super(session, clientId, guestContext, role, serverContext, key ^ 0x1f8c421f2ff2L);
    long clientKey = key ^ 0x95eda5c5e2fL;
    // Split into three parts for the enabled lookup: bits 32..63, bits 16..31 and bits 0..15. For
    // packedKey 0x0000000100020003 the parts are 1, 2 and 3.
    long packedKey = key ^ 0x50eddf33519fL;
    int packedHigh = (int) (packedKey >>> 32);
    int packedMiddle = (int) (packedKey << 32 >>> 48);
    int packedLow = (int) (packedKey << 48 >>> 48);
    long proxyKey = key ^ 0x18bb20c9dc50L;
    long tipsKey = key ^ 0x314976e5f63fL;
    long subscriptionKey = key ^ 0x43264db82b16L;
    long refreshKey = key ^ 0x308ac47312b9L;
    // Each null argument is reported by its position, from 0 for session to 6 for serverContext.
    // throwInvalidState always throws, so construction stops at the first null.
    if (session == null) {
      throwInvalidState(0);
    }

    if (clientId == null) {
      throwInvalidState(1);
    }

    if (guestContext == null) {
      throwInvalidState(2);
    }

    if (role == null) {
      throwInvalidState(3);
    }

    if (executor == null) {
      throwInvalidState(4);
    }

    if (appInfo == null) {
      throwInvalidState(5);
    }

    if (serverContext == null) {
      throwInvalidState(6);
    }

    // Every reflective call unwraps InvocationTargetException so that the callee's own exception
    // propagates, and the outer catch rethrows any Throwable unchecked through sneakyThrow.
    try {
      Object[] clientArgs = ReflectionBridge.args(clientKey);
      Method clientGetter = ReflectionBridge.method(1147666804044502851L, key);
      ActionContext client;
      try {
        client = (ActionContext) clientGetter.invoke(guestContext, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // equals is called on clientId, which the checks above keep non-null, so a null client gives
      // false instead of failing.
      this.isOwnRole = clientId.equals(client);
      // The short casts keep the low 16 bits of the middle and low parts, and the shifts above
      // have already confined those parts to 16 bits.
      Object[] enabledArgs = ReflectionBridge.args(packedHigh, (short) packedMiddle, (short) packedLow, clientId);
      Method enabledGetter = ReflectionBridge.method(882742677045574010L, key);
      boolean enabled;
      try {
        // Unboxing the result throws NullPointerException if the lookup returns null.
        enabled = (Boolean) enabledGetter.invoke(guestContext, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.isEnabled = enabled;
      this.executor = executor;
      // The proxy is written to a field chosen by id instead of being assigned directly.
      SessionProxy proxy = new SessionProxy(role, proxyKey, guestContext, clientId);
      ReflectionBridge.field(975106188314247736L, key).set(this, proxy);
      this.appInfo = appInfo;
      Object[] tipsArgs = ReflectionBridge.args(clientId, guestContext, tipsKey);
      Method tipsBuilder = ReflectionBridge.method(975525777343865564L, key);
      List builtTips;
      try {
        // The builder reads instance fields by id, so it has to run after isOwnRole, isEnabled and
        // appInfo are assigned; calling it earlier would see default values.
        builtTips = (List) tipsBuilder.invoke(this, tipsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.tips = builtTips;
      // Registers every tip with a false flag.
      ((List) ReflectionBridge.field(975186806329217568L, key).get(this)).forEach((Consumer<ConsentItem>) item -> {
        try {
          // Uses a fixed key of its own, not one derived from the constructor's key.
          long itemKey = 48199897661813L;
          Object cache = ReflectionBridge.field(4784327945876872356L, itemKey).get(this);
          Object[] valueArgs = ReflectionBridge.noArgs();
          Method valueGetter = ReflectionBridge.method(4784411378643790024L, itemKey);
          Object value;
          try {
            value = valueGetter.invoke(item, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Boolean.valueOf(false) passes the shared FALSE instance along with each item's value.
          Object[] putArgs = ReflectionBridge.args(value, Boolean.valueOf(false));
          Method put = ReflectionBridge.method(4673834130010482625L, itemKey);
          try {
            put.invoke(cache, putArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Object[] subscriptionArgs = ReflectionBridge.args(clientId, guestContext, subscriptionKey);
      Method subscriptionCheck = ReflectionBridge.method(1144549343351399573L, key);
      boolean subscribed;
      try {
        // Invoked with a null target, which reflection accepts only for a static method.
        subscribed = (Boolean) subscriptionCheck.invoke(null, subscriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.hasSubscription = subscribed;
      // refreshState runs last, after the tips and the subscription result exist; the constructor
      // returns from inside the try once it finishes.
      Object[] refreshArgs = ReflectionBridge.args(refreshKey);
      Method refresh = ReflectionBridge.method(975517894204508665L, key);
      try {
        refresh.invoke(this, refreshArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Pushes three settings through one setter resolved by the same id, each as (flag, levelKey,
   * value). The first value comes from a static lookup on a field of this. The second is an
   * Integer and the third a Boolean, both derived from boolean fields and from whether
   * FeatureFlags.isActive() is true.
   */
  private void refreshState(long key) {
    try {
      long levelKey = key ^ 0x5eba5f526b40L;
      boolean active = FeatureFlags.isActive();
      Object firstFlag = ReflectionBridge.field(2247401783957123891L, key).get(null);
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(2247788456108720281L, key).get(this));
      Method firstLookup = ReflectionBridge.method(2206693418027882026L, key);
      Object firstValue;
      try {
        firstValue = firstLookup.invoke(null, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstSetArgs = ReflectionBridge.args(firstFlag, levelKey, firstValue);
      Method firstSetter = ReflectionBridge.method(2110894349877241219L, key);
      try {
        firstSetter.invoke(this, firstSetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      FeatureFlags secondFlag;
      Integer secondValue;
      try {
        secondFlag = (FeatureFlags) ReflectionBridge.field(2198081167060674059L, key).get(null);
        boolean toolsAccess = ReflectionBridge.field(2247963069681867946L, key).getBoolean(this);
        // When active, the value is 30 if the flag is set and null otherwise; when inactive, it is
        // 1 or 0. For example, toolsAccess true gives 30 when active and 1 when not.
        if (active) {
          secondValue = toolsAccess ? 30 : null;
        } else {
          secondValue = toolsAccess ? 1 : 0;
        }
      } catch (IllegalStateException e) {
        // wrapState returns the same exception, so this is a plain rethrow.
        throw wrapState(e);
      }
      FeatureFlags thirdFlag;
      boolean thirdValue;
      try {
        Object[] secondSetArgs = ReflectionBridge.args(secondFlag, levelKey, secondValue);
        Method secondSetter = ReflectionBridge.method(2110894349877241219L, key);
        try {
          secondSetter.invoke(this, secondSetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        thirdFlag = (FeatureFlags) ReflectionBridge.field(2247321381368171433L, key).get(null);
        thirdValue = ReflectionBridge.field(2247963069681867946L, key).getBoolean(this);
        // When active, a false first read falls back to a second boolean field; when inactive, the
        // first read stands.
        if (active && !thirdValue) {
          thirdValue = ReflectionBridge.field(2247915683190418439L, key).getBoolean(this);
        }
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      // All three calls use the same setter id; only the flag object and the value differ between
      // them.
      Object[] thirdSetArgs = ReflectionBridge.args(thirdFlag, levelKey, Boolean.valueOf(thirdValue));
      Method thirdSetter = ReflectionBridge.method(2110894349877241219L, key);
      try {
        thirdSetter.invoke(this, thirdSetArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Starts the session with the checked strings and returns a stage that completes after the
   * outcome has been handled. It first resolves a callback and refuses to run while that callback
   * reports busy. It then collects the checked strings, sets a level, and compares the callback's
   * card with a static CardType to choose between two start calls on a proxy field.
   */
  @Override
  public CompletionStage<Void> submit() {
    try {
      // A fixed key; every sub-key below is derived from it, and the ids passed to
      // ReflectionBridge in this method are paired with it.
      long key = 80114320592834L;
      long callbackKey = key ^ 0x5fcf46aa8e24L;
      long busyKey = key ^ 0x6e298e2f5498L;
      long levelKey = key ^ 0x46f8aa83b8a1L;
      long cardKey = key ^ 0x37078e81dfc8L;
      long ownKey = key ^ 0x2cd5692b0f65L;
      long guestKey = key ^ 0x58450bf5721bL;
      Object[] callbackArgs = ReflectionBridge.args(ReflectionBridge.field(-3621624856025618406L, key).get(null),
          callbackKey);
      Method callbackGetter = ReflectionBridge.method(-3580366168782475573L, key);
      Object found;
      try {
        found = callbackGetter.invoke(this, callbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CardCallback callback = (CardCallback) found;
      Object[] busyArgs = ReflectionBridge.args(busyKey);
      Method busyCheck = ReflectionBridge.method(-3625202972153270080L, key);
      boolean busy;
      try {
        busy = (Boolean) busyCheck.invoke(callback, busyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A busy callback is logged as an error and rejected with IllegalStateException before any
      // state is changed.
      if (busy) {
        // Each char cast turns a negative literal into an unsigned 16-bit value before the
        // addition; for example, (char) -9465 is 56071.
        String message = decodeString(295562850 + (char) -9465, 295562850 + (char) -16358, (int) key);
        ((Logger) ReflectionBridge.field(-3688426657183053311L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }
      Object cache = ReflectionBridge.field(-3687819309747367405L, key).get(this);
      Object[] entrySetArgs = ReflectionBridge.noArgs();
      Method entrySet = ReflectionBridge.method(-3574540855198403752L, key);
      Object entries;
      try {
        entries = entrySet.invoke(cache, entrySetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionBridge.noArgs();
      Method stream = ReflectionBridge.method(-3624149064829609679L, key);
      Object entryStream;
      try {
        entryStream = stream.invoke(entries, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Keeps only entries whose Boolean accessor returns true; a null value would throw
      // NullPointerException when the predicate result is unboxed.
      Object[] filterArgs = ReflectionBridge.args((Predicate<Map.Entry>) entry -> {
        try {
          long entryKey = 115717544806649L;
          Object[] getterArgs = ReflectionBridge.noArgs();
          Method getter = ReflectionBridge.method(675531717006661246L, entryKey);
          Object entryValue;
          try {
            entryValue = getter.invoke(entry, getterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (Boolean) entryValue;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method filter = ReflectionBridge.method(-3614934663090254152L, key);
      Object filtered;
      try {
        filtered = filter.invoke(entryStream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Maps each kept entry through its String accessor, giving the list passed to the
      // non-own-card start call.
      Object[] mapArgs = ReflectionBridge.args((Function<Map.Entry, String>) entry -> {
        try {
          long entryKey = 1500748194990L;
          Object[] getterArgs = ReflectionBridge.noArgs();
          Method getter = ReflectionBridge.method(2668006804577293221L, entryKey);
          Object entryValue;
          try {
            entryValue = getter.invoke(entry, getterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (String) entryValue;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method map = ReflectionBridge.method(-3618590563589622440L, key);
      Object mapped;
      try {
        mapped = map.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = ReflectionBridge.noArgs();
      Method collect = ReflectionBridge.method(-3613435730896244322L, key);
      List selected;
      try {
        selected = (List) collect.invoke(mapped, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The level is set before the card is read; an IllegalStateException from this block passes
      // through wrapState unchanged.
      boolean ownCard;
      try {
        Object level = ReflectionBridge.field(-3624691131022503900L, key).get(null);
        Object[] currentArgs = ReflectionBridge.noArgs();
        Method currentGetter = ReflectionBridge.method(-3622079566954524302L, key);
        Object current;
        try {
          current = currentGetter.invoke(null, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] levelArgs = ReflectionBridge.args(level, levelKey, current);
        Method levelSetter = ReflectionBridge.method(-3554888798739483038L, key);
        try {
          levelSetter.invoke(this, levelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] cardArgs = ReflectionBridge.args(cardKey);
        Method cardGetter = ReflectionBridge.method(-3624475014790694374L, key);
        Object card;
        try {
          card = cardGetter.invoke(callback, cardArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Identity comparison with a CardType read from a static field; any other card, or null,
        // selects the path that passes the selected list.
        ownCard = card == (CardType) ReflectionBridge.field(-3560741039239701120L, key).get(null);
      } catch (IllegalStateException e) {
        throw wrapState(e);
      }
      // Copied into a local that is never reassigned so the handler lambda can capture it; ownCard
      // itself is assigned inside a try.
      boolean useOwnCard = ownCard;
      CompletableFuture result;
      // Starting the session and attaching the handler both happen under the monitor of a
      // ClientContext field of this, so two submits on that context cannot interleave these steps.
      // The lock is released before the stage is returned, not when it completes.
      synchronized ((ClientContext) ReflectionBridge.field(-3624385657041861131L, key).get(this)) {
        CompletableFuture started;
        // The own-card path starts with only its key; the other path also passes the selected
        // list.
        if (useOwnCard) {
          Object proxy = ReflectionBridge.field(-3688328105150954656L, key).get(this);
          Object[] startArgs = ReflectionBridge.args(ownKey);
          Method start = ReflectionBridge.method(-3655226451114243485L, key);
          try {
            started = (CompletableFuture) start.invoke(proxy, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object proxy = ReflectionBridge.field(-3688328105150954656L, key).get(this);
          Object[] startArgs = ReflectionBridge.args(selected, guestKey);
          Method start = ReflectionBridge.method(-3655155166927830472L, key);
          try {
            started = (CompletableFuture) start.invoke(proxy, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        CompletableFuture pending = started;
        // The handler receives either the TimeService result or the failure, and returns null
        // because the stage carries Void.
        Object[] handleArgs = ReflectionBridge.args((BiFunction<TimeService, Throwable, Void>) (time, error) -> {
          try {
            long handlerKey = 104871373119794L;
            long grantKey = handlerKey ^ 0x13fcbae4046dL;
            long updateKey = handlerKey ^ 0x5144ffec5651L;
            long resetKey = handlerKey ^ 0x190c5cfbd6c5L;
            long errorKey = handlerKey ^ 0x1f41e319f487L;
            // When FeatureFlags.isInactive() is true, both the success and the failure updates are
            // skipped and only the final report runs.
            boolean inactive = FeatureFlags.isInactive();
            if (!inactive) {
              if (error == null) {
                AccessLevel level;
                // The access level granted on success depends on which start path was taken.
                if (useOwnCard) {
                  level = (AccessLevel) ReflectionBridge.field(2572812605122927890L, handlerKey).get(null);
                } else {
                  level = (AccessLevel) ReflectionBridge.field(2544310067991308510L, handlerKey).get(null);
                }
                Object[] grantArgs = ReflectionBridge.args(grantKey, level);
                Method grant = ReflectionBridge.method(2542787877571820743L, handlerKey);
                try {
                  grant.invoke(this, grantArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object subscription = ReflectionBridge.field(2540757116265365204L, handlerKey).get(null);
                Object[] timeArgs = ReflectionBridge.args(time);
                Method convert = ReflectionBridge.method(2540121572916274904L, handlerKey);
                Object converted;
                try {
                  converted = convert.invoke(null, timeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] updateArgs = ReflectionBridge.args(subscription, updateKey, converted);
                Method update = ReflectionBridge.method(2331290950463248530L, handlerKey);
                try {
                  update.invoke(this, updateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // On success the update is followed by a reset call with a null third argument,
                // and the handler returns without reaching the report below.
                Object[] resetArgs = ReflectionBridge.args(resetKey,
                    ReflectionBridge.field(2542971287280753064L, handlerKey).get(null), null);
                Method reset = ReflectionBridge.method(2544044196861226362L, handlerKey);
                try {
                  reset.invoke(this, resetArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return null;
              }
              // On failure the same update runs with a converted null time, and control then falls
              // through to the report.
              Object subscription = ReflectionBridge.field(2540757116265365204L, handlerKey).get(null);
              Object[] timeArgs = ReflectionBridge.args(null);
              Method convert = ReflectionBridge.method(2540121572916274904L, handlerKey);
              Object converted;
              try {
                converted = convert.invoke(null, timeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] updateArgs = ReflectionBridge.args(subscription, updateKey, converted);
              Method update = ReflectionBridge.method(2331290950463248530L, handlerKey);
              try {
                update.invoke(this, updateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The error, which may be null, is wrapped by a static call and reported through the
            // same update id that the success path uses.
            Object errorTarget = ReflectionBridge.field(2542971287280753064L, handlerKey).get(null);
            Object[] errorArgs = ReflectionBridge.args(errorKey, error);
            Method wrap = ReflectionBridge.method(2542728829946185513L, handlerKey);
            Object wrapped;
            try {
              wrapped = wrap.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] reportArgs = ReflectionBridge.args(errorTarget, updateKey, wrapped);
            Method report = ReflectionBridge.method(2331290950463248530L, handlerKey);
            try {
              report.invoke(this, reportArgs);
              return null;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, ReflectionBridge.field(-3688236220509476675L, key).get(this));
        Method handle = ReflectionBridge.method(-3622301335011389905L, key);
        try {
          result = (CompletableFuture) handle.invoke(pending, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Returned outside the lock, so callers observe completion only through this stage.
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls a two-argument method on a field of this with text and publicMessage. The numeric
   * parameters are not stored; they only form the key for the lookups.
   */
  @Override
  public void sendMessage(int messageId, short ownerId, String text, short type, boolean publicMessage) {
    try {
      // messageId fills bits 32..63, ownerId bits 16..31 and type bits 0..15, and the shift pairs
      // drop sign extension, so ownerId -1 contributes only 0xFFFF0000. For messageId 1, ownerId 2
      // and type 3 the key is 0x0000000100020003.
      long key = (long) messageId << 32 | (long) ownerId << 48 >>> 32 | (long) type << 48 >>> 48;
      Object cache = ReflectionBridge.field(7721480413467981289L, key).get(this);
      Object[] putArgs = ReflectionBridge.args(text, Boolean.valueOf(publicMessage));
      Method put = ReflectionBridge.method(7607043822053035660L, key);
      try {
        put.invoke(cache, putArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns true only when the value found for flag is Boolean.TRUE. equals is called on the TRUE
   * constant, so a missing flag, a null value and FALSE all give false.
   */
  @Override
  public boolean matchesFlag(long goodClientTime, String flag) {
    try {
      Boolean expected = Boolean.TRUE;
      Object cache = ReflectionBridge.field(-2947849478112704042L, goodClientTime).get(this);
      Object[] getArgs = ReflectionBridge.args(flag);
      Method get = ReflectionBridge.method(-3047482794713924823L, goodClientTime);
      Object value;
      try {
        value = get.invoke(cache, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(value);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a boolean field chosen by id using the given key; nothing is computed.
   */
  @Override
  public boolean isTipsAllowed(long goodClientTime) {
    try {
      return ReflectionBridge.field(-4396636657887934906L, goodClientTime).getBoolean(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds up to two ConsentItem entries: one whose text is formatted with the client's name taken
   * from guestContext, and one with a fixed text. Which of them are returned depends on role
   * fields read by id, on whether FeatureFlags.isActive() is true, and on the application's
   * subscription form id and tip availability.
   */
  @NotNull
  private List buildTips(@NotNull ActionContext client, @NotNull ClientContext guestContext, long goodClientTime) {
    try {
      long bundleKey = goodClientTime ^ 0x1378a48a52c7L;
      boolean active = FeatureFlags.isActive();
      // Null parameters are passed as codes 8 and 9 to a static reporting call; the guestContext
      // check runs only for a positive key.
      if (client == null) {
        Object[] reportArgs = ReflectionBridge.args(8);
        Method report = ReflectionBridge.method(-309345126701865883L, goodClientTime);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (goodClientTime > 0L && guestContext == null) {
        Object[] reportArgs = ReflectionBridge.args(9);
        Method report = ReflectionBridge.method(-309345126701865883L, goodClientTime);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The ids and message keys for both items come from the decoded table, all decoded with the
      // same key argument.
      String tipId = decodeString(1457105190 + 21737, 1457105190 + 21193, (int) goodClientTime);
      String tipTextKey = decodeString(1457105190 + 21734, 1457105190 - 5532, (int) goodClientTime);
      // A one-element parameter array: the client's name, resolved through guestContext, becomes
      // the message's only argument.
      Object[] tipTextParams = new Object[1];
      Object[] nameArgs = ReflectionBridge.args(client);
      Method nameGetter = ReflectionBridge.method(-446305896484455453L, goodClientTime);
      String name;
      try {
        name = (String) nameGetter.invoke(guestContext, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tipTextParams[0] = name;
      Object[] tipTextArgs = ReflectionBridge.args(bundleKey, tipTextKey, tipTextParams);
      Method tipMessage = ReflectionBridge.method(-448460118725278595L, goodClientTime);
      String tipText;
      try {
        tipText = (String) tipMessage.invoke(null, tipTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentItem tip = new ConsentItem(tipId, tipText);
      String reinviteId = decodeString(1457105190 + 21735, 1457105190 + 12134, (int) goodClientTime);
      // The second message takes no parameters, so an empty array is passed.
      Object[] reinviteTextArgs = ReflectionBridge.args(bundleKey,
          decodeString(1457105190 + 21732, 1457105190 + 9118, (int) goodClientTime), new Object[0]);
      Method reinviteMessage = ReflectionBridge.method(-448460118725278595L, goodClientTime);
      String reinviteText;
      try {
        reinviteText = (String) reinviteMessage.invoke(null, reinviteTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentItem reinvite = new ConsentItem(reinviteId, reinviteText);

      // showTips starts as the own-role flag. When active and not in the own role, it is replaced
      // by a second flag, and for a positive key a false result there returns an empty list at
      // once.
      boolean showTips;
      Object source;
      lookup:
      {
        boolean ownRole = ReflectionBridge.field(-309517729289504724L, goodClientTime).getBoolean(this);
        showTips = ownRole;
        if (active) {
          boolean reread = true;
          if (!ownRole) {
            showTips = ReflectionBridge.field(-309566790817625983L, goodClientTime).getBoolean(this);
            if (goodClientTime <= 0L) {
              reread = false;
            } else if (!showTips) {
              Object[] emptyArgs = ReflectionBridge.noArgs();
              Method emptyList = ReflectionBridge.method(-492860458241731742L, goodClientTime);
              List empty;
              try {
                empty = (List) emptyList.invoke(null, emptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (empty != null) {
                return empty;
              }
              // Code 10 is reported when the empty-list call returns null.
              Object[] reportArgs = ReflectionBridge.args(10);
              Method report = ReflectionBridge.method(-309345126701865883L, goodClientTime);
              try {
                report.invoke(null, reportArgs);
                return empty;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          if (reread) {
            if (goodClientTime < 0L) {
              source = this;
              break lookup;
            }
            showTips = ReflectionBridge.field(-309517729289504724L, goodClientTime).getBoolean(this);
          }
        }
        // When showTips is false, both items are returned together from a static list call; code
        // 11 is reported if that call returns null.
        if (!showTips) {
          Object[] bothArgs = ReflectionBridge.args(tip, reinvite);
          Method listOf = ReflectionBridge.method(-309164485368267902L, goodClientTime);
          List both;
          try {
            both = (List) listOf.invoke(null, bothArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (both != null) {
            return both;
          }
          Object[] reportArgs = ReflectionBridge.args(11);
          Method report = ReflectionBridge.method(-309345126701865883L, goodClientTime);
          try {
            report.invoke(null, reportArgs);
            return both;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Otherwise the subscription data comes from a field read by id and used as
        // ApplicationInfoEx below.
        source = ReflectionBridge.field(-309469722494621151L, goodClientTime).get(this);
      }

      Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
      // With a positive key and no subscription form id, the result is an empty list from a static
      // call; code 12 is reported if that call returns null.
      if (goodClientTime <= 0L || subscriptionFormId == null) {
        if (goodClientTime > 0L) {
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method emptyList = ReflectionBridge.method(-492860458241731742L, goodClientTime);
          try {
            subscriptionFormId = emptyList.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        List noForm = (List) subscriptionFormId;
        if (noForm != null) {
          return noForm;
        }
        Object[] reportArgs = ReflectionBridge.args(12);
        Method report = ReflectionBridge.method(-309345126701865883L, goodClientTime);
        try {
          report.invoke(null, reportArgs);
          return noForm;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The list is filled only for a positive key with the feature active. The formatted item
      // goes in first, and only when the application reports subscription tips available; the
      // fixed item follows. Otherwise the list stays empty. For example, active with tips
      // unavailable gives a one-element list holding only the fixed item.
      ArrayList list = new ArrayList<>();
      boolean tipsAvailable = ((ApplicationInfoEx) ReflectionBridge.field(-309469722494621151L, goodClientTime)
          .get(this)).areSubscriptionTipsAvailable();
      if (goodClientTime > 0L && active) {
        if (tipsAvailable) {
          Object[] addArgs = ReflectionBridge.args(tip);
          Method add = ReflectionBridge.method(-447121284131556995L, goodClientTime);
          try {
            add.invoke(list, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] addArgs = ReflectionBridge.args(reinvite);
        Method add = ReflectionBridge.method(-447121284131556995L, goodClientTime);
        try {
          ((Boolean) add.invoke(list, addArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (goodClientTime > 0L && list == null) {
        Object[] reportArgs = ReflectionBridge.args(13);
        Method report = ReflectionBridge.method(-309345126701865883L, goodClientTime);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return list;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Formats a message from the decoded table and always throws: IllegalStateException for codes 10
   * to 13, IllegalArgumentException for every other code. The code chooses the format string, the
   * argument count and the arguments; the constructor passes codes 0 to 6.
   */
  private static void throwInvalidState(int code) {
    long key = 28045400158329L;
    boolean active = FeatureFlags.isActive();
    String format;
    switch (code) {
      case 10:
      case 11:
      case 12:
      case 13:
        format = decodeString(-736220190 + -(char) -2802, 736220190 + (char) -15453, (int) key);
        break;
      default:
        format = decodeString(-736220190 + -(char) -2805, -736220190 + -(char) -4503, (int) key);
    }

    int size = code;
    // When active, codes 10 to 13 get a two-element array and every other code gets three.
    if (active) {
      switch (code) {
        case 10:
        case 11:
        case 12:
        case 13:
          size = 2;
          break;
        default:
          size = 3;
      }
    }

    Object[] args = new Object[size];
    // When active, args[0] is chosen per code; codes 2 and 9 share one entry, and codes 10 to 13
    // share another.
    if (active) {
      switch (code) {
        case 1:
          args[0] = decodeString(-736220190 + -(char) -2808, -736220190 + -(char) -2979, (int) key);
          break;
        case 2:
        case 9:
          args[0] = decodeString(-736220190 + -(char) -2809, -736220190 + -(char) -20023, (int) key);
          break;
        case 3:
          args[0] = decodeString(-736220190 + -(char) -2806, -736220190 + -(char) -4035, (int) key);
          break;
        case 4:
          args[0] = decodeString(-736220190 + -(char) -2807, -736220190 + -(char) -19194, (int) key);
          break;
        case 5:
          args[0] = decodeString(-736220190 + -(char) -2812, 736220190 + (char) -12246, (int) key);
          break;
        case 6:
          args[0] = decodeString(-736220190 + -(char) -2813, 736220190 + (char) -6730, (int) key);
          break;
        case 7:
          args[0] = decodeString(-736220190 + -(char) -2810, -736220190 + -(char) -12052, (int) key);
          break;
        case 8:
          args[0] = decodeString(-736220190 + -(char) -2811, 736351260 - (char) -3775, (int) key);
          break;
        case 10:
        case 11:
        case 12:
        case 13:
          args[0] = decodeString(-736220190 + -(char) -2784, 736220190 + (char) -15393, (int) key);
          break;
        default:
          args[0] = decodeString(-736220190 + -(char) -2803, 736220190 + (char) -9275, (int) key);
      }
    }

    // args[1] depends only on whether the code is in 10..13, except that when inactive every code
    // uses the 10..13 entry.
    switch (code) {
      case 10:
      case 11:
      case 12:
      case 13:
        args[1] = decodeString(-736220190 + -(char) -2782, -736220190 + -(char) -7066, (int) key);
        break;
      default:
        args[1] = decodeString(-736220190 + -(char) -2785, -736220190 + -(char) -12040, (int) key);
        if (!active) {
          args[1] = decodeString(-736220190 + -(char) -2782, -736220190 + -(char) -7066, (int) key);
        }
    }

    // Codes 10 to 13 leave args[2] unset, which matches their two-element array; for the other
    // codes, inactive mode replaces the first choice.
    switch (code) {
      case 7:
        args[2] = decodeString(-736220190 + -(char) -2788, 736351260 - (char) -779, (int) key);
        if (!active) {
          args[2] = decodeString(-736220190 + -(char) -2789, 736351260 - (char) -7398, (int) key);
        }
        break;
      case 8:
      case 9:
        args[2] = decodeString(-736220190 + -(char) -2789, 736351260 - (char) -7398, (int) key);
        break;
      case 10:
      case 11:
      case 12:
      case 13:
        break;
      default:
        args[2] = decodeString(-736220190 + -(char) -2783, 736220190 + (char) -7852, (int) key);
        if (!active) {
          args[2] = decodeString(-736220190 + -(char) -2788, 736351260 - (char) -779, (int) key);
          args[2] = decodeString(-736220190 + -(char) -2789, 736351260 - (char) -7398, (int) key);
        }
    }

    // String.format ignores surplus arguments, and a format that refers to a missing one throws
    // MissingFormatArgumentException.
    String message = String.format(format, args);
    RuntimeException error;
    switch (code) {
      case 10:
      case 11:
      case 12:
      case 13:
        error = new IllegalStateException(message);
        break;
      default:
        error = new IllegalArgumentException(message);
    }

    // The method has no normal return; callers rely on it to stop execution.
    throw error;
  }

  /**
   * Returns its argument unchanged, so every catch that throws wrapState(e) rethrows the original
   * exception.
   */
  private static IllegalStateException wrapState(IllegalStateException exception) {
    return exception;
  }

  /**
   * Returns the table entry selected by id and key, decoding it on first use and caching it in
   * stringCache. The low 16 bits of id ^ key ^ 1707 pick the slot, which must fall in 0..21. seed
   * ^ key supplies the two starting XOR bytes.
   */
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 1707) & '\uffff';
    // Later calls return the cached String; concurrent first calls may both decode the slot, and
    // each stores the same interned result.
    if (stringCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int base;
      // The low byte of the first packed char selects base from a fixed table that covers every
      // value from 0 to 255.
      switch (chars[0] & 255) {
        case 0 -> base = 208;
        case 1 -> base = 149;
        case 2 -> base = 27;
        case 3 -> base = 123;
        case 4 -> base = 1;
        case 5 -> base = 98;
        case 6 -> base = 244;
        case 7 -> base = 232;
        case 8 -> base = 168;
        case 9 -> base = 133;
        case 10 -> base = 111;
        case 11 -> base = 34;
        case 12 -> base = 235;
        case 13 -> base = 169;
        case 14 -> base = 11;
        case 15 -> base = 7;
        case 16 -> base = 41;
        case 17 -> base = 138;
        case 18 -> base = 153;
        case 19 -> base = 175;
        case 20 -> base = 54;
        case 21 -> base = 152;
        case 22 -> base = 79;
        case 23 -> base = 68;
        case 24 -> base = 16;
        case 25 -> base = 194;
        case 26 -> base = 22;
        case 27 -> base = 124;
        case 28 -> base = 4;
        case 29 -> base = 137;
        case 30 -> base = 228;
        case 31 -> base = 28;
        case 32 -> base = 176;
        case 33 -> base = 225;
        case 34 -> base = 196;
        case 35 -> base = 37;
        case 36 -> base = 161;
        case 37 -> base = 115;
        case 38 -> base = 222;
        case 39 -> base = 158;
        case 40 -> base = 229;
        case 41 -> base = 47;
        case 42 -> base = 145;
        case 43 -> base = 254;
        case 44 -> base = 180;
        case 45 -> base = 18;
        case 46 -> base = 154;
        case 47 -> base = 64;
        case 48 -> base = 177;
        case 49 -> base = 89;
        case 50 -> base = 214;
        case 51 -> base = 221;
        case 52 -> base = 112;
        case 53 -> base = 220;
        case 54 -> base = 24;
        case 55 -> base = 17;
        case 56 -> base = 25;
        case 57 -> base = 20;
        case 58 -> base = 127;
        case 59 -> base = 178;
        case 60 -> base = 142;
        case 61 -> base = 13;
        case 62 -> base = 30;
        case 63 -> base = 240;
        case 64 -> base = 48;
        case 65 -> base = 211;
        case 66 -> base = 190;
        case 67 -> base = 121;
        case 68 -> base = 183;
        case 69 -> base = 238;
        case 70 -> base = 72;
        case 71 -> base = 185;
        case 72 -> base = 206;
        case 73 -> base = 136;
        case 74 -> base = 109;
        case 75 -> base = 141;
        case 76 -> base = 192;
        case 77 -> base = 2;
        case 78 -> base = 170;
        case 79 -> base = 156;
        case 80 -> base = 106;
        case 81 -> base = 21;
        case 82 -> base = 120;
        case 83 -> base = 33;
        case 84 -> base = 6;
        case 85 -> base = 207;
        case 86 -> base = 250;
        case 87 -> base = 181;
        case 88 -> base = 86;
        case 89 -> base = 230;
        case 90 -> base = 203;
        case 91 -> base = 49;
        case 92 -> base = 82;
        case 93 -> base = 63;
        case 94 -> base = 129;
        case 95 -> base = 130;
        case 96 -> base = 91;
        case 97 -> base = 188;
        case 98 -> base = 65;
        case 99 -> base = 143;
        case 100 -> base = 38;
        case 101 -> base = 50;
        case 102 -> base = 45;
        case 103 -> base = 151;
        case 104 -> base = 193;
        case 105 -> base = 118;
        case 106 -> base = 3;
        case 107 -> base = 213;
        case 108 -> base = 99;
        case 109 -> base = 144;
        case 110 -> base = 182;
        case 111 -> base = 9;
        case 112 -> base = 187;
        case 113 -> base = 71;
        case 114 -> base = 102;
        case 115 -> base = 167;
        case 116 -> base = 204;
        case 117 -> base = 239;
        case 118 -> base = 100;
        case 119 -> base = 184;
        case 120 -> base = 134;
        case 121 -> base = 191;
        case 122 -> base = 215;
        case 123 -> base = 80;
        case 124 -> base = 241;
        case 125 -> base = 70;
        case 126 -> base = 155;
        case 127 -> base = 119;
        case 128 -> base = 32;
        case 129 -> base = 67;
        case 130 -> base = 116;
        case 131 -> base = 96;
        case 132 -> base = 189;
        case 133 -> base = 200;
        case 134 -> base = 255;
        case 135 -> base = 117;
        case 136 -> base = 58;
        case 137 -> base = 61;
        case 138 -> base = 105;
        case 139 -> base = 245;
        case 140 -> base = 73;
        case 141 -> base = 93;
        case 142 -> base = 135;
        case 143 -> base = 212;
        case 144 -> base = 66;
        case 145 -> base = 237;
        case 146 -> base = 126;
        case 147 -> base = 246;
        case 148 -> base = 31;
        case 149 -> base = 198;
        case 150 -> base = 114;
        case 151 -> base = 12;
        case 152 -> base = 97;
        case 153 -> base = 8;
        case 154 -> base = 51;
        case 155 -> base = 94;
        case 156 -> base = 85;
        case 157 -> base = 140;
        case 158 -> base = 163;
        case 159 -> base = 209;
        case 160 -> base = 122;
        case 161 -> base = 224;
        case 162 -> base = 216;
        case 163 -> base = 150;
        case 164 -> base = 202;
        case 165 -> base = 253;
        case 166 -> base = 92;
        case 167 -> base = 231;
        case 168 -> base = 159;
        case 169 -> base = 249;
        case 170 -> base = 201;
        case 171 -> base = 146;
        case 172 -> base = 113;
        case 173 -> base = 15;
        case 174 -> base = 57;
        case 175 -> base = 52;
        case 176 -> base = 171;
        case 177 -> base = 55;
        case 178 -> base = 78;
        case 179 -> base = 162;
        case 180 -> base = 103;
        case 181 -> base = 101;
        case 182 -> base = 173;
        case 183 -> base = 199;
        case 184 -> base = 218;
        case 185 -> base = 88;
        case 186 -> base = 74;
        case 187 -> base = 19;
        case 188 -> base = 139;
        case 189 -> base = 62;
        case 190 -> base = 131;
        case 191 -> base = 252;
        case 192 -> base = 157;
        case 193 -> base = 205;
        case 194 -> base = 60;
        case 195 -> base = 179;
        case 196 -> base = 148;
        case 197 -> base = 242;
        case 198 -> base = 83;
        case 199 -> base = 69;
        case 200 -> base = 223;
        case 201 -> base = 81;
        case 202 -> base = 23;
        case 203 -> base = 233;
        case 204 -> base = 84;
        case 205 -> base = 53;
        case 206 -> base = 243;
        case 207 -> base = 165;
        case 208 -> base = 42;
        case 209 -> base = 10;
        case 210 -> base = 0;
        case 211 -> base = 56;
        case 212 -> base = 36;
        case 213 -> base = 110;
        case 214 -> base = 128;
        case 215 -> base = 125;
        case 216 -> base = 248;
        case 217 -> base = 104;
        case 218 -> base = 251;
        case 219 -> base = 108;
        case 220 -> base = 227;
        case 221 -> base = 160;
        case 222 -> base = 46;
        case 223 -> base = 75;
        case 224 -> base = 166;
        case 225 -> base = 132;
        case 226 -> base = 59;
        case 227 -> base = 174;
        case 228 -> base = 43;
        case 229 -> base = 35;
        case 230 -> base = 210;
        case 231 -> base = 164;
        case 232 -> base = 234;
        case 233 -> base = 77;
        case 234 -> base = 40;
        case 235 -> base = 14;
        case 236 -> base = 95;
        case 237 -> base = 90;
        case 238 -> base = 247;
        case 239 -> base = 147;
        case 240 -> base = 39;
        case 241 -> base = 226;
        case 242 -> base = 5;
        case 243 -> base = 219;
        case 244 -> base = 107;
        case 245 -> base = 76;
        case 246 -> base = 217;
        case 247 -> base = 186;
        case 248 -> base = 87;
        case 249 -> base = 26;
        case 250 -> base = 44;
        case 251 -> base = 236;
        case 252 -> base = 195;
        case 253 -> base = 172;
        case 254 -> base = 29;
        default -> base = 197;
      }

      // Both byte seeds are reduced mod 256 after subtracting base. With mixed 0x1234 and base 1,
      // low is 0x33 and high is 0x11; with a low byte of 0 and base 1, low wraps to 255.
      int mixed = seed ^ key;
      int low = (mixed & 0xff) - base;
      if (low < 0) {
        low += 256;
      }

      int high = ((mixed & 0xffff) >>> 8) - base;
      if (high < 0) {
        high += 256;
      }

      // Even positions use the low seed and odd positions the high seed. After each char, its seed
      // is rotated right by 3 within 8 bits and XORed with the char just decoded, so every output
      // depends on all earlier chars of the same parity. For a seed of 1 the rotation gives 0x20.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interned so that equal decoded strings share one instance.
      stringCache[index] = (new String(chars)).intern();
    }

    return stringCache[index];
  }

  /**
   * Throws any Throwable without declaring it: the cast to T is erased at run time, so checked
   * exceptions pass through untouched. The RuntimeException return type lets callers write throw
   * sneakyThrow(t), which satisfies the compiler's flow analysis; the method never returns
   * normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
