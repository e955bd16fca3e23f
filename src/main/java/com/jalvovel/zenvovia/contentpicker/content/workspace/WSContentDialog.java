/*
 * Dialog that browses one workspace folder. initView inflates the layout, builds a content source
 * (root or subfolder, chosen by path) and wraps it in a ContentLayout. Tapping a folder opens a
 * new dialog for the child path on top of this one. The bottom bar offers sorting except at the
 * root or in the document cart; a chosen sort either reloads from the server or reorders loaded
 * items, depending on whether the service is available.
 */
package com.jalvovel.zenvovia.contentpicker.content.workspace;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentLayout;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.workspace.v2.WS2ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.workspace.v2.WS2RootSource;
import com.jalvovel.zenvovia.contentpicker.filtersort.FilterSortDialog;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerBaseDialog;
import com.jalvovel.zenvovia.contentpicker.view.InsertBottomBar;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

public class WSContentDialog extends ContentPickerBaseDialog<WSContentParams> {
    /**
     * Assigned in initView; showSortDialog and sortData read it, so they need initView to have run
     * first.
     */
    protected ContentLayout contentList;

    public WSContentDialog(FragmentActivity activity, UserContext user, WSContentParams params) {
        super(activity, user, params);
    }

    private void onBackClick(View view) {
        this.cancel();
    }

    /**
     * A new sort field keeps the current order direction, and the dialog closes after one choice.
     */
    private void onSortChosen(ContentParams params, FilterSortDialog sortDialog, Integer value) throws Exception {
        this.sortData(value, params.isOrder());
        sortDialog.cancel();
    }

    /**
     * A new order direction keeps the current sort field.
     */
    private void onSortOrderChosen(ContentParams params, FilterSortDialog sortDialog, Boolean value) throws Exception {
        this.sortData(params.getSort(), value.booleanValue());
        sortDialog.cancel();
    }

    private void showSortDialog(FragmentActivity activity, UserContext user, View anchorView) {
        ContentParams params = this.contentList.getSource().getParams();
        FilterSortDialog sortDialog = new FilterSortDialog(activity, user, false, params.getSort(), params.isOrder(), null);
        // Both subscriptions are disposed automatically with the activity's lifecycle.
        sortDialog.getSortData().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe((Consumer<Integer>) value -> this.onSortChosen(params, sortDialog, value));
        sortDialog.getFileNameSortOrder().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe((Consumer<Boolean>) value -> this.onSortOrderChosen(params, sortDialog, value));
        sortDialog.show();
    }

    /**
     * When the service is reachable the list is refetched with the new sort; otherwise only the
     * items already loaded are reordered locally.
     */
    private void sortData(int sortType, boolean isAsc) {
        if (SeismicServiceMonitor.isServiceAvailable())
            this.contentList.refreshData(sortType, isAsc);
        else this.contentList.sortData(sortType, isAsc);
    }

    /**
     * A path of exactly "/" selects the root source, and any other path the folder source;
     * subclasses override this to supply their own source.
     */
    protected ContentSource<?> createContentSource(LifecycleOwner owner) {
        ContentParams<WSContentParams> params = new ContentParams<>(40, 2, this.params);
        if (this.params.getPath().equals("/")) return new WS2RootSource(owner, userContext.getCredential(), params);
        else
            return new WS2ContentSource(owner, userContext.getCredential(), params);
    }

    @Override
    protected View initView(FragmentActivity activity, UserContext user) {
        View view = View.inflate(activity, R.layout.zenvovia_content_dialog, null);
        // Bottom padding equal to the navigation bar height keeps the bottom bar above the system
        // navigation.
        view.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeightEx(activity));

        TextView titleView = view.findViewById(R.id.title_tv);
        titleView.setText(params.getName());

        ImageView backIcon = view.findViewById(R.id.back_iv);
        backIcon.setOnClickListener(v -> this.onBackClick(v));
        // The activity serves as the lifecycle owner of the source.
        ContentSource<?> contentSource = this.createContentSource(activity);
        FrameLayout contentLayout = view.findViewById(R.id.content_layout);
        contentLayout.addView(this.contentList = new ContentLayout(activity, contentSource, (adapter, view1, i) -> {
            ContentVo vo = (ContentVo) adapter.getItem(i);
            // Taps on non-folder items, or positions with no item, do nothing here.
            if (vo != null && vo.isFolder()) {
                String path = vo.getDisplayPath();
                WSContentParams params = (WSContentParams) vo.getParams();
                // Example: display path "/" and name "Docs" give "/Docs"; "/Docs" and "Reports"
                // give "/Docs/Reports". The path is written into the item's own params object.
                path = path + (path.equals("/") ? "" : "/") + vo.getName();
                params.setPath(path);
                // Each folder level is a separate dialog, so back closes only the current level.
                WSContentDialog dialog = new WSContentDialog(activity, user, params);
                dialog.show();
            }
        }));

        InsertBottomBar insertBar = view.findViewById(R.id.insert_bar);
        String docCartId = user.getUserInfo().getDocumentCartID();
        // Both checks call equals on this dialog's params, so a null content id or path throws
        // here.
        if (this.params.getContentId().equals(docCartId) || this.params.getPath().equals("/")) {
            // At the root or in the document cart the bar gets no icon, an empty label and no
            // click action.
            insertBar.init(activity, 0, "", null);
        } else insertBar.init(activity, R.drawable.ic_sort, activity.getString(R.string.sort), (v) -> this.showSortDialog(activity, user, v));
        return view;
    }
}
