/*
 * Holds the project name and URL fragment prefix shared by the engagement screens, and builds the
 * two option maps both screens pass to the viewer. createOptions returns plain strings for
 * language and time zone. createEngagementOptions returns one JSON element of feature switches
 * read from the application settings.
 */
package com.jalvovel.zenvovia.fragment.engagement;

import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.multilang.LanguageOption;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.system.entity.EntityApplicationSetting;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class EngagementConstant {

    public static final String PROJECT_NAME = "seismic-engagement-center";

    /**
     * Used both as the viewer's start fragment and as the prefix FragmentEngagementCenter checks
     * to detect its landing page.
     */
    public static final String BASE_FRAGMENT = "/engagementcenter/";

    private EngagementConstant() {

    }

    public static HashMap<String, String> createOptions(UserContext userContext) {
        HashMap<String, String> params = new HashMap<>();
        LanguageOption selectedLanguage = I18NHelper.getSelectedLanguage();
        // Language and country joined with a hyphen, e.g. "en" and "US" give "en-US".
        String language = selectedLanguage.getLanguage() + "-" + selectedLanguage.getCountry();
        params.put("language", language);
        // A negative offset carries its own minus sign, so -5 gives "GMT-5:00" without the added
        // "+".
        int timeZoneOffset = userContext.getUserInfo().getTimeZoneOffset();
        params.put("timeZoneOffset", String.valueOf(timeZoneOffset));
        // Builds an ID like "GMT+8:00" from a whole-hour offset; fractional-hour zones cannot be
        // expressed here.
        String currentTimeZoneId = TimeZone.getTimeZone("GMT" + (timeZoneOffset > 0 ? "+" : "") + timeZoneOffset + ":00").getDisplayName(Locale.ENGLISH);
        params.put("currentTimeZoneId", currentTimeZoneId);
        return params;
    }

    public static HashMap<String, JsonElement> createEngagementOptions(UserContext userContext) {
        HashMap<String, JsonElement> params = new HashMap<>();
        EntityApplicationSetting applicationSetting = userContext.getApplicationSetting();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("EnableEngagementCenter", applicationSetting.isEnableEngagementCenter());
        jsonObject.addProperty("EnableContentEdit", applicationSetting.isEnableEngagementCenterEditContent());
        jsonObject.addProperty("EnableEditLinkSetting", applicationSetting.isEnableEngagementCenterEditLinkSetting());
        // Three boolean flags nested under the single key "engagementSetting", e.g.
        // {"EnableEngagementCenter":true,"EnableContentEdit":false,"EnableEditLinkSetting":true}.
        params.put("engagementSetting", jsonObject);
        return params;
    }
}
