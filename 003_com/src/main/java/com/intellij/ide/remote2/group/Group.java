package com.intellij.ide.remote2.group;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote2.ActionHandler;
import com.intellij.ide.remote2.ExtendedHandler;
import com.intellij.ide.remote2.Handler;
import com.intellij.ide.remote2.ModelException;
import com.intellij.ide.remote2.ProjectLifecycle;
import com.intellij.ide.remote2.SessionStore;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.account.state.TimeService;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Group {
   private final @NotNull ProjectLifecycle owner;
   private final @NotNull Collection<Handler<?>> handlers;
   private volatile @Nullable Handler<?> activeHandler;
   final GroupManager outer;
   private static final String[] ENCRYPTED_STRINGS;
   private static final String[] DECRYPTED_STRINGS;

   // Builds the encoded string table read by decryptString.
   static {
      String[] decoded = new String[15];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      char pieceLength = '\u0003';
      int position = -1;
      int pieceKey = 21;
      boolean lastBlob = false;
      while (true) {
         position++;
         char[] chars = blob.substring(position, position + pieceLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 124;
                  break;
               case 1:
                  mask = 87;
                  break;
               case 2:
                  mask = 53;
                  break;
               case 3:
                  mask = 92;
                  break;
               case 4:
                  mask = 31;
                  break;
               case 5:
                  mask = 91;
                  break;
               default:
                  mask = 120;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (pieceKey ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((position += pieceLength) < blobLength) {
            pieceLength = blob.charAt(position);
            continue;
         }
         if (lastBlob) {
            break;
         }
         blob = "";
         blobLength = "".length();
         pieceLength = '\n';
         position = -1;
         pieceKey = 1;
         lastBlob = true;
      }
      ENCRYPTED_STRINGS = decoded;
      DECRYPTED_STRINGS = new String[15];
   }

   Group(@NotNull GroupManager outer, int pid, short sid, short offset, @NotNull ProjectLifecycle owner) {
      this(outer,
         owner,
         composeKey(pid, sid, offset) ^ 0x7dcd01b3256eL,
         List.of(new GroupHandler(composeKey(pid, sid, offset) ^ 0x6d75ecb4cb07L, owner, outer),
                 new ClientHandler(outer, composeKey(pid, sid, offset) ^ 0x58a2795b4384L, owner),
                 new SessionStore(owner, outer, composeKey(pid, sid, offset) ^ 0x3bb2fd62ea58L),
                 new ActionHandler(
                    (int) ((composeKey(pid, sid, offset) ^ 0x52b6a301e45aL) >>> 32),
                    owner,
                    (short) ((composeKey(pid, sid, offset) ^ 0x52b6a301e45aL) << 32 >>> 48),
                    (short) ((composeKey(pid, sid, offset) ^ 0x52b6a301e45aL) << 48 >>> 48))));
   }

   protected Group(
      @NotNull GroupManager outer, @NotNull ProjectLifecycle owner, long protoLifecycleSlotId, @NotNull Collection handlers
   ) {
      try {
         long ownerKey = protoLifecycleSlotId ^ 0x254457b8043bL;
         long stateKey = protoLifecycleSlotId ^ 0x181783a4b2a3L;
         long modeKey = protoLifecycleSlotId ^ 0x2c7cbc306a0aL;
         int modeHigh = (int) (modeKey >>> 32);
         int modeMiddle = (int) (modeKey << 32 >>> 48);
         int modeLow = (int) (modeKey << 48 >>> 48);
         long replaceKey = protoLifecycleSlotId ^ 0x4357c73387e6L;
         int replaceHigh = (int) (replaceKey >>> 32);
         int replaceMiddle = (int) (replaceKey << 32 >>> 48);
         int replaceLow = (int) (replaceKey << 48 >>> 48);
         boolean active = GroupManager.isActive();
         this.outer = outer;
         this.owner = owner;
         Object state = invoke(ReflectionBridge.findMethod(-2228848429046265613L, protoLifecycleSlotId), owner,
            ReflectionBridge.args(ownerKey));
         boolean accepted = (Boolean) invoke(ReflectionBridge.findMethod(-2106357587791811738L, protoLifecycleSlotId),
            state, ReflectionBridge.args(stateKey));
         if (!active) {
            if (!accepted) {
               Object stream = invoke(ReflectionBridge.findMethod(-2106342038327718151L, protoLifecycleSlotId), handlers,
                  ReflectionBridge.noArgs());
               Object filtered = invoke(ReflectionBridge.findMethod(-2106443673116319319L, protoLifecycleSlotId), stream,
                  ReflectionBridge.arguments((Predicate<Handler>) Group::isDocumentHandler));
               handlers = (List) invoke(ReflectionBridge.findMethod(-2104522530597134705L, protoLifecycleSlotId), filtered,
                  ReflectionBridge.noArgs());
            }

            state = invoke(ReflectionBridge.findMethod(-2228848429046265613L, protoLifecycleSlotId), owner,
               ReflectionBridge.args(ownerKey));
            accepted = (Boolean) invoke(ReflectionBridge.findMethod(-2104465372443210575L, protoLifecycleSlotId), state,
               ReflectionBridge.args(modeHigh, (short) modeMiddle, (short) modeLow));
         }

         if (!accepted) {
            Object stream = invoke(ReflectionBridge.findMethod(-2106342038327718151L, protoLifecycleSlotId), handlers,
               ReflectionBridge.noArgs());
            Object filtered = invoke(ReflectionBridge.findMethod(-2106443673116319319L, protoLifecycleSlotId), stream,
               ReflectionBridge.arguments((Predicate<Handler>) Group::isRemoteHandler));
            handlers = (List) invoke(ReflectionBridge.findMethod(-2104522530597134705L, protoLifecycleSlotId), filtered,
               ReflectionBridge.noArgs());
         }

         state = invoke(ReflectionBridge.findMethod(-2228848429046265613L, protoLifecycleSlotId), owner,
            ReflectionBridge.args(ownerKey));
         boolean replaceAll = (Boolean) invoke(ReflectionBridge.findMethod(-2104411956444123043L, protoLifecycleSlotId),
            null, ReflectionBridge.args(replaceHigh, state, (short) replaceMiddle, (short) replaceLow));
         Collection selected = replaceAll
            ? (List) invoke(ReflectionBridge.findMethod(-2206940600863339756L, protoLifecycleSlotId), null,
               ReflectionBridge.noArgs())
            : handlers;
         this.handlers = selected;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public @NotNull ActionContext getRoot(long flag) {
      try {
         long rootKey = flag ^ 0x6be081b05563L;
         Object source = ReflectionBridge.findField(-5507615131714124618L, flag).get(this);
         return (ActionContext) invoke(ReflectionBridge.findMethod(-5743843737741895253L, flag), source,
            ReflectionBridge.args(rootKey));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public @NotNull String getLabel(long flag) {
      try {
         long rootKey = flag ^ 0x2513ab94cb2L;
         long labelKey = flag ^ 0x1a012f056e9L;
         int labelHigh = (int) (labelKey >>> 32);
         int labelMiddle = (int) (labelKey << 32 >>> 48);
         int labelLow = (int) (labelKey << 48 >>> 48);
         Object root = invoke(ReflectionBridge.findMethod(-224480942991392885L, flag), this, ReflectionBridge.args(rootKey));
         return (String) invoke(ReflectionBridge.findMethod(-234308003496679841L, flag), root,
            ReflectionBridge.args(labelHigh, (short) labelMiddle, (short) labelLow));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public @NotNull String getTitle() {
      try {
         long key = 140024958486001L;
         long rootKey = key ^ 0x3d93bab5b47aL;
         long titleKey = key ^ 0x2efecfe4cdc6L;
         Object root = invoke(ReflectionBridge.findMethod(300127122266769219L, key), this, ReflectionBridge.args(rootKey));
         return (String) invoke(ReflectionBridge.findMethod(323708053275756113L, key), root, ReflectionBridge.args(titleKey));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public @NotNull Date getTimestamp(long flag) {
      try {
         long rootKey = flag ^ 0x66f5ed8a18d1L;
         long dateKey = flag ^ 0xa29720ea600L;
         int dateHigh = (int) (dateKey >>> 32);
         int dateMiddle = (int) (dateKey << 32 >>> 48);
         int dateLow = (int) (dateKey << 48 >>> 48);
         Object root = invoke(ReflectionBridge.findMethod(3691545165375836952L, flag), this, ReflectionBridge.args(rootKey));
         return (Date) invoke(ReflectionBridge.findMethod(3515554133970281309L, flag), root,
            ReflectionBridge.args(dateHigh, (short) dateMiddle, (short) dateLow));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public @NotNull ProjectLifecycle getOwner(long flag) {
      try {
         return (ProjectLifecycle) ReflectionBridge.findField(2889682665337102141L, flag).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public @Nullable TimeService getParent(long flag) {
      try {
         long handlerKey = flag ^ 0x22baf0f9b617L;
         boolean ready = GroupManager.isReady();
         Object result = (Handler) invoke(ReflectionBridge.findMethod(6939165881481394607L, flag), this,
            ReflectionBridge.args(handlerKey));
         if (flag > 0L) {
            if (ready && result == null) {
               return null;
            }

            result = invoke(ReflectionBridge.findMethod(6987052976073103448L, flag), result, ReflectionBridge.noArgs());
         }

         return (TimeService) result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public @Nullable Handler getActiveHandler(long flag) {
      try {
         return (Handler) ReflectionBridge.findField(-3051931007624739805L, flag).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void updateActiveHandler(
      @Nullable int pid, @Nullable Handler newHandler, short sid, short offset, boolean replace
   ) {
      try {
         long key = composeKey(pid, sid, offset);
         long cancelKey = key ^ 0x4259504fd243L;
         long reporterKey = key ^ 0x257935a026c3L;
         long statusKey = key ^ 0x6ceb2fceda8cL;
         long reportKey = key ^ 0x3058ff6799f2L;
         long lifecycleKey = key ^ 0x7d7ab79eb802L;
         int lifecycleHigh = (int) (lifecycleKey >>> 32);
         int lifecycleMiddle = (int) (lifecycleKey << 32 >>> 48);
         int lifecycleLow = (int) (lifecycleKey << 48 >>> 48);
         long sessionKey = key ^ 0x29089fb388d3L;
         int sessionHigh = (int) (sessionKey >>> 32);
         int sessionMiddle = (int) (sessionKey << 32 >>> 48);
         int sessionLow = (int) (sessionKey << 48 >>> 48);
         long clientKey = key ^ 0x29089fb388d3L;
         int clientHigh = (int) (clientKey >>> 32);
         int clientMiddle = (int) (clientKey << 32 >>> 48);
         int clientLow = (int) (clientKey << 48 >>> 48);
         Handler previous = (Handler) ReflectionBridge.findField(7574578667289163928L, key).get(this);
         boolean active = GroupManager.isActive();
         ReflectionBridge.findField(7574578667289163928L, key).set(this, newHandler);

         if (!active && replace && pid < 0) {
            return;
         }

         if (active ? replace : replace && newHandler instanceof ExtendedHandler) {
            TimeService root = (TimeService) invoke(ReflectionBridge.findMethod(7663665120514888436L, key), newHandler,
               ReflectionBridge.noArgs());
            try {
               ExtendedHandler extended = (ExtendedHandler) newHandler;
               invoke(ReflectionBridge.findMethod(7574667678592348530L, key), extended, ReflectionBridge.args(root, cancelKey));
            } catch (ModelException failure) {
               Logger logger = (Logger) ReflectionBridge.findField(7700669079343219564L, key).get(null);
               String message = failure.getMessage();
               if (!active) {
                  message = message == null
                     ? decryptString(1936559250 + 28523, 1936559250 + 14245, (int) key)
                     : failure.getMessage();
               }

               logger.error(decryptString(1936559250 + 28522, 1936559250 - 3013, (int) key) + message, failure);
               Object reporterSource = ReflectionBridge.findField(7574731078906416370L, key).get(this);
               Object reporter = invoke(ReflectionBridge.findMethod(7670300493107188375L, key), reporterSource,
                  ReflectionBridge.args(reporterKey));
               Object status = invoke(ReflectionBridge.findMethod(7700053100707490229L, key), this,
                  ReflectionBridge.args(statusKey));
               invoke(ReflectionBridge.findMethod(7574235055217133203L, key), reporter,
                  ReflectionBridge.args(status, failure, reportKey));
            }
         }

         if (pid >= 0 && !active && previous == newHandler) {
            return;
         }

         boolean matches = previous instanceof ProtoLifecycle;
         if (sid < 0 && !active) {
            if (matches) {
               invoke(ReflectionBridge.findMethod(7678806387806439239L, key), (ProtoLifecycle) previous,
                  ReflectionBridge.args(lifecycleHigh, (short) lifecycleMiddle, (short) lifecycleLow));
               return;
            }

            matches = previous instanceof SessionStore;
         }

         if (pid > 0 && !active) {
            if (matches) {
               invoke(ReflectionBridge.findMethod(7665424032918280485L, key), (SessionStore) previous,
                  ReflectionBridge.args(sessionHigh, (short) sessionMiddle, null, (short) sessionLow));
               return;
            }

            matches = previous instanceof ClientHandler;
         }

         if (active) {
            if (!matches) {
               return;
            }
         } else {
            if (matches) {
               invoke(ReflectionBridge.findMethod(7677569602694928916L, key), (ClientHandler) previous,
                  ReflectionBridge.args(clientHigh, (short) clientMiddle, null, (short) clientLow));
               return;
            }

            if (sid >= 0 || !(previous instanceof ActionHandler)) {
               return;
            }
         }

         invoke(ReflectionBridge.findMethod(7677569602694928916L, key), (ActionHandler) previous,
            ReflectionBridge.args(clientHigh, (short) clientMiddle, null, (short) clientLow));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public @NotNull Collection getHandlers(long flag) {
      try {
         return (Collection) ReflectionBridge.findField(-6770334204395366744L, flag).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public Handler findHandler(int pid, short sid, short offset, Class cls) {
      try {
         long key = composeKey(pid, sid, offset);
         long handlersKey = key ^ 0x3bdc9a8c5d6bL;
         boolean active = GroupManager.isActive();
         Object all = invoke(ReflectionBridge.findMethod(-239271614111641148L, key), this, ReflectionBridge.args(handlersKey));
         Iterator iterator = (Iterator) invoke(ReflectionBridge.findMethod(-277274744991741321L, key), all,
            ReflectionBridge.noArgs());

         while (true) {
            boolean hasNext = (Boolean) invoke(ReflectionBridge.findMethod(-277075953876140240L, key), iterator,
               ReflectionBridge.noArgs());
            if (!hasNext) {
               return null;
            }

            Handler handler = (Handler) invoke(ReflectionBridge.findMethod(-277423821652310776L, key), iterator,
               ReflectionBridge.noArgs());
            Object result = cls;
            if (pid < 0) {
               return (Handler) result;
            }

            if (active) {
               return (Handler) cls.cast(handler);
            }

            boolean assignable = cls.isAssignableFrom(handler.getClass());
            if (offset > 0) {
               if (assignable) {
                  return null;
               }

               continue;
            }

            if (assignable) {
               return (Handler) cls.cast(handler);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static boolean isRemoteHandler(Handler droneHandler) {
      long key = 52402942574997L;
      boolean ready = GroupManager.isReady();
      boolean result = droneHandler instanceof ClientHandler;
      if (ready) {
         result = !result;
      }

      return result;
   }

   private static boolean isDocumentHandler(Handler droneHandler) {
      long key = 7697284491769L;
      boolean active = GroupManager.isActive();
      boolean result = droneHandler instanceof GroupHandler;
      if (!active) {
         result = !result;
      }

      return result;
   }

   // Packs the three key parts into one long.
   private static long composeKey(int high, short middle, short low) {
      return (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
   }

   // Calls the method and rethrows what the called method threw.
   private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
      try {
         return method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
         throw e.getTargetException();
      }
   }

   private static String decryptString(int index, int seed, int key) {
      int slot = (index ^ key ^ 0xffff90fa) & 0xffff;
      if (DECRYPTED_STRINGS[slot] == null) {
         char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
            case 0: shift = 77; break;
            case 1: shift = 96; break;
            case 2: shift = 105; break;
            case 3: shift = 32; break;
            case 4: shift = 79; break;
            case 5: shift = 230; break;
            case 6: shift = 116; break;
            case 7: shift = 253; break;
            case 8: shift = 56; break;
            case 9: shift = 111; break;
            case 10: shift = 101; break;
            case 11: shift = 12; break;
            case 12: shift = 82; break;
            case 13: shift = 181; break;
            case 14: shift = 5; break;
            case 15: shift = 231; break;
            case 16: shift = 153; break;
            case 17: shift = 129; break;
            case 18: shift = 128; break;
            case 19: shift = 88; break;
            case 20: shift = 137; break;
            case 21: shift = 28; break;
            case 22: shift = 201; break;
            case 23: shift = 58; break;
            case 24: shift = 83; break;
            case 25: shift = 164; break;
            case 26: shift = 84; break;
            case 27: shift = 19; break;
            case 28: shift = 179; break;
            case 29: shift = 188; break;
            case 30: shift = 255; break;
            case 31: shift = 29; break;
            case 32: shift = 131; break;
            case 33: shift = 51; break;
            case 34: shift = 22; break;
            case 35: shift = 110; break;
            case 36: shift = 124; break;
            case 37: shift = 57; break;
            case 38: shift = 135; break;
            case 39: shift = 65; break;
            case 40: shift = 117; break;
            case 41: shift = 218; break;
            case 42: shift = 169; break;
            case 43: shift = 72; break;
            case 44: shift = 252; break;
            case 45: shift = 60; break;
            case 46: shift = 113; break;
            case 47: shift = 219; break;
            case 48: shift = 250; break;
            case 49: shift = 203; break;
            case 50: shift = 167; break;
            case 51: shift = 211; break;
            case 52: shift = 18; break;
            case 53: shift = 151; break;
            case 54: shift = 47; break;
            case 55: shift = 196; break;
            case 56: shift = 160; break;
            case 57: shift = 94; break;
            case 58: shift = 44; break;
            case 59: shift = 174; break;
            case 60: shift = 220; break;
            case 61: shift = 193; break;
            case 62: shift = 189; break;
            case 63: shift = 195; break;
            case 64: shift = 106; break;
            case 65: shift = 163; break;
            case 66: shift = 210; break;
            case 67: shift = 74; break;
            case 68: shift = 233; break;
            case 69: shift = 98; break;
            case 70: shift = 161; break;
            case 71: shift = 3; break;
            case 72: shift = 78; break;
            case 73: shift = 197; break;
            case 74: shift = 223; break;
            case 75: shift = 228; break;
            case 76: shift = 112; break;
            case 77: shift = 236; break;
            case 78: shift = 6; break;
            case 79: shift = 232; break;
            case 80: shift = 180; break;
            case 81: shift = 71; break;
            case 82: shift = 222; break;
            case 83: shift = 4; break;
            case 84: shift = 246; break;
            case 85: shift = 16; break;
            case 86: shift = 114; break;
            case 87: shift = 1; break;
            case 88: shift = 133; break;
            case 89: shift = 221; break;
            case 90: shift = 64; break;
            case 91: shift = 249; break;
            case 92: shift = 176; break;
            case 93: shift = 55; break;
            case 94: shift = 191; break;
            case 95: shift = 146; break;
            case 96: shift = 192; break;
            case 97: shift = 186; break;
            case 98: shift = 69; break;
            case 99: shift = 92; break;
            case 100: shift = 158; break;
            case 101: shift = 13; break;
            case 102: shift = 144; break;
            case 103: shift = 177; break;
            case 104: shift = 183; break;
            case 105: shift = 170; break;
            case 106: shift = 187; break;
            case 107: shift = 150; break;
            case 108: shift = 23; break;
            case 109: shift = 141; break;
            case 110: shift = 247; break;
            case 111: shift = 66; break;
            case 112: shift = 104; break;
            case 113: shift = 73; break;
            case 114: shift = 100; break;
            case 115: shift = 86; break;
            case 116: shift = 185; break;
            case 117: shift = 175; break;
            case 118: shift = 190; break;
            case 119: shift = 244; break;
            case 120: shift = 159; break;
            case 121: shift = 207; break;
            case 122: shift = 95; break;
            case 123: shift = 127; break;
            case 124: shift = 122; break;
            case 125: shift = 154; break;
            case 126: shift = 214; break;
            case 127: shift = 80; break;
            case 128: shift = 26; break;
            case 129: shift = 53; break;
            case 130: shift = 145; break;
            case 131: shift = 142; break;
            case 132: shift = 40; break;
            case 133: shift = 46; break;
            case 134: shift = 49; break;
            case 135: shift = 245; break;
            case 136: shift = 147; break;
            case 137: shift = 35; break;
            case 138: shift = 59; break;
            case 139: shift = 33; break;
            case 140: shift = 132; break;
            case 141: shift = 30; break;
            case 142: shift = 204; break;
            case 143: shift = 81; break;
            case 144: shift = 85; break;
            case 145: shift = 216; break;
            case 146: shift = 173; break;
            case 147: shift = 70; break;
            case 148: shift = 68; break;
            case 149: shift = 20; break;
            case 150: shift = 194; break;
            case 151: shift = 178; break;
            case 152: shift = 45; break;
            case 153: shift = 226; break;
            case 154: shift = 41; break;
            case 155: shift = 140; break;
            case 156: shift = 152; break;
            case 157: shift = 15; break;
            case 158: shift = 9; break;
            case 159: shift = 97; break;
            case 160: shift = 27; break;
            case 161: shift = 209; break;
            case 162: shift = 213; break;
            case 163: shift = 31; break;
            case 164: shift = 157; break;
            case 165: shift = 123; break;
            case 166: shift = 240; break;
            case 167: shift = 34; break;
            case 168: shift = 227; break;
            case 169: shift = 251; break;
            case 170: shift = 254; break;
            case 171: shift = 208; break;
            case 172: shift = 242; break;
            case 173: shift = 198; break;
            case 174: shift = 130; break;
            case 175: shift = 166; break;
            case 176: shift = 90; break;
            case 177: shift = 136; break;
            case 178: shift = 125; break;
            case 179: shift = 237; break;
            case 180: shift = 43; break;
            case 181: shift = 172; break;
            case 182: shift = 205; break;
            case 183: shift = 229; break;
            case 184: shift = 239; break;
            case 185: shift = 212; break;
            case 186: shift = 126; break;
            case 187: shift = 243; break;
            case 188: shift = 149; break;
            case 189: shift = 76; break;
            case 190: shift = 107; break;
            case 191: shift = 238; break;
            case 192: shift = 52; break;
            case 193: shift = 199; break;
            case 194: shift = 108; break;
            case 195: shift = 156; break;
            case 196: shift = 215; break;
            case 197: shift = 165; break;
            case 198: shift = 102; break;
            case 199: shift = 11; break;
            case 200: shift = 61; break;
            case 201: shift = 162; break;
            case 202: shift = 121; break;
            case 203: shift = 139; break;
            case 204: shift = 54; break;
            case 205: shift = 109; break;
            case 206: shift = 202; break;
            case 207: shift = 62; break;
            case 208: shift = 87; break;
            case 209: shift = 42; break;
            case 210: shift = 36; break;
            case 211: shift = 155; break;
            case 212: shift = 119; break;
            case 213: shift = 224; break;
            case 214: shift = 225; break;
            case 215: shift = 206; break;
            case 216: shift = 120; break;
            case 217: shift = 8; break;
            case 218: shift = 39; break;
            case 219: shift = 24; break;
            case 220: shift = 241; break;
            case 221: shift = 118; break;
            case 222: shift = 99; break;
            case 223: shift = 63; break;
            case 224: shift = 115; break;
            case 225: shift = 248; break;
            case 226: shift = 0; break;
            case 227: shift = 48; break;
            case 228: shift = 7; break;
            case 229: shift = 21; break;
            case 230: shift = 103; break;
            case 231: shift = 148; break;
            case 232: shift = 14; break;
            case 233: shift = 37; break;
            case 234: shift = 2; break;
            case 235: shift = 234; break;
            case 236: shift = 17; break;
            case 237: shift = 75; break;
            case 238: shift = 168; break;
            case 239: shift = 67; break;
            case 240: shift = 25; break;
            case 241: shift = 50; break;
            case 242: shift = 89; break;
            case 243: shift = 200; break;
            case 244: shift = 235; break;
            case 245: shift = 182; break;
            case 246: shift = 171; break;
            case 247: shift = 93; break;
            case 248: shift = 184; break;
            case 249: shift = 217; break;
            case 250: shift = 143; break;
            case 251: shift = 38; break;
            case 252: shift = 10; break;
            case 253: shift = 91; break;
            case 254: shift = 134; break;
            default: shift = 138; break;
         }

         int mixed = seed ^ key;
         int evenKey = (mixed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int position = 0; position < chars.length; position++) {
            if (position % 2 == 0) {
               chars[position] = (char) (chars[position] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         DECRYPTED_STRINGS[slot] = new String(chars).intern();
      }

      return DECRYPTED_STRINGS[slot];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
