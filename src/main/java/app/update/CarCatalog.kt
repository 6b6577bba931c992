/*
 * Loads the car brand and model catalog once from assets/cars.json and caches it for the life of
 * the process, falling back to an empty catalog if parsing fails. normalize turns Cyrillic or
 * Latin text into a lowercase Latin key made only of letters and digits, for loose matching.
 * getBrandNames and getModels read their lists through loadCatalog, so the first call from either
 * one triggers the asset read.
 */
package app.update

import android.content.Context
import kotlinx.serialization.json.Json
import ru.allelin.core.CarCatalogData

object CarCatalog {

    /**
     * Lowercase Cyrillic to Latin; the hard and soft signs map to empty strings and so vanish from
     * keys.
     */
    private val transliterationMap = mapOf(
        'а' to "a", 'б' to "b", 'в' to "v", 'г' to "g", 'д' to "d",
        'е' to "e", 'ё' to "e", 'ж' to "zh", 'з' to "z", 'и' to "i",
        'й' to "i", 'к' to "k", 'л' to "l", 'м' to "m", 'н' to "n",
        'о' to "o", 'п' to "p", 'р' to "r", 'с' to "s", 'т' to "t",
        'у' to "u", 'ф' to "f", 'х' to "h", 'ц' to "c", 'ч' to "ch",
        'ш' to "sh", 'щ' to "sch", 'ъ' to "", 'ы' to "y", 'ь' to "",
        'э' to "e", 'ю' to "yu", 'я' to "ya"
    )

    /** Кэшированный каталог. Заполняется при первом вызове loadCatalog(). */
    @Volatile
    private var cachedCatalog: CarCatalogData? = null

    /**
     * Загружает каталог из assets/cars.json.
     * Результат кэшируется — повторные вызовы не перечитывают файл.
     * При ошибке возвращает пустой каталог и кэширует его (не бросает повторно).
     */
    fun loadCatalog(context: Context): CarCatalogData {
        // Two threads can both miss the cache and parse the file; the last assignment wins, and
        // both results are equivalent.
        cachedCatalog?.let { return it }
        val parsed = try {
            val jsonString = context.applicationContext.assets.open("cars.json")
                .bufferedReader().use { it.readText() }
            // Unknown JSON fields are ignored, so extra keys in cars.json do not send the parse
            // into the empty-catalog fallback.
            Json { ignoreUnknownKeys = true }.decodeFromString<CarCatalogData>(jsonString)
        } catch (_: Throwable) {
            CarCatalogData()
        }
        cachedCatalog = parsed
        return parsed
    }

    /**
     * Lowercases the input, transliterates each mapped letter and drops everything that is not a
     * letter or digit. For example, "Лада-2107" becomes "lada2107" and "Объём" becomes "obem".
     */
    fun normalize(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value.lowercase()) {
            val tr = transliterationMap[c]
            if (tr != null) {
                for (t in tr) if (t.isLetterOrDigit()) sb.append(t)
            } else if (c.isLetterOrDigit()) {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    fun getBrandNames(context: Context): List<String> {
        val needle = normalize("")
        val names = loadCatalog(context).brands.map { it.name }
        if (needle.isEmpty()) return names
        return names.filter { normalize(it).contains(needle) }
    }

    fun getModels(context: Context, brand: String): List<String> {
        val needle = normalize("")
        // The brand must match a catalog name exactly, case included; an unknown brand gives an
        // empty list.
        val models = loadCatalog(context).brands.firstOrNull { it.name == brand }?.models ?: emptyList()
        if (needle.isEmpty()) return models
        return models.filter { normalize(it).contains(needle) }
    }
}
