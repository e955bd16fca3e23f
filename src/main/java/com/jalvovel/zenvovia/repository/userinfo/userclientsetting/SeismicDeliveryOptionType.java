/*
 * Pairs each delivery option with a fixed integer code and resolves codes back to constants.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum SeismicDeliveryOptionType {
    Unknown(0),
    Normal(1),
    AddPersonalCollection(50),
    RemovePersonalContent(51),
    MovePersonalContent(52),
    ChangePersonalContentName(53),
    EditPersonalContent(54),
    ClearCart(55),
    OpenLink(56),
    Download(101),
    SendByEmail(102),
    CreateSharedLinkUrl(103),
    SaveToPersonal(105),
    SendToLiveShare(106),
    SendToCart(107),
    SendToLiveSend(108),
    SendToGmail(109),
    SendToSalesforce(111),
    SendToSharePoint(112),
    GenerateLiveSendLink(113),
    EmailBlast(114),
    SFSendByEmail(131),
    SFPostToChatter(132),
    SFSaveAttachment(133),
    SFCreateContent(134),
    SFCreateContentDelivery(135),
    iPadSendByEmail(141),
    iPadOpenWith(142),
    iPadPrint(143),
    iPadShareWithGood(144),
    CopyToUserDrive(220);

    /**
     * Codes are sparse (0, 1, 50 to 56, 101 onward, 220). The enum exposes no getter for this
     * value, so conversion runs only from int to constant.
     */
    private int value;


    SeismicDeliveryOptionType(int val) {
        this.value = val;
    }


    /**
     * Linear scan over values(): 105 returns SaveToPersonal, while 104 or 110 match no constant
     * and return null. It overloads, and does not replace, the built-in valueOf(String).
     */
    public static SeismicDeliveryOptionType valueOf(int val) {
        for (SeismicDeliveryOptionType theType : SeismicDeliveryOptionType.values()) {
            if (val == theType.value) {
                return theType;
            }
        }
        return null;
    }
}
