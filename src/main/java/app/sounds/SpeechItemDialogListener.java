/*
 * Acts on the item chosen in the dialog that follows a long press on a speech grid cell. Choosing
 * Share requests storage access if needed, saves the clip as its name plus ".mp3" and opens a
 * share chooser for that file. Choosing the tone item also asks for system-settings write access
 * on API 23 and up, then opens the tone-type dialog and saves an extensionless copy. The file name
 * always comes from the fragment's selectedIndex, which SpeechItemLongClickListener sets to the
 * same position before building this listener.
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

public final class SpeechItemDialogListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to the speech fragment, the only thing read from it.
     */
    public final SpeechItemLongClickListener owner;
    /**
     * Grid position captured at the long press. onClick's which is the chosen dialog item.
     */
    public final int position;

    public SpeechItemDialogListener(SpeechItemLongClickListener speechItemLongClickListener, int position) {
        this.owner = speechItemLongClickListener;
        this.position = position;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which 0 is Share and which 1 the tone item, in the order SpeechItemLongClickListener
        // lists them; other values fall through to the final return.
        if (which != 0) {
            if (which == 1) {
                SpeechTabFragment fragment = owner.fragment;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(fragment.getContext(),
                            permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The answer to the request arrives later, so when access was missing this
                        // click ends at the check below.
                        ActivityCompat.requestPermissions(fragment.getActivity(),
                                new String[]{permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                    // Shown only when system-settings write access is missing; in that case the
                    // tone path returns below and nothing is saved.
                    if (!Settings.System.canWrite(fragment.getContext())) {
                        Snackbar snackbar = Snackbar.h(fragment.tabView,
                                fragment.getString(R.string.notice_that_app_needs_access_to_settings));
                        snackbar.i(new SettingsRedirect(fragment));
                        snackbar.j();
                    }
                }
                if (ContextCompat.checkSelfPermission(fragment.getContext(),
                        permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Below M there is no settings write check, so the dialog opens as soon as storage
                // access is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(fragment.getContext())) {
                    fragment.showToneTypeDialog();
                    // The tone dialog does not block, so this copy is finished before a tone type
                    // can be picked.
                    fragment.saveToStorage(this.position, false);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
        SpeechTabFragment fragment = owner.fragment;
        if (ContextCompat.checkSelfPermission(fragment.getContext(),
                permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    fragment.getActivity(),
                    new String[]{
                            permission.WRITE_EXTERNAL_STORAGE
                    },
                    0);
            // Ends after asking; sharing needs a later choice once the permission is granted.
            return;
        }
        fragment.saveToStorage(this.position, true);
        Intent intent = new Intent("android.intent.action.SEND");
        // Must match saveToStorage's ".mp3" path: for selectedIndex 4 it is the external storage
        // directory plus "/2131886157/" plus speeches[4] plus ".mp3".
        intent.putExtra("android.intent.extra.STREAM",
                Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory()
                                .toString()
                                .concat(
                                        "/2131886157/"
                                                .concat(fragment.speeches[fragment.selectedIndex]
                                                .concat(
                                                        ".mp3"))))));
        intent.setType("audio/mp3");
        fragment.startActivity(
                Intent.createChooser(intent, fragment.getString(R.string.share_sound_via)));
    }
}
