/*
 * Publishes search events on one LiveEventBus channel and gives subscribers that same channel.
 * Both public methods wrap their payload in a SearchEvent with a fixed action name and send it
 * through post. Observers of source receive both kinds of event and must tell them apart by that
 * name.
 */
package com.jalvovel.zenvovia.newsearch.event;

import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.domain.search.SearchFilterProperty;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

/**
 * 搜索相关事件总线管理类
 */
public final class SearchEventMgr {

    /**
     * 事件总线使用的key
     */
    private static final String SEARCH_EVENT = "search_event";

    /**
     * All members are static, so the class is never instantiated.
     */
    private SearchEventMgr() {
    }

    /**
     * 发布搜索事件
     *
     * @param event {@link SearchEvent}
     */
    private static void post(final SearchEvent<?> event) {
        LiveEventBus.get(SEARCH_EVENT)
                .post(event);
    }

    /**
     * 移除搜索筛选条件
     *
     * @param property {@link SearchFilterProperty}
     */
    public static void removeSearchProperty(final SearchFilterProperty property) {
        post(new SearchEvent<SearchFilterProperty>("remove_search_property", property));
    }

    /**
     * 移除搜索多级分类属性
     * @param facet {@link SearchFacet}
     */
    public static void removeSearchFacet(final SearchFacet facet) {
        post(new SearchEvent<SearchFacet>("remove_search_facet", facet));
    }

    /**
     * 搜索事件源
     *
     * @return 事件源
     */
    public static Observable<SearchEvent<?>> source() {
        // Returns the same channel that post writes to; subscribers see both removal events here.
        return LiveEventBus.get(SEARCH_EVENT);
    }

}
