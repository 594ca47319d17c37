package d;

/**
 * A request of the older version's news API (NewsApi.postComment) on its own thread; b() cancels
 * it, so that its answer is dropped.
 */
public abstract class CancellableRequest implements Runnable {

    private volatile boolean cancelled;

    protected abstract void execute();

    @Override
    public void run() {
        if (!cancelled) {
            execute();
        }
    }

    public void b() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
