/*
 * Runs a landing-page blade that fetches frequently used entries from RepoContentDiscovery on a
 * background thread and shows them in a horizontal RecyclerView through FrequentlyUsedAdapter,
 * switching between loading and no-data overlays. Each fetched entry is tagged with its local
 * download status so the adapter can style it when the service is offline. A load runs on
 * construction, on profile change, on reloadData, and on a network change while no list is held
 * yet; once a list is held, a network change only refreshes statuses and rebinds. A tapped entry
 * passes a format check and a storage-permission request before OpenDocTask opens it. The context
 * must be an activity, because of the casts to FragmentActivity, MainActivity and BaseActivity.
 */
package com.jalvovel.zenvovia.landingpage.frequentlyused;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.IUCLPBladeView;
import com.jalvovel.zenvovia.landingpage.OpenLandingPageDocTask;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityYourFrequentlyUsed;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.repository.contentdiscovery.YourFrequentlyUsedContents;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class FrequentlyUsedView extends FrameLayout implements IUCLPBladeView {

   private LinearLayout frequentlyUsedNoData;
   private RecyclerView frequentlyUsedContent;
   private FrequentlyUsedAdapter adapter;
   /**
    * Holds the last item list received from the repository and is the same list the adapter shows.
    * It is null until a load delivers a non-null list, and observerNetwork uses that null to
    * choose between loading and restyling.
    */
   private List<EntityYourFrequentlyUsed> frequentlyUses;
   private OpenLandingPageDocTask openDocTask;
   private UserContext mUserContext;
   private FrameLayout frequentlyUsedLoading;
   /**
    * Kept as the constructor's argument. The casts in openDocument, openFrequentlyUsedContent and
    * syncNetObserver depend on it being the hosting activity.
    */
   private Context context;

   public FrequentlyUsedView(Context context) {
      super(context);
      this.context = context;
      initialization();
   }

   public FrequentlyUsedView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      initialization();
   }

   public FrequentlyUsedView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
      initialization();
   }

   @Override
   public boolean isBladeEnabled() {
      // Reports the blade as enabled unconditionally.
      return true;
   }

   private void openDocument(EntityYourFrequentlyUsed document) {
      // Cancels an earlier open that is still pending. The false argument lets a running task
      // finish rather than interrupting it.
      if (openDocTask != null && !openDocTask.isCancelled()) {
         openDocTask.cancel(false);
      }

      DocumentInfo d;
      // Only WorkSpace entries pass the content object id. Other entries use the shorter
      // constructor and have their app type string mapped through getAppType.
      if ("WorkSpace".equals(document.getAppType())) {
         d = new DocumentInfo(document.getContentObjectId(), document.getProfileVersionId(), document.getContentObjectVersionId(),
                 document.getFullPathId(), SearchAppType.WorkSpace);
      } else {
         d = new DocumentInfo(document.getProfileVersionId(), document.getContentObjectVersionId(),
                 document.getFullPathId(), getAppType(document.getAppType()));
      }
      // The context must be a BaseActivity, or the cast throws ClassCastException before the task
      // starts.
      AsyncTaskInstrumentation.execute(new OpenDocTask((BaseActivity) context), d);
   }

   /**
    * Unknown or null app types fall back to ZenvoVia.
    */
   private SearchAppType getAppType(String appType) {
      // Matching is exact and case-sensitive, so for example "people" falls through to ZenvoVia.
      if ("ZenvoVia".equals(appType)) {
         return SearchAppType.ZenvoVia;
      } else if ("People".equals(appType)) {
         return SearchAppType.People;
      } else if ("NewsCenter".equals(appType)) {
         return SearchAppType.NewsCenter;
      } else {
         return SearchAppType.ZenvoVia;
      }
   }

   /**
    * Order matters here: the layout is inflated before any findViewById, and the adapter and its
    * listener are attached before the first load so results have somewhere to go.
    */
   private void initialization() {
      mUserContext = SeismicApp.instance().getUserContext();
      LayoutInflater.from(getContext()).inflate(R.layout.uclp_frequently_used, this, true);
      frequentlyUsedNoData = findViewById(R.id.frequently_used_no_data);
      frequentlyUsedContent = findViewById(R.id.frequently_used_content);
      LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
      linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
      frequentlyUsedContent.setLayoutManager(linearLayout);
      frequentlyUsedContent.addItemDecoration(new HorizontalDividerDecoration(context));

      frequentlyUsedLoading = findViewById(R.id.frequently_used_loading_view);
      ProgressBar frequentlyUsedLoadingBar = findViewById(R.id.frequently_used_loading);
      // Tints the spinner's current drawable frame with the custom color in MULTIPLY mode.
      frequentlyUsedLoadingBar.getIndeterminateDrawable().getCurrent()
              .setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
      // Both overlays start hidden, and loadFrequentlyUsedContents shows the loading one.
      frequentlyUsedLoading.setVisibility(GONE);
      frequentlyUsedNoData.setVisibility(GONE);

      adapter = new FrequentlyUsedAdapter(context);
      frequentlyUsedContent.setAdapter(adapter);
      adapter.setListener(new FrequentlyUsedItemClickListener() {
         @Override
         public void onItemClick(EntityYourFrequentlyUsed item) {
            openFrequentlyUsedContent(item);
         }
      });

      loadFrequentlyUsedContents();
      // The network observer is tied to the activity's lifecycle, so it stops with that activity.
      syncNetObserver();
   }

   @Override
   public void onProfileChanged(ContentProfile currentProfile) {
      loadFrequentlyUsedContents();
   }


   private void loadFrequentlyUsedContents() {
      // With the flag on and no profile selected, it shows a toast and returns before changing any
      // view or starting a request. blockingSingle waits on the calling thread until the flag
      // emits.
      if (FeatureFlagManager.get().zenvoViaEnable().blockingSingle() && mUserContext.getZenvoVia().getCurrentProfile() == null) {
         UIViewUtils.showToast(getContext(), getContext().getString(R.string.tips_no_selected_profile));
         return;
      }

      // The loading overlay stays visible until onNext or onError hides it.
      frequentlyUsedLoading.setVisibility(VISIBLE);
      frequentlyUsedNoData.setVisibility(GONE);

      // Service availability is read once, at request time. The fetch runs on the io scheduler and
      // callbacks arrive on the main thread, so they can change views directly.
      new RepoContentDiscovery(mUserContext.getCredential()).getYourFrequentlyUsed(mUserContext.getCredential().getTenant(), 6, SeismicServiceMonitor.isServiceAvailable())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<YourFrequentlyUsedContents>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(YourFrequentlyUsedContents yourFrequentlyUsedContents) {
                    frequentlyUsedLoading.setVisibility(GONE);
                    frequentlyUsedNoData.setVisibility(GONE);
                    // The field is overwritten even with null, which makes a later network change
                    // trigger a reload instead of a restyle.
                    frequentlyUses = yourFrequentlyUsedContents.getItems();

                    // On a null or empty result the adapter is cleared and the no data view is
                    // shown.
                    if (frequentlyUses == null || frequentlyUses.isEmpty()) {
                       adapter.setData(new ArrayList<>());
                       adapter.notifyDataSetChanged();
                       frequentlyUsedNoData.setVisibility(VISIBLE);
                    } else {
                       frequentlyUsedNoData.setVisibility(GONE);

                       // Add download status to the items
                       for (EntityYourFrequentlyUsed item : frequentlyUses) {
                          // Looks up the local download record by content version id. Entries with
                          // no record keep whatever status they already have.
                          DownloadRecordDBBean downloadRecord = DownloadOperation.getDownloadRecordByVersionId(item.getContentObjectVersionId());
                          if (downloadRecord != null) {
                             item.setDownloadStatus(downloadRecord.getStatus());
                          }
                       }

                       // The adapter and this field now share one list, so observerNetwork's
                       // status updates change what the adapter shows.
                       adapter.setData(frequentlyUses);
                       adapter.notifyDataSetChanged();
                    }
                 }

                 @Override
                 public void onError(Throwable e) {
                    // On error the held list and the adapter data stay as they were. Only the
                    // overlays change and a toast appears.
                    frequentlyUsedLoading.setVisibility(GONE);
                    frequentlyUsedNoData.setVisibility(VISIBLE);
                    UIViewUtils.showToast(getContext(), getContext().getString(R.string.tips_get_your_frequently_used_error));
                 }

                 @Override
                 public void onComplete() {

                 }
              });

   }

   @Override
   public void reloadData() {
      loadFrequentlyUsedContents();
   }

   // observe network changes
   private void syncNetObserver() {
      // Throws ClassCastException if the context is not a FragmentActivity.
      FragmentActivity activity = (FragmentActivity) getContext();
      SeismicServiceMonitor.networkChangedEvent().observe(activity, aBoolean -> FrequentlyUsedView.this.observerNetwork((boolean) aBoolean));
   }

   // LiveData observer
   private void observerNetwork(boolean availableNow) {
      // availableNow is not read here, because the adapter checks
      // SeismicServiceMonitor.isServiceAvailable while binding. A refresh of statuses followed by
      // a rebind is therefore enough to restyle the rows.
      if (frequentlyUses != null) {
         // Add download status to the items
         for (EntityYourFrequentlyUsed item : frequentlyUses) {
            DownloadRecordDBBean downloadRecord = DownloadOperation.getDownloadRecordByVersionId(item.getContentObjectVersionId());
            if (downloadRecord != null) {
               item.setDownloadStatus(downloadRecord.getStatus());
            }
         }

         // Use existing data and refresh the item styles
         adapter.setData(frequentlyUses);
         adapter.notifyDataSetChanged();
      } else {
         // no data yet, load it
         loadFrequentlyUsedContents();
      }
   }

   private void openFrequentlyUsedContent(EntityYourFrequentlyUsed frequentlyUse) {
      if (frequentlyUse == null) {
         return;
      }
      // An entry with format JSON (in any case) and object type 39 shows the not-supported tip for
      // DocumentType.EMAILTEMPLATE and is not opened.
      if ("JSON".equalsIgnoreCase(frequentlyUse.getFormat()) && Integer.parseInt(frequentlyUse.getObjectType()) == 39) {
         Utility.showTipsOpenNotSupport(context, DocumentType.EMAILTEMPLATE);
         return;
      }
      // Only a MainActivity context goes on to open the entry, so in any other host the tap does
      // nothing further.
      if (context instanceof MainActivity)
         PermissionUtils.actionWithStoragePerm((Activity) context, () -> {
            // Runs once the storage permission is granted
            openDocument(frequentlyUse);
         });
   }
}
