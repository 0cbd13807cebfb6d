/*
 * Drives the real MIDlet lifecycle on the emulator. startApp runs the logo and splash on its own
 * repaint thread, then key presses start a level. A pauseApp, a second startApp and destroyApp are
 * then checked against GameData.state and the record store.
 */
package pack;

import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.jupiter.api.Test;

/** The MIDlet's own calls, alone in a JVM: the repaint thread that startApp starts never ends. */
class LifecycleTest {

    @Test
    void startRunsLogoSplashAndMenuThenPauseAppPausesAResumeKeepsTheGameAndDestroyAppClosesTheStore() throws Exception {
        Halloween midlet = Emulator.newMidlet();
        midlet.startApp();
        assertEquals(1, GameData.state);
        boolean splashSeen = false;
        // Polls every 10 ms for up to 30 seconds (3000 rounds) until the menu state 3 appears,
        // noting on the way whether the splash state 2 was seen.
        for (int i = 0; i < 3000 && GameData.state != 3; i++) {
            splashSeen |= GameData.state == 2;
            Thread.sleep(10);
        }
        assertTrue(splashSeen);
        assertEquals(3, GameData.state);
        GameCanvas canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();

        canvas.keyPressed(Emulator.FIRE);
        canvas.keyPressed(Emulator.FIRE);
        assertEquals(6, GameData.state);
        Thread.sleep(200);
        midlet.pauseApp();
        assertEquals(9, GameData.state);
        midlet.startApp();
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        assertEquals(9, GameData.state);

        midlet.destroyApp(true);
        assertThrows(RecordStoreNotOpenException.class, () -> canvas.gameData.recordStore.getNumRecords());
    }
}
