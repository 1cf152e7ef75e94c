/*
 * Shows every document category in a list with add and remove toggles, and a set of categories in
 * a grid, both read from DocCategoryModel. getData refills both adapters and runs when the view is
 * created, after a grid removal and whenever the update broadcast arrives. The list adapter and
 * onCancel both send that broadcast after persisting a change, so the receiver registered here
 * keeps the two views in step. The receiver is registered in onCreateView and unregistered in
 * onDestroyView, alongside the ButterKnife unbinder.
 */
package com.solvimex.emoa.ui.setting.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.data.entity.DocCategory;
import com.solvimex.emoa.data.repository.DocCategoryModel;
import com.solvimex.emoa.widget.NoScrollGridView;

public class TransactionFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.lv_transaction)
    ListView lvTransaction;
    @BindView(R.id.gv_transaction)
    NoScrollGridView gvTransaction;
    private AllTransactionAdapter transactionAdapter;
    private CommonTransactionAdapter commonTransactionAdapter;
    private DocCategoryModel docCategoryModel;
    private UpDateReceiver upDateReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, container, false);
        // The unbinder is kept for onDestroyView, which calls it once the view is torn down.
        unbinder = ButterKnife.bind(this, view);
        transactionAdapter = new AllTransactionAdapter(getContext());
        commonTransactionAdapter = new CommonTransactionAdapter(getContext());
        docCategoryModel = new DocCategoryModel();
        // Registration calls getActivity, so the fragment must be attached here, and it pairs with
        // the unregister in onDestroyView.
        registerMessageReceiver();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both adapters are attached before getData runs, so the data it sets appears in the list
        // and the grid.
        lvTransaction.setAdapter(transactionAdapter);
        gvTransaction.setAdapter(commonTransactionAdapter);
        getData();
    }

    @OnItemClick(R.id.gv_transaction)
    public void onCancel(int position) {
        // Positions 0 and 1 can never be removed from the grid, as the adapters keep them fixed.
        if (position != 0 && position != 1) {
            // The position is looked up in the grid adapter, not the list adapter.
            DocCategory item = commonTransactionAdapter.getItem(position);
            item.setShow(false);
            item.update();
            getData();
            Intent mIntent = new Intent("com.solvimex.update.doc.category");
            getContext().sendBroadcast(mIntent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second onDestroyView from unregistering a receiver that
        // is already removed.
        if (upDateReceiver != null) {
            getActivity().unregisterReceiver(upDateReceiver);
            upDateReceiver = null;
        }
        unbinder.unbind();
    }

    public void getData() {
        transactionAdapter.setData(docCategoryModel.querryTransaction());
        // Both adapters are refilled from fresh queries, so a change persisted through update
        // shows in both views.
        commonTransactionAdapter.setData(docCategoryModel.querryList(true));
    }

    public static TransactionFragment newInstance() {
        Bundle args = new Bundle();
        TransactionFragment fragment = new TransactionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void registerMessageReceiver() {
        upDateReceiver = new UpDateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvimex.update.doc.category");
        getActivity().registerReceiver(upDateReceiver, filter);
    }

    private class UpDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.solvimex.update.doc.category")) {
                getData();
            }
        }
    }

}
