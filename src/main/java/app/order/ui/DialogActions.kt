/*
 * Supplies the content for a set of action buttons. Each DialogActions instance holds a fixed
 * index, and its one entry point e uses that index to pick a text label, with an optional color
 * and text style, and draws it through G.G2_2.b. One index draws an icon before its label. The
 * companion object creates one shared instance for each index from 0 to 21, and callers pass those
 * instances where an R2.f_2 is expected. index is a val, so an instance never changes after
 * construction.
 */
package app.order.ui

import theme.AppColors
import app.ui.chat.ColorPalette
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ColorScheme

// Button content lambdas; index selects the label and its style.
class DialogActions(@JvmField val index: Int) : R2.f_2 {
    /**
     * Casts its three untyped arguments, then runs one branch of the when on index. Every branch
     * has the same two-way shape: it draws when (changed and 0x11) is not 16 or composer.C()
     * returns false, and otherwise it calls composer.Q(). A new index should keep that shape.
     */
    override fun e(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        // The button scope receiver is only checked, not used.
        scope as RowScope
        // If composerArg is not a J.p_2, or changedArg is not a Number, these casts throw
        // ClassCastException before anything is drawn.
        val composer = composerArg as J.p_2
        val changed = (changedArg as Number).toInt()
        // Indices 0 to 20 have their own branches. 21 and any value outside that range, such as 22
        // or -1, reach the else branch and draw the warning-colored label.
        when (index) {
            0 -> {
                when {
                    // Only bits 0x01 and 0x10 of changed matter here. changed = 0x10 masks to 16,
                    // so drawing then depends on composer.C() returning false. changed = 0x11
                    // masks to 17 and always draws. Q() runs only when the mask gives 16 and C()
                    // returns true.
                    changed and 0x11 != 16 || !composer.C() -> {
                        // Indices 0, 8 and 17 make exactly this call, so editing one of them
                        // leaves the other two unchanged.
                        G.G2_2.b("Отмена", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null ,composer, 6, 0, 0x1fffe)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            1 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Понятно", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,  null, composer, 6, 0, 0x1fffe)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            2 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            3 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        // Branches that pass a color as the third argument also end with 0x1fffa
                        // instead of the 0x1fffe used by uncolored plain labels. When adding a
                        // colored label, copy both values together.
                        G.G2_2.b("Указать", null, ColorPalette.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            4 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("GPS", null, ColorPalette.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            5 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Разрешить", null, ColorPalette.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            6 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Позже", null, ColorPalette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            7 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        // Index 7 passes a text style from H0.k_2 and the values 2 and 1 in the
                        // twelfth and fourteenth slots, so its last three integers differ from the
                        // plain branches. Index 9 uses the same 2 and 1 for its label.
                        G.G2_2.b("Назад к заказу", null, 0L, 0L, null, H0.k_2.k, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 196614, 0x0c30, 0x1d7de)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            8 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Отмена", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            9 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        // Index 9 is the only branch with two draws. It first calls G.l0_2.a with
                        // a.a_2.y() and a modifier built from 18f, then draws the label with a
                        // modifier built from 6f. Both calls read the same tint, so the icon and
                        // the text always get the same color.
                        val alMap = a.a_2.y()
                        val tint = ColorPalette.accent
                        G.l0_2.a(alMap, null, androidx.compose.foundation.layout.c_2.k(V.l_2.a, 18f), tint, composer, 432, 0)
                        G.G2_2.b("Открыть карту маршрута", androidx.compose.foundation.layout.b_2.n(V.l_2.a, 6f, 0.0f, 0.0f, 0.0f, 14), tint, 0L, null, H0.k_2.j, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 196662, 0x0c30, 0x1d7d8)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            10 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Превью ▾", null, ColorPalette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            11 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Позвонить", null, ColorPalette.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            12 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Отказаться от заказа", null, ColorPalette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            13 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        // Indices 13 and 14 pass no color but do pass a text style from H0.k_2 (i
                        // and k respectively). That is why their trailing integers differ from the
                        // plain 0x1fffe branches.
                        G.G2_2.b("Позвонить диспетчеру", null, 0L, 0L, null, H0.k_2.i, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 0x1ffde)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            14 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Отправить SOS диспетчеру", null, 0L, 0L, null, H0.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 0x1ffde)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            15 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        // Index 15 repeats index 12 call for call, and each has its own companion
                        // instance, so either can be edited alone.
                        G.G2_2.b("Отказаться от заказа", null, ColorPalette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            16 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        // Index 16 shows the same label as indices 0, 8 and 17, but in the muted
                        // color.
                        G.G2_2.b("Отмена", null, ColorPalette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            17 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Отмена", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            18 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Договор аренды ТС с экипажем · PDF", null, ColorPalette.accent, 0L, null, H0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 0x1ffda)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            19 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Сбросить к стандартным звукам", null, ColorPalette.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            20 -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        // This color is read at draw time from the ColorScheme returned by
                        // composer.l(G.S_2.a). Its onSurfaceVariant packed value is converted to
                        // Long, rather than taken from a fixed palette constant.
                        G.G2_2.b("Позже", null, (composer.l(G.S_2.a) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
            else -> {
                when {
                    changed and 0x11 != 16 || !composer.C() -> {
                        G.G2_2.b("Не успеваю", null, AppColors.warning, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffa)
                    }

                    else -> {
                        composer.Q()
                    }
                }
            }
        }
        // Returns Unit whichever branch ran, because every branch only draws or calls Q().
        return Unit
    }

    /**
     * Each constant wraps a distinct index from 0 to 21, one per branch of e. Callers depend only
     * on these constants, so renumbering them changes what every call site draws.
     */
    companion object {
        @JvmField val cancelTextButton = DialogActions(0)
        @JvmField val understandTextButton = DialogActions(1)
        @JvmField val okTextButton = DialogActions(2)
        @JvmField val specifyTextButton = DialogActions(3)
        @JvmField val gpsTextButton = DialogActions(4)
        @JvmField val allowTextButton = DialogActions(5)
        @JvmField val laterTextButton = DialogActions(6)
        @JvmField val backToOrderButton = DialogActions(7)
        @JvmField val cancelActionButton = DialogActions(8)
        @JvmField val openRouteMapButton = DialogActions(9)
        @JvmField val previewTextButton = DialogActions(10)
        @JvmField val callTextButton = DialogActions(11)
        @JvmField val refuseOrderTextButton = DialogActions(12)
        @JvmField val callDispatcherOutlinedButton = DialogActions(13)
        @JvmField val sendSosOutlinedButton = DialogActions(14)
        @JvmField val refuseOrderDialogButton = DialogActions(15)
        @JvmField val cancelDialogButton = DialogActions(16)
        @JvmField val cancelConfirmButton = DialogActions(17)
        @JvmField val contractPdfTextButton = DialogActions(18)
        @JvmField val resetSoundsTextButton = DialogActions(19)
        @JvmField val laterPriceTextButton = DialogActions(20)
        /**
         * Index 21 has no branch of its own and is drawn by the else case of e.
         */
        @JvmField val failedTextButton = DialogActions(21)
    }
}
