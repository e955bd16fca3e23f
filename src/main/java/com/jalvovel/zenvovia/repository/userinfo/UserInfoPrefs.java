/*
 * Keeps the signed-in user's identity and session values in one shared preferences store named by
 * PREFS_ID, reached through the lazily created instance(). Each getter and setter pair maps one
 * key constant to getString or saveString on the base class. Every key passes true as the flag,
 * except the delivery-order NoEncrypt pair, which passes false. The active-account value is
 * lowercased both when saved and when read.
 */
package com.jalvovel.zenvovia.repository.userinfo;

import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;

public class UserInfoPrefs extends EncryptedPrefs {
    final private static String PREFS_ID = "UserInfoPrefs";

    final private static String KEY_BOUND_FCM_USER_ID = "BoundFCM_UserId";
    final private static String KEY_USER_ACCESS_KEY = "UserAccessKey";
    final private static String KEY_USER_IDENTITY_TOKEN = "UserIdentityToken";
    final private static String KEY_USER_NAME = "UserName";
    final private static String KEY_USER_FULL_NAME = "UserFullName";
    final private static String KEY_USER_EMAIL = "UserEmail";
    final private static String KEY_USER_ID = "UserID";
    final private static String KEY_CURRENT_ACTIVE_ACCOUNT="CurrentActiveAccount";
    final private static String KEY_DELIVERY_ORDER = "DeliveryOptionOrder";

    /**
     * Created on the first call to instance() and kept for the life of the process; the private
     * constructor stops other code from making a second copy.
     */
    private static UserInfoPrefs _instance;


    private UserInfoPrefs() {
    }


    /**
     * synchronized so that two threads calling at once cannot both see null and build separate
     * instances.
     */
    synchronized public static UserInfoPrefs instance() {
        if (_instance == null) {
            _instance = new UserInfoPrefs();
        }

        return _instance;
    }


    @Override
    public String getPrefsId() {
        return PREFS_ID;
    }


    /**
     * Adds no logic beyond super.clearAll(), so what gets removed is decided entirely by the base
     * class.
     */
    @Override
    public void clearAll() {
        super.clearAll();
    }


    public String getUserAccessKey() {
        return getString(KEY_USER_ACCESS_KEY, true);
    }


    public void setUserAccessKey(String value) {
        saveString(KEY_USER_ACCESS_KEY, value, true);
    }


    public String getBoundFCMUserID() {

        return getString(KEY_BOUND_FCM_USER_ID, true);
    }


    public void setBoundFCMUserID(String value) {
        saveString(KEY_BOUND_FCM_USER_ID, value, true);
    }


    public String getUserIdentityToken() {
        return getString(KEY_USER_IDENTITY_TOKEN, true);
    }


    public void setUserIdentityToken(String value) {
        saveString(KEY_USER_IDENTITY_TOKEN, value, true);
    }


    public String getUserName() {
        return getString(KEY_USER_NAME, true);
    }


    public void saveUserName(String value) {
        saveString(KEY_USER_NAME, value, true);
    }


    public String getUserFullName() {
        return getString(KEY_USER_FULL_NAME, true);
    }


    public void saveUserFullName(String value) {
        saveString(KEY_USER_FULL_NAME, value, true);
    }


    public String getUserEmail() {
        return getString(KEY_USER_EMAIL, true);
    }


    public void saveUserEmail(String value) {
        saveString(KEY_USER_EMAIL, value, true);
    }


    public String getUserId() {
        return getString(KEY_USER_ID, true);
    }


    public void saveUserId(String value) {
        saveString(KEY_USER_ID, value, true);
    }

    /**
     * Declared beside its accessors rather than with the other keys. Its string is the stored
     * name, so changing the text makes existing saved first names unreachable through the getter.
     */
    private static final String KEY_USERINFO_FIRSTNAME = "userinfo_FirstName";

    public String getFirstName() {
        return getString(KEY_USERINFO_FIRSTNAME, true);
    }

    public void saveFirstName(String value) {
        saveString(KEY_USERINFO_FIRSTNAME, value, true);
    }

    private static final String KEY_USERINFO_LASTNAME = "userinfo_LastName";

    public String getLastName() {
        return getString(KEY_USERINFO_LASTNAME, true);
    }

    public void saveLastName(String value) {
        saveString(KEY_USERINFO_LASTNAME, value, true);
    }

    public String getDeliveryOrderEncrypt() {
        return getString(KEY_DELIVERY_ORDER, true);
    }

    /**
     * Reads the same key as getDeliveryOrderEncrypt but with the flag false; read with the same
     * flag that was used for the save.
     */
    public String getDeliveryOrderNoEncrypt() {
        return getString(KEY_DELIVERY_ORDER, false);
    }

    public void saveDeliveryOrderEncrypt(String value) {
         saveString(KEY_DELIVERY_ORDER, value,true);
    }

    public void saveDeliveryOrderNoEncrypt(String value) {
         saveString(KEY_DELIVERY_ORDER, value,false);
    }

    /**
     * Lowercases with the default locale before saving, so 'Team.Sales' is stored as 'team.sales';
     * null is saved as is.
     */
    public void saveActiveAccount(String value){
        if ( value != null) {
            value = value.toLowerCase();
        }
        saveString(KEY_CURRENT_ACTIVE_ACCOUNT, value,true);
    }

    /**
     * Lowercases again on read, which also normalises any value stored under this key by other
     * code; null comes back as null.
     */
    public String getActiveAccount() {
        String value;
        value = getString(KEY_CURRENT_ACTIVE_ACCOUNT,true);
        if ( value != null){
            value = value.toLowerCase();
        }
        return value;
    }
}
