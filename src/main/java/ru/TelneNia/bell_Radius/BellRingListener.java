/*
 * Reacts to bell rings that no other listener has cancelled and passes the bell block to
 * BellService. MONITOR priority makes it run after other handlers have settled cancellation.
 */
package ru.TelneNia.bell_Radius;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BellRingEvent;

public final class BellRingListener implements Listener {
    private final Bell_Radius plugin;
    private final BellService bellService;

    public BellRingListener(Bell_Radius plugin, BellService bellService) {
        this.plugin = plugin;
        this.bellService = bellService;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBellRing(BellRingEvent event) {
        // Rechecks the block type so that a ring event whose block is not a bell does nothing.
        if (event.getBlock().getType() != Material.BELL) {
            return;
        }

        // runTask defers handleRing to a later server tick, after handling of this event has
        // finished.
        plugin.getServer().getScheduler().runTask(plugin, () -> bellService.handleRing(event.getBlock()));
    }
}
