/*
 * Identity function over a ContentListBean list; flatMapIterable uses its one shared INSTANCE to
 * emit each story of a channel's content list as its own item.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.newscenter.newapi.ContentListBean;

import io.reactivex.functions.Function;

import java.util.List;

final class ChannelRefListFlattener implements Function<List<ContentListBean>, List<ContentListBean>> {
    static final ChannelRefListFlattener INSTANCE = new ChannelRefListFlattener();
    private ChannelRefListFlattener(){}

    @Override
    public List<ContentListBean> apply(List<ContentListBean> stories) throws Exception {
        return stories;
    }
}
