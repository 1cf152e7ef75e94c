/*
 * Pairs the view and presenter interfaces for the apply screen: the presenter fetches banners, app
 * lists, company apps and counts, and pushes the results into the view methods.
 */
package com.solvimex.emoa.ui.main.apply;

import com.solvimex.emoa.base.mvp.IBasePresenter;
import com.solvimex.emoa.base.mvp.IBaseView;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.vo.ApplyNumberResponse;

import java.io.File;
import java.util.List;

/**
 * @description：应用契约类
 */

public class ApplyContact {
    /**
     * These are the callbacks the presenter uses to deliver banners, badge counts and the three
     * app lists to the screen.
     */
    public interface View extends IBaseView<Presenter> {
        void addBannerImage(File file, String title);

        void setApplyNumber(ApplyNumberResponse.ListBeanX data);

        void addBnnerImage(List<String> list,List<String> titles);

        void refreshView(List<AppInfo> myApp, List<AppInfo> newApp, List<AppInfo> companyApp);

        void showCompanyApp(List<AppInfo> list);
    }

    /**
     * Each request method here delivers its result through the matching View callback.
     */
    interface Presenter extends IBasePresenter {
        void setParentGridview();

        void getAppMainImage();

        void getCompany();
        void getSplashImage();

        /**
         * The app codes, joined by commas, select which counts are returned to setApplyNumber.
         */
        void getApplyNumber(String appCodes);


    }
}
