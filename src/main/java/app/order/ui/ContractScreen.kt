/*
 * Renders a scrollable screen that explains the order-service contract, shows whether the driver's
 * INN, permit and car are on file, and offers either signing or the status of an accepted
 * contract. Both signing blocks depend on profile.contractAnnualRenewal; when it is false or the
 * profile is null, a "contract concluded" line with date and edition appears instead. While
 * state.isCityFilterOn() returns true, the signing buttons and both navigation buttons are
 * disabled and the signing labels switch to "Заключаем…". Most click handlers are created through
 * remember, so recomposition reuses them.
 */
package app.order.ui

import G.q0
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.chat.ToggleStateAction
import app.ui.components.PrimaryButton
import app.ui.guide.InfoSection
import app.ui.guide.StepRow
import app.update.DeferredAction
import ru.allelin.core.Profile
import app.ui.chat.ColorTokens

/**
 * The three has* flags only feed the readiness step and are not derived from profile here. A null
 * profile hides both signing blocks and falls through to the concluded-status branch.
 */
@Composable
fun ContractScreen(
    profile: Profile?,
    state: DriverViewModel,
    hasInn: Boolean,
    hasPermit: Boolean,
    hasCar: Boolean,
    onSign: () -> Unit,
    host: MutableState<Boolean>,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = ColorTokens.colorBackground
    ) {
        // verticalScroll comes before padding, so the padding sits inside the scrolled content and
        // scrolls with it.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header button calls onSign directly. This is the same callback that the
                // bottom DeferredAction receives.
                q0.g(
                    onClick = onSign,
                    content = ButtonActions.REFRESH_ACTION
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    "Договор со службой заказа",
                    fontWeight = H0.k_2.j,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Text(
                "Коротко: это разрешение передавать вам заказы. Без него по закону заказы не приходят.",
                modifier = Modifier.padding(top = 4.dp),
                color = ColorTokens.colorTextSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
            // The top signing block needs a non-null profile with contractAnnualRenewal set. The
            // label prefers the busy text, then "new edition" if an acceptance value already
            // exists, and otherwise asks for a first signature.
            if (profile != null && profile.contractAnnualRenewal) {
                val text = if (state.isCityFilterOn()) {
                    "Заключаем…"
                } else if (!profile.contractAcceptedAt.isNullOrBlank()) {
                    "Принять новую редакцию"
                } else {
                    "Подписать договор"
                }
                // Built from code 2 and host. remember has no keys, so the instance from the first
                // composition is reused on every recomposition.
                val actionTarget = remember { ToggleStateAction(2, host) }
                PrimaryButton(
                    text,
                    { actionTarget() },
                    Modifier.fillMaxWidth().padding(top = 14.dp),
                    !state.isCityFilterOn()
                )
                Text(
                    "Откроется текст договора и кнопка «Принять договор».",
                    modifier = Modifier.padding(top = 6.dp),
                    color = ColorTokens.colorTextSecondary,
                    fontSize = 12.sp
                )
            }

            // 1. что это
            InfoSection(
                "Что это за договор",
                "Вы — перевозчик, Nord Ride — служба заказа. Мы передаём вам заказы пассажиров, вы выполняете поездки " +
                        "и платите комиссию 7% с поездки. Разрешение на такси и автомобиль остаются вашими — служба их не заменяет.",
                Modifier.padding(top = 14.dp)
            )

            // 2. зачем нужен — закон
            InfoSection(
                "Зачем он нужен",
                "По закону 580-ФЗ служба заказа не вправе передавать заказы без договора с перевозчиком. " +
                        "Без подписи вы не увидите ни одного заказа.",
                Modifier.padding(top = 10.dp)
            )

            // 3. какие данные уже подставятся
            InfoSection(
                "Какие данные подставятся",
                "Автоматически из вашей заявки: ФИО, ИНН самозанятого, номер разрешения, автомобиль и госномер. " +
                        "Ничего заполнять вручную не нужно — проверьте, что данные верные.",
                Modifier.padding(top = 10.dp)
            )

            // 4. три шага
            Text(
                "Три шага",
                modifier = Modifier.padding(top = 18.dp),
                fontWeight = H0.k_2.j,
                style = MaterialTheme.typography.titleMedium
            )
            val innReady = hasInn
            val permitReady = hasPermit
            val stepCarReady = hasCar
            // Joins one sentence from the three flags. For example, hasInn true, hasPermit false
            // and hasCar true give "ИНН указан. Разрешение не указано. Автомобиль выбран.". Step 1
            // then shows as not done, because all three must be true.
            val readiness = (if (innReady) "ИНН указан. " else "ИНН не указан — добавьте в профиле. ") +
                    (if (permitReady) "Разрешение указано. " else "Разрешение не указано. ") +
                    (if (stepCarReady) "Автомобиль выбран." else "Автомобиль не выбран.")
            StepRow(1, "Проверьте данные", readiness, innReady && permitReady && stepCarReady)
            // Step 2 is always passed true, whatever the profile holds.
            StepRow(2, "Прочитайте договор", "Откройте текст или свой PDF — там ваши данные.", true)
            // Step 3 counts as done only when contractAcceptedAt is non-blank. With a null profile
            // the ?. chain yields null, isNullOrBlank is true, and the step shows as not done.
            StepRow(3, "Нажмите «Принять договор»", "Дата, редакция и контрольная сумма сохранятся — это и есть подпись.",
                !profile?.contractAcceptedAt.isNullOrBlank())

            // 5. что будет после
            InfoSection(
                "Что будет после",
                "Договор заключён, его можно скачать в профиле. Диспетчер проверит разрешение по реестру — " +
                        "после этого откроется доступ к заказам.",
                Modifier.padding(top = 12.dp)
            )

            Row(
                Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Same pattern as the top action but with code 3. It has no remember keys, so it
                // is created once.
                val manage = remember { ToggleStateAction(3, host) }
                q0.g(
                    onClick = manage,
                    content = ButtonActions.RETRY_ACTION
                )
                // Keyed on state, so a new NavigationActions(state, 1) is made only when the state
                // instance changes.
                val openContract = remember(state) { NavigationActions(state, 1) }
                q0.g(
                    onClick = openContract,
                    enabled = !state.isCityFilterOn(),
                    content = { ReceiptActionButtons(state) }
                )
            }
            // договор требуется — показываем подписание, иначе — статус заключённого договора
            if (profile != null && profile.contractAnnualRenewal) {
                // Inside the renewal branch, an existing acceptance value means an earlier edition
                // was accepted. The warning therefore asks the driver to accept the new one.
                if (!profile.contractAcceptedAt.isNullOrBlank()) {
                    Text(
                        "Договор обновлён. Примите новую редакцию, чтобы заказы продолжали приходить.",
                        modifier = Modifier.padding(top = 12.dp),
                        color = ColorTokens.colorWarning
                    )
                }
                val primaryLabel = if (state.isCityFilterOn()) "Заключаем…" else "Принять договор"
                // Keyed on both state and onSign, so a new callback from the caller rebuilds the
                // action.
                val contractAction = remember(state, onSign) { DeferredAction(state, 2, onSign) }
                PrimaryButton(
                    primaryLabel,
                    { contractAction() },
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    !state.isCityFilterOn()
                )
            } else {
                // take(10) keeps the first ten characters of the stored acceptance value and
                // leaves shorter strings whole. A null profile or null value gives an empty
                // string, which leaves a trailing space after "Договор заключён".
                val signedDate = profile?.contractAcceptedAt?.take(10) ?: ""
                // A blank version is treated as absent. For example, "3" becomes " · редакция 3",
                // while blank or null adds nothing.
                val versionCode = profile?.contractVersion?.takeIf { !it.isBlank() }
                val versionText = versionCode?.let { " · редакция $it" } ?: ""
                Text(
                    "Договор заключён $signedDate$versionText",
                    modifier = Modifier.padding(top = 12.dp),
                    color = ColorTokens.colorTextSecondary
                )
                // Keyed on state like openContract, but built with code 2.
                val viewContract = remember(state) { NavigationActions(state, 2) }
                q0.g(
                    onClick = viewContract,
                    enabled = !state.isCityFilterOn(),
                    content = ButtonActions.CANCEL_ACTION
                )
            }
            // Adds 24dp of empty space after the last element so the scrolled content does not end
            // flush against the button.
            Spacer(Modifier.height(24.dp))
        } // column
    } // Surface
}
