/*
 * Ties a list of EntityAction to one file, named by file id, tenant and space id.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.action;

import java.util.ArrayList;

public class EntityContentAction {

    private String FileId;

    private String Tenant;

    private String SpaceId;

    /**
     * Holds the caller's list reference itself, as given to setActions or the constructor, so
     * later changes to that list show here too.
     */
    private ArrayList<EntityAction>  actions;

    public ArrayList<EntityAction> getActions(){
        return actions;
    }

    public String getFileId(){
        return FileId;
    }

    public String getSpaceId(){
        return SpaceId;
    }

    public String getTenant(){
        return Tenant;
    }

    public void setActions(ArrayList<EntityAction>actions){
        this.actions=actions;
    }

    public void setFileId(String fileId){
        FileId=fileId;
    }

    public void setSpaceId(String spaceId){
        SpaceId=spaceId;
    }

    public void setTenant(String tenant){
        Tenant=tenant;
    }

    public EntityContentAction(){

    }

    /**
     * Takes fileId, tenant, spaceId, actions in that order; the three strings share a type, so
     * swapped arguments still compile.
     */
    public EntityContentAction(String fileId, String tenant, String spaceId, ArrayList<EntityAction> actions) {
        this.FileId = fileId;
        this.Tenant = tenant;
        this.SpaceId = spaceId;
        this.actions = actions;
    }
}
