/*
 * Maps ChatListInfo to the CHAT_LIST_INFO SQLite table for greenDAO. createTable and dropTable
 * manage the table, bindValues writes an entity's fields into an insert or update statement, and
 * readEntity fills an entity from a cursor row. The key methods let greenDAO tell new rows from
 * stored ones and keep the autoincrement id in step with the object. Properties, createTable,
 * bindValues and readEntity all share one column order, so a field that is added or moved must
 * change in all four together.
 */
package com.elmetra.kids.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_LIST_INFO", in greenDAO's generated form.
 */
public class ChatListInfoDao extends AbstractDao<ChatListInfo, Long> {

    public static final String TABLENAME = "CHAT_LIST_INFO";

    /**
     * Properties of entity ChatListInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its column's 0-based position, Java type, field name, primary-key
         * flag and column name; the positions equal the cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property TimeStamp = new Property(6, String.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property PlayStatus = new Property(8, int.class, "playStatus", false, "PLAY_STATUS");
        public final static Property UnReadSize = new Property(9, int.class, "unReadSize", false, "UN_READ_SIZE");
        public final static Property RongCloud = new Property(10, boolean.class, "rongCloud", false, "RONG_CLOUD");
        public final static Property Group = new Property(11, boolean.class, "group", false, "GROUP");
    }

    public ChatListInfoDao(DaoConfig config) {
        super(config);
    }

    public ChatListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every name is double-quoted, which lets GROUP, an SQL keyword, serve as a column name.
        // The int and boolean fields are NOT NULL because their Java types cannot hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"NAME\" TEXT," + // 3: name
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"CONTENT\" TEXT," + // 5: content
                "\"TIME_STAMP\" TEXT," + // 6: timeStamp
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"PLAY_STATUS\" INTEGER NOT NULL ," + // 8: playStatus
                "\"UN_READ_SIZE\" INTEGER NOT NULL ," + // 9: unReadSize
                "\"RONG_CLOUD\" INTEGER NOT NULL ," + // 10: rongCloud
                "\"GROUP\" INTEGER NOT NULL );"); // 11: group
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListInfo entity) {
        // Clearing first turns every parameter left unbound below into NULL, so a null id or null
        // text never keeps the previous entity's value on a reused statement.
        stmt.clearBindings();
        // Statement parameters are 1-based: id is 1, these six texts go to 2 through 7 in this
        // order (sessionId at 2, timeStamp at 7), then type at 8 through group at 12.
        String[] texts = {entity.sessionId, entity.deviceId, entity.name, entity.avatar, entity.content, entity.timeStamp};
        // A null id stays NULL, so SQLite assigns the key on insert.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        stmt.bindLong(8, entity.type);
        stmt.bindLong(9, entity.playStatus);
        stmt.bindLong(10, entity.unReadSize);
        // Booleans are stored as 1 or 0.
        stmt.bindLong(11, entity.rongCloud ? 1L : 0L);
        stmt.bindLong(12, entity.group ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Cursor offsets are 0-based from offset, so the key is the row's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatListInfo readEntity(Cursor cursor, int offset) {
        ChatListInfo entity = new ChatListInfo();
        // The work is done in the second readEntity, which can also refill an entity that already
        // exists.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatListInfo entity, int offset) {
        // The id and the text columns are checked for NULL and come back as null; the NOT NULL
        // ints are read directly, and the booleans are true for any non-zero value.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.sessionId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.deviceId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.avatar = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.content = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.timeStamp = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.type = cursor.getInt(offset + 7);
        entity.playStatus = cursor.getInt(offset + 8);
        entity.unReadSize = cursor.getInt(offset + 9);
        entity.rongCloud = cursor.getShort(offset + 10) != 0;
        entity.group = cursor.getShort(offset + 11) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatListInfo entity, long rowId) {
        // Writes the new row id back into the object, so a later update or delete of it finds its
        // row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChatListInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(ChatListInfo entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
