/*
 * Opens a share / set-as-tone dialog when an effects grid cell is long-pressed, after recording
 * the cell as the fragment's selected index so later steps name their files after it.
 */
package app.sounds;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import manit.dev.sound.FireAlarm.R;

public final class EffectItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final EffectsTabFragment fragment;
    public EffectItemLongClickListener(EffectsTabFragment effectsTabFragment) {
        this.fragment = effectsTabFragment;
    }

    // Long press
    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Set before the dialog opens, because the dialog listener, saveToStorage and
        // registerSystemSound all take the name from this field.
        fragment.selectedIndex = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(
                fragment.getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setItems(
                new CharSequence[] {
                        fragment.getString(R.string.share_sound_title),
                        fragment.getString(R.string.set_tone_as_title)
                }, new EffectItemDialogListener(
                        this, position));
        builder.create();
        builder.show();
        // Returning true tells the grid the long press was handled.
        return true;
    }
}
