/*
 * Drives the account screens end to end under Robolectric against the server object from
 * ScreenTestBase. Each test checks both what the screen shows (toasts, field errors, the next
 * started activity) and what changed in the server's tables and in the local DatabaseHelper user
 * record. Most tests open LogIn or log in through a helper, then follow each started intent with
 * show or showNext. SMS steps are simulated by building a delivery PDU and broadcasting it as
 * SMS_RECEIVED, and OTP codes are read from a fixed slice of the stored SMS text. Going offline
 * clears the active network info; going online restores the saved value.
 */
package cma.seminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * The account jobs: splash, log in, register, OTP by SMS, log out and unlock, change password,
 * change city, profile photo and forgotten password, each through its screens.
 */
public class AccountsTest extends ScreenTestBase {

	/**
	 * Runs after every test, so an OTP countdown started in one test does not keep running into
	 * the next.
	 */
	@After
	public void stopOtpCountdown() {
		try {
			UserOTPVerification.StopTimer();
		} catch (NullPointerException e) {
			// no OTP screen was opened
		}
	}

	// SplashScreenActivity
	@Test
	public void firstRunSplashResetsLocalDataAndOpensLogIn() throws Exception {
		DatabaseHelper db = new DatabaseHelper(app);
		db.insertDefaultRecordsForTABLE_DB_STATUS();
		// Marking every module TRUE leaves getLastTABLE_DB_STATUS returning null, which is the
		// state checked next and the state the splash is expected to reset.
		for (String module : new String[] { "OPS", "GRI", "WTAX", "UGD", "UI", "OASIS" }) {
			db.updateTABLE_DB_STATUS(new DbStatusEntity(0, module, "TRUE"));
		}
		assertNull(db.getLastTABLE_DB_STATUS());

		// Launches the package's launch intent, so the splash starts the same way the launcher
		// would start it.
		show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals(LogIn.class.getName(), nextStarted().getComponent().getClassName());
		final DatabaseHelper after = new DatabaseHelper(app);
		// The reset finishes in the background after LogIn has been started, so the test polls,
		// and a read that throws while tables are being rebuilt counts as not done yet.
		waitUntil("the local reset", new Callable<Boolean>() {
			public Boolean call() {
				try {
					// the sync history is seeded last, UI its last row
					return "0".equals(after.getLastSYNC_HISTORY("UI").synctime);
				} catch (RuntimeException resetting) {
					return false;
				}
			}
		});
		assertEquals("OPS", after.getLastTABLE_DB_STATUS().dbname);
		// After the reset OPS is the last status row, it has four table-status rows, and no user
		// is stored.
		assertEquals(4, after.getAllTABLE_STATUSList("OPS").size());
		assertNull(after.getUSER_DETAIL());
	}

	// LogIn
	@Test
	public void citizenLogsInWithMobileNumberAndPassword() throws Exception {
		LogIn login = show(LogIn.class);
		// LogIn's static timer is stopped right after the screen is shown, as in every test and
		// helper here that opens LogIn.
		LogIn.StopTimer();
		type(login, R.id.editText1, "9876543210");
		type(login, R.id.editText2, "asha123");
		click(login, R.id.btnClose);

		assertEquals(NewHome.class.getName(), nextStarted().getComponent().getClassName());
		UserDetailEntity user = new DatabaseHelper(app).getUSER_DETAIL();
		assertEquals(1, user.RegistrationID);
		assertEquals("Asha Rao", user.FullName);
		assertEquals("30", user.CityID);
		assertEquals("Hosapura", user.CityName);
		assertEquals("true", user.hasLoggedIn);
		// Each stored service URL must equal the server's URL for that key, one assertion per key.
		assertEquals(server.url("PURL"), user.PURL);
		assertEquals(server.url("WURL"), user.WURL);
		assertEquals(server.url("UURL"), user.UURL);
		assertEquals(server.url("AURL"), user.AURL);
		assertEquals(server.url("IURL"), user.IURL);
		assertEquals(server.url("OURL"), user.OURL);
		assertEquals(server.url("IOURL"), user.IOURL);
		assertEquals(server.url("EHURL"), user.EHURL);
	}

