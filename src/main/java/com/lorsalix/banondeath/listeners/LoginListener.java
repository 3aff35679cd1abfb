/*
 * On each login attempt, purges expired bans and refuses the login with the ban message when
 * BanChecker reports an active ban.
 */
package com.lorsalix.banondeath.listeners;

import com.lorsalix.banondeath.utils.BanChecker;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginListener implements Listener {
	
	@EventHandler
	public void onLogin(PlayerLoginEvent e)
	{
		if(e.getPlayer() == null)
			return;
		
		// BanChecker limits the sweep to once every five minutes, so calling it on every login
		// costs little.
		BanChecker.memoryCleanup();
		
		String kick_msg = BanChecker.checkBan(e.getPlayer());
		//Verify if player need to be kicked, if kick_msg not null
		if(kick_msg != null)
		{
			// Converts ampersand colour codes into section signs before the message is shown.
			e.setKickMessage(kick_msg.replaceAll("&", "§"));
			e.setResult(PlayerLoginEvent.Result.KICK_BANNED);
		}
		
	}
}
