/*
 * Emits Compose UI for several unrelated pieces of screen content by driving a Composer by hand.
 * One invoke call switches on kind, casts payload and argument to the types that branch expects,
 * and writes layout nodes, text and buttons into the composition. Kinds 0 and 4 build a single
 * column, kind 1 builds a row holding two columns for an order summary, kinds 2 and 3 emit lists
 * of settings rows, and every other kind emits one action button. Every branch first checks
 * whether the whole call may be skipped. Click handlers live in remembered slots and are rebuilt
 * only when the objects they capture change, so the start and end group calls must stay balanced
 * and in a fixed order.
 */
package app.order.ui

import android.content.Context
import app.ui.chat.ChatHeaderLambda
import app.update.DeferredAction
import app.order.ui.DialogAction as QuickAction
import app.order.ui.DriverViewModel as MainViewModel
import app.order.ui.ScreenActions as NavigateLambda
import app.update.OrderUtils
import app.update.TextButtonContent2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import graphics.Colors
import icons.ListKt
import lambda.ComposableLambdas
import layout.ColumnPolicies
import layout.Paddings
import layout.RowPolicies
import layout.RowScopeImpl
import layout.Sizes
import material.Buttons
import material.Texts
import material.Typographies
import material.TypographySet
import node.ComposeUiNodeSetters
import outline.Outlines
import runtime.Composer
import runtime.Slots
import runtime.Updater
import ru.allelin.core.Chat
import ru.allelin.core.ChatMessage
import ru.allelin.core.Order
import ru.allelin.core.Profile
import text.TextAppearance
import ui.ModifierFactory
import unit.Units

/**
 * Composable content shared by several screens; [kind] selects which body is emitted.
 */
