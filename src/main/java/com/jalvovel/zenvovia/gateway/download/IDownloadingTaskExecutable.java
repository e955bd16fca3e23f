/*
 * Describes what the executor reads and writes on a task: identity, source, file name, auth
 * opt-out, status and progress.
 */
package com.jalvovel.zenvovia.gateway.download;

import android.net.Uri;

public interface IDownloadingTaskExecutable {

    enum Status {
        WAITING, DOWNLOADING, SUCCESS, FAILED, PAUSED, CANCELLED;

        /**
         * SUCCESS, FAILED and CANCELLED are terminal; WAITING, DOWNLOADING and PAUSED are not.
         */
        public boolean isFinished() {
            return (this == SUCCESS || this == FAILED || this == CANCELLED);
        }

        public boolean isSuccessFinished() {
            return this == SUCCESS;
        }
    }

    void setStatus(Status status);

    Status getStatus();

    void setProgress(Double progress);

    Double getProgress();

    String getID();

    String getFileName();

    Uri getSrcUri();

    boolean ignoreAuth();
}
