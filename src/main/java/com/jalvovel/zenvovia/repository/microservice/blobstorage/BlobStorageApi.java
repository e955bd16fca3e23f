/*
 * Client for the blob upload endpoint; all four calls post to the same path and differ only in
 * query parameters, headers and body. A small file goes up in one request, while a large one uses
 * start, then one append per chunk, then commit. RepoBlobStorage drives that order and feeds the
 * upload-info string returned by each step into the next. Every request carries the credential's
 * tenant as "t" and a client-application header naming Android.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.entity.EntityChunkUpload;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.entity.EntityUpload;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class BlobStorageApi extends BaseMicroServiceApi {
    private static final String UPLOAD_PATH = "/api/upload/v1/blobs";

    public BlobStorageApi(UserCredential credential) {
        super(credential);
    }

    /**
     * Text after the last dot: "report.pdf" gives "pdf", "a.tar.gz" gives "gz", and "README" or a
     * name ending in a dot gives an empty string.
     */
    private String getFileExtension(String path) {
        int index = path.lastIndexOf('.');
        return index == -1 ? "" : path.substring(index + 1);
    }

    private String uploadUrl() {
        return url(UPLOAD_PATH);
    }

    /**
     * Commit step: the body is a JSON array of upload-info strings in chunk order, and the
     * metadata header carries the file's extension and expiration; no profile version id is sent
     * here.
     */
    Observable<EntityUpload> completeUploadChunk(String filePath, List<String> uploadInfos) {
        JsonElement body = GSonUtils.toJsonArray(uploadInfos);
        File file = new File(filePath);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("format", getFileExtension(file.getName()));
        jsonObject.addProperty("expiration", "-1");
        return NetService.post()
                .url(uploadUrl())
                .queryParameter("t", userCredential.getTenant())
                .queryParameter("action", "commit")
                .header("x-client-application-name", "Android")
                .header("x-seismic-blob-metadata", jsonObject.toString())
                .jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityUpload>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());

    }

    Observable<EntityChunkUpload> startChunkUpload(String profileVersionId, int chunkSize) {
        return NetService.post()
                .url(uploadUrl())
                .queryParameter("t", userCredential.getTenant())
                .queryParameter("c", profileVersionId)
                .queryParameter("action", "start")
                .queryParameter("chunksize", String.valueOf(chunkSize / (1024 * 1024)))
                .header("x-client-application-name", "Android")
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityChunkUpload>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Single-request upload; Content-Length is taken from File.length, which is 0 for a missing
     * file.
     */
    Observable<EntityUpload> upload(String profileVersionId, String filePath) {
        File file = new File(filePath);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("format", getFileExtension(file.getName()));
        jsonObject.addProperty("expiration", "-1");
        return NetService.post()
                .url(uploadUrl())
                .queryParameter("t", userCredential.getTenant())
                .queryParameter("c", profileVersionId)
                .header("Content-Length", String.valueOf(file.length()))
                .header("x-client-application-name", "Android")
                .header("x-seismic-blob-metadata", jsonObject.toString())
                .fileBody(file)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityUpload>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * index is the zero-based chunk position and islast is sent as "true" or "false"; uploadInfo
     * must be the value returned by the previous start or append response.
     */
    Observable<EntityChunkUpload> uploadChunk(String profileVersionId, int index, boolean isLast,
                                              String uploadInfo, byte[] chunk) {
        return NetService.post()
                .url(uploadUrl())
                .queryParameter("t", userCredential.getTenant())
                .queryParameter("c", profileVersionId)
                .queryParameter("action", "append")
                .queryParameter("index", String.valueOf(index))
                .queryParameter("islast", String.valueOf(isLast))
                .header("x-seismic-upload-info", uploadInfo)
                .header("x-client-application-name", "Android")
                .byteBody(chunk)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityChunkUpload>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    @Override
    public String serviceTag() {
        return "bss";
    }
}
