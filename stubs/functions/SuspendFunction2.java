package functions;

/** Stand-in under an invented name; the same thing as app.functions.SuspendFunction2. */
public interface SuspendFunction2 extends app.functions.SuspendFunction2 {
}
