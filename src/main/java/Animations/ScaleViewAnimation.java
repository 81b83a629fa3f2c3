/*
 * Animates both scale factors of a shape together under one easing. Urect.Draw applies them around
 * the shape's centre, so 1 and 1 mean no scaling.
 */
package Animations;

import Shapes.Urect;
import Transition.Transition_Type;

public class ScaleViewAnimation extends Animation {
	double fromX, fromY, toX, toY;

	public ScaleViewAnimation(Urect shape, double fromX, double fromY, double toX, double toY, double duration,
			Transition_Type type, double delay) {
		super(shape, duration, type, delay);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		Running.add(this);
	}

	@Override
	protected void Apply(double progress) {
		shape.ScaleX = Between(fromX, toX, progress);
		shape.ScaleY = Between(fromY, toY, progress);
	}
}
