package com.jalvovel.zenvovia.domain.search;

/**
 * Implemented by pages that expose the profile version they display.
 */
public interface ZenvoViaHostView {
  /**
   * Returns the current profile version id of the host view.
   * @return the profile version id
   */
  String getProfileVersionId();
}
