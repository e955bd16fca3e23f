/*
 * Drives a screen that collects recipients, a display name and a content selection, loads link
 * settings in the background, and then validates and creates a sharable link. The host supplies
 * arguments through newInstance and must call setSharableLinkPanel before the view is created,
 * because the panel caches page state and the loaded settings across view rebuilds. Recipients are
 * entered either as email tags or as a free-text tracking tag, and the email editor runs in one of
 * two modes chosen by a feature flag. Background work and delayed UI updates return to the screen
 * through a UIHandler whose messages refresh the content label and unlock the settings after
 * loading. The create button checks the content and password first, then runs email validation,
 * and finally passes a CreateLinkDelivery to the send button's workflow.
 */
package com.jalvovel.zenvovia.deliver.quickshare.sharablelink;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.contact.typeahead.ContactPickerEntrance;
import com.zenvovia.common.delivery.DeliverService;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.google.gson.JsonObject;
import com.zenvovia.common.features.emailvalidation.EmailValidation;
import com.zenvovia.common.features.emailvalidation.EmailValidationHelper;
import com.zenvovia.common.features.emailvalidation.EmailValidationSettings;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationContactVO;
import com.zenvovia.common.features.emailvalidation.RoundValidationLoadingView;
import com.zenvovia.common.features.emailvalidation.ViewType;
import com.zenvovia.common.podcasting.utils.AnimationUtils;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.util.DocumentUtil;
import com.zenvovia.common.util.PermissionsChecker;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.KeyBoardHeightProvider;
import com.zenvovia.common.view.SalesForceView;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.common.ContactsFragment;
import com.jalvovel.zenvovia.deliver.quickshare.common.ValidateSendButton;
import com.jalvovel.zenvovia.deliver.quickshare.sharablelink.delivery.CreateLinkDelivery;
import com.jalvovel.zenvovia.deliver.quickshare.untils.QuickShareUtils;
import com.jalvovel.zenvovia.deliver.quickshare.untils.WorkflowUtils;
import com.jalvovel.zenvovia.deliver.quickshare.view.QuickShareContactLabelsEditText;
import com.jalvovel.zenvovia.deliver.quickshare.view.QuickShareContactPickerLabelsEditText;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.zenvovia.widget.dialog.AlertConfirmListener;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xiaojinzi.component.impl.service.ServiceManager;

import com.uber.autodispose.ObservableSubscribeProxy;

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

public class SharableLinkFragment extends BaseFragment {

  /**
   * Message codes handled by the callback below: loading the link settings failed or finished, or
   * the content label must be redrawn.
   */
  public static final int API_CALLED_FAIL = 100;
  public static final int API_CALLED_SUCCESS = 99;
  public static final int LIVESEND_CONTENT_SHOW = 101;
  QuickShareContactLabelsEditText userEmails;
  QuickShareContactPickerLabelsEditText userContactEmails;
  private ContactPickerEntrance contactPickerEntrance;
  private EditText trackingView;
  private EditText displayView;
  private FrameLayout container;
  ContactsFragment contactsFragment;
  private FragmentTransaction transaction;
  private View keyboardContent;
  ValidateSendButton validateSendBtn;
  private RoundValidationLoadingView createSharableLink;
  private ImageView contentIconView;
  private TextView contentNameView;
  private TextView contentMoreView;
  private TextView useTagEdit;
  private TextView recipientsTips;
  private FrameLayout loadingCover;
  private RelativeLayout sharableLinkBar;
  private FrameLayout contactEditLoadingView;
  private ProgressBar contactEditProgress;
  private Context context;
  /**
   * Bottom padding in pixels used to keep the layout and the SalesForce view above the soft
   * keyboard; recomputed on every height change.
   */
  private int keyboardHeight;
  /**
   * Emits, on each setRequestOptions call, the result of comparing the old content list with the
   * new one, for subscribers obtained through getContentChange.
   */
  private final PublishSubject<Boolean> contentChange = PublishSubject.create();
  private SalesForceView salesForceView;
  RelativeLayout contentPicker;
  private TextView sharableLinkSettings;
  private View settingNotReadyView;
  ArrayList<RequestDeliveryOption> requestOptions;
  private SharableLinkOption option;
  /**
   * Option values sent with the link, keyed by names such as "Password" and "ExpirationDate";
   * seeded by loadingLiveSendSettings unless replaced through setSettingsMap.
   */
  private HashMap<String, Object> settingsMap;
  private DeliveryOption deliveryOption;
  private String deliveryId;
  private LiveSendDeliveryOptionStorage storageOptionSettings;
  private SharableLinkPanel sharableLinkPanel;
  private String trackingName;
  private String displayName;
  private ArrayList<TypedContact> emailAddress;
  private boolean useTagTrack = false;
  private DeliverService deliverService;
  /**
   * Contacts picked from the search window; a HashSet so picking the same contact twice adds only
   * one tag.
   */
  HashSet<TypedContact> collaboratorSets = new HashSet<>();
  private KeyBoardHeightProvider provider;
  /**
   * Set once the settings page has handed back its own map, so background loading no longer
   * overwrites the user's choices with defaults.
   */
  private boolean fromSettingPage = false;
  private HashMap<String, Object> optionSettings;
  private UIHandler.Callback callback =
      new UIHandler.Callback() {
        @Override
        public void onHandlerMessage(Object caller, UIHandler hdl, Message msg) {
          // For LIVESEND_CONTENT_SHOW with three items, the label shows the first item's name and
          // "+ 2 " followed by the localized more-files text.
          switch (msg.what) {
            case LIVESEND_CONTENT_SHOW:
              if (requestOptions.size() == 0) {
                contentMoreView.setVisibility(View.GONE);
                contentNameView.setText("");
                contentIconView.setVisibility(View.INVISIBLE);
                return;
              }
              contentNameView.setText(requestOptions.get(0).getName());
              contentIconView.setImageResource(
                  DocumentUtil.getResourceIdByType(requestOptions.get(0).getDocumentType()));
              if (requestOptions.size() > 1) {
                contentMoreView.setVisibility(View.VISIBLE);
                int deltaNum = requestOptions.size() - 1;
                String moreTip = context.getResources().getString(R.string.quick_share_more_file_tip);
                contentMoreView.setText("+ " + deltaNum + " " + moreTip);
              } else {
                contentMoreView.setVisibility(View.GONE);
              }
              break;
            case API_CALLED_SUCCESS:
              LoadingProgress.dismissLoadingProgress();
              changeLinkSettingsReady(true);
              break;
            case API_CALLED_FAIL:
              // The failure message carries the exception text in msg.obj; the retry dialog lets
              // the user reload, while the controls are unlocked in any case.
              String errorText = (String) msg.obj;
              UIViewUtils.showToast(context, errorText);
              showRetryLoadLinkSettings();
              LoadingProgress.dismissLoadingProgress();
              changeLinkSettingsReady(true);
          }
        }
      };
  /**
   * The handler holds both the fragment and the callback weakly; the callback field above keeps a
   * strong reference, so the callback stays reachable as long as the fragment does.
   */
  private UIHandler handler = new UIHandler(new WeakReference<>(this), new WeakReference<>(callback));

