/*
 * Builds and sends the workspace v2 HTTP calls, with one method per endpoint, and each returns an
 * RxJava Observable. Each endpoint method builds a path with url, fullUrl or
 * customPropertiesBaseUrl. All three put "/api/workspace/v2" in front before the inherited url
 * resolves the path. The method then builds an SMRequest from NetService's get or post builder,
 * usually with a TypeToken for the expected model and a JSON or raw-string return type, and passes
 * itself to build. Most results go through the inherited func_ignoreApiData. Several endpoints
 * then reduce a raw-string reply to a Boolean by testing it for emptiness or content. The tenant
 * comes from the held UserCredential or from a caller argument, depending on the method.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.SMRequest;
import com.jalvovel.zenvovia.network.model.ApiResultData;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.INetApi;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityWSDocBasicInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntitySetting;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntitySyncDirect;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.EntityCollaborator;
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.ResponseCollaborators;
import com.jalvovel.zenvovia.repository.workspace2.entity.comment.EntityWS2Comment;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityGetVersionInfoV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityRawWSContent;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2File;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Thumbnails;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Version;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocument;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolder;
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityRawDelivery;
import com.jalvovel.zenvovia.repository.workspace2.entity.folder.EntityCreateFolder;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomProperty;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseMicroServiceApi for the userCredential field, the root url method and
 * func_ignoreApiData. Its own url override and the two private path builders sit on top of that
 * root.
 */
@Instrumented
public class WorkSpace2Api extends BaseMicroServiceApi implements INetApi {

