// Stands in for the constraint layout solver's measure record and measurer.
package measure

import solver.Widget

class Measure {
    @JvmField
    var horizontalBehavior = 0
    @JvmField
    var verticalBehavior = 0
    @JvmField
    var horizontalDimension = 0
    @JvmField
    var verticalDimension = 0
    @JvmField
    var measuredWidth = 0
    @JvmField
    var measuredHeight = 0
    @JvmField
    var measuredHasBaseline = false
    @JvmField
    var measuredBaseline = 0
    @JvmField
    var measuredNeedsSolverPass = false
    @JvmField
    var measureStrategy = 0
}

/**
 * The library's Measurer also declares didMeasures; this stub does not.
 */
interface Measurer {
    fun measure(widget: Widget, measure: Measure)
}
