/*
 * Pairs a ward id with its name; toString returns the name, so a list or spinner adapter over
 * these objects shows ward names.
 */
package cma.seminal;

public class GriWardEntity {
	public String wardname;
	public int wardid;
	
	public GriWardEntity(String wardname, int wardid)
	{
		this.wardname = wardname;
		this.wardid = wardid;
	}
	
	public GriWardEntity()
	{
		
	}

	//Getting WardId
	public int getId()
	{
		return wardid;
	}
	
	//Getting WardName
	public String getValue()
	{
		return wardname;
	}
		
	public String toString() {
		return wardname;
	}
}
