// Stand-in for Bukkit's Material: the materials config.yml names, and AIR, which has no item meta.
package org.bukkit;

public enum Material {
    AIR, DIAMOND, IRON_SWORD
}
