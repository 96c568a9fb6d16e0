package app.view;

/**
 * Runnable that performs a deferred update of its node updater.
 */
class DeferredUpdate implements Runnable {
	
	/** the node updater */
	private final NodeUpdater updater;
	
    /**
     * Creates a new instance
     */
    DeferredUpdate(NodeUpdater updater){
    	this.updater = updater;
    }
    
    /**
     * A pending value is applied to the target before update runs. update runs even when nothing
     * is pending.
     */
    public void run() {
        if (NodeUpdater.getPendingValue(updater) != null) {
        	NodeUpdater.getTarget(updater).apply(updater.current, NodeUpdater.getPendingValue(updater));
        }
        updater.update(updater.current);
    }
}
