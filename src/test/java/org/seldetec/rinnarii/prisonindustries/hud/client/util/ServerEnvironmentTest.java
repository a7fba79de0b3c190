/*
 * Joins a series of addresses and counts the texts in each frame: one on the allowed server and
 * none elsewhere. An address matches regardless of case and with the default port 25565, but not
 * on another port.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.MiscConfig;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import standin.host.Game;

/** J11: the HUD shows on the allowed server only, unless all servers are allowed. */
public class ServerEnvironmentTest {
    @Test
    void theHudShowsOnlyOnTheAllowedServer() throws Exception {
        TestHost.run(Servers.class);
    }

    public static class Servers implements Runnable {
        @Override
        public void run() {
            // With the satchel off, an allowed server draws exactly one text.
            SatchelConfig.enabled = false;
            for (String allowed : new String[] {"play.game-server.example", "Play.Game-Server.example:25565"}) {
                Game.join(allowed);
                assertEquals(1, Game.texts(Game.printFrame("on " + allowed)).size(), allowed);
            }
            // A null address hides the HUD as well.
            for (String other : new String[] {"other.example", "play.game-server.example:25566", null}) {
                Game.join(other);
                assertEquals(List.of(), Game.texts(Game.printFrame("on " + other)), String.valueOf(other));
            }
            Game.join("play.game-server.example");
            Game.mc().setLocalServer(true);
            assertEquals(List.of(), Game.texts(Game.frame()), "singleplayer");

            // allowAllServers also lifts the singleplayer rule, since the local-server flag is
            // still set here.
            MiscConfig.allowAllServers = true;
            assertTrue(Game.texts(Game.frame()).get(0).startsWith("Mine resets in"));
        }
    }
}
