/*
 * Maps User objects to and from the SQLite table `user`, which has an auto-incrementing integer ID
 * and nineteen text columns. Writes go through bindToInsertValues and bindToInsertStatement, which
 * bind every column except ID. bindToContentValues and bindToStatement first bind ID and then
 * delegate to them. The column order in these binders must match the column lists in the query
 * strings. Reads go through loadFromCursor, which looks up each column by name. Row identity rests
 * on the ID column alone: getPrimaryConditionClause builds the ID match that exists counts
 * against, and updateAutoIncrement stores a supplied row id in the model.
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
 * Column names come from the Property constants in User_Table, so renaming a column means changing
 * it there and in every SQL string below.
 */
public final class User_Adapter extends ModelAdapter<User> {

  public User_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }
  @Override
  public final String getTableName() {
    // The backticks let the name go into SQL as it is; it matches the table named in the insert
    // and creation queries.
    return "`user`";
  }

  @Override
  public final void updateAutoIncrement(User model, Number id) {
    // Any Number is accepted and narrowed with longValue; id must not be null, or the call throws
    // a NullPointerException. Only the ID field is changed.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(User model) {
    // Returns null for a model whose ID was never set, or was loaded from a NULL or missing
    // column.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, the same spelling loadFromCursor looks up and the ID property uses.
    return "ID";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegates so the column list is defined once, in User_Table, where ID comes first.
    return User_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
    if (model.getUserId() != null) {
      values.put(User_Table.USER_ID.getCursorKey(), model.getUserId());
    } else {
      values.putNull(User_Table.USER_ID.getCursorKey());
    }
    if (model.getName() != null) {
      values.put(User_Table.NAME.getCursorKey(), model.getName());
    } else {
      values.putNull(User_Table.NAME.getCursorKey());
    }
    if (model.getAccount() != null) {
      values.put(User_Table.ACCOUNT.getCursorKey(), model.getAccount());
    } else {
      values.putNull(User_Table.ACCOUNT.getCursorKey());
    }
    if (model.getOrgfullname() != null) {
      values.put(User_Table.ORG_FULL_NAME.getCursorKey(), model.getOrgfullname());
    } else {
      values.putNull(User_Table.ORG_FULL_NAME.getCursorKey());
    }
    if (model.getRole() != null) {
      values.put(User_Table.ROLE.getCursorKey(), model.getRole());
    } else {
      values.putNull(User_Table.ROLE.getCursorKey());
    }
    if (model.getMobilephone() != null) {
      values.put(User_Table.MOBILE_PHONE.getCursorKey(), model.getMobilephone());
    } else {
      values.putNull(User_Table.MOBILE_PHONE.getCursorKey());
    }
    if (model.getFax() != null) {
      values.put(User_Table.FAX.getCursorKey(), model.getFax());
    } else {
      values.putNull(User_Table.FAX.getCursorKey());
    }
    if (model.getEmail() != null) {
      values.put(User_Table.EMAIL.getCursorKey(), model.getEmail());
    } else {
      values.putNull(User_Table.EMAIL.getCursorKey());
    }
    if (model.getType() != null) {
      values.put(User_Table.TYPE.getCursorKey(), model.getType());
    } else {
      values.putNull(User_Table.TYPE.getCursorKey());
    }
    if (model.getPhone() != null) {
      values.put(User_Table.PHONE.getCursorKey(), model.getPhone());
    } else {
      values.putNull(User_Table.PHONE.getCursorKey());
    }
    if (model.getOrderno() != null) {
      values.put(User_Table.ORDER_NO.getCursorKey(), model.getOrderno());
    } else {
      values.putNull(User_Table.ORDER_NO.getCursorKey());
    }
    if (model.getParentid() != null) {
      values.put(User_Table.PARENT_ID.getCursorKey(), model.getParentid());
    } else {
      values.putNull(User_Table.PARENT_ID.getCursorKey());
    }
    if (model.getPinyin() != null) {
      values.put(User_Table.PINYIN.getCursorKey(), model.getPinyin());
    } else {
      values.putNull(User_Table.PINYIN.getCursorKey());
    }
    if (model.getFirstLatter() != null) {
      values.put(User_Table.FIRST_LETTER.getCursorKey(), model.getFirstLatter());
    } else {
      values.putNull(User_Table.FIRST_LETTER.getCursorKey());
    }
    if (model.getAppcode() != null) {
      values.put(User_Table.APP_CODE.getCursorKey(), model.getAppcode());
    } else {
      values.putNull(User_Table.APP_CODE.getCursorKey());
    }
    if (model.getPhotoUpdateTime() != null) {
      values.put(User_Table.PHOTO_UPDATE_TIME.getCursorKey(), model.getPhotoUpdateTime());
    } else {
      values.putNull(User_Table.PHOTO_UPDATE_TIME.getCursorKey());
    }
    if (model.getPersonSetupId() != null) {
      values.put(User_Table.PERSON_SETUP_ID.getCursorKey(), model.getPersonSetupId());
    } else {
      values.putNull(User_Table.PERSON_SETUP_ID.getCursorKey());
    }
    if (model.getPersonId() != null) {
      values.put(User_Table.PERSON_ID.getCursorKey(), model.getPersonId());
    } else {
      values.putNull(User_Table.PERSON_ID.getCursorKey());
    }
    if (model.getShortTel() != null) {
      values.put(User_Table.SHORT_TEL.getCursorKey(), model.getShortTel());
    } else {
      values.putNull(User_Table.SHORT_TEL.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, User model) {
    // ID is put first and the other nineteen columns follow; a null ID becomes an explicit NULL,
    // just like the other columns.
    if (model.getId() != null) {
      values.put(User_Table.ID.getCursorKey(), model.getId());
    } else {
      values.putNull(User_Table.ID.getCursorKey());
    }
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getName() != null) {
      statement.bindString(start + 2, model.getName());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getAccount() != null) {
      statement.bindString(start + 3, model.getAccount());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getOrgfullname() != null) {
      statement.bindString(start + 4, model.getOrgfullname());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getRole() != null) {
      statement.bindString(start + 5, model.getRole());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getMobilephone() != null) {
      statement.bindString(start + 6, model.getMobilephone());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getFax() != null) {
      statement.bindString(start + 7, model.getFax());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getEmail() != null) {
      statement.bindString(start + 8, model.getEmail());
    } else {
      statement.bindNull(start + 8);
    }
    if (model.getType() != null) {
      statement.bindString(start + 9, model.getType());
    } else {
      statement.bindNull(start + 9);
    }
    if (model.getPhone() != null) {
      statement.bindString(start + 10, model.getPhone());
    } else {
      statement.bindNull(start + 10);
    }
    if (model.getOrderno() != null) {
      statement.bindString(start + 11, model.getOrderno());
    } else {
      statement.bindNull(start + 11);
    }
    if (model.getParentid() != null) {
      statement.bindString(start + 12, model.getParentid());
    } else {
      statement.bindNull(start + 12);
    }
    if (model.getPinyin() != null) {
      statement.bindString(start + 13, model.getPinyin());
    } else {
      statement.bindNull(start + 13);
    }
    if (model.getFirstLatter() != null) {
      statement.bindString(start + 14, model.getFirstLatter());
    } else {
      statement.bindNull(start + 14);
    }
    if (model.getAppcode() != null) {
      statement.bindString(start + 15, model.getAppcode());
    } else {
      statement.bindNull(start + 15);
    }
    if (model.getPhotoUpdateTime() != null) {
      statement.bindString(start + 16, model.getPhotoUpdateTime());
    } else {
      statement.bindNull(start + 16);
    }
    if (model.getPersonSetupId() != null) {
      statement.bindString(start + 17, model.getPersonSetupId());
    } else {
      statement.bindNull(start + 17);
    }
    if (model.getPersonId() != null) {
      statement.bindString(start + 18, model.getPersonId());
    } else {
      statement.bindNull(start + 18);
    }
    if (model.getShortTel() != null) {
      statement.bindString(start + 19, model.getShortTel());
    } else {
      statement.bindNull(start + 19);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User model) {
    if (model.getId() != null) {
      // getId returns a boxed value that is converted to long here; the null check above keeps
      // that conversion from throwing.
      statement.bindLong(1, model.getId());
    } else {
      statement.bindNull(1);
    }
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nineteen columns and nineteen placeholders. Their order must stay in step with
    // bindToInsertStatement when started at 0.
    return "INSERT INTO `user`(`USER_ID`,`NAME`,`ACCOUNT`,`ORG_FULL_NAME`,`ROLE`,`MOBILE_PHONE`,`FAX`,`EMAIL`,`TYPE`,`PHONE`,`ORDER_NO`,`PARENT_ID`,`PINYIN`,`FIRST_LETTER`,`APP_CODE`,`PHOTO_UPDATE_TIME`,`PERSON_SETUP_ID`,`PERSON_ID`,`SHORT_TEL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The same as getInsertStatementQuery with ID added first, giving the twenty placeholders that
    // bindToStatement fills.
    return "INSERT INTO `user`(`ID`,`USER_ID`,`NAME`,`ACCOUNT`,`ORG_FULL_NAME`,`ROLE`,`MOBILE_PHONE`,`FAX`,`EMAIL`,`TYPE`,`PHONE`,`ORDER_NO`,`PARENT_ID`,`PINYIN`,`FIRST_LETTER`,`APP_CODE`,`PHOTO_UPDATE_TIME`,`PERSON_SETUP_ID`,`PERSON_ID`,`SHORT_TEL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because of IF NOT EXISTS, running this against a database that already has the table does
    // nothing, so editing columns here does not change a table that was already created.
    return "CREATE TABLE IF NOT EXISTS `user`(`ID` INTEGER PRIMARY KEY AUTOINCREMENT,`USER_ID` TEXT,`NAME` TEXT,`ACCOUNT` TEXT,`ORG_FULL_NAME` TEXT,`ROLE` TEXT,`MOBILE_PHONE` TEXT,`FAX` TEXT,`EMAIL` TEXT,`TYPE` TEXT,`PHONE` TEXT,`ORDER_NO` TEXT,`PARENT_ID` TEXT,`PINYIN` TEXT,`FIRST_LETTER` TEXT,`APP_CODE` TEXT,`PHOTO_UPDATE_TIME` TEXT,`PERSON_SETUP_ID` TEXT,`PERSON_ID` TEXT,`SHORT_TEL` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, User model) {
    int index_ID = cursor.getColumnIndex("ID");
    if(index_ID != -1 && !cursor.isNull(index_ID)) {
      model.setId(cursor.getLong(index_ID));
    } else {
      model.setId(null);
    }
    int index_USER_ID = cursor.getColumnIndex("USER_ID");
    if(index_USER_ID != -1 && !cursor.isNull(index_USER_ID)) {
      model.setUserId(cursor.getString(index_USER_ID));
    } else {
      model.setUserId(null);
    }
    int index_NAME = cursor.getColumnIndex("NAME");
    if(index_NAME != -1 && !cursor.isNull(index_NAME)) {
      model.setName(cursor.getString(index_NAME));
    } else {
      model.setName(null);
    }
    int index_ACCOUNT = cursor.getColumnIndex("ACCOUNT");
    if(index_ACCOUNT != -1 && !cursor.isNull(index_ACCOUNT)) {
      model.setAccount(cursor.getString(index_ACCOUNT));
    } else {
      model.setAccount(null);
    }
    int index_ORG_FULL_NAME = cursor.getColumnIndex("ORG_FULL_NAME");
    if(index_ORG_FULL_NAME != -1 && !cursor.isNull(index_ORG_FULL_NAME)) {
      model.setOrgfullname(cursor.getString(index_ORG_FULL_NAME));
    } else {
      model.setOrgfullname(null);
    }
    int index_ROLE = cursor.getColumnIndex("ROLE");
    if(index_ROLE != -1 && !cursor.isNull(index_ROLE)) {
      model.setRole(cursor.getString(index_ROLE));
    } else {
      model.setRole(null);
    }
    int index_MOBILE_PHONE = cursor.getColumnIndex("MOBILE_PHONE");
    if(index_MOBILE_PHONE != -1 && !cursor.isNull(index_MOBILE_PHONE)) {
      model.setMobilephone(cursor.getString(index_MOBILE_PHONE));
    } else {
      model.setMobilephone(null);
    }
    int index_FAX = cursor.getColumnIndex("FAX");
    if(index_FAX != -1 && !cursor.isNull(index_FAX)) {
      model.setFax(cursor.getString(index_FAX));
    } else {
      model.setFax(null);
    }
    int index_EMAIL = cursor.getColumnIndex("EMAIL");
    if(index_EMAIL != -1 && !cursor.isNull(index_EMAIL)) {
      model.setEmail(cursor.getString(index_EMAIL));
    } else {
      model.setEmail(null);
    }
    int index_TYPE = cursor.getColumnIndex("TYPE");
    if(index_TYPE != -1 && !cursor.isNull(index_TYPE)) {
      model.setType(cursor.getString(index_TYPE));
    } else {
      model.setType(null);
    }
    int index_PHONE = cursor.getColumnIndex("PHONE");
    if(index_PHONE != -1 && !cursor.isNull(index_PHONE)) {
      model.setPhone(cursor.getString(index_PHONE));
    } else {
      model.setPhone(null);
    }
    int index_ORDER_NO = cursor.getColumnIndex("ORDER_NO");
    if(index_ORDER_NO != -1 && !cursor.isNull(index_ORDER_NO)) {
      model.setOrderno(cursor.getString(index_ORDER_NO));
    } else {
      model.setOrderno(null);
    }
    int index_PARENT_ID = cursor.getColumnIndex("PARENT_ID");
    if(index_PARENT_ID != -1 && !cursor.isNull(index_PARENT_ID)) {
      model.setParentid(cursor.getString(index_PARENT_ID));
    } else {
      model.setParentid(null);
    }
    int index_PINYIN = cursor.getColumnIndex("PINYIN");
    if(index_PINYIN != -1 && !cursor.isNull(index_PINYIN)) {
      model.setPinyin(cursor.getString(index_PINYIN));
    } else {
      model.setPinyin(null);
    }
    int index_FIRST_LETTER = cursor.getColumnIndex("FIRST_LETTER");
    if(index_FIRST_LETTER != -1 && !cursor.isNull(index_FIRST_LETTER)) {
      model.setFirstLatter(cursor.getString(index_FIRST_LETTER));
    } else {
      model.setFirstLatter(null);
    }
    int index_APP_CODE = cursor.getColumnIndex("APP_CODE");
    if(index_APP_CODE != -1 && !cursor.isNull(index_APP_CODE)) {
      model.setAppcode(cursor.getString(index_APP_CODE));
    } else {
      model.setAppcode(null);
    }
    int index_PHOTO_UPDATE_TIME = cursor.getColumnIndex("PHOTO_UPDATE_TIME");
    if(index_PHOTO_UPDATE_TIME != -1 && !cursor.isNull(index_PHOTO_UPDATE_TIME)) {
      model.setPhotoUpdateTime(cursor.getString(index_PHOTO_UPDATE_TIME));
    } else {
      model.setPhotoUpdateTime(null);
    }
    int index_PERSON_SETUP_ID = cursor.getColumnIndex("PERSON_SETUP_ID");
    if(index_PERSON_SETUP_ID != -1 && !cursor.isNull(index_PERSON_SETUP_ID)) {
      model.setPersonSetupId(cursor.getString(index_PERSON_SETUP_ID));
    } else {
      model.setPersonSetupId(null);
    }
    int index_PERSON_ID = cursor.getColumnIndex("PERSON_ID");
    if(index_PERSON_ID != -1 && !cursor.isNull(index_PERSON_ID)) {
      model.setPersonId(cursor.getString(index_PERSON_ID));
    } else {
      model.setPersonId(null);
    }
    int index_SHORT_TEL = cursor.getColumnIndex("SHORT_TEL");
    if(index_SHORT_TEL != -1 && !cursor.isNull(index_SHORT_TEL)) {
      model.setShortTel(cursor.getString(index_SHORT_TEL));
    } else {
      model.setShortTel(null);
    }
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null) && new Select(Method.count()).from(User.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(User model) {
    // ID is the only key column, so a single equality makes up the whole clause; model.getId() may
    // be null here.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(User_Table.ID.eq(model.getId()));
    return clause;
  }

  @Override
  public final User newInstance() {
    // Needs User to keep a no-argument constructor that this package can reach.
    return new User();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Throws IllegalArgumentException for any name that is not one of the twenty columns, exactly
    // as User_Table.getProperty does.
    return User_Table.getProperty(columnName);
  }
}
