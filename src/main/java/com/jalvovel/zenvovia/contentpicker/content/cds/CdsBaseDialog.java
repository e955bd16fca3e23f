/*
 * Builds a bottom-sheet picker screen: a title bar with back and search buttons, a content list
 * fed by a subclass-supplied source, a search bar that filters the list, and a sort button at the
 * bottom. createView wires these in order, creating the source first so the list can be built on
 * it, then hooking the search bar and bottom bar to that list. Search words and sort choices reach
 * the list through Rx streams that end with the owner's lifecycle, and stopping the sheet runs the
 * search again with an empty word.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentLayout;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.cds.search.CdsSearchLayout;
import com.jalvovel.zenvovia.contentpicker.filtersort.FilterSortDialog;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerBaseBottomSheet;
import com.jalvovel.zenvovia.contentpicker.view.InsertBottomBar;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class CdsBaseDialog extends ContentPickerBaseBottomSheet {

    protected ContentLayout contentList;

    protected CdsContentSource<?> contentSource;

    public CdsBaseDialog(FragmentActivity context, UserContext userContext) {
        super(context, userContext, null);
    }

    @Override
    protected int expandedOffset() {
        // Also used by initBottomBar as the bottom padding of the view, in dp.
        return 6;
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.cds_content_dialog, null);

        ((ImageView) view.findViewById(R.id.back_iv)).setOnClickListener(v -> onBackClicked(v));

        ((TextView) view.findViewById(R.id.title_tv)).setText(title());

        // The source must exist before the list is built, because createContentLayout receives it.
        contentSource = contentSource(owner, userContext);

        ((FrameLayout) view.findViewById(R.id.content_layout))
                .addView(contentList = createContentLayout(context, contentSource));

        // contentList is assigned in the line above, so these two calls get the new list rather
        // than null.
        initSearchView(view, contentList);

        initBottomBar(view, contentList);

        return view;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Searches with an empty word each time the sheet stops, replacing whatever word the last
        // search used.
        searchContent(contentList, "");
    }

    protected ContentLayout createContentLayout(FragmentActivity context, ContentSource<?> contentSource) {
        return new ContentLayout(context, contentSource, null);
    }

    protected abstract String title();

    protected abstract CdsContentSource<?> contentSource(LifecycleOwner owner, UserContext userContext);

    private void onBackClicked(View v) {
        cancel();
    }

    private void initSearchView(View main, ContentLayout contentList) {
        CdsSearchLayout searchLayout = main.findViewById(R.id.search_layout);
        RelativeLayout titleLayout = main.findViewById(R.id.title_layout);

        searchLayout.setSearchHint(searchHint());
        // Hide the title bar while the search bar is shown
        searchLayout.getShow().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(show -> titleLayout.setVisibility(show ? View.GONE : View.VISIBLE));

        searchLayout.getSearchWord()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(word -> onSearchWordChanged(contentList, word));

        ((ImageView) main.findViewById(R.id.search_iv)).setOnClickListener(v -> showSearchView(searchLayout, titleLayout, v));
    }

    private void onSearchWordChanged(ContentLayout contentList, String word) throws Exception {
        searchContent(contentList, word);
    }

    /**
     * Shared by the search-word stream and onStop; a subclass can override it to change how a word
     * reaches the list.
     */
    protected void searchContent(ContentLayout contentList, String word) {
        contentList.filterData(owner, word, null);
    }

    private void showSearchView(CdsSearchLayout searchLayout, RelativeLayout titleLayout, View v) {
        searchLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.INVISIBLE);

        // Slide the search bar in from the right edge of the screen
        ObjectAnimator oa = ObjectAnimator.ofFloat(searchLayout, "translationX", ScreenUtil.getScreenWidth(context), 0);
        oa.setDuration(500);

        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Focus is requested only once the slide ends, when the search field is fully on
                // screen.
                searchLayout.requestSearchFocus();
            }
        });
        oa.start();
    }

    protected abstract String searchHint();

    protected void initBottomBar(View view, ContentLayout contentList) {
        InsertBottomBar bottomBar = view.findViewById(R.id.insert_layout);

        bottomBar.init(context, R.drawable.ic_sort, context.getString(R.string.sort),
                v -> showSortDialog(contentList, v));

        // With expandedOffset of 6, this pads the bottom by 6 dp converted to pixels.
        view.setPadding(0, 0, 0, ScreenUtil.dpToPx(expandedOffset()));
    }

    private void showSortDialog(ContentLayout contentList, View v) {
        // The current sort and order held in the source's params preselect the dialog's choices.
        ContentParams<?> params = contentList.getSource().getParams();

        FilterSortDialog filterSortDialog = new FilterSortDialog(
                context, userContext, false, params.getSort(), params.isOrder(), null);

        filterSortDialog.getSortData()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(sort -> {
                    // Sort value 2 is applied together with the order flag from params; any other
                    // value goes through the single-argument sortData.
                    if (sort != 2) {
                        contentList.sortData(sort);
                    } else {
                        contentList.sortData(sort, params.isOrder());
                    }

                    filterSortDialog.cancel();
                });

        filterSortDialog.getFileNameSortOrder()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(isOrder -> {
                    // Only the order changes here: the sort stays whatever the source's params
                    // currently hold.
                    contentList.sortData(contentList.getSource().getParams().getSort(), isOrder);
                    filterSortDialog.cancel();
                });

        // Each opening creates a new dialog and new subscriptions, and those subscriptions end
        // with the owner's lifecycle rather than with the dialog.
        filterSortDialog.show();
    }
}
