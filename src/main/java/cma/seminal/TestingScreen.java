package cma.seminal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Full-screen grid of module names fetched for the city stored in preferences.
 */
public class TestingScreen extends Activity {
	public String FullName = "", CityName = "", GetVersion = "",ProfileImage ="",CityID="";
	GridView GVModules;
	MyGridViewAdapter GridviewAdapter;	
	private final Context context = this;  
	KIOSK WS=new KIOSK();
	List<String> strArray = new ArrayList<String>();
	List<String> strArrayKANNADA = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_testing_screen);
		GVModules = (GridView) findViewById(R.id.GVModules);
		GVModules.setSelected(true);
		GVModules.setFocusableInTouchMode(true);
		GVModules.setDrawSelectorOnTop(true);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		FullName = sharedPreferences.getString("FullName", "");
		// Empty when no city is stored. The empty value is still sent as the CityID parameter.
		CityID = sharedPreferences.getString("CityID", "");
		// One row per parameter: column 0 is the name and column 1 is the value.
		String[][] parameter = new String[1][2];
		parameter[0][0] = "CityID";
		parameter[0][1] = CityID;
	// The call below runs on the UI thread, where the platform's default policy throws for
	// network access, so that policy is lifted for this thread first.
	StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	SoapObject Resobj = WS.ExecuteWebService(
			WS.METHOD_GetSuperModulesBasedOnCityId,
			WS.SOAP_ACTION_GetSuperModulesBasedOnCityId, parameter);
	
		// Each response property is one module. English and Kannada names are added in pairs, so
		// index i in both lists refers to the same module.
		for(int i=0;i<Resobj.getPropertyCount();i++)
		{
			SoapObject RES = (SoapObject) Resobj.getProperty(i);
			String ModuleName = RES.getPropertyAsString("ModuleName");
			String ModuleNameInKannada = RES.getPropertyAsString("ModuleNameInKannada");
			strArray.add(ModuleName); 
			strArrayKANNADA.add(ModuleNameInKannada);   
		}
			// The target array has exactly the list's size, so toArray fills it rather than
			// allocating another.
			String Final[] = new String[strArray.size()]; 
			String[] res = strArray.toArray(Final);
			
			String Final1[] = new String[strArrayKANNADA.size()]; 
			String[] resKannada = strArrayKANNADA.toArray(Final1);
		
			// No ratings are fetched here, so each module shows "0", as NewHome shows a module
			// without one.
			String[] rates = new String[res.length];
			Arrays.fill(rates, "0");
			GridviewAdapter = new MyGridViewAdapter(context, res, resKannada, rates);
			GVModules.setAdapter(GridviewAdapter);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.testing_screen, menu);
		return true;
	}

}
