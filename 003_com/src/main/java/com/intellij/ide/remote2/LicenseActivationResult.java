/*
 * Builds activation results from license-server responses, attaching a license key when a lookup
 * returns one. fromResponse packs its int and two short arguments into one long key and derives
 * further keys from it by XOR. It reads the reason text from the response, then calls a static
 * helper reached through ReflectionBridge to get the license key. It returns this subclass when
 * the helper returns a key and a plain ActivationResult otherwise. Every method reaches its
 * targets through ReflectionBridge ids paired with a caller key, and text literals come from a
 * string table that decrypt decodes lazily and caches.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.licensing.ActivationResult;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * fromResponse creates an instance only when the key lookup returns non-null; otherwise it returns
 * the base ActivationResult.
 */
public final class LicenseActivationResult extends ActivationResult {
  /**
   * Assigned once in the constructor, after a null check that throws, so a built instance always
   * holds a non-null key.
   */
  @NotNull
  private final String licenseKey;
  /**
   * Thirteen entries filled by the static initializer and still masked; decrypt indexes into this
   * table.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings: a null slot means that entry has not been decoded yet, and
   * decrypt fills it on first use.
   */
  private static final String[] decryptedStrings;

  // Decodes the packed string table; the entries are decrypted lazily by decrypt().
  static {
    // Sized for one entry per chunk across both passes; count moves forward once per chunk.
    String[] decoded = new String[13];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // Only the first chunk's length comes from a constant (30 here, 17 in the second pass); each
    // later length is the char that follows the previous chunk.
    char chunkLength = '\u001e';
    // Starts at -1 because the loop increments before each read, and that increment also steps
    // over the length char in front of every later chunk.
    int position = -1;
    int key = 26;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every 7 chars, so char i is XORed with key ^ mask[i % 7]; for example,
        // i = 9 gives mask 102, and with key 26 the char is XORed with 124.
        switch (index % 7) {
          case 0: mask = 11; break;
          case 1: mask = 63; break;
          case 2: mask = 102; break;
          case 3: mask = 116; break;
          case 4: mask = 100; break;
          case 5: mask = 56; break;
          default: mask = 56; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // When the current blob still has data, the char at the new position is the next chunk's
      // length; when it runs out, the code switches to the second blob once and then stops.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      // The second pass resets position and uses key 106, so its chunks decode with different XOR
      // values than the first pass.
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0011';
      position = -1;
      key = 106;
      lastBlob = true;
    }
    encryptedStrings = decoded;
    decryptedStrings = new String[13];
  }

  /**
   * The three number parameters form one key, which is later split back into its parts by describe
   * and fromResponse.
   */
  public LicenseActivationResult(@NlsContexts.DetailedDescription @NotNull String message, @NlsContexts.DetailedDescription @Nullable String description, @NotNull int first, short second, short third, @NotNull String licenseKey) {
    // first fills bits 32-63, second fills bits 16-31 and third fills bits 0-15; the <<48 >>>
    // shifts keep a negative short from sign-extending, so second = -1 adds just 0xFFFF0000. The
    // packed value is XORed with a constant before it reaches super.
    super(message, ((long) first << 32 | (long) second << 48 >>> 32 | (long) third << 48 >>> 48) ^ 0x449f7668524cL, description);
    // The null checks come after super because Java requires the super call first;
    // failFormatted(0) and failFormatted(1) throw IllegalArgumentException.
    if (message == null) {
      failFormatted(0);
    }
    if (licenseKey == null) {
      failFormatted(1);
    }
    this.licenseKey = licenseKey;
  }

  @NotNull
  public String resolveDescription(long key) {
    try {
      try {
        String result = (String) ReflectionBridge.field(-2938608652008592693L, key).get(this);
        if (key >= 0L && result == null) {
          Object[] args = ReflectionBridge.args(2);
          Method method = ReflectionBridge.method(-2938725660781207896L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            // Rethrows the exception the invoked method actually threw, so callers see that
            // exception rather than the reflection wrapper.
            throw e.getTargetException();
          }
        }
        return result;
      }
      catch (IllegalArgumentException e) {
        // propagate returns its argument unchanged, so this rethrows the same
        // IllegalArgumentException.
        throw propagate(e);
      }
    }
    catch (Throwable undeclared) {
      // sneakyThrow rethrows any Throwable, checked ones included, without a throws clause;
      // writing it as a throw tells the compiler that this path ends here.
      throw sneakyThrow(undeclared);
    }
  }

