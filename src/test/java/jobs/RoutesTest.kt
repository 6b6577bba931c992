package jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The home screen after login: each bottom tab, and each row of the «Ещё» menu (its car and services blocks, then the other routes), opens its own screen. */
class RoutesTest : AppTest() {
    private val menu = listOf(
        "Фотоотчёт автомобиля", "Документы", "Город", "Комиссия", "Фильтры", "Списки заказов", "Уведомления о заказах",
        "Новости", "Звуки", "Мелодии", "Настройки", "Поддержка", "О приложении", "Сервисы", "Деньги", "Плавающий виджет",
    )

    @Test
    fun everyTabAndMenuRouteOpensItsScreen() {
        loggedIn()
        val screen = launch()
        screen.settle(100)
        for (tab in listOf("Карта", "Лента", "Связь", "Смена")) {
            screen.tap(tab)
            assertFalse(tab + "\n" + screen.dump(), screen.has("Удалить аккаунт"))
        }
        for (title in menu) {
            screen.tap("Ещё")
            assertTrue(screen.dump(), screen.has("Удалить аккаунт"))
            screen.tap(title)
            screen.settle(50)
            assertFalse(title + "\n" + screen.dump(), screen.has("Удалить аккаунт") || screen.has("Заказ не выбран"))
        }
    }

    /**
     * Android's Back (the activity's dispatcher): the car photo report, «Профиль», «Ещё», then «Лента» (as from
     * any tab); there the first press shows the toast and a second one leaves the app.
     */
    @Test
    fun backGoesBackToTheFeedThenLeaves() {
        backend.addOrder("Киевский вокзал", "ВДНХ")
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Фотоотчёт автомобиля")
        assertTrue(screen.dump(), screen.has("Статус фотоотчёта"))
        for (shown in listOf("Сменить фото", "Удалить аккаунт", "Киевский вокзал")) {
            screen.back()
            assertTrue(shown + "\n" + screen.dump(), screen.has(shown))
        }
        assertFalse(screen.dump(), screen.has("Статус:") || ShadowToast.getTextOfLatestToast() != null)
        screen.back()
        assertEquals("Нажмите «Назад» ещё раз, чтобы выйти", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.activity.isFinishing)
        screen.back()
        assertTrue(screen.activity.isFinishing)
    }
}
