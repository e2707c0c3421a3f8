/*
 * Holds one process-wide cached thread pool, created when the class loads and shared through a
 * single static instance.
 */
package org.dalneria.interconnection.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @describe 全局共享线程池
 */
public final class SharedThreadPool {
    private static final SharedThreadPool INSTANCE = new SharedThreadPool();
    /**
     * A cached pool makes threads on demand, reuses idle ones and has no upper bound on thread
     * count.
     */
    private final ExecutorService executor =  Executors.newCachedThreadPool() ;

    public static final SharedThreadPool getInstance() {
        return INSTANCE;
    }

    public final ExecutorService getExecutor() {
        return executor;
    }

}
