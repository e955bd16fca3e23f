/*
 * Maps language and country code pairs to display labels, stores a per-user language choice in
 * preferences, and applies it to an activity's and the application's resources. A choice is saved
 * as two strings in the current user's preferences. getSelectedLanguage and updateAppLanguage read
 * it back and fall back to the follow-system option (empty language and country) when there is no
 * user ID or no complete stored pair. toLocale turns a follow-system option into the device's
 * first system locale, so applying it switches resources back to the device language.
 */
package com.zenvovia.common.multilang;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.util.ArrayList;
import java.util.Locale;

public class I18NHelper {

    /**
     * Builds a case-sensitive key such as "fr-CA" from the two codes and returns a fixed native
     * label for the fifteen listed pairs. Any other pair, the follow-system pair included, falls
     * back to Locale.getDisplayName in the default locale; for example, "en" and "AU" give the
     * Locale label, and so does "en-us", because of its case.
     */
    private static String getDisplayName(String language, String country) {
        String languageDesc;
        switch (language + "-" + country) {
            case "en-US":
                languageDesc = "English (United States)";
                break;
            case "en-GB":
                languageDesc = "English (United Kingdom)";
                break;
            case "de-DE":
                languageDesc = "Deutsch";
                break;
            case "fr-FR":
                languageDesc = "Français (France)";
                break;
            case "fr-CA":
                languageDesc = "Français (Canada)";
                break;
            case "es-ES":
                languageDesc = "Español";
                break;
            case "zh-CN":
                languageDesc = "简体中文";
                break;
            case "zh-TW":
                languageDesc = "繁體中文";
                break;
            case "it-IT":
                languageDesc = "Italiano";
                break;
            case "ja-JP":
                languageDesc = "日本語";
                break;
            case "pt-BR":
                languageDesc = "Português";
                break;
            case "ko-KR":
                languageDesc = "한국어";
                break;
            case "ru-RU":
                languageDesc = "русский";
                break;
            case "tr-TR":
                languageDesc = "Türk dili";
                break;
            case "id-ID":
                languageDesc = "Orang indonesia";
                break;
            default:
                languageDesc = new Locale(language, country).getDisplayName();
                break;
        }
        return languageDesc;
    }

    /**
     * With no user ID, or if either stored part is null, this returns the follow-system option,
     * the empty pair.
     */
    public static LanguageOption getSelectedLanguage() {
        // An empty or null user ID means there is no per-user storage to read, so the
        // follow-system option is returned.
        String userID = UserInfoPrefs.instance().getUserId();
        if (!TextUtils.isEmpty(userID)) {
            String languageStored = UserPrefs.instance(userID).getLocalLanguage();
            String countryStored = UserPrefs.instance(userID).getLocalCountry();
            // Both parts must be present; a stored language without a country, or the reverse,
            // counts as no selection.
            if ((languageStored != null) && (countryStored != null)) {
                LanguageOption option = new LanguageOption(languageStored, countryStored);
                setDefaultDisplayName(option);
                return option;
            }
        }

        // "Follow system" should be selected by default
        LanguageOption option = LanguageOption.newFollowSystemOption();
        setDefaultDisplayName(option);
        return option;
    }

    /**
     * The first entry is the follow-system option, the empty pair.
     */
    public static ArrayList<LanguageOption> getSupportedLanguages() {
        // The list order is the display order: the follow-system entry, then fifteen fixed pairs,
        // each matching a case in getDisplayName.
        ArrayList<LanguageOption> list = new ArrayList<>();
        list.add(LanguageOption.newFollowSystemOption());
        list.add(new LanguageOption("en", "US"));
        list.add(new LanguageOption("en", "GB"));
        list.add(new LanguageOption("de", "DE"));
        list.add(new LanguageOption("fr", "FR"));
        list.add(new LanguageOption("fr", "CA"));
        list.add(new LanguageOption("es", "ES"));
        list.add(new LanguageOption("zh", "CN"));
        list.add(new LanguageOption("zh", "TW"));
        list.add(new LanguageOption("it", "IT"));
        list.add(new LanguageOption("ja", "JP"));
        list.add(new LanguageOption("pt", "BR"));
        list.add(new LanguageOption("ko", "KR"));
        list.add(new LanguageOption("ru", "RU"));
        list.add(new LanguageOption("tr", "TR"));
        list.add(new LanguageOption("id", "ID"));

        // Every entry, the follow-system one included, gets its label from the same table, so
        // labels here match those from getSelectedLanguage for equal pairs.
        for (int i = 0; i < list.size(); i++) {
            LanguageOption option = list.get(i);
            setDefaultDisplayName(option);
        }
        return list;
    }

