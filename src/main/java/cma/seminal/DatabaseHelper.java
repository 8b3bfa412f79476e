/*
 * Keeps the app's local SQLite store. The schema lives in SQL string constants: onCreate builds
 * every table, and onUpgrade moves a stored schema forward one version step at a time. The other
 * methods each insert, update, delete or list rows of one table, copying columns to and from plain
 * entity objects. Three bookkeeping tables track syncing: TABLE_DB_STATUS holds a 'TRUE'/'FALSE'
 * flag per module name, TABLE_STATUS holds a flag and a pkid text per table, and
 * TABLE_SYNC_HISTORY holds a synctime per module. The insertDefaultRecords methods fill them with
 * 'FALSE' and '0'; onCreate, deleteAllData and deleteAllDataForChangeCity leave them empty, so
 * seeding must run before their getters return rows. Most data methods open the database through
 * the helper and close it again before returning.
 */
package cma.seminal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As a SQLiteOpenHelper subclass, the class does not touch the file when constructed. The
 * framework opens oasis.db on the first getReadableDatabase or getWritableDatabase call and runs
 * onCreate or onUpgrade first if the stored version differs from DATABASE_VERSION.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Passed to the helper's constructor. A different name makes the helper open or create a
	 * different file, and the file under the old name is left as it is.
	 */
	public static String DATABASE_NAME = "oasis.db";
	/**
	 * The framework stores this number in the database file. When an existing file holds a lower
	 * number, onUpgrade runs with both values before the first query, and the switch there sees
	 * every version from the stored one up to one below this value.
	 */
	public static int DATABASE_VERSION = 23;
	public static String TAG = "DatabaseHelper";

	/**
	 * ALTER TABLE ... ADD COLUMN leaves existing rows with NULL in the new column. These ALTER
	 * statements are only run by upgrade step 15; new installs get the same columns directly from
	 * CREATE_TABLE_USER_DETAIL and CREATE_TABLE_NOTIFICATION.
	 */
	private static final String UPGRADE_USER_DETAILS_TABLE = "ALTER TABLE USER_DETAIL ADD COLUMN IMAGEURL TEXT";
	/**
	 * Run at the end of step 15 and followed by an update that writes "false" into NewUser on
	 * every row, so no existing row keeps the NULL the ALTER leaves behind.
	 */
	private static final String UPGRADE_USER_DETAILS_TABLE_NEW = "ALTER TABLE USER_DETAIL ADD COLUMN NewUser TEXT";
	/**
	 * Module is already in CREATE_TABLE_NOTIFICATION, so this ALTER is only for files created
	 * before step 15. Running it on a table that already has the column makes execSQL throw.
	 */
	private static final String UPGRADE_NOTIIFCATION_TABLE = "ALTER TABLE NOTIFICATIONS ADD COLUMN Module TEXT";
	/**
	 * Must list the same eleven columns in the same order as CREATE_TABLE_OASIS_WARD_INFORMATION.
	 * The two INSERT ... SELECT * copies below match columns by position, not by name, so the two
	 * definitions have to change together.
	 */
	private static final String CREATE_TABLE_OASIS_WARD_INFORMATION_TEMP = "CREATE TABLE OASIS_WARD_INFORMATION_TEMP "
			+ "( SlNo  INTEGER PRIMARY KEY UNIQUE, WardId  INTEGER, WardName  TEXT, DeptName  TEXT, DesiName  TEXT, Name  TEXT, ActiveInactive  INTEGER, MobileNo  TEXT, ImageBase  TEXT, Description  TEXT, Priority  INTEGER "
			+ ");";
	/**
	 * Runs while the original table still exists and must finish before it is dropped. Every row,
	 * including its SlNo key, is copied into the temp table.
	 */
	private static final String COPY_FROM_ORIGINAL_TABLE_TO_TEMP = "INSERT INTO OASIS_WARD_INFORMATION_TEMP SELECT * FROM OASIS_WARD_INFORMATION";
	/**
	 * Runs against the freshly recreated, empty original table. Because SlNo values are copied as
	 * they are, rows keep their keys and no primary key conflicts arise.
	 */
	private static final String COPY_FROM_TEMP_TABLE_TO_ORIGINAL = "INSERT INTO OASIS_WARD_INFORMATION SELECT * FROM OASIS_WARD_INFORMATION_TEMP";

	/**
	 * One row per module name, holding a 'TRUE' or 'FALSE' text in dbstatus. dbid grows in insert
	 * order, and getLastTABLE_DB_STATUS relies on that order to choose which pending module comes
	 * first.
	 */
	private static final String CREATE_TABLE_DB_STATUS = "CREATE TABLE TABLE_DB_STATUS (" + " dbid  INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " dbname  TEXT," + " dbstatus  TEXT" + " );";
	/**
	 * One row per module with synctime kept as text. insertDefaultRecordsForSYNC_HISTORYTable
	 * seeds every module with "0", and updateSYNC_HISTORYTable overwrites it by module name.
	 */
	private static final String CREATE_TABLE_SYNC_HISTORY = "CREATE TABLE TABLE_SYNC_HISTORY ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," + "synctime TEXT ," + "modulename TEXT );";

	/**
	 * One row per synced table, naming its module and carrying a pkid text and a 'TRUE'/'FALSE'
	 * flag. Nothing makes tablename unique, so seeding twice duplicates rows, and the lookups by
	 * tablename then read whichever row SQLite returns first.
	 */
	private static final String CREATE_TABLE_TABLE_STATUS = "CREATE TABLE " + "TABLE_STATUS (" + " tblid  INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " tablename  TEXT," + " pkid  TEXT," + " tblstatus  TEXT" + ", modulename  TEXT" + " );";
	/**
	 * Has no primary key or unique column, so each insertUSER_DETAIL call adds another row even
	 * for a RegistrationID that is already stored. getUSER_DETAIL copes with this by reading the
	 * row with the largest RegistrationID.
	 */
	private static final String CREATE_TABLE_USER_DETAIL = "CREATE TABLE USER_DETAIL (" + " RegistrationID  INTEGER ,"
			+ " PASSWORD  TEXT," + " FullName  TEXT," + " EmailID  TEXT," + " MOBILENO  TEXT," + " CityID  TEXT," + " CityName  TEXT,"
			+ " ProfileImage  TEXT," + " AURL  TEXT," + " IURL  TEXT," + " OURL  TEXT," + " LV  TEXT," + " CV  TEXT," + " WURL  TEXT," + " IMAGEURL  TEXT," + " BRURL  TEXT,"
			+ " PURL  TEXT," + " UURL  TEXT," + " PLURL  TEXT," + " IOURL  TEXT," + " EHURL  TEXT," + " NewUser  TEXT," + " hasLoggedIn  TEXT," + " OTPVerification  TEXT" + " );";
	/**
	 * MappingId is the key used for update and delete. ModuleId and ModuleName are not unique, so
	 * several mappings may share a module. IsSuperModule is compared as an integer by
	 * getAllOpsModulesListByMode and isModulePresent.
	 */
	private static final String CREATE_TABLE_OPS_MODULES = "CREATE TABLE OPS_MODULES (" + " MappingId  INTEGER PRIMARY KEY UNIQUE,"
			+ " ModuleId  INTEGER," + " ModuleName  TEXT," + " ModuleNameInKannada  TEXT," + " URL  TEXT," + " IsSuperModule  INTEGER" + " );";

	/**
	 * Keyed by SlNo. getAllSearchCriteriaListByModuleName reads only rows whose Allow equals 1 and
	 * whose ModuleName matches.
	 */
	private static final String CREATE_TABLE_OPS_SEARCH_CRITERIA = "CREATE TABLE OPS_SEARCH_CRITERIA (" + " SlNo  INTEGER PRIMARY KEY UNIQUE ,"
			+ " SearchId  INTEGER," + " SearchName  TEXT," + " ModuleId  INTEGER," + " ModuleName  TEXT," + " Allow  INTEGER" + " );";

	/**
	 * ModuleID is the key, so at most one rating row exists per module. That uniqueness is what
	 * lets updateOpsUserRating choose between update and insert. The rating values themselves are
	 * stored as text.
	 */
	private static final String CREATE_TABLE_OPS_RATING = "CREATE TABLE OPS_RATING (" + " ModuleID  INTEGER PRIMARY KEY UNIQUE ,"
			+ " CityID  TEXT," + " AvgRating  TEXT," + " UserRating  TEXT," + " TotalUsers  TEXT" + " );";

	/**
	 * Grievance ward master keyed by wardid. GetWardNameById reads wardname back by that key.
	 */
	private static final String CREATE_TABLE_GRIEVANCE_GEN_WARD_MASTER = "CREATE TABLE GRIEVANCE_GEN_WARD_MASTER ("
			+ " wardid  INTEGER PRIMARY KEY UNIQUE," + " wardname  TEXT" + " );";

	/**
	 * Categories keyed by categoryid. Grievance types point to a category through their own
	 * categoryid column, which is not a declared foreign key, so deleting a category leaves its
	 * types in place.
	 */
	private static final String CREATE_TABLE_GRIEVANCE_CATEGORY_MASTER = "CREATE TABLE GRIEVANCE_CATEGORY_MASTER ("
			+ " categoryid  INTEGER PRIMARY KEY UNIQUE ," + " categorynamekann  TEXT," + " categoryname  TEXT" + " );";

	/**
	 * Each type row carries the categoryid of its category, and getAllGRIEVANCE_TYPE_MASTER
	 * filters on that column.
	 */
	private static final String CREATE_TABLE_GRIEVANCE_TYPE_MASTER = "CREATE TABLE GRIEVANCE_TYPE_MASTER ("
			+ " gritypeid  INTEGER PRIMARY KEY UNIQUE," + " gritypename  TEXT," + " gritypenamekann  TEXT," + " gritypedesc TEXT,"
			+ " categoryid  INTEGER" + " );";

	/**
	 * SqliteGrievanceId is the local key, handed out by SQLite when a row is inserted. GrievanceId
	 * is an ordinary column that is not unique; the caller supplies it on insert, and
	 * UpdateGrievanceIdAfterSync overwrites it. Gri_Status and SyncStatus are stored as text.
	 */
	private static final String CREATE_TABLE_GRIEVANCE_DETAILS = "CREATE TABLE GRIEVANCE_DETAILS ("
			+ " SqliteGrievanceId  INTEGER PRIMARY KEY AUTOINCREMENT," + " GrievanceId  INTEGER," + " TapNo  TEXT," + " WardID  INTEGER,"
			+ " ComplainerName  TEXT," + " Address  TEXT," + " MobileNo  TEXT," + " Category  INTEGER," + " Category_Type  INTEGER,"
			+ " Description  TEXT," + " Latitude  TEXT," + " Longitude  TEXT," + " img  TEXT," + " Citizen_ID  INTEGER," + " ConsumerNo  INTEGER,"
			+ " ComplaintAddress  TEXT," + " Gri_Status  TEXT," + " Gri_Date  TEXT," + " Staff_Name  TEXT," + " Staff_MobileNo  TEXT,"
			+ " Staff_Image  TEXT," + " Staff_Remark  TEXT," + " Conclusion_Remark  TEXT," + " ResolveRating  TEXT," + " SyncStatus  TEXT" + " );";

	/**
	 * Ward list with the same two columns as the grievance and property-tax ward tables, so all
	 * three are filled from and read into GriWardEntity objects.
	 */
	private static final String CREATE_TABLE_WTAX_WARD = "CREATE TABLE WTAX_WARD (" + " wardid  INTEGER PRIMARY KEY UNIQUE,"
			+ " wardname  TEXT" + " );";
	private static final String CREATE_TABLE_UGD_WARD = "CREATE TABLE UGD_WARD (" + " wardid  INTEGER PRIMARY KEY UNIQUE,"
			+ " wardname  TEXT" + " );";
	/**
	 * HelpLineId is the key used by update and delete. getEMERGENCY_HELPLINEs reads every column
	 * except this one.
	 */
	private static final String CREATE_TABLE_EMERGENCY_HELPLINE = "CREATE TABLE EMERGENCY_HELPLINE ("
			+ " HelpLineId  INTEGER PRIMARY KEY UNIQUE ," + " ServiceName  TEXT," + " ServiceDescription  TEXT," + " ContactNo  TEXT,"
			+ " PersonName  TEXT" + ");";

	/**
	 * The upgrade step for version 18 rebuilds this table through the _TEMP copy. Any column
	 * change here must also be made in CREATE_TABLE_OASIS_WARD_INFORMATION_TEMP.
	 */
	private static final String CREATE_TABLE_OASIS_WARD_INFORMATION = "CREATE TABLE OASIS_WARD_INFORMATION "
			+ "( SlNo  INTEGER PRIMARY KEY UNIQUE, WardId  INTEGER, WardName  TEXT, DeptName  TEXT, DesiName  TEXT,"
			+ " Name  TEXT, ActiveInactive  INTEGER, MobileNo  TEXT, ImageBase  TEXT, Description  TEXT, Priority  INTEGER " + ");";

	private static final String CREATE_TABLE_OASIS_SERVICE_AND_CONTACT = "CREATE TABLE OASIS_SERVICE_AND_CONTACT "
			+ "( ServiceNo  INTEGER PRIMARY KEY UNIQUE , ServiceName  TEXT, MobileNo  TEXT, Description  TEXT,"
			+ " ActiveInactive  INTEGER, PersonName  TEXT " + ");";

	/**
	 * Longitude and Lattitude are REAL and are read back with getDouble. LocCategoryId is TEXT but
	 * is read back with getInt, so it is expected to hold numeric text.
	 */
	private static final String CREATE_TABLE_OASIS_PAYMENT_LOCATION = "CREATE TABLE OASIS_PAYMENT_LOCATION "
			+ "( locationId  INTEGER PRIMARY KEY UNIQUE, LocName  TEXT, ServiceDescription  TEXT, Address  TEXT, LocCategoryId  TEXT,"
			+ " Longitude  REAL, Lattitude  REAL " + ");";

	private static final String CREATE_TABLE_OASIS_PTAX_WARD = "CREATE TABLE OASIS_PTAX_WARD ("
			+ " wardid  INTEGER PRIMARY KEY UNIQUE, wardname  TEXT" + " );";
	private static final String CREATE_TABLE_LOCATION_CATEGORY = "CREATE TABLE LOCATION_CATEGORY "
			+ "( Loc_Category_Id  INTEGER PRIMARY KEY UNIQUE , Loc_Category_Name  TEXT, Loc_Category_Desc  TEXT,"
			+ " Loc_Ctg_Image  TEXT" + ");";
	private static final String CREATE_TABLE_APPLICATION_PROCEDURE = "CREATE TABLE APPLICATION_PROCEDURE "
			+ "( App_Proce_Id  INTEGER PRIMARY KEY UNIQUE , App_Proce_Module_Id  INTEGER, App_Proce_Module_Name  TEXT,"
			+ " App_Proce_ProcInEng  TEXT, App_Proce_ProcInKann  TEXT" + ");";

	/**
	 * Package-private, unlike the other constants. The declared type Boolean gives Status NUMERIC
	 * affinity in SQLite, so the true and false values put by the notification methods are stored
	 * as 1 and 0, and the '1' and '0' comparisons in the queries match them.
	 */
	static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE NOTIFICATIONS (" + "Id INTEGER PRIMARY KEY AUTOINCREMENT," + "Message"
			+ " TEXT," + "UserId INTEGER," + "Status Boolean," + "Module TEXT" + ");";
	
	/**
	 * TagId is an INTEGER PRIMARY KEY, which makes it the rowid. insertTAGGED_PROPERTIESTable does
	 * not supply it, so SQLite assigns the next id. Updates and deletes find rows by Module, Key
	 * and Value instead.
	 */
	private static final String CREATE_TABLE_TAGGED_PROPERTIES = "CREATE TABLE TAGGED_PROPERTIES "
			+ "( TagId  INTEGER PRIMARY KEY UNIQUE, MobileNo  TEXT, Module  TEXT, Key  TEXT, Value  TEXT," 		
			+" Name  TEXT, PropertyNo  TEXT," 		
			+" SyncStatus  INTEGER "
			+ ");";
	
	/**
	 * SlNo is an autoincrement key, so the largest SlNo is the most recently inserted row;
	 * getMaxUSER_LOG relies on that.
	 */
	private static final String CREATE_TABLE_USER_LOG = "CREATE TABLE USER_LOG "
			+ "( SlNo  INTEGER PRIMARY KEY AUTOINCREMENT, Date  TEXT, UpdateFlag  TEXT "
			+ ");";
	/**
	 * Only registers the name and version. Opening the file, and any onCreate or onUpgrade call,
	 * is deferred to the first get...Database call.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.d(TAG, "Inside DatabaseHelper(Context)");
	}

	/**
	 * Called by the framework only when the file has no stored version, inside a transaction it
	 * commits after setting the version. It creates the 23 tables but inserts no rows; the
	 * bookkeeping tables are filled later by the insertDefaultRecords methods.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "Inside onCreate(SQLiteDatabase) : START");
		db.execSQL(CREATE_TABLE_DB_STATUS);
		db.execSQL(CREATE_TABLE_SYNC_HISTORY);
		db.execSQL(CREATE_TABLE_TABLE_STATUS);
		db.execSQL(CREATE_TABLE_USER_DETAIL);
		db.execSQL(CREATE_TABLE_OPS_MODULES);
		db.execSQL(CREATE_TABLE_OPS_SEARCH_CRITERIA);
		db.execSQL(CREATE_TABLE_OPS_RATING);
		db.execSQL(CREATE_TABLE_GRIEVANCE_GEN_WARD_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_CATEGORY_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_TYPE_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_DETAILS);
		db.execSQL(CREATE_TABLE_WTAX_WARD);
		db.execSQL(CREATE_TABLE_UGD_WARD);
		db.execSQL(CREATE_TABLE_EMERGENCY_HELPLINE);
		db.execSQL(CREATE_TABLE_OASIS_WARD_INFORMATION);
		db.execSQL(CREATE_TABLE_OASIS_SERVICE_AND_CONTACT);
		db.execSQL(CREATE_TABLE_OASIS_PAYMENT_LOCATION);
		db.execSQL(CREATE_TABLE_OASIS_PTAX_WARD);
		db.execSQL(CREATE_TABLE_LOCATION_CATEGORY);
		db.execSQL(CREATE_TABLE_APPLICATION_PROCEDURE);
		db.execSQL(CREATE_TABLE_NOTIFICATION);
		db.execSQL(CREATE_TABLE_TAGGED_PROPERTIES);
		db.execSQL(CREATE_TABLE_USER_LOG);
		Log.d(TAG, "Inside onCreate(SQLiteDatabase) : END");
	}

	/**
	 * The framework calls this only when the stored version is lower than the new one, because a
	 * higher stored version goes to onDowngrade instead; that is why the != test in the loop
	 * always ends. Example from 16 to 23: i takes 16, 17 and 18, which update CV and rebuild the
	 * ward table, then 19, 20, 21 and 22, which each take the default branch. The file therefore
	 * ends with the empty tables of onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "Inside onUpgrade(SQLiteDatabase) : START");

		try {

			// Apply each version step; any other step drops and recreates all tables
			Log.d("", "Old Version : " + oldVersion + " and new Version :" + newVersion);
			// i is the version being left, so case 15 turns a version 15 schema into version 16.
			// The steps run in ascending order inside one transaction.
			for (int i = oldVersion; i != newVersion; i++) {
				Log.d("", "Old Version : " + oldVersion + " and new Version :" + newVersion + " Upgrade to :" + i);
				switch (i) {
				// Adds NOTIFICATIONS.Module and USER_DETAIL.IMAGEURL and NewUser, creates
				// APPLICATION_PROCEDURE, TAGGED_PROPERTIES and USER_LOG, and empties both
				// grievance masters. It also resets the bookkeeping rows so the OASIS and GRI
				// modules are listed as pending again.
				case 15: {
						db.execSQL(UPGRADE_NOTIIFCATION_TABLE);
						db.execSQL(CREATE_TABLE_APPLICATION_PROCEDURE);

						// The new APPLICATION_PROCEDURE table gets its own TABLE_STATUS row, with
						// pkid '0', flag 'FALSE' and module 'OASIS'. This is the shape the seeding
						// method gives every table, so getAllTABLE_STATUSList("OASIS") now
						// includes it.
						ContentValues catValues = new ContentValues();
						catValues.put("tablename", "APPLICATION_PROCEDURE");
						catValues.put("pkid", "0");
						catValues.put("tblstatus", "FALSE");
						catValues.put("modulename", "OASIS");
						db.insert("TABLE_STATUS", null, catValues);

						// Setting OASIS back to 'FALSE' in TABLE_DB_STATUS makes
						// getLastTABLE_DB_STATUS report that module as pending again. It also
						// lowers the percentage from getTABLE_Status_Sync_Progress.
						ContentValues catValues2 = new ContentValues();
						catValues2.put("dbstatus", "FALSE");
						db.update("TABLE_DB_STATUS", catValues2, "dbname = ?", new String[] { "OASIS" });

						db.execSQL(UPGRADE_USER_DETAILS_TABLE);
						
						// These CREATE statements have no IF NOT EXISTS, so this step assumes a
						// version 15 file does not have these tables yet. If one is there, execSQL
						// throws and the catch below ends the upgrade.
						db.execSQL(CREATE_TABLE_TAGGED_PROPERTIES);
						db.execSQL(CREATE_TABLE_USER_LOG);
						// Dropping and recreating the two masters removes all their rows, which is
						// why their TABLE_STATUS rows are reset right after.
						db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_CATEGORY_MASTER");
						db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_TYPE_MASTER");
						db.execSQL(CREATE_TABLE_GRIEVANCE_CATEGORY_MASTER);
						db.execSQL(CREATE_TABLE_GRIEVANCE_TYPE_MASTER);
						
						ContentValues catValues3 = new ContentValues();
						catValues3.put("tblstatus", "FALSE");
						catValues3.put("pkid", "0");
						catValues3.put("modulename", "GRI");
						// This is an update, not an insert: it only changes TABLE_STATUS rows that
						// already exist for these table names. If the row is missing, zero rows
						// change and none is added.
						db.update("TABLE_STATUS", catValues3, "tablename = ?", new String[] { "GRIEVANCE_TYPE_MASTER" });

						ContentValues catValues4 = new ContentValues();
						catValues4.put("tblstatus", "FALSE");
						catValues4.put("pkid", "0");
						catValues4.put("modulename", "GRI");
						db.update("TABLE_STATUS", catValues4, "tablename = ?", new String[] { "GRIEVANCE_CATEGORY_MASTER" });

						ContentValues catValues5 = new ContentValues();
						catValues5.put("dbstatus", "FALSE");
						// GRI is set back to 'FALSE' at module level as well, matching the two
						// table rows just reset, so the module is reported as pending again.
						db.update("TABLE_DB_STATUS", catValues5, "dbname = ?", new String[] { "GRI" });
						// The column is added last in this step. The update that follows writes
						// the text "false" into NewUser on every existing USER_DETAIL row,
						// replacing the NULL the ALTER leaves.
						db.execSQL(UPGRADE_USER_DETAILS_TABLE_NEW);
						ContentValues values = new ContentValues();
						values.put("NewUser", "false");
						// A null where clause with null arguments makes update apply to every row
						// of the table.
						db.update("USER_DETAIL", values, null, null);
					}
					
					
					break;
				// Writes the text "31" into CV on every USER_DETAIL row. On an empty table nothing
				// changes and the step still succeeds.
				case 16:
					ContentValues values1 = new ContentValues();
					values1.put("CV", "31");
					db.update("USER_DETAIL", values1, null, null);

					break;
				// Same as the previous step, but writes "32".
				case 17:
					ContentValues values2 = new ContentValues();
					values2.put("CV", "32");
					db.update("USER_DETAIL", values2, null, null);
					break;
				// Rebuilds OASIS_WARD_INFORMATION from its current CREATE statement and keeps its
				// rows: copy out, drop, recreate, copy back, drop the copy. The copy must finish
				// before the drop, and the temp table must be dropped at the end, or its CREATE
				// would fail the next time this step runs.
				case 18:
					db.execSQL(CREATE_TABLE_OASIS_WARD_INFORMATION_TEMP);
					db.execSQL(COPY_FROM_ORIGINAL_TABLE_TO_TEMP);
					db.execSQL("DROP TABLE IF EXISTS OASIS_WARD_INFORMATION");
					db.execSQL(CREATE_TABLE_OASIS_WARD_INFORMATION);
					db.execSQL(COPY_FROM_TEMP_TABLE_TO_ORIGINAL);
					db.execSQL("DROP TABLE IF EXISTS OASIS_WARD_INFORMATION_TEMP");
					// Copies LogIn.Currentversion into CV for every USER_DETAIL row.
					ContentValues values3 = new ContentValues();
					values3.put("CV", LogIn.Currentversion);
					db.update("USER_DETAIL", values3, null, null);
					break;
				default:
					// The drop list names the same 23 tables that onCreate creates. A table added
					// to onCreate must also be added here, in deleteAllData and in
					// deleteAllDataForChangeCity; otherwise its CREATE fails because the table
					// still exists.
					db.execSQL("DROP TABLE IF EXISTS TABLE_DB_STATUS");
					db.execSQL("DROP TABLE IF EXISTS TABLE_SYNC_HISTORY");
					db.execSQL("DROP TABLE IF EXISTS TABLE_STATUS");
					db.execSQL("DROP TABLE IF EXISTS USER_DETAIL");
					db.execSQL("DROP TABLE IF EXISTS OPS_MODULES");
					db.execSQL("DROP TABLE IF EXISTS OPS_SEARCH_CRITERIA");
					db.execSQL("DROP TABLE IF EXISTS OPS_RATING");
					db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_GEN_WARD_MASTER");
					db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_CATEGORY_MASTER");
					db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_TYPE_MASTER");
					db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_DETAILS");
					db.execSQL("DROP TABLE IF EXISTS WTAX_WARD");
					db.execSQL("DROP TABLE IF EXISTS UGD_WARD");
					db.execSQL("DROP TABLE IF EXISTS EMERGENCY_HELPLINE");
					db.execSQL("DROP TABLE IF EXISTS OASIS_WARD_INFORMATION");
					db.execSQL("DROP TABLE IF EXISTS OASIS_SERVICE_AND_CONTACT");
					db.execSQL("DROP TABLE IF EXISTS OASIS_PAYMENT_LOCATION");
					db.execSQL("DROP TABLE IF EXISTS OASIS_PTAX_WARD");
					db.execSQL("DROP TABLE IF EXISTS LOCATION_CATEGORY");
					db.execSQL("DROP TABLE IF EXISTS APPLICATION_PROCEDURE");
					db.execSQL("DROP TABLE IF EXISTS NOTIFICATIONS");
					db.execSQL("DROP TABLE IF EXISTS TAGGED_PROPERTIES");
					db.execSQL("DROP TABLE IF EXISTS USER_LOG");
					// Runs inside the same upgrade transaction and leaves every table empty,
					// including the bookkeeping tables. If a later step in the loop also reaches
					// this branch, the drops and creates simply repeat.
					onCreate(db);
					break;
				}
			}
		} catch (Exception exception) {
			// Log it
			exception.printStackTrace();
			// The rethrow is caught at once and thrown again wrapped, so the exception leaves
			// onUpgrade. The helper's surrounding transaction then rolls back every step and
			// keeps the old schema version.
			try {
				throw exception;
			} catch (Exception e) {

				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		// Reached only when every step has run without throwing. The framework then stores the new
		// version and commits.
		Log.d(TAG, "Inside onUpgrade(SQLiteDatabase) : END");
	}

	/**
	 * Drops and recreates every table on the open writable database, so all data is gone and the
	 * bookkeeping tables are empty. The statements are not wrapped in a transaction, so each one
	 * commits on its own. Until the insertDefaultRecords methods run again, getLastTABLE_DB_STATUS
	 * returns null and getTABLE_Status_Sync_Progress has no rows to count.
	 */
	public void deleteAllData() {

		// get writable database
		SQLiteDatabase db = this.getWritableDatabase();
		// drop all tables and create new ones
		db.execSQL("DROP TABLE IF EXISTS TABLE_DB_STATUS");
		db.execSQL("DROP TABLE IF EXISTS TABLE_SYNC_HISTORY");
		db.execSQL("DROP TABLE IF EXISTS TABLE_STATUS");
		db.execSQL("DROP TABLE IF EXISTS USER_DETAIL");
		db.execSQL("DROP TABLE IF EXISTS OPS_MODULES");
		db.execSQL("DROP TABLE IF EXISTS OPS_SEARCH_CRITERIA");
		db.execSQL("DROP TABLE IF EXISTS OPS_RATING");
		db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_GEN_WARD_MASTER");
		db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_CATEGORY_MASTER");
		db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_TYPE_MASTER");
		db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_DETAILS");
		db.execSQL("DROP TABLE IF EXISTS WTAX_WARD");
		db.execSQL("DROP TABLE IF EXISTS UGD_WARD");
		db.execSQL("DROP TABLE IF EXISTS EMERGENCY_HELPLINE");
		db.execSQL("DROP TABLE IF EXISTS OASIS_WARD_INFORMATION");
		db.execSQL("DROP TABLE IF EXISTS OASIS_SERVICE_AND_CONTACT");
		db.execSQL("DROP TABLE IF EXISTS OASIS_PAYMENT_LOCATION");
		db.execSQL("DROP TABLE IF EXISTS OASIS_PTAX_WARD");
		db.execSQL("DROP TABLE IF EXISTS LOCATION_CATEGORY");
		db.execSQL("DROP TABLE IF EXISTS APPLICATION_PROCEDURE");
		db.execSQL("DROP TABLE IF EXISTS NOTIFICATIONS");
		db.execSQL("DROP TABLE IF EXISTS TAGGED_PROPERTIES");
		db.execSQL("DROP TABLE IF EXISTS USER_LOG");
		// Create tables again
		db.execSQL(CREATE_TABLE_DB_STATUS);
		db.execSQL(CREATE_TABLE_SYNC_HISTORY);
		db.execSQL(CREATE_TABLE_TABLE_STATUS);
		db.execSQL(CREATE_TABLE_USER_DETAIL);
		db.execSQL(CREATE_TABLE_OPS_MODULES);
		db.execSQL(CREATE_TABLE_OPS_SEARCH_CRITERIA);
		db.execSQL(CREATE_TABLE_OPS_RATING);
		db.execSQL(CREATE_TABLE_GRIEVANCE_GEN_WARD_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_CATEGORY_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_TYPE_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_DETAILS);
		db.execSQL(CREATE_TABLE_WTAX_WARD);
		db.execSQL(CREATE_TABLE_UGD_WARD);
		db.execSQL(CREATE_TABLE_EMERGENCY_HELPLINE);
		db.execSQL(CREATE_TABLE_OASIS_WARD_INFORMATION);
		db.execSQL(CREATE_TABLE_OASIS_SERVICE_AND_CONTACT);
		db.execSQL(CREATE_TABLE_OASIS_PAYMENT_LOCATION);
		db.execSQL(CREATE_TABLE_OASIS_PTAX_WARD);
		db.execSQL(CREATE_TABLE_LOCATION_CATEGORY);
		db.execSQL(CREATE_TABLE_APPLICATION_PROCEDURE);
		db.execSQL(CREATE_TABLE_NOTIFICATION);
		db.execSQL(CREATE_TABLE_TAGGED_PROPERTIES);
		db.execSQL(CREATE_TABLE_USER_LOG);
		// close database
		db.close();

	}

	/**
	 * Works like deleteAllData except that USER_DETAIL is neither dropped nor recreated, so the
	 * stored user rows survive while every other table, bookkeeping included, comes back empty.
	 */
	public void deleteAllDataForChangeCity() {

		// get writable database
		SQLiteDatabase db = this.getWritableDatabase();
		// drop all tables except USER_DETAIL and create new ones
		db.execSQL("DROP TABLE IF EXISTS TABLE_DB_STATUS");
		db.execSQL("DROP TABLE IF EXISTS TABLE_SYNC_HISTORY");
		db.execSQL("DROP TABLE IF EXISTS TABLE_STATUS");
		db.execSQL("DROP TABLE IF EXISTS OPS_MODULES");
		db.execSQL("DROP TABLE IF EXISTS OPS_SEARCH_CRITERIA");
		db.execSQL("DROP TABLE IF EXISTS OPS_RATING");
		db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_GEN_WARD_MASTER");
		db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_CATEGORY_MASTER");
		db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_TYPE_MASTER");
		db.execSQL("DROP TABLE IF EXISTS GRIEVANCE_DETAILS");
		db.execSQL("DROP TABLE IF EXISTS WTAX_WARD");
		db.execSQL("DROP TABLE IF EXISTS UGD_WARD");
		db.execSQL("DROP TABLE IF EXISTS EMERGENCY_HELPLINE");
		db.execSQL("DROP TABLE IF EXISTS OASIS_WARD_INFORMATION");
		db.execSQL("DROP TABLE IF EXISTS OASIS_SERVICE_AND_CONTACT");
		db.execSQL("DROP TABLE IF EXISTS OASIS_PAYMENT_LOCATION");
		db.execSQL("DROP TABLE IF EXISTS OASIS_PTAX_WARD");
		db.execSQL("DROP TABLE IF EXISTS LOCATION_CATEGORY");
		db.execSQL("DROP TABLE IF EXISTS APPLICATION_PROCEDURE");
		db.execSQL("DROP TABLE IF EXISTS NOTIFICATIONS");
		db.execSQL("DROP TABLE IF EXISTS TAGGED_PROPERTIES");
		db.execSQL("DROP TABLE IF EXISTS USER_LOG");
		// USER_DETAIL is left out of this create list as well; creating it while it still exists
		// would make execSQL throw.
		db.execSQL(CREATE_TABLE_DB_STATUS);
		db.execSQL(CREATE_TABLE_SYNC_HISTORY);
		db.execSQL(CREATE_TABLE_TABLE_STATUS);
		db.execSQL(CREATE_TABLE_OPS_MODULES);
		db.execSQL(CREATE_TABLE_OPS_SEARCH_CRITERIA);
		db.execSQL(CREATE_TABLE_OPS_RATING);
		db.execSQL(CREATE_TABLE_GRIEVANCE_GEN_WARD_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_CATEGORY_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_TYPE_MASTER);
		db.execSQL(CREATE_TABLE_GRIEVANCE_DETAILS);
		db.execSQL(CREATE_TABLE_WTAX_WARD);
		db.execSQL(CREATE_TABLE_UGD_WARD);
		db.execSQL(CREATE_TABLE_EMERGENCY_HELPLINE);
		db.execSQL(CREATE_TABLE_OASIS_WARD_INFORMATION);
		db.execSQL(CREATE_TABLE_OASIS_SERVICE_AND_CONTACT);
		db.execSQL(CREATE_TABLE_OASIS_PAYMENT_LOCATION);
		db.execSQL(CREATE_TABLE_OASIS_PTAX_WARD);
		db.execSQL(CREATE_TABLE_LOCATION_CATEGORY);
		db.execSQL(CREATE_TABLE_APPLICATION_PROCEDURE);
		db.execSQL(CREATE_TABLE_NOTIFICATION);
		db.execSQL(CREATE_TABLE_TAGGED_PROPERTIES);
		db.execSQL(CREATE_TABLE_USER_LOG);
		// closing database
		db.close();

	}

	// TABLE_DB_STATUS Entity
	public long insertDefaultRecordsForTABLE_DB_STATUS() {
		// Seeds TABLE_DB_STATUS with six modules, in the order OPS, GRI, WTAX, UGD, UI, OASIS, all
		// set to 'FALSE'. One ContentValues object is reused; each put overwrites both keys before
		// the next insert. Calling this twice adds a second set, because dbname has no unique
		// constraint.
		Log.d(TAG, "insertDefaultRecordsForTABLE_DB_STATUS Body Stated");
		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put("dbname", "OPS");
		values.put("dbstatus", "FALSE");
		db.insert("TABLE_DB_STATUS", null, values);
		values.put("dbname", "GRI");
		values.put("dbstatus", "FALSE");
		db.insert("TABLE_DB_STATUS", null, values);
		values.put("dbname", "WTAX");
		values.put("dbstatus", "FALSE");
		db.insert("TABLE_DB_STATUS", null, values);
		values.put("dbname", "UGD");
		values.put("dbstatus", "FALSE");
		// The row id of the UGD entry is returned
		long newRowId = db.insert("TABLE_DB_STATUS", null, values);
		values.put("dbname", "UI");
		values.put("dbstatus", "FALSE");
		db.insert("TABLE_DB_STATUS", null, values);
		values.put("dbname", "OASIS");
		values.put("dbstatus", "FALSE");
		db.insert("TABLE_DB_STATUS", null, values);

		db.close();
		Log.d(TAG, "insertDefaultRecordsForTABLE_DB_STATUS Body ENDED");
		// Returns only the UGD row id; failures of the other five inserts do not show in the
		// result.
		return newRowId;
	}

	/**
	 * Despite the name, returns the pending row with the lowest dbid, that is the earliest-seeded
	 * module still marked 'FALSE'. Example: after OPS and GRI are set to 'TRUE', it returns WTAX.
	 * Returns null once no row is 'FALSE' or the table is empty.
	 */
	public DbStatusEntity getLastTABLE_DB_STATUS() {
		Log.d(TAG, "getLastTABLE_DB_STATUS Body Stated");
		// Simple query
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM TABLE_DB_STATUS WHERE dbstatus='FALSE' ORDER BY dbid";
		Log.d(TAG, selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		// getCount runs the query. A non-zero count guarantees the moveToFirst that follows lands
		// on a row.
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			DbStatusEntity entity = new DbStatusEntity();
			entity.dbid = cursor.getInt(cursor.getColumnIndex("dbid"));
			entity.dbname = cursor.getString(cursor.getColumnIndex("dbname"));
			entity.dbstatus = cursor.getString(cursor.getColumnIndex("dbstatus"));
			Log.d(TAG, "getLastTABLE_DB_STATUS Body Ended");
			cursor.close();
			db.close();
			return entity;
		} else {
			cursor.close();
			db.close();
			return null;
		}
	}
	
	/**
	 * Lists each distinct module name once. Only dbname is filled in the returned entities, so
	 * dbid and dbstatus keep their defaults. An empty table gives an empty list.
	 */
	public List<DbStatusEntity> getAll_DB_Modules() {
		Log.d(TAG, "getAll_DB_STATUS Body Stated");
		List<DbStatusEntity> list = new ArrayList<DbStatusEntity>();
		// Simple query
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT DISTINCT dbname FROM TABLE_DB_STATUS ";
		Log.d(TAG, selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		// rawQuery returns a cursor object here, so this test always takes the first branch.
		if (null != cursor) {

			if (cursor.moveToFirst()) {
				do {
					DbStatusEntity entity = new DbStatusEntity();
					entity.dbname = cursor.getString(cursor.getColumnIndex("dbname"));

					list.add(entity);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Sets dbstatus for every row whose dbname matches objDbs.dbname; objDbs.dbid is only logged,
	 * not used to pick the row. Returns the number of rows changed, which is 0 for an unknown name
	 * and above 1 if the table was seeded more than once.
	 */
	public int updateTABLE_DB_STATUS(DbStatusEntity objDbs) {
		Log.d(TAG, "updateSYNC_HISTORYTable Body Started");
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dbstatus", objDbs.dbstatus);

		Log.d(TAG, "updateTABLE_DB_STATUS Body : objDbs.dbid :" + objDbs.dbid + " objDbs.dbname :" + objDbs.dbname + " objDbs.dbstatus :"
				+ objDbs.dbstatus);

		// updating row
		int i = db.update("TABLE_DB_STATUS", // table
				values, // column/value
				"dbname = ?", // selections
				new String[] { String.valueOf(objDbs.dbname) });
		db.close();
		Log.d(TAG, "updateTABLE_DB_STATUS Body Ended");
		return i;

	}

	// TABLE_STATUS Entity
	public long insertDefaultRecordsForTABLE_STATUSTable() {
		// Seeds TABLE_STATUS with sixteen rows, one per synced table, each with pkid '0' and
		// 'FALSE'. By module: OPS 4, GRI 3, WTAX 1, UGD 1, OASIS 6 and UI 1. Unlike the DB_STATUS
		// seeding, each row uses a fresh ContentValues.
		Log.d(TAG, "insertDefaultRecordsForTABLE_STATUSTable Body Started");
		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put("tablename", "OPS_MODULES");
		values.put("pkid", "0");
		values.put("tblstatus", "FALSE");
		values.put("modulename", "OPS");
		db.insert("TABLE_STATUS", null, values);
		ContentValues values1 = new ContentValues();
		values1.put("tablename", "OPS_SEARCH_CRITERIA");
		values1.put("pkid", "0");
		values1.put("tblstatus", "FALSE");
		values1.put("modulename", "OPS");
		db.insert("TABLE_STATUS", null, values1);
		ContentValues values2 = new ContentValues();
		values2.put("tablename", "OPS_RATING");
		values2.put("pkid", "0");
		values2.put("tblstatus", "FALSE");
		values2.put("modulename", "OPS");
		db.insert("TABLE_STATUS", null, values2);
		ContentValues values3 = new ContentValues();
		values3.put("tablename", "TAGGED_PROPERTIES");
		values3.put("pkid", "0");
		values3.put("tblstatus", "FALSE");
		values3.put("modulename", "OPS");
		db.insert("TABLE_STATUS", null, values3);
		ContentValues values4 = new ContentValues();
		values4.put("tablename", "GRIEVANCE_GEN_WARD_MASTER");
		values4.put("pkid", "0");
		values4.put("tblstatus", "FALSE");
		values4.put("modulename", "GRI");
		long newRowId_WARD = db.insert("TABLE_STATUS", null, values4);
		ContentValues values5 = new ContentValues();
		values5.put("tablename", "GRIEVANCE_CATEGORY_MASTER");
		values5.put("pkid", "0");
		values5.put("tblstatus", "FALSE");
		values5.put("modulename", "GRI");
		long newRowId_CATEGORY = db.insert("TABLE_STATUS", null, values5);
		ContentValues values6 = new ContentValues();
		values6.put("tablename", "GRIEVANCE_TYPE_MASTER");
		values6.put("pkid", "0");
		values6.put("tblstatus", "FALSE");
		values6.put("modulename", "GRI");
		long newRowId_TYPE = db.insert("TABLE_STATUS", null, values6);
		ContentValues values7 = new ContentValues();
		values7.put("tablename", "WTAX_WARD");
		values7.put("pkid", "0");
		values7.put("tblstatus", "FALSE");
		values7.put("modulename", "WTAX");
		db.insert("TABLE_STATUS", null, values7);
		ContentValues values8 = new ContentValues();
		values8.put("tablename", "UGD_WARD");
		values8.put("pkid", "0");
		values8.put("tblstatus", "FALSE");
		values8.put("modulename", "UGD");
		db.insert("TABLE_STATUS", null, values8);
		ContentValues values9 = new ContentValues();
		values9.put("tablename", "OASIS_WARD_INFORMATION");
		values9.put("pkid", "0");
		values9.put("tblstatus", "FALSE");
		values9.put("modulename", "OASIS");
		db.insert("TABLE_STATUS", null, values9);
		ContentValues values10 = new ContentValues();
		values10.put("tablename", "OASIS_SERVICE_AND_CONTACT");
		values10.put("pkid", "0");
		values10.put("tblstatus", "FALSE");
		values10.put("modulename", "OASIS");
		db.insert("TABLE_STATUS", null, values10);
		ContentValues values11 = new ContentValues();
		values11.put("tablename", "OASIS_PAYMENT_LOCATION");
		values11.put("pkid", "0");
		values11.put("tblstatus", "FALSE");
		values11.put("modulename", "OASIS");
		db.insert("TABLE_STATUS", null, values11);
		ContentValues values12 = new ContentValues();
		values12.put("tablename", "OASIS_PTAX_WARD");
		values12.put("pkid", "0");
		values12.put("tblstatus", "FALSE");
		values12.put("modulename", "OASIS");
		db.insert("TABLE_STATUS", null, values12);
		ContentValues values13 = new ContentValues();
		values13.put("tablename", "EMERGENCY_HELPLINE");
		values13.put("pkid", "0");
		values13.put("tblstatus", "FALSE");
		values13.put("modulename", "UI");
		db.insert("TABLE_STATUS", null, values13);
		ContentValues values14 = new ContentValues();
		values14.put("tablename", "LOCATION_CATEGORY");
		values14.put("pkid", "0");
		values14.put("tblstatus", "FALSE");
		values14.put("modulename", "OASIS");
		db.insert("TABLE_STATUS", null, values14);
		ContentValues values15 = new ContentValues();
		values15.put("tablename", "APPLICATION_PROCEDURE");
		values15.put("pkid", "0");
		values15.put("tblstatus", "FALSE");
		values15.put("modulename", "OASIS");
		db.insert("TABLE_STATUS", null, values15);

		Log.d(TAG, "insertDefaultRecordsForTABLE_STATUSTable Body ENDED");
		// closing database
		db.close();
		// Returns the sum of the three GRI row ids. On a newly created table the rows are numbered
		// 1 to 16 in insertion order, so the result is 5 + 6 + 7 = 18. A failed insert adds -1 to
		// the sum.
		return newRowId_WARD + newRowId_CATEGORY + newRowId_TYPE;
	}

	/**
	 * Lists the tables of one module that are still 'FALSE', each with its pkid. Example: right
	 * after seeding, "GRI" gives the ward, category and type master rows, and "OASIS" gives six
	 * rows. An unknown module gives an empty list.
	 */
	public List<TableStatusEntity> getAllTABLE_STATUSList(String module) {
		List<TableStatusEntity> list = new ArrayList<TableStatusEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM TABLE_STATUS  WHERE tblstatus='FALSE' AND modulename=?";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		// The module is bound as a parameter, so it is compared as text against modulename.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(module) });
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				TableStatusEntity objTSE = new TableStatusEntity();
				objTSE.tblid = cursor.getInt(cursor.getColumnIndex("tblid"));
				objTSE.tablename = cursor.getString(cursor.getColumnIndex("tablename"));
				objTSE.pkid = cursor.getString(cursor.getColumnIndex("pkid"));
				objTSE.tblstatus = cursor.getString(cursor.getColumnIndex("tblstatus"));
				objTSE.modulename = cursor.getString(cursor.getColumnIndex("modulename"));
				list.add(objTSE);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * Reads pkid for the first TABLE_STATUS row with this table name. If no row exists it returns
	 * "0", the same value seeding writes, so an unseeded table looks like one just seeded.
	 */
	public String getTABLE_Status_PkId_ByTablename(String tablename) {
		String selectQuery = "SELECT  pkid FROM TABLE_STATUS  WHERE tablename=?";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(tablename) });
		Log.d(TAG, cursor.toString());

		// getCount runs the query; a non-zero count guarantees moveToFirst lands on a row.
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			String pkid = cursor.getString(cursor.getColumnIndex("pkid"));
			db.close();
			return pkid;
		} else {
			db.close();
			return "0";
		}
	}

	/**
	 * Reads the flag of the first row for the table name. A missing row yields "FALSE", so an
	 * unknown table counts as pending rather than done.
	 */
	public String getTABLE_Status_Status_ByTablename(String tablename) {
		String selectQuery = "SELECT  tblstatus FROM TABLE_STATUS  WHERE tablename=?";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(tablename) });
		Log.d(TAG, cursor.toString());
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			String tblstatus = cursor.getString(cursor.getColumnIndex("tblstatus"));
			db.close();
			return tblstatus;
		} else {
			db.close();
			return "FALSE";
		}
	}

	/**
	 * Finds the row by both tablename and modulename and writes pkid and tblstatus. modulename is
	 * also written, but with the same value it was matched on, so a row cannot be moved to another
	 * module this way. Returns the number of rows changed; 0 means no row had that pair.
	 */
	public int updateTABLE_STATUSTable(TableStatusEntity objTSE) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("pkid", objTSE.pkid);
		values.put("tblstatus", objTSE.tblstatus);
		values.put("modulename", objTSE.modulename);

		// updating row
		int i = db.update("TABLE_STATUS", // table
				values, // column/value
				"tablename = ? AND modulename = ?", // selections
				new String[] { objTSE.tablename, objTSE.modulename });
		db.close();
		return i;

	}

	/**
	 * Computes the percentage of TABLE_DB_STATUS rows marked 'TRUE', using SQLite integer
	 * division. Example: 2 of 6 rows done gives 200 / 6 = 33. An aggregate without GROUP BY always
	 * yields one row; with an empty table COUNT(*) is 0, SQLite returns NULL for division by zero,
	 * and this method returns null.
	 */
	public String getTABLE_Status_Sync_Progress() {
		String selectQuery = " SELECT  (100 * (COALESCE ((SELECT COUNT(*) FROM TABLE_DB_STATUS where dbstatus='TRUE'),0))) / COUNT(*) AS SyncProgress FROM TABLE_DB_STATUS ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());

		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			String SyncProgress = cursor.getString(cursor.getColumnIndex("SyncProgress"));
			db.close();
			return SyncProgress;
		} else {
			db.close();
			return "0";
		}
	}

	// SYNC_HISTORY Entity
	public long insertDefaultRecordsForSYNC_HISTORYTable() {
		// Seeds one TABLE_SYNC_HISTORY row per module (OASIS, GRI, OPS, WTAX, UGD, UI) with
		// synctime "0". The fresh ContentValues per row keeps values from carrying over between
		// inserts.
		Log.d(TAG, "insertDefaultRecordsForSYNC_HISTORYTable Body Stated");
		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put("synctime", "0");
		values.put("modulename", "OASIS");
		// Insert the new row, returning the primary key value of the new row
		long newRowId_OASIS = db.insert("TABLE_SYNC_HISTORY", null, values);
		ContentValues values1 = new ContentValues();
		values1.put("synctime", "0");
		values1.put("modulename", "GRI");
		long newRowId_GRI = db.insert("TABLE_SYNC_HISTORY", null, values1);
		ContentValues values2 = new ContentValues();
		values2.put("synctime", "0");
		values2.put("modulename", "OPS");
		long newRowId_OPS = db.insert("TABLE_SYNC_HISTORY", null, values2);
		ContentValues values3 = new ContentValues();
		values3.put("synctime", "0");
		values3.put("modulename", "WTAX");
		long newRowId_WTAX = db.insert("TABLE_SYNC_HISTORY", null, values3);
		ContentValues values4 = new ContentValues();
		values4.put("synctime", "0");
		values4.put("modulename", "UGD");
		long newRowId_UGD = db.insert("TABLE_SYNC_HISTORY", null, values4);
		ContentValues values5 = new ContentValues();
		values5.put("synctime", "0");
		values5.put("modulename", "UI");
		long newRowId_UI = db.insert("TABLE_SYNC_HISTORY", null, values5);
		// closing database
		db.close();
		Log.d(TAG, "insertDefaultRecordsForSYNC_HISTORYTable Body ENDED");
		// Returns the sum of the six row ids. On a newly created table that is 1 + 2 + 3 + 4 + 5 +
		// 6 = 21; each failed insert adds -1 instead of its id.
		return newRowId_OASIS + newRowId_GRI + newRowId_OPS + newRowId_WTAX + newRowId_UGD + newRowId_UI;
	}

	/**
	 * Returns the first history row for the module, or null when none exists. Each module is
	 * seeded once, so normally exactly one row matches.
	 */
	public SyncHistoryEntity getLastSYNC_HISTORY(String modulename) {
		Log.d(TAG, "getLastSYNC_HISTORY Body Stated");
		// Simple query
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM TABLE_SYNC_HISTORY WHERE modulename=?";
		Log.d(TAG, selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(modulename) });

		if (cursor.moveToFirst()) {

			SyncHistoryEntity entity = new SyncHistoryEntity();
			entity.id = cursor.getInt(cursor.getColumnIndex("id"));
			entity.synctime = cursor.getString(cursor.getColumnIndex("synctime"));
			entity.modulename = cursor.getString(cursor.getColumnIndex("modulename"));
			Log.d(TAG, "" + entity);

			Log.d(TAG, "getLastSYNC_HISTORY Body Ended");
			cursor.close();
			db.close();
			return entity;
		} else {
			cursor.close();
			db.close();
			return null;
		}
	}

	/**
	 * Writes synctime into every row of the module named in objSHE; objSHE.id is only logged.
	 * Returns the count of rows changed, 0 when the module was never seeded.
	 */
	public int updateSYNC_HISTORYTable(SyncHistoryEntity objSHE) {
		Log.d(TAG, "updateSYNC_HISTORYTable Body Started");
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("synctime", objSHE.synctime);

		Log.d(TAG, "updateSYNC_HISTORYTable Body : objSHE.id :" + objSHE.id + " objSHE.modulename :" + objSHE.modulename + " objSHE.synctime :"
				+ objSHE.synctime);

		// updating row
		int i = db.update("TABLE_SYNC_HISTORY", // table
				values, // column/value
				"modulename = ?", // selections
				new String[] { String.valueOf(objSHE.modulename) });
		db.close();
		Log.d(TAG, "updateSYNC_HISTORYTable Body Ended");
		return i;

	}

	// USER ENTITY

	public long insertUSER_DETAIL(UserDetailEntity entity) {
		// Adds a new USER_DETAIL row from every field of the entity. Because the table has no key,
		// a second call with the same RegistrationID adds another row rather than replacing the
		// first. Returns the new rowid, or -1 if the insert fails.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("RegistrationID", entity.RegistrationID);
		values.put("PASSWORD", entity.PASSWORD);
		values.put("FullName", entity.FullName);
		values.put("EmailID", entity.EmailID);
		values.put("MOBILENO", entity.MOBILENO);
		values.put("CityID", entity.CityID);
		values.put("CityName", entity.CityName);
		values.put("ProfileImage", entity.ProfileImage);
		values.put("AURL", entity.AURL);
		// The table column is IMAGEURL while the entity field is ImageURL; getUSER_DETAIL reads it
		// back through the same pairing.
		values.put("IMAGEURL", entity.ImageURL);
		values.put("BRURL", entity.BRURL);
		values.put("IURL", entity.IURL);
		values.put("OURL", entity.OURL);
		values.put("LV", entity.LV);
		values.put("CV", entity.CV);
		values.put("WURL", entity.WURL);
		values.put("PURL", entity.PURL);
		values.put("UURL", entity.UURL);
		values.put("PLURL", entity.PLURL);
		values.put("IOURL", entity.IOURL);
		values.put("EHURL", entity.EHURL);
		values.put("NewUser", entity.NewUser);
		values.put("hasLoggedIn", entity.hasLoggedIn);
		values.put("OTPVerification", entity.OTPVerification);

		// insert row
		long todo_id = db.insert("USER_DETAIL", null, values);
		db.close();
		return todo_id;
	}

	/**
	 * Writes every field onto all rows whose RegistrationID matches the entity's. RegistrationID
	 * is rewritten with the same value it was matched on. Returns the number of rows changed; 0
	 * means the user was never inserted, and this method does not insert it.
	 */
	public int updateUSER_DETAIL(UserDetailEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("RegistrationID", entity.RegistrationID);
		values.put("PASSWORD", entity.PASSWORD);
		values.put("FullName", entity.FullName);
		values.put("EmailID", entity.EmailID);
		values.put("MOBILENO", entity.MOBILENO);
		values.put("CityID", entity.CityID);
		values.put("CityName", entity.CityName);
		values.put("ProfileImage", entity.ProfileImage);
		values.put("AURL", entity.AURL);
		values.put("IURL", entity.IURL);
		values.put("OURL", entity.OURL);
		values.put("LV", entity.LV);
		values.put("CV", entity.CV);
		values.put("WURL", entity.WURL);
		values.put("IMAGEURL", entity.ImageURL);
		values.put("BRURL", entity.BRURL);
		values.put("PURL", entity.PURL);
		values.put("UURL", entity.UURL);
		values.put("PLURL", entity.PLURL);
		values.put("IOURL", entity.IOURL);
		values.put("EHURL", entity.EHURL);
		values.put("NewUser", entity.NewUser);
		values.put("hasLoggedIn", entity.hasLoggedIn);
		values.put("OTPVerification", entity.OTPVerification);

		// updating row
		int i = db.update("USER_DETAIL", // table
				values, // column/value
				"RegistrationID = ?", // selections
				new String[] { String.valueOf(entity.RegistrationID) });
		db.close();
		return i;

	}

	/**
	 * Removes every USER_DETAIL row while keeping the table. getUSER_DETAIL then returns null.
	 */
	public void deleteUSER_DETAIL() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("USER_DETAIL", null, null);
		db.close();
	}

	/**
	 * Picks the row whose RegistrationID equals the largest one stored. If several rows share that
	 * value, the first one SQLite returns is used. Returns null when the table is empty or when
	 * every RegistrationID is NULL, since MAX is then NULL and the equality never matches.
	 */
	public UserDetailEntity getUSER_DETAIL() {
		String selectQuery = "SELECT  * FROM USER_DETAIL WHERE RegistrationID=(Select MAX(RegistrationID) as RegistrationID From USER_DETAIL) ";
		Log.d(TAG, selectQuery);
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());

		if (cursor.getCount() != 0) {
			// Move to first row
			if (cursor.moveToFirst()) {
				UserDetailEntity entity = new UserDetailEntity();
				entity.RegistrationID = cursor.getInt(cursor.getColumnIndex("RegistrationID"));
				entity.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
				entity.FullName = cursor.getString(cursor.getColumnIndex("FullName"));
				entity.EmailID = cursor.getString(cursor.getColumnIndex("EmailID"));
				entity.MOBILENO = cursor.getString(cursor.getColumnIndex("MOBILENO"));
				entity.CityID = cursor.getString(cursor.getColumnIndex("CityID"));
				entity.CityName = cursor.getString(cursor.getColumnIndex("CityName"));
				entity.ProfileImage = cursor.getString(cursor.getColumnIndex("ProfileImage"));
				entity.AURL = cursor.getString(cursor.getColumnIndex("AURL"));
				entity.IURL = cursor.getString(cursor.getColumnIndex("IURL"));
				entity.OURL = cursor.getString(cursor.getColumnIndex("OURL"));
				entity.LV = cursor.getString(cursor.getColumnIndex("LV"));
				entity.CV = cursor.getString(cursor.getColumnIndex("CV"));
				entity.WURL = cursor.getString(cursor.getColumnIndex("WURL"));
				entity.PURL = cursor.getString(cursor.getColumnIndex("PURL"));
				entity.UURL = cursor.getString(cursor.getColumnIndex("UURL"));
				entity.PLURL = cursor.getString(cursor.getColumnIndex("PLURL"));
				entity.IOURL = cursor.getString(cursor.getColumnIndex("IOURL"));
				entity.EHURL = cursor.getString(cursor.getColumnIndex("EHURL"));
				entity.ImageURL = cursor.getString(cursor.getColumnIndex("IMAGEURL"));
				entity.BRURL = cursor.getString(cursor.getColumnIndex("BRURL"));
				entity.hasLoggedIn = cursor.getString(cursor.getColumnIndex("hasLoggedIn"));
				entity.NewUser = cursor.getString(cursor.getColumnIndex("NewUser"));
				entity.OTPVerification = cursor.getString(cursor.getColumnIndex("OTPVerification"));

				cursor.close();
				db.close();
				return entity;
			} else {
				cursor.close();
				db.close();
				return null;
			}
		} else {
			cursor.close();
			db.close();
			return null;
		}
	}

	// GRIWARD ENTITY

	public long insertGRIWardTable(GriWardEntity entity) {

		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		// Returns the new rowid, which is the wardid itself because an INTEGER PRIMARY KEY is the
		// rowid. Inserting a wardid that already exists violates the key, so insert returns -1 and
		// leaves the stored row as it is.
		values.put("wardid", entity.wardid);
		values.put("wardname", entity.wardname);
		// Insert the new row, returning the primary key value of the new row
		long newRowId = db.insert("GRIEVANCE_GEN_WARD_MASTER", null, values);
		db.close();
		return newRowId;
	}

	/**
	 * Finds the row by wardid and rewrites both columns, so only wardname actually changes.
	 * Returns 0 when the ward is not stored; no row is added in that case.
	 */
	public int updateGRIWardTable(GriWardEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("wardid", entity.wardid);
		values.put("wardname", entity.wardname);

		// updating row
		int i = db.update("GRIEVANCE_GEN_WARD_MASTER", // table
				values, // column/value
				"wardid = ?", // selections
				new String[] { String.valueOf(entity.wardid) });
		db.close();
		return i;

	}

	public void deleteGRIWardTable(GriWardEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The id is bound as text; the INTEGER affinity of wardid turns numeric text such as "12"
		// into 12 before comparing, so the row matches.
		db.delete("GRIEVANCE_GEN_WARD_MASTER", "wardid = ?", new String[] { String.valueOf(entity.wardid) });
		db.close();

	}
	
