/*
 * Plain data holder for a location's category, id, coordinates, name, service description and
 * address.
 */
package cma.seminal;

public class PaymentAndLocationEntity {

	
public void PaymentAndLocationEntity() {
		
	}
	
public int locationCtgId;

public int locationId;
public Double Lattitude,Longitude;
public String LocName;
public String ServiceDescription;
public String Address;

}
