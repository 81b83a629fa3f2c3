/*
 * Fades the passcode panel from its current alpha to full over 300 ms.
 */
package Layers;

import Animations.Fade;

import Transition.Transition_Type;

public class IphoneLockLayer {

	public static void ShowPasscode() {
		new Fade(CodeLayer.Holder, CodeLayer.Holder.getAlpha(), 255, 300, Transition_Type.easeInQuad, 0);
	}
}
