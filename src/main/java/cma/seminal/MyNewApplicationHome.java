package cma.seminal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class MyNewApplicationHome extends Activity
{
	
	/**
	 * Static, so every instance shares one value, and it survives recreation of the activity while
	 * the process lives.
	 */
	public static boolean StreetFlag;
	
	int count=0;
	
	
    public static final String TAG_NAME_Head = "TAG_NAME_Head";
    public static final String TAG_PNO_Head = "TAG_PNO_Head";
    public static final String TAG_WNAME_Head = "TAG_WNAME_Head";
    public static final String TAG_ANO_Head = "TAG_ANO_Head";
    public static final String TAG_CNO_Head = "TAG_CNO_Head";
    public static final String TAG_TNO_Head = "TAG_TNO_Head";
	
    public static final String TAG_NAME = "name";
    public static final String TAG_UIQUENO = "uno";
    public static final String TAG_PNO = "pno";
    public static final String TAG_WNAME = "wno";
    public static final String TAG_ANO = "ano";
    public static final String TAG_CNO = "cno";
    public static final String TAG_TNO = "tno";
	
    String CityId="";
    
    
    /**
     * Field initializers run before the activity is attached to its base context, so this
     * reference works as a Context only from onCreate onward.
     */
    private Context context = this;
	
	
	KIOSK WS = new KIOSK();
	
	String PTAXCityURL,WTAXCityURL,UGDCityURL,OthersCityURL,IOURL;
	Button btnPTAX;
	Button btnWTAX;
	Button btnUGD;
	Button btnAIO;
	Button btnIAS;
	
	Spinner SpnPtaxSearchCriteria;
	Spinner SpnWtaxSearchCriteria;
	Spinner SpnUGDSearchCriteria;
	Spinner SpnAIOSearchCriteria;
	Spinner SpnIASSerchCriteria;
	 
	Spinner SpnPtaxWards;
	Spinner SpnWtaxWards;
	Spinner SpnUGDWards;
	Spinner SpnAIOWards;
	Spinner SpnIASWards;
	
	EditText EdPtax;
	EditText EdWtax;
	EditText EdUgd;
	EditText EdAIO;
	EditText EdIAS;
	
	SoapObject namesObject,res,result,resultDisp;

	String AIOSCNAME;
	
	Button BtnAIOSearch,BtnIASSearch;
	
	View panelPTAX, panelWTAX,panelUGD,panelAIO,panelIAS;
	
	Button BtnPtaxSearch,BtnWtaxSearch,BtnUGDSearch;
	Button BtnBack,BtnMenu;
	
	String ModuleInStringBySharedPre;
	
	List<String> MODULES1 = new ArrayList<String>();
	
	ArrayList<SearchCriteriaEntity> PTAXvaluesList=new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> WTAXvaluesList=new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> UGDvaluesList=new ArrayList<SearchCriteriaEntity>();
	ArrayList<SearchCriteriaEntity> AIOvaluesList=new ArrayList<SearchCriteriaEntity>();
	
	
	
	/**
	 * These start as null, not empty, unlike the other String fields.
	 */
	String PTAXSCNAME=null;
	String WTAXSCNAME=null;
	String UGDSCNAME=null;
	/**
	 * Gets the activity during construction, before it is attached, so the same limit applies to
	 * anything PopUpClass does with it at that point.
	 */
	PopUpClass PUC = new PopUpClass(this);
	String ModuleInString ="";
	String WardId = "";
	ProgressDialog pd;
	String replaced ="";
	
	
	
	
}
