/*
 * Drop-down popup that lists email contacts from device contacts, a history list, contacts from
 * DeliveryOptionsManager and paged Salesforce search results. The first three are loaded at
 * construction. They are filtered on the client by the text from _searchStrGetter, either when the
 * popup is first shown or from an idle handler that re-filters while the popup is showing. Tapping
 * the adapter's search bar switches to Salesforce-only mode. That clears the other lists and
 * fetches pages from RepoContact, loading further pages as the list nears its end.
 * setSearchStrGetter must be set before showing, or neither filtering nor idle search runs.
 */
package com.zenvovia.common.contact.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.R;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.utility.ContactsSortByName;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.business.datamodel.HistoryContacts;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.FunctionObj;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.repository.contact.EntityOldContact;
import com.jalvovel.zenvovia.repository.contact.RepoContact;
import com.jalvovel.zenvovia.widget.popup.DropDownPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;

public class ContactsListPopupWindow extends DropDownPopupWindow {

    private RepoContact mRepoContact;
    /**
     * A page shorter than this is taken as the last one, which stops scroll loading.
     */
    private static final int SALESFORCE_PAGE_SIZE = 50;

    /**
     * Per MessageQueue.IdleHandler, returning false removes the handler. It therefore drops itself
     * once the popup stops showing, or at once if no search getter is set. It re-filters only
     * outside Salesforce mode, and only when the text differs from the last filtered string, so
     * idle passes with unchanged text do no work.
     */
    private MessageQueue.IdleHandler _idleSearch = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            if (_searchStrGetter == null)
                return false;

