package app.sounds;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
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
    public final SpeechItemLongClickListener owner;
    /**
     * Grid position captured at the long press. The onClick parameter of the same name is the
     * chosen dialog item.
     */
    public final int i;

    public SpeechItemDialogListener(SpeechItemLongClickListener speechItemLongClickListener, int i) {
        this.owner = speechItemLongClickListener;
        this.i = i;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i != 0) {
            if (i == 1) {
                SpeechTabFragment fragment = owner.fragment;
                // From API 23, storage writes need a runtime permission. Writing system settings
                // cannot be granted from a dialog, only on the settings screen, hence the snackbar
                // link.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(fragment.getContext(),
                            permission.WRITE_EXTERNAL_STORAGE)
                            != 0) {
                        ActivityCompat.requestPermissions(fragment.getActivity(),
                                new String[]{permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                    if (!Settings.System.canWrite(fragment.getContext())) {
                        Snackbar snackbar = Snackbar.h(fragment.tabView,
                                fragment.getString(R.string.notice_that_app_needs_access_to_settings));
                        snackbar.i(new SettingsRedirect(fragment));
                        snackbar.j();
                    }
                }
                // A request just made is still unanswered here, so this returns and the user has
                // to pick the item again after granting.
                if (ContextCompat.checkSelfPermission(fragment.getContext(),
                        permission.WRITE_EXTERNAL_STORAGE)
                        != 0) {
                    return;
                }
                if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(fragment.getContext())) {
                    // show() returns at once and the tone choice arrives later on the main thread.
                    // The file is therefore already written when registerSystemSound runs.
                    fragment.showToneTypeDialog();
                    fragment.saveToStorage(this.i, false);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
        SpeechTabFragment fragment2 = owner.fragment;
        // Without storage permission, ask for it and stop. Sharing needs another tap after the
        // grant.
        if (ContextCompat.checkSelfPermission(fragment2.getContext(),
                permission.WRITE_EXTERNAL_STORAGE)
                != 0) {
            ActivityCompat.requestPermissions(
                    fragment2.getActivity(),
                    new String[]{
                            permission.WRITE_EXTERNAL_STORAGE
                    },
                    0);
            return;
        }
        fragment2.saveToStorage(this.i, true);
        Intent intent = new Intent("android.intent.action.SEND");
        // Same directory and name that saveToStorage just wrote with ".mp3".
        intent.putExtra("android.intent.extra.STREAM",
                Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory()
                                .toString()
                                .concat(
                                        "/2131886157/"
                                                .concat(fragment2.speeches[fragment2.selectedIndex]
                                                .concat(
                                                        ".mp3"))))));
        intent.setType("audio/mp3");
        fragment2.startActivity(
                Intent.createChooser(intent, fragment2.getString(R.string.share_sound_via)));
    }
}
