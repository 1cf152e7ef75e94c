/*
 * Maps DownloadInfo objects to rows of the download_info SQLite table and back, as a DBFlow
 * ModelAdapter. Writes go through two parallel paths, ContentValues and bound prepared statements.
 * Each path has an insert-only variant that leaves out the auto-increment id, and a full variant
 * that binds id first and then calls the insert variant. Reads go through loadFromCursor, which
 * looks up each column by name, while row identity rests on id alone through
 * getPrimaryConditionClause, which exists also uses. Column keys and properties come from
 * DownloadInfo_Table, so its names must stay in step with the SQL strings here.
 */
package com.solvimex.emoa.data.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class DownloadInfo_Adapter extends ModelAdapter<DownloadInfo> {
  public DownloadInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DownloadInfo> getModelClass() {
    return DownloadInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`download_info`";
  }

  /**
   * Stores the row id the database assigned back on the model; an insert that gets row id 7 leaves
   * getId() returning 7, which getPrimaryConditionClause then matches.
   */
  @Override
  public final void updateAutoIncrement(DownloadInfo model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(DownloadInfo model) {
    return model.getId();
  }

  /**
   * Must match the AUTOINCREMENT column name in getCreationQuery.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DownloadInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except id, so SQLite assigns the key on insert. Null fields are put as
   * explicit NULLs rather than left out, so the full set built by bindToContentValues also clears
   * a column whose field is now null.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DownloadInfo model) {
    if (model.getFileName() != null) {
      values.put(DownloadInfo_Table.FILE_NAME.getCursorKey(), model.getFileName());
    } else {
      values.putNull(DownloadInfo_Table.FILE_NAME.getCursorKey());
    }
    // FILE_SIZE and ALREADY_FILE_SIZE are put without a null check; loadFromCursor reads a missing
    // or NULL value for them back as 0.
    values.put(DownloadInfo_Table.FILE_SIZE.getCursorKey(), model.getFileSize());
    if (model.getFilePath() != null) {
      values.put(DownloadInfo_Table.FILE_PATH.getCursorKey(), model.getFilePath());
    } else {
      values.putNull(DownloadInfo_Table.FILE_PATH.getCursorKey());
    }
    values.put(DownloadInfo_Table.ALREADY_FILE_SIZE.getCursorKey(), model.getAlreadyFileSize());
    if (model.getAccount() != null) {
      values.put(DownloadInfo_Table.ACCOUNT.getCursorKey(), model.getAccount());
    } else {
      values.putNull(DownloadInfo_Table.ACCOUNT.getCursorKey());
    }
    if (model.getDownloadTime() != null) {
      values.put(DownloadInfo_Table.DOWNLOAD_TIME.getCursorKey(), model.getDownloadTime());
    } else {
      values.putNull(DownloadInfo_Table.DOWNLOAD_TIME.getCursorKey());
    }
    if (model.getDocId() != null) {
      values.put(DownloadInfo_Table.DOC_ID.getCursorKey(), model.getDocId());
    } else {
      values.putNull(DownloadInfo_Table.DOC_ID.getCursorKey());
    }
    if (model.getDocName() != null) {
      values.put(DownloadInfo_Table.DOC_NAME.getCursorKey(), model.getDocName());
    } else {
      values.putNull(DownloadInfo_Table.DOC_NAME.getCursorKey());
    }
    if (model.getAttachmentId() != null) {
      values.put(DownloadInfo_Table.ATTACHMENT_ID.getCursorKey(), model.getAttachmentId());
    } else {
      values.putNull(DownloadInfo_Table.ATTACHMENT_ID.getCursorKey());
    }
    if (model.getLastUpdateTime() != null) {
      values.put(DownloadInfo_Table.LAST_UPDATE_TIME.getCursorKey(), model.getLastUpdateTime());
    } else {
      values.putNull(DownloadInfo_Table.LAST_UPDATE_TIME.getCursorKey());
    }
    if (model.getRequesUrl() != null) {
      values.put(DownloadInfo_Table.REQUES_URL.getCursorKey(), model.getRequesUrl());
    } else {
      values.putNull(DownloadInfo_Table.REQUES_URL.getCursorKey());
    }
    // STATUS is an INTEGER column; a null status is stored as NULL, not as a number.
    if (model.getStatus() != null) {
      values.put(DownloadInfo_Table.STATUS.getCursorKey(), model.getStatus());
    } else {
      values.putNull(DownloadInfo_Table.STATUS.getCursorKey());
    }
  }

  /**
   * Full value set with id included; a null id is put as NULL rather than skipped.
   */
  @Override
  public final void bindToContentValues(ContentValues values, DownloadInfo model) {
    if (model.getId() != null) {
      values.put(DownloadInfo_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(DownloadInfo_Table.id.getCursorKey());
    }
    bindToInsertValues(values, model);
  }

  /**
   * Binds the twelve non-id columns at positions start+1 through start+12. With start 0 they fill
   * the twelve placeholders of getInsertStatementQuery; with start 1, as bindToStatement passes,
   * FILE_NAME lands at 2 and STATUS at 13, after id at 1. The order here must match the column
   * order of both INSERT strings.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DownloadInfo model,
      int start) {
    if (model.getFileName() != null) {
      statement.bindString(start + 1, model.getFileName());
    } else {
      statement.bindNull(start + 1);
    }
    // The two size values are bound as longs with no null branch.
    statement.bindLong(start + 2, model.getFileSize());
    if (model.getFilePath() != null) {
      statement.bindString(start + 3, model.getFilePath());
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getAlreadyFileSize());
    if (model.getAccount() != null) {
      statement.bindString(start + 5, model.getAccount());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getDownloadTime() != null) {
      statement.bindString(start + 6, model.getDownloadTime());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getDocId() != null) {
      statement.bindString(start + 7, model.getDocId());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getDocName() != null) {
      statement.bindString(start + 8, model.getDocName());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getAttachmentId() != null) {
      statement.bindString(start + 9, model.getAttachmentId());
    } else {
      statement.bindNull(start + 9);
    }
    if (model.getLastUpdateTime() != null) {
      statement.bindString(start + 10, model.getLastUpdateTime());
    } else {
      statement.bindNull(start + 10);
    }
    if (model.getRequesUrl() != null) {
      statement.bindString(start + 11, model.getRequesUrl());
    } else {
      statement.bindNull(start + 11);
    }
    // Bound with bindLong to suit the INTEGER column; loadFromCursor reads it back with getInt
    // into the Integer field.
    if (model.getStatus() != null) {
      statement.bindLong(start + 12, model.getStatus());
    } else {
      statement.bindNull(start + 12);
    }
  }

  /**
   * Binds id at position 1, then shifts every other column by one, giving the thirteen values
   * getCompiledStatementQuery expects.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, DownloadInfo model) {
    if (model.getId() != null) {
      statement.bindLong(1, model.getId());
    } else {
      statement.bindNull(1);
    }
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Twelve placeholders without id, filled by bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `download_info`(`FILE_NAME`,`FILE_SIZE`,`FILE_PATH`,`ALREADY_FILE_SIZE`,`ACCOUNT`,`DOWNLOAD_TIME`,`DOC_ID`,`DOC_NAME`,`ATTACHMENT_ID`,`LAST_UPDATE_TIME`,`REQUES_URL`,`STATUS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Thirteen placeholders with id first, filled by bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `download_info`(`id`,`FILE_NAME`,`FILE_SIZE`,`FILE_PATH`,`ALREADY_FILE_SIZE`,`ACCOUNT`,`DOWNLOAD_TIME`,`DOC_ID`,`DOC_NAME`,`ATTACHMENT_ID`,`LAST_UPDATE_TIME`,`REQUES_URL`,`STATUS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The column types here decide how loadFromCursor reads each value: TEXT columns through
   * getString, INTEGER columns through getLong or getInt.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `download_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`FILE_NAME` TEXT,`FILE_SIZE` INTEGER,`FILE_PATH` TEXT,`ALREADY_FILE_SIZE` INTEGER,`ACCOUNT` TEXT,`DOWNLOAD_TIME` TEXT,`DOC_ID` TEXT,`DOC_NAME` TEXT,`ATTACHMENT_ID` TEXT,`LAST_UPDATE_TIME` TEXT,`REQUES_URL` TEXT,`STATUS` INTEGER);";
  }

  /**
   * Each column is looked up by its unquoted name, so a cursor that selected only some columns
   * still loads. A column that is absent (index -1) or NULL sets the object fields to null and the
   * two size fields to 0, overwriting whatever the model held before.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, DownloadInfo model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(null);
    }
    int index_FILE_NAME = cursor.getColumnIndex("FILE_NAME");
    if (index_FILE_NAME != -1 && !cursor.isNull(index_FILE_NAME)) {
      model.setFileName(cursor.getString(index_FILE_NAME));
    } else {
      model.setFileName(null);
    }
    int index_FILE_SIZE = cursor.getColumnIndex("FILE_SIZE");
    if (index_FILE_SIZE != -1 && !cursor.isNull(index_FILE_SIZE)) {
      model.setFileSize(cursor.getLong(index_FILE_SIZE));
    } else {
      model.setFileSize(0);
    }
    int index_FILE_PATH = cursor.getColumnIndex("FILE_PATH");
    if (index_FILE_PATH != -1 && !cursor.isNull(index_FILE_PATH)) {
      model.setFilePath(cursor.getString(index_FILE_PATH));
    } else {
      model.setFilePath(null);
    }
    int index_ALREADY_FILE_SIZE = cursor.getColumnIndex("ALREADY_FILE_SIZE");
    if (index_ALREADY_FILE_SIZE != -1 && !cursor.isNull(index_ALREADY_FILE_SIZE)) {
      model.setAlreadyFileSize(cursor.getLong(index_ALREADY_FILE_SIZE));
    } else {
      model.setAlreadyFileSize(0);
    }
    int index_ACCOUNT = cursor.getColumnIndex("ACCOUNT");
    if (index_ACCOUNT != -1 && !cursor.isNull(index_ACCOUNT)) {
      model.setAccount(cursor.getString(index_ACCOUNT));
    } else {
      model.setAccount(null);
    }
    int index_DOWNLOAD_TIME = cursor.getColumnIndex("DOWNLOAD_TIME");
    if (index_DOWNLOAD_TIME != -1 && !cursor.isNull(index_DOWNLOAD_TIME)) {
      model.setDownloadTime(cursor.getString(index_DOWNLOAD_TIME));
    } else {
      model.setDownloadTime(null);
    }
    int index_DOC_ID = cursor.getColumnIndex("DOC_ID");
    if (index_DOC_ID != -1 && !cursor.isNull(index_DOC_ID)) {
      model.setDocId(cursor.getString(index_DOC_ID));
    } else {
      model.setDocId(null);
    }
    int index_DOC_NAME = cursor.getColumnIndex("DOC_NAME");
    if (index_DOC_NAME != -1 && !cursor.isNull(index_DOC_NAME)) {
      model.setDocName(cursor.getString(index_DOC_NAME));
    } else {
      model.setDocName(null);
    }
    int index_ATTACHMENT_ID = cursor.getColumnIndex("ATTACHMENT_ID");
    if (index_ATTACHMENT_ID != -1 && !cursor.isNull(index_ATTACHMENT_ID)) {
      model.setAttachmentId(cursor.getString(index_ATTACHMENT_ID));
    } else {
      model.setAttachmentId(null);
    }
    int index_LAST_UPDATE_TIME = cursor.getColumnIndex("LAST_UPDATE_TIME");
    if (index_LAST_UPDATE_TIME != -1 && !cursor.isNull(index_LAST_UPDATE_TIME)) {
      model.setLastUpdateTime(cursor.getString(index_LAST_UPDATE_TIME));
    } else {
      model.setLastUpdateTime(null);
    }
    int index_REQUES_URL = cursor.getColumnIndex("REQUES_URL");
    if (index_REQUES_URL != -1 && !cursor.isNull(index_REQUES_URL)) {
      model.setRequesUrl(cursor.getString(index_REQUES_URL));
    } else {
      model.setRequesUrl(null);
    }
    int index_STATUS = cursor.getColumnIndex("STATUS");
    if (index_STATUS != -1 && !cursor.isNull(index_STATUS)) {
      model.setStatus(cursor.getInt(index_STATUS));
    } else {
      model.setStatus(null);
    }
  }

  /**
   * Skips the query and returns false when id is set but zero or negative. For example, id 0
   * returns false at once, while id 12 or a null id runs a COUNT over rows matching
   * getPrimaryConditionClause and returns true when that count is above 0.
   */
  @Override
  public final boolean exists(DownloadInfo model, DatabaseWrapper wrapper) {
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && new Select(Method.count()).from(DownloadInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Identifies a row by id alone; a model with a null id yields a condition on a null id.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(DownloadInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(DownloadInfo_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final DownloadInfo newInstance() {
    return new DownloadInfo();
  }

  /**
   * Resolves a column name through DownloadInfo_Table, which throws IllegalArgumentException for a
   * name it does not know.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return DownloadInfo_Table.getProperty(columnName);
  }
}
