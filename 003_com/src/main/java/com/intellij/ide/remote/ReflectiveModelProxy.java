/*
 * Builds a remote page from a list of dialog models and keeps the page and those models in sync
 * through listeners. The constructor checks the list, indexes some models by type into a handler
 * map and picks out the SessionState root. It then sets up bindings and shown groups, and
 * registers callbacks that forward card, access-level and change events between the page and the
 * models. Nearly every call is resolved at run time through ReflectionBridge from a numeric id and
 * a long key, and each method derives further keys by XOR from its own key. Exceptions from
 * reflective targets are unwrapped and rethrown unchecked through sneakyThrow. Exception text
 * comes from a static string table that decode expands lazily.
 */
package com.intellij.ide.remote;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.remote.access.AccessLevel;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.dialogs.ActionPanel;
import com.intellij.ide.remote.dialogs.ChangeEvent;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.client.session.CardType;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;

/**
 * A remote page that also implements TreeMarker. Its state is the handler map, the root
 * SessionState taken from the models, and a flag. All of them are assigned during construction,
 * mostly through reflective calls whose Method handles are looked up again on every use.
 */
public class ReflectiveModelProxy extends AbstractRemotePage implements TreeMarker {
   /**
    * Assigned once in the constructor from the Map that the reflective index call returns. The
    * cast there is unchecked, so the key and value types are not verified at that point.
    */
   private final Map<ActionPanel, Bindings> handlers;
   /**
    * Assigned once in the constructor from the value unwrapped out of the find result. The cast to
    * SessionState throws ClassCastException if the unwrapped object is of another type.
    */
   private final SessionState root;
   private boolean initialized;
   /**
    * Holds the 22 encoded entries that the static initializer builds. decode reads them by slot,
    * and entries are never written after class initialization.
    */
   private static final String[] encodedStrings;
   /**
    * A lazy cache parallel to encodedStrings with the same length of 22. A null slot means that
    * entry has not been decoded yet, and decode fills each slot the first time it is asked for it.
    */
   private static final String[] decodedStrings;

