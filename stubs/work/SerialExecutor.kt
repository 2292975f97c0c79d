// Stands in for WorkManager's serial executor.
package work

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// Runs the tasks one at a time, in submission order, on executor.
class SerialExecutor(val executor: ExecutorService) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(runnable: Runnable) {
        tasks.addLast(Runnable {
            try {
                runnable.run()
            } finally {
                scheduleNext()
            }
        })
        if (active == null) {
            scheduleNext()
        }
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.removeFirstOrNull()
        active?.let { executor.execute(it) }
    }
}
