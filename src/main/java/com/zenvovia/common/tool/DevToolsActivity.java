/*
 * Builds the whole page in code, without a layout file. A vertical LinearLayout inside a
 * ScrollView holds a channel label, one switch per boolean preference, a field for the debug PC
 * address and a dump button. Each control writes to AppPrefs as soon as it changes, so there is no
 * save step. addSwitch ties each row to its preference through a Setter, which the AppPrefs
 * setters fill as method references.
 */
package com.zenvovia.common.tool;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.jalvovel.zenvovia.debug.AppInfoDebugger;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.widget.SimpleTextWatcher;

/**
 * The developer tools page (route app/DevToolPage, and the dev-tools notification of non-prod
 * builds): switches for the debug settings kept in {@link AppPrefs}, the address of the PC that
 * serves local web bundles, and a dump of the app info for QA. A developer page, so its labels
 * are plain text like the dev-tools notification's.
 */
public class DevToolsActivity extends AppCompatActivity {

    /**
     * Lets a boolean AppPrefs setter be passed as a method reference, so that one addSwitch serves
     * every preference.
     */
    private interface Setter {
        void set(boolean value);
    }

    /**
     * Assigned in onCreate before any addSwitch call, because addSwitch appends its rows here.
     */
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Seismic DevTools");
        ScrollView scrollView = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // This is 16 dp in pixels: at density 2.0 it is 32 px, and at 2.625 it is 42 px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // Wrap-content height lets the column grow taller than the screen, so the ScrollView can
        // scroll it.
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);

        TextView channel = new TextView(this);
        channel.setText("Channel: " + AppContext.getSeismicChannel());
        content.addView(channel);

        // Each switch starts at the stored value and writes back on every toggle. Rows appear in
        // the order of these calls.
        addSwitch("Use web pre-pack", AppPrefs.isUseWebPrePack(), AppPrefs::setUseWebPrePack);
        addSwitch("Use QA CDN", AppPrefs.isUseQA_CDN(), AppPrefs::setUseQA_CDN);
        addSwitch("Use local mobile bundle", AppPrefs.isUseLocalMobBundle(), AppPrefs::setUseLocalMobBundle);
        addSwitch("Use local web project", AppPrefs.isUseLocalWebProject(), AppPrefs::setUseLocalWebProject);
        addSwitch("Enable central login", AppPrefs.isCentralLoginEnabled(), AppPrefs::setCentralLoginEnabled);
        addSwitch("Use debug universal player", AppPrefs.isUseDebugUP(), AppPrefs::setUseDebugUP);

        TextView ipLabel = new TextView(this);
        ipLabel.setText("Web debug PC IP");
        content.addView(ipLabel);
        EditText ipEdit = new EditText(this);
        ipEdit.setSingleLine(true);
        ipEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        ipEdit.setText(AppPrefs.getWebDebugPC_IP());
        // Saves on every keystroke rather than when the field is left, with surrounding spaces
        // trimmed. A partly typed address is stored until the next edit.
        ipEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                AppPrefs.setWebDebugPC_IP(s.toString().trim());
            }
        });
        content.addView(ipEdit);

        Button dump = new Button(this);
        dump.setText("Dump app info");
        dump.setOnClickListener(v -> AppInfoDebugger.dumpAppInfo());
        content.addView(dump);
    }

    private void addSwitch(String label, boolean checked, Setter setter) {
        SwitchCompat row = new SwitchCompat(this);
        row.setText(label);
        row.setChecked(checked);
        // The listener is attached after setChecked, so showing the stored value does not write it
        // back.
        row.setOnCheckedChangeListener((CompoundButton b, boolean isChecked) -> setter.set(isChecked));
        content.addView(row);
    }
}
