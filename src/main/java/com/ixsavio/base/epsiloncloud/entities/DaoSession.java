package com.ixsavio.base.epsiloncloud.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import u8.d_2;

import v8.a_2;

/**
 * Holds one DAO per entity table, all sharing the Database passed to the constructor. Adding a
 * table means adding its config field, its DAO field, its construction, its registerDao call and
 * its line in clear().
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, kept so that clear() can reach every config this session uses.
     */
    private final a_2 branchesDaoConfig;
    private final a_2 branchesPersonsDaoConfig;
    private final a_2 companiesDaoConfig;
    private final a_2 companyProjectsDaoConfig;
    private final a_2 documentCategoriesDaoConfig;
    private final a_2 documentTypesDaoConfig;
    private final a_2 documentsDaoConfig;
    private final a_2 employeesDaoConfig;
    private final a_2 employeesUserRightsDaoConfig;
    private final a_2 jobsDaoConfig;
    private final a_2 photosDaoConfig;
    private final a_2 projectEmployeesDaoConfig;
    private final a_2 queueItemsDaoConfig;
    private final a_2 queueItemsE12DaoConfig;
    private final a_2 queueItemsE4DaoConfig;
    private final a_2 queueItemsE8DaoConfig;
    private final a_2 queueItemsWTODaoConfig;
    private final a_2 sepeCodesDaoConfig;
    private final a_2 tombstonesDaoConfig;
    private final a_2 userDepartmentsDaoConfig;
    private final a_2 usersDaoConfig;

    /**
     * Each DAO is built once per session, and the getters always hand out that same instance.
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
     * daoConfigMap must contain every DAO class listed below. A missing key makes get return null,
     * and the clone() call then throws a NullPointerException before the session exists.
     */
    public DaoSession(Database db, d_2 type, Map<Class<? extends AbstractDao<?, ?>>, a_2>
            daoConfigMap) {
        // The base session needs the Database before any DAO is created, because each DAO is given
        // this session.
        super(db);

        // The shared map entry is cloned, and d(type) is called on the clone, never on the map's
        // own entry. The same pattern repeats for every table below.
        branchesDaoConfig = daoConfigMap.get(BranchesDao.class).clone();
        branchesDaoConfig.d(type);

        branchesPersonsDaoConfig = daoConfigMap.get(BranchesPersonsDao.class).clone();
        branchesPersonsDaoConfig.d(type);

        companiesDaoConfig = daoConfigMap.get(CompaniesDao.class).clone();
        companiesDaoConfig.d(type);

        companyProjectsDaoConfig = daoConfigMap.get(CompanyProjectsDao.class).clone();
        companyProjectsDaoConfig.d(type);

        documentCategoriesDaoConfig = daoConfigMap.get(DocumentCategoriesDao.class).clone();
        documentCategoriesDaoConfig.d(type);

        documentTypesDaoConfig = daoConfigMap.get(DocumentTypesDao.class).clone();
        documentTypesDaoConfig.d(type);

        documentsDaoConfig = daoConfigMap.get(DocumentsDao.class).clone();
        documentsDaoConfig.d(type);

        employeesDaoConfig = daoConfigMap.get(EmployeesDao.class).clone();
        employeesDaoConfig.d(type);

        employeesUserRightsDaoConfig = daoConfigMap.get(EmployeesUserRightsDao.class).clone();
        employeesUserRightsDaoConfig.d(type);

        jobsDaoConfig = daoConfigMap.get(JobsDao.class).clone();
        jobsDaoConfig.d(type);

        photosDaoConfig = daoConfigMap.get(PhotosDao.class).clone();
        photosDaoConfig.d(type);

        projectEmployeesDaoConfig = daoConfigMap.get(ProjectEmployeesDao.class).clone();
        projectEmployeesDaoConfig.d(type);

        queueItemsDaoConfig = daoConfigMap.get(QueueItemsDao.class).clone();
        queueItemsDaoConfig.d(type);

        queueItemsE12DaoConfig = daoConfigMap.get(QueueItemsE12Dao.class).clone();
        queueItemsE12DaoConfig.d(type);

        queueItemsE4DaoConfig = daoConfigMap.get(QueueItemsE4Dao.class).clone();
        queueItemsE4DaoConfig.d(type);

        queueItemsE8DaoConfig = daoConfigMap.get(QueueItemsE8Dao.class).clone();
        queueItemsE8DaoConfig.d(type);

        queueItemsWTODaoConfig = daoConfigMap.get(QueueItemsWTODao.class).clone();
        queueItemsWTODaoConfig.d(type);

        sepeCodesDaoConfig = daoConfigMap.get(SepeCodesDao.class).clone();
        sepeCodesDaoConfig.d(type);

        tombstonesDaoConfig = daoConfigMap.get(TombstonesDao.class).clone();
        tombstonesDaoConfig.d(type);

        userDepartmentsDaoConfig = daoConfigMap.get(UserDepartmentsDao.class).clone();
        userDepartmentsDaoConfig.d(type);

        usersDaoConfig = daoConfigMap.get(UsersDao.class).clone();
        usersDaoConfig.d(type);

        // The DAOs are built only after all configs are ready, because each constructor takes its
        // config. Each DAO also receives this session.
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

        // registerDao keys each DAO by its entity class, so the session's generic entity methods
        // can find the right DAO. Each entity class must be registered once, with the DAO that was
        // built for it.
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
     * Calls a() on every config this session owns. A config left out of this list would be skipped
     * when the session is cleared.
     */
    public void clear() {
        branchesDaoConfig.a();
        branchesPersonsDaoConfig.a();
        companiesDaoConfig.a();
        companyProjectsDaoConfig.a();
        documentCategoriesDaoConfig.a();
        documentTypesDaoConfig.a();
        documentsDaoConfig.a();
        employeesDaoConfig.a();
        employeesUserRightsDaoConfig.a();
        jobsDaoConfig.a();
        photosDaoConfig.a();
        projectEmployeesDaoConfig.a();
        queueItemsDaoConfig.a();
        queueItemsE12DaoConfig.a();
        queueItemsE4DaoConfig.a();
        queueItemsE8DaoConfig.a();
        queueItemsWTODaoConfig.a();
        sepeCodesDaoConfig.a();
        tombstonesDaoConfig.a();
        userDepartmentsDaoConfig.a();
        usersDaoConfig.a();
    }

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

    public UsersDao getUsersDao() {
        return usersDao;
    }

}
