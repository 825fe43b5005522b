// Stand-in for Bukkit's Material; AIR has no item meta.
package org.bukkit;

public enum Material {
    AIR, DIAMOND, IRON_SWORD
}
