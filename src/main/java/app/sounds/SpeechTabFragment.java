/*
 * Builds the speech tab, a grid of labelled buttons backed by the parallel speeches and rawResIds
 * arrays. A tap plays the clip through HomeActivity's player; a long press goes through
 * SpeechItemLongClickListener and SpeechItemDialogListener, which set selectedIndex and call
 * saveToStorage and showToneTypeDialog. The tone dialog's choice calls registerSystemSound, which
 * records the saved copy in MediaStore and sets it as the default ringtone, notification or alarm
 * sound. soundDir and tabView are set only in onCreateView, so registerSystemSound and the
 * settings notice rely on it having run.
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

public class SpeechTabFragment extends Fragment {
    /**
     * Anchor for the settings notice SpeechItemDialogListener shows.
     */
    public View tabView;
    public GridView gridView;
    /**
     * Folder of saved copies, set in onCreateView to the path saveToStorage builds;
     * registerSystemSound resolves names against it.
     */
    public File soundDir;
    /**
     * Position of the last long-pressed cell; it chooses the file name for saving, sharing and
     * registering.
     */
    public int selectedIndex;
    /**
     * Button labels that double as file names; entry i pairs with rawResIds[i], and both arrays
     * hold 38 entries, so a new clip goes into both at the same index.
     */
    public final String[] speeches = {"Her Şey Çok güzel olacak", "Umudunuzu yitirmeyin", "umut burada", "adalete susamış türk gençliğiyiz", "amaç millete hizmet etmek", "Kendimi ve mücadelemi size emanet ediyorum", "hakkımızı söke söke alacağız", "yapılan haksızlığı anlatın", "kişilere vakıflara cemaatlere hizmet yok", "büyükşehirde israf yok dedim", "artık konuşma vakti", "iş insanı konuşacak", "sanatçı konuşacak", "demokrasi adına mücadelemizi yapacağız", "buradayız hep beraber çalışacağız", "toplumun tamamının vicdanı bizimle", "asla yalnız yürümeyeceğim", "asla vazgeçmeyeceğiz", "yolumuz uzun heyecanımız yüksek", "bu millet bizi seçmiştir", "Anamın ak sütü", "Anayasa da CB'de şaibelidir", "ysk'yı kınıyorum", "atı alan uskudar'ı geçti", "bu adamların gülünecek hali var", "tam bir komedi", "anadolu ajansı", "emeğimizi çalmaya çalıştılar", "biz bu seçimi alınteriyle kazandık", "ısrarla kucaklaşacağız", "onlar bizden çatışma isteyecek", "bizim meydanlarımızda sevgi var", "ben chp'nin evladıyım", "onaltı milyon vatansever", "kucaklaşacağız", "işsizliğin bitmesini istedik", "çocuklarımızın geleceği", "dualarımıza sığdırdık"};
    /**
     * speech_01 through speech_38 in order, so index 0 plays speech_01.
     */
    public static final int[] rawResIds = {R.raw.speech_01, R.raw.speech_02, R.raw.speech_03, R.raw.speech_04, R.raw.speech_05, R.raw.speech_06, R.raw.speech_07, R.raw.speech_08, R.raw.speech_09, R.raw.speech_10, R.raw.speech_11, R.raw.speech_12, R.raw.speech_13, R.raw.speech_14, R.raw.speech_15, R.raw.speech_16, R.raw.speech_17, R.raw.speech_18, R.raw.speech_19, R.raw.speech_20, R.raw.speech_21, R.raw.speech_22, R.raw.speech_23, R.raw.speech_24, R.raw.speech_25, R.raw.speech_26, R.raw.speech_27, R.raw.speech_28, R.raw.speech_29, R.raw.speech_30, R.raw.speech_31, R.raw.speech_32, R.raw.speech_33, R.raw.speech_34, R.raw.speech_35, R.raw.speech_36, R.raw.speech_37, R.raw.speech_38};

    /**
     * Supplies one button per entry of speechItems; since the fragment passes speeches, a cell's
     * position is also its index into rawResIds.
     */
    public final class SpeechGridAdapter extends BaseAdapter {

        public final LayoutInflater layoutInflater;
        public final Context ctx;
        public final String[] speechItems;

        public SpeechGridAdapter(FragmentActivity activity, String[] items) {
            ctx = activity;
            speechItems = items;
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return speechItems.length;
        }

        public Object getItem(int position) {
            return speechItems[position];
        }

        /**
         * The position doubles as the id, so the id passed to the long-click listener equals the
         * position.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled cell is reused and only rebound; single_item is inflated only when none
            // is passed in.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.single_item, null);
            }
            Button button = view.findViewById(R.id.button);
            button.setText(speechItems[position]);
            // Rebinding the listener on every call keeps a reused button tied to its current
            // position.
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Outside HomeActivity a tap does nothing; inside it, stopPlayer is called
                    // before a new player is created for the clip.
                    if (ctx instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) ctx;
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
     * Lists ringtone, notification and alarm and turns item 0, 1 or 2 into code 1, 2 or 3; picking
     * Notification toasts its label and calls registerSystemSound(2). Any other index returns
     * without registering.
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
     * Copies the clip at position into the shared sound directory. With mp3 the file gets ".mp3",
     * the name the share intent points at. Without it the name has no extension, which is the path
     * registerSystemSound looks up. A file of the same name is overwritten.
     */
    public final void saveToStorage(int position, boolean mp3) {
        // The result of mkdirs is not checked; if the folder is absent the output stream fails and
        // the IOException is only logged.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131886157/");
        dir.mkdirs();
        File file = mp3 ? new File(dir, this.speeches[this.selectedIndex] + ".mp3") : new File(dir, this.speeches[this.selectedIndex]);
        try (InputStream input = getResources().openRawResource(rawResIds[position]);
             FileOutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            // Reads up to 1024 bytes per pass and writes exactly the count read; read returns -1
            // at end of stream, which returns from the method, and try-with-resources closes both
            // streams.
            while (true) {
                int read = input.read(buffer, 0, 1024);
                if (read != -1) {
                    output.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } catch (IOException unused) {
            Log.e("Failed to save file: ", "###");
        }
    }

    /**
     * Registers soundDir plus speeches[selectedIndex] with no extension, the file
     * saveToStorage(position, false) wrote, as ringtone (1), notification (2) or alarm (3). Other
     * codes set no tone flag and no default.
     */
    public final void registerSystemSound(int toneType) {
        File file = new File(this.soundDir, this.speeches[this.selectedIndex]);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", file.getAbsolutePath());
            contentValues.put("title", speeches[selectedIndex]);
            contentValues.put("mime_type", "audio/*");
            // Each of the three codes sets exactly one of the tone flags true and the other two
            // false.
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
            // Removing any row with this _data before the insert means setting the same clip again
            // replaces its entry instead of adding another.
            getContext().getContentResolver().delete(contentUriForPath, "_data=?", new String[]{file.getAbsolutePath()});
            // The new row's URI becomes the default for the chosen type below.
            Uri uri = getContext().getContentResolver().insert(contentUriForPath, contentValues);
            if (toneType == 1) {
                // The second argument is RingtoneManager's type: 1 ringtone, 2 notification, 4
                // alarm. Code 3 therefore maps to TYPE_ALARM.
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, uri);
            } else if (toneType == 2) {
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION, uri);
            } else if (toneType == 3) {
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, uri);
            }
        } catch (Exception e) {
            // Every failure is swallowed after logging, so the caller gets no result and the user
            // sees only the earlier toast.
            Log.e("Failed to save: ", "######");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab2_layout, container, false);
        this.tabView = view.findViewById(R.id.tab2);
        // Must equal the path in saveToStorage so registerSystemSound finds the copy it made.
        soundDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/2131886157/");
        gridView = view.findViewById(R.id.tabTwoGridView);
        // Passes speeches itself, so grid positions match indexes of speeches and rawResIds.
        gridView.setAdapter(new SpeechGridAdapter(getActivity(), this.speeches));
        // Long presses go to SpeechItemLongClickListener, which sets selectedIndex and opens the
        // action dialog.
        gridView.setOnItemLongClickListener(new SpeechItemLongClickListener(this));
        return view;
    }

}
