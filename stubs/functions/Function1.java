package functions;

/** Stand-in under an invented name; the same thing as app.functions.Function1. */
public interface Function1 extends app.functions.Function1 {
}
