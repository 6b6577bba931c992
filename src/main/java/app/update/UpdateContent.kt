/*
 * Builds the update dialog's title and body from the AppUpdater state. The body shows a progress
 * bar with megabytes done of the total while busy or once any bytes have arrived, and install
 * instructions otherwise. A non-blank status message is shown under either view in the error
 * colour.
 */
package app.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.allelin.core.ReleaseInfo

@Composable
private fun UpdateContent(state: AppUpdater, releaseInfo: ReleaseInfo) {
  Column {
    if (state.isBusy() || state.downloadedBytes.value > 0L) {
      // Prefers the download's own total and falls back to the release size, so the bar can show
      // progress before the total is known. With both at zero the bar stays empty.
      val total = if (state.totalBytes.value > 0L) state.totalBytes.value else releaseInfo.size
      // The lambda reads downloadedBytes on each call, so the bar follows the download without
      // being rebuilt. For 5242880 of 20971520 bytes it returns 0.25.
      val progress = remember(total, state) {
        { if (total > 0L) (state.downloadedBytes.value.toFloat() / total).coerceIn(0f, 1f) else 0f }
      }
      LinearProgressIndicator(progress = progress, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
      val progressDescription = if (total > 0L) {
        // 1048576 is 1024 × 1024, so 5242880 bytes shows as 5.0. String.format uses the default
        // locale, so the decimal separator may be a comma.
        val done = String.format("%.1f", state.downloadedBytes.value / 1048576.0)
        val of = String.format("%.1f", total / 1048576.0)
        "$done из $of МБ"
      } else {
        "Скачивание…"
      }
      Text(text = progressDescription, modifier = Modifier.padding(top = 8.dp))
    } else {
      Text(
        text = "Появилась новая версия приложения. Файл скачается по частям и докачается, если связь прервётся.",
      )
      Text(
        text = "Откроется окно установки Android — нажмите «Установить».",
        modifier = Modifier.padding(top = 8.dp),
      )
    }

    if (state.statusMessage.value.isNotBlank()) {
      Text(
        text = state.statusMessage.value,
        color = MaterialTheme.colorScheme.error,
        modifier = Modifier.padding(top = 8.dp),
      )
    }
  }
}

@Composable
private fun UpdateTitle(state: AppUpdater, releaseInfo: ReleaseInfo) {
  // The title switches to the downloading text only while the updater reports busy.
  Text(if (state.isBusy()) "Загрузка обновления" else "Доступна версия ${releaseInfo.versionName}")
}

/** The update dialog's title and text, as UpdateScreen names them. */
@Composable
internal fun UpdateDialogTitle(state: AppUpdater, releaseInfo: ReleaseInfo) = UpdateTitle(state, releaseInfo)

@Composable
internal fun UpdateDialogText(state: AppUpdater, releaseInfo: ReleaseInfo) = UpdateContent(state, releaseInfo)
