/*
 * Contact repository combining two remote APIs with the device's address book. GraphQL JsonObjects
 * from ContactApi are turned into typed responses with GSonUtils, and OldContactApi results pass
 * through unchanged. Local contacts are read synchronously from the email data table. The user
 * source context is cached per tenant and user in a static map shared by all instances.
 */
package com.jalvovel.zenvovia.repository.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContactResponse;
import com.jalvovel.zenvovia.repository.contact.entity.EntityGetContact;
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectTypesSupportedResponse;
import com.jalvovel.zenvovia.repository.contact.entity.EntityUserSourceContextResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class RepoContact {

    private final ContactApi mContactApi;
    private final OldContactApi mOldContactApi;

    /**
     * Both APIs share one credential, which also supplies the cache key.
     */
    public RepoContact(UserCredential userCredential) {
        mContactApi = new ContactApi(userCredential);
        mOldContactApi = new OldContactApi(userCredential);
    }

    public Observable<List<EntityGetContact>> getContact() {
        return mOldContactApi.getContacts();
    }

    public List<EntityContact> loadLocalContacts(String searchStr) {
        List<EntityContact> contacts = new ArrayList<>();
        ContentResolver cr = AppContext.instance().getContentResolver();
        // In the email data table, data1 is the email address and data4 is the email's own display
        // name.
        String[] projection = new String[]{"data4", "display_name", "data2", "data3", "data1"};
        String selection = "data4 like ? or display_name like ? or data1 like ?";
        // The search text is wrapped in % wildcards and bound as arguments, so "ann" becomes %ann%
        // and matches anywhere in either name or the address.
        String[] selectionArgs = new String[]{"%" + searchStr + "%", "%" + searchStr + "%", "%" + searchStr + "%"};
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, selection, selectionArgs, null);
        // A null cursor gives an empty list, not an error.
        if (cur != null) {
            try {
                int idxData = cur.getColumnIndex("data4");
                int idxName = cur.getColumnIndex("display_name");
                int idxAddress = cur.getColumnIndex("data1");
                while (cur.moveToNext()) {
                    EntityContact contact = new EntityContact();
                    contact.setEmail(cur.getString(idxAddress));
                    String name = cur.getString(idxData);
                    // The name falls back from the email's display name to the contact's display
                    // name, and then to one extracted from the email address.
                    if (name == null) {
                        name = cur.getString(idxName);
                    }
                    contact.setName(name);
                    if (contact.getName() == null) {
                        contact.extractNameFromEmail();
                    }
                    // Both source fields are set to local for every device contact.
                    contact.setSource("local");
                    contact.setCrmSourceType("local");
                    contacts.add(contact);
                }
                // The list is sorted with ContactsSortByName, and the finally block closes the
                // cursor even if reading throws.
                Collections.sort(contacts, new EntityContact.ContactsSortByName());
            } finally {
                cur.close();
            }
        }
        // Logs the whole result as JSON at debug level.
        Log.d("RepoContact", "loadLocalContacts = " + GSonUtils.toStr(contacts));
        return contacts;
    }


    public Observable<EntityContactResponse> searchContact(
            String searchString,
            String sources,
            String sourceObjectTypes,
            EntityContact params,
            int offset,
            int limit,
            boolean isAdvancedSearch) {
        // Each JSON response is mapped to EntityContactResponse with GSonUtils.
        return mContactApi
                .searchContact(
                        searchString,
                        sources,
                        sourceObjectTypes,
                        params,
                        offset,
                        limit,
                        isAdvancedSearch
                )
                .map(jsonObject -> GSonUtils.toObject(jsonObject, EntityContactResponse.class));
    }

    public Observable<EntitySourceObjectTypesSupportedResponse> sourceObjectTypesSupported() {
        return mContactApi.sourceObjectTypesSupported()
                .map(jsonObject -> GSonUtils.toObject(jsonObject, EntitySourceObjectTypesSupportedResponse.class));
    }


    /**
     * Static and concurrent, so entries outlive instances and can be shared across threads;
     * nothing here removes them.
     */
    static final Map<String, EntityUserSourceContextResponse> USER_SOURCE_CONTEXT_CACHE = new ConcurrentHashMap<>();

    private String cacheKey() {
        UserCredential userCredential = mContactApi.getUserCredential();
        // Joins tenant and user id with no separator.
        return userCredential.getTenant() + userCredential.getUserId();
    }

    public Observable<EntityUserSourceContextResponse> userSourceContext() {
        String cacheKey = cacheKey();
        // The cache is checked when userSourceContext is called, not at subscription, so an entry
        // added in between is not seen.
        return Observable.just(USER_SOURCE_CONTEXT_CACHE.containsKey(cacheKey))
                .flatMap(hasCache -> this.loadUserSourceContext(cacheKey, hasCache));
    }

    private ObservableSource<EntityUserSourceContextResponse> loadUserSourceContext(String cacheKey, Boolean hasCache) throws Exception {
        // A hit is emitted directly. A miss fetches, converts and stores the response before
        // emitting it, so a failed request leaves the cache unchanged.
        return hasCache
                ? Observable.just(Objects.requireNonNull(USER_SOURCE_CONTEXT_CACHE.get(cacheKey)))
                : mContactApi.userSourceContext()
                .map(jsonObject -> GSonUtils.toObject(jsonObject, EntityUserSourceContextResponse.class))
                .map(it -> {
                    USER_SOURCE_CONTEXT_CACHE.put(cacheKey, it);
                    return it;
                });
    }

    /**
     * Paged keyword search through the older contact API, separate from the GraphQL searchContact
     * overload.
     */
    public Observable<List<EntityOldContact>> searchContact(String keyword, int pageIndex, int pageSize) {
        return mOldContactApi.searchContact(keyword, pageIndex, pageSize);
    }
}
