/*
 * Fades a shape's alpha between two values. Urect.Draw truncates it to an int layer alpha, so from
 * and to belong in the range 0 to 255.
 */
package Animations;

import Shapes.Urect;
import Transition.Transition_Type;

public class Fade extends Animation {
	double from, to;

	public Fade(Urect shape, double from, double to, double duration, Transition_Type type, double delay) {
		super(shape, duration, type, delay);
		this.from = from;
		this.to = to;
		Running.add(this);
	}

	@Override
	protected void Apply(double progress) {
		shape.setAlpha(Between(from, to, progress));
	}
}
