/*
 * Search-specific load-more footer that only forwards its type argument to MyLoadMoreView.
 */
package com.jalvovel.zenvovia.newsearch.searchresult.adapter;

import com.zenvovia.common.view.MyLoadMoreView;

public class SearchLoadMoreView extends MyLoadMoreView
{

    public SearchLoadMoreView(int type)
    {
        super(type);
    }
}
