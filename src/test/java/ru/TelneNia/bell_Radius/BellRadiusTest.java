/*
 * Runs the plug-in end to end. Each test may write config.yml under a temporary plugins folder,
 * then builds a Server, which reads plugin.yml and enables the plug-in. It then places entities,
 * rings the bell block and advances the scheduler by a set number of ticks. Finally it checks the
 * sounds, chat lines, potion effects and block display markers that result, and reads back the
 * files that onEnable left in the folder.
 */
package ru.TelneNia.bell_Radius;

import static org.bukkit.Sound.BLOCK_BELL_USE;
import static org.bukkit.potion.PotionEffectType.GLOWING;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.BellRingEvent;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in into the stand-in server from plugin.yml, with a bell at 0 64 0.
final class BellRadiusTest {
    @TempDir
    File root;
    private Server server;

    private File file(String name) {
        return new File(root, "plugins/Bell_Radius/" + name);
    }

    /**
     * The file has to exist before Server is built, because onEnable copies and reads config.yml
     * during construction; null leaves the default from the jar to be copied.
     */
    private void start(String config) throws Exception {
        if (config != null) {
            // file("") is the data folder itself, so mkdirs creates it before the write.
            file("").mkdirs();
            Files.writeString(file("config.yml").toPath(), config);
        }

        server = new Server(root);
        server.world.setType(0, 64, 0, Material.BELL);
    }

    /**
     * Rings the bell that start placed, then runs the given number of ticks so that tasks queued
     * by the listener can fire.
     */
    private void ring(int ticks) throws Exception {
        server.ring(0, 64, 0);
        server.getScheduler().tick(ticks);
    }

    private <T extends Entity> T add(T entity) {
        return server.world.add(entity);
    }

    private Location at(int x) {
        return new Location(server.world, x, 64, 0);
    }

    private List<Entity> markers() {
        return server.world.getEntities().stream().filter(BlockDisplay.class::isInstance).toList();
    }

    @Test
    void bellIsHeardOnlyWithinSoundRadius() throws Exception {
        start("sound-radius: 32");
        Player near = add(new Player("near", at(32), "en_us", false));
        Player far = add(new Player("far", at(33), "en_us", false));
        ring(1);
        assertEquals(List.of(BLOCK_BELL_USE), near.sounds);
        assertEquals(List.of(), far.sounds);
    }

    /**
     * LOW sorts ahead of NORMAL and later priorities in PluginManager, and only rings of an actual
     * bell block are cancelled.
     */
    public static final class BellCanceller implements Listener {
        @EventHandler(priority = EventPriority.LOW)
        public void onBellRing(BellRingEvent event) {
            event.setCancelled(event.getBlock().getType() == Material.BELL);
        }
    }

    /**
     * The ring at 5 64 0 hits air, so the canceller lets it pass and Server plays the use sound to
     * near. The real bell ring is cancelled, so the exact sound list and the empty marker list
     * show that neither ring adds anything from the plug-in.
     */
    @Test
    void cancelledAndNonBellRingsAreLeftAlone() throws Exception {
        start(null);
        Player near = add(new Player("near", at(1), "en_us", false));
        server.getPluginManager().registerEvents(new BellCanceller(), null);
        server.ring(5, 64, 0);
        ring(10);
        assertEquals(List.of(BLOCK_BELL_USE), near.sounds);
        assertEquals(List.of(), markers());
    }

    @Test
    void highlightStaysItsDurationAndRingingAgainReplacesIt() throws Exception {
        start(null);
        ring(1);
        BlockDisplay first = (BlockDisplay) markers().get(0);
        // The marker must glow, must not persist and must show the bell block.
        assertTrue(first.glowing && !first.persistent && first.block.material() == Material.BELL);
        // The second ring comes one tick after the first. After it only one marker is left, the
        // new one, and two more ticks remove that marker too.
        ring(49);
        assertTrue(first.isDead());
        assertEquals(1, markers().size());
        server.getScheduler().tick(2);
        assertEquals(List.of(), markers());
    }

