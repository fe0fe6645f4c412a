/*
 * Defines the SQL schema for the user, success_stories_data and DashboardDealsData tables and
 * gives Room an open helper built around it. When SQLite opens the file, RoomOpenHelper drives the
 * delegate: createAllTables runs on a fresh file, dropAllTables runs before recreation on a
 * destructive migration, onValidateSchema compares the live tables with the expected column lists,
 * and onOpen records the connection and starts change tracking. The three DAO getters each lazily
 * create one implementation, which shares this database object. The CREATE statements, the
 * validation maps, the invalidation tracker and clearAllTables all name the same three tables, so
 * any schema change must be made in each of them.
 */
package alraro.esaad.ae.esaad_alraro.data.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import alraro.esaad.ae.esaad_alraro.data.repository.dao.UserDao;
import alraro.esaad.ae.esaad_alraro.data.repository.dao.UserDao_Impl;
import alraro.esaad.ae.esaad_alraro.ui.home.dao.HomeDao;
import alraro.esaad.ae.esaad_alraro.ui.home.dao.HomeDao_Impl;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao.SuccessStoriesDao;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao.SuccessStoriesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UserRoomDatabase_Impl extends UserRoomDatabase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its getter sees an instance
   * fully built by another thread.
   */
  private volatile UserDao _userDao;

  private volatile SuccessStoriesDao _successStoriesDao;

  private volatile HomeDao _homeDao;

  /**
   * Room calls this while building the database. It returns the helper made by the configured
   * factory, named after the configured file and wired to the callback defined below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // The delegate is given schema version 3. The two strings after it are the identity hash and
    // the legacy hash, which Room checks against the values stored in the file when it opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the next id
        // when a row arrives with a null id. Only userImageUpdated, userLocationUpdated and
        // pushNotification are NOT NULL, so an insert that leaves any of those three null fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT, `usernameEn` TEXT, `usernameAr` TEXT, `userFirstName` TEXT, `userLastName` TEXT, `userCityEn` TEXT, `userCityAr` TEXT, `cityId` INTEGER, `addressId` INTEGER, `cardExpiryDate` TEXT, `accessToken` TEXT, `expiresIn` INTEGER, `tokenType` TEXT, `userEmail` TEXT, `username` TEXT, `activeInd` TEXT, `imageUrl` TEXT, `userEmployeeId` TEXT, `userDepartmentEn` TEXT, `userDepartmentAr` TEXT, `userLatitude` REAL, `userLongitude` REAL, `userLocation` TEXT, `userLocationAr` TEXT, `userRole` TEXT, `userCompanyEn` TEXT, `userCompanyAr` TEXT, `userBarCode` TEXT, `userPhone` TEXT, `emiratesId` TEXT, `userBranchEn` TEXT, `userBranchAr` TEXT, `userImageUpdated` INTEGER NOT NULL, `userLocationUpdated` INTEGER NOT NULL, `userPreferredLang` TEXT, `pushNotification` INTEGER NOT NULL, `employeeNameForCard` TEXT, `currentTimeForCard` TEXT, `currentDateForCard` TEXT)");
        // Unlike user, this id has no AUTOINCREMENT and is NOT NULL. Each story keeps the id it is
        // given, and two rows with the same id conflict on the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `success_stories_data` (`id` INTEGER NOT NULL, `title` TEXT, `image` TEXT, `images` TEXT, `youtubeLink` TEXT, `shortDescription` TEXT, `longDescription` TEXT, `date` TEXT, PRIMARY KEY(`id`))");
        // Every deal column, including the counts, is TEXT. Only id is numeric, and SQLite assigns
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DashboardDealsData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bannerDeals` TEXT, `countNewDeals` TEXT, `backgroundImage` TEXT, `countFeaturedDeals` TEXT, `newDeals` TEXT, `featuredDeals` TEXT)");
        // The master table holds the identity hash. Room reads it on each later open and compares
        // it with the hash passed to RoomOpenHelper, so editing the schema here without changing
        // both makes opening fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff66e07b8711690a6cce8f9674976dbc')");
      }

      // Drops only the three entity tables and leaves room_master_table in place. Registered
      // callbacks are told about the destructive migration only after the drops.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `success_stories_data`");
        _db.execSQL("DROP TABLE IF EXISTS `DashboardDealsData`");
        // mCallbacks holds the callbacks registered when the database was built. It is null when
        // none were added, hence the check here and in the next two methods.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to registered callbacks; the tables themselves are created in
      // createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker is initialised on it, and
        // before callbacks run, so both work with this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations, removes any FTS sync triggers Room may have left in the file.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables in the order user, success_stories_data, DashboardDealsData. At the
      // first mismatch it returns a failure naming the entity class, with the expected and found
      // descriptions. Room then refuses to use the database rather than read a table shaped
      // differently from the entity.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 39 equals the number of user columns put below.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(39);
        // The arguments are name, SQL type, notNull, position in the primary key (1 for the key, 0
        // for other columns), default value and source. userId is the only key column and is
        // nullable, matching its CREATE definition.
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", false, 1, null, 1));
        _columnsUser.put("usernameEn", new TableInfo.Column("usernameEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("usernameAr", new TableInfo.Column("usernameAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userFirstName", new TableInfo.Column("userFirstName", "TEXT", false, 0, null, 1));
        _columnsUser.put("userLastName", new TableInfo.Column("userLastName", "TEXT", false, 0, null, 1));
        _columnsUser.put("userCityEn", new TableInfo.Column("userCityEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("userCityAr", new TableInfo.Column("userCityAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("cityId", new TableInfo.Column("cityId", "INTEGER", false, 0, null, 1));
        _columnsUser.put("addressId", new TableInfo.Column("addressId", "INTEGER", false, 0, null, 1));
        _columnsUser.put("cardExpiryDate", new TableInfo.Column("cardExpiryDate", "TEXT", false, 0, null, 1));
        _columnsUser.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, 1));
        _columnsUser.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", false, 0, null, 1));
        _columnsUser.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0, null, 1));
        _columnsUser.put("userEmail", new TableInfo.Column("userEmail", "TEXT", false, 0, null, 1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsUser.put("activeInd", new TableInfo.Column("activeInd", "TEXT", false, 0, null, 1));
        _columnsUser.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsUser.put("userEmployeeId", new TableInfo.Column("userEmployeeId", "TEXT", false, 0, null, 1));
        _columnsUser.put("userDepartmentEn", new TableInfo.Column("userDepartmentEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("userDepartmentAr", new TableInfo.Column("userDepartmentAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userLatitude", new TableInfo.Column("userLatitude", "REAL", false, 0, null, 1));
        _columnsUser.put("userLongitude", new TableInfo.Column("userLongitude", "REAL", false, 0, null, 1));
        _columnsUser.put("userLocation", new TableInfo.Column("userLocation", "TEXT", false, 0, null, 1));
        _columnsUser.put("userLocationAr", new TableInfo.Column("userLocationAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userRole", new TableInfo.Column("userRole", "TEXT", false, 0, null, 1));
        _columnsUser.put("userCompanyEn", new TableInfo.Column("userCompanyEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("userCompanyAr", new TableInfo.Column("userCompanyAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userBarCode", new TableInfo.Column("userBarCode", "TEXT", false, 0, null, 1));
        _columnsUser.put("userPhone", new TableInfo.Column("userPhone", "TEXT", false, 0, null, 1));
        _columnsUser.put("emiratesId", new TableInfo.Column("emiratesId", "TEXT", false, 0, null, 1));
        _columnsUser.put("userBranchEn", new TableInfo.Column("userBranchEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("userBranchAr", new TableInfo.Column("userBranchAr", "TEXT", false, 0, null, 1));
        // These three notNull-true entries are exactly the NOT NULL columns of the user CREATE
        // statement. Changing one side without the other makes validation fail on every open.
        _columnsUser.put("userImageUpdated", new TableInfo.Column("userImageUpdated", "INTEGER", true, 0, null, 1));
        _columnsUser.put("userLocationUpdated", new TableInfo.Column("userLocationUpdated", "INTEGER", true, 0, null, 1));
        _columnsUser.put("userPreferredLang", new TableInfo.Column("userPreferredLang", "TEXT", false, 0, null, 1));
        _columnsUser.put("pushNotification", new TableInfo.Column("pushNotification", "INTEGER", true, 0, null, 1));
        _columnsUser.put("employeeNameForCard", new TableInfo.Column("employeeNameForCard", "TEXT", false, 0, null, 1));
        _columnsUser.put("currentTimeForCard", new TableInfo.Column("currentTimeForCard", "TEXT", false, 0, null, 1));
        _columnsUser.put("currentDateForCard", new TableInfo.Column("currentDateForCard", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so a table that has gained an index no longer
        // compares equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the live table's columns, foreign keys and indices from the open database for the
        // comparison on the next line.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(alraro.esaad.ae.esaad_alraro.data.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Eight entries, one per success_stories_data column.
        final HashMap<String, TableInfo.Column> _columnsSuccessStoriesData = new HashMap<String, TableInfo.Column>(8);
        // Unlike userId, this key is notNull, as the NOT NULL in its CREATE statement requires.
        _columnsSuccessStoriesData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSuccessStoriesData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("youtubeLink", new TableInfo.Column("youtubeLink", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuccessStoriesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuccessStoriesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuccessStoriesData = new TableInfo("success_stories_data", _columnsSuccessStoriesData, _foreignKeysSuccessStoriesData, _indicesSuccessStoriesData);
        final TableInfo _existingSuccessStoriesData = TableInfo.read(_db, "success_stories_data");
        if (! _infoSuccessStoriesData.equals(_existingSuccessStoriesData)) {
          return new RoomOpenHelper.ValidationResult(false, "success_stories_data(alraro.esaad.ae.esaad_alraro.data.model.SuccessStoriesData).\n"
                  + " Expected:\n" + _infoSuccessStoriesData + "\n"
                  + " Found:\n" + _existingSuccessStoriesData);
        }
        // Seven entries, one per DashboardDealsData column.
        final HashMap<String, TableInfo.Column> _columnsDashboardDealsData = new HashMap<String, TableInfo.Column>(7);
        // id is both notNull and key position 1, matching the AUTOINCREMENT NOT NULL definition.
        _columnsDashboardDealsData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDashboardDealsData.put("bannerDeals", new TableInfo.Column("bannerDeals", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("countNewDeals", new TableInfo.Column("countNewDeals", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("backgroundImage", new TableInfo.Column("backgroundImage", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("countFeaturedDeals", new TableInfo.Column("countFeaturedDeals", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("newDeals", new TableInfo.Column("newDeals", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("featuredDeals", new TableInfo.Column("featuredDeals", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashboardDealsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDashboardDealsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDashboardDealsData = new TableInfo("DashboardDealsData", _columnsDashboardDealsData, _foreignKeysDashboardDealsData, _indicesDashboardDealsData);
        final TableInfo _existingDashboardDealsData = TableInfo.read(_db, "DashboardDealsData");
        if (! _infoDashboardDealsData.equals(_existingDashboardDealsData)) {
          return new RoomOpenHelper.ValidationResult(false, "DashboardDealsData(alraro.esaad.ae.esaad_alraro.data.model.DashboardDealsData).\n"
                  + " Expected:\n" + _infoDashboardDealsData + "\n"
                  + " Found:\n" + _existingDashboardDealsData);
        }
        // Reached only when all three tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ff66e07b8711690a6cce8f9674976dbc", "ac905a080336289c250d9d0a647aad30");
    // The SQLite configuration takes the context and file name from Room's configuration, so it
    // opens the user-db file named when the database was built.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context);
    _sqliteConfigBuilder.name(_configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory comes from Room's configuration, so this method returns whatever helper that
    // factory builds, wrapped around the callback above.
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tracks writes to the three tables so their observers are notified. There are no FTS shadow
   * tables or views, so both maps are empty.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names here must match those created in createAllTables, or changes to a missing
    // table would notify no one.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","success_stories_data","DashboardDealsData");
  }

  /**
   * Deletes every row in the listed tables but keeps the tables and the master table. The false
   * argument tells Room there are no foreign keys to handle while clearing.
   */
  @Override
  public void clearAllTables() {
    performClear(false, "user", "success_stories_data", "DashboardDealsData");
  }

  /**
   * Double-checked lazy creation. The fast path returns an existing DAO without locking, and the
   * second null check inside the lock stops two threads that both saw null from building two DAOs.
   * The other two getters follow the same pattern.
   */
  @Override
  public HomeDao homeDao() {
    if (_homeDao != null) {
      return _homeDao;
    } else {
      synchronized(this) {
        if(_homeDao == null) {
          // The DAO receives this database object, so its queries run on the same connection and
          // invalidation tracker.
          _homeDao = new HomeDao_Impl(this);
        }
        return _homeDao;
      }
    }
  }

  @Override
  public SuccessStoriesDao successStoriesDao() {
    if (_successStoriesDao != null) {
      return _successStoriesDao;
    } else {
      synchronized(this) {
        if(_successStoriesDao == null) {
          _successStoriesDao = new SuccessStoriesDao_Impl(this);
        }
        return _successStoriesDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
