/*
 * Keeps one user's session data in memory and writes some of it out as a side effect:
 * setApplicationSetting stores flags in shared preferences, and setWorkSpaceInfo replaces the row
 * in the per-user database. getGlobalSpaces and getPrivateSpaces fetch the user spaces lazily
 * through RepoWorkSpace2 with a blocking call when none are held, so a credential must be set
 * before either is called. getUserId and saveWorkSpaceInfo also need the credential, and
 * DocumentCart needs userInfo. The keyed cache hands each stored item out once, because pulling it
 * removes it.
 */
package com.jalvovel.zenvovia.business.user;

import android.text.TextUtils;

import com.jalvovel.zenvovia.business.datamodel.ZenvoVia;
import com.jalvovel.zenvovia.business.datamodel.NewsCenter;
import com.jalvovel.zenvovia.business.datamodel.Workspace;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.system.entity.EntityApplicationSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.repository.workspace.EntityWorkspaceInfo;
import com.jalvovel.zenvovia.repository.workspace.WorkSpaceInfoDao;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntitySetting;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-user session state: credential, workspace info, user spaces, settings and a small keyed
 * cache. ZenvoVia, NewsCenter and Workspace are built with this instance, so they see its later
 * changes.
 */
public class UserContext {
    private boolean isLoggedIn = false;
    private UserCredential credential;
    /**
     * Starts as an empty entity, so getWorkSpaceInfo returns non-null until setWorkSpaceInfo is
     * given null.
     */
    private EntityWorkspaceInfo workSpaceInfo = new EntityWorkspaceInfo();
    private EntityClientUserInfo userInfo;
    /**
     * An empty or null list makes the next space lookup fetch again, so this empty start forces a
     * fetch on first use.
     */
    private List<EntityUserSpace> userSpaces = new ArrayList<>();
    private EntityApplicationSetting applicationSetting;
    /**
     * Stays null until saveWSV2Settings is called.
     */
    private EntitySetting wsV2Setting = null;

    private String currentTeamSiteId;
    private final ZenvoVia zenvoVia = new ZenvoVia(this);
    private final NewsCenter newsCenter = new NewsCenter(this);

    private Workspace workSpace = new Workspace(this);
    private DocumentCart documentCart;

    private boolean skipCurrentUpgrade = false;

    /**
     * Holds one item per key; putCacheItem on an existing key replaces the earlier item.
     */
    private final HashMap<String, Object> cacheData = new HashMap<>();

    public UserContext() {
        // DocumentCart is an inner class, so it reads this instance's userInfo each time a path is
        // built.
        documentCart = new DocumentCart();
    }

    public EntityApplicationSetting getApplicationSetting() {
        return applicationSetting;
    }

    public UserCredential getCredential() {
        return credential;
    }

    public String getCurrentTeamSiteId() {
        return currentTeamSiteId;
    }

    public ZenvoVia getZenvoVia() {
        return zenvoVia;
    }

    public DocumentCart getDocumentCart() {
        return documentCart;
    }

    /**
     * Fetches the spaces if none are held, then returns the first one whose type is exactly
     * "Global", or null when none matches or the fetch yields nothing.
     */
    public EntityUserSpace getGlobalSpaces() {
        if(userSpaces == null || userSpaces.isEmpty()) {
            SMLog.e("CurrentUserSpaces", "Current user spaces is null, call api or load db to reset the user spaces value");
            // blockingFirst blocks the calling thread until the first list is emitted. The result
            // replaces userSpaces, so later lookups of either kind reuse it. getTenant throws
            // NullPointerException if no credential has been set.
            userSpaces  = new RepoWorkSpace2(getCredential()).getUserSpace(getCredential().getTenant(), SeismicServiceMonitor.isServiceAvailable()).blockingFirst();
        }
        if(userSpaces != null && !userSpaces.isEmpty()) {
            SMLog.e("CurrentUserSpaces", "Current user spaces size is " + userSpaces.size());
            // blockingFirst(null) turns an empty filter result into null; for example, a list
            // holding only a "Private" space returns null here.
            return Observable.fromIterable(userSpaces).filter(f-> TextUtils.equals("Global", f.getType())).blockingFirst(null);
        }
        SMLog.e("CurrentUserSpaces","Current user spaces is null, user context has not set the user spaces value");
        return null;
    }

    public NewsCenter getNewsCenter() {
        return newsCenter;
    }

    /**
     * Works like getGlobalSpaces but matches type "Private". Both read the same userSpaces, so a
     * fetch done by either one serves the other.
     */
    public EntityUserSpace getPrivateSpaces() {

        if(userSpaces == null || userSpaces.isEmpty()) {
            SMLog.e("CurrentUserSpaces", "Current user spaces is null, call api or load db to reset the user spaces value");
            userSpaces  = new RepoWorkSpace2(getCredential()).getUserSpace(getCredential().getTenant(), SeismicServiceMonitor.isServiceAvailable()).blockingFirst();
        }
        if(userSpaces != null && !userSpaces.isEmpty()) {
            SMLog.e("CurrentUserSpaces", "Current user spaces size is " + userSpaces.size());
            return Observable.fromIterable(userSpaces).filter(f-> TextUtils.equals("Private", f.getType())).blockingFirst(null);
        }
        SMLog.e("CurrentUserSpaces","Current user spaces is null, user context has not set the user spaces value");
        return null;
    }

