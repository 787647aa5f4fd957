/*
 * Tests QuickBinder end to end by feeding console lines to one StandInServer started once for the
 * class, then checking what it printed or what the plug-in's config now holds. run() clears the
 * shared log before each batch, so each assertion sees only that batch's output. serve() instead
 * launches a separate JVM in a given directory, for cases needing a restart or their own state.
 * Because config and cooldowns persist across tests, an @After hook zeroes every wait, and tests
 * that turn useOpCommands on turn it off again.
 */
package bin;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/**
 * Drives the plug-in through the stand-in server, which loads it from plugin.yml. The plug-in's
 * cooldown classes keep the first instance they find, so all tests share one server.
 */
public class QuickBinderTest {
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private static File folder;
	private static StandInServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Temporary root; the plug-in writes plugins/QuickBinder/config.yml under it, which
		// startWritesEveryDefault reads back.
		folder = Files.createTempDirectory("quickbinder").toFile();
		server = new StandInServer(new File(folder, "plugins"), new PrintStream(log, true, "UTF-8"));
		server.start();
		// Admin is the operator most tests use to create binds and change options.
		run("op Admin");
	}

	/** Cooldowns are global options: each test that sets one gets them off again. */
	@After
	public void noCooldowns() throws Exception {
		// A zero Wait makes the plug-in's handlers skip the waiting lists entirely, so no cooldown
		// leaks into the next test.
		run("Admin: /qb option item wait 0", "Admin: /qb option command wait 0", "Admin: /qb option message wait 0");
	}

	/** Runs console lines and returns what the server printed for them. */
	private static String run(String... lines) throws Exception {
		// Resetting first lets tests assert exact output, such as "[Cool] Cool wait 2 s\n" with
		// nothing before it.
		log.reset();
		for (String line : lines) {
			server.console(line);
		}
		return log.toString("UTF-8");
	}

	private static FileConfiguration config() {
		// Reads the live configuration, so values set by /qb commands are visible without
		// reloading.
		return Bukkit.getPluginManager().getPlugin("QuickBinder").getConfig();
	}

	/** Runs the stand-in server as the README starts it, in dir, with these console lines. */
	private static String serve(File dir, String... lines) throws Exception {
		// Runs StandInServer's main on the test classpath with dir as working directory, so its
		// plugins folder persists between serve calls on the same dir.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), StandInServer.class.getName()).directory(dir).redirectErrorStream(true).start();
		try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			in.write(String.join("\n", lines));
		}
		try (Scanner out = new Scanner(process.getInputStream(), "UTF-8")) {
			// The \A delimiter never matches after the start, so next() returns everything the
			// process printed, which ends only when the child closes its output.
			return out.useDelimiter("\\A").next();
		}
	}

	@Test
	public void startWritesEveryDefault() {
		// Loads from disk rather than memory, proving onEnable's copyDefaults and saveConfig wrote
		// each key.
		FileConfiguration written = FileConfiguration.load(new File(folder, "plugins/QuickBinder/config.yml"));
		for (String path : new String[] {"Items", "Commands", "Messages", "Options.Items.Wait", "Options.Items.WaitMsg",
				"Options.Items.UseOpCommands", "Options.Commands.Wait", "Options.Commands.WaitMsg",
				"Options.Commands.UseOpCommands", "Options.Messages.Wait", "Options.Messages.WaitMsg"}) {
			assertTrue(path, written.contains(path));
		}
	}

	@Test
	public void restartReadsBindsAndOptionsBack() throws Exception {
		File dir = Files.createTempDirectory("quickbinder").toFile();
		// The first process binds items named Key to /qb, enables op for item binds, and exits.
		serve(dir, "op A", "hold A stick Key", "A: /qb item /qb", "A: /qb option item useOpCommands true");
		// B has no permissions, so seeing the full help only works if both the bind and
		// UseOpCommands=true were read back from the saved file.
		assertThat(serve(dir, "hold B stick Key", "click B"), containsString("[B] §6/qb option"));
	}

	@Test
	public void helpNeedsPermissionAndAPlayer() throws Exception {
		assertThat(run("perm Helper qb.help", "Helper: /qb"), containsString("[Helper] §6/qb item <command/message>"));
		assertThat(run("Admin: /qb"), containsString("[Admin] §6/qb option"));
		assertThat(run("Nobody: /qb"), containsString("[Nobody] §cYou don't have permissions"));
		assertThat(run("Nobody: /qb item x"), containsString("[Nobody] §cYou don't have permissions"));
		// The console is not a Player, so onCommand replies with exactly this line.
		assertEquals("You must be a player\n", run("qb"));
		// An unknown subcommand makes onCommand return false, so the server prints the command's
		// usage line.
		assertThat(run("Admin: /qb foo"), containsString("[Admin] /qb [item|command|message|option]"));
	}

	@Test
	public void itemBindAppendsAndDeletes() throws Exception {
		// The second bind appends with ';'; the double space survives because the empty word
		// between the two spaces is joined back with a space on each side.
		run("hold Admin stick Sword", "Admin: /qb item /qb", "Admin: /qb item &ahi  there");
		assertEquals("/qb;§ahi  there", config().getString("Items.Sword"));
		assertThat(run("Admin: /qb item 0"), containsString("The bind have been deleted"));
		assertThat(run("Admin: /qb item 0"), containsString("haven't been binded yet"));
		assertThat(run("Admin: /qb item"), containsString("[Admin] §b[Quick Binder] §6/qb item"));
		assertThat(run("hold Admin air", "Admin: /qb item x"), containsString("Take an item in your hand"));
		// A stick with no name has no item meta, so that check fires before the display-name
		// check.
		assertThat(run("hold Admin stick", "Admin: /qb item x"), containsString("Item must have an Item Meta"));
	}

	@Test
	public void clickingBoundItemChatsAsOpOnlyWhenSet() throws Exception {
		run("hold Admin paper Note", "Admin: /qb item /qb", "Admin: /qb item hello", "hold Plain paper Note");
		String clicked = run("click Plain");
		// Plain is not op, so the bound /qb is chatted with Plain's own permissions and refused,
		// while the plain "hello" bind is chatted normally.
		assertThat(clicked, containsString("[Plain] §cYou don't have permissions"));
		assertThat(clicked, containsString("<Plain> hello"));
		run("Admin: /qb option item useOpCommands true");
		// With UseOpCommands on, Plain is op only while each bound line is chatted.
		assertThat(run("click Plain"), containsString("[Plain] §6/qb item"));
		// Refused again, showing op status was restored after the click.
		assertThat(run("Plain: /qb"), containsString("You don't have permissions"));
		run("Admin: /qb option item useOpCommands false");
	}

	@Test
	public void shortCommandBindAppendsDeletesAndRefuses() throws Exception {
		assertThat(run("Admin: /qb command /s /qb"), containsString("Short command has been created"));
		run("Admin: /qb command /s /qb message");
		// Bound lines are stored in one string, split on ';' when the short command runs.
		assertEquals("/qb;/qb message", config().getString("Commands.Admin./s"));
		assertThat(run("Admin: /qb command /s 0"), containsString("The bind have been deleted"));
		assertThat(run("Admin: /qb command /s 0"), containsString("§d/s§c command doesn't exsist"));
		assertThat(run("Admin: /qb command /s"), containsString("§6/qb command </short type>"));
		assertThat(run("Admin: /qb command s /x"), containsString("Short type must be a command"));
		assertThat(run("Admin: /qb command /qb /x"), containsString("Don't change /qb!"));
		assertThat(run("Admin: /qb command /s x"), containsString("Long type must be a command"));
	}

	@Test
	public void typingShortCommandRunsLongOnesWithTheWordsAfterIt() throws Exception {
		run("perm Typist qb.command", "Typist: /qb command /mk /qb message");
		// "/mk hi hello" runs "/qb message hi hello", the typed words appended to the long
		// command; Typist lacks qb.message, so it is refused.
		assertThat(run("Typist: /mk hi hello"), containsString("[Typist] §cYou don't have permissions"));
		// /lp bound to itself: while it runs, runningShortCommands holds "L./lp", so the inner /lp
		// passes through unexpanded and reaches the server as an unknown command instead of
		// recursing.
		String looped = serve(Files.createTempDirectory("quickbinder").toFile(), "perm L qb.command", "L: /qb command /lp /lp", "L: /lp");
		assertThat(looped, containsString("[L] Unknown command"));
		assertThat(looped, not(containsString("Error")));
		// The same input now has qb.message and creates the short message "hi".
		String typed = run("perm Typist qb.message", "Typist: /mk hi hello");
		assertThat(typed, containsString("[Typist] §aShort message has been created"));
		assertThat(typed, not(containsString("Unknown command")));
	}

	@Test
	public void shortMessageBindDeletesAndRefuses() throws Exception {
		assertThat(run("Admin: /qb message yo hello"), containsString("Short message has been created"));
		assertThat(run("Admin: /qb message yo 0"), containsString("The bind have been deleted"));
		assertThat(run("Admin: /qb message yo 0"), containsString("binded message doesn't exsist"));
		assertThat(run("Admin: /qb message yo"), containsString("§6/qb message <short type>"));
		assertThat(run("Admin: /qb message /yo x"), containsString("Short type must be a message"));
		assertThat(run("Admin: /qb message yo /x"), containsString("Long type must be a message"));
	}

	@Test
	public void chattingShortMessageReplacesItAndColours() throws Exception {
		run("Admin: /qb message gg &agood game");
		// The whole chat line matches the bind and is replaced by its stored text, whose & codes
		// were translated when bound.
		assertThat(run("Admin: gg"), containsString("<Admin> §agood game"));
		// Unbound chat still has & colour codes translated.
		assertThat(run("Admin: &bplain"), containsString("<Admin> §bplain"));
	}

	@Test
	public void optionsChangeConfigAndRefuseBadValues() throws Exception {
		assertThat(run("Admin: /qb option message waitMsg Hold &aon"), containsString("Options have been changed"));
		assertEquals("Hold §aon", config().getString("Options.Messages.WaitMsg"));
		assertThat(run("Admin: /qb option item wait x"), containsString("Value must me a number"));
		assertThat(run("Admin: /qb option command useOpCommands maybe"), containsString("Value must be §dtrue"));
		// Three arguments is under the four the option branch needs, so usage is shown.
		assertThat(run("Admin: /qb option item"), containsString("§6/qb option <command type>"));
	}

	@Test
	public void cooldownRefusesWithSecondsLeftUntilOver() throws Exception {
		run("op Cool", "Cool: /qb option message wait 2", "Cool: /qb option message waitMsg @Player@ wait @TimeLeft@ s",
				"Cool: /qb message cd cooled");
		// The first use goes through and starts the two-second cooldown.
		assertThat(run("Cool: cd"), containsString("<Cool> cooled"));
		assertEquals("[Cool] Cool wait 2 s\n", run("Cool: cd"));
		// Twenty ticks make one second, so one second remains.
		server.tick(20);
		assertEquals("[Cool] Cool wait 1 s\n", run("Cool: cd"));
		server.tick(20);
		assertThat(run("Cool: cd"), containsString("<Cool> cooled"));
	}

	@Test
	public void commandCooldownDefaultMessageShowsSecondsLeft() throws Exception {
		run("op Cmd", "Cmd: /qb option command wait 3", "Cmd: /qb command /h /qb", "Cmd: /h");
		// The default WaitMsg shows 3 seconds left right after the first /h.
		assertThat(run("Cmd: /h"), containsString("[Cmd] §cYou must wait 3 secounds"));
	}

	@Test
	public void oneSecondCooldownEndsCleanly() throws Exception {
		run("Admin: /qb option item wait 1", "hold Admin compass Dial", "Admin: /qb item hey", "hold Once compass Dial", "click Once");
		server.tick(20);
		// After one second the cooldown has ended and the click chats again.
		assertThat(run("click Once"), containsString("<Once> hey"));
		log.reset();
		server.tick(60);
		// Ticking on past the end must log no exception from the cooldown timer.
		assertFalse(log.toString("UTF-8"), log.toString("UTF-8").contains("Exception"));
	}
}
