/*
 * Holds two families of logging constants: int codes for login outcomes and string names for
 * screen loads and user actions. The int codes come from loginEvent, which adds an offset to a
 * base of 1000, giving consecutive values from 1000 for LOGIN_SUCCESS to 1013 for RE_LOGIN. The
 * strings are fixed labels, so changing any text changes what is recorded under that event.
 */
package com.jalvovel.zenvovia.business.logtrack;

public final class LogEvents {

    /**
     * Base for the login codes; offsets 0 to 13 keep every login code within 1000 to 1013, so a
     * new login code needs the next offset, 14, to stay unique.
     */
    private static final int LOGIN_EVENT_START = 1000;
    /**
     * Static initializers call this in declaration order, and LOGIN_EVENT_START is a compile-time
     * constant, so it is already 1000 when each code is computed; for example loginEvent(12)
     * returns 1012 for USER_LOCKED.
     */
    private static int loginEvent(int event) {
        return event+LOGIN_EVENT_START;
    }

    /**
     * Login Success
     */
    public static final int LOGIN_SUCCESS                              = loginEvent(0);

    /**
     * oAuth config failed
     */
    public static final int OAUTH_CONFIG_FAILED                        = loginEvent(1);

    /**
     * Bad URL Error
     */
    public static final int BAD_URL_ERROR                              = loginEvent(2);

    /**
     * Network Error in OAuth
     */
    public static final int NETWORK_ERROR                              = loginEvent(3);

    /**
     * Device Time Error in OAuth
     */
    public static final int DEVICE_TIME_ERROR                          = loginEvent(4);



    /**
     * Login cancel
     */
    public static final int LOGIN_CANCEL                               = loginEvent(5);

    /**
     * Web Server Error in OAuth
     */
    public static final int WEB_SERVER_ERROR                           = loginEvent(6);

    /**
     * Server UnAccess in OAuth
     */
    public static final int UNKNOW_HOST_ERROR                          = loginEvent(7);

    /**
     * New OAuth Error
     */
    public static final int NEW_AUTH_ERROR                             = loginEvent(8);

    /**
     * Code Exchange Error
     */
    public static final int CODE_EXCHANGE_ERROR                        = loginEvent(9);

    /**
     * No Profile Error
     */
    public static final int NO_PROFILE_ERROR                           = loginEvent(10);

    /**
     * Client has been disable
     */
    public static final int CLIENT_DISABLE_ERROR                       = loginEvent(11);

    /**
     * User Locked
     */
    public static final int USER_LOCKED                                = loginEvent(12);

    /**
     * Re-Login
     */
    public static final int RE_LOGIN                                   = loginEvent(13);

    //ZenvoVia Launch
    public static final String ZenvoVia_Home                   = "ZenvoVia_Home Load";
    /**
     * Screen load labels each end in " Load", the same suffix as ZenvoVia_Home above.
     */
    public static final String ZenvoVia_AllContent             = "ZenvoVia_AllContent Load";
    public static final String ZenvoVia_Recent                 = "ZenvoVia_Recent Load";
    public static final String ZenvoVia_Favorites              = "ZenvoVia_Favorites Load";
    public static final String ZenvoVia_MostPopular            = "ZenvoVia_MostPopular Load";

    //News Center
    public static final String NewsCenter_CoverStories_load              = "NewsCenter_CoverStories Load";
    public static final String NewsCenter_MyChannels_load                = "NewsCenter_MyChannels Load";
    public static final String NewsCenter_Explore_load                   = "NewsCenter_Explore Load";


    /**
     * Load label for the workspace screen, following the same "<screen> Load" pattern as the
     * groups above.
     */
    public static final String WorkSpace_load                   = "WorkSpace Load";

    /**
     * A tag value rather than an event name; the strings after it name individual user actions.
     */
    public static final String Tag_performance = "performance";
    /**
     * Action names are plain phrases with spaces, unlike the underscore-joined load labels.
     */
    public static final String OpenFolder = "Open folder";
    public static final String OpenDocument = "Open document";
    public static final String UploadDocument = "Upload document";
    public static final String DownloadFile = "Download file";
    public static final String EncryptFile = "Encrypt file";
    public static final String DecryptFile = "Decrypt file";
    public static final String LogIn = "Log in";
    public static final String DeliveryDocument = "Delivery document";
}
