/*
 * Dispatches background work according to a task category. The lazily created singleton owns two
 * executors, an unbounded cached pool for I/O work and a fixed pool sized to the processor count
 * for CPU work, with DEFAULT treated as CPU. Runnables go to RxJava's computation or io schedulers
 * instead of these pools, while AsyncTasks run on the pools through the New Relic instrumentation
 * wrapper.
 */
package com.jalvovel.zenvovia.foundation;

import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Instrumented
public class AsyncTool {

    public enum ETaskType {
        DEFAULT,
        IO_BOUND,
        CPU_BOUND
    }

    private static AsyncTool _sharedInstance = null;
    private ExecutorService _IOBoundThreadPool = null;
    private ExecutorService _CPUBoundThreadPool = null;

    private AsyncTool () {
        // The cached pool grows with demand, which suits tasks that mostly block on I/O.
        _IOBoundThreadPool = Executors.newCachedThreadPool();
        _CPUBoundThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    private ExecutorService getExeServiceByTaskType(ETaskType taskType) {

        ExecutorService exe = null;

        switch (taskType) {
            case DEFAULT:
            case CPU_BOUND:
                exe = _CPUBoundThreadPool;
                break;
            case IO_BOUND:
                exe = _IOBoundThreadPool;
                break;
            default:
                // Reached only if a new enum constant is added without a matching case here.
                throw new RuntimeException("Forgot add case for new task type?");
        }

        return exe;
    }

    /**
     * Synchronized so concurrent first calls share one instance and its two pools.
     */
    public static synchronized AsyncTool sharedInstance() {
        if (_sharedInstance == null) {
            _sharedInstance = new AsyncTool();
        }

        return _sharedInstance;
    }

    @Deprecated
    public Disposable addTask(ETaskType taskType, Runnable task) {
        switch (taskType) {
            case DEFAULT:
            case CPU_BOUND:
                // Returns a Disposable the caller can use to cancel the scheduled runnable.
                return Schedulers.computation().scheduleDirect(task);
            case IO_BOUND:
                return Schedulers.io().scheduleDirect(task);
            default:
                throw new RuntimeException("Forgot add case for new task type?");
        }
    }

    @Deprecated
    public <Params, Progress, Result> AsyncTask<Params, Progress, Result> addTask(
            ETaskType taskType, AsyncTask<Params, Progress, Result> task, Params... params) {
        // A null task is returned as null and nothing is executed.
        if (task != null) {
            ExecutorService exe = getExeServiceByTaskType(taskType);
            if(task instanceof AsyncTask) {
                AsyncTaskInstrumentation.executeOnExecutor(task, exe, params);
            } else {
                task.executeOnExecutor(exe, params);
            }
        }
        return task;
    }

}
