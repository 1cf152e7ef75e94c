/*
 * Maps AppInfo objects to and from rows of the app_info table for DBFlow. It supplies the table's
 * CREATE and INSERT SQL, binds model fields to ContentValues or statement placeholders, reads rows
 * back from a Cursor, and identifies rows by the auto-increment keyID. The insert binders cover
 * the 15 data columns and the full binders put keyID in front of them, so column order in the SQL
 * strings and the bind indexes must stay in step. Null String and Integer fields become SQL NULL,
 * int and boolean fields are always written, and on read missing or NULL values fall back to null,
 * 0 or false.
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

public final class AppInfo_Adapter extends ModelAdapter<AppInfo> {

  public AppInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
          super(databaseDefinition);
      
  }

  @Override
  public final Class<AppInfo> getModelClass() {
    return AppInfo.class;
  }

  /**
   * Backtick-quoted to match the name used in every SQL string below.
   */
  @Override
  public final String getTableName() {
    return "`app_info`";
  }


  /**
   * Called after an insert to write the row id SQLite assigned back into the model, so a later
   * save updates that row instead of inserting again.
   */
  @Override
  public final void updateAutoIncrement(AppInfo model, Number id) {
      model.keyID=id.longValue();
    }

  @Override
  public final Number getAutoIncrementingId(AppInfo model) {
    return model.keyID;
  }

  /**
   * Must match the PRIMARY KEY AUTOINCREMENT column in getCreationQuery.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "keyID";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AppInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except keyID, so SQLite picks the id on insert. Each nullable String or
   * Integer field gets an explicit putNull rather than being left out, so an update through
   * ContentValues clears the stored value too.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AppInfo model) {
      if (model.getAppCode() != null) {
          values.put(AppInfo_Table.APP_CODE.getCursorKey(), model.getAppCode());
      } else {
          values.putNull(AppInfo_Table.APP_CODE.getCursorKey());
      }
      if (model.getAppName() != null) {
          values.put(AppInfo_Table.APP_NAME.getCursorKey(), model.getAppName());
      } else {
          values.putNull(AppInfo_Table.APP_NAME.getCursorKey());
      }
      values.put(AppInfo_Table.CAN_USE_CLIENT.getCursorKey(), model.getCanUseClient());
      values.put(AppInfo_Table.CAN_USE_SYS.getCursorKey(), model.getCanUseSys());
      if (model.getCreateTime() != null) {
          values.put(AppInfo_Table.CREATE_TIME.getCursorKey(), model.getCreateTime());
      } else {
          values.putNull(AppInfo_Table.CREATE_TIME.getCursorKey());
      }
      if (model.getFileName() != null) {
          values.put(AppInfo_Table.FILE_NAME.getCursorKey(), model.getFileName());
      } else {
          values.putNull(AppInfo_Table.FILE_NAME.getCursorKey());
      }
      if (model.getH5Url() != null) {
          values.put(AppInfo_Table.H5_URL.getCursorKey(), model.getH5Url());
      } else {
          values.putNull(AppInfo_Table.H5_URL.getCursorKey());
      }
      if (model.getId() != null) {
          values.put(AppInfo_Table.APP_ID.getCursorKey(), model.getId());
      } else {
          values.putNull(AppInfo_Table.APP_ID.getCursorKey());
      }
      if (model.getMemo() != null) {
          values.put(AppInfo_Table.MEMO.getCursorKey(), model.getMemo());
      } else {
          values.putNull(AppInfo_Table.MEMO.getCursorKey());
      }
      values.put(AppInfo_Table.STATUS.getCursorKey(), model.getStatus());
      if (model.getUpdateTime() != null) {
          values.put(AppInfo_Table.UPDATE_TIME.getCursorKey(), model.getUpdateTime());
      } else {
          values.putNull(AppInfo_Table.UPDATE_TIME.getCursorKey());
      }
      values.put(AppInfo_Table.APP_TYPE.getCursorKey(), model.getAppType());
      // Booleans are stored as 1 or 0; loadFromCursor reads back true only for exactly 1.
      values.put(AppInfo_Table.IS_SHOW.getCursorKey(), model.isShow() ? 1 : 0);
      if (model.getOrder() != null) {
          values.put(AppInfo_Table.ORDER.getCursorKey(), model.getOrder());
      } else {
          values.putNull(AppInfo_Table.ORDER.getCursorKey());
      }
      if (model.getDepartmentCode() != null) {
          values.put(AppInfo_Table.DEPARTMENT_CODE.getCursorKey(), model.getDepartmentCode());
      } else {
          values.putNull(AppInfo_Table.DEPARTMENT_CODE.getCursorKey());
      }

    }

  /**
   * Used for full saves and updates: puts keyID first, as NULL when the model has none, then
   * reuses the insert binding for the other 15 columns.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AppInfo model) {
      if (model.keyID != null) {
              values.put(AppInfo_Table.keyID.getCursorKey(), model.keyID);
          } else {
              values.putNull(AppInfo_Table.keyID.getCursorKey());
          }
      bindToInsertValues(values, model);
    }

  /**
   * Placeholders follow the column order of getInsertStatementQuery, offset by start. With start
   * 0, APP_CODE binds at index 1 and DEPARTMENT_CODE at 15; bindToStatement passes 1, so they land
   * at 2 through 16 after keyID.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppInfo model, int start) {
      if (model.getAppCode() != null) {
          statement.bindString(1 + start, model.getAppCode());
      } else {
          statement.bindNull(1 + start);
      }
      if (model.getAppName() != null) {
          statement.bindString(2 + start, model.getAppName());
      } else {
          statement.bindNull(2 + start);
      }
      // int fields go in with bindLong and no null check; a field never set is stored as 0.
      statement.bindLong(3 + start, model.getCanUseClient());
      statement.bindLong(4 + start, model.getCanUseSys());
      if (model.getCreateTime() != null) {
          statement.bindString(5 + start, model.getCreateTime());
      } else {
          statement.bindNull(5 + start);
      }
      if (model.getFileName() != null) {
          statement.bindString(6 + start, model.getFileName());
      } else {
          statement.bindNull(6 + start);
      }
      if (model.getH5Url() != null) {
          statement.bindString(7 + start, model.getH5Url());
      } else {
          statement.bindNull(7 + start);
      }
      if (model.getId() != null) {
          statement.bindString(8 + start, model.getId());
      } else {
          statement.bindNull(8 + start);
      }
      if (model.getMemo() != null) {
          statement.bindString(9 + start, model.getMemo());
      } else {
          statement.bindNull(9 + start);
      }
      statement.bindLong(10 + start, model.getStatus());
      if (model.getUpdateTime() != null) {
          statement.bindString(11 + start, model.getUpdateTime());
      } else {
          statement.bindNull(11 + start);
      }
      statement.bindLong(12 + start, model.getAppType());
      statement.bindLong(13 + start, model.isShow() ? 1 : 0);
      // ORDER is the only nullable Integer column, so it needs the null check the int columns do
      // not.
      if (model.getOrder() != null) {
          statement.bindLong(14 + start, model.getOrder());
      } else {
          statement.bindNull(14 + start);
      }
      if (model.getDepartmentCode() != null) {
          statement.bindString(15 + start, model.getDepartmentCode());
      } else {
          statement.bindNull(15 + start);
      }

    }

  /**
   * Binds for getCompiledStatementQuery: keyID takes index 1, and bindToInsertStatement with start
   * 1 fills indexes 2 to 16.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AppInfo model) {
      if (model.keyID != null) {
              statement.bindLong(1, model.keyID);
          } else {
              statement.bindNull(1);
          }
      bindToInsertStatement(statement, model, 1);
    }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out keyID so AUTOINCREMENT assigns it; its 15 placeholders match the 15 binds made by
    // bindToInsertStatement.
    return "INSERT INTO `app_info`(`APP_CODE`,`APP_NAME`,`CAN_USE_CLIENT`,`CAN_USE_SYS`,`CREATE_TIME`,`FILE_NAME`,`H5_URL`,`APP_ID`,`MEMO`,`STATUS`,`UPDATE_TIME`,`APP_TYPE`,`IS_SHOW`,`ORDER`,`DEPARTMENT_CODE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query with keyID added first, for 16 placeholders in all, matching
    // bindToStatement.
    return "INSERT INTO `app_info`(`keyID`,`APP_CODE`,`APP_NAME`,`CAN_USE_CLIENT`,`CAN_USE_SYS`,`CREATE_TIME`,`FILE_NAME`,`H5_URL`,`APP_ID`,`MEMO`,`STATUS`,`UPDATE_TIME`,`APP_TYPE`,`IS_SHOW`,`ORDER`,`DEPARTMENT_CODE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // ORDER is backtick-quoted because it is an SQL keyword. APP_TYPE is part of the fresh table
    // here, so new installs end with the same column that the version 3 migration adds on upgrade.
    return "CREATE TABLE IF NOT EXISTS `app_info`(`keyID` INTEGER PRIMARY KEY AUTOINCREMENT,`APP_CODE` TEXT,`APP_NAME` TEXT,`CAN_USE_CLIENT` INTEGER,`CAN_USE_SYS` INTEGER,`CREATE_TIME` TEXT,`FILE_NAME` TEXT,`H5_URL` TEXT,`APP_ID` TEXT,`MEMO` TEXT,`STATUS` INTEGER,`UPDATE_TIME` TEXT,`APP_TYPE` INTEGER,`IS_SHOW` INTEGER,`ORDER` INTEGER,`DEPARTMENT_CODE` TEXT);";
  }

  /**
   * Looks each column up by name, so a cursor that selected only some columns still works. A
   * column that is absent (index -1) or NULL sets the field to null, 0 or false instead of
   * throwing, and overwrites any value the model already held.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, AppInfo model) {
      int index_keyID = cursor.getColumnIndex("keyID");
      if (index_keyID != -1 && !cursor.isNull(index_keyID)) {
          model.keyID = cursor.getLong(index_keyID);
      } else {
          model.keyID = null;
      }
      int index_APP_CODE = cursor.getColumnIndex("APP_CODE");
      if (index_APP_CODE != -1 && !cursor.isNull(index_APP_CODE)) {
          model.setAppCode(cursor.getString(index_APP_CODE));
      } else {
          model.setAppCode(null);
      }
      int index_APP_NAME = cursor.getColumnIndex("APP_NAME");
      if (index_APP_NAME != -1 && !cursor.isNull(index_APP_NAME)) {
          model.setAppName(cursor.getString(index_APP_NAME));
      } else {
          model.setAppName(null);
      }
      // NULL and absent both read as 0, so a stored 0 cannot be told apart from a missing value
      // after loading.
      int index_CAN_USE_CLIENT = cursor.getColumnIndex("CAN_USE_CLIENT");
      if (index_CAN_USE_CLIENT != -1 && !cursor.isNull(index_CAN_USE_CLIENT)) {
          model.setCanUseClient(cursor.getInt(index_CAN_USE_CLIENT));
      } else {
          model.setCanUseClient(0);
      }
      int index_CAN_USE_SYS = cursor.getColumnIndex("CAN_USE_SYS");
      if (index_CAN_USE_SYS != -1 && !cursor.isNull(index_CAN_USE_SYS)) {
          model.setCanUseSys(cursor.getInt(index_CAN_USE_SYS));
      } else {
          model.setCanUseSys(0);
      }
      int index_CREATE_TIME = cursor.getColumnIndex("CREATE_TIME");
      if (index_CREATE_TIME != -1 && !cursor.isNull(index_CREATE_TIME)) {
          model.setCreateTime(cursor.getString(index_CREATE_TIME));
      } else {
          model.setCreateTime(null);
      }
      int index_FILE_NAME = cursor.getColumnIndex("FILE_NAME");
      if (index_FILE_NAME != -1 && !cursor.isNull(index_FILE_NAME)) {
          model.setFileName(cursor.getString(index_FILE_NAME));
      } else {
          model.setFileName(null);
      }
      int index_H5_URL = cursor.getColumnIndex("H5_URL");
      if (index_H5_URL != -1 && !cursor.isNull(index_H5_URL)) {
          model.setH5Url(cursor.getString(index_H5_URL));
      } else {
          model.setH5Url(null);
      }
      int index_APP_ID = cursor.getColumnIndex("APP_ID");
      if (index_APP_ID != -1 && !cursor.isNull(index_APP_ID)) {
          model.setId(cursor.getString(index_APP_ID));
      } else {
          model.setId(null);
      }
      int index_MEMO = cursor.getColumnIndex("MEMO");
      if (index_MEMO != -1 && !cursor.isNull(index_MEMO)) {
          model.setMemo(cursor.getString(index_MEMO));
      } else {
          model.setMemo(null);
      }
      int index_STATUS = cursor.getColumnIndex("STATUS");
      if (index_STATUS != -1 && !cursor.isNull(index_STATUS)) {
          model.setStatus(cursor.getInt(index_STATUS));
      } else {
          model.setStatus(0);
      }
      int index_UPDATE_TIME = cursor.getColumnIndex("UPDATE_TIME");
      if (index_UPDATE_TIME != -1 && !cursor.isNull(index_UPDATE_TIME)) {
          model.setUpdateTime(cursor.getString(index_UPDATE_TIME));
      } else {
          model.setUpdateTime(null);
      }
      int index_APP_TYPE = cursor.getColumnIndex("APP_TYPE");
      if (index_APP_TYPE != -1 && !cursor.isNull(index_APP_TYPE)) {
          model.setAppType(cursor.getInt(index_APP_TYPE));
      } else {
          model.setAppType(0);
      }
      int index_IS_SHOW = cursor.getColumnIndex("IS_SHOW");
      if (index_IS_SHOW != -1 && !cursor.isNull(index_IS_SHOW)) {
          // Any stored value other than 1, such as 2, reads as false.
          model.setShow(cursor.getInt(index_IS_SHOW) == 1);
      } else {
          model.setShow(false);
      }
      int index_ORDER = cursor.getColumnIndex("ORDER");
      if (index_ORDER != -1 && !cursor.isNull(index_ORDER)) {
          // getInt fills the Integer field only when a value is present; otherwise ORDER stays
          // null rather than 0.
          model.setOrder(cursor.getInt(index_ORDER));
      } else {
          model.setOrder(null);
      }
      int index_DEPARTMENT_CODE = cursor.getColumnIndex("DEPARTMENT_CODE");
      if (index_DEPARTMENT_CODE != -1 && !cursor.isNull(index_DEPARTMENT_CODE)) {
          model.setDepartmentCode(cursor.getString(index_DEPARTMENT_CODE));
      } else {
          model.setDepartmentCode(null);
      }
    }

  /**
   * The keyID test passes for null or positive ids, so only zero or a negative keyID skips the
   * count and returns false. Otherwise it counts rows matching getPrimaryConditionClause. Example:
   * keyID 0 returns false without touching the database; keyID 7 returns true only if a row with
   * keyID 7 is stored.
   */
  @Override
  public final boolean exists(AppInfo model, DatabaseWrapper wrapper) {
      return ((model.keyID != null && model.keyID > 0) || model.keyID == null) && new Select(Method.count()).from(AppInfo.class)
      .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

  /**
   * Rows are matched on keyID alone. APP_ID has no UNIQUE constraint in the creation query, so two
   * rows may share an APP_ID.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(AppInfo model) {
      ConditionGroup clause = ConditionGroup.clause();
          clause.and(AppInfo_Table.keyID.eq(model.keyID));
      return clause;
    }

  @Override
  public final AppInfo newInstance() {
    return new AppInfo();
  }

  /**
   * Resolves a column name to its property through AppInfo_Table, the same source
   * getAllColumnProperties uses.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return AppInfo_Table.getProperty(name);
  }
}
