package com.intellij.ide.remote;

import com.intellij.ide.dialogs.SessionContext;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** The base type of the remote pages' models: the models a screen shows are bindings. */
public interface Bindings {
  SessionContext invokeEnumMethod(int n1, short n2, short n3);

  void setRemoteValue(FeatureFlags key, long n, Object value);

  Object getRemoteValue(FeatureFlags key, long n);

  RemoteResult applyRemoteFunction(long n, FeatureFlags target, FeatureFlags source, Function mapper);

  RemoteResult applyRemoteBiFunction(FeatureFlags target, FeatureFlags first, FeatureFlags second, long n, BiFunction combiner);

  RemoteResult acceptRemoteConsumer(FeatureFlags key, long n, Consumer listener);

  RemoteResult acceptRemoteBiConsumer(FeatureFlags first, FeatureFlags second, long n, Consumer listener);
}
