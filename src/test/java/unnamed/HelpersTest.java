/*
 * Checks helper classes one at a time. Most are created directly, and the shared running game is
 * used only where a helper paints through it or registers in its state machine.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class HelpersTest {
    private GameScreen game;

    @Before
    public void setUp() throws Exception {
        game = Game.start();
    }

    /** Updates the sprite until it ends, answering the number of updates. */
    private static int slide(SlidingSprite sprite) {
        // Relies on the sprite clearing active itself once it leaves the screen.
        int updates = 0;
        while (sprite.active) {
            sprite.update();
            updates++;
        }
        return updates;
    }

    @Test
    public void theSpritePassesItsTargetOnceAndEndsOffScreenBothWays() {
        Resources owner = new Resources();
        SlidingSprite sprite = new SlidingSprite(owner);
        // From the left, 8 pixels an update: x lands on 104 but only passing it counts.
        sprite.launch(104, 1);
        // A start from the left puts x at -48 and y at a third of the 480-pixel height, 160.
        assertEquals(-48, sprite.x);
        assertEquals(480 / 3, sprite.y);
        // 19 updates of 8 move x from -48 to exactly 104 with no report; the 20th update reaches
        // 112 and reports it.
        for (int i = 0; i < 19; i++) {
            sprite.update();
        }
        assertEquals(104, sprite.x);
        assertEquals(0, owner.reachedX);
        sprite.update();
        assertEquals(112, owner.reachedX);
        assertEquals(160, owner.reachedY);
        owner.reachedX = 0;
        // The remaining 26 updates carry x from 112 to 320 and end the slide without a second
        // report.
        assertEquals(26, slide(sprite));
        assertEquals(320, sprite.x);
        assertEquals("told once", 0, owner.reachedX);

        sprite.launch(104, 0);
        assertEquals(320, sprite.x);
        // From the right, 27 updates take x from 320 to 104 unreported; the next update reaches
        // 96, which is reported, and 18 more reach -48.
        for (int i = 0; i < 27; i++) {
            sprite.update();
        }
        assertEquals(0, owner.reachedX);
        sprite.update();
        assertEquals(96, owner.reachedX);
        assertEquals(18, slide(sprite));
        assertEquals(-48, sprite.x);
    }

    @Test
    public void theProgressSquaresShowBarFill() {
        Image image = Image.createImage(Screen.width, Screen.height);
        game.barFill = 2;
        game.paintProgress(image.getGraphics());
        for (int i = 0; i < game.barSegments; i++) {
            // Samples the centre of square i: squares start at x 112 and step 24, and the sampled
            // row is 234.
            int colour = Game.pixel(image, 100 + 12 + 24 * i + 6, 240 - 6);
            assertEquals("square " + i, i < 2 ? 0xFFFFFF : 0x808080, colour);
        }
        // Painting advances the fill by one, so the squares animate from frame to frame.
        assertEquals(3, game.barFill);
        game.barFill = game.barSegments;
        game.paintProgress(image.getGraphics());
        assertEquals(0xFFFFFF, Game.pixel(image, 100 + 12 + 24 * 4 + 6, 240 - 6));
        // At full fill the paint still lights square 4, and then the fill wraps to 0.
        assertEquals(0, game.barFill);
    }

    @Test
    public void intHashMapReplacesGrowsAndTakesNegativeKeys() {
        IntHashMap map = new IntHashMap(8);
        // Forty keys, the multiples of 7 from -140 to 133, overfill the initial capacity of 8, so
        // the map must grow; each new key answers null.
        for (int i = -20; i < 20; i++) {
            assertNull(map.put(i * 7, "v" + i));
        }
        // Integer.MIN_VALUE is the one int equal to its own negation.
        assertNull(map.put(Integer.MIN_VALUE, "min"));
        // 21 is 3 times 7, so put replaces v3 and returns it.
        assertEquals("v3", map.put(21, "new"));
        assertEquals("new", map.get(21));
        for (int i = -20; i < 20; i++) {
            if (i != 3) {
                assertEquals("v" + i, map.get(i * 7));
            }
        }
        assertEquals("min", map.get(Integer.MIN_VALUE));
        // 5 is not a multiple of 7 and was never stored.
        assertNull(map.get(5));
    }

    @Test
    public void xorShiftStaysInRangeAndRefusesZeroBits() {
        XorShiftRandom random = new XorShiftRandom();
        boolean[] seen = new boolean[10];
        // A thousand draws must reach all ten values and keep every double within [0, 1).
        for (int i = 0; i < 1000; i++) {
            int value = random.nextInt(10);
            assertTrue(value >= 0 && value < 10);
            seen[value] = true;
            double d = random.nextDouble();
            assertTrue(d >= 0 && d < 1);
        }
        for (int i = 0; i < 10; i++) {
            assertTrue(seen[i]);
        }
        try {
            // A request for zero bits must be refused.
            random.next(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aStateTakesACopyOfEveryOption() {
        PlaybackOptions options = new PlaybackOptions();
        options.frameInterval = 33;
        options.fastMode = true;
        options.soundOn = false;
        options.vibrateOn = false;
        options.skipIntro = true;
        options.enabled = false;
        ScreenBase state = new ScreenBase();
        game.stateMachine.addState(3, state, options);
        PlaybackOptions copy = state.playbackOptions;
        // The state holds a distinct object that carries every value set above.
        assertNotSame(options, copy);
        assertEquals(33, copy.frameInterval);
        assertTrue(copy.fastMode && copy.skipIntro);
        assertFalse(copy.soundOn || copy.vibrateOn || copy.enabled);
    }
}
