package com.intellij.ide.remote.session.store;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.remote.FeatureFlags;
import com.intellij.ide.remote.RemoteResult;
import com.intellij.openapi.util.Pair;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ConnectionInfoCollectorImplTest {
  private final ConnectionInfoCollectorImpl store = new ConnectionInfoCollectorImpl(SessionContext.FRONTEND, 0);
  private final FeatureFlags<String> name = new FeatureFlags<>();
  private final FeatureFlags<Integer> count = new FeatureFlags<>();
  private final FeatureFlags<Object> result = new FeatureFlags<>();

  @Test
  void valuesByKeyAndListenersNotifiedOnChange() {
    assertNull(store.getValue(name, 0));
    store.setValue(name, 0, "a");
    assertEquals("a", store.getValue(name, 0));
    assertNull(store.getValue(count, 0));

    List<Object> seen = new ArrayList<>();
    RemoteResult registration = store.addListener(name, 0, seen::add);
    store.addListener(name, -1, o -> seen.add("late " + o));
    store.setValue(name, 0, "a");
    store.setValue(name, 0, "b");
    registration.dispose();
    store.setValue(name, 0, "c");
    // the current value at once (non-negative key), then only changes; a disposed listener hears nothing more
    assertEquals(List.of("a", "b", "late b", "late c"), seen);
  }

  @Test
  void derivedMappedAndCombinedValuesFollowTheirSources() {
    store.mapValue(0, result, name, o -> o + "!");
    store.setValue(name, 0, "x");
    assertEquals("x!", store.getValue(result, 0));

    FeatureFlags<Object> sum = new FeatureFlags<>();
    RemoteResult combined = store.combineValues(sum, count, name, 0, (c, n) -> c + ":" + n);
    store.setValue(count, 0, 2);
    assertEquals("2:x", store.getValue(sum, 0));
    store.setValue(name, 0, "y");
    assertEquals("2:y", store.getValue(sum, 0));
    combined.dispose();
    store.setValue(count, 0, 3);
    assertEquals("2:y", store.getValue(sum, 0));

    List<Object> pairs = new ArrayList<>();
    store.addDerivedListener(count, name, 0, pairs::add);
    store.setValue(count, 0, 4);
    store.setValue(name, 0, "z");
    // both sources' current values at once, then a pair for each change
    assertEquals(List.of(new Pair<>(3, "y"), new Pair<>(3, "y"), new Pair<>(4, "y"), new Pair<>(4, "z")), pairs);
  }
}
