/*
 * Keeps one greenDAO session over an SQLite database file and offers static helpers that read and
 * write the local tables. These tables hold customers, reminders, call records, defeat reasons,
 * SMS templates and groups, offline entries and imported customers. init must run first, because
 * every other method uses the static session or database it sets. syncCustomer writes a server
 * batch into the main tables in one transaction. syncTempCustomer writes the same kind of batch
 * into a second set of DAOs. Those defeat-side DAOs are read by the getDefeat... methods and
 * emptied by clearDefeat. Query methods start from a QueryBuilder filtered by the sales user's id
 * and return lists, single entities or counts, and a few run raw SQL through a Cursor. Most
 * methods are static synchronized and so share the class lock; the offline, import and some delete
 * helpers do not take it.
 */
package com.velletec.cms.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velletec.cms.bean.BindFlowCustomerBean;
import com.velletec.cms.bean.CustomerFilterParamsBean;
import com.velletec.cms.bean.CustomerScreenParamsBean;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.compator.ComparatorBuildTimeEarlyFirst;
import com.velletec.cms.utils.compator.ComparatorBuildTimeLastFirst;
import com.velletec.cms.utils.compator.ComparatorRemindTimeFirst;
import com.velletec.cms.utils.compator.ComparatorStatusLevelFirst;
import com.velletec.cms.view.CustomerFollowTimeFilterWindow;

import dyk.commonlibrary.utils.L;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Every member is static and the class has no per-instance state, so all callers share the same
 * session and database handle.
 */
public class DbUtils {

    private static final String TAG = DbUtils.class.getSimpleName();
    private static final String DB_NAME = "CMS.db";
    /**
     * The session every method uses. It is null until init runs, so any call that reaches it
     * earlier throws a NullPointerException.
     */
    static DaoSession mSession;
    static DaoMaster master;
    /**
     * The open helper and writable database. The table drop and create methods check master and
     * db, so they do nothing before init.
     */
    static DaoMaster.DevOpenHelper mHelper;
    static SQLiteDatabase db;

