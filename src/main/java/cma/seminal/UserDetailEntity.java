/*
 * Record of the user's stored details, read from and written back to the local database by
 * DatabaseHelper. All fields are public, and each is a string except the integer RegistrationID.
 */
package cma.seminal;

public class UserDetailEntity {
	
	public String NewUser;
	public String FullName;
	public String PASSWORD;
	public String MOBILENO;
	public String EmailID;
	public String ProfileImage;
	public String IURL;
	public String AURL;
	public String BRURL;
	public String EHURL;
	public String IOURL;
	public String OURL;
	public String PLURL;
	public String PURL;
	public String UURL;
	public String WURL;
	public String HURL;
	public String CV;
	public String LV;
	public String ImageURL;
	public String hasLoggedIn;
	public String OTPVerification;
	public String CityName;
	public String CityID;
	public int    RegistrationID;
	public void UserDetailEntity()
	{
		
	}
}
