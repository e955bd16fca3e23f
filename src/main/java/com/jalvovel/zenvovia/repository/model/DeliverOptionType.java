/*
 * Maps delivery options to integer codes and back; the code set is sparse, so codes cannot be used
 * as indexes into values().
 */
package com.jalvovel.zenvovia.repository.model;

public enum DeliverOptionType {
    Normal(1),
    SendByEmail(102),
    SaveToPersonal(105),
    SendToLiveShare(106),
    SendToCart(107),
    SendToLiveSend(108),
    SendToGmail(109),
    SendGenerateLiveSendLink(113),
    iPadSendByEmail(141),
    iPadOpenWith(142),
    iPadPrint(143);

    private int code;

    DeliverOptionType(int code) {
        this.code = code;
    }

    /**
     * Scans every constant for an equal code, so 107 gives SendToCart, while an unlisted code such
     * as 2 gives null rather than Normal.
     */
    public static DeliverOptionType convert(int type) {
        for (DeliverOptionType d : DeliverOptionType.values()) {
            if (d.getCode() == type)
                return d;
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
