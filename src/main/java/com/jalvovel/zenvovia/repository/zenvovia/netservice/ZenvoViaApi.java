/*
 * Wraps the app's document-centre server endpoints as RxJava Observables tied to one signed-in
 * user. Each public method sets up a NetService request builder (HTTP verb, address, query
 * parameters, the zenvoViaFullPath header, JSON body, expected model type and response format),
 * builds it against this instance and maps the resulting ApiResultData wrapper down to the model.
 * Addresses come in two families: REST paths under /api/zenvovia/v1 or /api/doccenter/v1, and
 * service endpoints under /JsonServiceApi/...svc, which use ResponseDataType.JSON_BASIC instead of
 * JSON_RESTFul. Many file and folder paths carry the literal segment "uniqueId" and name the
 * actual item through the zenvoViaFullPath header. The only state is the UserCredential handed to
 * the base class at construction.
 */
package com.jalvovel.zenvovia.repository.zenvovia.netservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.network.Method;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ApiResultData;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.content.dc.entity.DCFolder;
import com.jalvovel.zenvovia.repository.zenvovia.QueryContentExpert;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCFolder;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityContentExpert;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityCustomViewProperty;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDCUniversalLink;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocumentAsPDF;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFavorites;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityInstruction;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityMicroAppSettings;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityThumbnail;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Instrumented
public class ZenvoViaApi extends BaseUserApi
{
    /**
     * The credential is kept by BaseUserApi, and every request below passes this instance to
     * build(this), so all calls run as that user.
     */
    public ZenvoViaApi(UserCredential userCredential)
    {
        super(userCredential);
    }

    /**
     * Prefixes the versioned REST base, for example "/contentLocations" becomes
     * url("/api/zenvovia/v1/contentLocations"). The part must begin with "/" because no separator
     * is added.
     */
    private String RestfulUrl(String part)
    {
        return url("/api/zenvovia/v1" + part);
    }

    /**
     * 替换url中的字段
     *
     * @param webFormattableUri
     * @param args
     */
    private String fillInPathSegment(String webFormattableUri, Object... args)
    {
        // Fills "%s" placeholders in order with String.format, for example
        // ("/profileVersions/%s/folders/uniqueId", "p1") gives
        // "/profileVersions/p1/folders/uniqueId". Fewer arguments than placeholders throws
        // MissingFormatArgumentException.
        return String.format(webFormattableUri, args);
    }

