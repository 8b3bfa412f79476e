package cma.seminal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cityserver.CityServer;

/**
 * Runs the app's screens under Robolectric against a fresh stand-in city server per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	protected CityServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = new CityServer().start();
		KIOSK.URL = server.url("MAIN");
		KIOSKSYNC.URL = server.url("MAIN");
		GMapV2GetRouteDirection.URL = server.base() + "/directions/xml";
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.RECEIVE_SMS, Manifest.permission.GET_ACCOUNTS);
	}

	@After
	public void stopServer() {
		LogIn.StopTimer();
		server.stop();
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
	}

	/**
	 * Gives the main thread the policy the platform gives an app targeting SDK 11 or later:
	 * network on it throws NetworkOnMainThreadException.
	 */
	protected void mainThreadNetworkThrows() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork()
				.penaltyDeathOnNetwork().build());
	}

	/** Creates, starts and resumes the activity of an intent. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T show(Intent intent) throws Exception {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	protected <T extends Activity> T show(Class<T> screen) throws Exception {
		return show(new Intent(app, screen));
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, where background tasks post their results, until the condition holds. */
	protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("Timed out waiting for " + what);
	}

	/** The next screen the app starts, waited for. */
	protected Intent nextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil("a screen to start", new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(app).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** The next screen the app starts, shown. */
	protected <T extends Activity> T showNext() throws Exception {
		return show(nextStarted());
	}

	/** NewHome's module tiles, once they are in. */
	protected GridView tiles(NewHome home) throws Exception {
		final GridView grid = (GridView) home.findViewById(R.id.GVModules);
		waitUntil("the module tiles", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		return grid;
	}

	/** Shows NewHome, taps the tile of a super module once the tiles are in, shows its screen. */
	protected <T extends Activity> T openTile(String module) throws Exception {
		GridView grid = tiles(this.<NewHome>show(NewHome.class));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			if (module.equals(((TextView) tile.findViewById(R.id.txtModuleName)).getText().toString())) {
				grid.performItemClick(tile, i, 0);
				return showNext();
			}
		}
		throw new AssertionError("No tile " + module);
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
		idle();
	}

	protected String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected List<String> texts(Activity activity) {
		return Screen.texts(activity);
	}

	/**
	 * Logs in through LogIn's form and marks the mobile number verified, as a verified OTP does;
	 * the sync timer LogIn starts is stopped, so only the screens talk to the server.
	 */
	protected void logIn(String mobile, String password) throws Exception {
		logIn(show(LogIn.class), mobile, password);
	}

	protected void logIn(LogIn login, String mobile, String password) throws Exception {
		LogIn.StopTimer();
		type(login, R.id.editText1, mobile);
		type(login, R.id.editText2, password);
		click(login, R.id.btnClose);
		nextStarted();
		// LogIn starts NewHome again when its task ends: wait for that before forgetting both.
		waitUntil("the log-in task to end", new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		DatabaseHelper db = new DatabaseHelper(app);
		UserDetailEntity user = db.getUSER_DETAIL();
		user.OTPVerification = "true";
		db.updateUSER_DETAIL(user);
		shadowOf(app).clearNextStartedActivities();
	}
}
