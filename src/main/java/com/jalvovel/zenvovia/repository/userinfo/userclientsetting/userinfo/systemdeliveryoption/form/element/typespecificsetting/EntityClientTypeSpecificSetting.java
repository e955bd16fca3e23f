/*
 * Groups the type-specific settings of a form element, with one slot for each of twenty-one
 * element kinds, each slot typed to its own settings class. Every slot is null until its setter
 * runs, and nothing here keeps only one slot filled, so any number may be set at once. The object
 * stores no separate kind value, so a caller can tell which element kinds are configured only by
 * testing which slots are non-null. Getters and setters pass the same references in and out.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class EntityClientTypeSpecificSetting implements Serializable {
    /**
     * Java serialization writes each non-null slot along with this object, so every value placed
     * here must be Serializable at runtime or ObjectOutputStream.writeObject fails with
     * NotSerializableException; the uploader, picker, grid, table and text types shown alongside
     * all implement it.
     */
    private ClientAutoCompleteComboBox AutoCompleteComboBox;
    private ClientCell Cell;
    private ClientCheckBox CheckBox;
    private ClientChoicesList ChoicesList;
    private ClientComboBox ComboBox;
    private ClientContentGroup ContentGroup;
    private ClientDataSourceUploader DataSourceUploader;
    private ClientDatePicker DatePicker;
    private ClientDeliveryContentPicker DeliveryContentPicker;
    private ClientGrid Grid;
    private ClientImageUploader ImageUploader;
    private ClientLabelTextBlock LabelTextBlock;
    private ClientPasswordBox PasswordBox;
    private ClientRadioButton RadioButton;
    private ClientRecordSelector RecordSelector;
    private ClientRichText RichText;
    private ClientSingleSelectionList SingleSelectionList;
    /**
     * TableColumn holds a type with no fields, so only whether this slot is null carries
     * information.
     */
    private ClientTable Table;
    private ClientTableColumn TableColumn;
    private ClientTextBlock TextBlock;
    private ClientTextBox TextBox;
    /**
     * Each getter returns the stored reference itself, not a copy, so calling setMaxSelection(5)
     * on the object from getTable() changes the state this holder keeps.
     */
    public ClientAutoCompleteComboBox getAutoCompleteComboBox(){
        return this.AutoCompleteComboBox;
    }
    public ClientCell getCell(){
        return this.Cell;
    }
    public ClientCheckBox getCheckBox(){
        return this.CheckBox;
    }
    public ClientChoicesList getChoicesList(){
        return this.ChoicesList;
    }
    public ClientComboBox getComboBox(){
        return this.ComboBox;
    }
    public ClientContentGroup getContentGroup(){
        return this.ContentGroup;
    }
    public ClientDataSourceUploader getDataSourceUploader(){
        return this.DataSourceUploader;
    }
    public ClientDatePicker getDatePicker(){
        return this.DatePicker;
    }
    public ClientDeliveryContentPicker getDeliveryContentPicker(){
        return this.DeliveryContentPicker;
    }
    public ClientGrid getGrid(){
        return this.Grid;
    }
    public ClientImageUploader getImageUploader(){
        return this.ImageUploader;
    }
    public ClientLabelTextBlock getLabelTextBlock(){
        return this.LabelTextBlock;
    }
    public ClientPasswordBox getPasswordBox(){
        return this.PasswordBox;
    }
    public ClientRadioButton getRadioButton(){
        return this.RadioButton;
    }
    public ClientRecordSelector getRecordSelector(){
        return this.RecordSelector;
    }
    public ClientRichText getRichText(){
        return this.RichText;
    }
    public ClientSingleSelectionList getSingleSelectionList(){
        return this.SingleSelectionList;
    }
    public ClientTable getTable(){
        return this.Table;
    }
    public ClientTableColumn getTableColumn(){
        return this.TableColumn;
    }
    public ClientTextBlock getTextBlock(){
        return this.TextBlock;
    }
    public ClientTextBox getTextBox(){
        return this.TextBox;
    }
    /**
     * Setters replace the slot wholesale and accept null, which clears that element kind; setting
     * Grid leaves every other slot, Table included, as it was.
     */
    public void setAutoCompleteComboBox(ClientAutoCompleteComboBox value){
        this.AutoCompleteComboBox = value;
    }
    public void setCell(ClientCell value){
        this.Cell = value;
    }
    public void setCheckBox(ClientCheckBox value){
        this.CheckBox = value;
    }
    public void setChoicesList(ClientChoicesList value){
        this.ChoicesList = value;
    }
    public void setComboBox(ClientComboBox value){
        this.ComboBox = value;
    }
    public void setContentGroup(ClientContentGroup value){
        this.ContentGroup = value;
    }
    public void setDataSourceUploader(ClientDataSourceUploader value){
        this.DataSourceUploader = value;
    }
    public void setDatePicker(ClientDatePicker value){
        this.DatePicker = value;
    }
    public void setDeliveryContentPicker(ClientDeliveryContentPicker value){
        this.DeliveryContentPicker = value;
    }
    public void setGrid(ClientGrid value){
        this.Grid = value;
    }
    public void setImageUploader(ClientImageUploader value){
        this.ImageUploader = value;
    }
    public void setLabelTextBlock(ClientLabelTextBlock value){
        this.LabelTextBlock = value;
    }
    public void setPasswordBox(ClientPasswordBox value){
        this.PasswordBox = value;
    }
    public void setRadioButton(ClientRadioButton value){
        this.RadioButton = value;
    }
    public void setRecordSelector(ClientRecordSelector value){
        this.RecordSelector = value;
    }
    public void setRichText(ClientRichText value){
        this.RichText = value;
    }
    public void setSingleSelectionList(ClientSingleSelectionList value){
        this.SingleSelectionList = value;
    }
    public void setTable(ClientTable value){
        this.Table = value;
    }
    public void setTableColumn(ClientTableColumn value){
        this.TableColumn = value;
    }
    public void setTextBlock(ClientTextBlock value){
        this.TextBlock = value;
    }
    public void setTextBox(ClientTextBox value){
        this.TextBox = value;
    }
}
