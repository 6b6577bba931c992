/*
 * Runs a filter action selected by phase: 0 opens the editor for a non-builtin filter or, for a
 * builtin along filter, the destination screen; 1 makes f the default and returns to filters; any
 * other phase activates f.
 */
package app.order.ui

import ru.allelin.core.AutoFilter
import ru.allelin.core.AutoFilterDoc

class AutoFilterAction(
    val vm: DriverViewModel,
    val f: AutoFilter,
    val phase: Int,
) : () -> Unit {

    constructor(f: AutoFilter, vm: DriverViewModel) : this(vm, f, 0)

    override fun invoke() {
        when (phase) {
            0 -> {
                if (!f.builtin) {
                    vm.openFilterEditor(f)
                } else if (f.kind == "along") {
                    vm.setCurrentRoute("filter-dest")
                }
            }

            1 -> {
                vm.applyAutoFilter(vm.currentAutoFilterDoc.copy(defaultId = f.id))
                vm.setCurrentRoute("filters")
            }

            else -> {
                // An along filter with a null or blank destName is sent to filter-dest instead of
                // being activated.
                if (f.kind == "along") {
                    val d = f.destName
                    if (d.isNullOrBlank()) {
                        vm.setCurrentRoute("filter-dest")
                    } else {
                        vm.applyAutoFilter(vm.currentAutoFilterDoc.copy(activeId = f.id))
                    }
                } else {
                    vm.applyAutoFilter(vm.currentAutoFilterDoc.copy(activeId = f.id))
                }
            }
        }
    }
}
