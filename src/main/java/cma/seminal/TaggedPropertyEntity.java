/*
 * Holds one tagged property row in public fields. The list screen routes taps by Module, passes
 * Value as the id extra, and marks a deleted tag by setting SyncStatus to "2".
 */
package cma.seminal;

public class TaggedPropertyEntity 
{
	
	public int TagId;
	public String MobileNo;
	public String Module;
	public String Key;
	public String Value;
	public String Name;
	public String PropertyNo;
	public String SyncStatus;
	
	public TaggedPropertyEntity(
		int TagId, String MobileNo, String Module,String Key,String Value,String Name, String PropertyNo, String SyncStatus) {
		this.TagId= TagId;
		this.MobileNo= MobileNo;
		this.Module= Module;
		this.Key= Key;
		this.Value= Value;
		this.Name= Name;
		this.PropertyNo= PropertyNo;
		this.SyncStatus= SyncStatus;
		
	}

	public TaggedPropertyEntity() {
	}

}
