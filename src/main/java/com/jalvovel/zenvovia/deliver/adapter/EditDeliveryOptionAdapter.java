/*
 * Backs a drag-to-reorder list that mixes delivery options with category headers; a header is an
 * entry whose icon is 0. Option rows show name, description, icon, a background taken from the
 * entry and a foreground chosen by isSupport, while header rows show only the name. Touching a
 * row's reorder handle asks the OnStartDragListener to begin a drag. Each drag step then reaches
 * onItemMove, which swaps list entries, reassigns corner backgrounds from the header's position
 * and reports the move. onMoveCompleted rebinds all rows so those backgrounds appear. setOptions
 * must run before any move, because onItemMove reads the list without a null check.
 */
package com.jalvovel.zenvovia.deliver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.holder.EditDeliveryOptionBodyItemHolder;
import com.zenvovia.common.tool.touchhelper.ItemTouchHelperAdapter;
import com.jalvovel.zenvovia.deliver.edit.EntityDeliveryOptionView;

import androidx.core.view.MotionEventCompat;

import java.util.ArrayList;
import java.util.Collections;

public class EditDeliveryOptionAdapter extends RecyclerView.Adapter<EditDeliveryOptionBodyItemHolder> implements ItemTouchHelperAdapter {

    private Context context;
    private View view;
    private ArrayList<EntityDeliveryOptionView> options;
    private OnStartDragListener dragStartListener;

    public EditDeliveryOptionAdapter(Context context, OnStartDragListener dragStartListener) {
        this.context = context;
        this.dragStartListener = dragStartListener;
    }

    /**
     * The drag starts only on ACTION_DOWN. Returning false leaves the touch unconsumed, so the
     * handle's other touch handling still runs.
     */
    private boolean onReorderTouch(EditDeliveryOptionBodyItemHolder holder, View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            dragStartListener.onStartDrag(holder);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    /**
     * Returns the live list in its current order, including every reorder made by dragging.
     */
    public ArrayList<EntityDeliveryOptionView> getOptions() {
        return options;
    }


    /**
     * Swipe-to-dismiss is ignored, so entries are never removed.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition <= toPosition) {
            // The list needs at least two entries here. If entry 1 is a header, a downward move
            // starting at 0 is refused with no swap and no notify, so the first item cannot be
            // dragged past that header.
            if (options.get(1).getIcon() == 0) {
                if (fromPosition < 1){
                    return;
                }
            }
            // Adjacent swaps carry the dragged entry one step at a time. For example, moving 1 to
            // 3 swaps (1,2) and then (2,3), which puts the entry at 3 and slides the old 2 and 3
            // up by one.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(options, i, i + 1);
            }
        } else {
            // Mirror of the downward case. Moving 3 to 1 swaps (3,2) and then (2,1).
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(options, i, i - 1);
            }
        }

        // Items without an icon are category headers; find the last one
        int headerPositionChecker = 0;
        // With several headers the last one wins. With none, the value stays 0, so no case below
        // matches and backgrounds are left as they were.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getIcon() == 0) {
                headerPositionChecker = i;
            }
        }

        // Reassign rounded-corner backgrounds around the header's new position
        switch (headerPositionChecker) {
            // The cases read indexes up to 3, so at least four entries are assumed. The header's
            // own background is never changed.
            case 1:
                options.get(0).setBackground(R.drawable.corner);
                options.get(2).setBackground(R.drawable.header_corner);
                options.get(3).setBackground(R.drawable.footer_corner);
                break;
            // For example, a header at 2 makes entries 0 and 1 one rounded group above it and
            // leaves entry 3 alone with a full corner.
            case 2:
                options.get(0).setBackground(R.drawable.header_corner);
                options.get(1).setBackground(R.drawable.footer_corner);
                options.get(3).setBackground(R.drawable.corner);
                break;
            case 3:
                options.get(0).setBackground(R.drawable.header_corner);
                options.get(1).setBackground(R.drawable.normal);
                options.get(2).setBackground(R.drawable.footer_corner);
                break;
        }
        // Only the move is animated. The new backgrounds show after onMoveCompleted rebinds all
        // rows.
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onMoveCompleted() {
        notifyDataSetChanged();
    }

    public void setOptions(ArrayList<EntityDeliveryOptionView> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final EditDeliveryOptionBodyItemHolder holder, int position) {
        EntityDeliveryOptionView option = options.get(position);
        // An icon of 0 marks a header row. Any other value is an option row.
        if (option.getIcon() != 0) {
            holder.editBodyDeliveryContent.setVisibility(View.VISIBLE);
            // For option rows, getBackground must hold a valid drawable resource id.
            holder.editBodyDeliveryContent.setBackground(context.getResources().getDrawable(option.getBackground()));
            holder.classificationDeliveryName.setVisibility(View.GONE);
            holder.editBodyDeliveryName.setText(option.getName());
            holder.editBodyDeliveryDescription.setText(option.getDescription());
            holder.editBodyDeliveryIcon.setImageResource(option.getIcon());
            // The foreground is set on every bind because recycled holders keep the overlay from
            // their previous item.
            if (!option.isSupport()) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.resolved_foreground_bg);
                holder.editBodyDeliveryContentFrame.setForeground(drawable);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.unresolved_foreground_bg);
                holder.editBodyDeliveryContentFrame.setForeground(drawable);
            }
            // The touch listener is reattached on each bind so the drag starts for the holder now
            // showing this option.
            holder.editBodyReOrder.setOnTouchListener((v, event) -> {
                return onReorderTouch(holder, v, event);
            });
        } else {
            holder.editBodyDeliveryContent.setVisibility(View.GONE);
            holder.classificationDeliveryName.setVisibility(View.VISIBLE);
            holder.classificationDeliveryName.setText(option.getName());
        }
    }

    @NonNull
    @Override
    public EditDeliveryOptionBodyItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.edit_delivery_option_body_item_layout, parent, false);
        return new EditDeliveryOptionBodyItemHolder(view);
    }

    /**
     * Implemented by the screen that owns the drag helper, which starts dragging the given holder.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

}
