/*
 * Bukkit plugin entry point that, on enable, writes the default config, hands this plugin to
 * Commands, then logs startup.
 */
package me.calteDor.troll;

import me.calteDor.troll.commands.Commands;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private final String author = "Trolls 1.12 bukkit plugin created by ExampleDev, owner of ExampleCraft Server (Coming soon). All rights reserved.";

    public void onEnable() {
        // Copies the bundled config.yml only when none exists yet, so server edits are kept.
        saveDefaultConfig();
        new Commands(this);

        Bukkit.getConsoleSender().sendMessage("§6Troll has enabled!");
    }

}
