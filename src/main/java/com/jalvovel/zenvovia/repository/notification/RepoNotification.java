/*
 * Thin repository that builds a NotificationApi from the given credential and exposes one
 * notification query.
 */
package com.jalvovel.zenvovia.repository.notification;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.notification.entity.EntityUserNotifications;

import io.reactivex.Observable;

public class RepoNotification extends BaseRepository {
    private final NotificationApi mApi;

    public RepoNotification(UserCredential credential){
        mApi = new NotificationApi(credential);
    }

    /**
     * The int limit widens to long, and cursor_value is always the literal "undefined", so callers
     * choose only limit and status.
     */
    public Observable<EntityUserNotifications> getUserNotifications(int limit, String status) {
        return mApi.getUserNotifications(limit,"undefined",status);
    }
}
