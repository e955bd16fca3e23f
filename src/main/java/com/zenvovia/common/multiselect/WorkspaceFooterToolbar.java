/*
 * Footer bar with send, delete and more icons for multi-select mode. Each icon has an enable flag
 * that its setter keeps in step with the icon's tint and enabled state, and each click handler
 * checks that flag before acting. The icons start with the disabled tint and their flags false, so
 * clicks do nothing until a setter enables them. The more icon either runs a more-click listener
 * or opens a popup of delivery options that is built once and reused; its item clicks go to the
 * delivery-option listener.
 */
package com.zenvovia.common.multiselect;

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

public class WorkspaceFooterToolbar extends FrameLayout {
    /**
     * Both colors are read once in init, so a later change to the custom color does not re-tint
     * the icons.
     */
    private int disableColor;
    private int enableColor;
    /**
     * These flags gate the click handlers; only the matching set...Enabled methods change them.
     */
    private boolean enableDelete;
    private boolean enableMore;
    private boolean enableSend;
    private ImageView iv_delete;
    private ImageView iv_live_send;
    private ImageView iv_more;

    private Runnable1<DeliveryOption> mDeliverOptionClickListener;
    private Runnable mMoreClickListener;
    private MenuOptionPopup popupMore;

    public WorkspaceFooterToolbar(Context context) {
        super(context);
        init();
    }

    public WorkspaceFooterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        enableColor = Utility.getCustomColor();
        disableColor = getContext().getResources().getColor(R.color.toolbar_icon_disable);
        // The layout is inflated with attachToRoot true, so the icon views are children of this
        // layout and the findViewById calls must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.multiselect_workspace_footer_toolbar, this, true);
        iv_live_send = findViewById(R.id.iv_live_send);
        iv_delete = findViewById(R.id.iv_delete);
        iv_more = findViewById(R.id.iv_more);
        // A more-click listener, when set, replaces the popup entirely; only code in this class
        // can set it.
        iv_more.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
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
     * The popup is created only on the first call, so options passed to setMoreDeliverOptions stay
     * in it for later clicks.
     */
    private void initMorePopup() {
        if (popupMore == null) {
            popupMore = new MenuOptionPopup<>(getContext());
            popupMore.setHighlightSelectedItem(false);
            popupMore.setTitle(getContext().getString(R.string.popup_menu_title_more));
            popupMore.setNameProvider(new MenuOptionPopup.NameProvider<DeliveryOption>() {
                public String getName(DeliveryOption option) {
                    return option.getName();
                }
            });
            popupMore.setItemClickListener(new MenuOptionPopup.ItemClickListener<DeliveryOption>() {
                // The delivery listener is read at click time, so it can be set before or after
                // the popup exists; with none set, the click is only logged.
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
     * Changes only the tint; the views stay enabled, and the flags keep their default false.
     */
    private void resetToInitialState() {
        iv_live_send.setColorFilter(disableColor);
        iv_delete.setColorFilter(disableColor);
        iv_more.setColorFilter(disableColor);
    }

    private void setMoreClickListener(Runnable listener) {
        mMoreClickListener = listener;
    }

    /**
     * Each call replaces the previous click listener; the given listener runs only while delete is
     * enabled.
     */
    public void setDeleteClickListener(final Runnable listener) {
        iv_delete.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (enableDelete) {
                    listener.run();
                }
            }
        });
    }

    public void setDeleteEnabled(boolean enable) {
        int color = this.disableColor;
        if (enable) {
            color = this.enableColor;
        }
        iv_delete.setColorFilter(color);
        iv_delete.setEnabled(enable);
        enableDelete = enable;
    }

    /**
     * A null or empty list disables the more icon, but the popup is still built and given the
     * options, with null passed through unchanged; a non-empty list enables it.
     */
    public void setMoreDeliverOptions(ArrayList<DeliveryOption> options) {
        if (options == null || options.isEmpty()) {
            setMoreEnabled(false);
        } else {
            setMoreEnabled(true);
        }
        initMorePopup();
        popupMore.setOptions(options == null ? null : options.toArray());
    }

    public void setMoreEnabled(boolean enable) {
        int color = this.disableColor;
        if (enable) {
            color = this.enableColor;
        }
        iv_more.setColorFilter(color);
        iv_more.setEnabled(enable);
        enableMore = enable;
    }

    public void setOnDeliverOptionClickListener(Runnable1<DeliveryOption> listener) {
        mDeliverOptionClickListener = listener;
    }

    public void setSendClickListener(final Runnable listener) {
        iv_live_send.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (enableSend) {
                    listener.run();
                }
            }
        });
    }

    public void setSendEnabled(boolean enable) {
        int color = this.disableColor;
        if (enable) {
            color = this.enableColor;
        }
        iv_live_send.setColorFilter(color);
        iv_live_send.setEnabled(enable);
        enableSend = enable;
    }
}
