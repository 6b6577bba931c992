// Stand-in for R8's ComposeUiNode: e = its Companion (the decompiled code null-checks it before node
// setup).
package t0;

import androidx.compose.ui.node.ComposeUiNode;

public final class k_2 {
    private k_2() {}

    public static final Object e = ComposeUiNode.Companion;
}
