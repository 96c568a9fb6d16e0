/*
 * Builds a license-state object from a Context and answers later queries about it. The constructor
 * takes a settings object, a start date, an active flag and a user limit from the Context, reading
 * each through a method or field that ReflectionBridge resolves from a numeric id and a seed, then
 * stores a FileCacheEntry that points to a file under the given directory. The accessors read
 * those fields back through the same bridge; those taking an int and two shorts first rebuild a
 * 64-bit key from them. createMatcher returns a predicate that sorts a candidate by its runtime
 * type and runs checks for that type, some ending in a thrown exception rather than a boolean.
 * Text such as the date pattern, file-name parts and messages is unpacked into a static table once
 * and decoded lazily, one slot at a time, by decryptString.
 */
package com.intellij.ide.license;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.license.LicenseApi;
import com.intellij.ide.licensing.Matcher;
import com.intellij.ide.remote2.AccessFailure;
import com.intellij.ide.remote2.ConfigNode;
import com.intellij.ide.remote2.DataSource;
import com.intellij.ide.remote2.DirectEntry;
import com.intellij.ide.remote2.DisabledException;
import com.intellij.ide.remote2.ExpiredException;
import com.intellij.ide.remote2.FileCacheEntry;
import com.intellij.ide.license.remote2.FlaggedEntry;
import com.intellij.ide.remote2.LicenseKey;
import com.intellij.ide.remote2.LicenseState;
import com.intellij.ide.remote2.ProductLicense;
import com.intellij.ide.remote2.TextSource;
import com.intellij.ide.remote2.ValidationException;
import com.intellij.licensing.records.LicenseRecord;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Apart from createLicense, which only builds a ConfigNode, and createRecord, which turns any
 * failure into null, each public method (for createMatcher, the predicate it returns) lets any
 * Throwable, checked or not, leave unchanged through sneakyThrow.
 */
