/*
 * Plain holder for one grievance record: public fields for the complainant, location, category,
 * staff and status, plus a few read-only accessors. The accessors return their field unchanged,
 * and any caller can also read or write the public fields directly.
 */
package cma.seminal;

public class GrievanceDetails {

 /**
  * grievanceid and sqlitegrievanceid are separate fields; each has its own accessor.
  */
 public int grievanceid;
 public String tapno;


 public String ComplainerName;
 public String Address;
 public String MobileNo;
 public String Description;
 /**
  * Latitude and Longitude are kept as strings, not numbers.
  */
 public String Latitude;
 public String Longitude;
 public String img;
 public int Category;
 public int Category_Type;
 public int sqlitegrievanceid;
 public int Citizen_ID;
 public int ConsumerNo;
 public String ComplaintAddress;
 public String Staff_Name;
 public String Staff_MobileNo;
 public String Staff_Image;
 public String Gri_Date;
 public int WardID;
 public String Gri_Status;
 public String ResolveRating;
 public String SyncStatus;
 public String Conclusion_Remark;
 public String Gri_Status_Name;
 public String Gri_Image;
 public String Staff_Remark;
 
 /**
  * Accessor names mix the get prefix with bare field names, so callers must use each name exactly
  * as written.
  */
 public int sqlitegrievanceid() {
		return sqlitegrievanceid;
	}
 public int getgrievanceid() {
		return grievanceid;
	}
 public String gettapno(){
		return tapno;
	}
 public int getWardID() {
		return WardID;
	}
	
 
 public String getComplainerName() {
		return ComplainerName;
	}

	public String getAddress() {
		return Address;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public String Description() {
		return Description;
	}

	public String Latitude() {
		return Latitude;
	}

	public String Longitude() {
		return Longitude;
	}

	public String img() {
		return img;
	}

	public int Citizen_ID() {
		return Citizen_ID;
	}

	public int ConsumerNo() {
		return ConsumerNo;
	}

	public String ComplaintAddress() {
		return ComplaintAddress;
	}

}
