/*
 * Shows a sectioned list of recent entries: the caller's list mixes String section titles with
 * EntityUIRecent items, and the adapter appends one footer row after them. getItemViewType picks
 * footer for the last position, item for EntityUIRecent entries and title for anything else, and
 * onBindViewHolder fills the matching holder. Item rows show icon, name and path, are dimmed for
 * non-downloaded states while the service is unavailable, and pass clicks to a ClickItemListener.
 * setState switches the footer between a loading spinner and a no-more-data mode.
 */
package com.jalvovel.zenvovia.zenvovia.v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.zenvovia.v1.model.EntityUIRecent;
import com.jalvovel.zenvovia.zenvovia.v1.util.CDSUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GROUP_TITLE = 0;
    private static final int GROUP_ITEM = 1;
    private static final int FOOTER = 2;

    public static final int IDEAL = 0;
    public static final int LOADING = 1;
    /**
     * LOADING shows the footer spinner; any other value hides the footer row itself.
     */
    private int state = IDEAL;
    /**
     * Holds String titles and EntityUIRecent items in display order; other types fall into the
     * title view type and bind no text.
     */
    private List<Object> objectList ;
    private ClickItemListener mClickItemListener;
    private Context context;

    public interface ClickItemListener {
        void openDocument(EntityUIRecent model);
    }

    public RecentAdapter(ClickItemListener clickItemListener) {
    	mClickItemListener = clickItemListener;
    }

    @Override
    public int getItemViewType(int position) {

        // Checked first because the footer position lies one past the list, where objectList.get
        // would throw. Example: ["Today", a, b] gives count 4, so position 3 is the footer, 1 and
        // 2 are items and 0 is a title.
        if(position == getItemCount() - 1) {
            return FOOTER;
        }

        if(objectList.get(position) instanceof EntityUIRecent){
            return GROUP_ITEM;
        }

        return GROUP_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for TitleTruncationUseCase during binding; the last parent to create a holder
        // wins.
        context = parent.getContext();
        switch (viewType){
            case GROUP_TITLE:
                return new TitleHolder( LayoutInflater.from( parent.getContext()).inflate( R.layout.cds_recent_item_title, null  ) );
            case GROUP_ITEM:
                return new ItemHolder( LayoutInflater.from( parent.getContext()).inflate( R.layout.cds_recent_item_layout, null  ) );
            case FOOTER:
                return new FooterHolder( LayoutInflater.from( parent.getContext()).inflate( R.layout.cds_recent_footer, null  ) );
        }


        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  TitleHolder){
            TitleHolder titleHolder = (TitleHolder)holder;
            // The guard keeps non-String entries that reached the title type from being cast.
            if(objectList.get(position) instanceof  String ) {
                titleHolder.groupTitle.setText( (String) objectList.get( position ) );
            }

        }else if(holder instanceof  FooterHolder){
            FooterHolder footerHolder = (FooterHolder)holder;
            if(state == LOADING){
                footerHolder.progressBar.setVisibility( View.VISIBLE );
                footerHolder.noMoreData.setVisibility( View.GONE );
            }else{
                footerHolder.itemView.setVisibility( View.GONE );
                footerHolder.noMoreData.setVisibility( View.VISIBLE );
            }
        }else{
            ItemHolder itemHolder = (ItemHolder)holder;
            Object object = objectList.get( position );
            if(object instanceof  EntityUIRecent){

                EntityUIRecent item = (EntityUIRecent)object;

                itemHolder.typeImage.setImageResource(item.getIconResource());
                TitleTruncationUseCase titleTruncationUseCase = new TitleTruncationUseCase();
                titleTruncationUseCase.invoke(itemHolder.documentName,context);
                itemHolder.documentName.setText(item.getName());
                itemHolder.fullPath.setText(CDSUtil.getPath(item.getProfileName(), item.getFullPath(), item.getAppType()));

                // Hidden for every row, whatever the download status.
                itemHolder.downloadIcon.setVisibility(View.GONE);
                // Reset because a reused row may carry the 0.6 alpha from
                // disableItemClickableStyle.
                itemHolder.typeImage.setAlpha(1.f);

                // The click listener is attached only when one was given, which lets
                // handleItemClick call it without a null check.
                if (mClickItemListener != null) {
                    itemHolder.itemView.setOnClickListener(v -> handleItemClick(item, v));
                }

                // Downloaded items stay fully dark; the none, waiting, downloading and allow
                // states start dark and are dimmed only when the service is unavailable.
                if(item.getDownloadStatus() == CDSUtil.DOWNLOAD_STATUS_DOWNLOADED)
                {
                    itemHolder.documentName.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.list_item_dark_black));
                }
                else if (item.getDownloadStatus() == CDSUtil.DOWNLOAD_STATUS_NONE)
                {
                    itemHolder.documentName.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.list_item_dark_black));
                    disableItemClickableStyle(itemHolder);
                }
                else if (item.getDownloadStatus() == CDSUtil.DOWNLOAD_STATUS_DOWNLOAD_WAITING)
                {
                    itemHolder.documentName.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.list_item_dark_black));
                    disableItemClickableStyle(itemHolder);
                }
                else if(item.getDownloadStatus() == CDSUtil.DOWNLOAD_STATUS_DOWNLOADING)
                {
                    itemHolder.documentName.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.list_item_dark_black));
                    disableItemClickableStyle(itemHolder);
                }
                else if(item.getDownloadStatus() == CDSUtil.DOWNLOAD_STATUS_ALLOW)
                {
                    itemHolder.documentName.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.list_item_dark_black));
                    disableItemClickableStyle(itemHolder);
                }

            }

        }

    }

    private void handleItemClick(EntityUIRecent item, View view) {
        mClickItemListener.openDocument(item);
    }

    /**
     * Greys the name and sets icon alpha to 0.6 only while the service is unavailable; otherwise
     * the row keeps its dark text and full icon.
     */
    private void disableItemClickableStyle(ItemHolder holder) {
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            holder.documentName.setTextColor(holder
                    .itemView.getContext().getResources().getColor(R.color.list_item_light_black));
            holder.typeImage.setAlpha(0.6F);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        public ImageView typeImage;
        public TextView  documentName;
        public TextView fullPath;
        public ImageView downloadIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            typeImage = itemView.findViewById( R.id.library_listitem_image );
            documentName = itemView.findViewById( R.id.library_listitem_name );
            fullPath = itemView.findViewById( R.id.full_path );
            downloadIcon = itemView.findViewById( R.id.downloaded_icon );
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder{
        public View progressBar;
        public TextView noMoreData;
        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById( com.jalvovel.zenvovia.zenvovia.R.id.progress_bar );
            noMoreData = itemView.findViewById( R.id.no_more_data );

        }
    }

    class TitleHolder extends RecyclerView.ViewHolder{
        public TextView groupTitle;
        public TitleHolder(View itemView){
            super(itemView);
            groupTitle = itemView.findViewById( R.id.group_title );
        }
    }

    public void setObjectList(List<Object> objectList) {
        this.objectList = objectList;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer when there is data; null or empty gives 0, so no footer is
        // shown either. Example: 5 entries give 6 rows.
        return objectList != null && objectList.size() > 0 ? objectList.size() + 1: 0;
    }

    public void setState(int state) {
        // Takes effect on the next footer bind; no notify is issued here.
        this.state = state;
    }
}
