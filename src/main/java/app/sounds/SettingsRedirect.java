/*
 * Opens the system screen for letting this app write settings when its view is clicked; the stored
 * fragment supplies both the context for the package name and the startActivity call.
 */
package app.sounds;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Snackbar action: opens the system screen where the user lets this app modify system settings.
 */
public class SettingsRedirect implements View.OnClickListener {
    public final Fragment fragment;

    public SettingsRedirect(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + fragment.getContext().getPackageName())));
    }
}
