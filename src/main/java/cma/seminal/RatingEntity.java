/*
 * Plain record of one module's user rating, average and user count.
 */
package cma.seminal;

public class RatingEntity {
	public int CityID;
	public String ModuleID,TotalUsers,AvgRating,UserRating;
}
