/*
 * Checks the second help page, the only help text this build has alone: Alice types "troll help 2"
 * and gets ten lines back.
 */
package me.calteDor.troll;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The jobs whose messages are this version's own. */
class OwnJobsTest extends TrollServerTest {

    @Test
    void helpPageTwo() {
        List<String> page = type(alice, "troll help 2");
        assertEquals(10, page.size());
        assertEquals("§2§lAll troll options: §7Page 2", page.get(0));
        assertEquals("§8- §achat§7 - Force a player to send a chat message.", page.get(9));
    }
}
