package unnamed;

/**
 * Class for converting J2ME raw-key codes to characters one press at a time,
 * as in T9 typing.
 *
 */
public class T9Input
{
	/** Map of key codes to letters */
	private static final String[] keyLetters = {
		"0",    // KEY_0
		"111",  // KEY_1
		"abc2", // KEY_2
		"def3", // KEY_3
		"ghi4", // KEY_4
		"jkl5", // KEY_5
		"mno6", // KEY_6
		"pqrs7", // KEY_7
		"tuv8", // KEY_8
		"wxyz9"}; // KEY_9

	/** True if multi-tap operation is enabled */
	private boolean multiTapActive;

	/** Current shift mode; 1 upper-cases letters */
	private int shiftMode;

	/** Char last processed */
	private char pendingChar;

	/** True if last processed key was a repeat of the same key */
	private boolean keyRepeated;

	/** Previous shift mode before last processed key */
	private int prevShift;

	/** Char processed in the previous tick */
	private char prevChar;

	/** True if previous processed key was a repeat of the same key */
	private boolean prevRepeated;


	/** Timer which determines when multi-tap gesture times out */
	public int multiTapTimer;

	/** Last key pressed, represent multi-tap gesture */
	private int lastKey;

	/** Position in the current key's letters, and the last key seen at the previous tick. */
	private int letterIndex,prevKey;

	/** False if input processing is disabled */
	private volatile boolean enabled = false;

	/** Set to true when a different number key was pressed */
	public boolean keyChanged = false;

	/**
	 * Basic constructor.
	 */
	public T9Input()
	{
	}

	/**
	 * Check a raw game code against multi-tap sequence.
	 * @param rawCode Original key press
	 * @return Processed char, 0 for the shift key, or the raw code for other keys.
	 */
	private int handleKey(int rawCode)
	{
		// '*' advances the shift mode and is swallowed as 0, so filterKey returns 0 for it.
		if(rawCode == '*')
		{
			advanceShift();
			rawCode = 0;
			letterIndex = 0;
			multiTapTimer = 0;
		}
		else if(rawCode == '#')
		{
			// '#' types a space and ends any multi-tap gesture.
			rawCode = ' ';
			letterIndex = 0;
			multiTapTimer = 0;
		}
		else if(rawCode >= '0' && rawCode <= '9')
		{
			// Multi-tap key
			String letters = keyLetters[rawCode - '0'];
			// The same digit pressed within the timer advances through its letters and wraps. Key
			// 2 gives a, b, c, 2, a. Any other digit starts again at its first letter.
			if (rawCode == lastKey && multiTapTimer > 0)
			{
				letterIndex++;
				if (letterIndex >= letters.length())
					letterIndex = 0;
				// Counts as a repeat only if this key was also the last key seen at the previous
				// tick.
				if (prevKey == rawCode)
					keyRepeated = true;
			}
			else
			{
				lastKey = rawCode;
				letterIndex = 0;
				keyChanged = true;
			}
			rawCode = letters.charAt(letterIndex);
			// Every digit press restarts the 750 window, which tick counts down by elapsed time.
			multiTapTimer = 750;
		}
		else
		{
			letterIndex = 0;
			multiTapTimer = 0;
		}
		return rawCode;
	}

	/**
	 * Advances the shift mode up one position.
	 */
	private void advanceShift()
	{
		shiftMode++;
		// The mode is capped at 1, so after '*' letters stay upper case. reset also sets 1.
		if (shiftMode >= 1)
			shiftMode = 1;
		multiTapActive = false;
	}

	/**
	 * Ticks the input (time-based updates).
	 *
	 * @param time Elapsed game delta time.
	 */
	public void tick(int time)
	{
		if(enabled)
		{
			// Update multi tap timer
			if (multiTapTimer > 0)
				multiTapTimer -= time;
			if (multiTapActive && multiTapTimer <= 0)
				multiTapActive = false;

			// Results of this tick move to the prev fields. This is why getPendingChar and
			// wasRepeated report input from before the latest tick.
			prevShift = shiftMode;
			prevChar = pendingChar;
			pendingChar = 0;
			prevRepeated = keyRepeated;
			keyRepeated = false;
			keyChanged = false;
			prevKey = lastKey;
		}
	}

	/**
	 * Filters key presses so that T9 input can be accepted.
	 *
	 * @param gameKey Key code from MIDlet
	 * @return 0 if the key produced a character, otherwise the processed key code.
	 */
	public int filterKey(int gameKey)
	{
		// While disabled, keys pass through unchanged.
		if(gameKey != 0 && enabled)
		{
			gameKey = handleKey(gameKey);
			// Printable ASCII 32 to 127, backspace and newline are consumed as 0. Anything else is
			// returned for the caller.
			if ((gameKey >= ' ' && gameKey <= 127) || gameKey == '\b' || gameKey == '\n')
			{
				// Process this key
				pendingChar = (char)gameKey;
				// Subtracting 32 turns a to z into A to Z.
				if (pendingChar >= 'a' && pendingChar <= 'z' && shiftMode == 1)
					pendingChar -= 32;

				if (multiTapTimer <= 0)
					multiTapActive = false;
				gameKey = 0;
			}
		}
		return gameKey;
	}

	/**
	 * Resets the state of the input processor.
	 */
	public void reset()
	{
		multiTapActive = false;
		keyChanged = false;
		lastKey = 0;
		letterIndex = 0; prevKey = 0;
		shiftMode = 1;
		pendingChar = 0;
		keyRepeated = false;
		prevShift = 1;
		prevChar = 0;
		prevRepeated = false;
	}

	/**
	 * Retrieves the character processed before the last tick.
	 *
	 * @return Character
	 */
	public char getPendingChar()
	{
		return prevChar;
	}

	/**
	 * Retrieves whether the key processed before the last tick was a repeat.
	 *
	 * @return Repeated
	 */
	public boolean wasRepeated()
	{
		return prevRepeated;
	}

	/**
	 * Enables and disables human language text services.
	 *
	 * @param enable Services enabled?
	 */
	public void setEnabled(boolean enable)
	{
		// Both enabling and disabling reset state, restoring upper case.
		enabled = enable;
		reset();
	}
}
