/*
 * Loads player-facing messages from textconfig.yml in the plugin's data folder and resolves them
 * for each sender. A message is looked up under languages.<lang>: first the sender's full locale,
 * then its base language, then the configured default, then en. The prefix uses the same chain
 * without en. Placeholders in braces are substituted and & codes converted before sending. reload
 * must run before get or send, because cfg starts null.
 */
package ru.TelneNia.bell_Radius;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

final class TextConfig {
    private final Bell_Radius plugin;
    private FileConfiguration cfg;

    TextConfig(Bell_Radius plugin) {
        this.plugin = plugin;
    }

    void reload() {
        File file = new File(plugin.getDataFolder(), "textconfig.yml");
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    void send(CommandSender sender, String key, Map<String, String> placeholders) {
        String msg = get(sender, key, placeholders);

        // A null or blank result sends nothing, so a message can be switched off by setting it
        // empty.
        if (msg == null || msg.isBlank()) {
            return;
        }

        sender.sendMessage(color(msg));
    }

    String get(CommandSender sender, String key, Map<String, String> placeholders) {
        String lang = resolveLang(sender);

        // Example: locale en-US normalises to en_us, so the prefix is tried at
        // languages.en_us.prefix, then languages.en.prefix, then the default language, and finally
        // the empty string.
        String prefix = firstNonNull(
            cfg.getString("languages." + lang + ".prefix"),
            cfg.getString("languages." + baseLang(lang) + ".prefix"),
            cfg.getString("languages." + defaultLang() + ".prefix"),
            ""
        );

        String raw = firstNonNull(
            cfg.getString("languages." + lang + "." + key),
            cfg.getString("languages." + baseLang(lang) + "." + key),
            cfg.getString("languages." + defaultLang() + "." + key),
            cfg.getString("languages.en." + key)
        );

        if (raw == null) {
            return null;
        }

        // The prefix is joined before substitution, so placeholders inside it are replaced too.
        String out = prefix + raw;

        if (placeholders != null) {
            for (Map.Entry<String, String> entry : placeholders.entrySet()) {
                // Replacements apply one after another to the growing string, so a value that
                // itself contains a braced key may be replaced again by a later entry.
                out = out.replace("{" + entry.getKey() + "}", entry.getValue());
            }
        }

        return out;
    }

    private String defaultLang() {
        return normalizeLang(cfg.getString("languages.default", "en"));
    }

    private String resolveLang(CommandSender sender) {
        if (sender instanceof Player player) {
            // Any failure while reading the locale falls through to the default language.
            try {
                String locale = readPlayerLocale(player);

                if (locale != null && !locale.isBlank()) {
                    return normalizeLang(locale);
                }
            } catch (Throwable ignored) {
            }
        }

        return defaultLang();
    }

    // Prefers a locale() accessor when the server provides one, otherwise falls back to getLocale()
    private static String readPlayerLocale(Player player) {
        try {
            // Looks for a public no-argument locale() method; when it returns a java.util.Locale,
            // toString gives forms such as en_US.
            Method method = player.getClass().getMethod("locale");
            Object value = method.invoke(player);

            if (value instanceof Locale locale) {
                return locale.toString();
            }
        } catch (Throwable ignored) {
        }

        try {
            return player.getLocale();
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String normalizeLang(String value) {
        // Example: " en-US " becomes en_us.
        return value.trim().replace('-', '_').toLowerCase(Locale.ROOT);
    }

    private static String baseLang(String lang) {
        int index = lang.indexOf('_');
        // en_us gives en; a value without an underscore is its own base.
        return index == -1 ? lang : lang.substring(0, index);
    }

    private static String firstNonNull(String... values) {
        for (String value : values) {
            if (value != null) {
                return value;
            }
        }

        return null;
    }

    private static String color(String value) {
        String out = value.replace("&r", "§r");

        // Each & before a listed colour or format character becomes §, in either letter case; any
        // other & stays as typed, so "&aHi & bye" becomes "§aHi & bye".
        for (char c : "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".toCharArray()) {
            out = out.replace("&" + c, "§" + c);
        }

        return out;
    }
}
