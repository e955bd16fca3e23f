/*
 * A per-document download task that is itself a listener. The downloader reports events to it, and
 * it records status, progress and failure reasons before fanning each event out to its listeners
 * in the order they were added. Each listener call is wrapped in try/catch, so one throwing
 * listener does not stop the rest. Progress is throttled to steps of 2.5%. On cancellation, the
 * doc's local files are deleted unless a download record still exists for it.
 */
package com.jalvovel.zenvovia.business.docdownload;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.CustomizedSettingsInfo;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// 对资源的下载任务的描述
class DocDownloadTask extends DocDownloadListener {

    /**
     * Null until the first addListener; every fan-out checks for null before iterating.
     */
    private ArrayList<DocDownloadListener> listeners;

    /**
     * Set by the status and finish callbacks; realTimeDownloadingStatus is separate and changes
     * only through its setter.
     */
    private DocDownloadingStatus downloadingStatus = DocDownloadingStatus.WAITING;

    // 是否提升了文档的优先级
    public AtomicBoolean promoted = new AtomicBoolean(false);

    // 记录最初的错误原因，此错误原因不会被后续追加的原因覆盖
    private String initialFailedReason;
    private String failedReason;

    /**
     * docDownloadProgress is the latest reported value; lastSampleProgress is the last value
     * actually forwarded to listeners.
     */
    private double docDownloadProgress = 0;
    private double lastSampleProgress = 0;
    // 从直观上获取的下载状态
    private DocDownloadingStatus realTimeDownloadingStatus = DocDownloadingStatus.WAITING;

    private final UserContext userContext;


    /**
     * Listener order is fixed here: the caller's listener, then DB recording when the doc
     * qualifies, then broadcasting. The one-argument constructor passes a null listener and a null
     * userContext, and getCredential and the CANCELLED branch of onDocDownloadTaskFinish both read
     * userContext.
     */
    public DocDownloadTask(DownloadDocInfo doc, boolean promoted, DocDownloadListener listener , UserContext userContext) {
        this.doc = doc;
        this.userContext = userContext;
        this.promoted.set(promoted);

        addListener(listener);

        // 根据文档信息加入一些必须的 listener
        if (needSavingIntoRecording(doc)) {
            addListener(DocDownloadListenerForDBRecording.instance());
        }

        addListener(DocDownloadListenerForNotify.instance());
    }

    public DocDownloadTask(DownloadDocInfo doc) {
        this(doc, false, null, null);
    }

    public DocDownloadingStatus getRealTimeDownloadingStatus() {
        return realTimeDownloadingStatus;
    }

    public void setRealTimeDownloadingStatus(DocDownloadingStatus realTimeDownloadingStatus) {
        this.realTimeDownloadingStatus = realTimeDownloadingStatus;
    }

    /**
     * Dynamic docs, news center and landing-page news center docs, articles, and docs whose
     * offline option is not allowed are never recorded.
     */
    private boolean needSavingIntoRecording(DownloadDocInfo doc) {
        if (doc.isDynamic()) {
            return false;  // 动态文档不用管啊
        }

        // 新闻中心里下载的文档，不会进行记录
        if (doc.getProductType() == SeismicProductType.NewsCenter) {
            return false;
        }

        // landing page中的新闻中心
        if (doc.getProductType() == SeismicProductType.LandingPageNewsCenter) {
            return false;
        }

        // 对于文章，不必记录
        if (doc.getDocumentType() == DocumentType.ARTICLE) {
            return false;
        }

        if (doc.getOfflineOptions() == CustomizedSettingsInfo.OFFLINE_OPTION_NOT_ALLOWED) {
            return false;
        }

        return true;
    }

    public final DownloadDocInfo doc;

    public DocDownloadingStatus getStatus() {
        return downloadingStatus;
    }

