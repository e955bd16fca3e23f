/*
 * Builds the JSON options object that a web page asks for through the getAppOptions bridge
 * command, and passes it to the page's JavaScript callback. The NativeMethod returned by getMethod
 * gathers user, device, locale, profile, theme, team site, delivery option, service address,
 * feature toggle and auth data into one JsonObject, and each private set* helper adds its own
 * keys. Several steps block the calling thread on network or cache streams before anything is
 * sent. Subclasses supply the project and page names placed under settings, and can add or
 * override keys in appendAppOptions, which runs last before evaluateJavascript.
 */
package com.jalvovel.docshow.page.js.command;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.utility.VersionUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.contentprofile.EntityTenantProfile;
import com.jalvovel.zenvovia.repository.contentprofile.ProfileApi;
import com.jalvovel.zenvovia.repository.microservice.sds.EntityServiceAddress;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;
import com.jalvovel.zenvovia.repository.system.RepoSystemSetting;
import com.jalvovel.zenvovia.repository.system.ToggleMapper;
import com.jalvovel.zenvovia.repository.system.entity.EntityApplicationSetting;
import com.jalvovel.zenvovia.repository.userinfo.RepoUserService;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.EntityClientUserSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.belongteamsite.EntityClientBelongTeamSites;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CmdBaseGetAppOptions implements Command {

  private final String LOG_TAG = "CmdGetAppOptions";

  private final UserContext userContext;
  private final UserCredential credential;
  private final WebView webView;

  public CmdBaseGetAppOptions(UserContext userContext, WebView webView) {
    this.userContext = userContext;
    // The credential is read once here, and every later tenant, user id and auth lookup in this
    // command uses this captured object rather than asking userContext again.
    this.credential = userContext.getCredential();
    this.webView = webView;
  }

  @Override
  public String getCommand() {
    return "getAppOptions";
  }

  protected abstract String getProjectName();

  protected abstract String getPageName();

  @Override
  public NativeMethod getMethod() {
    // Runs when the page invokes the command. args is not read, and callbackMethod is the name of
    // the JavaScript function that receives the serialized options.
    return (args, callbackMethod) -> {

      JsonObject appOptions = new JsonObject();
      appOptions.addProperty("tenant", credential.getTenant());
      appOptions.addProperty("userId", credential.getUserId());
      appOptions.addProperty("userName", userContext.getUserInfo().getUserName());
      appOptions.addProperty("userType", userContext.getUserInfo().getUserType());
      appOptions.addProperty("email", userContext.getUserInfo().getEmail());
      // setEnvParams runs later and writes clientType again as tablet or phone;
      // JsonObject.addProperty replaces an existing key, so the page sees that value.
      appOptions.addProperty("clientType", "Android");
      appOptions.addProperty("clientVersion", String.valueOf(AppContext.versionCode()));
      // Adds localWebCDNUrl and useQA_CDN only when the matching AppPrefs switches are on;
      // otherwise these keys are absent.
      setDebugParams(appOptions);

      setEnvParams(appOptions);

      EntityApplicationSetting entityApplicationSetting = userContext.getApplicationSetting();

      appOptions.addProperty("timeZoneOffset", entityApplicationSetting.getTimeZoneOffset());
      appOptions.addProperty("lang", entityApplicationSetting.getLanguageCode());

      SaveSharedPreferences saveSharedPreferences = new SaveSharedPreferences(AppContext.instance());
      appOptions.addProperty("displayOnlineContent", saveSharedPreferences.getDisplayOnlineContent());
      setProfileList(appOptions);

      // Creates or reuses the settings object, so subclasses can later reach the same object
      // through getPageSettings.
      setPageSettings(appOptions);

      appOptions.addProperty("searchServiceEndpoint",
              MicroServiceConfig.call().getServiceAddress("search"));

      appOptions.addProperty("defaultContentProfileId",
              userContext.getUserInfo().getDefaultContentProfileId());

      JsonObject themeColor = new JsonObject();
      String defaultCustomColor = SMTheme.sharedInstance().getCustomColorStr();
      // The chain of getters to the theme colour can break at any link; catching Throwable makes
      // any failure, including a null link, fall back to the default colour for both keys.
      try {
        EntityClientThemeColor entityClientThemeColor = userContext.getUserInfo().
            getAndroidAppSettings().
            getAndroidUICustomization().
            getThemeColor();

        // Each colour is chosen on its own, so a set primary colour with an empty secondary colour
        // sends the custom primary and the default secondary.
        if (!TextUtils.isEmpty(entityClientThemeColor.getPrimaryColor())) {
          themeColor.addProperty("primaryColor", entityClientThemeColor.getPrimaryColor());
        } else {
          themeColor.addProperty("primaryColor", defaultCustomColor);
        }

        if (!TextUtils.isEmpty(entityClientThemeColor.getSecondaryColor())) {
          themeColor.addProperty("secondaryColor", entityClientThemeColor.getSecondaryColor());
        } else {
          themeColor.addProperty("secondaryColor", defaultCustomColor);
        }
      } catch (Throwable e) {
        SMLog.e(LOG_TAG,e ,"set uiTheme failed");
        themeColor.addProperty("primaryColor", defaultCustomColor);
        themeColor.addProperty("secondaryColor", defaultCustomColor);
      }
      appOptions.add("uiTheme", themeColor);

      setTeamSiteData(appOptions);

      // convertToJSDeliveryOptions iterates this list directly, so it must be non-null.
      List<EntityClientSystemDeliveryOption> systemDeliveryOptions = userContext.
              getUserInfo().getSystemDeliveryOptions();
      appOptions.add("systemDeliveryOptions", convertToJSDeliveryOptions(systemDeliveryOptions));

      // Every entry of the service address map is copied as a string property, so an empty map
      // gives an empty serviceAddress object.
      Map<String, String> values = getSDSMap();

      JsonObject serviceAddress = new JsonObject();
      for (Map.Entry<String, String> entry : values.entrySet()) {
        serviceAddress.addProperty(entry.getKey(), entry.getValue());
      }
      appOptions.add("serviceAddress", serviceAddress);
      appOptions.addProperty("enableIncludeUsersInElasticSearch",
              UserPrefs.instance(userContext.getUserId()).getSearchIncludePeople());
      appOptions.addProperty("enableAutoLanguageFilterInElasticSearch",
              UserPrefs.instance(userContext.getUserId()).isEnableAutoLanguageFilterInElasticSearch());

      // Cached toggles are looked up for the keys in FeatureFlagManager.toggles, and an empty
      // stream yields a new empty list. The server toggles are then appended after the cached
      // ones, and the combined list is mapped to the web toggle format.
      List cachedToggles = new RepoSystemSetting(credential)
                              .fetchCachedFeatureToggles(new ArrayList<>(FeatureFlagManager.toggles))
                              .blockingSingle(new ArrayList<>());
      // blockingFirst has no default here, so this call waits for the first emission of the server
      // toggle stream.
      List serverToggles = FeatureFlagManager.get().fetchAllServerToggles(false)
                              .blockingFirst();
      cachedToggles.addAll(serverToggles);
      appOptions.add("LaunchDarklyFeatureToggles", ToggleMapper.toggleV2ToWebToggle(cachedToggles));

      List features = FeatureFlagManager.get().fetchAllFeatures().blockingSingle();
      appOptions.add("FmsFeatureToggles", GSonUtils.toJsonArray(features));

      // Only the Authorization header of the created auth data is sent; on IOException the
      // authToken key is left out of the options.
      try {
        appOptions.addProperty("authToken", AuthManager.getInstance()
            .createAuthData(credential.getUniqueKey()).getHeaders().get("Authorization"));
      } catch (IOException e) {
        e.printStackTrace();
        SMLog.e("AUTH_FLOW", e, "FragmentLiveSend#getAppOption: addAuthData failed.");
      }

      // Runs after every base key is set, so a subclass can add keys here or overwrite any base
      // key.
      appendAppOptions(appOptions);

      // The options are serialized once here and passed as a single quoted string argument built
      // by jsCall.
      evaluateJavascript(webView, callbackMethod, appOptions.toString(), LOG_TAG);
    };
  }

  /**
   * set debug parameters
   */
  private void setDebugParams(JsonObject appOptions) {
    // getLocalWebCDNUrl is protected, so a subclass can change the URL sent here.
    if (AppPrefs.isUseLocalWebProject()) {
      appOptions.addProperty("localWebCDNUrl", getLocalWebCDNUrl());
    }
    if (AppPrefs.isUseQA_CDN()) {
      appOptions.addProperty("useQA_CDN", true);
    }
  }

  private void setEnvParams(JsonObject appOptions) {
    Context context = webView.getContext();

    // The same phone or tablet value goes both to the top-level clientType and to env.device.type.
    String clientType = ScreenUtil.isPad(context) ? "tablet" : "phone";
    appOptions.addProperty("clientType", clientType);

    // set env
    JsonObject env = new JsonObject();

    JsonObject deviceObj = new JsonObject();
    deviceObj.addProperty("manufacturer", Build.MANUFACTURER);
    deviceObj.addProperty("model", Build.MODEL);
    deviceObj.addProperty("type", clientType);
    env.add("device", deviceObj);

    JsonObject osObj = new JsonObject();
    osObj.addProperty("name", "Android");
    osObj.addProperty("version", VersionUtils.getOSVersion());
    env.add("os", osObj);

    JsonObject appObj = new JsonObject();
    appObj.addProperty("id", context.getPackageName());
    appObj.addProperty("version", VersionUtils.getVersionName(context));
    appObj.addProperty("buildVersion", VersionUtils.getVersionCode(context));
    env.add("app", appObj);

    appOptions.add("env", env);
  }

  /**
   * set settings in options
   */
  private void setPageSettings(JsonObject appOptions) {

    // Only projectName and pageName come from the subclass; any other settings keys are added
    // elsewhere through getPageSettings.
    JsonObject settings = getPageSettings(appOptions);

    settings.addProperty("projectName", getProjectName());
    settings.addProperty("pageName", getPageName());

  }

  /**
   * Hook for subclasses, empty by default; see the call at the end of getMethod.
   */
  protected void appendAppOptions(JsonObject appOptions) {
  }

  private void setProfileList(JsonObject appOptions) {
    List<EntityTenantProfile> profileList = null;

    //get profile Version list from api.
    try {
      // Any failure of the profile versions call is logged and leaves profileList null, which
      // selects the fallback below.
      profileList = new ProfileApi(credential).profileVersions().blockingFirst();
    } catch (Throwable e) {
      SMLog.e(LOG_TAG,e ,"set profileList failed");
    }

    JsonArray array = new JsonArray();

    //if content api success, we could make all content in array, otherwise to use profile related data.
    if (profileList != null && profileList.size() > 0) {
      // A non-empty API result is preferred; each version becomes an object whose keys keep the
      // spelling the web side reads, such as PrimiryHighLightColor.
      for (int i = 0; i < profileList.size(); i++) {
        JsonObject jo = new JsonObject();
        jo.addProperty("ProfileId", profileList.get(i).getProfileId());
        jo.addProperty("ProfileVersionId", profileList.get(i).getId());
        jo.addProperty("PrimiryHighLightColor", profileList.get(i)
            .getPrimiryHighLightColor());
        jo.addProperty("SecondryHighLightColor", profileList.get(i)
            .getSecondryHighLightColor());
        jo.addProperty("LogoBlobId", profileList.get(i).getLogoBlobId());
        jo.addProperty("LogoUrl", profileList.get(i).getLogoUrl());
        jo.addProperty("IsPublished", profileList.get(i).isIsPublished());
        jo.addProperty("IsEnableLandingPage", profileList.get(i)
            .isEnableLandingPage());
        jo.addProperty("IsEnableNewLandingPage", profileList.get(i)
            .isEnableNewLandingPage());
        jo.addProperty("Name", profileList.get(i).getName());
        jo.addProperty("IsDefault", profileList.get(i).isIsDefault());
        jo.addProperty("ProfileName", profileList.get(i).getProfileName());
        jo.addProperty("TeamSiteId", profileList.get(i).getTeamSiteId());
        jo.addProperty("LogoRelativePathWithSignature", profileList.get(i).
                getLogoRelativePathWithSignature());
        jo.addProperty("LastModifyTime", profileList.get(i).getLastModifyTime());
        array.add(jo);
      }
    } else {
      // The fallback uses the tenant profiles already held by the user context, with empty
      // highlight colours and no logo, landing page or publish fields. If both sources are empty,
      // an empty profileList array is still sent.
      ArrayList<EntityProfile> profileListOrig = userContext.getZenvoVia()
          .getTenantEntityProfiles();
      if (profileListOrig != null && profileListOrig.size() > 0) {
        for (int i = 0; i < profileListOrig.size(); i++) {
          JsonObject jo = new JsonObject();
          jo.addProperty("ProfileId", profileListOrig.get(i).getProfileId());
          jo.addProperty("ProfileVersionId", profileListOrig.get(i)
              .getProfileVersionId());
          jo.addProperty("PrimiryHighLightColor", "");
          jo.addProperty("SecondryHighLightColor", "");
          jo.addProperty("IsDefault", profileListOrig.get(i).isDefault());
          jo.addProperty("ProfileName", profileListOrig.get(i).getProfileName());
          jo.addProperty("TeamSiteId", profileListOrig.get(i).getTeamSiteId());
          array.add(jo);
        }
      }
    }

    appOptions.add("profileList", array);
  }

  private void setTeamSiteData(JsonObject appOptions) {
    List<EntityClientBelongTeamSites> belongTeamSites = userContext.getUserInfo()
        .getBelongTeamSites();

    // Collects the ids in list order, so the first belonged site can serve as the default current
    // site below.
    List<String> belongTeamSiteIds = new ArrayList();

    //belongTeamSites ids which the user belongs
    if (belongTeamSites != null && belongTeamSites.size() > 0) {
      for (int i = 0; i < belongTeamSites.size(); i++) {
        belongTeamSiteIds.add(belongTeamSites.get(i).getId());
      }
    } else {
      SMLog.w(LOG_TAG,"belongTeamSites is [%s]", belongTeamSites);
    }
    //add to options
    appOptions.add("belongTeamSites", GSonUtils.toJsonArray(belongTeamSiteIds));

    //current team site to add to options
    String userCurrentSiteId = userContext.getCurrentTeamSiteId();

    // Only a null id triggers the blocking server lookup; errors are swallowed and leave the
    // setting null.
    if (userCurrentSiteId == null) {
      EntityClientUserSetting entityClientUserSetting = null;
      try {
        entityClientUserSetting = new RepoUserService(credential)
            .getClientUserSettingFromServer(credential.getTenant())
            .blockingFirst();
      } catch (Throwable e) {
        //ignore
      }

      if (entityClientUserSetting != null &&
          entityClientUserSetting.getCurrentTeamSite() != null) {
        userCurrentSiteId = entityClientUserSetting.getCurrentTeamSite().getId();
        // Stores the id found on the server in the user context, so later calls skip this request.
        userContext.setCurrentTeamSiteId(userCurrentSiteId);
      }
    }

    // Example: no stored id, a failed server lookup and belonged ids [a, b] give a as the current
    // site; with no belonged sites either, the null id is sent as the string 0.
    if (TextUtils.isEmpty(userCurrentSiteId) && belongTeamSiteIds.size() > 0) {
      userCurrentSiteId = belongTeamSiteIds.get(0);
    }

    appOptions.addProperty(
        "currentTeamSiteId",
        userCurrentSiteId == null ? "0" : userCurrentSiteId);
  }

  public Map<String, String> getSDSMap() {
    // Prefers the addresses already held by MicroServiceConfig; the tenant service is only queried
    // when that map is null.
    Map<String, String> values = MicroServiceConfig.call().getServiceAddress().getServiceAddress();
    if (values != null) {
      return values;
    }

    // Any error of the tenant service call becomes an empty ArrayMap, so the page then receives an
    // empty serviceAddress object.
    values = new RepoSds().tenantService(credential.getTenant())
      .map(EntityServiceAddress::getServiceAddress)
      .onErrorReturnItem(new ArrayMap<>())
      .blockingFirst();
    return values;
  }

  // Web project served from the debug PC configured in the app preferences.
  protected String getLocalWebCDNUrl() {
    // Builds an https URL on fixed port 4444 from the debug PC address stored in AppPrefs.
    return "https://" + AppPrefs.getWebDebugPC_IP() + ":4444";
  }

  /**
   * Maps each delivery option to the field names the web side reads, in list order.
   */
  private JsonArray convertToJSDeliveryOptions(List<EntityClientSystemDeliveryOption> systemDeliveryOptions) {
    JsonArray jsonArray = new JsonArray();
    for (int i = 0; i < systemDeliveryOptions.size(); i++) {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("ChannelType", systemDeliveryOptions.get(i).getChannelType());
      // CurrentUserLiveSendNotificationSetting, StorageXml and FormDefinition are always sent as
      // explicit JSON null instead of being left out.
      jsonObject.add("CurrentUserLiveSendNotificationSetting", JsonNull.INSTANCE);
      jsonObject.addProperty("DeliveryOptionId", systemDeliveryOptions.get(i).getDeliveryOptionId());
      jsonObject.addProperty("DisableOutmodeSendByEmail", systemDeliveryOptions.get(i).isDisableOutmodeSendByEmail());
      jsonObject.addProperty("FormCancelButtonText", systemDeliveryOptions.get(i).getFormCancelButtonText());
      jsonObject.addProperty("FormFinishButtonText", systemDeliveryOptions.get(i).getFormFinishButtonText());
      jsonObject.addProperty("HasForm", systemDeliveryOptions.get(i).isHasForm());
      jsonObject.addProperty("IsHidden", systemDeliveryOptions.get(i).isIsHidden());
      jsonObject.addProperty("IsHidden", systemDeliveryOptions.get(i).isIsHidden());
      jsonObject.addProperty("Name", systemDeliveryOptions.get(i).getName());
      jsonObject.addProperty("SMTPId", systemDeliveryOptions.get(i).getSMTPId());
      jsonObject.addProperty("StorageType", systemDeliveryOptions.get(i).getStorageType());
      jsonObject.addProperty("Type", systemDeliveryOptions.get(i).getType());
      jsonObject.add("StorageXml", JsonNull.INSTANCE);
      jsonObject.add("FormDefinition", JsonNull.INSTANCE);
      jsonArray.add(jsonObject);
    }

    return jsonArray;
  }

  /**
   * Creates the settings object on first use and returns the same instance later, so callers add
   * their values to one shared object.
   */
  protected JsonObject getPageSettings(JsonObject appOptions) {
    if (!appOptions.has("settings")) {
      appOptions.add("settings", new JsonObject());
    }
    return appOptions.getAsJsonObject("settings");
  }
}
