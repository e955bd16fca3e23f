/*
 * Uploads a local file to blob storage, either in one request or as a chunked sequence.
 * chunkUpload picks a chunk size, opens the upload session, then inside map blocks while it reads
 * the file and posts each chunk in order. It carries the upload-info value from each response into
 * the next request and finally commits the collected values. An optional listener gets progress
 * after every chunk.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage;

import android.text.TextUtils;

import com.jalvovel.zenvovia.network.progress.ProgressListener;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.entity.EntityChunkUpload;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.entity.EntityUpload;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepoBlobStorage {

    private final BlobStorageApi mStorageApi;

    public RepoBlobStorage(UserCredential credential) {
        mStorageApi = new BlobStorageApi(credential);
    }

    /**
     * Limits used by calcChunkSize: no more than 9999 chunks, and none larger than needed above
     * the 5 MiB floor.
     */
    private static final int MAX_CHUNK_NUMBER = 9999;
    private static final int MIN_CHUNK_SIZE = 5 * 1024 * 1024;

    private List uploadAllChunks(long fileSize, int chunkSize, String filePath,
                                 String contentId, ProgressListener listener, EntityChunkUpload entityChunkUpload) throws Exception {
        // Example: a 12 MiB file with 5 MiB chunks gives 3; an empty file gives 0, so the loop is
        // skipped and an empty list is committed.
        int totalChunks = (int) Math.ceil((double) fileSize / (double) chunkSize);
        List uploadedInfo = new ArrayList();
        String uploadInfo = entityChunkUpload.getUploadInfo();
        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(filePath))) {
            int chunkIndex = 0;
            int currentByte = 0;
            while (chunkIndex < totalChunks) {
                // Each buffer is the smaller of the remaining available bytes and chunkSize, so
                // the 12 MiB example reads 5, 5 and then 2 MiB.
                byte[] chunkBytes = new byte[Math.min(buf.available(), chunkSize)];
                Arrays.fill(chunkBytes, (byte) 0);
                int len = buf.read(chunkBytes, 0, chunkBytes.length);
                // blockingFirst waits on the thread running the map step; isLast is true only for
                // the final index.
                EntityChunkUpload chunk = mStorageApi.uploadChunk(contentId, chunkIndex,
                        chunkIndex + 1 == totalChunks, uploadInfo, chunkBytes).blockingFirst(null);
                // A missing response or empty upload-info aborts the whole upload with
                // IllegalStateException, which reaches the subscriber as an error, and no commit
                // is sent.
                if (chunk == null || TextUtils.isEmpty(chunk.getUploadInfo())) {
                    throw new IllegalStateException();
                }
                currentByte += len;
                uploadInfo = chunk.getUploadInfo();
                uploadedInfo.add(uploadInfo);
                chunkIndex++;
                if (listener != null) {
                    // Progress is cumulative: after the second chunk of a 12 MiB file it reports
                    // 10 MiB of 12.
                    listener.update(currentByte, fileSize);
                }
            }
        }
        return uploadedInfo;
    }


    private ObservableSource<EntityUpload> commitChunkUpload(String filePath, List uploadedInfo) throws Exception {
        return mStorageApi.completeUploadChunk(filePath, uploadedInfo);
    }

    private int calcChunkSize(long fileSize) {
        // Starting at half the minimum makes the first doubling land on 5 MiB; doubling repeats
        // while the chunk count exceeds 9999. A 100 MiB file keeps 5 MiB (20 chunks), while 60 GiB
        // would need 12288 chunks at 5 MiB and so ends at 10 MiB (6144 chunks).
        int chunkSize = MIN_CHUNK_SIZE / 2;
        do {
            chunkSize = chunkSize * 2;
        } while ((int) Math.ceil((double) fileSize / (double) chunkSize) > MAX_CHUNK_NUMBER);
        return chunkSize;
    }

    public Observable<EntityUpload> chunkUpload(String profileVersionId, String filePath, ProgressListener listener) {
        File file = new File(filePath);
        long fileSize = file.length();
        int chunkSize = calcChunkSize(fileSize);

        return mStorageApi.startChunkUpload(profileVersionId, chunkSize)
                .map(it -> uploadAllChunks(fileSize, chunkSize, filePath, profileVersionId, listener, it))
                .flatMap(chunkInfos -> commitChunkUpload(filePath, chunkInfos));
    }

    public Observable<EntityUpload> upload(String profileVersionId, String filePath) {
        // Single-request path with no progress reporting.
        return mStorageApi.upload(profileVersionId, filePath);
    }
}
