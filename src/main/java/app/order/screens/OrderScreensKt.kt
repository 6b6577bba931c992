/*
 * Compose screens for a driver app and the helpers they share. The map tab shows the current
 * order's live map or, with no current order, a map of open orders to browse; there are also a
 * messages tab, notification settings, a services and car screen, and a full order screen. Every
 * screen reads from one DriverViewModel and sends taps back to it. The map screens keep camera,
 * zoom and panel state in remembered values, bump integer counters that go to OrderMap as request
 * ids, and feed the bottom card's measured height back as the map's bottom padding. Alongside sit
 * standalone helpers: cached vector icons, TextUnit bit packing, haversine distance, a distinct
 * new-order count, a reader for a font's emoji metadata table, window decor flags by SDK level,
 * copy-on-write edits of pair arrays, and geometry and constraint checks.
 */
@file:JvmName("OrderScreensKt")

package app.order.screens

import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import app.order.ui.OrderDetails
import app.order.ui.OrderSummary
import app.order.ui.OrderControls
import app.order.ui.OrderExtras
import app.order.ui.CancelOrderLambda
import app.order.ui.ContinueStopButtonContent
import app.order.ui.OrderActions
import app.order.ui.OrderBottomSheetContent
import app.order.ui.PurchaseInfoContent
import app.order.ui.orderStatusCard
import app.order.ui.showOrderStatusSteps
import app.ui.chat.ColorPalette
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.window.Dialog

import android.app.NotificationManager
import android.os.Build
import android.os.PowerManager
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.createDeferredAnimation
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.zIndex
import androidx.core.app.NotificationManagerCompat
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.lifecycle.LifecycleOwner
import app.order.ui.AccentColor
import app.order.ui.ActionLauncher
import app.order.ui.AirOrderCardContent
import app.order.ui.OrderClickAction
import app.order.ui.BackgroundColor
import app.order.ui.BatteryOptimizationCard
import app.order.ui.ControlBackgroundColor
import app.order.ui.CounterStepAction
import app.order.ui.DriverServicesCard
import app.order.ui.DriverViewModel
import app.order.ui.ChatFilterLoader
import app.order.ui.countdownLoop
import app.order.ui.EmptyServiceChatsCard
import app.order.ui.FullScreenIntentCard
import app.order.ui.LocationHandler
import app.order.ui.NoOrdersContent
import app.order.ui.NotificationOptionsCard
import app.order.ui.NotificationPermissionCard
import app.order.ui.OrderAlertsCard
import app.order.ui.RecenterButtonContent
import app.order.ui.ResetStateAction
import app.order.ui.RouteStatusChip
import app.order.ui.ScreenTopBar
import app.order.ui.SecondaryTextColor
import app.order.ui.SectionCard
import app.order.ui.SectionTitle
import app.order.ui.ServiceChatsCard
import app.order.ui.StatusBannerContent
import app.order.ui.SupportContactCard
import app.order.ui.SurfaceColor
import app.order.ui.ThrottleAction
import app.order.ui.VehicleCard
import app.platform.WindowDecorApi
import app.update.DeferredAction
import app.update.MapController
import app.update.MapPin
import app.update.OrderMap
import app.update.OrderUtils
import app.update.RefreshTimer
import app.update.orderPinTitle
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import ru.allelin.core.Order
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.concurrent.TimeUnit

var cachedIcon1: ImageVector? = null

var cachedIcon2: ImageVector? = null

var cachedIcon3: ImageVector? = null

/**
 * Cache for outlinedAccountBalanceWallet: null until that function first runs, then the same
 * ImageVector is returned on every later call.
 */
var accountBalanceWalletIcon: ImageVector? = null

var cachedIcon5: ImageVector? = null

/**
 * Cache for outlinedNotificationsOff, filled on its first call and returned as is afterwards.
 */
var notificationsOffIcon: ImageVector? = null

var cachedIcon7: ImageVector? = null

/**
 * Returns the container's jClass as it stands, so a primitive stays primitive; javaObjectTypeOf
 * below is the variant that boxes.
 */
fun javaClassOf(container: ClassBasedDeclarationContainer): Class<*> = container.jClass

/** Returns the boxed Java class for primitive types, the class itself otherwise. */
fun javaObjectTypeOf(kClass: KClass<*>): Class<*> {
    // For a primitive KClass such as Int::class, kClass.java is the primitive class int, which is
    // why the boxing step below is needed.
    val jClass = kClass.java
    // Non-primitive classes, including arrays and already boxed types, go back unchanged.
    if (!jClass.isPrimitive) {
        return jClass
    }
    // Matches on the primitive's Java name, so "int" gives java.lang.Integer and "void" gives
    // java.lang.Void.
    return when (jClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    }
}

/**
 * Builds the outlined notifications-off vector on the first call and stores it in
 * notificationsOffIcon, so later calls skip the path building.
 */
