/*
 * Maps LoginHistory objects to rows of the login_history table, keyed by account, as a DBFlow
 * ModelAdapter. It reads and writes the model's public fields directly. Because there is no
 * auto-increment column, the insert and full binding paths are the same: bindToContentValues and
 * bindToStatement just call their insert counterparts, and both INSERT strings match. Row identity
 * and exists both rest on getPrimaryConditionClause, which matches on account.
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
public final class LoginHistory_Adapter extends ModelAdapter<LoginHistory> {
  public LoginHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<LoginHistory> getModelClass() {
    return LoginHistory.class;
  }

  @Override
  public final String getTableName() {
    return "`login_history`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return LoginHistory_Table.getAllColumnProperties();
  }

  /**
   * Puts all three columns, using explicit NULLs for null fields so that an update clears them
   * too.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, LoginHistory model) {
    if (model.account != null) {
      values.put(LoginHistory_Table.account.getCursorKey(), model.account);
    } else {
      values.putNull(LoginHistory_Table.account.getCursorKey());
    }
    if (model.password != null) {
      values.put(LoginHistory_Table.password.getCursorKey(), model.password);
    } else {
      values.putNull(LoginHistory_Table.password.getCursorKey());
    }
    if (model.loginTime != null) {
      values.put(LoginHistory_Table.loginTime.getCursorKey(), model.loginTime);
    } else {
      values.putNull(LoginHistory_Table.loginTime.getCursorKey());
    }
  }

  /**
   * With no generated key, there is nothing to add ahead of the insert values.
   */
  @Override
  public final void bindToContentValues(ContentValues values, LoginHistory model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds account, password and loginTime at start+1 through start+3, in the order of the INSERT
   * column list; loginTime goes in as a long for its INTEGER column.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LoginHistory model,
      int start) {
    if (model.account != null) {
      statement.bindString(start + 1, model.account);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.password != null) {
      statement.bindString(start + 2, model.password);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.loginTime != null) {
      statement.bindLong(start + 3, model.loginTime);
    } else {
      statement.bindNull(start + 3);
    }
  }

  /**
   * Start 0 puts account at position 1, matching the three placeholders of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, LoginHistory model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `login_history`(`account`,`password`,`loginTime`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `login_history`(`account`,`password`,`loginTime`) VALUES (?,?,?)";
  }

  /**
   * Account is the primary key, so inserting an account that is already stored breaks the key
   * constraint; exists is how a caller tells the two cases apart beforehand.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `login_history`(`account` TEXT,`password` TEXT,`loginTime` INTEGER, PRIMARY KEY(`account`));";
  }

  /**
   * A column that is absent from the cursor or NULL sets its field to null, including loginTime,
   * which is a boxed Long.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, LoginHistory model) {
    int index_account = cursor.getColumnIndex("account");
    if (index_account != -1 && !cursor.isNull(index_account)) {
      model.account = cursor.getString(index_account);
    } else {
      model.account = null;
    }
    int index_password = cursor.getColumnIndex("password");
    if (index_password != -1 && !cursor.isNull(index_password)) {
      model.password = cursor.getString(index_password);
    } else {
      model.password = null;
    }
    int index_loginTime = cursor.getColumnIndex("loginTime");
    if (index_loginTime != -1 && !cursor.isNull(index_loginTime)) {
      model.loginTime = cursor.getLong(index_loginTime);
    } else {
      model.loginTime = null;
    }
  }

  /**
   * Always runs a COUNT on the account match, with no shortcut for an unset key.
   */
  @Override
  public final boolean exists(LoginHistory model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(LoginHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(LoginHistory model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(LoginHistory_Table.account.eq(model.account));
    return clause;
  }

  @Override
  public final LoginHistory newInstance() {
    return new LoginHistory();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return LoginHistory_Table.getProperty(columnName);
  }
}
