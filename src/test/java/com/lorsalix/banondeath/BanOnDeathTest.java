/*
 * Drives the plug-in through org.bukkit.Server: run writes an optional config.yml, loads the
 * plug-in into a new server, feeds it console lines and returns what was printed to System.out.
 * Tests check that text or the config.yml kept in the temporary folder between runs of one test.
 */
package com.lorsalix.banondeath;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Bans stay in a static map for the whole run, so each test uses names of its own.
class BanOnDeathTest {

	/**
	 * Sent after a command whose executor returned false; println adds the newline.
	 */
	private static final String USAGE = "/bod <list|unban PlayerName>\n";

	@TempDir
	File dir;

	private String run(String options, String... lines) throws Exception {
		if (options != null) {
			config().getParentFile().mkdirs();
			// Replaces any earlier file with one nested option; the other keys then fall back to
			// the defaults.
			Files.write(config().toPath(), ("options:\n  " + options + "\n").getBytes("UTF-8"));
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Swapped before the server starts so output during load is captured too; the finally
		// block restores the real stream even when a line throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server server = new Server(dir);
			server.load(getClass().getClassLoader());
			for (String line : lines)
				server.console(line);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	private File config() {
		return new File(dir, "plugins/BanOnDeath/config.yml");
	}

	@Test
	void enableWritesHeaderAndDefaultsAndKeepsValues() throws Exception {
		run(null);
		String written = new String(Files.readAllBytes(config().toPath()), "UTF-8");
		assertTrue(written.startsWith("# ban_time_minutes - Time the ban will last\n"));
		assertTrue(written.endsWith("# banondeath.commands - Access to bod commands\noptions:\n  ban_time_minutes: 10\n"
				+ "  ban_message: '&a{PlayerName} &bYou Has Been Killed! Wait &e{Time} &bto join again!'\n"
				+ "  ban_message_time_plural: Minutes\n  ban_message_time_singular: Minute\n  just_ban_on_player_kill: false\n"));

		// With 1 minute the singular word is used, and the save on enable keeps the written value
		// because defaults are only put where a key is absent.
		assertTrue(run("ban_time_minutes: 1", "join One1", "die One1").contains("Wait §e1 Minute §b"));
		assertTrue(new String(Files.readAllBytes(config().toPath()), "UTF-8").contains("ban_time_minutes: 1\n"));
	}

	@Test
	void deathBansUnlessIgnoredOrNotKilledByPlayer() throws Exception {
		String printed = run(null, "join Ban2", "die Ban2", "join Ignore2 banondeath.ignore", "die Ignore2");
		assertTrue(printed.contains("Ban2 kicked: §aBan2 §bYou Has Been Killed! Wait §e10 Minutes §bto join again!\n"));
		assertFalse(printed.contains("Ignore2 kicked"));

		// Fall2 dies with no killer, so it is not kicked and stays online, which lets it be named
		// as Killed2's killer; a die line naming an offline killer is dropped.
		printed = run("just_ban_on_player_kill: true", "join Fall2", "die Fall2", "join Killed2", "die Killed2 Fall2");
		assertFalse(printed.contains("Fall2 kicked"));
		assertTrue(printed.contains("Killed2 kicked"));
	}

	@Test
	void loginIsRefusedUntilBanEnds() throws Exception {
		String printed = run(null, "join Login3", "die Login3", "join Login3");
		// (?s) lets the pattern skip earlier lines, so the refusal must be the last line; 9 or 10
		// minutes are both accepted.
		assertTrue(printed.matches("(?s).*\nLogin3 refused: §aLogin3 §bYou Has Been Killed! Wait §e(9|10) Minutes §bto join again!\n"));

		assertTrue(run("ban_time_minutes: 0", "join Zero3", "die Zero3", "join Zero3").endsWith("\nZero3 joined\n"));
	}

	@Test
	void listNamesBannedPlayersWithMinutesLeft() throws Exception {
		String printed = run(null, "join List4", "die List4", "join Admin4 banondeath.commands", "Admin4 /bod list");
		assertTrue(printed.matches("(?s).*\n\\[Admin4\\] §7BanOnDeath§e> §blist4 §e- §b(9|10) Minute\\(s\\)\n.*"));
	}

	@Test
	void unbanLiftsBanInAnyCase() throws Exception {
		// The second unban reports not banned and then the usage, as the executor returns false.
		String printed = run(null, "join Unban5", "die Unban5", "join Admin5 banondeath.commands",
				"Admin5 /bod unban UNBAN5", "join Unban5", "Admin5 /bod unban Unban5");
		assertTrue(printed.endsWith("[Admin5] §7BanOnDeath§e> §bPlayer unbanned!\nUnban5 joined\n"
				+ "[Admin5] §7BanOnDeath§e> §bThis player is not banned!\n[Admin5] " + USAGE));
	}

	@Test
	void commandGivesUsageOrRefuses() throws Exception {
		String help = "[Admin6] §7BanOnDeath§e> §b/bod list - List banned players\n"
				+ "[Admin6] §7BanOnDeath§e> §b/bod unban [PlayerName] - unban player\n";
		// Whole output in order: each of the three /bod forms prints the help, User6 lacks
		// banondeath.commands, and the console is no player.
		assertEquals("Admin6 joined\n" + help + help + help + "User6 joined\n"
				+ "[User6] §4You dont have permission to use this command!\n[User6] " + USAGE
				+ "This command can only be executed by players!\n" + USAGE,
				run(null, "join Admin6 banondeath.commands", "Admin6 /bod", "Admin6 /bod ban", "Admin6 /bod unban",
						"join User6", "User6 /bod list", "/bod list"));
	}
}
