/*
 * Holds one key and value string pair on top of BaseRepoEntity. The no-argument constructor leaves
 * both null, while the two-argument one sets both.
 */
package com.jalvovel.zenvovia.repository.userinfo;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntitySpecialWSId extends BaseRepoEntity {
    private String Key;
    private String Value;

    public EntitySpecialWSId() {
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }

    public EntitySpecialWSId(String key, String value) {
        Key = key;
        Value = value;
    }
}
