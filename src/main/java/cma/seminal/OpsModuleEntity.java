/*
 * Plain data holder for one module entry: ids, names, URL and a super-module flag.
 */
package cma.seminal;

public class OpsModuleEntity {

	public int MappingId;
	public String ModuleName;
	public String ModuleNameInKannada;
	public int IsSuperModule;
	public String URL;
	public int ModuleId;
	
	public void OpsModuleEntity(){

	}
}
