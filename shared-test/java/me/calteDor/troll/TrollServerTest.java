package me.calteDor.troll;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Enables the plugin as the stand-in server does; Alice may run every prank, Bob is notified. */
abstract class TrollServerTest {

    @TempDir
    File plugins;
    Server server;
    Player alice;
    Player bob;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(plugins);
        Bukkit.setServer(server);
        JavaPlugin.load(getClass().getClassLoader());
        alice = server.join("Alice", "troll.use", "troll.help", "troll.permissions", "troll.type.*");
        bob = server.join("Bob", "troll.notify");
    }

    /** The player types the command line; returns what that player received from it. */
    static List<String> type(Player player, String commandLine) {
        int before = player.received.size();
        Bukkit.dispatchCommand(player, commandLine);
        return new ArrayList<>(player.received.subList(before, player.received.size()));
    }
}
