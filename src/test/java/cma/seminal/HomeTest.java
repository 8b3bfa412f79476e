package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import android.content.Intent;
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
		final GridView grid = (GridView) home.findViewById(R.id.GVModules);
		waitUntil("the module tiles", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		assertEquals(9, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(1, null, grid);
		assertEquals("TAX DETAILS", ((TextView) tile.findViewById(R.id.txtModuleName)).getText());
		assertTrue(texts(home).contains("Welcome Asha Rao (Hosapura)"));

		grid.performItemClick(tile, 1, 0);
		Intent opened = nextStarted();
		assertEquals(TaxDetailsHomeNewActivity.class.getName(), opened.getComponent().getClassName());
	}
}
