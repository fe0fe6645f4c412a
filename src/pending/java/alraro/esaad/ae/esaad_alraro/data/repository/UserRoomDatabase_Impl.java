package alraro.esaad.ae.esaad_alraro.data.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.t.f_2;

import b.o.a.c_2;

import alraro.esaad.ae.esaad_alraro.data.repository.dao.UserDao;
import alraro.esaad.ae.esaad_alraro.data.repository.dao.UserDao_Impl;
import alraro.esaad.ae.esaad_alraro.ui.home.dao.HomeDao;
import alraro.esaad.ae.esaad_alraro.ui.home.dao.HomeDao_Impl;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao.SuccessStoriesDao;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.dao.SuccessStoriesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation with three tables: user, success_stories_data and
 * DashboardDealsData. Each DAO is created lazily once and then cached.
 */
public final class UserRoomDatabase_Impl extends UserRoomDatabase {
  private volatile UserDao _userDao;

  private volatile SuccessStoriesDao _successStoriesDao;

  private volatile HomeDao _homeDao;

  @Override
  protected b.o.a.c_2 createOpenHelper(DatabaseConfiguration _configuration) {
    // Schema version 3. The open helper compares the stored identity hash against the one passed
    // in below to decide whether it must create, migrate or validate the schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void a(b.o.a.b_2 _db) {
        // Most columns are nullable. Only userImageUpdated, userLocationUpdated and
        // pushNotification are NOT NULL, which matches primitive fields on the entity.
        _db.b("CREATE TABLE IF NOT EXISTS `user` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT, `usernameEn` TEXT, `usernameAr` TEXT, `userFirstName` TEXT, `userLastName` TEXT, `userCityEn` TEXT, `userCityAr` TEXT, `cityId` INTEGER, `addressId` INTEGER, `cardExpiryDate` TEXT, `accessToken` TEXT, `expiresIn` INTEGER, `tokenType` TEXT, `userEmail` TEXT, `username` TEXT, `activeInd` TEXT, `imageUrl` TEXT, `userEmployeeId` TEXT, `userDepartmentEn` TEXT, `userDepartmentAr` TEXT, `userLatitude` REAL, `userLongitude` REAL, `userLocation` TEXT, `userLocationAr` TEXT, `userRole` TEXT, `userCompanyEn` TEXT, `userCompanyAr` TEXT, `userBarCode` TEXT, `userPhone` TEXT, `emiratesId` TEXT, `userBranchEn` TEXT, `userBranchAr` TEXT, `userImageUpdated` INTEGER NOT NULL, `userLocationUpdated` INTEGER NOT NULL, `userPreferredLang` TEXT, `pushNotification` INTEGER NOT NULL, `employeeNameForCard` TEXT, `currentTimeForCard` TEXT, `currentDateForCard` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS `success_stories_data` (`id` INTEGER NOT NULL, `title` TEXT, `image` TEXT, `images` TEXT, `youtubeLink` TEXT, `shortDescription` TEXT, `longDescription` TEXT, `date` TEXT, PRIMARY KEY(`id`))");
        // Unlike success_stories_data, whose id is supplied by the caller, this id is
        // AUTOINCREMENT NOT NULL, so inserted rows get generated ids.
        _db.b("CREATE TABLE IF NOT EXISTS `DashboardDealsData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bannerDeals` TEXT, `countNewDeals` TEXT, `backgroundImage` TEXT, `countFeaturedDeals` TEXT, `newDeals` TEXT, `featuredDeals` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff66e07b8711690a6cce8f9674976dbc')");
      }

