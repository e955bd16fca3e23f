/*
 * Backs a reorderable RecyclerView list of delivery options in which each row shows a type icon,
 * the option name and a one-based position. Drag moves and swipe dismissals arrive through the
 * ItemTouchHelperAdapter callbacks and edit the backing list in place. The row's remove button
 * works differently: it hands the item to the ContentOption callback and leaves the list to the
 * host. The click listener has to be set before rows are created, because each holder decides at
 * construction whether to register for clicks. The Context captured in onCreateViewHolder is
 * reused when rows are bound.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.tool.touchhelper.ItemTouchHelperAdapter;
import com.zenvovia.common.tool.touchhelper.ItemTouchHelperViewHolder;
import com.zenvovia.common.util.DocumentUtil;
import com.zenvovia.common.view.adapter.RecyclerViewItemViewClickListener;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

import java.util.ArrayList;
import java.util.Collections;

public class QuickShareLiveSendContentAdapter extends RecyclerView.Adapter<QuickShareLiveSendContentAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * The caller's own list object, so dismissals and moves made here change the caller's list
     * too; setListData replaces it without any notify call.
     */
    private ArrayList<RequestDeliveryOption> requestOptions;
    private RecyclerViewItemViewClickListener listener;
    private ContentOption option;
    /**
     * Null until the first onCreateViewHolder call, which the RecyclerView always makes before it
     * binds any row.
     */
    private Context context;

    public QuickShareLiveSendContentAdapter(ArrayList<RequestDeliveryOption> list) {
        this.requestOptions = list;
    }

    /**
     * Removal is left to the host through the option callback; with no option set, tapping remove
     * has no effect.
     */
    private void removeItem(int position, View view) {
        if (option != null) {
            RequestDeliveryOption requestOption = requestOptions.get(position);
            option.removeContent(requestOption);
        }
    }

    @Override
    public int getItemCount() {
        return requestOptions.size();
    }


    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the shared list and notifies only that slot, so the RecyclerView
        // animates the row out.
        requestOptions.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the shared list and tells the RecyclerView to animate the row
        // between the two slots.
        Collections.swap(requestOptions, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    public void onMoveCompleted() {

    }


    public void setListData(ArrayList<RequestDeliveryOption> selection) {
        this.requestOptions = selection;
    }


    public void setOnItemClickListener(RecyclerViewItemViewClickListener listener) {
        this.listener = listener;
    }

    public void setOption(ContentOption option) {
        this.option = option;
    }


    /**
     * Non-static so it can read the adapter's listener; it restyles itself when a drag starts and
     * ends through the ItemTouchHelperViewHolder callbacks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {
        TextView name;
        ImageView icon;
        TextView position;
        LinearLayout container;
        ImageView remove;


        public ViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.content_container);
            icon = view.findViewById(R.id.live_send_content_item_icon);
            remove = view.findViewById(R.id.live_send_remove_content);
            name = view.findViewById(R.id.live_send_content_item_name);
            position = view.findViewById(R.id.live_send_content_position);
            // Click registration is decided once, here; a listener set after this holder exists is
            // not attached to it.
            if (listener != null) {
                view.setOnClickListener(this);
            }
        }
        @Override
        public void onItemSelected(Context context) {
            // Drag highlight: drag background, white name text and a white tint on the remove
            // icon; onItemClear puts back the resting background and colours.
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.drag_content_round));
            name.setTextColor(ContextCompat.getColor(context,R.color.white));
            remove.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        }


        @Override
        public void onItemClear(Context context) {
            container.setBackground(ContextCompat.getDrawable(context, R.drawable.content_round));
            name.setTextColor(ContextCompat.getColor(context,R.color.dc_drag_release_text_color));
            remove.setColorFilter(ContextCompat.getColor(context, R.color.dc_drag_release_description_color), PorterDuff.Mode.SRC_IN);
        }


        @Override
        public void onClick(View view) {
            // -1 is RecyclerView.NO_POSITION, returned while the row is removed or pending layout;
            // such clicks are dropped.
            if (listener != null && getAdapterPosition() != -1) {
                listener.onShowDetailClick(getAdapterPosition());
            }
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Maps the document type to a drawable resource id that is then used as the row icon.
        int type = DocumentUtil.getResourceIdByType(requestOptions.get(position).getDocumentType());
        holder.icon.setImageResource(type);

        new TitleTruncationUseCase().invoke(holder.name, context);
        holder.name.setText(requestOptions.get(position).getName());
        // One-based display: the item at position 0 shows "1", at position 4 shows "5".
        holder.position.setText(String.valueOf(position + 1));

        // The position is read when the button is tapped, so a move or dismiss without a rebind
        // still acts on the right item.
        holder.remove.setOnClickListener(view -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                removeItem(current, view);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on each row creation with the parent's context, which onBindViewHolder
        // passes to TitleTruncationUseCase.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livesend_content_quick_share, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Implemented by the host to carry out a removal when a row's remove button is tapped.
     */
    public interface ContentOption {
        void removeContent(RequestDeliveryOption option);
    }
}
