/*
 * Turns search results into document nodes and loads full details for the delivery popup inherited
 * from the parent task. The static converter copies a searched document into a DocNode, and the
 * node's from-library flag then decides in the background step whether the parent's loading is
 * reused or the workspace repository is queried synchronously.
 */
package com.jalvovel.zenvovia.newsearch.searchresult.adapter;

import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.delivery.DocumentAction;
import com.zenvovia.common.domain.search.SearchedDocument;
import com.zenvovia.common.domain.search.SearchedItemLocation;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.ShowZenvoViaDocDeliveryPopupTask;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Detail;
import com.jalvovel.docshow.BaseActivity;

import java.util.ArrayList;

public class SearchDeliveryTask extends ShowZenvoViaDocDeliveryPopupTask {
    public SearchDeliveryTask(BaseActivity activity, DocNode basicInfo) {
        super(activity, basicInfo);
    }

    /**
     * Copies identity, URL and location fields from the search result into a new node; the entity
     * and its major location must be non-null, since both are dereferenced without checks.
     */
    public static DocNode convert(SearchedDocument entity) {


        DocNode node = new DocNode();
        node.setName(entity.getName());
        node.setUrl(entity.getUrlObjectUrl());
        node.setVersionId(entity.getVersionId());
        node.setDocumentId(entity.getContentId());
        node.setNativeFormat(entity.getNativeFormat());

        final SearchedItemLocation majorLocation = entity.getMajorLocation();
        node.setFullPath(majorLocation.getFullPath());
        node.setZenvoViaFullPath(majorLocation.getFullPathName());
        node.setProfileVersionId(majorLocation.getRepositoryId());

        final String format = entity.getFormat();
        final String contentType = entity.getContentType();
        node.setWithServerFormatString(format);
        // Format names are compared case-insensitively, and the raw server format string is stored
        // first, so it is kept even when no branch below matches.
        if (DocumentType.JSON.name().equalsIgnoreCase(format)) {
            // contentType must parse as an int here, or parseInt throws NumberFormatException;
            // only 3 and 16 set a format and object type, and any other value leaves both at the
            // node's defaults.
            switch (Integer.parseInt(contentType)) {
                case 3: {
                    node.setFormat(-19);
                    node.setObjectType(25);
                    break;
                }
                case 16: {
                    node.setFormat(54);
                    node.setObjectType(39);
                    break;
                }
            }
        } else if (DocumentType.ZIP.name().equalsIgnoreCase(format) && "14".equals(contentType)) {
            node.setFormat(20);
            node.setObjectType(37);
        } else if (DocumentType.MSG.name().equalsIgnoreCase(format)) {
            //标记msg文件
            node.setDocumentType(DocumentType.MSG);
        }

        // Compares exactly with "ZenvoVia", case-sensitive; any other app type, including other
        // casings, is treated as a workspace item.
        final boolean isFromLibrary = majorLocation.getAppType().equals("ZenvoVia");
        node.setFromLibrary(isFromLibrary);
        node.setProductType(isFromLibrary ? SeismicProductType.ZenvoVia : SeismicProductType.WorkSpace);
        return node;
    }

    /**
     * Fetches the workspace detail synchronously through blockingFirst, so it must run off the
     * main thread; a failure is stored in exception and yields null, as does a null detail.
     */
    private DocNode getWorkSpaceNode() {
        RepoWorkSpace2 repoWS2 = new RepoWorkSpace2(mBaseActivity.getUserContext().getCredential());
        EntityWS2Detail detail;
        try {
            detail = repoWS2.getDetail(SeismicServiceMonitor.isServiceAvailable(), basicInfo.getSpaceId(), basicInfo.getDocumentId(), basicInfo.getVersionId()).blockingFirst();
        } catch (Exception e) {
            exception = e;
            return null;
        }
        if (detail == null)
            return null;
        return ModelConverter.WS2DetailToDocNode(detail);
    }

    @Override
    protected ArrayList<Pair<DocumentAction, String>> getActions(ViewBindDataDoc data) {
        return data.getActionList(mBaseActivity, data, false, false);
    }

    /**
     * Library items reuse the parent's loading and backfill an empty full path with the path
     * captured at conversion; all other items go to the workspace repository instead.
     */
    @Override
    protected DocNode doInBackground(Void... voids) {
        DocNode docNode;
        if (basicInfo.isFromLibrary()) {
            docNode = super.doInBackground(voids);

            if (docNode != null && TextUtils.isEmpty(docNode.getFullPath())) {
                docNode.setFullPath(basicInfo.getZenvoViaFullPath());
            }

        } else {
            docNode = getWorkSpaceNode();
        }
        return docNode;
    }

}