    /**
     * A device locale with no region has an empty country, and then isFollowSystem() is true for
     * this result.
     */
    private static LanguageOption getSystemLanguage() {
        Locale locale = getSystemLocal();
        LanguageOption op = new LanguageOption(locale.getLanguage(), locale.getCountry());
        setDefaultDisplayName(op);
        return op;
    }

    /**
     * Reads Resources.getSystem(), not the app's resources, so a locale that setAppLanguage pushes
     * into the app does not change this value. On API 24 and later it uses the first entry of the
     * locale list.
     */
    private static Locale getSystemLocal() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        return locale;
    }

    /**
     * Splits on "-" and keeps only the first two parts: "pt-BR" gives ("pt", "BR") and
     * "zh-Hant-TW" gives ("zh", "Hant"). A null, empty or hyphen-free code saves the current
     * system pair as a fixed choice, not the follow-system option.
     */
    public static void saveLanguageCode(String code, String userID) {
        String[] lan;
        if (!TextUtils.isEmpty(code) && code.contains("-")) {
            lan = code.split("-");
        } else {
            //invalid locale , will apply system locale
            Locale locale = getSystemLocal();
            lan = new String[2];
            lan[0] = locale.getLanguage();
            lan[1] = locale.getCountry();
        }
        LanguageOption option = new LanguageOption(lan[0], lan[1]);
        saveLanguageSelection(option, userID);
    }

    /**
     * Both parts are saved together in one call; without a user ID nothing is stored.
     */
    public static void saveLanguageSelection(LanguageOption option, String userID) {
        if (!TextUtils.isEmpty(userID)) {
            UserPrefs.instance(userID).saveLocal(option.getLanguage(), option.getCountry());
        }

    }

    /**
     * Sets the chosen language.
     *
     * @return false if the chosen locale is already the current one
     */
    public static boolean setAppLanguage(LanguageOption option, Activity activity) {
        // A follow-system option resolves to the current system locale here.
        Locale newLocale = toLocale(option);
        // set locale for resources of activity
        Resources resources = activity.getResources();
        Configuration currentConfig = resources.getConfiguration();
        // exit if the current locale is same,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later only the first configured locale is compared; a match returns
            // false and leaves both resource sets untouched.
            if (newLocale.equals(currentConfig.getLocales().get(0))) {
                return false;
            }
        } else {
            if (newLocale.equals(currentConfig.locale)) {
                return false;
            }
        }
        // The activity's configuration is changed in place and pushed back before the application
        // resources are checked.
        currentConfig.locale = newLocale;
        resources.updateConfiguration(currentConfig, resources.getDisplayMetrics());

        // set locale for resources of application
        Resources appResources = activity.getApplication().getResources();
        // only update if configuration has changed
        if (!newLocale.equals(appResources.getConfiguration().locale)) {
            appResources.getConfiguration().locale = newLocale;
            appResources.updateConfiguration(appResources.getConfiguration(), appResources.getDisplayMetrics());
        }
        return true;
    }

    private static void setDefaultDisplayName(LanguageOption option) {
        option.setDisplayName(getDisplayName(option.getLanguage(), option.getCountry()));
    }

    /**
     * Resolves the current user's saved choice, or the system locale when none is saved or it is
     * the follow-system option.
     */
    public static Locale toLocale() {
        return toLocale(getSelectedLanguage());
    }

    /** The follow-system option stands for the system locale. */
    private static Locale toLocale(LanguageOption option) {
        return option.isFollowSystem() ? getSystemLocal() : new Locale(option.getLanguage(), option.getCountry());
    }

    /**
     * Reads the same preferences as getSelectedLanguage and then applies the result. A user with
     * nothing saved follows the device language.
     */
    public static void updateAppLanguage(Activity activity) {
        String userID = UserInfoPrefs.instance().getUserId();
        LanguageOption option = LanguageOption.newFollowSystemOption();

        // if userID not empty, load user related setting
        if (!TextUtils.isEmpty(userID)) {
            String language = UserPrefs.instance(userID).getLocalLanguage();
            String country = UserPrefs.instance(userID).getLocalCountry();
            if ((language != null) && (country != null)) {
                option = new LanguageOption(language, country);
            }
        }
        setDefaultDisplayName(option);
        // The result is ignored, so callers cannot tell whether the resources changed.
        setAppLanguage(option, activity);
    }
}
