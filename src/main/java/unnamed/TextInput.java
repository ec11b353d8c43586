/*
 * Edits a text buffer through a T9Input editor. begin activates editing with an initial value,
 * handleKeyCode filters and stores each key, and processKeyPress applies the editor's pending
 * character to the buffer using that stored keyCode. Editing ends with result set to the buffer
 * when key 8 or 27 arrives, when cancelled is set, or when a delete meets an empty buffer.
 * Reaching HighScoreScreen.maxNameLength ends editing through finish, which leaves result
 * unchanged.
 */
package unnamed;

public class TextInput {
    public static final String[] caseVariants = new String[]{"abc", "Abc", "ABC"};
    public int keyCode;
    public boolean cursorVisible;
    public T9Input editor;
    public BaseCanvas owner;
    private String result;
    private String buffer;
    private boolean active;
    public boolean skipNext = false;
	public boolean cancelled = false;

    public TextInput(BaseCanvas canvas) {
        this.owner = canvas;
        this.editor = new T9Input();
    }

    public String getResult() {
        return this.result;
    }

    public String getBuffer() {
        return this.buffer;
    }

	public boolean processKeyPress() {
		char pendingChar;
		boolean consumed;
		if(this.active) {
			this.editor.tick(this.owner.getFrameTime());
			pendingChar = this.editor.getPendingChar();
			if(this.keyCode != 8 && this.keyCode != 27 && !cancelled) {
				// Pending 8 or 127, key 4 or skipNext delete the last character instead of adding
				// one; on an empty buffer they end editing.
				if(pendingChar != 8 && pendingChar != 127 && this.keyCode != 4 && !skipNext) {
					// Only characters above 32 are added, so spaces and control codes are dropped.
					if(pendingChar > 32) {
						// When the editor reports a repeat, the new character replaces the last
						// one; for example, buffer "ab" with pending 'c' after a repeat becomes
						// "ac".
						if(this.editor.wasRepeated() && this.buffer.length() > 0) {
							this.buffer = this.buffer.substring(0, this.buffer.length() - 1);
						}

						this.buffer = this.buffer + pendingChar;
					}
				} else {
					this.skipNext = false;
					if(this.buffer.length() > 0) {
						this.buffer = this.buffer.substring(0, this.buffer.length() - 1);
					} else {
						this.result = this.buffer;
						this.active = false;
						this.editor.setEnabled(false);
					}
				}
			} else {
				this.cancelled = false;
				this.result = this.buffer;
				this.active = false;
				this.editor.setEnabled(false);
			}

			consumed = true;
		} else {
			consumed = false;
		}

		return consumed;
	}

	public int handleKeyCode(int keyCode) {
        if(this.active) {
            keyCode = this.editor.filterKey(keyCode);
            // At the length limit, editing ends once the multi-tap timer has run out, or at once
            // when the editor reports a key change, which is then cleared.
            if(this.buffer.length() >= HighScoreScreen.maxNameLength) {
                if(this.editor.multiTapTimer <= 0) {
                    this.finish(false);
                } else if(this.editor.keyChanged) {
                    this.editor.keyChanged = false;
                    this.finish(false);
                }
            }
        } else if(this.owner.isKeyPressed((byte) 4) || this.skipNext) {
            this.begin(this.buffer);
        }

        this.keyCode = keyCode;
        // Keys 8 and 27, or cancelled, restart editing with the current buffer, so the next
        // processKeyPress takes its exit branch and sets result.
        if(this.keyCode == 8 || this.keyCode == 27 || this.cancelled) {
            this.begin(this.buffer);
        }

        return keyCode;
    }

    public void begin(String value) {
        this.active = true;
        this.result = value;
        this.buffer = value;
        this.editor.setEnabled(true);
    }

    /**
     * Leaves the editor enabled only when value is true, and shows the cursor; result is not
     * touched.
     */
    public void finish(boolean value) {
        this.active = false;
        this.editor.setEnabled(value);
        this.cursorVisible = true;
    }

    public boolean isActive() {
        return this.active;
    }
}
