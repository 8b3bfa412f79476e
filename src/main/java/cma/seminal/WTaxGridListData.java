/*
 * Lists the search results passed in under VALUELIST through LazyAdapter and opens a detail screen
 * for the row the user taps. The page value from PAGEVAL chooses which screen opens. Each launch
 * sends the row's unique number along with From, PV and the whole list, so the detail screen can
 * come back to this same list. Setup also looks up the stored user to get CityID; if no user
 * exists, an alert clears all local data and sends the user to LogIn. The back and home buttons
 * lead to TaxDetailsHomeNewActivity and NewHome.
 */
package cma.seminal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class WTaxGridListData extends Activity {
	
    /**
     * context and contextz both refer to this activity and serve as the context for its dialogs
     * and progress dialogs.
     */
    final Context context = this;
    ArrayList<String> results = new ArrayList<String>(); 
    final Context contextz = this;
    KIOSK WS=new KIOSK();
    Button BtnBack,BtnHome;
    LazyAdapter listAdapter;
    ListView list;
    
    
    public static final String TAG_TNO_Head = "TAG_TNO_Head";
    public static final String TAG_TNO = "tno";
    public static final String TAG_PNO_Head = "TAG_PNO_Head";
    public static final String TAG_PNO = "pno";
    public static final String TAG_CNO_Head = "TAG_CNO_Head";
    public static final String TAG_CNO = "cno";
    public static final String TAG_NAME_Head = "TAG_NAME_Head";
    public static final String TAG_NAME = "name";
    public static final String TAG_WNAME_Head = "TAG_WNAME_Head";
    public static final String TAG_WNAME = "wno";
    /**
     * Key of the row's unique number. This is the only value a tap reads from the selected row,
     * and it is passed on as SEQNO or PID.
     */
    public static final String TAG_UIQUENO = "uno";
    SoapObject resultinMethod,res,r,result1,namesObject;
    String CityURL,WNO,NAN,OAN,CityID="",PV="";
    String PageVal="",WardName="",PropertyNumber="",OwnerName="";
    ArrayList<HashMap<String, String>> valuesList = new ArrayList<HashMap<String, String>>();
    HashMap<String,String> map = new HashMap<String,String>();
    /**
     * Static, so the last chosen sequence number is shared by every instance and remains after
     * this activity is gone. It is set only for page values 1 and 4.
     */
    public static String SeqNo;
    EditText txtref,txtRefNo;
    TextView tv;
    ProgressDialog pd;
    
    
    PopUpClass PUC=new PopUpClass(this); 
    
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wtax_grid_list_data);
        try
        {
        DatabaseHelper dbh=new DatabaseHelper(getApplicationContext());
        UserDetailEntity uc=dbh.getUSER_DETAIL();
        // A stored user row supplies CityID; without one, the alert below is the only way forward.
        if(uc!=null){CityID=uc.CityID;}else{
        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog
			.setMessage("Problem in Loading your Information, Please try Later...!")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						// The alert cannot be cancelled, so OK is the only exit: it deletes all
						// local data through DatabaseHelper and opens LogIn.
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							DatabaseHelper dh=new DatabaseHelper(getApplicationContext());
		    				dh.deleteAllData();
		    				android.content.Intent newActivity = new android.content.Intent(context,cma.seminal.LogIn.class); 
		    				context.startActivity(newActivity);
						}
					});
			AlertDialog alert = alertDialog.create();
			alert.show();
        }
        
        
        
        BtnBack=(Button)findViewById(R.id.ImgBtnBackWTAXLIST);
        BtnHome=(Button)findViewById(R.id.ImgBtnHomeWTAXLIST);
        
        BtnBack.setOnClickListener(new OnClickListener() {
       		 @Override
       		 public void onClick(View v) {
       				Intent I=new Intent(WTaxGridListData.this,TaxDetailsHomeNewActivity.class);
   					startActivity(I);
       			}
         });
        
		BtnHome.setOnClickListener(new OnClickListener() {
	        		@Override
	        		public void onClick(View v) {
	        			Intent I=new Intent(WTaxGridListData.this,NewHome.class);
	        			startActivity(I);
	        		}
        });                	
        
        
        list=(ListView)findViewById(R.id.listView1);
        
        
        // These extras use the keys that WTAXHomeNewActivity writes on its back paths, so coming
        // back from a detail screen rebuilds the same list and page value.
        PV=getIntent().getStringExtra("PAGEVAL");
        valuesList=(ArrayList<HashMap<String, String>>)getIntent().getSerializableExtra("VALUELIST");
        
        // An empty result list gets a dialog whose only button finishes this activity. The adapter
        // is still attached below with the empty list.
        if(valuesList.size()<=0)
        {
        	android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(WTaxGridListData.this);
        	alertDialog.setTitle("Data not found.")
        	.setCancelable(false)
        	.setPositiveButton("Search again OK",
        			new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			finish();
        		}
        		});
        	AlertDialog alert = alertDialog.create();
        	alert.show();
        }
        listAdapter = new LazyAdapter(WTaxGridListData.this,valuesList);
        list.setAdapter(listAdapter);
        // Launching new screen on Selecting Single ListItem

        list.setDrawSelectorOnTop(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) { 
                // getting values from selected ListItem
               	map= valuesList.get(position); 
               	// The page value picks the detail screen: 1 opens WTAXHomeNewActivity, 2 and 3
               	// open PTAXHOME, and 4 opens UGDHomeNewActivity. Any other value makes the tap do
               	// nothing.
               	if(PV.equals("1")){
		     		 final ProgressDialog progress = new ProgressDialog(contextz);
		             progress.setTitle("Please Wait");
		             progress.setMessage("Loading data");
		             progress.setCancelable(true);
		             progress.setCanceledOnTouchOutside(false);
		          	 // The handler is created here on the UI thread, so handleMessage runs there
		          	 // and can dismiss the progress dialog when the worker thread posts its empty
		          	 // message.
		          	 final Handler handler = new Handler() {
		          		 public void handleMessage(Message msg) {
		          			 progress.dismiss();
		                     super.handleMessage(msg);
		          		 }
		          	 };
		          	 progress.show();
		             // The worker thread only builds the intent, starts the next activity and
		             // signals the handler. The next screen's back path relies on From, PV and
		             // valuesList being sent.
		             Thread t = new Thread() {
		          		 public void run() { 
		          			 Intent I= new Intent(WTaxGridListData.this,WTAXHomeNewActivity.class);
		          			 	// For page value 1, the row's unique number is sent as SEQNO and
		          			 	// also kept in the static SeqNo.
		          			 	SeqNo=map.get(TAG_UIQUENO);
						        I.putExtra("SEQNO",SeqNo);
						        I.putExtra("From","WTAXGridListData");
						        I.putExtra("PV",PV);
				             	I.putExtra("valuesList",valuesList);
					      		startActivity(I);
		          			 handler.sendEmptyMessage(0);
		          		 }
		          	 };
		          	 t.start();		           
		     	}else if(PV.equals("2")){
		     		 final ProgressDialog progress = new ProgressDialog(contextz);
		             progress.setTitle("Please Wait");
		             progress.setMessage("Loading data");
		             progress.setCancelable(true);
		             progress.setCanceledOnTouchOutside(false);
		          	 final Handler handler = new Handler() {
		          		 public void handleMessage(Message msg) {
		          			 progress.dismiss();
		                     super.handleMessage(msg);
		          		 }
		          	 };
		          	 progress.show();
		             Thread t = new Thread() {
		          		 public void run() { 
		          			 Intent I= new Intent(WTaxGridListData.this,PTAXHOME.class);
		          			 	// Page value 2 sends the unique number as PID instead of SEQNO and
		          			 	// leaves SeqNo unchanged.
		          			 	I.putExtra("PID",map.get(TAG_UIQUENO));
		          			 	I.putExtra("From","WTAXGridListData");
		          			 	I.putExtra("PV",PV);
				             	I.putExtra("valuesList",valuesList);
					      		startActivity(I);
		          			 handler.sendEmptyMessage(0);
		          		 }
		          	 };
		          	 t.start();		           
		     	}else if(PV.equals("3")){
		     		 final ProgressDialog progress = new ProgressDialog(contextz);
		             progress.setTitle("Please Wait");
		             progress.setMessage("Loading data");
		             progress.setCancelable(true);
		             progress.setCanceledOnTouchOutside(false);
		          	 final Handler handler = new Handler() {
		          		 public void handleMessage(Message msg) {
		          			 progress.dismiss();
		                     super.handleMessage(msg);
		          		 }
		          	 };
		          	 progress.show();
		             Thread t = new Thread() {
		          		 public void run() { 
		          			 // Page value 3 repeats the page value 2 path exactly, opening
		          			 // PTAXHOME with PID.
		          			 Intent I= new Intent(WTaxGridListData.this,PTAXHOME.class);
		          			 	I.putExtra("PID",map.get(TAG_UIQUENO));
		          			 	I.putExtra("From","WTAXGridListData");
		          			 	I.putExtra("PV",PV);
				             	I.putExtra("valuesList",valuesList);
					      		startActivity(I);
		          			 handler.sendEmptyMessage(0);
		          		 }
		          	 };
		          	 t.start();		          		
		     	}else if(PV.equals("4")){
		     		 final ProgressDialog progress = new ProgressDialog(contextz);
		             progress.setTitle("Please Wait");
		             progress.setMessage("Loading data");
		             progress.setCancelable(true);
		             progress.setCanceledOnTouchOutside(false);
		          	 final Handler handler = new Handler() {
		          		 public void handleMessage(Message msg) {
		          			 progress.dismiss();
		                     super.handleMessage(msg);
		          		 }
		          	 };
		          	 progress.show();
		             Thread t = new Thread() {
		          		 public void run() { 
		          			 // Page value 4 follows the page value 1 path but opens
		          			 // UGDHomeNewActivity.
		          			 Intent I= new Intent(WTaxGridListData.this,UGDHomeNewActivity.class);
		          			 	SeqNo=map.get(TAG_UIQUENO);
						        I.putExtra("SEQNO",SeqNo);
						        I.putExtra("From","WTAXGridListData");
						        I.putExtra("PV",PV);
				             	I.putExtra("valuesList",valuesList);
					      		startActivity(I);
		          			 handler.sendEmptyMessage(0);
		          		 }
		          	 };
		          	 t.start();		           
		     	}
            }
        });		
        }
        catch (Exception ex) {
        	// Any exception during setup ends in the retry popup; listeners attached before the
        	// failure stay in place.
        	PUC.PleaseTryAgain();
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wtax_grid_list_data, menu);
		return true;
	}
	@Override
	public void onBackPressed() {
		
		// Back always returns to TaxDetailsHomeNewActivity, whatever screen opened this list. It
		// skips the superclass, so this activity is not finished.
		Intent I=new Intent(WTaxGridListData.this,TaxDetailsHomeNewActivity.class);
		startActivity(I);
	}
}
