// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;

/**
 * setBlock only stores the data; nothing is rendered.
 */
public final class BlockDisplay extends Entity {
    public BlockData block;

    public BlockDisplay(Location location) { super(EntityType.BLOCK_DISPLAY, location); }

    public void setBlock(BlockData block) { this.block = block; }
}
