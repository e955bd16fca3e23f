package com.jalvovel.zenvovia.repository.workspace2.entity.delivery;

/**
 * A delivery option allowed on a workspace file.
 */
public class EntityDelivery {

    /**
     * Private with no setters; only reflection fills them.
     */
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
