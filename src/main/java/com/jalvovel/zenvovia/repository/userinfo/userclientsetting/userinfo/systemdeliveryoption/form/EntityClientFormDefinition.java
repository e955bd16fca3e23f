/*
 * Holds one form definition as a serializable tree of identity and version strings, capability
 * flags and delivery-option lists. It also holds nested objects for form elements, data triggers,
 * output definitions, variable mappings, save settings and an SQL connection selector. Nested
 * parts such as EntityClientFormDataTriggerInfo, EntityClientSaveData and
 * EntityClientVariableMappings are reached only through this object's getters. Every accessor
 * stores or returns the reference as given with no checks or copies, so shared lists stay shared
 * and an unset field reads as null or false.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicFormType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.EntityClientFormElements;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.sql.EntityClientSQLConnectionSelector;

import java.io.Serializable;
import java.util.List;

/**
 * The class keeps the derived default serialVersionUID, so a change in its fields breaks the
 * reading of streams saved earlier.
 */
@SuppressWarnings("serial")
public class EntityClientFormDefinition implements Serializable {

	/**
	 * AllDeliveryOptions and DeliveryOptions are two independent string lists; nothing here keeps
	 * one a subset of the other.
	 */
	private List<String> AllDeliveryOptions;
	private boolean AutoSyncField;
	/**
	 * Each entry carries a display name, a format, an options map and a visible flag.
	 */
	private List<EntityClientAvailableOutputDefinitions> AvailableOutputDefinitions;
	/**
	 * The Can flags are independent booleans; nothing here makes the email or send flags depend on
	 * CanEdit or on HasSFDatasource.
	 */
	private boolean CanDownload;
	private boolean CanEdit;
	private boolean CanEmail;
	private boolean CanSaveRecord;
	private boolean CanSendSalesForce;
	private boolean CanSendSharePoint;
	private String CustomFileName;
	/**
	 * The archive data stays as raw strings; no parsing happens in this class.
	 */
	private List<String> DataArchiveXmls;
	private String DefinitionVersion;
	private List<String> DeliveryOptions;
	private String DocumentName;
	private String DocumentVersionId;
	/**
	 * Points to the four lists of trigger data; a null here means no trigger info was set, not an
	 * empty set.
	 */
	private EntityClientFormDataTriggerInfo FormDataTriggerInfo;
	private List<EntityClientFormElements> FormElements;
	private String FormId;
	private SeismicFormType FormType;
	private String FormVersionId;
	private boolean HasSFDatasource;
	private String Label;
	/**
	 * LastModifyTime is a plain string, so no date format is checked here, and comparing two
	 * values compares text.
	 */
	private String LastModifyTime;
	private String Name;
	/**
	 * Because the name starts with two capitals, bean introspection keeps the property name as
	 * SQLConnectionSelector instead of lower-casing its first letter.
	 */
	private EntityClientSQLConnectionSelector SQLConnectionSelector;
	/**
	 * SaveData groups an enable flag, two auto-save settings, a data type and a no-request-output
	 * flag.
	 */
	private EntityClientSaveData SaveData;
	private String SharePointDistributionButtonText;
	/**
	 * The spelling Documet is part of the accessor names, so renaming it changes the bean
	 * property.
	 */
	private String SharePointTargetDocumetLibraryUId;
	/**
	 * Each mapping pairs an id with a list of field-to-mapping-field pairs from
	 * EntityClientMappingInfos.
	 */
	private List<EntityClientVariableMappings> VariableMappings;

	public List<String> getAllDeliveryOptions() {
		return AllDeliveryOptions;
	}

	public List<EntityClientAvailableOutputDefinitions> getAvailableOutputDefinitions() {
		return AvailableOutputDefinitions;
	}

	public String getCustomFileName() {
		return CustomFileName;
	}

	public List<String> getDataArchiveXmls() {
		return DataArchiveXmls;
	}

	public String getDefinitionVersion() {
		return DefinitionVersion;
	}

	public List<String> getDeliveryOptions() {
		return DeliveryOptions;
	}

	public String getDocumentName() {
		return DocumentName;
	}

	public String getDocumentVersionId() {
		return DocumentVersionId;
	}

