package E2

/** Stand-in for the R8 name of kotlin.Result's box: a(value) gives the boxed Result holding value. */
object n_2 {
    @JvmStatic
    fun a(value: Any?): Any = Result.success(value)
}
