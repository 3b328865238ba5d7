/*
 * Maps PositionAdvertise objects to rows of the POSITION_ADVERTISE table through greenDAO's
 * AbstractDao, keyed by the Long autoId that SQLite assigns. bindValues copies fields into 1-based
 * statement parameters and readEntity copies cursor columns back, both in the order fixed by the
 * Properties ordinals and the createTable column list. The table holds two separate identifier
 * columns: the auto-increment "_id" key and a nullable text "id" supplied by the entity. After an
 * insert, updateKeyAfterInsert writes the new row id into autoId so that getKey and hasKey then
 * report it.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.daldeno.taxiappkotlin.logic.model.PositionAdvertise;

// Written in the form that greenDAO's generator gives.
/** 
 * DAO for table "POSITION_ADVERTISE".
*/
public class PositionAdvertiseDao extends AbstractDao<PositionAdvertise, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "POSITION_ADVERTISE";

    /**
     * Properties of entity PositionAdvertise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * AutoId is the only primary key and maps to "_id"; Id maps to a different column
         * literally named "id", so queries must pick the right one of the two.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "id");
        /**
         * BelongTo and Media_type are ints in NOT NULL columns; every other non-key field is a
         * String in a nullable TEXT column.
         */
        public final static Property BelongTo = new Property(2, int.class, "belongTo", false, "BELONG_TO");
        public final static Property Media_type = new Property(3, int.class, "media_type", false, "MEDIA_TYPE");
        public final static Property Media_url = new Property(4, String.class, "media_url", false, "MEDIA_URL");
        public final static Property Ad_id = new Property(5, String.class, "ad_id", false, "AD_ID");
        public final static Property Region_ad_id = new Property(6, String.class, "region_ad_id", false, "REGION_AD_ID");
        public final static Property PathName = new Property(7, String.class, "pathName", false, "PATH_NAME");
        /**
         * Duration is a String in a TEXT column, so it is stored and read back as text with no
         * numeric conversion.
         */
        public final static Property Duration = new Property(8, String.class, "duration", false, "DURATION");
    }


    public PositionAdvertiseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession on to the base class, which the single-argument form does not.
     */
    public PositionAdvertiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the prefix lets the statement succeed on a table that is already there;
        // without it, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order must match the Properties ordinals, since bind indexes and cursor
        // offsets are derived from the same positions.
        db.execSQL("CREATE TABLE " + constraint + "\"POSITION_ADVERTISE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" TEXT," + // 1: id
                "\"BELONG_TO\" INTEGER NOT NULL ," + // 2: belongTo
                "\"MEDIA_TYPE\" INTEGER NOT NULL ," + // 3: media_type
                "\"MEDIA_URL\" TEXT," + // 4: media_url
                "\"AD_ID\" TEXT," + // 5: ad_id
                "\"REGION_AD_ID\" TEXT," + // 6: region_ad_id
                "\"PATH_NAME\" TEXT," + // 7: pathName
                "\"DURATION\" TEXT);"); // 8: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS prefix keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POSITION_ADVERTISE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PositionAdvertise entity) {
        // Compiled statements can be reused for many entities, so earlier values are cleared
        // first; any parameter left unbound is then NULL.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        // A null autoId leaves parameter 1 NULL, so the AUTOINCREMENT key column gets a fresh id
        // from SQLite; a non-null id is written as given.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        // Each String field is bound only when non-null; otherwise its cleared parameter stays
        // NULL, which its TEXT column accepts.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // belongTo, ordinal 2, goes to parameter 3 and media_type to parameter 4; both ints widen
        // to long for bindLong and need no null check.
        stmt.bindLong(3, entity.getBelongTo());
        stmt.bindLong(4, entity.getMedia_type());
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(5, media_url);
        }
 
        String ad_id = entity.getAd_id();
        if (ad_id != null) {
            stmt.bindString(6, ad_id);
        }
 
        String region_ad_id = entity.getRegion_ad_id();
        if (region_ad_id != null) {
            stmt.bindString(7, region_ad_id);
        }
 
        String pathName = entity.getPathName();
        if (pathName != null) {
            stmt.bindString(8, pathName);
        }
 
        // duration, ordinal 8, is the last parameter, number 9.
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(9, duration);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PositionAdvertise entity) {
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
        stmt.bindLong(3, entity.getBelongTo());
        stmt.bindLong(4, entity.getMedia_type());
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(5, media_url);
        }
 
        String ad_id = entity.getAd_id();
        if (ad_id != null) {
            stmt.bindString(6, ad_id);
        }
 
        String region_ad_id = entity.getRegion_ad_id();
        if (region_ad_id != null) {
            stmt.bindString(7, region_ad_id);
        }
 
        String pathName = entity.getPathName();
        if (pathName != null) {
            stmt.bindString(8, pathName);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(9, duration);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor row; a NULL key is returned as
        // null rather than the 0 getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PositionAdvertise readEntity(Cursor cursor, int offset) {
        // Only belongTo and media_type are read without an isNull check, since their columns are
        // NOT NULL. With offset 2, for example, belongTo comes from cursor column 4 and duration
        // from column 10.
        PositionAdvertise entity = new PositionAdvertise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getInt(offset + 2), // belongTo
            cursor.getInt(offset + 3), // media_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // media_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ad_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // region_ad_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pathName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // duration
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PositionAdvertise entity, int offset) {
        // Refills an existing entity instead of creating one, in the same column order as the
        // constructor call above.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBelongTo(cursor.getInt(offset + 2));
        entity.setMedia_type(cursor.getInt(offset + 3));
        entity.setMedia_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAd_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegion_ad_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPathName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PositionAdvertise entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns equals its _id value;
        // storing it lets later key-based calls reach this row.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PositionAdvertise entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PositionAdvertise entity) {
        // Dereferences entity, so it must not be null; false means the entity carries no id yet.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class's update calls for this entity type.
        return true;
    }
    
}
