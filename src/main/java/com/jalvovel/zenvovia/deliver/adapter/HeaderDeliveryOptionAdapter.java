/*
 * Shows delivery options as header cards in a RecyclerView with no edit entry, applying the same
 * offline and online rules as the main option list. setOptions and setOfflineEnableLiveSend rebind
 * all cards, while setAvailableNetWorkStatus only affects later binds. Each enabled card gets a
 * ClickFilterListener that passes the whole EntityDeliveryOptionView to the caller's
 * OnItemClickListener, and only when isFilterEnabled() returns true. Online clicks also check
 * SeismicServiceMonitor and show a toast instead of forwarding when the service is unavailable.
 */
package com.jalvovel.zenvovia.deliver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.holder.HeaderDeliveryOptionHolder;
import com.zenvovia.common.utility.ClickFilterListener;
import com.jalvovel.zenvovia.deliver.edit.EntityDeliveryOptionView;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import java.util.ArrayList;

public class HeaderDeliveryOptionAdapter extends RecyclerView.Adapter<HeaderDeliveryOptionHolder> {

    private Context context;
    private View view;
    private ArrayList<EntityDeliveryOptionView> options;
    private OnItemClickListener onItemClickListener;
    private boolean offlineEnableLiveSend = false;
    private boolean availableNetWorkStatus = false;

    public HeaderDeliveryOptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // No trailing entry here, so a null list yields 0 and onBindViewHolder is never called
        // with it.
        return options == null ? 0 : options.size();
    }

    /**
     * Triggers no rebind; set it before setOptions or setOfflineEnableLiveSend so it applies to
     * every card.
     */
    public void setAvailableNetWorkStatus(boolean availableNetWorkStatus) {
        this.availableNetWorkStatus = availableNetWorkStatus;
    }

    public void setOfflineEnableLiveSend(boolean offlineEnableLiveSend) {
        this.offlineEnableLiveSend = offlineEnableLiveSend;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOptions(ArrayList<EntityDeliveryOptionView> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final HeaderDeliveryOptionHolder holder, int position) {
        // Positions run from 0 to size minus 1, so this get stays in range.
        final EntityDeliveryOptionView option = options.get(position);
        holder.optionIcon.setImageResource(option.getIcon());
        holder.optionName.setText(option.getName());

        // Offline, live-send and quick-share cards stay clickable only when offlineEnableLiveSend
        // is true, iPadSendByEmail cards always do, and other cards are marked resolved with no
        // listener.
        if (!availableNetWorkStatus) {
            if (offlineEnableLiveSend && (option.getOption().getType() == DeliveryOption.SendToLiveSend || option.getOption().getType() == DeliveryOption.QuickShare)) {
                holder.foregroundView.setForeground(context.getResources().getDrawable(R.drawable.unresolved_foreground_bg));
                holder.optionContent.setOnClickListener(new ClickFilterListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // The inherited isFilterEnabled() gates every forward, so a click can
                            // be swallowed even with a listener set.
                            if (this.isFilterEnabled()) {
                                onItemClickListener.onItemClick(option);
                            }
                        }
                    }
                });
            } else if (option.getOption().getType() == DeliveryOption.iPadSendByEmail) {
                holder.foregroundView.setForeground(context.getResources().getDrawable(R.drawable.unresolved_foreground_bg));
                holder.optionContent.setOnClickListener(new ClickFilterListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            if (this.isFilterEnabled()) {
                                onItemClickListener.onItemClick(option);
                            }
                        }
                    }
                });
            } else {
                // Clearing the listener matters because holders are recycled and could still hold
                // a handler from an earlier clickable card.
                holder.foregroundView.setForeground(context.getResources().getDrawable(R.drawable.resolved_foreground_bg));
                holder.optionContent.setOnClickListener(null);
            }
        } else {
            // Online, every card is clickable, and the service is checked at click time because
            // the flag only reflects the state at bind time.
            holder.optionContent.setOnClickListener(new ClickFilterListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        if (this.isFilterEnabled()) {
                            // The check runs only after the listener and filter pass, so a
                            // filtered click never shows the toast.
                            if (!SeismicServiceMonitor.isServiceAvailable()) {
                                UIViewUtils.showToast(context, context.getString(R.string.network_not_available));
                                return;
                            }
                            onItemClickListener.onItemClick(option);
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public HeaderDeliveryOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single layout serves every position, so viewType is ignored.
        view = LayoutInflater.from(context).inflate(R.layout.header_delivery_option_item_layout, parent, false);
        return new HeaderDeliveryOptionHolder(view);
    }

    /**
     * Receives the full row model rather than just its DeliveryOption, so the caller can read name
     * and icon too.
     */
    public interface OnItemClickListener {
        void onItemClick(EntityDeliveryOptionView option);
    }

}
