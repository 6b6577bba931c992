/*
 * Builds the content of an order card as a callable that takes a composer and a change mask. With
 * mode 0 it opens three nested node blocks named column, header and buttons, in that order. The
 * column holds the title and badge, subtitle lines, price, trip details, route rows, optional
 * pickup and comment lines, and a call fed by a remembered value derived from listener. The count
 * field picks the badge and progress colors, and isDisabled is applied to both buttons. Any other
 * mode wraps a fresh mode-0 copy inside a rounded card.
 */
package app.order.ui

import androidx.compose.runtime.MutableState
import app.components.RouteRows
import app.ui.AppColors
import app.ui.UiLambdas
import app.update.OrderUtils
import ru.allelin.core.Order
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography

/**
 * Содержимое карточки заказа. При [mode] `0` рисует сам заказ и кнопки, иначе рисует
 * подложку-карточку с этим же содержимым в режиме `0`.
 */
class OrderSummaryContent(
    val order: Order,
    val listener: MutableState<Float>,
    val count: Int,
    val isDisabled: Boolean,
    val onDecline: () -> Unit,
    val onAccept: () -> Unit,
    val mode: Int,
) : (J.p_2, Int) -> Unit {

    /**
     * Has three outcomes: an early return, delegation to a mode-0 copy placed inside a card, or
     * direct emission of the content; only the last path reads order fields.
     */
    override fun invoke(composer: J.p_2, changed: Int) {
        // Nothing is emitted on this pass when the low two bits of changed equal 2 and
        // composer.C() returns true.
        if ((changed and 3) == 2 && composer.C()) {
            composer.Q()
            return
        }
        // The inner copy gets the same fields with mode 0, so nesting stops after one level; modes
        // 1, 2 or -1 all give one card around one copy of the content.
        if (mode != 0) {
            // подложка-карточка вокруг содержимого заказа
            val cardShape = w.e_2.b(24f)
            // The card color is the ColorScheme surface read through composer.l, with its packed
            // value taken by toLong(); the badge and progress colors below ignore it.
            val cardColor = (composer.l(G.S_2.a) as ColorScheme).surface.value.toLong()
            G.x2_2.a(
                null, cardShape, cardColor, 0L, 6f, 0f, null,
                R.f_2.b(
                    -1979384573,
                    OrderSummaryContent(order, listener, count, isDisabled, onDecline, onAccept, 0),
                    composer
                ),
                composer, 12607488, 105
            )
            // Without this return the outer instance would also emit the content itself, showing
            // the order twice.
            return
        }
        // Every child below builds on modifier, except the progress call and the button block,
        // which start from fillWidth.
        val modifier = V.l_2.a
        val columnModifier = a.a_2.S(androidx.compose.foundation.layout.b_2.j(modifier, 20f), a.a_2.K(composer))
        val columnPolicy = r.r_2.a(r.j_2.c, V.b_2.q, composer, 0)
        val columnKeyHash = composer.P
        val columnLocals = composer.n()
        val columnMaterialized = V.a_2.d(composer, columnModifier)
        val nodeFactory = t0.j_2.b
        // The same sequence of key hash, locals, materialized modifier, node creation or reuse
        // chosen by composer.O, and the three J.d_2.T setter calls is repeated for the header and
        // button blocks, which reuse the setter objects read here.
        composer.Z()
        if (composer.O) composer.m(nodeFactory) else composer.i0()
        val setMeasurePolicy = t0.j_2.f
        J.d_2.T(composer, setMeasurePolicy, columnPolicy)
        val setCompositionLocals = t0.j_2.e
        J.d_2.T(composer, setCompositionLocals, columnLocals)
        val setCompositeKeyHash = t0.j_2.g
        // The key-hash setter runs only when composer.O is true or composer.L() returns something
        // other than the captured hash.
        if (composer.O || composer.L() != columnKeyHash) {
            A.k_2.r(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
        }
        val setModifier = t0.j_2.d
        J.d_2.T(composer, setModifier, columnMaterialized)

        // шапка: заголовок и бейдж с оставшимся временем
        val headerPolicy = r.g0_2.b(r.j_2.a, V.b_2.p, composer, 48)
        val headerKeyHash = composer.P
        val headerLocals = composer.n()
        val headerMaterialized = V.a_2.d(composer, modifier)
        composer.Z()
        if (composer.O) composer.m(nodeFactory) else composer.i0()
        J.d_2.T(composer, setMeasurePolicy, headerPolicy)
        J.d_2.T(composer, setCompositionLocals, headerLocals)
        if (composer.O || composer.L() != headerKeyHash) {
            A.k_2.r(headerKeyHash, composer, headerKeyHash, setCompositeKeyHash)
        }
        J.d_2.T(composer, setModifier, headerMaterialized)
        val typography = G.N2_2.a
        val titleStyle = (composer.l(typography) as Typography).titleLarge
        val bold = H0.k_2.k
        G.G2_2.b(
            "Заказ рядом", layout.RowScopeImpl.weight(modifier, 1f),
            0L, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
            composer, 196614, 0, 65500
        )
        val badgeShape = w.e_2.a()
        // A count of 10 or less selects the fixed alternate color for the badge, and for the
        // progress call below as well; 11 or more selects AppColors.primary.
        val secondsLeft = count
        G.x2_2.a(
            null, badgeShape,
            if (secondsLeft <= 10) c0.J_2.d(4292173312L) else AppColors.primary,
            0L, 0f, 0f, null,
            R.f_2.b(2054183416, CountdownBadgeContent(secondsLeft, 0), composer),
            composer, 12582912, 121
        )
        // Pairs with the header block opened above, so the title and badge sit inside it and the
        // following lines return to the column level.
        composer.q(true)

        val mutedColor = OrderCardColors.muted
        // smallGap 2f sits in the same argument position for the subtitle, urgent and
        // price-increase lines, while largeGap 10f is used for the price line and again for the
        // button block.
        val smallGap = 2f
        G.G2_2.b(
            "AUTO · ближайший заказ",
            androidx.compose.foundation.layout.b_2.n(modifier, 0f, smallGap, 0f, 0f, 13), mutedColor,
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 438, 0, 131064
        )
        // Each V call is matched by a q(false) right after its conditional block, and this pairing
        // must be kept when a block is added or removed.
        composer.V(528408802)
        if (order.isUrgent) {
            G.G2_2.b(
                "Срочный заказ",
                androidx.compose.foundation.layout.b_2.n(modifier, 0f, smallGap, 0f, 0f, 13), AppColors.primary,
                0L, null, H0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196662, 0, 131032
            )
        }
        composer.q(false)
        composer.V(528418924)
        // priceIncrease is evaluated twice. A result of 150 gives "Пассажир поднял цену на 150 ₽",
        // and 0 or a negative value shows no line.
        if (OrderUtils.priceIncrease(order) > 0L) {
            val text = "Пассажир поднял цену на " + OrderUtils.priceIncrease(order) + " ₽"
            G.G2_2.b(
                text,
                androidx.compose.foundation.layout.b_2.n(modifier, 0f, smallGap, 0f, 0f, 13), AppColors.primary,
                0L, null, H0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196656, 0, 131032
            )
        }
        composer.q(false)
        val priceStyle = (composer.l(typography) as Typography).headlineMedium
        val largeGap = 10f
        G.G2_2.b(
            OrderUtils.priceText(order),
            androidx.compose.foundation.layout.b_2.n(modifier, 0f, largeGap, 0f, 0f, 13),
            0L, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, priceStyle,
            composer, 196656, 0, 65500
        )
        // Three pieces are passed with the " · " separator: distance text, duration text, and a
        // payment label that is "Наличные" only when paymentType equals "CASH" exactly; any other
        // value, null included, gives "Безнал".
        G.G2_2.b(
            F2.n_2.A0(
                F2.l_2.d0(
                    arrayOf(
                        OrderUtils.distanceText(order.distance),
                        OrderUtils.durationText(order.duration),
                        if (order.paymentType == "CASH") "Наличные" else "Безнал"
                    )
                ),
                " · ", null, null, null, 62
            ),
            null, mutedColor,
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 384, 0, 131066
        )
        val spacing = 8f
        // spacing 8f is reused as the horizontal padding inside both buttons.
        r.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, spacing))
        RouteRows.routePointRow("А", "Откуда", order.fromAddress, AppColors.routeStart, composer, 54)
        RouteRows.routePointRow("Б", "Куда", order.toAddress, AppColors.routeEnd, composer, 54)
        composer.V(528458086)
        val pickupDistance = order.pickupDistance
        // A null, zero or negative distance shows no line. 999.9 is truncated by toInt to "999 м",
        // and 1500.0 becomes "1.5 км" or "1,5 км" depending on the default locale used by
        // String.format.
        if (pickupDistance != null && pickupDistance > 0.0) {
            val text = if (pickupDistance < 1000.0) {
                "До подачи " + pickupDistance.toInt() + " м"
            } else {
                "До подачи " + String.format("%.1f", pickupDistance / 1000) + " км"
            }
            G.G2_2.b(
                text,
                androidx.compose.foundation.layout.b_2.n(modifier, 0f, 6f, 0f, 0f, 13), mutedColor,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 432, 0, 131064
            )
        }
        composer.q(false)
        // A null, empty or whitespace-only comment such as "   " is dropped.
        val comment = order.comment?.takeUnless { it.isBlank() }
        composer.V(528471461)
        if (comment != null) {
            G.G2_2.b(
                "Комментарий: $comment",
                androidx.compose.foundation.layout.b_2.n(modifier, 0f, 6f, 0f, 0f, 13),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 48, 0, 131068
            )
        }
        composer.q(false)

        // полоса прогресса, значение берётся из состояния [listener]
        composer.V(528477223)
        val state = listener
        val stateChanged = composer.g(state)
        var remembered = composer.L()
        // A new UiLambdas is stored when composer.g reports that listener changed or when the
        // stored value equals J.l_2.a; otherwise the earlier one is reused, and either way it is
        // cast to () -> Float.
        if (stateChanged || remembered == J.l_2.a) {
            remembered = UiLambdas(22, state)
            composer.f0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val progress = remembered as () -> Float
        composer.q(false)
        val fillWidth = androidx.compose.foundation.layout.c_2.a
        val sectionGap = 14f
        G.x1_2.b(
            progress,
            androidx.compose.foundation.layout.b_2.n(fillWidth, 0f, sectionGap, 0f, 0f, 13),
            if (secondsLeft <= 10) c0.J_2.d(4292173312L) else AppColors.primary,
            0L, 0, 0f, null, composer, 48, 120
        )

        // кнопки
        val buttonsModifier = androidx.compose.foundation.layout.b_2.n(fillWidth, 0f, sectionGap, 0f, 0f, 13)
        val buttonsPolicy = r.g0_2.b(r.g_2(largeGap), V.b_2.o, composer, 6)
        val buttonsKeyHash = composer.P
        val buttonsLocals = composer.n()
        val buttonsMaterialized = V.a_2.d(composer, buttonsModifier)
        composer.Z()
        if (composer.O) composer.m(nodeFactory) else composer.i0()
        J.d_2.T(composer, setMeasurePolicy, buttonsPolicy)
        J.d_2.T(composer, setCompositionLocals, buttonsLocals)
        if (composer.O || composer.L() != buttonsKeyHash) {
            A.k_2.r(buttonsKeyHash, composer, buttonsKeyHash, setCompositeKeyHash)
        }
        J.d_2.T(composer, setModifier, buttonsMaterialized)
        // The single enabled flag goes to both buttons, so either both buttons can be pressed or
        // neither can.
        val locked = isDisabled
        val enabled = !locked
        val buttonHeight = 52f
        // Both buttons get weight 1f, so they split the row equally, with height 52f.
        val declineModifier = androidx.compose.foundation.layout.c_2.a(layout.RowScopeImpl.weight(modifier, 1f), Float.NaN, buttonHeight)
        val horizontalPadding = spacing
        val verticalPadding = 4f
        // The padding is 8f horizontally and 4f vertically, the same for both buttons.
        val declinePadding = r.c0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val declineContent = OrderCardLambdas.declineButtonContent
        G.q0.f(
            onDecline, declineModifier, enabled, null, null, null, null, declinePadding, null, declineContent,
            composer, 817889280, 376
        )
        val acceptModifier = androidx.compose.foundation.layout.c_2.a(layout.RowScopeImpl.weight(modifier, 1f), Float.NaN, buttonHeight)
        val acceptColors = G.r_2.a(AppColors.primary, 0L, 0L, 0L, composer, 14)
        val acceptPadding = r.c0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // AcceptButtonContent also receives locked, unlike the decline content, which is a shared
        // OrderCardLambdas value independent of this order.
        val acceptContent = R.f_2.b(1141823172, AcceptButtonContent(0, locked), composer)
        G.q0.b(
            onAccept, acceptModifier, enabled, null, acceptColors, null, null, acceptPadding, null, acceptContent,
            composer, 817889280, 360
        )
        // These two q(true) calls pair with the button block and then the column opened at the
        // start.
        composer.q(true)
        composer.q(true)
    }
}
