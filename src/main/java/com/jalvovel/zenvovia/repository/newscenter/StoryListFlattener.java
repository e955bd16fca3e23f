/*
 * Identity function over a ContentListBean list; flatMapIterable uses its shared INSTANCE to emit
 * each subscription story as its own item before filtering and storage.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.newscenter.newapi.ContentListBean;

import io.reactivex.functions.Function;

import java.util.List;

final class StoryListFlattener implements Function<List<ContentListBean>, List<ContentListBean>> {
    static final StoryListFlattener INSTANCE = new StoryListFlattener();
    private StoryListFlattener(){}

    @Override
    public List<ContentListBean> apply(List<ContentListBean> stories) throws Exception {
        return stories;
    }
}
