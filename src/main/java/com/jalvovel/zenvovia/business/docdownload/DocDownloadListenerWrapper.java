/*
 * Decorator listener that forwards every callback to the listener it wraps. When the wrapped
 * listener is null, each callback does nothing beyond the empty base method.
 */
package com.jalvovel.zenvovia.business.docdownload;

// 装饰一个listener，把以下事件转发给被装饰的listener
public class DocDownloadListenerWrapper extends DocDownloadListener {

    /**
     * May be null; every forwarding method checks it before calling.
     */
    private final DocDownloadListener toBeWrappedListener;

    public DocDownloadListenerWrapper(DocDownloadListener listener){

        this.toBeWrappedListener = listener;
    }

    @Override
    public void onDocDownloadProgress(DownloadDocInfo docInfo, double progress) {
        super.onDocDownloadProgress(docInfo, progress);

        if(toBeWrappedListener != null){
            toBeWrappedListener.onDocDownloadProgress(docInfo, progress);
        }

    }

    @Override
    public void onDocDownloadTaskFinish(DownloadDocInfo docInfo, DocDownloadingStatus status) {
        super.onDocDownloadTaskFinish(docInfo, status);

        if(toBeWrappedListener != null){
            toBeWrappedListener.onDocDownloadTaskFinish(docInfo, status);
        }

    }

    @Override
    public void onDocDownloadStatusChanged(DownloadDocInfo docInfo, DocDownloadingStatus status) {
        super.onDocDownloadStatusChanged(docInfo, status);

        if(toBeWrappedListener != null){
            toBeWrappedListener.onDocDownloadStatusChanged(docInfo, status);
        }
    }

    @Override
    public void onPreviewFileDownloadFinish(DownloadDocInfo docInfo, boolean isSuccess) {
        // Skipping super changes nothing here, because the base method is empty.
        if(toBeWrappedListener != null){
            toBeWrappedListener.onPreviewFileDownloadFinish(docInfo, isSuccess);
        }
    }

    @Override
    public void onPrimaryFileDownloadFinish(DownloadDocInfo docInfo, boolean isSuccess) {
        super.onPrimaryFileDownloadFinish(docInfo, isSuccess);

        if(toBeWrappedListener != null){
            toBeWrappedListener.onPrimaryFileDownloadFinish(docInfo, isSuccess);
        }
    }
}
