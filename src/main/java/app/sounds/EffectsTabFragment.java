/*
 * Shows the sound-effects tab: a grid with one button per entry of the parallel effects and
 * rawResIds arrays, where a tap plays the clip and a long press leads through
 * EffectItemLongClickListener and EffectItemDialogListener back into this class. Those listeners
 * set selectedIndex, call saveToStorage to copy a raw clip into a folder on external storage, and
 * call showToneTypeDialog, whose choice reaches registerSystemSound to enter the copy into
 * MediaStore and make it the default ringtone, notification or alarm sound. onCreateView must run
 * first, since it sets soundDir and tabView.
 */
package app.sounds;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.sound.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import manit.dev.sound.FireAlarm.R;

public class EffectsTabFragment extends Fragment {
    /**
     * Button labels that double as file names, indexed in step with rawResIds; both arrays hold 15
     * entries. The nine "(Add more)" entries share one name, so saving any of them writes the same
     * file.
     */
    public final String[] effects = {"Arrow Hit", "Car", "Firework", "Glass Breaking", "Piano", "Spooky Wind", "(Add more)", "(Add more)", "(Add more)", "(Add more)", "(Add more)", "(Add more)", "(Add more)", "(Add more)", "(Add more)"};
    public static final int[] rawResIds = {R.raw.effect_arrow_hit, R.raw.effect_car, R.raw.effect_firework, R.raw.effect_glass_breaking, R.raw.effect_piano, R.raw.effect_spooky_wind, R.raw.effect_add_more, R.raw.effect_add_more, R.raw.effect_add_more, R.raw.effect_add_more, R.raw.effect_add_more, R.raw.effect_add_more, R.raw.effect_add_more, R.raw.effect_add_more, R.raw.effect_add_more};
    /**
     * Grid position of the last long-pressed cell; it picks the file name in saveToStorage,
     * registerSystemSound and the share path.
     */
    public int selectedIndex;
    public GridView gridView;
    /**
     * Same folder saveToStorage creates; registerSystemSound builds the tone file's path from it.
     */
    public File soundDir;
    /**
     * Anchor view for the settings-access notice shown by EffectItemDialogListener.
     */
    public View tabView;

    /**
     * Supplies one button per name; position also indexes rawResIds, so items must stay in step
     * with that array.
     */
    public final class EffectGridAdapter extends BaseAdapter {

        public final LayoutInflater layoutInflater;
        public final Context context;
        public final String[] items;

        public EffectGridAdapter(FragmentActivity activity, String[] items) {
            context = activity;
            this.items = items;
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return items.length;
        }

