/*
 * Serializable row model for one delivery option in an edit view. It holds a display name, a
 * description, int icon and background values, favorite and support flags, and the DeliveryOption
 * it stands for. Equality compares only name and description.
 */
package com.jalvovel.zenvovia.deliver.edit;

import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;

import java.io.Serializable;

public class EntityDeliveryOptionView implements Serializable {
    /**
     * Has no constructor parameter, so it stays 0 until setBackground is called.
     */
    private int background;
    private String description;
    private int icon;
    private boolean isFavorite;
    /**
     * No constructor takes this flag, so it starts false and changes only through setSupport.
     */
    private boolean isSupport;
    private String name;
    private DeliveryOption option;

    public EntityDeliveryOptionView(String name) {
        this.name = name;
    }

    /**
     * Throws NullPointerException when this view's name is null; a null description matches only
     * another null description. The one-argument constructor
     * leaves description null.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof EntityDeliveryOptionView) {
            EntityDeliveryOptionView entityDeliveryOptionView = (EntityDeliveryOptionView) obj;
            // Two views are equal when their names match by String.equals and their descriptions
            // are either both null or equal. Option, icon, background and both flags are ignored.
            if (!this.name.equals(entityDeliveryOptionView.getName()) || (this.description == null ? entityDeliveryOptionView.getDescription() != null : !this.description.equals(entityDeliveryOptionView.getDescription()))) {
                return false;
            }
            return true;
        }
        // Any object of another class reaches Object.equals, which compares identity, so the
        // result is false.
        return super.equals(obj);
    }

    public int getBackground() {
        return this.background;
    }

    public String getDescription() {
        return this.description;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public DeliveryOption getOption() {
        return this.option;
    }

    public boolean isFavorite() {
        return this.isFavorite;
    }

    public boolean isSupport() {
        return this.isSupport;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOption(DeliveryOption deliveryOption) {
        this.option = deliveryOption;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public EntityDeliveryOptionView(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public EntityDeliveryOptionView(String name, String description, int icon, boolean isFavorite) {
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.isFavorite = isFavorite;
    }

    /**
     * This is the only constructor that attaches a DeliveryOption. The other constructors leave
     * option null until setOption is called.
     */
    public EntityDeliveryOptionView(String name, String description, int icon, boolean isFavorite, DeliveryOption deliveryOption) {
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.isFavorite = isFavorite;
        this.option = deliveryOption;
    }
}
