/*
 * Checks the driver registration form, uploads the required photos into a server-side upload
 * session, then submits the registration and maps the result into view-model state. Checking stops
 * at the first failing rule and writes its message to assistantPrompt, and any message ends the
 * call before network work. Photos upload in a fixed order with up to three attempts each, and a
 * tag already uploaded with the same path in the current session is skipped, so a repeated submit
 * resumes where the last one failed. RegisterCoroutine wraps the call as a suspend block that
 * takes a scope.
 */
package app.order.ui

import app.text.significantCharCount
import app.update.MapStateException
import kotlinx.coroutines.delay

suspend fun DriverViewModel.submitRegistration() {
	// Set before the try so the finally clears it on every exit, including the early return after
	// a failed check.
	busy = true
	try {
		val portraitUri = driverPhoto.value
		val frontUri = carPhotoFront.value
		val backUri = carPhotoBack.value
		val sideUri = carPhotoSide.value
		val interiorUri = carPhotoInterior.value
		val passportUri = passportPhotoPath.value
		val licenseUri = licensePhotoPath.value
		val registrationUri = registrationPhotoPath.value

		assistantPrompt = ""
		supportText = ""

		// Trims, then splits on runs of whitespace, so " a  b " gives [a, b] and passes, while a
		// single word fails.
		val fullName = phoneLinkDraft.value.trim().split(Regex("\\s+")).filter { it.isNotBlank() }
		// Only the first failing branch sets a message, so the order of these checks decides which
		// message the user sees.
		if (fullName.size < 2) {
			assistantPrompt = "Укажите полное ФИО: фамилия и имя"
		} else if (password.length < 8) {
			assistantPrompt = "Пароль должен быть от 8 символов"
		} else if (significantCharCount(docNumber.value) < 6) {
			assistantPrompt = "Укажите госномер"
		} else if (driverEmail.value.trim().length < 2 || significantCharCount(driverCity.value) == 0 || significantCharCount(carColor.value) < 2) {
			assistantPrompt = "Укажите марку, модель и цвет"
		} else if (significantCharCount(driverTariff.value) < 4) {
			assistantPrompt = "Укажите серию и номер ВУ"
		} else if (significantCharCount(vehicleModel.value) < 4 || significantCharCount(vehiclePlate.value) < 6) {
			assistantPrompt = "Укажите серию и номер паспорта"
		} else if (frontUri.isBlank()) {
			assistantPrompt = "Сфотографируйте машину спереди"
		} else if (backUri.isBlank()) {
			assistantPrompt = "Сфотографируйте машину сзади"
		} else if (sideUri.isBlank()) {
			assistantPrompt = "Сфотографируйте машину сбоку"
		} else if (interiorUri.isBlank()) {
			assistantPrompt = "Сфотографируйте салон"
		} else if (passportUri.isBlank()) {
			assistantPrompt = "Приложите фото главной страницы паспорта"
		} else if (licenseUri.isBlank()) {
			assistantPrompt = "Приложите фото водительского удостоверения"
		} else if (registrationUri.isBlank()) {
			assistantPrompt = "Приложите фото страницы с пропиской"
		} else if (!noPermit && significantCharCount(selectedCategory.value) == 0) {
			assistantPrompt = "Укажите номер разрешения или выберите «Нет разрешения»"
		} else if (!phoneConsent) {
			assistantPrompt = "Нужно согласие на обработку персональных данных"
		} else if (!smsConsent) {
			assistantPrompt = "Примите договор службы заказа с перевозчиком"
		} else {
			assistantPrompt = ""
		}
		if (assistantPrompt.isNotBlank()) {
			standingConsent = true
			return
		}

		// The trimmed phone is both the upload-session key and the identity sent with every upload
		// and with the registration.
		val driverPins = driverPhone.value.trim()

		// Seven required entries plus an optional portrait, so the size is 7 or 8 and drives the
		// progress counters.
		val photos = buildList {
			add("front" to carPhotoFront.value)
			add("back" to carPhotoBack.value)
			add("side" to carPhotoSide.value)
			add("interior" to carPhotoInterior.value)
			add("passport" to passportPhotoPath.value)
			add("license" to licensePhotoPath.value)
			add("registration" to registrationPhotoPath.value)
			if (driverPhoto.value.isNotBlank()) add("portrait" to driverPhoto.value)
		}

		// A new upload session is needed when none exists or the phone changed
		if (uploadSessionId == null || uploadDriverKey != driverPins) {
			// Photo records from an earlier session are cleared because they belong to a different
			// session id.
			uploadSessionId = api.startUploads(driverPins)
			uploadDriverKey = driverPins
			uploadedPhotoIds.clear()
		}
		// A null session id ends here with an exception that the outer catch shows as the prompt.
		val sessionId = uploadSessionId ?: error("Не удалось начать загрузку фото")
		photoPendingCount.intValue = photos.size
		// Seeded from the photos already recorded, so a resumed submit starts its progress above
		// zero.
		photoUploadedCount.intValue = uploadedPhotoIds.size
		for ((index, item) in photos.withIndex()) {
			val (tag, path) = item
			// The fingerprint is the path's hash, so choosing a new file for the same tag forces
			// that photo to upload again.
			val fingerprint = path.hashCode()
			// Skip photos already uploaded unchanged in this session
			if (uploadedPhotoIds[tag] == fingerprint) continue
			// The index counts skipped photos too, so the third photo reads 3 of 8 even when the
			// first two were skipped.
			driverPlate.value = "Загружаем фото ${index + 1} из ${photos.size}"
			photoProgress.value = 0f
			var uploaded = false
			var tries = 0
			// Up to three attempts per photo
			while (!uploaded) {
				try {
					api.uploadPhoto(sessionId, driverPins, tag, path, ViewModelCallback(this, 0))
					uploaded = true
				} catch (error: Exception) {
					// Two failures each wait 1500 ms before retrying, and the third failure throws
					// at once without waiting.
					tries += 1
					if (tries >= 3) {
						throw IllegalStateException(
							"Не удалось загрузить фото «${documentChecklistTypeLabel(tag)}». Проверьте интернет и нажмите «Отправить заявку» ещё раз — остальные фото уже загружены",
							error,
						)
					}
					delay(1500)
				}
			}
			// Recorded only after a successful upload, so a later submit skips exactly the photos
			// that finished.
			uploadedPhotoIds[tag] = fingerprint
			photoUploadedCount.intValue = uploadedPhotoIds.size
		}
		driverPlate.value = "Отправляем заявку…"

		val submission = api.registerDriver(
			driverPins,
			password,
			phoneLinkDraft.value.trim(),
			docNumber.value.trim(),
			driverEmail.value.trim(),
			driverCity.value.trim(),
			carColor.value.trim(),
			carClass.value,
			"",
			"",
			"",
			"",
			driverTariff.value.trim(),
			vehicleModel.value.trim(),
			vehiclePlate.value.trim(),
			"",
			"",
			"",
			null,
			sessionId,
			phoneConsent,
			"2026-11-15",
			smsConsent,
			selectedCategory.value,
			normalizeDate(permitIssueDate.value),
			permitRegion.value,
			noPermit,
			null,
			phoneLinkOtp.value.ifBlank { null },
		)
		// The registration was accepted, so the session is dropped and the next submit opens a
		// fresh one.
		resetUploadSession()
		showPhoneLinkPassword = false
		phoneLinkOtp.value = ""

		val jwt = submission.token
		// A non-blank token logs in at once; otherwise any link token is kept and the server
		// message, or a default, is shown.
		if (!jwt.isNullOrBlank()) {
			phoneLinkServer = ""
			loggedIn.value = true
			registrationMode = false
		} else {
			val linkToken = submission.phoneLinkToken
			if (!linkToken.isNullOrBlank()) {
				phoneLinkServer = linkToken
			}
			submitMessage.value = submission.message.ifBlank {
				"Заявка отправлена. Приложение войдёт автоматически после проверки."
			}
		}
	} catch (error: Throwable) {
		// Drops the session when the error mentions it, so the next attempt asks for a new id
		// instead of reusing the old one.
		if (error.message?.contains("Сессия загрузки", ignoreCase = true) == true) {
			resetUploadSession()
		}
		when {
			// Both password tags clear the code, show password entry and set standingConsent to
			// false instead of true.
			error is MapStateException && error.tag == "PHONE_LINK_PASSWORD_REQUIRED" -> {
				assistantPrompt = ""
				phoneLinkOtp.value = ""
				phoneLinkMessage.value = error.message.orEmpty()
				showPhoneLinkPassword = true
				standingConsent = false
			}

			error is MapStateException && error.tag == "PHONE_LINK_PASSWORD_INVALID" -> {
				assistantPrompt = ""
				phoneLinkOtp.value = ""
				phoneLinkMessage.value = error.message.orEmpty()
				showPhoneLinkPassword = true
				standingConsent = false
			}

			error is MapStateException && error.tag == "PHONE_LINK_SUPPORT_REQUIRED" -> {
				assistantPrompt = error.message.orEmpty()
				standingConsent = true
			}

			else -> {
				assistantPrompt = error.message ?: "Не удалось отправить заявку"
				standingConsent = true
			}
		}
	} finally {
		busy = false
	}
}

/** The block that ScreenActionRef (kind 26) launches to send the registration (see [submitRegistration]). */
class RegisterCoroutine(
	private val viewModel: DriverViewModel,
	@Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
	/**
	 * Delegates straight to submitRegistration; the completion argument is never used.
	 */
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.submitRegistration()
}
