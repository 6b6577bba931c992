// Stand-in for an R8-merged holder: F(n) = n.sp in its JVM shape (the packed TextUnit Long that the
// decompiled Text call takes as fontSize); z = Icons.Filled.AccountBalanceWallet ("Баланс и выплаты").
package F1;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AccountBalanceWalletKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.TextUnitKt;

public final class f_2 {
    private f_2() {}

    public static long F(int value) {
        return TextUnitKt.getSp(value);
    }

    public static ImageVector z() {
        return AccountBalanceWalletKt.getAccountBalanceWallet(Icons.Filled.INSTANCE);
    }
}
