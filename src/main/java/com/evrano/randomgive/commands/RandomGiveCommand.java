/*
 * Handles the randomgive command, which rewards one online player with either a random configured
 * item or a random group of console commands. The sender needs the admin permission for every use;
 * the reload subcommand also needs the reload permission. When items-list and commands-list both
 * have entries, a coin flip picks which one is used. Each chosen entry is read from the live
 * config on every call, and every outcome is reported to the sender through the plugin's message
 * lookup and formatting. Tab completion offers reload and online player names for the first
 * argument.
 */
package com.evrano.randomgive.commands;

import com.evrano.randomgive.RandomGivePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.StringUtil;

public class RandomGiveCommand implements CommandExecutor, TabCompleter {

    private final RandomGivePlugin plugin;
    private final Random random = new Random();

    public RandomGiveCommand(RandomGivePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // This check runs before everything else, so even reload needs the admin permission first.
        if (!sender.hasPermission("randomgive.admin")) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("no-permission")));
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("usage")));
            return true;
        }

        // The reload check comes before the player lookup, so an argument equal to "reload" in any
        // letter case is never treated as a player name.
        if (args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("randomgive.reload")) {
                sender.sendMessage(plugin.formatMessage(plugin.getMessage("no-permission-reload")));
                return true;
            }
            plugin.reloadConfig();
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("reload-success")));
            return true;
        }

        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("player-not-found"), "%player%", args[0]));
            return true;
        }

        // A list counts only if its section exists and has at least one top-level key.
        boolean hasItems = plugin.getConfig().getConfigurationSection("items-list") != null && !plugin.getConfig().getConfigurationSection("items-list").getKeys(false).isEmpty();
        boolean hasCommands = plugin.getConfig().getConfigurationSection("commands-list") != null && !plugin.getConfig().getConfigurationSection("commands-list").getKeys(false).isEmpty();

        if (!hasItems && !hasCommands) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("no-content")));
            return true;
        }

        // With only one list filled, that list is always used; with both, each has a 50% chance.
        boolean giveItem = hasItems;
        if (hasItems && hasCommands) {
            giveItem = random.nextBoolean();
        }

        if (giveItem) {
            giveRandomItem(sender, target);
        } else {
            executeRandomCommand(sender, target);
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        
        // Only the first argument is completed; later arguments get an empty list.
        if (args.length == 1) {
            List<String> options = new ArrayList<>();
            
            if (sender.hasPermission("randomgive.reload")) {
                options.add("reload");
            }
            
            for (Player player : Bukkit.getOnlinePlayers()) {
                options.add(player.getName());
            }
            
            // Keeps options that start with the typed text, ignoring case.
            StringUtil.copyPartialMatches(args[0], options, completions);
        }
        
        Collections.sort(completions);
        return completions;
    }

    private void giveRandomItem(CommandSender sender, Player target) {

        ConfigurationSection itemsSection = plugin.getConfig().getConfigurationSection("items-list");
        Set<String> itemKeys = itemsSection.getKeys(false);
        
        // The key is picked uniformly among top-level keys, e.g. three entries give nextInt(3), an
        // index from 0 to 2.
        String randomItemKey = (String) itemKeys.toArray()[random.nextInt(itemKeys.size())];
        // A key holding a plain value instead of a section gives null here.
        ConfigurationSection itemSection = itemsSection.getConfigurationSection(randomItemKey);
        
        if (itemSection == null) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("invalid-config")));
            return;
        }

        ItemStack item = createItem(itemSection);
        
        if (item == null) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("item-creation-failed")));
            return;
        }

        // addItem returns what did not fit, and the part that did fit stays in the inventory.
        if (!target.getInventory().addItem(item).isEmpty()) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("inventory-full")));
            return;
        }
        
        // Falls back to the lowercased material name, e.g. DIAMOND_SWORD becomes diamond_sword.
        sender.sendMessage(plugin.formatMessage(plugin.getMessage("success-item"), 
            "%player%", target.getName(),
            "%item%", item.getItemMeta().hasDisplayName() ? 
                     item.getItemMeta().getDisplayName() : 
                     item.getType().toString().toLowerCase()));
    }

    private void executeRandomCommand(CommandSender sender, Player target) {

        ConfigurationSection commandsSection = plugin.getConfig().getConfigurationSection("commands-list");
        Set<String> commandKeys = commandsSection.getKeys(false);
        
        String randomCommandKey = (String) commandKeys.toArray()[random.nextInt(commandKeys.size())];
        ConfigurationSection commandSection = commandsSection.getConfigurationSection(randomCommandKey);
        
        if (commandSection == null) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("invalid-config")));
            return;
        }

        // A missing key gives an empty list, which is rejected below.
        List<String> commands = commandSection.getStringList("console-command");
        if (commands.isEmpty()) {
            sender.sendMessage(plugin.formatMessage(plugin.getMessage("invalid-config")));
            return;
        }

        for (String cmd : commands) {
            // Commands use {player}, while sender messages use %player%.
            cmd = cmd.replace("{player}", target.getName());

            // Commands run as the console, in list order.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
        }
        
        sender.sendMessage(plugin.formatMessage(plugin.getMessage("success-command"), 
            "%player%", target.getName()));
    }

    private ItemStack createItem(ConfigurationSection itemSection) {
        String materialName = itemSection.getString("material");
        if (materialName == null) {
            return null;
        }

        Material material;
        try {
            material = Material.valueOf(materialName.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Stack size defaults to 1 when not set.
        int stack = itemSection.getInt("stack", 1);

        ItemStack item = new ItemStack(material, stack);
        ItemMeta meta = item.getItemMeta();
        // Materials such as AIR have no meta, so the item is rejected.
        if (meta == null) {
            return null;
        }

        String displayName = itemSection.getString("displayname");
        if (displayName != null && !displayName.isEmpty()) {
            meta.setDisplayName(plugin.formatMessage(displayName));
        }

        // Zero, a negative number, or no value leaves the custom model data unset.
        int customModelData = itemSection.getInt("custom_model_data", 0);
        if (customModelData > 0) {
            meta.setCustomModelData(customModelData);
        }

        List<String> lore = itemSection.getStringList("lore");
        if (lore != null && !lore.isEmpty()) {
            List<String> coloredLore = new ArrayList<>();
            for (String line : lore) {
                // Empty lore lines are dropped; if every line is empty, no lore is set.
                if (!line.isEmpty()) {
                    coloredLore.add(plugin.formatMessage(line));
                }
            }
            if (!coloredLore.isEmpty()) {
                meta.setLore(coloredLore);
            }
        }

        // Changes to meta reach the stack only when written back here.
        item.setItemMeta(meta);
        return item;
    }
}
