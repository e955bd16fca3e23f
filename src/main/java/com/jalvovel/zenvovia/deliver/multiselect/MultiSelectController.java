/*
 * Tracks the current multi-select selection on a page and works out which actions it allows:
 * delete, download and the available delivery options. Each select or deselect event first rereads
 * the selection from the page. It then updates the download flag and the list of delivery option
 * IDs and notifies the page, which then queries canDelete, canDownload, getDeliverOptions and
 * getQuickShareDelivers. Delivery option IDs are kept as the intersection of what each selected
 * document supports. That intersection is narrowed incrementally when a document is selected and
 * recomputed in full when something is removed. The offline flag blocks download and delete and
 * adds a toast to every change.
 */
package com.jalvovel.zenvovia.deliver.multiselect;

import android.widget.Toast;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.R;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.domain.multiselect.MultiSelectActionListener;
import com.zenvovia.common.entry.ViewBindDataFolder;
import com.zenvovia.common.entry.ViewBindDataSet;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicDeliveryOptionType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectController implements MultiSelectActionListener {

    private MultiSelectPage page;

    private boolean mCanDownload;

    /**
     * Read from the service monitor at construction; after that, only onNetworkChanged updates it.
     */
    private boolean isOffline = !SeismicServiceMonitor.isServiceAvailable();

    private ViewBindDataSet mSelectItems = new ViewBindDataSet();

    /**
     * Null means nothing has been computed since the last reset, while an empty list means the
     * selection supports no delivery option; getDeliverOptions returns null in both cases.
     */
    private ArrayList<String> mDeliverIDs;

    private DeliveryOptionsManager deliveryOptionsManager;

    /**
     * IDs of the system SendToLiveSend and GenerateLiveSendLink options, found in the constructor.
     * Both are stripped from a document's options when that document cannot be live sent.
     */
    private String mLiveSendOptionID;
    private String mGenerateLiveSendOpentionID;

    public MultiSelectController(MultiSelectPage page) {
        this.page = page;

        ApplicationContext context = ApplicationContext.getInstance(AppContext.instance());
        // If the lookup throws, the stack trace is printed and the manager stays null.
        try {
            deliveryOptionsManager = context
                    .getStrongService(DeliveryOptionsManager.class);
        } catch (ContextException e) {
            e.printStackTrace();
        }

        List<EntityClientSystemDeliveryOption> systemOptions = SeismicApp
                .instance().getUserContext().getUserInfo()
                .getSystemDeliveryOptions();
        // Scans every system option; if several share a type, the last one found wins.
        if (systemOptions != null && systemOptions.isEmpty() == false) {
            for (int i = 0; i < systemOptions.size(); i++) {
                EntityClientSystemDeliveryOption systemOption = systemOptions
                        .get(i);
                if (SeismicDeliveryOptionType.valueOf(systemOption.getType()) == SeismicDeliveryOptionType.SendToLiveSend) {
                    mLiveSendOptionID = systemOption.getDeliveryOptionId();
                }else if(SeismicDeliveryOptionType.valueOf(systemOption.getType()) == SeismicDeliveryOptionType.GenerateLiveSendLink){
                    mGenerateLiveSendOpentionID = systemOption.getDeliveryOptionId();
                }
            }
        }
    }

    /**
     * Download is allowed only when documents are selected with no folders, no document has status
     * 0, and at least one has status 4, 2 or 3. For example, statuses [4, 1] give true and [1, 1]
     * give false; [4, 0] gives false because status 0 returns at once.
     */
    private void calcCanDownload() {
        if (!mSelectItems.isFolderEmpty()) {
            mCanDownload = false;
            return;
        }
        if (mSelectItems.isDocEmpty()) {
            mCanDownload = false;
            return;
        }
        boolean can = false;
        ArrayList<ViewBindDataDoc> viewBindDataDocs = mSelectItems.getDocs();
        for (int i = 0; i < viewBindDataDocs.size(); i++) {
            int downloadStatus = viewBindDataDocs.get(i).getDownloadStatus();
            if (downloadStatus == 0) {
                mCanDownload = false;
                return;
            }
            if (downloadStatus == 4
                    || downloadStatus == 2
                    || downloadStatus == 3) {
                can = true;
            }
        }
        mCanDownload = can;
    }

    /**
     * Updates mDeliverIDs after one document is added, rescanning the selection only when it has
     * to. A document that supports nothing empties the result. A null result, left by a reset,
     * forces a full recompute, which still comes out empty if a folder is selected. A single-item
     * selection takes the document's list as it is. An already empty result stays empty, and
     * otherwise the old IDs are intersected with the new document's.
     */
    private void calcDeliverIDsWithAddDoc(ViewBindDataDoc doc) {

        ArrayList<String> deliverIDsAfterAdd = getSupportedDeliverOptionIDs(doc);

        if (deliverIDsAfterAdd == null || deliverIDsAfterAdd.isEmpty()) {
            mDeliverIDs = new ArrayList<>();
            return;
        }

        if(mDeliverIDs == null) {
            calcDeliverOptionIDs();
            return;
        }

        if(mSelectItems.getContentCount() == 1){
            mDeliverIDs = deliverIDsAfterAdd;
            return;
        }

        if(mDeliverIDs.isEmpty()) {
            return;
        }

        mDeliverIDs.retainAll(deliverIDsAfterAdd);
    }

    /**
     * Returns null for documents excluded from delivery. Otherwise it returns the manager's
     * supported IDs for the document's type, minus both live-send IDs when live send is not
     * possible for that document.
     */
    private ArrayList<String> getSupportedDeliverOptionIDs(ViewBindDataDoc doc){
        if(notSupportDelivery(doc)){
            return null;
        }
        ArrayList<String> optionIDs = deliveryOptionsManager.getSupportDeliveryOptionIDs(doc.getDeliveryOptionIDs(), DeliverController.getDocDeliverOptionType(doc.getDocumentType()), doc.getDocumentType());

        if(optionIDs != null && notSupportLiveSend(doc)){
            optionIDs.remove(mLiveSendOptionID);
            optionIDs.remove(mGenerateLiveSendOpentionID);
        }
        return optionIDs;
    }

    /**
     * Documents with no type, dynamic documents and articles offer no delivery at all.
     */
    private boolean notSupportDelivery(ViewBindDataDoc doc) {
        DocumentType t = doc.getDocumentType();
        if (t == null) {
            return true;
        }

        if (doc.isDynamic() || t == DocumentType.ARTICLE) {
            return true;
        }
        return false;
    }

    /**
     * Live send is ruled out for documents with no type, for dynamic documents, and for types that
     * DeliverController.canLiveSend rejects. Articles never reach this check, because
     * notSupportDelivery excludes them first.
     */
    private boolean notSupportLiveSend(ViewBindDataDoc doc) {
        DocumentType t = doc.getDocumentType();
        if (t == null) {
            return true;
        }

        if (doc.isDynamic()) {
            return true;
        }

        if (!DeliverController.canLiveSend(t)) {
            return true;
        }
        return false;
    }

    /**
     * getDeliverOptions uses this to drop SaveToPersonal when more than one file is selected; it
     * drops the two iPad types regardless of the count.
     */
    private boolean notSupportMulti(DeliveryOption deliveryOption) {
        int type = deliveryOption.getType();
        if (type == DeliveryOption.SaveToPersonal
                || type == DeliveryOption.iPadOpenWith
                || type == DeliveryOption.iPadSendByEmail) {
            return true;
        }
        return false;
    }

    /**
     * The page is told first so it can query the new results; while offline, the lost-connection
     * toast follows on every change.
     */
    private void notifyPageResultChange() {
        page.onSelectResultChange(this);

        if (isOffline) {
            showNetworkLostTips();
        }
    }

    /**
     * Every event rereads the selection from the page and replaces a null set with an empty one,
     * so the calc methods need no null checks. It must run before them, because they read
     * mSelectItems.
     */
    private void resetSelectedItems() {
        mSelectItems = page.getSelectedItems();
        if (mSelectItems == null) {
            mSelectItems = new ViewBindDataSet();
        }
    }

    /**
     * Sets mDeliverIDs to null rather than empty, so the next document select does a full
     * recompute instead of an intersection.
     */
    private void resetToNoneAvailableOperations() {
        mCanDownload = false;
        mDeliverIDs = null;
    }

    private void showNetworkLostTips() {
        String text = AppContext.instance()
                .getString(R.string.error_connection_lost_txt);
        Toast toast = Toast.makeText(AppContext.instance(), text,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    /******************************
     * Select Actions
     ****************************/

    @Override
    public void onFolderSelect(ViewBindDataFolder folder) {
        // Any selected folder disables both download and delivery, so nothing needs recomputing
        // here.
        resetSelectedItems();

        resetToNoneAvailableOperations();
        notifyPageResultChange();
    }

    @Override
    public void onDocSelect(ViewBindDataDoc doc) {
        resetSelectedItems();

        // Status 0 on the new document already rules out download, so the full scan is skipped.
        if (doc.getDownloadStatus() == 0) {
            mCanDownload = false;
        } else {
            calcCanDownload();
        }

        calcDeliverIDsWithAddDoc(doc);

        notifyPageResultChange();
    }

    @Override
    public void onFolderDeselect(ViewBindDataFolder folder) {
        resetSelectedItems();

        // An empty selection leaves nothing to compute.
        if (mSelectItems.isEmpty()) {
            resetToNoneAvailableOperations();
            notifyPageResultChange();
            return;
        }

        // An intersection cannot be undone for one removed item, so both results are recomputed
        // from the whole remaining selection.
        calcCanDownload();
        calcDeliverOptionIDs();
        notifyPageResultChange();
    }

    @Override
    public void onDocDeselect(ViewBindDataDoc doc) {
        resetSelectedItems();

        if (mSelectItems.isEmpty()) {
            resetToNoneAvailableOperations();
            notifyPageResultChange();
            return;
        }

        // As with folders, removing a document forces a full recompute of both results.
        calcCanDownload();
        calcDeliverOptionIDs();
        notifyPageResultChange();
    }

    @Override
    public void onSelectAll() {
        resetSelectedItems();

        calcCanDownload();
        calcDeliverOptionIDs();
        notifyPageResultChange();
    }

    @Override
    public void onDeselectAll() {
        resetSelectedItems();

        resetToNoneAvailableOperations();
        notifyPageResultChange();
    }

    @Override
    public void onSelectedItemsRemoved() {
        // Removed items leave nothing selected, so this is handled the same as deselecting all.
        onDeselectAll();
    }

    public ViewBindDataSet getSelectItems() {
        return this.mSelectItems;
    }

    /*****************************
     * State Change**
     ******************************/

    public void onNetworkChanged(boolean isOffline) {
        // canDownload and canDelete read isOffline directly, but everything is recomputed and the
        // page is notified so it refreshes.
        this.isOffline = isOffline;

        resetSelectedItems();

        calcCanDownload();
        calcDeliverOptionIDs();
        notifyPageResultChange();
    }

    /*************************
     * Select Result
     *******************************/
    public boolean canDelete() {

        // Delete needs connectivity, a non-empty selection, and DeleteSelf on every selected
        // folder's structure root and on every document. A null permission list counts as missing
        // the permission.
        if (isOffline) {
            return false;
        }

        if (!mSelectItems.isFolderEmpty()) {
            ArrayList<ViewBindDataFolder> folders = mSelectItems.getFolders();
            for (ViewBindDataFolder folder : folders) {
                if (folder.getFolderStructureRoot().getPermissions() == null
                        || !folder.getFolderStructureRoot().getPermissions()
                        .contains(EntityCollaborationContentPermission.DeleteSelf)) {
                    return false;
                }
            }
        }

        if (!mSelectItems.isDocEmpty()) {
            ArrayList<ViewBindDataDoc> docs = mSelectItems.getDocs();
            for (DocNode doc : docs) {
                if (doc.getPermissions() == null
                        || !doc.getPermissions()
                        .contains(EntityCollaborationContentPermission.DeleteSelf)) {
                    return false;
                }
            }
        }

        if (mSelectItems.isEmpty()) {
            return false;
        }

        return true;
    }

    public boolean canDownload() {
        if (isOffline) {
            return false;
        }

        return mCanDownload;
    }

    private ArrayList<DeliveryOption> mOptionsForQs;

    /**
     * Turns mDeliverIDs into the options for the normal delivery list. As a side effect it
     * rebuilds mOptionsForQs with the live-send options, so call it before getQuickShareDelivers.
     * Its early null returns leave mOptionsForQs as it was.
     */
    public ArrayList<DeliveryOption> getDeliverOptions() {
        if (mDeliverIDs == null || mDeliverIDs.isEmpty()) {
            return null;
        }

        // A single JSON document anywhere in the selection hides all delivery options.
        if (!mSelectItems.isDocEmpty()) {
            ArrayList<ViewBindDataDoc> docs = mSelectItems.getDocs();
            for (ViewBindDataDoc doc : docs) {
                if (doc.getDocumentType() == DocumentType.JSON) {
                    return null;
                }
            }
        }

        ArrayList<DeliveryOption> deliveryOptions = new ArrayList<>();

        int fileCount = mSelectItems.getContentCount();

        HashMap<String, EntityClientSystemDeliveryOption> deliveryOptionMap = SeismicApp
                .instance().getUserContext().getUserInfo()
                .getSystemDeliveryOptionMap();

        mOptionsForQs = new ArrayList<>();

        for (int i = 0; i < mDeliverIDs.size(); i++) {
            String deliverID = mDeliverIDs.get(i);

            DeliveryOption deliveryOption = ModelConverter.convert(deliveryOptionMap.get(deliverID));

            // Quick share keeps SendToLiveSend first and the generate-link option after it,
            // whatever order the IDs come in. For IDs [generate, send], generate goes to index 0
            // and send is then inserted at 0. For [send, generate], send goes to 0 and generate to
            // 1. Both end as [send, generate].
            if(deliveryOption.getType() == DeliveryOption.SendGenerateLiveSendLink){
                if(!mOptionsForQs.isEmpty()){
                    mOptionsForQs.add(1, deliveryOption);
                }else{
                    mOptionsForQs.add(0, deliveryOption);
                }
            }else if(deliveryOption.getType() == DeliveryOption.SendToLiveSend){
                mOptionsForQs.add(0, deliveryOption);
            }else if(deliveryOption.getType() != DeliveryOption.iPadOpenWith
                    && deliveryOption.getType() != DeliveryOption.iPadSendByEmail
                    && !(fileCount > 1 && notSupportMulti(deliveryOption))){
                deliveryOptions.add(deliveryOption);
            }
        }

        return deliveryOptions;
    }

    /**
     * Returns whatever the last getDeliverOptions call built, or null before the first call.
     */
    public ArrayList<DeliveryOption> getQuickShareDelivers(){
        return mOptionsForQs;
    }

    public void setQuickShareDelivers(ArrayList<DeliveryOption> options){
        this.mOptionsForQs = options;
    }
    /**
     * Recomputes mDeliverIDs as the intersection of every selected document's supported IDs. The
     * result is empty when a folder is selected, when there are no documents, or when any document
     * supports nothing. For example, [a, b, c] and [b, c, d] leave [b, c].
     */
    public void calcDeliverOptionIDs() {

        ArrayList<String> deliverIDs = new ArrayList<>();

        if (!mSelectItems.isFolderEmpty()) {
            mDeliverIDs = deliverIDs;
            return;
        }

        if (mSelectItems.isDocEmpty()) {
            mDeliverIDs = deliverIDs;
            return;
        }

        ArrayList<ViewBindDataDoc> viewBindDataDocs = mSelectItems.getDocs();

        ArrayList<String> options = getSupportedDeliverOptionIDs(viewBindDataDocs.get(0));

        if (options == null || options.isEmpty()) {
            mDeliverIDs = deliverIDs;
            return;
        }

        deliverIDs.addAll(options);

        for (int i = 1; i < viewBindDataDocs.size(); i++) {

            options = getSupportedDeliverOptionIDs(viewBindDataDocs.get(i));

            if (options == null || options.isEmpty()) {
                deliverIDs.clear();
                mDeliverIDs = deliverIDs;
                return;
            }

            deliverIDs.retainAll(options);
        }
        mDeliverIDs = deliverIDs;
    }

    /**
     * Only status 4 documents are returned here, while calcCanDownload also accepts statuses 2 and
     * 3. The result is null when there are no documents.
     */
    public ArrayList<ViewBindDataDoc> getDownloadableItems() {
        ArrayList<ViewBindDataDoc> viewBindDataDocs = mSelectItems.getDocs();

        if (viewBindDataDocs == null || viewBindDataDocs.isEmpty()) {
            return null;
        }

        ArrayList<ViewBindDataDoc> downloadableDocs = new ArrayList<>();
        for (int i = 0; i < viewBindDataDocs.size(); i++) {
            if (viewBindDataDocs.get(i).getDownloadStatus() == 4) {
                downloadableDocs.add(viewBindDataDocs.get(i));
            }
        }
        return downloadableDocs;
    }

    public String getLiveSendOptionID() {
        return mLiveSendOptionID;
    }
}
