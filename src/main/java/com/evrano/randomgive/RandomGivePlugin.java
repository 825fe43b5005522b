/*
 * Sets up the plugin when the server enables it: writes the default config if none exists, caches
 * it, and registers one command object as both executor and tab completer for randomgive. The
 * cached config is refreshed on every reload, so getMessage always reads current text.
 * formatMessage turns raw message text into chat text in three passes: placeholder pairs, then
 * #RRGGBB hex colors, then & color codes.
 */
package com.evrano.randomgive;

import com.evrano.randomgive.commands.RandomGiveCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class RandomGivePlugin extends JavaPlugin {

    /**
     * Reassigned by reloadConfig so that getMessage never reads values from before a reload.
     */
    private FileConfiguration config;

    @Override
    public void onEnable() {

        saveDefaultConfig();
        config = getConfig();
        
        RandomGiveCommand commandExecutor = new RandomGiveCommand(this);
        getCommand("randomgive").setExecutor(commandExecutor);
        getCommand("randomgive").setTabCompleter(commandExecutor);
        
        getLogger().info("RandomGive plugin has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("RandomGive plugin has been disabled!");
    }

    @Override
    public void reloadConfig() {
        super.reloadConfig();
        config = getConfig();
    }

    public String formatMessage(String message, String... placeholders) {
        String formattedMessage = message;

        // Placeholders are read as search/replacement pairs, e.g. ("%player%", "Steve") turns "Hi
        // %player%" into "Hi Steve"; an odd count skips substitution entirely rather than failing
        // on the missing last value.
        if (placeholders != null && placeholders.length % 2 == 0) {
            for (int i = 0; i < placeholders.length; i += 2) {
                formattedMessage = formattedMessage.replace(placeholders[i], placeholders[i + 1]);
            }
        }

        // Convert #RRGGBB hex codes into chat colors
        Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
        Matcher matcher = pattern.matcher(formattedMessage);
        
        // The matcher scans the string as it stood before any color replacement, and each match's
        // replace converts every occurrence of that code at once.
        while (matcher.find()) {
            String color = matcher.group();
            formattedMessage = formattedMessage.replace(color, ChatColor.of(color).toString());
        }

        // & codes are translated last, so they work alongside hex colors and inside substituted
        // values.
        return ChatColor.translateAlternateColorCodes('&', formattedMessage);
    }

    public String getMessage(String path) {
        // A missing key yields text naming the path instead of null.
        return config.getString("messages." + path, "Message not found: " + path);
    }
}
