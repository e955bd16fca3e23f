/*
 * Shows or hides the given university layout according to the user type in userContext. Type 0 and
 * type 2 each read a SaveSharedPreferences flag, for business and partner users respectively, and
 * type 1 always shows the layout. Any other type leaves the layout's visibility as it was.
 */
package com.jalvovel.zenvovia.setting.university;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;

public class UniversityUseCase {

    public void invoke(LinearLayout universityLayout, Context context, UserContext userContext) {
        // userContext and its user info must be non-null; neither is checked here.
        int userType = userContext.getUserInfo().getUserType();
        SaveSharedPreferences prefs;
        switch (userType) {
            case 0:
                prefs = new SaveSharedPreferences(context);
                if (prefs.enableUniversityForBusinessUser()) {
                    universityLayout.setVisibility(View.VISIBLE);
                } else {
                    universityLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                universityLayout.setVisibility(View.VISIBLE);
                break;
            case 2: // Partner user
                prefs = new SaveSharedPreferences(context);
                if (prefs.enableUniversityForPartnerUser()) {
                    universityLayout.setVisibility(View.VISIBLE);
                } else {
                    universityLayout.setVisibility(View.GONE);
                }
        }
    }
}
