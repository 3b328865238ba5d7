package cn.daldeno.taxiappkotlin.logic.task;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Block the queue to consume the elements of the queue
 *
 */


public abstract class BlockQueueTask<T> {
    private static final String TAG = "BlockQueueTask";
    /** Block queue */
    private LinkedBlockingQueue<T> queue;
    /** Consumer thread */
    private Thread task;
    /** Delayed fetching queue */
    private int delayTake;

    /**
     * @param queue elements that need to be consumed
     * @param delayTake Delay to take elements
     */
    public BlockQueueTask(LinkedBlockingQueue<T> queue, int delayTake) {
        this.queue = queue;
        this.delayTake = delayTake;
    }

    private Thread createTask() {
        return new Thread(() -> {
            // The loop ends only through interruption; restoring the flag in the catch makes this
            // check fail.
            while (!Thread.currentThread().isInterrupted()) { // Whether to consume the queue
                try {
                    /*
                     * take() blocks while the queue is empty and throws InterruptedException
                     * when the thread is interrupted, so it has to be caught
                     */
                    execOnReceiveItem(queue.take());
                    // Sleep interruption is caught by the same handler, so stop also ends a
                    // pending delay.
                    if (delayTake > 0) // If the delayed take ms number is set, the delay fetch
                        Thread.sleep(delayTake);
                } catch (InterruptedException e) { // Restore the interrupt flag so the loop ends
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    /**
     * The queue is not cleared, so the original queue keeps being consumed
     */
    public void start() {
        // Interrupts any previous consumer first; that thread may still finish its current item
        // while the new one starts on the same queue.
        if (task != null) {
            stop();
        }
        task = createTask();

        Log.e(TAG, "createTask: "+task.getId() );
        task.start();    // Start task
    }

    /**
     * Only interrupts; it does not join, so the thread can outlive this call briefly.
     */
    public void stop() {
        if (task != null && task.isAlive()) { // Interrupt the running thread
            task.interrupt();
        }
    }

    /**
     * Callback to get elements in the queue
     * @param item queue element
     */
    protected abstract void execOnReceiveItem(T item);
}