    /**
     * Opens or creates the database file, wraps it in a DaoMaster and opens the single session
     * that later calls reuse. Calling init again replaces the helper, database handle and session.
     * Entity objects cached by the old session are not visible to the new one.
     */
    public static void init(Context context) {
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        db = mHelper.getWritableDatabase();
        master = new DaoMaster(db);
        mSession = master.newSession();
        // These are global static switches in greenDAO's QueryBuilder. Turning them off stops the
        // logging of built SQL and bound values for every query built afterwards.
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    /**
     * Dropping comes first so the temp tables are rebuilt empty. The reverse order would create
     * the tables and then drop them.
     */
    public static void resetTempTables() {
        dropTempTables();
        creatTempTable();
    }

    public static void dropTempTables() {
        // master and db are only set by init, so before init this call silently does nothing.
        if (master != null && db != null) {
            DaoMaster.dropTempTable(db);
        }
    }

    public static void creatTempTable() {
        if (master != null && db != null) {
            DaoMaster.creatTempTable(db);
        }
    }


    /**
     * Uses the same drop-then-create order as resetTempTables, but for all tables, so every stored
     * row is discarded.
     */
    public static void resetTables() {
        dropTables();
        creatTables();
    }

    public static void creatTables() {
        if (master != null && db != null) {
            try {
                // Any exception is caught and only written to the log. Callers get no signal that
                // creation failed, and later queries against a missing table would throw.
                DaoMaster.createAllTables(db, false);
                Log.e("DbTrace", "建表成功");
            } catch (Exception e) {
                Log.e("DbTrace", "建表异常：" + e.getMessage());
            }
        }
    }

    public static void dropTables() {
        if (master != null && db != null) {

            try {
                // As with creation, a failure is only logged. The tables may still exist
                // afterwards without the caller knowing.
                DaoMaster.dropAllTables(db, true);
                Log.e("DbTrace", "删表成功");
            } catch (Exception e) {
                Log.e("DbTrace", "删表异常：" + e.getMessage());
            }
        }
    }

    /**
     * Holds the class lock, so it never runs at the same time as another synchronized method here.
     * runInTx wraps the whole batch in one transaction: if any insert or delete throws, the
     * transaction is not marked successful and none of the batch is kept. A null batch returns at
     * once, and null or empty lists inside it are skipped.
     */
    public static synchronized final void syncCustomer(final SyncDataBean syncDataBean) {
        Log.e("DbTrace", "syncCustomer");
        if (syncDataBean == null) {
            return;
        }
        mSession.runInTx(new Runnable() {
            @Override
            public void run() {
                L.d("syncCustomer", "startTime=" + TimeUtils.getCurrentTime());
                //存入客户 Customers
                CustomerDao customerDao = mSession.getCustomerDao();
                // insertOrReplace matches on each entity's primary key. A customer already stored
                // is overwritten by the incoming copy, and an unknown one is added. Reminds,
                // defeats and records below follow the same rule.
                List<Customer> customers = syncDataBean.getCustomers();
                Log.e("DbTrace", "customers");
                if (customers != null && customers.size() > 0) {
                    Log.e("DbTrace", "++++++++++++++++++");
                    for (int i = 0; i < customers.size(); i++) {
                        customerDao.insertOrReplace(customers.get(i));
                    }
                }

                //存入提醒 Reminds
                RemindsDao remindsDao = mSession.getRemindsDao();
                List<Reminds> reminds = syncDataBean.getReminds();
                if (reminds != null && reminds.size() > 0) {
                    for (int i = 0; i < reminds.size(); i++) {
                        remindsDao.insertOrReplace(reminds.get(i));
                    }
                }
                //存入激活战败 Defeat
                DefeatDao defeatDao = mSession.getDefeatDao();
                List<Defeat> defeatList = syncDataBean.getDefeats();
                if (defeatList != null && defeatList.size() > 0) {
                    for (int i = 0; i < defeatList.size(); i++) {
                        defeatDao.insertOrReplace(defeatList.get(i));
                    }
                }
                //存入通话记录 Records
                RecordsDao recordsDao = mSession.getRecordsDao();
                List<Records> recordses = syncDataBean.getCommunicationRecords();
                if (recordses != null && recordses.size() > 0) {
                    for (int i = 0; i < recordses.size(); i++) {
                        recordsDao.insertOrReplace(recordses.get(i));
                    }
                }

                //删除操作中涉及的客户 CustomerOperations
                List<SyncDataBean.CustomerOperation> operations = syncDataBean.getCustomerOperations();
                // Deletions run after all inserts. A customer listed both in the customers and in
                // the operations therefore ends up removed, along with the reminds, records and
                // defeats just written for it. The sale id comes from the stored user id, so a
                // customer row saved under another sale id is not found and nothing of it is
                // deleted.
                if (operations != null && operations.size() > 0) {
                    for (int i = 0; i < operations.size(); i++) {
                        String customerId = operations.get(i).getCustomerId();
                        // deleteCustomerAllInfo opens its own runInTx, which nests inside this
                        // transaction on the same thread. Its call to getCustomer re-enters the
                        // class lock this thread already holds, which Java's reentrant monitors
                        // allow.
                        deleteCustomerAllInfo(PreferenceUtils.getUserId(), customerId);
                    }
                }

                L.d("syncCustomer", "endTime=" + TimeUtils.getCurrentTime());
            }
        });

    }

    /**
     * Writes the same kinds of lists as syncCustomer into the defeat-side DAOs. Those DAOs take
     * the same Customer, Reminds, Defeat and Records entity types. There is no deletion step, so
     * customer operations in the batch are ignored here.
     */
    public static synchronized final void syncTempCustomer(final SyncDataBean syncDataBean) {

        if (syncDataBean == null) {
            return;
        }
        mSession.runInTx(new Runnable() {
            @Override
            public void run() {
                L.d("syncCustomer", "startTime=" + TimeUtils.getCurrentTime());
                //存入客户 Customers
                DefeatCustomerDao customerDao = mSession.getDefeatcustomerDao();
                List<Customer> customers = syncDataBean.getCustomers();
                if (customers != null && customers.size() > 0) {
                    for (int i = 0; i < customers.size(); i++) {
                        customerDao.insertOrReplace(customers.get(i));
                    }
                }

                //存入提醒 Reminds
                DefeatRemindsDao remindsDao = mSession.getDefeatremindsDao();
                List<Reminds> reminds = syncDataBean.getReminds();
                if (reminds != null && reminds.size() > 0) {
                    for (int i = 0; i < reminds.size(); i++) {
                        remindsDao.insertOrReplace(reminds.get(i));
                    }
                }
                //存入激活战败 Defeat
                Defeat_DefeatDao defeatDao = mSession.getDefeat_defeatDao();
                List<Defeat> defeatList = syncDataBean.getDefeats();
                if (defeatList != null && defeatList.size() > 0) {
                    for (int i = 0; i < defeatList.size(); i++) {
                        defeatDao.insertOrReplace(defeatList.get(i));
                    }
                }
                //存入通话记录 Records
                DefeatRecordsDao recordsDao = mSession.getDefeatrecordsDao();
                List<Records> recordses = syncDataBean.getCommunicationRecords();
                if (recordses != null && recordses.size() > 0) {
                    for (int i = 0; i < recordses.size(); i++) {
                        recordsDao.insertOrReplace(recordses.get(i));
                    }
                }
            }
        });

    }


    /**
     * 清空战败信息的临时表
     */
    public static void clearDefeat() {
        // The four deleteAll calls are separate statements, not one transaction. If one throws,
        // the tables already emptied stay empty, the remaining ones keep their rows, and the
        // exception is dropped without a log.
        try {
            DefeatCustomerDao dao = mSession.getDefeatcustomerDao();
            dao.deleteAll();
            Defeat_DefeatDao defeatDefeatDao = mSession.getDefeat_defeatDao();
            defeatDefeatDao.deleteAll();
            DefeatRemindsDao defeatRemindsDao = mSession.getDefeatremindsDao();
            defeatRemindsDao.deleteAll();
            DefeatRecordsDao defeatRecordsDao = mSession.getDefeatrecordsDao();
            defeatRecordsDao.deleteAll();
        } catch (Exception e) {
        }
    }

    /**
     * 获取客户列表
     *
     * @param UserId 用户Id
     */
    public static synchronized final ArrayList<Customer> getCustomer(String UserId) {
        // A null or empty user id returns a new empty list instead of running a query, so callers
        // never receive null. The ArrayList cast works because greenDAO's non-lazy list() builds
        // its result as an ArrayList.
        if (StringUtils.isNotEmpty(UserId)) {
            CustomerDao customerDao = mSession.getCustomerDao();
            QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(UserId));
            return (ArrayList<Customer>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * Builds one query in which every condition is ANDed onto the sale-id match, then runs it.
     * Afterwards it narrows by competitive car series in memory and finally sorts in memory. A
     * null paramsBean returns all of the user's customers unsorted and also skips the intent
     * restriction. An empty user id returns an empty list.
     */
    public static synchronized final ArrayList<Customer> getCustomerWithFilter(String UserId, CustomerFilterParamsBean paramsBean, boolean isIntent) {
        L.d("DbUtils", "getCustomerWithFilter start=" + System.currentTimeMillis());
        //是否意向客户
        if (StringUtils.isNotEmpty(UserId)) {
            CustomerDao customerDao = mSession.getCustomerDao();
            QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(UserId));
            //状态
            if (paramsBean != null) {
                // -1 is the "any status" marker. Any other value restricts the result to that
                // exact CustomerStatus.
                if (paramsBean.getStatusFilterBean() != null && paramsBean.getStatusFilterBean().getStatus() != -1) {
                    int status = paramsBean.getStatusFilterBean().getStatus();
                    L.d("filter", "status=" + status);
                    builder.where(CustomerDao.Properties.CustomerStatus.eq(status));
                }
                // The intent restriction applies only when no explicit status was chosen, so with
                // an explicit status isIntent has no effect. The three statuses are the same set
                // getRemainQueryBuilder uses, so the filtered intent list and the intent count
                // agree.
                if (isIntent && (paramsBean.getStatusFilterBean() == null || paramsBean.getStatusFilterBean().getStatus() == -1)) {
                    builder.where(CustomerDao.Properties.CustomerStatus.in(Integer.valueOf(Status.STATUS_POTENTIAL), Integer.valueOf(Status.STATUS_ORDER), Integer.valueOf(Status.STATUS_INTO_SHOP)));
                }
                //等级
                if (paramsBean.getLevel() != null && paramsBean.getLevel().getId() != -1) {

                    // A level with id -1 means any level. Otherwise rows are matched on the
                    // level's followUpLevel string, not on its id.
                    L.d("filter", "level=" + paramsBean.getLevel().getFollowUpLevel());
                    builder.where(CustomerDao.Properties.CustomerLevel.eq(paramsBean.getLevel().getFollowUpLevel()));
                }
                //收藏
                if (paramsBean.isCollect) {
                    // IsCollect is compared with the string "1". This filter can only narrow to
                    // collected customers; there is no way to ask for uncollected ones.
                    builder.where(CustomerDao.Properties.IsCollect.eq("1"));
                }
                //跟进时间
                if (paramsBean.getFollowTimeFilterBean() != null) {
                    CustomerFollowTimeFilterWindow.FollowTimeFilterBean followTimeFilterBean = paramsBean.getFollowTimeFilterBean();

                    L.d("filter", "followTimeType=" + followTimeFilterBean.getFollowTimeType());
                    // Each case adds conditions on NextRemindTime only. A type outside 1 to 7 adds
                    // no time condition at all.
                    switch (followTimeFilterBean.getFollowTimeType()) {
                        case 1://今天
                            // Cases 1 to 3 use equality with a single stamp, so a row matches only
                            // when its NextRemindTime equals that value exactly, not any moment
                            // within the day.
                            builder.where(CustomerDao.Properties.NextRemindTime.eq(TimeUtils.getCurrentDayZeroTimeStamp()));
                            break;
                        case 2://明天
                            builder.where(CustomerDao.Properties.NextRemindTime.eq(TimeUtils.getNDaysTimeStamp(1)));
                            break;
                        case 3://昨天
                            builder.where(CustomerDao.Properties.NextRemindTime.eq(TimeUtils.getNDaysTimeStamp(-1)));
                            break;
                        case 4://已超时
                            // Overdue here means before today's start stamp. The not-null and
                            // greater-than-zero conditions keep unset reminders (NULL or 0) out,
                            // since those are what case 7 selects.
                            builder.where(CustomerDao.Properties.NextRemindTime.lt(TimeUtils.getCurrentDayZeroTimeStamp()));
                            builder.where(CustomerDao.Properties.NextRemindTime.isNotNull());
                            builder.where(CustomerDao.Properties.NextRemindTime.gt(0));
                            break;
                        case 5://3日回访
                            // The window is from after today's start up to and including
                            // getNDaysTimeStamp(3). A row stamped exactly at today's start fails
                            // the strict gt, so it shows under case 1 and not here. Case 6 uses
                            // the same shape with 30 days.
                            builder.where(CustomerDao.Properties.NextRemindTime.le(TimeUtils.getNDaysTimeStamp(3)));
                            builder.where(CustomerDao.Properties.NextRemindTime.gt(TimeUtils.getCurrentDayZeroTimeStamp()));
                            break;
                        case 6://30日回访
                            builder.where(CustomerDao.Properties.NextRemindTime.le(TimeUtils.getNDaysTimeStamp(30)));
                            builder.where(CustomerDao.Properties.NextRemindTime.gt(TimeUtils.getCurrentDayZeroTimeStamp()));
                            break;
                        case 7://未设置下次提醒时间
                            // whereOr adds one parenthesised OR group that is still ANDed with the
                            // other conditions: NextRemindTime IS NULL OR NextRemindTime = 0.
                            builder.whereOr(CustomerDao.Properties.NextRemindTime.isNull(), CustomerDao.Properties.NextRemindTime.eq(0));
                            break;
                    }

                }
                if (paramsBean.getCustomerScreenParamsBean() != null) {
                    CustomerScreenParamsBean customerScreenParamsBean = paramsBean.getCustomerScreenParamsBean();
                    if (customerScreenParamsBean.getCreatedTimeFilterBean() != null) {
                        L.d("filter", "buildTime=" + customerScreenParamsBean.getCreatedTimeFilterBean().getCreateTimeStart() + ">" + customerScreenParamsBean.getCreatedTimeFilterBean().getCreateTimeEnd());
                        // Both bounds are inclusive, so CreatedTime must lie between start and
                        // end. If start is later than end, no row can match.
                        builder.where(CustomerDao.Properties.CreatedTime.le(customerScreenParamsBean.getCreatedTimeFilterBean().getCreateTimeEnd()));
                        builder.where(CustomerDao.Properties.CreatedTime.ge(customerScreenParamsBean.getCreatedTimeFilterBean().getCreateTimeStart()));
                    }
                    if (customerScreenParamsBean.getFirstCarSeriesBean() != null) {
                        L.d("filter", "intentSeries=" + customerScreenParamsBean.getFirstCarSeriesBean().getSeriesId());
                        // The first and second intention series are filtered independently, each
                        // only when its bean is set. Setting both requires a customer to match
                        // both.
                        builder.where(CustomerDao.Properties.FirstIntentionCarSeriesId.eq(customerScreenParamsBean.getFirstCarSeriesBean().getSeriesId()));
                    }
                    if (customerScreenParamsBean.getSecondCarSeriesBean() != null) {
                        L.d("filter", "intentSeries=" + customerScreenParamsBean.getSecondCarSeriesBean().getSeriesId());
                        builder.where(CustomerDao.Properties.SecondIntentionCarSeriesId.eq(customerScreenParamsBean.getSecondCarSeriesBean().getSeriesId()));
                    }
                    if (customerScreenParamsBean.getSourceId() != -1) {
                        // -1 means any source. Gender below uses the same marker.
                        builder.where(CustomerDao.Properties.CustomerSourceId.eq(customerScreenParamsBean.getSourceId()));
                    }
                    if (customerScreenParamsBean.getSex() != -1) {
                        L.d("filter", "gender=" + customerScreenParamsBean.getSex());
                        builder.where(CustomerDao.Properties.Gender.eq(customerScreenParamsBean.getSex()));
                    }
                    if (customerScreenParamsBean.getAgePeriodBean() != null) {
                        L.d("filter", "AgePeriod=" + customerScreenParamsBean.getAgePeriodBean().getId());
                        // Age period is matched on the bean's id.
                        builder.where(CustomerDao.Properties.AgePeriodId.eq(customerScreenParamsBean.getAgePeriodBean().getId()));
                    }
                }

            }
            ArrayList<Customer> customers = (ArrayList<Customer>) builder.build().forCurrentThread().list();
            // Competitive series are stored as a JSON string, so this filter runs after the query.
            // CustomerUtils parses the JSON, and a customer is dropped only when a stored value
            // exists and its parsed list lacks the chosen id. Example with id 12: a customer whose
            // list holds 3 and 12 stays, one with only 3 is removed, and one with no stored value
            // stays.
            if (paramsBean != null && paramsBean.getCustomerScreenParamsBean() != null && paramsBean.getCustomerScreenParamsBean().getCompetitiveCarSeries() != null) {
                int id = paramsBean.getCustomerScreenParamsBean().getCompetitiveCarSeries().getSeriesId();
                // The explicit Iterator allows removal during the walk; removing through the list
                // inside a for-each would throw ConcurrentModificationException.
                Iterator<Customer> customersIterator = customers.iterator();
                while (customersIterator.hasNext()) {
                    Customer customer = customersIterator.next();
                    if (customer.getCompetitiveCarSeries() != null && !CustomerUtils.competitiveCarJsonToRequestList(customer.getCompetitiveCarSeries()).contains(id)) {
                        customersIterator.remove();
                    }
                }
            }
            //排序
            if (paramsBean != null && paramsBean.getSortBean() != null) {
                L.d("filter", "sort=" + paramsBean.getSortBean().getSortType());
                // Sorting happens in Java after filtering. The query has no ORDER BY, so a sort
                // type other than 1 to 4 leaves rows in whatever order SQLite returned them.
                switch (paramsBean.getSortBean().getSortType()) {
                    case 1://日期排序
                        Collections.sort(customers, new ComparatorRemindTimeFirst());
                        break;
                    case 2://等级排序
                        // The comparator receives the configured levels' followUpLevel strings in
                        // the order they were saved in preferences. If none are saved, it gets an
                        // empty list.
                        ArrayList<Level> levels = PreferenceUtils.getCustomerLevel();
                        ArrayList<String> levelIds = new ArrayList<>();
                        if (levels != null) {
                            for (Level level : levels) {
                                levelIds.add(level.getFollowUpLevel());
                            }
                        }
                        Collections.sort(customers, new ComparatorStatusLevelFirst(levelIds));
                        break;
                    case 3://建档时间由新到旧
                        Collections.sort(customers, new ComparatorBuildTimeLastFirst());

                        break;
                    case 4://建档时间由旧到新
                        Collections.sort(customers, new ComparatorBuildTimeEarlyFirst());
                        break;
                }
            }
            L.d("DbUtils", "getCustomerWithFilter end=" + System.currentTimeMillis());
            return customers;
        }
        return new ArrayList<>();
    }

    /**
     * 获取某个客户信息
     */
    public static synchronized final Customer getCustomer(String UserId, String CustomerId) {
        if (StringUtils.isNotEmpty(UserId) && StringUtils.isNotEmpty(CustomerId)) {
            CustomerDao customerDao = mSession.getCustomerDao();
            // detachAll clears the session's cached Customer objects. That makes unique() build a
            // fresh object from the stored row instead of handing back an earlier instance that
            // may have been changed in memory. unique() returns null when no row matches and
            // throws when more than one does.
            customerDao.detachAll();
            QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(UserId), CustomerDao.Properties.CustomerId.eq(CustomerId));
            return builder.build().forCurrentThread().unique();
        }
        return null;
    }

    /**
     * Customer表跟据SaleId和CustomerId查询唯一的Customer
     */
    public static final Customer getCustomerById(String userId, String customerId) {
        // Runs the same lookup as the synchronized getCustomer(UserId, CustomerId) but without the
        // class lock and without detaching. It can therefore return the instance already cached in
        // the session, including unsaved changes made to it.
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(customerId)) {
            CustomerDao customerDao = mSession.getCustomerDao();
            QueryBuilder<Customer> builder = customerDao.queryBuilder().where(
                    CustomerDao.Properties.SaleId.eq(userId),
                    CustomerDao.Properties.CustomerId.eq(customerId));
            Customer customer = builder.build().forCurrentThread().unique();
            return customer;
        }
        return null;
    }

