/*
 * Builds a searchable contact list from four sources and feeds it into a
 * QuickShareContactListAdapter that keeps one section per contact type. The sources are device
 * email rows (read only with READ_CONTACTS), a history list (cached copy first, then a request),
 * an optional list from DeliveryOptionsManager loaded on an IO task, and a paged remote search
 * through RepoContact. The first three are kept in memory and filtered by the key from
 * searchKeyGetter; an idle handler repeats that filtering while LoadingProgress is showing.
 * Clicking the adapter's search bar switches to remote mode: the other sections are emptied, and
 * pages are fetched as the list scrolls near its end until a short page ends paging. onViewCreated
 * creates the adapter and starts the loads, and setKeyWords, showContactsList and
 * onClickToSearchSalesForce use the adapter or list without a null check, so they need the view to
 * exist.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.contact.view.LinearContainerItemClickListener;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.utility.ContactsSortByName;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.business.datamodel.HistoryContacts;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.FunctionObj;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.repository.contact.EntityOldContact;
import com.jalvovel.zenvovia.repository.contact.RepoContact;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactsFragment extends BaseFragment {
    /**
     * Argument key for the flag that decides whether onViewCreated starts loadingSeismicContact;
     * newInstance writes it and onCreate reads it.
     */
    public static final String LOAD_SEISMIC_CONTACTS = "LoadSeismicContacts";

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshContent;
    public QuickShareContactListAdapter contactsAdapter;

    private Context context;
    /**
     * Each list is replaced by a new instance rather than cleared, so a filter pass that is
     * already iterating keeps a consistent snapshot.
     */
    private CopyOnWriteArrayList<TypedContact> historyContents;
    private CopyOnWriteArrayList<TypedContact> seismicContacts;
    private CopyOnWriteArrayList<TypedContact> localContacts;

    private RepoContact mRepoContact;

    private FunctionObj<String> searchKeyGetter;
    /**
     * Passed as the page size of every remote search and compared with the unfiltered count of a
     * response to detect the last page.
     */
    private static final int SALESFORCE_PAGE_SIZE = 50;
    private UserContext mUserContext = SeismicApp.instance().getUserContext();
    private Runnable1<TypedContact> onClickedContactFxn;

    /**
     * True once the remote search has been started; it turns on scroll paging and stops the
     * history callback and idle handler from refiltering the other sections.
     */
    private boolean showOnlySalesForceContacts = false;
    private boolean noMoreSalesForceContacts = false;
    private boolean loadSeismicContacts = false;
    /**
     * Key of the last in-memory filter pass; the idle handler skips refiltering while the key is
     * unchanged, and setting it to null forces the next pass.
     */
    private String lastIdleSearchKey = null;
    private boolean isLoadingNewSalesForceContacts = false;
    /**
     * Index of the next remote page to request; it moves forward only when a response held at
     * least one raw entry.
     */
    private int salesForcePageIndex = 0;
    /**
     * Written in the map step, which runs before observeOn moves to the main thread, and read on
     * the main thread in onSalesForceContactsLoaded; volatile makes that write visible there.
     */
    private volatile int salesForceRawPageSize = 0;
    private String keyWords = "";

    public ContactsFragment() {
    }

    /**
     * Runs on the main thread for each page. With 50 raw entries the index advances and paging
     * stays open; with 30 raw entries of which 12 are kept, the index advances and 50 > 30 marks
     * the end; with 0 raw entries the index stays and the end is marked.
     */
    private void onSalesForceContactsLoaded(ArrayList<Contact> resp) throws Exception {
        if (salesForceRawPageSize > 0) {
            salesForcePageIndex++;
        }

        if (SALESFORCE_PAGE_SIZE > salesForceRawPageSize) {
            contactsAdapter.showNoMoreData(true);
            noMoreSalesForceContacts = true;
        }

        contactsAdapter.appendSalesForceContacts(resp);
        contactsAdapter.notifyDataSetChanged();
        // Cleared last, so the scroll listener cannot request the next page until this page has
        // been appended.
        isLoadingNewSalesForceContacts = false;
    }

    /**
     * An empty key after trimming returns a copy of the whole list. Otherwise a contact is kept
     * when its email or name contains the key, ignoring case. A null list gives an empty list, and
     * the result is always a new ArrayList, so the adapter never holds the shared list.
     */
    private static ArrayList<TypedContact> filterContactsWithStr(String searchStr, CopyOnWriteArrayList<TypedContact> contacts) {
        searchStr = searchStr.trim();

        if (TextUtils.isEmpty(searchStr)) {
            return contacts == null ? new ArrayList<>() : new ArrayList<>(contacts);
        }

        ArrayList<TypedContact> filteredContacts = new ArrayList<>();

        if (contacts != null && contacts.size() > 0) {
            for (TypedContact contact : contacts) {
                if (StringUtils.containsWithCaseInsensitive(contact.getEmail(), searchStr) ||
                        StringUtils.containsWithCaseInsensitive(contact.getName(), searchStr)) {
                    filteredContacts.add(contact);
                }
            }
        }

        return filteredContacts;
    }

    private String getCurrentSearchStr() {
        if (searchKeyGetter != null) {
            // Removes every space, not just the outer ones: "ann lee" becomes "annlee". The
            // in-memory filter gets the getter's value with only its ends trimmed.
            return searchKeyGetter.call().replace(" ", "");
        }

        return "";
    }

    private void stopRefreshing() {
        refreshContent.setRefreshing(false);
    }

    /**
     * The cached history fills the list at once; the request callback then replaces it. A null or
     * empty result in either place keeps the previous list.
     */
    private void loadingHistoryContacts() {
        HistoryContacts historyContacts = HistoryContacts.getInstance();

        ArrayList<Contact> cache = historyContacts.cached();
        if (cache != null && !cache.isEmpty()) {
            historyContents = new CopyOnWriteArrayList<>();
            for (Contact contact : cache) {
                historyContents.add(new TypedContact(contact, TypedContact.ContactType.CT_History, ""));
            }
        }
        historyContacts.request(new Runnable1<ArrayList<Contact>>() {
            @Override
            public void run(ArrayList<Contact> item) {
                if (item != null && !item.isEmpty()) {
                    historyContents = new CopyOnWriteArrayList<>();
                    for (Contact contact : item) {
                        historyContents.add(new TypedContact(contact, TypedContact.ContactType.CT_History, ""));
                    }
                }

                // The callback refilters only while the loading progress is showing and the remote
                // search is not active; otherwise it just redraws with the sections as they are.
                if (LoadingProgress.isShowing() && searchKeyGetter != null && !showOnlySalesForceContacts) {
                    updateFilteredHistoryContacts(searchKeyGetter.call());
                } else {
                    contactsAdapter.notifyDataSetChanged();
                }
            }
        }, mUserContext.getCredential());
    }

    /**
     * Shows the pull-up loading footer and marks a request as in flight before the search starts;
     * the map step keeps only entries whose isSalesForce() is true and records the raw count.
     */
    private void loadingLiveSendContact_SF(final String searchContent, final int startPage) {
        contactsAdapter.showNoMoreData(false);
        contactsAdapter.setPullUpLoading(true);
        contactsAdapter.notifyDataSetChanged();

        isLoadingNewSalesForceContacts = true;

        mRepoContact.searchContact(searchContent, startPage, SALESFORCE_PAGE_SIZE)
                .map(resp -> {
                    ArrayList<Contact> filterResp = new ArrayList<>();
                    int rawCount = 0;

                    for(EntityOldContact oldContact: resp) {
                        rawCount++;
                        // Only SalesForce entries are kept, so a page can come back shorter than
                        // its size even when more remain. The size check uses the unfiltered
                        // count for that reason.
                        if (!oldContact.isSalesForce()) {
                            continue;
                        }

                        Contact contact = new Contact();
                        contact.setName(oldContact.getName());
                        contact.setEmail(oldContact.getEmail());
                        filterResp.add(contact);
                    }

                    salesForceRawPageSize = rawCount;
                    return filterResp;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onSalesForceContactsLoaded,
                        throwable -> {
                            CommonUtils.printStackTraceForDebug(throwable, "loadingLiveSendContact_SF");
                            // On error the failure is logged and the progress dialog is dismissed
                            // on the main thread.
                            AndroidSchedulers.mainThread().scheduleDirect(LoadingProgress::dismissLoadingProgress);
                        });
    }

    /**
     * Runs on an IO-bound task. The list is replaced only when the manager returns a non-empty
     * list; an exception is logged and leaves the previous list in place.
     */
    private void loadingSeismicContact() {
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                ApplicationContext appContext = ApplicationContext.getInstance(AppContext.instance());
                try {
                    ArrayList<Contact> contacts = appContext.getStrongService(DeliveryOptionsManager.class).GetLiveSendContacts();

                    if (contacts != null && !contacts.isEmpty()) {
                        seismicContacts = new CopyOnWriteArrayList<>();

                        // Holds the fragment's monitor, the same lock as the synchronized
                        // updateFilteredHistoryContacts, so a filter pass cannot run while this
                        // list is being filled.
                        synchronized (ContactsFragment.this) {
                            for (Contact contact : contacts) {
                                seismicContacts.add(new TypedContact(contact, TypedContact.ContactType.CT_Seismic, ""));
                            }
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.printStackTraceForDebug(e, "ContactsListPopupWindow.loadingSeismicContact");
                }
            }
        });
    }

    public static ContactsFragment newInstance(boolean loadSeismicContacts) {
        ContactsFragment contactsFragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContactsFragment.LOAD_SEISMIC_CONTACTS, loadSeismicContacts);
        contactsFragment.setArguments(bundle);
        return contactsFragment;
    }

    /**
     * Connects the adapter's search bar click to the remote search, forwards contact clicks to
     * onClickedContactFxn when it is set, and adds scroll paging.
     */
    private void syncSearchResultViews() {

        contactsAdapter.setSearchBarClickListener(new LinearContainerItemClickListener<String>() {
            @Override
            public void onClicked(String value, int index) {
                onClickToSearchSalesForce();
            }
        });

        contactsAdapter.setItemClickListener(new LinearContainerItemClickListener<TypedContact>() {
            @Override
            public void onClicked(TypedContact value, int index) {
                if (onClickedContactFxn != null) {
                    onClickedContactFxn.run(value);
                }
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ContactsFragment.this.recyclerView.getLayoutManager();

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                // While scrolling, a load is triggered when fewer than five rows remain past the
                // last visible one: with 40 items and last visible position 36, 40 < 41 fires.
                // With dy 0 it fires only when the last item is visible: 10 items, position 9, 10
                // <= 10.
                if ((dy != 0 && totalItemCount < (lastVisiblePosition + 5)) ||
                        (dy == 0 && totalItemCount <= (lastVisiblePosition + 1))) {
                    // Pages are requested only in remote mode, while more remain, and when no
                    // request is in flight.
                    if (!noMoreSalesForceContacts &&
                            showOnlySalesForceContacts &&
                            !isLoadingNewSalesForceContacts) {
                        loadingLiveSendContact_SF(getCurrentSearchStr(), salesForcePageIndex);
                    }
                }

                // Only real scrolls hide the keyboard; the dy 0 calls do not.
                if (dy != 0) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        UIViewUtils.hideSoftKeyboard(activity);
                    }
                }
            }
        });
    }

    /**
     * Synchronized against the fill in loadingSeismicContact. Records the key for the idle
     * handler, then replaces the history, local and CT_Seismic sections with filtered copies
     * before a single redraw.
     */
    private synchronized void updateFilteredHistoryContacts(String searchStr) {
        lastIdleSearchKey = searchStr;
        contactsAdapter.setContacts(filterContactsWithStr(searchStr, historyContents), TypedContact.ContactType.CT_History);
        contactsAdapter.setContacts(filterContactsWithStr(searchStr, localContacts), TypedContact.ContactType.CT_Local);
        contactsAdapter.setContacts(filterContactsWithStr(searchStr, seismicContacts), TypedContact.ContactType.CT_Seismic);
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_share_email_contacts_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contactsAdapter = new QuickShareContactListAdapter();
        refreshContent = (SwipeRefreshLayout) view.findViewById(R.id.fragment_contacts_search_result_refresh);
        // Pull-to-refresh reloads nothing and only stops the spinner.
        refreshContent.setOnRefreshListener(() -> stopRefreshing());

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_contacts_search_result);
        // Uses the context saved in onAttach, which runs before onViewCreated.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(contactsAdapter);

        syncSearchResultViews();

        // Local and history loads start here. The repository is created last; it is only used once
        // the search bar has been clicked.
        loadLocalContacts();
        loadingHistoryContacts();
        if (loadSeismicContacts) {
            loadingSeismicContact();
        }
        mRepoContact = new RepoContact(mUserContext.getCredential());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the flag stays false and the CT_Seismic list is never loaded.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        loadSeismicContacts = bundle.getBoolean(LOAD_SEISMIC_CONTACTS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Empties the remote section and its end marker, and gives the search bar the current
     * space-free key; onClickToSearchSalesForce passes null instead.
     */
    public void clearSalesForceContacts() {
        if (contactsAdapter != null) {
            contactsAdapter.clearSalesForceContacts();
            contactsAdapter.showNoMoreData(false);
            contactsAdapter.setSalesForceSearchBar(getCurrentSearchStr());
            contactsAdapter.notifyDataSetChanged();
        }
    }

    public void setSearchStrGetter(FunctionObj<String> searchKeyGetter) {
        this.searchKeyGetter = searchKeyGetter;
    }

    /**
     * Only leaves remote mode; the adapter's contents stay until the next refilter.
     */
    public void invalidateSalesForceSearchResult() {
        showOnlySalesForceContacts = false;
    }

    /**
     * Does nothing unless forced and a search getter is set; then it refilters the local sections,
     * resets the remote section and scrolls to the top.
     */
    public void showContactsList(boolean needForceUpate) {
        if (needForceUpate && searchKeyGetter != null) {
            String searchStr = searchKeyGetter.call();
            updateFilteredHistoryContacts(searchStr);
            clearSalesForceContacts();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Resets the paging state and empties every section. The first page is requested only when the
     * key is non-empty after spaces are removed.
     */
    public void onClickToSearchSalesForce() {
        showOnlySalesForceContacts = true;
        noMoreSalesForceContacts = false;
        contactsAdapter.setSalesForceSearchBar(null);
        lastIdleSearchKey = null;
        String searchStr = getCurrentSearchStr();
        salesForcePageIndex = 0;

        contactsAdapter.setContacts(null, TypedContact.ContactType.CT_Local);
        contactsAdapter.setContacts(null, TypedContact.ContactType.CT_History);
        contactsAdapter.setContacts(null, TypedContact.ContactType.CT_Seismic);
        contactsAdapter.clearSalesForceContacts();
        contactsAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(searchStr)) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                UIViewUtils.hideSoftKeyboard(activity);
            }

            loadingLiveSendContact_SF(searchStr, salesForcePageIndex);
        }
    }

    public void setOnClickedContactFxn(Runnable1<TypedContact> onClickedContactFxn) {
        this.onClickedContactFxn = onClickedContactFxn;
    }

    public void loadLocalContacts() {
        // Without permission it returns and leaves localContacts as it was; while that is null the
        // filter yields an empty section.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
            return;
        }

        ContentResolver cr = AppContext.instance().getContentResolver();
        // Raw column names of the email data table; the index variables below give each one's
        // role.
        String[] projection = new String[]{
                "data4",
                "display_name",
                "data2",
                "data3",
                "data1"
        };

        //Get all email type
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection,
                null,
                null,
                null);

        if (pCur != null) {
            try {
                ArrayList<TypedContact> typedContacts = new ArrayList<>();

                int iCa_EMAIL_NAME = pCur.getColumnIndex("data4");
                int iCa_DISPLAY_NAME = pCur.getColumnIndex("display_name");
                int iCa_TYPE = pCur.getColumnIndex("data2");
                int iCa_LABEL = pCur.getColumnIndex("data3");
                int iCa_ADDRESS = pCur.getColumnIndex("data1");

                while (pCur.moveToNext()) {
                    TypedContact typedContact = new TypedContact();
                    pCur.getInt(iCa_TYPE);
                    pCur.getString(iCa_LABEL);
                    typedContact.setEmail(pCur.getString(iCa_ADDRESS));

                    String emailName = pCur.getString(iCa_EMAIL_NAME);
                    String displayName = pCur.getString(iCa_DISPLAY_NAME);
                    // The name comes from the email row's own name if present, else the contact's
                    // display name, and else it is derived from the address.
                    typedContact.setName(emailName == null ? displayName : emailName);

                    if (typedContact.getName() == null) {
                        typedContact.extractNameFromEmail();
                    }

                    typedContact.setType(TypedContact.ContactType.CT_Local);

                    typedContacts.add(typedContact);
                }

                ContactsSortByName sFidle = new ContactsSortByName();
                // Sorted before publishing, so every filtered section keeps name order.
                Collections.sort(typedContacts, sFidle);

                // Published as one new list, so readers see either the old contacts or the
                // complete new set.
                localContacts = new CopyOnWriteArrayList<>(typedContacts);
            } finally {
                pCur.close();
            }
        }
    }

    // Keeps filtering on idle while the loading progress is showing.
    private MessageQueue.IdleHandler idleSearch = new MessageQueue.IdleHandler() {
        // Returning loadingState keeps this handler registered only while the progress dialog
        // shows; returning false removes it from the queue, including when no getter is set.
        @Override
        public boolean queueIdle() {
            if (searchKeyGetter == null) {
                return false;
            }
            boolean loadingState = LoadingProgress.isShowing();
            String aKey = searchKeyGetter.call();
            // Refilters only when the key changed since the last pass and remote mode is off; the
            // progress state is read again after the getter call.
            if (loadingState && !showOnlySalesForceContacts && !TextUtils.equals(lastIdleSearchKey, aKey) && LoadingProgress.isShowing()) {
                updateFilteredHistoryContacts(aKey);
            }
            return loadingState;
        }
    };

    /**
     * The handler goes on Looper.myQueue() of the thread smartRun runs this on, so endIdleSearch
     * must run on the same looper for the removal to find it.
     */
    public void startIdleSearch() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(idleSearch);
            }
        });
    }

    public void endIdleSearch() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().removeIdleHandler(idleSearch);
            }
        });
    }

    /**
     * A key containing spaces has them all removed, "a b" becoming "ab", in both the field and the
     * adapter. Otherwise the field gets the trimmed value while the adapter receives the key as
     * passed.
     */
    public void setKeyWords(String keyWords) {
        if (keyWords.contains(" ")) {
            keyWords = keyWords.replaceAll(" ", "");
            this.keyWords = keyWords;
            contactsAdapter.setKeyWords(keyWords);
        } else {
            this.keyWords = keyWords.trim();
            contactsAdapter.setKeyWords(keyWords);
        }
    }
}
