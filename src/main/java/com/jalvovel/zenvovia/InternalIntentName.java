/*
 * Tags an Intent with an internal purpose, stored as a serializable extra under one fixed key;
 * fromIntent reads it back and returns null when the extra is absent.
 */
package com.jalvovel.zenvovia;

import android.content.Intent;

public enum InternalIntentName {
    LoginBeforeShareToSeismic;
    public static final String INTENT_KeyName = "InternalIntentName";

    public static InternalIntentName fromIntent(Intent intent) {
        return (InternalIntentName)intent.getSerializableExtra(INTENT_KeyName);
    }

    public void putIntoIntent(Intent intent) {
        intent.putExtra(INTENT_KeyName, this);
    }
}
