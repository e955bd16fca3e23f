/*
 * Lists the supported languages and highlights the current one. When another language is tapped,
 * it saves that choice for the logged-in user, applies it to the app and restarts the main
 * activity in a fresh task. onCreate loads both the list and the current selection before the
 * click listener can fire, and passes the same objects to the adapter.
 */
package com.jalvovel.zenvovia.setting.multilang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.multilang.LanguageOption;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.setting.R;
import com.jalvovel.docshow.BaseActivity;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

/**
 * Choose Language Activity
 */
public class ChooseLanguageActivity extends BaseActivity {

    private ArrayList<LanguageOption> languageList;
    private LanguageOption currentLanguage;

    private void handleListItemClick(int position) {
        // A tap on the language that equals the current selection returns early, so it triggers no
        // save and no restart.
        if (languageList.get(position).equals(currentLanguage)) return;
        setLanguage(languageList.get(position));
    }

    private void setLanguage(LanguageOption targetLanguage) {
        // The choice is stored under the user id, so without a user context only a toast is shown
        // and nothing changes.
        if (getUserContext() == null) {
            UIViewUtils.showToast(this, "You have not login");
            return;
        }
        I18NHelper.saveLanguageSelection(targetLanguage, getUserContext().getCredential().getUserId());
        I18NHelper.setAppLanguage(targetLanguage, this);
        Navigator request = Router.with(this);
        request.hostAndPath("app/MainActivity");
        // NEW_TASK combined with CLEAR_TASK throws away the existing activity stack, so every
        // screen is built again under the new language, starting from the main activity.
        request.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        request.forward();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        ListView languageListView = findViewById(R.id.language_list_view);
        mAppBar.setTitle(getString(R.string.setting_layout_language));
        LanguageListAdapter listAdapter = new LanguageListAdapter(getActivity());
        languageList = I18NHelper.getSupportedLanguages();
        currentLanguage = I18NHelper.getSelectedLanguage();
        listAdapter.setData(languageList,currentLanguage);
        languageListView.setAdapter(listAdapter);
        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleListItemClick(position);
            }
        });
    }
}