    public String getUserId() {
        // Throws NullPointerException until setCredential has been given a credential.
        return this.credential.getUserId();
    }

    public EntityClientUserInfo getUserInfo() {
        return userInfo;
    }
    public EntityWorkspaceInfo getWorkSpaceInfo(){
        return workSpaceInfo;
    }
    public Workspace getWorkspace() {
        return workSpace;
    }

    public EntitySetting getWsV2Setting() {
        return wsV2Setting;
    }

    public boolean hasCacheItem(String key) {
        return cacheData.containsKey(key);
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public boolean isSkipCurrentUpgrade() {
        return skipCurrentUpgrade;
    }

    /**
     * Returns null both for a missing key and for a stored null, so hasCacheItem is the way to
     * tell them apart. A second pull of the same key returns null.
     */
    public Object pullCacheItem(String key) {
        return cacheData.remove(key);
    }

    public void putCacheItem(String key, Object data) {
        cacheData.put(key, data);
    }

    /**
     * apply() queues the disk write and returns without waiting. Each flag goes under the key
     * shown beside it, and setting must be non-null.
     */
    public void saveSystemSetting(EntityApplicationSetting setting) {
        new SaveSharedPreferences(AppContext.instance()).editor()
                .putBoolean("systemoptions_enableDownloadService", setting.isEnableDownloadService())
                .putBoolean("systemoptions_enableGlobalSearch", setting.isEnableGlobalSearch())
                .putBoolean("systemoptions_enableHomePage", setting.isEnableHomePage())
                .putBoolean("systemoptions_enableAskExpert", setting.isEnableAskExpert())
                .putBoolean("systemoptions_localization", setting.isLocalization())
                .putBoolean("KEY_TRUNCATION_MIDDLE", setting.isTruncationToMiddle())
                .putBoolean("KEY_ENABLE_UNIVERSITY_FOR_BUSINESS_USER", setting.isEnableUniversityForBusinessUser())
                .putBoolean("KEY_ENABLE_UNIVERSITY_FOR_PARTNER_USER", setting.isEnableUniversityForPartnerUser())
                .putInt("KEY_SYSTEMOPTIONS_TimeZoneOffset", setting.getTimeZoneOffset())
                .apply();
    }

    public void saveUserSpace(List<EntityUserSpace> userSpaces) {
        // Keeps the caller's list itself; passing null or an empty list makes the next space
        // lookup fetch again.
        this.userSpaces = userSpaces;
    }

    public void saveWSV2Settings(EntitySetting entitySetting) {
        this.wsV2Setting = entitySetting;
    }

    /**
     * Deleting before inserting leaves only this one record in the table. It runs on the caller's
     * thread and does not change the in-memory field; setWorkSpaceInfo does both.
     */
    public void saveWorkSpaceInfo(EntityWorkspaceInfo workSpaceInfo) {
        WorkSpaceInfoDao workSpaceInfoDao = UserDBManager.getUserDB(credential.getUserId()).workSpaceInfoDao();
        workSpaceInfoDao.deleteAll();
        workSpaceInfoDao.insertAll(workSpaceInfo);
    }

    public void setApplicationSetting(EntityApplicationSetting entityApplicationSetting) {
        this.applicationSetting = entityApplicationSetting;
        // The field is assigned before the preferences write, so it holds the new value even if
        // that write throws.
        saveSystemSetting(entityApplicationSetting);
    }

    public class DocumentCart {
        public String getDocumentCartFullPath() {
            // Joins the root ID and cart ID with "/"; for example, root "r1" and cart "c9" give
            // "r1/c9".
            return getUserInfo().getWorkspaceRootID() + "/" + getUserInfo().getDocumentCartID();
        }

        public boolean isFromDocumentCart(String path) {
            // This is a substring test, so "x/r1/c9/doc" counts as coming from cart "r1/c9".
            return path.contains(getDocumentCartFullPath());
        }
    }

    public void setCredential(UserCredential credential) {
        this.credential = credential;
    }

    public void setCurrentTeamSiteId(String currentTeamSiteId) {
        this.currentTeamSiteId = currentTeamSiteId;
    }

    public void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
    }

    public void setSkipCurrentUpgrade(boolean skipCurrentUpgrade) {
        this.skipCurrentUpgrade = skipCurrentUpgrade;
    }

    public void setUserInfo(EntityClientUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWorkSpaceInfo(EntityWorkspaceInfo workSpaceInfo) {
        // The field is set before the database write, so the in-memory value changes even if the
        // write fails.
        this.workSpaceInfo = workSpaceInfo;
        saveWorkSpaceInfo(workSpaceInfo);

    }

}
