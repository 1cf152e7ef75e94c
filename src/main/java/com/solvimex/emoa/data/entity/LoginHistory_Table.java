/*
 * Holds one shared property per login_history column. getAllColumnProperties lists them in table
 * order, and getProperty or PROPERTY_CONVERTER looks one up by name.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class LoginHistory_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return LoginHistory_Table.getProperty(name);
    }
  };

  public static final Property<String> account = new Property<String>(LoginHistory.class, "account");

  public static final Property<String> password = new Property<String>(LoginHistory.class, "password");

  /**
   * Typed as Long to match the INTEGER column that the adapter binds with bindLong.
   */
  public static final Property<Long> loginTime = new Property<Long>(LoginHistory.class, "loginTime");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{account,password,loginTime};
  }

  public static BaseProperty getProperty(String columnName) {
    // Wraps a bare name in backticks so quoted and unquoted names both match. Any name other than
    // the three columns, including one in a different letter case, throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`account`": {
        return account;
      }
      case "`password`": {
        return password;
      }
      case "`loginTime`": {
        return loginTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
