/*
 * n_2 specialised to Task values, with no members of its own.
 */
package scheduling

import i7.n_2

internal class TaskHeap : n_2<Task>() {}
