/*
 * Holds one map point's label, service description, address, coordinates and distance as boxed
 * values set by the constructor. Every field except distance can be replaced through a setter.
 */
package cma.seminal;

public class MyGoogleMapMarker {
    
    
    private String lName;
    private String lAddress;
    private String serviceDesc;
    /**
     * Boxed Double, so a coordinate may be null, and the getters return the stored object as is.
     */
    private Double lLatitude;
    private Double lLongitude;
    /**
     * Distance is set only by the constructor and read by getDistance, since no setter exists.
     */
    private Double Dista;
     
    //Constructor to initialize values
    public MyGoogleMapMarker(String Label, String Description, String Address, Double Latitude, Double Longitude, Double Distance){
 
    	this.lName = Label ;
    	this.serviceDesc = Description;
        this.lAddress = Address;
        this.lLatitude = Latitude;
        this.lLongitude = Longitude;
        this.Dista = Distance;
         
    }
 
    public String getmLabel() {
        return lName;
    }
 
    public void setmLabel(String mLabel) {
        this.lName = mLabel;
    }
 
    public String getmServiceDesc() {
        return serviceDesc;
    }
 
    public void setmServiceDesc(String mDescription) {
        this.serviceDesc = mDescription;
    }
     
    public String getmAddress() {
        return lAddress;
    }
 
    public void setmAddress(String mAddress) {
        this.lAddress = mAddress;
    }
 
    public Double getmLatitude() {
        return lLatitude;
    }
 
    public void setmLatitude(Double mLatitude) {
        this.lLatitude = mLatitude;
    }
     
    public Double getmLongitude() {
        return lLongitude;
    }
 
    public void setmLongitude(Double mLongitude) {
        this.lLongitude = mLongitude;
    }
    
    public Double getDistance() 
    {
        return Dista;
    }
 
}
