/*
 * Plain data holder for one emergency helpline row from the local database, copied field by field
 * into the list's string maps when loaded.
 */
package cma.seminal;

public class EmergencyHelpLineEntity {
	public int HelplineId;
	public String ServcieName;
	public String ServcieDesc;
	public String ContactNo;
	public String PersonName;

	public EmergencyHelpLineEntity(){
		
	}
	public EmergencyHelpLineEntity(int helplineId, String servcieName,
			String servcieDesc, String contactNo, String personName) {
		
		HelplineId = helplineId;
		ServcieName = servcieName;
		ServcieDesc = servcieDesc;
		ContactNo = contactNo;
		PersonName = personName;
	}
	
	
}
