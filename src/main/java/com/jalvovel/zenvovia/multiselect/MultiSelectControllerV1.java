/*
 * Keeps the toolbar state for a multi-selection: whether the chosen items can be downloaded, and
 * which delivery option ids every selected document supports. Each listener callback first
 * re-reads the selection from MultiSelectPageV1, then recomputes mCanDownload and mDeliverIDs
 * fully or incrementally, and finally calls page.onSelectResultChange so the page can query
 * canDownload, enableQuickShare and getDeliverOptions. Any selected folder disables both download
 * and delivery. The live-send and generate-link option ids are read once in the constructor, and
 * quickShareDelivers is rebuilt only as a side effect of getDeliverOptions.
 */
package com.jalvovel.zenvovia.multiselect;

import android.widget.Toast;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.model.ViewBindDataSetV1;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.delivery.DocDeliverOptionsCalculatorV1;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * v1版的多选控制器，将选择到的节点计算出多选功能栏中对应的可用操作
 */
public class MultiSelectControllerV1 implements MultiSelectActionListenerV1{

    /**
     * Set from service availability at construction and replaced by onNetworkChanged. While true,
     * canDownload returns false and every result change shows a connection-lost toast.
     */
    private boolean isOffline;                              //离线模式 or 在线模式


    private MultiSelectPageV1 page;
    /**
     * Never null: it starts as an empty set and is replaced from the page by resetSelectedItems at
     * the start of each callback.
     */
    private ViewBindDataSetV1 mSelectItems;
    /**
     * Stays null if the service lookup in the constructor throws ContextException.
     */
    private DeliveryOptionsManager deliveryOptionsManager;

    /*----------ms action bar-------------------*/
    private String mLiveSendOptionID;               //liveSend option id
    /**
     * Both ids stay null when the user's system delivery options contain no entry of the matching
     * type.
     */
    private String mGenerateLiveSendOpentionID;             //GenerateliveSend optionid

    private boolean mCanDownload;                   //是否显示下载
    /**
     * null means no operations, after a reset or before any calculation. An empty list means the
     * selection was evaluated and shares no option. calcDeliverIDsWithAddDoc relies on this
     * difference.
     */
    private ArrayList<String> mDeliverIDs;         //支持的分享选项
    /**
     * null until getDeliverOptions first runs. It then holds the live-send options, with live send
     * always before generate link.
     */
    private ArrayList<DeliveryOption> quickShareDelivers;   //支持quicksharedeliver



    public MultiSelectControllerV1(MultiSelectPageV1 page) {
        mSelectItems = new ViewBindDataSetV1();
        this.page = page;
        isOffline = !SeismicServiceMonitor.isServiceAvailable();
        ApplicationContext context = ApplicationContext.getInstance(AppContext.instance());
        try {
            deliveryOptionsManager = context.getStrongService(DeliveryOptionsManager.class);
        } catch (ContextException e) {
            e.printStackTrace();
        }
        // If several options share a type, the last one in the list wins, because each match
        // overwrites the field.
        List<EntityClientSystemDeliveryOption> ops=SeismicApp.instance().getUserContext().getUserInfo().getSystemDeliveryOptions();
        if(ops != null && ops.size()>0) {
             for (int i = 0; i < ops.size(); i++) {
                 if (ops.get(i).getType() == EntityClientSystemDeliveryOption.SendToLiveSend) {
                     mLiveSendOptionID = ops.get(i).getDeliveryOptionId();
                 }else if (ops.get(i).getType() == EntityClientSystemDeliveryOption.SendGenerateLiveSendLink){
                     mGenerateLiveSendOpentionID=ops.get(i).getDeliveryOptionId();
                 }
             }
        }
    }

