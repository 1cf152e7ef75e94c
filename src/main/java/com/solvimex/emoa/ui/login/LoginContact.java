/*
 * Defines the contract between the login screen and its presenter. Through Presenter the screen
 * asks to load saved login history, check and download images sized to the screen, send an SMS
 * code and log in. The presenter reports back through View by setting images, showing history, and
 * signalling a sent SMS or a successful login. Both interfaces are package-private, so only
 * classes in this package can implement them.
 */
package com.solvimex.emoa.ui.login;

import com.solvimex.emoa.base.mvp.IBasePresenter;
import com.solvimex.emoa.base.mvp.IBaseView;
import com.solvimex.emoa.data.entity.ImgType;
import com.solvimex.emoa.data.entity.LoginHistory;

import java.util.List;

public class LoginContact {

    interface View extends IBaseView<Presenter> {
        void setImage(int which, String imagePath);

        void showLoginHistory(LoginHistory loginHistory);

        void onLoginSuccess();

        void showHistoryUsers(List<LoginHistory> loginHistories);

        void sendSmsSuccess();

    }

    interface Presenter extends IBasePresenter {

        void loadHistoryLoginUser();

        void getLoginHistory();

        /**
         * Screen width and height are passed as strings, the same as in downLoadImg.
         */
        void checkImgState(String screenWidth, String screenHeight);

        /**
         *
         * @param screenWidth 屏幕宽度
         * @param screenHeight 屏幕高度
         * @param imgType 下载的图片的类型
         * @param version 下载的图片的版本
         */
        void downLoadImg(String screenWidth, String screenHeight, ImgType imgType, String version);

        /**
         * Completion is reported back through View.sendSmsSuccess.
         */
        void sendSms(String account);

        /**
         * @param rememberPassword 是否记住密码
         * @param loginType 登陆方式
         */
        void handleLogin(String account, String password, String imgCode, boolean rememberPassword, int loginType);
    }
}
