/*
 * Holds one sync history row as public fields: id, synctime text and modulename, set together or
 * one by one.
 */
package cma.seminal;

public class SyncHistoryEntity {
	public int id;
	public String synctime;
	public String modulename;

	public SyncHistoryEntity(int id, String synctime, String modulename) {
		this.id = id;
		this.synctime = synctime;
		this.modulename = modulename;
	}

	public SyncHistoryEntity() {
	}
}
