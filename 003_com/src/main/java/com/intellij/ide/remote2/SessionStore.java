package com.intellij.ide.remote2;

import com.intellij.account.state.TimeService;
import com.intellij.ide.Prefs;
import com.intellij.ide.licensing.ActivationResult;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.session.NotFoundException;
import com.intellij.ide.session.SessionTarget;
import com.intellij.ide.session.service.ServiceDescriptor;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.bean.decoding.DecodingException;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SessionStore extends BaseSession implements ExtendedHandler {
  private static final Logger logger;
  private static final long hourTimeout;
  private static final long dayTimeout;
  private final AtomicReference<AssetResponse> cachedEntry = new AtomicReference<>(null);
  private final long capacity;
  private final Environment environment;
  private final LicenseState handler;
  private final AtomicBoolean enabled;
  @NotNull
  private final Storage storage;
  private volatile ScheduledFuture<?> refreshTask;
  private final AtomicBoolean closed;
  private volatile List<AssetResponse> entries;
  private volatile boolean dirty;
  private volatile long lastUpdate;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    try {
      // Unpacks the encoded string table, then initializes the remaining constants.
      long seed = 77107821784429L;
      String[] table = new String[28];
      int count = 0;
      String packed = "";
      int packedLength = ""
          .length();
      char chunkLength = '7';
      int offset = -1;
      decode:
      while (true) {
        int xorKey = 17;
        offset++;
        String chunk = packed.substring(offset, offset + chunkLength);
        int mode = -1;
        while (true) {
          char[] chars = chunk.toCharArray();
          int length = chars.length;
          int pos = 0;
          boolean check = length > 1;
          while (true) {
            if (check) {
              if (length <= pos) {
                break;
              }
              check = false;
              continue;
            }
            int index = pos;
            int mask = xorKey;
            while (true) {
              int salt = switch (pos % 7) {
                case 0 -> 115;
                case 1 -> 102;
                case 2 -> 11;
                case 3 -> 91;
                case 4 -> 20;
                case 5 -> 68;
                default -> 124;
              };
              chars[index] = (char) (chars[index] ^ (mask ^ salt));
              pos++;
              if (xorKey != 0) {
                check = true;
                break;
              }
              mask = xorKey;
              index = xorKey;
            }
          }
          String decoded = new String(chars).intern();
          if (mode == 0) {
            table[count++] = decoded;
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
            } else {
              encodedStrings = table;
              decodedStrings = new String[28];
              logger = Logger.getInstance(decryptString(273936300 + 3833, -273936300 - -27123, (int) seed));
              TimeUnit hours = TimeUnit.HOURS;
              Object[] hourArgs = ReflectionBridge.args(1L);
              Method hourConverter = ReflectionBridge.method(-6007310783174366774L, seed);
              long hourValue;
              try {
                hourValue = (Long) hourConverter.invoke(hours, hourArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              hourTimeout = hourValue;
              TimeUnit days = TimeUnit.DAYS;
              Object[] dayArgs = ReflectionBridge.args(2L);
              Method dayConverter = ReflectionBridge.method(-6007310783174366774L, seed);
              long dayValue;
              try {
                dayValue = (Long) dayConverter.invoke(days, dayArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              dayTimeout = dayValue;
              break decode;
            }
          } else {
            table[count++] = decoded;
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              continue decode;
            }
            packed = "";
            packedLength = ""
                .length();
            chunkLength = '\u0006';
            offset = -1;
          }
          xorKey = 93;
          offset++;
          chunk = packed.substring(offset, offset + chunkLength);
          mode = 0;
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public SessionStore(@NotNull ProjectLifecycle lifecycle, Environment environment, long key) {
    super((int) ((key ^ 0x58197121c8ecL) >>> 32), (short) (int) ((key ^ 0x58197121c8ecL) << 32 >>> 48), lifecycle,
        (short) (int) ((key ^ 0x58197121c8ecL) << 48 >>> 48));
    try {
      long prefsKey = key ^ 0x615bb63c23dbL;
      long nameKey = key ^ 0x5622bac5bb34L;
      int nameHigh = (int) (nameKey >>> 32);
      int nameMid = (int) (nameKey << 32 >>> 48);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long capacityKey = key ^ 0x1ddc55e53ca2L;
      long stateKey = key ^ 0x637607a46daaL;
      long storageKey = key ^ 0x2d9b18873303L;
      Object[] presenceArgs = ReflectionBridge.args(prefsKey);
      Method presenceCheck = ReflectionBridge.method(3315794907069669574L, key);
      boolean absent;
      try {
        absent = !(Boolean) presenceCheck.invoke(null, presenceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.enabled = new AtomicBoolean(absent);
      this.closed = new AtomicBoolean(false);
      Object[] emptyArgs = ReflectionBridge.noArgs();
      Method emptyFactory = ReflectionBridge.method(3344231997910713378L, key);
      Object empty;
      try {
        empty = emptyFactory.invoke(null, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionBridge.field(3267444046265683880L, key).set(this, empty);
      ReflectionBridge.field(3269078696922244563L, key).setBoolean(this, false);
      ReflectionBridge.field(3252855510136284225L, key).setLong(this, -1L);
      this.environment = environment;
      Object[] nameArgs = ReflectionBridge.args(nameHigh, (short) nameMid, (short) nameLow);
      Method nameGetter = ReflectionBridge.method(3313978417614913129L, key);
      Object name;
      try {
        name = nameGetter.invoke(lifecycle, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] capacityArgs = ReflectionBridge.args(name, capacityKey);
      Method capacityReader = ReflectionBridge.method(3321696178887967648L, key);
      int capacityValue;
      try {
        capacityValue = (Integer) capacityReader.invoke(null, capacityArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.capacity = capacityValue;
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateGetter = ReflectionBridge.method(3253195756647616134L, key);
      LicenseState state;
      try {
        state = (LicenseState) stateGetter.invoke(lifecycle, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.handler = state;
      this.storage = new Storage(environment, lifecycle, storageKey);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private String resolveName(int high, short mid, short low) {
    try {
      // The three arguments are the parts of one packed key.
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long sourceKey = key ^ 0x434d3f89cd48L;
      long nameKey = key ^ 0x3bc0cb68e197L;
      Object holder = ReflectionBridge.field(3137543671618367395L, key).get(this);
      Object[] sourceArgs = ReflectionBridge.args(sourceKey);
      Method sourceGetter = ReflectionBridge.method(2910147934650843520L, key);
      Object source;
      try {
        source = sourceGetter.invoke(holder, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameGetter = ReflectionBridge.method(2895568254273808896L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(source, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return name;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void save(TimeService entry, long key) throws StoreException {
    try {
      long storeKey = key ^ 0x3ec703b4905eL;
      Object target = ReflectionBridge.field(-4900875753089665723L, key).get(this);
      Object[] storeArgs = ReflectionBridge.args(entry, storeKey);
      Method store = ReflectionBridge.method(-4934016314800739574L, key);
      try {
        store.invoke(target, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void fetch(int high, short mid, ActionContext context, short low) throws ActivationResult {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long lookupKey = key ^ 0x3596a030142cL;
      int lookupHigh = (int) (lookupKey >>> 32);
      int lookupMid = (int) (lookupKey << 32 >>> 48);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long updateKey = key ^ 0x4a8551a7127cL;
      int updateHigh = (int) (updateKey >>> 32);
      int updateMid = (int) (updateKey << 32 >>> 48);
      int updateLow = (int) (updateKey << 48 >>> 48);
      TimeService found = null;
      try {
        Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupMid, context, (short) lookupLow);
        Method lookupMethod = ReflectionBridge.method(-906724803331162054L, key);
        try {
          found = (TimeService) lookupMethod.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        Object[] updateArgs = ReflectionBridge.args(updateHigh, (short) updateMid, found, (short) updateLow);
        Method updateMethod = ReflectionBridge.method(-1094817783767465078L, key);
        try {
          updateMethod.invoke(this, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  private TimeService lookup(@NotNull int high, short mid, @NotNull ActionContext context, short low) throws ActivationResult {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long snapshotKey = key ^ 0x3cd93fe81f36L;
      int snapshotHigh = (int) (snapshotKey >>> 32);
      int snapshotMid = (int) (snapshotKey << 32 >>> 48);
      int snapshotLow = (int) (snapshotKey << 48 >>> 48);
      long kindKey = key ^ 0x2fae710316ebL;
      long formatKey = key ^ 0x3a1d10e54fe6L;
      long targetKey = key ^ 0x7e02bb0b853dL;
      long nameKey = key ^ 0x5c0754e33224L;
      long errorKey = key ^ 0x451b1e036ffbL;
      long stampKey = key ^ 0x7f1cc4c83f95L;
      int stampHigh = (int) (stampKey >>> 32);
      int stampMid = (int) (stampKey << 32 >>> 48);
      int stampLow = (int) (stampKey << 48 >>> 48);
      long rangeKey = key ^ 0x2597ad2a79a5L;
      int ready = Environment.isReady() ? 1 : 0;
      Object[] emptyArgs = ReflectionBridge.noArgs();
      Method emptyFactory = ReflectionBridge.method(-2015313124973523389L, key);
      Object empty;
      try {
        empty = emptyFactory.invoke(null, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionBridge.field(-1785262568628927031L, key).set(this, empty);
      Object source = ReflectionBridge.field(-1784160709054600398L, key).get(this);
      Object[] snapshotArgs = ReflectionBridge.args(snapshotHigh, (short) snapshotMid, (short) snapshotLow, context);
      Method snapshotFactory = ReflectionBridge.method(-1785121822571518265L, key);
      Snapshot snapshot;
      try {
        snapshot = (Snapshot) snapshotFactory.invoke(source, snapshotArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listArgs = ReflectionBridge.noArgs();
      Method listGetter = ReflectionBridge.method(-1784248489608865692L, key);
      List list;
      try {
        list = (List) listGetter.invoke(snapshot, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] emptyCheckArgs = ReflectionBridge.noArgs();
      Method emptyCheck = ReflectionBridge.method(-1956484551837766563L, key);
      int state;
      try {
        state = (Boolean) emptyCheck.invoke(list, emptyCheckArgs) ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = ready;
      if (low <= 0) {
        if (expected != 0) {
          if (state != 0) {
            int[] kindMap = (int[]) ReflectionBridge.field(-1785222057584801382L, key).get(null);
            Object[] kindArgs = ReflectionBridge.args(kindKey);
            Method kindGetter = ReflectionBridge.method(-1763664122976625045L, key);
            ContextKind kind;
            try {
              kind = (ContextKind) kindGetter.invoke(context, kindArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            int titleIndex = kindMap[kind.ordinal()];
            String titleFormat;
            title:
            {
              if (mid <= 0) {
                switch (titleIndex) {
                  case 1:
                    titleFormat = decryptString(-491381430 - -(char) -26348, -491381430 - -(char) -27507, (int) key);
                    break title;
                  case 2:
                    titleFormat = decryptString(-491381430 - -(char) -26347, -491381430 - -(char) -12606, (int) key);
                    break title;
                  case 3:
                    titleIndex = -491381430 - -(char) -26350;
                    break;
                  default:
                    throw new IncompatibleClassChangeError();
                }
              }
              titleFormat = decryptString(titleIndex, 491381430 - (char) -20932, (int) key);
            }
            String messageFormat = titleFormat;
            Object[] titleArgs = ReflectionBridge.args(formatKey,
                decryptString(-491381430 - -(char) -26349, 491381430 - (char) -31626, (int) key),
                new Object[0]);
            Method titleFormatter = ReflectionBridge.method(-1952426435547473572L, key);
            String title;
            try {
              title = (String) titleFormatter.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] messageParams = new Object[1];
            Object[] targetArgs = ReflectionBridge.args(targetKey);
            Method targetGetter = ReflectionBridge.method(-1763491309647841712L, key);
            Object target;
            try {
              target = targetGetter.invoke(context, targetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] nameArgs = ReflectionBridge.args(nameKey);
            Method nameGetter = ReflectionBridge.method(-1954098245347923640L, key);
            String name;
            try {
              name = (String) nameGetter.invoke(target, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            messageParams[0] = name;
            Object[] messageArgs = ReflectionBridge.args(formatKey, messageFormat, messageParams);
            Method messageFormatter = ReflectionBridge.method(-1952426435547473572L, key);
            String message;
            try {
              message = (String) messageFormatter.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new NotFoundException(errorKey, title, message);
          }
          Object[] copyArgs = ReflectionBridge.args(list);
          Method copier = ReflectionBridge.method(-1785510818590789747L, key);
          Object copy;
          try {
            copy = copier.invoke(null, copyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ReflectionBridge.field(-1785262568628927031L, key).set(this, copy);
          Object[] stampArgs = ReflectionBridge.noArgs();
          Method stampGetter = ReflectionBridge.method(-1784993227555856082L, key);
          long stamp;
          try {
            stamp = (Long) stampGetter.invoke(snapshot, stampArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] saveArgs = ReflectionBridge.args(stampHigh, (short) stampMid, stamp, (short) stampLow);
          Method saver = ReflectionBridge.method(-1785099996386291988L, key);
          try {
            saver.invoke(this, saveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstStampArgs = ReflectionBridge.noArgs();
          Method firstStampGetter = ReflectionBridge.method(-1784895727572224488L, key);
          long firstStamp;
          try {
            firstStamp = (Long) firstStampGetter.invoke(snapshot, firstStampArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondStampArgs = ReflectionBridge.noArgs();
          Method secondStampGetter = ReflectionBridge.method(-1784912658931562314L, key);
          long secondStamp;
          try {
            secondStamp = (Long) secondStampGetter.invoke(snapshot, secondStampArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] rangeArgs = ReflectionBridge.args(firstStamp, secondStamp, rangeKey);
          Method rangeSaver = ReflectionBridge.method(-1784719033520512721L, key);
          try {
            rangeSaver.invoke(this, rangeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object value = list;
          if (high > 0) {
            if (ready == 0) {
              return (TimeService) value;
            }
            Object[] sizeArgs = ReflectionBridge.noArgs();
            Method sizeGetter = ReflectionBridge.method(-1952379285768463566L, key);
            try {
              value = sizeGetter.invoke(value, sizeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          state = (Integer) value;
        }
        expected = 1;
      }
      if (state == expected) {
        Object[] firstArgs = ReflectionBridge.args(0);
        Method firstGetter = ReflectionBridge.method(-1954221879504876589L, key);
        Object first;
        try {
          first = firstGetter.invoke(list, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return (TimeService) first;
      }
      return null;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  static AssetResponse createEntry(String primary, String secondary, SessionTarget target, Date firstDate, Date secondDate,
                                   EncodedAsset asset, long key)
      throws ActivationResult, DecodingException {
    try {
      long targetKey = key ^ 0x798dd050cac8L;
      long createKey = key ^ 0x67bfbfb2cb10L;
      Object[] targetArgs = ReflectionBridge.args(targetKey);
      Method targetGetter = ReflectionBridge.method(247800996340384095L, key);
      Object value;
      try {
        value = targetGetter.invoke(target, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] createArgs = ReflectionBridge.args(primary, secondary, value, firstDate, secondDate, createKey, asset);
      Method creator = ReflectionBridge.method(216865948469940568L, key);
      try {
        return (AssetResponse) creator.invoke(null, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void synchronize(int high, int low) {
    try {
      long key = (long) high << 32 | (long) low << 32 >>> 32;
      long currentKey = key ^ 0x42ba1d0ca2e8L;
      long refreshCheckKey = key ^ 0x58a429eda034L;
      long registryKey = key ^ 0x494e6f6aae1bL;
      long activeCheckKey = key ^ 0x5515738e9eefL;
      long targetKey = key ^ 0x6ffcfa8df407L;
      long firstDateKey = key ^ 0x5ae5eb21843eL;
      int firstDateHigh = (int) (firstDateKey >>> 32);
      int firstDateMid = (int) (firstDateKey << 32 >>> 48);
      int firstDateLow = (int) (firstDateKey << 48 >>> 48);
      long secondDateKey = key ^ 0xb843b53acf3L;
      int secondDateHigh = (int) (secondDateKey >>> 32);
      int secondDateMid = (int) (secondDateKey << 32 >>> 48);
      int secondDateLow = (int) (secondDateKey << 48 >>> 48);
      long restoreKey = key ^ 0x18baf559d5a0L;
      long descriptorKey = key ^ 0x492ffffc80a9L;
      int descriptorHigh = (int) (descriptorKey >>> 32);
      int descriptorMid = (int) (descriptorKey << 32 >>> 48);
      int descriptorLow = (int) (descriptorKey << 48 >>> 48);
      long checkKey = key ^ 0x610798cc964fL;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long sourceKey = key ^ 0x2e1a5d0dc0e4L;
      int sourceHigh = (int) (sourceKey >>> 32);
      int sourceMid = (int) (sourceKey << 32 >>> 48);
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long serviceKey = key ^ 0x5282569b4023L;
      long serviceNameKey = key ^ 0x537e959f7a5eL;
      int serviceNameHigh = (int) (serviceNameKey >>> 32);
      int serviceNameMid = (int) (serviceNameKey << 32 >>> 48);
      int serviceNameLow = (int) (serviceNameKey << 48 >>> 48);
      long queryKey = key ^ 0x62eb6e34c74fL;
      long requestKey = key ^ 0x5321c9d7636dL;
      long saveKey = key ^ 0x2aae04bca9abL;
      long updateKey = key ^ 0x41ffcb40f33bL;
      int updateHigh = (int) (updateKey >>> 32);
      int updateMid = (int) (updateKey << 32 >>> 48);
      int updateLow = (int) (updateKey << 48 >>> 48);
      int ready = Environment.isReady() ? 1 : 0;
      Object holder = ReflectionBridge.field(1321733759464070382L, key).get(this);
      Object[] currentArgs = ReflectionBridge.args(currentKey);
      Method currentGetter = ReflectionBridge.method(1321594110632379490L, key);
      TimeService current;
      try {
        current = (TimeService) currentGetter.invoke(holder, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean valid = false;
      boolean query = true;
      if (high < 0 || ready == 0 || current != null) {
        valid = current instanceof AssetResponse;
        query = false;
        if (low < 0 && ready != 0) {
          if (!valid) {
            return;
          }
          query = true;
        }
      }
      if (query) {
        Object licenses = ReflectionBridge.field(1321461813521892206L, key).get(this);
        Object[] refreshCheckArgs = ReflectionBridge.args(refreshCheckKey);
        Method refreshCheck = ReflectionBridge.method(1253580121528710325L, key);
        try {
          valid = (Boolean) refreshCheck.invoke(licenses, refreshCheckArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (ready != 0) {
        if (valid) {
          Object licenses = ReflectionBridge.field(1321461813521892206L, key).get(this);
          Object[] registryArgs = ReflectionBridge.args(registryKey);
          Method registryGetter = ReflectionBridge.method(1242131220163601859L, key);
          Object registry;
          try {
            registry = registryGetter.invoke(licenses, registryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] activeCheckArgs = ReflectionBridge.args(activeCheckKey);
          Method activeCheck = ReflectionBridge.method(1242011761011368901L, key);
          try {
            valid = (Boolean) activeCheck.invoke(registry, activeCheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!valid) {
            return;
          }
        }
      } else if (!valid) {
        return;
      }
      AssetResponse entry = (AssetResponse) current;
      if (ready != 0 && entry == null) {
        Object targetSource = ReflectionBridge.field(1352742252267591404L, key).get(this);
        Object[] targetArgs = ReflectionBridge.args(targetKey);
        Method targetGetter = ReflectionBridge.method(1237857201695455439L, key);
        Object target;
        try {
          target = targetGetter.invoke(targetSource, targetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object firstDateSource = ReflectionBridge.field(1352742252267591404L, key).get(this);
        Object[] firstDateArgs = ReflectionBridge.args(firstDateHigh, (short) firstDateMid, (short) firstDateLow);
        Method firstDateGetter = ReflectionBridge.method(1366720541357719907L, key);
        Object firstDate;
        try {
          firstDate = firstDateGetter.invoke(firstDateSource, firstDateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object secondDateSource = ReflectionBridge.field(1352742252267591404L, key).get(this);
        Object[] secondDateArgs = ReflectionBridge.args(secondDateHigh, (short) secondDateMid, (short) secondDateLow);
        Method secondDateGetter = ReflectionBridge.method(1321794207606952597L, key);
        Object secondDate;
        try {
          secondDate = secondDateGetter.invoke(secondDateSource, secondDateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] restoreArgs = ReflectionBridge.args(restoreKey, target, firstDate, secondDate);
        Method restorer = ReflectionBridge.method(1321430480558540239L, key);
        try {
          entry = (AssetResponse) restorer.invoke(null, restoreArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int updateArg = ready;
      if (low < 0) {
        if (ready != 0) {
          Object pendingFlag = ReflectionBridge.field(1321047539123813665L, key).get(this);
          Object[] toggleArgs = ReflectionBridge.args(false);
          Method toggle = ReflectionBridge.method(1249245349684530740L, key);
          boolean pending;
          try {
            pending = (Boolean) toggle.invoke(pendingFlag, toggleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (pending) {
            refresh:
            {
              Object licenses = ReflectionBridge.field(1321461813521892206L, key).get(this);
              Object[] registryArgs = ReflectionBridge.args(registryKey);
              Method registryGetter = ReflectionBridge.method(1242131220163601859L, key);
              Object registry;
              try {
                registry = registryGetter.invoke(licenses, registryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] descriptorArgs = ReflectionBridge.args(descriptorHigh, (short) descriptorMid, (short) descriptorLow);
              Method descriptorGetter = ReflectionBridge.method(1277237566846706008L, key);
              ServiceDescriptor descriptor;
              try {
                descriptor = (ServiceDescriptor) descriptorGetter.invoke(registry, descriptorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] idArgs = ReflectionBridge.noArgs();
              Method idGetter = ReflectionBridge.method(1276803691573200269L, key);
              String serviceId;
              try {
                serviceId = (String) idGetter.invoke(descriptor, idArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (entry != null) {
                Object[] matchArgs = ReflectionBridge.args(checkHigh, false, (short) checkMid, (short) checkLow);
                Method matchCheck = ReflectionBridge.method(1320998700062631084L, key);
                boolean matches;
                try {
                  matches = (Boolean) matchCheck.invoke(entry, matchArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!matches) {
                  Object[] sourceArgs = ReflectionBridge.args(sourceHigh, (short) sourceMid, (short) sourceLow);
                  Method sourceGetter = ReflectionBridge.method(1368667330129297557L, key);
                  Object source;
                  try {
                    source = sourceGetter.invoke(entry, sourceArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] compareArgs = ReflectionBridge.args(source, serviceId);
                  Method compare = ReflectionBridge.method(1260737719339824426L, key);
                  try {
                    matches = (Boolean) compare.invoke(null, compareArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (matches) {
                    break refresh;
                  }
                }
              }
              try {
                boolean direct = entry instanceof DirectEntry;
                String serviceName;
                if (!direct) {
                  serviceName = null;
                } else {
                  DirectEntry directEntry = (DirectEntry) entry;
                  Object[] serviceArgs = ReflectionBridge.args(serviceKey);
                  Method serviceGetter = ReflectionBridge.method(1262881611462681665L, key);
                  Object service;
                  try {
                    service = serviceGetter.invoke(directEntry, serviceArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] serviceNameArgs = ReflectionBridge.args(serviceNameHigh, (short) serviceNameMid,
                      (short) serviceNameLow, new NameExtractor());
                  Method serviceNameGetter = ReflectionBridge.method(1262542452699664063L, key);
                  Object name;
                  try {
                    name = serviceNameGetter.invoke(service, serviceNameArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  serviceName = (String) name;
                }
                String trimmed = serviceName != null ? serviceName.trim() : null;
                Predicate<AssetResponse> predicate;
                if (trimmed == null || trimmed.isEmpty()) {
                  predicate = item -> true;
                } else {
                  final String expectedName = trimmed;
                  // Direct entries must carry the requested service name; other entries always pass.
                  predicate = item -> {
                    try {
                      long itemKey = 108900612580605L;
                      long itemServiceKey = itemKey ^ 0x775ce8ae7431L;
                      long itemNameKey = itemKey ^ 0x76a02baa4e4cL;
                      int itemNameHigh = (int) (itemNameKey >>> 32);
                      int itemNameMid = (int) (itemNameKey << 32 >>> 48);
                      int itemNameLow = (int) (itemNameKey << 48 >>> 48);
                      boolean itemBypass = Environment.isBypassed();
                      boolean itemMatches = item instanceof DirectEntry;
                      if (itemBypass) {
                        return itemMatches;
                      }
                      if (itemMatches) {
                        DirectEntry itemEntry = (DirectEntry) item;
                        Object[] itemServiceArgs = ReflectionBridge.args(itemServiceKey);
                        Method itemServiceGetter = ReflectionBridge.method(2707945392828190803L, itemKey);
                        Object itemService;
                        try {
                          itemService = itemServiceGetter.invoke(itemEntry, itemServiceArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        NameExtractor itemExtractor = new NameExtractor();
                        Object[] itemNameArgs = ReflectionBridge.args(itemNameHigh, (short) itemNameMid,
                            (short) itemNameLow, itemExtractor);
                        Method itemNameGetter = ReflectionBridge.method(2708728762894564013L, itemKey);
                        Object itemName;
                        try {
                          itemName = itemNameGetter.invoke(itemService, itemNameArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        itemMatches = expectedName.equalsIgnoreCase(String.valueOf(itemName).trim());
                        if (!itemMatches) {
                          return false;
                        }
                      }
                      itemMatches = true;
                      return itemMatches;
                    } catch (Throwable t) {
                      throw sneakyThrow(t);
                    }
                  };
                }
                final Predicate<AssetResponse> basePredicate = predicate;
                List list;
                Object requestTarget = serviceId;
                if (high >= 0 && requestTarget == null) {
                  Object[] emptyArgs = ReflectionBridge.noArgs();
                  Method emptyFactory = ReflectionBridge.method(1252868828620307240L, key);
                  try {
                    list = (List) emptyFactory.invoke(null, emptyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } else {
                  if (high >= 0) {
                    requestTarget = ReflectionBridge.field(1321346506082524761L, key).get(this);
                  }
                  Object[] queryArgs = ReflectionBridge.args(queryKey);
                  Method queryGetter = ReflectionBridge.method(1263993155616070691L, key);
                  Object queryValue;
                  try {
                    queryValue = queryGetter.invoke(descriptor, queryArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object defaults = ReflectionBridge.field(1231114777171351715L, key).get(null);
                  Object[] emptyArgs = ReflectionBridge.noArgs();
                  Method emptyFactory = ReflectionBridge.method(1252868828620307240L, key);
                  Object empty;
                  try {
                    empty = emptyFactory.invoke(null, emptyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] requestArgs = ReflectionBridge.args(requestKey, queryValue, serviceId, defaults, empty);
                  Method requester = ReflectionBridge.method(1321188319106503392L, key);
                  Object response;
                  try {
                    response = requester.invoke(requestTarget, requestArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] resultArgs = ReflectionBridge.noArgs();
                  Method resultGetter = ReflectionBridge.method(1321293703800810767L, key);
                  try {
                    list = (List) resultGetter.invoke(response, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                List source = list;
                Predicate<AssetResponse> filter;
                if (entry == null) {
                  filter = basePredicate;
                } else {
                  Object[] activeArgs = ReflectionBridge.args(checkHigh, true, (short) checkMid, (short) checkLow);
                  Method activeCheck = ReflectionBridge.method(1320998700062631084L, key);
                  boolean active;
                  try {
                    active = (Boolean) activeCheck.invoke(entry, activeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (active) {
                    filter = basePredicate;
                  } else {
                    // Skips entries that pass the check and applies the base predicate to the rest.
                    filter = candidate -> {
                      try {
                        long filterKey = 49018048212865L;
                        long filterCheckKey = filterKey ^ 0xb46a7f46921L;
                        int filterHigh = (int) (filterCheckKey >>> 32);
                        int filterMid = (int) (filterCheckKey << 32 >>> 48);
                        int filterLow = (int) (filterCheckKey << 48 >>> 48);
                        boolean filterBypass = Environment.isBypassed();
                        boolean filterResult;
                        Object[] filterArgs = ReflectionBridge.args(filterHigh, false, (short) filterMid, (short) filterLow);
                        Method filterCheck = ReflectionBridge.method(-1352404728205239358L, filterKey);
                        try {
                          filterResult = (Boolean) filterCheck.invoke(candidate, filterArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (filterBypass) {
                          return filterResult;
                        }
                        if (filterResult) {
                          return false;
                        }
                        Object[] testArgs = ReflectionBridge.args(candidate);
                        Method test = ReflectionBridge.method(-1264987942017076821L, filterKey);
                        try {
                          filterResult = (Boolean) test.invoke(basePredicate, testArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        return filterResult;
                      } catch (Throwable t) {
                        throw sneakyThrow(t);
                      }
                    };
                  }
                }
                Predicate appliedFilter = filter;
                Object[] validateArgs = ReflectionBridge.args(appliedFilter);
                Method validator = ReflectionBridge.method(1328200046166835876L, key);
                try {
                  validator.invoke(null, validateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                List filtered = ContainerUtil.filter(source, given -> appliedFilter.test(given));
                Object[] sizeArgs = ReflectionBridge.noArgs();
                Method sizeGetter = ReflectionBridge.method(1264666580837953113L, key);
                Object size;
                try {
                  size = sizeGetter.invoke(filtered, sizeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                AssetResponse selected;
                if ((Integer) size == 1) {
                  Object[] firstArgs = ReflectionBridge.args(0);
                  Method firstGetter = ReflectionBridge.method(1263835160043273912L, key);
                  Object first;
                  try {
                    first = firstGetter.invoke(filtered, firstArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  selected = (AssetResponse) first;
                } else {
                  selected = null;
                }
                if (selected != null) {
                  entry = selected;
                  Object[] saveArgs = ReflectionBridge.args(selected, saveKey);
                  Method saver = ReflectionBridge.method(1321160926843632858L, key);
                  try {
                    saver.invoke(this, saveArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } catch (Throwable failure) {
                ((Logger) ReflectionBridge.field(1320770244951453323L, key).get(null)).info(failure.getMessage());
              }
            }
          }
        }
        updateArg = updateHigh;
      }
      Object[] updateArgs = ReflectionBridge.args(updateArg, (short) updateMid, entry, (short) updateLow);
      Method updater = ReflectionBridge.method(1263653853788988109L, key);
      try {
        updater.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void reset(long key) {
    try {
      long targetKey = key ^ 0x43ac6cecc122L;
      long clearKey = key ^ 0x6037d6c0325bL;
      long updateKey = key ^ 0x6daf5d21c61eL;
      int updateHigh = (int) (updateKey >>> 32);
      int updateMid = (int) (updateKey << 32 >>> 48);
      int updateLow = (int) (updateKey << 48 >>> 48);
      Object flag = ReflectionBridge.field(2841879032226760708L, key).get(this);
      Object[] flagArgs = ReflectionBridge.args(false);
      Method flagSetter = ReflectionBridge.method(2613116651424103364L, key);
      try {
        flagSetter.invoke(flag, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object holder = ReflectionBridge.field(2873520561407091657L, key).get(this);
      Object[] targetArgs = ReflectionBridge.args(targetKey);
      Method targetGetter = ReflectionBridge.method(2596585501332229610L, key);
      Object target;
      try {
        target = targetGetter.invoke(holder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearArgs = ReflectionBridge.args(target, clearKey);
      Method clearer = ReflectionBridge.method(2813357965904865058L, key);
      try {
        clearer.invoke(this, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectionBridge.args(updateHigh, (short) updateMid, null, (short) updateLow);
      Method updater = ReflectionBridge.method(2642568637223032808L, key);
      try {
        updater.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isSupported() {
    return true;
  }

  @Nullable
  public static AssetResponse restore(long key, SessionTarget target, Date firstDate, Date secondDate) {
    try {
      long prefsKey = key ^ 0x2e2d21279d59L;
      long titleKey = key ^ 0xfcbfb350d78L;
      long createKey = key ^ 0x76462b65c7b0L;
      boolean bypass = Environment.isBypassed();
      try {
        Object[] prefsArgs = ReflectionBridge.args(prefsKey, target);
        Method prefsNameGetter = ReflectionBridge.method(-4066948164441424670L, key);
        String prefsName;
        try {
          prefsName = (String) prefsNameGetter.invoke(null, prefsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        byte[] byteArray = Prefs.getByteArray(prefsName, null);
        if (byteArray != null) {
          Properties properties = new Properties();
          Object[] loadArgs = ReflectionBridge.args(new InflaterInputStream(new ByteArrayInputStream(byteArray)));
          Method loader = ReflectionBridge.method(-4067020315063431567L, key);
          try {
            loader.invoke(properties, loadArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstArgs = ReflectionBridge.args(decryptString(758633160 + (char) -15415,
              758633160 + (char) -2600, (int) key), null);
          Method firstGetter = ReflectionBridge.method(-4039541851157342400L, key);
          String firstValue;
          try {
            firstValue = (String) firstGetter.invoke(properties, firstArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String secondValue = firstValue;
          if (!bypass) {
            if (secondValue == null) {
              Logger log = (Logger) ReflectionBridge.field(-4038522492293907669L, key).get(null);
              Object[] titleArgs = ReflectionBridge.args(titleKey);
              Method titleGetter = ReflectionBridge.method(-4269364105502095633L, key);
              String title;
              try {
                title = (String) titleGetter.invoke(target, titleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              log.info(decryptString(758633160 + (char) -15416, 758633160 + (char) -4019, (int) key) + title
                  + decryptString(758633160 + (char) -15413, 758633160 + (char) -2328, (int) key));
              return null;
            }
            Object[] secondArgs = ReflectionBridge.args(decryptString(758633160 + (char) -15414,
                -758764230 - -(char) -3373, (int) key), null);
            Method secondGetter = ReflectionBridge.method(-4039541851157342400L, key);
            try {
              secondValue = (String) secondGetter.invoke(properties, secondArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          String encoded = secondValue;
          Object result = encoded;
          if (key > 0L) {
            if (!bypass) {
              if (result == null) {
                Logger log = (Logger) ReflectionBridge.field(-4038522492293907669L, key).get(null);
                Object[] titleArgs = ReflectionBridge.args(titleKey);
                Method titleGetter = ReflectionBridge.method(-4269364105502095633L, key);
                String title;
                try {
                  title = (String) titleGetter.invoke(target, titleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                log.info(decryptString(758633160 + (char) -15403, 758764230 - (char) -2697, (int) key) + title
                    + decryptString(758633160 + (char) -15404, -758633160 + -(char) -15345, (int) key));
                return null;
              }
              Object[] thirdArgs = ReflectionBridge.args(decryptString(758633160 + (char) -15401,
                  758633160 + (char) -7979, (int) key), null);
              Method thirdGetter = ReflectionBridge.method(-4039541851157342400L, key);
              try {
                result = (String) thirdGetter.invoke(properties, thirdArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] createArgs = ReflectionBridge.args(result, firstValue, target, firstDate, secondDate,
                new EncodedAsset(encoded), createKey);
            Method creator = ReflectionBridge.method(-4066789691886091717L, key);
            try {
              result = creator.invoke(null, createArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return (AssetResponse) result;
        }
        return null;
      } catch (Throwable failure) {
        Logger log = (Logger) ReflectionBridge.field(-4038522492293907669L, key).get(null);
        Object[] titleArgs = ReflectionBridge.args(titleKey);
        Method titleGetter = ReflectionBridge.method(-4269364105502095633L, key);
        String title;
        try {
          title = (String) titleGetter.invoke(target, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String message = failure.getMessage();
        log.info(decryptString(758633160 + (char) -15402, -758633160 + -(char) -10686, (int) key) + title
            + decryptString(758633160 + (char) -15407, -758633160 + -(char) -19299, (int) key) + message);
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized long loadTimestamp(long key) {
    try {
      long targetKey = key ^ 0x62c168125200L;
      long nameKey = key ^ 0x630b3cc8a3b1L;
      Object holder = ReflectionBridge.field(-5421512801496731413L, key).get(this);
      Object[] targetArgs = ReflectionBridge.args(targetKey);
      Method targetGetter = ReflectionBridge.method(-5248156274592784696L, key);
      Object target;
      try {
        target = targetGetter.invoke(holder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionBridge.args(target, nameKey);
      Method nameGetter = ReflectionBridge.method(-5464579190846117409L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(name, 0L);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized long loadDefaultLong(long key) {
    try {
      long targetKey = key ^ 0x163ff1e517b7L;
      long nameKey = key ^ 0x20e45c6e9d46L;
      Object holder = ReflectionBridge.field(-1047757433986173604L, key).get(this);
      Object[] targetArgs = ReflectionBridge.args(targetKey);
      Method targetGetter = ReflectionBridge.method(-964410983099425921L, key);
      Object target;
      try {
        target = targetGetter.invoke(holder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionBridge.args(target, nameKey);
      Method nameGetter = ReflectionBridge.method(-1036166501473700039L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(name, ReflectionBridge.field(-1016482864265003594L, key).getLong(null));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized long loadCounter(long key) {
    try {
      long targetKey = key ^ 0x4d3930294247L;
      long nameKey = key ^ 0x61199d70e030L;
      Object holder = ReflectionBridge.field(-6591645684641374036L, key).get(this);
      Object[] targetArgs = ReflectionBridge.args(targetKey);
      Method targetGetter = ReflectionBridge.method(-6382196243034812785L, key);
      Object target;
      try {
        target = targetGetter.invoke(holder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionBridge.args(nameKey, target);
      Method nameGetter = ReflectionBridge.method(-6598534941420343812L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(name, -1L);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized void storeTimestamp(long value, long secondValue, long key) {
    try {
      long targetKey = key ^ 0x74876d7078c9L;
      long firstNameKey = key ^ 0x425cc0fbf238L;
      long secondNameKey = key ^ 0x58a7c029dabeL;
      boolean bypass = Environment.isBypassed();
      Object holder = ReflectionBridge.field(-7058270283270989278L, key).get(this);
      Object[] targetArgs = ReflectionBridge.args(targetKey);
      Method targetGetter = ReflectionBridge.method(-7069565189518330879L, key);
      Object target;
      try {
        target = targetGetter.invoke(holder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstNameArgs = ReflectionBridge.args(target, firstNameKey);
      Method firstNameGetter = ReflectionBridge.method(-6998401723772086201L, key);
      Object subject;
      try {
        subject = (String) firstNameGetter.invoke(null, firstNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!bypass) {
        long argument = value;
        if (key >= 0L) {
          Prefs.putLong((String) subject, argument);
          if (secondValue > 0L) {
            Object secondHolder = ReflectionBridge.field(-7058270283270989278L, key).get(this);
            Object[] secondTargetArgs = ReflectionBridge.args(targetKey);
            Method secondTargetGetter = ReflectionBridge.method(-7069565189518330879L, key);
            Object secondTarget;
            try {
              secondTarget = secondTargetGetter.invoke(secondHolder, secondTargetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] secondNameArgs = ReflectionBridge.args(secondNameKey, secondTarget);
            Method secondNameGetter = ReflectionBridge.method(-6997623157385717902L, key);
            String secondName;
            try {
              secondName = (String) secondNameGetter.invoke(null, secondNameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Prefs.putLong(secondName, secondValue);
            return;
          }
          subject = ReflectionBridge.field(-7058270283270989278L, key).get(this);
          argument = targetKey;
        }
        Object[] removeTargetArgs = ReflectionBridge.args(argument);
        Method removeTargetGetter = ReflectionBridge.method(-7069565189518330879L, key);
        Object removeTarget;
        try {
          removeTarget = removeTargetGetter.invoke(subject, removeTargetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] removeNameArgs = ReflectionBridge.args(secondNameKey, removeTarget);
        Method removeNameGetter = ReflectionBridge.method(-6997623157385717902L, key);
        try {
          subject = (String) removeNameGetter.invoke(null, removeNameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Prefs.remove((String) subject);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private synchronized void saveTimestamp(int high, short mid, long value, short low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long targetKey = key ^ 0x2e0c04923ef9L;
      long nameKey = key ^ 0x2fc65048cf48L;
      Object holder = ReflectionBridge.field(-2865514108549227502L, key).get(this);
      Object[] targetArgs = ReflectionBridge.args(targetKey);
      Method targetGetter = ReflectionBridge.method(-2606597501483437519L, key);
      Object target;
      try {
        target = targetGetter.invoke(holder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionBridge.args(target, nameKey);
      Method nameGetter = ReflectionBridge.method(-2823573481631759066L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.putLong(name, value);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void clearPrefs(SessionTarget target, long key) {
    try {
      long firstKey = key ^ 0x2251eef602c8L;
      long secondKey = key ^ 0x7af094df4f87L;
      long thirdKey = key ^ 0x154017a77988L;
      long clearKey = key ^ 0x51862b7816fL;
      Object[] firstArgs = ReflectionBridge.args(target, firstKey);
      Method firstNameGetter = ReflectionBridge.method(1535916002143799462L, key);
      String firstName;
      try {
        firstName = (String) firstNameGetter.invoke(null, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(firstName);
      Object[] secondArgs = ReflectionBridge.args(secondKey, target);
      Method secondNameGetter = ReflectionBridge.method(1536036352476474940L, key);
      String secondName;
      try {
        secondName = (String) secondNameGetter.invoke(null, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(secondName);
      Object[] thirdArgs = ReflectionBridge.args(target, thirdKey);
      Method thirdNameGetter = ReflectionBridge.method(1536001984900486135L, key);
      String thirdName;
      try {
        thirdName = (String) thirdNameGetter.invoke(null, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(thirdName);
      Object holder = ReflectionBridge.field(1525015750222175120L, key).get(this);
      Object[] clearArgs = ReflectionBridge.args(clearKey);
      Method clearer = ReflectionBridge.method(1536648348754772647L, key);
      try {
        clearer.invoke(holder, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String keyFor(long key, SessionTarget target) {
    try {
      Object[] nameArgs = ReflectionBridge.args(key ^ 0x21e6da129021L);
      Method nameGetter = ReflectionBridge.method(6456197976612740022L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(target, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return decryptString(203420640 - (char) -6113, 203420640 - (char) -23274, (int) key) + name;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String counterFor(SessionTarget target, long key) {
    try {
      Object[] baseArgs = ReflectionBridge.args(key ^ 0x58a17a294d4fL, target);
      Method baseGetter = ReflectionBridge.method(1700454919636806900L, key);
      String base;
      try {
        base = (String) baseGetter.invoke(null, baseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return base + decryptString(1983220170 + (char) -17213, -1983220170 + -(char) -19500, (int) key);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String timestampFor(SessionTarget target, long key) {
    try {
      Object[] baseArgs = ReflectionBridge.args(key ^ 0x6fb08378360fL, target);
      Method baseGetter = ReflectionBridge.method(7843315260723632052L, key);
      String base;
      try {
        base = (String) baseGetter.invoke(null, baseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return base + decryptString(-1889111910 - -(char) -13006, -1889111910 - -(char) -22276, (int) key);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String markerFor(long key, SessionTarget target) {
    try {
      Object[] baseArgs = ReflectionBridge.args(key ^ 0x754b83aa1e89L, target);
      Method baseGetter = ReflectionBridge.method(4926682182078381874L, key);
      String base;
      try {
        base = (String) baseGetter.invoke(null, baseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return base + decryptString(-1884000180 - -(char) -23287, -1884000180 - -(char) -8340, (int) key);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public AssetResponse getEntry(long key) {
    try {
      Object holder = ReflectionBridge.field(5487938541713833210L, key).get(this);
      Object[] entryArgs = ReflectionBridge.noArgs();
      Method entryGetter = ReflectionBridge.method(5705872932401905583L, key);
      Object entry;
      try {
        entry = entryGetter.invoke(holder, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (AssetResponse) entry;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void updateEntry(int high, short mid, TimeService entry, short low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long cancelKey = key ^ 0x7ff6cba0b084L;
      int cancelHigh = (int) (cancelKey >>> 32);
      int cancelMid = (int) (cancelKey << 32 >>> 48);
      int cancelLow = (int) (cancelKey << 48 >>> 48);
      boolean ready = Environment.isReady();
      if (ready) {
        Object holder = ReflectionBridge.field(-2204450556705402437L, key).get(this);
        Object[] setArgs = ReflectionBridge.args((AssetResponse) entry);
        Method setter = ReflectionBridge.method(-2172659527827419936L, key);
        try {
          setter.invoke(holder, setArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (entry != null) {
          return;
        }
      }
      Object[] cancelArgs = ReflectionBridge.args(cancelHigh, (short) cancelMid, (short) cancelLow);
      Method canceller = ReflectionBridge.method(-2204431851473268235L, key);
      try {
        canceller.invoke(this, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public List getEntries(long key) {
    try {
      return (List) ReflectionBridge.field(4689490172387320804L, key).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void stop(int high, short mid, short low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long cancelKey = key ^ 0x6a1332d309d3L;
      Object[] cancelArgs = ReflectionBridge.args((int) (cancelKey >>> 32), (short) (int) (cancelKey << 32 >>> 48),
          (short) (int) (cancelKey << 48 >>> 48));
      Method canceller = ReflectionBridge.method(6358903508616521890L, key);
      try {
        canceller.invoke(this, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void cancelRefresh(int high, short mid, short low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      boolean ready = Environment.isReady();
      ScheduledFuture future = (ScheduledFuture) ReflectionBridge.field(5903341218914611451L, key)
          .get(this);
      if (ready) {
        if (future == null) {
          return;
        }
        ReflectionBridge.field(5903341218914611451L, key).set(this, null);
      }
      Object[] cancelArgs = ReflectionBridge.args(true);
      Method canceller = ReflectionBridge.method(5952114864649303660L, key);
      try {
        canceller.invoke(future, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void scheduleRefresh(long key, boolean immediate) {
    try {
      long counterKey = key ^ 0x33a96e43ecc6L;
      long scheduleKey = key ^ 0x3c969224608bL;
      long delayKey = key ^ 0x6044be8430L;
      boolean ready = Environment.isReady();
      if (ready && immediate) {
        Object[] counterArgs = ReflectionBridge.args(counterKey);
        Method counterLoader = ReflectionBridge.method(2115013118895180226L, key);
        long counter;
        try {
          counter = (Long) counterLoader.invoke(this, counterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] scheduleArgs = ReflectionBridge.args(1L, counter, scheduleKey);
        Method scheduler = ReflectionBridge.method(2099460421305951227L, key);
        try {
          scheduler.invoke(this, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      Object[] counterArgs = ReflectionBridge.args(counterKey);
      Method counterLoader = ReflectionBridge.method(2115013118895180226L, key);
      long counter;
      try {
        counter = (Long) counterLoader.invoke(this, counterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] delayArgs = ReflectionBridge.longArgs(counter, delayKey);
      Method delayComputer = ReflectionBridge.method(2100556077065775144L, key);
      try {
        delayComputer.invoke(this, delayArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void computeDelay(long requested, long key) {
    try {
      long scheduleKey = key ^ 0x3cf6d69ae4bbL;
      boolean ready = Environment.isReady();
      long delay;
      compute:
      {
        int state = ReflectionBridge.field(-7416761129694047841L, key).getBoolean(this) ? 1 : 0;
        if (!ready || state != 0) {
          if (ready) {
            state = requested < 0L ? -1 : requested == 0L ? 0 : 1;
          }
          delay = state <= 0 ? ReflectionBridge.field(-7416713966639180480L, key).getLong(null) : requested;
          if (key < 0L) {
            return;
          }
          if (ready) {
            break compute;
          }
        }
        TimeUnit unit = TimeUnit.MINUTES;
        Object[] limitArgs = ReflectionBridge.args(5L);
        Method converter = ReflectionBridge.method(-7321176971966963954L, key);
        long limit;
        try {
          limit = (Long) converter.invoke(unit, limitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          Object[] overrideArgs = ReflectionBridge.args(decryptString(-101448180 - -(char) -15786,
              -101448180 - -(char) -24144, (int) key));
          Method overrideReader = ReflectionBridge.method(-7376138020472917214L, key);
          String override;
          try {
            override = (String) overrideReader.invoke(null, overrideArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          limit = Math.min(Long.parseLong(override), limit);
        } catch (Throwable ignored) {
          // the limit stays as computed when the value cannot be read or parsed
        }
        delay = limit;
      }
      Object[] scheduleArgs = ReflectionBridge.args(delay, requested, scheduleKey);
      Method scheduler = ReflectionBridge.method(-7416645452892706869L, key);
      try {
        scheduler.invoke(this, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void scheduleAt(long initialDelay, long period, long key) {
    try {
      long cancelKey = key ^ 0x48f5f7ef2c42L;
      int cancelHigh = (int) (cancelKey >>> 32);
      int cancelMid = (int) (cancelKey << 32 >>> 48);
      int cancelLow = (int) (cancelKey << 48 >>> 48);
      boolean ready = Environment.isReady();
      Object[] cancelArgs = ReflectionBridge.args(cancelHigh, (short) cancelMid, (short) cancelLow);
      Method canceller = ReflectionBridge.method(9056316544177311027L, key);
      try {
        canceller.invoke(this, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ScheduledExecutorService executor = AppExecutorUtil.getAppScheduledExecutorService();
      Runnable runnable = () -> {
        long taskKey = 129447741107803L;
        long entryKey = taskKey ^ 0x56738f2f60ceL;
        long delayKey = taskKey ^ 0x79649f54b5f2L;
        boolean bypass = Environment.isBypassed();
        try {
          Object[] entryArgs = ReflectionBridge.args(entryKey);
          Method entryGetter = ReflectionBridge.method(3447066520143274522L, taskKey);
          AssetResponse loaded;
          try {
            loaded = (AssetResponse) entryGetter.invoke(this, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          AssetResponse found = loaded;
          if (found != null) {
            Application application = ApplicationManager.getApplication();
            if (bypass || application != null) {
              Object[] laterArgs = ReflectionBridge.args((Runnable) () -> {
                try {
                  long runnerBase = 39358707534500L;
                  long runnerKey = runnerBase ^ 0x635b84029781L;
                  long runKey = runnerBase ^ 0x380691fd9450L;
                  UpdateRunner runner = new UpdateRunner(this, found, period, runnerKey);
                  Object[] runArgs = ReflectionBridge.args(runKey);
                  Method runMethod = ReflectionBridge.method(605589020861767403L, runnerBase);
                  try {
                    runMethod.invoke(runner, runArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              });
              Method later = ReflectionBridge.method(3234773473273086481L, taskKey);
              try {
                later.invoke(application, laterArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!bypass) {
                return;
              }
            }
            Object[] delayArgs = ReflectionBridge.longArgs(period, delayKey);
            Method delayComputer = ReflectionBridge.method(3234945297002076650L, taskKey);
            try {
              delayComputer.invoke(this, delayArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable ignored) {
          // a failed run is skipped; the next scheduled run tries again
        }
      };
      long delay = period;
      if (ready) {
        delay = delay <= 0L ? ReflectionBridge.field(9054967569879003643L, key).getLong(null) : period;
      }
      Object[] scheduleArgs = ReflectionBridge.args(runnable, initialDelay, delay, TimeUnit.MILLISECONDS);
      Method scheduler = ReflectionBridge.method(9017600454436543711L, key);
      Object future;
      try {
        future = scheduler.invoke(executor, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionBridge.field(9056362243259407545L, key).set(this, future);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public TimeService getCurrent() {
    try {
      long key = 103866704437363L;
      Object[] entryArgs = ReflectionBridge.args(key ^ 0x7dbfb38aeee6L);
      Method entryGetter = ReflectionBridge.method(-6773876250123588558L, key);
      try {
        return (AssetResponse) entryGetter.invoke(this, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void process(Object request) throws ActivationResult {
    try {
      long key = 15645214314204L;
      long fetchKey = key ^ 0x4395edf7ff74L;
      Object[] fetchArgs = ReflectionBridge.args((int) (fetchKey >>> 32), (short) (int) (fetchKey << 32 >>> 48),
          (ActionContext) request, (short) (int) (fetchKey << 48 >>> 48));
      Method fetcher = ReflectionBridge.method(1101933881857944677L, key);
      try {
        fetcher.invoke(this, fetchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes and caches an entry of the string table.
  private static String decryptString(int index, int keyPart, int seed) {
    int slot = (index ^ seed ^ 0x53da) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 219;
        case 1 -> 85;
        case 2 -> 75;
        case 3 -> 106;
        case 4 -> 37;
        case 5 -> 51;
        case 6 -> 18;
        case 7 -> 156;
        case 8 -> 31;
        case 9 -> 165;
        case 10 -> 223;
        case 11 -> 70;
        case 12 -> 95;
        case 13 -> 218;
        case 14 -> 199;
        case 15 -> 172;
        case 16 -> 67;
        case 17 -> 217;
        case 18 -> 234;
        case 19 -> 162;
        case 20 -> 205;
        case 21 -> 180;
        case 22 -> 249;
        case 23 -> 0;
        case 24 -> 198;
        case 25 -> 93;
        case 26 -> 161;
        case 27 -> 5;
        case 28 -> 6;
        case 29 -> 76;
        case 30 -> 11;
        case 31 -> 4;
        case 32 -> 228;
        case 33 -> 112;
        case 34 -> 136;
        case 35 -> 13;
        case 36 -> 229;
        case 37 -> 238;
        case 38 -> 160;
        case 39 -> 9;
        case 40 -> 190;
        case 41 -> 8;
        case 42 -> 52;
        case 43 -> 50;
        case 44 -> 138;
        case 45 -> 2;
        case 46 -> 91;
        case 47 -> 170;
        case 48 -> 66;
        case 49 -> 147;
        case 50 -> 123;
        case 51 -> 239;
        case 52 -> 142;
        case 53 -> 118;
        case 54 -> 128;
        case 55 -> 42;
        case 56 -> 215;
        case 57 -> 209;
        case 58 -> 23;
        case 59 -> 39;
        case 60 -> 166;
        case 61 -> 246;
        case 62 -> 243;
        case 63 -> 192;
        case 64 -> 230;
        case 65 -> 117;
        case 66 -> 30;
        case 67 -> 164;
        case 68 -> 245;
        case 69 -> 12;
        case 70 -> 189;
        case 71 -> 125;
        case 72 -> 212;
        case 73 -> 35;
        case 74 -> 25;
        case 75 -> 182;
        case 76 -> 87;
        case 77 -> 181;
        case 78 -> 113;
        case 79 -> 65;
        case 80 -> 152;
        case 81 -> 33;
        case 82 -> 159;
        case 83 -> 202;
        case 84 -> 97;
        case 85 -> 88;
        case 86 -> 103;
        case 87 -> 225;
        case 88 -> 121;
        case 89 -> 155;
        case 90 -> 220;
        case 91 -> 207;
        case 92 -> 7;
        case 93 -> 251;
        case 94 -> 213;
        case 95 -> 26;
        case 96 -> 177;
        case 97 -> 84;
        case 98 -> 58;
        case 99 -> 169;
        case 100 -> 59;
        case 101 -> 178;
        case 102 -> 201;
        case 103 -> 242;
        case 104 -> 200;
        case 105 -> 102;
        case 106 -> 250;
        case 107 -> 48;
        case 108 -> 221;
        case 109 -> 29;
        case 110 -> 22;
        case 111 -> 183;
        case 112 -> 157;
        case 113 -> 111;
        case 114 -> 216;
        case 115 -> 241;
        case 116 -> 105;
        case 117 -> 214;
        case 118 -> 179;
        case 119 -> 140;
        case 120 -> 49;
        case 121 -> 132;
        case 122 -> 90;
        case 123 -> 98;
        case 124 -> 141;
        case 125 -> 62;
        case 126 -> 96;
        case 127 -> 15;
        case 128 -> 247;
        case 129 -> 206;
        case 130 -> 151;
        case 131 -> 188;
        case 132 -> 45;
        case 133 -> 208;
        case 134 -> 44;
        case 135 -> 78;
        case 136 -> 193;
        case 137 -> 63;
        case 138 -> 34;
        case 139 -> 40;
        case 140 -> 154;
        case 141 -> 131;
        case 142 -> 16;
        case 143 -> 134;
        case 144 -> 244;
        case 145 -> 36;
        case 146 -> 126;
        case 147 -> 104;
        case 148 -> 94;
        case 149 -> 32;
        case 150 -> 83;
        case 151 -> 71;
        case 152 -> 196;
        case 153 -> 252;
        case 154 -> 57;
        case 155 -> 194;
        case 156 -> 231;
        case 157 -> 46;
        case 158 -> 3;
        case 159 -> 175;
        case 160 -> 21;
        case 161 -> 168;
        case 162 -> 127;
        case 163 -> 80;
        case 164 -> 92;
        case 165 -> 41;
        case 166 -> 61;
        case 167 -> 1;
        case 168 -> 64;
        case 169 -> 135;
        case 170 -> 24;
        case 171 -> 86;
        case 172 -> 60;
        case 173 -> 174;
        case 174 -> 163;
        case 175 -> 237;
        case 176 -> 222;
        case 177 -> 116;
        case 178 -> 191;
        case 179 -> 176;
        case 180 -> 130;
        case 181 -> 124;
        case 182 -> 150;
        case 183 -> 143;
        case 184 -> 255;
        case 185 -> 17;
        case 186 -> 232;
        case 187 -> 204;
        case 188 -> 89;
        case 189 -> 227;
        case 190 -> 186;
        case 191 -> 74;
        case 192 -> 253;
        case 193 -> 139;
        case 194 -> 115;
        case 195 -> 19;
        case 196 -> 72;
        case 197 -> 158;
        case 198 -> 43;
        case 199 -> 224;
        case 200 -> 77;
        case 201 -> 233;
        case 202 -> 28;
        case 203 -> 107;
        case 204 -> 14;
        case 205 -> 248;
        case 206 -> 195;
        case 207 -> 54;
        case 208 -> 226;
        case 209 -> 20;
        case 210 -> 129;
        case 211 -> 153;
        case 212 -> 149;
        case 213 -> 197;
        case 214 -> 236;
        case 215 -> 108;
        case 216 -> 99;
        case 217 -> 184;
        case 218 -> 167;
        case 219 -> 240;
        case 220 -> 79;
        case 221 -> 101;
        case 222 -> 56;
        case 223 -> 211;
        case 224 -> 148;
        case 225 -> 144;
        case 226 -> 73;
        case 227 -> 110;
        case 228 -> 137;
        case 229 -> 120;
        case 230 -> 185;
        case 231 -> 114;
        case 232 -> 53;
        case 233 -> 55;
        case 234 -> 27;
        case 235 -> 235;
        case 236 -> 109;
        case 237 -> 171;
        case 238 -> 173;
        case 239 -> 68;
        case 240 -> 81;
        case 241 -> 203;
        case 242 -> 187;
        case 243 -> 100;
        case 244 -> 119;
        case 245 -> 82;
        case 246 -> 47;
        case 247 -> 10;
        case 248 -> 145;
        case 249 -> 38;
        case 250 -> 146;
        case 251 -> 254;
        case 252 -> 122;
        case 253 -> 210;
        case 254 -> 69;
        default -> 133;
      };
      int mixed = keyPart ^ seed;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        char c = chars[pos];
        if (parity == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
