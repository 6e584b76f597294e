// Stand-in for the Bukkit server API: a plugin, described by the plugin.yml beside its classes.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private String name;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Reads plugin.yml from the loader, creates the class it names as main, registers its
     * commands and permissions with the server, and enables it.
     */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description = readYaml(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
            PluginCommand command = new PluginCommand(entry.getKey(), aliases == null ? Collections.<String>emptyList() : (List<String>) aliases);
            plugin.commands.put(entry.getKey(), command);
            Bukkit.getServer().register(command);
        }
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        for (Map.Entry<String, Map<String, Object>> entry : permissions.entrySet()) {
            Map<String, Boolean> children = (Map<String, Boolean>) entry.getValue().get("children");
            if (children != null) {
                for (Map.Entry<String, Boolean> child : children.entrySet()) {
                    // Children set to false are skipped here, whereas Bukkit applies them as
                    // denied when the parent is granted.
                    if (child.getValue()) {
                        Bukkit.getServer().addChildPermission(entry.getKey(), child.getKey());
                    }
                }
            }
        }
        plugin.onEnable();
        return plugin;
    }

    private static Map<String, Object> readYaml(InputStream in) throws IOException {
        try (InputStream yaml = in) {
            return new Yaml().load(yaml);
        }
    }

    public void onEnable() {
    }

    /** The command that plugin.yml declares under that name, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    private File getConfigFile() {
        return new File(new File(Bukkit.getServer().getPluginsFolder(), name), "config.yml");
    }

    /** Copies the bundled config.yml to the plugin's folder unless a file is there already. */
    public void saveDefaultConfig() {
        File file = getConfigFile();
        if (file.exists()) {
            return;
        }
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            file.getParentFile().mkdirs();
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + file, e);
        }
    }

    public FileConfiguration getConfig() {
        try {
            // Reads the file again on every call and throws if it cannot be read; Bukkit loads
            // once, keeps that object until reloadConfig, and falls back to the bundled config.yml
            // as defaults.
            return new FileConfiguration(readYaml(new FileInputStream(getConfigFile())));
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + getConfigFile(), e);
        }
    }
}
