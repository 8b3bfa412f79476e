/*
 * Plain holder of six string fields that MyUgdChargeListAdapter reads to fill one row.
 */
package cma.seminal;

public class MyWaterChargeEntity {
	public String PropertyNo;
	public String ConsumerNo;
	public String OwnerName;
	public String SeqNo;
	public String TapNo;
	public String WardName;
}
