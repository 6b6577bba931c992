// Stand-in for B.T_2, an R8-merged holder of two captured lambdas: h (a Function1, invoked by
// app/order/ui/RequestNotificationPermissionCoroutine.java) and i (a Function0, invoked by the
// resume branch of app/update/ActionLambda.kt). Callers cast each field to the function type they call.
package B;

public final class T_2 {
    public final Object h;
    public final Object i;

    public T_2(Object h, Object i) {
        this.h = h;
        this.i = i;
    }
}
