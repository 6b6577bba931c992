package app.screens

/** The screens a coroutine of the app can be on when it suspends. */
sealed class Screen

object InitialScreen : Screen()

object HomeScreen : Screen()

object IdleScreen : Screen()

object EmptyScreen : Screen()

object DefaultScreen : Screen()
