/*
 * Plain record of one log row: serial number, date text and update flag.
 */
package cma.seminal;

public class UserLogEntity {
	public int SlNo;
	public String Date;
	public String UpdateFlag;
}
