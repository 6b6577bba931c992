package app.order.ui

import app.async.CoroutineUtils
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.order.ui.cancelOrder as acceptAutoOfferJob
import app.location.LocationState
import app.ui.chat.ClickAction
import app.update.ScreenActionRef
import app.update.DeferredAction
import app.update.ApiProvider
import app.update.DriverApi
import app.update.OrderUtils
import java.io.File
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.allelin.core.AutoFilter
import ru.allelin.core.AutoFilterDoc
import ru.allelin.core.Chat
import ru.allelin.core.City
import ru.allelin.core.DriverOperation
import ru.allelin.core.DriverRating
import ru.allelin.core.DriverServiceOption
import ru.allelin.core.DriverServiceVehicle
import ru.allelin.core.Feed
import ru.allelin.core.GeoPoint
import ru.allelin.core.Notice
import ru.allelin.core.Order
import ru.allelin.core.Place
import ru.allelin.core.Profile
import ru.allelin.core.Txn

/**
 * The app's one view model: session and shift, navigation, profile, feed and orders, chats,
 * wallet, filters, services, rating, notices, registration and settings, all held as Compose state.
 * The root composable creates it; screens and the *Coroutine / *Loader / *Job classes work on it.
 */
class DriverViewModel(application: Application) : AndroidViewModel(application) {

    // ---- Context, API and preferences ----

    /** The application's one API client (DriverApplication is the ApiProvider). */
    @get:JvmName("apiState") val api: DriverApi = (application as ApiProvider).api

    /** The settings file «allelin» behind the API's PreferencesStore. */
    @JvmField
    val prefs: SharedPreferences = api.prefs.prefs

    val context: Application get() = getApplication()
    fun context(): Application = context
    @get:JvmName("appContextState") val appContext: Application get() = getApplication()
    fun appContext(): Application = appContext
    val app: Application get() = getApplication()
    @get:JvmName("application")
    val application: Application get() = getApplication()

    /** Context handed to image and file readers. */
    fun imageSource(): Context = appContext
    fun e(): Context = appContext

    /** Quotes a string as a JSON string literal. */
    fun toQuotedString(value: String): String = kotlinx.serialization.json.JsonPrimitive(value).toString()
    @JvmName("quoted")
    fun String.toQuotedString(): String = toQuotedString(this)
    fun jsonString(value: String): String = toQuotedString(value)

    // ---- Busy flags and messages ----

    @get:JvmName("busyState") @set:JvmName("busyAssign") var busy by mutableStateOf(false)
    fun isBusy(): Boolean = busy
    fun setBusyFlag(value: Boolean) { busy = value }
    @JvmField val loading = mutableStateOf(false)
    /** Set once the contract has been opened for a driver on line whose contract is required (ProfileLoadEffect). */
    @JvmField val tripActive = mutableStateOf(false)
    /** The services load's busy flag (ScreenActionRef 22, DriverServicesLoader), also the documents' send. */
    @JvmField val lastLocationText = mutableStateOf(false)
    @set:JvmName("isLoadingAssign") var isLoading by lastLocationText
    fun setLoading(value: Boolean) { isLoading = value }
    fun isLoaded(): Boolean = profile != null && !isLoading
    @get:JvmName("isRefreshingState") @set:JvmName("isRefreshingAssign") var isRefreshing by mutableStateOf(false)
    fun isRefreshing(): Boolean = isRefreshing
    /** A services save runs (saveServices): the save button says so and the option chips (ServiceOptionsRow) wait for it. */
    val isUpdating = mutableStateOf(false)
    var isSaving by isUpdating
    /** The services' load or save failed: what DriverServicesLoader writes as isSearching. */
    var loadFailed: Boolean get() = isSearching.value; set(value) { isSearching.value = value }

    /** The error line under most forms. */
    @get:JvmName("sosTextState") @set:JvmName("sosTextAssign") var sosText by mutableStateOf("")
    @get:JvmName("supportTextState") @set:JvmName("supportTextAssign") var supportText by mutableStateOf("")
    val statusMessage = mutableStateOf("")
    @get:JvmName("currentScreenState") @set:JvmName("currentScreenAssign") var currentScreen by mutableStateOf("")
    fun clearCurrentScreen() { currentScreen = "" }
    val errorText = mutableStateOf("")
    /** The error line the login and registration form shows: the same text as [sosText]. */
    var error: String get() = sosText; set(value) { sosText = value }
    fun clearError() { error = ""; errorText.value = "" }
    val errorMessage = mutableStateOf("")
    fun setErrorMessage(text: String) { errorMessage.value = text }
    @JvmField val lastError = mutableStateOf<Order?>(null)
    val lastMessage = mutableStateOf("")
    fun showError(text: String) { sosText = text }
    fun showMessage(text: String) { sosText = text }
    fun showAlert(text: String) { sosText = text }
    fun showToast(text: String) { Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show() }
    val showStatusBanner = mutableStateOf(false)
    var assistantPrompt: String get() = sosText; set(value) { sosText = value }
    var standingConsent by mutableStateOf(false)
    var contractMessage by mutableStateOf("")
    var payoutError: String get() = errorMessage.value; set(value) { errorMessage.value = value }
    val submitMessage: MutableState<String> get() = statusMessage
    @get:JvmName("primaryTextState") @set:JvmName("primaryTextAssign") var primaryText by mutableStateOf("")
    @get:JvmName("secondaryTextState") @set:JvmName("secondaryTextAssign") var secondaryText by mutableStateOf("")
    @get:JvmName("tripStatusState") @set:JvmName("tripStatusAssign") var tripStatus by mutableStateOf("")
    @get:JvmName("tripNoteState") @set:JvmName("tripNoteAssign") var tripNote by mutableStateOf("")
    @get:JvmName("tripCheckedState") @set:JvmName("tripCheckedAssign") var tripChecked by mutableStateOf(false)
    @get:JvmName("loginStatusState") @set:JvmName("loginStatusAssign") var loginStatus by mutableStateOf("")
    @get:JvmName("passportMessageState") @set:JvmName("passportMessageAssign") var passportMessage by mutableStateOf("")
    @get:JvmName("serviceNoticeState") @set:JvmName("serviceNoticeAssign") var serviceNotice by mutableStateOf("")
    @get:JvmName("serviceSavingState") @set:JvmName("serviceSavingAssign") var serviceSaving by isUpdating
    val searchText = mutableStateOf("")
    fun setSearchText(text: String) { searchText.value = text }
    @get:JvmName("cityFilterOnState") @set:JvmName("cityFilterOnAssign") var cityFilterOn by mutableStateOf(false)
    fun isCityFilterOn(): Boolean = cityFilterOn
    val isSearching = mutableStateOf(false)
    fun setSearching(value: Boolean) { isSearching.value = value }
    var isSearchActive by mutableStateOf(false)
    val isDriverBusy = mutableStateOf(false)
    val isOffline: MutableState<Boolean> get() = changingStatus
    /** The promo code is being redeemed (PromoCodeCoroutine); NavigationClickHandler reads it as isPromoLoading. */
    val isAvailable = mutableStateOf(false)
    val isLocked = mutableStateOf(false)
    val hasErrors = mutableStateOf(false)
    @get:JvmName("hasCheckAddressState") @set:JvmName("hasCheckAddressAssign") var hasCheckAddress by isUpdating
    @get:JvmName("categoryKeyState") @set:JvmName("categoryKeyAssign") var categoryKey by mutableStateOf<String?>(null)
    /** The services' message (DriverServicesLoader's error) is the one «Мои услуги» shows: [statusMessage]. */
    @get:JvmName("filterSearchState") val filterSearch: MutableState<String> get() = statusMessage
    fun setFilterSearch(text: String?) { filterSearch.value = text.orEmpty() }
    /** The preliminary-order prompt's error line (confirmPreliminaryOrder), also the add-stop query. */
    val routeText = mutableStateOf("")
    fun setRouteText(text: String) { routeText.value = text }
    @JvmField val profileFilter = mutableStateOf("")
    @JvmField val tariffFilter = mutableStateOf(false)
    @JvmField val tariffName = mutableStateOf("")
    val tariffCode = mutableStateOf("")
    @JvmField val stationName = mutableStateOf("")
    val pendingDriverCode = mutableStateOf("")
    val payoutSaved = mutableStateOf("")
    @JvmField val verificationSent = mutableStateOf(false)
    @JvmField val verificationStatus = mutableStateOf("")
    @JvmField val confirmed = mutableStateOf(false)
    @JvmField val hasUpdate = mutableStateOf(false)
    @JvmField val needRegistration = mutableStateOf(false)
    @JvmField val notificationsOn = mutableStateOf(true)
    @JvmField val accessToken = mutableStateOf("")
    val isGpsRequested = mutableStateOf(false)
    val isOrderPicked = mutableStateOf(false)

