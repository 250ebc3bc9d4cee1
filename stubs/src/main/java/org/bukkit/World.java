// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class World {
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /**
     * This name is fixed; Bukkit gives each world its own name.
     */
    public String getName() { return "world"; }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public Material getType(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), Material.AIR); }

    public void setType(int x, int y, int z, Material type) { blocks.put(List.of(x, y, z), type); }

    /**
     * This is the live list that Entity.remove edits; Bukkit returns a new list.
     */
    public List<Entity> getEntities() { return entities; }

    public List<Player> getPlayers() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }

    public Collection<Entity> getNearbyEntities(Location c, double dx, double dy, double dz) {
        return entities.stream().filter(entity -> {
            Location at = entity.getLocation();
            return Math.abs(at.x - c.x) <= dx && Math.abs(at.y - c.y) <= dy && Math.abs(at.z - c.z) <= dz;
        }).toList();
    }

    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> function) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location);
            function.accept(entity);
            return add(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T extends Entity> T add(T entity) {
        entities.add(entity);
        System.out.println(entity + " spawned at " + entity.getLocation() + (entity.glowing ? " glowing" : ""));
        return entity;
    }
}
