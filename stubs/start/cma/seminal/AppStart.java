/*
 * The start (not a test): runs the app under Robolectric, its host here. It starts the stand-in
 * city server, points the app's service URLs (and the route service's) at it, launches the
 * manifest's launcher activity, lets the splash hand over, then prints which screen is showing
 * with its visible texts and saves a picture of it as target/start-screen.png.
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package cma.seminal;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import cityserver.CityServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		CityServer server = new CityServer().start();
		KIOSK.URL = server.url("MAIN");
		KIOSKSYNC.URL = server.url("MAIN");
		GMapV2GetRouteDirection.URL = server.base() + "/directions/xml";
		System.out.println("Stand-in city server at " + server.base());

		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Launched " + screen.getClass().getSimpleName());

		// The splash waits on its own thread, then starts the next screen.
		Intent next = null;
		for (long end = System.currentTimeMillis() + 15000; next == null
				&& System.currentTimeMillis() < end; Thread.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (next != null) {
			screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Showing " + screen.getClass().getSimpleName() + ": " + Screen.texts(screen));
		File png = new File("target/start-screen.png");
		Screen.png(screen, png);
		System.out.println("Picture: " + png.getAbsolutePath());
		if (screen.getClass() == LogIn.class) {
			LogIn.StopTimer();
		}
		server.stop();
	}
}
