/*
 * Value object for one type entry: its id, two names, a description and a category id. Neither
 * constructor sets categoryid, so it stays 0. The three-argument constructor also leaves the
 * description null. toString gives gritypename.
 */
package cma.seminal;

public class GriTypeEntity {
	public String gritypename, gritypedesc, gritypenamekann;
	public int categoryid, gritypeid;
	
	public GriTypeEntity(String gritypename, int gritypeid, String gritypenamekann)
	{
		this.gritypename = gritypename;
		this.gritypeid = gritypeid;
		this.gritypenamekann = gritypenamekann;
	}
	
	public GriTypeEntity(String gritypename, int gritypeid, String gritypedesc, String gritypenamekann)
	{
		this.gritypename = gritypename;
		this.gritypeid = gritypeid;
		this.gritypedesc = gritypedesc;
		this.gritypenamekann = gritypenamekann;
	}
	
	public GriTypeEntity()
	{
		
	}
	
	/**
	 * Declared void, so this is an ordinary method and not a constructor: call it on an existing
	 * instance to overwrite all five fields at once.
	 */
	public void GriTypeEntity(int gritypeid, String gritypename, int categoryid, String gritypedesc, String gritypenamekann)
	{
		this.gritypeid = gritypeid;
		this.gritypename = gritypename;
		this.gritypenamekann = gritypenamekann;
		this.categoryid = categoryid;
		this.gritypedesc = gritypedesc;
	}

	//Getting GriTypeId
	public int getId()
	{
		return gritypeid;
	}
	
	//Getting GriTypeName
	public String getValue()
	{
		return gritypename;
	}
	
	//Getting GriType Name Kannada
	public String getKannadaValue()
	{
		return gritypenamekann;
	}
	
	//Getting GriType Description
	public String getdescValue()
	{
		return gritypedesc;
	}
		
	public String toString() {
		return gritypename;
	}
}