    // ---- Session, login and shift ----

    val online = mutableStateOf(api.prefs.get("token") != null)
    fun isOnline(): Boolean = online.value
    val loggedIn = mutableStateOf(api.prefs.get("token") != null)
    var sessionExpired by mutableStateOf(false)
    var sessionRunning by mutableStateOf(false)
    var sessionGeneration by mutableIntStateOf(0)
    var lastRefreshAt = 0L
    var pollIntervalMs = 5000L
    @JvmField var pollJob: Job? = null
    var sessionJob: Job? = null
    @get:JvmName("pollingState") @set:JvmName("pollingAssign") var polling by mutableStateOf(false)
    fun isPolling(): Boolean = polling
    @get:JvmName("pausedState") @set:JvmName("pausedAssign") var paused by mutableStateOf(false)
    val loginInProgress = mutableStateOf(false)
    @get:JvmName("pendingDriverState") @set:JvmName("pendingDriverAssign") var pendingDriver by mutableStateOf<String?>("")
    @get:JvmName("driverNameState") @set:JvmName("driverNameAssign") var driverName by mutableStateOf("")
    var registrationMode by mutableStateOf(false)

    /** The add-stop dialog's open flag ([openAddStopDialog] raises it, ScreenActions 6 and [addStopFlow] drop it). */
    fun setPolling(on: Boolean) { polling = on }
    var feedJob: Job? = null
    /** Starts or stops the feed polling loop (periodicRefresh: updateFeed every 2 s). */
    fun setFeedPolling(on: Boolean) {
        feedJob?.cancel()
        feedJob = if (on) viewModelScope.launch { periodicRefresh(this@DriverViewModel) } else null
    }

    /** Starts the session keeper (resume, location, sync every 5 s) while on shift. */
    private fun startSessionKeeper() {
        if (sessionJob?.isActive == true) return
        val keeper = SessionKeeper(this)
        sessionJob = viewModelScope.launch { with(keeper) { keepSession() } }
    }

    /** Screen lifecycle: false once the screen is resumed (LifecycleResumeEffect), true when paused. */
    fun setPaused(value: Boolean) { paused = value }

    /**
     * The login button: ScreenActionRef kind 27 checks the phone and password, then runs [login].
     * While an application waits for approval ([pendingDriver] holds its token), it checks the
     * approval instead (driverApprovalCheck).
     */
    fun retryLogin() {
        val pending = pendingDriver.orEmpty()
        if (pending.isNotBlank() && !loggedIn.value) viewModelScope.launch { driverApprovalCheck(this@DriverViewModel, pending) }
        else ScreenActionRef(27, this).invoke()
    }

    private fun startShift() {
        startSessionKeeper()
        setFeedPolling(true)
    }

    /** Drops the local session: stops polling, clears state, opens the login screen. */
    fun resetSession() {
        sessionGeneration++
        pollJob?.cancel(); pollJob = null; setFeedPolling(false)
        sessionJob?.cancel(); sessionJob = null
        polling = false
        online.value = false
        loggedIn.value = false
        sessionRunning = false
        profile = null
        currentOrder.value = null
        pendingOrder.value = null
        feed = Feed()
        chatList.value = emptyList()
        currentRoute = "work"
        profileScreen.value = "main"
        screen.value = "hub"
        api.clearSession()
    }

    /** Reloads the profile and orders; with [myLocationRequested] also sends the location first. */
    suspend fun syncDriverState(myLocationRequested: Boolean) {
        // The first sync with a session (right after [login]) opens the shift screens.
        if (!loggedIn.value && api.prefs.get("token") != null) {
            loggedIn.value = true
            startShift()
        }
        if (myLocationRequested) {
            lastKnownCoords()?.let { runCatching { api.sendLocation(it.first, it.second, true) } }
        }
        loadProfileState()
        // This device stands for the driver (after a login or an approval): VoPushService shows the pushes named for this recipient.
        profile?.phone?.takeIf { it != api.prefs.get("sub") }?.let { api.prefs.put("kind", "DRIVER"); api.prefs.put("sub", it) }
        fetchAndSelectOrder()
    }

    fun refreshAll(myLocationRequested: Boolean) {
        viewModelScope.launch {
            isRefreshing = true
            syncDriverState(myLocationRequested)
            updateFeed(sessionGeneration)
            isRefreshing = false
        }
    }

    /** refreshAll, and the driver's finished orders, which «Деньги» and «Статистика» (their refresh) count for today. */
    fun refresh() {
        refreshAll(false)
        viewModelScope.launch { runCatching { api.getOrderHistory() }.onSuccess { categoryList.value = it } }
    }
    fun loadData() = refreshAll(false)
    suspend fun load() = syncDriverState(false)

    /** Runs [block] up to three times with a short pause, returning the last result. */
    @JvmName("runWithRetry")
    suspend fun <T> runWithRetry(block: suspend () -> T): Result<T> {
        var last: Result<T> = runCatching { block() }
        var tries = 1
        while (last.isFailure && tries < 3) {
            delay(1000L * tries)
            last = runCatching { block() }
            tries++
        }
        return last
    }

    /** The API calls the order and profile loaders use. */
    val apiService = ApiService()
    inner class ApiService {
        suspend fun getOrders(): List<Order> = api.getActiveOrders()
        suspend fun getProfile(): Profile = api.getProfile()
        suspend fun getFeed(): Feed = api.getFeed()
    }

