/*
 * Turns an integer action code into one action on a DriverViewModel, used as a no-argument
 * callable. Each invoke runs the single branch matching type: most branches set view-model state
 * or switch routes. Type 8 is the only branch that returns a value, a Float progress; all others
 * return Unit. Types 6 and 13 launch coroutines on viewModelScope and return at once, and types 9
 * and 10 move the multi-step form's step back and forth.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import app.update.OrderUtils
import app.util.countChars
import kotlinx.coroutines.launch

/**
 * type is fixed at construction, so one instance always runs the same branch; any code outside
 * 0..28, including negatives, falls to the else branch.
 */
class ScreenActionRunner(val viewModel: DriverViewModel, val type: Int) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> viewModel.reviewOrder.value = null
            // Types 1 and 4 run the same sequence: flag a pending offer, show the map, clear the
            // selected plate and current order, then prompt for a tap on the map.
            1 -> {
                viewModel.hasPendingOffer.value = true
                viewModel.setCurrentRoute("map")
                viewModel.setSelectedPlate(null)
                viewModel.setCurrentOrder(null)
                viewModel.setSupportText("Нажмите на карту — это ваше местоположение")
            }
            2 -> viewModel.setSosText("")
            3 -> viewModel.setSupportText("")
            4 -> {
                viewModel.hasPendingOffer.value = true
                viewModel.setCurrentRoute("map")
                viewModel.setSelectedPlate(null)
                viewModel.setCurrentOrder(null)
                viewModel.setSupportText("Нажмите на карту — это ваше местоположение")
            }
            5 -> viewModel.setDialog(null)
            6 ->{
                // The order being completed is read from lastError; nothing happens when it is
                // null or while isLocked is set, so repeated taps during completion do nothing.
                val order = viewModel.lastError.value
                if (order != null) {
                    if (!viewModel.isLocked.value) {
                        // The agreed budget is parsed from goodsBudget and truncated to an Int.
                        val budget = OrderUtils.parseAmount(order.goodsBudget).toInt()
                        // Only digits are kept, so "1 250 ₽" becomes 1250; input with no digits,
                        // or more digits than an Int holds, gives null.
                        val entered = viewModel.lastMessage.value.filter { ch -> ch.isDigit() }.toIntOrNull()
                        when {
                            entered == null || entered < 0 -> viewModel.setSosText("Введите стоимость покупки по чеку")
                            // A budget of 0 or less disables the upper limit; with budget 1000 and
                            // entered 1250 the message quotes 1000 ₽.
                            budget > 0 && entered > budget -> viewModel.setSosText("Покупка дороже согласованного бюджета $budget ₽")
                            else -> {
                                // isLocked is already true before completeOrderCoroutine starts
                                // running.
                                viewModel.isLocked.value = true
                                // entered is non-null here because the first branch already caught
                                // null.
                                viewModel.viewModelScope.launch { completeOrderCoroutine(viewModel, order, entered) }
                            }
                        }
                    }
                }
            }
            7 -> viewModel.lastError.value = null
            // Progress fraction, clamped to 0..1
            8 -> return ((viewModel.photoProgress.value.toFloat() + viewModel.photoUploadedCount.intValue) / viewModel.photoPendingCount.intValue).coerceIn(0.0f, 1.0f)
            9 -> {
                // standingConsent is cleared on every press, before the current step is checked.
                viewModel.standingConsent = false
                var error: String? = null
                // step is the current form step; within a step only the first
                // failing check sets the message.
                when (viewModel.step) {
                    0 ->{
                        // Only digits are counted, so formatting characters such as spaces,
                        // brackets and dashes do not matter.
                        if (viewModel.phone.value.filter { it.isDigit() }.length < 10) error = "Введите номер телефона"
                        else if (viewModel.password.length < 8) error = "Пароль должен быть от 8 символов"
                    }
                    1 -> {
                        // Splitting on runs of whitespace means "Ivanov   Ivan" yields two parts
                        // and passes, while a single word fails.
                        val parts = viewModel.fullName.value.trim().split("\\s+".toRegex()).filter { !it.isBlank() }
                        if (parts.size < 2) error = "Укажите фамилию и имя"
                        else if (countChars(viewModel.licenseNumber.value) < 4) error = "Укажите серию и номер ВУ"
                        else if (countChars(viewModel.passportSeries.value) < 4 || countChars(viewModel.passportNumber.value) < 6) error = "Укажите серию и номер паспорта"
                        else if (!viewModel.deliveryOnly && countChars(viewModel.permitNumber.value) == 0) error = "Укажите номер разрешения или выберите «Нет, только доставка»"
                    }
                    // Only the first missing photo is reported, in the order passport, licence,
                    // registration.
                    2 -> when {
                        viewModel.passportPhotoPath.value.isBlank() -> error = "Приложите фото паспорта"
                        viewModel.licensePhotoPath.value.isBlank() -> error = "Приложите фото ВУ"
                        viewModel.registrationPhotoPath.value.isBlank() -> error = "Приложите фото прописки"
                    }
                    3 -> when {
                        countChars(viewModel.plate.value) < 6 -> error = "Укажите госномер"
                        // The brand comes from getCarBrand and needs two non-space characters;
                        // model and colour share its message.
                        viewModel.getCarBrand().trim().length < 2 -> error = "Укажите марку, модель и цвет"
                        countChars(viewModel.model.value) == 0 -> error = "Укажите марку, модель и цвет"
                        countChars(viewModel.color.value) < 2 -> error = "Укажите марку, модель и цвет"
                        viewModel.carPhotoFront.value.isBlank() -> error = "Сфотографируйте машину спереди"
                        viewModel.carPhotoBack.value.isBlank() -> error = "Сфотографируйте машину сзади"
                        viewModel.carPhotoSide.value.isBlank() -> error = "Сфотографируйте машину сбоку"
                        viewModel.carPhotoInterior.value.isBlank() -> error = "Сфотографируйте салон"
                    }
                }
                // Passing "" when there is no error clears any earlier message.
                viewModel.setSosText(error ?: "")
                // Step 3 passing moves to 4, and because step 4 has no checks, further presses
                // leave it at 4.
                if (error == null) viewModel.step = (viewModel.step + 1).coerceAtMost(4)
            }
            // Moves back one form step and clears the validation message.
            10 ->{viewModel.step -= 1
                viewModel.setSosText("")}
            // Does nothing while the application is being sent (busy); type 14 does the same.
            11 -> if (!viewModel.busy) {
                viewModel.showPhoneLinkPassword = false
                viewModel.phoneLinkOtp.value = ""
            }
            12 -> viewModel.standingConsent = false
            13 -> if (!viewModel.busy) {
                val identCount = viewModel.phoneLinkOtp.value.length
                // The application is sent again only with at least 6 characters; shorter input just shows the hint.
                if (identCount < 6) viewModel.phoneLinkMessage.value = "Введите пароль клиентского аккаунта"
                else {
                    // The password view is hidden before submitRegistration is launched; launch
                    // returns without waiting for it.
                    viewModel.showPhoneLinkPassword = false
                    viewModel.viewModelScope.launch { viewModel.submitRegistration() }
                }
            }
            14 -> if (!viewModel.busy) {
                viewModel.showPhoneLinkPassword = false
                viewModel.phoneLinkOtp.value = ""
            }
            15 -> viewModel.standingConsent = false
            16 -> viewModel.setCurrentRoute("notices")
            17 -> viewModel.setCurrentRoute("order-notifications")
            18 -> viewModel.setCurrentRoute("services")
            19 -> viewModel.openMoneyScreen("hub")
            20 -> viewModel.setCurrentRoute("overlay")
            21 ->{
                // Resets the review form: text, category key and survey flag are cleared and the
                // filter is switched on.
                viewModel.reviewText.value = ""
                viewModel.setCategoryKey("")
                viewModel.hasSurvey.value = false
                viewModel.setFilterOn(true)
            }
            22 -> viewModel.setCurrentRoute("support")
            23 -> viewModel.setCurrentRoute("settings")
            24 -> viewModel.setCurrentRoute("about")
            25 -> {
                // The route shown before switching is kept in menuScreen, since setCurrentRoute
                // replaces it.
                viewModel.menuScreen = viewModel.getCurrentRoute()
                viewModel.setCurrentRoute("city")
            }
            26 -> {
                // The same as type 25, but the previous route goes into orderListScreen.
                viewModel.orderListScreen = viewModel.getCurrentRoute()
                viewModel.setCurrentRoute("order-lists")
            }
            27 -> viewModel.setCurrentRoute("sounds")
            28 -> viewModel.openFilters()
            else -> viewModel.setCurrentRoute("ringtones")
        }
        // Every branch except type 8 reaches this line, so the result is Unit.
        return Unit
    }
}
