/*
 * Turns a priority and group id into an RxJava Scheduler, whose tasks are wrapped as Jobs and
 * queued on one static thread pool. The pool's queue is a PriorityBlockingQueue, so when all
 * threads are busy the waiting Job with the highest priority runs next, and among equal priorities
 * the one created first. Every scheduler returned shares this pool and the global sequence
 * counter.
 */
package com.jalvovel.zenvovia.network.jobscheduler;

import com.jalvovel.zenvovia.network.jobscheduler.priority.Priority;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers over one shared pool whose waiting jobs run highest priority first (then in order of
 * arrival).
 */
public class JobSchedulers {
    /**
     * Core and maximum sizes are the same, at least 2, because with an unbounded queue a
     * ThreadPoolExecutor never grows past its core size anyway.
     */
    private static final int CONCURRENCY = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final AtomicLong SEQUENCE = new AtomicLong();
    /**
     * The priority queue orders its elements through Comparable, and every task reaching this pool
     * goes through job(), so each one is a Job.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CONCURRENCY, CONCURRENCY,
            60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

    static {
        // Lets even core threads end after 60 idle seconds, so the pool holds no threads while it
        // is unused.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /**
     * A scheduler whose work runs on the shared pool with the given priority (clamped to
     * PRIORITY_MIN..PRIORITY_MAX) for the group.
     */
    public static Scheduler job(int priority, final String groupId) {
        // Clamped once when the scheduler is made, so every Job it creates carries the same
        // in-range value.
        final int clamped = Math.max(Priority.PRIORITY_MIN, Math.min(Priority.PRIORITY_MAX, priority));
        return Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                EXECUTOR.execute(new Job(clamped, groupId, command));
            }
        });
    }

    private static class Job implements Runnable, Comparable<Job> {
        private final int priority;
        /**
         * Taken when the Job is created, so it records the order of arrival that decides ties.
         */
        private final long sequence = SEQUENCE.getAndIncrement();
        private final String groupId;
        private final Runnable command;

        Job(int priority, String groupId, Runnable command) {
            this.priority = priority;
            this.groupId = groupId;
            this.command = command;
        }

        @Override
        public void run() {
            command.run();
        }

        @Override
        public int compareTo(Job other) {
            if (priority != other.priority) {
                // The reversed subtraction sorts the higher priority first. For example, priority
                // 8 against 3 gives -5, so the 8 job is dequeued ahead.
                return other.priority - priority;
            }
            // On equal priority the smaller sequence wins, so those jobs run first in, first out.
            return Long.compare(sequence, other.sequence);
        }

        @Override
        public String toString() {
            return "Job[" + groupId + ", " + priority + "]";
        }
    }
}
