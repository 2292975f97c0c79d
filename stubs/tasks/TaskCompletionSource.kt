// Stands in for Play services' task completion source.
package tasks

class TaskCompletionSource
