/*
 * Declares lookup of a WSFolder by id and insertion of one.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

public interface WSFolderDao {
    WSFolder getFolderById(String id);

    void insertWSFolder(WSFolder wsFolder);
}
