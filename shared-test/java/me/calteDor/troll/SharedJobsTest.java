/*
 * Tests the commands and pranks whose replies are worded the same in both plugin builds. Each test
 * starts from TrollServerTest's freshly enabled plugin on a new server with a temporary plugins
 * folder. It types a command line as one player and compares what that player received, or the
 * state recorded on a Player, with fixed text. Colour codes typed with & come back as §, and text
 * arguments come back joined with a trailing space. Alice may run every prank, while Bob holds
 * only troll.notify, so he is told who pranked him and is refused whatever he runs himself.
 */
package me.calteDor.troll;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

/** The jobs that both plugins share, with the same messages. */
class SharedJobsTest extends TrollServerTest {

    @Test
    void enablingAnnouncesAndKeepsAnEditedConfig() throws Exception {
        // Enabling has sent the console exactly one message and has written config.yml with an
        // announcement-format key.
        assertEquals(singletonList("§6Troll has enabled!"), server.getConsoleSender().received);
        File config = new File(plugins, "Troll/config.yml");
        assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("announcement-format:"));

        // Overwrites the whole file with one key; the second server shares the plugins folder, and
        // saveDefaultConfig leaves an existing file alone, so the edit must survive.
        Files.write(config.toPath(), "announcement-format: '&e%message%'\n".getBytes(StandardCharsets.UTF_8));
        Server restarted = new Server(plugins);
        // Bukkit must point at the new server before load, because load registers commands and
        // resolves the config folder through Bukkit.getServer().
        Bukkit.setServer(restarted);
        JavaPlugin.load(getClass().getClassLoader());
        Player carl = restarted.join("Carl");
        // Dave holds just the two permissions this prank needs; the edited format turns "hi" into
        // §e followed by the message with its trailing space.
        type(restarted.join("Dave", "troll.use", "troll.type.fakeannounce"), "troll Carl fakeannounce hi");
        assertEquals(singletonList("§ehi "), carl.received);
    }

    @Test
    void helpPageOneAndPermissions() {
        List<String> page = type(alice, "troll");
        assertEquals(10, page.size());
        assertEquals("§7Format: §8/troll <player> <troll> <extra parameters>", page.get(0));
        assertEquals("§aType /troll help 2 to see second page.", page.get(9));
        // Bare troll, troll help and trolls list all give page one, so trolls must reach the same
        // executor, declared in plugin.yml as a command or alias.
        assertEquals(page, type(alice, "troll help"));
        assertEquals(page, type(alice, "trolls list"));

        List<String> permissions = type(alice, "troll permissions");
        // Eight lines, with the troll.type.* wildcard that Alice holds at index 3.
        assertEquals(8, permissions.size());
        assertEquals("§8- §atroll.type.*§7 - Grant use of all prank types.", permissions.get(3));
    }

    @Test
    void allspamMakesEveryoneSayItButTheExcluded() {
        // Carl holds only troll.allspamexclude, so he hears the others speak but is not made to
        // speak and is told why.
        Player carl = server.join("Carl", "troll.allspamexclude");
        type(alice, "troll allspam hi there");
        // Everyone but Carl speaks through Player.chat, which reaches all online players in join
        // order, Alice then Bob; the two spaces after each name show the message itself starts
        // with a space.
        assertEquals(asList("<Alice>  hi there ", "<Bob>  hi there ", "§cTroll Warning: §7All players selected in spam troll by Alice"), bob.received);
        assertEquals(asList("<Alice>  hi there ", "<Bob>  hi there ", "§cYou have been excluded from the allSpam."), carl.received);
    }

    @Test
    void allcmdMakesEveryoneRunItButTheExcluded() {
        Player carl = server.join("Carl", "troll.allcmdexclude");
        // Alice's own run of /troll shows her the help page, right after the confirmation, because
        // she holds troll.help; Bob lacks troll.use and is refused, then warned.
        List<String> got = type(alice, "troll allcmd troll");
        assertEquals("§c§lTroll: §6All online players have run: §a/troll §6.", got.get(0));
        assertEquals("§7Format: §8/troll <player> <troll> <extra parameters>", got.get(1));
        assertEquals(asList("§4You don't have permission!", "§cTroll Warning: §7All players selected in AllCMD by Alice! (Command: troll )"), bob.received);
        // Carl's only message is the exclusion notice, so he ran nothing.
        assertEquals(singletonList("§cYou have been excluded in the AllCMD."), carl.received);
    }

    @Test
    void fakeop() {
        Player carl = server.join("Carl");
        // The lower-case "carl" still finds Carl, because Server.getPlayer compares names without
        // case.
        assertEquals(singletonList("§c§lTroll: §6FakeOp message has been sent to §aCarl§6."), type(alice, "troll carl fakeop"));
        assertEquals(singletonList("§7§o[CONSOLE: Opped Carl]"), carl.received);
    }

    @Test
    void notifiedTargetIsToldWhoRanThePrank() {
        type(alice, "troll Bob fakeop");
        // The fake op line comes first, then the run-by notice that Bob gets for holding
        // troll.notify.
        assertEquals(asList("§7§o[CONSOLE: Opped Bob]", "§7Troll 'fakeop' ran by Alice."), bob.received);
    }

    @Test
    void setTabNameAndReset() {
        // Both stn and tabname reach the tab name prank; reset restores the player's own name.
        type(alice, "troll Bob stn Boss");
        assertEquals("Boss", bob.playerListName);
        type(alice, "troll Bob tabname reset");
        assertEquals("Bob", bob.playerListName);
        // Index 0 holds the notice from the stn run, so the reset notice is at index 1.
        assertEquals("§7Your tablist name has been reset by Alice", bob.received.get(1));
    }

    @Test
    void flipTurnsAroundAndFlipupLooksUp() {
        // flip adds 180 to the yaw without wrapping it: 0 becomes 180, then flipup adds 180 again
        // for 360 and sets the pitch to -90, straight up.
        type(alice, "troll Bob flip");
        assertEquals(180, bob.location.getYaw());
        assertEquals(0, bob.location.getPitch());
        type(alice, "troll Bob flipup");
        assertEquals(360, bob.location.getYaw());
        assertEquals(-90, bob.location.getPitch());
    }

    @Test
    void chatMakesTheTargetSayIt() {
        // The line is sent as Bob's chat, so every online player gets it, Alice first; &a becomes
        // §a.
        type(alice, "troll Bob chat I &alove pie");
        assertEquals("<Bob> I §alove pie ", alice.received.get(0));
        assertEquals(asList("<Bob> I §alove pie ", "§7Troll 'chat' ran by Alice"), bob.received);
    }

    @Test
    void annoyPlaysSoundsOverTheTimerAndStops() throws Exception {
        type(alice, "troll Bob annoy");
        // awaitTasks shuts the scheduler down and waits up to a minute, and the server lets
        // repeating tasks go on after shutdown, so termination proves the annoy task cancelled
        // itself.
        server.awaitTasks();
        assertTrue(server.getScheduler().isTerminated());
        // Sixteen sounds in all, from the anvil first to the dragon death last, each at volume and
        // pitch 100.
        assertEquals(16, bob.sounds.size());
        assertEquals("BLOCK_ANVIL_PLACE 100.0 100.0", bob.sounds.get(0));
        assertEquals("ENTITY_ENDERDRAGON_DEATH 100.0 100.0", bob.sounds.get(15));
    }

    @Test
    void clearexp() {
        bob.totalExperience = 120;
        bob.exp = 0.5f;
        bob.level = 7;
        // Clearing resets all three experience values to 0, not just the total.
        type(alice, "troll Bob clearxp");
        assertEquals(0, bob.totalExperience);
        assertEquals(0, bob.exp);
        assertEquals(0, bob.level);
    }

    @Test
    void pushStrengthsAndDirections() {
        // A letter sets that axis and a leading minus makes it negative; push gives 3, bigpush 4,
        // smallpush 2 and tinypush 1, and each call replaces the last velocity, as the zero axes
        // show.
        type(alice, "troll Bob push xz");
        assertEquals("3.0,0.0,3.0", bob.velocity.toString());
        type(alice, "troll Bob bigpush -x-y");
        assertEquals("-4.0,-4.0,0.0", bob.velocity.toString());
        type(alice, "troll Bob smallpush y");
        assertEquals("0.0,2.0,0.0", bob.velocity.toString());
        type(alice, "troll Bob tinypush -z");
        assertEquals("0.0,0.0,-1.0", bob.velocity.toString());
    }

    @Test
    void noitemsTrueAndFalse() {
        // The argument states whether items are blocked: true turns pickup off, false turns it
        // back on.
        type(alice, "troll Bob noitems true");
        assertFalse(bob.canPickupItems);
        type(alice, "troll Bob noitems false");
        assertTrue(bob.canPickupItems);
    }

    @Test
    void closeinventory() {
        type(alice, "troll Bob closeinventory");
        assertTrue(bob.inventoryClosed);
    }

    @Test
    void title() {
        type(alice, "troll Bob title &cHi there");
        // The title comes back with two leading spaces and one trailing space, and &c becomes §c.
        assertEquals("  §cHi there ", bob.title);
    }

    @Test
    void subtitle() {
        type(alice, "troll Bob subtitle Look up");
        assertEquals("  Look up ", bob.subtitle);
    }

    @Test
    void ipIsAnnouncedInTheConfiguredFormat() {
        type(alice, "troll Bob ip");
        // The address is the one Player.getAddress gives, printed through InetAddress's toString
        // inside the broadcast format.
        assertEquals("§8[§4Broadcast§8] §fBob's ip is " + InetAddress.getLoopbackAddress() + "!", bob.received.get(0));
    }

    @Test
    void fakeannounce() {
        type(alice, "troll Bob announce Server restarting");
        assertEquals("§8[§4Broadcast§8] §fServer restarting ", bob.received.get(0));
        // $ and \ must come through literally; as a String.replaceAll replacement they would be
        // read as a group reference and an escape.
        type(alice, "troll Bob announce Costs $5 or C:\\");
        // The first announcement left Bob two messages, so this one is at index 2.
        assertEquals("§8[§4Broadcast§8] §fCosts $5 or C:\\ ", bob.received.get(2));
    }

    @Test
    void sendmessage() {
        type(alice, "troll Bob fakemsg hi &bthere");
        // The text reaches Bob as it is, with no name or prefix added.
        assertEquals("hi §bthere ", bob.received.get(0));
    }

    @Test
    void exit() {
        type(alice, "troll Bob leavevehicle");
        assertTrue(bob.leftVehicle);
    }

    @Test
    void allspamAndAllcmdOnAPlayerGiveTheUsage() {
        // Given a player name, allspam and allcmd answer with their usage, since they run on
        // everyone rather than on a target.
        assertEquals(singletonList("§4Usage: §c/troll allspam <message>"), type(alice, "troll Bob allspam"));
        assertEquals(singletonList("§4Usage: §c/troll allcmd <command>"), type(alice, "troll Bob allcmd"));
    }

    @Test
    void consoleIsRefused() {
        Bukkit.dispatchCommand(server.getConsoleSender(), "troll Bob fakeop");
        // The console is not a Player, so it is refused; index 0 is the enabling message, and Bob
        // receives nothing.
        assertEquals("§4Error: §cOnly players can run this command.", server.getConsoleSender().received.get(1));
        assertTrue(bob.received.isEmpty());
    }

    @Test
    void permissionsAreChecked() {
        String denied = "§4You don't have permission!";
        // Bob lacks troll.use, so he is refused and Alice is sent nothing.
        assertEquals(singletonList(denied), type(bob, "troll Alice fakeop"));
        assertTrue(alice.received.isEmpty());
        Player dave = server.join("Dave", "troll.use", "troll.type.fakeop");
        // Dave has troll.use but not troll.help or troll.permissions, so both pages are refused.
        assertEquals(singletonList(denied), type(dave, "troll"));
        assertEquals(singletonList(denied), type(dave, "troll permissions"));
        // troll.type.fakeop covers fakeop alone, so flip is refused before it turns Bob.
        assertEquals(singletonList("§4You don't have permission for this prank type!"), type(dave, "troll Bob flip"));
        assertEquals(0, bob.location.getYaw());
        assertEquals(singletonList("§c§lTroll: §6FakeOp message has been sent to §aBob§6."), type(dave, "troll Bob fakeop"));
    }

    @Test
    void targetAndPrankTypeErrors() {
        // No player named Zed has joined.
        assertEquals(singletonList("§4Error: §cPlayer is not online."), type(alice, "troll Zed fakeop"));
        assertEquals(singletonList("§4Usage: §c/troll <player> <troll type>"), type(alice, "troll Bob"));
        // An unknown prank name gets an error and then a usage line, worded unlike the one for a
        // missing prank.
        assertEquals(asList("§4Error: §cThat is not a valid prank type!", "§4Usage: §c/troll <player> <troll>"), type(alice, "troll Bob dance"));
    }

    @Test
    void prankArgumentErrors() {
        assertEquals(singletonList("§4Error: §cMust have direction! (x, y, z, -x, -y, -z, xy, -x-y, xyz, -x-y-z, etc.)"), type(alice, "troll Bob push"));
        assertEquals(singletonList("§4Error: §cInvalid direction!"), type(alice, "troll Bob push up"));
        // The usage repeats the target's name as it was typed.
        assertEquals(singletonList("§4Usage: §c/troll Bob noItems <boolean>"), type(alice, "troll Bob noitems"));
        assertEquals(singletonList("§4Usage: §c/troll Bob title <title>"), type(alice, "troll Bob title"));
        // Every malformed prank is refused before any effect, and Bob, though he holds
        // troll.notify, gets no notice from a failed run.
        assertEquals("0.0,0.0,0.0", bob.velocity.toString());
        assertTrue(bob.canPickupItems);
        assertTrue(bob.received.isEmpty());
    }
}
