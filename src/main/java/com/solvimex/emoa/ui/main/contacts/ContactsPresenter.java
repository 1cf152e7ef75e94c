/*
 * Loads people and organisations for the contacts view from the local UserModel store and from the
 * remote SolvimexService, usually sending the local copy first and the server's answer later.
 * findAllOrganByOrgCode fills the app-wide AppConstants.mOrgData, and the org lookups and
 * getUserDataByNative read that list to find the top organisation, so it has to run before them.
 * Fetched people are stored locally by user id and ticked when their account is in
 * AppConstants.selectGroupUser. A download sets a per-user preference flag so that later org loads
 * skip the full fetch. The cache field holds the last person list loaded without a keyword, so
 * repeat loads without a keyword send no request.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.mvp.BasePresenter;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.data.vo.ContactOrgResponse;
import com.solvimex.emoa.data.vo.ContactOrgVo;
import com.solvimex.emoa.data.vo.ContactUserResponse;
import com.solvimex.emoa.data.vo.Staff;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.HttpCallBack;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsPresenter extends BasePresenter implements ContactsContract.Presenter {

    /**
     * 获取用户数据  缓存*
     */
    private List<User> cache = new ArrayList<>();

    private ContactsContract.View mView;
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;
    UserModel userModel;

    /**
     * Builds the API service from the shared HTTP client and registers itself on the view, so the
     * view's presenter is set by the time this returns.
     */
    public ContactsPresenter(ContactsContract.View view) {
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        this.mView = view;
        userModel = new UserModel();
        mView.setPresenter(this);
    }

    /**
     * Local data only: the user list is sent before the org list, so the view ends up showing
     * organisations.
     */
    public void getDataByNative(String id) {
        List<User> mOrgData = userModel.getOrgByParentId(id);
        List<User> mUserData = userModel.getUsersByParentId(id);
        mView.initUserList(mUserData,false);
        mView.initOrgList(mOrgData);
    }

    @Override
    public void getUserDataByNative(String orgCode, String keyWord) {
        // The caller's code stays unchanged for the local query and for the replace-all test,
        // while orgCode falls back to the id of the level-one organisation for the request.
        String nativeOrgCode = orgCode;
        User orgLeavel1=this.getDeptsByOrgType(1);
        if(orgCode==null)
        {
            orgCode=orgLeavel1.getUserId();
        }
        // A non-empty cache answers a load without a keyword at once; a keyword, or an empty
        // cache, goes to the server.
        if(cache.size()>0 && TextUtils.isEmpty(keyWord))
        {
            mView.initUserList(cache,true);
        }
        else
        {
            // Local users are shown first so the list is not blank while the request runs; the
            // server's answer replaces them later.
            List<User> usersNative=userModel.getUsersByParentId(nativeOrgCode);
            mView.initUserList(usersNative,true);
            mHttpClient.execute(solvimexService.findLinkManByOrgId(true, orgCode, keyWord),
                    new HttpCallBack<HttpResult<ContactUserResponse>>() {
                        @Override
                        public void onSucceed(HttpResult<ContactUserResponse> data) {
                            List<User> list = new ArrayList<>();
                            if (data.getResult().getListdata() != null) {
                                // Only the whole unit's list (no org, no keyword) replaces the local
                                // users; a search's hits are merged into them, and a null list leaves
                                // them as they are.
                                if (nativeOrgCode == null && TextUtils.isEmpty(keyWord)) {
                                    userModel.deleteUser();
                                }
                                for (int i = 0; i < data.getResult().getListdata().size(); i++) {
                                    User user = data.getResult().getListdata().get(i);
                                    // Type 2 marks a person, while type 1 marks an organisation in
                                    // findAllOrganByOrgCode.
                                    user.setType("2");
                                    // Pinyin and first letter are derived from the name; the first
                                    // letter drives the sorting below and the view's side-bar
                                    // sections.
                                    user.setPinyin(CharacterParser.getInstance().getSelling(user.getName()));
                                    user.setFirstLatter(CharacterParser.getInstance().getFirstLettler(user.getName()));
                                    user.setAppcode(AppConstants.appcode);
                                    // Keeps the ticks made earlier in selection mode.
                                    if (AppConstants.selectGroupUser.containsKey(user.getAccount())) {
                                        user.setSelect(true);
                                    }
                                    list.add(user);

                                    // Upsert by user id: a known user takes the stored row's id,
                                    // so update overwrites that row instead of adding another one.
                                    User userNative = userModel.getSingleUserByUserId(user.getUserId());

                                    if (userNative == null) {
                                        userModel.insert(user);
                                    } else {
                                        user.setId(userNative.getId());
                                        user.update();
                                    }
                                }
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
                                // The flag is keyed by the signed-in person's setup id and is set
                                // after any non-null result, keyword or not; findAllOrganByOrgCode
                                // checks it to skip a repeat full download.
                                preferences.edit().putBoolean("isInitUser"+ AppConstants.userInfo.getPersonSetupId(), true).commit();
                                // Sorted by first letter because the view's section map records
                                // the first index of each letter and assumes this order.
                                Collections.sort(list, new FirstLetterComparator());
                            }
                            // Only results without a keyword refresh the cache. When the server
                            // sends no list, list stays empty and the cache is emptied, so the
                            // next load asks the server again.
                            if(TextUtils.isEmpty(keyWord))
                            {
                                cache.clear();
                                cache.addAll(list);
                            }
                            mView.initUserList(list, true);
                        }
                    });
        }

    }

    @Override
    public void getOrgDataByNative(String code) {
        // Org browsing uses getUerByORGCode with isALL false.
        getUerByORGCode(false, code);
    }

    @Override
    public User getSingleUserNative(String userId) {
        // Takes the first organisation whose id matches; with no match, get(0) throws
        // IndexOutOfBoundsException.
        return this.getDeptsByUserId(userId).get(0);
    }

    @Override
    public void getUserByBlur(String content) {
        // A local fuzzy search only; no request is made.
        List<User> list = userModel.getUserByBlur(content);
        mView.initUserList(list,false);
    }

    @Override
    public void findAllOrganByOrgCode(String orgCode) {
        mHttpClient.execute(solvimexService.findAllOrganByOrgCode(orgCode),
                new LoadingHttpCallback<HttpResult<ContactOrgResponse>>(mView, "正在获取通讯录") {
                    @Override
                    public void onSucceed(HttpResult<ContactOrgResponse> data) {
                        // The org list is rebuilt from scratch and keeps only entries whose status
                        // is 1, each copied into a User of type 1.
                        AppConstants.mOrgData.clear();
                        for (int i = 0; i < data.getResult().getListdata().size(); i++) {
                            if (data.getResult().getListdata().get(i).getStatus() == 1) {
                                User user = new User();
                                ContactOrgVo contact = data.getResult().getListdata().get(i);
                                user.setName(contact.getName());
                                user.setOrgfullname(contact.getOrgFullName());
                                user.setType("1");
                                user.setUserId(contact.getId());
                                user.setOrderno(contact.getOrderNo());
                                user.setParentid(contact.getParentId());
                                user.setPinyin(CharacterParser.getInstance().getSelling(contact.getName()));
                                user.setFirstLatter(CharacterParser.getInstance().getFirstLettler(contact.getName()));
                                user.setPersonSetupId(contact.getPersonSetupId());
                                user.setAppcode(AppConstants.appcode);
                                user.setOrgLevel(contact.getOrgLevel());
                                AppConstants.mOrgData.add(user);
                            }
                        }
                        List<User> list = new ArrayList<>();
                        // The view gets the level-one organisation followed by the second-level
                        // organisation of each of the user's staff posts: an orgFullId of a-b-c
                        // gives b, and one without a dash adds nothing.
                        list.add(getDeptsByOrgType(1));
                        for (int i=0;i<AppConstants.userInfo.getStaffList().size();i++)
                        {
                            String[] dep=AppConstants.userInfo.getStaffList().get(i).getOrgFullId().split("-");
                            if(dep.length>=2)
                            {
                                list.addAll(getDeptsByUserId(dep[1]));
                            }
                        }
                        mView.initOrgList(list);
                        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
                        // The first time for this user, a full person download follows; with an
                        // empty keyword, getUserDataByNative uses the cache if the cache already
                        // holds users.
                        if(!preferences.getBoolean("isInitUser"+AppConstants.userInfo.getPersonSetupId(),false))
                        {
                            getUserDataByNative(null,"");
                        }

                    }
                });
    }

    @Override
    public void getAllUser() {

    }

    /**
     * 更具组织级别获取组织*
     */
    public User getDeptsByOrgType(int orgType) {
        // With no match a new, empty User is returned; the loop does not stop at a hit, so the
        // last entry with that level wins.
        User orgLeavel = new User();
        if (AppConstants.mOrgData.size() != 0) {
            for (int i = 0; i < AppConstants.mOrgData.size(); i++) {
                if (orgType == AppConstants.mOrgData.get(i).getOrgLevel()) {
                    orgLeavel = AppConstants.mOrgData.get(i);
                    continue;
                }
            }
        }
        return orgLeavel;
    }


    /**
     * 更具父id获取组织*
     */
    public List<User> getDeptsByParenId(String parenId) {
        // Matches the parent id ignoring case; parenId must not be null, because equalsIgnoreCase
        // is called on it. An empty org list gives an empty result.
        List<User> listUser = new ArrayList<>();
        if (AppConstants.mOrgData.size() != 0) {
            for (int i = 0; i < AppConstants.mOrgData.size(); i++) {
                if (parenId.equalsIgnoreCase(AppConstants.mOrgData.get(i).getParentid())) {
                    listUser.add(AppConstants.mOrgData.get(i));
                }
            }
        }
        return listUser;
    }

    /**
     * 更具自己id获取组织*
     */
    public List<User> getDeptsByUserId(String userId) {
        // The same scan as getDeptsByParenId but on each organisation's own id, ignoring case;
        // userId must not be null.
        List<User> listUser = new ArrayList<>();
        if (AppConstants.mOrgData.size() != 0) {
            for (int i = 0; i < AppConstants.mOrgData.size(); i++) {
                if (userId.equalsIgnoreCase(AppConstants.mOrgData.get(i).getUserId())) {
                    listUser.add(AppConstants.mOrgData.get(i));
                }
            }
        }
        return listUser;
    }


    class FirstLetterComparator implements Comparator {
        /**
         * Orders users by first letter ignoring case and returns -1, 0 or 1; both users need a
         * non-null first letter. Collections.sort is stable, so users with the same letter keep
         * the server's order.
         */
        public int compare(Object o1, Object o2) {
            User p1 = (User) o1;
            User p2 = (User) o2;
            int flag = p1.getFirstLatter().toLowerCase().compareTo(p2.getFirstLatter().toLowerCase());

            if (flag < 0) {
                return -1;
            }
            if (flag > 0) {
                return 1;
            }
            return 0;
        }
    }


    /***
     * 更具ORGCODE 获取员工*
     */
    public void getUerByORGCode(boolean isALL, String orgCode) {
        // Shows the child organisations and the locally stored users of orgCode at once, then
        // swaps in the server's list for that organisation; the callback refills the same final
        // user list.
        final List<User> userlist = new ArrayList<User>();
        final List<User> orgList = new ArrayList<User>();
        orgList.addAll(getDeptsByParenId(orgCode));
        mView.initOrgList(orgList);
        userlist.addAll(userModel.getUsersByParentId(orgCode));
        mView.initUserList(userlist,false);
        mHttpClient.execute(solvimexService.findLinkManByOrgId(isALL, orgCode, ""),
                new HttpCallBack<HttpResult<ContactUserResponse>>() {
                    @Override
                    public void onSucceed(HttpResult<ContactUserResponse> data) {
                        if (data.getResult().getListdata() != null) {
                            // Cleared only when the server sends a list; otherwise the local users
                            // are sent to the view again unchanged.
                            userlist.clear();
                            for (int i = 0; i < data.getResult().getListdata().size(); i++) {
                                User user = data.getResult().getListdata().get(i);
                                user.setType("2");
                                user.setAppcode(AppConstants.appcode);
                                user.setPinyin(CharacterParser.getInstance().getSelling(user.getName()));
                                user.setFirstLatter(CharacterParser.getInstance().getFirstLettler(user.getName()));
                                user.setPositionName(user.getPositionName());
                                if (AppConstants.selectGroupUser.containsKey(user.getAccount())) {
                                    user.setSelect(true);
                                }
                                // Stored by user id as in getUserDataByNative, but no rows are
                                // deleted first.
                                User userNative = userModel.getSingleUserByUserId(user.getUserId());
                                if (userNative == null) {
                                    userModel.insert(user);
                                } else {
                                    user.setId(userNative.getId());
                                    user.update();
                                }
                                userlist.add(user);
                            }
                        }
                        //添加数据到通讯录
                        mView.initUserList(userlist,false);

                    }
                });
    }
}
