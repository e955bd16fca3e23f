/*
 * Declares folder storage operations: bulk inserts from a list or varargs, a full listing, lookups
 * of one folder, of the root folder or of the predefined folders for a profile version id, and
 * listing or deleting direct sub-folders by pattern.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import java.util.List;

public interface DCFolderDao {

    void insertAll(List<EntityDCFolder> folders);

    void insertAll(EntityDCFolder... folders);

    public EntityDCFolder[] getAllFolders();

    EntityDCFolder getFolder(String profileVersionId, String zenvoViaFullPath);

    List<EntityDCFolder> getPreDefinedFolder(String profileVersionId);

    EntityDCFolder getRootFolder(String profileVersionId);

    EntityDCFolder[] getDirectSubFolders(String profileVersionId, String pattern);

    void deleteDirectSubFolders(String profileVersionId, String pattern);

    void deleteFolder(String profileVersionId, String zenvoViaFullPath);

}
