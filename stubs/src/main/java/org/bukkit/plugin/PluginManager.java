// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.permissions.Permission;

public class PluginManager {
	private final Set<String> permissions = new HashSet<>();

	public void addPermission(Permission permission) {
		// Keeps only names, while Bukkit stores the Permission itself.
		if (!permissions.add(permission.getName())) {
			throw new IllegalArgumentException(permission.getName() + " is already defined");
		}
	}
}