    var serverTimeBase = 0L
    var serverTimeElapsedBase = 0L
    /** Server time in ms, advanced by elapsed real time since the last feed. */
    fun currentServerTime(): Long =
        if (serverTimeBase == 0L) System.currentTimeMillis()
        else serverTimeBase + (SystemClock.elapsedRealtime() - serverTimeElapsedBase)

    // ---- Location ----

    @JvmField val accuracy = mutableStateOf(0f)
    /** The last fix LineService recorded, else the position the server has in the profile. */
    fun lastKnownCoords(): Pair<Double, Double>? {
        val lat = LocationState.latitude
        val lng = LocationState.longitude
        if (lat != null && lng != null) return lat to lng
        val p = profile ?: return null
        return if (p.lat != null && p.lng != null) p.lat to p.lng else null
    }
    fun currentLocation(): Pair<Double, Double>? = lastKnownCoords()
    @get:JvmName("isMapVisibleState") val isMapVisible = mutableStateOf(false)
    fun isMapVisible(): Boolean = isMapVisible.value
    /** A stop is being added (ClickAction 7 until [addStopFlow] ends): the add-stop dialog's dismiss waits for it (ScreenActions 6). */
    fun isMapShown(): Boolean = addingStop.value

    // ---- Navigation ----

    @get:JvmName("currentRouteState") @set:JvmName("currentRouteAssign") var currentRoute by mutableStateOf("work")
    fun currentRoute(): String = currentRoute
    val routeStack = ArrayList<String>()
    @JvmField var menuScreen: String = "menu"
    @JvmField var orderListScreen: String = "orders"
    fun currentTab(): String = when (currentRoute) {
        "work", "map", "orders", "chats", "menu" -> currentRoute
        // An inner route opened by a menu action (setCurrentRoute) stands under the menu.
        else -> routeStack.lastOrNull { it in setOf("work", "map", "orders", "chats", "menu") } ?: "menu"
    }
    var currentTab by mutableStateOf("")
    var tabInitialized = false
    @JvmField val profileScreen = mutableStateOf("main")
    val currentSection: MutableState<String> get() = profileScreen
    /** Wallet screen: wallet, stats, accounts, transfer, topup, operation, else the hub. */
    val screen = mutableStateOf("hub")
    fun setCurrentScreen(value: String) { screen.value = value }
    fun getCurrentScreen(): String = currentScreen
    /** The screen opened over the current tab (an inner route, e.g. an order opened from «Лента»), else null. */
    val openedScreen: State<String?> get() = derivedStateOf { currentRoute.takeIf { it != currentTab() } }
    @get:JvmName("dialogState") @set:JvmName("dialogAssign") var dialog by mutableStateOf<DialogAction?>(null)
    fun hasOpenDialog(): Boolean = dialog != null || showConfirmDialog || showInfoDialog
    /** The registration's dialogs: the client account's password ([showPhoneLinkPassword]) and the application not sent ([standingConsent]). */
    val showConfirmDialog: Boolean get() = showPhoneLinkPassword
    val showInfoDialog: Boolean get() = standingConsent
    fun dismissConfirmDialog() { ScreenActionRunner(this, 11)() }
    fun dismissInfoDialog() { ScreenActionRunner(this, 12)() }
    var sheet by mutableStateOf<Order?>(null)
    fun openSheet(): Order? = sheet
    fun showOrderActionSheet(order: Order) { sheet = order }
    fun dismissOrderSheet() { sheet = null }

    fun navigateTo(route: String) {
        if (route != currentRoute) routeStack.add(currentRoute)
        currentRoute = route
    }
    fun openTab(route: String) { routeStack.clear(); currentRoute = route }
    /** Runs a route kind, which pushes nothing (setCurrentRoute), keeping ← on the screen it leaves, as [navigateTo] does. */
    fun openKeepingBack(kind: () -> Unit) { routeStack.add(currentRoute); kind() }

    /** Back: closes the sheet and the inner screen first (profile section, wallet screen), then the route, then the tab for «Лента». */
    fun goBack() {
        when {
            sheet != null -> sheet = null
            currentRoute == "profile" && profileScreen.value != "main" -> profileScreen.value = "main"
            currentRoute == "money" && screen.value != "hub" -> NavigationActions(this, 25).a()
            routeStack.isNotEmpty() -> currentRoute = routeStack.removeAt(routeStack.size - 1)
            // The city picker returns where it was opened from (menuScreen, as SaveCityCoroutine does).
            currentRoute == "city" -> currentRoute = menuScreen
            // An inner route opened by a menu action (setCurrentRoute) goes back to the menu.
            currentRoute != currentTab() -> currentRoute = "menu"
            currentRoute != "orders" -> currentRoute = "orders"
        }
    }
    fun back() = goBack()
    fun navigateBack() = goBack()

    fun openMainScreen() = resetProfileScreens()
    /** The profile at its main screen (the menu's car block, the document notices). */
    fun resetProfileScreens() { profileScreen.value = "main"; screen.value = "hub"; navigateTo("profile") }
    fun openMoneyScreen(name: String) { screen.value = name; navigateTo("money") }
    fun openOperationScreen(from: String) { menuScreen = from; openMoneyScreen("operation") }
    fun openFilters() = navigateTo("filters")
    fun openFilterSettings() = openKeepingBack { ScreenActions(this, 14).a() }
    fun openAbout() = openKeepingBack { NavigationActions(this, 4).a() }
    fun openNotifications() { navigateTo("notices"); markNoticesSeen() }
    fun openCityPicker() = ScreenActions(this, 11).a()
    fun openPhotoReport() { ScreenActions(this, 3).a() }
    fun showCommissionTerms() = openKeepingBack { NavigationActions(this, 22).a() }
    fun openLink(url: String) { appContext.openUrl(url) }
    fun handleUri(uri: Uri?) = handleDeepLink(uri)

    /** Opens a screen named by an app link (allelin://open/<route>) or a payment return. */
    fun handleDeepLink(uri: Uri?) {
        if (uri == null) { checkPendingTopup(); return }
        val route = uri.getQueryParameter("open") ?: uri.lastPathSegment
        when (route) {
            null -> {}
            "topup", "payment" -> { openMoneyScreen("wallet"); checkPendingTopup() }
            else -> navigateTo(route)
        }
    }

    // ---- Profile ----

    @get:JvmName("profileState") @set:JvmName("profileAssign") var profile by mutableStateOf<Profile?>(null)
    fun profile(): Profile? = profile
    fun currentProfile(): Profile? = profile
    /** The id of the item picked in a selectable list. */
    val profileId = mutableStateOf<String?>(null)
    fun select(id: String) { profileId.value = id }
    val driverPhoto = mutableStateOf("")
    fun setDriverPhoto(value: String) { driverPhoto.value = value }
    val fullName = mutableStateOf("")
    val phone = mutableStateOf("")
    val driverEmail = mutableStateOf("")
    var unreadCount by mutableStateOf(0)
    var deliveryOnly by mutableStateOf(false)
    @get:JvmName("commentState") val comment = mutableStateOf("")
    fun setComment(value: String) { comment.value = value }

    fun setPendingDriver(value: String?) { pendingDriver = value }

