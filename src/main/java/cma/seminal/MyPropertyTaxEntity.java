/*
 * Plain holder of five public string fields for one property record.
 */
package cma.seminal;

public class MyPropertyTaxEntity {
	public String PID;
	public String OwnerName;
	public String PropertyNo;
	public String NewAssmntNo;
	public String OldAssmntNo;	
}
