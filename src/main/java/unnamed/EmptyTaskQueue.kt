/*
 * An open TaskQueueBase subclass that adds no members of its own.
 */
package unnamed

internal open class EmptyTaskQueue : TaskQueueBase()
