// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.List;

/**
 * Unlike Bukkit, this task has no ID or cancelled state, and cancel() only dequeues it.
 */
public final class BukkitTask {
    private final List<BukkitTask> queue;
    final long tick;
    final Runnable task;

    BukkitTask(List<BukkitTask> queue, long tick, Runnable task) {
        this.queue = queue;
        this.tick = tick;
        this.task = task;
    }

    public void cancel() { queue.remove(this); }
}
