/*
 * Runs most operations of a session subscription through reflection: each method turns a long key,
 * or an int and two shorts packed into one long, into field and method handles from
 * ReflectionBridge and invokes them on this object, on a field's value or on listeners.
 * notifyListeners walks collection fields in up to three passes and checks the result object again
 * between the first listener pass and the last. update() and refresh() first stop a stored future
 * that has not finished and then start new work. User-facing text comes from IdeBundle, using
 * message keys that decode() recovers from a string table built in the static initializer and
 * caches on first use. Exceptions from invoked methods are unwrapped and rethrown unchecked
 * through sneakyThrow.
 */
package com.intellij.ide.client.session;

import com.intellij.ide.dialogs.AccountStore;
import com.intellij.ide.remote2.ConsentResult;
import com.intellij.ide.remote2.ExecutionResult;
import com.intellij.ide.remote2.SessionException;
import com.intellij.ide.remote2.AccountInfo;
import com.intellij.ide.IdeBundle;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are resolved reflectively from encoded keys.
public class ReflectiveInvoker extends Subscription {
  /**
   * Set once from the constructor's accountProcessor argument. The annotation marks it non-null.
   */
  @NotNull private final ExecutionResult<AccountStore> myAccountBuilder;
  private final boolean myIsFileAccountAllowed;
  /**
   * May be null, as its annotation allows.
   */
  @Nullable private final String myAccountNickname;
  /**
   * These two fields start out false and null, because the constructor does not assign them.
   */
  private boolean myAuthenticateScheduled;
  private Future<?> myAuthenticateFuture;
  /**
   * Filled once by the static initializer with 18 interned entries. decode() reads from it and
   * never writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Parallel cache of the same length. A null slot means that entry has not been decoded yet, and
   * decode() fills it on the first request.
   */
  private static final String[] decodedStrings;

