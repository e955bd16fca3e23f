/*
 * Builds three read requests for the given credential through the NetService builder, each
 * returned as an RxJava Observable whose parsed response is passed through func_ignoreApiData. One
 * call loads collaboration content details, one asks for a blob's download URL, and one lists a
 * file's renditions. RepoDownload combines these to resolve what to download and from where.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.entity.EntityCollaborationDetailV2;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.Path;

public class BlobDownloadApi extends BaseUserApi {
    public BlobDownloadApi(UserCredential credential) {
        super(credential);
    }

    /**
     * docId is sent as the id parameter, and the two flags are the literal strings "True" so the
     * response includes the extra detail and earlier-version information.
     */
    public Observable<EntityCollaborationDetailV2> CollaborationContentDetailInfoByIdV2(String docId) {
        return NetService.get()
                .url(url("/JsonServiceApi/CollaborationContentObjectService.svc/CollaborationContentDetailInfoByIdV2"))
                .queryParameter("id", docId)
                .queryParameter("includeDO", "True")
                .queryParameter("includePrevVersionsInfo", "True")
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .responseType(new TypeToken<EntityCollaborationDetailV2>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }


    public Observable<String> downloadUrl(String blobId, boolean personal) {
        return NetService.post()
                .url(url("/JsonServiceApi/BlobDownloadUrlService.svc/GetBlobDownloadUrl"))
                .queryParameter("blobId", blobId)
                .queryParameter("personal", personal ? "1" : "0")
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .responseType(new TypeToken<String>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    public Observable<JsonElement> renditions(@Path("profileVersionId") String profileVersionId,
                                              @Header("zenvoViaFullPath") String zenvoViaFullPath,
                                              @Path("fileId") String fileId) {
        // String.format fills both ids into the path, so profile version "p1" and file "f9" give
        // ".../profileVersions/p1/files/f9/renditions".
        String url=String.format("/api/zenvovia/v1/profileVersions/%s/files/%s/renditions",profileVersionId,fileId);
        return NetService.get()
                .url(url(url))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<JsonElement>(){})
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());

    }
}
