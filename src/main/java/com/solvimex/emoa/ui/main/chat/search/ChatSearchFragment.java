/*
 * Searches stored chat history as the user types. Each non-empty edit of etSearch calls
 * getChatData. That method fills lvChat through ChatSearchAdapter with messages found for the
 * keyword and msgID. Only when msgID is empty does it also fill lvChatName with matching
 * conversations. Tapping a row in either list opens ChatDialogActivity for that conversation, and
 * cancel closes the host activity.
 */
package com.solvimex.emoa.ui.main.chat.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.data.repository.MsgContentModel;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.ui.main.chat.list.ChatAdapter;
import com.solvimex.emoa.widget.NoScrollListView;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;

import java.util.List;

public class ChatSearchFragment extends BaseFragment {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_chat)
    ListView lvChat;
    @BindView(R.id.lv_chat_name)
    NoScrollListView lvChatName;
    /**
     * Kept from onCreateView so that onDestroyView can release the bindings made there.
     */
    Unbinder unbinder;
    ChatSearchAdapter mSearchAdapter;
    ChatAdapter mNameAdapter;
    MsgContentModel msgContentModel;

    /**
     * Read from the "MSG_ID" argument. Null or empty turns on the conversation-name results.
     */
    private String msgID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance, which always sets them.
        msgID = getArguments().getString("MSG_ID");
        msgContentModel = new MsgContentModel();
        mSearchAdapter = new ChatSearchAdapter(getContext());
        lvChat.setAdapter(mSearchAdapter);

        mNameAdapter = new ChatAdapter(getContext());
        lvChatName.setAdapter(mNameAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field skips the search, so both lists keep their last results.
                if (!TextUtils.isEmpty(editable.toString())) {
                    getChatData(editable.toString());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound view fields and removes their click listeners, so none of these
        // views may be used after this call.
        unbinder.unbind();
    }

    public void getChatData(String contentkey) {
        List<MsgContent> msgContents = msgContentModel.findKeyWord(contentkey, msgID);
        mSearchAdapter.setData(msgContents);
        // When msgID is set, lvChatName never gets data and stays as created in onViewCreated.
        if (TextUtils.isEmpty(msgID)) {//全局查找才显示联系人
            List<MsgNotice> msgNotices = MsgNoticeModel.findKeyWord(contentkey);
            mNameAdapter.setData(msgNotices);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        getActivity().finish();
    }

    /**
     * Stores the id under "MSG_ID", the same key onViewCreated reads.
     */
    public static ChatSearchFragment newInstance(String msgID) {

        Bundle args = new Bundle();
        ChatSearchFragment fragment = new ChatSearchFragment();
        args.putString("MSG_ID", msgID);
        fragment.setArguments(args);
        return fragment;
    }

    @OnItemClick(R.id.lv_chat)
    public void todetail(int position) {
        // The conversation record is fetched again by the row's message id to get its display name
        // and group flag for the chat screen.
        MsgNotice msgNotice = MsgNoticeModel.findSingle(mSearchAdapter.getItem(position).getMsgId());//选中 聊天页面

        // The clicked message's own id is passed as the last argument, while todetailByName passes
        // null there.
        Intent intent = ChatDialogActivity.getIntent(getContext(), mSearchAdapter.getItem(position).getMsgId(), msgNotice.getFrom(), (msgNotice.getIsCrowd() == 1), mSearchAdapter.getItem(position).getId());
        startActivity(intent);
    }

    @OnItemClick(R.id.lv_chat_name)
    public void todetailByName(int position) {
        MsgNotice msgNotice = mNameAdapter.getItem(position);
        // A conversation row carries no single message, so the last argument is null.
        Intent intent = ChatDialogActivity.getIntent(getContext(), msgNotice.getMsgID(), msgNotice.getFrom(), (msgNotice.getIsCrowd() == 1), null);
        startActivity(intent);
    }
}
