/*
 * Runs each grid action once per tab under ParameterizedRobolectricTestRunner, so every test meets
 * both the speech and the effects grid with that tab's clip and shown name. Each test starts a
 * fresh HomeActivity, finds a grid button and drives it by tap or by long-press plus a dialog
 * item. It then reads results back from Robolectric shadows: player state, started intents,
 * permission requests, files in external storage and the resolver's recorded statements. Share and
 * set tone both copy the raw clip into a file named after the sound, so several tests compare that
 * file with the resource bytes.
 */
package app.sounds;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.example.sound.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import manit.dev.sound.FireAlarm.R;

/** The actions of both tabs, started from HomeActivity: tap, share and set tone. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TabActionsTest {

    /**
     * The {0} pattern puts the tab label into each run's name.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> tabs() {
        // Each row feeds the constructor: tab label, grid id, the raw clip expected at POSITION
        // and the name that grid shows there.
        return Arrays.asList(
                new Object[]{"speech", R.id.tabTwoGridView, R.raw.speech_05, "amaç millete hizmet etmek"},
                new Object[]{"effects", R.id.tabThreeGridView, R.raw.effect_piano, "Piano"});
    }

    /** A grid position on screen without scrolling, whose clip and name are given per tab. */
    private static final int POSITION = 4;

    private final int gridId;
    private final int clip;
    private final String name;
    private HomeActivity activity;
    private File soundDir;

    public TabActionsTest(String tab, int gridId, int clip, String name) {
        this.gridId = gridId;
        this.clip = clip;
        this.name = name;
    }

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the grids are laid out
        // and have children to click.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The folder both actions write under; tests compare files in it and check that it stays
        // absent when nothing is written.
        soundDir = new File(Environment.getExternalStorageDirectory(), "2131886157");
    }

    private View button(int position) {
        // getChildAt counts only laid-out children, so a position matches the adapter index only
        // while the grid is unscrolled.
        return ((GridView) activity.findViewById(gridId)).getChildAt(position);
    }

    /** Long-presses the item and picks the dialog entry; returns the long-press dialog. */
    private AlertDialog choose(int dialogItem) {
        button(POSITION).performLongClick();
        // The long-click handler has just opened the dialog, so the latest one is it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(dialogItem);
        // Idling the main looper runs what the item click posted before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    private byte[] clipBytes() throws Exception {
        return activity.getResources().openRawResource(clip).readAllBytes();
    }

    @Test
    public void tapPlaysTheTappedClipAfterStoppingThePrevious() {
        // Robolectric's player knows no media until told.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        button(0).performClick();
        // Tapping button 0 first leaves a player in the field for the second tap to replace.
        MediaPlayer previous = activity.mediaPlayer;
        button(POSITION).performClick();
        // END is the state after release(), so the old player was released, not only stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
        assertEquals(clip, shadowOf(activity.mediaPlayer).getSourceResId());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void shareWritesTheClipAndOpensAChooserForIt() throws Exception {
        grantStorage();
        choose(0);
        // Share adds .mp3 to the name, while set tone writes the bare name.
        File file = new File(soundDir, name + ".mp3");
        assertArrayEquals(clipBytes(), Files.readAllBytes(file.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutStoragePermissionRequestsItAndSharesNothing() {
        // No grant here, so storage starts denied.
        choose(0);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The only screen started is the system's permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(soundDir.exists());
    }

    @Test
    public void setToneWritesTheClipAndRegistersEachToneType() throws Exception {
        grantStorage();
        // Robolectric's default media provider refuses the _data column that the device's takes;
        // without a provider the resolver records the delete and the insert instead.
        ShadowContentResolver.registerProviderInternal("media", null);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Each row holds the boolean column the insert sets and the settings key it updates; the
        // row index equals the tone dialog item.
        String[][] types = {
                {"is_ringtone", Settings.System.RINGTONE},
                {"is_notification", Settings.System.NOTIFICATION_SOUND},
                {"is_alarm", Settings.System.ALARM_ALERT}};
        File file = new File(soundDir, name);
        // Every round runs the whole long-press flow again; the resolver's statement lists keep
        // growing, so index item picks this round's entry.
        for (int item = 0; item < types.length; item++) {
            choose(1);
            assertArrayEquals(clipBytes(), Files.readAllBytes(file.toPath()));
            AlertDialog toneDialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(toneDialog).clickOnItem(item);
            assertEquals(shadowOf(toneDialog).getItems()[item], ShadowToast.getTextOfLatestToast());

            // One delete per round, so the third round (item 2) sees 3.
            assertEquals(item + 1, resolver.getDeleteStatements().size());
            assertArrayEquals(new String[]{file.getAbsolutePath()},
                    resolver.getDeleteStatements().get(item).getSelectionArgs());
            ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(item);
            ContentValues row = insert.getContentValues();
            assertEquals(file.getAbsolutePath(), row.getAsString("_data"));
            for (String[] type : types) {
                // Comparing false with getAsBoolean fails on a missing column, so all three flags
                // must be present, with only the chosen one true.
                assertEquals(type == types[item], row.getAsBoolean(type[0]));
            }
            // The resolver numbers its inserts from 1.
            assertEquals(insert.getUri() + "/" + (item + 1),
                    Settings.System.getString(activity.getContentResolver(), types[item][1]));
        }
    }

    @Test
    public void setToneWithoutAccessAsksAndOffersTheSettingsScreen() {
        // Denies the write-settings app-op for this app's uid and package.
        activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        choose(1);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        grantStorage();
        // With storage granted, the attempt stops at the settings check: no tone dialog opens and
        // no file is written.
        AlertDialog longPress = choose(1);
        assertSame(longPress, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(soundDir.exists());
        // Drops the permission-request screen so the next read gets the screen the bar starts.
        shadowOf(activity).clearNextStartedActivities();

        ArrayList<View> bars = new ArrayList<>();
        View tab = (View) activity.findViewById(gridId).getParent();
        tab.findViewsWithText(bars,
                activity.getString(R.string.notice_that_app_needs_access_to_settings), View.FIND_VIEWS_WITH_TEXT);
        bars.get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:manit.dev.sound.FireAlarm"), intent.getData());
    }
}
