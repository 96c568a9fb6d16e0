/*
 * Forwards Bindings calls through reflection: each method gets a Field or Method from
 * ReflectionBridge by a fixed key plus the caller's id, reads a target object from this instance
 * or a static field, and invokes it with the caller's arguments. A static depth value, set to 0
 * when the class initializes, is read through getDepth and computeDepthCode and changes which
 * branches currentActionEvent, resolveTarget and throwFormattedError take. Message text is stored
 * in encoded form, unpacked by the static initializer and decoded on demand by decodeString into a
 * cache. Errors from every reflective step are rethrown unchanged and unchecked through
 * sneakyThrow.
 */
package com.intellij.ide.client.dialogs.remote.base;

import com.intellij.ide.client.model.RemoteComponent;
import com.intellij.ide.client.model.RemoteState;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.remote.Bindings;
import com.intellij.ide.remote.ComponentMarker;
import com.intellij.ide.remote.ContainerMarker;
import com.intellij.ide.remote.FeatureFlags;
import com.intellij.ide.remote.ButtonMarker;
import com.intellij.ide.remote.ConsentOptions2;
import com.intellij.ide.remote.TreeMarker;
import com.intellij.ide.remote.AccessModel;
import com.intellij.ide.remote.MenuMarker;
import com.intellij.ide.remote.ChoiceModel;
import com.intellij.ide.remote.DialogMarker;
import com.intellij.ide.remote.RemoteResult;
import com.intellij.ide.remote.EditorMarker;
import com.intellij.ide.remote.LicenseDialogModel;
import com.intellij.ide.remote.PanelState;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generic over the wrapped Bindings type, so subclasses can reach the typed delegate without
 * casting while this class itself implements the same Bindings contract.
 */
public abstract class AbstractRemoteInvoker<M extends Bindings> implements Bindings {
  /**
   * Set once by the constructor and final, so an instance never switches to a different wrapped
   * object.
   */
  protected final M delegate;

  protected AbstractRemoteInvoker(M delegate) {
    this.delegate = delegate;
  }

