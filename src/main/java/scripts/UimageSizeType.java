/*
 * In the drawing test, FitX scales an image to the shape's width.
 */
package scripts;

public enum UimageSizeType {
	FitX, FitXY
}
