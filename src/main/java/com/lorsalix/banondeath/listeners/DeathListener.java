/*
 * Bans and kicks a player who dies, unless they hold banondeath.ignore or, with
 * just_ban_on_player_kill on, the death was not caused by another player.
 */
package com.lorsalix.banondeath.listeners;

import com.lorsalix.banondeath.Main;
import com.lorsalix.banondeath.utils.BanChecker;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if(!(e.getEntity() instanceof Player) || e.getEntity() == null)
			return;
				
		Player p = e.getEntity();
		
		if(p == null || p.hasPermission("banondeath.ignore"))
			return;
		
		//Bans only when killed by another player
		if(Main.justOnPlayerKill()) 
		{
			// A null killer means no player caused the death, such as a fall or a mob, so no ban
			// is given.
			if(p.getKiller() == null || !(p.getKiller() instanceof Player)) 
			{
				return;
			}
		}
		
		BanChecker.banPlayer(p);
	}
}
