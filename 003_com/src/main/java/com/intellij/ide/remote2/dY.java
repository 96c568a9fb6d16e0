/*
 * Collects the IDs of plugins that are loaded or unloaded and forwards them in batches, making
 * every step through Method and field objects that a.d and a.c return for a long key. Each
 * listener callback turns the plugin ID into a set and passes it, with a key split into an int and
 * two shorts, to a call shaped like C(int, Set, short, short). That method rebuilds the key, gets
 * a delay and hands off to C(Set, long, long), which decides whether the no-arg C() must be
 * scheduled. C() copies and clears the pending set under a lock and passes the copy to d(long,
 * Set), which either sends the batch or feeds the set back into the same path. Calls with true or
 * false on objects read from fields gate the scheduling and the sending.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Listens for dynamic plugin loads and unloads and passes the affected plugin IDs on
 * through reflectively resolved calls.
 */
public class dY implements DynamicPluginListener {
  /**
   * Starts false. Being final, it is assigned only in the constructor, though the object's value
   * can still change through calls on it.
   */
  private final AtomicBoolean e;

  /**
   * Second flag, also starting false.
   */
  private final AtomicBoolean C;

  /**
   * Set returned by a static call that receives a fresh empty HashSet; the reference is final, but
   * its content may change.
   */
  private final Set<PluginId> d;

  /**
   * Enclosing R instance, captured by the constructor.
   */
  final R this$0;

  /**
   * Strings built by the static initializer, one per slot; only decode reads them.
   */
  private static final String[] encoded;

  /**
   * Lazy cache parallel to encoded: a slot stays null until decode fills it, and after that the
   * same interned String is returned.
   */
  private static final String[] decoded;

  /**
   * The key argument selects the Method that a.d returns; the static call receives a new empty
   * HashSet, and its result becomes d.
   */
  protected dY(R r, long key) {
    try {
      this.this$0 = r;
      this.e = new AtomicBoolean(false);
      this.C = new AtomicBoolean(false);
      Object[] args = a.a(new HashSet<PluginId>());
      Method method = a.d(-5111589807958205572L, key);
      Set<PluginId> set;
      try {
        set = (Set<PluginId>) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        // Unwrapping the InvocationTargetException lets the real exception from the invoked method
        // reach the outer catch; the same pattern follows every reflective call in this class.
        throw ex.getTargetException();
      }
      this.d = set;
    } catch (Throwable t) {
      // rethrow passes any Throwable on unchanged, checked ones included, without this constructor
      // declaring them.
      throw rethrow(t);
    }
  }

