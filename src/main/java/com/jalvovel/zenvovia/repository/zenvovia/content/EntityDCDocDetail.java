/*
 * Extends the content base with a universal link, a source blob id and a nested EntityDCDocument
 * holding the document's basic information.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

public class EntityDCDocDetail extends EntityDCContent {

  /**
   * These two fields are separate from the same-named fields inside BasicInfo; setting one here
   * leaves the nested document unchanged.
   */
  private String UniversalLink;
  private String SourceBlobId;

  private EntityDCDocument BasicInfo;

  public EntityDCDocDetail() {
    super();
  }

  public String getUniversalLink() {
    return UniversalLink;
  }

  public void setUniversalLink(String universalLink) {
    UniversalLink = universalLink;
  }

  public String getSourceBlobId() {
    return SourceBlobId;
  }

  public void setSourceBlobId(String sourceBlobId) {
    SourceBlobId = sourceBlobId;
  }

  public EntityDCDocument getBasicInfo() {
    return BasicInfo;
  }

  public void setBasicInfo(EntityDCDocument basicInfo) {
    BasicInfo = basicInfo;
  }
}
