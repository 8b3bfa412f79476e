/*
 * Holds one application-procedure record: an id, a module id and name, and the procedure text in
 * English and Kannada. The same-named void method is an ordinary method, so fields keep their
 * defaults until it is called.
 */
package cma.seminal;

public class ApplicationProcedureEntity {

	public int App_Proce_Id;
	public int App_Proce_Module_Id;
	public String App_Proce_Module_Name;
	public String App_Proce_ProcInEng,App_Proce_ProcInKann;
	
		// Sets all fields at once (a method, not a constructor)
		public void ApplicationProcedureEntity(int id,int pmoduleid,String pmodulename,String pprocineng,String pprocinkann)
		{
			this.App_Proce_Id = id;
			this.App_Proce_Module_Id = pmoduleid;
			this.App_Proce_Module_Name = pmodulename;
			this.App_Proce_ProcInEng = pprocineng;
			this.App_Proce_ProcInKann = pprocinkann;
			
		}
	
}
