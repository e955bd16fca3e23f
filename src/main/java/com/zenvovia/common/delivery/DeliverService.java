/*
 * Declares a delivery service for documents. It is set up with an activity, the document's request
 * option and the caller's origin, and it exposes its options manager. It also filters the delivery
 * options a document type supports, handles a picked option, localizes an option for an activity
 * and builds an offline live-send entity.
 */
package com.zenvovia.common.delivery;

import android.app.Activity;

import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface DeliverService {

    /**
     * The activity arrives as a WeakReference, so the service does not keep it from being
     * collected and must handle get() returning null.
     */
    void init(WeakReference<Activity> activityRef, final RequestDeliveryOption doc, String requestFrom);

    DeliveryOptionsManager getOptionManager();

    ArrayList<DeliveryOption> getSupportDeliveryOptions(DocumentType docType, List<String> deliveryOptionIDs, int iTypeView, HashMap<String, EntityClientSystemDeliveryOption> entityClientSystemDeliveryOptionMap, boolean isNewsCenter);

    void onDeliveryClick(DeliveryOption option);

    void removeSharableController(String id);

    void localizedDeliveryOption(DeliveryOption option, Activity activity);

    EntityLiveSendOffline createLiveSendOffline(UserCredential user, String html, HashMap<String, Object> customProperties, HashMap<String, Object> documentData, ArrayList<RequestDeliveryOption> selectedRequestOptions, String type);
}
