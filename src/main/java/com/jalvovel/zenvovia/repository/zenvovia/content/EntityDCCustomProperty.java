/*
 * Carries the custom view properties of one content item, keyed by profile version id and full
 * path, through plain getters and setters with no checks.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityCustomViewProperty;

import java.util.ArrayList;

public class EntityDCCustomProperty {
  private String profileVersionId;
  private String zenvoViaFullPath;

  /**
   * Stored and returned as the same list reference, so a caller changing the returned list changes
   * this entity; null until set.
   */
  private ArrayList<EntityCustomViewProperty> properties;

  public String getZenvoViaFullPath() {
    return zenvoViaFullPath;
  }

  public String getProfileVersionId() {
    return profileVersionId;
  }

  public ArrayList<EntityCustomViewProperty> getProperties() {
    return properties;
  }

  public void setProfileVersionId(String profileVersionId) {
    this.profileVersionId = profileVersionId;
  }

  public void setZenvoViaFullPath(String zenvoViaFullPath) {
    this.zenvoViaFullPath = zenvoViaFullPath;
  }

  public void setProperties(ArrayList<EntityCustomViewProperty> properties) {
    this.properties = properties;
  }
}
