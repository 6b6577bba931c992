package app.auth

import kotlinx.coroutines.sync.Mutex

/** The lock a token refresh holds ([app.update.DriverApi.refreshMutex]). */
interface AuthSession : Mutex
