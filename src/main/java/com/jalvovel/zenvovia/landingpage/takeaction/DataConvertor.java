package com.jalvovel.zenvovia.landingpage.takeaction;

import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.ContextureRecommendationContent;

/**
 * Maps a recommendation item onto the DocNode model so recommendations can be opened like ordinary
 * documents.
 */
public class DataConvertor {
    public static DocNode toDocNode(ContextureRecommendationContent content) {
        DocNode docNode = new DocNode();
        docNode.setDocumentId(content.getId());
        docNode.setName(content.getName());
        docNode.setVersionId(content.getVersionId());
        docNode.setVersionId(content.getVersionId());
        docNode.setWithServerFormatString(content.getFormat());
        docNode.setDynamic(content.isDynamic());
        // The full path takes the id-based path, while the ZenvoVia full path below takes the
        // name-based one. Keep the two from being swapped.
        docNode.setFullPath(content.getFullPathId());

        docNode.setZenvoViaFullPath(content.getFullPathName());
        docNode.setProfileVersionId(content.getProfileVersionId());
        docNode.setDeliveryOptions(content.getDeliveryOptionIds());

        return docNode;
    }
}
