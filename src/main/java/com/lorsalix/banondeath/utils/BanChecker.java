/*
 * Keeps bans in a static in-memory map from lowercased player name to expiry time in epoch
 * milliseconds, so bans last only while the server process runs. banPlayer adds an entry and kicks
 * the player, checkBan and getBans read entries, and unbanPlayer removes them. Expired entries
 * stay in the map until checkBan sees that player or memoryCleanup runs its periodic sweep.
 */
package com.lorsalix.banondeath.utils;

import com.lorsalix.banondeath.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class BanChecker {
	
	/**
	 * Keys are lowercased on every put and lookup, so player names match regardless of case.
	 */
	private static HashMap<String, Long> bans = new HashMap<String, Long>();
	
	private static long next_memory_clear = System.currentTimeMillis()+300000L; //5 minutes
	
	/**
	 * 
	 * @param p Player to banPlayer
	 */
	public static void banPlayer(Player p) 
	{
		// Expiry is now plus minutes times 60000, with 1000L making the product a long; 10 minutes
		// gives now + 600000. A repeat death overwrites the entry with a fresh expiry.
		bans.put(p.getName().toLowerCase(), System.currentTimeMillis()+(Main.getBanTime()*1000L*60) );
		String msg = Main.getBanMsg(Main.getBanTime(), p);
		p.kickPlayer(msg.replaceAll("&", "§"));
	}
	
	public static HashMap<String, Integer> getBans()
	{
		HashMap<String, Integer> return_bans = new HashMap<String, Integer>();
		for(Map.Entry<String, Long> ban: bans.entrySet())
		{
			long ban_time = ban.getValue();
			if(ban_time > System.currentTimeMillis())
			{
				// Integer division rounds down, so 90 seconds left gives 1, and under a minute
				// gives 0, which is then raised to 1.
				int ban_minutes = (int) ((ban_time - System.currentTimeMillis()) / 60000);
				ban_minutes = ban_minutes < 1 ? 1 : ban_minutes;
				return_bans.put(ban.getKey(), ban_minutes);
			}
		}

		return return_bans;
	}
	
	public static boolean unbanPlayer(String playername)
	{
		// True for any stored entry, even one whose time has already passed.
		if(bans.containsKey(playername.toLowerCase()))
		{
			bans.remove(playername.toLowerCase());
			return true;
		}
		return false;
	}
	/**
	 * 
	 * @param p Player to checkBan
	 * @return Kick message, or null if the player is not banned
	 */
	public static String checkBan(Player p) 
	{
		if(bans.containsKey(p.getName().toLowerCase()))
		{
			long ban_time = bans.get(p.getName().toLowerCase());
			System.out.println("has player");
			System.out.println("bantime: "+ban_time);
			//Verify if the ban is persisting
			if(ban_time > System.currentTimeMillis()) 
			{
				System.out.println("bantime persist ");
				int ban_minutes = (int) ((ban_time - System.currentTimeMillis()) / 60000);
				return Main.getBanMsg(ban_minutes < 1 ? 1 : ban_minutes, p);
			}
			// An expired entry is dropped as soon as its player logs in, without waiting for the
			// sweep.
			bans.remove(p.getName().toLowerCase());
		}
		return null;
	}
	
	public static void memoryCleanup()
	{
		// The sweep can first run five minutes after the class loads and then at most once per
		// five minutes.
		if(next_memory_clear < System.currentTimeMillis()) 
		{
			next_memory_clear = System.currentTimeMillis()+300000L; 
			//Remove expired bans
			for(Map.Entry<String, Long> ban: new HashMap<String, Long>(bans).entrySet())
			{
				//Verify if ban persist
				if(ban.getValue() < System.currentTimeMillis()) 
				{
					bans.remove(ban.getKey());
				}
			}
		}
	}
}
