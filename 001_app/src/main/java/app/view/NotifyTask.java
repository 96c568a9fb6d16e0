/*
 * Adapts a NodeUpdater to Runnable: each run call invokes its performUpdate once.
 */
package app.view;

class NotifyTask implements Runnable {
    private final NodeUpdater updater;

    NotifyTask(NodeUpdater updater) {
        this.updater = updater;
    }

    public void run() {
        updater.performUpdate();
    }
}
