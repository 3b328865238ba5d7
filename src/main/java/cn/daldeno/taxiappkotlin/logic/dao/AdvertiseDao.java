/*
 * Maps rows of the ADVERTISE table to and from Advertise objects for greenDAO. Properties lists
 * the nine columns in index order, createTable builds the table from them, bindValues writes an
 * entity into an insert or update statement, and readEntity rebuilds an entity from a cursor. All
 * four must keep the same column order. autoId is the primary key: SQLite fills it in on insert
 * and updateKeyAfterInsert writes it back to the entity.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.daldeno.taxiappkotlin.logic.model.Advertise;

// Written in the form that greenDAO's generator gives.
/** 
 * DAO for table "ADVERTISE".
*/
public class AdvertiseDao extends AbstractDao<Advertise, Long> {

    public static final String TABLENAME = "ADVERTISE";

    /**
     * Properties of entity Advertise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal. It equals the bind index minus one and the
         * offset added to the cursor position in readEntity and readKey.
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "id");
        public final static Property Ad_id = new Property(2, String.class, "ad_id", false, "AD_ID");
        /**
         * int properties map to NOT NULL columns, so they are always bound and are read without a
         * null check.
         */
        public final static Property BelongTo = new Property(3, int.class, "belongTo", false, "BELONG_TO");
        public final static Property Media_type = new Property(4, int.class, "media_type", false, "MEDIA_TYPE");
        public final static Property Media_url = new Property(5, String.class, "media_url", false, "MEDIA_URL");
        public final static Property PathName = new Property(6, String.class, "pathName", false, "PATH_NAME");
        public final static Property Duration = new Property(7, String.class, "duration", false, "DURATION");
        public final static Property Region_id = new Property(8, String.class, "region_id", false, "REGION_ID");
    }


    public AdvertiseDao(DaoConfig config) {
        super(config);
    }
    
    public AdvertiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTISE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" TEXT," + // 1: id
                "\"AD_ID\" TEXT," + // 2: ad_id
                "\"BELONG_TO\" INTEGER NOT NULL ," + // 3: belongTo
                "\"MEDIA_TYPE\" INTEGER NOT NULL ," + // 4: media_type
                "\"MEDIA_URL\" TEXT," + // 5: media_url
                "\"PATH_NAME\" TEXT," + // 6: pathName
                "\"DURATION\" TEXT," + // 7: duration
                "\"REGION_ID\" TEXT);"); // 8: region_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTISE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Advertise entity) {
        // The statement is reused, so this clear matters. Without it, a null field skipped below
        // would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        // An unbound autoId goes in as NULL, so SQLite assigns the next key.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String ad_id = entity.getAd_id();
        if (ad_id != null) {
            stmt.bindString(3, ad_id);
        }
        // Bind indexes are one-based, so belongTo, with ordinal 3, takes index 4.
        stmt.bindLong(4, entity.getBelongTo());
        stmt.bindLong(5, entity.getMedia_type());
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(6, media_url);
        }
 
        String pathName = entity.getPathName();
        if (pathName != null) {
            stmt.bindString(7, pathName);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
 
        String region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindString(9, region_id);
        }
    }

    /**
     * Same binding as the Database version, for callers that hold Android's SQLiteStatement
     * directly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Advertise entity) {
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String ad_id = entity.getAd_id();
        if (ad_id != null) {
            stmt.bindString(3, ad_id);
        }
        stmt.bindLong(4, entity.getBelongTo());
        stmt.bindLong(5, entity.getMedia_type());
 
        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(6, media_url);
        }
 
        String pathName = entity.getPathName();
        if (pathName != null) {
            stmt.bindString(7, pathName);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
 
        String region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindString(9, region_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Advertise readEntity(Cursor cursor, int offset) {
        // A NULL in a nullable column becomes null in the entity. belongTo and media_type are read
        // directly because their columns are NOT NULL.
        Advertise entity = new Advertise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ad_id
            cursor.getInt(offset + 3), // belongTo
            cursor.getInt(offset + 4), // media_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // media_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pathName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // region_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Advertise entity, int offset) {
        // Refreshes an existing object in place, reading the columns in the same order as the
        // constructor call above.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAd_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBelongTo(cursor.getInt(offset + 3));
        entity.setMedia_type(cursor.getInt(offset + 4));
        entity.setMedia_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPathName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRegion_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Advertise entity, long rowId) {
        // rowId is the key SQLite gave the new row. Storing it lets later updates and deletes of
        // this object find that row.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Advertise entity) {
        // A null entity gives a null key. hasKey below has no such check, so passing null to it
        // throws NullPointerException.
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Advertise entity) {
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
