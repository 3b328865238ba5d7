/*
 * Maps rows of the CONTAINER table for greenDAO in the same way as the advertise DAO: the column
 * order in Properties, createTable, bindValues and readEntity must agree. Besides the
 * autoincrement key, ad_container_id is unique across rows. pause_while_move is stored as an
 * INTEGER, 1 for true and 0 for false.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.daldeno.taxiappkotlin.logic.model.Container;

// Written in the form that greenDAO's generator gives.
/** 
 * DAO for table "CONTAINER".
*/
public class ContainerDao extends AbstractDao<Container, Long> {

    public static final String TABLENAME = "CONTAINER";

    /**
     * Properties of entity Container.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property AutoId = new Property(0, Long.class, "autoId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "id");
        /**
         * Because of the UNIQUE constraint in createTable, a plain insert of a second container
         * with the same ad_container_id fails. Rows whose value is NULL do not clash, since SQLite
         * lets NULLs repeat under UNIQUE.
         */
        public final static Property Ad_container_id = new Property(2, String.class, "ad_container_id", false, "AD_CONTAINER_ID");
        public final static Property Play_duration = new Property(3, int.class, "play_duration", false, "PLAY_DURATION");
        /**
         * A boolean property kept in an INTEGER column; bindValues and readEntity convert it to
         * and from 0 and 1.
         */
        public final static Property Pause_while_move = new Property(4, boolean.class, "pause_while_move", false, "PAUSE_WHILE_MOVE");
        public final static Property Price = new Property(5, int.class, "price", false, "PRICE");
    }


    public ContainerDao(DaoConfig config) {
        super(config);
    }
    
    public ContainerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE fails when CONTAINER already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTAINER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: autoId
                "\"id\" TEXT," + // 1: id
                "\"AD_CONTAINER_ID\" TEXT UNIQUE ," + // 2: ad_container_id
                "\"PLAY_DURATION\" INTEGER NOT NULL ," + // 3: play_duration
                "\"PAUSE_WHILE_MOVE\" INTEGER NOT NULL ," + // 4: pause_while_move
                "\"PRICE\" INTEGER NOT NULL );"); // 5: price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTAINER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Container entity) {
        // Cleared so that a null id or ad_container_id, skipped below, goes in as NULL instead of
        // keeping the previous entity's binding.
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        // Without an autoId, the row is inserted with _id unbound and SQLite picks the key.
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String ad_container_id = entity.getAd_container_id();
        if (ad_container_id != null) {
            stmt.bindString(3, ad_container_id);
        }
        stmt.bindLong(4, entity.getPlay_duration());
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        stmt.bindLong(5, entity.getPause_while_move() ? 1L: 0L);
        stmt.bindLong(6, entity.getPrice());
    }

    /**
     * The same binding for Android's own SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Container entity) {
        stmt.clearBindings();
 
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(1, autoId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String ad_container_id = entity.getAd_container_id();
        if (ad_container_id != null) {
            stmt.bindString(3, ad_container_id);
        }
        stmt.bindLong(4, entity.getPlay_duration());
        stmt.bindLong(5, entity.getPause_while_move() ? 1L: 0L);
        stmt.bindLong(6, entity.getPrice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Container readEntity(Cursor cursor, int offset) {
        // Any non-zero value in PAUSE_WHILE_MOVE reads back as true. For example, 1 written by
        // bindValues gives true and 0 gives false.
        Container entity = new Container( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // autoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ad_container_id
            cursor.getInt(offset + 3), // play_duration
            cursor.getShort(offset + 4) != 0, // pause_while_move
            cursor.getInt(offset + 5) // price
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Container entity, int offset) {
        entity.setAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A NULL ad_container_id stays null. play_duration and price are NOT NULL, so they are
        // read as plain ints.
        entity.setAd_container_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlay_duration(cursor.getInt(offset + 3));
        entity.setPause_while_move(cursor.getShort(offset + 4) != 0);
        entity.setPrice(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Container entity, long rowId) {
        // Copies SQLite's new row id into the entity, so the entity now has a key.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Container entity) {
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Container entity) {
        // Reads autoId without a null check, so a null entity throws NullPointerException.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
