/*
 * Connection kinds reported by NetUtil, each with a fixed numeric code from getType and a
 * description text that can be changed and is shared by every user of the constant.
 */
package com.jalvovel.zenvovia.foundation;

public enum NetWorkType
{
    Other(0), Mobile2G(1), Mobile3G(2), Mobile4G(3), WIFI(5), NotReachable(6);

    private int type;
    private String typeInfo;

    private NetWorkType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public String getTypeInfo() {
        return this.typeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

}
