/*
 * Shows an email validation summary with the counts of allowed, removed and warned recipients, and
 * lets the user open each group in a list dialog. It then sends the final address list to an
 * EmailValidation callback. showContacts must run before any click handler fires, because it fills
 * the lists the handlers read, and it also shows the dialog. The chosen warned recipients live in
 * mSelectedWarnList, which the include checkbox and the warned list dialog both update, each
 * reporting the old and new selection through selectWarn. On send, the selection is appended to
 * the allowed list, mapped to emails off the main thread, and delivered back on the main thread.
 */
package com.zenvovia.common.features.emailvalidation;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.R;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationContactListDialog;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationContactVO;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationGlobalVO;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EmailValidationDialog extends Dialog {

    /**
     * Lifecycle that scopes the send subscription through AutoDispose, so the send result is
     * dropped once the owner's lifecycle reaches its matching end event.
     */
    private final LifecycleOwner mOwner;
    private List<ValidationContactVO> mAllowList;
    private TextView mAllowTv;
    private CheckBox mIncludeCb;

    private ValidationGlobalVO mGlobalMessage;
    private TextView mRemoveTv;
    private List<ValidationContactVO> mRemoveList;
    private TextView mSendButton;
    /**
     * Warned recipients the user chose to include. It starts empty and is replaced or cleared by
     * the checkbox and by the warned list dialog.
     */
    private List<ValidationContactVO> mSelectedWarnList = new ArrayList<>();
    private EmailValidation mValidation;
    private List<ValidationContactVO> mWarnList;
    private TextView mWarnTv;

    /**
     * Inflates and wires the views right away, so the view fields are ready before showContacts
     * sets their texts.
     */
    public EmailValidationDialog(Context context, int themeResId, LifecycleOwner lifecycleOwner) {
        super(context, themeResId);
        this.mOwner = lifecycleOwner;
        initView(context);
    }

    private void showAllowRecipients(Context context, View view) {
        // An empty group opens no list dialog.
        if (this.mAllowList.size() > 0) {
            new ValidationContactListDialog(context, false,
                    false, false)
                    .showData(getContext().getString(R.string.email_validation_approve_recipients), this.mAllowList, null);
        }
    }

    private void showRemoveRecipients(Context context, View view) {
        if (this.mRemoveList.size() > 0) {
            new ValidationContactListDialog(context, false,
                    false, true)
                    .showData(getContext().getString(R.string.email_validation_remove_recipients), this.mRemoveList, null);
        }
    }

    /**
     * Reports copies of the old and new selection before changing it, so the callback gets
     * snapshots that later edits here do not alter. Checking selects every warned recipient, and
     * unchecking clears the selection.
     */
    private void onIncludeCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (this.mValidation != null) {
            this.mValidation.selectWarn(new ArrayList<>(this.mSelectedWarnList), checked ? new ArrayList<>(this.mWarnList) : new ArrayList<>());
        }
        if (checked) {
            this.mSelectedWarnList = new ArrayList<>(this.mWarnList);
        } else {
            this.mSelectedWarnList.clear();
        }
    }

    /**
     * Receives the selection confirmed in the warned list dialog. That selection becomes the new
     * selection, the checkbox is synced, and the list dialog is closed.
     */
    private void onWarnSelectionConfirmed(ValidationContactListDialog validationContactListDialog, List list) {
        if (this.mValidation != null) {
            this.mValidation.selectWarn(new ArrayList(this.mSelectedWarnList), new ArrayList(list));
        }
        this.mSelectedWarnList = list;
        // Keeps the checkbox in step with the list: it is checked only when every warned recipient
        // is selected. The change listener is detached meanwhile, so setChecked keeps the
        // selection made in the list.
        this.mIncludeCb.setOnCheckedChangeListener(null);
        // With 4 warned recipients, a checked box and 3 selected turns the box off, and an
        // unchecked box with 4 selected turns it on.
        if (this.mIncludeCb.isChecked() && this.mSelectedWarnList.size() != this.mWarnList.size()) {
            this.mIncludeCb.setChecked(false);
        } else if (!this.mIncludeCb.isChecked() && this.mSelectedWarnList.size() == this.mWarnList.size()) {
            this.mIncludeCb.setChecked(true);
        }
        // Reattached after the sync so that later taps by the user again update the selection.
        this.mIncludeCb.setOnCheckedChangeListener((compoundButton, checked) -> onIncludeCheckedChanged(compoundButton, checked));
        validationContactListDialog.cancel();
    }

    private void showWarnRecipients(Context context, View view) {
        if (this.mWarnList.size() != 0) {
            // The current checkbox state and selection are passed in so the list dialog opens
            // reflecting them.
            ValidationContactListDialog validationContactListDialog = new ValidationContactListDialog(context,
                    this.mIncludeCb.isChecked(), true,
                    true);
            validationContactListDialog.showData(getContext().getString(R.string.email_validation_recommend_remove_recipients), this.mGlobalMessage, this.mWarnList, this.mSelectedWarnList, list -> onWarnSelectionConfirmed(validationContactListDialog,list));
        }
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.email_validation_dialog, null);
        ((RelativeLayout) contentView.findViewById(R.id.allow_layout)).setOnClickListener(view -> showAllowRecipients(context, view));
        this.mAllowTv = (TextView) contentView.findViewById(R.id.allow_tv);
        ((RelativeLayout) contentView.findViewById(R.id.remove_layout)).setOnClickListener(view -> showRemoveRecipients(context, view));
        this.mRemoveTv = (TextView) contentView.findViewById(R.id.remove_tv);
        this.mIncludeCb = (CheckBox) contentView.findViewById(R.id.include_cb);
        this.mIncludeCb.setOnCheckedChangeListener((compoundButton, checked) -> onIncludeCheckedChanged(compoundButton, checked));
        ((LinearLayout) contentView.findViewById(R.id.warn_layout)).setOnClickListener(view -> showWarnRecipients(context, view));
        this.mWarnTv = (TextView) contentView.findViewById(R.id.warn_tv);
        ((TextView) contentView.findViewById(R.id.cancel_btn)).setOnClickListener(view -> onCancelClicked(view));
        this.mSendButton = (TextView) contentView.findViewById(R.id.send_btn);
        setContentView(contentView);
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    // Adds the selected warned recipients to the allowed ones and emits the combined list
    private void emitAllowList(ObservableEmitter<List<ValidationContactVO>> emitter) throws Exception {
        // Adds to the list passed to showContacts, so the caller's allowed list also gains the
        // selected warned recipients.
        this.mAllowList.addAll(this.mSelectedWarnList);
        emitter.onNext(this.mAllowList);
        emitter.onComplete();
    }

    private void sendValidation(EmailValidation emailValidation, View view) {
        ((SingleSubscribeProxy) Observable.create(this::emitAllowList).subscribeOn(Schedulers.io()).flatMap(Observable::fromIterable).map(ValidationContactVO::getEmail).toList().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.mOwner)))).subscribe((BiConsumer<List, Throwable>) (list, e) -> emailValidation.validationSuccess(true, e != null ? new ArrayList<>() : list));
        // The dialog closes at once, and the subscription is scoped to the owner's lifecycle
        // rather than to this dialog, so the result can arrive after closing.
        cancel();
    }

    /**
     * Stores the lists and the callback, then fills the three count labels from each list's size,
     * so all three lists must be non-null.
     */
    public void showContacts(ValidationGlobalVO globalMessage, List<ValidationContactVO> allowList, List<ValidationContactVO> removeList, List<ValidationContactVO> warnList, EmailValidationSettings emailValidationSettings, EmailValidation emailValidation) {
        this.mGlobalMessage = globalMessage;
        this.mAllowList = allowList;
        this.mRemoveList = removeList;
        this.mWarnList = warnList;
        this.mValidation = emailValidation;
        this.mAllowTv.setText(getContext().getString(R.string.email_validation_allow, new Object[]{Integer.valueOf(this.mAllowList.size())}));
        this.mRemoveTv.setText(getContext().getString(R.string.email_validation_remove, new Object[]{Integer.valueOf(this.mRemoveList.size())}));
        this.mWarnTv.setText(getContext().getString(R.string.email_validation_warning, new Object[]{Integer.valueOf(this.mWarnList.size())}));
        // Settings can hide the include checkbox, and the selection then changes only through the
        // warned list dialog.
        this.mIncludeCb.setVisibility(emailValidationSettings.isHideIncludeAnyway() ? View.GONE : View.VISIBLE);
        if (emailValidation != null) {
            // Without a callback the send button gets no listener, so tapping it does nothing.
            this.mSendButton.setOnClickListener(view -> sendValidation(emailValidation, view));
        }
        show();
    }
}