  @NlsContexts.DetailedDescription
  @Nullable
  public String describe(long key) {
    try {
      long mixedKey = key ^ 0x57ad64b4a9ccL;
      // Takes bits 32-63, 16-31 and 0-15 in that order; for example, 0x0000_0001_0002_0003 splits
      // into 1, 2 and 3.
      Object[] args = ReflectionBridge.args((int) (mixedKey >>> 32), (short) (int) (mixedKey << 32 >>> 48),
                                            (short) (int) (mixedKey << 48 >>> 48));
      Method method = ReflectionBridge.method(-6870873454905419767L, key);
      try {
        return (String) method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * The result key is split into first, second and third, and the constructor packs them back
   * unchanged. So super receives packedKey XORed with this method's constant and then with the
   * constructor's constant.
   */
  @NotNull
  public static ActivationResult fromResponse(@NlsContexts.DetailedDescription @NotNull String message, @NotNull int responseCode,
                                              @NotNull AbstractResponse responseObject, short responseReason, short status) {
    try {
      long packedKey = (long) responseCode << 32 | (long) responseReason << 48 >>> 32 | (long) status << 48 >>> 48;
      long reasonKey = packedKey ^ 0x15fa3b7b3803L;
      long resultKey = packedKey ^ 0x1c6b56473b23L;
      int first = (int) (resultKey >>> 32);
      int second = (int) (resultKey << 32 >>> 48);
      int third = (int) (resultKey << 48 >>> 48);
      long fallbackKey = packedKey ^ 0x58f4202f696fL;
      // Read once so that every later check in this call uses the same flag value.
      boolean checksEnabled = ControlFlags.checksEnabled();
      try {
        // A null message triggers a static method call with argument 3, which is the first of this
        // method's guards.
        if (message == null) {
          Object[] args = ReflectionBridge.args(3);
          Method method = ReflectionBridge.method(-502765640381255526L, packedKey);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      try {
        // The null-response guard (argument 4) runs only when status is negative and checks are
        // enabled.
        if (status < 0 && checksEnabled && responseObject == null) {
          Object[] args = ReflectionBridge.args(4);
          Method method = ReflectionBridge.method(-502765640381255526L, packedKey);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      String reasonName;
      try {
        // With checks enabled, a blank or whitespace-only message such as "  " becomes null, and
        // other messages are read again from the response.
        reasonName = responseObject.getMessage();
        if (checksEnabled) {
          reasonName = StringUtil.isEmptyOrSpaces(reasonName) ? null : responseObject.getMessage();
        }
      }
      catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      // The static lookup gets reasonKey and the response, and its String result is taken as the
      // license key.
      Object[] args = ReflectionBridge.args(reasonKey, responseObject);
      Method method = ReflectionBridge.method(-497052014952663899L, packedKey);
      String licenseKey;
      try {
        licenseKey = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // A non-null key produces the subclass, which stores that key.
        if (licenseKey != null) {
          return new LicenseActivationResult(message, reasonName, first, (short) second, (short) third, licenseKey);
        }
      }
      catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      // With no key, a plain result is returned, built with the separately derived fallbackKey and
      // the same reason text.
      return new ActivationResult(message, fallbackKey, reasonName);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  private static String rejectionReasonName(@NotNull long key, @NotNull AbstractResponse response) {
    try {
      long validatorKey = key ^ 0x751bc1e9dd93L;
      boolean checksSkipped = ControlFlags.checksSkipped();
      try {
        // The null-response guard calls a static method with argument 5, and only when checks are
        // not skipped.
        if (!checksSkipped && response == null) {
          Object[] args = ReflectionBridge.args(5);
          Method method = ReflectionBridge.method(-4537723338281809767L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      // matched works as a 0/1 flag that is reused in several steps below.
      int matched = response instanceof ObtainTrialResponse ? 1 : 0;
      // A trial response is handled only for a positive key with checks on: the no-arg call
      // returns its TrialRejectedReason, and that enum's name is returned, or null when there is
      // no reason.
      if (key > 0L && !checksSkipped) {
        if (matched != 0) {
          ObtainTrialResponse trialResponse = (ObtainTrialResponse) response;
          Object[] noArgs = ReflectionBridge.noArgs();
          Method method = ReflectionBridge.method(-4532469288787093239L, key);
          TrialRejectedReason rejectionReason;
          try {
            rejectionReason = (TrialRejectedReason) method.invoke(trialResponse, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (rejectionReason == null) {
            return null;
          }
          return rejectionReason.name();
        }
        // A response that is not a trial response is tested again as a license response, and that
        // test sets the flag.
        matched = response instanceof ObtainLicenseResponse ? 1 : 0;
      }
      // When checks are on, a non-license response returns null right away; a license response is
      // passed to a static validator with validatorKey, and its Boolean result becomes the flag.
      if (!checksSkipped) {
        if (matched == 0) {
          return null;
        }
        Object[] args = ReflectionBridge.args(validatorKey, (ObtainLicenseResponse) response);
        Method method = ReflectionBridge.method(-4532430889395331631L, key);
        try {
          matched = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // A non-negative key with the flag at 0 returns null. Otherwise the flag is replaced by a
        // fixed encoded index, so the decrypt below reads a set table entry.
        if (key >= 0L) {
          if (matched == 0) {
            return null;
          }
          matched = 538173420 - (char) -26791;
        }
        // For a negative key the flag is passed on as it is, 0 or 1, and decrypt mixes it with the
        // low 32 bits of key.
        return decrypt(matched, 538173420 - (char) -22371, (int) key);
      }
      catch (IllegalArgumentException e) {
        throw propagate(e);
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Validates the response message in three reflective steps: a static factory builds a validator
   * from a table string, the validator checks the message, and a no-arg call on that result
   * returns the Boolean.
   */
  private static boolean isLicenseValid(long key, ObtainLicenseResponse licenseObtainResponse) {
    try {
      try {
        Object[] args = ReflectionBridge.args(decrypt(-503702010 - -30459, 503702010 - (char) -26044, (int) key));
        Method method = ReflectionBridge.method(2059587941886947121L, key);
        Object validator;
        try {
          validator = method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] messageArgs = ReflectionBridge.args(licenseObtainResponse.getMessage());
        Method validatorMethod = ReflectionBridge.method(1885987456990823512L, key);
        Object validation;
        try {
          validation = validatorMethod.invoke(validator, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = ReflectionBridge.noArgs();
        Method resultMethod = ReflectionBridge.method(1885914914995254418L, key);
        try {
          // The Boolean is unboxed here, inside the try, so a null result throws and ends up in
          // the catch below as false.
          return (Boolean) resultMethod.invoke(validation, noArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable t) {
        ((Logger) ReflectionBridge.field(1866392495159438919L, key).get(null)).error(t);
        return false;
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Always throws: kind 2 produces IllegalStateException and every other kind produces
   * IllegalArgumentException. The key is fixed, so the decoded text depends only on kind.
   */
  private static void failFormatted(int kind) {
    long key = 30845928239521L;
    boolean checksEnabled = ControlFlags.checksEnabled();

    String format;
    if (kind == 2) {
      format = decrypt(526901400 + 7200, 526901400 - 10694, (int) key);
    }
    else {
      format = decrypt(526901400 + 7201, 526901400 + 4638, (int) key);
    }

    // With checks enabled, kind 2 gets two format arguments and every other kind gets three.
    int size;
    if (!checksEnabled) {
      size = kind;
    }
    else {
      size = kind == 2 ? 2 : 3;
    }

    Object[] args = new Object[size];
    // The first argument depends on kind: 1 and 2 each have their own entry, 4 and 5 share one,
    // and all other kinds use the default entry.
    if (checksEnabled) {
      switch (kind) {
        case 1:
          args[0] = decrypt(526901400 + 7206, 526901400 - 750, (int) key);
          break;
        case 2:
          args[0] = decrypt(526901400 + 7205, 526901400 - 17755, (int) key);
          break;
        case 4:
        case 5:
          args[0] = decrypt(526901400 + 7204, 526901400 + 2242, (int) key);
          break;
        default:
          args[0] = decrypt(526901400 + 7207, 526901400 - 19273, (int) key);
          break;
      }
    }

    // With checks on, kind 2 takes the case-2 entry and all others take the default entry; with
    // checks off, the default case falls through and its value is overwritten by the case-2 entry.
    switch (kind) {
      default:
        args[1] = decrypt(526901400 + 7195, -526901400 - -20280, (int) key);
        if (checksEnabled) {
          break;
        }
        // falls through
      case 2:
        args[1] = decrypt(526901400 + 7194, 526901400 - 6056, (int) key);
    }

    // With checks on, kinds 0 and 1 use the default entry, kinds 3 and 4 share one entry, kind 5
    // has its own, and kind 2 writes nothing, which matches its two-slot array.
    switch (kind) {
      default:
        args[2] = decrypt(526901400 + 7193, -526901400 - -3970, (int) key);
        if (checksEnabled) {
          break;
        }
        // falls through
      case 2:
        if (checksEnabled) {
          break;
        }
        // falls through
      case 3:
      case 4:
        args[2] = decrypt(526901400 + 7192, -526901400 - -105, (int) key);
        if (checksEnabled) {
          break;
        }
        // falls through
      case 5:
        args[2] = decrypt(526901400 + 7199, -526901400 - -773, (int) key);
    }

    String message = String.format(format, args);

    RuntimeException exception;
    if (kind == 2) {
      exception = new IllegalStateException(message);
    }
    else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  /**
   * Identity helper, so each catch clause rethrows through the same call form.
   */
  private static IllegalArgumentException propagate(IllegalArgumentException e) {
    return e;
  }

  // Lazily decodes and caches an entry of the string table.
  private static String decrypt(int encodedIndex, int encodedKey, int key) {
    // Only the low 16 bits of encodedIndex ^ key ^ constant are used, and the result must land in
    // 0-12 to address the 13-entry table.
    int index = (encodedIndex ^ key ^ 0xffff8d1a) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int seed;
      // The low byte of the stored entry's first char picks the seed from this table; that first
      // char is itself decoded later as position 0.
      switch (chars[0] & 0xff) {
        case 0: seed = 227; break;
        case 1: seed = 179; break;
        case 2: seed = 166; break;
        case 3: seed = 85; break;
        case 4: seed = 171; break;
        case 5: seed = 98; break;
        case 6: seed = 200; break;
        case 7: seed = 215; break;
        case 8: seed = 47; break;
        case 9: seed = 216; break;
        case 10: seed = 213; break;
        case 11: seed = 116; break;
        case 12: seed = 45; break;
        case 13: seed = 9; break;
        case 14: seed = 55; break;
        case 15: seed = 237; break;
        case 16: seed = 78; break;
        case 17: seed = 249; break;
        case 18: seed = 147; break;
        case 19: seed = 81; break;
        case 20: seed = 11; break;
        case 21: seed = 142; break;
        case 22: seed = 221; break;
        case 23: seed = 22; break;
        case 24: seed = 190; break;
        case 25: seed = 181; break;
        case 26: seed = 127; break;
        case 27: seed = 7; break;
        case 28: seed = 191; break;
        case 29: seed = 43; break;
        case 30: seed = 253; break;
        case 31: seed = 82; break;
        case 32: seed = 113; break;
        case 33: seed = 178; break;
        case 34: seed = 21; break;
        case 35: seed = 148; break;
        case 36: seed = 1; break;
        case 37: seed = 229; break;
        case 38: seed = 255; break;
        case 39: seed = 219; break;
        case 40: seed = 69; break;
        case 41: seed = 252; break;
        case 42: seed = 62; break;
        case 43: seed = 15; break;
        case 44: seed = 114; break;
        case 45: seed = 122; break;
        case 46: seed = 141; break;
        case 47: seed = 18; break;
        case 48: seed = 112; break;
        case 49: seed = 117; break;
        case 50: seed = 60; break;
        case 51: seed = 26; break;
        case 52: seed = 56; break;
        case 53: seed = 247; break;
        case 54: seed = 246; break;
        case 55: seed = 186; break;
        case 56: seed = 201; break;
        case 57: seed = 185; break;
        case 58: seed = 151; break;
        case 59: seed = 220; break;
        case 60: seed = 106; break;
        case 61: seed = 150; break;
        case 62: seed = 37; break;
        case 63: seed = 73; break;
        case 64: seed = 160; break;
        case 65: seed = 92; break;
        case 66: seed = 167; break;
        case 67: seed = 243; break;
        case 68: seed = 67; break;
        case 69: seed = 110; break;
        case 70: seed = 99; break;
        case 71: seed = 233; break;
        case 72: seed = 138; break;
        case 73: seed = 70; break;
        case 74: seed = 16; break;
        case 75: seed = 118; break;
        case 76: seed = 248; break;
        case 77: seed = 89; break;
        case 78: seed = 31; break;
        case 79: seed = 137; break;
        case 80: seed = 239; break;
        case 81: seed = 105; break;
        case 82: seed = 192; break;
        case 83: seed = 8; break;
        case 84: seed = 29; break;
        case 85: seed = 234; break;
        case 86: seed = 58; break;
        case 87: seed = 74; break;
        case 88: seed = 20; break;
        case 89: seed = 228; break;
        case 90: seed = 97; break;
        case 91: seed = 77; break;
        case 92: seed = 174; break;
        case 93: seed = 207; break;
        case 94: seed = 53; break;
        case 95: seed = 197; break;
        case 96: seed = 242; break;
        case 97: seed = 95; break;
        case 98: seed = 187; break;
        case 99: seed = 72; break;
        case 100: seed = 143; break;
        case 101: seed = 30; break;
        case 102: seed = 231; break;
        case 103: seed = 48; break;
        case 104: seed = 46; break;
        case 105: seed = 83; break;
        case 106: seed = 24; break;
        case 107: seed = 144; break;
        case 108: seed = 65; break;
        case 109: seed = 236; break;
        case 110: seed = 217; break;
        case 111: seed = 195; break;
        case 112: seed = 40; break;
        case 113: seed = 241; break;
        case 114: seed = 196; break;
        case 115: seed = 5; break;
        case 116: seed = 71; break;
        case 117: seed = 121; break;
        case 118: seed = 222; break;
        case 119: seed = 34; break;
        case 120: seed = 80; break;
        case 121: seed = 14; break;
        case 122: seed = 251; break;
        case 123: seed = 76; break;
        case 124: seed = 146; break;
        case 125: seed = 36; break;
        case 126: seed = 38; break;
        case 127: seed = 84; break;
        case 128: seed = 4; break;
        case 129: seed = 10; break;
        case 130: seed = 163; break;
        case 131: seed = 238; break;
        case 132: seed = 170; break;
        case 133: seed = 172; break;
        case 134: seed = 224; break;
        case 135: seed = 164; break;
        case 136: seed = 250; break;
        case 137: seed = 133; break;
        case 138: seed = 49; break;
        case 139: seed = 169; break;
        case 140: seed = 226; break;
        case 141: seed = 214; break;
        case 142: seed = 156; break;
        case 143: seed = 145; break;
        case 144: seed = 223; break;
        case 145: seed = 79; break;
        case 146: seed = 205; break;
        case 147: seed = 6; break;
        case 148: seed = 132; break;
        case 149: seed = 87; break;
        case 150: seed = 210; break;
        case 151: seed = 42; break;
        case 152: seed = 154; break;
        case 153: seed = 13; break;
        case 154: seed = 176; break;
        case 155: seed = 225; break;
        case 156: seed = 208; break;
        case 157: seed = 57; break;
        case 158: seed = 149; break;
        case 159: seed = 17; break;
        case 160: seed = 68; break;
        case 161: seed = 66; break;
        case 162: seed = 134; break;
        case 163: seed = 109; break;
        case 164: seed = 189; break;
        case 165: seed = 218; break;
        case 166: seed = 96; break;
        case 167: seed = 61; break;
        case 168: seed = 212; break;
        case 169: seed = 203; break;
        case 170: seed = 152; break;
        case 171: seed = 90; break;
        case 172: seed = 27; break;
        case 173: seed = 54; break;
        case 174: seed = 168; break;
        case 175: seed = 19; break;
        case 176: seed = 139; break;
        case 177: seed = 39; break;
        case 178: seed = 206; break;
        case 179: seed = 123; break;
        case 180: seed = 193; break;
        case 181: seed = 35; break;
        case 182: seed = 177; break;
        case 183: seed = 32; break;
        case 184: seed = 124; break;
        case 185: seed = 194; break;
        case 186: seed = 102; break;
        case 187: seed = 2; break;
        case 188: seed = 12; break;
        case 189: seed = 211; break;
        case 190: seed = 131; break;
        case 191: seed = 240; break;
        case 192: seed = 63; break;
        case 193: seed = 157; break;
        case 194: seed = 232; break;
        case 195: seed = 199; break;
        case 196: seed = 111; break;
        case 197: seed = 75; break;
        case 198: seed = 25; break;
        case 199: seed = 86; break;
        case 200: seed = 91; break;
        case 201: seed = 94; break;
        case 202: seed = 125; break;
        case 203: seed = 136; break;
        case 204: seed = 165; break;
        case 205: seed = 88; break;
        case 206: seed = 184; break;
        case 207: seed = 28; break;
        case 208: seed = 130; break;
        case 209: seed = 140; break;
        case 210: seed = 33; break;
        case 211: seed = 103; break;
        case 212: seed = 93; break;
        case 213: seed = 119; break;
        case 214: seed = 3; break;
        case 215: seed = 159; break;
        case 216: seed = 173; break;
        case 217: seed = 51; break;
        case 218: seed = 64; break;
        case 219: seed = 41; break;
        case 220: seed = 202; break;
        case 221: seed = 153; break;
        case 222: seed = 230; break;
        case 223: seed = 23; break;
        case 224: seed = 129; break;
        case 225: seed = 254; break;
        case 226: seed = 100; break;
        case 227: seed = 44; break;
        case 228: seed = 244; break;
        case 229: seed = 175; break;
        case 230: seed = 107; break;
        case 231: seed = 182; break;
        case 232: seed = 155; break;
        case 233: seed = 245; break;
        case 234: seed = 183; break;
        case 235: seed = 235; break;
        case 236: seed = 209; break;
        case 237: seed = 204; break;
        case 238: seed = 198; break;
        case 239: seed = 120; break;
        case 240: seed = 126; break;
        case 241: seed = 50; break;
        case 242: seed = 0; break;
        case 243: seed = 135; break;
        case 244: seed = 52; break;
        case 245: seed = 115; break;
        case 246: seed = 162; break;
        case 247: seed = 108; break;
        case 248: seed = 128; break;
        case 249: seed = 101; break;
        case 250: seed = 180; break;
        case 251: seed = 59; break;
        case 252: seed = 158; break;
        case 253: seed = 188; break;
        case 254: seed = 161; break;
        default: seed = 104; break;
      }
      // Both starting keys come from encodedKey ^ key minus the seed, wrapped into 0-255; for
      // example, a low byte of 10 with seed 47 gives 10 - 47 = -37, which becomes 219.
      int mixedKey = encodedKey ^ key;
      int evenKey = (mixedKey & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixedKey & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys, so each char's mask depends on the
      // chars already decoded at the same parity.
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenKey);
          // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3, and then it is mixed with
          // the char just decoded.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned and cached, so later calls with the same index skip decoding and return the same
      // String instance.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
