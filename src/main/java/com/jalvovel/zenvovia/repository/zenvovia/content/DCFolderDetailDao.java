/*
 * Declares storing a DCFolder and fetching one back by its id.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.jalvovel.zenvovia.repository.content.dc.entity.DCFolder;

public interface DCFolderDetailDao {

    void insert(DCFolder dcFolder);

    DCFolder getFolder(String id);
}
