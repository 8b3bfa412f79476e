/* Part of the stand-in for the city's SOAP server: the citizens' grievances. */
package cityserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grievance service on the AURL path: categories and types, a citizen's grievances, their
 * details, edits, withdrawal and photos. Photos are files under IURL (/GrievanceImages/id/file),
 * voice notes under AURL's first path segment (/seg/ProjectImages/GrievanceAudios/id/audio.mp3);
 * the seeded ones are served from their rows, uploads are stored as files for the run.
 */
public class Grievances implements CityServer.Module {

	static final String[] STATUS = { "Not yet Open", "Open", "In-Process", "Closed" };

	@Override
	public void register(CityServer s) {
		s.on("AURL", "GrievanceCategories", r -> r.result(Request.rows("Category",
				s.table("GrievanceCategory").all(), "Category_Name", "Cat_ID", "Category_Name_Kan")));
		s.on("AURL", "GrievanceTypes", r -> r.result(Request.rows("Type",
				s.table("GrievanceType").where("Cat_ID", r.get("CatId")), "CategoryType_Desc",
				"CategoryType_Name", "CategoryType_ID", "Category_Type_Name_Kann")));

		s.on("AURL", "GetCitizenGrvDetails", r -> {
			List<Map<String, String>> rows = new ArrayList<>();
			for (Map<String, String> g : s.table("Grievance").where("Citizen_ID", r.get("Citizen_ID"),
					"Deleted", "0")) {
				rows.add(0, details(s, g));
			}
			return r.result(Request.rows("Grievance", rows, "ComplaintId", "Complaint_Date",
					"Staff_Id", "Status_Name", "Category_Name", "CategoryType_Name"));
		});
		s.on("AURL", "GetComplaintDetailforCitizen", r -> {
			Map<String, String> g = grievance(s, r.get("ComaplaintID"));
			return g == null ? "" : r.result(Request.row("NewComplaintEntity", details(s, g),
					"ComplaintId", "Category_Name", "CategoryType_Name", "Complaint_Date",
					"Status_Name", "Ward_name", "ComplaintAddress", "Complaint_desc", "Staff_Name",
					"StaffMobileNo", "GetRecentlyaddedimagefilename", "Ward_Id", "CategoryId",
					"Category_Name_Kannada", "TypeId", "CategoryType_Name_Kannada"));
		});
		s.on("AURL", "GetLastupdatestatusimage", r -> {
			Map<String, String> g = grievance(s, r.get("GrievanceId"));
			if (g == null) {
				return "";
			}
			Map<String, String> row = details(s, g);
			row.put("GetRecentlyaddedimagefilename", latestImage(s, g, false));
			return Request.row(r.operation + "Result", row, "Status=StatusCode",
					"StatusName=Status_Name", "GetRecentlyaddedimagefilename", "StaffRemark");
		});

		s.on("AURL", "InsertMobileGrievance", r -> insert(s, r));
		s.on("AURL", "InsertMobileGrievanceWithAudio", r -> insert(s, r));
		s.on("AURL", "UpadteAllDetailsOfGrievanceFromCitizens", r -> r.text(update(s, r)));
		s.on("AURL", "UpadteAllDetailsOfGrievanceFromCitizensWithAudio", r -> r.text(update(s, r)));
		s.on("AURL", "DeleteMobileGrievanceById", r -> {
			Map<String, String> g = grievance(s, r.get("GrievanceId"));
			if (g == null) {
				return r.text("0");
			}
			s.table("Grievance").update(g, "Deleted", "1", "DeleteRemark", r.get("Remark"),
					"ResolveRating", r.get("ResolveRating"));
			return r.text("1");
		});

		s.on("AURL", "GetAllImagesFromFolderByGrievanceId", r -> {
			Map<String, String> g = grievance(s, r.get("GrievanceId"));
			if (g == null) {
				return "";
			}
			StringBuilder files = new StringBuilder();
			for (Map<String, String> image : s.table("GrievanceImage").where("GrievanceId",
					g.get("ComplaintId"))) {
				files.append(Request.row("Image", image, "Text=FileName"));
			}
			return r.result(files.toString());
		});
		s.on("AURL", "MultipleUploadingImageForGrievanceInFolder", r -> {
			Map<String, String> g = grievance(s, r.get("GrievanceId"));
			boolean saved = g != null && saveImage(s, g, r.get("UploadedImage"), r.get("UserType"));
			return r.text(saved ? "true" : "false");
		});

		s.onGet(CityServer.PATHS.get("IURL"), (path, query) -> {
			String[] parts = path.substring(CityServer.PATHS.get("IURL").length()).split("/");
			Map<String, String> image = parts.length != 2 ? null : s.table("GrievanceImage")
					.find("GrievanceId", parts[0], "FileName", parts[1]);
			return image == null || image.get("Bytes").isEmpty() ? null
					: Base64.getMimeDecoder().decode(image.get("Bytes"));
		});
		s.onGet(audioFolder(), (path, query) -> {
			String[] parts = path.substring(audioFolder().length()).split("/");
			Map<String, String> g = parts.length != 2 || !parts[1].equals("audio.mp3") ? null
					: s.table("Grievance").find("ComplaintId", parts[0]);
			return g == null || g.get("Audio").isEmpty() ? null
					: Base64.getMimeDecoder().decode(g.get("Audio"));
		});
	}

	/** /seg/ProjectImages/GrievanceAudios/ on AURL's host. */
	static String audioFolder() {
		String aurl = CityServer.PATHS.get("AURL");
		return aurl.substring(0, aurl.indexOf('/', 1) + 1) + "ProjectImages/GrievanceAudios/";
	}

