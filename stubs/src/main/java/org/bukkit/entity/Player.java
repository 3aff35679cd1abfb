// Stand-in for the Bukkit API, not the real one: an online player of the stand-in server.
package org.bukkit.entity;

import java.util.Collection;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final Collection<String> permissions;
	private final Map<String, Player> online;
	private Player killer;

	public Player(String name, Collection<String> permissions, Map<String, Player> online) {
		this.name = name;
		this.permissions = permissions;
		this.online = online;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only names from the join line count, unlike Bukkit, where unset permissions use their
	 * declared default.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public void kickPlayer(String message) {
		online.remove(name);
		System.out.println(name + " kicked: " + message);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
