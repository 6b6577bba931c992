/*
 * Renders one of thirty fixed pieces of Jetpack Compose UI content, chosen by an integer index,
 * through a single two-argument function object. IndexedLambda keeps the index it was built with.
 * On each invoke it casts the first argument to the composer type and the second to a number whose
 * low two bits, together with composer.C(), decide between calling composer.Q() and emitting
 * content. Most branches make one call with a fixed string and fixed integer arguments, while
 * branches 8 and 19 to 24 first set up column, row or box nodes in a fixed order and pair each
 * composer.Z() with a later composer.q(true). Branches 3 and 12 build their vector icons on first
 * use and keep them in static slots, and the companion object holds one shared instance for each
 * index from 0 to 29.
 */
package app.order.ui

import androidx.compose.ui.Modifier
import androidx.compose.material3.Typography

/**
 * Function object whose behaviour is fixed by index at construction; index is never changed
 * afterwards, so each instance always takes the same branch of invoke. Because it implements
 * Function2 with Any? types, callers can pass it wherever a two-argument lambda is expected, but
 * the arguments must have the runtime types that invoke casts them to.
 */
class IndexedLambda(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Returns Unit on every path: branch 28 returns the Unit from drawDownArrow, and all other
     * branches fall through to the final return. p1 must be a J.p_2 and p2 a Number, otherwise the
     * casts below throw before any branch runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Base modifier read on every call, even by branches that never use it; the padded and
        // sized modifiers in the branches below are all derived from it, except the row in branch
        // 8, which starts from fillWidth.
        val modifier = V.l_2.a
        val unitVal = Unit
        // Cast fails for any other type, including null, so this lambda can only run where a J.p_2
        // is supplied as the first argument.
        val composer = p1 as J.p_2
        // Skip when nothing changed and the composer allows skipping
        val skipCond = ((p2 as Number).toInt() and 3) == 2 && composer.C()
        // An index outside 0 to 28 reaches the else branch, so index 29 and any other value,
        // negative ones included, show the same text.
        when (index) {
            0 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    val icon = T2.a_2.y()
                    val tint = c0.t_2.c
                    // Branch 13 passes the same icon source, tint and trailing ints 3504 and 0;
                    // only the modifier differs, built with b_2.j and 11f instead of c_2.k and
                    // 24f.
                    G.l0_2.a(
                        icon,
                        "\u041d\u0430\u0437\u0430\u0434",
                        androidx.compose.foundation.layout.c_2.k(modifier, 24f),
                        tint,
                        composer, 3504, 0
                    )
                }
            }

            1 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Unlike the plain label branches, this call fills the sixth slot with
                    // H0.k_2.j and uses 196614 and 131038 instead of 6 and 131070; changing one of
                    // those ints without the other means they no longer match the arguments
                    // passed.
                    G.G2_2.b(
                        "\u0414\u043e\u0433\u043e\u0432\u043e\u0440 \u0441\u043b\u0443\u0436\u0431\u044b \u0437\u0430\u043a\u0430\u0437\u0430",
                        null, 0L, 0L, null, H0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 196614, 0, 131038
                    )
                }
            }

            2 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Passes null as the modifier and 0L as the tint, with trailing ints 48 and
                    // 12, so this icon call differs from branches 0 and 13 in every argument after
                    // the description.
                    G.l0_2.a(
                        B3.d_2.z(),
                        "\u0427\u0442\u043e \u0442\u0430\u043a\u043e\u0435 AUTO",
                        null, 0L,
                        composer, 48, 12
                    )
                }
            }

            3 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Builds the icon once and caches it
                    val iconValue = T2.a_2.f ?: run {
                        // Builder is named by the given string and false; it only runs when
                        // T2.a_2.f is null, so the path work below happens at most once while that
                        // slot keeps its value.
                        val builder = i0.d_2("Outlined.Edit", false)
                        val defaultFillType = i0.A_2.a
                        val fill = c0.Q_2(c0.t_2.b)
                        val path = J.S0_2(1)
                        // The calls on path run in this exact order with these fixed numbers;
                        // reordering or editing any of them changes the shape handed to the
                        // builder through path.f.
                        path.j(14.06f, 9.02f)
                        path.i(0.92f, 0.92f)
                        path.h(5.92f, 19.0f)
                        path.h(5.0f, 19.0f)
                        path.p(-0.92f)
                        path.i(9.06f, -9.06f)
                        path.j(17.66f, 3.0f)
                        path.e(-0.25f, 0.0f, -0.51f, 0.1f, -0.7f, 0.29f)
                        path.i(-1.83f, 1.83f)
                        path.i(3.75f, 3.75f)
                        path.i(1.83f, -1.83f)
                        path.e(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                        path.i(-2.34f, -2.34f)
                        path.e(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f)
                        // path.c() ends the first of the two groups of calls in this icon; the
                        // second group starts with path.j just below.
                        path.c()
                        path.j(14.06f, 6.19f)
                        path.h(3.0f, 17.25f)
                        path.h(3.0f, 21.0f)
                        path.g(3.75f)
                        path.h(17.81f, 9.94f)
                        path.i(-3.75f, -3.75f)
                        path.c()
                        // Adds path.f with the fill built from c0.t_2.b to the builder; this must
                        // happen before builder.b(), which produces the value that is cached and
                        // drawn.
                        i0.d_2.a(builder, path.f, fill)
                        // Storing the result in T2.a_2.f makes later invocations with index 3 skip
                        // the whole run block; if anything else writes to that static slot, branch
                        // 3 draws whatever it holds instead.
                        builder.b().also {
                            T2.a_2.f = it
                        }
                    }
                    // Null modifier with IconColors.edit as tint; the trailing ints 3120 and 4 are
                    // the same ones used by the icon calls in branches 19, 20 and 22.
                    G.l0_2.a(
                        iconValue,
                        "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c",
                        null,
                        IconColors.edit,
                        composer, 3120, 4
                    )
                }
            }

            4 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Branches 4 to 7, 15 to 18 and the else branch make this same call with only
                    // the string changing: every other argument is null or zero and the trailing
                    // ints are 6, 0 and 131070.
                    G.G2_2.b(
                        "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            5 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    G.G2_2.b(
                        "\u0411\u0435\u0437 \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            6 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    G.G2_2.b(
                        "\u041f\u0440\u043e\u043c\u043e\u043a\u043e\u0434",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            7 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    G.G2_2.b(
                        "\u041a\u043e\u0434",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            8 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Column node
                    val columnModifier = androidx.compose.foundation.layout.b_2.j(modifier, 16f)
                    // Policy is derived from r.j_2.c and V.b_2.q with 0; it is stored into the
                    // node below through setMeasurePolicy.
                    val columnPolicy = r.r_2.a(r.j_2.c, V.b_2.q, composer, 0)
                    // composer.P is read before composer.Z(), and the same value is later compared
                    // with composer.L(); reading it after Z could give a different value for that
                    // check.
                    val columnHash = composer.P
                    val columnLocals = composer.n()
                    val columnMaterialized = V.a_2.d(composer, columnModifier)
                    val nodeFactory = t0.j_2.b
                    // This Z is matched by the second composer.q(true) at the end of the branch,
                    // and the row's Z below is matched by the first one, so the two calls nest.
                    composer.Z()
                    // Exactly one of composer.m(nodeFactory) and composer.i0() runs, depending on
                    // composer.O; both are followed by the same setter calls.
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = t0.j_2.f
                    // Setters run in the order policy, locals, hash, modifier, and branches 19 to
                    // 24 keep the same order; each goes through J.d_2.T with the matching t0.j_2
                    // field.
                    J.d_2.T(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = t0.j_2.e
                    J.d_2.T(composer, setLocals, columnLocals)
                    val setHash = t0.j_2.g
                    // A.k_2.r runs only when composer.O is true or composer.L() differs from
                    // columnHash; for example, with O false and L() equal to the value read from
                    // P, the call is skipped.
                    if (composer.O || composer.L() != columnHash) {
                        A.k_2.r(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = t0.j_2.d
                    J.d_2.T(composer, setModifier, columnMaterialized)

                    // Row node
                    val fillWidth: Modifier = androidx.compose.foundation.layout.c_2.a
                    // The value 4f is reused three times: as the row's padding, as the first
                    // text's padding and as the description's second padding argument, so changing
                    // it here moves all three together.
                    val spacing = 4f
                    val rowModifier = androidx.compose.foundation.layout.b_2.l(fillWidth, 0f, spacing, 1)
                    val centerVertically = V.b_2.p
                    // Same policy inputs as the row in branch 23: r.j_2.a, V.b_2.p and 48.
                    val rowPolicy = r.g0_2.b(r.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.n()
                    val rowMaterialized = V.a_2.d(composer, rowModifier)
                    composer.Z()
                    if (composer.O) {
                        // Reuses the nodeFactory read for the column; both nodes are created from
                        // the same t0.j_2.b value.
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    J.d_2.T(composer, setMeasurePolicy, rowPolicy)
                    J.d_2.T(composer, setLocals, rowLocals)
                    if (composer.O || composer.L() != rowHash) {
                        A.k_2.r(rowHash, composer, rowHash, setHash)
                    }
                    J.d_2.T(composer, setModifier, rowMaterialized)
                    // First child of the row, a G.z1_2.a call with true and 54; it comes before
                    // the text, so the order of these two calls sets their order inside the row.
                    G.z1_2.a(true, null, null, false, null, null, composer, 54)
                    // Second child of the row, padded through b_2.n with spacing as the first of
                    // four floats and 14 as the last int.
                    G.G2_2.b(
                        "\u0411\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u0430\u044f \u043a\u0430\u0440\u0442\u0430",
                        androidx.compose.foundation.layout.b_2.n(modifier, spacing, 0f, 0f, 0f, 14),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 54, 0, 131068
                    )
                    // Matches the row's Z, so the description call below is emitted after the row
                    // has been closed off, at the column level.
                    composer.q(true)
                    // Description colour comes from TextColors.secondary and is passed in the
                    // third slot, where the plain labels pass 0L.
                    val descriptionColor = TextColors.secondary
                    // Padded with 12f and spacing as the first two floats of b_2.n, and 12 as its
                    // last int, unlike the row text's 4f and 14.
                    G.G2_2.b(
                        "\u041e\u043f\u043b\u0430\u0442\u0430 \u043e\u0442\u043a\u0440\u043e\u0435\u0442\u0441\u044f \u043d\u0430 \u0437\u0430\u0449\u0438\u0449\u0451\u043d\u043d\u043e\u0439 \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0435 \u0422-\u0411\u0430\u043d\u043a\u0430. \u0414\u0435\u043d\u044c\u0433\u0438 \u043f\u0440\u0438\u0434\u0443\u0442 \u043d\u0430 \u0441\u0447\u0451\u0442 \u0441\u043b\u0443\u0436\u0431\u044b, \u0431\u0430\u043b\u0430\u043d\u0441 \u043e\u0431\u043d\u043e\u0432\u0438\u0442\u0441\u044f \u043f\u043e\u0441\u043b\u0435 \u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u044f.",
                        androidx.compose.foundation.layout.b_2.n(modifier, 12f, spacing, 0f, 0f, 12),
                        descriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 390, 0, 131064
                    )
                    // Matches the column's Z at the start of the branch; dropping either q(true)
                    // leaves the Z and q(true) calls in this branch unbalanced.
                    composer.q(true)
                }
            }

            9 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Branches 9 and 10 share this colour and the 12 padding. Only 9 passes a
                    // style, read from composer.l(G.N2_2.a), and its trailing ints differ from
                    // branch 10's. The cast throws if that value is not a Typography.
                    val hintColor = Palette.hint
                    G.G2_2.b(
                        "\u0414\u0430\u043d\u043d\u044b\u0439 \u0440\u0430\u0437\u0434\u0435\u043b \u0441\u043e\u0434\u0435\u0440\u0436\u0438\u0442 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044e \u0442\u043e\u043b\u044c\u043a\u043e \u0437\u0430 \u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0435 3 \u043c\u0435\u0441\u044f\u0446\u0430.",
                        androidx.compose.foundation.layout.b_2.j(modifier, 12f),
                        hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.l(G.N2_2.a) as Typography).bodyMedium,
                        composer, 438, 0, 65528
                    )
                }
            }

            10 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Same hint colour and padding as branch 9, but this call leaves the style
                    // slot null and ends with 131064.
                    val hintColor = Palette.hint
                    G.G2_2.b(
                        "\u041a\u043e\u043c\u0438\u0441\u0441\u0438\u044f \u0441\u043e\u0441\u0442\u0430\u0432\u043b\u044f\u0435\u0442 1%, \u043d\u043e \u043d\u0435 \u043c\u0435\u043d\u0435\u0435 20 \u20bd. \u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u0432\u043e\u0437\u043c\u043e\u0436\u0435\u043d \u043d\u0430 \u0434\u0435\u0431\u0435\u0442\u043e\u0432\u044b\u0435 \u0438 \u043a\u0440\u0435\u0434\u0438\u0442\u043d\u044b\u0435 \u043a\u0430\u0440\u0442\u044b, \u0432\u044b\u043f\u0443\u0449\u0435\u043d\u043d\u044b\u0435 \u043d\u0430 \u0442\u0435\u0440\u0440\u0438\u0442\u043e\u0440\u0438\u0438 \u0420\u0424.",
                        androidx.compose.foundation.layout.b_2.j(modifier, 12f),
                        hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 438, 0, 131064
                    )
                }
            }

            11 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Icon comes from T2.a_2.C(); size, tint and trailing ints 432 and 0 match
                    // branch 12, which builds its icon instead.
                    val icon = T2.a_2.C()
                    val tint = Palette.iconTint
                    G.l0_2.a(
                        icon,
                        "\u0424\u0438\u043b\u044c\u0442\u0440 AUTO",
                        androidx.compose.foundation.layout.c_2.k(modifier, 22f),
                        tint,
                        composer, 432, 0
                    )
                }
            }

            12 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Builds the icon once and caches it
                    val filledSortVector = l0.c_2.c_3 ?: run {
                        val builder = i0.d_2("Filled.Sort", false)
                        val defaultFillType = i0.A_2.a
                        val fill = c0.Q_2(c0.t_2.b)
                        val path = J.S0_2(1)
                        // Three groups of calls follow, each ended by path.c(); the order and
                        // values define the icon passed to the builder.
                        path.j(3.0f, 18.0f)
                        path.g(6.0f)
                        path.p(-2.0f)
                        path.h(3.0f, 16.0f)
                        path.p(2.0f)
                        path.c()
                        path.j(3.0f, 6.0f)
                        path.p(2.0f)
                        path.g(18.0f)
                        path.h(21.0f, 6.0f)
                        path.h(3.0f, 6.0f)
                        path.c()
                        path.j(3.0f, 13.0f)
                        path.g(12.0f)
                        path.p(-2.0f)
                        path.h(3.0f, 11.0f)
                        path.p(2.0f)
                        path.c()
                        // Path is added with the same kind of fill as branch 3, built from
                        // c0.t_2.b, before builder.b() is called.
                        i0.d_2.a(builder, path.f, fill)
                        // After this store, later invocations with index 12 return l0.c_2.c_3
                        // directly and skip building.
                        builder.b().also {
                            l0.c_2.c_3 = it
                        }
                    }
                    val tint = Palette.iconTint
                    // Sized with c_2.k and 22f, the same as branch 11.
                    G.l0_2.a(
                        filledSortVector,
                        "\u041f\u043e\u0440\u044f\u0434\u043e\u043a \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u0439",
                        androidx.compose.foundation.layout.c_2.k(modifier, 22f),
                        tint,
                        composer, 432, 0
                    )
                }
            }

            13 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    val icon = T2.a_2.y()
                    val tint = c0.t_2.c
                    // Identical to branch 0 except for the modifier: b_2.j with 11f replaces c_2.k
                    // with 24f.
                    G.l0_2.a(
                        icon,
                        "\u041d\u0430\u0437\u0430\u0434",
                        androidx.compose.foundation.layout.b_2.j(modifier, 11f),
                        tint,
                        composer, 3504, 0
                    )
                }
            }

            14 -> {
                // No content
                if (skipCond) {
                    composer.Q()
                }
            }

            15 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    G.G2_2.b(
                        "\u0424\u043e\u0442\u043e \u043f\u0440\u043e\u0444\u0438\u043b\u044f",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            16 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    G.G2_2.b(
                        "\u041d\u043e\u043c\u0435\u0440 \u0443\u0436\u0435 \u043a\u043b\u0438\u0435\u043d\u0442\u0441\u043a\u0438\u0439",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            17 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    G.G2_2.b(
                        "\u041f\u0430\u0440\u043e\u043b\u044c \u043a\u043b\u0438\u0435\u043d\u0442\u0441\u043a\u043e\u0433\u043e \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            18 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    G.G2_2.b(
                        "\u0417\u0430\u044f\u0432\u043a\u0430 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0430",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            19 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Box node
                    val boxPolicy = r.n_2.e(V.b_2.j, false)
                    val boxHash = composer.P
                    val boxLocals = composer.n()
                    val boxMaterialized = V.a_2.d(composer, modifier)
                    // nodeFactory is read here only for the creation call in the composer.O case
                    // below.
                    val nodeFactory = t0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    J.d_2.T(composer, t0.j_2.f, boxPolicy)
                    J.d_2.T(composer, t0.j_2.e, boxLocals)
                    val setHash = t0.j_2.g
                    if (composer.O || composer.L() != boxHash) {
                        // As in branch 8, A.k_2.r runs only if composer.O is true or composer.L()
                        // no longer equals boxHash read from composer.P.
                        A.k_2.r(boxHash, composer, boxHash, setHash)
                    }
                    J.d_2.T(composer, t0.j_2.d, boxMaterialized)
                    // The one child of the box; it sits between the box's Z and the q(true) below,
                    // so moving it after q(true) would emit it outside the box.
                    G.l0_2.a(
                        B3.m_2.C(),
                        "\u041f\u0440\u0438\u0431\u043b\u0438\u0437\u0438\u0442\u044c",
                        null,
                        c0.t_2.c,
                        composer, 3120, 4
                    )
                    // Matches the single composer.Z() in this branch.
                    composer.q(true)
                }
            }

            20 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Box node
                    val boxPolicy = r.n_2.e(V.b_2.j, false)
                    val boxHash = composer.P
                    val boxLocals = composer.n()
                    val boxMaterialized = V.a_2.d(composer, modifier)
                    val nodeFactory = t0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    J.d_2.T(composer, t0.j_2.f, boxPolicy)
                    J.d_2.T(composer, t0.j_2.e, boxLocals)
                    val setHash = t0.j_2.g
                    if (composer.O || composer.L() != boxHash) {
                        A.k_2.r(boxHash, composer, boxHash, setHash)
                    }
                    J.d_2.T(composer, t0.j_2.d, boxMaterialized)
                    // Differs from branch 19 only in the icon source, a.a_2.B(), and in the
                    // string; tint and ints are the same.
                    G.l0_2.a(
                        a.a_2.B(),
                        "\u041e\u0442\u0434\u0430\u043b\u0438\u0442\u044c",
                        null,
                        c0.t_2.c,
                        composer, 3120, 4
                    )
                    composer.q(true)
                }
            }

            21 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Box node
                    val boxPolicy = r.n_2.e(V.b_2.j, false)
                    val boxHash = composer.P
                    val boxLocals = composer.n()
                    val boxMaterialized = V.a_2.d(composer, modifier)
                    val nodeFactory = t0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    J.d_2.T(composer, t0.j_2.f, boxPolicy)
                    J.d_2.T(composer, t0.j_2.e, boxLocals)
                    val setHash = t0.j_2.g
                    if (composer.O || composer.L() != boxHash) {
                        A.k_2.r(boxHash, composer, boxHash, setHash)
                    }
                    J.d_2.T(composer, t0.j_2.d, boxMaterialized)
                    // Uses Palette.accent as tint and trailing ints 48 and 4, where branches 19,
                    // 20 and 22 use 3120 and 4.
                    G.l0_2.a(
                        k2.a_2.A(),
                        "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0432\u0435\u0441\u044c \u043c\u0430\u0440\u0448\u0440\u0443\u0442",
                        null,
                        Palette.accent,
                        composer, 48, 4
                    )
                    composer.q(true)
                }
            }

            22 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Box node
                    val boxPolicy = r.n_2.e(V.b_2.j, false)
                    val boxHash = composer.P
                    val boxLocals = composer.n()
                    val boxMaterialized = V.a_2.d(composer, modifier)
                    val nodeFactory = t0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    J.d_2.T(composer, t0.j_2.f, boxPolicy)
                    J.d_2.T(composer, t0.j_2.e, boxLocals)
                    val setHash = t0.j_2.g
                    if (composer.O || composer.L() != boxHash) {
                        A.k_2.r(boxHash, composer, boxHash, setHash)
                    }
                    J.d_2.T(composer, t0.j_2.d, boxMaterialized)
                    // Tint is built by c0.J_2.d from a fixed long literal rather than taken from
                    // c0.t_2 or Palette.
                    G.l0_2.a(
                        B3.d_2.y(),
                        "\u0413\u0434\u0435 \u044f",
                        null,
                        c0.J_2.d(4281125285L),
                        composer, 3120, 4
                    )
                    composer.q(true)
                }
            }

            23 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Row node
                    val rowModifier = androidx.compose.foundation.layout.b_2.l(modifier, 10f, 0f, 2)
                    val centerVertically = V.b_2.p
                    val rowPolicy = r.g0_2.b(r.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.n()
                    val rowMaterialized = V.a_2.d(composer, rowModifier)
                    val nodeFactory = t0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    J.d_2.T(composer, t0.j_2.f, rowPolicy)
                    J.d_2.T(composer, t0.j_2.e, rowLocals)
                    val setHash = t0.j_2.g
                    if (composer.O || composer.L() != rowHash) {
                        A.k_2.r(rowHash, composer, rowHash, setHash)
                    }
                    J.d_2.T(composer, t0.j_2.d, rowMaterialized)
                    val icon = a.a_2.y()
                    val contentColor = c0.t_2.b
                    // Null description and contentColor c0.t_2.b; the same contentColor is passed
                    // to the text below, so icon and text change together.
                    G.l0_2.a(
                        icon,
                        null,
                        androidx.compose.foundation.layout.c_2.k(modifier, 16f),
                        contentColor,
                        composer, 3504, 0
                    )
                    // Same H0.k_2.j value that branch 1 passes in the same slot of its text call.
                    val weight = H0.k_2.j
                    // Read from the value composer.l returns for G.N2_2.a; the cast throws if that
                    // value is not a Typography.
                    val style = (composer.l(G.N2_2.a) as Typography).labelSmall
                    // Padded through b_2.n with 4f as the first of four floats and 14 as the last
                    // int, the same shape as the row text in branch 8.
                    G.G2_2.b(
                        "\u041d\u0430 \u0432\u0435\u0441\u044c \u044d\u043a\u0440\u0430\u043d",
                        androidx.compose.foundation.layout.b_2.n(modifier, 4f, 0f, 0f, 0f, 14),
                        contentColor, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                        composer, 197046, 0, 65496
                    )
                    // Matches the single composer.Z() for the row, after both children have been
                    // emitted.
                    composer.q(true)
                }
            }

            24 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Box node
                    val center = V.b_2.j
                    // Box padding uses the same b_2.l arguments as the row in branch 23: 10f, 0f
                    // and 2.
                    val boxModifier = androidx.compose.foundation.layout.b_2.l(modifier, 10f, 0f, 2)
                    val boxPolicy = r.n_2.e(center, false)
                    val boxHash = composer.P
                    val boxLocals = composer.n()
                    val boxMaterialized = V.a_2.d(composer, boxModifier)
                    val nodeFactory = t0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    J.d_2.T(composer, t0.j_2.f, boxPolicy)
                    J.d_2.T(composer, t0.j_2.e, boxLocals)
                    val setHash = t0.j_2.g
                    if (composer.O || composer.L() != boxHash) {
                        A.k_2.r(boxHash, composer, boxHash, setHash)
                    }
                    J.d_2.T(composer, t0.j_2.d, boxMaterialized)
                    // Colour c0.t_2.c goes in the third slot and labelSmall in the style slot,
                    // read through composer.l as in branch 23.
                    G.G2_2.b(
                        "\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c",
                        null, c0.t_2.c, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.l(G.N2_2.a) as Typography).labelSmall,
                        composer, 390, 0, 65530
                    )
                    composer.q(true)
                }
            }

            25 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Two SectionHeader.option calls in sequence; this one passes true in the
                    // eighth argument with 1573254 and 954.
                    SectionHeader.option(
                        "\u0411\u0435\u0437\u043d\u0430\u043b",
                        null,
                        "\u041f\u0430\u0441\u0441\u0430\u0436\u0438\u0440 \u043f\u043b\u0430\u0442\u0438\u0442 \u043a\u0430\u0440\u0442\u043e\u0439, \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u044f \u0432\u044b\u0447\u0438\u0442\u0430\u0435\u0442\u0441\u044f \u0438\u0437 \u0437\u0430\u0447\u0438\u0441\u043b\u0435\u043d\u0438\u044f",
                        null, null, false, true, false, null, null,
                        composer, 1573254, 954
                    )
                    // Second option passes false in the eighth argument and uses 390 and 1018, so
                    // the booleans and trailing ints change together.
                    SectionHeader.option(
                        "\u041d\u0430\u043b\u0438\u0447\u043d\u044b\u0435",
                        null,
                        "\u0414\u0435\u043d\u044c\u0433\u0438 \u0443 \u0432\u0430\u0441; \u043a\u043e\u043c\u0438\u0441\u0441\u0438\u044f \u0438 \u043d\u0430\u043b\u043e\u0433 \u0441\u043f\u0438\u0441\u044b\u0432\u0430\u044e\u0442\u0441\u044f \u0441 \u0431\u0430\u043b\u0430\u043d\u0441\u0430 \u043f\u043e\u0441\u043b\u0435 \u043f\u043e\u0435\u0437\u0434\u043a\u0438",
                        null, null, false, false, false, null, null,
                        composer, 390, 1018
                    )
                }
            }

            26 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Same argument pattern as the first option in branch 25: false, true, false
                    // with 1573254 and 954.
                    SectionHeader.option(
                        "\u0420\u0435\u0439\u0442\u0438\u043d\u0433",
                        null,
                        "\u0427\u0435\u043c \u0432\u044b\u0448\u0435 \u0440\u0435\u0439\u0442\u0438\u043d\u0433, \u0442\u0435\u043c \u0432\u044b\u0448\u0435 \u043f\u0440\u0438\u043e\u0440\u0438\u0442\u0435\u0442 \u0432 \u044d\u0444\u0438\u0440\u0435",
                        null, null, false, true, false, null, null,
                        composer, 1573254, 954
                    )
                    SectionHeader.option(
                        "\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u044b",
                        null,
                        "\u0417\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0435 \u0412\u0423 \u0438 \u043f\u0430\u0441\u043f\u043e\u0440\u0442 \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u044e\u0442 \u0432\u0441\u0435 \u0437\u0430\u043a\u0430\u0437\u044b",
                        null, null, false, true, false, null, null,
                        composer, 1573254, 954
                    )
                    // Last of three options; like the second call in branch 25 it passes false,
                    // false, false with 390 and 1018.
                    SectionHeader.option(
                        "\u0424\u043e\u0442\u043e\u043e\u0442\u0447\u0451\u0442",
                        null,
                        "\u0420\u0430\u0437 \u0432 \u043d\u0435\u0434\u0435\u043b\u044e \u2014 \u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u044f \u043c\u0430\u0448\u0438\u043d\u044b",
                        null, null, false, false, false, null, null,
                        composer, 390, 1018
                    )
                }
            }

            27 -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Branch 28 makes the same call through drawDownArrow with only the string
                    // changed: Palette.accent as colour, F1.f_2.F(18) in the fourth slot and ints
                    // 3078, 0 and 131058.
                    G.G2_2.b(
                        "\u2191",
                        null, Palette.accent, F1.f_2.F(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null,
                        composer, 3078, 0, 131058
                    )
                }
            }

            28 -> {
                // Returns early, skipping return unitVal below; the result is still Unit because
                // drawDownArrow returns Unit. skipCond is not passed, so drawDownArrow works it
                // out again from p2.
                return drawDownArrow(p1 = p1, p2 = p2)
            }

            else -> {
                if (skipCond) {
                    composer.Q()
                } else {
                    // Reached by index 29 and by any index outside 0 to 28, so an instance built
                    // with an unexpected index still shows this text instead of failing.
                    G.G2_2.b(
                        "\u0421\u043a\u043e\u043b\u044c\u043a\u043e \u0441\u0442\u043e\u0438\u043b\u0438 \u043f\u043e\u043a\u0443\u043f\u043a\u0438?",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }
        }
        // Every branch except 28 ends here, so invoke yields Unit regardless of which content was
        // emitted.
        return unitVal
    }

    /**
     * Repeats the casts and the skip test itself, so it can be called with the raw invoke
     * arguments; p1 must be a J.p_2 and p2 a Number, otherwise the casts throw.
     */
    private fun drawDownArrow(p1: Any?, p2: Any?): Any {
        val composer = p1 as J.p_2
        // Same test as skipCond in invoke: with p2 equal to 6, 6 and 3 is 2, so Q() runs only if
        // composer.C() is true; with p2 equal to 7, 7 and 3 is 3 and the arrow is always emitted.
        if (((p2 as Number).toInt() and 3) == 2 && composer.C()) {
            composer.Q()
        } else {
            G.G2_2.b(
                "\u2193",
                null, Palette.accent, F1.f_2.F(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null,
                composer, 3078, 0, 131058
            )
        }
        // Returned to invoke, which passes it straight back to its caller.
        return Unit
    }

    companion object {
        /**
         * Index 0 runs branch 0; branch 13, reached through backIconButton, emits the same icon
         * with a different modifier.
         */
        @JvmField
        val backButton = IndexedLambda(0)
        @JvmField
        val contractText = IndexedLambda(1)
        @JvmField
        val autoInfoText = IndexedLambda(2)
        @JvmField
        val editIcon = IndexedLambda(index = 3)

        @JvmField
        val nameLabel = IndexedLambda(index = 4)
        @JvmField
        val noLimitLabel = IndexedLambda(index = 5)
        @JvmField
        val promoCodeLabel = IndexedLambda(index = 6)
        @JvmField
        val codeLabel = IndexedLambda(index = 7)
        /**
         * Index 8, the only branch that nests a row inside a column.
         */
        @JvmField
        val bankCardScreen = IndexedLambda(index = 8)

        @JvmField
        val last3MonthsText = IndexedLambda(index = 9)
        @JvmField
        val commissionText = IndexedLambda(index = 10)
        @JvmField
        val filterAutoLabel = IndexedLambda(index = 11)
        @JvmField
        val sortIcon = IndexedLambda(index = 12)

        @JvmField
        val backIconButton = IndexedLambda(index = 13)
        /**
         * Index 14, the branch that never emits content.
         */
        @JvmField
        val emptyContent = IndexedLambda(index = 14)
        @JvmField
        val profilePhotoLabel = IndexedLambda(index = 15)
        @JvmField
        val clientNumberError = IndexedLambda(index = 16)
        @JvmField
        val passwordLabel = IndexedLambda(index = 17)
        @JvmField
        val applicationNotSent = IndexedLambda(index = 18)
        @JvmField
        val approachButton =
             IndexedLambda(index = 19)
        @JvmField
        val detachButton = IndexedLambda(20)
        @JvmField
        val showRouteButton = IndexedLambda(21)
        @JvmField
        val whereAmI =
             IndexedLambda(22)
        @JvmField
        val wholeScreenText =
             IndexedLambda(23)
        @JvmField
        val returnButton =
             IndexedLambda(24)
        @JvmField
        val cashlessText = IndexedLambda(25)
        @JvmField
        val ratingDocsText =
             IndexedLambda(26)
        @JvmField
        val arrowUpIcon = IndexedLambda(27)

        /**
         * Index 28, the only instance whose branch delegates to drawDownArrow.
         */
        @JvmField
        val downArrowIcon = IndexedLambda(28)
        /**
         * Index 29 has no case of its own in invoke and is served by the else branch.
         */
        @JvmField
        val costQuestion = IndexedLambda(29)
    }
}
