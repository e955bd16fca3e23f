/*
 * Hosts a UPlayerFragment that shows the documents passed in the intent, under a title bar chosen
 * by device type: UPlayerPageTitleBar on pads, SubPageTitleBar otherwise. The fragment reports
 * document switches through onCurrentDocChanged, which refreshes the bar's title, and on pads the
 * type icon, from the same docInfos array, so reported positions must index into it.
 */
package com.jalvovel.zenvovia.domain.docshow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.common.widget.SubPageTitleBar;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.page.FragmentMobileH5Viewer;
import com.jalvovel.docshow.page.UPlayerFragment;

public class UniversalPlayerActivity extends BaseUserActivity implements UPlayerFragment.Container, BaseViewerFragment.FullScreenCallBack {
    private SubPageTitleBar titleBar;
    private UPlayerPageTitleBar titleBarPad;
    private RequestDeliveryOption[] docInfos;
    /**
     * Evaluated once when the activity object is created; it picks both the layout and which of
     * the two title bar fields is used, and only that one is ever non-null.
     */
    private final boolean isPad = FragmentMobileH5Viewer.isPad(AppContext.instance());
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isPad){
            setContentView(R.layout.activity_universal_player_pad);
        }else{
            setContentView(R.layout.activity_universal_player);
        }
        // Both the fragment and updateTitleBar read this array; updateTitleBar(0) below needs at
        // least one entry.
        docInfos = (RequestDeliveryOption[])getIntent().getSerializableExtra("documentInfos");
        // After a recreation the fragment manager already holds the fragment in the container, so
        // it is reused instead of building a second one.
        UPlayerFragment restored = (UPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.h5_viewer_container);
        UPlayerFragment uplayerView = restored != null ? restored : UPlayerFragment.newInstance(docInfos);
        if(isPad){
            titleBarPad = (UPlayerPageTitleBar) findViewById(R.id.view_title_bar_pad);
            // On pads the right tap target closes the activity.
            titleBarPad.setRightIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else {
            titleBar = findViewById(com.jalvovel.offline.R.id.view_title_bar);
            titleBar.setLeftIcon(R.mipmap.quick_share_back_icon);
            titleBar.setRightIcon(R.drawable.ic_doc_play_list);
            int size = CommonUtils.dip2pxInt(getApplication(), 24);
            titleBar.setRightIconSize(size, size);
            TextView titleTextView = titleBar.getTitleView();
            titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // On phones the right icon forwards to the fragment, captured as uplayerView so it is
            // the same instance that is added or restored.
            titleBar.setRightIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uplayerView.onAppBarRightIconClick();
                }
            });

        }
        // Shows the first document's name until the fragment reports another position; after a
        // restore it also starts from position 0.
        updateTitleBar(0);

        // Adding only when nothing was restored avoids stacking a duplicate fragment in the
        // container.
        if (restored == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.h5_viewer_container,uplayerView);
            transaction.commit();
        }
    }

    private void updateTitleBar(int position){
        RequestDeliveryOption info = docInfos[position];
        if(isPad){
            titleBarPad.setTitle(info.getName());
            titleBarPad.setLeftIcon(DocumentUtil.getResourceIdByType(info.getDocumentType()));
        }else {
            titleBar.setTitle(info.getName());
        }
    }
    @Override
    public void onCurrentDocChanged(int position, RequestDeliveryOption docInfo) {
        updateTitleBar(position);
    }

    @Override
    public void isFullScreen(boolean isFullScreen) {

    }
}