	public EntityClientFormDataTriggerInfo getFormDataTriggerInfo() {
		return FormDataTriggerInfo;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this definition.
	 */
	public List<EntityClientFormElements> getFormElements() {
		return FormElements;
	}

	public String getFormId() {
		return FormId;
	}

	public SeismicFormType getFormType() {
		return FormType;
	}

	public String getFormVersionId() {
		return FormVersionId;
	}

	public String getLabel() {
		return Label;
	}

	public String getLastModifyTime() {
		return LastModifyTime;
	}

	public String getName() {
		return Name;
	}

	public EntityClientSQLConnectionSelector getSQLConnectionSelector() {
		return SQLConnectionSelector;
	}

	public EntityClientSaveData getSaveData() {
		return SaveData;
	}
	public String getSharePointDistributionButtonText() {
		return SharePointDistributionButtonText;
	}

	public String getSharePointTargetDocumetLibraryUId() {
		return SharePointTargetDocumetLibraryUId;
	}

	public List<EntityClientVariableMappings> getVariableMappings() {
		return VariableMappings;
	}

	public boolean isAutoSyncField() {
		return AutoSyncField;
	}

	public boolean isCanDownload() {
		return CanDownload;
	}

	public boolean isCanEdit() {
		return CanEdit;
	}

	public boolean isCanEmail() {
		return CanEmail;
	}

	public boolean isCanSaveRecord() {
		return CanSaveRecord;
	}

	public boolean isCanSendSalesForce() {
		return CanSendSalesForce;
	}

	public boolean isCanSendSharePoint() {
		return CanSendSharePoint;
	}

	public boolean isHasSFDatasource() {
		return HasSFDatasource;
	}

	public void setAllDeliveryOptions(List<String> allDeliveryOptions) {
		AllDeliveryOptions = allDeliveryOptions;
	}

	public void setAutoSyncField(boolean autoSyncField) {
		AutoSyncField = autoSyncField;
	}

	public void setAvailableOutputDefinitions(
			List<EntityClientAvailableOutputDefinitions> availableOutputDefinitions) {
		AvailableOutputDefinitions = availableOutputDefinitions;
	}

	public void setCanDownload(boolean canDownload) {
		CanDownload = canDownload;
	}

	public void setCanEdit(boolean canEdit) {
		CanEdit = canEdit;
	}

	public void setCanEmail(boolean canEmail) {
		CanEmail = canEmail;
	}

	public void setCanSaveRecord(boolean canSaveRecord) {
		CanSaveRecord = canSaveRecord;
	}

	public void setCanSendSalesForce(boolean canSendSalesForce) {
		CanSendSalesForce = canSendSalesForce;
	}

	public void setCanSendSharePoint(boolean canSendSharePoint) {
		CanSendSharePoint = canSendSharePoint;
	}

	public void setCustomFileName(String customFileName) {
		CustomFileName = customFileName;
	}

	public void setDataArchiveXmls(List<String> dataArchiveXmls) {
		DataArchiveXmls = dataArchiveXmls;
	}

	public void setDefinitionVersion(String definitionVersion) {
		DefinitionVersion = definitionVersion;
	}

	public void setDeliveryOptions(List<String> deliveryOptions) {
		DeliveryOptions = deliveryOptions;
	}

	public void setDocumentName(String documentName) {
		DocumentName = documentName;
	}

	public void setDocumentVersionId(String documentVersionId) {
		DocumentVersionId = documentVersionId;
	}

	public void setFormDataTriggerInfo(
			EntityClientFormDataTriggerInfo formDataTriggerInfo) {
		FormDataTriggerInfo = formDataTriggerInfo;
	}

	public void setFormElements(List<EntityClientFormElements> formElements) {
		FormElements = formElements;
	}

	public void setFormId(String formId) {
		FormId = formId;
	}

	public void setFormType(SeismicFormType formType) {
		FormType = formType;
	}

	public void setFormVersionId(String formVersionId) {
		FormVersionId = formVersionId;
	}

	public void setHasSFDatasource(boolean hasSFDatasource) {
		HasSFDatasource = hasSFDatasource;
	}

	public void setLabel(String label) {
		Label = label;
	}

	public void setLastModifyTime(String lastModifyTime) {
		LastModifyTime = lastModifyTime;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setSaveData(EntityClientSaveData saveData) {
		SaveData = saveData;
	}

	public void setSharePointDistributionButtonText(
			String sharePointDistributionButtonText) {
		SharePointDistributionButtonText = sharePointDistributionButtonText;
	}


	public void setSharePointTargetDocumetLibraryUId(
			String sharePointTargetDocumetLibraryUId) {
		SharePointTargetDocumetLibraryUId = sharePointTargetDocumetLibraryUId;
	}
	public void setVariableMappings(
			List<EntityClientVariableMappings> variableMappings) {
		VariableMappings = variableMappings;
	}
	
	public void setSQLConnectionSelector(
			EntityClientSQLConnectionSelector sQLConnectionSelector) {
		SQLConnectionSelector = sQLConnectionSelector;
	}

}
