/*
 * Shows a RecyclerView list of delivery options followed by one trailing edit entry. setOptions
 * supplies the rows, and two flags set by the caller decide at bind time how each option row is
 * tinted and which click handler it gets. Clicks go to a caller-supplied DeliveryInterface: option
 * rows call goBodyDelivery and the edit entry calls goEditDelivery. setOptions and
 * setOfflineEnableLiveSend rebind every row, but setAvailableNetWorkStatus does not, so the
 * network flag should be set before one of those calls.
 */
package com.jalvovel.zenvovia.deliver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.holder.DeliveryOptionViewHolder;
import com.zenvovia.common.holder.EditDeliveryOptionViewHolder;
import com.jalvovel.zenvovia.deliver.edit.EntityDeliveryOptionView;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import java.util.ArrayList;

public class DeliveryOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder to pick
     * the layout and holder class.
     */
    private static final int ITEM_NORMAL = 0;
    private static final int ITEM_EDIT = 1;
    private ArrayList<EntityDeliveryOptionView> options;
    private Context context;
    private View view;
    private DeliveryInterface deliveryInterface;
    /**
     * Both flags are read only in onBindViewHolder and start false, so until the caller sets them
     * every row binds as offline.
     */
    private boolean offlineEnableLiveSend = false;
    private boolean availableNetWorkStatus = false;

    public DeliveryOptionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Offline handler for live-send and quick-share rows; it forwards the option without checking
     * the service.
     */
    private void onOfflineSendClick(EntityDeliveryOptionView option, View v) {
        if (deliveryInterface != null) {
            deliveryInterface.goBodyDelivery(option.getOption());
        }
    }

    /**
     * Offline handler for iPadSendByEmail rows; it forwards exactly as onOfflineSendClick does.
     */
    private void onRestrictedDeliveryClick(EntityDeliveryOptionView option, View v) {
        if (deliveryInterface != null) {
            deliveryInterface.goBodyDelivery(option.getOption());
        }
    }

    /**
     * The network flag only reflects the state when the row was bound, so the service is checked
     * again at click time and a toast replaces the callback if it is down.
     */
    private void onOnlineDeliveryClick(EntityDeliveryOptionView option, View v) {
        if (deliveryInterface != null) {
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, context.getString(R.string.network_not_available));
                return;
            }
            deliveryInterface.goBodyDelivery(option.getOption());
        }
    }

    private void onEditDeliveryClick(View v) {
        if (deliveryInterface != null) {
            deliveryInterface.goEditDelivery();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the edit entry, so a null list still yields a count of 1 and shows
        // only that entry.
        return options == null ? 1 : options.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The entry after the last option is the "edit" item
        int edit_position = options == null ? 0 : options.size();
        if (position == edit_position) {
            viewType = ITEM_EDIT;
        } else {
            viewType = ITEM_NORMAL;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Only ITEM_NORMAL positions get a DeliveryOptionViewHolder from onCreateViewHolder, so
        // any other holder is cast to the edit holder and just gets its click listener.
        if (holder instanceof DeliveryOptionViewHolder) {
            final EntityDeliveryOptionView option = options.get(position);
            ((DeliveryOptionViewHolder) holder).deliveryName.setText(option.getName());
            // getDescription must not be null; visibility is set in both branches because recycled
            // holders keep the last state.
            if (option.getDescription().isEmpty()) {
                ((DeliveryOptionViewHolder) holder).deliveryDescription.setVisibility(View.GONE);
            } else {
                ((DeliveryOptionViewHolder) holder).deliveryDescription.setVisibility(View.VISIBLE);
                ((DeliveryOptionViewHolder) holder).deliveryDescription.setText(option.getDescription());
            }
            ((DeliveryOptionViewHolder) holder).deliveryIcon.setImageResource(option.getIcon());
            // Offline, live-send and quick-share rows stay clickable only when
            // offlineEnableLiveSend is true, iPadSendByEmail rows always stay clickable, and both
            // get the unresolved foreground; every other row gets the resolved foreground and its
            // listener cleared so a recycled holder keeps no stale handler.
            if (!availableNetWorkStatus) {
                if (offlineEnableLiveSend && (option.getOption().getType() == DeliveryOption.SendToLiveSend || option.getOption().getType() == DeliveryOption.QuickShare)) {
                    ((DeliveryOptionViewHolder) holder).foregroundView.setForeground(context.getResources().getDrawable(R.drawable.unresolved_foreground_bg));
                    ((DeliveryOptionViewHolder) holder).deliveryContent.setOnClickListener(v -> {
                        onOfflineSendClick(option, v);
                    });
                } else if (option.getOption().getType() == DeliveryOption.iPadSendByEmail) {
                    ((DeliveryOptionViewHolder) holder).foregroundView.setForeground(context.getResources().getDrawable(R.drawable.unresolved_foreground_bg));
                    ((DeliveryOptionViewHolder) holder).deliveryContent.setOnClickListener(v -> {
                        onRestrictedDeliveryClick(option, v);
                    });
                } else {
                    ((DeliveryOptionViewHolder) holder).foregroundView.setForeground(context.getResources().getDrawable(R.drawable.resolved_foreground_bg));
                    ((DeliveryOptionViewHolder) holder).deliveryContent.setOnClickListener(null);
                }
            } else {
                ((DeliveryOptionViewHolder) holder).deliveryContent.setOnClickListener(v -> {
                    onOnlineDeliveryClick(option, v);
                });
            }
        } else {
            ((EditDeliveryOptionViewHolder) holder).editDeliveryOption.setOnClickListener(this::onEditDeliveryClick);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_EDIT) {
            view = LayoutInflater.from(context).inflate(R.layout.edit_delivery_option_item_layout, parent, false);
            holder = new EditDeliveryOptionViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.delivery_option_item_layout, parent, false);
            holder = new DeliveryOptionViewHolder(view);
        }
        return holder;
    }

    /**
     * Keeps the list as given and rebinds everything; later changes to that list show only after
     * another notify.
     */
    public void setOptions(ArrayList<EntityDeliveryOptionView> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    public void setDeliveryInterface(DeliveryInterface deliveryInterface) {
        this.deliveryInterface = deliveryInterface;
    }

    /**
     * Triggers no rebind, so the value applies only to rows bound afterwards.
     */
    public void setAvailableNetWorkStatus(boolean availableNetWorkStatus) {
        this.availableNetWorkStatus = availableNetWorkStatus;
    }

    public void setOfflineEnableLiveSend(boolean offlineEnableLiveSend) {
        this.offlineEnableLiveSend = offlineEnableLiveSend;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the edit entry and for a chosen option; with none set, every click is ignored.
     */
    public interface DeliveryInterface {
        void goEditDelivery();

        void goBodyDelivery(DeliveryOption option);
    }
}
