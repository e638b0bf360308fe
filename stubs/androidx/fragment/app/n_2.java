package androidx.fragment.app;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the fragment base class the tabs extend, under the short names they call. No
 * registry serves these names, so it hands on to the framework's own Fragment.
 */
public class n_2 extends Fragment {

    /** The fragment's context. */
    public final android.content.Context n() {
        return getActivity();
    }

    /** The hosting activity. */
    public final q_2 j() {
        return (q_2) getActivity();
    }

    public final String v(int resId) {
        return getString(resId);
    }

    public final Resources r() {
        return getResources();
    }

    public final void U(Intent intent) {
        startActivity(intent);
    }

    /** Makes the fragment's view; the tabs override it. */
    public View z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return z(inflater, container, savedInstanceState);
    }
}
