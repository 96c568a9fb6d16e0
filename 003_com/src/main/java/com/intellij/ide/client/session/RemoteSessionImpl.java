/*
 * Implements a remote session that keeps two lists, opens a connection through an account-session
 * backend and passes update results to the Swing event thread. Almost every operation resolves its
 * receiver, method and arguments at run time through ReflectionBridge from a numeric id plus a
 * long key, then calls Method.invoke. Each call unwraps InvocationTargetException so the callee's
 * own exception propagates, and the outer catch rethrows any Throwable unchanged and unchecked.
 * initSession calls a detach step, connects, stores a new AccountSession, registers with it and
 * starts it. Error text is built from a string table filled in the static initializer and decoded
 * lazily.
 */
package com.intellij.ide.client.session;

import com.intellij.ide.remote.SessionState;
import com.intellij.ide.remote2.AccountSessionManager;
import com.intellij.ide.remote2.AuthListener;
import com.intellij.ide.remote2.ExecutionResult;
import com.intellij.ide.client.remote.PendingConnection;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.bean.ParsedEntry;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteSessionImpl implements RemoteSession {
  /**
   * Two plain ArrayLists created with the object; the references are final, but their contents
   * change only through the reflective add and remove calls further down.
   */
  final Collection<Dispatcher> handlers = new ArrayList<>();
  final Collection<Item> items = new ArrayList<>();

  private final AccountSessionManager backend;
  private Subscription session;

  private final AuthListener transport;
  /**
   * Filled once by the static initializer with the four raw table entries; decodeString reads a
   * slot from here the first time that slot is asked for.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache, one slot per entry in encodedStrings; a null slot means that entry has
   * not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Decodes the encrypted string table once at class load.
  static {
    // The result table has room for exactly four entries, and count is the next free index in it.
    String[] decoded = new String[4];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // A char used as a number: it holds the length of the next chunk to read, and each later
    // length is read from the character just before its chunk.
    char chunkLength = '*';
    // Offset starts at -1 because the top of the outer loop increments it before reading, so the
    // first chunk starts at index 0 and each later pre-increment skips the length character.
    int offset = -1;
    outer: while (true) {
      int seed = 30;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Mode -1 selects the default branch of the switch below on the first source; once that
      // source is used up the code sets mode 0, and running out in mode 0 ends the whole block.
      int mode = -1;
      while (true) {
        int state = mode;
        int previousMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int ready;
        // For chunks longer than one character the loop first checks the limit and then
        // transforms; for a one-character chunk it transforms first, so every character is still
        // transformed exactly once.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int currentLimit = limit;
            char[] currentBuffer = buffer;
            int currentSalt = salt;
            limit = currentLimit;
            // Once pos reaches the chunk length, every character has been transformed in place and
            // the buffer is turned into an interned string.
            if (currentLimit <= pos) {
              String value = new String(buffer).intern();
              int finalLimit = limit;
              switch (state) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // The last step of mode 0 publishes the finished table and creates the decode
                  // cache with the same four slots, then leaves the initializer.
                  encodedStrings = decoded;
                  decodedStrings = new String[4];
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  // When the first source is used up, offset and chunk length are reset and the
                  // seed is changed to 74 below, so the next chunks are read with the new salt.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u001b';
                  offset = -1;
                  break;
              }
              seed = 74;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int saltValue = salt;
          char[] target = buffer;
          int position = pos;
          while (true) {
            char[] output = target;
            int index = position;
            int keyValue = saltValue;
            char ch = target[position];
            int mask;
            // Picks one of seven fixed masks by position modulo seven, so the mask pattern repeats
            // every seven characters; position 8 uses the same mask as position 1 because 8 % 7 ==
            // 1.
            switch (pos % 7) {
              case 0:
                mask = 77;
                break;
              case 1:
                mask = 4;
                break;
              case 2:
                mask = 71;
                break;
              case 3:
                mask = 25;
                break;
              case 4:
                mask = 57;
                break;
              case 5:
                mask = 112;
                break;
              default:
                mask = 97;
                break;
            }
            // Each character is XORed with the salt XOR the position mask, so applying the same
            // salt and mask again gives back the input.
            output[index] = (char) (ch ^ (keyValue ^ mask));
            pos++;
            // Both seeds used here are non-zero, so this always sets ready and returns to the
            // limit check after each character.
            if (salt != 0) {
              ready = 1;
              break;
            }
            saltValue = salt;
            target = buffer;
            position = salt;
          }
        }
      }
    }
  }

  /**
   * Only stores the two collaborators; nothing connects until initSession or scheduleUpdate runs.
   */
  public RemoteSessionImpl(AccountSessionManager backend, AuthListener transport) {
    this.backend = backend;
    this.transport = transport;
  }

  @Override
  @NotNull
  public CompletableFuture sendRequest(long key) {
    try {
      // The argument key is derived from the caller's key by XOR with a fixed constant, so each
      // method passes its callee a different key than the one it received.
      long requestKey = key ^ 0x27439c211d26L;
      try {
        Object target = ReflectionBridge.field(8223050486155111856L, key).get(this);
        Object[] args = ReflectionBridge.args(requestKey);
        Method method = ReflectionBridge.method(8220205849141288723L, key);
        CompletableFuture future;
        try {
          // Method.invoke wraps anything the target throws in InvocationTargetException;
          // rethrowing getTargetException hands callers the original exception rather than the
          // reflective wrapper.
          future = (CompletableFuture) method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null result only triggers the static failure call when key is zero or positive; for a
        // negative key a null future is returned to the caller unchecked.
        if (key >= 0L && future == null) {
          Object[] failArgs = ReflectionBridge.args(0);
          Method failMethod = ReflectionBridge.method(8223348949698447427L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return future;
      } catch (IllegalStateException e) {
        // unwrap returns its argument, so this rethrows the same IllegalStateException object,
        // which then passes unchanged through the outer catch.
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      // Any checked or unchecked throwable leaves the method as it is, without being wrapped,
      // because rethrowUnchecked casts and throws it.
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public void initSession(long key, ParsedEntry entrySession) {
    try {
      long detachKey = key ^ 0x139d7017fcdcL;
      long nameKey = key ^ 0x2ca016b0349fL;
      // Splits a 64-bit value into three parts: the top 32 bits, bits 16 to 31 and the low 16
      // bits; for 0x0000123456789ABC that gives 0x1234, 0x5678 and 0x9ABC, later passed as an int
      // and two shorts.
      int nameHigh = (int) (nameKey >>> 32);
      int nameMid = (int) (nameKey << 32 >>> 48);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long connectKey = key ^ 0x790e561c9e83L;
      long startKey = key ^ 0x1cd0318ba53fL;
      int startHigh = (int) (startKey >>> 32);
      int startMid = (int) (startKey << 32 >>> 48);
      int startLow = (int) (startKey << 48 >>> 48);
      // The mode value decides below whether a null entry ends name resolution early when key is
      // positive.
      int mode = CardType.mode();
      Object[] args = ReflectionBridge.args(detachKey);
      Method method = ReflectionBridge.method(4785164588694078165L, key);
      int flag;
      try {
        // This invocation on this object with detachKey runs before any new connection is opened,
        // so whatever it releases is released before the new session replaces it.
        method.invoke(this, args);
        flag = mode;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name;
      resolve: {
        ParsedEntry source;
        int nameArg;
        try {
          source = entrySession;
          nameArg = flag;
          // For a positive key the first name argument always becomes nameHigh, unless the mode is
          // non-zero and the entry is null, in which case the name stays null and no lookup is
          // made. For zero or negative keys the mode value itself is passed as the first argument.
          if (key > 0L) {
            if (nameArg != 0) {
              if (source == null) {
                name = null;
                break resolve;
              }
              source = entrySession;
            }
            nameArg = nameHigh;
          }
        } catch (IllegalStateException e) {
          throw unwrap(e);
        }
        // The name lookup takes the same int and two-short split as the other split calls, with
        // the shorts narrowed from the 16-bit parts.
        Object[] nameArgs = ReflectionBridge.args(nameArg, (short) nameMid, (short) nameLow);
        Method nameMethod = ReflectionBridge.method(4783965904943210284L, key);
        ParsedEntry receiver = source;
        try {
          name = (String) nameMethod.invoke(receiver, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String resolvedName = name;
      Object manager = ReflectionBridge.field(4785938889166675397L, key).get(this);
      Object listener = ReflectionBridge.field(4786011155978503144L, key).get(this);
      Object[] emptyArgs = ReflectionBridge.noArgs();
      Method providerMethod = ReflectionBridge.method(4785316810839576453L, key);
      Object provider;
      try {
        // The provider comes from a static method called with no arguments, so a null receiver is
        // passed to invoke.
        provider = providerMethod.invoke(null, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The connect call takes the resolved name (possibly null), a key derived from the caller's
      // key, a listener read from this object and the provider.
      Object[] connectArgs = ReflectionBridge.args(resolvedName, connectKey, listener, provider);
      Method connectMethod = ReflectionBridge.method(4784047389336810030L, key);
      PendingConnection connection;
      try {
        connection = (PendingConnection) connectMethod.invoke(manager, connectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The new AccountSession wraps this object and the pending connection; it is stored into a
      // field before anything is registered on it, so the lookups below read it back from that
      // field.
      AccountSession created = new AccountSession(this, connection);
      ReflectionBridge.field(4784144474509308680L, key).set(this, created);
      Object current = ReflectionBridge.field(4784144474509308680L, key).get(this);
      // The same method id is invoked on two different members of the stored session, each time
      // with a different field of this object. Both must complete before the start call at the
      // end.
      Object firstTarget = ReflectionBridge.field(4784454678817454718L, key).get(current);
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(4785599071168755885L,
          key).get(this));
      Method firstMethod = ReflectionBridge.method(4784180333724038980L, key);
      try {
        firstMethod.invoke(firstTarget, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object sameSession = ReflectionBridge.field(4784144474509308680L, key).get(this);
      Object secondTarget = ReflectionBridge.field(4784382262871938551L, key).get(sameSession);
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(4785552828861003880L,
          key).get(this));
      Method secondMethod = ReflectionBridge.method(4784180333724038980L, key);
      try {
        secondMethod.invoke(secondTarget, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object startTarget = ReflectionBridge.field(4784144474509308680L, key).get(this);
      // Starting is the last step; a failure in any earlier registration leaves the session stored
      // but not started.
      Object[] startArgs = ReflectionBridge.args(startHigh, (short) startMid, (short) startLow);
      Method startMethod = ReflectionBridge.method(4784830057997675515L, key);
      try {
        startMethod.invoke(startTarget, startArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public void scheduleUpdate(boolean wipe, @Nullable long key, @Nullable String code) {
    try {
      // This first call on this object runs synchronously on the caller's thread, before the
      // background task is queued.
      Object[] args = ReflectionBridge.args(key ^ 0x2b2deb65fc20L);
      Method method = ReflectionBridge.method(4797575397238735401L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The task below runs on the application pool, not on the caller's thread; wipe and code are
      // captured and only used later on the Swing thread.
      Object[] taskArgs = ReflectionBridge.args((Runnable) () -> {
        try {
          // Inside the lambdas the keys are fixed constants rather than derived from the caller's
          // key, so the deferred work resolves the same members whatever key scheduleUpdate got.
          long taskKey = 112590018081207L;
          long connectKey = taskKey ^ 0xca87ea927a9L;
          Object manager = ReflectionBridge.field(8133883116100710223L, taskKey).get(this);
          Object listener = ReflectionBridge.field(8133811266958192994L, taskKey).get(this);
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method providerMethod = ReflectionBridge.method(8134228530897059087L, taskKey);
          Object provider;
          try {
            provider = providerMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Here the connect call receives a null first argument and places the derived key last,
          // in a different argument order from initSession.
          Object[] connectArgs = ReflectionBridge.args(null, listener, provider, connectKey);
          Method connectMethod = ReflectionBridge.method(8134024676064806428L, taskKey);
          PendingConnection connection;
          try {
            connection = (PendingConnection) connectMethod.invoke(manager, connectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          PendingConnection pending = connection;
          // Waits up to 1000 milliseconds on the pending connection; whatever that call returns is
          // cast to ExecutionResult, and whatever it throws ends the task on the pool thread.
          Object[] waitArgs = ReflectionBridge.args(1000L, TimeUnit.MILLISECONDS);
          Method waitMethod = ReflectionBridge.method(8134298371740021737L, taskKey);
          Object outcome;
          try {
            outcome = waitMethod.invoke(pending, waitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ExecutionResult result = (ExecutionResult) outcome;
          // UI work is posted with invokeLater so it runs on the Swing event thread after the pool
          // task has its result; the pool thread does not wait for it.
          SwingUtilities.invokeLater(() -> {
            try {
              long uiKey = 27559768813039L;
              long invokerKey = uiKey ^ 0x392d92cec582L;
              long showKey = uiKey ^ 0x2a2fc5820bedL;
              int showHigh = (int) (showKey >>> 32);
              int showMid = (int) (showKey << 32 >>> 48);
              int showLow = (int) (showKey << 48 >>> 48);
              long timeKey = uiKey ^ 0x4c59605e21a9L;
              // The invoker holds this session, the result, a derived key and the captured wipe
              // and code values; two of its members are then registered against fields of this
              // session.
              ReflectiveInvoker invoker = new ReflectiveInvoker(this, result, invokerKey, wipe, code);
              Object handlerTarget = ReflectionBridge.field(-1389366182001830740L, uiKey).get(invoker);
              Object[] handlerArgs = ReflectionBridge.args(ReflectionBridge.field(-1388256575529265537L,
                  uiKey).get(this));
              Method handlerMethod = ReflectionBridge.method(-1389672379108664938L, uiKey);
              try {
                handlerMethod.invoke(handlerTarget, handlerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object itemTarget = ReflectionBridge.field(-1389434503635600603L, uiKey).get(invoker);
              Object[] itemArgs = ReflectionBridge.args(ReflectionBridge.field(-1388370861929949510L,
                  uiKey).get(this));
              Method itemMethod = ReflectionBridge.method(-1389672379108664938L, uiKey);
              try {
                itemMethod.invoke(itemTarget, itemArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] showArgs = ReflectionBridge.args(showHigh, (short) showMid, (short) showLow);
              Method showMethod = ReflectionBridge.method(-1390478057907905885L, uiKey);
              try {
                // Both the show call and the time call run on the invoker before it is stored, so
                // a failure in either leaves the field pointing at the earlier value.
                showMethod.invoke(invoker, showArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] timeArgs = ReflectionBridge.args(timeKey);
              Method timeMethod = ReflectionBridge.method(-1390352700690675804L, uiKey);
              try {
                timeMethod.invoke(invoker, timeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Storing the invoker into a field of this object is the last step of the UI
              // callback.
              ReflectionBridge.field(-1389777257373901350L, uiKey).set(this, invoker);
            } catch (Throwable thrown) {
              throw rethrowUnchecked(thrown);
            }
          });
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      // The Runnable is handed to the application executor reflectively; scheduleUpdate returns as
      // soon as the task is queued.
      Method executeMethod = ReflectionBridge.method(4797520199638508564L, key);
      try {
        executeMethod.invoke(appExecutorService, taskArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Releases the current subscription in two stages: removing two registrations from it, then
   * disposing it, with early exits controlled by a state flag, a null check, the sign of key and a
   * check call.
   */
  private void detachSession(long key) {
    try {
      long checkKey = key ^ 0x6311d623d659L;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long disposeKey = key ^ 0xc84b9830a72L;
      // A non-zero flag skips both the null check and the registration removal, and also skips the
      // check call, going straight to dispose with the current value.
      int flag = CardType.state();
      Subscription current;
      unsubscribe: {
        IllegalStateException failure;
        try {
          current = (Subscription) ReflectionBridge.field(-4703832170315018284L, key).get(this);
          if (flag != 0) {
            break unsubscribe;
          }
          // With a zero flag and no current subscription there is nothing to release, so the
          // method returns without calling anything.
          if (current == null) {
            return;
          }
        } catch (IllegalStateException e) {
          try {
            // Throwing and catching the same exception here only rethrows it: unwrap returns its
            // argument, so the caller sees the original IllegalStateException.
            throw unwrap(e);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw unwrap(failure);
          }
        }
        try {
          Object sessionValue = ReflectionBridge.field(-4703832170315018284L, key).get(this);
          // The same method id is invoked on two members of the current subscription, each with a
          // different field of this object, mirroring the two registrations made in initSession.
          Object handlerSource = ReflectionBridge.field(-4703482375537342814L, key).get(sessionValue);
          Object[] handlerArgs = ReflectionBridge.args(ReflectionBridge.field(-4704627060094270351L,
              key).get(this));
          Method handlerMethod = ReflectionBridge.method(-4703054883978671818L, key);
          try {
            handlerMethod.invoke(handlerSource, handlerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object sameSession = ReflectionBridge.field(-4703832170315018284L, key).get(this);
          Object itemSource = ReflectionBridge.field(-4703559231402497749L, key).get(sameSession);
          Object[] itemArgs = ReflectionBridge.args(ReflectionBridge.field(-4704676750184430412L,
              key).get(this));
          Method itemMethod = ReflectionBridge.method(-4703054883978671818L, key);
          try {
            itemMethod.invoke(itemSource, itemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The subscription is read again after the removals, so dispose acts on whatever the
          // field holds at that point.
          current = (Subscription) ReflectionBridge.field(-4703832170315018284L, key).get(this);
          break unsubscribe;
        } catch (IllegalStateException e) {
          failure = e;
        }
        throw unwrap(failure);
      }
      dispose: {
        IllegalStateException failure;
        try {
          // A negative key ends the method here, after the removals but before any check or
          // dispose.
          if (key < 0L) {
            return;
          }
          if (flag != 0) {
            break dispose;
          }
          Object[] checkArgs = ReflectionBridge.args(checkHigh, (short) checkMid, (short) checkLow);
          Method checkMethod = ReflectionBridge.method(-4702956417564095077L, key);
          Subscription checked = current;
          boolean disposed;
          try {
            // The check returns a Boolean that is unboxed; true means the subscription needs no
            // dispose and the method returns.
            disposed = (Boolean) checkMethod.invoke(checked, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (disposed) {
            return;
          }
        } catch (IllegalStateException e) {
          try {
            throw unwrap(e);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw unwrap(failure);
          }
        }
        try {
          current = (Subscription) ReflectionBridge.field(-4703832170315018284L, key).get(this);
          break dispose;
        } catch (IllegalStateException e) {
          failure = e;
        }
        throw unwrap(failure);
      }
      // Dispose gets a key derived from the caller's key and is the final call; normal completion
      // returns directly from here.
      Object[] disposeArgs = ReflectionBridge.args(disposeKey);
      Method disposeMethod = ReflectionBridge.method(-4702927998612358145L, key);
      Subscription target = current;
      try {
        disposeMethod.invoke(target, disposeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public void refreshItems(long key) {
    try {
      long notifyKey = key ^ 0x2375bc8a877aL;
      // The manager is notified first with a derived key; only after that call returns are the
      // items in the collection field visited.
      Object manager = ReflectionBridge.field(1726610162667128920L, key).get(this);
      Object[] args = ReflectionBridge.args(notifyKey);
      Method method = ReflectionBridge.method(1727217904833108495L, key);
      try {
        method.invoke(manager, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((Collection) ReflectionBridge.field(1726261686356716848L, key).get(this))
          .forEach((Consumer<Item>) item -> {
        try {
          long itemKey = 12652291069040L;
          // The per-item key is a fixed constant, so every item is processed with the same derived
          // lookup key.
          Object[] stateArgs = ReflectionBridge.args(itemKey ^ 0xeaff52fcde9L);
          Method stateMethod = ReflectionBridge.method(-7697796630517922351L, itemKey);
          Object state;
          try {
            state = stateMethod.invoke(this, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] updateArgs = ReflectionBridge.args(state);
          Method updateMethod = ReflectionBridge.method(-7697886891855975482L, itemKey);
          try {
            updateMethod.invoke(item, updateArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public CardType resolveCardType(long key) {
    try {
      long stateKey = key ^ 0x7b0ebcf10bb8L;
      try {
        Object[] args = ReflectionBridge.args(stateKey);
        Method method = ReflectionBridge.method(6399219724958973802L, key);
        Object state;
        try {
          // Gets a state object from this session, then asks it for a name with a no-argument
          // call.
          state = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] emptyArgs = ReflectionBridge.noArgs();
        Method nameMethod = ReflectionBridge.method(6399155245628165371L, key);
        String name;
        try {
          name = (String) nameMethod.invoke(state, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null name selects one static CardType field, read with a null receiver; any non-null
        // name falls through and selects the other.
        if (name == null) {
          return (CardType) ReflectionBridge.field(6399325970894408667L, key).get(null);
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      return (CardType) ReflectionBridge.field(6395426415745322135L, key).get(null);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  @NotNull
  public SessionState getState(long key) {
    try {
      // The derived key is split into an int and two shorts, in the same layout as in initSession,
      // before being passed to the state lookup.
      long stateKey = key ^ 0x71dab913c267L;
      int stateHigh = (int) (stateKey >>> 32);
      int stateMid = (int) (stateKey << 32 >>> 48);
      int stateLow = (int) (stateKey << 48 >>> 48);
      try {
        Object target = ReflectionBridge.field(6014350455205579993L, key).get(this);
        Object[] args = ReflectionBridge.args(stateHigh, (short) stateMid, (short) stateLow);
        Method method = ReflectionBridge.method(6014434404267582358L, key);
        SessionState state;
        try {
          state = (SessionState) method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Unlike sendRequest, the check here needs a strictly positive key and passes 1 to the
        // failure call; with key zero a null state is returned unchecked despite the NotNull
        // annotation.
        if (key > 0L && state == null) {
          Object[] failArgs = ReflectionBridge.args(1);
          Method failMethod = ReflectionBridge.method(6014085930406095146L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return state;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public void addDispatcher(long key, Dispatcher dispatcher) {
    try {
      // Reads a field of this object and invokes a method on it with the dispatcher; nothing here
      // rejects a null or repeated dispatcher.
      Object target = ReflectionBridge.field(2628388323342835320L, key).get(this);
      Object[] args = ReflectionBridge.args(dispatcher);
      Method method = ReflectionBridge.method(2628195796245186526L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public void removeDispatcher(int high, short mid, short low, Dispatcher dispatcher) {
    try {
      // Rebuilds the 64-bit key from its three parts. Shifting each short left 48 and then
      // unsigned right drops its sign extension, so (short)0x9ABC ends up as 0x9ABC0000 rather
      // than a negative value. The high int's sign bits are pushed out by the left shift of 32.
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      Object target = ReflectionBridge.field(-1345236139218069675L, key).get(this);
      Object[] args = ReflectionBridge.args(dispatcher);
      Method method = ReflectionBridge.method(-1343133850223502738L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public void addItem(int high, Item item, short mid, short low) {
    try {
      // Same reassembly as removeDispatcher, with the item argument placed between the high part
      // and the two shorts.
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      Object target = ReflectionBridge.field(2603507205583642341L, key).get(this);
      Object[] args = ReflectionBridge.args(item);
      Method method = ReflectionBridge.method(2603424272019130246L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public void removeItem(Item item, long key) {
    try {
      // Takes the full key directly, unlike addItem, and invokes the resolved method on a field of
      // this object with the item.
      Object target = ReflectionBridge.field(6389095449800467054L, key).get(this);
      Object[] args = ReflectionBridge.args(item);
      Method method = ReflectionBridge.method(6386728512433926032L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Always throws: every path either rethrows an IllegalStateException or reaches the final throw
   * with a message formatted from decoded strings.
   */
  private static void failWith(int view) {
    // A fixed key, truncated to int when passed, so the decoded strings here do not depend on any
    // caller's key.
    long key = 38406796608554L;
    int flag = CardType.state();
    String pattern;
    Object[] formatArgs;
    build: {
      IllegalStateException error;
      alternate: {
        IllegalStateException pending;
        failure: {
          try {
            // The pattern and the first format argument are decoded before the flag is checked; a
            // non-zero flag jumps straight to formatting, with the second argument left null.
            pattern = decodeString(-1199028360 + -(char) -21125, -1199028360 + -(char) -28044, (int) key);
            formatArgs = new Object[2];
            formatArgs[0] = decodeString(-1199028360 + -(char) -21124, 1199028360 + 23707, (int) key);
            if (flag != 0) {
              break build;
            }
            // A view of 1 takes the alternate branch, which decodes a different string as the
            // second format argument; every other view value uses the default branch below.
            switch (view) {
              case 1:
                break alternate;
              default:
                break;
            }
          } catch (IllegalStateException caught) {
            try {
              throw unwrap(caught);
            } catch (IllegalStateException rethrown) {
              pending = rethrown;
              break failure;
            }
          }
          try {
            try {
              formatArgs[1] = decodeString(-1199028360 + -(char) -21127, -1199028360 + -(char) -31520, (int) key);
              // The flag was already found to be zero above, so this path continues to formatting
              // with the default second argument.
              if (flag != 0) {
                break alternate;
              }
              break build;
            } catch (IllegalStateException caught) {
              pending = caught;
            }
          } catch (IllegalStateException caught) {
            error = caught;
            throw unwrap(error);
          }
        }
        try {
          throw unwrap(pending);
        } catch (IllegalStateException caught) {
          error = caught;
          throw unwrap(error);
        }
      }
      try {
        formatArgs[1] = decodeString(-1199028360 + -(char) -21126, -1199028360 + -(char) -31105, (int) key);
        break build;
      } catch (IllegalStateException caught) {
        error = caught;
      }
      throw unwrap(error);
    }
    // The pattern is applied to the two arguments with String.format and thrown as the message of
    // a new IllegalStateException.
    String message = String.format(pattern, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so throw unwrap(e) rethrows the same exception object with its
   * original stack trace.
   */
  private static IllegalStateException unwrap(IllegalStateException exception) {
    return exception;
  }

  private static String decodeString(int id, int seed, int key) {
    // Slot index is id XOR key XOR a constant, masked to 16 bits. Because both tables hold four
    // entries, callers must pass combinations that land in 0 to 3.
    int slot = (id ^ key ^ 0xffff9dd7) & 0xffff;
    // A slot is decoded at most once; later calls return the cached interned string and ignore the
    // seed they pass.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a base value through a fixed 256-entry
      // table; every byte value maps to one base, with 255 handled by the default branch.
      switch (chars[0] & 0xff) {
        case 0: {
          shift = 252;
          break;
        }
        case 1: {
          shift = 222;
          break;
        }
        case 2: {
          shift = 180;
          break;
        }
        case 3: {
          shift = 34;
          break;
        }
        case 4: {
          shift = 187;
          break;
        }
        case 5: {
          shift = 114;
          break;
        }
        case 6: {
          shift = 4;
          break;
        }
        case 7: {
          shift = 154;
          break;
        }
        case 8: {
          shift = 126;
          break;
        }
        case 9: {
          shift = 78;
          break;
        }
        case 10: {
          shift = 102;
          break;
        }
        case 11: {
          shift = 246;
          break;
        }
        case 12: {
          shift = 117;
          break;
        }
        case 13: {
          shift = 172;
          break;
        }
        case 14: {
          shift = 162;
          break;
        }
        case 15: {
          shift = 42;
          break;
        }
        case 16: {
          shift = 97;
          break;
        }
        case 17: {
          shift = 201;
          break;
        }
        case 18: {
          shift = 38;
          break;
        }
        case 19: {
          shift = 55;
          break;
        }
        case 20: {
          shift = 238;
          break;
        }
        case 21: {
          shift = 130;
          break;
        }
        case 22: {
          shift = 234;
          break;
        }
        case 23: {
          shift = 101;
          break;
        }
        case 24: {
          shift = 233;
          break;
        }
        case 25: {
          shift = 208;
          break;
        }
        case 26: {
          shift = 75;
          break;
        }
        case 27: {
          shift = 255;
          break;
        }
        case 28: {
          shift = 165;
          break;
        }
        case 29: {
          shift = 51;
          break;
        }
        case 30: {
          shift = 170;
          break;
        }
        case 31: {
          shift = 2;
          break;
        }
        case 32: {
          shift = 183;
          break;
        }
        case 33: {
          shift = 125;
          break;
        }
        case 34: {
          shift = 120;
          break;
        }
        case 35: {
          shift = 240;
          break;
        }
        case 36: {
          shift = 215;
          break;
        }
        case 37: {
          shift = 221;
          break;
        }
        case 38: {
          shift = 98;
          break;
        }
        case 39: {
          shift = 163;
          break;
        }
        case 40: {
          shift = 32;
          break;
        }
        case 41: {
          shift = 152;
          break;
        }
        case 42: {
          shift = 103;
          break;
        }
        case 43: {
          shift = 99;
          break;
        }
        case 44: {
          shift = 72;
          break;
        }
        case 45: {
          shift = 83;
          break;
        }
        case 46: {
          shift = 24;
          break;
        }
        case 47: {
          shift = 91;
          break;
        }
        case 48: {
          shift = 186;
          break;
        }
        case 49: {
          shift = 74;
          break;
        }
        case 50: {
          shift = 15;
          break;
        }
        case 51: {
          shift = 243;
          break;
        }
        case 52: {
          shift = 224;
          break;
        }
        case 53: {
          shift = 135;
          break;
        }
        case 54: {
          shift = 171;
          break;
        }
        case 55: {
          shift = 241;
          break;
        }
        case 56: {
          shift = 249;
          break;
        }
        case 57: {
          shift = 118;
          break;
        }
        case 58: {
          shift = 69;
          break;
        }
        case 59: {
          shift = 217;
          break;
        }
        case 60: {
          shift = 28;
          break;
        }
        case 61: {
          shift = 61;
          break;
        }
        case 62: {
          shift = 210;
          break;
        }
        case 63: {
          shift = 100;
          break;
        }
        case 64: {
          shift = 46;
          break;
        }
        case 65: {
          shift = 254;
          break;
        }
        case 66: {
          shift = 181;
          break;
        }
        case 67: {
          shift = 230;
          break;
        }
        case 68: {
          shift = 223;
          break;
        }
        case 69: {
          shift = 166;
          break;
        }
        case 70: {
          shift = 161;
          break;
        }
        case 71: {
          shift = 43;
          break;
        }
        case 72: {
          shift = 30;
          break;
        }
        case 73: {
          shift = 193;
          break;
        }
        case 74: {
          shift = 40;
          break;
        }
        case 75: {
          shift = 31;
          break;
        }
        case 76: {
          shift = 21;
          break;
        }
        case 77: {
          shift = 206;
          break;
        }
        case 78: {
          shift = 50;
          break;
        }
        case 79: {
          shift = 109;
          break;
        }
        case 80: {
          shift = 7;
          break;
        }
        case 81: {
          shift = 214;
          break;
        }
        case 82: {
          shift = 71;
          break;
        }
        case 83: {
          shift = 60;
          break;
        }
        case 84: {
          shift = 167;
          break;
        }
        case 85: {
          shift = 76;
          break;
        }
        case 86: {
          shift = 159;
          break;
        }
        case 87: {
          shift = 244;
          break;
        }
        case 88: {
          shift = 203;
          break;
        }
        case 89: {
          shift = 253;
          break;
        }
        case 90: {
          shift = 207;
          break;
        }
        case 91: {
          shift = 184;
          break;
        }
        case 92: {
          shift = 138;
          break;
        }
        case 93: {
          shift = 236;
          break;
        }
        case 94: {
          shift = 84;
          break;
        }
        case 95: {
          shift = 33;
          break;
        }
        case 96: {
          shift = 96;
          break;
        }
        case 97: {
          shift = 225;
          break;
        }
        case 98: {
          shift = 65;
          break;
        }
        case 99: {
          shift = 175;
          break;
        }
        case 100: {
          shift = 107;
          break;
        }
        case 101: {
          shift = 239;
          break;
        }
        case 102: {
          shift = 59;
          break;
        }
        case 103: {
          shift = 142;
          break;
        }
        case 104: {
          shift = 205;
          break;
        }
        case 105: {
          shift = 231;
          break;
        }
        case 106: {
          shift = 81;
          break;
        }
        case 107: {
          shift = 37;
          break;
        }
        case 108: {
          shift = 127;
          break;
        }
        case 109: {
          shift = 56;
          break;
        }
        case 110: {
          shift = 0;
          break;
        }
        case 111: {
          shift = 227;
          break;
        }
        case 112: {
          shift = 137;
          break;
        }
        case 113: {
          shift = 89;
          break;
        }
        case 114: {
          shift = 139;
          break;
        }
        case 115: {
          shift = 156;
          break;
        }
        case 116: {
          shift = 19;
          break;
        }
        case 117: {
          shift = 216;
          break;
        }
        case 118: {
          shift = 48;
          break;
        }
        case 119: {
          shift = 145;
          break;
        }
        case 120: {
          shift = 190;
          break;
        }
        case 121: {
          shift = 174;
          break;
        }
        case 122: {
          shift = 182;
          break;
        }
        case 123: {
          shift = 251;
          break;
        }
        case 124: {
          shift = 250;
          break;
        }
        case 125: {
          shift = 39;
          break;
        }
        case 126: {
          shift = 140;
          break;
        }
        case 127: {
          shift = 144;
          break;
        }
        case 128: {
          shift = 124;
          break;
        }
        case 129: {
          shift = 228;
          break;
        }
        case 130: {
          shift = 22;
          break;
        }
        case 131: {
          shift = 88;
          break;
        }
        case 132: {
          shift = 12;
          break;
        }
        case 133: {
          shift = 111;
          break;
        }
        case 134: {
          shift = 128;
          break;
        }
        case 135: {
          shift = 87;
          break;
        }
        case 136: {
          shift = 23;
          break;
        }
        case 137: {
          shift = 150;
          break;
        }
        case 138: {
          shift = 79;
          break;
        }
        case 139: {
          shift = 122;
          break;
        }
        case 140: {
          shift = 136;
          break;
        }
        case 141: {
          shift = 16;
          break;
        }
        case 142: {
          shift = 57;
          break;
        }
        case 143: {
          shift = 213;
          break;
        }
        case 144: {
          shift = 18;
          break;
        }
        case 145: {
          shift = 63;
          break;
        }
        case 146: {
          shift = 85;
          break;
        }
        case 147: {
          shift = 133;
          break;
        }
        case 148: {
          shift = 121;
          break;
        }
        case 149: {
          shift = 116;
          break;
        }
        case 150: {
          shift = 179;
          break;
        }
        case 151: {
          shift = 148;
          break;
        }
        case 152: {
          shift = 44;
          break;
        }
        case 153: {
          shift = 204;
          break;
        }
        case 154: {
          shift = 41;
          break;
        }
        case 155: {
          shift = 119;
          break;
        }
        case 156: {
          shift = 194;
          break;
        }
        case 157: {
          shift = 27;
          break;
        }
        case 158: {
          shift = 80;
          break;
        }
        case 159: {
          shift = 229;
          break;
        }
        case 160: {
          shift = 77;
          break;
        }
        case 161: {
          shift = 200;
          break;
        }
        case 162: {
          shift = 209;
          break;
        }
        case 163: {
          shift = 153;
          break;
        }
        case 164: {
          shift = 73;
          break;
        }
        case 165: {
          shift = 92;
          break;
        }
        case 166: {
          shift = 151;
          break;
        }
        case 167: {
          shift = 9;
          break;
        }
        case 168: {
          shift = 185;
          break;
        }
        case 169: {
          shift = 199;
          break;
        }
        case 170: {
          shift = 36;
          break;
        }
        case 171: {
          shift = 195;
          break;
        }
        case 172: {
          shift = 105;
          break;
        }
        case 173: {
          shift = 219;
          break;
        }
        case 174: {
          shift = 25;
          break;
        }
        case 175: {
          shift = 149;
          break;
        }
        case 176: {
          shift = 3;
          break;
        }
        case 177: {
          shift = 17;
          break;
        }
        case 178: {
          shift = 160;
          break;
        }
        case 179: {
          shift = 90;
          break;
        }
        case 180: {
          shift = 29;
          break;
        }
        case 181: {
          shift = 20;
          break;
        }
        case 182: {
          shift = 108;
          break;
        }
        case 183: {
          shift = 197;
          break;
        }
        case 184: {
          shift = 54;
          break;
        }
        case 185: {
          shift = 82;
          break;
        }
        case 186: {
          shift = 68;
          break;
        }
        case 187: {
          shift = 132;
          break;
        }
        case 188: {
          shift = 1;
          break;
        }
        case 189: {
          shift = 245;
          break;
        }
        case 190: {
          shift = 196;
          break;
        }
        case 191: {
          shift = 131;
          break;
        }
        case 192: {
          shift = 11;
          break;
        }
        case 193: {
          shift = 95;
          break;
        }
        case 194: {
          shift = 13;
          break;
        }
        case 195: {
          shift = 191;
          break;
        }
        case 196: {
          shift = 6;
          break;
        }
        case 197: {
          shift = 49;
          break;
        }
        case 198: {
          shift = 47;
          break;
        }
        case 199: {
          shift = 58;
          break;
        }
        case 200: {
          shift = 235;
          break;
        }
        case 201: {
          shift = 176;
          break;
        }
        case 202: {
          shift = 5;
          break;
        }
        case 203: {
          shift = 94;
          break;
        }
        case 204: {
          shift = 64;
          break;
        }
        case 205: {
          shift = 10;
          break;
        }
        case 206: {
          shift = 157;
          break;
        }
        case 207: {
          shift = 70;
          break;
        }
        case 208: {
          shift = 211;
          break;
        }
        case 209: {
          shift = 143;
          break;
        }
        case 210: {
          shift = 158;
          break;
        }
        case 211: {
          shift = 247;
          break;
        }
        case 212: {
          shift = 188;
          break;
        }
        case 213: {
          shift = 169;
          break;
        }
        case 214: {
          shift = 177;
          break;
        }
        case 215: {
          shift = 53;
          break;
        }
        case 216: {
          shift = 93;
          break;
        }
        case 217: {
          shift = 123;
          break;
        }
        case 218: {
          shift = 66;
          break;
        }
        case 219: {
          shift = 110;
          break;
        }
        case 220: {
          shift = 113;
          break;
        }
        case 221: {
          shift = 237;
          break;
        }
        case 222: {
          shift = 115;
          break;
        }
        case 223: {
          shift = 178;
          break;
        }
        case 224: {
          shift = 202;
          break;
        }
        case 225: {
          shift = 232;
          break;
        }
        case 226: {
          shift = 86;
          break;
        }
        case 227: {
          shift = 112;
          break;
        }
        case 228: {
          shift = 168;
          break;
        }
        case 229: {
          shift = 164;
          break;
        }
        case 230: {
          shift = 104;
          break;
        }
        case 231: {
          shift = 14;
          break;
        }
        case 232: {
          shift = 242;
          break;
        }
        case 233: {
          shift = 134;
          break;
        }
        case 234: {
          shift = 141;
          break;
        }
        case 235: {
          shift = 129;
          break;
        }
        case 236: {
          shift = 67;
          break;
        }
        case 237: {
          shift = 62;
          break;
        }
        case 238: {
          shift = 226;
          break;
        }
        case 239: {
          shift = 218;
          break;
        }
        case 240: {
          shift = 198;
          break;
        }
        case 241: {
          shift = 189;
          break;
        }
        case 242: {
          shift = 192;
          break;
        }
        case 243: {
          shift = 220;
          break;
        }
        case 244: {
          shift = 212;
          break;
        }
        case 245: {
          shift = 147;
          break;
        }
        case 246: {
          shift = 155;
          break;
        }
        case 247: {
          shift = 146;
          break;
        }
        case 248: {
          shift = 45;
          break;
        }
        case 249: {
          shift = 173;
          break;
        }
        case 250: {
          shift = 26;
          break;
        }
        case 251: {
          shift = 52;
          break;
        }
        case 252: {
          shift = 106;
          break;
        }
        case 253: {
          shift = 8;
          break;
        }
        case 254: {
          shift = 35;
          break;
        }
        default: {
          shift = 248;
          break;
        }
      }
      int base = shift;
      int mixed;
      // The even-position key is the low byte of seed XOR key minus the base, kept in 0 to 255 by
      // adding 256 when it goes negative; a low byte of 5 with base 10 gives -5, which becomes
      // 251.
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses the second byte of the same mixed value, reduced by the same
      // base in the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int index = i;
        char c = chars[index];
        // Characters alternate between the two keys by index parity, so positions 0, 2 and 4 use
        // evenKey and positions 1, 3 and 5 use oddKey.
        if (parity == 0) {
          chars[index] = (char) (c ^ evenKey);
          // After each step the key is rotated right by 3 within 8 bits and XORed with the
          // character just produced, then masked to a byte. A key of 0x01 rotates to 0x20 before
          // the XOR, so every output depends on all earlier outputs at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[index] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded text is interned and stored in the cache before it is returned.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site and the cast is erased, so the original
    // throwable is thrown unchanged; the declared return type only lets callers write throw
    // rethrowUnchecked(...) to end a method.
    throw (T) thrown;
  }
}
