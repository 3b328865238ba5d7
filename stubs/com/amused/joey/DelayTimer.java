// Stand-in for com.amused.joey.DelayTimer, a library that can't be had: runs a runnable once after a delay, and
// cancels by the runnable given (one pending schedule per runnable).
package com.amused.joey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DelayTimer {
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    private static final Map<Runnable, ScheduledFuture<?>> scheduled = new ConcurrentHashMap<>();

    public static void timer(Runnable runnable, long delay) {
        replace(runnable, executor.schedule(() -> {
            scheduled.remove(runnable);
            runnable.run();
        }, delay, TimeUnit.MILLISECONDS));
    }

    public static void cancel(Runnable runnable) {
        ScheduledFuture<?> future = scheduled.remove(runnable);
        if (future != null) {
            future.cancel(false);
        }
    }

    private static void replace(Runnable runnable, ScheduledFuture<?> future) {
        ScheduledFuture<?> old = scheduled.put(runnable, future);
        if (old != null) {
            old.cancel(false);
        }
    }
}
