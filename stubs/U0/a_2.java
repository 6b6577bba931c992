// Stand-in for androidx.core.content.ContextCompat under its R8 name U0.a_2 (decompiled callers use a(ctx, perm)).
package U0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {}

    /** ContextCompat.checkSelfPermission: PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
