/*
 * Holds one DAO object per table for a single session, each built from its own copy of the
 * configuration DaoMaster registered. The constructor clones every DaoConfig from the shared map
 * and gives the copy an identity scope of the requested type. It then builds the DAO with that
 * copy and this session, and registers the DAO under its entity class. Because the copies belong
 * to one session, two sessions do not share cached entities, and clear empties only this session's
 * caches. The getters return the same DAO instances for the whole life of the session.
 */
package com.velletec.cms.database;

import android.util.Log;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 各DAOを保持するセッション
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configurations owned by this session. Each carries the identity scope set up in the
     * constructor, which clear reads again.
     */
    private final DaoConfig customerDaoConfig;
    private final DaoConfig remindsDaoConfig;
    private final DaoConfig recordsDaoConfig;

    private final DaoConfig importCustomerDaoConfig;
    private final DaoConfig defeatDaoConfig;
    private final DaoConfig defeatcustomerDaoConfig;
    private final DaoConfig defeatremindsDaoConfig;
    private final DaoConfig defeatrecordsDaoConfig;
    private final DaoConfig defeatdefeatDaoConfig;
    //私信
    private final DaoConfig sMSGroupDaoConfig;
    private final DaoConfig sMSItemDaoConfig;

    private final DaoConfig offlineCustomerDaoConfig;
    private final DaoConfig offlineRemindsDaoConfig;
    private final DaoConfig offlineRecordsDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters.
     */
    private final CustomerDao customerDao;
    private final RemindsDao remindsDao;
    private final RecordsDao recordsDao;
    private final DefeatCustomerDao defeatcustomerDao;
    private final DefeatRemindsDao defeatremindsDao;
    private final DefeatRecordsDao defeatrecordsDao;
    private final Defeat_DefeatDao defeat_defeatDao;
    private final ImportCustomerDao importCustomerDao;
    private final DefeatDao defeatDao;
    //私信
    private final SMSGroupDao sMSGroupDao;
    private final SMSItemDao sMSItemDao;
    private final OfflineCustomerDao offlineCustomerDao;
    private final OfflineRemindsDao offlineRemindsDao;
    private final OfflineRecordsDao offlineRecordsDao;

    public DaoSession(
            Database db,
            IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {

        // The base class keeps the database and the entity-to-DAO map that registerDao fills
        // below.
        super(db);

        // Cloning keeps initIdentityScope from changing the DaoConfig held in DaoMaster's map,
        // which every session starts from. If a DAO class was not registered in DaoMaster, get
        // returns null and this line throws NullPointerException.
        customerDaoConfig = daoConfigMap.get(CustomerDao.class).clone();
        customerDaoConfig.initIdentityScope(type);

        remindsDaoConfig = daoConfigMap.get(RemindsDao.class).clone();
        remindsDaoConfig.initIdentityScope(type);

        recordsDaoConfig = daoConfigMap.get(RecordsDao.class).clone();
        recordsDaoConfig.initIdentityScope(type);

        importCustomerDaoConfig = daoConfigMap.get(ImportCustomerDao.class).clone();
        importCustomerDaoConfig.initIdentityScope(type);

        defeatDaoConfig = daoConfigMap.get(DefeatDao.class).clone();
        defeatDaoConfig.initIdentityScope(type);

        defeatcustomerDaoConfig = daoConfigMap.get(DefeatCustomerDao.class).clone();
        defeatcustomerDaoConfig.initIdentityScope(type);

        defeatremindsDaoConfig = daoConfigMap.get(DefeatRemindsDao.class).clone();
        defeatremindsDaoConfig.initIdentityScope(type);

        defeatrecordsDaoConfig = daoConfigMap.get(DefeatRecordsDao.class).clone();
        defeatrecordsDaoConfig.initIdentityScope(type);

        defeatdefeatDaoConfig = daoConfigMap.get(Defeat_DefeatDao.class).clone();
        defeatdefeatDaoConfig.initIdentityScope(type);
        sMSGroupDaoConfig = daoConfigMap.get(SMSGroupDao.class).clone();
        sMSGroupDaoConfig.initIdentityScope(type);
        sMSItemDaoConfig = daoConfigMap.get(SMSItemDao.class).clone();
        sMSItemDaoConfig.initIdentityScope(type);
        offlineCustomerDaoConfig = daoConfigMap.get(OfflineCustomerDao.class).clone();
        offlineCustomerDaoConfig.initIdentityScope(type);

        offlineRemindsDaoConfig = daoConfigMap.get(OfflineRemindsDao.class).clone();
        offlineRemindsDaoConfig.initIdentityScope(type);

        offlineRecordsDaoConfig = daoConfigMap.get(OfflineRecordsDao.class).clone();
        offlineRecordsDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration is cloned and scoped, so each DAO starts
        // with the identity scope it will use.
        customerDao = new CustomerDao(customerDaoConfig, this);
        remindsDao = new RemindsDao(remindsDaoConfig, this);
        recordsDao = new RecordsDao(recordsDaoConfig, this);

        defeatcustomerDao = new DefeatCustomerDao(defeatcustomerDaoConfig, this);
        defeatremindsDao = new DefeatRemindsDao(defeatremindsDaoConfig, this);
        defeatrecordsDao = new DefeatRecordsDao(defeatrecordsDaoConfig, this);
        defeat_defeatDao = new Defeat_DefeatDao(defeatdefeatDaoConfig, this);
        importCustomerDao = new ImportCustomerDao(importCustomerDaoConfig, this);
        defeatDao = new DefeatDao(defeatDaoConfig, this);

        sMSGroupDao = new SMSGroupDao(sMSGroupDaoConfig, this);
        sMSItemDao = new SMSItemDao(sMSItemDaoConfig, this);
        offlineCustomerDao = new OfflineCustomerDao(offlineCustomerDaoConfig, this);
        offlineRemindsDao = new OfflineRemindsDao(offlineRemindsDaoConfig, this);
        offlineRecordsDao = new OfflineRecordsDao(offlineRecordsDaoConfig, this);

        registerDao(Customer.class, customerDao);
        registerDao(Reminds.class, remindsDao);
        registerDao(Records.class, recordsDao);

        registerDao(Customer.class, defeatcustomerDao);
        registerDao(Reminds.class, defeatremindsDao);
        registerDao(Records.class, defeatrecordsDao);
        registerDao(Defeat.class, defeat_defeatDao);
        registerDao(ImportCustomer.class, importCustomerDao);
        registerDao(Defeat.class,defeatDao);
        registerDao(SMSGroup.class, sMSGroupDao);
        registerDao(SMSItem.class, sMSItemDao);
        registerDao(OfflineCustomer.class,offlineCustomerDao);
        registerDao(OfflineReminds.class,offlineRemindsDao);
        registerDao(OfflineRecords.class,offlineRecordsDao);

    }

    /**
     * Empties the entity cache of all fourteen configurations, so later loads read rows from the
     * database again; the DAOs stay in place. With IdentityScopeType.None the configurations hold
     * no scope, so getIdentityScope returns null here.
     */
    public void clear() {
        customerDaoConfig.getIdentityScope().clear();
        remindsDaoConfig.getIdentityScope().clear();
        recordsDaoConfig.getIdentityScope().clear();

        importCustomerDaoConfig.getIdentityScope().clear();
        defeatDaoConfig.getIdentityScope().clear();
        defeatcustomerDaoConfig.getIdentityScope().clear();
        defeatremindsDaoConfig.getIdentityScope().clear();
        defeatrecordsDaoConfig.getIdentityScope().clear();
        defeatdefeatDaoConfig.getIdentityScope().clear();
        sMSGroupDaoConfig.getIdentityScope().clear();
        sMSItemDaoConfig.getIdentityScope().clear();
        offlineCustomerDaoConfig.getIdentityScope().clear();
        offlineRemindsDaoConfig.getIdentityScope().clear();
        offlineRecordsDaoConfig.getIdentityScope().clear();
    }

    public CustomerDao getCustomerDao() {
        // Writes an error-level log entry on every call before returning the shared instance.
        Log.e("zjun","getCustomerDao");
        return customerDao;
    }

    public RemindsDao getRemindsDao() {
        return remindsDao;
    }

    public RecordsDao getRecordsDao() {
        return recordsDao;
    }

    public ImportCustomerDao getImportCustomerDao() {
        return importCustomerDao;
    }

    public DefeatDao getDefeatDao() {return defeatDao;}

    public SMSGroupDao getSMSGroupDao() {return sMSGroupDao;}

    public SMSItemDao getSMSItemDao() {return sMSItemDao;}

    public OfflineCustomerDao getOfflineCustomerDao() {
        return offlineCustomerDao;
    }

    public OfflineRemindsDao getOfflineRemindsDao() {
        return offlineRemindsDao;
    }

    public OfflineRecordsDao getOfflineRecordsDao() {
        return offlineRecordsDao;
    }

    /**
     * Getters for the four tables that DaoMaster can drop and recreate on their own. The DAO
     * objects returned here are not replaced when that happens.
     */
    public DefeatCustomerDao getDefeatcustomerDao() {return defeatcustomerDao;}

    public DefeatRemindsDao getDefeatremindsDao() {return defeatremindsDao;}

    public DefeatRecordsDao getDefeatrecordsDao() {return defeatrecordsDao;}

    public Defeat_DefeatDao getDefeat_defeatDao()
    {
        return defeat_defeatDao;
    }
}
