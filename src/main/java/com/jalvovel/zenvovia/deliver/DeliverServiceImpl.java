/*
 * Implements DeliverService by handing most work to other objects: option lookup goes to a use
 * case, localization to a static DeliverController method, and delivery clicks to the controller
 * that init creates. init must run first on each instance. It registers a new controller under a
 * random UUID in the DocDelivery singleton and keeps it in the controller field, which
 * onDeliveryClick requires. createLiveSendOffline builds a record for deferred sending from the
 * credential, the serialized form inputs and option map, and the updated operator of a controller
 * registered under the given id, if there is one.
 */
package com.jalvovel.zenvovia.deliver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliverService;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.delivery.DeliveryOptionsOperator;
import com.zenvovia.common.delivery.MultiDeliveryOptionsOperator;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.util.Utility;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.jalvovel.zenvovia.deliver.core.GetSupportDeliveryOptionsUseCase;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

@Instrumented
public class DeliverServiceImpl implements DeliverService {
    private Context context;

    /**
     * Set by init and replaced on each later call. An earlier controller stays registered in
     * DocDelivery until removeSharableController is called with its id.
     */
    private DeliverController controller;

    public DeliverServiceImpl(Application context) {
        this.context = context;
    }

    @Override
    public ArrayList<DeliveryOption> getSupportDeliveryOptions(DocumentType docType, List<String> availableStoredDeliveryId, int deliverType, HashMap<String, EntityClientSystemDeliveryOption> deliveryOptionHashMap, boolean fromCache) {
        return new GetSupportDeliveryOptionsUseCase().invoke(docType, availableStoredDeliveryId, deliverType, deliveryOptionHashMap, fromCache);
    }

    @Override
    public void localizedDeliveryOption(DeliveryOption option, Activity activity) {
        DeliverController.localizedDeliveryOption(option, activity);
    }

    @Override
    public void init(WeakReference<Activity> activityRef, RequestDeliveryOption deliveryOption, String tag) {
        // A fresh random id per call means each controller is registered under its own key.
        String deliverId = UUID.randomUUID().toString();
        controller = new DeliverController(deliverId, activityRef, deliveryOption, tag);
        DocDelivery.instance().setDeliveries(deliverId, controller);
    }

    @Override
    public void removeSharableController(String deliveryId) {
        DocDelivery.instance().removeSharableController(deliveryId);
    }

    @Override
    public DeliveryOptionsManager getOptionManager() {
        // A new manager is built on every call from the current user context.
        return new DefaultDeliveryOptionsManager(SeismicApp.instance().getUserContext());
    }

    @Override
    public void onDeliveryClick(DeliveryOption option) {
        // Throws IllegalStateException if init has not run on this instance.
        initCheck();
        controller.onDeliveryClick(option);
    }

    @Override
    public EntityLiveSendOffline createLiveSendOffline(UserCredential userCredential, String deliveryId, HashMap<String, Object> deliveryOptMap, HashMap<String, Object> formInputMap, ArrayList<RequestDeliveryOption> rodList, String contactList) {
        EntityLiveSendOffline offline = new EntityLiveSendOffline();
        offline.setTenant(userCredential.getTenant());
        offline.setUserId(userCredential.getUserId());
        offline.setDeliveryId(deliveryId);
        // The creation time in epoch milliseconds.
        long createTime = new Date().getTime();
        offline.setCreateTime(createTime);

        JSONArray createFormInputs = Utility.generatePostData(formInputMap);
        offline.setFormInputJson(JSONArrayInstrumentation.toString(createFormInputs));
        offline.setOptionJson(GSonUtils.toStr(deliveryOptMap));
        // Only a controller still registered under deliveryId contributes operator JSON; otherwise
        // that field of the record is left unset.
        DeliverController controller = DocDelivery.instance().getDeliveries().get(deliveryId);
        if (controller != null) {
            DeliveryOptionsOperator baseOperator = controller.getBaseOperator();
            // The operator's state and input are reset before it is serialized below.
            baseOperator.setState(2);
            baseOperator.setInput("");
            // A multi-option operator takes the whole list. Any other operator takes only the
            // first entry, and an empty list leaves its request option unchanged.
            if (baseOperator instanceof MultiDeliveryOptionsOperator) {
                ((MultiDeliveryOptionsOperator) baseOperator).setMultiRequestOptions(rodList);
            } else {
                if (rodList.size() > 0) {
                    baseOperator.setRequestOption(rodList.get(0));
                }
            }
            String operatorJson = GSonUtils.toStr(controller.getBaseOperator());
            offline.setDeliveryOptionsOperatorJson(operatorJson);
        }
        // contactList is stored even when no controller is found.
        offline.setContactListJson(contactList);
        return offline;
    }

    private void initCheck() {
        if (controller == null) {
            throw new IllegalStateException("Must be invoke the init first");
        }
    }
}
