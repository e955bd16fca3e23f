/*
 * Identity function over EntityNewsStory lists; flatMapIterable uses its shared INSTANCE to emit
 * each cached subscription story read for the tenant as its own item.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsStory;

import io.reactivex.functions.Function;

import java.util.List;

final class ContentListFlattener implements Function<List<EntityNewsStory>, List<EntityNewsStory>> {
    static final ContentListFlattener INSTANCE = new ContentListFlattener();
    private ContentListFlattener(){}

    @Override
    public List<EntityNewsStory> apply(List<EntityNewsStory> stories) {
        return stories;
    }
}
