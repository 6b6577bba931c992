/*
 * Acts as a click handler that routes a document issue to a view-model screen, using values
 * captured at construction and checked in a fixed priority order.
 */
package app.order.ui

import ru.allelin.core.DocumentIssue
import ru.allelin.core.Profile

/**
 * Handles click/action logic for document issue
 */
class DocumentIssueNavigator(
    private val profile: Profile,
    private val viewModel: DriverViewModel,
    private val errorMessage: String?,
    private val isLoading: Boolean,
    private val documentIssue: DocumentIssue?,
    private val hasDocuments: Boolean,
    private val isRequired: Boolean,
    private val navigateToMoney: Boolean,
) : () -> Unit {

  override fun invoke() {
    // Only the first true branch runs, so a blocked balance outranks everything; for example, a
    // CONTRACT issue with isLoading true only resets profile screens, and if nothing matches the
    // click does nothing.
    when {
      profile.balanceBlocked -> {
        viewModel.openMoneyScreen("hub")
      }

      errorMessage != null -> {
        viewModel.openMainScreen()
      }

      isLoading -> {
        viewModel.resetProfileScreens()
      }

      documentIssue?.code == "CONTRACT" -> {
        viewModel.loading.value = true
      }

      // The report screen is also chosen when there is no issue but documents exist.
      documentIssue?.code == "CAR_REPORT" || (documentIssue == null && hasDocuments) -> {
        viewModel.openMainScreen()
        viewModel.profileScreen.value = "report"
      }

      // Reached by any other issue code, or by isRequired when there is no issue and no documents.
      documentIssue != null || isRequired -> {
        viewModel.openMainScreen()
        viewModel.profileScreen.value = "docs"
      }

      navigateToMoney -> {
        viewModel.openMoneyScreen("hub")
      }
    }
  }
}
