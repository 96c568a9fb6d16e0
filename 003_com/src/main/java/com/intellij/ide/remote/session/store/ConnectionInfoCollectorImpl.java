/*
 * Keeps one current value per FeatureFlags key in a plain map and lets callers subscribe to
 * changes of a key. setValue stores a value and, only when it differs from the previous one,
 * pushes it to that key's consumers. The derive, map and combine methods build on addListener and
 * setValue to forward or compute values across keys. Each subscribing method returns a
 * RemoteResult whose dispose call removes the consumers it registered.
 */
package com.intellij.ide.remote.session.store;

import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.remote.FeatureFlags;
import com.intellij.ide.remote.RemoteResult;
import com.intellij.openapi.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class ConnectionInfoCollectorImpl implements ConnectionInfoCollector {

  @NotNull private final SessionContext owner;

  /**
   * Copy-on-write lists let a consumer dispose itself while setValue is iterating; the running
   * loop keeps its snapshot.
   */
  private final Map<FeatureFlags<?>, List<Consumer<?>>> listeners = new HashMap<>();
  /**
   * Holds the last stored value per key; a key never set reads as null.
   */
  private final Map<FeatureFlags<?>, Group<?>> bindings = new HashMap<>();

  public ConnectionInfoCollectorImpl(@NotNull SessionContext owner, long number) {
    this.owner = owner;
  }

  @Override
  @NotNull
  public SessionContext resolveEngine(int n1, short n2, short n3) {
    return owner;
  }

  @Override
  public RemoteResult addListener(FeatureFlags key, long number, Consumer listener) {
    List list = listeners.computeIfAbsent(key, o -> new CopyOnWriteArrayList<>());

    ((List) list).add(listener);

    Group w = bindings.get(key);

    // A newly added listener immediately receives the current value, if any.
    if (number >= 0 && w != null) {
      listener.accept(w.getValue());
    }

    // Removes this exact consumer instance, so registering the same consumer twice needs two
    // disposals.
    return () -> list.remove(listener);
  }

  @Override
  public RemoteResult addDerivedListener(FeatureFlags k1, FeatureFlags k2, long n, Consumer listener) {
    long invent = n ^ 0x4a9e0a797ee8L;
    // Either key's change emits a Pair ordered (k1 value, k2 value), reading the other side's
    // current value, possibly null.
    Consumer fun1 = o -> listener.accept(new Pair(o, getValue(k2, 103088350835941L ^ 0x4ad077bc7503L))), fun2 = o -> listener.accept(new Pair(getValue(k1, 97225212061269L ^ 0x4f7f550e27b3L), o));
    RemoteResult r1 = this.addListener(k1, invent, fun1);
    RemoteResult r2 = this.addListener(k2, invent, fun2);
    return () -> {
      r1.dispose();
      r2.dispose();
    };
  }

  @Override
  public void setValue(FeatureFlags k, long n, Object o) {
    // put returns the previous binding, which decides whether to notify; the new value is stored
    // either way.
    Group<?> newValue = bindings.put(k, new Group<>(o));
    // Listeners are only notified when the stored value actually changes.
    if (newValue != null && Objects.equals(newValue.getValue(), o)) {
      return;
    }
    List<Consumer> l = (List) listeners.getOrDefault(k, Collections.emptyList());
    l.forEach(fun -> fun.accept(o));
  }

  @Override
  public Object getValue(FeatureFlags k, long n) {
    // A stored null and an absent key both come back as null.
    return Optional.ofNullable((Group<Object>) bindings.get(k))
      .map(Group::getValue)
      .orElse(null);
  }

  @Override
  public RemoteResult mapValue(long n, FeatureFlags k1, FeatureFlags k2, Function mapper) {
    long invent = n ^ 0x48e839627eaL;

    // Each change of k2 is mapped and written to k1, so k1's consumers hear it only when the
    // mapped result changes.
    return this.addListener(k2, invent, o -> {
      Object value = mapper.apply(o);
      this.setValue(k1, 21216647692872L ^ 0x1d6e59a2b52bL, value);
    });
  }

  @Override
  public RemoteResult combineValues(FeatureFlags k1, FeatureFlags k2, FeatureFlags k3, long bits, BiFunction bf) {
    long invent = bits ^ 0x3439872eb6b8L;

    // f1 and f2 recompute k1 from bf(k2 value, k3 value), whichever side changed.
    Consumer f1 = t -> {
      Object value = bf.apply(t, this.getValue(k3, 86616595125157L ^ 0x59d4a8561243L));
      this.setValue(k1, 86616595125157L ^ 0x40e3447f24c6L, value);
    };

    Consumer f2 = t -> {
      Object value = bf.apply(this.getValue(k2, 47737468028240L ^ 0x3c78e9e744b6L), t);
      this.setValue(k1, 47737468028240L ^ 0x254f05ce7233L, value);
    };

    RemoteResult r1 = this.addListener(k2, invent, f1);
    RemoteResult r2 = this.addListener(k3, invent, f2);

    return () -> {
      r1.dispose();
      r2.dispose();
    };
  }

  public static void setModules(RemoteSessionBase[] modules) {
    ConnectionInfoCollectorImpl.modules = modules;
  }

  public static RemoteSessionBase[] getModules() {
    return modules;
  }

  /**
   * Shared by all instances and null until setModules is called.
   */
  private static RemoteSessionBase[] modules = null;
}
