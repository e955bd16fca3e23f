/*
 * Map step that stores each aggregation-content response for a fixed tenant through
 * RepoNewsCenter.saveNewsContent and passes the same response downstream; fetchLandingPage builds
 * a new one for each remote fetch.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import io.reactivex.functions.Function;

final class NewsContentSaver implements Function<ApiDataChannelAggregationContent, ApiDataChannelAggregationContent> {
    private final String tenant;
    private final RepoNewsCenter repo;
    NewsContentSaver(RepoNewsCenter repo, String tenant) {
        this.repo = repo;
        this.tenant = tenant;
    }

    @Override
    public ApiDataChannelAggregationContent apply(ApiDataChannelAggregationContent data) {
        return repo.saveNewsContent(tenant, data);
    }
}
