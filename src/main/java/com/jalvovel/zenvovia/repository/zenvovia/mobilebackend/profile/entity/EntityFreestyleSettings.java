/*
 * Carries three independent boolean flags with bean accessors; each is false until its setter is
 * called, and the setters drop the "is" prefix, so setEligible writes isEligible.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityFreestyleSettings {
    private boolean isAvailableToAdd;
    private boolean isCustomizable;
    private boolean isEligible;

    public boolean isAvailableToAdd() {
        return isAvailableToAdd;
    }

    public boolean isCustomizable() {
        return isCustomizable;
    }

    public boolean isEligible() {
        return isEligible;
    }

    public void setAvailableToAdd(boolean available) {
        isAvailableToAdd = available;
    }

    public void setCustomizable(boolean customizable) {
        isCustomizable = customizable;
    }

    public void setEligible(boolean eligible) {
        isEligible = eligible;
    }
}
