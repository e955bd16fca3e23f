/*
 * Second mapping step of the validation chain, run after the approval response is attached to the
 * carrier. It reads that carrier, fills its global message and three contact lists, and returns
 * the same carrier.
 */
package com.zenvovia.common.features.emailvalidation;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.repository.extension.entity.EntityGlobal;
import com.jalvovel.zenvovia.repository.extension.entity.EntityRecipientObject;
import com.jalvovel.zenvovia.repository.extension.entity.EntityRecipientStatus;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationContactVO;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationGlobalVO;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Map;

// Sorts the approved recipients into allow, remove and warn lists by their status.
public final class RecipientSorter implements Function {
  /**
   * Holds no state, so one shared instance serves as the mapping function.
   */
  public static final RecipientSorter INSTANCE = new RecipientSorter();

  private RecipientSorter() {}

  @Override
  public final Object apply(Object value) throws Exception {
    RoundValidationLoadingView.ValidationObservable observable = (RoundValidationLoadingView.ValidationObservable)value;
    // Without an approval, the lists stay null and the carrier passes through unchanged. Callers
    // must check approval before reading them.
    if (observable.approval != null && observable.approval.getDeliveryApproval() != null) {
      EntityGlobal entityGlobal = observable.approval.getDeliveryApproval().getGlobal();
      observable.globalMessage = new ValidationGlobalVO(entityGlobal.getStatus(), entityGlobal.getMessage());
      observable.allowList = new ArrayList();
      observable.removeList = new ArrayList();
      observable.warnList = new ArrayList();
      // Recipients from the request JSON, keyed by id, so each recipient in the response can be
      // matched back to the contact data that was sent.
      Map<String, JsonObject> refs = EmailValidationHelper.parserRecipients(observable.deliveryJson);

      for (EntityRecipientObject obj :
              observable.approval.getDeliveryApproval().getRecipients()) {
        JsonObject jsonObj = refs.get(obj.getRecipient().getId());
        // Recipients with no matching entry in the request are skipped.
        if (jsonObj != null) {
          EntityRecipientStatus status = obj.getRecipientStatus();
          ValidationContactVO vo = EmailValidationHelper.createContactVO(jsonObj, status);
          String statusText = status.getStatus();
          // A status other than these three adds the contact to no list.
          switch (statusText) {
            case "forbid":
              observable.removeList.add(vo);
              break;
            case "approve":
              observable.allowList.add(vo);
              break;
            case "warn":
              observable.warnList.add(vo);
              break;
          }
        }
      }
    }

    return observable;
  }
}
