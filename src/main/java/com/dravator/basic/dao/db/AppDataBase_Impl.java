/*
 * Implements the abstract database on top of Room's RoomOpenHelper. createOpenHelper supplies
 * callbacks that create, drop and check ten tables at schema version 12. When the file opens,
 * these callbacks either build the schema or compare it against the expected column layout. Every
 * write made through a DAO is tracked over the same ten table names by the invalidation tracker,
 * and clearAllTables empties those tables inside one transaction. The DAO getters create each DAO
 * lazily. They share this object's monitor and pass `this`, so every DAO runs its queries on this
 * database's connection.
 */
package com.dravator.basic.dao.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.EmptyPraiseDao;
import app.dao.EmptyRecentlyUsedDao;
import app.dao.EmptyServiceDao;
import app.dao.LivePwdDao;
import app.dao.LivePwdDaoImpl;
import app.dao.PraiseDao;
import app.dao.MediaFollowDao;
import app.dao.MediaFollowDaoImpl;
import app.dao.PostPraiseDao;
import app.dao.PraiseDaoImpl;
import app.dao.RecentlyUsedDao;
import app.dao.RecentlyUsedDaoBase;
import app.dao.RecentlyUsedDaoImpl;
import app.dao.XaRecentlyUsedDao;
import app.dao.XaRecentlyUsedDaoImpl;
import app.dao.AttentionDao;
import app.dao.AttentionDaoImpl;
import app.dao.CommonServiceDao;
import app.dao.CommonServiceDaoImpl;
import app.dao.CommonServiceDao2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    /**
     * The fields are volatile so that the unlocked first read in each getter sees a DAO that is
     * fully built. A plain field could let one thread see a reference before the object is ready.
     */
    public volatile AttentionDao attentionDao;

    public volatile CommonServiceDao commonServiceDao;

    public volatile LivePwdDao livePwdDao;

    public volatile MediaFollowDao mediaFollowDao;

    public volatile PraiseDao praiseDao;

    public volatile RecentlyUsedDao recentlyUsedDao;

    public volatile XaRecentlyUsedDao xaRecentlyUsedDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 12 is the schema version written to the file. RoomOpenHelper compares it with the stored
        // version to choose between creating, migrating or just opening the database.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The composite key allows one row per (giftId, userId) pair. saveTime is the only
                // column here that may be null, and the validator below expects exactly this.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `reward_gift_record_table` (`giftId` TEXT NOT NULL, `userId` TEXT NOT NULL, `recordNum` INTEGER NOT NULL, `countDownValue` INTEGER NOT NULL, `countDownTime` INTEGER NOT NULL, `saveTime` TEXT, PRIMARY KEY(`giftId`, `userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_praise_table` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `attention_table` (`type` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `event_follow_table` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `live_pwd_ver_table` (`liveId` TEXT NOT NULL, `userId` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`liveId`, `userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `media_follow_table` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // common_service_table and recently_used_service_table have the same two-column
                // shape, an id key plus a nullable serviceBean text. They are still checked and
                // cleared as separate tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `common_service_table` (`id` TEXT NOT NULL, `serviceBean` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `nrr_praise_table` (`id` TEXT NOT NULL, `userId` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recently_used_service_table` (`id` TEXT NOT NULL, `serviceBean` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `xa_recently_used_service_table` (`id` TEXT NOT NULL, `userId` TEXT, `miniProgramBean` TEXT, `serviceBean` TEXT, PRIMARY KEY(`id`))");
                // room_master_table holds the schema identity under the fixed row id 42. INSERT OR
                // REPLACE keeps it at a single row. The same hash literal is passed as the first
                // argument after the delegate, and RoomOpenHelper compares the stored value with
                // it on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e290d0c11c9a22adf7845bf51b2aacb3')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `reward_gift_record_table`");
                _db.execSQL("DROP TABLE IF EXISTS `post_praise_table`");
                _db.execSQL("DROP TABLE IF EXISTS `attention_table`");
                _db.execSQL("DROP TABLE IF EXISTS `event_follow_table`");
                _db.execSQL("DROP TABLE IF EXISTS `live_pwd_ver_table`");
                _db.execSQL("DROP TABLE IF EXISTS `media_follow_table`");
                _db.execSQL("DROP TABLE IF EXISTS `common_service_table`");
                _db.execSQL("DROP TABLE IF EXISTS `nrr_praise_table`");
                _db.execSQL("DROP TABLE IF EXISTS `recently_used_service_table`");
                _db.execSQL("DROP TABLE IF EXISTS `xa_recently_used_service_table`");
                 // mCallbacks holds the callbacks added on the builder. It is null when none were
                 // added, hence the check. They are told about the destructive migration only
                 // after every drop has run.
                 List<RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                 List<RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open connection is published to RoomDatabase and change tracking is set up
                // before any user onOpen callback runs. A callback that queries or observes tables
                // therefore works against a ready database.
                AppDataBase_Impl.this.mDatabase = _db;
                AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
                 List<RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            // Nothing is needed after a migration: change tracking is set up again in onOpen.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears full-text-search sync triggers before a migration. None of the ten tables
                // here is a full-text-search table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map capacity matches the six columns. In each Column, the boolean is NOT
                // NULL and the next int is the position in the primary key: 0 means not part of
                // the key, and giftId 1 and userId 2 mirror PRIMARY KEY(giftId, userId).
                final  HashMap<String, TableInfo.Column> _columnsRewardGiftRecordTable = new  HashMap<String, TableInfo.Column>(6);
                _columnsRewardGiftRecordTable.put("giftId", new TableInfo.Column("giftId", "TEXT", true, 1, null, 1));
                _columnsRewardGiftRecordTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
                _columnsRewardGiftRecordTable.put("recordNum", new TableInfo.Column("recordNum", "INTEGER", true, 0, null, 1));
                _columnsRewardGiftRecordTable.put("countDownValue", new TableInfo.Column("countDownValue", "INTEGER", true, 0, null, 1));
                _columnsRewardGiftRecordTable.put("countDownTime", new TableInfo.Column("countDownTime", "INTEGER", true, 0, null, 1));
                _columnsRewardGiftRecordTable.put("saveTime", new TableInfo.Column("saveTime", "TEXT", false, 0, null, 1));
                // The empty foreign-key and index sets mean a file that carries any foreign key or
                // index on this table fails the comparison.
                final  HashSet<TableInfo.ForeignKey> _foreignKeysRewardGiftRecordTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesRewardGiftRecordTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoRewardGiftRecordTable = new TableInfo("reward_gift_record_table", _columnsRewardGiftRecordTable, _foreignKeysRewardGiftRecordTable, _indicesRewardGiftRecordTable);
                final TableInfo _existingRewardGiftRecordTable = TableInfo.read(_db, "reward_gift_record_table");
                // equals compares columns, foreign keys and indices. For example, a file whose
                // saveTime was declared NOT NULL would fail here. The message names the entity
                // class along with the expected and found layouts.
                if (!_infoRewardGiftRecordTable.equals(_existingRewardGiftRecordTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "reward_gift_record_table(com.dravator.basic.dao.db.entities.RewardGiftRecordData).\n"
                            + " Expected:\n" + _infoRewardGiftRecordTable + "\n"
                            + " Found:\n" + _existingRewardGiftRecordTable);
                }
                // id is the whole primary key (position 1). type must be non-null but is not part
                // of the key.
                final  HashMap<String, TableInfo.Column> _columnsPostPraiseTable = new  HashMap<String, TableInfo.Column>(2);
                _columnsPostPraiseTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPostPraiseTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysPostPraiseTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesPostPraiseTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoPostPraiseTable = new TableInfo("post_praise_table", _columnsPostPraiseTable, _foreignKeysPostPraiseTable, _indicesPostPraiseTable);
                final TableInfo _existingPostPraiseTable = TableInfo.read(_db, "post_praise_table");
                if (!_infoPostPraiseTable.equals(_existingPostPraiseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "post_praise_table(com.dravator.basic.dao.db.entities.PostPraiseData).\n"
                            + " Expected:\n" + _infoPostPraiseTable + "\n"
                            + " Found:\n" + _existingPostPraiseTable);
                }
                // The column entries go into a HashMap, so the order of the puts (type before id)
                // does not affect the comparison with the file. Only the names and attributes
                // matter.
                final  HashMap<String, TableInfo.Column> _columnsAttentionTable = new  HashMap<String, TableInfo.Column>(2);
                _columnsAttentionTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsAttentionTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysAttentionTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesAttentionTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoAttentionTable = new TableInfo("attention_table", _columnsAttentionTable, _foreignKeysAttentionTable, _indicesAttentionTable);
                final TableInfo _existingAttentionTable = TableInfo.read(_db, "attention_table");
                if (!_infoAttentionTable.equals(_existingAttentionTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "attention_table(com.dravator.basic.dao.db.entities.AttentionData).\n"
                            + " Expected:\n" + _infoAttentionTable + "\n"
                            + " Found:\n" + _existingAttentionTable);
                }
                // This table has a single column, so every row is just a non-null key.
                final  HashMap<String, TableInfo.Column> _columnsEventFollowTable = new  HashMap<String, TableInfo.Column>(1);
                _columnsEventFollowTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysEventFollowTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesEventFollowTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoEventFollowTable = new TableInfo("event_follow_table", _columnsEventFollowTable, _foreignKeysEventFollowTable, _indicesEventFollowTable);
                final TableInfo _existingEventFollowTable = TableInfo.read(_db, "event_follow_table");
                if (!_infoEventFollowTable.equals(_existingEventFollowTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_follow_table(com.dravator.basic.dao.db.entities.EventFollowData).\n"
                            + " Expected:\n" + _infoEventFollowTable + "\n"
                            + " Found:\n" + _existingEventFollowTable);
                }
                // Both key parts are non-null, and so is password. A row is unique per (liveId,
                // userId) pair, with positions 1 and 2 giving that order.
                final  HashMap<String, TableInfo.Column> _columnsLivePwdVerTable = new  HashMap<String, TableInfo.Column>(3);
                _columnsLivePwdVerTable.put("liveId", new TableInfo.Column("liveId", "TEXT", true, 1, null, 1));
                _columnsLivePwdVerTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
                _columnsLivePwdVerTable.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysLivePwdVerTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesLivePwdVerTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoLivePwdVerTable = new TableInfo("live_pwd_ver_table", _columnsLivePwdVerTable, _foreignKeysLivePwdVerTable, _indicesLivePwdVerTable);
                final TableInfo _existingLivePwdVerTable = TableInfo.read(_db, "live_pwd_ver_table");
                if (!_infoLivePwdVerTable.equals(_existingLivePwdVerTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "live_pwd_ver_table(com.dravator.basic.dao.db.entities.LivePwdVerData).\n"
                            + " Expected:\n" + _infoLivePwdVerTable + "\n"
                            + " Found:\n" + _existingLivePwdVerTable);
                }
                // Same single-key shape as event_follow_table, but validated on its own. A match
                // in one table says nothing about the other.
                final  HashMap<String, TableInfo.Column> _columnsMediaFollowTable = new  HashMap<String, TableInfo.Column>(1);
                _columnsMediaFollowTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysMediaFollowTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesMediaFollowTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoMediaFollowTable = new TableInfo("media_follow_table", _columnsMediaFollowTable, _foreignKeysMediaFollowTable, _indicesMediaFollowTable);
                final TableInfo _existingMediaFollowTable = TableInfo.read(_db, "media_follow_table");
                if (!_infoMediaFollowTable.equals(_existingMediaFollowTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "media_follow_table(com.dravator.basic.dao.model.response.user.MediaFollowData).\n"
                            + " Expected:\n" + _infoMediaFollowTable + "\n"
                            + " Found:\n" + _existingMediaFollowTable);
                }
                // serviceBean is TEXT and nullable, so whatever object the entity keeps there is
                // stored as text.
                final  HashMap<String, TableInfo.Column> _columnsCommonServiceTable = new  HashMap<String, TableInfo.Column>(2);
                _columnsCommonServiceTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsCommonServiceTable.put("serviceBean", new TableInfo.Column("serviceBean", "TEXT", false, 0, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysCommonServiceTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesCommonServiceTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommonServiceTable = new TableInfo("common_service_table", _columnsCommonServiceTable, _foreignKeysCommonServiceTable, _indicesCommonServiceTable);
                final TableInfo _existingCommonServiceTable = TableInfo.read(_db, "common_service_table");
                if (!_infoCommonServiceTable.equals(_existingCommonServiceTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "common_service_table(com.dravator.basic.dao.db.entities.ServiceData).\n"
                            + " Expected:\n" + _infoCommonServiceTable + "\n"
                            + " Found:\n" + _existingCommonServiceTable);
                }
                // userId is nullable here, unlike in the composite-key tables above where it is
                // part of the primary key.
                final  HashMap<String, TableInfo.Column> _columnsNrrPraiseTable = new  HashMap<String, TableInfo.Column>(2);
                _columnsNrrPraiseTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsNrrPraiseTable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysNrrPraiseTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesNrrPraiseTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoNrrPraiseTable = new TableInfo("nrr_praise_table", _columnsNrrPraiseTable, _foreignKeysNrrPraiseTable, _indicesNrrPraiseTable);
                final TableInfo _existingNrrPraiseTable = TableInfo.read(_db, "nrr_praise_table");
                if (!_infoNrrPraiseTable.equals(_existingNrrPraiseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "nrr_praise_table(com.dravator.basic.dao.db.entities.NRRPraiseData).\n"
                            + " Expected:\n" + _infoNrrPraiseTable + "\n"
                            + " Found:\n" + _existingNrrPraiseTable);
                }
                // This matches common_service_table column for column. The two tables differ only
                // by name.
                final  HashMap<String, TableInfo.Column> _columnsRecentlyUsedServiceTable = new  HashMap<String, TableInfo.Column>(2);
                _columnsRecentlyUsedServiceTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsRecentlyUsedServiceTable.put("serviceBean", new TableInfo.Column("serviceBean", "TEXT", false, 0, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyUsedServiceTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesRecentlyUsedServiceTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecentlyUsedServiceTable = new TableInfo("recently_used_service_table", _columnsRecentlyUsedServiceTable, _foreignKeysRecentlyUsedServiceTable, _indicesRecentlyUsedServiceTable);
                final TableInfo _existingRecentlyUsedServiceTable = TableInfo.read(_db, "recently_used_service_table");
                if (!_infoRecentlyUsedServiceTable.equals(_existingRecentlyUsedServiceTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "recently_used_service_table(com.dravator.basic.dao.db.entities.RecentlyUsedServiceData).\n"
                            + " Expected:\n" + _infoRecentlyUsedServiceTable + "\n"
                            + " Found:\n" + _existingRecentlyUsedServiceTable);
                }
                // The capacity of four matches the four columns. Only id is required, and the
                // other three may be null.
                final  HashMap<String, TableInfo.Column> _columnsXaRecentlyUsedServiceTable = new  HashMap<String, TableInfo.Column>(4);
                _columnsXaRecentlyUsedServiceTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsXaRecentlyUsedServiceTable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsXaRecentlyUsedServiceTable.put("miniProgramBean", new TableInfo.Column("miniProgramBean", "TEXT", false, 0, null, 1));
                _columnsXaRecentlyUsedServiceTable.put("serviceBean", new TableInfo.Column("serviceBean", "TEXT", false, 0, null, 1));
                final  HashSet<TableInfo.ForeignKey> _foreignKeysXaRecentlyUsedServiceTable = new  HashSet<TableInfo.ForeignKey>(0);
                final  HashSet<TableInfo.Index> _indicesXaRecentlyUsedServiceTable = new  HashSet<TableInfo.Index>(0);
                final TableInfo _infoXaRecentlyUsedServiceTable = new TableInfo("xa_recently_used_service_table", _columnsXaRecentlyUsedServiceTable, _foreignKeysXaRecentlyUsedServiceTable, _indicesXaRecentlyUsedServiceTable);
                final TableInfo _existingXaRecentlyUsedServiceTable = TableInfo.read(_db, "xa_recently_used_service_table");
                if (!_infoXaRecentlyUsedServiceTable.equals(_existingXaRecentlyUsedServiceTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "xa_recently_used_service_table(com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData).\n"
                            + " Expected:\n" + _infoXaRecentlyUsedServiceTable + "\n"
                            + " Found:\n" + _existingXaRecentlyUsedServiceTable);
                }
                // This is reached only when all ten tables matched. Room then treats the existing
                // file as usable as it is.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e290d0c11c9a22adf7845bf51b2aacb3", "bcd0ff72736ee70c67c7a3f0a266aa9f");
        // The file name and the helper factory both come from the builder's configuration. The
        // callback set up above is what drives create, migrate and open on that file.
        final  SupportSQLiteOpenHelper.Configuration _sqliteConfig =  SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Empties every table in one transaction (RoomDatabase's abstract clearAllTables).
     */
    @Override
    public void clearAllTables() {
        // RoomDatabase skips this check when main-thread queries are allowed, and getInstance
        // turns them on. Through that singleton, this call does not reject the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE throws, setTransactionSuccessful is never reached, so endTransaction
            // rolls back and no table is left half-cleared.
            super.beginTransaction();
            // The delete order is free because the validator expects no foreign keys between these
            // tables.
            _db.execSQL("DELETE FROM `reward_gift_record_table`");
            _db.execSQL("DELETE FROM `post_praise_table`");
            _db.execSQL("DELETE FROM `attention_table`");
            _db.execSQL("DELETE FROM `event_follow_table`");
            _db.execSQL("DELETE FROM `live_pwd_ver_table`");
            _db.execSQL("DELETE FROM `media_follow_table`");
            _db.execSQL("DELETE FROM `common_service_table`");
            _db.execSQL("DELETE FROM `nrr_praise_table`");
            _db.execSQL("DELETE FROM `recently_used_service_table`");
            _db.execSQL("DELETE FROM `xa_recently_used_service_table`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction on both success and failure. Without it, a
            // failed DELETE would leave the transaction open on the connection.
            super.endTransaction();
        }
    }

    @Override
    public  InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no full-text shadow tables and no views to map
        // onto base tables.
        final  HashMap<String, String> _shadowTablesMap = new  HashMap<String, String>(0);
        final  HashMap<String, Set<String>> _viewTables = new  HashMap<String, Set<String>>(0);
        // Observers are told about writes only to the tables named here. A new table left off this
        // list would never trigger them, even though createAllTables builds it.
        return new  InvalidationTracker(this, _shadowTablesMap, _viewTables, "reward_gift_record_table", "post_praise_table", "attention_table", "event_follow_table", "live_pwd_ver_table", "media_follow_table", "common_service_table", "nrr_praise_table", "recently_used_service_table", "xa_recently_used_service_table");
    }

    /**
     * An empty set: no auto-migration spec classes need to be supplied.
     */
    public  Set<Class<Object>> getRequiredAutoMigrationSpecs() {
         HashSet<Class<Object>> _autoMigrationSpecsSet = new  HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * No automatic migrations are returned. When the stored version differs from 12, the
     * destructive fallback chosen in getInstance rebuilds the tables instead.
     */
    public  List<Migration> getAutoMigrations( Map<Class<Object>, Object> autoMigrationSpecsMap) {
         List<Migration> _autoMigrations = new  ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public  Map<Class<?>,  List<Class<?>>> getRequiredTypeConverters() {
         HashMap<Class<?>,  List<Class<?>>> _typeConvertersMap = new  HashMap<Class<?>,  List<Class<?>>>();
        _typeConvertersMap.put(RecentlyUsedDaoBase.class, EmptyRecentlyUsedDao.getRequiredConverters());
        _typeConvertersMap.put(PostPraiseDao.class, EmptyPraiseDao.getRequiredConverters());
        _typeConvertersMap.put(AttentionDao.class, AttentionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CommonServiceDao2.class, EmptyServiceDao.getRequiredConverters());
        _typeConvertersMap.put(PraiseDao.class, PraiseDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MediaFollowDao.class, MediaFollowDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LivePwdDao.class, LivePwdDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CommonServiceDao.class, CommonServiceDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RecentlyUsedDao.class, RecentlyUsedDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(XaRecentlyUsedDao.class, XaRecentlyUsedDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Every DAO getter below uses the same pattern: a volatile field with a double-checked lock on
     * this database, so concurrent callers share one instance.
     */
    @Override
    public LivePwdDao getLivePwdDao() {
        // The fast path takes no lock, and once the DAO exists every later call returns here. The
        // volatile read makes this safe to skip the monitor.
        if (livePwdDao != null) {
            return livePwdDao;
        } else {
            // All seven getters lock the same monitor, this database. The first creation of one
            // DAO can briefly make another getter's first call wait.
            synchronized (this) {
                // This is checked again under the lock, because a second thread may have created
                // the DAO while this one waited. Without the recheck, two instances could be made.
                if(livePwdDao == null) {
                    livePwdDao = new LivePwdDaoImpl(this);
                }
                return livePwdDao;
            }
        }
    }

    @Override
    public AttentionDao getAttentionDao() {
        if (attentionDao != null) {
            return attentionDao;
        } else {
            synchronized (this) {
                if(attentionDao == null) {
                    // The DAO receives this database, so its queries, transactions and
                    // invalidation signals all go through this object.
                    attentionDao = new AttentionDaoImpl(this);
                }
                return attentionDao;
            }    }
    }

    @Override
    public MediaFollowDao getMediaFollowDao() {
        if (mediaFollowDao != null) {
            return mediaFollowDao;
        } else {
            synchronized (this) {
                if(mediaFollowDao == null) {
                    // As with the other getters, the reference is published only after the
                    // constructor returns. Later readers on the fast path therefore get a complete
                    // object.
                    mediaFollowDao = new MediaFollowDaoImpl(this);
                }
                return mediaFollowDao;
            }    }
    }

    @Override
    public CommonServiceDao getCommonServiceDao() {
        if (commonServiceDao != null) {
            return commonServiceDao;
        } else {
            synchronized (this) {
                if(commonServiceDao == null) {
                    // Its converter requirements are the list registered under CommonServiceDao in
                    // getRequiredTypeConverters.
                    commonServiceDao = new CommonServiceDaoImpl(this);
                }
                return commonServiceDao;
            }    }
    }

    @Override
    public PraiseDao getPraiseDao() {
        if (praiseDao != null) {
            return praiseDao;
        } else {
            synchronized (this) {
                if(praiseDao == null) {
                    // Its converter requirements are the list registered under PraiseDao in
                    // getRequiredTypeConverters.
                    praiseDao = new PraiseDaoImpl(this);
                }
                return praiseDao;
            }    }
    }

    @Override
    public RecentlyUsedDao getRecentlyUsedDao() {
        if (recentlyUsedDao != null) {
            return recentlyUsedDao;
        } else {
            synchronized (this) {
                if(recentlyUsedDao == null) {
                    // Its converter requirements are registered under RecentlyUsedDao, separately
                    // from the RecentlyUsedDaoBase entry in the converter map.
                    recentlyUsedDao = new RecentlyUsedDaoImpl(this);
                }
                return recentlyUsedDao;
            }    }
    }

    @Override
    public XaRecentlyUsedDao getXaRecentlyUsedDao() {
        if (xaRecentlyUsedDao != null) {
            return xaRecentlyUsedDao;
        } else {
            synchronized (this) {
                if(xaRecentlyUsedDao == null) {
                    // As elsewhere, the DAO is created at most once per database instance. Because
                    // getInstance keeps a single database, the app in effect shares one instance.
                    xaRecentlyUsedDao = new XaRecentlyUsedDaoImpl(this);
                }
                return xaRecentlyUsedDao;
            }    }
    }
}
