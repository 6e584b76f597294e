// Stand-in for the Bukkit server API: block types; the plugins only name the type.
package org.bukkit;

public enum Material {
}
