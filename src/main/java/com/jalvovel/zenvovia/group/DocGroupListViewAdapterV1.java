/*
 * Binds document rows for the list-style grouped view. Each row shows a document's name, date,
 * type icon, download state, expiry or support state and multi-select state, all read from a
 * DocumentDocNodeV1. The base class supplies itemList, mContext, the listeners, the
 * selected-document set and the multi-select flag. A row tap either toggles selection (in
 * multi-select mode) or reports the document to the view listener, the more icon reports
 * onMoreActionClick, and a long press reports the adapter position.
 */
package com.jalvovel.zenvovia.group;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.group.model.DocGroupV1;

import java.util.Date;

public class DocGroupListViewAdapterV1 extends BaseDocGroupsAdapterV1 {


    public DocGroupListViewAdapterV1(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the root's layout_ attributes, so the RecyclerView
        // gives the row its default layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_library_item_layout, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder baseHoder, DocGroupV1 group, int pos) {
        ViewHolder holder = (ViewHolder) baseHoder;
        holder.docIcon.setAlpha(1.0f);
        holder.docTypeIcon.setEnabled(true);
        final Object docItem = itemList.get(pos);
        // A non-document item leaves the holder with only the reset applied, while its other views
        // keep whatever they showed before.
        if (!(docItem instanceof DocumentDocNodeV1)) {
            return;
        }
        DocumentDocNodeV1 childNode = (DocumentDocNodeV1) docItem;
        holder.model = childNode;
        SelectStatus selectStatus = childNode.getSelectType();
        holder.docTypeIcon.setImageResource(R.mipmap.doc_more);
        holder.date.setVisibility(View.VISIBLE);
        // The timestamp is parsed as GMT; if parsing gives null, the raw string is passed to the
        // other format overload.
        Date date = DateUtil.parseGMT2Date(childNode.getLastModifiedDate());
        if (date != null) {
            holder.date.setText(DateUtil.format(mContext, date));
        } else {
            holder.date.setText(DateUtil.format(mContext, childNode.getLastModifiedDate()));
        }
        holder.docIcon.setImageResource(childNode.getDocTypeResource());
        // The downloaded badge is hidden by default and shown only in the DOWNLOADED branch. A
        // status that matches none of the branches leaves progress and date visibility as they
        // were last bound.
        holder.docIsDown.setVisibility(View.GONE);
        if (childNode.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADED) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            holder.docIsDown.setVisibility(View.VISIBLE);
        } else if (childNode.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_NONE) {
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (childNode.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOAD_WAITING) {
            holder.date.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(0);
            holder.view.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (childNode.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADING) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            // -1 means no tint. Any other value is used directly as the colour of the SRC_IN
            // filter on the progress drawable.
            if (progressColorResId != -1) {
                holder.progress.getProgressDrawable().setColorFilter(progressColorResId, PorterDuff.Mode.SRC_IN);
            }
            holder.progress.setProgress(childNode.getDownloadProgress());
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        } else if (childNode.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_ALLOW) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        }

