/*
 * A view that shows either a label or a spinner and runs email validation before a send. init must
 * run first. checkValidationEnable then asks the feature flag and, when allowed, the server; it
 * records in mValidationEnable whether validation is available and in mCheckFinished that the
 * check has ended. doValidation reuses that result: it builds the approval request, sends it, and
 * passes a ValidationObservable carrier through ApprovalApplier and RecipientSorter. On the main
 * thread it then either opens EmailValidationDialog or reports success. Errors from either chain
 * go to handleError, which restores the label.
 */
package com.zenvovia.common.features.emailvalidation;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.R;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationContactVO;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationGlobalVO;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.extension.RepoExtension;
import com.jalvovel.zenvovia.repository.extension.entity.EntityGetDeliveryApproval;
import com.jalvovel.zenvovia.repository.extension.entity.EntityPostDeliveryApproval;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RoundValidationLoadingView extends RelativeLayout {
    private ProgressBar mLoadingBar;
    private RoundTextView mTextView;
    private RepoExtension mRepo;
    /**
     * Set only by a completed check: true when the approval lookup returned an app id.
     */
    private boolean mValidationEnable = false;
    /**
     * Becomes true once the check chain ends by success, error or disposal; doValidation waits on
     * it.
     */
    private boolean mCheckFinished = false;
    /**
     * Background colour from init, reused as the text colour while loading.
     */
    private int color;
    private Context context;
    private ViewType viewType;
    /**
     * Scopes both Rx subscriptions so they are disposed with this owner's lifecycle.
     */
    private LifecycleOwner mOwner;
    /**
     * Told when the validation dialog closes; may stay null.
     */
    ValidateOption option;

    public RoundValidationLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public RoundValidationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoundValidationLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run before checkValidationEnable and doValidation. It creates the repository they call
     * and sets viewType, which setTextWithCheck switches on.
     */
    public void init(UserCredential user, LifecycleOwner owner, String text, int color, ViewType viewType) {
        mRepo = new RepoExtension(user);
        this.color = color;
        this.viewType = viewType;
        this.mOwner = owner;
        mTextView.setText(text);
        showText(text);
        mTextView.setBgColor(color);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.round_validation_view_layout, this, true);
        mLoadingBar = findViewById(R.id.progress_bar);
        mTextView = findViewById(R.id.text_tv);
        // Tints the spinner drawable with the same white used for the label text.
        mLoadingBar.getIndeterminateDrawable().getCurrent().setColorFilter(whiteColor(), PorterDuff.Mode.MULTIPLY);
        // Hidden until showLoading.
        mLoadingBar.setVisibility(GONE);
    }


    private int whiteColor() {
        return context.getColor(R.color.white);
    }

    public void checkValidationEnable() {
        // Only init sets mRepo, so null here means init was not called.
        if (mRepo == null)
            throw new IllegalArgumentException("Must invoke init first.");

        FeatureFlagManager.get().isEmailValidationEnable()
                .flatMap(new Function<Boolean, ObservableSource<EntityGetDeliveryApproval>>() {
                    @Override
                    public ObservableSource<EntityGetDeliveryApproval> apply(Boolean isValidationEnable) throws Exception {
                        // When the flag is off or the service is down, no request is made and an
                        // empty response entity flows on instead.
                        if (isValidationEnable && SeismicServiceMonitor.isServiceAvailable())
                            return mRepo.getDeliveryApproval();

                        return Observable.just(new EntityGetDeliveryApproval());
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The spinner shows as soon as the check is subscribed, before any result
                        // arrives.
                        showLoading();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // Runs on success, error or disposal, so doValidation is unblocked even when the
                // check fails.
                mCheckFinished = true;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner)))
                .subscribe(new Consumer<EntityGetDeliveryApproval>() {
                    @Override
                    public void accept(EntityGetDeliveryApproval response) throws Exception {
                        // Validation counts as available only when the response carries an app id.
                        // The label then switches between the validate text and the page's tip.
                        mValidationEnable = response.getAppId() != null;
                        setTextWithCheck(mValidationEnable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }
                });
    }

    /**
     * Emits false whenever the flag is off, and otherwise the last check result. mValidationEnable
     * is read when the flag emits, not when this method is called.
     */
    public Observable<Boolean> validationEnable() {

        return FeatureFlagManager.get().isEmailValidationEnable().map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean isEnabledWithFlag) throws Exception {
                boolean result = false;
                if (isEnabledWithFlag) {
                    result = mValidationEnable;
                }
                return result;
            }
        });
    }

    /**
     * Example: the flag is on but the check found no app id, so false flows on. The flatMap
     * returns an empty carrier, RecipientSorter leaves it as it is, and showValidationDialog calls
     * validationSuccess(false, null).
     */
    public void doValidation(EmailValidation emailValidation, EmailValidationSettings settings) {

        ((ObservableSubscribeProxy<ValidationObservable>) validationEnable()
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean check) throws Exception {
                        // Drops each flag emission until the check has ended, so a call made
                        // before then yields no dialog and no success callback.
                        return mCheckFinished;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<ValidationObservable>>() {
                    @Override
                    public ObservableSource<ValidationObservable> apply(Boolean canEmailValidation) throws Exception {
                        // A fresh carrier per emission; ApprovalApplier and RecipientSorter fill
                        // this same object.
                        final ValidationObservable observable = new ValidationObservable();

                        if (canEmailValidation && SeismicServiceMonitor.isServiceAvailable())
                            return Observable.just(emailValidation.deliveryApproval())
                                    .flatMap(new Function<JsonObject, ObservableSource<ValidationObservable>>() {
                                        @Override
                                        public ObservableSource<ValidationObservable> apply(JsonObject jsonObject) throws Exception {

                                            // Kept on the carrier so RecipientSorter can match
                                            // response recipients back to the request.
                                            observable.deliveryJson = jsonObject;
                                            return mRepo.deliveryApproval(jsonObject).map(new ApprovalApplier(observable));
                                        }
                                    });
                        // Skipped validation still emits an empty carrier, so the subscriber
                        // receives a carrier to act on.
                        return Observable.just(observable);
                    }
                })
                .map(RecipientSorter.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner))))
                .subscribe(new Consumer<ValidationObservable>() {
                    @Override
                    public void accept(ValidationObservable observable) throws Exception {
                        showValidationDialog(emailValidation, settings, observable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }
                });

    }

    private void showValidationDialog(EmailValidation emailValidation, EmailValidationSettings validationSettings, final ValidationObservable observable) throws Exception {
        // The approval test comes first. When it fails the lists were never created, and && stops
        // before they are read. A dialog opens only if at least one contact was forbidden or
        // warned; runs where every contact was approved, or validation was skipped, report success
        // instead.
        if (observable.approval != null && observable.approval.getDeliveryApproval() != null &&
                (observable.removeList.size() > 0 || observable.warnList.size() > 0)) {

            // Hands the problem contacts to the caller before the dialog lists them.
            emailValidation.validationResult(observable.removeList, observable.warnList);
            EmailValidationDialog dialog = new EmailValidationDialog(getContext(),
                    R.style.EmailValidationDialog,
                    mOwner);
            dialog.showContacts(observable.globalMessage, observable.allowList, observable.removeList, observable.warnList,
                    validationSettings, emailValidation);
            // Closing the dialog either way restores the validate label and notifies option.
            // Android follows a cancel with a dismiss, so one cancel runs both listeners.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showText(getResources().getString(R.string.validation_email));
                    if (option != null) {
                        option.cancelDialog();
                    }
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showText(getResources().getString(R.string.validation_email));
                    if (option != null) {
                        option.cancelDialog();
                    }
                }
            });


        } else {
            emailValidation.validationSuccess(false, null);
        }
    }

    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        // Only REST errors get a toast; other failures just reset the label.
        if (throwable instanceof RESTFulAPIError) {
            UIViewUtils.showToast(getContext(),
                    getContext().getString(R.string.email_validation_failed));
        }
        // The validate label returns only if a check has finished and found validation available.
        // For example, a failed check leaves mValidationEnable false, so LIVE_SEND_PAGE shows its
        // live-send tip.
        setTextWithCheck(mCheckFinished && mValidationEnable);
    }


    private void setTextWithCheck(boolean validationEnable) {
        // init must have set viewType, since switching on a null enum throws NullPointerException.
        switch (viewType) {
            case LIVE_SEND_PAGE:
                showText(getContext().getString(validationEnable ?
                        R.string.validation_email :
                        R.string.quick_share_live_send_tip));
                break;
            case SHARABLE_LINK_PAGE:
                showText(getContext().getString(validationEnable ?
                        R.string.validation_email :
                        R.string.quick_share_create_sharable_link_tip));
                break;
        }
    }

    /**
     * A null text only hides the spinner, leaving the previous label and colour in place.
     */
    public void setText(String text) {
        mLoadingBar.setVisibility(GONE);
        if (text != null) {
            mTextView.setText(text);
            mTextView.setTextColor(whiteColor());
        }
    }

    /**
     * Behaves exactly like setText; the view's own flows call this one.
     */
    public void showText(String text) {
        mLoadingBar.setVisibility(GONE);
        if (text != null) {
            mTextView.setText(text);
            mTextView.setTextColor(whiteColor());
        }
    }

    public void setOption(ValidateOption option) {
        this.option = option;
    }

    /**
     * Makes the whole view visible and paints the text in the colour init passed to setBgColor
     * while the spinner shows.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        mTextView.setTextColor(color);
        mLoadingBar.setVisibility(VISIBLE);
    }

    // Carries the approval request and its results through the validation chain.
    static class ValidationObservable {
        /**
         * Filled by RecipientSorter only when an approval with delivery data is present; otherwise
         * null.
         */
        List<ValidationContactVO> allowList;
        List<ValidationContactVO> removeList;
        List<ValidationContactVO> warnList;
        ValidationGlobalVO globalMessage;
        /**
         * Set by ApprovalApplier; null when validation was skipped.
         */
        EntityPostDeliveryApproval approval;
        /**
         * Request body sent for approval; null when validation was skipped.
         */
        JsonObject deliveryJson;

        /**
         * Private, but the enclosing class can still create it.
         */
        private ValidationObservable() {}
    }

    /**
     * Lets the host react when the validation dialog is dismissed or cancelled.
     */
    public interface ValidateOption {
        void cancelDialog();
    }
}
