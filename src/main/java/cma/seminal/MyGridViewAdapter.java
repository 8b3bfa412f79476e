package cma.seminal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class MyGridViewAdapter extends BaseAdapter {
	private Context context;
	private final String[] countries;
	private final String[] KANNADA;
	private final String[] rates;
	Integer[] Imageid = { R.drawable.generalinformation,R.drawable.myapplication , R.drawable.grievance, R.drawable.paymentlocation, R.drawable.eservice,R.drawable.newsimage ,   R.drawable.mpayment};
	public MyGridViewAdapter(Context context, String[] countries, String[] KANNADA2,String[] ratess) {
		this.context = context;
		this.countries = countries;
		KANNADA=KANNADA2;
		rates=ratess;
	}

	@Override
	public int getCount() {
		return countries.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	 public boolean isEnabled(int position) {
	        return true;
	    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid;
		
	
		DatabaseHelper db = new DatabaseHelper(context);
		UserDetailEntity UD = db.getUSER_DETAIL();
		if (UD != null) {
			grid = new View(context);

			grid = inflater.inflate(R.layout.gridviewitem, null);
			TextView ModuleName = (TextView) grid
					.findViewById(R.id.txtModuleName);
			TextView ModuleNameInKANNADA = (TextView) grid
					.findViewById(R.id.txtModuleNameInKANNADA);
			RatingBar ratingsInGrid = (RatingBar) grid
					.findViewById(R.id.ratingBarInGrid);	
			
			TextView tv1 = (TextView) grid.findViewById(R.id.textView1);
			
			TextView tv2 = (TextView) grid.findViewById(R.id.textView2);
			int abc = countries.length;
			int abc1 = KANNADA.length;
			if (countries.length > 0) {
				ModuleName.setText(countries[position]);
				ModuleNameInKANNADA.setText(KANNADA[position]);
				ratingsInGrid.setRating(Float.parseFloat(rates[position]));

				if (ModuleName.getText().toString().trim().equalsIgnoreCase("GENERAL INFORAMTION")) {
					ImageView imgModule = (ImageView) grid
							.findViewById(R.id.imgModule);

					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inDither = false;
					options2.inJustDecodeBounds = false;
					options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options2.inSampleSize = 3;
					options2.inPurgeable = true;
					imgModule.setImageBitmap(BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.generalinformation,
									options2));

					int unReadNotificationsCount = 0;
					
						unReadNotificationsCount = db
								.GetUnreadNotificationsCountByModule(
										String.valueOf(UD.RegistrationID),
										"GENERAL INFORAMTION");

					
						if (unReadNotificationsCount != 0) {
						tv2.setText(String.valueOf(unReadNotificationsCount));}
						else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.GONE);		
						}
					
				} 
				else if (ModuleName.getText().toString().trim().equalsIgnoreCase("TAX DETAILS")) {
					ImageView imgModule = (ImageView) grid
							.findViewById(R.id.imgModule);

					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inDither = false;
					options2.inJustDecodeBounds = false;
					options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options2.inSampleSize = 3;
					options2.inPurgeable = true;
					imgModule.setImageBitmap(BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.myapplication,
									options2));
					int unReadNotificationsCount = 0;
				
					unReadNotificationsCount = db
								.GetUnreadNotificationsCountByModule(
										String.valueOf(UD.RegistrationID),
										"TAX DETAILS");

						if (unReadNotificationsCount != 0) {
						tv2.setText(String.valueOf(unReadNotificationsCount));}
						else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.GONE);		
							
						}
				}
				
				else if (ModuleName.getText().toString().trim().equalsIgnoreCase("GRIEVANCE")) {
					ImageView imgModule = (ImageView) grid
							.findViewById(R.id.imgModule);

					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inDither = false;
					options2.inJustDecodeBounds = false;
					options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options2.inSampleSize = 3;
					options2.inPurgeable = true;
					imgModule.setImageBitmap(BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.grievance,
									options2));

					int unReadNotificationsCount = 0;
				
						unReadNotificationsCount = db
								.GetUnreadNotificationsCountByModule(
										String.valueOf(UD.RegistrationID),
										"GRIEVANCE");
						if (unReadNotificationsCount != 0) {
						tv2.setText(String.valueOf(unReadNotificationsCount));}
						else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.GONE);		
						}
		
				}
				
				else if (ModuleName.getText().toString().trim().equalsIgnoreCase("LOCATIONS")) {
					ImageView imgModule = (ImageView) grid
							.findViewById(R.id.imgModule);

					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inDither = false;
					options2.inJustDecodeBounds = false;
					options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options2.inSampleSize = 3;
					options2.inPurgeable = true;
					imgModule.setImageBitmap(BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.paymentlocation,
									options2));

					int unReadNotificationsCount = 0;
					
						unReadNotificationsCount = db
								.GetUnreadNotificationsCountByModule(
										String.valueOf(UD.RegistrationID),
										"LOCATIONS");

					
						if (unReadNotificationsCount != 0) {
						tv2.setText(String.valueOf(unReadNotificationsCount));}
						else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.GONE);		
						}
				}
				
				else if (ModuleName.getText().toString().trim().equalsIgnoreCase("EMERGENCY HELPLINE")) {
					ImageView imgModule = (ImageView) grid
							.findViewById(R.id.imgModule);

					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inDither = false;
					options2.inJustDecodeBounds = false;
					options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options2.inSampleSize = 3;
					options2.inPurgeable = true;
					imgModule.setImageBitmap(BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.eservice,
									options2));

					int unReadNotificationsCount = 0;
					
						unReadNotificationsCount = db
								.GetUnreadNotificationsCountByModule(
										String.valueOf(UD.RegistrationID),
										"EMERGENCY HELPLINE");
						
						if (unReadNotificationsCount != 0) {
						tv2.setText(String.valueOf(unReadNotificationsCount));}
						else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.GONE);		
						}
				}
				else if (ModuleName.getText().toString().trim().equalsIgnoreCase("ENews")) {
					ImageView imgModule = (ImageView) grid
							.findViewById(R.id.imgModule);

					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inDither = false;
					options2.inJustDecodeBounds = false;
					options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options2.inSampleSize = 3;
					options2.inPurgeable = true;
					imgModule.setImageBitmap(BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.nes2,
									options2));
				
					int unReadNotificationsCount = 0;
					
						unReadNotificationsCount = db
								.GetUnreadNotificationsCountByModule(
										String.valueOf(UD.RegistrationID),
										"ENEWS");
					
						if (unReadNotificationsCount != 0) {
						tv2.setText(String.valueOf(unReadNotificationsCount));}
						else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.GONE);		
						}
				}
				
				else if (ModuleName.getText().toString().trim().equalsIgnoreCase("Track Application")) {
					ImageView imgModule = (ImageView) grid
							.findViewById(R.id.imgModule);

					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inDither = false;
					options2.inJustDecodeBounds = false;
					options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options2.inSampleSize = 3;
					options2.inPurgeable = true;
					imgModule.setImageBitmap(BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.newsimage,
									options2));
					int unReadNotificationsCount = 0;
				
						unReadNotificationsCount = db
								.GetUnreadNotificationsCountByModule(
										String.valueOf(UD.RegistrationID),
										"TRACK APPLICATION");

					
						if (unReadNotificationsCount != 0) {
						tv2.setText(String.valueOf(unReadNotificationsCount));}
						else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.GONE);		
						}
				}
				
				else if (ModuleName.getText().toString().trim().equalsIgnoreCase("m-Payment")) {
					ImageView imgModule = (ImageView) grid
							.findViewById(R.id.imgModule);

					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inDither = false;
					options2.inJustDecodeBounds = false;
					options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options2.inSampleSize = 3;
					options2.inPurgeable = true;
					imgModule.setImageBitmap(BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.mpaymentnew1,
									options2));
					int unReadNotificationsCount = 0;
				
						unReadNotificationsCount = db
								.GetUnreadNotificationsCountByModule(
										String.valueOf(UD.RegistrationID),
										"MPAYMENT");

					
						if (unReadNotificationsCount != 0) {
						tv2.setText(String.valueOf(unReadNotificationsCount));}
						else {
							tv1.setVisibility(View.GONE);
							tv2.setVisibility(View.GONE);		
						}
				}
			} 
		} else {
			grid = null;
		}
		return grid;
	}
}
