package com.jalvovel.zenvovia.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a user sees and taps: the shown texts of a screen, a view by its text, a tap. */
public final class Views {
    private Views() {
    }

    /** The texts of the shown text views, in screen order. */
    public static List<String> texts(View v) {
        return texts(v, new ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        // A hidden view hides its whole subtree, even children marked visible.
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        // Unlike texts(View, int), empty texts are kept here.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The non-empty texts of the shown text views with the id (0: any), in screen order. */
    public static List<String> texts(View v, int id) {
        return texts(v, id, new ArrayList<>());
    }

    private static List<String> texts(View v, int id, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && (id == 0 || v.getId() == id) && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    /** Waits until a text view with the id (0: any) shows the text, and returns it. */
    public static View waitText(View root, int id, String text) {
        View[] found = new View[1];
        // Waits up to 30 seconds before failing with the timeout message.
        AppDriver.waitFor(() -> (found[0] = find(root, id, text)) != null, 30000);
        return found[0];
    }

    public static View waitText(View root, String text) {
        return waitText(root, 0, text);
    }

    /** The list row a view is in (the child of its RecyclerView). */
    public static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first shown view with the id (0: any) and text (null: any). */
    public static View find(View v, int id, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // Depth-first, parent before children: with id 0 and text null the root itself is
        // returned.
        if ((id == 0 || v.getId() == id) && (text == null || v instanceof TextView && ((TextView) v).getText().toString().equals(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A view with the id (0: any) and text whether shown or not (a closed menu's rows, a popup not yet drawn). */
    public static View any(View v, int id, String text) {
        // No visibility check here and no null check, so v must not be null.
        if ((id == 0 || v.getId() == id) && (text == null || v instanceof TextView && ((TextView) v).getText().toString().equals(text))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = any(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps, and lets the app answer. */
    public static void tap(View v) {
        if (v == null) throw new AssertionError("nothing to tap");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // A timeout of 0 with a true condition runs one 20 ms looper step, so the work the tap
        // posted runs.
        AppDriver.waitFor(() -> true, 0);
    }
}
