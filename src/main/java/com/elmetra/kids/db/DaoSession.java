/*
 * Gives its caller a working set of the two chat DAOs. For each DAO it copies the master's shared
 * config and gives the copy its own identity scope of the requested type. It then builds the DAO
 * on that copy and registers it by entity class, which serves the session's generic entity
 * methods. clear() empties both scopes, so later loads go back to the database.
 */
package com.elmetra.kids.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the chat store, in greenDAO's generated form.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatListInfoDaoConfig;
    private final DaoConfig chatMessageInfoDaoConfig;

    private final ChatListInfoDao chatListInfoDao;
    private final ChatMessageInfoDao chatMessageInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the scope set up on the next line stays
        // private to the session and the master's map entry is untouched.
        chatListInfoDaoConfig = daoConfigMap.get(ChatListInfoDao.class).clone();
        chatListInfoDaoConfig.initIdentityScope(type);

        chatMessageInfoDaoConfig = daoConfigMap.get(ChatMessageInfoDao.class).clone();
        chatMessageInfoDaoConfig.initIdentityScope(type);

        chatListInfoDao = new ChatListInfoDao(chatListInfoDaoConfig, this);
        chatMessageInfoDao = new ChatMessageInfoDao(chatMessageInfoDaoConfig, this);

        // Registration by entity class lets the inherited generic methods, given just an entity
        // object, find the DAO for it.
        registerDao(ChatListInfo.class, chatListInfoDao);
        registerDao(ChatMessageInfo.class, chatMessageInfoDao);
    }

    public void clear() {
        // Only the in-memory caches are emptied; rows in the database and the DAOs themselves stay
        // usable afterwards.
        chatListInfoDaoConfig.clearIdentityScope();
        chatMessageInfoDaoConfig.clearIdentityScope();
    }

    public ChatListInfoDao getChatListInfoDao() {
        return chatListInfoDao;
    }

    public ChatMessageInfoDao getChatMessageInfoDao() {
        return chatMessageInfoDao;
    }
}
