/*
 * Holds one table status row in five public fields, which the five-argument TableStatusEntity
 * method assigns together or callers set individually.
 */
package cma.seminal;

public class TableStatusEntity 
{
	public int tblid;
	public String tablename;
	public String pkid;
	public String tblstatus;
	public String modulename;
	public void TableStatusEntity(int tblid, String tablename, String pkid,String tblstatus,String modulename)
	{
		this.tblid=tblid;
		this.tablename=tablename;
		this.pkid=pkid;
		this.tblstatus=tblstatus;
		this.modulename=modulename;
		
	}

	public void TableStatusEntity() {
	}
}
