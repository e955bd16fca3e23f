/*
 * Shows folders and then documents in one RecyclerView list: adapter positions below the folder
 * count map to folders, and later positions map to documents offset by that count. Each bind first
 * resets styling that a reused holder may carry. Folder rows then get fixed colours and an arrow
 * or "more" icon, and document rows get a date, download state and optional search-keyword
 * highlighting. In multi-select mode a checkbox replaces the trailing icon and mirrors each node's
 * select type. Tapping a row toggles that type and adds or removes the node in the shared
 * selected-items collection.
 */
package com.jalvovel.zenvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.util.FolderUtil;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class LibraryRecyclerViewAdapterV1 extends BaseContentListAdapterV1 {

    /**
     * When true, folder rows show the same "more" icon as documents instead of the right arrow; it
     * starts false.
     */
    private boolean showFolderMoreIcon;

    public LibraryRecyclerViewAdapterV1(Context context, boolean multiSelect) {
        super(context, multiSelect);
    }

    /**
     * Has an effect only while offline: it darkens the name colour to the light-black list colour
     * and dims the icon to 60% opacity.
     */
    private void disableItemClickableStyle(LibraryRecyclerViewAdapterV1.ViewHolder holder) {
        if (!isInOffline()) {
            return;
        }
        holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_light_black));
        holder.docIcon.setAlpha(0.6f);
    }

    /**
     * Returns null for folder positions; for example, with 3 folders, position 5 maps to mDocs
     * index 2.
     */
    private DocumentDocNodeV1 getDocByAdapterPos(int position) {
        if (position < this.mFolders.size()) {
            return null;
        }
        return this.mDocs.get(position - this.mFolders.size());
    }

    @Override
    protected RecyclerView.ViewHolder createContentItemView(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the layout root's XML layout params, so they are set
        // explicitly below.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_library_item_layout, null);

        // view type 1 is a visible item, anything else is collapsed to zero size
        if (viewType == TYPE_NORMAL) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // A zero-size holder stays in the list but takes no space on screen.
            view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer row is left unbound.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        // This count splits positions: with 2 folders, positions 0 and 1 are folders and position
        // 2 is mDocs[0].
        int mFolderCount = this.mFolders.size();
        ViewHolder viewHolderLiabrary = (ViewHolder) viewHolder;
        SelectStatus selectStatus = SelectStatus.None;

        // Holders are reused, so an icon dimmed for an earlier row would otherwise keep its lower
        // alpha.
        viewHolderLiabrary.docIcon.setAlpha(1f);

        // A new truncation use case is built on every bind and applied to the name view before its
        // text is set.
        TitleTruncationUseCase titleTruncationUseCase = new TitleTruncationUseCase();
        titleTruncationUseCase.invoke(viewHolderLiabrary.docName, mContext);

        if (position < mFolderCount) {
            FolderDocNodeV1 folder = this.mFolders.get(position);
            viewHolderLiabrary.model = folder;
            // Visibility and colours are set again here because the holder may last have shown a
            // document row.
            viewHolderLiabrary.view.setVisibility(View.VISIBLE);
            viewHolderLiabrary.docName.setTextColor(this.mContext.getResources().getColor(R.color.list_item_dark_black));
            viewHolderLiabrary.docIcon.setImageResource(FolderUtil.getResourceIdByType(folder.getFolderType()));
            viewHolderLiabrary.docName.setText(folder.getName());
            // Folder rows have no date, progress bar or download indicator.
            viewHolderLiabrary.date.setVisibility(View.GONE);
            viewHolderLiabrary.progress.setVisibility(View.GONE);
            viewHolderLiabrary.docItem.setBackgroundColor(this.mContext.getResources().getColor(android.R.color.white));
            viewHolderLiabrary.docDivider.setBackgroundColor(this.mContext.getResources().getColor(R.color.list_divider));
            viewHolderLiabrary.docIsDown.setVisibility(View.GONE);
            if (showFolderMoreIcon) {
                viewHolderLiabrary.docTypeIcon.setImageResource(R.mipmap.doc_more);
            } else {
                viewHolderLiabrary.docTypeIcon.setImageResource(R.mipmap.folder_right);
            }
            // The status is read only in multi-select mode; otherwise it stays None and is not
            // used.
            if (isMultiSelectMode()) {
                selectStatus = folder.getSelectType();
            }
        } else {
            DocumentDocNodeV1 doc = this.mDocs.get(position - mFolderCount);
            viewHolderLiabrary.model = doc;
            if (isMultiSelectMode()) {
                selectStatus = doc.getSelectType();
            }
            viewHolderLiabrary.docTypeIcon.setImageResource(R.mipmap.doc_more);

            // The date is shown again because a reused holder may have hidden it for a folder row.
            viewHolderLiabrary.date.setVisibility(View.VISIBLE);
            if (!disableVersionCreated) {
                switchTimeFormatContainsVersionCreated(viewHolderLiabrary.date, doc);
            } else {
                switchTimeFormatNotContainVersionCreated(viewHolderLiabrary.date, doc);
            }
                viewHolderLiabrary.docIcon.setImageResource(doc.getDocTypeResource());
                // The indicator is hidden first; updateDownloadStatus then gets the same view and
                // sets it from the node's download status.
                viewHolderLiabrary.docIsDown.setVisibility(View.GONE);
            updateDownloadStatus(viewHolderLiabrary.date, viewHolderLiabrary.view, viewHolderLiabrary.progress, viewHolderLiabrary.docName, viewHolderLiabrary.docIsDown, viewHolderLiabrary.docIcon, doc.getDownloadStatus(), doc.getDownloadProgress(), doc.isExpire(), doc.isNonSupport());

            // Matching is case-insensitive because both strings are lowercased, and an empty or
            // null key skips highlighting.
            if (this.keyText != null && this.keyText.length() > 0 && checkContentKeyword(doc.getName().toLowerCase(), this.keyText.toLowerCase())) {
                viewHolderLiabrary.docName.setText(Utility.highLightKeyWords(doc.getName(), this.keyText, ContextCompat.getColor(mContext, R.color.search_highlight_text_color)));
            } else {
                // Setting plain text also replaces any highlighted text a reused holder was
                // showing.
                viewHolderLiabrary.docName.setText(doc.getName());
            }
        }
        // The checkbox takes the trailing icon's place; INVISIBLE keeps the icon's space, and the
        // progress bar shown by the download update is hidden again.
        if (isMultiSelectMode()) {
            viewHolderLiabrary.img_select.setVisibility(View.VISIBLE);
            viewHolderLiabrary.docTypeIcon.setVisibility(View.INVISIBLE);
            // Only selected shows a checked box; None and unSelect both show it unchecked.
            viewHolderLiabrary.setSelectState(selectStatus == SelectStatus.selected ? true : false);
            viewHolderLiabrary.progress.setVisibility(View.GONE);
        } else {
            viewHolderLiabrary.img_select.setVisibility(View.GONE);
            viewHolderLiabrary.docTypeIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setOfflineState(boolean inOffline) {
        onOfflineStateChanged();
    }

    /**
     * Rows change only when they are next bound, because no change notification is sent here.
     */
    public void setShowFolderMoreIcon(boolean showFolderMoreIcon) {
        this.showFolderMoreIcon = showFolderMoreIcon;
    }

    /**
     * Caches the row's child views and keeps in model the node set by the last bind; click
     * handlers act on that node.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        View view;
        ImageView docTypeIcon;
        RelativeLayout docItem;
        ImageView docIcon;
        TextView docName;
        TextView date;
        TextView docDivider;
        ImageView docIsDown;
        ProgressBar progress;
        ImageView img_select;
        DocNodeV1 model;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.docTypeIcon = itemView.findViewById(R.id.library_listitem_type);
            this.docIcon = itemView.findViewById(R.id.library_listitem_image);
            this.docIsDown = itemView.findViewById(R.id.library_listitem_download);
            this.docName = itemView.findViewById(R.id.library_listitem_name);
            this.date = itemView.findViewById(R.id.library_listitem_modify_time);
            this.docDivider = itemView.findViewById(R.id.library_listitem_divider);
            this.docItem = itemView.findViewById(R.id.library_listitem_layout);
            this.progress = itemView.findViewById(R.id.library_listitem_progress);
            this.img_select = itemView.findViewById(R.id.img_select);

            itemView.setOnClickListener(this);
            // A "more" listener that returns true consumes the tap. Otherwise, or when no listener
            // is set, the tap falls through to the row's own click.
            this.docTypeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewItemViewClickListener != null) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (viewItemViewClickListener.onMoreActionClick(getAdapterPosition())) {
                            return;
                        }
                    }
                    view.callOnClick();
                }
            });
            itemView.setOnLongClickListener(this);
        }

        /**
         * Flips the bound node between selected and unSelect, so None becomes selected. It adds or
         * removes the node in mSelectedItems according to whether it is a folder or a document.
         */
        private void changeSelectState() {
            SelectStatus selectType = null;
            if (model instanceof DocNodeV1) {
                DocNodeV1 docNodeV1 = model;
                selectType = docNodeV1.getSelectType();
                if (selectType == SelectStatus.selected) {
                    docNodeV1.setSelectType(SelectStatus.unSelect);
                    if (model instanceof FolderDocNodeV1) {
                        mSelectedItems.removeFolder((FolderDocNodeV1) model);
                    } else {
                        mSelectedItems.removeDoc((DocumentDocNodeV1) model);
                    }
                } else {
                    docNodeV1.setSelectType(SelectStatus.selected);
                    if (model instanceof FolderDocNodeV1) {
                        mSelectedItems.addFolder((FolderDocNodeV1) model);
                    } else {
                        mSelectedItems.addDoc((DocumentDocNodeV1) model);
                    }
                }
            }

            // The checkbox follows the status from before the flip: a node that was selected now
            // shows unselected.
            if (selectType == SelectStatus.selected) {
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.setColorFilter(0);
            } else {
                img_select.setImageResource(R.mipmap.content_item_selected);
                img_select.setColorFilter(Utility.getCustomColor());
            }
        }

        /**
         * Returns null when no node is bound.
         */
        private SelectStatus getSelectStatus() {
            if (model instanceof DocNodeV1) {
                DocNodeV1 docNodeV1 = model;
                return docNodeV1.getSelectType();
            }
            return null;
        }

        /**
         * Does nothing while the holder has no adapter position; in multi-select mode a tap
         * toggles selection and reports the change instead of opening the item.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (isMultiSelectMode()) {
                changeSelectState();
                notifyItemSelectChange(model);
            } else if (listener != null) {
                listener.onItemViewClicked(getAdapterPosition(), model);
            }
        }

        /**
         * Returning true consumes the long press in every case, so no ordinary click follows it.
         */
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
         * A selected box is tinted with the custom colour, and an unselected one has its tint
         * cleared.
         */
        public void setSelectState(boolean select) {
            if (select) {
                img_select.setImageResource(R.mipmap.content_item_selected);
                img_select.setColorFilter(Utility.getCustomColor());
            } else {
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.clearColorFilter();
            }
        }

        /**
         * Collapses the row to zero size or restores full width and wrapped height, the same sizes
         * createContentItemView uses. This relies on the row already having RecyclerView layout
         * params.
         */
        public void setVisibility(boolean visible) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = 0;
                params.width = 0;
            }
            itemView.setLayoutParams(params);
        }
    }
}
