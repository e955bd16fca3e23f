/*
 * Calls two older JSON service endpoints: one returns the contact list, the other searches
 * contacts by keyword with paging. Both read JSON_BASIC responses into typed lists and fail
 * through func_ignoreApiData when nothing is converted. Both methods are package-private and are
 * called through RepoContact.
 */
package com.jalvovel.zenvovia.repository.contact;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.contact.entity.EntityGetContact;

import io.reactivex.Observable;

import java.util.List;

public class OldContactApi extends BaseUserApi {
    public OldContactApi(UserCredential userCredential) {
        super(userCredential);
    }

    Observable<List<EntityGetContact>> getContacts() {
        return NetService.get()
                .url(url("/JsonServiceApi/DeliveryCenterService.svc/GetContacts"))
                .responseType(new TypeToken<List<EntityGetContact>>() {
                })
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    Observable<List<EntityOldContact>> searchContact(
            String keyword,
            int pageIndex,
            int pageSize) {
        // Page index and size are sent as decimal strings, and organizationId is always sent with
        // an empty value.
        return NetService.get()
                .url(url("/JsonServiceApi/ContactService.svc/Search"))
                .queryParameter("keyword", keyword)
                .queryParameter("pageIndex", String.valueOf(pageIndex))
                .queryParameter("pageSize", String.valueOf(pageSize))
                .queryParameter("organizationId", "")
                .responseType(new TypeToken<List<EntityOldContact>>() {
                })
                .setReturnDataType(ResponseDataType.JSON_BASIC)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
