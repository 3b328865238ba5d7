/*
 * Maps Location objects to rows of the LOCATION table in SQLite through greenDAO's AbstractDao
 * base class, keyed by the Long autoId field. The Properties ordinals, the column order in
 * createTable, the 1-based parameter indexes in bindValues and the cursor offsets in readEntity
 * all follow one fixed order, so a column that is added or moved must be changed in all four
 * places. updateKeyAfterInsert takes the row id of a new insert and writes it back into the
 * entity, which is what makes hasKey and getKey report it afterwards.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.daldeno.taxiappkotlin.logic.model.Location;

// Written in the form that greenDAO's generator gives.
/** 
 * DAO for table "LOCATION".
*/
public class LocationDao extends AbstractDao<Location, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCATION";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * AutoId is the only primary key and maps to "_id", and ordinal 0 corresponds to cursor
         * offset + 0 and bind parameter 1.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        /**
         * Bearing, Speed and Distance are float fields kept in REAL columns; they are bound with
         * bindDouble and read back with getFloat, so they return to float precision.
         */
        public final static Property Bearing = new Property(4, float.class, "bearing", false, "BEARING");
        public final static Property Speed = new Property(5, float.class, "speed", false, "SPEED");
        public final static Property Distance = new Property(6, float.class, "distance", false, "DISTANCE");
        public final static Property Elapse = new Property(7, long.class, "elapse", false, "ELAPSE");
    }


    public LocationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession on to the base class, which the single-argument form does not.
     */
    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the prefix lets the statement succeed on a table that is already there;
        // without it, creating an existing table fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"BEARING\" REAL NOT NULL ," + // 4: bearing
                "\"SPEED\" REAL NOT NULL ," + // 5: speed
                "\"DISTANCE\" REAL NOT NULL ," + // 6: distance
                "\"ELAPSE\" INTEGER NOT NULL );"); // 7: elapse
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS prefix keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Location entity) {
        // Compiled statements can be reused for many entities, so earlier values are cleared
        // first; any parameter left unbound is then NULL in SQLite.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        // A null autoId leaves parameter 1 NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // gets a fresh id from SQLite; a non-null id is written as given.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        // Parameter index is ordinal plus one: timestamp, ordinal 1, goes to parameter 2, and
        // elapse, ordinal 7, to parameter 8.
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getBearing());
        stmt.bindDouble(6, entity.getSpeed());
        stmt.bindDouble(7, entity.getDistance());
        stmt.bindLong(8, entity.getElapse());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        // Same binding for the platform SQLiteStatement type; the two bodies must keep identical
        // indexes.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getBearing());
        stmt.bindDouble(6, entity.getSpeed());
        stmt.bindDouble(7, entity.getDistance());
        stmt.bindLong(8, entity.getElapse());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor row; the key sits in the first
        // of them, and NULL is returned as null rather than the 0 getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // Only autoId is checked for NULL, because every other column is NOT NULL in the schema.
        // With offset 3, for example, latitude is read from cursor column 6.
        Location entity = new Location( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.getLong(offset + 1), // timestamp
            cursor.getDouble(offset + 2), // longitude
            cursor.getDouble(offset + 3), // latitude
            cursor.getFloat(offset + 4), // bearing
            cursor.getFloat(offset + 5), // speed
            cursor.getFloat(offset + 6), // distance
            cursor.getLong(offset + 7) // elapse
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        // Refills an existing entity instead of creating one, in the same column order as the
        // constructor call above.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setBearing(cursor.getFloat(offset + 4));
        entity.setSpeed(cursor.getFloat(offset + 5));
        entity.setDistance(cursor.getFloat(offset + 6));
        entity.setElapse(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Location entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns equals its _id value;
        // storing it lets later key-based calls reach this row.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Location entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Location entity) {
        // Dereferences entity, so it must not be null; false means the entity carries no id yet.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class's update calls for this entity type.
        return true;
    }
    
}
