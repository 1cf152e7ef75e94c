/*
 * Loads the list of systems from the server and shows it with a name filter. A tap saves the
 * chosen system code and opens the login screen. onViewCreated builds the HTTP client and the API
 * service, then getList sends a request built by CreateXml. When the result code is zero, it makes
 * a new SysListAdapter from the "succeed" entry. Search text reaches the adapter's filter only
 * once that adapter exists.
 */
package com.solvimex.emoa.ui.setting.syslist;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.IRefreshView;
import com.solvimex.emoa.base.common.fragment.RefreshListFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.RefreshHttpCallBack;
import com.solvimex.emoa.net.xml.CreateXml;
import com.solvimex.emoa.ui.login.LoginActivity;

import java.util.List;
import java.util.Map;

/**
 * @describe：系统列表界面
 */
public class SysListFragment extends RefreshListFragment implements IRefreshView {
    @BindView(R.id.lv_history)
    ListView lvHistory;
    @BindView(R.id.et_search)
    EditText etSearch;
    private SysListAdapter sysListAdapter;

    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout given by getContentResId, and binding then fills
        // lvHistory and etSearch and attaches their click and text listeners.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The client and the service must be set before getList runs, because getList uses both.
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        etSearch.setHint("搜索单位");
        setCanPullUp(lvHistory);
        getList();
    }

    /**
     * 模糊搜索
     */
    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void notifiList(CharSequence text) {
        // Text typed before the list has loaded is dropped and not applied later.
        if (sysListAdapter == null) {
            return;
        }
        sysListAdapter.getFilter().filter(text);
    }

    public void getList() {
        String xml = new CreateXml().GetSysList();
        mHttpClient.execute(solvimexService.getXmlData(xml),
                new RefreshHttpCallBack<HttpResult<Map<String, Object>>>(this) {
                    @Override
                    public void onSucceed(HttpResult<Map<String, Object>> data) {
                        // A non-zero code leaves the list without an adapter. Each successful load
                        // builds a fresh adapter, so any earlier filter state is discarded.
                        if (data.getCode() == 0) {
                            sysListAdapter = new SysListAdapter(getContext(),
                                    (List<Map<String, String>>) data.getResult().get("succeed"));
                            lvHistory.setAdapter(sysListAdapter);
                        }
                    }
                });
    }

    @OnItemClick(R.id.lv_history)
    public void setAppCode(int postion) {
        // The chosen sysid is stored in AppConstants.appcode, which also drives the adapter's
        // highlight. It is then committed synchronously to the default preferences under APP_CODE
        // before the login screen starts.
        AppConstants.appcode = sysListAdapter.getItem(postion).get("sysid");
        PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication()).edit().putString("APP_CODE", AppConstants.appcode).commit();
        startActivity(LoginActivity.getIntent(getContext()));
    }


    @Override
    protected int getContentResId() {
        return R.layout.fragment_doc_list;
    }

    @Override
    public OnRefreshListener setOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onPullDown() {
                // Pulling down only calls showLoadingIndicator(false); it does not call getList
                // again.
                showLoadingIndicator(false);
            }

            // Pull-up has no action.
            @Override
            public void onPullUp() {
            }
        };
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    /**
     * Returns a fragment with an empty arguments bundle.
     */
    public static SysListFragment newInstance() {
        Bundle args = new Bundle();
        SysListFragment fragment = new SysListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
