/*
 * Pairs a version name with a boolean flag, as a serializable value whose equality and hash cover
 * both fields.
 */
package com.jalvovel.zenvovia.repository.upgrade.entity;

import java.io.Serializable;
import java.util.Objects;

public class NeverAskAgain implements Serializable {

    public NeverAskAgain(String versionName, boolean neverAskAgain) {
        this.versionName = versionName;
        this.neverAskAgain = neverAskAgain;
    }

    private String versionName;
    private boolean neverAskAgain;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isNeverAskAgain() {
        return neverAskAgain;
    }

    public void setNeverAskAgain(boolean neverAskAgain) {
        this.neverAskAgain = neverAskAgain;
    }

    @Override
    public boolean equals(Object o) {
        // Because of getClass, a subclass instance never equals a NeverAskAgain, and two null
        // versionNames count as equal through Objects.equals.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NeverAskAgain that = (NeverAskAgain) o;
        return neverAskAgain == that.neverAskAgain && Objects.equals(versionName, that.versionName);
    }

    @Override
    public int hashCode() {
        // Both fields have setters, so changing one after the object is used as a HashSet or
        // HashMap key leaves it filed under its old hash.
        return Objects.hash(versionName, neverAskAgain);
    }
}
