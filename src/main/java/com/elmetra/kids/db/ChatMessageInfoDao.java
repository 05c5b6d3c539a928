/*
 * Maps ChatMessageInfo to the CHAT_MESSAGE_INFO SQLite table for greenDAO. bindValues writes
 * sixteen fields into a statement, readEntity reads them back from a cursor, and the key methods
 * keep the autoincrement id in step with the object. Properties, createTable, bindValues and
 * readEntity list the columns in one shared order, and each statement parameter number is one
 * higher than the matching cursor offset. isPlaying has no column: it is never written, and
 * readEntity leaves it untouched.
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
 * DAO for table "CHAT_MESSAGE_INFO", in greenDAO's generated form.
 */
public class ChatMessageInfoDao extends AbstractDao<ChatMessageInfo, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE_INFO";

    /**
     * Properties of entity ChatMessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 15 in column order and equal the cursor offsets in readEntity; a
         * property's statement parameter is its ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemType = new Property(1, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property IsText = new Property(2, int.class, "isText", false, "IS_TEXT");
        public final static Property IsSend = new Property(3, int.class, "isSend", false, "IS_SEND");
        public final static Property SendSuccess = new Property(4, int.class, "sendSuccess", false, "SEND_SUCCESS");
        public final static Property From = new Property(5, String.class, "from", false, "FROM");
        public final static Property To = new Property(6, String.class, "to", false, "TO");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property Msg = new Property(8, String.class, "msg", false, "MSG");
        public final static Property MsgId = new Property(9, String.class, "msgId", false, "MSG_ID");
        public final static Property Relative = new Property(10, String.class, "relative", false, "RELATIVE");
        public final static Property Path = new Property(11, String.class, "path", false, "PATH");
        public final static Property VoiceLength = new Property(12, float.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property AvatarPath = new Property(13, String.class, "avatarPath", false, "AVATAR_PATH");
        public final static Property ClientType = new Property(14, int.class, "clientType", false, "CLIENT_TYPE");
        public final static Property IsPlayed = new Property(15, boolean.class, "isPlayed", false, "IS_PLAYED");
    }

    public ChatMessageInfoDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so creating the table again does not
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Names are double-quoted, which lets FROM, an SQL keyword, serve as a column name.
        // VOICE_LENGTH is REAL to hold the float, and the primitive fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 1: itemType
                "\"IS_TEXT\" INTEGER NOT NULL ," + // 2: isText
                "\"IS_SEND\" INTEGER NOT NULL ," + // 3: isSend
                "\"SEND_SUCCESS\" INTEGER NOT NULL ," + // 4: sendSuccess
                "\"FROM\" TEXT," + // 5: from
                "\"TO\" TEXT," + // 6: to
                "\"TIME\" TEXT," + // 7: time
                "\"MSG\" TEXT," + // 8: msg
                "\"MSG_ID\" TEXT," + // 9: msgId
                "\"RELATIVE\" TEXT," + // 10: relative
                "\"PATH\" TEXT," + // 11: path
                "\"VOICE_LENGTH\" REAL NOT NULL ," + // 12: voiceLength
                "\"AVATAR_PATH\" TEXT," + // 13: avatarPath
                "\"CLIENT_TYPE\" INTEGER NOT NULL ," + // 14: clientType
                "\"IS_PLAYED\" INTEGER NOT NULL );"); // 15: isPlayed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageInfo entity) {
        // Clearing first leaves every parameter not bound below as NULL. A null id then lets
        // SQLite assign one on insert.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.itemType);
        stmt.bindLong(3, entity.isText);
        stmt.bindLong(4, entity.isSend);
        // sendSuccess is stored as it is, -1 included, so a message still waiting for
        // acknowledgement keeps that state after a reload.
        stmt.bindLong(5, entity.sendSuccess);
        // These seven texts fill parameters 6 to 12 in this order: from at 6, to 7, time 8, msg 9,
        // msgId 10, relative 11, path 12. A null string stays NULL.
        String[] texts = {entity.from, entity.to, entity.time, entity.msg, entity.msgId, entity.relative, entity.path};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 6, texts[i]);
            }
        }
        // The float is widened to a double for the REAL column, and readEntity narrows it back
        // with getFloat, so a length such as 2.5 seconds comes back unchanged.
        stmt.bindDouble(13, entity.voiceLength);
        if (entity.avatarPath != null) {
            stmt.bindString(14, entity.avatarPath);
        }
        stmt.bindLong(15, entity.clientType);
        // isPlayed is stored as 1 or 0.
        stmt.bindLong(16, entity.isPlayed ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessageInfo readEntity(Cursor cursor, int offset) {
        // A new entity starts with sendSuccess at -1, but readEntity then replaces it with the
        // stored value.
        ChatMessageInfo entity = new ChatMessageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageInfo entity, int offset) {
        // Each offset is the Property ordinal added to offset. The id and strings turn NULL into
        // null, and IS_PLAYED is true for any non-zero value.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.itemType = cursor.getInt(offset + 1);
        entity.isText = cursor.getInt(offset + 2);
        entity.isSend = cursor.getInt(offset + 3);
        entity.sendSuccess = cursor.getInt(offset + 4);
        entity.from = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.to = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.time = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.msg = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.msgId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.relative = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.path = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.voiceLength = cursor.getFloat(offset + 12);
        entity.avatarPath = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.clientType = cursor.getInt(offset + 14);
        entity.isPlayed = cursor.getShort(offset + 15) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageInfo entity, long rowId) {
        // Puts the id SQLite assigned into the object, so a later update or delete of it targets
        // the new row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(ChatMessageInfo entity) {
        // An entity without an id has not been inserted yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
