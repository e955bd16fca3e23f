/*
 * Binds one row of the delivery option edit list and recolors it while it is dragged. The
 * constructor looks up the views once. The two touch-helper callbacks each rewrite the same four
 * views, so the drag colors and the idle colors fully replace one another whichever ran last.
 * Every callback receives the context it needs for color lookups instead of holding one.
 */
package com.zenvovia.common.holder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.tool.touchhelper.ItemTouchHelperViewHolder;

public class EditDeliveryOptionBodyItemHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {
    public FrameLayout editBodyDeliveryContentFrame;
    public LinearLayout editBodyDeliveryContent;
    public TextView editBodyDeliveryName;
    public TextView editBodyDeliveryDescription;
    public ImageView editBodyDeliveryIcon;
    public ImageView editBodyReOrder;
    public TextView classificationDeliveryName;
    public EditDeliveryOptionBodyItemHolder(View itemView) {
        super(itemView);
        // Generic findViewById infers the field types, so no casts are needed. The frame, icon and
        // classification name are looked up here but never recolored by the drag callbacks.
        editBodyDeliveryContentFrame = itemView.findViewById(R.id.edit_body_delivery_content_frame);
        editBodyDeliveryContent = itemView.findViewById(R.id.edit_body_delivery_content);
        editBodyDeliveryIcon = itemView.findViewById(R.id.edit_body_delivery_icon);
        editBodyDeliveryName = itemView.findViewById(R.id.edit_body_delivery_name);
        editBodyDeliveryDescription = itemView.findViewById(R.id.edit_body_delivery_description);
        editBodyReOrder = itemView.findViewById(R.id.edit_body_re_order);
        classificationDeliveryName = itemView.findViewById(R.id.classification_delivery_name);
    }
    /* Restores the released (idle) colors of the item. */
    @Override
    public void onItemClear(@NonNull Context context) {
        // Colors are resolved from the passed context on each call rather than cached, so a
        // changed resource is picked up the next time the state flips.
        editBodyDeliveryContent.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        editBodyDeliveryName.setTextColor(ContextCompat.getColor(context,R.color.dc_drag_release_text_color));
        editBodyDeliveryDescription.setTextColor(ContextCompat.getColor(context,R.color.dc_drag_release_description_color));
        // SRC_IN keeps the reorder icon's shape and alpha but replaces its pixels with the given
        // color. The description color is reused here so the icon matches the description text.
        editBodyReOrder.setColorFilter(ContextCompat.getColor(context,R.color.dc_drag_release_description_color), PorterDuff.Mode.SRC_IN);

    }
    /* Applies the dragging colors to the item. */
    @Override
    public void onItemSelected(@NonNull Context context) {
        // White text and icon on the drag background mirror the idle state, where white is the
        // background instead.
        editBodyDeliveryContent.setBackgroundColor(ContextCompat.getColor(context,R.color.dc_drag_bg_color));
        editBodyDeliveryName.setTextColor(ContextCompat.getColor(context,R.color.white));
        editBodyDeliveryDescription.setTextColor(ContextCompat.getColor(context,R.color.white));
        editBodyReOrder.setColorFilter(ContextCompat.getColor(context,R.color.white),PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onClick(View v) {

    }
}
