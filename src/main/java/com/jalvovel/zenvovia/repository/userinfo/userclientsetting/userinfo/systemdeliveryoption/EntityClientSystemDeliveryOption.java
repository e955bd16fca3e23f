/*
 * Describes one delivery option as a serializable record: its id, name, channel and type codes,
 * form settings, storage data and flags. Identity is the option id alone, because equals and
 * hashCode look only at DeliveryOptionId, so collections match options by id whatever their other
 * fields hold. The channel is stored as an int and exposed both raw and as a SeismicChannelType.
 * The static int constants are codes for callers; nothing in this class reads them.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption;

import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicChannelType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.EntityClientFormDefinition;

import java.io.Serializable;

/**
 * Without an explicit serialVersionUID, Java derives one from the class shape, so adding or
 * removing fields makes streams written earlier fail to deserialise.
 */
@SuppressWarnings("serial")
public class EntityClientSystemDeliveryOption implements Serializable {
	
	/**
	 * These are delivery mode codes 0 to 2, kept apart from the action codes that follow. Normal
	 * below is also 1, so a bare 1 can mean either set.
	 */
	public static final int DELIVERY_FOR_MAP4 = 2;
	public static final int DELIVERY_NOMRAL = 0;
	
	public static final int DELIVERY_ONLINE_VIDEO = 1;
	public static final int iPadOpenWith = 142;
	
	public static final int iPadPrint = 143;
	public static final int Normal = 1;
	public static final int SaveToPersonal = 105;
	public static final int SendByEmail = 102;
	public static final int SendGenerateLiveSendLink = 113;
	
	public static final int SendToCart = 107;
	public static final int SendToGmail = 109;
	
	public static final int SendToLiveSend = 108;
	public static final int SendToLiveShare = 106; 
	
	public static final int iPadSendByEmail = 141;
	
	
	private int ChannelType;
	private String CurrentUserLiveSendNotificationSetting;
	private String DeliveryOptionId;
	private boolean DisableOutmodeSendByEmail;
	private String FormCancelButtonText;
	private EntityClientFormDefinition FormDefinition;
	private String FormFinishButtonText;
	private boolean HasForm;

	/**
	 * The annotation pins the JSON key to IsHidden in Gson even when a field naming policy is set
	 * that would otherwise rename it.
	 */
	@SerializedName("IsHidden")
	private boolean IsHidden;
	private String Name;
	private String SMTPId;
	
	/**
	 * Unlike the other fields this one starts lower-case, so a name-based mapping such as Gson's
	 * default reads and writes the key serialNumber.
	 */
	private int serialNumber;
	private int StorageType;
	private String StorageXml;
	private int Type;
	
	
	@Override
	public boolean equals(Object o) {
		// Any object that is not this class or a subclass gives false, and so does null.
		if (o instanceof EntityClientSystemDeliveryOption) {
			
			// With a null id the result is false for every argument, the same object included, so
			// such an option is never found by List.contains or removed by List.remove.
			if(this.DeliveryOptionId == null)
			{
				return false;
			}
			
			EntityClientSystemDeliveryOption entity = (EntityClientSystemDeliveryOption) o;
			// Only the id is compared: two options with id abc but different names and types are
			// equal.
			return this.DeliveryOptionId.equals(entity.DeliveryOptionId);
		} else {

			return false;
		}

	}
	
	@Override
	public int hashCode() {
		// Matches equals: only DeliveryOptionId contributes.
		return DeliveryOptionId == null ? 0 : DeliveryOptionId.hashCode();
	}
	
	
	public int getChannelType() {
		
		return ChannelType;
	}

	public String getCurrentUserLiveSendNotificationSetting() {
		return CurrentUserLiveSendNotificationSetting;
	}
	public String getDeliveryOptionId() {
		return DeliveryOptionId;
	}

	public SeismicChannelType getEnumChannelType() {
		return SeismicChannelType.valueOf(ChannelType);
	}

	public String getFormCancelButtonText() {
		return FormCancelButtonText;
	}
	public EntityClientFormDefinition getFormDefinition() {
		return FormDefinition;
	}
	public String getFormFinishButtonText() {
		return FormFinishButtonText;
	}
	
	public String getName() {
		return Name;
	}
	public String getSMTPId() {
		return SMTPId;
	}
	public int getSerialNumber() {
		return serialNumber;
	}
	public int getStorageType() {
		return StorageType;
	}
	public String getStorageXml() {
		return StorageXml;
	}
	public int getType() {
		return Type;
	}
	public boolean isDisableOutmodeSendByEmail() {
		return DisableOutmodeSendByEmail;
	}
	public boolean isHasForm() {
		return HasForm;
	}
	
	public boolean isIsHidden() {
		return IsHidden;
	}
	
	public void setChannelType(int channelType) {
		ChannelType = channelType;
	}
	public void setCurrentUserLiveSendNotificationSetting(
			String currentUserLiveSendNotificationSetting) {
		CurrentUserLiveSendNotificationSetting = currentUserLiveSendNotificationSetting;
	}
	public void setDeliveryOptionId(String deliveryOptionId) {
		DeliveryOptionId = deliveryOptionId;
	}
	public void setDisableOutmodeSendByEmail(boolean disableOutmodeSendByEmail) {
		DisableOutmodeSendByEmail = disableOutmodeSendByEmail;
	}
	
	/**
	 * Stores the constant's ordinal, so reordering the enum's constants changes the number saved;
	 * a null argument throws NullPointerException.
	 */
	public void setEnumChannelType(SeismicChannelType channelType)
	{
		ChannelType = channelType.ordinal();
	}

	public void setFormCancelButtonText(String formCancelButtonText) {
		FormCancelButtonText = formCancelButtonText;
	}
	public void setFormDefinition(EntityClientFormDefinition formDefinition) {
		FormDefinition = formDefinition;
	}
	public void setFormFinishButtonText(String formFinishButtonText) {
		FormFinishButtonText = formFinishButtonText;
	}
	public void setHasForm(boolean hasForm) {
		HasForm = hasForm;
	}
	public void setIsHidden(boolean isHidden) {
		IsHidden = isHidden;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setSMTPId(String sMTPId) {
		SMTPId = sMTPId;
	}
	
	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}
	public void setStorageType(int storageType) {
		StorageType = storageType;
	}
	public void setStorageXml(String storageXml) {
		StorageXml = storageXml;
	}
	public void setType(int type) {
		Type = type;
	}
	
	
	
	
	

}
