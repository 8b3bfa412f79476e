/*
 * Plain holder for a service's number, name, description, contact and status.
 */
package cma.seminal;

public class ServiceAndContactEntity {
	public int ServiceNo,ActiveInactive;
	public String ServiceName,Description,PersonName,MobileNo;
	public void ServiceAndContactEntity()
	{
		
	}
}
