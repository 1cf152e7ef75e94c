/*
 * Declares one typed Property per column of the `user` table, each tied to User.class, and offers
 * two ways to reach them: the full ordered list and a lookup by column name. User_Adapter uses
 * both. PROPERTY_CONVERTER exposes the name lookup through the content-provider converter
 * interface.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class User_Table {
  /**
   * The only Long column and the auto-increment primary key; every other column holds strings.
   */
  public static final Property<Long> ID = new Property<Long>(User.class, "ID");

  public static final Property<String> USER_ID = new Property<String>(User.class, "USER_ID");

  public static final Property<String> NAME = new Property<String>(User.class, "NAME");

  public static final Property<String> ACCOUNT = new Property<String>(User.class, "ACCOUNT");

  public static final Property<String> ORG_FULL_NAME = new Property<String>(User.class, "ORG_FULL_NAME");

  public static final Property<String> ROLE = new Property<String>(User.class, "ROLE");

  public static final Property<String> MOBILE_PHONE = new Property<String>(User.class, "MOBILE_PHONE");

  public static final Property<String> FAX = new Property<String>(User.class, "FAX");

  public static final Property<String> EMAIL = new Property<String>(User.class, "EMAIL");

  public static final Property<String> TYPE = new Property<String>(User.class, "TYPE");

  public static final Property<String> PHONE = new Property<String>(User.class, "PHONE");

  public static final Property<String> ORDER_NO = new Property<String>(User.class, "ORDER_NO");

  public static final Property<String> PARENT_ID = new Property<String>(User.class, "PARENT_ID");

  public static final Property<String> PINYIN = new Property<String>(User.class, "PINYIN");

  public static final Property<String> FIRST_LETTER = new Property<String>(User.class, "FIRST_LETTER");

  public static final Property<String> APP_CODE = new Property<String>(User.class, "APP_CODE");

  public static final Property<String> PHOTO_UPDATE_TIME = new Property<String>(User.class, "PHOTO_UPDATE_TIME");

  public static final Property<String> PERSON_SETUP_ID = new Property<String>(User.class, "PERSON_SETUP_ID");

  public static final Property<String> PERSON_ID = new Property<String>(User.class, "PERSON_ID");

  public static final Property<String> SHORT_TEL = new Property<String>(User.class, "SHORT_TEL");

  /**
   * Builds a new array on each call, so a caller that changes it affects no one else. ID comes
   * first, and the rest follow the column order of the adapter's insert queries.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{ID,USER_ID,NAME,ACCOUNT,ORG_FULL_NAME,ROLE,MOBILE_PHONE,FAX,EMAIL,TYPE,PHONE,ORDER_NO,PARENT_ID,PINYIN,FIRST_LETTER,APP_CODE,PHOTO_UPDATE_TIME,PERSON_SETUP_ID
    ,PERSON_ID,SHORT_TEL};
  }

  public final static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded brings the name into the backtick-quoted form the case labels use, so a plain
    // NAME is matched as `NAME`. The switch compares strings exactly, so a name in different
    // letter case does not match.
    switch (QueryBuilder.quoteIfNeeded(columnName)){
      case "`ID`":{
        return ID;
      }
      case "`USER_ID`":{
        return USER_ID;
      }
      case "`NAME`":{
        return NAME;
      }
      case "`ACCOUNT`":{
        return ACCOUNT;
      }
      case "`ORG_FULL_NAME`":{
        return ORG_FULL_NAME;
      }
      case "`ROLE`":{
        return ROLE;
      }
      case "`MOBILE_PHONE`":{
        return MOBILE_PHONE;
      }
      case "`FAX`":{
        return FAX;
      }
      case "`EMAIL`":{
        return EMAIL;
      }
      case "`TYPE`":{
        return TYPE;
      }
      case "`PHONE`":{
        return PHONE;
      }
      case "`ORDER_NO`":{
        return ORDER_NO;
      }
      case "`PARENT_ID`":{
        return PARENT_ID;
      }
      case "`PINYIN`":{
        return PINYIN;
      }
      case "`FIRST_LETTER`":{
        return FIRST_LETTER;
      }
      case "`APP_CODE`":{
        return APP_CODE;
      }
      case "`PHOTO_UPDATE_TIME`":{
        return PHOTO_UPDATE_TIME;
      }
      case "`PERSON_SETUP_ID`":{
        return PERSON_SETUP_ID;
      }
      case "`PERSON_ID`":{
        return PERSON_ID;
      }
      case "`SHORT_TEL`":{
        return SHORT_TEL;
      }
      // Any other name, including a column of another table, is rejected here rather than returned
      // as null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Wraps getProperty, so fromName returns the same shared constants and throws the same
   * IllegalArgumentException for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
      @Override
      public IProperty fromName(final String columnName) {
          return getProperty(columnName);
      }
  };
}
