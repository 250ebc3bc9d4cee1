/*
 * Holds an immutable snapshot of the bell settings, built once from a Bukkit FileConfiguration by
 * the static factory and then shared by reference. Each value falls back to a default when its key
 * is absent, and each number is clamped so it cannot go negative.
 */
package ru.TelneNia.bell_Radius;

import org.bukkit.configuration.file.FileConfiguration;

public final class BellConfig {
    public final double soundRadius;
    public final boolean highlightEnabled;
    public final int highlightDurationTicks;
    public final double raidDetectionRadius;
    public final double raidGlowRadius;
    public final int raidGlowDurationTicks;
    public final int raidGlowDelayTicks;

    private BellConfig(
        double soundRadius,
        boolean highlightEnabled,
        int highlightDurationTicks,
        double raidDetectionRadius,
        double raidGlowRadius,
        int raidGlowDurationTicks,
        int raidGlowDelayTicks
    ) {
        this.soundRadius = soundRadius;
        this.highlightEnabled = highlightEnabled;
        this.highlightDurationTicks = highlightDurationTicks;
        this.raidDetectionRadius = raidDetectionRadius;
        this.raidGlowRadius = raidGlowRadius;
        this.raidGlowDurationTicks = raidGlowDurationTicks;
        this.raidGlowDelayTicks = raidGlowDelayTicks;
    }

    /**
     * Clamping keeps values usable downstream: a sound-radius of -5 becomes 0, which BellService
     * treats as silence. glow-duration-ticks is floored at 1 rather than 0, so a configured 0
     * still gives a one-tick effect.
     */
    public static BellConfig from(FileConfiguration config) {
        return new BellConfig(
            Math.max(0.0D, config.getDouble("sound-radius", 32.0D)),
            config.getBoolean("highlight.enabled", true),
            Math.max(0, config.getInt("highlight.duration-ticks", 50)),
            Math.max(0.0D, config.getDouble("raid-glow.detection-radius", 32.0D)),
            Math.max(0.0D, config.getDouble("raid-glow.glow-radius", 48.0D)),
            Math.max(1, config.getInt("raid-glow.glow-duration-ticks", 60)),
            Math.max(0, config.getInt("raid-glow.glow-delay-ticks", 40))
        );
    }
}
