/*
 * Describes the columns of the AppInfo model as typed property objects for building queries, and
 * maps a column name back to its property. getProperty and PROPERTY_CONVERTER resolve the same
 * names, while getAllColumnProperties lists every column in a fixed order. All members are static,
 * so the properties are shared constants rather than per-query state.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify. Instead, implement additional
 * helper classes within this application.
 */
public final class AppInfo_Table {
  /**
   * Lets a content provider turn an incoming column name into a property. It only delegates to
   * getProperty, so an unknown name throws IllegalArgumentException instead of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override public IProperty fromName(String name) {
      return AppInfo_Table.getProperty(name);
    }
  };

  /**
   * Key column. getProperty matches it only as keyID with this exact casing, unlike the upper-case
   * names of the other columns.
   */
  public static final Property<Long> keyID = new Property<Long>(AppInfo.class, "keyID");

  public static final Property<String> APP_CODE = new Property<String>(AppInfo.class, "APP_CODE");

  public static final Property<String> APP_NAME = new Property<String>(AppInfo.class, "APP_NAME");

  public static final IntProperty CAN_USE_CLIENT = new IntProperty(AppInfo.class, "CAN_USE_CLIENT");

  public static final IntProperty CAN_USE_SYS = new IntProperty(AppInfo.class, "CAN_USE_SYS");

  public static final Property<String> CREATE_TIME = new Property<String>(AppInfo.class, "CREATE_TIME");

  public static final Property<String> FILE_NAME = new Property<String>(AppInfo.class, "FILE_NAME");

  public static final Property<String> H5_URL = new Property<String>(AppInfo.class, "H5_URL");

  public static final Property<String> APP_ID = new Property<String>(AppInfo.class, "APP_ID");

  public static final Property<String> MEMO = new Property<String>(AppInfo.class, "MEMO");

  public static final IntProperty STATUS = new IntProperty(AppInfo.class, "STATUS");

  public static final Property<String> UPDATE_TIME = new Property<String>(AppInfo.class, "UPDATE_TIME");

  public static final IntProperty APP_TYPE = new IntProperty(AppInfo.class, "APP_TYPE");

  public static final Property<Boolean> IS_SHOW = new Property<Boolean>(AppInfo.class, "IS_SHOW");

  public static final Property<Integer> ORDER = new Property<Integer>(AppInfo.class, "ORDER");

  public static final Property<String> DEPARTMENT_CODE = new Property<String>(AppInfo.class, "DEPARTMENT_CODE");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on every call, so a caller that changes it does not alter what the next
    // caller receives. It holds all 16 properties, starting with keyID and ending with
    // DEPARTMENT_CODE.
    return new IProperty[]{keyID,APP_CODE,APP_NAME,CAN_USE_CLIENT,CAN_USE_SYS,CREATE_TIME,FILE_NAME,H5_URL,APP_ID,MEMO,STATUS,UPDATE_TIME,APP_TYPE,IS_SHOW,ORDER,DEPARTMENT_CODE};
  }

  public static BaseProperty getProperty(String columnName) {
    // Every case label below is backtick-quoted, so the name is quoted first; a bare APP_CODE and
    // a quoted `APP_CODE` both reach the same case. Matching is case-sensitive, so app_code falls
    // to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`keyID`":
        return keyID;
      case "`APP_CODE`":
        return APP_CODE;
      case "`APP_NAME`":
        return APP_NAME;
      case "`CAN_USE_CLIENT`":
        return CAN_USE_CLIENT;
      case "`CAN_USE_SYS`":
        return CAN_USE_SYS;
      case "`CREATE_TIME`":
        return CREATE_TIME;
      case "`FILE_NAME`":
        return FILE_NAME;
      case "`H5_URL`":
        return H5_URL;
      case "`APP_ID`":
        return APP_ID;
      case "`MEMO`":
        return MEMO;
      case "`STATUS`":
        return STATUS;
      case "`UPDATE_TIME`":
        return UPDATE_TIME;
      case "`APP_TYPE`":
        return APP_TYPE;
      case "`IS_SHOW`":
        return IS_SHOW;
      case "`ORDER`":
        return ORDER;
      case "`DEPARTMENT_CODE`":
        return DEPARTMENT_CODE;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