        public Object getItem(int position) {
            return items[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses a recycled cell when the grid passes one and inflates single_item only
            // otherwise.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.single_item, null);
            }
            Button button = view.findViewById(R.id.button);
            button.setText(items[position]);
            // The listener is replaced on every bind, so a recycled button plays the clip of its
            // current position, not of the cell it showed before.
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Playback happens only inside HomeActivity; stopPlayer is called before a new
                    // player replaces mediaPlayer.
                    if (context instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) context;
                        homeActivity.stopPlayer();
                        homeActivity.mediaPlayer = MediaPlayer.create(homeActivity, rawResIds[position]);
                        homeActivity.mediaPlayer.start();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Offers ringtone, notification and alarm; item 0, 1 or 2 becomes code 1, 2 or 3, so picking
     * Alarm toasts its label and calls registerSystemSound(3). Any other index returns without
     * registering.
     */
    public final void showToneTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setItems(new CharSequence[]{getString(R.string.ringtone_title), getString(R.string.notification_title), getString(R.string.alarm_title)}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                int toneType = 1;
                if (which == 0) {
                    Toast.makeText(getContext(), getString(R.string.ringtone_title), Toast.LENGTH_SHORT).show();
                } else if (which == 1) {
                    Toast.makeText(getContext(), getString(R.string.notification_title), Toast.LENGTH_SHORT).show();
                    toneType = 2;
                } else if (which == 2) {
                    Toast.makeText(getContext(), getString(R.string.alarm_title), Toast.LENGTH_SHORT).show();
                    toneType = 3;
                } else {
                    return;
                }
                registerSystemSound(toneType);
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The name comes from selectedIndex, not from position, so both must refer to the same item. mp3 adds
     * the extension the share path expects. Without it the file matches what registerSystemSound
     * registers.
     */
    public final void saveToStorage(int position, boolean mp3) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131886157/");
        dir.mkdirs();
        File file = mp3 ? new File(dir, this.effects[this.selectedIndex] + ".mp3") : new File(dir, this.effects[this.selectedIndex]);
        try (InputStream input = getResources().openRawResource(rawResIds[position]);
             FileOutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            // Copies up to 1024 bytes per pass and writes only the count read, so the last partial
            // chunk keeps its length; read returns -1 at end of stream, and both streams are
            // closed even if a write fails.
            while ((read = input.read(buffer, 0, 1024)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failure, including a folder mkdirs could not create, is only logged; the caller
            // still goes on to share or register the path.
            Log.e("Failed to save file: ", "###");
        }
    }

    /**
     * Takes code 1, 2 or 3 from showToneTypeDialog and registers the extensionless copy in
     * soundDir, e.g. soundDir/"Arrow Hit" for selectedIndex 0. A code outside 1 to 3 sets no tone
     * flag and no default.
     */
    public final void registerSystemSound(int toneType) {
        File file = new File(this.soundDir, this.effects[this.selectedIndex]);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", file.getAbsolutePath());
            contentValues.put("title", effects[selectedIndex]);
            contentValues.put("mime_type", "audio/*");
            if (toneType == 1) {
                contentValues.put("is_ringtone", Boolean.valueOf(true));
                contentValues.put("is_notification", Boolean.valueOf(false));
                contentValues.put("is_alarm", Boolean.valueOf(false));
            } else if (toneType == 2) {
                contentValues.put("is_ringtone", Boolean.valueOf(false));
                contentValues.put("is_notification", Boolean.valueOf(true));
                contentValues.put("is_alarm", Boolean.valueOf(false));
            } else if (toneType == 3) {
                contentValues.put("is_ringtone", Boolean.valueOf(false));
                contentValues.put("is_notification", Boolean.valueOf(false));
                contentValues.put("is_alarm", Boolean.valueOf(true));
            }
            contentValues.put("is_music", Boolean.valueOf(false));
            Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Deleting any row with the same _data first keeps repeated registrations of one file
            // from adding duplicate MediaStore rows.
            getContext().getContentResolver().delete(contentUriForPath, "_data=?", new String[]{file.getAbsolutePath()});
            // The inserted row's URI is what becomes the default for the chosen type below.
            Uri uri = getContext().getContentResolver().insert(contentUriForPath, contentValues);
            if (toneType == 1) {
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, uri);
            } else if (toneType == 2) {
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION, uri);
            } else if (toneType == 3) {
                // RingtoneManager types are 1, 2 and 4, so alarm code 3 maps to TYPE_ALARM.
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, uri);
            }
        } catch (Exception unused) {
            // Any exception from the resolver or RingtoneManager is only logged; the user sees
            // nothing beyond the earlier toast.
            Log.e("Failed to save: ", "######");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab3_layout, container, false);
        this.tabView = view.findViewById( R.id.tab3);
        // Must equal the folder saveToStorage builds, or registerSystemSound points at a file that
        // was never written.
        soundDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131886157/");
        gridView = view.findViewById(R.id.tabThreeGridView);
        // The adapter gets effects itself, so a cell's position is its index into effects and
        // rawResIds.
        gridView.setAdapter(new EffectGridAdapter(getActivity(), this.effects));
        gridView.setOnItemLongClickListener(new EffectItemLongClickListener(this));
        return view;
    }
}
