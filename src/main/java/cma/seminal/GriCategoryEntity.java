/*
 * Holds one category's id with two name fields; toString returns categoryname, so an ArrayAdapter
 * or spinner built over these objects shows that name.
 */
package cma.seminal;

public class GriCategoryEntity {
	public String categoryname, categorynamekann;
	public int categoryid;
	
	public GriCategoryEntity(String categoryname, int categoryid, String categorynamekann)
	{
		this.categoryname = categoryname;
		this.categoryid = categoryid;
		this.categorynamekann = categorynamekann;
	}
	
	public GriCategoryEntity()
	{
		
	}

	//Getting CategoryId
	public int getId()
	{
		return categoryid;
	}
	
	//Getting CategoryName
	public String getValue()
	{
		return categoryname;
	}
	
	//Getting Category Name Kannada
	public String getKannadaValue()
	{
		return categorynamekann;
	}
		
	public String toString() {
		return categoryname;
	}
}
