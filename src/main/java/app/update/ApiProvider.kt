package app.update

/** Gives the application's one [DriverApi] to code that only has a Context. */
interface ApiProvider {
    val api: DriverApi

    /** Called as `app.api()`. */
    fun api(): DriverApi = api
}
