// Stand-in for the Bukkit server API: a world that records the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;

public class World {

    private final String name;
    /** What was spawned, as "TYPE at location", in order. */
    public final List<String> spawned = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void spawnEntity(Location location, EntityType type) {
        String entity = type + " at " + location;
        spawned.add(entity);
        System.out.println("* " + name + " spawnEntity " + entity);
    }
}
