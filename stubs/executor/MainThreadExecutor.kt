// Stands in for WorkManager's task executor and its main thread executor.
package executor

interface TaskExecutor

class MainThreadExecutor(val kind: Int, val owner: Any)
