// Stand-in for the Bukkit server API: an online player whose state records every effect on it.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player extends CommandSender {

    private final Set<String> permissions;
    public Location location;
    public Vector velocity = new Vector(0, 0, 0);
    public String playerListName;
    /** Every sound played, as "SOUND volume pitch", in order. */
    public final List<String> sounds = new ArrayList<>();
    public String title;
    public String subtitle;
    public int totalExperience;
    public float exp;
    public int level;
    public boolean canPickupItems = true;
    public boolean inventoryClosed;
    public boolean leftVehicle;
    public String kickMessage;

    /** Permissions are compared without case. */
    public Player(String name, Set<String> permissions, Location location) {
        super(name);
        this.permissions = permissions;
        this.location = location;
        this.playerListName = name;
    }

    private void effect(String what) {
        System.out.println("* " + getName() + " " + what);
    }

    public boolean hasPermission(String permission) {
        for (String granted : permissions) {
            // Only a permission granted outright or a direct child of one counts; Bukkit also
            // follows children of children and applies each permission's default.
            if (granted.equalsIgnoreCase(permission) || Bukkit.getServer().isChildPermission(granted, permission)) {
                return true;
            }
        }
        return false;
    }

    /** A text that starts with / runs that command; any other text reaches every online player. */
    public void chat(String text) {
        if (text.startsWith("/")) {
            Bukkit.dispatchCommand(this, text.substring(1));
            return;
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage("<" + getName() + "> " + text);
        }
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        effect("teleport " + to);
        return true;
    }

    public void setPlayerListName(String name) {
        playerListName = name;
        effect("setPlayerListName " + name);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        String played = sound + " " + volume + " " + pitch;
        sounds.add(played);
        effect("playSound " + played + " at " + at);
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
        effect("setTotalExperience " + totalExperience);
    }

    public void setExp(float exp) {
        this.exp = exp;
        effect("setExp " + exp);
    }

    public void setLevel(int level) {
        this.level = level;
        effect("setLevel " + level);
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        effect("setVelocity " + velocity);
    }

    public void setCanPickupItems(boolean canPickupItems) {
        this.canPickupItems = canPickupItems;
        effect("setCanPickupItems " + canPickupItems);
    }

    public void closeInventory() {
        inventoryClosed = true;
        effect("closeInventory");
    }

    public void sendTitle(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        effect("sendTitle title=" + title + " subtitle=" + subtitle);
    }

    public InetSocketAddress getAddress() {
        // Always the loopback address on port 25565; Bukkit gives the address the player actually
        // connected from.
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    public boolean leaveVehicle() {
        leftVehicle = true;
        effect("leaveVehicle");
        // Always true; Bukkit returns false when the entity was not in a vehicle.
        return true;
    }

    /** Takes the player offline. */
    public void kickPlayer(String message) {
        kickMessage = message;
        Bukkit.getServer().quit(this);
        effect("kickPlayer " + message);
    }
}
