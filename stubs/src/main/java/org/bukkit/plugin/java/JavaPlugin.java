// Stand-in for Bukkit's JavaPlugin and the server's plug-in loader.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private Path configFile;
    private Logger logger;
    private FileConfiguration config;

    /** Creates the main class that plugin.yml names and registers its commands. */
    public static JavaPlugin load(Path serverFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.configFile = serverFolder.resolve("plugins/" + name + "/config.yml");
        plugin.logger = Logger.getLogger(name);
        ((Map<?, ?>) description.get("commands")).keySet().forEach(command -> Bukkit.commands.put((String) command, new Command()));
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void saveDefaultConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            if (!Files.exists(configFile)) {
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        try {
            // Only the file is read, while Bukkit also sets the jar's config.yml as defaults, so
            // keys the file lacks give null here.
            config = new FileConfiguration(new Yaml().load(Files.readString(configFile)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) {
        return Bukkit.commands.get(name);
    }

    public Logger getLogger() {
        return logger;
    }
}