	/** A grievance that is not withdrawn, or null. */
	static Map<String, String> grievance(CityServer s, String id) {
		return s.table("Grievance").find("ComplaintId", id, "Deleted", "0");
	}

	/** A grievance's row with the names of its status, ward, category, type and staff. */
	static Map<String, String> details(CityServer s, Map<String, String> g) {
		Map<String, String> row = new HashMap<>(g);
		row.put("Status_Name", STATUS[Integer.parseInt(g.get("StatusCode"))]);
		Map<String, String> ward = s.table("GrievanceWard").find("WardId", g.get("Ward_Id"));
		if (ward == null) {
			ward = s.table("WTaxWard").find("WardId", g.get("Ward_Id"));
		}
		row.put("Ward_name", ward == null ? "-" : ward.get("WardName"));
		Map<String, String> category = s.table("GrievanceCategory").find("Cat_ID", g.get("CategoryId"));
		row.put("Category_Name", category == null ? "-" : category.get("Category_Name"));
		row.put("Category_Name_Kannada", category == null ? "-" : category.get("Category_Name_Kan"));
		Map<String, String> type = s.table("GrievanceType").find("CategoryType_ID", g.get("TypeId"));
		row.put("CategoryType_Name", type == null ? "-" : type.get("CategoryType_Name"));
		row.put("CategoryType_Name_Kannada", type == null ? "-" : type.get("Category_Type_Name_Kann"));
		Map<String, String> staff = s.table("GrievanceStaff").find("Staff_Id", g.get("Staff_Id"));
		row.put("Staff_Name", staff == null ? "-" : staff.get("Staff_Name"));
		row.put("StaffMobileNo", staff == null ? "" : staff.get("StaffMobileNo"));
		row.put("GetRecentlyaddedimagefilename", latestImage(s, g, true));
		return row;
	}

	/** The file name of the citizen's (or else the staff's) latest photo; "" when none. */
	static String latestImage(CityServer s, Map<String, String> g, boolean citizen) {
		String latest = "", at = "";
		for (Map<String, String> image : s.table("GrievanceImage").where("GrievanceId",
				g.get("ComplaintId"))) {
			if (citizen == "CITIZEN".equalsIgnoreCase(image.get("UserType"))
					&& image.get("UploadedAt").compareTo(at) >= 0) {
				latest = image.get("FileName");
				at = image.get("UploadedAt");
			}
		}
		return latest;
	}

	/** Stores a base64 photo as the grievance's next file; false when there is none. */
	static boolean saveImage(CityServer s, Map<String, String> g, String base64, String userType) {
		if (base64 == null || base64.trim().isEmpty()) {
			return false;
		}
		Table images = s.table("GrievanceImage");
		String id = g.get("ComplaintId");
		String name = id + "_" + (images.where("GrievanceId", id).size() + 1) + ".jpg";
		Map<String, String> row = new HashMap<>();
		row.put("GrievanceId", id);
		row.put("FileName", name);
		row.put("UserType", userType);
		row.put("UploadedAt", now());
		images.insert(row);
		s.putFile(CityServer.PATHS.get("IURL") + id + "/" + name, Base64.getMimeDecoder().decode(base64));
		return true;
	}

	/** Stores a base64 voice note as the grievance's audio file; nothing when there is none. */
	static void saveAudio(CityServer s, String id, String base64) {
		if (base64 != null && !base64.trim().isEmpty()) {
			s.putFile(audioFolder() + id + "/audio.mp3", Base64.getMimeDecoder().decode(base64));
		}
	}

	/** A new grievance, "Not yet Open", with its photo and voice note; answers its id. */
	static String insert(CityServer s, Request r) throws Exception {
		Table grievances = s.table("Grievance");
		Map<String, String> row = new HashMap<>();
		String id = String.valueOf(grievances.nextId("ComplaintId"));
		row.put("ComplaintId", id);
		row.put("Citizen_ID", r.get("Citizen_ID"));
		row.put("ComplainerName", r.get("ComplainerName"));
		row.put("MobileNo", r.get("MobileNo"));
		row.put("Address", r.get("Address"));
		row.put("TapNo", r.get("TapNo"));
		row.put("ConsumerNo", r.get("ConsumerNo"));
		row.put("Ward_Id", r.get("WardID"));
		row.put("CategoryId", r.get("Category"));
		row.put("TypeId", r.get("Category_Type"));
		row.put("Complaint_desc", r.get("Description"));
		row.put("ComplaintAddress", r.get("ComplaintAddress"));
		row.put("Latitude", r.get("Latitude"));
		row.put("Longitude", r.get("Longitude"));
		row.put("Complaint_Date", now());
		row.put("StatusCode", "0");
		row.put("Staff_Id", "0");
		row.put("Deleted", "0");
		Map<String, String> g = grievances.insert(row);
		saveImage(s, g, r.get("img"), "CITIZEN");
		saveAudio(s, id, r.get("GriAudioFile"));
		return r.text(id);
	}

	/** Changes a grievance that is not yet open; "true" when it did. */
	static String update(CityServer s, Request r) {
		Map<String, String> g = grievance(s, r.get("GrievanceId"));
		if (g == null || !"0".equals(g.get("StatusCode"))) {
			return "false";
		}
		s.table("Grievance").update(g, "CategoryId", r.get("GrievanceCategoryId"), "TypeId",
				r.get("GrievanceTypeId"), "Ward_Id", r.get("GrievanceWardId"), "ComplaintAddress",
				r.get("GrievanceAddress"), "Complaint_desc", r.get("GrievanceDescription"),
				"Latitude", r.get("Latitude"), "Longitude", r.get("Longitude"));
		saveImage(s, g, r.get("GrievanceImage"), "CITIZEN");
		saveAudio(s, g.get("ComplaintId"), r.get("GriAudioFile"));
		return "true";
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}
}
