/*
 * Checks that starting HomeActivity fills each grid with one button per name, in the order its tab
 * fragment lists them. labels() asks the adapter for a fresh view per position rather than reading
 * laid-out children, so off-screen items count too; StartApp reuses it.
 */
package com.example.sound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.GridView;

import app.sounds.EffectsTabFragment;
import app.sounds.SpeechTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import manit.dev.sound.FireAlarm.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The labels the grid's adapter puts on its buttons, one per position. */
    static String[] labels(GridView grid) {
        String[] labels = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < labels.length; i++) {
            // A null convertView makes the adapter build a new view for each position.
            Button button = grid.getAdapter().getView(i, null, grid).findViewById(R.id.button);
            labels[i] = button.getText().toString();
        }
        return labels;
    }

    @Test
    public void startShowsBothGridsWithTheirNames() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String[] speeches = labels(activity.findViewById(R.id.tabTwoGridView));
        String[] effects = labels(activity.findViewById(R.id.tabThreeGridView));
        // The fixed counts catch both lists shrinking alike, which the array comparison alone
        // would pass.
        assertEquals(38, speeches.length);
        assertEquals(15, effects.length);
        assertArrayEquals(new SpeechTabFragment().speeches, speeches);
        assertArrayEquals(new EffectsTabFragment().effects, effects);
    }
}
