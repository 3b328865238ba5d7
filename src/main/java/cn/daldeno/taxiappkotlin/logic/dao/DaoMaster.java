/*
 * Knows the eight DAO classes of schema version 1. It creates and drops all their tables,
 * registers each class so that its DaoConfig goes into daoConfigMap, and opens DaoSessions that
 * share that map. OpenHelper ties the version to the database file and builds the tables when the
 * database is first created.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


// Written in the form that greenDAO's generator gives.
/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version, so raising it is what sends an existing
     * database through an upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdvertiseDao.createTable(db, ifNotExists);
        TimeSpanDao.createTable(db, ifNotExists);
        RegionsDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        PlayLoggerDao.createTable(db, ifNotExists);
        SanleAdvertiseDao.createTable(db, ifNotExists);
        PositionAdvertiseDao.createTable(db, ifNotExists);
        ContainerDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdvertiseDao.dropTable(db, ifExists);
        TimeSpanDao.dropTable(db, ifExists);
        RegionsDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        PlayLoggerDao.dropTable(db, ifExists);
        SanleAdvertiseDao.dropTable(db, ifExists);
        PositionAdvertiseDao.dropTable(db, ifExists);
        ContainerDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps Android's database in greenDAO's Database, so both constructors end in the one
        // below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap. DaoSession looks up all eight
        // there, so leaving a DAO out here would make its lookup return null.
        registerDaoClass(AdvertiseDao.class);
        registerDaoClass(TimeSpanDao.class);
        registerDaoClass(RegionsDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(PlayLoggerDao.class);
        registerDaoClass(SanleAdvertiseDao.class);
        registerDaoClass(PositionAdvertiseDao.class);
        registerDaoClass(ContainerDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false here because onCreate runs only for a new database, where no table exists yet.
            createAllTables(db, false);
        }
    }

}
