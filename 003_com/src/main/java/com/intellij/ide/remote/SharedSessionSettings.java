package com.intellij.ide.remote;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.LinkLabels;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.client.session.CardType;
import com.intellij.ide.remote.session.MemberKind;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SharedSessionSettings extends HostBase implements PanelState {
   @NotNull
   private static final FeatureFlags<@NotNull Boolean> guestAllowed;
   @NotNull
   private static final FeatureFlags<@NotNull Boolean> readOnlyAllowed;
   @Nullable
   private Bindings handler;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   // Unpacks the string table that decodeString reads from.
   static {
      String[] strings = new String[11];
      int count = 0;
      String packed = "";
      int packedLength = ""
            .length();
      char chunkLength = '\u0019';
      int position = -1;
      chunks: while (true) {
         int seed = 89;
         position++;
         String chunk = packed.substring(position, position + chunkLength);
         int stage = -1;
         while (true) {
            int mode = stage;
            int stageCopy = stage;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int limit = charCount;
            char[] buffer = chars;
            int key = seed;
            int pending;
            if (charCount <= 1) {
               pending = 0;
            } else {
               pending = 1;
            }
            while (true) {
               if (pending != 0) {
                  int limitCopy = limit;
                  char[] bufferCopy = buffer;
                  int keyCopy = key;
                  limit = limitCopy;
                  if (limitCopy <= index) {
                     String value = new String(buffer).intern();
                     int limitSnapshot = limit;
                     switch (mode) {
                        case 0:
                           strings[count++] = value;
                           if ((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              break;
                           }
                           encodedStrings = strings;
                           decodedStrings = new String[11];
                           guestAllowed = new FeatureFlags<>();
                           readOnlyAllowed = new FeatureFlags<>();
                           break chunks;
                        default:
                           strings[count++] = value;
                           if ((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              continue chunks;
                           }
                           packed = "";
                           packedLength = ""
                                 .length();
                           chunkLength = '\u0006';
                           position = -1;
                           break;
                     }
                     seed = 8;
                     position++;
                     chunk = packed.substring(position, position + chunkLength);
                     stage = 0;
                     break;
                  }
                  pending = 0;
                  continue;
               }
               int mixKey = key;
               char[] target = buffer;
               int slot = index;
               while (true) {
                  char[] out = target;
                  int outIndex = slot;
                  int outKey = mixKey;
                  char current = target[slot];
                  int salt;
                  switch (index % 7) {
                     case 0:
                        salt = 33;
                        break;
                     case 1:
                        salt = 44;
                        break;
                     case 2:
                        salt = 123;
                        break;
                     case 3:
                        salt = 122;
                        break;
                     case 4:
                        salt = 12;
                        break;
                     case 5:
                        salt = 94;
                        break;
                     default:
                        salt = 102;
                        break;
                  }
                  out[outIndex] = (char) (current ^ (outKey ^ salt));
                  index++;
                  if (key != 0) {
                     pending = 1;
                     break;
                  }
                  mixKey = key;
                  target = buffer;
                  slot = key;
               }
            }
         }
      }
   }

   SharedSessionSettings(@NotNull RemoteSessionBase session, @NotNull ActionContext actionContext, @NotNull ClientContext clientContext, @NotNull int keyHigh,
         @NotNull short keyMid, @NotNull CardType cardType, short keyLow, @NotNull SessionContext sessionContext) {
      super(session, actionContext, clientContext, cardType, sessionContext, ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x74001865cc9bL);
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long initKey = key ^ 0x70e9705e448bL;
      if (session == null) {
         throwInvalidArgument(0);
      }
      if (actionContext == null) {
         throwInvalidArgument(1);
      }
      if (clientContext == null) {
         throwInvalidArgument(2);
      }
      if (cardType == null) {
         throwInvalidArgument(3);
      }
      if (sessionContext == null) {
         throwInvalidArgument(4);
      }
      try {
         Object[] args = ReflectionBridge.args(initKey);
         Method method = ReflectionBridge.method(-1289447986599886062L, key);
         try {
            method.invoke(this, args);
            return;
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   // Members are reached through ReflectionBridge by hashed keys.
   private void initOptions(long key) {
      try {
         long setKey = key ^ 0x7555b105de1bL;
         long lookupKey = key ^ 0x677b31809a5fL;
         long messageKey = key ^ 0x3954f84b031aL;
         long rowKey = key ^ 0x22a27a5bfa3cL;
         long enabledKey = key ^ 0x6d4c79154974L;
         long visibilityKey = key ^ 0x5dfb7dadd826L;
         long listenerKey = key ^ 0x69c2fa836e9eL;
         long pairKey = key ^ 0x235cf0fa1076L;
         Object[] args = ReflectionBridge.args(ReflectionBridge.field(-6066216546974466893L,
               key).get(null), setKey, Boolean.valueOf(false));
         Method method = ReflectionBridge.method(-6336480194700226344L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(ReflectionBridge.field(-6151949946735023858L,
               key).get(null), setKey, Boolean.valueOf(false));
         method = ReflectionBridge.method(-6336480194700226344L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(ReflectionBridge.field(-6152008543675029134L,
               key).get(null), setKey, Boolean.valueOf(false));
         method = ReflectionBridge.method(-6336480194700226344L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         Object selectionKey = ReflectionBridge.field(-6062101962587205392L, key).get(null);
         args = ReflectionBridge.noArgs();
         method = ReflectionBridge.method(-6092823321909977092L, key);
         Object defaultValue;
         try {
            defaultValue = method.invoke(null, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(selectionKey, setKey, defaultValue);
         method = ReflectionBridge.method(-6336480194700226344L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         Object state = ReflectionBridge.field(-6122173241928080561L, key).get(this);
         args = ReflectionBridge.args(lookupKey);
         method = ReflectionBridge.method(-6153294974434354756L, key);
         Object stateValue;
         try {
            stateValue = method.invoke(state, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(stateValue);
         method = ReflectionBridge.method(-6277388147401826139L, key);
         Object stream;
         try {
            stream = method.invoke(null, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args((Function<LinkLabels, String>) LinkLabels::getText);
         method = ReflectionBridge.method(-6277196188982600149L, key);
         Object mapped;
         try {
            mapped = method.invoke(stream, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args("");
         method = ReflectionBridge.method(-6163328756828534461L, key);
         Object joined;
         try {
            joined = method.invoke(mapped, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         String linkText = (String) joined;
         Object rowField = ReflectionBridge.field(-6065840959118885011L, key).get(null);
         args = ReflectionBridge.args(messageKey,
               decodeString(169342440 + (char) -1245, 169342440 + (char) -28742, (int) key), new Object[0]);
         method = ReflectionBridge.method(-6333303757296495200L, key);
         String message;
         try {
            message = (String) method.invoke(null, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(rowField, setKey,
               new LinkRow(message, rowKey, AllIcons.Ide.External_link_arrow, linkText));
         method = ReflectionBridge.method(-6336480194700226344L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         Object optionsField = ReflectionBridge.field(-6062218355677055943L, key).get(null);
         args = ReflectionBridge.args(ReflectionBridge.field(-6083133599727823917L,
               key).get(null), ReflectionBridge.field(-6083216257529536091L, key).get(null),
               ReflectionBridge.field(-6082993131034481595L, key).get(null),
               ReflectionBridge.field(-6083079710925960140L, key).get(null));
         method = ReflectionBridge.method(-6135460812363258257L, key);
         Object options;
         try {
            options = method.invoke(null, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(optionsField, setKey, options);
         method = ReflectionBridge.method(-6336480194700226344L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(enabledKey,
               ReflectionBridge.field(-6066330848824569802L, key).get(null),
               ReflectionBridge.field(-6062101962587205392L, key).get(null),
               (Function<Set, Boolean>) set -> {
            try {
               long lambdaKey = 80505259133645L;
               boolean keepResult = FeatureFlags.primaryFlag();
               boolean result;
               try {
                  Object[] callArgs = ReflectionBridge.noArgs();
                  Method call = ReflectionBridge.method(-8429768115019214627L, lambdaKey);
                  try {
                     result = (Boolean) call.invoke(set, callArgs);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }
                  if (!keepResult) {
                     result = !result;
                  }
               } catch (IllegalArgumentException failure) {
                  throw wrapError(failure);
               }
               return result;
            } catch (Throwable undeclared) {
               throw rethrow$(undeclared);
            }
         });
         method = ReflectionBridge.method(-6058274787987124997L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(ReflectionBridge.field(-6066216546974466893L,
               key).get(null), ReflectionBridge.field(-6122831930395701600L, key).get(null),
               ReflectionBridge.field(-6062101962587205392L, key).get(null), visibilityKey,
               (BiFunction<SessionMember, Set, Boolean>) (member, set) -> {
            try {
               long lambdaKey = 91040547551118L;
               long checkKey = lambdaKey ^ 0x743998ceacd4L;
               long kindKey = lambdaKey ^ 0x2d1798602784L;
               boolean checked = FeatureFlags.secondaryFlag();
               boolean result;
               decided: {
                  rejected: {
                     Object current;
                     try {
                        current = member;
                        if (checked) {
                           if (current == null) {
                              break rejected;
                           }
                           current = member;
                        }
                     } catch (IllegalArgumentException failure) {
                        throw wrapError(failure);
                     }
                     resolved: {
                        IllegalArgumentException error;
                        try {
                           if (!checked) {
                              break resolved;
                           }
                           Object[] callArgs = ReflectionBridge.args(checkKey);
                           Method call = ReflectionBridge.method(3890172239877556364L, lambdaKey);
                           Object target = current;
                           boolean matches;
                           try {
                              matches = (Boolean) call.invoke(target, callArgs);
                           } catch (InvocationTargetException invocation) {
                              throw invocation.getTargetException();
                           }
                           if (matches) {
                              break rejected;
                           }
                        } catch (IllegalArgumentException failure) {
                           try {
                              throw wrapError(failure);
                           } catch (IllegalArgumentException wrapped) {
                              error = wrapped;
                              throw wrapError(error);
                           }
                        }
                        try {
                           Object[] callArgs = ReflectionBridge.args(kindKey);
                           Method call = ReflectionBridge.method(3890931121541530198L, lambdaKey);
                           try {
                              current = call.invoke(member, callArgs);
                              break resolved;
                           } catch (InvocationTargetException invocation) {
                              throw invocation.getTargetException();
                           }
                        } catch (IllegalArgumentException failure) {
                           error = failure;
                        }
                        throw wrapError(error);
                     }
                     IllegalArgumentException error;
                     try {
                        if (current != (MemberKind) ReflectionBridge.field(3951426622877737600L,
                              lambdaKey).get(null)) {
                           break rejected;
                        }
                        Object[] callArgs = ReflectionBridge.noArgs();
                        Method call = ReflectionBridge.method(3909240453517356446L, lambdaKey);
                        try {
                           result = (Boolean) call.invoke(set, callArgs);
                        } catch (InvocationTargetException invocation) {
                           throw invocation.getTargetException();
                        }
                        if (!checked) {
                           break decided;
                        }
                     } catch (IllegalArgumentException failure) {
                        try {
                           throw wrapError(failure);
                        } catch (IllegalArgumentException wrapped) {
                           error = wrapped;
                           throw wrapError(error);
                        }
                     }
                     try {
                        if (result) {
                           break rejected;
                        }
                        result = true;
                        break decided;
                     } catch (IllegalArgumentException failure) {
                        error = failure;
                     }
                     throw wrapError(error);
                  }
                  result = false;
               }
               return result;
            } catch (Throwable undeclared) {
               throw rethrow$(undeclared);
            }
         });
         method = ReflectionBridge.method(-6057749024500047980L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(ReflectionBridge.field(-6056595621727855234L,
               key).get(null), listenerKey, (Consumer<OptionsHost>) host -> {
            try {
               long lambdaKey = 23826173898398L;
               long registerKey = lambdaKey ^ 0x719863a6978L;
               boolean checked = FeatureFlags.secondaryFlag();
               OptionsHost target;
               try {
                  target = host;
                  if (checked) {
                     if (target == null) {
                        return;
                     }
                     target = host;
                  }
               } catch (IllegalArgumentException failure) {
                  throw wrapError(failure);
               }
               Object[] callArgs = ReflectionBridge.args(ReflectionBridge.field(-6044595945832141622L,
                     lambdaKey).get(null), registerKey, (Consumer<Bindings>) bindings -> {
                  try {
                     long innerKey = 97277042716764L;
                     long primaryCallKey = innerKey ^ 0x471cd76f2eb7L;
                     long fallbackCallKey = innerKey ^ 0x41a30f1be591L;
                     boolean skip = FeatureFlags.primaryFlag();
                     stored: {
                        IllegalArgumentException error;
                        fallback: {
                           handled: {
                              IllegalArgumentException failure;
                              try {
                                 if (skip) {
                                    break handled;
                                 }
                                 if (!(bindings instanceof PanelState)) {
                                    break fallback;
                                 }
                              } catch (IllegalArgumentException caught) {
                                 try {
                                    throw wrapError(caught);
                                 } catch (IllegalArgumentException wrapped) {
                                    failure = wrapped;
                                    throw wrapError(failure);
                                 }
                              }
                              try {
                                 Object[] innerArgs = ReflectionBridge.args(primaryCallKey);
                                 Method innerCall = ReflectionBridge.method(8337979796236546872L,
                                       innerKey);
                                 try {
                                    innerCall.invoke(this, innerArgs);
                                    break handled;
                                 } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                 }
                              } catch (IllegalArgumentException caught) {
                                 failure = caught;
                              }
                              throw wrapError(failure);
                           }
                           try {
                              if (!skip) {
                                 break stored;
                              }
                           } catch (IllegalArgumentException caught) {
                              error = caught;
                              throw wrapError(error);
                           }
                        }
                        try {
                           Object[] innerArgs = ReflectionBridge.args(fallbackCallKey);
                           Method innerCall = ReflectionBridge.method(8337887889430248971L, innerKey);
                           try {
                              innerCall.invoke(this, innerArgs);
                              break stored;
                           } catch (InvocationTargetException invocation) {
                              throw invocation.getTargetException();
                           }
                        } catch (IllegalArgumentException caught) {
                           error = caught;
                        }
                        throw wrapError(error);
                     }
                     ReflectionBridge.field(8337380799035873413L, innerKey).set(this, bindings);
                  } catch (Throwable undeclared) {
                     throw rethrow$(undeclared);
                  }
               });
               Method call = ReflectionBridge.method(-5983476677982060997L, lambdaKey);
               OptionsHost receiver = target;
               try {
                  call.invoke(receiver, callArgs);
                  return;
               } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
               }
            } catch (Throwable undeclared) {
               throw rethrow$(undeclared);
            }
         });
         method = ReflectionBridge.method(-6270120856854359069L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         args = ReflectionBridge.args(ReflectionBridge.field(-6066216546974466893L,
               key).get(null), ReflectionBridge.field(-6151949946735023858L, key).get(null), pairKey,
               (Consumer<Pair>) pair -> {
            try {
               long lambdaKey = 21176638589600L;
               long checkKey = lambdaKey ^ 0x450c5310b46L;
               long packedKey = lambdaKey ^ 0x55bd7b7a2087L;
               int keyHigh = (int) (packedKey >>> 32);
               int keyMid = (int) (packedKey << 32 >>> 48);
               int keyLow = (int) (packedKey << 48 >>> 48);
               boolean checked = FeatureFlags.secondaryFlag();
               boolean enabled;
               read: {
                  IllegalArgumentException error;
                  try {
                     enabled = (Boolean) pair.getFirst();
                     if (!checked) {
                        break read;
                     }
                     if (!enabled) {
                        return;
                     }
                  } catch (IllegalArgumentException failure) {
                     try {
                        throw wrapError(failure);
                     } catch (IllegalArgumentException wrapped) {
                        error = wrapped;
                        throw wrapError(error);
                     }
                  }
                  try {
                     enabled = (Boolean) pair.getSecond();
                     break read;
                  } catch (IllegalArgumentException failure) {
                     error = failure;
                  }
                  throw wrapError(error);
               }
               SharedSessionSettings receiver;
               ready: {
                  evaluated: {
                     IllegalArgumentException error;
                     IllegalArgumentException rethrown;
                     failed: {
                        try {
                           if (!checked) {
                              break evaluated;
                           }
                           if (!enabled) {
                              return;
                           }
                        } catch (IllegalArgumentException failure) {
                           try {
                              throw wrapError(failure);
                           } catch (IllegalArgumentException wrapped) {
                              error = wrapped;
                              break failed;
                           }
                        }
                        try {
                           try {
                              receiver = this;
                              if (!checked) {
                                 break ready;
                              }
                           } catch (IllegalArgumentException failure) {
                              error = failure;
                              break failed;
                           }
                           Object[] callArgs = ReflectionBridge.args(ReflectionBridge.field(5280405561362942634L,
                                 lambdaKey).get(null), checkKey);
                           Method call = ReflectionBridge.method(5417162329231944617L, lambdaKey);
                           SharedSessionSettings target = receiver;
                           Object value;
                           try {
                              value = call.invoke(target, callArgs);
                           } catch (InvocationTargetException invocation) {
                              throw invocation.getTargetException();
                           }
                           enabled = (Boolean) value;
                           break evaluated;
                        } catch (IllegalArgumentException failure) {
                           rethrown = failure;
                           throw wrapError(rethrown);
                        }
                     }
                     try {
                        throw wrapError(error);
                     } catch (IllegalArgumentException failure) {
                        rethrown = failure;
                     }
                     throw wrapError(rethrown);
                  }
                  if (!enabled) {
                     return;
                  }
                  receiver = this;
               }
               Object[] callArgs = ReflectionBridge.args(keyHigh, (short) keyMid, (short) keyLow);
               Method call = ReflectionBridge.method(5280781132086878988L, lambdaKey);
               SharedSessionSettings target = receiver;
               try {
                  call.invoke(target, callArgs);
                  return;
               } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
               }
            } catch (Throwable undeclared) {
               throw rethrow$(undeclared);
            }
         });
         method = ReflectionBridge.method(-6279723407886245537L, key);
         try {
            method.invoke(this, args);
            return;
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   private void refreshState(long key) {
      try {
         long setKey = key ^ 0x11407fe12988L;
         long lookupKey = key ^ 0x87793c81f0dL;
         long kindKey = key ^ 0x60bf5be34ee1L;
         boolean checked = FeatureFlags.secondaryFlag();
         boolean contained = ReflectionBridge.field(6702223438160672306L, key).get(this) instanceof ContainerMarker;
         boolean active = checked;
         SharedSessionSettings receiver;
         FeatureFlags flag;
         selected: {
            updated: {
               IllegalArgumentException error;
               try {
                  receiver = this;
                  flag = (FeatureFlags) ReflectionBridge.field(6704954701431971553L, key).get(null);
                  if (!active) {
                     break selected;
                  }
                  Object[] args = ReflectionBridge.args(flag, setKey, Boolean.valueOf(true));
                  Method method = ReflectionBridge.method(6882389460827023179L, key);
                  SharedSessionSettings target = receiver;
                  try {
                     method.invoke(target, args);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }
                  if (contained) {
                     break updated;
                  }
               } catch (IllegalArgumentException failure) {
                  try {
                     throw wrapError(failure);
                  } catch (IllegalArgumentException wrapped) {
                     error = wrapped;
                     throw wrapError(error);
                  }
               }
               try {
                  Object valueField = ReflectionBridge.field(6650816609058187107L, key).get(null);
                  Object[] args = ReflectionBridge.noArgs();
                  Method method = ReflectionBridge.method(6693076293836335215L, key);
                  Object value;
                  try {
                     value = method.invoke(null, args);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }
                  Object[] setArgs = ReflectionBridge.args(valueField, setKey, value);
                  Method setMethod = ReflectionBridge.method(6882389460827023179L, key);
                  try {
                     setMethod.invoke(this, setArgs);
                     break updated;
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }
               } catch (IllegalArgumentException failure) {
                  error = failure;
               }
               throw wrapError(error);
            }
            receiver = this;
            flag = (FeatureFlags) ReflectionBridge.field(6671010658349005107L, key).get(null);
         }
         Object[] args = ReflectionBridge.args(flag, lookupKey);
         Method method = ReflectionBridge.method(6874371309460422626L, key);
         SharedSessionSettings target = receiver;
         Object found;
         try {
            found = method.invoke(target, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         SessionMember member = (SessionMember) found;
         boolean matches;
         computed: {
            notMatched: {
               Object current;
               resolved: {
                  IllegalArgumentException error;
                  try {
                     current = member;
                     if (key <= 0L || !active) {
                        break resolved;
                     }
                     if (current == null) {
                        break notMatched;
                     }
                  } catch (IllegalArgumentException failure) {
                     try {
                        throw wrapError(failure);
                     } catch (IllegalArgumentException wrapped) {
                        error = wrapped;
                        throw wrapError(error);
                     }
                  }
                  try {
                     Object[] kindArgs = ReflectionBridge.args(kindKey);
                     Method kindMethod = ReflectionBridge.method(6672664033050340147L, key);
                     try {
                        current = kindMethod.invoke(member, kindArgs);
                        break resolved;
                     } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                     }
                  } catch (IllegalArgumentException failure) {
                     error = failure;
                  }
                  throw wrapError(error);
               }
               try {
                  if (current == (MemberKind) ReflectionBridge.field(6895860106809134053L, key)
                        .get(null)) {
                     matches = true;
                     break computed;
                  }
               } catch (IllegalArgumentException failure) {
                  throw wrapError(failure);
               }
            }
            matches = false;
         }
         boolean owner = matches;
         FeatureFlags readOnlyFlag;
         boolean flagValue;
         try {
            readOnlyFlag = (FeatureFlags) ReflectionBridge.field(6704881330842558109L, key).get(null);
            flagValue = owner;
            if (active) {
               flagValue = !flagValue;
            }
         } catch (IllegalArgumentException failure) {
            throw wrapError(failure);
         }
         Object[] setArgs = ReflectionBridge.args(readOnlyFlag, setKey, Boolean.valueOf(flagValue));
         Method setMethod = ReflectionBridge.method(6882389460827023179L, key);
         try {
            setMethod.invoke(this, setArgs);
            return;
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   private void resetState(long key) {
      try {
         Object[] args = ReflectionBridge.args(ReflectionBridge.field(-7626055999551121977L,
               key).get(null), key ^ 0x17ffa795e2aeL, Boolean.valueOf(false));
         Method method = ReflectionBridge.method(-7735725658419467155L, key);
         try {
            method.invoke(this, args);
            return;
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   @Override
   public void addParticipant(@NotNull AccessItem item, int keyHigh, short keyMid, short keyLow, boolean add) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long getKey = key ^ 0x59d9d8f3ce82L;
         long putKey = key ^ 0x40ee34daf807L;
         boolean skip = FeatureFlags.primaryFlag();
         try {
            if (item == null) {
               Object[] args = ReflectionBridge.args(5);
               Method method = ReflectionBridge.method(-8319244534576901339L, key);
               try {
                  method.invoke(null, args);
               } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
               }
            }
         } catch (IllegalArgumentException failure) {
            throw wrapError(failure);
         }
         Object[] args = ReflectionBridge.args(ReflectionBridge.field(-8231696276268927252L,
               key).get(null), getKey);
         Method method = ReflectionBridge.method(-8148702882275938707L, key);
         Object current;
         try {
            current = method.invoke(this, args);
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         HashSet set = new HashSet<>((Collection) current);
         stored: {
            IllegalArgumentException error;
            removing: {
               IllegalArgumentException failure;
               failed: {
                  try {
                     if (skip) {
                        break stored;
                     }
                     if (!add) {
                        break removing;
                     }
                  } catch (IllegalArgumentException caught) {
                     try {
                        throw wrapError(caught);
                     } catch (IllegalArgumentException wrapped) {
                        failure = wrapped;
                        break failed;
                     }
                  }
                  try {
                     try {
                        Object[] addArgs = ReflectionBridge.args(item);
                        Method addMethod = ReflectionBridge.method(-8319007147204469745L, key);
                        try {
                           addMethod.invoke(set, addArgs);
                        } catch (InvocationTargetException invocation) {
                           throw invocation.getTargetException();
                        }
                        if (keyMid < 0) {
                           if (skip) {
                              break removing;
                           }
                           break stored;
                        }
                        return;
                     } catch (IllegalArgumentException caught) {
                        failure = caught;
                     }
                  } catch (IllegalArgumentException caught) {
                     error = caught;
                     throw wrapError(error);
                  }
               }
               try {
                  throw wrapError(failure);
               } catch (IllegalArgumentException caught) {
                  error = caught;
                  throw wrapError(error);
               }
            }
            try {
               Object[] removeArgs = ReflectionBridge.args(item);
               Method removeMethod = ReflectionBridge.method(-8319082094139166048L, key);
               try {
                  ((Boolean) removeMethod.invoke(set, removeArgs)).booleanValue();
                  break stored;
               } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
               }
            } catch (IllegalArgumentException caught) {
               error = caught;
            }
            throw wrapError(error);
         }
         Object[] putArgs = ReflectionBridge.args(ReflectionBridge.field(-8231696276268927252L,
               key).get(null), putKey, set);
         Method putMethod = ReflectionBridge.method(-8211054506154690876L, key);
         try {
            putMethod.invoke(this, putArgs);
            return;
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   @Override
   public void notifyStateChanged(int keyHigh, short keyMid, short keyLow) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long lookupKey = key ^ 0x4a7be98afa0bL;
         long notifyKey = key ^ 0x7a465bbe058dL;
         boolean skip = FeatureFlags.primaryFlag();
         Object[] args = ReflectionBridge.args(this, lookupKey);
         Method method = ReflectionBridge.method(7624075700164315582L, key);
         OptionsHost host;
         boolean skipCheck;
         try {
            host = (OptionsHost) method.invoke(null, args);
            skipCheck = skip;
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
         OptionsHost target;
         try {
            target = host;
            if (keyMid >= 0) {
               return;
            }
            if (!skipCheck) {
               if (target == null) {
                  return;
               }
               target = host;
            }
         } catch (IllegalArgumentException failure) {
            throw wrapError(failure);
         }
         Object[] notifyArgs = ReflectionBridge.args(notifyKey);
         Method notifyMethod = ReflectionBridge.method(7624244040825136337L, key);
         OptionsHost receiver = target;
         try {
            notifyMethod.invoke(receiver, notifyArgs);
            return;
         } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   private static void throwInvalidArgument(int index) {
      long key = 16474618934142L;
      boolean checked = FeatureFlags.secondaryFlag();
      String format;
      Object[] formatArgs;
      firstDone: {
         IllegalArgumentException case5Error;
         case5: {
            IllegalArgumentException case4Error;
            case4Failed: {
               case4: {
                  IllegalArgumentException case3Error;
                  case3Failed: {
                     case3: {
                        IllegalArgumentException case2Error;
                        case2Failed: {
                           case2: {
                              IllegalArgumentException case1Error;
                              case1Failed: {
                                 case1: {
                                    IllegalArgumentException defaultError;
                                    defaultFailed: {
                                       try {
                                          format = decodeString(-875547600 + -(char) -14044, -875547600 + -(char) -8114,
                                                (int) key);
                                          formatArgs = new Object[3];
                                          if (!checked) {
                                             break firstDone;
                                          }
                                          switch (index) {
                                             case 1:
                                                break case1;
                                             case 2:
                                                break case2;
                                             case 3:
                                                break case3;
                                             case 4:
                                                break case4;
                                             case 5:
                                                break case5;
                                             default:
                                                break;
                                          }
                                       } catch (IllegalArgumentException caught) {
                                          try {
                                             throw wrapError(caught);
                                          } catch (IllegalArgumentException wrapped) {
                                             defaultError = wrapped;
                                             break defaultFailed;
                                          }
                                       }
                                       try {
                                          try {
                                             formatArgs[0] = decodeString(-875547600 + -(char) -14047,
                                                   -875547600 + -(char) -4322, (int) key);
                                             if (!checked) {
                                                break case1;
                                             }
                                             break firstDone;
                                          } catch (IllegalArgumentException caught) {
                                             defaultError = caught;
                                          }
                                       } catch (IllegalArgumentException caught) {
                                          case1Error = caught;
                                          break case1Failed;
                                       }
                                    }
                                    try {
                                       throw wrapError(defaultError);
                                    } catch (IllegalArgumentException caught) {
                                       case1Error = caught;
                                       break case1Failed;
                                    }
                                 }
                                 try {
                                    try {
                                       formatArgs[0] = decodeString(-875547600 + -(char) -14046, 875678670 - (char) -11155,
                                             (int) key);
                                       if (!checked) {
                                          break case2;
                                       }
                                       break firstDone;
                                    } catch (IllegalArgumentException caught) {
                                       case1Error = caught;
                                    }
                                 } catch (IllegalArgumentException caught) {
                                    case2Error = caught;
                                    break case2Failed;
                                 }
                              }
                              try {
                                 throw wrapError(case1Error);
                              } catch (IllegalArgumentException caught) {
                                 case2Error = caught;
                                 break case2Failed;
                              }
                           }
                           try {
                              try {
                                 formatArgs[0] = decodeString(-875547600 + -(char) -14041, -875678670 - -(char) -221, (int) key);
                                 if (!checked) {
                                    break case3;
                                 }
                                 break firstDone;
                              } catch (IllegalArgumentException caught) {
                                 case2Error = caught;
                              }
                           } catch (IllegalArgumentException caught) {
                              case3Error = caught;
                              break case3Failed;
                           }
                        }
                        try {
                           throw wrapError(case2Error);
                        } catch (IllegalArgumentException caught) {
                           case3Error = caught;
                           break case3Failed;
                        }
                     }
                     try {
                        try {
                           formatArgs[0] = decodeString(-875547600 + -(char) -14040, -875547600 + -(char) -9452, (int) key);
                           if (!checked) {
                              break case4;
                           }
                           break firstDone;
                        } catch (IllegalArgumentException caught) {
                           case3Error = caught;
                        }
                     } catch (IllegalArgumentException caught) {
                        case4Error = caught;
                        break case4Failed;
                     }
                  }
                  try {
                     throw wrapError(case3Error);
                  } catch (IllegalArgumentException caught) {
                     case4Error = caught;
                     break case4Failed;
                  }
               }
               try {
                  try {
                     formatArgs[0] = decodeString(-875547600 + -(char) -14043, 875678670 - (char) -9348, (int) key);
                     if (!checked) {
                        break case5;
                     }
                     break firstDone;
                  } catch (IllegalArgumentException caught) {
                     case4Error = caught;
                  }
               } catch (IllegalArgumentException caught) {
                  case5Error = caught;
                  throw wrapError(case5Error);
               }
            }
            try {
               throw wrapError(case4Error);
            } catch (IllegalArgumentException caught) {
               case5Error = caught;
               throw wrapError(case5Error);
            }
         }
         try {
            formatArgs[0] = decodeString(-875547600 + -(char) -14042, -875678670 - -(char) -926, (int) key);
            break firstDone;
         } catch (IllegalArgumentException caught) {
            case5Error = caught;
         }
         throw wrapError(case5Error);
      }
      secondDone: {
         IllegalArgumentException argError;
         lastArg: {
            IllegalArgumentException lastError;
            lastFailed: {
               try {
                  formatArgs[1] = decodeString(-875547600 + -(char) -14037, 875547600 + (char) -3087, (int) key);
                  if (!checked) {
                     break secondDone;
                  }
                  switch (index) {
                     case 5:
                        break lastArg;
                     default:
                        break;
                  }
               } catch (IllegalArgumentException caught) {
                  try {
                     throw wrapError(caught);
                  } catch (IllegalArgumentException wrapped) {
                     lastError = wrapped;
                     break lastFailed;
                  }
               }
               try {
                  try {
                     formatArgs[2] = decodeString(-875547600 + -(char) -14036, 875547600 + (char) -2127, (int) key);
                     if (!checked) {
                        break lastArg;
                     }
                     break secondDone;
                  } catch (IllegalArgumentException caught) {
                     lastError = caught;
                  }
               } catch (IllegalArgumentException caught) {
                  argError = caught;
                  throw wrapError(argError);
               }
            }
            try {
               throw wrapError(lastError);
            } catch (IllegalArgumentException caught) {
               argError = caught;
               throw wrapError(argError);
            }
         }
         try {
            formatArgs[2] = decodeString(-875547600 + -(char) -14039, 875678670 - (char) -4341, (int) key);
            break secondDone;
         } catch (IllegalArgumentException caught) {
            argError = caught;
         }
         throw wrapError(argError);
      }
      String message = String.format(format, formatArgs);
      throw new IllegalArgumentException(message);
   }

   private static IllegalArgumentException wrapError(IllegalArgumentException error) {
      return error;
   }

   // Decodes the string table entry picked by the keys and caches the result.
   private static String decodeString(int slotKey, int charKey, int seed) {
      int slot = (slotKey ^ seed ^ 0x5873) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
            case 0:
               shift = 153;
               break;
            case 1:
               shift = 116;
               break;
            case 2:
               shift = 191;
               break;
            case 3:
               shift = 52;
               break;
            case 4:
               shift = 179;
               break;
            case 5:
               shift = 14;
               break;
            case 6:
               shift = 127;
               break;
            case 7:
               shift = 217;
               break;
            case 8:
               shift = 185;
               break;
            case 9:
               shift = 145;
               break;
            case 10:
               shift = 232;
               break;
            case 11:
               shift = 111;
               break;
            case 12:
               shift = 66;
               break;
            case 13:
               shift = 105;
               break;
            case 14:
               shift = 133;
               break;
            case 15:
               shift = 126;
               break;
            case 16:
               shift = 45;
               break;
            case 17:
               shift = 123;
               break;
            case 18:
               shift = 74;
               break;
            case 19:
               shift = 47;
               break;
            case 20:
               shift = 69;
               break;
            case 21:
               shift = 42;
               break;
            case 22:
               shift = 53;
               break;
            case 23:
               shift = 41;
               break;
            case 24:
               shift = 245;
               break;
            case 25:
               shift = 60;
               break;
            case 26:
               shift = 76;
               break;
            case 27:
               shift = 71;
               break;
            case 28:
               shift = 189;
               break;
            case 29:
               shift = 157;
               break;
            case 30:
               shift = 17;
               break;
            case 31:
               shift = 51;
               break;
            case 32:
               shift = 193;
               break;
            case 33:
               shift = 147;
               break;
            case 34:
               shift = 221;
               break;
            case 35:
               shift = 237;
               break;
            case 36:
               shift = 231;
               break;
            case 37:
               shift = 20;
               break;
            case 38:
               shift = 43;
               break;
            case 39:
               shift = 200;
               break;
            case 40:
               shift = 28;
               break;
            case 41:
               shift = 197;
               break;
            case 42:
               shift = 244;
               break;
            case 43:
               shift = 248;
               break;
            case 44:
               shift = 199;
               break;
            case 45:
               shift = 186;
               break;
            case 46:
               shift = 32;
               break;
            case 47:
               shift = 238;
               break;
            case 48:
               shift = 172;
               break;
            case 49:
               shift = 203;
               break;
            case 50:
               shift = 132;
               break;
            case 51:
               shift = 228;
               break;
            case 52:
               shift = 59;
               break;
            case 53:
               shift = 182;
               break;
            case 54:
               shift = 225;
               break;
            case 55:
               shift = 5;
               break;
            case 56:
               shift = 102;
               break;
            case 57:
               shift = 130;
               break;
            case 58:
               shift = 107;
               break;
            case 59:
               shift = 95;
               break;
            case 60:
               shift = 168;
               break;
            case 61:
               shift = 241;
               break;
            case 62:
               shift = 195;
               break;
            case 63:
               shift = 229;
               break;
            case 64:
               shift = 166;
               break;
            case 65:
               shift = 103;
               break;
            case 66:
               shift = 27;
               break;
            case 67:
               shift = 192;
               break;
            case 68:
               shift = 33;
               break;
            case 69:
               shift = 233;
               break;
            case 70:
               shift = 139;
               break;
            case 71:
               shift = 90;
               break;
            case 72:
               shift = 65;
               break;
            case 73:
               shift = 3;
               break;
            case 74:
               shift = 173;
               break;
            case 75:
               shift = 240;
               break;
            case 76:
               shift = 30;
               break;
            case 77:
               shift = 7;
               break;
            case 78:
               shift = 13;
               break;
            case 79:
               shift = 137;
               break;
            case 80:
               shift = 54;
               break;
            case 81:
               shift = 246;
               break;
            case 82:
               shift = 31;
               break;
            case 83:
               shift = 115;
               break;
            case 84:
               shift = 56;
               break;
            case 85:
               shift = 222;
               break;
            case 86:
               shift = 25;
               break;
            case 87:
               shift = 227;
               break;
            case 88:
               shift = 79;
               break;
            case 89:
               shift = 98;
               break;
            case 90:
               shift = 101;
               break;
            case 91:
               shift = 64;
               break;
            case 92:
               shift = 24;
               break;
            case 93:
               shift = 128;
               break;
            case 94:
               shift = 175;
               break;
            case 95:
               shift = 117;
               break;
            case 96:
               shift = 218;
               break;
            case 97:
               shift = 120;
               break;
            case 98:
               shift = 48;
               break;
            case 99:
               shift = 150;
               break;
            case 100:
               shift = 10;
               break;
            case 101:
               shift = 252;
               break;
            case 102:
               shift = 55;
               break;
            case 103:
               shift = 1;
               break;
            case 104:
               shift = 96;
               break;
            case 105:
               shift = 80;
               break;
            case 106:
               shift = 63;
               break;
            case 107:
               shift = 73;
               break;
            case 108:
               shift = 219;
               break;
            case 109:
               shift = 86;
               break;
            case 110:
               shift = 160;
               break;
            case 111:
               shift = 11;
               break;
            case 112:
               shift = 209;
               break;
            case 113:
               shift = 91;
               break;
            case 114:
               shift = 61;
               break;
            case 115:
               shift = 39;
               break;
            case 116:
               shift = 155;
               break;
            case 117:
               shift = 19;
               break;
            case 118:
               shift = 161;
               break;
            case 119:
               shift = 67;
               break;
            case 120:
               shift = 171;
               break;
            case 121:
               shift = 37;
               break;
            case 122:
               shift = 2;
               break;
            case 123:
               shift = 148;
               break;
            case 124:
               shift = 113;
               break;
            case 125:
               shift = 235;
               break;
            case 126:
               shift = 4;
               break;
            case 127:
               shift = 162;
               break;
            case 128:
               shift = 156;
               break;
            case 129:
               shift = 108;
               break;
            case 130:
               shift = 131;
               break;
            case 131:
               shift = 206;
               break;
            case 132:
               shift = 223;
               break;
            case 133:
               shift = 6;
               break;
            case 134:
               shift = 205;
               break;
            case 135:
               shift = 226;
               break;
            case 136:
               shift = 70;
               break;
            case 137:
               shift = 215;
               break;
            case 138:
               shift = 170;
               break;
            case 139:
               shift = 243;
               break;
            case 140:
               shift = 84;
               break;
            case 141:
               shift = 187;
               break;
            case 142:
               shift = 9;
               break;
            case 143:
               shift = 230;
               break;
            case 144:
               shift = 247;
               break;
            case 145:
               shift = 77;
               break;
            case 146:
               shift = 201;
               break;
            case 147:
               shift = 23;
               break;
            case 148:
               shift = 112;
               break;
            case 149:
               shift = 110;
               break;
            case 150:
               shift = 190;
               break;
            case 151:
               shift = 251;
               break;
            case 152:
               shift = 46;
               break;
            case 153:
               shift = 82;
               break;
            case 154:
               shift = 12;
               break;
            case 155:
               shift = 198;
               break;
            case 156:
               shift = 249;
               break;
            case 157:
               shift = 100;
               break;
            case 158:
               shift = 169;
               break;
            case 159:
               shift = 159;
               break;
            case 160:
               shift = 72;
               break;
            case 161:
               shift = 0;
               break;
            case 162:
               shift = 188;
               break;
            case 163:
               shift = 210;
               break;
            case 164:
               shift = 167;
               break;
            case 165:
               shift = 144;
               break;
            case 166:
               shift = 239;
               break;
            case 167:
               shift = 184;
               break;
            case 168:
               shift = 15;
               break;
            case 169:
               shift = 97;
               break;
            case 170:
               shift = 165;
               break;
            case 171:
               shift = 87;
               break;
            case 172:
               shift = 204;
               break;
            case 173:
               shift = 83;
               break;
            case 174:
               shift = 22;
               break;
            case 175:
               shift = 152;
               break;
            case 176:
               shift = 234;
               break;
            case 177:
               shift = 138;
               break;
            case 178:
               shift = 129;
               break;
            case 179:
               shift = 207;
               break;
            case 180:
               shift = 149;
               break;
            case 181:
               shift = 85;
               break;
            case 182:
               shift = 21;
               break;
            case 183:
               shift = 250;
               break;
            case 184:
               shift = 38;
               break;
            case 185:
               shift = 143;
               break;
            case 186:
               shift = 176;
               break;
            case 187:
               shift = 255;
               break;
            case 188:
               shift = 106;
               break;
            case 189:
               shift = 34;
               break;
            case 190:
               shift = 109;
               break;
            case 191:
               shift = 93;
               break;
            case 192:
               shift = 44;
               break;
            case 193:
               shift = 220;
               break;
            case 194:
               shift = 236;
               break;
            case 195:
               shift = 158;
               break;
            case 196:
               shift = 135;
               break;
            case 197:
               shift = 78;
               break;
            case 198:
               shift = 242;
               break;
            case 199:
               shift = 75;
               break;
            case 200:
               shift = 178;
               break;
            case 201:
               shift = 151;
               break;
            case 202:
               shift = 104;
               break;
            case 203:
               shift = 142;
               break;
            case 204:
               shift = 121;
               break;
            case 205:
               shift = 114;
               break;
            case 206:
               shift = 18;
               break;
            case 207:
               shift = 211;
               break;
            case 208:
               shift = 50;
               break;
            case 209:
               shift = 212;
               break;
            case 210:
               shift = 253;
               break;
            case 211:
               shift = 124;
               break;
            case 212:
               shift = 140;
               break;
            case 213:
               shift = 40;
               break;
            case 214:
               shift = 181;
               break;
            case 215:
               shift = 99;
               break;
            case 216:
               shift = 119;
               break;
            case 217:
               shift = 94;
               break;
            case 218:
               shift = 154;
               break;
            case 219:
               shift = 81;
               break;
            case 220:
               shift = 164;
               break;
            case 221:
               shift = 26;
               break;
            case 222:
               shift = 62;
               break;
            case 223:
               shift = 134;
               break;
            case 224:
               shift = 125;
               break;
            case 225:
               shift = 88;
               break;
            case 226:
               shift = 141;
               break;
            case 227:
               shift = 213;
               break;
            case 228:
               shift = 16;
               break;
            case 229:
               shift = 92;
               break;
            case 230:
               shift = 49;
               break;
            case 231:
               shift = 122;
               break;
            case 232:
               shift = 36;
               break;
            case 233:
               shift = 254;
               break;
            case 234:
               shift = 29;
               break;
            case 235:
               shift = 194;
               break;
            case 236:
               shift = 180;
               break;
            case 237:
               shift = 214;
               break;
            case 238:
               shift = 183;
               break;
            case 239:
               shift = 57;
               break;
            case 240:
               shift = 208;
               break;
            case 241:
               shift = 8;
               break;
            case 242:
               shift = 68;
               break;
            case 243:
               shift = 89;
               break;
            case 244:
               shift = 202;
               break;
            case 245:
               shift = 35;
               break;
            case 246:
               shift = 58;
               break;
            case 247:
               shift = 118;
               break;
            case 248:
               shift = 196;
               break;
            case 249:
               shift = 136;
               break;
            case 250:
               shift = 177;
               break;
            case 251:
               shift = 146;
               break;
            case 252:
               shift = 163;
               break;
            case 253:
               shift = 224;
               break;
            case 254:
               shift = 174;
               break;
            default:
               shift = 216;
               break;
         }
         int base = shift;
         int mixed;
         int evenKey = ((mixed = charKey ^ seed) & 0xff) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }
         for (int i = 0; i < chars.length; i++) {
            int parity = i % 2;
            int position = i;
            char current = chars[position];
            if (parity == 0) {
               chars[position] = (char) (current ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[position] = (char) (current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
