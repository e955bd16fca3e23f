/*
 * Lets the user rename a document from a text-input dialog and carries the new name through to the
 * server. onRenameDocClick shows the dialog and checks the typed name. renameDoc then looks up the
 * document's item space and passes that space id to renameByV2API, or the literal "Deprecated" if
 * the lookup fails. renameByV2API reports the outcome through the FetchDataCallback; on success
 * the view is told and a local broadcast goes out. Every server call uses the tenant from the
 * inherited user context's credential.
 */
package com.zenvovia.common.delivery.controller;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.zenvovia.common.R;
import com.zenvovia.common.broadcast.BroadcastDocRenamed;
import com.zenvovia.common.broadcast.DocRenameEvent;
import com.zenvovia.common.controller.BaseController;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.RequestFolderDeliveryOption;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.IContentListView;
import com.zenvovia.common.view.IDocumentRenameView;
import com.jalvovel.zenvovia.business.FetchDataCallback;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.widget.dialog.SimpleAlertOKCancelListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContentRenameController extends BaseController {
    private IDocumentRenameView mAppView;
    /**
     * Client for both the item-space lookup and the rename call, built from the user's credential
     * in the constructor.
     */
    private RepoWorkSpace2 mWorkspacev2;

    public ContentRenameController(IDocumentRenameView view) {
        super(view);
        this.mAppView = view;
        this.mWorkspacev2 = new RepoWorkSpace2(this.mUserContext.getCredential());
    }

    /**
     * Success branch of renameDoc: renames within the space id reported by the lookup result.
     */
    private void renameInItemSpace(final RequestDeliveryOption requestOption, String newName, FetchDataCallback<String> callback, EntityItemLocation location) throws Exception {
        renameByV2API(requestOption, location.getSpaceId(), newName, callback);
    }

    /**
     * Returns true if name equals, case-sensitively, any folder name or document name the view
     * currently lists. Returns false for a null name or when the view is not an IContentListView,
     * so views without a list never block a rename. Example: a listed folder "Reports" blocks
     * "Reports" but not "reports".
     */
    private boolean checkNameExists(String name) {
        if (name == null) {
            return false;
        }

        if (!(mAppView instanceof IContentListView)) {
            return false;
        }
        IContentListView view = (IContentListView) mAppView;
        List<RequestFolderDeliveryOption> options = view.getRequestFolderOptions();
        if (options != null && options.size() > 0) {
            for (RequestFolderDeliveryOption option : options) {
                if (name.equals(option.getFolderName())) {
                    return true;
                }
            }
        }

        List<RequestDeliveryOption> optionList = view.getRequestOptions();
        if (optionList != null && optionList.size() > 0) {
            for (RequestDeliveryOption option : optionList) {
                if (name.equals(option.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    // Item space lookup failed: fall back to the "Deprecated" space
    private void renameInDeprecatedSpace(final RequestDeliveryOption requestOption, String newName, FetchDataCallback<String> callback, Throwable ignored) throws Exception {
        renameByV2API(requestOption, "Deprecated", newName, callback);
    }

    @SuppressLint("CheckResult")
    private void renameDoc(final RequestDeliveryOption requestOption, String newName, FetchDataCallback<String> callback) {
        // The lookup result is moved to an io thread, so the rename request starts off the main
        // thread. Either branch ends in renameByV2API, which switches back to the main thread
        // before calling back.
        this.mWorkspacev2.getItemSpace(this.mUserContext.getCredential().getTenant(), requestOption.getDocumentId())
                .observeOn(Schedulers.io())
                .subscribe(itemSpace -> renameInItemSpace(requestOption, newName, callback, itemSpace), (e) -> renameInDeprecatedSpace(requestOption, newName, callback, e));
    }

    public void onRenameDocClick(RequestDeliveryOption requestOption) {
        // The view is told before the dialog opens; the rename itself starts only when the user
        // confirms.
        this.mAppView.onRenameStart();

        SimpleAlertOKCancelListener l = new SimpleAlertOKCancelListener() {
            @Override
            public void onConfirmClick(Dialog dialog, View view, String inputString) {
                // Returns without renaming when Utility.alertNetworkConnection reports false.
                if (!Utility.alertNetworkConnection()) {
                    return;
                }
                // Trimming comes before the checks, so "  " counts as empty and " Report " is
                // compared as "Report".
                if (inputString != null)
                    inputString = inputString.trim();
                if (TextUtils.isEmpty(inputString)) {
                    mAppView.showTipsDialog(getString(R.string.warning), getString(R.string.tips_warn_name_is_empty));
                    return;
                }
                // Keeping the current name is rejected with the same already-exists tip as a clash
                // with another listed item.
                if (requestOption.getName().equals(inputString)) {
                    mAppView.showTipsDialog(getString(R.string.warning), getString(R.string.tips_rename_name_already_exists));
                    return;
                }

                if (checkNameExists(inputString)) {
                    mAppView.showTipsDialog(getString(R.string.warning), getString(R.string.tips_rename_name_already_exists));
                    return;
                }

                // This tag must match the one passed to hideLoading in both callbacks so that the
                // same indicator is dismissed.
                mAppView.showLoading("ContentRenameController.onRenameDocClick()",
                        getString(R.string.tips_renaming), true,
                        getString(R.string.tips_operation_running_background));


                // inputString is reassigned by the trim above, so it is not effectively final and
                // cannot be read inside the anonymous callback; this copy can.
                String newName = inputString;
                renameDoc(requestOption, inputString, new FetchDataCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        // Skips all UI work once the page has finished, since the request may
                        // complete after the screen is gone.
                        if (isPageFinished()) {
                            return;
                        }

                        mAppView.hideLoading("ContentRenameController.onRenameDocClick()");

                        // Prefers a known-error tip, then the exception's own message. If both are
                        // null, no dialog appears, but the loading indicator is still hidden.
                        String tips = Utility.getTipsForKnownError(e);
                        if (tips == null && e != null)
                            tips = e.getLocalizedMessage();
                        if (tips != null)
                            mAppView.showTipsDialog(getString(R.string.warning), tips);
                    }

                    @Override
                    public void onSuccess(String data) {

                        if (isPageFinished()) {
                            return;
                        }

                        mAppView.hideLoading("ContentRenameController.onRenameDocClick()");

                        UIViewUtils.showToast(AppContext.instance(), getString(R.string.tips_rename_success));


                        // Send rename broadcast event
                        DocRenameEvent event = new DocRenameEvent(requestOption.getDocumentId(), newName);

                        // The view is told first, then the same event goes out as a local
                        // broadcast to other receivers in the app.
                        mAppView.onRenameSuccess(event);

                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(BroadcastDocRenamed.getIntent(event));
                    }
                });
            }
        };

        // Prefills the input with the current name and keeps the dialog open on outside touches.
        DialogUtils.showInputTextDialog(this.getActivity(), getString(R.string.dialog_title_rename_doc), null, null, requestOption.getName(), l)
                .setCanceledOnTouchOutside(false);
    }

    /**
     * When the server returns false, the error callback fires so the caller can hide its loading
     * indicator.
     */
    @SuppressLint("CheckResult")
    public void renameByV2API(final RequestDeliveryOption requestOption, String spaceId, String newName, FetchDataCallback<String> callback) {
        // The boolean result is delivered on the main thread. True reports the document id, not
        // the new name, as success data; false becomes a generic "Rename failed" error. With a
        // null callback every outcome is silent.
        this.mWorkspacev2.renameContentV2(this.mUserContext.getCredential().getTenant(),spaceId, requestOption.getDocumentId(), newName, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(renamed -> {
                    if (renamed && callback != null) {
                        callback.notifySuccess(requestOption.getDocumentId());
                    } else if (callback != null) {
                        callback.notifyError(new Exception("Rename failed"));
                    }

                }, (ex) -> {
                    // Stream errors are logged and then forwarded to the callback unchanged.
                    ex.printStackTrace();
                    if (callback != null) {
                        callback.notifyError((Exception) ex);
                    }
                });
    }
}
