/*
 * Shows a bottom-anchored dialog that lists ways to deliver an article under the document's name.
 * The name goes into the argument Bundle in newInstance, is read in onCreate, and is shown as the
 * header in onCreateView, which also wires a vertical list backed by ArticleMenuAdapter. Tapping a
 * row sends its label through chooseDelivery to the registered ArticleMenuInterface and dismisses
 * the dialog. The close icon and the back key both slide the view down and dismiss only when that
 * animation ends. onStart turns the window into a full-width sheet with a transparent background
 * pinned to the bottom.
 */
package com.jalvovel.docshow.article.copylink;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.podcasting.utils.AnimationUtils;
import com.jalvovel.zenvovia.widget.EllipsizeTextView;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.zenvovia.widget.dialog.CustomDialogFragment;
import com.jalvovel.docshow.R;

import java.util.ArrayList;

/**
 * @Title:  {@link ArticleDeliveryMenu}
 * @Description:  {@link Bottom menu to show article delivery options}
 */
public class ArticleDeliveryMenu extends CustomDialogFragment {

    /**
     * Set when the back-key slide-down begins, so later back events do not start a second
     * animation while the first is running.
     */
    private boolean start = false;
    /**
     * Kept from onAttach for the title truncation set up in onCreateView.
     */
    private Context context;
    private RecyclerView articleDeliveryContent;
    /**
     * Key under which newInstance stores the document name and onCreate reads it back.
     */
    public static final String NC_ARTICLE_NAME = "NC_ARTICLE_NAME";
    private EllipsizeTextView articleName;
    private ArticleMenuInterface articleMenuInterface;
    private ArticleMenuAdapter adapter;
    private ImageView closePage;
    /**
     * Null when the fragment has no arguments or the key is absent, in which case the header shows
     * no text.
     */
    private String docName;

    /**
     * Dismisses in the animation's end callback so the sheet is seen sliding away; if the dialog
     * is already gone, nothing is animated.
     */
    private void slideDownAndDismiss(View view, View parent) {
        Dialog dialog = getDialog();
        if(dialog == null)
            return;
        AnimationUtils.slideToDown(view, new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * With no listener registered the tap is ignored and the menu stays open; otherwise the label
     * is delivered before the dialog closes.
     */
    private void chooseDelivery(String item) {
        if(articleMenuInterface != null) {
            articleMenuInterface.choiceDelivery(item);
            dismiss();
        }
    }

    /**
     * @return All options of article delivery
     * */
    private ArrayList<String> getDeliveries() {
        // List order is row order in the adapter; with a single entry the menu shows one copy-link
        // row.
        ArrayList<String> deliveries = new ArrayList<>();
        deliveries.add(getString(R.string.copy_link));
        return deliveries;
    }

    /**
     * @param name The document name
     * @return The article delivery menu
     * */
    public static ArticleDeliveryMenu newInstance(String name) {
        // The name goes through arguments rather than a field so it survives the system recreating
        // the fragment with its no-argument constructor.
        Bundle bundle = new Bundle();
        bundle.putString(NC_ARTICLE_NAME, name);
        ArticleDeliveryMenu menu = new ArticleDeliveryMenu();
        menu.setArguments(bundle);
        return menu;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle == null)
            return;
        // Bundle.getString returns null when the key was never stored.
        docName = bundle.getString(NC_ARTICLE_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_article_menu, container, false);
        AnimationUtils.slideToUp(view, 100);

        Dialog dialog = getDialog();
        // Without a dialog there is nowhere to attach the back-key handling, so no view is
        // returned.
        if(dialog == null)
            return null;

        // Intercepts back so the sheet slides down before closing instead of vanishing at once.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Held-key repeats fail this check and fall through to return false; the
                        // down and up events of one press both pass it, and the start flag keeps
                        // the second from starting another slide.
                        if(event.getRepeatCount() == 0) {
                            if(!start) {
                                AnimationUtils.slideToDown(view, new Animation.AnimationListener() {
                                    @Override public void onAnimationStart(Animation animation) {
                                        start = true;
                                    }
                                    @Override public void onAnimationEnd(Animation animation) {
                                        dialogInterface.dismiss();
                                    }
                                    @Override public void onAnimationRepeat(Animation animation) {}
                                });
                            }
                            // Consumes the event even while the slide runs, so the dialog's
                            // default back handling cannot dismiss it early.
                            return true;
                        }
                }
                return false;
            }
        });
        // requestWindowFeature only takes effect before the dialog's content view is set, which is
        // why it is called here during view creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        articleDeliveryContent = view.findViewById(R.id.article_delivery_content);
        articleName = view.findViewById(R.id.article_name);

        new TitleTruncationUseCase().invoke(articleName, context);
        articleName.setText(docName);
        closePage = view.findViewById(R.id.close_article_menu);
        // Slides the whole root view, not just the icon, before dismissing.
        closePage.setOnClickListener(closeView -> slideDownAndDismiss(view, closeView));

        FragmentActivity activity = getActivity();
        if(activity == null)
            return null;

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        articleDeliveryContent.setLayoutManager(gridLayoutManager);

        // If the custom divider drawable cannot be loaded, the decoration keeps its default
        // divider.
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.custom_divider);
        if(drawable != null)
            divider.setDrawable(drawable);
        articleDeliveryContent.addItemDecoration(divider);

        adapter = new ArticleMenuAdapter(activity);
        // The adapter reports only the tapped label, and chooseDelivery decides what happens with
        // it.
        adapter.setOption(item -> chooseDelivery(item));

        articleDeliveryContent.setAdapter(adapter);
        // Called after the adapter is attached; setDeliveries notifies the adapter so the rows are
        // drawn.
        adapter.setDeliveries(getDeliveries());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog == null)
            return;

        // The window is adjusted here because the dialog's window exists by onStart; bottom
        // gravity plus match-parent width make it a full-width sheet.
        Window window = dialog.getWindow();
        if(window == null)
            return;

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background lets the layout's own background shape show at the
        // edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * @param articleMenuInterface The article delivery interface
     * */
    public void setArticleMenuInterface(ArticleMenuInterface articleMenuInterface) {
        this.articleMenuInterface = articleMenuInterface;
    }

    /**
     * @Title:  {@link ArticleMenuInterface}
     * @Description:  {@link To deliver article with option}
     */
    public interface ArticleMenuInterface {
        /**
         * Receives the chosen option's display label, such as the copy-link string.
         */
        void choiceDelivery(String item);
    }
}
