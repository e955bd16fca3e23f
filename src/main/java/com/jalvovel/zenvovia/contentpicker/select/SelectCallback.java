/*
 * Callback that receives the final list of selected content items.
 */
package com.jalvovel.zenvovia.contentpicker.select;

import com.jalvovel.zenvovia.contentpicker.content.ContentVo;

import java.util.List;

public interface SelectCallback {
    void confirm(List<ContentVo<?>> contentVo);
}
