// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Unlike Bukkit, remove() prints a console line, as well as dropping the entity from its world's
 * list and marking it dead.
 */
public class Entity {
    private final EntityType type;
    private final Location location;
    private boolean dead;
    public boolean glowing;
    public boolean persistent = true;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() { return type; }

    public Location getLocation() { return location.clone(); }

    public void setGlowing(boolean glowing) { this.glowing = glowing; }

    public void setPersistent(boolean persistent) { this.persistent = persistent; }

    public boolean isDead() { return dead; }

    public void remove() {
        location.getWorld().getEntities().remove(this);
        dead = true;
        System.out.println(this + " removed");
    }

    @Override
    public String toString() { return type.name(); }
}
