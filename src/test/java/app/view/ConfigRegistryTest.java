package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ConfigRegistryTest {

    @Test
    void routeConfigsAreRegisteredLookedUpAndRemoved() {
        ConfigRegistry registry = ConfigRegistry.INSTANCE;
        assertInstanceOf(DefaultBendHandler.class, registry.getDefaultConfig().bendHandler);
        assertInstanceOf(DefaultPathCalculator.class, registry.getDefaultConfig().pathCalculator);
        assertNull(registry.getDefaultConfig().heuristic);

        Set names = registry.getNames();
        Map parts = registry.createDefaults();
        C.R.Wu heuristic = new C.R.Wu() { };
        parts.put(C.R.Wu.class, heuristic);
        registry.register("fast", parts);
        assertSame(heuristic, registry.lookup("fast", C.R.Wu.class));
        assertSame(parts.get(C.R.sm.class), registry.lookup("fast", C.R.sm.class));
        assertNull(registry.lookup("fast", C.R.DH.class));
        assertNull(registry.lookup("other", C.R.Wu.class));
        assertTrue(names.contains("fast"));
        assertThrows(UnsupportedOperationException.class, () -> names.add("x"));

        registry.remove("fast");
        assertFalse(names.contains("fast"));
        assertNull(registry.lookup("fast", C.R.Wu.class));
    }

    @Test
    void aConfigWithoutMandatoryPartIsRefused() {
        Map parts = ConfigRegistry.INSTANCE.createDefaults();
        parts.remove(C.R.sm.class);
        assertThrows(IllegalArgumentException.class, () -> ConfigRegistry.INSTANCE.register("broken", parts));
        assertFalse(ConfigRegistry.INSTANCE.getNames().contains("broken"));
    }

    @Test
    void nodeConfigsAreRegisteredAppliedAndRemoved() {
        NodeConfigRegistry registry = NodeConfigRegistry.INSTANCE;
        assertEquals("DEFAULT", registry.getDefaultConfig().name);
        Set names = registry.getConfigNames();
        StringBuilder told = new StringBuilder();
        em painter = new ShadowNodePainter();
        Map map = registry.newConfigMap();
        map.put(em.class, painter);
        map.put(eL.class, (eL) realizer -> told.append(realizer.config.name).append(';'));
        registry.putConfig("shadow", map);
        assertSame(painter, registry.lookup("shadow", em.class));
        assertNull(registry.lookup("shadow", dx.class));
        assertTrue(names.contains("shadow"));
        assertThrows(UnsupportedOperationException.class, () -> names.remove("shadow"));

        NodeRealizer node = new NodeRealizer(0, 0, 10, 10);
        registry.applyConfig(node, "shadow");
        registry.applyConfig(node, "shadow"); // the same config again: no refresh
        assertSame(painter, node.config.painter);
        assertEquals("shadow;", told.toString());

        registry.removeConfig("shadow");
        assertFalse(names.contains("shadow"));
        assertNull(registry.lookup("shadow", em.class));
        assertThrows(IllegalArgumentException.class, () -> registry.applyConfig(node, "shadow"));
    }
}
