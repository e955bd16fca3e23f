/*
 * addTask records a task, registers the manager as its finish listener and runs execute on the
 * AsyncTool IO-bound pool. When the task ends, the listener calls run, which drops the task from
 * the list.
 */
package com.jalvovel.zenvovia.data.fetch;

import com.jalvovel.zenvovia.domain.listener.ActionListener;
import com.jalvovel.zenvovia.foundation.AsyncTool;

import java.util.ArrayList;

/**
 * Process-wide registry of running fetch tasks, so they can be cancelled by tag. Access to the list
 * is synchronized, since run() is reached from worker threads.
 */
public class FetchDataManager implements ActionListener<FetchDataTask> {
    private ArrayList<FetchDataTask> mTasks = new ArrayList<>();

    public static FetchDataManager instance() {
        return InstanceHolder.instance;
    }

    public synchronized void addTask(final FetchDataTask task) {
        mTasks.add(task);
        task.setOnFinishListener(this);
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    public synchronized void cancelTasks(String tag) {
        if (tag == null) {
            return;
        }
        // Walks backwards so that removing by index does not shift entries not yet visited. With
        // tasks tagged X at indexes 0 and 1, index 1 is removed first and index 0 is still checked
        // next.
        for (int i = mTasks.size() - 1; i >= 0; --i) {
            if (tag.equals(mTasks.get(i).getTag())) {
                mTasks.remove(i).cancel();
            }
        }
    }

    private FetchDataManager() {
    }

    /**
     * A task already removed by cancelTasks is not found here, so its later finish notification
     * changes nothing.
     */
    @Override
    public synchronized void run(FetchDataTask task) {
        mTasks.remove(task);
    }

    /**
     * The holder class creates the instance lazily and thread-safely on the first instance() call.
     */
    private static class InstanceHolder {
        static final FetchDataManager instance = new FetchDataManager();
    }
}
