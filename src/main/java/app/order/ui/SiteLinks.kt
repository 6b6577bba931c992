package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The service's public site; the settings screen opens its pages by file name. */
private const val SITE_BASE_URL = "https://app-site.example/"

/**
 * Opens [url] in the browser. NEW_TASK lets it start from a non-Activity context.
 */
internal fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens a page of the service's site, e.g. "terms.html".
 */
internal fun Context.openSiteLink(page: String) {
    openUrl(SITE_BASE_URL + page)
}
