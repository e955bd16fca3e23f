/*
 * Copies an HTTP response body into a file at a fixed path and reports progress on the Android
 * main thread, acting as an RxJava mapping step. apply creates the file and its parent directories
 * if needed and stores the body's length. It then copies the body in chunks of up to 16 KiB,
 * posting the running byte total after each write.
 */
package com.jalvovel.zenvovia.network.progress;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okio.BufferedSource;

import okhttp3.ResponseBody;

/**
 * <p>Function的实现类. 用于将ResponseBody中的流转换成File</p>
 * <p>在转换时, 使用{@link ProgressListener }回调通知下载进度</p>
 */

public class FileMapper implements Function<ResponseBody, File> {

    /**
     * Written in apply before the first progress post, then read later on the main thread for each
     * update; OkHttp gives -1 when the length is unknown.
     */
    private long mContentLength;
    private String mFilePath;
    private ProgressListener mProgressListener;

    public FileMapper(String filePath, ProgressListener progressListener) {
        mFilePath = filePath;
        mProgressListener = progressListener;
    }

    private File createCacheFile() {
        File file = new File(mFilePath);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Wraps the total in a one-item Observable delivered on the main thread, so the listener never
     * runs on the copying thread.
     */
    private void updateProgress(long max) {
        final long progress = max;
        Observable.just(progress).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (mProgressListener != null) {
                    mProgressListener.update(progress, mContentLength);
                }
            }
        });
    }

    @Override
    public File apply(ResponseBody responseBody) throws Exception {

        BufferedSource source = responseBody.source();
        File cacheFile = createCacheFile();
        // Opening this stream truncates an existing file, so old content is replaced.
        FileOutputStream outputStream = new FileOutputStream(cacheFile);
        mContentLength = responseBody.contentLength();
        byte[] bytes = new byte[1024 * 16];
        int len;
        long progress = 0;
        while ((len = (source.read(bytes))) != -1) {
            outputStream.write(bytes, 0, len);
            progress += len;
            updateProgress(progress);
        }
        outputStream.flush();
        outputStream.close();

        return cacheFile;
    }


}
