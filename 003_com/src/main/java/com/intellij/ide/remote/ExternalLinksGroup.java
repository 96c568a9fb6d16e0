/*
 * Builds the external link entries of a remote-session group and refreshes them through an
 * asynchronous links request. The constructor composes a 48-bit key from three parts, stores a
 * SessionProxy in a field and then runs addLinks. addLinks sets property values through one
 * reflected put method: a reset, two LinkItem entries on the connection URL, a shown flag and,
 * depending on a flag and a check, a third entry on the alternate URL. refreshLinks picks a
 * request list, stores a new progress value and, under a lock on a ClientContext field, starts a
 * load whose callback stores a converted result or a failure. String arguments come from decode,
 * which caches per slot.
 */
package com.intellij.ide.remote;

import com.intellij.backend.rpc.LinksResponse;
import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.remote.client.SessionInfo;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.remote.session.ConnectionInfo;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.dialogs.SessionProxy;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Members of other classes are reached through {@link ReflectionBridge}, which resolves fields and
 * methods from encoded handles and the key passed alongside them.
 */
public final class ExternalLinksGroup extends HostBase implements AccessModel {

  @NotNull private final Executor executor;
  // Assigned reflectively in the constructor.
  @NotNull private SessionProxy linkProvider;
  /**
   * Filled once by the static initializer, one entry per chunk read, in chunk order; decode reads
   * an entry by slot and never writes it.
   */
  private static final String[] encryptedStrings;
  /**
   * Same length as encryptedStrings; each slot stays null until decode first fills it, and later
   * calls for that slot return the cached value.
   */
  private static final String[] decodedStrings;

  static {
    // Chunks from both passes share this 13-slot array, so together they must not yield more than
    // 13 entries.
    String[] strings = new String[13];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // Length of the first chunk only; each later chunk length is the char stored just after the
    // previous chunk.
    char chunkLength = '\u0019';
    // Starts at -1 because each loop turn begins with offset++, which also steps over the length
    // char between chunks. For example, with a first length of 25, the first chunk covers
    // positions 0 to 24, its length char for the next chunk sits at 25, and the next chunk starts
    // at 26.
    int offset = -1;
    int seed = 102;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the position inside the chunk, and each char is XORed
        // with seed ^ mask. For example, position 8 takes case 1, and with seed 102 it is XORed
        // with 102 ^ 121 = 31.
        switch (index % 7) {
          case 0:
            mask = 35;
            break;
          case 1:
            mask = 121;
            break;
          case 2:
            mask = 23;
            break;
          case 3:
            mask = 108;
            break;
          case 4:
            mask = 7;
            break;
          case 5:
            mask = 106;
            break;
          default:
            mask = 2;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interned so equal results share one instance; count advances once per chunk across both
      // passes.
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      // While data remains, read the next chunk length from the char at the current offset and
      // loop again, where the increment skips over it.
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The end of the second pass ends the loop, so at most two passes run.
      if (secondPart) {
        break;
      }
      // Switches to the second pass with its own data, a first chunk length of 24 and seed 51, and
      // restarts the offset at -1 for the same skip-ahead step.
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u0018';
      offset = -1;
      seed = 51;
      secondPart = true;
    }
    encryptedStrings = strings;
    decodedStrings = new String[13];
  }

