/*
 * A full-screen overlay panel that shows one level of the workspace folder picker: a title, a
 * folder list, and buttons to add to the workspace or create a folder. With no entry it is the
 * root level, and it runs the presenter's space and CRM chain to fill the list. With an entry it
 * loads that folder's children and enables the buttons from the entry's permissions. Taps, back,
 * close and add are reported to the ActionListener, which handles moving between panels. The panel
 * implements IView, so the presenter drives loading, the empty state, the dialog and the button
 * states through it.
 */
package com.jalvovel.zenvovia.deliver.add_ws;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.api.WorkSpaceRouterService;
import com.zenvovia.common.entry.FolderSelectWSV2Entry;
import com.zenvovia.common.util.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.add_ws.mvp.IView;
import com.jalvovel.zenvovia.deliver.add_ws.mvp.ModelImpl;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.xiaojinzi.component.impl.service.ServiceManager;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;

import java.util.List;

public class ChooseWSFolderPanel extends RelativeLayout implements IView {
    private final Context mContext;
    private final UserContext mUserContext;
    private FolderSelectWSV2Entry mFolderSelectEntry;
    private ActionListener mActionListener;
    private ImageButton backBtn;
    private TextView createFolderBtn;
    private TextView addToWSBtn;
    private RecyclerView mRecyclerView;
    private ProgressBar loadingBar;
    private EmptyDataLayout emptyView;
    private ChooseFolderAdapter mAdapter;
    private EditText folderNameTxt;
    /**
     * Data type of the shown folder, copied from the entry in loadData. Empty or null means the
     * global space; any other value means the private space.
     */
    private String dataType;
    private ChoosePanelPresent present;
    /**
     * Built on first use by showCreateFolderPanel and reused afterwards. It is null until then,
     * which showDialog and dismissDialog guard against.
     */
    private Dialog createFolderDialog;

    public ChooseWSFolderPanel(Context context, UserContext userContext, ActionListener actionListener,
                               FolderSelectWSV2Entry folderSelectEntry) {
        super(context);
        mContext = context;
        mUserContext = userContext;
        mActionListener = actionListener;
        mFolderSelectEntry = folderSelectEntry;
        initView();
    }

    public ChooseWSFolderPanel(Context context, AttributeSet attrs, UserContext userContext, ActionListener actionListener,
                               FolderSelectWSV2Entry folderSelectEntry) {
        super(context, attrs);
        mContext = context;
        mUserContext = userContext;
        mActionListener = actionListener;
        mFolderSelectEntry = folderSelectEntry;
        initView();
    }

    /**
     * Builds the views, wires the listeners and starts loading. The top padding equals the status
     * bar height, which requires mContext to be an Activity because of the cast. initParams runs
     * last because presenter callbacks touch the buttons, the list and the loading bar found
     * above.
     */
    private void initView() {
        setBackgroundColor(Color.parseColor("#8D293F4D"));
        LayoutInflater.from(mContext).inflate(R.layout.choose_ws_folder_child, this, true);
        backBtn = findViewById(R.id.back_icon);
        backBtn.setOnClickListener(this::onBackClicked);
        TextView title = findViewById(R.id.title);
        TextView titleTxt = findViewById(R.id.title);
        new TitleTruncationUseCase().invoke(titleTxt, mContext);
        // No entry means the root level, so there is nothing to go back to and the title is fixed.
        if (mFolderSelectEntry == null) {
            backBtn.setVisibility(View.INVISIBLE);
            title.setText(getContext().getString(R.string.choose_ws_folder));
        } else {
            backBtn.setVisibility(View.VISIBLE);
            title.setText(mFolderSelectEntry.getName());
        }
        ImageView close = findViewById(R.id.close_icon);
        close.setOnClickListener(this::onCloseClicked);
        mRecyclerView = findViewById(R.id.folder_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Entries without a data type take this panel's one, so the next panel resolves the same
        // space in getSpaceId and loadData. The back button is shown because a deeper level is
        // being opened.
        mAdapter = new ChooseFolderAdapter() {
            @Override
            public void onItemClick(FolderSelectWSV2Entry entry, int position) {
                if (null == entry.getDataType()){
                    entry.setDataType(dataType);
                }

                mActionListener.onItemClick(entry);
                backBtn.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        loadingBar = findViewById(R.id.loading);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setTips(getContext().getString(R.string.empty_folder_tips));
        emptyView.setImage(R.mipmap.empty_folder);
        emptyView.setVisibility(View.GONE);
        createFolderBtn = findViewById(R.id.create_folder_btn);
        createFolderBtn.setOnClickListener(this::onCreateFolderClicked);
        addToWSBtn = findViewById(R.id.add_ws_btn);
        addToWSBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionListener.addToWS(mFolderSelectEntry);
            }
        });
        setPadding(0, ImmersionBar.getStatusBarHeight((Activity) mContext), 0, 0);

        initParams();
    }

    private void onCreateFolderClicked(View view) {
        showCreateFolderPanel();
    }

