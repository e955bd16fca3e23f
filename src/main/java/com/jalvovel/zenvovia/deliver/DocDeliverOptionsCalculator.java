/*
 * Works out which delivery options a document can be sent through and turns them into
 * display-ready DeliveryOption objects. The constructor first records the IDs of the two live-send
 * system options from the user's settings, then computes the supported ID list from the request
 * right away, so all filtering by document type and dynamic flag happens once, at construction.
 * getDeliverOptions later resolves those IDs against the user's system option map, drops a few
 * option types and localizes the rest for the given activity. The user context comes from the app
 * singleton, so it must be set up before an instance is built.
 */
package com.jalvovel.zenvovia.deliver;

import android.app.Activity;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicDeliveryOptionType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocDeliverOptionsCalculator {

    private RequestDeliveryOption requestOption;
    private UserContext mUserContext;
    /**
     * Not null after construction, because calcDeliverOptionIDs stores an empty list when nothing
     * is supported.
     */
    private ArrayList<String> mDeliverIDs;
    private DeliveryOptionsManager deliveryOptionsManager;
    /**
     * IDs of the SendToLiveSend and GenerateLiveSendLink system options; each stays null when the
     * settings have none of that type, and if several match, the last one seen wins.
     */
    private String mLiveSendOptionID;
    private String mGenerateLiveSendOpentionID;

    public DocDeliverOptionsCalculator(RequestDeliveryOption opt) {
        this.requestOption = opt;
        mUserContext = SeismicApp.instance().getUserContext();
        deliveryOptionsManager = new DefaultDeliveryOptionsManager(mUserContext);
        List<EntityClientSystemDeliveryOption> tmpOptions = mUserContext.getUserInfo().getSystemDeliveryOptions();
        if ((tmpOptions != null) && !tmpOptions.isEmpty()) {
            for (EntityClientSystemDeliveryOption entityClientSystemDeliveryOption : tmpOptions) {
                if (SeismicDeliveryOptionType.valueOf(entityClientSystemDeliveryOption.getType()) == SeismicDeliveryOptionType.SendToLiveSend) {
                    this.mLiveSendOptionID = entityClientSystemDeliveryOption.getDeliveryOptionId();
                } else if (SeismicDeliveryOptionType.valueOf(entityClientSystemDeliveryOption.getType()) ==
                        SeismicDeliveryOptionType.GenerateLiveSendLink) {
                    this.mGenerateLiveSendOpentionID = entityClientSystemDeliveryOption.getDeliveryOptionId();
                }
            }
        }

        // Must run after the live-send IDs are found, since the filtering removes them by value.
        calcDeliverOptionIDs();
    }

    private void calcDeliverOptionIDs() {
        ArrayList<String> deliverIDs = new ArrayList<>();
        ArrayList<String> deliveryOptionIds = getSupportedDeliverOptionIDs(requestOption);
        if ((deliveryOptionIds != null) && !deliveryOptionIds.isEmpty()) {
            deliverIDs.addAll(deliveryOptionIds);
        }
        this.mDeliverIDs = deliverIDs;
    }

    /**
     * Get supported delivery options; live send options are dropped when the doc cannot be live sent.
     */
    private ArrayList<String> getSupportedDeliverOptionIDs(RequestDeliveryOption requestDeliveryOption) {
        // A null result here means the document cannot be delivered at all; calcDeliverOptionIDs
        // turns it into an empty list.
        if (notSupportDelivery(requestDeliveryOption.getDocumentType(), requestDeliveryOption.isDynamic())) {
            return null;
        }
        ArrayList<String> deliverIDs = deliveryOptionsManager.getSupportDeliveryOptionIDs(
                requestDeliveryOption.getDeliveryOptionIds(),
                DeliverController.getDocDeliverOptionType(requestDeliveryOption.getDocumentType()),
                requestDeliveryOption.getDocumentType());
        // List.remove(Object) drops only the first matching entry, so each live-send ID is removed
        // once, and an ID not in the list leaves it unchanged.
        if ((deliverIDs != null) && notSupportLiveSend(requestDeliveryOption.getDocumentType(), requestDeliveryOption.isDynamic())) {
            deliverIDs.remove(mLiveSendOptionID);
            deliverIDs.remove(mGenerateLiveSendOpentionID);
        }
        return deliverIDs;
    }

    private boolean notSupportDelivery(DocumentType docType, boolean isDynamic) {
        if (docType == null) {
            return true;
        }

        // only non-dynamic, non-article docs can be delivered
        if (!isDynamic && (docType != DocumentType.ARTICLE)) {
            return false;
        }
        return true;
    }


    private boolean notSupportLiveSend(DocumentType docType, boolean isDynamic) {
        if (docType == null) {
            return true;
        }
        // dynamic doc cannot livesend
        if (isDynamic) {
            return true;
        }

        // For a non-null, non-dynamic type, the answer comes from DeliverController.canLiveSend.
        return !DeliverController.canLiveSend(docType);
    }

    public ArrayList<DeliveryOption> getDeliverOptions(Activity activity, DocumentType docType) {
        // mDeliverIDs is empty when the request was not deliverable, so that case returns null
        // rather than an empty list.
        if ((this.mDeliverIDs != null) && !this.mDeliverIDs.isEmpty()) {
            ArrayList<DeliveryOption> reallyDeliverOpts = new ArrayList<>();
            // JSON and email templates cannot be delivered
            if (docType == DocumentType.JSON || docType == DocumentType.EMAILTEMPLATE) {
                return null;
            }
            // Each supported ID is looked up in the user's system option map; IDs with no entry
            // are only logged and skipped.
            HashMap<String, EntityClientSystemDeliveryOption> deliveryOptionList =
                    this.mUserContext.getUserInfo().getSystemDeliveryOptionMap();
            for (int i = 0; i < this.mDeliverIDs.size(); i++) {
                EntityClientSystemDeliveryOption entityClientSystemDeliveryOption = deliveryOptionList.get(this
                        .mDeliverIDs.get(i));
                if (entityClientSystemDeliveryOption != null) {
                    // Drops the iPad open-with and iPad send-by-email types for every document,
                    // and plain SendByEmail only for G Suite documents; every other option is
                    // converted and localized, keeping the order of mDeliverIDs.
                    if ((SeismicDeliveryOptionType.valueOf(entityClientSystemDeliveryOption.getType()) != SeismicDeliveryOptionType.iPadOpenWith) &&
                            (SeismicDeliveryOptionType.valueOf(entityClientSystemDeliveryOption.getType()) !=
                                    SeismicDeliveryOptionType.iPadSendByEmail) &&
                            !((SeismicDeliveryOptionType.valueOf(entityClientSystemDeliveryOption.getType()) ==
                                    SeismicDeliveryOptionType.SendByEmail) && docType.isGsuite())) {
                        DeliveryOption deliveryOption = ModelConverter.convert(entityClientSystemDeliveryOption);
                        DeliverController.localizedDeliveryOption(deliveryOption, activity);
                        reallyDeliverOpts.add(deliveryOption);
                    }
                } else {
                    SMLog.i("DELIVER", "DocDeliverOptionsCalculator.getDeliverOptions-> id[%s] no exist",
                            this.mDeliverIDs.get(i));
                }
            }

            return reallyDeliverOpts;
        } else {
            return null;
        }
    }

}
