package com.intellij.ide.C.q;

import com.intellij.ide.Prefs;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class dI {
  private static final Charset d;
  private static final byte[] C;
  @NotNull
  private final dO s;
  @NotNull
  private final Map<@NotNull String, @NotNull String> e;
  @NotNull
  private volatile com.intellij.ide.C.C.Q q;
  private static final String[] a_2;
  private static final String[] b;

  // Unpacks the string table, then sets up the charset and the byte mask.
  static {
    try {
      long seed = 121250147731351L;
      String[] decoded = new String[25];
      int count = 0;
      String packed = "";
      int packedLength = ""
              .length();
      char chunkLength = '\u0007';
      int offset = -1;
      decode: while (true) {
        int salt = 50;
        offset++;
        String chunk = packed.substring(offset, offset + chunkLength);
        int mode = -1;
        while (true) {
          int modeValue = mode;
          int modeCopy = mode;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int pos = 0;
          int limit = charCount;
          char[] buffer = chars;
          int saltValue = salt;
          int checkLimit;
          if (charCount <= 1) {
            checkLimit = 0;
          } else {
            checkLimit = 1;
          }
          while (true) {
            if (checkLimit != 0) {
              int limitCopy = limit;
              char[] bufferCopy = buffer;
              int saltCopy = saltValue;
              limit = limitCopy;
              if (limitCopy <= pos) {
                String text = new String(buffer).intern();
                int limitValue = limit;
                switch (modeValue) {
                  case 0:
                    decoded[count++] = text;
                    if ((offset += chunkLength) < packedLength) {
                      chunkLength = packed.charAt(offset);
                      break;
                    }
                    a_2 = decoded;
                    b = new String[25];
                    d = StandardCharsets.UTF_8;
                    C = a(1073987580 + 14674, -1073987580 - -571, (int) seed)
                            .getBytes((Charset) com.jetbrains.codeWithMe.model.a.c(326694930822314638L,
                            seed).get(null));
                    break decode;
                  default:
                    decoded[count++] = text;
                    if ((offset += chunkLength) < packedLength) {
                      chunkLength = packed.charAt(offset);
                      continue decode;
                    }
                    packed = "";
                    packedLength = ""
                            .length();
                    chunkLength = '\u0019';
                    offset = -1;
                    break;
                }
                salt = 65;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                mode = 0;
                break;
              }
              checkLimit = 0;
              continue;
            }
            int factorSource = saltValue;
            char[] work = buffer;
            int index = pos;
            while (true) {
              char[] out = work;
              int outIndex = index;
              int factor = factorSource;
              char ch = work[index];
              int xor;
              switch (pos % 7) {
                case 0:
                  xor = 51;
                  break;
                case 1:
                  xor = 40;
                  break;
                case 2:
                  xor = 66;
                  break;
                case 3:
                  xor = 108;
                  break;
                case 4:
                  xor = 14;
                  break;
                case 5:
                  xor = 44;
                  break;
                default:
                  xor = 93;
                  break;
              }
              out[outIndex] = (char) (ch ^ (factor ^ xor));
              pos++;
              if (saltValue != 0) {
                checkLimit = 1;
                break;
              }
              factorSource = saltValue;
              work = buffer;
              index = saltValue;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public dI(@NotNull dO config, long key) {
    try {
      long storeKey = key ^ 0x11aee3d796f3L;
      if (config == null) {
        C(0);
      }
      Object initial = com.jetbrains.codeWithMe.model.a.c(-8403575822880341017L, key).get(null);
      com.jetbrains.codeWithMe.model.a.c(-8405032590608800586L, key).set(this, initial);
      this.s = config;
      BuildNumber build = ApplicationInfoImpl.getShadowInstance().getBuild();
      Object[] propertyArgs = com.jetbrains.codeWithMe.model.a.a(a(-179434830 + -(char) -27622, -179434830 + -(char) -24589,
              (int) key), build.getProductCode(),
              a(-179434830 + -(char) -27623, -179434830 + -(char) -17341, (int) key),
              build.asStringWithoutProductCodeAndSnapshot());
      Method propertiesCall = com.jetbrains.codeWithMe.model.a.d(-8403449673583431999L, key);
      Map properties;
      try {
        properties = (Map) propertiesCall.invoke(null, propertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.e = properties;
      Object[] storeArgs = com.jetbrains.codeWithMe.model.a.a(storeKey);
      Method storeCall = com.jetbrains.codeWithMe.model.a.d(-8403396361417251071L, key);
      Object store;
      try {
        store = storeCall.invoke(null, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.jetbrains.codeWithMe.model.a.c(-8405032590608800586L, key).set(this, store);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static com.intellij.ide.C.C.Q C(long key) {
    try {
      long nameKey = key ^ 0x479d7ffd348aL;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMid = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long parseKey = key ^ 0xbd26252cceL;
      long wrapKey = key ^ 0x86d510009bdL;
      long fallbackKey = key ^ 0x5255ec4b9734L;
      long defaultKey = key ^ 0x408fac9c1b0fL;
      long resolveKey = key ^ 0x116837e05068L;
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(nameKeyHigh, (short) nameKeyMid, (short) nameKeyLow);
      Method nameCall = com.jetbrains.codeWithMe.model.a.d(2130704194609761897L, key);
      String saved;
      try {
        saved = (String) nameCall.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String savedValue = saved;
      Object current = savedValue;
      IllegalArgumentException e;
      resolve: {
        if (key > 0L) {
          if (current != null) {
            Object[] parseArgs = com.jetbrains.codeWithMe.model.a.a(parseKey, savedValue);
            Method parseCall = com.jetbrains.codeWithMe.model.a.d(2130213930342020511L, key);
            com.intellij.ide.C.C.Q parsed;
            try {
              parsed = (com.intellij.ide.C.C.Q) parseCall.invoke(null, parseArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            try {
              current = parsed;
              if (key <= 0L) {
                break resolve;
              }
              if (current != null) {
                return new Ch(parsed, wrapKey);
              }
            } catch (IllegalArgumentException e1) {
              throw a(e1);
            }
          }
          try {
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.a.a(fallbackKey);
            Method fallbackCall = com.jetbrains.codeWithMe.model.a.d(2130336887571137504L, key);
            try {
              current = fallbackCall.invoke(null, fallbackArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalArgumentException e1) {
            e = e1;
            throw a(e);
          }
        }
      }
      try {
        Object[] defaultArgs = com.jetbrains.codeWithMe.model.a.a(defaultKey);
        Method defaultCall = com.jetbrains.codeWithMe.model.a.d(2130395801992225522L, key);
        Object fallback;
        try {
          fallback = defaultCall.invoke(null, defaultArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        Object[] resolveArgs = com.jetbrains.codeWithMe.model.a.a(current, resolveKey, fallback);
        Method resolveCall = com.jetbrains.codeWithMe.model.a.d(2130431592527997984L, key);
        com.intellij.ide.C.C.Q store;
        try {
          store = (com.intellij.ide.C.C.Q) resolveCall.invoke(null, resolveArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        if (key >= 0L && store == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(1);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(2137026918292172326L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        return store;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw a(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public dO C_3(long key) {
    try {
      try {
        dO config = (dO) com.jetbrains.codeWithMe.model.a.c(-6566021650599092736L, key).get(this);
        if (key > 0L && config == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(2);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(-6566477871592171695L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return config;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean C_4(long key) {
    try {
      try {
        Object holder = com.jetbrains.codeWithMe.model.a.c(-8277767781702475022L, key).get(this);
        Object[] noArgs = com.jetbrains.codeWithMe.model.a.d();
        Method tokenCall = com.jetbrains.codeWithMe.model.a.d(-8117937184655385758L, key);
        try {
          return (String) tokenCall.invoke(holder, noArgs) != null;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public com.intellij.ide.C.C.Q d(int keyHigh, short keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      try {
        com.intellij.ide.C.C.Q store = (com.intellij.ide.C.C.Q) com.jetbrains.codeWithMe.model.a.c(-7829109697817772876L,
                key).get(this);
        if (store == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(3);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(-7829201943636991785L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return store;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void d(@NotNull long key, @NotNull com.intellij.ide.C.C.Q store) {
    try {
      long dataKey = key ^ 0x4a3a2caacd51L;
      int dataKeyHigh = (int) (dataKey >>> 32);
      int dataKeyMid = (int) (dataKey << 32 >>> 48);
      int dataKeyLow = (int) (dataKey << 48 >>> 48);
      long applyKey = key ^ 0x73b2e9bcf5bcL;
      boolean skipCheck = R.D();
      com.intellij.ide.C.C.Q checked;
      assign: {
        notNull: {
          IllegalArgumentException e;
          try {
            checked = store;
            if (skipCheck) {
              break assign;
            }
            if (checked != null) {
              break notNull;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw a(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(4);
            Method errorCall = com.jetbrains.codeWithMe.model.a.d(8353157758296965218L, key);
            try {
              errorCall.invoke(null, errorArgs);
              break notNull;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw a(e);
        }
        com.jetbrains.codeWithMe.model.a.c(8353083142511238145L, key).set(this, store);
        checked = store;
      }
      com.intellij.ide.C.C.Q current = checked;
      Object[] dataArgs = com.jetbrains.codeWithMe.model.a.a(dataKeyHigh, (short) dataKeyMid, (short) dataKeyLow, current);
      Method dataCall = com.jetbrains.codeWithMe.model.a.d(8346642884808592095L, key);
      JBAccountInfoService.JBAData data;
      try {
        data = (JBAccountInfoService.JBAData) dataCall.invoke(null, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = com.jetbrains.codeWithMe.model.a.a(data, applyKey);
      Method applyCall = com.jetbrains.codeWithMe.model.a.d(8346798384333140773L, key);
      try {
        applyCall.invoke(null, applyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public CompletableFuture C_5(long key) {
    try {
      try {
        Object[] supplyArgs = com.jetbrains.codeWithMe.model.a.a((Supplier<List>) () -> {
          try {
            long innerKey = 75945708973432L;
            long serviceKey = innerKey ^ 0x11d9a08a09a7L;
            long listKey = innerKey ^ 0x4baa709c0b23L;
            try {
              Object[] serviceArgs = com.jetbrains.codeWithMe.model.a.a(serviceKey);
              Method serviceCall = com.jetbrains.codeWithMe.model.a.d(8054722770303768593L, innerKey);
              Object service;
              try {
                service = serviceCall.invoke(null, serviceArgs);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              Object[] listArgs = com.jetbrains.codeWithMe.model.a.a(listKey);
              Method listCall = com.jetbrains.codeWithMe.model.a.d(7951173821462937227L, innerKey);
              try {
                return (List) listCall.invoke(service, listArgs);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            } catch (Throwable e1) {
              Object[] emptyArgs = com.jetbrains.codeWithMe.model.a.d();
              Method emptyCall = com.jetbrains.codeWithMe.model.a.d(7850924550743312063L, innerKey);
              try {
                return (List) emptyCall.invoke(null, emptyArgs);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, AppExecutorUtil.getAppExecutorService());
        Method supplyCall = com.jetbrains.codeWithMe.model.a.d(8058412951162878484L, key);
        CompletableFuture future;
        try {
          future = (CompletableFuture) supplyCall.invoke(null, supplyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && future == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(5);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(7886128196135345919L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return future;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public dl C_6(long key) {
    try {
      long tokenKey = key ^ 0x4f51395b45dcL;
      long waitKey = key ^ 0x3e8305275954L;
      int waitKeyHigh = (int) (waitKey >>> 32);
      int waitKeyMid = (int) (waitKey << 32 >>> 48);
      int waitKeyLow = (int) (waitKey << 48 >>> 48);
      Object holder = com.jetbrains.codeWithMe.model.a.c(1964832547110909097L, key).get(this);
      Object[] tokenArgs = com.jetbrains.codeWithMe.model.a.a(tokenKey);
      Method tokenCall = com.jetbrains.codeWithMe.model.a.d(1942430345527737624L, key);
      String token;
      try {
        token = (String) tokenCall.invoke(holder, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object pending;
      InvocationTargetException e;
      request: {
        hasToken: {
          dl info;
          IllegalArgumentException e1;
          try {
            pending = token;
            if (key <= 0L) {
              break request;
            }
            if (pending != null) {
              break hasToken;
            }
            Object[] emptyArgs = com.jetbrains.codeWithMe.model.a.a(null);
            Method emptyCall = com.jetbrains.codeWithMe.model.a.d(1864629838315652147L, key);
            try {
              info = (dl) emptyCall.invoke(null, emptyArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            if (info != null) {
              return info;
            }
          } catch (IllegalArgumentException e2) {
            try {
              throw a(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              throw a(e1);
            }
          }
          try {
            Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(6);
            Method errorCall = com.jetbrains.codeWithMe.model.a.d(1964696090755377354L, key);
            try {
              errorCall.invoke(null, errorArgs);
              return info;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw a(e1);
        }
        Object[] supplyArgs = com.jetbrains.codeWithMe.model.a.a((Supplier<dl>) () -> {
          try {
            long innerKey = 102142545282830L;
            long serviceKey = innerKey ^ 0x2903710d73eeL;
            long fetchKey = innerKey ^ 0x52d9f3ae9458L;
            try {
              Object client = com.jetbrains.codeWithMe.model.a.c(-4310326933854863666L, innerKey).get(this);
              Object[] serviceArgs = com.jetbrains.codeWithMe.model.a.a(serviceKey);
              Method serviceCall = com.jetbrains.codeWithMe.model.a.d(-4184823916754300644L, innerKey);
              Object service;
              try {
                service = serviceCall.invoke(null, serviceArgs);
              } catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              Object[] fetchArgs = com.jetbrains.codeWithMe.model.a.a(service, fetchKey, token);
              Method fetchCall = com.jetbrains.codeWithMe.model.a.d(-4310607809901875027L, innerKey);
              try {
                return (dl) fetchCall.invoke(client, fetchArgs);
              } catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
            } catch (Throwable e4) {
              Object[] failArgs = com.jetbrains.codeWithMe.model.a.a(null);
              Method failCall = com.jetbrains.codeWithMe.model.a.d(-4128328518067954842L, innerKey);
              try {
                return (dl) failCall.invoke(null, failArgs);
              } catch (InvocationTargetException e5) {
                throw e5.getTargetException();
              }
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, AppExecutorUtil.getAppExecutorService());
        Method supplyCall = com.jetbrains.codeWithMe.model.a.d(1864521592780622881L, key);
        try {
          pending = supplyCall.invoke(null, supplyArgs);
        } catch (InvocationTargetException e1) {
          e = e1;
          throw e.getTargetException();
        }
      }
      CompletableFuture future;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        future = (CompletableFuture) pending;
      } catch (InvocationTargetException e1) {
        e = e1;
        throw e.getTargetException();
      }
      try {
        Object[] waitArgs = com.jetbrains.codeWithMe.model.a.a(waitKeyHigh, (short) waitKeyMid, future, (Supplier<String>) () -> null,
                (short) waitKeyLow);
        Method waitCall = com.jetbrains.codeWithMe.model.a.d(1964862531494169227L, key);
        dl info;
        try {
          info = (dl) waitCall.invoke(null, waitArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        if (key >= 0L && info == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(7);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(1964696090755377354L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        return info;
      } catch (IllegalArgumentException e1) {
        throw a(e1);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public dl C(@Nullable String hint, @NotNull long key, @NotNull g listener, Map properties) {
    try {
      long waitKey = key ^ 0x71670d3f9cb1L;
      int waitKeyHigh = (int) (waitKey >>> 32);
      int waitKeyMid = (int) (waitKey << 32 >>> 48);
      int waitKeyLow = (int) (waitKey << 48 >>> 48);
      try {
        if (listener == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(8);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(-2404553540668592849L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      Object[] supplyArgs = com.jetbrains.codeWithMe.model.a.a((Supplier<d2>) () -> {
        try {
          long innerKey = 28527795924694L;
          long descriptorKey = innerKey ^ 0x4d39f8af0a09L;
          long sourceKey = innerKey ^ 0x6c14be09da36L;
          long firstValueKey = innerKey ^ 0x30646a4d5b92L;
          long secondValueKey = innerKey ^ 0x74a7709bf14dL;
          int secondValueKeyHigh = (int) (secondValueKey >>> 32);
          int secondValueKeyMid = (int) (secondValueKey << 32 >>> 48);
          int secondValueKeyLow = (int) (secondValueKey << 48 >>> 48);
          long thirdValueKey = innerKey ^ 0xdaba85ca560L;
          long fourthValueKey = innerKey ^ 0x2fa256be1d90L;
          long mergeKey = innerKey ^ 0x189d83ce4b22L;
          long startKey = innerKey ^ 0x7d050f97dc48L;
          long finishKey = innerKey ^ 0x32b0a2fe885dL;
          long failureKey = innerKey ^ 0x4ab0b2044438L;
          long resultKey = innerKey ^ 0x4c94eb20819aL;
          try {
            Object[] descriptorArgs = com.jetbrains.codeWithMe.model.a.a(descriptorKey);
            Method descriptorCall = com.jetbrains.codeWithMe.model.a.d(7811004611511311295L, innerKey);
            com.jetbrains.C.d.Cy found;
            try {
              found = (com.jetbrains.C.d.Cy) descriptorCall.invoke(null, descriptorArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            com.jetbrains.C.d.Cy descriptor = found;
            Object client = com.jetbrains.codeWithMe.model.a.c(7923768441646651158L, innerKey).get(this);
            Object[] sourceArgs = com.jetbrains.codeWithMe.model.a.a(sourceKey);
            Method sourceCall = com.jetbrains.codeWithMe.model.a.d(7797069911792662724L, innerKey);
            Object source;
            try {
              source = sourceCall.invoke(null, sourceArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] firstValueArgs = com.jetbrains.codeWithMe.model.a.a(firstValueKey);
            Method firstValueCall = com.jetbrains.codeWithMe.model.a.d(7923843882640097017L, innerKey);
            Object firstValue;
            try {
              firstValue = firstValueCall.invoke(descriptor, firstValueArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] secondValueArgs = com.jetbrains.codeWithMe.model.a.a(secondValueKeyHigh, (short) secondValueKeyMid,
                    (short) secondValueKeyLow);
            Method secondValueCall = com.jetbrains.codeWithMe.model.a.d(7811095621635947914L, innerKey);
            Object secondValue;
            try {
              secondValue = secondValueCall.invoke(descriptor, secondValueArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] thirdValueArgs = com.jetbrains.codeWithMe.model.a.a(thirdValueKey);
            Method thirdValueCall = com.jetbrains.codeWithMe.model.a.d(7923876883886207388L, innerKey);
            Object thirdValue;
            try {
              thirdValue = thirdValueCall.invoke(descriptor, thirdValueArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] fourthValueArgs = com.jetbrains.codeWithMe.model.a.a(fourthValueKey);
            Method fourthValueCall = com.jetbrains.codeWithMe.model.a.d(7923994837887484478L, innerKey);
            Object fourthValue;
            try {
              fourthValue = fourthValueCall.invoke(descriptor, fourthValueArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Consumer consumer = (Consumer<dB>) this::C;
            Object[] mergeArgs = com.jetbrains.codeWithMe.model.a.a(properties, mergeKey);
            Method mergeCall = com.jetbrains.codeWithMe.model.a.d(7924037088500186159L, innerKey);
            Object merged;
            try {
              merged = mergeCall.invoke(this, mergeArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] startArgs = com.jetbrains.codeWithMe.model.a.a(source, firstValue, secondValue, thirdValue, true,
                    fourthValue, hint, consumer, listener, merged, startKey);
            Method startCall = com.jetbrains.codeWithMe.model.a.d(7922995648464288303L, innerKey);
            d2 started;
            try {
              started = (d2) startCall.invoke(client, startArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            d2 request = started;
            Object[] finishArgs = com.jetbrains.codeWithMe.model.a.a(finishKey);
            Method finishCall = com.jetbrains.codeWithMe.model.a.d(7923114377860676249L, innerKey);
            try {
              finishCall.invoke(request, finishArgs);
              return request;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (Throwable e1) {
            Object[] failureArgs = com.jetbrains.codeWithMe.model.a.a(failureKey, e1);
            Method failureCall = com.jetbrains.codeWithMe.model.a.d(7923687525940983450L, innerKey);
            Cu failure;
            try {
              failure = (Cu) failureCall.invoke(null, failureArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            return new d2<>(resultKey, failure, null);
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method supplyCall = com.jetbrains.codeWithMe.model.a.d(-2592574310687913532L, key);
      CompletableFuture future;
      try {
        future = (CompletableFuture) supplyCall.invoke(null, supplyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] waitArgs = com.jetbrains.codeWithMe.model.a.a(waitKeyHigh, (short) waitKeyMid, future, (Supplier<Cu>) Cu::C_4,
                (short) waitKeyLow);
        Method waitCall = com.jetbrains.codeWithMe.model.a.d(-2404403317725229202L, key);
        Object waited;
        try {
          waited = waitCall.invoke(null, waitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapArgs = com.jetbrains.codeWithMe.model.a.a(waited, (Function<Cu, Cu>) outcome -> {
          try {
            long innerKey = 15202215737902L;
            Object[] mapperArgs = com.jetbrains.codeWithMe.model.a.a((Function<dB, com.intellij.ide.C.C.Q>) entry -> {
              try {
                long entryKey = 70250701880876L;
                long storeKey = entryKey ^ 0x47951c53f93aL;
                boolean skipCheck = R.a();
                dB checked;
                try {
                  checked = entry;
                  if (skipCheck) {
                    if (checked == null) {
                      return null;
                    }
                    checked = entry;
                  }
                } catch (IllegalArgumentException e2) {
                  throw a(e2);
                }
                Object[] storeArgs = com.jetbrains.codeWithMe.model.a.a(storeKey);
                Method storeCall = com.jetbrains.codeWithMe.model.a.d(9008359890657127890L, entryKey);
                dB current = checked;
                try {
                  return (com.intellij.ide.C.C.Q) storeCall.invoke(current, storeArgs);
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, innerKey ^ 0x6ff1509b55e7L);
            Method mapperCall = com.jetbrains.codeWithMe.model.a.d(4120999961414980324L, innerKey);
            try {
              return (Cu) mapperCall.invoke(outcome, mapperArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method mapCall = com.jetbrains.codeWithMe.model.a.d(-2558983688004725060L, key);
        dl info;
        try {
          info = (dl) mapCall.invoke(null, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && info == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(9);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(-2404553540668592849L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return info;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public dl d(@Nullable String hint, @NotNull g listener, Map properties, long key) {
    try {
      long fallbackKey = key ^ 0xf9bdff5b74dL;
      try {
        if (listener == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(10);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(6125303841996203663L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      Object[] supplyArgs = com.jetbrains.codeWithMe.model.a.a((Supplier<d2>) () -> {
        try {
          long innerKey = 76668912549533L;
          long descriptorKey = innerKey ^ 0x117102c75a42L;
          long sourceKey = innerKey ^ 0x305c44618a7dL;
          long firstValueKey = innerKey ^ 0x6c2c90250bd9L;
          long secondValueKey = innerKey ^ 0x28ef8af3a106L;
          int secondValueKeyHigh = (int) (secondValueKey >>> 32);
          int secondValueKeyMid = (int) (secondValueKey << 32 >>> 48);
          int secondValueKeyLow = (int) (secondValueKey << 48 >>> 48);
          long thirdValueKey = innerKey ^ 0x51e35234f52bL;
          long fourthValueKey = innerKey ^ 0x73eaacd64ddbL;
          long mergeKey = innerKey ^ 0x44d579a61b69L;
          long startKey = innerKey ^ 0x214df5ff8c03L;
          long mapKey = innerKey ^ 0x5adf3e6d0e14L;
          long failureKey = innerKey ^ 0x16f8486c1473L;
          long resultKey = innerKey ^ 0x10dc1148d1d1L;
          try {
            Object[] descriptorArgs = com.jetbrains.codeWithMe.model.a.a(descriptorKey);
            Method descriptorCall = com.jetbrains.codeWithMe.model.a.d(4336156134147197940L, innerKey);
            com.jetbrains.C.d.Cy found;
            try {
              found = (com.jetbrains.C.d.Cy) descriptorCall.invoke(null, descriptorArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            com.jetbrains.C.d.Cy descriptor = found;
            Object client = com.jetbrains.codeWithMe.model.a.c(4448919963132282717L, innerKey).get(this);
            Object[] sourceArgs = com.jetbrains.codeWithMe.model.a.a(sourceKey);
            Method sourceCall = com.jetbrains.codeWithMe.model.a.d(4359376201138169999L, innerKey);
            Object source;
            try {
              source = sourceCall.invoke(null, sourceArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] firstValueArgs = com.jetbrains.codeWithMe.model.a.a(firstValueKey);
            Method firstValueCall = com.jetbrains.codeWithMe.model.a.d(4448565014105845426L, innerKey);
            Object firstValue;
            try {
              firstValue = firstValueCall.invoke(descriptor, firstValueArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] secondValueArgs = com.jetbrains.codeWithMe.model.a.a(secondValueKeyHigh, (short) secondValueKeyMid,
                    (short) secondValueKeyLow);
            Method secondValueCall = com.jetbrains.codeWithMe.model.a.d(4336344520234921409L, innerKey);
            Object secondValue;
            try {
              secondValue = secondValueCall.invoke(descriptor, secondValueArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] thirdValueArgs = com.jetbrains.codeWithMe.model.a.a(thirdValueKey);
            Method thirdValueCall = com.jetbrains.codeWithMe.model.a.d(4448457211762385367L, innerKey);
            Object thirdValue;
            try {
              thirdValue = thirdValueCall.invoke(descriptor, thirdValueArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] fourthValueArgs = com.jetbrains.codeWithMe.model.a.a(fourthValueKey);
            Method fourthValueCall = com.jetbrains.codeWithMe.model.a.d(4448697827349516917L, innerKey);
            Object fourthValue;
            try {
              fourthValue = fourthValueCall.invoke(descriptor, fourthValueArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Consumer consumer = (Consumer<dB>) this::C;
            Object[] mergeArgs = com.jetbrains.codeWithMe.model.a.a(properties, mergeKey);
            Method mergeCall = com.jetbrains.codeWithMe.model.a.d(4448582227453455460L, innerKey);
            Object merged;
            try {
              merged = mergeCall.invoke(this, mergeArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] startArgs = com.jetbrains.codeWithMe.model.a.a(source, firstValue, secondValue, thirdValue, false,
                    fourthValue, hint, consumer, listener, merged, startKey);
            Method startCall = com.jetbrains.codeWithMe.model.a.d(4449414425287699044L, innerKey);
            Object started;
            try {
              started = startCall.invoke(client, startArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.a.a(mapKey,
                    (Function<dB, com.intellij.ide.C.C.Q>) entry -> {
              try {
                long entryKey = 120875483407908L;
                long storeKey = entryKey ^ 0x159e1c32a132L;
                boolean skipCheck = R.D();
                dB checked;
                try {
                  checked = entry;
                  if (!skipCheck) {
                    if (checked == null) {
                      return null;
                    }
                    checked = entry;
                  }
                } catch (IllegalArgumentException e3) {
                  throw a(e3);
                }
                Object[] storeArgs = com.jetbrains.codeWithMe.model.a.a(storeKey);
                Method storeCall = com.jetbrains.codeWithMe.model.a.d(2669594014136661466L, entryKey);
                dB current = checked;
                try {
                  return (com.intellij.ide.C.C.Q) storeCall.invoke(current, storeArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
            Method mapCall = com.jetbrains.codeWithMe.model.a.d(4449311442971822364L, innerKey);
            try {
              return (d2) mapCall.invoke(started, mapArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (Throwable e1) {
            Object[] failureArgs = com.jetbrains.codeWithMe.model.a.a(failureKey, e1);
            Method failureCall = com.jetbrains.codeWithMe.model.a.d(4448935870213367505L, innerKey);
            Cu failure;
            try {
              failure = (Cu) failureCall.invoke(null, failureArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            return new d2<>(resultKey, failure, null);
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method supplyCall = com.jetbrains.codeWithMe.model.a.d(6315576415859917412L, key);
      CompletableFuture future;
      try {
        future = (CompletableFuture) supplyCall.invoke(null, supplyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] waitArgs = com.jetbrains.codeWithMe.model.a.a(future, fallbackKey, (Supplier<d2>) () -> {
          try {
            long innerKey = 136298131436291L;
            long resultKey = innerKey ^ 0x2e90afb1dc4fL;
            Object[] emptyArgs = com.jetbrains.codeWithMe.model.a.d();
            Method emptyCall = com.jetbrains.codeWithMe.model.a.d(3580842084475347624L, innerKey);
            Cu empty;
            try {
              empty = (Cu) emptyCall.invoke(null, emptyArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            return new d2<>(resultKey, empty, null);
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method waitCall = com.jetbrains.codeWithMe.model.a.d(6317903973697097652L, key);
        dl info;
        try {
          info = (dl) waitCall.invoke(null, waitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && info == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(11);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(6125303841996203663L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return info;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void C(dB entry) {
    try {
      long key = 61215612572441L;
      long storeKey = key ^ 0x4fdd46a5140fL;
      long saveKey = key ^ 0x580958524720L;
      int saveKeyHigh = (int) (saveKey >>> 32);
      int saveKeyMid = (int) (saveKey << 32 >>> 48);
      int saveKeyLow = (int) (saveKey << 48 >>> 48);
      try {
        if (entry != null) {
          Object[] storeArgs = com.jetbrains.codeWithMe.model.a.a(storeKey);
          Method storeCall = com.jetbrains.codeWithMe.model.a.d(-8056632008597028633L, key);
          Object store;
          try {
            store = storeCall.invoke(entry, storeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] saveArgs = com.jetbrains.codeWithMe.model.a.a(saveKeyHigh, (short) saveKeyMid, store, (short) saveKeyLow);
          Method saveCall = com.jetbrains.codeWithMe.model.a.d(-8056560184424524487L, key);
          try {
            saveCall.invoke(this, saveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void C(int keyHigh, short keyMid, com.intellij.ide.C.C.Q store, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long assignKey = key ^ 0x16b6e3b6a4caL;
      long firstDetailKey = key ^ 0x4b9b30d00399L;
      long secondDetailKey = key ^ 0x39f1d7e989beL;
      long writeKey = key ^ 0x4ab8740523b3L;
      int writeKeyHigh = (int) (writeKey >>> 32);
      int writeKeyMid = (int) (writeKey << 32 >>> 48);
      int writeKeyLow = (int) (writeKey << 48 >>> 48);
      long flagKey = key ^ 0x606a724d3392L;
      int flagKeyHigh = (int) (flagKey >>> 32);
      int flagKeyMid = (int) (flagKey << 32 >>> 48);
      int flagKeyLow = (int) (flagKey << 48 >>> 48);
      long sessionKey = key ^ 0x5d20c0629bf4L;
      long refreshKey = key ^ 0x4c8d11026145L;
      boolean skipCheck = R.D();
      com.intellij.ide.C.C.Q checked;
      assign: {
        IllegalArgumentException e;
        try {
          checked = store;
          if (skipCheck) {
            break assign;
          }
          if (checked == null) {
            return;
          }
        } catch (IllegalArgumentException e1) {
          try {
            throw a(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          Object[] assignArgs = com.jetbrains.codeWithMe.model.a.a(assignKey, store);
          Method assignCall = com.jetbrains.codeWithMe.model.a.d(-2947024690209636428L, key);
          try {
            assignCall.invoke(this, assignArgs);
            checked = store;
            break assign;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      Object[] noArgs = com.jetbrains.codeWithMe.model.a.d();
      Method valueCall = com.jetbrains.codeWithMe.model.a.d(-3067453543699709605L, key);
      com.intellij.ide.C.C.Q current = checked;
      Object value;
      try {
        value = valueCall.invoke(current, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstDetailArgs = com.jetbrains.codeWithMe.model.a.a(firstDetailKey);
      Method firstDetailCall = com.jetbrains.codeWithMe.model.a.d(-3072384704786097931L, key);
      Object firstDetail;
      try {
        firstDetail = firstDetailCall.invoke(store, firstDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondDetailArgs = com.jetbrains.codeWithMe.model.a.a(secondDetailKey);
      Method secondDetailCall = com.jetbrains.codeWithMe.model.a.d(-2984038568295632518L, key);
      Object secondDetail;
      try {
        secondDetail = secondDetailCall.invoke(store, secondDetailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] writeArgs = com.jetbrains.codeWithMe.model.a.a(value, writeKeyHigh, firstDetail, secondDetail,
              (short) writeKeyMid, (short) writeKeyLow);
      Method writeCall = com.jetbrains.codeWithMe.model.a.d(-2946787074330411519L, key);
      try {
        writeCall.invoke(null, writeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = com.jetbrains.codeWithMe.model.a.a(flagKeyHigh, (short) flagKeyMid, (short) flagKeyLow);
      Method flagCall = com.jetbrains.codeWithMe.model.a.d(-2958749588749542592L, key);
      boolean enabled;
      try {
        enabled = (Boolean) flagCall.invoke(null, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enabled) {
        Object[] sessionArgs = com.jetbrains.codeWithMe.model.a.a(sessionKey);
        Method sessionCall = com.jetbrains.codeWithMe.model.a.d(-3077013559626044651L, key);
        com.intellij.ide.C.l session;
        try {
          session = (com.intellij.ide.C.l) sessionCall.invoke(null, sessionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.ide.C.l active;
        try {
          active = session;
          if (keyHigh <= 0) {
            return;
          }
          if (!skipCheck) {
            if (active == null) {
              return;
            }
            active = session;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
        Object[] refreshArgs = com.jetbrains.codeWithMe.model.a.a(refreshKey);
        Method refreshCall = com.jetbrains.codeWithMe.model.a.d(-3038377414603850269L, key);
        com.intellij.ide.C.l target = active;
        try {
          refreshCall.invoke(target, refreshArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void C_7(long key) {
    try {
      long tokenKey = key ^ 0x6e15550ecc5dL;
      long clearKey = key ^ 0x41526151e129L;
      long firstPrefKey = key ^ 0x6321e26f1833L;
      int firstPrefKeyHigh = (int) (firstPrefKey >>> 32);
      int firstPrefKeyMid = (int) (firstPrefKey << 32 >>> 48);
      int firstPrefKeyLow = (int) (firstPrefKey << 48 >>> 48);
      long secondPrefKey = key ^ 0x32171b72623cL;
      long thirdPrefKey = key ^ 0x6d50ef4d17b7L;
      long notifyKey = key ^ 0x6301b15e369eL;
      int notifyKeyHigh = (int) (notifyKey >>> 32);
      int notifyKeyMid = (int) (notifyKey << 32 >>> 48);
      int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
      Object holder = com.jetbrains.codeWithMe.model.a.c(-7870781905233347288L, key).get(this);
      Object[] tokenArgs = com.jetbrains.codeWithMe.model.a.a(tokenKey);
      Method tokenCall = com.jetbrains.codeWithMe.model.a.d(-7821125962891053927L, key);
      String token;
      try {
        token = (String) tokenCall.invoke(holder, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String previousToken = token;
      Object[] clearArgs = com.jetbrains.codeWithMe.model.a.a(clearKey,
              com.jetbrains.codeWithMe.model.a.c(-7854683757067363719L, key).get(null));
      Method clearCall = com.jetbrains.codeWithMe.model.a.d(-7856169683205424553L, key);
      try {
        clearCall.invoke(this, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstPrefArgs = com.jetbrains.codeWithMe.model.a.a(firstPrefKeyHigh, (short) firstPrefKeyMid,
              (short) firstPrefKeyLow);
      Method firstPrefCall = com.jetbrains.codeWithMe.model.a.d(-7854438725751361481L, key);
      String firstPref;
      try {
        firstPref = (String) firstPrefCall.invoke(null, firstPrefArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(firstPref);
      Object[] secondPrefArgs = com.jetbrains.codeWithMe.model.a.a(secondPrefKey);
      Method secondPrefCall = com.jetbrains.codeWithMe.model.a.d(-7854401308547702011L, key);
      String secondPref;
      try {
        secondPref = (String) secondPrefCall.invoke(null, secondPrefArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(secondPref);
      Object[] thirdPrefArgs = com.jetbrains.codeWithMe.model.a.a(thirdPrefKey);
      Method thirdPrefCall = com.jetbrains.codeWithMe.model.a.d(-7854287334005454714L, key);
      String thirdPref;
      try {
        thirdPref = (String) thirdPrefCall.invoke(null, thirdPrefArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(thirdPref);
      Object listener = com.jetbrains.codeWithMe.model.a.c(-7855754560419502054L, key).get(this);
      Object[] notifyArgs = com.jetbrains.codeWithMe.model.a.a(notifyKeyHigh, previousToken, (short) notifyKeyMid,
              (short) notifyKeyLow);
      Method notifyCall = com.jetbrains.codeWithMe.model.a.d(-7855377654746731269L, key);
      try {
        notifyCall.invoke(listener, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private static String W(long key) {
    try {
      long nameKey = key ^ 0x7f011a3e7a65L;
      long decodeKey = key ^ 0x3bcfa5db8b4fL;
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(nameKey);
      Method nameCall = com.jetbrains.codeWithMe.model.a.d(-8455857353153397924L, key);
      String name;
      try {
        name = (String) nameCall.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = com.jetbrains.codeWithMe.model.a.a(Prefs.get(name, null), decodeKey);
      Method decodeCall = com.jetbrains.codeWithMe.model.a.d(-8454446320690050521L, key);
      try {
        return (String) decodeCall.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private static String s(long key) {
    try {
      long nameKey = key ^ 0x3ceda3f48c51L;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMid = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long decodeKey = key ^ 0x2915e50c0774L;
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(nameKeyHigh, (short) nameKeyMid, (short) nameKeyLow);
      Method nameCall = com.jetbrains.codeWithMe.model.a.d(476592504949384277L, key);
      String name;
      try {
        name = (String) nameCall.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = com.jetbrains.codeWithMe.model.a.a(Prefs.get(name, null), decodeKey);
      Method decodeCall = com.jetbrains.codeWithMe.model.a.d(473114386651596316L, key);
      try {
        return (String) decodeCall.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private static String C(int keyHigh, short keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long nameKey = key ^ 0x358e7db7ac50L;
      long decodeKey = key ^ 0x2e07366d28f1L;
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(nameKey);
      Method nameCall = com.jetbrains.codeWithMe.model.a.d(2961309813880648545L, key);
      String name;
      try {
        name = (String) nameCall.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = com.jetbrains.codeWithMe.model.a.a(Prefs.get(name, null), decodeKey);
      Method decodeCall = com.jetbrains.codeWithMe.model.a.d(2960501122858477977L, key);
      try {
        return (String) decodeCall.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void C(String value, int keyHigh, String firstExtra, String secondExtra, short keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long valueNameKey = key ^ 0x7e7d148d7e63L;
      int valueNameKeyHigh = (int) (valueNameKey >>> 32);
      int valueNameKeyMid = (int) (valueNameKey << 32 >>> 48);
      int valueNameKeyLow = (int) (valueNameKey << 48 >>> 48);
      long encodeKey = key ^ 0x64401d1fcc04L;
      long firstNameKey = key ^ 0x2f4bed90046cL;
      long secondNameKey = key ^ 0x700c19af71e7L;
      boolean skipCheck = R.a();
      Object[] valueNameArgs = com.jetbrains.codeWithMe.model.a.a(valueNameKeyHigh, (short) valueNameKeyMid,
              (short) valueNameKeyLow);
      Method valueNameCall = com.jetbrains.codeWithMe.model.a.d(-815308990225918361L, key);
      String valueName;
      try {
        valueName = (String) valueNameCall.invoke(null, valueNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] encodeArgs = com.jetbrains.codeWithMe.model.a.a(value, encodeKey);
      Method encodeCall = com.jetbrains.codeWithMe.model.a.d(-818812438470757348L, key);
      String encodedValue;
      try {
        encodedValue = (String) encodeCall.invoke(null, encodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.put(valueName, encodedValue);
      boolean checkFlag = skipCheck;
      IllegalArgumentException e;
      IllegalArgumentException e1;
      failed: {
        IllegalArgumentException e2;
        caught: {
          String current;
          boolean currentFlag;
          checkSecond: {
            recheck: {
              firstDone: {
                IllegalArgumentException e3;
                try {
                  current = firstExtra;
                  currentFlag = checkFlag;
                  if (keyHigh < 0) {
                    break checkSecond;
                  }
                  if (!currentFlag) {
                    break recheck;
                  }
                  if (current == null) {
                    break firstDone;
                  }
                } catch (IllegalArgumentException e4) {
                  try {
                    throw a(e4);
                  } catch (IllegalArgumentException e5) {
                    e3 = e5;
                    throw a(e3);
                  }
                }
                try {
                  Object[] firstNameArgs = com.jetbrains.codeWithMe.model.a.a(firstNameKey);
                  Method firstNameCall = com.jetbrains.codeWithMe.model.a.d(-815271640672451243L, key);
                  String firstName;
                  try {
                    firstName = (String) firstNameCall.invoke(null, firstNameArgs);
                  } catch (InvocationTargetException e4) {
                    throw e4.getTargetException();
                  }
                  Object[] firstEncodeArgs = com.jetbrains.codeWithMe.model.a.a(firstExtra, encodeKey);
                  Method firstEncodeCall = com.jetbrains.codeWithMe.model.a.d(-818812438470757348L, key);
                  String encodedFirst;
                  try {
                    encodedFirst = (String) firstEncodeCall.invoke(null, firstEncodeArgs);
                  } catch (InvocationTargetException e4) {
                    throw e4.getTargetException();
                  }
                  Prefs.put(firstName, encodedFirst);
                  break firstDone;
                } catch (IllegalArgumentException e4) {
                  e3 = e4;
                }
                throw a(e3);
              }
              current = secondExtra;
            }
            try {
              currentFlag = checkFlag;
            } catch (IllegalArgumentException e3) {
              e2 = e3;
              break caught;
            }
          }
          remove: {
            removeKey: {
              try {
                if (!currentFlag) {
                  break remove;
                }
                if (current == null) {
                  break removeKey;
                }
              } catch (IllegalArgumentException e3) {
                e2 = e3;
                break caught;
              }
              try {
                try {
                  Object[] secondNameArgs = com.jetbrains.codeWithMe.model.a.a(secondNameKey);
                  Method secondNameCall = com.jetbrains.codeWithMe.model.a.d(-815175634264052010L, key);
                  String secondName;
                  try {
                    secondName = (String) secondNameCall.invoke(null, secondNameArgs);
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  Object[] secondEncodeArgs = com.jetbrains.codeWithMe.model.a.a(secondExtra, encodeKey);
                  Method secondEncodeCall = com.jetbrains.codeWithMe.model.a.d(-818812438470757348L, key);
                  String encodedSecond;
                  try {
                    encodedSecond = (String) secondEncodeCall.invoke(null, secondEncodeArgs);
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  Prefs.put(secondName, encodedSecond);
                  if (checkFlag) {
                    return;
                  }
                } catch (IllegalArgumentException e3) {
                  e = e3;
                  break failed;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                throw a(e1);
              }
            }
            try {
              Object[] removeNameArgs = com.jetbrains.codeWithMe.model.a.a(secondNameKey);
              Method removeNameCall = com.jetbrains.codeWithMe.model.a.d(-815175634264052010L, key);
              try {
                current = (String) removeNameCall.invoke(null, removeNameArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              throw a(e1);
            }
          }
          Prefs.remove(current);
          return;
        }
        try {
          throw a(e2);
        } catch (IllegalArgumentException e3) {
          e = e3;
        }
      }
      try {
        throw a(e);
      } catch (IllegalArgumentException e2) {
        e1 = e2;
      }
      throw a(e1);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String e(int keyHigh, short keyMid, short keyLow) {
    return a(435283470 + (char) -28375, -435283470 - 28266,
            (int) ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48));
  }

  private static String R(long key) {
    return a(-521265390 - -(char) -4569, 521134320 + (char) -19155, (int) key);
  }

  private static String d(long key) {
    return a(349170480 + (char) -29307, -349170480 - 13324, (int) key);
  }

  private static String d(String text, long key) {
    try {
      long xorKey = key ^ 0x1aed86d6d779L;
      boolean skipCheck = R.D();
      IllegalArgumentException e;
      try {
        String result = text;
        if (skipCheck) {
          return result;
        }
        if (result == null) {
          result = null;
          return result;
        }
      } catch (IllegalArgumentException e1) {
        try {
          throw a(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        Object[] noArgs = com.jetbrains.codeWithMe.model.a.d();
        Method codecCall = com.jetbrains.codeWithMe.model.a.d(4083145028370382903L, key);
        Object codec;
        try {
          codec = codecCall.invoke(null, noArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        Object[] xorArgs = com.jetbrains.codeWithMe.model.a.a(text.getBytes((Charset) com.jetbrains.codeWithMe.model.a.c(4076189033547859607L,
                key).get(null)), xorKey);
        Method xorCall = com.jetbrains.codeWithMe.model.a.d(4084278378851226272L, key);
        byte[] mixed;
        try {
          mixed = (byte[]) xorCall.invoke(null, xorArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        Object[] decodeArgs = com.jetbrains.codeWithMe.model.a.a(mixed);
        Method decodeCall = com.jetbrains.codeWithMe.model.a.d(4083152667667680959L, key);
        byte[] decoded;
        try {
          decoded = (byte[]) decodeCall.invoke(codec, decodeArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        return new String(decoded, (Charset) com.jetbrains.codeWithMe.model.a.c(4076189033547859607L, key).get(null));
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw a(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static String C(String text, long key) {
    try {
      long xorKey = key ^ 0x1528c9bcee3bL;
      try {
        if (text != null) {
          Object[] noArgs = com.jetbrains.codeWithMe.model.a.d();
          Method codecCall = com.jetbrains.codeWithMe.model.a.d(8214779336776056L, key);
          Object codec;
          try {
            codec = codecCall.invoke(null, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] encodeArgs = com.jetbrains.codeWithMe.model.a.a(text.getBytes((Charset) com.jetbrains.codeWithMe.model.a.c(131597871410364373L,
                  key).get(null)));
          Method encodeCall = com.jetbrains.codeWithMe.model.a.d(248163025430732344L, key);
          byte[] encoded;
          try {
            encoded = (byte[]) encodeCall.invoke(codec, encodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] xorArgs = com.jetbrains.codeWithMe.model.a.a(encoded, xorKey);
          Method xorCall = com.jetbrains.codeWithMe.model.a.d(138567389562694626L, key);
          byte[] mixed;
          try {
            mixed = (byte[]) xorCall.invoke(null, xorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new String(mixed,
                  (Charset) com.jetbrains.codeWithMe.model.a.c(131597871410364373L, key).get(null));
        }
        return null;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // XORs the bytes in place with the repeating mask.
  private static byte[] C(byte[] data, long key) {
    try {
      byte[] mask = (byte[]) com.jetbrains.codeWithMe.model.a.c(-1162353677656680368L, key).get(null);
      int i = 0;
      byte[] result;
      try {
        for (; i < data.length; i++) {
          result = data;
          if (key <= 0L) {
            return result;
          }
          result[i] ^= mask[i % mask.length];
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      result = data;
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private Map C(Map extra, long key) {
    try {
      boolean skipCheck = R.D();
      Map result;
      done: {
        merge: {
          IllegalArgumentException e;
          try {
            result = extra;
            if (key < 0L || skipCheck) {
              break done;
            }
            Object[] noArgs = com.jetbrains.codeWithMe.model.a.d();
            Method emptyCall = com.jetbrains.codeWithMe.model.a.d(2617641138054269000L, key);
            Map current = result;
            boolean empty;
            try {
              empty = (Boolean) emptyCall.invoke(current, noArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            if (!empty) {
              break merge;
            }
          } catch (IllegalArgumentException e1) {
            try {
              throw a(e1);
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            result = (Map) com.jetbrains.codeWithMe.model.a.c(2798654722189326226L, key).get(this);
            break done;
          } catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw a(e);
        }
        HashMap merged = new HashMap<>(extra);
        try {
          Object[] putArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(2798654722189326226L,
                  key).get(this));
          Method putCall = com.jetbrains.codeWithMe.model.a.d(2798737361678860850L, key);
          try {
            putCall.invoke(merged, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] wrapArgs = com.jetbrains.codeWithMe.model.a.a(merged);
          Method wrapCall = com.jetbrains.codeWithMe.model.a.d(2863779100177840398L, key);
          Map wrapped;
          try {
            wrapped = (Map) wrapCall.invoke(null, wrapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key > 0L && wrapped == null) {
            Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(13);
            Method errorCall = com.jetbrains.codeWithMe.model.a.d(2804362430238397797L, key);
            try {
              errorCall.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return wrapped;
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
      }
      try {
        if (key > 0L && result == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(12);
          Method errorCall = com.jetbrains.codeWithMe.model.a.d(2804362430238397797L, key);
          try {
            errorCall.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds the message for a failed null check and throws it.
  private static void C(int code) {
    long key = 114883173566294L;
    String format;
    pickFormat: {
      try {
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 5:
          case 6:
          case 7:
          case 9:
          case 11:
          case 12:
          case 13:
            break;
          default:
            format = a(-1388293440 + -(char) -26316, -1388293440 + -(char) -15747, (int) key);
            break pickFormat;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      format = a(-1388293440 + -(char) -26317, -1388293440 + -(char) -14329, (int) key);
    }
    int size;
    try {
      switch (code) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 9:
        case 11:
        case 12:
        case 13:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    } catch (IllegalArgumentException e) {
      throw a(e);
    }
    Object[] formatArgs;
    pickFirst: {
      firstForCommon: {
        firstForFour: {
          try {
            formatArgs = new Object[size];
            switch (code) {
              case 1:
              case 2:
              case 3:
              case 5:
              case 6:
              case 7:
              case 9:
              case 11:
              case 12:
              case 13:
                break firstForCommon;
              case 4:
                break firstForFour;
              case 8:
              case 10:
                break;
              default:
                formatArgs[0] = a(-1388293440 + -(char) -26306, -1388293440 + -(char) -16992, (int) key);
                break pickFirst;
            }
          } catch (IllegalArgumentException e) {
            throw a(e);
          }
          formatArgs[0] = a(-1388293440 + -(char) -26305, 1388293440 + (char) -26648, (int) key);
          break pickFirst;
        }
        formatArgs[0] = a(-1388293440 + -(char) -26304, -1388293440 + -(char) -26723, (int) key);
        break pickFirst;
      }
      formatArgs[0] = a(-1388293440 + -(char) -26307, -1388293440 + -(char) -29572, (int) key);
    }
    pickSecond: {
      secondForOne: {
        secondForTwo: {
          secondForThree: {
            secondForFive: {
              secondForSixSeven: {
                secondForNine: {
                  secondForEleven: {
                    try {
                      switch (code) {
                        case 1:
                          break secondForOne;
                        case 2:
                          break secondForTwo;
                        case 3:
                          break secondForThree;
                        case 5:
                          break secondForFive;
                        case 6:
                        case 7:
                          break secondForSixSeven;
                        case 9:
                          break secondForNine;
                        case 11:
                          break secondForEleven;
                        case 12:
                        case 13:
                          break;
                        default:
                          formatArgs[1] = a(-1388293440 + -(char) -26310, 1388293440 + 24981,
                                  (int) key);
                          break pickSecond;
                      }
                    } catch (IllegalArgumentException e) {
                      throw a(e);
                    }
                    formatArgs[1] = a(-1388293440 + -(char) -26334, -1388293440 + -(char) -28621, (int) key);
                    break pickSecond;
                  }
                  formatArgs[1] = a(-1388293440 + -(char) -26329, 1388293440 + (char) -24841, (int) key);
                  break pickSecond;
                }
                formatArgs[1] = a(-1388293440 + -(char) -26328, 1388293440 + (char) -13966, (int) key);
                break pickSecond;
              }
              formatArgs[1] = a(-1388293440 + -(char) -26331, -1388293440 - 30650, (int) key);
              break pickSecond;
            }
            formatArgs[1] = a(-1388293440 + -(char) -26330, 1388293440 + (char) -31808, (int) key);
            break pickSecond;
          }
          formatArgs[1] = a(-1388293440 + -(char) -26309, -1388293440 + -(char) -22785, (int) key);
          break pickSecond;
        }
        formatArgs[1] = a(-1388293440 + -(char) -26308, -1388293440 + -(char) -26295, (int) key);
        break pickSecond;
      }
      formatArgs[1] = a(-1388293440 + -(char) -26311, 1388293440 + 26466, (int) key);
    }
    pickThird: {
      thirdForFour: {
        thirdForEight: {
          try {
            switch (code) {
              case 1:
              case 2:
              case 3:
              case 5:
              case 6:
              case 7:
              case 9:
              case 11:
              case 12:
              case 13:
                break pickThird;
              case 4:
                break thirdForFour;
              case 8:
                break thirdForEight;
              case 10:
                break;
              default:
                formatArgs[2] = a(-1388293440 + -(char) -26335, -1388293440 + -(char) -29389, (int) key);
                break pickThird;
            }
          } catch (IllegalArgumentException e) {
            throw a(e);
          }
          formatArgs[2] = a(-1388293440 + -(char) -26322, 1388293440 + 22615, (int) key);
          break pickThird;
        }
        formatArgs[2] = a(-1388293440 + -(char) -26333, 1388293440 + (char) -25615, (int) key);
        break pickThird;
      }
      formatArgs[2] = a(-1388293440 + -(char) -26332, -1388293440 + -(char) -16475, (int) key);
    }
    RuntimeException error;
    pickException: {
      String message;
      try {
        message = String.format(format, formatArgs);
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 5:
          case 6:
          case 7:
          case 9:
          case 11:
          case 12:
          case 13:
            break;
          default:
            error = new IllegalArgumentException(message);
            break pickException;
        }
      } catch (IllegalArgumentException e1) {
        throw a(e1);
      }
      error = new IllegalStateException(message);
    }
    throw error;
  }

  private static IllegalArgumentException a(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String a(int index, int mix, int key) {
    int slot = (index ^ key ^ 0xfffffedc) & 0xffff;
    if (b[slot] == null) {
      char[] chars = a_2[slot].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0:
          base = 84;
          break;
        case 1:
          base = 177;
          break;
        case 2:
          base = 140;
          break;
        case 3:
          base = 211;
          break;
        case 4:
          base = 60;
          break;
        case 5:
          base = 67;
          break;
        case 6:
          base = 199;
          break;
        case 7:
          base = 188;
          break;
        case 8:
          base = 24;
          break;
        case 9:
          base = 86;
          break;
        case 10:
          base = 2;
          break;
        case 11:
          base = 138;
          break;
        case 12:
          base = 155;
          break;
        case 13:
          base = 154;
          break;
        case 14:
          base = 238;
          break;
        case 15:
          base = 124;
          break;
        case 16:
          base = 20;
          break;
        case 17:
          base = 57;
          break;
        case 18:
          base = 14;
          break;
        case 19:
          base = 23;
          break;
        case 20:
          base = 51;
          break;
        case 21:
          base = 63;
          break;
        case 22:
          base = 194;
          break;
        case 23:
          base = 13;
          break;
        case 24:
          base = 132;
          break;
        case 25:
          base = 131;
          break;
        case 26:
          base = 110;
          break;
        case 27:
          base = 137;
          break;
        case 28:
          base = 113;
          break;
        case 29:
          base = 18;
          break;
        case 30:
          base = 224;
          break;
        case 31:
          base = 243;
          break;
        case 32:
          base = 252;
          break;
        case 33:
          base = 9;
          break;
        case 34:
          base = 6;
          break;
        case 35:
          base = 153;
          break;
        case 36:
          base = 12;
          break;
        case 37:
          base = 66;
          break;
        case 38:
          base = 70;
          break;
        case 39:
          base = 11;
          break;
        case 40:
          base = 95;
          break;
        case 41:
          base = 158;
          break;
        case 42:
          base = 208;
          break;
        case 43:
          base = 218;
          break;
        case 44:
          base = 54;
          break;
        case 45:
          base = 35;
          break;
        case 46:
          base = 189;
          break;
        case 47:
          base = 47;
          break;
        case 48:
          base = 83;
          break;
        case 49:
          base = 151;
          break;
        case 50:
          base = 202;
          break;
        case 51:
          base = 195;
          break;
        case 52:
          base = 150;
          break;
        case 53:
          base = 235;
          break;
        case 54:
          base = 184;
          break;
        case 55:
          base = 3;
          break;
        case 56:
          base = 59;
          break;
        case 57:
          base = 87;
          break;
        case 58:
          base = 38;
          break;
        case 59:
          base = 32;
          break;
        case 60:
          base = 78;
          break;
        case 61:
          base = 255;
          break;
        case 62:
          base = 159;
          break;
        case 63:
          base = 127;
          break;
        case 64:
          base = 242;
          break;
        case 65:
          base = 172;
          break;
        case 66:
          base = 236;
          break;
        case 67:
          base = 49;
          break;
        case 68:
          base = 217;
          break;
        case 69:
          base = 176;
          break;
        case 70:
          base = 75;
          break;
        case 71:
          base = 121;
          break;
        case 72:
          base = 29;
          break;
        case 73:
          base = 90;
          break;
        case 74:
          base = 27;
          break;
        case 75:
          base = 101;
          break;
        case 76:
          base = 65;
          break;
        case 77:
          base = 244;
          break;
        case 78:
          base = 156;
          break;
        case 79:
          base = 164;
          break;
        case 80:
          base = 45;
          break;
        case 81:
          base = 5;
          break;
        case 82:
          base = 21;
          break;
        case 83:
          base = 0;
          break;
        case 84:
          base = 80;
          break;
        case 85:
          base = 169;
          break;
        case 86:
          base = 15;
          break;
        case 87:
          base = 233;
          break;
        case 88:
          base = 93;
          break;
        case 89:
          base = 104;
          break;
        case 90:
          base = 115;
          break;
        case 91:
          base = 33;
          break;
        case 92:
          base = 162;
          break;
        case 93:
          base = 239;
          break;
        case 94:
          base = 133;
          break;
        case 95:
          base = 91;
          break;
        case 96:
          base = 97;
          break;
        case 97:
          base = 128;
          break;
        case 98:
          base = 179;
          break;
        case 99:
          base = 117;
          break;
        case 100:
          base = 196;
          break;
        case 101:
          base = 201;
          break;
        case 102:
          base = 42;
          break;
        case 103:
          base = 50;
          break;
        case 104:
          base = 129;
          break;
        case 105:
          base = 148;
          break;
        case 106:
          base = 72;
          break;
        case 107:
          base = 26;
          break;
        case 108:
          base = 246;
          break;
        case 109:
          base = 56;
          break;
        case 110:
          base = 237;
          break;
        case 111:
          base = 192;
          break;
        case 112:
          base = 219;
          break;
        case 113:
          base = 253;
          break;
        case 114:
          base = 1;
          break;
        case 115:
          base = 207;
          break;
        case 116:
          base = 134;
          break;
        case 117:
          base = 234;
          break;
        case 118:
          base = 58;
          break;
        case 119:
          base = 40;
          break;
        case 120:
          base = 55;
          break;
        case 121:
          base = 34;
          break;
        case 122:
          base = 245;
          break;
        case 123:
          base = 41;
          break;
        case 124:
          base = 216;
          break;
        case 125:
          base = 76;
          break;
        case 126:
          base = 163;
          break;
        case 127:
          base = 125;
          break;
        case 128:
          base = 100;
          break;
        case 129:
          base = 31;
          break;
        case 130:
          base = 64;
          break;
        case 131:
          base = 82;
          break;
        case 132:
          base = 206;
          break;
        case 133:
          base = 102;
          break;
        case 134:
          base = 182;
          break;
        case 135:
          base = 230;
          break;
        case 136:
          base = 116;
          break;
        case 137:
          base = 130;
          break;
        case 138:
          base = 149;
          break;
        case 139:
          base = 167;
          break;
        case 140:
          base = 232;
          break;
        case 141:
          base = 88;
          break;
        case 142:
          base = 107;
          break;
        case 143:
          base = 74;
          break;
        case 144:
          base = 157;
          break;
        case 145:
          base = 191;
          break;
        case 146:
          base = 44;
          break;
        case 147:
          base = 168;
          break;
        case 148:
          base = 103;
          break;
        case 149:
          base = 43;
          break;
        case 150:
          base = 204;
          break;
        case 151:
          base = 205;
          break;
        case 152:
          base = 147;
          break;
        case 153:
          base = 220;
          break;
        case 154:
          base = 174;
          break;
        case 155:
          base = 213;
          break;
        case 156:
          base = 89;
          break;
        case 157:
          base = 210;
          break;
        case 158:
          base = 241;
          break;
        case 159:
          base = 139;
          break;
        case 160:
          base = 118;
          break;
        case 161:
          base = 227;
          break;
        case 162:
          base = 185;
          break;
        case 163:
          base = 48;
          break;
        case 164:
          base = 251;
          break;
        case 165:
          base = 187;
          break;
        case 166:
          base = 28;
          break;
        case 167:
          base = 225;
          break;
        case 168:
          base = 212;
          break;
        case 169:
          base = 92;
          break;
        case 170:
          base = 160;
          break;
        case 171:
          base = 200;
          break;
        case 172:
          base = 96;
          break;
        case 173:
          base = 19;
          break;
        case 174:
          base = 8;
          break;
        case 175:
          base = 17;
          break;
        case 176:
          base = 183;
          break;
        case 177:
          base = 209;
          break;
        case 178:
          base = 222;
          break;
        case 179:
          base = 16;
          break;
        case 180:
          base = 223;
          break;
        case 181:
          base = 146;
          break;
        case 182:
          base = 99;
          break;
        case 183:
          base = 143;
          break;
        case 184:
          base = 141;
          break;
        case 185:
          base = 39;
          break;
        case 186:
          base = 142;
          break;
        case 187:
          base = 165;
          break;
        case 188:
          base = 109;
          break;
        case 189:
          base = 135;
          break;
        case 190:
          base = 249;
          break;
        case 191:
          base = 36;
          break;
        case 192:
          base = 240;
          break;
        case 193:
          base = 144;
          break;
        case 194:
          base = 85;
          break;
        case 195:
          base = 175;
          break;
        case 196:
          base = 180;
          break;
        case 197:
          base = 226;
          break;
        case 198:
          base = 73;
          break;
        case 199:
          base = 193;
          break;
        case 200:
          base = 229;
          break;
        case 201:
          base = 112;
          break;
        case 202:
          base = 254;
          break;
        case 203:
          base = 106;
          break;
        case 204:
          base = 190;
          break;
        case 205:
          base = 198;
          break;
        case 206:
          base = 214;
          break;
        case 207:
          base = 123;
          break;
        case 208:
          base = 30;
          break;
        case 209:
          base = 108;
          break;
        case 210:
          base = 145;
          break;
        case 211:
          base = 166;
          break;
        case 212:
          base = 69;
          break;
        case 213:
          base = 46;
          break;
        case 214:
          base = 122;
          break;
        case 215:
          base = 152;
          break;
        case 216:
          base = 173;
          break;
        case 217:
          base = 77;
          break;
        case 218:
          base = 4;
          break;
        case 219:
          base = 231;
          break;
        case 220:
          base = 171;
          break;
        case 221:
          base = 228;
          break;
        case 222:
          base = 7;
          break;
        case 223:
          base = 247;
          break;
        case 224:
          base = 81;
          break;
        case 225:
          base = 105;
          break;
        case 226:
          base = 248;
          break;
        case 227:
          base = 203;
          break;
        case 228:
          base = 161;
          break;
        case 229:
          base = 52;
          break;
        case 230:
          base = 37;
          break;
        case 231:
          base = 178;
          break;
        case 232:
          base = 197;
          break;
        case 233:
          base = 186;
          break;
        case 234:
          base = 53;
          break;
        case 235:
          base = 68;
          break;
        case 236:
          base = 61;
          break;
        case 237:
          base = 62;
          break;
        case 238:
          base = 120;
          break;
        case 239:
          base = 181;
          break;
        case 240:
          base = 25;
          break;
        case 241:
          base = 98;
          break;
        case 242:
          base = 126;
          break;
        case 243:
          base = 250;
          break;
        case 244:
          base = 119;
          break;
        case 245:
          base = 71;
          break;
        case 246:
          base = 22;
          break;
        case 247:
          base = 79;
          break;
        case 248:
          base = 215;
          break;
        case 249:
          base = 221;
          break;
        case 250:
          base = 114;
          break;
        case 251:
          base = 136;
          break;
        case 252:
          base = 111;
          break;
        case 253:
          base = 170;
          break;
        case 254:
          base = 94;
          break;
        default:
          base = 10;
          break;
      }
      int baseValue = base;
      int combined;
      int evenKey = ((combined = mix ^ key) & 0xff) - baseValue;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - baseValue;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
