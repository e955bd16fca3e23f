/*
 * Serializable holder for the expiration settings of a live-send option: a default number of days
 * and a maximum. defaultStorage fills them with 7 and 15, and the setters do not check that the
 * default stays within the maximum.
 */
package com.zenvovia.common.delivery.livesend;

import java.io.Serializable;

public class LiveSendDeliveryOptionExpirationDateSetting implements Serializable {

    private int DefaultExpirationDays;
    private int MaxExpirationDays;

    public int getDefaultExpirationDays() {
        return DefaultExpirationDays;
    }

    public int getMaxExpirationDays() {
        return MaxExpirationDays;
    }

    public void setDefaultExpirationDays(int defaultExpirationDays) {
        DefaultExpirationDays = defaultExpirationDays;
    }

    public void setMaxExpirationDays(int maxExpirationDays) {
        MaxExpirationDays = maxExpirationDays;
    }
}