    /*
    计算是否可以下载选择的所有文档
     */
    private void calcCanDownload() {
        // Folders cannot be downloaded, so any folder disables download for the whole selection.
        if (!mSelectItems.isFolderEmpty()) {
            mCanDownload = false;
            return;
        }

        if (mSelectItems.isDocEmpty()) {
            mCanDownload = false;
            return;
        }

        boolean isDownload = false;
        ArrayList<DocumentDocNodeV1> docs = mSelectItems.getDocs();
        // One document with status 0 vetoes the whole selection. Otherwise, a single document with
        // status 2, 3 or 4 is enough. Example: statuses [1, 2] give true, [2, 0] give false, and
        // [1, 1] give false.
        for (int i = 0; i < docs.size(); i++) {
            switch (docs.get(i).getDownloadStatus()) {
                case 0:// 设备不支持
                    mCanDownload = false;
                    return;

                case 3:// 需要同步
                case 2:// 可以下载
                case 4:// 已经下载了
                    isDownload = true;
                    break;

                case 1:// 正在下载
                default:// 其他下载状态
                    break;
            }
        }

        mCanDownload = isDownload;
    }

    /*
    新选中一个文档时,更新deliver交集
     */
    private void calcDeliverIDsWithAddDoc(DocumentDocNodeV1 doc) {
        // Incremental update for one newly selected document, instead of re-intersecting the whole
        // selection.
        ArrayList<String> ids = getSupportedDeliverOptionIDs(doc);
        // A document with no supported option empties the intersection, and nothing added later
        // can grow it back.
        if (ids == null || ids.isEmpty()) {
            mDeliverIDs = new ArrayList<>();
            return;
        }
        // null means no valid intersection exists yet, for example after a folder was selected, so
        // fall back to a full recompute over the current selection.
        if (mDeliverIDs == null) {
            calcDeliverOptionIDs();
            return;
        }
        // When this is the only selected item, its own list becomes the intersection.
        if (mSelectItems.getContentCount() == 1) {
            mDeliverIDs = ids;
            return;
        }
        // An empty intersection stays empty. Otherwise keep only ids the new document also
        // supports: for example, [a, b, c] with a new document's [b, d] leaves [b].
        if (!mDeliverIDs.isEmpty()) {
            mDeliverIDs.retainAll(ids);
        }
    }

    /*
    当前选中资源是否不支持Live Send
     */
    private boolean notSupportLiveSend(ViewBindDataDoc doc) {
        // Returns true for a missing type or a dynamic document. Otherwise it defers to
        // DeliverController.canLiveSend for the type.
        if (doc.getDocumentType() == null) {
            return true;
        }

        if (doc.isDynamic()) {
            return true;
        }

        return !DeliverController.canLiveSend(doc.getDocumentType());
    }
    /*
    这些分享方式不支持多个内容同时分享
    */
    private boolean notSupportMulti(DeliveryOption option) {
        // getDeliverOptions drops these types only when more than one item is selected.
        return option.getType() == DeliveryOption.SaveToPersonal || option.getType() == DeliveryOption.iPadOpenWith ||option.getType() == DeliveryOption.iPadSendByEmail;
    }

    /*
    取得文档支持的deliver id
    不支持分享的文档返回null
    */
    private ArrayList<String> getSupportedDeliverOptionIDs(DocumentDocNodeV1 doc) {
        if (notSupportDelivery(doc)) {
            return null;
        }

        DocDeliverOptionsCalculatorV1 calculator = new DocDeliverOptionsCalculatorV1(doc,
                SeismicApp.instance().getUserContext());
        ArrayList<String> supportedDeliverIDs = calculator.getSupportDeliveryOptionIDs(doc.getDeliveryOptions(),
                DocDeliverOptionsCalculatorV1.getDocDeliverOptionType(doc), doc.getDocumentType());

        // When the calculator rules out live send for this document, strip both live-send ids. The
        // intersection then lacks them too, which turns off enableQuickShare for any selection
        // containing the document.
        if (supportedDeliverIDs != null && calculator.notSupportLiveSend(doc)) {
            supportedDeliverIDs.remove(mLiveSendOptionID);
            supportedDeliverIDs.remove(mGenerateLiveSendOpentionID);
        }

        return supportedDeliverIDs;
    }

    /*
    某些类型的PT节点,目前不支持分享操作
     */
    private boolean notSupportDelivery(DocumentDocNodeV1 doc) {

        DocumentTypeV1 type = doc.getDocumentType();
        if (type == null) {
            return true;
        }

        // Dynamic documents and articles are excluded, along with documents of unknown type.
        boolean notSupport = doc.isDynamic() || (type == DocumentTypeV1.ARTICLE);
        return notSupport;

    }

