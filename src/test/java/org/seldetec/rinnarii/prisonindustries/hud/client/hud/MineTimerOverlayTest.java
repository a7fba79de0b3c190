/*
 * Checks the mine timer text against a countdown worked out in the test from the wall clock. The
 * second may change while the frame is drawn, so the text may match the time read either just
 * before or just after the draw.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.hud;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.seldetec.rinnarii.prisonindustries.hud.client.TestHost;
import org.seldetec.rinnarii.prisonindustries.hud.client.config.SatchelConfig;
import standin.host.Game;

/** J6: the countdown to the next ten-minute mark of the clock. */
public class MineTimerOverlayTest {
    @Test
    void countsDownToTheNextTenMinuteMark() throws Exception {
        TestHost.run(Clock.class);
    }

    public static class Clock implements Runnable {
        @Override
        public void run() {
            SatchelConfig.enabled = false;
            Game.join("play.game-server.example");
            long before = System.currentTimeMillis();
            List<String> texts = Game.texts(Game.printFrame("mine timer"));
            long after = System.currentTimeMillis();
            assertTrue(texts.equals(List.of(expected(before))) || texts.equals(List.of(expected(after))), texts::toString);
        }

        private static String expected(long nowMs) {
            // Milliseconds left until the next multiple of ten minutes. For example, nowMs %
            // 600000 = 205400 leaves 394600 ms, which is 394 seconds, shown as 6:34. Exactly on a
            // mark, the result is 10:00.
            long remaining = 600_000 - nowMs % 600_000;
            long seconds = remaining / 1000;
            return String.format("Mine resets in %d:%02d", seconds / 60, seconds % 60);
        }
    }
}
