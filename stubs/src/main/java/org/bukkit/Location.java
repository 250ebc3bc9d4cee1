// Stand-in for the Bukkit API.
package org.bukkit;

public final class Location {
    private final World world;
    double x;
    double y;
    double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    /**
     * Worlds are not compared here; Bukkit throws when the two worlds differ.
     */
    public double distanceSquared(Location o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }

    @Override
    public Location clone() { return new Location(world, x, y, z); }

    @Override
    public String toString() { return x + " " + y + " " + z; }
}
