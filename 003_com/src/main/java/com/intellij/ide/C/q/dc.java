package com.intellij.ide.C.q;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

class dc implements Cd {
  private final Object[] d;
  private boolean q;
  private int e;
  private int C;
  final ev[] val$properties;
  final ev val$productCode;
  private static final String[] a_2;
  private static final String[] b;

  static {
    String[] decoded = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u0004';
    int offset = -1;
    outer:
    while (true) {
      offset++;
      char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
      int chunkSize = chunk.length;
      int position = 0;
      int limit = chunkSize;
      char[] buffer = chunk;
      int mask = 1;
      int state;
      if (chunkSize <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          int innerMask = mask;
          char[] innerBuffer = buffer;
          int innerPosition = position;
          while (true) {
            char[] target = innerBuffer;
            int targetIndex = innerPosition;
            int targetMask = innerMask;
            char current = innerBuffer[innerPosition];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 44;
                break;
              case 1:
                salt = 63;
                break;
              case 2:
                salt = 79;
                break;
              case 3:
                salt = 117;
                break;
              case 4:
                salt = 41;
                break;
              case 5:
                salt = 116;
                break;
              default:
                salt = 120;
                break;
            }
            target[targetIndex] = (char) (current ^ (targetMask ^ salt));
            position++;
            if (mask != 0) {
              break;
            }
            innerMask = mask;
            innerBuffer = buffer;
            innerPosition = mask;
          }
          state = 1;
          continue;
        }
        int savedLimit = limit;
        char[] savedBuffer = buffer;
        int savedMask = mask;
        limit = savedLimit;
        if (savedLimit <= position) {
          String text = new String(buffer).intern();
          int textLength = limit;
          decoded[count++] = text;
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            break;
          }
          a_2 = decoded;
          b = new String[3];
          break outer;
        }
        state = 0;
      }
    }
  }

  dc(final ev[] properties, final ev productCode, final long key) {
    val$properties = properties;
    val$productCode = productCode;
    try {
      d = new Object[((ev[]) com.jetbrains.codeWithMe.model.a.c(4641030971991348326L, key).get(this)).length];
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  Object C(final long key) {
    try {
      final boolean flag = R.D();
      try {
        int state = com.jetbrains.codeWithMe.model.a.c(-5962066776174085601L, key).getBoolean(this) ? 1 : 0;
        int expected = flag ? 1 : 0;
        if (key >= 0L) {
          if (!flag) {
            if (state == 0) {
              return null;
            }
            if (key == 0L) {
              final Object self = this;
              return (Object[]) self;
            }
            state = ((Object[]) com.jetbrains.codeWithMe.model.a.c(-5962061145746819188L, key).get(this)).length;
          }
          expected = 1;
        }
        // a single stored value is returned on its own
        if (state == expected) {
          return ((Object[]) com.jetbrains.codeWithMe.model.a.c(-5962061145746819188L, key).get(this))[0];
        }
        return (Object[]) com.jetbrains.codeWithMe.model.a.c(-5962061145746819188L, key).get(this);
      } catch (final com.intellij.C.e.C.d error) {
        throw a(error);
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean C(final long key, final String name, final String value) {
    try {
      final boolean flag = R.D();
      try {
        int state = com.jetbrains.codeWithMe.model.a.c(-3615685132737661030L, key).getInt(this);
        int expected = flag ? 1 : 0;
        if (key > 0L) {
          if (flag) {
            return (state & 1) != 0;
          }
          expected = 1;
        }
        if (state != expected || name == null) {
          return true;
        }
        state = com.jetbrains.codeWithMe.model.a.c(-3614867032181849435L, key).getInt(this);
        if (flag) {
          return (state & 1) != 0;
        }
        if (state != 2) {
          return true;
        }

        if (name.equals(a(-1396288710 - -(char) -14402, -1396288710 - -(char) -9369, (int) key))) {
          final Object productCode = com.jetbrains.codeWithMe.model.a.c(-3614974177098175831L, key).get(this);
          final Object[] arguments = com.jetbrains.codeWithMe.model.a.a(value);
          final Method method = com.jetbrains.codeWithMe.model.a.d(-3889051649350892915L, key);
          final boolean matched;
          try {
            matched = ((Boolean) method.invoke(productCode, arguments)).booleanValue();
          } catch (final InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          if (matched) {
            com.jetbrains.codeWithMe.model.a.c(-3615790772606117233L, key).setBoolean(this, true);
          }
        }

        int index = 0;
        do {
          if (index >= ((ev[]) com.jetbrains.codeWithMe.model.a.c(-3615721670076999204L, key).get(this)).length) {
            break;
          }
          Object current = (ev[]) com.jetbrains.codeWithMe.model.a.c(-3615721670076999204L, key).get(this);
          if (key >= 0L) {
            final ev property = ((ev[]) current)[index];
            final Object[] arguments = com.jetbrains.codeWithMe.model.a.a(name);
            final Method method = com.jetbrains.codeWithMe.model.a.d(-3889051649350892915L, key);
            try {
              current = method.invoke(property, arguments);
            } catch (final InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          state = ((Boolean) current).booleanValue() ? 1 : 0;
          if (key <= 0L) {
            continue;
          }
          if (state != 0) {
            ((Object[]) com.jetbrains.codeWithMe.model.a.c(-3615587513545304292L, key).get(this))[index] = value;
          }
          index++;
          state = 0;
        } while (state == 0);
        return true;
      } catch (final com.intellij.C.e.C.d error) {
        throw a(error);
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean C(final long key, final String name) {
    try {
      final boolean flag = R.a();
      try {
        final boolean matches =
          a(-1843761690 + -(char) -21966, -1843761690 + -(char) -15930, (int) key).equals(name);
        if (!flag) {
          return matches;
        }
        if (!matches) {
          return false;
        }
        int t = com.jetbrains.codeWithMe.model.a.c(1486185516769242839L, key).getInt(this);
        ++t;
        com.jetbrains.codeWithMe.model.a.c(1486185516769242839L, key).setInt(this, t);
        return true;
      } catch (final com.intellij.C.e.C.d error) {
        throw a(error);
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean e(final String name, final long key) {
    try {
      final boolean flag = R.D();
      try {
        final boolean matches = a(-40107420 - 21115, -40107420 - 15645, (int) key).equals(name);
        if (flag) {
          return matches;
        }
        if (!matches) {
          return true;
        }
        int t = com.jetbrains.codeWithMe.model.a.c(8701414243894690441L, key).getInt(this);
        --t;
        com.jetbrains.codeWithMe.model.a.c(8701414243894690441L, key).setInt(this, t);
        return true;
      } catch (final com.intellij.C.e.C.d error) {
        throw a(error);
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean d(final int high, final short middle, final String value, final short low) {
    try {
      final long k = ((long) high & (long) 0xFFFFFFFF) << (long) 32 | ((long) middle & (long) 0xFFFF) << (long) 16 |
                     ((long) low & (long) 0xFFFF);
      final boolean flag = R.a();
      try {
        if (flag) {
          final int calls = com.jetbrains.codeWithMe.model.a.c(-4585122617618936018L, k).getInt(this) + 1;
          com.jetbrains.codeWithMe.model.a.c(-4585122617618936018L, k).setInt(this, calls);
          if (value != null) {
            return false;
          }
        }
        final int level = com.jetbrains.codeWithMe.model.a.c(-4586433170568398319L, k).getInt(this);
        if (!flag) {
          return level <= 1;
        }
        if (level > 1) {
          return false;
        }
        return com.jetbrains.codeWithMe.model.a.c(-4585122617618936018L, k).getInt(this) <= 2;
      } catch (final com.intellij.C.e.C.d error) {
        throw a(error);
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean q(@Nullable final long key, @Nullable final String name) {
    try {
      final boolean flag = R.a();
      boolean result;
      try {
        if (name != null) {
          result = true;
        } else {
          final int state = com.jetbrains.codeWithMe.model.a.c(1464145511832514073L, key).getInt(this);
          if (!flag) {
            result = (state & 1) != 0;
          } else if (state != 1 || com.jetbrains.codeWithMe.model.a.c(1465456055051295526L, key).getInt(this) != 2) {
            result = true;
          } else if (com.jetbrains.codeWithMe.model.a.c(1463969365881619212L, key).getBoolean(this)) {
            result = false;
          } else {
            for (int index = 0;
                 index < ((Object[]) com.jetbrains.codeWithMe.model.a.c(1464210025509260959L, key).get(this)).length; ) {
              ((Object[]) com.jetbrains.codeWithMe.model.a.c(1464210025509260959L, key).get(this))[index] = null;
              index++;
              if (key < 0L) {
                // returns before the counter is lowered
                return true;
              }
            }
            result = true;
          }
        }
      } catch (final Throwable error) {
        final int depth = com.jetbrains.codeWithMe.model.a.c(1465456055051295526L, key).getInt(this) - 1;
        com.jetbrains.codeWithMe.model.a.c(1465456055051295526L, key).setInt(this, depth);
        throw error;
      }
      final int depth = com.jetbrains.codeWithMe.model.a.c(1465456055051295526L, key).getInt(this) - 1;
      com.jetbrains.codeWithMe.model.a.c(1465456055051295526L, key).setInt(this, depth);
      return result;
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static com.intellij.C.e.C.d a(final com.intellij.C.e.C.d error) {
    return error;
  }

  private static String a(final int k, final int k2, final int k3) {
    final int ki = (k ^ k3 ^ 0xffffd3a9) & 0xffff;
    if (b[ki] == null) {
      final char[] c = a_2[ki].toCharArray();
      int k0 = c[0] & 255;
      int s;
      switch (k0) {
        case 0:
          s = 36;
          break;
        case 1:
          s = 12;
          break;
        case 2:
          s = 114;
          break;
        case 3:
          s = 169;
          break;
        case 4:
          s = 52;
          break;
        case 5:
          s = 220;
          break;
        case 6:
          s = 138;
          break;
        case 7:
          s = 188;
          break;
        case 8:
          s = 38;
          break;
        case 9:
          s = 134;
          break;
        case 10:
          s = 104;
          break;
        case 11:
          s = 237;
          break;
        case 12:
          s = 210;
          break;
        case 13:
          s = 120;
          break;
        case 14:
          s = 191;
          break;
        case 15:
          s = 49;
          break;
        case 16:
          s = 232;
          break;
        case 17:
          s = 20;
          break;
        case 18:
          s = 67;
          break;
        case 19:
          s = 185;
          break;
        case 20:
          s = 242;
          break;
        case 21:
          s = 66;
          break;
        case 22:
          s = 170;
          break;
        case 23:
          s = 124;
          break;
        case 24:
          s = 230;
          break;
        case 25:
          s = 218;
          break;
        case 26:
          s = 216;
          break;
        case 27:
          s = 205;
          break;
        case 28:
          s = 88;
          break;
        case 29:
          s = 207;
          break;
        case 30:
          s = 7;
          break;
        case 31:
          s = 101;
          break;
        case 32:
          s = 168;
          break;
        case 33:
          s = 132;
          break;
        case 34:
          s = 95;
          break;
        case 35:
          s = 97;
          break;
        case 36:
          s = 144;
          break;
        case 37:
          s = 156;
          break;
        case 38:
          s = 121;
          break;
        case 39:
          s = 200;
          break;
        case 40:
          s = 243;
          break;
        case 41:
          s = 82;
          break;
        case 42:
          s = 130;
          break;
        case 43:
          s = 63;
          break;
        case 44:
          s = 219;
          break;
        case 45:
          s = 15;
          break;
        case 46:
          s = 111;
          break;
        case 47:
          s = 18;
          break;
        case 48:
          s = 47;
          break;
        case 49:
          s = 177;
          break;
        case 50:
          s = 135;
          break;
        case 51:
          s = 103;
          break;
        case 52:
          s = 64;
          break;
        case 53:
          s = 183;
          break;
        case 54:
          s = 131;
          break;
        case 55:
          s = 117;
          break;
        case 56:
          s = 197;
          break;
        case 57:
          s = 29;
          break;
        case 58:
          s = 37;
          break;
        case 59:
          s = 136;
          break;
        case 60:
          s = 107;
          break;
        case 61:
          s = 60;
          break;
        case 62:
          s = 225;
          break;
        case 63:
          s = 211;
          break;
        case 64:
          s = 122;
          break;
        case 65:
          s = 1;
          break;
        case 66:
          s = 50;
          break;
        case 67:
          s = 167;
          break;
        case 68:
          s = 22;
          break;
        case 69:
          s = 155;
          break;
        case 70:
          s = 44;
          break;
        case 71:
          s = 150;
          break;
        case 72:
          s = 45;
          break;
        case 73:
          s = 16;
          break;
        case 74:
          s = 209;
          break;
        case 75:
          s = 0;
          break;
        case 76:
          s = 203;
          break;
        case 77:
          s = 222;
          break;
        case 78:
          s = 254;
          break;
        case 79:
          s = 65;
          break;
        case 80:
          s = 249;
          break;
        case 81:
          s = 77;
          break;
        case 82:
          s = 69;
          break;
        case 83:
          s = 5;
          break;
        case 84:
          s = 221;
          break;
        case 85:
          s = 157;
          break;
        case 86:
          s = 201;
          break;
        case 87:
          s = 137;
          break;
        case 88:
          s = 240;
          break;
        case 89:
          s = 187;
          break;
        case 90:
          s = 17;
          break;
        case 91:
          s = 192;
          break;
        case 92:
          s = 62;
          break;
        case 93:
          s = 224;
          break;
        case 94:
          s = 178;
          break;
        case 95:
          s = 74;
          break;
        case 96:
          s = 86;
          break;
        case 97:
          s = 39;
          break;
        case 98:
          s = 151;
          break;
        case 99:
          s = 133;
          break;
        case 100:
          s = 2;
          break;
        case 101:
          s = 142;
          break;
        case 102:
          s = 43;
          break;
        case 103:
          s = 179;
          break;
        case 104:
          s = 182;
          break;
        case 105:
          s = 128;
          break;
        case 106:
          s = 54;
          break;
        case 107:
          s = 98;
          break;
        case 108:
          s = 8;
          break;
        case 109:
          s = 30;
          break;
        case 110:
          s = 161;
          break;
        case 111:
          s = 76;
          break;
        case 112:
          s = 202;
          break;
        case 113:
          s = 106;
          break;
        case 114:
          s = 57;
          break;
        case 115:
          s = 140;
          break;
        case 116:
          s = 213;
          break;
        case 117:
          s = 231;
          break;
        case 118:
          s = 90;
          break;
        case 119:
          s = 78;
          break;
        case 120:
          s = 80;
          break;
        case 121:
          s = 246;
          break;
        case 122:
          s = 139;
          break;
        case 123:
          s = 154;
          break;
        case 124:
          s = 163;
          break;
        case 125:
          s = 244;
          break;
        case 126:
          s = 72;
          break;
        case 127:
          s = 75;
          break;
        case 128:
          s = 145;
          break;
        case 129:
          s = 46;
          break;
        case 130:
          s = 33;
          break;
        case 131:
          s = 189;
          break;
        case 132:
          s = 199;
          break;
        case 133:
          s = 11;
          break;
        case 134:
          s = 245;
          break;
        case 135:
          s = 14;
          break;
        case 136:
          s = 172;
          break;
        case 137:
          s = 251;
          break;
        case 138:
          s = 173;
          break;
        case 139:
          s = 119;
          break;
        case 140:
          s = 229;
          break;
        case 141:
          s = 206;
          break;
        case 142:
          s = 109;
          break;
        case 143:
          s = 198;
          break;
        case 144:
          s = 112;
          break;
        case 145:
          s = 21;
          break;
        case 146:
          s = 149;
          break;
        case 147:
          s = 252;
          break;
        case 148:
          s = 239;
          break;
        case 149:
          s = 96;
          break;
        case 150:
          s = 217;
          break;
        case 151:
          s = 153;
          break;
        case 152:
          s = 171;
          break;
        case 153:
          s = 102;
          break;
        case 154:
          s = 113;
          break;
        case 155:
          s = 152;
          break;
        case 156:
          s = 91;
          break;
        case 157:
          s = 234;
          break;
        case 158:
          s = 190;
          break;
        case 159:
          s = 194;
          break;
        case 160:
          s = 181;
          break;
        case 161:
          s = 25;
          break;
        case 162:
          s = 100;
          break;
        case 163:
          s = 227;
          break;
        case 164:
          s = 59;
          break;
        case 165:
          s = 70;
          break;
        case 166:
          s = 35;
          break;
        case 167:
          s = 24;
          break;
        case 168:
          s = 73;
          break;
        case 169:
          s = 115;
          break;
        case 170:
          s = 146;
          break;
        case 171:
          s = 92;
          break;
        case 172:
          s = 186;
          break;
        case 173:
          s = 233;
          break;
        case 174:
          s = 26;
          break;
        case 175:
          s = 56;
          break;
        case 176:
          s = 174;
          break;
        case 177:
          s = 196;
          break;
        case 178:
          s = 116;
          break;
        case 179:
          s = 85;
          break;
        case 180:
          s = 53;
          break;
        case 181:
          s = 147;
          break;
        case 182:
          s = 215;
          break;
        case 183:
          s = 61;
          break;
        case 184:
          s = 143;
          break;
        case 185:
          s = 32;
          break;
        case 186:
          s = 125;
          break;
        case 187:
          s = 93;
          break;
        case 188:
          s = 238;
          break;
        case 189:
          s = 83;
          break;
        case 190:
          s = 19;
          break;
        case 191:
          s = 212;
          break;
        case 192:
          s = 58;
          break;
        case 193:
          s = 31;
          break;
        case 194:
          s = 84;
          break;
        case 195:
          s = 6;
          break;
        case 196:
          s = 87;
          break;
        case 197:
          s = 79;
          break;
        case 198:
          s = 253;
          break;
        case 199:
          s = 159;
          break;
        case 200:
          s = 180;
          break;
        case 201:
          s = 68;
          break;
        case 202:
          s = 241;
          break;
        case 203:
          s = 148;
          break;
        case 204:
          s = 3;
          break;
        case 205:
          s = 105;
          break;
        case 206:
          s = 13;
          break;
        case 207:
          s = 129;
          break;
        case 208:
          s = 236;
          break;
        case 209:
          s = 99;
          break;
        case 210:
          s = 118;
          break;
        case 211:
          s = 110;
          break;
        case 212:
          s = 27;
          break;
        case 213:
          s = 55;
          break;
        case 214:
          s = 41;
          break;
        case 215:
          s = 48;
          break;
        case 216:
          s = 175;
          break;
        case 217:
          s = 204;
          break;
        case 218:
          s = 42;
          break;
        case 219:
          s = 71;
          break;
        case 220:
          s = 81;
          break;
        case 221:
          s = 226;
          break;
        case 222:
          s = 10;
          break;
        case 223:
          s = 9;
          break;
        case 224:
          s = 247;
          break;
        case 225:
          s = 223;
          break;
        case 226:
          s = 23;
          break;
        case 227:
          s = 94;
          break;
        case 228:
          s = 28;
          break;
        case 229:
          s = 127;
          break;
        case 230:
          s = 250;
          break;
        case 231:
          s = 89;
          break;
        case 232:
          s = 40;
          break;
        case 233:
          s = 4;
          break;
        case 234:
          s = 126;
          break;
        case 235:
          s = 235;
          break;
        case 236:
          s = 195;
          break;
        case 237:
          s = 214;
          break;
        case 238:
          s = 248;
          break;
        case 239:
          s = 166;
          break;
        case 240:
          s = 51;
          break;
        case 241:
          s = 164;
          break;
        case 242:
          s = 108;
          break;
        case 243:
          s = 184;
          break;
        case 244:
          s = 141;
          break;
        case 245:
          s = 208;
          break;
        case 246:
          s = 165;
          break;
        case 247:
          s = 123;
          break;
        case 248:
          s = 255;
          break;
        case 249:
          s = 160;
          break;
        case 250:
          s = 176;
          break;
        case 251:
          s = 34;
          break;
        case 252:
          s = 158;
          break;
        case 253:
          s = 193;
          break;
        case 254:
          s = 162;
          break;
        default:
          s = 228;
          break;
      }
      int loopStart = 0;
      if (c.length > loopStart) {
        int p = ((k2 ^ k3) & 255) - s;
        if (p < 0) {
          p = p + 256;
        }
        int q = ((((k2 ^ k3) & 65535) >>> 8) - s);
        if (q < 0) {
          q = q + 256;
        }
        do {
          if ((loopStart % 2) == 0) {
            c[loopStart] = (char) (c[loopStart] ^ p);
            p = ((p >>> (char) 3 | p << (char) 5) ^ c[loopStart]) & 255;
          } else {
            c[loopStart] = (char) (c[loopStart] ^ q);
            q = ((q >>> (char) 3 | q << (char) 5) ^ c[loopStart]) & 255;
          }
          loopStart++;
        } while (c.length > loopStart);
      }
      b[ki] = new String(c).intern();
    }
    return b[ki];
  }

  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