    /**
     * 获取文件所在文件夹的位置
     *
     * @param universalLink 文件在人口
     */
    public Observable<JsonElement> contentLocation(String universalLink)
    {
        // Sends a GET to /api/zenvovia/v1/contentLocations?universalLink=... and keeps the reply
        // as an untyped JsonElement, so the caller reads the folder location fields itself. The
        // two-argument contentLocation overload at the end of the class calls a different service
        // endpoint.
        return NetService.get().url(RestfulUrl("/contentLocations"))
                .queryParameter("universalLink", universalLink)
                .responseType(new TypeToken<JsonElement>()
                {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 创建universal link
     */
    public Observable<EntityDCUniversalLink> createUniversalLink(String profileVersionId, String contentId)
    {
        // This endpoint lives under /JsonServiceApi rather than the REST prefix, so it goes
        // straight through url() and is parsed as JSON_BASIC. isNewsCenter is always sent as the
        // string "false".
        String path = url("/JsonServiceApi/ContentObjectService.svc/CreateUniversalLinkForEmbeddedApplication");
        return NetService.get()
                .url(path)
                .queryParameter("profileVersionId", profileVersionId)
                .queryParameter("contentId", contentId)
                .queryParameter("isNewsCenter", "false")
                .responseType(new TypeToken<EntityDCUniversalLink>()
                {
                })
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 根据id获取自定义view
     */
    public Observable<ArrayList<EntityCustomViewProperty>> customProperties(@Path("profileVersionId") String profileVersionId
            , @Header("zenvoViaFullPath") String zenvoViaFullPath)
    {
        // Only profileVersionId goes into the path. The file is picked by the zenvoViaFullPath
        // header, because the path segment is the literal "uniqueId".
        String path = String.format("/profileVersions/%s/files/uniqueId/customProperties", profileVersionId);
        return NetService.get().url(RestfulUrl(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .responseType(new TypeToken<ArrayList<EntityCustomViewProperty>>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 移除收藏
     */
    public Observable<Boolean> deleteFavorites(String profileVersionId, String zenvoViaFullPath, String fileId)
    {
        // The full "/api/doccenter/v1" prefix is written out and passed to url() directly rather
        // than through RestfulUrl, which would give an "/api/zenvovia/v1" address instead.
        String path = "/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/" + fileId + "/favorites";
        // Uses DELETE on the same address that optionFavorites POSTs to, so the HTTP verb alone
        // decides add versus remove. The reply is parsed as a Boolean.
        return NetService.delete().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<Boolean>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取文档详情
     */
    public Observable<JsonElement> documentDetail(String profileVersionId, String versionId, String profilePath)
    {
        // The version is sent as "versionid" in lower case, the same spelling getDocumentAsPDF
        // uses for this service. The server reads that name, so keep the casing when editing. The
        // raw JsonElement is returned for the caller to read.
        return NetService.get()
                .url(url("/JsonServiceApi/ZenvoViaServicev4.svc/DocumentDetail"))
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .queryParameter("profileVersionId", profileVersionId)
                .queryParameter("versionid", versionId)
                .queryParameter("profilePath", profilePath)
                .responseType(new TypeToken<JsonElement>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取文件详情信息
     */
    public Observable<EntityDocDetailInfo> documentInfo(@Path("profileVersionId") String profileVersionId
            , @Header("zenvoViaFullPath") String zenvoViaFullPath)
    {
        // Same address pattern and header rule as customProperties without the trailing segment,
        // but the reply is parsed into EntityDocDetailInfo.
        String path = String.format("/profileVersions/%s/files/uniqueId", profileVersionId);
        return NetService.get().url(RestfulUrl(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .responseType(new TypeToken<EntityDocDetailInfo>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取文件夹下文件条目
     *
     * @param profileVersionId docCenter的id
     * @param folderPath       文件夹地址
     */
    public Observable<ArrayList<EntityDCFolder>> folderContent(@Query("profileVersionId") String profileVersionId
            , @Query("path") String folderPath)
    {
        // The base address already holds maxDescendentLevel=-1 and maxDocumentsPerFolder=-1 in its
        // query string, and the queryParameter calls add profileVersionId and path after it.
        // Unlike every other method here, no setReturnDataType call is made, so the builder's own
        // default response type applies.
        return NetService.get().url(url("/JsonServiceApi/ZenvoViaServicev3.svc/FolderContent?maxDescendentLevel=-1&maxDocumentsPerFolder=-1"))
                .queryParameter("profileVersionId", profileVersionId)
                .queryParameter("path", folderPath)
                .responseType(new TypeToken<ArrayList<EntityDCFolder>>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取文件夹所在位置
     *
     * @param sharedLinkId 分享链接的id
     * @param clientType   类型
     */
    public Observable<JsonElement> folderLocation(String sharedLinkId, String clientType)
    {
        // Looks up a folder from a shared-link id. Instead of the shared func_ignoreApiData mapper
        // it uses its own mapper so that a missing model is handled.
        return NetService.get().url(url("/JsonServiceApi/ContentProfileService.svc/GetFolderLocationBySharedLinkId"))
                .queryParameter("sharedLinkId", sharedLinkId)
                .queryParameter("clientType", clientType)
                .responseType(new TypeToken<JsonElement>()
                {
                })
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .build(this)
                .getAsObservable()
                .map(new Function<ApiResultData<JsonElement>, JsonElement>()
                {
                    @Override
                    public JsonElement apply(ApiResultData<JsonElement> jsonElementApiResultData) throws Exception
                    {
                        // RxJava 2's map may not emit null, so a missing converted model is
                        // replaced with JsonNull.INSTANCE. Subscribers then see a value and must
                        // check isJsonNull() rather than getting a NullPointerException error.
                        if (jsonElementApiResultData.getConvertedModel() == null)
                        {
                            return JsonNull.INSTANCE;
                        }
                        return jsonElementApiResultData.getConvertedModel();
                    }
                });
    }


    /**
     * 获取文件对应的PDF。
     *
     */
    public Observable<EntityDocumentAsPDF> getDocumentAsPDF(String profileVersionId, String versionId)
    {
        // Same JsonServiceApi family and "versionid" spelling as documentDetail, but the reply is
        // parsed into EntityDocumentAsPDF.
        return NetService.get()
                .url(url("/JsonServiceApi/ZenvoViaServicev4.svc/DocumentAsPDF"))
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .queryParameter("versionid", versionId)
                .queryParameter("profileVersionId", profileVersionId)
                .responseType(new TypeToken<EntityDocumentAsPDF>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 根据文件夹id获取文件夹的详情
     *
     * @param profileVersionId 当前人口id，路径
     * @param folderId         文件夹id，请求头
     */
    public Observable<DCFolder> getFolder(@Query("profileVersionId") String profileVersionId, @Query("folderId") String folderId)
    {
        // The folder id is not placed in the path. The path keeps the literal "uniqueId", and
        // folderId is sent in the zenvoViaFullPath header below.
        String path = fillInPathSegment("/profileVersions/%s/folders/uniqueId", profileVersionId);
        // "fields" is always sent as the literal string "undefined".
        return NetService.get().url(RestfulUrl(path))
                .queryParameter("fields", "undefined")
                .header("zenvoViaFullPath", folderId)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<DCFolder>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 根据文件夹id获取文件夹下的文件的deliveryoptions
     *
     * @param profileVersionId 当前人口id，路径
     * @param folderId         文件夹id，请求头
     */
    public Observable<HashMap<String, String[]>> getFolderDeliveryOptions(@Query("profileVersionId") String profileVersionId, @Query("folderId") String folderId, String[] fileIds)
    {
        // Builds "/profileVersions/<id>/folders/uniqueId/files/deliveryOptions" under the zenvovia
        // REST prefix, with the folder again named by the header.
        String path = fillInPathSegment("/profileVersions/%s/folders/uniqueId/files/deliveryOptions", profileVersionId);
        // POST with the file ids serialized by Gson as a JSON array, for example {"a","b"} becomes
        // ["a","b"]. The reply is read as a map from a string key to a string array.
        return NetService.post().url(RestfulUrl(path))
                .jsonBody(GsonInstrumentation.toJson(new Gson(), fileIds))
                .header("zenvoViaFullPath", folderId)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<HashMap<String, String[]>>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取某个folder下的items条目
     *
     * @param profileVersionId id
     * @param folderId         文件夹id
     * @param sort             排序字段  [ lastUpdatedDate | createDate | filename |
     *                         priority ]
     * @param offset           偏移量
     * @param limit            获取数量
     */
    public Observable<EntityFolderItemsResponseModel> getFolderItems(@Query("profileVersionId") String profileVersionId
            , @Query("folderId") String folderId
            , String sort
            , int offset
            , int limit)
    {
        // Paging is offset-based: offset 40 with limit 20 asks for items 41 to 60. Both ints are
        // turned into query strings with String.valueOf.
        String path = fillInPathSegment("/profileVersions/%s/folders/uniqueId/items", profileVersionId);
        // includeTotalCount and includeSubFolders are always "true", so the request asks for a
        // total count and for sub-folders among the items. sort is passed through unchanged.
        return NetService.get().url(RestfulUrl(path))
                .queryParameter("sort", sort)
                .queryParameter("offset", String.valueOf(offset))
                .queryParameter("limit", String.valueOf(limit))
                .queryParameter("includeTotalCount", "true")
                .queryParameter("includeSubFolders", "true")
                .header("zenvoViaFullPath", folderId)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityFolderItemsResponseModel>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取docCenter的详情
     */
    public Observable<Profile> getProfileDetail(String profileVersionId)
    {
        // The path uses the singular "/profileVersion/" segment, unlike the plural
        // "/profileVersions/" used by every other method here.
        String path = "/profileVersion/" + profileVersionId;
        return NetService.get().url(RestfulUrl(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<Profile>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(new Function<ApiResultData<Profile>, Profile>()
                {
                    @Override
                    public Profile apply(ApiResultData<Profile> profileApiResultData) throws Exception
                    {
                        // The converted model is returned as is. If it is null, RxJava 2's map
                        // turns that into an onError with NullPointerException rather than an
                        // emitted value.
                        return profileApiResultData.getConvertedModel();
                    }
                });
    }

    /**
     * Retrieve the HTMLInformations
     */
    public Observable<JsonElement> htmlInformations(String profileVersionId
            , String zenvoViaFullPath
            , String fileId)
    {
        String path = String.format("/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/" + fileId + "/htmlInformation", profileVersionId, fileId);
        // The doccenter address is already complete, so it goes straight through url() rather than
        // RestfulUrl. The file is named both by fileId in the path and by the header.
        return NetService.get().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<JsonElement>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }


    /**
     * Get MicroApp settings.
     */
    public Observable<EntityMicroAppSettings> microAppSettings()
    {
        // Takes no arguments, so the reply depends only on the user behind this instance.
        return NetService.get()
                .url(RestfulUrl("/microapps/settings"))
                .responseType(new TypeToken<EntityMicroAppSettings>()
                {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }


    /**
     * Retrieve the MicroApp URL.
     */
    public Observable<String> microAppUrl(String microAppId, String versionId)
    {
        // Both ids are formatted into the path in order, for example ("m1", "v2") gives
        // "/microapps/m1/versions/v2/url". RAW_STRING with a String token makes the body come back
        // as plain text rather than parsed JSON.
        return NetService.get()
                .url(RestfulUrl(String.format("/microapps/%s/versions/%s/url", microAppId, versionId)))
                .responseType(new TypeToken<String>()
                {
                })
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }


    /**
     * 编辑讨论
     */
    public Observable<EntityDiscussion> optionDiscussionsNewAnswer(String profileVersionId
            , String zenvoViaFullPath
            , String questionId)
    {
        // This is the same discussions address that optionDiscussionsNewQuestion POSTs to and
        // retrieveDiscussions GETs. Here the verb is PUT.
        String path = "/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/uniqueId/discussions";
        // questionId is handed to jsonBody unchanged, so the caller must supply text the server
        // accepts as the JSON body. queryContentExperts, by contrast, serializes an object with
        // Gson first.
        return NetService.put().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .jsonBody(questionId)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityDiscussion>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 编辑讨论
     */
    public Observable<EntityDiscussion> optionDiscussionsNewQuestion(String profileVersionId
            , String zenvoViaFullPath
            , String newQuestion)
    {
        String path = "/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/uniqueId/discussions";
        // POST on the shared discussions address, with newQuestion passed to jsonBody unchanged as
        // the body text.
        return NetService.post().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .jsonBody(newQuestion)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityDiscussion>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 添加收藏
     */
    public Observable<EntityFavorites> optionFavorites(String profileVersionId
            , String zenvoViaFullPath
            , String fileId
            , String bodyStr)
    {
        // Same address as deleteFavorites. POST here adds the favorite, with the caller-built
        // bodyStr as the request body.
        String path = "/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/" + fileId + "/favorites";
        return NetService.post().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .jsonBody(bodyStr)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityFavorites>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 添加评论
     */
    public Observable<EntityReview> optionReviews(String profileVersionId
            , String zenvoViaFullPath
            , String bodyStr)
    {
        // POST on the reviews address that retrieveReviews reads with GET. The file is named by
        // the header, not the path.
        String path = "/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/uniqueId/reviews";
        return NetService.post().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .jsonBody(bodyStr)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityReview>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取专家
     */
    public Observable<EntityContentExpert> queryContentExperts(String profileVersionId
            , QueryContentExpert params)
    {
        // The file segment is fixed to "0", so profileVersionId "p1" gives
        // "/api/zenvovia/v1/profileVersions/p1/files/0/queryContentExpert".
        final String fileId = "0";
        String path = String.format("/api/zenvovia/v1/profileVersions/%s/files/%s/queryContentExpert"
                , profileVersionId
                , fileId);
        // The query object is serialized to JSON with a fresh Gson instance, and that string
        // becomes the request body.
        String paramsStr = GsonInstrumentation.toJson(new Gson(), params);
        // The builder starts as a GET but method(Method.POST) replaces the HTTP method before the
        // URL is set, so the JSON body is sent with that method.
        return NetService.get().method(Method.POST).url(url(path)).setReturnDataType(ResponseDataType.JSON_RESTFul)
                .jsonBody(paramsStr)
                .responseType(new TypeToken<EntityContentExpert>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Retrieve the renditions.
     */
    public Observable<JsonElement> renditions(@Path("profileVersionId") String profileVersionId
            , @Header("zenvoViaFullPath") String zenvoViaFullPath
            , @Path("fileId") String fileId)
    {
        // The full /api/zenvovia/v1 prefix is written out and passed to url(), which yields the
        // same address RestfulUrl would build from the shorter path. Here fileId is in the path
        // and the header is still sent.
        String path = String.format("/api/zenvovia/v1/profileVersions/%s/files/%s/renditions", profileVersionId, fileId);
        return NetService.get().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<JsonElement>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取讨论
     */
    public Observable<ArrayList<EntityDiscussion>> retrieveDiscussions(String profileVersionId
            , String zenvoViaFullPath)
    {
        // Reads the list from the discussions address that the two optionDiscussions methods write
        // to, with the file chosen by the header.
        String path = "/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/uniqueId/discussions";
        return NetService.get().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityDiscussion>>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取介绍
     */
    public Observable<ArrayList<EntityInstruction>> retrieveInstructions(String profileVersionId
            , String zenvoViaFullPath)
    {
        // Same address pattern as retrieveDiscussions with an "instructions" segment. The reply is
        // parsed as a list of EntityInstruction.
        String path = "/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/uniqueId/instructions";
        return NetService.get().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityInstruction>>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取评论
     */
    public Observable<ArrayList<EntityReview>> retrieveReviews(String profileVersionId
            , String zenvoViaFullPath)
    {
        // GET counterpart of optionReviews on the same address, parsed as a list of EntityReview.
        String path = "/api/doccenter/v1/profileVersions/" + profileVersionId + "/files/uniqueId/reviews";
        return NetService.get().url(url(path))
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<ArrayList<EntityReview>>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * Retrieve the thumbnails.
     */
    public Observable<EntityThumbnail> thumbnails(@Path("profileVersionId") String profileVersionId
            , @Path("versionId") String versionId
            , @Header("zenvoViaFullPath") String zenvoViaFullPath)
    {
        // profileVersionId and versionId are formatted into the path in that order, while the file
        // itself is still named only by the header.
        String path = String.format("/profileVersions/%s/files/uniqueId/versions/%s/thumbnails", profileVersionId, versionId);
        return NetService.get().url(RestfulUrl(path))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .responseType(new TypeToken<EntityThumbnail>()
                {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取快速链接指向的文件夹解决方案
     */
    public Observable<JsonElement> contentLocation(String urlLink, String clientType)
    {
        // Overloads the one-argument contentLocation but calls a JsonServiceApi endpoint, sending
        // the link as "linkurl" together with clientType.
        return NetService.get().url(url("/JsonServiceApi/ContentProfileService.svc/GetContentLocationByLinkUrl"))
                .queryParameter("linkurl", urlLink)
                .queryParameter("clientType", clientType)
                .responseType(new TypeToken<JsonElement>()
                {
                })
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .build(this)
                .getAsObservable()
                .map(new Function<ApiResultData<JsonElement>, JsonElement>()
                {
                    @Override
                    public JsonElement apply(ApiResultData<JsonElement> jsonElementApiResultData) throws Exception
                    {
                        // As in folderLocation, a null model becomes JsonNull.INSTANCE, because
                        // RxJava 2 map cannot emit null.
                        if (jsonElementApiResultData.getConvertedModel() == null)
                        {
                            return JsonNull.INSTANCE;
                        }
                        return jsonElementApiResultData.getConvertedModel();
                    }
                });
    }
}
