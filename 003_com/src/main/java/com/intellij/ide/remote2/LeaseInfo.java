package com.intellij.ide.remote2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.intellij.ide.dialogs.AccountStore;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LeaseInfo {
  private static final FieldHandle<String> firstKey;
  private static final FieldHandle<String> secondKey;
  private static final FieldHandle<String> thirdKey;
  private static final FieldHandle<Number> ttlKey;
  private static final FieldHandle<String> fifthKey;
  private static final FieldHandle<String> sixthKey;
  private static final FieldHandle<String> seventhKey;
  private static final FieldHandle<String> eighthKey;
  private static final FieldHandle<String> ninthKey;

  private final long expiryMillis;

  @NotNull
  private final Map<String, String> params;

  private final String token;
  private final String host;
  private final String user;
  private final String secret;
  private final long timeoutNanos;

  private static final String[] keyNames;
  private static final String[] keyCache;

  static {
    try {
      long seed = 49283199027322L;
      String[] strings = new String[19];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      char chunkLength = '\r';
      int pos = -1;
      int chunkKey = 5;
      boolean secondBlob = false;
      // the string table is packed as length-prefixed chunks in two blobs
      while (true) {
        pos++;
        char[] chunk = blob.substring(pos, pos + chunkLength).toCharArray();
        int index = 0;
        do {
          int pad = switch (index % 7) {
            case 0 -> 14;
            case 1 -> 11;
            case 2 -> 35;
            case 3 -> 42;
            case 4 -> 19;
            case 5 -> 104;
            default -> 13;
          };
          chunk[index] = (char) (chunk[index] ^ (chunkKey ^ pad));
          index++;
        } while (index < chunk.length);
        strings[count++] = new String(chunk).intern();
        if ((pos += chunkLength) < blobLength) {
          chunkLength = blob.charAt(pos);
          continue;
        }
        if (secondBlob) {
          break;
        }
        blob = "";
        blobLength = "".length();
        chunkLength = '\u000e';
        pos = -1;
        chunkKey = 116;
        secondBlob = true;
      }

      keyNames = strings;
      keyCache = new String[19];

      Object[] args = ReflectionBridge.args(decodeString(-1550689170 - 13408, -1550689170 - -954, (int) seed), String.class);
      firstKey = (FieldHandle<String>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);

      args = ReflectionBridge.args(decodeString(-1550689170 - 13413, 1550689170 + 21927, (int) seed), String.class);
      secondKey = (FieldHandle<String>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);

      args = ReflectionBridge.args(decodeString(-1550689170 - 13414, 1550689170 + 6696, (int) seed), String.class);
      thirdKey = (FieldHandle<String>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);

      args = ReflectionBridge.args(decodeString(-1550689170 - 13411, 1550689170 + 16389, (int) seed), Number.class);
      ttlKey = (FieldHandle<Number>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);

      args = ReflectionBridge.args(decodeString(-1550689170 - 13412, 1550689170 + 23223, (int) seed), String.class);
      fifthKey = (FieldHandle<String>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);

      args = ReflectionBridge.args(decodeString(-1550689170 - 13417, -1550689170 - 2074, (int) seed), String.class);
      sixthKey = (FieldHandle<String>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);

      args = ReflectionBridge.args(decodeString(-1550689170 - 13418, -1550689170 - 15716, (int) seed), String.class);
      seventhKey = (FieldHandle<String>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);

      args = ReflectionBridge.args(decodeString(-1550689170 - 13415, -1550689170 - 14341, (int) seed), String.class);
      eighthKey = (FieldHandle<String>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);

      args = ReflectionBridge.args(decodeString(-1550689170 - 13416, -1550689170 - 11245, (int) seed), String.class);
      ninthKey = (FieldHandle<String>) invoke(ReflectionBridge.method(5313425175494991090L, seed), null, args);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  LeaseInfo(long expiryMillis, String paramValue, long key, @Nullable String token, String host, String user, String secret, long ttl) {
    this(expiryMillis, paramValue == null ? Collections.emptyMap() : Map.of(decodeString(1583587740 - (char) -29094, 1583587740 - 23943, (int) key), paramValue), token, host, user, key ^ 0x4baff906a0f6L, secret, ttl);
  }

  LeaseInfo(@NotNull Map params, long key) {
    this(0L, Map.copyOf(params), null, null, null, key ^ 0x2057e33d0090L, null, 3600L);
  }

  private LeaseInfo(long expiryMillis, @NotNull Map params, @Nullable String token, String host, String user, long key, String secret, long ttl) {
    this.expiryMillis = Math.max(expiryMillis, 0L);
    this.params = params;
    this.token = token;
    this.host = host;
    this.user = user;
    this.secret = secret;
    this.timeoutNanos = ttl;
  }

  // members are resolved reflectively; the key selects which one
  public boolean isBlank(long key) {
    try {
      boolean flag = RuntimeFlags.primary();
      Object value = this;
      if (key > 0L) {
        if (!flag) {
          Object first = ReflectionBridge.field(-629753303167377034L, key).get(value);
          Object[] args = ReflectionBridge.noArgs();
          if ((Boolean) invoke(ReflectionBridge.method(-747348642105566789L, key), first, args)) {
            return false;
          }
        }
        value = ReflectionBridge.field(-630099644087241417L, key).get(this);
      }
      String s = (String) value;
      if (key >= 0L && !flag) {
        if (s != null) {
          return false;
        }
        s = (String) ReflectionBridge.field(-630207518456315526L, key).get(this);
      }
      if (key > 0L && !flag) {
        if (s != null) {
          return false;
        }
        s = (String) ReflectionBridge.field(-629944306324015161L, key).get(this);
      }
      if (!flag) {
        if (s != null) {
          return false;
        }
        s = (String) ReflectionBridge.field(-630014824788207551L, key).get(this);
      }
      return s == null;
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  @NotNull
  public Map getParams(long key) {
    try {
      return (Map) ReflectionBridge.field(128531832481552380L, key).get(this);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  public String formatKey(long key) {
    try {
      Object map = ReflectionBridge.field(2876546080487420383L, key).get(this);
      Object[] args = ReflectionBridge.args(decodeString(1103216190 - 31078, -1103216190 - -(char) -21284, (int) key));
      return (String) invoke(ReflectionBridge.method(2674016001460456320L, key), map, args);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  @Nullable
  public String getToken(long key) {
    try {
      return (String) ReflectionBridge.field(7418367320042628229L, key).get(this);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  public String getHost(long key) {
    try {
      return (String) ReflectionBridge.field(7336499467967009771L, key).get(this);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  public String getUser(long key) {
    try {
      return (String) ReflectionBridge.field(-96366226202690001L, key).get(this);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  public String getSecret(long key) {
    try {
      return (String) ReflectionBridge.field(-861077428548936948L, key).get(this);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  public long getTtl(long key) {
    try {
      return ReflectionBridge.field(7188711925459414701L, key).getLong(this);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  public long remainingNanos(long key) {
    try {
      TimeUnit unit = TimeUnit.NANOSECONDS;
      Object[] args = ReflectionBridge.noArgs();
      long now = (Long) invoke(ReflectionBridge.method(-8081621875059299114L, key), null, args);
      args = ReflectionBridge.args(now - ReflectionBridge.field(-8273627563503048036L, key).getLong(this));
      return (Long) invoke(ReflectionBridge.method(-8080781040920535576L, key), unit, args);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  @Nullable
  public AccountStore getChannel(long key) {
    try {
      Object[] args = ReflectionBridge.args(key ^ 0x5fce5732b56fL, ReflectionBridge.field(-8912537583178938842L, key).get(this));
      return (AccountStore) invoke(ReflectionBridge.method(-8921255670850229186L, key), null, args);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  @Nullable
  public static AccountStore decode(long key, String token) {
    long cipherKey = key ^ 0x7cb1cdd04743L;
    long lookupKey = key ^ 0x4ff0cbb6e245L;
    try {
      if (token == null) {
        return null;
      }
      String[] parts = token.split(decodeString(-817876800 - -8524, 817876800 + 9261, (int) key));
      if (parts.length != 3) {
        return null;
      }
      Object[] args = ReflectionBridge.noArgs();
      Object decoder = invoke(ReflectionBridge.method(3730993089856286820L, key), null, args);
      args = ReflectionBridge.args(parts[1].getBytes(StandardCharsets.UTF_8));
      byte[] payload = (byte[]) invoke(ReflectionBridge.method(3730334899175583373L, key), decoder, args);
      args = ReflectionBridge.args(new String(payload, StandardCharsets.UTF_8), cipherKey);
      SecretCipher claims = (SecretCipher) invoke(ReflectionBridge.method(3731044130420109332L, key), null, args);

      args = ReflectionBridge.args(ReflectionBridge.field(3548194853810594817L, key).get(null), lookupKey);
      String first = (String) invoke(ReflectionBridge.method(3731164075046669168L, key), claims, args);
      Object second = first;
      if (key > 0L) {
        if (second == null) {
          return null;
        }
        args = ReflectionBridge.args(ReflectionBridge.field(3548230416396076497L, key).get(null), lookupKey);
        second = invoke(ReflectionBridge.method(3731164075046669168L, key), claims, args);
      }
      String secondValue = (String) second;

      args = ReflectionBridge.args(ReflectionBridge.field(3547754623691290929L, key).get(null), lookupKey);
      String third = (String) invoke(ReflectionBridge.method(3731164075046669168L, key), claims, args);

      args = ReflectionBridge.args(ReflectionBridge.field(3547820164661604768L, key).get(null), lookupKey);
      String fourth = (String) invoke(ReflectionBridge.method(3731164075046669168L, key), claims, args);

      args = ReflectionBridge.args(ReflectionBridge.field(3547878761923150363L, key).get(null), lookupKey);
      String fifth = (String) invoke(ReflectionBridge.method(3731164075046669168L, key), claims, args);

      return new TokenParts(first, token, third, fourth, secondValue, fifth);
    }
    catch (Throwable e) {
      return null;
    }
  }

  public LeaseInfo withOverrides(String value, String host, long key, Number ttl) {
    try {
      long lookupKey = key ^ 0xe990cf93091L;
      long ctorKey = key ^ 0x762c135b670aL;
      long timestamp;
      if (value != null) {
        Object[] args = ReflectionBridge.noArgs();
        timestamp = (Long) invoke(ReflectionBridge.method(1553283410326910592L, key), null, args);
      } else {
        timestamp = ReflectionBridge.field(1691166669468053706L, key).getLong(this);
      }
      String paramValue;
      if (value != null) {
        paramValue = value;
      } else {
        Object[] args = ReflectionBridge.args(lookupKey);
        paramValue = (String) invoke(ReflectionBridge.method(1583676707515766033L, key), this, args);
      }
      return new LeaseInfo(
        timestamp,
        paramValue,
        ctorKey,
        (String) ReflectionBridge.field(1691454539926312207L, key).get(this),
        host != null ? host : (String) ReflectionBridge.field(1691421474695569730L, key).get(this),
        (String) ReflectionBridge.field(1691615934132066303L, key).get(this),
        (String) ReflectionBridge.field(1691545440364214393L, key).get(this),
        ttl != null ? ttl.longValue() : ReflectionBridge.field(1691176814494292502L, key).getLong(this)
      );
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  public static LeaseInfo withToken(LeaseInfo lease, long key, String encoded) {
    try {
      long cipherKey = key ^ 0x45a57e3826b0L;
      long lookupKey = key ^ 0x76e4785e83b6L;
      long overrideKey = key ^ 0x6862319047b5L;
      Object[] args = ReflectionBridge.args(encoded, cipherKey);
      SecretCipher claims = (SecretCipher) invoke(ReflectionBridge.method(5923480127757832679L, key), null, args);

      args = ReflectionBridge.args(ReflectionBridge.field(5822473256431278334L, key).get(null), lookupKey);
      String value = (String) invoke(ReflectionBridge.method(5923633057703881347L, key), claims, args);

      args = ReflectionBridge.args(ReflectionBridge.field(5822536325810939431L, key).get(null), lookupKey);
      String host = (String) invoke(ReflectionBridge.method(5923633057703881347L, key), claims, args);

      args = ReflectionBridge.args(ReflectionBridge.field(5819258023861369285L, key).get(null), lookupKey);
      Object ttl = invoke(ReflectionBridge.method(5923633057703881347L, key), claims, args);

      args = ReflectionBridge.args(value, host, overrideKey, (Number) ttl);
      return (LeaseInfo) invoke(ReflectionBridge.method(5819336324710729447L, key), lease, args);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  public static LeaseInfo parse(String encoded, String user, String secret, int keyHigh, short keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long cipherKey = key ^ 0x5c08217fad24L;
      long lookupKey = key ^ 0x6f4927190822L;
      long ctorKey = key ^ 0x7e37d8cab2bL;
      Object[] args = ReflectionBridge.noArgs();
      long now = (Long) invoke(ReflectionBridge.method(-2760936612797007199L, key), null, args);
      boolean flag = RuntimeFlags.secondary();
      args = ReflectionBridge.args(encoded, cipherKey);
      SecretCipher claims = (SecretCipher) invoke(ReflectionBridge.method(-2765082183087367565L, key), null, args);

      args = ReflectionBridge.args(ReflectionBridge.field(-2640924406153751702L, key).get(null), lookupKey);
      String value = (String) invoke(ReflectionBridge.method(-2764962451325394665L, key), claims, args);

      String host = value;
      if (flag) {
        if (host == null) {
          return null;
        }
        args = ReflectionBridge.args(ReflectionBridge.field(-2640846209765118541L, key).get(null), lookupKey);
        host = (String) invoke(ReflectionBridge.method(-2764962451325394665L, key), claims, args);
      }

      Object ttlValue = host;
      if (flag) {
        if (ttlValue == null) {
          return null;
        }
        args = ReflectionBridge.args(ReflectionBridge.field(-2641869181194161583L, key).get(null), lookupKey);
        ttlValue = invoke(ReflectionBridge.method(-2764962451325394665L, key), claims, args);
      }
      Number ttl = (Number) ttlValue;

      args = ReflectionBridge.args(ReflectionBridge.field(-2641759210861947968L, key).get(null), lookupKey);
      String token = (String) invoke(ReflectionBridge.method(-2764962451325394665L, key), claims, args);
      long ttlSeconds = ttl != null ? ttl.longValue() : 3600L;

      return new LeaseInfo(now, value, ctorKey, token, host, user, secret, ttlSeconds);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 35344164564769L;
      Object[] args = ReflectionBridge.args(key ^ 0x5875759e8b8fL);
      String prefix = (String) invoke(ReflectionBridge.method(-5844529376675353073L, key), this, args);
      return prefix
        + ""
        + (String) ReflectionBridge.field(-6023821661577400815L, key).get(this)
        + ""
        + (String) ReflectionBridge.field(-6023718214765782436L, key).get(this)
        + ""
        + (String) ReflectionBridge.field(-6023699369030406943L, key).get(this)
        + ""
        + (String) ReflectionBridge.field(-6023628883718274201L, key).get(this)
        + ""
        + ReflectionBridge.field(-6024106877709147896L, key).getLong(this);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  @Override
  public boolean equals(Object o) {
    try {
      long key = 52997521191534L;
      boolean flag = RuntimeFlags.secondary();
      Object other = this;
      if (flag) {
        if (this == o) {
          return true;
        }
        other = o;
      }
      if (other == null) {
        return false;
      }
      Object candidate = getClass();
      if (flag) {
        if (candidate != o.getClass()) {
          return false;
        }
        candidate = o;
      }
      LeaseInfo that = (LeaseInfo) candidate;

      long mine = ReflectionBridge.field(-5681006566600623033L, key).getLong(this);
      long theirs = ReflectionBridge.field(-5681006566600623033L, key).getLong(that);
      int result = mine < theirs ? -1 : mine == theirs ? 0 : 1;
      if (flag) {
        if (result != 0) {
          return false;
        }
        result = ((Map) ReflectionBridge.field(-5680232064380360929L, key).get(this))
          .equals((Map) ReflectionBridge.field(-5680232064380360929L, key).get(that)) ? 1 : 0;
      }
      if (flag) {
        if (result == 0) {
          return false;
        }
        Object[] args = ReflectionBridge.args(ReflectionBridge.field(-5681284285591243938L, key).get(this),
          ReflectionBridge.field(-5681284285591243938L, key).get(that));
        result = (Boolean) invoke(ReflectionBridge.method(-5476803070096435285L, key), null, args) ? 1 : 0;
      }
      if (flag) {
        if (result == 0) {
          return false;
        }
        Object[] args = ReflectionBridge.args(ReflectionBridge.field(-5681180821530687725L, key).get(this),
          ReflectionBridge.field(-5681180821530687725L, key).get(that));
        result = (Boolean) invoke(ReflectionBridge.method(-5476803070096435285L, key), null, args) ? 1 : 0;
      }
      if (flag) {
        if (result == 0) {
          return false;
        }
        Object[] args = ReflectionBridge.args(ReflectionBridge.field(-5681126823572688466L, key).get(this),
          ReflectionBridge.field(-5681126823572688466L, key).get(that));
        result = (Boolean) invoke(ReflectionBridge.method(-5476803070096435285L, key), null, args) ? 1 : 0;
      }
      if (flag) {
        if (result == 0) {
          return false;
        }
        Object[] args = ReflectionBridge.args(ReflectionBridge.field(-5681056289002381784L, key).get(this),
          ReflectionBridge.field(-5681056289002381784L, key).get(that));
        result = (Boolean) invoke(ReflectionBridge.method(-5476803070096435285L, key), null, args) ? 1 : 0;
      }
      if (!flag) {
        return (result & 1) != 0;
      }
      return result != 0;
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 13060169995608L;
      Object[] args = ReflectionBridge.args(new Object[]{});
      return (Integer) invoke(ReflectionBridge.method(1590108788230720985L, key), null, args);
    } catch (Throwable caught) {
      throw rethrowUnchecked(caught);
    }
  }

  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // decodes an entry of the packed string table once and caches the interned result
  private static String decodeString(int id, int salt, int seed) {
    int slot = (id ^ seed ^ 0x6077) & 0xffff;
    if (keyCache[slot] == null) {
      char[] data = keyNames[slot].toCharArray();

      int offset = switch (data[0] & 0xff) {
        case 0 -> 156;
        case 1 -> 91;
        case 2 -> 184;
        case 3 -> 177;
        case 4 -> 190;
        case 5 -> 175;
        case 6 -> 110;
        case 7 -> 120;
        case 8 -> 127;
        case 9 -> 185;
        case 10 -> 35;
        case 11 -> 83;
        case 12 -> 197;
        case 13 -> 60;
        case 14 -> 179;
        case 15 -> 17;
        case 16 -> 170;
        case 17 -> 159;
        case 18 -> 27;
        case 19 -> 222;
        case 20 -> 66;
        case 21 -> 36;
        case 22 -> 254;
        case 23 -> 250;
        case 24 -> 4;
        case 25 -> 231;
        case 26 -> 119;
        case 27 -> 65;
        case 28 -> 242;
        case 29 -> 207;
        case 30 -> 48;
        case 31 -> 205;
        case 32 -> 76;
        case 33 -> 168;
        case 34 -> 78;
        case 35 -> 72;
        case 36 -> 234;
        case 37 -> 68;
        case 38 -> 208;
        case 39 -> 136;
        case 40 -> 215;
        case 41 -> 101;
        case 42 -> 182;
        case 43 -> 187;
        case 44 -> 155;
        case 45 -> 220;
        case 46 -> 28;
        case 47 -> 103;
        case 48 -> 42;
        case 49 -> 121;
        case 50 -> 226;
        case 51 -> 143;
        case 52 -> 172;
        case 53 -> 137;
        case 54 -> 2;
        case 55 -> 241;
        case 56 -> 125;
        case 57 -> 124;
        case 58 -> 73;
        case 59 -> 15;
        case 60 -> 211;
        case 61 -> 151;
        case 62 -> 238;
        case 63 -> 1;
        case 64 -> 161;
        case 65 -> 20;
        case 66 -> 81;
        case 67 -> 114;
        case 68 -> 104;
        case 69 -> 29;
        case 70 -> 166;
        case 71 -> 86;
        case 72 -> 202;
        case 73 -> 240;
        case 74 -> 80;
        case 75 -> 88;
        case 76 -> 243;
        case 77 -> 25;
        case 78 -> 206;
        case 79 -> 195;
        case 80 -> 140;
        case 81 -> 162;
        case 82 -> 85;
        case 83 -> 53;
        case 84 -> 3;
        case 85 -> 107;
        case 86 -> 46;
        case 87 -> 122;
        case 88 -> 213;
        case 89 -> 26;
        case 90 -> 14;
        case 91 -> 82;
        case 92 -> 92;
        case 93 -> 41;
        case 94 -> 236;
        case 95 -> 130;
        case 96 -> 7;
        case 97 -> 58;
        case 98 -> 186;
        case 99 -> 12;
        case 100 -> 249;
        case 101 -> 22;
        case 102 -> 138;
        case 103 -> 112;
        case 104 -> 51;
        case 105 -> 63;
        case 106 -> 178;
        case 107 -> 248;
        case 108 -> 16;
        case 109 -> 139;
        case 110 -> 225;
        case 111 -> 146;
        case 112 -> 39;
        case 113 -> 142;
        case 114 -> 245;
        case 115 -> 56;
        case 116 -> 97;
        case 117 -> 40;
        case 118 -> 198;
        case 119 -> 219;
        case 120 -> 218;
        case 121 -> 173;
        case 122 -> 131;
        case 123 -> 5;
        case 124 -> 126;
        case 125 -> 193;
        case 126 -> 118;
        case 127 -> 115;
        case 128 -> 199;
        case 129 -> 188;
        case 130 -> 90;
        case 131 -> 79;
        case 132 -> 0;
        case 133 -> 167;
        case 134 -> 55;
        case 135 -> 93;
        case 136 -> 145;
        case 137 -> 204;
        case 138 -> 9;
        case 139 -> 102;
        case 140 -> 21;
        case 141 -> 11;
        case 142 -> 75;
        case 143 -> 253;
        case 144 -> 228;
        case 145 -> 246;
        case 146 -> 224;
        case 147 -> 34;
        case 148 -> 189;
        case 149 -> 111;
        case 150 -> 209;
        case 151 -> 100;
        case 152 -> 96;
        case 153 -> 69;
        case 154 -> 71;
        case 155 -> 212;
        case 156 -> 229;
        case 157 -> 123;
        case 158 -> 158;
        case 159 -> 108;
        case 160 -> 70;
        case 161 -> 181;
        case 162 -> 61;
        case 163 -> 49;
        case 164 -> 98;
        case 165 -> 150;
        case 166 -> 210;
        case 167 -> 30;
        case 168 -> 169;
        case 169 -> 45;
        case 170 -> 200;
        case 171 -> 237;
        case 172 -> 217;
        case 173 -> 64;
        case 174 -> 235;
        case 175 -> 171;
        case 176 -> 148;
        case 177 -> 38;
        case 178 -> 52;
        case 179 -> 247;
        case 180 -> 164;
        case 181 -> 105;
        case 182 -> 135;
        case 183 -> 44;
        case 184 -> 174;
        case 185 -> 117;
        case 186 -> 176;
        case 187 -> 194;
        case 188 -> 62;
        case 189 -> 31;
        case 190 -> 144;
        case 191 -> 13;
        case 192 -> 157;
        case 193 -> 129;
        case 194 -> 227;
        case 195 -> 89;
        case 196 -> 183;
        case 197 -> 230;
        case 198 -> 191;
        case 199 -> 77;
        case 200 -> 132;
        case 201 -> 152;
        case 202 -> 180;
        case 203 -> 153;
        case 204 -> 23;
        case 205 -> 6;
        case 206 -> 37;
        case 207 -> 203;
        case 208 -> 95;
        case 209 -> 128;
        case 210 -> 32;
        case 211 -> 106;
        case 212 -> 87;
        case 213 -> 74;
        case 214 -> 154;
        case 215 -> 57;
        case 216 -> 8;
        case 217 -> 147;
        case 218 -> 141;
        case 219 -> 19;
        case 220 -> 252;
        case 221 -> 67;
        case 222 -> 33;
        case 223 -> 59;
        case 224 -> 134;
        case 225 -> 113;
        case 226 -> 255;
        case 227 -> 149;
        case 228 -> 163;
        case 229 -> 232;
        case 230 -> 251;
        case 231 -> 214;
        case 232 -> 84;
        case 233 -> 18;
        case 234 -> 50;
        case 235 -> 10;
        case 236 -> 233;
        case 237 -> 223;
        case 238 -> 116;
        case 239 -> 196;
        case 240 -> 43;
        case 241 -> 239;
        case 242 -> 54;
        case 243 -> 244;
        case 244 -> 192;
        case 245 -> 99;
        case 246 -> 160;
        case 247 -> 94;
        case 248 -> 221;
        case 249 -> 165;
        case 250 -> 47;
        case 251 -> 109;
        case 252 -> 133;
        case 253 -> 216;
        case 254 -> 24;
        default -> 201;
      };

      int mixed = salt ^ seed;
      int keyA = (mixed & 0xff) - offset;
      if (keyA < 0) {
        keyA += 256;
      }
      int keyB = ((mixed & 0xffff) >>> 8) - offset;
      if (keyB < 0) {
        keyB += 256;
      }

      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ keyA);
          keyA = ((keyA >>> 3 | keyA << 5) ^ data[i]) & 0xff;
        } else {
          data[i] = (char) (data[i] ^ keyB);
          keyB = ((keyB >>> 3 | keyB << 5) ^ data[i]) & 0xff;
        }
      }
      keyCache[slot] = new String(data).intern();
    }
    return keyCache[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
