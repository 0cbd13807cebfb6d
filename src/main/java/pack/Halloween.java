package pack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point for the Halloween game.
 * Creates and manages the game canvas lifecycle.
 */
public class Halloween extends MIDlet {

	private GameCanvas canvas;

	/**
	 * Called when the MIDlet starts.
	 * Creates a new GameCanvas in fullscreen mode and starts the game thread; on a resume after
	 * pauseApp, shows the canvas that is already running.
	 */
	public void startApp() {
		if (canvas != null) {
			Display.getDisplay(this).setCurrent(canvas);
			return;
		}
		System.gc();
		canvas = new GameCanvas(this);
		canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(canvas);

		// GameCanvas is passed as the Runnable, so the game loop runs on its own thread rather
		// than inside startApp.
		Thread gameThread = new Thread(canvas);
		gameThread.start();
	}

	/**
	 * Called when the MIDlet is paused (e.g., phone call).
	 * Pauses the game and stops music if currently playing.
	 */
	public void pauseApp() {
		// Only state 6 with no owl flight moves to state 9; any other state is left as it is.
		// pauseStartTime stamps the moment of the switch.
		if (GameData.state == 6 && !canvas.gameData.owlsFlying) {
			GameData.state = 9;
			canvas.gameData.pauseStartTime = System.currentTimeMillis();
			canvas.gameData.stopSound();
		}
	}

	/**
	 * Called when the MIDlet is being destroyed.
	 * Cleans up resources by closing the record store.
	 *
	 * @param unconditional true if destruction is mandatory
	 */
	public void destroyApp(boolean unconditional) {
		canvas.gameData.closeRecordStore();
	}
}
