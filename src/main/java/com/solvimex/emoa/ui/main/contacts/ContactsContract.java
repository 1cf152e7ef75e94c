/*
 * Declares the contacts screen's presenter–view pair. The Presenter loads organisation trees and
 * users from the server, from local storage or by search key, and the View receives the user and
 * organisation lists to show.
 */
package com.solvimex.emoa.ui.main.contacts;

import com.solvimex.emoa.base.mvp.IBasePresenter;
import com.solvimex.emoa.base.mvp.IBaseView;
import com.solvimex.emoa.data.entity.User;

import java.util.List;

public class ContactsContract {


  public interface Presenter extends IBasePresenter {
    //获取组织树
    void findAllOrganByOrgCode(String orgCode);

    void getAllUser();

    //本地获取组织
    void getOrgDataByNative(String orgCode);

    User getSingleUserNative(String personSetupId);

    //本地获取用户
    void getUserDataByNative(String orgCode, String key);

    //条件获取用户
    void getUserByBlur(String findKey);
  }

  public interface View extends IBaseView<Presenter> {
    void initUserList(List<User> allUserList, boolean isSearch);

    void initOrgList(List<User> orgList);
  }
}
