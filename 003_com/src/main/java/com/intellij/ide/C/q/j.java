/*
 * Implements a callback that, given an Application, reads objects from this through accessors and
 * calls their methods by reflection. It tries to fetch a k value, stores the result in a Ref, and
 * then reacts to the failure value held in another Ref. When R.a() is true it builds an error text
 * from the failure's class and either hands that text to a call with NotificationType.ERROR,
 * expires matching notifications, or opens a dialog. Otherwise, or when a check declines, it
 * copies two values from the k into an owner object. A second overload rebuilds a 64-bit key from
 * three parts and does only the first call and the copy. User-visible keys come from a string
 * table that the static initializer unpacks and getDecodedString decodes on demand into a
 * three-slot cache.
 */
package com.intellij.ide.C.q;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Instances hold five values passed to the constructor and are used through the two C overloads;
 * none of the fields is written after construction.
 */
class j implements com.intellij.ide.C.C.p {

  final Ref val$errorRef;
  final boolean val$allowOldTicketReuse;
  final String val$serverUrl;
  final Ref val$newLicenseRef;
  final Co this$0;
  /**
   * Packed entries produced by the static initializer, one per chunk; getDecodedString reads them
   * by index and never changes this array.
   */
  private static final String[] decodedStrings;
  /**
   * Results of getDecodedString, one slot per entry of decodedStrings; a null slot means not yet
   * decoded, and if two threads race on one slot each stores an equal interned string.
   */
  private static final String[] decodedCache;