fun outlinedNotificationsOff(): ImageVector {
    // Early return from the cache; the builder below runs only while the cache is still null.
    notificationsOffIcon?.let { return it }
    // materialIcon sets up the standard 24-unit Material icon viewport, and materialPath adds one
    // filled path built from the commands inside it.
    return materialIcon(name = "Outlined.NotificationsOff") {
        materialPath {
            // Coordinates are in the 24-unit viewport, and relative commands offset from the
            // current point. From (12,22), the curve below ends at (14,20), the horizontal line
            // moves to (10,20), and the next curve returns to (12,22) before close.
            moveTo(12.0f, 22.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            horizontalLineToRelative(-4.0f)
            curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            close()
            moveTo(12.0f, 6.5f)
            curveToRelative(2.49f, 0.0f, 4.0f, 2.02f, 4.0f, 4.5f)
            verticalLineToRelative(0.1f)
            lineToRelative(2.0f, 2.0f)
            lineTo(18.0f, 11.0f)
            curveToRelative(0.0f, -3.07f, -1.63f, -5.64f, -4.5f, -6.32f)
            lineTo(13.5f, 4.0f)
            curveToRelative(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
            // The reflective curve takes its first control point as the mirror of the previous
            // curve's second control point, so the two segments join smoothly.
            reflectiveCurveToRelative(-1.5f, 0.67f, -1.5f, 1.5f)
            verticalLineToRelative(0.68f)
            curveToRelative(-0.24f, 0.06f, -0.47f, 0.15f, -0.69f, 0.23f)
            lineToRelative(1.64f, 1.64f)
            curveToRelative(0.18f, -0.02f, 0.36f, -0.05f, 0.55f, -0.05f)
            close()
            // Each moveTo starts a new subpath, and each is closed separately. There are four:
            // from (12,22), (12,6.5), (5.41,3.35) and (16,17).
            moveTo(5.41f, 3.35f)
            lineTo(4.0f, 4.76f)
            lineToRelative(2.81f, 2.81f)
            curveTo(6.29f, 8.57f, 6.0f, 9.74f, 6.0f, 11.0f)
            verticalLineToRelative(5.0f)
            lineToRelative(-2.0f, 2.0f)
            verticalLineToRelative(1.0f)
            horizontalLineToRelative(14.24f)
            lineToRelative(1.74f, 1.74f)
            lineToRelative(1.41f, -1.41f)
            lineTo(5.41f, 3.35f)
            close()
            moveTo(16.0f, 17.0f)
            lineTo(8.0f, 17.0f)
            verticalLineToRelative(-6.0f)
            curveToRelative(0.0f, -0.68f, 0.12f, -1.32f, 0.34f, -1.9f)
            lineTo(16.0f, 16.76f)
            lineTo(16.0f, 17.0f)
            close()
        }
    }.also { notificationsOffIcon = it }
}

/**
 * Looks the key up without throwing when it is absent, unlike config[key]; a missing key gives
 * null.
 */
fun <T> semanticsValueOrNull(config: SemanticsConfiguration, key: SemanticsPropertyKey<T>): T? =
    config.getOrElseNullable(key) { null }

/** Packs [value] as a TextUnit in sp. */
fun doubleToSp(value: Double): Long = packTextUnit(value.toFloat(), 4294967296L)

/** Packs [value] as a TextUnit in sp. */
fun intToSp(value: Int): Long = packTextUnit(value.toFloat(), 4294967296L)

/** The name the decompiled callers use for [intToSp] (a font size in sp). */
fun packInt(value: Int): Long = intToSp(value)

/**
 * Maps a numeric status code to its constant name. Codes not listed, such as 1, 9, 11, 12 or
 * anything above 22, fall to the else branch, so statusCodeName(9) gives "unknown status code: 9".
 */
fun statusCodeName(statusCode: Int): String = when (statusCode) {
    -1 -> "SUCCESS_CACHE"
    0 -> "SUCCESS"
    2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
    3 -> "SERVICE_DISABLED"
    4 -> "SIGN_IN_REQUIRED"
    5 -> "INVALID_ACCOUNT"
    6 -> "RESOLUTION_REQUIRED"
    7 -> "NETWORK_ERROR"
    8 -> "INTERNAL_ERROR"
    10 -> "DEVELOPER_ERROR"
    13 -> "ERROR"
    14 -> "INTERRUPTED"
    15 -> "TIMEOUT"
    16 -> "CANCELED"
    17 -> "API_NOT_CONNECTED"
    18 -> "DEAD_CLIENT"
    19 -> "REMOTE_EXCEPTION"
    20 -> "CONNECTION_SUSPENDED_DURING_CALL"
    21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
    22 -> "RECONNECTION_TIMED_OUT"
    else -> "unknown status code: $statusCode"
}

/**
 * Extracts the 5-bit slice of index that starts at bit shift, so the result is always in 0..31.
 * For index 100 and shift 5, 100 shr 5 is 3, and 3 and 0x1f is 3.
 */
fun indexSegment(index: Int, shift: Int): Int = index shr shift and 0x1f

/**
 * True when bits 32 to 39 are all zero. packTextUnit writes the unit type into the high word, so a
 * value packed with 4294967296L (1 shl 32) has bit 32 set and gives false here.
 */
fun isTextUnitUnspecified(packed: Long): Boolean = (packed and 0xff00000000L) == 0L

/** Great-circle distance in meters between two coordinates. */
fun haversineDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    // Latitudes go to radians for the cosine terms; the differences go to radians for the
    // half-angle sines.
    val lat1Rad = Math.toRadians(lat1)
    val lat2Rad = Math.toRadians(lat2)
    val deltaLat = Math.toRadians(lat2 - lat1)
    val deltaLng = Math.toRadians(lng2 - lng1)
    val two = 2.0
    // sinLat and sinLng are the sines of half the latitude and longitude differences; both are
    // squared in the result.
    val sinLat = Math.sin(deltaLat / two)
    val cosLat1 = Math.cos(lat1Rad)
    val cosProduct = Math.cos(lat2Rad) * cosLat1
    val sinLng = Math.sin(deltaLng / two)
    // Haversine term h = sin²(Δlat/2) + cos lat1 · cos lat2 · sin²(Δlng/2); the result is asin(√h)
    // times 2 · 6.371E06. Points one degree of latitude apart give Δlat ≈ 0.017453, h ≈ 7.615e-5
    // and about 111,195. Identical points give 0.
    return Math.asin(Math.sqrt(sinLng * sinLng * cosProduct + sinLat * sinLat)) * (two * 6.371E06)
}

/** Counts distinct orders from both lists that are not the current one, not hidden and not ignored. */
fun countNewOrders(
    air: List<Order>,
    intercityPreliminary: List<Order>,
    currentOrderId: String?,
    isIgnored: (Order) -> Boolean
): Int {
    // seen makes an id that appears in both lists, or twice in one list, count once.
    val seen = HashSet<String>()
    var count = 0
    for (orders in listOf(air, intercityPreliminary)) {
        for (order in orders) {
            // Orders with an empty id are skipped before seen is touched, so they never count.
            if (order.orderId.isEmpty()) {
                continue
            }
            val id = order.orderId
            // The checks stop at the first match, left to right. The current order and hidden
            // orders are skipped without entering seen, and isIgnored runs only for an id met for
            // the first time. Since seen.add runs before isIgnored, an ignored order also blocks
            // later copies of its id. Example: air [A, B], preliminary [B, C], current C gives 2.
            if (id == currentOrderId || order.hidden || !seen.add(id) || isIgnored(order)) {
                continue
            }
            count++
        }
    }
    return count
}

/**
 * Keeps the float's raw 32 bits in the low word and ORs unitType into the high word. The
 * 0xffffffffL mask stops a negative float's sign extension from overwriting the high word. For 14f
 * (bits 0x41600000) and 4294967296L, the result is 0x1_41600000.
 */
fun packTextUnit(value: Float, unitType: Long): Long = unitType or (value.toBits().toLong() and 0xffffffffL)

/** Locates the emoji metadata table inside an OpenType font buffer. */
@Throws(IOException::class)
fun readEmojiMetadata(buffer: MappedByteBuffer): MetadataList {
    // A duplicate shares the bytes but has its own position and byte order, so the reads and order
    // changes below leave the caller's buffer as it was.
    val reader: ByteBuffer = buffer.duplicate()
    // OpenType table directories are big-endian.
    reader.order(ByteOrder.BIG_ENDIAN)
    // Skips the 4-byte sfnt version to reach the table count.
    reader.position(reader.position() + 4)
    // The table count is an unsigned 16-bit field; the mask stops values of 32768 and above from
    // turning negative.
    val numTables = reader.short.toInt() and 0xffff
    // More than 100 tables is rejected before any table record is read.
    if (numTables > 100) {
        throw IOException("Cannot read metadata.")
    }
    // Skips searchRange, entrySelector and rangeShift, 2 bytes each, to land on the first 16-byte
    // table record.
    reader.position(reader.position() + 6)
    var metaOffset = -1L
    // Each record holds tag, checksum, offset and length; only tag and offset are kept. The loop
    // stops at the first matching tag, and if none matches, metaOffset stays -1.
    for (i in 0 until numTables) {
        val tag = reader.int
        reader.position(reader.position() + 4)
        // Offsets are unsigned 32-bit, so they are read into a Long through the mask.
        val offset = reader.int.toLong() and 0xffffffffL
        reader.position(reader.position() + 4)
        // 'meta' table tag
        if (1835365473 == tag) {
            metaOffset = offset
            break
        }
    }
    if (metaOffset != -1L) {
        // skip is the gap from the end of the matched record to metaOffset, so after this move the
        // position equals metaOffset.
        val skip = (metaOffset - reader.position()).toInt()
        reader.position(reader.position() + skip)
        // Skips the 12 header bytes of the meta table that come before its data-map count.
        reader.position(reader.position() + 12)
        val mapsCount = reader.int.toLong() and 0xffffffffL
        var i = 0
        // Each data map is 12 bytes: tag, data offset from the meta table's start, and a length
        // that is read and dropped. Non-matching maps are passed over one by one.
        while (i < mapsCount) {
            val tag = reader.int
            val dataOffset = reader.int.toLong() and 0xffffffffL
            reader.int
            // 'Emji' or 'emji' data map tag
            if (1164798569 != tag && 1701669481 != tag) {
                i++
                continue
            }
            // dataOffset counts from the meta table, so adding metaOffset gives the absolute
            // position of the emoji data block.
            reader.position((dataOffset + metaOffset).toInt())
            val metadataList = MetadataList()
            // The emoji data block is read little-endian, unlike the font tables around it; the
            // order switch must come before the offset read on the next line.
            reader.order(ByteOrder.LITTLE_ENDIAN)
            // The int at the block start is an offset to the root table; adding the current
            // position gives the root's absolute position, which __assign binds to the reader.
            metadataList.__assign(reader.getInt(reader.position()) + reader.position(), reader)
            return metadataList
        }
    }
    // Reached when no meta table exists or none of its data maps carries a matching tag.
    throw IOException("Cannot read metadata.")
}

/**
 * Chooses by SDK level. Level 35 and up, and 30 to 34, each go through their own WindowDecorApi
 * call; older levels edit the decor view's systemUiVisibility directly.
 */
fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 35) {
        WindowDecorApi.setDecorFitsApi35(window, decorFitsSystemWindows)
    } else if (sdk >= 30) {
        WindowDecorApi.setDecorFitsApi30(window, decorFitsSystemWindows)
    } else {
        val decorView = window.decorView
        val visibility = decorView.systemUiVisibility
        // Fitting clears the 0x700 bits and not fitting sets them; all other visibility bits are
        // kept as they were.
        decorView.systemUiVisibility = if (decorFitsSystemWindows) visibility and 0x700.inv() else visibility or 0x700
    }
}

