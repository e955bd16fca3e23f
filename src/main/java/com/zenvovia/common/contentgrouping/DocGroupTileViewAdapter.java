/*
 * Turns the document items of a grouped RecyclerView into tile cells, styling each one from its
 * download status, its expiry and support state, and the adapter's multi-select mode.
 * createChildViewHolder inflates the tile layout. onBindChildViewHolder reads the ViewBindDataDoc
 * at the bound position from the inherited itemList, resets the recycled holder's views and
 * restyles them. The inner ViewHolder caches the tile's views and loads thumbnails through
 * ImageLoader, using a URL built from the current user name and a blob id. It also turns taps into
 * either selection toggles or listener callbacks. Selection state is shared: the holder writes it
 * into the model and the inherited mSelectedDocs, and binding reads it back from the model.
 */
package com.zenvovia.common.contentgrouping;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.contentgrouping.model.DocGroup;
import com.zenvovia.common.folder.FolderTileViewDetail;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.foundation.util.DateUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DocGroupTileViewAdapter extends BaseDocGroupsAdapter {

    public DocGroupTileViewAdapter(Context context) {
        super (context);
    }

    /**
     * Greys out a tile only when isInOffline() is true; otherwise it returns and leaves the
     * colours the caller set. Every non-downloaded status branch calls it, so offline tiles that
     * are not downloaded get light text, a 0.6-alpha icon and a disabled more button, while
     * downloaded tiles keep full styling.
     */
    private void disableItemClickableStyle(ViewHolder holder) {
        if (!isInOffline()) {
            return;
        }
        holder.docName.setTextColor(mContext.getResources().getColor(
            R.color.list_item_light_black));
        holder.docIcon.setAlpha(0.6f);
        holder.docTypeIcon.setEnabled(false);
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the root's XML layout parameters are not
        // applied here; RecyclerView supplies its own layout params when the row is attached.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_tileview_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final RecyclerView.ViewHolder viewHolder, DocGroup docGroup, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // Holders are recycled, so the alpha and enabled state that an earlier offline or expired
        // item may have dimmed are restored first.
        holder.docIcon.setAlpha(1f);
        holder.docTypeIcon.setEnabled(true);

        ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(position);
        // Kept in a local so expired or unsupported items can be drawn as unselected without
        // changing the model's own select state.
        SelectStatus selectType = doc.getSelectType();
        holder.model = doc;
        holder.docTypeIcon.setVisibility(View.VISIBLE);
        holder.docTypeIcon.setImageResource(R.mipmap.doc_more);
        holder.date.setVisibility(View.VISIBLE);
        holder.date.setText(DateUtil.format(mContext, doc.getLastModifiedDate()));

        holder.docIcon.setImageResource(doc.getDocTypeResource());
        // Hidden by default and shown again only in the downloaded branch, so a recycled tile
        // never keeps a stale download badge.
        holder.docIsDown.setVisibility(View.GONE);
        // Also hides the two- and three-image layouts a folder preview may have left visible; an
        // empty blob id just leaves the thumbnail blank.
        holder.showOneImage(doc.getThumbnailBlobId());

        if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADED) {
            holder.view.setVisibility(View.VISIBLE);

            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(
                R.color.list_item_dark_black));
            holder.docIsDown.setVisibility(View.VISIBLE);
        } else if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_NONE) {
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(mContext.getResources().getColor(
                R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADWAITING) {
            holder.date.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(0);
            holder.view.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(mContext.getResources().getColor(
                R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADING) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            // -1 means no colour is configured; otherwise the bar's drawable is tinted with
            // SRC_IN, so only its drawn pixels take the colour.
            if (progressColorResId != -1) {
                Drawable progressDrawable = holder.progress.getProgressDrawable();
                progressDrawable.setColorFilter(progressColorResId, PorterDuff.Mode.SRC_IN);
            }
            holder.progress.setProgress(doc.getDownloadProgress());
            holder.docName.setTextColor(mContext.getResources().getColor(
                R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_ALLOW) {
            holder.view.setVisibility(View.VISIBLE);

            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(
                R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        }

        // Expiry and lack of support override the status styling above: the date comes back,
        // progress is hidden and the text turns light. Unsupported wins over expired, dropping
        // alpha from 0.6 to 0.5. For example, an expired item whose model says selected is drawn
        // unselected, because selectType becomes None.
        if (doc.isExpire() || isNonSupport(doc)) {
            holder.docIcon.setAlpha(0.6f);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(
                R.color.list_item_light_black));
            if (isNonSupport(doc)) {
                holder.docIcon.setAlpha(0.5f);
            }
            selectType = SelectStatus.None;
        }
        holder.docName.setText(doc.getName());

        // Multi-select shows the mask and check icon and hides progress even while downloading.
        // The more icon is made INVISIBLE rather than GONE, so the tile layout keeps its space.
        if (isMultiSelectMode()) {
            holder.view_multi_select_mask.setVisibility(View.VISIBLE);
            holder.img_select_white_bg.setVisibility(View.VISIBLE);
            holder.img_select.setVisibility(View.VISIBLE);
            holder.docTypeIcon.setVisibility(View.INVISIBLE);
            holder.setSelectState(selectType == SelectStatus.selected);
            holder.progress.setVisibility(View.GONE); 
        } else {
            holder.view_multi_select_mask.setVisibility(View.GONE);
            holder.img_select.setVisibility(View.GONE);
            holder.img_select_white_bg.setVisibility(View.GONE);
            holder.docTypeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds one tile's views, and listens for taps and long presses on the whole tile.
     */
    class ViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

        View img_layout_2, img_layout_3;
        View view_multi_select_mask, view_folder_no_preview,
            view_preview_img_mask;
        ImageView img_select_white_bg, img_select;
        ImageView iv_thumbnail, iv_thumbnail_2a, iv_thumbnail_2b,
            iv_thumbnail_3a, iv_thumbnail_3b, iv_thumbnail_3c;
        TextView tv_folder_more_count, date, docDivider;
        /**
         * Set on every bind; changeSelectState and notifyItemSelectChange act on this object
         * rather than re-reading itemList.
         */
        public ViewBindDataDoc model;

        View view;
        ImageView docTypeIcon, docIcon, docIsDown;
        TextView docName;
        ProgressBar progress;

        /**
         * Shows the placeholder in place of every thumbnail container and clears the "+N" label.
         */
        public void showFolderNoPreview() {
            iv_thumbnail.setVisibility(View.INVISIBLE);
            img_layout_2.setVisibility(View.INVISIBLE);
            img_layout_3.setVisibility(View.INVISIBLE);
            view_folder_no_preview.setVisibility(View.VISIBLE);
            tv_folder_more_count.setText(null);
        }

        /**
         * Chooses the one-, two- or three-image layout from the number of thumbnail blob ids; ids
         * beyond the third are ignored. The "+N" label counts folder contents that are not
         * pictured: docs plus subfolders minus the images shown. For example, 5 docs, 2 subfolders
         * and 3 ids give 7 - 3 = 4, so "+4" is shown.
         */
        public void showFolderPreviewImages(FolderTileViewDetail folder) {
            ArrayList<String> thumbnailBlobIds = folder.getContentsThumbnailBlobIds();
            if (thumbnailBlobIds == null || thumbnailBlobIds.isEmpty()) {
                showFolderNoPreview();
            } else {
                view_folder_no_preview.setVisibility(View.INVISIBLE);
                int moreCount = 0;
                if (thumbnailBlobIds.size() == 1) {
                    showOneImage(thumbnailBlobIds.get(0));

                    int count = folder.getDocCounts() + folder.getSubFolderCounts() - 1;
                    moreCount = count;
                } else if (thumbnailBlobIds.size() == 2) {
                    // The single-image view's drawable is cleared so the previous tile's picture
                    // cannot show behind the split layout.
                    iv_thumbnail.setImageDrawable(null);
                    img_layout_2.setVisibility(View.VISIBLE);
                    img_layout_3.setVisibility(View.INVISIBLE);
                    displayPreviewImage(iv_thumbnail_2a, thumbnailBlobIds.get(0));
                    displayPreviewImage(iv_thumbnail_2b, thumbnailBlobIds.get(1));

                    int count = folder.getDocCounts() + folder.getSubFolderCounts() - 2;
                    moreCount = count;
                } else if (thumbnailBlobIds.size() > 2) {
                    iv_thumbnail.setImageDrawable(null);
                    img_layout_2.setVisibility(View.INVISIBLE);
                    img_layout_3.setVisibility(View.VISIBLE);
                    displayPreviewImage(iv_thumbnail_3a, thumbnailBlobIds.get(0));
                    displayPreviewImage(iv_thumbnail_3b, thumbnailBlobIds.get(1));
                    displayPreviewImage(iv_thumbnail_3c, thumbnailBlobIds.get(2));

                    int count = folder.getDocCounts() + folder.getSubFolderCounts() - 3;
                    moreCount = count;
                }
                // Zero or negative remainders, such as fewer items than thumbnails, clear the
                // label instead of showing "+0".
                if (moreCount > 0) {
                    tv_folder_more_count.setText("+"+moreCount);
                } else {
                    tv_folder_more_count.setText(null);
                }
            }
        }

        public void showOneImage(String thumbnailBlobId) {
            view_folder_no_preview.setVisibility(View.INVISIBLE);
            img_layout_2.setVisibility(View.INVISIBLE);
            img_layout_3.setVisibility(View.INVISIBLE);
            iv_thumbnail.setVisibility(View.VISIBLE);
            displayPreviewImage(iv_thumbnail, thumbnailBlobId);
        }

        /**
         * The image is cleared first so a recycled ImageView shows nothing while loading, or stays
         * blank when the blob id is empty. The URL combines the current user's name with the blob
         * id, and the view's layout width and height are passed as the target size for the load
         * options.
         */
        public void displayPreviewImage(ImageView imageView, String thumbnailBlobId) {
            imageView.setImageDrawable(null);
            if (TextUtils.isEmpty(thumbnailBlobId)) {
                return;
            }
            String imageUrl = ImageService.imageUrlLegacy(
                DocGroupTileViewAdapter.this.mUserContext.getUserInfo().getUserName(), thumbnailBlobId);
            ImageLoader imageLoader = ImageLoader.getInstance();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            imageLoader.displayImage(imageUrl, imageView, Utility.getListUIImageOptions(layoutParams.width,
                layoutParams.height));
        }

        /**
         * Each child view is looked up once here so binding never searches the hierarchy. The
         * holder itself handles taps and long presses on the whole tile, and the more icon gets
         * its own listener.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;

            view_multi_select_mask = view.findViewById(R.id.view_multi_select_mask);
            img_select_white_bg = (ImageView) view
                .findViewById(R.id.img_select_white_bg);
            img_select = (ImageView) view.findViewById(R.id.img_select);
            view_folder_no_preview = view.findViewById(R.id.view_folder_no_preview);
            view_preview_img_mask = view.findViewById(R.id.view_preview_img_mask);
            iv_thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);

            docTypeIcon = (ImageView) view
                .findViewById(R.id.library_listitem_type);
            docIcon = (ImageView) view
                .findViewById(R.id.library_listitem_image);
            docIsDown = (ImageView) view
                .findViewById(R.id.library_listitem_download);
            docName = (TextView) view
                .findViewById(R.id.library_listitem_name);
            tv_folder_more_count = (TextView) view
                .findViewById(R.id.tv_folder_more_count);
            date = (TextView) view
                .findViewById(R.id.library_listitem_modify_time);
            docDivider = (TextView) view
                .findViewById(R.id.library_listitem_divider);
            progress = (ProgressBar) view
                .findViewById(R.id.library_listitem_progress);

            img_layout_2 = view.findViewById(R.id.img_layout_2);
            iv_thumbnail_2a = (ImageView) view.findViewById(R.id.iv_thumbnail_2a);
            iv_thumbnail_2b = (ImageView) view.findViewById(R.id.iv_thumbnail_2b);
            img_layout_3 = view.findViewById(R.id.img_layout_3);
            iv_thumbnail_3a = (ImageView) view.findViewById(R.id.iv_thumbnail_3a);
            iv_thumbnail_3b = (ImageView) view.findViewById(R.id.iv_thumbnail_3b);
            iv_thumbnail_3c = (ImageView) view.findViewById(R.id.iv_thumbnail_3c);


            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            docTypeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means the holder has no adapter position, for example while it is being
                    // removed, so reading itemList at it would fail.
                    if (getOuterAdapter().mDocViewListener == null || getAdapterPosition() == -1) {
                        return;
                    }

                    ViewBindDataDoc doc = (ViewBindDataDoc) getOuterAdapter().itemList.get(getAdapterPosition());
                    mDocViewListener.onMoreActionClick(doc);
                }
            });
        }
        /**
         * Gives the anonymous listener an explicit path to the enclosing adapter's fields.
         */
        final DocGroupTileViewAdapter getOuterAdapter() {
              return DocGroupTileViewAdapter.this;
        }
        /**
         * In multi-select mode a tap toggles selection and reports the change; otherwise the item
         * at the current position goes to the doc listener, and without a listener the tap does
         * nothing.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == -1) {
                return;
            }

            if (isMultiSelectMode()) {
                changeSelectState();
                notifyItemSelectChange(model);
            } else {
                if (mDocViewListener != null) {
                    ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(getAdapterPosition());
                    mDocViewListener.onDocItemClick(doc);
                    return;
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Always returns true, consuming the long press so the tile's click handler does not
            // also fire, even when there is no position or no listener.
            if (getAdapterPosition() == -1) {
                return true;
            }
            if (longClickListener != null) {
                longClickListener.onActionHappen(getAdapterPosition());
            }
            return true;
        }

        /**
         * Keeps the model, mSelectedDocs and the check icon in step without a rebind. Any state
         * other than selected, including None, toggles to selected.
         */
        private void changeSelectState() {
            SelectStatus selectType = model.getSelectType();
            if (selectType == SelectStatus.selected) {
                this.model.setSelectType(SelectStatus.unSelect);
                mSelectedDocs.remove(this.model);
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.clearColorFilter();
            } else {
                this.model.setSelectType(SelectStatus.selected);
                mSelectedDocs.add(this.model);
                img_select.setImageResource(R.mipmap.content_item_selected);
                img_select.setColorFilter(Utility.getCustomColor());
            }
        }

        /**
         * Changes only the icon, not the model. Colour 0 is a transparent filter, so the
         * unselected icon appears untinted.
         */
        public void setSelectState(boolean isSelected) {
            if (isSelected) {
                this.img_select.setImageResource(R.mipmap.content_item_selected);
                this.img_select.setColorFilter(Utility.getCustomColor());
            } else {
                this.img_select.setImageResource(R.mipmap.content_item_unselect);
                this.img_select.setColorFilter(0);
            }
        }

        /**
         * Collapses the row to 0x0 instead of changing View visibility, so RecyclerView gives it
         * no space; enabling restores wrap-content height and full width. The cast requires the
         * itemView to be attached to a RecyclerView.
         */
        public void setVisibility(boolean enable) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
            if (enable) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            this.itemView.setLayoutParams(layoutParams);
        }
    }
}