  /**
   * Reads an instance field of this object, chosen by ReflectionBridge from a fixed key and
   * typeId, and returns it as Bindings; a failed lookup, an access error or a value that is not a
   * Bindings all leave through sneakyThrow as the original throwable.
   */
  public Bindings lookupField(long typeId) {
    try {
      Field field = ReflectionBridge.getField(7156257313093877531L, typeId);
      return (Bindings) field.get(this);
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  /**
   * T is inferred as RuntimeException at each call site, so checked exceptions pass through
   * without a throws clause; the declared return type lets callers write "throw sneakyThrow(exc)"
   * so the compiler treats the catch block as ending the method.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
    // The cast to T is unchecked and erased, so no cast happens at runtime and the original
    // throwable, checked or not, is thrown as it is.
    throw (T) exc;
  }

  /**
   * Static, so one value is shared by every instance and every caller; computeDepthCode,
   * currentActionEvent, resolveTarget and throwFormattedError all branch on it, and the static
   * initializer sets it to 0.
   */
  private static int depth;

  /**
   * Changes the shared depth for all instances at once, which switches the branches in
   * resolveTarget and the result of computeDepthCode for every later call.
   */
  public static void setDepth(int val) {
    depth = val;
  }

  public static int getDepth() {
    return depth;
  }

  /**
   * Returns the event that the AWT EventQueue is dispatching on the current thread; while depth is
   * 0, computeDepthCode is nonzero, so a missing event or one that is not an ActionEvent gives
   * null.
   */
  @Nullable
  protected ActionEvent currentActionEvent(long typeId) {
    int depthCode = computeDepthCode();
    AWTEvent currentEvent = EventQueue.getCurrentEvent();
    // The instanceof test is false for a null event as well, so outside event dispatch this
    // returns null while depth is 0.
    if (depthCode != 0 && !(currentEvent instanceof ActionEvent)) {
      return null;
    }
    return (ActionEvent) currentEvent;
  }

  @Override
  @NotNull
  public SessionContext invokeEnumMethod(int methodId0, short methodId1, short methodId2) {
    try {
      // methodId0 fills the high 32 bits, methodId1 bits 16 to 31 and methodId2 the low 16 bits;
      // the shift left by 48 drops the sign extension of each short, so for 1, 2 and 3 the packed
      // value is 0x0000000100020003.
      long methodId = ((long)methodId0) << 32 | ((long)methodId1) << 48 >>> 32 | ((long)methodId2) << 48 >>> 48;
      methodId ^= 0;
      long typeId = methodId;
      // The three shifts undo the packing: >>>32 takes back the high int, <<32>>>48 isolates bits
      // 16 to 31 and <<48>>>48 the low 16 bits, so 0x0000000100020003 splits again into 1, 2 and
      // 3.
      int methodId0_0 = (int)(methodId >>> 32);
      int methodId1_0 = (int)(methodId << 32 >>> 48);
      int methodId2_0 = (int)(methodId << 48 >>> 48);
      Object delegateField;
      {
        Field field = ReflectionBridge.getField(-5209140862071821314L, typeId);
        delegateField = field.get(this);
      }
      SessionContext currentIdeEvent;
      {
        // The parts are passed as int, short and short, in the same order as the caller's
        // parameters, so the target method must accept that signature.
        Object[] args = ReflectionBridge.arguments(methodId0_0, (short)methodId1_0, (short)methodId2_0);
        Method method = ReflectionBridge.getMethod(-5706024070598835727L, typeId);
        try {
          currentIdeEvent = (SessionContext)method.invoke(delegateField, args);
        }
        catch(InvocationTargetException exc) {
          // Unwrapping InvocationTargetException makes callers see the delegate's own exception
          // instead of the reflection wrapper.
          throw exc.getTargetException();
        }
      }
      // Only a positive high part together with a null result triggers the extra static call, and
      // the null result is still returned after it, despite the NotNull annotation.
      if(methodId0 > 0 && currentIdeEvent == null) {
        Object[] args = ReflectionBridge.arguments(0);
        Method method = ReflectionBridge.getMethod(-5201153162661711517L, typeId);
        try {
          method.invoke(null, args);
        }
        catch(InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      return currentIdeEvent;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @NotNull
  protected RemoteState resolveState(long methodId) {
    try {
      // The XOR with a fixed constant gives the packed argument value, while the untouched
      // methodId stays the lookup key for every ReflectionBridge call below.
      long argumentKey = methodId ^ 0x31822066a5c6L;
      int methodId0 = (int)(argumentKey >>> 32);
      int methodId1 = (int)(argumentKey << 32 >>> 48);
      int methodId2 = (int)(argumentKey << 48 >>> 48);
      RemoteState resolvedState;
      {
        Field mappingField = ReflectionBridge.getField(1303711134751285844L, methodId);
        // The int table is read from a static field, so get receives null as its target; its
        // entries for the ordinals that can occur must be 1 or 2.
        int[] mutableMapping = (int[])mappingField.get(null);
        SessionContext currentIdeEvent;
        {
          Object[] args = ReflectionBridge.arguments(methodId0, (short)methodId1, (short)methodId2);
          Method method = ReflectionBridge.getMethod(1302796617527435599L, methodId);
          try {
            // The method is invoked on this instance, not on a delegate, with the three parts
            // split from argumentKey in high, middle and low order.
            currentIdeEvent = (SessionContext)method.invoke(this, args);
          }
          catch(InvocationTargetException exc) {
            throw exc.getTargetException();
          }
        }
        // A null SessionContext fails here with a NullPointerException from ordinal(), and an
        // ordinal past the end of the table fails with ArrayIndexOutOfBoundsException; either is
        // rethrown through sneakyThrow.
        switch (mutableMapping[currentIdeEvent.ordinal()]) {
        case 1:
          {
            Field field = ReflectionBridge.getField(1547652013620928197L, methodId);
            resolvedState = (RemoteState) field.get(null);
            break;
          }
        case 2:
          {
            Field field = ReflectionBridge.getField(1689517562307905454L, methodId);
            resolvedState = (RemoteState) field.get(null);
            break;
          }
        default:
          // Any table value other than 1 or 2 means the table and the state fields no longer
          // match, so the call fails with an error instead of picking a state.
          throw new IncompatibleClassChangeError();
        }
      }
      // As in invokeEnumMethod, a positive id with a null state runs one extra static call, here
      // with argument 1, and the null is still returned.
      if (methodId > 0 && resolvedState == null) {
        Object[] args = ReflectionBridge.arguments(1);
        Method method = ReflectionBridge.getMethod(1303786883490288805L, methodId);
        try {
          method.invoke(null, args);
        }
        catch(InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      return resolvedState;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Nullable
  public RemoteComponent resolveResult(long methodId) {
    try {
      Object state;
      {
        Field field = ReflectionBridge.getField(-4732971949039377894L, methodId);
        state = field.get(this);
      }
      RemoteComponent resolvedTarget;
      {
        // The state value goes second, after the derived id, so the static target must take its
        // parameters in that order.
        Object[] args = ReflectionBridge.arguments(methodId ^ 0x6ae83df9c921L, state);
        Method method = ReflectionBridge.getMethod(-4729440217154086374L, methodId);
        try {
          resolvedTarget = (RemoteComponent)method.invoke(null, args);
        }
        catch(InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      return resolvedTarget;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Nullable
  protected static RemoteComponent resolveTarget(@Nullable long typeId, @Nullable Bindings resource) {
    try {
      // methodId is the value handed to the resource's conversion method, while methodId0 equals
      // typeId and is passed to the final static conversion.
      long methodId = typeId ^ 0x5c9b83b23203L;
      long methodId0 = typeId ^ 0;
      int depth0 = getDepth();
      // Each marker check only runs for the key sign it belongs to; a skipped check keeps the previous result.
      boolean matches = resource instanceof DialogMarker;
      // This block runs for every typeId while depth is 0, so a DialogMarker returns the first
      // static component whatever the sign of the key.
      if (depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8577435430457240173L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof LicenseDialogModel;
      }
      // For a negative typeId, every block gated by typeId > 0 or typeId >= 0 is skipped, so
      // matches still holds the LicenseDialogModel test when control reaches the model selection
      // below.
      if (typeId > 0 && depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8255948881082036454L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof AccessModel;
      }
      // For typeId 0, this block tests the LicenseDialogModel result left by the first block
      // because the one above was skipped; for a positive typeId it tests AccessModel instead.
      if (typeId >= 0 && depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8256120015378400870L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof PanelState;
      }
      // This block and the one above read the same static field, so a PanelState and the type
      // tested above it get the same component.
      if (typeId >= 0 && depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8256120015378400870L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof ContainerMarker;
      }
      // Skipped for typeId 0, so then the ContainerMarker test falls through to the next block,
      // which returns the field otherwise used for ConsentOptions2.
      if (typeId > 0 && depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8577481455481001144L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof ConsentOptions2;
      }
      if (typeId >= 0 && depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8256195772388104394L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof ComponentMarker;
      }
      if (typeId >= 0 && depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8577640958248978574L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof ButtonMarker;
      }
      // For typeId 0 this block is skipped and the ButtonMarker test reaches the next block, which
      // reads the same field, so the result for a ButtonMarker does not depend on the key's sign.
      if (typeId > 0 && depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8106070869037863861L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof ChoiceModel;
      }
      if (typeId >= 0 && depth0 == 0) {
        if (matches) {
          Field field = ReflectionBridge.getField(8106070869037863861L, typeId);
          return (RemoteComponent)field.get(null);
        }
        matches = resource instanceof MenuMarker;
      }
      long modelFieldId;
      // Only a positive key with a MenuMarker (or a ChoiceModel result carried over) picks the
      // first model field; the other branches try EditorMarker and TreeMarker next.
      if (typeId > 0 && depth0 == 0 && matches) {
        modelFieldId = 8171242908923425201L;
      }
      else {
        if (typeId > 0 && depth0 == 0) {
          matches = resource instanceof EditorMarker;
        }
        // For typeId 0 this catches a MenuMarker left from the last block; for a negative typeId
        // it catches the LicenseDialogModel carried from the first block; for a positive typeId it
        // catches an EditorMarker.
        if (depth0 == 0 && matches) {
          modelFieldId = 8130902207191308859L;
        }
        else {
          if (depth0 == 0) {
            // With a negative key and no earlier match, the resource is cast and returned as it
            // is, so it must already be a RemoteComponent or this throws ClassCastException; a
            // null resource returns null.
            if (typeId < 0) {
              Object resourceLiteral = resource;
              return (RemoteComponent)resourceLiteral;
            }
            matches = resource instanceof TreeMarker;
          }
          // A resource that matched none of the tested types gives null instead of an exception.
          if (!matches) {
            return null;
          }
          modelFieldId = 8175158564631899346L;
        }
      }
      Object model;
      {
        // The chosen model id picks a static field, whose value is passed to the resource's own
        // conversion method together with the derived methodId.
        Field field = ReflectionBridge.getField(modelFieldId, typeId);
        model = field.get(null);
      }
      Object resourceLiteral;
      {
        Object[] args = ReflectionBridge.arguments(model, methodId);
        Method method = ReflectionBridge.getMethod(8178725960092554743L, typeId);
        try {
          // Called on the resource itself, so a null resource can't reach this point: every
          // instanceof test fails for null, and the branches above return null or the null
          // resource first.
          resourceLiteral = method.invoke(resource, args);
        }
        catch(InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      {
        // The converted value is cast to Bindings before being passed, so the resource's method
        // must return a Bindings or the cast fails here.
        Object[] args = ReflectionBridge.arguments(methodId0, (Bindings)resourceLiteral);
        Method method = ReflectionBridge.getMethod(8609982838515454779L, typeId);
        try {
          resourceLiteral = method.invoke(null, args);
        }
        catch(InvocationTargetException exc) {
          throw exc.getTargetException();
        }
      }
      return (RemoteComponent)resourceLiteral;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  /**
   * Builds an IllegalStateException message from a decoded format string and two decoded
   * parameters and always throws it, never returning.
   */
  private static void throwFormattedError(final int errorCode) {
    final long cipherKey = 31936998730635L;
    int depthCode = computeDepthCode();
    // Each decodeString call gets its string index and key bytes from the two offset arguments and
    // the low 32 bits of cipherKey, so changing any of them selects or decodes a different entry.
    final String errorFormat = decodeString(378136950 - 30426, 378136950 - (char) -21040, (int) cipherKey);
    final Object[] params = new Object[2];
    params[0] = decodeString(378136950 - 30425, 378136950 - (char) -22247, (int) cipherKey);
    // Only while depth is 0 (depthCode nonzero) is the second parameter filled, with errorCode 1
    // choosing a different text from every other code; otherwise params[1] stays null and
    // String.format renders it as "null".
    if (depthCode != 0) {
      switch (errorCode) {
      case 1:
        params[1] = decodeString(378136950 - 30423, 378136950 - (char) -8004, (int) cipherKey);
        break;
      default:
        params[1] = decodeString(378136950 - 30424, 378136950 - (char) -19378, (int) cipherKey);
        break;
      }
    }
    final String errorMessage = String.format(errorFormat, params);
    throw new IllegalStateException(errorMessage);
  }

  @Override
  public void setRemoteValue(final FeatureFlags reg, long fieldId, final Object remoteValue) {
    try {
      // XOR with zero keeps fieldId as it is, so the id handed to the target equals the lookup
      // key.
      long idx0 = fieldId ^ 0L;
      long idx0_e = idx0;
      {
        final Object fv0;
        {
          final Field f0 = ReflectionBridge.getField(8355923689316577213L, fieldId);
          fv0 = f0.get(this);
        }
        {
          Object[] args = ReflectionBridge.arguments(reg, idx0_e, remoteValue);
          Method method = ReflectionBridge.getMethod(8433812355589913679L, fieldId);
          try {
            method.invoke(fv0, args);
          }
          catch(InvocationTargetException exc) {
            throw exc.getTargetException();
          }
        }
      }
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public Object getRemoteValue(final FeatureFlags reg, long fieldId) {
    try {
      long idx0 = fieldId ^ 0L;
      long idx0_e = idx0;
      Object remoteValue;
      {
        final Object fv0;
        {
          final Field f0 = ReflectionBridge.getField(5004393522952231224L, fieldId);
          fv0 = f0.get(this);
        }
        {
          Object[] args = ReflectionBridge.arguments(reg, idx0_e);
          Method method = ReflectionBridge.getMethod(4865004108889139188L, fieldId);
          try {
            remoteValue = method.invoke(fv0, args);
          }
          catch(InvocationTargetException exc) {
            throw exc.getTargetException();
          }
        }
      }
      return remoteValue;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public RemoteResult applyRemoteFunction(long fieldId, final FeatureFlags reg, FeatureFlags reg0, final Function fn) {
    try {
      long lookupId = fieldId ^ 0L;
      long idx0 = lookupId;
      RemoteResult remoteResult;
      {
        final Object fv0;
        {
          final Field f0 = ReflectionBridge.getField(-1974498260187023150L, fieldId);
          fv0 = f0.get(this);
        }
        {
          Object[] args = ReflectionBridge.arguments(idx0, reg, reg0, fn);
          Method method = ReflectionBridge.getMethod(-1945979705038735956L, fieldId);
          try {
            remoteResult = (RemoteResult)method.invoke(fv0, args);
          }
          catch(InvocationTargetException exc) {
            throw exc.getTargetException();
          }
        }
      }
      return remoteResult;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public RemoteResult applyRemoteBiFunction(final FeatureFlags r0, final FeatureFlags r1, final FeatureFlags r2, long fieldId, final BiFunction fn) {
    try {
      long lookupId = fieldId ^ 0L;
      long idx0 = lookupId;
      RemoteResult remoteResult;
      {
        final Object fv0;
        {
          final Field f0 = ReflectionBridge.getField(8487909792094120320L, fieldId);
          fv0 = f0.get(this);
        }
        {
          Object[] args = ReflectionBridge.arguments(r0, r1, r2, idx0, fn);
          Method method = ReflectionBridge.getMethod(8479330021525480914L, fieldId);
          try {
            remoteResult = (RemoteResult)method.invoke(fv0, args);
          }
          catch(InvocationTargetException exc) {
            throw exc.getTargetException();
          }
        }
      }
      return remoteResult;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public RemoteResult acceptRemoteConsumer(final FeatureFlags context, long fieldId, final Consumer consumer) {
    try {
      long lookupId = fieldId ^ 0L;
      long idx0 = lookupId;
      RemoteResult remoteResult;
      {
        final Object fv0;
        {
          final Field f0 = ReflectionBridge.getField(-4363098784524476616L, fieldId);
          fv0 = f0.get(this);
        }
        {
          Object[] args = ReflectionBridge.arguments(context, idx0, consumer);
          Method method = ReflectionBridge.getMethod(-4211309097281054909L, fieldId);
          try {
            remoteResult = (RemoteResult)method.invoke(fv0, args);
          }
          catch(InvocationTargetException exc) {
            throw exc.getTargetException();
          }
        }
      }
      return remoteResult;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public RemoteResult acceptRemoteBiConsumer(final FeatureFlags ctx0, final FeatureFlags ctx1, long fieldId, final Consumer consumer) {
    try {
      long lookupId = fieldId ^ 0L;
      long idx0 = lookupId;
      RemoteResult remoteResult;
      {
        final Object fv0;
        {
          final Field f0 = ReflectionBridge.getField(-4784122033384218160L, fieldId);
          fv0 = f0.get(this);
        }
        {
          Object[] args = ReflectionBridge.arguments(ctx0, ctx1, idx0, consumer);
          Method method = ReflectionBridge.getMethod(-4929928794919727837L, fieldId);
          try {
            remoteResult = (RemoteResult)method.invoke(fv0, args);
          }
          catch(InvocationTargetException exc) {
            throw exc.getTargetException();
          }
        }
      }
      return remoteResult;
    }
    catch (final Throwable exc) {
      throw sneakyThrow(exc);
    }
  }
   /**
    * Maps the shared depth to a flag: 0 gives a nonzero code and any other depth gives 0, so
    * callers test "depthCode != 0" to mean that depth is 0.
    */
   public static int computeDepthCode() {
        return getDepth() == 0 ? 74 : 0;
    }
    /**
     * Encoded message texts, filled once by the static initializer and read only by decodeString.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decoded texts in parallel with encodedStrings; a null slot means the entry has not
     * yet been decoded.
     */
    private static final String[] decodedStrings;private static IllegalStateException rethrowIllegalState(IllegalStateException ex) {
        return ex;
    }private static String decodeString(int a, int b, int c) {
        int stringId = a ^ c ^ 0xFFFF9917;
        // Masking keeps only the low 16 bits, so the index is never negative, but it must also
        // fall within the four slots of both tables.
        stringId &= 0xFFFF;
        if (decodedStrings[stringId] == null) {
            char[] charData = encodedStrings[stringId].toCharArray();
            int keyBuilder = 0xE8;
            // The low byte of the first encoded char selects the seed for both running keys; a
            // value with no case keeps the default seed set just above.
            switch (charData[0] & 0xFF) {
            case 0x00:
                keyBuilder = 0xF9;
                break;
            case 0x01:
                keyBuilder = 0xA1;
                break;
            case 0x02:
                keyBuilder = 0x21;
                break;
            case 0x03:
                keyBuilder = 0xFD;
                break;
            case 0x04:
                keyBuilder = 0x05;
                break;
            case 0x05:
                keyBuilder = 0xCE;
                break;
            case 0x06:
                keyBuilder = 0xFE;
                break;
            case 0x07:
                keyBuilder = 0xD3;
                break;
            case 0x08:
                keyBuilder = 0xA0;
                break;
            case 0x09:
                keyBuilder = 0xD6;
                break;
            case 0x0A:
                keyBuilder = 0xE7;
                break;
            case 0x0B:
                keyBuilder = 0x4B;
                break;
            case 0x0C:
                keyBuilder = 0xF4;
                break;
            case 0x0D:
                keyBuilder = 0x72;
                break;
            case 0x0E:
                keyBuilder = 0x8F;
                break;
            case 0x0F:
                keyBuilder = 0x2F;
                break;
            case 0x10:
                keyBuilder = 0x9A;
                break;
            case 0x11:
                keyBuilder = 0x89;
                break;
            case 0x12:
                keyBuilder = 0xC8;
                break;
            case 0x13:
                keyBuilder = 0xB3;
                break;
            case 0x14:
                keyBuilder = 0xA2;
                break;
            case 0x15:
                keyBuilder = 0x3D;
                break;
            case 0x16:
                keyBuilder = 0x36;
                break;
            case 0x17:
                keyBuilder = 0xD7;
                break;
            case 0x18:
                keyBuilder = 0xBC;
                break;
            case 0x19:
                keyBuilder = 0x0C;
                break;
            case 0x1A:
                keyBuilder = 0xB4;
                break;
            case 0x1B:
                keyBuilder = 0xE4;
                break;
            case 0x1C:
                keyBuilder = 0xCB;
                break;
            case 0x1D:
                keyBuilder = 0x98;
                break;
            case 0x1E:
                keyBuilder = 0xA8;
                break;
            case 0x1F:
                keyBuilder = 0xFC;
                break;
            case 0x20:
                keyBuilder = 0xB8;
                break;
            case 0x21:
                keyBuilder = 0xAF;
                break;
            case 0x22:
                keyBuilder = 0x4F;
                break;
            case 0x23:
                keyBuilder = 0xFA;
                break;
            case 0x24:
                keyBuilder = 0x9C;
                break;
            case 0x25:
                keyBuilder = 0x90;
                break;
            case 0x26:
                keyBuilder = 0x66;
                break;
            case 0x27:
                keyBuilder = 0x71;
                break;
            case 0x28:
                keyBuilder = 0x64;
                break;
            case 0x29:
                keyBuilder = 0x8B;
                break;
            case 0x2A:
                keyBuilder = 0x49;
                break;
            case 0x2B:
                keyBuilder = 0x12;
                break;
            case 0x2C:
                keyBuilder = 0x93;
                break;
            case 0x2D:
                keyBuilder = 0x96;
                break;
            case 0x2E:
                keyBuilder = 0x07;
                break;
            case 0x2F:
                keyBuilder = 0x1B;
                break;
            case 0x30:
                keyBuilder = 0x9E;
                break;
            case 0x31:
                keyBuilder = 0x3B;
                break;
            case 0x32:
                keyBuilder = 0xBB;
                break;
            case 0x33:
                keyBuilder = 0x2A;
                break;
            case 0x34:
                keyBuilder = 0xC4;
                break;
            case 0x35:
                keyBuilder = 0x6B;
                break;
            case 0x36:
                keyBuilder = 0x02;
                break;
            case 0x37:
                keyBuilder = 0xE3;
                break;
            case 0x38:
                keyBuilder = 0x80;
                break;
            case 0x39:
                keyBuilder = 0xD2;
                break;
            case 0x3A:
                keyBuilder = 0xA5;
                break;
            case 0x3B:
                keyBuilder = 0x5C;
                break;
            case 0x3C:
                keyBuilder = 0xCA;
                break;
            case 0x3D:
                keyBuilder = 0xF7;
                break;
            case 0x3E:
                keyBuilder = 0xDC;
                break;
            case 0x3F:
                keyBuilder = 0x4C;
                break;
            case 0x40:
                keyBuilder = 0xFB;
                break;
            case 0x41:
                keyBuilder = 0xF8;
                break;
            case 0x42:
                keyBuilder = 0x9B;
                break;
            case 0x43:
                keyBuilder = 0x5A;
                break;
            case 0x44:
                keyBuilder = 0x56;
                break;
            case 0x45:
                keyBuilder = 0x1C;
                break;
            case 0x46:
                keyBuilder = 0xE0;
                break;
            case 0x47:
                keyBuilder = 0xD0;
                break;
            case 0x48:
                keyBuilder = 0xC5;
                break;
            case 0x49:
                keyBuilder = 0x43;
                break;
            case 0x4A:
                keyBuilder = 0x7D;
                break;
            case 0x4B:
                keyBuilder = 0x14;
                break;
            case 0x4C:
                keyBuilder = 0x6C;
                break;
            case 0x4D:
                keyBuilder = 0xB9;
                break;
            case 0x4E:
                keyBuilder = 0xE9;
                break;
            case 0x4F:
                keyBuilder = 0x7E;
                break;
            case 0x50:
                keyBuilder = 0x7F;
                break;
            case 0x51:
                keyBuilder = 0x86;
                break;
            case 0x52:
                keyBuilder = 0x2B;
                break;
            case 0x53:
                keyBuilder = 0x70;
                break;
            case 0x54:
                keyBuilder = 0xFF;
                break;
            case 0x55:
                keyBuilder = 0x2D;
                break;
            case 0x56:
                keyBuilder = 0x3A;
                break;
            case 0x57:
                keyBuilder = 0x76;
                break;
            case 0x58:
                keyBuilder = 0xB6;
                break;
            case 0x59:
                keyBuilder = 0xAA;
                break;
            case 0x5A:
                keyBuilder = 0x22;
                break;
            case 0x5B:
                keyBuilder = 0x6D;
                break;
            case 0x5C:
                keyBuilder = 0xEF;
                break;
            case 0x5D:
                keyBuilder = 0x59;
                break;
            case 0x5E:
                keyBuilder = 0x63;
                break;
            case 0x5F:
                keyBuilder = 0x48;
                break;
            case 0x60:
                keyBuilder = 0xF1;
                break;
            case 0x61:
                keyBuilder = 0x69;
                break;
            case 0x62:
                keyBuilder = 0x18;
                break;
            case 0x63:
                keyBuilder = 0x6F;
                break;
            case 0x64:
                keyBuilder = 0x1F;
                break;
            case 0x65:
                keyBuilder = 0x33;
                break;
            case 0x66:
                keyBuilder = 0x8D;
                break;
            case 0x67:
                keyBuilder = 0x57;
                break;
            case 0x68:
                keyBuilder = 0x79;
                break;
            case 0x69:
                keyBuilder = 0xF0;
                break;
            case 0x6A:
                keyBuilder = 0x5F;
                break;
            case 0x6B:
                keyBuilder = 0x0B;
                break;
            case 0x6C:
                keyBuilder = 0x26;
                break;
            case 0x6D:
                keyBuilder = 0xBE;
                break;
            case 0x6E:
                keyBuilder = 0x31;
                break;
            case 0x6F:
                keyBuilder = 0x00;
                break;
            case 0x70:
                keyBuilder = 0x95;
                break;
            case 0x71:
                keyBuilder = 0x6E;
                break;
            case 0x72:
                keyBuilder = 0x30;
                break;
            case 0x73:
                keyBuilder = 0x61;
                break;
            case 0x74:
                keyBuilder = 0xC9;
                break;
            case 0x75:
                keyBuilder = 0x2C;
                break;
            case 0x76:
                keyBuilder = 0x82;
                break;
            case 0x77:
                keyBuilder = 0xAE;
                break;
            case 0x78:
                keyBuilder = 0x87;
                break;
            case 0x79:
                keyBuilder = 0xE5;
                break;
            case 0x7A:
                keyBuilder = 0xC2;
                break;
            case 0x7B:
                keyBuilder = 0x1D;
                break;
            case 0x7C:
                keyBuilder = 0x0D;
                break;
            case 0x7D:
                keyBuilder = 0x47;
                break;
            case 0x7E:
                keyBuilder = 0xBF;
                break;
            case 0x7F:
                keyBuilder = 0x8A;
                break;
            case 0x80:
                keyBuilder = 0x37;
                break;
            case 0x81:
                keyBuilder = 0x8C;
                break;
            case 0x82:
                keyBuilder = 0x04;
                break;
            case 0x83:
                keyBuilder = 0x3F;
                break;
            case 0x84:
                keyBuilder = 0x5B;
                break;
            case 0x85:
                keyBuilder = 0x4E;
                break;
            case 0x86:
                keyBuilder = 0x92;
                break;
            case 0x87:
                keyBuilder = 0xA7;
                break;
            case 0x88:
                keyBuilder = 0x0F;
                break;
            case 0x89:
                keyBuilder = 0xC1;
                break;
            case 0x8A:
                keyBuilder = 0xA9;
                break;
            case 0x8B:
                keyBuilder = 0xD1;
                break;
            case 0x8C:
                keyBuilder = 0xAD;
                break;
            case 0x8D:
                keyBuilder = 0xCF;
                break;
            case 0x8E:
                keyBuilder = 0x28;
                break;
            case 0x8F:
                keyBuilder = 0x5E;
                break;
            case 0x90:
                keyBuilder = 0x35;
                break;
            case 0x91:
                keyBuilder = 0xA6;
                break;
            case 0x92:
                keyBuilder = 0x32;
                break;
            case 0x93:
                keyBuilder = 0xC7;
                break;
            case 0x94:
                keyBuilder = 0xB0;
                break;
            case 0x95:
                keyBuilder = 0x91;
                break;
            case 0x96:
                keyBuilder = 0xA4;
                break;
            case 0x97:
                keyBuilder = 0x34;
                break;
            case 0x98:
                keyBuilder = 0x46;
                break;
            case 0x99:
                keyBuilder = 0x41;
                break;
            case 0x9A:
                keyBuilder = 0x52;
                break;
            case 0x9B:
                keyBuilder = 0x94;
                break;
            case 0x9C:
                keyBuilder = 0x1E;
                break;
            case 0x9D:
                keyBuilder = 0x74;
                break;
            case 0x9E:
                keyBuilder = 0x3C;
                break;
            case 0x9F:
                keyBuilder = 0x4A;
                break;
            case 0xA0:
                keyBuilder = 0x45;
                break;
            case 0xA1:
                keyBuilder = 0x6A;
                break;
            case 0xA2:
                keyBuilder = 0x73;
                break;
            case 0xA3:
                keyBuilder = 0x97;
                break;
            case 0xA4:
                keyBuilder = 0x78;
                break;
            case 0xA5:
                keyBuilder = 0xCC;
                break;
            case 0xA6:
                keyBuilder = 0xBA;
                break;
            case 0xA7:
                keyBuilder = 0x88;
                break;
            case 0xA8:
                keyBuilder = 0x17;
                break;
            case 0xA9:
                keyBuilder = 0x60;
                break;
            case 0xAA:
                keyBuilder = 0x01;
                break;
            case 0xAB:
                keyBuilder = 0x40;
                break;
            case 0xAC:
                keyBuilder = 0x75;
                break;
            case 0xAD:
                keyBuilder = 0xC3;
                break;
            case 0xAE:
                keyBuilder = 0xF3;
                break;
            case 0xAF:
                keyBuilder = 0x44;
                break;
            case 0xB0:
                keyBuilder = 0x7B;
                break;
            case 0xB1:
                keyBuilder = 0x29;
                break;
            case 0xB2:
                keyBuilder = 0xAB;
                break;
            case 0xB3:
                keyBuilder = 0x08;
                break;
            case 0xB4:
                keyBuilder = 0x0A;
                break;
            case 0xB5:
                keyBuilder = 0x0E;
                break;
            case 0xB6:
                keyBuilder = 0x67;
                break;
            case 0xB7:
                keyBuilder = 0xB7;
                break;
            case 0xB8:
                keyBuilder = 0xBD;
                break;
            case 0xB9:
                keyBuilder = 0x9D;
                break;
            case 0xBA:
                keyBuilder = 0xAC;
                break;
            case 0xBB:
                keyBuilder = 0xC6;
                break;
            case 0xBC:
                keyBuilder = 0xF6;
                break;
            case 0xBD:
                keyBuilder = 0x27;
                break;
            case 0xBE:
                keyBuilder = 0x50;
                break;
            case 0xBF:
                keyBuilder = 0xDA;
                break;
            case 0xC0:
                keyBuilder = 0x62;
                break;
            case 0xC1:
                keyBuilder = 0x42;
                break;
            case 0xC2:
                keyBuilder = 0xED;
                break;
            case 0xC3:
                keyBuilder = 0xDF;
                break;
            case 0xC4:
                keyBuilder = 0x84;
                break;
            case 0xC5:
                keyBuilder = 0x24;
                break;
            case 0xC6:
                keyBuilder = 0x19;
                break;
            case 0xC7:
                keyBuilder = 0xEB;
                break;
            case 0xC8:
                keyBuilder = 0x13;
                break;
            case 0xC9:
                keyBuilder = 0x51;
                break;
            case 0xCA:
                keyBuilder = 0x23;
                break;
            case 0xCB:
                keyBuilder = 0xD4;
                break;
            case 0xCC:
                keyBuilder = 0x2E;
                break;
            case 0xCD:
                keyBuilder = 0x68;
                break;
            case 0xCE:
                keyBuilder = 0xE2;
                break;
            case 0xCF:
                keyBuilder = 0x4D;
                break;
            case 0xD0:
                keyBuilder = 0x03;
                break;
            case 0xD1:
                keyBuilder = 0xF5;
                break;
            case 0xD2:
                keyBuilder = 0xEE;
                break;
            case 0xD3:
                keyBuilder = 0xD5;
                break;
            case 0xD4:
                keyBuilder = 0xDB;
                break;
            case 0xD5:
                keyBuilder = 0x15;
                break;
            case 0xD6:
                keyBuilder = 0x38;
                break;
            case 0xD7:
                keyBuilder = 0xB5;
                break;
            case 0xD8:
                keyBuilder = 0x7A;
                break;
            case 0xD9:
                keyBuilder = 0xC0;
                break;
            case 0xDA:
                keyBuilder = 0xE6;
                break;
            case 0xDB:
                keyBuilder = 0xDD;
                break;
            case 0xDC:
                keyBuilder = 0xEC;
                break;
            case 0xDD:
                keyBuilder = 0xD8;
                break;
            case 0xDE:
                keyBuilder = 0x16;
                break;
            case 0xDF:
                keyBuilder = 0x83;
                break;
            case 0xE0:
                keyBuilder = 0x85;
                break;
            case 0xE1:
                keyBuilder = 0xDE;
                break;
            case 0xE2:
                keyBuilder = 0x8E;
                break;
            case 0xE3:
                keyBuilder = 0xCD;
                break;
            case 0xE4:
                keyBuilder = 0x58;
                break;
            case 0xE5:
                keyBuilder = 0x20;
                break;
            case 0xE6:
                keyBuilder = 0x3E;
                break;
            case 0xE7:
                keyBuilder = 0x53;
                break;
            case 0xE8:
                keyBuilder = 0xD9;
                break;
            case 0xE9:
                keyBuilder = 0xA3;
                break;
            case 0xEA:
                keyBuilder = 0x1A;
                break;
            case 0xEB:
                keyBuilder = 0xF2;
                break;
            case 0xEC:
                keyBuilder = 0xEA;
                break;
            case 0xED:
                keyBuilder = 0xE1;
                break;
            case 0xEE:
                keyBuilder = 0x9F;
                break;
            case 0xEF:
                keyBuilder = 0x55;
                break;
            case 0xF0:
                keyBuilder = 0x10;
                break;
            case 0xF1:
                keyBuilder = 0x7C;
                break;
            case 0xF2:
                keyBuilder = 0x25;
                break;
            case 0xF3:
                keyBuilder = 0x06;
                break;
            case 0xF4:
                keyBuilder = 0x39;
                break;
            case 0xF5:
                keyBuilder = 0xB1;
                break;
            case 0xF6:
                keyBuilder = 0x65;
                break;
            case 0xF7:
                keyBuilder = 0xB2;
                break;
            case 0xF8:
                keyBuilder = 0x81;
                break;
            case 0xF9:
                keyBuilder = 0x54;
                break;
            case 0xFA:
                keyBuilder = 0x77;
                break;
            case 0xFB:
                keyBuilder = 0x09;
                break;
            case 0xFC:
                keyBuilder = 0x99;
                break;
            case 0xFD:
                keyBuilder = 0x11;
                break;
            case 0xFE:
                keyBuilder = 0x5D;
                break;
            }
            // Both running keys start from c XOR b: keyA takes its low byte and keyB its second
            // byte, each minus the seed and wrapped into 0 to 255, so 0x10 with seed 0x20 gives
            // -0x10 and then 0xF0.
            int keyA = (c ^ b) & 0xFF;
            int keyALow = keyA - keyBuilder;
            if (keyALow < 0) keyALow += 256;
            int keyB = (c ^ b) & 0xFFFF; 

            int keyBHigh = (keyB >>> 8) - keyBuilder; 
            if (keyBHigh < 0) keyBHigh += 256;

            // Even and odd positions use separate keys, so each stream decodes only every second
            // char and its key depends on the chars already decoded in that stream.
            for (int i = 0; i < charData.length; i++) {
                if (i % 2 == 0) {
                    charData[i] ^= keyALow; 
                    // The key is rotated right by 3 within 8 bits and then mixed with the char
                    // just decoded, so 0x01 rotates to 0x20 before the XOR; a wrong char changes
                    // every later char in the same stream.
                    keyALow = (((keyALow >>> 3) | (keyALow << 5)) ^ charData[i]) & 0xFF; 
                }
                else {
                    charData[i] ^= keyBHigh; 
                    keyBHigh = (((keyBHigh >>> 3) | (keyBHigh << 5)) ^ charData[i]) & 0xFF; 
                }
            }
            // Interning makes equal decoded texts the same String object; the cache write happens
            // after decoding, so a concurrent caller may decode the same entry again but writes an
            // equal value.
            decodedStrings[stringId] = new String(charData).intern();
        }
        return decodedStrings[stringId];
    }

  static {
    String[] decoded = new String[4];
    int count = 0;
    // Sets the shared depth before any instance method can run, so computeDepthCode returns its
    // nonzero code from the start.
    setDepth(0);
    String data = "";
    int dataLength = "".length();
    // The first segment's length comes from this initial char value; after that, the char that
    // follows each segment gives the next segment's length.
    char partLength = '*';
    int offset = -1;
    int key = 107;
    boolean lastPart = false;
    while (true) {
      // offset starts at -1 so the first increment points at index 0; on later rounds the
      // increment steps past the length char just read.
      offset++;
      char[] chars = data.substring(offset, offset + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask repeats every 7 chars and is combined with the block's key, so the same encoded
        // char decodes differently by position and by block.
        switch (j % 7) {
        case 0:
          mask = 27;
          break;
        case 1:
          mask = 110;
          break;
        case 2:
          mask = 26;
          break;
        case 3:
          mask = 85;
          break;
        case 4:
          mask = 96;
          break;
        case 5:
          mask = 35;
          break;
        default:
          mask = 22;
          break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      // Decoded segments fill the table in the order they appear, so an entry's index in decoded
      // is its position across both blocks.
      decoded[count++] = new String(chars).intern();
      // Advancing offset past the segment lands on the next length char; reaching the end of the
      // data ends this block.
      if ((offset += partLength) < dataLength) {
        partLength = data.charAt(offset);
        continue;
      }
      // lastPart is set only when the second block is loaded, so the loop runs over exactly two
      // blocks and then stops.
      if (lastPart) {
        break;
      }
      // second block of packed strings, decoded with its own key
      data = "";
      dataLength = "".length();
      partLength = '\t';
      offset = -1;
      // The second block has its own key and starting length, while count keeps running so its
      // entries follow those of the first block.
      key = 34;
      lastPart = true;
    }
    // The decoded segments become the encoded input for decodeString, and a fresh four-slot cache
    // starts empty so each message is decoded only when first needed.
    encodedStrings = decoded;
    decodedStrings = new String[4];
  }
}
