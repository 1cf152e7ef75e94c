/*
 * Moves DocCategory objects to and from the doc_category table for DBFlow's ModelAdapter. Writes
 * go one of two ways: the insert bindings leave out ID so the table's AUTOINCREMENT picks it,
 * while bindToContentValues and bindToStatement put ID first and then reuse the insert bindings
 * for the other four columns. loadFromCursor reverses the mapping field by field, and exists
 * together with getPrimaryConditionClause decides whether a model already has a row by its ID.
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
 * This is generated code. Please do not modify. Instead, implement additional
 * helper classes within this application.
 */
public final class DocCategory_Adapter extends ModelAdapter<DocCategory> {
  public DocCategory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DocCategory> getModelClass() {
    return DocCategory.class;
  }

  @Override
  public final String getTableName() {
    return "`doc_category`";
  }

  @Override
  public final void updateAutoIncrement(DocCategory model, Number id) {
    // Called with the id the database assigned after an insert; longValue narrows any Number type
    // to the Long field.
    model.ID = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DocCategory model) {
    return model.ID;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "ID";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DocCategory_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DocCategory model) {
    // Null strings become SQL NULL instead of being skipped, so the key is present in values
    // either way.
    if (model.getCmdCode() != null) {
      values.put(DocCategory_Table.CMD_CODE.getCursorKey(), model.getCmdCode());
    } else {
      values.putNull(DocCategory_Table.CMD_CODE.getCursorKey());
    }

    if (model.getDescribe() != null) {
      values.put(DocCategory_Table.DESCRIBE.getCursorKey(), model.getDescribe());
    } else {
      values.putNull(DocCategory_Table.DESCRIBE.getCursorKey());
    }

    // The boolean is stored as 1 or 0 to fit the INTEGER column.
    values.put(DocCategory_Table.IS_SHOW.getCursorKey(), model.isShow() ? 1 : 0);
    if (model.getOrder() != null) {
      values.put(DocCategory_Table.ORDER.getCursorKey(), model.getOrder());
    } else {
      values.putNull(DocCategory_Table.ORDER.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, DocCategory model) {
    if (model.ID != null) {
      values.put(DocCategory_Table.ID.getCursorKey(), model.ID);
    } else {
      values.putNull(DocCategory_Table.ID.getCursorKey());
    }

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DocCategory model,
      int start) {
    // Positions are offset from start. With start 0 these fill the four placeholders of
    // getInsertStatementQuery, and with start 1 from bindToStatement they fill places 2 to 5,
    // after ID in place 1.
    if (model.getCmdCode() != null) {
      statement.bindString(start + 1, model.getCmdCode());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getDescribe() != null) {
      statement.bindString(start + 2, model.getDescribe());
    } else {
      statement.bindNull(start + 2);
    }

    statement.bindLong(start + 3, model.isShow() ? 1L : 0L);
    if (model.getOrder() != null) {
      statement.bindLong(start + 4, model.getOrder());
    } else {
      statement.bindNull(start + 4);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DocCategory model) {
    if (model.ID != null) {
      statement.bindLong(1 , model.ID);
    } else {
      statement.bindNull(1);
    }

    // Passing 1 shifts the insert bindings past the ID bound in place 1, which matches the
    // five-column order of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must match the positions that bindToInsertStatement uses.
    return "INSERT INTO `doc_category`(`CMD_CODE`,`DESCRIBE`,`IS_SHOW`,`ORDER`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `doc_category`(`ID`,`CMD_CODE`,`DESCRIBE`,`IS_SHOW`,`ORDER`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `doc_category`(`ID` INTEGER PRIMARY KEY AUTOINCREMENT,`CMD_CODE` TEXT,`DESCRIBE` TEXT,`IS_SHOW` INTEGER,`ORDER` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DocCategory model) {
    // getColumnIndex returns -1 when the cursor lacks the column. A missing column and a NULL
    // value both reset the field, so a reused model keeps no stale value.
    int indexID = cursor.getColumnIndex("ID");
    if (indexID != -1 && !cursor.isNull(indexID)) {
      model.ID = cursor.getLong(indexID);
    } else {
      model.ID = null;
    }

    int indexCMDCODE = cursor.getColumnIndex("CMD_CODE");
    if (indexCMDCODE != -1 && !cursor.isNull(indexCMDCODE)) {
      model.setCmdCode(cursor.getString(indexCMDCODE));
    } else {
      model.setCmdCode(null);
    }

    int indexDESCRIBE = cursor.getColumnIndex("DESCRIBE");
    if (indexDESCRIBE != -1 && !cursor.isNull(indexDESCRIBE)) {
      model.setDescribe(cursor.getString(indexDESCRIBE));
    } else {
      model.setDescribe(null);
    }

    int indexISSHOW = cursor.getColumnIndex("IS_SHOW");
    if (indexISSHOW != -1 && !cursor.isNull(indexISSHOW)) {
      // Only exactly 1 reads as true; a stored 2 would load as false.
      model.setShow(cursor.getInt(indexISSHOW) == 1);
    } else {
      model.setShow(false);
    }

    int indexORDER = cursor.getColumnIndex("ORDER");
    if (indexORDER != -1 && !cursor.isNull(indexORDER)) {
      model.setOrder(cursor.getInt(indexORDER));
    } else {
      model.setOrder(null);
    }

  }

  @Override
  public final boolean exists(DocCategory model, DatabaseWrapper wrapper) {
    // An ID of 0 or below gives false without touching the database. A positive or null ID runs a
    // COUNT filtered by the primary clause. For example, ID 7 counts rows where ID equals 7 and
    // returns true when that count is above 0.
    return ((model.ID != null && model.ID > 0)|| model.ID==null) && new Select(Method.count())
    .from(DocCategory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(DocCategory model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(DocCategory_Table.ID.eq(model.ID));
    return clause;
  }

  @Override
  public final DocCategory newInstance() {
    return new DocCategory();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return DocCategory_Table.getProperty(name);
  }
}
