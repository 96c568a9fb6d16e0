/*
 * Builds two static int tables while the class initializes, one per enum. Each table is sized to
 * that enum's constant count, so any constant's ordinal is a valid index. Small case numbers, 1 to
 * 5 for State and 1 to 3 for Event, are then written into int arrays that are reached through
 * ReflectionBridge field lookups sharing one key. Each write is guarded on its own. A constant
 * that cannot be found leaves its slot at 0, and any other failure aborts class initialization.
 */
package com.intellij.ide.dialogs;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EnumOrdinalMaps {
    /**
     * Has one slot per Event constant, indexed by ordinal. A slot never written stays 0.
     */
    static final int[] eventOrdinals;
    /**
     * Has one slot per State constant, indexed by ordinal. A slot never written stays 0.
     */
    static final int[] stateOrdinals;

    static {
        try {
            long key = 94143400525861L;
            Object[] reflectionBridgeResult = ReflectionBridge.noArgs();
            // The values method is resolved by identifier and key, then invoked statically with
            // the no-argument array.
            Method valuesMethod = ReflectionBridge.lookupMethod(4947343834931373839L, key);
            State[] allEnumObjects;
            try {
                allEnumObjects = (State[]) valuesMethod.invoke(null, reflectionBridgeResult);
            } catch (InvocationTargetException e) {
                // Unwrapping means the catch at the end rethrows the invoked method's own
                // exception rather than the reflection wrapper.
                throw e.getTargetException();
            }
            stateOrdinals = new int[allEnumObjects.length];
            // A NoSuchFieldError is swallowed so that one absent constant does not stop the
            // remaining entries, and its slot keeps the default 0.
            try {
                ((int[]) ReflectionBridge.lookupField(4707479156986832905L, key).get(null))[((State) ReflectionBridge.lookupField(4709452103738358377L,
                        key).get(null)).ordinal()] = 1;
            } catch (NoSuchFieldError ex) {
            }
            try {
                ((int[]) ReflectionBridge.lookupField(4707479156986832905L, key).get(null))[((State) ReflectionBridge.lookupField(4708828189690808869L,
                        key).get(null)).ordinal()] = 2;
            } catch (NoSuchFieldError ex1) {
            }
            try {
                ((int[]) ReflectionBridge.lookupField(4707479156986832905L, key).get(null))[((State) ReflectionBridge.lookupField(4708977028175327415L,
                        key).get(null)).ordinal()] = 3;
            } catch (NoSuchFieldError ex2) {
            }
            try {
                ((int[]) ReflectionBridge.lookupField(4707479156986832905L, key).get(null))[((State) ReflectionBridge.lookupField(4702637608186783721L,
                        key).get(null)).ordinal()] = 4;
            } catch (NoSuchFieldError ex3) {
            }
            try {
                ((int[]) ReflectionBridge.lookupField(4707479156986832905L, key).get(null))[((State) ReflectionBridge.lookupField(4709387663158453765L,
                        key).get(null)).ordinal()] = 5;
            } catch (NoSuchFieldError ex4) {
            }

            // The Event table is built the same way as the State table, using its own method
            // identifier.
            Object[] eventArgs = ReflectionBridge.noArgs();
            Method eventValuesMethod = ReflectionBridge.lookupMethod(4947244331020069246L, key);
            Event[] allEventObjects;
            try {
                allEventObjects = (Event[]) eventValuesMethod.invoke(null, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            eventOrdinals = new int[allEventObjects.length];
            try {
                ((int[]) ReflectionBridge.lookupField(4732184076849356278L, key).get(null))[((Event) ReflectionBridge.lookupField(4704831540852065138L,
                        key).get(null)).ordinal()] = 1;
            } catch (NoSuchFieldError noSuchFieldError2) {
            }

            try {
                ((int[]) ReflectionBridge.lookupField(4732184076849356278L, key).get(null))[((Event) ReflectionBridge.lookupField(4704578851687499938L,
                        key).get(null)).ordinal()] = 2;
            } catch (NoSuchFieldError noSuchFieldError3) {
            }

            try {
                ((int[]) ReflectionBridge.lookupField(4732184076849356278L, key).get(null))[((Event) ReflectionBridge.lookupField(4704662072801826272L,
                        key).get(null)).ordinal()] = 3;
            } catch (NoSuchFieldError noSuchFieldError4) {
            }
        } catch (Throwable thrown) {
            // A static initializer cannot declare checked exceptions, so this rethrows whatever
            // was caught without wrapping and class initialization fails with it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased and performs no runtime check. The declared RuntimeException return
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
