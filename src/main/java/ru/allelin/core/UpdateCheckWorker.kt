/*
 * A WorkManager coroutine worker reads the flavor and API base from its input data and fetches
 * version info for that flavor. It then compares the remote versionCode with the installed
 * package's version code. Only a strictly newer remote code leads to a notification that opens the
 * app's launch activity.
 */
package ru.allelin.core

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.update.fetchVersionInfo

/**
 * Фоновая проверка обновлений.
 * Если на сервере появилась более новая версия для этого flavor — показывает
 * уведомление, тап по которому открывает приложение.
 */
class UpdateCheckWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing flavor or apiBase cannot be fixed by running again, so the work fails instead
        // of retrying.
        val flavor = inputData.getString("flavor") ?: return Result.failure()
        val apiBase = inputData.getString("apiBase") ?: return Result.failure()

        // Both a thrown exception and a null result become retry, so WorkManager reschedules the
        // check with backoff.
        val info = runCatching { fetchVersionInfo(applicationContext, apiBase, flavor) }
            .getOrNull() ?: return Result.retry()

        // On API 28 and later, longVersionCode is read; older devices only expose the int
        // versionCode, which is widened to Long for the comparison.
        val current = applicationContext.packageManager
            .getPackageInfo(applicationContext.packageName, 0)
            .let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong() }

        // The comparison is strict, so a remote 42 against an installed 42 posts nothing and still
        // reports success.
        if (info.versionCode > current) {
            notifyUpdateAvailable(info.versionName)
        }
        return Result.success()
    }

    private fun notifyUpdateAvailable(versionName: String) {
        val channelId = "allelin_updates"
        val nm = applicationContext.getSystemService(NotificationManager::class.java)!!
        // Re-creating a channel with an existing id does not duplicate it, so each run can call
        // this.
        nm.createNotificationChannel(
            NotificationChannel(
                channelId,
                "Обновления",
                NotificationManager.IMPORTANCE_DEFAULT,
            ),
        )
        val launch = applicationContext.packageManager
            .getLaunchIntentForPackage(applicationContext.packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Without a launch intent, pending stays null and the notification is posted with no tap
        // action.
        val pending = launch?.let {
            // Request code 7 with FLAG_UPDATE_CURRENT makes every run reuse and refresh the same
            // PendingIntent.
            PendingIntent.getActivity(
                applicationContext,
                7,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle("Доступна новая версия")
            .setContentText("Версия $versionName. Нажмите, чтобы обновить.")
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        // На Android 13+ уведомления требуют POST_NOTIFICATIONS — без выданного
        // разрешения просто не показываем.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) return
        // The fixed id makes a later run replace the earlier notification rather than add another
        // one.
        nm.notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        private const val NOTIFICATION_ID = 70
    }
}
