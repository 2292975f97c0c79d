package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParamHolderTest {
    @Test
    fun buildConfigGivesTheConfigValueOfTheThree() {
        val config = ParamHolder(5L, 9L, setOf("idle"), 0).buildConfig()
        assertEquals(listOf(5L, 9L, setOf("idle")), listOf(config.delta, config.maxAllowedDelay, config.flags))
    }

    @Test
    fun buildConfigNamesEveryMissingValueInOneMessage() {
        val all = assertThrows(IllegalStateException::class.java) { ParamHolder(null, null, null, 0).buildConfig() }
        assertEquals("Missing required properties: delta maxAllowedDelay flags", all.message)
        val one = assertThrows(IllegalStateException::class.java) { ParamHolder(5L, 9L, null, 0).buildConfig() }
        assertEquals("Missing required properties: flags", one.message)
    }

    @Test
    fun insertSortedOrdersByPrimaryThenSecondaryEqualKeysLast() {
        val holder = ParamHolder(16)
        holder.insertSorted("b", 3.0, 1.0)
        holder.insertSorted("a", 1.0, 5.0)
        holder.insertSorted("c", 3.0, 0.5)
        holder.insertSorted("d", 3.0, 1.0)
        assertEquals(listOf("a", "c", "b", "d"), holder.first)
        assertEquals(listOf(1.0, 3.0, 3.0, 3.0), holder.third)
        assertEquals(listOf(5.0, 0.5, 1.0, 1.0), holder.second)
    }
}