  /**
   * The three key parts are interleaved with the other arguments: keyHigh comes first, keyMid
   * third and keyLow fourth.
   */
  public ExternalLinksGroup(@NotNull int keyHigh, @NotNull RemoteSessionBase session, @NotNull short keyMid,
                            @NotNull short keyLow, @NotNull ActionContext actionContext,
                            @NotNull ClientContext clientContext, @NotNull SessionInfo info,
                            @NotNull Executor executor, @NotNull SessionContext sc) {
    // The superclass gets the composed key XORed with its own constant, so each consumer sees a
    // different derived value from the same key.
    super(session, actionContext, clientContext, info, sc, ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x7ffa19c28a96L);
    // Builds the key from its parts: keyHigh fills bits 32 to 63, and the low 16 bits of keyMid
    // and keyLow fill bits 16 to 31 and 0 to 15. The shift left by 48 and unsigned shift right
    // drop sign extension. For example, keyHigh = 1, keyMid = -1 and keyLow = 3 give
    // 0x00000001FFFF0003.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long proxyKey = key ^ 0x78cd7b147934L;
    long linksKey = key ^ 0x54896ef6caa9L;
    // Splits linksKey back into int, short and short parts the same way the key was built, so
    // addLinks rebuilds exactly linksKey from its three parameters.
    int linksKeyHigh = (int) (linksKey >>> 32);
    int linksKeyMid = (int) (linksKey << 32 >>> 48);
    int linksKeyLow = (int) (linksKey << 48 >>> 48);
    try {
      this.executor = executor;
      // The proxy gets its own derived key, proxyKey, rather than the constructor key.
      SessionProxy proxy = new SessionProxy(info, proxyKey, clientContext, actionContext);
      // The bridge resolves the field from the handle and the composed key, so the key must be
      // built before this line.
      ReflectionBridge.field(-6334036582444105423L, key).set(this, proxy);
      Object[] addLinksArgs = ReflectionBridge.args(linksKeyHigh, (short) linksKeyMid, (short) linksKeyLow);
      Method addLinks = ReflectionBridge.method(-6333908769241697131L, key);
      try {
        // addLinks runs only after the proxy field is set, since the bridge may read instance
        // state set above.
        addLinks.invoke(this, addLinksArgs);
        return;
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the callee's own exception reaches the outer catch
        // instead of the InvocationTargetException.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // rethrow never returns; the throw keyword only tells the compiler that this path ends, and
      // the original Throwable leaves the constructor unwrapped even when it is a checked
      // exception.
      throw rethrow(thrown);
    }
  }

  private void addLinks(int keyHigh, short keyMid, short keyLow) {
    try {
      // Rebuilds the 48-bit key with the same bit layout as the constructor; given the
      // constructor's split, this equals its linksKey.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each derived key is the base key XORed with a fixed constant and is passed as an extra
      // argument to the reflected call that needs it.
      long valueKey = key ^ 0x5acfae0a1634L;
      long endpointKey = key ^ 0x48e12e8f5270L;
      long messageKey = key ^ 0x16cee744cb35L;
      long itemKey = key ^ 0xd3865543213L;
      long checkKey = key ^ 0x8a6cd136e98L;
      // This resets a static key object's value to false through the put method. The same method
      // handle, 6935371145811564791, serves every later property write in this method, always as
      // key object, valueKey and value.
      Object[] resetArgs = ReflectionBridge.args(ReflectionBridge.field(7111993000465528875L,
          key).get(null), valueKey, Boolean.valueOf(false));
      Method reset = ReflectionBridge.method(6935371145811564791L, key);
      try {
        reset.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The endpoint comes from an instance field's object; it then passes through a static wrap
      // call, a map with ConnectionInfo::getUrl and a call given the empty string as its fallback.
      // The result is cast to String and shared by the first two links.
      Object provider = ReflectionBridge.field(7144543293348932448L, key).get(this);
      Object[] endpointArgs = ReflectionBridge.args(endpointKey);
      Method getEndpoint = ReflectionBridge.method(7112368297524007315L, key);
      Object endpoint;
      try {
        endpoint = getEndpoint.invoke(provider, endpointArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionBridge.args(endpoint);
      Method wrap = ReflectionBridge.method(6975252456960829578L, key);
      Object wrapped;
      try {
        wrapped = wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionBridge.args((Function<ConnectionInfo, String>) ConnectionInfo::getUrl);
      Method map = ReflectionBridge.method(6975447764986385924L, key);
      Object mapped;
      try {
        mapped = map.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionBridge.args("");
      Method orElse = ReflectionBridge.method(7086513778783076716L, key);
      Object resolvedUrl;
      try {
        resolvedUrl = orElse.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String url = (String) resolvedUrl;
      Object firstLinkKey = ReflectionBridge.field(7111899001497492364L, key).get(null);
      // Title lookup takes messageKey, a string from decode and an empty varargs array. decode
      // receives only the low 32 bits of the key, and (char) -30000 is 35536 because the cast
      // wraps into 0 to 65535.
      Object[] firstTitleArgs = ReflectionBridge.args(messageKey,
          decode(353889000 - (char) -30000, 353889000 - (char) -17277, (int) key), new Object[0]);
      Method firstMessage = ReflectionBridge.method(6932370594838994319L, key);
      String firstTitle;
      try {
        firstTitle = (String) firstMessage.invoke(null, firstTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each LinkItem carries its title, itemKey, the external-link arrow icon and the URL
      // resolved above.
      Object[] firstLinkArgs = ReflectionBridge.args(firstLinkKey, valueKey,
          new LinkItem(firstTitle, itemKey, AllIcons.Ide.External_link_arrow, url));
      Method putFirstLink = ReflectionBridge.method(6935371145811564791L, key);
      try {
        putFirstLink.invoke(this, firstLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read once here and reused by the applyLinks block below; it is not read again later in
      // this method.
      boolean flag = FlowFlags.isEnabled();
      Object secondLinkKey = ReflectionBridge.field(7111551252578842202L, key).get(null);
      // The decode index differs from the first title's by one, since (char) -30001 is 35535, and
      // the seed differs too, so it reads its own slot.
      Object[] secondTitleArgs = ReflectionBridge.args(messageKey,
          decode(353889000 - (char) -30001, -353889000 - -(char) -25684, (int) key), new Object[0]);
      Method secondMessage = ReflectionBridge.method(6932370594838994319L, key);
      String secondTitle;
      try {
        secondTitle = (String) secondMessage.invoke(null, secondTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second link reuses the same URL as the first and differs only by its key object and
      // title.
      Object[] secondLinkArgs = ReflectionBridge.args(secondLinkKey, valueKey,
          new LinkItem(secondTitle, itemKey, AllIcons.Ide.External_link_arrow, url));
      Method putSecondLink = ReflectionBridge.method(6935371145811564791L, key);
      try {
        putSecondLink.invoke(this, secondLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Sets the field-7111482609730110369 property to false first; the block below may set the
      // same property to true.
      Object[] hideArgs = ReflectionBridge.args(ReflectionBridge.field(7111482609730110369L,
          key).get(null), valueKey, Boolean.valueOf(false));
      Method hide = ReflectionBridge.method(6935371145811564791L, key);
      try {
        hide.invoke(this, hideArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Cases traced: with keyMid >= 0 and the flag set, the shown property keeps its false value
      // and the third link is still added. With keyMid >= 0 and the flag clear, a static check
      // decides: false returns, true sets the property and adds the third link. With keyMid < 0,
      // the flag alone decides in the same way.
      applyLinks: {
        try {
          // Clears the field-7111678346696997960 property to null; that same key object later
          // receives the third link, so an early return leaves it null.
          Object[] clearArgs = ReflectionBridge.args(ReflectionBridge.field(7111678346696997960L,
              key).get(null), valueKey, null);
          Method clear = ReflectionBridge.method(6935371145811564791L, key);
          try {
            clear.invoke(this, clearArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          boolean show = flag;
          // keyMid is the signed short of key bits 16 to 31, so this tests bit 31 of the key; for
          // example, keyMid = -1 skips the check and keeps the flag as it is.
          if (keyMid >= 0) {
            if (show) {
              break applyLinks;
            }
            Object[] checkArgs = ReflectionBridge.args(checkKey);
            Method check = ReflectionBridge.method(6976754221403470739L, key);
            try {
              // Only the check's result decides here; a null return would throw
              // NullPointerException when show unboxes it.
              show = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (!show) {
            // Returns before the third link, leaving its property null from the clear above.
            return;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        try {
          Object[] showArgs = ReflectionBridge.args(ReflectionBridge.field(7111482609730110369L,
              key).get(null), valueKey, Boolean.valueOf(true));
          Method showLink = ReflectionBridge.method(6935371145811564791L, key);
          try {
            showLink.invoke(this, showArgs);
            // After setting the shown property to true, control leaves the block and goes on to
            // add the third link.
            break applyLinks;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      }
      Object thirdLinkKey = ReflectionBridge.field(7111678346696997960L, key).get(null);
      Object[] thirdTitleArgs = ReflectionBridge.args(messageKey,
          decode(353889000 - (char) -30002, 353889000 - 28954, (int) key), new Object[0]);
      Method thirdMessage = ReflectionBridge.method(6932370594838994319L, key);
      String thirdTitle;
      try {
        thirdTitle = (String) thirdMessage.invoke(null, thirdTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      // Reads the provider and endpoint again instead of reusing the first ones, and maps through
      // ConnectionInfo::getAlternateUrl with the same empty-string fallback.
      Object alternateProvider = ReflectionBridge.field(7144543293348932448L, key).get(this);
      Object[] alternateEndpointArgs = ReflectionBridge.args(endpointKey);
      Method getAlternateEndpoint = ReflectionBridge.method(7112368297524007315L, key);
      Object alternateEndpoint;
      try {
        alternateEndpoint = getAlternateEndpoint.invoke(alternateProvider, alternateEndpointArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] alternateWrapArgs = ReflectionBridge.args(alternateEndpoint);
      Method alternateWrap = ReflectionBridge.method(6975252456960829578L, key);
      Object alternateWrapped;
      try {
        alternateWrapped = alternateWrap.invoke(null, alternateWrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] alternateMapArgs = ReflectionBridge.args((Function<ConnectionInfo, String>) ConnectionInfo::getAlternateUrl);
      Method alternateMap = ReflectionBridge.method(6975447764986385924L, key);
      Object alternateMapped;
      try {
        alternateMapped = alternateMap.invoke(alternateWrapped, alternateMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] alternateFallbackArgs = ReflectionBridge.args("");
      Method alternateOrElse = ReflectionBridge.method(7086513778783076716L, key);
      Object alternateUrl;
      try {
        alternateUrl = alternateOrElse.invoke(alternateMapped, alternateFallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The third link is stored under the key object that was cleared to null above, with the
      // same itemKey and icon as the other two.
      Object[] thirdLinkArgs = ReflectionBridge.args(thirdLinkKey, valueKey,
          new LinkItem(thirdTitle, itemKey, icon, (String) alternateUrl));
      Method putThirdLink = ReflectionBridge.method(6935371145811564791L, key);
      try {
        putThirdLink.invoke(this, thirdLinkArgs);
        // A normal finish returns here; any failure goes to the outer catch.
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void refreshLinks() {
    try {
      // Unlike the constructor and addLinks, this method uses a fixed base key and derives its
      // extra keys from it by XOR.
      long key = 60928241152733L;
      long flagKey = key ^ 0x207ba11ff33bL;
      long stateKey = key ^ 0xf30f7d47ce0L;
      long valueKey = key ^ 0x394c4d36c5beL;
      long loadKey = key ^ 0x295d032ed752L;
      List list;
      // The block yields the request list. If the check on one static key object returns true, the
      // list is built from a decoded string by a static call. Otherwise a static no-argument call
      // supplies it.
      resolveList: {
        try {
          Object[] checkArgs = ReflectionBridge.args(ReflectionBridge.field(-5676580140693115999L,
              key).get(null), flagKey);
          Method check = ReflectionBridge.method(-5525771313038126124L, key);
          Object enabled;
          try {
            enabled = check.invoke(this, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Unboxes the reflected result, so a null result here would throw NullPointerException.
          if ((Boolean) enabled) {
            Object[] listArgs = ReflectionBridge.args(decode(-164886060 - 22083, 164886060 + 21765,
                (int) key));
            Method listOf = ReflectionBridge.method(-5522460325089564388L, key);
            try {
              list = (List) listOf.invoke(null, listArgs);
              break resolveList;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        // Reached only when the check was false, because the true branch breaks out of the block.
        Object[] emptyArgs = ReflectionBridge.noArgs();
        Method emptyList = ReflectionBridge.method(-5525525093736244966L, key);
        try {
          list = (List) emptyList.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List requested = list;
      // A second check with the same method handle but a different static key object; its Boolean
      // result is passed unchanged, still boxed, to a static state call with stateKey.
      Object[] stateCheckArgs = ReflectionBridge.args(ReflectionBridge.field(-5675823871552909269L,
          key).get(null), flagKey);
      Method stateCheck = ReflectionBridge.method(-5525771313038126124L, key);
      Object state;
      try {
        state = stateCheck.invoke(this, stateCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyStateArgs = ReflectionBridge.args((Boolean) state, stateKey);
      Method applyState = ReflectionBridge.method(-5529809361401930858L, key);
      try {
        applyState.invoke(null, applyStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A fresh object from a static no-argument factory is stored under a static key object
      // through a put method with a different handle from the check method.
      Object progressKey = ReflectionBridge.field(-5715633995009462981L, key).get(null);
      Object[] createArgs = ReflectionBridge.noArgs();
      Method create = ReflectionBridge.method(-5718245069450056595L, key);
      Object created;
      try {
        created = create.invoke(null, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] progressArgs = ReflectionBridge.args(progressKey, valueKey, created);
      Method putProgress = ReflectionBridge.method(-5497486893011743875L, key);
      try {
        putProgress.invoke(this, progressArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lock is on the object in a ClientContext field; the cast throws ClassCastException if
      // the field holds another type. Reading the provider, starting the load and registering the
      // callback all happen while it is held.
      synchronized ((ClientContext) ReflectionBridge.field(-5715938987415521046L, key).get(this)) {
        Object provider = ReflectionBridge.field(-5675718316818360302L, key).get(this);
        // The load takes loadKey and the list chosen above, and returns the object that the
        // completion callback is attached to.
        Object[] loadArgs = ReflectionBridge.args(loadKey, requested);
        Method load = ReflectionBridge.method(-5676294303746522142L, key);
        Object future;
        try {
          future = load.invoke(provider, loadArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback gets the response and the error, and is registered together with a value
        // read from another field of this.
        Object[] completionArgs = ReflectionBridge.args((BiConsumer<LinksResponse, Throwable>) (response, error) -> {
          try {
            // The callback derives its keys from its own fixed base key instead of the enclosing
            // method's key.
            long lambdaKey = 86462595399416L;
            long statusKey = lambdaKey ^ 0x23eda5ddba7L;
            long resultKey = lambdaKey ^ 0x40869f55899bL;
            long errorKey = lambdaKey ^ 0x8ce3c42090fL;
            long failureKey = lambdaKey ^ 0xe8383a02b4dL;
            // Read when the callback runs, not when the load started, so the outcome depends on
            // the flag at completion time.
            boolean flag = FlowFlags.isEnabled();
            try {
              // Cases traced: flag clear and no error updates the status, stores the converted
              // response and clears the error, then returns. Flag clear with an error stores a
              // converted null result and then records the failure. A set flag skips both and goes
              // straight to recording the failure, even when error is null.
              if (!flag) {
                if (error == null) {
                  Object[] statusArgs = ReflectionBridge.args(statusKey,
                      ReflectionBridge.field(-250753227414587628L, lambdaKey).get(null));
                  Method updateStatus = ReflectionBridge.method(-251113232986561779L, lambdaKey);
                  try {
                    updateStatus.invoke(this, statusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object resultProperty = ReflectionBridge.field(-249803677966851810L, lambdaKey).get(null);
                  Object[] convertArgs = ReflectionBridge.args(response);
                  Method convert = ReflectionBridge.method(-249313305309284078L, lambdaKey);
                  Object converted;
                  try {
                    converted = convert.invoke(null, convertArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] resultArgs = ReflectionBridge.args(resultProperty, resultKey, converted);
                  Method putResult = ReflectionBridge.method(-31392126775851176L, lambdaKey);
                  try {
                    putResult.invoke(this, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] clearErrorArgs = ReflectionBridge.args(errorKey,
                      ReflectionBridge.field(-252092538555808158L, lambdaKey).get(null), null);
                  Method clearError = ReflectionBridge.method(-250983914188344656L, lambdaKey);
                  try {
                    clearError.invoke(this, clearErrorArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // flag is always false at this point, so success returns here and the failure
                  // path below is not reached.
                  if (!flag) {
                    return;
                  }
                }
                // On an error, the converted null is stored under the result property first, so a
                // stale result does not remain beside the failure.
                Object resultProperty = ReflectionBridge.field(-249803677966851810L, lambdaKey).get(null);
                Object[] convertArgs = ReflectionBridge.args(null);
                Method convert = ReflectionBridge.method(-249313305309284078L, lambdaKey);
                Object converted;
                try {
                  converted = convert.invoke(null, convertArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resultArgs = ReflectionBridge.args(resultProperty, resultKey, converted);
                Method putResult = ReflectionBridge.method(-31392126775851176L, lambdaKey);
                try {
                  putResult.invoke(this, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            // The failure goes through a static describe call with failureKey and the error. It is
            // stored under the same key object that the success path clears, using the same put
            // handle as the result.
            Object errorProperty = ReflectionBridge.field(-252092538555808158L, lambdaKey).get(null);
            Object[] failureArgs = ReflectionBridge.args(failureKey, error);
            Method describeFailure = ReflectionBridge.method(-251208013649569565L, lambdaKey);
            Object failure;
            try {
              failure = describeFailure.invoke(null, failureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorArgs = ReflectionBridge.args(errorProperty, resultKey, failure);
            Method putError = ReflectionBridge.method(-31392126775851176L, lambdaKey);
            try {
              putError.invoke(this, errorArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, ReflectionBridge.field(-5676181061826682706L, key).get(this));
        Method whenComplete = ReflectionBridge.method(-5717545881877056572L, key);
        try {
          whenComplete.invoke(future, completionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so callers rethrow the same IllegalArgumentException instance.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes the string at the slot derived from index and key, caching the result.
  private static String decode(int index, int seed, int key) {
    // The slot is the low 16 bits of index ^ key ^ 0x14f, and it must fall between 0 and 12 for
    // the two arrays. Results are cached per slot, so seed only matters on the first call for a
    // given slot.
    int slot = (index ^ key ^ 0x14f) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The first char's low byte picks the shift from a fixed 256-entry table before that char is
      // itself transformed.
      switch (chars[0] & 0xff) {
        case 0: shift = 146; break;
        case 1: shift = 82; break;
        case 2: shift = 48; break;
        case 3: shift = 164; break;
        case 4: shift = 75; break;
        case 5: shift = 237; break;
        case 6: shift = 107; break;
        case 7: shift = 184; break;
        case 8: shift = 72; break;
        case 9: shift = 86; break;
        case 10: shift = 11; break;
        case 11: shift = 116; break;
        case 12: shift = 160; break;
        case 13: shift = 8; break;
        case 14: shift = 215; break;
        case 15: shift = 16; break;
        case 16: shift = 125; break;
        case 17: shift = 141; break;
        case 18: shift = 69; break;
        case 19: shift = 17; break;
        case 20: shift = 228; break;
        case 21: shift = 182; break;
        case 22: shift = 14; break;
        case 23: shift = 176; break;
        case 24: shift = 51; break;
        case 25: shift = 77; break;
        case 26: shift = 238; break;
        case 27: shift = 94; break;
        case 28: shift = 111; break;
        case 29: shift = 183; break;
        case 30: shift = 210; break;
        case 31: shift = 211; break;
        case 32: shift = 166; break;
        case 33: shift = 30; break;
        case 34: shift = 236; break;
        case 35: shift = 1; break;
        case 36: shift = 26; break;
        case 37: shift = 67; break;
        case 38: shift = 93; break;
        case 39: shift = 180; break;
        case 40: shift = 243; break;
        case 41: shift = 214; break;
        case 42: shift = 9; break;
        case 43: shift = 233; break;
        case 44: shift = 102; break;
        case 45: shift = 224; break;
        case 46: shift = 171; break;
        case 47: shift = 46; break;
        case 48: shift = 21; break;
        case 49: shift = 100; break;
        case 50: shift = 157; break;
        case 51: shift = 240; break;
        case 52: shift = 110; break;
        case 53: shift = 124; break;
        case 54: shift = 33; break;
        case 55: shift = 10; break;
        case 56: shift = 140; break;
        case 57: shift = 217; break;
        case 58: shift = 154; break;
        case 59: shift = 207; break;
        case 60: shift = 22; break;
        case 61: shift = 56; break;
        case 62: shift = 41; break;
        case 63: shift = 208; break;
        case 64: shift = 57; break;
        case 65: shift = 199; break;
        case 66: shift = 0; break;
        case 67: shift = 173; break;
        case 68: shift = 249; break;
        case 69: shift = 74; break;
        case 70: shift = 105; break;
        case 71: shift = 28; break;
        case 72: shift = 153; break;
        case 73: shift = 97; break;
        case 74: shift = 120; break;
        case 75: shift = 219; break;
        case 76: shift = 106; break;
        case 77: shift = 203; break;
        case 78: shift = 109; break;
        case 79: shift = 36; break;
        case 80: shift = 135; break;
        case 81: shift = 128; break;
        case 82: shift = 81; break;
        case 83: shift = 162; break;
        case 84: shift = 112; break;
        case 85: shift = 113; break;
        case 86: shift = 250; break;
        case 87: shift = 85; break;
        case 88: shift = 60; break;
        case 89: shift = 61; break;
        case 90: shift = 185; break;
        case 91: shift = 158; break;
        case 92: shift = 18; break;
        case 93: shift = 248; break;
        case 94: shift = 221; break;
        case 95: shift = 242; break;
        case 96: shift = 59; break;
        case 97: shift = 149; break;
        case 98: shift = 37; break;
        case 99: shift = 7; break;
        case 100: shift = 2; break;
        case 101: shift = 172; break;
        case 102: shift = 254; break;
        case 103: shift = 83; break;
        case 104: shift = 226; break;
        case 105: shift = 38; break;
        case 106: shift = 241; break;
        case 107: shift = 186; break;
        case 108: shift = 177; break;
        case 109: shift = 62; break;
        case 110: shift = 43; break;
        case 111: shift = 50; break;
        case 112: shift = 4; break;
        case 113: shift = 42; break;
        case 114: shift = 66; break;
        case 115: shift = 143; break;
        case 116: shift = 253; break;
        case 117: shift = 234; break;
        case 118: shift = 195; break;
        case 119: shift = 47; break;
        case 120: shift = 136; break;
        case 121: shift = 155; break;
        case 122: shift = 12; break;
        case 123: shift = 101; break;
        case 124: shift = 90; break;
        case 125: shift = 220; break;
        case 126: shift = 20; break;
        case 127: shift = 133; break;
        case 128: shift = 54; break;
        case 129: shift = 52; break;
        case 130: shift = 159; break;
        case 131: shift = 192; break;
        case 132: shift = 53; break;
        case 133: shift = 49; break;
        case 134: shift = 181; break;
        case 135: shift = 222; break;
        case 136: shift = 80; break;
        case 137: shift = 131; break;
        case 138: shift = 227; break;
        case 139: shift = 45; break;
        case 140: shift = 68; break;
        case 141: shift = 13; break;
        case 142: shift = 156; break;
        case 143: shift = 5; break;
        case 144: shift = 218; break;
        case 145: shift = 147; break;
        case 146: shift = 121; break;
        case 147: shift = 223; break;
        case 148: shift = 55; break;
        case 149: shift = 239; break;
        case 150: shift = 202; break;
        case 151: shift = 187; break;
        case 152: shift = 127; break;
        case 153: shift = 118; break;
        case 154: shift = 230; break;
        case 155: shift = 201; break;
        case 156: shift = 204; break;
        case 157: shift = 92; break;
        case 158: shift = 31; break;
        case 159: shift = 129; break;
        case 160: shift = 138; break;
        case 161: shift = 123; break;
        case 162: shift = 137; break;
        case 163: shift = 179; break;
        case 164: shift = 191; break;
        case 165: shift = 25; break;
        case 166: shift = 132; break;
        case 167: shift = 246; break;
        case 168: shift = 87; break;
        case 169: shift = 189; break;
        case 170: shift = 163; break;
        case 171: shift = 35; break;
        case 172: shift = 235; break;
        case 173: shift = 142; break;
        case 174: shift = 198; break;
        case 175: shift = 152; break;
        case 176: shift = 24; break;
        case 177: shift = 247; break;
        case 178: shift = 148; break;
        case 179: shift = 244; break;
        case 180: shift = 89; break;
        case 181: shift = 88; break;
        case 182: shift = 231; break;
        case 183: shift = 96; break;
        case 184: shift = 34; break;
        case 185: shift = 108; break;
        case 186: shift = 126; break;
        case 187: shift = 76; break;
        case 188: shift = 134; break;
        case 189: shift = 32; break;
        case 190: shift = 161; break;
        case 191: shift = 114; break;
        case 192: shift = 84; break;
        case 193: shift = 79; break;
        case 194: shift = 200; break;
        case 195: shift = 73; break;
        case 196: shift = 151; break;
        case 197: shift = 64; break;
        case 198: shift = 99; break;
        case 199: shift = 95; break;
        case 200: shift = 193; break;
        case 201: shift = 145; break;
        case 202: shift = 27; break;
        case 203: shift = 170; break;
        case 204: shift = 252; break;
        case 205: shift = 130; break;
        case 206: shift = 188; break;
        case 207: shift = 103; break;
        case 208: shift = 255; break;
        case 209: shift = 213; break;
        case 210: shift = 98; break;
        case 211: shift = 144; break;
        case 212: shift = 232; break;
        case 213: shift = 19; break;
        case 214: shift = 117; break;
        case 215: shift = 168; break;
        case 216: shift = 71; break;
        case 217: shift = 197; break;
        case 218: shift = 212; break;
        case 219: shift = 225; break;
        case 220: shift = 229; break;
        case 221: shift = 165; break;
        case 222: shift = 39; break;
        case 223: shift = 78; break;
        case 224: shift = 139; break;
        case 225: shift = 174; break;
        case 226: shift = 178; break;
        case 227: shift = 91; break;
        case 228: shift = 205; break;
        case 229: shift = 6; break;
        case 230: shift = 150; break;
        case 231: shift = 115; break;
        case 232: shift = 206; break;
        case 233: shift = 251; break;
        case 234: shift = 119; break;
        case 235: shift = 245; break;
        case 236: shift = 196; break;
        case 237: shift = 190; break;
        case 238: shift = 70; break;
        case 239: shift = 175; break;
        case 240: shift = 63; break;
        case 241: shift = 40; break;
        case 242: shift = 167; break;
        case 243: shift = 216; break;
        case 244: shift = 3; break;
        case 245: shift = 122; break;
        case 246: shift = 44; break;
        case 247: shift = 15; break;
        case 248: shift = 29; break;
        case 249: shift = 23; break;
        case 250: shift = 169; break;
        case 251: shift = 58; break;
        case 252: shift = 104; break;
        case 253: shift = 194; break;
        case 254: shift = 65; break;
        default: shift = 209; break;
      }
      // The masks come from the seed XORed with the caller's key: evenMask uses the low byte and
      // oddMask the second byte, each minus shift and wrapped into 0 to 255. For example, a low
      // byte of 16 with shift 146 gives 16 - 146 + 256 = 126.
      int mix = seed ^ key;
      int evenMask = (mix & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mix & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate rolling masks. After each char is XORed, its mask is
      // rotated right by 3 within 8 bits and XORed with the new char's low byte; for example, a
      // mask of 0x01 rotates to 0x20. Each char therefore depends on the ones before it at the
      // same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached in the slot, so later calls skip all the work above.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * T is inferred as RuntimeException at each call, so a checked Throwable can be thrown without
   * being declared. The cast is unchecked under erasure and never fails, and the method always
   * throws, so the RuntimeException return type only lets callers write throw rethrow(e).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
