/*
 * Inflates the layout holding both tab grids and keeps one MediaPlayer in a public field; tapping
 * a sound replaces it, after stopPlayer stops and releases the old one.
 */
package com.example.sound;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import manit.dev.sound.FireAlarm.R;

/**
 * The start: shows the speech tab and the effects tab, and holds the one player both grids share.
 */
public class HomeActivity extends FragmentActivity {
    public MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    /** Stops and releases the current clip, if any, so a new one never overlaps it. */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes a second call do nothing instead of stopping a released
            // player.
            mediaPlayer = null;
        }
    }
}
