/*
 * Shows and edits the options of a shared link: whether content may be downloaded and in which
 * formats, password protection, expiration date, whether recipients get one email or separate
 * ones, and which viewing alerts are sent. newInstance packs the stored settings and an option map
 * into arguments, which onCreate reads back. onViewCreated then loads the settings, binds the
 * views and listeners, copies the map's values into the widgets, and starts tracking keyboard
 * height. The close icon checks the password, writes the widget state back into the same map and
 * hands it to the SettingOption callback. The back key hands the map over without writing to it.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionExpirationDateSetting;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionPasswordSetting;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.KeyBoardHeightProvider;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.widget.expandable.ExpandableLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public class LinkSettingsFragment extends BaseFragment {

	private  ImageView closePage;
	/**
	 * Replaced in syncIntent, where a missing argument reads as false; decides whether the
	 * one-email or separate-emails section is shown.
	 */
	private boolean isShowSeparateEmails=true;
	ScrollView linkSettingsOptionScrollview;
	private KeyBoardHeightProvider provider;
	private View keyboardView;
	private LinearLayout deliveryContent;
	private Switch allowContentDownload;
	private LinearLayout allowContentDownloadContainer;
	private View allowContentDownloadLinear;
	private View allowContentDownloadSeparateLinear;
	private RelativeLayout allDownloadFormatsContainer;
	private AppCompatCheckBox ckOriginalFileFormat;
	private AppCompatCheckBox ckPDFFileFormat;
	private RelativeLayout originalDownloadFormatsContainer;
	private AppCompatCheckBox ckOriginalFormatOriginal;
	private RelativeLayout pdfDownloadFormatsContainer;
	private AppCompatCheckBox ckPDFFormatPDF;
	private Switch passwordProtectSwitch;
	private TextView contentExpiredDate;
	private ExpandableLayout passwordProtectExpand;
	private RelativeLayout sendOneEmailContent;
	private RelativeLayout separateEmailsContent;
	private ImageView sendOneEmailView;
	private ImageView separateEmailView;
	private ImageView alertAllViewing;
	private ImageView onlySendMe;
	private RelativeLayout alertAllViewingContent;
	private RelativeLayout onlySendMeContent;
	private LinearLayout notificationContent;
	/**
	 * Set in syncData to today plus the default number of expiration days, and then copied into
	 * year, month and day.
	 */
	private Calendar mCalendar;
	/**
	 * The date picker starts from year, month and day, and each pick writes them again; month is
	 * zero-based, as Calendar and DatePicker expect.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Default expiration text in MM/dd/yyyy form, shown until syncViewData puts in a stored
	 * ExpirationDate.
	 */
	private String dateStr;

	private Context context;
	private LiveSendDeliveryOptionStorage liveSendStorage;
	/**
	 * Holds a fresh instance until syncData replaces it with the setting from liveSendStorage.
	 */
	private LiveSendDeliveryOptionExpirationDateSetting expirationSetting = new LiveSendDeliveryOptionExpirationDateSetting();
	/**
	 * Shared option map, keyed by names such as CanDownload, DownloadFormats, SeparateSending,
	 * SingleView, ExpirationDate, NotificationType and Password; syncViewData reads it and
	 * closeSettingPage writes to it.
	 */
	private HashMap<String, Object> optionMap;

	/**
	 * syncData adds three maps to it, each holding one notification label under "item_name".
	 */
	final ArrayList<HashMap> lists = new ArrayList<HashMap>();
	/**
	 * Overlays, one per download-format container, made visible over the checkboxes while
	 * downloading is turned off.
	 */
	private View disableAllFormats,disableOriginalFormats,disablePDFFormats;

	private SettingOption option;

	/**
	 * Selection flags behind the check marks: they are flipped on tap, restored from the map, and
	 * read back when closing.
	 */
	private boolean allView = false;
	private boolean separateEmail = false;
	private boolean passwordProtected = false;

	EditText  protectPassword;
	public static final String LIVE_SEND_DATE_FORMAT = "MM/dd/yyyy";
	/**
	 * Uses hh, a 12-hour field, but only the first ten characters (yyyy-MM-dd) of each formatted
	 * value are kept before a fixed time is appended.
	 */
	public static final String LIVE_SEND_DATETIME_FORMAT = "yyyy-MM-dd hh:mm:ss";

	/**
	 * One listener for all clickable rows; it matches the clicked view by identity against the
	 * bound fields.
	 */
	View.OnClickListener viewListener=new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if(view == contentExpiredDate ){
				// DatePicker reports months from zero, so the callback adds one to build M/d/yyyy
				// text. Parsing and formatting it again pads the fields, so day 5 of monthOfYear 2
				// turns "3/5/..." into "03/05/...". The fields are then set back to zero-based
				// values for the next dialog.
				DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener(){
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						try{
							SimpleDateFormat simpleDateFormat =  new SimpleDateFormat(LIVE_SEND_DATE_FORMAT);
							int month = monthOfYear+1;
							String date=month + "/" + dayOfMonth + "/" + year;
							String selectedDate=simpleDateFormat.format(simpleDateFormat.parse(date.toString()));
							contentExpiredDate.setText(selectedDate);
							LinkSettingsFragment.this.year = year;
							LinkSettingsFragment.this.month = month-1;
							LinkSettingsFragment.this.day = dayOfMonth;
						}catch (ParseException e) {
						}
					}
				};

				// Opens at the last picked date, or at the default from syncData if nothing was
				// picked.
				DatePickerDialog mDateDialog = new DatePickerDialog(context, 0, mDateSetListener, year , month , day);

				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat(LIVE_SEND_DATETIME_FORMAT);
					DatePicker dp = mDateDialog.getDatePicker();

					// Upper bound is today plus the maximum expiration days. Calendar is lenient
					// by default, so a day past the month's end rolls into the next month: day 28
					// plus 10 days lands in the following month.
					Calendar maxCal = Calendar.getInstance();
					maxCal.set(Calendar.DAY_OF_MONTH, maxCal.get(Calendar.DAY_OF_MONTH) + expirationSetting.getMaxExpirationDays());
					String maxCurDateStr = dateFormat.format(maxCal.getTime()).substring(0, 10);
					// Moving the bound to the last second of that day keeps the whole final day
					// selectable.
					maxCurDateStr += " 23:59:59";
					Date maxCurDate = dateFormat.parse(maxCurDateStr);
					long maxTimeInMillis = maxCurDate.getTime();
					dp.setMaxDate(maxTimeInMillis);

					Calendar minCal = Calendar.getInstance();
					// Sets the day to its own value, so minCal stays at the current moment; only
					// the 00:00:00 suffix moves the lower bound to the start of today.
					minCal.set(Calendar.DAY_OF_MONTH, minCal.get(Calendar.DAY_OF_MONTH));
					String minCurDateStr = dateFormat.format(minCal.getTime()).substring(0, 10);
					minCurDateStr += " 00:00:00";
					Date minCurDate = dateFormat.parse(minCurDateStr);
					long minTimeInMillis = minCurDate.getTime();
					dp.setMinDate(minTimeInMillis);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				mDateDialog.show();
			}else{
				// Both rows of each pair call the same toggle, so tapping either row flips the
				// current choice.
				if (view == alertAllViewingContent || view== onlySendMeContent){
					switchNotificationStatus();
				}else if (view == sendOneEmailContent || view==separateEmailsContent){
					switchDeliveryStatus();
				}else if (view == closePage){
					Editable pwEdit = protectPassword.getText();
					// With protection on, the page stays open unless verifyPassword accepts the
					// text; verifyPassword shows its own toast when it rejects.
					if (!passwordProtected || (pwEdit != null && verifyPassword(pwEdit.toString()))){
						closeSettingPage();
					}
				}
			}
		}
	};

	/**
	 * Resizes a spacer under the options so the fields stay reachable above the keyboard. The
	 * spacer gets the keyboard height minus 253dp: at density 3, a 900px keyboard minus 759px
	 * leaves 141px. The scroll to the bottom is posted so it runs after the new height is laid
	 * out.
	 */
	private void onKeyboardHeightChanged(int height){
		if(keyboardView != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) keyboardView.getLayoutParams();
			if (height > 0 ) {

				int newHeight = height - ScreenUtil.dpToPx(253);
				params.height = newHeight;
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						linkSettingsOptionScrollview.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			} else {
				// A height of zero or less is passed on as it is, so the spacer shrinks back when
				// the keyboard closes.
				params.height = height;
			}
			keyboardView.setLayoutParams(params);
		}
	}

	/**
	 * Checks the containers in the order all, original, PDF and changes only the overlay of the
	 * first visible one, since only one format layout is meant to be active.
	 */
	private void controlDisableViewStatusByDownloadFormats(int state) {
		if (allDownloadFormatsContainer.getVisibility() == View.VISIBLE) {
			disableAllFormats.setVisibility(state);
		} else if (originalDownloadFormatsContainer.getVisibility() == View.VISIBLE) {
			disableOriginalFormats.setVisibility(state);
		} else if (pdfDownloadFormatsContainer.getVisibility() == View.VISIBLE) {
			disablePDFFormats.setVisibility(state);
		}
	}

	/**
	 * While hidden, the password field loses focus and cannot take it back, and the keyboard is
	 * closed; when shown again, the field becomes focusable and takes focus.
	 */
	private void controlPasswordEtFocus(boolean hidden){
		if (hidden) {
			protectPassword.clearFocus();
			protectPassword.setFocusable(false);
			ScreenUtil.hideKeyboard(protectPassword);
		} else {
			protectPassword.setFocusable(true);
			protectPassword.setFocusableInTouchMode(true);
			protectPassword.requestFocus();
		}
	}

	/**
	 * Android uses the first state set that matches, so checked, pressed and focused take the
	 * custom color and the empty set, listed last, gives the fixed default color.
	 */
	private ColorStateList createColorStateList() {
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_checked},
				new int[] {android.R.attr.state_pressed}  ,
				new int[] {android.R.attr.state_focused}  ,
				new int[] {}
		};

		int color = Color.parseColor("#6E6F6F");
		int customColor = Utility.getCustomColor();
		int[] colors = new int[] {
				customColor,
				customColor,
				customColor,
				color
		};
		return new ColorStateList(states, colors);

	}

	/**
	 * Every state maps to the custom color, so the single-format checkboxes look the same whether
	 * they are checked or not.
	 */
	private ColorStateList createLockedColorStateList() {
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_checked},
				new int[] {android.R.attr.state_pressed}  ,
				new int[] {android.R.attr.state_focused}  ,
				new int[] {}
		};

		int customColor = Utility.getCustomColor();
		int[] colors = new int[] {
				customColor,
				customColor,
				customColor,
				customColor
		};
		return new ColorStateList(states, colors);
	}

	/**
	 * Turning the switch on expands the password area, then focuses the field and opens the
	 * keyboard in a posted task, after the current UI work. Turning it off only collapses the
	 * area; the typed text stays, and closeSettingPage drops Password when the flag is false.
	 */
	private void onPasswordProtectChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			passwordProtected = true;
			passwordProtectExpand.expand();
			protectPassword.post(new Runnable() {
				@Override
				public void run() {
					protectPassword.requestFocus();
					final FragmentActivity activity = getActivity();
					if (activity !=  null){
						KeyBoardUtils.openKeyboard(activity, protectPassword);
					}
				}
			});
		} else {
			passwordProtectExpand.collapse();
			passwordProtected = false;
		}
	}

	private void onAllowDownloadChanged(CompoundButton buttonView, boolean isChecked) {
		// The format checkboxes take taps only while downloading is allowed.
		ckOriginalFileFormat.setClickable(isChecked);
		ckPDFFileFormat.setClickable(isChecked);
		if (isChecked) {
			controlDisableViewStatusByDownloadFormats(View.GONE);
			// When download is turned on with neither format checked, original is checked so that
			// at least one format is selected.
			if (!ckOriginalFileFormat.isChecked()
					&& !ckPDFFileFormat.isChecked()) {
				ckOriginalFileFormat.setChecked(true);
			}
		} else {
			controlDisableViewStatusByDownloadFormats(View.VISIBLE);
			// Unchecking both formats can reach onOriginalFileFormatChanged, which sets the switch
			// off again; it is already off, so no further change event fires.
			ckOriginalFileFormat.setChecked(false);
			ckPDFFileFormat.setChecked(false);
		}
	}

	private void getDate() {
		year = mCalendar.get(Calendar.YEAR);
		month = mCalendar.get(Calendar.MONTH);
		day = mCalendar.get(Calendar.DATE);
	}

	/**
	 * Turns the visible layout into a format code. In the all-formats layout: both checked gives
	 * 4, original only 3, PDF only 5, neither 6. The single-original layout gives 1, single-PDF
	 * gives 2, and no visible container gives 0. While syncView leaves all three visible, the
	 * all-formats branch wins.
	 */
	private int getDownloadFormatsByUI() {
		if (allDownloadFormatsContainer.getVisibility() == View.VISIBLE) {
			if (ckOriginalFileFormat.isChecked() && ckPDFFileFormat.isChecked()) {
				return 4;
			} else if (ckOriginalFileFormat.isChecked() && !ckPDFFileFormat.isChecked()) {
				return 3;
			} else if (!ckOriginalFileFormat.isChecked() && ckPDFFileFormat.isChecked()) {
				return 5;
			} else if (!ckOriginalFileFormat.isChecked() && !ckPDFFileFormat.isChecked()) {
				return 6;
			}
		} else if (originalDownloadFormatsContainer.getVisibility() == View.VISIBLE) {
			return 1;
		} else if (pdfDownloadFormatsContainer.getVisibility() == View.VISIBLE) {
			return 2;
		}
		return 0;
	}

	/**
	 * Makes the fragment's root view focused so back-key events reach its listener. On key
	 * release, the map is passed on unchanged, without the UI's changes, and the event is consumed
	 * even when no callback is set.
	 */
	private void getFocus() {
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					if (option != null) {
						option.closeSettings(optionMap);
					}
					return true;
				}
				return false;
			}
		});
	}

	private void onOriginalFileFormatChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the last checked format turns the download switch off, which runs
		// onAllowDownloadChanged and shows the overlay.
		if (!isChecked && !ckPDFFileFormat.isChecked()) {
			allowContentDownload.setChecked(false);
		}
	}

	private void onPdfFileFormatChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked && !ckOriginalFileFormat.isChecked()) {
			allowContentDownload.setChecked(false);
		}
	}

	/**
	 * The argument keys must match the ones syncIntent reads. The map goes into the Bundle as a
	 * Serializable.
	 */
	public static LinkSettingsFragment newInstance(LiveSendDeliveryOptionStorage settings, HashMap<String,Object> map,boolean isShow){
		Bundle bundle=new Bundle();
		bundle.putSerializable("option_settings",settings);
		bundle.putSerializable("option_settings_data",map);
		bundle.putBoolean("option_isshow_separateemails_data",isShow);
		LinkSettingsFragment fragment=new LinkSettingsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Flips the choice whichever row was tapped, swapping which of the two check marks is visible.
	 */
	private void switchDeliveryStatus(){
		if (separateEmail){
			separateEmail = false;
			separateEmailView.setVisibility(View.INVISIBLE);
			sendOneEmailView.setVisibility(View.VISIBLE);
		}else {
			separateEmail = true;
			separateEmailView.setVisibility(View.VISIBLE);
			sendOneEmailView.setVisibility(View.INVISIBLE);
		}
	}

	private void switchNotificationStatus(){
		if (allView){
			allView = false;
			alertAllViewing.setVisibility(View.INVISIBLE);
			onlySendMe.setVisibility(View.VISIBLE);
		}else {
			allView = true;
			alertAllViewing.setVisibility(View.VISIBLE);
			onlySendMe.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Uses the storage passed in arguments, or else asks DeliveryOptionsManager for it. Then it
	 * builds the default expiration date (today plus the default days, lenient roll-over included)
	 * and fills year, month and day for the picker.
	 */
	private void syncData(){
		if (liveSendStorage == null) {
			ApplicationContext applicationContext = ApplicationContext.getInstance();
			try {
				liveSendStorage = applicationContext.getStrongService(DeliveryOptionsManager.class).LiveSendDeliveryOption();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		expirationSetting = liveSendStorage.getExpirationDateSetting();
		HashMap map1=new HashMap();
		map1.put("item_name", getString(R.string.livesend_notifications_none));
		lists.add(map1);
		HashMap map2=new HashMap();
		map2.put("item_name", getString(R.string.livesend_notifications_session_summary));
		lists.add(map2);
		HashMap map3=new HashMap();
		map3.put("item_name", getString(R.string.livesend_notifications_all));
		lists.add(map3);

		SimpleDateFormat simpleDateFormat =  new SimpleDateFormat(LIVE_SEND_DATE_FORMAT);
		mCalendar = Calendar.getInstance();
		mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) + expirationSetting.getDefaultExpirationDays());
		dateStr = simpleDateFormat.format(mCalendar.getTime());
		getDate();
	}

	/**
	 * Applies a format code: 1 and 2 show one locked checkbox, and 3 to 6 show the two-checkbox
	 * layout with the checks that getDownloadFormatsByUI maps back to the same code. Any other
	 * value leaves visibility unchanged.
	 */
	private void syncDownloadFormatsByOption(int downloadFormats) {
		switch (downloadFormats) {
			case 1:
				originalDownloadFormatsContainer.setVisibility(View.VISIBLE);
				pdfDownloadFormatsContainer.setVisibility(View.GONE);
				allDownloadFormatsContainer.setVisibility(View.GONE);
				ckOriginalFormatOriginal.setClickable(false);
				break;
			case 2:
				originalDownloadFormatsContainer.setVisibility(View.GONE);
				pdfDownloadFormatsContainer.setVisibility(View.VISIBLE);
				allDownloadFormatsContainer.setVisibility(View.GONE);
				ckPDFFormatPDF.setClickable(false);
				break;
			case 3:
				originalDownloadFormatsContainer.setVisibility(View.GONE);
				pdfDownloadFormatsContainer.setVisibility(View.GONE);
				allDownloadFormatsContainer.setVisibility(View.VISIBLE);
				ckOriginalFileFormat.setChecked(true);
				ckPDFFileFormat.setChecked(false);
				break;
			case 4:
				originalDownloadFormatsContainer.setVisibility(View.GONE);
				pdfDownloadFormatsContainer.setVisibility(View.GONE);
				allDownloadFormatsContainer.setVisibility(View.VISIBLE);
				ckOriginalFileFormat.setChecked(true);
				ckPDFFileFormat.setChecked(true);
				break;
			case 5:
				originalDownloadFormatsContainer.setVisibility(View.GONE);
				pdfDownloadFormatsContainer.setVisibility(View.GONE);
				allDownloadFormatsContainer.setVisibility(View.VISIBLE);
				ckOriginalFileFormat.setChecked(false);
				ckPDFFileFormat.setChecked(true);
				break;
			case 6:
				originalDownloadFormatsContainer.setVisibility(View.GONE);
				pdfDownloadFormatsContainer.setVisibility(View.GONE);
				allDownloadFormatsContainer.setVisibility(View.VISIBLE);
				ckOriginalFileFormat.setChecked(false);
				ckPDFFileFormat.setChecked(false);
				break;
		}
	}

	private  void syncIntent(){
		Bundle bundle =getArguments();
		if(bundle==null){
			return;
		}
		// When there is no Bundle, the method returns early, so liveSendStorage stays null and
		// syncData fetches it from the service instead.
		liveSendStorage = (LiveSendDeliveryOptionStorage)bundle.getSerializable("option_settings");
		optionMap= (HashMap<String, Object>) bundle.getSerializable("option_settings_data");
		isShowSeparateEmails=bundle.getBoolean("option_isshow_separateemails_data",false);
	}

	private void syncKeyBoardListener(){
		provider = new KeyBoardHeightProvider(getActivity());
		provider.sync().setHeightListener(height -> onKeyboardHeightChanged(height));
	}

	/**
	 * Must run after syncData, because it reads liveSendStorage and dateStr. It binds the views,
	 * sets up listeners and tints, and sets the initial visibility that syncViewData later
	 * narrows.
	 */
	private  void syncView(View view){
		closePage=(ImageView)view.findViewById(R.id.link_settings_cancel);
		keyboardView=view.findViewById(R.id.key_board_view);
		linkSettingsOptionScrollview=(ScrollView)view.findViewById(R.id.link_settings_option_scrollview);
		deliveryContent=(LinearLayout)view.findViewById(R.id.link_settings_delivery_option_content);
		allowContentDownload=(Switch)view.findViewById(R.id.allow_content_download);
		allowContentDownloadContainer=(LinearLayout)view.findViewById(R.id.allow_download_content_container);
		allowContentDownloadLinear=view.findViewById(R.id.allow_download_content_liner);
		allowContentDownloadSeparateLinear=view.findViewById(R.id.allow_download_separate_liner);
		allDownloadFormatsContainer = (RelativeLayout) view.findViewById(R.id.all_download_formats_container);
		ckOriginalFileFormat = (AppCompatCheckBox) view.findViewById(R.id.ck_original_file_format);
		ckPDFFileFormat = (AppCompatCheckBox) view.findViewById(R.id.ck_pdf_format);
		disableAllFormats = view.findViewById(R.id.disable_all_format);
		originalDownloadFormatsContainer=(RelativeLayout)view.findViewById(R.id.original_download_formats_container);
		ckOriginalFormatOriginal = (AppCompatCheckBox) view.findViewById(R.id.ck_original_format_original);
		disableOriginalFormats = view.findViewById(R.id.disable_original_format_original);
		pdfDownloadFormatsContainer=(RelativeLayout)view.findViewById(R.id.pdf_download_formats_container);
		ckPDFFormatPDF=(AppCompatCheckBox)view.findViewById(R.id.ck_pdf_format_pdf);
		disablePDFFormats = view.findViewById(R.id.disable_pdf_format_pdf);
		passwordProtectSwitch=(Switch)view.findViewById(R.id.link_settings_password_protect_switch);
		sendOneEmailContent=(RelativeLayout)view.findViewById(R.id.send_one_email_to_group);
		sendOneEmailView=(ImageView) view.findViewById(R.id.send_one_email_to_group_sure);
		separateEmailView=(ImageView) view.findViewById(R.id.send_separate_email_to_each_individual_sure);
		alertAllViewing=(ImageView) view.findViewById(R.id.alert_all_viewing_sure);
		alertAllViewingContent=(RelativeLayout)view.findViewById(R.id.alert_all_viewing);
		onlySendMe=(ImageView) view.findViewById(R.id.only_send_me_sure);
		onlySendMeContent=(RelativeLayout)view.findViewById(R.id.only_send_me);
		passwordProtectExpand=(ExpandableLayout)view.findViewById(R.id.expand_link_settings_password_protect);
		contentExpiredDate=(TextView) view.findViewById(R.id.expiration_date);
		protectPassword= (EditText) view.findViewById(R.id.edit_link_settings_password_protect);
		notificationContent=(LinearLayout)view.findViewById(R.id.link_settings_notification_content);
		separateEmailsContent=(RelativeLayout)view.findViewById(R.id.send_separate_email_to_each_individual);

		contentExpiredDate.setOnClickListener(viewListener);
		alertAllViewingContent.setOnClickListener(viewListener);
		onlySendMeContent.setOnClickListener(viewListener);
		separateEmailsContent.setOnClickListener(viewListener);
		sendOneEmailContent.setOnClickListener(viewListener);

		if (isShowSeparateEmails){
			deliveryContent.setVisibility(View.VISIBLE);
		}else {
			deliveryContent.setVisibility(View.GONE);
		}
		allowContentDownload.setThumbTintList(createColorStateList());
		allowContentDownload.setTrackTintList(createColorStateList());
		passwordProtectSwitch.setThumbTintList(createColorStateList());
		passwordProtectSwitch.setTrackTintList(createColorStateList());
		ckOriginalFileFormat.setButtonTintList(createColorStateList());
		ckPDFFileFormat.setButtonTintList(createColorStateList());

		ckOriginalFormatOriginal.setButtonTintList(createLockedColorStateList());
		ckPDFFormatPDF.setButtonTintList(createLockedColorStateList());

		Utility.setCursorDrawableColor(protectPassword);
		// The notification section is shown only when the storage's notification setting equals
		// "EnableNotification".
		if(liveSendStorage.getNotificationSetting().equals("EnableNotification")){
			notificationContent.setVisibility(View.VISIBLE);
		}else {
			notificationContent.setVisibility(View.GONE);
		}
		// Starts with the separate-emails mark on; syncViewData sets both marks and the flag when
		// the map has entries.
		separateEmailView.setVisibility(View.VISIBLE);
		passwordProtectSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			onPasswordProtectChanged(buttonView, isChecked);
		});

		protectPassword.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getAction() == KeyEvent.ACTION_UP)) {
					// Back on the password field closes the keyboard and passes the map on
					// unchanged, like the root view's back handler.
					ScreenUtil.hideKeyboard(view);
					if (option != null) {
						option.closeSettings(optionMap);
					}
					return true;
				}
				return false;
			}

		});

		// All three format containers start visible, so until a DownloadFormats value narrows
		// them, the code treats the two-checkbox layout as active.
		allDownloadFormatsContainer.setVisibility(View.VISIBLE);
		originalDownloadFormatsContainer.setVisibility(View.VISIBLE);
		pdfDownloadFormatsContainer.setVisibility(View.VISIBLE);
		// This is registered before syncViewData sets the switch, so restoring CanDownload runs
		// onAllowDownloadChanged whenever the switch state changes.
		allowContentDownload.setOnCheckedChangeListener((buttonView, isChecked) -> {
			onAllowDownloadChanged(buttonView, isChecked);
		});
		contentExpiredDate.setText(dateStr);
		closePage.setOnClickListener(viewListener);
	}

	private void syncViewData() {
		// An empty or missing map is replaced by a new one that closeSettingPage fills, and the
		// widgets keep their defaults.
		if (this.optionMap == null || this.optionMap.size() == 0) {
			this.optionMap = new HashMap<String, Object>();
		} else {
			Object downloadState = this.optionMap.get("CanDownload");
			if(downloadState != null){
				// A CanDownload of "2" hides the download row entirely; "1" turns the switch on
				// and "0" turns it off.
				if(downloadState.toString().equals("2")){
					whetherDisplayDownload(View.GONE);
				}else{
					whetherDisplayDownload(View.VISIBLE);
					allowContentDownload.setChecked(downloadState.toString().equals("1"));
					ckOriginalFileFormat.setClickable(downloadState.toString().equals("1"));
					ckPDFFileFormat.setClickable(downloadState.toString().equals("1"));
					Object downloadFormats = this.optionMap.get("DownloadFormats");
					// Integer.parseInt throws NumberFormatException for a value that is not an
					// integer.
					int currentDownState = Integer.parseInt(downloadState.toString());
					if(downloadFormats!=null) {
						int downFormats= Integer.parseInt((downloadFormats.toString()));
						// A stored 3 with downloading off becomes 6, so neither box is checked
						// while the formats are disabled.
						if (downFormats == 3 && currentDownState == 0) {
							downFormats = 6;
						}
						syncDownloadFormatsByOption(downFormats);
						// The format listeners are registered only when DownloadFormats is
						// present.
						ckOriginalFileFormat.setOnCheckedChangeListener((buttonView, isChecked) -> {
							onOriginalFileFormatChanged(buttonView, isChecked);
						});
						ckPDFFileFormat.setOnCheckedChangeListener((buttonView, isChecked) -> {
							onPdfFileFormatChanged(buttonView, isChecked);
						});
					}
					if(downloadState.toString().equals("1")){
						controlDisableViewStatusByDownloadFormats(View.GONE);
					}else if(downloadState.toString().equals("0")){
						controlDisableViewStatusByDownloadFormats(View.VISIBLE);
					}
				}

			}

			Object sendType = this.optionMap.get("SeparateSending");
			if(sendType!=null&&sendType.toString().equals("1")){
				separateEmailView.setVisibility(View.VISIBLE);
				sendOneEmailView.setVisibility(View.INVISIBLE);
				separateEmail = true;
			}else{
				separateEmailView.setVisibility(View.INVISIBLE);
				sendOneEmailView.setVisibility(View.VISIBLE);
				separateEmail = false;
			}
			Object authDownState = this.optionMap.get("SingleView");
			// The three early returns mean a map without SingleView, ExpirationDate or
			// NotificationType skips the remaining steps, including restoring the password.
			if(authDownState==null){
				return;
			}
			Object expirationDate = this.optionMap.get("ExpirationDate");
			if(expirationDate == null){
				return;
			}
			contentExpiredDate.setText(expirationDate.toString());
			Object notificationType = this.optionMap.get("NotificationType");
			if(notificationType==null){
				return;
			}

			switch (notificationType.toString()){
				// Code 0 hides both alert marks and leaves allView as it was.
				case "0": {
					alertAllViewing.setVisibility(View.GONE);
					onlySendMe.setVisibility(View.GONE);
				}
					break;
				case "1": {
					alertAllViewing.setVisibility(View.GONE);
					onlySendMe.setVisibility(View.VISIBLE);
					allView = false;

				}
					break;
				case "2": {
					alertAllViewing.setVisibility(View.VISIBLE);
					onlySendMe.setVisibility(View.GONE);
					allView = true;

				}
					break;

			}
			Object password = this.optionMap.get("Password");
			if(password!=null){
				// The switch listener is already registered, so turning the switch on here also
				// runs onPasswordProtectChanged, which posts focus and opens the keyboard.
				passwordProtectSwitch.setChecked(true);
				passwordProtected = true;
				passwordProtectExpand.expand();
				protectPassword.setText(password.toString());
			}else{
				passwordProtectSwitch.setChecked(false);
				passwordProtectExpand.collapse();
				passwordProtected = false;
			}

		}
	}

	/**
	 * Starts from accepted. Mode 1 rejects only an empty password. Mode 2 rejects if the password
	 * is shorter than the minimum or lacks any required character class. For example, minimum 8
	 * with lowercase and number required: "abc" fails on both length and number. Other modes
	 * accept anything. A toast appears only on failure.
	 */
	private boolean verifyPassword(String password) {
		String msg ="";
		boolean flag = false;
		LiveSendDeliveryOptionPasswordSetting pwSetting = liveSendStorage.getPasswordSetting();
		//Empty
		flag = true;
		if (pwSetting.getPasswordSettingMode() == 1) {
			msg += getString(R.string.livesend_option_password_empty);
			if (password == null || password.length() == 0)
				flag = false;
		}

		if (pwSetting.getPasswordSettingMode() == 2) {
			int minLength = pwSetting.getMinimumLength() ;
			if(password.length() < minLength)
			{
				flag = false;
				// The length sentence is added only when the password is too short, but the
				// required-class text below lists every required class, whether or not it is met.
				msg += getString( R.string.livesend_option_password) + getString(R.string.livesend_option_password_must_be)+ minLength + getString(R.string.livesend_option_password_long);
			}
			if (pwSetting.isRequiredLowerCase() || pwSetting.isRequiredUpperCase() || pwSetting.isRequiredSymbols() || pwSetting.isRequiredNumber()){

				msg += getString(R.string.livesend_option_password)
						+ getString(R.string.livesend_option_password_contains);
			}
			if (pwSetting.isRequiredLowerCase()) {
				msg += getString(R.string.livesend_option_password_RequiredLowerCase);

				// The pattern is wrapped in .*, so matches succeeds when at least one such
				// character appears anywhere in the password.
				if(!Pattern.compile(".*[a-z]+.*").matcher(password).matches())
					flag =false;
			}
			if (pwSetting.isRequiredNumber()) {
				msg += ","+getString(R.string.livesend_option_password_RequiredNumber);

				if(!Pattern.compile(".*\\d+.*").matcher(password).matches())
					flag =false;
			}
			if (pwSetting.isRequiredSymbols()) {
				msg += ","+getString(R.string.livesend_option_password_RequiredSymbols);

				// Needs at least one character from the character class below.
				if(!Pattern.compile(".*[`~!@#$^&*()=|{}':;',%\\[\\]-_.<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？\\+]+.*").matcher(password).matches())
					flag =false;
			}
			if (pwSetting.isRequiredUpperCase()) {
				msg += "," +getString(R.string.livesend_option_password_RequiredUpperCase);

				if(!Pattern.compile(".*[A-Z]+.*").matcher(password).matches())
					flag =false;
			}
		}
		if (!flag){

			UIViewUtils.showToast(context,msg+".");
		}
		return flag;
	}


	/**
	 * 是否隐藏下载
	 */
	private void whetherDisplayDownload(int visibility){
		// Only the container and the view below it change; closeSettingPage reads the container's
		// visibility to write CanDownload 2.
		allowContentDownloadContainer.setVisibility(visibility);
		allowContentDownloadLinear.setVisibility(visibility);
	}



	/**
	 * Writes the UI state into optionMap and hands it to the callback. SingleView is always
	 * written as 0, and NotificationType only as 1 or 2, so a stored 0 becomes 1. If the UI gives
	 * DownloadFormats 0, the previous value is kept, and 0 is used if that is missing or not a
	 * number.
	 */
	public void closeSettingPage(){
		if (allowContentDownloadContainer.getVisibility() == View.VISIBLE) {
			optionMap.put("CanDownload", allowContentDownload.isChecked() ? 1 : 0);
		} else {
			optionMap.put("CanDownload", 2);
		}
		optionMap.put("SeparateSending",separateEmail ? 1 : 0);
		optionMap.put("SingleView",0);
		optionMap.put("ExpirationDate",contentExpiredDate.getText().toString());
		optionMap.put("NotificationType",allView? 2 : 1);
		//更新DownloadFormats
		int downloadFormats = getDownloadFormatsByUI();
		int defaultDownloadFormats = 0;
		try {
			defaultDownloadFormats = Integer.parseInt(optionMap.get("DownloadFormats").toString());
		} catch (Throwable e) {
		}
		downloadFormats = (downloadFormats == 0 ? defaultDownloadFormats : downloadFormats);
		optionMap.put("DownloadFormats", downloadFormats);

		String newPassword = protectPassword.getText().toString();
		if (passwordProtected) {
			// With protection on but an empty field, any earlier Password entry is kept as it was.
			if(!TextUtils.isEmpty(newPassword)){
				optionMap.put("Password",newPassword);
			}
		}
		if (!passwordProtected && optionMap.get("Password") != null) {

			optionMap.remove("Password");
		}
		if(option!=null) {
			option.closeSettings(optionMap);
		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context=context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.link_settings_fragment,container,false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		controlPasswordEtFocus(hidden);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		syncIntent();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		syncData();
		syncView(view);
		syncViewData();
		syncKeyBoardListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		getFocus();
	}


	public void setOption(SettingOption option) {
		this.option = option;
	}

	/**
	 * Callback that receives the same map instance the fragment edited.
	 */
	public interface SettingOption{
		void closeSettings(HashMap<String,Object> optionMap);
	}
}
