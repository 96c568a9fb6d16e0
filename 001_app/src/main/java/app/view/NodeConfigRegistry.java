package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A registry of {@link C.R.RealizerConfig}s used by GenericNodeRealizer for
 * determining the look and feel of nodes.
 */
public final class NodeConfigRegistry {
	public static final NodeConfigRegistry INSTANCE = new NodeConfigRegistry();
	
	/** the default realizer configuration */
	private final RealizerConfig defaultConfig;
	
	/** a map containing all available configs stored by its name */
	Map configs;
	
	/** a set of config names */
	Set configNames;
	
	/**
	 * Creates a new instance
	 */
	private NodeConfigRegistry(){
		// The default config is not stored in configs. It is reachable only through
		// getDefaultConfig, not by name.
		defaultConfig = new RealizerConfig("DEFAULT");
		configs = new HashMap();
		// This is a live read-only view of the keys, so later puts and removals show through it.
		configNames = Collections.unmodifiableSet(configs.keySet());
	}

    /**
     * Creates a new map instance that can be used to store node realizer configurations.
     * You can use this map to define your own styles.
     *
     * @see NodeConfigRegistry#putConfig(String, Map)
     */
    public Map newConfigMap() {
        // Entries are keyed by resource class, the same classes createConfig reads.
        return new HashMap();
    }

    /**
     * Adds a configuration to this registry.
     * The given configName is associated with the given configuration and stored in this registry.
     * This method silently overwrites any previous mapping.
     */
    public void putConfig(String configName, Map configuration) {
        // A new RealizerConfig is built on every call. Realizers holding the replaced instance
        // keep it until applyConfig sees a different one.
        configs.put(configName, createConfig(configName, configuration));
    }

    /**
     * Returns the resource of the given resource class from the configuration registered
     * with <code>configName</code>.
     * @param configName the name of the configuration.
     * @param resourceClass the descriptor class to specify the resource.
     * @return the resource for the corresponding resource class, or <code>null</code> if no such
     *         configuration exists or the resource class is not known.
     */
    public Object lookup(String configName, Class resourceClass){
    	// Returns null for an unknown name or for a class not listed below. A listed class can
    	// still yield null if it was absent from the map.
    	RealizerConfig config = (RealizerConfig) configs.get(configName);
    	if (config == null) return null;
    	else if(resourceClass == dx.class) return config.labelConfig;
    	else if(resourceClass == _h.class) return config.borderPainterConfig;
    	else if(resourceClass == W9.class) return config.fillPainterConfig;
    	else if(resourceClass == sY.class) return config.imagePainterConfig;
    	else if(resourceClass == em.class) return config.painter;
    	else if(resourceClass == eV.class) return config.shapeConfig;
    	else if(resourceClass == sM.class) return config.iconConfig;
    	else if(resourceClass == Cc.class) return config.decorationConfig;
    	else if(resourceClass == Ra.class) return config.anchorConfig;
    	else if(resourceClass == l5.class) return config.textConfig;
    	else if(resourceClass == lB.class) return config.stateConfig;
    	else if(resourceClass == C.R.C.X.class) return config.figure;
    	else if(resourceClass == Dt.class) return config.editorConfig;
    	else if(resourceClass == eL.class) return config.listener;
    	else if(resourceClass == sZ.class) return config.styleConfig;
    	else if(resourceClass == s.class) return config.layoutConfig;
    	else if(resourceClass == qM.class) return config.defaultConfig;
    	else return null;
    }
    
    /**
     * Returns the configuration for the default configuration
     */
    RealizerConfig getDefaultConfig(){
    	return defaultConfig;
    }
    
    /**
     * Returns the named configuration.
     * @throws IllegalArgumentException if no configuration for
     * <code>configName</code> exists.
     */
    RealizerConfig getConfig(String configName) {
        RealizerConfig config = (RealizerConfig) configs.get(configName);
        if (config == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + configName + "\"");
        }
        return config;
    }
    
    /**
     * Validates if the current configuration of the node realizer corresponds to the one by the given name.
     * Sets and applies the configuration if the provided named configuration is different from the current configuration.
     * @param nr the node realizer.
     * @param configName the name of the configuration.
     * @throws IllegalArgumentException if configName is not a valid configuration name.
     */
    public void applyConfig(NodeRealizer nr, String configName) {
        RealizerConfig config = getConfig(configName);
        // The configs are compared by identity. A refresh happens only for a different instance,
        // including one re-put under the same name.
        if (nr.config != config) {
            nr.config = config;
            refreshNode(nr);
        }
    }

    /**
     * Returns the set of config names that is registered at this registry.
     */
    public Set getConfigNames() {
        return configNames;
    }

    /**
     * Removes the style referenced by the given configName from this registry.
     */
    public void removeConfig(String configName) {
        // Realizers already holding the removed config keep using it.
        configs.remove(configName);
    }

    /**
     * refreshs the given node realizer with the current visual state from the config object.
     */
    static void refreshNode(NodeRealizer nr){
	// apply listener if there is one
	eL listener = nr.config.listener;
	// The listener sees the new config before the state and view are updated. nr.config must be
	// non-null here.
	if(listener != null) listener.configurationChanged(nr);
	// and set the state of the node
	nr.updateState();
	nr.updateView();
    }
    
    /**
     * Assign a new configuration to this realizer.
     */
    static void assignConfig(NodeRealizer nr, String name, Map configuration){
	// The created config is not registered, and the node is refreshed on every call.
	nr.config = createConfig(name, configuration);
	refreshNode(nr);
    }
    
    /**
     * Creates a complete GenericNodeRealizer configuration from the given mapped values.
     */
    private static RealizerConfig createConfig(String name, Map map) {
        // Keys missing from the map leave the matching field null. A value of the wrong type
        // throws ClassCastException.
        RealizerConfig c = new RealizerConfig(name);
        c.labelConfig = (dx) map.get(dx.class);
        c.borderPainterConfig = (_h) map.get(_h.class);
        c.fillPainterConfig = (W9) map.get(W9.class);
        c.imagePainterConfig = (sY) map.get(sY.class);
        c.painter = (em) map.get(em.class);
        c.shapeConfig = (eV) map.get(eV.class);
        c.iconConfig = (sM) map.get(sM.class);
        c.decorationConfig = (Cc) map.get(Cc.class);
        c.anchorConfig = (Ra) map.get(Ra.class);
        c.textConfig = (l5) map.get(l5.class);
        c.stateConfig = (lB) map.get(lB.class);
        c.figure = (C.R.C.X) map.get(C.R.C.X.class);
        c.editorConfig = (Dt) map.get(Dt.class);
        c.listener = (eL) map.get(eL.class);
        c.styleConfig = (sZ) map.get(sZ.class);
        c.layoutConfig = (s) map.get(s.class);
        c.defaultConfig = (qM) map.get(qM.class);
        return c;
    }
}
