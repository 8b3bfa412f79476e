/*
 * Data holder for one location category: name, description, numeric id and image string.
 */
package cma.seminal;

public class LocationCategoryEntity {
	
	public String Loc_Category_Name;
	public String Loc_Category_Desc;
	public int Loc_Category_Id;
	public String Loc_Ctg_Image;

}
