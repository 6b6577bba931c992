/*
 * Returns a value derived from $picto: kind 0 returns J.d_2.J($picto), and any other kind returns
 * $picto / 4 as a Float, so 6 gives 1.5.
 */
package app.order.ui;

public final class SizeValueAction implements R2.a_2 {
    public final int $kind;
    public final int $picto;

    /**
     * the value comes first and the kind second, the reverse of the field order.
     */
    public SizeValueAction(int i, int i2) {
        this.$kind = i2;
        this.$picto = i;
    }

    @Override
    public final Object a() {
        switch (this.$kind) {
            case 0:
                return J.d_2.J(this.$picto);
            default:
                return Float.valueOf(this.$picto / 4.0f);
        }
    }
}
