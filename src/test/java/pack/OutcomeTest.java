/*
 * Covers how a level ends: winning by reaching creaturesGoal, losing when timeLimit runs out, the
 * soft keys and touches of the end screens, pausing, and the progress text in record 1. Tests jump
 * ahead by setting GameData fields or by moving clocks back with Emulator.age.
 */
package pack;

import static org.junit.jupiter.api.Assertions.*;
import static pack.Emulator.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OutcomeTest {

    private static final int WIN_COLOUR = 0xc0a020, CONGRATULATION_COLOUR = 0x20c0a0;

    private Emulator e;

    @BeforeEach
    void newGame() throws Exception {
        e = Emulator.freshGame();
    }

    private void win() {
        // With creaturesDone at the goal, a single frame reaches the win state 8.
        e.data.creaturesDone = e.data.creaturesGoal;
        e.paint(1);
        assertEquals(8, GameData.state);
    }

    private String record() throws Exception {
        // Record 1 holds the unlocked level count as decimal text.
        return new String(e.data.recordStore.getRecord(1));
    }

    @Test
    void shootingTheGoalWinsAndNextStartsAndUnlocksTheNextLevel() throws Exception {
        e.startLevel(1);
        // Each round aims, fires and paints 12 more frames, enough for the blood frames before a
        // hit counts; the cap of 500 ends the loop if the level never finishes.
        for (int i = 0; i < 500 && GameData.state == 6; i++) {
            e.shootCreature();
            e.paint(12);
        }
        assertEquals(8, GameData.state);
        assertEquals(15, e.data.creaturesDone);
        assertTrue(e.playing(1));
        assertEquals(WIN_COLOUR, e.pixel(320, 180));
        // RIGHT_SOFT on the win screen starts the next level and raises unlockedLevels; the touch
        // at (600, 330) does the same, and the store then reads "3".
        e.key(RIGHT_SOFT);
        assertEquals(6, GameData.state);
        assertEquals(2, e.data.level);
        assertEquals(2, e.data.unlockedLevels);
        win();
        e.touch(600, 330);
        assertEquals(3, e.data.level);
        assertEquals("3", record());
        win();
        e.key(LEFT_SOFT);
        assertEquals(3, GameData.state);
    }

    @Test
    void theLastLevelShowsTheCongratulationAndHasNoNextLevel() {
        e.data.unlockedLevels = 4;
        e.startLevel(4);
        win();
        e.paint(1);
        assertEquals(CONGRATULATION_COLOUR, e.pixel(320, 180));
        // Neither the right soft key nor the next button leaves the last win screen; only the
        // touch at (50, 330) returns to the menu.
        e.key(RIGHT_SOFT);
        e.touch(600, 330);
        assertEquals(8, GameData.state);
        e.touch(50, 330);
        assertEquals(3, GameData.state);
    }

    @Test
    void reachingTheGoalWinsEvenInTheLastSecond() {
        e.startLevel(1);
        // One short of the goal, the shot plus ten frames leaves the hit pending. The next frame
        // both counts it and sees the full limit elapsed, and the win is expected.
        e.data.creaturesDone = e.data.creaturesGoal - 1;
        e.shootCreature();
        e.paint(10);
        e.age(e.data.timeLimit);
        e.paint(1);
        assertEquals(8, GameData.state);
    }

    @Test
    void runningOutOfTimeLosesAndRetryReplaysOrMenuLeaves() throws Exception {
        e.startLevel(1);
        // One second short of the limit the level still runs. One more second gives the lose state
        // 7 and starts the game-over player in slot 2.
        e.age(e.data.timeLimit - 1);
        e.paint(1);
        assertEquals(6, GameData.state);
        e.age(1);
        e.paint(1);
        assertEquals(7, GameData.state);
        assertTrue(e.playing(2));
        e.key(RIGHT_SOFT);
        assertEquals(6, GameData.state);
        assertEquals(1, e.data.level);
        assertTrue(System.currentTimeMillis() - e.data.levelStartTime < 1000L);
        e.age(e.data.timeLimit);
        e.paint(1);
        e.touch(600, 330);
        assertEquals(6, GameData.state);
        e.age(e.data.timeLimit);
        e.paint(1);
        e.key(LEFT_SOFT);
        assertEquals(3, GameData.state);
        e.touch(320, 120);
        e.touch(320, 110);
        e.age(e.data.timeLimit);
        e.paint(1);
        e.touch(50, 330);
        assertEquals(3, GameData.state);
    }

    @Test
    void afterLevelOneTimeRunsOutBehindTwentyFramesOfBlood() {
        e.data.unlockedLevels = 2;
        e.startLevel(2);
        e.age(e.data.timeLimit);
        e.paint(21);
        assertTrue(e.data.timeOver);
        assertEquals(6, GameData.state);
        e.paint(1);
        assertEquals(7, GameData.state);
    }

    @Test
    void pauseStopsTheMusicAndResumesByKeyOrTouch() throws Exception {
        e.startLevel(1);
        assertTrue(e.playing(0));
        e.key(RIGHT_SOFT);
        assertEquals(9, GameData.state);
        assertFalse(e.playing(0));
        e.key(FIRE);
        assertEquals(6, GameData.state);
        e.touch(600, 75);
        assertEquals(9, GameData.state);
        e.touch(320, 330);
        assertEquals(6, GameData.state);
        assertTrue(e.playing(0));
        e.canvas.hideNotify();
        assertEquals(9, GameData.state);
        assertFalse(e.playing(0));
        e.touch(50, 330);
        assertEquals(3, GameData.state);
    }

    @Test
    void thePausedTimeDoesNotCountAgainstTheLevel() {
        e.startLevel(1);
        e.age(e.data.timeLimit - 10);
        e.key(RIGHT_SOFT);
        e.age(20);
        // Both clocks move back 20 seconds, so the level clock reads 10 seconds past the limit.
        // After resuming, the level must still be running.
        e.data.pauseStartTime -= 20000L;
        e.key(FIRE);
        e.paint(1);
        assertEquals(6, GameData.state);
    }

    @Test
    void progressIsRecordOneAddedOnAFirstRunRisingOnlyAndReadBackOnTheNext() throws Exception {
        assertEquals("1", record());
        e.startLevel(1);
        win();
        e.key(RIGHT_SOFT);
        win();
        e.key(RIGHT_SOFT);
        assertEquals("3", record());
        // The game is paused and LEFT_SOFT returns to the menu so that level 1 can be replayed.
        // Winning it again must neither lower unlockedLevels nor add a second record.
        e.key(RIGHT_SOFT);
        e.key(LEFT_SOFT);
        e.startLevel(1);
        win();
        e.key(RIGHT_SOFT);
        assertEquals(3, e.data.unlockedLevels);
        assertEquals("3", record());
        assertEquals(1, e.data.recordStore.getNumRecords());

        e.data.closeRecordStore();
        // A new canvas on the same MIDlet reads level 3 back from the store and adds no record.
        e = Emulator.game(e.midlet);
        assertEquals(3, e.data.unlockedLevels);
        assertEquals(1, e.data.recordStore.getNumRecords());
    }
}
