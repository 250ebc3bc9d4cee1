// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Holds only the block and a cancel flag.
 */
public final class BellRingEvent {
    private final Block block;
    private boolean cancelled;

    public BellRingEvent(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
