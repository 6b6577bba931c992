/*
 * Size callback that turns a packed size into a height and stores it in sizeState. It passes the
 * low 32 bits of field a of the j_2 built from the argument to density.n0, adds a fixed offset and
 * boxes the sum with e_2.box. Variant 0 adds 16 and every other variant adds 12.
 */
package app.order.ui;

import androidx.compose.runtime.MutableState;
import O0.b_2;
import O0.e_2;
import O0.j_2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SizeMeasureAction implements Function1 {
    public final b_2 density;
    public final MutableState sizeState;
    public final int variant;

    public SizeMeasureAction(b_2 density, MutableState sizeState, int i) {
        this.variant = i;
        this.density = density;
        this.sizeState = sizeState;
    }

    @Override
    public final Object invoke(Object size) {
        switch (this.variant) {
            case 0:
                j_2 intSize = new j_2(size);
                // The mask keeps only bits 0 to 31 of the packed long before narrowing to int; for
                // example, 0x0000006400000032 yields 50.
                int density = (int) (intSize.a & 4294967295L);
                float verticalPadding = this.density.n0(density) + 16;
                this.sizeState.setValue(e_2.box(verticalPadding));
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                j_2 democratIntSize = new j_2(size);
                int democratVerticalPadding = (int) (democratIntSize.a & 4294967295L);
                float democratHeight = this.density.n0(democratVerticalPadding) + 12;
                this.sizeState.setValue(e_2.box(democratHeight));
                Unit democratResult = Unit.INSTANCE;
                return democratResult;
            default:
                j_2 tariffIntSize = new j_2(size);
                int tariffVerticalPadding = (int) (tariffIntSize.a & 4294967295L);
                float tariffHeight = this.density.n0(tariffVerticalPadding) + 12;
                this.sizeState.setValue(e_2.box(tariffHeight));
                Unit tariffResult = Unit.INSTANCE;
                return tariffResult;
        }
    }
}
