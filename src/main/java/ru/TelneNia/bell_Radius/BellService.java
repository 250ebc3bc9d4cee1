/*
 * Turns a bell ring into effects. The ring sound is cut for every player in the world and replayed
 * only inside the configured radius. An optional glowing block display is placed over the bell for
 * a set time. Five ticks later, if raiders are near the still-standing bell, the resonate sound is
 * limited the same way and, after a further delay, raiders get glowing. reload swaps in a new
 * BellConfig and tears down live highlights, which are kept per block in a map so that ringing a
 * bell again replaces its marker instead of adding a second one.
 */
package ru.TelneNia.bell_Radius;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.Tag;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public final class BellService {
    private static final double VANILLA_RAID_GLOW_RADIUS = 48.0D;

    private final Bell_Radius plugin;
    /**
     * Not final, because reload replaces it; it must be set before handleRing runs, since it is
     * read without a null check.
     */
    private BellConfig config;
    /**
     * Keyed by world name and block coordinates, so two Block objects for the same bell share one
     * entry.
     */
    private final Map<BlockKey, HighlightTask> activeHighlights = new HashMap<>();

    public BellService(Bell_Radius plugin) {
        this.plugin = plugin;
    }

    public void reload(BellConfig config) {
        this.config = config;

        // cancel() removes the task from the map, so iterate over a copy
        for (HighlightTask task : new ArrayList<>(activeHighlights.values())) {
            task.cancel();
        }

        activeHighlights.clear();
    }

    public void handleRing(Block bell) {
        // Shifts to the centre of the block so that distance checks measure from the middle of the
        // bell.
        Location center = bell.getLocation().add(0.5D, 0.5D, 0.5D);
        World world = bell.getWorld();

        applyLimitedSound(world, center, Sound.BLOCK_BELL_USE);

        if (config.highlightEnabled && config.highlightDurationTicks > 0) {
            startHighlight(bell);
        }

        // The delayed check reads config when it runs, so a reload in between applies the new
        // radius and delay; it stops if the bell was broken meanwhile.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            if (bell.getType() != Material.BELL) {
                return;
            }

            if (!hasRaidersNearby(center, config.raidDetectionRadius)) {
                return;
            }

            applyLimitedSound(world, center, Sound.BLOCK_BELL_RESONATE);
            // With the defaults, glow lands 5 + 40 = 45 ticks after the ring.
            plugin.getServer().getScheduler().runTaskLater(
                plugin,
                () -> applyRaidGlow(center),
                config.raidGlowDelayTicks
            );
        }, 5L);
    }

    // Stops the vanilla sound for everyone and replays it only within the configured radius
    private void applyLimitedSound(World world, Location center, Sound sound) {
        double radius = config.soundRadius;
        // Squared distances avoid a square root per player: with radius 32, a player 30 blocks
        // away gives 900 <= 1024 and hears the sound, while one 33 blocks away gives 1089 and does
        // not.
        double radiusSquared = radius * radius;

        for (Player player : world.getPlayers()) {
            // The stop runs for every player, including those in range, so in-range players hear
            // only the replayed copy; a radius of 0 therefore silences the bell for everyone.
            player.stopSound(sound, SoundCategory.BLOCKS);

            if (radius > 0.0D && player.getLocation().distanceSquared(center) <= radiusSquared) {
                player.playSound(center, sound, SoundCategory.BLOCKS, 1.0F, 1.0F);
            }
        }
    }

    private void startHighlight(Block bell) {
        BlockKey key = BlockKey.of(bell);
        // Ringing a bell that already has a marker cancels the old one first, so the timer
        // restarts and only one display exists for that bell.
        HighlightTask existing = activeHighlights.remove(key);

        if (existing != null) {
            existing.cancel();
        }

        HighlightTask task = new HighlightTask(bell, config.highlightDurationTicks);
        activeHighlights.put(key, task);
        task.start();
    }

    private boolean hasRaidersNearby(Location center, double radius) {
        if (radius <= 0.0D) {
            return false;
        }

        // getNearbyEntities searches a box whose half-size is the radius, so this test is a cube,
        // not a sphere: a raider near a corner, about 1.73 times the radius away, still counts.
        for (LivingEntity entity : getLivingEntitiesInRadius(center, radius)) {
            if (isRaider(entity.getType())) {
                return true;
            }
        }

        return false;
    }

    private void applyRaidGlow(Location center) {
        double glowRadius = config.raidGlowRadius;

        if (glowRadius <= 0.0D) {
            return;
        }

        // Scan at least the vanilla radius so glowing applied outside the configured radius is removed
        double cleanupRadius = Math.max(glowRadius, VANILLA_RAID_GLOW_RADIUS);
        // Raiders inside the scanned cube but outside this sphere lose glowing; for example, a
        // glow radius of 20 still scans 48 and strips glowing from a raider 30 blocks away.
        double glowRadiusSquared = glowRadius * glowRadius;

        // Amplifier 0, with the ambient flag and particles off and the effect icon shown.
        PotionEffect effect = new PotionEffect(
            PotionEffectType.GLOWING,
            config.raidGlowDurationTicks,
            0,
            false,
            false,
            true
        );

        for (LivingEntity entity : getLivingEntitiesInRadius(center, cleanupRadius)) {
            if (!isRaider(entity.getType())) {
                continue;
            }

            if (entity.getLocation().distanceSquared(center) <= glowRadiusSquared) {
                entity.addPotionEffect(effect);
            } else {
                entity.removePotionEffect(PotionEffectType.GLOWING);
            }
        }
    }

    private Iterable<LivingEntity> getLivingEntitiesInRadius(Location center, double radius) {
        World world = center.getWorld();

        return world.getNearbyEntities(center, radius, radius, radius).stream()
            .filter(LivingEntity.class::isInstance)
            .map(LivingEntity.class::cast)
            .toList();
    }

    private boolean isRaider(EntityType type) {
        // Whether an entity is a raider comes from the server's raiders entity-type tag, so it
        // follows whatever that tag contains.
        return Tag.ENTITY_TYPES_RAIDERS.isTagged(type);
    }

    private record BlockKey(String world, int x, int y, int z) {
        static BlockKey of(Block block) {
            Location loc = block.getLocation();
            return new BlockKey(loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        }
    }

    /**
     * Owns one display entity and the timer that removes it. Reload, re-ringing and the timer all
     * end it through cancel.
     */
    private final class HighlightTask {
        private final Block bell;
        private final int durationTicks;
        private BlockDisplay marker;
        private BukkitTask removeTask;

        private HighlightTask(Block bell, int durationTicks) {
            this.bell = bell;
            this.durationTicks = durationTicks;
        }

        private void start() {
            Location anchor = bell.getLocation();
            BlockData blockData = bell.getBlockData();

            marker = anchor.getWorld().spawn(anchor, BlockDisplay.class, display -> {
                display.setBlock(blockData);
                // Non-persistent so the marker is not saved with the chunk; glowing gives the copy
                // of the bell an outline.
                display.setPersistent(false);
                display.setGlowing(true);
            });

            removeTask = plugin.getServer().getScheduler().runTaskLater(
                plugin,
                this::cancel,
                durationTicks
            );
        }

        /**
         * Fields are nulled as they are cleaned up, so a second call does nothing beyond the map
         * check.
         */
        private void cancel() {
            if (removeTask != null) {
                removeTask.cancel();
                removeTask = null;
            }

            if (marker != null && !marker.isDead()) {
                marker.remove();
                marker = null;
            }

            // Removes by identity rather than by key, so a newer task stored under the same key
            // stays in the map.
            activeHighlights.values().removeIf(existing -> existing == this);
        }
    }
}
