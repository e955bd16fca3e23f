/*
 * Declares bulk delete, read-all and insert operations for EntitySpecialWSId rows.
 */
package com.jalvovel.zenvovia.repository.userinfo;

import java.util.List;

public interface WSSpecialIdDao {
    int deleteAll();

    List<EntitySpecialWSId> getAll();

    void insertAll(List<EntitySpecialWSId> entities);
}
