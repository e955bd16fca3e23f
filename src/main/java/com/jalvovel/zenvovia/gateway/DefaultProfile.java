/*
 * Models a user's default profile: ids, names, settings and a list of top-level folder nodes.
 * Lookups return the predefined Favorites, MostPopular and Recent folders by matching a node's id
 * against a fixed constant. The matching static path helpers return fixed paths that depend on no
 * instance data. Every lookup tolerates a null folder list and returns null instead.
 */
package com.jalvovel.zenvovia.gateway;

import android.text.TextUtils;

import com.jalvovel.zenvovia.gateway.datamodel.CustomizedSettingsInfo;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.datamodel.SettingsInfo;

import java.util.ArrayList;

public class DefaultProfile {


    /**
     * These are compared with FolderNode ids, so they must equal the ids the folder data carries.
     */
    public static final String PredefinedFolderID_Favorites = "Favorites";
    public static final String PredefinedFolderID_MostPopular = "MostPopular";
    public static final String PredefinedFolderID_Recent = "Recent";

    private ArrayList<CustomProperty> CustomProperties;
    private String Id;
    private String LastModifyTime;
    private String Name;
    private String ProfileId;
    private String ProfileName;
    private SettingsInfo SettingsInfo;
    private ArrayList<FolderNode> SubFolders;
    private String TeamSiteId;

    /**
     * Linear scan that returns the first node whose id equals constID. TextUtils.equals makes a
     * null id compare safely, and it counts two nulls as equal.
     */
    private FolderNode getFolderNodeByID(String constID, int offset){
        if (SubFolders == null){
            return null;
        }

        for(FolderNode node : SubFolders){
            String id = node.getId();
            if (TextUtils.equals(id, constID)){
                return node;
            }
        }

        return null;
    }

    public ArrayList<CustomProperty> getCustomProperties() {
        return CustomProperties;
    }

    public FolderNode getFavoritesFolder(){
        return getFolderNodeByID(PredefinedFolderID_Favorites, 0);
    }

    public static String getFavoritesFolderPath(){
        return "/Favorites";
    }

    public String getId() {
        return Id;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public FolderNode getMostPopularFolder(){
        return getFolderNodeByID(PredefinedFolderID_MostPopular, 1);
    }
    public static String getMostPopularFolderPath(){
        return "/MostPopular";
    }

    public String getName() {
        return Name;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public FolderNode getRecentFolder(){
        FolderNode node  = getFolderNodeByID(PredefinedFolderID_Recent, 2);
        return node;
    }
    public static String getRecentFolderPath(){
        return "/Recent";
    }

    /**
     * Prefers the first node flagged as the root folder. With none flagged it falls back to the
     * last subfolder, so for folders [Favorites, Recent, Docs] with no flag it returns Docs. An
     * empty or null list gives null.
     */
    public FolderNode getRootFolder(){
        if (SubFolders == null){
            return null;
        }
        for(FolderNode node : SubFolders){
            if(node.isZenvoViaRootFolder()){
                return node;
            }
        }
        return SubFolders.isEmpty() ? null : SubFolders.get(SubFolders.size() - 1);
    }

    public SettingsInfo getSettingsInfo() {
        return SettingsInfo;
    }

    public ArrayList<FolderNode> getSubFolders() {
        return SubFolders;
    }

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    /**
     * Returns null when either settings level is missing, so callers can tell "not configured"
     * apart from a real option value.
     */
    public Integer offlineOption(){
        SettingsInfo si = this.getSettingsInfo();
        if (si != null){
            CustomizedSettingsInfo custsi = si.getCustomizedSettingsInfo();
            if (custsi != null){
                return custsi.getOfflineOption();
            }
        }

        return null;
    }

    public void setCustomProperties(ArrayList<CustomProperty> customProperties) {
        CustomProperties = customProperties;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    public void setSettingsInfo(SettingsInfo settingsInfo) {
        SettingsInfo = settingsInfo;
    }

    public void setSubFolders(ArrayList<FolderNode> subFolders) {
        SubFolders = subFolders;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }


}
