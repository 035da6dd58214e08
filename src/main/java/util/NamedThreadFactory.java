/*
 * Thread factory that numbers its threads from 1 under one prefix. The atomic counter keeps the
 * numbers unique when threads are created at the same time.
 */
package util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads it makes "name-1", "name-2", ...
 */
public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
