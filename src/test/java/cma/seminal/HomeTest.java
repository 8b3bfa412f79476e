/*
 * Covers the home screens. One test logs in from the launcher intent and checks the nine module
 * tiles of NewHome and the welcome line. It then taps the second tile, which must start the tax
 * details activity. The other test checks that TestingScreen builds the same tiles for city 30
 * while main-thread network calls throw.
 */
package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

public class HomeTest extends ScreenTestBase {

	@Test
	public void citizenLogsInFromTheLauncherAndOpensAModuleTile() throws Exception {
		show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		LogIn login = showNext();
		logIn(login, "9876543210", "asha123");

		NewHome home = show(NewHome.class);
		GridView grid = tiles(home);
		assertEquals(9, grid.getAdapter().getCount());
		// Position 1 is the second tile, and a null convertView makes the adapter build a fresh
		// tile view to read its label from.
		View tile = grid.getAdapter().getView(1, null, grid);
		assertEquals("TAX DETAILS", ((TextView) tile.findViewById(R.id.txtModuleName)).getText());
		assertTrue(texts(home).contains("Welcome Asha Rao (Hosapura)"));

		grid.performItemClick(tile, 1, 0);
		Intent opened = nextStarted();
		assertEquals(TaxDetailsHomeNewActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void testingScreenShowsTheCitysModules() throws Exception {
		logIn("9876543210", "asha123");
		// Setting CityID to 30 directly picks which city's modules TestingScreen asks for.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CityID", "30").commit();
		// Called before the screen is shown so it is in force while TestingScreen loads its tiles.
		mainThreadNetworkThrows();
		TestingScreen screen = show(TestingScreen.class);
		GridView grid = (GridView) screen.findViewById(R.id.GVModules);
		assertEquals(9, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(1, null, grid);
		assertEquals("TAX DETAILS", ((TextView) tile.findViewById(R.id.txtModuleName)).getText());
	}
}
