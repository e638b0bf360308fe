/*
 * Starts the share / set-tone flow for a long-pressed speech cell: stores its position as
 * selectedIndex and opens a dialog whose choice SpeechItemDialogListener handles.
 */
package app.sounds;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import manit.dev.sound.FireAlarm.R;

public final class SpeechItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SpeechTabFragment fragment;

    public SpeechItemLongClickListener(SpeechTabFragment fragment) {
        this.fragment = fragment;
    }

    // Long press
    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Written before the dialog appears, since every later step takes the file name from this
        // field.
        fragment.selectedIndex = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(),
                android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setItems(new CharSequence[]{
                        fragment.getString(R.string.share_sound_title),
                        fragment.getString(R.string.set_tone_as_title)},
                new SpeechItemDialogListener(this, position));
        builder.create();
        builder.show();
        // Marks the long press as handled.
        return true;
    }
}
