/*
 * Builds a recycler adapter whose rows come from registered item types: one contact row type per
 * ContactType value, a pull-up loading row, a search-Salesforce bar row and a result-count row.
 * Each registered proxy owns a data group list. The public setters change those groups and then
 * call _contactGroupLists.onGroupChangedFromOutside(); callers still call notifyDataSetChanged
 * themselves. Contact taps reach contactClickListener with the contact read back by adapter
 * position. Search-bar taps reach searchListener only when the bar's stored text passes
 * allowSearchSalesForceContacts.
 */
package com.zenvovia.common.contact.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.gateway.Contact;

import java.util.ArrayList;

public class OldContactAdapter extends SMRecyclerViewAdapter {
	public static final int MIN_SEARCH_STR_LEN = 1;
	private LinearContainerItemClickListener<Contact> contactClickListener;
	/**
	 * Sized to the number of contact types; registerAllContactItemProxy fills it so that index i
	 * holds the proxy for the type with ordinal i.
	 */
	private ArrayList<AdapterItemProxy<Contact, ContactViewHolder>> contactItem = new ArrayList<>(ContactViewHolder.TypedContact.ContactType.values().length);
	private final AdapterItemProxy<Boolean, SMViewHolder> pullUpLoadingItem;
	private final AdapterItemProxy<String, TextLabelViewHolder> searchSalesForceBarItem;
	private final AdapterItemProxy<Boolean, TextLabelViewHolder> foundResultItem;
	private LinearContainerItemClickListener<String> searchListener;
	/**
	 * Contact view types are TYPE_CONTACTS plus the type ordinal, so ordinal 2 gives 82; the range
	 * 80 to 89 holds at most ten contact types before reaching TYPE_PULL_UP_LOADING.
	 */
	public static final int TYPE_CONTACTS = 80;
	public static final int TYPE_PULL_UP_LOADING = 90;
	public static final int TYPE_SEARCH_SALES_FORCE_BAR = 100;
	public static final int TYPE_FOUND_RESULT_COUNT = 105;

	public OldContactAdapter() {
		registerAllContactItemProxy();

		pullUpLoadingItem = registerItemType(TYPE_PULL_UP_LOADING, Boolean.class, Boolean.class, SMViewHolder.class, R.layout.item_livesend_select_bottom,
				null, null);

		searchSalesForceBarItem = registerItemType(TYPE_SEARCH_SALES_FORCE_BAR, String.class, String.class, TextLabelViewHolder.class,
				R.layout.centered_text_label, new ViewHolderDecorator<String, String, TextLabelViewHolder>() {
					@Override
					protected void customizeViewHolder(final ViewGroup parent, final TextLabelViewHolder holder) {
						holder.setTextProperties(parent.getContext().getString(R.string.livesend_search_salesforce_contacts), Utility.getCustomColor(), 16f);
					}

					// The bound text is not the search string but a resource string picked from
					// it: "ab" gets the search label, while "  " trims to length 0 and gets the
					// type-more hint.
					@Override
					protected String preBind(
							String data,
							final Class<String> dataClass,
							final Class<String> extraClass) {
						//if can not search, the row shows a hint to tell user why.
						boolean canSearch = allowSearchSalesForceContacts(data);
						return AppContext.instance().getString(canSearch ? R.string.livesend_search_salesforce_contacts :
								R.string.livesend_type_more_to_search_salesforce_contacts);
					}
				}, new ViewHolderListener<TextLabelViewHolder>() {

					@Override
					public Object onCallListener(final TextLabelViewHolder viewHolder, final Class<?> listenerType, final Object... params) {
						if (listenerType == View.OnClickListener.class) {
							// The search text is read from the proxy's data group, because preBind
							// replaced the bound value with a label; an empty or missing group
							// yields null, which fails the check below.
							ArrayList<String> strGroup = searchSalesForceBarItem.getDataGroup();
							String searchStr = (strGroup != null && strGroup.size() > 0) ? strGroup.get(0) : null;
							if (allowSearchSalesForceContacts(searchStr)) {
								final int pos = viewHolder.getAdapterPosition();
								// Skips holders that are no longer bound to a row.
								if (pos != RecyclerView.NO_POSITION) {
									searchListener.onClicked(searchStr, viewHolder.getAdapterPosition());
								}
							}
						}
						return null;
					}
				});


		foundResultItem = registerItemType(TYPE_FOUND_RESULT_COUNT, Boolean.class, String.class, TextLabelViewHolder.class,
				R.layout.centered_text_label, new ViewHolderDecorator<Boolean, String, TextLabelViewHolder>() {

					@Override
					protected String preBind(
							Boolean data,
							final Class<Boolean> dataClass,
							final Class<String> extraClass) {
						// Only TRUE shows the hint; null or FALSE binds an empty string.
						return (data != null && data) ? calcSearchResultHintText() : "";
					}
				}, null);
	}

	/**
	 * With MIN_SEARCH_STR_LEN of 1, "a" passes, while null, "" and " " fail.
	 */
	private boolean allowSearchSalesForceContacts(String searchStr) {
		return searchStr != null && searchStr.trim().length() >= MIN_SEARCH_STR_LEN;
	}

