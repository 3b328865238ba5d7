/*
 * Maps TimeSpan objects to rows of the TIME_SPAN SQLite table for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, loads and updates. Each column has one fixed position
 * that four places share: the Properties ordinal, the CREATE TABLE column order, the statement
 * bind index (ordinal + 1) and the cursor column (offset + ordinal). The key is autoId, stored in
 * "_id". Insert writes the new key back through updateKeyAfterInsert, and readKey, getKey and
 * hasKey report it.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.daldeno.taxiappkotlin.logic.model.TimeSpan;

// Written in the form that greenDAO's generator gives.
/** 
 * DAO for table "TIME_SPAN".
*/
public class TimeSpanDao extends AbstractDao<TimeSpan, Long> {

    public static final String TABLENAME = "TIME_SPAN";

    /**
     * Properties of entity TimeSpan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; its column is named "_id" rather than after
         * the field, so SQL that uses column names must say "_id".
         */
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property AdvertiseId = new Property(1, String.class, "advertiseId", false, "ADVERTISE_ID");
        /**
         * Declared as primitive long, so the column is NOT NULL and the value is always bound and
         * read without a null check; an unset date is stored as 0.
         */
        public final static Property Date_start = new Property(2, long.class, "date_start", false, "DATE_START");
        public final static Property Date_end = new Property(3, long.class, "date_end", false, "DATE_END");
        public final static Property Day_start = new Property(4, String.class, "day_start", false, "DAY_START");
        public final static Property Day_end = new Property(5, String.class, "day_end", false, "DAY_END");
    }


    public TimeSpanDao(DaoConfig config) {
        super(config);
    }
    
    public TimeSpanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "TIME_SPAN" (...), so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_SPAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"ADVERTISE_ID\" TEXT," + // 1: advertiseId
                "\"DATE_START\" INTEGER NOT NULL ," + // 2: date_start
                "\"DATE_END\" INTEGER NOT NULL ," + // 3: date_end
                "\"DAY_START\" TEXT," + // 4: day_start
                "\"DAY_END\" TEXT);"); // 5: day_end
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_SPAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeSpan entity) {
        // Bindings stay on a reused statement, so clearing first makes each null field skipped
        // below go in as NULL rather than the previous row's value.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            // A null autoId leaves parameter 1 unbound, i.e. NULL, which lets AUTOINCREMENT pick
            // the next id.
            stmt.bindLong(1, autoId);
        }
 
        String advertiseId = entity.getAdvertiseId();
        if (advertiseId != null) {
            stmt.bindString(2, advertiseId);
        }
        stmt.bindLong(3, entity.getDate_start());
        stmt.bindLong(4, entity.getDate_end());
 
        String day_start = entity.getDay_start();
        if (day_start != null) {
            stmt.bindString(5, day_start);
        }
 
        String day_end = entity.getDay_end();
        if (day_end != null) {
            stmt.bindString(6, day_end);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeSpan entity) {
        // Same binding as the DatabaseStatement version, for the Android SQLiteStatement path; the
        // two must be changed together.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String advertiseId = entity.getAdvertiseId();
        if (advertiseId != null) {
            stmt.bindString(2, advertiseId);
        }
        stmt.bindLong(3, entity.getDate_start());
        stmt.bindLong(4, entity.getDate_end());
 
        String day_start = entity.getDay_start();
        if (day_start != null) {
            stmt.bindString(5, day_start);
        }
 
        String day_end = entity.getDay_end();
        if (day_end != null) {
            stmt.bindString(6, day_end);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimeSpan readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in Properties order; with offset 0, for example, the
        // dates come from columns 2 and 3, and each nullable text or key column becomes null when
        // its cell is NULL.
        TimeSpan entity = new TimeSpan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // advertiseId
            cursor.getLong(offset + 2), // date_start
            cursor.getLong(offset + 3), // date_end
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // day_start
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // day_end
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeSpan entity, int offset) {
        // Refills an existing object from the row instead of building a new one, using the same
        // offsets as the constructor path.
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvertiseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate_start(cursor.getLong(offset + 2));
        entity.setDate_end(cursor.getLong(offset + 3));
        entity.setDay_start(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDay_end(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimeSpan entity, long rowId) {
        // Writes the SQLite row id from the insert back into the entity, so afterwards hasKey is
        // true and getKey returns that id.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimeSpan entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeSpan entity) {
        // Expects a non-null entity; a null autoId means it has not been inserted yet.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
