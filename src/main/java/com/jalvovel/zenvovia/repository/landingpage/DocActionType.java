/*
 * Lists the kinds of action taken on a document, each paired with a number from 0 to 8.
 */
package com.jalvovel.zenvovia.repository.landingpage;

public enum  DocActionType {
    Opened(0),
    Download(1),
    SendToLiveSend(2),
    SendToLiveShare(3),
    SendByEmail(4),
    AddToWorkSpace(5),
    AddToCart(6),
    Other(7),
    Published(8);
    private int value;

    DocActionType(int value) {
        this.value = value;
    }

    /**
     * Maps a number to an action by its position in declaration order: 4 gives SendByEmail, while
     * -1 or 9 fall back to Other.
     */
    public static DocActionType getTypeByValue(int value){
        if (value < 0 || value > DocActionType.values().length -1) {
            return Other;
        }else {
            return DocActionType.values()[value];
        }
    }

}