/**
 * A full-width clickable card for the driver's current order, drawn over the map; the whole
 * surface runs onClick.
 */
@Composable
fun ActiveOrderCard(order: Order, modifier: Modifier, onClick: () -> Unit) {
    // Four known status strings get fixed titles; any other status is shown as its raw text.
    val title = when (order.status) {
        "IN_PROGRESS" -> "\u0412\u0435\u0437\u0451\u0442\u0435 \u043f\u0430\u0441\u0441\u0430\u0436\u0438\u0440\u0430"
        "ARRIVING" -> "\u0415\u0434\u0435\u0442\u0435 \u043a \u043f\u0430\u0441\u0441\u0430\u0436\u0438\u0440\u0443"
        "ASSIGNED" -> "\u0412\u044b\u0435\u0437\u0436\u0430\u0439\u0442\u0435 \u043d\u0430 \u043f\u043e\u0434\u0430\u0447\u0443"
        "WAITING" -> "\u0416\u0434\u0451\u0442\u0435 \u043f\u0430\u0441\u0441\u0430\u0436\u0438\u0440\u0430"
        else -> order.status
    }
    // The surface carries a click label for accessibility services and is drawn at 0.96 alpha over
    // SurfaceColor, so the map stays faintly visible behind it.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = "\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0437\u0430\u043a\u0430\u0437",
                onClick = onClick
            ),
        shape = RoundedCornerShape(18.dp),
        color = SurfaceColor.copy(alpha = 0.96f)
    ) {
        app.order.ui.ScreenContentLambda(title, 1, order).invoke(J.p_2.wrap(currentComposer), 0)
    }
}

/**
 * The live map for the current order. Following the driver, zoom, route fitting and a countdown to
 * resume following are all held in state remembered per order id and passed to OrderMap and the
 * control actions.
 */