/**
 * Empties the grievance ward master but keeps its TABLE_STATUS row; the stored pkid and flag are
 * not changed by this call.
 */
public void deleteALLWardTable() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GRIEVANCE_GEN_WARD_MASTER", null, null);
		db.close();

	}

	/**
	 * Returns every grievance ward in the order SQLite scans the table, which for an INTEGER
	 * PRIMARY KEY table is normally ascending wardid. An empty table gives an empty list.
	 */
	public List<GriWardEntity> getAllGRIWardTableList() {
		List<GriWardEntity> list = new ArrayList<GriWardEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM GRIEVANCE_GEN_WARD_MASTER";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GriWardEntity objGW = new GriWardEntity();
				objGW.wardid = cursor.getInt(cursor.getColumnIndex("wardid"));
				objGW.wardname = cursor.getString(cursor.getColumnIndex("wardname"));
				list.add(objGW);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	// GRICATEGORY TABLE

	public long insertGRIEVANCE_CATEGORY_MASTER(GriCategoryEntity entity) {

		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		// Category ids come from the entity, not from SQLite. A duplicate categoryid makes insert
		// return -1 and keeps the existing row.
		values.put("categoryid", entity.categoryid);
		values.put("categoryname", entity.categoryname);
		values.put("categorynamekann", entity.categorynamekann);

		// Insert the new row, returning the primary key value of the new row
		long newRowId = db.insert("GRIEVANCE_CATEGORY_MASTER", null, values);
		db.close();
		return newRowId;
	}

	/**
	 * Changes only the two name columns of the row keyed by categoryid; the key itself is never
	 * rewritten. Returns 0 for an unknown id.
	 */
	public int updateGRICategoryTable(GriCategoryEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("categoryname", entity.categoryname);
		values.put("categorynamekann", entity.categorynamekann);

		// updating row
		int i = db.update("GRIEVANCE_CATEGORY_MASTER", // table
				values, // column/value
				"categoryid = ?", // selections
				new String[] { String.valueOf(entity.categoryid) });
		db.close();
		return i;

	}

	public void deleteGRICategoryTable(GriCategoryEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GRIEVANCE_CATEGORY_MASTER", "categoryid = ?", new String[] { String.valueOf(entity.categoryid) });
		db.close();

	}

	/**
	 * Removes every category row but leaves the type rows that point to them, since there is no
	 * foreign key between the tables.
	 */
	public void deleteALLGRICategoryTable() {

		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GRIEVANCE_CATEGORY_MASTER", null, null);
		db.close();

	}

	/**
	 * Lists every category with both names. An empty table yields an empty list, never null.
	 */
	public List<GriCategoryEntity> getAllGriCategoryTableList() {
		List<GriCategoryEntity> list = new ArrayList<GriCategoryEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM GRIEVANCE_CATEGORY_MASTER";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GriCategoryEntity objGC = new GriCategoryEntity();
				objGC.categoryid = cursor.getInt(cursor.getColumnIndex("categoryid"));
				objGC.categoryname = cursor.getString(cursor.getColumnIndex("categoryname"));
				objGC.categorynamekann = cursor.getString(cursor.getColumnIndex("categorynamekann"));

				list.add(objGC);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	// GRTYPE TABLE

	public long insertGRIEVANCE_TYPE_MASTER(GriTypeEntity entity) {

		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		// gritypeid is the key, and categoryid links the type to its category. A duplicate
		// gritypeid makes insert return -1 without changing anything.
		values.put("gritypeid", entity.gritypeid);
		values.put("gritypename", entity.gritypename);
		values.put("gritypenamekann", entity.gritypenamekann);

		values.put("categoryid", entity.categoryid);
		values.put("gritypedesc", entity.gritypedesc);

		// Insert the new row, returning the primary key value of the new row
		long newRowId = db.insert("GRIEVANCE_TYPE_MASTER", null, values);
		db.close();

		return newRowId;
	}

	/**
	 * Rewrites the names, description and category link of the type keyed by gritypeid. A changed
	 * categoryid moves the type under another category in getAllGRIEVANCE_TYPE_MASTER.
	 */
	public int updateGRIEVANCE_TYPE_MASTER(GriTypeEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("gritypename", entity.gritypename);
		values.put("categoryid", entity.categoryid);
		values.put("gritypedesc", entity.gritypedesc);
		values.put("gritypenamekann", entity.gritypenamekann);

		// updating row
		int i = db.update("GRIEVANCE_TYPE_MASTER", // table
				values, // column/value
				"gritypeid = ?", // selections
				new String[] { String.valueOf(entity.gritypeid) });
		db.close();
		return i;

	}

	public void deleteGRIEVANCE_TYPE_MASTER(GriTypeEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GRIEVANCE_TYPE_MASTER", "gritypeid = ?", new String[] { String.valueOf(entity.gritypeid) });
		db.close();

	}

	public void deleteALLGRIEVANCE_TYPE_MASTER() {

		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GRIEVANCE_TYPE_MASTER", null, null);
		db.close();

	}

	/**
	 * Lists only the types of one category. The id text is bound as a parameter, and the INTEGER
	 * affinity of categoryid turns numeric text into a number, so "3" matches 3. categoryid itself
	 * is not copied into the returned entities.
	 */
	public List<GriTypeEntity> getAllGRIEVANCE_TYPE_MASTER(String catid) {
		List<GriTypeEntity> list = new ArrayList<GriTypeEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM GRIEVANCE_TYPE_MASTER WHERE categoryid=? ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(catid) });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GriTypeEntity objGC = new GriTypeEntity();
				objGC.gritypeid = cursor.getInt(cursor.getColumnIndex("gritypeid"));
				objGC.gritypename = cursor.getString(cursor.getColumnIndex("gritypename"));
				objGC.gritypedesc = cursor.getString(cursor.getColumnIndex("gritypedesc"));
				objGC.gritypenamekann = cursor.getString(cursor.getColumnIndex("gritypenamekann"));

				list.add(objGC);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * Inserts a grievance without a SqliteGrievanceId, so SQLite assigns the next one and returns
	 * it as the rowid. Staff_Remark is not set here and starts as NULL until
	 * AFTERupdateGRIEVANCE_DETAILS writes it. GrievanceId takes whatever value the entity holds.
	 */
	public long InsertGRIEVANCE_DETAILS(GrievanceDetails entity) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("GrievanceId", entity.grievanceid);
		values.put("TapNo", entity.tapno);
		values.put("WardID", entity.WardID);
		values.put("ComplainerName", entity.ComplainerName);
		values.put("Address", entity.Address);
		values.put("MobileNo", entity.MobileNo);
		values.put("Category", entity.Category);
		values.put("Category_Type", entity.Category_Type);
		values.put("Description", entity.Description);
		values.put("Latitude", entity.Latitude);
		values.put("Longitude", entity.Longitude);
		values.put("img", entity.img);
		values.put("Citizen_ID", entity.Citizen_ID);
		values.put("ConsumerNo", entity.ConsumerNo);
		values.put("ComplaintAddress", entity.ComplaintAddress);
		values.put("Gri_Status", entity.Gri_Status);
		values.put("Gri_Date", entity.Gri_Date);
		values.put("Staff_Name", entity.Staff_Name);
		values.put("Staff_MobileNo", entity.Staff_MobileNo);
		values.put("Staff_Image", entity.Staff_Image);
		values.put("Conclusion_Remark", entity.Conclusion_Remark);
		values.put("ResolveRating", entity.ResolveRating);
		values.put("SyncStatus", entity.SyncStatus);

		// insert row
		long todo_id = db.insert("GRIEVANCE_DETAILS", null, values);
		db.close();
		return todo_id;
	}

	/**
	 * Expects the id to exist. moveToFirst's result is not checked, so with no matching row the
	 * following getString call throws. The id is an int, so only digits reach the SQL text.
	 */
	public String GetGrievanceCtgNameById(int ctgid) {
		String selectQuery = "SELECT  * FROM GRIEVANCE_CATEGORY_MASTER WHERE categoryid=" + ctgid + " ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		String categoryname = cursor.getString(cursor.getColumnIndex("categoryname"));
		cursor.close();
		db.close();

		return categoryname;

	}

	/**
	 * Expects an existing gritypeid and reads gritypename from its row; with no match, reading the
	 * cursor throws.
	 */
	public String GetGrievanceTypeNameById(int gritypeid) {
		String selectQuery = "SELECT  * FROM GRIEVANCE_TYPE_MASTER WHERE gritypeid=" + gritypeid + " ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		cursor.moveToFirst();

		String gritypename = cursor.getString(cursor.getColumnIndex("gritypename"));
		cursor.close();
		db.close();

		return gritypename;

	}

	/**
	 * Looks the name up in the grievance ward master only, not in the WTAX, UGD, property-tax or
	 * OASIS ward tables. An unknown id makes the cursor read throw.
	 */
	public String GetWardNameById(int wardid) {
		String selectQuery = "SELECT  * FROM GRIEVANCE_GEN_WARD_MASTER WHERE wardid=" + wardid + " ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		String wardname = cursor.getString(cursor.getColumnIndex("wardname"));
		cursor.close();
		db.close();

		return wardname;

	}

	// AfterLocal Updation
	public int AFTERupdateGRIEVANCE_DETAILS(GrievanceDetails entity) {
		// Updates by GrievanceId, not by the local key, and writes every column including
		// Staff_Remark. If several local rows share that GrievanceId, all of them are overwritten
		// alike. Returns the number of rows changed.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("GrievanceId", entity.grievanceid);
		values.put("TapNo", entity.tapno);
		values.put("WardID", entity.WardID);
		values.put("ComplainerName", entity.ComplainerName);
		values.put("Address", entity.Address);
		values.put("MobileNo", entity.MobileNo);
		values.put("Category", entity.Category);
		values.put("Description", entity.Description);
		values.put("Category_Type", entity.Category_Type);
		values.put("Latitude", entity.Latitude);
		values.put("Longitude", entity.Longitude);
		values.put("img", entity.img);
		values.put("Citizen_ID", entity.Citizen_ID);
		values.put("ConsumerNo", entity.ConsumerNo);
		values.put("ComplaintAddress", entity.ComplaintAddress);
		values.put("Gri_Status", entity.Gri_Status);
		values.put("Gri_Date", entity.Gri_Date);
		values.put("Staff_Name", entity.Staff_Name);
		values.put("Staff_MobileNo", entity.Staff_MobileNo);
		values.put("Staff_Image", entity.Staff_Image);
		values.put("Staff_Remark", entity.Staff_Remark);
		values.put("Conclusion_Remark", entity.Conclusion_Remark);
		values.put("ResolveRating", entity.ResolveRating);
		values.put("SyncStatus", entity.SyncStatus);

		// updating row
		int i = db.update("GRIEVANCE_DETAILS", // table
				values, // column/value
				"GrievanceId = ?", // selections
				new String[] { String.valueOf(entity.grievanceid) });
		db.close();
		return i;

	}

	// BeforeLocal Updation

	public int BEFOREupdateGRIEVANCE_DETAILS(GrievanceDetails entity) {
		// Works on the local key SqliteGrievanceId and touches only the complaint fields and
		// SyncStatus; server-side fields such as GrievanceId, staff details and status keep their
		// values. Writing SqliteGrievanceId rewrites it with the same value it was matched on.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("SqliteGrievanceId", entity.sqlitegrievanceid);
		values.put("Category", entity.Category);
		values.put("Category_Type", entity.Category_Type);
		values.put("Description", entity.Description);
		values.put("Latitude", entity.Latitude);
		values.put("Longitude", entity.Longitude);
		values.put("img", entity.img);
		values.put("ComplaintAddress", entity.ComplaintAddress);
		values.put("SyncStatus", entity.SyncStatus);
		// updating row
		int i = db.update("GRIEVANCE_DETAILS", // table
				values, // column/value
				"SqliteGrievanceId = ?", // selections
				new String[] { String.valueOf(entity.sqlitegrievanceid) });

		db.close();
		return i;

	}

	// FOR SYNCH==================================
	public int UpdateGrievanceIdAfterSync(int Grievanceid, int sqlitegrievanceid, String Syncstatus) {
		// Puts a GrievanceId and a new SyncStatus on the single row found by its local key. The
		// rows returned by getAllGRIEVANCE_DETAILSBY_SYNC_STATUS carry the sqlitegrievanceid this
		// call needs. Returns 1 when the row exists and 0 otherwise.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("GrievanceId", Grievanceid);
		values.put("SyncStatus", Syncstatus);
		int rowsaffected = db.update("GRIEVANCE_DETAILS", // table
				values, // column/value
				"SqliteGrievanceId = ?", // selections
				new String[] { String.valueOf(sqlitegrievanceid) });
		db.close();
		return rowsaffected;
	}

	/**
	 * Also keyed by the local SqliteGrievanceId; it writes only the closing fields (remark,
	 * rating, status) together with SyncStatus.
	 */
	public int BEFORESyncDetailsDeletedByCitizens(GrievanceDetails entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("SqliteGrievanceId", entity.sqlitegrievanceid);
		values.put("Conclusion_Remark", entity.Conclusion_Remark);
		values.put("ResolveRating", entity.ResolveRating);
		values.put("Gri_Status", entity.Gri_Status);
		values.put("SyncStatus", entity.SyncStatus);

		// updating row
		int i = db.update("GRIEVANCE_DETAILS", // table
				values, // column/value
				"SqliteGrievanceId = ?", // selections
				new String[] { String.valueOf(entity.sqlitegrievanceid) });

		db.close();
		return i;

	}

	/**
	 * Deletes by GrievanceId, so every local row carrying that value is removed; the local key is
	 * ignored.
	 */
	public void deleteGRIEVANCE_DETAILS(GrievanceDetails entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GRIEVANCE_DETAILS", "GrievanceId = ?", new String[] { String.valueOf(entity.grievanceid) });
		db.close();

	}

	public void deleteALLGRIEVANCE_DETAILS() {

		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GRIEVANCE_DETAILS", null, null);
		db.close();

	}

	/**
	 * Removes at most one row, because SqliteGrievanceId is the primary key.
	 */
	public void deleteALLGRIEVANCE_DETAILSByID(int SqliteID) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GRIEVANCE_DETAILS", "SqliteGrievanceId = ?", new String[] { String.valueOf(SqliteID) });
		db.close();

	}

	/**
	 * The id text is placed directly into the SQL, so it must be plain numeric text; an empty
	 * string produces invalid SQL and rawQuery throws. Returns every row with that GrievanceId,
	 * possibly several.
	 */
	public List<GrievanceDetails> getAllGRIEVANCE_DETAILS(String Grievanceid) {

		List<GrievanceDetails> list = new ArrayList<GrievanceDetails>();
		// Simple query
		String selectQuery = "SELECT  * FROM GRIEVANCE_DETAILS WHERE GrievanceId=" + Grievanceid + " ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GrievanceDetails objGD = new GrievanceDetails();

				objGD.sqlitegrievanceid = cursor.getInt(cursor.getColumnIndex("SqliteGrievanceId"));
				objGD.grievanceid = cursor.getInt(cursor.getColumnIndex("GrievanceId"));
				objGD.tapno = cursor.getString(cursor.getColumnIndex("TapNo"));
				objGD.WardID = cursor.getInt(cursor.getColumnIndex("WardID"));
				objGD.ComplainerName = cursor.getString(cursor.getColumnIndex("ComplainerName"));
				objGD.Address = cursor.getString(cursor.getColumnIndex("Address"));

				objGD.MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
				objGD.Category = cursor.getInt(cursor.getColumnIndex("Category"));
				objGD.Category_Type = cursor.getInt(cursor.getColumnIndex("Category_Type"));
				objGD.Description = cursor.getString(cursor.getColumnIndex("Description"));

				objGD.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
				objGD.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
				objGD.img = cursor.getString(cursor.getColumnIndex("img"));
				objGD.Citizen_ID = cursor.getInt(cursor.getColumnIndex("Citizen_ID"));
				objGD.ConsumerNo = cursor.getInt(cursor.getColumnIndex("ConsumerNo"));
				objGD.ComplaintAddress = cursor.getString(cursor.getColumnIndex("ComplaintAddress"));
				objGD.Gri_Status = cursor.getString(cursor.getColumnIndex("Gri_Status"));
				objGD.Gri_Date = cursor.getString(cursor.getColumnIndex("Gri_Date"));
				objGD.Staff_Name = cursor.getString(cursor.getColumnIndex("Staff_Name"));
				objGD.Staff_MobileNo = cursor.getString(cursor.getColumnIndex("Staff_MobileNo"));
				objGD.Staff_Image = cursor.getString(cursor.getColumnIndex("Staff_Image"));
				objGD.Staff_Remark = cursor.getString(cursor.getColumnIndex("Staff_Remark"));
				objGD.Conclusion_Remark = cursor.getString(cursor.getColumnIndex("Conclusion_Remark"));
				objGD.ResolveRating = cursor.getString(cursor.getColumnIndex("ResolveRating"));
				objGD.SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));

				list.add(objGD);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;

	}

	/**
	 * Lists rows whose SyncStatus text equals the argument exactly; the comparison is
	 * text-to-text, so "1" and "01" are different values. Every column is copied, including the
	 * local key needed by the sync update methods.
	 */
	public List<GrievanceDetails> getAllGRIEVANCE_DETAILSBY_SYNC_STATUS(String SyncStatus) {

		List<GrievanceDetails> list = new ArrayList<GrievanceDetails>();
		// Simple query
		String selectQuery = "SELECT  * FROM GRIEVANCE_DETAILS WHERE SyncStatus=? ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(SyncStatus) });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GrievanceDetails objGD = new GrievanceDetails();

				objGD.sqlitegrievanceid = cursor.getInt(cursor.getColumnIndex("SqliteGrievanceId"));
				objGD.grievanceid = cursor.getInt(cursor.getColumnIndex("GrievanceId"));
				objGD.tapno = cursor.getString(cursor.getColumnIndex("TapNo"));
				objGD.WardID = cursor.getInt(cursor.getColumnIndex("WardID"));
				objGD.ComplainerName = cursor.getString(cursor.getColumnIndex("ComplainerName"));
				objGD.Address = cursor.getString(cursor.getColumnIndex("Address"));

				objGD.MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
				objGD.Category = cursor.getInt(cursor.getColumnIndex("Category"));
				objGD.Category_Type = cursor.getInt(cursor.getColumnIndex("Category_Type"));
				objGD.Description = cursor.getString(cursor.getColumnIndex("Description"));

				objGD.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
				objGD.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
				objGD.img = cursor.getString(cursor.getColumnIndex("img"));
				objGD.Citizen_ID = cursor.getInt(cursor.getColumnIndex("Citizen_ID"));
				objGD.ConsumerNo = cursor.getInt(cursor.getColumnIndex("ConsumerNo"));
				objGD.ComplaintAddress = cursor.getString(cursor.getColumnIndex("ComplaintAddress"));
				objGD.Gri_Status = cursor.getString(cursor.getColumnIndex("Gri_Status"));
				objGD.Gri_Date = cursor.getString(cursor.getColumnIndex("Gri_Date"));
				objGD.Staff_Name = cursor.getString(cursor.getColumnIndex("Staff_Name"));
				objGD.Staff_MobileNo = cursor.getString(cursor.getColumnIndex("Staff_MobileNo"));
				objGD.Staff_Image = cursor.getString(cursor.getColumnIndex("Staff_Image"));
				objGD.Staff_Remark = cursor.getString(cursor.getColumnIndex("Staff_Remark"));
				objGD.Conclusion_Remark = cursor.getString(cursor.getColumnIndex("Conclusion_Remark"));
				objGD.ResolveRating = cursor.getString(cursor.getColumnIndex("ResolveRating"));
				objGD.SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));

				list.add(objGD);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;

	}

	/**
	 * Always returns an entity. When no row has the given local id, the entity is a fresh
	 * GrievanceDetails with default field values, so callers cannot tell a miss from a row with
	 * such values. The id is placed into the SQL as text and must be numeric.
	 */
	public GrievanceDetails getAllGRIEVANCE_DETAILS_ByIDOffline(String sqlite_id) {

		GrievanceDetails objGD = new GrievanceDetails();
		// Simple query
		String selectQuery = "SELECT  * FROM GRIEVANCE_DETAILS WHERE SqliteGrievanceId=" + sqlite_id + " ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// only the first row is read
		if (cursor.moveToFirst()) {

			objGD.sqlitegrievanceid = cursor.getInt(cursor.getColumnIndex("SqliteGrievanceId"));
			objGD.grievanceid = cursor.getInt(cursor.getColumnIndex("GrievanceId"));
			objGD.tapno = cursor.getString(cursor.getColumnIndex("TapNo"));
			objGD.WardID = cursor.getInt(cursor.getColumnIndex("WardID"));
			objGD.ComplainerName = cursor.getString(cursor.getColumnIndex("ComplainerName"));
			objGD.Address = cursor.getString(cursor.getColumnIndex("Address"));

			objGD.MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
			objGD.Category = cursor.getInt(cursor.getColumnIndex("Category"));
			objGD.Category_Type = cursor.getInt(cursor.getColumnIndex("Category_Type"));
			objGD.Description = cursor.getString(cursor.getColumnIndex("Description"));

			objGD.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
			objGD.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
			objGD.img = cursor.getString(cursor.getColumnIndex("img"));
			objGD.Citizen_ID = cursor.getInt(cursor.getColumnIndex("Citizen_ID"));
			objGD.ConsumerNo = cursor.getInt(cursor.getColumnIndex("ConsumerNo"));
			objGD.ComplaintAddress = cursor.getString(cursor.getColumnIndex("ComplaintAddress"));
			objGD.Gri_Status = cursor.getString(cursor.getColumnIndex("Gri_Status"));
			objGD.Gri_Date = cursor.getString(cursor.getColumnIndex("Gri_Date"));
			objGD.Staff_Name = cursor.getString(cursor.getColumnIndex("Staff_Name"));
			objGD.Staff_MobileNo = cursor.getString(cursor.getColumnIndex("Staff_MobileNo"));
			objGD.Staff_Image = cursor.getString(cursor.getColumnIndex("Staff_Image"));
			objGD.Staff_Remark = cursor.getString(cursor.getColumnIndex("Staff_Remark"));
			objGD.Conclusion_Remark = cursor.getString(cursor.getColumnIndex("Conclusion_Remark"));
			objGD.ResolveRating = cursor.getString(cursor.getColumnIndex("ResolveRating"));
			objGD.SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));
		}

		db.close();

		return objGD;

	}

	/**
	 * Returns every grievance whose Gri_Status is not 4, newest GrievanceId first. Gri_Status is
	 * TEXT, so SQLite compares it with 4 as the text '4'. A row with NULL status is left out as
	 * well, because NULL <> 4 is not true.
	 */
	public List<GrievanceDetails> getAllGRIEVANCE_DETAIL() {

		List<GrievanceDetails> list = new ArrayList<GrievanceDetails>();

		// Simple query
		String selectQuery = "SELECT DISTINCT SqliteGrievanceId,"
				+ "GrievanceId, TapNo, WardID,ComplainerName, Address, MobileNo, Category,Staff_Remark,Conclusion_Remark ,ResolveRating,"
				+ "  Category_Type, Description,Latitude,Longitude,Longitude,img,Citizen_ID,ConsumerNo,ComplaintAddress, Gri_Status, Gri_Date, Staff_Name, Staff_MobileNo, Staff_Image, SyncStatus "
				+ "  FROM GRIEVANCE_DETAILS WHERE Gri_Status <> 4 ORDER BY GrievanceId DESC ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GrievanceDetails objGD = new GrievanceDetails();

				objGD.sqlitegrievanceid = cursor.getInt(cursor.getColumnIndex("SqliteGrievanceId"));
				objGD.grievanceid = cursor.getInt(cursor.getColumnIndex("GrievanceId"));
				objGD.tapno = cursor.getString(cursor.getColumnIndex("TapNo"));
				objGD.WardID = cursor.getInt(cursor.getColumnIndex("WardID"));
				objGD.ComplainerName = cursor.getString(cursor.getColumnIndex("ComplainerName"));
				objGD.Address = cursor.getString(cursor.getColumnIndex("Address"));

				objGD.MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
				objGD.Category = cursor.getInt(cursor.getColumnIndex("Category"));
				objGD.Category_Type = cursor.getInt(cursor.getColumnIndex("Category_Type"));
				objGD.Description = cursor.getString(cursor.getColumnIndex("Description"));

				objGD.Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
				objGD.Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
				objGD.img = cursor.getString(cursor.getColumnIndex("img"));
				objGD.Citizen_ID = cursor.getInt(cursor.getColumnIndex("Citizen_ID"));
				objGD.ConsumerNo = cursor.getInt(cursor.getColumnIndex("ConsumerNo"));
				objGD.ComplaintAddress = cursor.getString(cursor.getColumnIndex("ComplaintAddress"));
				objGD.Gri_Status = cursor.getString(cursor.getColumnIndex("Gri_Status"));
				objGD.Gri_Date = cursor.getString(cursor.getColumnIndex("Gri_Date"));
				objGD.Staff_Name = cursor.getString(cursor.getColumnIndex("Staff_Name"));
				objGD.Staff_MobileNo = cursor.getString(cursor.getColumnIndex("Staff_MobileNo"));
				objGD.Staff_Image = cursor.getString(cursor.getColumnIndex("Staff_Image"));
				objGD.Staff_Remark = cursor.getString(cursor.getColumnIndex("Staff_Remark"));
				objGD.SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));
				objGD.Conclusion_Remark = cursor.getString(cursor.getColumnIndex("Conclusion_Remark"));
				objGD.ResolveRating = cursor.getString(cursor.getColumnIndex("ResolveRating"));

				list.add(objGD);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * SlNo comes from the entity and is the key. Inserting an SlNo already present makes insert
	 * return -1 and keeps the stored row.
	 */
	public long insertOasisWardInformationTable(OasisWardInfoEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("SlNo", entity.SlNo);
		values.put("WardId", entity.WardId);
		values.put("WardName", entity.WardName);
		values.put("DeptName", entity.DeptName);
		values.put("DesiName", entity.DesiName);
		values.put("Name", entity.Name);
		values.put("ActiveInactive", entity.ActiveInactive);
		values.put("MobileNo", entity.MobileNo);
		values.put("ImageBase", entity.ImageBase);
		values.put("Description", entity.Description);
		values.put("Priority", entity.Priority);

		// insert row
		long todo_id = db.insert("OASIS_WARD_INFORMATION", null, values);
		db.close();
		return todo_id;
	}

	/**
	 * Rewrites every column of the row keyed by SlNo. Returns 0 when no row has that SlNo, and in
	 * that case nothing is inserted.
	 */
	public int updateOasisWardInformationTable(OasisWardInfoEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("SlNo", entity.SlNo);
		values.put("WardId", entity.WardId);
		values.put("WardName", entity.WardName);
		values.put("DeptName", entity.DeptName);
		values.put("DesiName", entity.DesiName);
		values.put("Name", entity.Name);
		values.put("ActiveInactive", entity.ActiveInactive);
		values.put("MobileNo", entity.MobileNo);
		values.put("ImageBase", entity.ImageBase);
		values.put("Description", entity.Description);
		values.put("Priority", entity.Priority);

		// updating row
		int i = db.update("OASIS_WARD_INFORMATION", // table
				values, // column/value
				"SlNo = ?", // selections
				new String[] { String.valueOf(entity.SlNo) });

		db.close();
		return i;

	}

	public void deleteOasisWardInformationTable(OasisWardInfoEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("OASIS_WARD_INFORMATION", "SlNo = ?", new String[] { String.valueOf(entity.SlNo) });
		db.close();

	}

	/**
	 * Builds the ward list from the ward information rows themselves, reusing GriWardEntity for
	 * the id and name pair. DISTINCT works on the pair, so a WardId stored with two different
	 * names appears twice. The list is ordered by WardId.
	 */
	public List<GriWardEntity> getAllOasisWardInformationDistinct() {
		List<GriWardEntity> list = new ArrayList<GriWardEntity>();
		// Simple query
		String selectQuery = "SELECT DISTINCT WardId, WardName FROM OASIS_WARD_INFORMATION ORDER BY WardId ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GriWardEntity objGW = new GriWardEntity();
				objGW.wardid = cursor.getInt(cursor.getColumnIndex("WardId"));
				objGW.wardname = cursor.getString(cursor.getColumnIndex("WardName"));
				list.add(objGW);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * Returns the rows of one ward sorted by Priority ascending, so lower numbers come first; rows
	 * with equal Priority come in no guaranteed order. The ward id is an int concatenated into the
	 * SQL.
	 */
	public List<OasisWardInfoEntity> getAllOasisWardInformationListByWardId(int WardId) {

		List<OasisWardInfoEntity> list = new ArrayList<OasisWardInfoEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM OASIS_WARD_INFORMATION WHERE WardId = " + WardId + " ORDER BY Priority ASC";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OasisWardInfoEntity objOWIE = new OasisWardInfoEntity();
				objOWIE.SlNo = cursor.getInt(cursor.getColumnIndex("SlNo"));
				objOWIE.WardId = cursor.getInt(cursor.getColumnIndex("WardId"));
				objOWIE.WardName = cursor.getString(cursor.getColumnIndex("WardName"));
				objOWIE.DeptName = cursor.getString(cursor.getColumnIndex("DeptName"));
				objOWIE.DesiName = cursor.getString(cursor.getColumnIndex("DesiName"));
				objOWIE.Name = cursor.getString(cursor.getColumnIndex("Name"));
				objOWIE.ActiveInactive = cursor.getInt(cursor.getColumnIndex("ActiveInactive"));
				objOWIE.MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
				objOWIE.ImageBase = cursor.getString(cursor.getColumnIndex("ImageBase"));
				objOWIE.Description = cursor.getString(cursor.getColumnIndex("Description"));
				objOWIE.Priority = cursor.getInt(cursor.getColumnIndex("Priority"));
				list.add(objOWIE);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * ServiceNo is the key and comes from the entity; a duplicate makes insert return -1.
	 */
	public long insertOasisServiceAndContact(ServiceAndContactEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ServiceNo", entity.ServiceNo);
		values.put("ServiceName", entity.ServiceName);
		values.put("MobileNo", entity.MobileNo);
		values.put("Description", entity.Description);
		values.put("ActiveInactive", entity.ActiveInactive);
		values.put("PersonName", entity.PersonName);

		// insert row
		long todo_id = db.insert("OASIS_SERVICE_AND_CONTACT", null, values);
		db.close();
		return todo_id;
	}

	/**
	 * Rewrites all columns of the row with this ServiceNo; returns 0 when that service is not
	 * stored.
	 */
	public int updateOasisServiceAndContact(ServiceAndContactEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ServiceNo", entity.ServiceNo);
		values.put("ServiceName", entity.ServiceName);
		values.put("MobileNo", entity.MobileNo);
		values.put("Description", entity.Description);
		values.put("ActiveInactive", entity.ActiveInactive);
		values.put("PersonName", entity.PersonName);

		// updating row
		int i = db.update("OASIS_SERVICE_AND_CONTACT", // table
				values, // column/value
				"ServiceNo = ?", // selections
				new String[] { String.valueOf(entity.ServiceNo) });

		db.close();
		return i;

	}

	public void deleteOasisServiceAndContact(ServiceAndContactEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("OASIS_SERVICE_AND_CONTACT", "ServiceNo = ?", new String[] { String.valueOf(entity.ServiceNo) });
		db.close();

	}

	/**
	 * Returns every service contact in table order, with the ActiveInactive integer copied as it
	 * is; no filtering on it is done here.
	 */
	public List<ServiceAndContactEntity> getAllOasisServiceAndContactList() {
		List<ServiceAndContactEntity> list = new ArrayList<ServiceAndContactEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM OASIS_SERVICE_AND_CONTACT";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ServiceAndContactEntity objSACE = new ServiceAndContactEntity();
				objSACE.ServiceNo = cursor.getInt(cursor.getColumnIndex("ServiceNo"));
				objSACE.ServiceName = cursor.getString(cursor.getColumnIndex("ServiceName"));
				objSACE.MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
				objSACE.Description = cursor.getString(cursor.getColumnIndex("Description"));
				objSACE.ActiveInactive = cursor.getInt(cursor.getColumnIndex("ActiveInactive"));
				objSACE.PersonName = cursor.getString(cursor.getColumnIndex("PersonName"));
				list.add(objSACE);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * The entity field locationCtgId goes into the LocCategoryId column. A duplicate locationId
	 * makes insert return -1.
	 */
	public long insertOasisPaymentLocationTable(PaymentAndLocationEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("locationId", entity.locationId);
		values.put("LocName", entity.LocName);
		values.put("ServiceDescription", entity.ServiceDescription);
		values.put("Address", entity.Address);
		values.put("LocCategoryId", entity.locationCtgId);
		values.put("Longitude", entity.Longitude);
		values.put("Lattitude", entity.Lattitude);

		// insert row
		long todo_id = db.insert("OASIS_PAYMENT_LOCATION", null, values);
		db.close();
		return todo_id;
	}

	/**
	 * Rewrites all columns of the row keyed by locationId, including the coordinates; returns 0
	 * for an unknown id.
	 */
	public int updateOasisPaymentLocationTable(PaymentAndLocationEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("locationId", entity.locationId);
		values.put("LocName", entity.LocName);
		values.put("ServiceDescription", entity.ServiceDescription);
		values.put("Address", entity.Address);
		values.put("LocCategoryId", entity.locationCtgId);
		values.put("Longitude", entity.Longitude);
		values.put("Lattitude", entity.Lattitude);

		// updating row
		int i = db.update("OASIS_PAYMENT_LOCATION", // table
				values, // column/value
				"locationId = ?", // selections
				new String[] { String.valueOf(entity.locationId) });

		db.close();
		return i;

	}

	public void deleteOasisPaymentLocationTable(PaymentAndLocationEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("OASIS_PAYMENT_LOCATION", "locationId = ?", new String[] { String.valueOf(entity.locationId) });
		db.close();

	}

	/**
	 * Returns every payment location. Coordinates come back as doubles from the REAL columns, and
	 * LocCategoryId is read back as an int from its TEXT column.
	 */
	public List<PaymentAndLocationEntity> getAllOasisPaymentLocationTableList() {
		List<PaymentAndLocationEntity> list = new ArrayList<PaymentAndLocationEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM OASIS_PAYMENT_LOCATION";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				PaymentAndLocationEntity objPAL = new PaymentAndLocationEntity();
				objPAL.locationId = cursor.getInt(cursor.getColumnIndex("locationId"));
				objPAL.LocName = cursor.getString(cursor.getColumnIndex("LocName"));
				objPAL.ServiceDescription = cursor.getString(cursor.getColumnIndex("ServiceDescription"));
				objPAL.Address = cursor.getString(cursor.getColumnIndex("Address"));
				objPAL.locationCtgId = cursor.getInt(cursor.getColumnIndex("LocCategoryId"));
				objPAL.Longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"));
				objPAL.Lattitude = cursor.getDouble(cursor.getColumnIndex("Lattitude"));
				list.add(objPAL);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * Loc_Category_Id comes from the entity and is the key, so a repeated id makes insert return
	 * -1.
	 */
	public long insertOasisLocationCategoryTable(LocationCategoryEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Loc_Category_Id", entity.Loc_Category_Id);
		values.put("Loc_Category_Name", entity.Loc_Category_Name);
		values.put("Loc_Category_Desc", entity.Loc_Category_Desc);
		values.put("Loc_Ctg_Image", entity.Loc_Ctg_Image);

		// insert row
		long todo_id = db.insert("LOCATION_CATEGORY", null, values);
		db.close();
		return todo_id;
	}

	public int updateOasisLocationCategoryTable(LocationCategoryEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Loc_Category_Id", entity.Loc_Category_Id);
		values.put("Loc_Category_Name", entity.Loc_Category_Name);
		values.put("Loc_Category_Desc", entity.Loc_Category_Desc);
		values.put("Loc_Ctg_Image", entity.Loc_Ctg_Image);

		// updating row
		int i = db.update("LOCATION_CATEGORY", // table
				values, // column/value
				"Loc_Category_Id = ?", // selections
				new String[] { String.valueOf(entity.Loc_Category_Id) });

		db.close();
		return i;

	}

	public void deleteOasisLocationCategoryTable(LocationCategoryEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("LOCATION_CATEGORY", "Loc_Category_Id = ?", new String[] { String.valueOf(entity.Loc_Category_Id) });
		db.close();

	}

	/**
	 * Lists every location category with its name, description and image text, in table order.
	 */
	public List<LocationCategoryEntity> getAllOasisLocationCategoryTableList() {
		List<LocationCategoryEntity> list = new ArrayList<LocationCategoryEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM LOCATION_CATEGORY";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				LocationCategoryEntity objLCE = new LocationCategoryEntity();
				objLCE.Loc_Category_Id = cursor.getInt(cursor.getColumnIndex("Loc_Category_Id"));
				objLCE.Loc_Category_Name = cursor.getString(cursor.getColumnIndex("Loc_Category_Name"));
				objLCE.Loc_Category_Desc = cursor.getString(cursor.getColumnIndex("Loc_Category_Desc"));
				objLCE.Loc_Ctg_Image = cursor.getString(cursor.getColumnIndex("Loc_Ctg_Image"));

				list.add(objLCE);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * App_Proce_Id is the key; App_Proce_Module_Id is not unique, so one module may have several
	 * procedure rows.
	 */
	public long insertOasisApplicationProcedureTable(ApplicationProcedureEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("App_Proce_Id", entity.App_Proce_Id);
		values.put("App_Proce_Module_Id", entity.App_Proce_Module_Id);
		values.put("App_Proce_Module_Name", entity.App_Proce_Module_Name);
		values.put("App_Proce_ProcInEng", entity.App_Proce_ProcInEng);
		values.put("App_Proce_ProcInKann", entity.App_Proce_ProcInKann);

		// insert row
		long todo_id = db.insert("APPLICATION_PROCEDURE", null, values);
		db.close();
		return todo_id;
	}

	/**
	 * Keyed by App_Proce_Id; it can move a procedure to another module by rewriting
	 * App_Proce_Module_Id and its name.
	 */
	public int updateOasisApplicationProcedureTable(ApplicationProcedureEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("App_Proce_Id", entity.App_Proce_Id);
		values.put("App_Proce_Module_Id", entity.App_Proce_Module_Id);
		values.put("App_Proce_Module_Name", entity.App_Proce_Module_Name);
		values.put("App_Proce_ProcInEng", entity.App_Proce_ProcInEng);
		values.put("App_Proce_ProcInKann", entity.App_Proce_ProcInKann);

		// updating row
		int i = db.update("APPLICATION_PROCEDURE", // table
				values, // column/value
				"App_Proce_Id = ?", // selections
				new String[] { String.valueOf(entity.App_Proce_Id) });

		db.close();
		return i;

	}

	public void deleteOasisApplicationProcedureTable(ApplicationProcedureEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("APPLICATION_PROCEDURE", "App_Proce_Id = ?", new String[] { String.valueOf(entity.App_Proce_Id) });
		db.close();

	}

	/**
	 * Returns every procedure row with both language texts.
	 */
	public List<ApplicationProcedureEntity> getAllOasisApplicationProcedureTableList() {
		List<ApplicationProcedureEntity> list = new ArrayList<ApplicationProcedureEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM APPLICATION_PROCEDURE";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ApplicationProcedureEntity objAPE = new ApplicationProcedureEntity();
				objAPE.App_Proce_Id = cursor.getInt(cursor.getColumnIndex("App_Proce_Id"));
				objAPE.App_Proce_Module_Id = cursor.getInt(cursor.getColumnIndex("App_Proce_Module_Id"));
				objAPE.App_Proce_Module_Name = cursor.getString(cursor.getColumnIndex("App_Proce_Module_Name"));
				objAPE.App_Proce_ProcInEng = cursor.getString(cursor.getColumnIndex("App_Proce_ProcInEng"));
				objAPE.App_Proce_ProcInKann = cursor.getString(cursor.getColumnIndex("App_Proce_ProcInKann"));
				list.add(objAPE);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * Returns one entry per procedure row with only the module id and name filled; a module with
	 * several procedures therefore appears several times.
	 */
	public List<ApplicationProcedureEntity> getAllOasisApplicationProcedureNameList() {
		List<ApplicationProcedureEntity> list = new ArrayList<ApplicationProcedureEntity>();
		// Simple query
		String selectQuery = "SELECT App_Proce_Module_Id,App_Proce_Module_Name  FROM APPLICATION_PROCEDURE";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ApplicationProcedureEntity objAPE = new ApplicationProcedureEntity();

				objAPE.App_Proce_Module_Id = cursor.getInt(cursor.getColumnIndex("App_Proce_Module_Id"));
				objAPE.App_Proce_Module_Name = cursor.getString(cursor.getColumnIndex("App_Proce_Module_Name"));

				list.add(objAPE);
			} while (cursor.moveToNext());
		}
		db.close();
		return list;
	}

	/**
	 * Looks up procedures by module id bound as text; the INTEGER affinity of App_Proce_Module_Id
	 * makes numeric text match. With no match it returns an entity with default fields, never
	 * null.
	 */
	public ApplicationProcedureEntity getAllOasisApplicationProcedureByModuleId(String ModuleId) {

		// Simple query
		String selectQuery = "SELECT *  FROM APPLICATION_PROCEDURE WHERE App_Proce_Module_Id = ?";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(ModuleId) });

		Log.d(TAG, cursor.toString());
		ApplicationProcedureEntity objAPE = new ApplicationProcedureEntity();
		// the last matching row wins
		if (cursor.moveToFirst()) {
			do {
				objAPE.App_Proce_Id = cursor.getInt(cursor.getColumnIndex("App_Proce_Id"));
				objAPE.App_Proce_Module_Id = cursor.getInt(cursor.getColumnIndex("App_Proce_Module_Id"));
				objAPE.App_Proce_Module_Name = cursor.getString(cursor.getColumnIndex("App_Proce_Module_Name"));
				objAPE.App_Proce_ProcInEng = cursor.getString(cursor.getColumnIndex("App_Proce_ProcInEng"));
				objAPE.App_Proce_ProcInKann = cursor.getString(cursor.getColumnIndex("App_Proce_ProcInKann"));

			} while (cursor.moveToNext());
		}

		db.close();

		return objAPE;
	}

	// OASISPTAXWARD ENTITY
	public long insertOasisPTaxWardTable(GriWardEntity entity) {

		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		// Property-tax wards use the same wardid and wardname shape as the grievance wards. A
		// duplicate wardid makes insert return -1.
		values.put("wardid", entity.wardid);
		values.put("wardname", entity.wardname);
		// Insert the new row, returning the primary key value of the new row
		long newRowId = db.insert("OASIS_PTAX_WARD", null, values);
		db.close();
		return newRowId;
	}

	/**
	 * Rewrites wardname for the ward keyed by wardid; returns 0 when the ward is absent.
	 */
	public int updateOasisPTaxWardTable(GriWardEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("wardid", entity.wardid);
		values.put("wardname", entity.wardname);

		// updating row
		int i = db.update("OASIS_PTAX_WARD", // table
				values, // column/value
				"wardid = ?", // selections
				new String[] { String.valueOf(entity.wardid) });
		db.close();
		return i;

	}

	public void deleteOasisPTaxWardTable(GriWardEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("OASIS_PTAX_WARD", "wardid = ?", new String[] { String.valueOf(entity.wardid) });
		db.close();

	}

	/**
	 * Returns every property-tax ward as GriWardEntity objects in table order.
	 */
	public List<GriWardEntity> getAllOasisPTaxWardTableList() {
		List<GriWardEntity> list = new ArrayList<GriWardEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM OASIS_PTAX_WARD";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GriWardEntity objGW = new GriWardEntity();
				objGW.wardid = cursor.getInt(cursor.getColumnIndex("wardid"));
				objGW.wardname = cursor.getString(cursor.getColumnIndex("wardname"));
				list.add(objGW);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	// OPSMODULE ENTITY
	public long insertOpsModulesTable(OpsModuleEntity entity) {

		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		// MappingId comes from the entity and is the key; a duplicate makes insert return -1 and
		// keeps the old mapping.
		values.put("MappingId", entity.MappingId);
		values.put("ModuleId", entity.ModuleId);
		values.put("ModuleName", entity.ModuleName);
		values.put("ModuleNameInKannada", entity.ModuleNameInKannada);
		values.put("URL", entity.URL);
		values.put("IsSuperModule", entity.IsSuperModule);

		// Insert the new row, returning the primary key value of the new row
		long newRowId = db.insert("OPS_MODULES", null, values);
		db.close();
		return newRowId;
	}

	/**
	 * Keyed by MappingId; it rewrites the module id, names, URL and IsSuperModule of that mapping.
	 * Returns the count of changed rows.
	 */
	public int updateOpsModulesTable(OpsModuleEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("MappingId", entity.MappingId);
		values.put("ModuleId", entity.ModuleId);
		values.put("ModuleName", entity.ModuleName);
		values.put("ModuleNameInKannada", entity.ModuleNameInKannada);
		values.put("URL", entity.URL);
		values.put("IsSuperModule", entity.IsSuperModule);

		// updating row
		int i = db.update("OPS_MODULES", // table
				values, // column/value
				"MappingId = ?", // selections
				new String[] { String.valueOf(entity.MappingId) });
		db.close();
		return i;

	}

	public void deleteOpsModulesTable(OpsModuleEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("OPS_MODULES", "MappingId = ?", new String[] { String.valueOf(entity.MappingId) });
		db.close();

	}

	/**
	 * Returns the modules whose IsSuperModule equals ismode, ordered by ModuleId. Only ModuleId,
	 * the two names and URL are filled; MappingId and IsSuperModule keep their defaults in the
	 * returned objects.
	 */
	public List<OpsModuleEntity> getAllOpsModulesListByMode(int ismode) {
		List<OpsModuleEntity> list = new ArrayList<OpsModuleEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM OPS_MODULES WHERE IsSuperModule=" + ismode + " ORDER BY ModuleId ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OpsModuleEntity objModule = new OpsModuleEntity();

				objModule.ModuleId = cursor.getInt(cursor.getColumnIndex("ModuleId"));
				objModule.ModuleName = cursor.getString(cursor.getColumnIndex("ModuleName"));
				objModule.ModuleNameInKannada = cursor.getString(cursor.getColumnIndex("ModuleNameInKannada"));
				objModule.URL = cursor.getString(cursor.getColumnIndex("URL"));

				list.add(objModule);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	/**
	 * With no matching name it returns an entity with default field values rather than null. The
	 * same four fields as in getAllOpsModulesListByMode are filled.
	 */
	public OpsModuleEntity getModulesByModuleName(String ModuleName) {
		// Simple query
		OpsModuleEntity objModule = new OpsModuleEntity();
		String selectQuery = "SELECT  * FROM OPS_MODULES WHERE ModuleName = ?";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(ModuleName) });
		Log.d(TAG, cursor.toString());
		// the last matching row wins
		if (cursor.moveToFirst()) {
			do {

				objModule.ModuleId = cursor.getInt(cursor.getColumnIndex("ModuleId"));
				objModule.ModuleName = cursor.getString(cursor.getColumnIndex("ModuleName"));
				objModule.ModuleNameInKannada = cursor.getString(cursor.getColumnIndex("ModuleNameInKannada"));
				objModule.URL = cursor.getString(cursor.getColumnIndex("URL"));

			} while (cursor.moveToNext());
		}

		db.close();

		return objModule;
	}

	/**
	 * True when at least one row has both this IsSuperModule value and this ModuleName. ismode is
	 * an int concatenated into the SQL; the name is bound as a parameter and compared exactly,
	 * case included.
	 */
	public Boolean isModulePresent(int ismode, String ModuleName) {
		// Simple query
		String selectQuery = "SELECT  * FROM OPS_MODULES WHERE IsSuperModule=" + ismode + " AND ModuleName=? ORDER BY ModuleId ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(ModuleName) });
		Log.d(TAG, cursor.toString());

		int Modulecount = cursor.getCount();
		db.close();
		if (Modulecount > 0)
			return true;
		else
			return false;
	}

	// OPSSEARCHCRITERIA ENTITY
	public long insertOpsSearchCriteriaTable(SearchCriteriaEntity entity) {

		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		// SlNo is the key for search criteria; a duplicate makes insert return -1. Allow is stored
		// as given, and only rows with Allow equal to 1 are listed later.
		values.put("SlNo", entity.SlNo);
		values.put("SearchId", entity.SearchId);
		values.put("SearchName", entity.SearchName);
		values.put("ModuleId", entity.ModuleId);
		values.put("ModuleName", entity.ModuleName);
		values.put("Allow", entity.Allow);

		// Insert the new row, returning the primary key value of the new row
		long newRowId = db.insert("OPS_SEARCH_CRITERIA", null, values);
		db.close();
		return newRowId;
	}

	/**
	 * Rewrites every column of the criterion keyed by SlNo, including Allow, so this call can hide
	 * or show it in the list.
	 */
	public int updateOpsSearchCriteriaTable(SearchCriteriaEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("SlNo", entity.SlNo);
		values.put("SearchId", entity.SearchId);
		values.put("SearchName", entity.SearchName);
		values.put("ModuleId", entity.ModuleId);
		values.put("ModuleName", entity.ModuleName);
		values.put("Allow", entity.Allow);

		// updating row
		int i = db.update("OPS_SEARCH_CRITERIA", // table
				values, // column/value
				"SlNo = ?", // selections
				new String[] { String.valueOf(entity.SlNo) });
		db.close();
		return i;

	}

	public void deleteOpsSearchCriteriaTable(SearchCriteriaEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("OPS_SEARCH_CRITERIA", "SlNo = ?", new String[] { String.valueOf(entity.SlNo) });
		db.close();

	}

	/**
	 * The placeholder with SearchId -1 is added only when at least one row matches. With no
	 * allowed criteria for the module, the list is empty and has no placeholder. Example: two
	 * allowed rows give three entries, placeholder first.
	 */
	public List<SearchCriteriaEntity> getAllSearchCriteriaListByModuleName(String ModuleName) {
		List<SearchCriteriaEntity> list = new ArrayList<SearchCriteriaEntity>();
		// Simple query
		String selectQuery = "SELECT SearchId, SearchName FROM OPS_SEARCH_CRITERIA WHERE Allow=1 AND ModuleName=? ";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(ModuleName) });

		Log.d(TAG, cursor.toString());
		// a placeholder entry is put first, then one entry per row
		if (cursor.moveToFirst()) {
			SearchCriteriaEntity objSearch = new SearchCriteriaEntity();
			objSearch.SearchId = -1;
			objSearch.SearchName = "-- Select Search Criteria --";
			list.add(objSearch);
			do {
				SearchCriteriaEntity objSearch2 = new SearchCriteriaEntity();
				objSearch2.SearchId = cursor.getInt(cursor.getColumnIndex("SearchId"));
				objSearch2.SearchName = cursor.getString(cursor.getColumnIndex("SearchName"));

				list.add(objSearch2);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	// OPSRATING ENTITY
	public long insertOpsRatingTable(RatingEntity entity) {

		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();

		// ModuleID is the key, so one rating row per module; inserting a second row for the same
		// module returns -1.
		values.put("ModuleID", entity.ModuleID);
		values.put("CityID", entity.CityID);
		values.put("AvgRating", entity.AvgRating);
		values.put("UserRating", entity.UserRating);
		values.put("TotalUsers", entity.TotalUsers);

		// Insert the new row, returning the primary key value of the new row
		long newRowId = db.insert("OPS_RATING", null, values);
		db.close();
		return newRowId;
	}

	/**
	 * Writes CityID, AvgRating and TotalUsers but not UserRating, so the user's own rating stored
	 * by updateOpsUserRating survives this refresh. Returns 0 when the module has no row yet.
	 */
	public int updateOpsRatingTable(RatingEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("CityID", entity.CityID);
		values.put("AvgRating", entity.AvgRating);
		values.put("TotalUsers", entity.TotalUsers);

		// updating row
		int i = db.update("OPS_RATING", // table
				values, // column/value
				"ModuleID = ?", // selections
				new String[] { String.valueOf(entity.ModuleID) });
		db.close();
		return i;

	}

	/**
	 * Same as updateOpsRatingTable without CityID: only the average and the user count of the
	 * module are replaced.
	 */
	public int updateOpsAvgRatingAndTotalUsers(RatingEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("AvgRating", entity.AvgRating);
		values.put("TotalUsers", entity.TotalUsers);

		// updating row
		int i = db.update("OPS_RATING", // table
				values, // column/value
				"ModuleID = ?", // selections
				new String[] { String.valueOf(entity.ModuleID) });
		db.close();
		return i;

	}

	/**
	 * Stores the user's rating as an upsert. It first counts rows with this ModuleID. If one
	 * exists, only UserRating is updated and the changed-row count is returned. Otherwise a full
	 * row is inserted and 1 is returned, or -1 if the insert fails.
	 */
	public int updateOpsUserRating(RatingEntity entity) {
		// Update the row if the module is rated already, otherwise insert it
		String countQuery = "SELECT ModuleID FROM OPS_RATING WHERE ModuleID= ?";
		SQLiteDatabase db1 = this.getReadableDatabase();
		Cursor cursor = db1.rawQuery(countQuery, new String[] { String.valueOf(entity.ModuleID) });
		// getCount runs the query before the database is closed; the count is the only thing taken
		// from this cursor.
		int count = cursor.getCount();
		db1.close();

		if (count > 0) {
			SQLiteDatabase db2 = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("UserRating", entity.UserRating);
			// updating row
			int i = db2.update("OPS_RATING", // table
					values, // column/value
					"ModuleID = ?", // selections
					new String[] { String.valueOf(entity.ModuleID) });
			db2.close();
			return i;
		} else {
			SQLiteDatabase db3 = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("UserRating", entity.UserRating);
			values.put("ModuleID", entity.ModuleID);
			values.put("CityID", entity.CityID);
			values.put("AvgRating", entity.AvgRating);
			values.put("UserRating", entity.UserRating);
			values.put("TotalUsers", entity.TotalUsers);

			// The average and total come from the entity, so a first rating stores whatever values
			// the caller passes with it.
			long todo_id = db3.insert("OPS_RATING", null, values);
			db3.close();
			if (todo_id == -1) {
				return -1;
			} else {
				return 1;
			}
		}

	}

	/**
	 * Returns all rating rows ordered by ModuleID, or null, not an empty list, when the table has
	 * no rows, so callers must check for null. CityID is read as an int from its TEXT column, and
	 * ModuleID as a string from its INTEGER column.
	 */
	public List<RatingEntity> getOpsRating() {
		String selectQuery = "SELECT CityID,ModuleID,AvgRating,UserRating,TotalUsers FROM OPS_RATING  ORDER BY ModuleID ";
		Log.d(TAG, selectQuery);
		List<RatingEntity> list = new ArrayList<RatingEntity>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());

		if (cursor.getCount() != 0) {
			// Move to first row
			if (cursor.moveToFirst()) {
				do {
					RatingEntity objRE = new RatingEntity();
					objRE.CityID = cursor.getInt(cursor.getColumnIndex("CityID"));
					objRE.ModuleID = cursor.getString(cursor.getColumnIndex("ModuleID"));
					objRE.AvgRating = cursor.getString(cursor.getColumnIndex("AvgRating"));
					objRE.UserRating = cursor.getString(cursor.getColumnIndex("UserRating"));
					objRE.TotalUsers = cursor.getString(cursor.getColumnIndex("TotalUsers"));
					list.add(objRE);

				} while (cursor.moveToNext());
			}
			db.close();
			return list;
		} else {
			db.close();
			return null;
		}
	}

	/**
	 * Deletes by CityID, not by module, so every rating row stored for that city is removed in one
	 * call.
	 */
	public void deleteOpsRatingTable(RatingEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("OPS_RATING", "CityID = ?", new String[] { String.valueOf(entity.CityID) });
		db.close();

	}

	// EMERGENCY HELPLINE ENTITY
	public long InsertEmergencyHelplineTable(EmergencyHelpLineEntity entity) {
		// The entity fields ServcieName and ServcieDesc feed the ServiceName and
		// ServiceDescription columns. A duplicate HelpLineId makes insert return -1.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("HelpLineId", entity.HelplineId);
		values.put("ServiceName", entity.ServcieName);
		values.put("ServiceDescription", entity.ServcieDesc);
		values.put("ContactNo", entity.ContactNo);
		values.put("PersonName", entity.PersonName);
		// insert row
		long todo_id = db.insert("EMERGENCY_HELPLINE", null, values);
		db.close();
		return todo_id;
	}

	/**
	 * Keyed by HelplineId; it rewrites every other column. Returns 0 for an unknown id.
	 */
	public int updateEmergencyHelplineTable(EmergencyHelpLineEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ServiceName", entity.ServcieName);
		values.put("ServiceDescription", entity.ServcieDesc);
		values.put("ContactNo", entity.ContactNo);
		values.put("PersonName", entity.PersonName);
		// updating row
		int i = db.update("EMERGENCY_HELPLINE", // table
				values, // column/value
				"HelpLineId = ?", // selections
				new String[] { String.valueOf(entity.HelplineId) });
		db.close();
		return i;

	}

	public void deleteEMERGENCY_HELPLINETable(EmergencyHelpLineEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("EMERGENCY_HELPLINE", "HelpLineId = ?", new String[] { String.valueOf(entity.HelplineId) });
		db.close();

	}

	/**
	 * Returns null when the table is empty, not an empty list. HelpLineId is not selected, so the
	 * returned entities cannot be passed to update or delete without setting it first.
	 */
	public List<EmergencyHelpLineEntity> getEMERGENCY_HELPLINEs() {
		// Simple query
		String selectQuery = "SELECT ServiceName,ServiceDescription,ContactNo,PersonName FROM EMERGENCY_HELPLINE";
		Log.d(TAG, selectQuery);
		List<EmergencyHelpLineEntity> list = new ArrayList<EmergencyHelpLineEntity>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());

		if (cursor.getCount() != 0) {
			// Move to first row
			if (cursor.moveToFirst()) {
				do {
					EmergencyHelpLineEntity objHL = new EmergencyHelpLineEntity();
					objHL.ServcieName = cursor.getString(cursor.getColumnIndex("ServiceName"));
					objHL.ServcieDesc = cursor.getString(cursor.getColumnIndex("ServiceDescription"));
					objHL.ContactNo = cursor.getString(cursor.getColumnIndex("ContactNo"));
					objHL.PersonName = cursor.getString(cursor.getColumnIndex("PersonName"));
					list.add(objHL);

				} while (cursor.moveToNext());
			}
			db.close();
			return list;
		} else {
			db.close();
			return null;
		}
	}

	// WTAX WARD ENTITY

	public long insertWTaxWardTable(GriWardEntity entity) {

		// Same two-column ward shape as the other ward tables; a duplicate wardid makes insert
		// return -1.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("wardid", entity.wardid);
		values.put("wardname", entity.wardname);

		long newRowId = db.insert("WTAX_WARD", null, values);
		db.close();

		return newRowId;
	}

	/**
	 * Rewrites wardname for the ward keyed by wardid and returns the number of rows changed.
	 */
	public int updateWTaxWardTable(GriWardEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("wardid", entity.wardid);
		values.put("wardname", entity.wardname);

		int i = db.update("WTAX_WARD", values, "wardid = ?", new String[] { String.valueOf(entity.wardid) });
		db.close();

		return i;

	}

	public void deleteWTaxWardTable(GriWardEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("WTAX_WARD", "wardid = ?", new String[] { String.valueOf(entity.wardid) });
		db.close();

	}

	/**
	 * Returns every WTAX ward as GriWardEntity objects; empty table, empty list.
	 */
	public List<GriWardEntity> getAllWTaxWardTableList() {
		List<GriWardEntity> list = new ArrayList<GriWardEntity>();

		String selectQuery = "SELECT  * FROM WTAX_WARD";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());

		if (cursor.moveToFirst()) {
			do {
				GriWardEntity objGW = new GriWardEntity();
				objGW.wardid = cursor.getInt(cursor.getColumnIndex("wardid"));

				objGW.wardname = cursor.getString(cursor.getColumnIndex("wardname"));
				list.add(objGW);
			} while (cursor.moveToNext());
		}

		db.close();

		return list;
	}

	// UGD WARD ENTITY

	public long insertUGDWardTable(GriWardEntity entity) {
		// UGD wards follow the same pattern; a repeated wardid gives -1.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("wardid", entity.wardid);
		values.put("wardname", entity.wardname);
		long newRowId = db.insert("UGD_WARD", null, values);
		db.close();
		return newRowId;
	}

	/**
	 * Updates the UGD ward found by wardid; returns 0 when it is absent.
	 */
	public int updateUGDWardTable(GriWardEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("wardid", entity.wardid);
		values.put("wardname", entity.wardname);
		int i = db.update("UGD_WARD", values, "wardid = ?", new String[] { String.valueOf(entity.wardid) });
		db.close();
		return i;
	}

	public void deleteUGDWardTable(GriWardEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("UGD_WARD", "wardid = ?", new String[] { String.valueOf(entity.wardid) });
		db.close();
	}

	/**
	 * Returns every UGD ward in table order.
	 */
	public List<GriWardEntity> getAllUGDWardTableList() {
		List<GriWardEntity> list = new ArrayList<GriWardEntity>();
		String selectQuery = "SELECT  * FROM UGD_WARD";
		Log.d(TAG, selectQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());

		if (cursor.moveToFirst()) {
			do {
				GriWardEntity objGW = new GriWardEntity();
				objGW.wardid = cursor.getInt(cursor.getColumnIndex("wardid"));
				objGW.wardname = cursor.getString(cursor.getColumnIndex("wardname"));
				list.add(objGW);
			} while (cursor.moveToNext());
		}

		db.close();
		return list;
	}

	/*******************************************************
	 * ************************ Notification Code START
	 *******************************************************/

	public void InsertNotificationEntry(NotifioctionLogEntity entity) {

		// Stores a new notification as unread: Status is always written as false, which SQLite
		// keeps as 0, whatever the entity holds. Id is assigned by SQLite.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("Message", entity.Message);// Message is column name
		values.put("UserId", entity.UserId);
		values.put("Status", false);
		values.put("Module", entity.Module);
		// insert row
		db.insert("NOTIFICATIONS", null, values);// insert the values to table
		db.close();
	}

	/**
	 * Marks one notification as read by setting Status to 1. The where clause names the column id
	 * in lower case, which matches Id because SQLite column names are case-insensitive. The id is
	 * bound as text and converted by the column's INTEGER affinity.
	 */
	public void UpdateNotificationentity(String id) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("Status", true);
		// updating row selecting with id
		db.update("NOTIFICATIONS", // table
				values, // column/value
				"id = ?", // selections(id is column name)
				new String[] { id });// selection args

		db.close();
	}

	/**
	 * Deletes only notifications already marked read (Status 1); unread ones stay in the table.
	 */
	public void DeleteAllNotifications() {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "DELETE FROM NOTIFICATIONS WHERE Status = '1'";
		db.execSQL(query);
		db.close();

	}

	/**
	 * Removes the single notification with this Id, read or not.
	 */
	public void DeleteNotificationsById(String Id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "DELETE FROM NOTIFICATIONS WHERE Id =?";
		db.execSQL(query, new Object[] { String.valueOf(Id) });
		db.close();

	}

	/**
	 * Returns every notification, newest Id first, as maps keyed "Id", "Message", "Status" and
	 * "Module". Values are read as strings, so Status comes back as "0" or "1". The Module
	 * argument is not part of the query.
	 */
	public ArrayList<HashMap<String, String>> getAllMessages(String Module) {
		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
		String sql = "SELECT  Id,Message,Status,Module FROM NOTIFICATIONS Order by Id DESC";
		Cursor cursor = database.rawQuery(sql, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> user = new HashMap<String, String>();
				user.put("Id", cursor.getString(0));
				user.put("Message", cursor.getString(1));
				user.put("Status", cursor.getString(2));
				user.put("Module", cursor.getString(3));
				usersList.add(user);
				Log.d("GetallUsers()", "" + user);
			} while (cursor.moveToNext());
		}

		database.close();
		cursor.close();
		return usersList;
	}

	/**
	 * Like getAllMessages but only for rows whose Module text equals the argument exactly. Rows
	 * with NULL Module never match.
	 */
	public ArrayList<HashMap<String, String>> getAllMessagesByModule(String Module) {
		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
		String sql = "SELECT  Id,Message,Status,Module FROM NOTIFICATIONS WHERE Module = ? Order by Id DESC";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(Module) });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> user = new HashMap<String, String>();
				user.put("Id", cursor.getString(0));
				user.put("Message", cursor.getString(1));
				user.put("Status", cursor.getString(2));
				user.put("Module", cursor.getString(3));
				usersList.add(user);
				Log.d("GetallUsers()", "" + user);
			} while (cursor.moveToNext());
		}

		database.close();
		cursor.close();
		return usersList;
	}

	/**
	 * Counts unread notifications across all modules. A COUNT query always returns one row, so the
	 * else branch does not run for this query.
	 */
	public int GetUnreadNotificationsCount(String Module) {
		SQLiteDatabase database = this.getReadableDatabase();
		String sql = "SELECT Count(*) FROM NOTIFICATIONS WHERE Status ='0'";
		Cursor cursor = database.rawQuery(sql, null);

		if (cursor.moveToFirst()) {
			int Counts = cursor.getInt(0);
			database.close();
			return Counts;

		} else {
			database.close();
			return 0;
		}

	}

	/**
	 * Counts unread notifications of one module; city is not part of the query. Returns 0 when the
	 * module has none.
	 */
	public int GetUnreadNotificationsCountByModule(String city, String Module) {
		SQLiteDatabase database = this.getReadableDatabase();
		String sql = "SELECT Count(*) FROM NOTIFICATIONS WHERE Status ='0' AND Module=?";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(Module) });

		if (cursor.moveToFirst()) {
			int Counts = cursor.getInt(0);
			database.close();
			return Counts;

		} else {
			database.close();
			return 0;
		}

	}

	/**
	 * Scans every notification in Java and keeps those whose message contains the exact lower-case
	 * text "assigned"; String.contains is case-sensitive. The maps have no "Module" key, unlike
	 * getAllMessages.
	 */
	public ArrayList<HashMap<String, String>> getAllAssignedMessages(String Module) {
		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
		String sql = "SELECT  Id,Message,Status FROM NOTIFICATIONS Order by Id DESC";

		Cursor cursor = database.rawQuery(sql, null);
		// looping through all rows and adding matching messages to list
		if (cursor.moveToFirst()) {
			do {
				if (cursor.getString(1).contains("assigned")) {
					HashMap<String, String> user = new HashMap<String, String>();
					user.put("Id", cursor.getString(0));
					user.put("Message", cursor.getString(1));
					user.put("Status", cursor.getString(2));
					usersList.add(user);
					Log.d("GetallUsers()", "" + user);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();

		database.close();
		return usersList;
	}

	/**
	 * Same scan as getAllAssignedMessages, keeping messages that contain "exceeded", newest first.
	 */
	public ArrayList<HashMap<String, String>> getAllExceededMessages(String Module) {
		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<HashMap<String, String>> usersList = new ArrayList<HashMap<String, String>>();
		String sql = "SELECT  Id,Message,Status FROM NOTIFICATIONS Order by Id DESC";

		Cursor cursor = database.rawQuery(sql, null);
		// looping through all rows and adding matching messages to list
		if (cursor.moveToFirst()) {
			do {

				if (cursor.getString(1).contains("exceeded")) {
					HashMap<String, String> user = new HashMap<String, String>();
					user.put("Id", cursor.getString(0));
					user.put("Message", cursor.getString(1));
					user.put("Status", cursor.getString(2));
					usersList.add(user);
					Log.d("GetallUsers()", "" + user);
				}

			} while (cursor.moveToNext());

		}
		cursor.close();

		database.close();
		return usersList;
	}
	
/***************************************************************
	 ******************* NOTIFICATIONS CODE ENDS *******************
	 ***************************************************************/


/***************************************************************
	 ************************TAGGED PROPERTY CODE STARTS *******************
	 ***************************************************************/

public long insertTAGGED_PROPERTIESTable(TaggedPropertyEntity entity) {
		
		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		// TagId is left out, so SQLite assigns it. Module, Key and Value together are how the row
		// is found again for update and delete, but nothing prevents two rows with the same
		// triple.
		values.put("MobileNo", entity.MobileNo);
		values.put("Module", entity.Module);
		values.put("Key", entity.Key);
		values.put("Value", entity.Value);
		values.put("Name", entity.Name);		
		values.put("PropertyNo", entity.PropertyNo);
		values.put("SyncStatus", entity.SyncStatus);
		

		// Insert the new row, returning the primary key value of the new row
				long todo_id = db.insert("TAGGED_PROPERTIES", null, values);
				db.close();

				return todo_id;
	}

	/**
	 * Changes only SyncStatus, on every row with the same Module, Key and Value. Null values for
	 * these three fields cannot be bound as arguments, so callers must fill them in. Returns the
	 * number of rows changed.
	 */
	public int updateTAGGED_PROPERTIESTable(TaggedPropertyEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("SyncStatus", entity.SyncStatus);

		// updating row
		int i = db.update("TAGGED_PROPERTIES", // table
				values, // column/value
				"Module = ? AND Key  = ? AND Value  = ?", // selections
				new String[] { (entity.Module), (entity.Key), (entity.Value) });

		db.close();

		return i;

	}

	/**
	 * Deletes every row matching the Module, Key and Value triple, which can be more than one.
	 */
	public void deleteTAGGED_PROPERTIESTable(TaggedPropertyEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("TAGGED_PROPERTIES", "Module = ? AND Key  = ? AND Value  = ?", new String[] { entity.Module, entity.Key, entity.Value });
		db.close();

	}

	/**
	 * Returns the tagged properties whose SyncStatus is below 2. Numeric text put into the INTEGER
	 * column is stored as a number, so the comparison is numeric.
	 */
	public List<TaggedPropertyEntity> getAllTAGGED_PROPERTIESTableList() {
		List<TaggedPropertyEntity> list = new ArrayList<TaggedPropertyEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM TAGGED_PROPERTIES WHERE SyncStatus<2";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				TaggedPropertyEntity objUTE = new TaggedPropertyEntity();
				objUTE.TagId = cursor.getInt(cursor.getColumnIndex("TagId"));
				objUTE.MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
				objUTE.Module = cursor.getString(cursor.getColumnIndex("Module"));
				objUTE.Key = cursor.getString(cursor.getColumnIndex("Key"));
				objUTE.Value = cursor.getString(cursor.getColumnIndex("Value"));
				objUTE.Name = cursor.getString(cursor.getColumnIndex("Name"));
				objUTE.PropertyNo = cursor.getString(cursor.getColumnIndex("PropertyNo"));
				objUTE.SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));

				list.add(objUTE);
			} while (cursor.moveToNext());
		}

		db.close();
		return list;
	}
	
	/**
	 * Returns every tagged property with no filter on SyncStatus, unlike
	 * getAllTAGGED_PROPERTIESTableList.
	 */
	public List<TaggedPropertyEntity> getAllTAGGED_PROPERTIESTableListForSync() {
		List<TaggedPropertyEntity> list = new ArrayList<TaggedPropertyEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM TAGGED_PROPERTIES";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				TaggedPropertyEntity objUTE = new TaggedPropertyEntity();
				objUTE.TagId = cursor.getInt(cursor.getColumnIndex("TagId"));
				objUTE.MobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
				objUTE.Module = cursor.getString(cursor.getColumnIndex("Module"));
				objUTE.Key = cursor.getString(cursor.getColumnIndex("Key"));
				objUTE.Value = cursor.getString(cursor.getColumnIndex("Value"));
				objUTE.Name = cursor.getString(cursor.getColumnIndex("Name"));
				objUTE.PropertyNo = cursor.getString(cursor.getColumnIndex("PropertyNo"));
				objUTE.SyncStatus = cursor.getString(cursor.getColumnIndex("SyncStatus"));

				list.add(objUTE);
			} while (cursor.moveToNext());
		}

		db.close();
		return list;
	}
	

	/*******************************************************
	 * ************************ TAGGED PROPERTY Code END
	 *******************************************************/
	
