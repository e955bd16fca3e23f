/*
 * Zip combiner that copies the belonging-channel profile list into the document detail as an array
 * and returns that same changed detail; getDocumentDetail pairs its two API results through the
 * shared INSTANCE.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import io.reactivex.functions.BiFunction;

import java.util.List;

final class DocumentDetailZipper implements BiFunction<EntityNCDocumentDetail, List<EntityBelongChannelProfile>, EntityNCDocumentDetail> {
    static final DocumentDetailZipper INSTANCE = new DocumentDetailZipper();
    private DocumentDetailZipper(){}

    @Override
    public EntityNCDocumentDetail apply(EntityNCDocumentDetail detail, List<EntityBelongChannelProfile> profiles) throws Exception {
        detail.setBelongChannelProfileList(profiles.toArray(new EntityBelongChannelProfile[profiles.size()]));
        return detail;
    }
}
