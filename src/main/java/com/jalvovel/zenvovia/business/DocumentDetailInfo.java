/*
 * Holds the detail data for one document and builds it by blocking on RxJava streams from the
 * workspace service. getPersonalDocumentDetailInfo fetches the detail, falls back to the content
 * entry if that fails, converts the result to a DocNode, and fetches thumbnails only when the
 * service monitor reports the service as available. It copies the rating, thumbnail IDs and node
 * into a new instance. CustProperties and deliver are not filled by this builder and stay null
 * unless a caller sets them.
 */
package com.jalvovel.zenvovia.business;

import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Thumbnails;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DocumentDetailInfo implements Serializable {
    public static final String REQUEST_DATA = "request_data";
    public static final String UPDATE_DETAIL = "com.jalvovel.zenvovia.service.detailinfo_update";
    private ArrayList<String> ContentThumbnailIds;
    private HashMap<String, ArrayList<String>> CustProperties;
    private ArrayList<String> deliver;
    private DocNode OriginDocumentBasicInfo;
    private float Rating;

    public static DocumentDetailInfo getPersonalDocumentDetailInfo(UserCredential credential, String tenant, String contentId) {
        // A null or empty content ID returns null without any request.
        if (contentId == null || contentId.length() == 0) {
            return null;
        }

        // Availability is read once and used both as the detail-request flag and to decide whether
        // thumbnails are fetched.
        boolean canGetContentThumbNails = SeismicServiceMonitor.isServiceAvailable();

        RepoWorkSpace2 ws2 = new RepoWorkSpace2(credential);
        // blockingFirst(null) blocks the calling thread and yields null if the stream completes
        // empty. Any error in the detail request switches to the content request, which uses the
        // credential's tenant and the given tenant argument.
        DocNode docNode = ws2.
                getDetail(canGetContentThumbNails, "", tenant, contentId)
                .map(ModelConverter::WS2DetailToDocNode)
                .onErrorResumeNext(ex -> {
                    // detail request failed, fall back to the content entry
                    return new RepoWorkSpace2(credential)
                            .getContent(credential.getTenant(), tenant)
                            .map(ws2content -> ModelConverter.WS2ContentToDocNode(ws2content, ""));
                }).blockingFirst(null);

        if (docNode == null) {
            return null;
        }

        EntityWS2Thumbnails ents = null;
        if (canGetContentThumbNails) {
            // A thumbnail error is replaced by an empty stream, so ents stays null and the
            // thumbnail IDs are left unset instead of the method failing.
            ents = ws2.getThumbnails(tenant, contentId)
                    .onErrorResumeNext(Observable.empty()).blockingFirst(null);
        }

        DocumentDetailInfo detailInfo = new DocumentDetailInfo();
        detailInfo.setRating(docNode.getRating());

        if (ents != null) {
            // The IDs are copied into a new ArrayList before being stored.
            detailInfo.setContentThumbnailIds(new ArrayList<>(ents.getThumbnailBlobIds()));
        }

        detailInfo.setOriginDocumentBasicInfo(docNode);

        return detailInfo;
    }

    public ArrayList<String> getContentThumbnailIds() {
        return ContentThumbnailIds;
    }

    public HashMap<String, ArrayList<String>> getCustProperties() {
        return CustProperties;
    }

    public ArrayList<String> getDeliver() {
        return deliver;
    }

    public DocNode getOriginDocumentBasicInfo() {
        return OriginDocumentBasicInfo;
    }

    public float getRating() {
        return Rating;
    }

    public void setContentThumbnailIds(ArrayList<String> contentThumbnailIds) {
        ContentThumbnailIds = contentThumbnailIds;
    }

    public void setCustProperties(HashMap<String, ArrayList<String>> custProperties) {
        CustProperties = custProperties;
    }

    public void setDeliver(ArrayList<String> deliver) {
        this.deliver = deliver;
    }

    public void setOriginDocumentBasicInfo(DocNode originDocumentBasicInfo) {
        OriginDocumentBasicInfo = originDocumentBasicInfo;
    }

    public void setRating(float rating) {
        Rating = rating;
    }


}
