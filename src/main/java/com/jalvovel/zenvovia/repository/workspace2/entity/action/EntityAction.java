/*
 * Holds one action as flags and text: whether it is available and enabled, its type, and a deny
 * category and message.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.action;

public class EntityAction {

    /**
     * Fields keep capitalized names, so a mapper that binds by field name expects keys spelled the
     * same way; unset booleans read false.
     */
    private boolean Available;
    private String DenyCategory;
    private String DenyMessage;
    private boolean Enabled;
    private String Type;

    public String getDenyCategory (){
        return DenyCategory;
    }

    public String getDenyMessage(){
        return DenyMessage;
    }

    public String getType(){
        return Type;
    }

    public boolean isAvailable(){
        return Available;
    }

    public boolean isEnabled(){
        return Enabled;
    }

    public void setAvailable(boolean available){
        Available =available;
    }

    public void setDenyCategory(String denyCategory){
        DenyCategory=denyCategory;
    }

    public void setDenyMessage(String denyMessage){
        DenyMessage=denyMessage;
    }

    public void setEnabled(boolean enabled){
        Enabled=enabled;
    }

    public void setType(String type){
        Type=type;
    }
}
