/*
 * Binds the document rows of the grouped list in list form, on top of BaseDocGroupsAdapter, which
 * owns the flat item list, expansion, selection and listeners. onBindChildViewHolder first resets
 * a recycled row, then sets date, progress and name colour from the document's download status.
 * Expiry, an unsupported type and multi-select mode then override that state. Each ViewHolder
 * checks that it still has an adapter position, then turns a tap into a selection toggle in
 * multi-select mode or a document click otherwise. It sends the more button to onMoreActionClick
 * and long presses to the long-click listener.
 */
package com.zenvovia.common.contentgrouping;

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

import com.zenvovia.common.R;
import com.zenvovia.common.contentgrouping.model.DocGroup;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.foundation.util.DateUtil;

public class DocGroupListViewAdapter extends BaseDocGroupsAdapter {

    public DocGroupListViewAdapter(Context context) {
        super(context);
    }

    /**
     * Dims a row only while offline: the name takes the light colour, the icon 0.6 alpha and the
     * more button is disabled. Online it changes nothing, so the caller's dark name colour stays.
     * onBindChildViewHolder restores alpha and enabled at its start, so a recycled row does not
     * keep this dimming.
     */
    private void disableItemClickableStyle(ViewHolder holder) {
        int defaultResultListItemTypeColor = mContext.getResources().getColor(R.color.list_item_light_black);

        if (!isInOffline()) return;
        holder.docName.setTextColor(defaultResultListItemTypeColor);
        holder.docIcon.setAlpha(0.6f);
        holder.docTypeIcon.setEnabled(false);
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout size is not applied; the layout
        // manager gives the row default layout params when it is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_library_item_layout, null);
        return new ViewHolder(view);
    }




