package com.intellij.ide.remote2;

import com.intellij.ide.licensing.Matcher;
import com.intellij.ide.licensing.ProjectLifecycle;
import com.intellij.license.model.LicenseEntry;
import com.intellij.license.model.RejectedEntry;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public abstract class BuildInfoProxy implements ProjectLifecycle {

  public static int channelBase(int idx) {
    return 2000000 + idx * 100;
  }

  @Override
  public ConfigNode newBuildInfo(String channel,
                                 long majorReleaseTimestamp,
                                 String code, String shortDisplayName,
                                 int majorReleaseVersion,
                                 String fullDisplayName,
                                 long buildTimestamp,
                                 String eapExpiration,
                                 String productJsonServer) {
    return new ConfigNode(channel, majorReleaseTimestamp, code,
                          buildTimestamp ^ 0x318e1726f305L,
                          shortDisplayName, majorReleaseVersion, fullDisplayName,
                          eapExpiration, productJsonServer);
  }

  protected static ApplicationInfoEx getApplicationInfo() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  @NotNull
  @Override
  public Date getMajorReleaseDate(int name, short age, short iteration) {
    try {
      // the three parts form the lookup key for the reflective calls
      long key = (long) name << 32 | (long) age << 48 >>> 32 | (long) iteration << 48 >>> 48;
      try {
        Object[] infoArgs = ReflectionBridge.noArgs();
        Method infoMethod = ReflectionBridge.method(-7565980984173422321L, key);
        ApplicationInfoEx info;
        try {
          info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Calendar buildDate = info.getMajorReleaseBuildDate();
        Object[] dateArgs = ReflectionBridge.noArgs();
        Method dateMethod = ReflectionBridge.method(-7527187342598366985L, key);
        Date date;
        try {
          date = (Date) dateMethod.invoke(buildDate, dateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (name >= 0 && date == null) {
          Object[] errorArgs = ReflectionBridge.args(0);
          Method errorMethod = ReflectionBridge.method(-7565945935539555903L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return date;
      }
      catch (IllegalStateException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Date getBuildTime(int id, short keyLength, short verifier) {
    try {
      long key = (long) id << 32 | (long) keyLength << 48 >>> 32 | (long) verifier << 48 >>> 48;
      Object[] infoArgs = ReflectionBridge.noArgs();
      Method infoMethod = ReflectionBridge.method(-4625921394322329150L, key);
      ApplicationInfoEx info;
      try {
        info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Calendar buildDate = info.getBuildTime();
      Object[] dateArgs = ReflectionBridge.args(buildDate.toInstant());
      Method dateMethod = ReflectionBridge.method(-4625824234685670154L, key);
      try {
        return (Date) dateMethod.invoke(null, dateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Matcher newChecker() {
    return t -> {
      try {
        // every key for the reflective calls below is derived from this seed
        long key = 76704299860263L;
        long messageKey = key ^ 0x7e7eed86b45L;
        long tokenKey = key ^ 0x5194927191ebL;
        long infoKey = key ^ 0x6cea3e6725cfL;
        long codeKey = key ^ 0x1467ca860910L;
        long checkKey = key ^ 0x50685175ab96L;
        int checkHigh = (int) (checkKey >>> 32);
        int checkMid = (int) (checkKey << 32 >>> 48);
        int checkLow = (int) (checkKey << 48 >>> 48);
        long wrapperKey = key ^ 0xf1252687023L;
        long validityKey = key ^ 0x71d55592fe1eL;
        long configKey = key ^ 0x3c0d0e834856L;
        int configHigh = (int) (configKey >>> 32);
        int configMid = (int) (configKey << 32 >>> 48);
        int configLow = (int) (configKey << 48 >>> 48);
        long nameKey = key ^ 0x4d79953eaa44L;
        long textKey = key ^ 0x4c4b55db717aL;
        long digestKey = key ^ 0x5259c5be068L;
        long dateKey = key ^ 0x4fcd5abe640bL;
        int dateHigh = (int) (dateKey >>> 32);
        int dateMid = (int) (dateKey << 32 >>> 48);
        int dateLow = (int) (dateKey << 48 >>> 48);
        long errorKey = key ^ 0x608b5ad4b138L;
        int errorHigh = (int) (errorKey >>> 32);
        int errorMid = (int) (errorKey << 32 >>> 48);
        int errorLow = (int) (errorKey << 48 >>> 48);
        boolean enabled = RuntimeFlags.isEnabled();
        LicenseEntry current = t;
        if (enabled && current == null) {
          return false;
        }
        boolean matches = current instanceof RejectedEntry;
        if (enabled) {
          if (matches) {
            Object[] messageArgs = ReflectionBridge.args(messageKey,
                decodeString(478929780 - 2822, -478929780 - -6155, (int) key), new Object[0]);
            Method messageMethod = ReflectionBridge.method(-4592357176632050177L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new LicenseCheckException(message);
          }
          matches = t instanceof DirectEntry;
        }
        afterDirect:
        {
          checkConfig:
          {
            if (!enabled) {
              break afterDirect;
            }
            if (!matches) {
              break checkConfig;
            }
            DirectEntry direct = (DirectEntry) t;
            Object[] tokenArgs = ReflectionBridge.args(tokenKey);
            Method tokenMethod = ReflectionBridge.method(-4589542727457049207L, key);
            LicenseToken token;
            try {
              token = (LicenseToken) tokenMethod.invoke(direct, tokenArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Boolean expected = Boolean.TRUE;
            Object[] infoArgs = ReflectionBridge.args(infoKey);
            Method infoMethod = ReflectionBridge.method(-4547013260928505593L, key);
            Object info;
            try {
              info = infoMethod.invoke(this, infoArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] codeArgs = ReflectionBridge.args(codeKey);
            Method codeMethod = ReflectionBridge.method(-4564345053278010745L, key);
            String code;
            try {
              code = (String) codeMethod.invoke(info, codeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            LicenseCallback callback = new LicenseCallback(code);
            Object[] callbackArgs = ReflectionBridge.args(checkHigh, (short) checkMid, (short) checkLow, callback);
            Method callbackMethod = ReflectionBridge.method(-4589888487567040649L, key);
            Object callbackResult;
            try {
              callbackResult = callbackMethod.invoke(token, callbackArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            matches = expected.equals(callbackResult);
            if (enabled) {
              if (!matches) {
                Object[] messageArgs = ReflectionBridge.args(messageKey,
                    decodeString(478929780 - 2821, 478929780 - 20239, (int) key), new Object[0]);
                Method messageMethod = ReflectionBridge.method(-4592357176632050177L, key);
                String message;
                try {
                  message = (String) messageMethod.invoke(null, messageArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                throw new ValidationException(message);
              }
              Boolean wrappedExpected = Boolean.TRUE;
              Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                  ReflectionBridge.field(-4438478247339365766L, key).get(null));
              Method factoryMethod = ReflectionBridge.method(-4327195174326013655L, key);
              Object factory;
              try {
                factory = factoryMethod.invoke(null, factoryArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Function function = (Function) factory;
              Object[] resolverArgs = ReflectionBridge.args(checkHigh, (short) checkMid, (short) checkLow,
                  new FieldResolver());
              Method resolverMethod = ReflectionBridge.method(-4589888487567040649L, key);
              Object resolved;
              try {
                resolved = resolverMethod.invoke(token, resolverArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] applyArgs = ReflectionBridge.args(resolved);
              Method applyMethod = ReflectionBridge.method(-4553091643138148555L, key);
              Object applied;
              try {
                applied = applyMethod.invoke(function, applyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              LicenseToken wrapped = new LicenseToken(wrapperKey, applied);
              Object[] sourceArgs = ReflectionBridge.args(checkHigh, (short) checkMid, (short) checkLow,
                  new DataSource());
              Method sourceMethod = ReflectionBridge.method(-4589888487567040649L, key);
              Object sourceResult;
              try {
                sourceResult = sourceMethod.invoke(wrapped, sourceArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              matches = wrappedExpected.equals(sourceResult);
            }
            if (enabled) {
              if (matches) {
                Object[] messageArgs = ReflectionBridge.args(messageKey,
                    decodeString(478929780 - 2824, 478929780 - 778, (int) key), new Object[0]);
                Method messageMethod = ReflectionBridge.method(-4592357176632050177L, key);
                String message;
                try {
                  message = (String) messageMethod.invoke(null, messageArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                throw new ValidationException(message);
              }
              Boolean checkerExpected = Boolean.TRUE;
              Object[] checkerArgs = ReflectionBridge.args(checkHigh, (short) checkMid, (short) checkLow,
                  new LicenseChecker());
              Method checkerMethod = ReflectionBridge.method(-4589888487567040649L, key);
              Object checkerResult;
              try {
                checkerResult = checkerMethod.invoke(token, checkerArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              matches = checkerExpected.equals(checkerResult);
            }
            if (!enabled) {
              break afterDirect;
            }
            if (!matches) {
              break checkConfig;
            }
            Object[] validityArgs = ReflectionBridge.args(validityKey);
            Method validityMethod = ReflectionBridge.method(-4566540166341520733L, key);
            try {
              matches = (Boolean) validityMethod.invoke(t, validityArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!enabled) {
              break afterDirect;
            }
            if (!matches) {
              break checkConfig;
            }
            throw new DisabledException();
          }
          matches = t instanceof ConfigNode;
        }
        afterConfig:
        {
          checkValidity:
          {
            if (!enabled) {
              break afterConfig;
            }
            if (!matches) {
              break checkValidity;
            }
            ConfigNode config = (ConfigNode) t;
            Object[] releaseArgs = ReflectionBridge.args(configHigh, (short) configMid, (short) configLow);
            Method releaseMethod = ReflectionBridge.method(-4540249362738090959L, key);
            try {
              matches = (Boolean) releaseMethod.invoke(config, releaseArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!enabled) {
              break afterConfig;
            }
            if (!matches) {
              break checkValidity;
            }
            Object[] nameArgs = ReflectionBridge.args(nameKey);
            Method nameMethod = ReflectionBridge.method(-4389120192126602736L, key);
            String serverLink;
            try {
              serverLink = (String) nameMethod.invoke(config, nameArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            TextSource source = new TextSource(serverLink);
            Object[] textArgs = ReflectionBridge.args(textKey);
            Method textMethod = ReflectionBridge.method(-4397901642022923564L, key);
            String text;
            try {
              text = (String) textMethod.invoke(source, textArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            mismatch:
            {
              String expectedText = text;
              if (enabled) {
                if (expectedText == null) {
                  break mismatch;
                }
                expectedText = text;
              }
              Object[] infoArgs = ReflectionBridge.args(infoKey);
              Method infoMethod = ReflectionBridge.method(-4547013260928505593L, key);
              Object info;
              try {
                info = infoMethod.invoke(this, infoArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] codeArgs = ReflectionBridge.args(codeKey);
              Method codeMethod = ReflectionBridge.method(-4564345053278010745L, key);
              Object code;
              try {
                code = codeMethod.invoke(info, codeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] digestArgs = ReflectionBridge.args(code, digestKey);
              Method digestMethod = ReflectionBridge.method(-4365498280441725817L, key);
              String digest;
              try {
                digest = (String) digestMethod.invoke(null, digestArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              matches = expectedText.equals(digest);
              if (!enabled) {
                break afterConfig;
              }
              if (matches) {
                break checkValidity;
              }
            }
            Object[] messageArgs = ReflectionBridge.args(messageKey,
                decodeString(478929780 - 2823, -478929780 - -12721, (int) key), new Object[0]);
            Method messageMethod = ReflectionBridge.method(-4592357176632050177L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new ValidationException(message);
          }
          Object[] validityArgs = ReflectionBridge.args(validityKey);
          Method validityMethod = ReflectionBridge.method(-4566540166341520733L, key);
          try {
            matches = (Boolean) validityMethod.invoke(t, validityArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!enabled) {
          return matches;
        }
        if (!matches) {
          matches = true;
          return matches;
        }
        if (t instanceof ReferenceNode) {
          throw new DisabledException();
        }
        Object[] dateArgs = ReflectionBridge.args(dateHigh, (short) dateMid, (short) dateLow);
        Method dateMethod = ReflectionBridge.method(-4589965556732730645L, key);
        Date date;
        try {
          date = (Date) dateMethod.invoke(t, dateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw new DateCheckException(errorHigh, date, (short) errorMid, (short) errorLow);
      }
      catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  // unpacks the string table: two segments of xor-masked chunks, each prefixed by its length
  static {
    String[] strings = new String[7];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001f';
    int offset = -1;
    nextChunk:
    while (true) {
      int key = 119;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int segment = -1;
      while (true) {
        int currentSegment = segment;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int chunkKey = key;
        boolean checkEnd = charCount > 1;
        while (true) {
          if (checkEnd) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              switch (currentSegment) {
                case 0:
                  strings[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[7];
                  break nextChunk;
                default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0017';
                  offset = -1;
                  break;
              }
              key = 99;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              segment = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int position = index;
          while (true) {
            int mask;
            switch (index % 7) {
              case 0:
                mask = 79;
                break;
              case 1:
                mask = 28;
                break;
              case 2:
                mask = 66;
                break;
              case 3:
                mask = 18;
                break;
              case 4:
                mask = 111;
                break;
              case 5:
                mask = 98;
                break;
              default:
                mask = 76;
                break;
            }
            chars[position] = (char) (chars[position] ^ (chunkKey ^ mask));
            index++;
            if (chunkKey != 0) {
              checkEnd = true;
              break;
            }
            position = chunkKey;
          }
        }
      }
    }
  }

  private static String decodeString(int hash, int salt, int key) {
    int index = (hash ^ key ^ 0x1949) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int n;
      switch (chars[0] & 0xFF) {
        case 0:
          n = 80;
          break;
        case 1:
          n = 120;
          break;
        case 2:
          n = 73;
          break;
        case 3:
          n = 97;
          break;
        case 4:
          n = 110;
          break;
        case 5:
          n = 252;
          break;
        case 6:
          n = 46;
          break;
        case 7:
          n = 24;
          break;
        case 8:
          n = 57;
          break;
        case 9:
          n = 74;
          break;
        case 10:
          n = 45;
          break;
        case 11:
          n = 92;
          break;
        case 12:
          n = 36;
          break;
        case 13:
          n = 137;
          break;
        case 14:
          n = 50;
          break;
        case 15:
          n = 96;
          break;
        case 16:
          n = 64;
          break;
        case 17:
          n = 213;
          break;
        case 18:
          n = 139;
          break;
        case 19:
          n = 255;
          break;
        case 20:
          n = 245;
          break;
        case 21:
          n = 128;
          break;
        case 22:
          n = 101;
          break;
        case 23:
          n = 75;
          break;
        case 24:
          n = 157;
          break;
        case 25:
          n = 232;
          break;
        case 26:
          n = 4;
          break;
        case 27:
          n = 207;
          break;
        case 28:
          n = 165;
          break;
        case 29:
          n = 82;
          break;
        case 30:
          n = 13;
          break;
        case 31:
          n = 116;
          break;
        case 32:
          n = 66;
          break;
        case 33:
          n = 225;
          break;
        case 34:
          n = 58;
          break;
        case 35:
          n = 184;
          break;
        case 36:
          n = 62;
          break;
        case 37:
          n = 133;
          break;
        case 38:
          n = 32;
          break;
        case 39:
          n = 218;
          break;
        case 40:
          n = 217;
          break;
        case 41:
          n = 39;
          break;
        case 42:
          n = 219;
          break;
        case 43:
          n = 124;
          break;
        case 44:
          n = 71;
          break;
        case 45:
          n = 194;
          break;
        case 46:
          n = 8;
          break;
        case 47:
          n = 173;
          break;
        case 48:
          n = 175;
          break;
        case 49:
          n = 242;
          break;
        case 50:
          n = 51;
          break;
        case 51:
          n = 83;
          break;
        case 52:
          n = 89;
          break;
        case 53:
          n = 81;
          break;
        case 54:
          n = 174;
          break;
        case 55:
          n = 67;
          break;
        case 56:
          n = 35;
          break;
        case 57:
          n = 122;
          break;
        case 58:
          n = 117;
          break;
        case 59:
          n = 21;
          break;
        case 60:
          n = 105;
          break;
        case 61:
          n = 235;
          break;
        case 62:
          n = 69;
          break;
        case 63:
          n = 233;
          break;
        case 64:
          n = 121;
          break;
        case 65:
          n = 79;
          break;
        case 66:
          n = 180;
          break;
        case 67:
          n = 247;
          break;
        case 68:
          n = 43;
          break;
        case 69:
          n = 201;
          break;
        case 70:
          n = 149;
          break;
        case 71:
          n = 41;
          break;
        case 72:
          n = 251;
          break;
        case 73:
          n = 206;
          break;
        case 74:
          n = 55;
          break;
        case 75:
          n = 9;
          break;
        case 76:
          n = 106;
          break;
        case 77:
          n = 150;
          break;
        case 78:
          n = 129;
          break;
        case 79:
          n = 10;
          break;
        case 80:
          n = 162;
          break;
        case 81:
          n = 145;
          break;
        case 82:
          n = 192;
          break;
        case 83:
          n = 72;
          break;
        case 84:
          n = 15;
          break;
        case 85:
          n = 216;
          break;
        case 86:
          n = 221;
          break;
        case 87:
          n = 126;
          break;
        case 88:
          n = 253;
          break;
        case 89:
          n = 113;
          break;
        case 90:
          n = 109;
          break;
        case 91:
          n = 49;
          break;
        case 92:
          n = 183;
          break;
        case 93:
          n = 168;
          break;
        case 94:
          n = 134;
          break;
        case 95:
          n = 33;
          break;
        case 96:
          n = 20;
          break;
        case 97:
          n = 154;
          break;
        case 98:
          n = 236;
          break;
        case 99:
          n = 86;
          break;
        case 100:
          n = 131;
          break;
        case 101:
          n = 161;
          break;
        case 102:
          n = 190;
          break;
        case 103:
          n = 146;
          break;
        case 104:
          n = 171;
          break;
        case 105:
          n = 198;
          break;
        case 106:
          n = 159;
          break;
        case 107:
          n = 100;
          break;
        case 108:
          n = 224;
          break;
        case 109:
          n = 23;
          break;
        case 110:
          n = 254;
          break;
        case 111:
          n = 52;
          break;
        case 112:
          n = 87;
          break;
        case 113:
          n = 223;
          break;
        case 114:
          n = 238;
          break;
        case 115:
          n = 231;
          break;
        case 116:
          n = 191;
          break;
        case 117:
          n = 228;
          break;
        case 118:
          n = 240;
          break;
        case 119:
          n = 127;
          break;
        case 120:
          n = 210;
          break;
        case 121:
          n = 2;
          break;
        case 122:
          n = 244;
          break;
        case 123:
          n = 237;
          break;
        case 124:
          n = 111;
          break;
        case 125:
          n = 179;
          break;
        case 126:
          n = 123;
          break;
        case 127:
          n = 47;
          break;
        case 128:
          n = 243;
          break;
        case 129:
          n = 230;
          break;
        case 130:
          n = 93;
          break;
        case 131:
          n = 94;
          break;
        case 132:
          n = 16;
          break;
        case 133:
          n = 61;
          break;
        case 134:
          n = 196;
          break;
        case 135:
          n = 38;
          break;
        case 136:
          n = 248;
          break;
        case 137:
          n = 181;
          break;
        case 138:
          n = 98;
          break;
        case 139:
          n = 44;
          break;
        case 140:
          n = 208;
          break;
        case 141:
          n = 239;
          break;
        case 142:
          n = 1;
          break;
        case 143:
          n = 160;
          break;
        case 144:
          n = 185;
          break;
        case 145:
          n = 29;
          break;
        case 146:
          n = 199;
          break;
        case 147:
          n = 172;
          break;
        case 148:
          n = 7;
          break;
        case 149:
          n = 188;
          break;
        case 150:
          n = 164;
          break;
        case 151:
          n = 209;
          break;
        case 152:
          n = 155;
          break;
        case 153:
          n = 19;
          break;
        case 154:
          n = 27;
          break;
        case 155:
          n = 84;
          break;
        case 156:
          n = 25;
          break;
        case 157:
          n = 234;
          break;
        case 158:
          n = 88;
          break;
        case 159:
          n = 54;
          break;
        case 160:
          n = 59;
          break;
        case 161:
          n = 31;
          break;
        case 162:
          n = 214;
          break;
        case 163:
          n = 65;
          break;
        case 164:
          n = 115;
          break;
        case 165:
          n = 102;
          break;
        case 166:
          n = 166;
          break;
        case 167:
          n = 193;
          break;
        case 168:
          n = 42;
          break;
        case 169:
          n = 108;
          break;
        case 170:
          n = 22;
          break;
        case 171:
          n = 195;
          break;
        case 172:
          n = 222;
          break;
        case 173:
          n = 0;
          break;
        case 174:
          n = 229;
          break;
        case 175:
          n = 138;
          break;
        case 176:
          n = 226;
          break;
        case 177:
          n = 182;
          break;
        case 178:
          n = 241;
          break;
        case 179:
          n = 5;
          break;
        case 180:
          n = 119;
          break;
        case 181:
          n = 132;
          break;
        case 182:
          n = 186;
          break;
        case 183:
          n = 163;
          break;
        case 184:
          n = 3;
          break;
        case 185:
          n = 99;
          break;
        case 186:
          n = 178;
          break;
        case 187:
          n = 140;
          break;
        case 188:
          n = 187;
          break;
        case 189:
          n = 125;
          break;
        case 190:
          n = 11;
          break;
        case 191:
          n = 28;
          break;
        case 192:
          n = 34;
          break;
        case 193:
          n = 56;
          break;
        case 194:
          n = 167;
          break;
        case 195:
          n = 250;
          break;
        case 196:
          n = 176;
          break;
        case 197:
          n = 14;
          break;
        case 198:
          n = 78;
          break;
        case 199:
          n = 152;
          break;
        case 200:
          n = 91;
          break;
        case 201:
          n = 249;
          break;
        case 202:
          n = 147;
          break;
        case 203:
          n = 48;
          break;
        case 204:
          n = 95;
          break;
        case 205:
          n = 60;
          break;
        case 206:
          n = 203;
          break;
        case 207:
          n = 142;
          break;
        case 208:
          n = 158;
          break;
        case 209:
          n = 189;
          break;
        case 210:
          n = 197;
          break;
        case 211:
          n = 63;
          break;
        case 212:
          n = 204;
          break;
        case 213:
          n = 112;
          break;
        case 214:
          n = 136;
          break;
        case 215:
          n = 148;
          break;
        case 216:
          n = 17;
          break;
        case 217:
          n = 90;
          break;
        case 218:
          n = 215;
          break;
        case 219:
          n = 143;
          break;
        case 220:
          n = 103;
          break;
        case 221:
          n = 200;
          break;
        case 222:
          n = 153;
          break;
        case 223:
          n = 68;
          break;
        case 224:
          n = 246;
          break;
        case 225:
          n = 40;
          break;
        case 226:
          n = 212;
          break;
        case 227:
          n = 211;
          break;
        case 228:
          n = 85;
          break;
        case 229:
          n = 202;
          break;
        case 230:
          n = 114;
          break;
        case 231:
          n = 26;
          break;
        case 232:
          n = 104;
          break;
        case 233:
          n = 37;
          break;
        case 234:
          n = 118;
          break;
        case 235:
          n = 227;
          break;
        case 236:
          n = 170;
          break;
        case 237:
          n = 220;
          break;
        case 238:
          n = 156;
          break;
        case 239:
          n = 18;
          break;
        case 240:
          n = 151;
          break;
        case 241:
          n = 141;
          break;
        case 242:
          n = 76;
          break;
        case 243:
          n = 53;
          break;
        case 244:
          n = 6;
          break;
        case 245:
          n = 177;
          break;
        case 246:
          n = 169;
          break;
        case 247:
          n = 205;
          break;
        case 248:
          n = 135;
          break;
        case 249:
          n = 30;
          break;
        case 250:
          n = 77;
          break;
        case 251:
          n = 130;
          break;
        case 252:
          n = 70;
          break;
        case 253:
          n = 144;
          break;
        case 254:
          n = 107;
          break;
        default:
          n = 12;
      }
      int pair = salt ^ key;
      int evenKey = (pair & 0xFF) - n;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((pair & 0xFFFF) >>> 8) - n;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys fed by the decoded chars
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  private static void throwFormatError(int idx) {
    long key = 16385070633112L;
    String code = String.format(decodeString(-229634640 - -31781, -229634640 - -(char) -10799, (int) key),
                                decodeString(-229634640 - -31780, 229634640 - (char) -17083, (int) key),
                                decodeString(-229634640 - -31783, 229634640 - (char) -17658, (int) key)
    );
    throw new IllegalStateException(code);
  }
  private static Exception passThrough(Exception e) {
    return e;
  }

  // lets checked exceptions from reflective calls pass without being declared
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
