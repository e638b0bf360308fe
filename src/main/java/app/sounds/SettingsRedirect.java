package app.sounds;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.n_2;

/**
 * Snackbar action: opens the system screen where the user lets this app modify system settings.
 */
public class SettingsRedirect implements View.OnClickListener {
    public final n_2 fragment;

    public SettingsRedirect(n_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.U(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + fragment.n().getPackageName())));
    }
}
