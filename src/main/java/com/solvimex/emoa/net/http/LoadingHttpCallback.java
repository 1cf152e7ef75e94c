/*
 * Shows a loading dialog while a request runs. onStart shows it. Completion or failure dismisses
 * it, and failure also logs the stack trace and shows a failure toast.
 */
package com.solvimex.emoa.net.http;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.solvimex.emoa.base.mvp.IBaseView;
import com.solvimex.emoa.utils.Logger;
import com.solvimex.emoa.widget.dialog.SolvimexToast;
import com.solvimex.emoa.widget.dialog.LoadingDialog;

/**
 * 带加载动画的HttpCallback
 *
 */
public abstract class LoadingHttpCallback<T> extends HttpCallBack<T> {

    private LoadingDialog mLoadingDialog;
    private Context mContext;

    /**
     * The view must be a Fragment or an Activity; otherwise no dialog is made, and onStart and the
     * tip constructor would fail on the null dialog.
     */
    public LoadingHttpCallback(IBaseView iBaseView){
        if(iBaseView instanceof Fragment){
            this.mLoadingDialog = new LoadingDialog(((Fragment) iBaseView).getActivity());
        }else if(iBaseView instanceof Activity){
            this.mLoadingDialog = new LoadingDialog((Activity)iBaseView);
        }
    }

    public LoadingHttpCallback(Context context){
        this.mLoadingDialog =  new LoadingDialog(context);
    }

    public LoadingHttpCallback(Context context,String tip){
        this(context);
        this.mLoadingDialog.setLoadingTip(tip);
    }

    public LoadingHttpCallback(IBaseView iBaseView,String tip){
        this(iBaseView);
        this.mLoadingDialog.setLoadingTip(tip);
    }

    @Override
    public void onStart() {
        mLoadingDialog.show();
    }

    @Override
    public void onCompleted() {
        // Dismisses only a dialog that is showing, so completion after a failure has already
        // dismissed it does nothing more.
        if(mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onFailed(Throwable e) {
        Logger.e("xml解析错误",Log.getStackTraceString(e));
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        SolvimexToast.showToast("获取网络数据失败");
    }
}