    /** Patches the profile with changed flags (orders in town, intercity, AUTO ...). */
    fun patchDriver(change: (Profile) -> Profile) {
        val before = profile ?: return
        val after = change(before)
        profile = after
        val body = buildList {
            if (after.orderNotifications != before.orderNotifications) add("\"orderNotifications\":${after.orderNotifications}")
            if (after.selectCities != before.selectCities) add("\"selectCities\":${after.selectCities}")
            if (after.confirmActions != before.confirmActions) add("\"confirmActions\":${after.confirmActions}")
            if (after.cityAuto != before.cityAuto) add("\"cityAuto\":${after.cityAuto}")
            if (after.mapZoomButtons != before.mapZoomButtons) add("\"mapZoomButtons\":${after.mapZoomButtons}")
            if (after.deliveryOnly != before.deliveryOnly) add("\"deliveryOnly\":${after.deliveryOnly}")
            if (after.autoFilter != before.autoFilter) add("\"autoFilter\":${after.autoFilter?.let { toQuotedString(it) } ?: "null"}")
        }.joinToString(",", "{", "}")
        // The order chain has a saver of its own, which reloads the profile; so has AUTO (autoAssignToggleJob), which refreshes the feed too.
        if (after.acceptChain != before.acceptChain) ViewModelCallback(this, 1).invoke(after.acceptChain)
        if (after.autoAssign != before.autoAssign) viewModelScope.launch { autoAssignToggleJob(this@DriverViewModel, after.autoAssign) }
        if (body == "{}") return
        viewModelScope.launch {
            runCatching { api.updateSettings(body); setProfile(api.getProfile()) }
                .onFailure { profile = before; sosText = it.message ?: "Настройка не сохранилась" }
        }
    }

    fun updateSetting(key: String, value: Boolean) {
        viewModelScope.launch {
            runCatching { api.updateSettings("{\"$key\":$value}"); setProfile(api.getProfile()) }
                .onFailure { sosText = it.message ?: "Настройка не сохранилась" }
        }
    }

    fun toggleDriverFlag() { patchDriver { it.copy(autoAssign = !it.autoAssign) } }
    fun isAutoAcceptOn(): Boolean = profile?.autoAssign == true
    fun setAutoAcceptOn(on: Boolean) { if (isAutoAcceptOn() != on) patchDriver { it.copy(autoAssign = on) } }

    suspend fun saveProfileName(name: String) {
        setSupportOpen(true)
        sosText = ""
        runCatching { api.updateProfile("{\"fullName\":${toQuotedString(name.trim())}}"); setProfile(api.getProfile()) }
            .onSuccess { profileFilter.value = "Имя сохранено" }
            .onFailure { sosText = it.message ?: "Имя не сохранилось" }
        setSupportOpen(false)
    }

    fun submitEmail(email: String) { viewModelScope.launch { saveEmail(email.trim()) } }
    fun updateEmail(email: String) = submitEmail(email)
    fun deleteEmail() { ScreenActions(this, 0).a() }
    fun deletePhoto() { viewModelScope.launch { photoSaveJob(null) } }
    fun onPhotoPicked(uri: Uri) { viewModelScope.launch { photoSaveJob(uri) } }
    /** The photo of [order]'s passenger, once loaded (the passenger card). */
    fun avatarUrl(order: Order): String? = getClientPhoto(order)

    @get:JvmName("isSupportOpenState") @set:JvmName("isSupportOpenAssign") var isSupportOpen by mutableStateOf(false)
    fun isSupportOpen(): Boolean = isSupportOpen

    /** A Uri for a new camera photo in the app's files, shared through the FileProvider. */
    fun createPhotoUri(context: Context): Uri {
        val dir = File(context.cacheDir, "photos").apply { mkdirs() }
        val file = File.createTempFile("photo_", ".jpg", dir)
        return FileProvider.getUriForFile(context, context.packageName + ".files", file)
    }
    fun newCameraUri(context: Context): Uri = createPhotoUri(context)

    // Documents (after login)
    val licenseNumber = mutableStateOf("")
    val passportSeries = mutableStateOf("")
    val passportNumber = mutableStateOf("")
    /** The documents' send runs (submitDocumentsFlow's loading). */
    val isSendingDocuments: Boolean get() = isLoading
    val licensePhotoPath = mutableStateOf("")
    val passportPhotoPath = mutableStateOf("")
    val registrationPhotoPath = mutableStateOf("")
    @get:JvmName("cardNumberState") val cardNumber = mutableStateOf("")
    fun setCardNumber(value: String) { cardNumber.value = value }
    @get:JvmName("cardHolderState") val cardHolder = mutableStateOf("")
    @get:JvmName("topupAmountState") val topupAmount = mutableStateOf("")
    val bankAccount = mutableStateOf("")

    // Permit
    val permitNumber: MutableState<String> get() = selectedCategory
    val permitValidUntil = mutableStateOf("")
    /** The permit form's fields: the number and the date (ДД.ММ.ГГГГ) that SubmitPermitFlow and the prefill use. */
    val permitNumberInput: MutableState<String> get() = stationName
    val permitValidUntilInput: MutableState<String> get() = comment
    /** The form's message and busy flag: what ScreenActions 2 and SubmitPermitFlow write. */
    val permitMessage: MutableState<String> get() = searchText
    val isSavingPermit: Boolean get() = cityFilterOn
    fun savePermit() { ScreenActions(this, 2).a() }

    // Car photo report
    var photoReportError by mutableStateOf("")
    var photoReportNotice by mutableStateOf("")
    var photoReportSending by mutableStateOf(false)

    // Contract
    var contractAccepted by mutableStateOf(false)
    var personalDataConsent by mutableStateOf(false)

    // ---- Feed and orders ----

