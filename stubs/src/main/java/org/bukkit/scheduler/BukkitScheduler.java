// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public final class BukkitScheduler {
    private final List<BukkitTask> queue = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) { return runTaskLater(plugin, task, 1L); }

    /**
     * The plugin is ignored here; Bukkit rejects a null or disabled plugin.
     */
    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        BukkitTask scheduled = new BukkitTask(queue, currentTick + Math.max(1L, delay), task);
        queue.add(scheduled);
        return scheduled;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitTask scheduled : new ArrayList<>(queue)) {
                if (scheduled.tick <= currentTick && queue.remove(scheduled)) {
                    scheduled.task.run();
                }
            }
        }
    }
}
