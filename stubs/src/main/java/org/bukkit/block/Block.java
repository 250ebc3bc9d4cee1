// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/**
 * Unlike Bukkit, this stub's block data holds only the material, with no block states.
 */
public record Block(World world, int x, int y, int z) {
    public World getWorld() { return world; }

    public Material getType() { return world.getType(x, y, z); }

    public Location getLocation() { return new Location(world, x, y, z); }

    public BlockData getBlockData() { return new BlockData(getType()); }
}
