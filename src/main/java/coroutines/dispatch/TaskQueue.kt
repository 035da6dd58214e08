/*
 * Gives a LockFreeQueue of Task its own type, constructed with false.
 */
package coroutines.dispatch

import app.coroutines.internal.LockFreeQueue

internal class TaskQueue : LockFreeQueue<Task>(false)
