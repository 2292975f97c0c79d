// Stands in for the constraint layout solver's linear-system variable and goal row.
package linear

class SolverVariable {
    @JvmField
    val goalStrengthVector = FloatArray(9)
}

class PriorityGoalRow
