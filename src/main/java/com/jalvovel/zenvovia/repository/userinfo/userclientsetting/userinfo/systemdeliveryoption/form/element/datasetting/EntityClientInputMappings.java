/*
 * Describes one input mapping: a parameter id and name, a mapping setting string, a table column
 * name, a LITERAL or VARIABLE type, and a list of child mappings of this same class, so mappings
 * form a tree.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting;

import java.io.Serializable;
import java.util.List;

public class EntityClientInputMappings implements Serializable {
    /**
     * The setter keeps the caller's list object, so later changes to that list show through the
     * getter; a list holding this same instance makes a cycle, which default serialization handles
     * but a plain recursive walk of children would never finish.
     */
    private List<EntityClientInputMappings> ChildInputMapping;
    private String InputParameterId;
    private String InputParameterName;
    private String MappingSetting;
    private String TableColumnFullName;
    private SeismicInputMappings Type;

    public List<EntityClientInputMappings> getChildInputMapping() {
        return ChildInputMapping;
    }

    public String getInputParameterId() {
        return InputParameterId;
    }

    public String getInputParameterName() {
        return InputParameterName;
    }

    public String getMappingSetting() {
        return MappingSetting;
    }

    public String getTableColumnFullName() {
        return TableColumnFullName;
    }

    public SeismicInputMappings getType() {
        return Type;
    }

    public void setChildInputMapping(List<EntityClientInputMappings> ChildInputMapping) {
        this.ChildInputMapping = ChildInputMapping;
    }

    public void setInputParameterId(String InputParameterId) {
        this.InputParameterId = InputParameterId;
    }

    public void setInputParameterName(String InputParameterName) {
        this.InputParameterName = InputParameterName;
    }

    public void setMappingSetting(String MappingSetting) {
        this.MappingSetting = MappingSetting;
    }

    public void setTableColumnFullName(String TableColumnFullName) {
        this.TableColumnFullName = TableColumnFullName;
    }

    public void setType(SeismicInputMappings Type) {
        this.Type = Type;
    }
}
