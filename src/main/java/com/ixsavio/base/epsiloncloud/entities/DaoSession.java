/*
 * Builds one greenDAO DAO for each of 21 entity tables, all sharing a single Database handle, and
 * keeps them for the life of the session. The constructor takes each DAO's configuration from the
 * supplied map and clones it. It gives the clone an identity scope of the requested type, builds
 * the DAO on that clone with a reference back to this session, and registers the DAO under its
 * entity class with the base class. clear() empties all 21 identity scopes together, and the
 * getters hand out the DAO instances created in the constructor.
 */
package com.ixsavio.base.epsiloncloud.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends AbstractDaoSession, whose registry of entity class to DAO lets the session's generic
 * entity methods find the right DAO from an object's class alone. The registerDao calls below fill
 * that registry.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config field holds this session's own clone, which carries the identity scope that the
     * matching DAO uses and that clear() empties.
     */
    private final DaoConfig branchesDaoConfig;
    private final DaoConfig branchesPersonsDaoConfig;
    private final DaoConfig companiesDaoConfig;
    private final DaoConfig companyProjectsDaoConfig;
    private final DaoConfig documentCategoriesDaoConfig;
    private final DaoConfig documentTypesDaoConfig;
    private final DaoConfig documentsDaoConfig;
    private final DaoConfig employeesDaoConfig;
    private final DaoConfig employeesUserRightsDaoConfig;
    private final DaoConfig jobsDaoConfig;
    private final DaoConfig photosDaoConfig;
    private final DaoConfig projectEmployeesDaoConfig;
    private final DaoConfig queueItemsDaoConfig;
    private final DaoConfig queueItemsE12DaoConfig;
    private final DaoConfig queueItemsE4DaoConfig;
    private final DaoConfig queueItemsE8DaoConfig;
    private final DaoConfig queueItemsWTODaoConfig;
    private final DaoConfig sepeCodesDaoConfig;
    private final DaoConfig tombstonesDaoConfig;
    private final DaoConfig userDepartmentsDaoConfig;
    private final DaoConfig usersDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced, so every getter returns the
     * same instance for the session's lifetime.
     */
    private final BranchesDao branchesDao;
    private final BranchesPersonsDao branchesPersonsDao;
    private final CompaniesDao companiesDao;
    private final CompanyProjectsDao companyProjectsDao;
    private final DocumentCategoriesDao documentCategoriesDao;
    private final DocumentTypesDao documentTypesDao;
    private final DocumentsDao documentsDao;
    private final EmployeesDao employeesDao;
    private final EmployeesUserRightsDao employeesUserRightsDao;
    private final JobsDao jobsDao;
    private final PhotosDao photosDao;
    private final ProjectEmployeesDao projectEmployeesDao;
    private final QueueItemsDao queueItemsDao;
    private final QueueItemsE12Dao queueItemsE12Dao;
    private final QueueItemsE4Dao queueItemsE4Dao;
    private final QueueItemsE8Dao queueItemsE8Dao;
    private final QueueItemsWTODao queueItemsWTODao;
    private final SepeCodesDao sepeCodesDao;
    private final TombstonesDao tombstonesDao;
    private final UserDepartmentsDao userDepartmentsDao;
    private final UsersDao usersDao;

    /**
     * The map must hold an entry for every DAO class read below; a missing one yields null from
     * get and a NullPointerException on clone, before any DAO exists. The type argument is applied
     * to all 21 scopes alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line private to this session: the map's
        // shared entry stays untouched, so two sessions built from the same map never share cached
        // entities.
        branchesDaoConfig = daoConfigMap.get(BranchesDao.class).clone();
        // With IdentityScopeType.Session the scope caches loaded entities by key, so repeated
        // loads return the same object; with IdentityScopeType.None no cache is kept.
        branchesDaoConfig.initIdentityScope(type);

        branchesPersonsDaoConfig = daoConfigMap.get(BranchesPersonsDao.class).clone();
        branchesPersonsDaoConfig.initIdentityScope(type);

        companiesDaoConfig = daoConfigMap.get(CompaniesDao.class).clone();
        companiesDaoConfig.initIdentityScope(type);

        companyProjectsDaoConfig = daoConfigMap.get(CompanyProjectsDao.class).clone();
        companyProjectsDaoConfig.initIdentityScope(type);

        documentCategoriesDaoConfig = daoConfigMap.get(DocumentCategoriesDao.class).clone();
        documentCategoriesDaoConfig.initIdentityScope(type);

        documentTypesDaoConfig = daoConfigMap.get(DocumentTypesDao.class).clone();
        documentTypesDaoConfig.initIdentityScope(type);

        documentsDaoConfig = daoConfigMap.get(DocumentsDao.class).clone();
        documentsDaoConfig.initIdentityScope(type);

        employeesDaoConfig = daoConfigMap.get(EmployeesDao.class).clone();
        employeesDaoConfig.initIdentityScope(type);

        employeesUserRightsDaoConfig = daoConfigMap.get(EmployeesUserRightsDao.class).clone();
        employeesUserRightsDaoConfig.initIdentityScope(type);

        jobsDaoConfig = daoConfigMap.get(JobsDao.class).clone();
        jobsDaoConfig.initIdentityScope(type);

        photosDaoConfig = daoConfigMap.get(PhotosDao.class).clone();
        photosDaoConfig.initIdentityScope(type);

        projectEmployeesDaoConfig = daoConfigMap.get(ProjectEmployeesDao.class).clone();
        projectEmployeesDaoConfig.initIdentityScope(type);

        queueItemsDaoConfig = daoConfigMap.get(QueueItemsDao.class).clone();
        queueItemsDaoConfig.initIdentityScope(type);

        queueItemsE12DaoConfig = daoConfigMap.get(QueueItemsE12Dao.class).clone();
        queueItemsE12DaoConfig.initIdentityScope(type);

        queueItemsE4DaoConfig = daoConfigMap.get(QueueItemsE4Dao.class).clone();
        queueItemsE4DaoConfig.initIdentityScope(type);

        queueItemsE8DaoConfig = daoConfigMap.get(QueueItemsE8Dao.class).clone();
        queueItemsE8DaoConfig.initIdentityScope(type);

        queueItemsWTODaoConfig = daoConfigMap.get(QueueItemsWTODao.class).clone();
        queueItemsWTODaoConfig.initIdentityScope(type);

        sepeCodesDaoConfig = daoConfigMap.get(SepeCodesDao.class).clone();
        sepeCodesDaoConfig.initIdentityScope(type);

        tombstonesDaoConfig = daoConfigMap.get(TombstonesDao.class).clone();
        tombstonesDaoConfig.initIdentityScope(type);

        userDepartmentsDaoConfig = daoConfigMap.get(UserDepartmentsDao.class).clone();
        userDepartmentsDaoConfig.initIdentityScope(type);

        usersDaoConfig = daoConfigMap.get(UsersDao.class).clone();
        usersDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, and each gets the clone made for
        // it above, so each DAO uses the same cache that clear() later empties.
        branchesDao = new BranchesDao(branchesDaoConfig, this);
        branchesPersonsDao = new BranchesPersonsDao(branchesPersonsDaoConfig, this);
        companiesDao = new CompaniesDao(companiesDaoConfig, this);
        companyProjectsDao = new CompanyProjectsDao(companyProjectsDaoConfig, this);
        documentCategoriesDao = new DocumentCategoriesDao(documentCategoriesDaoConfig, this);
        documentTypesDao = new DocumentTypesDao(documentTypesDaoConfig, this);
        documentsDao = new DocumentsDao(documentsDaoConfig, this);
        employeesDao = new EmployeesDao(employeesDaoConfig, this);
        employeesUserRightsDao = new EmployeesUserRightsDao(employeesUserRightsDaoConfig, this);
        jobsDao = new JobsDao(jobsDaoConfig, this);
        photosDao = new PhotosDao(photosDaoConfig, this);
        projectEmployeesDao = new ProjectEmployeesDao(projectEmployeesDaoConfig, this);
        queueItemsDao = new QueueItemsDao(queueItemsDaoConfig, this);
        queueItemsE12Dao = new QueueItemsE12Dao(queueItemsE12DaoConfig, this);
        queueItemsE4Dao = new QueueItemsE4Dao(queueItemsE4DaoConfig, this);
        queueItemsE8Dao = new QueueItemsE8Dao(queueItemsE8DaoConfig, this);
        queueItemsWTODao = new QueueItemsWTODao(queueItemsWTODaoConfig, this);
        sepeCodesDao = new SepeCodesDao(sepeCodesDaoConfig, this);
        tombstonesDao = new TombstonesDao(tombstonesDaoConfig, this);
        userDepartmentsDao = new UserDepartmentsDao(userDepartmentsDaoConfig, this);
        usersDao = new UsersDao(usersDaoConfig, this);

        // Registration keys each DAO by its entity class; an entity type left out here would not
        // be found by the base class's class-based lookup.
        registerDao(Branches.class, branchesDao);
        registerDao(BranchesPersons.class, branchesPersonsDao);
        registerDao(Companies.class, companiesDao);
        registerDao(CompanyProjects.class, companyProjectsDao);
        registerDao(DocumentCategories.class, documentCategoriesDao);
        registerDao(DocumentTypes.class, documentTypesDao);
        registerDao(Documents.class, documentsDao);
        registerDao(Employees.class, employeesDao);
        registerDao(EmployeesUserRights.class, employeesUserRightsDao);
        registerDao(Jobs.class, jobsDao);
        registerDao(Photos.class, photosDao);
        registerDao(ProjectEmployees.class, projectEmployeesDao);
        registerDao(QueueItems.class, queueItemsDao);
        registerDao(QueueItemsE12.class, queueItemsE12Dao);
        registerDao(QueueItemsE4.class, queueItemsE4Dao);
        registerDao(QueueItemsE8.class, queueItemsE8Dao);
        registerDao(QueueItemsWTO.class, queueItemsWTODao);
        registerDao(SepeCodes.class, sepeCodesDao);
        registerDao(Tombstones.class, tombstonesDao);
        registerDao(UserDepartments.class, userDepartmentsDao);
        registerDao(Users.class, usersDao);
    }

    /**
     * Empties the identity scope of every one of the 21 configs, so later loads build fresh
     * objects from the database instead of returning cached ones; objects that callers already
     * hold are not changed.
     */
    public void clear() {
        branchesDaoConfig.clearIdentityScope();
        branchesPersonsDaoConfig.clearIdentityScope();
        companiesDaoConfig.clearIdentityScope();
        companyProjectsDaoConfig.clearIdentityScope();
        documentCategoriesDaoConfig.clearIdentityScope();
        documentTypesDaoConfig.clearIdentityScope();
        documentsDaoConfig.clearIdentityScope();
        employeesDaoConfig.clearIdentityScope();
        employeesUserRightsDaoConfig.clearIdentityScope();
        jobsDaoConfig.clearIdentityScope();
        photosDaoConfig.clearIdentityScope();
        projectEmployeesDaoConfig.clearIdentityScope();
        queueItemsDaoConfig.clearIdentityScope();
        queueItemsE12DaoConfig.clearIdentityScope();
        queueItemsE4DaoConfig.clearIdentityScope();
        queueItemsE8DaoConfig.clearIdentityScope();
        queueItemsWTODaoConfig.clearIdentityScope();
        sepeCodesDaoConfig.clearIdentityScope();
        tombstonesDaoConfig.clearIdentityScope();
        userDepartmentsDaoConfig.clearIdentityScope();
        usersDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor: the same non-null object on every
     * call.
     */
    public BranchesDao getBranchesDao() {
        return branchesDao;
    }

    public BranchesPersonsDao getBranchesPersonsDao() {
        return branchesPersonsDao;
    }

    public CompaniesDao getCompaniesDao() {
        return companiesDao;
    }

    public CompanyProjectsDao getCompanyProjectsDao() {
        return companyProjectsDao;
    }

    public DocumentCategoriesDao getDocumentCategoriesDao() {
        return documentCategoriesDao;
    }

    public DocumentTypesDao getDocumentTypesDao() {
        return documentTypesDao;
    }

    public DocumentsDao getDocumentsDao() {
        return documentsDao;
    }

    public EmployeesDao getEmployeesDao() {
        return employeesDao;
    }

    public EmployeesUserRightsDao getEmployeesUserRightsDao() {
        return employeesUserRightsDao;
    }

    public JobsDao getJobsDao() {
        return jobsDao;
    }

    public PhotosDao getPhotosDao() {
        return photosDao;
    }

    public ProjectEmployeesDao getProjectEmployeesDao() {
        return projectEmployeesDao;
    }

    /**
     * The five queue-item entities each have a DAO with its own config and identity scope, so
     * caching in one of them never affects another.
     */
    public QueueItemsDao getQueueItemsDao() {
        return queueItemsDao;
    }

    public QueueItemsE12Dao getQueueItemsE12Dao() {
        return queueItemsE12Dao;
    }

    public QueueItemsE4Dao getQueueItemsE4Dao() {
        return queueItemsE4Dao;
    }

    public QueueItemsE8Dao getQueueItemsE8Dao() {
        return queueItemsE8Dao;
    }

    public QueueItemsWTODao getQueueItemsWTODao() {
        return queueItemsWTODao;
    }

    public SepeCodesDao getSepeCodesDao() {
        return sepeCodesDao;
    }

    public TombstonesDao getTombstonesDao() {
        return tombstonesDao;
    }

    public UserDepartmentsDao getUserDepartmentsDao() {
        return userDepartmentsDao;
    }

    /**
     * Adding a DAO to the session takes a config field, a clone-and-scope step, construction,
     * registration, a line in clear() and a getter like this one.
     */
    public UsersDao getUsersDao() {
        return usersDao;
    }

}
