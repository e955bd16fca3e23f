/*
 * Footer bar with three icon buttons (live send, download and more), each gated by its own enable
 * flag. A set*Enabled call tints the icon with the custom colour or the disable colour, sets the
 * view's enabled state and stores the flag. The click handlers installed by the setters run the
 * caller's Runnable only while that flag is true. The more button either runs an external runnable
 * or shows a lazily built popup of DeliveryOption items, whose clicks go to the deliver-option
 * listener.
 */
package com.jalvovel.zenvovia.multiselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;

import java.util.ArrayList;

public class ZenvoViaFooterToolbar extends FrameLayout {

    private ImageView iv_live_send;
    private ImageView iv_download;
    private ImageView iv_more;
    private int enableColor;
    private int disableColor;

    private MenuOptionPopup popupMore;
    /**
     * When set, a more click runs this instead of showing the popup. Only setMoreClickListener
     * assigns it.
     */
    private Runnable mMoreClickListener;

    /**
     * Default to false, which matches the disabled tint that init applies.
     */
    private boolean enableSend;
    private boolean enableDownload;
    private boolean enableMore;
    private Runnable1<DeliveryOption> mDeliverOptionClickListener;

    public ZenvoViaFooterToolbar(Context context) {
        super(context);
        init();
    }

    public ZenvoViaFooterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors end here. The layout must be inflated before findViewById can find the
     * three icons.
     */
    private void init() {
        enableColor = Utility.getCustomColor();
        disableColor = getContext().getResources().getColor(R.color.toolbar_icon_disable);

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.multiselect_zenvovia_footer_toolbar, this, true);

        iv_live_send = (ImageView) findViewById(R.id.iv_live_send);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks while more is disabled do nothing.
                if(enableMore){
                    if (mMoreClickListener != null) {//由外部决定更多操作的行为
                        mMoreClickListener.run();
                    }else{
                        initMorePopup();
                        popupMore.showPopupWindow();
                    }
                }
            }
        });

        resetToInitialState();
    }

    /**
     * 初始化更多操作的弹出菜单
     */
    private void initMorePopup() {
        // Builds the popup once and reuses it, so options set before the first click survive later
        // calls.
        if (popupMore == null) {
            popupMore = new MenuOptionPopup<DeliveryOption>(getContext());
            popupMore.setHighlightSelectedItem(false);
            popupMore.setTitle(getContext().getString(R.string.popup_menu_title_more));
            popupMore.setNameProvider(new MenuOptionPopup.NameProvider<DeliveryOption>() {
                @Override
                public String getName(DeliveryOption option) {
                    return option.getName();
                }
            });
            popupMore.setItemClickListener(new MenuOptionPopup.ItemClickListener<DeliveryOption>() {
                @Override
                public void onOptionItemClick(int position, DeliveryOption item) {
                    // Without an external listener, a click is only logged.
                    if (mDeliverOptionClickListener != null) {//由外部决定更多操作的行为
                        mDeliverOptionClickListener.run(item);
                    } else {
                        SMLog.d("MultiSelect", "click delivery: " + item.getName());
                    }
                }
            });
        }
    }

    /**
     * 使尽可用的操作为灰色
     */
    private void resetToInitialState(){
        // Only the tint is reset. The enable flags keep their default false, so click callbacks
        // stay blocked until a set*Enabled call.
        iv_live_send.setColorFilter(disableColor);
        iv_download.setColorFilter(disableColor);
        iv_more.setColorFilter(disableColor);
    }

    private void setMoreClickListener(Runnable listener){
        mMoreClickListener = listener;
    }
    /**
     * Each call replaces the previous click listener. The Runnable is called without a null check,
     * so it must be non-null once download is enabled.
     */
    public void setDownloadClickListener(final Runnable listener){
        iv_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(enableDownload){
                    listener.run();
                }
            }
        });
    }

    public void setDownloadEnabled(boolean enable){
        iv_download.setColorFilter(enable ? enableColor : disableColor);
        iv_download.setEnabled(enable);
        enableDownload = enable;
    }

    public void setMoreDeliverOptions(ArrayList<DeliveryOption> options){
        // Example: a null or empty list disables more, and a list with one or more options enables
        // it.
        if(options != null && !options.isEmpty()){
            setMoreEnabled(true);
        }else{
            setMoreEnabled(false);
        }
        // Ensures the popup exists before the options are handed to it. A null list is passed on
        // as null.
        initMorePopup();
        popupMore.setOptions(options == null ? null : options.toArray());
    }

    public void setMoreEnabled(boolean enable){
        iv_more.setColorFilter(enable ? enableColor : disableColor);
        iv_more.setEnabled(enable);
        enableMore = enable;
    }

    public void setOnDeliverOptionClickListener(Runnable1<DeliveryOption> listener){
        mDeliverOptionClickListener = listener;
    }

    /**
     * Same gating as the download button, using enableSend.
     */
    public void setSendClickListener(final Runnable listener){
        iv_live_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(enableSend){
                    listener.run();
                }
            }
        });
    }

    public void setSendEnabled(boolean enable){
        iv_live_send.setColorFilter(enable ? enableColor : disableColor);
        iv_live_send.setEnabled(enable);
        enableSend = enable;
    }


}
