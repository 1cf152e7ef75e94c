/**
 * Stand-in for the DaoSession that greenDAO 3.2.2's generator writes, written by hand: holds the
 * DAO of each entity of the schema (here only DownloadInfoDao) for one session.
 */
package com.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.solvimex.emoa.net.download.filedownlibrary.DownloadInfo;

/**
 * Holds one DownloadInfoDao for the lifetime of one session. Build it through
 * DaoMaster.newSession, whose map already holds a config for DownloadInfoDao.
 */
public class DaoSession extends AbstractDaoSession {

    private final DownloadInfoDao downloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so the identity scope set next belongs to
        // this session alone. A map without DownloadInfoDao's entry throws NullPointerException
        // here.
        DaoConfig downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);

        // Registering under the entity class lets the session's generic insert, load and delete of
        // a DownloadInfo find this DAO.
        registerDao(DownloadInfo.class, downloadInfoDao);
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

}
