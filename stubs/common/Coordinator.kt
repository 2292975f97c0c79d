// Stands in for the data transport's upload coordinator and its injected providers.
package common

interface InstanceProvider {
    fun get(): Any
}

interface InstanceFactory : InstanceProvider

interface SchedulerProvider {
    fun get(): Scheduler
}

class Coordinator(val store: Store, val scheduler: Scheduler, val monitor: Monitor)

class Store

class Scheduler

class Monitor
