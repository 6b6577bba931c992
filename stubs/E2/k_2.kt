package E2

/** Stand-in for the R8 name of kotlin.Pair. */
typealias k_2<A, B> = kotlin.Pair<A, B>
