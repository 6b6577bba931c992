package ru.allelin.core

import app.update.AlertNotifier
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.order.screens.PreferencesStore
import push.registerPushToken

/**
 * FCM-сервис: фильтрует push по получателю, обрабатывает отмену (cancel=1),
 * подавляет дубликаты и показывает уведомление (для CLIENT — с данными
 * машины и круглым фото водителя).
 */

class VoPushService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        registerPushToken(this, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val trimTag = message.data["tag"]
        val pushOrderId = message.data["orderId"]
        android.util.Log.i("VoPush", "push: tag=$trimTag order=${pushOrderId}")

        // === фильтр по recipient ===
        // push без получателя — всем; иначе только если kind/sub совпадают с сохранёнными
        val dr = message.data
        val prefs = PreferencesStore(this)
        val pushKind = dr["recipientKind"]
        val pushId   = dr["recipientId"]
        val myKind   = prefs.get("kind")
        val mySub    = prefs.get("sub")
        // With no stored kind or sub, every push is dropped, including pushes that name no
        // recipient.
        if (myKind.isNullOrBlank() || mySub.isNullOrBlank()) return
        // A push that carries only one of recipientKind or recipientId passes neither check and is
        // dropped.
        val trimAll   = pushKind.isNullOrBlank() && pushId.isNullOrBlank()
        val trimMatch = !pushKind.isNullOrBlank() && !pushId.isNullOrBlank()
            && myKind == pushKind && mySub == pushId
        if (!trimAll && !trimMatch) return

        // === cancel-push: снимаем уведомление по tag и ничего не показываем ===
        if (message.data["cancel"] == "1") {
            val cancelTag = message.data["tag"]
            if (!cancelTag.isNullOrBlank()) {
                AlertNotifier.cancelAlert(this, cancelTag)
            }
            return
        }

        // === null-safe извлечение title/body ===
        val title: String = message.notification?.title
            ?: message.data["title"]
            ?: "CityRide"
        val body: String? = message.notification?.body
            ?: message.data["body"]

        // без body уведомление не показываем
        if (body == null) {
            return
        }

        // === метаданные заказа ===
        val tag = message.data["tag"]
        val requestOrderId = message.data["orderId"]?.takeIf { it.isNotBlank() }
        val recipientKind = message.data["recipientKind"]
        val driverName = message.data["driverName"]?.takeIf { it.isNotBlank() }
        val carTitle = message.data["carTitle"]?.takeIf { it.isNotBlank() }
        val carPlate = message.data["carPlate"]?.takeIf { it.isNotBlank() }
        val hasDriverPhoto = message.data["hasDriverPhoto"] == "1"

        // === сборка данных для CLIENT-alert'а ===
        // заголовок = машина (марка · номер), подзаголовок = название приложения,
        // имя водителя добавляется в текст.
        val isClientAlert = recipientKind == "CLIENT" && requestOrderId != null
            && (driverName != null || carTitle != null || hasDriverPhoto)
        val carLabel = if (isClientAlert) {
            // For example, carTitle "Rio" and carPlate "A123" give "Rio · A123". If both are null
            // the label is null and the push title is used.
            listOf(carTitle, carPlate).filterNotNull().joinToString(" · ").ifBlank { null }
        } else null
        val effectiveTitle: String = if (carLabel != null) carLabel else title
        val effectiveSubTitle: String? = if (carLabel != null) "CityRide" else null
        val effectiveBody: String = if (isClientAlert && driverName != null) {
            "$body\nВодитель: $driverName"
        } else body

        // === dedup ===
        AlertNotifier.appContext = applicationContext
        val isTripTag = tag == "air" || (tag?.startsWith("air-") == true)
        val isOrderTag = tag == "order" || (tag?.startsWith("order-") == true)
        val isAutoTag = tag?.startsWith("auto-") == true
        val bypassDedup = isTripTag || isOrderTag || isAutoTag
        // air/order/auto-push не показываем, пока пользователь и так смотрит в приложение
        val suppressInForeground = AlertNotifier.isUserAttentive(this) && bypassDedup
        val isDuplicate: Boolean = if (suppressInForeground) {
            true
        } else {
            run {
                // 5-секундное окно: тот же title+body под тем же tag
                // (без tag — ключ "fallback") считается дубликатом.
                val d = AlertNotifier.alertDedup
                val now = System.currentTimeMillis()
                val effectiveTag = tag ?: "fallback"
                // The NUL separator keeps title "ab" with body "c" apart from title "a" with body
                // "bc".
                val contentKey = effectiveTitle + "\u0000" + effectiveBody
                synchronized(d) {
                    // A missing entry is never a duplicate. A match needs the same content and an
                    // age under 5000 ms.
                    val last = d[effectiveTag]
                    last != null && last.first == contentKey && (now - last.second) < 5_000
                }
            }
        }
        if (isDuplicate) return

        // === загрузка водительского фото (best-effort, file-cached, 24h TTL) ===
        var sharedDriverPhoto: Bitmap? = null
        if (isClientAlert && hasDriverPhoto && requestOrderId != null) {
          try {
            run photo@{
              // cache-key = orderId + личность водителя (имя|номер), чтобы
              // при смене водителя на том же заказе не показать старое фото.
              val driverCacheHash = (driverName ?: "") + "|" + (carPlate ?: "")
              // Only letters, digits, '_' and '-' are kept, so the order id cannot add path parts
              // to the file name. If nothing is left, no photo is used.
              val safeTag = requestOrderId.replace(Regex("[^a-zA-Z0-9_-]"), "")
              if (safeTag.isBlank()) return@photo
              val cacheDir = cacheDir
              // The file name includes the hash of "name|plate", so a new driver on the same order
              // misses the old cached file.
              val cacheFile = java.io.File(cacheDir, "driver_photo_${safeTag}_${Integer.toHexString(driverCacheHash.hashCode())}.txt")
              val now = System.currentTimeMillis()
              val cacheTtl = 24 * 60 * 60 * 1000L  // 24 часа
              val photoB64: String? = run {
                // 1. Файл-cache hit (если файл ещё свежий)
                val cached = if (cacheFile.exists() && (now - cacheFile.lastModified()) < cacheTtl) {
                  cacheFile.readText(Charsets.UTF_8)
                } else null
                cached ?: run {
                  // 2. Загрузка с сервера
                  val fetched = runBlocking(Dispatchers.IO) {
                    AlertNotifier.fetchDriverPhotoBase64(this@VoPushService, requestOrderId)
                  }
                  // 3. Сохранить в файл-cache (ошибки записи игнорируются)
                  if (!fetched.isNullOrBlank()) {
                    kotlin.runCatching {
                      // The text is written under a .tmp name first. The cache check and the .txt
                      // cleanup filter never see a half-written file.
                      val tmp = java.io.File(cacheDir, "driver_photo_${safeTag}_${Integer.toHexString(driverCacheHash.hashCode())}.tmp")
                      tmp.writeText(fetched, Charsets.UTF_8)
                      tmp.renameTo(cacheFile)
                      // housekeeping: чистим старые файлы > 24 часов
                      val old = cacheDir.listFiles(object : java.io.FilenameFilter {
                        override fun accept(d: java.io.File?, n: String?): Boolean =
                          n != null && n.startsWith("driver_photo_") && n.endsWith(".txt")
                      })
                      old?.forEach { f ->
                        if ((System.currentTimeMillis() - f.lastModified()) > cacheTtl) f.delete()
                      }
                    }
                  }
                  fetched
                }
              }
              // data-URI: берём часть после запятой
              val cleaned = photoB64?.substringAfter(',', "")?.takeIf { it.isNotBlank() }
              if (!cleaned.isNullOrEmpty()) {
                val bytes = android.util.Base64.decode(cleaned, android.util.Base64.DEFAULT)
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // This decodes bounds only. A width or height of 0 or less means the bytes are not
                // a readable image.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
                if (opts.outWidth > 0 && opts.outHeight > 0) {
                  // наибольший sample, при котором обе стороны остаются >= 128
                  var scale = 1
                  // For 1000×600, scale goes 1→2→4 (decoding to 250×150) and stops, because 1000/8
                  // = 125 is below 128.
                  while (opts.outWidth / (scale * 2) >= 128 && opts.outHeight / (scale * 2) >= 128) {
                    scale *= 2
                  }
                  val real = BitmapFactory.Options().apply { inSampleSize = scale }
                  val full = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, real)
                  if (full != null) {
                    try {
                      sharedDriverPhoto = makeCircleIcon(full)
                    } finally {
                      // makeCircleIcon leaves its source alone, so the full decode is recycled
                      // here, on both success and failure.
                      full.recycle()
                    }
                  }
                }
              }
            }
          } catch (_: Throwable) {
            // best-effort — alert всё равно показываем без bitmap'а
          }
        }

        // === показываем alert ===
        AlertNotifier.showAlert(
            context = this,
            title = effectiveTitle,
            text = effectiveBody,
            tag = tag,
            largeIcon = sharedDriverPhoto,
            subText = effectiveSubTitle,
            persistent = isClientAlert,
        )
    }

    companion object {
        const val ZERO = 0

        /**
         * Приводит bitmap к круглой иконке 128×128 px: центральный квадрат,
         * масштаб до 128 и круглая маска с прозрачными углами.
         * Исходный bitmap не освобождается.
         */
        fun makeCircleIcon(src: Bitmap): Bitmap {
            val ICON_SIZE = 128
            val side = minOf(src.width, src.height).coerceAtLeast(1)
            // 1) центр-кроп до квадрата
            val cropX = (src.width - side) / 2
            // For a 300×200 source, side is 200, cropX is 50 and cropY is 0.
            val cropY = (src.height - side) / 2
            val squareBuffer = Bitmap.createBitmap(src, cropX, cropY, side, side)
            // 2) downsample до ICON_SIZE
            val scaledBuffer: Bitmap = Bitmap.createScaledBitmap(
                squareBuffer, ICON_SIZE, ICON_SIZE, /*filter=*/true
            )
            // 3) чистим squareBuffer (он больше не нужен)
            if (squareBuffer !== scaledBuffer) squareBuffer.recycle()
            try {
                // 4) рисуем круг и накладываем на него фото через SRC_IN
                val outputBuf = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                val bor = Rect(0, 0, ICON_SIZE, ICON_SIZE)
                Canvas(outputBuf).apply {
                    drawARGB(0, 0, 0, 0)
                    val radius: Float = ICON_SIZE / 2.0f
                    drawCircle(radius, radius, radius, paint)
                    // The xfermode is set after the circle is drawn. SRC_IN then keeps photo
                    // pixels only inside the circle, and the corners stay transparent.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    drawBitmap(scaledBuffer, bor, bor, paint)
                }
                return outputBuf
            } finally {
                // The caller gets outputBuf. The intermediate scaled bitmap is freed on both
                // return and exception.
                scaledBuffer.recycle()
            }
        }
    }

}
