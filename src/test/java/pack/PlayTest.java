/*
 * Exercises a running level: moving the hand by keys and drags within its edge limits, shooting
 * and the frames before a hit counts, creature relocation, and the owl flight from level 2. It
 * also checks how level select rows and the touch fire button start a level and shoot.
 */
package pack;

import static org.junit.jupiter.api.Assertions.*;
import static pack.Emulator.*;

import javax.microedition.media.Player;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayTest {

    private static final int PROGRESS_COLOUR = 0x20c050, FLASH_COLOUR = 0xffa000;

    private Emulator e;

    @BeforeEach
    void newGame() throws Exception {
        e = Emulator.freshGame();
    }

    @Test
    void levelSelectStartsUnlockedRowsByKeysOrTouchAndBackReturns() {
        e.key(FIRE);
        assertEquals(12, GameData.state);
        // Five DOWNs stop at row 4, the levelCount, even though only level 1 is unlocked.
        for (int i = 0; i < 5; i++) {
            e.key(DOWN);
        }
        assertEquals(4, e.data.selection);
        e.key(RIGHT_SOFT);
        assertEquals(3, GameData.state);
        // On the menu, (320, 120) is Play; in level select, (600, 330) backs out and (320, 110) is
        // the first row.
        e.touch(320, 120);
        e.touch(600, 330);
        assertEquals(3, GameData.state);
        e.touch(320, 120);
        e.touch(320, 110);
        assertEquals(6, GameData.state);
        assertEquals(1, e.data.level);
    }

    @Test
    void lockedLevelsDoNotStartByKeysOrTouch() {
        e.key(FIRE);
        e.key(DOWN);
        e.key(FIRE);
        // Rows 2 and 3 stay locked here. A release on the unlocked first row does not start it
        // when the press began outside the rows or on a locked row.
        e.touch(320, 210);
        e.touch(320, 260);
        e.canvas.pointerPressed(20, 20);
        e.canvas.pointerReleased(320, 110);
        e.canvas.pointerPressed(320, 210);
        e.canvas.pointerReleased(320, 110);
        e.key(FIRE);
        assertEquals(12, GameData.state);
        e.data.unlockedLevels = 3;
        e.touch(320, 210);
        assertEquals(6, GameData.state);
        assertEquals(3, e.data.level);
    }

    @Test
    void playMovesTheHandShootsAndCountsAHit() throws Exception {
        e.startLevel(1);
        int x = e.data.cursorX;
        e.canvas.keyPressed(RIGHT);
        e.paint(10);
        e.canvas.keyReleased(RIGHT);
        // Ten frames with RIGHT held move the hand 10 × cursorSpeed, which is 40 pixels at the
        // default of 4.
        assertEquals(x + 10 * e.data.cursorSpeed, e.data.cursorX);
        e.canvas.pointerPressed(e.data.cursorX, e.data.cursorY);
        e.canvas.pointerDragged(100, 120);
        e.canvas.pointerReleased(100, 120);
        assertEquals(100, e.data.cursorX);
        assertEquals(120, e.data.cursorY);

        assertNotEquals(PROGRESS_COLOUR, e.pixel(635, 10));
        e.shootCreature();
        assertTrue(e.playing(3));
        Player firstShot = e.player(3);
        // The flash pixel at (cursorX - 15, 270) shows only in the frame of the shot.
        assertEquals(FLASH_COLOUR, e.pixel(e.data.cursorX - 15, 270));
        e.paint(1);
        assertNotEquals(FLASH_COLOUR, e.pixel(e.data.cursorX - 15, 270));
        e.paint(11);
        assertEquals(1, e.data.creaturesDone);
        assertEquals(PROGRESS_COLOUR, e.pixel(635, 10));
        e.key(FIRE);
        // The second shot makes GameData.playSound close the slot 3 player and build a new one, so
        // the first player is CLOSED.
        assertEquals(Player.CLOSED, firstShot.getState());
    }

    @Test
    void theFireButtonShootsWhenPlayingByTouch() {
        e.touch(320, 120);
        e.touch(320, 110);
        e.aim();
        // (610, 330) is the fire button; 12 frames later the hit counts, just as with FIRE.
        e.touch(610, 330);
        e.paint(12);
        assertEquals(1, e.data.creaturesDone);
    }

    @Test
    void theCreatureMovesToAnotherSpotAfterTheLevelsInterval() {
        e.startLevel(1);
        e.paint(20);
        int choice = e.data.choice;
        e.paint(5);
        assertEquals(choice, e.data.choice);
        // The choice holds within the interval; moving lastCreatureTime back 5 seconds makes the
        // next frame pick another spot.
        e.data.lastCreatureTime -= 5000L;
        e.paint(1);
        assertNotEquals(choice, e.data.choice);
    }

    @Test
    void aHitCountsOnlyAfterItsTenBloodFrames() {
        e.startLevel(1);
        e.shootCreature();
        // Ten frames after the shot the hit is still pending; the eleventh adds it to
        // creaturesDone.
        e.paint(10);
        assertEquals(0, e.data.creaturesDone);
        e.paint(1);
        assertEquals(1, e.data.creaturesDone);
    }

    @Test
    void theKeysKeepTheHandWithinItsEdgeLimits() {
        e.startLevel(1);
        int halfWidth = e.data.handFrames[0].getWidth() / 2, halfHeight = e.data.handFrames[0].getHeight() / 2;
        e.canvas.keyPressed(LEFT);
        e.canvas.keyPressed(UP);
        // 200 frames at 4 pixels is 800, more than the screen, so the hand reaches each limit and
        // stops within one step of it.
        e.paint(200);
        assertTrue(e.data.cursorX <= halfWidth && e.data.cursorX > halfWidth - e.data.cursorSpeed);
        assertTrue(e.data.cursorY <= halfHeight && e.data.cursorY > halfHeight - e.data.cursorSpeed);
        e.canvas.keyReleased(UP);
        e.canvas.keyPressed(RIGHT);
        e.canvas.keyPressed(DOWN);
        e.paint(200);
        assertTrue(e.data.cursorX >= 640 - halfWidth && e.data.cursorX < 640 - halfWidth + e.data.cursorSpeed);
        assertTrue(e.data.cursorY >= e.data.bottomY && e.data.cursorY < e.data.bottomY + e.data.cursorSpeed);
    }

    @Test
    void fromLevelTwoAShotSendsOwlsThatFreezeInputAndTheClock() {
        e.data.unlockedLevels = 2;
        e.startLevel(2);
        e.age(90);
        e.key(FIRE);
        assertTrue(e.data.owlsFlying);
        // The owls start at centerY, and the FIRE frame has already moved owl 0 up by one stepY.
        assertEquals(e.data.centerY - e.data.owls[0].stepY, e.data.owls[0].y);
        e.age(10);
        e.data.owlStartTime -= 10000L;
        int x = e.data.cursorX;
        e.key(RIGHT);
        e.key(RIGHT_SOFT);
        // While the owls fly, RIGHT and RIGHT_SOFT are ignored: the hand stays put and the game
        // does not pause.
        assertEquals(x, e.data.cursorX);
        assertEquals(6, GameData.state);
        e.paint(100);
        assertFalse(e.data.owlsFlying);
        assertTrue(e.data.owls[0].y <= 0);
        // Although the level clock was aged 100 seconds, the level has not timed out. After the
        // flight, levelStartTime stays fixed for 50 frames.
        assertFalse(e.data.timeOver);
        long levelStart = e.data.levelStartTime;
        e.paint(50);
        assertEquals(levelStart, e.data.levelStartTime);
        e.key(RIGHT);
        assertEquals(x + e.data.cursorSpeed, e.data.cursorX);
    }
}
