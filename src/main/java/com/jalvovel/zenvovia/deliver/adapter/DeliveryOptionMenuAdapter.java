/*
 * Shows a list of delivery options as menu rows, each with a name and an icon, and passes a tapped
 * row's DeliveryOption to the listener set through setDeliveryMenuInterface. setOptions replaces
 * the list and redraws every row. Until it is called the adapter reports no items.
 */
package com.jalvovel.zenvovia.deliver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.holder.DeliveryOptionMenuViewHolder;
import com.jalvovel.zenvovia.deliver.edit.EntityDeliveryOptionView;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;

import java.util.ArrayList;

public class DeliveryOptionMenuAdapter extends RecyclerView.Adapter<DeliveryOptionMenuViewHolder> {

    private Context context;
    private View view;
    private ArrayList<EntityDeliveryOptionView> options;
    private DeliveryMenuInterface deliveryMenuInterface;

    public DeliveryOptionMenuAdapter(Context context) {
        this.context = context;
    }


    /**
     * A click does nothing when no listener has been set. The View argument is not used.
     */
    private void onMenuDeliveryClick(EntityDeliveryOptionView option, View v) {
        if (deliveryMenuInterface != null) {
            deliveryMenuInterface.goBodyDelivery(option.getOption());
        }
    }
    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached to a RecyclerView before setOptions has
        // supplied a list.
        return options == null ? 0 : options.size();
    }

    public void setDeliveryMenuInterface(DeliveryMenuInterface deliveryMenuInterface) {
        this.deliveryMenuInterface = deliveryMenuInterface;
    }

    public void setOptions(ArrayList<EntityDeliveryOptionView> options) {
        // Keeps the caller's list reference. Changes the caller makes later reach the screen only
        // after another notify.
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final DeliveryOptionMenuViewHolder holder, int position) {
        final EntityDeliveryOptionView option = options.get(position);
        holder.deliveryName.setText(option.getName());
        holder.deliveryIcon.setImageResource(option.getIcon());
        // The lambda captures the option bound at this position. Each rebind replaces the
        // listener, so a recycled holder reports the item it currently shows.
        holder.deliveryContent.setOnClickListener(v -> {
            onMenuDeliveryClick(option, v);
        });
    }

    @NonNull
    @Override
    public DeliveryOptionMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself. The view field holds
        // only the most recently inflated row.
        view = LayoutInflater.from(context).inflate(R.layout.delivery_option_menu_item_layout, parent, false);
        return new DeliveryOptionMenuViewHolder(view);
    }

    /**
     * Receives the DeliveryOption behind a tapped menu row.
     */
    public interface DeliveryMenuInterface {
        void goBodyDelivery(DeliveryOption option);
    }
}