class ScreenContentLambda(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Builds the commission card. The service name goes into payload and the profile into
     * argument, with kind fixed at 4, so the kind 4 branch of invoke reads them as a String and a
     * Profile.
     */
    constructor(profile: Profile, serviceName: String) : this(serviceName, 4, profile)

    /**
     * p1 must be the Composer and p2 a Number holding change flags; each branch casts them and
     * returns Unit. A payload or argument of the wrong type for the chosen kind fails with a
     * ClassCastException during composition.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Values 0 to 4 have their own bodies; any other value, including negatives, falls to the
        // action-button branch at the end.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // When the low two bits of the flags equal 2 and the composer reports it may skip,
                // the body is not run and the previous output stays. Flags 6 (binary 110) give 2
                // and can skip, while flags 1 give 1 and always rerun. The same guard opens every
                // branch.
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    // Skipping jumps past all of this branch's groups, so earlier output and
                    // remembered handlers are kept as they were.
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // The column stacks children from the top and aligns them to the start edge,
                    // with no extra modifier.
                    val measurePolicy = ColumnPolicies.columnPolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // The compound key hash and the current locals are read before the node opens,
                    // and the modifier is materialized against this composer.
                    val hash = composer.compoundKeyHash
                    val locals = composer.localMap()
                    val materialized = ModifierFactory.materialize(composer, modifier)
                    val factory = ComposeUiNodeSetters.CONSTRUCTOR
                    // Opens a layout node. On first composition a new node is built with the
                    // shared constructor; otherwise the existing node is reused. The node stays
                    // open until the matching endGroup(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Node properties are written in a fixed order: measure policy, then locals,
                    // then key hash, then modifier.
                    Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, measurePolicy)
                    Updater.set(composer, ComposeUiNodeSetters.SET_LOCALS, locals)
                    val setHash = ComposeUiNodeSetters.SET_HASH
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current compound key hash, so ordinary recompositions skip
                    // this write.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        Outlines.updateHash(hash, composer, hash, setHash)
                    }
                    Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized)
                    // This replaceable group wraps the optional button, so the slot layout stays
                    // consistent whether or not a button is emitted on this pass.
                    composer.startReplaceableGroup(23694039)
                    // payload is the button label and argument its click handler. If either is
                    // null, the column is still emitted but stays empty.
                    val primaryMessage = payload as String?
                    if (primaryMessage != null) {
                        @Suppress("UNCHECKED_CAST")
                        val onClick = argument as (() -> Unit)?
                        if (onClick != null) {
                            // The button label is drawn by a ChatHeaderLambda built from the
                            // message text, wrapped as a composable lambda under a fixed key.
                            Buttons.button(
                                onClick, null, false, null, null, null, null, null, null,
                                ComposableLambdas.composableLambda(816701423, ChatHeaderLambda(primaryMessage, 1), composer),
                                composer, 805306368, 510,
                            )
                        }
                    }
                    // Closes the replaceable group first and then the column node; swapping these
                    // two calls would unbalance the composer's groups.
                    composer.endGroup(false)
                    composer.endGroup(true)
                }
                return Unit
            }

            // Order summary row: payload is the status label and argument the Order. It builds
            // three nested nodes, a row containing a weighted info column and a price column.
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // The padding is 14 on the horizontal axis and 12 on the vertical axis, around
                    // the whole row.
                    val rowModifier = Paddings.paddingSymmetric(modifier, 14f, 12f)
                    // Children are placed from the start and centred vertically, so the two
                    // columns line up on their middles when one is taller.
                    val rowPolicy = RowPolicies.rowPolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.localMap()
                    val rowMaterialized = ModifierFactory.materialize(composer, rowModifier)
                    val factory = ComposeUiNodeSetters.CONSTRUCTOR
                    // The row node opens here and stays open until the last endGroup(true) of this
                    // branch; both columns below become its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setters are read once here and reused for the row and for both columns.
                    val setMeasurePolicy = ComposeUiNodeSetters.SET_MEASURE_POLICY
                    Updater.set(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = ComposeUiNodeSetters.SET_LOCALS
                    Updater.set(composer, setLocals, rowLocals)
                    val setHash = ComposeUiNodeSetters.SET_HASH
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        Outlines.updateHash(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = ComposeUiNodeSetters.SET_MODIFIER
                    Updater.set(composer, setModifier, rowMaterialized)

                    // Left column: status, passenger and address
                    val infoModifier = RowScopeImpl.weight(modifier, 1.0f)
                    val top = Arrangement.Top
                    // Weight 1 on the left column's modifier lets it take all the width the price
                    // column does not need, which pushes the price to the row's end edge.
                    val infoPolicy = ColumnPolicies.columnPolicy(top, Alignment.Start, composer, 0)
                    val infoHash = composer.compoundKeyHash
                    val infoLocals = composer.localMap()
                    val infoMaterialized = ModifierFactory.materialize(composer, infoModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, infoPolicy)
                    Updater.set(composer, setLocals, infoLocals)
                    if (composer.inserting || composer.rememberedValue() != infoHash) {
                        Outlines.updateHash(infoHash, composer, infoHash, setHash)
                    }
                    Updater.set(composer, setModifier, infoMaterialized)
                    // The accent colour is converted to a Long once and shared by the status label
                    // and the full-order label.
                    val accent = AppColors.accent.value.toLong()
                    val typography = Typographies.LOCAL_TYPOGRAPHY
                    // Typography is read from the composition local each time a style is needed;
                    // the status uses labelLarge in semibold.
                    val statusStyle = (composer.consume(typography) as TypographySet).labelLarge
                    val semiBold = FontWeight.SemiBold
                    Texts.text(
                        payload as String, null, accent, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, statusStyle, composer, 196992, 0, 65498,
                    )
                    // argument must be an Order here; a null or another type throws.
                    val order = argument as Order
                    // A null or whitespace-only client name falls back to the word for passenger.
                    // For example, clientName "  " shows "Пассажир", and a non-blank name is shown
                    // as given.
                    val passenger = order.clientName?.takeUnless { it.isBlank() } ?: "Пассажир"
                    val textColor = Colors.text
                    val passengerStyle = (composer.consume(typography) as TypographySet).titleMedium
                    // The passenger name uses titleMedium with a small top padding.
                    Texts.text(
                        passenger, Paddings.paddingDefaults(modifier, 0f, 2f, 0f, 0f, 13), textColor, 0L, null,
                        null, null, 0L, null, null, 0L, 2, false, 1, 0, null, passengerStyle, composer, 432, 3120, 55288,
                    )
                    // While the ride is in progress the destination is shown instead of the pickup point
                    Texts.text(
                        OrderUtils.cleanAddress(if (order.status == "IN_PROGRESS") order.destinationAddress else order.pickupAddress),
                        null, AppColors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                        (composer.consume(typography) as TypographySet).bodySmall, composer, 384, 3120, 55290,
                    )
                    // Closes the left column node. The row stays open, so the price column becomes
                    // its second child.
                    composer.endGroup(true)

                    // Right column: price and link to the full order
                    val pricePolicy = ColumnPolicies.columnPolicy(top, Alignment.End, composer, 48)
                    // The price column stacks from the top and aligns children to the end edge. It
                    // has no weight, so the left column's weight decides how the row's width is
                    // shared.
                    val priceHash = composer.compoundKeyHash
                    val priceLocals = composer.localMap()
                    val priceMaterialized = ModifierFactory.materialize(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, pricePolicy)
                    Updater.set(composer, setLocals, priceLocals)
                    if (composer.inserting || composer.rememberedValue() != priceHash) {
                        Outlines.updateHash(priceHash, composer, priceHash, setHash)
                    }
                    Updater.set(composer, setModifier, priceMaterialized)
                    // The price text comes from OrderUtils.formatPrice applied to the whole order
                    // and is drawn in bold titleLarge.
                    Texts.text(
                        OrderUtils.formatPrice(order), null, textColor, 0L, null, FontWeight.Bold, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, (composer.consume(typography) as TypographySet).titleLarge, composer,
                        196992, 0, 65498,
                    )
                    // The label reads "whole order" with an arrow, in the accent colour using
                    // semibold labelMedium.
                    Texts.text(
                        "Весь заказ ›", null, accent, 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(typography) as TypographySet).labelMedium, composer, 196998, 0, 65498,
                    )
                    // The first endGroup(true) closes the price column and the second closes the
                    // row, which matches the three nodes opened in this branch.
                    composer.endGroup(true)
                    composer.endGroup(true)
                }
                return Unit
            }

            // Chat list: payload is an ArrayList of Chat and argument the view model. An empty
            // list emits nothing.
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val chats = payload as ArrayList<*>
                    // Each chat becomes one settings-style row; the index is kept only to decide
                    // whether a divider is shown.
                    chats.forEachIndexed { index, item ->
                        val chat = item as Chat
                        var title = chat.title
                        // A whitespace-only title is replaced with the word for support, so the
                        // row still has a visible heading.
                        if (title.isBlank()) {
                            title = "Поддержка"
                        }
                        // The subtitle is the text of the first message in the list. With no
                        // messages, or with a null text, the chat topic is shown instead.
                        val message = chat.messages.firstOrNull() as ChatMessage?
                        val subtitle = message?.text ?: chat.topic
                        val icon = ListKt.defaultIcon()
                        val unread = chat.unread
                        // The badge shows the unread count only when it is positive: 3 unread
                        // gives "3", and 0 gives no badge.
                        val badge = if (unread > 0) unread.toString() else null
                        // Every row except the last gets a divider. With three chats, rows 0 and 1
                        // show one and row 2 does not.
                        val showDivider = index != chats.lastIndex
                        // The same group key is used on every iteration, so remembered handlers
                        // are matched to rows by their position in the list.
                        composer.startReplaceableGroup(-319900444)
                        val viewModel = argument as MainViewModel
                        // The non-short-circuit or runs both checks, so the composer records both
                        // the current view model and the current chat even when the first check
                        // already differs.
                        val changed = composer.changedInstance(viewModel) or composer.changedInstance(chat)
                        var onClick = composer.rememberedValue()
                        // The handler is rebuilt when either captured object changed, or when the
                        // slot is still empty on first composition. Otherwise the stored
                        // DeferredAction is reused, and the row gets the same lambda instance as
                        // before.
                        if (changed || onClick === Slots.EMPTY) {
                            onClick = DeferredAction(viewModel, 3, chat)
                            composer.updateRememberedValue(onClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val openChat = onClick as () -> Unit
                        composer.endGroup(false)
                        // The row receives the title, subtitle, default icon, optional badge,
                        // divider flag and the remembered click handler.
                        ListSettingsSection(
                            title, null, subtitle, icon, badge, true, showDivider, false, openChat, null, composer,
                            196608, 642,
                        )
                    }
                }
                return Unit
            }

            // Legal and settings list: payload is the view model and argument an Android Context.
            // The Context feeds every row handler except the contract one.
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The outer group wraps the conditional contract row, so the rows after it
                    // keep stable slots whether or not that row is shown.
                    composer.startReplaceableGroup(-1126980023)
                    val viewModel = payload as MainViewModel
                    val profile = viewModel.currentProfile()
                    // A null profile also yields null here, and the check below treats that the
                    // same as an acceptance time that is null or blank.
                    val contract = profile?.contractAcceptedAt
                    val empty = Slots.EMPTY
                    // Offer to sign the contract while none is on file
                    if (contract.isNullOrBlank()) {
                        composer.startReplaceableGroup(-1126970609)
                        // Only the view model is captured, so the signing handler is rebuilt only
                        // when that instance changes.
                        val changed = composer.changedInstance(viewModel)
                        var signContract = composer.rememberedValue()
                        if (changed || signContract === empty) {
                            signContract = NavigateLambda(viewModel, 28)
                            composer.updateRememberedValue(signContract)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onSign = signContract as () -> Unit
                        composer.endGroup(false)
                        // The subtitle tells the user that orders do not arrive without the
                        // contract.
                        ListSettingsSection(
                            "Подписать договор", null, "Без него заказы не приходят", null, null, true, true, false,
                            onSign, null, composer, 1769862, 666,
                        )
                    }
                    // Closes the outer conditional group before the fixed rows begin.
                    composer.endGroup(false)

                    // Each fixed row below follows the same pattern. It has its own group key and
                    // a SettingsActionRunner chosen by a number and remembered per Context. The
                    // runner is rebuilt only when the Context instance changes.
                    composer.startReplaceableGroup(-1126965063)
                    val context = argument as Context
                    val changed = composer.changedInstance(context)
                    var driverTerms = composer.rememberedValue()
                    if (changed || driverTerms === empty) {
                        driverTerms = SettingsActionRunner(context, 6)
                        composer.updateRememberedValue(driverTerms)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDriverTerms = driverTerms as () -> Unit
                    composer.endGroup(false)
                    ListSettingsSection(
                        "Условия для водителей и партнёров", null, null, null, null, true, true, false,
                        onDriverTerms, null, composer, 1769478, 670,
                    )

                    composer.startReplaceableGroup(-1126959655)
                    val changed2 = composer.changedInstance(context)
                    var rentalContract = composer.rememberedValue()
                    if (changed2 || rentalContract === empty) {
                        rentalContract = SettingsActionRunner(context, 7)
                        composer.updateRememberedValue(rentalContract)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onRentalContract = rentalContract as () -> Unit
                    composer.endGroup(false)
                    // The subtitle points to section 4 of the terms.
                    ListSettingsSection(
                        "Договор аренды ТС с экипажем", null, "Раздел 4 условий", null, null, true, true, false,
                        onRentalContract, null, composer, 1769862, 666,
                    )

                    composer.startReplaceableGroup(-1126955278)
                    val changed3 = composer.changedInstance(context)
                    var userAgreement = composer.rememberedValue()
                    if (changed3 || userAgreement === empty) {
                        userAgreement = SettingsActionRunner(context, 8)
                        composer.updateRememberedValue(userAgreement)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onUserAgreement = userAgreement as () -> Unit
                    composer.endGroup(false)
                    ListSettingsSection(
                        "Пользовательское соглашение", null, null, null, null, true, true, false,
                        onUserAgreement, null, composer, 1769478, 670,
                    )

                    composer.startReplaceableGroup(-1126951116)
                    val changed4 = composer.changedInstance(context)
                    var privacyPolicy = composer.rememberedValue()
                    if (changed4 || privacyPolicy === empty) {
                        privacyPolicy = SettingsActionRunner(context, 9)
                        composer.updateRememberedValue(privacyPolicy)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPrivacyPolicy = privacyPolicy as () -> Unit
                    composer.endGroup(false)
                    ListSettingsSection(
                        "Политика конфиденциальности", null, null, null, null, true, true, false,
                        onPrivacyPolicy, null, composer, 1769478, 670,
                    )

                    composer.startReplaceableGroup(-1126946956)
                    val changed5 = composer.changedInstance(context)
                    var dataConsent = composer.rememberedValue()
                    if (changed5 || dataConsent === empty) {
                        dataConsent = SettingsActionRunner(context, 10)
                        composer.updateRememberedValue(dataConsent)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDataConsent = dataConsent as () -> Unit
                    composer.endGroup(false)
                    ListSettingsSection(
                        "Согласие на обработку ПДн", null, null, null, null, true, true, false,
                        onDataConsent, null, composer, 1769478, 670,
                    )

                    composer.startReplaceableGroup(-1126942602)
                    val changed6 = composer.changedInstance(context)
                    var adsConsent = composer.rememberedValue()
                    if (changed6 || adsConsent === empty) {
                        adsConsent = SettingsActionRunner(context, 11)
                        composer.updateRememberedValue(adsConsent)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onAdsConsent = adsConsent as () -> Unit
                    composer.endGroup(false)
                    ListSettingsSection(
                        "Согласие на рекламные сообщения", null, null, null, null, true, true, false,
                        onAdsConsent, null, composer, 1769478, 670,
                    )

                    composer.startReplaceableGroup(-1126938541)
                    val changed7 = composer.changedInstance(context)
                    var rideSafety = composer.rememberedValue()
                    if (changed7 || rideSafety === empty) {
                        rideSafety = SettingsActionRunner(context, 12)
                        composer.updateRememberedValue(rideSafety)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onRideSafety = rideSafety as () -> Unit
                    composer.endGroup(false)
                    ListSettingsSection(
                        "Безопасность поездок", null, null, null, null, true, true, false,
                        onRideSafety, null, composer, 1769478, 670,
                    )

                    composer.startReplaceableGroup(-1126934700)
                    val changed8 = composer.changedInstance(context)
                    var refunds = composer.rememberedValue()
                    if (changed8 || refunds === empty) {
                        refunds = SettingsActionRunner(context, 13)
                        composer.updateRememberedValue(refunds)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onRefunds = refunds as () -> Unit
                    composer.endGroup(false)
                    ListSettingsSection(
                        "Возврат и отмена", null, null, null, null, true, true, false,
                        onRefunds, null, composer, 1769478, 670,
                    )

                    composer.startReplaceableGroup(-1126930699)
                    val changed9 = composer.changedInstance(context)
                    var contacts = composer.rememberedValue()
                    if (changed9 || contacts === empty) {
                        // The runner numbers do not follow row order: this contacts row uses 4 and
                        // the final row uses 5, after rows that use 6 to 13.
                        contacts = SettingsActionRunner(context, 4)
                        composer.updateRememberedValue(contacts)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onContacts = contacts as () -> Unit
                    composer.endGroup(false)
                    ListSettingsSection(
                        "Контакты и реквизиты", null, null, null, null, true, true, false,
                        onContacts, null, composer, 1769478, 670,
                    )

                    composer.startReplaceableGroup(-1126922929)
                    val changed10 = composer.changedInstance(context)
                    var mapsTerms = composer.rememberedValue()
                    if (changed10 || mapsTerms === empty) {
                        mapsTerms = SettingsActionRunner(context, 5)
                        composer.updateRememberedValue(mapsTerms)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onMapsTerms = mapsTerms as () -> Unit
                    composer.endGroup(false)
                    // This is the last row of the list. Its divider flag is false, so nothing is
                    // drawn under it, and its subtitle mentions maps and address search.
                    ListSettingsSection(
                        "Условия использования сервиса Яндекс.Карты", null, "Карты и поиск адресов", null, null,
                        true, false, false, onMapsTerms, null, composer, 196998, 730,
                    )
                }
                return Unit
            }

            // Commission card, built by the secondary constructor: payload is the service name and
            // argument the Profile.
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    // Adds 16 units of padding on every side of the column.
                    val padded = Paddings.paddingAll(modifier, 16f)
                    val measurePolicy = ColumnPolicies.columnPolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val hash = composer.compoundKeyHash
                    val locals = composer.localMap()
                    val materialized = ModifierFactory.materialize(composer, padded)
                    val factory = ComposeUiNodeSetters.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, ComposeUiNodeSetters.SET_MEASURE_POLICY, measurePolicy)
                    Updater.set(composer, ComposeUiNodeSetters.SET_LOCALS, locals)
                    val setHash = ComposeUiNodeSetters.SET_HASH
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        Outlines.updateHash(hash, composer, hash, setHash)
                    }
                    Updater.set(composer, ComposeUiNodeSetters.SET_MODIFIER, materialized)
                    // The heading "your commission" is drawn in the secondary text colour using
                    // bodyMedium.
                    val secondary = AppColors.secondaryText
                    val typography = Typographies.LOCAL_TYPOGRAPHY
                    Texts.text(
                        "Ваша комиссия", null, secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(typography) as TypographySet).bodyMedium, composer, 6, 0, 65530,
                    )
                    // The commission text is derived from the profile by
                    // OrderUtils.formatCommission.
                    val commission = OrderUtils.formatCommission(argument as Profile)
                    val accent = AppColors.accent.value.toLong()
                    // headlineLarge is copied with its font size set to 40 sp, so the commission
                    // stands out over the other text on the card.
                    val commissionStyle = TextAppearance.copy(
                        (composer.consume(typography) as TypographySet).headlineLarge, 0L, Units.sp(40), null, null,
                        0L, 0L, null, null, 16777213,
                    )
                    val bold = FontWeight.Bold
                    Texts.text(
                        commission, Paddings.paddingDefaults(modifier, 0f, 2f, 0f, 0f, 13), accent, 0L, null, bold,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, commissionStyle, composer, 196656, 0, 65496,
                    )
                    // The note says that the named service withholds commission from every
                    // completed order; the service name from payload sits between the quotation
                    // marks.
                    val note = Outlines.concat(
                        StringBuilder("Служба «"),
                        payload as String?,
                        "» удерживает комиссию с каждого завершённого заказа.",
                    )
                    val textColor = Colors.text
                    // No explicit style is passed for the note, and it is placed below the
                    // commission with extra padding.
                    Texts.text(
                        note, Paddings.paddingDefaults(modifier, 0f, 8f, 0f, 0f, 13), textColor, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 432, 0, 131064,
                    )
                    // Closes the column node opened for the card.
                    composer.endGroup(true)
                }
                return Unit
            }

            else -> {
                // Fallback action button: payload is the view model and argument the DialogAction
                // the button triggers.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(2072332514)
                    val viewModel = payload as MainViewModel
                    val changed = composer.changedInstance(viewModel)
                    val action = argument as QuickAction
                    // The action is compared by value and the view model by instance, so an equal
                    // but newly created action object does not rebuild the handler.
                    val shouldUpdate = changed or composer.changed(action)
                    var onClick = composer.rememberedValue()
                    if (shouldUpdate || onClick === Slots.EMPTY) {
                        // The new DeferredAction captures the view model and the action. It is
                        // stored back into the slot, so later passes reuse it.
                        onClick = DeferredAction(viewModel, 11, action)
                        composer.updateRememberedValue(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onAction = onClick as () -> Unit
                    composer.endGroup(false)
                    // The button has a minimum height of 48 and no minimum width, since NaN leaves
                    // that side unspecified. Its content is a TextButtonContent2 built for the
                    // action.
                    Buttons.button(
                        onAction, Sizes.minSize(Modifier, Float.NaN, 48f), false, null, null, null, null,
                        null, null,
                        ComposableLambdas.composableLambda(-1257111516, TextButtonContent2(2, action), composer),
                        composer, 805306416, 508,
                    )
                }
                return Unit
            }
        }
    }
}
