package com.talvivex.android.network.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used to provide ThreadPools for the page center.
 */
public class HttpThreadPool {

    private HttpThreadPool(){}

    /**
     * Created lazily and assigned only while holding the class lock; volatile, so a thread that
     * skips the lock sees it fully built.
     */
    private static volatile ScheduledExecutorService mShceduledPool;

    public static final int DEFAULT_POOL_SIZE = 10;

    public static final String DEFAULT_POOL_PREFIX = "TalvivexNetworkLib-";

    /**
     * Provide ExecutorService for all the thread tasks under the page,
     * ThreadPool must has a maximum limit, if you want to custom size, you can use:
     * public static ThreadPoolExecutor newFixedThreadPool(int nThreads, ThreadFactory threadFactory)
     * @return
     */
    public static ExecutorService getSharedThreadPool(){

        // The second check inside the lock keeps racing first callers from creating two pools.
        if(mShceduledPool == null){

            synchronized (HttpThreadPool.class){

                if(mShceduledPool == null){

                    // At most 10 tasks run at once. Further submissions wait in the executor's
                    // queue.
                    ThreadFactory namedThreadFactory = new NamedThreadFactory();

                    //create Pool with the size of DEFAULT_POOL_SIZE
                    mShceduledPool = Executors.newScheduledThreadPool(DEFAULT_POOL_SIZE ,namedThreadFactory);
                }
            }
        }

        return mShceduledPool;
    }


    static class NamedThreadFactory implements ThreadFactory {

        private AtomicInteger count = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named TalvivexNetworkLib-1, -2, and so on. Daemon threads do not keep the
            // process alive.
            Thread thread = new Thread(r, DEFAULT_POOL_PREFIX + count.incrementAndGet());
            //make daemon
            thread.setDaemon(true);
            return thread;
        }

    }
}
