/*
 * Names the five doc_category columns as typed properties for queries and resolves a column name
 * back to one of them. PROPERTY_CONVERTER and DocCategory_Adapter.getProperty both delegate to
 * this same lookup.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify. Instead, implement additional
 * helper classes within this application.
 */
public final class DocCategory_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override public IProperty fromName(String name) {
      return DocCategory_Table.getProperty(name);
    }
  };

  public static final Property<Long> ID = new Property<Long>(DocCategory.class, "ID");

  public static final Property<String> CMD_CODE = new Property<String>(DocCategory.class, "CMD_CODE");

  public static final Property<String> DESCRIBE = new Property<String>(DocCategory.class, "DESCRIBE");

  public static final Property<Boolean> IS_SHOW = new Property<Boolean>(DocCategory.class, "IS_SHOW");

  public static final Property<Integer> ORDER = new Property<Integer>(DocCategory.class, "ORDER");

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, in the same ID-first order as the columns of the compiled
    // insert query.
    return new IProperty[]{ID,CMD_CODE,DESCRIBE,IS_SHOW,ORDER};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both CMD_CODE and `CMD_CODE` match the backtick-quoted labels. The match
    // is case-sensitive, and any other name throws IllegalArgumentException instead of returning
    // null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`ID`":
        return ID;
      case "`CMD_CODE`":
        return CMD_CODE;
      case "`DESCRIBE`":
        return DESCRIBE;
      case "`IS_SHOW`":
        return IS_SHOW;
      case "`ORDER`":
        return ORDER;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
