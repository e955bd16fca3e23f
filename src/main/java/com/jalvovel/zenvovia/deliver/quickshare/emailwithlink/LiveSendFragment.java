/*
 * Drives the recipient, subject and message form for sending shared content as an email with a
 * link. onCreate reads the arguments, and onViewCreated restores the draft cached in the
 * LiveSendPanel, which must be set before the view is created. It then builds the views and starts
 * a background load of the link settings, whose result returns to the main thread as UIHandler
 * messages. A feature flag picks one of two recipient fields, and the active one is whichever is
 * VISIBLE. Sending runs local checks, then email validation, then workflow validation, and
 * completeLinkSend unlocks the form afterwards. Closing, content picking and link settings are
 * handed to the host through LiveSendOption after the draft is saved to the panel.
 */
package com.jalvovel.zenvovia.deliver.quickshare.emailwithlink;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.contact.typeahead.ContactPickerEntrance;
import com.zenvovia.common.contact.view.ContactsSearcher;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.features.emailvalidation.EmailValidation;
import com.zenvovia.common.features.emailvalidation.EmailValidationHelper;
import com.zenvovia.common.features.emailvalidation.EmailValidationSettings;
import com.zenvovia.common.features.emailvalidation.RoundValidationLoadingView;
import com.zenvovia.common.features.emailvalidation.ViewType;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationContactVO;
import com.zenvovia.common.podcasting.utils.AnimationUtils;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.util.DocumentUtil;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.util.PermissionsChecker;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.KeyBoardHeightProvider;
import com.zenvovia.common.view.edittools.CommonRichTextEditor;
import com.zenvovia.common.view.edittools.EditToolsView;
import com.zenvovia.common.view.edittools.FontStyle;
import com.zenvovia.common.view.edittools.RichEditor;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.common.ContactsFragment;
import com.jalvovel.zenvovia.deliver.quickshare.common.ValidateSendButton;
import com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.delivery.LiveSendDelivery;
import com.jalvovel.zenvovia.deliver.quickshare.untils.QuickShareUtils;
import com.jalvovel.zenvovia.deliver.quickshare.untils.WorkflowUtils;
import com.jalvovel.zenvovia.deliver.quickshare.view.QuickShareContactLabelsEditText;
import com.jalvovel.zenvovia.deliver.quickshare.view.QuickShareContactPickerLabelsEditText;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 发送点击后组件，收件人信息输入界面
 */
@Instrumented
public class LiveSendFragment extends BaseFragment implements EditToolsView.EditOption {
    /**
     * Handler message codes. SUCCESS is also posted when a failure was already reported by a
     * known-error toast. FAIL carries the error text in msg.obj. CONTENT_SHOW refreshes the
     * content summary row.
     */
    public static final int API_CALLED_SUCCESS = 99;
    public static final int API_CALLED_FAIL = 100;
    public static final int LIVESEND_CONTENT_SHOW = 101;
    /**
     * Recipient field used when the contact-picker flag is off. It is assigned in
     * initRecipientViews, so it stays null until the feature flag emits.
     */
    QuickShareContactLabelsEditText userEmails;

    private TextView contentMoreView;
    private TextView contentNameView;
    private ImageView contentIconView;
    private EditText subjectView;
    private Context context;
    private View container;
    private RelativeLayout contentPicker;
    private TextView linkSettings;
    /**
     * Link options keyed by strings such as "ExpirationDate", "CanDownload" and "Password". They
     * are filled with defaults only when the map is empty after the settings load. syncIntent
     * replaces a missing map with an empty one.
     */
    private HashMap<String, Object> optionSettings;
    private CommonRichTextEditor messageEditor;
    /**
     * Assigned on the background thread in loadingLiveSendSettings and null until that finishes.
     * verifyPassword and validateAndSend both check for null before reading it.
     */
    private LiveSendDeliveryOptionStorage storageOptionSettings;
    private String message;
    private String subject;
    /**
     * Created in syncEmailWindows, which runs only in the non-picker branch of initRecipientViews.
     * In the picker branch it stays null.
     */
    private FragmentTransaction transaction;
    /**
     * Search-results child fragment. Like transaction, it is created only when the contact-picker
     * flag is off, and the search show/hide helpers use it.
     */
    ContactsFragment contactsFragment;
    /**
     * Initial recipients from the arguments. onViewCreated overwrites them with the panel cache
     * before the recipient field adds them as tags.
     */
    private ArrayList<TypedContact> emailAddress;
    private View loadingCover;
    private String deliveryId;
    private DeliveryOption deliveryOption;
    /**
     * Draft cache shared with the host. The draft is read in onViewCreated without a null check
     * and written before content or settings screens open, so it must be set first.
     */
    private LiveSendPanel liveSendPanel;
    /**
     * Emits the result of WorkflowUtils.compareContentChange on each setRequestOptions call.
     * Because it is a PublishSubject, only subscribers present at that moment see the value.
     */
    private final PublishSubject<Boolean> contentChange = PublishSubject.create();
    public RoundValidationLoadingView sendNowView;
    private KeyBoardHeightProvider provider;
    private EditToolsView editToolsView;
    RelativeLayout editToolsContainer;
    private CardView salesForceContactContainer;
    private View settingNotReadyView;
    ValidateSendButton validateSendBtn;
    /**
     * Mirror of the current recipient tags, rebuilt by the tag listeners. onClickedContact adds to
     * it, and findTypedContact searches it to reuse existing contact objects.
     */
    HashSet<TypedContact> collaboratorSets = new HashSet<>();
    private ContactPickerEntrance contactPickerEntrance;
    QuickShareContactPickerLabelsEditText userContactEmails;

    private LiveSendOption option;

    /**
     * Content items to share. The first one is shown by name and icon, and the count of the rest
     * appears as "+N".
     */
    ArrayList<RequestDeliveryOption> requestOptions;

