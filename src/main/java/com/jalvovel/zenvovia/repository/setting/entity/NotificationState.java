/*
 * Serializable per-user notification setting that pairs an overall on/off switch with the
 * per-category option set. It compares by value, delegating the options comparison to
 * NotificationSettingState.equals.
 */
package com.jalvovel.zenvovia.repository.setting.entity;

import java.io.Serializable;

public class NotificationState implements Serializable {

    /**
     * Notifications are on unless something sets this field to false.
     */
    private boolean Enabled = true;
    private NotificationSettingState OptionSettings;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NotificationState) {
            // Equal only when both the master switch and every category option match.
            return Enabled == ((NotificationState) obj).Enabled && OptionSettings.equals(((NotificationState) obj).OptionSettings);
        }
        return super.equals(obj);
    }

    public NotificationSettingState getOptionSettings() {
        return OptionSettings;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setOptionSettings(NotificationSettingState optionSettings) {
        OptionSettings = optionSettings;
    }
}
