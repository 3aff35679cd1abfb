/*
 * Plugin entry point that writes default settings to the config file, loads them into static
 * fields, and registers the death and login listeners and the bod command executor. The static
 * getters give those settings to the listeners and BanChecker, so onEnable must run before any of
 * them are read; until then the fields hold null, zero or false.
 */
package com.lorsalix.banondeath;

import com.lorsalix.banondeath.commands.BanOnDeathCommands;
import com.lorsalix.banondeath.listeners.DeathListener;
import com.lorsalix.banondeath.listeners.LoginListener;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Ban length in minutes, read once in onEnable; later edits to the config file are not seen
	 * until onEnable runs again.
	 */
	private static int ban_time;
	private static String ban_msg;
	private static String ban_minutes;
	private static String ban_minute;
	private static boolean just_on_player_kill;
	
	@Override
	public void onEnable()
	{
		getConfig().options().header(""
				+ "ban_time_minutes - Time the ban will last\r\n"
				+ "ban_message - Message to when the players get kicked\r\n"
				+ "ban_message_time_plural - String to time > 1 minute\r\n"
				+ "ban_message_time_singular - String to time == 1 minute\r\n"
				+ "just_ban_on_player_kill - Actvate bans only when players is killed by another player, if this is off any death will give a ban\r\n"
				+ "banondeath.ignore - Ignore bans on death\r\n"
				+ "banondeath.commands - Access to bod commands"
				);
		
		getConfig().addDefault("options.ban_time_minutes", 10);
		getConfig().addDefault("options.ban_message", "&a{PlayerName} &bYou Has Been Killed! Wait &e{Time} &bto join again!");
		
		getConfig().addDefault("options.ban_message_time_plural", "Minutes"); 
		getConfig().addDefault("options.ban_message_time_singular", "Minute");

		getConfig().addDefault("options.just_ban_on_player_kill", false);
		
		// Copying defaults into the config lets saveConfig write any missing keys to the file,
		// where an admin can edit them.
		getConfig().options().copyDefaults(true);
		getConfig().options().copyHeader(true);
		saveConfig();
		
		// These reads come after saveConfig, so any missing key falls back to the default added
		// above.
		ban_time = getConfig().getInt("options.ban_time_minutes");
		ban_msg = getConfig().getString("options.ban_message");
		ban_minutes = getConfig().getString("options.ban_message_time_plural");
		ban_minute = getConfig().getString("options.ban_message_time_singular");
		just_on_player_kill = getConfig().getBoolean("options.just_ban_on_player_kill");
		
		//Listeners
		getServer().getPluginManager().registerEvents(new DeathListener(), this);
		getServer().getPluginManager().registerEvents(new LoginListener(), this);
		
		//Commands
		getServer().getPluginCommand("bod").setExecutor(new BanOnDeathCommands());
	}
	
	public static boolean justOnPlayerKill() {
		return just_on_player_kill;
	}

	public static int getBanTime() {
		return ban_time;
	}
	
	/**
	 * Fills {PlayerName} and {Time} and picks the unit from minutes, e.g. 10 gives "10 Minutes"
	 * and 1 gives "1 Minute". The ampersand colour codes are left in place for the callers to
	 * convert.
	 */
	public static String getBanMsg(int minutes, Player p) {
		if(minutes > 1)
			return ban_msg.replace("{PlayerName}", p.getName()).replace("{Time}", minutes+" "+ban_minutes);
		else
			return ban_msg.replace("{PlayerName}", p.getName()).replace("{Time}", minutes+" "+ban_minute);
	}
}
