package com.zenvovia.common.upgrade;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.upgrade.entity.SeismicUpgradeEntity;
import com.zenvovia.common.R;
import com.zenvovia.common.Strings;
import com.zenvovia.common.logtrack.UserActionLogger;

/**
 * Offers the app update that the upgrade policy of the tenant asks for. A mandatory update can
 * only be taken: the panel cannot be dismissed. A weak prompt can also be turned off for this
 * version; any other prompt can be put off until the next launch.
 */
public class SeismicUpgradePanel extends DialogFragment {

    private static final String ARG_ENTITY = "seismic_upgrade_entity";

    /**
     * Not kept when the panel is recreated, so it may be null and the log then has no user.
     */
    private UserContext userContext;

    public static SeismicUpgradePanel newInstance(SeismicUpgradeEntity entity) {
        SeismicUpgradePanel panel = new SeismicUpgradePanel();
        Bundle args = new Bundle();
        // Kept in the arguments so the panel survives being recreated.
        args.putSerializable(ARG_ENTITY, entity);
        panel.setArguments(args);
        return panel;
    }

    /** The user whose choices are logged. */
    public void setUserContext(UserContext userContext) {
        this.userContext = userContext;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SeismicUpgradeEntity entity = (SeismicUpgradeEntity) requireArguments().getSerializable(ARG_ENTITY);
        final boolean mandatory = Strings.MANDATORY_PROMPT.equals(entity.getPolicy());
        // Stops a back press from closing a mandatory panel. Touches outside are handled on the
        // dialog below.
        setCancelable(!mandatory);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.upgrade_panel_title)
                .setMessage(entity.getMessage())
                .setPositiveButton(R.string.upgrade_panel_update, null);
        if (!mandatory) {
            builder.setNegativeButton(R.string.cancel, (d, w) -> logAction("later"));
        }
        if (Strings.WEAK_PROMPT.equals(entity.getPolicy())) {
            builder.setNeutralButton(R.string.upgrade_panel_never_ask, (d, w) -> {
                // Remembers the offered version as the one not to ask about again.
                new SaveSharedPreferences(AppContext.instance()).setNeverAskAgainVersion(entity.getCurrentVersion());
                logAction("never_ask_again");
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!mandatory);
        // The update button is wired after show so that a mandatory panel stays up after it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            logAction("update");
            openStore(entity.getUrl());
            // A mandatory panel stays up after the store opens, so coming back without updating
            // still shows it.
            if (!mandatory) {
                dismiss();
            }
        }));
        return dialog;
    }

    /** Opens the update link of the policy, or the app's store page when it gives none. */
    private void openStore(String url) {
        String packageName = requireContext().getPackageName();
        // An empty link falls back to this package's page in the store app.
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "market://details?id=" + packageName : url);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Without a store app, the web store page opens instead. This second start is not
            // guarded.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void logAction(String event) {
        // Without a user context the action is logged with a null user.
        String userId = userContext == null ? null : userContext.getUserId();
        UserActionLogger.instance().onUserAction(userId, "upgrade", event, null);
    }
}