@Composable
fun ActiveOrderMapScreen(viewModel: DriverViewModel, order: Order) {
    val density = LocalDensity.current
    // Starts at 150.dp and is replaced by the order card's measured height. The map uses it as
    // bottom padding, and the recenter pill sits 10.dp above it.
    val bottomPanelHeight = remember { mutableStateOf(150.dp) }
    // Everything keyed by order.orderId resets when the order changes, to following on, camera
    // request 1 and zoom 16.5.
    val mapController = remember(order.orderId) { MapController() }
    // Gates the position effect below and whether the recenter pill is shown.
    val followDriver = remember(order.orderId) { mutableStateOf(true) }
    val userMoveCount = remember(order.orderId) { mutableIntStateOf(0) }
    // Only ever incremented here, never reset, so each camera request gets a new id.
    val cameraRequest = remember(order.orderId) { mutableIntStateOf(1) }
    // The last grid key the camera moved for. It starts at 0, so the first effect run with
    // following on requests a move unless the key itself is 0.
    val lastPositionKey = remember(order.orderId) { mutableIntStateOf(0) }
    // Stored zoom, step and request counter, handed together to CounterStepAction by the zoom
    // buttons.
    val zoom = remember(order.orderId) { mutableFloatStateOf(16.5f) }
    val zoomRequest = remember(order.orderId) { mutableIntStateOf(0) }
    val zoomStep = remember(order.orderId) { mutableFloatStateOf(0.0f) }
    // Read as fitRouteRequestId and set by ActionLauncher and ResetStateAction from the buttons
    // below.
    val routeFitRequest = remember(order.orderId) { mutableIntStateOf(0) }
    // A pan starts the 12-s timer (ThrottleAction) whose countdown turns following back on.
    val followTimer = remember(order.orderId) { RefreshTimer() }
    val onPan = remember(order.orderId) { ThrottleAction(followTimer, followDriver, userMoveCount) }

    // Each coordinate falls back to the pickup point on its own, so with no profile the driver pin
    // and the pickup pin coincide.
    val driverLat = viewModel.profile?.lat ?: order.pickupLat
    val driverLng = viewModel.profile?.lng ?: order.pickupLng
    // Driver position rounded to a grid, so small GPS jitter does not move the camera
    val scale = 20000.0
    // Scaling by 20000 and truncating gives cells of 1/20000 degree, and the latitude cell times
    // 31, xor the longitude cell, makes one int. Latitude 45.0 gives 900000 and longitude 34.0
    // gives 680000; any movement that stays in the same cells yields the same key and no camera
    // request.
    val positionKey = (driverLat * scale).toInt() * 31 xor (scale * driverLng).toInt()

    // Reruns when the grid key or following changes. With following on and a new key, it records
    // the key and bumps cameraRequest once. While following is off nothing is recorded, so
    // switching it back on after the driver has moved triggers a request.
    LaunchedEffect(positionKey, followDriver.value) {
        if (followDriver.value && lastPositionKey.intValue != positionKey) {
            lastPositionKey.intValue = positionKey
            cameraRequest.intValue++
        }
    }
    // Turning follow back on resets userMoveCount, which is passed to RecenterButtonContent. While
    // not following it counts down the seconds left until following resumes by itself.
    LaunchedEffect(followDriver.value) {
        if (followDriver.value) {
            userMoveCount.intValue = 0
        } else {
            countdownLoop(followTimer, userMoveCount, followDriver)
        }
    }

    // Pins in order: driver, pickup, drop-off, then one per stop keyed stop-0, stop-1 and so on; a
    // null stops list adds none.
    val pins = buildList {
        add(MapPin(lat = driverLat, lng = driverLng, color = -13842011, key = "driver"))
        add(MapPin(lat = order.pickupLat, lng = order.pickupLng, color = -11094807, key = "pickup"))
        add(MapPin(lat = order.destinationLat, lng = order.destinationLng, color = -2069700, key = "dropoff"))
        (order.stops ?: emptyList()).forEachIndexed { index, place ->
            add(MapPin(lat = place.lat, lng = place.lng, color = -1663232, key = "stop-$index"))
        }
    }

    val status = order.status
    // Before the trip starts (any status but IN_PROGRESS) the chip shows the pickup address;
    // during the trip it shows the destination.
    val address = if (status == "IN_PROGRESS") order.destinationAddress else order.pickupAddress
    val headline = when (status) {
        "WAITING" -> "\u041f\u0430\u0441\u0441\u0430\u0436\u0438\u0440 \u043d\u0430 \u043c\u0435\u0441\u0442\u0435"
        "ARRIVING" -> "\u041a \u043f\u0430\u0441\u0441\u0430\u0436\u0438\u0440\u0443"
        "IN_PROGRESS" -> "\u041a \u0442\u043e\u0447\u043a\u0435 \u0411"
        else -> "\u041d\u0430 \u043f\u043e\u0434\u0430\u0447\u0443"
    }

    Column(Modifier.fillMaxSize().background(BackgroundColor)) {
        ScreenTopBar(title = "\u0417\u0430\u043a\u0430\u0437 #" + order.orderNumber, viewModel = viewModel)
        // weight(1f) gives the map box all the height left below the top bar.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // A camera move by the user turns follow mode off for 12 s.
            OrderMap(
                centerLat = driverLat,
                centerLng = driverLng,
                cameraRequestId = cameraRequest.intValue,
                zoom = zoom.floatValue,
                zoomRequestId = zoomRequest.intValue,
                zoomStep = zoomStep.floatValue,
                showRoute = true,
                route = viewModel.routePoints.value,
                fitRouteRequestId = routeFitRequest.intValue,
                pins = pins,
                markerScale = 0.85f,
                interactive = true,
                bottomPadding = bottomPanelHeight.value,
                onCameraMoved = { lat, lng -> onPan.invoke(lat, lng) },
                modifier = Modifier.fillMaxSize()
            )
            Surface(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 12.dp, top = 12.dp, end = 72.dp),
                shape = RoundedCornerShape(16.dp),
                color = ControlBackgroundColor.copy(alpha = 0.92f)
            ) {
                RouteStatusChip(headline, address)
            }
            Column(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The zoom buttons change the stored zoom by one level, kept within 13..19, and
                // also pass that step (CounterStepAction). The request id increments, so a
                // repeated press still registers.
                MapControlButton("\u041f\u0440\u0438\u0431\u043b\u0438\u0437\u0438\u0442\u044c") {
                    CounterStepAction(zoom, zoomStep, zoomRequest, 0).invoke()
                }
                MapControlButton("\u041e\u0442\u0434\u0430\u043b\u0438\u0442\u044c") {
                    CounterStepAction(zoom, zoomStep, zoomRequest, 1).invoke()
                }
                // This button stops following, starts the 12-s timer and sets routeFitRequest to the
                // order's key (ActionLauncher 0). The location button and the recenter pill set it to
                // 0, expire the timer and resume following (ResetStateAction).
                MapControlButton("\u0412\u0435\u0441\u044c \u043c\u0430\u0440\u0448\u0440\u0443\u0442") {
                    ActionLauncher(followTimer, order, followDriver, userMoveCount, routeFitRequest).invoke()
                }
                MapControlButton("\u041c\u043e\u0451 \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435") {
                    ResetStateAction(followTimer, routeFitRequest, followDriver, 0).invoke()
                }
            }
            // The recenter pill exists only while following is off. It is placed above the bottom
            // card using the card's measured height, so the two never overlap.
            if (!followDriver.value) {
                Surface(
                    onClick = { ResetStateAction(followTimer, routeFitRequest, followDriver, 1).invoke() },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = bottomPanelHeight.value + 10.dp)
                        .defaultMinSize(minWidth = Dp.Unspecified, minHeight = 44.dp),
                    shape = RoundedCornerShape(50),
                    color = AccentColor
                ) {
                    RecenterButtonContent(userMoveCount)
                }
            }
            // The card reports its height in pixels, converted to dp with the current density,
            // into bottomPanelHeight; that moves the map's bottom padding and the pill's offset.
            ActiveOrderCard(
                order = order,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(12.dp)
                    .onSizeChanged { bottomPanelHeight.value = with(density) { it.height.toDp() } },
                onClick = { viewModel.openCurrentOrder() }
            )
        }
    }
}

