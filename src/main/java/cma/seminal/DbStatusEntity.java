/*
 * Plain holder pairing a database id and name with a status string.
 */
package cma.seminal;

public class DbStatusEntity {
	public int dbid;
	public String dbname;
	public String dbstatus;

	public DbStatusEntity() {
	}

	public DbStatusEntity(int dbid, String dbname, String dbstatus) {
		this.dbid = dbid;
		this.dbname = dbname;
		this.dbstatus = dbstatus;
	}
}
