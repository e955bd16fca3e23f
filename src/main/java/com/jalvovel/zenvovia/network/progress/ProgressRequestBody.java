package com.jalvovel.zenvovia.network.progress;

import android.os.Handler;
import android.os.Looper;

import com.jalvovel.zenvovia.network.utils.HttpUtils;
import com.jalvovel.zenvovia.network.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {
    /**
     * 默认分段大小
     */
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private File mFile;
    private ProgressListener mProgressListener;

    public ProgressRequestBody(File file, ProgressListener progressListener) {
        mFile = file;
        mProgressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return HttpUtils.guessMimeType(mFile.getName());
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // lenHasRead counts bytes read from the file so far, the current chunk included.
        long lenHasRead = 0;
        // The file length is taken once. If the file grows or shrinks during the upload, the
        // reported total no longer matches.
        long length = mFile.length();
        byte[] buff = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream fileInputStream = new FileInputStream(mFile);
        int len;

        try {
            final Handler handler = new Handler(Looper.getMainLooper());
            while ((len = fileInputStream.read(buff)) != -1) {
                lenHasRead += len;
                if (mProgressListener != null) {
                    // Posted after lenHasRead is increased, so each update reports the bytes up to
                    // and including this chunk. For example, a 5000-byte file gives updates of
                    // 2048, 4096 and 5000.
                    handler.post(new ProgressUpdater(mProgressListener, length, lenHasRead));
                }
                sink.write(buff, 0, len);
            }
        } finally {
            // The file stream is closed whether the copy succeeds or fails; the sink is left for
            // OkHttp to close.
            IOUtils.closeQuietly(fileInputStream);
        }
    }
}
