/*
 * Bukkit plugin entry point that, on enable, writes the default config if absent, builds the
 * Commands object with this plugin, and logs a console message.
 */
package me.calteDor.troll;

import java.util.HashMap;

import me.calteDor.troll.commands.Commands;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private final String author = "Trolls 1.12 bukkit plugin created by SampleAuthor. All rights reserved.";
	/**
	 * Static, so shared plugin-wide; keyed by Location, so a repeated put replaces the earlier
	 * material.
	 */
	public static HashMap<Location, Material> blocks = new HashMap<Location, Material>();
	public static HashMap<Location, Byte> blockdata = new HashMap<Location, Byte>();
	
	@Override
	public void onEnable() {
		// Copies the bundled config.yml only when none exists yet, keeping existing edits.
		saveDefaultConfig();
		new Commands(this);
		Bukkit.getConsoleSender().sendMessage("§6Troll has enabled!");
	}
}
