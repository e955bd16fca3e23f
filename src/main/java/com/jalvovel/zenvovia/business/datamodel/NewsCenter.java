/*
 * Holds the news center state for one UserContext. It keeps a 128-entry LRU cache of DocNodes
 * keyed by version id, LiveData streams that carry channel added and removed events to observers,
 * and a flag for whether the news center is shown. Credential and user info are read through the
 * context on each call.
 */
package com.jalvovel.zenvovia.business.datamodel;

import androidx.lifecycle.MutableLiveData;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;

import androidx.collection.LruCache;

import java.util.concurrent.atomic.AtomicBoolean;

public class NewsCenter {
    private LruCache<String, DocNode> mDetailsCache = new LruCache<String, DocNode>(128);
    private MutableLiveData<EntityChannelInfo> removeChannelEvent = new MutableLiveData<EntityChannelInfo>();
    private MutableLiveData<EntityChannelInfo> addChannelEvent = new MutableLiveData<EntityChannelInfo>();

    private final UserContext userContext;

    private AtomicBoolean hasChannel = new AtomicBoolean(false);
    private boolean NewsCenterShow = false;

    public NewsCenter(UserContext userContext) {

        this.userContext = userContext;
    }

    public UserCredential getCredential() {
        return userContext.getCredential();
    }

    public EntityClientUserInfo getUserInfo() {
        return userContext.getUserInfo();
    }

    public MutableLiveData<EntityChannelInfo> channelRemovedEvent() {
        return removeChannelEvent;
    }

    public MutableLiveData<EntityChannelInfo> channelAddedEvent() {
        return addChannelEvent;
    }

    //   将docnode存入cache 将VersionId作为key值

    public DocNode addCachedDocNode(DocNode docNode) {
        // Returns the node previously cached under the same version id, or null. Once 128 entries
        // are held, the least recently used one is evicted.
        return mDetailsCache.put(docNode.getVersionId(), docNode);
    }

    public DocNode getCachedDocNode(String key) {
        return mDetailsCache.get(key);
    }


    public boolean isNewsCenterShow() {
        return NewsCenterShow;
    }

    public void setNewsCenterShow(boolean newsCenterShow) {
        this.NewsCenterShow = newsCenterShow;
    }

}
