/*
 * Sends one queued live send through the DeliveryOptionsManager service taken from the application
 * context. send rebuilds the stored operator JSON and form-input array, delivers them with the
 * user's credential and the activity reference, and judges success from the returned state. The
 * listed delivery, timeout and JSON failures are printed and reported as false.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.task;

import android.app.Activity;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.delivery.DeliveryOptionsOperator;
import com.jalvovel.zenvovia.business.exceptions.DeliveryOptionNotFoundException;
import com.jalvovel.zenvovia.business.exceptions.DeliverySendFailedException;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

public class OfflineLiveSend implements OfflineTask {
    private final WeakReference<Activity> mContext;
    private final UserContext mUserContext;
    private DeliveryOptionsManager mOptionsManager;

    public OfflineLiveSend(WeakReference<Activity> context, UserContext userContext) {
        mContext = context;
        mUserContext = userContext;
        ApplicationContext instance = ApplicationContext.getInstance();
        try {
            // If the service lookup fails, the exception is only printed and mOptionsManager stays
            // null.
            mOptionsManager = instance.getStrongService(DeliveryOptionsManager.class);
        } catch (ContextException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean send(EntityLiveSendOffline it) {
        try {
            DeliveryOptionsOperator operator = GSonUtils.toJavaObject(it.getDeliveryOptionsOperatorJson(), DeliveryOptionsOperator.class);
            JSONArray formInputsJson = new JSONArray(it.getFormInputJson());
            int state = mOptionsManager.OptionDeliver(
                    mUserContext.getCredential(),
                    mContext,
                    operator,
                    formInputsJson,
                    mUserContext.getZenvoVia()
            ).getState();
            SMLog.d("LiveSendService", "finish state: " + state);
            // Only state 4 counts as sent; any other state returns false, and LiveSendsService
            // then leaves the item queued.
            return state == 4;

        } catch (DeliveryOptionNotFoundException
                | DeliverySendFailedException
                | RequestTimeException
                | JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
