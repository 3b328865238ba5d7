/*
 * Maps Regions objects to rows of the REGIONS table through greenDAO's AbstractDao, keyed by a
 * Long autoId stored in the "_id" column. Each row holds a nullable text id, latitude, longitude
 * and radius as non-null doubles, and a nullable regionAdId string. bindValues and readEntity move
 * these values between entity and SQL in the single column order set by the Properties ordinals
 * and createTable, and updateKeyAfterInsert stores the assigned row id back on the entity.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.daldeno.taxiappkotlin.logic.model.Regions;

// Written in the form that greenDAO's generator gives.
/** 
 * DAO for table "REGIONS".
*/
public class RegionsDao extends AbstractDao<Regions, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "REGIONS";

    /**
     * Properties of entity Regions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * AutoId is the only primary key and maps to "_id"; Id maps to a separate column literally
         * named "id".
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "id");
        /**
         * Lat, Lng and Radius are primitive doubles in REAL NOT NULL columns, so none of them is
         * ever null on either side.
         */
        public final static Property Lat = new Property(2, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(3, double.class, "lng", false, "LNG");
        public final static Property Radius = new Property(4, double.class, "radius", false, "RADIUS");
        public final static Property RegionAdId = new Property(5, String.class, "regionAdId", false, "REGION_AD_ID");
    }


    public RegionsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession on to the base class, which the single-argument form does not.
     */
    public RegionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the prefix lets the statement succeed on a table that is already there;
        // without it, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" TEXT," + // 1: id
                "\"LAT\" REAL NOT NULL ," + // 2: lat
                "\"LNG\" REAL NOT NULL ," + // 3: lng
                "\"RADIUS\" REAL NOT NULL ," + // 4: radius
                "\"REGION_AD_ID\" TEXT);"); // 5: regionAdId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS prefix keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Regions entity) {
        // Compiled statements can be reused for many entities, so earlier values are cleared
        // first; any parameter left unbound is then NULL.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        // A null autoId leaves parameter 1 NULL, so the AUTOINCREMENT key column gets a fresh id
        // from SQLite.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // lat, ordinal 2, goes to parameter 3, lng to 4 and radius to 5; they are primitives, so
        // they are bound with no null check.
        stmt.bindDouble(3, entity.getLat());
        stmt.bindDouble(4, entity.getLng());
        stmt.bindDouble(5, entity.getRadius());
 
        // regionAdId, ordinal 5, binds to parameter 6 only when non-null; otherwise the column
        // gets NULL.
        String regionAdId = entity.getRegionAdId();
        if (regionAdId != null) {
            stmt.bindString(6, regionAdId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Regions entity) {
        // Same binding for the platform SQLiteStatement type; both bodies must keep the same
        // indexes.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindDouble(3, entity.getLat());
        stmt.bindDouble(4, entity.getLng());
        stmt.bindDouble(5, entity.getRadius());
 
        String regionAdId = entity.getRegionAdId();
        if (regionAdId != null) {
            stmt.bindString(6, regionAdId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor row; a NULL key is returned as
        // null rather than the 0 getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Regions readEntity(Cursor cursor, int offset) {
        // With offset 4, for example, lat is read from cursor column 6 and regionAdId from column
        // 9.
        Regions entity = new Regions( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getDouble(offset + 2), // lat
            cursor.getDouble(offset + 3), // lng
            cursor.getDouble(offset + 4), // radius
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // regionAdId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Regions entity, int offset) {
        // Refills an existing entity instead of creating one, in the same column order as the
        // constructor call above.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLat(cursor.getDouble(offset + 2));
        entity.setLng(cursor.getDouble(offset + 3));
        entity.setRadius(cursor.getDouble(offset + 4));
        entity.setRegionAdId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Regions entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns equals its _id value;
        // storing it lets later key-based calls reach this row.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Regions entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Regions entity) {
        // Dereferences entity, so it must not be null; false means the entity carries no id yet.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class's update calls for this entity type.
        return true;
    }
    
}
