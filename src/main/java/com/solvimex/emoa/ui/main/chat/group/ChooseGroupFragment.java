/*
 * Lists the user's saved group chats that currently have a live room, and opens the one chosen in
 * a chat screen. onViewCreated first fills the list from AaChatManager's saved crowd ids and its
 * room map. Only after that does it attach the adapter and pass it the list. A tap opens
 * ChatDialogActivity for that group and finishes the host activity, so the chooser does not stay
 * behind the chat.
 */
package com.solvimex.emoa.ui.main.chat.group;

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
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.xmpp.AaChatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChooseGroupFragment extends BaseFragment {


    @BindView(R.id.lv_group)
    ListView mLvGroup;
    Unbinder unbinder;
    private ChooseGroupAdapter mAdapter;
    /**
     * initData appends to this list and nothing here clears it.
     */
    private List<ChooseGroupBean> datas = new ArrayList<>();

    public static ChooseGroupFragment newInstance() {
        Bundle args = new Bundle();
        ChooseGroupFragment fragment = new ChooseGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_choose, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The data is built before the adapter exists, so setData receives the full list in one
        // call.
        initData();
        mAdapter = new ChooseGroupAdapter(getContext());
        mLvGroup.setAdapter(mAdapter);
        mAdapter.setData(datas);
    }

    public void initData() {
        List<String> crowdids = AaChatManager.getInstance().getSaveCrowdIDS();
        Map<String, MultiUserChat> map = AaChatManager.getInstance().getMultiUserChats();
        // Saved order is kept, and ids with no room in the map are skipped. For example, saved ids
        // [a, b, c] with rooms only for a and c give two rows.
        for (int i = 0; i < crowdids.size(); i++) {
            String crowdid = crowdids.get(i);
            MultiUserChat multiChat = map.get(crowdid);
            ChooseGroupBean model = new ChooseGroupBean(crowdid, multiChat);
            if (multiChat != null) {
                datas.add(model);
            }
        }
    }

    @OnItemClick(R.id.lv_group)
    public void toChat(int position) {
        ChooseGroupBean item = mAdapter.getItem(position);
        // Passes the crowd id and the subject after its first "_", the same name the adapter
        // shows.
        startActivity(ChatDialogActivity.getIntent(getContext(), item.getCrowdid(), item.getMultiChat().getSubject().split("_", 2)[1], true, null));
        // Finishing here removes the chooser, so going back from the chat skips it.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the list binding. The unbinder allows only one call per created view.
        unbinder.unbind();
    }
}
