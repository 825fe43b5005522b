// Stand-in for Bukkit's StringUtil.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {

    /**
     * Returns nothing and lacks Bukkit's null-argument checks.
     */
    public static void copyPartialMatches(String token, Iterable<String> options, Collection<String> matches) {
        for (String option : options) {
            if (option.regionMatches(true, 0, token, 0, token.length())) {
                matches.add(option);
            }
        }
    }
}