    /**
     * Runs on the main thread for messages posted from the settings loader and from
     * setRequestOptions/syncData.
     */
    private UIHandler.Callback callback = new UIHandler.Callback() {
        @Override
        public void onHandlerMessage(Object obj, UIHandler handler, Message msg) {
            switch (msg.what) {
                case API_CALLED_SUCCESS:
                    LoadingProgress.dismissLoadingProgress();
                    changeLinkSettingsReady(true);
                    break;
                case LIVESEND_CONTENT_SHOW:
                    // With 0 items the row is cleared. With 3 items the first name and icon show,
                    // and the extra text becomes "+ 2 " followed by the tip string.
                    if (requestOptions.size() == 0) {
                        contentMoreView.setVisibility(View.GONE);
                        contentNameView.setText("");
                        contentIconView.setVisibility(View.INVISIBLE);
                    } else {
                        contentNameView.setText(requestOptions.get(0).getName());
                        contentIconView.setImageResource(
                                DocumentUtil.getResourceIdByType(requestOptions.get(0).getDocumentType()));

                        if (requestOptions.size() > 1) {
                            contentMoreView.setVisibility(View.VISIBLE);
                            // Every item after the first counts as extra: 3 items gives 2.
                            int moreFileSum = requestOptions.size() - 1;
                            String tip = context.getResources().getString(R.string.quick_share_more_file_tip);
                            contentMoreView.setText("+ " + moreFileSum + " " + tip);
                        } else {
                            contentMoreView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case API_CALLED_FAIL:
                    String httpError = (String) msg.obj;
                    UIViewUtils.showToast(context, httpError);
                    showRetryLoadLinkSettings();
                    LoadingProgress.dismissLoadingProgress();
                    // The form is marked ready even on failure so link settings and send stay
                    // clickable. The retry dialog shown just before offers a reload.
                    changeLinkSettingsReady(true);
                    break;
            }
        }
    };

    /**
     * The handler keeps only weak references. The callback field holds the strong reference that
     * keeps the callback alive as long as the fragment.
     */
    private UIHandler handler = new UIHandler<>(new WeakReference<>(this), new WeakReference<>(callback));

    /**
     * Adds contacts returned from the contact picker. It returns when the intent has no extras,
     * reads the "contact_list" serializable, drops null entries and entries QuickShareUtils cannot
     * convert, sorts the rest by name and adds them as tags on the main thread. The subscription
     * is disposed with the fragment lifecycle.
     */
    final void addContact(Intent data) {
        if (data.getExtras() == null) {
            return;
        }
        Observable.just((List<EntityContact>) data.getSerializableExtra("contact_list"))
                .map(contactList -> {
                    List<TypedContact> list = new ArrayList<>();
                    for (EntityContact entityContact : contactList) {
                        if (entityContact != null) {
                            TypedContact contact = QuickShareUtils.vo2Contact(entityContact);
                            if (contact != null) {
                                list.add(contact);
                            }
                        }
                    }
                    return list;
                })
                .flatMap(Observable::fromIterable)
                .toSortedList((collaborator1, collaborator2) -> {
                    String name1 = collaborator1.getName();
                    String name2 = collaborator2.getName();
                    return name1.compareTo(name2);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(this::addContactTags, Throwable::printStackTrace);
    }

    private void addContactTags(List contactList) throws Exception {
        userContactEmails.addContactsAsTagView(contactList);
    }

    /**
     * Replaces the whole set with the field's current tags rather than merging, so removed tags
     * also leave the set.
     */
    final void updateCollaboratorSets(Collection<TypedContact> collection) {
        collaboratorSets.clear();
        collaboratorSets.addAll(collection);
    }

    /**
     * Called by KeyBoardHeightProvider with the keyboard height in pixels, where 0 means the
     * keyboard is hidden. It moves the edit toolbar, the contact search button and the message
     * editor so they sit above the keyboard.
     */
    private void adjustForKeyboardHeight(int keyboardHeight) {
        if (editToolsContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editToolsContainer.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keyboardHeight);
            editToolsContainer.setLayoutParams(layoutParams);
            // Keyboard hidden: the toolbar shrinks and is set GONE only at the end of the
            // animation, so the scale-down stays visible.
            if (keyboardHeight == 0) {
                AnimationUtils.toScaleDown(editToolsContainer, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        editToolsContainer.setVisibility(View.GONE);
                    }
                });
            } else {
                AnimationUtils.toScaleUp(editToolsContainer, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The toolbar reappears only if the message editor currently has focus, so
                        // the subject or recipient field never shows the formatting bar.
                        if (messageFocus) {
                            editToolsContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        // The contact search button sits above the keyboard when it is open. When the keyboard is
        // closed it returns to a fixed bottom margin of 65dp, converted to pixels.
        if (salesForceContactContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) salesForceContactContainer.getLayoutParams();
            if (keyboardHeight != 0) {
                layoutParams.setMargins(0, 0, 0, keyboardHeight);
                AnimationUtils.toScaleUp(salesForceContactContainer);
            } else {
                int keyboardHeightDp = ScreenUtil.dpToPx(65);
                layoutParams.setMargins(0, 0, 0, keyboardHeightDp);
            }
            salesForceContactContainer.setLayoutParams(layoutParams);
        }

        // Bottom margin of the editor depends on screen density. Closed keyboard gives 0. Open
        // keyboard gives 180dp above density 2 (e.g. 540px at density 3) and 120dp at exactly 2.
        // Below 2 the margin is left as it was.
        if (messageEditor != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            float density = ScreenUtil.getDensity(activity);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageEditor.getLayoutParams();
            if (keyboardHeight == 0) {
                layoutParams.setMargins(0, 0, 0, keyboardHeight);
            } else {
                if (density > 2) {
                    layoutParams.setMargins(0, 0, 0, ScreenUtil.dpToPx(180));
                } else if (density == 2) {
                    layoutParams.setMargins(0, 0, 0, ScreenUtil.dpToPx(120));
                }
            }
            messageEditor.setLayoutParams(layoutParams);
        }
    }

    /**
     * Serialises the fetched settings to JSON with Gson and stores them in shared preferences. It
     * is called from the background task and does nothing once the fragment is detached.
     */
    private void cacheDeliveryOptionSettings(LiveSendDeliveryOptionStorage liveSendDeliveryOptionStorage) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SaveSharedPreferences sharedPre = new SaveSharedPreferences(activity.getApplicationContext());
        String settingJson = GsonInstrumentation.toJson(new Gson(), liveSendDeliveryOptionStorage);
        sharedPre.setLiveSendSettings(settingJson);
    }

    /**
     * Saves the draft (message HTML, subject and the active field's recipients) into the panel so
     * the next onViewCreated can restore it. Recipients are copied into a new list so later tag
     * edits do not change the cached one.
     */
    private void cacheSendEmailWithLinkPage() {
        liveSendPanel.setMessage(messageEditor.getHtml());
        if (userEmails.getVisibility() == View.VISIBLE) {
            ArrayList<TypedContact> tempAddress = new ArrayList<>();
            tempAddress.addAll(userEmails.getContactList());
            liveSendPanel.setEmailAddress(tempAddress);
        }
        if (userContactEmails.getVisibility() == View.VISIBLE) {
            ArrayList<TypedContact> tempAddress = new ArrayList<>();
            tempAddress.addAll(userContactEmails.getContactList());
            liveSendPanel.setEmailAddress(tempAddress);
        }
        liveSendPanel.setSubject(subjectView.getText().toString().trim());
    }

    /**
     * While not ready, an overlay covers the settings area and both the link settings and send
     * buttons ignore clicks.
     */
    private void changeLinkSettingsReady(boolean ready) {
        settingNotReadyView.setVisibility(ready ? View.GONE : View.VISIBLE);
        linkSettings.setClickable(ready);
        sendNowView.setClickable(ready);
    }

    private void closeBoard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyBoardUtils.closeKeyboard(activity, subjectView);
        }
    }

    /**
     * Does nothing until the host has set an option. It hides the search results and the keyboard
     * for whichever recipient field is active, then asks the host to close the panel.
     */
    private void closeLiveSendPanel(View view) {
        if (option == null) {
            return;
        }
        if (userEmails.getVisibility() == View.VISIBLE) {
            if (container.getVisibility() == View.VISIBLE) {
                container.setVisibility(View.GONE);
                UIViewUtils.hideSoftKeyboard(userEmails);
            }
        }
        if (userContactEmails.getVisibility() == View.VISIBLE) {
            userContactEmails.dismissTypeAhead();
            UIViewUtils.hideSoftKeyboard(userContactEmails);
        }
        option.closePanel();
    }

    /**
     * When disabled, the picker gets a white overlay whose alpha byte 0x99 is 153 of 255, about
     * 60% opacity, and stops taking clicks.
     */
    public void controlContentPicker(boolean able) {
        contentPicker.setClickable(able);
        contentPicker.setForeground(able ? null : new ColorDrawable(0x99FFFFFF));
    }

    /**
     * Locks or unlocks the form around sending. On unlock the three inputs request focus in turn,
     * so the last successful request, normally the message editor, keeps focus.
     */
    public void controlEvent(boolean available) {
        userEmails.setFocusable(available);
        userContactEmails.setFocusable(available);
        controlContentPicker(available);
        linkSettings.setClickable(available);
        messageEditor.setFocusable(available);
        if (available) {
            userEmails.setFocusableInTouchMode(true);
            userEmails.requestFocus();
            userContactEmails.setFocusableInTouchMode(true);
            userContactEmails.requestFocus();
            messageEditor.setFocusableInTouchMode(true);
            messageEditor.requestFocus();
        }
    }

    /**
     * The cover swallows touches (see syncEvent) while a send is in progress.
     */
    public void controlLoading(boolean show) {
        if (loadingCover != null) {
            loadingCover.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the search container and the contact search button. It is used in the non-picker
     * branch where contactsFragment exists.
     */
    private void hideSearchContacts() {
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        }

        if (salesForceContactContainer.getVisibility() == View.VISIBLE) {
            salesForceContactContainer.setVisibility(View.GONE);
        }

        if (!contactsFragment.isAdded()) {
            if (contactsFragment.isVisible()) {
                transaction.hide(contactsFragment);
            }
        }
    }

    /**
     * Runs when the contact-picker flag emits, with its value. It finds both recipient fields,
     * sets up one of them and hides the other. Every getter that switches on visibility depends on
     * this choice.
     */
    private void initRecipientViews(View view, Boolean contactPickerEnabled) throws Exception {
        userEmails = view.findViewById(R.id.live_send_email_address_edit_text);
        TextView editTextTo = view.findViewById(R.id.edit_text_to);
        userContactEmails = view.findViewById(R.id.live_send_email_contact_address_edit_text);
        container = view.findViewById(R.id.live_send_search_contact_container);

        // Picker branch: recipients are edited in userContactEmails, and picked contacts come back
        // through addContact.
        if (contactPickerEnabled) {
            contactPickerEntrance = view.findViewById(R.id.contact_picker_entrance);

            contactPickerEntrance.init(getUserCredential(), getLifecycle(), new com.xiaojinzi.component.impl.BiCallback.BiCallbackAdapter<Intent>() {
                @Override
                public void onSuccess(RouterResult info, Intent contract) {
                    addContact(contract);
                }
            });
            // Restores initial or cached recipients as tags before the field becomes visible.
            if (emailAddress != null) {
                userContactEmails.addContactsAsTagView(emailAddress);
            }
            userContactEmails.setVisibility(View.VISIBLE);
            userContactEmails.setOnFocusChangeListener((v, hasFocus) -> onContactFocusChanged(v, hasFocus));
            userEmails.setVisibility(View.GONE);
            // The "To" label is 64dp tall when tags exist and 52dp when empty. The tag listener
            // below switches between the two.
            if (userContactEmails.getTags().size() > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editTextTo.getLayoutParams();
                layoutParams.height = ScreenUtil.dpToPx(64);
                editTextTo.setLayoutParams(layoutParams);
            }

            userContactEmails.setTagsWithSpacesEnabled(true);
            // Requires the hosting activity to be an ActivityEx, since the attached context is
            // cast to it.
            userContactEmails.setLifecycleOwner(((ActivityEx) context).getLifecycleOwner());

            userContactEmails.setUserCredential(getUserCredential());
            userContactEmails.setTagsListener(new QuickShareContactPickerLabelsEditText.TagsEditListener() {
                @Override
                public void onEditingFinished() {
                }

                @Override
                public void decreaseHeight() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editTextTo.getLayoutParams();
                    layoutParams.height = ScreenUtil.dpToPx(52);
                    editTextTo.setLayoutParams(layoutParams);
                }

                @Override
                public void increaseHeight() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editTextTo.getLayoutParams();
                    layoutParams.height = ScreenUtil.dpToPx(64);
                    editTextTo.setLayoutParams(layoutParams);
                }

                @Override
                public void onTagsChanged(Collection<TypedContact> collection) {
                    updateCollaboratorSets(collection);
                }
            });
            userContactEmails.setCallback(new com.xiaojinzi.component.impl.BiCallback<Intent>() {
                @Override
                public void onSuccess(RouterResult result, Intent intent) {
                    addContact(intent);
                }

                @Override
                public void onCancel(RouterRequest request) {
                }

                @Override
                public void onError(RouterErrorResult error) {
                }
            });
        } else {
            // Non-picker branch: the search fragment is created first because the listeners below
            // call into contactsFragment.
            syncEmailWindows();

            userContactEmails.setVisibility(View.GONE);
            if (emailAddress != null) {
                userEmails.addContactsAsTagView(emailAddress);
            }
            userEmails.setVisibility(View.VISIBLE);
            if (userEmails.getTags().size() > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editTextTo.getLayoutParams();
                layoutParams.height = ScreenUtil.dpToPx(64);
                editTextTo.setLayoutParams(layoutParams);
            }
            userEmails.setTagsWithSpacesEnabled(true);
            userEmails.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    contactsFragment.invalidateSalesForceSearchResult();
                    String searchStr = s.toString().trim();
                    if (ContactsSearcher.hasSalesForceContacts()) {
                        contactsFragment.clearSalesForceContacts();
                    }
                    StringBuilder emails = new StringBuilder();
                    List<String> tags = userEmails.getTags();
                    for (int i = 0; i < tags.size(); i++) {
                        emails.append(" ").append(tags.get(i));
                    }
                    searchStr = searchStr.replace(emails.toString().trim(), "");
                    boolean searchWindowVisible = !searchStr.isEmpty();
                    setContactsWindowVisible(searchWindowVisible, searchStr);
                    // The no-tags check runs after the single-line check, so an empty field ends
                    // at 52dp even when it is on one line.
                    if (userEmails.getLineCount() == 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editTextTo.getLayoutParams();
                        layoutParams.height = ScreenUtil.dpToPx(64);
                        editTextTo.setLayoutParams(layoutParams);
                    }

                    if (userEmails.getTags().size() == 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editTextTo.getLayoutParams();
                        layoutParams.height = ScreenUtil.dpToPx(52);
                        editTextTo.setLayoutParams(layoutParams);
                    }
                }
            });

            // Idle search in the contacts fragment runs only while this field has focus.
            userEmails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        contactsFragment.startIdleSearch();
                    } else {
                        contactsFragment.endIdleSearch();
                    }
                }
            });
            userEmails.setTagsListener(new QuickShareContactLabelsEditText.TagsEditListener() {
                @Override
                public void onEditingFinished() {
                }

                @Override
                public void onTagsChanged(Collection<TypedContact> collection) {
                    updateCollaboratorSets(collection);
                }

                @Override
                public void grandPermission() {
                    contactsFragment.loadLocalContacts();
                }
            });
        }
    }

    /**
     * Tracks message editor focus. The focus listener in syncEditTools writes it, and the keyboard
     * animation reads it.
     */
    boolean messageFocus = false;

    /**
     * Configures the rich message editor: placeholder, font colour and size, padding, and
     * JavaScript and DOM storage in its WebSettings. It also forwards formatting and text changes
     * to the toolbar, which is shown only while the editor has focus.
     */
    @SuppressLint("JavascriptInterface")
    private void syncEditTools() {
        messageEditor.setPlaceholder(context.getResources().getString(R.string.quick_share_live_send_email_message));
        messageEditor.setEditorFontColor(Color.parseColor("#1B2A34"));
        messageEditor.setEditorFontSize(16);
        messageEditor.setPlaceholderColor("#536872");
        // A cached message is loaded only when non-empty, so an empty draft keeps the placeholder.
        if (!TextUtils.isEmpty(liveSendPanel.getMessage())) {
            messageEditor.setHtml(liveSendPanel.getMessage());
        }

        messageEditor.setPadding(ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(5));
        messageEditor.getSettings().setJavaScriptEnabled(true);
        messageEditor.getSettings().setDomStorageEnabled(true);
        messageEditor.setOnDecorationChangeListener((text, types) -> {
            updateEditToolTypes(text, types);
        });
        messageEditor.setOnTextChangeListener(text -> {
            updateEditToolText(text);
        });
        // The toolbar starts hidden. The focus listener and the keyboard handler are the only
        // places that show it again.
        editToolsContainer.setVisibility(View.GONE);
        messageEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                messageFocus = hasFocus;
                if (hasFocus) {
                    editToolsContainer.setVisibility(View.VISIBLE);
                    // Editing the message hides the contact search button so the two do not
                    // overlap above the keyboard.
                    salesForceContactContainer.setVisibility(View.GONE);
                } else {
                    editToolsContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads link settings for the form. The blocking progress and the not-ready overlay appear
     * only when the panel has no cached settings, otherwise the load runs silently. The background
     * task fetches fresh settings when the service is available and caches them in the panel and
     * shared preferences. It falls back to the panel cache, then to defaults, fills option
     * defaults, and posts the result to the handler.
     */
    private void loadingLiveSendSettings() {
        if (liveSendPanel.getDeliveryOptionStorage() == null) {
            LoadingProgress.showLoadingProgress(context);
            changeLinkSettingsReady(false);
            LoadingProgress.onCancelToast(R.string.loading_livesend_setting_in_background,0);
            LoadingProgress.autoCancelWhenNetworkDisconnection();
        }
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    boolean canUseService = SeismicServiceMonitor.isServiceAvailable();
                    if (canUseService) {
                        ApplicationContext app = ApplicationContext.getInstance();
                        DeliveryOptionsManager deliveryOptionsManager = app.getStrongService(DeliveryOptionsManager.class);

                        storageOptionSettings = deliveryOptionsManager.LiveSendDeliveryOption();
                        liveSendPanel.setDeliveryOptionStorage(storageOptionSettings);
                        cacheDeliveryOptionSettings(storageOptionSettings);
                    } else {
                        storageOptionSettings = liveSendPanel.getDeliveryOptionStorage();
                    }
                    // Both the fetch and the panel cache can yield null, so the built-in defaults
                    // guarantee non-null settings for the code below.
                    if (storageOptionSettings == null) {
                        storageOptionSettings = LiveSendDeliveryOptionStorage.defaultStorage();
                    }

                    // Defaults are written only into an empty map, so options passed in the
                    // arguments or set by setSettingsMap are kept.
                    if (optionSettings.isEmpty()) {
                        // A positive default sets the expiration that many days ahead: with 30,
                        // the calendar moves forward 30 days and is formatted as MM/dd/yyyy.
                        if (storageOptionSettings.getExpirationDateSetting().getDefaultExpirationDays() > 0) {

                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.DATE, storageOptionSettings.getExpirationDateSetting().getDefaultExpirationDays());
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            String dateStr = sdf.format(calendar.getTime());
                            optionSettings.put("ExpirationDate", dateStr);
                        } else {
                            // 86400000 ms is one day, and times 7 gives 604,800,000 ms, which
                            // still fits in an int before being added to the long timestamp.
                            final long sevenDaysFromNow = System.currentTimeMillis() + 86400000 * 7;
                            Date sevenDays = new Date(sevenDaysFromNow);
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                            String date = format.format(sevenDays);
                            optionSettings.put("ExpirationDate", date);
                        }
                        optionSettings.put("CanDownload", storageOptionSettings.getLiveSendFormSetting().getAllowDownloadMode());
                        optionSettings.put("DownloadFormats", storageOptionSettings.getLiveSendFormSetting().getDownloadFormats());
                        optionSettings.put("SeparateSending", storageOptionSettings.getLiveSendFormSetting().getSendSeparateEmailsMode());
                        optionSettings.put("SingleView", storageOptionSettings.getLiveSendFormSetting().getExpireAfterSingleViewMode());
                        optionSettings.put("NotificationType", 1);
                    }

                    handler.sendEmptyMessage(API_CALLED_SUCCESS);
                } catch (Exception e) {
                    CommonUtils.printStackTraceForDebug(e, "LiveSendActivity.loadingLiveSendSettings()");
                    if (!Utility.showToastForKnownError(e)) {
                        Message msg = new Message();
                        msg.obj = e.getMessage();
                        msg.what = API_CALLED_FAIL;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(API_CALLED_SUCCESS);
                    }
                }
            }
        });
    }

    /**
     * Handles a contact tapped in the search results. It ignores null, adds the contact to the set
     * so an equal contact is not listed twice, re-adds the whole set as tags and closes the
     * search.
     */
    private void onClickedContact(TypedContact contact) {
        if (contact == null) {
            return;
        }
        collaboratorSets.add(contact);
        userEmails.addContactsAsTagView(new ArrayList(collaboratorSets));
        hideSearchContacts();
    }

    /**
     * Focusing the picker recipient field hides the contact search button.
     */
    private void onContactFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            salesForceContactContainer.setVisibility(View.GONE);
        }
    }

    private void onSearchSalesForceClicked(View view) {
        contactsFragment.onClickToSearchSalesForce();
    }

    /**
     * Focusing the subject hides both the formatting toolbar and the contact search button.
     */
    private void onSubjectFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            editToolsContainer.setVisibility(View.GONE);
            salesForceContactContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the draft before the host switches to content selection, because this view may be
     * recreated afterwards and restores from the panel.
     */
    private void openContentPicker(View view) {
        if (option == null) {
            return;
        }
        cacheSendEmailWithLinkPage();
        option.openSelectContent(requestOptions);
    }

    /**
     * Saves the draft, then passes the loaded settings and the current option map to the host with
     * showTrack set to true. The button is clickable only after the settings load reports ready.
     */
    private void openLinkSettings(View view) {
        if (option == null) {
            return;
        }
        cacheSendEmailWithLinkPage();
        option.openSetting(storageOptionSettings, optionSettings,true);
    }

    /**
     * Shows or hides the search window and tells the contacts fragment whether to list results.
     */
    final void setContactsWindowVisible(boolean visible, String keyWords) {
        if (visible) {
            showSearchContacts(keyWords);
        } else {
            hideSearchContacts();
        }
        contactsFragment.showContactsList(visible);
    }

    /**
     * On confirm the settings load runs again. Cancel does nothing, leaving the form marked ready
     * with whatever settings were loaded.
     */
    private void showRetryLoadLinkSettings() {
        DialogUtils.showCustomConfirmSingleDialog(getActivity(), getString(R.string.warning),
                getString(R.string.load_link_settings_error), getString(R.string.reload_settings), false,null,
                new AlertOKCancelListener() {
                    @Override
                    public void onCancelClick(Dialog dialog, View cancelBtn, String text) {
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, View confirmBtn, String text) {
                        loadingLiveSendSettings();
                    }
                });
    }

    private void showMessageKeyboard() {
        UIViewUtils.showSoftKeyboard(messageEditor);
    }

    /**
     * Makes the search container and the contact search button visible, shows the contacts
     * fragment and passes the query to it.
     */
    private void showSearchContacts(String keyWords) {
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }

        if (salesForceContactContainer.getVisibility() == View.GONE) {
            salesForceContactContainer.setVisibility(View.VISIBLE);
        }

        transaction.show(contactsFragment);
        contactsFragment.setKeyWords(keyWords);
    }

    private void showSubjectKeyboard() {
        UIViewUtils.showSoftKeyboard(subjectView);
    }

    /**
     * Subscribes to the contact-picker flag on the main thread and builds the recipient views from
     * each emitted value. The subscription is disposed with this fragment's lifecycle.
     */
    @SuppressLint("AutoDispose")
    private void syncContactEdit(View rootView) {
        (FeatureFlagManager.get().isContactPickerEnable().observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe((e) -> initRecipientViews(rootView, e));
    }

    /**
     * Fills the content row from the arguments. More than one item posts CONTENT_SHOW, and the
     * "+N" text is hidden here first; the handler shows it once the message is processed after
     * this returns.
     */
    private void syncData() {
        if (requestOptions.size() > 0) {
            contentNameView.setText(requestOptions.get(0).getName());
            contentIconView.setImageResource(DocumentUtil.getResourceIdByType(requestOptions.get(0).getDocumentType()));
            if (requestOptions.size() != 1) {
                handler.sendEmptyMessage(LIVESEND_CONTENT_SHOW);
            }
        } else {
            contentNameView.setText("");
            contentIconView.setImageDrawable(null);
        }
        contentMoreView.setVisibility(View.GONE);
    }

    /**
     * Creates the contacts search fragment, adds it into the search container under the tag
     * "LiveSendPageContact" and starts with the container hidden. Taps on results go to
     * onClickedContact, and the fragment reads the current query through getSearchText.
     */
    private void syncEmailWindows() {
        boolean contactEntranceVisible = true;
        contactsFragment = ContactsFragment.newInstance(contactEntranceVisible);
        transaction = getChildFragmentManager().beginTransaction();
        container.setVisibility(View.GONE);
        if (!contactsFragment.isAdded()) {
            transaction.add(R.id.live_send_search_contact_container, contactsFragment, "LiveSendPageContact");
            transaction.commit();
        }
        LiveSendFragment fragment = this;
        contactsFragment.setOnClickedContactFxn(contact -> fragment.onClickedContact(contact));
        contactsFragment.setSearchStrGetter(() -> getSearchText());
    }

    // Typed text of the recipient field without the already tagged addresses
    private String getSearchText() {
        StringBuilder emails = new StringBuilder();
        List<String> tags = userEmails.getTags();
        for (int i = 0; i < tags.size(); i++) {
            emails.append(" ").append(tags.get(i));
        }
        return userEmails.getText().toString().trim().replace(emails.toString().trim(), "");
    }

    /**
     * Wires the click and focus listeners. It initialises the send button with the credential,
     * this fragment, the default label, the theme colour and the live-send view type, then lets it
     * check whether email validation is enabled.
     */
    private void syncEvent(View rootView) {
        subjectView.setOnFocusChangeListener((v, hasFocus) -> {
            onSubjectFocusChanged(v, hasFocus);
        });
        editToolsView.setOption(this);
        sendNowView.init(
                getUserCredential(),
                this,
                getString(R.string.quick_share_live_send_tip),
                SMTheme.sharedInstance().getCustomColor(),
                ViewType.LIVE_SEND_PAGE);
        sendNowView.checkValidationEnable();
        sendNowView.setOnClickListener(v -> {
            validateAndSend(v);
        });

        linkSettings.setOnClickListener(v -> {
            openLinkSettings(v);
        });
        contentPicker.setOnClickListener(v -> {
            openContentPicker(v);
        });

        (rootView.findViewById(R.id.close_quick_share_live_send_page))
                .setOnClickListener(v -> {
                    closeLiveSendPanel(v);
                });
        // Swallows clicks so the views below the cover stay blocked
        loadingCover.setOnClickListener(v -> {
        });

        salesForceContactContainer.setOnClickListener(v -> onSearchSalesForceClicked(v));
        // When the validation dialog is cancelled, the cover is removed and the form is unlocked,
        // as completeLinkSend does after a send.
        sendNowView.setOption(new RoundValidationLoadingView.ValidateOption() {
            @Override
            public void cancelDialog() {
                loadingCover.setVisibility(View.GONE);
                controlEvent(true);
            }
        });
    }

    /**
     * The argument keys here must match those read in syncIntent. All list and map values are
     * passed as Serializable.
     */
    public static LiveSendFragment newInstance(String deliveryId, DeliveryOption deliveryOption,
                                               ArrayList<RequestDeliveryOption> requestOptions, ArrayList<TypedContact> emailAddress,
                                               String subject, String message, HashMap<String, Object> optionSettings) {
        LiveSendFragment fragment = new LiveSendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_delivery_id", deliveryId);
        bundle.putSerializable("intent_delivery_option", deliveryOption);
        bundle.putSerializable("intent_live_send_content", requestOptions);
        bundle.putSerializable("recipient_emails", emailAddress);
        bundle.putString("subject", subject);
        bundle.putString("sender_comment", message);
        bundle.putSerializable("option_setting", optionSettings);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs in onCreate, before any view exists. The casts are unchecked, and a missing option map
     * becomes an empty one so later puts and reads work.
     */
    private void syncIntent() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        deliveryId = bundle.getString("intent_delivery_id");
        deliveryOption = (DeliveryOption) bundle.getSerializable("intent_delivery_option");
        requestOptions = (ArrayList<RequestDeliveryOption>) bundle.getSerializable("intent_live_send_content");
        emailAddress = (ArrayList<TypedContact>) bundle.getSerializable("recipient_emails");
        subject = bundle.getString("subject");
        message = bundle.getString("sender_comment");
        optionSettings = (HashMap<String, Object>) bundle.getSerializable("option_setting");
        if (optionSettings == null) {
            optionSettings = new HashMap<>();
        }
    }

    /**
     * Listens for keyboard height changes. onDestroy closes the provider.
     */
    private void syncKeyBoardListener() {
        provider = new KeyBoardHeightProvider(getActivity());
        provider.sync().setHeightListener(height -> adjustForKeyboardHeight(height));
    }

    /**
     * Panel values replace those from the arguments unconditionally, so a null in the panel clears
     * the argument value.
     */
    private void syncSendEmailWithLinkPageFromCache() {
        message = liveSendPanel.getMessage();
        subject = liveSendPanel.getSubject();
        emailAddress = liveSendPanel.getEmailAddress();
    }

    private void updateEditToolText(String text) {
        editToolsView.setText(text);
    }

    private void updateEditToolTypes(String text, List types) {
        editToolsView.setTypes(types);
    }

    /**
     * Shows the validation label when email validation is enabled and the normal send label
     * otherwise.
     */
    private void updateSendButtonText(Boolean isValidationEnabled) throws Exception {
        if (isValidationEnabled) {
            sendNowView.setText(context.getResources().getString(R.string.validation_email));
        } else {
            sendNowView.setText(context.getResources().getString(R.string.quick_share_live_send_tip));
        }
    }

    /**
     * Sending needs at least one content item. A null or empty list shows a toast and stops the
     * send.
     */
    private boolean verifyContentNumber() {
        if (requestOptions == null || requestOptions.size() == 0) {
            UIViewUtils.showToast(context, getString(R.string.livesend_option_content_null));
            return false;
        }
        return true;
    }

    /**
     * A password is required only when settings are loaded and the password mode is non-zero. The
     * option map must then contain a "Password" entry.
     */
    private boolean verifyPassword() {
        if (storageOptionSettings != null && storageOptionSettings.getPasswordSetting().getPasswordSettingMode() != 0) {
            if (optionSettings == null || optionSettings.get("Password") == null) {
                UIViewUtils.showToast(context, getString(R.string.livesend_option_password_null));
                return false;
            }
        }
        return true;
    }

    /**
     * Send flow: offline validation check, content check, password check, and building delivery
     * data, where any failure stops the send. It then locks the form under the cover and starts
     * email validation. The callbacks below edit the recipients, and validationSuccess hands the
     * delivery to workflow validation. completeLinkSend or the dialog cancel unlocks the form
     * again.
     */
    private void validateAndSend(View view) {
        if (!EmailValidationHelper.verifyOfflineEmailValidation(getActivity())) {
            return;
        }
        if (!verifyContentNumber()) {
            return;
        }
        if (!verifyPassword()) {
            return;
        }
        LiveSendDelivery livesendDelivery = new LiveSendDelivery(this);
        if (livesendDelivery.createDeliveryData() == null) {
            return;
        }
        UIViewUtils.hideSoftKeyboard(view);
        loadingCover.setVisibility(View.VISIBLE);
        controlEvent(false);
        sendNowView.doValidation(new EmailValidation() {
            // Removes addresses from whichever recipient field is active.
            private void removeFromRecipients(List<String> emailList) throws Exception {
                if (userEmails.getVisibility() == View.VISIBLE) {
                    userEmails.removeContacts(emailList);
                } else {
                    userContactEmails.removeContacts(emailList);
                }
            }

            // Finds the existing contact whose email matches, ignoring case. With no match it
            // returns a new history contact built from the validation entry. blockingSingle
            // signals an error when more than one contact matches.
            private TypedContact findTypedContact(ValidationContactVO vo) throws Exception {
                return Observable.fromIterable(collaboratorSets)
                        .filter((contact) -> {
                            return contact.getEmail().equalsIgnoreCase(vo.getEmail());
                        })
                        .blockingSingle(new TypedContact(new Contact(vo.getEmail(), vo.getName()),
                                TypedContact.ContactType.CT_History, ""));
            }

            private void addToRecipients(List<TypedContact> contactList) throws Exception {
                if (userEmails.getVisibility() == View.VISIBLE) {
                    userEmails.addContactsAsTagView(contactList);
                } else {
                    userContactEmails.addContactsAsTagView(contactList);
                }
            }

            // Maps the entries to their emails and removes them from the recipients. Null or empty
            // lists are skipped.
            private void removeContacts(List<ValidationContactVO> deleteList) {
                if (deleteList != null && deleteList.size() > 0) {
                    Observable.fromIterable(deleteList).map(vo -> vo.getEmail()).toList()
                            .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                            .subscribe(this::removeFromRecipients, Throwable::printStackTrace);
                }
            }

            // Removes the warned contacts the user did not keep, then looks up the kept ones on
            // the IO thread and re-adds them as tags on the main thread.
            private void updateWarnContacts(List<ValidationContactVO> unSelected, List<ValidationContactVO> selected) {
                removeContacts(unSelected);
                if (selected != null) {
                    Observable.fromIterable(selected)
                            .observeOn(Schedulers.io())
                            .map(vo -> this.findTypedContact(vo))
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                            .subscribe(this::addToRecipients, Throwable::printStackTrace);
                }
            }

            @Override
            public void validationResult(List<ValidationContactVO> deleteList, List<ValidationContactVO> warnList) {
                // Both rejected and warned addresses are removed from the recipients. selectWarn
                // can later add chosen warned ones back.
                removeContacts(new ArrayList<ValidationContactVO>() {{
                    addAll(deleteList);
                    addAll(warnList);
                }});
            }

            @Override
            public void selectWarn(List<ValidationContactVO> unSelected, List<ValidationContactVO> selected) {
                // When nothing was selected, every warned contact is removed and none are
                // re-added.
                if (selected == null || selected.size() == 0) {
                    removeContacts(unSelected);
                } else {
                    updateWarnContacts(unSelected, selected);
                }
            }

            @Override
            public JsonObject deliveryApproval() {
                List<TypedContact> contacts = getContactList();
                updateCollaboratorSets(contacts);
                return EmailValidationHelper.createQuickShareJson(getUserContext(), contacts, requestOptions);
            }

            @Override
            public void validationSuccess(boolean valid, List<String> pureEmails) {
                if (valid) {
                    if (pureEmails == null || pureEmails.size() == 0) {
                        UIViewUtils.showToast(getActivity(), getString(R.string.livesend_option_no_email));
                        return;
                    } else {
                        livesendDelivery.updateRecipientEmail(pureEmails);
                    }
                }
                validateSendBtn.workflowValidation(LiveSendFragment.this, livesendDelivery);
            }
        }, new EmailValidationSettings(storageOptionSettings != null && storageOptionSettings.hideIncludeAnyway()));
    }

    @Override
    public void changeFontAlign(RichEditor.Type type) {
        // Only the three justify types are handled, and any other type leaves the editor
        // unchanged.
        switch (type) {
            case JUSTIFYLEFT:
                messageEditor.setAlignLeft();
                break;
            case JUSTIFYRIGHT:
                messageEditor.setAlignRight();
                break;
            case JUSTIFYCENTER:
                messageEditor.setAlignCenter();
        }
    }

    @Override
    public void changeFontBlob() {
        messageEditor.setBold();
    }

    @Override
    public void changeFontItalic() {
        messageEditor.setItalic();
    }

    @Override
    public void changeFontStyle(FontStyle style) {
        // Heading levels: TITLE uses 2, SUBHEAD 3 and BODY 4.
        switch (style) {
            case SUBHEAD:
                messageEditor.setHeading(3);
                break;
            case TITLE:
                messageEditor.setHeading(2);
                break;
            case BODY:
                messageEditor.setHeading(4);
        }
    }

    @Override
    public void changeFontUnderline() {
        messageEditor.setUnderline();
    }

    @Override
    public void changeListType(RichEditor.Type type) {
        // Only ordered and unordered list types are handled.
        switch (type) {
            case ORDEREDLIST:
                messageEditor.setNumbers();
                break;
            case UNORDEREDLIST:
                messageEditor.setBullets();
        }
    }

    @Override
    public void closeKeyBoard() {
        closeBoard();
    }

    /**
     * Called when the send flow ends. It removes the cover, unlocks the form and re-reads whether
     * validation is enabled on the IO thread to refresh the send label on the main thread.
     */
    public void completeLinkSend() {
        loadingCover.setVisibility(View.GONE);
        controlEvent(true);

        (sendNowView.validationEnable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))).subscribe((e) -> updateSendButtonText(e));
    }

    /**
     * This and the other recipient getters read whichever field is visible, so they assume
     * initRecipientViews has run.
     */
    public List<TypedContact> getContactList() {
        return userEmails.getVisibility() == View.VISIBLE ? userEmails.getContactList() : userContactEmails.getContactList();
    }

    public PublishSubject<Boolean> getContentChange() {
        return contentChange;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public DeliveryOption getDeliveryOption() {
        return deliveryOption;
    }

    public String getEmailRecipients() {
        return userEmails.getVisibility() == View.VISIBLE ? userEmails.getEmailAddressStr() : userContactEmails.getEmailAddressStr();
    }

    public CommonRichTextEditor getMessageEditor() {
        return messageEditor;
    }

    public LiveSendOption getOption() {
        return option;
    }

    public HashMap<String, Object> getOptionSettings() {
        return optionSettings;
    }

    public int getRecipientsSize() {
        return userEmails.getVisibility() == View.VISIBLE ? userEmails.getTags().size() : userContactEmails.getTags().size();
    }

    public ArrayList<RequestDeliveryOption> getRequestOptions() {

        return requestOptions;
    }

    public LiveSendDeliveryOptionStorage getStorageOptionSettings() {
        return storageOptionSettings;
    }

    public EditText getSubjectView() {
        return subjectView;
    }

    /**
     * The attached context serves resources and toasts, and is cast to Activity for the permission
     * check and to ActivityEx for the picker's lifecycle owner.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Forwards the back key to the picker recipient field only.
     */
    public void onBackKeyClick() {
        userContactEmails.onBackKeyDown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        syncIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_share_live_send_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (provider != null) {
            provider.close();
        }
    }

    /**
     * Request code 999 matches the READ_CONTACTS request made in onViewCreated. Any denied result
     * blocks the grant callback. An empty or null result array leaves denied false, so the active
     * field is told permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 999) {
            boolean denied = false;
            if (grantResults != null) {
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        denied = true;
                    }
                }
            }
            if (!denied) {
                if (userEmails.getVisibility() == View.VISIBLE) {
                    userEmails.permissionGranted();
                }
                if (userContactEmails.getVisibility() == View.VISIBLE) {
                    userContactEmails.permissionGranted();
                }
            }
        }
    }

    /**
     * Re-checks focus for the active recipient field. If the subject or message still has focus,
     * its keyboard opens after a 600 ms delay.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (userEmails != null && userEmails.getVisibility() == View.VISIBLE) {
            userEmails.checkFocus();
        }

        if (userContactEmails != null && userContactEmails.getVisibility() == View.VISIBLE) {
            userContactEmails.checkFocus();
        }

        if (subjectView != null && subjectView.hasFocus()) {
            subjectView.postDelayed(() -> {
                showSubjectKeyboard();
            }, 600);
        }

        if (messageEditor != null && messageEditor.hasFocus()) {
            messageEditor.postDelayed(() -> {
                showMessageKeyboard();
            }, 600);
        }

    }

    /**
     * Puts the contact search button back at the 65dp bottom margin it uses when no keyboard is
     * shown.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (salesForceContactContainer.getVisibility() == View.VISIBLE) {
            if (salesForceContactContainer != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) salesForceContactContainer.getLayoutParams();
                int keyboardHeight = ScreenUtil.dpToPx(65);
                layoutParams.setMargins(0, 0, 0, keyboardHeight);
                salesForceContactContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Order matters: the draft is restored before the recipient setup so cached recipients become
     * tags. Views are found before syncEditTools, syncEvent and syncData use them, and the
     * settings load starts only after the send and settings buttons exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        syncSendEmailWithLinkPageFromCache();
        syncContactEdit(view);

        // The result of this request arrives in onRequestPermissionsResult with code 999.
        PermissionsChecker permissionsChecker = new PermissionsChecker(((Activity) context));
        if (permissionsChecker.lacksPermission(Manifest.permission.READ_CONTACTS)) {
            permissionsChecker.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 999);
        }


        subjectView = view.findViewById(R.id.quick_share_live_send_email_subject);
        Utility.setCursorDrawableColor(subjectView);
        if (!TextUtils.isEmpty(subject)) {
            subjectView.setText(subject);
        }

        messageEditor = view.findViewById(R.id.quick_share_live_send_email_message);
        contentIconView = view.findViewById(R.id.quick_share_content_icon);
        contentNameView = view.findViewById(R.id.quick_share_content_name);
        contentMoreView = view.findViewById(R.id.quick_share_content_more);
        validateSendBtn = view.findViewById(R.id.validate_send_btn);
        sendNowView = view.findViewById(R.id.quick_share_live_send);
        salesForceContactContainer = view.findViewById(R.id.sales_force_contact_container);
        loadingCover = view.findViewById(R.id.live_send_loading_cover);
        editToolsContainer = view.findViewById(R.id.edit_tools_container);
        editToolsView = view.findViewById(R.id.edit_tools_view);
        contentPicker = view.findViewById(R.id.content_picker_container);
        linkSettings = view.findViewById(R.id.link_settings);
        settingNotReadyView = view.findViewById(R.id.not_ready_view);
        TitleTruncationUseCase truncationUseCase = new TitleTruncationUseCase();
        truncationUseCase.invoke(contentNameView, context);

        syncEditTools();
        syncEvent(view);
        syncData();
        loadingLiveSendSettings();

        syncKeyBoardListener();
    }

    public void setLiveSendPanel(LiveSendPanel liveSendPanel) {
        this.liveSendPanel = liveSendPanel;
    }

    public void setOption(LiveSendOption option) {
        this.option = option;
    }

    /**
     * Emits whether the content changed, comparing the old list against the new one before
     * replacing it. It then stores a copy of the new list and posts CONTENT_SHOW to refresh the
     * row.
     */
    public void setRequestOptions(ArrayList<RequestDeliveryOption> requestOptions) {
        this.contentChange.onNext(WorkflowUtils.compareContentChange(this.requestOptions, requestOptions));
        this.requestOptions = new ArrayList<>(requestOptions);
        handler.sendEmptyMessage(LIVESEND_CONTENT_SHOW);
    }

    /**
     * Stores the caller's map itself, so later changes by the caller show up here.
     */
    public void setSettingsMap(HashMap<String, Object> optionSettings) {
        this.optionSettings = optionSettings;
    }

    public void showToast(int toastId) {
        UIViewUtils.showToast(context, getString(toastId));
    }

    public UserCredential userCredential() {
        return getUserCredential();
    }

    /**
     * Host callbacks: closing the panel, choosing content with the current list, and opening link
     * settings with the loaded settings, the option map and a showTrack flag.
     */
    public interface LiveSendOption {
        void closePanel();
        void openSelectContent(ArrayList<RequestDeliveryOption> options);
        void openSetting(LiveSendDeliveryOptionStorage storage, HashMap<String, Object> settingsMap,boolean showTrack);
    }
}
