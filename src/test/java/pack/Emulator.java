package pack;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** MicroEmulator's runtime set up once per JVM, as its Headless launcher does, and a fresh game. */
final class Emulator {

    static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static boolean started;
    private static Emulator last;

    final Halloween midlet;
    final GameCanvas canvas;
    final GameData data;
    private final Image screen = Image.createImage(640, 360);
    private final Graphics graphics = screen.getGraphics();

    private Emulator(Halloween midlet, GameCanvas canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
        this.data = canvas.gameData;
    }

    static synchronized Halloween newMidlet() {
        if (!started) {
            EmulatorContext context = new EmulatorContext() {
                private final DisplayComponent display = new NoUiDisplayComponent();
                private final InputMethod input = new J2SEInputMethod();
                private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
                private final FontManager fonts = new J2SEFontManager();

                public DisplayComponent getDisplayComponent() { return display; }
                public InputMethod getDeviceInputMethod() { return input; }
                public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
                public FontManager getDeviceFontManager() { return fonts; }
                public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
                public boolean platformRequest(String url) { return false; }
            };
            Common emulator = new Common(context);
            emulator.initParams(new ArrayList(Arrays.asList("--rms", "memory", "--resizableDevice", "640", "360")),
                    new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
            started = true;
        }
        Halloween midlet = new Halloween();
        MIDletBridge.setCurrentMIDlet(midlet);
        return midlet;
    }

    /** A new game on an empty record store, at the main menu. */
    static Emulator freshGame() throws Exception {
        Halloween midlet = newMidlet();
        if (last != null) {
            last.data.closeRecordStore();
        }
        try {
            RecordStore.deleteRecordStore("HalloweenDB");
        } catch (Exception absent) {
        }
        return game(midlet);
    }

    /** A game that reads the record store as it is, at the main menu. */
    static Emulator game(Halloween midlet) {
        GameData.state = 0;
        GameCanvas.isEndInstanceRunning = false;
        last = new Emulator(midlet, new GameCanvas(midlet));
        GameData.state = 3;
        return last;
    }

    void paint(int frames) {
        for (int i = 0; i < frames; i++) {
            canvas.paint(graphics);
        }
    }

    /** A key press, one frame while it is held, and its release. */
    void key(int code) {
        canvas.keyPressed(code);
        paint(1);
        canvas.keyReleased(code);
    }

    /** A touch: press, one frame while the finger is down, and release. */
    void touch(int x, int y) {
        canvas.pointerPressed(x, y);
        paint(1);
        canvas.pointerReleased(x, y);
    }

    /** Menu: Play, then the level select row of the given level. */
    void startLevel(int level) {
        key(FIRE);
        for (int i = 1; i < level; i++) {
            key(DOWN);
        }
        key(FIRE);
    }

    /** Moves the hand onto the creature. */
    void aim() {
        data.cursorX = data.creatureX + 1 + data.creatureImages[data.creatureIndex].getWidth() / 2;
        data.cursorY = data.creatureY + 1 + data.creatureImages[data.creatureIndex].getHeight() / 2;
        paint(1);
    }

    /** Moves the hand onto the creature and shoots it. */
    void shootCreature() {
        aim();
        key(FIRE);
    }

    /** The colour of a pixel of the last painted frame, as 0xRRGGBB. */
    int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The player in slot 0 (background), 1 (win), 2 (game over) or 3 (shot). */
    Player player(int slot) throws Exception {
        Field players = GameData.class.getDeclaredField("midiPlayers");
        players.setAccessible(true);
        return ((Player[]) players.get(data))[slot];
    }

    /** Whether the tune in that slot is playing. */
    boolean playing(int slot) throws Exception {
        return player(slot).getState() == Player.STARTED;
    }

    /** Moves the level clock back, as if that many seconds had passed. */
    void age(long seconds) {
        data.levelStartTime -= seconds * 1000L;
    }
}
