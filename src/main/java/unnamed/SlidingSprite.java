/*
 * Slides an image horizontally at a third of the screen height, entering from the left and drawn
 * mirrored when direction is 1, and entering from the right otherwise. launch places it just off
 * screen and activates it; each update moves it by Physics.slideSpeed, notifies the owning
 * Resources when it first passes targetX, and deactivates it once it is fully off the far edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SlidingSprite extends Sprite
{
	public int x, y;
	public int targetX;
	public int direction;
	public boolean active = false;
	public boolean reached = false;
	public Resources owner;

	public SlidingSprite(Resources owner) {
		this.owner = owner;
		height = Resources.slideImage.getHeight();
		width = Resources.slideImage.getWidth();
		}
	
	public void draw(Graphics g)
	{
		if (direction == 1)
		{
			g.drawImage(Resources.slideImageMirrored, x, y, 20);
		} else
		{
			g.drawImage(Resources.slideImage, x, y, 20);
		}
	}

	public void destroy() {
		active = false;
	}

	public void launch(int targetX, int direction) {
		this.targetX = targetX;
		this.direction = direction;
		if (direction == 1) {
			x = -Resources.slideImage.getWidth();
			y = GameConfig.screenHeight / 3;
		} else {
			x = GameConfig.screenWidth;
			y = GameConfig.screenHeight / 3;
		}
		active = true;
		reached = false;
		setPosition(x, y);
	}

	public void update()
	{
		if (direction == 1)
		{
			x += Physics.slideSpeed;
						
			// reached makes the owner callback fire only once per launch.
			if (x > targetX && !reached)
			{
				owner.onTargetReached(x, y);
				reached = true;
			}
			
		}
		else
		{
			x -= Physics.slideSpeed;
						
			if (x < targetX && !reached)
			{
				owner.onTargetReached(x, y);
				reached = true;
			}
			
		}
		if (direction == 1)
		{
			if (x >= GameConfig.screenWidth)
			{
				destroy();
			}
		}
		else
		{
			if (x + Resources.slideImage.getWidth() <= 0)
			{
				destroy();
			}
		}

		setPosition(x, y);
	}
	
}
