/*
 * Binds a list of favorite entries into a horizontally swipeable RecyclerView, one row per entry,
 * and forwards row clicks, unfavorite taps and checkbox changes to an ItemActionListener. The
 * caller supplies data with setObjectList and then calls bindRecycleView, which attaches a scroll
 * listener and sets this adapter on the view; binding rows depends on that view being set. Each
 * row records its position as a string tag, and positions added through addOpenPosition are
 * reopened by the scroll listener once scrolling stops, when the tag still matches. Text and icon
 * are dimmed for download states other than downloaded while the service is reported unavailable,
 * and checkboxes are enabled from a network flag that setSelectEnable can change.
 */
package com.jalvovel.zenvovia.zenvovia.v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.zenvovia.v1.model.EntityUIFavorite;
import com.jalvovel.zenvovia.zenvovia.v1.util.CDSUtil;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.widget.RecycleViewWithHorizontalSlide;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOTER = 2;
    private static final int GROUP_ITEM = 1;

    public static final int IDEAL = 0;
    public static final int LOADING = 1;
    /**
     * Footer mode: LOADING shows the spinner and hides the no-more-data text; any other value
     * hides the footer row itself while marking that text visible.
     */
    private int state = IDEAL;
    private List<EntityUIFavorite> favoriteList;
    private ItemActionListener mItemActionListener;
    /**
     * Positions of rows left slid open, kept as strings so they compare with equals against the
     * string tag each row gets in onBindViewHolder.
     */
    private ArrayList<String> openPositionList = new ArrayList<>();
    private RecycleViewWithHorizontalSlide mRecyclerView;
    private Context context;
    /**
     * Read once when the adapter is created; later network changes reach the rows only through
     * setSelectEnable, which rebinds everything.
     */
    private Boolean selectEnable = NetUtil.isNetworkConnected();

    public interface ItemActionListener {
        void onItemClick(EntityUIFavorite item);

        void onItemRemoveFavorite(EntityUIFavorite item);

        void selectStateChange(View itemView, EntityUIFavorite item, boolean select);
    }

    public FavoriteAdapter(ItemActionListener itemActionListener) {
        mItemActionListener = itemActionListener;
    }

    @Override
    public int getItemViewType(int position) {
        return GROUP_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for TitleTruncationUseCase in onBindViewHolder; it is replaced by whichever parent
        // last created a holder.
        context = parent.getContext();
        switch (viewType) {
            case GROUP_ITEM:
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cds_favorite_item_layout, null));
            case FOOTER:
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cds_recent_footer, null));
        }
        return null;
    }

    /**
     * Writes the new state back to the item before notifying, so a later rebind of the row shows
     * the same state; with no listener the item is left unchanged.
     */
    private void onCheckedChange(EntityUIFavorite docItem, ItemHolder holder, CompoundButton buttonView, boolean isChecked) {
        if (mItemActionListener != null) {
            docItem.setChecked(isChecked);
            mItemActionListener.selectStateChange(holder.itemView, docItem, isChecked);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            if (state == LOADING) {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.noMoreData.setVisibility(View.GONE);
            } else {
                footerHolder.itemView.setVisibility(View.GONE);
                footerHolder.noMoreData.setVisibility(View.VISIBLE);
            }
        } else {
            ItemHolder itemHolder = (ItemHolder) holder;

            EntityUIFavorite item = favoriteList.get(position);

            // The tag lets the scroll listener confirm that a child still shows this position
            // before reopening it.
            itemHolder.itemView.setTag(String.valueOf(position));
            // Holders are reused, so a row that was slid open is closed here before it shows new
            // data; mRecyclerView is null until bindRecycleView runs, so that call must come
            // first.
            mRecyclerView.closeDirectly(itemHolder.itemView);

            itemHolder.typeImage.setImageResource(item.getIconResource());
            TitleTruncationUseCase titleTruncationUseCase = new TitleTruncationUseCase();
            titleTruncationUseCase.invoke(itemHolder.documentName,context);
            itemHolder.documentName.setText(item.getName());
            itemHolder.fullPath.setText(CDSUtil.getPath(item.getProfileName(),item.getFullPath(), item.getAppType()));
            // The listener is replaced before setChecked, so if the reused box's state differs
            // from the item's, the new listener fires and reports this item's stored value rather
            // than the previous row's.
            itemHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChange(item, itemHolder, buttonView, isChecked));
            itemHolder.checkBox.setChecked(item.isChecked());
            itemHolder.itemView.setOnClickListener(v -> handleItemClick(item, v));
            itemHolder.unFavoriteBtn.setOnClickListener(v -> handleUnfavorite(item, v));

            if (selectEnable) {
                itemHolder.checkBox.setEnabled(true);
            } else {
                itemHolder.checkBox.setEnabled(false);
            }
            // Reset because a reused row may have been dimmed to 0.6 by disableItemClickableStyle.
            itemHolder.typeImage.setAlpha(1.f);

            // Downloaded items stay fully dark; the none, waiting, downloading and allow states
            // start dark and are dimmed only when the service is unavailable.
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

    private void handleItemClick(EntityUIFavorite item, View v) {
        if (mItemActionListener != null) {
            mItemActionListener.onItemClick(item);
        }
    }

    /**
     * Does nothing while the service is available, so the same status renders normally online and
     * with grey text and a 0.6 alpha icon otherwise.
     */
    private void disableItemClickableStyle(ItemHolder holder) {
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            holder.documentName.setTextColor(holder
                    .itemView.getContext().getResources().getColor(R.color.list_item_light_black));
            holder.typeImage.setAlpha(0.6F);
        }
    }

    private void handleUnfavorite(EntityUIFavorite item, View v) {
        if (mItemActionListener != null) {
            mItemActionListener.onItemRemoveFavorite(item);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView typeImage;
        public TextView documentName;
        public TextView fullPath;
        public CheckBox checkBox;
        public ImageButton unFavoriteBtn;

        public ItemHolder(View itemView) {
            super(itemView);
            typeImage = itemView.findViewById(R.id.library_listitem_image);
            documentName = itemView.findViewById(R.id.library_listitem_name);
            fullPath = itemView.findViewById(R.id.full_path);
            checkBox = itemView.findViewById(com.jalvovel.zenvovia.zenvovia.R.id.check_box);
            unFavoriteBtn = itemView.findViewById(R.id.un_favorite);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public View progressBar;
        public TextView noMoreData;

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(com.jalvovel.zenvovia.zenvovia.R.id.progress_bar);
            // Ten full turns (3600 degrees) every 200 ms, restarted endlessly, so the indicator
            // keeps spinning as soon as the footer holder is built.
            RotateAnimation rotate = new RotateAnimation(0, 360 * 10);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setRepeatMode(Animation.RESTART);
            rotate.setDuration(200);
            progressBar.setAnimation(rotate);
            rotate.start();
            noMoreData = itemView.findViewById(R.id.no_more_data);
        }
    }

    public void setObjectList(List<EntityUIFavorite> objectList) {
        this.favoriteList = objectList;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows; no extra footer row is counted.
        return favoriteList != null && favoriteList.size() > 0 ? favoriteList.size() : 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Adds the position's string form only if it is absent, so repeated calls for one row keep a
     * single entry.
     */
    public void addOpenPosition(int position) {
        if (openPositionList != null && !openPositionList.contains(String.valueOf(position))) {
            openPositionList.add(String.valueOf(position));
        }
    }

    public void removeOpenPosition(int position) {
        if (openPositionList != null && openPositionList.contains(String.valueOf(position))) {
            // Passing the String selects List.remove(Object), removing the matching entry rather
            // than the element at that index.
            openPositionList.remove(String.valueOf(position));
        }
    }

    public void clearOpenPosition() {
        if (openPositionList != null) {
            openPositionList.clear();
        }
    }

    public void bindRecycleView(RecycleViewWithHorizontalSlide view) {
        mRecyclerView = view;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // Open rows are restored only after scrolling stops.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each stored position is used as a child index; a missing child ends the
                    // whole pass with return, so entries after it are not checked until the next
                    // idle state.
                    for (int i = 0; i < openPositionList.size(); i++) {
                        String positionStr = openPositionList.get(i);
                        int position = Integer.parseInt(positionStr);
                        View childView = mRecyclerView.getChildAt(position);
                        if (null == childView) {
                            return;
                        }
                        if (positionStr.equals(childView.getTag())) {// childView hasn't recycle
                            mRecyclerView.openDirectly(childView);
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, scrollState);
            }
        });
        // Setting the adapter here means callers get the scroll listener and the adapter from one
        // call.
        mRecyclerView.setAdapter(this);
    }
    
    /**
     * get list object
     *
     * @param position position
     */
    public EntityUIFavorite getItem(int position) {
        // Throws if position is outside the list, or if setObjectList has not been called yet.
        return favoriteList.get(position);
    }

    public void setSelectEnable(Boolean enable) {
        selectEnable = enable;
        // Rebinds every row so each checkbox picks up the new enabled state.
        notifyDataSetChanged();
    }
}
