/*
 * Draws the multi-select footer bar with live send, delete, download and more icons, each tinted
 * with an enabled or disabled color. Callers pair each set...Enabled method with its click
 * listener setter. The enabled flag both recolors the icon and gates whether the stored listener
 * runs, so a click while disabled is ignored. The more button either runs a custom runnable or
 * opens a lazily built popup listing DeliveryOption entries, whose clicks go to the deliver-option
 * listener or are logged. Live send, delete and more start greyed, and delete also starts hidden.
 */
package com.jalvovel.workspaceV2.multiselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvovia.common.R;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;

import java.util.ArrayList;

public class WorkspaceFooterToolbarv2 extends FrameLayout {

    private Runnable1<DeliveryOption> mDeliverOptionClickListener;
    private ImageView iv_live_send;
    private ImageView iv_delete;
    private ImageView iv_more;
    private ImageView iv_download;
    private Runnable mMoreClickListener;
    /**
     * All false until the matching setter runs, so clicks are ignored at first.
     */
    private boolean enableDelete, enableOffline, enableMore, enableSend;
    private MenuOptionPopup popupMore;
    /**
     * The enabled tint comes from Utility.getCustomColor and the disabled tint from a color
     * resource; both are read once in init.
     */
    private int enableColor, disableColor;

    public WorkspaceFooterToolbarv2(Context context) {
        super(context);
        init();
    }

    public WorkspaceFooterToolbarv2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    /**
     * Inflates the layout into this frame, makes download visible and hides delete, wires the more
     * button and greys the icons. Delete stays hidden here, because setDeleteEnabled only retints
     * it.
     */
    private void init() {
        enableColor = Utility.getCustomColor();
        disableColor = getContext().getResources().getColor(R.color.toolbar_icon_disable);
        LayoutInflater.from(getContext()).inflate(R.layout.multiselect_workspace_footer_toolbar_v2, this, true);
        iv_live_send = findViewById(R.id.iv_live_send);
        iv_delete = findViewById(R.id.iv_delete);
        iv_download = findViewById(R.id.iv_download);
        iv_download.setVisibility(View.VISIBLE);
        iv_delete.setVisibility(View.GONE);
        iv_more = (ImageView) findViewById(R.id.iv_more);

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled more button does nothing; a custom listener, when set, replaces the
                // popup.
                if (enableMore) {
                    if (mMoreClickListener != null) {
                        mMoreClickListener.run();
                    } else {
                        initMorePopup();
                        popupMore.showPopupWindow();
                    }
                }
            }
        });
        resetToInitialState();
    }

    /**
     * Creates the popup once and reuses it. Items are labelled by DeliveryOption.getName, and
     * clicks go to the deliver-option listener or are only logged when none is set.
     */
    private void initMorePopup() {
        if (popupMore == null) {
            popupMore = new MenuOptionPopup<>(getContext());
            popupMore.setHighlightSelectedItem(false);
            popupMore.setTitle(getContext().getString(R.string.popup_menu_title_more));
            popupMore.setNameProvider(new MenuOptionPopup.NameProvider<DeliveryOption>() {
                @Override
                public String getName(DeliveryOption deliveryOption) {
                    return deliveryOption.getName();
                }
            });
            popupMore.setItemClickListener(new MenuOptionPopup.ItemClickListener<DeliveryOption>() {
                @Override
                public void onOptionItemClick(int position, DeliveryOption item) {
                    if (mDeliverOptionClickListener != null) {
                        mDeliverOptionClickListener.run(item);
                    } else {
                        SMLog.d("MultiSelect", "click delivery: " + item.getName());
                    }
                }
            });
        }
    }

    /**
     * 初始化为全部禁止状态
     */
    private void resetToInitialState() {
        // The download icon is not reset here, so it keeps its default look until
        // setOfflineEnabled is called.
        iv_live_send.setColorFilter(disableColor);
        iv_delete.setColorFilter(disableColor);
        iv_more.setColorFilter(disableColor);
    }

    private void setMoreClickListener(Runnable moreClickListener) {
        mMoreClickListener = moreClickListener;
    }

    /**
     * The listener runs only while enableDelete is true; a later call replaces the previous
     * listener.
     */
    public void setDeleteClickListener(final Runnable listener) {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableDelete) {
                    listener.run();
                }
            }
        });
    }

    public void setDeleteEnabled(boolean enable) {
        iv_delete.setColorFilter(enable ? enableColor : disableColor);
        iv_delete.setEnabled(enable);
        enableDelete = enable;
    }

    /**
     * Enables more only for a non-empty list and always refreshes the popup contents, passing null
     * through when the list is null.
     */
    public void setMoreDeliverOptions(ArrayList<DeliveryOption> moreDeliverOptions) {

        if (moreDeliverOptions != null && !moreDeliverOptions.isEmpty()) {
            setMoreEnabled(true);
        } else {
            setMoreEnabled(false);
        }
        // The popup is made here if needed, so options can be stored before the first click.
        initMorePopup();
        popupMore.setOptions(moreDeliverOptions == null ? null : moreDeliverOptions.toArray());
    }

    public void setMoreEnabled(boolean enable) {
        iv_more.setColorFilter(enable ? enableColor : disableColor);
        iv_more.setEnabled(enable);
        enableMore = enable;
    }

    /**
     * Controls the download icon that setTakeOfflineClickListener gates.
     */
    public void setOfflineEnabled(boolean enable) {
        iv_download.setColorFilter(enable ? enableColor : disableColor);
        iv_download.setEnabled(enable);
        enableOffline = enable;
    }

    /**
     * Read at click time, so it may be set after the popup was built.
     */
    public void setOnDeliverOptionClickListener(Runnable1<DeliveryOption> listener) {
        mDeliverOptionClickListener = listener;
    }

    public void setSendClickListener(final Runnable listener) {
        iv_live_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableSend) {
                    listener.run();
                }
            }
        });
    }

    /**
     * The tint, the view's enabled state and the gating flag change together.
     */
    public void setSendEnabled(boolean enable) {
        iv_live_send.setColorFilter(enable ? enableColor : disableColor);
        iv_live_send.setEnabled(enable);
        enableSend = enable;
    }

    public void setTakeOfflineClickListener(final Runnable listener) {
        iv_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableOffline) {
                    listener.run();
                }
            }
        });
    }
}
