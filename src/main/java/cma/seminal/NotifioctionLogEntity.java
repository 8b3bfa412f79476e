/*
 * Plain data holder for one notification log row.
 */
package cma.seminal;

public class NotifioctionLogEntity {

	public String UserId;

	public String Message;
	public Boolean Acknowledge;
	public String Module;
	public int SlNo;
}
