/*
 * Runs the game canvas. While loading, paint drives a staged setup that builds the state machine,
 * sprites, tile map, menus, sounds and states, one step per frame. Afterwards it draws either a
 * pause overlay or a state-machine frame followed by a timed sleep. tick polls keys and routes
 * pointer press and release events to handlePress and handleRelease, which hit-test rectangles
 * laid out by initSlots and turn each hit into a key code for the state machine. Most shared state
 * is static (slot positions, ready, suspended, gameStarted), and onEvent stops, suspends or
 * resumes sound and states as canvas events arrive.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import main.GameMIDlet;

public class GameScreen extends BaseCanvas {

    /**
     * Set by the constructor to the newest GameScreen.
     */
    public static GameScreen instance;
    public static FontSet fonts;
    public static MenuManager menus;
    public ButtonLayer buttonLayer;
    public HudLayer hudLayer;
    public GameLogic gameLogic;
    public PlaybackOptions playbackOptions;
    /**
     * Set at load step 10 and never cleared in this class.
     */
    public static boolean ready;
    /**
     * When set, the next tick switches to key mode 2 and clears keys; tick clears the flag on
     * every call.
     */
    public static boolean resetPending;
    /**
     * Blocks handlePress while true; tick resets it on every call, so it lasts at most until the
     * next tick.
     */
    public static boolean pointerLocked;
    public static byte phase;
    public static ImageLoader imageBank;
    public static TileMap tileMap;
    /**
     * Set at load step 10; until then tick ignores input and paint shows no game frame.
     */
    public static boolean gameStarted;
    /**
     * While true, paint draws the grey pause overlay, and handlePress only resumes the game
     * instead of hit-testing.
     */
    public static boolean suspended;
    public byte inputEvent;
    /**
     * lastTick and now pace paintProgress to one step per 200 ms.
     */
    public long lastTick = 0L;
    public long now = 0L;
	public static Sprite[] fontSprites;
	public static Sprite[] smallFontSprites;
	/**
	 * Cleared at load step 10; paint draws the state machine only while it is false.
	 */
	private boolean introDone;
    /**
     * Number of squares paintProgress draws.
     */
    public int barSegments = 5;
    /**
     * Set by mode 7 presses to the slot that was hit, and cleared together with slotSelected by
     * handleRelease.
     */
    public static byte selectedSlot;
    public static boolean slotSelected;
    public static int pointerX;
    public static int pointerY;
    public static int dragState;
    public static int hitIndex;
    /**
     * Slot positions indexed by slot0 to slot18, sized by slotCount and filled by initSlots.
     */
    public static int[] slotX;
    public static int[] slotY;
    /**
     * Width of the left and right strips used by hitLeftPanel, hitRightEdge and hitRightPanel.
     */
    private int sideWidth = 50;
    /**
     * Top of each selectable row; hitRow tests a box of panelWidth by panelHeight at offsetX and
     * this y.
     */
    public static int[] rowY;
	public static boolean pressed;
   
	/**
	 * Milliseconds that paint last slept after a game frame.
	 */
	public static int frameDelay = 0;
    public static int slotWidth = 70;
    public static int slotHeight = 50;
    /**
     * Distance of the two soft-key slots above the bottom of the screen.
     */
    public static int margin = 32;
    public static int offsetX = 0;
    /**
     * initSlots recomputes panelWidth and panelHeight after setupStage has measured the screen and
     * line height.
     */
    public static int panelWidth = Screen.width;
    public static int panelHeight = Screen.lineHeight;
    /**
     * True until loading ends; while it holds, paint runs setupStage and the progress bar.
     */
    public boolean loading;
    public int loadPercent;
    /**
     * Array length for slotX and slotY, so slot0 to slot18 are the valid indices.
     */
    public static int slotCount = 19;
    public static byte slot0 = 0;
    public static byte slot1 = 1;
    public static byte slot2 = 2;
    public static byte slot3 = 3;
    public static byte slot4 = 4;
    public static byte slot5 = 5;
    public static byte slot6 = 6;
    public static byte slot7 = 7;
    public static byte slot8 = 8;
    public static byte slot9 = 9;
    public static byte slot10 = 10;
    public static byte slot11 = 11;
    public static byte slot12 = 12;
    public static byte slot13 = 13;
    public static byte slot14 = 14;
    public static byte slot15 = 15;
    public static byte slot16 = 16;
    public static byte slot17 = 17;
    public static byte slot18 = 18;
    public static int slotW = 50;
    public static int slotH = 50;
    public static byte menuItem = 12;
    /**
     * Count of lit squares in paintProgress, cycling from 0 to barSegments.
     */
    public int barFill = 0;
    public int barX;
    public int barUnit;
    public int lastSound;
    /**
     * Created lazily by loadSounds; stopSounds and onEvent check it for null.
     */
    private Controller controller;
    public StateMachine stateMachine;
    public Screen screen;
    /**
     * Set when a type 1 event arrives during loading; the constructor clears it.
     */
    public static boolean resumeFlag;
    /**
     * Becomes true at load step 10, and only then can a type 1 event set suspended.
     */
    private boolean wasSuspended;

    /**
     * Registers this object as instance and starts at load step 0, so the first paints run
     * setupStage.
     */
    public GameScreen(MIDlet midlet) {
        super(midlet);
        instance = this;
        this.loading = true;
        resumeFlag = false;
        Screen.loadStep = 0;
        ScreenState.reset();
        phase = 1;
    }

    /**
     * Plays sound 0 when index 0 is in game state 3 or when index 1 has selection 0. Does nothing
     * until ready.
     */
    private void autoResume() {
        if (ready && !suspended) {
            if (stateMachine.getCurrentIndex() == 0 && GameLogic.gameState == 3) {
                this.playSound((byte) 0);
            }

            if (stateMachine.getCurrentIndex() == 1 && ScreenState.selection == 0) {
                this.playSound((byte) 0);
            }
        }

    }

    /**
     * Slot0 sits at the bottom left and slot1 starts two thirds of the way across, both margin
     * above the bottom. Slots 6 to 13 form two rows of four, 55 pixels apart, and slots 14 to 16
     * form a third row shifted 28 to the right. Slots 2 to 5, 17 and 18 stay at 0,0. Example on a
     * 320 by 240 screen: slot1 is at 214,208, slot6 at 56,128 and slot14 at 84,238.
     */
    public static void initSlots() {
        slotX = new int[slotCount];
        slotY = new int[slotCount];
        slotX[slot2] = 0;
        slotY[slot2] = 0;
        slotX[slot3] = 0;
        slotY[slot3] = 0;
        slotX[slot0] = 0;
        slotY[slot0] = Screen.height - margin;
        slotX[slot1] = Screen.width - Screen.width / 3;
        slotY[slot1] = Screen.height - margin;
        slotX[slot4] = 0;
        slotY[slot4] = 0;
        slotX[slot5] = 0;
        slotY[slot5] = 0;
        slotX[slot6] = 40 + 16;
        slotY[slot6] = -17 + 145;
        slotX[slot7] = 40 + 71;
        slotY[slot7] = -17 + 145;
        slotX[slot8] = 40 + 126;
        slotY[slot8] = -17 + 145;
        slotX[slot9] = 40 + 181;
        slotY[slot9] = -17 + 145;
        slotX[slot10] = 40 + 16;
        slotY[slot10] = -17 + 200;
        slotX[slot11] = 40 + 71;
        slotY[slot11] = -17 + 200;
        slotX[slot12] = 40 + 126;
        slotY[slot12] = -17 + 200;
        slotX[slot13] = 40 + 181;
        slotY[slot13] = -17 + 200;
        slotX[slot14] = 40 + 44;
        slotY[slot14] = -17 + 255;
        slotX[slot15] = 40 + 99;
        slotY[slot15] = -17 + 255;
        slotX[slot16] = 40 + 154;
        slotY[slot16] = -17 + 255;
        panelWidth = Screen.width;
        panelHeight = Screen.lineHeight;
    }

    /**
     * Edges are inclusive, so a box of width w spans w + 1 pixels; with x 10 and w 50, px 10
     * through 60 is accepted.
     */
    public static boolean contains(int px, int py, int x, int y, int w, int h) {
        return px >= x && px <= x + w && py >= y && py <= y + h;
    }

    private boolean hitRow(int px, int py, int i) {
        return contains(px, py, offsetX, rowY[i], panelWidth, panelHeight);
    }

    /**
     * Soft-key slots 0 and 1 ignore pad and use a box a third of the screen wide by slotH tall;
     * other slots grow by pad on each side. Example: slot6 at 56,128 with pad 10 accepts x 46 to
     * 116 and y 118 to 188.
     */
    private boolean hitSlotPadded(int px, int py, int id, int pad) {
        if (id != slot0 && id != slot1) {
            return contains(px, py, slotX[id] - pad, slotY[id] - pad, slotW + pad * 2, slotH + pad * 2);
        } else {
            return contains(px, py, slotX[id], slotY[id], Screen.width / 3, slotH);
        }
    }

    /**
     * Every button is tested with the size of buttons[2], widened by 5 pixels on each side around
     * its HudLayer position.
     */
    private boolean hitHudButton(int px, int py, int i) {
        return contains(px, py, HudLayer.buttonX[i] - 5, HudLayer.buttonY[i] - 5, HudLayer.buttons[2].width + 10, HudLayer.buttons[2].height + 10);
    }

    /**
     * Tests a square of side 2 * size that starts size pixels up and left of the slot position, so
     * the slot point is its centre.
     */
    private boolean hitSquare(int px, int py, int id, int size) {
        return contains(px, py, slotX[id] - size, slotY[id] - size, size * 2, size * 2);
    }

    /**
     * Static, so it needs no instance; it asks the running GameMIDlet to exit with false.
     */
    public static void destroy() {
        GameMIDlet.getInstance().exit(false);
    }

    /**
     * Runs from sideWidth past the right edge, so it also covers the hitRightEdge strip;
     * handlePress tests hitRightEdge first, so only presses left of that strip reach this test.
     */
    private boolean hitRightPanel(int px, int py) {
        return contains(px, py, sideWidth, HudLayer.header.getHeight() + HudLayer.contentTop, Screen.width - sideWidth, Screen.height);
    }

    private boolean hitLeftPanel(int px, int py) {
        return contains(px, py, 0, HudLayer.header.getHeight() + HudLayer.sideTop, sideWidth, Screen.height);
    }

    private boolean hitRightEdge(int px, int py) {
        return contains(px, py, Screen.width - sideWidth, HudLayer.header.getHeight() + HudLayer.sideTop, sideWidth, Screen.height);
    }

    /**
     * Each call clears pointerLocked and resetPending, then handles input only once the game has
     * started and the canvas is exactly 320 pixels wide. In mode 10 keys are discarded. Otherwise
     * key 15 goes to the state machine and at most one queued pointer event is read.
     */
    @Override
    public void tick() {
		int width = getWidth();

		// resetPending is applied before it is cleared, so each reset request is handled by
		// exactly one tick.
		if (resetPending) {
			setKeyMode(2);
			clearKeys();
		}

		resetPending = false;
		pointerLocked = false;

		if (!gameStarted || 320 != width) {
			return;
		}


		if (Screen.mode == 10) {
			clearKeys();
		} else {
			pollKeys();
			
			if (isKeyPressed((byte) 15)) {
				stateMachine.keyPressed(15);
			}
			
			if (InputHandler.hasEvent()) {
				inputEvent = InputHandler.getEventKey();
				switch (InputHandler.getEventType()) {
					default:
						break;
					// Type 1 goes to handlePress and type 3 to handleRelease. Other types are
					// ignored.
					case 1:
						pointerX = InputHandler.getX();
						pointerY = InputHandler.getY();
						handlePress(pointerX, pointerY);
						dragState = 0;
						break;
					case 3:
						pointerX = InputHandler.getX();
						pointerY = InputHandler.getY();
						handleRelease(pointerX, pointerY);
						dragState = 0;
				}
			}
		}
	}

	public void setupStage() {
		// Runs only the part for the current loadStep, one per loading frame: 4 creates the state
		// machine, 5 sprites, 6 tile map and slots, 7 menus, 8 sounds, 9 states, and 10
		// activates state 0. Exceptions are swallowed, so a failed step is skipped and loading
		// moves on.
		try {
			// Screen size is read again on every call, before any step runs, so initSlots at step
			// 6 sees current values.
			Screen.width = (short) getScreenWidth();
			Screen.height = (short) getScreenHeight();

			if (Screen.loadStep == 4) {
				// Both flags start cleared; wasSuspended stays false until step 10.
				wasSuspended = false;
				suspended = false;
				screen = new Screen();
				stateMachine = new StateMachine();
				stateMachine.setScreen(5, screen);
			}

			if (Screen.loadStep == 5) {
				fontSprites = Resources.loadSprites(3073);
				smallFontSprites = Resources.loadSprites(3072);
			}

			if (Screen.loadStep == 6) {
				// Measures smallFontSprites for the small line height, then fontSprites, leaving
				// fontSprites set.
				tileMap = new TileMap();
				tileMap.setSprites(smallFontSprites);
				Screen.smallLineHeight = (byte) tileMap.getHeight();
				tileMap.setSprites(fontSprites);
				Screen.lineHeight = (byte) tileMap.getHeight();
				InputHandler.setPressEnabled(true);
				InputHandler.setDragEnabled(false);
				initSlots();
			}

			if (Screen.loadStep == 7) {
				menus = new MenuManager(this);
				screen.initialize();
				buttonLayer = new ButtonLayer(this);
				Screen.loader.load();
			}

			if (Screen.loadStep == 8) {
				loadSounds();
				// Built here so that step 9 can pass it to state 0; it overrides the class
				// defaults of a 10 ms interval with both flags off.
				playbackOptions = new PlaybackOptions();
				playbackOptions.fastMode = true;
				playbackOptions.skipIntro = true;
				playbackOptions.frameInterval = 70;
			}
			
			if (Screen.loadStep == 9) {
				// Uses the stateMachine from step 4; if that step failed, addState throws and this
				// step is skipped as well.
				gameLogic = new GameLogic();
				stateMachine.addState(0, gameLogic, playbackOptions);
				stateMachine.addState(1, new ScreenState(), null);
				hudLayer = new HudLayer();
				stateMachine.addState(2, hudLayer, null);
			}

			if (Screen.loadStep == 10) {
				stateMachine.activate(0, true);
				Screen.currentState = 0;

				introDone = false;

				gameStarted = true;
				// playSound and autoResume play sounds only once ready.
				ready = true;
				// From here a hide shows the pause overlay.
				wasSuspended = true;
				loading = false;
			}
		} catch (Exception e) {
		}
	}

    /**
     * Creates the controller on first use and loads each channel only if it is not yet loaded, so
     * repeated calls reload nothing. Channel 2 tries 4101 first and moves on to 4097, then 4098,
     * only while it is still not loaded.
     */
    public void loadSounds() {
        if (this.controller == null) {
            this.controller = new GameController(this, 7);
        }

        if (!this.controller.isLoaded(0)) {
            this.controller.load(0, 4100, 1, 1);
        }

        if (!this.controller.isLoaded(1)) {
            this.controller.load(1, 4096, 1, 1);
        }

        if (!this.controller.isLoaded(2)) {
            this.controller.load(2, 4101, 1, 1);
        }

        if (!this.controller.isLoaded(2)) {
            this.controller.load(2, 4097, 1, 1);
        }

        if (!this.controller.isLoaded(2)) {
            this.controller.load(2, 4098, 1, 1);
        }

        if (!this.controller.isLoaded(3)) {
            this.controller.load(3, 4099, 1, 1);
        }

        Resources.finishLoading();
    }

    /**
     * Same shutdown as a type 1 event: stop with -1, then disable; nothing happens when no
     * controller exists.
     */
    public void stopSounds() {
        if (this.controller != null) {
            this.controller.stop(-1);
            this.controller.setEnabled(false);
        }

    }

    /**
     * Handles canvas events by number and always forwards them to the superclass afterwards.
     */
    @Override
    public void onEvent(int eventType) {
        // Type 0 switches the display mode, reads the screen size again, then resets pointer
        // input.
        if (eventType == 0) {
            setDisplayMode(1);
            Screen.width = (short) getScreenWidth();
            Screen.height = (short) getScreenHeight();
            InputHandler.reset();
        } else if (eventType == 1) {
            if (this.controller != null) {
                this.controller.stop(-1);
                this.controller.setEnabled(false);
            }

            if (!this.loading && !Screen.pauseScreen) {
                stateMachine.suspend();
            }

            // After loading, with the pause screen on, suspended is set so paint shows the
            // overlay, unless state index 2 is current.
            if (this.wasSuspended && !this.loading && Screen.pauseScreen) {
                suspended = true;
                if (stateMachine.getCurrentIndex() == 2) {
                    suspended = false;
                }
            }

            if (this.loading) {
                resumeFlag = true;
            }
        } else if (eventType == 2) {
            refresh();
            if (!suspended && !this.loading) {
                if (Screen.mode != 10) {
                    stateMachine.resume();
                }
            }
        } else if (eventType == 5) {
            // Type 5 re-enables the controller without playing anything.
            if (this.controller != null) {
                this.controller.setEnabled(true);
            }
        }

        super.onEvent(eventType);
    }

    /**
     * Ignored until ready. A sound already playing on channel 0 is not restarted, and
     * lastSound records the last index started.
     */
    public void playSound(byte index) {
        if (ready) {
            if (this.controller == null) {
                // Loads the sounds on demand if no controller exists yet.
                this.loadSounds();
            }

            if (!this.controller.isPlaying(0)) {
                this.controller.setEnabled(true);
                this.controller.play(0, index);
                this.lastSound = index;
            }

        }
    }

    /**
     * While loading, each call runs one setupStage step, advances loadStep and draws a progress
     * bar; after loading it draws either the pause overlay or one game frame.
     */
    @Override
    public void paint(Graphics g) {
        if (!this.loading) {
            if (suspended) {
                g.setColor(155, 155, 155);
                g.fillRect(0, 0, Screen.width, Screen.height);
                tileMap.setSprites(fontSprites);
				// Text 45 is centred horizontally with anchor 17 (HCENTER | TOP) at y = (height -
				// lineHeight) / 2.
				tileMap.drawString(g, fonts.getText(45), Screen.width >> 1, Screen.height - Screen.lineHeight >> 1, 17);

            } else if (gameStarted && !introDone) {
                stateMachine.paint(g);
				// The sleep is (1000 - elapsed) / Timing.fps and applies only when the frame timer
				// reports 1 to 999 ms; for example, 200 ms elapsed at 20 fps sleeps 40 ms.
				lastFrameMs = Screen.frameTimer.getElapsed();
				if(lastFrameMs > 0 && lastFrameMs < 1000) {
					frameDelay = (1000 - lastFrameMs) / Timing.fps;
					try {
						Thread.sleep(frameDelay);
					} catch (Exception e) {
					}
				}
            }
        } else {
            // setupStage reads loadStep before it is incremented, so steps 0 to 3 do nothing and
            // step 10 runs on the eleventh call.
            this.setupStage();
            g.setColor(1777442);
            g.fillRect(0, 0, Screen.width, Screen.height);
            if (Screen.loadStep < 100) {
                Screen.loadStep++;
            }

            // Works out to loadStep * 10, capped at 100: step 5 gives 25 * 2 = 50, and step 10
            // reaches 100.
            this.loadPercent = Screen.loadStep * 100 / 20;
            this.loadPercent *= 2;
            if (this.loadPercent >= 100) {
                this.loadPercent = 100;
            }

            // The width is rounded down to whole hundreds plus 4 and then centred. On a 320-wide
            // screen barWidth is 304 and barX is 8, and the fill grows 3 pixels per percent, up to
            // 300.
            int barWidth = Screen.width / 100 * 100 + 4;
            int barY = Screen.height - 2 * 15 - 10;
            int barX = (Screen.width - barWidth) >> 1;
			
            g.setColor(15329515);
            // Three nested round rects: the outer frame, an inset background, then the fill inset
            // by 2.
            fillRoundRect(g, barX, barY, barWidth, 15, 15, 15);
            g.setColor(1777442);
            fillRoundRect(g, barX + 1, barY + 1, barWidth - 2, 15 - 2, 15 - 2, 15 - 2);
            g.setColor(63231);
            int fillW = barWidth / 100 * this.loadPercent;
            fillRoundRect(g, barX + 2, barY + 2, fillW, 15 - 4, 15 - 4, 15 - 4);
            // Step 10 normally clears loading inside setupStage; this check also ends loading at
            // step 20 and resets loadStep if that did not happen.
            if (Screen.loadStep >= 20) {
                this.loading = false;
                Screen.loadStep = 0;
            }
        }

    }

    /**
     * Draws a row of barSegments squares, each barUnit wide and spaced 2 * barUnit apart, sitting
     * just above mid-height, with the first barFill squares lit white. It then waits until 200 ms
     * have passed since the previous call and advances barFill. Example on a 320-wide screen:
     * barUnit is 12, barX is (320 - 120) / 2 = 100, and the squares are at x 112, 136, 160, 184
     * and 208.
     */
    public void paintProgress(Graphics g) {
        this.now = System.currentTimeMillis();
        if (this.barUnit == 0) {
            // Computed once, as 4 percent of the width, and then kept.
            this.barUnit = Screen.width * 4 / 100;
        }

        g.fillRect(0, 0, Screen.width, Screen.height);
        g.setColor(255, 255, 255);

        int i;
        for (this.barX = Screen.width - (this.barUnit << 1) * this.barSegments >> 1, i = 0; i < this.barSegments; ++i) {
            g.setColor(8421504);
            g.fillRect(this.barX + this.barUnit + (this.barUnit << 1) * i, (Screen.height >> 1) - this.barUnit, this.barUnit, this.barUnit);
        }

        for (i = 0; i < this.barFill; ++i) {
            g.setColor(16777215);
            g.fillRect(this.barX + this.barUnit + (this.barUnit << 1) * i, (Screen.height >> 1) - this.barUnit, this.barUnit, this.barUnit);
        }

        // busy-wait until at least 200 ms have passed since the last tick
        while (this.now - this.lastTick < 200L) {
            this.now = System.currentTimeMillis();
        }
        this.lastTick = this.now;

        ++this.barFill;
        // barFill runs from 0 to barSegments, so one frame shows every square lit before the count
        // restarts.
        if (this.barFill == this.barSegments + 1) {
            this.barFill = 0;
        }

    }


    /**
     * Hit tests run in a fixed order, and the first match sends its key code and returns, so
     * earlier regions win where boxes overlap. Nothing is tested while loading, suspended or
     * pointer-locked. A press while suspended instead resumes the states and may replay sound
     * through autoResume.
     */
    public void handlePress(int x, int y) {
        if (!this.loading && !suspended && !pointerLocked) {
            // In game state 3 any press sends key 21 and moves the game to state 10, without any
            // other checks.
            if (GameLogic.gameState == 3) {
                stateMachine.keyPressed(21);
                GameLogic.gameState = 10;
                return;
            } else {
                int i;
                if (GameLogic.gameState == 0 && Flags.rowsEnabled) {
                    for (i = 0; i < rowY.length; ++i) {
                        if (this.hitRow(x, y, i)) {
                            hitIndex = i;
                            stateMachine.keyPressed(27);
                            return;
                        }
                    }
                }

                // Soft keys: slot0 sends 27 and slot1 sends 29, each only when its command is not
                // -1; the padding of 25 has no effect because hitSlotPadded gives these two slots
                // a fixed box.
                if (Screen.mode != 4) {
                    if (Screen.leftCommand != -1) {
                        if (Screen.mode == 4) {
                            return;
                        }

                        if (this.hitSlotPadded(x, y, slot0, 25)) {
                            stateMachine.keyPressed(27);
                            return;
                        }
                    }

                    if (Screen.rightCommand != -1 && this.hitSlotPadded(x, y, slot1, 25)) {
                        stateMachine.keyPressed(29);
                        return;
                    }
                }

                // In state 1 the accepted regions depend on menuType: rows and slots 17 and 18 for
                // types 0, 5 and 8; slots 2 and 3 for types 2 and 3; slots 4 and 5 for type 6.
                if (Screen.currentState == 1) {
                    if (Screen.menuType == 0 || Screen.menuType == 5 || Screen.menuType == 8) {
                        for (i = 0; i < rowY.length; ++i) {
                            if (this.hitRow(x, y, i)) {
                                hitIndex = i;
                                stateMachine.keyPressed(27);
                                return;
                            }
                        }

                        // Slots 17 and 18 are tested as squares of side lineHeight, centred on
                        // their positions.
                        if (this.hitSquare(x, y, slot17, Screen.lineHeight >> 1)) {
                            stateMachine.keyPressed(1);
                            return;
                        }

                        if (this.hitSquare(x, y, slot18, Screen.lineHeight >> 1)) {
                            stateMachine.keyPressed(6);
                            return;
                        }
                    }

                    if (Screen.menuType == 2 || Screen.menuType == 3) {
                        if (this.hitSlotPadded(x, y, slot2, 20)) {
                            stateMachine.keyPressed(1);
                            return;
                        }

                        if (this.hitSlotPadded(x, y, slot3, 20)) {
                            stateMachine.keyPressed(6);
                            return;
                        }
                    }

                    if (Screen.menuType == 6) {
                        if (this.hitSlotPadded(x, y, slot4, 10)) {
                            stateMachine.keyPressed(2);
                            return;
                        }

                        if (this.hitSlotPadded(x, y, slot5, 10)) {
                            stateMachine.keyPressed(5);
                            return;
                        }
                    }
                }

                if (Screen.currentState == 2) {
                    // In mode 4 the HUD buttons are tested before the side strips; each hit also
                    // highlights a HUD item and sets pressed, which handleRelease clears.
                    if (Screen.mode == 4) {
                        if (this.hitHudButton(x, y, 5)) {
                            stateMachine.keyPressed(27);
                            HudLayer.highlight(5);
                            pressed = true;
                            return;
                        }

                        if (this.hitHudButton(x, y, 0)) {
                            stateMachine.keyPressed(1);
                            HudLayer.highlight(0);
                            pressed = true;
                            return;
                        }

                        if (this.hitHudButton(x, y, 1)) {
                            stateMachine.keyPressed(6);
                            HudLayer.highlight(1);
                            pressed = true;
                            return;
                        }

                        if (this.hitLeftPanel(x, y)) {
                            stateMachine.keyPressed(2);
                            HudLayer.highlight(2);
                            pressed = true;
                            return;
                        }

                        if (this.hitRightEdge(x, y)) {
                            stateMachine.keyPressed(5);
                            HudLayer.highlight(3);
                            pressed = true;
                            return;
                        }

                        if (this.hitRightPanel(x, y)) {
                            stateMachine.keyPressed(21);
                            HudLayer.highlight(4);
                            pressed = true;
                            return;
                        }
                    }

                    if (Screen.mode == 2) {
                        // HUD state 3 ignores presses in mode 2, and HUD state 2 also accepts
                        // slots 2 and 3.
                        if (HudLayer.state == 3) {
                            return;
                        }

                        for (i = 0; i < rowY.length; ++i) {
                            if (this.hitRow(x, y, i)) {
                                hitIndex = i;
                                stateMachine.keyPressed(27);
                                return;
                            }
                        }

                        if (HudLayer.state == 2) {
                            if (this.hitSlotPadded(x, y, slot2, 0)) {
                                stateMachine.keyPressed(1);
                                return;
                            }

                            if (this.hitSlotPadded(x, y, slot3, 0)) {
                                stateMachine.keyPressed(6);
                                return;
                            }
                        }
                    }
                }

                // Mode 3 checks slots 2 and 3 whatever the current state, provided nothing earlier
                // returned.
                if (Screen.mode == 3) {
                    if (this.hitSlotPadded(x, y, slot2, 0)) {
                        stateMachine.keyPressed(1);
                        return;
                    }

                    if (this.hitSlotPadded(x, y, slot3, 0)) {
                        stateMachine.keyPressed(6);
                        return;
                    }
                }

                // Mode 7 tests the 11 grid slots without returning. The boxes are 50 wide and 55
                // apart, so at most one matches; it sends its key code (16 for slot15, 17 to 25
                // for slots 6 to 14, 3 for slot16) and sets selectedSlot.
                if (Screen.mode == 7) {
                    if (this.hitSlotPadded(x, y, slot15, 0)) {
                        stateMachine.keyPressed(16);
                        selectedSlot = slot15;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot6, 0)) {
                        stateMachine.keyPressed(17);
                        selectedSlot = slot6;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot7, 0)) {
                        stateMachine.keyPressed(18);
                        selectedSlot = slot7;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot8, 0)) {
                        stateMachine.keyPressed(19);
                        selectedSlot = slot8;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot9, 0)) {
                        stateMachine.keyPressed(20);
                        selectedSlot = slot9;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot10, 0)) {
                        stateMachine.keyPressed(21);
                        selectedSlot = slot10;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot11, 0)) {
                        stateMachine.keyPressed(22);
                        selectedSlot = slot11;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot12, 0)) {
                        stateMachine.keyPressed(23);
                        selectedSlot = slot12;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot13, 0)) {
                        stateMachine.keyPressed(24);
                        selectedSlot = slot13;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot14, 0)) {
                        stateMachine.keyPressed(25);
                        selectedSlot = slot14;
                        slotSelected = true;
                    }

                    if (this.hitSlotPadded(x, y, slot16, 0)) {
                        stateMachine.keyPressed(3);
                        selectedSlot = slot16;
                        slotSelected = true;
                    }
                }

            }
        }

        // Reached when the checks above were skipped or found no match, so a press on the pause
        // overlay resumes the states.
        if (suspended) {
            suspended = false;
            stateMachine.resume();
            this.autoResume();
        }
    }

    /**
     * Clears pressed and slotSelected, then sends key releases. slot0 maps to 27 and slot1 to 29,
     * swapped when GameMIDlet.swapSoftKeys is set; handlePress always sends them unswapped.
     */
    public void handleRelease(int x, int y) {
		byte action = 0;
		
		pressed = false;
		slotSelected = false;

		if (hitSlotPadded(x, y, slot0, 25)) {
			action = 27;
			
			if (GameMIDlet.swapSoftKeys) {
				action = 29;
			}
			
			stateMachine.keyReleased(action);
		}

		if (hitSlotPadded(x, y, slot1, 25)) {
			action = 29;
			
			if (GameMIDlet.swapSoftKeys) {
				action = 27;
			}
				
			stateMachine.keyReleased(action);
		}

		// In state 1 the last soft-key action is released again, or 0 when neither soft-key box
		// was hit.
		if (Screen.currentState == 1) {
			stateMachine.keyReleased(action);
		}

		// In mode 4 only the first matching HUD region is released; button 5 and the right panel
		// send no release.
		if (Screen.currentState == 2 && Screen.mode == 4) {
			if (hitHudButton(x, y, 0)) {
				stateMachine.keyReleased(1);
			} else if (hitHudButton(x, y, 1)) {
				stateMachine.keyReleased(6);
			} else if (hitLeftPanel(x, y)) {
				stateMachine.keyReleased(2);
			} else if (hitRightEdge(x, y)) {
				stateMachine.keyReleased(5);
			}
		}
	}

	/**
	 * Frame-timer value from the last game frame, used for the sleep in paint.
	 */
	public int lastFrameMs;
	
}
