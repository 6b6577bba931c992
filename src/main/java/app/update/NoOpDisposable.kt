package app.update

import androidx.compose.runtime.DisposableEffectResult

/** The disposal of an effect that has nothing to undo. */
class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