    @Test
    void raiderNearRungBellMakesItResonateAndRaidersGlow() throws Exception {
        start(null);
        Player near = add(new Player("near", at(1), "en_us", false));
        LivingEntity pillager = add(new LivingEntity(EntityType.PILLAGER, at(10)));
        LivingEntity zombie = add(new LivingEntity(EntityType.ZOMBIE, at(5)));
        ring(6);
        // Within six ticks near hears the use sound and then the resonance. The zombie is not in
        // the raider tag, so only the pillager ends up glowing, for 60 ticks with the default
        // config.
        assertEquals(List.of(BLOCK_BELL_USE, Sound.BLOCK_BELL_RESONATE), near.sounds);
        server.getScheduler().tick(40);
        assertEquals(60, pillager.getPotionEffect(GLOWING).duration());
        assertNull(zombie.getPotionEffect(GLOWING));
    }

    @Test
    void glowStopsAtGlowRadiusAndNeedsTheBellToStand() throws Exception {
        // With glow-radius 10, the witch at 9 blocks is inside and the pillager at 20 is outside.
        // The pillager's earlier 99-tick glow is removed, not merely left alone.
        start("raid-glow:\n  glow-radius: 10");
        LivingEntity inside = add(new LivingEntity(EntityType.WITCH, at(9)));
        LivingEntity outside = add(new LivingEntity(EntityType.PILLAGER, at(20)));
        outside.addPotionEffect(new PotionEffect(GLOWING, 99, 0, false, false, true));
        ring(50);
        assertNotNull(inside.getPotionEffect(GLOWING));
        assertNull(outside.getPotionEffect(GLOWING));

        Player near = add(new Player("near", at(1), "en_us", false));
        ring(2);
        // The bell is turned to air two ticks after the second ring, so near gets the use sound
        // but never the resonance.
        server.world.setType(0, 64, 0, Material.AIR);
        server.getScheduler().tick(5);
        assertEquals(List.of(BLOCK_BELL_USE), near.sounds);
    }

    @Test
    void reloadRemovesHighlightsAppliesTheRadiusAndReplies() throws Exception {
        start(null);
        Player op = add(new Player("op", at(1), "en_us", true));
        ring(1);
        // The config is edited after the first ring. The reload must remove the marker already
        // spawned, reply once and apply radius 0, so even a player one block away hears nothing.
        Files.writeString(file("config.yml").toPath(), "sound-radius: 0");
        server.dispatch(op, "bellradius reload");
        assertEquals(List.of("§6[Bell_Radius] §r§aConfiguration reloaded."), op.messages);
        assertEquals(List.of(), markers());
        ring(1);
        assertEquals(List.of(), op.sounds);
    }

    @Test
    void repliesFollowPermissionArgumentsAndLocale() throws Exception {
        start(null);
        // The player with the hyphenated locale ru-RU lacks op and gets the Russian no-permission
        // line. The op with locale de_de sends no argument and gets the English usage line, with
        // the label filled in.
        Player russian = add(new Player("ru", at(1), "ru-RU", false));
        Player german = add(new Player("de", at(1), "de_de", true));
        server.dispatch(russian, "bellradius reload");
        server.dispatch(german, "bellradius");
        assertEquals(List.of("§6[Bell_Radius] §r§cУ вас нет прав на это."), russian.messages);
        assertEquals(List.of("§6[Bell_Radius] §r§eUsage: /bellradius reload"), german.messages);
        file("textconfig.yml").delete();
        server.dispatch(german, "bellradius reload");
        // german already holds the usage line, so a size of one means that, with textconfig.yml
        // deleted, the reload sends no reply.
        assertEquals(1, german.messages.size());
    }

    @Test
    void startKeepsAnEditedConfigAndClampsItsValues() throws Exception {
        String edited = "sound-radius: -1\nraid-glow:\n  glow-duration-ticks: 0";
        start(edited);
        // The edited file stays exactly as written, while the parsed values are clamped: a sound
        // radius of -1 becomes 0 and a glow duration of 0 becomes 1, and the highlight duration
        // falls back to 50.
        assertEquals(edited, Files.readString(file("config.yml").toPath()));
        BellConfig config = BellConfig.from(YamlConfiguration.loadConfiguration(file("config.yml")));
        assertEquals(0.0D, config.soundRadius);
        assertEquals(1, config.raidGlowDurationTicks);
        assertEquals(50, config.highlightDurationTicks);
    }
}
