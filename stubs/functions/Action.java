package functions;

/** Stand-in under an invented name; the same thing as app.functions.Action. */
public interface Action extends app.functions.Action {
}
