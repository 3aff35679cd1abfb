/*
 * Handles /bod for players who hold banondeath.commands. "list" prints every active ban with its
 * remaining minutes from BanChecker.getBans, and "unban <name>" drops a ban through
 * BanChecker.unbanPlayer. Any other input prints the usage lines.
 */
package com.lorsalix.banondeath.commands;

import com.lorsalix.banondeath.utils.BanChecker;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanOnDeathCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console senders only get a line on standard output and a false result.
		if(!(sender instanceof Player)) {
			System.out.println("This command can only be executed by players!");
			return false;
		}

		Player p = (Player) sender;
		
		//bod
		if(command.getName().equalsIgnoreCase("bod")) {
			if(!p.hasPermission("banondeath.commands"))
			{
				p.sendMessage("§4You dont have permission to use this command!");
				return false;
			}
			
			// With no arguments, an unknown subcommand, or "unban" with no name, control falls
			// through to the usage lines below.
			if(args.length > 0) 
			{
				String subcmd = args[0];
				
				if(subcmd.equalsIgnoreCase("list"))
				{
					p.sendMessage("§7BanOnDeath§e> §bBan List:");
		
					for(Map.Entry<String, Integer> et : BanChecker.getBans().entrySet())
					{
						// The value is the remaining time, rounded down to whole minutes but never
						// below 1.
						p.sendMessage("§7BanOnDeath§e> §b"+et.getKey() +" §e- §b"+et.getValue()+" Minute(s)");
					}
					
					return true;
				}
				//Unban
				if(subcmd.equalsIgnoreCase("unban") && args.length > 1)
				{
					String player_name = args[1];
		
					// unbanPlayer lowercases the name, so case does not matter. An expired entry
					// that has not yet been purged still counts as banned and is removed.
					if(!BanChecker.unbanPlayer(player_name))
					{
						p.sendMessage("§7BanOnDeath§e> §bThis player is not banned!");
						return false;
					}
					else
					{
						p.sendMessage("§7BanOnDeath§e> §bPlayer unbanned!");
					}
					
					return true;
				}
			}
			p.sendMessage("§7BanOnDeath§e> §b/bod list - List banned players");
			p.sendMessage("§7BanOnDeath§e> §b/bod unban [PlayerName] - unban player");
			return true;
		}
		return false;
	}
}
