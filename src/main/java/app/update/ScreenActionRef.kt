/*
 * Runs one screen action chosen by an integer code. For codes 0 and 1 the owner is cast to
 * UpdateManager, and for every other code to DriverViewModel, so a code paired with the wrong
 * owner type fails with ClassCastException. Many codes just call goBack or openFilters. The rest
 * start a coroutine through c3.w_2.s with a continuation built around the owner, edit the
 * auto-filter document, switch routes or open confirmation dialogs. Guard flags and field resets
 * are written before launching, so a second invocation already sees the updated state.
 */
package app.update

import app.order.ui.DialogAction
import app.order.ui.DriverServicesLoader
import app.order.ui.DriverViewModel
import app.order.ui.LoadServicesCoroutine
import app.order.ui.LoginSuspendLambda
import app.order.ui.OwnerActions
import app.order.ui.RegisterCoroutine
import ru.allelin.core.AutoFilterDoc

/**
 * Ссылка на действие экрана: по [kind] вызывает нужное действие у [owner]
 * ([UpdateManager] или [DriverViewModel]).
 */
class ScreenActionRef(private val kind: Int, private val owner: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val releaseInfo = (owner as UpdateManager).releaseInfoState.value
                if (releaseInfo != null) {
                    // A null downloadJob passes this check because null is not true, so the first
                    // tap starts a download, while a job that is still active blocks a second one.
                    if (owner.downloadJob?.isActive != true) {
                        // The failure flag and status text are cleared before the new job is
                        // stored, so the button label built from statusMessage goes back to its
                        // non-retry text for the new attempt.
                        owner.installFailed = false
                        owner.statusMessage.value = ""
                        owner.downloadJob = c3.w_2.s(owner.scope, null, null, UpdateDownloadContinuation(owner, releaseInfo), 3)
                    }
                }
            }
            1 -> (owner as UpdateManager).resetState()
            2 -> (owner as DriverViewModel).toggleDriverFlag()
            3 -> (owner as DriverViewModel).goBack()
            4 -> (owner as DriverViewModel).goBack()
            5 -> (owner as DriverViewModel).goBack()
            6 -> (owner as DriverViewModel).goBack()
            7 -> {
                val d = (owner as DriverViewModel).autoFilter.value
                if (d != null) {
                    // Removes every filter whose id matches the selected one, so duplicates with
                    // that id all disappear.
                    val updated = owner.getAutoFilterDoc().filters.filter({ it.id != d.id })
                    // пересчитать дефолт/активный если удалён
                    val act = if (owner.getAutoFilterDoc().activeId == d.id) "city" else owner.getAutoFilterDoc().activeId
                    // Example: with activeId "f2" and defaultId "city", deleting "f2" gives active
                    // "city" and default "city"; any id other than the deleted one is kept
                    // unchanged.
                    val def = if (owner.getAutoFilterDoc().defaultId == d.id) "city" else owner.getAutoFilterDoc().defaultId
                    owner.applyAutoFilter(AutoFilterDoc(act, def, updated))
                    // After the new document is applied, the screen returns to the filters route.
                    owner.setCurrentRoute("filters")
                }
            }
            8 -> (owner as DriverViewModel).goBack()
            9 -> (owner as DriverViewModel).goBack()
            10 -> (owner as DriverViewModel).openFilters()
            11 -> (owner as DriverViewModel).openFilters()
            // The route in effect before the switch is kept in orderListScreen, and only then is
            // the route changed to "order-lists".
            12 -> {
                (owner as DriverViewModel).orderListScreen = owner.getCurrentRoute()
                owner.setCurrentRoute("order-lists")
            }
            13 -> (owner as DriverViewModel).goBack()
            14 -> (owner as DriverViewModel).goBack()
            15 -> (owner as DriverViewModel).goBack()
            16 -> (owner as DriverViewModel).goBack()
            17 -> (owner as DriverViewModel).goBack()
            18 -> (owner as DriverViewModel).goBack()
            19 -> (owner as DriverViewModel).goBack()
            20 -> (owner as DriverViewModel).goBack()
            21 -> (owner as DriverViewModel).goBack()
            // lastLocationText.value acts as a guard here: it is set to true before
            // DriverServicesLoader is launched, so further taps do nothing while it stays true.
            22 -> if (!((owner as DriverViewModel).lastLocationText.value)) {
                owner.lastLocationText.value = true
                c3.w_2.s(androidx.lifecycle.K_2.g(owner), null, null, DriverServicesLoader(owner, null), 3)
            }
            // This uses the same guard with lastAddress, and nothing happens when
            // getOrderStatusList() is empty; the search text and searching flag are reset before
            // LoadServicesCoroutine is launched.
            23 -> if (!((owner as DriverViewModel).lastAddress.value)) {
                if (owner.getOrderStatusList().isNotEmpty()) {
                    owner.lastAddress.value = true
                    owner.setFilterSearch("")
                    owner.setSearching(false)
                    c3.w_2.s(androidx.lifecycle.K_2.g(owner), null, null, LoadServicesCoroutine(owner), 3)
                }
            }
            24 -> (owner as DriverViewModel).goBack()
            25 -> (owner as DriverViewModel).goBack()
            26 -> c3.w_2.s(androidx.lifecycle.K_2.g(owner as DriverViewModel), null, null, RegisterCoroutine(owner, null), 3)
            27 -> {
                val phone = (owner as DriverViewModel).phone.value
                // Only digit characters are counted, so "+7 (912) 345-67-89" gives 11 and passes,
                // while spaces, brackets and dashes never count.
                var digits = 0
                for (ch in phone) {
                    if (Character.isDigit(ch)) {
                        digits++
                    }
                }
                // Запрос на сервер только при заполненных телефоне (не меньше 10 цифр) и пароле.
                if (digits >= 10 && !owner.getPassword().isBlank()) {
                    c3.w_2.s(androidx.lifecycle.K_2.g(owner), null, null, LoginSuspendLambda(owner, null), 3)
                } else {
                    owner.setSosText("Введите телефон и пароль")
                }
            }
            28 -> {
                // Удаление аккаунта: при активном заказе не разрешается.
                if ((owner as DriverViewModel).getCurrentOrderValue() != null) {
                    owner.setSosText("Сначала завершите текущий заказ")
                } else {
                    // The dialog only offers the deletion: OwnerActions with code 1 runs when the
                    // user confirms, and this method itself deletes nothing.
                    owner.setDialog(
                        DialogAction(
                            title = "Удалить аккаунт?",
                            confirm = "Удалить",
                            subtitle = "Профиль, документы и фото машины будут обезличены. История заказов и выплат сохранится. Восстановить аккаунт нельзя. Удаление не пройдёт при балансе, долге, заявке на вывод или активном заказе.",
                            onConfirm = OwnerActions(owner, 1)::invoke
                        )
                    )
                }
            }
            else -> if (((owner as DriverViewModel).getCurrentOrderValue() != null)) {
                // Any code outside 0..28, negative ones included, ends up here. With an active
                // order it only shows the message; otherwise it opens a logout dialog whose
                // confirm runs OwnerActions with code 2.
                owner.setSosText("Сначала завершите текущий заказ")
            } else {
                owner.setDialog(DialogAction(title = "Выйти из аккаунта?", confirm = "Выйти", subtitle = null, onConfirm = OwnerActions(owner, 2)::invoke))
            }
        }
    }
}
