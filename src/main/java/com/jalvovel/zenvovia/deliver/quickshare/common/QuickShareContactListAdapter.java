/*
 * Builds a sectioned contact list on SMRecyclerViewAdapter. It registers one section per
 * TypedContact.ContactType, plus rows for pull-up loading, a Salesforce search prompt and a
 * search-result hint, each as its own view type. Contact sections are registered first, in
 * ContactType order, so _contactItemPs can be indexed by ordinal. Callers fill sections and toggle
 * the extra rows, and each change calls _contactGroupLists.onGroupChangedFromOutside so the base
 * adapter sees it. Clicks come back from view holders through ViewHolderListener and go to the
 * listeners set by callers.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.contact.view.AdapterItemProxy;
import com.zenvovia.common.contact.view.LinearContainerItemClickListener;
import com.zenvovia.common.contact.view.SMRecyclerViewAdapter;
import com.zenvovia.common.contact.view.SMViewHolder;
import com.zenvovia.common.contact.view.TextLabelViewHolder;
import com.zenvovia.common.contact.view.ViewHolderDecorator;
import com.zenvovia.common.contact.view.ViewHolderListener;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.TypedContact;

import java.util.ArrayList;

public class QuickShareContactListAdapter extends SMRecyclerViewAdapter {
    /**
     * Contact sections take TYPE_CONTACTS plus the ContactType ordinal as their view type, for
     * example 80 for ordinal 0 and 82 for ordinal 2.
     */
    public static final int TYPE_SEARCH_SALESFORCE_BAR = 100;
    public static final int TYPE_PULL_UP_LOADING = 90;
    public static final int TYPE_CONTACTS = 80;
    public static final int TYPE_FOUND_RESULT_COUNT = 105;
    public static final int MIN_SEARCH_STR_LEN = 1;
    private final AdapterItemProxy<String, QuickShareTextLabelViewHolder> _searchSalesforceBarItemP;

    private final AdapterItemProxy<Boolean, SMViewHolder> _pullUpLoadingItemP;
    private final AdapterItemProxy<Boolean, TextLabelViewHolder> _foundResultItemP;
    private LinearContainerItemClickListener<TypedContact> _contactClickListener;
    private LinearContainerItemClickListener<String> _searchListener;
    /**
     * Passed into each bound contact so its name and email can bold the matches; empty by default.
     */
    private String keyWords = "";
    /**
     * True only when the trimmed text has at least MIN_SEARCH_STR_LEN characters: "  " gives
     * false, " a" gives true, and null gives false.
     */
    private boolean allowSearchSalesforceContacts(String keyWords) {
        return keyWords != null && keyWords.trim().length() >= MIN_SEARCH_STR_LEN;
    }
    /**
     * Uses zero_contact_found when the Salesforce section exists and is empty, and no_more_data
     * otherwise, including when that group is null.
     */
    private String calcSearchResultHintText() {
        ArrayList<TypedContact> contacts = contactProxy(TypedContact.ContactType.CT_Salesforce).getDataGroup();
        boolean noMoreData = (contacts != null) && contacts.isEmpty();
        return AppContext.instance().getString(noMoreData ? R.string.zero_contact_found : R.string.no_more_data);
    }

    /**
     * The contact proxies must be registered before the other rows. The loading row has no
     * decorator and no listener.
     */
    public QuickShareContactListAdapter() {
        registerAllContactItemProxy();
        // loading section
        _pullUpLoadingItemP = registerItemType(TYPE_PULL_UP_LOADING,
                Boolean.class, Boolean.class,
                SMViewHolder.class, R.layout.item_livesend_select_loading,
                null, null);
        // Search Salesforce section
        _searchSalesforceBarItemP = registerItemType(TYPE_SEARCH_SALESFORCE_BAR, String.class, String.class,
                QuickShareTextLabelViewHolder.class, R.layout.centered_text_label,
                new ViewHolderDecorator<String, String, QuickShareTextLabelViewHolder>() {
                    @Override
                    protected String preBind(String itemData, Class<String> dataType, Class<String> listenerType) {
                        // The stored keyword becomes the label text: quick_share_contact_empty
                        // when it is searchable, otherwise the prompt to type more.
                        boolean canSearch = allowSearchSalesforceContacts(itemData);
                        return AppContext.instance().getString(canSearch ? R.string.quick_share_contact_empty : R.string.livesend_type_more_to_search_salesforce_contacts);
                    }

                    @Override protected void customizeViewHolder(@NonNull ViewGroup parent, @NonNull QuickShareTextLabelViewHolder holder) {
                        // Starts with empty text in the custom color at size 16; preBind supplies
                        // the actual text.
                        holder.setTextProperties("", Utility.getCustomColor(), 16);
                    }
                },
                new ViewHolderListener<QuickShareTextLabelViewHolder>() {
                    @Override
                    public Object onCallListener(@NonNull QuickShareTextLabelViewHolder viewHolder, Class<?> listenerType, Object... values) {
                        // Reads the keyword held as the section's single row. A search runs only
                        // if the keyword passes allowSearchSalesforceContacts and the holder still
                        // has an adapter position. setSearchBarClickListener must be called before
                        // this row can be clicked.
                        if (listenerType == View.OnClickListener.class) {
                            ArrayList<String> keywordsList = _searchSalesforceBarItemP.getDataGroup();
                            String keywords = (keywordsList != null && keywordsList.size() > 0) ? keywordsList.get(0) : null;
                            if (allowSearchSalesforceContacts(keywords)) {
                                int position = viewHolder.getAdapterPosition();
                                if (position != RecyclerView.NO_POSITION) {
                                    _searchListener.onClicked(keywords, position);
                                }
                            }
                        }
                        return null;
                    }
                });

        // found result section
        _foundResultItemP = registerItemType(TYPE_FOUND_RESULT_COUNT, Boolean.class, String.class, TextLabelViewHolder.class, R.layout.centered_text_label,
                new ViewHolderDecorator<Boolean, String, TextLabelViewHolder>() {
                    @Override
                    protected String preBind(Boolean itemData, Class<Boolean> dataType, Class<String> listenerType) {
                        // Shows the hint only when the row data is TRUE; otherwise the label is
                        // empty.
                        return itemData != null && itemData.booleanValue() ? calcSearchResultHintText() : "";
                    }
                },
                null);

    }

    /**
     * Works only because registerAllContactItemProxy adds one proxy per ContactType in values()
     * order, making list index equal to ordinal.
     */
    private AdapterItemProxy<TypedContact, QuickShareContactViewHolder> contactProxy(TypedContact.ContactType ct) {
        return _contactItemPs.get(ct.ordinal());
    }

    /**
     * Instance field initializers run before the constructor body, so this list exists when the
     * constructor calls registerAllContactItemProxy.
     */
    private ArrayList<AdapterItemProxy<TypedContact, QuickShareContactViewHolder>> _contactItemPs = new ArrayList<>(TypedContact.ContactType.values().length);

    private void registerAllContactItemProxy() {
        TypedContact.ContactType[] types = TypedContact.ContactType.values();
        for (int i = 0; i < types.length; i++) {
            final TypedContact.ContactType contactType = types[i];
            AdapterItemProxy<TypedContact, QuickShareContactViewHolder> contactP = registerItemType(contactType.ordinal() + TYPE_CONTACTS,
                    TypedContact.class, TypedContact.class, QuickShareContactViewHolder.class,
                    R.layout.item_quick_sahre_email_select_with_type_icon,
                    new ViewHolderDecorator<TypedContact, TypedContact, QuickShareContactViewHolder>() {
                        @Override
                        protected TypedContact preBind(TypedContact itemData, Class<TypedContact> dataType, Class<TypedContact> listenerType) {
                            // Builds a new TypedContact from itemData with this section's
                            // contactType and the current keyWords. The view holder reads these as
                            // type and keyWords for its icon and highlighting.
                            return new TypedContact(itemData, contactType, keyWords);
                        }
                    },
                    new ViewHolderListener<QuickShareContactViewHolder>() {
                        @Override
                        public Object onCallListener(@NonNull QuickShareContactViewHolder viewHolder, Class<?> listenerType, Object... values) {
                            if (listenerType == View.OnClickListener.class) {
                                int position = viewHolder.getAdapterPosition();
                                // A click is forwarded only when a contact listener is set and the
                                // holder still has an adapter position; the item is looked up by
                                // that position.
                                if (_contactClickListener != null && position != RecyclerView.NO_POSITION) {
                                    TypedContact item = (TypedContact) getItemData(position);
                                    _contactClickListener.onClicked(item, position);
                                }
                            }
                            return null;
                        }
                    });
            _contactItemPs.add(contactP);
        }
    }




    /**
     * Wraps each result as a CT_Salesforce contact, appends it after the existing ones and hides
     * the loading row. With null results nothing changes and the loading row stays as it was.
     */
    public void appendSalesForceContacts(ArrayList<Contact> results) {
        final ArrayList<TypedContact> contacts = contactProxy(TypedContact.ContactType.CT_Salesforce).getDataGroup();
        if (results != null) {
            ArrayList<TypedContact> toAdd = new ArrayList<>();
            for (Contact c : results) {
                toAdd.add(new TypedContact(c, TypedContact.ContactType.CT_Salesforce, ""));
            }
            contacts.addAll(toAdd);
            setPullUpLoading(false);
            _contactGroupLists.onGroupChangedFromOutside();
        }
    }

    /**
     * Empties only the Salesforce section and hides the loading row.
     */
    public void clearSalesForceContacts() {
        final ArrayList<TypedContact> contacts = contactProxy(TypedContact.ContactType.CT_Salesforce).getDataGroup();
        contacts.clear();
        setPullUpLoading(false);
        _contactGroupLists.onGroupChangedFromOutside();
    }

    /**
     * Replaces one section's contents; null leaves the section empty.
     */
    public void setContacts(ArrayList<TypedContact> items, TypedContact.ContactType ct) {
        ArrayList<TypedContact> contacts = contactProxy(ct).getDataGroup();
        contacts.clear();
        if (items != null) {
            contacts.addAll(items);
        }
        _contactGroupLists.onGroupChangedFromOutside();
    }

    public void setItemClickListener(LinearContainerItemClickListener<TypedContact> contactClickListener) {
        this._contactClickListener = contactClickListener;
    }

    /**
     * Redraws every row, so all contacts re-bind with the new keywords.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        notifyDataSetChanged();
    }

    /**
     * When shown, the loading row is a single row holding TRUE.
     */
    public void setPullUpLoading(boolean show) {
        _pullUpLoadingItemP.setVisibleAsSingleRow(show, Boolean.TRUE);
        _contactGroupLists.onGroupChangedFromOutside();
    }

    /**
     * Null or empty input removes the search row; any other input becomes its single row.
     */
    public void setSalesForceSearchBar(String input) {
        if (TextUtils.isEmpty(input)) {
            _searchSalesforceBarItemP.getDataGroup().clear();
        } else {
            _searchSalesforceBarItemP.setDataAsSingleRow(input);
        }
        _contactGroupLists.onGroupChangedFromOutside();
    }

    public void setSearchBarClickListener(LinearContainerItemClickListener<String> l) {
        this._searchListener = l;
    }

    /**
     * Shows or hides the result hint row, which preBind fills only while its data is TRUE.
     */
    public void showNoMoreData(boolean show) {
        _foundResultItemP.setVisibleAsSingleRow(show, Boolean.TRUE);
        _contactGroupLists.onGroupChangedFromOutside();
    }
}
