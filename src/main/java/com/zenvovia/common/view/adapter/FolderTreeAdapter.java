/*
 * Shows folder entries as an indented tree: each row's icon is moved right by 110 pixels per path
 * level, and the entry at the chosen position is drawn in the theme's custom color. setList and
 * setNewPosition replace the list and the chosen position. A click on a row reports its adapter
 * position to the item click listener.
 */
package com.zenvovia.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.entry.FolderSelectEntry;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

import java.util.ArrayList;

public class FolderTreeAdapter extends RecyclerView.Adapter<FolderTreeAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<FolderSelectEntry> folders;
    private RecyclerViewItemClickListener mClickListener;
    /**
     * Indent in pixels for each folder level.
     */
    private int padding = 110;
    /**
     * -1 means no row is highlighted, because no position matches it.
     */
    private int chosePosition = -1;

    public FolderTreeAdapter(ArrayList<FolderSelectEntry> folders, Context context) {
        this.folders = folders;
        this.mContext = context;
    }

    /**
     * A null list counts as empty.
     */
    public int getItemCount() {
    	if(folders==null)
    		return 0;
    	else
    		return folders.size();
    }

    public void setItemClickListener(RecyclerViewItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Like setNewPosition, this only stores the list and does not tell RecyclerView about the
     * change.
     */
    public void setList(ArrayList<FolderSelectEntry> folders) {
    	this.folders = folders;
    }
    
    public void setNewPosition(ArrayList<FolderSelectEntry> folders, int position) {
        this.folders = folders;
    	this.chosePosition = position;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FolderSelectEntry entry = folders.get(position);
        viewHolder.tv.setText(entry.getName());
        // The level is the number of slash-separated parts minus one; for example, a full path of
        // "a/b" splits into 2 parts, giving level 1 and a left margin of 110 pixels.
        int level = entry.getFullPath().split("/").length - 1;
        // set image margin left with the level number
        LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) viewHolder.img.getLayoutParams();
        // Only the left margin changes; the other margins are kept from the current layout
        // parameters.
        imgLayoutParams.setMargins(level*padding, imgLayoutParams.topMargin,
        		imgLayoutParams.rightMargin, imgLayoutParams.bottomMargin);
        viewHolder.img.setLayoutParams(imgLayoutParams);
        viewHolder.img.setImageResource(entry.getIconId());
        // set custom color when item is selected
        if (position == chosePosition) {
        	viewHolder.tv.setTextColor(SMTheme.sharedInstance().getCustomColor());
        } else {
        	viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
        }
    }

    public FolderTreeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_tree_item, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    	private ImageView img;
        private TextView tv;

        /**
         * The click handler is attached only if a listener is already set when the holder is
         * created, so setItemClickListener must be called before rows are first shown.
         */
        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.folder_tree_img);
            tv = (TextView) view.findViewById(R.id.folder_tree_title);
            new TitleTruncationUseCase().invoke(tv, mContext);
            if (mClickListener != null) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
        	// Skips clicks on a row that no longer has an adapter position, such as one being
        	// removed.
        	if (this.getAdapterPosition() != RecyclerView.NO_POSITION) {
        		mClickListener.onItemViewClicked(this.getAdapterPosition());
            }
        }
    }
}
