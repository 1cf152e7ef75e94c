package com.solvimex.emoa.ui.login;

import com.solvimex.emoa.base.mvp.IBasePresenter;
import com.solvimex.emoa.base.mvp.IBaseView;
import com.solvimex.emoa.data.entity.ImgType;
import com.solvimex.emoa.data.entity.LoginHistory;

import java.util.List;

/**
 * Contract pairing the login View with its Presenter. The interfaces are package-private, so only
 * this package can implement them.
 */
public class LoginContact {

    interface View extends IBaseView<Presenter> {
        void setImage(int which, String imagePath);

        void showLoginHistory(LoginHistory loginHistory);

        void onLoginSuccess();

        void showHistoryUsers(List<LoginHistory> loginHistories);

        void sendSmsSuccess();

    }

    /**
     * Loads history and login images, sends the SMS code and performs the login itself.
     */
    interface Presenter extends IBasePresenter {

        void loadHistoryLoginUser();

        void getLoginHistory();

        void checkImgState(String imageKey, String loginVerify);

        /**
         *
         * @param imgSaveUrl 下载图片的url
         * @param imgSaveName 下载的图片的保存名称
         * @param loginType 下载的图片的类型
         * @param imgKey 下载图片的Key的生成值
         */
        void downLoadImg(String imgSaveUrl, String imgSaveName, ImgType loginType, String imgKey);

        void sendSms(String account);

        /**
         * @param rememberPassword 是否记住密码
         * @param loginType 登陆方式
         */
        void handleLogin(String account, String password, String imgCode, boolean rememberPassword, int loginType);
    }
}
