/*
 * Draws one of two pieces of purchase-budget content, chosen by variant. Variant 0 shows the raw
 * budget number in the badge color. Any other variant builds a container holding a title, the
 * budget formatted through OrderUtils.formatRubles, and an explanatory paragraph. Both fields are
 * fixed at construction and are read only by h.
 */
package app.order.ui

import app.update.OrderUtils
import theme.AppColors
import app.ui.chat.ColorPalette
import util.CharCounter
import androidx.compose.material3.Typography

// variant selects which content is drawn.
class PurchaseInfoContent(@JvmField val budget: Int, @JvmField val variant: Int) : R2.e_2 {
    /**
     * Uses the same guard shape with a two-bit mask. With changed = 2 the mask 0x3 gives 2, so
     * drawing depends on composer.C(). With changed = 3 the mask gives 3, and the content is
     * drawn.
     */
    override fun h(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as J.p_2
        val changed = (changedArg as Number).toInt()
        when (variant) {
            0 -> {
                when {
                    changed and 0x3 != 2 || !composer.C() -> {
                        // The budget Int goes into the text unformatted, so 1500 shows as "1500 с"
                        // here, while the other variant passes it through formatRubles.
                        G.G2_2.b("$budget с", androidx.compose.foundation.layout.b_2.k(V.l_2.a, 12f, 4f), AppColors.badge, 0L, null, H0.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196656, 0, 0x1ffd8)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            else -> {
                when {
                    changed and 0x3 != 2 || !composer.C() -> {
                        // The container is set up in a fixed order before any text: components,
                        // key hash, local map, modifier, then composer.Z() and the J.d_2.T calls.
                        // The three texts come after that setup and before composer.q(true).
                        val modifier14 = androidx.compose.foundation.layout.b_2.j(V.l_2.a, 14f)
                        val components8 = r.r_2.a(r.j_2.c, V.b_2.q, composer, 0)
                        val compositeKeyHash8 = composer.P
                        val compositionLocalMap8 = composer.n()
                        val materializedModifier8 = V.a_2.d(composer, modifier14)
                        t0.k_2.e.javaClass
                        val applier8 = t0.j_2.b
                        composer.Z()
                        // composer.O decides whether composer.m(applier8) or composer.i0() runs.
                        // The same flag also forces the key call below.
                        if (composer.O) {
                            composer.m(applier8)
                        } else {
                            composer.i0()
                        }
                        J.d_2.T(composer, t0.j_2.f, components8)
                        J.d_2.T(composer, t0.j_2.e, compositionLocalMap8)
                        val setCompositeKey8 = t0.j_2.g
                        // CharCounter.r runs when composer.O is true or when composer.L() no
                        // longer equals the hash read earlier from composer.P.
                        if (composer.O || composer.L() != compositeKeyHash8) {
                            CharCounter.r(compositeKeyHash8, composer, compositeKeyHash8, setCompositeKey8)
                        }
                        J.d_2.T(composer, t0.j_2.d, materializedModifier8)
                        G.G2_2.b("Покупки для клиента", null, ColorPalette.accent, 0L, null, H0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 0x1ffda)
                        // budget is widened to Long before it reaches formatRubles, so every Int
                        // value is accepted.
                        G.G2_2.b(CharCounter.j("Бюджет на товары: ", OrderUtils.formatRubles(budget.toLong())), androidx.compose.foundation.layout.b_2.n(V.l_2.a, 0.0f, 4f, 0.0f, 0.0f, 13), c0.t_2.c, 0L, null, H0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 197040, 0, 0x1ffd8)
                        G.G2_2.b("Клиент уже оплатил товары службе. Покупайте в пределах бюджета, возьмите чек и укажите фактическую сумму при завершении — деньги вернутся на ваш баланс.", androidx.compose.foundation.layout.b_2.n(V.l_2.a, 0.0f, 4f, 0.0f, 0.0f, 13), ColorPalette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.l(G.N2_2.a) as Typography).bodySmall, composer, 54, 0, 0xfff8)
                        composer.q(true)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
        }
        return Unit
    }
}
