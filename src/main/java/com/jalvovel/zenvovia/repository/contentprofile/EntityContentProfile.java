/*
 * A cached content profile that Gson fills from JSON and the DAO stores as one content_profile
 * row. Every field has a plain getter and setter. getHttpTimestamp and setHttpTimestamp, which the
 * DAO uses, come from BaseRepoEntity.
 */
package com.jalvovel.zenvovia.repository.contentprofile;

import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntityContentProfile extends BaseRepoEntity {
   
   private String Id;
   private String ProfileId;
   private String ProfileName;
   private String TeamSiteId;
   private String LastModifyTime;
   /**
    * Gson reads and writes the JSON key "IsPredicted" for this field; the other fields use their
    * field names as keys.
    */
   @SerializedName("IsPredicted")
   private boolean predicted;
   private String Name;
   /**
    * Not filled by ContentProfileMapper, so mapped profiles keep false until setDefault is called.
    */
   private boolean isDefault;
   
   public String getId() {
      return Id;
   }
   
   public String getLastModifyTime() {
      return LastModifyTime;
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
   
   public String getTeamSiteId() {
      return TeamSiteId;
   }
   
   public boolean isDefault() {
      return isDefault;
   }
   
   public boolean isPredicted() {
      return predicted;
   }
   
   public void setDefault(boolean def) {
      isDefault = def;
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
   
   public void setPredicted(boolean predicted) {
      this.predicted = predicted;
   }
   
   public void setProfileId(String profileId) {
      ProfileId = profileId;
   }
   
   public void setProfileName(String profileName) {
      ProfileName = profileName;
   }
   
   public void setTeamSiteId(String teamSiteId) {
      TeamSiteId = teamSiteId;
   }
}
