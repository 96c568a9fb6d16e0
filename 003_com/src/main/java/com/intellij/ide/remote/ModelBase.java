package com.intellij.ide.remote;

import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.remote.session.store.ConnectionInfoCollector;
import com.intellij.ide.remote.session.store.ConnectionInfoCollectorImpl;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import org.jetbrains.annotations.NotNull;

/** A model whose values live in a keyed observable store (`ConnectionInfoCollectorImpl`): its bindings are the store's values, listeners, mapped, combined and derived values. */
public abstract class ModelBase implements Bindings {
  private final ConnectionInfoCollector store;

  protected ModelBase(@NotNull SessionContext owner, long key) {
    store = new ConnectionInfoCollectorImpl(owner, key);
  }

  @Override
  public SessionContext invokeEnumMethod(int n1, short n2, short n3) {
    return store.resolveEngine(n1, n2, n3);
  }

  @Override
  public void setRemoteValue(FeatureFlags key, long n, Object value) {
    store.setValue(key, n, value);
  }

  @Override
  public Object getRemoteValue(FeatureFlags key, long n) {
    return store.getValue(key, n);
  }

  @Override
  public RemoteResult applyRemoteFunction(long n, FeatureFlags target, FeatureFlags source, Function mapper) {
    return store.mapValue(n, target, source, mapper);
  }

  @Override
  public RemoteResult applyRemoteBiFunction(FeatureFlags target, FeatureFlags first, FeatureFlags second, long n, BiFunction combiner) {
    return store.combineValues(target, first, second, n, combiner);
  }

  @Override
  public RemoteResult acceptRemoteConsumer(FeatureFlags key, long n, Consumer listener) {
    return store.addListener(key, n, listener);
  }

  @Override
  public RemoteResult acceptRemoteBiConsumer(FeatureFlags first, FeatureFlags second, long n, Consumer listener) {
    return store.addDerivedListener(first, second, n, listener);
  }
}