  public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
    try {
      long key = 120518505677503L;
      long updateKey = key ^ 0x49241e856d85L;
      // The derived key is split so it can travel as an int and two shorts. For a 48-bit value
      // 0x1234_5678_9ABC, keyHigh is 0x1234 (the bits above 32), keyMid is 0x5678 (bits 16 to 31)
      // and keyLow is 0x9ABC (bits 0 to 15).
      int keyHigh = (int) (updateKey >>> 32);
      int keyMid = (int) (updateKey << 32 >>> 48);
      int keyLow = (int) (updateKey << 48 >>> 48);
      // A null descriptor first triggers a static call with 0; pluginUnloaded makes its matching
      // call with 1, so the argument tells the two callbacks apart.
      if (descriptor == null) {
        Object[] args = a.a(0);
        Method method = a.d(4644427215102230081L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // A static call turns the plugin ID into a single value, which is then passed on as the set
      // argument.
      Object[] idArgs = a.a(descriptor.getPluginId());
      Method toSet = a.d(4647858547988408654L, key);
      Object ids;
      try {
        ids = toSet.invoke(null, idArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The int, the set and the two shorts match C(int, Set, short, short). The shorts are
      // narrowed from ints that hold at most 16 bits, so no bits are lost even when the short
      // turns negative.
      Object[] updateArgs = a.a(keyHigh, ids, (short) keyMid, (short) keyLow);
      Method update = a.d(4644958389289925249L, key);
      try {
        // The call is invoked on this rather than statically, so the target works with this
        // listener's fields.
        update.invoke(this, updateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same flow as pluginLoaded, with its own constants; isUpdate is not read, so an unload during
   * an update is passed on like any other.
   */
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
    try {
      long key = 5977074580885L;
      long updateKey = key ^ 0x21d7dd5512afL;
      int keyHigh = (int) (updateKey >>> 32);
      int keyMid = (int) (updateKey << 32 >>> 48);
      int keyLow = (int) (updateKey << 48 >>> 48);
      if (descriptor == null) {
        // The argument 1 marks the unload path.
        Object[] args = a.a(1);
        Method method = a.d(4566149753599115627L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object[] idArgs = a.a(descriptor.getPluginId());
      Method toSet = a.d(4587736776475203172L, key);
      Object ids;
      try {
        ids = toSet.invoke(null, idArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] updateArgs = a.a(keyHigh, ids, (short) keyMid, (short) keyLow);
      Method update = a.d(4565627443150898603L, key);
      try {
        update.invoke(this, updateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  void C(int keyHigh, Set<PluginId> set, short keyMid, short keyLow) {
    try {
      // Rebuilds the 64-bit key. (long) keyMid << 48 >>> 32 drops the short's sign extension and
      // places its 16 bits at positions 16 to 31; keyLow is cut down to bits 0 to 15 the same way.
      // With keyMid (short) 0x5678 and keyLow (short) 0x9ABC, which is negative as a short, the
      // low 32 bits come out as 0x5678_9ABC.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // changeKey is passed along as the key of the next step.
      long changeKey = key ^ 0x505480db72d3L;
      Object target = a.c(3311186977051027212L, key).get(this);
      Object[] args = a.a(set);
      // A call given the set, on the object that a field holds, returns the Long used as the
      // delay; a null result would fail on unboxing.
      Method method = a.d(3310546569599733299L, key);
      long delay;
      try {
        delay = (Long) method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The set, the delay and changeKey match C(Set, long, long), invoked on this.
      Object[] changeArgs = a.a(set, delay, changeKey);
      Method onChanged = a.d(3276961182511129685L, key);
      try {
        onChanged.invoke(this, changeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Decides whether a flush gets scheduled. When R.a() is false, a false first result schedules
   * and a true one does nothing. When it is true, a false first result returns at once; a true one
   * leads to a call with true on a second field's object, and only a false return from that call
   * schedules.
   */
  void C(Set<PluginId> set, long delay, long key) {
    try {
      long scheduleKey = key ^ 0x2b4d56e5b617L;
      boolean checked = R.a();
      boolean result;
      Object target = a.c(6854808349857031930L, key).get(this);
      Object[] args = a.a(set);
      Method method = a.d(6855030671670631448L, key);
      try {
        result = (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (checked) {
        if (!result) {
          return;
        }
        Object flag = a.c(6854917323836566938L, key).get(this);
        Object[] flagArgs = a.a(true);
        Method flagMethod = a.d(6651821322446177074L, key);
        try {
          result = (Boolean) flagMethod.invoke(flag, flagArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (!result) {
        // nothing scheduled yet: schedule a flush of the collected IDs
        Object[] scheduleArgs = a.a(delay, (Runnable) this::C, scheduleKey);
        // The Runnable is the no-arg C(), scheduleKey comes from the caller's key by XOR, and the
        // scheduling call is static.
        Method scheduleMethod = a.d(6884069039039441225L, key);
        try {
          scheduleMethod.invoke(null, scheduleArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void d(long key, Set<PluginId> set) {
    try {
      // Three keys are derived by XOR and split into high, mid and low parts in the same way as in
      // pluginLoaded.
      long checkKey = key ^ 0x3ccf3d41d3efL;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long sendKey = key ^ 0x71a3979c3f8bL;
      int sendHigh = (int) (sendKey >>> 32);
      int sendMid = (int) (sendKey << 32 >>> 48);
      int sendLow = (int) (sendKey << 48 >>> 48);
      long retryKey = key ^ 0x17b8b1b41b7eL;
      int retryHigh = (int) (retryKey >>> 32);
      int retryMid = (int) (retryKey << 32 >>> 48);
      int retryLow = (int) (retryKey << 48 >>> 48);
      // R.D() selects an alternate mode: there an empty set is not dropped at once, no send is
      // attempted, and retry takes the result of the claim call.
      boolean alternate = R.D();
      Object[] noArgs = a.d();
      Method isEmpty = a.d(3857905613733047892L, key);
      boolean empty;
      try {
        empty = (Boolean) isEmpty.invoke(set, noArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Outside the alternate mode, an empty set ends the call with nothing sent.
      if (!alternate && empty) {
        return;
      }
      // retry starts true only for an empty set in the alternate mode; later branches overwrite
      // it.
      boolean retry = alternate && empty;
      try {
        Object busy = a.c(3931075023023590683L, key).get(this);
        Object[] busyArgs = a.a(true);
        Method claim = a.d(3890340230001683103L, key);
        boolean started;
        try {
          // Claim call with true on the object read from a field.
          started = (Boolean) claim.invoke(busy, busyArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Sending happens only outside the alternate mode and only when the claim returns false.
        // Otherwise retry copies the claim's result, so a true return hands the set back at the
        // end.
        if (alternate || started) {
          retry = started;
        } else {
          try {
            Object[] checkArgs = a.a(checkHigh, (short) checkMid, (short) checkLow);
            Method check = a.d(3930855540456749885L, key);
            boolean ready;
            try {
              // A static readiness check with the check key's parts; a false result marks the
              // batch stale.
              ready = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            boolean stale = !ready;
            if (ready) {
              R r = (R) a.c(3930979175274560626L, key).get(this);
              int high = 0;
              // For a non-negative key, the state of an object read through R is compared by
              // identity with a static field value, and a mismatch also marks the batch stale. For
              // a negative key the comparison is skipped and high stays 0.
              if (key >= 0L) {
                Object source = a.c(3911988273839884001L, key).get(r);
                Object[] stateArgs = a.d();
                Method getState = a.d(3890624073865266558L, key);
                Object state;
                try {
                  state = getState.invoke(source, stateArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                stale = state != (di) a.c(3911921270895485913L, key).get(null);
                if (!stale) {
                  r = (R) a.c(3930979175274560626L, key).get(this);
                  high = sendHigh;
                }
              }
              if (!stale) {
                // The send gets high (sendHigh, or 0 as chosen above), sendMid, sendLow and the
                // set, and is invoked on the R instance read from the field.
                Object[] sendArgs = a.a(high, (short) sendMid, (short) sendLow, set);
                Method send = a.d(3931105128229291282L, key);
                try {
                  send.invoke(r, sendArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // A negative key clears retry after the send.
                if (key < 0L) {
                  retry = false;
                }
              }
            }
            // A stale batch is always marked for retry, so its IDs are handed back rather than
            // dropped.
            if (stale) {
              retry = true;
            }
          } finally {
            // This finally block is reached only when the claim returned false, so the release
            // call with false undoes that claim even when the check or the send throws.
            Object busyFlag = a.c(3931075023023590683L, key).get(this);
            Object[] releaseArgs = a.a(false);
            Method release = a.d(3877034380962802250L, key);
            try {
              release.invoke(busyFlag, releaseArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        }
      } catch (Throwable t) {
        // On failure, a positive key with retry set hands the set back before the same Throwable
        // propagates.
        if (key > 0L && retry) {
          Object[] retryArgs = a.a(retryHigh, set, (short) retryMid, (short) retryLow);
          Method retryMethod = a.d(3930916346739149946L, key);
          try {
            retryMethod.invoke(this, retryArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        throw t;
      }
      // Only positive keys reach the retry step; zero or negative keys return here.
      if (key <= 0L) {
        return;
      }
      if (retry) {
        // hand the set back so it is dispatched again later
        Object[] retryArgs = a.a(retryHigh, set, (short) retryMid, (short) retryLow);
        // The arguments match C(int, Set, short, short), so a retried set goes through the delay
        // and scheduling path again.
        Method retryMethod = a.d(3930916346739149946L, key);
        try {
          retryMethod.invoke(this, retryArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Flush run by the scheduled Runnable. The reset call with false on a field's object comes
   * before the copy, and the copy is dispatched only after the lock is released.
   */
  private void C() {
    try {
      long key = 42972844556551L;
      long dispatchKey = key ^ 0x1415acabb543L;
      Object flag = a.c(-8948690920241893004L, key).get(this);
      Object[] flagArgs = a.a(false);
      Method reset = a.d(-9183145099089404151L, key);
      try {
        reset.invoke(flag, flagArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      HashSet<PluginId> snapshot;
      // The copy and the clear run under one lock on the pending set object, so code that locks
      // the same object cannot add an ID between them that the clear would drop.
      synchronized ((Set) a.c(-8948801883018298860L, key).get(this)) {
        // Snapshot the current pending set into a new HashSet for dispatch
        snapshot = new HashSet<>((Set<PluginId>) a.c(-8948801883018298860L, key).get(this));
        Object pending = a.c(-8948801883018298860L, key).get(this);
        Object[] clearArgs = a.d();
        Method clear = a.d(-8949361099541502132L, key);
        try {
          clear.invoke(pending, clearArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // dispatchKey and the copy match d(long, Set). Dispatch happens outside the lock, so sending
      // does not hold up code waiting on that lock.
      Object[] dispatchArgs = a.a(dispatchKey, snapshot);
      Method dispatch = a.d(-8949325809546877934L, key);
      try {
        dispatch.invoke(this, dispatchArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message with String.format from decoded strings and always throws
   * IllegalArgumentException. The third argument depends on i (1 gives one string, any other value
   * another) and stays null when R.D() is true, which String.format renders as the text null.
   */
  private static void C(int i) {
    long key = 121709922020937L;
    boolean z = R.D();
    String s = decode(-861240190, -861228023, (int) key);
    Object[] os = new Object[3];
    os[0] = decode(-861240189, 861235798, (int) key);
    os[1] = decode(-861240192, -861240475, (int) key);
    if (!z) {
      switch (i) {
        case 1:
          os[2] = decode(-861240186, 861233551, (int) key);
          break;
        default:
          os[2] = decode(-861240191, -861218225, (int) key);
          break;
      }
    }
    s = String.format(s, os);
    throw new IllegalArgumentException(s);
  }

  // Reads the encoded string table; each segment is prefixed by its length.
  static {
    // Fills five slots in two blocks, the first processed with key 103 and the second with key 17.
    // Each char is XORed with key ^ mask, where the mask cycles through seven values by position,
    // so position 8 uses the same mask as position 1.
    String[] s = new String[5];
    int i = 0;
    String data = "";
    int dataLength = "".length();
    // The first segment's length is this initial c; later lengths are read from the char at the
    // new offset.
    char c = '>';
    int offset = -1;
    int key = 103;
    boolean last = false;
    while (true) {
      // offset starts at -1 so the pre-increment reads from 0; after a segment, offset += c points
      // at the next length char.
      offset++;
      char[] cs = data.substring(offset, offset + c).toCharArray();
      int m = 0;
      do {
        int mask;
        switch (m % 7) {
          case 0: mask = 96; break;
          case 1: mask = 53; break;
          case 2: mask = 58; break;
          case 3: mask = 62; break;
          case 4: mask = 1; break;
          case 5: mask = 124; break;
          default: mask = 111; break;
        }
        cs[m] = (char) (cs[m] ^ (key ^ mask));
        m++;
      } while (m < cs.length);
      // Interning makes equal strings share one instance.
      s[i++] = new String(cs).intern();
      offset += c;
      if (offset < dataLength) {
        c = data.charAt(offset);
        continue;
      }
      // The second pass has set last, so the loop exits once its data runs out.
      if (last) {
        break;
      }
      // the second block is read with another key
      last = true;
      data = "";
      dataLength = "".length();
      c = '\f';
      offset = -1;
      key = 17;
    }
    encoded = s;
    // Starts as five nulls that decode fills on demand.
    decoded = new String[5];
  }

  // Decodes one entry of the string table and caches it.
  private static String decode(int index, int seed, int key) {
    // Maps index and key to a slot, which must fall in 0 to 4 to match the table. Each slot's
    // string is decoded once and then cached.
    int slot = (index ^ key ^ 0x6acb) & 0xffff;
    if (decoded[slot] == null) {
      char[] cs = encoded[slot].toCharArray();
      int shift;
      // The low byte of the first char selects a shift value from the table.
      switch (cs[0] & 0xff) {
        case 0: shift = 142; break;
        case 1: shift = 162; break;
        case 2: shift = 48; break;
        case 3: shift = 94; break;
        case 4: shift = 225; break;
        case 5: shift = 4; break;
        case 6: shift = 226; break;
        case 7: shift = 24; break;
        case 8: shift = 126; break;
        case 9: shift = 67; break;
        case 10: shift = 127; break;
        case 11: shift = 51; break;
        case 12: shift = 73; break;
        case 13: shift = 168; break;
        case 14: shift = 251; break;
        case 15: shift = 28; break;
        case 16: shift = 120; break;
        case 17: shift = 116; break;
        case 18: shift = 93; break;
        case 19: shift = 221; break;
        case 20: shift = 187; break;
        case 21: shift = 75; break;
        case 22: shift = 38; break;
        case 23: shift = 47; break;
        case 24: shift = 79; break;
        case 25: shift = 53; break;
        case 26: shift = 191; break;
        case 27: shift = 96; break;
        case 28: shift = 220; break;
        case 29: shift = 174; break;
        case 30: shift = 71; break;
        case 31: shift = 20; break;
        case 32: shift = 254; break;
        case 33: shift = 141; break;
        case 34: shift = 230; break;
        case 35: shift = 29; break;
        case 36: shift = 144; break;
        case 37: shift = 172; break;
        case 38: shift = 57; break;
        case 39: shift = 66; break;
        case 40: shift = 18; break;
        case 41: shift = 151; break;
        case 42: shift = 13; break;
        case 43: shift = 157; break;
        case 44: shift = 215; break;
        case 45: shift = 158; break;
        case 46: shift = 17; break;
        case 47: shift = 5; break;
        case 48: shift = 131; break;
        case 49: shift = 232; break;
        case 50: shift = 61; break;
        case 51: shift = 49; break;
        case 52: shift = 99; break;
        case 53: shift = 148; break;
        case 54: shift = 77; break;
        case 55: shift = 170; break;
        case 56: shift = 111; break;
        case 57: shift = 164; break;
        case 58: shift = 163; break;
        case 59: shift = 234; break;
        case 60: shift = 110; break;
        case 61: shift = 58; break;
        case 62: shift = 240; break;
        case 63: shift = 11; break;
        case 64: shift = 105; break;
        case 65: shift = 56; break;
        case 66: shift = 27; break;
        case 67: shift = 147; break;
        case 68: shift = 100; break;
        case 69: shift = 165; break;
        case 70: shift = 159; break;
        case 71: shift = 203; break;
        case 72: shift = 115; break;
        case 73: shift = 90; break;
        case 74: shift = 229; break;
        case 75: shift = 155; break;
        case 76: shift = 112; break;
        case 77: shift = 183; break;
        case 78: shift = 160; break;
        case 79: shift = 193; break;
        case 80: shift = 186; break;
        case 81: shift = 68; break;
        case 82: shift = 32; break;
        case 83: shift = 239; break;
        case 84: shift = 196; break;
        case 85: shift = 128; break;
        case 86: shift = 181; break;
        case 87: shift = 92; break;
        case 88: shift = 130; break;
        case 89: shift = 108; break;
        case 90: shift = 132; break;
        case 91: shift = 167; break;
        case 92: shift = 217; break;
        case 93: shift = 214; break;
        case 94: shift = 46; break;
        case 95: shift = 2; break;
        case 96: shift = 113; break;
        case 97: shift = 42; break;
        case 98: shift = 64; break;
        case 99: shift = 166; break;
        case 100: shift = 179; break;
        case 101: shift = 23; break;
        case 102: shift = 95; break;
        case 103: shift = 107; break;
        case 104: shift = 1; break;
        case 105: shift = 62; break;
        case 106: shift = 243; break;
        case 107: shift = 241; break;
        case 108: shift = 244; break;
        case 109: shift = 238; break;
        case 110: shift = 119; break;
        case 111: shift = 101; break;
        case 112: shift = 176; break;
        case 113: shift = 145; break;
        case 114: shift = 139; break;
        case 115: shift = 59; break;
        case 116: shift = 200; break;
        case 117: shift = 189; break;
        case 118: shift = 222; break;
        case 119: shift = 3; break;
        case 120: shift = 223; break;
        case 121: shift = 156; break;
        case 122: shift = 190; break;
        case 123: shift = 213; break;
        case 124: shift = 197; break;
        case 125: shift = 14; break;
        case 126: shift = 202; break;
        case 127: shift = 74; break;
        case 128: shift = 169; break;
        case 129: shift = 87; break;
        case 130: shift = 192; break;
        case 131: shift = 153; break;
        case 132: shift = 208; break;
        case 133: shift = 122; break;
        case 134: shift = 211; break;
        case 135: shift = 133; break;
        case 136: shift = 204; break;
        case 137: shift = 44; break;
        case 138: shift = 136; break;
        case 139: shift = 118; break;
        case 140: shift = 63; break;
        case 141: shift = 231; break;
        case 142: shift = 82; break;
        case 143: shift = 140; break;
        case 144: shift = 188; break;
        case 145: shift = 43; break;
        case 146: shift = 109; break;
        case 147: shift = 135; break;
        case 148: shift = 34; break;
        case 149: shift = 8; break;
        case 150: shift = 123; break;
        case 151: shift = 175; break;
        case 152: shift = 195; break;
        case 153: shift = 36; break;
        case 154: shift = 206; break;
        case 155: shift = 177; break;
        case 156: shift = 15; break;
        case 157: shift = 104; break;
        case 158: shift = 121; break;
        case 159: shift = 182; break;
        case 160: shift = 25; break;
        case 161: shift = 124; break;
        case 162: shift = 173; break;
        case 163: shift = 55; break;
        case 164: shift = 78; break;
        case 165: shift = 149; break;
        case 166: shift = 171; break;
        case 167: shift = 84; break;
        case 168: shift = 205; break;
        case 169: shift = 10; break;
        case 170: shift = 0; break;
        case 171: shift = 7; break;
        case 172: shift = 228; break;
        case 173: shift = 30; break;
        case 174: shift = 106; break;
        case 175: shift = 35; break;
        case 176: shift = 236; break;
        case 177: shift = 224; break;
        case 178: shift = 9; break;
        case 179: shift = 134; break;
        case 180: shift = 146; break;
        case 181: shift = 40; break;
        case 182: shift = 16; break;
        case 183: shift = 161; break;
        case 184: shift = 45; break;
        case 185: shift = 103; break;
        case 186: shift = 72; break;
        case 187: shift = 210; break;
        case 188: shift = 31; break;
        case 189: shift = 33; break;
        case 190: shift = 86; break;
        case 191: shift = 255; break;
        case 192: shift = 91; break;
        case 193: shift = 65; break;
        case 194: shift = 88; break;
        case 195: shift = 246; break;
        case 196: shift = 80; break;
        case 197: shift = 198; break;
        case 198: shift = 180; break;
        case 199: shift = 185; break;
        case 200: shift = 50; break;
        case 201: shift = 6; break;
        case 202: shift = 233; break;
        case 203: shift = 137; break;
        case 204: shift = 89; break;
        case 205: shift = 227; break;
        case 206: shift = 207; break;
        case 207: shift = 212; break;
        case 208: shift = 245; break;
        case 209: shift = 37; break;
        case 210: shift = 178; break;
        case 211: shift = 97; break;
        case 212: shift = 70; break;
        case 213: shift = 117; break;
        case 214: shift = 248; break;
        case 215: shift = 235; break;
        case 216: shift = 102; break;
        case 217: shift = 199; break;
        case 218: shift = 218; break;
        case 219: shift = 54; break;
        case 220: shift = 26; break;
        case 221: shift = 219; break;
        case 222: shift = 60; break;
        case 223: shift = 21; break;
        case 224: shift = 253; break;
        case 225: shift = 138; break;
        case 226: shift = 252; break;
        case 227: shift = 83; break;
        case 228: shift = 150; break;
        case 229: shift = 125; break;
        case 230: shift = 81; break;
        case 231: shift = 22; break;
        case 232: shift = 194; break;
        case 233: shift = 237; break;
        case 234: shift = 201; break;
        case 235: shift = 98; break;
        case 236: shift = 39; break;
        case 237: shift = 85; break;
        case 238: shift = 184; break;
        case 239: shift = 129; break;
        case 240: shift = 209; break;
        case 241: shift = 154; break;
        case 242: shift = 247; break;
        case 243: shift = 143; break;
        case 244: shift = 19; break;
        case 245: shift = 242; break;
        case 246: shift = 216; break;
        case 247: shift = 114; break;
        case 248: shift = 152; break;
        case 249: shift = 250; break;
        case 250: shift = 76; break;
        case 251: shift = 12; break;
        case 252: shift = 249; break;
        case 253: shift = 41; break;
        case 254: shift = 52; break;
        default: shift = 69; break;
      }
      // Two running keys come from seed ^ key: evenKey from its low byte and oddKey from the next
      // byte, each minus shift and wrapped into 0 to 255. With a low byte of 10 and a shift of 20,
      // evenKey is 10 - 20 + 256 = 246.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each char is XORed, its key is rotated
      // right by 3 within a byte, XORed with the new char and masked to 8 bits; rotating 0x01
      // gives 0x20. Each output char therefore depends on every earlier char of the same parity.
      for (int j = 0; j < cs.length; j++) {
        if (j % 2 == 0) {
          cs[j] = (char) (cs[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[j]) & 0xff;
        } else {
          cs[j] = (char) (cs[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[j]) & 0xff;
        }
      }
      // Storing the interned result lets later calls for the same slot skip this work.
      decoded[slot] = new String(cs).intern();
    }
    return decoded[slot];
  }

  /**
   * Throws t unchanged, even a checked exception: the cast to T is erased at runtime, and T is
   * inferred as an unchecked type at each call site. It never returns, and its RuntimeException
   * return type lets callers write throw rethrow(t) to end the path.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
