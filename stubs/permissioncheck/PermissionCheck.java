package permissioncheck;

import android.content.Context;
import android.os.Process;

/** Stand-in for the support library's permission check under the name the app calls. */
public final class PermissionCheck {

    /** 0 when the context holds the permission, else not 0. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