	private String calcSearchResultHintText() {
		ArrayList<Contact> salesForceContactsGroup = contactProxy(ContactViewHolder.TypedContact.ContactType.CT_Salesforce).getDataGroup();
		// zero_result_found is chosen only when the Salesforce group exists and is empty; a group
		// holding, say, 30 contacts gets no_more_data.
		int strId = (salesForceContactsGroup !=null && salesForceContactsGroup.isEmpty()) ? R.string.zero_result_found : R.string.no_more_data;
		return AppContext.instance().getString(strId);
	}

	private AdapterItemProxy<Contact, ContactViewHolder> contactProxy(ContactViewHolder.TypedContact.ContactType type) {
		// Relies on registerAllContactItemProxy having added the proxies in values() order.
		return contactItem.get(type.ordinal());
	}

	private void registerAllContactItemProxy() {
		for (final ContactViewHolder.TypedContact.ContactType contactType : ContactViewHolder.TypedContact.ContactType.values()) {
			AdapterItemProxy<Contact, ContactViewHolder> item = registerItemType(TYPE_CONTACTS + contactType.ordinal(),
					Contact.class, ContactViewHolder.TypedContact.class, ContactViewHolder.class, R.layout.item_livesend_email_select_with_type_icon,
					new ViewHolderDecorator<Contact, ContactViewHolder.TypedContact, ContactViewHolder>() {
						@Override
						protected ContactViewHolder.TypedContact preBind(Contact data, Class<Contact> dataClass,
																		 Class<ContactViewHolder.TypedContact> extraClass) {
							// Pairs each contact with the type captured by this loop pass, so the
							// holder knows which group the row came from.
							return new ContactViewHolder.TypedContact(data, contactType);
						}
					},
					new ViewHolderListener<ContactViewHolder>() {
						@Override
						public Object onCallListener(final ContactViewHolder viewHolder, final Class<?> listenerType, final Object... params) {
							if (listenerType == View.OnClickListener.class) {
								int inputPos = viewHolder.getAdapterPosition();
								if (contactClickListener != null && inputPos != RecyclerView.NO_POSITION) {
									// The contact is read back by adapter position rather than
									// taken from the holder.
									Contact newData = (Contact) getItemData(inputPos);
									contactClickListener.onClicked(newData, inputPos);
								}
							}
							return null;
						}
					});
			contactItem.add(item);
		}
	}

	/**
	 * A null list changes nothing; any non-null list, even an empty one, is appended and hides the
	 * pull-up loading row.
	 */
	public void appendSalesForceContacts(ArrayList<Contact> salesForceContacts) {
		ArrayList<Contact> targetDataGroup = contactProxy(ContactViewHolder.TypedContact.ContactType.CT_Salesforce).getDataGroup();
		if (salesForceContacts != null) {
			targetDataGroup.addAll(salesForceContacts);
			setPullUpLoading(false);
			_contactGroupLists.onGroupChangedFromOutside();
		}
	}

	public void clearSalesForceContacts() {
		ArrayList<Contact> targetDataGroup = contactProxy(ContactViewHolder.TypedContact.ContactType.CT_Salesforce).getDataGroup();
		targetDataGroup.clear();
		setPullUpLoading(false);
		_contactGroupLists.onGroupChangedFromOutside();
	}

	/**
	 * Replaces the group's contents instead of appending; a null list leaves the group empty.
	 */
	public void setContacts(ArrayList<Contact> contacts, ContactViewHolder.TypedContact.ContactType contactType) {
		ArrayList<Contact> targetDataGroup = contactProxy(contactType).getDataGroup();
		targetDataGroup.clear();
		if (contacts != null) {
			targetDataGroup.addAll(contacts);
		}
		_contactGroupLists.onGroupChangedFromOutside();
	}

	public void setItemClickListener(LinearContainerItemClickListener<Contact> contactClickListener) {
		this.contactClickListener = contactClickListener;
	}

	public void setPullUpLoading(boolean visible) {
		pullUpLoadingItem.setVisibleAsSingleRow(visible, true);
		_contactGroupLists.onGroupChangedFromOutside();
	}

	/**
	 * An empty or null string removes the bar row by clearing its group; any other string becomes
	 * its single row, which preBind turns into a label or hint.
	 */
	public void setSalesForceSearchBar(String searchStr) {
		if (TextUtils.isEmpty(searchStr)) {
			searchSalesForceBarItem.getDataGroup().clear();
		} else {
			searchSalesForceBarItem.setDataAsSingleRow(searchStr);
		}
		_contactGroupLists.onGroupChangedFromOutside();
	}

	public void setSearchBarClickListener(LinearContainerItemClickListener<String> searchListener) {
		this.searchListener = searchListener;
	}

	public void showNoMoreData(boolean should) {
		foundResultItem.setVisibleAsSingleRow(should, true);
		_contactGroupLists.onGroupChangedFromOutside();
	}
}
