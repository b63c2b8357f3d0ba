package com.pingan.tradeplatform.constants;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool's threads prefix + number, e.g. PATP_1, PATP_2; they are daemon threads.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String mPrefix;

    private final AtomicInteger mCount = new AtomicInteger(0);

    public NamedThreadFactory(String prefix) {
        mPrefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mPrefix + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
