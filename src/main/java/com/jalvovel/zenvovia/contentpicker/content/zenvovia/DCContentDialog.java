/*
 * A dialog that browses content as a folder tree. With no profile version id it lists content
 * profiles; otherwise it lists the search results for one folder. Tapping a folder item opens a
 * new dialog of the same kind with that item's params, so each level is a separate stacked dialog,
 * and the back icon cancels only the current one. Below the root level, a sort button opens a
 * filter/sort dialog. Its field and order choices reload the list from the server when the service
 * monitor reports it available, and reorder the loaded items otherwise.
 */
package com.jalvovel.zenvovia.contentpicker.content.zenvovia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentLayout;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.filtersort.FilterSortDialog;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerBaseDialog;
import com.jalvovel.zenvovia.contentpicker.view.InsertBottomBar;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Dialog to show ZenvoVia contents.
 */
public class DCContentDialog extends ContentPickerBaseDialog<DCContentParams> {
    protected ContentLayout contentList;

    public DCContentDialog(FragmentActivity activity, UserContext user, String name) {
        // Builds root-level params with a null profile version id, so initView shows the profile
        // list.
        this(activity, user, new DCContentParams(null, null, name, "", ""));
    }

    public DCContentDialog(FragmentActivity activity, UserContext user, DCContentParams params) {
        super(activity, user, params);
    }

    private void onBackClicked(View view) {
        cancel();
    }

    /**
     * A new sort field keeps the current order flag, and the filter/sort dialog is then closed.
     */
    private void onSortFieldSelected(ContentParams contentParams, FilterSortDialog dialog, Integer field) throws Exception {
        sortData(field, contentParams.isOrder());
        dialog.cancel();
    }

    /**
     * A new order keeps the current sort field.
     */
    private void onFileNameOrderSelected(ContentParams contentParams, FilterSortDialog dialog, Boolean order) throws Exception {
        sortData(contentParams.getSort(), order);
        dialog.cancel();
    }

    private void onSortClicked(FragmentActivity activity, UserContext user, View view) {
        // The current sort field and order are passed to the filter/sort dialog when it is
        // created.
        ContentParams contentParams = contentList.getSource().getParams();

        FilterSortDialog dialog = new FilterSortDialog(activity, user,
                false, contentParams.getSort(), contentParams.isOrder(), null);

        // Both subscriptions are bound to the activity's lifecycle through AutoDispose, not to the
        // filter/sort dialog.
        dialog.getSortData().as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe((field) -> onSortFieldSelected(contentParams, dialog, field));

        dialog.getFileNameSortOrder().as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe((order) -> onFileNameOrderSelected(contentParams, dialog, order));

        dialog.show();
    }

    @Override
    protected View initView(FragmentActivity activity, UserContext user) {
        View view = View.inflate(activity, R.layout.zenvovia_content_dialog, null);
        // Bottom padding equal to the navigation bar height keeps the bottom bar clear of the
        // system navigation bar.
        view.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeightEx(activity));

        // Items from ProfileSource carry the profile id in profileVersionId, so tapping one opens
        // the folder level instead of another profile list.
        boolean rootLevel = params.profileVersionId == null;

        TextView titleText = view.findViewById(R.id.title_tv);
        titleText.setText(params.name);

        ImageView backIcon = view.findViewById(R.id.back_iv);
        backIcon.setOnClickListener((v) -> onBackClicked(v));

        ContentSource source;

        if (rootLevel) {
            source = new ProfileSource(activity, user.getCredential());
        } else {
            source = new DCContentSource(activity, user.getCredential(), params);
        }

        FrameLayout contentParent = view.findViewById(R.id.content_layout);
        contentParent.addView(contentList = new ContentLayout(activity, source,
                (adapter, view1, position) -> {
            // Only folder items open a child dialog; a null item or a file tap does nothing here.
            ContentVo clicked = (ContentVo) adapter.getItem(position);
            if (clicked != null && clicked.isFolder()) {
                new DCContentDialog(activity, user, (DCContentParams) clicked.getParams()).show();
            }
        }));

        InsertBottomBar insertBar = view.findViewById(R.id.insert_bar);
        if (params.profileVersionId == null) {
            // At the root level, the bar gets no icon, an empty label and no click listener.
            insertBar.init(activity, 0, "",null);
        } else {
            insertBar.init(activity, R.drawable.ic_sort, activity.getString(R.string.sort),
                    (v) -> onSortClicked(activity, user, v));
        }
        return view;
    }

    private void sortData(int sortType, boolean isOrder) {
        // When the service is available, the list reloads with the new sort; otherwise the items
        // already loaded are reordered.
        if (SeismicServiceMonitor.isServiceAvailable()) {
            contentList.refreshData(sortType, isOrder);
        } else {
            contentList.sortData(sortType, isOrder);
        }
    }
}
