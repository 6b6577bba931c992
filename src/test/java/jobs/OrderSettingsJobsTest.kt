package jobs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The AUTO filters (job 9) and the order lists, from the «Ещё» menu. */
class OrderSettingsJobsTest : AppTest() {
    private fun setting(key: String) = backend.settings(phone)!![key]?.jsonPrimitive?.content

    /** The AUTO filter document the server holds. */
    private fun autoFilter() = setting("autoFilter")?.let { Json.parseToJsonElement(it).jsonObject }

    private fun JsonObject.filter(name: String) = this["filters"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it["name"]?.jsonPrimitive?.content == name }

    /** Job 9's AUTO filters: a new filter is saved, edited and made default; the "along" filter gets its destination city; the default one deleted, the city's is the default again. */
    @Test
    fun aFilterIsSavedEditedMadeDefaultAndTheAlongOneGetsADestination() {
        val screen = signedIn()
        screen.go("Ещё", "Фильтры", "Добавить фильтр")
        screen.type("Название", "Аэропорты")
        screen.tap("Сохранить")
        screen.until { autoFilter()?.filter("Аэропорты") != null }
        val id = autoFilter()!!.filter("Аэропорты")!!["id"]!!.jsonPrimitive.content
        assertEquals(id, autoFilter()!!["activeId"]!!.jsonPrimitive.content)
        // The active filter opens again in the editor.
        screen.go("Аэропорты")
        screen.type("Название", "Вокзалы")
        screen.tap("Сохранить")
        screen.until { autoFilter()?.filter("Вокзалы") != null }
        assertEquals(screen.dump(), id, autoFilter()!!.filter("Вокзалы")!!["id"]!!.jsonPrimitive.content)
        assertEquals(null, autoFilter()!!.filter("Аэропорты"))
        screen.go("Фильтр по умолчанию", "Вокзалы")
        screen.until { autoFilter()!!["defaultId"]!!.jsonPrimitive.content == id }
        assertEquals(screen.dump(), id, autoFilter()!!["defaultId"]!!.jsonPrimitive.content)
        // "along" without a destination asks for one first.
        screen.go("Попутные заказы")
        // The search lists each city whose name holds the typed letters.
        screen.type("Город", "каз")
        screen.until { screen.has("Казань") }
        assertTrue(screen.dump(), screen.has("Казань"))
        screen.type("Город", "Казань")
        screen.go("Назначить целью")
        screen.until { autoFilter()!!["activeId"]!!.jsonPrimitive.content == "along" }
        assertEquals(screen.dump(), "Казань", autoFilter()!!.filter("Попутные заказы")!!["destName"]!!.jsonPrimitive.content)
        // The default filter deleted (activated, then opened): the active and default filters are the city's again.
        screen.go("Вокзалы", "Вокзалы", "Удалить фильтр")
        screen.until { autoFilter()?.filter("Вокзалы") == null }
        assertEquals(screen.dump(), listOf("city", "city"), listOf("activeId", "defaultId").map { autoFilter()!![it]!!.jsonPrimitive.content })
        screen.go("Что такое AUTO")
        assertTrue(screen.dump(), screen.has("AUTO сам назначает ближайший заказ"))
    }

    /** «Списки заказов»: ↓ moves the first category card down; the order is saved and kept on the next start; a drag then «Отмена» keeps it. */
    @Test
    fun theCategoryOrderIsChangedAndKept() {
        backend.addOrder("Красная площадь", "Шереметьево", vehicleClass = "COMFORT")
        val screen = signedIn()
        screen.go("Ещё", "Списки заказов")
        screen.until { screen.has("Комфорт") }
        val before = screen.texts().filter { it in listOf("Рядом", "Эконом", "Комфорт", "Такси") }
        screen.tap("↓")
        val moved = listOf(before[1], before[0]) + before.drop(2)
        assertEquals(screen.dump(), moved, screen.texts().filter { it in moved })
        val again = launch()
        again.go("Ещё", "Списки заказов")
        again.until { again.has("Комфорт") }
        assertEquals(again.dump(), moved, again.texts().filter { it in moved })
        // A card dragged while reordering, then «Отмена»: the saved order stays.
        again.tap("Изменить порядок")
        again.drag(moved[0], moved[2])
        assertEquals(again.dump(), listOf(moved[1], moved[2], moved[0]) + moved.drop(3), again.texts().filter { it in moved })
        again.tap("Отмена")
        assertEquals(again.dump(), moved, again.texts().filter { it in moved })
    }
}
