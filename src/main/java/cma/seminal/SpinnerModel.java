/*
 * Mutable holder for a company name, an image and a URL string. Each one starts empty and is set
 * and read through its own setter and getter.
 */
package cma.seminal;

public class SpinnerModel {

	private String CompanyName = "";
	private String Image       = "";
	private String Url         = "";

	public void setCompanyName(String CompanyName){
		this.CompanyName = CompanyName;
	}

	public void setImage(String Image){
		this.Image = Image;
	}

	public void setUrl(String Url){
		this.Url = Url;
	}

	public String getCompanyName(){
		return CompanyName;
	}

	public String getImage(){
		return Image;
	}

	public String getUrl(){
		return Url;
	}

}