  static {
    // Builds the table in two passes over two inputs. count keeps rising across both passes, so
    // the second pass appends after the first.
    String[] strings = new String[18];
    int count = 0;
    String input = "";
    int len = "".length();
    // Only the first chunk's length is fixed here. Each later length is read from the input
    // itself.
    int chunkLength = 36;
    // k starts one before the chunk so that the increment at the top of the loop lands on its
    // first character. For later chunks, the same increment steps past the length character.
    int k = -1;
    int key = 92;
    boolean secondPart = false;
    while (true) {
      k++;
      char[] chars = input.substring(k, k + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // Each character is XORed with key ^ mask, and mask cycles through seven constants by
        // position, so position 7 reuses position 0's mask. For example, with key 92 (0x5C) at
        // position 0, the effective value is 0x5C ^ 0x09 = 0x55.
        switch (j % 7) {
          case 0 -> mask = 0x9;
          case 1 -> mask = 0x3F;
          case 2 -> mask = 0x51;
          case 3 -> mask = 0x42;
          case 4 -> mask = 0x75;
          case 5 -> mask = 0x2A;
          default -> mask = 0x53;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      // Interning makes equal strings from either pass share a single instance.
      strings[count++] = new String(chars).intern();
      if ((k += chunkLength) < len) {
        // each following chunk is prefixed by its length
        chunkLength = input.charAt(k);
        continue;
      }
      // When the first input runs out, the loop resets k, the starting length and the key, then
      // runs once more. Running out a second time ends the loop.
      if (secondPart) {
        break;
      }
      secondPart = true;
      input = "";
      len = "".length();
      chunkLength = 17;
      k = -1;
      key = 123;
    }
    encodedStrings = strings;
    // Starts with every slot null, which decode() reads as not yet decoded.
    decodedStrings = new String[18];
  }

  /**
   * Passes service to Subscription and stores the account processor, the file-account flag and the
   * optional nickname.
   */
  public ReflectiveInvoker(final RemoteSessionImpl service,
                           @NotNull ExecutionResult<AccountStore> accountProcessor,
                           long key,
                           boolean isFileAccountAllowed,
                           @Nullable String accountNickname) {
    super(service);
    myAccountBuilder = accountProcessor;
    myIsFileAccountAllowed = isFileAccountAllowed;
    myAccountNickname = accountNickname;
  }

  /**
   * Reads a field of this object through a handle resolved from key. It then invokes a method,
   * also resolved from key, on that field's value, with arguments built from key XOR a constant.
   * The result is cast to String and may be null.
   */
  @Nullable
  public String getTitle(long key) {
    try {
      long argKey = key ^ 0x2aed3c8ea21dL;
      Object target = ReflectionBridge.field(-7353909052838005991L, key).get(this);
      Object[] args = ReflectionBridge.args(argKey);
      Method method = ReflectionBridge.method(-7381948459194172751L, key);
      try {
        return (String) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        // Rethrows what the invoked method itself threw, so callers see the original exception and
        // not the reflective InvocationTargetException wrapper.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Forwards the consent result to a method of this object resolved from key. The arguments are
   * the result, false, and key XOR a constant, the same shape as notifyListeners(result,
   * loopCheck, key). refresh() makes the same kind of call, but with true.
   */
  @Override
  protected void dispatch(@NotNull ConsentResult result, long key) {
    try {
      long notifyKey = key ^ 0x4326df3a1011L;
      Object[] args = ReflectionBridge.args(result, false, notifyKey);
      Method method = ReflectionBridge.method(7403938636845219838L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The boolean check on result, run with checkKey, decides whether every item of one collection
   * field first receives a value fetched from another field. Next, every listener in a second
   * collection is called with the result. The check then runs again. Only if it now returns false
   * is a boolean field set to true and the listeners walked a second time with loopCheck.
   */
  private void notifyListeners(@NotNull ConsentResult result, boolean loopCheck, long key) {
    try {
      long checkKey = key ^ 0x296be0bec9d8L;
      Object[] checkArgs = ReflectionBridge.args(checkKey);
      Method checkMethod = ReflectionBridge.method(8135082575280767378L, key);
      boolean alreadyRequested;
      try {
        alreadyRequested = (Boolean) checkMethod.invoke(result, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!alreadyRequested) {
        ((Collection) ReflectionBridge.field(8353215585523174391L, key).get(this))
          .forEach((Consumer<AuthenticateSignal>) signal -> {
            try {
              // The lambda derives its keys from a fixed constant, not from the caller's key, so
              // its handles resolve the same way on every call.
              long lambdaKey = 107138181912628L;
              long argKey = lambdaKey ^ 0x645f2f3901adL;
              Object target = ReflectionBridge.field(6652136629443721553L, lambdaKey).get(this);
              Object[] targetArgs = ReflectionBridge.args(argKey);
              Method targetMethod = ReflectionBridge.method(6465721197494358916L, lambdaKey);
              Object value;
              try {
                // Fetched again for each signal, so every signal gets whatever the target method
                // returns at that moment.
                value = targetMethod.invoke(target, targetArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] signalArgs = ReflectionBridge.args(value);
              Method signalMethod = ReflectionBridge.method(6444640453565294466L, lambdaKey);
              try {
                signalMethod.invoke(signal, signalArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
      }
      Collection listeners = (Collection) ReflectionBridge.field(8353283607643186302L, key).get(this);
      Consumer consumer = (Consumer<SessionListener>) listener -> {
        try {
          long lambdaKey = 96404381634488L;
          Object[] args = ReflectionBridge.args(result, lambdaKey ^ 0x780b020adaa1L);
          Method method = ReflectionBridge.method(855474116905768076L, lambdaKey);
          try {
            method.invoke(listener, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
      // An exception from any listener is rethrown through sneakyThrow and stops forEach, so
      // listeners later in the collection are not called.
      listeners.forEach(consumer);
      // The check runs again because the listeners just called were handed result and may have
      // changed the state the check reads. Reusing the first answer could act on stale state.
      Object[] recheckArgs = ReflectionBridge.args(checkKey);
      Method recheckMethod = ReflectionBridge.method(8135082575280767378L, key);
      try {
        alreadyRequested = (Boolean) recheckMethod.invoke(result, recheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (alreadyRequested) {
        return;
      }
      // Set before the second pass, so the flag already reads true while those listeners run.
      // Nothing in this method sets it back.
      ReflectionBridge.field(8561532949371533790L, key).setBoolean(this, true);
      // The field is read again instead of reusing listeners, so a collection replaced during the
      // first pass is the one walked now.
      listeners = (Collection) ReflectionBridge.field(8353283607643186302L, key).get(this);
      consumer = (Consumer<SessionListener>) listener -> {
        try {
          long lambdaKey = 28959284779860L;
          Object[] args = ReflectionBridge.args(loopCheck, lambdaKey ^ 0x12fd782f1039L);
          Method method = ReflectionBridge.method(-2363582322457801355L, lambdaKey);
          try {
            method.invoke(listener, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
      listeners.forEach(consumer);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Without a title, falls back to the nickname or a default label.
  @NotNull
  @Nls
  public String describe(long targetClientId) {
    try {
      // Both keys come from targetClientId XOR a constant. Only flagKey is split below.
      long titleKey = targetClientId ^ 0xe2270d2576aL;
      long flagKey = targetClientId ^ 0x26f325494001L;
      // Splits flagKey into the int and two shorts that the flag method takes: the top 32 bits,
      // bits 16 to 31, and bits 0 to 15. For flagKey 0x0000000100020003 this gives 1, 2 and 3, the
      // inverse of the packing in update().
      int flagHigh = (int) (flagKey >>> 32);
      int flagMid = (int) (flagKey << 32 >>> 48);
      int flagLow = (int) (flagKey << 48 >>> 48);
      Object[] titleArgs = ReflectionBridge.args(titleKey);
      Method titleMethod = ReflectionBridge.method(-3558436224651554276L, targetClientId);
      String action;
      try {
        // Invoked on this object. A null result selects the fallback branch below.
        action = (String) titleMethod.invoke(this, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (action == null) {
        String nickname = (String) ReflectionBridge.field(-3558541576482802063L, targetClientId).get(this);
        String name;
        if (nickname == null) {
          // decode() turns the two computed ints and the low 32 bits of targetClientId into a
          // message key. The same arguments always return the same cached string.
          name = IdeBundle.message(decode(1143323610 - 20023, -1143323610 - -18829, (int) targetClientId), new Object[0]);
        }
        else {
          // Reads the same field again instead of reusing nickname.
          name = (String) ReflectionBridge.field(-3558541576482802063L, targetClientId).get(this);
        }
        // This message gets three arguments: the chosen name and two more decoded strings.
        return IdeBundle.message(decode(1143323610 - 20024, -1143323610 - -28640, (int) targetClientId),
                                 new Object[]{name, decode(1143323610 - 20025, 1143323610 - 25729, (int) targetClientId),
                                   decode(1143323610 - 20026, 1143323610 - (char) -23121, (int) targetClientId)});
      }
      // The shorts are cast from ints that already hold only 16 bits each, so the casts keep their
      // bit patterns.
      Object[] flagArgs = ReflectionBridge.args(flagHigh, (short) flagMid, (short) flagLow);
      Method flagMethod = ReflectionBridge.method(-3558331428704982415L, targetClientId);
      boolean flag;
      try {
        flag = (Boolean) flagMethod.invoke(this, flagArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The flag only chooses between two message keys. Both receive the action text as their
      // single argument.
      if (flag) {
        return IdeBundle.message(decode(1143323610 - 20019, -1143323610 - -15654, (int) targetClientId), new Object[]{action});
      }
      return IdeBundle.message(decode(1143323610 - 20020, 1143323610 - (char) -30704, (int) targetClientId), new Object[]{action});
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same pattern as getTitle, with different handles. The Boolean result is unboxed, so a null
   * return from the invoked method fails with NullPointerException, which is rethrown through
   * sneakyThrow.
   */
  public boolean isReady(long key) {
    try {
      long argKey = key ^ 0x7e0b25be2acdL;
      Object target = ReflectionBridge.field(-4024637477256699187L, key).get(this);
      Object[] args = ReflectionBridge.args(argKey);
      Method method = ReflectionBridge.method(-3502461065211652087L, key);
      try {
        return (Boolean) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void update(@NotNull String id, int keyHigh, short keyMid, short keyLow) {
    try {
      // Rebuilds one long from its parts. keyHigh fills the top 32 bits, and the left-then-right
      // shifts clear the shorts' sign extension, so keyMid lands in bits 16 to 31 and keyLow in
      // bits 0 to 15. For example, 1, 2 and 3 give 0x0000000100020003, and a keyMid of -1 still
      // contributes only 0xFFFF0000.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each of the four derived keys is this key XOR its own constant, and each is passed to one
      // later call.
      long parseKey = key ^ 0x3632748fedadL;
      long scheduleKey = key ^ 0x713080ec076fL;
      long errorKey = key ^ 0x277bf91ed6dbL;
      long reportKey = key ^ 0x418fbab49e90L;
      // Earlier work held in this field that has not finished is stopped before this call
      // schedules more. A null field skips the check.
      Future<?> currentFuture = (Future<?>) ReflectionBridge.field(-553593512640261109L, key).get(this);
      if (currentFuture != null) {
        Object runningFuture = ReflectionBridge.field(-553593512640261109L, key).get(this);
        Object[] checkArgs = ReflectionBridge.noArgs();
        Method checkMethod = ReflectionBridge.method(-175652201537082823L, key);
        boolean finished;
        try {
          finished = (Boolean) checkMethod.invoke(runningFuture, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only a future whose no-argument check returns false gets the call with true. A finished
        // future is left in place until the success path overwrites it.
        if (!finished) {
          Object pendingFuture = ReflectionBridge.field(-553593512640261109L, key).get(this);
          Object[] cancelArgs = ReflectionBridge.args(true);
          Method cancelMethod = ReflectionBridge.method(-169783284145889880L, key);
          try {
            cancelMethod.invoke(pendingFuture, cancelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      SessionException error;
      // This catch can see a SessionException because the unwrapping rethrows the invoked method's
      // own exception. Without that unwrapping, a failure would arrive as
      // InvocationTargetException and bypass this branch. Any other Throwable goes to the outer
      // catch.
      try {
        Object accountBuilder = ReflectionBridge.field(-552046124555709762L, key).get(this);
        Object[] parseArgs = ReflectionBridge.args(parseKey, id);
        Method parseMethod = ReflectionBridge.method(-59936981749591919L, key);
        Object parsed;
        try {
          // Invoked on the value of the account field with parseKey and the caller's id. The
          // result is cast to AccountInfo for scheduling.
          parsed = parseMethod.invoke(accountBuilder, parseArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        AccountInfo accountInfo = (AccountInfo) parsed;
        Object[] scheduleArgs = ReflectionBridge.args(accountInfo, scheduleKey);
        Method scheduleMethod = ReflectionBridge.method(-551988126764734625L, key);
        Object newFuture;
        try {
          newFuture = scheduleMethod.invoke(this, scheduleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Stores the newly scheduled future so a later call reading this field can stop it. The
        // return skips the error path.
        ReflectionBridge.field(-553593512640261109L, key).set(this, newFuture);
        return;
      }
      catch (SessionException e) {
        // On failure the field keeps its previous future, which may be one just stopped above.
        error = e;
      }
      Object[] errorArgs = ReflectionBridge.args(errorKey, error);
      Method errorMethod = ReflectionBridge.method(-65871631863683975L, key);
      Object errorResult;
      try {
        // Invoked with a null target, so the resolved method must be static. Its result, together
        // with reportKey, is passed to a reporting method of this object.
        errorResult = errorMethod.invoke(null, errorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ReflectionBridge.args(errorResult, reportKey);
      Method reportMethod = ReflectionBridge.method(-553416410042789605L, key);
      try {
        reportMethod.invoke(this, reportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a boolean field resolved from the packed key directly, with no method call. The packing
   * is the same as in update().
   */
  public boolean isChecked(int keyHigh, short keyMid, short keyLow) {
    try {
      return ReflectionBridge.field(-8169755121514007993L,
                                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Differs from isChecked only in the field constant it resolves.
   */
  @Override
  public boolean isActive(int keyHigh, short keyMid, short keyLow) {
    try {
      return ReflectionBridge.field(7916348655607522002L,
                                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void refresh(long executingProcessId) {
    try {
      long notifyKey = executingProcessId ^ 0x4666f417c727L;
      Future<?> currentFuture = (Future<?>) ReflectionBridge.field(-5622892097728897619L, executingProcessId).get(this);
      if (currentFuture != null) {
        Object runningFuture = ReflectionBridge.field(-5622892097728897619L, executingProcessId).get(this);
        Object[] checkArgs = ReflectionBridge.noArgs();
        Method checkMethod = ReflectionBridge.method(-5464641443844545633L, executingProcessId);
        boolean finished;
        try {
          finished = (Boolean) checkMethod.invoke(runningFuture, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!finished) {
          Object pendingFuture = ReflectionBridge.field(-5622892097728897619L, executingProcessId).get(this);
          Object[] cancelArgs = ReflectionBridge.args(true);
          Method cancelMethod = ReflectionBridge.method(-5475660474777988082L, executingProcessId);
          try {
            cancelMethod.invoke(pendingFuture, cancelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] createArgs = ReflectionBridge.noArgs();
      Method createMethod = ReflectionBridge.method(-5250634319579405256L, executingProcessId);
      Object created;
      try {
        // The null target means the resolved method is static, so no instance is needed to create
        // the value.
        created = createMethod.invoke(null, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionBridge.args(created, true, notifyKey);
      Method notifyMethod = ReflectionBridge.method(-5623281013051414328L, executingProcessId);
      try {
        notifyMethod.invoke(this, notifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls one resolved method on every listener in a collection field. Each call passes this
   * object plus a key split into an int and two shorts.
   */
  @Override
  void forEachItem(int keyHigh, short keyMid, short keyLow) {
    try {
      ((Collection) ReflectionBridge.field(-1775941618195304248L,
                                           (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this))
        .forEach((Consumer<SessionListener>) listener -> {
          try {
            long lambdaKey = 99281885350787L;
            long argKey = lambdaKey ^ 0x7ff5f22dd3f6L;
            // argKey is split as in describe(): the top 32 bits, bits 16 to 31, and bits 0 to 15.
            Object[] args = ReflectionBridge.args(this, (int) (argKey >>> 32),
                                                  (short) (int) (argKey << 32 >>> 48), (short) (int) (argKey << 48 >>> 48));
            Method method = ReflectionBridge.method(5757249491910220213L, lambdaKey);
            try {
              method.invoke(listener, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the string at a slot chosen by id and salt, decoding it on first use and caching it.
   * The slot is the low 16 bits of id ^ salt ^ 0xffffa75b, and it must fall inside the 18-entry
   * tables or the array access throws.
   */
  private static String decode(int id, int mask, int salt) {
    int stringIndex = salt ^ 0xffffa75b;
    int key = (id ^ stringIndex) & 0xffff;
    if (decodedStrings[key] != null) {
      return decodedStrings[key];
    }
    char[] chars = encodedStrings[key].toCharArray();
    int indexA;
    // The encoded first character's low byte picks an offset b from a 256-entry table. The cases
    // cover 0 to 254 and the default covers 255, the only remaining value. The lookup uses the
    // character before it is decoded.
    switch (chars[0] & 0xFF) {
      case 0 -> indexA = 0x6e;
      case 1 -> indexA = 0x3c;
      case 2 -> indexA = 0xa4;
      case 3 -> indexA = 0xcf;
      case 4 -> indexA = 0x55;
      case 5 -> indexA = 0x8a;
      case 6 -> indexA = 0x93;
      case 7 -> indexA = 0x2e;
      case 8 -> indexA = 0x77;
      case 9 -> indexA = 0x37;
      case 10 -> indexA = 0x2b;
      case 11 -> indexA = 0xe0;
      case 12 -> indexA = 0x30;
      case 13 -> indexA = 0x7f;
      case 14 -> indexA = 0xf7;
      case 15 -> indexA = 0xe8;
      case 16 -> indexA = 0x8c;
      case 17 -> indexA = 0xdb;
      case 18 -> indexA = 0x32;
      case 19 -> indexA = 0x4f;
      case 20 -> indexA = 0x7d;
      case 21 -> indexA = 0x1c;
      case 22 -> indexA = 0x12;
      case 23 -> indexA = 0xee;
      case 24 -> indexA = 0x3d;
      case 25 -> indexA = 0xb8;
      case 26 -> indexA = 0x36;
      case 27 -> indexA = 0x57;
      case 28 -> indexA = 0xc1;
      case 29 -> indexA = 0x2d;
      case 30 -> indexA = 0x94;
      case 31 -> indexA = 0x24;
      case 32 -> indexA = 0x87;
      case 33 -> indexA = 0x06;
      case 34 -> indexA = 0x3e;
      case 35 -> indexA = 0x5f;
      case 36 -> indexA = 0xdd;
      case 37 -> indexA = 0xc2;
      case 38 -> indexA = 0x41;
      case 39 -> indexA = 0x21;
      case 40 -> indexA = 0x45;
      case 41 -> indexA = 0x47;
      case 42 -> indexA = 0x14;
      case 43 -> indexA = 0x86;
      case 44 -> indexA = 0xf1;
      case 45 -> indexA = 0xe3;
      case 46 -> indexA = 0x9f;
      case 47 -> indexA = 0xb7;
      case 48 -> indexA = 0xce;
      case 49 -> indexA = 0x46;
      case 50 -> indexA = 0x82;
      case 51 -> indexA = 0x0a;
      case 52 -> indexA = 0xbe;
      case 53 -> indexA = 0x9d;
      case 54 -> indexA = 0xd8;
      case 55 -> indexA = 0x48;
      case 56 -> indexA = 0xc8;
      case 57 -> indexA = 0x01;
      case 58 -> indexA = 0xa9;
      case 59 -> indexA = 0x63;
      case 60 -> indexA = 0x70;
      case 61 -> indexA = 0x92;
      case 62 -> indexA = 0x95;
      case 63 -> indexA = 0x40;
      case 64 -> indexA = 0x6d;
      case 65 -> indexA = 0x00;
      case 66 -> indexA = 0x6a;
      case 67 -> indexA = 0x6b;
      case 68 -> indexA = 0x4c;
      case 69 -> indexA = 0xb9;
      case 70 -> indexA = 0x4e;
      case 71 -> indexA = 0x5d;
      case 72 -> indexA = 0x42;
      case 73 -> indexA = 0x73;
      case 74 -> indexA = 0x9b;
      case 75 -> indexA = 0x75;
      case 76 -> indexA = 0xde;
      case 77 -> indexA = 0xa8;
      case 78 -> indexA = 0xa2;
      case 79 -> indexA = 0xfb;
      case 80 -> indexA = 0x68;
      case 81 -> indexA = 0xf4;
      case 82 -> indexA = 0xf9;
      case 83 -> indexA = 0xac;
      case 84 -> indexA = 0x72;
      case 85 -> indexA = 0x69;
      case 86 -> indexA = 0x26;
      case 87 -> indexA = 0x22;
      case 88 -> indexA = 0x76;
      case 89 -> indexA = 0x39;
      case 90 -> indexA = 0x27;
      case 91 -> indexA = 0xcc;
      case 92 -> indexA = 0xb3;
      case 93 -> indexA = 0x88;
      case 94 -> indexA = 0xed;
      case 95 -> indexA = 0x0b;
      case 96 -> indexA = 0x99;
      case 97 -> indexA = 0xca;
      case 98 -> indexA = 0x04;
      case 99 -> indexA = 0xc7;
      case 100 -> indexA = 0xda;
      case 101 -> indexA = 0x80;
      case 102 -> indexA = 0x53;
      case 103 -> indexA = 0x7a;
      case 104 -> indexA = 0xff;
      case 105 -> indexA = 0x3f;
      case 106 -> indexA = 0xd9;
      case 107 -> indexA = 0x2f;
      case 108 -> indexA = 0xa3;
      case 109 -> indexA = 0x9c;
      case 110 -> indexA = 0x49;
      case 111 -> indexA = 0xef;
      case 112 -> indexA = 0x58;
      case 113 -> indexA = 0xb6;
      case 114 -> indexA = 0xe4;
      case 115 -> indexA = 0x23;
      case 116 -> indexA = 0xab;
      case 117 -> indexA = 0x19;
      case 118 -> indexA = 0x2c;
      case 119 -> indexA = 0xb5;
      case 120 -> indexA = 0x08;
      case 121 -> indexA = 0xaa;
      case 122 -> indexA = 0x9a;
      case 123 -> indexA = 0xfa;
      case 124 -> indexA = 0x34;
      case 125 -> indexA = 0xc6;
      case 126 -> indexA = 0xbb;
      case 127 -> indexA = 0x18;
      case 128 -> indexA = 0x1d;
      case 129 -> indexA = 0x90;
      case 130 -> indexA = 0x1a;
      case 131 -> indexA = 0xae;
      case 132 -> indexA = 0xf3;
      case 133 -> indexA = 0xeb;
      case 134 -> indexA = 0xe6;
      case 135 -> indexA = 0x35;
      case 136 -> indexA = 0x15;
      case 137 -> indexA = 0x17;
      case 138 -> indexA = 0xbd;
      case 139 -> indexA = 0x0f;
      case 140 -> indexA = 0x5e;
      case 141 -> indexA = 0x1f;
      case 142 -> indexA = 0xb1;
      case 143 -> indexA = 0xe1;
      case 144 -> indexA = 0x50;
      case 145 -> indexA = 0xe7;
      case 146 -> indexA = 0x20;
      case 147 -> indexA = 0xd1;
      case 148 -> indexA = 0x64;
      case 149 -> indexA = 0xa1;
      case 150 -> indexA = 0x6f;
      case 151 -> indexA = 0x8d;
      case 152 -> indexA = 0xcd;
      case 153 -> indexA = 0x05;
      case 154 -> indexA = 0x07;
      case 155 -> indexA = 0x11;
      case 156 -> indexA = 0x4b;
      case 157 -> indexA = 0x98;
      case 158 -> indexA = 0x97;
      case 159 -> indexA = 0x60;
      case 160 -> indexA = 0xec;
      case 161 -> indexA = 0x52;
      case 162 -> indexA = 0x29;
      case 163 -> indexA = 0x1b;
      case 164 -> indexA = 0x59;
      case 165 -> indexA = 0xfe;
      case 166 -> indexA = 0x38;
      case 167 -> indexA = 0xf2;
      case 168 -> indexA = 0xc9;
      case 169 -> indexA = 0xf0;
      case 170 -> indexA = 0x54;
      case 171 -> indexA = 0x09;
      case 172 -> indexA = 0x7e;
      case 173 -> indexA = 0xdc;
      case 174 -> indexA = 0x0d;
      case 175 -> indexA = 0x96;
      case 176 -> indexA = 0xbf;
      case 177 -> indexA = 0x51;
      case 178 -> indexA = 0x7c;
      case 179 -> indexA = 0xd7;
      case 180 -> indexA = 0x33;
      case 181 -> indexA = 0xbc;
      case 182 -> indexA = 0xc5;
      case 183 -> indexA = 0xe2;
      case 184 -> indexA = 0xe5;
      case 185 -> indexA = 0x25;
      case 186 -> indexA = 0xaf;
      case 187 -> indexA = 0x3a;
      case 188 -> indexA = 0x8b;
      case 189 -> indexA = 0x28;
      case 190 -> indexA = 0xb0;
      case 191 -> indexA = 0xa6;
      case 192 -> indexA = 0x66;
      case 193 -> indexA = 0xad;
      case 194 -> indexA = 0x3b;
      case 195 -> indexA = 0xea;
      case 196 -> indexA = 0x65;
      case 197 -> indexA = 0x31;
      case 198 -> indexA = 0xa7;
      case 199 -> indexA = 0xe9;
      case 200 -> indexA = 0x85;
      case 201 -> indexA = 0xd3;
      case 202 -> indexA = 0x03;
      case 203 -> indexA = 0x9e;
      case 204 -> indexA = 0xf8;
      case 205 -> indexA = 0x83;
      case 206 -> indexA = 0x8e;
      case 207 -> indexA = 0x4d;
      case 208 -> indexA = 0xd0;
      case 209 -> indexA = 0xd5;
      case 210 -> indexA = 0xd4;
      case 211 -> indexA = 0x91;
      case 212 -> indexA = 0xc0;
      case 213 -> indexA = 0xf6;
      case 214 -> indexA = 0xdf;
      case 215 -> indexA = 0x7b;
      case 216 -> indexA = 0x8f;
      case 217 -> indexA = 0x84;
      case 218 -> indexA = 0x5b;
      case 219 -> indexA = 0x43;
      case 220 -> indexA = 0x6c;
      case 221 -> indexA = 0xf5;
      case 222 -> indexA = 0x56;
      case 223 -> indexA = 0xa5;
      case 224 -> indexA = 0x5a;
      case 225 -> indexA = 0x89;
      case 226 -> indexA = 0xa0;
      case 227 -> indexA = 0xfd;
      case 228 -> indexA = 0xd6;
      case 229 -> indexA = 0xc3;
      case 230 -> indexA = 0x16;
      case 231 -> indexA = 0x10;
      case 232 -> indexA = 0xb4;
      case 233 -> indexA = 0x62;
      case 234 -> indexA = 0x81;
      case 235 -> indexA = 0x0e;
      case 236 -> indexA = 0x79;
      case 237 -> indexA = 0x78;
      case 238 -> indexA = 0xcb;
      case 239 -> indexA = 0x2a;
      case 240 -> indexA = 0x74;
      case 241 -> indexA = 0x13;
      case 242 -> indexA = 0x02;
      case 243 -> indexA = 0x61;
      case 244 -> indexA = 0x71;
      case 245 -> indexA = 0x5c;
      case 246 -> indexA = 0x4a;
      case 247 -> indexA = 0x0c;
      case 248 -> indexA = 0xba;
      case 249 -> indexA = 0xd2;
      case 250 -> indexA = 0x1e;
      case 251 -> indexA = 0xc4;
      case 252 -> indexA = 0xfc;
      case 253 -> indexA = 0x67;
      case 254 -> indexA = 0x44;
      default -> indexA = 0xb2;
    }
    int b = indexA;
    // seed combines mask and salt. Its low byte and its second byte, each minus b modulo 256,
    // start two separate running keys. For a low byte of 0x10 and b of 0x20, 0x10 - 0x20 is -16,
    // and adding 0x100 gives 0xF0.
    int seed = mask ^ salt;
    int roll = (seed & 0xFF) - b;
    if (roll < 0) roll += 0x100;
    int currentKey = roll;
    int bits = ((seed & 0xFFFF) >>> 8) - b;
    if (bits < 0) bits += 0x100;
    int outerKey = bits;
    // Even positions use one running key and odd positions the other. After each character is
    // decoded, its key is rotated right by three within eight bits and XORed with the decoded
    // character; for example, key 0x01 rotates to 0x20. Each key therefore depends on every
    // earlier character of its parity, so decoding must start at the beginning.
    for (int idx2 = 0; idx2 < chars.length; ++idx2) {
      if (idx2 % 2 == 0) {
        chars[idx2] = (char) (chars[idx2] ^ currentKey);
        currentKey = ((currentKey >>> 3 | currentKey << 5) ^ chars[idx2]) & 0xFF;
      } else {
        chars[idx2] = (char) (chars[idx2] ^ outerKey);
        outerKey = ((outerKey >>> 3 | outerKey << 5) ^ chars[idx2]) & 0xFF;
      }
    }
    // Interned and stored, so later calls return this same instance without decoding again.
    decodedStrings[key] = new String(chars).intern();
    return decodedStrings[key];
  }

  /**
   * The cast to T is erased at run time, so the original Throwable is thrown unchanged. Call sites
   * infer T as RuntimeException and need no throws clause. The method never returns normally. Its
   * return type exists only so callers can write throw sneakyThrow(t) and satisfy the compiler's
   * flow checks.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