  /**
   * Forwards the back key to the contact-picker editor so it can handle the key first, for example
   * by closing its own popup.
   */
  public void onBackKeyClick() {
    userContactEmails.onBackKeyDown();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.quick_share_sharable_link_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before the views are filled, because displayName, emailAddress and useTagTrack are
    // read below; this overwrites the values syncIntent took from the arguments.
    syncSharableLinkPageFromCache();
    // Context is the host Activity stored in onAttach; request code 999 is matched in
    // onRequestPermissionsResult.
    PermissionsChecker checker = new PermissionsChecker((Activity) context);
    if (checker.lacksPermission(Manifest.permission.READ_CONTACTS)) {
      checker.requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, 999);
    }

    trackingView = (EditText) view.findViewById(R.id.quick_share_sharable_link_recipients);
    Utility.setCursorDrawableColor(trackingView);
    // The tracking field starts hidden and is shown only by showTagEdit.
    trackingView.setVisibility(View.GONE);

    displayView = (EditText) view.findViewById(R.id.quick_share_sharable_link_email_subject);
    Utility.setCursorDrawableColor(displayView);
    if (!TextUtils.isEmpty(displayName)) {
      displayView.setText(displayName);
    }
    contentIconView = (ImageView) view.findViewById(R.id.quick_share_sharable_content_icon);
    contentNameView = (TextView) view.findViewById(R.id.quick_share_sharable_content_name);
    contentMoreView = (TextView) view.findViewById(R.id.quick_share_sharable_content_more);
    loadingCover = (FrameLayout) view.findViewById(R.id.loading_cover_content);
    validateSendBtn = (ValidateSendButton) view.findViewById(R.id.validate_send_btn);
    createSharableLink =
        (RoundValidationLoadingView) view.findViewById(R.id.quick_share_live_send);
    useTagEdit = (TextView) view.findViewById(R.id.use_tag_edit);
    recipientsTips = (TextView) view.findViewById(R.id.recipients_tip);
    sharableLinkBar = (RelativeLayout) view.findViewById(R.id.complete_create_sharable_link_bar);
    contactEditLoadingView = (FrameLayout) view.findViewById(R.id.contact_edit_loading_view);
    contactEditProgress = (ProgressBar) view.findViewById(R.id.contact_edit_progress);
    contactEditProgress
        .getIndeterminateDrawable()
        .getCurrent()
        .setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
    userEmails = (QuickShareContactLabelsEditText) view.findViewById(R.id.sharable_link_email_address_edit_text);
    userContactEmails = (QuickShareContactPickerLabelsEditText) view.findViewById(R.id.sharable_link_email_contact_address_edit_text);
    contactPickerEntrance = (ContactPickerEntrance) view.findViewById(R.id.contact_picker_entrance);
    container = (FrameLayout) view.findViewById(R.id.sharable_link_search_contact_container);
    keyboardContent = view.findViewById(R.id.key_board_content);
    salesForceView = new SalesForceView(context);
    contentPicker = (RelativeLayout) view.findViewById(R.id.sharable_link_content_picker_container);
    sharableLinkSettings = (TextView) view.findViewById(R.id.sharable_link_settings);
    settingNotReadyView = view.findViewById(R.id.not_ready_view);
    // 设置文件名和更多的位置
    new TitleTruncationUseCase().invoke(contentNameView, context);
    // Restores the recipient mode cached in the panel, so a rebuilt view reopens in tag mode if
    // that was the last mode.
    if (useTagTrack) {
      showTagEdit();
    } else {
      showContactEdit();
    }
    // 事件监听
    syncEvent(view);
    syncData();
    // 同步基础设置
    loadingLiveSendSettings();
    // 判断键盘是否开启
    syncKeyBoardListener();
  }

  /**
   * With a display density of 2, a keyboard height of 900 px and the snackbar bar hidden, the
   * spacer becomes 900 - 136 = 764 px; with the bar visible, 900 - 232 = 668 px.
   */
  private void onKeyboardHeightChanged(int height) {
    if (keyboardContent != null) {
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) keyboardContent.getLayoutParams();
      if (sharableLinkBar.getVisibility() == View.VISIBLE) {
        keyboardHeight = height - ScreenUtil.dpToPx(116);
      } else {
        keyboardHeight = height - ScreenUtil.dpToPx(68);
      }
      params.height = keyboardHeight;
      keyboardContent.setLayoutParams(params);
    }
    // The SalesForce view is removed and re-added only while it is attached, so its new bottom
    // margin follows the keyboard.
    if (salesForceView != null && salesForceView.getParent() != null) {
      FrameLayout.LayoutParams marginParams =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      container.removeView(salesForceView);
      if (height != 0) {
        marginParams.setMargins(0, 0, 0, keyboardHeight);
      } else {
        // This branch runs only when height is 0, so the SalesForce view sits flush with the
        // bottom once the keyboard closes.
        marginParams.setMargins(0, 0, 0, height);
      }
      marginParams.gravity = Gravity.BOTTOM;
      container.addView(salesForceView, marginParams);
    }
  }

  /**
   * Reads the "contact_list" extra, converts each non-null entity, drops entries that convert to
   * null, sorts them and adds them as tags on the main thread.
   */
  final void addContact(final Intent data) {
    if (data.getExtras() != null) {
      ((com.uber.autodispose.SingleSubscribeProxy) Observable.just((List<EntityContact>)
          data.getSerializableExtra("contact_list"))
          .map(
              lists -> {
                ArrayList<TypedContact> contacts = new ArrayList<>();
                for (EntityContact vo : lists) {
                  if (vo != null) {
                    TypedContact contact = QuickShareUtils.vo2Contact(vo);
                    if (contact != null) {
                      contacts.add(contact);
                    }
                  }
                }
                return contacts;
              })
          .flatMap(Observable::fromIterable)
          .toSortedList((o1, o2) -> o1.getName().compareTo(o2.getName()))
          .observeOn(AndroidSchedulers.mainThread())
          .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle()))))
          .subscribe(
              (io.reactivex.functions.Consumer<List<TypedContact>>) typedContacts -> addContactTagsFromList(typedContacts),
              (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);
    }
  }

  /**
   * Packs the arguments under the keys that syncIntent reads back in onCreate; the trackingName
   * parameter is stored under "subject" and read into displayName.
   */
  public static SharableLinkFragment newInstance(
      String deliveryId,
      DeliveryOption delivery,
      ArrayList<RequestDeliveryOption> requestOptions,
      ArrayList<TypedContact> emails,
      String trackingName,
      HashMap<String, Object> optionSettings) {
    SharableLinkFragment fragment = new SharableLinkFragment();
    Bundle bundle = new Bundle();
    bundle.putString("intent_delivery_id", deliveryId);
    bundle.putSerializable("intent_delivery_option", delivery);
    bundle.putSerializable("intent_live_send_content", requestOptions);
    bundle.putSerializable("recipient_emails", emails);
    bundle.putString("subject", trackingName);
    bundle.putSerializable("option_setting", optionSettings);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (provider != null) {
      provider.close();
    }
  }

  /**
   * Saves the current inputs into the panel before another page opens, so
   * syncSharableLinkPageFromCache can restore them the next time the view is created.
   */
  private void cacheSharableLinkPage() {
    sharableLinkPanel.setTrackingName(trackingView.getText().toString().trim());
    // Only the visible email editor holds the live recipients; if both were visible, the second
    // list would win.
    if (userEmails.getVisibility() == View.VISIBLE) {
      ArrayList<TypedContact> contacts = new ArrayList<>(userEmails.getContactList());
      sharableLinkPanel.setEmailAddress(contacts);
    }
    if (userContactEmails.getVisibility() == View.VISIBLE) {
      ArrayList<TypedContact> contacts = new ArrayList<>(userContactEmails.getContactList());
      sharableLinkPanel.setEmailAddress(contacts);
    }
    sharableLinkPanel.setDisplayName(displayView.getText().toString().trim());
    sharableLinkPanel.setUseTagTrack(useTagTrack);
  }

  /**
   * While settings are not ready, an overlay is shown and both the settings link and the create
   * button ignore taps.
   */
  private void changeLinkSettingsReady(boolean isReady) {
    settingNotReadyView.setVisibility(isReady ? View.GONE : View.VISIBLE);
    sharableLinkSettings.setClickable(isReady);
    createSharableLink.setClickable(isReady);
  }

  /**
   * Called from onCreate; without arguments every field keeps its default and requestOptions stays
   * null.
   */
  private void syncIntent() {
    Bundle data = getArguments();
    if (data == null) {
      return;
    }
    settingsMap = new HashMap<>();
    deliveryId = data.getString("intent_delivery_id");
    deliveryOption =
        (DeliveryOption) data.getSerializable("intent_delivery_option");
    requestOptions =
        (ArrayList<RequestDeliveryOption>)
            data.getSerializable("intent_live_send_content");
    emailAddress =
        (ArrayList<TypedContact>) data.getSerializable("recipient_emails");
    displayName = data.getString("subject");
    optionSettings = (HashMap<String, Object>) data.getSerializable("option_setting");
    // Callers may pass no option settings, so an empty map stands in to keep later lookups from
    // failing on null.
    if (optionSettings == null) {
      optionSettings = new HashMap<>();
    }
  }

  /**
   * Dereferences sharableLinkPanel, so setSharableLinkPanel has to be called before the view is
   * created.
   */
  private void syncSharableLinkPageFromCache() {
    trackingName = this.sharableLinkPanel.getTrackingName();
    displayName = this.sharableLinkPanel.getDisplayName();
    this.emailAddress = this.sharableLinkPanel.getEmailAddress();
    useTagTrack = this.sharableLinkPanel.isUseTagTrack();
  }

  private void syncEvent(View view) {
    createSharableLink.init(getUserCredential(),
        this,
        getString(R.string.quick_share_create_sharable_link_tip),
        SMTheme.sharedInstance().getCustomColor(),
        ViewType.SHARABLE_LINK_PAGE);
    createSharableLink.checkValidationEnable();
    createSharableLink.setOnClickListener(this::onCreateLinkClick);
    // When the validation dialog is cancelled, the cover and input controls go back to their
    // editable state, undoing what onCreateLinkClick locked.
    createSharableLink.setOption(new RoundValidationLoadingView.ValidateOption() {
      @Override
      public void cancelDialog() {
        Drawable foreground = context.getResources().getDrawable(R.drawable.unresolved_foreground_bg);
        loadingCover.setForeground(foreground);
        controlEvent(true);
      }
    });

    useTagEdit.setOnClickListener(this::onUseTagEditClick);
    sharableLinkSettings.setOnClickListener(this::onSettingsClick);
    contentPicker.setOnClickListener(this::onContentPickerClick);
    view.findViewById(R.id.close_quick_share_sharable_link_page)
        .setOnClickListener(this::onClosePageClick);
    view.findViewById(R.id.copy_again).setOnClickListener(this::onCopyAgainClick);
    view.findViewById(R.id.close_snack).setOnClickListener(this::onCloseSnackClick);
    salesForceView.setOnClickListener(this::onSalesForceClick);
  }

  /**
   * The settings page receives the live storage and map; the result returns through
   * setSettingsMap, and the inputs are cached because the page may replace this view.
   */
  private void onSettingsClick(View v) {
    if (option != null) {
      option.openSetting(storageOptionSettings, settingsMap, false);
      cacheSharableLinkPage();
    }
  }

  private void onContentPickerClick(View v) {
    if (option != null) {
      option.openSelectContent(requestOptions);
      cacheSharableLinkPage();
    }
  }

  /**
   * Closing also unregisters this delivery's controller from the delivery service by deliveryId.
   */
  private void onClosePageClick(View v) {
    if (option != null) {
      option.closePanel();
      deliverService.removeSharableController(deliveryId);
    }
  }

  private void onCopyAgainClick(View v) {
    UIViewUtils.showToast(context, getResources().getString(R.string.quick_share_sharable_link_copied_again_tip));
  }

  private void onCloseSnackClick(View v) {
    AnimationUtils.slideDown(sharableLinkBar);
  }

  /**
   * Shows the first item right away; when there is more than one item, a queued
   * LIVESEND_CONTENT_SHOW message later recomputes the "+N" label, replacing the GONE set at the
   * end of this method.
   */
  private void syncData() {
    if (requestOptions.size() > 0) {
      contentNameView.setText(requestOptions.get(0).getName());
      contentIconView.setImageResource(
          DocumentUtil.getResourceIdByType(requestOptions.get(0).getDocumentType()));
      // The size is known to be positive here, so this is true only for two or more items.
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
   * Picker mode uses userContactEmails with its own contact picker; otherwise userEmails is paired
   * with a ContactsFragment search window mounted by syncEmailWindows.
   */
  private void applyContactPickerMode(Boolean isEnable) throws Exception {
    contactEditLoadingView.setVisibility(View.GONE);
    if (isEnable) {
      contactPickerEntrance.init(getUserCredential(),
          getLifecycle(),
          new ContactPickerEntrance.Callback() {
            @Override
            public void loadStart() {
              LoadingProgress.showLoadingProgress(context);
            }

            @Override
            public void loadFinish() {
              LoadingProgress.dismissLoadingProgress();
            }

            @Override
            public void loadFailed(String msg) {
              LoadingProgress.dismissLoadingProgress();
              UIViewUtils.showToast(context, msg);
            }

            @Override
            public void onContactAdded(Intent data) {
              addContact(data);
            }
          });
      userContactEmails.setVisibility(View.VISIBLE);
      userEmails.setVisibility(View.GONE);
      // Any recipients passed in or restored from the panel are shown as tags in whichever editor
      // becomes active.
      if (emailAddress != null) {
        userContactEmails.addContactsAsTagView(emailAddress);
      }
      userContactEmails.setTagsWithSpacesEnabled(true);
      userContactEmails.setLifecycleOwner(((ActivityEx) context).getLifecycleOwner());
      userContactEmails.setUserCredential(getUserCredential());
      userContactEmails.setTagsListener(
          new QuickShareContactPickerLabelsEditText.TagsEditListener() {
            @Override
            public void onEditingFinished() {
              hideSearchContacts();
            }
          });
      userContactEmails.setCallback(
          new QuickShareContactPickerLabelsEditText.Callback() {

            @Override
            public void setContactsWindowVisible(final boolean visible, final String keyWords) {
              SharableLinkFragment.this.setContactsWindowVisible(visible, keyWords);
            }
          });
    } else {
      syncEmailWindows();
      userContactEmails.setVisibility(View.GONE);
      userEmails.setVisibility(View.VISIBLE);
      if (emailAddress != null) {
        userEmails.addContactsAsTagView(emailAddress);
      }
      userEmails.setTagsWithSpacesEnabled(true);
      userEmails.addTextChangedListener(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
              if (userEmails.getVisibility() == View.VISIBLE) {
                hideSearchContacts();
              }
            }
          });
      userEmails.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
              if (!hasFocus) {
                if (userEmails.getVisibility() == View.VISIBLE) {
                  hideSearchContacts();
                }
              }
            }
          });
      userEmails.setTagsListener(
          new QuickShareContactLabelsEditText.TagsEditListener() {
            @Override
            public void onEditingFinished() {
              hideSearchContacts();
            }
          });
    }
  }

  /**
   * A fresh ContactsFragment is created on every call, so it is never already added and the
   * add-and-commit branch always runs; the container starts hidden.
   */
  private void syncEmailWindows() {
    contactsFragment = ContactsFragment.newInstance(true);
    // The transaction is kept in a field and used again by showSearchContacts and
    // hideSearchContacts to show or hide the fragment.
    transaction = getChildFragmentManager().beginTransaction();
    container.setVisibility(View.GONE);
    if (!contactsFragment.isAdded()) {
      transaction.add(
          R.id.sharable_link_search_contact_container,
          contactsFragment,
          contactsFragment.getClass().getName());
      transaction.commit();
    }
    contactsFragment.setOnClickedContactFxn(this::onClickedContact);
    contactsFragment.setSearchStrGetter(this::getSearchString);
  }

  private void addContactTagsFromList(List<TypedContact> userList) throws Exception {
    userContactEmails.addContactsAsTagView(userList);
  }

  /**
   * Switches the create button label between the email-validation text and the plain create text.
   */
  private void updateValidationText(Boolean isEnabled) throws Exception {
    createSharableLink.setText(
        context.getResources().getString(isEnabled ? R.string.validation_email : R.string.quick_share_create_sharable_link_tip));
  }

  /**
   * The checks run in order: content present, then password, then a non-null delivery payload.
   * Only after that is the input locked and validation started. The link is created once
   * validation reports back, with the validated recipients when it ran.
   */
  private void onCreateLinkClick(View v) {
    if (!verifyContentNumber()) {
      return;
    }
    if (!verifyPassword()) {
      return;
    }
    CreateLinkDelivery create = new CreateLinkDelivery(this);
    if (create.createDeliveryData() == null) {
      return;
    }
    // Locks every input and shows the loading state on the button before the asynchronous
    // validation starts; cancelDialog or completeCreateLink undoes this.
    UIViewUtils.hideSoftKeyboard(v);
    Drawable foreground = context.getResources().getDrawable(R.drawable.resolved_foreground_bg);
    loadingCover.setForeground(foreground);
    controlEvent(false);
    createSharableLink.showLoading();
    createSharableLink.doValidation(new EmailValidation() {
      @Override
      public JsonObject deliveryApproval() {
        // The approval request is built from the recipients of the visible editor and the selected
        // content.
        return EmailValidationHelper.createQuickShareJson(getUserContext(), getContactList(), requestOptions);
      }

      @Override
      public void selectWarn(List<ValidationContactVO> unSelected, List<ValidationContactVO> selected) {
        // The tags stay as entered; the recipients kept reach the link through validationSuccess.
      }

      @Override
      public void validationResult(List<ValidationContactVO> deleteList, List<ValidationContactVO> warnList) {
        // As in selectWarn: the validated list is passed on in validationSuccess.
      }

      @Override
      public void validationSuccess(boolean isValid, List<String> emails) {
        // false means no validation ran, and the link goes on with the recipients as entered.
        if (isValid) {
          create.updateRecipientEmail(emails);
        }
        if (!UIViewUtils.isTabletLandScapeMode(context)) {
          hideSearchContacts();
        }
        validateSendBtn.workflowValidation(SharableLinkFragment.this, create);
      }
    }, new EmailValidationSettings(storageOptionSettings.hideIncludeAnyway()));
  }

  /**
   * Only a non-zero password mode requires a value; with no storage loaded, or mode 0, the check
   * passes.
   */
  private boolean verifyPassword() {
    if (storageOptionSettings != null) {
      int pwSetting = storageOptionSettings.getPasswordSetting().getPasswordSettingMode();
      if (pwSetting != 0) {
        // A missing map and a missing "Password" key are both treated as no password entered.
        if (settingsMap == null || settingsMap.get("Password") == null) {

          UIViewUtils.showToast(context, getString(R.string.livesend_option_password_null));
          {
            return false;
          }
        }
      }
    }
    return true;
  }

  private boolean verifyContentNumber() {
    // Null and empty content lists are both rejected with a toast.
    if (requestOptions == null || requestOptions.size() == 0) {
      UIViewUtils.showToast(context, getString(R.string.livesend_option_content_null));
      return false;
    }
    return true;
  }

  /**
   * Hides the container first; the fragment itself is hidden through the stored transaction only
   * when the condition below holds.
   */
  private void hideSearchContacts() {
    if (container.getVisibility() == View.VISIBLE) {
      container.setVisibility(View.GONE);
    }
    if (contactsFragment != null && !contactsFragment.isAdded() && contactsFragment.isVisible()) {
      transaction.hide(contactsFragment);
      container.removeView(salesForceView);
    }
  }

  /**
   * Search requests from the SalesForce view go to the contacts search fragment, which must exist
   * at that point.
   */
  private void onSalesForceClick(View v) {
    contactsFragment.onClickToSearchSalesForce();
  }

  /**
   * Switching to tag mode with recipients typed asks for confirmation first, because showTagEdit
   * clears the email list.
   */
  private void onUseTagEditClick(View v) {
    if (!useTagTrack) {
      if (userEmails.getVisibility() == View.VISIBLE
          && !TextUtils.isEmpty(userEmails.getEmailAddressStr())) {
        showWarning();
      } else if (userContactEmails.getVisibility() == View.VISIBLE
          && !TextUtils.isEmpty(userContactEmails.getEmailAddressStr())) {
        showWarning();
      } else {
        showTagEdit();
      }
    } else {
      // Switching back shows a loading overlay, then rebuilds the email editor 600 ms later.
      contactEditLoadingView.setVisibility(View.VISIBLE);
      new Handler().postDelayed(this::showContactEdit, 600);
    }
  }

  private void onClickedContact(TypedContact name) {
    if (name == null) {
      return;
    }
    // Adding to the set ignores duplicates, and the whole set is then passed to the editor as
    // tags.
    collaboratorSets.add(name);
    userEmails.addContactsAsTagView(new ArrayList<TypedContact>(collaboratorSets));
    hideSearchContacts();
  }

  /**
   * Replaces the picked contacts with the given collection, so later picks build on it.
   */
  final void updateCollaboratorSets(Collection<TypedContact> adds) {
    collaboratorSets.clear();
    collaboratorSets.addAll(adds);
  }

  /**
   * With the text "alice bob car" and tags [alice, bob], the joined tags trim to "alice bob" and
   * the result is " car", the part still being typed.
   */
  private String getSearchString() {
    StringBuilder sb = new StringBuilder();
    List<String> names = userEmails.getTags();
    int size = names.size();
    for (int i = 0; i < size; i++) {
      sb.append(" ");
      sb.append(names.get(i));
    }
    return userEmails.getText().toString().trim().replace(sb.toString().trim(), "");
  }

  /**
   * Clears emailAddress and hides both email editors, leaving the tracking field, filled with the
   * cached trackingName, as the only recipient input.
   */
  private void showTagEdit() {
    useTagTrack = true;
    if (emailAddress != null) {
      emailAddress.clear();
    }
    userEmails.setVisibility(View.GONE);
    userContactEmails.setVisibility(View.GONE);
    trackingView.setVisibility(View.VISIBLE);
    useTagEdit.setText(R.string.quick_share_link_use_contact_edit_tip);
    useTagEdit.setEllipsize(TextUtils.TruncateAt.START);
    recipientsTips.setText(R.string.sharable_link_tracking_tag_tip);
    if (contactsFragment != null) {
      contactsFragment.setPageVisible(false);
      container.setVisibility(View.GONE);
    }
    trackingView.setText(trackingName);
  }

  /**
   * Both email editors and the picked contacts are cleared, and the editor mode is chosen again
   * from the feature flag.
   */
  private void showContactEdit() {
    useTagTrack = false;
    trackingView.setVisibility(View.GONE);
    useTagEdit.setText(R.string.sharable_link_email_use_tag_edit_tip);
    useTagEdit.setEllipsize(TextUtils.TruncateAt.END);
    recipientsTips.setText(R.string.sharable_link_recipient_tip);
    userContactEmails.setTags("");
    userContactEmails.setText("");
    userEmails.setTags("");
    userEmails.setText("");
    collaboratorSets.clear();
    syncContactEdit();
  }

  /**
   * The provider is closed in onDestroy; each reported height goes to onKeyboardHeightChanged.
   */
  private void syncKeyBoardListener() {
    provider = new KeyBoardHeightProvider(getActivity());
    provider.sync().setHeightListener(h -> onKeyboardHeightChanged(h));
  }

  /**
   * Each flag emission reapplies the editor mode on the main thread; the subscription ends with
   * the fragment's lifecycle.
   */
  private void syncContactEdit() {
    ((ObservableSubscribeProxy)FeatureFlagManager.get().isContactPickerEnable()
        .observeOn(AndroidSchedulers.mainThread())
        .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
        .subscribe(
            (io.reactivex.functions.Consumer<Boolean>) isEnable -> applyContactPickerMode(isEnable));
  }

  /**
   * Returns early when the fragment is detached, since the dialog needs a live Activity.
   */
  private void showWarning() {
    Activity activity = getActivity();
    if (activity == null || !isAdded()) {
      return;
    }
    Dialog dialog =
        CommonDialog.createAndroidStyleDialog(
            activity,
            getString(R.string.warning),
            getString(R.string.quick_share_use_tag_waring_dialog_tip),
            0,
            false,
            0,
            R.string.quick_share_use_tag_waring_dialog_cancel_tip,
            R.string.quick_share_use_tag_waring_dialog_sure_tip,
            "",
            new AlertConfirmListener() {
              @Override
              public void onConfirmClick(Dialog dialog, View v, String input) {
                // Confirming switches to tag mode and drops the typed recipients.
                showTagEdit();
              }

              @Override
              public void onConfirmClick2(Dialog dialog, View v, String input) {}

              @Override
              public void onCancelClick(Dialog dialog, View v, String input) {
                dialog.dismiss();
              }
            },
            false);
    dialog.show();
    Display display = activity.getWindowManager().getDefaultDisplay();
    Window window = dialog.getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
    // The dialog takes 80% of the display width, for example 864 px on a 1080 px screen.
    p.width = (int) (display.getWidth() * 0.8);
    dialog.getWindow().setAttributes(p);
  }

  /**
   * The blocking progress and the disabled controls appear only when no settings are cached in the
   * panel; API_CALLED_SUCCESS or API_CALLED_FAIL unlocks them again.
   */
  private void loadingLiveSendSettings() {
    if (sharableLinkPanel.getDeliveryOptionStorage() == null) {
      LoadingProgress.showLoadingProgress(context);
      changeLinkSettingsReady(false);
      LoadingProgress.onCancelToast(R.string.loading_livesend_setting_in_background, 0);
      LoadingProgress.autoCancelWhenNetworkDisconnection();
    }
    AsyncTool.sharedInstance()
        .addTask(
            AsyncTool.ETaskType.IO_BOUND,
            new Runnable() {
              @Override
              public void run() {
                // When the service is unavailable, nothing is fetched, and the storage falls back
                // to defaults below unless it is already set.
                if (SeismicServiceMonitor.isServiceAvailable()) {
                  if (sharableLinkPanel.getDeliveryOptionStorage() == null) {
                    try {
                      DeliveryOptionsManager doManager =
                          ApplicationContext.getInstance().getStrongService(DeliveryOptionsManager.class);
                      storageOptionSettings = doManager.LiveSendDeliveryOption();
                      // Caching the fetched storage in the panel lets later views skip the network
                      // call.
                      sharableLinkPanel.setDeliveryOptionStorage(storageOptionSettings);
                    } catch (Exception ex) {
                      CommonUtils.printStackTraceForDebug(
                          ex, "GenerateLiveSendLinkActivity.loadingLiveSendSettings()");
                      // Errors that Utility already reported are not sent to the handler, so they
                      // get no second toast and no retry dialog.
                      if (!Utility.showToastForKnownError(ex)) {
                        Message msg = new Message();
                        msg.obj = ex.getMessage();
                        msg.what = API_CALLED_FAIL;
                        handler.sendMessage(msg);
                      }
                    }
                  } else {
                    storageOptionSettings = sharableLinkPanel.getDeliveryOptionStorage();
                  }
                }
                // Default storage is used when the fetch failed or was skipped, and in that case
                // no defaults are written to settingsMap.
                if (storageOptionSettings == null) {
                  storageOptionSettings = LiveSendDeliveryOptionStorage.defaultStorage();
                } else {
                  // Settings that came back from the settings page are kept; default values are
                  // written only on the first load.
                  if (!fromSettingPage) {
                    if (storageOptionSettings
                        .getExpirationDateSetting()
                        .getDefaultExpirationDays()
                        > 0) {
                      // With a default of 30 days, the expiry becomes today plus 30 days,
                      // formatted as MM/dd/yyyy.
                      Calendar c = Calendar.getInstance();
                      c.add(
                          Calendar.DATE,
                          storageOptionSettings
                              .getExpirationDateSetting()
                              .getDefaultExpirationDays());
                      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                      settingsMap.put("ExpirationDate", sdf.format(c.getTime()));
                    } else {
                      // A non-positive default falls back to seven days: 7 × 3600 × 24 × 1000 =
                      // 604,800,000 ms after now.
                      long days = System.currentTimeMillis() + (long) 7 * 3600 * 24 * 1000;
                      Date date = new Date(days);
                      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                      settingsMap.put("ExpirationDate", sdf.format(date));
                    }

                    settingsMap.put(
                        "CanDownload",
                        storageOptionSettings.getLiveSendFormSetting().getAllowDownloadMode());
                    settingsMap.put(
                        "DownloadFormats",
                        storageOptionSettings.getLiveSendFormSetting().getDownloadFormats());
                    settingsMap.put("SeparateSending", 0);
                    settingsMap.put(
                        "SingleView",
                        storageOptionSettings.getLiveSendFormSetting().getExpireAfterSingleViewMode());
                    settingsMap.put("NotificationType", 1);
                  }
                }
                // Sent on every path, including after API_CALLED_FAIL, so the loading state always
                // ends and the controls are unlocked.
                handler.sendEmptyMessage(API_CALLED_SUCCESS);
              }
            });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are read before the view exists; onViewCreated then overrides some of them from
    // the panel cache.
    syncIntent();
    deliverService = ServiceManager.get(DeliverService.class);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // Matches the request made in onViewCreated; null or empty results count as granted because no
    // denial is found.
    if (requestCode == 999) {
      boolean granted = true;
      if (grantResults != null) {
        for (int grantResult : grantResults) {
          if (grantResult == PackageManager.PERMISSION_DENIED) {
            granted = false;
            break;
          }
        }
      }
      if (granted) {
        // Only the visible editor is told the permission was granted.
        if (userEmails.getVisibility() == View.VISIBLE) {
          userEmails.permissionGranted();
        }
        if (userContactEmails.getVisibility() == View.VISIBLE) {
          userContactEmails.permissionGranted();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (userEmails != null && userEmails.getVisibility() == View.VISIBLE) {
      userEmails.checkFocus();
    }
    if (userContactEmails != null && userContactEmails.getVisibility() == View.VISIBLE) {
      userContactEmails.checkFocus();
    }
    // The 600 ms delay gives the resumed window time to settle before the soft keyboard is shown
    // for the focused field.
    if (trackingView != null && trackingView.hasFocus()) {
      trackingView.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              showTrackingKeyboard();
            }
          },
          600);
    }
    if (displayView != null && displayView.hasFocus()) {
      displayView.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              showDisplayKeyboard();
            }
          },
          600);
    }
  }

  private void showTrackingKeyboard() {
    UIViewUtils.showSoftKeyboard(trackingView);
  }

  private void showDisplayKeyboard() {
    UIViewUtils.showSoftKeyboard(displayView);
  }

  /**
   * Leaves the SalesForce view with no bottom margin, since no keyboard height applies while the
   * fragment is stopped.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (salesForceView != null && salesForceView.getParent() != null) {
      FrameLayout.LayoutParams marginParams =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      container.removeView(salesForceView);
      marginParams.setMargins(0, 0, 0, 0);
      marginParams.gravity = Gravity.BOTTOM;
      container.addView(salesForceView, marginParams);
    }
  }

  /**
   * Relies on syncEmailWindows having created contactsFragment and transaction; the SalesForce
   * view is re-added above the keyboard using keyboardHeight.
   */
  private void showSearchContacts(String keywords) {
    if (container.getVisibility() == View.GONE) {
      container.setVisibility(View.VISIBLE);
    }
    transaction.show(contactsFragment);
    container.removeView(salesForceView);
    FrameLayout.LayoutParams marginParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    marginParams.gravity = Gravity.BOTTOM;
    marginParams.setMargins(0, 0, 0, keyboardHeight);
    container.addView(salesForceView, marginParams);
    contactsFragment.setKeyWords(keywords);
  }

  public SharableLinkOption getOption() {
    return option;
  }

  public void setOption(SharableLinkOption option) {
    this.option = option;
  }

  final void setContactsWindowVisible(final boolean visible, final String keyWords) {
    // contactsFragment is null in contact-picker mode, which has no contacts window.
    if (contactsFragment == null) {
      return;
    }
    if (visible) {
      showSearchContacts(keyWords);
    } else {
      hideSearchContacts();
    }
    contactsFragment.showContactsList(visible);
  }

  /**
   * The visible editor decides which list is returned; in tag mode both are hidden, so the picker
   * editor's list is returned.
   */
  public List<TypedContact> getContactList() {
    if (userEmails.getVisibility() == View.VISIBLE) {
      return userEmails.getContactList();
    } else {
      return userContactEmails.getContactList();
    }
  }

  public String getDeliveryId() {
    return deliveryId;
  }

  public DeliveryOption getDeliveryOption() {
    return deliveryOption;
  }

  public LiveSendDeliveryOptionStorage getStorageOptionSettings() {
    return storageOptionSettings;
  }

  public ArrayList<RequestDeliveryOption> getRequestOptions() {
    return requestOptions;
  }

  public EditText getTrackingView() {
    return trackingView;
  }

  public EditText getDisplayView() {
    return displayView;
  }

  public HashMap<String, Object> getSettingsMap() {
    return settingsMap;
  }

  /**
   * The same rule as getContactList picks which editor supplies the recipient string.
   */
  public String getEmailRecipients() {
    return userEmails.getVisibility() == View.VISIBLE
        ? userEmails.getEmailAddressStr()
        : userContactEmails.getEmailAddressStr();
  }

  /**
   * Called by the settings page; the flag stops a later settings reload from resetting these
   * values to defaults.
   */
  public void setSettingsMap(HashMap<String, Object> settingsMap) {
    this.fromSettingPage = true;
    this.settingsMap = settingsMap;
  }

  /**
   * The comparison is emitted before the field is replaced, so it sees the old list; the new list
   * is copied, and the label is refreshed through the handler.
   */
  public void setRequestOptions(ArrayList<RequestDeliveryOption> requestOptions) {
    contentChange.onNext(WorkflowUtils.compareContentChange(this.requestOptions, requestOptions));
    this.requestOptions = new ArrayList<>(requestOptions);
    handler.sendEmptyMessage(LIVESEND_CONTENT_SHOW);
  }

  public PublishSubject<Boolean> getContentChange() {
    return contentChange;
  }

  public RelativeLayout getSharableLinkBar() {
    return sharableLinkBar;
  }

  public RoundValidationLoadingView getCreateSharableLink() {
    return createSharableLink;
  }

  /**
   * Locks or unlocks every input during link creation; focus is requested in turn, so the last
   * view able to take focus keeps it.
   */
  public void controlEvent(boolean enable) {
    userEmails.setFocusable(enable);
    userContactEmails.setFocusable(enable);
    trackingView.setFocusable(enable);
    displayView.setFocusable(enable);
    useTagEdit.setClickable(enable);
    sharableLinkSettings.setClickable(enable);
    controlContentPicker(enable);
    if (enable) {
      trackingView.setFocusableInTouchMode(true);
      trackingView.requestFocus();
      displayView.setFocusableInTouchMode(true);
      displayView.requestFocus();
      userEmails.setFocusableInTouchMode(true);
      userEmails.requestFocus();
      userContactEmails.setFocusableInTouchMode(true);
      userContactEmails.requestFocus();
    }
  }

  public void controlContentPicker(boolean enable) {
    contentPicker.setClickable(enable);
    // When disabled, a white overlay at 0x99 alpha (about 60%) dims the content picker.
    contentPicker.setForeground(
        enable ? null : new ColorDrawable(0x99FFFFFF));
  }

  /**
   * Called once the link exists: it removes the cover, unlocks the inputs and updates the button
   * text from the current validation setting.
   */
  public void completeCreateLink() {
    Drawable foreground = context.getResources().getDrawable(R.drawable.unresolved_foreground_bg);
    loadingCover.setForeground(foreground);
    controlEvent(true);
    ((ObservableSubscribeProxy) createSharableLink.validationEnable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
        .subscribe(
            (io.reactivex.functions.Consumer<Boolean>) isEnable -> updateValidationText(isEnable));
  }

  public boolean isUseTagTrack() {
    return useTagTrack;
  }

  /**
   * Confirming retries the whole settings load; cancelling leaves the default or cached settings
   * in place.
   */
  private void showRetryLoadLinkSettings() {
    DialogUtils.showCustomConfirmSingleDialog(getActivity(),
        getString(R.string.warning),
        getString(R.string.load_link_settings_error),
        getString(R.string.reload_settings),
        false,
        null,
        new AlertOKCancelListener() {
          @Override
          public void onConfirmClick(Dialog dialog, View v, String input) {
            loadingLiveSendSettings();
          }

          @Override
          public void onCancelClick(Dialog dialog, View v, String input) {
            // Nothing to do here
          }
        });
  }

  /**
   * Callbacks the host provides to open the content and settings pages and to close the panel;
   * every click handler here does nothing while it is unset.
   */
  public interface SharableLinkOption {
    void openSelectContent(ArrayList<RequestDeliveryOption> selectedContents);

    void openSetting(
        LiveSendDeliveryOptionStorage storageOptionSettings,
        HashMap<String, Object> settingsMap,
        boolean ExpireAfterLastSendMode);

    void closePanel();
  }

  /**
   * Must be called before the view is created, since both restoring the inputs and loading the
   * settings read the panel.
   */
  public void setSharableLinkPanel(SharableLinkPanel sharableLinkPanel) {
    this.sharableLinkPanel = sharableLinkPanel;
  }
}