    private void notifyPageResultChange() {
        page.onSelectResultChange(this);
        if(isOffline){
            showNetworkLostTips();
        }

    }

    private void resetSelectedItems() {
        // The page owns the selection, so it must already reflect the change before a callback
        // arrives. A null result becomes an empty set so the later checks need no null guards.
        mSelectItems = page.getSelectedItems();
        if (mSelectItems == null) {
            mSelectItems = new ViewBindDataSetV1();
        }
    }

    private void resetToNoneAvailableOperations() {
        mCanDownload = false;
        // Set to null rather than empty so the next onDocSelect rebuilds the intersection from
        // scratch.
        mDeliverIDs = null;
    }

    private void showNetworkLostTips(){
        Toast.makeText(AppContext.instance(), AppContext.instance().getString(R.string.error_connection_lost_txt), Toast.LENGTH_SHORT).show();
    }

    /*
    计算当前选中项的deliver交集,更新到对象内的deliverIDs中
     */
    public void calcDeliverOptionIDs() {
        ArrayList<String> deliverIDs=new ArrayList<>();
        // Any folder, or no documents at all, yields an empty list, not null.
        if (!mSelectItems.isFolderEmpty()) {
            mDeliverIDs = deliverIDs;
            return;
        }
        if (mSelectItems.isDocEmpty()) {
            mDeliverIDs = deliverIDs;
            return;
        }


        ArrayList<DocumentDocNodeV1> docs = mSelectItems.getDocs();
        // Seed a new list with the first document's ids, then intersect it with each following
        // document's ids. Example: [a, b, c], then [b, c, d], then [c, e] leaves [c]. A document
        // with no ids clears the list and stops the loop.
        ArrayList<String> ids = getSupportedDeliverOptionIDs(docs.get(0));
        if (ids == null || ids.isEmpty()) {
            mDeliverIDs = deliverIDs;
            return;
        }
        deliverIDs.addAll(ids);
        for (int i = 1; i < docs.size(); i++) {
            ids = getSupportedDeliverOptionIDs(docs.get(i));
            if (ids == null || ids.isEmpty()) {//如果有一个文档计算得到的列表为空,则删除deliverIDs内的所有元素,跳出计算
                deliverIDs.clear();
                mDeliverIDs = deliverIDs;
                return;
            } else {//依次与deliverIDs取交集
                deliverIDs.retainAll(ids);
            }
        }
        mDeliverIDs = deliverIDs;
    }
    /*
    是否有可下载的项
     */
    public boolean canDownload() {
        //离线模式不可下载
        if(isOffline){
            return false;
        }
        return mCanDownload;
    }
    /*
    是否有可Quick share的项
     */
    public boolean enableQuickShare() {
        // True when the intersection contains either live-send id.
        return mDeliverIDs != null && (mDeliverIDs.contains(mLiveSendOptionID) || mDeliverIDs.contains(mGenerateLiveSendOpentionID));
    }
    /*
    本次选择,所能支持的deliver项
     */
    public ArrayList<DeliveryOption> getDeliverOptions() {
        if (mDeliverIDs == null || mDeliverIDs.isEmpty()) {
            return null;
        }

        if (!mSelectItems.isDocEmpty()) {
            for (DocumentDocNodeV1 doc : mSelectItems.getDocs()) {
                // A single PAGE-type document hides all delivery options.
                if (doc.getDocumentType() == DocumentTypeV1.PAGE) {//doc里面有page返回null
                    return null;
                }
            }
        }
        int count = mSelectItems.getContentCount();
        ArrayList<DeliveryOption> deliveryOptions = new ArrayList<DeliveryOption>();
        HashMap<String, EntityClientSystemDeliveryOption> clientSystemDeliveryOptionMap= SeismicApp.instance().getUserContext().getUserInfo().getSystemDeliveryOptionMap();
        // Rebuilt on each call, so getQuickShareDelivers reflects only the most recent call.
        quickShareDelivers=new ArrayList<DeliveryOption>();
        for (int i = 0; i < mDeliverIDs.size(); i++) {
            DeliveryOption option= ModelConverter.convert(clientSystemDeliveryOptionMap.get(mDeliverIDs.get(i)));
            
            // Live-send options go to quickShareDelivers, not the returned list. Live send is
            // inserted at 0, and generate link at 1 when the list already has an entry. Either id
            // order therefore ends as [live send, generate link].
            if(option.getType()==DeliveryOption.SendToLiveSend){
                quickShareDelivers.add(0,option);
                continue;
            }
            if(option.getType()==DeliveryOption.SendGenerateLiveSendLink){
               if(!quickShareDelivers.isEmpty()){
                   quickShareDelivers.add(1,option);
               }else {
                   quickShareDelivers.add(0,option);
               }
                continue;
            }
            // These two types are never returned here, so the multi-item check below only filters
            // SaveToPersonal in practice.
            if (option.getType() == DeliveryOption.iPadOpenWith  || option.getType() == DeliveryOption.iPadSendByEmail) {
                continue;
            }

            // Example: with two items selected, SaveToPersonal is dropped; with one item, it is
            // kept.
            if (count <= 1 || !notSupportMulti(option)) {
                deliveryOptions.add(option);
            }

        }

        return deliveryOptions;
    }
    public ArrayList<DocumentDocNodeV1> getDownloadableItems() {
        ArrayList<DocumentDocNodeV1> docs = mSelectItems.getDocs();
        // Returns null when no documents are selected, but an empty list when documents exist and
        // none equals DOWNLOAD_STATUS_ALLOW. This tests a single status, unlike calcCanDownload.
        if (docs == null || docs.isEmpty()) {
            return null;
        }
        ArrayList<DocumentDocNodeV1> downloadable = new ArrayList<DocumentDocNodeV1>();
        for (int i = 0; i < docs.size(); i++) {
            if (docs.get(i).getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_ALLOW) {
                downloadable.add(docs.get(i));
            }
        }
        return downloadable;
    }

