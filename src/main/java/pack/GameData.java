package pack;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Central resource manager for the Halloween game.
 * Handles loading and storage of all game assets including:
 * - Game state variables
 * - Sprites and images
 * - Audio resources
 * - Record store
 */
public final class GameData {

    /* Game State Variables */
    public static int state = 0;             // Current game state
    int level;
    int width;
    int height;
    int creaturesDone;
    int creaturesGoal = 0;
    int creatureIndex = 0;
    int spawnCountdown = 0;
    int creatureX, creatureY;
    int bloodX, bloodY;
    int cursorSpeed = 4;
    int cursorX, cursorY;
    int centerX, centerY;
    int moveX = 0;
    int moveY = 0;
    int action = 0;
    int bottomY = 0;
    int unlockedLevels = 1;
    int levelCount = 4;
    int selection = 1;
    int choice = 0;
    int roundMultiplier;
    long levelStartTime = 0;
    long pauseElapsed;
    long pauseStartTime = 0;                 // Time when game was paused
    long lastCreatureTime = 0;
    long owlStartTime = 0;
    long creatureInterval = 60;
    long timeLimit = 0;
    long owlElapsed = 0;
    boolean spawnActive = false;
    boolean timeOver = false;
    boolean creatureGone = false;
    boolean owlsFlying = false;              // Owl flight state
    boolean shotFired = false;
    boolean hitPending = false;
    boolean overCreature = false;
    boolean bloodShowing = false;
    boolean dragging = false;
    boolean usingPointer = false;
    boolean soundOn = true;                  // Sound enabled flag

    /* Images */
    Image cross1Image, cross2Image, cross3Image, cross4Image; // Cross images
    Image gateImage;                         // Gate image
    Image[] backgrounds;                     // Background images (3 variations)
    Image[] handFrames;                      // Hand cursor images
    Image gunImage;                          // Gun sprite
    Image fireButton;                        // Gun button
    Image digitImage;                        // Digit strip, 11 cells
    Image[] creatureImages;                  // Creature sprites
    Image lifeBarImage;                      // Life bar background
    Image cemeteryImage;                     // Cemetery image
    Image lifeBarFillImage;                  // Life bar fill
    Image[] owlImages;
    Image gunFireImage;                      // Gun fire effect
    private Player[] midiPlayers;              // MIDI players for different music tracks
    OwlSprite[] owls;                        // Flying owls
    Image[] buttonImages;                    // Button images
    Image[] menuImages;                      // tbutton images
    Image levelSelImage;                     // Level selection image
    Image playSelImage;                      // Play button image

    /* Record Store */
    RecordStore recordStore;                 // Persistent storage
    Image btnSelImage;                       // Button selection highlight image

    /**
     * Constructor - loads all game resources on initialization.
     */
    public GameData() {
        // All images and players are created here, so construction costs the full load time and a
        // missing asset shows up as a null field rather than an exception.
        loadResources();
    }

