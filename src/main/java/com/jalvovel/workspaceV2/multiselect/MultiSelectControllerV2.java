/*
 * Tracks the current multi-select on a page and works out which bulk actions it allows: download,
 * delete, quick share and the other delivery options. Each listener callback first reloads the
 * selection from the page. It then recomputes mCanDownload and mDeliverIDs, either fully or
 * incrementally, and finally calls the page back through onSelectResultChange so the page can
 * query canDelete, canDownload, enableQuickShare and getDeliverOptions. Delivery IDs are the
 * intersection of the IDs each selected document supports. The two live-send IDs are found once,
 * from the user's system delivery options, in the constructor. The offline flag is seeded from the
 * service monitor, updated by onNetworkChanged, and blocks delete and download.
 */
package com.jalvovel.workspaceV2.multiselect;

import android.widget.Toast;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.R;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicDeliveryOptionType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.jalvovel.workspaceV2.ActionPermission;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectControllerV2 implements MultiSelectActionListenerV2 {

    /**
     * ID of the system delivery option of type SendToLiveSend; stays null if the user has none,
     * and is stripped from the IDs of documents that cannot be live-sent.
     */
    private String mLiveSendOptionID;
    /**
     * ID of the system delivery option of type GenerateLiveSendLink; handled the same way as
     * mLiveSendOptionID.
     */
    private String mGenerateLiveSendOpentionID;
    /**
     * Evaluated once at construction; afterwards only onNetworkChanged changes it.
     */
    private boolean isOffline = !SeismicServiceMonitor.isServiceAvailable();
    /**
     * Result of the last download check; false after a reset, and read through canDownload, which
     * also requires being online.
     */
    private boolean mCanDownload;
    /**
     * Delivery option IDs shared by every selected document. null means not computed (after a
     * reset or before any selection), while an empty list means computed with nothing in common;
     * getDeliverOptions and enableQuickShare treat the two differently.
     */
    private ArrayList<String> mDeliverIDs;
    /**
     * Replaced, not mutated, from page.getSelectedItems() at the start of every callback, and
     * never null.
     */
    private ArrayList<EntityMultiSelect> mSelectItems = new ArrayList<>();

    private MultiSelectPageV2 page;
    private DeliveryOptionsManager deliveryOptionsManager;

    /**
     * Rebuilt as a side effect of each getDeliverOptions call, so it is null until the first call
     * and reflects the selection at that call.
     */
    private ArrayList<DeliveryOption> quickShareDelivers;    //快速分享的选项


    public MultiSelectControllerV2(MultiSelectPageV2 page) {
        this.page = page;
        final ApplicationContext appContext = ApplicationContext.getInstance(AppContext.instance());
        try {
            // If the lookup throws, the trace is printed and construction goes on with the field
            // unset.
            deliveryOptionsManager = appContext.getStrongService(DeliveryOptionsManager.class);
        } catch (ContextException e) {
            e.printStackTrace();
        }

        List<EntityClientSystemDeliveryOption> systemDeliveryOptions = SeismicApp.instance().getUserContext().getUserInfo().getSystemDeliveryOptions();
        if (systemDeliveryOptions != null && !systemDeliveryOptions.isEmpty()) {
            // When several entries share a type, the later one wins.
            for (int i = 0; i < systemDeliveryOptions.size(); i++) {
                EntityClientSystemDeliveryOption si = systemDeliveryOptions.get(i);
                if (SeismicDeliveryOptionType.valueOf(si.getType()) == SeismicDeliveryOptionType.SendToLiveSend) {
                    mLiveSendOptionID = si.getDeliveryOptionId();
                } else if (SeismicDeliveryOptionType.valueOf(si.getType()) == SeismicDeliveryOptionType.GenerateLiveSendLink) {
                    mGenerateLiveSendOpentionID = si.getDeliveryOptionId();
                }
            }
        }
    }

    /**
     * Sets mCanDownload to false as soon as any selected folder or document reports download
     * status 0 or 1, otherwise true. Folders are scanned before documents, which changes only how
     * soon the scan stops. An empty selection yields true. Example: one document with status 1
     * among others gives false.
     */
    private void calcCanDownload() {
        List<EntityMultiSelect> folders = Observable.fromIterable(mSelectItems).filter(entityMultiSelect -> entityMultiSelect.isFolder()).toList().blockingGet();
        if (folders != null) {
            for (int i = 0; i < folders.size(); i++) {
                int s = folders.get(i).getDownloadStatus();
                if (s == 0 || s == 1) {
                    mCanDownload = false;
                    return;
                }
            }
        }
        List<EntityMultiSelect> docs = Observable.fromIterable(mSelectItems).filter(entityMultiSelect -> !entityMultiSelect.isFolder()).toList().blockingGet();
        if (docs != null) {
            for (int i = 0; i < docs.size(); i++) {
                int s = docs.get(i).getDownloadStatus();
                if (s == 0 || s == 1) {
                    mCanDownload = false;
                    return;
                }
            }
        }
        mCanDownload = true;
    }

    /**
     * A null type, dynamic content and ARTICLE documents offer no delivery at all, so any of them
     * empties the shared set.
     */
    private boolean notSupportDelivery(EntityMultiSelect select) {
        DocumentType documentType = select.getDocumentType();
        if (documentType == null) {
            return true;
        }

        return select.isDynamic() || documentType == DocumentType.ARTICLE;
    }

    /**
     * Updates mDeliverIDs after select was added, avoiding a full rescan when possible. A document
     * with no supported IDs empties the set. With no prior result everything is recomputed, and
     * when it is the only item its own list is taken. Otherwise the set is narrowed by retainAll;
     * an already empty set stays empty. Example: current [a, b] and a new item supporting [b, c]
     * leave [b].
     */
    private void calcDeliverIDsWithAddDoc(EntityMultiSelect select) {

        ArrayList<String> supportedDeliverOptionIDs = getSupportedDeliverOptionIDs(select);
        if (supportedDeliverOptionIDs == null || supportedDeliverOptionIDs.isEmpty()) {
            mDeliverIDs = new ArrayList<>();
        } else {
            if (mDeliverIDs == null) {
                //全部重新算比较保险，避免之前因为一些原因mDeliverIDs没算到
                calcDeliverOptionIDs();
            } else if (mSelectItems.size() == 1) {
                //只选中这一个
                mDeliverIDs = supportedDeliverOptionIDs;
            } else if (!mDeliverIDs.isEmpty()) {
                //找交集
                mDeliverIDs.retainAll(supportedDeliverOptionIDs);
            }
        }
    }

    /**
     * Returns the delivery IDs the manager allows for this item's own option IDs, deliver option
     * type and document type. Returns null when the item is null, cannot be delivered, or carries
     * no option IDs. When the item cannot be live-sent, both live-send IDs are removed from the
     * returned list.
     */
    private ArrayList<String> getSupportedDeliverOptionIDs(EntityMultiSelect select) {

        if (select == null) {
            return null;
        }
        if (notSupportDelivery(select)) {
            return null;
        }

        ArrayList<String> deliverIDs = null;
        if (select.getDeliveryOption() != null && select.getDeliveryOption().getDeliveryOptionIds() != null) {
            deliverIDs = deliveryOptionsManager.getSupportDeliveryOptionIDs(select.getDeliveryOption().getDeliveryOptionIds(),
                    DeliverController.getDocDeliverOptionType(select.getDocumentType()), select.getDocumentType());
            if (deliverIDs != null && notSupportLiveSend(select)) {
                // remove(Object) drops one occurrence and leaves the list unchanged when the ID is
                // not in it.
                deliverIDs.remove(mLiveSendOptionID);
                deliverIDs.remove(mGenerateLiveSendOpentionID);

            }
        }

        return deliverIDs;
    }

    /**
     * Live send needs a known, non-dynamic document type that DeliverController.canLiveSend
     * accepts.
     */
    private boolean notSupportLiveSend(EntityMultiSelect select) {
        if (select.getDocumentType() == null)
            return true;

        if (select.isDynamic())
            return true;

        return !DeliverController.canLiveSend(select.getDocumentType());
    }

    /**
     * Notifies the page, then shows a short toast when offline, so every selection change made
     * offline repeats the connection-lost message.
     */
    private void notifyPageResultChange() {
        page.onSelectResultChange(this);
        if (isOffline) {
            showNetworkLostTips();
        }
    }

    /**
     * Takes the page's list as is; a null list becomes empty so later loops and isEmpty checks
     * need no null test.
     */
    private void resetSelectedItems() {
        mSelectItems = page.getSelectedItems();
        if (mSelectItems == null) {
            mSelectItems = new ArrayList<>();
        }
    }

    /**
     * Leaves mDeliverIDs null rather than empty, so getDeliverOptions returns null and
     * enableQuickShare is false.
     */
    private void resetToNoneAvailableOperations() {
        mCanDownload = false;
        mDeliverIDs = null;
    }

    private void showNetworkLostTips() {
        Toast.makeText(AppContext.instance(), AppContext.instance().getString(R.string.error_connection_lost_txt), Toast.LENGTH_SHORT).show();
    }

    /**
     * Recomputes the shared delivery IDs from scratch. Any folder in the selection, or no
     * documents, gives an empty list. Otherwise it starts from the first item's supported IDs and
     * intersects them with each following item's IDs, stopping with an empty list as soon as one
     * item supports none. Example: [x, y, z], [y, z], [z] yield [z].
     */
    public void calcDeliverOptionIDs() {
        ArrayList<String> deliverIDs = new ArrayList<>();
        List<EntityMultiSelect> folders = Observable.fromIterable(mSelectItems).filter(entityMultiSelect -> entityMultiSelect.isFolder()).toList().blockingGet();
        List<EntityMultiSelect> docs = Observable.fromIterable(mSelectItems).filter(entityMultiSelect -> !entityMultiSelect.isFolder()).toList().blockingGet();

        if (folders.size() > 0) {
            mDeliverIDs = deliverIDs;
            return;
        }
        if (docs.size() == 0) {
            mDeliverIDs = deliverIDs;
            return;
        }

        // With no folders present, index 0 is a document.
        ArrayList<String> supportedDeliverOptionIDs = getSupportedDeliverOptionIDs(mSelectItems.get(0));
        if (supportedDeliverOptionIDs == null || supportedDeliverOptionIDs.isEmpty()) {
            mDeliverIDs = deliverIDs;
            return;
        }

        deliverIDs.addAll(supportedDeliverOptionIDs);
        for (int i = 1; i < mSelectItems.size(); i++) {
            supportedDeliverOptionIDs = getSupportedDeliverOptionIDs(mSelectItems.get(i));
            if (supportedDeliverOptionIDs == null || supportedDeliverOptionIDs.isEmpty()) {
                deliverIDs.clear();
                mDeliverIDs = deliverIDs;
                return;
            }
            //找交集
            deliverIDs.retainAll(supportedDeliverOptionIDs);

        }
        mDeliverIDs = deliverIDs;
    }

    /**
     * Requires being online, a non-empty selection and the DeleteSelf permission on every item.
     */
    public boolean canDelete() {

        if (isOffline) {
            return false;
        }

        for (EntityMultiSelect e : mSelectItems) {
            if (!e.getPermissions().contains(ActionPermission.DeleteSelf)) {
                return false;
            }
        }
        // The loop passes trivially on an empty list, so emptiness is checked last.
        return !mSelectItems.isEmpty();
    }

    public boolean canDownload() {
        if (isOffline) {
            return false;
        }
        return mCanDownload;
    }

    @Override
    public void comeMultiSelectModel() {
        page.enterMultiSelect();
    }

    public ArrayList<EntityMultiSelect> getSelectItems() {
        return mSelectItems;
    }

    public boolean enableQuickShare() {
        // Quick share is enabled when the shared set holds either live-send ID.
        return mDeliverIDs != null && (mDeliverIDs.contains(mLiveSendOptionID) || mDeliverIDs.contains(mGenerateLiveSendOpentionID));
    }

    /**
     * Builds the more-menu entries from mDeliverIDs and, as a side effect, refills
     * quickShareDelivers with the live-send entries. Returns null if the IDs are not computed or
     * any selected document is JSON. Otherwise live-send types go only to quickShareDelivers and
     * the other types go to the result unless excluded. A Delete entry is appended when canDelete
     * holds.
     */
    public ArrayList<DeliveryOption> getDeliverOptions() {

        if (mDeliverIDs == null) {
            return null;
        }

        List<EntityMultiSelect> docs = Observable.fromIterable(mSelectItems).filter(entityMultiSelect -> !entityMultiSelect.isFolder()).toList().blockingGet();
        if (docs != null && docs.size() > 0) {
            for (int i = 0; i < docs.size(); i++) {
                EntityMultiSelect  e = docs.get(i);
                if (e.getDocumentType() == DocumentType.JSON) {
                    return null;   //不支持任何的分享
                }
            }
        }

        ArrayList<DeliveryOption> deliverOptions = new ArrayList<>();
        final int selectSize = mSelectItems.size();
        HashMap<String, EntityClientSystemDeliveryOption> systemDeliveryOptionMap = SeismicApp.instance().getUserContext().getUserInfo().getSystemDeliveryOptionMap();

        quickShareDelivers = new ArrayList<>();
        for (int i = 0; i < mDeliverIDs.size(); i++) {
            // Each ID is looked up in the user's system delivery options and converted to a
            // DeliveryOption.
            DeliveryOption deliveryOption = ModelConverter.convert(systemDeliveryOptionMap.get(mDeliverIDs.get(i)));
            // SendToLiveSend always goes to the front and SendGenerateLiveSendLink right after it
            // when the list is non-empty, so the SendToLiveSend option stays first whichever order
            // the ids arrive in.
            if (deliveryOption.getType() == DeliveryOption.SendToLiveSend) {
                quickShareDelivers.add(0, deliveryOption);
            } else if (deliveryOption.getType() == DeliveryOption.SendGenerateLiveSendLink) {
                if (!quickShareDelivers.isEmpty()) {
                    quickShareDelivers.add(1, deliveryOption);
                } else {
                    quickShareDelivers.add(0, deliveryOption);
                }
            } else {
                // iPadOpenWith and iPadSendByEmail are never listed here, even for a single item.
                if (deliveryOption.getType() == DeliveryOption.iPadOpenWith || deliveryOption.getType() == DeliveryOption.iPadSendByEmail) {
                    continue;
                }
                // With more than one item, single-file types such as SaveToPersonal are dropped.
                if (selectSize > 1 && notSupportMulti(deliveryOption)) {
                    continue;
                }
                deliverOptions.add(deliveryOption);
            }
        }
        if (canDelete()) {
            DeliveryOption deleteOption = new DeliveryOption(AppContext.getString(R.string.secondary_menu_delete));
            // A delete entry carries type Delete so the click handler can tell it from real
            // delivery options.
            deleteOption.setType(DeliveryOption.Delete);
            deliverOptions.add(deleteOption);
        }

        return deliverOptions;
    }


    private boolean notSupportMulti(DeliveryOption option) {
        //这些类型只支持单个文件
        return (option.getType() == DeliveryOption.SaveToPersonal || option.getType() == DeliveryOption.iPadOpenWith || option.getType() == DeliveryOption.iPadSendByEmail);
    }

    /**
     * Only documents with DOWNLOAD_STATUS_ALLOW are returned; null when there are no documents at all,
     * an empty list when none match.
     */
    public ArrayList<EntityMultiSelect> getDownloadableItems() {
        // The cast relies on RxJava's toList collecting into an ArrayList.
        ArrayList<EntityMultiSelect> docs = (ArrayList<EntityMultiSelect>) Observable.fromIterable(mSelectItems).
                filter(entityMultiSelect -> !entityMultiSelect.isFolder()).toList().blockingGet();

        if (docs == null || docs.isEmpty()) {
            return null;
        }

        ArrayList<EntityMultiSelect> result = new ArrayList<>();
        for (int i = 0; i < docs.size(); i++) {
            if (docs.get(i).getDownloadStatus() == EntityMultiSelect.DOWNLOAD_STATUS_ALLOW) {
                result.add(docs.get(i));
            }
        }
        return result;
    }

    /**
     * Clears the computed state instead of recomputing, since nothing is selected.
     */
    @Override
    public void onDeselectAll() {
        resetSelectedItems();
        resetToNoneAvailableOperations();
        notifyPageResultChange();
    }

    /**
     * A removal needs a full recomputation, because an intersection cannot be widened
     * incrementally.
     */
    @Override
    public void onItemDeselect() {
        resetSelectedItems();
        if (mSelectItems.isEmpty()) {
            resetToNoneAvailableOperations();
        } else {
            calcCanDownload();
            calcDeliverOptionIDs();
        }

        notifyPageResultChange();
    }

    @Override
    public void onItemSelect(EntityMultiSelect select) {
        resetSelectedItems();
        // Status 0 on the new item already forces false, so the scan is skipped; any other status
        // rescans the whole selection.
        if (select.getDownloadStatus() == 0) {
            mCanDownload = false;
        } else {
            calcCanDownload();
        }

        calcDeliverIDsWithAddDoc(select);

        notifyPageResultChange();
    }

    /**
     * Stores the new state and recomputes everything unconditionally, even for an empty selection,
     * before notifying the page.
     */
    public void onNetworkChanged(boolean isOffline) {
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

    /**
     * Treated exactly as a full deselect.
     */
    @Override
    public void onSelectedItemsRemoved() {
        onDeselectAll();
    }

    public String getLiveSendOptionID() {
        return mLiveSendOptionID;
    }

    /**
     * Returns the list built by the last getDeliverOptions call, or whatever setQuickShareDelivers
     * stored since then.
     */
    public ArrayList<DeliveryOption> getQuickShareDelivers() {
        return quickShareDelivers;
    }

    public void setQuickShareDelivers(ArrayList<DeliveryOption> quickShareDelivers) {
        this.quickShareDelivers = quickShareDelivers;
    }


}
