/*
 * Checks the menu on a fresh game per test: logo and splash frame counts, how keys and touches
 * move the selection, and where each entry leads, using Emulator's press, one frame, release
 * helpers.
 */
package pack;

import static org.junit.jupiter.api.Assertions.*;
import static pack.Emulator.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

class MenuTest {

    private Emulator e;

    @BeforeEach
    void newGame() throws Exception {
        e = Emulator.freshGame();
    }

    @Test
    void logoLastsFiftyFramesAndSplashFortyBeforeTheMenu() {
        // With the logo state forced, frame 51 switches to the splash, and 41 frames after that
        // the menu appears.
        GameData.state = 1;
        e.paint(50);
        assertEquals(1, GameData.state);
        e.paint(1);
        assertEquals(2, GameData.state);
        e.paint(40);
        assertEquals(2, GameData.state);
        e.paint(1);
        assertEquals(3, GameData.state);
    }

    @Test
    void menuKeysMoveTheSelectionWithinOneToFiveAndFireActs() {
        // The selection is clamped. UP at 1 stays 1 and six DOWNs stop at 5, so one UP leaves 4,
        // and FIRE opens the Help state 5.
        e.key(UP);
        assertEquals(1, e.data.selection);
        for (int i = 0; i < 6; i++) {
            e.key(DOWN);
        }
        assertEquals(5, e.data.selection);
        e.key(UP);
        e.key(FIRE);
        assertEquals(5, GameData.state);
    }

    @Test
    void menuTouchSelectsOnPressAndActsOnRelease() {
        // The press only highlights entry 3 and leaves the menu state; the release opens the About
        // state 4.
        e.canvas.pointerPressed(580, 190);
        assertEquals(3, e.data.selection);
        assertEquals(3, GameData.state);
        e.canvas.pointerReleased(580, 190);
        assertEquals(4, GameData.state);
        e.key(RIGHT_SOFT);
        e.touch(320, 120);
        assertEquals(12, GameData.state);
    }

    @Test
    void soundOffPlaysNothingAndThePauseScreenTurnsItBackOn() throws Exception {
        // Entry 2 toggles sound. With it off the level runs, but neither the background player nor
        // the shot player starts.
        e.key(DOWN);
        e.key(FIRE);
        assertFalse(e.data.soundOn);
        e.key(UP);
        e.startLevel(1);
        assertEquals(6, GameData.state);
        e.shootCreature();
        assertFalse(e.playing(0));
        assertFalse(e.playing(3));

        // The first RIGHT_SOFT pauses and the second, on the pause screen, turns sound back on;
        // the touch at (600, 330) toggles it off and on again.
        e.key(RIGHT_SOFT);
        e.key(RIGHT_SOFT);
        assertTrue(e.data.soundOn);
        e.touch(600, 330);
        assertFalse(e.data.soundOn);
        e.touch(600, 330);
        e.key(FIRE);
        e.paint(1);
        assertTrue(e.playing(0));
        e.key(FIRE);
        assertTrue(e.playing(3));
    }

    @Test
    void aboutOpensFromTheMenuAndBackOrItsButtonReturns() {
        e.key(DOWN);
        e.key(DOWN);
        e.key(FIRE);
        assertEquals(4, GameData.state);
        e.paint(1);
        e.key(FIRE);
        assertEquals(4, GameData.state);
        e.key(RIGHT_SOFT);
        assertEquals(3, GameData.state);
        e.touch(580, 190);
        assertEquals(4, GameData.state);
        e.touch(600, 330);
        assertEquals(3, GameData.state);
    }

    @Test
    void helpOpensFromTheMenuAndBackOrItsButtonReturns() {
        e.key(DOWN);
        e.key(DOWN);
        e.key(DOWN);
        e.key(FIRE);
        assertEquals(5, GameData.state);
        e.paint(1);
        e.key(RIGHT_SOFT);
        assertEquals(3, GameData.state);
        e.touch(580, 245);
        assertEquals(5, GameData.state);
        e.touch(600, 330);
        assertEquals(3, GameData.state);
    }

    @Test
    void exitHandsOverToTheAdSdkWhichEndsTheMidlet() {
        for (int i = 0; i < 4; i++) {
            e.key(DOWN);
        }
        // No frame or release follows the press; the check is only that the emulator's current
        // MIDlet has changed.
        e.canvas.keyPressed(FIRE);
        assertNotSame(e.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
