package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Material's Snackbar under the short names the dialog listeners call: a dark bar
 * with the message at the bottom of the given view; a tap runs the action and hides the bar.
 */
public class Snackbar {
    private final ViewGroup parent;
    private final TextView bar;

    private Snackbar(View view, CharSequence text) {
        // Takes the nearest ViewGroup upward, where Material's Snackbar seeks a CoordinatorLayout
        // or the content frame; this bar also never hides on a timer.
        while (!(view instanceof ViewGroup)) {
            view = (View) view.getParent();
        }
        parent = (ViewGroup) view;
        bar = new TextView(view.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.setPadding(24, 24, 24, 24);
    }

    /** Makes a bar for that view with that text. */
    public static Snackbar h(View view, CharSequence text) {
        return new Snackbar(view, text);
    }

    /** Sets what a tap on the bar does. */
    public void i(View.OnClickListener listener) {
        bar.setOnClickListener(v -> {
            parent.removeView(bar);
            listener.onClick(v);
        });
    }

    /** Shows the bar inside the given view. */
    public void j() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
