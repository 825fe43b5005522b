// Stand-in for the Bukkit API and a Minecraft server with its console, which no registry here serves.
package org.bukkit;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

    public static final Map<String, Player> players = new LinkedHashMap<>();
    public static final Map<String, Command> commands = new LinkedHashMap<>();
    public static final List<String> ran = new ArrayList<>();
    private static final CommandSender console = new CommandSender("CONSOLE", null);
    private static JavaPlugin plugin;

    public static Player getPlayer(String name) {
        // Matches exact names only, in any case, whereas Bukkit's getPlayer also falls back to a
        // prefix match.
        return players.get(name.toLowerCase());
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        // An unknown command is recorded in ran and reported as handled, unlike Bukkit, which
        // returns false for it.
        if (command == null) {
            ran.add(commandLine);
            System.out.println(sender.getName() + " ran: /" + commandLine);
            return true;
        }
        return command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Puts online players given as "Steve" or "Alex=perm1,perm2", then enables the plug-in. */
    public static void start(Path serverFolder, String... names) throws ReflectiveOperationException {
        players.clear();
        commands.clear();
        ran.clear();
        console.messages.clear();
        for (String name : names) {
            List<String> parts = List.of(name.split("[=,]"));
            players.put(parts.get(0).toLowerCase(), new Player(parts.get(0), Set.copyOf(parts.subList(1, parts.size()))));
        }
        plugin = JavaPlugin.load(serverFolder);
        plugin.onEnable();
    }

    /** Runs a line as the console or, after "Alex: ", as Alex; one ending in a Tab is completed. */
    public static List<String> line(String line) {
        CommandSender sender = console;
        int colon = line.indexOf(": ");
        if (colon > 0) {
            sender = getPlayer(line.substring(0, colon));
            line = line.substring(colon + 2);
        }
        if (!line.endsWith("\t")) {
            dispatchCommand(sender, line);
            return List.of();
        }
        String[] words = line.substring(0, line.length() - 1).split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        List<String> completions = command.tabCompleter.onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        System.out.println(completions);
        return completions;
    }

    public static void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        start(Path.of(""), args);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            line(in.nextLine());
        }
        stop();
    }
}
