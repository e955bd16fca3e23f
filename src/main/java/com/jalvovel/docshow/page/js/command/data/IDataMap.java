/*
 * Named key-value store whose values are read and written by type name.
 */
package com.jalvovel.docshow.page.js.command.data;

public interface IDataMap {
    String getMapName();
    Object getValue(String key,String valueType);
    void setValue(String key,String valueType,String value);
}
