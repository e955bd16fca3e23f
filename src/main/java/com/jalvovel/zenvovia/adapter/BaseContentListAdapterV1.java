/*
 * An abstract RecyclerView adapter that lays out folders first, then documents, and then an
 * optional footer row, and keeps multi-select state over those rows. Subclasses build the content
 * rows through createContentItemView; this base class maps positions to the two lists, picks view
 * types, and runs select, deselect and remove on the nodes' SelectStatus, mirroring it in
 * mSelectedItems before refreshing. setData swaps in new lists and fires the data-changed
 * callback. Download updates find a document by version id, change its status or progress and
 * refresh it; shared helpers render time labels, download widgets and thumbnail cache removal.
 */
package com.jalvovel.zenvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.folder.FolderLocalPropertyManagerV1;
import com.zenvovia.common.folder.FolderTileViewDetail;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.model.ViewBindDataSetV1;
import com.zenvovia.common.util.DocHelper;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.zenvovia.common.view.adapter.RecyclerViewItemViewClickListener;
import com.jalvovel.zenvovia.ContentSortV1;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.multiselect.MultiSelectActionListenerV1;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseContentListAdapterV1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IMultiSelectAdapterV1 {
    /**
     * getItemViewType returns these codes; TYPE_GONE marks a doc whose isVisible() is false, and
     * that row still counts in getItemCount, so positions stay aligned with the lists.
     */
    protected static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    protected static final int TYPE_NORMAL = 1;
    protected static final int TYPE_GONE = 2;
    protected Context mContext;
    protected ArrayList<FolderDocNodeV1> mFolders;
    protected ArrayList<DocumentDocNodeV1> mDocs;
    /**
     * Holds the selected nodes in parallel with their SelectStatus; selectAll fills it from the
     * adapter's lists, and deselectAll and removeSelectedItems clear it.
     */
    protected ViewBindDataSetV1 mSelectedItems = new ViewBindDataSetV1();
    private boolean mIsInMultiSelectMode;
    protected MultiSelectActionListenerV1 mMultiSelectActionListener;
    protected Runnable1<BaseContentListAdapterV1> mDataChangedListener;
    protected RecyclerViewItemViewClickListener viewItemViewClickListener;
    protected String keyText;
    /**
     * Read once from the app singleton when the adapter is built; buildImageUrl uses its user name
     * and clearThumbCache uses its credential.
     */
    protected UserContext mUserContext = SeismicApp.instance().getUserContext();
    protected ContentSortV1.SortType sortType;
    protected ListItemActionListener longClickListener;
    protected DeliveryOptionsManager deliveryOptionsManager;
    protected boolean mIsFromLibrary;
    /**
     * -1 means no tint; updateDownloadStatus only puts a color filter on the progress bar when
     * this differs from -1.
     */
    protected int progressColorResId = -1;
    public BaseContentListAdapterV1(Context context) {
             this(context,false);
    }
    /**
     * Starts with empty lists, so getItemCount, getItemViewType and getContentCount work before
     * setData is ever called.
     */
    public BaseContentListAdapterV1(Context context,boolean isFromLibrary) {

        this.mContext = context;
        this.mIsFromLibrary = isFromLibrary;
        mFolders = new ArrayList<>();
        mDocs = new ArrayList<>();
        // If the lookup throws ContextException, deliveryOptionsManager stays null and
        // construction still completes.
        try {
            deliveryOptionsManager = ApplicationContext.getInstance(context).getStrongService(DeliveryOptionsManager.class);
        } catch (ContextException e) {
            e.printStackTrace();
        }
    }


    public void setOnItemClickListener(RecyclerViewItemClickListenerV1 listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list objects rather than copies, so removeSelectedItems later removes
     * entries from those same lists.
     */
    public void setData(ArrayList<FolderDocNodeV1> folders, ArrayList<DocumentDocNodeV1> docs) {
        // Identity test: passing the same two list objects again does nothing and fires no
        // callback, even if their contents changed. A null argument becomes a fresh empty list. No
        // notify call is made here.
        if (mFolders != folders || mDocs != docs) {
            if (folders != null) {
                mFolders = folders;
            } else {
                mFolders = new ArrayList<>();
            }

            if (docs != null) {
                mDocs = docs;
            } else {
                mDocs = new ArrayList<>();
            }

            if (mDataChangedListener != null) {
                mDataChangedListener.run(this);
            }
        }
    }

    /**
     * Only setData fires this callback, and only when at least one list reference changes.
     */
    public void setOnDataChangedListener(Runnable1<BaseContentListAdapterV1> callback) {
        mDataChangedListener = callback;
    }

    public void setKeyText(String keyText) {
        this.keyText = keyText;
    }

    public void setViewItemViewClickListener(RecyclerViewItemViewClickListener viewClickListener) {
        this.viewItemViewClickListener = viewClickListener;
    }

    public ArrayList<FolderDocNodeV1> getFolders() {
        return mFolders;
    }

    public ArrayList<DocumentDocNodeV1> getDocuments() {
        return mDocs;
    }

    /**
     * Any folder counts as visible, but a doc counts only if isVisible() is true; for example, no
     * folders and three hidden docs gives false.
     */
    public boolean hasVisibleItem() {

        if (mFolders != null && mFolders.size() > 0) return true;
        if (mDocs != null && mDocs.size() > 0) {
            for (int k = 0; k < mDocs.size(); k++) {
                if (mDocs.get(k).isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear scan that stops at the first folder whose id equals folderId.
     */
    public boolean containsFolder(final String folderId) {
        if (mFolders != null && mFolders.size() > 0) {
            for (int i = 0; i < mFolders.size(); i++) {
                if (mFolders.get(i).getId().equals(folderId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Folders occupy the first adapter positions, so a doc index is shifted by the folder count;
     * with 3 folders, doc index 2 maps to position 5. The footer sits at the end and never shifts
     * this.
     */
    public int getAdapterIndex(int docIndex) {
        if (mFolders == null || mFolders.isEmpty()) {
            return docIndex;
        } else {
            return mFolders.size() + docIndex;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // footerView is non-null here because getItemViewType returns TYPE_FOOTER only when it is
        // set; the footer row is given full width and a height of 2 pixels.
        if (viewType == TYPE_FOOTER) {
            footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 2));
            return new FooterViewHolder(footerView);
        } else {
            return createContentItemView(parent, viewType);
        }
    }

    protected abstract RecyclerView.ViewHolder createContentItemView(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // The footer takes one extra slot; hidden docs are still counted, since they are bound as
        // TYPE_GONE rows.
        if (footerView == null) {
            return mFolders.size() + mDocs.size();
        } else {
            return mFolders.size() + mDocs.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. Example: 2 folders, 3 docs and a footer give a
        // count of 6, so position 5 is the footer, 0–1 are folders and 2–4 are docs at index
        // position minus 2.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Folder positions always return TYPE_NORMAL; only docs can be hidden.
        if (position >= mFolders.size()) {
            if (!mDocs.get(position - mFolders.size()).isVisible()) {
                return TYPE_GONE;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public void setMultiSelectMode(boolean isInMultiSelectMode) {
        if (isInMultiSelectMode) {
            showMultiSelectMode();
        } else {
            exitMultiSelectMode();
        }
    }

    private void showMultiSelectMode() {
        mIsInMultiSelectMode = true;
        notifyDataSetChanged();
    }

    private void exitMultiSelectMode() {
        mIsInMultiSelectMode = false;
        deselectAll();
    }

    @Override
    public boolean isMultiSelectMode() {
        return mIsInMultiSelectMode;
    }

    @Override
    public boolean isSelectedAll() {
        // Compares counts only, not identities, and hidden docs count too. With empty lists and an
        // empty selection this is true (0 == 0), so selectAll then returns at once.
        return getContentCount() == mSelectedItems.getContentCount();
    }


    @Override
    public void deselectAll() {
        // Resets the status of each node in the selection set before clearing it; nodes outside
        // the set keep their current status.
        ArrayList<DocumentDocNodeV1> docs = mSelectedItems.getDocs();
        if (docs != null && docs.size() > 0) {

            for (int i = 0; i < docs.size(); i++) {
                docs.get(i).setSelectType(SelectStatus.unSelect);
            }
        }

        ArrayList<FolderDocNodeV1> folders = mSelectedItems.getFolders();
        if (folders != null && folders.size() > 0) {
            for (int i = 0; i < folders.size(); i++) {
                folders.get(i).setSelectType(SelectStatus.unSelect);
            }
        }
        mSelectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        if (isSelectedAll()) {
            return;
        }

        // Hands the adapter's own lists to the selection set, then marks every folder and doc
        // selected, hidden docs included.
        mSelectedItems.setFolders(mFolders);
        mSelectedItems.setDocs(mDocs);

        for (int i = 0; i < mFolders.size(); i++) {
            mFolders.get(i).setSelectType(SelectStatus.selected);
        }
        for (int k = 0; k < mDocs.size(); k++) {
            mDocs.get(k).setSelectType(SelectStatus.selected);
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewBindDataSetV1 getSelectedItems() {
        return mSelectedItems;
    }

    /**
     * Unlike getItemCount, this leaves out the footer but includes hidden docs.
     */
    public int getContentCount() {
        return mFolders.size() + mDocs.size();
    }

    /**
     * Case-insensitive substring test; a null content or keyword throws NullPointerException.
     */
    protected boolean checkContentKeyword(String content, String keyword) {
        return content.toLowerCase().contains(keyword.toLowerCase());
    }

    /**
     * Reports the node's current SelectStatus, so the caller must set the status before calling;
     * an object of any other type is ignored.
     */
    protected void notifyItemSelectChange(Object item) {
        if (mMultiSelectActionListener == null) {
            return;
        }

        if (item instanceof DocumentDocNodeV1) {
            DocumentDocNodeV1 doc = (DocumentDocNodeV1) item;
            if (doc.getSelectType() == SelectStatus.selected) {
                mMultiSelectActionListener.onDocSelect(doc);
            } else {
                mMultiSelectActionListener.onDocDeselect(doc);
            }
        } else if (item instanceof FolderDocNodeV1) {
            FolderDocNodeV1 folder = (FolderDocNodeV1) item;
            if (folder.getSelectType() == SelectStatus.selected) {
                mMultiSelectActionListener.onFolderSelect(folder);
            } else {
                mMultiSelectActionListener.onFolderDeselect(folder);
            }
        }
    }

    @Override
    public void removeSelectedItems() {
        // Iterates backwards so that removing index i does not shift entries still to be visited.
        // Docs are picked by their status, not by membership in mSelectedItems, and their status
        // is set to None.
        if (mDocs != null && mDocs.size() > 0) {
            for (int i = mDocs.size() - 1; i >= 0; i--) {
                DocumentDocNodeV1 doc = mDocs.get(i);
                if (doc.getSelectType() == SelectStatus.selected) {
                    doc.setSelectType(SelectStatus.None);
                    mDocs.remove(i);
                }
            }
        }

        // Folders use the same backward scan; the set is then cleared, the list refreshed, and the
        // listener told only after both lists are pruned.
        if (mFolders != null && mFolders.size() > 0) {
            for (int j = mFolders.size() - 1; j >= 0; j--) {
                FolderDocNodeV1 docNode = mFolders.get(j);
                if (docNode.getSelectType() == SelectStatus.selected) {
                    docNode.setSelectType(SelectStatus.None);
                    mFolders.remove(j);
                }
            }
        }
        mSelectedItems.clear();
        notifyDataSetChanged();
        if (mMultiSelectActionListener != null) {
            mMultiSelectActionListener.onSelectedItemsRemoved();
        }
    }

    @Override
    public void setMultiSelectActionListener(MultiSelectActionListenerV1 listener) {
        mMultiSelectActionListener = listener;
    }

    /**
     * Plain holder wrapping footerView; it carries no binding state.
     */
    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * When null there is no footer row; getItemCount, getItemViewType and onCreateViewHolder all
     * depend on this.
     */
    protected View footerView;
    protected RecyclerViewItemClickListenerV1 listener;

    public void setDisableVersionCreated(boolean disableVersionCreated) {
        this.disableVersionCreated = disableVersionCreated;
    }

    protected boolean disableVersionCreated = false;

    public void setSortType(ContentSortV1.SortType sortType) {
        this.sortType = sortType;
    }

    public ContentSortV1.SortType getSortType() {
        return sortType;
    }


    String buildImageUrl(String blobId) {
        if (TextUtils.isEmpty(blobId)) {
            return "";
        }

        if (blobId.startsWith("https://")) {
            return blobId;
        }

        return ImageService.imageUrlLegacy(mUserContext.getUserInfo().getUserName(), blobId);
    }

    /**
     * For each folder, looks up its stored tile details by id, full path and credential, then
     * clears every thumbnail blob id they list; after that it clears each doc's own thumbnail.
     */
    public void clearThumbCache() {
        for (FolderDocNodeV1 folder : mFolders) {
            FolderTileViewDetail tileViewDto = FolderLocalPropertyManagerV1.instance().getFolderTileViewInfo(folder.getId(),
                    folder.getZenvoViaFullPath(),
                    mUserContext.getCredential());
            // Folders with no stored tile details, or with no thumbnail list, are skipped.
            if (tileViewDto != null && tileViewDto.getContentsThumbnailBlobIds() != null) {
                for (String thumbnailUrl : tileViewDto.getContentsThumbnailBlobIds()) {
                    clearThumbCache(thumbnailUrl);
                }
            }
        }

        for (DocumentDocNodeV1 doc : mDocs) {
            clearThumbCache(doc.getThumbnailBlobId());
        }
    }


    /**
     * Turns the blob id into a URL with buildImageUrl and removes that key from Universal Image
     * Loader's memory and disk caches; empty ids return early.
     */
    private void clearThumbCache(String thumbnailBlobId) {
        if (TextUtils.isEmpty(thumbnailBlobId)) {
            return;
        }

        String imageUrl = buildImageUrl(thumbnailBlobId);
        ImageLoader conf = ImageLoader.getInstance();
        MemoryCacheUtils.removeFromCache(imageUrl, conf.getMemoryCache());
        com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(imageUrl, conf.getDiskCache());
    }

    /**
     * A PublishTime sort shows the published label and a LastModified sort the modified label; any
     * other sort, including a null sortType, shows the version-created label through
     * TimeUtils.formatPublish.
     */
    public void switchTimeFormatContainsVersionCreated(TextView timeText, DocumentDocNodeV1 doc) {
        timeText.setVisibility(View.VISIBLE);
        if (ContentSortV1.SortType.PublishTime == sortType) {  //show published  date if publish sort
            // When the GMT string does not parse to a Date, the label falls back to the
            // DateUtil.format overload that takes the raw string.
            Date publishTime = DateUtil.parseGMT2Date(doc.getPublishTime());
            if (publishTime != null) {
                timeText.setText(mContext.getString(R.string.doc_center_published_time_tip) + " " + DateUtil.format(mContext, publishTime));
            } else {
                timeText.setText(mContext.getString(R.string.doc_center_published_time_tip) + " " + DateUtil.format(mContext, doc.getPublishTime()));
            }

        } else if (ContentSortV1.SortType.LastModified == sortType) {
            Date lastModifiedDate = DateUtil.parseGMT2Date(doc.getLastModifiedDate());
            if (lastModifiedDate != null) {
                timeText.setText(mContext.getString(R.string.doc_center_modified_time_tip) + " " + DateUtil.format(mContext, lastModifiedDate));
            } else {
                timeText.setText(mContext.getString(R.string.doc_center_modified_time_tip) + " " + DateUtil.format(mContext, doc.getLastModifiedDate()));
            }

        } else {
            timeText.setText(mContext.getString(R.string.doc_center_version_created_tip) + " " + TimeUtils.formatPublish(doc.getVersionDateCreated()));
        }
    }

    /**
     * Same as switchTimeFormatContainsVersionCreated, except that every sort other than
     * PublishTime, a null sortType included, shows the last-modified label.
     */
    public void switchTimeFormatNotContainVersionCreated(TextView timeText, DocumentDocNodeV1 doc) {
        timeText.setVisibility(View.VISIBLE);
        if (ContentSortV1.SortType.PublishTime == sortType) {
            Date publishTime = DateUtil.parseGMT2Date(doc.getPublishTime());
            if (publishTime != null) {
                timeText.setText(mContext.getString(R.string.doc_center_published_time_tip) + " " + DateUtil.format(mContext, publishTime));
            } else {
                timeText.setText(mContext.getString(R.string.doc_center_published_time_tip) + " " + DateUtil.format(mContext, doc.getPublishTime()));
            }
        } else {
            Date lastModifiedDate = DateUtil.parseGMT2Date(doc.getLastModifiedDate());
            if (lastModifiedDate != null) {
                timeText.setText(mContext.getString(R.string.doc_center_modified_time_tip) + " " + DateUtil.format(mContext, lastModifiedDate));
            } else {
                timeText.setText(mContext.getString(R.string.doc_center_modified_time_tip) + " " + DateUtil.format(mContext, doc.getLastModifiedDate()));
            }

        }
    }
    public void setProgressColorResId(int progressColorResId) {
        this.progressColorResId = Color.parseColor("#a2a2a2");
    }

    public void setLongClickListener(ListItemActionListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Recomputes every doc's status from the current service availability and the isMyInfo flag;
     * no row refresh is issued here.
     */
    public void updateDocsDownloadStatus(boolean isMyInfo) {
        if (mDocs == null || mDocs.size() == 0) {
            return;
        }
        boolean isInOffline = !SeismicServiceMonitor.isServiceAvailable();
        for (DocumentDocNodeV1 doc : mDocs) {
            doc.initDocStatus(isInOffline, isMyInfo);
        }
    }
    /**
     * Only the first doc with a matching version id is updated. If its status is
     * DOWNLOAD_STATUS_NONE it is left unchanged; otherwise just that row is refreshed at its
     * adapter position.
     */
    public void updateDocsDownloadStatus(String versionId,int downloadStatus) {
        if (versionId == null) {
            return;
        }
        if (mDocs != null && !mDocs.isEmpty()) {
            for (int i = 0; i < mDocs.size(); i++) {
                if (versionId.equals(mDocs.get(i).getVersionId())) {
                    if(mDocs.get(i).getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_NONE){
                        return;
                    }
                    mDocs.get(i).setDownloadStatus(downloadStatus);
                    notifyItemChanged(getAdapterIndex(i));
                    return;
                }
            }
        }
    }

    /**
     * Same lookup and skip rule as the int overload, but it stores a DocDownloadingStatus value.
     */
    public void updateDocsDownloadStatus(String versionId, DocDownloadingStatus status) {
        if (versionId == null) {
            return;
        }
        if (mDocs != null && !mDocs.isEmpty()) {
            for (int i = 0; i < mDocs.size(); i++) {
                if (versionId.equals(mDocs.get(i).getVersionId())) {
                    if(mDocs.get(i).getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_NONE){
                        return;
                    }
                    mDocs.get(i).setDownloadStatus(status);
                    notifyItemChanged(getAdapterIndex(i));
                    return;
                }
            }
        }
    }

    /**
     * versionId must be non-null because equals is called on it. Only docs that
     * DocHelper.isCanDownloadInZenvoVia accepts are changed: 100 or more marks the doc downloaded,
     * 0 to 99 marks it downloading, and a negative value stores the progress but keeps the status.
     * The whole list is then refreshed.
     */
    public void updateDocDownloadProgress(String versionId, int downloadProgress) {
        DocumentDocNodeV1 doc;
        for (int i = 0; i < mDocs.size(); i++) {
            doc = mDocs.get(i);
            if (versionId.equals(doc.getVersionId())) {
                if (DocHelper.isCanDownloadInZenvoVia(doc)) {
                    setDownloadProgressAndStatus(doc, downloadProgress);
                    if (downloadProgress >= 100) { // set not download item has progress
                        doc.setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADED); //download succeed
                    } else if (downloadProgress >= 0) {
                        doc.setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADING);
                    }
                    notifyDataSetChanged();
                    return;
                } else {
                    return;
                }

            }
        }
    }

    /**
     * For an int, above 99 is the same threshold as 100 or more, so a finished download is marked
     * downloaded here and again by the caller.
     */
    private void setDownloadProgressAndStatus(DocumentDocNodeV1 doc, int downloadProgress) {
        doc.setDownloadProgress(downloadProgress);
        if (downloadProgress > 99) {
            doc.setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADED);
        }
    }

    /**
     * The status decides which of the label, progress bar and status view show; waiting shows the
     * bar at 0. Every status except DOWNLOADED also goes through disableItemClickableStyle, which
     * dims the row while offline, and an unknown code skips that chain entirely. The offline and
     * plan flags are applied last and override the result.
     */
    public void updateDownloadStatus(TextView downloadingText, View downloadStatusView,
                                     ProgressBar downloadProgressBar, TextView title,
                                     ImageView downloadIcon, ImageView disabledImage, int downloadStatus,
                                     int downloadProgress, boolean isOfflineInfoDisabled, boolean isPlanNotAvailable){
        if(downloadStatus == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADED){
            downloadStatusView.setVisibility(View.VISIBLE);
            downloadingText.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
            title.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            downloadIcon.setVisibility(View.VISIBLE);
        }else if (downloadStatus == DocumentDocNodeV1.DOWNLOAD_STATUS_NONE){
            downloadingText.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
            downloadStatusView.setVisibility(View.VISIBLE);
            title.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(title,disabledImage);
        }else if (downloadStatus == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOAD_WAITING){
            downloadingText.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setProgress(0);
            downloadStatusView.setVisibility(View.VISIBLE);
            title.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(title,disabledImage);
        }else if (downloadStatus == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADING){
            downloadStatusView.setVisibility(View.VISIBLE);
            downloadingText.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            if(progressColorResId!=-1){
                Drawable drawable = downloadProgressBar.getProgressDrawable();
                drawable.setColorFilter(progressColorResId, PorterDuff.Mode.SRC_IN);
            }
            downloadProgressBar.setProgress(downloadProgress);
            title.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(title,disabledImage);
        }else if (downloadStatus == DocumentDocNodeV1.DOWNLOAD_STATUS_ALLOW){
            downloadStatusView.setVisibility(View.VISIBLE);
            downloadingText.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
            title.setTextColor(mContext.getResources().getColor(R.color.list_item_dark_black));
            disableItemClickableStyle(title,disabledImage);
        }
        //offline and planNotAvailable do not allow to download
        if(isOfflineInfoDisabled || isPlanNotAvailable){
            disabledImage.setAlpha(0.6f);
            downloadingText.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
            title.setTextColor(mContext.getResources().getColor(R.color.list_item_light_black));
            // The final alpha is 0.5 when the plan is unavailable and 0.6 when the row is only
            // offline-disabled.
            float alpha = isPlanNotAvailable ? 0.5f : 0.6f;
            disabledImage.setAlpha(alpha);
        }
    }
    /**
     * Dims the title and image only while the service is unavailable; otherwise the title keeps
     * the color set by the calling branch.
     */
    private void disableItemClickableStyle(TextView title, ImageView disableImage){
        if (isInOffline()){
            title.setTextColor(mContext.getResources().getColor(R.color.list_item_light_black));
            disableImage.setAlpha(0.6f);
        }
    }
    /**
     * Checked afresh on each call, so it reflects the live service state rather than a cached
     * value.
     */
    protected boolean isInOffline() {
        return !SeismicServiceMonitor.isServiceAvailable();

    }
    /**
     * Empty here, so a call does nothing unless a subclass overrides it.
     */
    public void onOfflineStateChanged(){
        // subclass override this method
    }
}
