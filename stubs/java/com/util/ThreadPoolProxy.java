// Stand-in for com.util.ThreadPoolProxy (LORROTEC camera SDK): a thread pool whose queued tasks can
// be dropped all at once. Its threads are daemons.
package com.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy {
    private final ThreadPoolExecutor executor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), r -> {
                    Thread t = new Thread(r, "ThreadPoolProxy");
                    t.setDaemon(true);
                    return t;
                });
    }

    public void submit(Runnable task) {
        executor.submit(task);
    }

    /** Drops the tasks that have not started; running ones end by themselves. */
    public void removeAll() {
        executor.getQueue().clear();
    }
}
