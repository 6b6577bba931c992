package ru.allelin.driver

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.mutableLongStateOf
import app.order.screens.addBackCallback
import app.order.ui.DriverViewModel
import app.ui.chat.ClickAction
import c0.J_2
import c0.t_2
import ui.OrderRepository

/**
 * Единственная активити водительского приложения: edge-to-edge окно с Compose-контентом.
 *
 * Intent с extra `open=orders` открывает экран заказов (через инкремент
 * [OrderRepository.autoOpenRequests]); extra `wake_order` показывает окно поверх
 * блокировки и включает экран. Кнопка «Назад» — ClickAction 5: на «Ленте» без диалога, шторки,
 * текущего заказа и открытого экрана второе нажатие за 2 с закрывает активити, иначе [DriverViewModel.goBack].
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lock-screen flags are applied before the content is set, for the launching intent.
        applyLockScreenFlags(intent)
        handleOpenExtra(intent)
        enableEdgeToEdge(
            statusBarStyle =
                SystemBarStyle.dark(
                    scrim = J_2.F(t_2.f),
                ),
            navigationBarStyle =
                SystemBarStyle.dark(
                    scrim = J_2.F(t_2.f),
                ),
        )
        setContent { AllelinDriverApp() }
        val viewModel: DriverViewModel by viewModels()
        val lastBack = mutableLongStateOf(0L)
        addBackCallback(onBackPressedDispatcher, this) { ClickAction(viewModel, this@MainActivity, lastBack, 5)() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the newest intent rather than the launching
        // one.
        setIntent(intent)
        applyLockScreenFlags(intent)
        handleOpenExtra(intent)
    }

    /**
     * Показ поверх блокировки и включение экрана только для intent с `wake_order`;
     * для остальных флаги снимаются (API ≥27) или не ставятся.
     */
    private fun applyLockScreenFlags(intent: Intent?) {
        val wake = intent?.getBooleanExtra("wake_order", false) ?: false
        // On API 27 and above, passing false also clears the behaviour left by an earlier
        // wake_order intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(wake)
            setTurnScreenOn(wake)
        } else if (wake) {
            // Below API 27 the flags are only added, never cleared, so they remain for this window
            // after a wake_order intent.
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
            )
        }
    }

    private fun handleOpenExtra(intent: Intent?) {
        if (intent == null || intent.getStringExtra("open") != "orders") return
        // Стираем extra, чтобы не обработать его повторно.
        intent.removeExtra("open")
        // Incrementing makes every request change the value, so repeated requests with the same
        // extra are each observed.
        OrderRepository.autoOpenRequests.value = OrderRepository.autoOpenRequests.value + 1
    }
}
