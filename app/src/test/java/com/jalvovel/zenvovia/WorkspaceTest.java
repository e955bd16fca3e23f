package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.widget.library.FloatingActionButton;
import com.jalvovel.zenvovia.widget.library.SubActionButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;

/** Job 10: the Personal tab lists the workspace; a folder is created (a blank name refused), an item renamed and one deleted. */
@RunWith(AppTestRunner.class)
public class WorkspaceTest {

    @Test
    public void listsCreatesRenamesAndDeletesWorkspaceItems() throws Exception {
        AppDriver d = new AppDriver();
        Activity current = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        current = LaunchApp.pastWhatsNew(d, current);
        MainActivity main = (MainActivity) current;
        View root = main.getWindow().getDecorView();
        main.showMenu();
        AppDriver.waitFor(() -> find(root, R.id.tv_menu_name, "Personal") != null, 5000);
        click(find(root, R.id.tv_menu_name, "Personal"));
        try {
            AppDriver.waitFor(() -> names(root).contains("Projects") && names(root).contains("Draft Logo"), 30000);

            // a blank folder name is refused with the app's message and nothing reaches the server
            int before = items().size();
            addFolder(root, "  ");
            assertEquals("Invalid folder name", ShadowToast.getTextOfLatestToast());
            assertEquals(before, items().size());

            addFolder(root, "Q3 Plans");
            AppDriver.waitFor(() -> names(root).contains("Q3 Plans"), 30000);
            JsonObject created = item("Q3 Plans");
            assertTrue(created.get("folder").getAsBoolean());
            assertEquals("root", created.get("parent").getAsString());

            // rename a file through its more-actions menu
            more(root, "Draft Logo");
            clickText(popup(), "Rename");
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.alert_input)).setText("Final Logo");
            rename.findViewById(R.id.confirm_btn).performClick();
            AppDriver.waitFor(() -> names(root).contains("Final Logo") && !names(root).contains("Draft Logo"), 30000);
            assertEquals("Final Logo", server("wsItem", "w-logo").get("name").getAsString());

            // delete the new folder
            more(root, "Q3 Plans");
            popup().getContentView().findViewById(R.id.tv_footer_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
            AppDriver.waitFor(() -> !names(root).contains("Q3 Plans"), 30000);
            assertTrue(server("wsItem", created.get("id").getAsString()).get("deleted").getAsBoolean());
            assertEquals(2, names(root).size());
            assertTrue(names(root).containsAll(java.util.Arrays.asList("Projects", "Final Logo")));
        } catch (Throwable t) {
            AppDriver.dump(root, "  ");
            AppDriver.shoot(main, "ws-fail");
            throw t;
        }
    }


    private static void addFolder(View root, String name) {
        click(first(root, FloatingActionButton.class));
        AppDriver.waitFor(() -> first(root, SubActionButton.class) != null, 5000);
        // the menu's first action is the new folder
        View icon = null;
        for (View b : all(root, SubActionButton.class)) {
            View i = ((ViewGroup) b).getChildAt(0);
            if (shadowOf(((ImageView) i).getDrawable()).getCreatedFromResId() == R.mipmap.add_folder) icon = i;
        }
        icon.performClick();
        AppDriver.waitFor(() -> true, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input)).setText(name);
        dialog.findViewById(R.id.confirm_btn).performClick();
        AppDriver.waitFor(() -> true, 300);
    }

    /** Taps the more-actions icon of the row that shows the name. */
    static void more(View root, String name) {
        ((View) find(root, R.id.library_listitem_name, name).getParent()).findViewById(R.id.library_listitem_type).performClick();
        AppDriver.waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.rv_options) != null, 10000);
    }

    static PopupWindow popup() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }

    private static void clickText(PopupWindow popup, String text) {
        View v = findText(popup.getContentView(), text);
        click(v);
        AppDriver.waitFor(() -> true, 300);
    }

    private static List<JsonObject> items() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server("space", "s-alice").getAsJsonArray("items")) out.add(e.getAsJsonObject());
        return out;
    }

    /** The stand-in's record (it lives outside the sandbox, so its Gson objects are read as JSON text). */
    static JsonObject server(String method, String id) {
        try {
            Object o = State.class.getMethod(method, String.class).invoke(StubServer.state(), id);
            return JsonParser.parseString(String.valueOf(o)).getAsJsonObject();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject item(String name) {
        for (JsonObject i : items()) if (i.get("name").getAsString().equals(name)) return i;
        throw new AssertionError("no item " + name + " in the stand-in");
    }

    static List<String> names(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getId() == R.id.library_listitem_name && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static View find(View v, int id, String text) {
        if (v.getId() == id && v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static List<View> all(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(v) && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    static View first(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest ancestor that takes taps. */
    static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