    @get:JvmName("feedState") @set:JvmName("feedAssign") var feed by mutableStateOf(Feed())
    @get:JvmName("currentOrderState") val currentOrder = mutableStateOf<Order?>(null)
    fun setCurrentOrder(order: Order?) { currentOrder.value = order }
    @get:JvmName("currentOrderValueState") val currentOrderValue: Order? get() = currentOrder.value
    val activeOrder: MutableState<Order?> get() = currentOrder
    val activeOrderId = mutableStateOf<String?>(null)
    val pendingOrder = mutableStateOf<Order?>(null)
    fun setPendingOrder(order: Order?) { pendingOrder.value = order }
    @JvmField val selectedOrder = mutableStateOf<Order?>(null)
    val pendingAction = mutableStateOf<String?>(null)
    @set:JvmName("orderDetailsAssign") var orderDetails by mutableStateOf<Any?>(null)
    val selectedPlate = mutableStateOf<Any?>(null)
    fun setSelectedPlate(value: Any?) { selectedPlate.value = value }
    val pendingOrdersCount = mutableIntStateOf(0)
    @JvmField val hasPendingOffer = mutableStateOf(false)
    @JvmField val currentOffer = mutableStateOf<Any?>(null)
    val nextOffer = mutableStateOf<CancellationNotice?>(null)
    @JvmField val reviewOrder = mutableStateOf<Order?>(null)
    /** The promo code typed in the menu's form: the state NavigationClickHandler reads as accessToken. */
    val reviewText: MutableState<String> get() = accessToken
    @get:JvmName("orderListState") val orderList = mutableStateOf<List<Order>>(emptyList())
    @JvmField val orderListFilter = mutableStateOf<List<String>>(emptyList())
    val categoryList = mutableStateOf<List<Order>>(emptyList())
    val orderCategories = mutableStateOf<Map<String, String>>(emptyMap())
    val orderIdsInFlight: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    val airOrders: List<Order> get() = feed.orders
    /** The order selected on the map: the state LocationHandler and selectFirstOrderChat keep as pendingChat. */
    val selectedAirOrderId get() = pendingChat
    val orderSubtitles = mutableStateOf<Map<String, Long>>(emptyMap())
    val showAlert = mutableStateOf(false)
    @get:JvmName("noticeErrorState") @set:JvmName("noticeErrorAssign") var noticeError by mutableStateOf("")
    var orderNote = ""
    var lastOrderKey = ""
    var lastSearchText = ""
    var canAcceptOrders = false
    val changingStatus = mutableStateOf(false)
    val statusPriorities = mapOf("IN_PROGRESS" to 0, "WAITING" to 1, "ARRIVING" to 2, "ASSIGNED" to 3, "BOOKED" to 4)
    fun statusPriority(status: String): Int = statusPriorities[status] ?: Int.MAX_VALUE
    val seenOrderIds = LinkedHashSet<String>()
    val orderFetchTimes = HashMap<String, Long>()
    var refreshing = false
    val knownNoticeIds = HashSet<String>()
    var noticesInitialized = false
    val knownTopupIds = HashSet<String>()
    var topupsInitialized = false
    val knownRouteIds = HashSet<String>()
    /** The muted category ids (per-category mute of the feed). */
    val offerIds: Set<String> @JvmName("offerIdsState") get() = filterCategories.value
    fun getOfferIds(): Set<String> = offerIds
    fun isOrderMuted(order: Order): Boolean = OrderFilter.isMuted(order, filterCategories.value)

    fun getOrderList(): List<Order> = orderList.value
    fun orderList(): List<City> = cities.value

    fun findActiveOrder(): Order? = currentOrder.value

    fun setOrderDetails(value: Any?) { orderDetails = value; if (value != null && value is Order) navigateTo(value.id) }
    fun openOrderDetails(order: Order) = setOrderDetails(order)
    fun openCurrentOrder() { NavigationActions(this, 8).a() }
    fun openAirOrder(order: Order) { selectedAirOrderId.value = order.id; setOrderDetails(order) }
    fun onAirOrdersChanged(orders: List<Order>) = selectFirstOrderChat(this, ArrayList(orders))
    fun selectOrder(order: Order) { selectedOrder.value = order; setOrderDetails(order) }
    fun closeOrder() { setOrderDetails(null); goBack() }

    /** Takes a free order from the feed, then refreshes the current order. */
    fun runOrderAction(order: Order) {
        val takeKey = "take:" + order.id
        if (!orderIdsInFlight.add(takeKey)) return
        viewModelScope.launch {
            runCatching { api.takeOrder(order.id) }
                .onSuccess { setCurrentRoute("work"); fetchAndSelectOrder() }
                .onFailure { sosText = it.message ?: "Заказ уже недоступен" }
            orderIdsInFlight.remove(takeKey)
        }
    }

    /** Moves the current order to COMPLETED. */
    fun finishOrder(order: Order) { viewModelScope.launch { changingStatus.value = true; changeOrderStatus(order, "COMPLETED") } }

    fun showCancelDialog(order: Order) {
        dialog = DialogAction("Отменить заказ?", "Отменить", null) {
            viewModelScope.launch {
                runCatching { api.updateOrderStatus(order.id, "CANCELLED") ; syncDriverState(false) }
                    .onFailure { sosText = it.message ?: "Не удалось отменить заказ" }
            }
            dialog = null
        }
    }
    fun setDialog(value: DialogAction?) { dialog = value }
    /** Accepts the AUTO offer of [order] (the cancelOrder job in CancelOrderCoroutine.kt). */
    fun cancelOrder(order: Order) { viewModelScope.launch { acceptAutoOfferJob(order) } }
    fun removeOrder(order: Order) { setFeed(feed.copy(orders = feed.orders.filter { it.id != order.id })) }
    fun removeFromQueue(id: String) {
        setFeed(feed.copy(orders = feed.orders.filter { it.id != id }))
        setAutoFilterDoc(autoFilterDoc.copy(filters = autoFilterDoc.filters.filter { it.id != id }))
        if (nextOffer.value?.orderId == id) nextOffer.value = null
    }
    /** Drops the new-order stamp [started] of [orderId] once its blink is over (RideAlertDelayTask). */
    fun removeOrderCategory(started: Long, orderId: String) {
        if (orderSubtitles.value[orderId] == started) orderSubtitles.value = orderSubtitles.value - orderId
    }
    /** Loads the passenger's photo once ([refreshOrderStatus]), unless it is cached or on its way. */
    fun maybeLoadOrderCache(order: Order) {
        if (order.id in orderCategories.value || !order.hasClientPhoto || !orderIdsInFlight.add(order.id)) return
        viewModelScope.launch { refreshOrderStatus(this@DriverViewModel, order) }
    }
    fun getClientPhoto(order: Order): String? = orderCategories.value[order.id]
    fun loadOrderSheetOffers(context: Context) { viewModelScope.launch { updateFeed(sessionGeneration) } }
    fun chooseRoute(order: Order) { viewModelScope.launch { fetchQuote(chatFilter, order) } }
    fun openReceipt(order: Order) = OrderActions(this, order, 18)()

    // Stops
    val addingStop = mutableStateOf(false)
    fun isAddingStop(): Boolean = addingStop.value
    fun getAddStopLoading(): MutableState<Boolean> = addingStop
    /** The add-stop dialog's suggestions: the places [fetchPlaceSuggestions] puts in [filterList]. */
    @Suppress("UNCHECKED_CAST")
    val stops: MutableState<List<Place>> get() = filterList as MutableState<List<Place>>
    /** Opens the add-stop dialog ([polling]) with the search cleared. */
    fun openAddStopDialog() { filterSearch.value = ""; stops.value = emptyList(); isSearching.value = false; setPolling(true) }
    fun updateStopQuery(order: Order, query: String) {
        routeText.value = query
        filterSearch.value = query
        isSearching.value = true
        searchJob?.cancel()
        searchJob = viewModelScope.launch { fetchPlaceSuggestions(this@DriverViewModel, order, query, query) }
    }
    /** Adds the tapped suggestion as a stop of the order (ClickAction 7: [addStopFlow]). */
    fun removeStop(order: Order, stop: Place) = ClickAction(this, order, stop, 7)()
    var searchJob: Job? = null
    fun isRouteOpen(): Boolean = searchJob?.isActive == true
    fun cancelSearchJob() { searchJob?.cancel(); searchJob = null; isSearching.value = false }
    val routePoints = mutableStateOf<List<GeoPoint>>(emptyList())
    val allChats: MutableState<List<GeoPoint>> get() = routePoints
    var chatFilter = ""

    // Feed
    fun getFeed(): Feed = feed
    fun setFeed(value: Feed) { feed = value }
    fun getCategories(): List<GeoPoint> = routePoints.value

    // ---- Chats and support ----

