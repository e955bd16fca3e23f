/*
 * Binds a list of DeliveryOption values to rows inflated from item_quick_share, picking each row's
 * name, icon and description by option type. A row tap is forwarded to the QuickShareOption
 * callback. The list arrives through setDeliveryOptions, which rebinds every row. The callback is
 * read when the tap happens, so it may be set before or after binding.
 */
package com.jalvovel.zenvovia.deliver.quickshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;

import java.util.ArrayList;

public class QuickShareAdapter extends RecyclerView.Adapter<QuickShareViewHolder> {
    private Context context;
    private ArrayList<DeliveryOption> deliveryOptions;

    private QuickShareOption option;

    public QuickShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Relies on setDeliveryOptions having supplied a list before the RecyclerView asks for the
        // count.
        return deliveryOptions.size();
    }

    public void setDeliveryOptions(ArrayList<DeliveryOption> deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
        // Tells the RecyclerView that any row may have changed, so it recounts and rebinds all of
        // them.
        notifyDataSetChanged();
    }

    public void setOption(QuickShareOption option) {
        this.option = option;
    }

    @Override
    public void onBindViewHolder(QuickShareViewHolder holder, final int position) {
        final DeliveryOption deliveryOption = deliveryOptions.get(position);
        // Only the two listed types set the texts and icon; a row of any other type keeps the
        // views as they were.
        switch (deliveryOption.getType()) {
            case DeliveryOption.SendGenerateLiveSendLink:
                holder.name.setText(R.string.quick_share_sharable_link_name);
                holder.icon.setImageResource(R.mipmap.quick_share_create_shareable_link_icon);
                holder.description.setText(R.string.quick_share_sharable_link_description);
                break;
            case DeliveryOption.SendToLiveSend:
                holder.name.setText(R.string.quick_share_live_send_name);
                holder.icon.setImageResource(R.mipmap.quick_share_send_email_with_link_icon);
                holder.description.setText(R.string.quick_share_live_send_description);
                break;
        }

        // A new listener replaces the previous one on each bind, so a recycled row delivers its
        // current option, not the one it showed before.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setOption has been called are ignored.
                if(option != null){
                    option.optionDelivery(deliveryOption);
                }
            }
        });
    }

    @Override
    public QuickShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the layout params from the XML apply, with attachToRoot false
        // because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_share, viewGroup, false);
        return new QuickShareViewHolder(view);
    }

    public interface QuickShareOption{
        void optionDelivery(DeliveryOption deliveryOption);
    }
}
