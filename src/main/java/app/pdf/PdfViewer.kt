package app.pdf

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shows a downloaded PDF (contract, receipt) in an outside viewer: the bytes go to
 * cacheDir/pdf/[fileName], which the app's FileProvider shares read-only with the viewer.
 */
object PdfViewer {
    @JvmStatic
    fun open(context: Context, bytes: ByteArray, fileName: String, title: String) {
        val dir = File(context.cacheDir, "pdf").apply { mkdirs() }
        val file = File(dir, fileName)
        file.writeBytes(bytes)
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.files", file)
        val view = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The caller may pass the application context, so the chooser starts in a new task. With
        // no PDF viewer installed, startActivity throws and the caller reports it.
        context.startActivity(
            Intent.createChooser(view, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
