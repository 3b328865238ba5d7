/*
 * Maps PlayLogger objects to rows of the PLAY_LOGGER table through greenDAO's AbstractDao, with
 * Void as the key type because the table declares no primary-key column. bindValues copies the
 * entity's getters into 1-based statement parameters and readEntity copies cursor columns back,
 * both in the order set by the Properties ordinals and createTable. Because there is no key,
 * readKey, getKey and updateKeyAfterInsert all return null, hasKey returns false, and the row id
 * produced by an insert is not kept in the entity.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.daldeno.taxiappkotlin.logic.model.PlayLogger;

// Written in the form that greenDAO's generator gives.
/** 
 * DAO for table "PLAY_LOGGER".
*/
public class PlayLoggerDao extends AbstractDao<PlayLogger, Void> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PLAY_LOGGER";

    /**
     * Properties of entity PlayLogger.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property here has the primary-key flag set, which is why the DAO's key type is Void;
         * AD_TYPE is an int in a NOT NULL column.
         */
        public final static Property Ad_type = new Property(0, int.class, "ad_type", false, "AD_TYPE");
        /**
         * Ad_id, Media_url, Region_id and Ad_container_id are Strings in nullable TEXT columns,
         * the only columns here that may hold NULL.
         */
        public final static Property Ad_id = new Property(1, String.class, "ad_id", false, "AD_ID");
        public final static Property Media_url = new Property(2, String.class, "media_url", false, "MEDIA_URL");
        /**
         * Begin_play_ts, End_play_ts, Created_at and Duration are long values in INTEGER NOT NULL
         * columns.
         */
        public final static Property Begin_play_ts = new Property(3, long.class, "begin_play_ts", false, "BEGIN_PLAY_TS");
        public final static Property End_play_ts = new Property(4, long.class, "end_play_ts", false, "END_PLAY_TS");
        public final static Property Created_at = new Property(5, long.class, "created_at", false, "CREATED_AT");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property Region_id = new Property(7, String.class, "region_id", false, "REGION_ID");
        public final static Property Ad_container_id = new Property(8, String.class, "ad_container_id", false, "AD_CONTAINER_ID");
    }


    public PlayLoggerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession on to the base class, which the single-argument form does not.
     */
    public PlayLoggerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the prefix lets the statement succeed on a table that is already there;
        // without it, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No _id column is declared, so SQLite's implicit rowid is the only identity a row has.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LOGGER\" (" + //
                "\"AD_TYPE\" INTEGER NOT NULL ," + // 0: ad_type
                "\"AD_ID\" TEXT," + // 1: ad_id
                "\"MEDIA_URL\" TEXT," + // 2: media_url
                "\"BEGIN_PLAY_TS\" INTEGER NOT NULL ," + // 3: begin_play_ts
                "\"END_PLAY_TS\" INTEGER NOT NULL ," + // 4: end_play_ts
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: created_at
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"REGION_ID\" TEXT," + // 7: region_id
                "\"AD_CONTAINER_ID\" TEXT);"); // 8: ad_container_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS prefix keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LOGGER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayLogger entity) {
        // Earlier bindings are cleared first so a reused statement carries no value from a
        // previous entity; unbound parameters are then NULL.
        stmt.clearBindings();
        // ad_type, ordinal 0, binds to parameter 1, since each parameter index is ordinal plus
        // one.
        stmt.bindLong(1, entity.getAd_type());
 
        // A null string is skipped, leaving its parameter NULL after clearBindings; the TEXT
        // columns allow NULL, so the insert still succeeds.
        String ad_id = entity.getAd_id();
        if (ad_id != null) {
            stmt.bindString(2, ad_id);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(3, media_url);
        }
        // The long fields are primitives with NOT NULL columns, so they are bound with no check;
        // created_at, ordinal 5, goes to parameter 6.
        stmt.bindLong(4, entity.getBegin_play_ts());
        stmt.bindLong(5, entity.getEnd_play_ts());
        stmt.bindLong(6, entity.getCreated_at());
        stmt.bindLong(7, entity.getDuration());
 
        String region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindString(8, region_id);
        }
 
        // ad_container_id, ordinal 8, is the last parameter, number 9.
        String ad_container_id = entity.getAd_container_id();
        if (ad_container_id != null) {
            stmt.bindString(9, ad_container_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayLogger entity) {
        // Same binding for the platform SQLiteStatement type; both bodies must keep the same
        // indexes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAd_type());
 
        String ad_id = entity.getAd_id();
        if (ad_id != null) {
            stmt.bindString(2, ad_id);
        }
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(3, media_url);
        }
        stmt.bindLong(4, entity.getBegin_play_ts());
        stmt.bindLong(5, entity.getEnd_play_ts());
        stmt.bindLong(6, entity.getCreated_at());
        stmt.bindLong(7, entity.getDuration());
 
        String region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindString(8, region_id);
        }
 
        String ad_container_id = entity.getAd_container_id();
        if (ad_container_id != null) {
            stmt.bindString(9, ad_container_id);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is null for every row.
        return null;
    }    

    @Override
    public PlayLogger readEntity(Cursor cursor, int offset) {
        // String columns go through isNull so SQL NULL becomes Java null; int and long columns are
        // NOT NULL and read directly. With offset 0, region_id comes from cursor column 7.
        PlayLogger entity = new PlayLogger( //
            cursor.getInt(offset + 0), // ad_type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ad_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // media_url
            cursor.getLong(offset + 3), // begin_play_ts
            cursor.getLong(offset + 4), // end_play_ts
            cursor.getLong(offset + 5), // created_at
            cursor.getLong(offset + 6), // duration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // region_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // ad_container_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayLogger entity, int offset) {
        // Overwrites every field of the given entity from the row, in the same column order as the
        // constructor call above.
        entity.setAd_type(cursor.getInt(offset + 0));
        entity.setAd_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedia_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBegin_play_ts(cursor.getLong(offset + 3));
        entity.setEnd_play_ts(cursor.getLong(offset + 4));
        entity.setCreated_at(cursor.getLong(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setRegion_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAd_container_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * The row id SQLite assigned is dropped, as the entity has no field to hold it, and null is
     * returned as the Void key.
     */
    @Override
    protected final Void updateKeyAfterInsert(PlayLogger entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(PlayLogger entity) {
        // Gives null for every entity, a null one included.
        return null;
    }

    /**
     * Reports false for every entity, so no PlayLogger is treated as having a key.
     */
    @Override
    public boolean hasKey(PlayLogger entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class's update calls for this entity type.
        return true;
    }
    
}
