/*
 * Wraps an OkHttp response body so that reading it reports progress. Length and type come from the
 * wrapped body. source() returns a buffered reader over a counting ForwardingSource, which posts
 * the running byte total and the content length to the listener on the main thread after every
 * read.
 */
package com.jalvovel.zenvovia.network.progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody mResponseBody;
    private ProgressListener mProgressListener;
    private BufferedSource mBufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        mResponseBody = responseBody;
        mProgressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    /**
     * Built once and cached, so every caller reads the same counted stream and bytes are not
     * counted twice.
     */
    @Override
    public BufferedSource source() {
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }


    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            long contentLength = mResponseBody.contentLength();

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // At end of stream the -1 adds nothing but still posts an update; for a 10000-byte
                // body read as 8192 and then 1808, the updates are 8192, 10000 and 10000.
                long bytesRead = super.read(sink, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (mProgressListener != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ProgressUpdater(mProgressListener, contentLength, totalBytesRead));
                }
                return bytesRead;
            }
        };
    }
}
