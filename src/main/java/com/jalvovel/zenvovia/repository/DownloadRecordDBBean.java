/*
 * Holds one download record's data on top of what BaseUpAndDownBean provides. It adds a name,
 * source, show and document ids, a size, encryption and content strings, time and status strings,
 * two version ids and an expiry flag. Every field has a plain getter and setter with no checks,
 * and the class is Serializable so an instance can be written out whole.
 */
package com.jalvovel.zenvovia.repository;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing fields changes the serialized form's identity.
 */
public class DownloadRecordDBBean extends BaseUpAndDownBean implements Serializable {

  private String name;
  private String sourceId;
  private String showId;
  private long size;
  private String encryption;
  private String explorerContent;
  private String docId;
  /**
   * Time is kept as a string; this class neither parses nor checks its format.
   */
  private String time;
  private String versionId;
  private String profileVersionId;
  private String status;
  /**
   * Exposed as isExpire() and setExpire(), following boolean accessor naming rather than the field
   * name.
   */
  private boolean isExpire;


  public String getDocId() {
    return docId;
  }

  public String getEncryption() {
    return encryption;
  }

  public String getExplorerContent() {
    return explorerContent;
  }

  public String getName() {
    return name;
  }

  public String getProfileVersionId() {
    return profileVersionId;
  }

  public String getShowId() {
    return showId;
  }

  public long getSize() {
    return size;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getStatus() {
    return status;
  }

  public String getTime() {
    return time;
  }

  public String getVersionId() {
    return versionId;
  }

  public boolean isExpire() {
    return isExpire;
  }

  public void setDocId(String docId) {
    this.docId = docId;
  }

  public void setEncryption(String encryption) {
    this.encryption = encryption;
  }

  public void setExpire(boolean expire) {
    isExpire = expire;
  }

  public void setExplorerContent(String explorerContent) {
    this.explorerContent = explorerContent;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setProfileVersionId(String profileVersionId) {
    this.profileVersionId = profileVersionId;
  }

  public void setShowId(String showId) {
    this.showId = showId;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setVersionId(String versionId) {
    this.versionId = versionId;
  }
}
