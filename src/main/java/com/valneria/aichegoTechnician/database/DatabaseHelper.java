/*
 * Single SQLiteOpenHelper for the app database "gogocar" at schema version 3. Creating it builds
 * the account, public-action, user and offline-data tables and seeds one account row. It also
 * makes sure a separate car database exists by copying the bundled "gogocarinfo" asset into the
 * databases folder. An upgrade deletes that car database, drops the four tables and runs the
 * creation again, so stored data does not survive a version bump. getInstance needs
 * GoGoApp.onCreate to have run, because it takes its context from there.
 */
package com.valneria.aichegoTechnician.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.gogotown.app.sdk.business.log.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

  /**
   * 当前是数据库版本
   */
  private static final int VERSION = 3;

  private static DatabaseHelper instance = null;

  private Context context;

  /**
   * Size in bytes of each chunk read from the asset while copying the car database.
   */
  private final int BUFFER_SIZE = 400000;

  /**
   * On the usual data directory "/data" this gives
   * "/data/data/com.valneria.aichegoTechnician/databases"; the car file itself is placed by
   * context.getDatabasePath, which also holds for other data directories.
   */
  public static final String databaseDir = "/data"
      + Environment.getDataDirectory().getAbsolutePath()
      + "/com.valneria.aichegoTechnician/databases";

  // 授权登录表
  public static String accountTable = "account_table";

  // 用户表
  public static String userTable = "user_table";

  // 大家做主
  public static String publicActionTable = "public_action_table";

  // 车型库表
  public static String carsInfoTable = "cars_infomation_table";

  public static String offlineDataTable = "offline_data_table_name";

  /*
   * 账号表字段
   */
  private static final String CREATE_ACCOUNT_TABLE = "create table " + accountTable
      + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, token text ,update_time text)";

  /**
   * 用户表字段
   */
  private static final String CREATE_USER_TABLE = "create table " + userTable
      + " (_id text PRIMARY KEY, username text, nickname text, sex integer,"
      + " mobile text, source text, age integer, service_power integer, user_tech_brand text,"
      + " vip_end_date text, head_url text, service_text text,service_text2 text,user_type integer )";

  /**
   * 大家做主表字段
   */
  public static final String CREATE_PUBLIC_ACTION_TABLE = "create table " + publicActionTable
      + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rel text NOT NULL UNIQUE,href text, page_title text,method text)";

  /**
   * 离线数据表字段
   */
  public static final String CREATE_OFFLINE_DATA_TABLE = "create table "
      + offlineDataTable
      + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, document_id INTEGER NOT NULL UNIQUE, read_power integer, image_url text, title text,"
      + " file_size_text text, book_number integer, star_level integer, download_info text)";

  /**
   * 车型库表
   */
  public static final String CREATE_CARS_INFO_TABLE = "create table "
      + carsInfoTable
      + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,brandid INTEGER,brandname text, brand_pinyin text,"
      + "brand_logo_url text,categoryid integer,categoryname text,seryid INTEGER NOT NULL UNIQUE,seryname text)";

  /**
   * Synchronized so concurrent first callers share one instance.
   */
  public synchronized static DatabaseHelper getInstance() {
    if (instance == null) {
      GoGoApp.getInstance();
      instance = new DatabaseHelper(GoGoApp.getContext());
    }
    return instance;
  }

  private DatabaseHelper(Context context) {
    super(context, "gogocar", null, VERSION);
    this.context = context;
  }

  /**
   * 创建数据库
   */
  @Override
  public void onCreate(SQLiteDatabase db) {

    LogHelper.i("databse onCreate");

    db.execSQL(CREATE_ACCOUNT_TABLE);

    // 初始化token值
    db.execSQL("INSERT INTO " + accountTable + " (token)  VALUES ('');");

    // 大家做主
    db.execSQL(CREATE_PUBLIC_ACTION_TABLE);

    // 创建用户信息表
    db.execSQL(CREATE_USER_TABLE);

    db.execSQL(CREATE_OFFLINE_DATA_TABLE);

    // 创建外部车型数据库
    String outsideDbPath = context.getDatabasePath("gogocarinfo").getPath();
    SQLiteDatabase carDb = openDatabase(outsideDbPath);
    if (carDb != null) {
      carDb.close();
    }

  }

  /**
   * 更新数据库
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only logs here, and the version numbers do not change what happens: every upgrade path does
    // the same full reset.
    LogHelper.i("databse onUpgrade");
    LogHelper.i("oldVersion---->" + oldVersion);
    LogHelper.i("newVersion--->" + newVersion);
    // Deleting the file makes the following onCreate copy a fresh asset instead of reusing the old
    // file.
    context.deleteDatabase("gogocarinfo");
    dropTables(db);
    onCreate(db);
  }

  /**
   * Drops exactly the four tables onCreate creates, so the recreation in onUpgrade does not fail
   * on existing tables.
   */
  private void dropTables(final SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + accountTable);
    db.execSQL("DROP TABLE IF EXISTS " + publicActionTable);
    db.execSQL("DROP TABLE IF EXISTS " + userTable);
    db.execSQL("DROP TABLE IF EXISTS " + offlineDataTable);
  }
  
  /*
   * 外部数据库方法
   */

  // Asset转化为File。打开File创建Sqlite对象并返回
  private SQLiteDatabase openDatabase(String path) {
    SQLiteDatabase database = null;
    try {
      File file = new File(path);
      // The copy happens only when no file is present. An existing file is reused as it is.
      if (!file.exists()) {
        InputStream asset = context.getAssets().open("gogocarinfo");
        FileOutputStream out = new FileOutputStream(path);
        byte[] buffer = new byte[BUFFER_SIZE];
        int read = 0;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
        // actually read.
        while ((read = asset.read(buffer)) > 0) {
          out.write(buffer, 0, read);
        }
        out.close();
        asset.close();
      }

      database = SQLiteDatabase.openOrCreateDatabase(path, null);
    } catch (FileNotFoundException e) {
      LogHelper.i("Database", "File not found");
      e.printStackTrace();
    } catch (IOException e) {
      LogHelper.i("Database", "IO exception");
      e.printStackTrace();
    }
    
    return database;
  }
}
