/*
 * Adapts contact data for a RecyclerView as a stack of row groups: one group per ContactType, then
 * a pull-up loading row, a search bar row and a result hint row. Each group is an item proxy
 * registered with the superclass, and each proxy owns a data group list. Every public setter
 * changes one proxy's data group, then calls _contactGroupLists.onGroupChangedFromOutside() so the
 * list picks up the change. Clicks on contact rows and on the search bar are passed to the
 * listeners set through setItemClickListener and setSearchBarClickListener.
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

public class ContactListAdapter extends SMRecyclerViewAdapter {
    /**
     * View type ids. Contact groups use TYPE_CONTACTS + ordinal, so the enum must have at most ten
     * constants to keep those ids below TYPE_PULL_UP_LOADING (90).
     */
    static public final int TYPE_CONTACTS = 80;
    static public final int TYPE_PULL_UP_LOADING = 90;
    static public final int TYPE_SEARCH_SALESFORCE_BAR = 100;
    static public final int TYPE_FOUND_RESULT_COUNT = 105;


    //1个字符开始搜索
    static public final int MIN_SEARCH_STR_LEN = 1;


    private LinearContainerItemClickListener<Contact> _contactClickListener;
    private LinearContainerItemClickListener<String> _searchListener;
    /**
     * Indexed by ContactType ordinal; registerAllContactItemProxy adds one proxy per constant in
     * values() order, so index i is the proxy for the constant with ordinal i.
     */
    private ArrayList<AdapterItemProxy<Contact, ContactViewHolder>> _contactItemPs = new ArrayList<>(ContactViewHolder.TypedContact.ContactType.values().length);

    /**
     * Holds a Boolean and is shown as at most one row through setVisibleAsSingleRow.
     */
    private final AdapterItemProxy<Boolean, SMViewHolder> _pullUpLoadingItemP;

    /**
     * Its data group holds the current search text as its only element; preBind turns that text
     * into the label that is shown.
     */
    private final AdapterItemProxy<String, TextLabelViewHolder> _searchSalesforceBarItemP;
    private final AdapterItemProxy<Boolean, TextLabelViewHolder> _foundResultItemP;

    public ContactListAdapter() {
        registerAllContactItemProxy();

        // Layout only, with no decorator and no listener, so this row shows the static loading
        // layout.
        _pullUpLoadingItemP = registerItemType(TYPE_PULL_UP_LOADING, Boolean.class, Boolean.class, SMViewHolder.class,
                R.layout.item_livesend_select_bottom, null,null);

        _searchSalesforceBarItemP = registerItemType(TYPE_SEARCH_SALESFORCE_BAR, String.class, String.class,
                TextLabelViewHolder.class, R.layout.centered_text_label,
                new ViewHolderDecorator<String, String, TextLabelViewHolder>() {
                    @Override
                    protected void customizeViewHolder(ViewGroup parent, TextLabelViewHolder holder) {
                        // Runs when a holder is created and sets the label's color and 16-unit
                        // text size; preBind replaces the text on every bind.
                        holder.setTextProperties(parent.getContext().getString(R.string.livesend_search_salesforce_contacts),
                                Utility.getCustomColor(), 16.0F);
                    }

                    @Override
                    protected String preBind(String str, Class<String> inputDataType, Class<String> refInputDataType) {

                        // Example: "a" trims to length 1, which meets MIN_SEARCH_STR_LEN, so the
                        // search prompt is shown; "  " trims to length 0, so the type-more prompt
                        // is shown instead.
                        int textId = allowSearchSalesforceContacts(str) ?
                                R.string.livesend_search_salesforce_contacts : R.string.livesend_type_more_to_search_salesforce_contacts;
                        return AppContext.instance().getString(textId);
                    }
                }, new ViewHolderListener<TextLabelViewHolder>() {
            @Override
            public Object onCallListener(TextLabelViewHolder viewHolder, Class<?> listenerType, Object... param) {
                Object rv = null;
                if (listenerType == View.OnClickListener.class) {
                    // Reads the search text from the proxy's data group, not from the holder, so
                    // the click always uses the latest text given to setSalesForceSearchBar.
                    ArrayList<String> searchStrGroup = _searchSalesforceBarItemP.getDataGroup();
                    String searchStr = searchStrGroup != null && searchStrGroup.size() > 0 ?
                            searchStrGroup.get(0) : null;
                    // The click is ignored when the text is too short or the holder is no longer
                    // attached; setSearchBarClickListener must have been called before this row
                    // can be clicked.
                    if (allowSearchSalesforceContacts(searchStr) && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        _searchListener.onClicked(searchStr, viewHolder.getAdapterPosition());
                    }
                }

                return rv;
            }
        });

        // Takes a Boolean but binds a String, so preBind decides the hint text from the flag.
        _foundResultItemP = registerItemType(TYPE_FOUND_RESULT_COUNT, Boolean.class, String.class,
                TextLabelViewHolder.class, R.layout.centered_text_label,
                new ViewHolderDecorator<Boolean, String, TextLabelViewHolder>() {
                    @Override
                    protected String preBind(Boolean b, Class<Boolean> inputDataType, Class<String> refInputDataType) {
                        String r;
                        // Only an explicit true shows the hint; null or false binds an empty
                        // string.
                        if (b != null && b) {
                            r = calcSearchResultHintText();
                        } else {
                            r = "";
                        }
                        return r;
                    }
                }, null);


    }

    private boolean allowSearchSalesforceContacts(String str) {
        return str != null && str.trim().length() >= MIN_SEARCH_STR_LEN;
    }


    private String calcSearchResultHintText() {
        ArrayList<Contact> result = contactProxy(ContactViewHolder.TypedContact.ContactType.CT_Salesforce).getDataGroup();
        // The zero-result text appears only when the CT_Salesforce group exists and is empty; a
        // non-empty group or a null group gives the no-more-data text. Example: after
        // clearSalesForceContacts then showNoMoreData(true), the row reads zero_result_found.
        boolean isNoMore = result != null ? result.isEmpty() : false;
        return AppContext.instance().getString(isNoMore ? R.string.zero_result_found : R.string.no_more_data);
    }


    private AdapterItemProxy<Contact, ContactViewHolder> contactProxy(ContactViewHolder.TypedContact.ContactType contactType) {
        // Depends on _contactItemPs being filled in ordinal order by registerAllContactItemProxy.
        return _contactItemPs.get(contactType.ordinal());
    }

    private void registerAllContactItemProxy() {
        ContactViewHolder.TypedContact.ContactType[] contactTypes = ContactViewHolder.TypedContact.ContactType.values();
        for (int i = 0; i < contactTypes.length; i++) {
            ContactViewHolder.TypedContact.ContactType contactType = contactTypes[i];
            // contactType is captured per pass, so each group's decorator wraps its contacts in a
            // TypedContact of that group's own type.
            AdapterItemProxy<Contact, ContactViewHolder> itemProxy = registerItemType(TYPE_CONTACTS + contactType.ordinal(),
                    Contact.class, ContactViewHolder.TypedContact.class, ContactViewHolder.class,
                    R.layout.item_livesend_email_select_with_type_icon,
                    new ViewHolderDecorator<Contact, ContactViewHolder.TypedContact, ContactViewHolder>() {
                        @Override
                        protected ContactViewHolder.TypedContact preBind(Contact contact, Class<Contact> inputDataType, Class<ContactViewHolder.TypedContact> refInputDataType) {
                            return new ContactViewHolder.TypedContact(contact, contactType);
                        }
                    }, new ViewHolderListener<ContactViewHolder>() {
                @Override
                public Object onCallListener(ContactViewHolder viewHolder, Class<?> listenerType, Object... param) {
                    Object rv = null;
                    if (listenerType == View.OnClickListener.class) {
                        int pos = viewHolder.getAdapterPosition();
                        if (_contactClickListener != null && pos != RecyclerView.NO_POSITION) {
                            // The row's data is fetched by adapter position from the superclass
                            // and cast, since the click callback only gets the holder.
                            Contact contact = (Contact) ContactListAdapter.this.getItemData(pos);
                            _contactClickListener.onClicked(contact, pos);
                        }
                    }
                    return rv;
                }
            });
            _contactItemPs.add(itemProxy);
        }
    }


    /**
     * A null list does nothing, so the loading row stays visible; a non-null list is appended, the
     * loading row is hidden and the list is refreshed.
     */
    public void appendSalesForceContacts(ArrayList<Contact> newCons) {
        ArrayList<Contact> cons = contactProxy(ContactViewHolder.TypedContact.ContactType.CT_Salesforce).getDataGroup();
        if (newCons != null) {
            cons.addAll(newCons);
            setPullUpLoading(false);
            _contactGroupLists.onGroupChangedFromOutside();
        }
    }

    /**
     * Empties the group and hides the loading row; used before a new search so results don't mix.
     */
    public void clearSalesForceContacts() {
        ArrayList<Contact> cons = contactProxy(ContactViewHolder.TypedContact.ContactType.CT_Salesforce).getDataGroup();
        cons.clear();
        setPullUpLoading(false);
        _contactGroupLists.onGroupChangedFromOutside();
    }

    /**
     * Replaces the group's contents; a null list leaves the group empty.
     */
    public void setContacts(ArrayList<Contact> cons, ContactViewHolder.TypedContact.ContactType contactType) {
        ArrayList<Contact> dataGroup = contactProxy(contactType).getDataGroup();
        dataGroup.clear();
        if (cons != null) {
            dataGroup.addAll(cons);
        }

        _contactGroupLists.onGroupChangedFromOutside();

    }

    public void setItemClickListener(LinearContainerItemClickListener<Contact> listener) {
        this._contactClickListener = listener;
    }

    public void setPullUpLoading(boolean pullUpLoading) {
        _pullUpLoadingItemP.setVisibleAsSingleRow(pullUpLoading, true);
        _contactGroupLists.onGroupChangedFromOutside();
    }

    public void setSalesForceSearchBar(String searchText) {
        // Null or empty text empties the data group so the bar has no row; any other text becomes
        // the single row.
        if (TextUtils.isEmpty(searchText)) {
            _searchSalesforceBarItemP.getDataGroup().clear();
        } else {
            _searchSalesforceBarItemP.setDataAsSingleRow(searchText);
        }
        _contactGroupLists.onGroupChangedFromOutside();
    }

    public void setSearchBarClickListener(LinearContainerItemClickListener<String> itemListener) {
        this._searchListener = itemListener;
    }

    public void showNoMoreData(boolean shown) {
        _foundResultItemP.setVisibleAsSingleRow(shown, true);
        _contactGroupLists.onGroupChangedFromOutside();
    }
}
