/*
 * Builds a session from DaoMaster's config map. Each of the five DAO configs is cloned and given
 * an identity scope of the requested type. Then one DAO per entity is created on the session's
 * database and registered under its entity class. The getters return those same DAO instances for
 * the whole life of the session.
 */
package com.ralsanix.ut343.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, all on the same database and each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final ProjectSetDao projectSetDao;
    private final TestDataDao testDataDao;
    private final ProjectDao projectDao;
    private final AreaDao areaDao;
    private final NotesDataDao notesDataDao;

    /**
     * The map must hold a config for each of the five DAO classes; otherwise get returns null and
     * clone throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned, so the identity scope belongs to this session only.
        DaoConfig projectSetDaoConfig = daoConfigMap.get(ProjectSetDao.class).clone();
        projectSetDaoConfig.initIdentityScope(type);

        DaoConfig testDataDaoConfig = daoConfigMap.get(TestDataDao.class).clone();
        testDataDaoConfig.initIdentityScope(type);

        DaoConfig projectDaoConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectDaoConfig.initIdentityScope(type);

        DaoConfig areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        DaoConfig notesDataDaoConfig = daoConfigMap.get(NotesDataDao.class).clone();
        notesDataDaoConfig.initIdentityScope(type);

        // Each DAO gets this session, and AreaDao hands it on to every area it attaches.
        projectSetDao = new ProjectSetDao(projectSetDaoConfig, this);
        testDataDao = new TestDataDao(testDataDaoConfig, this);
        projectDao = new ProjectDao(projectDaoConfig, this);
        areaDao = new AreaDao(areaDaoConfig, this);
        notesDataDao = new NotesDataDao(notesDataDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update and delete calls
        // find the DAO from the object's class alone.
        registerDao(ProjectSet.class, projectSetDao);
        registerDao(TestData.class, testDataDao);
        registerDao(Project.class, projectDao);
        registerDao(Area.class, areaDao);
        registerDao(NotesData.class, notesDataDao);
    }

    public ProjectSetDao getProjectSetDao() {
        return projectSetDao;
    }

    public TestDataDao getTestDataDao() {
        return testDataDao;
    }

    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public NotesDataDao getNotesDataDao() {
        return notesDataDao;
    }
}
