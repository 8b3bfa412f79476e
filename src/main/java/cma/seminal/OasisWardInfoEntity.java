/*
 * Data holder for one ward record; the two-argument constructor sets only name and id, and
 * toString returns WardName, which is the text ArrayAdapter shows for an item.
 */
package cma.seminal;

public class OasisWardInfoEntity {

	public int WardId;
	public String Name;
	public String DesiName;
	public String DeptName;
	public String WardName;
	public String MobileNo;
	public String Description;
	public String ImageBase;
	public int ActiveInactive;
	public int Priority;
	public int SlNo;

	public OasisWardInfoEntity(){

	}
	public OasisWardInfoEntity(String catName, int catId){
		this.WardName = catName;
		this.WardId = catId;
	}
	public int getId(){
		return WardId;
	}
	public String getValue(){
		return WardName;
	}
	@Override 
	public String toString(){
		return WardName;
	}
}
