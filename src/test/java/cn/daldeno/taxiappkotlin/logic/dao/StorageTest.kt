/*
 * Checks the greenDAO tables behind DaoUtil against a Robolectric database. Each table's rows must
 * be found and deleted by the properties the app filters on. deleteAllNormalAdvertiseWeb must
 * remove only NORMAL advertises together with their files. An upgrade from schema 1 to 2 must keep
 * advertise rows and empty every other table. Each test starts from empty tables, since the
 * @Before step deletes all rows through every DAO of a new session.
 */
package cn.daldeno.taxiappkotlin.logic.dao

import cn.daldeno.taxiappkotlin.logic.model.*
import cn.daldeno.taxiappkotlin.ui.advertise.AdvertiseType.*
import org.greenrobot.greendao.database.StandardDatabase
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    /**
     * Fills the constructor in the order the upgrade test reads back: id "i", ad_id, belongTo,
     * media_type 0, media_url, pathName, duration "5000" and no region_id. Only ad_id, belongTo
     * and pathName vary between calls.
     */
    private fun ad(adId: String, type: Int, path: String?) = Advertise(null, "i", adId, type, 0, "m.png", path, "5000", null)

    @Before
    fun clear() = DaoUtil.daoMaster.newSession().allDaos.forEach { it.deleteAll() }

    @Test
    fun rowsAreFoundAndDeletedByTheQueriedProperties() {
        // Two rows go into each table, with suffixes 1 and 2. Each query below must therefore pick
        // one row of two, and each delete must leave the other row in place.
        for (k in listOf("1", "2")) {
            DaoUtil.advertise.insert(ad("a$k", NORMAL.ordinal, null))
            DaoUtil.timeSpan.insert(TimeSpan(null, "a$k", 1L, 2L, "00:00:00", "23:59:59"))
            DaoUtil.region.insert(Regions(null, "g$k", 30.5, 114.3, 200.0, "r$k"))
            DaoUtil.positionAdvertise.insert(PositionAdvertise(null, "p$k", AREA.ordinal, 1, "u", "x", "r$k", "/p", "9"))
            DaoUtil.sanleAdvertise.insert(SanleAdvertise(null, "s$k", "t$k", SANLE.ordinal, 2, "v", "/q", "7"))
        }
        val a = DaoUtil.advertise.queryBuilder().where(AdvertiseDao.Properties.Ad_id.eq("a1")).unique()
        assertEquals(listOf("a1", NORMAL.ordinal, "5000"), listOf(a.ad_id, a.belongTo, a.duration))
        // Chained where calls are combined with AND, so the count is 1 only when a2 matches both
        // conditions.
        assertEquals(1, DaoUtil.advertise.queryBuilder().where(AdvertiseDao.Properties.BelongTo.eq(NORMAL.ordinal))
            .where(AdvertiseDao.Properties.Ad_id.eq("a2")).count())
        val t = DaoUtil.timeSpan.queryBuilder().where(TimeSpanDao.Properties.AdvertiseId.eq("a1")).unique()
        assertEquals(listOf(1L, 2L, "23:59:59"), listOf(t.date_start, t.date_end, t.day_end))
        val g = DaoUtil.region.queryBuilder().where(RegionsDao.Properties.RegionAdId.eq("r1")).unique()
        assertEquals(listOf("g1", 30.5, 114.3, 200.0), listOf(g.id, g.lat, g.lng, g.radius))
        val p = DaoUtil.positionAdvertise.queryBuilder().where(PositionAdvertiseDao.Properties.Region_ad_id.eq("r1")).unique()
        assertEquals(listOf("p1", "/p", "9", 1), listOf(p.id, p.pathName, p.duration, p.media_type))
        val s = DaoUtil.sanleAdvertise.queryBuilder().where(SanleAdvertiseDao.Properties.Task_id.eq("t1")).unique()
        assertEquals(listOf("s1", "/q", "7", 2), listOf(s.id, s.pathName, s.duration, s.media_type))

        // Deletes by query with SQL; the reads that follow go through loadAll and
        // DaoUtil.advertises rather than the deleted entity objects.
        DaoUtil.advertise.queryBuilder().where(AdvertiseDao.Properties.Ad_id.eq("a1")).buildDelete().executeDeleteWithoutDetachingEntities()
        DaoUtil.timeSpan.queryBuilder().where(TimeSpanDao.Properties.AdvertiseId.eq("a1")).buildDelete().executeDeleteWithoutDetachingEntities()
        DaoUtil.region.queryBuilder().where(RegionsDao.Properties.RegionAdId.eq("r1")).buildDelete().executeDeleteWithoutDetachingEntities()
        // Only the suffix-2 rows remain, which shows the deletes matched by ad id, advertise id
        // and region ad id rather than clearing whole tables.
        assertEquals(listOf("a2"), DaoUtil.advertises.map { it.ad_id })
        assertEquals(listOf("a2"), DaoUtil.timeSpan.loadAll().map { it.advertiseId })
        assertEquals(listOf("r2"), DaoUtil.region.loadAll().map { it.regionAdId })
    }

    @Test
    fun deleteAllNormalAdvertiseWebRemovesOnlyNormalRowsAndTheirFiles() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        val normal = File(dir, "n.png").apply { writeText("n") }
        val area = File(dir, "r.png").apply { writeText("r") }
        // The three NORMAL rows cover a file that exists, a null path, and a path to a file that
        // was never written, so the delete must cope with both null and missing files.
        DaoUtil.advertise.insert(ad("n1", NORMAL.ordinal, normal.path))
        DaoUtil.advertise.insert(ad("n2", NORMAL.ordinal, null))
        DaoUtil.advertise.insert(ad("n3", NORMAL.ordinal, File(dir, "gone.png").path))
        DaoUtil.advertise.insert(ad("r1", AREA.ordinal, area.path))
        DaoUtil.advertise.insert(ad("i1", IDLE.ordinal, null))

        DaoUtil.deleteAllNormalAdvertiseWeb()

        // The AREA and IDLE rows survive in insertion order, and the AREA row's file stays on
        // disk.
        assertEquals(listOf("r1", "i1"), DaoUtil.advertises.map { it.ad_id })
        assertFalse(normal.exists())
        assertTrue(area.exists())
    }

    @Test
    fun upgradeKeepsAdvertiseRowsAndEmptiesTheOtherTables() {
        DaoUtil.advertise.insert(Advertise(null, "i", "a1", AREA.ordinal, 2, "m.mp4", "/v", "8000", "g1"))
        DaoUtil.timeSpan.insert(TimeSpan(null, "a1", 1L, 2L, "00:00:00", "23:59:59"))
        DaoUtil.region.insert(Regions(null, "g1", 1.0, 2.0, 3.0, "a1"))
        DaoUtil.playLoggerDao.insert(PlayLogger())
        DaoUtil.locationDao.insert(Location())

        // Calls onUpgrade directly on a StandardDatabase wrapping DaoUtil.db, going from version 1
        // to 2, with one row in each of five tables beforehand.
        DaoUtil.helperDaoDB.onUpgrade(StandardDatabase(DaoUtil.db), 1, 2)

        // single() fails unless exactly one advertise row survived. Every column is then compared,
        // so the upgrade must carry the row over unchanged.
        val kept = DaoUtil.advertises.single()
        assertEquals(listOf("i", "a1", AREA.ordinal, 2, "m.mp4", "/v", "8000", "g1"),
            listOf(kept.id, kept.ad_id, kept.belongTo, kept.media_type, kept.media_url, kept.pathName, kept.duration, kept.region_id))
        val others = DaoUtil.daoMaster.newSession().allDaos.filter { it !is AdvertiseDao }
        // A session is expected to hold seven DAOs besides the advertise one, so adding a DAO
        // changes this count. The table name is the message of each emptiness assertion.
        assertEquals(7, others.size)
        others.forEach { assertEquals(it.tablename, 0L, it.count()) }
    }
}
