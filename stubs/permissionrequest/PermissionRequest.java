package permissionrequest;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for the support library's permission request under the name the app calls. Before
 * API 23 permissions are granted at install, so there is nothing to ask.
 */
public final class PermissionRequest {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