    @get:JvmName("chatListState") val chatList = mutableStateOf<List<Chat>>(emptyList())
    val chats: List<Chat> get() = chatList.value
    fun getChatList(): List<Chat> = chatList.value
    val chat = mutableStateOf(Chat())
    var activeChat by mutableStateOf<Chat?>(null)
    @JvmField val activeChatId = mutableStateOf<String?>(null)
    /** The open chat's id: the same state as [activeChatId] (DeferredAction 3 opens a support chat by it). */
    val chatId: MutableState<String?> get() = activeChatId
    val chatSearch = mutableStateOf("")
    val chatInput = mutableStateOf("")
    val chatDraft = mutableStateOf("")
    fun setChatDraft(value: String) { chatDraft.value = value }
    @JvmField val pendingChat = mutableStateOf<String?>(null)
    @get:JvmName("chatOpenState") @set:JvmName("chatOpenAssign") var chatOpen by mutableStateOf(false)
    fun isChatOpen(): Boolean = chatOpen
    val supportMessage = mutableStateOf("")
    fun setSupportMessage(value: String) { supportMessage.value = value }

    suspend fun loadOrderChats(key: String, order: Order) {
        runCatching { api.getOrderChat("driver", order.id) }.onSuccess { c ->
            if (chatFilter == key) { chat.value = c; activeChatId.value = c.id }
        }
        fetchQuote(key, order)
    }

    fun openChat(orderId: String) {
        viewModelScope.launch {
            runCatching { api.getOrderChat("driver", orderId) }
                .onSuccess { chat.value = it; activeChat = it; chatOpen = true; chatId.value = it.id; activeOrderId.value = orderId }
                .onFailure { sosText = it.message ?: "Чат не загрузился" }
        }
    }
    fun openChat() { currentOrder.value?.let { openChat(it.id) } ?: openTab("chats") }

    /** The chat view's send button (ReceiverAction 2): the typed text to the passenger of the open order, unless blank. */
    fun sendRideChat() {
        val orderId = activeOrderId.value ?: currentOrderValue?.orderId ?: return
        val text = chatSearch.value.trim()
        if (text.isEmpty()) return
        viewModelScope.launch(block = ChatLoader(this, orderId, text))
    }

    suspend fun loadSupportChat() {
        runCatching { api.getChats() }
            .onSuccess { chats -> chatList.value = chats.filter { it.topic != "trip" } }
            .onFailure { sosText = it.message ?: "Чаты не загрузились" }
    }

    /** Filters chats by the query, or opens the order's chat when the query is empty. */
    fun searchChats(query: String, order: Order) {
        chatSearch.value = query
        if (query.isBlank()) openChat(order.id)
    }

    /** Sends the support text (the SOS line) as a new support chat. */
    fun sendSupportMessage(context: Context?) {
        val text = supportMessage.value.trim()
        if (text.isEmpty()) return
        viewModelScope.launch {
            runCatching { api.createChat(text, "support") }
                .onSuccess { c -> supportMessage.value = ""; chatList.value = listOf(c) + chatList.value.filter { it.id != c.id }; openTab("support") }
                .onFailure { sosText = it.message ?: "Сообщение не отправилось" }
        }
    }

    // ---- Wallet, top-up and payout ----

    // The wallet has one message, one error flag and one busy flag: the top-up and payout code set
    // them as errorMessage/payoutError, isGpsRequested/payoutFailed and verificationSent/payoutBusy,
    // the wallet screens read them under the names below.
    val balanceLoading: MutableState<Boolean> get() = isGpsRequested
    val payoutLoading: MutableState<Boolean> get() = verificationSent
    val payoutBusy: MutableState<Boolean> get() = verificationSent
    val payoutFailed: MutableState<Boolean> get() = isGpsRequested
    val topupLoading: MutableState<Boolean> get() = verificationSent
    val topupError: MutableState<Boolean> get() = isGpsRequested
    val topupMessage: MutableState<String> get() = errorMessage
    val pendingTopupId = mutableStateOf("")
    val phoneNumber: MutableState<String> get() = errorMessage
    val operationId = mutableStateOf("")
    /** The opened operation (operationTab shows selectedPlate) and ReceiptDownloader's busy flag, as NavigationClickHandler 2 reads them. */
    @JvmField val pendingOperation: androidx.compose.runtime.State<DriverOperation?> = androidx.compose.runtime.derivedStateOf { selectedPlate.value as? DriverOperation }
    @JvmField val operationInProgress: MutableState<Boolean> = hasErrors
    val promoCode = mutableStateOf("")
    val hasSurvey = mutableStateOf(false)
    fun isPromoLoading(): Boolean = isAvailable.value

    fun getTopupAmount(): MutableState<String> = topupAmount

    fun requestPayout(amount: Int, method: String, phone: String, bank: String, card: String, save: Boolean) {
        viewModelScope.launch { requestPayoutAndReport(amount, method, phone, bank, card, save) }
    }
    fun payoutRequest(amount: Int, method: String, phone: String, bank: String, card: String, save: Boolean) =
        requestPayout(amount, method, phone, bank, card, save)

    fun loadOperation(id: String) {
        operationId.value = id
        profileId.value = id
        hasErrors.value = true
        viewModelScope.launch { openOperation(this@DriverViewModel, id) }
    }
    fun openOperation(txn: Txn) { DeferredAction(this, 4, txn)() }
    fun openTxn(id: String) { selectedPlate.value = null; screen.value = "operation"; loadOperation(id) }
    fun requestReceipt() { NavigationClickHandler(this, 2).invoke() }

    fun checkPendingTopup() { viewModelScope.launch { checkPendingTopup(this@DriverViewModel) } }

    // ---- Filters, categories and cities ----

