/*
 * Base RecyclerView adapter for a content list that shows folders first, then documents, then an
 * optional footer, and tracks multi-select and download state on those items. Subclasses build
 * content rows through createContentItemView, while this class maps positions to folders or
 * documents, picks the view type and turns a document index into an adapter position. Selection is
 * kept both on each item's select status and in the mSelectedItems set, which selectAll,
 * deselectAll and removeSelectedItems keep in step. notifyItemSelectChange reports each change to
 * the multi-select listener. Download updates find documents by version id and then redraw either
 * one row or the whole list.
 */
package com.zenvovia.common.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.domain.multiselect.IMultiSelectAdapter;
import com.zenvovia.common.domain.multiselect.MultiSelectActionListener;
import com.zenvovia.common.entry.ViewBindDataFolder;
import com.zenvovia.common.entry.ViewBindDataSet;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import java.util.ArrayList;

public abstract class BaseContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IMultiSelectAdapter {

    /**
     * Set only through setMultiSelectMode; entering it just redraws, while leaving it also clears
     * the selection.
     */
    private boolean mIsInMultiSelectMode;
    protected ListItemActionListener longClickListener;
    protected Runnable1<BaseContentListAdapter> mDataChangedListener;
    protected MultiSelectActionListener mMultiSelectActionListener;
    protected RecyclerViewItemClickListener listener;
    protected RecyclerViewItemViewClickListener viewItemViewClickListener;
    /**
     * Holds the items whose select status is selected; deselectAll and removeSelectedItems empty
     * it.
     */
    protected ViewBindDataSet mSelectedItems = new ViewBindDataSet();
    /**
     * View types: the footer row, a folder or visible document row, and a document whose isVisible
     * is false.
     */
    protected static final int TYPE_FOOTER = 0;
    protected static final int TYPE_NORMAL = 1;
    protected final static int TYPE_GONE = 2;

    protected UserContext mUserContext;

    /**
     * Documents take the adapter positions right after all folders; the shown code never leaves
     * either list null after construction or setData.
     */
    protected ArrayList<ViewBindDataDoc> mDocs;
    protected ArrayList<ViewBindDataFolder> mFolders;

    protected Context mContext;
    protected boolean mIsFromLibrary;
    /**
     * Stays -1 until setProgressColorResId is called.
     */
    protected int progressColorResId = -1;
    protected String keyText;

    /**
     * When non-null, one extra row is added at the end of the list for this view.
     */
    protected View footerView;

    protected DeliveryOptionsManager deliveryOptionsManager;

    public BaseContentListAdapter(Context context) {
        this(context, false);
    }

