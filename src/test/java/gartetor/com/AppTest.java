package gartetor.com;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import gartetor.stub.BookingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the booking server stand-in runs once per JVM and the base-URL
 * setting points at it before any app class reads Utils.BASE_URL; the host's geocoder answers from
 * ShadowGeocoder's places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGeocoder.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        // startOnce lets every test class call this without starting a second server in the same
        // JVM.
        BookingServer.startOnce();
    }

    /** Live Volley network threads; each queue that is started leaves four of them running. */
    protected static long volleyThreads() {
        // Counts only Volley dispatcher threads, so a test can compare the count before and after
        // to find queues left running.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof com.android.volley.NetworkDispatcher).count();
    }

    /** Idles the main looper, where Volley and the image loaders deliver, until done or 15 s. */
    protected static void waitUntil(BooleanSupplier done) {
        // A wall-clock limit. Network work runs on other threads, so looper time alone cannot
        // bound the wait.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling the main looper runs the response and image callbacks that were queued there.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A short pause lets network threads make progress before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
