/*
 * Shows the documents of a grouped list as tile cards in a RecyclerView, on top of
 * BaseDocGroupsAdapterV1, which holds itemList, mContext, the listeners, the selected-document set
 * and the offline and multi-select flags. createChildViewHolder inflates the tile layout, and
 * onBindChildViewHolder first resets recycled views, then styles the tile from the download
 * status, then from the expiry and support flags, then from the multi-select mode; each later step
 * overrides the earlier ones. The inner ViewHolder owns the thumbnail area, which shows one, two
 * or three preview images or a no-preview placeholder. It also routes clicks: a tap toggles
 * selection in multi-select mode and otherwise goes to the document listener, a long press goes to
 * the long-click listener, and the more icon asks for more actions.
 */
package com.jalvovel.zenvovia.group;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.folder.FolderTileViewDetail;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.group.model.DocGroupV1;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

public class DocGroupTileViewAdapterV1 extends BaseDocGroupsAdapterV1 {

    public DocGroupTileViewAdapterV1(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the root's layout_ attributes are dropped
        // and the RecyclerView gives the view its own layout params when it is attached.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_tileview_list_item, null);
        return new ViewHolder(view);
    }

    /**
     * Dims the tile only when the adapter is offline; online it changes nothing. Bind calls it for
     * every status except downloaded, so offline only downloaded tiles keep full contrast.
     */
    private void disableItemClickableStyle(ViewHolder holder) {
        if (!isInOffline()) {
            return;
        }

        holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_light_black));
        holder.docIcon.setAlpha(0.6f);
        holder.docTypeIcon.setEnabled(false);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, DocGroupV1 groupModel, int position) {
        ViewHolder holder = (ViewHolder)viewHolder;
        // Holders are recycled, so the dimming from a previous bind must be undone before any
        // branch below decides whether to apply it again.
        holder.docIcon.setAlpha(1.0f);
        holder.docTypeIcon.setEnabled(true);
        // The bind position indexes itemList directly, and the entry there must be a
        // DocumentDocNodeV1 or this cast throws ClassCastException.
        DocumentDocNodeV1 item = (DocumentDocNodeV1) itemList.get(position);
        // A local copy is kept so that expired or unsupported documents can be shown as unselected
        // below without changing the model's own select type.
        SelectStatus selectStatus = item.getSelectType();
        holder.model = item;
        holder.docTypeIcon.setVisibility(View.VISIBLE);
        holder.docTypeIcon.setImageResource(R.mipmap.doc_more);
        holder.date.setVisibility(View.VISIBLE);
        // If the GMT string does not parse, the raw string is passed to the other DateUtil.format
        // overload instead of leaving the date blank.
        Date date = DateUtil.parseGMT2Date(item.getLastModifiedDate());
        if (date != null) {
            holder.date.setText(DateUtil.format(mContext, date));
        } else {
            holder.date.setText(DateUtil.format(mContext, item.getLastModifiedDate()));
        }
        holder.docIcon.setImageResource(item.getDocTypeResource());
        // The downloaded marker is hidden by default and shown only in the downloaded branch.
        holder.docIsDown.setVisibility(View.GONE);

        // Document tiles use the single-thumbnail layout; an empty blob id leaves the thumbnail
        // cleared.
        holder.showOneImage(item.getThumbnailBlobId());

        // Waiting and downloading replace the date with the progress bar, and the other statuses
        // show the date. A status that matches no branch keeps the defaults set above.
        if (item.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADED) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            holder.docIsDown.setVisibility(View.VISIBLE);
        } else if (item.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_NONE) {
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (item.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOAD_WAITING) {
            holder.date.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            // A waiting download shows an empty bar, because this holder may still hold the
            // progress of another item.
            holder.progress.setProgress(0);
            holder.view.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (item.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADING) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            // The tint is applied only when progressColorResId is not -1, and the value is passed
            // straight to setColorFilter as the color.
            if (progressColorResId != -1) {
                holder.progress.getProgressDrawable().setColorFilter(progressColorResId, PorterDuff.Mode.SRC_IN);
            }
            holder.progress.setProgress(item.getDownloadProgress());
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (item.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_ALLOW) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        }

        // Expired or unsupported documents override the status styling: the progress bar is
        // hidden, the date is shown and the name is lightened. The icon drops to 0.6 alpha, or to
        // 0.5 when unsupported, which wins when both flags are set.
        if (item.isExpire() || item.isNonSupport()) {
            holder.docIcon.setAlpha(0.6f);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_light_black));
            if (item.isNonSupport()) {
                holder.docIcon.setAlpha(0.5f);
            }
            selectStatus = SelectStatus.None;
        }
        holder.docName.setText(item.getName());

        // In multi-select mode the more icon is made INVISIBLE, so it keeps its space, and the
        // progress bar is hidden even during a download.
        if (isMultiSelectMode()) {
            holder.view_multi_select_mask.setVisibility(View.VISIBLE);
            holder.img_select_white_bg.setVisibility(View.VISIBLE);
            holder.img_select.setVisibility(View.VISIBLE);
            holder.docTypeIcon.setVisibility(View.INVISIBLE);
            holder.setSelectState(selectStatus == SelectStatus.selected);
            holder.progress.setVisibility(View.GONE);
        } else {
            holder.view_multi_select_mask.setVisibility(View.GONE);
            holder.img_select.setVisibility(View.GONE);
            holder.img_select_white_bg.setVisibility(View.GONE);
            holder.docTypeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the tile's views and the document bound to it, and handles the tile's taps and long
     * presses for the outer adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        View view;
        View view_multi_select_mask;
        ImageView img_select_white_bg;
        ImageView img_select;
        ImageView docTypeIcon;
        ImageView docIcon;
        ImageView docIsDown;
        TextView docName;
        TextView date;
        TextView docDivider;
        ProgressBar progress;
        /**
         * Reassigned on every bind; changeSelectState toggles this object directly.
         */
        public DocumentDocNodeV1 model;

        View view_folder_no_preview;
        View view_preview_img_mask;
        ImageView iv_thumbnail;
        TextView tv_folder_more_count;

        View img_layout_2;
        ImageView iv_thumbnail_2a;
        ImageView iv_thumbnail_2b;

        View img_layout_3;
        ImageView iv_thumbnail_3a;
        ImageView iv_thumbnail_3b;
        ImageView iv_thumbnail_3c;

        /**
         * Gives the anonymous more-icon listener a reference to the outer adapter.
         */
        final DocGroupTileViewAdapterV1 getOuterAdapter() {
            return DocGroupTileViewAdapterV1.this;
        }

        public void displayPreviewImage(ImageView img, String thumbnailId) {
            // The drawable is cleared first, so a recycled ImageView does not keep showing a
            // previous image while loading or when the id is empty.
            img.setImageDrawable(null);
            if (TextUtils.isEmpty(thumbnailId)) {
                return;
            }
            // The id is handed to ImageLoader as the image URI, with the view's declared layout
            // width and height passed into the display options.
            ImageLoader.getInstance().displayImage(thumbnailId, img, Utility.getListUIImageOptions(img.getLayoutParams().width, img.getLayoutParams().height));
        }

        /**
         * Shows the placeholder in place of all three image layouts and clears the extra-count
         * label.
         */
        public void showFolderNoPreview() {
            iv_thumbnail.setVisibility(View.INVISIBLE);
            img_layout_2.setVisibility(View.INVISIBLE);
            img_layout_3.setVisibility(View.INVISIBLE);
            view_folder_no_preview.setVisibility(View.VISIBLE);
            tv_folder_more_count.setText(null);
        }

        /**
         * The two- and three-image layouts are hidden, so only iv_thumbnail shows, and it is
         * loaded with the given id.
         */
        public void showOneImage(String id) {
            view_folder_no_preview.setVisibility(View.INVISIBLE);
            img_layout_2.setVisibility(View.INVISIBLE);
            img_layout_3.setVisibility(View.INVISIBLE);
            iv_thumbnail.setVisibility(View.VISIBLE);
            displayPreviewImage(iv_thumbnail, id);
        }

        /**
         * Shows up to three thumbnails and a "+N" label for contents beyond them. For example, 2
         * ids with 5 documents and 1 subfolder give more = 5 + 1 - 2 = 4, so the label reads "+4".
         */
        public void showFolderPreviewImages(FolderTileViewDetail detail) {
            ArrayList<String> ids = detail.getContentsThumbnailBlobIds();
            // A null or empty id list falls back to the placeholder.
            if (ids == null || ids.isEmpty()) {
                showFolderNoPreview();
            } else {
                view_folder_no_preview.setVisibility(View.INVISIBLE);
                int more = 0;
                if (ids.size() == 1) {
                    showOneImage(ids.get(0));
                    // Counts the folder's contents that have no thumbnail on screen; a result of
                    // zero or less clears the label below.
                    more = detail.getDocCounts() + detail.getSubFolderCounts() - 1;
                } else if (ids.size() == 2) {
                    iv_thumbnail.setImageDrawable(null);
                    img_layout_2.setVisibility(View.VISIBLE);
                    img_layout_3.setVisibility(View.INVISIBLE);

                    displayPreviewImage(iv_thumbnail_2a, ids.get(0));
                    displayPreviewImage(iv_thumbnail_2b, ids.get(1));
                    more = detail.getDocCounts() + detail.getSubFolderCounts() - 2;
                } else if (ids.size() > 2) {
                    // The single thumbnail is cleared here, but its visibility is left unchanged.
                    iv_thumbnail.setImageDrawable(null);
                    img_layout_2.setVisibility(View.INVISIBLE);
                    img_layout_3.setVisibility(View.VISIBLE);
                    displayPreviewImage(iv_thumbnail_3a, ids.get(0));
                    displayPreviewImage(iv_thumbnail_3b, ids.get(1));
                    displayPreviewImage(iv_thumbnail_3c, ids.get(2));

                    more = detail.getDocCounts() + detail.getSubFolderCounts() - 3;
                }
                if (more > 0) {
                    tv_folder_more_count.setText("+" + more);
                } else {
                    tv_folder_more_count.setText(null);
                }
            }
        }

        /**
         * Looks up every child view once, then registers listeners: one for the whole card and one
         * for the more icon.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;

            view_multi_select_mask = view.findViewById(R.id.view_multi_select_mask);
            img_select_white_bg = view.findViewById(R.id.img_select_white_bg);
            img_select = view.findViewById(R.id.img_select);
            view_folder_no_preview = view.findViewById(R.id.view_folder_no_preview);
            view_preview_img_mask = view.findViewById(R.id.view_preview_img_mask);
            iv_thumbnail = view.findViewById(R.id.iv_thumbnail);
            docTypeIcon = view.findViewById(R.id.library_listitem_type);
            docIcon = view.findViewById(R.id.library_listitem_image);
            docIsDown = view.findViewById(R.id.library_listitem_download);
            docName = view.findViewById(R.id.library_listitem_name);
            tv_folder_more_count = view.findViewById(R.id.tv_folder_more_count);
            date = view.findViewById(R.id.library_listitem_modify_time);
            docDivider = view.findViewById(R.id.library_listitem_divider);
            progress = view.findViewById(R.id.library_listitem_progress);

            img_layout_2 = view.findViewById(R.id.img_layout_2);
            iv_thumbnail_2a = view.findViewById(R.id.iv_thumbnail_2a);
            iv_thumbnail_2b = view.findViewById(R.id.iv_thumbnail_2b);

            img_layout_3 = view.findViewById(R.id.img_layout_3);
            iv_thumbnail_3a = view.findViewById(R.id.iv_thumbnail_3a);
            iv_thumbnail_3b = view.findViewById(R.id.iv_thumbnail_3b);
            iv_thumbnail_3c = view.findViewById(R.id.iv_thumbnail_3c);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            //Single click in more Action
            docTypeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener ignores the tap. NO_POSITION means the holder has no current
                    // adapter position, for example while its item is being removed, so the tap is
                    // dropped.
                    if (getOuterAdapter().mDocViewListener != null) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The item is read again at the current adapter position instead of using
                        // model.
                        DocumentDocNodeV1 item = (DocumentDocNodeV1) DocGroupTileViewAdapterV1.this.itemList.get(getAdapterPosition());
                        mDocViewListener.onMoreActionClick(item);
                    }
                }
            });
        }

        /**
         * A selected item gets the custom-color tint. Passing 0 to setColorFilter removes the tint
         * for an unselected item.
         */
        public void setSelectState(boolean selected) {
            if (selected) {
                img_select.setImageResource(R.mipmap.content_item_selected);
                img_select.setColorFilter(Utility.getCustomColor());
            } else {
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.setColorFilter(0);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps on a holder with no current adapter position are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // In multi-select mode a tap toggles the bound model and reports it through
            // notifyItemSelectChange. Otherwise the item at the current position goes to
            // onDocItemClick.
            if (isMultiSelectMode()) {
                changeSelectState();
                notifyItemSelectChange(model);
            } else {
                if (mDocViewListener != null) {
                    DocumentDocNodeV1 item = (DocumentDocNodeV1) DocGroupTileViewAdapterV1.this.itemList.get(getAdapterPosition());
                    mDocViewListener.onDocItemClick(item);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true on every path, even with no position or no listener, so the long press
            // is always consumed and no click follows it.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return true;
            }
            ListItemActionListener listener = longClickListener;
            if (listener != null) {
                listener.onActionHappen(getAdapterPosition());
            }
            return true;
        }

        /**
         * Keeps the model's select type, mSelectedDocs and the check icon in step. Any status
         * other than selected, None included, becomes selected.
         */
        private void changeSelectState() {
            SelectStatus selectStatus = model.getSelectType();
            if (selectStatus == SelectStatus.selected) {
                model.setSelectType(SelectStatus.unSelect);

                mSelectedDocs.remove(model);
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.clearColorFilter();
            } else {
                model.setSelectType(SelectStatus.selected);
                mSelectedDocs.add(model);
                img_select.setImageResource(R.mipmap.content_item_selected);
                img_select.setColorFilter(Utility.getCustomColor());
            }
        }

        /**
         * Hides the row by setting its size to zero, not by setting it GONE, and restores it with
         * WRAP_CONTENT height and full width. The cast needs the view to be attached, so that its
         * params are RecyclerView.LayoutParams.
         */
        public void setVisibility(boolean isVisible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }
}
