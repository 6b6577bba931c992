// Stand-in for B.x_2, an R8-merged lambda class. Both uses (app/ui/chat/LazyListContent.kt, kind 14, and
// app/update/ActionLambda.kt, kind 15) are the index-to-key lambda that LazyListScope.items(items, key = ...)
// builds: { index -> key(items[index]) }.
package B

class x_2(
    private val key: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int, // R8's selector among the merged lambdas; both kinds used are this one
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])!!
}
