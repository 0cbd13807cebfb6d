package pack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point for the Halloween game.
 * Creates and manages the game canvas lifecycle.
 */
public class Halloween extends MIDlet {

	private GameCanvas midlet;

	/**
	 * Called when the MIDlet starts.
	 * Creates a new GameCanvas in fullscreen mode and starts the game thread; on a resume after
	 * pauseApp, shows the canvas that is already running.
	 */
	public void startApp() {
		if (midlet != null) {
			Display.getDisplay(this).setCurrent(midlet);
			return;
		}
		System.gc();
		midlet = new GameCanvas(this);
		midlet.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(midlet);

		// GameCanvas is passed as the Runnable, so the game loop runs on its own thread rather
		// than inside startApp.
		Thread gameThread = new Thread(midlet);
		gameThread.start();
	}

	/**
	 * Called when the MIDlet is paused (e.g., phone call).
	 * Pauses the game and stops music if currently playing.
	 */
	public void pauseApp() {
		// Only state 6 with no owl flight moves to state 9; any other state is left as it is.
		// pauseStartTime stamps the moment of the switch.
		if (GameData.state == 6 && !midlet.gameData.owlsFlying) {
			GameData.state = 9;
			midlet.gameData.pauseStartTime = System.currentTimeMillis();
			midlet.gameData.stopSound();
		}
	}

	/**
	 * Called when the MIDlet is being destroyed.
	 * Cleans up resources by closing the record store.
	 *
	 * @param unconditional true if destruction is mandatory
	 */
	public void destroyApp(boolean unconditional) {
		midlet.gameData.closeRecordStore();
	}
}