  // unpacks the string table read by getDecodedString
  static {
    // Room for exactly three entries; a packed string yielding more chunks would overflow this
    // array at the store below.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk's length is given here; each later chunk's length is the char stored
    // right after the previous chunk.
    char chunkLength = 'P';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0 and each later chunk begins one past its length char.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask repeats with period seven over the position inside the chunk, so positions 0
        // and 7 share a mask; XORing with 67 ^ mask a second time would restore the input.
        switch (pos % 7) {
          case 0:
            mask = 29;
            break;
          case 1:
            mask = 117;
            break;
          case 2:
            mask = 1;
            break;
          case 3:
            mask = 103;
            break;
          case 4:
            mask = 55;
            break;
          case 5:
            mask = 127;
            break;
          default:
            mask = 55;
            break;
        }
        chars[pos] = (char)(chars[pos] ^ (67 ^ mask));
        pos++;
      }
      while (pos < chars.length);
      // Interning makes equal entries share one String instance.
      strings[count++] = new String(chars).intern();
      // offset now points at the char after the chunk; past the end the table is complete,
      // otherwise that char is read as the next length and skipped by the increment at the top.
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    decodedStrings = strings;
    // Same size as decodedStrings, so an index valid for one is valid for the other.
    decodedCache = new String[3];
  }

  /**
   * Only stores its arguments; no check or copy is made.
   */
  j(Co openSettingsAction, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
    this.this$0 = openSettingsAction;
    this.val$errorRef = errorRef;
    this.val$allowOldTicketReuse = allowOldTicketReuse;
    this.val$serverUrl = serverUrl;
    this.val$newLicenseRef = newLicenseRef;
  }

  /**
   * Runs the full reaction in a fixed order: a first call with false, an optional fetch, message
   * building, notification or dialog handling, and finally the copy of two values into an owner.
   * Each constant XORed with key below yields the key for one later call. Keys that are split into
   * an int and two shorts are passed in that form, and every failure leaves through rethrow in the
   * outer catch.
   */
  @Override
  public void C(Application application) {
    try {
      // keys handed to the reflective accessor and to the reflected methods
      long key = 3725154109916L;
      long fetchKey = key ^ 0xf233d07f905L;
      long messageKey = key ^ 0x4310dafccc84L;
      long bundleKey = key ^ 0x4147a62f63beL;
      long detailsKey = key ^ 0x2c24d67c794dL;
      // Splits a 48-bit key into the part above bit 31, bits 16 to 31 and bits 0 to 15; for
      // 0x0001_0002_0003 this gives 1, 2 and 3, the same layout the other C overload reassembles.
      int detailsHigh = (int)(detailsKey >>> 32);
      int detailsMid = (int)(detailsKey << 32 >>> 48);
      int detailsLow = (int)(detailsKey << 48 >>> 48);
      long formatKey = key ^ 0x2c5404d88c90L;
      int formatHigh = (int)(formatKey >>> 32);
      int formatMid = (int)(formatKey << 32 >>> 48);
      int formatLow = (int)(formatKey << 48 >>> 48);
      long checkKey = key ^ 0x4e0aae0d6405L;
      long applyKey = key ^ 0x449475d2a08L;
      int applyHigh = (int)(applyKey >>> 32);
      int applyMid = (int)(applyKey << 32 >>> 48);
      int applyLow = (int)(applyKey << 48 >>> 48);
      long resetKey = key ^ 0x204bc3fb7ca0L;
      long licenseKey = key ^ 0x5eb601d62e20L;
      long notifyKey = key ^ 0x642501c7010L;
      long expireKey = key ^ 0x3a66d2e883d6L;
      int expireHigh = (int)(expireKey >>> 32);
      int expireMid = (int)(expireKey << 32 >>> 48);
      int expireLow = (int)(expireKey << 48 >>> 48);
      long handlerKey = key ^ 0x7a4b1fa37d6aL;
      int handlerHigh = (int)(handlerKey >>> 32);
      int handlerMid = (int)(handlerKey << 32 >>> 48);
      int handlerLow = (int)(handlerKey << 48 >>> 48);
      long contextKey = key ^ 0x2a4a76902d34L;
      long dialogKey = key ^ 0x2c73dfe82c15L;
      long firstValueKey = key ^ 0x76ca2322bf72L;
      long secondValueKey = key ^ 0x1e49d04511cfL;
      long storeKey = key ^ 0x44a30c4ae591L;

      // Reads an object from this, then a further object from it, and invokes a method on that
      // with the single argument false; the other C overload starts with the same step.
      Object outer = a.c(-3888788361350682690L, key).get(this);
      Object outerPart = a.c(-3751430304984111044L, key).get(outer);
      Object[] args = a.a(false);
      Method method = a.d(-4011073007182784558L, key);
      try {
        method.invoke(outerPart, args);
      }
      catch (InvocationTargetException e) {
        // Rethrows what the reflected method itself threw rather than the reflection wrapper; this
        // recurs after every invoke here, and it is what lets the CB and Cn catch clauses below
        // see the real exception types.
        throw e.getTargetException();
      }
      // A null failure value means no failure; otherwise its runtime class selects the message
      // branch below.
      CO ticketFailure = (CO)((Ref)a.c(-3888736335460540482L, key).get(this)).get();
      // When isRemote is false, both the notification block and the dialog block can run and the
      // method ends with the copy step; when true, exactly one of those blocks runs.
      boolean isRemote = R.a();
      String nonCriticalErrorMessage = null;

      // The fetch is enabled by a boolean read from this; when R.a() is true it is narrowed to CN
      // or Cb failures, so for example a CF failure with the flag set skips the fetch.
      boolean fetchTicket = a.c(-3888661551675758129L, key).getBoolean(this);
      if (isRemote && fetchTicket) {
        fetchTicket = ticketFailure instanceof CN || ticketFailure instanceof Cb;
      }
      if (fetchTicket) {
        k fetchedTicket = null;
        String errorMsg = null;
        try {
          Object fetchOwner = a.c(-3888788361350682690L, key).get(this);
          Object[] fetchArgs = a.a(a.c(-3888585992707805043L, key).get(this), fetchKey);
          Method fetchMethod = a.d(-3752307388741679333L, key);
          try {
            fetchedTicket = (k)fetchMethod.invoke(fetchOwner, fetchArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (CB ex) {
          Object[] messageArgs = a.d();
          Method messageMethod = a.d(-3888526434998563460L, key);
          try {
            errorMsg = (String)messageMethod.invoke(ex, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Cn ex) {
          errorMsg = ex.getMessage();
        }
        ((Ref)a.c(-3888498643719196762L, key).get(this)).set(fetchedTicket);
        // A failed fetch produces a text here only when R.a() is false or the failure is CN; a Cb
        // failure in remote mode is left to the Cb branch below.
        if (fetchedTicket == null && (!isRemote || ticketFailure instanceof CN)) {
          Object[] errorArgs = a.a(ticketFailure, errorMsg, messageKey);
          Method errorMethod = a.d(-3752271117207128284L, key);
          try {
            nonCriticalErrorMessage = (String)errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object ticketOrMessage = nonCriticalErrorMessage;
      if (isRemote) {
        // Runs only if the fetch step produced no text; each recognised failure class has one way
        // of building it, and a null or other failure leaves the text null.
        if (nonCriticalErrorMessage == null) {
          if (ticketFailure instanceof CN) {
            Object[] errorArgs = a.a(ticketFailure, null, messageKey);
            Method errorMethod = a.d(-3752271117207128284L, key);
            try {
              nonCriticalErrorMessage = (String)errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else if (ticketFailure instanceof CF) {
            // CF and C3 differ only in which table entry serves as the bundle key; the looked-up
            // text then goes with the failure to the same static builder used for CN.
            Object[] bundleArgs = a.a(bundleKey,
                                      getDecodedString(-1417390980 + -(char)-6344, -1417390980 + -(char)-1486, (int)key),
                                      new Object[0]);
            Method bundleMethod = a.d(-3981202021157538556L, key);
            Object text;
            try {
              text = bundleMethod.invoke(null, bundleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorArgs = a.a(ticketFailure, text, messageKey);
            Method errorMethod = a.d(-3752271117207128284L, key);
            try {
              nonCriticalErrorMessage = (String)errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else if (ticketFailure instanceof C3) {
            Object[] bundleArgs = a.a(bundleKey,
                                      getDecodedString(-1417390980 + -(char)-6345, -1417522050 - -(char)-8534, (int)key),
                                      new Object[0]);
            Method bundleMethod = a.d(-3981202021157538556L, key);
            Object text;
            try {
              text = bundleMethod.invoke(null, bundleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorArgs = a.a(ticketFailure, text, messageKey);
            Method errorMethod = a.d(-3752271117207128284L, key);
            try {
              nonCriticalErrorMessage = (String)errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else if (ticketFailure instanceof Cb) {
            // For Cb the text comes from a static formatter fed with the exception message and a
            // detail value taken from the exception, not from the shared builder.
            Cb te = (Cb)ticketFailure;
            String message = te.getMessage();
            Object[] detailsArgs = a.a(detailsHigh, (short)detailsMid, (short)detailsLow);
            Method detailsMethod = a.d(-3752598439151170248L, key);
            Object details;
            try {
              details = detailsMethod.invoke(te, detailsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] formatArgs = a.a(formatHigh, message, (short)formatMid, details, (short)formatLow);
            Method formatMethod = a.d(-3888427582818562237L, key);
            try {
              nonCriticalErrorMessage = (String)formatMethod.invoke(null, formatArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // In remote mode ticketState is read back from the Ref the fetch writes, so after a failed
        // fetch it is null.
        ticketOrMessage = ((Ref)a.c(-3888498643719196762L, key).get(this)).get();
      }
      k ticketState = (k)ticketOrMessage;

      // settings starts as the object behind the same accessor used for outer; in remote mode a
      // reflected boolean check on it decides whether the handling block runs.
      Co settings = (Co)a.c(-3888788361350682690L, key).get(this);
      boolean proceed = true;
      if (isRemote) {
        Object[] checkArgs = a.a(checkKey);
        Method checkMethod = a.d(-3888296767304931093L, key);
        try {
          proceed = (Boolean)checkMethod.invoke(settings, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // After the apply call the object is read again, so later steps use what the accessor
        // returns after the apply.
        if (proceed) {
          Object applyOwner = a.c(-3888788361350682690L, key).get(this);
          Object[] applyArgs = a.a(applyHigh, (short)applyMid, ticketState, (short)applyLow);
          Method applyMethod = a.d(-4010708761418565425L, key);
          try {
            applyMethod.invoke(applyOwner, applyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          settings = (Co)a.c(-3888788361350682690L, key).get(this);
        }
      }

      // When isRemote is false, proceed is never cleared, so this block always runs there.
      if (proceed) {
        // A state object read from settings is reset before the title lookup and before any
        // notification or dialog work.
        Object state = a.c(-3749574578610607323L, key).get(settings);
        Object[] resetArgs = a.a(resetKey);
        Method resetMethod = a.d(-4021451614336409594L, key);
        try {
          resetMethod.invoke(state, resetArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The title labels the error notification and is also what matchesNotification compares
        // when expiring earlier ones.
        Object[] titleArgs = a.a(bundleKey,
                                 getDecodedString(-1417390980 + -(char)-6346, 1417522050 - (char)-18544, (int)key),
                                 new Object[0]);
        Method titleMethod = a.d(-3981202021157538556L, key);
        String title;
        try {
          title = (String)titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Runs when isRemote is false, or in remote mode when a k is present; in remote mode the k
        // is first passed to a reflected call on the owner.
        if (!isRemote || ticketState != null) {
          if (isRemote) {
            Object licenseOwner = a.c(-3888788361350682690L, key).get(this);
            Object[] licenseArgs = a.a(ticketState, licenseKey);
            Method licenseMethod = a.d(-3753506964197659463L, key);
            try {
              licenseMethod.invoke(licenseOwner, licenseArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          NotificationType type = NotificationType.ERROR;
          // Cb failures are excluded even when they produced a text, so with a k present a Cb text
          // is neither passed on here nor followed by expiry.
          if (isRemote && nonCriticalErrorMessage != null && !(ticketFailure instanceof Cb)) {
            Object[] notifyArgs = a.a(notifyKey, title, nonCriticalErrorMessage, type);
            Method notifyMethod = a.d(-3812031702213437974L, key);
            try {
              notifyMethod.invoke(null, notifyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else if (ticketFailure == null) {
            // no failure left: drop earlier error notifications with this title
            Object[] expireArgs = a.a(expireHigh, (short)expireMid, (short)expireLow,
                                      (Predicate<Notification>)notification -> matchesNotification(type, title, notification));
            Method expireMethod = a.d(-3781964330635748672L, key);
            try {
              expireMethod.invoke(null, expireArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }

        // In remote mode this is the complement of the block above and runs only without a k; when
        // isRemote is false it runs as well.
        if (!isRemote || ticketState == null) {
          Co owner = (Co)a.c(-3888788361350682690L, key).get(this);
          boolean handled = false;
          if (isRemote) {
            // Only an object of type com.intellij.ide.C.x is asked, through a reflected boolean
            // call, whether it handled the case; true skips the dialog.
            if (a.c(-3749631107494080545L, key).get(owner) instanceof com.intellij.ide.C.x) {
              owner = (Co)a.c(-3888788361350682690L, key).get(this);
              com.intellij.ide.C.x handler = (com.intellij.ide.C.x)a.c(-3749631107494080545L, key).get(owner);
              Object[] handlerArgs = a.a(handlerHigh, (short)handlerMid, (short)handlerLow);
              Method handlerMethod = a.d(-3888245008216403381L, key);
              try {
                handled = (Boolean)handlerMethod.invoke(handler, handlerArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          if (!handled) {
            if (isRemote) {
              owner = (Co)a.c(-3888788361350682690L, key).get(this);
            }
            R dialogs = (R)a.c(-3749574578610607323L, key).get(owner);
            Object contextOwner = a.c(-3888788361350682690L, key).get(this);
            Object contextSource = a.c(-3749631107494080545L, key).get(contextOwner);
            Object[] contextArgs = a.a(contextKey);
            Method contextMethod = a.d(-4026634611962764804L, key);
            com.intellij.ide.C.r context;
            try {
              context = (com.intellij.ide.C.r)contextMethod.invoke(contextSource, contextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Details are built only when a text exists, so the dialog call receives null when
            // there is nothing to report.
            com.jetbrains.C.d.X errorDetails =
              nonCriticalErrorMessage != null ? new com.jetbrains.C.d.X<>(title, nonCriticalErrorMessage) : null;
            // The dialog call gets the Application passed to this method, a context taken from the
            // same source object checked above, and the optional details.
            Object[] dialogArgs = a.a(application, dialogKey, context, errorDetails);
            Method dialogMethod = a.d(-3760883572518734134L, key);
            try {
              dialogMethod.invoke(dialogs, dialogArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }

        // In remote mode the method ends once the handling block ran; only a false check result
        // lets it reach the copy step.
        if (isRemote) {
          return;
        }
      }

      // Without a k there is nothing to copy.
      if (ticketState == null) {
        return;
      }
      // Reads two values from the k and passes them, after storeKey and in that order, to a
      // reflected call on the owner.
      Object storeOwner = a.c(-3888788361350682690L, key).get(this);
      Object[] firstArgs = a.a(firstValueKey);
      Method firstMethod = a.d(-3752020819525795145L, key);
      Object firstValue;
      try {
        firstValue = firstMethod.invoke(ticketState, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = a.a(secondValueKey);
      Method secondMethod = a.d(-3751978591775742462L, key);
      Object secondValue;
      try {
        secondValue = secondMethod.invoke(ticketState, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeArgs = a.a(storeKey, firstValue, secondValue);
      Method storeMethod = a.d(-3752818039050678076L, key);
      try {
        storeMethod.invoke(storeOwner, storeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Takes its key in three parts and performs only the first call and the copy step, with no
   * fetch, messages or dialogs.
   */
  @Override
  public void C(int keyHigh, short keyMid, short keyLow) {
    try {
      // keyHigh fills bits 32 and up, keyMid bits 16 to 31 and keyLow bits 0 to 15; the masks undo
      // sign extension, so a keyMid of (short)0x8000 still contributes 0x8000 << 16. For 1, 2, 3
      // the key is 0x0001_0002_0003.
      long key = (keyHigh & 0xFFFFFFFFL) << 32 | (keyMid & 0xFFFFL) << 48 >>> 32 | (keyLow & 0xFFFFL) << 48 >>> 48;
      long firstValueKey = key ^ 0x7abd712738d4L;
      long secondValueKey = key ^ 0x123e82409669L;
      long storeKey = key ^ 0x48d45e4f6237L;
      Object outer = a.c(5597468430895767576L, key).get(this);
      Object outerPart = a.c(5500639469311422362L, key).get(outer);
      Object[] args = a.a(false);
      Method method = a.d(5761161854058745972L, key);
      try {
        method.invoke(outerPart, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The k read here can be null; with a positive keyHigh that case returns early.
      k ticketState = (k)((Ref)a.c(5597775749303166976L, key).get(this)).get();
      try {
        Object target = ticketState;
        // A positive keyHigh makes the object read from this the receiver of the store call;
        // otherwise the k itself receives it.
        if (keyHigh > 0) {
          if (target == null) return;

          target = a.c(5597468430895767576L, key).get(this);
        }
        Object[] firstArgs = a.a(firstValueKey);
        Method firstMethod = a.d(5496687904489866513L, key);
        Object firstValue;
        try {
          firstValue = firstMethod.invoke(ticketState, firstArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondArgs = a.a(secondValueKey);
        Method secondMethod = a.d(5496721611628454308L, key);
        Object secondValue;
        try {
          secondValue = secondMethod.invoke(ticketState, secondArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] storeArgs = a.a(storeKey, firstValue, secondValue);
        Method storeMethod = a.d(5498125036473636706L, key);
        try {
          storeMethod.invoke(target, storeArgs);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (com.intellij.C.e.C.d ex) {
        throw unwrap(ex);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Body of the expiry predicate; the caller passes the title as message. R.D() runs on every
   * test, then only notifications whose type is the same instance as type go on to a reflected
   * static comparison of message with the notification title.
   */
  private static boolean matchesNotification(NotificationType type, String message, Notification notification) {
    try {
      long key = 77631513581876L;
      R.D();
      if (type != notification.getType())
        return false;

      Object[] args = a.a(message, notification.getTitle());
      Method method = a.d(6387241207613160689L, key);
      try {
        return (Boolean)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so throw unwrap(ex) throws the same exception object.
   */
  private static Exception unwrap(Exception x) {
    return x;
  }

  /**
   * Selects an entry by the low 16 bits of key ^ offset ^ 0xFFFFA498, decodes it on first use and
   * serves later calls from decodedCache. The index must fall within the three-entry tables or the
   * array access throws. offset enters both the index and the decoding key.
   */
  private static String getDecodedString(int key, int seed, int offset) {
    int idx = (key ^ offset ^ 0xFFFFA498) & 0xFFFF;
    if (decodedCache[idx] == null) {
      char[] data = decodedStrings[idx].toCharArray();
      int pre;
      // The low byte of the first stored char picks a value from this fixed 256-way lookup; the
      // same pre is subtracted from both starting keys.
      switch (data[0] & 0xFF) {
        case 0:
          pre = 216;
          break;
        case 1:
          pre = 60;
          break;
        case 2:
          pre = 186;
          break;
        case 3:
          pre = 58;
          break;
        case 4:
          pre = 142;
          break;
        case 5:
          pre = 82;
          break;
        case 6:
          pre = 223;
          break;
        case 7:
          pre = 228;
          break;
        case 8:
          pre = 90;
          break;
        case 9:
          pre = 70;
          break;
        case 10:
          pre = 10;
          break;
        case 11:
          pre = 239;
          break;
        case 12:
          pre = 131;
          break;
        case 13:
          pre = 196;
          break;
        case 14:
          pre = 37;
          break;
        case 15:
          pre = 63;
          break;
        case 16:
          pre = 182;
          break;
        case 17:
          pre = 253;
          break;
        case 18:
          pre = 179;
          break;
        case 19:
          pre = 180;
          break;
        case 20:
          pre = 101;
          break;
        case 21:
          pre = 103;
          break;
        case 22:
          pre = 184;
          break;
        case 23:
          pre = 8;
          break;
        case 24:
          pre = 193;
          break;
        case 25:
          pre = 122;
          break;
        case 26:
          pre = 107;
          break;
        case 27:
          pre = 120;
          break;
        case 28:
          pre = 231;
          break;
        case 29:
          pre = 95;
          break;
        case 30:
          pre = 210;
          break;
        case 31:
          pre = 15;
          break;
        case 32:
          pre = 38;
          break;
        case 33:
          pre = 69;
          break;
        case 34:
          pre = 123;
          break;
        case 35:
          pre = 234;
          break;
        case 36:
          pre = 21;
          break;
        case 37:
          pre = 56;
          break;
        case 38:
          pre = 230;
          break;
        case 39:
          pre = 250;
          break;
        case 40:
          pre = 79;
          break;
        case 41:
          pre = 127;
          break;
        case 42:
          pre = 80;
          break;
        case 43:
          pre = 147;
          break;
        case 44:
          pre = 67;
          break;
        case 45:
          pre = 229;
          break;
        case 46:
          pre = 137;
          break;
        case 47:
          pre = 152;
          break;
        case 48:
          pre = 209;
          break;
        case 49:
          pre = 98;
          break;
        case 50:
          pre = 217;
          break;
        case 51:
          pre = 5;
          break;
        case 52:
          pre = 197;
          break;
        case 53:
          pre = 206;
          break;
        case 54:
          pre = 226;
          break;
        case 55:
          pre = 4;
          break;
        case 56:
          pre = 211;
          break;
        case 57:
          pre = 92;
          break;
        case 58:
          pre = 16;
          break;
        case 59:
          pre = 215;
          break;
        case 60:
          pre = 13;
          break;
        case 61:
          pre = 199;
          break;
        case 62:
          pre = 75;
          break;
        case 63:
          pre = 47;
          break;
        case 64:
          pre = 62;
          break;
        case 65:
          pre = 77;
          break;
        case 66:
          pre = 235;
          break;
        case 67:
          pre = 39;
          break;
        case 68:
          pre = 177;
          break;
        case 69:
          pre = 172;
          break;
        case 70:
          pre = 232;
          break;
        case 71:
          pre = 245;
          break;
        case 72:
          pre = 254;
          break;
        case 73:
          pre = 105;
          break;
        case 74:
          pre = 114;
          break;
        case 75:
          pre = 154;
          break;
        case 76:
          pre = 247;
          break;
        case 77:
          pre = 59;
          break;
        case 78:
          pre = 93;
          break;
        case 79:
          pre = 149;
          break;
        case 80:
          pre = 140;
          break;
        case 81:
          pre = 187;
          break;
        case 82:
          pre = 146;
          break;
        case 83:
          pre = 190;
          break;
        case 84:
          pre = 133;
          break;
        case 85:
          pre = 54;
          break;
        case 86:
          pre = 110;
          break;
        case 87:
          pre = 112;
          break;
        case 88:
          pre = 170;
          break;
        case 89:
          pre = 132;
          break;
        case 90:
          pre = 244;
          break;
        case 91:
          pre = 19;
          break;
        case 92:
          pre = 200;
          break;
        case 93:
          pre = 192;
          break;
        case 94:
          pre = 233;
          break;
        case 95:
          pre = 57;
          break;
        case 96:
          pre = 136;
          break;
        case 97:
          pre = 237;
          break;
        case 98:
          pre = 219;
          break;
        case 99:
          pre = 28;
          break;
        case 100:
          pre = 126;
          break;
        case 101:
          pre = 238;
          break;
        case 102:
          pre = 76;
          break;
        case 103:
          pre = 27;
          break;
        case 104:
          pre = 22;
          break;
        case 105:
          pre = 68;
          break;
        case 106:
          pre = 113;
          break;
        case 107:
          pre = 53;
          break;
        case 108:
          pre = 236;
          break;
        case 109:
          pre = 7;
          break;
        case 110:
          pre = 66;
          break;
        case 111:
          pre = 71;
          break;
        case 112:
          pre = 151;
          break;
        case 113:
          pre = 3;
          break;
        case 114:
          pre = 164;
          break;
        case 115:
          pre = 246;
          break;
        case 116:
          pre = 198;
          break;
        case 117:
          pre = 2;
          break;
        case 118:
          pre = 89;
          break;
        case 119:
          pre = 240;
          break;
        case 120:
          pre = 204;
          break;
        case 121:
          pre = 195;
          break;
        case 122:
          pre = 83;
          break;
        case 123:
          pre = 91;
          break;
        case 124:
          pre = 17;
          break;
        case 125:
          pre = 18;
          break;
        case 126:
          pre = 249;
          break;
        case 127:
          pre = 73;
          break;
        case 128:
          pre = 141;
          break;
        case 129:
          pre = 61;
          break;
        case 130:
          pre = 49;
          break;
        case 131:
          pre = 168;
          break;
        case 132:
          pre = 194;
          break;
        case 133:
          pre = 94;
          break;
        case 134:
          pre = 99;
          break;
        case 135:
          pre = 129;
          break;
        case 136:
          pre = 78;
          break;
        case 137:
          pre = 148;
          break;
        case 138:
          pre = 143;
          break;
        case 139:
          pre = 159;
          break;
        case 140:
          pre = 97;
          break;
        case 141:
          pre = 150;
          break;
        case 142:
          pre = 102;
          break;
        case 143:
          pre = 173;
          break;
        case 144:
          pre = 135;
          break;
        case 145:
          pre = 138;
          break;
        case 146:
          pre = 214;
          break;
        case 147:
          pre = 207;
          break;
        case 148:
          pre = 139;
          break;
        case 149:
          pre = 115;
          break;
        case 150:
          pre = 221;
          break;
        case 151:
          pre = 213;
          break;
        case 152:
          pre = 189;
          break;
        case 153:
          pre = 0;
          break;
        case 154:
          pre = 255;
          break;
        case 155:
          pre = 248;
          break;
        case 156:
          pre = 29;
          break;
        case 157:
          pre = 88;
          break;
        case 158:
          pre = 108;
          break;
        case 159:
          pre = 55;
          break;
        case 160:
          pre = 24;
          break;
        case 161:
          pre = 31;
          break;
        case 162:
          pre = 100;
          break;
        case 163:
          pre = 144;
          break;
        case 164:
          pre = 201;
          break;
        case 165:
          pre = 1;
          break;
        case 166:
          pre = 44;
          break;
        case 167:
          pre = 9;
          break;
        case 168:
          pre = 174;
          break;
        case 169:
          pre = 167;
          break;
        case 170:
          pre = 116;
          break;
        case 171:
          pre = 72;
          break;
        case 172:
          pre = 128;
          break;
        case 173:
          pre = 145;
          break;
        case 174:
          pre = 166;
          break;
        case 175:
          pre = 48;
          break;
        case 176:
          pre = 41;
          break;
        case 177:
          pre = 153;
          break;
        case 178:
          pre = 252;
          break;
        case 179:
          pre = 104;
          break;
        case 180:
          pre = 84;
          break;
        case 181:
          pre = 181;
          break;
        case 182:
          pre = 225;
          break;
        case 183:
          pre = 96;
          break;
        case 184:
          pre = 26;
          break;
        case 185:
          pre = 23;
          break;
        case 186:
          pre = 30;
          break;
        case 187:
          pre = 64;
          break;
        case 188:
          pre = 165;
          break;
        case 189:
          pre = 51;
          break;
        case 190:
          pre = 130;
          break;
        case 191:
          pre = 81;
          break;
        case 192:
          pre = 212;
          break;
        case 193:
          pre = 121;
          break;
        case 194:
          pre = 42;
          break;
        case 195:
          pre = 87;
          break;
        case 196:
          pre = 36;
          break;
        case 197:
          pre = 222;
          break;
        case 198:
          pre = 33;
          break;
        case 199:
          pre = 25;
          break;
        case 200:
          pre = 74;
          break;
        case 201:
          pre = 118;
          break;
        case 202:
          pre = 171;
          break;
        case 203:
          pre = 124;
          break;
        case 204:
          pre = 191;
          break;
        case 205:
          pre = 106;
          break;
        case 206:
          pre = 156;
          break;
        case 207:
          pre = 52;
          break;
        case 208:
          pre = 183;
          break;
        case 209:
          pre = 157;
          break;
        case 210:
          pre = 109;
          break;
        case 211:
          pre = 241;
          break;
        case 212:
          pre = 243;
          break;
        case 213:
          pre = 208;
          break;
        case 214:
          pre = 34;
          break;
        case 215:
          pre = 134;
          break;
        case 216:
          pre = 65;
          break;
        case 217:
          pre = 251;
          break;
        case 218:
          pre = 169;
          break;
        case 219:
          pre = 205;
          break;
        case 220:
          pre = 40;
          break;
        case 221:
          pre = 35;
          break;
        case 222:
          pre = 162;
          break;
        case 223:
          pre = 224;
          break;
        case 224:
          pre = 86;
          break;
        case 225:
          pre = 32;
          break;
        case 226:
          pre = 160;
          break;
        case 227:
          pre = 178;
          break;
        case 228:
          pre = 119;
          break;
        case 229:
          pre = 175;
          break;
        case 230:
          pre = 85;
          break;
        case 231:
          pre = 220;
          break;
        case 232:
          pre = 6;
          break;
        case 233:
          pre = 161;
          break;
        case 234:
          pre = 14;
          break;
        case 235:
          pre = 46;
          break;
        case 236:
          pre = 155;
          break;
        case 237:
          pre = 11;
          break;
        case 238:
          pre = 242;
          break;
        case 239:
          pre = 50;
          break;
        case 240:
          pre = 202;
          break;
        case 241:
          pre = 218;
          break;
        case 242:
          pre = 158;
          break;
        case 243:
          pre = 20;
          break;
        case 244:
          pre = 227;
          break;
        case 245:
          pre = 45;
          break;
        case 246:
          pre = 176;
          break;
        case 247:
          pre = 117;
          break;
        case 248:
          pre = 185;
          break;
        case 249:
          pre = 12;
          break;
        case 250:
          pre = 188;
          break;
        case 251:
          pre = 111;
          break;
        case 252:
          pre = 43;
          break;
        case 253:
          pre = 125;
          break;
        case 254:
          pre = 203;
          break;
        default:
          pre = 163;
          break;
      }
      // Both starting keys are a byte of seed ^ offset minus pre, modulo 256: with mixed = 0x1234
      // and pre = 60, evenKey = 52 - 60 + 256 = 248 and oddKey = 18 - 60 + 256 = 214.
      int mixed = seed ^ offset;
      int evenKey = (mixed & 0xFF) - pre;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - pre;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys. After each char is decoded, its key is
      // rotated right by 3 within 8 bits and XORed with that char, so each output depends on all
      // earlier chars of the same parity; for example a key of 1 rotates to 32 before the XOR.
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char)(data[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[i]) & 0xFF;
        } else {
          data[i] = (char)(data[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[i]) & 0xFF;
        }
      }
      // Later calls for this index skip decoding; decodedStrings keeps the encoded form.
      decodedCache[idx] = (new String(data)).intern();
    }
    return decodedCache[idx];
  }

  /**
   * Throws any Throwable unwrapped, because the cast to T is erased at run time and checked
   * exceptions escape without a throws clause. It never returns; the RuntimeException return type
   * only lets callers write throw rethrow(thrown) so the compiler treats that path as ending.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