/**
 * Drives a Transition from targetState with updateTransition and passes it on. A new targetState
 * animates from the previous one, and contentKey defaults to the state itself.
 */
@Composable
fun AnimatedContentOf(
    targetState: Any?,
    modifier: Modifier,
    transitionSpec: AnimatedContentTransitionScope<Any?>.() -> ContentTransform,
    contentAlignment: Alignment = Alignment.TopStart,
    label: String,
    contentKey: (Any?) -> Any? = { it },
    content: @Composable AnimatedContentScope.(targetState: Any?) -> Unit
) {
    val transition = updateTransition(targetState, label)
    AnimatedContentFromTransition(transition, modifier, transitionSpec, contentAlignment, contentKey, content)
}

@Composable
fun AnimatedContentFromTransition(
    transition: Transition<Any?>,
    modifier: Modifier,
    transitionSpec: AnimatedContentTransitionScope<Any?>.() -> ContentTransform,
    contentAlignment: Alignment,
    contentKey: (Any?) -> Any?,
    content: @Composable AnimatedContentScope.(targetState: Any?) -> Unit
) {
    // The library's AnimatedContent of a Transition: one child per visible state, keyed by contentKey,
    // with the size animated by the transform's sizeTransform.
    transition.AnimatedContent(modifier, transitionSpec, contentAlignment, contentKey, content)
}

/**
 * The messages tab: the current order's chat card if there is one, the service chats or an empty
 * card, and the support contact card last.
 */
@Composable
fun MessagesScreen(viewModel: DriverViewModel) {
    val order = viewModel.currentOrderValue
    // Trip chats appear only through the trip's chat card (OrderContent 0); only other topics count as service chats.
    val serviceChats = viewModel.chats.filter { it.topic != "trip" }
    // The service chats are loaded each time the tab opens.
    LaunchedEffect(Unit) { ChatFilterLoader(viewModel, null).invoke(this) }
    Column(Modifier.fillMaxSize().background(BackgroundColor)) {
        ScreenTopBar(title = "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f", viewModel = viewModel)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // The trip card shows only while there is a current order.
            if (order != null) {
                SectionCard {
                    app.order.ui.OrderContent(order, viewModel, 0)
                }
            }
            if (serviceChats.isNotEmpty()) {
                SectionTitle("\u0421\u043b\u0443\u0436\u0431\u0430", null)
                SectionCard {
                    ServiceChatsCard(serviceChats, viewModel)
                }
            } else {
                // With no service chats, the empty card takes their place. Its top padding is 0
                // when no trip card sits above it and 8.dp otherwise.
                SectionCard(Modifier.padding(top = if (order == null) 0.dp else 8.dp)) {
                    EmptyServiceChatsCard(viewModel)
                }
            }
            SectionCard(Modifier.padding(top = 8.dp)) {
                SupportContactCard(viewModel)
            }
        }
    }
}

/**
 * The map of open orders for a driver without a current order. Selection, camera target and pins
 * derive from the visible orders on each recomposition, and pin and map taps update the view
 * model's selection.
 */
@Composable
fun AirOrdersMapScreen(viewModel: DriverViewModel) {
    val profile = viewModel.profile
    // Only orders passing filterVisibleOrders are pinned, counted for the empty state and eligible
    // for selection.
    val orders = OrderUtils.filterVisibleOrders(viewModel.airOrders)
    // Selection falls back to the first visible order when the stored id is missing or no longer
    // visible; with no orders it is null.
    val selectedOrder = orders.firstOrNull { it.orderId == viewModel.selectedAirOrderId.value } ?: orders.firstOrNull()
    // The ids joined into one string form the effect key, so onAirOrdersChanged runs when the ids
    // or their order change, not on every recomposition.
    val ordersKey = orders.joinToString { it.orderId }
    LaunchedEffect(ordersKey) {
        viewModel.onAirOrdersChanged(orders)
    }
    // The selected order's route is previewed on the map (OrderClickAction 1).
    LaunchedEffect(selectedOrder?.orderId) { selectedOrder?.let { OrderClickAction(viewModel, it, 1)() } }
    val recenterRequest = remember { mutableIntStateOf(0) }
    val zoomRequest = remember { mutableIntStateOf(0) }
    val zoomStep = remember { mutableFloatStateOf(0.0f) }
    // Camera target: the selected order's pickup, else the driver's position, else the fixed
    // fallback pair given here.
    val centerLat = selectedOrder?.pickupLat ?: profile?.lat ?: 44.95
    val centerLng = selectedOrder?.pickupLng ?: profile?.lng ?: 34.1
    val density = LocalDensity.current
    val bottomPanelHeight = remember { mutableStateOf(190.dp) }
    val selectedId = selectedOrder?.orderId
    // One id from the selection and the recenter counter: the hash of the selected id (or "empty")
    // xor the counter shifted 7 bits. Pressing the location button bumps the counter and so
    // changes the id even when the selection stays the same.
    val cameraKey = remember(selectedId, recenterRequest.intValue) {
        (selectedOrder?.orderId ?: "empty").hashCode() xor (recenterRequest.intValue shl 7)
    }
    // The selected order's pin gets its own color and the selected flag; every pin key is "air-"
    // plus the order id.
    val orderPins = orders.map { airOrder ->
        val selected = airOrder.orderId == selectedOrder?.orderId
        MapPin(
            airOrder.pickupLat,
            airOrder.pickupLng,
            if (selected) -1663232 else -13842011,
            orderPinTitle(airOrder),
            selected,
            "air-" + airOrder.orderId
        )
    }
    val driverLat = profile?.lat
    val driverLng = profile?.lng
    // The driver pin is added only when both coordinates are known, so a profile with a latitude
    // but no longitude shows no driver pin.
    val driverPin = if (driverLat != null && driverLng != null) {
        MapPin(lat = driverLat, lng = driverLng, color = -11094807, key = "driver-me")
    } else {
        null
    }
    val pins = orderPins + listOfNotNull(driverPin)

    Column(Modifier.fillMaxSize().background(BackgroundColor)) {
        ScreenTopBar(
            title = profile?.cityName ?: "\u0413\u043e\u0440\u043e\u0434",
            viewModel = viewModel,
            onTitleClick = { viewModel.openCityPicker() }
        )
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The route shows only while the order under review is the selected one; otherwise the
            // route is empty. A pin tap searches the visible orders for a matching "air-" key, so
            // the "driver-me" pin matches nothing and the tap does nothing.
            OrderMap(
                centerLat = centerLat,
                centerLng = centerLng,
                cameraRequestId = cameraKey,
                zoom = 13.5f,
                zoomRequestId = zoomRequest.intValue,
                zoomStep = zoomStep.floatValue,
                showRoute = true,
                route = if (viewModel.reviewOrder.value?.orderId == selectedId) viewModel.zoneList.value else emptyList(),
                pins = pins,
                markerScale = 0.7f,
                interactive = true,
                bottomPadding = bottomPanelHeight.value,
                onPinClick = { pinKey, _ -> orders.firstOrNull { "air-" + it.id == pinKey }?.let { DeferredAction(it, 8, viewModel.selectedAirOrderId)() } },
                // Any other tap: the location picked by hand, or the nearest order (LocationHandler).
                onMapTap = { lat, lng -> LocationHandler(viewModel, ArrayList(orders)).invoke(lat, lng) },
                modifier = Modifier.fillMaxSize()
            )
            // The status banner takes the top of the map only while showStatusBanner is true.
            if (viewModel.showStatusBanner.value) {
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 12.dp, top = 12.dp, end = 72.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    color = SurfaceColor
                ) {
                    StatusBannerContent(viewModel)
                }
            }
            Column(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Zoom is not stored on this screen; each press sets a step of +1 or -1 and bumps
                // zoomRequest, so a repeated press is still a new request.
                MapControlButton("\u041f\u0440\u0438\u0431\u043b\u0438\u0437\u0438\u0442\u044c") {
                    zoomStep.floatValue = 1.0f
                    zoomRequest.intValue++
                }
                MapControlButton("\u041e\u0442\u0434\u0430\u043b\u0438\u0442\u044c") {
                    zoomStep.floatValue = -1.0f
                    zoomRequest.intValue++
                }
                // Bumping recenterRequest changes cameraKey, which asks for another move to
                // centerLat and centerLng.
                MapControlButton("\u041c\u043e\u0451 \u043c\u0435\u0441\u0442\u043e\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435") {
                    recenterRequest.intValue++
                }
            }
            // With no visible orders, the empty-state panel measures itself into bottomPanelHeight
            // and is capped at 220.dp tall.
            if (orders.isEmpty()) {
                Surface(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(16.dp)
                        .heightIn(max = 220.dp)
                        .onSizeChanged { bottomPanelHeight.value = with(density) { it.height.toDp() } }
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    color = SurfaceColor
                ) {
                    NoOrdersContent(viewModel)
                }
            }
            // selectedOrder is non-null exactly when orders is non-empty, so only one of the two
            // bottom panels writes bottomPanelHeight at a time.
            if (selectedOrder != null) {
                AirOrderCard(
                    viewModel = viewModel,
                    order = selectedOrder,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(12.dp)
                        .onSizeChanged { bottomPanelHeight.value = with(density) { it.height.toDp() } },
                    onClick = { viewModel.openAirOrder(selectedOrder) }
                )
            }
        }
    }
}

