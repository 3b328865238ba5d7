/*
 * Gives one database session its own copy of each DAO. The constructor clones each of the eight
 * DaoConfigs taken from the master's map, sets an identity scope of the chosen type on each copy,
 * builds the DAO on it and registers that DAO under its entity class. Because the configs are
 * copies, each session keeps its own cache of loaded entities; clear() empties those caches, and
 * the getters return the DAOs built here.
 */
package cn.daldeno.taxiappkotlin.logic.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.daldeno.taxiappkotlin.logic.model.Advertise;
import cn.daldeno.taxiappkotlin.logic.model.TimeSpan;
import cn.daldeno.taxiappkotlin.logic.model.Regions;
import cn.daldeno.taxiappkotlin.logic.model.Location;
import cn.daldeno.taxiappkotlin.logic.model.PlayLogger;
import cn.daldeno.taxiappkotlin.logic.model.SanleAdvertise;
import cn.daldeno.taxiappkotlin.logic.model.PositionAdvertise;
import cn.daldeno.taxiappkotlin.logic.model.Container;

import cn.daldeno.taxiappkotlin.logic.dao.AdvertiseDao;
import cn.daldeno.taxiappkotlin.logic.dao.TimeSpanDao;
import cn.daldeno.taxiappkotlin.logic.dao.RegionsDao;
import cn.daldeno.taxiappkotlin.logic.dao.LocationDao;
import cn.daldeno.taxiappkotlin.logic.dao.PlayLoggerDao;
import cn.daldeno.taxiappkotlin.logic.dao.SanleAdvertiseDao;
import cn.daldeno.taxiappkotlin.logic.dao.PositionAdvertiseDao;
import cn.daldeno.taxiappkotlin.logic.dao.ContainerDao;

// Written in the form that greenDAO's generator gives.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session; the identity scope each one holds is not shared with
     * other sessions.
     */
    private final DaoConfig advertiseDaoConfig;
    private final DaoConfig timeSpanDaoConfig;
    private final DaoConfig regionsDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig playLoggerDaoConfig;
    private final DaoConfig sanleAdvertiseDaoConfig;
    private final DaoConfig positionAdvertiseDaoConfig;
    private final DaoConfig containerDaoConfig;

    /**
     * One DAO per entity, built once in the constructor and kept for the life of the session.
     */
    private final AdvertiseDao advertiseDao;
    private final TimeSpanDao timeSpanDao;
    private final RegionsDao regionsDao;
    private final LocationDao locationDao;
    private final PlayLoggerDao playLoggerDao;
    private final SanleAdvertiseDao sanleAdvertiseDao;
    private final PositionAdvertiseDao positionAdvertiseDao;
    private final ContainerDao containerDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone matters: calling initIdentityScope on the master's shared config would give
        // every session the same cache. get returns null for a class the master never registered,
        // and clone would then throw NullPointerException.
        advertiseDaoConfig = daoConfigMap.get(AdvertiseDao.class).clone();
        // type decides whether and how loaded entities are cached; DaoMaster.newSession() without
        // arguments passes Session.
        advertiseDaoConfig.initIdentityScope(type);

        timeSpanDaoConfig = daoConfigMap.get(TimeSpanDao.class).clone();
        timeSpanDaoConfig.initIdentityScope(type);

        regionsDaoConfig = daoConfigMap.get(RegionsDao.class).clone();
        regionsDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        playLoggerDaoConfig = daoConfigMap.get(PlayLoggerDao.class).clone();
        playLoggerDaoConfig.initIdentityScope(type);

        sanleAdvertiseDaoConfig = daoConfigMap.get(SanleAdvertiseDao.class).clone();
        sanleAdvertiseDaoConfig.initIdentityScope(type);

        positionAdvertiseDaoConfig = daoConfigMap.get(PositionAdvertiseDao.class).clone();
        positionAdvertiseDaoConfig.initIdentityScope(type);

        containerDaoConfig = daoConfigMap.get(ContainerDao.class).clone();
        containerDaoConfig.initIdentityScope(type);

        // Each DAO is given this session along with its own cloned config.
        advertiseDao = new AdvertiseDao(advertiseDaoConfig, this);
        timeSpanDao = new TimeSpanDao(timeSpanDaoConfig, this);
        regionsDao = new RegionsDao(regionsDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        playLoggerDao = new PlayLoggerDao(playLoggerDaoConfig, this);
        sanleAdvertiseDao = new SanleAdvertiseDao(sanleAdvertiseDaoConfig, this);
        positionAdvertiseDao = new PositionAdvertiseDao(positionAdvertiseDaoConfig, this);
        containerDao = new ContainerDao(containerDaoConfig, this);

        // Registering by entity class lets the session's generic methods, such as insert or load
        // given an entity or its class, find the right DAO.
        registerDao(Advertise.class, advertiseDao);
        registerDao(TimeSpan.class, timeSpanDao);
        registerDao(Regions.class, regionsDao);
        registerDao(Location.class, locationDao);
        registerDao(PlayLogger.class, playLoggerDao);
        registerDao(SanleAdvertise.class, sanleAdvertiseDao);
        registerDao(PositionAdvertise.class, positionAdvertiseDao);
        registerDao(Container.class, containerDao);
    }
    
    /**
     * Empties every entity cache, so later loads read rows from the database again instead of
     * returning objects already held. The DAOs and configs stay in place.
     */
    public void clear() {
        advertiseDaoConfig.clearIdentityScope();
        timeSpanDaoConfig.clearIdentityScope();
        regionsDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        playLoggerDaoConfig.clearIdentityScope();
        sanleAdvertiseDaoConfig.clearIdentityScope();
        positionAdvertiseDaoConfig.clearIdentityScope();
        containerDaoConfig.clearIdentityScope();
    }

    public AdvertiseDao getAdvertiseDao() {
        return advertiseDao;
    }

    public TimeSpanDao getTimeSpanDao() {
        return timeSpanDao;
    }

    public RegionsDao getRegionsDao() {
        return regionsDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public PlayLoggerDao getPlayLoggerDao() {
        return playLoggerDao;
    }

    public SanleAdvertiseDao getSanleAdvertiseDao() {
        return sanleAdvertiseDao;
    }

    public PositionAdvertiseDao getPositionAdvertiseDao() {
        return positionAdvertiseDao;
    }

    public ContainerDao getContainerDao() {
        return containerDao;
    }

}