    /** The saved AUTO filters: the profile's until the driver changes them here. */
    private val editedFilterDoc = mutableStateOf<AutoFilterDoc?>(null)
    @get:JvmName("autoFilterDocState") @set:JvmName("autoFilterDocAssign") var autoFilterDoc: AutoFilterDoc
        get() = editedFilterDoc.value ?: OrderUtils.parseFilterDoc(profile?.autoFilter)
        set(value) { editedFilterDoc.value = value }
    fun autoFilterDoc(): AutoFilterDoc = autoFilterDoc
    val currentAutoFilterDoc: AutoFilterDoc get() = autoFilterDoc
    fun getFilterDoc(): AutoFilterDoc = autoFilterDoc
    private fun setAutoFilterDoc(doc: AutoFilterDoc) { autoFilterDoc = doc }
    val autoFilterLocked = mutableStateOf(false)
    val autoFilter = mutableStateOf<AutoFilter?>(null)
    fun setAutoFilter(filter: AutoFilter?) { autoFilter.value = filter }
    fun applyAutoFilter(doc: AutoFilterDoc) { autoFilterDoc = doc; viewModelScope.launch { saveAutoFilter(doc) } }
    fun saveFilterDoc(doc: AutoFilterDoc) = applyAutoFilter(doc)
    fun openDefaultFilter() = openKeepingBack { NavigationActions(this, 3).a() }
    fun openFilterEditor(filter: AutoFilter?) { autoFilter.value = filter ?: AutoFilter(id = "f" + System.currentTimeMillis(), name = ""); navigateTo("filter-edit") }
    fun addFilter() { NavigationActions(this, 5).a() }
    fun updateFilterDraft(name: String, value: Any?) {
        val f = autoFilter.value ?: return
        autoFilter.value = when (name) {
            "name" -> f.copy(name = value as String)
            "color" -> f.copy(color = value as String)
            "minPrice" -> f.copy(minPrice = value as Int?)
            "maxCityKm" -> f.copy(maxCityKm = value as Int?)
            "maxIntercityKm" -> f.copy(maxIntercityKm = value as Int?)
            "intercity" -> f.copy(intercity = value as Boolean)
            "suburban" -> f.copy(suburban = value as Boolean)
            else -> f
        }
    }
    fun openZones(filter: AutoFilter) { autoFilter.value = filter; navigateTo("filter-zones") }
    @get:JvmName("filterOnState") @set:JvmName("filterOnAssign") var filterOn by mutableStateOf(false)
    fun isFilterOn(): Boolean = filterOn
    val selectedRoute = mutableStateOf("")
    val filterCategories = mutableStateOf<Set<String>>(emptySet())
    var lastCategoryKey: String? = null
    val categoryOrder = mutableStateOf<List<String>>(emptyList())
    fun loadCategoryOrder(key: String) {
        categoryOrder.value = prefs.getString("categoryOrder:$key", null)?.split(',')?.filter { it.isNotBlank() } ?: emptyList()
    }
    fun saveCategoryOrder(keys: List<String>) {
        categoryOrder.value = keys
        val owner = profile?.phone ?: return
        prefs.edit().putString("categoryOrder:$owner", keys.joinToString(",")).apply()
    }
    @get:JvmName("filterListState") val filterList = mutableStateOf<List<Any>>(emptyList())
    fun setFilterList(list: List<Any>) { filterList.value = list }
    fun getFilteredItems(): List<Any> {
        val q = filterSearch.value.orEmpty().trim()
        return if (q.isEmpty()) filterList.value else filterList.value.filter { it.toString().contains(q, true) }
    }
    val zoneList = mutableStateOf<List<GeoPoint>>(emptyList())
    val zoneRadius = mutableStateOf(0)
    val selectedZone = mutableStateOf<DriverRating?>(null)
    val cities = mutableStateOf<List<City>>(emptyList())
    fun selectCity(name: String) { viewModelScope.launch { saveCity(this@DriverViewModel, name) } }

    // ---- Services ----

    /** The loader's [filterList], which also holds the add-stop suggestions. */
    var vehicles: List<DriverServiceVehicle>
        get() = filterList.value.filterIsInstance<DriverServiceVehicle>()
        set(value) { filterList.value = value }
    fun serviceVehicles(): List<DriverServiceVehicle> = vehicles
    fun setServiceVehicles(list: List<DriverServiceVehicle>) { vehicles = list }
    fun getOrderStatusList(): List<DriverServiceVehicle> = vehicles
    fun loadServices() = ScreenActionRef(22, this).invoke()
    fun toggleServiceOption(option: DriverServiceOption, vehicle: DriverServiceVehicle) = ClickAction(option, this, vehicle, 3)()

    // ---- Rating ----

    val rating: MutableState<DriverRating?> get() = selectedZone
    fun reloadRating() { viewModelScope.launch { loadDriverRating(this@DriverViewModel) } }

    // ---- Notices ----

    val notices = mutableStateOf<List<Notice>>(emptyList())
    val hasNewNotices = mutableStateOf(false)
    fun getZones(): List<Notice> = notices.value
    @JvmField val noticesSeenAt = mutableStateOf(prefs.getLong("noticesSeenAt", 0L))
    val noticeCount: Int get() = notices.value.count { noticeTimeMillis(it) > noticesSeenAt.value }
    /** The message of the preliminary-order prompt (OrderContent): [routeText]. */
    val noticeText: MutableState<String> get() = routeText
    fun loadNotices() {
        viewModelScope.launch {
            runCatching { api.getNotices() }.onSuccess { list ->
                notices.value = list
                hasNewNotices.value = list.any { noticeTimeMillis(it) > noticesSeenAt.value }
            }
        }
    }
    private fun markNoticesSeen() {
        val latest = notices.value.maxOfOrNull { noticeTimeMillis(it) } ?: return
        noticesSeenAt.value = latest
        prefs.edit().putLong("noticesSeenAt", latest).apply()
        hasNewNotices.value = false
    }

    // ---- Registration ----
    // The names submitRegistration reads stand for the fields the registration screen writes.

    var step by mutableIntStateOf(0)
    /** «Далее» checks the step's fields and moves on (ScreenActionRunner 9), «Назад» goes a step back (10). */
    fun nextStep() { ScreenActionRunner(this, 9)() }
    fun previousStep() { ScreenActionRunner(this, 10)() }
    @get:JvmName("passwordState") @set:JvmName("passwordAssign") var password by mutableStateOf("")
    var brand: String get() = driverEmail.value; set(value) { driverEmail.value = value }
    fun getCarBrand(): String = brand
    var noPermit: Boolean get() = deliveryOnly; set(value) { deliveryOnly = value }
    var phoneConsent: Boolean get() = personalDataConsent; set(value) { personalDataConsent = value }
    var smsConsent: Boolean get() = contractAccepted; set(value) { contractAccepted = value }
    var showPhoneLinkPassword by mutableStateOf(false)
    /** The pending application's token (RegisterResult.pendingToken), kept as [pendingDriver] until the approval check ends it. */
    var phoneLinkServer: String get() = pendingDriver.orEmpty(); set(value) { pendingDriver = value }
    val docNumber: MutableState<String> get() = plate
    val driverPhone: MutableState<String> get() = phone
    val driverCity: MutableState<String> get() = model
    val driverTariff: MutableState<String> get() = licenseNumber
    fun setDriverTariff(value: String) { driverTariff.value = value }
    val carColor: MutableState<String> get() = color
    val carClass = mutableStateOf("")
    val model = mutableStateOf("")
    val color = mutableStateOf("")
    val plate = mutableStateOf("")
    val plateNumber = mutableStateOf("")
    val inn = mutableStateOf("")
    val vehicleModel: MutableState<String> get() = passportSeries
    val vehiclePlate: MutableState<String> get() = passportNumber
    val vehicleColor = mutableStateOf("")
    val vehicleMake = mutableStateOf("")
    val vehiclePhoto = mutableStateOf("")
    val vehicleBrand = mutableStateOf("")
    val vehicleYear = mutableStateOf("")
    val bik = mutableStateOf("")
    val carPhotoFront = mutableStateOf("")
    fun setFrontPhoto(value: String) { carPhotoFront.value = value }
    val carPhotoBack = mutableStateOf("")
    val carPhotoSide = mutableStateOf("")
    val carPhotoInterior = mutableStateOf("")
    @JvmField val selectedCategory = mutableStateOf("")
    val permitIssueDate: MutableState<String> get() = permitValidUntil
    val permitRegion: MutableState<String> get() = inn
    val phoneLinkDraft: MutableState<String> get() = fullName
    val phoneLinkOtp = mutableStateOf("")
    val phoneLinkMessage = mutableStateOf("")
    val driverPlate = mutableStateOf("")
    /** Upload progress of the current photo (the callback of api.uploadPhoto writes accuracy). */
    val photoProgress: MutableState<Float> get() = accuracy
    val photoPendingCount = mutableIntStateOf(0)
    val photoUploadedCount = mutableIntStateOf(0)
    val pendingPhotoUploads: androidx.compose.runtime.MutableIntState get() = photoPendingCount
    /** The photos' upload progress: those done and the current one's part, of all (ScreenActionRunner 8). */
    val uploadProgress: Float get() = ScreenActionRunner(this, 8)() as Float
    val uploadStatus: String get() = driverPlate.value
    var uploadSessionId: String? = null
    var uploadDriverKey: String? = null
    val uploadedPhotoIds = HashMap<String, Int>()
    fun resetUploadSession() { uploadSessionId = null; uploadDriverKey = null; uploadedPhotoIds.clear() }
    val firstOptionEnabled = mutableStateOf(false)
    val secondOptionEnabled = mutableStateOf(false)
    val zoneName = mutableStateOf("")
    val lastAddress: MutableState<Boolean> get() = isUpdating
    fun normalizeDate(value: String): String? {
        val parts = value.trim().split('.')
        return if (parts.size == 3) "${parts[2]}-${parts[1]}-${parts[0]}" else value.trim().ifBlank { null }
    }

