/*
 * Pairs a string key with a MediaInfo; EntityWsMedia keeps a list of these for its progressive MP4
 * downloads.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.media;

import java.io.Serializable;

public class WsMediaDownLoadInfo implements Serializable {
    private String Key;
    private MediaInfo Value;

    public String getKey() {
        return Key;
    }

    public MediaInfo getValue() {
        return Value;
    }

    public void setKey(String mKey) {
        Key = mKey;
    }

    public void setValue(MediaInfo mValue) {
        Value = mValue;
    }
}