	@Test
	public void logInFormChecksItsFieldsAndThePassword() throws Exception {
		LogIn login = show(LogIn.class);
		LogIn.StopTimer();
		type(login, R.id.editText1, "9876543210");
		type(login, R.id.editText2, "asha123");
		// With valid fields and no network, the internet toast comes first, so connectivity is
		// checked before the fields.
		goOffline();
		click(login, R.id.btnClose);
		assertEquals("Internet Service is not available, Please turn it on.", latestToast());
		goOnline();

		// A filled number with an empty password still gets the both-fields message.
		type(login, R.id.editText2, "");
		click(login, R.id.btnClose);
		assertEquals("Enter user name and password..!", latestToast());

		// Nine digits are rejected by length before any server call.
		type(login, R.id.editText1, "987654321");
		type(login, R.id.editText2, "asha123");
		click(login, R.id.btnClose);
		assertEquals("Enter 10 digit mobile number.", latestToast());

		type(login, R.id.editText1, "9876543210");
		type(login, R.id.editText2, "wrong");
		click(login, R.id.btnClose);
		// The rejection arrives asynchronously, so the test waits for the toast; the password
		// field is cleared, no screen is started and no user is stored.
		waitForToast("Invalid User, Enter correct Mobile No & Password.");
		assertEquals("", text(login, R.id.editText2));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(new DatabaseHelper(app).getUSER_DETAIL());
	}

	// Register
	@Test
	public void newCitizenRegistersFromLogIn() throws Exception {
		Register register = openRegister();
		// After "don't ask again" the system refuses at once: the screen must not ask again.
		register.onRequestPermissionsResult(Register.ALL_PERMISSION_REQUEST_CODE, new String[] {
				Manifest.permission.ACCESS_FINE_LOCATION }, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(app).getNextStartedActivity());
		fillRegister(register, "Meena Das", "meena@example.com", "meena123", "meena123",
				"9988776655");
		Spinner cities = pickDistrict(register, R.id.spinner2, R.id.spinner1, "South District");
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		mainThreadNetworkThrows();
		// No city is picked yet, so the first submit fails on the mandatory check.
		click(register, R.id.button2);
		assertEquals("All fields are mandatory..", latestToast());
		select(cities, "Malnad Town");
		click(register, R.id.button2);

		// The first started intent is a permission request; the one after it is the screen that
		// follows registration.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
		Intent started = nextStarted();
		assertEquals("Registration completed successfully..", latestToast());
		Map<String, String> citizen = server.table("Citizen").find("MobileNo", "9988776655");
		// The server is seeded with two citizens (the other register test counts 2), so the new
		// citizen gets ID 3.
		assertEquals("3", citizen.get("RegistrationID"));
		assertEquals("Meena Das", citizen.get("FullName"));
		assertEquals("meena@example.com", citizen.get("EmailID"));
		assertEquals("meena123", citizen.get("Password"));
		assertEquals("32", citizen.get("CityId"));
		UserDetailEntity user = new DatabaseHelper(app).getUSER_DETAIL();
		assertEquals(3, user.RegistrationID);
		assertEquals("Malnad Town", user.CityName);
		// The user stays not logged in until the OTP step that follows.
		assertEquals("false", user.hasLoggedIn);
		assertEquals(server.url("EHURL"), user.EHURL);

		show(started);
		show(nextStarted());
		// Receiving the SMS that the server sent completes the OTP step, after which NewHome shows
		// three tiles and the welcome line with the chosen city.
		receiveSms(server.table("Sms").find("MobileNo", "9988776655").get("Message"));
		NewHome home = showNext();
		assertEquals(3, tiles(home).getAdapter().getCount());
		assertTrue(texts(home).contains("Welcome Meena Das (Malnad Town)"));
	}

