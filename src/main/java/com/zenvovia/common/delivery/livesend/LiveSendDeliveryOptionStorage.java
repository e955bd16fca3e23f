/*
 * Groups the live-send delivery settings (expiration, form, password, recipient limit and
 * notification) with an id and a map of extra values, and provides helpers around them.
 * defaultStorage builds a fully populated instance with fixed values. A newly constructed instance
 * has only an empty extras map, and all its setting objects are null. convertDownloadOptions turns
 * the form's download mode and format into a pair of strings. hideIncludeAnyway reads one flag
 * from the extras, matching its key without regard to case.
 */
package com.zenvovia.common.delivery.livesend;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LiveSendDeliveryOptionStorage implements Serializable {

    public static final String LIVESEND_ENABLENOTIFICATION = "EnableNotification";

    /**
     * Download-format codes; convertDownloadFormat collapses these six codes into three output
     * codes.
     */
    public static final int LIVE_SEND_DOWNLOAD_FORMATS_ORIGINAL = 1;
    public static final int LIVE_SEND_DOWNLOAD_FORMATS_PDF = 2;
    public static final int LIVE_SEND_DOWNLOAD_FORMATS_ALL_ORIGINAL = 3;
    public static final int LIVE_SEND_DOWNLOAD_FORMATS_ALL = 4;
    public static final int LIVE_SEND_DOWNLOAD_FORMATS_ALL_PDF = 5;
    public static final int LIVE_SEND_DOWNLOAD_FORMATS_ALL_EMPTY = 6;

    private LiveSendDeliveryOptionExpirationDateSetting ExpirationDateSetting;

    private LiveSendDeliveryOptionLiveSendFormSetting LiveSendFormSetting;

    private LiveSendDeliveryOptionPasswordSetting PasswordSetting;

    private LiveSendDeliveryOptionRecipientSetting LiveSendRecipientSetting;

    private String NotificationSetting;

    /**
     * Download-mode strings compared against the mode's toString(); "0" and "2" produce the same
     * result in convertDownloadOptions.
     */
    public static final String LIVE_SEND_ALLOW_ENABLE_DOWNLOAD = "1";
    public static final String LIVE_SEND_DISABLE_ALLOW_DOWNLOAD = "2";
    public static final String LIVE_SEND_ALLOW_DISABLE_DOWNLOAD = "0";

    /**
     * Returns a pair: whether download is enabled, then a format code. downloadMode must be
     * non-null because the switch uses its toString(), so the Integer 1 and the String "1" behave
     * alike. Example: mode 1 with format 5 gives ["1","2"]. Mode 0 or 2 gives ["0","1"] whatever
     * the format. Any other mode leaves both entries null.
     */
    public static String[] convertDownloadOptions(Object downloadMode, int downloadFormats)
    {
        String[] result = new String[2];
        switch(downloadMode.toString())
        {
            case LIVE_SEND_ALLOW_DISABLE_DOWNLOAD:
            case LIVE_SEND_DISABLE_ALLOW_DOWNLOAD:
                result[0] = "0";
                result[1] = "1";
                break;
            case LIVE_SEND_ALLOW_ENABLE_DOWNLOAD:
                result[0] = "1";
                result[1] = convertDownloadFormat(downloadFormats);
                break;
            default:
                break;
        }

        return result;

    }

    /**
     * Collapses the six format codes into three: 1, 3 and 6 give "1"; 2 and 5 give "2"; 4 gives
     * "3". Any unknown code yields the empty string. Example: LIVE_SEND_DOWNLOAD_FORMATS_ALL_PDF
     * (5) yields "2".
     */
    private static String convertDownloadFormat(int downloadFormats)
    {
        String result = "";
        switch(downloadFormats)
        {
            case LIVE_SEND_DOWNLOAD_FORMATS_ORIGINAL:
            case LIVE_SEND_DOWNLOAD_FORMATS_ALL_ORIGINAL:
            case LIVE_SEND_DOWNLOAD_FORMATS_ALL_EMPTY:
                result = "1";
                break;
            case LIVE_SEND_DOWNLOAD_FORMATS_PDF:
            case LIVE_SEND_DOWNLOAD_FORMATS_ALL_PDF:
                result = "2";
                break;
            case LIVE_SEND_DOWNLOAD_FORMATS_ALL:
                result = "3";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Every call builds new setting objects, so a caller can modify the result without changing
     * later defaults. liveSendId stays null and the extras map stays empty.
     */
    public static LiveSendDeliveryOptionStorage defaultStorage() {
        LiveSendDeliveryOptionStorage defaultStorage = new LiveSendDeliveryOptionStorage();

        LiveSendDeliveryOptionExpirationDateSetting expirationDateSetting = new LiveSendDeliveryOptionExpirationDateSetting();
        expirationDateSetting.setDefaultExpirationDays(7);
        expirationDateSetting.setMaxExpirationDays(15);
        defaultStorage.setExpirationDateSetting(expirationDateSetting);
        defaultStorage.setNotificationSetting(LiveSendDeliveryOptionStorage.LIVESEND_ENABLENOTIFICATION);

        LiveSendDeliveryOptionPasswordSetting passwordSetting = new LiveSendDeliveryOptionPasswordSetting();
        passwordSetting.setMinimumLength(8);
        passwordSetting.setPasswordSettingMode(0);
        passwordSetting.setRequiredLowerCase(true);
        passwordSetting.setRequiredNumber(true);
        passwordSetting.setRequiredSymbols(true);
        passwordSetting.setRequiredUpperCase(true);
        defaultStorage.setPasswordSetting(passwordSetting);


        LiveSendDeliveryOptionRecipientSetting recipientsSetting = new LiveSendDeliveryOptionRecipientSetting();
        recipientsSetting.setRecipientsCountLimitation(50);
        defaultStorage.setLiveSendRecipientSetting(recipientsSetting);

        LiveSendDeliveryOptionLiveSendFormSetting livesendFormSetting = new LiveSendDeliveryOptionLiveSendFormSetting();
        // Mode 1 matches LIVE_SEND_ALLOW_ENABLE_DOWNLOAD, so convertDownloadOptions on these
        // defaults gives ["1","1"] for the original format.
        livesendFormSetting.setAllowDownloadMode(1);
        livesendFormSetting.setExpireAfterSingleViewMode(0);
        livesendFormSetting.setSendSeparateEmailsMode(1);
        livesendFormSetting.setDownloadFormats(LIVE_SEND_DOWNLOAD_FORMATS_ORIGINAL);
        defaultStorage.setLiveSendFormSetting(livesendFormSetting);

        return defaultStorage;
    }

    private String liveSendId;

    public String getLiveSendId() {
        return liveSendId;
    }

    public void setLiveSendId(String liveSendId) {
        this.liveSendId = liveSendId;
    }

    /**
     * Starts empty but can be replaced through the setter, including with null; hideIncludeAnyway
     * handles a null map.
     */
    private Map<String,Object> ExtraInfos = new HashMap<>();

    public Map<String, Object> getExtraInfos() {
        return ExtraInfos;
    }

    public void setExtraInfos(Map<String, Object> extraInfos) {
        ExtraInfos = extraInfos;
    }

    /**
     * Scans every key because the match ignores case, so "LiveSend_HideIncludeAnyway" and
     * "livesend_hideincludeanyway" both count. The first matching key in the map's iteration order
     * decides. Its value must be a String or null, and only "true", in any letter case, returns
     * true. A missing key or a null map returns false.
     */
    public boolean hideIncludeAnyway() {

        if (ExtraInfos != null) {
            Set<String> keys = ExtraInfos.keySet();

            for (String k : keys) {
                if (k.toLowerCase(Locale.ENGLISH).equals("livesend_hideincludeanyway"))
                {
                    Object value = ExtraInfos.get(k);
                    return Boolean.parseBoolean((String)value);
                }
            }
        }

        return false;
    }


    public LiveSendDeliveryOptionExpirationDateSetting getExpirationDateSetting() {
        return ExpirationDateSetting;
    }

    public String getNotificationSetting() {
        return NotificationSetting;
    }

    public LiveSendDeliveryOptionLiveSendFormSetting getLiveSendFormSetting() {
        return LiveSendFormSetting;
    }

    public LiveSendDeliveryOptionPasswordSetting getPasswordSetting() {
        return PasswordSetting;
    }

    public LiveSendDeliveryOptionRecipientSetting getLiveSendRecipientSetting() {
        return LiveSendRecipientSetting;
    }

    public void setExpirationDateSetting(LiveSendDeliveryOptionExpirationDateSetting expirationDateSetting) {
        ExpirationDateSetting = expirationDateSetting;
    }

    public void setNotificationSetting(String notificationSetting) {
        NotificationSetting = notificationSetting;
    }

    public void setLiveSendFormSetting(LiveSendDeliveryOptionLiveSendFormSetting liveSendFormSetting) {
        LiveSendFormSetting = liveSendFormSetting;
    }

    public void setPasswordSetting(LiveSendDeliveryOptionPasswordSetting passwordSetting) {
        PasswordSetting = passwordSetting;
    }

    public void setLiveSendRecipientSetting(LiveSendDeliveryOptionRecipientSetting liveSendRecipientSetting) {
        LiveSendRecipientSetting = liveSendRecipientSetting;
    }
}