    /**
     * Loads all game assets including images and sounds.
     * All resources are loaded from the root of the application jar.
     */
    private void loadResources() {
        // Load selection images
        levelSelImage = loadImage("/levelSel.png");
        playSelImage = loadImage("/playSel.png");
        btnSelImage = loadImage("/btnsel.png");

        // Load background images (3 variations)
        backgrounds = new Image[3];
        for (int i = 0; i < backgrounds.length; i++) {
            // Files are numbered from 1: bg1.jpg, bg2.jpg, bg3.jpg.
            backgrounds[i] = loadImage("/bg" + (i + 1) + ".jpg");
        }

        // Load creature sprites (6 variations)
        creatureImages = new Image[6];
        for (int i = 0; i < creatureImages.length; i++) {
            // Names include a space and parentheses, e.g. index 0 loads "/creature (1).png" and
            // index 5 loads "/creature (6).png".
            creatureImages[i] = loadImage("/creature (" + (i + 1) + ").png");
        }

        // Load crosshair images
        handFrames = new Image[2];
        handFrames[0] = loadImage("/crossh0.png");
        handFrames[1] = loadImage("/crossh1.png");

        // Load gun and effect images
        gunImage = loadImage("/gun.png");
        gunFireImage = loadImage("/gunfire.png");
        digitImage = loadImage("/font.png");

        // Load game object images
        cross1Image = loadImage("/cross1.png");
        cross2Image = loadImage("/cross2.png");
        cross3Image = loadImage("/cross3.png");
        cross4Image = loadImage("/cross4.png");
        gateImage = loadImage("/gate.png");
        cemeteryImage = loadImage("/cemetry.png");

        // Load UI element images
        fireButton = loadImage("/gunbtn.png");
        lifeBarImage = loadImage("/lifebar.png");
        lifeBarFillImage = loadImage("/lifebarfill.png");

        // Load button images
        buttonImages = new Image[11];
        for (int i = 0; i < buttonImages.length; i++) {
            // Same numbering scheme: "/button (1).png" through "/button (11).png".
            buttonImages[i] = loadImage("/button (" + (i + 1) + ").png");
        }

        // Load tbutton images
        menuImages = new Image[6];
        for (int i = 0; i < menuImages.length; i++) {
            menuImages[i] = loadImage("/tbutton (" + (i + 1) + ").png");
        }

        // Load MIDI sound files
        try {
            // If one player fails to build, it and every later slot stay null; the catch-all in
            // playSound then absorbs the resulting exception.
            midiPlayers = new Player[4];

            // Background music
            midiPlayers[0] = Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"),
                    "audio/midi");

            // Game win music
            midiPlayers[1] = Manager.createPlayer(getClass().getResourceAsStream("/gw.mid"),
                    "audio/midi");

            // Game over music
            midiPlayers[2] = Manager.createPlayer(getClass().getResourceAsStream("/go.mid"),
                    "audio/midi");

            // Shooting sound effect
            midiPlayers[3] = Manager.createPlayer(getClass().getResourceAsStream("/shoot.mid"),
                    "audio/midi");
        } catch (MediaException e) {
            // Music will be disabled if loading fails
        } catch (IOException e) {
            // Music will be disabled if loading fails
        }
    }

    /**
     * Plays a music track by index.
     * 
     * @param trackIndex 1=Main music, 2=Win music, 3=Game over music, 4=Shoot sound
     */
    public final void playSound(int trackIndex) {
        try {
            if (!soundOn) {
                return;
            }

            // Track numbers are one above the slot index; any value outside 1-4 plays nothing.
            switch (trackIndex) {
                case 1: // Main background music
                    // Background music is rebuilt only when not already playing, so repeated calls
                    // do not restart it.
                    if (midiPlayers[0].getState() != Player.STARTED) {
                        midiPlayers[0].close();
                        midiPlayers[0] = Manager.createPlayer(
                                getClass().getResourceAsStream("/bg.mid"), "audio/midi");
                        midiPlayers[0].realize();
                        midiPlayers[0].prefetch();
                        // -1 loops indefinitely; MMAPI rejects setLoopCount on a started player,
                        // so it must come before start.
                        midiPlayers[0].setLoopCount(-1);
                        midiPlayers[0].start();
                    }
                    break;
                case 2: // Win music
                    // One-shot sounds are always torn down and rebuilt from a fresh stream, so
                    // each call plays from the beginning even if the previous one is still
                    // sounding.
                    midiPlayers[1].close();
                    midiPlayers[1] = Manager.createPlayer(
                            getClass().getResourceAsStream("/gw.mid"), "audio/midi");
                    midiPlayers[1].realize();
                    midiPlayers[1].prefetch();
                    midiPlayers[1].start();
                    break;
                case 3: // Game over music
                    midiPlayers[2].close();
                    midiPlayers[2] = Manager.createPlayer(
                            getClass().getResourceAsStream("/go.mid"), "audio/midi");
                    midiPlayers[2].realize();
                    midiPlayers[2].prefetch();
                    midiPlayers[2].start();
                    break;
                case 4: // Shoot sound
                    midiPlayers[3].close();
                    midiPlayers[3] = Manager.createPlayer(
                            getClass().getResourceAsStream("/shoot.mid"), "audio/midi");
                    midiPlayers[3].realize();
                    midiPlayers[3].prefetch();
                    midiPlayers[3].start();
                    break;
            }
        } catch (Exception e) {
            // Any failure, including a null player slot, only prints a trace; the game carries on
            // without that sound.
            e.printStackTrace();
        }
    }

    /**
     * Stops all currently playing music.
     */
    public final void stopSound() {
        if (!soundOn) {
            return;
        }
        try {
            // Slot 0 is only stopped, not deallocated; the next playSound(1) sees it is not
            // STARTED and replaces it.
            midiPlayers[0].stop();
            midiPlayers[1].stop();
            midiPlayers[1].deallocate();
            midiPlayers[3].stop();
            midiPlayers[3].deallocate();
            midiPlayers[2].stop();
            midiPlayers[2].deallocate();
        } catch (MediaException e) {
            // Ignore stop errors
        }
    }

    /**
     * Loads an image from the specified path.
     * 
     * @param path The resource path to the image
     * @return The loaded Image object, or null if loading failed
     */
    public static Image loadImage(String path) {
        Image image = null;
        try {
            // A missing or unreadable file leaves null, so any image field may be null and callers
            // must check before drawing.
            image = Image.createImage(path);
        } catch (IOException e) {
            // Image failed to load
        }
        return image;
    }

    /**
     * Opens the record store for reading and writing.
     * Creates the store if it doesn't exist.
     */
    public final void openRecordStore() {
        try {
            // true creates the store on first run. On failure recordStore keeps its previous
            // value, null before the first successful open.
            recordStore = RecordStore.openRecordStore("HalloweenDB", true);
        } catch (Exception e) {
            // Record store failed to open
        }
    }

    /**
     * Closes the record store.
     */
    public final void closeRecordStore() {
        try {
            // Exceptions, including a null store when opening failed, are swallowed so shutdown
            // carries on.
            recordStore.closeRecordStore();
        } catch (Exception e) {
            // Record store failed to close
        }
    }

    /**
     * Adds a new record to the record store.
     * 
     * @param data The string data to store
     */
    public final void addRecord(String data) {
        try {
            // Bytes use the platform default encoding, matching new String(...) in readRecord.
            // In a new store the first added record gets id 1, the one the other methods use.
            byte[] buffer = data.getBytes();
            recordStore.addRecord(buffer, 0, buffer.length);
        } catch (RecordStoreException e) {
            // Failed to add record
        }
    }

    /**
     * Reads an integer from record 1 of the record store.
     * 
     * @param recordId Unused; record 1 is always read
     * @return The integer value, or 0 if reading failed
     */
    public final int readRecord(int recordId) {
        int value = 0;
        try {
            // Expects the record to hold decimal text, e.g. the bytes of "25" give 25. A missing
            // record returns 0.
            value = Integer.parseInt(new String(recordStore.getRecord(1)));
        } catch (RecordStoreException e) {
            // Failed to read record
        }
        return value;
    }

    /**
     * Overwrites record 1 of the record store.
     * 
     * @param recordId Unused; record 1 is always updated
     * @param data The new string data
     */
    public final void updateRecord(int recordId, String data) {
        try {
            byte[] buffer = data.getBytes();
            // setRecord only replaces an existing record; if record 1 was never added, the
            // exception is swallowed and nothing is stored.
            recordStore.setRecord(1, buffer, 0, buffer.length);
        } catch (RecordStoreException e) {
            // Failed to update record
        }
    }
}
