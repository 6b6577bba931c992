package app.update

import android.content.Context

/** The dialer of [OrderUtils.dialPhone], under the names ActionTask and the settings call it by. */
typealias PhoneDialer = OrderUtils

fun Context.dialPhone(phone: String) = OrderUtils.dialPhone(this, phone)
