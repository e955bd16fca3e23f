/*
 * A RelativeLayout that inflates a contacts list, backs it with OldContactAdapter and fills it
 * from four sources: device email contacts via ContactsContract, cached then requested history
 * contacts, contacts from DeliveryOptionsManager on an IO task, and paged Salesforce search
 * through RepoContact. In normal mode the history, local and Seismic lists are filtered in memory
 * by the key from searchKeyGetter; an idle handler repeats that filter while the loading progress
 * shows and the key has changed. Tapping the search bar switches to Salesforce-only mode, clears
 * the other groups and loads pages of SALES_FORCE_PAGE_SIZE, asking for the next page from the
 * scroll listener until a short page arrives. The flags showOnlySalesForceContacts,
 * noMoreSalesForceContacts and isLoadingNewSalesForceContacts, with salesForcePageIndex, gate
 * these loads.
 */
package com.zenvovia.common.contact.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OldContactsView extends RelativeLayout {

    /**
     * Page size sent to searchContact; a page with fewer converted contacts than this ends paging.
     */
    private static final int SALES_FORCE_PAGE_SIZE = 50;

    private UserContext mUserContext = SeismicApp.instance().getUserContext();

    private Context context;

    private FunctionObj<String> searchKeyGetter;
    private Activity activity;

    /**
     * Set by a search-bar tap and cleared by invalidateSalesForceSearchResult; while true,
     * in-memory filtering is skipped and scrolling may load more Salesforce pages.
     */
    private boolean showOnlySalesForceContacts = false;
    private boolean noMoreSalesForceContacts = false;
    private boolean loadSeismicContacts = false;
    /**
     * Key last applied by updateFilteredHistoryContacts; the idle handler skips a pass when the
     * key is unchanged, and null forces the next pass to filter.
     */
    private String lastIdleSearchStr = null;


    private ArrayList<Contact> historyContents;
    private ArrayList<Contact> localContacts;
    private ArrayList<Contact> seismicContacts;
    private Runnable1<Contact> onClickedContactFxn;
    private RepoContact repoContact;
    public OldContactAdapter oldContactAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    private boolean isLoadingNewSalesForceContacts = false;
    private int salesForcePageIndex = 0;

    public OldContactsView(final Context context) {
        super(context);
        this.context = context;
        initialization();
    }

    public OldContactsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialization();
    }

    public OldContactsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialization();
    }


    /**
     * An idle handler stays registered while queueIdle returns true, so this one keeps running on
     * each idle pass while the loading progress shows and removes itself once it hides or when no
     * key getter is set.
     */
    private final MessageQueue.IdleHandler idleSearch = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            if (searchKeyGetter == null) {
                return false;
            }

            boolean isLoadingShowing = LoadingProgress.isShowing();
            String searchStr = searchKeyGetter.call();
            if (isLoadingShowing && !showOnlySalesForceContacts && !TextUtils.equals(lastIdleSearchStr, searchStr)) {
                // Checks visibility again after calling the key getter, in case the progress was
                // dismissed in between.
                if (LoadingProgress.isShowing()) {
                    updateFilteredHistoryContacts(searchStr);
                }
            }
            return isLoadingShowing;
        }
    };

    /**
     * The page index advances only on a non-empty page. For example, 50 contacts advance it with
     * paging still open; 12 advance it and show the no-more row; 0 leave it and also end paging.
     * The throws clause lets this serve as the subscribe callback.
     */
    private void onSalesForceContactsLoaded(ArrayList<Contact> list) throws Exception {
        if (list.size() > 0) {
            ++salesForcePageIndex;
        }

        if (SALES_FORCE_PAGE_SIZE > list.size()) {
            oldContactAdapter.showNoMoreData(true);
            noMoreSalesForceContacts = true;
        }

        oldContactAdapter.appendSalesForceContacts(list);
        oldContactAdapter.notifyDataSetChanged();

        isLoadingNewSalesForceContacts = false;
     }

    private static ArrayList<Contact> filterContactsWithKey(String key, final ArrayList<Contact> origContacts) {
        // key must be non-null, as trim is called on it directly.
        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            // An empty key returns the original list itself, which may be null; any other key
            // returns a new list, empty when origContacts is null or empty.
            return origContacts;
        }

        final ArrayList<Contact> newContacts = new ArrayList<>();
        if (origContacts != null && origContacts.size() > 0) {
            for (final Contact contact : origContacts) {
                // Keeps a contact when the key appears in its email or its name, ignoring case.
                if (StringUtils.containsWithCaseInsensitive(contact.getEmail(), key) ||
                        StringUtils.containsWithCaseInsensitive(contact.getName(), key)) {
                    newContacts.add(contact);
                }
            }
        }
        return newContacts;
    }

    private String getCurrentSearchStr() {
        // Removes every space, so "jo hn" becomes "john", which differs from
        // filterContactsWithKey, which only trims the ends; returns "" when no getter is set.
        return (searchKeyGetter != null) ? searchKeyGetter.call().replace(" ", "") : "";
    }

    private void loadingHistoryContacts() {
        HistoryContacts historyContacts = HistoryContacts.getInstance();
        // The cached list is shown first, so filtering has data before the request returns.
        historyContents = historyContacts.cached();
        historyContacts.request(new Runnable1<ArrayList<Contact>>() {
            @Override
            public void run(final ArrayList<Contact> contacts) {
                historyContents = contacts;
                // A late response refilters only in normal mode while loading shows; otherwise the
                // adapter just redraws the data it already has.
                if (LoadingProgress.isShowing() && searchKeyGetter != null && showOnlySalesForceContacts == false) {
                    updateFilteredHistoryContacts(searchKeyGetter.call());
                } else {
                    oldContactAdapter.notifyDataSetChanged();
                }
            }
        }, mUserContext.getCredential());
    }

    private void loadingLiveSendContact_SF(String searchStr, int pageIndex) {
        // Shows the spinner and hides the no-more row before the request.
        oldContactAdapter.showNoMoreData(false);
        oldContactAdapter.setPullUpLoading(true);
        oldContactAdapter.notifyDataSetChanged();
        // The flag is set before the request goes out, so the scroll listener does not send a
        // second request for the same page.
        isLoadingNewSalesForceContacts = true;

        repoContact.searchContact(searchStr, pageIndex, SALES_FORCE_PAGE_SIZE)
                .map(new Function<List<EntityOldContact>, ArrayList<Contact>>() {
                    @Override
                    public ArrayList<Contact> apply(List<EntityOldContact> entityOldContacts) throws Exception {
                        ArrayList<Contact> convertedContacts = new ArrayList<>();
                        // Only entries marked Salesforce are kept, with just name and email
                        // copied; the page-end check later counts these converted contacts, not
                        // the raw entities.
                        for (EntityOldContact c : entityOldContacts) {
                            if (c.isSalesForce()) {
                                Contact contact = new Contact();
                                contact.setName(c.getName());
                                contact.setEmail(c.getEmail());
                                convertedContacts.add(contact);
                            }
                        }
                        return convertedContacts;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe((ArrayList<Contact> list) -> onSalesForceContactsLoaded(list),
                        (Throwable e) -> {
                            CommonUtils.printStackTraceForDebug(e, "loadingLiveSendContact_SF");
                            // The error path clears the loading flag and the pull-up spinner too,
                            // so scrolling can request the page again.
                            isLoadingNewSalesForceContacts = false;
                            oldContactAdapter.setPullUpLoading(false);
                            oldContactAdapter.notifyDataSetChanged();
                            AndroidSchedulers.mainThread().scheduleDirect(LoadingProgress::dismissLoadingProgress);
                        });

    }

    private void loadingSeismicContact() {
        // Runs as an IO-bound task and only replaces seismicContacts; the adapter is not refreshed
        // here, so the list appears on the next filter pass. A null result or an exception keeps
        // the previous list.
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                final ApplicationContext applicationContext = ApplicationContext.getInstance(AppContext.instance());
                try {
                    ArrayList<Contact> contacts = applicationContext.getStrongService(DeliveryOptionsManager.class).GetLiveSendContacts();
                    if (contacts != null) {
                        OldContactsView.this.seismicContacts = contacts;
                    }
                } catch (final Exception e) {
                    CommonUtils.printStackTraceForDebug(e, "ContactsListPopupWindow.loadingSeismicContact");
                }
            }
        });
    }


    private void onClickToSearchSalesForce() {
        showOnlySalesForceContacts = true;
        noMoreSalesForceContacts = false;
        // Hides the search bar row while Salesforce results are shown.
        oldContactAdapter.setSalesForceSearchBar(null);

        //force go back to fresh search for latest local/other contacts too later after quit salesForceMode
        lastIdleSearchStr = null;

        final String searchStr = getCurrentSearchStr();

        // Every group is cleared and the page index reset before the first page loads; with an
        // empty key nothing is loaded and the list stays empty.
        salesForcePageIndex = 0;
        oldContactAdapter.setContacts(null, ContactViewHolder.TypedContact.ContactType.CT_Local);
        oldContactAdapter.setContacts(null, ContactViewHolder.TypedContact.ContactType.CT_History);
        oldContactAdapter.setContacts(null, ContactViewHolder.TypedContact.ContactType.CT_Seismic);
        oldContactAdapter.clearSalesForceContacts();
        oldContactAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(searchStr)) {
            if (activity != null) {
                UIViewUtils.hideSoftKeyboard(activity);
            }
            loadingLiveSendContact_SF(searchStr, salesForcePageIndex);
        }

    }

    private void syncSearchResultViews() {

        // Connects the adapter's row clicks to this view: a bar tap enters Salesforce mode, and a
        // contact tap is passed to onClickedContactFxn when one is set.
        oldContactAdapter.setSearchBarClickListener(new LinearContainerItemClickListener<String>() {
            @Override
            public void onClicked(String data, int inputPos) {
                onClickToSearchSalesForce();
            }
        });

        oldContactAdapter.setItemClickListener(new LinearContainerItemClickListener<Contact>() {
            @Override
            public void onClicked(Contact data, final int pos) {
                if (onClickedContactFxn != null) {
                    onClickedContactFxn.run(data);
                }
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) OldContactsView.this.recyclerView.getLayoutManager();
                final int totalItemCount = layoutManager.getItemCount();
                // This is the last visible position, not a count of visible items.
                final int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                // load the next page when near the end, or right away when not scrolled and the list already fits
                if (
                        (dy != 0 && totalItemCount < visibleItemCount + 5) ||
                                (dy == 0 && totalItemCount <= visibleItemCount + 1)
                ) {
                    // Loads only in Salesforce mode, with pages still left and no request in
                    // flight.
                    if (!noMoreSalesForceContacts && showOnlySalesForceContacts && !isLoadingNewSalesForceContacts) {
                        loadingLiveSendContact_SF(getCurrentSearchStr(), salesForcePageIndex);
                    }
                }

                // Any vertical scroll hides the soft keyboard.
                if (dy != 0 && activity != null) {
                    UIViewUtils.hideSoftKeyboard(activity);
                }
            }
        });
    }

    private void updateFilteredHistoryContacts(String searchStr) {
        // The key is recorded before the adapter check, so the idle handler will not retry the
        // same key.
        lastIdleSearchStr = searchStr;
        if (oldContactAdapter == null) {
            return;
        }
        oldContactAdapter.setContacts(OldContactsView.filterContactsWithKey(searchStr, historyContents), ContactViewHolder.TypedContact.ContactType.CT_History);
        oldContactAdapter.setContacts(OldContactsView.filterContactsWithKey(searchStr, localContacts), ContactViewHolder.TypedContact.ContactType.CT_Local);
        oldContactAdapter.setContacts(OldContactsView.filterContactsWithKey(searchStr, seismicContacts), ContactViewHolder.TypedContact.ContactType.CT_Seismic);

        oldContactAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the Salesforce rows and shows the search bar for the current key; an empty key
     * removes the bar.
     */
    public void clearSalesForceContacts() {
        if (oldContactAdapter == null) return;

        oldContactAdapter.clearSalesForceContacts();
        oldContactAdapter.showNoMoreData(false);
        oldContactAdapter.setSalesForceSearchBar(getCurrentSearchStr());
        oldContactAdapter.notifyDataSetChanged();
    }

    public void endIdleSearch() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                // Removes the handler from the queue of the thread this runs on, which must be the
                // same thread where startIdleSearch added it.
                Looper.myQueue().removeIdleHandler(idleSearch);
            }
        });
    }

    /**
     * Called from every constructor. The local and history loads run here, before
     * setLoadSeismicContacts can be called, so Seismic contacts load here only if that flag was
     * already true at this point; otherwise the setter starts that load.
     */
    public void initialization() {
        inflate(context, R.layout.fragment_email_contacts_search_result, this);

        // The adapter is created before syncSearchResultViews, which sets listeners on it;
        // repoContact is assigned last, so Salesforce loads need initialization to have finished.
        oldContactAdapter = new OldContactAdapter();

        swipeRefreshLayout = findViewById(R.id.fragment_contacts_search_result_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh only ends the spinner; no data is reloaded.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.fragment_contacts_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(oldContactAdapter);

        syncSearchResultViews();

        loadLocalContacts();
        loadingHistoryContacts();
        if (loadSeismicContacts) {
            loadingSeismicContact();
        }

        repoContact = new RepoContact(mUserContext.getCredential());
    }

    /**
     * Only clears the mode flag; the adapter rows are left as they are.
     */
    @SuppressWarnings("SameParameterValue")
    public void invalidateSalesForceSearchResult() {
        this.showOnlySalesForceContacts = false;
    }

    @SuppressLint("MissingPermission")
    public void loadLocalContacts() {
        // With the permission denied, localContacts keeps its old value, which is null the first
        // time, and filtering then yields nothing or null for that group.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED)
            return;

        final Cursor data = AppContext.instance().getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Email.DATA4,
                        "display_name",
                        ContactsContract.CommonDataKinds.Email.DATA2,
                        ContactsContract.CommonDataKinds.Email.DATA3,
                        ContactsContract.CommonDataKinds.Email.DATA1
                },
                null, null, null);
        if (data != null) {
            try {
                final ArrayList<Contact> nameAndEmailList = new ArrayList<>();
                final int phoneticNameIndex = data.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA4);
                final int familyNameIndex = data.getColumnIndex("display_name");
                final int typeIndex = data.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2);
                final int labelIndex = data.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA3);
                final int emailIndex = data.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1);
                while (data.moveToNext()) {
                    final Contact contact = new Contact();
                    final int type = data.getInt(typeIndex);
                    final String label = data.getString(labelIndex);
                    final String email = data.getString(emailIndex);
                    contact.setEmail(email);

                    final String phoneticName = data.getString(phoneticNameIndex);
                    final String familyName = data.getString(familyNameIndex);
                    // The name comes from the DATA4 column first, then display_name, then
                    // extractNameFromEmail when both are null.
                    String name = phoneticName;
                    if (name == null) name = familyName;
                    contact.setName(name);
                    if (contact.getName() == null) {
                        contact.extractNameFromEmail();
                    }

                    nameAndEmailList.add(contact);
                }

                // The list is sorted with ContactsSortByName and assigned only after the whole
                // cursor has been read; the finally block closes the cursor even when reading
                // fails.
                Collections.sort(nameAndEmailList, new ContactsSortByName());
                localContacts = nameAndEmailList;
            } finally {
                data.close();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadSeismicContacts(final boolean set) {
        final boolean wasSet = this.loadSeismicContacts;
        this.loadSeismicContacts = set;
        // Starts a load only when the flag changes from false to true, so setting it to true twice
        // loads once.
        if (set && !wasSet) {
            loadingSeismicContact();
        }
    }

    public void setOnClickedContactFxn(Runnable1<Contact> onClickedContactFxn) {
        this.onClickedContactFxn = onClickedContactFxn;
    }

    /**
     * Determines which string getter will be using as filter for current search.
     *
     * @param searchKeyGetter the search key getter
     */
    public void setSearchKeyGetter(FunctionObj<String> searchKeyGetter) {
        this.searchKeyGetter = searchKeyGetter;
    }

    /**
     * Passing false does nothing. Passing true refilters with the current key, resets the
     * Salesforce rows and then scrolls to the top.
     */
    public void showContactsList(final boolean show) {
        if (show && searchKeyGetter != null) {
            updateFilteredHistoryContacts(searchKeyGetter.call());
            clearSalesForceContacts();

            if (recyclerView == null) return;
            recyclerView.scrollToPosition(0);
        }
    }

    public void startIdleSearch() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                // The handler then runs on each idle pass of this thread's queue until queueIdle
                // returns false or endIdleSearch removes it.
                Looper.myQueue().addIdleHandler(idleSearch);
            }
        });
    }
}
