// Stand-in for Bukkit's Player: an online player with the permissions the host gives it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    private final Inventory inventory = new Inventory();

    public Player(String name, Set<String> permissions) {
        super(name, permissions);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** It holds 36 stacks and hands back the rest. */
    public static class Inventory extends ArrayList<ItemStack> {

        public Map<Integer, ItemStack> addItem(ItemStack item) {
            return size() < 36 && add(item) ? Map.of() : Map.of(0, item);
        }
    }
}
