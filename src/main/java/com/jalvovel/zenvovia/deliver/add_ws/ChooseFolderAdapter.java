/*
 * Shows a flat list of folder-select entries in a RecyclerView, one row per entry with an icon, a
 * truncated name and an arrow. Folder rows can be tapped, and the tap goes to the abstract
 * onItemClick that the owner supplies. Other rows are dimmed and cannot be clicked. The whole list
 * is replaced at once through setData.
 */
package com.jalvovel.zenvovia.deliver.add_ws;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.entry.FolderSelectWSV2Entry;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

import java.util.ArrayList;
import java.util.List;

abstract class ChooseFolderAdapter extends RecyclerView.Adapter<ChooseFolderAdapter.ChooseFolderHolder> {


    private ArrayList<FolderSelectWSV2Entry> dataList = new ArrayList<>();

    public ArrayList<FolderSelectWSV2Entry> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A null list keeps the current one. The argument must really be an ArrayList, because it is
     * cast and stored by reference, and getDataList hands out that same list.
     */
    public void setData(List<FolderSelectWSV2Entry> pathContentItemList) {
        if (null == pathContentItemList){
            return;
        }
        this.dataList = (ArrayList<FolderSelectWSV2Entry>) pathContentItemList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ChooseFolderHolder holder, int position) {
        FolderSelectWSV2Entry dataItem = dataList.get(position);

        // The listener is set before setClickable below, because setOnClickListener makes the view
        // clickable again. The later call decides the final state.
        holder.itemView.setOnClickListener(v -> onEntryClicked(dataItem, position, v));

        holder.icon.setImageResource(dataItem.getIconId());
        holder.docName.setText(dataItem.getName());
        // context is assigned in onCreateViewHolder, which RecyclerView calls before any holder
        // reaches this method, so it is set by the time this line runs.
        new TitleTruncationUseCase().invoke(holder.docName, context);

        // Both branches set every property because holders are recycled. Without that, a folder
        // row reused for a file would keep full alpha, the arrow and clickability.
        if (!dataItem.isFolder()) {
            holder.icon.setAlpha(0.6f);
            holder.arrowBtn.setVisibility(View.GONE);
            holder.docName.setTextColor(holder.itemView.getResources().getColor(R.color.list_item_light_black));
            holder.itemView.setClickable(false);
        } else {
            holder.icon.setAlpha(1.0f);
            holder.arrowBtn.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(holder.itemView.getResources().getColor(R.color.list_item_dark_black));
            holder.itemView.setClickable(true);
        }
    }

    private void onEntryClicked(FolderSelectWSV2Entry entry, int position, View v) {
        onItemClick(entry, position);
    }

    public abstract void onItemClick(FolderSelectWSV2Entry entry, int position);

    /**
     * Taken from the parent in onCreateViewHolder and used only for title truncation while
     * binding.
     */
    private Context context;

    @Override
    public ChooseFolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_ws_folder_item, null);
        return new ChooseFolderHolder(view);
    }

    /**
     * Holds the three views of one row, looked up once when the holder is created, so binding does
     * not search the layout again.
     */
    class ChooseFolderHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView docName;
        ImageView arrowBtn;

        public ChooseFolderHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.docName = itemView.findViewById(R.id.doc_name);
            this.arrowBtn = itemView.findViewById(R.id.arrow);
        }
    }
}