/*******************************************************
 * ************************ UserLog Code START
 	*******************************************************/
		
	public long insertUSER_LOGTable(UserLogEntity entity) {
		
		// Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		// SlNo is left to SQLite's autoincrement, so each insert gets a larger SlNo than any row
		// before it. Returns that SlNo, or -1 on failure.
		values.put("Date", entity.Date);
		values.put("UpdateFlag", entity.UpdateFlag);
		
		// Insert the new row, returning the primary key value of the new row
				long todo_id = db.insert("USER_LOG", null, values);
				db.close();
				return todo_id;
	}

	/**
	 * Changes only UpdateFlag of the row keyed by SlNo; Date is kept.
	 */
	public int updateUSER_LOGTable(UserLogEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();		
		values.put("UpdateFlag", entity.UpdateFlag);		

		// updating row
		int i = db.update("USER_LOG", // table
				values, // column/value
				"SlNo = ?", // selections
				new String[] { String.valueOf(entity.SlNo) });
		db.close();
		return i;

	}
	
	public void deleteUSER_LOGTableBySlNo(UserLogEntity entity) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("USER_LOG", "SlNo = ?", new String[] { String.valueOf(entity.SlNo) });
		db.close();

	}	

	/**
	 * Returns the log rows whose UpdateFlag is exactly the text 'false', newest first. Rows
	 * holding 'FALSE' or NULL are not included.
	 */
	public List<UserLogEntity> getAllUSER_LOGTableList() {
		List<UserLogEntity> list = new ArrayList<UserLogEntity>();
		// Simple query
		String selectQuery = "SELECT  * FROM USER_LOG WHERE UpdateFlag = 'false' ORDER BY SlNo DESC";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UserLogEntity objUP = new UserLogEntity();
				objUP.SlNo = cursor.getInt(cursor.getColumnIndex("SlNo"));
				objUP.Date = cursor.getString(cursor.getColumnIndex("Date"));
				objUP.UpdateFlag = cursor.getString(cursor.getColumnIndex("UpdateFlag"));									

				list.add(objUP);
			} while (cursor.moveToNext());
		}

		db.close();
		return list;
	}
	
	
	/**
	 * Reads the row with the largest SlNo, which is the newest entry. SlNo is unique, so at most
	 * one row matches. An empty table gives an entity with default field values, not null.
	 */
	public UserLogEntity getMaxUSER_LOG() {
		UserLogEntity list = new UserLogEntity();
		// Simple query
		String selectQuery = "SELECT  * FROM USER_LOG WHERE SlNo in (SELECT Max(SlNo) FROM USER_LOG)";
		Log.d(TAG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d(TAG, cursor.toString());
		// the last matching row wins
		if (cursor.moveToFirst()) {
			do {
				
				list.SlNo = cursor.getInt(cursor.getColumnIndex("SlNo"));
				list.Date = cursor.getString(cursor.getColumnIndex("Date"));
				list.UpdateFlag = cursor.getString(cursor.getColumnIndex("UpdateFlag"));

				
			} while (cursor.moveToNext());
		}

		db.close();
		return list;
	}
	
	
	
	/*******************************************************
	 * ************************ UserLog Code End
	 *******************************************************/
	
	
/*******************************************************
 * ************************ OPS Code Start
 	*******************************************************/
	
	public void DeleteAppRatingByMappingId(String mappingId){
		// Finds the ModuleId of the OPS_MODULES row with this MappingId and deletes the rating row
		// for that module. If no mapping matches, the subquery yields NULL, nothing is deleted,
		// and no error is raised. An exception is caught and discarded without closing the
		// database.
		try {
			SQLiteDatabase db = this.getWritableDatabase();		
			String query = "DELETE FROM OPS_RATING WHERE ModuleID  = (SELECT ModuleId FROM OPS_MODULES WHERE MappingId = ?)";
			db.execSQL(query, new Object[] { String.valueOf(mappingId) });
			db.close();
		} catch (Exception e) {
			
		}
		
		
	}
	
/*******************************************************
 * ************************ OPS Code Ends
 	*******************************************************/
}
