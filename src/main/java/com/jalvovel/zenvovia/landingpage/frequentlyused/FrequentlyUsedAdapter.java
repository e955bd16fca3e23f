/*
 * Shows frequently used entries as item rows, with each row's name, an icon chosen from its format
 * string, and a tap handler that passes the entry to an optional listener. Each bind also dims or
 * enables the row based on service availability and the entry's download status. setData swaps in
 * the caller's list without notifying the RecyclerView, so callers must call notifyDataSetChanged
 * afterwards.
 */
package com.jalvovel.zenvovia.landingpage.frequentlyused;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityYourFrequentlyUsed;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FrequentlyUsedAdapter extends RecyclerView.Adapter<FrequentlyUsedViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called. setData replaces
     * the field with the caller's own list reference.
     */
    private List<EntityYourFrequentlyUsed> frequentlyUses = new ArrayList<>();
    private FrequentlyUsedItemClickListener listener;

    private Context context;

    private SimpleDateFormat sdfClient = new SimpleDateFormat("MMM d, yy", I18NHelper.toLocale());


    public FrequentlyUsedAdapter(Context context) {
        this.context = context;
    }

    /**
     * When no listener is set, the tap is dropped without any other effect.
     */
    private void dispatchItemClick(EntityYourFrequentlyUsed item, View view) {
        if (this.listener != null) {
            listener.onItemClick(item);
        }
    }

    /**
     * Dimmed look uses grey text and a 60% opaque icon. Only the appearance changes, and the tap
     * handler set in onBindViewHolder stays attached.
     */
    private void disableItemClickableStyle(FrequentlyUsedViewHolder holder) {
        holder.name.setTextColor(context.getResources().getColor(R.color.list_item_light_black));
        holder.icon.setAlpha(0.6f);
    }

    /**
     * Restores full icon opacity and the normal text color. Both values must be set here, because
     * a recycled holder may still carry the dimmed values.
     */
    private void enableItemClickableStyle(FrequentlyUsedViewHolder holder) {
        holder.name.setTextColor(context.getResources().getColor(R.color.common_comment_text_color));
        holder.icon.setAlpha(1.0f);
    }

    @Override
    public int getItemCount() {
        return frequentlyUses.size();
    }

    /**
     * Keeps the given list itself, so later changes to that list's items show up on the next
     * rebind.
     */
    public void setData(List<EntityYourFrequentlyUsed> frequentlyUses) {
        this.frequentlyUses = frequentlyUses;
    }

    public void setListener(FrequentlyUsedItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FrequentlyUsedViewHolder holder, int position) {
        final EntityYourFrequentlyUsed item = frequentlyUses.get(position);
        TitleTruncationUseCase titleTruncationUseCase = new TitleTruncationUseCase();
        titleTruncationUseCase.invoke(holder.name, context);
        holder.name.setText(item.getName());

        // The format string is mapped to a DocumentType, and that type is mapped to a drawable
        // resource id.
        int resId = DocumentUtil.getResourceIdByType(DocumentType.fromFormatString(item.getFormat()));
        holder.icon.setImageResource(resId);
        // The lambda captures this position's item, so a recycled holder always dispatches the
        // entry it was last bound to.
        holder.content.setOnClickListener(view -> {
            dispatchItemClick(item, view);
        });

        // network online -> clickable style
        // network offline + content status is "Downloaded" -> clickable style
        // else -> unclickable style
        if(SeismicServiceMonitor.isServiceAvailable()) {
            enableItemClickableStyle(holder);
        } else {
            if (item.getDownloadStatus() == null || item.getDownloadStatus().isEmpty()) {
                disableItemClickableStyle(holder);
            } else if (item.getDownloadStatus().equals(DownloadOperation.DownloadStatus.Downloaded.toString())) {
                enableItemClickableStyle(holder);
            } else {
                disableItemClickableStyle(holder);
            }
        }
    }

    @Override
    public FrequentlyUsedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.uclp_frequently_used_item, parent, false);

        return new FrequentlyUsedViewHolder(itemView);
    }
}
