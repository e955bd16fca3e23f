/*
 * Serializable holder for the maximum number of recipients of a live-send option; defaultStorage
 * sets it to 50, and an unset instance reads 0.
 */
package com.zenvovia.common.delivery.livesend;

import java.io.Serializable;

public class LiveSendDeliveryOptionRecipientSetting implements Serializable {
    private int RecipientsCountLimitation;

    public int getRecipientsCountLimitation() {
        return RecipientsCountLimitation;
    }

    public void setRecipientsCountLimitation(int recipientsCountLimitation) {
        RecipientsCountLimitation = recipientsCountLimitation;
    }
}