/**
 * The same card shell as ActiveOrderCard, filled with the open order's own content.
 */
@Composable
fun AirOrderCard(viewModel: DriverViewModel, order: Order, modifier: Modifier, onClick: () -> Unit) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = "\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0437\u0430\u043a\u0430\u0437",
                onClick = onClick
            ),
        shape = RoundedCornerShape(18.dp),
        color = SurfaceColor.copy(alpha = 0.96f)
    ) {
        AirOrderCardContent(viewModel, order)
    }
}

/**
 * A 48.dp circular control at 0.94 alpha; the whole circle is the tap target.
 */
@Composable
fun MapControlButton(label: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.size(48.dp),
        shape = CircleShape,
        color = ControlBackgroundColor.copy(alpha = 0.94f)
    ) {
        app.ui.chat.ScreenContent(label, 6)()
    }
}

/**
 * Shows the live order map while a current order exists and the browsing map otherwise; the return
 * keeps the two from composing together.
 */
@Composable
fun DriverMapScreen(viewModel: DriverViewModel) {
    val order = viewModel.currentOrderValue
    if (order != null) {
        ActiveOrderMapScreen(viewModel, order)
        return
    }
    AirOrdersMapScreen(viewModel)
}

@Composable
fun OrderNotificationsScreen(viewModel: DriverViewModel) {
    val profile = viewModel.profile
    val context = LocalContext.current
    val notificationManager = context.getSystemService(NotificationManager::class.java)
    // These system checks run on each recomposition; nothing here observes changes to the
    // settings.
    val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    // Full-screen intents count as allowed below SDK 34 and when no NotificationManager is
    // available. Only SDK 34 and up with a manager that refuses them shows the card.
    val canUseFullScreenIntent = !(Build.VERSION.SDK_INT >= 34 && notificationManager != null &&
        !notificationManager.canUseFullScreenIntent())
    val powerManager = context.getSystemService(PowerManager::class.java)
    // True while the app is still subject to battery optimisation. A missing PowerManager counts
    // as not optimised, so that card stays hidden.
    val batteryOptimized = powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.packageName)

    Column(Modifier.fillMaxSize().background(BackgroundColor)) {
        ScreenTopBar(
            title = "\u0423\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f \u043e \u0437\u0430\u043a\u0430\u0437\u0430\u0445",
            viewModel = viewModel,
            onBack = { viewModel.navigateBack() },
            showMenuButton = false,
            showStatusToggle = false
        )
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Text(
                text = "\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u0435 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f \u0438 \u0443\u0437\u043d\u0430\u0432\u0430\u0439\u0442\u0435 \u043e \u043d\u043e\u0432\u044b\u0445 \u0437\u0430\u043a\u0430\u0437\u0430\u0445, \u0434\u0430\u0436\u0435 \u0435\u0441\u043b\u0438 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0440\u044b\u0442\u043e.",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                color = SecondaryTextColor,
                style = MaterialTheme.typography.bodyMedium
            )
            // Each permission card appears only while its check fails; the two option cards below
            // are always shown.
            if (!notificationsEnabled) {
                SectionCard {
                    NotificationPermissionCard(context)
                }
            }
            if (!canUseFullScreenIntent) {
                SectionCard(Modifier.padding(top = 8.dp)) {
                    FullScreenIntentCard(context)
                }
            }
            if (batteryOptimized) {
                SectionCard(Modifier.padding(top = 8.dp)) {
                    BatteryOptimizationCard(context)
                }
            }
            SectionCard(Modifier.padding(top = 8.dp)) {
                NotificationOptionsCard(profile, viewModel)
            }
            SectionCard(Modifier.padding(top = 8.dp)) {
                OrderAlertsCard(profile, viewModel)
            }
            Text(
                text = "\u0417\u0432\u0443\u043a \u0438 \u0432\u0438\u0431\u0440\u0430\u0446\u0438\u044f \u0432\u043a\u043b\u044e\u0447\u0430\u044e\u0442\u0441\u044f \u0432 \u0441\u0438\u0441\u0442\u0435\u043c\u043d\u044b\u0445 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u0445 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f.",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                color = SecondaryTextColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Forwards every argument to ReorderableItem unchanged; animateItemModifier defaults to the
 * LazyItemScope's animateItem.
 */
@Composable
fun LazyItemScope.ReorderableListItem(
    state: ReorderableLazyListState,
    key: String,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    animateItemModifier: Modifier = Modifier.animateItem(),
    content: @Composable ReorderableCollectionItemScope.(isDragging: Boolean) -> Unit
) {
    // The library's reorderable item: while dragged it is drawn above its siblings and follows the
    // drag along the list axis; otherwise it takes the item animation.
    ReorderableItem(state, key, modifier, enabled, animateItemModifier, content)
}

/**
 * The services screen: the driver's services card, then the car card.
 */
@Composable
fun ServicesScreen(viewModel: DriverViewModel) {
    val profile = viewModel.profile
    // Only the profile's first vehicle is shown; with no profile or no vehicles, VehicleCard gets
    // null.
    val vehicle = profile?.vehicles?.firstOrNull()
    Column(Modifier.fillMaxSize().background(BackgroundColor)) {
        ScreenTopBar(
            title = "\u0421\u0435\u0440\u0432\u0438\u0441\u044b",
            viewModel = viewModel,
            onBack = { viewModel.navigateBack() },
            showMenuButton = false,
            showStatusToggle = false
        )
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            SectionCard(Modifier.padding(top = 8.dp)) {
                DriverServicesCard(viewModel, profile)
            }
            SectionCard(Modifier.padding(top = 8.dp)) {
                VehicleCard(vehicle, viewModel, profile)
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/** Whether [position] lies inside the node's bounds in root coordinates. */
fun containsInRoot(node: DelegatableNode, position: Offset): Boolean {
    // A detached node or coordinator returns false first, since requireLayoutCoordinates needs an
    // attached node.
    if (!node.node.isAttached) {
        return false
    }
    val coordinator = node.requireLayoutCoordinates()
    if (!coordinator.isAttached) {
        return false
    }
    val size = coordinator.size
    // Edges are inclusive. With a top-left of (10,20) and size 100×50, the point (110,70) is
    // inside and (110.5,70) is not.
    val topLeft = coordinator.localToRoot(Offset.Zero)
    val left = topLeft.x
    val top = topLeft.y
    val bottom = size.height + top
    val x = position.x
    if (left <= x && x <= size.width + left) {
        val y = position.y
        if (top <= y && y <= bottom) {
            return true
        }
    }
    return false
}

/**
 * Returns a new array two slots longer with key and value at index and index+1; entries from index
 * on move two slots right. For example, [a,b,c,d] with index 2 gives [a,b,key,value,c,d]. The
 * input array is not modified.
 */
fun insertEntryAtIndex(buffer: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size + 2)
    buffer.copyInto(newBuffer, endIndex = index)
    buffer.copyInto(newBuffer, index + 2, index, buffer.size)
    newBuffer[index] = key
    newBuffer[index + 1] = value
    return newBuffer
}

/**
 * Drops the pair at index and index+1 into a new array two slots shorter; [a,b,c,d] with index 0
 * gives [c,d].
 */
fun removeEntryAtIndex(index: Int, buffer: Array<Any?>): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 2)
    buffer.copyInto(newBuffer, endIndex = index)
    buffer.copyInto(newBuffer, index, index + 2, buffer.size)
    return newBuffer
}

/**
 * Drops the single element at index into a new array one slot shorter; [a,b,c] with index 1 gives
 * [a,c].
 */
fun removeNodeAtIndex(index: Int, buffer: Array<Any?>): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 1)
    buffer.copyInto(newBuffer, endIndex = index)
    buffer.copyInto(newBuffer, index, index + 1, buffer.size)
    return newBuffer
}

