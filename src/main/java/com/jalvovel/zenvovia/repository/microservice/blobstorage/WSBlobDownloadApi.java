/*
 * Looks up which workspace space holds an item, then asks the workspace service for the rendition
 * status of one version of that item. getWSRendition chains two GET requests: getItemSpace
 * resolves the item's location for the current tenant, and getRenditionStatus is then sent under
 * the space id taken from that answer. Both URLs are built on the workspace address that
 * BaseMicroServiceApi resolves from the service tag, so the service directory must be loaded
 * before either request is built.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.INetApi;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation;
import com.jalvovel.zenvovia.repository.workspace2.entity.rendition.EntityWSRendition;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class WSBlobDownloadApi extends BaseMicroServiceApi implements INetApi {

    public WSBlobDownloadApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Only reorders the arguments into the order getRenditionStatus expects, so it can serve as
     * the flatMap step in getWSRendition.
     */
    private ObservableSource<EntityWSRendition> fetchRenditionStatus(String entityId, String versionId, String spaceId) throws Exception {
        return getRenditionStatus(spaceId, entityId, versionId);
    }

    /**
     * For tenant t1, space s9 and postfix /files/a/versions/b/getRenditionStatus, this gives
     * /api/workspace/v2/tenants/t1/spaces/s9/files/a/versions/b/getRenditionStatus on the
     * workspace base address.
     */
    private String fullUrl(String tenant, String spaceId, String postfix) {
        String pre = String.format("/api/workspace/v2/tenants/%s/spaces/%s", tenant, spaceId);
        // Calls the base class url rather than this class's override, because the override would
        // add /api/workspace/v2 a second time.
        return super.url(pre.concat(postfix));
    }

    /**
     * For tenant t1 and item 42, the path is /api/workspace/v2/tenants/t1/items/42/location on the
     * workspace address.
     */
    Observable<EntityItemLocation> getItemSpace(String entityId) {
        return NetService.get()
                .url(url(String.format("/tenants/%s/items/%s/location", userCredential.getTenant(), entityId)))
                .queryParameter("locationFrom", "")
                .responseType(new TypeToken<EntityItemLocation>() {})
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    Observable<EntityWSRendition> getRenditionStatus(String spaceId, String ItemId, String versionId) {
        String url = String.format("/files/%s/versions/%s/getRenditionStatus", ItemId, versionId);
        return NetService.get().url(fullUrl(userCredential.getTenant(), spaceId, url))
                .responseType(new TypeToken<EntityWSRendition>() {})
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * If the location lookup fails, no rendition request is sent and the error reaches the
     * subscriber.
     */
    public Observable<EntityWSRendition> getWSRendition(String entityId, String versionId) {
        return getItemSpace(entityId)
                .map(EntityItemLocation::getSpaceId)
                .flatMap(spaceId -> fetchRenditionStatus(entityId, versionId, spaceId));
    }

    /**
     * Puts the workspace API root in front of every path before the service address is added.
     */
    @Override
    protected String url(String path) {
        return super.url("/api/workspace/v2".concat(path));
    }

    @Override
    public String serviceTag() {
        return MicroServiceConfig.WORKSPACE_SERVICE;
    }
}
