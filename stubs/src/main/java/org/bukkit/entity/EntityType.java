// Stand-in for the Bukkit server API: the kinds of entity that the plugins spawn.
package org.bukkit.entity;

public enum EntityType {
    CHICKEN,
    CREEPER
}
