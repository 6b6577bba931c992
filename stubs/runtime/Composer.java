// Stand-in for runtime.Composer, an invented name for androidx.compose.runtime.Composer.
// It wraps the real composer and hands every call on to it; its only subclass J.p_2 is the one
// composer object the decompiled composables receive, so that each of the casts (J.p_2),
// (runtime.Composer) and (app.runtime.Composer) succeeds. startRestartGroup returns the wrapper
// and endRestartGroup's scope wraps the composer again for the restart lambda.
package runtime;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class Composer implements app.runtime.Composer {
    /** The real composer every call is handed on to. */
    public final androidx.compose.runtime.Composer composer;

    protected Composer(androidx.compose.runtime.Composer composer) {
        this.composer = composer;
    }

    /** Ends the innermost group: a node when node is true, else a replace group. */
    public void endGroup(boolean node) {
        // androidx's Composer has no endGroup(boolean); this one chooses between endNode and
        // endReplaceGroup, so the flag must match what opened the group, a node start for true and
        // startReplaceGroup for false.
        if (node) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
    }

    /** The composition locals in scope at this point. */
    public CompositionLocalMap localMap() {
        return composer.getCurrentCompositionLocalMap();
    }

    @Override
    public androidx.compose.runtime.Composer startRestartGroup(int key) {
        androidx.compose.runtime.Composer started = composer.startRestartGroup(key);
        // The library hands back a composer from startRestartGroup; this stub instead returns the
        // wrapper itself when the real composer returns itself, and wraps any other composer with
        // J.p_2.wrap, so the caller keeps receiving a wrapper.
        return started == composer ? this : J.p_2.wrap(started);
    }

    @Override
    public ScopeUpdateScope endRestartGroup() {
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope == null) {
            return null;
        }
        // Unlike the library's, the scope given back is a new lambda: when the real scope restarts
        // the group it passes the real composer, which is wrapped by J.p_2.wrap before the block
        // runs; a null from the real composer, meaning no restart scope, is passed on as null.
        return block -> scope.updateScope((c, changed) -> block.invoke(J.p_2.wrap(c), changed));
    }

    @Override public Applier<?> getApplier() { return composer.getApplier(); }
    @Override public boolean getInserting() { return composer.getInserting(); }
    @Override public boolean getSkipping() { return composer.getSkipping(); }
    @Override public boolean getDefaultsInvalid() { return composer.getDefaultsInvalid(); }
    @Override public RecomposeScope getRecomposeScope() { return composer.getRecomposeScope(); }
    @Override public Object getRecomposeScopeIdentity() { return composer.getRecomposeScopeIdentity(); }
    @Override public int getCompoundKeyHash() { return composer.getCompoundKeyHash(); }
    @Override public void startReplaceableGroup(int key) { composer.startReplaceableGroup(key); }
    @Override public void endReplaceableGroup() { composer.endReplaceableGroup(); }
    @Override public void startReplaceGroup(int key) { composer.startReplaceGroup(key); }
    @Override public void endReplaceGroup() { composer.endReplaceGroup(); }
    @Override public void startMovableGroup(int key, Object dataKey) { composer.startMovableGroup(key, dataKey); }
    @Override public void endMovableGroup() { composer.endMovableGroup(); }
    @Override public void startDefaults() { composer.startDefaults(); }
    @Override public void endDefaults() { composer.endDefaults(); }
    @Override public void insertMovableContent(MovableContent<?> value, Object parameter) { composer.insertMovableContent(value, parameter); }
    @Override public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> references) { composer.insertMovableContentReferences(references); }
    @Override public void sourceInformation(String sourceInformation) { composer.sourceInformation(sourceInformation); }
    @Override public void sourceInformationMarkerStart(int key, String sourceInformation) { composer.sourceInformationMarkerStart(key, sourceInformation); }
    @Override public void sourceInformationMarkerEnd() { composer.sourceInformationMarkerEnd(); }
    @Override public void skipToGroupEnd() { composer.skipToGroupEnd(); }
    @Override public void deactivateToEndGroup(boolean changed) { composer.deactivateToEndGroup(changed); }
    @Override public void skipCurrentGroup() { composer.skipCurrentGroup(); }
    @Override public void startNode() { composer.startNode(); }
    @Override public void startReusableNode() { composer.startReusableNode(); }
    @Override public <T> void createNode(Function0<? extends T> factory) { composer.createNode(factory); }
    @Override public void useNode() { composer.useNode(); }
    @Override public void endNode() { composer.endNode(); }
    @Override public void startReusableGroup(int key, Object dataKey) { composer.startReusableGroup(key, dataKey); }
    @Override public void endReusableGroup() { composer.endReusableGroup(); }
    @Override public void disableReusing() { composer.disableReusing(); }
    @Override public void enableReusing() { composer.enableReusing(); }
    @Override public int getCurrentMarker() { return composer.getCurrentMarker(); }
    @Override public void endToMarker(int marker) { composer.endToMarker(marker); }
    @Override public <V, T> void apply(V value, Function2<? super T, ? super V, Unit> block) { composer.apply(value, block); }
    @Override public Object joinKey(Object left, Object right) { return composer.joinKey(left, right); }
    @Override public Object rememberedValue() { return composer.rememberedValue(); }
    @Override public void updateRememberedValue(Object value) { composer.updateRememberedValue(value); }
    @Override public boolean changed(Object value) { return composer.changed(value); }
    @Override public boolean changed(boolean value) { return composer.changed(value); }
    @Override public boolean changed(char value) { return composer.changed(value); }
    @Override public boolean changed(byte value) { return composer.changed(value); }
    @Override public boolean changed(short value) { return composer.changed(value); }
    @Override public boolean changed(int value) { return composer.changed(value); }
    @Override public boolean changed(float value) { return composer.changed(value); }
    @Override public boolean changed(long value) { return composer.changed(value); }
    @Override public boolean changed(double value) { return composer.changed(value); }
    @Override public boolean changedInstance(Object value) { return composer.changedInstance(value); }
    @Override public void recordUsed(RecomposeScope scope) { composer.recordUsed(scope); }
    @Override public void recordSideEffect(Function0<Unit> effect) { composer.recordSideEffect(effect); }
    @Override public CompositionLocalMap getCurrentCompositionLocalMap() { return composer.getCurrentCompositionLocalMap(); }
    @Override public <T> T consume(CompositionLocal<T> key) { return composer.consume(key); }
    @Override public void startProviders(ProvidedValue<?>[] values) { composer.startProviders(values); }
    @Override public void endProviders() { composer.endProviders(); }
    @Override public void startProvider(ProvidedValue<?> value) { composer.startProvider(value); }
    @Override public void endProvider() { composer.endProvider(); }
    @Override public CompositionData getCompositionData() { return composer.getCompositionData(); }
    @Override public void collectParameterInformation() { composer.collectParameterInformation(); }
    @Override public CompositionContext buildContext() { return composer.buildContext(); }
    @Override public CoroutineContext getApplyCoroutineContext() { return composer.getApplyCoroutineContext(); }
    @Override public ControlledComposition getComposition() { return composer.getComposition(); }
    @Override public void disableSourceInformation() { composer.disableSourceInformation(); }
}
