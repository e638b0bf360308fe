package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for the fragment-hosting activity type the tabs hand on, under the short name they
 * use. The framework's Activity hosts n_2, so nothing is added.
 */
public class q_2 extends Activity {
}
