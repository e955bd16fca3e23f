/*
 * Models one user's profile and client configuration as a serializable bean whose fields are
 * filled through setters and read back through getters. A few getters derive their values. The
 * cart and workspace-root ids are looked up in SpecialPersonalContentCollectionIds by
 * SMPersonalContentSubType type codes. The delivery options list is indexed by option id into a
 * cached map, and hasCartDeliveryOption scans that list for the SendToCart type.
 * isMobileEnableHome lets AccountConfiguration override a locally held flag. These getters read
 * the collections at call time, so the collections must be set first, and the cached map and the
 * mobile home flag can keep values read on earlier calls.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicDeliveryOptionType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicEntityClientUICustomization;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicSecureValue;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.androidsetting.EntityClientAndroidAppSettings;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.appsetting.EntityClientAppSettings;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.belongteamsite.EntityClientBelongTeamSites;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.commonsetting.EntityClientAppCommonSettings;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.externalmapping.EntityClientExternalMappings;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.metrosetting.EntityClientMetroAppSettings;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.jalvovel.zenvovia.repository.workspace.entity.SMPersonalContentSubType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityClientUserInfo implements Serializable {
    public static final String KSPCCID_ObjID = "6d38d07e-d255-11e6-bf26-cec0c932ce01";
    
    /**
     * Account-level boolean switches keyed by name. isMobileEnableHome reads the key
     * "MobileEnableHome", and when that key is present its value wins over the MobileEnableHome
     * field.
     */
    private Map<String, Boolean> AccountConfiguration;
    private EntityClientAndroidAppSettings AndroidAppSettings;
    private Map<String, String> AppConfiguration;
    private EntityClientAppSettings AppSettings;

    private List<EntityClientBelongTeamSites> BelongTeamSites;
    private EntityClientAppCommonSettings ClientAppCommonSettings;
    private String DefaultContentProfileId;
    private String DefaultTeamSiteId;
    private String Email;
    private List<EntityClientExternalMappings> ExternalMappings;
    private String FirstName;
    private boolean HomeEnable;
    private boolean IsCollaborationEnabled;
    private boolean IsFirstTimeLogin;
    private boolean IsLocked;
    private boolean IsPersonalSpaceEnabled;
    private boolean IsSSODomain;
    private boolean IsSingleSignOnUser;
    private String LandingPageBgImageBlobId;
    private String LandingPageBgImageUrl;
    private String LastName;
    private EntityClientMetroAppSettings MetroAppSettings;

    private EntityClientNewsCenterAPPSetting NewsCenterAPPSetting;
    private String NotificationSetting;
    private boolean PasswordExpired;
    private String PhotoThumbnailId;
    private int ServerEpoc;
    private SeismicSecureValue ServiceToken;

    /**
     * Maps a personal content subtype code to a collection id. getDocumentCartID and
     * getWorkspaceRootID each return the value stored under one fixed code, and a Map holds at
     * most one entry per code.
     */
    private Map<String, String> SpecialPersonalContentCollectionIds;
    /**
     * Raw list of system delivery options. hasCartDeliveryOption iterates it directly, so a null
     * list makes that method throw NullPointerException. getSystemDeliveryOptionMap skips indexing
     * when the list is null and returns the empty cache.
     */
    private List<EntityClientSystemDeliveryOption> SystemDeliveryOptions;
    private SeismicEntityClientUICustomization SystemUICustomization;
    
    private String ThumbnailRelativePathWithSignature;
    /**
     * Lazily built index of SystemDeliveryOptions by delivery option id.
     * getSystemDeliveryOptionMap fills it, and this class never clears it.
     */
    private HashMap<String, EntityClientSystemDeliveryOption> systemDeliveryOptionMap = new HashMap<>();

    private int TimeZoneOffset;
    private String UserFullName;
    private String UserId;
    private String UserName;
    private int UserType;
    /**
     * Starts true, so isMobileEnableHome returns true when AccountConfiguration lacks the
     * "MobileEnableHome" key and setMobileEnableHome was never called.
     */
    private boolean MobileEnableHome = true;

    public Map<String, Boolean> getAccountConfiguration() {
        return AccountConfiguration;
    }

    public EntityClientAndroidAppSettings getAndroidAppSettings() {
        return AndroidAppSettings;
    }

    public Map<String, String> getAppConfiguration() {
        return AppConfiguration;
    }

    public EntityClientAppSettings getAppSettings() {
        return AppSettings;
    }

    public List<EntityClientBelongTeamSites> getBelongTeamSites() {
        return BelongTeamSites;
    }

    public EntityClientAppCommonSettings getClientAppCommonSettings() {
        return ClientAppCommonSettings;
    }

    public String getDefaultContentProfileId() {
        return DefaultContentProfileId;
    }

    public String getDefaultTeamSiteId() {
        return DefaultTeamSiteId;
    }

    /**
     * Scans SpecialPersonalContentCollectionIds for the entry whose key equals the CollectionCart
     * type code and returns that entry's id. A null or empty map, or a map without that key, gives
     * null. For example, a map holding the cart code mapped to "c1" and the root code mapped to
     * "r1" returns "c1".
     */
    public String getDocumentCartID() {
        if (SpecialPersonalContentCollectionIds != null && !SpecialPersonalContentCollectionIds.isEmpty()) {
            for (Map.Entry<String, String> specialIDName : SpecialPersonalContentCollectionIds.entrySet()) {
                String name = specialIDName.getKey();
                String id = specialIDName.getValue();
                if (SMPersonalContentSubType.CollectionCart.getTypeCode().equals(name))
                    return id;
            }
        }
        return null;
    }

    public String getEmail() {
        return Email;
    }

    public List<EntityClientExternalMappings> getExternalMappings() {
        return ExternalMappings;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLandingPageBgImageBlobId() {
        return LandingPageBgImageBlobId;
    }

    public String getLandingPageBgImageUrl() {
        return LandingPageBgImageUrl;
    }

    public String getLastName() {
        return LastName;
    }

    public EntityClientMetroAppSettings getMetroAppSettings() {
        return MetroAppSettings;
    }

    public EntityClientNewsCenterAPPSetting getNewsCenterAPPSetting() {
        return NewsCenterAPPSetting;
    }

    public String getNotificationSetting() {
        return NotificationSetting;
    }

    public String getPhotoThumbnailId() {
        return PhotoThumbnailId;
    }

    public int getServerEpoc() {
        return ServerEpoc;
    }

    public SeismicSecureValue getServiceToken() {
        return ServiceToken;
    }

    public Map<String, String> getSpecialPersonalContentCollectionIds() {
        return SpecialPersonalContentCollectionIds;
    }

    /**
     * On a call that finds the cache empty and the list non-null, builds the id-to-option map from
     * SystemDeliveryOptions; otherwise returns the cache as it stands. Once the cache is filled it
     * is not rebuilt, so a list passed to setSystemDeliveryOptions afterwards is not reflected. An
     * empty list leaves the cache empty, so the build is retried on every call.
     */
    public HashMap<String, EntityClientSystemDeliveryOption> getSystemDeliveryOptionMap() {
        if (systemDeliveryOptionMap.isEmpty() && SystemDeliveryOptions != null) {
            HashMap<String, EntityClientSystemDeliveryOption> map = new HashMap<>();
            // Options that share a delivery option id overwrite one another, so the last one wins.
            // For example, ids a, b, a give two entries, with a mapped to the third option.
            for (int idx = 0; idx < SystemDeliveryOptions.size(); idx++)
                map.put(SystemDeliveryOptions.get(idx).getDeliveryOptionId(), SystemDeliveryOptions.get(idx));
            systemDeliveryOptionMap.putAll(map);
        }
        // Returns the live cache, not a copy. A caller that adds or removes entries changes what
        // every later call sees, and clearing it makes the next call rebuild it from the list.
        return systemDeliveryOptionMap;
    }

    public List<EntityClientSystemDeliveryOption> getSystemDeliveryOptions() {
        return SystemDeliveryOptions;
    }

    public SeismicEntityClientUICustomization getSystemUICustomization() {
        return SystemUICustomization;
    }

    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public int getTimeZoneOffset() {
        return TimeZoneOffset;
    }

    public String getUserFullName() {
        return UserFullName;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getUserType() {
        return UserType;
    }

    /**
     * Same lookup as getDocumentCartID, but for the CollectionPersonalSpaceRoot type code. It
     * returns null when the map is null, empty or lacks that code.
     */
    public String getWorkspaceRootID() {
        if (SpecialPersonalContentCollectionIds != null && !SpecialPersonalContentCollectionIds.isEmpty()) {
            for (Map.Entry<String, String> specialIDName : SpecialPersonalContentCollectionIds.entrySet()) {
                String name = specialIDName.getKey();
                String id = specialIDName.getValue();
                if (SMPersonalContentSubType.CollectionPersonalSpaceRoot.getTypeCode().equals(name))
                    return id;
            }
        }
        return null;
    }

    /**
     * Reports whether any delivery option's type, converted through
     * SeismicDeliveryOptionType.valueOf, is SendToCart. It stops at the first match, and an empty
     * list gives false. SystemDeliveryOptions must be set first, because the loop dereferences it
     * with no null check; the method reads the list itself, not the cached map.
     */
    public boolean hasCartDeliveryOption() {
        boolean hasdocCart = false;
        for (EntityClientSystemDeliveryOption entityClientSystemDeliveryOption : SystemDeliveryOptions) {
            // Options are converted one by one in list order until a match is found, so options
            // after the first SendToCart are never converted.
            SeismicDeliveryOptionType type = SeismicDeliveryOptionType.valueOf(entityClientSystemDeliveryOption.getType());
            if (type == SeismicDeliveryOptionType.SendToCart) {
                hasdocCart = true;
                break;
            }
        }

        return hasdocCart;
    }

    public boolean isHomeEnable() {
        return HomeEnable;
    }

    public boolean isIsCollaborationEnabled() {
        return IsCollaborationEnabled;
    }

    public boolean isIsFirstTimeLogin() {
        return IsFirstTimeLogin;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public boolean isIsPersonalSpaceEnabled() {
        return IsPersonalSpaceEnabled;
    }

    public boolean isIsSSODomain() {
        return IsSSODomain;
    }

    public boolean isIsSingleSignOnUser() {
        return IsSingleSignOnUser;
    }

    /**
     * Returns the "MobileEnableHome" value from AccountConfiguration when that key is present, and
     * as a side effect stores it in the MobileEnableHome field. Otherwise it returns the field,
     * which is true unless setMobileEnableHome or an earlier call changed it. The stored value
     * outlives later removal of the key, so a false read once stays false until the flag is set
     * again.
     */
    public boolean isMobileEnableHome() {
        // The Boolean from the map is unboxed on assignment, so a key mapped to null throws
        // NullPointerException; containsKey alone does not rule that out.
        if (AccountConfiguration != null && AccountConfiguration.containsKey("MobileEnableHome"))
            MobileEnableHome = AccountConfiguration.get("MobileEnableHome");
        return MobileEnableHome;
    }

    public boolean isPasswordExpired() {
        return PasswordExpired;
    }

    public void setAccountConfiguration(Map<String, Boolean> accountConfiguration) {
        AccountConfiguration = accountConfiguration;
    }

    public void setAndroidAppSettings(EntityClientAndroidAppSettings androidAppSettings) {
        this.AndroidAppSettings = androidAppSettings;
    }

    public void setAppConfiguration(Map<String, String> appConfiguration) {
        AppConfiguration = appConfiguration;
    }
    public void setAppSettings(EntityClientAppSettings appSettings) {
        AppSettings = appSettings;
    }

    public void setBelongTeamSites(List<EntityClientBelongTeamSites> belongTeamSites) {
        BelongTeamSites = belongTeamSites;
    }

    public void setClientAppCommonSettings(EntityClientAppCommonSettings clientAppCommonSettings) {
        ClientAppCommonSettings = clientAppCommonSettings;
    }

    public void setDefaultContentProfileId(String defaultContentProfileId) {
        DefaultContentProfileId = defaultContentProfileId;
    }

    public void setDefaultTeamSiteId(String defaultTeamSiteId) {
        DefaultTeamSiteId = defaultTeamSiteId;
    }
    public void setEmail(String email) {
        Email = email;
    }

    public void setExternalMappings(List<EntityClientExternalMappings> externalMappings) {
        ExternalMappings = externalMappings;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setHomeEnable(boolean homeEnable) {
        HomeEnable = homeEnable;
    }

    public void setIsCollaborationEnabled(boolean isCollaborationEnabled) {
        IsCollaborationEnabled = isCollaborationEnabled;
    }

    public void setIsFirstTimeLogin(boolean isFirstTimeLogin) {
        IsFirstTimeLogin = isFirstTimeLogin;
    }

    public void setIsLocked(boolean isLocked) {
        IsLocked = isLocked;
    }

    public void setIsPersonalSpaceEnabled(boolean isPersonalSpaceEnabled) {
        IsPersonalSpaceEnabled = isPersonalSpaceEnabled;
    }

    public void setIsSSODomain(boolean isSSODomain) {
        IsSSODomain = isSSODomain;
    }

    public void setIsSingleSignOnUser(boolean isSingleSignOnUser) {
        IsSingleSignOnUser = isSingleSignOnUser;
    }

    public void setLandingPageBgImageBlobId(String landingPageBgImageBlobId) {
        LandingPageBgImageBlobId = landingPageBgImageBlobId;
    }

    public void setLandingPageBgImageUrl(String landingPageBgImageUrl) {
        LandingPageBgImageUrl = landingPageBgImageUrl;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMetroAppSettings(EntityClientMetroAppSettings metroAppSettings) {
        MetroAppSettings = metroAppSettings;
    }

    /**
     * A value set here is replaced on the next isMobileEnableHome call whenever
     * AccountConfiguration contains the "MobileEnableHome" key.
     */
    public void setMobileEnableHome(boolean mobileEnableHome) {
        MobileEnableHome = mobileEnableHome;
    }

    public void setNewsCenterAPPSetting(EntityClientNewsCenterAPPSetting newsCenterAPPSetting) {
        NewsCenterAPPSetting = newsCenterAPPSetting;
    }

    public void setNotificationSetting(String notificationSetting) {
        NotificationSetting = notificationSetting;
    }

    public void setPasswordExpired(boolean passwordExpired) {
        PasswordExpired = passwordExpired;
    }

    public void setPhotoThumbnailId(String photoThumbnailId) {
        PhotoThumbnailId = photoThumbnailId;
    }

    public void setServerEpoc(int serverEpoc) {
        ServerEpoc = serverEpoc;
    }

    public void setServiceToken(SeismicSecureValue serviceToken) {
        ServiceToken = serviceToken;
    }

    /**
     * Both getDocumentCartID and getWorkspaceRootID read this map on every call, so replacing it
     * changes their results immediately.
     */
    public void setSpecialPersonalContentCollectionIds(Map<String, String> specialPersonalContentCollectionIds) {
        SpecialPersonalContentCollectionIds = specialPersonalContentCollectionIds;
    }

    /**
     * Leaves the systemDeliveryOptionMap cache untouched. hasCartDeliveryOption sees the new list
     * at once, but getSystemDeliveryOptionMap keeps its earlier entries if it was already filled.
     */
    public void setSystemDeliveryOptions(List<EntityClientSystemDeliveryOption> systemDeliveryOptions) {
        SystemDeliveryOptions = systemDeliveryOptions;
    }

    public void setSystemUICustomization(SeismicEntityClientUICustomization systemUICustomization) {
        SystemUICustomization = systemUICustomization;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        TimeZoneOffset = timeZoneOffset;
    }

    public void setUserFullName(String userFullName) {
        UserFullName = userFullName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
}
