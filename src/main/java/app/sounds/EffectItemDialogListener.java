/*
 * Handles the choice made in the two-item dialog that follows a long press on an effects grid
 * cell. Item 0 copies the clip to external storage under an ".mp3" name and hands that file to a
 * share chooser. Item 1 checks storage access and system-settings write access, then opens the
 * fragment's tone-type dialog and copies the clip without an extension. Both paths read the
 * owner's fragment, whose selectedIndex was set to the same cell just before the dialog opened.
 */
package app.sounds;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import manit.dev.sound.FireAlarm.R;

public final class EffectItemDialogListener implements DialogInterface.OnClickListener {
    /**
     * Only its fragment is read, to reach the tab's arrays, selected index and helpers.
     */
    public final EffectItemLongClickListener owner;
    /**
     * Grid position from the long press. onClick's which is the dialog item chosen.
     */
    public final int position;

    public EffectItemDialogListener(EffectItemLongClickListener effectItemLongClickListener, int position) {
        this.owner = effectItemLongClickListener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Item 0 is Share and item 1 the set-as-tone entry, in the order the long-click listener
        // lists the labels; any other value returns without doing anything.
        if (which != 0) {
            if (which == 1) {
                EffectsTabFragment fragment = owner.fragment;
                // Settings.System.canWrite exists only from API 23, so both checks sit inside this
                // guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(fragment.getContext(), permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The request completes later, so the check below still sees no permission
                        // on this click and returns; the user picks the item again once access is
                        // granted.
                        ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                    if (!Settings.System.canWrite(fragment.getContext())) {
                        Snackbar snackbar = Snackbar.h(
                                fragment.tabView,
                                fragment.getString(R.string.notice_that_app_needs_access_to_settings)
                        );
                        snackbar.i(new SettingsRedirectForEffects(fragment));
                        snackbar.j();
                    }
                }
                if (ContextCompat.checkSelfPermission(fragment.getContext(), permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(fragment.getContext())) {
                    // show returns at once, so the extensionless copy below is written before the
                    // user can pick a tone type and reach registerSystemSound.
                    fragment.showToneTypeDialog();
                    fragment.saveToStorage(this.position, false);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
        EffectsTabFragment fragment = owner.fragment;
        if (ContextCompat.checkSelfPermission(fragment.getContext(),
                permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Stops after asking; the share only happens on a later choice made once the
            // permission is granted.
            ActivityCompat.requestPermissions(
                    fragment.getActivity(),
                    new String[]{
                            permission.WRITE_EXTERNAL_STORAGE
                    },
                    0);
            return;
        }
        // Writes the ".mp3" copy first so the file exists before its URI is sent.
        fragment.saveToStorage(this.position, true);
        Intent intent = new Intent("android.intent.action.SEND");

        // Rebuilds the path saveToStorage just wrote: with selectedIndex 2 it is the external
        // storage directory plus "/2131886157/Firework.mp3".
        intent.putExtra("android.intent.extra.STREAM",
                Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory()
                                .toString()
                                .concat("/2131886157/"
                                        .concat(fragment.effects[fragment.selectedIndex]
                                                .concat(
                                                        ".mp3"))))));

        intent.setType("audio/mp3");
        fragment.startActivity(
                Intent.createChooser(intent, fragment.getString(R.string.share_sound_via)));
    }
}
