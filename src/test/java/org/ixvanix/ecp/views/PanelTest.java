package org.ixvanix.ecp.views;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javafx.application.Platform;

import org.ixvanix.cli.EmulatorCLI;
import org.ixvanix.stubs.StandInEmulator;

/**
 * The panel's tests: the FX toolkit, and the link set up as the panel's launcher does, against a
 * stand-in emulator of the test's own.
 */
public class PanelTest {
	/**
	 * Platform.startup may run only once per JVM (it throws IllegalStateException when called
	 * again), so later calls skip it.
	 */
	private static boolean started = false;

	public static StandInEmulator startPanel() throws Exception {
		StandInEmulator emulator = new StandInEmulator(0).start();
		// setUp must return 0, or the test fails here.
		assertEquals(0, EmulatorCLI.setUp(new String[] { "--target", "emulator-" + emulator.getBasePort() }));
		if (!started) {
			Platform.startup(() -> {
			});
			// Without this the FX thread would exit when every card is hidden after a test, and
			// later fx() calls would time out.
			Platform.setImplicitExit(false);
			started = true;
		}
		return emulator;
	}

	/** Runs on the FX application thread and waits for the result. */
	public static <T> T fx(Callable<T> work) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try {
				// Any Throwable is passed into the future, so a failure on the FX thread fails the
				// caller at once instead of at the 10 second timeout.
				result.complete(work.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(10, TimeUnit.SECONDS);
	}

	/** Waits until the condition, read on the FX thread, holds; fails after 5 seconds. */
	public static void await(String what, Supplier<Boolean> condition) throws Exception {
		// 100 tries with 50 ms sleeps gives about 5 seconds, plus the time each read takes.
		for (int i = 0; i < 100; i++) {
			if (fx(condition::get)) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Timed out waiting for " + what);
	}
}
