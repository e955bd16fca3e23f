/*
 * Describes one configurable property: its id, name and type string, a set of behavior and display
 * flags, and three value lists, DomainOfValues, Values and ValuesInUse. Each accessor reads or
 * writes its field directly, so lists are shared by reference and may be null. The class keeps no
 * rules between fields. HasDomainOfValues is not derived from the DomainOfValues list, and
 * IsMutualExclusive and IsRequired are never checked against the values held.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;
import java.util.List;

public class EntityClientProperty implements Serializable {

    private List<EntityClientDomainOfValues> DomainOfValues;
    private String Id;
    private String Name;
    /**
     * A free string; no property type is validated or mapped here.
     */
    private String PropertyType;
    private boolean IsMutualExclusive;
    private boolean IsRequired;
    /**
     * Set independently of DomainOfValues, so a true flag with a null or empty list is accepted,
     * as is the reverse.
     */
    private boolean HasDomainOfValues;
    private boolean IsSearchable;
    private boolean ShowInZenvoVia;
    private boolean ShowInZenvoViaFilter;
    private boolean ShowInFilter;
    /**
     * Uses the same element type as DomainOfValues, yet the two lists are separate and nothing
     * here copies or compares them.
     */
    private List<EntityClientDomainOfValues> Values;
    /**
     * Holds plain strings rather than value objects; how they relate to the entries of the other
     * two lists is not set by this class.
     */
    private List<String> ValuesInUse;

    public List<EntityClientDomainOfValues> getDomainOfValues() {
        return DomainOfValues;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public boolean isIsMutualExclusive() {
        return IsMutualExclusive;
    }

    public boolean isIsRequired() {
        return IsRequired;
    }

    public boolean isHasDomainOfValues() {
        return HasDomainOfValues;
    }

    public boolean isIsSearchable() {
        return IsSearchable;
    }

    public boolean isShowInZenvoVia() {
        return ShowInZenvoVia;
    }

    public boolean isShowInZenvoViaFilter() {
        return ShowInZenvoViaFilter;
    }

    public boolean isShowInFilter() {
        return ShowInFilter;
    }

    public List<EntityClientDomainOfValues> getValues() {
        return Values;
    }

    public List<String> getValuesInUse() {
        return ValuesInUse;
    }

    public void setDomainOfValues(List<EntityClientDomainOfValues> DomainOfValues) {
        this.DomainOfValues = DomainOfValues;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPropertyType(String PropertyType) {
        this.PropertyType = PropertyType;
    }

    public void setIsMutualExclusive(boolean IsMutualExclusive) {
        this.IsMutualExclusive = IsMutualExclusive;
    }

    public void setIsRequired(boolean IsRequired) {
        this.IsRequired = IsRequired;
    }

    public void setHasDomainOfValues(boolean HasDomainOfValues) {
        this.HasDomainOfValues = HasDomainOfValues;
    }

    public void setIsSearchable(boolean IsSearchable) {
        this.IsSearchable = IsSearchable;
    }

    public void setShowInZenvoVia(boolean ShowInZenvoVia) {
        this.ShowInZenvoVia = ShowInZenvoVia;
    }

    public void setShowInZenvoViaFilter(boolean ShowInZenvoViaFilter) {
        this.ShowInZenvoViaFilter = ShowInZenvoViaFilter;
    }

    public void setShowInFilter(boolean ShowInFilter) {
        this.ShowInFilter = ShowInFilter;
    }

    public void setValues(List<EntityClientDomainOfValues> Values) {
        this.Values = Values;
    }

    public void setValuesInUse(List<String> ValuesInUse) {
        this.ValuesInUse = ValuesInUse;
    }
}
