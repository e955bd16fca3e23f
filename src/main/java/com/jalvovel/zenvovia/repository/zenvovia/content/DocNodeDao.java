/*
 * Declares the storage operations for folder listings, profiles, content-discovery favorites and
 * recent content. Lookups take a profile version id, and folder listings also take a path; inserts
 * take whole entities or lists.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryFavorite;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityRecentContent;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile;

import java.util.List;

public interface DocNodeDao {

  void insertFolderItems(EntityFolderItemsResponseModel responseModel);

  EntityFolderItemsResponseModel getFolderItems(String profileVersionID, String path);

  void insertProfile(Profile profile);

  Profile getProfile(String profileVersionId);

  List<EntityContentDiscoveryFavorite> getContentDiscoveryFavorite(String profileVersionId);

  void insertContentDiscoveryFavoriteList(List<EntityContentDiscoveryFavorite> favorites);

  List<EntityRecentContent> getRecentContents(String profileVersionId);

  void insertRecentContent(List<EntityRecentContent> entityRecentContents);

  /**
   * Takes a list of favorites and returns an int whose meaning is set by the implementing class.
   */
  int removeFavorite(List<EntityContentDiscoveryFavorite> entityContentDiscoveryFavorites);
}