    private void onBackClicked(View view) {
        mActionListener.back();
    }

    private void onCloseClicked(View view) {
        mActionListener.closeWindow();
    }


    /**
     * Both buttons start disabled. At the root they stay that way; for a folder, loadData enables
     * them by permission. The presenter is created here, after the views exist, because it reports
     * back into them.
     */
    private void initParams() {
        addToWSUseless();
        createFolderUseless();
        present = new ChoosePanelPresent(mUserContext, this, new ModelImpl(mUserContext));
        if (mFolderSelectEntry == null) {
            present.initParams();
        } else {
            loadData(null);
        }
    }

    /**
     * The dialog is built once, sized to 72% of the screen width and 145 dp high; for example, it
     * is 777 px wide on a 1080 px screen. Each opening clears the name field.
     */
    private void showCreateFolderPanel() {
        if (createFolderDialog == null) {
            createFolderDialog = new Dialog(mContext, R.style.AddToWsStyle);
            createFolderDialog.setCancelable(false);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.choose_ws_add_folder, null);
            createFolderDialog.setContentView(contentView);
            createFolderDialog.getWindow().setLayout(
                    (int) (ScreenUtil.getScreenWidth(getContext()) * 0.72),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145, mContext.getResources().getDisplayMetrics()));
            folderNameTxt = contentView.findViewById(R.id.folder_name);
            TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(this::onCancelCreateClicked);

