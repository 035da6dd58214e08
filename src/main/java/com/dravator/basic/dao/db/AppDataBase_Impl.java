package com.dravator.basic.dao.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.dao.EmptyPraiseDao;
import app.dao.EmptyRecentlyUsedDao;
import app.dao.EmptyServiceDao;
import app.dao.LivePwdDao;
import app.dao.LivePwdDaoImpl;
import app.dao.LivePwdVerDao;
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

/**
 * Concrete Room database: creates, drops, opens and validates the ten tables, and lazily creates
 * one DAO per getter.
 */
public final class AppDataBase_Impl extends AppDataBase {
    public volatile AttentionDao attentionDao;

    public volatile CommonServiceDao eventFollowDao;

    public volatile LivePwdDao rewardGiftRecordDao;

    public volatile MediaFollowDao mediaFollowDao;

    public volatile LivePwdVerDao livePwdVerDao;

    public volatile RecentlyUsedDao nrrPraiseDao;

    public volatile XaRecentlyUsedDao recentlyUsedServiceDao;

    /**
     * Builds the SQLite open helper. Schema version 12 is passed to the delegate, and the two hash
     * strings identify the current and legacy schema to Room.
     */
    @Override
    public c3.h_2 h(DatabaseConfiguration configuration) {
        // The delegate callbacks below run inside the open helper's lifecycle. Each table's DDL
        // here must match its expected column info in g() exactly, or validation fails on open.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            @Override
            public void a(c3.g_2 _db) {
                // The composite primary key (giftId, userId) means one row per gift per user. A
                // duplicate pair conflicts unless the DAO replaces it.
                _db.q("CREATE TABLE IF NOT EXISTS `reward_gift_record_table` (`giftId` TEXT NOT NULL, `userId` TEXT NOT NULL, `recordNum` INTEGER NOT NULL, `countDownValue` INTEGER NOT NULL, `countDownTime` INTEGER NOT NULL, `saveTime` TEXT, PRIMARY KEY(`giftId`, `userId`))");
                _db.q("CREATE TABLE IF NOT EXISTS `post_praise_table` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.q("CREATE TABLE IF NOT EXISTS `attention_table` (`type` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.q("CREATE TABLE IF NOT EXISTS `event_follow_table` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by live and user together, so each user keeps at most one stored password
                // per live.
                _db.q("CREATE TABLE IF NOT EXISTS `live_pwd_ver_table` (`liveId` TEXT NOT NULL, `userId` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`liveId`, `userId`))");
                _db.q("CREATE TABLE IF NOT EXISTS `media_follow_table` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.q("CREATE TABLE IF NOT EXISTS `common_service_table` (`id` TEXT NOT NULL, `serviceBean` TEXT, PRIMARY KEY(`id`))");
                _db.q("CREATE TABLE IF NOT EXISTS `nrr_praise_table` (`id` TEXT NOT NULL, `userId` TEXT, PRIMARY KEY(`id`))");
                _db.q("CREATE TABLE IF NOT EXISTS `recently_used_service_table` (`id` TEXT NOT NULL, `serviceBean` TEXT, PRIMARY KEY(`id`))");
                _db.q("CREATE TABLE IF NOT EXISTS `xa_recently_used_service_table` (`id` TEXT NOT NULL, `userId` TEXT, `miniProgramBean` TEXT, `serviceBean` TEXT, PRIMARY KEY(`id`))");
                // Room's bookkeeping table. Row id 42 holds the identity hash, which is compared
                // on later opens to detect schema changes.
                _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to RoomOpenHelper below. A schema
                // change without a new hash and version makes opens fail the identity check.
                _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e290d0c11c9a22adf7845bf51b2aacb3')");
            }

            // Drops every entity table, as used for destructive recreation. The list must cover
            // the same tables as the create step, or stale tables survive a reset.
            @Override
            public void b(c3.g_2 _db) {
                _db.q("DROP TABLE IF EXISTS `reward_gift_record_table`");
                _db.q("DROP TABLE IF EXISTS `post_praise_table`");
                _db.q("DROP TABLE IF EXISTS `attention_table`");
                _db.q("DROP TABLE IF EXISTS `event_follow_table`");
                _db.q("DROP TABLE IF EXISTS `live_pwd_ver_table`");
                _db.q("DROP TABLE IF EXISTS `media_follow_table`");
                _db.q("DROP TABLE IF EXISTS `common_service_table`");
                _db.q("DROP TABLE IF EXISTS `nrr_praise_table`");
                _db.q("DROP TABLE IF EXISTS `recently_used_service_table`");
                _db.q("DROP TABLE IF EXISTS `xa_recently_used_service_table`");
                 // Registered callbacks are optional, so null means none were added to the
                 // builder.
                 List<RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.h;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.b(_db);
                    }
                }
            }

            // Runs after the tables are created for a new database, and notifies each registered
            // callback.
            @Override
            public void c(c3.g_2 _db) {
                 List<RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.h;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.a(_db);
                    }
                }
            }

            // The connection is stored before u() and the callbacks run, so anything they do
            // through this database sees the open connection.
            @Override
            public void d(c3.g_2 _db) {
                AppDataBase_Impl.this.a = _db;
                AppDataBase_Impl.this.u(_db);
                 List<RoomDatabase.Callback> _callbacks = AppDataBase_Impl.this.h;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.c(_db);
                    }
                }
            }

            @Override
            public void e(c3.g_2 _db) {
            }

            // Runs before migrations.
            @Override
            public void f(c3.g_2 _db) {
                a3.b_2.a(_db);
            }

            // Compares each expected table shape with what is actually on disk. The first mismatch
            // stops the check and reports both shapes, which Room then raises as an error.
            @Override
            public RoomOpenHelper.ValidationResult g(c3.g_2 _db) {
                // The capacity equals the column count. The fourth argument is the column's
                // 1-based position in the primary key, with 0 meaning it is not part of the key,
                // so giftId is 1 and userId is 2.
                final  HashMap<String, a3.d_2.a_2> _columnsRewardGiftRecordTable = new  HashMap<String, a3.d_2.a_2>(6);
                _columnsRewardGiftRecordTable.put("giftId", new a3.d_2.a_2("giftId", "TEXT", true, 1, null, 1));
                _columnsRewardGiftRecordTable.put("userId", new a3.d_2.a_2("userId", "TEXT", true, 2, null, 1));
                _columnsRewardGiftRecordTable.put("recordNum", new a3.d_2.a_2("recordNum", "INTEGER", true, 0, null, 1));
                _columnsRewardGiftRecordTable.put("countDownValue", new a3.d_2.a_2("countDownValue", "INTEGER", true, 0, null, 1));
                _columnsRewardGiftRecordTable.put("countDownTime", new a3.d_2.a_2("countDownTime", "INTEGER", true, 0, null, 1));
                // saveTime is the only nullable column here, matching the TEXT column without NOT
                // NULL.
                _columnsRewardGiftRecordTable.put("saveTime", new a3.d_2.a_2("saveTime", "TEXT", false, 0, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysRewardGiftRecordTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesRewardGiftRecordTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoRewardGiftRecordTable = new a3.d_2("reward_gift_record_table", _columnsRewardGiftRecordTable, _foreignKeysRewardGiftRecordTable, _indicesRewardGiftRecordTable);
                final a3.d_2 _existingRewardGiftRecordTable = a3.d_2.a(_db, "reward_gift_record_table");
                if (!_infoRewardGiftRecordTable.equals(_existingRewardGiftRecordTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "reward_gift_record_table(com.dravator.basic.dao.db.entities.RewardGiftRecordData).\n"
                            + " Expected:\n" + _infoRewardGiftRecordTable + "\n"
                            + " Found:\n" + _existingRewardGiftRecordTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsPostPraiseTable = new  HashMap<String, a3.d_2.a_2>(2);
                _columnsPostPraiseTable.put("id", new a3.d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsPostPraiseTable.put("type", new a3.d_2.a_2("type", "INTEGER", true, 0, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysPostPraiseTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesPostPraiseTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoPostPraiseTable = new a3.d_2("post_praise_table", _columnsPostPraiseTable, _foreignKeysPostPraiseTable, _indicesPostPraiseTable);
                final a3.d_2 _existingPostPraiseTable = a3.d_2.a(_db, "post_praise_table");
                if (!_infoPostPraiseTable.equals(_existingPostPraiseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "post_praise_table(com.dravator.basic.dao.db.entities.PostPraiseData).\n"
                            + " Expected:\n" + _infoPostPraiseTable + "\n"
                            + " Found:\n" + _existingPostPraiseTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsAttentionTable = new  HashMap<String, a3.d_2.a_2>(2);
                _columnsAttentionTable.put("type", new a3.d_2.a_2("type", "INTEGER", true, 0, null, 1));
                _columnsAttentionTable.put("id", new a3.d_2.a_2("id", "TEXT", true, 1, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysAttentionTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesAttentionTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoAttentionTable = new a3.d_2("attention_table", _columnsAttentionTable, _foreignKeysAttentionTable, _indicesAttentionTable);
                final a3.d_2 _existingAttentionTable = a3.d_2.a(_db, "attention_table");
                if (!_infoAttentionTable.equals(_existingAttentionTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "attention_table(com.dravator.basic.dao.db.entities.AttentionData).\n"
                            + " Expected:\n" + _infoAttentionTable + "\n"
                            + " Found:\n" + _existingAttentionTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsEventFollowTable = new  HashMap<String, a3.d_2.a_2>(1);
                _columnsEventFollowTable.put("id", new a3.d_2.a_2("id", "TEXT", true, 1, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysEventFollowTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesEventFollowTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoEventFollowTable = new a3.d_2("event_follow_table", _columnsEventFollowTable, _foreignKeysEventFollowTable, _indicesEventFollowTable);
                final a3.d_2 _existingEventFollowTable = a3.d_2.a(_db, "event_follow_table");
                if (!_infoEventFollowTable.equals(_existingEventFollowTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_follow_table(com.dravator.basic.dao.db.entities.EventFollowData).\n"
                            + " Expected:\n" + _infoEventFollowTable + "\n"
                            + " Found:\n" + _existingEventFollowTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsLivePwdVerTable = new  HashMap<String, a3.d_2.a_2>(3);
                _columnsLivePwdVerTable.put("liveId", new a3.d_2.a_2("liveId", "TEXT", true, 1, null, 1));
                _columnsLivePwdVerTable.put("userId", new a3.d_2.a_2("userId", "TEXT", true, 2, null, 1));
                _columnsLivePwdVerTable.put("password", new a3.d_2.a_2("password", "TEXT", true, 0, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysLivePwdVerTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesLivePwdVerTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoLivePwdVerTable = new a3.d_2("live_pwd_ver_table", _columnsLivePwdVerTable, _foreignKeysLivePwdVerTable, _indicesLivePwdVerTable);
                final a3.d_2 _existingLivePwdVerTable = a3.d_2.a(_db, "live_pwd_ver_table");
                if (!_infoLivePwdVerTable.equals(_existingLivePwdVerTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "live_pwd_ver_table(com.dravator.basic.dao.db.entities.LivePwdVerData).\n"
                            + " Expected:\n" + _infoLivePwdVerTable + "\n"
                            + " Found:\n" + _existingLivePwdVerTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsMediaFollowTable = new  HashMap<String, a3.d_2.a_2>(1);
                _columnsMediaFollowTable.put("id", new a3.d_2.a_2("id", "TEXT", true, 1, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysMediaFollowTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesMediaFollowTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoMediaFollowTable = new a3.d_2("media_follow_table", _columnsMediaFollowTable, _foreignKeysMediaFollowTable, _indicesMediaFollowTable);
                final a3.d_2 _existingMediaFollowTable = a3.d_2.a(_db, "media_follow_table");
                if (!_infoMediaFollowTable.equals(_existingMediaFollowTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "media_follow_table(com.dravator.basic.dao.model.response.user.MediaFollowData).\n"
                            + " Expected:\n" + _infoMediaFollowTable + "\n"
                            + " Found:\n" + _existingMediaFollowTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsCommonServiceTable = new  HashMap<String, a3.d_2.a_2>(2);
                _columnsCommonServiceTable.put("id", new a3.d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsCommonServiceTable.put("serviceBean", new a3.d_2.a_2("serviceBean", "TEXT", false, 0, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysCommonServiceTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesCommonServiceTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoCommonServiceTable = new a3.d_2("common_service_table", _columnsCommonServiceTable, _foreignKeysCommonServiceTable, _indicesCommonServiceTable);
                final a3.d_2 _existingCommonServiceTable = a3.d_2.a(_db, "common_service_table");
                if (!_infoCommonServiceTable.equals(_existingCommonServiceTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "common_service_table(com.dravator.basic.dao.db.entities.ServiceData).\n"
                            + " Expected:\n" + _infoCommonServiceTable + "\n"
                            + " Found:\n" + _existingCommonServiceTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsNrrPraiseTable = new  HashMap<String, a3.d_2.a_2>(2);
                _columnsNrrPraiseTable.put("id", new a3.d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsNrrPraiseTable.put("userId", new a3.d_2.a_2("userId", "TEXT", false, 0, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysNrrPraiseTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesNrrPraiseTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoNrrPraiseTable = new a3.d_2("nrr_praise_table", _columnsNrrPraiseTable, _foreignKeysNrrPraiseTable, _indicesNrrPraiseTable);
                final a3.d_2 _existingNrrPraiseTable = a3.d_2.a(_db, "nrr_praise_table");
                if (!_infoNrrPraiseTable.equals(_existingNrrPraiseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "nrr_praise_table(com.dravator.basic.dao.db.entities.NRRPraiseData).\n"
                            + " Expected:\n" + _infoNrrPraiseTable + "\n"
                            + " Found:\n" + _existingNrrPraiseTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsRecentlyUsedServiceTable = new  HashMap<String, a3.d_2.a_2>(2);
                _columnsRecentlyUsedServiceTable.put("id", new a3.d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsRecentlyUsedServiceTable.put("serviceBean", new a3.d_2.a_2("serviceBean", "TEXT", false, 0, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysRecentlyUsedServiceTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesRecentlyUsedServiceTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoRecentlyUsedServiceTable = new a3.d_2("recently_used_service_table", _columnsRecentlyUsedServiceTable, _foreignKeysRecentlyUsedServiceTable, _indicesRecentlyUsedServiceTable);
                final a3.d_2 _existingRecentlyUsedServiceTable = a3.d_2.a(_db, "recently_used_service_table");
                if (!_infoRecentlyUsedServiceTable.equals(_existingRecentlyUsedServiceTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "recently_used_service_table(com.dravator.basic.dao.db.entities.RecentlyUsedServiceData).\n"
                            + " Expected:\n" + _infoRecentlyUsedServiceTable + "\n"
                            + " Found:\n" + _existingRecentlyUsedServiceTable);
                }
                final  HashMap<String, a3.d_2.a_2> _columnsXaRecentlyUsedServiceTable = new  HashMap<String, a3.d_2.a_2>(4);
                _columnsXaRecentlyUsedServiceTable.put("id", new a3.d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsXaRecentlyUsedServiceTable.put("userId", new a3.d_2.a_2("userId", "TEXT", false, 0, null, 1));
                _columnsXaRecentlyUsedServiceTable.put("miniProgramBean", new a3.d_2.a_2("miniProgramBean", "TEXT", false, 0, null, 1));
                _columnsXaRecentlyUsedServiceTable.put("serviceBean", new a3.d_2.a_2("serviceBean", "TEXT", false, 0, null, 1));
                final  HashSet<a3.d_2.c_2> _foreignKeysXaRecentlyUsedServiceTable = new  HashSet<a3.d_2.c_2>(0);
                final  HashSet<a3.d_2.e_2> _indicesXaRecentlyUsedServiceTable = new  HashSet<a3.d_2.e_2>(0);
                final a3.d_2 _infoXaRecentlyUsedServiceTable = new a3.d_2("xa_recently_used_service_table", _columnsXaRecentlyUsedServiceTable, _foreignKeysXaRecentlyUsedServiceTable, _indicesXaRecentlyUsedServiceTable);
                final a3.d_2 _existingXaRecentlyUsedServiceTable = a3.d_2.a(_db, "xa_recently_used_service_table");
                if (!_infoXaRecentlyUsedServiceTable.equals(_existingXaRecentlyUsedServiceTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "xa_recently_used_service_table(com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData).\n"
                            + " Expected:\n" + _infoXaRecentlyUsedServiceTable + "\n"
                            + " Found:\n" + _existingXaRecentlyUsedServiceTable);
                }
                // Reached only when all ten tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e290d0c11c9a22adf7845bf51b2aacb3", "bcd0ff72736ee70c67c7a3f0a266aa9f");
        // Pairs the configured context and name with the open callback, and the configured factory
        // then creates the helper.
        final  c3.h_2.b_2 _sqliteConfig =  c3.h_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
        final c3.h_2 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists every table whose writes notify observers. There are no views or shadow tables, so
     * both maps are empty.
     */
    @Override
    public  InvalidationTracker g() {
        final  HashMap<String, String> _shadowTablesMap = new  HashMap<String, String>(0);
        final  HashMap<String, Set<String>> _viewTables = new  HashMap<String, Set<String>>(0);
        return new  InvalidationTracker(this, _shadowTablesMap, _viewTables, "reward_gift_record_table", "post_praise_table", "attention_table", "event_follow_table", "live_pwd_ver_table", "media_follow_table", "common_service_table", "nrr_praise_table", "recently_used_service_table", "xa_recently_used_service_table");
    }

    /**
     * There are no auto-migration specs, so the set is always empty.
     */
    @Override
    public  Set<Class<Object>> o() {
         HashSet<Class<Object>> _autoMigrationSpecsSet = new  HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * There are no auto-migrations, so only the builder's migrations or fallbacks apply.
     */
    @Override
    public  List<z2.a_2> j( Map<Class<Object>, Object> autoMigrationSpecsMap) {
         List<z2.a_2> _autoMigrations = new  ArrayList<z2.a_2>();
        return _autoMigrations;
    }

    /**
     * Maps each DAO type to the converter classes it needs, so Room can check and supply them at
     * build time.
     */
    @Override
    public  Map<Class<?>,  List<Class<?>>> p() {
         HashMap<Class<?>,  List<Class<?>>> _typeConvertersMap = new  HashMap<Class<?>,  List<Class<?>>>();
        _typeConvertersMap.put(RecentlyUsedDaoBase.class, EmptyRecentlyUsedDao.getRequiredConverters());
        _typeConvertersMap.put(PostPraiseDao.class, EmptyPraiseDao.getRequiredConverters());
        _typeConvertersMap.put(AttentionDao.class, AttentionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CommonServiceDao2.class, EmptyServiceDao.getRequiredConverters());
        _typeConvertersMap.put(LivePwdVerDao.class, PraiseDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MediaFollowDao.class, MediaFollowDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LivePwdDao.class, LivePwdDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CommonServiceDao.class, CommonServiceDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RecentlyUsedDao.class, RecentlyUsedDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(XaRecentlyUsedDao.class, XaRecentlyUsedDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Every DAO getter below uses the same pattern: a volatile field with a double-checked lock on
     * this database, so concurrent callers share one instance. The field and return types follow
     * the declared getters, not the getter names.
     */
    @Override
    public LivePwdDao getRewardGiftRecordDao() {
        if (rewardGiftRecordDao != null) {
            return rewardGiftRecordDao;
        } else {
            synchronized (this) {
                if(rewardGiftRecordDao == null) {
                    rewardGiftRecordDao = new LivePwdDaoImpl(this);
                }
                return rewardGiftRecordDao;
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
                    mediaFollowDao = new MediaFollowDaoImpl(this);
                }
                return mediaFollowDao;
            }    }
    }

    @Override
    public CommonServiceDao getEventFollowDao() {
        if (eventFollowDao != null) {
            return eventFollowDao;
        } else {
            synchronized (this) {
                if(eventFollowDao == null) {
                    eventFollowDao = new CommonServiceDaoImpl(this);
                }
                return eventFollowDao;
            }    }
    }

    @Override
    public LivePwdVerDao getLivePwdVerDao() {
        if (livePwdVerDao != null) {
            return livePwdVerDao;
        } else {
            synchronized (this) {
                if(livePwdVerDao == null) {
                    livePwdVerDao = new PraiseDaoImpl(this);
                }
                return livePwdVerDao;
            }    }
    }

    @Override
    public RecentlyUsedDao getNrrPraiseDao() {
        if (nrrPraiseDao != null) {
            return nrrPraiseDao;
        } else {
            synchronized (this) {
                if(nrrPraiseDao == null) {
                    nrrPraiseDao = new RecentlyUsedDaoImpl(this);
                }
                return nrrPraiseDao;
            }    }
    }

    @Override
    public XaRecentlyUsedDao getRecentlyUsedServiceDao() {
        if (recentlyUsedServiceDao != null) {
            return recentlyUsedServiceDao;
        } else {
            synchronized (this) {
                if(recentlyUsedServiceDao == null) {
                    recentlyUsedServiceDao = new XaRecentlyUsedDaoImpl(this);
                }
                return recentlyUsedServiceDao;
            }    }
    }
}
