/*
 * An interrupt during the wait ends the thread without calling the listener, and a listener still
 * null when the wait ends is skipped. Because the listener runs off the main thread, it must not
 * touch views directly.
 */
package GameAdapters;

/**
 * Waits delay + duration ms on its own thread, then calls the listener there.
 */
public class Timer extends Thread {

	public interface TimerFinishListner {
		void DoWork(Timer t);
	}

	int duration, delay;
	// set by callers just after start()
	volatile TimerFinishListner listner;

	public Timer(int duration, int delay) {
		this.duration = duration;
		this.delay = delay;
	}

	public void OnTimerFinishCounting(TimerFinishListner listner) {
		this.listner = listner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay + duration);
		} catch (InterruptedException e) {
			return;
		}
		if (listner != null)
			listner.DoWork(this);
	}
}
