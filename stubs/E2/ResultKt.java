package E2;

/** Stand-in for kotlin.ResultKt under the R8 package E2 (createFailure, throwOnFailure). */
public final class ResultKt extends app.base.ResultKt {
}
