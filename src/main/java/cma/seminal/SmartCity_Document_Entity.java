/*
 * Plain data holder for a document: numeric id, link name and file name.
 */
package cma.seminal;

public class SmartCity_Document_Entity {
	
	public int Document_Id;

	public String Link_Name;
	
	public String File_Name;
	
}
