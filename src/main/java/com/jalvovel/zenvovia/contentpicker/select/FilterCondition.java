/*
 * Predicate that decides whether a content item may be selected.
 */
package com.jalvovel.zenvovia.contentpicker.select;

import com.jalvovel.zenvovia.contentpicker.content.ContentVo;

public interface FilterCondition {
    /**
     * 可选
     */
    boolean available(ContentVo<?> contentVo);
}
