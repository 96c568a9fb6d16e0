/*
 * Implements the V interface with methods that show modal IntelliJ dialogs, open links in the
 * browser, and return texts or lists assembled from several lookups. Nearly every step gets a
 * java.lang.reflect.Method from a.d with a numeric key and its arguments from a.a, then invokes
 * it. It unwraps InvocationTargetException so the invoked code's own exception propagates, and
 * passes any Throwable through sneakyThrow. Literal texts come from decodeString, which fills
 * decodedStrings on demand from the table the static initializer builds into encryptedStrings, so
 * class initialization must complete before any method uses it. Most dialogs run through
 * EdtInvocationManager.invokeAndWaitIfNeeded, and the lambdas carry the chosen button index out in
 * an array or Ref; many branches also test whether the array returned by Cj.C() is null.
 */
package com.intellij.ide.C.C;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.C.q.dD;
import com.intellij.ide.C.q.dh;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class CC implements com.intellij.ide.C.V {

  protected C0 C;
  /**
   * Entries after the static initializer's XOR pass; decodeString reads entry idx and applies a
   * second pass in which each character's key depends on the one before it.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings: slot idx stays null until decodeString first decodes entry
   * idx, then holds the interned result for every later call with that index.
   */
  private static final String[] decodedStrings;

  // unpacks the encoded string table used by decodeString
  static {
    // Room for 48 entries; count grows by one per chunk, so the two passes together must yield no
    // more than 48 chunks or the store at index count fails.
    String[] table = new String[48];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk of the first pass; '<' is char 60, so that chunk covers characters
    // 0 to 59 of packed.
    char chunkLength = '<';
    // Starts at -1 because the loop increments position before each read; the same increment later
    // skips the length character that separates one chunk from the next.
    int position = -1;
    boolean secondPart = false;
    while (true) {
      // Each pass uses its own seed, 102 for the first packed string and 81 for the second,
      // combined below with a salt that depends on the position inside the chunk.
      int seed = secondPart ? 81 : 102;
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt;
        // The salt cycles with period 7 over j and restarts at 0 for every chunk; for j = 9, 9 % 7
        // = 2 selects 105, so in the first pass that character is XORed with 102 ^ 105 = 15.
        switch (j % 7) {
        case 0: salt = 98; break;
        case 1: salt = 18; break;
        case 2: salt = 105; break;
        case 3: salt = 61; break;
        case 4: salt = 111; break;
        case 5: salt = 66; break;
        default: salt = 100; break;
        }
        // XOR with the same mask is its own inverse, so applying this mask again would restore the
        // packed form.
        chars[j] = (char) (chars[j] ^ (seed ^ salt));
        j++;
      }
      while (j < chars.length);
      // Interning makes equal entries share one String instance.
      table[count++] = new String(chars).intern();
      // After the chunk, position points at the character that holds the next chunk's length;
      // while that index is still inside packed, the character becomes the new chunkLength and
      // reading goes on.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // End of the packed string: after the second pass the table is complete; after the first,
      // the state is reset for the second string, whose first chunk has length 28.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001c';
      position = -1;
      secondPart = true;
    }
    encryptedStrings = table;
    // Same length as the packed table, so decodeString can use one index for both arrays.
    decodedStrings = new String[48];
  }

  /**
   * Stores labels through the object returned by a.c for this instance and key; any Throwable,
   * checked or not, leaves the constructor unchanged through sneakyThrow.
   */
  public CC(long key, C0 labels) {
    try {
      com.jetbrains.codeWithMe.model.a.c(-4764984183228667307L, key).set(this, labels);
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Shows a modal error dialog through invokeAndWaitIfNeeded whose message and title each come
   * from a static reflective call with a decoded text and no format arguments. The outer catch
   * drops every Throwable, including one raised inside the lambda, so callers never see a failure
   * and get no result.
   */
  @Override
  public void C_3(long key, com.intellij.ide.C.r context) {
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          // Fixed value: bundleKey and every decodeString call below derive from it rather than
          // from the key parameter, so each call performs the same lookups.
          long innerKey = 118992339539573L;
          long bundleKey = innerKey ^ 0x2e1de272bc17L;
          Frame rootFrame = JOptionPane.getRootFrame();
          Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(bundleKey,
            decodeString(-270659550 - -(char) -31078, 270659550 - (char) -19808, (int) innerKey), new Object[0]);
          Method messageMethod = com.jetbrains.codeWithMe.model.a.d(1663660601337686701L, innerKey);
          String message;
          try {
            message = (String) messageMethod.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e) {
            // Rethrowing the target exception instead of the wrapper lets sneakyThrow pass on the
            // invoked code's own exception type.
            throw e.getTargetException();
          }
          Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(bundleKey,
            decodeString(-270659550 - -(char) -31077, 270659550 - (char) -6095, (int) innerKey), new Object[0]);
          Method titleMethod = com.jetbrains.codeWithMe.model.a.d(1663660601337686701L, innerKey);
          String title;
          try {
            title = (String) titleMethod.invoke(null, titleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The parent is JOptionPane.getRootFrame(), so the dialog is not attached to any
          // particular project window.
          Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
        }
        catch (Throwable __wrapped_throwable) {
          throw sneakyThrow(__wrapped_throwable);
        }
      });
    }
    catch (Throwable ignore) {
      // ignore
    }
  }

  /**
   * Shows a modal error dialog like C_3, but this method has no outer catch: a failure inside the
   * lambda is rethrown through sneakyThrow instead of being dropped.
   */
  @Override
  public void C(com.intellij.ide.C.r context, com.intellij.ide.C.q.e exception, long key) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long innerKey = 37461487636230L;
        long bundleKey = innerKey ^ 0x6036dcfa6564L;
        com.intellij.ide.C.l[] __states = Cj.C();
        Throwable cause = exception.getCause();
        String detail;
        // detail comes from the cause when the array from Cj.C() is non-null or the exception has
        // a cause; otherwise it comes from the exception's own message.
        if ((__states != null) || (cause != null)) {
          detail = cause.getMessage();
        }
        else {
          detail = exception.getMessage();
        }
        Frame rootFrame = JOptionPane.getRootFrame();
        Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(bundleKey,
          decodeString(-782881110 - -8483, -782881110 - 8031, (int) innerKey), new Object[]{});
        Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-3574225691769343010L, innerKey);
        String message;
        try {
          message = (String) messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(bundleKey,
          decodeString(-782881110 - -8482, 782881110 - 18272, (int) innerKey), new Object[0]);
        Method titleMethod = com.jetbrains.codeWithMe.model.a.d(-3574225691769343010L, innerKey);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
      }
      catch (Throwable __wrapped_throwable) {
        throw sneakyThrow(__wrapped_throwable);
      }
    });
  }

  /**
   * Builds text lines for value. If Cj.C() returns null and value is not a dD, all texts are
   * joined into one string that a static reflective call turns into the returned List. Otherwise
   * value is cast to dD and each notice goes into newTwin as its own element before a different
   * static call converts that list. The walkthroughs below assume a positive currentTimeStamp;
   * non-positive values take breaks that skip most lookups.
   */
  @Override
  public List C(com.intellij.ide.C.r context, com.intellij.C.R.q value, long currentTimeStamp) {
    try {
      // Each keyN is currentTimeStamp XORed with a fixed constant, so every reflective lookup in
      // this method depends on the timestamp passed in.
      long key0 = currentTimeStamp ^ 0x5424cfa4f960L;
      long key1 = currentTimeStamp ^ 0x11d79753619bL;
      long key2 = currentTimeStamp ^ 0x6a1eb2b2d12cL;
      long key3 = currentTimeStamp ^ 0x32ca885e5846L;
      long key4 = currentTimeStamp ^ 0x55d80ca0c31dL;
      // Splits key4 into bits 32 to 63, bits 16 to 31 and bits 0 to 15; for 0x0000123456789ABC
      // that gives 0x1234, 0x5678 and 0x9ABC, and the last two are later narrowed to short.
      int key4High = (int) (key4 >>> 32);
      int key4Mid = (int) (key4 << 32 >>> 48);
      int key4Low = (int) (key4 << 48 >>> 48);
      long key5 = currentTimeStamp ^ 0x257b30d03ceL;
      long key6 = currentTimeStamp ^ 0x4a7d076b0c80L;
      int key6High = (int) (key6 >>> 32);
      int key6Mid = (int) (key6 << 32 >>> 48);
      int key6Low = (int) (key6 << 48 >>> 48);
      long key7 = currentTimeStamp ^ 0x4634521dd9c0L;
      long key8 = currentTimeStamp ^ 0x53617a543fb8L;
      long key9 = currentTimeStamp ^ 0x387dd89f41ebL;
      long key10 = currentTimeStamp ^ 0x34e59f88c5b0L;
      int key10High = (int) (key10 >>> 32);
      int key10Mid = (int) (key10 << 32 >>> 48);
      int key10Low = (int) (key10 << 48 >>> 48);
      long key11 = currentTimeStamp ^ 0x457aacc912d0L;
      int key11High = (int) (key11 >>> 32);
      int key11Mid = (int) (key11 << 32 >>> 48);
      int key11Low = (int) (key11 << 48 >>> 48);
      com.intellij.ide.C.l[] __states = Cj.C();
      // Collects the dD path's lines in the order they are added: the first-use text, the notice,
      // then the description.
      ArrayList newTwin = new ArrayList<>();

      // Single-string path; every route through this block ends in the return at its end, so the
      // dD cast below runs only when the array is non-null or value is a dD.
      if (__states == null && !(value instanceof dD)) {
        // builds a single text from the bundle messages and the entry description
        StringBuilder licenseMessage = new StringBuilder();
        Object[] createdArgs = com.jetbrains.codeWithMe.model.a.a(key6High, (short) key6Mid, (short) key6Low);
        Method createdMethod = com.jetbrains.codeWithMe.model.a.d(-6285284461391148448L, currentTimeStamp);
        Date createdAt;
        try {
          createdAt = (Date) createdMethod.invoke(value, createdArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.C.R.q descriptionTarget;
        Object[] descriptionArgs;
        // The nested labelled blocks choose which texts are appended; each break jumps to just
        // after its named block, so reading them from the inside out gives the order in which
        // texts are added.
        descriptionLookup:
        {
          argsLookup:
          {
            resetTarget:
            {
              dateSection:
              {
                // With no creation date (or a non-positive timestamp), every date-related text is
                // skipped and control falls through to the extra-text check further down.
                if (currentTimeStamp <= 0L || createdAt == null) {
                  break dateSection;
                }
                // With a null states array the test is inverted, so useFirstText is true exactly
                // when value is not a k; any other q picks the first text of each pair.
                boolean useFirstText = value instanceof com.intellij.ide.C.q.k;
                if (__states == null) {
                  useFirstText = !useFirstText;
                }
                String dateTemplate = decodeString(-1096793760 - -(char) -6168, -1096793760 - -(char) -16472,
                  (int) currentTimeStamp);
                Object[] templateArgs = new Object[1];
                Object[] dateArgs = com.jetbrains.codeWithMe.model.a.a(createdAt);
                Method formatMethod = com.jetbrains.codeWithMe.model.a.d(-6186649002609536163L, currentTimeStamp);
                String formattedDate;
                try {
                  formattedDate = (String) formatMethod.invoke(null, dateArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                templateArgs[0] = formattedDate;
                // Fills the decoded template with the formatted creation date as its only
                // argument; this dateMessage is appended only when both boolean queries below
                // return false and useFirstText is true.
                Object[] dateMessageArgs = com.jetbrains.codeWithMe.model.a.a(key5, dateTemplate, templateArgs);
                Method dateMessageMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
                String dateMessage;
                try {
                  dateMessage = (String) dateMessageMethod.invoke(null, dateMessageArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                com.intellij.ide.C.l[] statesAfter;
                appendCheck:
                {
                  afterMessage:
                  {
                    boolean showDate;
                    appendDate:
                    {
                      com.intellij.ide.C.l[] statesCopy;
                      secondCheck:
                      {
                        afterSecondQuery:
                        {
                          secondQuery:
                          {
                            // First boolean query on value; when it returns true, one of two texts
                            // chosen by useFirstText is appended and the date text is not added.
                            Object[] firstArgs = com.jetbrains.codeWithMe.model.a.a(key9);
                            Method firstMethod = com.jetbrains.codeWithMe.model.a.d(-6060874420529451103L, currentTimeStamp);
                            try {
                              showDate = (Boolean) firstMethod.invoke(value, firstArgs);
                            }
                            catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            statesCopy = __states;
                            if (currentTimeStamp <= 0L) {
                              break secondCheck;
                            }
                            if (statesCopy != null) {
                              break afterSecondQuery;
                            }
                            // A false first answer jumps to the end of secondQuery, where the
                            // second query runs.
                            if (!showDate) {
                              break secondQuery;
                            }
                            String trialText;
                            if (useFirstText) {
                              Object[] textArgs = com.jetbrains.codeWithMe.model.a.a(key5,
                                decodeString(-1096793760 - -(char) -6161, -1096662690 + -(char) -15942, (int) currentTimeStamp),
                                new Object[]{});
                              Method textMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
                              try {
                                trialText = (String) textMethod.invoke(null, textArgs);
                              }
                              catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            }
                            else {
                              Object[] textArgs = com.jetbrains.codeWithMe.model.a.a(key5,
                                decodeString(-1096793760 - -(char) -6162, 1096793760 - (char) -14458, (int) currentTimeStamp),
                                new Object[0]);
                              Method textMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
                              try {
                                trialText = (String) textMethod.invoke(null, textArgs);
                              }
                              catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            }
                            licenseMessage.append(trialText);
                            statesAfter = __states;
                            // With a positive timestamp and a null states array this leaves
                            // afterMessage, so the date text is never added after a text from the
                            // first pair.
                            if (currentTimeStamp > 0L) {
                              if (statesAfter != null) {
                                break secondQuery;
                              }
                              break afterMessage;
                            }
                            break appendCheck;
                          }
                          // Second boolean query on value, reached only when the first returned
                          // false; when true it appends one of a second pair of texts, again
                          // chosen by useFirstText.
                          Object[] secondArgs = com.jetbrains.codeWithMe.model.a.a(key10High, (short) key10Mid, (short) key10Low);
                          Method secondMethod = com.jetbrains.codeWithMe.model.a.d(-6060967271032009046L, currentTimeStamp);
                          try {
                            showDate = (Boolean) secondMethod.invoke(value, secondArgs);
                          }
                          catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                        if (currentTimeStamp <= 0L) {
                          break appendDate;
                        }
                        statesCopy = __states;
                      }
                      if (statesCopy != null) {
                        break appendDate;
                      }
                      if (showDate) {
                        String trialText;
                        if (useFirstText) {
                          Object[] textArgs = com.jetbrains.codeWithMe.model.a.a(key5,
                            decodeString(-1096793760 - -(char) -6163, 1096662690 + (char) -1147, (int) currentTimeStamp),
                            new Object[]{});
                          Method textMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
                          try {
                            trialText = (String) textMethod.invoke(null, textArgs);
                          }
                          catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                        else {
                          Object[] textArgs = com.jetbrains.codeWithMe.model.a.a(key5,
                            decodeString(-1096793760 - -(char) -6164, -1096793760 - -(char) -2032, (int) currentTimeStamp),
                            new Object[0]);
                          Method textMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
                          try {
                            trialText = (String) textMethod.invoke(null, textArgs);
                          }
                          catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                        licenseMessage.append(trialText);
                        statesAfter = __states;
                        if (currentTimeStamp < 0L) {
                          break appendCheck;
                        }
                        if (statesAfter == null) {
                          break afterMessage;
                        }
                      }
                      // Neither query held: the date text is added only when useFirstText is true.
                      showDate = useFirstText;
                    }
                    if (showDate) {
                      licenseMessage.append(dateMessage);
                    }
                  }
                  if (currentTimeStamp < 0L) {
                    break dateSection;
                  }
                  statesAfter = __states;
                }
                if (statesAfter == null) {
                  break resetTarget;
                }
              }
              // Reached when the date section was skipped, for example because createdAt is null,
              // or when statesAfter is non-null; with a null states array a third boolean query on
              // value decides whether one more decoded text is appended.
              descriptionTarget = value;
              descriptionArgs = __states;
              if (currentTimeStamp <= 0L) {
                break descriptionLookup;
              }
              if (descriptionArgs != null) {
                break argsLookup;
              }
              Object[] extraArgs = com.jetbrains.codeWithMe.model.a.a(key11High, (short) key11Mid, (short) key11Low);
              Method extraMethod = com.jetbrains.codeWithMe.model.a.d(-6061521891520054301L, currentTimeStamp);
              boolean showExtra;
              try {
                showExtra = (Boolean) extraMethod.invoke(descriptionTarget, extraArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (showExtra) {
                Object[] extraTextArgs = com.jetbrains.codeWithMe.model.a.a(key5,
                  decodeString(-1096793760 - -(char) -6173, -1096793760 - -(char) -13398, (int) currentTimeStamp),
                  new Object[0]);
                Method extraTextMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
                String extraText;
                try {
                  extraText = (String) extraTextMethod.invoke(null, extraTextArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                licenseMessage.append(extraText);
              }
            }
            // descriptionTarget is value on every path; descriptionArgs is the array from
            // a.a(key8), except with a non-positive timestamp, where the states array stays as the
            // argument array.
            descriptionTarget = value;
          }
          descriptionArgs = com.jetbrains.codeWithMe.model.a.a(key8);
        }
        Method descriptionMethod = com.jetbrains.codeWithMe.model.a.d(-6284987749537144414L, currentTimeStamp);
        String description;
        try {
          // The description comes from invoking the Method on value itself rather than statically.
          description = (String) descriptionMethod.invoke(descriptionTarget, descriptionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object result;
        resultReady:
        {
          convert:
          {
            StringBuilder finalMessage;
            haveMessage:
            {
              plainMessage:
              {
                // A null or empty description leaves the accumulated text as it is and converts
                // that text alone.
                result = description;
                if (__states != null) {
                  break convert;
                }
                if (result == null) {
                  break plainMessage;
                }
                result = description;
                if (__states != null) {
                  break convert;
                }
                if (((String) result).isEmpty()) {
                  break plainMessage;
                }
                // After the inversion below, notEmpty is true when text has already been
                // accumulated, and only then is the decoded separator put before the description.
                // Example: accumulated "A" with description "B" yields "A", the separator, then
                // "B"; with nothing accumulated the result is just "B".
                boolean notEmpty = licenseMessage.isEmpty();
                if (__states == null) {
                  notEmpty = !notEmpty;
                }
                boolean appendSeparator;
                joinDescription:
                {
                  appendSeparator = notEmpty;
                  if (currentTimeStamp < 0L || __states != null) {
                    break joinDescription;
                  }
                  if (appendSeparator) {
                    licenseMessage.append(decodeString(-1096793760 - -(char) -6174, -1096793760 - -(char) -7885,
                      (int) currentTimeStamp));
                  }
                  if (currentTimeStamp >= 0L) {
                    // On this path the description is appended here, so finalMessage and
                    // licenseMessage are the same builder.
                    finalMessage = licenseMessage.append(description);
                    if (__states != null) {
                      break haveMessage;
                    }
                  }
                  appendSeparator = notEmpty;
                }
                if (!appendSeparator) {
                  break plainMessage;
                }
                result = description;
                if (currentTimeStamp < 0L) {
                  break resultReady;
                }
                if (__states != null) {
                  break convert;
                }
                if (((String) result).endsWith("")) {
                  break plainMessage;
                }
                licenseMessage.append("");
              }
              finalMessage = licenseMessage;
            }
            result = finalMessage.toString();
          }
          // The joined text becomes the single argument of a static reflective call, and its
          // return value is what the method returns as a List.
          Object[] listArgs = com.jetbrains.codeWithMe.model.a.a(result);
          Method listMethod = com.jetbrains.codeWithMe.model.a.d(-6328348518101798291L, currentTimeStamp);
          try {
            result = listMethod.invoke(null, listArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return (List) result;
      }

      // Precondition here: value must be a dD; with a non-null states array, any other q makes
      // this cast throw ClassCastException.
      dD entry = (dD) value;
      // trialToken comes from the entry and receives two calls below with different argument
      // objects; their results are read as a Boolean and as a Date.
      Object[] tokenArgs = com.jetbrains.codeWithMe.model.a.a(key0);
      Method tokenMethod = com.jetbrains.codeWithMe.model.a.d(-6285425818979754750L, currentTimeStamp);
      com.intellij.ide.C.q.L trialToken;
      try {
        trialToken = (com.intellij.ide.C.q.L) tokenMethod.invoke(entry, tokenArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Boolean expected = Boolean.TRUE;
      Object[] contextArgs = com.jetbrains.codeWithMe.model.a.a(key1);
      Method contextMethod = com.jetbrains.codeWithMe.model.a.d(-6331157366664795636L, currentTimeStamp);
      String contextName;
      try {
        contextName = (String) contextMethod.invoke(context, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] validArgs = com.jetbrains.codeWithMe.model.a.a(key2);
      Method validMethod = com.jetbrains.codeWithMe.model.a.d(-6313124807489706956L, currentTimeStamp);
      Date validFrom;
      try {
        validFrom = (Date) validMethod.invoke(entry, validArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Q combines key3, the string read from context and the entry's date; passing it to the
      // Method on trialToken produces the result that is compared with Boolean.TRUE.
      com.intellij.ide.C.q.Q tempTime = new com.intellij.ide.C.q.Q(key3, contextName, validFrom);
      Object[] recordArgs = com.jetbrains.codeWithMe.model.a.a(key4High, (short) key4Mid, (short) key4Low, tempTime);
      Method recordMethod = com.jetbrains.codeWithMe.model.a.d(-6285207529136048132L, currentTimeStamp);
      Object recorded;
      try {
        recorded = recordMethod.invoke(trialToken, recordArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // equals on Boolean.TRUE is false for null or any non-Boolean result, so only an exact TRUE
      // adds the first-use text.
      boolean firstUse = expected.equals(recorded);
      // When the states array is null and the result was TRUE, one decoded text is added to
      // newTwin as its first element.
      if (__states == null && firstUse) {
        Object[] startArgs = com.jetbrains.codeWithMe.model.a.a(key5,
          decodeString(-1096793760 - -(char) -6165, -1096793760 - -(char) -13971, (int) currentTimeStamp), new Object[0]);
        Method startMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
        Object startMessage;
        try {
          startMessage = startMethod.invoke(null, startArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] addArgs = com.jetbrains.codeWithMe.model.a.a(startMessage);
        Method addMethod = com.jetbrains.codeWithMe.model.a.d(-6286303110699343756L, currentTimeStamp);
        try {
          ((Boolean) addMethod.invoke(newTwin, addArgs)).booleanValue();
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reads a date from value with the same Method id and arguments as the creation-date read on
      // the single-string path.
      Object[] createdArgs = com.jetbrains.codeWithMe.model.a.a(key6High, (short) key6Mid, (short) key6Low);
      Method createdMethod = com.jetbrains.codeWithMe.model.a.d(-6285284461391148448L, currentTimeStamp);
      Date currentDate;
      try {
        currentDate = (Date) createdMethod.invoke(value, createdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(key1);
      Method nameMethod = com.jetbrains.codeWithMe.model.a.d(-6331157366664795636L, currentTimeStamp);
      String param2;
      try {
        param2 = (String) nameMethod.invoke(context, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Second call on trialToken, this time with a dh built from key7 and the context's string;
      // the result is cast to Date and may be null.
      Object[] lastArgs = com.jetbrains.codeWithMe.model.a.a(key4High, (short) key4Mid, (short) key4Low, new dh(key7, param2));
      Method lastMethod = com.jetbrains.codeWithMe.model.a.d(-6285207529136048132L, currentTimeStamp);
      Object lastRecord;
      try {
        lastRecord = lastMethod.invoke(trialToken, lastArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date lastDate = (Date) lastRecord;
      Object descriptionValue;
      descriptionRead:
      {
        skipNotice:
        {
          // With a positive timestamp and a null states array, a notice is added only when both
          // lastDate and currentDate are non-null; the comparison itself still uses lastDate.
          descriptionValue = lastDate;
          if (currentTimeStamp >= 0L && __states == null) {
            if (descriptionValue == null) {
              break skipNotice;
            }
            descriptionValue = currentDate;
          }
          if (currentTimeStamp < 0L) {
            break descriptionRead;
          }
          if (descriptionValue == null) {
            break skipNotice;
          }
          Date now = new Date();
          Object[] afterArgs = com.jetbrains.codeWithMe.model.a.a(lastDate);
          Method afterMethod = com.jetbrains.codeWithMe.model.a.d(-6285355657584388775L, currentTimeStamp);
          boolean passed;
          try {
            // The Method is invoked on a freshly created Date with lastDate as its argument, and
            // its boolean chooses which of two decoded texts becomes the notice.
            passed = (Boolean) afterMethod.invoke(now, afterArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String notice;
          if (passed) {
            Object[] noticeTextArgs = com.jetbrains.codeWithMe.model.a.a(key5,
              decodeString(-1096793760 - -(char) -6166, 1096793760 - (char) -8813, (int) currentTimeStamp), new Object[]{});
            Method noticeTextMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
            try {
              notice = (String) noticeTextMethod.invoke(null, noticeTextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else {
            Object[] noticeTextArgs = com.jetbrains.codeWithMe.model.a.a(key5,
              decodeString(-1096793760 - -(char) -6167, 1096662690 + (char) -14109, (int) currentTimeStamp), new Object[]{});
            Method noticeTextMethod = com.jetbrains.codeWithMe.model.a.d(-6282610768509397644L, currentTimeStamp);
            try {
              notice = (String) noticeTextMethod.invoke(null, noticeTextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] noticeArgs = com.jetbrains.codeWithMe.model.a.a(notice);
          Method noticeMethod = com.jetbrains.codeWithMe.model.a.d(-6286303110699343756L, currentTimeStamp);
          try {
            noticeMethod.invoke(newTwin, noticeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // descriptionValue is overwritten here with value's description, so the dates placed in it
        // above served only the null tests.
        Object[] descArgs = com.jetbrains.codeWithMe.model.a.a(key8);
        Method descMethod = com.jetbrains.codeWithMe.model.a.d(-6284987749537144414L, currentTimeStamp);
        try {
          descriptionValue = descMethod.invoke(value, descArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String p2 = (String) descriptionValue;
      Object resultList;
      listReady:
      {
        skipDescription:
        {
          String line;
          lineReady:
          {
            String base;
            appendSuffix:
            {
              resultList = p2;
              if (currentTimeStamp <= 0L) {
                break listReady;
              }
              // A null or empty description adds no line; the list is still converted and
              // returned, holding only the first-use text and the notice, each only if it was
              // added.
              if (StringUtil.isEmpty((String) resultList)) {
                break skipDescription;
              }
              base = p2;
              if (__states != null) {
                break appendSuffix;
              }
              if (base.endsWith("")) {
                line = p2;
                break lineReady;
              }
              base = p2;
            }
            line = base + "";
          }
          Object[] lineArgs = com.jetbrains.codeWithMe.model.a.a(line);
          Method lineMethod = com.jetbrains.codeWithMe.model.a.d(-6286303110699343756L, currentTimeStamp);
          try {
            lineMethod.invoke(newTwin, lineArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // newTwin is passed to a static reflective call, and that call's result, cast to List, is
        // what callers receive.
        Object[] listArgs = com.jetbrains.codeWithMe.model.a.a(newTwin);
        Method listMethod = com.jetbrains.codeWithMe.model.a.d(-6120199391137553499L, currentTimeStamp);
        try {
          resultList = listMethod.invoke(null, listArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (List) resultList;
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Shows a two-button dialog whose texts depend on isTrial and offerFreeTrial, logs both flags
   * through an EventId2, and opens a link in the browser when the user picks button 1 and
   * cityQuantity is at most zero. After the dialog closes it returns the value read statically
   * through a.c.
   */
  @Override
  public com.intellij.ide.C.v C(com.intellij.ide.C.r context, int animalQuantity, boolean isTrial, boolean offerFreeTrial,
                                short cityQuantity, short horizontalPos) {
    try {
      // Rebuilds one long from three parts: animalQuantity in bits 32 to 63, cityQuantity in bits
      // 16 to 31, horizontalPos in bits 0 to 15. The << 48 >>> shifts remove sign extension. For
      // example, 0x1234, (short) 0x5678 and (short) 0x9ABC give 0x0000123456789ABC, whereas
      // widening the negative short directly would give 0xFFFFFFFFFFFF9ABC and set all the upper
      // bits.
      long key = (long) animalQuantity << 32 | (long) cityQuantity << 48 >>> 32 | (long) horizontalPos << 48 >>> 48;
      long key0 = key ^ 0x28103a4616abL;
      long key1 = key ^ 0x1b3dba7cd85fL;
      int key1High = (int) (key1 >>> 32);
      int key1Mid = (int) (key1 << 32 >>> 48);
      int key1Low = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0x5dccb0254e3eL;
      // Single-element array so the lambda can report the exit code; it keeps -1 if the dialog
      // block throws, and -1 never triggers the browse below.
      int[] returnValues = {-1};
      String p1;
      // The link is built before the dialog is shown: for a trial it includes a value read from
      // context; otherwise labels alone provide it.
      if (isTrial) {
        Object labels = com.jetbrains.codeWithMe.model.a.c(-2515991200338507105L, key).get(this);
        Object[] contextArgs = com.jetbrains.codeWithMe.model.a.a(key0);
        Method contextMethod = com.jetbrains.codeWithMe.model.a.d(-2372539193096299204L, key);
        Object contextValue;
        try {
          contextValue = contextMethod.invoke(context, contextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] linkArgs = com.jetbrains.codeWithMe.model.a.a(key1High, (short) key1Mid, contextValue, (short) key1Low);
        Method linkMethod = com.jetbrains.codeWithMe.model.a.d(-2516036907124576330L, key);
        try {
          p1 = (String) linkMethod.invoke(labels, linkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object labels = com.jetbrains.codeWithMe.model.a.c(-2515991200338507105L, key).get(this);
        Object[] linkArgs = com.jetbrains.codeWithMe.model.a.a(key2);
        Method linkMethod = com.jetbrains.codeWithMe.model.a.d(-2515877234159286460L, key);
        try {
          p1 = (String) linkMethod.invoke(labels, linkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String link = p1;

      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long innerKey = 79404651147112L;
            long key3 = innerKey ^ 0x6f0e60abe3acL;
            long key4 = innerKey ^ 0xa132455c50aL;
            long key5 = innerKey ^ 0x30e55cd69020L;
            com.intellij.ide.C.l[] states = Cj.C();
            Object[] headerArgs = com.jetbrains.codeWithMe.model.a.a(key3, context, isTrial);
            Method headerMethod = com.jetbrains.codeWithMe.model.a.d(7845725921681872732L, innerKey);
            String header;
            try {
              header = (String) headerMethod.invoke(null, headerArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String p3;
            messageReady:
            {
              // With a null states array, a trial picks between two texts by offerFreeTrial, and a
              // non-trial picks between a second pair, also by offerFreeTrial; with a non-null
              // array the second pair is chosen by isTrial instead.
              boolean choice = isTrial;
              if (states == null) {
                if (isTrial) {
                  String textKey;
                  if (offerFreeTrial) {
                    textKey = decodeString(704239110 + 6539, 704239110 - 6231, (int) innerKey);
                  }
                  else {
                    textKey = decodeString(704239110 + 6538, 704239110 - 20754, (int) innerKey);
                  }
                  Object[] textArgs = com.jetbrains.codeWithMe.model.a.a(key4, textKey, new Object[]{});
                  Method textMethod = com.jetbrains.codeWithMe.model.a.d(7929614699470836656L, innerKey);
                  try {
                    p3 = (String) textMethod.invoke(null, textArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  break messageReady;
                }
                choice = offerFreeTrial;
              }
              String textKey;
              if (choice) {
                textKey = decodeString(704239110 + 6569, -704239110 - -1985, (int) innerKey);
              }
              else {
                textKey = decodeString(704239110 + 6568, 704239110 + 5512, (int) innerKey);
              }
              Object[] textArgs = com.jetbrains.codeWithMe.model.a.a(key4, textKey, new Object[]{});
              Method textMethod = com.jetbrains.codeWithMe.model.a.d(7929614699470836656L, innerKey);
              try {
                p3 = (String) textMethod.invoke(null, textArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            String p5;
            titleReady:
            {
              // With a null states array the title depends only on offerFreeTrial; with a non-null
              // array the second title is always the one kept, because it overwrites the first.
              if (offerFreeTrial) {
                Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(key4,
                  decodeString(704239110 + 6560, -704239110 - 5886, (int) innerKey), new Object[]{});
                Method titleMethod = com.jetbrains.codeWithMe.model.a.d(7929614699470836656L, innerKey);
                try {
                  p5 = (String) titleMethod.invoke(null, titleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (states == null) {
                  break titleReady;
                }
              }
              Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(key4,
                decodeString(704239110 + 6559, 704239110 - 9556, (int) innerKey), new Object[]{});
              Method titleMethod = com.jetbrains.codeWithMe.model.a.d(7929614699470836656L, innerKey);
              try {
                p5 = (String) titleMethod.invoke(null, titleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            String[] arrayOfString = new String[2];
            Object[] firstButtonArgs = com.jetbrains.codeWithMe.model.a.a(key4,
              decodeString(704239110 + 6558, -704239110 - -13159, (int) innerKey), new Object[0]);
            Method firstButtonMethod = com.jetbrains.codeWithMe.model.a.d(7929614699470836656L, innerKey);
            try {
              arrayOfString[0] = (String) firstButtonMethod.invoke(null, firstButtonArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] secondButtonArgs = com.jetbrains.codeWithMe.model.a.a(key4,
              decodeString(704239110 + 6564, -704239110 - 8807, (int) innerKey), new Object[0]);
            Method secondButtonMethod = com.jetbrains.codeWithMe.model.a.d(7929614699470836656L, innerKey);
            try {
              arrayOfString[1] = (String) secondButtonMethod.invoke(null, secondButtonArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // V receives the root frame, title, message, the two button labels, default index 0,
            // key5 and the error icon; its exit code is read as soon as the reflective show call
            // returns.
            V sce = new V(JOptionPane.getRootFrame(), p5, p3, arrayOfString, 0, key5, Messages.getErrorIcon());

            ((EventId2) com.jetbrains.codeWithMe.model.a.c(7845841132580809681L, innerKey).get(null)).log(isTrial, offerFreeTrial);
            Object[] showArgs = com.jetbrains.codeWithMe.model.a.d();
            Method showMethod = com.jetbrains.codeWithMe.model.a.d(7846046409973208910L, innerKey);
            try {
              showMethod.invoke(sce, showArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            returnValues[0] = sce.getExitCode();
          }
          catch (Throwable __wrapped_throwable) {
            throw sneakyThrow(__wrapped_throwable);
          }
        });
      }
      catch (Throwable ignore) {
        // ignore
      }
      // Example: exit code 1 with cityQuantity 0 opens the link; exit code 1 with cityQuantity 5,
      // or -1 after a failure, opens nothing.
      int option = returnValues[0];
      if (cityQuantity <= 0 && option == 1) {
        BrowserUtil.browse(link);
      }

      return (com.intellij.ide.C.v) com.jetbrains.codeWithMe.model.a.c(-2515647499825928432L, key).get(null);
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Shows a modal dialog whose texts depend on trial and showBrowse, may open a link in the
   * browser, and returns a boolean derived from the chosen button index as traced below.
   */
  @Override
  public boolean C(com.intellij.ide.C.r context, long currentTimeStamp, boolean trial, boolean showBrowse) {
    try {
      com.intellij.ide.C.l[] __states = Cj.C();
      // Ref carries the chosen button index out of the lambda; whichever dialog runs sets it.
      Ref<Integer> returnValue = new Ref<>();
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long innerKey = 112387625007163L;
            long key0 = innerKey ^ 0x410efedab4ffL;
            long key1 = innerKey ^ 0x2413ba249259L;
            long key2 = innerKey ^ 0x37939e7af00cL;
            long key3 = innerKey ^ 0x3a4c0cd6eacfL;
            com.intellij.ide.C.l[] states = Cj.C();
            Object[] headerArgs = com.jetbrains.codeWithMe.model.a.a(key0, context, trial);
            Method headerMethod = com.jetbrains.codeWithMe.model.a.d(4301694283571609615L, innerKey);
            String msg;
            try {
              msg = (String) headerMethod.invoke(null, headerArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String p1;
            titleReady:
            {
              // Title selection: with a null states array a trial picks between two texts by
              // showBrowse, and a non-trial picks between a second pair by showBrowse; with a
              // non-null array the second pair is chosen by trial.
              boolean choice = trial;
              if (states == null) {
                if (trial) {
                  String p2;
                  if (showBrowse) {
                    p2 = decodeString(-1215805320 - -28746, -1215805320 - -(char) -23932, (int) innerKey);
                  }
                  else {
                    p2 = decodeString(-1215805320 - -28747, -1215805320 - -(char) -29905, (int) innerKey);
                  }
                  Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(key1, p2, new Object[]{});
                  Method titleMethod = com.jetbrains.codeWithMe.model.a.d(4132202805771207907L, innerKey);
                  try {
                    p1 = (String) titleMethod.invoke(null, titleArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  break titleReady;
                }
                choice = showBrowse;
              }
              String textKey;
              if (choice) {
                textKey = decodeString(-1215805320 - -28804, 1215805320 - 20640, (int) innerKey);
              }
              else {
                textKey = decodeString(-1215805320 - -28805, -1215805320 - -29797, (int) innerKey);
              }
              Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(key1, textKey, new Object[]{});
              Method titleMethod = com.jetbrains.codeWithMe.model.a.d(4132202805771207907L, innerKey);
              try {
                p1 = (String) titleMethod.invoke(null, titleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The description text depends only on showBrowse.
            String textKey;
            if (showBrowse) {
              textKey = decodeString(-1215805320 - -28806, 1215805320 - 15785, (int) innerKey);
            }
            else {
              textKey = decodeString(-1215805320 - -28807, -1215805320 - -(char) -31233, (int) innerKey);
            }
            Object[] descriptionArgs = com.jetbrains.codeWithMe.model.a.a(key1, textKey, new Object[]{});
            Method descriptionMethod = com.jetbrains.codeWithMe.model.a.d(4132202805771207907L, innerKey);
            String description;
            try {
              description = (String) descriptionMethod.invoke(null, descriptionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            simpleDialog:
            {
              afterBrowse:
              {
                // With a null states array, a trial shows a three-button dialog in which button 1
                // opens a link built from a value read off context, and a non-trial shows the
                // two-button dialog at the end instead.
                int choice = trial ? 1 : 0;
                if (states == null) {
                  if (choice == 0) {
                    break simpleDialog;
                  }
                  Frame rootFrame = JOptionPane.getRootFrame();
                  String[] buttons = new String[3];
                  Object[] firstArgs = com.jetbrains.codeWithMe.model.a.a(key1,
                    decodeString(-1215805320 - -28800, -1215805320 - -19230, (int) innerKey), new Object[0]);
                  Method firstMethod = com.jetbrains.codeWithMe.model.a.d(4132202805771207907L, innerKey);
                  try {
                    buttons[0] = (String) firstMethod.invoke(null, firstArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] secondArgs = com.jetbrains.codeWithMe.model.a.a(key1,
                    decodeString(-1215805320 - -28801, 1215805320 - 26312, (int) innerKey), new Object[0]);
                  Method secondMethod = com.jetbrains.codeWithMe.model.a.d(4132202805771207907L, innerKey);
                  try {
                    buttons[1] = (String) secondMethod.invoke(null, secondArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] thirdArgs = com.jetbrains.codeWithMe.model.a.a(key1,
                    decodeString(-1215805320 - -28802, 1215805320 - 20695, (int) innerKey), new Object[0]);
                  Method thirdMethod = com.jetbrains.codeWithMe.model.a.d(4132202805771207907L, innerKey);
                  try {
                    buttons[2] = (String) thirdMethod.invoke(null, thirdArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The index is stored before the browse decision, so the mapping after the
                  // lambda sees it even when the lambda returns early.
                  returnValue.set(Messages.showDialog(rootFrame, description, p1, buttons, 0, Messages.getErrorIcon()));
                  if (states != null) {
                    break afterBrowse;
                  }
                  choice = returnValue.get();
                }
                if (choice != 1) {
                  // This return leaves only the lambda; returnValue already holds the choice, so
                  // the outer code still maps it.
                  return;
                }
                Object labels = com.jetbrains.codeWithMe.model.a.c(4301633457864076344L, innerKey).get(this);
                Object[] idArgs = com.jetbrains.codeWithMe.model.a.a(key2);
                Method idMethod = com.jetbrains.codeWithMe.model.a.d(4157969999248587675L, innerKey);
                Object id;
                try {
                  id = idMethod.invoke(context, idArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] linkArgs = com.jetbrains.codeWithMe.model.a.a(id, key3);
                Method linkMethod = com.jetbrains.codeWithMe.model.a.d(4301321558208112580L, innerKey);
                String link;
                try {
                  link = (String) linkMethod.invoke(labels, linkArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(link);
              }
              if (states == null) {
                return;
              }
            }
            Frame rootFrame = JOptionPane.getRootFrame();
            String[] buttons = new String[2];
            Object[] firstArgs = com.jetbrains.codeWithMe.model.a.a(key1,
              decodeString(-1215805320 - -28803, 1215805320 - (char) -23897, (int) innerKey), new Object[0]);
            Method firstMethod = com.jetbrains.codeWithMe.model.a.d(4132202805771207907L, innerKey);
            try {
              buttons[0] = (String) firstMethod.invoke(null, firstArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] secondArgs = com.jetbrains.codeWithMe.model.a.a(key1,
              decodeString(-1215805320 - -28796, 1215805320 - 23111, (int) innerKey), new Object[0]);
            Method secondMethod = com.jetbrains.codeWithMe.model.a.d(4132202805771207907L, innerKey);
            try {
              buttons[1] = (String) secondMethod.invoke(null, secondArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            returnValue.set(Messages.showDialog(rootFrame, description, p1, buttons, 0, Messages.getErrorIcon()));
          }
          catch (Throwable __wrapped_throwable) {
            throw sneakyThrow(__wrapped_throwable);
          }
        });
      }
      catch (Throwable ignore) {
        // ignore
      }
      // With a null states array, index 0 becomes 1 and any other index becomes 0, so the method
      // returns true only for the first button. For example, 0 gives true, 1 (which also opened
      // the link) gives false, and -1 gives false. With a non-null array, any odd index returns
      // true.
      int option = returnValue.get();
      if (__states == null) {
        option = option == 0 ? 1 : 0;
      }
      return (option & 1) != 0;
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Shows a two-button dialog whose title and description are chosen by trial and showBrowse, then
   * opens one of two links in the browser. Unlike the other dialogs here, this one is not wrapped
   * in EdtInvocationManager.
   */
  @Override
  public void C(long key, com.intellij.ide.C.r context, boolean trial, boolean showBrowse) {
    try {
      long key0 = key ^ 0x51956e4bb241L;
      long key1 = key ^ 0x34882ab594e7L;
      long key2 = key ^ 0x27080eebf6b2L;
      long key3 = key ^ 0x14258ed13846L;
      int key3High = (int) (key3 >>> 32);
      int key3Mid = (int) (key3 << 32 >>> 48);
      int key3Low = (int) (key3 << 48 >>> 48);
      long key4 = key ^ 0x52d48488ae27L;
      com.intellij.ide.C.l[] __states = Cj.C();
      Object[] headerArgs = com.jetbrains.codeWithMe.model.a.a(key0, context, trial);
      Method headerMethod = com.jetbrains.codeWithMe.model.a.d(4399067627902486193L, key);
      String msg;
      try {
        msg = (String) headerMethod.invoke(null, headerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String p1;
      titleReady:
      {
        int choice;
        secondText:
        {
          useBrowseFlag:
          {
            String textKey;
            firstTextReady:
            {
              int textIndex;
              firstIndexReady:
              {
                firstConstant:
                {
                  // With key >= 0 and a null states array, a trial picks the title by showBrowse
                  // from one pair and a non-trial picks it by showBrowse from a second pair; with
                  // a non-null states array and key >= 0, the second pair is chosen by trial
                  // instead.
                  choice = trial ? 1 : 0;
                  if (key < 0L || __states != null) {
                    break secondText;
                  }
                  if (choice == 0) {
                    break useBrowseFlag;
                  }
                  textIndex = showBrowse ? 1 : 0;
                  if (key < 0L) {
                    break firstIndexReady;
                  }
                  if (textIndex != 0) {
                    textKey = decodeString(656005350 - 6782, 656005350 + 423, (int) key);
                    break firstTextReady;
                  }
                }
                textIndex = 656005350 - 6781;
              }
              textKey = decodeString(textIndex, -656005350 - -13056, (int) key);
            }
            Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(key1, textKey, new Object[]{});
            Method titleMethod = com.jetbrains.codeWithMe.model.a.d(4604534886761267805L, key);
            try {
              p1 = (String) titleMethod.invoke(null, titleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            break titleReady;
          }
          choice = showBrowse ? 1 : 0;
        }
        String textKey;
        textKeyReady:
        {
          if (key >= 0L) {
            if (choice != 0) {
              textKey = decodeString(656005350 - 6776, -656005350 - -1976, (int) key);
              break textKeyReady;
            }
            choice = 656005350 - 6775;
          }
          textKey = decodeString(choice, -656005350 - -21418, (int) key);
        }
        Object[] titleArgs = com.jetbrains.codeWithMe.model.a.a(key1, textKey, new Object[]{});
        Method titleMethod = com.jetbrains.codeWithMe.model.a.d(4604534886761267805L, key);
        try {
          p1 = (String) titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String description;
      descriptionReady:
      {
        int choice;
        secondText:
        {
          useBrowseFlag:
          {
            String textKey;
            firstTextReady:
            {
              int textIndex;
              firstIndexReady:
              {
                firstConstant:
                {
                  // Description selection follows the same branching as the title above, with its
                  // own decoded texts.
                  choice = trial ? 1 : 0;
                  if (key < 0L || __states != null) {
                    break secondText;
                  }
                  if (choice == 0) {
                    break useBrowseFlag;
                  }
                  textIndex = showBrowse ? 1 : 0;
                  if (key <= 0L) {
                    break firstIndexReady;
                  }
                  if (textIndex != 0) {
                    textKey = decodeString(656005350 - 6778, 656005350 + 8893, (int) key);
                    break firstTextReady;
                  }
                }
                textIndex = 656005350 - 6777;
              }
              textKey = decodeString(textIndex, -656005350 - -7545, (int) key);
            }
            Object[] descriptionArgs = com.jetbrains.codeWithMe.model.a.a(key1, textKey, new Object[]{});
            Method descriptionMethod = com.jetbrains.codeWithMe.model.a.d(4604534886761267805L, key);
            try {
              description = (String) descriptionMethod.invoke(null, descriptionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            break descriptionReady;
          }
          choice = showBrowse ? 1 : 0;
        }
        String textKey;
        textKeyReady:
        {
          if (key >= 0L) {
            if (choice != 0) {
              textKey = decodeString(656005350 - 6772, 656005350 + 4413, (int) key);
              break textKeyReady;
            }
            choice = 656005350 - 6771;
          }
          textKey = decodeString(choice, -656005350 - 7019, (int) key);
        }
        Object[] descriptionArgs = com.jetbrains.codeWithMe.model.a.a(key1, textKey, new Object[]{});
        Method descriptionMethod = com.jetbrains.codeWithMe.model.a.d(4604534886761267805L, key);
        try {
          description = (String) descriptionMethod.invoke(null, descriptionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Starts at 1, so a failure while building or showing the dialog is handled as if button 1
      // had been chosen.
      int option = 1;
      try {
        Frame rootFrame = JOptionPane.getRootFrame();
        String[] buttons = new String[2];
        Object[] firstArgs = com.jetbrains.codeWithMe.model.a.a(key1,
          decodeString(656005350 - 6774, 656005350 - 20966, (int) key), new Object[0]);
        Method firstMethod = com.jetbrains.codeWithMe.model.a.d(4604534886761267805L, key);
        try {
          buttons[0] = (String) firstMethod.invoke(null, firstArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondArgs = com.jetbrains.codeWithMe.model.a.a(key1,
          decodeString(656005350 - 6773, -656005350 - -10014, (int) key), new Object[0]);
        Method secondMethod = com.jetbrains.codeWithMe.model.a.d(4604534886761267805L, key);
        try {
          buttons[1] = (String) secondMethod.invoke(null, secondArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        option = Messages.showDialog(rootFrame, description, p1, buttons, 0, Messages.getErrorIcon());
      }
      catch (Throwable ignore) {
        // ignore
      }
      int selected = option;
      // With key >= 0 and a null states array, any choice other than button 0 returns without
      // opening anything. Button 0 opens the context-based link for a trial and the labels-only
      // link otherwise; for example, trial true with button 0 sets selected to 1 and takes the
      // context branch.
      if (key >= 0L && __states == null) {
        if (selected != 0) {
          return;
        }
        selected = trial ? 1 : 0;
      }
      String link;
      if (selected != 0) {
        // Both branches read labels through the same a.c call and differ only in the Method and
        // arguments that produce the link.
        Object labels = com.jetbrains.codeWithMe.model.a.c(4399005617323076230L, key).get(this);
        Object[] idArgs = com.jetbrains.codeWithMe.model.a.a(key2);
        Method idMethod = com.jetbrains.codeWithMe.model.a.d(4542446698837867813L, key);
        Object id;
        try {
          id = idMethod.invoke(context, idArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] linkArgs = com.jetbrains.codeWithMe.model.a.a(key3High, (short) key3Mid, id, (short) key3Low);
        Method linkMethod = com.jetbrains.codeWithMe.model.a.d(4398946853316251567L, key);
        try {
          link = (String) linkMethod.invoke(labels, linkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object labels = com.jetbrains.codeWithMe.model.a.c(4399005617323076230L, key).get(this);
        Object[] linkArgs = com.jetbrains.codeWithMe.model.a.a(key4);
        Method linkMethod = com.jetbrains.codeWithMe.model.a.d(4399104121095612253L, key);
        try {
          link = (String) linkMethod.invoke(labels, linkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      BrowserUtil.browse(link);
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns one text from a static reflective call: with showBrowse it is a decoded template whose
   * only argument is the string from a second static call on context; otherwise it is a decoded
   * text with no arguments.
   */
  @Override
  public String q(com.intellij.ide.C.r context, long key, boolean showBrowse) {
    try {
      long key0 = key ^ 0xc3414f4124aL;
      long key1 = key ^ 0x6929500a34ecL;
      if (showBrowse) {
        String p1 = decodeString(1571136090 + 31779, -1571136090 + -(char) -31844, (int) key);
        Object[] formatArgs = new Object[1];
        // false is passed here whatever flags the caller gave.
        Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(key0, context, false);
        Method nameMethod = com.jetbrains.codeWithMe.model.a.d(-7131453230316001606L, key);
        String productName;
        try {
          productName = (String) nameMethod.invoke(null, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        formatArgs[0] = productName;
        Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key1, p1, formatArgs);
        Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-6922659674979098026L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key1,
        decodeString(1571136090 + 31778, 1571136090 + (char) -20526, (int) key), new Object[0]);
      Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-6922659674979098026L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Formats with the LONG date style and Locale.ENGLISH, so month names do not follow the default
   * locale.
   */
  private static String C(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
  }

  /**
   * Returns a link obtained from labels: for a trial it includes a value read off context;
   * otherwise labels alone produce it.
   */
  @Override
  public String s(com.intellij.ide.C.r context, long key, boolean trial) {
    try {
      long key0 = key ^ 0x65fdabd2f2abL;
      long key1 = key ^ 0x56d02be83c5fL;
      int key1High = (int) (key1 >>> 32);
      int key1Mid = (int) (key1 << 32 >>> 48);
      int key1Low = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0x102121b1aa3eL;
      if (trial) {
        Object labels = com.jetbrains.codeWithMe.model.a.c(4113240808533290655L, key).get(this);
        Object[] idArgs = com.jetbrains.codeWithMe.model.a.a(key0);
        Method idMethod = com.jetbrains.codeWithMe.model.a.d(4256818370019162428L, key);
        Object id;
        try {
          id = idMethod.invoke(context, idArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] linkArgs = com.jetbrains.codeWithMe.model.a.a(key1High, (short) key1Mid, id, (short) key1Low);
        Method linkMethod = com.jetbrains.codeWithMe.model.a.d(4113317181377596342L, key);
        try {
          return (String) linkMethod.invoke(labels, linkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object labels = com.jetbrains.codeWithMe.model.a.c(4113240808533290655L, key).get(this);
      Object[] linkArgs = com.jetbrains.codeWithMe.model.a.a(key2);
      Method linkMethod = com.jetbrains.codeWithMe.model.a.d(4113337946510549828L, key);
      try {
        return (String) linkMethod.invoke(labels, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns null when useShortName is true. Otherwise it returns a link from labels that includes
   * a value obtained by invoking a Method on this instance, with the key packed from the three
   * numeric parameters as in the dialog method above.
   */
  @Override
  public String e(int animalQuantity, com.intellij.ide.C.r context, short cityQuantity, short horizontalPos, boolean useShortName) {
    try {
      long key = (long) animalQuantity << 32 | (long) cityQuantity << 48 >>> 32 | (long) horizontalPos << 48 >>> 48;
      long key0 = key ^ 0x6ba0b159aadL;
      long key1 = key ^ 0x6488fc53c2cdL;
      int key1High = (int) (key1 >>> 32);
      int key1Mid = (int) (key1 << 32 >>> 48);
      int key1Low = (int) (key1 << 48 >>> 48);
      if (useShortName) {
        return null;
      }
      Object labels = com.jetbrains.codeWithMe.model.a.c(-5261833233243512464L, key).get(this);
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(key0);
      Method nameMethod = com.jetbrains.codeWithMe.model.a.d(-5262404051133322967L, key);
      Object name;
      try {
        name = nameMethod.invoke(this, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = com.jetbrains.codeWithMe.model.a.a(key1High, (short) key1Mid, name, (short) key1Low);
      Method linkMethod = com.jetbrains.codeWithMe.model.a.d(-5262344201510008115L, key);
      try {
        return (String) linkMethod.invoke(labels, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns one decoded table entry; key feeds both the index computation and the decoding keys,
   * so a different key can select a different entry or decode it differently.
   */
  protected String C_4(long key) {
    return decodeString(-60947550 - 21619, 60947550 + 20744, (int) key);
  }

  /**
   * Returns the text produced by a static reflective call with one decoded text and an empty
   * argument array.
   */
  @Override
  public String d(com.intellij.ide.C.r context, long key, boolean trial) {
    try {
      Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x284300b51115L,
        decodeString(219804390 - (char) -18593, 219804390 - (char) -28548, (int) key), new Object[0]);
      Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-5038255992974080081L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns the text from a static reflective call given one decoded text and no format arguments;
   * the other parameters take no part in the lookup.
   */
  @Override
  public String C(long key, com.intellij.ide.C.r context, boolean trial) {
    try {
      Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x1abbe86d7e3bL,
        decodeString(-440264130 + -(char) -14952, 440264130 + (char) -16099, (int) key), new Object[0]);
      Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-3081950717778040703L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns the C0 value read through a.c for this instance, rethrowing any failure unchanged.
   */
  @Override
  public C0 C(long key) {
    try {
      return (C0) com.jetbrains.codeWithMe.model.a.c(6313301423061925911L, key).get(this);
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns a product name: with freePeriod it comes from a reflective call on context, otherwise
   * from ApplicationNamesInfo. With a null states array, a null name falls back to the context
   * call, so null is returned only if that call also yields null.
   */
  private static String R(long key, com.intellij.ide.C.r context, boolean freePeriod) {
    try {
      long key0 = key ^ 0x66013db82714L;
      int key0High = (int) (key0 >>> 32);
      int key0Mid = (int) (key0 << 32 >>> 48);
      int key0Low = (int) (key0 << 48 >>> 48);
      com.intellij.ide.C.l[] __states = Cj.C();
      String fullProductName;
      if (freePeriod) {
        Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(key0High, (short) key0Mid, (short) key0Low);
        Method nameMethod = com.jetbrains.codeWithMe.model.a.d(-8267775771305257054L, key);
        try {
          fullProductName = (String) nameMethod.invoke(context, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      // A non-null states array returns the first name as it is, even when it is null.
      if (__states != null) {
        return fullProductName;
      }
      if (fullProductName != null) {
        return fullProductName;
      }
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(key0High, (short) key0Mid, (short) key0Low);
      Method nameMethod = com.jetbrains.codeWithMe.model.a.d(-8267775771305257054L, key);
      try {
        return (String) nameMethod.invoke(context, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns the text from a static reflective call given a decoded text and an empty argument
   * array.
   */
  @Override
  public String C(long key, com.intellij.ide.C.r context) {
    try {
      Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0xd223f6bafd8L,
        decodeString(851955000 - 18420, 851955000 - 9759, (int) key), new Object[0]);
      Method messageMethod = com.jetbrains.codeWithMe.model.a.d(349488289898740066L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Same pattern as the method above, with its own constants, so it resolves a different Method
   * and decoded text.
   */
  @Override
  public String e(long key, com.intellij.ide.C.r context) {
    try {
      Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x2d9cb9322554L,
        decodeString(-1264694430 - 15255, 1264694430 + 4687, (int) key), new Object[0]);
      Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-8190498501800807442L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns one text from a static reflective call with no format arguments; both the decoded text
   * and the Method depend on key.
   */
  @Override
  public String d(long key, com.intellij.ide.C.r context) {
    try {
      Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x3a0d3878fde4L,
        decodeString(903203370 - (char) -3408, -903072300 + -(char) -16664, (int) key), new Object[0]);
      Method messageMethod = com.jetbrains.codeWithMe.model.a.d(6261576404220111710L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns one text from a static reflective call with a decoded text and an empty argument
   * array; only key and the constants affect the outcome.
   */
  @Override
  public String C(long key, com.intellij.ide.C.r context, String localizer) {
    try {
      Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x797232ff4f30L,
        decodeString(1062453420 - 23299, 1062453420 - 22210, (int) key), new Object[]{});
      Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-2003585134833018486L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  /**
   * Returns the text from a static reflective call with one decoded text and no format arguments;
   * the key decides both the Method and the table entry used.
   */
  @Override
  public String C(String path, long key) {
    try {
      Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(key ^ 0x17aa79f21210L,
        decodeString(1952287650 + (char) -21274, 1952287650 + (char) -21705, (int) key), new Object[]{});
      Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-5111098256217406294L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable __wrapped_throwable) {
      throw sneakyThrow(__wrapped_throwable);
    }
  }

  // decodes one entry of the string table on first use and caches it
  private static String decodeString(int key, int translation, int tactics) {
    // Only the low 16 bits of key ^ tactics ^ 0xffff80e7 form the index, and that index must be
    // below 48, the size of both tables.
    int idx = (key ^ tactics ^ 0xffff80e7) & 0xffff;
    if (decodedStrings[idx] == null) {
      char[] chars = encryptedStrings[idx].toCharArray();
      int base;
      // The low byte of the entry's first character selects a base from this 256-way table;
      // default applies only to 255, since cases 0 to 254 are listed.
      switch (chars[0] & 0xff) {
      case 0: base = 72; break;
      case 1: base = 105; break;
      case 2: base = 14; break;
      case 3: base = 154; break;
      case 4: base = 185; break;
      case 5: base = 17; break;
      case 6: base = 187; break;
      case 7: base = 52; break;
      case 8: base = 123; break;
      case 9: base = 33; break;
      case 10: base = 45; break;
      case 11: base = 32; break;
      case 12: base = 222; break;
      case 13: base = 230; break;
      case 14: base = 160; break;
      case 15: base = 217; break;
      case 16: base = 91; break;
      case 17: base = 75; break;
      case 18: base = 40; break;
      case 19: base = 34; break;
      case 20: base = 106; break;
      case 21: base = 109; break;
      case 22: base = 42; break;
      case 23: base = 150; break;
      case 24: base = 13; break;
      case 25: base = 237; break;
      case 26: base = 118; break;
      case 27: base = 50; break;
      case 28: base = 176; break;
      case 29: base = 92; break;
      case 30: base = 36; break;
      case 31: base = 48; break;
      case 32: base = 28; break;
      case 33: base = 66; break;
      case 34: base = 208; break;
      case 35: base = 86; break;
      case 36: base = 59; break;
      case 37: base = 125; break;
      case 38: base = 183; break;
      case 39: base = 220; break;
      case 40: base = 190; break;
      case 41: base = 80; break;
      case 42: base = 166; break;
      case 43: base = 96; break;
      case 44: base = 253; break;
      case 45: base = 65; break;
      case 46: base = 140; break;
      case 47: base = 19; break;
      case 48: base = 136; break;
      case 49: base = 177; break;
      case 50: base = 110; break;
      case 51: base = 199; break;
      case 52: base = 12; break;
      case 53: base = 147; break;
      case 54: base = 151; break;
      case 55: base = 204; break;
      case 56: base = 9; break;
      case 57: base = 31; break;
      case 58: base = 8; break;
      case 59: base = 248; break;
      case 60: base = 99; break;
      case 61: base = 58; break;
      case 62: base = 95; break;
      case 63: base = 131; break;
      case 64: base = 2; break;
      case 65: base = 229; break;
      case 66: base = 108; break;
      case 67: base = 232; break;
      case 68: base = 162; break;
      case 69: base = 126; break;
      case 70: base = 97; break;
      case 71: base = 71; break;
      case 72: base = 0; break;
      case 73: base = 215; break;
      case 74: base = 202; break;
      case 75: base = 132; break;
      case 76: base = 16; break;
      case 77: base = 221; break;
      case 78: base = 37; break;
      case 79: base = 194; break;
      case 80: base = 251; break;
      case 81: base = 219; break;
      case 82: base = 247; break;
      case 83: base = 104; break;
      case 84: base = 142; break;
      case 85: base = 76; break;
      case 86: base = 103; break;
      case 87: base = 55; break;
      case 88: base = 196; break;
      case 89: base = 35; break;
      case 90: base = 124; break;
      case 91: base = 57; break;
      case 92: base = 249; break;
      case 93: base = 139; break;
      case 94: base = 141; break;
      case 95: base = 87; break;
      case 96: base = 192; break;
      case 97: base = 226; break;
      case 98: base = 184; break;
      case 99: base = 63; break;
      case 100: base = 235; break;
      case 101: base = 41; break;
      case 102: base = 107; break;
      case 103: base = 179; break;
      case 104: base = 67; break;
      case 105: base = 243; break;
      case 106: base = 234; break;
      case 107: base = 54; break;
      case 108: base = 161; break;
      case 109: base = 148; break;
      case 110: base = 25; break;
      case 111: base = 29; break;
      case 112: base = 121; break;
      case 113: base = 170; break;
      case 114: base = 239; break;
      case 115: base = 68; break;
      case 116: base = 193; break;
      case 117: base = 240; break;
      case 118: base = 119; break;
      case 119: base = 62; break;
      case 120: base = 138; break;
      case 121: base = 245; break;
      case 122: base = 22; break;
      case 123: base = 218; break;
      case 124: base = 122; break;
      case 125: base = 155; break;
      case 126: base = 169; break;
      case 127: base = 165; break;
      case 128: base = 228; break;
      case 129: base = 115; break;
      case 130: base = 233; break;
      case 131: base = 127; break;
      case 132: base = 88; break;
      case 133: base = 188; break;
      case 134: base = 244; break;
      case 135: base = 112; break;
      case 136: base = 93; break;
      case 137: base = 242; break;
      case 138: base = 82; break;
      case 139: base = 114; break;
      case 140: base = 113; break;
      case 141: base = 94; break;
      case 142: base = 159; break;
      case 143: base = 178; break;
      case 144: base = 197; break;
      case 145: base = 100; break;
      case 146: base = 23; break;
      case 147: base = 6; break;
      case 148: base = 77; break;
      case 149: base = 49; break;
      case 150: base = 3; break;
      case 151: base = 144; break;
      case 152: base = 231; break;
      case 153: base = 133; break;
      case 154: base = 78; break;
      case 155: base = 167; break;
      case 156: base = 69; break;
      case 157: base = 149; break;
      case 158: base = 156; break;
      case 159: base = 120; break;
      case 160: base = 130; break;
      case 161: base = 210; break;
      case 162: base = 153; break;
      case 163: base = 26; break;
      case 164: base = 98; break;
      case 165: base = 7; break;
      case 166: base = 61; break;
      case 167: base = 163; break;
      case 168: base = 211; break;
      case 169: base = 137; break;
      case 170: base = 81; break;
      case 171: base = 39; break;
      case 172: base = 246; break;
      case 173: base = 89; break;
      case 174: base = 212; break;
      case 175: base = 102; break;
      case 176: base = 134; break;
      case 177: base = 174; break;
      case 178: base = 128; break;
      case 179: base = 101; break;
      case 180: base = 201; break;
      case 181: base = 189; break;
      case 182: base = 83; break;
      case 183: base = 24; break;
      case 184: base = 158; break;
      case 185: base = 1; break;
      case 186: base = 116; break;
      case 187: base = 90; break;
      case 188: base = 238; break;
      case 189: base = 11; break;
      case 190: base = 223; break;
      case 191: base = 252; break;
      case 192: base = 173; break;
      case 193: base = 191; break;
      case 194: base = 18; break;
      case 195: base = 20; break;
      case 196: base = 236; break;
      case 197: base = 53; break;
      case 198: base = 207; break;
      case 199: base = 4; break;
      case 200: base = 227; break;
      case 201: base = 51; break;
      case 202: base = 241; break;
      case 203: base = 214; break;
      case 204: base = 172; break;
      case 205: base = 135; break;
      case 206: base = 209; break;
      case 207: base = 205; break;
      case 208: base = 74; break;
      case 209: base = 146; break;
      case 210: base = 224; break;
      case 211: base = 225; break;
      case 212: base = 84; break;
      case 213: base = 254; break;
      case 214: base = 203; break;
      case 215: base = 43; break;
      case 216: base = 255; break;
      case 217: base = 186; break;
      case 218: base = 180; break;
      case 219: base = 10; break;
      case 220: base = 70; break;
      case 221: base = 56; break;
      case 222: base = 213; break;
      case 223: base = 64; break;
      case 224: base = 46; break;
      case 225: base = 85; break;
      case 226: base = 44; break;
      case 227: base = 38; break;
      case 228: base = 157; break;
      case 229: base = 195; break;
      case 230: base = 152; break;
      case 231: base = 5; break;
      case 232: base = 15; break;
      case 233: base = 79; break;
      case 234: base = 250; break;
      case 235: base = 198; break;
      case 236: base = 21; break;
      case 237: base = 164; break;
      case 238: base = 182; break;
      case 239: base = 175; break;
      case 240: base = 111; break;
      case 241: base = 171; break;
      case 242: base = 60; break;
      case 243: base = 143; break;
      case 244: base = 145; break;
      case 245: base = 27; break;
      case 246: base = 168; break;
      case 247: base = 206; break;
      case 248: base = 216; break;
      case 249: base = 129; break;
      case 250: base = 117; break;
      case 251: base = 30; break;
      case 252: base = 73; break;
      case 253: base = 181; break;
      case 254: base = 200; break;
      default: base = 47; break;
      }

      // translation and tactics are combined once: the low byte seeds k0 for even positions and
      // the second byte seeds k1 for odd positions.
      int mixed = translation ^ tactics;
      // Subtracting base can go negative, and adding 256 keeps each key in 0 to 255; for example,
      // a low byte of 16 with base 72 gives -56, which becomes 200.
      int k0 = (mixed & 0xff) - base;
      if (k0 < 0) {
        k0 += 256;
      }
      int k1 = ((mixed & 0xffff) >>> 8) - base;
      if (k1 < 0) {
        k1 += 256;
      }

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ k0);
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // character just decoded, so an entry can be decoded only from front to back; for
          // example, k0 = 200 (0xC8) rotates to 25 (0x19) before that XOR.
          k0 = ((k0 >>> 3 | k0 << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interned and cached, so later calls with the same index return this instance without
      // decoding again.
      decodedStrings[idx] = new String(chars).intern();
    }
    return decodedStrings[idx];
  }

  /**
   * Throws its argument unchanged. T is inferred as RuntimeException at each call site, so checked
   * exceptions leave methods that do not declare them, and the RuntimeException return type lets
   * callers write throw sneakyThrow(t) so the compiler treats that path as ending. It never
   * returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
