/*
 * Mutable holder for a content form's id, name and delivery options, with a getter and setter per
 * field and no validation.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import java.util.List;

public class EntityContentForm {
    private List<EntityDeliveryOption> deliveryOptions;
    private String formId;
    private String name;

    public List<EntityDeliveryOption> getDeliveryOptions() {
        return deliveryOptions;
    }

    public String getFormId() {
        return formId;
    }

    public String getName() {
        return name;
    }

    /**
     * The list is stored as given and not copied, so later changes made by the caller show
     * through.
     */
    public void setDeliveryOptions(List<EntityDeliveryOption> deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
