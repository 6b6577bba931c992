package app.files

import android.content.Context
import app.pdf.PdfViewer

/**
 * Saves the PDF [bytes] as [fileName] and offers the apps that can show it, under [title].
 */
fun openPdf(context: Context, bytes: ByteArray, fileName: String, title: String) {
    PdfViewer.open(context, bytes, fileName, title)
}
