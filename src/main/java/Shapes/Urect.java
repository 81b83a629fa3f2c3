/*
 * Shapes form a tree. Each Urect draws its children in the order they were added, so later
 * children cover earlier ones, and Draw recurses from the scene root every frame.
 */
package Shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's base shape: a filled rect that draws its children over it, all under its alpha.
 */
public class Urect {

	public double x, y, width, height;
	protected Paint paint = new Paint();
	/**
	 * Alpha runs from 0 to 255, starts opaque and is truncated to an int in Draw.
	 */
	protected double alpha = 255, rotate = 0;
	public double skewX = 0, skewY = 0, ScaleX = 1, ScaleY = 1;
	protected List<Urect> childrens = new ArrayList<Urect>();

	public Urect(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Urect(double x, double y, double width, double height, int color) {
		this(x, y, width, height);
		paint.setColor(color);
	}

	public double getAlpha() {
		return alpha;
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}

	public double getRotate() {
		return rotate;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public Rect GetRect() {
		return new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));
	}

	public double GetCenterX() {
		return x + width / 2;
	}

	public double getCenterY() {
		return y + height / 2;
	}

	public void AddChild(Urect child) {
		childrens.add(child);
	}

	public void Draw(Canvas canvas) {
		// One layer per shape multiplies this alpha into everything drawn inside it, children
		// included, so a parent at 0 hides its whole subtree.
		int restoreCount = canvas.saveLayerAlpha(null, (int) alpha, Canvas.ALL_SAVE_FLAG);
		if (ScaleX != 1 || ScaleY != 1) {
			// Children are drawn after this scale, so they scale with the parent about the
			// parent's centre.
			canvas.scale((float) ScaleX, (float) ScaleY, (float) GetCenterX(), (float) getCenterY());
		}
		canvas.drawRect(GetRect(), paint);
		drawChildrens(canvas);
		// Restores both the layer and the scale, so siblings start from the parent's state.
		canvas.restoreToCount(restoreCount);
	}

	public void drawChildrens(Canvas canvas) {
		for (Urect child : childrens)
			child.Draw(canvas);
	}
}
