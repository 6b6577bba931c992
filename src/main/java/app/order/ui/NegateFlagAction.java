/*
 * Returns J.d_2.K called with the inverse of the flag fixed at construction and J.W_2.k.
 */
package app.order.ui;

import R2.a_2;

public final class NegateFlagAction implements a_2 {
    public final boolean flag;

    public NegateFlagAction(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final Object a() {
        return J.d_2.K(!this.flag, J.W_2.k);
    }
}