    // ---- Settings ----

    fun clearCaches() {
        File(appContext.cacheDir, "photos").deleteRecursively()
        orderCategories.value = emptyMap()
    }


    // Declared last, so every state above is set up before a stored session starts the shift.
    init {
        if (loggedIn.value) {
            startShift()
            // A stored session loads its feed, current order and profile at once (LaunchCoroutine).
            CoroutineUtils.launch(viewModelScope, null, null, LaunchCoroutine(sessionGeneration, null, this), 3)
        }
    }

    // ---- Accessors callers use by their getter and setter names ----

    fun getApi(): DriverApi = api
    fun getAppContext(): Application = appContext
    fun setSosText(text: String) { sosText = text }
    fun getCurrentRoute(): String = currentRoute
    fun setCurrentRoute(route: String) { currentRoute = route }
    fun getProfile(): Profile? = profile
    fun setProfile(value: Profile?) { profile = value }
    fun setSupportOpen(value: Boolean) { isSupportOpen = value }
    fun setSupportText(text: String) { supportText = text }
    fun setCityFilterOn(value: Boolean) { cityFilterOn = value }
    fun getDriverName(): String = driverName
    fun setDriverName(value: String) { driverName = value }
    fun getPassword(): String = password
    /** The promo form's message (PromoCodeCoroutine, ScreenActionRunner 21): the line NavigationClickHandler writes as loginStatus. */
    fun setCategoryKey(value: String?) { loginStatus = value ?: "" }
    fun getAutoFilterDoc(): AutoFilterDoc = autoFilterDoc
    fun setNoticeError(text: String) { noticeError = text }
    fun setBusy(value: Boolean) { busy = value }
    fun getCurrentOrder(): MutableState<Order?> = currentOrder
    fun getCurrentOrderValue(): Order? = currentOrderValue
    fun getCardNumber(): MutableState<String> = cardNumber
    fun getCardHolder(): MutableState<String> = cardHolder
    fun getComment(): MutableState<String> = comment
    fun getFilterSearch(): MutableState<String> = filterSearch
    fun getFilterList(): MutableState<List<Any>> = filterList
    fun getProfileFilter(): MutableState<String> = profileFilter
    fun getProfileScreen(): MutableState<String> = profileScreen
    fun getCurrentServerTime(): Long = currentServerTime()
    fun setServiceSaving(value: Boolean) { serviceSaving = value }
    fun setServiceNotice(text: String) { serviceNotice = text }
    fun setPassportMessage(text: String) { passportMessage = text }
    fun setFilterOn(value: Boolean) { filterOn = value }
    fun setHasCheckAddress(value: Boolean) { hasCheckAddress = value }
    fun setChatOpen(value: Boolean) { chatOpen = value }
    fun setPrimaryText(text: String) { primaryText = text }
    fun setSecondaryText(text: String) { secondaryText = text }
    fun setTripStatus(text: String) { tripStatus = text }
    fun setTripNote(text: String) { tripNote = text }
    fun setTripChecked(value: Boolean) { tripChecked = value }
    fun setLoginStatus(text: String) { loginStatus = text }

    companion object {
        @JvmStatic
        fun toQuotedString(vm: DriverViewModel, value: String): String = vm.toQuotedString(value)

        @JvmStatic
        fun openCurrentOrderChat(vm: DriverViewModel) { vm.openChat() }

        /** A notice's creation time in ms (0 when it can't be read). */
        @JvmStatic
        fun noticeTimeMillis(notice: Notice): Long = runCatching { Instant.parse(notice.createdAt).toEpochMilli() }.getOrDefault(0L)

        /** Checks the saved pending top-up: reloads the profile when paid, drops it when done. */
        @JvmStatic
        suspend fun checkPendingTopup(vm: DriverViewModel) {
            val id = vm.prefs.getString("pendingTopup", null) ?: return
            val topup = runCatching { vm.api.getTopupStatus(id) }.getOrNull() ?: return
            when (topup.status) {
                "succeeded", "SUCCEEDED", "paid", "PAID" -> {
                    vm.prefs.edit().remove("pendingTopup").remove("pendingTopupAt").apply()
                    vm.topupMessage.value = "Баланс пополнен"
                    vm.syncDriverState(false)
                }
                "canceled", "CANCELED", "failed", "FAILED" -> {
                    vm.prefs.edit().remove("pendingTopup").remove("pendingTopupAt").apply()
                    vm.topupError.value = true
                    vm.topupMessage.value = "Оплата не прошла"
                }
                else -> vm.pendingTopupId.value = id
            }
        }
    }
    /** Sends the registration form with its photos: ScreenActionRef kind 26 runs [submitRegistration]. */
    fun submitApplication() = ScreenActionRef(26, this).invoke()

    /** Saves each vehicle's enabled services (through [loadServicesCoroutine]). */
    fun saveServices() = ScreenActionRef(23, this).invoke()

    /** Turns AUTO assignment over (the profile's autoAssign). */
    fun toggleAuto() = setAutoAcceptOn(!isAutoAcceptOn())

    /** Starts a top-up from the amount field's text; text that is not a number fails the range check. */
    fun startTopup(amount: String) { ClickHandler(this, mutableStateOf<Any?>(amount), 0).invoke() }

    /** Replaces the filter being edited with [filter]. */
    fun updateFilterDraft(filter: AutoFilter) { autoFilter.value = filter }

    /** Deletes the filter being edited (ScreenActionRef 7); «Фильтры» it returns to leaves the back stack, as ← would. */
    fun deleteFilterDraft() {
        ScreenActionRef(7, this).invoke()
        if (routeStack.lastOrNull() == currentRoute) routeStack.removeAt(routeStack.size - 1)
    }

    /** The selected option of the trip form, reset to 0 with its status, note and checkbox (ClickHandler). */
    @JvmField val selectedIndex = mutableIntStateOf(0)
}
