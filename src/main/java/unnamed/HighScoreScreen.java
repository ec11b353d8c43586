/*
 * Keeps a local high-score table and runs the name-entry page that feeds it. The table is one row
 * of entries ScoreEntry slots, read from and written to record 1 through GameScreen's shared
 * static read/write buffers and position counters, with a header value and an int stored before
 * the slots. After open(score), update() turns key presses from TextInput into a name; when input
 * finishes with a non-blank name, addRecord stores it, sortRow orders the row highest first and
 * saveRecords persists it. drawScreen draws either this local row or the config leaderboard,
 * chosen by the screen id and the state machine mode.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameMIDlet;

public class HighScoreScreen extends TextInput
{
	private GameScreen uicontroller;
	
	/**
	 * The number of high scores to store.
	 */
	public static int entries = 10;
	/**
	 * The maximum number of characters to allow in a name.
	 */
	public static int maxNameLength = 5;
	/**
	 * The array is sized from entries before loadRecords runs, because loading walks highScores[0]
	 * and fills its slots; changing entries later does not resize an existing screen.
	 */
	public HighScoreScreen(GameScreen  uicontroller,GameConfig config)
	{
		super(uicontroller);
		this.uicontroller = uicontroller;
		highScores = new ScoreEntry[1][entries];
		this.config=config;
		loadRecords();
	}
	// Set once a record has been added without an online user
	public static boolean newRecord = false;
	
	/**
	 * Start time in milliseconds of the current blink cycle; update shows the cursor for the first
	 * 500 ms and hides it until 1000 ms have passed.
	 */
	private long blinkStart;
	
	private ScoreEntry[][] highScores;
	public int startRow = 2;
	public int score = 0;
	public String name = "";
	
	public GameConfig config;
	public Image buttonImage,buttonImageFocus;
	public ScreenBase nextScreen;
	/**
	 * Buffer length recorded once the name went past maxNameLength; when a later buffer is shorter
	 * than this, update clears it and restarts input with the current text.
	 */
	public int nameOverflow = 0;
	public int dirty2 = 0;
	
	/**
	 * Exchange sort over one row: for each position x, every later slot i is compared and swapped
	 * in if it belongs earlier, so after pass x slot x holds the highest (descending) or lowest
	 * (ascending) remaining score. Pairs with a null on either side are skipped, so null slots are
	 * never moved. Example, descending on 3, 7, 5: x=0 swaps in 7 giving 7, 3, 5; x=1 swaps 3 and
	 * 5 giving 7, 5, 3.
	 */
	public void sortRow(boolean ascending, int disciplineId)
	{
		if(!ascending)
		{
			for(int x = 0; x < highScores[disciplineId].length;x++)
			{
				for(int i = x+1; i < highScores[disciplineId].length;i++)
				{
					if(highScores[disciplineId][x] != null && highScores[disciplineId][i] != null){
							if(highScores[disciplineId][x].score < highScores[disciplineId][i].score)
							{
								ScoreEntry temp = highScores[disciplineId][x];
								highScores[disciplineId][x] = highScores[disciplineId][i];
								highScores[disciplineId][i] = temp;
								}
					}
					}
				}
		}
		else
		{
			for(int x = 0; x < highScores[disciplineId].length;x++)
			{
				for(int i = x+1; i < highScores[disciplineId].length;i++)
				{
					if(highScores[disciplineId][x] != null && highScores[disciplineId][i] != null){
							if(highScores[disciplineId][x].score > highScores[disciplineId][i].score)
							{
								ScoreEntry temp = highScores[disciplineId][x];
								highScores[disciplineId][x] = highScores[disciplineId][i];
								highScores[disciplineId][i] = temp;
							}
					}
				}
			}
		}
	}
	/**
	 * Gets the blinking cursor ready and opens the page for data entry.
	 * 
	 * @param score score
	 */
	public void open(int score)
	{
		// Restarting the blink timer with the cursor visible shows it at once.
		this.blinkStart = System.currentTimeMillis();
		cursorVisible = true;
		this.score = score;
		// Restarts text entry with an empty buffer, which update later reads through getBuffer and
		// getResult.
		begin("");
		// A fresh ScreenBase is created for each entry; addRecord calls changeState on it, so open
		// must run before a record is added.
		nextScreen=new ScreenBase();
	}
	
	/**
	 * Reads record 1 in the order saveRecords writes it: a header value, an int, then a name
	 * string and an int score for each slot. Empty names mark unused slots and leave them null,
	 * and a slot already holding an entry is not overwritten. When no record is returned, existing
	 * entries are reset instead.
	 */
	public void loadRecords()
	{
		// readPosition is shared static state, so it is rewound before the read helpers consume
		// the new buffer.
		GameScreen.readPosition = 0;
		GameScreen.readBuffer = uicontroller.loadRecord(1);
		
		if (GameScreen.readBuffer != null)
		{
			GameConfig.recordHeader = GameScreen.readValue();
			GameConfig.recordValue = GameScreen.readInt();
			// Only one row exists, so the outer loop runs once.
			for (int i = 0; i < 1; i++)
			{
				for (int j = 0; j < highScores[i].length; j++)
				{
					String name = GameScreen.readString();
					int points = GameScreen.readInt();
					if (!name.equals(""))
					{
						if (highScores[i][j] == null)
						{
							highScores[i][j] = new ScoreEntry();
							highScores[i][j].name = name;
							highScores[i][j].score = points;
						}
					}
				}
			}
		} else
		{
			for (int i = 0; i < 1; i++)
			{
				for (int j = 0; j < highScores[GameConfig.currentDiscipline].length; j++)
				{
					if (highScores[i][j] != null)
					{
						highScores[i][j].reset();
					}
				}
			}
		}
	}
	
	/**
	 * Saves the high scores.
	 */
	public void saveRecords()
	{
		// Each save starts a new 512-byte buffer at position 0; a null slot is written as an empty
		// name with score 0, which loadRecords reads back as an unused slot.
		GameScreen.writePosition = 0;
		GameScreen.writeBuffer = new byte[512];
		// The header and value come from Resources, and GameConfig is updated to match what is
		// written.
		GameConfig.recordHeader = Resources.currentRecordHeader;
		GameConfig.recordValue = Resources.currentRecordValue;
		GameScreen.writeValue(GameConfig.recordHeader);
		GameScreen.writeInt(GameConfig.recordValue);
		for (int k = 0; k < 1; k++)
		{
			for (int y = 0; y < highScores[k].length; y++)
			{
				if (highScores[k][y] != null)
				{
					GameScreen.writeString(highScores[k][y].name);
					GameScreen.writeInt(highScores[k][y].score);
				} else
				{
					GameScreen.writeString("");
					GameScreen.writeInt(0);
				}
			}
		}
		uicontroller.saveRecord(1, GameScreen.writeBuffer);
	}
	
	/**
	 * @param g graphics to draw on
	 * @param id screen ID of list
	 */
	
	public void drawScreen(Graphics g, int id)
	{
	
		g.setColor(1777442);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		int center = GameConfig.screenWidth >> 1;
		int yCenter = GameConfig.screenHeight >> 1;
		
		
		int border = 20;
		
		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		// A quarter of the font height, used only as extra top spacing above the column headers.
		int descHeight = GameScreen.fontRenderer.getHeight() >> 2;
		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		int listHeight = GameScreen.fontRenderer.getHeight();
		
		// Width of fifteen spaces plus two five-character sample strings; the list is centred on
		// this width, and leaderboard scores are right-aligned to its right edge.
		int listWidthFor2 = GameScreen.fontRenderer.stringWidth("               ") + GameScreen.fontRenderer.stringWidth("mahes") +  GameScreen.fontRenderer.stringWidth("99999");
		int listTop = border + descHeight + (listHeight * 2);
		int listLeftFor2 = ((GameConfig.screenWidth - listWidthFor2) >> 1);
		String stringHeader1 = uicontroller.getString(30);
		int stringlength1 = GameScreen.fontRenderer.stringWidth(stringHeader1);

		String stringHeader2 = uicontroller.getString(38);
		
		// Local headers and rows hang off centerForLine, 40 px left of the centred list, and
		// length1, 140 px right of it.
		int centerForLine = listLeftFor2-40;
		int length1 =listLeftFor2+140;

		
		String title;
		
		// Known language codes replace the header strings from getString with fixed text; for any
		// other code the title is left null.
		if (Language.current == 5120) {// German
			stringHeader2 = "PUNKTZAHL";
			stringHeader1 = "NAME";
			title = "REKORD";
		} else if (Language.current == 5121)  {// English
			stringHeader2 = "SCORE";
			stringHeader1 = "NAME";
			title = "HIGH SCORES";
		} else if (Language.current == 5122) {
			stringHeader2 = "SCORE";
			stringHeader1 = "NOM";
			title = "MEILLEURS SCORES";
		} else if (Language.current == 5123)  {
			stringHeader2 = "PUNTEGGIO";
			stringHeader1 = "NOME";
			title = "RECORD";
		} else if (Language.current == 5124) {
			stringHeader2 = "PONTUAÇÃO";
			stringHeader1 = "NOME";
			title =  "MELHORES PONTUAÇÕES";
		} else if (Language.current == 5125) {
			stringHeader2 = "PUNTUACIÓN";
			stringHeader1 = "NOMBRE";
			title = "CLASIFICACIÓN";
		} else {
			title = null;
		}
		
		if((id == 6 && uicontroller.stateMachine.getMode() == 1)||(id == 8 && uicontroller.stateMachine.getMode() == 2))
		{
			// The nested test leaves only the id 8 with mode 2 case, so only that case takes its
			// title from string 13.
			if (id != 6 || uicontroller.stateMachine.getMode() != 1) {
				
				title = uicontroller.getString(13);
				
			}
		}

		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		GameScreen.fontRenderer.drawString(g, title, GameConfig.screenWidth >> 1, border, 17);
		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		
		// The list is drawn when a local screen (6 or 8) has a first entry or a leaderboard screen
		// (7 or 9) has entries; any other id always passes both tests.
		if ((id != 6 && id != 8 || highScores[GameConfig.currentDiscipline][0] != null)
				&& (id != 7 && id != 9 || config.leaderboard.entryCount != 0))
		{
			GameScreen.fontRenderer.drawString(g, stringHeader1, centerForLine, border + descHeight + listHeight, 20);
			GameScreen.fontRenderer.drawString(g, stringHeader2, length1, border + descHeight + listHeight, 20);
			
			// Row q is drawn at listTop + q * listHeight + 15, with the name centred under the
			// name header and the score at 150 px right of the list's left edge; null slots are
			// skipped and leave a gap.
			if((id == 6 && uicontroller.stateMachine.getMode() == 1)||(id == 8 && uicontroller.stateMachine.getMode() == 2))
			{
				for (int q = 0; q < highScores[GameConfig.currentDiscipline].length; q++)
				{
					if (highScores[GameConfig.currentDiscipline][q] != null)
					{
						GameScreen.fontRenderer.select(GameScreen.defaultFont);
						GameScreen.fontRenderer.drawString(g, highScores[GameConfig.currentDiscipline][q].name, centerForLine + (stringlength1 >> 1), listHeight * q + listTop + 15, 17);
						GameScreen.fontRenderer.drawString(g, "" + highScores[GameConfig.currentDiscipline][q].score, listLeftFor2 + 150, listHeight * q + listTop + 15, 20);
					}
				}
				// Id 8, or id 6 once newRecord is set, shows softkeys (-1, 5); id 6 otherwise
				// shows (-1, 1).
				if (id == 8)
				{
					config.drawSoftkeys(-1, 5, g, false);
					return;
				}
				if (id == 6)
				{
					if (newRecord)
					{
						config.drawSoftkeys(-1, 5, g, false);
						return;
					}
					config.drawSoftkeys(-1, 1, g, false);
				}
				return;
			}
			
			if((id == 7 && uicontroller.stateMachine.getMode() == 1)||(id == 9 && uicontroller.stateMachine.getMode() == 2))
			{
				// Leaderboard rows are drawn only when Messages.status is "YES"; any other status
				// text is drawn centred over a full fill with color 255.
				if (Messages.status.equals("YES"))
				{
					for(int i = 0; i < config.leaderboard.entries.length; i++)
					{
						// Only entries below entryCount that are non-null are drawn.
						if (config.leaderboard.entries[i] != null && i < config.leaderboard.entryCount)
						{
							GameScreen.fontRenderer.select(GameScreen.defaultFont);
							GameScreen.fontRenderer.drawString(g, config.leaderboard.entries[i].name, listLeftFor2, listTop + (listHeight*i), 20);
							// Right-aligns the score by subtracting its width from the list's
							// right edge.
							int length = listLeftFor2 + listWidthFor2 - GameScreen.fontRenderer.stringWidth("" + config.leaderboard.entries[i].score);
							GameScreen.fontRenderer.drawString(g, "" + config.leaderboard.entries[i].score, length, listTop + (listHeight*i), 20);
						}
					}
					if (id == 9)
					{
						config.drawSoftkeys(-1, 5, g, false);
						return;
					}
					if (id == 7)
					{
						config.drawSoftkeys(-1, 1, g, false);
					}
					return;
				}
				g.setColor(255);
				g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				GameScreen.fontRenderer.select(GameScreen.defaultFont);
				GameScreen.fontRenderer.drawString(g, Messages.status, GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 17);
				if (id == 9)
				{
					config.drawSoftkeys(-1, 5, g, false);
				}
				else if (id == 7)
				{
					config.drawSoftkeys(-1, 1, g, false);
				}
			}
		}
		else if (Messages.status.equals("YES") && (id == 7 || id == 9) || id == 6 || id == 8)
		{
			GameScreen.fontRenderer.select(GameScreen.defaultFont);
			// border is reused as the y position, placing text 35 one line above the vertical
			// centre.
			border = yCenter - GameScreen.fontRenderer.getHeight();
			GameScreen.fontRenderer.drawString(g, GameScreen.texts.get(35), center, border, 17);
			// Ids other than 6 and 7 always get softkeys (-1, 5); ids 6 and 7 get them only once
			// newRecord is set.
			if (id != 6 && id != 7)
			{
				config.drawSoftkeys(-1, 5, g, false);
			}
			else if (newRecord)
			{
				config.drawSoftkeys(-1, 5, g, false);
			}
			else
			{
				config.drawSoftkeys(-1, 1, g, false);
			}
		}
		else
		{
			g.setColor(255);
			g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			GameScreen.fontRenderer.select(GameScreen.defaultFont);
			GameScreen.fontRenderer.drawString(g, Messages.status, GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 17);
			if (id != 6 && id != 7)
			{
				config.drawSoftkeys(-1, 5, g, false);
			}
			else
			{
				config.drawSoftkeys(-1, 1, g, false);
			}
		}
	
	}
	
	/**
	 * Adds a score to the list of high scores.
	 * 
	 * @param name player name
	 * @param score player score
	 * @param disciplineId the discipline section to add the players name and score to 
	 */
	public void addRecord(String name, int score, int disciplineId)
	{
		// Fills the first null slot in the row; in a full row only the last slot is touched, and
		// it takes the new name and score only when the score beats it. Either way, online mode
		// with a non-empty user id sets nextState to 11; otherwise state 6, changeState(1, true)
		// and newRecord are set. Example: a full row whose last slot holds 40 and a new score of
		// 55 gives slot 9 the value 55, and sortRow then moves it up to its rank.
		boolean recordWritten = false;
		for (int i = 0; i < highScores[disciplineId].length; i++)
		{
			
			if (highScores[disciplineId][i] != null)
			{
				
				// A full row sets the states and recordWritten here even when the score was too
				// low to enter, so the row is still sorted and saved.
				if (i == highScores[disciplineId].length - 1)
				{
					if (highScores[disciplineId][i].score < score)
					{
						highScores[disciplineId][i].name = name;
						highScores[disciplineId][i].score = score;
					}
					
					if( GameMIDlet.onlineFlag.equals("true") && (GameMIDlet.onlineUserId!=null) && !GameMIDlet.onlineUserId.equals("")){
						
						GameConfig.nextState = 11;
					}
					else
						
					{
						ScreenState.currentState = 6;
						GameConfig.stateStep = 0;
						
						
						nextScreen.changeState(1, true);
						
						newRecord=true;
					}
					
					recordWritten = true;
					
				}
			} else
			{
				
				highScores[disciplineId][i] = new ScoreEntry();
				highScores[disciplineId][i].name = name;
				System.out.println("in add profileeeeeeeeeee  "+score);
				highScores[disciplineId][i].score = score;
				if( GameMIDlet.onlineFlag.equals("true") && (GameMIDlet.onlineUserId!=null) && !GameMIDlet.onlineUserId.equals(""))
					GameConfig.nextState = 11;
				else{
					
					
					ScreenState.currentState = 6;
					GameConfig.stateStep = 0;
					
					
					nextScreen.changeState(1, true);
					newRecord=true;
					}
				recordWritten = true;
				// Stops at the first empty slot so the score is stored only once.
				break;
			}
		}
		// Sorts highest first so the new score moves to its rank and the lowest score ends in the
		// last filled slot.
		sortRow(false, disciplineId);
		if (recordWritten)
		{
			saveRecords();
		}
	}
	
	public void render(Graphics g)
	{
		
			drawNameEntry(g);
	}
	
	public void drawNameEntry(Graphics g)
	{
		g.setColor(1777442);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		
		String message1 = GameScreen.texts.get(31);
		String message2 = score + ""; // score
		String message3 = GameScreen.texts.get(32);
		String message4 = name; // name entered by the user
		String message5 = GameScreen.texts.get(28);
		
		// Lines are stacked downward from 20 + spacing, each offset by a title or text line height
		// plus multiples of Layout.spacing.
		int topLine1Y = 20 + Layout.spacing;

		int topLine2Y = topLine1Y + GameConfig.titleLineHeight;

		int leftLine1Y = topLine2Y + GameConfig.textLineHeight + (Layout.spacing * 2);

		int leftLine2Y = leftLine1Y + GameConfig.titleLineHeight + (Layout.spacing * 2);

		int bottomLine1Y = leftLine2Y + (GameConfig.textLineHeight * 2) + Layout.spacing;
		
		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		int messageW = GameScreen.fontRenderer.stringWidth(message4);
		// The name's x position is computed from its own width, so the typed text stays centred
		// and the cursor is drawn right after its end.
		int textLeftX = (GameConfig.screenWidth - messageW) >> 1;
		
		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		GameScreen.fontRenderer.drawString(g, message1, GameConfig.screenWidth>>1, topLine1Y, 17);
		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		GameScreen.fontRenderer.drawString(g, message2, GameConfig.screenWidth>>1, topLine2Y, 17);
		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		GameScreen.fontRenderer.drawString(g, message3, GameConfig.screenWidth>>1, leftLine1Y, 17);
		
		GameScreen.fontRenderer.select(GameScreen.defaultFont);
		GameScreen.fontRenderer.drawString(g, message4, textLeftX, leftLine2Y, 20);
		
		GameScreen.fontRenderer.drawString(g, message5, GameConfig.screenWidth >> 1, bottomLine1Y, 17);
		
		// The cursor is 2 pixels wide and one text line tall.
		if (cursorVisible) 
		{			
			// MIDP setColor ignores the top byte of the value, so the cursor is drawn in black.
			g.setColor(0xFF000000);
			GameScreen.fillArea(g, textLeftX + GameScreen.fontRenderer.stringWidth(name), leftLine2Y, 2, GameConfig.textLineHeight);
		}
		// Softkey 4 is offered only once at least one character has been typed.
		if (name.length() > 0)
			config.drawSoftkeys(4, 5, g,false);
		else
			config.drawSoftkeys(-1, 5, g,false);
		
		// Button images are loaded on the first draw and kept for later frames.
		if (buttonImage == null) {
			buttonImage = ImageLoader.getImage(27648);
			buttonImageFocus = ImageLoader.getImage(27649);
		}
		
		
		int buttonX = (GameConfig.screenWidth - buttonImage.getWidth())>>1;
		g.drawImage(buttonImage, buttonX, bottomLine1Y + (buttonImage.getHeight() >> 1)+20, 6);
		if (GameScreen.slotSelected) 
		{
			g.drawImage(buttonImageFocus, GameScreen.slotX[GameScreen.selectedSlot] - 8, GameScreen.slotY[GameScreen.selectedSlot] + 4, 20);
		}
		
	}
	
	
	public void update()
	{
		// Name handling and the cursor blink both run only on calls where processKeyPress returns
		// true.
		if(processKeyPress()) 
		{
			name = getBuffer();
			// Example: typing a sixth character sets nameOverflow to 6; a later buffer of 5
			// characters makes 6 > 5 true, so input restarts on those five characters.
			if(name.length() > maxNameLength) {
				nameOverflow = name.length();
			} else if(nameOverflow > name.length())	{
				nameOverflow = 0;
				begin(name);
			}
			// Once input ends, an empty result or one starting with a space restarts entry;
			// otherwise the trimmed name is recorded against the current discipline.
			if(!isActive())
			{
				name = getResult();
				if(!name.equals("") && !" ".equals(name.charAt(0) + "")) 
						{
					addRecord(name.trim(), score, GameConfig.currentDiscipline);
				} else
				{
					begin("");
				}

			}
			// The cursor shows for 500 ms, stays hidden until 1000 ms, then the cycle restarts.
			if(System.currentTimeMillis() - blinkStart > 500 && cursorVisible) {
				cursorVisible = false;
			} else if(System.currentTimeMillis() - blinkStart > 1000) {
				blinkStart = System.currentTimeMillis();
				cursorVisible = true;
			}
		}
		
	}
	
}
