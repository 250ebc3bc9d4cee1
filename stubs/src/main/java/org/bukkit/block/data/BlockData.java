// Stand-in for the Bukkit API.
package org.bukkit.block.data;

import org.bukkit.Material;

public record BlockData(Material material) {
}
