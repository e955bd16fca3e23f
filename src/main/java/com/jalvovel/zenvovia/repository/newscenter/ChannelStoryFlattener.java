/*
 * Identity function over stored EntityNewsStory lists; its shared INSTANCE lets flatMapIterable
 * emit each cached story of a channel as a separate item.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsStory;

import io.reactivex.functions.Function;

import java.util.List;

final class ChannelStoryFlattener implements Function<List<EntityNewsStory>, List<EntityNewsStory>> {
    static final ChannelStoryFlattener INSTANCE = new ChannelStoryFlattener();
    private ChannelStoryFlattener(){}

    @Override
    public List<EntityNewsStory> apply(List<EntityNewsStory> stories) {
        return stories;
    }
}
