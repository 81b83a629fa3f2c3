/*
 * Draws a bitmap inside the rectangle inherited from Urect. The bitmap is either loaded by
 * resource id through GameAdapter.ctx or passed in, and the size-only constructors take the
 * rectangle's size from it. Draw saves the canvas, then rotates, skews and scales it about the
 * centre and applies the alpha. It then maps the bitmap into the rectangle according to sizeType,
 * draws the children and restores the canvas.
 */
package Shapes;

import GameAdapters.GameAdapter;

import Resource.Resources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import scripts.UimageSizeType;

public class Uimage extends Urect {

	protected Bitmap image;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public Uimage(double x, double y, double width, double height, int color) {
		super(x, y, width, height, color);
	}

	public Uimage(double x, double y, double width, double height, int imageId, int Color) {
		super(x, y, width, height);
		this.image = Resources.CreateBitmap(imageId, GameAdapter.ctx);

	}

	public Uimage(double x, double y, double width, double height, Bitmap image) {
		super(x, y, width, height);
		super.paint.setColor(Color.TRANSPARENT);
		this.image = image;
	}

	public Uimage(int imageId) {
		// The rectangle starts at zero size and then takes the bitmap's pixel size.
		super(0, 0, 0, 0);
		this.image = Resources.CreateBitmap(imageId, GameAdapter.ctx);
		this.setHeight(image.getHeight());
		this.setWidth(image.getWidth());
	}

	public Uimage(Bitmap img) {
		super(0, 0, img.getWidth(), img.getHeight());
		this.image = img;
	}

	public UimageSizeType sizeType = UimageSizeType.FitXY;

	public UimageSizeType getSizeType() {
		return sizeType;
	}

	public void setSizeType(UimageSizeType sizeType) {
		this.sizeType = sizeType;
	}

	@Override
	public void Draw(Canvas canvas) {
		int restoreCount;
		restoreCount = canvas.save();

		canvas.rotate((int) getRotate(), (int) GetCenterX(), (int) getCenterY());
		paint.setAlpha((int) getAlpha());
		canvas.skew((int) skewX, (int) skewY);

		if (ScaleX != 1 || ScaleY != 1) {
			canvas.scale((float) ScaleX, (float) ScaleY, (float) GetCenterX(), (float) getCenterY());
		}

		// For a recycled bitmap the canvas is restored before the children are drawn, so they miss
		// this shape's transforms.
		if (image.isRecycled()) {
			Log.i("image recycled", "image recycled");
			canvas.restoreToCount(restoreCount);
			drawChildrens(canvas);
			return;
		}

		Rect rc, imageRc;
		double height;

		

		switch (sizeType) {
		case FitX:

			rc = Resources.GetRectOfImage(image);
			imageRc = GetRect();

			// source height follows the target rect's height/width ratio
			height = (double) rc.height() * ((double) imageRc.height() / imageRc.width());

			// Full width is kept and the strip is cut from the top. For example, a 100x100 bitmap
			// drawn into a 200x50 rectangle gives height 100*(50/200)=25.
			rc = new Rect(0, 0, rc.width(), (int) height);
			canvas.drawBitmap(image, rc, GetRect(), paint);
			break;
		case FitXY:
			canvas.drawBitmap(image, Resources.GetRectOfImage(image), GetRect(), paint);
			break;
		// Any other size type draws no bitmap, but the children are still drawn.
		default:
			break;
		}
		drawChildrens(canvas);
		canvas.restoreToCount(restoreCount);
	}

	public double getRelativeRotation() {
		return rotate;
	}

}
