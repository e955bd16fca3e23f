/*
 * Client for the profile endpoints of the "mb" service: each request method builds one HTTP
 * request with NetService, sends it through this object and returns an RxJava Observable of the
 * decoded response. Every URL is rooted at /api/profile/v1/{tenantId}/{userId}/profiles, which
 * profileBasePath, profilePath and filePath assemble on each call, so the tenant and user are read
 * again for every request. Responses are decoded as RESTful JSON into the TypeToken's type, except
 * the watermark URL, which is read as a raw string. Every result passes through the base class's
 * func_ignoreApiData mapper, and the cell classes call these methods once a full path has been
 * turned into an item id.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHtmlSite;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityRendition;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAllDetails;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFileReview;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFolderItems;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityInstructions;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityItemInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfile;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;
import com.jalvovel.zenvovia.repository.microservice.sds.TenantConfig;

import io.reactivex.Observable;

import java.util.List;

public class MBProfileApi extends BaseMicroServiceApi {
    public MBProfileApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Appends /files/{fileId} to the profile path. For profile "p1" and file "f9" the result ends
     * in /profiles/p1/files/f9, so callers must pass the resolved item id here, not a full path.
     */
    private String filePath(String profileVersionId, String fileId) {
        return String.format(profilePath(profileVersionId) + "/files/%s", fileId);
    }

    /**
     * Reads the tenant id with blockingSingle, so building any request blocks the calling thread
     * until TenantConfig's tenant observable completes; if it completes without a value, the given
     * default is used. The user id comes from the credential held by the base class.
     */
    private String profileBasePath() {
        return String.format("/api/profile/v1/%s/%s/profiles", TenantConfig.call().getTenantId().blockingSingle(""), getUserCredential().getUserId());
    }

    /**
     * Adds the profile version id under the base path; the per-file, per-folder and per-item URLs
     * are built on top of this.
     */
    private String profilePath(String profileVersionId) {
        return String.format(profileBasePath() + "/%s", profileVersionId);
    }

    /**
     * Overrides the base class's service tag; this API reports "mb".
     */
    @Override
    public String serviceTag() {
        return "mb";
    }

    /**
     * POSTs the caller's JSON to .../discussions to create a question on a file. The file id must
     * already be resolved, as DiscussionsCell does through getCpsId.
     */
    public Observable<EntityAskExpert> AddQuestion(String profileVersionId, String fileId, String requestJson) {
        return NetService.<EntityAskExpert>post()
                .url(url(filePath(profileVersionId, fileId) + "/discussions"))
                .jsonBody(requestJson)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityAskExpert>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * POSTs the caller's JSON as a new review of the file at .../reviews and returns the decoded
     * review.
     */
    public Observable<EntityFileReview> addReview(String profileVersionId, String fileId, String requestJson) {
        return NetService.<EntityFileReview>post()
                .url(url(filePath(profileVersionId, fileId) + "/reviews"))
                .jsonBody(requestJson)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityFileReview>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Uses PUT on the same .../discussions URL that AddQuestion POSTs to, so the HTTP method alone
     * separates an answer from a new question.
     */
    public Observable<EntityAskExpert> answerQuestion(String profileVersionId, String fileId, String requestJson) {
        return NetService.<EntityAskExpert>put()
                .url(url(filePath(profileVersionId, fileId) + "/discussions"))
                .jsonBody(requestJson)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityAskExpert>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Fetches the combined detail record for one file; AllDetailsCell calls this with the id it
     * got from getProfileInstanceItemId.
     */
    public Observable<EntityAllDetails> getAllDetails(String profileVersionId, String fileId) {
        return NetService.<EntityAllDetails>get()
                .url(url(filePath(profileVersionId, fileId) + "/allDetails"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityAllDetails>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Returns the file's discussion entries as a list, decoded with a generic List token so Gson
     * keeps the element type.
     */
    public Observable<List<EntityAskExpert>> getDiscussions(String profileVersionId, String fileId) {
        return NetService.<List<EntityAskExpert>>get()
                .url(url(filePath(profileVersionId, fileId) + "/discussions"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityAskExpert>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * GETs .../files/{fileId}/info and decodes it into EntityFilesInfo.
     */
    public Observable<EntityFilesInfo> getFilesInfo(String profileVersionId, String fileId) {
        return NetService.<EntityFilesInfo>get()
                .url(url(filePath(profileVersionId, fileId) + "/info"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityFilesInfo>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Lists one folder's items under the profile, with the folder id in the path and the order key
     * and window sent as query parameters. The ints go out as decimal strings, so offset 40 and
     * limit 20 are sent as "40" and "20".
     */
    public Observable<EntityFolderItems> getFolderItems(String profileVersionId, String folderId, String orderBy, int offset, int limit) {
        return NetService.<EntityFolderItems>get()
                .url(url(String.format(profilePath(profileVersionId) + "/folders/%s/items", folderId)))
                .queryParameter("orderBy", orderBy)
                .queryParameter("offset", String.valueOf(offset))
                .queryParameter("limit", String.valueOf(limit))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityFolderItems>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Same pattern as getFilesInfo, but for the .../htmlInformation endpoint, decoded into
     * EntityHtmlSite.
     */
    public Observable<EntityHtmlSite> getHtmlInformation(String profileVersionId, String fileId) {
        return NetService.<EntityHtmlSite>get()
                .url(url(filePath(profileVersionId, fileId) + "/htmlInformation"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityHtmlSite>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Returns the instruction list attached to the file.
     */
    public Observable<List<EntityInstructions>> getInstructions(String profileVersionId, String fileId) {
        return NetService.<List<EntityInstructions>>get()
                .url(url(filePath(profileVersionId, fileId) + "/instructions"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityInstructions>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Uses the items segment instead of files, so the URL is
     * .../profiles/{profileVersionId}/items/{itemId}/info.
     */
    public Observable<EntityItemInfo> getItemInfo(String profileVersionId, String itemId) {
        return NetService.<EntityItemInfo>get()
                .url(url(String.format(profilePath(profileVersionId) + "/items/%s/info", itemId)))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityItemInfo>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Builds the same URL as profilePath(profileVersionId) inline and returns that single profile.
     */
    public Observable<EntityProfile> getProfile(String profileVersionId) {
        return NetService.<EntityProfile>get()
                .url(url(String.format(profileBasePath() + "/%s", profileVersionId)))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityProfile>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Turns a full path into the server-side item id that the file endpoints expect, sending
     * {"fullPath": fullPath} as the JSON body. BaseCell calls this when its in-memory map has no
     * entry, passing the path already given the /lf prefix where needed.
     */
    public Observable<String> getProfileInstanceItemId(String profileVersionId, String fullPath) {
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("fullPath", fullPath);
        return NetService.<String>post()
                .url(url(profilePath(profileVersionId) + "/profileInstanceItemId"))
                .jsonBody(requestParam.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<String>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Lists the current tenant's and user's profiles by GETting the base path itself.
     */
    public Observable<List<EntityProfile>> getProfiles() {
        return NetService.<List<EntityProfile>>get()
                .url(url(profileBasePath()))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityProfile>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Builds the same URL as filePath(profileVersionId, fileId) plus "/renditions", written
     * inline.
     */
    public Observable<EntityRendition> getRenditions(String profileVersionId, String fileId) {
        return NetService.<EntityRendition>get()
                .url(url(String.format(profilePath(profileVersionId) + "/files/%s/renditions", fileId)))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityRendition>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * pcsVersionId fills the file id segment, just as fileId does in the other file endpoints.
     */
    public Observable<List<EntityFileReview>> getReviews(String profileVersionId, String pcsVersionId) {
        return NetService.<List<EntityFileReview>>get()
                .url(url(filePath(profileVersionId, pcsVersionId) + "/reviews"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityFileReview>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Asks for a watermarked download URL of a library file version. The body is
     * {"content":{"repository":"library","type":"file","id":libraVersionId,"versionId":libraDataVersionId},"expiration":240,"fileName":fileName},
     * with the expiration constant sent unchanged. RAW_STRING makes the response body arrive as a
     * plain string rather than parsed JSON.
     */
    public Observable<String> getWatermarkDownloadUrl(String profileVersionId,
                                                      String pcsVersionId,
                                                      String libraVersionId,
                                                      String libraDataVersionId,
                                                      String fileName) {
        JsonObject libra = new JsonObject();
        libra.addProperty("repository", "library");
        libra.addProperty("type", "file");
        libra.addProperty("id", libraVersionId);
        libra.addProperty("versionId", libraDataVersionId);

        JsonObject requestParam = new JsonObject();
        requestParam.add("content", libra);
        requestParam.addProperty("expiration", 240);
        requestParam.addProperty("fileName", fileName);
        return NetService.<String>post()
                .url(url(filePath(profileVersionId, pcsVersionId) + "/watermarkUrl"))
                .jsonBody(requestParam.toString())
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .responseType(new TypeToken<String>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