    //***文件名，文件类型icon，文件下载，文件修改时间，操作按钮，点击效果，删除线*
    /*******Adapter的重写方法（父类）*********/
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder childViewHolder, DocGroup group, int pos) {
        // The cast holds because createChildViewHolder creates only this ViewHolder type.
        ViewHolder holder = (ViewHolder) childViewHolder;
        holder.docIcon.setAlpha(1.0f);
        holder.docTypeIcon.setEnabled(true);

        // pos indexes the base adapter's flat itemList, which holds a ViewBindDataDoc at a child
        // row's position.
        ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(pos);
        holder.model = doc;
        // Local copy: the expired or unsupported case below overrides it for display only, and the
        // model keeps its own status.
        SelectStatus selectStatus = doc.getSelectType();

        //显示更多按钮
        holder.docTypeIcon.setImageResource(R.mipmap.doc_more);

        holder.date.setVisibility(View.VISIBLE);
        holder.date.setText(DateUtil.format(mContext, doc.getLastModifiedDate()));

        //文件icon
        holder.docIcon.setImageResource(doc.getDocTypeResource());
        //下载完成的标记
        holder.docIsDown.setVisibility(View.GONE);
        // Each branch sets the full visible state for its status, because the recycled holder may
        // have shown another status before. Only DOWNLOADED shows the downloaded mark; the four
        // other states call disableItemClickableStyle, which dims them only when offline.
        if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADED) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            holder.docIsDown.setVisibility(View.VISIBLE);
        }
        else if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_NONE) {
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        }
        else if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADWAITING) {
            // Waiting shows an empty progress bar in place of the date.
            holder.date.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(0);
            holder.view.setVisibility(View.VISIBLE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        }
        else if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADING) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            // -1 means no custom colour; any other value is used directly as the tint colour with
            // SRC_IN.
            if (progressColorResId != -1) {
                holder.progress.getProgressDrawable().setColorFilter(progressColorResId, PorterDuff.Mode.SRC_IN);
            }
            holder.progress.setProgress(doc.getDownloadProgress());
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        }
        else if (doc.getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_ALLOW) {
            holder.view.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(holder);
        }


        //item点击效果
        //过期或者文件类型非法
        if (doc.isExpire() || isNonSupport(doc)) {
            // Applied after the status branches so it wins over them. An expired document gets
            // alpha 0.6 and an unsupported one 0.5, set by the later call.
            holder.docIcon.setAlpha(0.6f);
            holder.date.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_light_black));
            if (isNonSupport(doc)) {
                holder.docIcon.setAlpha(0.5f);
            }
            //非法文件当然是不可以被选的啦
            selectStatus = SelectStatus.None;
        }


        //文件名
        holder.docName.setText(doc.getName());
        // Multi-select mode shows the checkbox instead of the more button and hides progress, even
        // for a document that is downloading. The check uses the local status, so an expired or
        // unsupported document always shows as unselected.
        if (isMultiSelectMode()) {
            holder.img_select.setVisibility(View.VISIBLE);
            holder.docTypeIcon.setVisibility(View.INVISIBLE);
            holder.setSelectState(selectStatus == SelectStatus.selected);
            holder.progress.setVisibility(View.GONE);
        }
        else {
            holder.img_select.setVisibility(View.GONE);
            holder.docTypeIcon.setVisibility(View.VISIBLE);
        }

        //取消显示横线（每组的最后一个）
        if (group.getDocs().indexOf(doc) == group.getDocs().size() - 1) {
            // indexOf uses equals and returns the first match, so the divider is hidden only when
            // that first match is the group's last document.
            holder.docDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.docDivider.setVisibility(View.VISIBLE);
        }
    }



    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        //定义布局中的各个组件
        ImageView docTypeIcon;
        ImageView docIcon;
        ImageView docIsDown;
        TextView docName;
        TextView date;
        TextView docDivider;
        RelativeLayout docItem;
        ProgressBar progress;
        ImageView img_select;


        /**
         * Set on every bind; selection toggles act on this model rather than on a fresh lookup.
         */
        ViewBindDataDoc model;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView;
            //取得布局中的这些有id的组件
            docTypeIcon = itemView.findViewById(R.id.library_listitem_type);
            docIcon = itemView.findViewById(R.id.library_listitem_image);
            docIsDown = itemView.findViewById(R.id.library_listitem_download);
            docName = itemView.findViewById(R.id.library_listitem_name);
            date = itemView.findViewById(R.id.library_listitem_modify_time);
            docDivider = itemView.findViewById(R.id.library_listitem_divider);
            docItem = itemView.findViewById(R.id.library_listitem_layout);
            progress =  itemView.findViewById(R.id.library_listitem_progress);
            img_select = itemView.findViewById(R.id.img_select);

            //调用重写的onClick方法
            itemView.setOnClickListener(this);

            //对docTypeIcon点击的监听事件，调用DocViewListener处理更多操作
            docTypeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means the holder is no longer bound to a position, for example while it
                    // is being removed; the document is then not looked up.
                    if (outerAdapter().mDocViewListener == null || getAdapterPosition() == -1) return;
                    ViewBindDataDoc doc = (ViewBindDataDoc) outerAdapter().itemList.get(getAdapterPosition());
                    //点击选项更多，调用的父类处理的方法
                    DocGroupListViewAdapter.this.mDocViewListener.onMoreActionClick(doc);
                }
            });

            //item的长按事件
            view.setOnLongClickListener(this);
        }


        final DocGroupListViewAdapter outerAdapter() {
            return DocGroupListViewAdapter.this;
        }

        /**
         * Flips the model between selected and unSelect and keeps mSelectedDocs in step, so the
         * set and the flags agree. Any status other than selected, None included, becomes
         * selected.
         */
        private void changeSelectState() {
            SelectStatus selectType = model.getSelectType();
            if (selectType == SelectStatus.selected) {
                model.setSelectType(SelectStatus.unSelect);
                DocGroupListViewAdapter.this.mSelectedDocs.remove(model);
            }
            else {
                model.setSelectType(SelectStatus.selected);
                DocGroupListViewAdapter.this.mSelectedDocs.add(model);
            }
            notifyItemSelected(model);
        }

        //实现点击方法
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == -1) return;

            // In multi-select mode a tap only toggles selection and never opens the document.
            if (isMultiSelectMode()) {
                changeSelectState();
                //通知选择状态变化
                notifyItemSelectChange(model);
                return;
            }

            //调用父类DocViewListener来处理doc的点击动作
            if (DocGroupListViewAdapter.this.mDocViewListener == null || getAdapterPosition() == -1) return;
            ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(getAdapterPosition());
            DocGroupListViewAdapter.this.mDocViewListener.onDocItemClick(doc);
        }

        //实现长按方法
        @Override
        public boolean onLongClick(View v) {
            // Returns true even without a listener, so a long press never also fires the click.
            if (getAdapterPosition() == -1) return true;
            if (longClickListener != null) longClickListener.onActionHappen(getAdapterPosition());
            return true;
        }


        /**
         * Selected shows the checked image tinted with Utility.getCustomColor. Unselected clears
         * the tint so a recycled view does not keep it.
         */
        public void setSelectState(boolean select) {
            if (select) {
                //设置框框的图片
                img_select.setImageResource(R.mipmap.content_item_selected);
                //给框框选上颜色
                final int color = Utility.getCustomColor();
                img_select.setColorFilter(color);
            }
            else {
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.clearColorFilter();
            }

        }


        /**
         * Collapses the row to 0 by 0, or restores wrap-content height and full width. The cast
         * needs the view to already carry RecyclerView layout params.
         */
        public void setVisibility(boolean visibility) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
            if (visibility) {
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            } else {
                params.height = 0;
                params.width = 0;
            }
            this.itemView.setLayoutParams(params);
        }
    }
}
