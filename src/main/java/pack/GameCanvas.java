/*
 * Runs a full-screen shooting game as a state machine keyed on the static GameData.state, where
 * paint both advances the game and draws it, and run requests repaints without pause. Key and
 * pointer callbacks dispatch by state to handlers that change the state, the selection, or the
 * move and fire flags in the shared GameData, and the next painted frame consumes those flags. A
 * level begins with resetLevel and a fresh levelStartTime. pickCreature places a creature at one
 * of twelve fixed spots, a shot over it plays a blood splash, and from level 2 on every shot
 * starts an owl flight whose length is added back to the clocks. The highest unlocked level is
 * kept in record 1 of the record store.
 */
package pack;

import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

public final class GameCanvas extends Canvas implements Runnable {
		/**
		 * Kept so menu item 5 can hand it to the exit-time manager as vservMidlet.
		 */
		private MIDlet midlet;
		/**
		 * All game state read and written by both paint and the input handlers; it is
		 * package-visible, so other classes can reach it too.
		 */
		GameData gameData;
		/**
		 * Hand frame index. It alternates between 0 and 1 on each frame while the cursor is over a
		 * creature.
		 */
		private int animFrame = 0;
		/**
		 * Counts the frames of the blood splash. At 10 it goes back to 0 and the creature is
		 * removed.
		 */
		private int bloodFrame = 0;
		/**
		 * Frame counter for the logo screen (50 frames) and the splash screen (40 frames). It is
		 * reset to 0 whenever either screen hands over to the next state.
		 */
		private int paintTick = 0;
		/**
		 * A single animation frame index, 0 to 9, shared by all five owls and advanced once per
		 * drawOwls call.
		 */
		private int owlIndex = 0;
		/**
		 * Counts the 20 frames that the time-over overlay stays up before the game-over screen.
		 */
		private int stateTimer = 0;
		/**
		 * The last computed remaining seconds. It is not recomputed while owls fly, so the
		 * displayed time holds still during a flight.
		 */
		private int secondsLeft = 0;
		private String statusText = null;
		private Random random;
		/**
		 * The previous spot index, which lets pickCreature refuse to pick the same spot twice in a
		 * row.
		 */
		private int lastChoice = 0;
		/**
		 * Added to every creature y in pickCreature, so all spots sit 65 pixels lower than their
		 * table values.
		 */
		private int yOffset=65;
		/**
		 * Settings table built when the player asks to exit; it holds ad keys and is passed to the
		 * manager constructed with it.
		 */
		static Hashtable configHashTable;
		static MIDlet vservMidlet;
		/**
		 * Set by the first exit request. While it is true, later exit requests return before
		 * building another manager.
		 */
		static boolean isEndInstanceRunning = false;
		
		
		public GameCanvas(MIDlet midlet) {
			this.midlet = midlet;
			gameData = new GameData();
			random = new Random();
			// An empty store gets one record holding the current unlockedLevels; otherwise record
			// 1 replaces it. A RecordStoreException is ignored, leaving unlockedLevels at whatever
			// value it already had.
			try {
				gameData.openRecordStore();
				if (gameData.recordStore.getNumRecords() == 0) {
					gameData.addRecord("" + gameData.unlockedLevels);
				} else {
					gameData.unlockedLevels = gameData.readRecord(1);
				}
			} catch (RecordStoreException e2) {
			}
			// Full-screen mode is set before getWidth and getHeight are read, so the stored size
			// covers the whole screen.
			setFullScreenMode(true);
			// 1: logo
			GameData.state = 1;

			gameData.width = getWidth();
			gameData.height = getHeight();
			gameData.centerX = gameData.width / 2;
			gameData.centerY = gameData.height / 2;
			// resetLevel runs last because it derives the cursor, the spawn countdown and the gun
			// line from the size stored above. Level 0 matches no entry in its level table.
			gameData.level = 0;
			resetLevel();
		}

		/**
		 * Pauses a running level when the canvas is hidden and stamps pauseStartTime, so resuming
		 * can shift the level clocks by the paused time. During an owl flight, or on any other
		 * screen, it does nothing.
		 */
		protected final void hideNotify() {
			// 6: game, 9: pause screen
			if (GameData.state == 6 && !gameData.owlsFlying) {
				GameData.state = 9;
				gameData.pauseStartTime = System.currentTimeMillis();
				gameData.stopSound();
			}
		}