      @Override
      public void b(b.o.a.b_2 _db) {
        _db.b("DROP TABLE IF EXISTS `user`");
        _db.b("DROP TABLE IF EXISTS `success_stories_data`");
        _db.b("DROP TABLE IF EXISTS `DashboardDealsData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b.o.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.o.a.b_2 _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(b.o.a.b_2 _db) {
      }

      @Override
      public void f(b.o.a.b_2 _db) {
        androidx.room.t.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(b.o.a.b_2 _db) {
        // Initial capacity 39 matches the number of columns in the user table.
        final HashMap<String, f_2.a_2> _columnsUser = new HashMap<String, f_2.a_2>(39);
        // The fourth argument is the primary key position, 1 for the key column and 0 for all
        // others. The third marks NOT NULL.
        _columnsUser.put("userId", new f_2.a_2("userId", "INTEGER", false, 1, null, 1));
        _columnsUser.put("usernameEn", new f_2.a_2("usernameEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("usernameAr", new f_2.a_2("usernameAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userFirstName", new f_2.a_2("userFirstName", "TEXT", false, 0, null, 1));
        _columnsUser.put("userLastName", new f_2.a_2("userLastName", "TEXT", false, 0, null, 1));
        _columnsUser.put("userCityEn", new f_2.a_2("userCityEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("userCityAr", new f_2.a_2("userCityAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("cityId", new f_2.a_2("cityId", "INTEGER", false, 0, null, 1));
        _columnsUser.put("addressId", new f_2.a_2("addressId", "INTEGER", false, 0, null, 1));
        _columnsUser.put("cardExpiryDate", new f_2.a_2("cardExpiryDate", "TEXT", false, 0, null, 1));
        _columnsUser.put("accessToken", new f_2.a_2("accessToken", "TEXT", false, 0, null, 1));
        _columnsUser.put("expiresIn", new f_2.a_2("expiresIn", "INTEGER", false, 0, null, 1));
        _columnsUser.put("tokenType", new f_2.a_2("tokenType", "TEXT", false, 0, null, 1));
        _columnsUser.put("userEmail", new f_2.a_2("userEmail", "TEXT", false, 0, null, 1));
        _columnsUser.put("username", new f_2.a_2("username", "TEXT", false, 0, null, 1));
        _columnsUser.put("activeInd", new f_2.a_2("activeInd", "TEXT", false, 0, null, 1));
        _columnsUser.put("imageUrl", new f_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
        _columnsUser.put("userEmployeeId", new f_2.a_2("userEmployeeId", "TEXT", false, 0, null, 1));
        _columnsUser.put("userDepartmentEn", new f_2.a_2("userDepartmentEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("userDepartmentAr", new f_2.a_2("userDepartmentAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userLatitude", new f_2.a_2("userLatitude", "REAL", false, 0, null, 1));
        _columnsUser.put("userLongitude", new f_2.a_2("userLongitude", "REAL", false, 0, null, 1));
        _columnsUser.put("userLocation", new f_2.a_2("userLocation", "TEXT", false, 0, null, 1));
        _columnsUser.put("userLocationAr", new f_2.a_2("userLocationAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userRole", new f_2.a_2("userRole", "TEXT", false, 0, null, 1));
        _columnsUser.put("userCompanyEn", new f_2.a_2("userCompanyEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("userCompanyAr", new f_2.a_2("userCompanyAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userBarCode", new f_2.a_2("userBarCode", "TEXT", false, 0, null, 1));
        _columnsUser.put("userPhone", new f_2.a_2("userPhone", "TEXT", false, 0, null, 1));
        _columnsUser.put("emiratesId", new f_2.a_2("emiratesId", "TEXT", false, 0, null, 1));
        _columnsUser.put("userBranchEn", new f_2.a_2("userBranchEn", "TEXT", false, 0, null, 1));
        _columnsUser.put("userBranchAr", new f_2.a_2("userBranchAr", "TEXT", false, 0, null, 1));
        _columnsUser.put("userImageUpdated", new f_2.a_2("userImageUpdated", "INTEGER", true, 0, null, 1));
        _columnsUser.put("userLocationUpdated", new f_2.a_2("userLocationUpdated", "INTEGER", true, 0, null, 1));
        _columnsUser.put("userPreferredLang", new f_2.a_2("userPreferredLang", "TEXT", false, 0, null, 1));
        _columnsUser.put("pushNotification", new f_2.a_2("pushNotification", "INTEGER", true, 0, null, 1));
        _columnsUser.put("employeeNameForCard", new f_2.a_2("employeeNameForCard", "TEXT", false, 0, null, 1));
        _columnsUser.put("currentTimeForCard", new f_2.a_2("currentTimeForCard", "TEXT", false, 0, null, 1));
        _columnsUser.put("currentDateForCard", new f_2.a_2("currentDateForCard", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysUser = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesUser = new HashSet<f_2.d_2>(0);
        final f_2 _infoUser = new f_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the live table definition so it can be compared with the expected one.
        final f_2 _existingUser = f_2.a(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(alraro.esaad.ae.esaad_alraro.data.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, f_2.a_2> _columnsSuccessStoriesData = new HashMap<String, f_2.a_2>(8);
        _columnsSuccessStoriesData.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSuccessStoriesData.put("title", new f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("image", new f_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("images", new f_2.a_2("images", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("youtubeLink", new f_2.a_2("youtubeLink", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("shortDescription", new f_2.a_2("shortDescription", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("longDescription", new f_2.a_2("longDescription", "TEXT", false, 0, null, 1));
        _columnsSuccessStoriesData.put("date", new f_2.a_2("date", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysSuccessStoriesData = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesSuccessStoriesData = new HashSet<f_2.d_2>(0);
        final f_2 _infoSuccessStoriesData = new f_2("success_stories_data", _columnsSuccessStoriesData, _foreignKeysSuccessStoriesData, _indicesSuccessStoriesData);
        final f_2 _existingSuccessStoriesData = f_2.a(_db, "success_stories_data");
        if (! _infoSuccessStoriesData.equals(_existingSuccessStoriesData)) {
          return new RoomOpenHelper.ValidationResult(false, "success_stories_data(alraro.esaad.ae.esaad_alraro.data.model.SuccessStoriesData).\n"
                  + " Expected:\n" + _infoSuccessStoriesData + "\n"
                  + " Found:\n" + _existingSuccessStoriesData);
        }
        final HashMap<String, f_2.a_2> _columnsDashboardDealsData = new HashMap<String, f_2.a_2>(7);
        _columnsDashboardDealsData.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDashboardDealsData.put("bannerDeals", new f_2.a_2("bannerDeals", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("countNewDeals", new f_2.a_2("countNewDeals", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("backgroundImage", new f_2.a_2("backgroundImage", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("countFeaturedDeals", new f_2.a_2("countFeaturedDeals", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("newDeals", new f_2.a_2("newDeals", "TEXT", false, 0, null, 1));
        _columnsDashboardDealsData.put("featuredDeals", new f_2.a_2("featuredDeals", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysDashboardDealsData = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesDashboardDealsData = new HashSet<f_2.d_2>(0);
        final f_2 _infoDashboardDealsData = new f_2("DashboardDealsData", _columnsDashboardDealsData, _foreignKeysDashboardDealsData, _indicesDashboardDealsData);
        final f_2 _existingDashboardDealsData = f_2.a(_db, "DashboardDealsData");
        if (! _infoDashboardDealsData.equals(_existingDashboardDealsData)) {
          return new RoomOpenHelper.ValidationResult(false, "DashboardDealsData(alraro.esaad.ae.esaad_alraro.data.model.DashboardDealsData).\n"
                  + " Expected:\n" + _infoDashboardDealsData + "\n"
                  + " Found:\n" + _existingDashboardDealsData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ff66e07b8711690a6cce8f9674976dbc", "ac905a080336289c250d9d0a647aad30");
    // The database name, open callback and factory all come from the configuration, so the name
    // given in buildDatabase ends up here.
    final c_2.b_2.a_2 _sqliteConfigBuilder = c_2.b_2.a(_configuration.b);
    _sqliteConfigBuilder.a(_configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final c_2 _helper = _configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three tables are observed. There are no shadow or view tables, so both maps stay
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","success_stories_data","DashboardDealsData");
  }

  @Override
  public HomeDao homeDao() {
    // Double-checked locking. The volatile field allows a lock-free fast path, and the second
    // check inside the lock stops two threads from both creating the DAO.
    if (_homeDao != null) {
      return _homeDao;
    } else {
      synchronized(this) {
        if(_homeDao == null) {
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
