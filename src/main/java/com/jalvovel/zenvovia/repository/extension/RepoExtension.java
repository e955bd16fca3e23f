/*
 * Exposes delivery approval as single-entity streams on top of ExtensionApi, which it creates from
 * the given credential. Both methods turn the list response into one element.
 */
package com.jalvovel.zenvovia.repository.extension;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.extension.entity.EntityGetDeliveryApproval;
import com.jalvovel.zenvovia.repository.extension.entity.EntityPostDeliveryApproval;

import io.reactivex.Observable;

import java.util.List;

public class RepoExtension extends BaseRepository {
    private ExtensionApi api;

    public RepoExtension(UserCredential userCredential) {
        api = new ExtensionApi(userCredential);
    }

    public Observable<EntityPostDeliveryApproval> deliveryApproval(JsonObject json) {
        // Only the first element is kept, so a list of three yields element 0. An empty list
        // yields a fresh default entity instead of an empty or failed stream.
        return api.deliveryApproval(json).map(array -> array.size() > 0 ? array.get(0) : new EntityPostDeliveryApproval())
                .map(DeliveryApprovalPassthrough.INSTANCE);
    }

    public Observable<EntityGetDeliveryApproval> getDeliveryApproval() {
        return api.getDeliveryApproval().map(array -> array.size() > 0 ? array.get(0) : new EntityGetDeliveryApproval());
    }
}
