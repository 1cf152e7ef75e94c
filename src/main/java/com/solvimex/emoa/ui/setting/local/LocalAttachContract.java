/*
 * Pairs the local attachment view with its presenter. The presenter loads one page of files,
 * optionally filtered by a keyword. The view either replaces its list or extends it, depending on
 * isRefresh.
 */
package com.solvimex.emoa.ui.setting.local;

import com.solvimex.emoa.base.common.fragment.IRefreshView;
import com.solvimex.emoa.base.mvp.IBasePresenter;

import java.util.List;
import java.util.Map;

/**
 * Description: 本地附件契约类<br>
 */
public interface LocalAttachContract {
    interface View extends IRefreshView<Presenter> {
        void showLocalAttachList(List<Map<String, String>> data, boolean isRefresh);
    }

    interface Presenter extends IBasePresenter {

        void getLocalAttachList(boolean isRefresh, String keyword);
    }
}