        // Expired and unsupported documents are dimmed (0.6 alpha, or 0.5 when unsupported), show
        // the date instead of progress, and are drawn as unselected whatever their stored
        // selection is.
        if (childNode.isExpire() || childNode.isNonSupport()) {
            holder.docIcon.setAlpha(0.6f);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_light_black));
            if (childNode.isNonSupport()) {
                holder.docIcon.setAlpha(0.5f);
            }
            selectStatus = SelectStatus.None;
        }

        holder.docName.setText(childNode.getName());
        // In multi-select mode the checkbox takes the place of the more icon; INVISIBLE keeps the
        // icon's space so the layout does not shift.
        if (isMultiSelectMode()) {
            holder.img_select.setVisibility(View.VISIBLE);
            holder.docTypeIcon.setVisibility(View.INVISIBLE);
            holder.setSelectState(selectStatus == SelectStatus.selected);
            holder.progress.setVisibility(View.GONE);
        } else {
            holder.img_select.setVisibility(View.GONE);
            holder.docTypeIcon.setVisibility(View.VISIBLE);
        }
        // Only the last document of its group hides the divider. With 3 docs the last one has
        // index 2 == 3 - 1. indexOf finds the document by equals, scanning the list.
        if (group.getDocs().indexOf(childNode) == group.getDocs().size() - 1) {
            holder.docDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.docDivider.setVisibility(View.VISIBLE);
        }
    }


    /**
     * model is set on bind and used for selection toggling, while the click callbacks look the
     * document up again in itemList by adapter position.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView docTypeIcon;
        ImageView docIcon;
        ImageView docIsDown;
        TextView docName;
        TextView date;
        TextView docDivider;
        RelativeLayout docItem;
        ProgressBar progress;
        ImageView img_select;
        View view;
        DocumentDocNodeV1 model;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            docTypeIcon = (ImageView) view.findViewById(R.id.library_listitem_type);
            docIcon = (ImageView) view.findViewById(R.id.library_listitem_image);
            docIsDown = (ImageView) view.findViewById(R.id.library_listitem_download);
            docName = (TextView) view.findViewById(R.id.library_listitem_name);
            date = (TextView) view.findViewById(R.id.library_listitem_modify_time);
            docDivider = (TextView) view.findViewById(R.id.library_listitem_divider);
            docItem = (RelativeLayout) view.findViewById(R.id.library_listitem_layout);
            progress = (ProgressBar) view.findViewById(R.id.library_listitem_progress);
            img_select = (ImageView) view.findViewById(R.id.img_select);
            view.setOnClickListener(this);
            docTypeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is no longer tied to an adapter item, so the tap
                    // is ignored. The cast below assumes the item at that position is a document.
                    if (mDocViewListener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DocumentDocNodeV1 model = (DocumentDocNodeV1) itemList.get(getAdapterPosition());
                    mDocViewListener.onMoreActionClick(model);
                }
            });
            view.setOnLongClickListener(this);
        }

        /**
         * Collapses the row to 0×0 or restores wrap-content height and full width. The row's
         * params must already be RecyclerView.LayoutParams.
         */
        public void setVisibility(boolean visable) {
            ViewGroup.MarginLayoutParams buttonLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visable) {
                buttonLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                buttonLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                buttonLayoutParams.height = 0;
                buttonLayoutParams.width = 0;
            }
            itemView.setLayoutParams(buttonLayoutParams);
        }

        /**
         * Flips the bound document between selected and unselected and keeps mSelectedDocs in
         * step, so the set holds exactly the documents marked selected through this path.
         */
        private void changeSelectState() {
            if (model.getSelectType() == SelectStatus.selected) {
                model.setSelectType(SelectStatus.unSelect);
                mSelectedDocs.remove(model);
            } else {
                model.setSelectType(SelectStatus.selected);
                mSelectedDocs.add(model);
            }
            notifyItemSelected(model);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (isMultiSelectMode()) {
                changeSelectState();
                notifyItemSelectChange(model);
            } else {
                if (mDocViewListener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                DocumentDocNodeV1 model = (DocumentDocNodeV1) itemList.get(getAdapterPosition());
                mDocViewListener.onDocItemClick(model);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return true;
            }
            if (longClickListener != null) {
                longClickListener.onActionHappen(getAdapterPosition());
            }
            return true;
        }

        /**
         * Selected rows tint the check image with the custom colour, and unselected rows clear the
         * tint so a recycled view does not keep it.
         */
        public void setSelectState(boolean isSelected) {
            if (isSelected) {
                img_select.setImageResource(R.mipmap.content_item_selected);
                img_select.setColorFilter(Utility.getCustomColor());
            } else {
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.clearColorFilter();
            }
        }
    }

    /**
     * Does nothing unless offline. When offline, rows that are not downloaded get a lighter name
     * and dimmed icon, and the more icon is disabled. The reset at the top of bind re-enables them
     * once online.
     */
    private void disableItemClickableStyle(ViewHolder holder) {
        if (isInOffline() == false) return;
        holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_light_black));
        holder.docIcon.setAlpha(0.6f);
        holder.docTypeIcon.setEnabled(false);
    }
}
