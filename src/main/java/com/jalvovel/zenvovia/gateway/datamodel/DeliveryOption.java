/*
 * Serializable bean describing one document delivery choice: an id, a display name, an SMTP id and
 * an int type. It also defines constant codes for delivery modes, share actions and iPad actions.
 * Objects are built empty or with a name and optional id, then filled through setters and printed
 * by toString. No method checks that the stored type matches any of the constants.
 */
package com.jalvovel.zenvovia.gateway.datamodel;

import java.io.Serializable;

public class DeliveryOption implements Serializable {

    /**
     * Mode codes occupy 0 to 4, a range that does not overlap the action codes from 101 or the
     * iPad codes from 141.
     */
    public static final int DELIVERY_NOMRAL = 0;//文档delivery mode 文档delivery：normal
    public static final int DELIVERY_ONLINE_VIDEO = 1;//视频delivery mode：online video
    public static final int DELIVERY_FOR_MAP4 = 2;//map4 文档deliverymode：map4
    public static final int DELIVERY_FOR_MICROAPP = 3;//microapp 文档deliverymode：microapp
    public static final int DELIVERY_FOR_GSUITE = 4;//gsuite 文档deliverymode：gsuite

    /**
     * For ipad
     */
    public static final int Normal = 1;// iOS设备的，不用

    public static final int Download = 101;//下载的选项
    public static final int SendByEmail = 102;//通过Email分享文档
    public static final int Delete = 103;//delete the document from REST service
    public static final int SaveToPersonal = 105;//Save to Personal
    public static final int SendToLiveShare = 106;
    public static final int SendToCart = 107;//send to cart
    public static final int SendToLiveSend = 108;
    public static final int SendToGmail = 109;//通过GMail 分享文档
    public static final int SendGenerateLiveSendLink = 113;//生成LiveSendLink的链接
    public static final int Present = 114;

    public static final int iPadSendByEmail = 141;
    public static final int iPadOpenWith = 142;
    public static final int iPadPrint = 143;//for print ipad

    /**
     * For QuickShare
     * 用于前端APP使用的，表示QuickSHare
     */
    public static final int QuickShare = -1;

    private String DeliveryOptionId;
    private String Name;
    private String SMTPId;
    /**
     * Type is 0 until setType is called, and 0 equals DELIVERY_NOMRAL.
     */
    private int Type;

    /**
     * Leaves all three strings null and Type at 0.
     */
    public DeliveryOption() {

    }

    /**
     * Sets only Name; the id, SMTP id and type keep their defaults.
     */
    public DeliveryOption(String name) {
        this.Name = name;
    }

    /**
     * SMTPId stays null and Type stays 0 here, so setType must be called if another type is
     * needed.
     */
    public DeliveryOption(String name, String deliveryOptionId) {
        this.Name = name;
        this.DeliveryOptionId = deliveryOptionId;
    }

    public String getDeliveryOptionId() {
        return DeliveryOptionId;
    }

    public String getName() {
        return Name;
    }

    public String getSMTPId() {
        return SMTPId;
    }

    public int getType() {
        return Type;
    }

    public void setDeliveryOptionId(String deliveryOptionId) {
        DeliveryOptionId = deliveryOptionId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSMTPId(String SMTPId) {
        this.SMTPId = SMTPId;
    }

    public void setType(int type) {
        Type = type;
    }

    @Override
    public String toString() {
        // Null strings print as Name='null' because string concatenation renders a null reference
        // as the text null.
        return "DeliveryOption{" +
                "Type=" + Type +
                ", Name='" + Name + '\'' +
                ", DeliveryOptionId='" + DeliveryOptionId + '\'' +
                ", SMTPId='" + SMTPId + '\'' +
                '}';
    }


}