    public static synchronized final Customer getDefeatCustomer(String UserId, String CustomerId) {
        if (StringUtils.isNotEmpty(UserId) && StringUtils.isNotEmpty(CustomerId)) {
            // Reads the defeat-side customer table. The one-argument getDefeatCustomer, by
            // contrast, lists customers from the main table by status.
            DefeatCustomerDao customerDao = mSession.getDefeatcustomerDao();
            QueryBuilder<Customer> builder = customerDao.queryBuilder().where(DefeatCustomerDao.Properties.SaleId.eq(UserId), DefeatCustomerDao.Properties.CustomerId.eq(CustomerId));
            return builder.build().forCurrentThread().unique();
        }
        return null;
    }

    public static synchronized final List<Customer> getCustomerByPhone(String custId, String phone) {
        if (StringUtils.isNotEmpty(custId) && StringUtils.isNotEmpty(phone)) {
            CustomerDao customerDao = mSession.getCustomerDao();
            // The first parameter is compared with SaleId. Results are newest CreatedTime first.
            // Unlike most list getters, this one returns null rather than an empty list when
            // either argument is empty.
            QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(custId), CustomerDao.Properties.Phone.eq(phone)).orderDesc(CustomerDao.Properties.CreatedTime);
            return builder.build().forCurrentThread().list();
        }
        return null;
    }


    public static List<Customer> getCustomerByIdList(String SaleId, ArrayList<String> CustomerIdList) {
        // An empty or null id list returns early, so the IN condition always carries at least one
        // value.
        if (StringUtils.isNotEmpty(SaleId) && CustomerIdList != null && !CustomerIdList.isEmpty()) {
            CustomerDao customerDao = mSession.getCustomerDao();
            QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(SaleId), CustomerDao.Properties.CustomerId.in(CustomerIdList));
            return builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取客户提醒 Asc
     *
     * @param CustomerId 客户id
     */
    public static synchronized final ArrayList<Reminds> getCustomerRemindsAsc(String CustomerId) {
        if (StringUtils.isNotEmpty(CustomerId)) {
            RemindsDao remindsDao = mSession.getRemindsDao();
            // Ordered by RemindTime, earliest first. getCustomerRemindsDesc runs the same query in
            // descending order.
            QueryBuilder<Reminds> builder = remindsDao.queryBuilder().where(RemindsDao.Properties.CustomerId.eq(CustomerId)).orderAsc(RemindsDao.Properties.RemindTime);
            return (ArrayList<Reminds>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取战败临时表中的客户提醒
     *
     * @param CustomerId 客户id
     */
    public static synchronized final ArrayList<Reminds> getDefeatCustomerRemindsAsc(String CustomerId) {
        if (StringUtils.isNotEmpty(CustomerId)) {
            DefeatRemindsDao remindsDao = mSession.getDefeatremindsDao();
            // No ORDER BY is added, so rows come back in SQLite's own order. This query is
            // identical to the one in getDefeatCustomerRemindsDesc.
            QueryBuilder<Reminds> builder = remindsDao.queryBuilder().where(DefeatRemindsDao.Properties.CustomerId.eq(CustomerId));
            return (ArrayList<Reminds>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取客户提醒 Desc
     *
     * @param CustomerId 客户id
     */
    public static synchronized final ArrayList<Reminds> getCustomerRemindsDesc(String CustomerId) {
        if (StringUtils.isNotEmpty(CustomerId)) {
            RemindsDao remindsDao = mSession.getRemindsDao();
            QueryBuilder<Reminds> builder = remindsDao.queryBuilder().where(RemindsDao.Properties.CustomerId.eq(CustomerId)).orderDesc(RemindsDao.Properties.RemindTime);
            return (ArrayList<Reminds>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取战败临时表中的客户提醒
     *
     * @param CustomerId 客户id
     */
    public static synchronized final ArrayList<Reminds> getDefeatCustomerRemindsDesc(String CustomerId) {
        if (StringUtils.isNotEmpty(CustomerId)) {
            DefeatRemindsDao remindsDao = mSession.getDefeatremindsDao();
            // Same unordered query as getDefeatCustomerRemindsAsc, so callers needing a descending
            // order must sort the result themselves.
            QueryBuilder<Reminds> builder = remindsDao.queryBuilder().where(DefeatRemindsDao.Properties.CustomerId.eq(CustomerId));
            return (ArrayList<Reminds>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取客户通话记录
     *
     * @param CustomerId 客户id
     */
    public static synchronized final ArrayList<Records> getCustomerRecordsAsc(String CustomerId) {
        if (StringUtils.isNotEmpty(CustomerId)) {
            RecordsDao recordsDao = mSession.getRecordsDao();
            // Ordered by CreatedTime, oldest record first.
            QueryBuilder<Records> builder = recordsDao.queryBuilder().where(RecordsDao.Properties.CustomerId.eq(CustomerId)).orderAsc(RecordsDao.Properties.CreatedTime);
            return (ArrayList<Records>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取战败临时表中的客户通话记录
     *
     * @param CustomerId 客户id
     */
    public static synchronized final ArrayList<Records> getDefeatCustomerRecordsAsc(String CustomerId) {
        if (StringUtils.isNotEmpty(CustomerId)) {
            DefeatRecordsDao recordsDao = mSession.getDefeatrecordsDao();
            // Unlike getCustomerRecordsAsc, this query adds no ordering.
            QueryBuilder<Records> builder = recordsDao.queryBuilder().where(DefeatRecordsDao.Properties.CustomerId.eq(CustomerId));
            return (ArrayList<Records>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取客户短信分组
     */
    public static synchronized final ArrayList<SMSGroup> getCustomerSMSGroup(String UserId) {
        if (StringUtils.isNotEmpty(UserId)) {
            SMSGroupDao smsGroupDao = mSession.getSMSGroupDao();
            // Groups are stored per user id, so each user only sees their own groups.
            QueryBuilder<SMSGroup> builder = smsGroupDao.queryBuilder().where(SMSGroupDao.Properties.UserId.eq(UserId));
            return (ArrayList<SMSGroup>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取客户短信分组
     */
    public static synchronized final SMSGroup getCustomerSMSGroupById(String UserId, String GroupId) {
        if (StringUtils.isNotEmpty(UserId) && StringUtils.isNotEmpty(GroupId)) {
            SMSGroupDao smsGroupDao = mSession.getSMSGroupDao();
            // The two where calls are ANDed. Taking the first element of list() instead of calling
            // unique() means duplicate rows do not throw; the first row in SQLite's order wins. It
            // returns null when nothing matches or an argument is empty.
            QueryBuilder<SMSGroup> builder = smsGroupDao.queryBuilder().where(SMSGroupDao.Properties.UserId.eq(UserId)).where(SMSGroupDao.Properties.Id.eq(GroupId));
            ArrayList<SMSGroup> list = (ArrayList<SMSGroup>) builder.build().forCurrentThread().list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }


    /**
     * 获取短信列表
     */
    public static synchronized final ArrayList<SMSItem> getCustomerSMS(String GroupId) {
        if (StringUtils.isNotEmpty(GroupId)) {
            SMSItemDao smsItemDao = mSession.getSMSItemDao();
            // Items belong to a group through SMSTemplateGroupId, so this returns every template
            // of the group in storage order.
            QueryBuilder<SMSItem> builder = smsItemDao.queryBuilder().where(SMSItemDao.Properties.SMSTemplateGroupId.eq(GroupId));
            return (ArrayList<SMSItem>) builder.build().forCurrentThread().list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取短信数量
     */
    public static synchronized final long getCustomerSMSCount(String GroupId) {
        if (StringUtils.isNotEmpty(GroupId)) {
            SMSItemDao smsItemDao = mSession.getSMSItemDao();
            QueryBuilder<SMSItem> builder = smsItemDao.queryBuilder().where(SMSItemDao.Properties.SMSTemplateGroupId.eq(GroupId));
            // buildCount runs a SELECT COUNT without loading any entities. An empty group id
            // yields 0 without querying.
            return builder.buildCount().forCurrentThread().count();
        }
        return 0;
    }

    /**
     * 更新或插入客户
     */
    public static synchronized final void insertCustomer(Customer customer) {
        Log.e("DbTrace", "insertCustomer");
        if (customer != null) {
            CustomerDao customerDao = mSession.getCustomerDao();
            // insertOrReplace replaces any stored row with the same primary key, so this method
            // serves both for creating and for updating.
            customerDao.insertOrReplace(customer);
        }
    }

    public static synchronized final void insertDefeatCustomer(Customer customer) {
        Log.e("DbTrace", "insertDefeatCustomer");
        if (customer != null) {
            DefeatCustomerDao customerDao = mSession.getDefeatcustomerDao();
            // Writes into the defeat-side customer table, which syncTempCustomer also fills and
            // clearDefeat empties.
            customerDao.insertOrReplace(customer);
        }
    }

    /**
     * 更新或插入提醒
     */
    public static synchronized final void insertRemind(Reminds data) {
        if (data != null) {
            RemindsDao remindsDao = mSession.getRemindsDao();
            remindsDao.insertOrReplace(data);
        }
    }

    public static synchronized final void inserDefeatRemind(Reminds data) {
        if (data != null) {
            DefeatRemindsDao remindsDao = mSession.getDefeatremindsDao();
            remindsDao.insertOrReplace(data);
        }
    }

    /**
     * 更新或插入提醒
     */
    public static synchronized final void insertRemindList(ArrayList<Reminds> data) {
        if (data != null) {
            RemindsDao remindsDao = mSession.getRemindsDao();
            // insertOrReplaceInTx writes the whole list in one transaction. An empty list writes
            // nothing.
            remindsDao.insertOrReplaceInTx(data);
        }
    }

    /**
     * 更新或插入通话记录
     */
    public static synchronized final void insertRecord(Records data) {
        if (data != null) {
            RecordsDao recordsDao = mSession.getRecordsDao();
            recordsDao.insertOrReplace(data);
        }
    }


    /**
     * 更新或插入激活战败原因
     */
    public static synchronized final void insertDefeat(Defeat data) {
        if (data != null) {
            DefeatDao defeatDao = mSession.getDefeatDao();
            // Main defeat table, which deleteCustomerAllInfo cleans up and getDefeatByRemindId
            // reads.
            defeatDao.insertOrReplace(data);
        }
    }
    /**
     * 更新或插入激活战败原因
     */
    public static synchronized final void insertDefeat_Defeat(Defeat data) {
        if (data != null) {
            Defeat_DefeatDao defeatDao = mSession.getDefeat_defeatDao();
            // Defeat-side copy of the table, emptied by clearDefeat.
            defeatDao.insertOrReplace(data);
        }
    }

    /**
     * 更新或插入短信分组
     */
    public static synchronized final void setCustomerSMSGroup(final ArrayList<SMSGroup> smsBean) {

        if (smsBean == null) {
            return;
        }
        SMSGroupDao smsGroupDao = mSession.getSMSGroupDao();
        // The whole list is written in one transaction, replacing groups that have the same key.
        smsGroupDao.insertOrReplaceInTx(smsBean);
    }

    /**
     * 更新或插入短信分组
     */
    public static synchronized final void setUpdateGroup(final SMSGroup smsBean) {

        if (smsBean == null) {
            return;
        }
        SMSGroupDao smsGroupDao = mSession.getSMSGroupDao();
        smsGroupDao.insertOrReplace(smsBean);
    }

    /**
     * 删除分组
     */
    public static synchronized final void deleteSMSGroup(final String groupId) {
        if (groupId == null) {
            return;
        }
        SMSGroupDao smsGroupDao = mSession.getSMSGroupDao();
        // The group row is removed by key and its items by a bulk delete on SMSTemplateGroupId.
        // These are two separate statements, not one transaction.
        // executeDeleteWithoutDetachingEntities leaves SMSItem objects already cached in the
        // session in memory, though later queries no longer find their rows.
        smsGroupDao.deleteByKey(groupId);
        QueryBuilder<SMSItem> builder = mSession.getSMSItemDao().queryBuilder().where(SMSItemDao.Properties.SMSTemplateGroupId.eq(groupId));
        builder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 更新或插入短信
     */
    public static synchronized final void setCustomerSMSItem(ArrayList<SMSItem> smsBean) {

        if (smsBean == null) {
            return;
        }
        SMSItemDao smsItemDao = mSession.getSMSItemDao();
        // The whole list is written in one transaction, replacing items that have the same key.
        smsItemDao.insertOrReplaceInTx(smsBean);
    }

    /**
     * 更新或插入短信
     */
    public static synchronized final void setUpdataitem(SMSItem smsBean) {

        if (smsBean == null) {
            return;
        }
        SMSItemDao smsItemDao = mSession.getSMSItemDao();
        smsItemDao.insertOrReplace(smsBean);
    }

    /**
     * 删除短信
     */
    public static synchronized final void setdeletitem(String smsBean) {

        if (smsBean == null) {
            return;
        }
        SMSItemDao smsItemDao = mSession.getSMSItemDao();
        if (smsBean != null) {
            // The argument is used as the item's primary key. Deleting a key that does not exist
            // changes nothing.
            smsItemDao.deleteByKey(smsBean);
        }
    }

    /**
     * 删除全部短信及分组
     */
    public static synchronized final void DeletSMSAll() {
        // Items are cleared before groups. Each deleteAll stands alone, so a failure in the second
        // leaves the items already gone.
        mSession.getSMSItemDao().deleteAll();
        mSession.getSMSGroupDao().deleteAll();
    }


    /**
     * Shared by the list and count methods below so that both apply the same conditions: the
     * user's customers whose CreatedTime is at or after TimeUtils.getCurrentMonthTimeStamp(). The
     * public callers add ordering or counting on top. They already hold the class lock, which this
     * synchronized helper re-enters.
     */
    private static final synchronized QueryBuilder<Customer> getCurrentMonthBuildQueryBuilder(String userId) {

        long leftTime = TimeUtils.getCurrentMonthTimeStamp();
        Log.d("DbUtils", "leftTime=" + leftTime);

        CustomerDao customerDao = mSession.getCustomerDao();
        QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(userId), CustomerDao.Properties.CreatedTime.ge(leftTime));

        return builder;
    }

    /**
     * 本月建档客户
     */
    public static final synchronized List<Customer> getCurrentMonthBuildCustomer(String userId) {

        // Newest CreatedTime first.
        return getCurrentMonthBuildQueryBuilder(userId).orderDesc(CustomerDao.Properties.CreatedTime).build().forCurrentThread().list();
    }

    /**
     * 本月建档数
     */
    public static final synchronized long getCurrentMonthBuildCount(String userId) {
        return getCurrentMonthBuildQueryBuilder(userId).buildCount().forCurrentThread().count();
    }

    private static final synchronized QueryBuilder<Customer> getCurrentMonthOrderQueryBuilder(String userId) {

        long leftTime = TimeUtils.getCurrentMonthTimeStamp();

        CustomerDao customerDao = mSession.getCustomerDao();
        // Mixes typed conditions with a raw SQL fragment. The customer must currently have the
        // order status and also have at least one REMINDS row with CUSTOMER_STATUS 3 and
        // REMIND_TIME at or after the month stamp. The fragment uses database column names
        // directly and concatenates leftTime as a number, so renaming the entity columns requires
        // editing this string too.
        QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(userId), CustomerDao.Properties.CustomerStatus.eq(Status.STATUS_ORDER),
                new WhereCondition.StringCondition("(CUSTOMER_ID IN (SELECT CUSTOMER_ID FROM REMINDS WHERE REMINDS.'CUSTOMER_STATUS'= 3 AND REMINDS.'REMIND_TIME' >=" + leftTime + " GROUP BY CUSTOMER_ID ) )"));
        return builder;
    }

    /**
     * 本月订单客户
     */
    public static final synchronized List<Customer> getCurrentMonthOrderCustomer(String userId) {

        return getCurrentMonthOrderQueryBuilder(userId).orderDesc(CustomerDao.Properties.NextRemindTime).build().forCurrentThread().list();

    }

    /**
     * 本月订单数
     */
    public static final synchronized long getCurrentMonthOrderCount(String userId) {

        return getCurrentMonthOrderQueryBuilder(userId).buildCount().forCurrentThread().count();
    }

    private static final synchronized QueryBuilder<Customer> getCurrentMonthDealQueryBuilder(String userId) {

        long leftTime = TimeUtils.getCurrentMonthTimeStamp();
        Log.d("DbUtils", "leftTime=" + leftTime);

        CustomerDao customerDao = mSession.getCustomerDao();
        // The inner SELECT reduces each customer's CUSTOMER_STATUS 4 reminders to the earliest
        // REMIND_TIME, and the outer filter keeps customers whose earliest one is at or after the
        // month stamp. Example: reminders on the 20th of last month and the 5th of this month give
        // a minimum in last month, so that customer is not counted.
        QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(userId),
                CustomerDao.Properties.CustomerStatus.eq(Status.STATUS_DEAL),
                new WhereCondition.StringCondition("(CUSTOMER_ID IN (SELECT CUSTOMER_ID FROM (SELECT CUSTOMER_ID, MIN(REMIND_TIME) AS REMIND_TIME FROM REMINDS WHERE REMINDS.'CUSTOMER_STATUS'= 4 GROUP BY CUSTOMER_ID )WHERE REMIND_TIME >=" + leftTime + "))"));


        return builder;
    }

    /**
     * 本月交车客户
     */
    public static final synchronized List<Customer> getCurrentMonthDealCustomer(String userId) {
        return getCurrentMonthDealQueryBuilder(userId).orderDesc(CustomerDao.Properties.NextRemindTime).build().forCurrentThread().list();

    }

    /**
     * 本月交车数
     */
    public static final synchronized long getCurrentMonthDealCount(String userId) {
        return getCurrentMonthDealQueryBuilder(userId).buildCount().forCurrentThread().count();
    }

    private static final synchronized QueryBuilder<Customer> getCurrentMonthTestDriverQueryBuilder(String userId) {

        long leftTime = TimeUtils.getCurrentMonthTimeStamp();

        CustomerDao customerDao = mSession.getCustomerDao();
        // No status condition is applied: any customer with at least one IS_TRY 1 reminder this
        // month counts, whatever their current status. GROUP BY only collapses repeated ids in the
        // subquery.
        QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(userId),
                new WhereCondition.StringCondition("(CUSTOMER_ID IN (SELECT CUSTOMER_ID FROM REMINDS WHERE REMINDS.'IS_TRY'= 1 AND REMINDS.'REMIND_TIME' >=" + leftTime + " GROUP BY CUSTOMER_ID ))"));

        return builder;
    }

    /**
     * 本月试驾客户
     */
    public static final synchronized List<Customer> getCurrentMonthTestDriveCustomer(String userId) {

        return getCurrentMonthTestDriverQueryBuilder(userId).orderDesc(CustomerDao.Properties.NextRemindTime).build().forCurrentThread().list();
    }

    /**
     * 本月试驾数
     */
    public static final synchronized long getCurrentMonthTestDriveCount(String userId) {

        return getCurrentMonthTestDriverQueryBuilder(userId).buildCount().forCurrentThread().count();
    }

    private static final synchronized QueryBuilder<Customer> getCurrentMonthBackStoreQueryBuilder(String userId) {
        long leftTime = TimeUtils.getCurrentMonthTimeStamp();

        CustomerDao customerDao = mSession.getCustomerDao();
        // Requires CustomerProperty to be one of the three listed values and at least one reminder
        // of any kind at or after the month stamp.
        QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(userId),
                CustomerDao.Properties.CustomerProperty.in(Integer.valueOf(5), Integer.valueOf(8), Integer.valueOf(3)),
                new WhereCondition.StringCondition("(CUSTOMER_ID IN (SELECT CUSTOMER_ID FROM REMINDS WHERE REMINDS.'REMIND_TIME' >=" + leftTime + " GROUP BY CUSTOMER_ID ))"));

        return builder;
    }

    /**
     * 本月回店客户
     */
    public static final synchronized List<Customer> getCurrentMonthBackStoreCustomer(String userId) {

        return getCurrentMonthBackStoreQueryBuilder(userId).orderDesc(CustomerDao.Properties.NextRemindTime).build().forCurrentThread().list();
    }

    /**
     * 本月回店数
     */
    public static final synchronized long getCurrentMonthBackStoreCount(String userId) {

        return getCurrentMonthBackStoreQueryBuilder(userId).buildCount().forCurrentThread().count();
    }

    private static final synchronized QueryBuilder<Customer> getRemainQueryBuilder(String userId) {

        CustomerDao customerDao = mSession.getCustomerDao();
        // The same three statuses as the intent filter in getCustomerWithFilter, so this count
        // matches that list when no other filters are set.
        QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(userId),
                CustomerDao.Properties.CustomerStatus.in(Integer.valueOf(Status.STATUS_POTENTIAL), Integer.valueOf(Status.STATUS_ORDER), Integer.valueOf(Status.STATUS_INTO_SHOP)));
        return builder;
    }

    /**
     * 意向客户
     */
    public static final synchronized List<Customer> getRemainCustomer(String userId) {

        return getRemainQueryBuilder(userId).orderDesc(CustomerDao.Properties.NextRemindTime).build().forCurrentThread().list();
    }

    /**
     * 意向客户数
     */
    public static final synchronized long getRemainCustomerCount(String userId) {

        return getRemainQueryBuilder(userId).buildCount().forCurrentThread().count();
    }

    private static final synchronized QueryBuilder<Customer> getDefeatQueryBuilder(String userId) {
        CustomerDao customerDao = mSession.getCustomerDao();
        // Matches customers in either the defeat-approving or the defeated status.
        QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(userId),
                CustomerDao.Properties.CustomerStatus.in(Integer.valueOf(Status.STATUS_DEFEAT_APPROVING), Integer.valueOf(Status.STATUS_DEFEATED)));
        return builder;
    }

    /**
     * 战败客户
     */
    public static final synchronized List<Customer> getDefeatCustomer(String userId) {
        // Reads the main customer table by status, newest CreatedTime first. The two-argument
        // getDefeatCustomer reads the separate defeat-side table instead.
        return getDefeatQueryBuilder(userId).orderDesc(CustomerDao.Properties.CreatedTime).build().forCurrentThread().list();
    }

    /**
     * 战败客户数
     */
    public static final synchronized long getDefeatCustomerCount(String userId) {

        return getDefeatQueryBuilder(userId).buildCount().forCurrentThread().count();
    }


    private static final synchronized QueryBuilder<Customer> getTodayRemindQueryBuilder(String userId) {
        long toDayLastTime = TimeUtils.getNDaysTimeStamp(1);

        CustomerDao customerDao = mSession.getCustomerDao();
        // NextRemindTime must be above 0 and below getNDaysTimeStamp(1), with no lower date bound.
        // Overdue reminders from earlier days are therefore counted along with today's. Unlike the
        // intent filters, this status list also includes STATUS_DEAL.
        QueryBuilder<Customer> builder = customerDao.queryBuilder().where(CustomerDao.Properties.SaleId.eq(userId),
                CustomerDao.Properties.CustomerStatus.in(Integer.valueOf(Status.STATUS_POTENTIAL), Integer.valueOf(Status.STATUS_DEAL), Integer.valueOf(Status.STATUS_ORDER), Integer.valueOf(Status.STATUS_INTO_SHOP)),
                CustomerDao.Properties.NextRemindTime.isNotNull(),
                CustomerDao.Properties.NextRemindTime.lt(toDayLastTime),
                CustomerDao.Properties.NextRemindTime.gt(0));

        return builder;
    }

    /**
     * 当天任务
     */
    public static final synchronized List<Customer> getTodayRemindCustomer(String userId) {

        return getTodayRemindQueryBuilder(userId).orderDesc(CustomerDao.Properties.NextRemindTime).build().forCurrentThread().list();
    }

    /**
     * 当天任务数
     */
    public static final synchronized long getTodayRemindCustomerCount(String userId) {
        return getTodayRemindQueryBuilder(userId).buildCount().forCurrentThread().count();
    }

    /**
     * 今日提醒
     */
    public static List<BindFlowCustomerBean> getTodayReminds(String saleId) {
        ArrayList<BindFlowCustomerBean> list = new ArrayList<>();
        if (!StringUtils.isNotEmpty(saleId)) {
            return list;
        }
        // The comma followed by ON acts as an inner join on CUSTOMER_ID, giving one row per
        // matching reminder, so a customer with two such reminders today appears twice. The
        // placeholders are bound in order: sale id, follow type 3, then the inclusive time range
        // from today's start stamp to getNDaysTimeStamp(1).
        String sql = "SELECT C.CUSTOMER_NAME ,C.GENDER,C.FIRST_INTENTION_CAR_SERIES_NAME,C.FIRST_INTENTION_CAR_TYPE_NAME,C.DERIVED_DEMAND, R.REMIND_ID,C.CUSTOMER_STATUS,C.CUSTOMER_LEVEL,R.REMIND_TIME,C.CUSTOMER_ID FROM CUSTOMER C ," +
                "REMINDS R ON C.CUSTOMER_ID = R.CUSTOMER_ID  WHERE C.SALE_ID=? AND R.FOLLOW_TYPE=? AND R.REMIND_TIME>=? AND R.REMIND_TIME<=? ORDER BY R.REMIND_TIME DESC";
        // rawQuery takes every argument as a String, so the numeric stamps are turned into text
        // here.
        Cursor cursor = mSession.getDatabase().rawQuery(sql, new String[]{saleId, "3", "" + TimeUtils.getCurrentDayZeroTimeStamp(), "" + TimeUtils.getNDaysTimeStamp(1)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                BindFlowCustomerBean bean = new BindFlowCustomerBean();
                // Column indexes follow the order of the SELECT list. Reordering or adding columns
                // in the SQL means updating every index below.
                bean.setName(cursor.getString(0));
                bean.setGender(cursor.getInt(1));
                // Series and type names are joined with "-". A NULL column comes back from
                // getString as null and is appended as the text "null".
                bean.setCarSeries(cursor.getString(2) + "-" + cursor.getString(3));
                bean.setDemands(cursor.getString(4));
                bean.setRemindId(cursor.getString(5));
                bean.setStatus(cursor.getInt(6));
                bean.setLevel(cursor.getString(7));
                bean.setTime(cursor.getLong(8));
                bean.setCustomerId(cursor.getString(9));
                // Type 2 marks entries built from reminders; getTodayBuilds sets 1 for newly
                // created customers.
                bean.setType(2);
                list.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * 今日建档客户
     */
    public static List<BindFlowCustomerBean> getTodayBuilds(String saleId) {
        List<BindFlowCustomerBean> list = new ArrayList<>();
        if (!StringUtils.isNotEmpty(saleId)) {
            return list;
        }
        // Selects customers created today with source type 1 that are joined to a follow-type-4
        // reminder, newest first. Index 8 here is CREATED_TIME, not REMIND_TIME. A customer with
        // several such reminders yields one entry per reminder, and one with none is not returned
        // at all.
        String sql = "SELECT C.CUSTOMER_NAME ,C.GENDER,C.FIRST_INTENTION_CAR_SERIES_NAME,C.FIRST_INTENTION_CAR_TYPE_NAME,C.DERIVED_DEMAND, R.REMIND_ID,C.CUSTOMER_STATUS,C.CUSTOMER_LEVEL,C.CREATED_TIME,C.CUSTOMER_ID FROM CUSTOMER C" +
                " ,REMINDS R ON C.CUSTOMER_ID = R.CUSTOMER_ID  WHERE C.SALE_ID=? AND R.FOLLOW_TYPE=? AND C.CUSTOMER_SOURCE_TYPE=? AND C.CREATED_TIME>=? AND C.CREATED_TIME<=? ORDER BY C.CREATED_TIME DESC ";
        Cursor cursor = mSession.getDatabase().rawQuery(sql, new String[]{saleId, "4", "1", "" + TimeUtils.getCurrentDayZeroTimeStamp(), "" + TimeUtils.getNDaysTimeStamp(1)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                BindFlowCustomerBean bean = new BindFlowCustomerBean();
                bean.setName(cursor.getString(0));
                bean.setGender(cursor.getInt(1));
                bean.setCarSeries(cursor.getString(2) + "-" + cursor.getString(3));
                bean.setDemands(cursor.getString(4));
                bean.setRemindId(cursor.getString(5));
                bean.setStatus(cursor.getInt(6));
                bean.setLevel(cursor.getString(7));
                bean.setTime(cursor.getLong(8));
                // Type 1 marks newly created customers, matching the 2 used for reminder entries.
                bean.setType(1);
                bean.setCustomerId(cursor.getString(9));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }


    /**
     * The offline helpers from here on take no class lock and do not check their arguments before
     * querying.
     */
    public static ArrayList<OfflineCustomer> getOfflineCustomer(String userId) {
        OfflineCustomerDao offlineCustomerDao = mSession.getOfflineCustomerDao();
        QueryBuilder<OfflineCustomer> builder = offlineCustomerDao.queryBuilder().where(OfflineCustomerDao.Properties.SaleId.eq(userId));
        return (ArrayList<OfflineCustomer>) builder.build().forCurrentThread().list();
    }

    public static OfflineCustomer getOfflineCustomerByPhone(String userId, String phone) {
        OfflineCustomerDao offlineCustomerDao = mSession.getOfflineCustomerDao();
        QueryBuilder<OfflineCustomer> builder = offlineCustomerDao.queryBuilder().where(OfflineCustomerDao.Properties.SaleId.eq(userId), OfflineCustomerDao.Properties.Phone.eq(phone));
        // unique() throws if more than one offline customer shares this user and phone, and
        // returns null when none does.
        return builder.build().forCurrentThread().unique();
    }

    public static long getOfflineCustomerCount(String userId) {
        OfflineCustomerDao offlineCustomerDao = mSession.getOfflineCustomerDao();
        QueryBuilder<OfflineCustomer> builder = offlineCustomerDao.queryBuilder().where(OfflineCustomerDao.Properties.SaleId.eq(userId));
        return builder.buildCount().forCurrentThread().count();
    }

    public static ArrayList<OfflineReminds> getOfflineReminds(String userId) {
        OfflineRemindsDao offlineRemindsDao = mSession.getOfflineRemindsDao();
        QueryBuilder<OfflineReminds> builder = offlineRemindsDao.queryBuilder().where(OfflineRemindsDao.Properties.SaleId.eq(userId));
        return (ArrayList<OfflineReminds>) builder.build().forCurrentThread().list();
    }

    public static long getOfflineRemindsCount(String userId) {
        OfflineRemindsDao offlineRemindsDao = mSession.getOfflineRemindsDao();
        QueryBuilder<OfflineReminds> builder = offlineRemindsDao.queryBuilder().where(OfflineRemindsDao.Properties.SaleId.eq(userId));
        return builder.buildCount().forCurrentThread().count();
    }

    public static ArrayList<OfflineReminds> getOfflineBuildReminds(String userId, String phone) {
        OfflineRemindsDao offlineRemindsDao = mSession.getOfflineRemindsDao();
        // Selects follow-type-4 reminders; getOfflineRemindsWithOutBuild and its by-phone variant
        // use notEq(4). Rows with a NULL FollowType match neither side, since SQL comparisons with
        // NULL are never true.
        QueryBuilder<OfflineReminds> builder = offlineRemindsDao.queryBuilder().where(OfflineRemindsDao.Properties.SaleId.eq(userId), OfflineRemindsDao.Properties.FollowType.eq(4), OfflineRemindsDao.Properties.Phone.eq(phone));
        return (ArrayList<OfflineReminds>) builder.build().forCurrentThread().list();
    }

    public static long getOfflineRecordsCount(String userId) {
        OfflineRecordsDao offlineRecordsDao = mSession.getOfflineRecordsDao();
        QueryBuilder<OfflineRecords> builder = offlineRecordsDao.queryBuilder().where(OfflineRecordsDao.Properties.SaleId.eq(userId));
        return builder.buildCount().forCurrentThread().count();
    }

    public static ArrayList<OfflineReminds> getOfflineRemindsWithOutBuildByPhone(String userId, String phone) {
        OfflineRemindsDao offlineRemindsDao = mSession.getOfflineRemindsDao();
        // Same phone and user filter as getOfflineBuildReminds, with the opposite follow-type
        // test.
        QueryBuilder<OfflineReminds> builder = offlineRemindsDao.queryBuilder().where(OfflineRemindsDao.Properties.SaleId.eq(userId), OfflineRemindsDao.Properties.FollowType.notEq(4), OfflineRemindsDao.Properties.Phone.eq(phone));
        return (ArrayList<OfflineReminds>) builder.build().forCurrentThread().list();
    }

    public static ArrayList<OfflineReminds> getOfflineRemindsWithOutBuild(String userId) {
        OfflineRemindsDao offlineRemindsDao = mSession.getOfflineRemindsDao();
        QueryBuilder<OfflineReminds> builder = offlineRemindsDao.queryBuilder().where(OfflineRemindsDao.Properties.SaleId.eq(userId), OfflineRemindsDao.Properties.FollowType.notEq(4));
        return (ArrayList<OfflineReminds>) builder.build().forCurrentThread().list();
    }

    public static void insertOfflineCustomer(OfflineCustomer offlineCustomer) {
        OfflineCustomerDao offlineCustomerDao = mSession.getOfflineCustomerDao();
        offlineCustomerDao.insertOrReplace(offlineCustomer);
    }

    public static void insertOfflineReminds(OfflineReminds offlineReminds) {
        OfflineRemindsDao offlineRemindsDao = mSession.getOfflineRemindsDao();
        offlineRemindsDao.insertOrReplace(offlineReminds);
    }

    public static void deleteOfflineCustomer(String userId, String phone) {
        OfflineCustomerDao offlineCustomerDao = mSession.getOfflineCustomerDao();
        QueryBuilder<OfflineCustomer> builder = offlineCustomerDao.queryBuilder().where(OfflineCustomerDao.Properties.SaleId.eq(userId), OfflineCustomerDao.Properties.Phone.eq(phone));
        // A bulk delete by user and phone, so every matching row is removed, not just one.
        builder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteOfflineRemind(String userId, long id) {
        OfflineRemindsDao offlineRemindsDao = mSession.getOfflineRemindsDao();
        QueryBuilder<OfflineReminds> builder = offlineRemindsDao.queryBuilder().where(OfflineRemindsDao.Properties.SaleId.eq(userId), OfflineRemindsDao.Properties.Id.eq(id));
        // Removes only the row with this id, and only if it also belongs to the user.
        builder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }


    public static void deleteOfflineRecord(String userId, String phone) {
        OfflineRecordsDao offlineRecordsDao = mSession.getOfflineRecordsDao();
        QueryBuilder<OfflineRecords> builder = offlineRecordsDao.queryBuilder().where(OfflineRecordsDao.Properties.SaleId.eq(userId), OfflineRecordsDao.Properties.Phone.eq(phone));
        // Removes every offline record of the user with this phone.
        builder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteOfflineRecordById(String userId, long id) {
        OfflineRecordsDao offlineRecordsDao = mSession.getOfflineRecordsDao();
        QueryBuilder<OfflineRecords> builder = offlineRecordsDao.queryBuilder().where(OfflineRecordsDao.Properties.SaleId.eq(userId), OfflineRecordsDao.Properties.Id.eq(id));
        builder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteOfflineCustomerAllInfoByPhone(final String userId, final String phone) {
        // The three deletes share one transaction, so they are kept or rolled back together.
        mSession.runInTx(new Runnable() {
            @Override
            public void run() {
                OfflineCustomerDao offlineCustomerDao = mSession.getOfflineCustomerDao();
                // Customers are loaded and deleted one entity at a time, which also drops them
                // from the session cache. Reminds and records below are removed by bulk query
                // delete instead.
                ArrayList<OfflineCustomer> offlineCustomers = (ArrayList<OfflineCustomer>) offlineCustomerDao.queryBuilder().where(OfflineCustomerDao.Properties.SaleId.eq(userId)).where(OfflineCustomerDao.Properties.Phone.eq(phone)).build().forCurrentThread().list();
                if (offlineCustomers != null) {
                    for (OfflineCustomer o : offlineCustomers) {
                        offlineCustomerDao.delete(o);
                    }
                }

                OfflineRemindsDao offlineRemindsDao = mSession.getOfflineRemindsDao();
                // This table has no key, so its rows are deleted by query.
                offlineRemindsDao.queryBuilder().where(OfflineRemindsDao.Properties.SaleId.eq(userId)).where(OfflineRemindsDao.Properties.Phone.eq(phone)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                OfflineRecordsDao offlineRecordsDao = mSession.getOfflineRecordsDao();
                // This table has no key, so its rows are deleted by query.
                offlineRecordsDao.queryBuilder().where(OfflineRecordsDao.Properties.SaleId.eq(userId)).where(OfflineRecordsDao.Properties.Phone.eq(phone)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            }
        });

    }

    /**
     * Gathers the user's phone numbers from the customer, offline and import tables into one set,
     * so a number stored in several tables appears once. A NULL phone is read as null and becomes
     * a null element of the set.
     */
    public static HashSet<String> getAllPhoneNumber(String userId) {
        HashSet<String> set = new HashSet<>();
        String sql = "SELECT C.PHONE  FROM CUSTOMER C   WHERE C.SALE_ID=?  ";
        Cursor cursor = mSession.getDatabase().rawQuery(sql, new String[]{userId});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                set.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The cursor variable is reused for each query. Each cursor is closed before the next
        // query replaces it.
        sql = "SELECT C.PHONE  FROM OFFLINE_CUSTOMER C   WHERE C.SALE_ID=?  ";
        cursor = mSession.getDatabase().rawQuery(sql, new String[]{userId});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                set.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        sql = "SELECT C.PHONE  FROM IMPORT_CUSTOMER C   WHERE C.SALE_ID=?  ";
        cursor = mSession.getDatabase().rawQuery(sql, new String[]{userId});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                set.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return set;
    }


    public static void insertImportCustomer(ArrayList<ImportCustomer> importList) {
        ImportCustomerDao importCustomerDao = mSession.getImportCustomerDao();
        // The whole list is written in one transaction, replacing rows with the same key.
        importCustomerDao.insertOrReplaceInTx(importList);
    }


    public static ArrayList<ImportCustomer> getImportCustomer(String userId) {
        ImportCustomerDao importCustomerDao = mSession.getImportCustomerDao();
        QueryBuilder<ImportCustomer> builder = importCustomerDao.queryBuilder().where(ImportCustomerDao.Properties.SaleId.eq(userId));
        return (ArrayList<ImportCustomer>) builder.build().forCurrentThread().list();
    }

    public static long getImportCustomerCount(String userId) {
        ImportCustomerDao importCustomerDao = mSession.getImportCustomerDao();
        QueryBuilder<ImportCustomer> builder = importCustomerDao.queryBuilder().where(ImportCustomerDao.Properties.SaleId.eq(userId));
        return builder.buildCount().forCurrentThread().count();
    }

    public static void deleteImportCustomer(ImportCustomer customer) {
        if (customer == null) {
            return;
        }
        ImportCustomerDao importCustomerDao = mSession.getImportCustomerDao();
        // Deletes by the sale id and phone taken from the object, so every import row with that
        // phone for that user is removed, not only this one entity.
        QueryBuilder<ImportCustomer> builder = importCustomerDao.queryBuilder().where(ImportCustomerDao.Properties.SaleId.eq(customer.getSaleId()), ImportCustomerDao.Properties.Phone.eq(customer.getPhone()));
        builder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }


    public static void deleteImportCustomer(String userId, String customerPhone) {
        if (userId == null || customerPhone == null) {
            return;
        }
        ImportCustomerDao importCustomerDao = mSession.getImportCustomerDao();
        QueryBuilder<ImportCustomer> builder = importCustomerDao.queryBuilder().where(ImportCustomerDao.Properties.SaleId.eq(userId), ImportCustomerDao.Properties.Phone.eq(customerPhone));
        // Null arguments return early; otherwise every import row of the user with this phone is
        // removed.
        builder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

    public static ArrayList<Customer> getCustomerByKeyWords(String userId, String keyword) {
        CustomerDao customerDao = mSession.getCustomerDao();
        QueryBuilder<Customer> builder = customerDao.queryBuilder();
        // builder.or groups the name and phone matches, and the group is ANDed with the sale id.
        // The keyword is pasted into the LIKE pattern unchanged, so % and _ inside it act as
        // wildcards. An empty keyword matches every customer whose name or phone is non-null.
        builder.where(CustomerDao.Properties.SaleId.eq(userId), builder.or(CustomerDao.Properties.CustomerName.like("%" + keyword + "%"), CustomerDao.Properties.Phone.like("%" + keyword + "%")));
        return (ArrayList<Customer>) builder.build().forCurrentThread().list();
    }

    public static ArrayList<OfflineRecords> getOfflineRecords(String userId) {
        OfflineRecordsDao offlineRecordsDao = mSession.getOfflineRecordsDao();
        QueryBuilder<OfflineRecords> builder = offlineRecordsDao.queryBuilder();
        builder.where(OfflineRecordsDao.Properties.SaleId.eq(userId));
        // Returns every offline record of the user with no ordering.
        return (ArrayList<OfflineRecords>) builder.build().forCurrentThread().list();
    }

    public static void insertOfflineRecord(OfflineRecords offlineRecord) {
        OfflineRecordsDao offlineRecordsDao = mSession.getOfflineRecordsDao();
        offlineRecordsDao.insertOrReplace(offlineRecord);
    }

    public static void insertOfflineRecords(ArrayList<OfflineRecords> records) {
        OfflineRecordsDao offlineRecordsDao = mSession.getOfflineRecordsDao();
        // The list is written in one transaction, replacing rows with the same key.
        offlineRecordsDao.insertOrReplaceInTx(records);
    }

    /**
     * Deletes a customer with its reminds, records and defeats in one transaction. If no customer
     * row matches both ids it returns before touching the child tables. The children of a customer
     * missing from the customer table therefore stay. Child rows are selected by customer id
     * alone, without the sale id.
     */
    public static void deleteCustomerAllInfo(final String userId, final String customerId) {

        mSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // getCustomer detaches cached customers and re-reads the row. It also takes the
                // class lock, which callers such as syncCustomer already hold.
                Customer customer = getCustomer(userId, customerId);
                if (customer == null) {
                    return;
                }
                CustomerDao customerDao = mSession.getCustomerDao();
                customerDao.delete(customer);

                RemindsDao remindsDao = mSession.getRemindsDao();
                // Children are loaded and deleted one entity at a time, so the cost grows with the
                // number of rows. The same pattern is repeated for records and defeats.
                ArrayList<Reminds> deleteRemindses = (ArrayList<Reminds>) remindsDao.queryBuilder().where(RemindsDao.Properties.CustomerId.eq(customerId)).build().forCurrentThread().list();
                if (deleteRemindses != null && deleteRemindses.size() > 0) {
                    for (Reminds r : deleteRemindses) {
                        remindsDao.delete(r);
                    }
                }

                RecordsDao recordsDao = mSession.getRecordsDao();
                ArrayList<Records> deleteRecordses = (ArrayList<Records>) recordsDao.queryBuilder().where(RecordsDao.Properties.CustomerId.eq(customerId)).build().forCurrentThread().list();
                if (deleteRecordses != null && deleteRecordses.size() > 0) {
                    for (Records r : deleteRecordses) {
                        recordsDao.delete(r);
                    }
                }

                DefeatDao defeatDao = mSession.getDefeatDao();
                ArrayList<Defeat> deleteDefeatList = (ArrayList<Defeat>) defeatDao.queryBuilder().where(DefeatDao.Properties.CustomerId.eq(customerId)).build().forCurrentThread().list();
                if (deleteDefeatList != null && deleteDefeatList.size() > 0) {
                    for (Defeat d : deleteDefeatList) {
                        defeatDao.delete(d);
                    }
                }

            }
        });

    }

    public static Defeat getDefeatByRemindId(String customerId, String remindId) {
        // The two where calls are ANDed. The first match is returned, null when there is none, and
        // duplicates do not throw.
        QueryBuilder<Defeat> builder = mSession.getDefeatDao().queryBuilder().where(DefeatDao.Properties.CustomerId.eq(customerId)).where(DefeatDao.Properties.RemindId.eq(remindId));
        List<Defeat> daoList = builder.build().forCurrentThread().list();
        if (daoList != null && daoList.size() > 0) {
            return daoList.get(0);
        }
        return null;
    }

    public static void insertDefeatList(ArrayList<Defeat> defeatList) {
        if (defeatList != null) {
            DefeatDao defeatDao = mSession.getDefeatDao();
            // A null list is skipped; otherwise the list is written in one transaction.
            defeatDao.insertOrReplaceInTx(defeatList);
        }
    }

    public static void insertRecordList(ArrayList<Records> allRecords) {
        if (allRecords != null) {
            RecordsDao recordsDao = mSession.getRecordsDao();
            // A null list is skipped; otherwise the list is written in one transaction.
            recordsDao.insertOrReplaceInTx(allRecords);
        }
    }

    public
    static void deleteTableWhenLogout() {
        // Empties SMS groups and items, customers, reminds, records, defeats and imported
        // customers. The offline tables and the defeat-side tables keep their rows. Each deleteAll
        // runs on its own, outside any shared transaction.
        mSession.getSMSGroupDao().deleteAll();
        mSession.getSMSItemDao().deleteAll();
        mSession.getCustomerDao().deleteAll();
        mSession.getRemindsDao().deleteAll();
        mSession.getRecordsDao().deleteAll();
        mSession.getDefeatDao().deleteAll();
        mSession.getImportCustomerDao().deleteAll();
    }

    public static long getOverTimeOrderCustomerCount(String userId) {
        CustomerDao customerDao = mSession.getCustomerDao();
        QueryBuilder<Customer> builder = customerDao.queryBuilder();
        // Counts order-status customers whose NextRemindTime is below TimeUtils.getCurrentTime().
        // A NULL NextRemindTime never satisfies lt, so those rows are not counted.
        builder.where(CustomerDao.Properties.SaleId.eq(userId), CustomerDao.Properties.CustomerStatus.eq(Status.STATUS_ORDER), CustomerDao.Properties.NextRemindTime.lt(TimeUtils.getCurrentTime()));
        return builder.buildCount().forCurrentThread().count();
    }


}
