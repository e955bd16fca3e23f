/*
 * Identity function that returns a channel list unchanged; flatMapIterable uses its one shared
 * INSTANCE to emit each NewChannelInfo as its own item.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.newscenter.newapi.NewChannelInfo;

import io.reactivex.functions.Function;

import java.util.List;

final class ChannelListFlattener implements Function<List<NewChannelInfo>, List<NewChannelInfo>> {
    static final ChannelListFlattener INSTANCE = new ChannelListFlattener();
    private ChannelListFlattener(){}

    @Override
    public List<NewChannelInfo> apply(List<NewChannelInfo> infos) throws Exception {
        return infos;
    }
}
