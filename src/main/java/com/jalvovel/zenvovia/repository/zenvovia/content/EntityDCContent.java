/*
 * Base for document-center content entities, holding profile version id, data location and full
 * path, and deriving a parent folder path from the full path. The two static helpers turn paths
 * into the folder keys that content is grouped under, and initExtraFields applies one of them
 * after the full path is known.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntityDCContent extends BaseRepoEntity {
  private static final String PredefinedFolderID_Favorites = "Favorites";
  private static final String PredefinedFolderID_Recent = "Recent";
  private static final String PredefinedFolderID_MostPopular = "MostPopular";
  private static final String ROOT_FOLDER_PATH = "/";

  private static final String ALL_CONTENT_PATH = "/AllContent";

  /**
   * Maps a folder path to the key its children are stored under: null stays null, the empty root
   * path becomes "/AllContent", and any other path, such as "/Docs", is returned unchanged.
   */
  public static String calcFolderPathForSubContent(String paramFolderPath) {
    if(paramFolderPath == null) {
      return null;
    }

    if("".equals(paramFolderPath)) {
      //根文件夹的路径是空字符串，此时用一个特殊路径代替
      return ALL_CONTENT_PATH;
    }
    return paramFolderPath;
  }

  /**
   * Gives the folder key a content item is listed under: "/Favorites", "/Recent", "/MostPopular"
   * and "" all give "/", and other paths go through CommonUtils.getParentPath.
   */
  public static String calcFolderPathOfSubContent(String zenvoViaFullPath) {
    if(zenvoViaFullPath == null) {
      return null;
    }

    //预定义文件夹和空路径的父路径都是根目录
    switch (zenvoViaFullPath) {
      case ROOT_FOLDER_PATH + PredefinedFolderID_Favorites:
      case ROOT_FOLDER_PATH + PredefinedFolderID_Recent:
      case ROOT_FOLDER_PATH + PredefinedFolderID_MostPopular:
      case "":
        return ROOT_FOLDER_PATH;
    }

    //证明基本可以根据路径分割得到父路径
    String parentFolderPath = CommonUtils.getParentPath(zenvoViaFullPath);
    // An empty parent becomes "/AllContent", the same key calcFolderPathForSubContent gives the
    // empty root path, so items directly under the root and the root's listing share one key.
    return "".equals(parentFolderPath) ? ALL_CONTENT_PATH : parentFolderPath;
  }

  private int AppDataLocation;
  private String ProfileVersionId;
  private String ZenvoViaFullPath;

  /**
   * Filled by initExtraFields from the full path; the setter overwrites it without checking that
   * it still matches ZenvoViaFullPath.
   */
  private String ParentFolderPath;

  /**
   * Fills fields that are not part of the server response; ZenvoViaFullPath must be set first or
   * the parent path becomes null.
   */
  public void initExtraFields(String profileVersionId,
                              int appDataLocation,
                              long currentHttpResponseTimestamp) {
    AppDataLocation = appDataLocation;
    ProfileVersionId = profileVersionId;
    ParentFolderPath = calcFolderPathOfSubContent(ZenvoViaFullPath);

    setHttpTimestamp(currentHttpResponseTimestamp);
  }

  public int getAppDataLocation() {
    return AppDataLocation;
  }

  public void setAppDataLocation(int appDataLocation) {
    AppDataLocation = appDataLocation;
  }

  public String getProfileVersionId() {
    return ProfileVersionId;
  }

  public void setProfileVersionId(String profileVersionId) {
    ProfileVersionId = profileVersionId;
  }

  public String getZenvoViaFullPath() {
    return ZenvoViaFullPath;
  }

  public void setZenvoViaFullPath(String zenvoViaFullPath) {
    ZenvoViaFullPath = zenvoViaFullPath;
  }

  public String getParentFolderPath() {
    return ParentFolderPath;
  }

  public void setParentFolderPath(String parentFolderPath) {
    ParentFolderPath = parentFolderPath;
  }
}
