/*
 * Open helper whose upgrade path runs MigrationHelper instead of a plain drop, handing it
 * callbacks that drop and create tables through DaoMaster's table routines.
 */
package cn.daldeno.taxiappkotlin.logic.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.github.yuweiguocn.library.greendao.MigrationHelper
import org.greenrobot.greendao.database.Database

class HelperDaoDB(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?) : DaoMaster.OpenHelper(context, name, factory) {
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        // Only AdvertiseDao is named for migration, and the listener lets the helper drop and
        // recreate every table.
        MigrationHelper.migrate(db, object : MigrationHelper.ReCreateAllTableListener {
            override fun onDropAllTables(db: Database, ifExists: Boolean) {
                DaoMaster.dropAllTables(db, ifExists)
            }

            override fun onCreateAllTables(db: Database, ifNotExists: Boolean) {
                DaoMaster.createAllTables(db, ifNotExists)
            }
        }, AdvertiseDao::class.java)
    }
}
