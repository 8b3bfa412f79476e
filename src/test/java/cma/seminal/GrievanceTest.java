/*
 * Exercises the grievance screens: the list on GrievanceHome, the new and edit form, the details
 * screen and the citizen's image upload. After each action it checks both what the screens show
 * and what the server holds in its Grievance and GrievanceImage tables and its stored files.
 * Device parts are swapped in where a screen reaches for them. DeviceGeocoder returns whatever
 * addresses are in its static list, and the Gallery provider answers every query with the one file
 * in its static path; tests set these before the screen that uses them is created. Shared helpers
 * log in and wait for the list (grievances, loaded), open a row's long-press dialog (options),
 * build the form with a GPS fix (showAt), and find rows by their grievance number (row, rowTexts,
 * collect).
 */
package cma.seminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

/** The grievance screens, from GrievanceHome, against the stand-in server. */
public class GrievanceTest extends ScreenTestBase {

	@Test
	public void citizenOpensHerGrievancesFromHomeAndRefreshesThem() throws Exception {
		logIn("9876543210", "asha123");
		GrievanceHome grievances = openTile("GRIEVANCE");

		// The adapter's count is only checked after loaded has seen either the list or the
		// empty-inbox image become visible.
		final ListView list = loaded(grievances);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(Arrays.asList("Grievance No:", "101", "Date:", "04/Mar/2024 08:30 AM",
				"Category:", "Water Supply", "Type:", "No Water", "Status:", "Not yet Open"),
				rowTexts(list, row(list, "101")));
		assertTrue(rowTexts(list, row(list, "103")).contains("In-Process"));
		assertEquals(View.GONE, grievances.findViewById(R.id.imageView1).getVisibility());

		// The staff opens grievance 101; Refresh shows its new status.
		Map<String, String> g = server.table("Grievance").find("ComplaintId", "101");
		// The change is made on the server side only. The refreshed row can show "Open" only if
		// the Refresh button fetches the list again.
		server.table("Grievance").update(g, "StatusCode", "1", "Staff_Id", "2");
		click(grievances, R.id.BtnRefresh);
		waitUntil("the refreshed list", new Callable<Boolean>() {
			public Boolean call() {
				return rowTexts(list, row(list, "101")).contains("Open");
			}
		});
		// Refresh replaces the rows and does not append to them, so there are still four.
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void citizenWithNoGrievancesSeesTheEmptyInbox() throws Exception {
		logIn("9123456780", "ravi123");
		GrievanceHome home = show(GrievanceHome.class);
		ListView list = loaded(home);
		// An empty inbox swaps the list for the image, so both the image's visibility and the
		// list's are asserted.
		assertEquals(View.VISIBLE, home.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	@Config(shadows = DeviceGeocoder.class)
	public void newGrievanceWithAddressFromLocationPhotoAndVoiceNoteReachesTheServer()
			throws Exception {
		GrievanceHome home = grievances();
		click(home, R.id.BtnGrievanceNewComplaint);
		Intent opened = nextStarted();
		assertEquals("0", opened.getStringExtra("ComplaintIdForEdit"));
		Address address = new Address(java.util.Locale.ENGLISH);
		address.setAddressLine(0, "14, 2nd Cross, Gandhi Nagar, Hosapura");
		DeviceGeocoder.addresses = Arrays.asList(address);
		final GrievanceNewComplaint form = showAt(opened, 16.8525, 75.7152);

		EditText where = (EditText) form.findViewById(R.id.editText6);
		assertEquals("14, 2nd Cross, Gandhi Nagar, Hosapura", where.getText().toString());
		select(form, R.id.SpnNewComWards, "Nehru Colony");
		select(form, R.id.SpnNewComCategories, "Roads");
		select(form, R.id.SpnNewComCategoryType, "Potholes");
		EditText description = (EditText) form.findViewById(R.id.editText5);
		// The hint of the description field changes with the category type, and here it reads the
		// text for potholes.
		assertEquals("Describe the size and place of the pothole.", description.getHint().toString());
		type(form, R.id.editText5, "A deep pothole in front of house 14.");

		// The photo, from the camera.
		shadowOf(app).clearNextStartedActivities();
		click(form, R.id.imageButton1);
		// The positive button of the dialog that opens after the photo button picks the camera.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		// The camera result carries the photo as a Bitmap in the "data" extra; a 320×240 grey
		// image is enough for the upload.
		Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.DKGRAY);
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", photo));
		idle();

		// The voice note: the microphone writes to the file the recorder was given.
		click(form, R.id.buttonRecord);
		byte[] voice = "recorded voice note".getBytes("UTF-8");
		Files.write(new File(shadowOf(form.myAudioRecorder).getOutputPath()).toPath(), voice);
		click(form, R.id.buttonStop);

		click(form, R.id.BtnGrievanceSubmit);
		waitUntil("the registered dialog", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// The success dialog is matched on its title. The wait also ends only once the
				// upload has finished and the dialog appears.
				return dialog != null && "Complaint registered successfully."
						.equals(String.valueOf(shadowOf(dialog).getTitle()));
			}
		});
		Map<String, String> g = server.table("Grievance").find("Complaint_desc",
				"A deep pothole in front of house 14.");
		assertNotNull(g);
		assertEquals("1", g.get("Citizen_ID"));
		// The stored ids follow the spinner choices: ward "Nehru Colony" is 2, category "Roads" is
		// 2 and type "Potholes" is 4. StatusCode 0 marks a new grievance.
		assertEquals("2", g.get("Ward_Id"));
		assertEquals("2", g.get("CategoryId"));
		assertEquals("4", g.get("TypeId"));
		assertEquals("14, 2nd Cross, Gandhi Nagar, Hosapura", g.get("ComplaintAddress"));
		assertEquals("16.8525", g.get("Latitude"));
		assertEquals("0", g.get("StatusCode"));
		String id = g.get("ComplaintId");
		List<Map<String, String>> images = server.table("GrievanceImage").where("GrievanceId", id);
		assertEquals(1, images.size());
		assertNotNull(server.file("/GrievanceImages/" + id + "/" + images.get(0).get("FileName")));
		assertArrayEquals(voice, server.file("/kiosk/ProjectImages/GrievanceAudios/" + id + "/audio.mp3"));

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// OK on the success dialog returns to GrievanceHome.
		assertEquals(GrievanceHome.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void newGrievanceNeedsCategoryTypeWardAndAddress() throws Exception {
		GrievanceHome home = grievances();
		click(home, R.id.BtnGrievanceNewComplaint);
		GrievanceNewComplaint form = showAt(nextStarted(), 16.8525, 75.7152);

		// Each submit reveals the next missing field: category, then type, then ward, then
		// address, and each one is reported as a toast.
		click(form, R.id.BtnGrievanceSubmit);
		assertEquals("Select Grievance Category..", latestToast());
		select(form, R.id.SpnNewComCategories, "Water Supply");
		click(form, R.id.BtnGrievanceSubmit);
		assertEquals("Select Grievance Type..", latestToast());
		select(form, R.id.SpnNewComCategoryType, "Pipe Leakage");
		click(form, R.id.BtnGrievanceSubmit);
		assertEquals("Select ward.", latestToast());
		select(form, R.id.SpnNewComWards, "Gandhi Nagar");
		click(form, R.id.BtnGrievanceSubmit);
		assertEquals("Enter Grievance Address", latestToast());
		// Four is the number of grievances already there, so none of the rejected submits created
		// a row.
		assertEquals(4, server.table("Grievance").all().size());

		// A voice note is recorded and played, then back is pressed twice in a row. The player
		// refuses calls in a wrong state, as on a device.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			}
		});
		click(form, R.id.buttonRecord);
		final SeekBar bar = (SeekBar) form.findViewById(R.id.songProgressBar);
		// The bar's progress is in milliseconds, so 2000 means two seconds of recording.
		waitUntil("two seconds of recording", new Callable<Boolean>() {
			public Boolean call() {
				return bar.getProgress() >= 2000;
			}
		});
		click(form, R.id.buttonStop);
		// Recorded again, the bar counts from the start.
		click(form, R.id.buttonRecord);
		// A second recording has to restart the bar; at most 1000 leaves room for the clock steps
		// taken on the way here.
		assertTrue(bar.getProgress() <= 1000);
		click(form, R.id.buttonStop);
		// Gives the recorded file a 4000 ms duration so that the player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(form.outputFile),
				new ShadowMediaPlayer.MediaInfo(4000, 0));
		click(form, R.id.buttonPlay);
		assertTrue(form.mp.isPlaying());
		form.onBackPressed();
		form.onBackPressed();
		// Two back presses while the note is playing must not hit the player in a wrong state, and
		// afterwards GrievanceHome is the screen that was started.
		assertEquals(GrievanceHome.class.getName(), nextStarted().getComponent().getClassName());
		// Back while recording: on return, stop is not offered for the released recorder.
		click(form, R.id.buttonRecord);
		form.onBackPressed();
		// After back while recording, the stop button is disabled, so the recorder that was
		// released cannot be stopped again.
		assertFalse(form.findViewById(R.id.buttonStop).isEnabled());
	}

	@Test
	public void newGrievanceSetsUpOnceTheMicrophoneIsAllowed() throws Exception {
		logIn("9876543210", "asha123");
		// Denied first, so the form has to ask for the microphone when it is set up.
		shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
		ActivityController<GrievanceNewComplaint> controller = Robolectric.buildActivity(
				GrievanceNewComplaint.class, new Intent(app, GrievanceNewComplaint.class)
						.putExtra("ComplaintIdForEdit", "0")).setup();
		ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
		// Only the microphone permission is requested.
		assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));
		// She allows it in the system's prompt.
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// The grant is delivered through the normal permission callback with the request code the
		// form used.
		controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		idle();
		GrievanceNewComplaint form = controller.get();
		select(form, R.id.SpnNewComWards, "Gandhi Nagar");
		click(form, R.id.BtnGrievanceSubmit);
		// The ward spinner is filled and validation runs, which shows the form finished setting up
		// after the grant.
		assertEquals("Select Grievance Category..", latestToast());
	}

	@Test
	public void citizenEditsAGrievanceThatIsNotYetOpen() throws Exception {
		GrievanceHome home = grievances();
		Dialog options = options(home, "101");
		// A grievance that is not yet open offers Edit but not image upload.
		assertEquals(View.GONE, options.findViewById(R.id.BtnImageUpload).getVisibility());
		options.findViewById(R.id.BtnEdit).performClick();
		Intent opened = nextStarted();
		assertEquals("101", opened.getStringExtra("ComplaintIdForEdit"));
		// The phone has no location fix; an edit needs none.
		mainThreadNetworkThrows();
		GrievanceNewComplaint form = show(opened);

		List<String> shown = texts(form);
		// In edit mode the form shows the "Update Grievance" title and the stored category, type
		// and ward.
		assertTrue(shown.containsAll(Arrays.asList("Update Grievance", "Water Supply", "No Water",
				"Gandhi Nagar")));
		// The category cannot be changed in an edit.
		assertFalse(form.findViewById(R.id.SpnNewComCategories).isEnabled());
		assertEquals("12, 2nd Cross, Gandhi Nagar", ((EditText) form.findViewById(R.id.editText6))
				.getText().toString());
		type(form, R.id.editText6, "12, 2nd Cross, near the temple, Gandhi Nagar");
		type(form, R.id.editText5, "No water for five days now.");
		click(form, R.id.BtnGrievanceSubmit);

		assertEquals(GrievanceHome.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("Grievance updated successfully.", latestToast());
		Map<String, String> g = server.table("Grievance").find("ComplaintId", "101");
		assertEquals("12, 2nd Cross, near the temple, Gandhi Nagar", g.get("ComplaintAddress"));
		assertEquals("No water for five days now.", g.get("Complaint_desc"));
		// Only the address and description change; the category, type and ward ids stay at 1.
		assertEquals("1", g.get("CategoryId"));
		assertEquals("1", g.get("TypeId"));
		assertEquals("1", g.get("Ward_Id"));
	}

	@Test
	public void citizenWithdrawsAClosedGrievanceWithFeedbackAndRating() throws Exception {
		GrievanceHome home = grievances();
		Dialog options = options(home, "104");
		// Grievance 104 is closed, so only Delete is offered.
		assertEquals(View.GONE, options.findViewById(R.id.BtnEdit).getVisibility());
		options.findViewById(R.id.BtnDelete).performClick();
		assertEquals(View.VISIBLE, options.findViewById(R.id.PnlDelete).getVisibility());
		((RatingBar) options.findViewById(R.id.ratingBar1)).setRating(4f);
		((EditText) options.findViewById(R.id.EdDeleteRemark)).setText("Cleared quickly, thank you.");
		options.findViewById(R.id.BtnDeleteByUser).performClick();

		final ListView list = (ListView) home.findViewById(R.id.ListComplaint);
		// The list is fetched again after the delete, and it drops from four rows to three.
		waitUntil("the list without 104", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3;
			}
		});
		assertEquals("Grievance deleted successfully..!", latestToast());
		Map<String, String> g = server.table("Grievance").find("ComplaintId", "104");
		assertEquals("1", g.get("Deleted"));
		assertEquals("Cleared quickly, thank you.", g.get("DeleteRemark"));
		// The rating is stored as the float's text, "4.0".
		assertEquals("4.0", g.get("ResolveRating"));
	}

	@Test
	public void withdrawingNeedsFeedback() throws Exception {
		GrievanceHome home = grievances();
		Dialog options = options(home, "101");
		options.findViewById(R.id.BtnDelete).performClick();
		options.findViewById(R.id.BtnDeleteByUser).performClick();
		// Runs the click's posted work before the toast and the dialog are checked.
		idle();
		assertEquals("Enter the feedback", latestToast());
		// Empty feedback leaves the dialog open, and the server row is not marked as deleted.
		assertTrue(options.isShowing());
		assertEquals("0", server.table("Grievance").find("ComplaintId", "101").get("Deleted"));
	}

	@Test
	public void detailsShowPhotosStaffRemarkAndVoiceNoteAndCallTheStaff() throws Exception {
		// A one-element array so the anonymous listener can hand back the player that the details
		// screen creates.
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
				player[0] = created;
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			}
		});
		GrievanceHome home = grievances();
		ListView list = (ListView) home.findViewById(R.id.ListComplaint);
		int position = row(list, "102");
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		final GrievanceComplaintDetails details = showNext();
		waitUntil("the details and photos", new Callable<Boolean>() {
			public Boolean call() {
				// textView21 shows the grievance number. The photo and the staff photo must both
				// be downloaded pictures, not placeholders.
				return ((TextView) details.findViewById(R.id.textView21)).getText().toString().equals("102")
						&& downloaded(details, R.id.imageView1)
						&& downloaded(details, R.id.ImgStaffUploadedImage);
			}
		});
		assertTrue(texts(details).containsAll(Arrays.asList("Roads", "Potholes", "Open",
				"20/Feb/2024 10:05 AM", "Nehru Colony", "Bus stop, Nehru Colony Main Road",
				"Deep pothole near the bus stop.", "Manjunath S", "+919845012345",
				"Site inspected; repair is scheduled.", "Voice note:")));

		// The voice note was fetched from the server and plays.
		File note = new File(new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MUSIC), "GriAudios"), "102.mp3");
		// The note saved under Music/GriAudios/102.mp3 must equal the Base64-decoded Audio column
		// of grievance 102.
		assertArrayEquals(java.util.Base64.getDecoder().decode(server.table("Grievance")
				.find("ComplaintId", "102").get("Audio")), Files.readAllBytes(note.toPath()));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getPath()),
				new ShadowMediaPlayer.MediaInfo(4000, 0));
		click(details, R.id.btnPlay);
		assertTrue(player[0].isPlaying());
		// Paused after a second and a half, play goes on from there.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		click(details, R.id.btnPlay);
		click(details, R.id.btnPlay);
		assertTrue(player[0].isPlaying());
		// Playback resumes at 1500 ms, where it was paused, and does not start from 0.
		assertEquals(1500, player[0].getCurrentPosition());

		click(details, R.id.BtnCallToStaff);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes to the staff member's number shown on the screen, as a tel: URI.
		assertEquals("tel:+919845012345", call.getData().toString());

		// The phone is turned after the note has played.
		details.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		// Opened again, the photos come from memory, and the details load after the screen is up.
		final List<Runnable> load = new ArrayList<Runnable>();
		// Every AsyncTask started from here is captured rather than run, so the details screen
		// comes up before its data.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				load.add(task);
			}
		});
		GrievanceComplaintDetails again = show(new Intent(app, GrievanceComplaintDetails.class)
				.putExtra("ComplaintId", "102"));
		// The captured load runs on its own thread, off the main thread, and idle then delivers
		// its result to the screen.
		Thread loading = new Thread(load.get(0));
		loading.start();
		loading.join();
		idle();
		assertTrue(texts(again).containsAll(Arrays.asList("102", "Manjunath S",
				"Site inspected; repair is scheduled.", "Voice note:")));
	}

	@Test
	public void grievanceScreensWhereNoAudioFolderCanBeMade() throws Exception {
		logIn("9876543210", "asha123");
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		// Storage where the audio folder can't be made: its name leads into a plain file.
		assertTrue(new File(music, "plain").createNewFile());
		Files.createSymbolicLink(new File(music, "GriAudios").toPath(),
				new File(music, "plain/GriAudios").toPath());
		GrievanceComplaintDetails details = show(new Intent(app, GrievanceComplaintDetails.class)
				.putExtra("ComplaintId", "102"));
		// The details screen still opens and its back button still returns to GrievanceHome even
		// though the folder could not be made.
		click(details, R.id.ImgBtnBackGrievanceDetails);
		assertEquals(GrievanceHome.class.getName(), nextStarted().getComponent().getClassName());

		GrievanceNewComplaint form = showAt(new Intent(app, GrievanceNewComplaint.class)
				.putExtra("ComplaintIdForEdit", "0"), 16.8525, 75.7152);
		click(form, R.id.buttonRecord);
		// The form reports the failure as a toast when recording starts.
		assertEquals("Failed to create directory GriAudios", latestToast());
	}

	@Test
	public void citizenAddsAPhotoFromTheGalleryToAnOpenGrievance() throws Exception {
		File picture = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "pothole.jpg");
		picture.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GRAY);
		FileOutputStream out = new FileOutputStream(picture);
		// A real JPEG is written, since the upload reads the picked file from disk.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Gallery.path = picture.getPath();
		// Registers Gallery under MediaStore's authority, so the content URI returned by the
		// picker is resolved through it.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

		GrievanceHome home = grievances();
		Dialog options = options(home, "102");
		// Grievance 102 is open, so Edit and Delete are hidden and only image upload is offered.
		assertEquals(View.GONE, options.findViewById(R.id.BtnEdit).getVisibility());
		assertEquals(View.GONE, options.findViewById(R.id.BtnDelete).getVisibility());
		options.findViewById(R.id.BtnImageUpload).performClick();
		Intent opened = nextStarted();
		assertEquals("102", opened.getStringExtra("GrievanceId"));
		final GrievanceCitizenImageUpload upload = show(opened);
		final ListView images = (ListView) upload.findViewById(R.id.LstUploadedImage);
		waitUntil("the images", new Callable<Boolean>() {
			public Boolean call() {
				return images.getAdapter() != null;
			}
		});
		assertEquals(2, images.getAdapter().getCount());

		shadowOf(app).clearNextStartedActivities();
		click(upload, R.id.ImgBtnAttachment);
		click(upload, R.id.BtnGallery);
		ShadowActivity.IntentForResult gallery = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent()
				.setData(Uri.parse("content://media/external/images/media/7")));
		waitUntil("the list with the new image", new Callable<Boolean>() {
			public Boolean call() {
				return images.getAdapter().getCount() == 3;
			}
		});
		assertEquals("Image uploaded successfully", latestToast());
		Map<String, String> added = server.table("GrievanceImage").find("GrievanceId", "102",
				"FileName", "102_3.jpg");
		assertEquals("CITIZEN", added.get("UserType"));
		assertNotNull(server.file("/GrievanceImages/102/102_3.jpg"));
	}

	/** The device's geocoder: the addresses it finds for any place. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Static, so a test can set the addresses before the form that calls the geocoder exists;
		 * every Geocoder instance returns the same list.
		 */
		static List<Address> addresses = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Ignores the coordinates and maxResults and returns the whole list.
			return addresses;
		}
	}

	/** The device's gallery: every picked image is the one file. */
	public static class Gallery extends ContentProvider {
		/**
		 * The file that every query answers with; set before the provider is used.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One row with a single DATA column that holds the path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns null and delete and update report zero
			// rows.
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Asha logged in, on GrievanceHome with her list loaded. */
	private GrievanceHome grievances() throws Exception {
		logIn("9876543210", "asha123");
		GrievanceHome home = show(GrievanceHome.class);
		loaded(home);
		return home;
	}

	/** Waits for GrievanceHome's list (or its empty-inbox image) and returns the list. */
	private ListView loaded(final GrievanceHome home) throws Exception {
		final ListView list = (ListView) home.findViewById(R.id.ListComplaint);
		waitUntil("the grievance list", new Callable<Boolean>() {
			public Boolean call() {
				// Either the list or the empty-inbox image being visible means the load has
				// finished; which one depends on the citizen's grievances.
				return list.getVisibility() == View.VISIBLE
						|| home.findViewById(R.id.imageView1).getVisibility() == View.VISIBLE;
			}
		});
		return list;
	}

	/** The options dialog of a long-pressed grievance. */
	private Dialog options(GrievanceHome home, String id) {
		ListView list = (ListView) home.findViewById(R.id.ListComplaint);
		int position = row(list, id);
		// The long-click listener is called directly with a freshly built row view. idle then lets
		// the dialog show, and the latest dialog is taken as its result.
		list.getOnItemLongClickListener().onItemLongClick(list,
				list.getAdapter().getView(position, null, list), position, position);
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Shows the new-grievance form where the device's GPS has its last fix at lat, lng. */
	private GrievanceNewComplaint showAt(Intent intent, double lat, double lng) throws Exception {
		ActivityController<GrievanceNewComplaint> controller = Robolectric.buildActivity(
				GrievanceNewComplaint.class, intent);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// The GPS fix is set on the controller's activity before setup, so the form already sees
		// it when it is created.
		shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		final GrievanceNewComplaint form = controller.setup().get();
		// Both the ward and the category spinners must have adapters before the form is handed to
		// a test.
		waitUntil("the ward and category lists", new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) form.findViewById(R.id.SpnNewComWards)).getAdapter() != null
						&& ((Spinner) form.findViewById(R.id.SpnNewComCategories)).getAdapter() != null;
			}
		});
		return form;
	}

	/** Picks the item shown as text; waits for the spinner's items first. */
	private void select(Activity activity, int id, final String text) throws Exception {
		final Spinner spinner = (Spinner) activity.findViewById(id);
		final int[] position = { -1 };
		waitUntil("the item " + text, new Callable<Boolean>() {
			public Boolean call() {
				// The loop keeps the last match. With no match the position stays at −1 and the
				// wait goes on.
				for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
					if (String.valueOf(spinner.getAdapter().getItem(i)).equals(text)) {
						position[0] = i;
					}
				}
				return position[0] >= 0;
			}
		});
		spinner.setSelection(position[0], false);
		idle();
	}

	/** Whether the image view shows a picture fetched from the server, not a placeholder. */
	private static boolean downloaded(Activity activity, int id) {
		Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
		// A drawable that was not created from a resource id reports −1, which is how a downloaded
		// picture is told apart from a resource placeholder.
		return drawable != null && shadowOf(drawable).getCreatedFromResId() == -1;
	}

	private int row(ListView list, String id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (rowTexts(list, i).contains(id)) {
				return i;
			}
		}
		// Fails the test at once when no row contains the number, instead of returning an invalid
		// position.
		throw new AssertionError("No row " + id);
	}

	private List<String> rowTexts(ListView list, int position) {
		List<String> texts = new ArrayList<String>();
		collect(list.getAdapter().getView(position, null, list), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Blank texts are kept and each text is trimmed, so contains matches a value even if it is
		// padded with spaces.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