/**
 * Registers a callback that starts enabled and is tied to owner's lifecycle. The block runs with
 * the callback as receiver, so it can set isEnabled or call remove itself.
 */
fun addBackCallback(
    dispatcher: OnBackPressedDispatcher,
    owner: LifecycleOwner,
    onBackPressed: OnBackPressedCallback.() -> Unit
) {
    dispatcher.addCallback(owner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed(this)
        }
    })
}

/**
 * A transform takes precedence over every type check. Otherwise null and CharSequence values are
 * appended directly, with null giving the text "null"; a Char is appended as one character;
 * anything else goes through toString.
 */
fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
    when {
        transform != null -> builder.append(transform(element))
        element == null || element is CharSequence -> builder.append(element as CharSequence?)
        element is Char -> builder.append(element)
        else -> builder.append(element.toString())
    }
}

/**
 * Throws when the scroll axis is unbounded, that is when its max is Int.MAX_VALUE; the cross axis
 * is not checked.
 */
fun checkScrollableContainerConstraints(constraints: Constraints, orientation: Orientation) {
    if (orientation == Orientation.Vertical) {
        if (constraints.maxHeight == Int.MAX_VALUE) {
            throw IllegalStateException("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
        }
    } else if (constraints.maxWidth == Int.MAX_VALUE) {
        throw IllegalStateException("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
    }
}

/**
 * All four edges are inclusive, so a point exactly on rect.right or rect.bottom counts as inside,
 * unlike Rect.contains.
 */
fun containsInclusive(rect: Rect, x: Float, y: Float): Boolean {
    val left = rect.left
    return x <= rect.right && left <= x && y <= rect.bottom && rect.top <= y
}

/**
 * toIndex equal to size is accepted as the exclusive end bound; only greater values throw.
 */
fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

/**
 * Same cache pattern as outlinedNotificationsOff, using accountBalanceWalletIcon.
 */
fun outlinedAccountBalanceWallet(): ImageVector {
    accountBalanceWalletIcon?.let { return it }
    return materialIcon(name = "Outlined.AccountBalanceWallet") {
        materialPath {
            moveTo(21.0f, 7.28f)
            verticalLineTo(5.0f)
            curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            horizontalLineTo(5.0f)
            curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            verticalLineToRelative(14.0f)
            curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
            horizontalLineToRelative(14.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            verticalLineToRelative(-2.28f)
            curveToRelative(0.59f, -0.35f, 1.0f, -0.98f, 1.0f, -1.72f)
            verticalLineTo(9.0f)
            curveToRelative(0.0f, -0.74f, -0.41f, -1.37f, -1.0f, -1.72f)
            close()
            moveTo(20.0f, 9.0f)
            verticalLineToRelative(6.0f)
            horizontalLineToRelative(-7.0f)
            verticalLineTo(9.0f)
            horizontalLineToRelative(7.0f)
            close()
            moveTo(5.0f, 19.0f)
            verticalLineTo(5.0f)
            horizontalLineToRelative(14.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(-6.0f)
            curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            verticalLineToRelative(6.0f)
            curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            horizontalLineToRelative(6.0f)
            verticalLineToRelative(2.0f)
            horizontalLineTo(5.0f)
            close()
        }
        // The second path draws a circle of radius 1.5 centred on (16,12). moveToRelative goes to
        // its left point (14.5,12), and two half-arcs of +3 and -3 return there.
        materialPath {
            moveTo(16.0f, 12.0f)
            moveToRelative(-1.5f, 0.0f)
            arcToRelative(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f)
            arcToRelative(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f)
        }
    }.also { accountBalanceWalletIcon = it }
}

// The screens under the names the route tables call them by (ScreenContentRouter, TabContentSwitcher).

/** The map tab ("map"). */
@Composable
fun OrderDetailsScreen(viewModel: DriverViewModel) = DriverMapScreen(viewModel)

/** The messages tab ("chats"). */
@Composable
fun MessagesPanel(viewModel: DriverViewModel) = MessagesScreen(viewModel)

/** The order notifications settings ("order-notifications"). */
@Composable
fun NotificationSettings(viewModel: DriverViewModel) = OrderNotificationsScreen(viewModel)

/** The services and car of the driver. */
@Composable
fun VehicleInfoSection(viewModel: DriverViewModel) = ServicesScreen(viewModel)

/** A banner with the order's status and price; a tap runs [onClick]. */
@Composable
fun OrderStatusBanner(order: Order, modifier: Modifier, onClick: () -> Unit) {
    // Delegates unchanged, so this banner and the map's order card look and behave the same.
    ActiveOrderCard(order, modifier, onClick)
}

/**
 * One order in full, the order screen: summary, route, extras (its passenger and waiting clock) and
 * the actions it offers. A preliminary one has its «через …» badge, and the server's question about
 * a booked one (app.update.OrderContent 7). The driver's own order has its status step, passenger
 * card, its route with the add-stop dialog, the goods budget while shopping, the stop-waiting
 * button and its navigator sheet.
 */
@Composable
fun OrderScreen(viewModel: DriverViewModel, order: Order) {
    val context = LocalContext.current
    // mine compares ids, so another Order instance of the driver's current order still counts as
    // mine; a null current order makes mine false.
    val current = viewModel.getCurrentOrderValue()
    val mine = order.orderId == current?.orderId
    Column(Modifier.fillMaxWidth()) {
        OrderSummary(viewModel, order)
        // The badge appears only for a non-blank scheduledFor.
        if (!order.scheduledFor.isNullOrBlank()) Surface(shape = CircleShape, color = ColorPalette.Accent.copy(alpha = 0.16f)) { orderStatusCard(order, 0)() }
        // The booked-offer block needs all three conditions: booked, an offerId and no answer yet.
        // Once offerAnswer is set, it no longer shows.
        if (order.booked && order.offerId != null && order.offerAnswer == null) app.update.OrderContent(current, order, viewModel, 7)()
        OrderDetails(viewModel, order)
        OrderExtras(viewModel, order)
        // Everything in this block applies only to the driver's own order.
        if (mine) {
            showOrderStatusSteps(order.status)
            // The passenger's photo (CancelOrderLambda: maybeLoadOrderCache).
            LaunchedEffect(order.orderId) { c3.w_2.s(this, null, null, CancelOrderLambda(null, viewModel, order), 3) }
            app.update.OrderContent(viewModel, order, context, 10)()
            app.order.ui.OrderContent(order, viewModel, 10)
            // The goods budget shows only for a shopping order that is under way, and its parsed
            // amount is truncated by toInt.
            if (order.service == "SHOPPING" && order.status == "IN_PROGRESS") {
                PurchaseInfoContent(OrderUtils.parseAmount(order.goodsBudget).toInt(), 1).h(J.p_2.wrap(currentComposer), 0)
            }
            if (order.status == "IN_PROGRESS") {
                // The stop-waiting button shows only during the trip. Its content gets true only
                // when waiting exists and stopRunning is true; a null waiting counts as false.
                Button(onClick = OrderActions(viewModel, order, 11)) { ContinueStopButtonContent(viewModel, order.waiting?.stopRunning == true) }
            }
            // While viewModel.polling is true a dialog is shown over the screen, and dismissing it
            // runs ScreenActions variant 6.
            if (viewModel.polling) Dialog(onDismissRequest = { app.order.ui.ScreenActions(viewModel, 6).a() }) { app.order.ui.OrderContent(order, viewModel, 3) }
        }
        // Shown for every order, whether or not it is the driver's own.
        OrderControls(viewModel, order)
        if (mine) {
            // The button asks the view model for this order's sheet; the sheet below appears once
            // viewModel.sheet names this order.
            ActionButton("Навигатор и адрес") { viewModel.showOrderActionSheet(order) }
            if (viewModel.sheet?.orderId == order.orderId) {
                // open starts true for each order id. When the sheet content sets it false, the
                // effect on the next line calls dismissOrderSheet, which is the only path from
                // this code back to the view model.
                val open = remember(order.orderId) { mutableStateOf(true) }
                LaunchedEffect(open.value) { if (!open.value) viewModel.dismissOrderSheet() }
                OrderBottomSheetContent(context, viewModel, order, open)
            }
        }
    }
}

/** The button that opens [order] ([onClick]), with its price. */
@Composable
fun OpenOrderButton(viewModel: DriverViewModel, order: Order, modifier: Modifier, onClick: () -> Unit) {
    // The label is fixed text followed by formatOrderPrice for the order, and the button fills the
    // width.
    Button(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Text("Открыть заказ · ${OrderUtils.formatOrderPrice(order)}")
    }
}

/** A text button labelled [text] that runs [onClick]. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit) {
    // A plain text button with no styling of its own.
    TextButton(onClick = onClick) { Text(text) }
}

/** The order panel: the driver's current order in full, or, with none, that no order is near. */
@Composable
fun OrderPanel(viewModel: DriverViewModel) {
    // Shows OrderScreen for the current order and NoOrdersContent when there is none.
    val order = viewModel.getCurrentOrderValue()
    if (order != null) OrderScreen(viewModel, order) else app.order.ui.NoOrdersContent(viewModel)
}