    /**
     * If looking up DeliveryOptionsManager throws ContextException, the trace is printed and
     * deliveryOptionsManager stays null, so code that uses it has to allow for null.
     */
    public BaseContentListAdapter(Context context, boolean isFromLibrary) {
        mUserContext = SeismicApp.instance().getUserContext();
        mContext = context;
        mIsFromLibrary = isFromLibrary;
        mFolders = new ArrayList<>();
        mDocs = new ArrayList<>();
        try {
            deliveryOptionsManager = ApplicationContext.getInstance(mContext).getStrongService(DeliveryOptionsManager.class);
        } catch (ContextException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every folder and document selected, points the selection set at the adapter's own
     * lists and redraws the whole list. It returns early when isSelectedAll already holds, which
     * is a count comparison only.
     */
    public void selectAll() {
        if (isSelectedAll()) {
            return;
        }
        mSelectedItems.setFolders(mFolders);
        mSelectedItems.setDocs(mDocs);
        for (int i = 0; i < mFolders.size(); i++) {
            mFolders.get(i).setSelectType(SelectStatus.selected);
        }
        for (int i = 0; i < mDocs.size(); i++) {
            mDocs.get(i).setSelectType(SelectStatus.selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Resets to unSelect only the items held in the selection set, not every item in the adapter,
     * then empties the set and redraws everything; exitMultiSelectMode depends on this.
     */
    public void deselectAll() {
        ArrayList<ViewBindDataDoc> docs = mSelectedItems.getDocs();
        if (docs != null && docs.size() > 0) {
            for (int i = 0; i < docs.size(); i++) {
                docs.get(i).setSelectType(SelectStatus.unSelect);
            }
        }

        ArrayList<ViewBindDataFolder> folders = mSelectedItems.getFolders();
        if (folders != null && folders.size() > 0) {
            for (int i = 0; i < folders.size(); i++) {
                folders.get(i).setSelectType(SelectStatus.unSelect);
            }
        }

        mSelectedItems.clear();
        notifyDataSetChanged();

    }

    /**
     * Compares counts only: for example, 2 folders and 3 documents against a selection reporting 5
     * items gives true, whichever items those are.
     */
    public boolean isSelectedAll() {
        return getContentCount() == mSelectedItems.getContentCount();
    }

    public void setOnDataChangedListener(Runnable1<BaseContentListAdapter> runnable1) {
        mDataChangedListener = runnable1;
    }

    /**
     * Keeps the given lists as the adapter's own without copying them, and removes folders whose
     * folder structure root is null straight from the caller's list. Passing the same two list
     * objects again does nothing, and null for either list means an empty list. RecyclerView is
     * not notified here; only the data-changed listener runs, if one is set.
     */
    public void setData(ArrayList<ViewBindDataFolder> folderList, ArrayList<ViewBindDataDoc> docList) {
        if (mFolders == folderList && mDocs == docList) return;
        if (folderList != null) {
            mFolders = folderList;
            // Walks backwards so that removing an entry does not shift the indices still to be
            // checked.
            for (int i = folderList.size() - 1; i >= 0; i--) {
                if (folderList.get(i).getFolderStructureRoot() == null) {
                    folderList.remove(i);
                }
            }
        } else {
            mFolders = new ArrayList<>();
        }
        if (docList != null) {
            mDocs = docList;
        } else {
            mDocs = new ArrayList<>();
        }
        if (mDataChangedListener != null) {
            mDataChangedListener.run(this);
        }
    }

    public void setKeyText(String keyText) {
        this.keyText = keyText;
    }

    /**
     * Any folder counts as visible, but documents count only when isVisible is true, so 0 folders
     * and 2 hidden documents give false.
     */
    public boolean hasVisibleItem() {
        if (mFolders != null && mFolders.size() > 0)
            return true;
        if (mDocs != null && mDocs.size() > 0) {
            for (int i = 0; i < mDocs.size(); i++) {
                if (mDocs.get(i).isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Case-insensitive substring match in the default locale; null content or keyText throws
     * NullPointerException.
     */
    protected boolean checkContentKeyword(String content, String keyText) {
        return content.toLowerCase().contains(keyText.toLowerCase());
    }

    /**
     * Counts folders, documents and the footer if present; for example, 2 folders, 3 documents and
     * a footer give 6.
     */
    @Override
    public int getItemCount() {
        if (footerView == null) {
            return mFolders.size() + mDocs.size();
        } else {
            return mFolders.size() + mDocs.size() + 1;
        }
    }

    /**
     * With 2 folders, 3 documents and a footer, position 5 is the footer, 0 and 1 are folders, and
     * 2 to 4 map to document indices 0 to 2, where a hidden document gives TYPE_GONE. The footer
     * check must come first, because for the footer row position minus the folder count would run
     * past the end of mDocs.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (position < mFolders.size()) {
            return TYPE_NORMAL;
        }
        if (!mDocs.get(position - mFolders.size()).isVisible()) {
            return TYPE_GONE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single footerView becomes the holder, given full width and a height of 2 pixels.
        if (viewType == TYPE_FOOTER) {
            footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            return new FooterViewHolder(footerView);
        }
        // Both TYPE_NORMAL and TYPE_GONE rows are built by the subclass.
        return createContentItemView(parent, viewType);
    }

    public ArrayList<ViewBindDataDoc> getDocuments() {
        return mDocs;
    }

    public ArrayList<ViewBindDataFolder> getFolders() {
        return mFolders;
    }

    protected abstract RecyclerView.ViewHolder createContentItemView(ViewGroup parent, int viewType);

    protected class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Applies progress to the first document whose version id matches; versionId must be non-null
     * because equals is called on it. If that document cannot be downloaded, the method stops
     * without changing it. Progress of 100 or more marks it downloaded and 0 to 99 downloading,
     * while a negative value keeps whatever setDownloadProgressAndStatus set; the whole list is
     * then redrawn.
     */
    public void updateDocDownloadProgress(String versionId, int progress) {
        for (int i = 0; i < mDocs.size(); i++) {
            ViewBindDataDoc doc = mDocs.get(i);
            if (versionId.equals(doc.getVersionId())) {
                if (!DocumentUtil.isCanDownload(doc, doc.isFromLibrary()))
                    return;
                doc.setDownloadProgressAndStatus(progress);
                if (progress >= 100) {
                    doc.setDownloadStatus(ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADED);
                } else if (progress >= 0) {
                    doc.setDownloadStatus(ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADING);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Re-initialises the status of every document, using one offline check taken before the loop
     * so all documents see the same state; no redraw is asked for here.
     */
    public void updateDocsDownloadStatus(boolean clear, boolean cancel) {
        if (mDocs == null || mDocs.size() == 0) {
            return;
        }
        boolean isOffline = !SeismicServiceMonitor.isServiceAvailable();
        for (ViewBindDataDoc doc : mDocs) {
            doc.initDocStatus(isOffline, clear, cancel);
        }
    }

    /**
     * Changes only the first matching document and redraws just its row. A document whose status
     * is DOWNLOAD_STATUS_NONE is left as it is, and a null versionId or an empty list does
     * nothing.
     */
    public void updateDocsDownloadStatus(String versionId, DocDownloadingStatus status) {
        if (versionId != null && mDocs != null && !mDocs.isEmpty()) {
            for (int i = 0; i < mDocs.size(); i++) {
                ViewBindDataDoc doc = mDocs.get(i);
                if (versionId.equals(doc.getVersionId())) {
                    if (mDocs.get(i).getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_NONE)
                        return;

                    mDocs.get(i).setDownloadStatus(status);
                    notifyItemChanged(getAdapterIndex(i));
                    return;
                }
            }
        }
    }

    /**
     * Uses the same lookup and skip rules as the status overload, but passes the int value to
     * setDownloadStatus.
     */
    public void updateDocsDownloadStatus(String versionId, int progress) {
        if (versionId != null && mDocs != null && !mDocs.isEmpty()) {
            for (int i = 0; i < mDocs.size(); i++) {
                ViewBindDataDoc doc = mDocs.get(i);
                if (versionId.equals(doc.getVersionId())) {
                    if (mDocs.get(i).getDownloadStatus() == ViewBindDataDoc.DOWNLOAD_STATUS_NONE)
                        return;
                    mDocs.get(i).setDownloadStatus(progress);
                    notifyItemChanged(getAdapterIndex(i));
                    return;
                }
            }
        }
    }

    /**
     * Folders plus documents without the footer row, so it can be one less than getItemCount.
     */
    public int getContentCount() {
        return mFolders.size() + mDocs.size();
    }

    protected boolean isInOffline() {
        return !SeismicServiceMonitor.isServiceAvailable();
    }

    public void setProgressColorResId(int colorResId) {
        progressColorResId = Color.parseColor("#a2a2a2");
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setViewItemViewClickListener(RecyclerViewItemViewClickListener listener) {
        this.viewItemViewClickListener = listener;
    }

    public void setLongClickListener(ListItemActionListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void setMultiSelectActionListener(MultiSelectActionListener multiSelectActionListener) {
        mMultiSelectActionListener = multiSelectActionListener;
    }

    @Override
    public ViewBindDataSet getSelectedItems() {
        return mSelectedItems;
    }

    /**
     * Drops every folder and document whose status is selected, resetting each to None first, then
     * empties the selection, redraws the list and tells the multi-select listener. Both loops run
     * backwards so that removals keep the remaining indices valid.
     */
    @Override
    public void removeSelectedItems() {
        if (mDocs != null && mDocs.size() > 0) {
            for (int i = mDocs.size() - 1; i >= 0; i--) {
                if (mDocs.get(i).getSelectType() == SelectStatus.selected) {
                    mDocs.get(i).setSelectType(SelectStatus.None);
                    mDocs.remove(i);
                }
            }
        }
        if (mFolders != null && mFolders.size() > 0) {
            for (int i = mFolders.size() - 1; i >= 0; i--) {
                if (mFolders.get(i).getSelectType() == SelectStatus.selected) {
                    mFolders.get(i).setSelectType(SelectStatus.None);
                    mFolders.remove(i);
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
    public boolean isMultiSelectMode() {
        return mIsInMultiSelectMode;
    }

    /**
     * Entering only sets the flag and redraws; leaving also deselects everything, and deselectAll
     * does the redraw.
     */
    @Override
    public void setMultiSelectMode(boolean isMultiSelectMode) {
        if (isMultiSelectMode) {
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

    protected boolean isNonSupport(ViewBindDataDoc docData) {
        DocumentUtil.getDocumentType(docData);
        return false;
    }

    public void onOfflineStateChanged(){

    }


    /**
     * Reports one item's current select status to the multi-select listener, so the caller must
     * update that status before calling. Objects that are neither a document nor a folder are
     * ignored, and so is every call when no listener is set.
     */
    protected void notifyItemSelectChange(Object obj) {
        if (mMultiSelectActionListener == null) {
            return;
        }
        if (obj instanceof ViewBindDataDoc) {
            ViewBindDataDoc docData = (ViewBindDataDoc) obj;
            if (docData.getSelectType() == SelectStatus.selected) {
                mMultiSelectActionListener.onDocSelect(docData);
            } else {
                mMultiSelectActionListener.onDocDeselect(docData);
            }
        } else if (obj instanceof ViewBindDataFolder) {
            ViewBindDataFolder folderData = (ViewBindDataFolder) obj;
            if (folderData.getSelectType() == SelectStatus.selected) {
                mMultiSelectActionListener.onFolderSelect(folderData);
            } else {
                mMultiSelectActionListener.onFolderDeselect(folderData);
            }
        }
    }

    /**
     * Documents follow all folders, so with 3 folders document index 0 is adapter position 3; with
     * no folders the index is used as it is. The footer never shifts this because it comes last.
     */
    public int getAdapterIndex(int dataIndex) {
        if (mFolders != null && !mFolders.isEmpty()) {
            return mFolders.size() + dataIndex;
        }
        return dataIndex;
    }

    /**
     * Calls getFolderStructureRoot().getId() on each folder, so every folder must have a root;
     * setData makes sure of this by dropping folders without one.
     */
    public boolean containsFolder(String folderId) {
        if (mFolders != null && mFolders.size() > 0) {
            for (int i = 0; i < mFolders.size(); i++) {
                if (mFolders.get(i).getFolderStructureRoot().getId().equals(folderId)){
                    return true;
                }
            }
        }
        return false;
    }
}
