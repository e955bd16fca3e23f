package com.jalvovel.zenvovia.gateway.download;

import com.jalvovel.zenvovia.repository.auth.UserCredential;

public interface IDownloadingTaskExecutor {
    /**
     * Exec task and return immediately.
     * You can add listener to listen events.
     *
     * @param task the task to download
     * @param credential the user credential
     * @param listener called whenever the task changes
     */
    void execTask(IDownloadingTaskExecutable task, UserCredential credential, Runnable listener);

    void addTaskListener(String taskID, Runnable listener);

    void removeTaskListener(String taskID, Runnable listener);

    void cancelTask(String taskID);
}
