/*
 * Blocking helpers that fetch document details from the repository matching a DocShowViewData's
 * product type, plus a JSON summary used for open-document logging. The await methods use
 * blockingFirst or blockingSubscribe, so they hold the calling thread until the request finishes.
 * awaitGetOriginalUrl writes its result back into the node instead of returning it.
 */
package com.jalvovel.docshow;

import android.text.TextUtils;

import com.zenvovia.common.model.DocShowViewData;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityGetVersionInfoV2;

public class DocShowHelper {

    public static HtmlSiteInfo awaitGetHtmlSiteInfo(UserCredential credential, DocShowViewData docShowViewData) {
        RepoWorkSpace2 repo = new RepoWorkSpace2(credential);

        // blockingFirst waits for the first emission and rethrows any error from the request on
        // the calling thread.
        EntityGetVersionInfoV2 entityGetVersionInfoV2 =
                repo.getVersionInfoV2(
                        docShowViewData.getSpaceId(),
                        docShowViewData.getDocumentId(),
                        docShowViewData.getVersionId()).

                        blockingFirst();
        HtmlSiteInfo htmlSiteInfo = new HtmlSiteInfo();
        htmlSiteInfo.setHtmlSiteAccessUrl(entityGetVersionInfoV2.getHtmlSiteAccessUrl());
        htmlSiteInfo.setHtmlSiteStatus(entityGetVersionInfoV2.getHtmlSiteStatus());
        return htmlSiteInfo;
    }

    public static void awaitGetOriginalUrl(UserCredential userCredential, DocShowViewData node) {
        // The workspace and news-center branches let request errors propagate. The ZenvoVia branch
        // prints errors, skips empty URLs and leaves the node unchanged. Any other product type
        // leaves the node untouched.
        if (node.getProductType().isFromWorkSpace()) {
            RepoWorkSpace2 repoWorkspace2 = new RepoWorkSpace2(userCredential);
            EntityGetVersionInfoV2 entityGetVersionInfoV2 =
                    repoWorkspace2.getVersionInfoV2(node.getSpaceId(),
                            node.getDocumentId(), node.getVersionId()).
                            blockingFirst();

            // url字段为原始节点地址
            node.setOriginUrl(entityGetVersionInfoV2.getUrl());
            // url is overwritten together with originUrl, so the node's previous url is lost.
            node.setUrl(entityGetVersionInfoV2.getUrl());
        } else if (node.getProductType().isFromZenvoVia()) {
            RepoZenvoVia repoZenvoVia = new RepoZenvoVia(userCredential);

            // isServiceAvailable() is read once, when the request is built, and each emitted
            // entity is mapped through toOriginUrl.
            repoZenvoVia.getDocumentInfo(node.getProfileVersionId(), node.getFullPath(),
                    SeismicServiceMonitor.isServiceAvailable()).
                    map(DocShowHelper::toOriginUrl).
                    blockingSubscribe(url -> {
                        if (!TextUtils.isEmpty(url)) {
                            node.setOriginUrl(url);
                            node.setUrl(url);

                        }
                    }, Throwable::printStackTrace);
        } else if (node.getProductType().isFromNewsCenter()) {
            RepoNewsCenter repoNewsCenter = new RepoNewsCenter(userCredential);
            EntityDocDetailInfo entityDocDetailInfo = repoNewsCenter.
                    getDocumentDetail(node.getProfileVersionId(), node.getVersionId()).
                    blockingFirst();
            // url字段为原始节点地址
            node.setOriginUrl(entityDocDetailInfo.getOriginUrl());
            node.setUrl(entityDocDetailInfo.getOriginUrl());
        }
    }

    /**
     * Builds a flat JSON object with six fixed keys; getDocumentType() and getProductType() must
     * be non-null because name() is called on them.
     */
    public static String getOpenDocLogJson(DocShowViewData fileData) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Name", fileData.getName());
        jsonObject.addProperty("Path", fileData.getFullPath());
        jsonObject.addProperty("Type", fileData.getDocumentType().name());
        jsonObject.addProperty("isDynamic", fileData.isDynamic());
        jsonObject.addProperty("ProductType", fileData.getProductType().name());
        jsonObject.addProperty("Size", fileData.getSize());
        return jsonObject.toString();
    }

    /**
     * Anything that is not an EntityFilesInfo is cast to EntityDocDetailInfo, so other types throw
     * ClassCastException and null fails with NullPointerException.
     */
    public static String toOriginUrl(Object entity) {
        if (entity instanceof EntityFilesInfo) {
            return ((EntityFilesInfo) entity).getOnlineUrl();
        }
        return ((EntityDocDetailInfo) entity).getOriginUrl();
    }
}
