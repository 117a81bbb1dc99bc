package ca.galdanex.gp.fmp2rsmVerifier.utils;

/**
 * This is a thread that monitors the execution of the compiler, and kills it automatically when the execution time exceeds
 * a parameter "limit".
 *
 */
public class CompilerKiller extends Thread {
	private Process process;
	public volatile boolean die = false;
	private long interval = 30;
	private long limit = 0;

	
	public CompilerKiller(Process proc, long lim) {
		super();
		process = proc;
		limit = lim;
	}
	
	
	/**
	 * The loop ends once die is set or limit is passed, and the process is destroyed either way.
	 * With interval 30 and limit 100, it wakes at 30, 60, 90 and 120, then destroys.
	 */
	public synchronized void run() {
		try {
			long time = 0;
			do {
				sleep(interval);
				time += interval;
			} while (!die && time <= limit);
			process.destroy();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
