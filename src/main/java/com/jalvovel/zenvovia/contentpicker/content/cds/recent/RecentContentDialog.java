/*
 * Configures the picker dialog for recent content. It uses the shared RecentContentSource and a
 * ContentLayout built around RecentContentAdapter, so items appear under day-bucket headers. When
 * the user searches, the filtered items pass through the source's confirmDayRange with the
 * dialog's own rangeSet, so headers are marked again for the filtered list. The bottom bar is set
 * up with a count of 0, and the root gets bottom padding.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.recent;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentLayout;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.cds.CdsBaseDialog;
import com.jalvovel.zenvovia.contentpicker.content.cds.CdsContentSource;
import com.jalvovel.zenvovia.contentpicker.view.InsertBottomBar;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

import java.util.HashSet;
import java.util.List;

public class RecentContentDialog extends CdsBaseDialog {
    /**
     * Holds the day buckets that already received a header during the current search; it is
     * cleared at the start of each search.
     */
    final HashSet<Integer> rangeSet = new HashSet<>();

    public RecentContentDialog(FragmentActivity activity, UserContext userContext) {
        super(activity, userContext);
    }

    @Override
    protected String title() {
        return context.getString(R.string.cds_recents);
    }

    @Override
    protected String searchHint() {
        return context.getString(R.string.search_recents);
    }

    @Override
    protected CdsContentSource<?> contentSource(LifecycleOwner owner, UserContext userContext) {
        return RecentContentSource.create(owner, userContext);
    }

    @Override
    protected ContentLayout createContentLayout(FragmentActivity activity, ContentSource<?> contentSource) {
        // RecentContentAdapter is needed because it draws the day-bucket headers that
        // confirmDayRange marks.
        return new ContentLayout(activity, contentSource, new RecentContentAdapter(activity), null, true);
    }

    @Override
    protected void initBottomBar(View root, ContentLayout contentLayout) {
        ((InsertBottomBar) root.findViewById(R.id.insert_layout)).init(context, 0, "", null);
        // expandedOffset is given in dp and converted to pixels for the bottom padding.
        root.setPadding(0, 0, 0, ScreenUtil.dpToPx(expandedOffset()));
    }

    @Override
    protected void searchContent(ContentLayout conntentLayout, String keyword) {
        // Without clearing, buckets seen in an earlier search would stop the first match of each
        // bucket from becoming a header.
        rangeSet.clear();
        // Each item that matches goes through confirmDayRange2, which appends it and marks its
        // title flag, so the filtered list gets its own headers.
        conntentLayout.filterData(owner, keyword, this::confirmDayRange2);
    }

    /**
     * The cast relies on contentSource() returning RecentContentSource.create for this dialog.
     */
    private void confirmDayRange2(List<ContentVo<?>> data, ContentVo<?> item) throws Exception {
        ((RecentContentSource) contentSource).confirmDayRange(rangeSet, data, item);
    }
}
