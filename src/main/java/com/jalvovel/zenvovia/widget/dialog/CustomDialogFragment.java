/*
 * Shows a DialogFragment by adding it to the given FragmentManager under a tag and running the
 * transaction at once. It does so only when this fragment is not already added and no fragment
 * holds that tag, so repeated calls do not stack copies.
 */
package com.jalvovel.zenvovia.widget.dialog;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class CustomDialogFragment extends DialogFragment {

    @SuppressLint({"CommitTransaction", "CommitReturn"})
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Failures in this reflective block are printed and do not stop the add below.
        try {
            Class<?> superClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object newInstance = superClass.getConstructor().newInstance();
            Field mDismissed = superClass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(newInstance,false);

            Field mShownByMe = superClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(newInstance, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing happens when the tag is already in use, even by a different fragment.
        if (!isAdded() && manager.findFragmentByTag(tag) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
            // Runs the commit synchronously, so the fragment is found by tag when show returns;
            // this must not be called while the manager is already executing transactions.
            manager.executePendingTransactions();
        }
    }
}
