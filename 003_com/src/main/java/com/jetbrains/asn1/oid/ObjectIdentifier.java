package com.jetbrains.asn1.oid;

import com.intellij.ide.remote.RemoteSessionBase;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ObjectIdentifier extends AbstractValue {
  private byte[] encoded;
  private String text;

  static final Bootstrap bootstrap;
  private static final ConcurrentMap<ReconnectFrame, ObjectIdentifier> instances;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table read by decodeString.
  static {
    long seed = 0x18cb37a5d3dbL ^ 0x3b3463d999c6L;
    String[] table = new String[4];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '\u001b';
    int offset = -1;
    int xorBase = 39;
    boolean lastChunk = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + partLength).toCharArray();
      int position = 0;
      do {
        int mask;
        switch (position % 7) {
        case 0:
          mask = 61;
          break;
        case 1:
          mask = 40;
          break;
        case 2:
          mask = 24;
          break;
        case 3:
          mask = 119;
          break;
        case 4:
          mask = 73;
          break;
        case 5:
          mask = 82;
          break;
        default:
          mask = 4;
          break;
        }
        chars[position] = (char) (chars[position] ^ (xorBase ^ mask));
        position++;
      } while (position < chars.length);
      table[count++] = new String(chars).intern();
      if ((offset += partLength) < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      if (lastChunk) {
        break;
      }
      packed = "";
      packedLength = "".length();
      partLength = '\u0007';
      offset = -1;
      xorBase = 91;
      lastChunk = true;
    }
    encodedStrings = table;
    decodedStrings = new String[4];
    bootstrap = new Binding(seed, ObjectIdentifier.class, 13);
    instances = new ConcurrentHashMap<>();
  }

  public synchronized String resolveText(long key) {
    try {
      long argumentKey = key ^ 0x645ba9408059L;
      RemoteSessionBase[] flags = Context.sessions();
      String value = (String) ReflectionBridge.field(-654151253432879192L, key).get(this);
      if (flags != null) {
        return value;
      }
      if (value == null) {
        Object[] arguments = ReflectionBridge.arguments(argumentKey, (byte[]) ReflectionBridge.field(-654412238741526941L, key).get(this));
        Method method = ReflectionBridge.method(-654273112884065786L, key);
        Object result;
        try {
          result = method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ReflectionBridge.field(-654151253432879192L, key).set(this, result);
      }
      return (String) ReflectionBridge.field(-654151253432879192L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 104201179572195L;
      Object[] arguments = ReflectionBridge.arguments(key ^ 0x60ebf097f5adL, (byte[]) ReflectionBridge.field(2509353874692797019L, key).get(this));
      Method method = ReflectionBridge.method(2508387962602137951L, key);
      try {
        return (Integer) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 116884500260541L;
      Object[] arguments = ReflectionBridge.arguments(key ^ 0x3f0f80a1d566L);
      Method method = ReflectionBridge.method(2561554230178694408L, key);
      try {
        return (String) method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  boolean sameAs(AbstractValue other, long key) {
    try {
      RemoteSessionBase[] flags = Context.sessions();
      AbstractValue candidate = this;
      RemoteSessionBase[] guard = flags;
      if (key >= 0L && guard == null) {
        if (candidate == other) {
          return true;
        }
        candidate = other;
      }
      if (guard == null) {
        if (!(candidate instanceof ObjectIdentifier)) {
          return false;
        }
        candidate = other;
      }
      ObjectIdentifier that = (ObjectIdentifier) candidate;
      Object[] arguments = ReflectionBridge.arguments((byte[]) ReflectionBridge.field(-4853469890302055379L, key).get(this),
          (byte[]) ReflectionBridge.field(-4853469890302055379L, key).get(that));
      Method method = ReflectionBridge.method(-4848004143088103843L, key);
      try {
        return (Boolean) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  int lengthOf(boolean withTag, long key) {
    try {
      Object[] arguments = ReflectionBridge.arguments(withTag, ((byte[]) ReflectionBridge.field(-8186417320015372564L, key).get(this)).length, key ^ 0x3587ae2e86e4L);
      Method method = ReflectionBridge.method(-8180669076555403560L, key);
      try {
        return (Integer) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void writeTo(Visitor out, boolean withTag, long key) throws IOException {
    try {
      Object[] arguments = ReflectionBridge.arguments(withTag, 13, (byte[]) ReflectionBridge.field(-4851092686860981211L, key).get(this), key ^ 0x6e4b7be535a7L);
      Method method = ReflectionBridge.method(-4849923724936450061L, key);
      try {
        method.invoke(out, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void validateOid(long key, String identifier) {
    try {
      long derived = key ^ 0x15d13f234da9L;
      int guard = (int) (derived >>> 32);
      int guardHigh = (int) (derived << 32 >>> 48);
      int guardLow = (int) (derived << 48 >>> 48);
      if (identifier == null) {
        throw new NullPointerException(decodeString(2119532970 + (char) -4679, -2119532970 + -(char) -3630, (int) key));
      }
      // Holds the length first, then whether the syntax check passed.
      int length = identifier.length();
      if (key > 0L) {
        if (length > 16383) {
          throw new IllegalArgumentException(decodeString(2119532970 + (char) -4680, -2119532970 + -(char) -25131, (int) key));
        }
        Object[] arguments = ReflectionBridge.arguments(identifier, 0, guard, (short) guardHigh, (short) guardLow);
        Method method = ReflectionBridge.method(7392496629710569042L, key);
        try {
          length = ((Boolean) method.invoke(null, arguments)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (length == 0) {
        throw new IllegalArgumentException(decodeString(2119532970 + (char) -4681, -2119532970 + -(char) -29074, (int) key)
            + identifier + decodeString(2119532970 + (char) -4682, -2119532970 + -(char) -15713, (int) key));
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Scans from the end and counts the digits of each dot-separated component.
  static boolean isDottedNumber(String identifier, int start, int guard, short guardHigh, short guardLow) {
    long packed = (long) guard << 32 | (long) guardHigh << 48 >>> 32 | (long) guardLow << 48 >>> 48;
    int digitCount = 0;
    int index = identifier.length();
    while (--index >= start) {
      char next = identifier.charAt(index);
      if (guard <= 0) {
        if (next == '.') {
          return false;
        }
        if (guardLow <= 0) {
          return (digitCount & 1) != 0;
        }
        if (digitCount <= 1) {
          return true;
        }
        int following = identifier.charAt(index + 1);
        if (guard < 0) {
          return (following & 1) != 0;
        }
        return following != '0';
      }
      if (guardHigh <= 0) {
        if (next > '.') {
          return false;
        }
        return (next & 1) != 0;
      }
      if (next == '.') {
        if (digitCount == 0) {
          return false;
        }
        if (digitCount > 1 && identifier.charAt(index + 1) == '0') {
          return false;
        }
        digitCount = 0;
        if (guardLow < 0) {
          return false;
        }
      } else {
        if ('0' > next) {
          return false;
        }
        if (next > '9') {
          return false;
        }
        digitCount++;
      }
    }
    if (guard <= 0) {
      return false;
    }
    if (digitCount == 0) {
      return false;
    }
    if (guardLow <= 0) {
      return (digitCount & 1) != 0;
    }
    if (digitCount <= 1) {
      return true;
    }
    return identifier.charAt(index + 1) != '0';
  }

  static String decodeOid(long key, byte[] contents) {
    try {
      StringBuffer buffer = new StringBuffer();
      RemoteSessionBase[] flags = Context.sessions();
      long value = 0L;
      RemoteSessionBase[] guard = flags;
      BigInteger bigValue = null;
      int first = 1;
      int index = 0;
      while (index != contents.length) {
        int octet = contents[index] & 0xff;
        RemoteSessionBase[] current;
        retry: {
          advance: {
            bigPath: {
              checkShifted: {
                afterShift: {
                  int state;
                  compared: {
                    state = value < 72057594037927808L ? -1 : value == 72057594037927808L ? 0 : 1;
                    if (key < 0L || guard != null) {
                      break compared;
                    }
                    if (state > 0) {
                      break bigPath;
                    }
                    value += (long) (octet & 0x7f);
                    current = guard;
                    if (key < 0L) {
                      break checkShifted;
                    }
                    if (current != null) {
                      break afterShift;
                    }
                    state = octet & 0x80;
                  }
                  shift: {
                    appended: {
                      appendValue: {
                        appendDot: {
                          updateFirst: {
                            if (key > 0L) {
                              if (state != 0) {
                                break shift;
                              }
                              state = first;
                            }
                            if (guard != null) {
                              break updateFirst;
                            }
                            if (state == 0) {
                              break appendDot;
                            }
                            state = 0;
                          }
                          first = state;
                          current = guard;
                          if (key <= 0L) {
                            break appended;
                          }
                          if (current == null) {
                            break appendValue;
                          }
                        }
                        buffer.append('.');
                      }
                      buffer.append(value);
                      value = 0L;
                      current = guard;
                    }
                    if (key <= 0L) {
                      break retry;
                    }
                    if (current == null) {
                      break advance;
                    }
                  }
                  value <<= 7;
                }
                current = guard;
              }
              if (key < 0L) {
                break retry;
              }
              if (current == null) {
                break advance;
              }
            }
            // The component no longer fits in a long.
            BigInteger bigCandidate;
            RemoteSessionBase[] bigGuard;
            checkedBig: {
              combined: {
                haveBig: {
                  bigCandidate = bigValue;
                  bigGuard = guard;
                  if (key < 0L) {
                    break checkedBig;
                  }
                  if (bigGuard != null) {
                    break combined;
                  }
                  if (bigCandidate != null) {
                    break haveBig;
                  }
                  Object[] arguments = ReflectionBridge.arguments(value);
                  Method method = ReflectionBridge.method(8112190388323082930L, key);
                  try {
                    bigValue = (BigInteger) method.invoke(null, arguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                BigInteger accumulated = bigValue;
                Object[] arguments = ReflectionBridge.arguments((long) (octet & 0x7f));
                Method method = ReflectionBridge.method(8112190388323082930L, key);
                Object addend;
                try {
                  addend = method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] addArguments = ReflectionBridge.arguments(addend);
                Method addMethod = ReflectionBridge.method(8550286208556103929L, key);
                try {
                  bigCandidate = (BigInteger) addMethod.invoke(accumulated, addArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              bigGuard = guard;
            }
            if (bigGuard == null) {
              BigInteger completed = bigCandidate;
              shiftBig: {
                clearBig: {
                  appendBig: {
                    appendBigDot: {
                      int state;
                      updateBigFirst: {
                        state = octet & 0x80;
                        if (key > 0L) {
                          if (state != 0) {
                            break shiftBig;
                          }
                          state = first;
                        }
                        if (guard != null) {
                          break updateBigFirst;
                        }
                        if (state == 0) {
                          break appendBigDot;
                        }
                        state = 0;
                      }
                      first = state;
                      if (key < 0L) {
                        break clearBig;
                      }
                      if (guard == null) {
                        break appendBig;
                      }
                    }
                    buffer.append('.');
                  }
                  buffer.append(completed);
                }
                bigValue = null;
                value = 0L;
                break advance;
              }
              Object[] arguments = ReflectionBridge.arguments(7);
              Method method = ReflectionBridge.method(8550311197374930641L, key);
              try {
                bigCandidate = (BigInteger) method.invoke(completed, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            bigValue = bigCandidate;
            break advance;
          }
          index++;
          current = guard;
        }
        if (current != null) {
          break;
        }
      }
      return buffer.toString();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static byte[] encodeOid(int guard, String identifier, short guardHigh, short guardLow) {
    try {
      long key = (long) guard << 32 | (long) guardHigh << 48 >>> 32 | (long) guardLow << 48 >>> 48;
      long readerKey = key ^ 0x49cb2a9df57cL;
      int readerGuard = (int) (readerKey >>> 32);
      int readerGuardHigh = (int) (readerKey << 32 >>> 48);
      int readerGuardLow = (int) (readerKey << 48 >>> 48);
      long moreKey = key ^ 0x3cfacacfadaeL;
      int moreGuard = (int) (moreKey >>> 32);
      int moreGuardHigh = (int) (moreKey << 32 >>> 48);
      int moreGuardLow = (int) (moreKey << 48 >>> 48);
      long tokenKey = key ^ 0x2fcdc55096a4L;
      long smallKey = key ^ 0x6801b8bc4c0dL;
      long bigKey = key ^ 0x19522b173fc7L;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      Reader tokenizer = new Reader(readerGuard, (short) readerGuardHigh, (short) readerGuardLow, identifier);
      while (true) {
        Object[] arguments = ReflectionBridge.arguments(moreGuard, (short) moreGuardHigh, (short) moreGuardLow);
        Method method = ReflectionBridge.method(-7427385314612570104L, key);
        boolean hasMore;
        try {
          hasMore = (Boolean) method.invoke(tokenizer, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasMore) {
          Object[] tokenArguments = ReflectionBridge.arguments(tokenKey);
          Method tokenMethod = ReflectionBridge.method(-7427491156517941529L, key);
          String token;
          try {
            token = (String) tokenMethod.invoke(tokenizer, tokenArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          written: {
            if (guardLow > 0) {
              break written;
            }
            if (token.length() <= 18) {
              Object[] writeArguments = ReflectionBridge.arguments(stream, Long.parseLong(token), smallKey);
              Method writeMethod = ReflectionBridge.method(-7427511819700814760L, key);
              try {
                writeMethod.invoke(null, writeArguments);
                break written;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] writeArguments = ReflectionBridge.arguments(stream, bigKey, new BigInteger(token));
            Method writeMethod = ReflectionBridge.method(-7427305939683956547L, key);
            try {
              writeMethod.invoke(null, writeArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (guardLow < 0) {
            continue;
          }
        }
        return stream.toByteArray();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static void writeBase128(ByteArrayOutputStream stream, long value, long key) {
    byte[] bytes = new byte[9];
    int position = bytes.length - 1;
    bytes[position] = (byte) ((int) value & 127);
    while (value >= 128L) {
      value >>= 7;
      --position;
      bytes[position] = (byte) ((int) value | 128);
      if (key <= 0L) {
        return;
      }
      if (key <= 0L) {
        break;
      }
    }
    stream.write(bytes, position, bytes.length - position);
  }

  static void writeBigBase128(ByteArrayOutputStream stream, long key, BigInteger value) {
    try {
      Object[] arguments = ReflectionBridge.noArguments();
      Method method = ReflectionBridge.method(-6817595026112087394L, key);
      int bitLength;
      try {
        bitLength = (Integer) method.invoke(value, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int byteCount = (bitLength + 6) / 7;
      if (key < 0L) {
        return;
      }
      if (byteCount == 0) {
        stream.write(0);
        return;
      }
      BigInteger remaining = value;
      byte[] bytes = new byte[byteCount];
      int index = byteCount - 1;
      byte[] target;
      int position;
      int octet;
      while (true) {
        if (index >= 0) {
          target = bytes;
          position = index;
          Object[] valueArguments = ReflectionBridge.noArguments();
          Method valueMethod = ReflectionBridge.method(-6426044867268549972L, key);
          try {
            octet = (Integer) valueMethod.invoke(remaining, valueArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key < 0L) {
            break;
          }
          target[position] = (byte) (octet | 128);
          Object[] shiftArguments = ReflectionBridge.arguments(7);
          Method shiftMethod = ReflectionBridge.method(-6817500285488732620L, key);
          try {
            remaining = (BigInteger) shiftMethod.invoke(remaining, shiftArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          index--;
          if (key >= 0L) {
            continue;
          }
        }
        // The last byte carries no continuation bit.
        target = bytes;
        position = byteCount - 1;
        octet = (byte) (target[position] & 127);
        break;
      }
      target[position] = (byte) octet;
      stream.write(bytes, 0, bytes.length);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String decodeString(int selector, int mask, int key) {
    int slot = (selector ^ key ^ 3268) & 65535;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 255) {
      case 0:
        offset = 36;
        break;
      case 1:
        offset = 81;
        break;
      case 2:
        offset = 231;
        break;
      case 3:
        offset = 242;
        break;
      case 4:
        offset = 30;
        break;
      case 5:
        offset = 105;
        break;
      case 6:
        offset = 60;
        break;
      case 7:
        offset = 125;
        break;
      case 8:
        offset = 191;
        break;
      case 9:
        offset = 247;
        break;
      case 10:
        offset = 75;
        break;
      case 11:
        offset = 19;
        break;
      case 12:
        offset = 206;
        break;
      case 13:
        offset = 23;
        break;
      case 14:
        offset = 250;
        break;
      case 15:
        offset = 57;
        break;
      case 16:
        offset = 198;
        break;
      case 17:
        offset = 42;
        break;
      case 18:
        offset = 163;
        break;
      case 19:
        offset = 22;
        break;
      case 20:
        offset = 123;
        break;
      case 21:
        offset = 53;
        break;
      case 22:
        offset = 179;
        break;
      case 23:
        offset = 82;
        break;
      case 24:
        offset = 225;
        break;
      case 25:
        offset = 182;
        break;
      case 26:
        offset = 114;
        break;
      case 27:
        offset = 28;
        break;
      case 28:
        offset = 133;
        break;
      case 29:
        offset = 13;
        break;
      case 30:
        offset = 67;
        break;
      case 31:
        offset = 160;
        break;
      case 32:
        offset = 177;
        break;
      case 33:
        offset = 253;
        break;
      case 34:
        offset = 27;
        break;
      case 35:
        offset = 237;
        break;
      case 36:
        offset = 7;
        break;
      case 37:
        offset = 213;
        break;
      case 38:
        offset = 164;
        break;
      case 39:
        offset = 29;
        break;
      case 40:
        offset = 235;
        break;
      case 41:
        offset = 1;
        break;
      case 42:
        offset = 197;
        break;
      case 43:
        offset = 5;
        break;
      case 44:
        offset = 138;
        break;
      case 45:
        offset = 190;
        break;
      case 46:
        offset = 18;
        break;
      case 47:
        offset = 98;
        break;
      case 48:
        offset = 224;
        break;
      case 49:
        offset = 244;
        break;
      case 50:
        offset = 66;
        break;
      case 51:
        offset = 8;
        break;
      case 52:
        offset = 35;
        break;
      case 53:
        offset = 214;
        break;
      case 54:
        offset = 104;
        break;
      case 55:
        offset = 211;
        break;
      case 56:
        offset = 254;
        break;
      case 57:
        offset = 181;
        break;
      case 58:
        offset = 194;
        break;
      case 59:
        offset = 73;
        break;
      case 60:
        offset = 236;
        break;
      case 61:
        offset = 90;
        break;
      case 62:
        offset = 100;
        break;
      case 63:
        offset = 172;
        break;
      case 64:
        offset = 137;
        break;
      case 65:
        offset = 52;
        break;
      case 66:
        offset = 215;
        break;
      case 67:
        offset = 107;
        break;
      case 68:
        offset = 39;
        break;
      case 69:
        offset = 234;
        break;
      case 70:
        offset = 202;
        break;
      case 71:
        offset = 101;
        break;
      case 72:
        offset = 47;
        break;
      case 73:
        offset = 130;
        break;
      case 74:
        offset = 207;
        break;
      case 75:
        offset = 97;
        break;
      case 76:
        offset = 132;
        break;
      case 77:
        offset = 102;
        break;
      case 78:
        offset = 232;
        break;
      case 79:
        offset = 144;
        break;
      case 80:
        offset = 255;
        break;
      case 81:
        offset = 103;
        break;
      case 82:
        offset = 12;
        break;
      case 83:
        offset = 16;
        break;
      case 84:
        offset = 120;
        break;
      case 85:
        offset = 131;
        break;
      case 86:
        offset = 166;
        break;
      case 87:
        offset = 108;
        break;
      case 88:
        offset = 4;
        break;
      case 89:
        offset = 230;
        break;
      case 90:
        offset = 249;
        break;
      case 91:
        offset = 149;
        break;
      case 92:
        offset = 193;
        break;
      case 93:
        offset = 184;
        break;
      case 94:
        offset = 58;
        break;
      case 95:
        offset = 221;
        break;
      case 96:
        offset = 83;
        break;
      case 97:
        offset = 94;
        break;
      case 98:
        offset = 217;
        break;
      case 99:
        offset = 176;
        break;
      case 100:
        offset = 37;
        break;
      case 101:
        offset = 248;
        break;
      case 102:
        offset = 117;
        break;
      case 103:
        offset = 145;
        break;
      case 104:
        offset = 222;
        break;
      case 105:
        offset = 87;
        break;
      case 106:
        offset = 143;
        break;
      case 107:
        offset = 238;
        break;
      case 108:
        offset = 128;
        break;
      case 109:
        offset = 158;
        break;
      case 110:
        offset = 3;
        break;
      case 111:
        offset = 65;
        break;
      case 112:
        offset = 226;
        break;
      case 113:
        offset = 227;
        break;
      case 114:
        offset = 69;
        break;
      case 115:
        offset = 246;
        break;
      case 116:
        offset = 192;
        break;
      case 117:
        offset = 17;
        break;
      case 118:
        offset = 43;
        break;
      case 119:
        offset = 186;
        break;
      case 120:
        offset = 171;
        break;
      case 121:
        offset = 126;
        break;
      case 122:
        offset = 34;
        break;
      case 123:
        offset = 116;
        break;
      case 124:
        offset = 139;
        break;
      case 125:
        offset = 59;
        break;
      case 126:
        offset = 148;
        break;
      case 127:
        offset = 26;
        break;
      case 128:
        offset = 31;
        break;
      case 129:
        offset = 88;
        break;
      case 130:
        offset = 233;
        break;
      case 131:
        offset = 68;
        break;
      case 132:
        offset = 219;
        break;
      case 133:
        offset = 78;
        break;
      case 134:
        offset = 147;
        break;
      case 135:
        offset = 252;
        break;
      case 136:
        offset = 89;
        break;
      case 137:
        offset = 159;
        break;
      case 138:
        offset = 168;
        break;
      case 139:
        offset = 64;
        break;
      case 140:
        offset = 92;
        break;
      case 141:
        offset = 195;
        break;
      case 142:
        offset = 71;
        break;
      case 143:
        offset = 0;
        break;
      case 144:
        offset = 122;
        break;
      case 145:
        offset = 84;
        break;
      case 146:
        offset = 188;
        break;
      case 147:
        offset = 251;
        break;
      case 148:
        offset = 210;
        break;
      case 149:
        offset = 175;
        break;
      case 150:
        offset = 61;
        break;
      case 151:
        offset = 119;
        break;
      case 152:
        offset = 91;
        break;
      case 153:
        offset = 70;
        break;
      case 154:
        offset = 63;
        break;
      case 155:
        offset = 239;
        break;
      case 156:
        offset = 45;
        break;
      case 157:
        offset = 124;
        break;
      case 158:
        offset = 55;
        break;
      case 159:
        offset = 96;
        break;
      case 160:
        offset = 113;
        break;
      case 161:
        offset = 228;
        break;
      case 162:
        offset = 155;
        break;
      case 163:
        offset = 40;
        break;
      case 164:
        offset = 174;
        break;
      case 165:
        offset = 79;
        break;
      case 166:
        offset = 49;
        break;
      case 167:
        offset = 48;
        break;
      case 168:
        offset = 6;
        break;
      case 169:
        offset = 208;
        break;
      case 170:
        offset = 118;
        break;
      case 171:
        offset = 9;
        break;
      case 172:
        offset = 223;
        break;
      case 173:
        offset = 11;
        break;
      case 174:
        offset = 170;
        break;
      case 175:
        offset = 178;
        break;
      case 176:
        offset = 10;
        break;
      case 177:
        offset = 21;
        break;
      case 178:
        offset = 136;
        break;
      case 179:
        offset = 95;
        break;
      case 180:
        offset = 85;
        break;
      case 181:
        offset = 54;
        break;
      case 182:
        offset = 241;
        break;
      case 183:
        offset = 129;
        break;
      case 184:
        offset = 161;
        break;
      case 185:
        offset = 93;
        break;
      case 186:
        offset = 2;
        break;
      case 187:
        offset = 229;
        break;
      case 188:
        offset = 203;
        break;
      case 189:
        offset = 86;
        break;
      case 190:
        offset = 99;
        break;
      case 191:
        offset = 110;
        break;
      case 192:
        offset = 15;
        break;
      case 193:
        offset = 185;
        break;
      case 194:
        offset = 62;
        break;
      case 195:
        offset = 218;
        break;
      case 196:
        offset = 245;
        break;
      case 197:
        offset = 199;
        break;
      case 198:
        offset = 157;
        break;
      case 199:
        offset = 142;
        break;
      case 200:
        offset = 77;
        break;
      case 201:
        offset = 165;
        break;
      case 202:
        offset = 216;
        break;
      case 203:
        offset = 154;
        break;
      case 204:
        offset = 121;
        break;
      case 205:
        offset = 32;
        break;
      case 206:
        offset = 187;
        break;
      case 207:
        offset = 167;
        break;
      case 208:
        offset = 220;
        break;
      case 209:
        offset = 20;
        break;
      case 210:
        offset = 204;
        break;
      case 211:
        offset = 240;
        break;
      case 212:
        offset = 76;
        break;
      case 213:
        offset = 152;
        break;
      case 214:
        offset = 162;
        break;
      case 215:
        offset = 180;
        break;
      case 216:
        offset = 33;
        break;
      case 217:
        offset = 80;
        break;
      case 218:
        offset = 38;
        break;
      case 219:
        offset = 72;
        break;
      case 220:
        offset = 51;
        break;
      case 221:
        offset = 196;
        break;
      case 222:
        offset = 41;
        break;
      case 223:
        offset = 243;
        break;
      case 224:
        offset = 56;
        break;
      case 225:
        offset = 50;
        break;
      case 226:
        offset = 74;
        break;
      case 227:
        offset = 146;
        break;
      case 228:
        offset = 151;
        break;
      case 229:
        offset = 156;
        break;
      case 230:
        offset = 14;
        break;
      case 231:
        offset = 106;
        break;
      case 232:
        offset = 109;
        break;
      case 233:
        offset = 115;
        break;
      case 234:
        offset = 127;
        break;
      case 235:
        offset = 140;
        break;
      case 236:
        offset = 25;
        break;
      case 237:
        offset = 111;
        break;
      case 238:
        offset = 200;
        break;
      case 239:
        offset = 169;
        break;
      case 240:
        offset = 134;
        break;
      case 241:
        offset = 212;
        break;
      case 242:
        offset = 189;
        break;
      case 243:
        offset = 201;
        break;
      case 244:
        offset = 44;
        break;
      case 245:
        offset = 183;
        break;
      case 246:
        offset = 24;
        break;
      case 247:
        offset = 173;
        break;
      case 248:
        offset = 150;
        break;
      case 249:
        offset = 205;
        break;
      case 250:
        offset = 141;
        break;
      case 251:
        offset = 135;
        break;
      case 252:
        offset = 153;
        break;
      case 253:
        offset = 112;
        break;
      case 254:
        offset = 46;
        break;
      default:
        offset = 209;
        break;
      }

      int base = offset;
      int mixed;
      int evenKey = ((mixed = mask ^ key) & 255) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 65535) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; ++position) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
      }

      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
