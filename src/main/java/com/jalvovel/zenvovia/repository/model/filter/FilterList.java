/*
 * A holder of FormatInfo items whose list FormatFilter reads, filters and writes back.
 */
package com.jalvovel.zenvovia.repository.model.filter;

import java.util.List;

public interface FilterList<T extends FormatInfo> {
    List<T> get();

    void update(List<T> userList);
}