public final class LicenseInfo implements LicenseApi {
  /**
   * Set once in the constructor from a static call that combines two values read from the Context;
   * it is the only ActionContext field, so reflective reads cast to ActionContext land here.
   */
  private final ActionContext settings;
  /**
   * The Context's date, or, when mode is zero and that date is null, the time at which the
   * constructor ran; it is the only Date field.
   */
  private final Date startDate;
  /**
   * Not final because some constructor paths skip its assignment; with a positive seed and nonzero
   * mode it keeps the int default 0.
   */
  private int userLimit;
  /**
   * Filled at the end of the constructor with a FileCacheEntry; it is the only LicenseState field.
   */
  private final LicenseState info;
  /**
   * The Context's date formatted with a table pattern under Locale.US, or the empty string when
   * the Context gave no date, even though startDate then holds the current time.
   */
  private final String formattedDate;
  /**
   * Stored exactly as the Context reported it, with no mode-dependent fallback.
   */
  private final boolean active;
  /**
   * Filled once by the static initializer with fourteen slots; only decryptString reads it.
   */
  private static final String[] encryptedStrings;
  /**
   * Decode cache parallel to encryptedStrings; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] decodedStrings;

  // unpacks the encrypted string table used by decryptString
  static {
    // Fourteen slots; the scan below stores one string per chunk, so more chunks than that would
    // make the store throw ArrayIndexOutOfBoundsException.
    String[] table = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk. After each chunk the next length is the char stored right after
    // it, and the increment of offset at the top of the outer loop steps past that length char to
    // the chunk's first char.
    char chunkLength = '\b';
    int offset = -1;
    outer: while (true) {
      // Per-source key: 29 for the first source and 4 for the second, which is set before each of
      // its chunks further down.
      int key = 29;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Minus one marks the first source, handled by the default branch of the switch below; zero
      // marks the second source.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkKey = key;
        int finished;
        // The finished flag alternates between the end check and the per-character transform. A
        // chunk longer than one char starts at the end check, which fails at index 0 and hands
        // over to the transform.
        if (charCount <= 1) {
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          if (finished != 0) {
            if (limit <= index) {
              // Once index reaches the chunk length every char has been transformed, so the chunk
              // becomes an interned string in the next free slot.
              String value = new String(buffer).intern();
              switch (currentStage) {
                // Second source: when it runs out, the filled table is published and a decode
                // cache of the same size is allocated, and the whole initializer ends.
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encryptedStrings = table;
                  decodedStrings = new String[14];
                  break outer;
                // First source: while more data remains, the next length is read and the outer
                // loop restarts with key 29; when the source runs out, the scan switches to the
                // second source with a first chunk length of 21 and offset reset to minus one.
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0015';
                  offset = -1;
                  break;
              }
              // Reached for every chunk of the second source, including its first: the key becomes
              // 4, offset steps past the length char (or from minus one to zero) and the next
              // chunk is cut.
              key = 4;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            finished = 0;
            continue;
          }
          int mask = chunkKey;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] current = target;
            int slot = position;
            int xorKey = mask;
            char original = target[position];
            int salt;
            // The salt depends on the position modulo 7. For example, position 9 gives 9 % 7 = 2
            // and salt 42, so with key 29 the char is XORed with 29 ^ 42 = 55.
            switch (index % 7) {
              case 0:
                salt = 27;
                break;
              case 1:
                salt = 89;
                break;
              case 2:
                salt = 42;
                break;
              case 3:
                salt = 59;
                break;
              case 4:
                salt = 25;
                break;
              case 5:
                salt = 16;
                break;
              default:
                salt = 33;
                break;
            }
            // XOR undoes itself, so applying the same key and salt to the result gives back the
            // stored char.
            current[slot] = (char) (original ^ (xorKey ^ salt));
            index++;
            // Both keys used here, 29 and 4, are nonzero, so each pass transforms exactly one char
            // and then returns to the end check.
            if (chunkKey != 0) {
              finished = 1;
              break;
            }
            mask = chunkKey;
            target = buffer;
            position = chunkKey;
          }
        }
      }
    }
  }

  /**
   * The steps run in a fixed order because the later ones read earlier results back from fields:
   * settings, startDate, formattedDate, active and userLimit are set first, then the name and the
   * FileCacheEntry read fields cast to ActionContext and Date, the types of settings and
   * startDate.
   */
  public LicenseInfo(@NotNull Context context, @Nullable String version, @NotNull long seed, @NotNull File directory) {
    try {
      // Each step gets its own key, the seed XORed with a fixed constant; the key is passed as the
      // last argument of that step's reflective call.
      long firstPartKey = seed ^ 0x31fa1e6c555fL;
      long secondPartKey = seed ^ 0x2c4441552b4aL;
      long settingsKey = seed ^ 0x43f5d10b7af2L;
      long dateKey = seed ^ 0x195c7fa9b9c5L;
      // Keys passed in three parts are split into the top 32 bits, bits 16 to 31 and bits 0 to 15.
      // For example, 0x0000_0001_0002_0003 gives high 1, mid 2 and low 3, which the accessors put
      // back together.
      int dateHigh = (int) (dateKey >>> 32);
      int dateMid = (int) (dateKey << 32 >>> 48);
      int dateLow = (int) (dateKey << 48 >>> 48);
      long activeKey = seed ^ 0x2d0eea6abaeaL;
      long limitKey = seed ^ 0x7312dd16aba9L;
      int limitHigh = (int) (limitKey >>> 32);
      int limitMid = (int) (limitKey << 32 >>> 48);
      int limitLow = (int) (limitKey << 48 >>> 48);
      long defaultLimitKey = seed ^ 0x87713a1eb11L;
      long nameKey = seed ^ 0xe1d19cc3061L;
      long stateKey = seed ^ 0x67294670cde7L;
      // Read once; a nonzero value takes the shorter branches in the date and limit steps below.
      int mode = LicenseGuard.state();
      // reportNull never returns normally: index 0 stands for the context and index 1 for the
      // directory, and both lead to an IllegalArgumentException.
      if (context == null) {
        reportNull(0);
      }
      if (directory == null) {
        reportNull(1);
      }
      // Each reflective call follows one pattern: build the argument array, resolve the method
      // from an id and the seed, invoke it, and unwrap InvocationTargetException so that the
      // exception raised inside the target propagates, not the wrapper.
      Object[] firstArgs = ReflectionBridge.args(firstPartKey);
      Method firstMethod = ReflectionBridge.method(-452153561061688022L, seed);
      Object firstPart;
      try {
        firstPart = firstMethod.invoke(context, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(secondPartKey);
      Method secondMethod = ReflectionBridge.method(-256173311164834103L, seed);
      Object secondPart;
      try {
        secondPart = secondMethod.invoke(context, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static call (null receiver) that combines the two values just read from the Context with
      // its own key; its result becomes settings.
      Object[] settingsArgs = ReflectionBridge.args(firstPart, secondPart, settingsKey);
      Method settingsMethod = ReflectionBridge.method(-391909605056047688L, seed);
      ActionContext resolvedSettings;
      try {
        resolvedSettings = (ActionContext) settingsMethod.invoke(null, settingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      settings = resolvedSettings;
      // The date key goes in as an int and two shorts, matching the split above.
      Object[] dateArgs = ReflectionBridge.args(dateHigh, (short) dateMid, (short) dateLow);
      Method dateMethod = ReflectionBridge.method(-256260103452214513L, seed);
      Date rawDate;
      try {
        rawDate = (Date) dateMethod.invoke(context, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date effectiveDate;
      dateBlock: {
        try {
          effectiveDate = rawDate;
          // With nonzero mode the raw date is kept as it is, possibly null; with mode zero a null
          // date is replaced by the current time.
          if (mode != 0) {
            break dateBlock;
          }
        } catch (Throwable e) {
          throw passThrough(e);
        }
        effectiveDate = effectiveDate != null ? rawDate : new Date();
      }
      String formatted;
      try {
        // startDate may hold the fallback time, but formatting uses rawDate, so a missing Context
        // date gives an empty formattedDate.
        this.startDate = effectiveDate;
        formatted = rawDate != null
            ? new SimpleDateFormat(decryptString(-809357250 - 22663, -809357250 - 26629, (int) seed), Locale.US)
            .format(rawDate) : "";
      } catch (Throwable e) {
        throw passThrough(e);
      }
      formattedDate = formatted;
      Object[] activeArgs = ReflectionBridge.args(activeKey);
      Method activeMethod = ReflectionBridge.method(-452527664887983131L, seed);
      boolean isActive;
      try {
        // The result is unboxed from the reflective Boolean and stored as it is.
        isActive = (Boolean) activeMethod.invoke(context, activeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      active = isActive;
      Object[] limitArgs = ReflectionBridge.args(limitHigh, (short) limitMid, (short) limitLow);
      Method limitMethod = ReflectionBridge.method(-252625633834994599L, seed);
      int limit;
      try {
        limit = (Integer) limitMethod.invoke(context, limitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Traced cases: a positive seed with nonzero mode skips the assignment, so userLimit stays
      // 0. A positive seed with mode zero stores a nonzero reported limit, and for a reported 0 it
      // tries the default. A seed of zero or below tests mode instead: nonzero mode stores the
      // reported limit, and zero mode tries the default.
      limitBlock: {
        fallback: {
          try {
            int current = mode;
            if (seed > 0L) {
              if (current != 0) {
                break limitBlock;
              }
              current = limit;
            }
            if (current != 0) {
              break fallback;
            }
          } catch (Throwable e) {
            throw passThrough(e);
          }
          // The default comes from a static call given this instance's Date field and its own key.
          // Any failure here is swallowed, so the reported limit, possibly 0, is kept.
          try {
            Object[] defaultArgs = ReflectionBridge.args(ReflectionBridge.field(-252720752679985786L, seed).get(this), defaultLimitKey);
            Method defaultMethod = ReflectionBridge.method(-456520835152800749L, seed);
            try {
              limit = (Integer) defaultMethod.invoke(null, defaultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {
            // keeps the reported limit when no default can be computed
          }
        }
        // Reached on every path except a positive seed with nonzero mode.
        this.userLimit = limit;
      }
      // Reads the ActionContext field (the same id is cast to ActionContext below) and asks it for
      // the name used in the file name.
      Object settingsObject = ReflectionBridge.field(-256288282039108142L, seed).get(this);
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameMethod = ReflectionBridge.method(-443276764139504650L, seed);
      String name;
      try {
        name = (String) nameMethod.invoke(settingsObject, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The file sits directly in directory. Its name is a table prefix, then the name, then a
      // table suffix, and the absolute form is used.
      String absolutePath = new File(directory,
          decryptString(-809357250 - 22664, 809357250 + (char) -25106, (int) seed) + name
          + decryptString(-809357250 - 22665, -809357250 + -(char) -25457, (int) seed)).getAbsolutePath();
      // The state object receives the state key, settings, the start date twice, the version
      // (nullable per its annotation) and the same path twice.
      info = new FileCacheEntry(stateKey, (ActionContext) ReflectionBridge.field(-256288282039108142L, seed).get(this), (Date) ReflectionBridge.field(-252720752679985786L, seed).get(this),
          (Date) ReflectionBridge.field(-252720752679985786L, seed).get(this), version, absolutePath, absolutePath);
    } catch (Throwable thrown) {
      // Any Throwable from the steps above, checked or not, leaves the constructor unchanged.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the 64-bit key from its parts, so high 1, mid 2 and low 3 give 0x1_0002_0003, and
   * reads a boolean field through it. Shifting mid and low left by 48 and back keeps only their
   * low 16 bits, which drops the sign extension of a negative short: mid -1 becomes 0xFFFF0000.
   */
  @Override
  public boolean isEnabled(int high, short mid, short low) {
    try {
      return ReflectionBridge.field(-5719968878036654601L, (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48)
          .getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a ProductLicense from the id, a name read from the ActionContext field, the Date field
   * twice and a key derived from the given one. Any failure, including a failed field or method
   * lookup, returns null instead of throwing.
   */
  @Override
  public LicenseRecord createRecord(String id, long key) {
    // Both derived keys are fixed XORs of the caller's key, so the same key always yields the same
    // pair.
    long nameKey = key ^ 0x76f6d0f30388L;
    long recordKey = key ^ 0x5baea862ec38L;
    try {
      Object settingsObject = ReflectionBridge.field(-3488033781287645637L, key).get(this);
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameMethod = ReflectionBridge.method(-3877508249591183329L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(settingsObject, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new ProductLicense(id, name, (Date) ReflectionBridge.field(-3488214676345655697L, key).get(this),
          (Date) ReflectionBridge.field(-3488214676345655697L, key).get(this), recordKey);
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * No reflection here: every argument passes through as given except key, which is XORed with a
   * constant, so key 0 becomes 0x318e1726f305.
   */
  @Override
  public ConfigNode createLicense(String id, long timestamp, String name, String type, int count, String edition, long key, String details, String comment) {
    return new ConfigNode(id, timestamp, name, key ^ 0x318e1726f305L, type, count, edition, details, comment);
  }

  /**
   * The predicate tests types in the order FlaggedEntry, DirectEntry, ConfigNode, so a candidate
   * that is both a FlaggedEntry and one of the others takes only the FlaggedEntry path. With mode
   * zero any other type yields false.
   */
  @Override
  public Matcher createMatcher() {
    return candidate -> {
      try {
        // A fixed seed, so every predicate from every instance derives the same keys.
        long seed = 74124890886703L;
        long flagKey = seed ^ 0x777cc2d36d16L;
        long checkerKey = seed ^ 0x573d053002e3L;
        long nameKey = seed ^ 0x12ce5dc79a18L;
        long checkKey = seed ^ 0x56c1c634389eL;
        int checkHigh = (int) (checkKey >>> 32);
        int checkMid = (int) (checkKey << 32 >>> 48);
        int checkLow = (int) (checkKey << 48 >>> 48);
        long dateKey = seed ^ 0x4964cdfff703L;
        int dateHigh = (int) (dateKey >>> 32);
        int dateMid = (int) (dateKey << 32 >>> 48);
        int dateLow = (int) (dateKey << 48 >>> 48);
        long expiredKey = seed ^ 0x6622cd952230L;
        int expiredHigh = (int) (expiredKey >>> 32);
        int expiredMid = (int) (expiredKey << 32 >>> 48);
        int expiredLow = (int) (expiredKey << 48 >>> 48);
        long enabledKey = seed ^ 0x3aa499c2db5eL;
        int enabledHigh = (int) (enabledKey >>> 32);
        int enabledMid = (int) (enabledKey << 32 >>> 48);
        int enabledLow = (int) (enabledKey << 48 >>> 48);
        long codeKey = seed ^ 0x4bd0027f394cL;
        long valueKey = seed ^ 0x4ae2c29ae272L;
        long settingsKey = seed ^ 0x6a43a926b6c7L;
        long digestKey = seed ^ 0x38c0b1a7360L;
        // With nonzero mode the predicate returns only whether the candidate is a FlaggedEntry and
        // runs none of the checks below.
        int mode = LicenseGuard.state();
        boolean matches;
        typeCheck: {
          notFlagged: {
            AccessFailure failure;
            AccessFailure rejected;
            flagFailed: {
              AccessFailure pending;
              flagRethrown: {
                try {
                  if (false) {
                    throw (AccessFailure) null;
                  }
                  matches = candidate instanceof FlaggedEntry;
                  if (mode != 0) {
                    break typeCheck;
                  }
                  if (!matches) {
                    break notFlagged;
                  }
                } catch (AccessFailure error) {
                  try {
                    throw passThrough(error);
                  } catch (AccessFailure again) {
                    pending = again;
                    break flagRethrown;
                  }
                }
                try {
                  boolean flagged;
                  try {
                    // FlaggedEntry path: the flag is read from the candidate. False returns true;
                    // true reaches the DisabledException below, which is rethrown.
                    Object[] flagArgs = ReflectionBridge.args(flagKey);
                    Method flagMethod = ReflectionBridge.method(6028179428329685419L, seed);
                    try {
                      flagged = (Boolean) flagMethod.invoke(candidate, flagArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (mode != 0) {
                      return flagged;
                    }
                  } catch (AccessFailure error) {
                    pending = error;
                    break flagRethrown;
                  }
                  if (!flagged) {
                    flagged = true;
                    return flagged;
                  }
                } catch (AccessFailure error) {
                  failure = error;
                  break flagFailed;
                }
                try {
                  throw new DisabledException();
                } catch (AccessFailure error) {
                  rejected = error;
                  throw passThrough(rejected);
                }
              }
              try {
                throw passThrough(pending);
              } catch (AccessFailure error) {
                failure = error;
              }
            }
            try {
              throw passThrough(failure);
            } catch (AccessFailure error) {
              rejected = error;
            }
            throw passThrough(rejected);
          }
          // Not a FlaggedEntry, so the next test is for DirectEntry.
          matches = candidate instanceof DirectEntry;
        }
        directBlock: {
          notDirect: {
            try {
              if (false) {
                throw (AccessFailure) null;
              }
              if (mode != 0) {
                break directBlock;
              }
              if (!matches) {
                break notDirect;
              }
            } catch (AccessFailure error) {
              throw passThrough(error);
            }
            // DirectEntry path: a checker taken from the entry must accept a TextSource built from
            // a name read through a field of this instance; otherwise a ValidationException with a
            // table message is thrown.
            DirectEntry entry = (DirectEntry) candidate;
            Boolean expected = Boolean.TRUE;
            Object[] checkerArgs = ReflectionBridge.args(checkerKey);
            Method checkerMethod = ReflectionBridge.method(6000674443996718721L, seed);
            Object checker;
            try {
              checker = checkerMethod.invoke(entry, checkerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object settingsObject = ReflectionBridge.field(6199319206505027499L, seed).get(this);
            Object[] nameArgs = ReflectionBridge.args(nameKey);
            Method nameMethod = ReflectionBridge.method(6025876718530335119L, seed);
            String name;
            try {
              name = (String) nameMethod.invoke(settingsObject, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The checker is called with the check key split into its int and two short parts,
            // plus this source.
            TextSource source = new TextSource(name);
            boolean accepted;
            acceptedBlock: {
              sourceAccepted: {
                AccessFailure failure;
                try {
                  Object[] checkArgs = ReflectionBridge.args(checkHigh, (short) checkMid, (short) checkLow, source);
                  Method checkMethod = ReflectionBridge.method(6000331909843438719L, seed);
                  Object result;
                  try {
                    result = checkMethod.invoke(checker, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Only a Boolean.TRUE result counts as accepted; false, null or any other value
                  // does not.
                  accepted = expected.equals(result);
                  if (mode != 0) {
                    break acceptedBlock;
                  }
                  if (accepted) {
                    break sourceAccepted;
                  }
                } catch (AccessFailure error) {
                  try {
                    throw passThrough(error);
                  } catch (AccessFailure again) {
                    failure = again;
                    throw passThrough(failure);
                  }
                }
                try {
                  throw new ValidationException(decryptString(-1949666250 - -2455, 1949666250 + 22376, (int) seed));
                } catch (AccessFailure error) {
                  failure = error;
                }
                throw passThrough(failure);
              }
              // Once accepted, the flag is read again from the candidate, and false returns true.
              Object[] flagArgs = ReflectionBridge.args(flagKey);
              Method flagMethod = ReflectionBridge.method(6028179428329685419L, seed);
              try {
                accepted = (Boolean) flagMethod.invoke(candidate, flagArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            try {
              if (false) {
                throw (AccessFailure) null;
              }
              if (mode != 0) {
                return accepted;
              }
              if (!accepted) {
                accepted = true;
                return accepted;
              }
            } catch (AccessFailure error) {
              throw passThrough(error);
            }
            // If the flag is true, a checker is taken from the entry again and asked about a fresh
            // DataSource. A TRUE result throws DisabledException; anything else reads a date from
            // the candidate and throws ExpiredException with it, so this path never returns
            // normally.
            Boolean expectedData = Boolean.TRUE;
            Object[] dataCheckerArgs = ReflectionBridge.args(checkerKey);
            Method dataCheckerMethod = ReflectionBridge.method(6000674443996718721L, seed);
            Object dataChecker;
            try {
              dataChecker = dataCheckerMethod.invoke(entry, dataCheckerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            DataSource dataSource = new DataSource();
            try {
              Object[] dataArgs = ReflectionBridge.args(checkHigh, (short) checkMid, (short) checkLow, dataSource);
              Method dataMethod = ReflectionBridge.method(6000331909843438719L, seed);
              Object dataResult;
              try {
                dataResult = dataMethod.invoke(dataChecker, dataArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (expectedData.equals(dataResult)) {
                throw new DisabledException();
              }
            } catch (AccessFailure error) {
              throw passThrough(error);
            }
            Object[] dateArgs = ReflectionBridge.args(dateHigh, (short) dateMid, (short) dateLow);
            Method dateMethod = ReflectionBridge.method(6000250510822306275L, seed);
            Date expiry;
            try {
              expiry = (Date) dateMethod.invoke(candidate, dateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The expired key goes in as its int part and two shorts, with the date placed between
            // them in the order the constructor takes.
            throw new ExpiredException(expiredHigh, expiry, (short) expiredMid, (short) expiredLow);
          }
          // Neither a FlaggedEntry nor a DirectEntry, so the last test is for ConfigNode; any
          // other type returns false below.
          matches = candidate instanceof ConfigNode;
        }
        try {
          if (false) {
            throw (AccessFailure) null;
          }
          if (mode != 0) {
            return matches;
          }
          if (!matches) {
            matches = false;
            return matches;
          }
        } catch (AccessFailure error) {
          throw passThrough(error);
        }
        // The instanceof test above guards this cast, so it cannot fail here.
        ConfigNode node = (ConfigNode) candidate;
        try {
          // ConfigNode path: a false result from the node's enabled check returns false.
          Object[] enabledArgs = ReflectionBridge.args(enabledHigh, (short) enabledMid, (short) enabledLow);
          Method enabledMethod = ReflectionBridge.method(6049968083929202489L, seed);
          try {
            matches = (Boolean) enabledMethod.invoke(node, enabledArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (mode != 0) {
            return matches;
          }
          if (!matches) {
            matches = false;
            return matches;
          }
        } catch (AccessFailure error) {
          throw passThrough(error);
        }
        // The node's code string is wrapped in a LicenseKey, and its derived value is compared
        // with a digest computed below.
        Object[] codeArgs = ReflectionBridge.args(codeKey);
        Method codeMethod = ReflectionBridge.method(5773246218399195416L, seed);
        String code;
        try {
          code = (String) codeMethod.invoke(node, codeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicenseKey licenseKey = new LicenseKey(code);
        Object[] valueArgs = ReflectionBridge.args(valueKey);
        Method valueMethod = ReflectionBridge.method(5908587919489909212L, seed);
        String value;
        try {
          value = (String) valueMethod.invoke(licenseKey, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        AccessFailure failure;
        mismatch: {
          String actual;
          try {
            if (false) {
              throw (AccessFailure) null;
            }
            // With mode zero, a null value skips the comparison and ends in the
            // ValidationException below.
            actual = value;
            if (mode == 0) {
              if (actual == null) {
                break mismatch;
              }
              actual = value;
            }
          } catch (AccessFailure error) {
            throw passThrough(error);
          }
          try {
            // The expected digest comes from a settings object obtained through a method of this
            // instance; its name is passed, with its own key, to a static digest call.
            Object[] currentSettingsArgs = ReflectionBridge.args(settingsKey);
            Method currentSettingsMethod = ReflectionBridge.method(6199223289132210376L, seed);
            Object currentSettings;
            try {
              currentSettings = currentSettingsMethod.invoke(this, currentSettingsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] productArgs = ReflectionBridge.args(nameKey);
            Method productMethod = ReflectionBridge.method(6025876718530335119L, seed);
            Object product;
            try {
              product = productMethod.invoke(currentSettings, productArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] digestArgs = ReflectionBridge.args(product, digestKey);
            Method digestMethod = ReflectionBridge.method(5792373322296635279L, seed);
            String expectedValue;
            try {
              expectedValue = (String) digestMethod.invoke(null, digestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Equal digests return false. Unequal ones leave the block and reach the
            // ValidationException below.
            matches = actual.equals(expectedValue);
            if (mode != 0) {
              return matches;
            }
            if (matches) {
              matches = false;
              return matches;
            }
          } catch (AccessFailure error) {
            try {
              throw passThrough(error);
            } catch (AccessFailure again) {
              failure = again;
              throw passThrough(failure);
            }
          }
        }
        // Reached when the value is null or the digests differ; the message comes from the string
        // table.
        try {
          throw new ValidationException(decryptString(-1949666250 - -2452, -1949666250 - 12563, (int) seed));
        } catch (AccessFailure error) {
          failure = error;
        }
        throw passThrough(failure);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  /**
   * Reads the LicenseState field chosen by key, the one the constructor fills with a
   * FileCacheEntry.
   */
  @Override
  public LicenseState getInfo(long key) {
    try {
      return (LicenseState) ReflectionBridge.field(5072784922874330801L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the key the same way as isEnabled and reads an int field with it; userLimit is the
   * only int field.
   */
  @Override
  public int getUserLimit(int high, short mid, short low) {
    try {
      return ReflectionBridge.field(7451871951410681963L, (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48)
          .getInt(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the ActionContext field chosen by key. For a positive key a null value first triggers
   * a static reflective call with the argument 2; for a key of zero or below the value is returned
   * without the check.
   */
  @Override
  @NotNull
  public ActionContext getSettings(long key) {
    try {
      try {
        ActionContext value = (ActionContext) ReflectionBridge.field(-2247562593401331348L, key).get(this);
        // Mode plays no part here; only the key's sign decides whether the null check runs.
        if (key > 0L && value == null) {
          Object[] args = ReflectionBridge.args(2);
          Method method = ReflectionBridge.method(-2251591754325609411L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the key the same way as isEnabled and reads the Date field. A null date triggers a
   * static reflective call with the argument 3 before returning, whatever the key's sign.
   */
  @Override
  @NotNull
  public Date getStartDate(int high, short mid, short low) {
    try {
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      try {
        Date date = (Date) ReflectionBridge.field(-8000252927457185535L, key).get(this);
        if (date == null) {
          Object[] args = ReflectionBridge.args(3);
          Method method = ReflectionBridge.method(-8000213576833481724L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return date;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // builds and throws the exception for a null @NotNull argument or return value
  private static void reportNull(int index) {
    try {
      // Indices 0 and 1 are the constructor's context and directory. Indices 2 and 3 are formatted
      // with two arguments and reported as IllegalStateException; every other index gets three
      // arguments and IllegalArgumentException.
      long seed = 32379359338923L;
      int mode = LicenseGuard.state();
      String pattern;
      // The format pattern depends only on index: one table entry for 2 and 3, another for every
      // other index.
      patternBlock: {
        try {
          switch (index) {
            case 2:
            case 3:
              break;
            default:
              pattern = decryptString(-399108150 - 2427, -399108150 - -14518, (int) seed);
              break patternBlock;
          }
        } catch (IllegalArgumentException failure) {
          throw passThrough(failure);
        }
        pattern = decryptString(-399108150 - 2430, 399108150 + 2020, (int) seed);
      }
      int argCount;
      // With mode zero the array holds 2 arguments for index 2 or 3 and 3 otherwise; with nonzero
      // mode its size is index itself.
      countBlock: {
        IllegalArgumentException failure;
        try {
          argCount = index;
          if (mode != 0) {
            break countBlock;
          }
          switch (argCount) {
            case 2:
            case 3:
              argCount = 2;
              break countBlock;
            default:
              break;
          }
        } catch (IllegalArgumentException inner) {
          try {
            throw passThrough(inner);
          } catch (IllegalArgumentException nested) {
            failure = nested;
            throw passThrough(failure);
          }
        }
        try {
          argCount = 3;
          break countBlock;
        } catch (IllegalArgumentException inner) {
          failure = inner;
        }
        throw passThrough(failure);
      }
      Object[] args;
      // With mode zero, args[0] is one table entry for index 1, another for 2 and 3, and a third
      // for every other index, such as 0.
      argsBlock: {
        IllegalArgumentException failure;
        returnValue: {
          IllegalArgumentException inner;
          innerFailed: {
            secondParameter: {
              IllegalArgumentException nested;
              nestedFailed: {
                try {
                  args = new Object[argCount];
                  if (mode != 0) {
                    break argsBlock;
                  }
                  switch (index) {
                    case 1:
                      break secondParameter;
                    case 2:
                    case 3:
                      break returnValue;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalArgumentException again) {
                    nested = again;
                    break nestedFailed;
                  }
                }
                try {
                  try {
                    args[0] = decryptString(-399108150 - 2429, 399108150 - 5292, (int) seed);
                    if (mode != 0) {
                      break secondParameter;
                    }
                    break argsBlock;
                  } catch (IllegalArgumentException caught) {
                    nested = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  inner = caught;
                  break innerFailed;
                }
              }
              try {
                throw passThrough(nested);
              } catch (IllegalArgumentException caught) {
                inner = caught;
                break innerFailed;
              }
            }
            try {
              try {
                args[0] = decryptString(-399108150 - 2440, 399108150 - 8460, (int) seed);
                if (mode != 0) {
                  break returnValue;
                }
                break argsBlock;
              } catch (IllegalArgumentException nested) {
                inner = nested;
              }
            } catch (IllegalArgumentException nested) {
              failure = nested;
              throw passThrough(failure);
            }
          }
          try {
            throw passThrough(inner);
          } catch (IllegalArgumentException nested) {
            failure = nested;
            throw passThrough(failure);
          }
        }
        try {
          args[0] = decryptString(-399108150 - 2439, -399108150 - -23733, (int) seed);
          break argsBlock;
        } catch (IllegalArgumentException inner) {
          failure = inner;
        }
        throw passThrough(failure);
      }
      // With mode zero, args[1] uses separate table entries for index 2, for index 3 and for all
      // other indices.
      methodBlock: {
        IllegalArgumentException failure;
        stateMethod: {
          IllegalArgumentException inner;
          innerFailed: {
            try {
              switch (index) {
                case 2:
                  break;
                case 3:
                  break stateMethod;
                default:
                  args[1] = decryptString(-399108150 - 2442, 399108150 - 9654, (int) seed);
                  if (mode != 0) {
                    break;
                  }
                  break methodBlock;
              }
            } catch (IllegalArgumentException nested) {
              try {
                throw passThrough(nested);
              } catch (IllegalArgumentException caught) {
                inner = caught;
                break innerFailed;
              }
            }
            try {
              try {
                args[1] = decryptString(-399108150 - 2441, 399108150 - 10722, (int) seed);
                if (mode != 0) {
                  break stateMethod;
                }
                break methodBlock;
              } catch (IllegalArgumentException nested) {
                inner = nested;
              }
            } catch (IllegalArgumentException nested) {
              failure = nested;
              throw passThrough(failure);
            }
          }
          try {
            throw passThrough(inner);
          } catch (IllegalArgumentException nested) {
            failure = nested;
            throw passThrough(failure);
          }
        }
        try {
          args[1] = decryptString(-399108150 - 2436, -399108150 - -18374, (int) seed);
          break methodBlock;
        } catch (IllegalArgumentException inner) {
          failure = inner;
        }
        throw passThrough(failure);
      }
      // Only the three-argument cases fill args[2]; for 2 and 3 the array has no third slot.
      try {
        switch (index) {
          case 2:
          case 3:
            break;
          default:
            args[2] = decryptString(-399108150 - 2435, -399108150 - -5396, (int) seed);
            break;
        }
      } catch (IllegalArgumentException failure) {
        try {
          throw passThrough(failure);
        } catch (IllegalArgumentException inner) {
          throw passThrough(inner);
        }
      }
      RuntimeException failure;
      exceptionBlock: {
        String message;
        try {
          // Worked case: index 1 with mode zero builds three arguments and throws
          // IllegalArgumentException with the formatted text, while index 3 builds two and throws
          // IllegalStateException.
          message = String.format(pattern, args);
          switch (index) {
            case 2:
            case 3:
              break;
            default:
              failure = new IllegalArgumentException(message);
              break exceptionBlock;
          }
        } catch (IllegalArgumentException inner) {
          throw passThrough(inner);
        }
        failure = new IllegalStateException(message);
      }
      // Every path ends in a throw, so this method never returns normally; the outer catch passes
      // the exception on through sneakyThrow.
      throw failure;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the same exception object, so throw passThrough(e) rethrows e unchanged, with its
   * original stack trace.
   */
  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // decodes and caches one entry of the string table
  private static String decryptString(int index, int seed, int key) {
    // The slot is index ^ key ^ 0x2fe1 cut to 16 bits: index ^ key = 0x2fe4 gives 0x2fe4 ^ 0x2fe1
    // = 5. The slot must fall within the fourteen-entry table, or the lookup throws
    // ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0x2fe1) & 0xffff;
    // Each slot is decoded once; later calls return the cached string whatever seed and key they
    // pass, so a slot must always be requested with the same values.
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first stored char picks a base from this 256-way switch; the first
      // char is then decoded along with the rest.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 88;
          break;
        case 1:
          shift = 34;
          break;
        case 2:
          shift = 125;
          break;
        case 3:
          shift = 93;
          break;
        case 4:
          shift = 194;
          break;
        case 5:
          shift = 54;
          break;
        case 6:
          shift = 50;
          break;
        case 7:
          shift = 164;
          break;
        case 8:
          shift = 96;
          break;
        case 9:
          shift = 222;
          break;
        case 10:
          shift = 193;
          break;
        case 11:
          shift = 87;
          break;
        case 12:
          shift = 15;
          break;
        case 13:
          shift = 86;
          break;
        case 14:
          shift = 0;
          break;
        case 15:
          shift = 181;
          break;
        case 16:
          shift = 237;
          break;
        case 17:
          shift = 129;
          break;
        case 18:
          shift = 109;
          break;
        case 19:
          shift = 112;
          break;
        case 20:
          shift = 180;
          break;
        case 21:
          shift = 114;
          break;
        case 22:
          shift = 155;
          break;
        case 23:
          shift = 35;
          break;
        case 24:
          shift = 73;
          break;
        case 25:
          shift = 65;
          break;
        case 26:
          shift = 175;
          break;
        case 27:
          shift = 205;
          break;
        case 28:
          shift = 26;
          break;
        case 29:
          shift = 219;
          break;
        case 30:
          shift = 153;
          break;
        case 31:
          shift = 202;
          break;
        case 32:
          shift = 8;
          break;
        case 33:
          shift = 115;
          break;
        case 34:
          shift = 44;
          break;
        case 35:
          shift = 252;
          break;
        case 36:
          shift = 188;
          break;
        case 37:
          shift = 178;
          break;
        case 38:
          shift = 182;
          break;
        case 39:
          shift = 144;
          break;
        case 40:
          shift = 61;
          break;
        case 41:
          shift = 199;
          break;
        case 42:
          shift = 122;
          break;
        case 43:
          shift = 249;
          break;
        case 44:
          shift = 51;
          break;
        case 45:
          shift = 108;
          break;
        case 46:
          shift = 250;
          break;
        case 47:
          shift = 89;
          break;
        case 48:
          shift = 251;
          break;
        case 49:
          shift = 20;
          break;
        case 50:
          shift = 218;
          break;
        case 51:
          shift = 171;
          break;
        case 52:
          shift = 226;
          break;
        case 53:
          shift = 1;
          break;
        case 54:
          shift = 185;
          break;
        case 55:
          shift = 165;
          break;
        case 56:
          shift = 142;
          break;
        case 57:
          shift = 132;
          break;
        case 58:
          shift = 24;
          break;
        case 59:
          shift = 240;
          break;
        case 60:
          shift = 163;
          break;
        case 61:
          shift = 143;
          break;
        case 62:
          shift = 12;
          break;
        case 63:
          shift = 98;
          break;
        case 64:
          shift = 172;
          break;
        case 65:
          shift = 206;
          break;
        case 66:
          shift = 196;
          break;
        case 67:
          shift = 30;
          break;
        case 68:
          shift = 238;
          break;
        case 69:
          shift = 9;
          break;
        case 70:
          shift = 147;
          break;
        case 71:
          shift = 186;
          break;
        case 72:
          shift = 170;
          break;
        case 73:
          shift = 17;
          break;
        case 74:
          shift = 128;
          break;
        case 75:
          shift = 162;
          break;
        case 76:
          shift = 101;
          break;
        case 77:
          shift = 195;
          break;
        case 78:
          shift = 33;
          break;
        case 79:
          shift = 149;
          break;
        case 80:
          shift = 62;
          break;
        case 81:
          shift = 241;
          break;
        case 82:
          shift = 254;
          break;
        case 83:
          shift = 72;
          break;
        case 84:
          shift = 228;
          break;
        case 85:
          shift = 154;
          break;
        case 86:
          shift = 156;
          break;
        case 87:
          shift = 49;
          break;
        case 88:
          shift = 58;
          break;
        case 89:
          shift = 70;
          break;
        case 90:
          shift = 167;
          break;
        case 91:
          shift = 52;
          break;
        case 92:
          shift = 119;
          break;
        case 93:
          shift = 60;
          break;
        case 94:
          shift = 151;
          break;
        case 95:
          shift = 230;
          break;
        case 96:
          shift = 243;
          break;
        case 97:
          shift = 247;
          break;
        case 98:
          shift = 118;
          break;
        case 99:
          shift = 79;
          break;
        case 100:
          shift = 220;
          break;
        case 101:
          shift = 146;
          break;
        case 102:
          shift = 190;
          break;
        case 103:
          shift = 255;
          break;
        case 104:
          shift = 40;
          break;
        case 105:
          shift = 123;
          break;
        case 106:
          shift = 160;
          break;
        case 107:
          shift = 10;
          break;
        case 108:
          shift = 168;
          break;
        case 109:
          shift = 82;
          break;
        case 110:
          shift = 63;
          break;
        case 111:
          shift = 198;
          break;
        case 112:
          shift = 110;
          break;
        case 113:
          shift = 229;
          break;
        case 114:
          shift = 53;
          break;
        case 115:
          shift = 102;
          break;
        case 116:
          shift = 204;
          break;
        case 117:
          shift = 148;
          break;
        case 118:
          shift = 227;
          break;
        case 119:
          shift = 203;
          break;
        case 120:
          shift = 245;
          break;
        case 121:
          shift = 173;
          break;
        case 122:
          shift = 48;
          break;
        case 123:
          shift = 248;
          break;
        case 124:
          shift = 131;
          break;
        case 125:
          shift = 239;
          break;
        case 126:
          shift = 236;
          break;
        case 127:
          shift = 18;
          break;
        case 128:
          shift = 124;
          break;
        case 129:
          shift = 174;
          break;
        case 130:
          shift = 97;
          break;
        case 131:
          shift = 113;
          break;
        case 132:
          shift = 133;
          break;
        case 133:
          shift = 5;
          break;
        case 134:
          shift = 41;
          break;
        case 135:
          shift = 19;
          break;
        case 136:
          shift = 121;
          break;
        case 137:
          shift = 192;
          break;
        case 138:
          shift = 130;
          break;
        case 139:
          shift = 210;
          break;
        case 140:
          shift = 3;
          break;
        case 141:
          shift = 111;
          break;
        case 142:
          shift = 28;
          break;
        case 143:
          shift = 150;
          break;
        case 144:
          shift = 223;
          break;
        case 145:
          shift = 67;
          break;
        case 146:
          shift = 84;
          break;
        case 147:
          shift = 68;
          break;
        case 148:
          shift = 139;
          break;
        case 149:
          shift = 100;
          break;
        case 150:
          shift = 233;
          break;
        case 151:
          shift = 25;
          break;
        case 152:
          shift = 177;
          break;
        case 153:
          shift = 55;
          break;
        case 154:
          shift = 117;
          break;
        case 155:
          shift = 140;
          break;
        case 156:
          shift = 39;
          break;
        case 157:
          shift = 216;
          break;
        case 158:
          shift = 159;
          break;
        case 159:
          shift = 46;
          break;
        case 160:
          shift = 2;
          break;
        case 161:
          shift = 231;
          break;
        case 162:
          shift = 103;
          break;
        case 163:
          shift = 244;
          break;
        case 164:
          shift = 217;
          break;
        case 165:
          shift = 183;
          break;
        case 166:
          shift = 77;
          break;
        case 167:
          shift = 105;
          break;
        case 168:
          shift = 212;
          break;
        case 169:
          shift = 59;
          break;
        case 170:
          shift = 99;
          break;
        case 171:
          shift = 225;
          break;
        case 172:
          shift = 27;
          break;
        case 173:
          shift = 106;
          break;
        case 174:
          shift = 21;
          break;
        case 175:
          shift = 13;
          break;
        case 176:
          shift = 104;
          break;
        case 177:
          shift = 234;
          break;
        case 178:
          shift = 91;
          break;
        case 179:
          shift = 38;
          break;
        case 180:
          shift = 191;
          break;
        case 181:
          shift = 92;
          break;
        case 182:
          shift = 31;
          break;
        case 183:
          shift = 83;
          break;
        case 184:
          shift = 120;
          break;
        case 185:
          shift = 134;
          break;
        case 186:
          shift = 56;
          break;
        case 187:
          shift = 209;
          break;
        case 188:
          shift = 152;
          break;
        case 189:
          shift = 47;
          break;
        case 190:
          shift = 179;
          break;
        case 191:
          shift = 169;
          break;
        case 192:
          shift = 208;
          break;
        case 193:
          shift = 253;
          break;
        case 194:
          shift = 242;
          break;
        case 195:
          shift = 145;
          break;
        case 196:
          shift = 22;
          break;
        case 197:
          shift = 14;
          break;
        case 198:
          shift = 85;
          break;
        case 199:
          shift = 29;
          break;
        case 200:
          shift = 75;
          break;
        case 201:
          shift = 107;
          break;
        case 202:
          shift = 157;
          break;
        case 203:
          shift = 71;
          break;
        case 204:
          shift = 11;
          break;
        case 205:
          shift = 37;
          break;
        case 206:
          shift = 127;
          break;
        case 207:
          shift = 161;
          break;
        case 208:
          shift = 90;
          break;
        case 209:
          shift = 95;
          break;
        case 210:
          shift = 135;
          break;
        case 211:
          shift = 81;
          break;
        case 212:
          shift = 80;
          break;
        case 213:
          shift = 45;
          break;
        case 214:
          shift = 64;
          break;
        case 215:
          shift = 221;
          break;
        case 216:
          shift = 7;
          break;
        case 217:
          shift = 207;
          break;
        case 218:
          shift = 42;
          break;
        case 219:
          shift = 189;
          break;
        case 220:
          shift = 43;
          break;
        case 221:
          shift = 176;
          break;
        case 222:
          shift = 184;
          break;
        case 223:
          shift = 214;
          break;
        case 224:
          shift = 66;
          break;
        case 225:
          shift = 76;
          break;
        case 226:
          shift = 224;
          break;
        case 227:
          shift = 166;
          break;
        case 228:
          shift = 6;
          break;
        case 229:
          shift = 74;
          break;
        case 230:
          shift = 32;
          break;
        case 231:
          shift = 187;
          break;
        case 232:
          shift = 94;
          break;
        case 233:
          shift = 213;
          break;
        case 234:
          shift = 137;
          break;
        case 235:
          shift = 116;
          break;
        case 236:
          shift = 36;
          break;
        case 237:
          shift = 200;
          break;
        case 238:
          shift = 78;
          break;
        case 239:
          shift = 215;
          break;
        case 240:
          shift = 141;
          break;
        case 241:
          shift = 211;
          break;
        case 242:
          shift = 4;
          break;
        case 243:
          shift = 16;
          break;
        case 244:
          shift = 232;
          break;
        case 245:
          shift = 197;
          break;
        case 246:
          shift = 201;
          break;
        case 247:
          shift = 69;
          break;
        case 248:
          shift = 138;
          break;
        case 249:
          shift = 57;
          break;
        case 250:
          shift = 136;
          break;
        case 251:
          shift = 158;
          break;
        case 252:
          shift = 126;
          break;
        case 253:
          shift = 246;
          break;
        case 254:
          shift = 235;
          break;
        default:
          shift = 23;
          break;
      }
      int base = shift;
      int mixed;
      // Even positions start from the low byte of seed ^ key minus the base, wrapped into 0 to
      // 255: a low byte of 16 with base 88 gives 16 - 88 = -72, then -72 + 256 = 184.
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Odd positions start from bits 8 to 15 of seed ^ key, adjusted the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own rolling key, so the two halves of the string
      // decode independently of each other.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // After each char, the key for that parity becomes its 8-bit right rotation by 3 XORed
          // with the decoded char; key 1, for example, rotates to 0x20. Each char therefore
          // depends on every earlier char of the same parity, and the loop must run in order.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned, so equal decoded strings share one instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    // Returns the cached entry, either just decoded or from an earlier call.
    return decodedStrings[slot];
  }

  /**
   * The cast to T is erased at run time, so the given Throwable, checked or not, is thrown as it
   * is. The RuntimeException return type only lets callers write throw sneakyThrow(e); no value is
   * ever returned.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
