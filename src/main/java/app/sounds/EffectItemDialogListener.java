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

public final class EffectItemDialogListener implements DialogInterface.OnClickListener {
    public final EffectItemLongClickListener owner;
    /**
     * Grid position from the long press. onClick's own i is the dialog item chosen.
     */
    public final int i;

    public EffectItemDialogListener(EffectItemLongClickListener effectItemLongClickListener, int i) {
        this.owner = effectItemLongClickListener;
        this.i = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i != 0) {
            if (i == 1) {
                EffectsTabFragment fragment = owner.fragment;
                // From API 23, storage needs a runtime grant, and settings access can only be
                // enabled on the system settings screen that the snackbar opens.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(fragment.getContext(), permission.WRITE_EXTERNAL_STORAGE) != 0) {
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
                // An answer to a request just made hasn't arrived yet, so the user must choose
                // again after granting.
                if (ContextCompat.checkSelfPermission(fragment.getContext(), permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    return;
                }
                if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(fragment.getContext())) {
                    // The tone choice is delivered later on the main thread, so saving finishes
                    // before registration reads the file.
                    fragment.showToneTypeDialog();
                    fragment.saveToStorage(this.i, false);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
        EffectsTabFragment fragment2 = owner.fragment;
        // Without permission, request it and stop. Sharing needs another tap once granted.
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

        // Matches the file saveToStorage just wrote with ".mp3".
        intent.putExtra("android.intent.extra.STREAM",
                Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory()
                                .toString()
                                .concat("/2131886157/"
                                        .concat(fragment2.effects[fragment2.selectedIndex]
                                                .concat(
                                                        ".mp3"))))));

        intent.setType("audio/mp3");
        fragment2.startActivity(
                Intent.createChooser(intent, fragment2.getString(R.string.share_sound_via)));
    }
}
