/*
 * Turns the subfolder screen into a document cart. The container never resizes, and the screen has
 * no action menu and no scroll content. It builds its own title bar with back, select-all and
 * cancel-multi-select actions. Content loads through the parent when SeismicServiceMonitor reports
 * the service available; otherwise the space id is cleared and the list layout is built directly.
 * Once the list layout exists, the fragment's delete events that report a change are posted as
 * true on the "ws/document_cart_num_changed" bus channel, and the subscription is tied to the
 * activity lifecycle.
 */
package com.jalvovel.workspaceV2.subfolder.view;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.workspace.R;
import com.jalvovel.workspaceV2.subfolder.WSSubFolderActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class DocumentCartActivity extends WSSubFolderActivity {

    @Override
    protected void resizeContainer(float percentage) {
        // Passes 0 whatever percentage is requested, so scrolling never resizes the container on
        // this screen.
        super.resizeContainer(0);
    }

    @Override
    protected void checkPermissionAndCreateActionMenu() {
    }

    @Override
    protected void initScrollContent() {

    }

    private void onNavBackClick(View view) {
        finish();
    }

    private void toggleSelectAll() {
        // The menu the title bar currently shows decides the direction: if it offers select-all,
        // every item is selected and the menu flips to deselect-all, and the other way round.
        if (titleBar.isShowSelectAllMenu()) {
            fragment.selectAll();
            titleBar.showDeselectAllMenu();
        } else {
            fragment.deselectAll();
            titleBar.showSelectAllMenu();
        }
    }

    private void subscribeEvent() {
        fragment.deleteEvent().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(changed -> {
                    if (changed) {
                        LiveEventBus.get("ws/document_cart_num_changed").post(true);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void initContentListLayout() {
        super.initContentListLayout();
        // Subscribes only after the parent has set up the list layout, so fragment is used after
        // that setup; the offline branch of prepareContent reaches this directly.
        subscribeEvent();
    }

    @Override
    protected void prepareContent() {
        if (SeismicServiceMonitor.isServiceAvailable()) {
            super.prepareContent();
        } else {
            // With the service unavailable, the parent's content preparation is skipped and an
            // empty space id is set before the list is built.
            setSpaceId("");
            initContentListLayout();
        }
    }

    @Override
    protected void initTitleBarView() {
        titleBar = findViewById(R.id.view_title_bar);
        titleBar.setTitle(viewObject.getName());
        titleBar.setLeftImage(R.mipmap.nav_back);
        titleBar.setLeftIconClickListener(this::onNavBackClick);
        titleBar.setSelectAllClickListener(this::toggleSelectAll);
        titleBar.setCancelMultiSelectListener(this::exitMultiSelect);
    }

    @Override
    public void enterMultiSelect() {
        // The title bar switches to multi-select first, then the fragment follows; exitMultiSelect
        // reverses both in the same order.
        titleBar.showMultiSelectUI();
        fragment.enterMultiSelect();
    }

    @Override
    public void exitMultiSelect() {
        titleBar.hideMultiSelectUI();
        fragment.exitMultiSelect();
    }
}
