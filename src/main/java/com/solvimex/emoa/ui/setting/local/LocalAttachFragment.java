/*
 * Shows the files in the local attachment folder as a searchable, paged list and lets the user
 * open or delete them. When the view is created, it installs the adapter and asks the presenter
 * for page one. It asks again with a keyword when the keyboard's search action fires. Pull-down
 * reloads the list unfiltered, and pull-up requests the next page with the current keyword. The
 * presenter pushes pages back through showLocalAttachList. Taps on the adapter's remove icon
 * arrive at removeAttach, which deletes the file before it drops the row.
 */
package com.solvimex.emoa.ui.setting.local;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.RefreshListFragment;
import com.solvimex.emoa.utils.DeleteFileUtil;
import com.solvimex.emoa.utils.OpenFileUtils;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.widget.dialog.SolvimexToast;

import java.util.List;
import java.util.Map;

/**
 * Description:我的附件<br>
 */
public class LocalAttachFragment extends RefreshListFragment implements LocalAttachContract.View,
        LocalAttachAdapter.AttachRemoveCallBack {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.lv_history)
    ListView mLvHistory;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private LocalAttachContract.Presenter mPresenter;
    private LocalAttachAdapter mAdapter;
    private List<Map<String, String>> attachList;
    /** The last search's keyword, null while the list is unfiltered. */
    private String keyword;

    @Override
    public void setPresenter(LocalAttachContract.Presenter presenter) {
        // The presenter calls this from its constructor, and that must happen before
        // onViewCreated, which uses mPresenter straight away.
        mPresenter = Preconditions.checkNotNull(presenter); //要记得在P层把自己推给view
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        setCanPullUp(mLvHistory);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new LocalAttachAdapter(getContext());
        mLvHistory.setAdapter(mAdapter);
        mAdapter.setCallBack(this);
        // The first load is a refresh with no keyword, so it shows page one of the whole folder.
        mPresenter.getLocalAttachList(true, null);
        mEtSearch.setHint("搜索附件");
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a reload. Returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is stored so that later pull-up pages keep the same filter.
                    keyword = v.getText().toString();
                    mPresenter.getLocalAttachList(true, keyword);
                }
                return false;
            }
        });
    }

    @Override
    public void showLocalAttachList(List<Map<String, String>> data, boolean isRefresh) {
        // A refresh replaces the adapter's data with the page. Any other call, such as a pull-up,
        // appends the page.
        if (isRefresh) {
            mAdapter.setData(data);
        } else {
            mAdapter.addData(data);
        }
        // attachList is the adapter's whole list (every page shown), and removeAttach edits it.
        attachList = mAdapter.getData();
        mAdapter.notifyDataSetChanged();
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
                // Pull-down drops the search filter as well as reloading page one.
                keyword = null;
                mPresenter.getLocalAttachList(true, null);
            }

            @Override
            public void onPullUp() {
                // The next page keeps the search's keyword.
                mPresenter.getLocalAttachList(false, keyword);
            }
        };
    }

    public static LocalAttachFragment newInstance() {
        return new LocalAttachFragment();
    }

    @OnItemClick(R.id.lv_history)
    public void itemClick(int position, View view) {
        String s = mAdapter.getItem(position).get("fFileType");
        // Only these ten lower-case extensions are opened. Anything else, including upper-case
        // forms, gets the unsupported toast.
        if ("jpg".equals(s) || "gif".equals(s) || "png".equals(s) || "jpeg".equals(s) || "bmp".equals(s) || "doc".equals(s) || "docx".equals(s) || "xls".equals(s) || "pdf".equals(s) || "ppt".equals(s)) {
            String mimetype = "";
            if (s != null) {
                // The MIME type comes from the platform's extension table, with a retry in lower
                // case if the exact extension is unknown. If both lookups fail, null is passed on.
                mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(s);
                if (mimetype == null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(s.toLowerCase());
                }
            }
            Intent intent = OpenFileUtils.opentAttatchmentFile(mAdapter.getItem(position).get("fPath"), mimetype);
            // The intent is started only when some activity can handle it; otherwise a failure
            // toast is shown.
            if (OpenFileUtils.isIntentAvailable(getContext(), intent)) {
                getContext().startActivity(intent);
            } else {
                SolvimexToast.showToast("附件打开失败！");
            }
        } else {
            SolvimexToast.showToast("该附件不支持在客户端打开！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 200 clears the search and reloads page one, whatever the
        // result code is.
        if (requestCode == 200) {
            keyword = null;
            mPresenter.getLocalAttachList(true, null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void removeAttach(int position, List<Map<String, String>> SelectedList) {
        // The file is deleted first. Only if deleteFile reports success is the row removed from
        // attachList and the shortened list set back on the adapter.
        if (DeleteFileUtil.deleteFile(SelectedList.get(position).get("fPath"))) {
            attachList.remove(position);
            mAdapter.setData(attachList);
        }
    }
}
