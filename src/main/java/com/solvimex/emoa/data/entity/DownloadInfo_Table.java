/*
 * Holds one property object per download_info column, used to build typed queries and to resolve
 * column names at run time. The properties are static and shared by every caller.
 * getAllColumnProperties lists them in table order, and getProperty maps a name, quoted or not, to
 * one of them.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class DownloadInfo_Table {
  /**
   * Lets a content provider turn a column name into its property by calling getProperty, so an
   * unknown name throws the same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return DownloadInfo_Table.getProperty(name);
    }
  };

  public static final Property<Long> id = new Property<Long>(DownloadInfo.class, "id");

  public static final Property<String> FILE_NAME = new Property<String>(DownloadInfo.class, "FILE_NAME");

  /**
   * The two size columns use LongProperty, matching fields the adapter always handles as long
   * values; the other columns use boxed Property types that may hold null.
   */
  public static final LongProperty FILE_SIZE = new LongProperty(DownloadInfo.class, "FILE_SIZE");

  public static final Property<String> FILE_PATH = new Property<String>(DownloadInfo.class, "FILE_PATH");

  public static final LongProperty ALREADY_FILE_SIZE = new LongProperty(DownloadInfo.class, "ALREADY_FILE_SIZE");

  public static final Property<String> ACCOUNT = new Property<String>(DownloadInfo.class, "ACCOUNT");

  public static final Property<String> DOWNLOAD_TIME = new Property<String>(DownloadInfo.class, "DOWNLOAD_TIME");

  public static final Property<String> DOC_ID = new Property<String>(DownloadInfo.class, "DOC_ID");

  public static final Property<String> DOC_NAME = new Property<String>(DownloadInfo.class, "DOC_NAME");

  public static final Property<String> ATTACHMENT_ID = new Property<String>(DownloadInfo.class, "ATTACHMENT_ID");

  public static final Property<String> LAST_UPDATE_TIME = new Property<String>(DownloadInfo.class, "LAST_UPDATE_TIME");

  public static final Property<String> REQUES_URL = new Property<String>(DownloadInfo.class, "REQUES_URL");

  public static final Property<Integer> STATUS = new Property<Integer>(DownloadInfo.class, "STATUS");

  /**
   * Builds a new array on each call, in the same order as the creation query with id first, so a
   * caller can change the array without affecting anyone else.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,FILE_NAME,FILE_SIZE,FILE_PATH,ALREADY_FILE_SIZE,ACCOUNT,DOWNLOAD_TIME,DOC_ID,DOC_NAME,ATTACHMENT_ID,LAST_UPDATE_TIME,REQUES_URL,STATUS};
  }

  public static BaseProperty getProperty(String columnName) {
    // Adds backticks to a bare name so that FILE_NAME and `FILE_NAME` reach the same case.
    // Matching is case sensitive, so file_name falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`FILE_NAME`": {
        return FILE_NAME;
      }
      case "`FILE_SIZE`": {
        return FILE_SIZE;
      }
      case "`FILE_PATH`": {
        return FILE_PATH;
      }
      case "`ALREADY_FILE_SIZE`": {
        return ALREADY_FILE_SIZE;
      }
      case "`ACCOUNT`": {
        return ACCOUNT;
      }
      case "`DOWNLOAD_TIME`": {
        return DOWNLOAD_TIME;
      }
      case "`DOC_ID`": {
        return DOC_ID;
      }
      case "`DOC_NAME`": {
        return DOC_NAME;
      }
      case "`ATTACHMENT_ID`": {
        return ATTACHMENT_ID;
      }
      case "`LAST_UPDATE_TIME`": {
        return LAST_UPDATE_TIME;
      }
      case "`REQUES_URL`": {
        return REQUES_URL;
      }
      case "`STATUS`": {
        return STATUS;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