    public String getLiveSendOptionID(){
        return mLiveSendOptionID;
    }

    public ArrayList<DeliveryOption> getQuickShareDelivers() {
        return quickShareDelivers;
    }

    public ViewBindDataSetV1 getSelectItems() {

        return mSelectItems;
    }

    @Override
    public void onDeselectAll() {
        resetSelectedItems();
        resetToNoneAvailableOperations();
        notifyPageResultChange();
    }

    @Override
    public void onDocDeselect(DocumentDocNodeV1 doc) {
        resetSelectedItems();
        // Other items may remain after a deselect, so both results are recomputed in full. An
        // empty selection is reset to null instead.
        if (mSelectItems.isEmpty()) {
            resetToNoneAvailableOperations();
            notifyPageResultChange();
            return;
        }
        calcCanDownload();
        calcDeliverOptionIDs();
        notifyPageResultChange();
    }
    @Override
    public void onDocSelect(DocumentDocNodeV1 doc) {
        resetSelectedItems();

        // A new document with DOWNLOAD_STATUS_NONE disables download at once. Otherwise the whole
        // selection is re-evaluated.
        if (doc.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_NONE) {
            mCanDownload = false;
        } else {
            calcCanDownload();
        }
        // Delivery options are updated incrementally from the new document only.
        calcDeliverIDsWithAddDoc(doc);
        notifyPageResultChange();
    }

    @Override
    public void onFolderDeselect(FolderDocNodeV1 folder) {
        resetSelectedItems();
        if (mSelectItems.isEmpty()) {
            resetToNoneAvailableOperations();
            notifyPageResultChange();
            return;
        }

        calcCanDownload();
        calcDeliverOptionIDs();
        notifyPageResultChange();

    }
    @Override
    public void onFolderSelect(FolderDocNodeV1 folder) {
        // A selected folder rules out download and delivery, so no recomputation is needed.
        resetSelectedItems();
        resetToNoneAvailableOperations();
        notifyPageResultChange();
    }

    public void onNetworkChanged(boolean isOffline) {
        // isOffline only affects canDownload and the toast, yet both results are recomputed and
        // the page notified.
        this.isOffline = isOffline;
        resetSelectedItems();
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
    public void onSelectedItemsRemoved() {
        // Removing the selected items is handled exactly like clearing the selection.
        onDeselectAll();
    }

    public void setQuickShareDelivers(ArrayList<DeliveryOption> quickShareDelivers) {
        this.quickShareDelivers = quickShareDelivers;
    }


}