    /**
     * The credential stays in the base class. Its tenant fills the tenants path segment for every
     * method that takes no tenant argument.
     */
    public WorkSpace2Api(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Requests the blobContainer path under the literal space segment "Deprecated" for the
     * credential's tenant, and the reply is typed as String.
     */
    public Observable<String> blobContainer() {
        SMRequest service = NetService.get().url(fullUrl(userCredential.getTenant(), "Deprecated", "/blobContainer"))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<String>() {
                })
                .build(this);
        // func_ignoreApiData is inherited. The String-typed maps chained after it in follow and
        // unFollow show that it yields the value typed by the TypeToken.
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Fetches one file version. For example, ("s1","f1","v1") gives
     * /api/workspace/v2/tenants/<credential tenant>/spaces/s1/files/f1/versions/v1 before
     * super.url resolves it.
     */
    public Observable<EntityWS2Version> versions(String spaceId, String fileId, String versionId) {
        SMRequest service = NetService.get().url(fullUrl(userCredential.getTenant(), spaceId, String.format("/files/%s/versions/%s", fileId, versionId)))
                .responseType(new TypeToken<EntityWS2Version>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Uses the same path as versions, with "/thumbnails" appended.
     */
    public Observable<EntityWS2Thumbnails> getThumbnails(String spaceId, String fileId, String versionId) {
        SMRequest service = NetService.get().url(fullUrl(userCredential.getTenant(), spaceId, String.format("/files/%s/versions/%s/thumbnails", fileId, versionId)))
                .responseType(new TypeToken<EntityWS2Thumbnails>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Uses url rather than fullUrl, so the caller's tenantId fills the tenants segment instead of
     * the credential's tenant, and "Deprecated" is the fixed space.
     */
    public Observable<EntitySetting> getSettings(final String tenantId) {
        SMRequest service = NetService.get().url(url(String.format("/tenants/%s/spaces/Deprecated/settings", tenantId)))
                .responseType(new TypeToken<EntitySetting>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Posts the caller's JSON body. The second argument, named tenantId, fills the spaces segment,
     * while the credential supplies the tenant.
     */
    public Observable<EntityCreateFolder> folders(String tenantId, String body) {
        SMRequest service = NetService.post().url(fullUrl(userCredential.getTenant(), tenantId, "/folders"))
                .jsonBody(body)
                .responseType(new TypeToken<EntityCreateFolder>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Reads a file by id alone, with no space segment. getDocumentDetail sends the same request
     * but parses the reply as WSDocument.
     */
    public Observable<EntityWS2File> files(String fileId) {
        SMRequest service = NetService.get().url(url(String.format("/tenants/%s/files/%s", userCredential.getTenant(), fileId)))
                .responseType(new TypeToken<EntityWS2File>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Keyed like versions, with the getVersionInfoV2 segment appended.
     */
    public Observable<EntityGetVersionInfoV2> getVersionInfoV2(String spaceId, String fileId, String versionId) {
        SMRequest service = NetService.get().url(fullUrl(userCredential.getTenant(), spaceId, String.format("/files/%s/versions/%s/getVersionInfoV2", fileId, versionId)))
                .responseType(new TypeToken<EntityGetVersionInfoV2>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Posts with no body and reads the reply as a raw string. Tenant, folder and item all come
     * from the caller. An empty or null reply maps to true and any text maps to false, so success
     * means the server answered with nothing.
     */
    public Observable<Boolean> unFollow(String tenantId, String folderId, String itemsId) {
        SMRequest service = NetService.post().url(fullUrl(tenantId, folderId, String.format("/items/%s/unFollow", itemsId)))
                .responseType(new TypeToken<String>() {
                })
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);

        return service.getAsObservable().map(func_ignoreApiData()).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                return TextUtils.isEmpty(s);
            }
        });
    }

    /**
     * Mirrors unFollow against the follow path, with the same rule that an empty reply means true.
     */
    public Observable<Boolean> follow(String tenantId, String folderId, String itemsId) {
        SMRequest service = NetService.post().url(fullUrl(tenantId, folderId, String.format("/items/%s/follow", itemsId)))
                .responseType(new TypeToken<String>() {
                })
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);

        return service.getAsObservable().map(func_ignoreApiData()).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                return TextUtils.isEmpty(s);
            }
        });
    }

    /**
     * Posts the caller's JSON to the tenant-wide files path, with no space segment, and parses the
     * reply as EntityWSDocBasicInfo.
     */
    public Observable<EntityWSDocBasicInfo> createFile(String body) {
        SMRequest service = NetService.post().url(url(String.format("/tenants/%s/files", userCredential.getTenant())))
                .jsonBody(body)
                .responseType(new TypeToken<EntityWSDocBasicInfo>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Package-private, so only classes in this package can call it. It lists user spaces for the
     * tenant the caller passes.
     */
    Observable<List<EntityUserSpace>> currentUserSpaces(final String tenantId) {
        SMRequest service = NetService.get().url(url(String.format("/tenants/%s/currentUserSpaces", tenantId)))
                .responseType(new TypeToken<List<EntityUserSpace>>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Posts a comment body on one item and parses the returned comment. getComments reads the same
     * path with GET.
     */
    public Observable<EntityWS2Comment> createComments(String tenantId, String spaceId, String itemId, String body) {
        SMRequest service = NetService.post().url(fullUrl(tenantId, spaceId, String.format("/items/%s/comments", itemId)))
                .jsonBody(body)
                .responseType(new TypeToken<EntityWS2Comment>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Reads every comment of an item as a list, with tenant and space both supplied by the caller.
     */
    public Observable<List<EntityWS2Comment>> getComments(String tenantID, String spaceId, String itemsId) {
        SMRequest service = NetService.get().url(fullUrl(tenantID, spaceId, String.format("/items/%s/comments", itemsId)))
                .responseType(new TypeToken<List<EntityWS2Comment>>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Lists the actions for one item in a space of the credential's tenant.
     */
    public Observable<ArrayList<EntityAction>> getItemActions(String spaceId, String itemId) {

        SMRequest service = NetService.get().url(fullUrl(userCredential.getTenant(), spaceId, String.format("/items/%s/actions", itemId)))
                .responseType(new TypeToken<ArrayList<EntityAction>>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());

    }

    /**
     * Posts the caller's batch body to batchManageCollaborators for one item and parses a single
     * ResponseCollaborators.
     */
    Observable<ResponseCollaborators> managerCollaborators(String tenantId, String spaceId, String itemId, String body) {

        SMRequest service = NetService.post().url(fullUrl(tenantId, spaceId, String.format("/items/%s/collaborators/batchManageCollaborators", itemId)))
                .responseType(new TypeToken<ResponseCollaborators>() {
                })
                .jsonBody(body)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Success requires a non-empty reply that contains the text "VersionId". For example, a reply
     * {"VersionId":"x"} gives true, while an empty reply or one without that key gives false.
     */
    Observable<Boolean> createUrls(String tenantId, String spaceId, JsonObject body) {

        SMRequest<String> service = NetService.post()
                .url(fullUrl(tenantId, spaceId, "/urls"))
                .responseType(new TypeToken<String>() {
                })
                .jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData()).map(s -> !TextUtils.isEmpty(s) && s.contains("VersionId"));

    }

    /**
     * Reads contextual infos for a whole space; no item id is sent.
     */
    Observable<List<EntityContextualInfo>> getContextualInfos(String tenantId, String spaceId) {
        SMRequest service = NetService.get().url(fullUrl(tenantId, spaceId, "/contextualInfos"))
                .responseType(new TypeToken<List<EntityContextualInfo>>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Posts the JSON array of contents to delete and returns the raw reply text without parsing
     * it.
     */
    public Observable<String> delete(String spaceId, JsonArray body) {

        SMRequest service = NetService.post().url(fullUrl(userCredential.getTenant(), spaceId, "/contents/delete"))
                .jsonBody(body.toString())
                .responseType(new TypeToken<String>() {
                })
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Deletes shortcuts through a tenant-wide path. TextUtils::isEmpty turns a null or empty reply
     * into true.
     */
    public Observable<Boolean> deleteShortcut(String body) {
        SMRequest<String> service = NetService.post().url(url(String.format("/tenants/%s/items/deleteShortcuts", userCredential.getTenant())))
                .jsonBody(body)
                .responseType(new TypeToken<String>() {
                })
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData()).map(TextUtils::isEmpty);
    }

    /**
     * Sends the same request as files(fileId) but parses the reply as WSDocument.
     */
    Observable<WSDocument> getDocumentDetail(String fileId) {

        SMRequest service = NetService.get().url(url(String.format("/tenants/%s/files/%s", userCredential.getTenant(), fileId)))
                .responseType(new TypeToken<WSDocument>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());

    }

    /**
     * The second argument, named tenantId, fills the spaces segment, and the tenant comes from the
     * credential.
     */
    Observable<WSFolder> getFolderDetail(String tenantId, String folderId) {
        SMRequest service = NetService.get().url(fullUrl(userCredential.getTenant(), tenantId, String.format("/folders/%s", folderId)))
                .responseType(new TypeToken<WSFolder>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Pages through the space root, where offset and pageSize become offset and limit. For
     * example, the third page of 20 items is offset=40&limit=20. Booleans are sent as "true" or
     * "false" via String.valueOf, and contextType is always "all".
     */
    Observable<EntityRawWSContent> getRootItems(String tenantId, String spaceId, String itemType, String sortOrder, boolean loadDetail, int offset, int pageSize, boolean inVisibility, boolean isIncludeGoogleSyncedContents) {
        SMRequest service = NetService.get().url(fullUrl(tenantId, spaceId, "/root/items"))
                .queryParameter("offset", String.valueOf(offset))
                .queryParameter("limit", String.valueOf(pageSize))
                .queryParameter("sort", sortOrder)
                .queryParameter("type", itemType)
                .queryParameter("includeDetail", String.valueOf(loadDetail))
                .queryParameter("isIncludeGoogleSyncedContents", String.valueOf(isIncludeGoogleSyncedContents))
                .queryParameter("inVisibility", String.valueOf(inVisibility))
                .queryParameter("contextType", "all")
                .responseType(new TypeToken<EntityRawWSContent>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Pages through a folder's children like getRootItems, but sends no type, inVisibility or
     * contextType parameter.
     */
    Observable<EntityRawWSContent> getFolderItems(String tenantId, String spaceId, String sortOrder, String folderId, boolean loadDetail, int offset, int pageSize, boolean isIncludeGoogleSyncedContents) {
        SMRequest service = NetService.get().url(fullUrl(tenantId, spaceId, String.format("/folders/%s/items", folderId)))
                .queryParameter("offset", String.valueOf(offset))
                .queryParameter("limit", String.valueOf(pageSize))
                .queryParameter("sort", sortOrder)
                .queryParameter("includeDetail", String.valueOf(loadDetail))
                .queryParameter("isIncludeGoogleSyncedContents", String.valueOf(isIncludeGoogleSyncedContents))
                .responseType(new TypeToken<EntityRawWSContent>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Builds {"content":{"id","type":"file","versionId"},"fileName","expiration":240}, where 4 *
     * 60 gives 240. It posts that body to the watermark path outside any tenant or space and
     * returns the raw reply.
     */
    public Observable<String> watermarkDownloadUrl(String fileUdid, String version, String fileName) {
        JsonObject obj = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("id", fileUdid);
        info.addProperty("type", "file");
        info.addProperty("versionId", version);
        obj.add("content", info);
        obj.addProperty("fileName", fileName);
        obj.addProperty("expiration", 4 * 60);
        SMRequest service = NetService.post().url(url("/watermark/downloadurl"))
                .jsonBody(obj.toString())
                .responseType(new TypeToken<JsonObject>() {
                })
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }


    /**
     * Maps the whole ApiResultData through parseCustomProperties instead of func_ignoreApiData. As
     * a result, a null or blank result becomes an empty list rather than a null value.
     */
    public Observable<ArrayList<CustomProperty>> getCustomProperties(String tenantId, final String fileId) {

        SMRequest<JsonElement> service = NetService.get().url(customPropertiesBaseUrl(tenantId, String.format("/files/%s/customProperties", fileId)))
                .responseType(new TypeToken<JsonElement>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(data -> parseCustomProperties(data));
    }

    /**
     * Builds /api/workspace/v2/tenants/{tenantId}{sub}, with no spaces segment. Like fullUrl, it
     * calls super.url so the prefix is added only once.
     */
    private String customPropertiesBaseUrl(String tenantId, String sub) {
        String head = String.format("/api/workspace/v2/tenants/%s", tenantId);
        return super.url(head.concat(sub));
    }

    /**
     * Sends keyword and continuationToken as query parameters and returns the raw reply text for
     * the caller to parse.
     */
    Observable<String> getAllUser(String tenantId, String spaceId, String keyWord, String continuationToken) {
        SMRequest service = NetService.get().url(fullUrl(tenantId, spaceId, "/users/search"))
                .queryParameter("keyword", keyWord)
                .queryParameter("continuationToken", continuationToken)
                .responseType(new TypeToken<String>() {
                })
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Reads the collaborators of one item, with tenant and space supplied by the caller.
     */
    Observable<ArrayList<EntityCollaborator>> getCollaborators(String tenantId, String spaceId, String itemId) {

        SMRequest service = NetService.get().url(fullUrl(tenantId, spaceId, String.format("/items/%s/collaborators", itemId)))
                .responseType(new TypeToken<ArrayList<EntityCollaborator>>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Posts a JSON array and parses a list of EntityRawDelivery. The second argument, named
     * tenantId, fills the spaces segment under the credential's tenant.
     */
    Observable<ArrayList<EntityRawDelivery>> getBatchItemDelivery(String tenantId, JsonArray body) {
        SMRequest service = NetService.post().url(fullUrl(userCredential.getTenant(), tenantId, "/items/batch/deliveryOptions"))
                .responseType(new TypeToken<ArrayList<EntityRawDelivery>>() {
                })
                .jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Batch action lookup for items in a space. The reply stays a JsonObject and is not mapped to
     * entities.
     */
    Observable<JsonObject> getItemsAction(String tenantId, String spaceId, JsonArray body) {
        SMRequest service = NetService.post().url(fullUrl(tenantId, spaceId, "/items/batch/actions"))
                .jsonBody(body.toString())
                .responseType(new TypeToken<JsonObject>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Same as getItemsAction, but against the root items path.
     */
    Observable<JsonObject> getRootItemsAction(String tenantId, String spaceId, JsonArray body) {
        SMRequest service = NetService.post().url(fullUrl(tenantId, spaceId, "/root/items/batch/actions"))
                .responseType(new TypeToken<JsonObject>() {
                })
                .jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Builds the location path from the credential's tenant and the item id only, with no space
     * segment.
     */
    Observable<EntityItemLocation> getItemSpace(String itemId) {
        SMRequest service = NetService.get().url(url(String.format("/tenants/%s/items/%s/location", userCredential.getTenant(), itemId)))
                .queryParameter("locationFrom", "")
                .responseType(new TypeToken<EntityItemLocation>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * For example, "/tenants/t1/files" becomes super.url("/api/workspace/v2/tenants/t1/files").
     * fullUrl and customPropertiesBaseUrl write this prefix themselves and call super.url, so
     * routing them through this method would double the prefix.
     */
    @Override
    protected String url(String sub) {
        String head = "/api/workspace/v2";
        return super.url(head.concat(sub));
    }

    @Override
    public String serviceTag() {
        return "ws";
    }

    /**
     * Wraps the message as {"message": ...}, posts it to requestAccess for the item and returns
     * the raw reply text.
     */
    public Observable<String> requestAccess(String spaceId, String itemId, String message) {
        JsonObject obj = new JsonObject();
        obj.addProperty("message", message);
        SMRequest service = NetService.post().url(fullUrl(userCredential.getTenant(), spaceId, String.format("/items/%s/collaborators/requestAccess", itemId)))
                .jsonBody(obj.toString())
                .responseType(new TypeToken<JsonObject>() {
                })
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Returns the inherited credential whose tenant fills the tenants segment for the methods that
     * take no tenant argument.
     */
    public UserCredential credential() {
        return super.userCredential;
    }

    /**
     * Returns an empty list when the converted model is null or its toString is empty. Otherwise
     * it casts the model to JsonElement and has Gson, through GsonInstrumentation.fromJson, read
     * it as ArrayList<CustomProperty>. A failed cast or parse throws inside the map, and
     * getCustomProperties then emits it as an error.
     */
    private ArrayList parseCustomProperties(ApiResultData data) throws Exception {
        if (data.getConvertedModel() == null || TextUtils.isEmpty(data.getConvertedModel().toString())) {
            return new ArrayList<CustomProperty>();
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // ArrayList.class would lose.
            Type collectionType = new TypeToken<ArrayList<CustomProperty>>() {
            }.getType();
            return (ArrayList) GsonInstrumentation.fromJson(gson, (JsonElement) data.getConvertedModel(), collectionType);
        }
    }

    /**
     * For example, ("t1","s1","/urls") gives /api/workspace/v2/tenants/t1/spaces/s1/urls. It calls
     * super.url directly, not the overridden url, so the prefix is not added twice.
     */
    private String fullUrl(String tenantId, String spaceId, String sub) {
        String head = String.format("/api/workspace/v2/tenants/%s/spaces/%s", tenantId, spaceId);
        return super.url(head.concat(sub));
    }

    /**
     * Posts with no body and no response type and returns the raw reply text.
     */
    public Observable<String> hide(String tenantId, String spaceId, String id) {
        SMRequest service = NetService.post().url(fullUrl(tenantId, spaceId, String.format("/folders/%s/hide", id)))
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Mirrors hide, using the unhide path.
     */
    public Observable<String> show(String tenantId, String spaceId, String id) {
        SMRequest service = NetService.post().url(fullUrl(tenantId, spaceId, String.format("/folders/%s/unhide", id)))
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Success means the raw reply equals the sent JSON when both are lowercased. For example, a
     * sent {"name":"a.txt"} and a reply {"Name":"A.txt"} lowercase to the same text and give true.
     */
    Observable<Boolean> renameContentV2(String tenantId, String spaceId, String itemId, JsonObject body) {
        SMRequest<String> service = NetService.post().url(fullUrl(tenantId, spaceId, String.format("/items/%s/rename", itemId)))
                .responseType(new TypeToken<String>() {
                })
                .jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData()).map(s -> TextUtils.equals(s.toLowerCase(), body.toString().toLowerCase()));

    }

    /**
     * Passes the item id as the fileId query parameter rather than in the path. Success requires a
     * reply exactly equal to "". Because TextUtils.equals("", null) is false, a null reply gives
     * false, unlike the isEmpty checks in follow and deleteShortcut.
     */
    Observable<Boolean> renameExternalContentV2(String tenantId, String spaceId, String itemId, JsonObject body) {
        SMRequest<String> service = NetService.post().url(fullUrl(tenantId, spaceId, "/externalcontent/rename"))
                .responseType(new TypeToken<String>() {
                })
                .queryParameter("fileId", itemId)

                .jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .build(this);
        return service.getAsObservable().map(func_ignoreApiData()).map(s -> TextUtils.equals("", s));
    }

    /**
     * Parses the reply as EntitySyncDirect and reports true only when its remote item id is
     * neither null nor empty.
     */
    Observable<Boolean> directSyncContent(String tenantId, String spaceId, String itemId, JsonObject body) {

        return NetService.post().url(fullUrl(tenantId, spaceId, String.format("/externalcontent/files/%s/directSync", itemId)))
                .responseType(new TypeToken<EntitySyncDirect>() {
                })
                .jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData())
                .map(new Function<EntitySyncDirect, Boolean>() {
                    @Override
                    public Boolean apply(EntitySyncDirect entitySyncDirect) throws Exception {
                        return !TextUtils.isEmpty(entitySyncDirect.getRemoteItemId());
                    }
                });

    }

}