    public void addListener(DocDownloadListener listener) {
        // 无需添加空监听器
        if (listener == null) {
            return;
        }

        // lazy append
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * The first reason fills both fields, and later ones are appended on new lines. For example,
     * "timeout" then "retry failed" gives failedReason "timeout\nretry failed", while
     * initialFailedReason stays "timeout".
     */
    public void appendFailedReason(String additionalReason) {

        if (failedReason == null) {
            failedReason = additionalReason;
            initialFailedReason = additionalReason;
        } else {
            failedReason = String.format("%s\n%s", failedReason, additionalReason);
        }
    }


    public UserCredential getCredential() {
        return userContext.getCredential();
    }

    public double getProgress() {
        return docDownloadProgress;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public String getInitialFailedReason() {
        return initialFailedReason;
    }

    @Override
    public void onDocDownloadStatusChanged(DownloadDocInfo docInfo, DocDownloadingStatus downloadingStatus) {

        SMLog.d("SMDownload", "onDocDownloadStatusChanged. name:%s versionID:%s status:%s", docInfo.getName(), docInfo.getVersionId(), downloadingStatus.toString());

        // Stored before the fan-out, so a listener that calls getStatus sees the new value.
        this.downloadingStatus = downloadingStatus;

        if (listeners != null && listeners.size() > 0) {
            for (DocDownloadListener listener : listeners) {
                try {
                    listener.onDocDownloadStatusChanged(docInfo, downloadingStatus);
                } catch (Exception ex) {
                    // ignore raised exception
                }
            }
        }
    }

    @Override
    public void onDocDownloadProgress(DownloadDocInfo docInfo, double progress) {

        SMLog.d("SMDownload", "onDocDownloadProgress. name:%s versionID:%s progress:%f", docInfo.getName(), docInfo.getVersionId(), progress);

        // 取2.5%为一个有效的刻度处理
        double delta = progress - lastSampleProgress;

        // Stored even when the event is dropped below, so getProgress always has the latest value.
        this.docDownloadProgress = progress;


        // Example: with the last sample at 0.10, a report of 0.12 (delta 0.02) is dropped, while
        // 0.126 is forwarded and becomes the sample. A report of 1.0 is forwarded even with a
        // small delta, but a repeated 1.0 (delta 0) is dropped. Decreasing values below 1 are
        // dropped and do not reset the sample.
        if (delta < 0.025 && (progress < 1.00 || delta == 0)) {
            return;
        }

        lastSampleProgress = progress;

        if (listeners != null && listeners.size() > 0) {
            for (DocDownloadListener listener : listeners) {
                try {
                    listener.onDocDownloadProgress(docInfo, docDownloadProgress);
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void onDocDownloadTaskFinish(DownloadDocInfo docInfo, DocDownloadingStatus status) {
        SMLog.d("SMDownload", "onDocDownloadTaskFinish. name:%s versionID:%s status:%s reason:%s", docInfo.getName(), docInfo.getVersionId(), status.toString(), getFailedReason());

        this.downloadingStatus = status;
        // Statuses are enum constants, so this reason is stored on the shared constant and seen by
        // every holder of it until the next finish overwrites it. Only the initial reason is
        // attached, not the appended ones.
        status.setDownloadFailedReason(getInitialFailedReason());

        if (listeners != null && listeners.size() > 0) {
            for (DocDownloadListener listener : listeners) {
                try {
                    listener.onDocDownloadTaskFinish(docInfo, status);
                } catch (Exception ex) {
                    // ignore raised exception
                }
            }
        }
        // Runs after every listener has been told, including the DB recorder. Both the source and
        // show blob files are removed only when no download record exists for the show blob and
        // user.
        if (status == DocDownloadingStatus.CANCELLED) {
            if (!DownloadOperation.hasRecordDownloadDoc(docInfo.getShowBlobId(), userContext.getUserId())) {
                LocalFileStore localFileStore = LocalFileStore.sharedInstance();
                localFileStore.deleteDocumentFile(docInfo.getSourceBlobId());
                localFileStore.deleteDocumentFile(docInfo.getShowBlobId());
            }
        }
    }

    @Override
    public void onPreviewFileDownloadFinish(DownloadDocInfo docInfo, boolean isSuccess) {

        SMLog.d("SMDownload", "onPreviewFileDownloadFinish. name:%s versionID:%s success:%s", docInfo.getName(), docInfo.getVersionId(), isSuccess ? "true":"false");

        // Preview completion is only fanned out; it changes neither status nor progress.
        if (listeners != null && listeners.size() > 0) {
            for (DocDownloadListener listener : listeners) {
                try {
                    listener.onPreviewFileDownloadFinish(docInfo, isSuccess);
                } catch (Exception ex) {
                    // ignore raised exception
                }
            }
        }
    }

    @Override
    public void onPrimaryFileDownloadFinish(DownloadDocInfo docInfo, boolean isSuccess) {

        SMLog.d("SMDownload", "onPrimaryFileDownloadFinish. name:%s versionID:%s success:%s", docInfo.getName(), docInfo.getVersionId(), isSuccess ? "true":"false");

        // Primary completion is only fanned out as well; status changes still arrive through
        // onDocDownloadStatusChanged.
        if (listeners != null && listeners.size() > 0) {
            for (DocDownloadListener listener : listeners) {
                try {
                    listener.onPrimaryFileDownloadFinish(docInfo, isSuccess);
                } catch (Exception ex) {
                    // ignore raised exception
                }
            }
        }

    }
}
