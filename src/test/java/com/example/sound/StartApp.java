/*
 * Starts HomeActivity under Robolectric and prints its title, then each grid's button labels via
 * HomeActivityTest.labels, so every adapter position appears. It asserts nothing and passes
 * whenever the activity starts.
 */
package com.example.sound;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import manit.dev.sound.FireAlarm.R;

/**
 * The README's start, not a test: opens the app as a user does, under Robolectric, and prints what
 * its two grids show. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println(activity.getTitle());
        print("Speech", activity.findViewById(R.id.tabTwoGridView));
        print("Effects", activity.findViewById(R.id.tabThreeGridView));
    }

    private static void print(String tab, GridView grid) {
        String[] labels = HomeActivityTest.labels(grid);
        // Each tab gets a header with its button count, then one bracketed label per line, so
        // blank or padded labels stay visible.
        System.out.println(tab + " (" + labels.length + " buttons):");
        for (String label : labels) {
            System.out.println("  [" + label + "]");
        }
    }
}
