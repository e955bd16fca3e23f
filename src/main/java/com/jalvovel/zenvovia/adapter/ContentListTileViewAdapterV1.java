/*
 * Shows folders and documents as tiles in a RecyclerView, with folders first and documents after
 * them. Each bind takes the row from mFolders when the position is below the folder count, and
 * from mDocs at the position minus that count otherwise. A document tile shows one thumbnail, its
 * date, its download state and any search highlighting. A folder tile gets its preview data on a
 * worker thread through ViewHolderBoldIdPic, which posts the result back to the UI thread and
 * drops it if the holder now shows another node. In multi-select mode, a click flips the selection
 * on the node and in mSelectedItems instead of reaching the item listener.
 */
package com.jalvovel.zenvovia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.folder.FolderLocalPropertyManagerV1;
import com.zenvovia.common.folder.FolderTileViewDetail;
import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.adapter.RecyclerViewItemViewClickListener;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ContentListTileViewAdapterV1 extends BaseContentListAdapterV1
{
    /**
     * Null only when the second constructor gets a context that is not a BaseActivity; folder
     * binds then skip the background load.
     */
    private BaseActivity baseActivity;
    /**
     * The context must be a BaseActivity here, because the unconditional cast throws
     * ClassCastException for any other Context.
     */
    public ContentListTileViewAdapterV1(Context context){
        super(context);
        baseActivity = (BaseActivity) context;
    }

    /**
     * This constructor keeps the context as a BaseActivity only when it is one; otherwise folder
     * tiles show the no-preview placeholder.
     */
    public ContentListTileViewAdapterV1(Context context, boolean disableClickableStyleExpired){
        super(context,disableClickableStyleExpired);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }
    
    /**
     * Takes effect only while isInOffline() is true: it switches the name to the light colour and
     * fades the icon to 60% opacity, and otherwise leaves the holder as it is.
     */
    private void disableItemClickableStyle(ContentListTileViewAdapterV1.ViewHolder holder) {
	    if (!isInOffline()) {
	    	return;
	    }	    

	    holder.docName.setTextColor(
	    		mContext.getResources().getColor(R.color.list_item_light_black));
		holder.docIcon.setAlpha(0.6f);
	    
    }

    @Override
    protected RecyclerView.ViewHolder createContentItemView(ViewGroup parent, int viewType)
    {

        // Inflating with a null parent drops the root layout params from the XML, so each branch
        // below has to set RecyclerView params itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_tileview_list_item,null);
        // view type 1 is a content item; anything else gets a zero-size layout
        if(viewType == TYPE_NORMAL) {
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }else{
            // A 0x0 size keeps the row in the adapter while taking up no space on screen.
            v.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
        ContentListTileViewAdapterV1.ViewHolder viewHolder = new ContentListTileViewAdapterV1.ViewHolder(v);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
    	// the footer has nothing to bind
    	if(getItemViewType(position)==TYPE_FOOTER) return;
        ContentListTileViewAdapterV1.ViewHolder viewHolder = (ContentListTileViewAdapterV1.ViewHolder) holder;
        // Recycled holders can carry a lowered alpha from an earlier bind, for example the 0.6 set
        // by disableItemClickableStyle, so full opacity is restored first.
        viewHolder.docIcon.setAlpha(1f);
        SelectStatus selectStatus = null;
        TitleTruncationUseCase titleTruncationUseCase = new TitleTruncationUseCase();
        titleTruncationUseCase.invoke(viewHolder.docName,mContext);

        // Example: with 3 folders and 5 documents, position 2 binds mFolders.get(2) and position 4
        // binds mDocs.get(4 - 3), which is the second document.
        int size = mFolders.size();
		if(position<size){
		     FolderDocNodeV1 folder = mFolders.get(position) ;
		     viewHolder.model = folder;
			 viewHolder.view.setVisibility(View.VISIBLE);
			 viewHolder.docName.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
			 viewHolder.docIcon.setImageResource(R.mipmap.default_folder);
		     viewHolder.docName.setText(folder.getName());

			 // The holder may have shown a document last, so the views used only by documents are
			 // hidden here.
			 viewHolder.date.setVisibility(View.GONE);
			 viewHolder.progress.setVisibility(View.GONE);
			 viewHolder.docDivider.setBackgroundColor(mContext.getResources().getColor(R.color.list_divider));
			 viewHolder.docTypeIcon.setVisibility(View.GONE);
			 viewHolder.docIsDown.setVisibility(View.GONE);
			 selectStatus = folder.getSelectType();

			 // Folder preview data is fetched off the UI thread; the result is applied later only
			 // if this holder still shows the same folder.
			 ViewHolderBoldIdPic modifyTimeSubHead = new ViewHolderBoldIdPic(viewHolder,folder);
			 // The background load needs baseActivity for the credential and for runOnUiThread, so
			 // without it the tile falls straight back to the placeholder.
			 if (baseActivity != null) {
				 // Each folder bind starts its own thread; results for holders that have since
				 // been rebound are dropped in applyFolderDetail.
				 new Thread(modifyTimeSubHead).start();
			 } else {
				 viewHolder.showFolderNoPreview();
			 }

		}else{

			DocumentDocNodeV1 doc = mDocs.get(position-mFolders.size());
			viewHolder.model=doc;
			selectStatus = doc.getSelectType();
			viewHolder.docTypeIcon.setVisibility(View.VISIBLE);
			viewHolder.docTypeIcon.setImageResource(R.mipmap.doc_more);
			// disableVersionCreated picks which of the two base-class date formatters fills the
			// date view.
			if(!disableVersionCreated){
				switchTimeFormatContainsVersionCreated(viewHolder.date,doc);
			}else{
				switchTimeFormatNotContainVersionCreated(viewHolder.date,doc);
			}
			viewHolder.docIcon.setImageResource(doc.getDocTypeResource());
			viewHolder.docIsDown.setVisibility(View.GONE);
			// This also hides the folder preview layouts and the placeholder, which may be left
			// over from a folder bound earlier in this holder.
			viewHolder.showOneImage(doc.getThumbnailBlobId());
			// Clears any "+N" count left from a folder tile.
			viewHolder.tv_folder_more_count.setText(null);
			updateDownloadStatus(viewHolder.date,viewHolder.view,viewHolder.progress,viewHolder.docName,viewHolder.docIsDown,viewHolder.docIcon,doc.getDownloadStatus(),doc.getDownloadProgress(),doc.isExpire(),doc.isNonSupport());
		    // Both the name and keyText are lowercased before matching, so the match ignores case;
		    // the highlight itself is applied to the original name and keyText.
		    if(keyText!=null && keyText.length()>0 && checkContentKeyword(doc.getName().toLowerCase(),keyText.toLowerCase())){
		    	viewHolder.docName.setText(Utility.highLightKeyWords(doc.getName(), keyText, ContextCompat.getColor(mContext,R.color.search_highlight_text_color)));
		    }else{
		    	viewHolder.docName.setText(doc.getName());
		    }
		}
        
        // The selection overlay replaces the more icon (INVISIBLE keeps its space) and hides the
        // progress bar; the check image follows the status read from the bound node.
        if(isMultiSelectMode()) {
            viewHolder.view_multi_select_mask.setVisibility(View.VISIBLE);
            viewHolder.img_select_white_bg.setVisibility(View.VISIBLE);
            viewHolder.img_select.setVisibility(View.VISIBLE);
            viewHolder.docTypeIcon.setVisibility(View.INVISIBLE);
            viewHolder.setSelectState(selectStatus== SelectStatus.selected);
            viewHolder.progress.setVisibility(View.GONE);
        }else{
            viewHolder.view_multi_select_mask.setVisibility(View.GONE);
            viewHolder.img_select.setVisibility(View.GONE);
            viewHolder.img_select_white_bg.setVisibility(View.GONE);
            viewHolder.docTypeIcon.setVisibility(View.VISIBLE);
        }


    }


    /**
     * The argument is not read; the call only passes the change on to onOfflineStateChanged in the
     * base class.
     */
    public void setOfflineState(boolean offlineState){
    	onOfflineStateChanged();
    }


    /*sub class viewHolder*/
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {

        /**
         * Overlay and check images, visible only in multi-select mode.
         */
        View view_multi_select_mask;
        ImageView img_select_white_bg;
        ImageView img_select;
        /**
         * Placeholder shown when a folder has no thumbnails to preview.
         */
        View view_folder_no_preview;

        /**
         * Single-image preview, used for documents and for folders with exactly one thumbnail.
         */
        View view_preview_img_mask;
        ImageView iv_thumbnail;
        TextView tv_folder_more_count;

        /**
         * Two-image preview layout for folders with exactly two thumbnails.
         */
        View img_layout_2;
        ImageView iv_thumbnail_2a;
        ImageView iv_thumbnail_2b;

        /**
         * Three-image preview layout, used when a folder has three or more thumbnails.
         */
        View img_layout_3;
        ImageView iv_thumbnail_3a;
        ImageView iv_thumbnail_3b;
        ImageView iv_thumbnail_3c;

        /**
         * The node this holder last bound; ViewHolderBoldIdPic compares it by identity to detect
         * rebinding.
         */
        DocNodeV1 model;
        View view;
        TextView date;
        TextView docName;
        ImageView docIcon;
        ImageView docTypeIcon;
        ImageView docIsDown;
        ProgressBar progress;
        TextView docDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            view_multi_select_mask = itemView.findViewById(R.id.view_multi_select_mask);
            img_select_white_bg = (ImageView) itemView.findViewById(R.id.img_select_white_bg);
            img_select = (ImageView) itemView.findViewById(R.id.img_select);

            view_folder_no_preview = itemView.findViewById(R.id.view_folder_no_preview);

            view_preview_img_mask = itemView.findViewById(R.id.view_preview_img_mask);
            iv_thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            docTypeIcon = (ImageView)itemView.findViewById(R.id.library_listitem_type);
            docIcon = (ImageView)itemView.findViewById(R.id.library_listitem_image);
            docIsDown = (ImageView)itemView.findViewById(R.id.library_listitem_download);
            docName = (TextView)itemView.findViewById(R.id.library_listitem_name);
            tv_folder_more_count = (TextView) itemView.findViewById(R.id.tv_folder_more_count);
            date = (TextView)itemView.findViewById(R.id.library_listitem_modify_time);
            docDivider = (TextView)itemView.findViewById(R.id.library_listitem_divider);
            progress = (ProgressBar)itemView.findViewById(R.id.library_listitem_progress);

            img_layout_2 = itemView.findViewById(R.id.img_layout_2);
            iv_thumbnail_2a = (ImageView) itemView.findViewById(R.id.iv_thumbnail_2a);
            iv_thumbnail_2b = (ImageView) itemView.findViewById(R.id.iv_thumbnail_2b);

            img_layout_3 = itemView.findViewById(R.id.img_layout_3);
            iv_thumbnail_3a = (ImageView) itemView.findViewById(R.id.iv_thumbnail_3a);
            iv_thumbnail_3b = (ImageView) itemView.findViewById(R.id.iv_thumbnail_3b);
            iv_thumbnail_3c = (ImageView) itemView.findViewById(R.id.iv_thumbnail_3c);

            itemView.setOnClickListener(this);
            // The listener gets the first chance at the more action; if there is no listener or it
            // returns false, the tap falls back to a normal item click.
            docTypeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getOwner() is needed because inside this anonymous listener, this refers to
                    // the listener rather than the adapter.
                    RecyclerViewItemViewClickListener listener = getOwner().viewItemViewClickListener;
                    if(listener == null || !listener.onMoreActionClick(getAdapterPosition())){
                        itemView.callOnClick();
                    }
                }
            });
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to a row, for example during removal,
            // so the click is ignored.
            if(getAdapterPosition()==RecyclerView.NO_POSITION){
                return;
            }
            if(isMultiSelectMode()){
                changeSelectState();
                notifyItemSelectChange(model);
                return;
            }

            if(listener!=null){
                listener.onItemViewClicked(getAdapterPosition(),model);
            }

        }

        /**
         * Flips the node between selected and unSelect, and adds it to or removes it from
         * mSelectedItems to match.
         */
        private void changeSelectState() {
            SelectStatus selectStatus =null;

            if(model instanceof DocumentDocNodeV1){
                selectStatus = ((DocumentDocNodeV1) model).getSelectType();
                if(selectStatus == SelectStatus.selected) {
                    ((DocumentDocNodeV1) model).setSelectType(SelectStatus.unSelect);
                    mSelectedItems.removeDoc(((DocumentDocNodeV1) model));
                }else{
                    ((DocumentDocNodeV1) model).setSelectType(SelectStatus.selected);
                    mSelectedItems.addDoc(((DocumentDocNodeV1) model));
                }
            }else if(model instanceof FolderDocNodeV1){
                selectStatus = ((FolderDocNodeV1)model).getSelectType();
                if(selectStatus == SelectStatus.selected){
	                mSelectedItems.removeFolder(((FolderDocNodeV1)model));
	                ((FolderDocNodeV1)model).setSelectType(SelectStatus.unSelect);
                }else{
                	mSelectedItems.addFolder(((FolderDocNodeV1)model));
	                ((FolderDocNodeV1)model).setSelectType(SelectStatus.selected);
                }
            }
            // selectStatus holds the status from before the flip, so a node that was selected now
            // gets the unselect image and its tint cleared, and the reverse.
            if(selectStatus==SelectStatus.selected){
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.clearColorFilter();
            }else{
                img_select.setImageResource(R.mipmap.content_item_selected);
                img_select.setColorFilter(Utility.getCustomColor());
            }

        }

        @Override
        public boolean onLongClick(View v) {

            if(getAdapterPosition()==RecyclerView.NO_POSITION){
                // Returning true consumes the long press in every case, so no ordinary click
                // follows it.
                return true;
            }
            if(longClickListener!=null) {
                longClickListener.onActionHappen(getAdapterPosition());
            }

            return true;
        }

        public void setSelectState(boolean isSelected){
            if(isSelected){
                img_select.setImageResource(R.mipmap.content_item_selected);
                img_select.setColorFilter(Utility.getCustomColor());
            }else{
                img_select.setImageResource(R.mipmap.content_item_unselect);
                img_select.setColorFilter(0);
            }
        }

        /**
         * Hides or shows the row by resizing its layout params to 0x0 or MATCH_PARENT x
         * WRAP_CONTENT, rather than changing view visibility.
         */
        public void setVisibility(boolean isVisible){
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if(isVisible){
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            }else{
                param.height = 0;
                param.width = 0;
            }

            itemView.setLayoutParams(param);
        }

        /**
         * INVISIBLE rather than GONE keeps every preview area in place, so the tile size stays the
         * same.
         */
        public void showFolderNoPreview(){

            iv_thumbnail.setVisibility(View.INVISIBLE);
            img_layout_2.setVisibility(View.INVISIBLE);
            img_layout_3.setVisibility(View.INVISIBLE);

            view_folder_no_preview.setVisibility(View.VISIBLE);
            tv_folder_more_count.setText(null);
        }

        public void showOneImage(String thumbnailBlobId){
            view_folder_no_preview.setVisibility(View.INVISIBLE);
            img_layout_2.setVisibility(View.INVISIBLE);
            img_layout_3.setVisibility(View.INVISIBLE);

            iv_thumbnail.setVisibility(View.VISIBLE);

            displayPreviewImage(iv_thumbnail,thumbnailBlobId);
        }

        /**
         * Picks a layout from the thumbnail count (one, two, or three or more, of which only the
         * first three are shown) and shows "+N" for the items not pictured. Example: 5 documents,
         * 2 subfolders and 4 IDs give three images and "+4".
         */
        public void showFolderPreviewImages(FolderTileViewDetail folderTileViewDetail){
            ArrayList<String> blindIds = folderTileViewDetail.getContentsThumbnailBlobIds();

            if(blindIds==null || blindIds.isEmpty()){
                showFolderNoPreview();
                return;
            }
            view_folder_no_preview.setVisibility(View.INVISIBLE);
            int more = 0;
            if(blindIds.size()==1){
                showOneImage(blindIds.get(0));
                int total = folderTileViewDetail.getDocCounts() + folderTileViewDetail.getSubFolderCounts();
                more = total - 1;
            }else if(blindIds.size()==2){
                // The single-image view keeps its visibility here, so its drawable is cleared to
                // stop a stale picture showing under the two-image layout.
                iv_thumbnail.setImageDrawable(null);
                img_layout_2.setVisibility(View.VISIBLE);
                img_layout_3.setVisibility(View.INVISIBLE);

                displayPreviewImage(iv_thumbnail_2a,blindIds.get(0));
                displayPreviewImage(iv_thumbnail_2b,blindIds.get(1));
                int total = folderTileViewDetail.getDocCounts() + folderTileViewDetail.getSubFolderCounts();
                more = total - 2;
            }else if(blindIds.size()>2){
                iv_thumbnail.setImageDrawable(null);
                img_layout_2.setVisibility(View.INVISIBLE);
                img_layout_3.setVisibility(View.VISIBLE);

                displayPreviewImage(iv_thumbnail_3a,blindIds.get(0));
                displayPreviewImage(iv_thumbnail_3b,blindIds.get(1));
                displayPreviewImage(iv_thumbnail_3c,blindIds.get(2));

                int total = folderTileViewDetail.getDocCounts() + folderTileViewDetail.getSubFolderCounts();
                more = total - 3;
            }


            // If the total is at or below the number of images shown, the count text is cleared.
            if(more>0) {
                tv_folder_more_count.setText("+" + more);
            }else{
                tv_folder_more_count.setText(null);
            }

        }

        public void displayPreviewImage(ImageView image, String thumbnailBlobId){
            // The image is cleared first so that a recycled view never shows an old picture while
            // loading, or when the ID is empty.
            image.setImageDrawable(null);
            if(TextUtils.isEmpty(thumbnailBlobId)){
                return;
            }

            // ImageLoader is given the blob ID as the image address, with list options sized from
            // the view's layout params.
            ImageLoader.getInstance().displayImage(thumbnailBlobId,image, Utility.getListUIImageOptions(image.getLayoutParams().width,image.getLayoutParams().height));
        }

        final ContentListTileViewAdapterV1 getOwner(){
            return ContentListTileViewAdapterV1.this;
        }

    }


    /**
     * Carries the holder and the folder as they were at bind time; run() loads the tile detail off
     * the UI thread and posts the result back.
     */
    class ViewHolderBoldIdPic implements Runnable {

        private ViewHolder viewHolder;
        private FolderDocNodeV1 root;
        
    	public ViewHolderBoldIdPic(ViewHolder viewHolder , FolderDocNodeV1 folder){
    		this.viewHolder = viewHolder;
			this.root = folder;
    	}
    	
    	private void applyFolderDetail(FolderTileViewDetail folderDetail){
			// Checked by identity: if the holder was rebound to another node while the load ran,
			// the result is discarded.
			if(viewHolder.model != root){
				return;
			}
			// A null detail and an empty or null thumbnail list both end in the placeholder.
			if(folderDetail==null){
				viewHolder.showFolderNoPreview();
			}else if(folderDetail.getContentsThumbnailBlobIds()==null || folderDetail.getContentsThumbnailBlobIds().size()<=0) {
				viewHolder.showFolderNoPreview();
			}else {
				viewHolder.showFolderPreviewImages(folderDetail);
			}
		}

		@Override
		public void run() {

			// Runs on the worker thread; the lookup is keyed by the folder's profile version ID
			// and full path, together with the current user's credential.
			FolderTileViewDetail folderDetail = FolderLocalPropertyManagerV1.instance().getFolderTileViewInfo(root.getProfileVersionId(),root.getZenvoViaFullPath(),baseActivity.getUserContext().getCredential());

			// View changes must happen on the main thread, so the result is applied through
			// runOnUiThread.
			baseActivity.runOnUiThread(()-> applyFolderDetail(folderDetail));

		}

    }

}
