package com.zenvovia.common.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;

/**
 * Holds the single text view of the edit-option row.
 */
public class EditDeliveryOptionViewHolder extends RecyclerView.ViewHolder {

    public TextView editDeliveryOption;

    public EditDeliveryOptionViewHolder(View itemView) {
        super(itemView);

        editDeliveryOption = (TextView)itemView.findViewById(R.id.edit_delivery_option);
    }
}
