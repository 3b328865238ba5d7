/*
 * Passes refresh signals through one shared unbounded blocking queue: refresh() enqueues a
 * placeholder object and take() blocks until one arrives, so each refresh releases one waiting
 * taker.
 */
package cn.daldeno.taxiappkotlin.play;

import java.util.concurrent.LinkedBlockingQueue;

public class RefreshPlayer {
    private static  final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();

    public synchronized static LinkedBlockingQueue<Object> getContainer() {
        return queue;
    }

    public static void refresh() throws InterruptedException {
        queue.put(new Object());
    }

    public static Object take() throws InterruptedException {
        return queue.take();
    }
}