	@Test
	public void registerAnswersTakenNumbersAndEmailsAndChecksItsFields() throws Exception {
		Register register = openRegister();
		select(pickDistrict(register, R.id.spinner2, R.id.spinner1, "North District"), "Kotegiri");
		fillRegister(register, "Asha R", "asha.r@example.com", "pw1", "pw1", "9876543210");
		click(register, R.id.button2);
		// A taken number alone sets only the mobile field's error, not the email field's.
		assertEquals("This mobile no is already registered..!", error(register, R.id.editText5));
		assertNull(error(register, R.id.editText2));

		// fillRegister clears the errors first, so each assertion reflects only the latest submit.
		fillRegister(register, "Asha R", "asha@example.com", "pw1", "pw1", "9000000001");
		click(register, R.id.button2);
		assertNull(error(register, R.id.editText5));
		assertEquals("This Email ID  is already registered..!", error(register, R.id.editText2));

		// Both taken values are flagged by the same submit.
		fillRegister(register, "Asha R", "asha@example.com", "pw1", "pw1", "9876543210");
		click(register, R.id.button2);
		assertEquals("This mobile no is already registered..!", error(register, R.id.editText5));
		assertEquals("This Email ID  is already registered..!", error(register, R.id.editText2));

		fillRegister(register, "", "new@example.com", "pw1", "pw1", "9000000001");
		click(register, R.id.button2);
		assertEquals("All fields are mandatory..", latestToast());

		fillRegister(register, "New Name", "new@example.com", "pw1", "pw2", "9000000001");
		click(register, R.id.button2);
		assertEquals("Password & Confirm Password should be same.", error(register, R.id.editText4));

		fillRegister(register, "New Name", "new@example", "pw1", "pw1", "9000000001");
		click(register, R.id.button2);
		assertEquals("Enter Email ID  properly..", error(register, R.id.editText2));

		fillRegister(register, "New Name", "new@example.com", "pw1", "pw1", "900000000");
		click(register, R.id.button2);
		assertEquals("Enter 10 digits mobile no", error(register, R.id.editText5));

		// No rejected attempt added a row; the seeded two remain.
		assertEquals(2, server.table("Citizen").all().size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// UserOTPVerification
	@Test
	public void otpSmsVerifiesTheNumberAndOpensHome() throws Exception {
		openOtpScreen("9876543210", "asha123");
		List<Map<String, String>> sms = server.table("Sms").where("MobileNo", "9876543210");
		assertEquals(1, sms.size());
		String text = sms.get(0).get("Message");
		// The four-digit code sits at characters 24 to 27 of the message and must match the
		// server's Otp row for the number.
		assertEquals(server.table("Otp").find("MobileNo", "9876543210").get("Code"),
				text.substring(24, 28));

		receiveSms(text);
		assertEquals(NewHome.class.getName(), nextStarted().getComponent().getClassName());
		UserDetailEntity user = new DatabaseHelper(app).getUSER_DETAIL();
		assertEquals("true", user.OTPVerification);
		assertEquals("true", user.hasLoggedIn);
	}

	@Test
	public void wrongOtpFailsAndReturnsToLogIn() throws Exception {
		openOtpScreen("9876543210", "asha123");
		String text = server.table("Sms").all().get(0).get("Message");
		String code = text.substring(24, 28);
		// Adding one modulo 10000 and padding to four digits always gives a different valid code:
		// 0420 becomes 0421 and 9999 becomes 0000.
		String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);

		receiveSms(text.replace(code, wrong));
		assertEquals(LogIn.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("OTP Verification Failed!!", latestToast());
		// Only the value "true" is ruled out, since the field may hold any other value after a
		// failure.
		assertNotEquals("true", new DatabaseHelper(app).getUSER_DETAIL().OTPVerification);
	}

	// UserLogoutActivity
	@Test
	public void loggedOutCitizenUnlocksWithTheStoredPassword() throws Exception {
		// logOut has already checked that the menu action set hasLoggedIn to "false".
		UserLogoutActivity logout = logOut();
		type(logout, R.id.editText2, "asha123");
		click(logout, R.id.btnClose);

		assertEquals(NewHome.class.getName(), nextStarted().getComponent().getClassName());
		UserDetailEntity user = new DatabaseHelper(app).getUSER_DETAIL();
		assertEquals("true", user.hasLoggedIn);
		assertEquals("Hosapura", user.CityName);
		// After unlocking, ImageURL equals the server's IURL.
		assertEquals(server.url("IURL"), user.ImageURL);
	}

	@Test
	public void unlockChecksThePasswordAndOffersNewUserAndForgotPassword() throws Exception {
		UserLogoutActivity logout = logOut();
		type(logout, R.id.editText2, "asha123");
		// Offline is reported before the password is checked.
		goOffline();
		click(logout, R.id.btnClose);
		assertEquals("Please Check Your Internet Connection!!", latestToast());
		goOnline();
		type(logout, R.id.editText2, "");
		click(logout, R.id.btnClose);
		assertEquals("Please Enter Password!!", latestToast());
		type(logout, R.id.editText2, "ravi123");
		click(logout, R.id.btnClose);
		assertEquals("Wrong Password,Please Enter Correct Password!!", latestToast());
		// A wrong password leaves the user logged out.
		assertEquals("false", new DatabaseHelper(app).getUSER_DETAIL().hasLoggedIn);

		click(logout, R.id.newuser);
		assertEquals(LogIn.class.getName(), nextStarted().getComponent().getClassName());
		// The new-user link also marks the stored user with NewUser "true" before LogIn opens.
		assertEquals("true", new DatabaseHelper(app).getUSER_DETAIL().NewUser);
		click(logout, R.id.textView2);
		assertEquals(ForgotPassword.class.getName(), nextStarted().getComponent().getClassName());
	}

	// ChangePassword
	@Test
	public void citizenChangesPasswordFromTheMenu() throws Exception {
		ChangePassword screen = fromMenu(R.id.menu_change_password);
		type(screen, R.id.editText1, "asha123");
		type(screen, R.id.editText2, "asha456");
		type(screen, R.id.editText3, "asha456");
		click(screen, R.id.button2);

		assertEquals(NewHome.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("You have updatead your password successfully ..!", latestToast());
		// The new password must reach both the server row and the local record.
		assertEquals("asha456", server.table("Citizen").find("RegistrationID", "1").get("Password"));
		assertEquals("asha456", new DatabaseHelper(app).getUSER_DETAIL().PASSWORD);
	}

	@Test
	public void changePasswordChecksOldNewAndConfirmed() throws Exception {
		ChangePassword screen = fromMenu(R.id.menu_change_password);
		// The checks come in order: wrong old password, new equal to old, then a mismatched
		// confirmation; none of them changes the server.
		type(screen, R.id.editText1, "asha12");
		type(screen, R.id.editText2, "asha456");
		type(screen, R.id.editText3, "asha456");
		click(screen, R.id.button2);
		assertEquals("Your password is invalid..!", latestToast());
		type(screen, R.id.editText1, "asha123");
		type(screen, R.id.editText2, "asha123");
		type(screen, R.id.editText3, "asha123");
		click(screen, R.id.button2);
		assertEquals("New password cannot be same as old password", latestToast());
		type(screen, R.id.editText2, "asha456");
		type(screen, R.id.editText3, "asha457");
		click(screen, R.id.button2);
		assertEquals("Confirmed password has to be same as new password", latestToast());
		assertEquals("asha123", server.table("Citizen").find("RegistrationID", "1").get("Password"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// ChangeCity
	@Test
	public void citizenChangesCityFromTheMenu() throws Exception {
		ChangeCity screen = fromMenu(R.id.menu_change_city);
		assertTrue(texts(screen).contains("Your current city is Hosapura"));
		Spinner cities = pickDistrict(screen, "North District");
		select(cities, "Kotegiri");
		click(screen, R.id.button2);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Changing city asks first, because local data is deleted; the positive button goes ahead.
		assertEquals("Data Will Be Deleted After Changing City,\nStill You Want to Proceed ?",
				shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertEquals(LogIn.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("You have changed your city successfully ..!", latestToast());
		assertEquals("31", server.table("Citizen").find("RegistrationID", "1").get("CityId"));
		DatabaseHelper db = new DatabaseHelper(app);
		UserDetailEntity user = db.getUSER_DETAIL();
		assertEquals("31", user.CityID);
		assertEquals("Kotegiri", user.CityName);
		// After the change the local status table restarts at OPS, as after the first-run splash.
		assertEquals("OPS", db.getLastTABLE_DB_STATUS().dbname);
	}

	@Test
	public void changeCityNeedsADistrictAndAnotherCityAndAConfirmation() throws Exception {
		ChangeCity screen = fromMenu(R.id.menu_change_city);
		Spinner districts = (Spinner) screen.findViewById(R.id.spnDistrict);
		// Submitting once the districts are loaded but before one is picked gives the district
		// toast.
		waitUntil("the districts", adapterOf(districts));
		click(screen, R.id.button2);
		assertEquals("Select District ..!", latestToast());

		Spinner cities = pickDistrict(screen, "North District");
		click(screen, R.id.button2);
		assertEquals("Select City ..!", latestToast());
		select(cities, "Hosapura");
		click(screen, R.id.button2);
		assertEquals("You can't select same city", latestToast());

		select(cities, "Kotegiri");
		click(screen, R.id.button2);
		// The negative button cancels; idle lets any pending work run before the test checks that
		// neither city ID changed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		idle();
		assertEquals("30", server.table("Citizen").find("RegistrationID", "1").get("CityId"));
		assertEquals("30", new DatabaseHelper(app).getUSER_DETAIL().CityID);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// UpdatingProfileImage
	@Test
	public void takenThenPickedProfilePhotoIsUploadedAndACancelKeepsIt() throws Exception {
		UpdatingProfileImage screen = fromMenu(R.id.menu_profile_photo);
		// In the photo chooser the positive button starts the camera and the negative button
		// starts the gallery.
		IntentForResult shot = photoSource(screen, AlertDialog.BUTTON_POSITIVE);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The camera result carries its bitmap in the "data" extra, as in a real capture.
		shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
		String taken = uploadedPhoto();

		IntentForResult pick = photoSource(screen, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File png = new File(app.getCacheDir(), "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The gallery result points at the Gallery provider registered here, whose queries return
		// this PNG's path.
		Gallery.path = png.getPath();
		Robolectric.setupContentProvider(Gallery.class, "gallery.test");
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery.test/images/1")));
		String picked = uploadedPhoto();
		// The two bitmaps differ in size (2x2 and 4x4), so the two uploads should store different
		// images.
		assertNotEquals("the picked photo, not the taken one", taken, picked);
		assertEquals(picked, new DatabaseHelper(app).getUSER_DETAIL().ProfileImage);

		IntentForResult cancelled = photoSource(screen, AlertDialog.BUTTON_NEGATIVE);
		Dialog chooser = ShadowDialog.getLatestDialog();
		shadowOf(screen).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
		// The chooser is still the latest dialog, so no upload's progress dialog opened after the
		// cancel.
		assertSame("no upload started", chooser, ShadowDialog.getLatestDialog());
		assertEquals(picked, server.table("Citizen").find("RegistrationID", "1").get("ProfileImage"));
	}

	/** Taps the photo button and the chooser's button, and returns the request it starts. */
	private IntentForResult photoSource(UpdatingProfileImage screen, int button) {
		click(screen, R.id.ImgBtnProfilePic);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
		return shadowOf(screen).getNextStartedActivityForResult();
	}

	/** Waits for the upload's toast and returns the photo the server now holds. */
	private String uploadedPhoto() throws Exception {
		waitForToast("Image updated successfully..");
		// Clearing toasts keeps the next waitForToast from matching this same toast again.
		ShadowToast.reset();
		String image = server.table("Citizen").find("RegistrationID", "1").get("ProfileImage");
		assertFalse(image.isEmpty());
		return image;
	}

	// ForgotPassword
	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		ForgotPassword screen = openForgotPassword();
		type(screen, R.id.editTextMobileNo, "9876543210");
		click(screen, R.id.btnSendOTP);
		waitUntil("the OTP step", visible(screen, R.id.layoutChangePassword));
		// The OTP is read from the same position in the first SMS as in the login flow.
		String code = server.table("Sms").all().get(0).get("Message").substring(24, 28);
		type(screen, R.id.editTextOTP, code);
		type(screen, R.id.editTextNewPassword, "asha789");
		type(screen, R.id.editTextConfirmPassword, "asha789");
		click(screen, R.id.btnChangePassword);

		assertEquals(LogIn.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("Your password has been changed, please log in with the new password",
				latestToast());
		assertEquals("asha789", server.table("Citizen").find("RegistrationID", "1").get("Password"));
	}

	@Test
	public void forgotPasswordChecksTheNumberTheFieldsAndTheCode() throws Exception {
		ForgotPassword screen = openForgotPassword();
		type(screen, R.id.editTextMobileNo, "987654321");
		click(screen, R.id.btnSendOTP);
		assertEquals("Enter 10 digit mobile number.", latestToast());
		type(screen, R.id.editTextMobileNo, "9000000001");
		click(screen, R.id.btnSendOTP);
		waitForToast("This mobile no is not registered..!");
		// An unregistered number keeps the OTP step hidden and sends no SMS.
		assertEquals(View.GONE, screen.findViewById(R.id.layoutChangePassword).getVisibility());
		assertTrue(server.table("Sms").all().isEmpty());

		type(screen, R.id.editTextMobileNo, "9876543210");
		click(screen, R.id.btnSendOTP);
		waitUntil("the OTP step", visible(screen, R.id.layoutChangePassword));
		String code = server.table("Sms").all().get(0).get("Message").substring(24, 28);
		type(screen, R.id.editTextNewPassword, "asha789");
		type(screen, R.id.editTextConfirmPassword, "asha789");
		click(screen, R.id.btnChangePassword);
		// The OTP field is still empty, so the mandatory check fails first.
		assertEquals("All fields are mandatory..", latestToast());
		type(screen, R.id.editTextOTP, code);
		type(screen, R.id.editTextConfirmPassword, "asha780");
		click(screen, R.id.btnChangePassword);
		assertEquals("Confirmed password has to be same as new password", latestToast());
		// A wrong code with matching passwords must fail at verification and leave the server
		// password unchanged.
		type(screen, R.id.editTextOTP, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		type(screen, R.id.editTextConfirmPassword, "asha789");
		click(screen, R.id.btnChangePassword);
		waitForToast("OTP Verification Failed!!");
		assertEquals("asha123", server.table("Citizen").find("RegistrationID", "1").get("Password"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** The gallery's media store as the profile screen reads it: the picked file's path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself, so the test hands the
		 * path over through the class.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String order) {
			// Every query, whatever its arguments, returns one row with a single DATA column
			// holding the file path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Serves the same file read-only for any URI.
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	private Register openRegister() throws Exception {
		LogIn login = show(LogIn.class);
		LogIn.StopTimer();
		click(login, R.id.textView5);
		return showNext();
	}

	private ForgotPassword openForgotPassword() throws Exception {
		LogIn login = show(LogIn.class);
		LogIn.StopTimer();
		click(login, R.id.textView2);
		return showNext();
	}

	private void fillRegister(Register register, String name, String email, String password,
			String confirm, String mobile) {
		type(register, R.id.editText1, name);
		type(register, R.id.editText2, email);
		type(register, R.id.editText3, password);
		type(register, R.id.editText4, confirm);
		type(register, R.id.editText5, mobile);
		// Errors set by the previous submit are cleared so that the next submit's assertNull
		// checks see only fresh errors.
		for (int id : new int[] { R.id.editText2, R.id.editText4, R.id.editText5 }) {
			((EditText) register.findViewById(id)).setError(null);
		}
	}

	/** Logs in through LogIn's form, as a citizen whose number is not verified yet, and follows
	 * NewHome to the OTP screen. */
	private UserOTPVerification openOtpScreen(String mobile, String password) throws Exception {
		LogIn login = show(LogIn.class);
		LogIn.StopTimer();
		type(login, R.id.editText1, mobile);
		type(login, R.id.editText2, password);
		click(login, R.id.btnClose);
		// Logging in opens NewHome, and for a number that is not verified yet NewHome starts the
		// OTP screen.
		show(nextStarted());
		Intent otp = nextStarted();
		assertEquals(UserOTPVerification.class.getName(), otp.getComponent().getClassName());
		return show(otp);
	}

	/** The phone network's part: an SMS_RECEIVED broadcast carrying the text as a GSM PDU. */
	private void receiveSms(String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// One PDU, carried as a byte array in the "pdus" array, with the 3gpp format.
		sms.putExtra("pdus", new Object[] { deliverPdu("+919000011111", text) });
		sms.putExtra("format", "3gpp");
		app.sendBroadcast(sms);
		// Lets the registered receivers process the broadcast before the test goes on.
		idle();
	}

	/** An SMS-DELIVER PDU: no SMSC, the sender, GSM 7-bit text. */
	private static byte[] deliverPdu(String sender, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00);
		pdu.write(0x04);
		String digits = sender.replace("+", "");
		// The length is the number of digits, not bytes: a leading "+" is dropped from the count.
		pdu.write(digits.length());
		// One type byte is used when the sender starts with "+" and another when it does not.
		pdu.write(sender.startsWith("+") ? 0x91 : 0x81);
		// Digits are packed two per byte, the first in the low nibble, with 0xF padding an odd
		// count: "12345" gives 0x21, 0x43, 0xF5.
		for (int i = 0; i < digits.length(); i += 2) {
			int low = digits.charAt(i) - '0';
			int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
			pdu.write(high << 4 | low);
		}
		pdu.write(0x00);
		pdu.write(0x00);
		// A fixed byte run written as is between the header and the text.
		for (int b : new int[] { 0x52, 0x50, 0x11, 0x21, 0x43, 0x65, 0x00 }) {
			pdu.write(b);
		}
		// The length is the character count, not the packed byte count.
		pdu.write(text.length());
		int bits = 0, acc = 0;
		for (char c : text.toCharArray()) {
			// Only the low 7 bits of each char are kept, so the text should use characters whose
			// GSM code equals their ASCII code, such as letters and digits.
			acc |= (c & 0x7F) << bits;
			bits += 7;
			// Full bytes leave the accumulator lowest bits first: "AB" gives acc 0x2141 after two
			// chars, writes 0x41, and keeps 0x21 with 6 bits pending.
			while (bits >= 8) {
				pdu.write(acc & 0xFF);
				acc >>>= 8;
				bits -= 8;
			}
		}
		// Flushes the bits left over; in the "AB" example this writes 0x21.
		if (bits > 0) {
			pdu.write(acc & 0xFF);
		}
		return pdu.toByteArray();
	}

	private NewHome home() throws Exception {
		logIn("9876543210", "asha123");
		return show(NewHome.class);
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T fromMenu(int item) throws Exception {
		NewHome home = home();
		// Drops intents queued earlier, so showNext opens the activity that the menu item started.
		shadowOf(app).clearNextStartedActivities();
		assertTrue(shadowOf(home).clickMenuItem(item));
		return (T) showNext();
	}

	private UserLogoutActivity logOut() throws Exception {
		UserLogoutActivity logout = fromMenu(R.id.menu_logout);
		assertEquals("false", new DatabaseHelper(app).getUSER_DETAIL().hasLoggedIn);
		return logout;
	}

	private Spinner pickDistrict(ChangeCity screen, String district) throws Exception {
		return pickDistrict(screen, R.id.spnDistrict, R.id.spinner1, district);
	}

	/** Picks a district once the districts are in, and waits for its cities. */
	private Spinner pickDistrict(Activity screen, int districtsId, int citiesId, String district)
			throws Exception {
		Spinner districts = (Spinner) screen.findViewById(districtsId);
		waitUntil("the districts", adapterOf(districts));
		final Spinner cities = (Spinner) screen.findViewById(citiesId);
		select(districts, district);
		waitUntil("the cities", new Callable<Boolean>() {
			public Boolean call() {
				// More than one item is required, so a cities list with only a single entry still
				// counts as not loaded.
				return cities.getAdapter() != null && cities.getAdapter().getCount() > 1;
			}
		});
		return cities;
	}

	private void select(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (spinner.getAdapter().getItem(i).toString().equals(item)) {
				// Selects without animation, then idles so the spinner's selection listener runs.
				spinner.setSelection(i, false);
				idle();
				return;
			}
		}
		// An unknown item fails the test at once instead of leaving the spinner unchanged.
		throw new AssertionError("No " + item + " in the spinner");
	}

	private static Callable<Boolean> adapterOf(final Spinner spinner) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return spinner.getAdapter() != null;
			}
		};
	}

	private static Callable<Boolean> visible(final Activity screen, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return screen.findViewById(id).getVisibility() == View.VISIBLE;
			}
		};
	}

	private void waitForToast(final String toast) throws Exception {
		waitUntil("the toast " + toast, new Callable<Boolean>() {
			public Boolean call() {
				return toast.equals(latestToast());
			}
		});
	}

	/**
	 * Saved by goOffline and restored by goOnline; calling goOnline first would set the active
	 * network to null.
	 */
	private android.net.NetworkInfo network;

	private void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private void goOnline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(network);
	}

	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	private static String error(Activity screen, int id) {
		CharSequence error = ((EditText) screen.findViewById(id)).getError();
		// Null when the field shows no error, which the tests compare with assertNull.
		return error == null ? null : error.toString();
	}
}
