/*
 * Starts a fixed set of worker threads, each paired with its own concurrent queue of ChannelEvent,
 * and routes events into those queues. The constructor creates and starts every worker at once, so
 * the pool is live as soon as it exists. dispatch picks the queue from a caller-supplied hash
 * modulo the thread count, so events with the same hash always reach the same worker in offer
 * order. The private helpers add random routing and sum the queue sizes.
 */
package org.dalneria.interconnection.thread.pool;

import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.dalneria.interconnection.queue.ChannelEvent;
import org.dalneria.interconnection.thread.HttpThread;

/**
 * @describe 以队列的形式管理数据的线程池
 */
public class QueueWorkerPool {
    private final HttpThread[] workers;
    private final ConcurrentLinkedQueue<ChannelEvent>[] queues;
    private final int threadSize;
    private final Random random = new Random();

    public QueueWorkerPool(int threadSize){
        this.threadSize = threadSize;
        workers = new HttpThread[threadSize];
        // Java cannot create an array of a generic type, so a raw array is created and assigned,
        // which gives an unchecked warning.
        queues = new ConcurrentLinkedQueue[threadSize];
        for (int i = 0; i < threadSize; i++) {
            queues[i] = new ConcurrentLinkedQueue<ChannelEvent>();
            // Worker i is given queue i, and this shared index is what lets dispatch reach a
            // chosen worker.
            workers[i] = new HttpThread(i, queues[i]);
            workers[i].start();
        }
    }

    /**
     * 分发一个数据,按channel的hash值
     * @param socketHash  整型
     * @param event  对象
     * @throws InterruptedException
     */
    public final void dispatch(int socketHash, ChannelEvent event) throws InterruptedException {
        // socketHash must be non-negative, because Java's % keeps the sign and a negative index
        // throws; ChannelUtils.channelHashCode gives such values. Example: hash 10 with 4 threads
        // goes to queue 2.
        queues[socketHash%threadSize].offer(event);
    }

    /**
     * 分发一个数据,随机
     * @throws InterruptedException
     */
    private void dispatchRandomly(ChannelEvent event) throws InterruptedException {
        // nextInt(threadSize) returns 0 to threadSize-1, so any index is valid.
        queues[random.nextInt(threadSize)].offer(event);
    }

    /**
     * 获取所有队列中数据的总数
     */
    private int getQueuedCount() {
        int size = 0;
        for (ConcurrentLinkedQueue<ChannelEvent> queue : queues) {
            // ConcurrentLinkedQueue.size() walks the whole queue, so the total is a snapshot that
            // may be stale while workers poll.
            size += queue.size();
        }

        return size;
    }

    /**
     * 线程数
     */
    private int getThreadCount() {
        return this.workers.length;
    }

}
