// Stand-in for R8's ComposeUiNode.Companion: b = Constructor, d = SetModifier, e =
// SetResolvedCompositionLocals, f = SetMeasurePolicy, g = SetCompositeKeyHash (the real values, with the
// node type left as Object because ComposeUiNode is not public to Kotlin callers).
package t0;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class j_2 {
    private j_2() {}

    public static final Function0<Object> b = (Function0) ComposeUiNode.Companion.getConstructor();
    public static final Function2<Object, Modifier, Unit> d = (Function2) ComposeUiNode.Companion.getSetModifier();
    public static final Function2<Object, CompositionLocalMap, Unit> e =
            (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<Object, MeasurePolicy, Unit> f = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<Object, Integer, Unit> g = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
}