   static {
      // Fixed at 22 entries, the same length as the decode cache. The chunks read from both data
      // strings together must not exceed this count, or the store into table goes out of range.
      String[] table = new String[22];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      // The first chunk's length comes from this constant, 18. The length of every later chunk in
      // the same string is read from the character that follows the previous chunk.
      char chunkLength = '\u0012';
      // Starts at -1 because the loop pre-increments before each read, so the first chunk begins
      // at index 0.
      int pos = -1;
      int key = 113;
      boolean secondPart = false;
      while (true) {
         // This step skips the length character that the previous chunk's end left pos pointing
         // at, so the substring starts on real chunk data.
         pos++;
         char[] chunk = data.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            // Each character's mask cycles through seven values by index modulo 7. For example,
            // index 9 uses 9 % 7 = 2, which gives mask 85, and with key 113 the character is XORed
            // with 113 ^ 85 = 36.
            switch (index % 7) {
               case 0: mask = 21; break;
               case 1: mask = 42; break;
               case 2: mask = 85; break;
               case 3: mask = 35; break;
               case 4: mask = 15; break;
               case 5: mask = 94; break;
               default: mask = 81; break;
            }
            chunk[index] = (char) (chunk[index] ^ (key ^ mask));
            index++;
         } while (index < chunk.length);
         // The decoded chunk is interned and stored in the next table slot. count grows by exactly
         // one per chunk, so the table order follows the chunk order in the data.
         table[count++] = new String(chunk).intern();
         // Advances past the chunk. If data remains, the character at the new position becomes the
         // next chunk's length, and the pre-increment at the top of the loop then steps over it.
         if ((pos += chunkLength) < dataLength) {
            chunkLength = data.charAt(pos);
            continue;
         }
         // The loop ends only when the second data string is used up. Running out of the first
         // string instead switches to the second one below.
         if (secondPart) {
            break;
         }
         // Switches to the second data string. Its first chunk length is 10 and its XOR key is 35,
         // and pos is reset to -1 for the same pre-increment reason as at the start.
         data = "";
         dataLength = data.length();
         chunkLength = '\n';
         pos = -1;
         key = 35;
         secondPart = true;
      }
      encodedStrings = table;
      decodedStrings = new String[22];
   }

   /**
    * Construction follows a fixed order: null checks, resetting a boolean through a field handle,
    * validation, indexing into handlers, finding root, setUp, and then registering callbacks.
    * handlers and root are final and are assigned inside the try. Because every failure goes
    * through sneakyThrow, a failing step aborts construction with the original exception.
    */
   public ReflectiveModelProxy(@NotNull RemoteSessionBase remoteSession,
                               @NotNull ActionContext actionContext,
                               @NotNull ClientContext clientContext,
                               @NotNull List models,
                               long key) throws IllegalAccessException {
      // The superclass receives its own derived key, plus a SessionContext read from a static
      // field handle through a null receiver.
      super(remoteSession, actionContext, clientContext, key ^ 0x78666d0528c3L,
            (SessionContext) ReflectionBridge.field(8938290070958551534L, key).get(null));
      long validateKey = key ^ 0x26ea0ba9b598L;
      long indexKey = key ^ 0x27cf74368021L;
      long findKey = key ^ 0x25a2d57f399dL;
      long setUpKey = key ^ 0x372ccb256886L;
      long callbackKey = key ^ 0x2265ea28b964L;
      // The XOR constant here is the same as for callbackKey, so listenerKey always equals
      // callbackKey.
      long listenerKey = key ^ 0x2265ea28b964L;
      // Read once here. Later it decides whether the per-model loop visits every model or stops
      // after the first one.
      boolean strict = CheckPolyfillParity.isStrict();
      // raiseError never returns normally: every path through it ends in a throw. These four
      // checks therefore stop construction with codes 0 to 3, which map to
      // IllegalArgumentException.
      if (remoteSession == null) {
         raiseError(0);
      }

      if (actionContext == null) {
         raiseError(1);
      }

      if (clientContext == null) {
         raiseError(2);
      }

      if (models == null) {
         raiseError(3);
      }

      try {
         // A boolean instance field is cleared through its handle before any model is examined.
         ReflectionBridge.field(8941615867390994368L, key).setBoolean(this, false);

         // The call receives the models and validateKey, which is the same argument order as
         // validateMembership(List, long).
         Object[] validateArgs = ReflectionBridge.args(models, validateKey);
         Method validate = ReflectionBridge.method(8941738345904745039L, key);
         try {
            validate.invoke(this, validateArgs);
         } catch (InvocationTargetException e) {
            // Unwrapping the InvocationTargetException lets the target's own exception reach the
            // outer catch and pass unchanged through sneakyThrow. This pattern repeats after every
            // reflective invoke in the class.
            throw e.getTargetException();
         }

         // The arguments come in the order (key, list), which matches the parameter order of
         // indexByType(long, List).
         Object[] indexArgs = ReflectionBridge.args(indexKey, models);
         Method index = ReflectionBridge.method(8941809997845581826L, key);
         Map indexed;
         try {
            indexed = (Map) index.invoke(this, indexArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.handlers = indexed;

         // The arguments are the list, SessionState.class and findKey, which matches
         // findFirstOfType(List, Class, long). The result is kept as a plain Object and is then
         // unwrapped by a call made on that object.
         Object[] findArgs = ReflectionBridge.args(models, SessionState.class, findKey);
         Method find = ReflectionBridge.method(8941882357032564242L, key);
         Object found;
         try {
            found = find.invoke(this, findArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The supplier is handed to the unwrap call and builds an IllegalStateException whose
         // message wraps String.valueOf(actionContext) in two decoded fragments. The lambda
         // decodes those fragments with its own constant key, not the constructor's key.
         Object[] unwrapArgs = ReflectionBridge.args((Supplier<IllegalStateException>) () -> {
            long stringKey = 99703484999787L;
            String owner = String.valueOf(actionContext);
            return new IllegalStateException(decode(114161970 + 9643, 114161970 + 21788, (int) stringKey) + owner
                  + decode(114161970 + 9645, 114161970 + 9573, (int) stringKey));
         });
         Method unwrap = ReflectionBridge.method(8940785303129433511L, key);
         Object rootModel;
         try {
            // The call is invoked on the find result rather than on this, so the resolved method
            // belongs to that result's type.
            rootModel = unwrap.invoke(found, unwrapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.root = (SessionState) rootModel;

         // The arguments match setUp(ActionContext, ClientContext, long). setUp runs only after
         // root and handlers have been assigned.
         Object[] setUpArgs = ReflectionBridge.args(actionContext, clientContext, setUpKey);
         Method setUp = ReflectionBridge.method(8940863465918871788L, key);
         try {
            setUp.invoke(this, setUpArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The first argument is read from a static field. The registered Consumer gets Bindings
         // values and passes each one to a method on this with the argument order (int, short,
         // Bindings, short), which matches dispatchTo.
         Object[] dispatchArgs = ReflectionBridge.args(ReflectionBridge.field(8940916537856188853L, key).get(null),
               callbackKey, (Consumer<Bindings>) model -> {
            try {
               long lambdaKey = 101884816992572L;
               long dispatchKey = lambdaKey ^ 0x68fd9046c6bL;
               // the key is split into int and short parts for the dispatch call
               Object[] args = ReflectionBridge.args((int) (dispatchKey >>> 32),
                     (short) (int) (dispatchKey << 32 >>> 48), model, (short) (int) (dispatchKey << 48 >>> 48));
               Method dispatch = ReflectionBridge.method(3144983835976787758L, lambdaKey);
               try {
                  dispatch.invoke(this, args);
                  return;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         // The same method id and key are used for the change registration further down. Both
         // registrations therefore go through one resolved method, with different static first
         // arguments.
         Method register = ReflectionBridge.method(9153080164216095769L, key);
         try {
            register.invoke(this, dispatchArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The models are iterated through reflective iterator, hasNext and next calls. Each call
         // looks up its Method again on every pass.
         Object[] iteratorArgs = ReflectionBridge.noArgs();
         Method iteratorMethod = ReflectionBridge.method(9214442327951804872L, key);
         Iterator iterator;
         try {
            iterator = (Iterator) iteratorMethod.invoke(models, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         while (true) {
            Object[] hasNextArgs = ReflectionBridge.noArgs();
            Method hasNext = ReflectionBridge.method(9214053015268457673L, key);
            boolean more;
            try {
               more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (!more) {
               break;
            }

            Object[] nextArgs = ReflectionBridge.noArgs();
            Method next = ReflectionBridge.method(9214118566053758705L, key);
            Object element;
            try {
               element = next.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Every element must be a Bindings, or this cast throws ClassCastException.
            Bindings model = (Bindings) element;
            // Each model receives a listener for AccessLevel values. The listener forwards the
            // level, together with a static field value and a derived key, to a handler invoked on
            // this.
            Object[] listenerArgs = ReflectionBridge.args(ReflectionBridge.field(8999503166102893093L, key).get(null),
                  listenerKey, (Consumer<AccessLevel>) level -> {
               try {
                  long lambdaKey = 93530884424819L;
                  Object[] args = ReflectionBridge.args(ReflectionBridge.field(5050168736502761684L, lambdaKey).get(null),
                        lambdaKey ^ 0x5b3560393310L, level);
                  Method handle = ReflectionBridge.method(4979682342879935955L, lambdaKey);
                  try {
                     handle.invoke(this, args);
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            });
            Method addListener = ReflectionBridge.method(9001093484858945063L, key);
            try {
               addListener.invoke(model, listenerArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // With a positive key outside strict mode, the constructor returns right after the
            // first model's listener. The change forwarder below is then never registered.
            if (key > 0L && !strict) {
               return;
            }
            // Outside strict mode with a non-positive key, the loop stops after the first model
            // but the change forwarder is still registered. In strict mode every model gets a
            // listener.
            if (!strict) {
               break;
            }
         }

         // On each ChangeEvent, the forwarder passes the event to every element of the models list
         // captured here, in list order.
         Object[] changeArgs = ReflectionBridge.args(ReflectionBridge.field(8999611196263288273L, key).get(null),
               callbackKey, (Consumer<ChangeEvent>) event -> models.forEach((Consumer<Bindings>) model -> {
            try {
               long lambdaKey = 97876383477808L;
               Object[] args = ReflectionBridge.args(ReflectionBridge.field(-5595894743985552541L, lambdaKey).get(null),
                     lambdaKey ^ 0x5721240cc753L, event);
               Method forward = ReflectionBridge.method(-5595233778031101156L, lambdaKey);
               try {
                  // The event is forwarded by a method invoked on each model, not on this.
                  forward.invoke(model, args);
                  return;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }));
         Method registerChange = ReflectionBridge.method(9153080164216095769L, key);
         try {
            registerChange.invoke(this, changeArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // Every throwable from the steps above, including the unwrapped target exceptions, is
         // rethrown without wrapping.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Checks the model list and throws IllegalStateException with decoded text around the owner's
    * string form. With a positive key in strict mode, three checks run in order. An empty list
    * throws first. Otherwise, a list with no SessionState throws, and then a list with no
    * LicenseDialogModel throws.
    */
   private void validateMembership(@NotNull List models, long key) {
      try {
         long ownerKey = key ^ 0x12f462e8afcL;
         boolean strict = CheckPolyfillParity.isStrict();
         Object owner = models;
         // In strict mode a null list raises code 4 through a static method, since the receiver is
         // null and the argument matches raiseError(int). The owner is then replaced by the result
         // of a getter called on this.
         if (strict) {
            if (owner == null) {
               Object[] errorArgs = ReflectionBridge.args(4);
               Method raise = ReflectionBridge.method(-3923473065497979658L, key);
               try {
                  raise.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            Object[] ownerArgs = ReflectionBridge.args(ReflectionBridge.field(-3935849703680374796L, key).get(null),
                  ownerKey);
            Method getOwner = ReflectionBridge.method(-3848425866692335085L, key);
            try {
               owner = getOwner.invoke(this, ownerArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         ActionContext context = (ActionContext) owner;

         Object[] isEmptyArgs = ReflectionBridge.noArgs();
         Method isEmpty = ReflectionBridge.method(-3871048738717334845L, key);
         boolean result;
         try {
            // result first holds whether the list is empty. The branches below overwrite it with
            // membership tests before the next throw check reads it.
            result = (Boolean) isEmpty.invoke(models, isEmptyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         boolean check = strict;
         if (key > 0L) {
            if (check) {
               if (result) {
                  String ownerText = String.valueOf(context);
                  throw new IllegalStateException(decode(286912230 + (char) -12606,
                        -286912230 + -(char) -26908, (int) key) + ownerText
                        + decode(286912230 + (char) -12605, 286912230 + (char) -15020, (int) key));
               }
               // ContainerUtil.exists is true when at least one element matches. An element that
               // is not a Bindings makes the cast inside the predicate throw.
               result = ContainerUtil.exists(models, item -> isSessionState((Bindings) item));
            }
            check = strict;
         }

         if (check) {
            if (!result) {
               String ownerText = String.valueOf(context);
               throw new IllegalStateException(decode(286912230 + (char) -12604, -286912230 + -(char) -12322,
                     (int) key) + ownerText + decode(286912230 + (char) -12603, 286912230 + (char) -7097, (int) key));
            }
            // The final requirement is that at least one element be a LicenseDialogModel. The
            // throw check below sees false when none is.
            result = ContainerUtil.exists(models, item -> isLicenseDialogModel((Bindings) item));
         }

         if (!result) {
            String ownerText = String.valueOf(context);
            throw new IllegalStateException(decode(286912230 + (char) -12602, 286912230 + (char) -423, (int) key)
                  + ownerText + decode(286912230 + (char) -12601, -286912230 + -(char) -4177, (int) key));
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Validates both contexts. With a non-negative key, it registers a factory that maps a card
    * callback and panel to Bindings. It then shows the handler panels and a default entry. When
    * the client context refers to this same action context, it also adds an optional banner and
    * registers a listener pair for each model.
    */
   private void setUp(@NotNull ActionContext actionContext, @NotNull ClientContext clientContext, long key) {
      try {
         long bindKey = key ^ 0x2170a623675aL;
         long showKey = key ^ 0x9de6a8b6167L;
         long contextKey = key ^ 0x1e1008a5b5c2L;
         long textKey = key ^ 0x54e1a756ec4cL;
         long bannerKey = key ^ 0x4918cbe35d29L;
         long modelsKey = key ^ 0x769e40298a8aL;
         long modelListenerKey = key ^ 0x1549210dd1e2L;
         long pageListenerKey = key ^ 0x1549210dd1e2L;
         boolean strict = CheckPolyfillParity.isStrict();
         // A null actionContext raises code 5. A null clientContext raises code 6, but only when
         // the key is non-negative, because that check sits inside the key branch.
         if (actionContext == null) {
            Object[] errorArgs = ReflectionBridge.args(5);
            Method raise = ReflectionBridge.method(1482554876094499304L, key);
            try {
               raise.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         if (key >= 0L) {
            if (clientContext == null) {
               Object[] errorArgs = ReflectionBridge.args(6);
               Method raise = ReflectionBridge.method(1482554876094499304L, key);
               try {
                  raise.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            // The bind call receives three static field values, bindKey and the factory lambda.
            // The factory is called with a CardCallback and an ActionPanel.
            Object[] bindArgs = ReflectionBridge.args(ReflectionBridge.field(1482444128362957107L, key).get(null),
                  ReflectionBridge.field(1474029168934898146L, key).get(null),
                  ReflectionBridge.field(1482652941310080426L, key).get(null), bindKey,
                  (BiFunction<CardCallback, ActionPanel, Bindings>) (callback, panel) -> {
               try {
                  long lambdaKey = 21145607184630L;
                  long lookupKey = lambdaKey ^ 0x6ce1c778b0fcL;
                  boolean lambdaStrict = CheckPolyfillParity.isStrict();
                  Object[] lookupArgs = ReflectionBridge.args(lookupKey);
                  Method lookup = ReflectionBridge.method(-6735383058701724370L, lambdaKey);
                  Object result;
                  try {
                     // The lookup runs on the callback with the lambda's own derived key,
                     // independent of setUp's key.
                     result = lookup.invoke(callback, lookupArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  // In strict mode, a non-null lookup result is replaced by a SessionState read
                  // from a field of this. A null result instead makes the factory create a
                  // Bindings by calling a method with the panel on an object read from another
                  // field.
                  if (lambdaStrict) {
                     if (result != null) {
                        return (SessionState) ReflectionBridge.field(-6742363413068200831L, lambdaKey).get(this);
                     }
                     Object source = ReflectionBridge.field(-6745858719826264561L, lambdaKey).get(this);
                     Object[] createArgs = ReflectionBridge.args(panel);
                     Method create = ReflectionBridge.method(-6826216743642050600L, lambdaKey);
                     try {
                        result = create.invoke(source, createArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
                  // Outside strict mode, the raw lookup result is returned cast to Bindings, and
                  // null passes through as null.
                  return (Bindings) result;
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            });
            Method bind = ReflectionBridge.method(1482513104418513128L, key);
            try {
               bind.invoke(this, bindArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Object group = ReflectionBridge.field(1482704675385754813L, key).get(null);
         Object handlerMap = ReflectionBridge.field(1482794770361813245L, key).get(this);
         Object[] keySetArgs = ReflectionBridge.noArgs();
         Method keySet = ReflectionBridge.method(1726086124026618302L, key);
         Set panels;
         try {
            panels = (Set) keySet.invoke(handlerMap, keySetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The panel set is copied into a new ArrayList, so the shown list does not change if the
         // handler map's key set changes later.
         Object[] showArgs = ReflectionBridge.args(group, showKey, new ArrayList(panels));
         Method show = ReflectionBridge.method(1687777141163749284L, key);
         try {
            show.invoke(this, showArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // This uses the same show method id as the call above, but passes a different static
         // group and a static value in place of the panel list.
         Object[] showDefaultArgs = ReflectionBridge.args(ReflectionBridge.field(1482652941310080426L, key).get(null),
               showKey, ReflectionBridge.field(1687446188514558913L, key).get(null));
         Method showDefault = ReflectionBridge.method(1687777141163749284L, key);
         try {
            showDefault.invoke(this, showDefaultArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] contextArgs = ReflectionBridge.args(contextKey);
         Method getContext = ReflectionBridge.method(1467570473778877147L, key);
         ActionContext clientActionContext;
         try {
            clientActionContext = (ActionContext) getContext.invoke(clientContext, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The test compares object identity with ==, so an equal but distinct ActionContext does
         // not count as a match.
         if (actionContext == clientActionContext) {
            Object[] textArgs = ReflectionBridge.args(textKey);
            Method getText = ReflectionBridge.method(1468021837503848351L, key);
            String text;
            try {
               text = (String) getText.invoke(clientContext, textArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object source = text;
            // With a positive key, a non-null text from the client context becomes a banner with
            // an empty action array. The iteration source is then switched from the text to the
            // result of a models getter on this.
            if (key > 0L) {
               if (source != null) {
                  Object[] bannerArgs = ReflectionBridge.args(bannerKey,
                        ReflectionBridge.field(1479774085295419664L, key).get(null), text, new BannerAction[0]);
                  Method addBanner = ReflectionBridge.method(1476325601804353377L, key);
                  try {
                     addBanner.invoke(this, bannerArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               Object[] modelsArgs = ReflectionBridge.args(modelsKey);
               Method getModels = ReflectionBridge.method(1485130890205555527L, key);
               try {
                  source = getModels.invoke(this, modelsArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            Object[] iteratorArgs = ReflectionBridge.noArgs();
            Method iteratorMethod = ReflectionBridge.method(1686159728633274702L, key);
            Iterator iterator;
            try {
               iterator = (Iterator) iteratorMethod.invoke(source, iteratorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The loop runs again only in strict mode, so outside it only the first model gets
            // listeners. The return at the exhausted check below leaves setUp entirely.
            do {
               Object[] hasNextArgs = ReflectionBridge.noArgs();
               Method hasNext = ReflectionBridge.method(1682326779891815503L, key);
               boolean more;
               try {
                  more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (!more) {
                  return;
               }

               Object[] nextArgs = ReflectionBridge.noArgs();
               Method next = ReflectionBridge.method(1682401399130959479L, key);
               Object element;
               try {
                  element = next.invoke(iterator, nextArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Bindings model = (Bindings) element;
               // The model listener is registered on this and forwards each CardEvent to the
               // current model. The lambda captures that model from the loop iteration it was
               // created in.
               Object[] modelListenerArgs = ReflectionBridge.args(
                     ReflectionBridge.field(1479774085295419664L, key).get(null), modelListenerKey,
                     (Consumer<CardEvent>) event -> {
                  try {
                     long lambdaKey = 63560648031244L;
                     Object[] args = ReflectionBridge.args(
                           ReflectionBridge.field(-107795545777349864L, lambdaKey).get(null),
                           lambdaKey ^ 0x37eb66c58b6fL, event);
                     Method forward = ReflectionBridge.method(-115443995043612896L, lambdaKey);
                     try {
                        forward.invoke(model, args);
                        return;
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  } catch (Throwable thrown) {
                     throw sneakyThrow(thrown);
                  }
               });
               Method addModelListener = ReflectionBridge.method(1693479657973951647L, key);
               try {
                  addModelListener.invoke(this, modelListenerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               // The page listener is registered on the model and forwards each CardEvent to a
               // handler on this. It takes the same static first argument as the banner call, and
               // pageListenerKey equals modelListenerKey because both use the same XOR constant.
               Object[] pageListenerArgs = ReflectionBridge.args(
                     ReflectionBridge.field(1479774085295419664L, key).get(null), pageListenerKey,
                     (Consumer<CardEvent>) event -> {
                  try {
                     long lambdaKey = 23826715325640L;
                     Object[] args = ReflectionBridge.args(
                           ReflectionBridge.field(3910572400138097628L, lambdaKey).get(null),
                           lambdaKey ^ 0x1b8e2dfa43abL, event);
                     Method handle = ReflectionBridge.method(3864125925291969896L, lambdaKey);
                     try {
                        handle.invoke(this, args);
                        return;
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  } catch (Throwable thrown) {
                     throw sneakyThrow(thrown);
                  }
               });
               Method addPageListener = ReflectionBridge.method(1471685290211722913L, key);
               try {
                  addPageListener.invoke(model, pageListenerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } while (strict);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds a new list whose first element is a value read from one field of this, followed by
    * every element of a collection read from another field.
    */
   @NotNull
   private List collectHandlers(long key) {
      try {
         Object current = ReflectionBridge.field(-7054458484006288777L, key).get(this);
         Object[] sizeArgs = ReflectionBridge.noArgs();
         Method size = ReflectionBridge.method(-7019823393779094819L, key);
         int capacity;
         try {
            capacity = (Integer) size.invoke(current, sizeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The capacity is that collection's size plus one, for the extra leading element added
         // before addAll.
         ArrayList handlers = new ArrayList<>(capacity + 1);
         Object[] addArgs = ReflectionBridge.args(ReflectionBridge.field(-7055396326780765959L, key).get(this));
         Method add = ReflectionBridge.method(-7002307223458490259L, key);
         try {
            add.invoke(handlers, addArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The collection field is read again rather than reused from the size step. The field
         // handle is looked up with the same id and key both times.
         Object currentAgain = ReflectionBridge.field(-7054458484006288777L, key).get(this);
         Object[] contentsArgs = ReflectionBridge.noArgs();
         Method getContents = ReflectionBridge.method(-7121406372027306070L, key);
         Object contents;
         try {
            contents = getContents.invoke(currentAgain, contentsArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] addAllArgs = ReflectionBridge.args(contents);
         Method addAll = ReflectionBridge.method(-7055265834817365826L, key);
         try {
            addAll.invoke(handlers, addAllArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (key > 0L && handlers == null) {
            Object[] errorArgs = ReflectionBridge.args(7);
            Method raise = ReflectionBridge.method(-7054500343772920990L, key);
            try {
               raise.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         return handlers;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Looks up an action context through a getter on this. It does nothing outside strict mode or
    * when that context is null. Otherwise it resolves the panel for the context and shows it in a
    * group read from a static field.
    */
   @Override
   public void refresh(long key) {
      try {
         long contextKey = key ^ 0x4f660b66de5eL;
         long showKey = key ^ 0x5651e74fe8dbL;
         boolean strict = CheckPolyfillParity.isStrict();
         Object[] contextArgs = ReflectionBridge.args(ReflectionBridge.field(-7078739674171813034L, key).get(null),
               contextKey);
         Method getContext = ReflectionBridge.method(-7046467273759342927L, key);
         Object found;
         try {
            found = getContext.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ActionContext context = (ActionContext) found;
         if (!strict) {
            return;
         }
         if (context == null) {
            return;
         }

         Object group = ReflectionBridge.field(-7077246046687379362L, key).get(null);
         Object[] panelArgs = ReflectionBridge.args(context);
         Method getPanel = ReflectionBridge.method(-7124283655341287583L, key);
         Object handler;
         try {
            handler = getPanel.invoke(this, panelArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] showArgs = ReflectionBridge.args(group, showKey, handler);
         Method show = ReflectionBridge.method(-7002974474659011048L, key);
         try {
            show.invoke(this, showArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private void dispatchTo(int keyHigh, short keyMiddle, Bindings model, short keyLow) {
      try {
         // Rebuilds the 64-bit key from the three parts the dispatch lambda sends. For example,
         // 0x123456789ABCL arrives as keyHigh 0x1234, keyMiddle 0x5678 and keyLow (short) 0x9ABC,
         // which is negative. The shifts up 48 and back with >>> strip the sign extension, so
         // OR-ing 0x1234 << 32, 0x5678 << 16 and 0x9ABC restores the original value.
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long dataKey = key ^ 0x4d34666304b1L;
         long matchKey = key ^ 0x48cc7184844cL;
         long stateKey = key ^ 0x7cd2aee6de0dL;
         long childrenKey = key ^ 0x25fcae48555dL;
         long applyKey = key ^ 0x18966761f49cL;
         boolean lenient = CheckPolyfillParity.isLenient();
         // Outside lenient mode, a set flag makes the method return at once. The flag is read
         // through the same field id that is set to true after the dialog is applied at the end.
         boolean proceed = ReflectionBridge.field(5170812628975623189L, key).getBoolean(this);
         if (!lenient) {
            if (proceed) {
               return;
            }
            // Outside lenient mode, only a LicenseDialogModel continues. Any other Bindings type
            // returns here without effect.
            proceed = model instanceof LicenseDialogModel;
         }
         if (!proceed) {
            return;
         }
         LicenseDialogModel dialog = (LicenseDialogModel) model;

         Object[] stateArgs = ReflectionBridge.args(ReflectionBridge.field(5125383183042544016L, key).get(null),
               dataKey);
         Method getData = ReflectionBridge.method(5130367719958651717L, key);
         Object state;
         try {
            state = getData.invoke(model, stateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The data value must be the very object held in a static sentinel field, since the
         // comparison uses identity. Any other value, including an equal copy, returns.
         if (state != (Sentinel) ReflectionBridge.field(5126321106565747370L, key).get(null)) {
            return;
         }
         Object target = dialog;
         if (!lenient) {
            // The match check is a static call, so it has a null receiver and takes (key, target)
            // as matches(long, CardSession) does. On success, target becomes the callback read
            // from the model's data.
            Object[] matchArgs = ReflectionBridge.args(matchKey, target);
            Method matches = ReflectionBridge.method(5174610663231369508L, key);
            boolean matched;
            try {
               matched = (Boolean) matches.invoke(null, matchArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (!matched) {
               return;
            }
            Object[] callbackArgs = ReflectionBridge.args(ReflectionBridge.field(5125638458666536429L, key).get(null),
                  dataKey);
            Method getCallback = ReflectionBridge.method(5130367719958651717L, key);
            try {
               target = getCallback.invoke(model, callbackArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         CardCallback callback = (CardCallback) target;

         Object value = callback;
         boolean bypass = lenient;
         accepted: {
            listChecked: {
               // Outside lenient mode, with a non-negative keyMiddle and a positive keyHigh, the
               // flow runs as follows. A callback that reports done returns. Otherwise its
               // children are fetched, and a null children value jumps to apply. A non-null
               // children value is fetched again and tested with isEmpty, and only an empty list
               // goes on to apply.
               if (keyMiddle >= 0) {
                  if (!bypass) {
                     Object[] doneArgs = ReflectionBridge.args(stateKey);
                     Method isDone = ReflectionBridge.method(5126683940795759189L, key);
                     boolean done;
                     try {
                        done = (Boolean) isDone.invoke(value, doneArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     if (done) {
                        return;
                     }
                     Object[] childrenArgs = ReflectionBridge.args(childrenKey);
                     Method getChildren = ReflectionBridge.method(5126879604607725711L, key);
                     try {
                        value = getChildren.invoke(callback, childrenArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
                  if (keyHigh <= 0) {
                     break listChecked;
                  }
                  bypass = lenient;
               }

               // When keyMiddle is negative the done check is skipped, so value is still the
               // callback. A null callback then jumps straight to apply, and a non-null one has
               // its children tested for emptiness.
               if (!bypass) {
                  if (value == null) {
                     break accepted;
                  }
                  Object[] childrenArgs = ReflectionBridge.args(childrenKey);
                  Method getChildren = ReflectionBridge.method(5126879604607725711L, key);
                  try {
                     value = getChildren.invoke(callback, childrenArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               List children = (List) value;
               Object[] isEmptyArgs = ReflectionBridge.noArgs();
               Method isEmpty = ReflectionBridge.method(4902741820238859406L, key);
               try {
                  value = isEmpty.invoke(children, isEmptyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            if (!(Boolean) value) {
               return;
            }
         }

         Object[] applyArgs = ReflectionBridge.args(applyKey);
         Method apply = ReflectionBridge.method(5175369887822242963L, key);
         try {
            // The dialog applies itself, and only after that is the flag set to true. If apply
            // throws, the flag stays false.
            apply.invoke(dialog, applyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ReflectionBridge.field(5170812628975623189L, key).setBoolean(this, true);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Static predicate. It returns true only when the session's callback is not done and its type
    * is the very CardType instance held in a static field.
    */
   private static boolean matches(@NotNull long key, @NotNull CardSession cardSession) {
      try {
         long callbackKey = key ^ 0x5f817e780fdL;
         long stateKey = key ^ 0x341edf625a41L;
         long typeKey = key ^ 0x6d30dfccd111L;
         boolean lenient = CheckPolyfillParity.isLenient();
         Object target = cardSession;
         if (!lenient) {
            // Outside lenient mode, a null session raises code 8 before the callback is read from
            // it.
            if (target == null) {
               Object[] errorArgs = ReflectionBridge.args(8);
               Method raise = ReflectionBridge.method(-4356103580140757257L, key);
               try {
                  raise.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            Object[] callbackArgs = ReflectionBridge.args(ReflectionBridge.field(-4367298295247984957L, key).get(null),
                  callbackKey);
            Method getCallback = ReflectionBridge.method(-4359780697099950327L, key);
            try {
               target = getCallback.invoke(cardSession, callbackArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         CardCallback callback = (CardCallback) target;

         Object value = callback;
         // A null callback yields false before isDone is called, but only for a positive key
         // outside lenient mode.
         if (key > 0L && !lenient && value == null) {
            return false;
         }
         if (!lenient) {
            Object[] doneArgs = ReflectionBridge.args(stateKey);
            Method isDone = ReflectionBridge.method(-4365699781774787047L, key);
            boolean done;
            try {
               done = (Boolean) isDone.invoke(value, doneArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // A finished callback never matches, whatever its type.
            if (done) {
               return false;
            }
            Object[] typeArgs = ReflectionBridge.args(typeKey);
            Method getType = ReflectionBridge.method(-4365644890347785021L, key);
            try {
               value = getType.invoke(callback, typeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         return value == (CardType) ReflectionBridge.field(-4592816523285179371L, key).get(null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds an insertion-ordered map with up to three entries. It looks for the first AccessModel,
    * then the first LicenseDialogModel, then the first ConsentOptions2, and puts each one that is
    * found under a key read from a static field.
    */
   private Map indexByType(@NotNull long key, @NotNull List models) {
      try {
         long findKey = key ^ 0x26da149b9bcL;
         // A null list raises code 9, which maps to IllegalArgumentException.
         if (models == null) {
            Object[] errorArgs = ReflectionBridge.args(9);
            Method raise = ReflectionBridge.method(-273585784509882033L, key);
            try {
               raise.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         // LinkedHashMap keeps insertion order, so the entries come out in the order of the three
         // lookups below. Re-putting an existing key replaces its value but keeps its position.
         LinkedHashMap handlers = new LinkedHashMap<>();

         Object[] accessArgs = ReflectionBridge.args(models, AccessModel.class, findKey);
         Method findAccess = ReflectionBridge.method(-272796050959059405L, key);
         Object access;
         try {
            access = findAccess.invoke(this, accessArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The put runs only through the presence call below. A type with no matching model adds
         // no entry.
         Object[] putAccessArgs = ReflectionBridge.args((Consumer<Bindings>) model -> {
            try {
               long lambdaKey = 6442104371443L;
               Object[] putArgs = ReflectionBridge.args(ReflectionBridge.field(-5072084734054240140L, lambdaKey).get(null),
                     model);
               Method put = ReflectionBridge.method(-5090504171118928313L, lambdaKey);
               try {
                  put.invoke(handlers, putArgs);
                  return;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         // All three presence calls use the same method id and key, so they go through one
         // resolved method, each on its own lookup result.
         Method ifAccessPresent = ReflectionBridge.method(-55733037284322976L, key);
         try {
            ifAccessPresent.invoke(access, putAccessArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] dialogArgs = ReflectionBridge.args(models, LicenseDialogModel.class, findKey);
         Method findDialog = ReflectionBridge.method(-272796050959059405L, key);
         Object dialog;
         try {
            dialog = findDialog.invoke(this, dialogArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] putDialogArgs = ReflectionBridge.args((Consumer<Bindings>) model -> {
            try {
               long lambdaKey = 23184279270215L;
               Object[] putArgs = ReflectionBridge.args(ReflectionBridge.field(-997527853193779582L, lambdaKey).get(null),
                     model);
               Method put = ReflectionBridge.method(-941545201424230925L, lambdaKey);
               try {
                  put.invoke(handlers, putArgs);
                  return;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method ifDialogPresent = ReflectionBridge.method(-55733037284322976L, key);
         try {
            ifDialogPresent.invoke(dialog, putDialogArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] consentArgs = ReflectionBridge.args(models, ConsentOptions2.class, findKey);
         Method findConsent = ReflectionBridge.method(-272796050959059405L, key);
         Object consent;
         try {
            consent = findConsent.invoke(this, consentArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] putConsentArgs = ReflectionBridge.args((Consumer<Bindings>) model -> {
            try {
               long lambdaKey = 18902554788960L;
               Object[] putArgs = ReflectionBridge.args(ReflectionBridge.field(4976389582743963447L, lambdaKey).get(null),
                     model);
               Method put = ReflectionBridge.method(5028816023802356436L, lambdaKey);
               try {
                  put.invoke(handlers, putArgs);
                  return;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method ifConsentPresent = ReflectionBridge.method(-55733037284322976L, key);
         try {
            ifConsentPresent.invoke(consent, putConsentArgs);
            return handlers;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * ContainerUtil.find returns the first element that is an instance of cls, or null when none
    * is. That value is then handed to a static method whose result is cast to Optional.
    */
   private Optional findFirstOfType(List roots, Class cls, long key) {
      try {
         Object[] args = ReflectionBridge.args((Bindings) ContainerUtil.find(roots,
               item -> isAssignable(cls, (Bindings) item)));
         Method wrap = ReflectionBridge.method(5081558708694617794L, key);
         try {
            return (Optional) wrap.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * True when the model's runtime class is cls or a subtype of it. A null model throws
    * NullPointerException from getClass.
    */
   private static boolean isAssignable(Class cls, Bindings model) {
      return cls.isAssignableFrom(model.getClass());
   }

   /**
    * instanceof is false for null, so null elements never count as LicenseDialogModel.
    */
   private static boolean isLicenseDialogModel(Bindings model) {
      return model instanceof LicenseDialogModel;
   }

   /**
    * Likewise false for null, so a null element never satisfies the SessionState check.
    */
   private static boolean isSessionState(Bindings model) {
      return model instanceof SessionState;
   }

   /**
    * Always throws. Code 7 gives IllegalStateException and every other code gives
    * IllegalArgumentException, with a message formatted from decoded text. For example, code 1
    * outside lenient mode uses the default format with a three-slot array. Slot 0 comes from the
    * case 1/5 text, slot 1 from the code-not-7 text, and slot 2 from the default branch.
    */
   private static void raiseError(int code) {
      long key = 30550565555024L;
      boolean lenient = CheckPolyfillParity.isLenient();
      String format;
      switch (code) {
         case 7:
            format = decode(463201380 + 6534, 463201380 - 18488, (int) key);
            break;
         default:
            format = decode(463201380 + 6529, 463201380 - 22191, (int) key);
            break;
      }

      int size;
      if (lenient) {
         size = code;
      } else if (code == 7) {
         // Code 7 gets only two slots. Its switch branch below breaks before anything is written
         // to slot 2, so the array stays in range.
         size = 2;
      } else {
         size = 3;
      }

      Object[] args = new Object[size];
      if (!lenient) {
         // Outside lenient mode, slot 0 is chosen by grouping codes. Codes 1 and 5, 2 and 6, and
         // 3, 4 and 9 share texts, while codes 7 and 8 have their own and any other code uses the
         // default text.
         switch (code) {
            case 1:
            case 5:
               args[0] = decode(463201380 + 6532, 463201380 - 25149, (int) key);
               break;
            case 2:
            case 6:
               args[0] = decode(463201380 + 6533, 463201380 + 2629, (int) key);
               break;
            case 3:
            case 4:
            case 9:
               args[0] = decode(463201380 + 6538, 463201380 - 17432, (int) key);
               break;
            case 7:
               args[0] = decode(463201380 + 6539, -463201380 - -9012, (int) key);
               break;
            case 8:
               args[0] = decode(463201380 + 6536, -463201380 - -15162, (int) key);
               break;
            default:
               args[0] = decode(463201380 + 6535, 463201380 + 5127, (int) key);
               break;
         }
      }

      // Slot 1 is written by these two checks. For code 7 only the second applies, while in
      // lenient mode the second overwrites the first.
      if (code != 7) {
         args[1] = decode(463201380 + 6537, 463201380 + 2887, (int) key);
      }
      if (code == 7 || lenient) {
         args[1] = decode(463201380 + 6542, 463201380 - 15449, (int) key);
      }

      // in lenient mode each branch falls through to the next one
      switch (code) {
         // The default label comes first, so codes 0 to 3 take the default text for slot 2.
         // Outside lenient mode, each case stops after its own assignment.
         default:
            args[2] = decode(463201380 + 6543, -463201380 - 4591, (int) key);
            if (!lenient) {
               break;
            }
         case 4:
            args[2] = decode(463201380 + 6540, -463201380 - -1163, (int) key);
            if (!lenient) {
               break;
            }
         case 5:
         case 6:
            args[2] = decode(463201380 + 6541, 463201380 - 2852, (int) key);
            if (!lenient) {
               break;
            }
         case 7:
            if (!lenient) {
               break;
            }
         case 8:
            args[2] = decode(463201380 + 6546, 463201380 + 908, (int) key);
            if (!lenient) {
               break;
            }
         case 9:
            args[2] = decode(463201380 + 6547, 463201380 - 14566, (int) key);
            break;
      }

      // String.format fills the decoded format from the array. Any unused trailing slots are
      // simply ignored by the formatter.
      String message = String.format(format, args);
      RuntimeException error;
      switch (code) {
         case 7:
            error = new IllegalStateException(message);
            break;
         default:
            error = new IllegalArgumentException(message);
            break;
      }
      throw error;
   }

   /**
    * Returns a cached string, decoding it on first use. The slot is (id ^ salt ^ 0x76b2) & 0xffff
    * and indexes both tables, so for any id and salt used by a caller it must fall within 0 to 21.
    * Callers pass the low 32 bits of their key as the salt.
    */
   private static String decode(int id, int seed, int salt) {
      int slot = (id ^ salt ^ 0x76b2) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int offset;
         // The offset is picked by the low byte of the entry's first character. Both running keys
         // start from this offset.
         switch (chars[0] & 0xff) {
            case 0: offset = 196; break;
            case 1: offset = 42; break;
            case 2: offset = 143; break;
            case 3: offset = 192; break;
            case 4: offset = 25; break;
            case 5: offset = 210; break;
            case 6: offset = 7; break;
            case 7: offset = 133; break;
            case 8: offset = 255; break;
            case 9: offset = 215; break;
            case 10: offset = 151; break;
            case 11: offset = 32; break;
            case 12: offset = 41; break;
            case 13: offset = 204; break;
            case 14: offset = 87; break;
            case 15: offset = 123; break;
            case 16: offset = 47; break;
            case 17: offset = 150; break;
            case 18: offset = 187; break;
            case 19: offset = 85; break;
            case 20: offset = 26; break;
            case 21: offset = 249; break;
            case 22: offset = 156; break;
            case 23: offset = 70; break;
            case 24: offset = 64; break;
            case 25: offset = 118; break;
            case 26: offset = 128; break;
            case 27: offset = 16; break;
            case 28: offset = 144; break;
            case 29: offset = 223; break;
            case 30: offset = 246; break;
            case 31: offset = 37; break;
            case 32: offset = 198; break;
            case 33: offset = 158; break;
            case 34: offset = 230; break;
            case 35: offset = 51; break;
            case 36: offset = 27; break;
            case 37: offset = 190; break;
            case 38: offset = 0; break;
            case 39: offset = 65; break;
            case 40: offset = 98; break;
            case 41: offset = 4; break;
            case 42: offset = 46; break;
            case 43: offset = 45; break;
            case 44: offset = 131; break;
            case 45: offset = 251; break;
            case 46: offset = 22; break;
            case 47: offset = 53; break;
            case 48: offset = 140; break;
            case 49: offset = 24; break;
            case 50: offset = 168; break;
            case 51: offset = 105; break;
            case 52: offset = 40; break;
            case 53: offset = 92; break;
            case 54: offset = 108; break;
            case 55: offset = 201; break;
            case 56: offset = 120; break;
            case 57: offset = 172; break;
            case 58: offset = 36; break;
            case 59: offset = 217; break;
            case 60: offset = 174; break;
            case 61: offset = 91; break;
            case 62: offset = 11; break;
            case 63: offset = 5; break;
            case 64: offset = 163; break;
            case 65: offset = 184; break;
            case 66: offset = 10; break;
            case 67: offset = 211; break;
            case 68: offset = 207; break;
            case 69: offset = 236; break;
            case 70: offset = 9; break;
            case 71: offset = 229; break;
            case 72: offset = 142; break;
            case 73: offset = 72; break;
            case 74: offset = 30; break;
            case 75: offset = 212; break;
            case 76: offset = 35; break;
            case 77: offset = 178; break;
            case 78: offset = 19; break;
            case 79: offset = 232; break;
            case 80: offset = 181; break;
            case 81: offset = 234; break;
            case 82: offset = 240; break;
            case 83: offset = 135; break;
            case 84: offset = 245; break;
            case 85: offset = 106; break;
            case 86: offset = 188; break;
            case 87: offset = 125; break;
            case 88: offset = 224; break;
            case 89: offset = 164; break;
            case 90: offset = 77; break;
            case 91: offset = 96; break;
            case 92: offset = 110; break;
            case 93: offset = 117; break;
            case 94: offset = 78; break;
            case 95: offset = 83; break;
            case 96: offset = 147; break;
            case 97: offset = 99; break;
            case 98: offset = 222; break;
            case 99: offset = 94; break;
            case 100: offset = 122; break;
            case 101: offset = 244; break;
            case 102: offset = 241; break;
            case 103: offset = 29; break;
            case 104: offset = 38; break;
            case 105: offset = 34; break;
            case 106: offset = 52; break;
            case 107: offset = 31; break;
            case 108: offset = 155; break;
            case 109: offset = 239; break;
            case 110: offset = 137; break;
            case 111: offset = 182; break;
            case 112: offset = 126; break;
            case 113: offset = 6; break;
            case 114: offset = 58; break;
            case 115: offset = 208; break;
            case 116: offset = 243; break;
            case 117: offset = 238; break;
            case 118: offset = 203; break;
            case 119: offset = 254; break;
            case 120: offset = 63; break;
            case 121: offset = 15; break;
            case 122: offset = 81; break;
            case 123: offset = 153; break;
            case 124: offset = 214; break;
            case 125: offset = 169; break;
            case 126: offset = 50; break;
            case 127: offset = 28; break;
            case 128: offset = 76; break;
            case 129: offset = 165; break;
            case 130: offset = 67; break;
            case 131: offset = 166; break;
            case 132: offset = 112; break;
            case 133: offset = 90; break;
            case 134: offset = 55; break;
            case 135: offset = 253; break;
            case 136: offset = 115; break;
            case 137: offset = 111; break;
            case 138: offset = 8; break;
            case 139: offset = 116; break;
            case 140: offset = 183; break;
            case 141: offset = 176; break;
            case 142: offset = 139; break;
            case 143: offset = 160; break;
            case 144: offset = 82; break;
            case 145: offset = 73; break;
            case 146: offset = 17; break;
            case 147: offset = 227; break;
            case 148: offset = 226; break;
            case 149: offset = 199; break;
            case 150: offset = 146; break;
            case 151: offset = 145; break;
            case 152: offset = 127; break;
            case 153: offset = 75; break;
            case 154: offset = 21; break;
            case 155: offset = 39; break;
            case 156: offset = 179; break;
            case 157: offset = 148; break;
            case 158: offset = 44; break;
            case 159: offset = 121; break;
            case 160: offset = 252; break;
            case 161: offset = 136; break;
            case 162: offset = 138; break;
            case 163: offset = 100; break;
            case 164: offset = 69; break;
            case 165: offset = 49; break;
            case 166: offset = 141; break;
            case 167: offset = 132; break;
            case 168: offset = 71; break;
            case 169: offset = 189; break;
            case 170: offset = 134; break;
            case 171: offset = 220; break;
            case 172: offset = 88; break;
            case 173: offset = 149; break;
            case 174: offset = 175; break;
            case 175: offset = 80; break;
            case 176: offset = 56; break;
            case 177: offset = 218; break;
            case 178: offset = 60; break;
            case 179: offset = 43; break;
            case 180: offset = 101; break;
            case 181: offset = 89; break;
            case 182: offset = 124; break;
            case 183: offset = 219; break;
            case 184: offset = 95; break;
            case 185: offset = 157; break;
            case 186: offset = 202; break;
            case 187: offset = 23; break;
            case 188: offset = 180; break;
            case 189: offset = 248; break;
            case 190: offset = 84; break;
            case 191: offset = 66; break;
            case 192: offset = 103; break;
            case 193: offset = 206; break;
            case 194: offset = 57; break;
            case 195: offset = 191; break;
            case 196: offset = 97; break;
            case 197: offset = 235; break;
            case 198: offset = 228; break;
            case 199: offset = 13; break;
            case 200: offset = 159; break;
            case 201: offset = 1; break;
            case 202: offset = 130; break;
            case 203: offset = 186; break;
            case 204: offset = 93; break;
            case 205: offset = 162; break;
            case 206: offset = 113; break;
            case 207: offset = 173; break;
            case 208: offset = 231; break;
            case 209: offset = 247; break;
            case 210: offset = 59; break;
            case 211: offset = 86; break;
            case 212: offset = 48; break;
            case 213: offset = 54; break;
            case 214: offset = 161; break;
            case 215: offset = 18; break;
            case 216: offset = 200; break;
            case 217: offset = 213; break;
            case 218: offset = 2; break;
            case 219: offset = 250; break;
            case 220: offset = 114; break;
            case 221: offset = 119; break;
            case 222: offset = 129; break;
            case 223: offset = 171; break;
            case 224: offset = 225; break;
            case 225: offset = 170; break;
            case 226: offset = 68; break;
            case 227: offset = 216; break;
            case 228: offset = 20; break;
            case 229: offset = 233; break;
            case 230: offset = 79; break;
            case 231: offset = 12; break;
            case 232: offset = 221; break;
            case 233: offset = 109; break;
            case 234: offset = 74; break;
            case 235: offset = 3; break;
            case 236: offset = 167; break;
            case 237: offset = 33; break;
            case 238: offset = 242; break;
            case 239: offset = 104; break;
            case 240: offset = 102; break;
            case 241: offset = 152; break;
            case 242: offset = 177; break;
            case 243: offset = 237; break;
            case 244: offset = 62; break;
            case 245: offset = 107; break;
            case 246: offset = 195; break;
            case 247: offset = 14; break;
            case 248: offset = 194; break;
            case 249: offset = 185; break;
            case 250: offset = 154; break;
            case 251: offset = 193; break;
            case 252: offset = 197; break;
            case 253: offset = 209; break;
            case 254: offset = 61; break;
            default: offset = 205; break;
         }
         // The low byte of seed ^ salt gives the even-position key and the next byte gives the
         // odd-position key, each reduced by the offset and wrapped into 0 to 255. For example, a
         // low byte of 10 with offset 196 gives 10 - 196 = -186, which becomes 70.
         int bits = seed ^ salt;
         int evenKey = (bits & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((bits & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         for (int index = 0; index < chars.length; index++) {
            if (index % 2 == 0) {
               chars[index] = (char) (chars[index] ^ evenKey);
               // The running key is rotated right by three within eight bits and then XORed with
               // the character just decoded. Each output therefore depends on every earlier
               // character at the same parity. For example, a key of 8 rotates to 1 before the
               // XOR.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
            } else {
               chars[index] = (char) (chars[index] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
            }
         }
         // Interning makes repeated calls with the same slot return the identical String instance.
         // Only the first call does the decoding work.
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so it performs no check at run time and the original throwable
      // propagates as is. Callers write throw sneakyThrow(...) so the compiler treats the path as
      // ended, although the method never returns a value.
      throw (T) thrown;
   }
}
