package pack;

/**
 * One of the five owls that fly up from the centre of the screen. GameCanvas moves and grows
 * it: each frame x and y fall by stepX and stepY and scale rises until it reaches 1.0.
 */
public final class OwlSprite {

    int x, y;                                // Centre of the owl on screen
    int stepX, stepY;                        // Pixels subtracted from x and y each frame
    float scale;                             // Drawn size as a fraction of the owl image

    /**
     * Puts the owl at (x, y) with the given step and scale, ready to fly. The owl's number
     * (1-5) and visibility are passed by the caller but not needed: all five are always drawn.
     */
    public final void launch(int x, int y, int stepX, int stepY, float scale, int number,
            boolean visible) {
        this.x = x;
        this.y = y;
        this.stepX = stepX;
        this.stepY = stepY;
        this.scale = scale;
    }
}
