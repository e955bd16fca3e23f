/*
 * Shows the documents picked for a live send and lets the user reorder them, remove them, preview
 * them and add more, then hands the final list back through a LiveSendContentOption. The list
 * arrives as a copied ArrayList in the arguments and is read in onCreate. onViewCreated then
 * builds the adapter, wires the views and attaches the handlers, in that order. Newly picked
 * documents come in through updateRequestOptions, which merges them on the io scheduler and posts
 * a message to the UIHandler so the adapter is refreshed there. The requestOptions field is what
 * the adapter, preview, back key and close callback all read.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.tool.touchhelper.ContentItemTouchHelperCallback;
import com.zenvovia.common.view.adapter.RecyclerViewItemViewClickListener;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.api.ContentPickerService;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.RepoDownload;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveSendContentFragment extends BaseFragment {
    private ImageView liveSendContentCancel;
    private TextView liveSendContentAdd;
    /**
     * Replaced with a new list on each removal or merge rather than edited in place, so the
     * adapter is always handed the latest object.
     */
    private ArrayList<RequestDeliveryOption> requestOptions;
    /**
     * Delivery type read from the arguments; showWindow compares it with
     * DeliveryOption.SendToLiveSend and SendGenerateLiveSendLink to pick which content picker to
     * open.
     */
    private int deliveryOptionType;
    private QuickShareLiveSendContentAdapter adapter;
    private LiveSendContentOption contentOption;
    private ItemTouchHelper touchHelper;
    /**
     * Set in onAttach; used for toasts, the layout manager, the touch helper callback and preview
     * routing.
     */
    private Context context;



    /**
     * Messages 101 and 102 are handled the same way: push the current requestOptions into the
     * adapter and redraw. updateRequestOptions posts 102 here instead of touching the adapter from
     * the io scheduler it runs on.
     */
    private UIHandler.Callback callback = new UIHandler.Callback() {
        @Override
        public void onHandlerMessage(Object owner, UIHandler handler, Message msg) {
            switch (msg.what) {
                case 101:
                case 102:
                    adapter.setListData(requestOptions);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The handler holds both this fragment and the callback through WeakReference objects.
     */
    private UIHandler handler = new UIHandler(new WeakReference<Object>(this), new WeakReference<Object>(callback));

    /**
     * options must not be null, because the ArrayList copy constructor throws on null. The copy
     * stored under "document_list" keeps later changes to the caller's list out of the bundle, and
     * syncIntent reads it back along with "intent_type".
     */
    public static LiveSendContentFragment newInstance(ArrayList<RequestDeliveryOption> options, int intentType){
        LiveSendContentFragment f = new LiveSendContentFragment();
        Bundle args = new Bundle();
        ArrayList<RequestDeliveryOption> newOptions = new ArrayList<RequestDeliveryOption>(options);
        args.putSerializable("document_list", newOptions);
        args.putInt("intent_type",intentType);
        f.setArguments(args);
        return f;
    }
    /**
     * Builds the adapter from requestOptions and routes each item's remove action to
     * removeRequestOption. If no list came in the arguments, contentOption is told to close with
     * null, but the adapter is still created. This must run before syncView and syncEvent, which
     * both use adapter.
     */
    private void syncData(){
        if(requestOptions==null){
            if(contentOption!=null){
                //error
                contentOption.closeOption(null);
            }
        }
        adapter = new QuickShareLiveSendContentAdapter(requestOptions);
        adapter.setOption(
                option->
                this.removeRequestOption(option));
    }
    private void removeRequestOption(RequestDeliveryOption option){
        ArrayList<RequestDeliveryOption> temList = new ArrayList<RequestDeliveryOption>();
        // The last remaining document cannot be removed; a toast is shown instead, so this path
        // never leaves the list empty.
        if(requestOptions.size()==1){
            UIViewUtils.showToast(context,getResources().getString(R.string.quick_share_not_remove_content_tip));
            return;
        }
        // Keeps every entry not equal to option, so all entries equal to it are dropped; for
        // example, removing B from [A, B, C] gives [A, C].
        for(RequestDeliveryOption one:requestOptions){
            if(!one.equals(option))temList.add(one);
        }
        requestOptions = temList;
        adapter.setListData(temList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads what newInstance stored; with no arguments, requestOptions stays null and
     * deliveryOptionType stays 0.
     */
    private void syncIntent() {
        Bundle bundle = getArguments();
        if(bundle==null)return;
        requestOptions = (ArrayList<RequestDeliveryOption>)bundle.getSerializable("document_list");
        deliveryOptionType = bundle.getInt("intent_type");
    }



    private void syncView(final View view) {
        liveSendContentCancel = (ImageView) view.findViewById(R.id.live_send_content_cancel);
        liveSendContentAdd = (TextView) view.findViewById(R.id.live_send_content_add);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.live_send_content_container);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        listView.setLayoutManager(llm);
        listView.setAdapter(adapter);

        // Attaches an ItemTouchHelper driven by ContentItemTouchHelperCallback on the same
        // adapter, so touch gestures act on the list shown here.
        final ContentItemTouchHelperCallback callback = new ContentItemTouchHelperCallback(adapter,context);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(listView);

        // The preview-all button is shown only when AppPrefs.isUseDebugUP() is true. It routes to
        // "ContentViewer/UniversalPlayer" with the current list as an array under "documentInfos".
        final View btn = view.findViewById(R.id.btn_preview_contents);
        if (AppPrefs.isUseDebugUP()) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.xiaojinzi.component.impl.Navigator router = com.xiaojinzi.component.impl.Router.with(LiveSendContentFragment.this.getActivity());
                    router.hostAndPath("ContentViewer/UniversalPlayer");
                    router.putSerializable("documentInfos", requestOptions.toArray(new RequestDeliveryOption[requestOptions.size()]));
                    router.forward();
                }
            });
        } else {
            btn.setVisibility(View.GONE);
        }
    }
    /**
     * Add opens the content picker, and cancel returns the current list to the host.
     */
    private void syncEvent() {
        liveSendContentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClicked(v);
            }
        });
        liveSendContentCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked(v);
            }
        });
        adapter.setOnItemClickListener(new RecyclerViewItemViewClickListener() {
            final RepoDownload repoDownload = new RepoDownload(getUserCredential());

            @Override
            public void onTakeOfflineClick(int position) {

            }

            @Override
            public void onCheckBoxClick(int position) {

            }

            // Ignores items that are null or have an empty name. Otherwise the chain moves to the
            // io scheduler and lets loadThumbnail fill a missing workspace thumbnail id. It drops
            // the item if it still has no thumbnail id and opens the preview. AutoDispose ties the
            // subscription to the fragment lifecycle, and errors are only printed.
            @Override
            public void onShowDetailClick(int position) {
                RequestDeliveryOption option = requestOptions.get(position);
                if (option == null) return;
                if (TextUtils.isEmpty(option.getName()))
                    return;
                Observable.just(option)
                        .observeOn(Schedulers.io())
                        .flatMap((checked) -> loadThumbnail(option, checked))//for workspace doc
                        .filter(item -> !TextUtils.isEmpty(item.getThumbnailBlobId()))
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                        .subscribe(checked -> {
                            openPreview(checked);
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
            }

            @Override
            public boolean onMoreActionClick(int position) {
                return false;
            }

            private void showLoading() {
                LoadingProgress.showLoadingProgress(getActivity());
            }

            // View.post runs showLoading on the main thread, because the subscription happens on
            // the io scheduler.
            private void onSubscribeLoading(final Disposable disposable) throws Exception {
                liveSendContentAdd.post(() -> {
                    showLoading();
                });
            }

            // Only a WorkSpace document with an empty thumbnail id triggers a version-info
            // request; the loading dialog is shown on subscribe and dismissed in doFinally. The
            // thumbnail download URL is then written into the thumbnail id. Any other item passes
            // through unchanged. When called from onShowDetailClick, option and checked are the
            // same object.
            private ObservableSource<RequestDeliveryOption> loadThumbnail(RequestDeliveryOption option, RequestDeliveryOption checked) throws Exception {
                if (android.text.TextUtils.isEmpty(option.getThumbnailBlobId())
                        && option.getProductType().equals(SeismicProductType.WorkSpace)) {
                    final RepoWorkSpace2 workSpaceRepo = new RepoWorkSpace2(getUserCredential());
                    return workSpaceRepo.getVersionInfoV2(option.getDocumentId(), option.getVersionId())
                            .doOnSubscribe(disposable -> onSubscribeLoading(disposable))
                            .doFinally(LoadingProgress::dismissLoadingProgress)
                            .flatMap((info) -> {
                                checked.setThumbnailBlobId(info.getThumbnailDownloadUrl());
                                return Observable.just(checked);
                            });
                } else {
                    return Observable.just(checked);
                }
            }

            // Sends the name and thumbnail id to "app/LiveSendPreviewContent" under
            // "preview_content_file_name" and "preview_content_thumb_id".
            private void openPreview(RequestDeliveryOption checked) throws Exception {
                Bundle bundle = new Bundle();
                bundle.putString("preview_content_file_name", checked.getName());
                bundle.putString("preview_content_thumb_id", checked.getThumbnailBlobId());
                com.xiaojinzi.component.impl.Navigator router = com.xiaojinzi.component.impl.Router.with(context);
                router.hostAndPath("app/LiveSendPreviewContent");
                router.putAll(bundle);
                router.forward();
            }
        });
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Host callback for cancel, back and a missing list; while it is null those events report
     * nothing.
     */
    public void setContentOption(LiveSendContentOption contentOption){
        this.contentOption = contentOption;
    }

    /**
     * Reads the arguments here so requestOptions is ready before onViewCreated builds the adapter
     * from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        syncIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_livesend_content, container, false);
    }

    /**
     * Returns the list including any removals and merges made on this screen.
     */
    private void onCancelClicked(View v){
        if(contentOption!=null)contentOption.closeOption(requestOptions);
    }
    private void onAddClicked(View v){
        showWindow();
    }

    /**
     * Looks up ContentPickerService through ServiceManager and passes this fragment plus the user
     * context. Nothing happens if no service is found or deliveryOptionType matches neither live
     * send option.
     */
    public void showWindow() {
        ContentPickerService service =
                com.xiaojinzi.component.impl.service.ServiceManager.get(ContentPickerService.class);
        if (service != null) {
            if (deliveryOptionType == DeliveryOption.SendToLiveSend) {//live send
                service.openContentForLiveSend(this,getUserContext());
            } else if (deliveryOptionType == DeliveryOption.SendGenerateLiveSendLink) {//live send link
                service.openContentForGenerateLiveSendLink(this,getUserContext());
            }

        }
    }

    /**
     * Focus is requested again on every resume so the root view keeps receiving the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getFocus();
    }

    private void getFocus() {
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on key-up, when the current list is handed to contentOption.
                // The key-down event returns false and is left to others.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back Press
                    if (contentOption != null)
                        contentOption.closeOption(requestOptions);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Returns a cold Observable, so nothing merges until it is subscribed. The merge runs on the
     * io scheduler and emits whether the list changed. Both merge arguments are the same list.
     */
    public Observable<Boolean> updateRequestOptions(ArrayList<RequestDeliveryOption> newOptions) {

        return Observable.just(newOptions)
                .observeOn(Schedulers.io())
                .map(newList->mergeRequestOptions(newOptions,newList))
                .map(this::onRequestOptionsUpdated);
    }

    /**
     * Adds each new option that is not already present and returns whether anything was added.
     * When the current list is null or empty, it is replaced by newOptions and true is returned.
     */
    private Boolean mergeRequestOptions(ArrayList<RequestDeliveryOption> newOptions,ArrayList<RequestDeliveryOption> newList){
        Boolean refresh = true;
        if (requestOptions != null&&requestOptions.size()>0){
            List<RequestDeliveryOption> merge = new ArrayList<RequestDeliveryOption>();
            for(RequestDeliveryOption one:newOptions){
                Boolean sameone = false;
                for(RequestDeliveryOption option:requestOptions){
                    // Sameness means equal product type, document id and version id. With existing
                    // [A v1] and new [A v1, B v1], the result is [A v1, B v1] and true; with new
                    // [A v1] alone, the list is unchanged and the result is false. New entries are
                    // checked only against the existing list, not against each other.
                    if(option.getProductType().equals(one.getProductType())
                            &&option.getDocumentId().equals(one.getDocumentId())
                            &&option.getVersionId().equals(one.getVersionId())){
                        sameone = true;
                        break;
                    }
                }
                if(!sameone)merge.add(one);
            }
            if(merge.size()>0){
                ArrayList<RequestDeliveryOption> mergedList = new ArrayList<RequestDeliveryOption>(requestOptions);
                mergedList.addAll(merge);
                requestOptions = mergedList;
            }else {
                refresh = false;
            }
        } else {
            requestOptions = newOptions;
        }
        return refresh;
    }

    public Boolean onRequestOptionsUpdated(Boolean refresh){
        sendRefreshMessage(refresh);
        return refresh;
    }

    /**
     * Posts 102 only when the merge changed the list, so an unchanged merge causes no redraw.
     */
    private Boolean sendRefreshMessage(Boolean refresh) {
        if(refresh) {
            handler.sendEmptyMessage(102);
        }
        return refresh;
    }
    /**
     * Order matters: syncData creates the adapter that syncView attaches and syncEvent registers
     * listeners on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        syncData();
        syncView(view);
        syncEvent();
    }

    /**
     * Receives the final document list, or null when no list arrived in the arguments.
     */
    public interface LiveSendContentOption{
        public void closeOption(ArrayList<RequestDeliveryOption> requestOptions);
    }
}
