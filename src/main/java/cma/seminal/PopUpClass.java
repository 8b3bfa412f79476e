package cma.seminal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The common message dialogs of the screens: no internet, a failed call, and property details
 * that could not be shown. Each has one button that closes it.
 */
public class PopUpClass {

	Context context;

	public PopUpClass(Context context) {
		this.context = context;
	}

	public void InternetServiceNotAvailbale() {
		show("No Internet", "Internet Service is not available, Please turn it on.");
	}

	public void PleaseTryAgain() {
		show("Problem in Service", "Could not get the details from the server. Please try again.");
	}

	public void MarketValue() {
		show("Property Details", "The property details could not be shown. Please try again later.");
	}

	private void show(String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).create().show();
	}
}
