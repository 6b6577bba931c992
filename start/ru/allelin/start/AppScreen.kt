package ru.allelin.start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.time.Instant
import javax.imageio.ImageIO
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The phone's part of a run under Robolectric: reads what the shown screen says (its Compose
 * semantics tree, its dialogs' too), taps a control by its text, types into a field, answers the permission dialogs,
 * the camera, the gallery and the sound picker, goes back, saves a screenshot.
 * The start (Console) and the tests use it; the app itself runs as Android runs it.
 * With [realTime] (the start) the phone's clock keeps the real time, as a phone's does; the tests move it 20 ms a round.
 */
class AppScreen(val activity: Activity, private val realTime: Boolean = false) {
    /** When the phone's clock was last moved on, by the real clock (java.time's, which Robolectric leaves real). */
    private var ticked = Instant.now()

    /** Lets the main looper, Compose frames and the app's background calls move on. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle(rounds: Int = 30) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(rounds) {
            val now = Instant.now()
            looper.idleFor(if (realTime) Duration.between(ticked, now) else Duration.ofMillis(20))
            ticked = now
            // A phone lays out what changed before it draws a frame; nothing draws here, so the Compose
            // roots are laid out by hand (a lazy list composes its rows only when it is measured).
            composeRoots().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(10)
        }
        looper.idle()
    }

    private fun roots(): List<SemanticsNode> = composeRoots().map { it.semanticsOwner.unmergedRootSemanticsNode }

    private fun composeRoots(): List<ViewRootForTest> {
        val found = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // A shown dialog draws in a window of its own over the activity's, so it is read (and tapped) first.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().forEach { d -> d.window?.decorView?.let(::walk) }
        walk(activity.window.decorView)
        return found
    }

    private fun all(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        roots().forEach(::walk)
        return out
    }

    private fun SemanticsNode.ownText(): String {
        val parts = mutableListOf<String>()
        config.getOrNull(SemanticsProperties.Text)?.forEach { parts += it.text }
        config.getOrNull(SemanticsProperties.EditableText)?.let { parts += it.text }
        config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { parts += it }
        return parts.joinToString(" ").trim()
    }

    /** Texts of the node and of everything under it, as a person reads a button or a row. */
    private fun SemanticsNode.fullText(): String {
        val parts = mutableListOf(ownText())
        children.forEach { parts += it.fullText() }
        return parts.filter { it.isNotBlank() }.joinToString(" ")
    }

    /** The node's vertical centre, also when it lies scrolled out of view (where its bounds are clipped away). */
    private fun SemanticsNode.centerY() = positionInRoot.y + size.height / 2f

    private fun SemanticsNode.clickable() = config.getOrNull(SemanticsActions.OnClick) != null
    private fun SemanticsNode.editable() = config.getOrNull(SemanticsActions.SetText) != null

    /** Every text on the screen, in reading order. */
    fun texts(): List<String> = all().map { it.ownText() }.filter { it.isNotBlank() }

    /** A listing of the screen: texts, [buttons], {fields} and <sliders> with their value. */
    fun dump(): String = buildString {
        for (node in all()) {
            val text = node.ownText()
            when {
                node.editable() -> {
                    val label = node.fullText().ifBlank { "field" }
                    appendLine("  {$label}")
                }
                node.clickable() -> appendLine("  [${node.fullText().ifBlank { "?" }}]")
                node.config.getOrNull(SemanticsActions.SetProgress) != null ->
                    appendLine("  <slider ${node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current}>")
                text.isNotBlank() -> appendLine("  $text")
            }
        }
    }

    fun has(text: String): Boolean = all().any { it.ownText().contains(text, ignoreCase = true) }

    private fun find(text: String, matches: (SemanticsNode) -> Boolean): SemanticsNode {
        val candidates = all().filter(matches)
        return candidates.firstOrNull { it.fullText().equals(text, ignoreCase = true) }
            ?: candidates.firstOrNull { it.fullText().contains(text, ignoreCase = true) }
            ?: error("no control with text \"$text\" on the screen:\n${dump()}")
    }

