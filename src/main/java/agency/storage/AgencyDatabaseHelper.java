/*
 * Stores the app's field-work entries in a local SQLite database of nine tables. It offers save,
 * read and mark-deleted methods for each kind of entry. The first time the constructor runs, it
 * copies a bundled database file out of the app assets, and later opens use that file. onCreate
 * only adds tables that are still missing. Each save inserts when its row id is zero or less and
 * updates that row otherwise. Listing reads return the newest rows whose status is 'N', and mark
 * methods set status to 'D'.
 */
package agency.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the file lazily, on the first getWritableDatabase call after
 * construction. Because version 1 is passed, the framework calls onCreate when the opened file
 * reports version 0. Every save, read and mark method here opens the writable database and closes
 * it again before returning.
 */
public class AgencyDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * This name is used both for the file in the app's databases directory and for the asset
	 * copied into it. The two must match, or the first-run copy cannot open its source.
	 */
	private static final String DATABASE_NAME = "papyrus_06Jun2024.db";
	
	/**
	 * The copy has to finish here, before any database call. Because the helper opens lazily, its
	 * first open then finds the copied file instead of creating an empty one.
	 */
	public AgencyDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		// Derives the databases directory from the files directory path, so /data/user/0/pkg/files
		// becomes /data/user/0/pkg/databases. replace swaps every occurrence of "files" in the
		// path, not only the last segment.
		String p = context.getFilesDir().getPath();
		p = p.replace("files", "databases");
		File file = new File(p);
		// mkdir creates only the last directory level, so the parent must already exist. The
		// FileOutputStream below needs this directory to be present.
		if (!file.exists()) file.mkdir();
		// Copies the bundled database from the assets while the app has no database file yet
		if (!context.getDatabasePath(DATABASE_NAME).exists()) {
			// The target comes from getDatabasePath, so it is the same file the helper opens
			// later.
			String outFileName = context.getDatabasePath(DATABASE_NAME).toString();
			// try-with-resources closes both streams whether or not the copy throws.
			try (InputStream myInput = context.getAssets().open(DATABASE_NAME);
				OutputStream myOutput = new FileOutputStream(outFileName)) {
				// Copies in 1024-byte chunks, writing only the bytes each read returned. A
				// 2500-byte asset is written as 1024, 1024 and 452 bytes, and then read returns -1
				// and the loop ends.
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			} catch (IOException e) {
			}
		}
	}
	
	
	
	/**
	 * Runs when the opened database is at version 0. IF NOT EXISTS lets it run over the copied
	 * file without touching tables that file already holds. Every table has an autoincrement
	 * row_id and a status column defaulting to 'N'. The save methods never write status; the mark
	 * methods change it to 'D'.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {         //table creations row_id  is primary key
		
		// The column order here fixes the cursor indexes used by the read methods below. row_id is
		// index 0, status is index 19, and channelNo is index 31.
		db.execSQL("CREATE TABLE IF NOT EXISTS WardWorkApp(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, customerTaluk TEXT, customerBlock TEXT, customerCMP TEXT, houseNumber TEXT, wardNumber TEXT, customerName TEXT, customerAddress TEXT, customerOccupation TEXT, customerEmail TEXT, customerMobile TEXT, customerPIN TEXT, customerReligion TEXT, currentProducts TEXT, newProducts TEXT, startDate TEXT, agencyPlace TEXT, customerType TEXT, gpsTag TEXT, status TEXT DEFAULT 'N', deliveryTime TEXT, scheme TEXT, feedback TEXT, mbNews TEXT, channelProvider TEXT, newsMedium TEXT, channelType TEXT, firstPref TEXT, secondPref TEXT, thirdPref TEXT, channelBlock TEXT, channelNo TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS AgencyDetails(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, agencyCode TEXT, agentMobile TEXT, purpose TEXT, remarks TEXT, scheme TEXT, newSubscription TEXT, period TEXT, schemeNo TEXT, schemeNos TEXT, slab TEXT, wef TEXT, gpsTag TEXT, status TEXT DEFAULT 'N')");
		db.execSQL("CREATE TABLE IF NOT EXISTS Feedback(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, comments TEXT, rating TEXT, status TEXT DEFAULT 'N')");
		db.execSQL("CREATE TABLE IF NOT EXISTS Specials(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, customerName TEXT, contactPerson TEXT, contactMobile TEXT, landLine TEXT, newProducts TEXT, copies TEXT, amount TEXT, startDate TEXT, agencyPlace TEXT, remarks TEXT, gpsTag TEXT, status TEXT DEFAULT 'N')");
		db.execSQL("CREATE TABLE IF NOT EXISTS WorkDetails(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, purpose TEXT, remarks TEXT, gpsTag TEXT, status TEXT DEFAULT 'N')");
		db.execSQL("CREATE TABLE IF NOT EXISTS FieldVisit(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, purpose TEXT, unit TEXT, samayam TEXT, mani TEXT, nature TEXT, place TEXT, clientName TEXT, contactName TEXT, contactMobile TEXT, remarks TEXT,  agencyCode TEXT, status TEXT DEFAULT 'N')");
		db.execSQL("CREATE TABLE IF NOT EXISTS Comparison(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, agencyCode TEXT,  mbCopies TEXT, mmCopies TEXT, manoramaAgent TEXT, manoramaAgency TEXT, status TEXT DEFAULT 'N')");
		db.execSQL("CREATE TABLE IF NOT EXISTS DailyReturn(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, agencyCode TEXT,  totalSupply TEXT, shopCopy TEXT, noOfShops TEXT, dailyReturn TEXT, status TEXT DEFAULT 'N')");
		db.execSQL("CREATE TABLE IF NOT EXISTS Madhuram(row_id  INTEGER PRIMARY KEY AUTOINCREMENT, school TEXT,  sponsor TEXT, copies TEXT, amount TEXT, receipt TEXT, startDate TEXT, agency TEXT, sponsorMobile TEXT, status TEXT DEFAULT 'N')");

	}
	/**
	 * Each drop is followed by onCreate, which recreates only the dropped table because the others
	 * still exist. The end result is all nine tables recreated empty, so every stored row is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		
		db.execSQL("DROP TABLE IF EXISTS WardWorkApp");
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS AgencyDetails");
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS Feedback");
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS Specials");
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS WorkDetails");
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS FieldVisit");
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS Comparison");
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS DailyReturn");
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS Madhuram");
		onCreate(db);
	}
	
	
	/**
	 * Writes one WardWorkApp row. A row_id above 0 updates that row; 0 or below inserts a new row
	 * and SQLite assigns its id. A few parameter names differ from their columns: newsRecd goes to
	 * mbNews, FCMedium to newsMedium, and chNo to channelNo.
	 */
	public void saveWardWorkApp(int row_id, String customerTaluk, String customerBlock, String customerCMP, String houseNumber, String wardNumber, String customerName, String customerAddress, String customerOccupation, String customerEmail, String customerMobile, String customerPIN, String customerReligion, String currentProducts, String newProducts, String startDate, String agencyPlace, String customerType, String gpsTag, String deliveryTime, String scheme, String feedback, String newsRecd, String channelProvider, String FCMedium, String channelType, String firstPref, String SecondPref, String ThirdPref, String channelBlock, String chNo)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("customerTaluk", customerTaluk);
		values.put("customerBlock", customerBlock);
		values.put("customerCMP", customerCMP);
		values.put("houseNumber", houseNumber);
		values.put("wardNumber", wardNumber);
		values.put("customerName", customerName);
		values.put("customerAddress", customerAddress);
		values.put("customerOccupation", customerOccupation);
		values.put("customerEmail", customerEmail);
		values.put("customerMobile", customerMobile);
		values.put("customerPIN", customerPIN);
		values.put("customerReligion", customerReligion);
		values.put("currentProducts", currentProducts);
		values.put("newProducts", newProducts);
		values.put("startDate", startDate);
		values.put("agencyPlace", agencyPlace);
		values.put("customerType", customerType);
		values.put("gpsTag", gpsTag);
		values.put("deliveryTime", deliveryTime);
		values.put("scheme", scheme);
		values.put("feedback", feedback);
		values.put("mbNews", newsRecd);
		values.put("channelProvider", channelProvider);
		values.put("newsMedium", FCMedium);
		values.put("channelType", channelType);
		values.put("firstPref", firstPref);
		values.put("secondPref", SecondPref);
		values.put("thirdPref", ThirdPref);
		values.put("channelBlock", channelBlock);
		values.put("channelNo", chNo);
		// Status is not in values, so an insert gets the default 'N' and an update keeps the row's
		// current status. An update whose row_id matches no row changes nothing and inserts
		// nothing.
		if (row_id > 0)	db.update("WardWorkApp", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("WardWorkApp", null, values);
		// Closing here means the next call reopens the database through the helper.
		db.close();
	}
	
	/**
	 * Same insert-or-update rule as saveWardWorkApp, applied to the AgencyDetails table; status is
	 * left to its default or its current value.
	 */
	public void saveAgencyDetails(int row_id, String agencyCode, String agentMobile, String purpose, String remarks, String scheme, String newSubscription, String period, String schemeNo, String schemeNos, String slab, String wef, String gpsTag)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("agencyCode", agencyCode);
		values.put("agentMobile", agentMobile);
		values.put("purpose", purpose);
		values.put("remarks", remarks);
		values.put("scheme", scheme);
		values.put("newSubscription", newSubscription);
		values.put("period", period);
		values.put("schemeNo", schemeNo);
		values.put("schemeNos", schemeNos);
		values.put("slab", slab);
		values.put("wef", wef);	
		values.put("gpsTag", gpsTag);
		if (row_id > 0)	db.update("AgencyDetails", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("AgencyDetails", null, values);
		db.close();
	}

	/**
	 * Looks up one AgencyDetails row by id whatever its status, so a row marked 'D' is still
	 * returned. The list is empty when no row has that id. Indexes 0 to 12 follow the onCreate
	 * column order, and status at index 13 is not read.
	 */
	public List getAgencyDetails(int rowId) {
		List list = new ArrayList();
		String Query = "SELECT * FROM AgencyDetails WHERE row_id=" + rowId + " Limit 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		// moveToFirst returns false on an empty result, so the do-while body runs only when at
		// least one row came back.
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setAgencyId(cursor.getInt(0));
				record.setAgencyCode(cursor.getString(1));
				record.setAgentMobile(cursor.getString(2));
				record.setPurpose(cursor.getString(3));
				record.setRemarks(cursor.getString(4));
				record.setScheme(cursor.getString(5));
				record.setNewSubscription(cursor.getString(6));
				record.setPeriod(cursor.getString(7));
				record.setSchemeNo(cursor.getString(8));
				record.setSchemeNos(cursor.getString(9));
				record.setSlab(cursor.getString(10));
				record.setWef(cursor.getString(11));
				record.setGpsTag(cursor.getString(12));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	
	
	/**
	 * customerFeedback is stored in comments and customerFeedbackRating in rating. The row_id rule
	 * is the same as in the other saves.
	 */
	public void saveFeedback(int row_id, String customerFeedback, String customerFeedbackRating)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("comments", customerFeedback);
		values.put("rating", customerFeedbackRating);
		if (row_id > 0)	db.update("Feedback", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("Feedback", null, values);
		db.close();
	}
	
	/**
	 * Specials rows use the same insert-or-update rule. Status is never written here.
	 */
	public void saveSpecials(int row_id, String customerName, String contactPerson, String contactMobile, String landline, String newProducts, String copies, String amount, String startDate, String agencyPlace, String remarks, String gpsTag)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("customerName", customerName);
		values.put("contactPerson", contactPerson);
		values.put("contactMobile", contactMobile);
		// SQLite matches column names without regard to case, so "landline" writes the landLine
		// column.
		values.put("landline", landline);
		values.put("newProducts", newProducts);
		values.put("copies", copies);
		values.put("amount", amount);
		values.put("startDate", startDate);
		values.put("agencyPlace", agencyPlace);
		values.put("remarks", remarks);	
		values.put("gpsTag", gpsTag);
		if (row_id > 0)	db.update("Specials", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("Specials", null, values);
		db.close();
	}

	/**
	 * Saves only purpose, remarks and gpsTag; the WorkDetails row id and status are handled as in
	 * the other saves.
	 */
	public void saveWorkDetails(int row_id, String purpose, String remarks, String gpsTag)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("purpose", purpose);
		values.put("remarks", remarks);
		values.put("gpsTag", gpsTag);
		if (row_id > 0)	db.update("WorkDetails", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("WorkDetails", null, values);
		db.close();
	}
	
	/**
	 * Returns up to 100 WorkDetails rows with status 'N', highest row_id first, which with
	 * AUTOINCREMENT means newest first. The other listings stop at 25.
	 */
	public List getRecentWorkDetails() {
		List list = new ArrayList();
		String Query = "SELECT * FROM WorkDetails WHERE status='N' ORDER BY row_id DESC LIMIT 100";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setWorkId(cursor.getInt(0));
				record.setPurpose(cursor.getString(1));
				record.setRemarks(cursor.getString(2));
				record.setGpsTag(cursor.getString(3));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	
	/**
	 * Unlike the other by-id readers, this one also requires status 'N', so a row marked deleted
	 * gives an empty list. row_id is the key, so at most one row matches even with ORDER BY and
	 * LIMIT 25.
	 */
	public List getWorkDetails(int rowId) {
		List list = new ArrayList();
		String Query = "SELECT * FROM WorkDetails WHERE  row_id=" + rowId+ " AND status='N' ORDER BY row_id DESC LIMIT 25";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setWorkId(cursor.getInt(0));
				record.setPurpose(cursor.getString(1));
				record.setRemarks(cursor.getString(2));
				record.setGpsTag(cursor.getString(3));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Uses the same index mapping as getAgencyDetails, over up to 25 of the newest AgencyDetails
	 * rows whose status is 'N'.
	 */
	public List getRecentAgencyDetails() {
		List list = new ArrayList();
		SQLiteDatabase db = this.getWritableDatabase();
		String Query = "SELECT * FROM AgencyDetails WHERE status='N' ORDER BY row_id DESC LIMIT 25";
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setAgencyId(cursor.getInt(0));
				record.setAgencyCode(cursor.getString(1));
				record.setAgentMobile(cursor.getString(2));
				record.setPurpose(cursor.getString(3));
				record.setRemarks(cursor.getString(4));
				record.setScheme(cursor.getString(5));
				record.setNewSubscription(cursor.getString(6));
				record.setPeriod(cursor.getString(7));
				record.setSchemeNo(cursor.getString(8));
				record.setSchemeNos(cursor.getString(9));
				record.setSlab(cursor.getString(10));
				record.setWef(cursor.getString(11));
				record.setGpsTag(cursor.getString(12));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * A rowId of 0 selects the listing query, which returns the 25 newest 'N' rows. Any other
	 * value fetches the single row with that id, whatever its status. For example, after three
	 * saves and one markFeedbackDeleted, getFeedbacks(0) returns two records, newest first.
	 * getFeedbacks with the deleted row's id still returns that row.
	 */
	public List getFeedbacks(int rowId) {
			List list = new ArrayList();
		String Query = (rowId == 0) ? "SELECT * FROM Feedback  WHERE status='N' ORDER BY row_id DESC LIMIT 25" : "SELECT * FROM Feedback WHERE row_id=" + rowId + " Limit 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setFeedbackId(cursor.getInt(0));
				record.setComments(cursor.getString(1));
				record.setRating(cursor.getString(2));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * The same rowId switch as getFeedbacks: 0 lists up to 25 newest 'N' rows; any other id reads
	 * that single row regardless of status.
	 */
	public List getSpecials(int rowId) {
		List list = new ArrayList();
		String Query = (rowId == 0) ? "SELECT * FROM Specials  WHERE status='N' ORDER BY row_id DESC LIMIT 25" : "SELECT * FROM Specials WHERE row_id=" + rowId + " Limit 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setId(cursor.getInt(0));
				record.setCustomerName(cursor.getString(1));
				record.setContactPerson(cursor.getString(2));
				// The contactMobile column is passed to setCustomerMobile, so callers find it
				// there rather than under a contact field.
				record.setCustomerMobile(cursor.getString(3));
				record.setLandLine(cursor.getString(4));
				record.setNewProducts(cursor.getString(5));
				record.setCopies(cursor.getString(6));
				record.setAmount(cursor.getString(7));
				record.setStartDate(cursor.getString(8));
				record.setAgencyPlace(cursor.getString(9));
				record.setRemarks(cursor.getString(10));
				record.setGpsTag(cursor.getString(11));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Lists up to 25 of the newest WardWorkApp rows with status 'N'. Each row becomes one
	 * WorkRecord.
	 */
	public List getRecentWardWorkApps() {
		List list = new ArrayList();
		SQLiteDatabase db = this.getWritableDatabase();
		String Query = "SELECT * FROM WardWorkApp WHERE status='N' ORDER BY row_id DESC LIMIT 25";
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setId(cursor.getInt(0));
				record.setCustomerTaluk(cursor.getString(1));
				record.setCustomerBlock(cursor.getString(2));
				record.setCustomerCmp(cursor.getString(3));
				// Index 4 holds the houseNumber column, and it is handed to setWardName.
				record.setWardName(cursor.getString(4));
				record.setWardNumber(cursor.getString(5));
				record.setCustomerName(cursor.getString(6));
				record.setCustomerAddress(cursor.getString(7));
				record.setCustomerOccupation(cursor.getString(8));
				record.setCustomerEmail(cursor.getString(9));
				record.setCustomerMobile(cursor.getString(10));
				record.setCustomerPin(cursor.getString(11));
				record.setCustomerReligion(cursor.getString(12));
				record.setCurrentProducts(cursor.getString(13));
				record.setNewProducts(cursor.getString(14));
				record.setStartDate(cursor.getString(15));		
				record.setAgencyPlace(cursor.getString(16));
				record.setCustomerType(cursor.getString(17));
				record.setGpsTag(cursor.getString(18));		
				// Index 19 is the status column and is skipped, so deliveryTime is read from index
				// 20. Adding a column before channelNo in onCreate would shift these indexes.
				record.setDeliveryTime(cursor.getString(20));
				record.setScheme(cursor.getString(21));
				record.setFeedback(cursor.getString(22));
				record.setMbNews(cursor.getString(23));
				record.setChannelProvider(cursor.getString(24));
				record.setNewsMedium(cursor.getString(25));
				record.setChannelType(cursor.getString(26));
				record.setFirstPref(cursor.getString(27));
				record.setSecondPref(cursor.getString(28));
				record.setThirdPref(cursor.getString(29));
				record.setChannelBlock(cursor.getString(30));
				record.setChannelNo(cursor.getString(31));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	
	
	/**
	 * Reads one WardWorkApp row by id regardless of status, with the same index mapping as
	 * getRecentWardWorkApps. There is no rowId 0 listing branch here, so 0 is looked up like any
	 * other id.
	 */
	public List getWardWorkApps(int rowId) {
		List list = new ArrayList();
		String Query = "SELECT * FROM WardWorkApp WHERE row_id=" + rowId + " Limit 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setId(cursor.getInt(0));
				record.setCustomerTaluk(cursor.getString(1));
				record.setCustomerBlock(cursor.getString(2));
				record.setCustomerCmp(cursor.getString(3));
				record.setWardName(cursor.getString(4));
				record.setWardNumber(cursor.getString(5));
				record.setCustomerName(cursor.getString(6));
				record.setCustomerAddress(cursor.getString(7));
				record.setCustomerOccupation(cursor.getString(8));
				record.setCustomerEmail(cursor.getString(9));
				record.setCustomerMobile(cursor.getString(10));
				record.setCustomerPin(cursor.getString(11));
				record.setCustomerReligion(cursor.getString(12));
				record.setCurrentProducts(cursor.getString(13));
				record.setNewProducts(cursor.getString(14));
				record.setStartDate(cursor.getString(15));		
				record.setAgencyPlace(cursor.getString(16));
				record.setCustomerType(cursor.getString(17));
				record.setGpsTag(cursor.getString(18));		
				record.setDeliveryTime(cursor.getString(20));
				record.setScheme(cursor.getString(21));
				record.setFeedback(cursor.getString(22));
				record.setMbNews(cursor.getString(23));
				record.setChannelProvider(cursor.getString(24));
				record.setNewsMedium(cursor.getString(25));
				record.setChannelType(cursor.getString(26));
				record.setFirstPref(cursor.getString(27));
				record.setSecondPref(cursor.getString(28));
				record.setThirdPref(cursor.getString(29));
				record.setChannelBlock(cursor.getString(30));
				record.setChannelNo(cursor.getString(31));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Stores the five Comparison values using the usual rule: update when row_id is above 0,
	 * insert otherwise.
	 */
	public void saveComparison(int row_id, String agencyCode, String mbCopies, String mmCopies, String manoramaAgent, String manoramaAgency)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("agencyCode", agencyCode);
		values.put("mbCopies", mbCopies);
		values.put("mmCopies", mmCopies);
		values.put("manoramaAgent", manoramaAgent);
		values.put("manoramaAgency", manoramaAgency);	
		if (row_id > 0)	db.update("Comparison", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("Comparison", null, values);
		db.close();
	}

	/**
	 * FieldVisit has no gpsTag column, so this save takes none. It writes eleven values with the
	 * usual row_id rule.
	 */
	public void saveFieldVisit(int row_id, String purpose, String unit, String samayam, String mani, String nature, String place, String clientName, String contactName, String contactMobile, String remarks, String agencyCode)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("purpose", purpose);
		values.put("unit", unit);
		values.put("samayam", samayam);
		values.put("mani", mani);
		values.put("nature", nature);
		values.put("place", place);
		values.put("clientName", clientName);
		values.put("contactName", contactName);
		values.put("contactMobile", contactMobile);
		values.put("remarks", remarks);
		values.put("agencyCode", agencyCode);
		if (row_id > 0)	db.update("FieldVisit", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("FieldVisit", null, values);
		db.close();
	}

	/**
	 * mobileNum is stored in the sponsorMobile column. Otherwise the parameters map to same-named
	 * columns, with the usual row_id rule.
	 */
	public void saveMadhuram(int row_id, String school, String sponsor, String copies, String amount, String receipt, String startDate, String agency, String mobileNum)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("school", school);
		values.put("sponsor", sponsor);
		values.put("copies", copies);
		values.put("amount", amount);
		values.put("receipt", receipt);
		values.put("startDate", startDate);
		values.put("agency", agency);
		values.put("sponsorMobile", mobileNum);
		if (row_id > 0)	db.update("Madhuram", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("Madhuram", null, values);
		db.close();
	}
	
	/**
	 * A rowId of 0 lists the 25 newest 'N' Comparison rows; any other id reads that row whatever
	 * its status. The id goes to setComparisonId.
	 */
	public List getComparisons(int rowId) {
		List list = new ArrayList();
		String Query = (rowId == 0) ? "SELECT * FROM Comparison  WHERE status='N' ORDER BY row_id DESC LIMIT 25" : "SELECT * FROM Comparison WHERE row_id=" + rowId + " Limit 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setComparisonId(cursor.getInt(0));
				record.setAgencyCode(cursor.getString(1));
				record.setMbCopies(cursor.getString(2));
				record.setMmCopies(cursor.getString(3));
				record.setManoramaAgent(cursor.getString(4));
				record.setManoramaAgency(cursor.getString(5));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Index 11 is agencyCode, the last data column before status at index 12, which is not read.
	 * rowId 0 lists rows; any other value fetches that one row.
	 */
	public List getFieldVisits(int rowId) {
		List list = new ArrayList();
		String Query = (rowId == 0) ? "SELECT * FROM FieldVisit  WHERE status='N' ORDER BY row_id DESC LIMIT 25" : "SELECT * FROM FieldVisit WHERE row_id=" + rowId + " Limit 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setId(cursor.getInt(0));
				record.setPurpose(cursor.getString(1));
				record.setUnit(cursor.getString(2));
				record.setSamayam(cursor.getString(3));
				record.setMani(cursor.getString(4));
				record.setNature(cursor.getString(5));
				record.setPlace(cursor.getString(6));
				record.setClientName(cursor.getString(7));
				record.setContactName(cursor.getString(8));
				record.setContactMobile(cursor.getString(9));
				record.setRemarks(cursor.getString(10));
				record.setAgencyCode(cursor.getString(11));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * The row stays in the table. getAgencyDetails with this id still returns it; only
	 * getRecentAgencyDetails leaves it out. An id with no matching row changes nothing.
	 */
	public void markAgencyDetailsDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");   // soft delete: listings only show status 'N'
		db.update("AgencyDetails", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}

	/**
	 * After this, getComparisons(0) skips the row, but getComparisons with its id still returns
	 * it.
	 */
	public void markComparisonDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");
		db.update("Comparison", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}

	/**
	 * After this, getDailyReturns(0) skips the row, but getDailyReturns with its id still returns
	 * it.
	 */
	public void markDailyReturnDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");
		db.update("DailyReturn", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}
	
	/**
	 * After this, getFeedbacks(0) leaves the row out; a by-id call still returns it.
	 */
	public void markFeedbackDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");
		db.update("Feedback", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}
	
	/**
	 * After this, getFieldVisits(0) leaves the row out; a by-id call still returns it.
	 */
	public void markFieldVisitDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");
		db.update("FieldVisit", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}
	
	/**
	 * After this, getMadhuramRecords(0) leaves the row out; a by-id call still returns it.
	 */
	public void markMadhuramDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");
		db.update("Madhuram", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}
	
	/**
	 * After this, getRecentWardWorkApps leaves the row out. A later saveWardWorkApp with this id
	 * changes its data but keeps status 'D', because saves never write status.
	 */
	public void markWardWorkAppDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");
		db.update("WardWorkApp", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}
		
	/**
	 * After this, getSpecials(0) leaves the row out; getSpecials with the id still returns it.
	 */
	public void markSpecialsDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");
		db.update("Specials", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}


	/**
	 * After this, both getRecentWorkDetails and getWorkDetails skip the row, because both filter
	 * on status 'N'.
	 */
	public void markWorkDetailsDeleted(int rowId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "D");
		db.update("WorkDetails", values, "row_id=?", new String[]{String.valueOf(rowId)});
		db.close();
	}

	/**
	 * Changes only the scheme column of an existing row and leaves every other column and status
	 * as they are. For a row_id of 0 or below, nothing is written; the save methods would insert
	 * in that case.
	 */
	public void updateWardWorkAppScheme(int row_id, String scheme)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("scheme", scheme);	
		if (row_id > 0)	db.update("WardWorkApp", values, "row_id=?", new String[]{String.valueOf(row_id)});
		db.close();
	}
	
	/**
	 * Stores the five DailyReturn values with the usual rule: update when row_id is above 0,
	 * insert otherwise.
	 */
	public void saveDailyReturn(int row_id, String agencyCode, String totalSupply, String shopCopy, String noOfShops, String dailyReturn)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("agencyCode", agencyCode);
		values.put("totalSupply", totalSupply);
		values.put("shopCopy", shopCopy);
		values.put("noOfShops", noOfShops);
		values.put("dailyReturn", dailyReturn);	
		if (row_id > 0)	db.update("DailyReturn", values, "row_id=?", new String[]{String.valueOf(row_id)});
		else db.insert("DailyReturn", null, values);
		db.close();
	}

	/**
	 * A rowId of 0 lists the 25 newest 'N' rows; any other id reads that row whatever its status.
	 * Indexes 1 to 5 follow the onCreate order, and status at index 6 is not read.
	 */
	public List getDailyReturns(int rowId) {
		List list = new ArrayList();
		String Query = (rowId == 0) ? "SELECT * FROM DailyReturn  WHERE status='N' ORDER BY row_id DESC LIMIT 25" : "SELECT * FROM DailyReturn WHERE row_id=" + rowId + " Limit 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setDailyReturnId(cursor.getInt(0));
				record.setAgencyCode(cursor.getString(1));
				record.setTotalSupply(cursor.getString(2));
				record.setShopCopy(cursor.getString(3));
				record.setNoOfShops(cursor.getString(4));
				record.setDailyReturn(cursor.getString(5));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Follows the same rowId switch as the other readers. Indexes 1 to 8 follow the onCreate
	 * order, and status at index 9 is not read.
	 */
	public List getMadhuramRecords(int rowId) {
		List list = new ArrayList();
		String Query = (rowId == 0) ? "SELECT * FROM Madhuram  WHERE status='N' ORDER BY row_id DESC LIMIT 25" : "SELECT * FROM Madhuram WHERE row_id=" + rowId + " Limit 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
                WorkRecord record = new WorkRecord();
				record.setSchoolId(cursor.getInt(0));
				record.setSchool(cursor.getString(1));
				record.setSponsor(cursor.getString(2));
				record.setCopies(cursor.getString(3));
				record.setAmount(cursor.getString(4));
				record.setReceipt(cursor.getString(5));
				record.setStartDate(cursor.getString(6));
				record.setAgency(cursor.getString(7));
				record.setSponsorMobile(cursor.getString(8));
				// Writes each row's sponsor mobile to the debug log under the tag SponsorMobile as
				// the row is read.
				Log.d("SponsorMobile", cursor.getString(8));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	
}
