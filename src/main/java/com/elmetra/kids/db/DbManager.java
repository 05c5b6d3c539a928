package com.elmetra.kids.db;

import com.elmetra.kids.GlobalApplication;

/**
 * Holds the app's chat store (one greenDAO database for the app). getInstance() opens it on first
 * use; setNull() closes it at logout, and the next getInstance() opens it again.
 */
public class DbManager {
    private static final String DB_NAME = "kids_chat.db";
    private static DbManager dbManager;

    private final DaoMaster.DevOpenHelper helper;
    private final DaoSession daoSession;

    private DbManager() {
        helper = new DaoMaster.DevOpenHelper(GlobalApplication.getInstance(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DbManager getInstance() {
        if (dbManager == null) {
            dbManager = new DbManager();
        }
        return dbManager;
    }

    public static DbManager getDbManager() {
        return getInstance();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Clears the cached entities, closes the database and drops the held instance.
     */
    public void setNull() {
        synchronized (DbManager.class) {
            daoSession.clear();
            helper.close();
            if (dbManager == this) {
                dbManager = null;
            }
        }
    }
}
