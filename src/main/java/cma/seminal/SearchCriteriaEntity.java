/*
 * Holds one search criterion's id and name. toString returns the name, so widgets that display
 * items through toString show it.
 */
package cma.seminal;

public class SearchCriteriaEntity {	
	public int SearchId,ModuleId,SlNo;
	public String SearchName,ModuleName;
	public int Allow;
	public SearchCriteriaEntity(String SearchName, int SearchId)
	{
		this.SearchName=SearchName;
		this.SearchId=SearchId;
	}
	public SearchCriteriaEntity()
	{
		
	}
	public int getId()
	{
		return SearchId;
	}
	public String getValue()
	{
		return SearchName;
	}
	@Override
	public String toString(){
		return SearchName;
	}	
}
