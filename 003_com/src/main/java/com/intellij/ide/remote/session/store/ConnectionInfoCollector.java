package com.intellij.ide.remote.session.store;

import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.remote.FeatureFlags;
import com.intellij.ide.remote.RemoteResult;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A keyed observable store: values by key, listeners, derived, mapped and combined values. */
public interface ConnectionInfoCollector {
  SessionContext resolveEngine(int n1, short n2, short n3);

  RemoteResult addListener(FeatureFlags key, long number, Consumer listener);

  RemoteResult addDerivedListener(FeatureFlags k1, FeatureFlags k2, long n, Consumer listener);

  void setValue(FeatureFlags k, long n, Object o);

  Object getValue(FeatureFlags k, long n);

  RemoteResult mapValue(long n, FeatureFlags k1, FeatureFlags k2, Function mapper);

  RemoteResult combineValues(FeatureFlags k1, FeatureFlags k2, FeatureFlags k3, long bits, BiFunction bf);
}
