package app.concurrent;

/** Something to release once a task has run. */
public interface ReleasingRunnable {
    void release();
}
