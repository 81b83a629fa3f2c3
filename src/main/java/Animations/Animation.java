/*
 * Keeps one shared list of live animations and advances them all from a single Step call per
 * frame. Subclasses only supply Apply, which writes the eased value into the shape.
 */
package Animations;

import Shapes.Urect;
import Transition.Transition_Type;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs from its construction: each game frame after the delay moves a value of the shape from
 * "from" to "to" along the eased progress, ending exactly on "to".
 */
public abstract class Animation {

	// Timer threads start animations while the game loop steps them. Each subclass adds itself
	// once its values are set.
	public static final List<Animation> Running = new CopyOnWriteArrayList<Animation>();

	protected Urect shape;
	double duration, delay;
	Transition_Type type;
	/**
	 * Set when the object is built, so the delay counts from construction, not from the first
	 * Step.
	 */
	long startTime = SystemClock.uptimeMillis();

	Animation(Urect shape, double duration, Transition_Type type, double delay) {
		this.shape = shape;
		this.duration = duration;
		this.type = type;
		this.delay = delay;
	}

	/** Sets the value at eased progress; 1 means the end. */
	protected abstract void Apply(double progress);

	static double Between(double from, double to, double progress) {
		return progress >= 1 ? to : from + (to - from) * progress;
	}

	public static void Step() {
		long now = SystemClock.uptimeMillis();
		for (Animation a : Running) {
			// Example: delay 50 and duration 100, at 100 ms, give t = 0.5. A duration of 0 gives
			// NaN or infinity, so the animation waits out its delay and then ends at once.
			double t = (now - a.startTime - a.delay) / a.duration;
			if (t >= 1) {
				a.Apply(1);
				// CopyOnWriteArrayList iterates a snapshot, so removing here does not disturb the
				// loop, and animations added by other threads join on the next Step.
				Running.remove(a);
			} else if (t >= 0) {
				a.Apply(a.type.Ease(t));
			}
		}
	}
}
