/*
 * Process-wide singleton holding the application Context, the logged-in UserContext and a few
 * flags, plus a static list of live activities that ActivityEx fills in onCreate and empties in
 * onDestroy. init must run before getContext returns anything but null. updateUserContext is the
 * single switch for login state: it marks contexts logged in or out, and starts or stops the
 * auto-updater that belongs to the session.
 */
package com.zenvovia.common.app;

import android.app.Activity;
import android.content.Context;

import com.jalvovel.zenvovia.business.RememberMeTimeoutUpdater;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaborator;

import java.util.ArrayList;
import java.util.HashMap;

public class SeismicApp {

    /**
     * Ordered by registration, so the last element is the most recently created activity still
     * alive; getTopActivityName relies on that.
     */
    public static final ArrayList<Activity> activeList = new ArrayList<>();

    private static final SeismicApp _SeismicApp = new SeismicApp();

    private Context mContext;
    private UserContext mUserContext;
    private HashMap<String, Object> mFields = new HashMap<>();
    private RememberMeTimeoutUpdater rememberMeTimeoutUpdater;
    private int exitOffset = 0;
    //文档是否引用自第三方
    private boolean isThirdPart = false;
    //第三方传入documentPart属性
    public ArrayList<DocCollaborator> sourceDocCollaborator;


    private SeismicApp(){}


    public static void addToActiveActivity(Activity a){
        activeList.add(a);
    }

    /**
     * Only asks each listed activity to finish; entries leave the list later, when each activity's
     * onDestroy runs.
     */
    public static void closeApp(){
        for (Activity activity : activeList) {
            if (activity!=null){
                activity.finish();
            }
        }
    }

    public static String getTopActivityName(){
        // Returns an empty string when no activity is registered, for example before the first
        // onCreate.
        return activeList.isEmpty() ? "" : activeList.get(activeList.size() - 1).getClass().getSimpleName();
    }

    public static SeismicApp instance(){
        return _SeismicApp;
    }

    public static void removeFromActiveActivity(Activity a){
        activeList.remove(a);
    }

    public Context getContext(){
        if(mContext==null){
            return null;
        }
        return mContext;
    }

    public int getExitOffset() {
        return exitOffset;
    }

    /**
     * Returns the live map, so every caller shares and mutates the same entries.
     */
    public HashMap<String, Object> getFields() {
        return mFields;
    }

    public ArrayList<DocCollaborator> getSourceDocCollaborator() {
        return sourceDocCollaborator;
    }

    public UserContext getUserContext() {
        return this.mUserContext;
    }

    public void init(Context context){
        // Stores the application context rather than the argument, so the singleton never holds on
        // to an activity.
        mContext = context.getApplicationContext();
    }

    public boolean isThirdPart() {
        return isThirdPart;
    }
    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }
    public void setSourceDocCollaborator(ArrayList<DocCollaborator> sourceDocCollaborator) {
        this.sourceDocCollaborator = sourceDocCollaborator;
    }
    public void setThirdPart(boolean thirdPart) {
        isThirdPart = thirdPart;
    }

    /**
     * Non-null: marks the context logged in, starts a fresh updater and pushes the user id to
     * DocNode, so getUserInfo must be non-null. Null: marks the previous context logged out, then
     * stops and drops the updater.
     */
    public void updateUserContext(UserContext newContext) {
        if (newContext != null) {
            newContext.setLoggedIn(true);
            mUserContext = newContext;
            rememberMeTimeoutUpdater = new RememberMeTimeoutUpdater();
            rememberMeTimeoutUpdater.startAutoUpdate();
            DocNode.setUserId(newContext.getUserInfo().getUserId());
        } else {
            if (mUserContext != null) {
                mUserContext.setLoggedIn(false);
            }
            mUserContext = null;
            if (null != rememberMeTimeoutUpdater) {
                rememberMeTimeoutUpdater.stopAutoUpdate();
                rememberMeTimeoutUpdater = null;
            }
        }
    }
}