    /** Taps the clickable control whose text (its own or its content's) is [text]. */
    fun tap(text: String) {
        val node = find(text) { it.clickable() }
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /** Ticks the checkbox (or switch) that stands just before the text [text] in its row. */
    fun check(text: String) {
        val label = all().firstOrNull { it.ownText().contains(text, ignoreCase = true) }
            ?: error("no text \"$text\" on the screen:\n${dump()}")
        val siblings = label.parent?.children.orEmpty()
        val box = siblings.take(siblings.indexOfFirst { it.id == label.id }.coerceAtLeast(0))
            .lastOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            ?: error("no checkbox before \"$text\" on the screen:\n${dump()}")
        box.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /** Taps the switch or checkbox on the row of the text [text] (the control nearest to it on the same line). */
    fun toggle(text: String) {
        val label = all().firstOrNull { it.ownText().contains(text, ignoreCase = true) } ?: error("no text \"$text\" on the screen:\n${dump()}")
        val y = label.centerY()
        val node = all().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.clickable() }
            .minByOrNull { Math.abs(it.centerY() - y) } ?: error("no switch by \"$text\" on the screen:\n${dump()}")
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /** Moves the slider on the row of the text [text] (the slider nearest to it) to [value], as a drag that ends there. */
    fun slide(text: String, value: Float) {
        val label = all().firstOrNull { it.ownText().contains(text, ignoreCase = true) } ?: error("no text \"$text\" on the screen:\n${dump()}")
        val y = label.centerY()
        val node = all().filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .minByOrNull { Math.abs(it.centerY() - y) } ?: error("no slider by \"$text\" on the screen:\n${dump()}")
        node.config[SemanticsActions.SetProgress].action?.invoke(value)
        settle()
    }

    /** Drags the text [text] with a finger onto the place of the text [to]: a press, moves in steps, a release. */
    fun drag(text: String, to: String) {
        val from = find(text) { it.ownText().isNotBlank() }
        val target = find(to) { it.ownText().isNotBlank() }
        val view = from.root as View
        val x = from.positionInRoot.x + from.size.width / 2f
        val start = from.centerY()
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            settle(3)
        }
        // The finger ends a little past the target's text, so the dragged row passes it.
        val end = target.centerY() + Math.signum(target.centerY() - start) * target.size.height
        send(MotionEvent.ACTION_DOWN, start)
        for (step in 1..20) send(MotionEvent.ACTION_MOVE, start + (end - start) * step / 20f)
        send(MotionEvent.ACTION_UP, end)
        settle()
    }

    /** Types [value] into the field whose label, placeholder or content contains [label]. */
    fun type(label: String, value: String) {
        val node = find(label) { it.editable() }
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        settle()
    }

    /** The request that was last answered: the phone shows a permission dialog until it is answered. */
    private var answered: Any? = null

    /** The permissions the app asks for and that wait for an answer (the phone's dialog), or null. */
    fun permissionRequest(): List<String>? =
        shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.requestedPermissions?.toList()

    /** Answers the waiting permission request as a person does on the phone: allow grants each permission asked, deny refuses them. */
    fun answerPermissions(allow: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } ?: error("the app asks for no permission")
        answered = request
        val phone = shadowOf(activity.application)
        if (allow) phone.grantPermissions(*request.requestedPermissions) else phone.denyPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The dialog is the activity the app started for the request, and its answer comes back as that activity's result,
        // which also ends the request: Android answers a second request as refused while one is open.
        val dialog = activity.packageManager.buildRequestPermissionsIntent(request.requestedPermissions)
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { result })
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, answer)
        settle()
    }

    /** The gallery's photos handed to the app so far. */
    private var picked = 0

    /**
     * Answers the camera or the gallery that the app started last (past the permission dialogs it showed), as the
     * phone's apps do: the camera writes a JPEG to the Uri the app gave it, the gallery hands back a content Uri of one.
     * Returns what it did.
     */
    fun answerPhoto(): String {
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action in listOf(MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_GET_CONTENT, MediaStore.ACTION_PICK_IMAGES) }
            ?: error("the app has opened no camera or gallery")
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        val answer = Intent()
        if (output != null) activity.contentResolver.openOutputStream(output)!!.use { it.write(jpeg) }
        else answer.data = Uri.parse("content://media/external/images/media/${++picked}")
            .also { shadowOf(activity.contentResolver).registerInputStreamSupplier(it) { jpeg.inputStream() } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer)
        settle()
        return if (output != null) "camera: a photo saved to $output" else "gallery: a photo picked, ${answer.data}"
    }

    /** Answers the sound picker that the app started last, as the phone's does: the phone's own sound [n] is picked. Returns what it did. */
    fun answerRingtone(n: Int): String {
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action == RingtoneManager.ACTION_RINGTONE_PICKER } ?: error("the app has opened no sound picker")
        val sound = Uri.parse("content://media/internal/audio/media/$n")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound))
        settle()
        return "sound picker: $sound picked"
    }

    /**
     * Scrolls the screen's scrollable list down a page at a time, until [text] shows (a lazy list draws
     * only the rows in view), or by one page when [text] is blank.
     */
    fun scroll(text: String) {
        repeat(50) {
            if (text.isNotBlank() && has(text)) return
            val list = all().firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.ScrollBy) != null &&
                    node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.let { it.value() < it.maxValue() } == true
            } ?: if (text.isBlank()) return else error("no \"$text\" in the screen's lists:\n${dump()}")
            list.config[SemanticsActions.ScrollBy].action?.invoke(0f, list.size.height * 0.8f)
            settle()
            if (text.isBlank()) return
        }
    }

    fun back() {
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Draws the window into a PNG (needs Robolectric's NATIVE graphics mode). */
    fun screenshot(file: File) {
        val view = activity.window.decorView
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