		/**
		 * Each call handles one frame of the current state, so the frame counters (logo, splash,
		 * blood, time-over) run at the repaint rate while the level timers use
		 * System.currentTimeMillis. In the game state the order is: fold pause and flight time
		 * into the clocks, apply input, test hits and spawns, test for the end of the level, then
		 * draw from back to front.
		 */
		public final void paint(Graphics g) {
			int midY;
			int cx;
			switch (GameData.state) {
			case 1: // logo
				// On the frame that reaches 50, the screen only switches to the splash and draws
				// nothing.
				if (paintTick < 50) {
					g.setColor( 255, 255, 255 );
					g.fillRect(0, 0, gameData.width, gameData.height);
					g.drawImage(gameData.loadImage("/logo.jpg"), gameData.width / 2,
							gameData.height / 2, Graphics.HCENTER | Graphics.VCENTER);
					paintTick++;
				} else {
					paintTick = 0;
					GameData.state = 2;
				}
				break;
			case 2: // splash
				if (paintTick < 40) {
					g.drawImage(gameData.loadImage("/splash.jpg"),
							gameData.width / 2, gameData.height / 2, Graphics.HCENTER
									| Graphics.VCENTER);

					paintTick++;
				} else {
					paintTick = 0;
					GameData.state = 3;
				}
				break;
			case 3: // main menu
				g.drawImage(gameData.loadImage("/menubg.jpg"),gameData.centerX, gameData.centerY,Graphics.HCENTER
						| Graphics.VCENTER);
								
				// handleMenuPointer tests the same rectangles, so any position change here must be
				// matched there. The play image sits half its own height below centerY/2.1; for
				// example, centerY 160 and a 40-pixel image give y 76 + 20 = 96.
				cx = gameData.centerX - gameData.menuImages[0]
						.getWidth()
						/ 2;
				midY = (int)(gameData.centerY / 2.1f);
				g.drawImage(gameData.menuImages[0], cx, midY
						+ gameData.menuImages[0].getHeight()/2, 0);
				// The sound button swaps between images 10 and 9 according to soundOn, but its
				// slot and size come from button image 0.
				if (gameData.soundOn) {
					g.drawImage(gameData.buttonImages[10],
							gameData.width - gameData.buttonImages[0].getWidth() - 7,gameData.centerY-gameData.buttonImages[0].getHeight()-22, 0);
				} else {
					g.drawImage(gameData.buttonImages[9],
							gameData.width - gameData.buttonImages[0].getWidth() - 7, 
							gameData.centerY-gameData.buttonImages[0].getHeight()-22, 0);
				}
				g.drawImage(gameData.buttonImages[0],
						gameData.width - gameData.buttonImages[0].getWidth() - 7,
						gameData.centerY-15, 0);
				g.drawImage(gameData.buttonImages[3],
						gameData.width - gameData.buttonImages[0].getWidth() - 7,gameData.centerY + gameData.buttonImages[0].getHeight()-10, 0);
				g.drawImage(
						gameData.buttonImages[2],
						gameData.width
								- gameData.buttonImages[0].getWidth() - 7,
								gameData.centerY + (gameData.buttonImages[0].getHeight()<<1)-5, 0);

				break;
			case 4: // about us
				g.fillRect(0, 0, gameData.width, gameData.height);
				g.drawImage(gameData.loadImage("/aboutus.jpg"), gameData.centerX,
						gameData.centerY, Graphics.HCENTER | Graphics.VCENTER);
				drawBackButton(g);

				break;
			case 5: // help
				g.drawImage(gameData.loadImage("/help.jpg"), gameData.centerX,
						gameData.centerY, Graphics.HCENTER | Graphics.VCENTER);

				drawBackButton(g);
				
				break;
			case 6: // game

				// Sound 1 is requested on every game frame while sound is on.
				if( gameData.soundOn == true ) { gameData.playSound(1); }
				// After a flight ends, owlElapsed holds its length. Adding it to both start times
				// removes the flight from the level clock and from the spawn interval.
				// owlStartTime is zeroed so that drawOwls restarts it; this branch runs on every
				// frame with no flight, and owlElapsed is then normally 0.
				if (!gameData.owlsFlying && gameData.owlStartTime != 0L) {
					gameData.levelStartTime += gameData.owlElapsed;
					gameData.lastCreatureTime += gameData.owlElapsed;
					gameData.owlStartTime = 0L;
					gameData.owlElapsed = 0L;
				}
				// Applies the same shift for time spent paused, which the resume handlers store in
				// pauseElapsed. The shift waits until no flight is running.
				if (gameData.pauseElapsed != 0L && !gameData.owlsFlying) {
					gameData.levelStartTime += gameData.pauseElapsed;
					gameData.lastCreatureTime += gameData.pauseElapsed;
					gameData.pauseElapsed = 0L;
					gameData.pauseStartTime = 0L;
				}
				// Movement and fire apply only while no owl flight is running. moveX and moveY
				// come from handleGameKey: 1 left, 2 right, 3 up, 4 down.
				if (!gameData.owlsFlying) {
					switch (gameData.moveX) {
					// Each limit is tested before the step, so the cursor can stop up to
					// cursorSpeed minus one pixels past the half-hand limit.
					case 1:
						if (gameData.cursorX > gameData.handFrames[0]
								.getWidth() / 2) {
							gameData.cursorX -= gameData.cursorSpeed;
						}

						break;
					case 2:
						if (gameData.cursorX < gameData.width
								- gameData.handFrames[0]
										.getWidth() / 2) {
							gameData.cursorX += gameData.cursorSpeed;
						}
						break;
					default:
						break;
					}
					switch (gameData.moveY) {
					case 3:
						if (gameData.cursorY > gameData.handFrames[0]
								.getHeight() / 2) {
							gameData.cursorY -= gameData.cursorSpeed;
						}

						break;
					case 4:
						// Downward movement stops at bottomY, the top of the gun image, as well
						// as at the screen limit.
						if (gameData.cursorY < gameData.bottomY)
							if (gameData.cursorY < gameData.height
									- gameData.handFrames[0]
											.getHeight() / 2) {
								gameData.cursorY += gameData.cursorSpeed;
							}
						break;
					default:
						break;
					}
					switch (gameData.action) {
					// Fire uses overCreature from the previous frame, since the hit test runs
					// after this switch. It also clears movement, so a held direction stops after
					// a shot until its key is pressed again.
					case 5: // fire
						gameData.playSound(4);
						if (gameData.overCreature) {
							gameData.overCreature = false;
							gameData.hitPending = true;
						}
						gameData.action = 0;
						gameData.moveX = 0;
						gameData.moveY = 0;
						gameData.shotFired = true;
						break;
					default:
						break;
					}
				}
				// From level 2 on, every shot, hit or miss, starts the owl flight and relaunches
				// all five owls.
				if (gameData.shotFired) {
					if (gameData.level > 1) {
						gameData.owlsFlying = true;
						initOwls();
					}
				}
				// A hit needs the cursor strictly inside the current creature image's box at
				// creatureX, creatureY. For example, a 30x40 image at (35,175) accepts cursor x
				// from 36 to 64 and y from 176 to 214.
				if( gameData.level < 2 ) {
					
					if ( isInsideRect(gameData.creatureX, gameData.creatureY ,gameData.creatureImages[gameData.creatureIndex].getWidth(),
							gameData.creatureImages[gameData.creatureIndex].getHeight(),gameData.cursorX, gameData.cursorY) ) {
						gameData.overCreature = true;
					}
					else {
						gameData.overCreature = false;
					}
					
				}
				else if(gameData.level>1) {
					
					if ( isInsideRect(gameData.creatureX, gameData.creatureY ,gameData.creatureImages[gameData.creatureIndex].getWidth(),
							gameData.creatureImages[gameData.creatureIndex].getHeight(),gameData.cursorX, gameData.cursorY) ) {
						gameData.overCreature = true;
					}
					else {
						gameData.overCreature = false;
					}
				}
				// A creature removed after its splash is counted and replaced at once, but not
				// during a flight. Otherwise a live creature jumps to a new spot once spawnActive
				// is set and creatureInterval whole seconds have passed since lastCreatureTime.
				if (gameData.creatureGone) {
					if (!gameData.owlsFlying) {
						gameData.creaturesDone++;
						pickCreature();
					}
				} else if (gameData.spawnActive
						&& (System.currentTimeMillis() - gameData.lastCreatureTime) / 1000L >= gameData.creatureInterval
						&& !gameData.owlsFlying) {
					pickCreature();
				}
				
				// After each pickCreature, spawnActive is false and spawnCountdown is centerY/2.
				// The countdown drops by 5 per frame, and once it is below 5 it restarts the
				// interval clock. With centerY 160 it starts at 80, takes 16 frames to reach 0,
				// and the 17th frame sets spawnActive.
				if (!gameData.spawnActive && !gameData.owlsFlying) {					
					if (gameData.spawnCountdown < 5) {
						gameData.spawnActive = true;
						gameData.lastCreatureTime = System
								.currentTimeMillis();
					} else {
						gameData.spawnCountdown -= 5;
					}
				}				
				// Once time is over on levels above 1, the overlay runs for 20 more frames before
				// the game-over state and its sound.
				if (gameData.timeOver) {
					if (stateTimer < 20) {
						stateTimer++;
					} else {
						GameData.state = 7;
						gameData.timeOver = false;
						stateTimer = 0;
						gameData.stopSound();
						gameData.playSound(3);
					}
				}				
				// The goal is tested before the clock, so reaching it in the last second still
				// wins. When time runs out, level 1 goes straight to game over, while other levels
				// set timeOver first so the overlay shows.
				if (!gameData.owlsFlying) {
					if (gameData.creaturesDone >= gameData.creaturesGoal) {
						GameData.state = 8;
						gameData.stopSound();
						gameData.playSound(2);
					} else if (((System.currentTimeMillis() - gameData.levelStartTime) / 1000L) >= gameData.timeLimit) {
						
						if (gameData.level != 1 && !gameData.timeOver) {
							gameData.timeOver = true;
							
						} else if (gameData.level == 1) {
							GameData.state = 7;
							gameData.timeOver = false;
							stateTimer = 0;
							gameData.stopSound();
							gameData.playSound(3);
						}
						
					}
				}
				// Levels 1 and 4 share background 2. Level 0 draws no background.
				switch (gameData.level) {
				case 1:
					g.drawImage(gameData.backgrounds[2],
							gameData.centerX, gameData.centerY,Graphics.HCENTER | Graphics.VCENTER);
					break;
				case 2:
					g.drawImage(gameData.backgrounds[0],
							gameData.centerX, gameData.centerY,Graphics.HCENTER | Graphics.VCENTER);
					break;
				case 3:
					g.drawImage(gameData.backgrounds[1],
						gameData.centerX, gameData.centerY,Graphics.HCENTER | Graphics.VCENTER);
					
					break;
				case 4:
					g.drawImage(gameData.backgrounds[2],
							gameData.centerX, gameData.centerY,Graphics.HCENTER | Graphics.VCENTER);
					
					break;
				}
				
				// Every level draws the same front layer over its background.
				switch (gameData.level) {
				case 1:
					g.drawImage(gameData.loadImage("/bg2front.png"),gameData.centerX, gameData.centerY,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 2:
					g.drawImage(gameData.loadImage("/bg2front.png"),gameData.centerX, gameData.centerY,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 3:
					g.drawImage(gameData.loadImage("/bg2front.png"),gameData.centerX, gameData.centerY,Graphics.HCENTER|Graphics.VCENTER);
					break;
				case 4:
					g.drawImage(gameData.loadImage("/bg2front.png"),gameData.centerX, gameData.centerY,Graphics.HCENTER|Graphics.VCENTER);
					break;
				}
				
				// The creature is drawn before the scenery and the hand, so those cover it.
				if (gameData.level < 2) {
					g.drawImage(gameData.creatureImages[gameData.creatureIndex], gameData.creatureX, gameData.creatureY, Graphics.TOP | Graphics.LEFT);
				} else if (gameData.level > 1) {
					g.drawImage(gameData.creatureImages[gameData.creatureIndex], gameData.creatureX, gameData.creatureY, Graphics.TOP | Graphics.LEFT);
				}
				// A hit stores the cursor position as the splash position, so moving the cursor
				// afterwards does not move the splash.
				if (gameData.hitPending) {
					gameData.hitPending = false;
					gameData.bloodShowing = true;
					gameData.bloodX = gameData.cursorX;
					gameData.bloodY = gameData.cursorY;
				}
				// The splash shows for 10 frames. Then the creature moves to (-width, -height),
				// which is off screen and also ends overCreature, and creatureGone lets the next
				// frame place a new one.
				if (gameData.bloodShowing) {
					if (bloodFrame < 10) {
						bloodFrame++;
						if (gameData.level == 1) {
							g.drawImage(gameData.loadImage("/creatureblood.png"),
									gameData.bloodX, gameData.bloodY,
									Graphics.HCENTER | Graphics.VCENTER);
						}else {
							g.drawImage(gameData.loadImage("/creatureblood.png"),
										gameData.bloodX, gameData.bloodY,
										Graphics.HCENTER | Graphics.VCENTER);
						}

					} else {
						bloodFrame = 0;
						gameData.bloodShowing = false;
						gameData.creatureGone = true;
							gameData.creatureX = -getWidth();
							gameData.creatureY = -getHeight();
					}
				}
				
				// Scenery is placed at fractions of centerY; with centerY 160 the six crosses land
				// at y 152, 159, 168, 184, 200 and 224.
				g.drawImage(gameData.cross1Image, gameData.centerX, (int)(gameData.centerY*0.95f), Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(gameData.cross2Image, gameData.centerX+5, (int)(gameData.centerY*0.999f), Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(gameData.cross3Image, gameData.centerX-5, (int)(gameData.centerY*1.05f), Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(gameData.cross4Image, gameData.centerX, (int)(gameData.centerY*1.15f), Graphics.HCENTER
						| Graphics.VCENTER);
				
				g.drawImage(gameData.cross3Image, gameData.centerX, (int)(gameData.centerY*1.25f), Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(gameData.cross2Image, gameData.centerX,(int)(gameData.centerY*1.4f), Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(gameData.gateImage, gameData.centerX, gameData.centerY, Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(gameData.cemeteryImage, gameData.centerX, (int)(gameData.centerY/2.5f), Graphics.HCENTER
						| Graphics.VCENTER);
				// The hand is hidden during a flight and during a splash. Over a creature it
				// alternates frames 0 and 1, and the frame counter keeps stepping even while the
				// splash hides the hand.
				if (!gameData.owlsFlying) {
					if (gameData.overCreature) {
						if (!gameData.bloodShowing) {
							g.drawImage(gameData.handFrames[animFrame],gameData.cursorX, gameData.cursorY, Graphics.HCENTER
									| Graphics.VCENTER);
						}
						if (animFrame != 1) {
							animFrame++;
						} else {
							animFrame = 0;
						}
					} else {
						if (!gameData.bloodShowing) {
							g.drawImage(gameData.handFrames[0],
									gameData.cursorX, gameData.cursorY,
									Graphics.HCENTER | Graphics.VCENTER);
						}
					}
				}
				
				// The muzzle flash shows for the frame of the shot, which clears shotFired.
				if (gameData.shotFired) {
					gameData.shotFired = false;
					// The flash sits 7 pixels left of the cursor, with its top a third of its own
					// height above height minus the gun height.
					g.drawImage(gameData.gunFireImage,gameData.cursorX - 7,gameData.height - gameData.gunImage.getHeight() - gameData.gunFireImage.getHeight()/3,Graphics.HCENTER | Graphics.TOP);
				}
								
				// The gun follows the cursor horizontally, centred half a hand width to its right,
				// with its top at bottomY.
				g.drawImage(gameData.gunImage,gameData.cursorX + gameData.handFrames[0].getWidth() / 2, gameData.bottomY,Graphics.HCENTER | Graphics.TOP);
				// The on-screen fire button shows only when the last main-menu input was a touch:
				// handleMenuPointer sets usingPointer and handleMenuKey clears it.
				if(gameData.usingPointer) {
					g.drawImage(gameData.fireButton, gameData.width-gameData.fireButton.getWidth(), gameData.height-gameData.fireButton.getHeight(), 0);
				}

				// Both cases compute the timer and the bar the same way. Remaining time is
				// timeLimit minus whole elapsed seconds, and negative values show as 0.
				switch (gameData.level) {
				case 1:
					if (!gameData.owlsFlying) {
						secondsLeft = (int) (gameData.timeLimit - (System
								.currentTimeMillis() - gameData.levelStartTime) / 1000L);

					}
					drawDigits(g, secondsLeft >= 0 ? secondsLeft : 0, 0, 1);
					
					g.drawImage(gameData.lifeBarImage, gameData.width-gameData.lifeBarImage.getWidth(), 0,  0);
					// The fill image's width is divided by the goal first (integer division) and
					// then multiplied by creaturesDone, giving how much of it shows at the right
					// edge. A 150-pixel fill with a goal of 15 shows 10 pixels per creature, so 30
					// after three. The goal must be non-zero, so resetLevel must have set it for a
					// level from 1 to 4.
					g.drawImage(gameData.lifeBarFillImage,gameData.width-gameData.lifeBarFillImage.getWidth() / gameData.creaturesGoal * gameData.creaturesDone,0, 0);
					break;
				default:
					if (!gameData.owlsFlying) {
						secondsLeft = (int) (gameData.timeLimit - (System
								.currentTimeMillis() - gameData.levelStartTime) / 1000L);

					}
					drawDigits(g, secondsLeft >= 0 ? secondsLeft : 0, 0, 1);					
					
					g.drawImage(gameData.lifeBarImage, gameData.width-gameData.lifeBarImage.getWidth(), 0,  0);
					g.drawImage(gameData.lifeBarFillImage,gameData.width-gameData.lifeBarFillImage.getWidth() / gameData.creaturesGoal * gameData.creaturesDone,0, 0);
					break;
				}
				// drawOwls runs on every game frame, in level 1 too and outside flights. It stamps
				// owlStartTime and moves the owls while owls[0] is below the top edge.
				drawSoftKeys(g);								
				drawOwls(g);
				if (gameData.timeOver) {
					g.drawImage(gameData.loadImage("/bloodbg.png"),gameData.centerX, gameData.centerY, Graphics.HCENTER | Graphics.VCENTER);
				}
				break;
			case 7: // game over
				// drawSoftKeys adds the menu button and the retry button on this screen.
				g.drawImage(gameData.backgrounds[2],
						gameData.centerX, gameData.centerY,Graphics.HCENTER | Graphics.VCENTER);
				
				
				g.drawImage(gameData.loadImage("/gameover.png"), gameData.centerX,
						gameData.centerY, Graphics.HCENTER | Graphics.VCENTER);
				


				drawSoftKeys(g);
				statusText = null;
				break;
			case 8: // level won
				// Only level 4 shows a different image. drawSoftKeys adds a next button only while
				// a further level exists.
				g.drawImage(gameData.backgrounds[2],gameData.centerX,gameData.centerY, Graphics.HCENTER | Graphics.VCENTER);
				
				
				switch (gameData.level) {
				case 1:
					g.drawImage(gameData.loadImage("/gamewin.png"), gameData.centerX,
							gameData.centerY, Graphics.HCENTER | Graphics.VCENTER);

					break;
				case 2:

					g.drawImage(gameData.loadImage("/gamewin.png"), gameData.centerX,
							gameData.centerY, Graphics.HCENTER | Graphics.VCENTER);

					break;
				case 3:

					g.drawImage(gameData.loadImage("/gamewin.png"), gameData.centerX,
							gameData.centerY, Graphics.HCENTER | Graphics.VCENTER);

					break;
				case 4:

					g.drawImage(gameData.loadImage("/Congratulation.png"),
							gameData.centerX, gameData.centerY, Graphics.HCENTER
									| Graphics.VCENTER);

					break;
				}

				drawSoftKeys(g);
				statusText = null;
				break;
			case 9: // pause screen
				// drawSoftKeys adds the menu, resume and sound buttons to the paused screen.
				g.drawImage(gameData.loadImage("/menubg.jpg"),gameData.centerX, gameData.centerY,Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(gameData.menuImages[5],gameData.centerX,gameData.centerY/2+gameData.menuImages[5].getHeight()/2, Graphics.HCENTER
						| Graphics.VCENTER);

				drawSoftKeys(g);
				statusText = null;
				break;
			case 12: // level select
				g.drawImage(gameData.loadImage("/menubg.jpg"),gameData.centerX, gameData.centerY,Graphics.HCENTER
						| Graphics.VCENTER);
							
				// Level rows stack down from centerY/2.1 in steps of menuImages[1]'s height and
				// share its left edge. handleLevelPointer and the lock icons use the same offsets.
				g.drawImage(gameData.menuImages[1],
						gameData.centerX - gameData.menuImages[1].getWidth() / 2,
						(int)(gameData.centerY/2.1f), 0);
				g.drawImage(gameData.menuImages[2],
						gameData.centerX - gameData.menuImages[1].getWidth() / 2,
						(int)(gameData.centerY/2.1f) + gameData.menuImages[1].getHeight(),
						0);
				g.drawImage(gameData.menuImages[3],
						gameData.centerX - gameData.menuImages[1].getWidth() / 2,
						(int)(gameData.centerY/2.1f) + (gameData.menuImages[1].getHeight()<<1),
						0);
				g.drawImage(gameData.menuImages[4],
						gameData.centerX - gameData.menuImages[1].getWidth() / 2,
						(int)(gameData.centerY/2.1f) + gameData.menuImages[1].getHeight()
								* 3, 0);
				// A lock is anchored RIGHT|TOP at the rows' left edge, so it sits left of its row,
				// at centerY/2.3 plus the row offset plus 5. With centerY 160 and 40-pixel rows,
				// the level-2 lock lands at y 69 + 40 + 5 = 114. Each level above unlockedLevels
				// gets one, and level 1 never does.
				if (gameData.unlockedLevels < 2) {
					int cy1 = (int)(gameData.centerY/2.3f) + gameData.menuImages[1].getHeight() + 5;
					g.drawImage(gameData
							.loadImage("/lock.png"),
							gameData.centerX
									- gameData.menuImages[1]
											.getWidth() / 2, cy1, Graphics.RIGHT
									| Graphics.TOP);
				}
				if (gameData.unlockedLevels < 3) {
					int cy1 = (int)(gameData.centerY/2.3f) + (gameData.menuImages[1].getHeight()<<1) + 5;
					g.drawImage(gameData
							.loadImage("/lock.png"),
							gameData.centerX
									- gameData.menuImages[1]
											.getWidth() / 2, cy1, Graphics.RIGHT
									| Graphics.TOP);
				}
				if (gameData.unlockedLevels < 4) {
					int cy1 = (int)(gameData.centerY/2.3f) + gameData.menuImages[1].getHeight() * 3
							+ 5;
					g.drawImage(gameData
							.loadImage("/lock.png"),
							gameData.centerX
									- gameData.menuImages[1]
											.getWidth() / 2, cy1, Graphics.RIGHT
									| Graphics.TOP);
				}

				drawBackButton(g);
				statusText = null;
				break;
			}
			// Runs after every state, so any sound started in this frame stops again while sound
			// is off, including the fire sound, which is played whatever soundOn says.
			if( gameData.soundOn==false ) { gameData.stopSound(); }
		}

		/**
		 * Returns every per-level flag, counter and clock to its start value and applies the
		 * current level's goal, spawn interval and time limit. Callers set levelStartTime
		 * afterwards. Levels outside 1 to 4 keep the previous table values. The owl sprites are
		 * recreated and owlImages is cleared, so drawOwls reloads the frames and relaunches the
		 * owls.
		 */
		private void resetLevel() {
			gameData.dragging = false;
			gameData.owlImages = null;
			gameData.timeOver = false;
			gameData.owlsFlying = false;
			gameData.roundMultiplier = 1;

			gameData.moveX = 0;
			gameData.moveY = 0;
			gameData.creatureGone = false;
			gameData.hitPending = false;
			gameData.overCreature = false;
			gameData.spawnActive = true;
			gameData.bloodShowing = false;

			gameData.creaturesDone = 0;
			gameData.pauseElapsed = 0L;
			gameData.owlStartTime = 0L;
			gameData.owlElapsed = 0L;
			gameData.levelStartTime = 0L;
			gameData.choice = 0;
			// spawnCountdown is set here from the old centerY and again below from the recomputed
			// one; the second value is the one kept.
			gameData.spawnCountdown = gameData.centerY / 2;
			gameData.creatureIndex = 0;

			gameData.centerX = gameData.width / 2;
			gameData.centerY = gameData.height / 2;
			gameData.cursorX = gameData.centerX;
			gameData.cursorY = gameData.centerY;
			gameData.spawnCountdown = gameData.centerY / 2;
			// Top edge of the gun image; drawn at this y, only 5/6 of its height is on screen.
			// A 60-pixel gun on a 320-pixel screen gives 270.
			gameData.bottomY = gameData.height
					- gameData.gunImage.getHeight()
					+ gameData.gunImage.getHeight() / 6;
			// For each level: the number of creatures to shoot, the seconds before a live creature
			// moves, and the time limit in seconds. Level 1, for example, needs 15 creatures in 80
			// seconds, with a move every 5 seconds.
			switch (gameData.level) {
			case 1:
				gameData.creaturesGoal = 15;
				gameData.creatureInterval = 5L;
				gameData.timeLimit = 80L;
				break;
			case 2:
				gameData.creaturesGoal = 20;
				gameData.creatureInterval = 4L;
				gameData.timeLimit = 95L;
				break;
			case 3:
				gameData.creaturesGoal = 25;
				gameData.creatureInterval = 3L;
				gameData.timeLimit = 120L;
				break;
			case 4:
				gameData.creaturesGoal = 30;
				gameData.creatureInterval = 3L;
				gameData.timeLimit = 135L;
				break;
			default:
				break;
			}

			gameData.owls = new OwlSprite[5];
			for (int i = 0; i < gameData.owls.length; i++) {
				gameData.owls[i] = new OwlSprite();
			}
		}

		// Picks a new random spot (different from the previous one) and creature image for the current level.
		private void pickCreature() {
			gameData.creatureGone = false;
			lastChoice = gameData.choice;
			// nextInt(12) gives 0 to 11. The loop draws again while the result equals lastChoice,
			// so if the previous spot was 4 and 4 comes up again, it is redrawn.
			gameData.choice = random.nextInt(12);
			while (lastChoice == gameData.choice) {
				gameData.choice = random.nextInt(12);
			}
			// Each level has its own table of twelve spots, each giving a creature image index
			// from 0 to 5 and a top-left position, so creatureImages needs at least six entries.
			// For any other level nothing is placed, though the countdown below still restarts.
			switch (gameData.level) {
			case 1:
				switch (gameData.choice) {
				case 0:
					System.out.println("-----------/Easy------gameR.creatureImgNo = 0;------------------");
					gameData.creatureIndex = 0;
					gameData.creatureX = 35;
					gameData.creatureY = 110 + yOffset;
					break;
				case 1:
					System.out.println("--------/Easy---------gameR.creatureImgNo = 3;------------------");
					gameData.creatureIndex = 3;
					gameData.creatureX = 265;
					gameData.creatureY = 103 + yOffset;
					break;
				case 2:
					System.out.println("--------/Easy---------gameR.creatureImgNo = 1;------------------");
					gameData.creatureIndex = 1;
					gameData.creatureX = 160;
					gameData.creatureY = 95 + yOffset;
					break;
				case 3:
					System.out.println("---------------Easy---------case 3-------------");
					gameData.creatureIndex = 4;
					gameData.creatureX = 440;
					gameData.creatureY = 105 + yOffset;
					break;
				case 4:
					System.out.println("--------------Easy----------case 4-------------");
					gameData.creatureIndex = 2;
					gameData.creatureX = 235;
					gameData.creatureY = 100 + yOffset;
					break;
				case 5:
					System.out.println("--------------Easy----------case 5-------------");
					gameData.creatureIndex = 5;
					gameData.creatureX = 380;
					gameData.creatureY = 100 + yOffset;
					break;
				case 6:
					System.out.println("---------------Easy---------case 6-------------");
					gameData.creatureIndex = 4;
					gameData.creatureX = 165;
					gameData.creatureY = 95 + yOffset;
					break;
				case 7:
					System.out.println("-------------Easy-----------case 7-------------");
					gameData.creatureIndex = 1;
					gameData.creatureX = 405;
					gameData.creatureY = 99 + yOffset;
					break;
				case 8:
					System.out.println("--------------Easy----------case 8-------------");
					gameData.creatureIndex = 2;
					gameData.creatureX = 370;
					gameData.creatureY = 97 + yOffset;
					break;
				case 9:
					System.out.println("---------------Easy---------case 9-------------");
					gameData.creatureIndex = 5;
					gameData.creatureX = 460;
					gameData.creatureY = 95 + yOffset;
					break;
				case 10:
					System.out.println("---------/Easy--------gameR.creatureImgNo = 0;-----II-------------");
					gameData.creatureIndex = 0;
					gameData.creatureX = 300;
					gameData.creatureY = 100 + yOffset;
					break;
				case 11:
					System.out.println("-------/Easy----------gameR.creatureImgNo = 3;------------------");
					gameData.creatureIndex = 3;
					gameData.creatureX = 500;
					gameData.creatureY = 100 + yOffset;
					break;
				default:
					break;
				}
				break;
			case 2:
				switch (gameData.choice) {
				case 0:
					System.out.println("-----------/Normal------gameR.creatureImgNo = 0;------------------");
					gameData.creatureIndex = 0;
					gameData.creatureX = 35;
					gameData.creatureY = 99 + yOffset;
					break;
				case 1:
					System.out.println("--------/Normal---------gameR.creatureImgNo = 3;------------------");
					gameData.creatureIndex = 3;
					gameData.creatureX = 265;
					gameData.creatureY = 95 + yOffset;
					break;
				case 2:
					System.out.println("--------/Normal---------gameR.creatureImgNo = 1;------------------");
					gameData.creatureIndex = 1;
					gameData.creatureX = 200;
					gameData.creatureY = 100 + yOffset;
					break;
				case 3:
					System.out.println("---------/Normal--------gameR.creatureImgNo = 4;------------------");
					gameData.creatureIndex = 4;
					gameData.creatureX = 460;
					gameData.creatureY = 105 + yOffset;
					break;
				case 4:
					System.out.println("----------/Normal-------gameR.creatureImgNo = 2;------------------");
					gameData.creatureIndex = 2;
					gameData.creatureX = 230;
					gameData.creatureY = 94 + yOffset;
					break;
				case 5:
					System.out.println("----------/Normal-------gameR.creatureImgNo = 5;------------------");
					gameData.creatureIndex = 5;
					gameData.creatureX = 460;
					gameData.creatureY = 98 + yOffset;
					break;
				case 6:
					System.out.println("----------/Normal-------gameR.creatureImgNo = 4;------------------");
					gameData.creatureIndex = 4;
					gameData.creatureX = 125;
					gameData.creatureY = 100 + yOffset;
					break;
				case 7:
					System.out.println("---------/Normal--------gameR.creatureImgNo = 1;---------II---------");
					gameData.creatureIndex = 1;
					gameData.creatureX = 250;
					gameData.creatureY = 97 + yOffset;
					break;
				case 8:
					System.out.println("---------/Normal--------gameR.creatureImgNo = 2;------II------------");
					gameData.creatureIndex = 2;
					gameData.creatureX = 495;
					gameData.creatureY = 95 + yOffset;
					break;
				case 9:
					System.out.println("----------/Normal-------gameR.creatureImgNo = 5;------ II------------");
					gameData.creatureIndex = 5;
					gameData.creatureX = 185;
					gameData.creatureY = 95 + yOffset;
					break;
				case 10:
					System.out.println("---------/Normal--------gameR.creatureImgNo = 0;-----II-------------");
					gameData.creatureIndex = 0;
					gameData.creatureX = 460;
					gameData.creatureY = 100 + yOffset;
					break;
				case 11:
					System.out.println("-------/Normal----------gameR.creatureImgNo = 3;------------------");
					gameData.creatureIndex = 3;
					gameData.creatureX = 500;
					gameData.creatureY = 101 + yOffset;
					break;
				default:
					break;
				}
				break;
			case 3:
				switch (gameData.choice) {
				case 0:
					System.out.println("------------Medium------------case 0-------------");
					gameData.creatureIndex = 0;
					gameData.creatureX = 250;
					gameData.creatureY = 100 + yOffset;
					break;
				case 1:
					System.out.println("--------------Medium----------case 1-------------");
					gameData.creatureIndex = 3;
					gameData.creatureX = 200;
					gameData.creatureY = 105 + yOffset;
					break;
				case 2:
					System.out.println("--------------Medium----------case 2-------------");
					gameData.creatureIndex = 1;
					gameData.creatureX = 345;
					gameData.creatureY = 102 + yOffset;
					break;
				case 3:
					System.out.println("---------------Medium---------case 3-------------");
					gameData.creatureIndex = 4;
					gameData.creatureX = 455;
					gameData.creatureY = 98 + yOffset;
					break;
				case 4:
					System.out.println("--------------Medium----------case 4-------------");
					gameData.creatureIndex = 2;
					gameData.creatureX = 245;
					gameData.creatureY = 93 + yOffset;
					break;
				case 5:
					System.out.println("--------------Medium----------case 5-------------");
					gameData.creatureIndex = 5;
					gameData.creatureX = 350;
					gameData.creatureY = 99 + yOffset;
					break;
				case 6:
					System.out.println("---------------Medium---------case 6-------------");
					gameData.creatureIndex = 4;
					gameData.creatureX = 165;
					gameData.creatureY = 95 + yOffset;
					break;
				case 7:
					System.out.println("---------------Medium---------case 7-------------");
					gameData.creatureIndex = 1;
					gameData.creatureX = 420;
					gameData.creatureY = 93 + yOffset;
					break;
				case 8:
					System.out.println("-------------Medium-----------case 8-------------");
					gameData.creatureIndex = 2;
					gameData.creatureX = 160;
					gameData.creatureY = 92 + yOffset;
					break;
				case 9:
					System.out.println("--------------Medium----------case 9-------------");
					gameData.creatureIndex = 5;
					gameData.creatureX = 500;
					gameData.creatureY = 100 + yOffset;
					break;
				case 10:
					System.out.println("--------------Medium----------case 10-------------");
					gameData.creatureIndex = 0;
					gameData.creatureX = 445;
					gameData.creatureY = 94 + yOffset;
					break;
				case 11:
					System.out.println("----------------Medium--------case 11-------------");
					gameData.creatureIndex = 3;
					gameData.creatureX = 400;
					gameData.creatureY = 99 + yOffset;
					break;
				default:
					break;
				}
				break;
			case 4:
				switch (gameData.choice) {
				case 0:
					System.out.println("-----------Hard-------------case 0-------------");
					gameData.creatureIndex = 0;
					gameData.creatureX = 75;
					gameData.creatureY = 105 + yOffset;
					break;
				case 1:
					System.out.println("-------------Hard-----------case 1-------------");
					gameData.creatureIndex = 3;
					gameData.creatureX = 500;
					gameData.creatureY = 95 + yOffset;
					break;
				case 2:
					System.out.println("---------------Hard---------case 2-------------");
					gameData.creatureIndex = 1;
					gameData.creatureX = 60;
					gameData.creatureY = 100 + yOffset;
					break;
				case 3:
					System.out.println("--------------Hard----------case 3-------------");
					gameData.creatureIndex = 4;
					gameData.creatureX = 440;
					gameData.creatureY = 105 + yOffset;
					break;
				case 4:
					System.out.println("---------------Hard---------case 4-------------");
					gameData.creatureIndex = 2;
					gameData.creatureX = 470;
					gameData.creatureY = 102 + yOffset;
					break;
				case 5:
					System.out.println("--------------Hard----------case 5-------------");
					gameData.creatureIndex = 5;
					gameData.creatureX = 70;
					gameData.creatureY = 94 + yOffset;
					break;
				case 6:
					System.out.println("--------------Hard----------case 6-------------");
					gameData.creatureIndex = 4;
					gameData.creatureX = 155;
					gameData.creatureY = 96 + yOffset;
					break;
				case 7:
					System.out.println("-------------Hard-----------case 7-------------");
					gameData.creatureIndex = 1;
					gameData.creatureX = 405;
					gameData.creatureY = 93 + yOffset;
					break;
				case 8:
					System.out.println("--------------Hard----------case 8-------------");
					gameData.creatureIndex = 2;
					gameData.creatureX = 370;
					gameData.creatureY = 90 + yOffset;
					break;
				case 9:
					System.out.println("---------------Hard---------case 9-------------");
					gameData.creatureIndex = 5;
					gameData.creatureX = 450;
					gameData.creatureY = 105 + yOffset;
					break;
				case 10:
					System.out.println("-------------Hard-----------case 10-------------");
					gameData.creatureIndex = 0;
					gameData.creatureX = 528;
					gameData.creatureY = 100 + yOffset;
					break;
				case 11:
					System.out.println("--------------Hard----------case 11-------------");
					gameData.creatureIndex = 3;
					gameData.creatureX = 165;
					gameData.creatureY = 98 + yOffset;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// Placing a creature stops the spawn timer: spawnActive stays false until paint's
			// countdown from centerY/2 runs out.
			gameData.spawnCountdown = gameData.centerY / 2;
			gameData.spawnActive = false;
		}

		/**
		 * True when the point lies within w + margin horizontally and h + margin vertically of the
		 * centre, so the accepted box spans twice the given size plus the margin on each side. For
		 * a 40-pixel-wide hand at x 120 with margin 0.5, x from 80 to 160 is accepted.
		 */
		private static boolean isNearCenter(int centerX, int centerY, int w, int h, int x,
				int y, float margin) {
			return Math.abs(x - centerX) <= w + margin
					&& Math.abs(y - centerY) <= h + margin;
		}

		/**
		 * Edges are excluded: with left 10 and width 20, only x from 11 to 29 is inside.
		 */
		private static boolean isInsideRect(int left, int top, int w, int h, int x,
				int y) {
			return x > left && x < left + w && y > top && y < top + h;
		}

		/**
		 * Draws the number from a strip of 11 equal-width glyph cells; c - '0' maps '0'..'9' to
		 * cells 0..9. Only non-negative numbers belong here, since '-' would give a negative cell
		 * offset. A 110-pixel strip gives 10-pixel cells, so 42 draws cell 4 at x 0 and cell 2 at
		 * x 10.
		 */
		private void drawDigits(Graphics g, int number, int x, int y) {
			String text = "" + number;

			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				g.drawRegion(gameData.digitImage, (c - '0')
						* gameData.digitImage.getWidth() / 11, 0,
						gameData.digitImage.getWidth() / 11, gameData.digitImage
								.getHeight(), Sprite.TRANS_NONE, x + i
								* gameData.digitImage.getWidth() / 11, y,
						0);
			}
		}

		/**
		 * Places the back button 7 pixels in from the bottom and right edges.
		 */
		private void drawBackButton(Graphics g) {

			g.drawImage(gameData.buttonImages[1], gameData.width
					- gameData.buttonImages[1].getWidth() - 7, gameData.height
					- gameData.buttonImages[1].getHeight() - 7, 0);
		}

		/**
		 * Chooses the corner buttons by state: image 4 at bottom left everywhere except the game;
		 * image 5 at bottom right after a win when a further level exists; image 8 at bottom right
		 * on game over and at bottom centre when paused, with sound image 10 or 9 at bottom right;
		 * image 6 at top right during the game. The pointer handlers test boxes at matching
		 * places.
		 */
		private void drawSoftKeys(Graphics g) {
			statusText = "";
			if (GameData.state != 6) {
				g.drawImage(gameData.buttonImages[4], 7, gameData.height
						- gameData.buttonImages[4].getHeight() - 7, 0);
			}
			if (GameData.state == 8
					&& gameData.level < gameData.levelCount) {
				g.drawImage(gameData.buttonImages[5], gameData.width
						- gameData.buttonImages[5].getWidth() - 7,
						gameData.height - gameData.buttonImages[4].getHeight()
								- 7, 0);
			}
			if (GameData.state == 7) {
				g.drawImage(gameData.buttonImages[8], gameData.width
						- gameData.buttonImages[5].getWidth() - 7,
						gameData.height - gameData.buttonImages[4].getHeight()
								- 7, 0);
			}
			if (GameData.state == 9) {
				g.drawImage(gameData.buttonImages[8], gameData.width / 2
						- gameData.buttonImages[5].getWidth() / 2,
						gameData.height - gameData.buttonImages[4].getHeight()
								- 7, 0);
				if (gameData.soundOn) {
					g.drawImage(gameData.buttonImages[10], gameData.width
							- gameData.buttonImages[5].getWidth() - 7,
							gameData.height - gameData.buttonImages[4].getHeight()
									- 7, 0);
				} else {
					g.drawImage(gameData.buttonImages[9], gameData.width
							- gameData.buttonImages[5].getWidth() - 7,
							gameData.height - gameData.buttonImages[4].getHeight()
									- 7, 0);
				}
			}
			if (GameData.state == 6) {
				g.drawImage(gameData.buttonImages[6], gameData.width
						- gameData.buttonImages[5].getWidth() - 7,
						gameData.buttonImages[4].getHeight(), 0);
			}
			statusText = null;
		}

		/**
		 * Only presses (mode 1) act. UP decrements selection unless it is 1, DOWN increments it
		 * unless it is 5, and FIRE runs the item: 1 level select, 2 sound toggle, 3 about, 4 help,
		 * 5 exit.
		 */
		private void handleMenuKey(int mode, int k) {
			gameData.usingPointer = false;
			// getGameAction maps the raw key code, so only the direction and FIRE actions count
			// here.
			k = getGameAction(k);
			switch (mode) {
			case 1:
				if (k == UP) {
					if (gameData.selection != 1) {
						gameData.selection--;
					}
				}
				if (k == DOWN) {
					if (gameData.selection != 5) {
						gameData.selection++;
					}
				}
				if (k == FIRE) {
					switch (gameData.selection) {
					case 1:
						GameData.state = 12;
						gameData.selection = 1;
						break;
					case 2:
						gameData.soundOn = !gameData.soundOn;
						break;
					case 3:
						GameData.state = 4;
						gameData.selection = 1;
						break;
					case 4:
						GameData.state = 5;
						gameData.selection = 1;
						break;
					case 5:
						// The exit item fills the settings table and calls showAtEnd on a new
						// manager built with the midlet. The static flag is set before the build,
						// so a repeated request returns early.
						vservMidlet = midlet;
						if(isEndInstanceRunning == true){
							return;
						}
						isEndInstanceRunning = true;
						configHashTable = new Hashtable();
						configHashTable.put("staticAdOnlyOnFailure", "false");
						configHashTable.put("zoneId", "YOUR_ZONE_ID");
						configHashTable.put("viewMandatory", "true");
						configHashTable.put("showAt", "both");
						configHashTable.put("staticAdResource",
								"Your_Resource_Name.Extention");
						configHashTable.put("supportedScreens",
								"352x288|300x250|216x162|168x126|120x90");
						configHashTable.put("staticAdPosition", "0");
						configHashTable
								.put("staticAdTemplate", "staticAd_end.txt");
						configHashTable
								.put("showAds", "true");
						VservManager vservObj = new VservManager(vservMidlet,
								configHashTable);
						vservObj.showAtEnd();
						break;
					}
				}

				break;
			case 2:
				break;
			case 3:
				break;
			}
		}

		/**
		 * Only a press of key code -7 leaves this screen, returning to the menu with item 1
		 * selected.
		 */
		private void handleAboutKey(int mode, int k) {
			if (mode == 1 && k == -7) {
				GameData.state = 3;
				gameData.selection = 1;
			}
		}

		/**
		 * Uses the same exit rule as the about screen.
		 */
		private void handleHelpKey(int mode, int k) {
			if (mode == 1 && k == -7) {
				GameData.state = 3;
				gameData.selection = 1;
			}
		}

		/**
		 * Only presses act. Key code -7 returns to the menu and sets level back to 0. UP
		 * decrements selection unless it is 1, DOWN increments it unless it equals levelCount, and
		 * FIRE starts the selected level.
		 */
		private void handleLevelKey(int mode, int k) {
			int gameAction = getGameAction(k);
			switch (mode) {
			case 1:
				if (k == -7) {
					GameData.state = 3;
					gameData.selection = 1;
					gameData.level = 0;
				}
				if (gameAction == UP) {
					if (gameData.selection != 1) {
						gameData.selection--;
					}
				}
				if (gameAction == DOWN) {
					if (gameData.selection != gameData.levelCount) {
						gameData.selection++;
					}
				}
				if (gameAction == FIRE) {
					gameData.level = gameData.selection;
					// Levels above unlockedLevels do not start, nor level 0, which a touch leaves in
					// selection.
					if (gameData.level > 0 && gameData.level <= gameData.unlockedLevels) {
						GameData.state = 6;
						// resetLevel comes after level is set so that it loads that level's table,
						// and the start time is stamped after the reset.
						resetLevel();
						gameData.levelStartTime = System
								.currentTimeMillis();
					}
				}
				break;
			case 2:
				break;
			case 3:
				break;
			}
		}

		/**
		 * On the first call after resetLevel, loads ten frames named "/owl (1).png" to "/owl
		 * (10).png" and relaunches the owls. Each owl is drawn from the shared frame, scaled by
		 * its own scale. The scale grows by 0.011 per call from 0.02 and wraps back to 0.02 once
		 * it reaches 1.0, giving a cycle of about 90 frames. scaleImage builds a new image for
		 * every owl on every call.
		 */
		private void drawOwls(Graphics g) {
			if (gameData.owlStartTime == 0L) {
				gameData.owlStartTime = System.currentTimeMillis();
			}
			if (gameData.owlImages == null) {
				gameData.owlImages = new Image[10];
				for (int i = 0; i < gameData.owlImages.length; i++) {

					gameData.owlImages[i] = gameData.loadImage("/owl (" +
							(1 + i) + ").png");

				}
				initOwls();
			}
			if (gameData.owlImages != null) {
				for (int i = 0; i < gameData.owls.length; i++) {
					g.drawImage(scaleImage(gameData.owlImages[owlIndex],
							gameData.owls[i].scale, gameData.owls[i].scale),
							gameData.owls[i].x, gameData.owls[i].y,
							Graphics.HCENTER | Graphics.VCENTER);
					if (gameData.owls[i].scale < 1.0f) {
						gameData.owls[i].scale = (float) (gameData.owls[i].scale + 0.011);
					} else {
						gameData.owls[i].scale = 0.02f;
					}
					// Only owls[0] decides when the flight ends. Every owl keeps moving until
					// owls[0] reaches the top edge. Then owlsFlying turns false, and owlElapsed
					// holds the flight length that paint adds onto the level clocks once.
					if (gameData.owls[0].y > 0) {
						gameData.owls[i].y -= gameData.owls[i].stepY;
						gameData.owls[i].x -= gameData.owls[i].stepX;
					} else if (gameData.owlsFlying) {
						gameData.owlsFlying = false;
						gameData.owlElapsed = System.currentTimeMillis()
								- gameData.owlStartTime;
					}
				}

				// Advances once per call, not once per owl, so all owls show the same frame.
				if (owlIndex < gameData.owlImages.length - 1) {
					owlIndex++;
				} else {
					owlIndex = 0;
				}
			}
		}

		/**
		 * Launches all five owls from the screen centre with 0.02 and a different pair of small
		 * integer arguments each. This runs when a shot is fired on level 2 or later, and when
		 * drawOwls reloads the frames.
		 */
		private void initOwls() {
			gameData.owls[0].launch(gameData.centerX, gameData.centerY, 0, 3,
					0.02f, 1, true);
			gameData.owls[1].launch(gameData.centerX, gameData.centerY, 3, 4,
					0.02f, 2, true);
			gameData.owls[2].launch(gameData.centerX, gameData.centerY, -3, 3,
					0.02f, 3, true);
			gameData.owls[3].launch(gameData.centerX, gameData.centerY, 4, 6,
					0.02f, 4, true);
			gameData.owls[4]
					.launch(gameData.centerX, gameData.centerY, -5, 5, 0.02f, 5, true);
		}

		/**
		 * Nearest-neighbour scaling with integer steps plus error accumulators. In each
		 * destination row it steps srcWidth/dstWidth columns and adds one extra column each time
		 * the remainder sum passes dstWidth; these steps add up to exactly one source row. After
		 * each row it skips srcHeight/dstHeight minus one further rows, plus one more when the
		 * vertical remainder overflows. For example, 100x50 at 0.5 gives 50x25, taking every other
		 * pixel of every other row.
		 */
		private static Image scaleImage(Image src, double wScale, double hScale) {
			int srcWidth = src.getWidth();
			int srcHeight = src.getHeight();

			// Both sizes must come out at least 1 because they are used as divisors below; a scale
			// of 0.02 therefore needs a source over 50 pixels in each direction.
			int dstWidth = (int) (wScale * srcWidth);
			int dstHeight = (int) (hScale * srcHeight);
			
			int[] srcPixels = new int[srcWidth * srcHeight];
			src.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

			int[] dstPixels = new int[dstWidth * dstHeight];

			int srcPixelsOffset = srcWidth * ((srcHeight / dstHeight) - 1);
			int srcPixelsRemainderStep = (srcHeight % dstHeight);
			int srcPixelsXStep = srcWidth / dstWidth;
			int srcPixelsXRemainderStep = (srcWidth % dstWidth);
			int dstPixelsIndex = 0;
			int srcPixelsIndex = 0;
			int srcXError = 0;
			int srcYError = 0;

			for (int _y = dstHeight; _y > 0; _y--) {
				srcXError = 0;
				for (int _x = dstWidth; _x > 0; _x--) {

					dstPixels[dstPixelsIndex++] = srcPixels[srcPixelsIndex];
					srcPixelsIndex += srcPixelsXStep;

					srcXError += srcPixelsXRemainderStep;
					if (srcXError >= dstWidth) {
						srcXError -= dstWidth;
						srcPixelsIndex++;
					}
				}

				srcPixelsIndex += srcPixelsOffset;

				srcYError += srcPixelsRemainderStep;
				if (srcYError >= dstHeight) {
					srcYError -= dstHeight;
					srcPixelsIndex += srcWidth;
				}
			}
			// Passing true keeps the source alpha, so transparent parts of the owl frames stay
			// transparent.
			return Image.createRGBImage(dstPixels, dstWidth, dstHeight, true);
		}

		/**
		 * Requests repaints back to back forever. The repaint rate therefore sets the speed of
		 * every frame-counted effect in paint.
		 */
		public final void run() {

			do {
				repaint();
			} while (true);
		}

		/**
		 * Routes presses by state with mode 1. The logo and splash screens ignore keys.
		 */
		protected final void keyPressed(int keyCode) {
			switch (GameData.state) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				handleMenuKey(1, keyCode);
				break;
			case 4:
				handleAboutKey(1, keyCode);
				break;
			case 5:
				handleHelpKey(1, keyCode);
				break;
			case 6:
				handleGameKey(1, keyCode);
				break;
			case 7:
				handleLoseKey(1, keyCode);
				break;
			case 8:
				handleWinKey(1, keyCode);
				break;
			case 9:
				handlePauseKey(1, keyCode);
				break;
			case 12:
				handleLevelKey(1, keyCode);
				break;
			}
		}

		/**
		 * Routes releases by state with mode 3. In the game this clears all movement and fire
		 * flags.
		 */
		protected final void keyReleased(int keyCode) {
			switch (GameData.state) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				handleMenuKey(3, keyCode);
				break;
			case 4:
				handleAboutKey(3, keyCode);
				break;
			case 5:
				handleHelpKey(3, keyCode);
				break;
			case 6:
				handleGameKey(3, keyCode);
				break;
			case 7:
				handleLoseKey(3, keyCode);
				break;
			case 8:
				handleWinKey(3, keyCode);
				break;
			case 9:
				handlePauseKey(3, keyCode);
				break;
			case 12:
				handleLevelKey(3, keyCode);
				break;
			}
		}

		/**
		 * Routes repeats with mode 2. Every handler here ignores mode 2, so holding a key has no
		 * further effect beyond its press.
		 */
		protected final void keyRepeated(int keyCode) {
			switch (GameData.state) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				handleMenuKey(2, keyCode);
				break;
			case 4:
				handleAboutKey(2, keyCode);
				break;
			case 5:
				handleHelpKey(2, keyCode);
				break;
			case 6:
				handleGameKey(2, keyCode);
				break;
			case 7:
				handleLoseKey(2, keyCode);
				break;
			case 8:
				handleWinKey(2, keyCode);
				break;
			case 9:
				handlePauseKey(2, keyCode);
				break;
			case 12:
				handleLevelKey(2, keyCode);
				break;
			}
		}

		// mode 1: pressed, 2: repeated, 3: released
		private void handleGameKey(int mode, int k) {
			int gameAction = getGameAction(k);
			// A press of key code -7 pauses unless a flight is running, stamping pauseStartTime
			// for the clock shift on resume.
			if (mode == 1 && k == -7 && !gameData.owlsFlying) {
				GameData.state = 9;
				gameData.pauseStartTime = System.currentTimeMillis();
				gameData.stopSound();
			}
			// A press sets one move flag, or the fire request, and paint applies it on every frame
			// while it is set. Any key release clears all three, so releasing one of two held
			// directions also stops the other.
			if (!gameData.owlsFlying) {
				if (mode == 1) {
					switch (gameAction) {
					case Canvas.UP:
						gameData.moveY = 3;
						break;
					case Canvas.LEFT:
						gameData.moveX = 1;
						break;
					case Canvas.RIGHT:
						gameData.moveX = 2;
						break;
					case Canvas.DOWN:
						gameData.moveY = 4;
						break;
					case Canvas.FIRE:
						gameData.action = 5;
						break;
					}
				}
				if (mode == 3) {
					gameData.action = 0;
					gameData.moveX = 0;
					gameData.moveY = 0;
				}
			}
		}

		/**
		 * Only presses act. Key code -6 returns to the menu with a level reset. Key code -7 moves
		 * to the next level if one exists, raising and saving unlockedLevels when the new level
		 * exceeds it.
		 */
		private void handleWinKey(int mode, int k) {
			if (mode == 1) {
				if (k == -6) {
					GameData.state = 3;
					resetLevel();
					gameData.selection = 1;
					gameData.stopSound();
				}

				if (k == -7 && gameData.level < gameData.levelCount) {
					// level is incremented before resetLevel so that the reset loads the next
					// level's table.
					gameData.level++;
					if (gameData.level > gameData.unlockedLevels) {
						gameData.unlockedLevels = gameData.level;
						gameData.updateRecord(1, "" + gameData.unlockedLevels);
					}
					GameData.state = 6;
					gameData.stopSound();
					resetLevel();
					gameData.levelStartTime = System
							.currentTimeMillis();
				}
			}
		}

		/**
		 * Key code -7 retries the same level, since level is unchanged. Key code -6 returns to the
		 * menu. Both stop the sound.
		 */
		private void handleLoseKey(int mode, int k) {
			if (mode == 1) {
				if (k == -6) {
					GameData.state = 3;
					resetLevel();
					gameData.selection = 1;
					gameData.stopSound();
				}
				if (k == -7) {
					GameData.state = 6;
					resetLevel();
					gameData.levelStartTime = System
							.currentTimeMillis();
					gameData.stopSound();
				}
			}
		}

		/**
		 * Key code -6 returns to the menu without storing pauseElapsed; a later level start runs
		 * resetLevel, which clears it and restamps levelStartTime. Key code -7 toggles sound, and
		 * FIRE resumes, storing the pause length for paint to fold into the clocks.
		 */
		private void handlePauseKey(int mode, int k) {
			int gameAction = getGameAction(k);
			if (mode == 1) {
				if (k == -6) {
					GameData.state = 3;
					gameData.selection = 1;
				}
				if (k == -7) {
					gameData.soundOn = !gameData.soundOn;
				}
				switch (gameAction) {
				case FIRE:
					GameData.state = 6;
					gameData.pauseElapsed = System.currentTimeMillis()
							- gameData.pauseStartTime;
					break;
				}
			}
		}

		/**
		 * Routes touches by state with mode 4.
		 */
		protected final void pointerPressed(int x, int y) {
			switch (GameData.state) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				handleMenuPointer(4, x, y);
				break;
			case 4:
				handleAboutPointer(4, x, y);
				break;
			case 5:
				handleHelpPointer(4, x, y);
				break;
			case 6:
				handleGamePointer(4, x, y);
				break;
			case 7:
				handleLosePointer(4, x, y);
				break;
			case 8:
				handleWinPointer(4, x, y);
				break;
			case 9:
				handlePausePointer(4, x, y);
				break;
			case 12:
				handleLevelPointer(4, x, y);
				break;

			}
		}

		/**
		 * Routes touch releases by state with mode 6.
		 */
		protected final void pointerReleased(int x, int y) {
			switch (GameData.state) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				handleMenuPointer(6, x, y);
				break;
			case 4:
				handleAboutPointer(6, x, y);
				break;
			case 5:
				handleHelpPointer(6, x, y);
				break;
			case 6:
				handleGamePointer(6, x, y);
				break;
			case 7:
				handleLosePointer(6, x, y);
				break;
			case 8:
				handleWinPointer(6, x, y);
				break;
			case 9:
				handlePausePointer(6, x, y);
				break;
			case 12:
				handleLevelPointer(6, x, y);
				break;
			}
		}

		/**
		 * Drags matter only in the game, where they move the cursor while dragging is set.
		 */
		protected final void pointerDragged(int x, int y) {
			switch (GameData.state) {
			case 6:
				handleGamePointer(5, x, y);
				break;
			default:
				break;
			}
		}

		// mode 4: pressed, 5: dragged, 6: released
		private void handleMenuPointer(int mode, int x, int y) {
			// Setting usingPointer makes paint show the on-screen fire button during the game.
			gameData.usingPointer = true;
			// A press only highlights the button under the point, using the same boxes as the
			// main-menu layout in paint.
			if (mode == 4) {
				if (isInsideRect(
						gameData.centerX - gameData.menuImages[0].getWidth()
								/ 2,
						(int) (gameData.centerY / 2.1f) + (gameData.menuImages[0]
								.getHeight() / 2),
						gameData.menuImages[0].getWidth(),
						gameData.menuImages[0].getHeight(), x, y)) {
					gameData.selection = 1;
				}
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth() - 7,
						gameData.centerY - gameData.buttonImages[0].getHeight()-22, gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					gameData.selection = 2;
				}
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth() - 7,
						gameData.centerY - 15, gameData.buttonImages[0]
								.getWidth(), gameData.buttonImages[0]
								.getHeight(), x, y)) {
					gameData.selection = 3;
				}
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth() - 7,
						gameData.centerY
								+ gameData.buttonImages[0].getHeight()-10,
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					gameData.selection = 4;
				}
				if (isInsideRect(
						gameData.width - gameData.buttonImages[0].getWidth()
								- 7,
						gameData.centerY + (gameData.buttonImages[0].getHeight()<<1) - 5,
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					gameData.selection = 5;
				}
			}
			// A release clears the highlight and then acts on whichever button lies under the
			// release point, wherever the press was.
			if (mode == 6) {
				gameData.selection = 0;
				if (isInsideRect(
						gameData.centerX - gameData.menuImages[0].getWidth()
								/ 2,
						(int) (gameData.centerY / 2.1f) + (gameData.menuImages[0]
								.getHeight() / 2),
						gameData.menuImages[0].getWidth(),
						gameData.menuImages[0].getHeight(), x, y)) {
					GameData.state = 12;
				}
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth() - 7,
						gameData.centerY - gameData.buttonImages[0].getHeight()-22, gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					gameData.soundOn = !gameData.soundOn;
				}
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth() - 7,
						gameData.centerY - 15, gameData.buttonImages[0]
								.getWidth(), gameData.buttonImages[0]
								.getHeight(), x, y)) {
					GameData.state = 4;
				}
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth() - 7,
						gameData.centerY + gameData.buttonImages[0].getHeight()-10,
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					GameData.state = 5;
				}
				if (isInsideRect(
						gameData.width - gameData.buttonImages[0].getWidth()
								- 7,
						gameData.centerY + (gameData.buttonImages[0].getHeight()<<1) - 5,
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					// This is the same exit path as menu item 5 on the keypad.
					vservMidlet = midlet;
					if(isEndInstanceRunning == true){
						return;
					}
					isEndInstanceRunning = true;
					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure", "false");
					configHashTable.put("zoneId", "YOUR_ZONE_ID");
					configHashTable.put("viewMandatory", "true");
					configHashTable.put("showAt", "both");
					configHashTable.put("staticAdResource",
							"Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens",
							"352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition", "0");
					configHashTable
							.put("staticAdTemplate", "staticAd_end.txt");
					configHashTable
							.put("showAds", "true");
					VservManager vservObj = new VservManager(vservMidlet,
							configHashTable);
					vservObj.showAtEnd();
				}
			}

		}

		/**
		 * A press inside a box the size of button image 0, flush with the bottom-right corner,
		 * returns to the menu with nothing selected.
		 */
		private void handleAboutPointer(int mode, int x, int y) {
			if (mode == 4) {
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth(), gameData.height
						- gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					GameData.state = 3;
					gameData.selection = 0;
				}
			}

		}

		/**
		 * Uses the same corner box and exit rule as the about screen.
		 */
		private void handleHelpPointer(int mode, int x, int y) {
			if (mode == 4) {
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth(), gameData.height
						- gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					GameData.state = 3;
					gameData.selection = 0;
				}
			}

		}

		private void handleLevelPointer(int mode, int x, int y) {
			System.out.println("----------------handleGameLevel--------------------");
			// A press records the touched row in selection, or 0 if none; a release over a row
			// starts the level recorded at the press if that level is unlocked.
			if (mode == 4) {
				System.out.println("----------------ameR.mMenuSel = 0;--------------------");
				gameData.selection = 0;
				if (isInsideRect(gameData.centerX
						- gameData.menuImages[1].getWidth() / 2,
						(int) (gameData.centerY / 2.1f),
						gameData.menuImages[1].getWidth(),
						gameData.menuImages[1].getHeight(), x, y)) {
					System.out.println("----------------ameR.mMenuSel = 2;--------------------");
					gameData.selection = 1;
				}

				// Rows 2 to 4 take their width from their own image, but their left edge and
				// height from menuImages[1].
				if (isInsideRect(gameData.centerX
						- gameData.menuImages[1].getWidth() / 2,(int) (gameData.centerY/2.1f) + gameData.menuImages[1]
								.getHeight(),
						gameData.menuImages[2].getWidth(), gameData.menuImages[1]
								.getHeight(), x, y)) {
					gameData.selection = 2;
				}
				if (isInsideRect(gameData.centerX
						- gameData.menuImages[1].getWidth() / 2,(int) (gameData.centerY/2.1f) +
								(gameData.menuImages[1]
								.getHeight()<<1),
						gameData.menuImages[3].getWidth(), gameData.menuImages[1]
								.getHeight(), x, y)) {
					gameData.selection = 3;
				}
				if (isInsideRect(gameData.centerX
						- gameData.menuImages[1].getWidth() / 2,(int) (gameData.centerY/2.1f) + gameData.menuImages[1]
								.getHeight() * 3,
						gameData.menuImages[4].getWidth(), gameData.menuImages[1]
								.getHeight(), x, y)) {
					gameData.selection = 4;
				}
			}

			if (mode == 6) {
				// The back box is the size of button image 1 and sits flush with the bottom-right
				// corner.
				if (isInsideRect(gameData.width
						- gameData.buttonImages[1].getWidth(), gameData.height
						- gameData.buttonImages[1].getHeight(),
						gameData.buttonImages[1].getWidth(),
						gameData.buttonImages[1].getHeight(), x, y)) {
					GameData.state = 3;
				}
				if (isInsideRect(gameData.centerX
						- gameData.menuImages[1].getWidth() / 2,(int) (gameData.centerY/2.1f),
						gameData.menuImages[1].getWidth(),
						gameData.menuImages[1].getHeight(), x, y)) {
					System.out.println("----------------ameR.mMenuSel = 1;--------------------");
					// Starts the level saved at the press, not the row under the release: pressing
					// row 2 and releasing on row 3 starts level 2, if it is unlocked.
					gameData.level = gameData.selection;
					if (gameData.level > 0 && gameData.level <= gameData.unlockedLevels) {
						resetLevel();
						GameData.state = 6;
						gameData.levelStartTime = System
								.currentTimeMillis();
					}
				}

				if (isInsideRect(gameData.centerX
						- gameData.menuImages[1].getWidth() / 2,(int) (gameData.centerY/2.1f) + gameData.menuImages[1]
								.getHeight(),
						gameData.menuImages[2].getWidth(),
						gameData.menuImages[1].getHeight(), x, y)) {
					gameData.level = gameData.selection;
					if (gameData.level <= gameData.unlockedLevels) {
						
						if (gameData.level > 0) {
							resetLevel();
							GameData.state = 6;
							gameData.levelStartTime = System
									.currentTimeMillis();
						}
					}
				}
				if (isInsideRect(gameData.centerX
						- gameData.menuImages[1].getWidth() / 2,(int) (gameData.centerY/2.1f) + (gameData.menuImages[1]
								.getHeight()<<1),
						gameData.menuImages[3].getWidth(), gameData.menuImages[1]
								.getHeight(), x, y)) {
					gameData.level = gameData.selection;
					if (gameData.level <= gameData.unlockedLevels) {
						
						if (gameData.level > 0) {
							resetLevel();
							GameData.state = 6;
							gameData.levelStartTime = System
									.currentTimeMillis();
						}
					}
				}

				if (isInsideRect(gameData.centerX
						- gameData.menuImages[1].getWidth() / 2,(int) (gameData.centerY/2.1f) + gameData.menuImages[1]
								.getHeight() * 3,
						gameData.menuImages[4].getWidth(), gameData.menuImages[1]
								.getHeight(), x, y)) {
					gameData.level = gameData.selection;
					if (gameData.level <= gameData.unlockedLevels) {
						
						if (gameData.level > 0) {
							resetLevel();
							GameData.state = 6;
							gameData.levelStartTime = System
									.currentTimeMillis();
						}
					}
				}
				// selection is cleared after every release, so each level start needs its own
				// press on a row.
				gameData.selection = 0;
			}
		}

		/**
		 * A press in the bottom-right box moves to the next level, saving the unlock as the -7 key
		 * does. A press in the bottom-left box returns to the menu with a level reset.
		 */
		private void handleWinPointer(int mode, int x, int y) {
			if (mode == 4) {
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth(), gameData.height
						- gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					if (gameData.level < gameData.levelCount) {
						gameData.level++;
						if (gameData.level > gameData.unlockedLevels) {
							gameData.unlockedLevels = gameData.level;
							gameData.updateRecord(1, ""
									+ gameData.unlockedLevels);
						}
						gameData.stopSound();
						GameData.state = 6;
						resetLevel();
						gameData.levelStartTime = System
								.currentTimeMillis();
					}
				}
				if (isInsideRect(0, gameData.height
						- gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					GameData.state = 3;
					gameData.selection = 0;
					resetLevel();
					gameData.stopSound();
				}
			}
		}

		/**
		 * A press in the bottom-right box retries the same level. A press in the bottom-left box
		 * returns to the menu. Both stop the sound.
		 */
		private void handleLosePointer(int mode, int x, int y) {
			if (mode == 4) {
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth(), gameData.height
						- gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					GameData.state = 6;
					resetLevel();
					gameData.selection = 0;
					gameData.levelStartTime = System
							.currentTimeMillis();
					gameData.stopSound();
				}
				if (isInsideRect(0, gameData.height
						- gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					GameData.state = 3;
					resetLevel();
					gameData.selection = 0;
					gameData.stopSound();
				}
			}
		}

		/**
		 * A press in the bottom-right box toggles sound, a press in the bottom-centre box resumes
		 * and stores the pause length, and a press in the bottom-left box returns to the menu.
		 */
		private void handlePausePointer(int mode, int x, int y) {
			if (mode == 4) {
				if (isInsideRect(gameData.width
						- gameData.buttonImages[0].getWidth(), gameData.height
						- gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					gameData.soundOn = !gameData.soundOn;
				}
				if (isInsideRect(gameData.centerX
						- gameData.buttonImages[0].getWidth() / 2,
						gameData.height - gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					GameData.state = 6;
					gameData.pauseElapsed = System.currentTimeMillis()
							- gameData.pauseStartTime;
				}
				if (isInsideRect(0, gameData.height
						- gameData.buttonImages[0].getHeight(),
						gameData.buttonImages[0].getWidth(),
						gameData.buttonImages[0].getHeight(), x, y)) {
					GameData.state = 3;
					gameData.selection = 0;
				}
			}
		}

		// ==============================game Pointer==================================

		private void handleGamePointer(int mode, int x, int y) {
			// Nothing here acts during a flight except the release clean-up below. A press near
			// the hand starts a drag, a press in the top-right box pauses, and a press near the
			// fire button requests a shot for the next frame.
			if (!gameData.owlsFlying) {
				if (mode == 4) {
					if (isNearCenter(gameData.cursorX, gameData.cursorY,
							gameData.handFrames[0].getWidth(),
							gameData.handFrames[0].getHeight(), x, y, 0.5f)) {
						gameData.dragging = true;
					}
					if (isInsideRect(gameData.width
							- gameData.buttonImages[0].getWidth(),
							gameData.buttonImages[0].getHeight(),
							gameData.buttonImages[0].getWidth(),
							gameData.buttonImages[0].getHeight(), x, y)) {
						GameData.state = 9;
						gameData.pauseStartTime = System.currentTimeMillis();
						gameData.stopSound();
					}
					if (isNearCenter(gameData.width
							- gameData.fireButton.getWidth() / 2, gameData.height
							- gameData.fireButton.getHeight() / 2,
							gameData.fireButton.getWidth(),
							gameData.fireButton.getHeight(), x, y, 0.1f)) {
						gameData.action = 5;
					}
				}
				// A drag puts the cursor exactly at the touch point, with none of the edge limits
				// that key movement keeps.
				if (mode == 5 && gameData.dragging) {
					gameData.cursorX = x;
					gameData.cursorY = y;
				}
				if (mode == 6 && isNearCenter(gameData.cursorX, gameData.cursorY,
						gameData.handFrames[0].getWidth(),
						gameData.handFrames[0].getHeight(), x, y, 0.5f)) {
					gameData.dragging = false;
				}
			}
			// Any release clears fire and movement, even during a flight, so tapping the fire
			// button shoots only if a frame is painted between the press and the release.
			if (mode == 6) {
				gameData.action = 0;
				gameData.moveX = 0;
				gameData.moveY = 0;
			}
		}

	}
