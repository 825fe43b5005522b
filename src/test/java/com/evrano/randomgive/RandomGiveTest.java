/*
 * Drives the RandomGive plug-in through the Bukkit host class and checks what it sends, gives and
 * runs. Each test's run writes config.yml into a temporary server folder, restarts the host with
 * three players and feeds it command lines, either as the console or as a named player. Apart from
 * the reload test, the config holds only three message templates. So the tests expect every other
 * message as the "Message not found: key" text that missing builds.
 */
package com.evrano.randomgive;

import static org.bukkit.Bukkit.line;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomGiveTest {

    @TempDir
    Path folder;
    /**
     * Aliases the console sender's list, which start clears rather than replaces, so it holds only
     * what followed the latest start.
     */
    List<String> console = Bukkit.getConsoleSender().messages;
    /**
     * Reset by each run, since start builds new Player objects with new inventories.
     */
    Player.Inventory steve;

    /** Starts the host with Steve (no permissions), Alex (both) and Bob (admin), then runs the lines. */
    List<String> run(String config, String... lines) throws Exception {
        Files.createDirectories(folder.resolve("plugins/RandomGive"));
        // The config argument follows a newline, so its keys sit at the top level beside messages.
        Files.writeString(folder.resolve("plugins/RandomGive/config.yml"), "messages: {player-not-found: '%player%?', success-item: '%player% got %item%', success-command: 'ran for %player%'}\n" + config);
        Bukkit.start(folder, "Steve", "Alex=randomgive.admin,randomgive.reload", "Bob=randomgive.admin");
        steve = Bukkit.getPlayer("Steve").getInventory();
        Arrays.stream(lines).forEach(Bukkit::line);
        return console;
    }

    static List<String> missing(String key) {
        return List.of("Message not found: " + key);
    }

    @Test
    void startWritesDefaultConfigOnceAndStops() throws Exception {
        List<String> logged = new ArrayList<>();
        // The filter returns add's result, always true for an ArrayList, so each record is still
        // logged.
        Logger.getLogger("RandomGive").setFilter(record -> logged.add(record.getMessage()));
        Bukkit.start(folder);
        Bukkit.stop();
        assertTrue(Files.readString(folder.resolve("plugins/RandomGive/config.yml")).contains("items-list:"));
        assertEquals(List.of("RandomGive plugin has been enabled!", "RandomGive plugin has been disabled!"), logged);
        assertEquals(missing("no-content"), run("", "randomgive Steve")); // an edited file is kept
    }

    @Test
    void permissionGateAndUsage() throws Exception {
        run("items-list: {a: {material: DIAMOND}}", "Steve: randomgive Steve", "Alex: randomgive");
        assertEquals(missing("no-permission"), Bukkit.getPlayer("Steve").messages);
        assertEquals(missing("usage"), Bukkit.getPlayer("Alex").messages);
        assertTrue(steve.isEmpty());
    }

    @Test
    void reloadNeedsPermissionAndRereadsFile() throws Exception {
        run("", "Bob: randomgive reload");
        assertEquals(missing("no-permission-reload"), Bukkit.getPlayer("Bob").messages);
        Files.writeString(folder.resolve("plugins/RandomGive/config.yml"), "messages: {reload-success: done, success-item: 'got %item%'}\nitems-list: {a: {material: DIAMOND}}");
        line("randomgive RELOAD");
        line("randomgive Steve");
        // The console is cleared only by start, so both replies are kept, and the second one uses
        // the reread template.
        assertEquals(List.of("done", "got diamond"), console);
    }

    @Test
    void unknownPlayer() throws Exception {
        assertEquals(List.of("Nobody?"), run("", "randomgive Nobody"));
    }

    @Test
    void itemRewardAndItsDefaults() throws Exception {
        // Expected: a lowercase material is accepted, '#FF0000' becomes §x§F§F§0§0§0§0, '&7'
        // becomes '§7' and the empty lore line is dropped.
        run("items-list: {a: {material: diamond, stack: 3, displayname: '#FF0000Gem', custom_model_data: 7, lore: ['&7a', '', b]}}", "randomgive Steve");
        assertEquals(List.of("Steve got §x§F§F§0§0§0§0Gem"), console);
        assertEquals("[DIAMOND x3 §x§F§F§0§0§0§0Gem 7 [§7a, b]]", steve.toString());
        // A zero custom_model_data and a lore with only an empty line are expected to set nothing,
        // and stack is expected to default to one.
        run("items-list: {a: {material: DIAMOND, custom_model_data: 0, lore: ['']}}", "randomgive Steve");
        assertEquals(List.of("Steve got diamond"), console);
        assertEquals("[DIAMOND x1 null null null]", steve.toString());
    }

    @Test
    void brokenItemEntriesGiveNothing() throws Exception {
        // The entries are a missing material, an unknown one and air, which gets no item meta.
        for (String entry : List.of("{stack: 2}", "{material: STONEISH}", "{material: air}")) {
            assertEquals(missing("item-creation-failed"), run("items-list: {a: " + entry + "}", "randomgive Steve"));
            assertTrue(steve.isEmpty());
        }
        assertEquals(missing("invalid-config"), run("items-list: {a: DIAMOND}", "randomgive Steve"));
    }

    @Test
    void commandRewardAndBrokenEntries() throws Exception {
        assertEquals(List.of("ran for Steve"), run("commands-list: {a: {console-command: ['give {player} apple', 'say {player}']}}", "randomgive Steve"));
        assertEquals(List.of("give Steve apple", "say Steve"), Bukkit.ran);
        for (String entry : List.of("say", "{console-command: []}")) {
            assertEquals(missing("invalid-config"), run("commands-list: {a: " + entry + "}", "randomgive Steve"));
            assertTrue(Bukkit.ran.isEmpty());
        }
    }

    @Test
    void bothListsChosenAboutEquallyOrNeither() throws Exception {
        String[] lines = new String[200];
        Arrays.fill(lines, "randomgive Steve");
        run("items-list: {a: {material: DIAMOND}}\ncommands-list: {a: {console-command: [say]}}", lines);
        // Each command pick adds one line to ran, so a fair choice gives about 100 of 200. The
        // range 60 to 140 spans over five standard deviations of about 7 on each side.
        assertTrue(Bukkit.ran.size() > 60 && Bukkit.ran.size() < 140);
        // The host inventory holds 36 stacks and appends each diamond as its own stack, so about
        // 100 item picks overflow it.
        assertTrue(console.containsAll(missing("inventory-full")));
        assertEquals(missing("no-content"), run("items-list: {}\ncommands-list: {}", "randomgive Steve"));
    }

    @Test
    void tabCompletion() throws Exception {
        run("");
        // Alex holds randomgive.reload, so reload is offered. The expected order is a plain String
        // sort with capitals first, not the host's Steve, Alex, Bob order.
        assertEquals(List.of("Alex", "Bob", "Steve", "reload"), line("Alex: randomgive \t"));
        assertEquals(List.of("Alex", "Bob", "Steve"), line("Bob: randomgive \t"));
        // "RE" matches reload in any case but matches no player name.
        assertEquals(List.of("reload"), line("Alex: randomgive RE\t"));
        assertEquals(List.of(), line("randomgive Steve \t"));
    }

    @Test
    void messagePlaceholdersNeedPairs() {
        assertEquals("%player% §ahi", new RandomGivePlugin().formatMessage("%player% &ahi", "%player%"));
    }
}
