/*
 * A search button that stays hidden until the user's source context reports at least one connected
 * account, and that opens the contact picker when tapped. One of the public init methods must be
 * called after construction. It stores the callback that receives the picker result and subscribes
 * to the account lookup, bound to the given lifecycle so the subscription is disposed along with
 * it. The private init only inflates the layout and wires the button, and tapping before a public
 * init throws.
 */
package com.zenvovia.common.contact.typeahead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.zenvovia.common.R;
import com.zenvovia.common.contact.ContactPickerActivity;
import com.zenvovia.common.contact.ContactPickerConstant;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contact.RepoContact;
import com.jalvovel.zenvovia.repository.contact.entity.EntityUserSourceContextResponse;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.RouterResult;

public class ContactPickerEntrance extends RelativeLayout {

    /**
     * Set only by a public init, and launchContactPicker refuses to run while it is null.
     */
    private BiCallback<Intent> mSelectedCallback;

    public ContactPickerEntrance(Context context) {
        super(context);
        init(context);
    }

    public ContactPickerEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Lookup errors are only printed, which leaves the view hidden.
     */
    public void init( UserCredential userCredential, Lifecycle lifecycle, BiCallback<Intent> callback) {
        mSelectedCallback = callback;
        new RepoContact(userCredential)
                .userSourceContext()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(this::updateVisibility, Throwable::printStackTrace);
    }

    /**
     * Like the init above, for a caller that follows the account lookup (loadStart, then loadFinish
     * or loadFailed) and receives the picked contacts in onContactAdded.
     */
    public void init(UserCredential userCredential, Lifecycle lifecycle, Callback callback) {
        // Adapts Callback to the router's BiCallback, and only successful results reach
        // onContactAdded.
        mSelectedCallback = new BiCallback.BiCallbackAdapter<Intent>() {
            @Override
            public void onSuccess(RouterResult result, Intent data) {
                callback.onContactAdded(data);
            }
        };
        // Signalled before subscribing. Each response then triggers loadFinish before visibility
        // is updated, and an error triggers loadFailed with its message.
        callback.loadStart();
        new RepoContact(userCredential)
                .userSourceContext()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(response -> {
                    callback.loadFinish();
                    updateVisibility(response);
                }, e -> callback.loadFailed(e.getMessage()));
    }

    public interface Callback {
        void loadStart();

        void loadFinish();

        void loadFailed(String msg);

        void onContactAdded(Intent data);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.contact_picker_search_entrance_layout, this, true);
        // Hidden by default, and only updateVisibility can reveal it.
        this.setVisibility(View.GONE);

        findViewById(R.id.contact_search_btn).setOnClickListener((v) -> {
            launchContactPicker(context, v);
        });
    }

    private void updateVisibility(EntityUserSourceContextResponse contextResponse) throws Exception{
        // With one account the view becomes VISIBLE, and with zero it goes GONE, so a later empty
        // response hides it again.
        this.setVisibility(contextResponse.getAccounts().size() > 0  ? View.VISIBLE : View.GONE);
    }

    private void launchContactPicker(Context context, View v) {
        if (mSelectedCallback == null) {
            // Rejects a tap that arrives before a public init has supplied the result callback.
            throw new IllegalArgumentException("Must be call the public init function first!");
        }
        // The view's context is cast to Activity, so the view must be inflated with an Activity
        // context. SEARCH_CONTACT and the stored callback go to the picker.
        ContactPickerActivity.Companion.gotoPage((Activity) context, "",
                ContactPickerConstant.SEARCH_CONTACT, mSelectedCallback);
    }
}
