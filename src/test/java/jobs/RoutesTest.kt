package jobs

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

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

    /** Android's Back (the activity's dispatcher): the car photo report, «Профиль», «Ещё», «Смена»; there it leaves the app. */
    @Test
    fun backGoesBackToTheShiftThenLeaves() {
        loggedIn()
        val screen = launch()
        screen.tap("Ещё")
        screen.tap("Фотоотчёт автомобиля")
        assertTrue(screen.dump(), screen.has("Статус фотоотчёта"))
        for (shown in listOf("Сменить фото", "Удалить аккаунт", "Статус:")) {
            screen.back()
            assertTrue(shown + "\n" + screen.dump(), screen.has(shown))
        }
        assertFalse(screen.activity.isFinishing)
        screen.back()
        assertTrue(screen.activity.isFinishing)
    }
}
