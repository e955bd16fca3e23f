/*
 * Two static overloads build a new WSDocInfoViewData, from either a DocShowViewData or a DocNode,
 * by passing each getter result to the matching setter. The DocShowViewData version also carries
 * over custom properties. The DocNode version sets eight fields and does not call
 * setCustomProperties.
 */
package com.jalvovel.zenvovia.model.converter;

import com.zenvovia.common.model.DocShowViewData;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.model.WSDocInfoViewData;

public class ModelConverter {

    /**
     * A null argument fails with NullPointerException at the first getter call, before any object
     * is returned.
     */
    public static WSDocInfoViewData toWSDocInfoViewData(DocShowViewData data) {
        WSDocInfoViewData vmodel = new WSDocInfoViewData();
        vmodel.setDocumentId(data.getDocumentId());
        vmodel.setName(data.getName());
        vmodel.setDescription(data.getDescription());
        vmodel.setDocumentType(data.getDocumentType());
        vmodel.setLastModifiedDate(data.getLastModifiedDate());
        vmodel.setSize(data.getSize());
        vmodel.setUrl(data.getUrl());
        vmodel.setVersionNumber(data.getVersionNumber());
        vmodel.setCustomProperties(data.getCustomProperties());
        return vmodel;
    }

    /**
     * Same field mapping as the overload above, minus setCustomProperties.
     */
    public static WSDocInfoViewData toWSDocInfoViewData(DocNode node) {
        WSDocInfoViewData vmodel = new WSDocInfoViewData();
        vmodel.setDocumentId(node.getDocumentId());
        vmodel.setName(node.getName());
        vmodel.setDescription(node.getDescription());
        vmodel.setDocumentType(node.getDocumentType());
        vmodel.setLastModifiedDate(node.getLastModifiedDate());
        vmodel.setSize(node.getSize());
        vmodel.setUrl(node.getUrl());
        vmodel.setVersionNumber(node.getVersionNumber());
        return vmodel;
    }
}
