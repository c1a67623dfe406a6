/*
 * Stores app data in SQLite through a lazily created singleton that holds two handles. The
 * helper's writable database holds the account, user, action and offline book tables. A separate
 * gogocarinfo database, opened by file path, holds car brand, category and series rows. Account
 * and user writes run without a where clause, so those tables act as single-row stores. Batch book
 * and car writes compile one statement, rebind it for each item inside a transaction, and commit
 * only if every item succeeds. syncCarInfos sorts incoming rows by change_status and then runs the
 * update, insert and delete batches.
 */
package com.valneria.aichegoTechnician.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.book.PdfDomain;
import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.domain.logo.UserDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppDataStore {
	/**
	 * Set on the first getInstance call and reused for the life of the process.
	 */
	private static AppDataStore instance = null;

	Context context;
	DatabaseHelper helper;

	SQLiteDatabase writableDb = null;
	SQLiteDatabase carDb = null;

	public AppDataStore(Context context){
		// The application context is kept so the singleton does not hold on to the caller's
		// possibly shorter-lived context.
		this.context = context.getApplicationContext();
		helper = DatabaseHelper.getInstance();
		writableDb = helper.getWritableDatabase();
		// All car queries and batches use this handle, and every other method uses writableDb. The
		// file is created at the app's database path if it is absent.
		carDb = SQLiteDatabase.openOrCreateDatabase(this.context.getDatabasePath("gogocarinfo"), null);
	}
	/**
	 * 获取DataStore实例
	 * @param context
	 * @return
	 */
	public static synchronized AppDataStore getInstance(Context context){
		// Only the context from the first call is used, and later calls ignore their argument.
		if (instance == null){
			instance = new AppDataStore(context);
		}

		return instance;
	}
	/**
	 * 存储账户信息
	 * @param accountInfo
	 * @return
	 */
	public long saveAccount(AccountDomain accountInfo){
		ContentValues account = new ContentValues();
		// Only a non-empty token is written, and it is also copied into AppConstants.sessionToken.
		// Otherwise nothing is written and 0 is returned.
		if(!TextUtils.isEmpty(accountInfo.token)){
			account.put("token", accountInfo.token);
			AppConstants.sessionToken = accountInfo.token;
		}
		if(account.size() == 0)
			return 0;

		// With a null where clause every account row is updated. update never inserts, so on an
		// empty table the token is not stored and 0 is returned.
		return writableDb.update(DatabaseHelper.accountTable, account, null, null);
	}
	/**
	 * 清除用户token
	 * @return
	 */
	public long clearToken(){
		ContentValues account = new ContentValues();
		// The token column becomes an empty string rather than NULL. AppConstants.sessionToken is
		// left as it was.
		account.put("token", "");
		if(account.size() == 0)
			return 0;

		return writableDb.update(DatabaseHelper.accountTable, account, null, null);
	}

	/**
	 * 保存离线数据更新时间
	 * @param time
	 * @return
	 */
	public long saveUpdateTime(long time){
		ContentValues v = new ContentValues();
		// The long is stored as its decimal text, for example 1700 becomes "1700", and
		// getUpdateTime returns it as that string.
		v.put("update_time", ""+time);
		if(v.size() == 0){
			return 0;
		}

		return writableDb.update(DatabaseHelper.accountTable, v, null, null);
	}

	/**
	 * 获取用户账户信息
	 * @return
	 */
	public AccountDomain getAccount(){
		AccountDomain account = null;
		// Only the first row's token is read. With no row, a default AccountDomain is returned
		// instead of null, so callers always get an object.
		Cursor cursor = writableDb.query(DatabaseHelper.accountTable, new String[]{"token"}, null, null, null, null, null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				String token = cursor.getString(0);
				account = new AccountDomain(token);
			}
			cursor.close();
		}
		if(account == null){
			account = new AccountDomain();
		}

		return account;
	}
	/**
	 * 获取离线数据更新时间
	 * @return
	 */
	public String getUpdateTime(){
		// Stays "" when the table has no row.
		String updateTime = "";
		Cursor cursor = writableDb.query(DatabaseHelper.accountTable, new String[]{"update_time"}, null, null, null, null, null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				updateTime = cursor.getString(0);
			}
			cursor.close();
		}

		return updateTime;
	}

	/**
	 * 保存用户信息
	 * @param userInfo
	 * @return
	 */
	public long insertUser(UserDomain userInfo){
		// A null user gives -1. This is also the value SQLiteDatabase.insert returns when the
		// insert fails.
		if(userInfo == null){
			return -1;
		}

		ContentValues userValues = new ContentValues();
		userValues.put("_id", userInfo.id);
		userValues.put("username", userInfo.username);
		userValues.put("nickname",userInfo.nickname);
		userValues.put("sex", userInfo.sex);
		userValues.put("mobile", userInfo.mobile);
		userValues.put("source", userInfo.source);
		userValues.put("head_url", userInfo.head_url);
		userValues.put("user_type", userInfo.user_type);
		userValues.put("age", userInfo.age);
		userValues.put("service_power", userInfo.service_power);
		userValues.put("user_tech_brand", userInfo.user_tech_brand);
		userValues.put("vip_end_date", userInfo.vip_end_date);
		userValues.put("service_text", userInfo.service_text);
		userValues.put("service_text2", userInfo.service_text2);

		return writableDb.insert(DatabaseHelper.userTable, null, userValues);
	}
	/**
	 * 保存用户信息: updates the stored user, or inserts it when no row exists.
	 */
	public long saveUser(UserDomain userInfo){
		// If the update touches 0 rows, the table is empty and the user is inserted instead. A
		// null user gives -1 from updateUser, which is not 0, so -1 is returned without an insert
		// attempt.
		long ret = updateUser(userInfo);
		return ret == 0 ? insertUser(userInfo) : ret;
	}
	/**
	 * 更新用户信息
	 * @param userInfo
	 * @return
	 */
	public long updateUser(UserDomain userInfo){
		if(userInfo == null){
			return -1;
		}

		ContentValues userValues = new ContentValues();
		userValues.put("_id", userInfo.id);
		userValues.put("username", userInfo.username);
		userValues.put("nickname",userInfo.nickname);
		userValues.put("sex", userInfo.sex);
		userValues.put("mobile", userInfo.mobile);
		userValues.put("source", userInfo.source);
		userValues.put("head_url", userInfo.head_url);
		userValues.put("user_type", userInfo.user_type);
		userValues.put("age", userInfo.age);
		userValues.put("service_power", userInfo.service_power);
		userValues.put("user_tech_brand", userInfo.user_tech_brand);
		userValues.put("vip_end_date", userInfo.vip_end_date);
		userValues.put("service_text", userInfo.service_text);
		userValues.put("service_text2", userInfo.service_text2);

		// There is no where clause, so every row in the user table is overwritten with this user,
		// including _id.
		return writableDb.update(DatabaseHelper.userTable, userValues, null, null);
	}
	/**
	 * 获取用户信息
	 * @return
	 */
	public UserDomain getUser(){
		UserDomain userInfo = null;
		Cursor cursor = writableDb.query(DatabaseHelper.userTable,
				new String[]{"_id", "username", 
				"sex","user_type",
				"mobile", "source", 
				"head_url","age",
				"user_tech_brand","service_power",
				"vip_end_date","service_text",
				"service_text2","nickname"},
				null, null, null, null, null);
		if(cursor != null){
			// Cursor indexes follow the position in the projection array above, not the table
			// layout. For example, index 13 is nickname, which is listed last.
			if(cursor.moveToFirst()){
				String id = cursor.getString(0);
				String username = cursor.getString(1);
				int sex = cursor.getInt(2);
				int user_type = cursor.getInt(3);
				String mobile = cursor.getString(4);
				String source = cursor.getString(5);
				String head_url = cursor.getString(6);
				int age=cursor.getInt(7);
				String user_tech_brand=cursor.getString(8);
				int service_power=cursor.getInt(9);
				String vip_end_date=cursor.getString(10);
				String service_text=cursor.getString(11);
				String service_text2=cursor.getString(12);
				String nickname=cursor.getString(13);
				userInfo = new UserDomain(id, username, sex,user_type, mobile, source, head_url,age,user_tech_brand,service_power,service_text,service_text2,vip_end_date,nickname);
			}

			cursor.close();
		}

		// null when the table has no row.
		return userInfo;
	}
	/**
	 * 删除用户
	 * @return
	 */
	public long deleteUsers(){
		return writableDb.delete(DatabaseHelper.userTable, null, null);
	}

	/**
	 * 插入初始操作
	 * @param actions
	 * @return
	 */
	public long saveActions(List<ActionDomain> actions){
		// ret adds up each insertAction result, which is a row id or -1. The total is therefore
		// not a count of inserted rows.
		long ret = 0;
		if(actions != null){
			for(ActionDomain action : actions){
				ret += insertAction(action);
			}
		}

		return ret;
	}
	/**
	 * 插入操作
	 * @param actionInfo
	 * @return
	 */
	public long insertAction(ActionDomain actionInfo){
		// actionInfo is not null-checked, so a null entry throws a NullPointerException.
		ContentValues values = new ContentValues();
		values.put("rel", actionInfo.rel);
		values.put("href", actionInfo.href);
		values.put("page_title", actionInfo.page_title);
		values.put("method", actionInfo.method);

		return writableDb.insert(DatabaseHelper.publicActionTable, null, values);
	}
	/**
	 * 删除所有操作
	 */
	public void resetActionTable(){
		// Dropping and re-running the create statement removes every row and restores the table
		// schema from DatabaseHelper.
		String sql = "DROP TABLE IF EXISTS "+DatabaseHelper.publicActionTable;
		writableDb.execSQL(sql);

		sql = DatabaseHelper.CREATE_PUBLIC_ACTION_TABLE;
		writableDb.execSQL(sql);
	}
	/**
	 * 获取所有操作
	 * @return
	 */
	public List<ActionDomain> getActions(){
		List<ActionDomain> actions = new ArrayList<ActionDomain>();
		Cursor cursor = writableDb.query(DatabaseHelper.publicActionTable, new String[]{"rel", "href",
				"page_title", "method"}, null, null, null, null, null);
		if(cursor != null){
			while(cursor.moveToNext()){
				String rel = cursor.getString(0);
				String href = cursor.getString(1);
				String pageTitle = cursor.getString(2);
				String method = cursor.getString(3);

				// The constructor takes method before pageTitle, which is not the order the
				// columns are read.
				ActionDomain action = new ActionDomain(rel, href, method, pageTitle);
				actions.add(action);
			}

			cursor.close();
		}

		return actions;
	}
	/**
	 * 通过rel获取action
	 * @param rel
	 * @return
	 */
	public ActionDomain getActionByRel(String rel){
		ActionDomain action = null;
		Cursor cursor = writableDb.query(DatabaseHelper.publicActionTable,
				new String[]{"href","page_title", 
				"method"}, "rel = ?",
				new String[]{String.valueOf(rel)}, null, null, null);
		if(cursor != null){
			// If several rows share the rel, only the first one is used.
			if(cursor.moveToFirst()){
				String href = cursor.getString(0);
				String pageTitle = cursor.getString(1);
				String method = cursor.getString(2);
				action = new ActionDomain(rel, href, method, pageTitle);
			}

			cursor.close();
		}

		return action;
	}

	/**
	 * 保存离线数据
	 * @param datas
	 * @return
	 */
	public boolean saveBooks(List<BookDomain> datas){
		boolean ret = false;
		if(datas == null || datas.size() <= 0){
			return false;
		}

		try{
			String sql = "insert into "+DatabaseHelper.offlineDataTable+"(document_id,read_power,image_url,title,file_size_text,book_number,star_level,download_info) " +
					"values(?,?,?,?,?,?,?,?)";
			// The statement is compiled once and rebound for each book. The transaction opened
			// next makes all the inserts commit together.
			SQLiteStatement ss = writableDb.compileStatement(sql);
			writableDb.beginTransaction();

			for(BookDomain item:datas){
				ss.bindLong(1, item.document_id);
				ss.bindLong(2, item.read_power);
				// A missing thumb stores NULL in image_url, and getBooks then passes that null on
				// as the thumb string.
				if(item.thumb != null){
					ss.bindString(3, item.thumb.src);
				}else{
					ss.bindNull(3);
				}
				ss.bindString(4, item.title);
				ss.bindString(5, item.file_size_text);
				ss.bindLong(6, item.book_number);
				ss.bindLong(7, item.star_level);
				// download_info is stored as JSON text, and getBooks parses it back into PdfDomain
				// objects.
				ss.bindString(8, GsonUtil.toJson(item.download_info));

				// Returning here still runs the finally block, which ends the transaction without
				// setTransactionSuccessful. Every row inserted earlier in this call is then rolled
				// back.
				if(ss.executeInsert()<0){
					return false;
				}
			}
			writableDb.setTransactionSuccessful();
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// If compileStatement throws before beginTransaction runs, endTransaction has no
			// transaction to end, and the exception it raises is caught here.
			try{
				if(writableDb != null)
					writableDb.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 重建电子杂志表
	 */
	public void resetBookTable(){
		String sql = "DROP TABLE IF EXISTS "+DatabaseHelper.offlineDataTable;
		writableDb.execSQL(sql);

		sql = DatabaseHelper.CREATE_OFFLINE_DATA_TABLE;
		writableDb.execSQL(sql);
	}
	/**
	 * 删除离线数据
	 * @param data
	 * @return
	 */
	public long deleteBook(BookDomain data){
		if(data == null){
			return -1;
		}

		// The id is compared as text, and the return value is the number of rows deleted (0 when
		// none match).
		return writableDb.delete(DatabaseHelper.offlineDataTable, "document_id=?",new String[]{""+data.document_id});
	}
	/**
	 * 获取所有离线数据
	 * @return
	 */
	public List<BookDomain> getBooks(){
		List<BookDomain> list = new ArrayList<BookDomain>();
		// A null projection returns every column in table order. Reading from index 1 assumes one
		// column comes before document_id in the layout from CREATE_OFFLINE_DATA_TABLE.
		Cursor cursor = writableDb.query(DatabaseHelper.offlineDataTable, null,
				null, null, null, null, null);
		if(cursor != null){
			while(cursor.moveToNext()){
				int document_id = cursor.getInt(1);
				int read_power = cursor.getInt(2);
				String thumb = cursor.getString(3);
				String title = cursor.getString(4);
				String file_size_text = cursor.getString(5);
				int book_number = cursor.getInt(6);
				int star_level = cursor.getInt(7);
				String downUrl = cursor.getString(8);

				// The TypeToken subclass carries the generic type ArrayList<PdfDomain>, which Gson
				// needs to build typed list elements.
				Type type = new PdfTypeToken(this).getType();
				List<PdfDomain> pdfDomains = GsonUtil.toList(downUrl, type);
				BookDomain item = new BookDomain(document_id,thumb, title, file_size_text, 
						book_number, read_power, star_level, pdfDomains);
				list.add(item);
			}

			cursor.close();
		}

		return list;
	}

	/**更新车型info*/

	/*
	 * 批量插入汽车信息
	 * */
	public boolean insertCarInfos(List<CarInfomationDomain> data){
		boolean ret = false;
		if(data == null || data.size() <= 0){
			return false;
		}

		try{
			// Uses the same compile, bind-per-item and single-transaction pattern as saveBooks,
			// but on carDb.
			String sql = "insert into "+DatabaseHelper.carsInfoTable+"(brandid,brandname,brand_pinyin,brand_logo_url," +
					"categoryid,categoryname,seryid,seryname) values(?,?,?,?,?,?,?,?)";
			SQLiteStatement ss = carDb.compileStatement(sql);
			carDb.beginTransaction();

			for(CarInfomationDomain item:data){
				// A null string field makes bindString throw. The exception is caught below and
				// the whole batch is rolled back.
				ss.bindLong(1, item.brandid);
				ss.bindString(2,item.brandname );
				ss.bindString(3, item.brand_pinyin);
				ss.bindString(4,item.brand_logo_url );
				ss.bindLong(5, item.categoryid);
				ss.bindString(6,item.categoryname );
				ss.bindLong(7, item.seryid);
				ss.bindString(8, item.seryname);

				if(ss.executeInsert()<0){
					return false;
				}
			}
			carDb.setTransactionSuccessful();
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(carDb != null)
					carDb.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/*
	 * 更新汽车信息
	 * */
	public boolean updateCarInfos(List<CarInfomationDomain> data){
		boolean ret = false;
		if(data == null || data.size() <= 0){
			return false;
		}

		try{
			String sql = "UPDATE "+DatabaseHelper.carsInfoTable+" set brandid=?,brandname=?,brand_pinyin=?,brand_logo_url=?" +
					",categoryid=?,categoryname=?,seryid=?,seryname=? where seryid=?";
			SQLiteStatement ss = carDb.compileStatement(sql);
			carDb.beginTransaction();

			for(CarInfomationDomain item:data){
				ss.bindLong(1, item.brandid);
				ss.bindString(2,item.brandname );
				ss.bindString(3, item.brand_pinyin);
				ss.bindString(4,item.brand_logo_url );
				ss.bindLong(5, item.categoryid);
				ss.bindString(6,item.categoryname );
				ss.bindLong(7, item.seryid);
				ss.bindString(8, item.seryname);
				ss.bindLong(9, item.seryid);

				// A series with no row updates 0 rows. The loop continues, so missing rows are
				// neither inserted nor reported.
				if(ss.executeUpdateDelete()<0){
					return false;
				}
			}
			carDb.setTransactionSuccessful();
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(carDb != null)
					carDb.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 删除汽车信息
	 * @param datas
	 * @return
	 */
	public boolean deleteCarInfos(List<CarInfomationDomain> datas){
		boolean ret = false;
		if(datas == null || datas.size() <= 0){
			return false;
		}

		try{
			// Every row with the given seryid is removed.
			String sql = "DELETE FROM "+DatabaseHelper.carsInfoTable+" WHERE seryid=?";
			SQLiteStatement ss = carDb.compileStatement(sql);
			carDb.beginTransaction();

			for(CarInfomationDomain item:datas){
				ss.bindLong(1, item.seryid);

				if(ss.executeUpdateDelete() < 0){
					return false;
				}
			}
			carDb.setTransactionSuccessful();
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(carDb != null)
					carDb.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}


	/*通过brandid查询汽车信息*/
	public CarInfomationDomain getCarInfoByBrandId(String id){
		CarInfomationDomain carInfo = null;
		Cursor cursor = carDb.query(DatabaseHelper.carsInfoTable, 
				new String[]{"brandid","brandname",
				"brand_pinyin","brand_logo_url"},
				"brandid=?",new String[]{id}, null, null, null);
		if(cursor != null){
			// Only the first matching row is read, and only its brand fields. The category and
			// series fields keep their defaults.
			if(cursor.moveToNext()){
				carInfo = new CarInfomationDomain();
				carInfo.brandid=cursor.getInt(0);
				carInfo.brandname = cursor.getString(1);
				carInfo.brand_pinyin = cursor.getString(2);
				carInfo.brand_logo_url = cursor.getString(3);
			}
			cursor.close();
		}
		return carInfo;
	}

	/*
	 * 通过seriesid查看汽车信息
	 * */
	public CarInfomationDomain getCarInfoBySeriesId(CarInfomationDomain oldCarInfo){
		CarInfomationDomain carInfo = null;
		Cursor cursor = carDb.query(DatabaseHelper.carsInfoTable, 
				null, "seryid=?", new String[]{""+oldCarInfo.seryid}, null, null, null);
		if(cursor != null){
			if(cursor.moveToNext()){
				carInfo = new CarInfomationDomain();
				carInfo.brandid=cursor.getInt(1);
				carInfo.brandname = cursor.getString(2);
				carInfo.brand_pinyin = cursor.getString(3);
				carInfo.brand_logo_url = cursor.getString(4);
				carInfo.categoryid=cursor.getInt(5);
				carInfo.categoryname = cursor.getString(6);
				carInfo.seryid = cursor.getInt(7);
				carInfo.seryname = cursor.getString(8);
			}
			cursor.close();
		}
		return carInfo;
	}

	/*
	 * 获取所有品牌信息
	 * */
	public List<CarInfomationDomain> getAllBrands(){
		List<CarInfomationDomain> list=new ArrayList<CarInfomationDomain>();
		Cursor cursor = carDb.query(DatabaseHelper.carsInfoTable, 
				new String[]{"brandid","brandname","brand_pinyin",
				"brand_logo_url"},
				null, null, 
				"brandname",
				null, "brand_pinyin ASC");
		if(cursor != null){
			while(cursor.moveToNext()){
				CarInfomationDomain carInfo=new CarInfomationDomain();
				carInfo.brandid=cursor.getInt(0);
				carInfo.brandname = cursor.getString(1);
				carInfo.brand_pinyin = cursor.getString(2);
				carInfo.brand_logo_url = cursor.getString(3);
				list.add(carInfo);
			}
			cursor.close();
		}

		return list;
	}

	/*根据品牌id查询所有等级*/
	public List<CarInfomationDomain> getCategoriesByBrand(CarInfomationDomain data){
		List<CarInfomationDomain> list = new ArrayList<CarInfomationDomain>();
		Cursor cursor = carDb.query(DatabaseHelper.carsInfoTable, 
				new String[]{"brandid","brandname","brand_pinyin",
				"brand_logo_url","categoryid","categoryname"},
				"brandid=?",new String[]{""+data.brandid},
				"categoryname", null, "brand_pinyin ASC");
		if(cursor != null){
			while(cursor.moveToNext()){
				CarInfomationDomain carInfo=new CarInfomationDomain();
				carInfo.brandid=cursor.getInt(0);
				carInfo.brandname = cursor.getString(1);
				carInfo.brand_pinyin = cursor.getString(2);
				carInfo.brand_logo_url = cursor.getString(3);
				carInfo.categoryid = cursor.getInt(4);
				carInfo.categoryname = cursor.getString(5);
				list.add(carInfo);
			}
			cursor.close();
		}

		return list;
	}

	/*根据品牌id和等级查询所有系列*/
	public List<CarInfomationDomain> getSeriesByBrandCategory(CarInfomationDomain data){
		List<CarInfomationDomain> list = new ArrayList<CarInfomationDomain>();
		Cursor cursor = null;
		//等级不需要
		if(data.categoryid == 0){
			cursor = carDb.query(DatabaseHelper.carsInfoTable, null,
					"brandid=?",new String[]{""+data.brandid},
					null, null, "brand_pinyin ASC");
			//等级需要
		} else{
			cursor = carDb.query(DatabaseHelper.carsInfoTable, null,
					"brandid=? and categoryid=?" ,new String[]{""+data.brandid, data.categoryid+""}, null, null,
					"brand_pinyin ASC");
		}
		if(cursor != null){
			while(cursor.moveToNext()){
				CarInfomationDomain carInfo = new CarInfomationDomain();
				carInfo.brandid=cursor.getInt(1);
				carInfo.brandname = cursor.getString(2);
				carInfo.brand_pinyin = cursor.getString(3);
				carInfo.brand_logo_url = cursor.getString(4);
				carInfo.categoryid=cursor.getInt(5);
				carInfo.categoryname = cursor.getString(6);
				carInfo.seryid = cursor.getInt(7);
				carInfo.seryname = cursor.getString(8);
				list.add(carInfo);
			}
			cursor.close();
		}

		return list;
	}

	/*
	 * 同步车型数据
	 * */
	public long syncCarInfos(List<CarInfomationDomain> datas){
		// ret counts items with a recognised change_status. For example, edit, add, del and an
		// unknown status give 3. It does not report whether the batches below succeeded.
		long ret=0;
		if(datas != null){
			List<CarInfomationDomain> updateData=new ArrayList<CarInfomationDomain>();
			List<CarInfomationDomain> insertData=new ArrayList<CarInfomationDomain>();
			List<CarInfomationDomain> delData=new ArrayList<CarInfomationDomain>();

			for(CarInfomationDomain item:datas){
				if("edit".equals(item.change_status)){
					// An edit for a series not yet stored is turned into an insert. Each edit
					// costs one lookup query before any write happens.
					CarInfomationDomain carInfo = getCarInfoBySeriesId(item);
					if(carInfo == null){
						insertData.add(item);
					}else{
						updateData.add(item);
					}
					ret++;
				}else if("add".equals(item.change_status)){
					insertData.add(item);
					ret++;
				}else if("del".equals(item.change_status)){
					delData.add(item);
					ret++;
				}
			}
			// The batches run in this order, each in its own transaction on carDb. An empty list
			// makes a batch return false at once without opening a transaction.
			updateCarInfos(updateData);
			insertCarInfos(insertData);
			deleteCarInfos(delData);
		}

		return ret;
	}
}
