/*
 * Renders recent items with a group header. The header is visible only on items whose
 * RecentContentParams is flagged as a title, and it shows a label for the item's day bucket before
 * the shared item binding in ContentAdapter runs.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.recent;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.content.ContentAdapter;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;

public class RecentContentAdapter extends ContentAdapter {

    public RecentContentAdapter(LifecycleOwner owner) {
        super(R.layout.recent_content_item_layout, owner);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentVo contentVo) {
        // The cast requires that every item in this adapter carries RecentContentParams, as
        // RecentContentSource builds them.
        RecentContentParams params = (RecentContentParams) contentVo.getParams();
        if (params.isTitle()) {
            // With this adapter's BaseViewHolder, setGone(id, true) makes the header visible and
            // false hides it, so only the first item of each bucket shows a title.
            helper.setGone(R.id.title_layout, true);
            helper.setText(R.id.group_title, convertToTitle(params.getDayRange()));
        } else {
            helper.setGone(R.id.title_layout, false);
        }
        super.convert(helper, contentVo);
    }

    /**
     * Maps the bucket from RecentContentParams to a label: 0 gives today, 7 gives the last seven
     * days, and every other value, such as 30, gives the last thirty days.
     */
    private String convertToTitle(int dayRang) {
        switch (dayRang) {
            case 0:
                return mContext.getString(R.string.sort_today);
            case 7:
                return mContext.getString(R.string.sort_last_seven_days);
            default:
                return mContext.getString(R.string.sort_last_thirty_days);
        }
    }
}
