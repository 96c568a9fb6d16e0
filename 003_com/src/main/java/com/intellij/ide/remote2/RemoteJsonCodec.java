/*
 * Walks a JSON document with a Jackson streaming parser and reports each object, array, field and
 * scalar it meets to a RemoteException target, whose start, end and value callbacks can skip a
 * subtree or stop the whole parse. Structure and failure handling are dispatched through a Method
 * obtained from ReflectionBridge.findMethod by a numeric id and a 64-bit context key. The argument
 * arrays are packed in the same order as the parameter lists of the handlers in this class, one
 * level of structure per call, and all of them share one parser whose position each step advances.
 * Context keys travel either as one long or split into an int and two shorts, and are re-derived
 * at each level by XOR with fixed constants. The three public invoke methods use the same
 * reflective dispatch for other entry points, and failure messages are built from strings decoded
 * lazily into a static cache.
 */
package com.intellij.ide.remote2;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Provides primitives for the remote JSON codec. Internal API.
 */
@ApiStatus.Internal
public final class RemoteJsonCodec {

  /** Parses the bytes and hands the tokens to the target, which is returned. */
  public static RemoteException parseJson(final long _contextId, final byte[] bytes, final RemoteException _default_)
    throws Throwable {
    // Splits the derived key into a high int (bits 63..32) and two 16-bit parts (bits 31..16 and
    // 15..0); a key of 0x0000000100020003 gives 1, 2 and 3, the int-plus-two-shorts layout that
    // readObjectField packs back into one long.
    final long _keys = _contextId ^ 0x4814b1197c3cL;
    final int _keyHigh = (int)(_keys >>> 32);
    final int _keyMiddle = (int)(_keys << 32 >>> 48);
    final int _keyLow = (int)(_keys << 48 >>> 48);
    // When FlowGuard.detour() is true no token is read and no handler is dispatched from here.
    final boolean _detour = FlowGuard.detour();
    try {
      // The parser reads straight from the byte array; it is closed at the end of the success
      // path, and on failure only under the condition below.
      final JsonParser parser = new JsonFactory().createParser(bytes);
      try {
        // nextToken() returns null for input with no tokens, such as an empty byte array, in which
        // case nothing is dispatched and the target is returned as passed.
        if (!_detour && parser.nextToken() != null) {
          // Arguments follow readObjectField's parameter order (int, field name, parser, target,
          // short, short); the field name is null because the top-level value has no name.
          final Object[] args = ReflectionBridge.packArgs(_keyHigh, null, parser, _default_, (short)_keyMiddle, (short)_keyLow);
          final Method msh = ReflectionBridge.findMethod(5058656468793182345L, _contextId);
          try {
            // Static dispatch: the target travels as an argument, not as the receiver.
            msh.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            // Rethrowing the wrapped cause lets the catch blocks here and the callers see the
            // handler's own exception, including ParseStopException, instead of the reflective
            // wrapper; without it the stop catch below would never match.
            throw e.getTargetException();
          }
        }
      }
      catch (Throwable t) {
        // on failure the parser is closed only for a positive context id
        if (_contextId > 0L) {
          try {
            parser.close();
          }
          catch (Throwable closeError) {
            // A failure while closing is attached to the original error rather than replacing it.
            t.addSuppressed(closeError);
          }
        }
        // ParseStopException also passes through here, so a stop still closes the parser under the
        // same condition before the outer catch swallows it.
        throw t;
      }
      parser.close();
    }
    catch (ParseStopException ignored) {
      // a stop signal ends parsing early
    }
    // The same target instance that was passed in is returned whether parsing ran to the end,
    // stopped early or was skipped.
    return _default_;
  }

