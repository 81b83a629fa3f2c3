/*
 * Floats, so Width / Height divides without truncation; tests set them directly.
 */
package GameAdapters;

/**
 * The display size in pixels, set by GameAdapter.StartGame.
 */
public class Screen {
	public static float Width, Height;
}