            TextView confirmBtn = contentView.findViewById(R.id.create_folder_btn);
            confirmBtn.setOnClickListener(this::onConfirmCreateClicked);

        }
        folderNameTxt.setText("");
        createFolderDialog.show();
    }

    private void onCancelCreateClicked(View view) {
        createFolderDialog.dismiss();
    }

    /**
     * Empty names are ignored. The create button is only enabled from loadData, which needs a
     * selected entry, so mFolderSelectEntry is set whenever this runs.
     */
    private void onConfirmCreateClicked(View view) {
        String folderName = folderNameTxt.getText().toString();

        if (TextUtils.isEmpty(folderName)) {
            return;
        }
        present.createFolder(getSpaceId(), mFolderSelectEntry.getId(), folderName);

    }

    private void onGoToFileClicked(View view) {
        openWS2Folder();
    }

    /**
     * Opens the current folder in the workspace pages through the router service. If no service is
     * registered, nothing happens.
     */
    private void openWS2Folder() {
        WorkSpaceRouterService sr = ServiceManager.get(WorkSpaceRouterService.class);
        if (sr != null) {
            sr.gotoWSV2SubFolderPage(mFolderSelectEntry.getName(), mFolderSelectEntry.getId(),
                    mFolderSelectEntry.getVersionId(), "", mContext);
        }
    }

    /**
     * An empty or null dataType picks the global space; any other value picks the private space.
     */
    private String getSpaceId() {
        return TextUtils.isEmpty(dataType) ? mUserContext.getGlobalSpaces().getId() : mUserContext.getPrivateSpaces().getId();
    }

    /**
     * Cuts names longer than 16 characters to 16 plus an ellipsis, so a 20-character name becomes
     * 19 characters. Shorter names pass unchanged.
     */
    private String getDisplayName(String name) {
        return name.length() > 16 ? name.substring(0, 16) + "..." : name;
    }

    /**
     * Second step of the root chain: the presenter's CRM result arrives here and triggers loading
     * of the initial folders.
     */
    @Override
    public void checkIncludeCRMFolder(boolean include) {
        present.getInitFolders(mContext, include);
    }

    @Override
    public void receiverInitFolder(List<FolderSelectWSV2Entry> items) {
        mAdapter.setData(items);
    }

    @Override
    public void receiverSubFolderItems(List<FolderSelectWSV2Entry> items) {
        mAdapter.setData(items);
    }

    public void hideBackBtn() {
        backBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets both buttons from the entry's permissions, then requests up to 1000 items from index 0
     * in ascending order. They are fetched as root folders of the space or as children of the
     * entry's id. A non-null folderNamePath makes the result open the child with that name.
     */
    @Override
    public void loadData(String folderNamePath) {

        if (mFolderSelectEntry.isAddToWorkSpacePermission()) {
            addToWSUseful();
        } else {
            addToWSUseless();
        }

        if (mFolderSelectEntry.isAddFolderPermission()) createFolderUseful();
        else createFolderUseless();

        dataType = mFolderSelectEntry.getDataType();
        String spaceId = TextUtils.isEmpty(dataType) ? mUserContext.getGlobalSpaces().getId() : mUserContext.getPrivateSpaces().getId();

        if (mFolderSelectEntry.isRootFolder()) {
            present.getRootFolders(spaceId, dataType, 0, 1000, true, false,folderNamePath);
        } else {
            present.getSubFolderItems(spaceId, mFolderSelectEntry.getId(), 0, 1000, true,folderNamePath);
        }
    }

    /**
     * Finds the first listed item whose name equals folderNamePath exactly, gives it this panel's
     * dataType and opens it through the listener, just as a tap would. A null name, an empty list
     * or no match does nothing.
     */
    @Override
    public void goToChildFolder(String folderNamePath) {
        if (null == folderNamePath){
            return;
        }

        if (null == mAdapter.getDataList() || mAdapter.getDataList().size() == 0){
            return;
        }

       FolderSelectWSV2Entry childFolderEntry = Observable.fromIterable(mAdapter.getDataList())
               .filter(item ->(item.getName().equals(folderNamePath)))
               .blockingFirst(null);
       if (childFolderEntry != null){
           childFolderEntry.setDataType(this.dataType);
           mActionListener.onItemClick(childFolderEntry);
       }
    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(GONE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * Shows the create dialog again only if it exists and is hidden, so repeated calls have no
     * effect.
     */
    @Override
    public void showDialog() {
        if (createFolderDialog != null && !createFolderDialog.isShowing()) {
            createFolderDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (createFolderDialog != null && createFolderDialog.isShowing()) {
            createFolderDialog.dismiss();
        }
    }

    @Override
    public void clearInput() {
        if (folderNameTxt != null) {
            folderNameTxt.setText("");
        }
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
    }

    @Override
    public void showException(Throwable throwable) {
        if (throwable != null) {
            Utility.showToastForKnownError(throwable);
        }
    }

    /**
     * Called after a document is added to the current folder: the presenter checks the folder's
     * offline info, then a snackbar confirms the add.
     */
    public void addSuccess(String targetFolder) {
        checkFolderOfflineInfoCauseDocAdd();
        showAddSuccessBar(targetFolder);
    }

    /**
     * dataType is refreshed from the entry before the space is chosen, using the same rule as
     * getSpaceId.
     */
    @Override
    public void checkFolderOfflineInfoCauseDocAdd() {
        dataType = mFolderSelectEntry.getDataType();
        String spaceId = TextUtils.isEmpty(dataType) ? mUserContext.getGlobalSpaces().getId() : mUserContext.getPrivateSpaces().getId();
        String parentFolderId = mFolderSelectEntry.getId();
        present.checkFolderOfflineInfoCauseDocAdd(mContext,parentFolderId,spaceId);
    }

    /**
     * Anchors a snackbar that stays 10000 ms to the Activity's content view. Its text gets an icon
     * with 20 dp padding. Its action is white, underlined and not upper-cased, and it opens the
     * folder through onGoToFileClicked.
     */
    private void showAddSuccessBar(String annotation) {
        Activity activity = (Activity) (mContext);
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        Snackbar snackbar = Snackbar.make(view, successTitle(annotation), 10000);

        View bar = snackbar.getView();

        TextView barText = bar.findViewById(R.id.snackbar_text);
        barText.setTextSize(12f);
        barText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_add_success), null, null, null);
        barText.setCompoundDrawablePadding(ScreenUtil.dpToPx(20));

        TextView action = bar.findViewById(R.id.snackbar_action);
        action.setAllCaps(false);
        action.setTextColor(Color.parseColor("white"));

        action.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        action.getPaint().setAntiAlias(true);
        snackbar.setAction(R.string.go_to_file, this::onGoToFileClicked).show();
    }

    /**
     * Builds the annotation, the middle text and the folder name joined by single spaces, and
     * bolds the two names. The folder name starts after the annotation, two spaces and the middle
     * text. With a 6-character annotation and a 10-character middle text it starts at 6 + 2 + 10 =
     * 18.
     */
    private SpannableString successTitle(String annotation) {
        String annotationName = getDisplayName(annotation);
        String midContent = mContext.getString(R.string.add_success_title);
        String folderName = getDisplayName(mFolderSelectEntry.getName());

        String title = annotationName + " " + midContent + " " + folderName;
        SpannableString spannableString = new SpannableString(title);

        int annotationNameLen = annotationName.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, annotationNameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int folderNameStart = annotationNameLen + 2 + midContent.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), folderNameStart, folderNameStart + folderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Button states pair setEnabled with alpha: 1 when enabled and 0.3 when disabled.
     */
    @Override
    public void addToWSUseful() {
        addToWSBtn.setEnabled(true);
        addToWSBtn.setAlpha(1f);
    }

    @Override
    public void addToWSUseless() {
        addToWSBtn.setEnabled(false);
        addToWSBtn.setAlpha(0.3f);
    }

    @Override
    public void createFolderUseful() {
        createFolderBtn.setEnabled(true);
        createFolderBtn.setAlpha(1f);
    }

    @Override
    public void createFolderUseless() {
        createFolderBtn.setEnabled(false);
        createFolderBtn.setAlpha(0.3f);
    }

    /**
     * Callbacks to the panel's owner: open an entry, add to a folder, close the picker, or go back
     * a level.
     */
    public interface ActionListener {
        void onItemClick(FolderSelectWSV2Entry entry);

        void addToWS(FolderSelectWSV2Entry entry);

        void closeWindow();

        void back();
    }

}