            boolean keep = isShowing();
            String curSearchStr = _searchStrGetter.call();
            if (keep) {
                if(!_showOnlySalesforceContacts) {
                    if (!TextUtils.equals(_lastIdleSearchString,curSearchStr) && isShowing()) {
                        updateFilteredHistoryContacts(curSearchStr);
                    }
                }
            }
            return keep;
        }
    };

    private View _contentView;
    public ContactListAdapter _contactsAdapter;
    public RecyclerView _recyclerView;
    public SwipeRefreshLayout _swipeRefresh;

    private UserContext mUserContext = SeismicApp.instance().getUserContext();
    /**
     * This is set by tapping the search bar and cleared by invalidateSalesforceSearchResult. While
     * it is true, neither the idle handler nor the history callback re-filters the lists.
     */
    private boolean _showOnlySalesforceContacts = false;
    /**
     * Set when a short page arrives. The next search-bar tap resets it.
     */
    private boolean _noMoreSalesforceContacts = false;
    private boolean _isLoadSeismicContacts = false;
    /**
     * Last string passed to updateFilteredHistoryContacts. A null value makes the idle handler
     * re-filter for any current text.
     */
    private String _lastIdleSearchString = null;
    /**
     * Prevents overlapping page requests from the scroll listener while one is in flight.
     */
    private boolean isLoadingNewSalesforceContacts = false;

    // local contacts
    private ArrayList<Contact> _localContacts;

    // for history contacts, cached contacts
    private ArrayList<Contact> _historyContents;

    // for seismic search result, cach used for dropdown keeped list, show it as filtered results
    private ArrayList<Contact> _seismicContacts;

    /**
     * Zero-based page to request next. It advances only when a page returned results.
     */
    private int salesForcePageIndex = 0;

    private FunctionObj<String> _searchStrGetter; // when cared, get the search text from UI

    private Runnable1<Contact> _onClickedContactFxn;

    /**
     * Device contacts are queried on the calling thread. History and seismic data load through
     * callbacks and fill in later. mRepoContact is created last, which works because it is used
     * only by Salesforce paging, and that starts only after a tap or scroll.
     */
    public ContactsListPopupWindow(Context ctx, boolean loadSeismicSearchResult) {
        super();
        _isLoadSeismicContacts = loadSeismicSearchResult;
        _contentView = LayoutInflater.from(ctx).inflate(R.layout.email_contacts_search_result, null);
        _contactsAdapter = new ContactListAdapter();
        _swipeRefresh = (SwipeRefreshLayout) _contentView.findViewById(R.id.fragment_contacts_search_result_refresh);
        _swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops its spinner. No data is reloaded.
                _swipeRefresh.setRefreshing(false);
            }
        });
        _recyclerView = (RecyclerView) _contentView.findViewById(R.id.fragment_contacts_search_result);
        _recyclerView.setLayoutManager(new LinearLayoutManager(_contentView.getContext()));
        _recyclerView.setAdapter(_contactsAdapter);
        initSearchResultViews();
        // initSearchContact
        loadLocalContacts();
        loadingHistoryContacts();
        if (_isLoadSeismicContacts) {
            loadingSeismicContact();
        }
        mRepoContact = new RepoContact(mUserContext.getCredential());
    }

    private static ArrayList<Contact> filterContactsWithStr(String searchStr, ArrayList<Contact> contactList) {
        String str = searchStr.trim();
        if (TextUtils.isEmpty(str)) {
            return contactList;
        }
        final ArrayList<Contact> filteredList = new ArrayList<>();
        if (contactList != null && contactList.size() > 0) {
            for (Contact contact : contactList) {
                if (StringUtils.containsWithCaseInsensitive(contact.getEmail(), str)
                        || StringUtils.containsWithCaseInsensitive(contact.getName(), str)) {
                    filteredList.add(contact);
                }
            }
        }
        return filteredList;
    }

    private void initSearchResultViews() {
        _contactsAdapter.setSearchBarClickListener(new LinearContainerItemClickListener<String>() {
            @Override
            public void onClicked(String v, int position) {
                onClickToSearchSalesforce();
            }
        });
        _contactsAdapter.setItemClickListener(new LinearContainerItemClickListener<Contact>() {
            @Override
            public void onClicked(Contact v, int position) {
                if (_onClickedContactFxn != null) {
                    _onClickedContactFxn.run(v);
                }
            }
        });
        _recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) _recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int endIndex = layoutManager.findLastVisibleItemPosition();
                // While scrolling, this loads when the last visible position is within four of the
                // end. For example, with 50 items, endIndex 46 gives 50 < 51, which loads, while
                // 45 gives 50 < 50, which does not. With dy of 0, as after a layout pass, it loads
                // only when the very last item is visible.
                if (dy != 0 && totalItemCount < (endIndex + 5) ||
                        dy == 0 && totalItemCount <= (endIndex + 1)) {
                    if (!_noMoreSalesforceContacts &&
                            _showOnlySalesforceContacts &&
                            !isLoadingNewSalesforceContacts)
                        loadingLiveSendContact_SF(getCurrentSearchStr(),
                                salesForcePageIndex);
                }
                // Any vertical scroll hides the keyboard, in every mode.
                if (dy != 0) {
                    UIViewUtils.hideSoftKeyboard(getAnchor());
                }
            }
        });
    }

    @Override
    protected View createContentView(Context ctx) {
        return _contentView;
    }

    private void loadLocalContacts() {
        // Without READ_CONTACTS, _localContacts keeps its previous value, which is null on the
        // first load.
        if (ContextCompat.checkSelfPermission(_contentView.getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
            // No permissions for read contacts now, please use sys to select.
            return;
        }
        ContentResolver cr = AppContext.instance().getContentResolver();
        Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{
                        // No sort order is requested, the list is sorted below
                        ContactsContract.Contacts.Entity.DATA4,
                        ContactsContract.Contacts.Entity.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Email.TYPE,
                        ContactsContract.CommonDataKinds.Email.LABEL,
                        ContactsContract.CommonDataKinds.Email.ADDRESS
                }, null, null,
                    null);
        if (emailCursor == null)
            return;
        try {
            ArrayList<Contact> contacts = new ArrayList<>();
            int index_nickname = emailCursor.getColumnIndex(ContactsContract.Contacts.Entity.DATA4);
            int index_display_name = emailCursor.getColumnIndex(ContactsContract.Contacts.Entity.DISPLAY_NAME);
            int index_email_type = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
            int index_email_label = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL);
            int index_email = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS);
            while (emailCursor.moveToNext()) {
                Contact contact = new Contact();
                // We ignore the email type and label because of little use.
                int email_type = emailCursor.getInt(index_email_type);
                String email_label = emailCursor.getString(index_email_label);
                contact.setEmail(emailCursor.getString(index_email));
                // The DATA4 column is preferred. It falls back to the display name, and then to a
                // name taken from the email address when both are null.
                String name = emailCursor.getString(index_nickname);
                String displayName = emailCursor.getString(index_display_name);
                if (name == null) {
                    name = displayName;
                }
                contact.setName(name);
                if (contact.getName() == null) {
                    contact.extractNameFromEmail();
                }
                contacts.add(contact);
            }
            // sort
            Collections.sort(contacts, new ContactsSortByName());
            // The field is assigned only after the whole cursor is read, so no half-filled list is
            // ever exposed.
            _localContacts = contacts;
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            emailCursor.close();
        }
    }

    private void loadingHistoryContacts() {
        HistoryContacts historyContacts = HistoryContacts.getInstance();
        // start with the cached history contacts
        ArrayList<Contact> historyContacts_cached = historyContacts.cached();
        // The cached list is usable at once. The request callback replaces it with fresh data.
        _historyContents = historyContacts_cached;
        historyContacts.request(new Runnable1<ArrayList<Contact>>() {
            @Override
            public void run(ArrayList<Contact> contacts) {
                _historyContents = contacts;
                // It re-filters with the current text only when showing in normal mode. Otherwise
                // it just refreshes the adapter with the lists it already holds.
                if (isShowing() && _searchStrGetter != null && !_showOnlySalesforceContacts) {
                    String str = _searchStrGetter.call();
                    updateFilteredHistoryContacts(str);
                } else {
                    _contactsAdapter.notifyDataSetChanged();
                }
            }
        }, mUserContext.getCredential());
    }

    /**
     * Sets the loading flag before the request; both the result and the error path clear it.
     */
    private void loadingLiveSendContact_SF(String query, int page) {
        // The "no more" footer is hidden and the loading footer shown before the request starts.
        _contactsAdapter.showNoMoreData(false);
        _contactsAdapter.setPullUpLoading(true);
        _contactsAdapter.notifyDataSetChanged();
        isLoadingNewSalesforceContacts = true;
        mRepoContact
                .searchContact(query, page, SALESFORCE_PAGE_SIZE)
                .map(entities -> {
                    ArrayList<Contact> contacts = new ArrayList<>();
                    for(EntityOldContact entity: entities) {
                        // Only entities flagged as Salesforce are kept. A full page of 50 entities
                        // with some unflagged therefore arrives short and counts as the last page.
                        if (entity.isSalesForce()) {
                            Contact contact = new Contact();
                            contact.setName(entity.getName());
                            contact.setEmail(entity.getEmail());
                            contacts.add(contact);
                        }
                    }
                    return contacts;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSalesforceContacts, e -> {
                    CommonUtils.printStackTraceForDebug(e, "loadingLiveSendContact_SF");
                    isLoadingNewSalesforceContacts = false;
                    _contactsAdapter.setPullUpLoading(false);
                    _contactsAdapter.notifyDataSetChanged();
                    // The dismissal is posted to the main thread rather than run inline.
                    AndroidSchedulers.mainThread().scheduleDirect(LoadingProgress::dismissLoadingProgress);
                });
    }

    private void handleSalesforceContacts(ArrayList<Contact> contacts) throws Exception {
        // With 50 results, the page index advances and paging stays open. With 12, the index
        // advances and paging ends. With 0, the index stays put and paging ends.
        if (contacts.size() > 0) {
            ++salesForcePageIndex;
        }
        if (SALESFORCE_PAGE_SIZE > contacts.size()) {
            _contactsAdapter.showNoMoreData(true);
            _noMoreSalesforceContacts = true;
        }
        _contactsAdapter.appendSalesForceContacts(contacts);
        _contactsAdapter.notifyDataSetChanged();
        // Cleared last, after the adapter has the new rows, so the scroll listener cannot request
        // the same page twice.
        isLoadingNewSalesforceContacts = false;
    }

    private void loadingSeismicContact() {
        // DeliveryOptionsManager is read on an IO-bound background task. The result appears only
        // on the next filter pass. A null result or an exception leaves any earlier list in place.
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                ApplicationContext instance = ApplicationContext.getInstance(AppContext.instance());
                try {
                    final DeliveryOptionsManager livesendManager = instance.getStrongService(DeliveryOptionsManager.class);
                    ArrayList<Contact> liveSendContacts = livesendManager.GetLiveSendContacts();
                    // keep the loaded seismic contacts
                    if (liveSendContacts != null) {
                        _seismicContacts = liveSendContacts;
                    }
                } catch (Exception e) {
                    CommonUtils.printStackTraceForDebug(e, "ContactsListPopupWindow.loadingSeismicContact");
                }
            }
        });
    }

    @NonNull
    private String getCurrentSearchStr() {
        if (_searchStrGetter != null) {
            // All spaces are removed, not just trimmed, so "Ann Lee" becomes "AnnLee".
            return _searchStrGetter.call().replace(" ", "");
        }
        return "";
    }


    /**
     * The other lists and old Salesforce results are cleared before any request. With empty text
     * no request is made and the list stays empty.
     */
    private void onClickToSearchSalesforce() {
        // set _showOnlySalesforceContacts to true
        _showOnlySalesforceContacts = true;
        _noMoreSalesforceContacts = false;
        _contactsAdapter.setSalesForceSearchBar(null);
        // reset _lastIdleSearchString
        _lastIdleSearchString = null;
        String searchStr = getCurrentSearchStr();
        // reset page index
        salesForcePageIndex = 0;
        // remove local and history contacts
        _contactsAdapter.setContacts(null, ContactViewHolder.TypedContact.ContactType.CT_Local);
        _contactsAdapter.setContacts(null, ContactViewHolder.TypedContact.ContactType.CT_History);
        // remove all last search results
        _contactsAdapter.setContacts(null, ContactViewHolder.TypedContact.ContactType.CT_Seismic);
        _contactsAdapter.clearSalesForceContacts();
        // refresh the list
        _contactsAdapter.notifyDataSetChanged();
        // request salesforce result
        if (!TextUtils.isEmpty(searchStr)) {
            UIViewUtils.hideSoftKeyboard(getAnchor());
            loadingLiveSendContact_SF(searchStr, salesForcePageIndex);
        }
    }

    private void updateFilteredHistoryContacts(String searchStr) {
        // Recording the string first stops the idle handler from repeating this same filter.
        _lastIdleSearchString = searchStr;
        _contactsAdapter.setContacts(
                filterContactsWithStr(searchStr, _historyContents),
                ContactViewHolder.TypedContact.ContactType.CT_History);
        // filter local contact list
        _contactsAdapter.setContacts(
                filterContactsWithStr(searchStr, _localContacts),
                ContactViewHolder.TypedContact.ContactType.CT_Local);
        // filter seismic search result list
        _contactsAdapter.setContacts(
                filterContactsWithStr(searchStr, _seismicContacts),
                ContactViewHolder.TypedContact.ContactType.CT_Seismic);
        // notify data set change
        _contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void reLoadLocalContact(){
        loadLocalContacts();
    }

    public void startIdleSearch() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                // Looper.myQueue is the queue of whichever thread runs this Runnable. The handler
                // stays until it returns false or endIdleSearch removes it.
                Looper.myQueue().addIdleHandler(_idleSearch);
            }
        });
    }

    public void endIdleSearch() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().removeIdleHandler(_idleSearch);
            }
        });
    }

    public void invalidateSalesforceSearchResult() {
        // Only the mode flag changes. The displayed rows stay until something re-filters them.
        _showOnlySalesforceContacts = false;
    }

    /**
     * This does not reset the page index or the end-of-results flag. onClickToSearchSalesforce
     * resets both on the next search.
     */
    public void clearSalesforceContacts() {
        // clear salesforce results data
        _contactsAdapter.clearSalesForceContacts();
        _contactsAdapter.showNoMoreData(false);
        // show Search Salesforce Bar again
        _contactsAdapter.setSalesForceSearchBar(getCurrentSearchStr());
        _contactsAdapter.notifyDataSetChanged();
    }

    public void setOnClickedContactFxn(Runnable1<Contact> _onClickedContactFxn) {
        this._onClickedContactFxn = _onClickedContactFxn;
    }

    public void setSearchStrGetter(FunctionObj<String> searchStrGetter) {
        this._searchStrGetter = searchStrGetter;
    }

    // show the list, or dismiss it if it is showing
    public void showContactsList(View anchor, boolean isFirstShow) {
        // The popup opens 20 pixels below the anchor. It then filters with the current text,
        // resets Salesforce results and scrolls to the top. Without a getter, whatever the adapter
        // already holds is shown.
        if (isFirstShow) {
            this.showAsDropDown(anchor, 0, 20);
            if (_searchStrGetter != null) {
                updateFilteredHistoryContacts(_searchStrGetter.call());
                clearSalesforceContacts();
                _recyclerView.scrollToPosition(0);
            }
        } else {
            if (isShowing()) {
                getOrCreatePopupWindow(anchor.getContext()).dismiss();
            }
        }
    }
}
