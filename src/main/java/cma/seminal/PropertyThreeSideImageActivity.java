package cma.seminal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * "Property Image" tab of PTAXHOME: the front, left and right view images and the position of the
 * property. The Property Details tab (PTAXDetails) is created first and leaves the image URLs and
 * the latitude/longitude of the property in its static fields.
 */
public class PropertyThreeSideImageActivity extends Activity {

	ImageView FrontView, LeftView, RightView;
	TextView NoFrontImage, NoLeftImage, NoRightImage, LatitudeTV, LongitudeTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_property_three_side_image);

		FrontView = (ImageView) findViewById(R.id.imgFrontView);
		LeftView = (ImageView) findViewById(R.id.imgLeftView);
		RightView = (ImageView) findViewById(R.id.imgRightView);
		NoFrontImage = (TextView) findViewById(R.id.txtNoFrontImage);
		NoLeftImage = (TextView) findViewById(R.id.txtNoLeftImage);
		NoRightImage = (TextView) findViewById(R.id.txtNoRightImage);
		LatitudeTV = (TextView) findViewById(R.id.txtLatitude);
		LongitudeTV = (TextView) findViewById(R.id.txtLongitude);

		ImageLoader imageLoader = new ImageLoader(this);
		ShowImage(imageLoader, PTAXDetails.FrontViewURL, FrontView, NoFrontImage);
		ShowImage(imageLoader, PTAXDetails.LeftViewURL, LeftView, NoLeftImage);
		ShowImage(imageLoader, PTAXDetails.RightViewURL, RightView, NoRightImage);

		LatitudeTV.setText(Position(PTAXDetails.Latitude));
		LongitudeTV.setText(Position(PTAXDetails.Longitude));
	}

	/**
	 * An empty URL hides the image and shows the "No image" text instead.
	 */
	private void ShowImage(ImageLoader imageLoader, String url, ImageView image, TextView noImage) {
		if (url == null || url.trim().length() == 0) {
			image.setVisibility(View.GONE);
			noImage.setVisibility(View.VISIBLE);
		} else {
			noImage.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(url, image);
		}
	}

	/**
	 * PTAXDetails stores "0.0" when the service has no position ("-"), so that also reads "-".
	 */
	private String Position(String value) {
		if (value == null || value.trim().length() == 0 || value.equalsIgnoreCase("anyType{}") || value.equals("0.0")) {
			return "-";
		}
		return value;
	}
}
