/*
 * Tests the replies and pranks that only this build has, each by typing one command line through
 * TrollServerTest's type helper, which enables the plugin afresh before every test. Alice may run
 * every prank and Bob holds only troll.notify, so pranks Alice runs on Bob also leave him a
 * notice. The prank tests check Bob's kick message and his world's spawn list as well as the
 * reply.
 */
package me.calteDor.troll;

import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The jobs whose messages are this version's own, and its own pranks. */
class OwnJobsTest extends TrollServerTest {

    @Test
    void plugininfo() {
        // Bob holds no troll.use, yet plugininfo still answers him with the credit line.
        assertEquals(singletonList("§c§lTrolls§6 by ExampleAuthor. Download at bukkit or spigot."), type(bob, "troll plugininfo"));
    }

    @Test
    void helpPagesTwoAndThree() {
        List<String> two = type(alice, "troll help 2");
        assertEquals(10, two.size());
        assertEquals("§aType /troll help 3 to see third page.", two.get(9));
        List<String> three = type(alice, "troll help 3");
        assertEquals(5, three.size());
        assertEquals("§8- §achickenbomb §7- Summon custom amount of chickens.", three.get(4));
    }

    @Test
    void falsebanKicksWithTheConfiguredReason() {
        type(alice, "troll Bob falseban");
        // The kick message is the reason, a newline, then the same run-by notice a troll.notify
        // holder gets; kicking removes Bob from the server's players, so getPlayer then returns
        // null.
        assertEquals("§cYou have been banned by the anticheat!\n§7Troll 'falseban' run by Alice", bob.kickMessage);
        assertNull(server.getPlayer("Bob"));
    }

    @Test
    void creeperbombAndChickenbombSpawnTheConfiguredNumberAtTheTarget() {
        List<String> spawned = bob.getWorld().spawned;
        assertEquals(singletonList("§c§lTroll: §610 creepers spawned at §aBob§6's location."), type(alice, "troll Bob creeperbomb"));
        assertEquals(10, spawned.size());
        // Server.join puts Bob at y 64, so every spawn lands one block above him at y 65.
        assertEquals("CREEPER at Location{world=world,x=0.0,y=65.0,z=0.0,pitch=0.0,yaw=0.0}", spawned.get(9));
        type(alice, "troll Bob chickenbomb");
        assertEquals(20, spawned.size());
        assertEquals("CHICKEN at Location{world=world,x=0.0,y=65.0,z=0.0,pitch=0.0,yaw=0.0}", spawned.get(19));
        // Bob's first notice came from the creeperbomb run, so chickenbomb's notice is at index 1.
        assertEquals("§7Troll 'chickenbomb' run by Alice", bob.received.get(1));

        Player eve = server.join("Eve", "troll.use");
        // Eve holds troll.use but no prank type permission, so she is refused before anything
        // spawns and the count stays at 20.
        assertEquals(singletonList("§4You don't have permission for this prank type!"), type(eve, "troll Bob creeperbomb"));
        assertEquals(20, spawned.size());
    }
}
