/*
 * Carries the discussions of one content item, keyed by profile version id and full path, through
 * plain getters and setters with no checks.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;

import java.util.ArrayList;

public class EntityDCDiscussion {

  private String profileVersionId;
  private String zenvoViaFullPath;
  /**
   * Returned as the same list reference rather than a copy, and null until setDiscussions is
   * called.
   */
  private ArrayList<EntityDiscussion> discussions;

  public ArrayList<EntityDiscussion> getDiscussions() {
    return discussions;
  }

  public String getZenvoViaFullPath() {
    return zenvoViaFullPath;
  }

  public String getProfileVersionId() {
    return profileVersionId;
  }

  public void setDiscussions(ArrayList<EntityDiscussion> discussions) {
    this.discussions = discussions;
  }

  public void setZenvoViaFullPath(String zenvoViaFullPath) {
    this.zenvoViaFullPath = zenvoViaFullPath;
  }

  public void setProfileVersionId(String profileVersionId) {
    this.profileVersionId = profileVersionId;
  }
}
