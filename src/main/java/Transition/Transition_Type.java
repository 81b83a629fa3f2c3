/*
 * Both curves map 0 to 0 and 1 to 1. At t = 0.5, easeInQuad gives 0.25 and Special4 gives 0.875.
 */
package Transition;

/**
 * Maps an animation's progress 0..1 to eased progress.
 */
public enum Transition_Type {
	easeInQuad {
		@Override
		public double Ease(double t) {
			return t * t;
		}
	},
	Special4 {
		@Override
		public double Ease(double t) {
			return 1 - (1 - t) * (1 - t) * (1 - t);
		}
	};

	public abstract double Ease(double t);
}
