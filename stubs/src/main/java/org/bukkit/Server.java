// Stand-in for the Bukkit server: holds the online players, the commands and the scheduler, and
// its main() loads one plugin jar and lets players and the console type commands on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final File pluginsFolder;
    private final World world = new World("world");
    private final CommandSender console = new CommandSender("console");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Set<String>> childPermissions = new HashMap<>();
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        scheduler.setContinueExistingPeriodicTasksAfterShutdownPolicy(true);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    /** The online player of that name, case ignored, or null. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** A player comes online with those permissions. */
    public Player join(String name, String... permissions) {
        Player player = new Player(name, new HashSet<>(Arrays.asList(permissions)), new Location(world, 0, 64, 0, 0, 0));
        players.put(name.toLowerCase(Locale.ROOT), player);
        return player;
    }

    public void quit(Player player) {
        players.remove(player.getName().toLowerCase(Locale.ROOT));
    }

    public void register(PluginCommand command) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
        for (String alias : command.getAliases()) {
            commands.put(alias.toLowerCase(Locale.ROOT), command);
        }
    }

    public void addChildPermission(String parent, String child) {
        childPermissions.computeIfAbsent(parent.toLowerCase(Locale.ROOT), key -> new HashSet<>()).add(child.toLowerCase(Locale.ROOT));
    }

    public boolean isChildPermission(String parent, String child) {
        Set<String> children = childPermissions.get(parent.toLowerCase(Locale.ROOT));
        return children != null && children.contains(child.toLowerCase(Locale.ROOT));
    }

    /** Runs a command line (no leading /) as the sender: its name or alias, then its arguments. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Waits for the scheduled tasks that are running to be cancelled; schedules no more. */
    public void awaitTasks() throws InterruptedException {
        scheduler.shutdown();
        scheduler.awaitTermination(1, TimeUnit.MINUTES);
    }

    /**
     * Starts a server with the plugin jar named by the argument, then reads lines:
     * "join NAME [PERMISSION ...]", "NAME text or /command", "/command" for the console.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("plugins"));
        Bukkit.setServer(server);
        JavaPlugin.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split(" ", 2);
            if (words[0].isEmpty()) {
                continue;
            } else if (words[0].equals("join")) {
                String[] joining = words[1].split(" ");
                server.join(joining[0], Arrays.copyOfRange(joining, 1, joining.length));
            } else if (words[0].startsWith("/")) {
                server.dispatchCommand(server.console, line.trim().substring(1));
            } else if (server.getPlayer(words[0]) == null) {
                System.out.println("No player " + words[0] + " is online.");
            } else {
                server.getPlayer(words[0]).chat(words.length > 1 ? words[1] : "");
            }
        }
        server.awaitTasks();
    }
}