  // reads an object value: start callback, body, end callback
  private static void readObjectField(final int _contextId,
                                       final String _fieldName,
                                       final JsonParser parser,
                                       final RemoteException _default_,
                                       final short _flags,
                                       final short _kind) throws IOException {
    // Expects the parser on START_OBJECT; after a completed object it leaves the parser on the
    // token following END_OBJECT. Every throwable, checked or not, leaves through sneakyThrow so
    // the signature can stay at IOException.
    try {
      // the int forms the high 32 bits of the key, the two shorts the lower ones
      final long _key = (long)_contextId << 32 | (long)_flags << 48 >>> 32 | (long)_kind << 48 >>> 48;
      // Each callback gets its own key, derived by XOR from the rebuilt key; the start key is
      // split again because the start call takes an int and two shorts around the field name.
      final long _startKeys = _key ^ 0x259c1c90faaaL;
      final int _startHigh = (int)(_startKeys >>> 32);
      final int _startMiddle = (int)(_startKeys << 32 >>> 48);
      final int _startLow = (int)(_startKeys << 48 >>> 48);
      final long _bodyKey = _key ^ 0x117cf6c4dffaL;
      final long _endKey = _key ^ 0x225d22e12ea2L;
      final long _failKey = _key ^ 0x6ab7508a41f5L;
      final boolean _detour = FlowGuard.detour();
      JsonToken _tk = parser.currentToken();
      // A wrong token, or a detour, is reported with the failure key and the method returns
      // without consuming anything.
      if (_detour || _tk != JsonToken.START_OBJECT) {
        // Arguments match failOnToken's parameters: the token, then a long key.
        final Object[] failArgs = ReflectionBridge.packArgs(_tk, _failKey);
        final Method failMethod = ReflectionBridge.findMethod(4247402848546798876L, _key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      final Object[] startArgs = ReflectionBridge.packArgs(_startHigh, (short)_startMiddle, _fieldName, (short)_startLow);
      final Method startMethod = ReflectionBridge.findMethod(4247062549582947017L, _key);
      boolean _accepted;
      try {
        // The start callback runs with the target as receiver, and its Boolean answer decides
        // whether the object is read or skipped; a null answer would fail at unboxing.
        _accepted = (Boolean)startMethod.invoke(_default_, startArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (_accepted) {
        // Moves off START_OBJECT so the body handler starts on the first FIELD_NAME, or on
        // END_OBJECT for an empty object; the argument order matches readObjectBody.
        parser.nextToken();
        final Object[] bodyArgs = ReflectionBridge.packArgs(parser, _default_, _bodyKey);
        final Method bodyMethod = ReflectionBridge.findMethod(4247252237479018627L, _key);
        try {
          bodyMethod.invoke(null, bodyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        // A rejected object is skipped whole: skipChildren leaves the parser on the matching
        // END_OBJECT, so the end check below still holds.
        parser.skipChildren();
      }
      _tk = parser.currentToken();
      // A negative context id returns here, before the END_OBJECT check and the end callback,
      // leaving the parser wherever the body stopped.
      if (_contextId < 0) {
        return;
      }
      if (_tk != JsonToken.END_OBJECT) {
        // unexpected token at this level
        final Object[] failArgs = ReflectionBridge.packArgs(_tk, _failKey);
        final Method failMethod = ReflectionBridge.findMethod(4247402848546798876L, _key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      final Object[] endArgs = ReflectionBridge.packArgs(_endKey, _fieldName);
      final Method endMethod = ReflectionBridge.findMethod(4247179920854715441L, _key);
      boolean _ended;
      try {
        _ended = (Boolean)endMethod.invoke(_default_, endArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An end callback answering false aborts the parse; parseJson catches ParseStopException and
      // returns its target.
      if (!_ended) {
        throw new ParseStopException();
      }
      // Steps past END_OBJECT so the enclosing loop sees the next field or the closing token of
      // the outer structure.
      parser.nextToken();
    }
    catch (Throwable thrown) {
      // sneakyThrow rethrows the original throwable unchanged; the throw keyword only tells the
      // compiler this path ends.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads the members of an object whose START_OBJECT has already been consumed, handing each
   * field name and value to the field handler. When FlowGuard.direct() is false, at most one token
   * is handled before returning.
   */
  private static void readObjectBody(final JsonParser parser, final RemoteException _default_, final long _contextId) throws IOException {
    try {
      final long _fieldKey = _contextId ^ 0x35baa6705054L;
      final long _failKey = _contextId ^ 0x7bcba64e9e0fL;
      final boolean _direct = FlowGuard.direct();
      do {
        final JsonToken _tk2 = parser.currentToken();
        if (_tk2 == JsonToken.FIELD_NAME) {
          final String _innerField = parser.getCurrentName();
          // Advances from the name to its value, so the handler receives the parser on the value
          // token; the argument order matches readScalarField.
          parser.nextToken();
          final Object[] fieldArgs = ReflectionBridge.packArgs(_fieldKey, _innerField, parser, _default_);
          final Method fieldMethod = ReflectionBridge.findMethod(-1942297358867102803L, _contextId);
          try {
            fieldMethod.invoke(null, fieldArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!_direct) {
            return;
          }
          // The loop rereads currentToken, so it relies on the handler having consumed the value
          // and left the parser on the next FIELD_NAME or on END_OBJECT.
          continue;
        }
        // For a negative context id END_OBJECT is the only terminator; any other token falls
        // through to the failure report.
        if (_contextId < 0L || !_direct) {
          if (_tk2 == JsonToken.END_OBJECT && _direct) {
            return;
          }
        }
        else {
          // On the non-negative path END_OBJECT ends the body, an id of exactly zero returns to
          // the loop test without reporting the token, and any other positive id also accepts
          // END_ARRAY as a terminator.
          if (_tk2 == JsonToken.END_OBJECT) {
            return;
          }
          if (_contextId == 0L) {
            continue;
          }
          if (_tk2 == JsonToken.END_ARRAY) {
            return;
          }
        }
        // Any token not accepted above is reported with the failure key in failOnToken's argument
        // order; the loop then continues while direct is true.
        final Object[] failArgs = ReflectionBridge.packArgs(_tk2, _failKey);
        final Method failMethod = ReflectionBridge.findMethod(-1942213486228938010L, _contextId);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      while (_direct);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // reads a scalar, object or array value
  private static void readScalarField(final long _contextId,
                                       final String _fieldName,
                                       final JsonParser parser,
                                       final RemoteException _default_) throws IOException {
    // Handles a value with the parser on its first token: scalars go to the target's value
    // callback, objects and arrays to their handlers. Scalars arrive as text from getText, so a
    // number token passes a String such as "42" and a boolean passes "true".
    try {
      final long _acceptKey = _contextId ^ 0x3789d595788fL;
      // Object and array keys are split into an int and two shorts to match the parameter layouts
      // of readObjectField and readArrayBody.
      final long _objectKeys = _contextId ^ 0x24c650b48faeL;
      final int _objectHigh = (int)(_objectKeys >>> 32);
      final int _objectMiddle = (int)(_objectKeys << 32 >>> 48);
      final int _objectLow = (int)(_objectKeys << 48 >>> 48);
      final long _arrayKeys = _contextId ^ 0xfd18de069efL;
      final int _arrayHigh = (int)(_arrayKeys >>> 32);
      final int _arrayMiddle = (int)(_arrayKeys << 32 >>> 48);
      final int _arrayLow = (int)(_arrayKeys << 48 >>> 48);
      final boolean _direct = FlowGuard.direct();
      final JsonToken _tk = parser.currentToken();
      // The scalar path runs only when FlowGuard.direct() is true; otherwise even a scalar falls
      // through to the structural checks below.
      if (_direct && _tk.isScalarValue()) {
        final Object[] scalarArgs = ReflectionBridge.packArgs(_acceptKey, _fieldName, parser.getText());
        final Method scalarMethod = ReflectionBridge.findMethod(-5377782658061021529L, _contextId);
        boolean _accepted;
        try {
          // Called with the target as receiver, passing the accept key, the field name (callers
          // may pass null) and the text; false stops the whole parse.
          _accepted = (Boolean)scalarMethod.invoke(_default_, scalarArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!_accepted) {
          throw new ParseStopException();
        }
        // Advances past the scalar so the enclosing loop sees the next token.
        parser.nextToken();
        return;
      }
      // The token handed to the array handler starts as START_OBJECT and becomes START_ARRAY only
      // on the direct, non-negative path after the object check.
      JsonToken _expected = JsonToken.START_OBJECT;
      if (_contextId >= 0L && _direct) {
        if (_tk == JsonToken.START_OBJECT) {
          final Object[] objectArgs =
            ReflectionBridge.packArgs(_objectHigh, _fieldName, parser, _default_, (short)_objectMiddle, (short)_objectLow);
          final Method objectMethod = ReflectionBridge.findMethod(-5358833223771374821L, _contextId);
          try {
            objectMethod.invoke(null, objectArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        // A zero context id returns here for any non-object token without reporting it.
        if (_contextId == 0L) {
          return;
        }
        _expected = JsonToken.START_ARRAY;
      }
      // On a negative id or when not direct, the array handler is therefore called for
      // START_OBJECT, and when not direct the failure report still follows.
      if (_tk == _expected) {
        final Object[] arrayArgs =
          ReflectionBridge.packArgs(_arrayHigh, _fieldName, (short)_arrayMiddle, (short)_arrayLow, parser, _default_);
        final Method arrayMethod = ReflectionBridge.findMethod(-5377835996637574128L, _contextId);
        try {
          arrayMethod.invoke(null, arrayArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (_direct) {
          return;
        }
      }
      // The failure path passes one String, a prefix from decodeString followed by the token's
      // enum name such as END_ARRAY, in the same shape as throwParseError's single parameter.
      final String _name = _tk.name();
      final Object[] failArgs =
        ReflectionBridge.packArgs(decodeString(2035386030 + (char) -24757, 2035386030 + (char) -9773, (int)_contextId) + _name);
      final Method failMethod = ReflectionBridge.findMethod(-5377632969557633346L, _contextId);
      try {
        failMethod.invoke(null, failArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads an array with the parser on START_ARRAY, following the same start, body-or-skip,
   * end-check and end-callback steps as readObjectField; a negative _lim skips the end check.
   */
  private static void readArrayBody(final int i, final String _fieldName, final short _lim, final short _flags, final JsonParser parser, final RemoteException _default_) throws IOException {
    try {
      // the int forms the high 32 bits of the key, the two shorts the lower ones
      final long _key = (long)i << 32 | (long)_lim << 48 >>> 32 | (long)_flags << 48 >>> 48;
      final long _startKey = _key ^ 0x440566abc82dL;
      final long _elementKey = _key ^ 0xfd18de069efL;
      final long _endKey = _key ^ 0x1bf80929a473L;
      final long _failKey = _key ^ 0x41a08ddea7b4L;
      final boolean _detour = FlowGuard.detour();
      JsonToken _tk = parser.currentToken();
      // A wrong token, or a detour, is reported and the method returns without consuming anything.
      if (_detour || _tk != JsonToken.START_ARRAY) {
        final Object[] failArgs = ReflectionBridge.packArgs(_tk, _failKey);
        final Method failMethod = ReflectionBridge.findMethod(-2544281499716691107L, _key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      final Object[] startArgs = ReflectionBridge.packArgs(_startKey, _fieldName);
      final Method startMethod = ReflectionBridge.findMethod(-2543581575063912334L, _key);
      boolean _accepted;
      try {
        // The start callback's answer decides between reading the elements and skipping the array.
        _accepted = (Boolean)startMethod.invoke(_default_, startArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (_accepted) {
        parser.nextToken();
        // Elements are dispatched one at a time with a null field name; the loop rereads
        // currentToken, so each call must leave the parser past its element, and an empty array
        // makes no calls.
        while (parser.currentToken() != JsonToken.END_ARRAY) {
          final Object[] elementArgs = ReflectionBridge.packArgs(_elementKey, null, parser, _default_);
          final Method elementMethod = ReflectionBridge.findMethod(-2544348260045407722L, _key);
          try {
            elementMethod.invoke(null, elementArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      else {
        // skipChildren leaves the parser on the matching END_ARRAY, so the end check below holds
        // for a skipped array.
        parser.skipChildren();
      }
      _tk = parser.currentToken();
      // A negative _lim returns before the END_ARRAY check and the end callback.
      if (_lim < 0) {
        return;
      }
      if (_tk != JsonToken.END_ARRAY) {
        // unexpected token inside array
        final Object[] failArgs = ReflectionBridge.packArgs(_tk, _failKey);
        final Method failMethod = ReflectionBridge.findMethod(-2544281499716691107L, _key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      // The end arguments are field name then key, the reverse of the order in readObjectField's
      // end call.
      final Object[] endArgs = ReflectionBridge.packArgs(_fieldName, _endKey);
      final Method endMethod = ReflectionBridge.findMethod(-2543649432488277733L, _key);
      boolean _ended;
      try {
        _ended = (Boolean)endMethod.invoke(_default_, endArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // false from the end callback stops the whole parse.
      if (!_ended) {
        throw new ParseStopException();
      }
      // Moves past END_ARRAY so the caller sees the next token.
      parser.nextToken();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reports an unexpected token by building one String from a decoded prefix and the token's enum
   * name and passing it to the handler found for this key; it produces no value of its own.
   */
  private static void failOnToken(final JsonToken _token, final long _contextId) throws IOException {
    try {
      final String _name = _token.name();
      final Object[] args =
        ReflectionBridge.packArgs(decodeString(2037221010 - (char) -25873, -2037221010 - -(char) -1039, (int)_contextId) + _name);
      final Method msh = ReflectionBridge.findMethod(8864633550694537445L, _contextId);
      try {
        msh.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Always throws ParseFailure carrying the given message; it never returns normally.
   */
  private static void throwParseError(String msg) throws IOException {
    throw new ParseFailure(msg);
  }

  /**
   * Packs i into bits 63..32, s into 31..16 and s2 into 15..0; shifting through << 48 >>> 32 keeps
   * a negative short from spreading sign bits, so s = -1 contributes only 0xFFFF0000. The
   * handler's return value is passed back unchanged.
   */
  public static Object invokeStatic(byte[] bytes, RemoteContext remoteContext, int i, short s, short s2) throws Throwable{
    long _contextId = (long)i << 32 | (long)s << 48 >>> 32 | (long)s2 << 48 >>> 48;
    // Arguments are the bytes, the context, a key derived from the id, and a null fourth argument.
    var buf = ReflectionBridge.packArgs(bytes, remoteContext, _contextId ^ 0x287b63b3f795L, null);
    Method msh = ReflectionBridge.findMethod(-6807914663506547519L, _contextId);
    try {
      return msh.invoke(null, buf);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Calls a handler that receives a CacheKey wrapping a split key, s and the context, then reads a
   * String field from the CacheKey it returns; a result of any other type fails one of the casts
   * with ClassCastException.
   */
  public static Object invokeForString(byte[] bytes, RemoteContext remoteContext, long _contextId, String s) throws Throwable{
    long _keys = _contextId ^ 0x5a7f3da394a7L;
    var buf = ReflectionBridge.packArgs(_contextId ^ 0x4b822d6c170fL, bytes,
      new CacheKey((int)(_keys >>> 32), (short)(int)(_keys << 32 >>> 48), (short)(int)(_keys << 48 >>> 48), s, remoteContext));
    Method msh = ReflectionBridge.findMethod(5853643354758735437L, _contextId);
    Object result;
    try {
      result = msh.invoke(null, buf);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    final CacheKey cacheKey = (CacheKey) result;
    // The field is looked up through ReflectionBridge.findField by id and context id, then read
    // from the returned object.
    return (String) ReflectionBridge.findField(5853560493396165798L, _contextId).get(cacheKey);
  }

  /**
   * Two-step dispatch: the first call turns the bytes and a ContextBundle of all contexts into a
   * bundle object, and the second is invoked with that bundle as receiver and only a result key;
   * its return value is this method's result.
   */
  public static Object invokeWithVarargs(int i, short s, short s2, byte[] bytes, RemoteContext remoteContext, RemoteContext... remoteContexts) throws Throwable{
    // Same int-plus-two-shorts packing as invokeStatic.
    long contextId = (long)i << 32 | (long)s << 48 >>> 32 | (long)s2 << 48 >>> 48;
    long bundleKey = contextId ^ 0x9da99270a3L;
    long callKey = contextId ^ 0x7a9eb8eb7604L;
    long resultKey = contextId ^ 0x7b6c6a829d89L;
    var buf = ReflectionBridge.packArgs(callKey, bytes, new ContextBundle(remoteContexts, remoteContext, bundleKey));
    Method msh = ReflectionBridge.findMethod(3474351751547520838L, contextId);
    Object result;
    try {
      result = msh.invoke(null, buf);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    final ContextBundle bundle = (ContextBundle) result;
    var buf2 = ReflectionBridge.packArgs(resultKey);
    msh = ReflectionBridge.findMethod(3474464722733737769L, contextId);
    try {
      return msh.invoke(bundle, buf2);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Throws its argument as is; the cast to T is erased, so checked exceptions pass through without
   * being wrapped or declared, and the RuntimeException return type only lets callers write throw
   * sneakyThrow(x).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Static fields initialise in textual order, so encodedStrings must stay above decodedStrings,
   * which takes its length.
   */
  private static final String[] encodedStrings = initEncodedStrings();
  /**
   * Cache of decoded strings, filled one slot at a time by decodeString; null means that slot is
   * not yet decoded.
   */
  private static final String[] decodedStrings = new String[encodedStrings.length];

  // chunks follow one another, each after the character giving its length
  private static String[] initEncodedStrings() {
    String[] encodedStrings = new String[2];
    int index = 0;

    String input = "";
    int len = input.length();
    char step = '\u0011';
    int start = -1;
    // The first chunk's length comes from step; start begins at -1 so the increment at the top of
    // each pass skips a length character. With a first length of 17 the first chunk covers indices
    // 0..16, the next length sits at index 17 and its text starts at 18.
    while (true) {
      start++;
      char[] chars = input.substring(start, start + step).toCharArray();
      int i = 0;
      do {
        int key;
        // Each character is XORed with 16 ^ key, where key cycles through seven values by
        // position, so character 7 uses the same key as character 0.
        switch (i % 7) {
          case 0: key = 31; break;
          case 1: key = 86; break;
          case 2: key = 1; break;
          case 3: key = 16; break;
          case 4: key = 40; break;
          case 5: key = 39; break;
          default: key = 17; break;
        }
        chars[i] = (char) (chars[i] ^ (16 ^ key));
        i++;
      } while (i < chars.length);
      // Each decoded chunk is interned and stored in the order it was read.
      encodedStrings[index++] = new String(chars).intern();
      // start now points at the next length character; once it reaches the end of the input the
      // array is returned.
      if ((start += step) < len) {
        step = input.charAt(start);
        continue;
      }
      return encodedStrings;
    }
  }

  // decrypts a string on first use and caches it
  private static String decodeString(int s1, int s2, int seed) {
    // The slot is the low 16 bits of s1 ^ seed ^ a fixed constant, so the same s1 and seed always
    // reach the same slot.
    int idx = ((s1 ^ seed ^ 0xffff9427) & 0xffff);
    // Decoding runs once per slot; later calls return the cached String.
    if (decodedStrings[idx] == null) {
      char[] encoded = encodedStrings[idx].toCharArray();
      int k1;
      // The low byte of the first encoded character selects a key byte from this table, one case
      // for each value 0..254 and the default for 255.
      switch (encoded[0] & 0xff) {
        case 0: k1 = 141; break;
        case 1: k1 = 15; break;
        case 2: k1 = 16; break;
        case 3: k1 = 172; break;
        case 4: k1 = 178; break;
        case 5: k1 = 163; break;
        case 6: k1 = 4; break;
        case 7: k1 = 126; break;
        case 8: k1 = 179; break;
        case 9: k1 = 166; break;
        case 10: k1 = 92; break;
        case 11: k1 = 132; break;
        case 12: k1 = 154; break;
        case 13: k1 = 194; break;
        case 14: k1 = 69; break;
        case 15: k1 = 175; break;
        case 16: k1 = 37; break;
        case 17: k1 = 118; break;
        case 18: k1 = 35; break;
        case 19: k1 = 182; break;
        case 20: k1 = 74; break;
        case 21: k1 = 31; break;
        case 22: k1 = 202; break;
        case 23: k1 = 236; break;
        case 24: k1 = 228; break;
        case 25: k1 = 79; break;
        case 26: k1 = 90; break;
        case 27: k1 = 113; break;
        case 28: k1 = 40; break;
        case 29: k1 = 59; break;
        case 30: k1 = 218; break;
        case 31: k1 = 208; break;
        case 32: k1 = 2; break;
        case 33: k1 = 226; break;
        case 34: k1 = 140; break;
        case 35: k1 = 57; break;
        case 36: k1 = 237; break;
        case 37: k1 = 220; break;
        case 38: k1 = 52; break;
        case 39: k1 = 201; break;
        case 40: k1 = 23; break;
        case 41: k1 = 48; break;
        case 42: k1 = 34; break;
        case 43: k1 = 88; break;
        case 44: k1 = 119; break;
        case 45: k1 = 192; break;
        case 46: k1 = 127; break;
        case 47: k1 = 152; break;
        case 48: k1 = 255; break;
        case 49: k1 = 101; break;
        case 50: k1 = 160; break;
        case 51: k1 = 49; break;
        case 52: k1 = 183; break;
        case 53: k1 = 250; break;
        case 54: k1 = 112; break;
        case 55: k1 = 73; break;
        case 56: k1 = 123; break;
        case 57: k1 = 7; break;
        case 58: k1 = 129; break;
        case 59: k1 = 8; break;
        case 60: k1 = 215; break;
        case 61: k1 = 240; break;
        case 62: k1 = 130; break;
        case 63: k1 = 144; break;
        case 64: k1 = 189; break;
        case 65: k1 = 13; break;
        case 66: k1 = 27; break;
        case 67: k1 = 10; break;
        case 68: k1 = 187; break;
        case 69: k1 = 252; break;
        case 70: k1 = 5; break;
        case 71: k1 = 171; break;
        case 72: k1 = 246; break;
        case 73: k1 = 238; break;
        case 74: k1 = 196; break;
        case 75: k1 = 145; break;
        case 76: k1 = 72; break;
        case 77: k1 = 209; break;
        case 78: k1 = 150; break;
        case 79: k1 = 234; break;
        case 80: k1 = 25; break;
        case 81: k1 = 21; break;
        case 82: k1 = 217; break;
        case 83: k1 = 93; break;
        case 84: k1 = 190; break;
        case 85: k1 = 45; break;
        case 86: k1 = 19; break;
        case 87: k1 = 44; break;
        case 88: k1 = 251; break;
        case 89: k1 = 108; break;
        case 90: k1 = 3; break;
        case 91: k1 = 70; break;
        case 92: k1 = 161; break;
        case 93: k1 = 200; break;
        case 94: k1 = 147; break;
        case 95: k1 = 117; break;
        case 96: k1 = 28; break;
        case 97: k1 = 148; break;
        case 98: k1 = 66; break;
        case 99: k1 = 22; break;
        case 100: k1 = 96; break;
        case 101: k1 = 20; break;
        case 102: k1 = 76; break;
        case 103: k1 = 122; break;
        case 104: k1 = 53; break;
        case 105: k1 = 153; break;
        case 106: k1 = 17; break;
        case 107: k1 = 168; break;
        case 108: k1 = 242; break;
        case 109: k1 = 128; break;
        case 110: k1 = 0; break;
        case 111: k1 = 41; break;
        case 112: k1 = 109; break;
        case 113: k1 = 195; break;
        case 114: k1 = 156; break;
        case 115: k1 = 46; break;
        case 116: k1 = 146; break;
        case 117: k1 = 155; break;
        case 118: k1 = 61; break;
        case 119: k1 = 203; break;
        case 120: k1 = 81; break;
        case 121: k1 = 185; break;
        case 122: k1 = 54; break;
        case 123: k1 = 181; break;
        case 124: k1 = 221; break;
        case 125: k1 = 11; break;
        case 126: k1 = 134; break;
        case 127: k1 = 254; break;
        case 128: k1 = 87; break;
        case 129: k1 = 191; break;
        case 130: k1 = 51; break;
        case 131: k1 = 151; break;
        case 132: k1 = 222; break;
        case 133: k1 = 206; break;
        case 134: k1 = 65; break;
        case 135: k1 = 75; break;
        case 136: k1 = 135; break;
        case 137: k1 = 89; break;
        case 138: k1 = 247; break;
        case 139: k1 = 1; break;
        case 140: k1 = 198; break;
        case 141: k1 = 211; break;
        case 142: k1 = 103; break;
        case 143: k1 = 241; break;
        case 144: k1 = 100; break;
        case 145: k1 = 133; break;
        case 146: k1 = 212; break;
        case 147: k1 = 84; break;
        case 148: k1 = 235; break;
        case 149: k1 = 58; break;
        case 150: k1 = 67; break;
        case 151: k1 = 184; break;
        case 152: k1 = 83; break;
        case 153: k1 = 42; break;
        case 154: k1 = 239; break;
        case 155: k1 = 71; break;
        case 156: k1 = 233; break;
        case 157: k1 = 32; break;
        case 158: k1 = 78; break;
        case 159: k1 = 102; break;
        case 160: k1 = 143; break;
        case 161: k1 = 116; break;
        case 162: k1 = 106; break;
        case 163: k1 = 138; break;
        case 164: k1 = 33; break;
        case 165: k1 = 142; break;
        case 166: k1 = 164; break;
        case 167: k1 = 105; break;
        case 168: k1 = 124; break;
        case 169: k1 = 29; break;
        case 170: k1 = 176; break;
        case 171: k1 = 205; break;
        case 172: k1 = 231; break;
        case 173: k1 = 56; break;
        case 174: k1 = 131; break;
        case 175: k1 = 97; break;
        case 176: k1 = 14; break;
        case 177: k1 = 193; break;
        case 178: k1 = 248; break;
        case 179: k1 = 63; break;
        case 180: k1 = 186; break;
        case 181: k1 = 125; break;
        case 182: k1 = 12; break;
        case 183: k1 = 47; break;
        case 184: k1 = 214; break;
        case 185: k1 = 224; break;
        case 186: k1 = 223; break;
        case 187: k1 = 6; break;
        case 188: k1 = 115; break;
        case 189: k1 = 167; break;
        case 190: k1 = 18; break;
        case 191: k1 = 137; break;
        case 192: k1 = 99; break;
        case 193: k1 = 249; break;
        case 194: k1 = 173; break;
        case 195: k1 = 158; break;
        case 196: k1 = 216; break;
        case 197: k1 = 244; break;
        case 198: k1 = 39; break;
        case 199: k1 = 86; break;
        case 200: k1 = 232; break;
        case 201: k1 = 149; break;
        case 202: k1 = 213; break;
        case 203: k1 = 43; break;
        case 204: k1 = 230; break;
        case 205: k1 = 180; break;
        case 206: k1 = 111; break;
        case 207: k1 = 229; break;
        case 208: k1 = 174; break;
        case 209: k1 = 177; break;
        case 210: k1 = 55; break;
        case 211: k1 = 82; break;
        case 212: k1 = 170; break;
        case 213: k1 = 38; break;
        case 214: k1 = 85; break;
        case 215: k1 = 165; break;
        case 216: k1 = 60; break;
        case 217: k1 = 139; break;
        case 218: k1 = 120; break;
        case 219: k1 = 197; break;
        case 220: k1 = 26; break;
        case 221: k1 = 24; break;
        case 222: k1 = 159; break;
        case 223: k1 = 95; break;
        case 224: k1 = 225; break;
        case 225: k1 = 121; break;
        case 226: k1 = 210; break;
        case 227: k1 = 204; break;
        case 228: k1 = 94; break;
        case 229: k1 = 62; break;
        case 230: k1 = 199; break;
        case 231: k1 = 68; break;
        case 232: k1 = 227; break;
        case 233: k1 = 98; break;
        case 234: k1 = 253; break;
        case 235: k1 = 207; break;
        case 236: k1 = 157; break;
        case 237: k1 = 245; break;
        case 238: k1 = 77; break;
        case 239: k1 = 188; break;
        case 240: k1 = 114; break;
        case 241: k1 = 136; break;
        case 242: k1 = 80; break;
        case 243: k1 = 110; break;
        case 244: k1 = 9; break;
        case 245: k1 = 107; break;
        case 246: k1 = 64; break;
        case 247: k1 = 243; break;
        case 248: k1 = 162; break;
        case 249: k1 = 104; break;
        case 250: k1 = 219; break;
        case 251: k1 = 30; break;
        case 252: k1 = 36; break;
        case 253: k1 = 91; break;
        case 254: k1 = 169; break;
        default: k1 = 50; break;
      }

      // The even and odd starting keys are the low and high bytes of s2 ^ seed minus the table
      // key, wrapped into 0..255: a byte of 10 with a table key of 20 gives -10, then 246.
      int mixed = s2 ^ seed;
      int even = (mixed & 0xff) - k1;
      if (even < 0) even += 256;
      int odd = ((mixed & 0xffff) >>> 8) - k1;
      if (odd < 0) odd += 256;

      // Even and odd positions keep separate running keys; after each character its key is rotated
      // right by three bits within a byte and XORed with the just-decoded character, so a key of 9
      // becomes 33 before that XOR and each output depends on the earlier ones of the same parity.
      for (int i = 0; i < encoded.length; i++) {
        if (i % 2 == 0) {
          encoded[i] = (char) (encoded[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ encoded[i]) & 0xff;
        } else {
          encoded[i] = (char) (encoded[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ encoded[i]) & 0xff;
        }
      }
      // The decoded result is interned and cached in its slot.
      decodedStrings[idx] = new String(encoded).intern();
    }
    return decodedStrings[idx];
  }
}
