/*
 * Builds the passcode panel once per game start. Create needs Screen set and replaces any earlier
 * Holder.
 */
package Layers;

import GameAdapters.Screen;

import Media.Media;

import Shapes.Uimage;
import Shapes.Urect;

/**
 * The passcode panel: a translucent cover holding four pins side by side, hidden until shown.
 */
public class CodeLayer {

	public static Urect Holder;

	public static void Create() {
		Holder = new Urect(0, 0, Screen.Width, Screen.Height, 0x80000000);
		Holder.setAlpha(0);
		// four pins and three gaps of a pin's size, centred
		double size = Screen.Width / 8;
		// Example: width 320 gives size 40 and pins at x = 20, 100, 180 and 260.
		for (int i = 0; i < 4; i++)
			Holder.AddChild(new Uimage(size / 2 + i * size * 2, Screen.Height / 3, size, size, Media.PinEmpty));
	}
}
