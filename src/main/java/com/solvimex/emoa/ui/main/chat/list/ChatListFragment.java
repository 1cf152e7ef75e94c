package com.solvimex.emoa.ui.main.chat.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.repository.MsgContentModel;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.data.vo.Document;
import com.solvimex.emoa.data.vo.DocumentResponse;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.HttpCallBack;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.ui.main.chat.group.GroupCreateActivity;
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.ui.main.chat.info.ChatPersonActivity;
import com.solvimex.emoa.ui.main.chat.search.ChatSearchActivity;
import com.solvimex.emoa.ui.web.WebActivity;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.widget.dialog.CommonAlertDialog;
import com.solvimex.emoa.widget.dialog.LoadingDialog;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.MsgNotice_Table;
import com.solvimex.emoa.xmpp.SolvimexType;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 聊天列表
 * A simple {@link Fragment} subclass.
 * Use the {@link ChatListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChatListFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.fragment_messgae_imageview)
    ImageView fragmentMessgaeImageview;

    @BindView(R.id.lv_chat)
    ListView mLvChat;

    /**
     * Created in onViewCreated; every reload replaces its data with all notices from
     * MsgNoticeModel.findAll.
     */
    private ChatAdapter mChatAdapter;
    /**
     * Kept across view rebuilds and cleared only in onDestroy.
     */
    private RecevierReceiver mRecevier;

    private SolvimexService solvimexService;
    private SolvimexHttpClient mHttpClient;
    /**
     * Held in a field so that the item listener built inside showDialog can dismiss it.
     */
    private CommonAlertDialog mMenuDialog;


    /**
     * Sets an empty argument bundle; nothing in this class reads arguments.
     */
    public static ChatListFragment newInstance() {
        Bundle args = new Bundle();
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ChatListFragment() {
        // Required empty public constructor
    }

    /**
     * Set in onCreateView and used in onDestroyView to clear the bindings.
     */
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The system can call this before onViewCreated, when the list or the adapter does not
            // exist yet, so the fetch waits until both are set.
            if (mLvChat != null && mChatAdapter != null) {
                getToDoMessage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same guard as setUserVisibleHint, so both paths can trigger a fetch for one
        // appearance.
        if (mLvChat != null && mChatAdapter != null) {
            getToDoMessage();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerMessageReceiver();
        // The client and the service must be set before any refresh, because getToDoMessage and
        // getMeetingData use both.
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        mChatAdapter = new ChatAdapter(getContext());
        mLvChat.setAdapter(mChatAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_chat, menu);
    }

    @OnItemClick(R.id.lv_chat)
    public void toChat(int position) {
        MsgNotice item = mChatAdapter.getItem(position);
        if (item.getType() == SolvimexType.CHAT) {
            // Resets the unread count and saves it before the chat opens, so the row shows zero on
            // return.
            item.setCount(0);
            item.update();
            mChatAdapter.notifyDataSetChanged();
            // Only an isCrowd value of 1 is passed as a group chat.
            startActivity(ChatDialogActivity.getIntent(getContext(), item.getMsgID(), item.getFrom(), item.getIsCrowd() == 1, null));
        } else if (item.getType() == SolvimexType.TODO) {//待办待阅
            // Keeps the H5 index URL up to its first '#' and appends a fixed route, so "a/b#/x"
            // becomes "a/b" plus the route; the URL must contain '#', since indexOf gives -1
            // otherwise and substring throws.
            String url = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#")) + "#/home/content/mytask.wfTaskItem.list/mytask.wfTaskItem.list";
            startActivity(WebActivity.getIntent(getContext(), url, ""));
        } else if (item.getType() == SolvimexType.HYHZ) {
            String url = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#")) + "#/home/content/ecoa.hygl.hygl/ecoa.hygl.hygl";
            startActivity(WebActivity.getIntent(getContext(), url, ""));

        }
    }

    @OnItemLongClick(R.id.lv_chat)
    public boolean showDialog(int position) {
        String[] longClickItems;
        MsgNotice item = mChatAdapter.getItem(position);
        // The first entry always toggles pinning, so its label follows the current state; the
        // second entry always deletes.
        if (!item.isTop()) {
            longClickItems = new String[]{"置顶", "删除"};
        } else {
            longClickItems = new String[]{"取消置顶", "删除"};
        }
        showDialog(longClickItems, item);
        // Returning true tells the ListView the long press was handled, so no item click follows
        // it.
        return true;
    }

    public void showDialog(String[] longClickItems, MsgNotice item) {
        // A fresh ListView, filled with the entry labels, serves as the dialog's content.
        ListView listView = new ListView(getContext());
        LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_progress_common, null);
        mMenuDialog = new CommonAlertDialog.Builder(getContext()).setTitle("操作").setCancelable(true).setContentView(listView).create();
        MenuAdapter menuAdapter = new MenuAdapter(getContext());
        listView.setAdapter(menuAdapter);
        menuAdapter.setData(Arrays.asList(longClickItems));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Position 0 flips isTop and saves it, then reloads all notices so the list
                    // shows the new pin state.
                    item.setTop(!item.isTop());
                    item.update();
                    mChatAdapter.setData(MsgNoticeModel.findAll());
                } else {
                    // Any other position deletes the whole conversation in the background through
                    // deletRecord.
                    ChatListFragment.this.deletRecord(item.getMsgID());
                }
                mMenuDialog.dismiss();
            }
        });
        mMenuDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_person) {
            startActivity(ChatPersonActivity.getIntent(getContext(), 0));
        } else if (item.getItemId() == R.id.id_group) {
            // Started for a result with request code 0xC9, which onActivityResult matches.
            startActivityForResult(GroupCreateActivity.getIntent(getContext()), 0xC9);
        }

        // 扫一扫
        if (item.getItemId() == R.id.id_scan) {
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            // The request code marks the result of a QR scan.
            startActivityForResult(intent, AppConstants.REQUEST_CODE_SCAN);

        }
        // The item always goes on to the superclass, even when it was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears ButterKnife's fields and listeners; the receiver stays registered until
        // onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecevier != null) {
            // Unregistered from the same activity it was registered on.
            getActivity().unregisterReceiver(mRecevier);
            mRecevier =null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0xC8 from the screen started with 0xC9 reloads the list.
        if (requestCode == 0xC9 && resultCode == 0xC8) {
            mChatAdapter.setData(MsgNoticeModel.findAll());
        }

        if (requestCode == AppConstants.REQUEST_CODE_SCAN) {
            // Cancelled scans do nothing.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The scanned text under the "codedContent" extra decides where the scan
                    // leads.
                    final String content = data.getStringExtra("codedContent");
                    //获取到扫描的url链接;
                    if (content.toLowerCase().contains("http")) {
                        mHttpClient.execute(solvimexService.scanLogin(content), new LoadingHttpCallback<HttpResult>(getActivity(), "正在请求") {
                            @Override
                            public void onSucceed(HttpResult data) {
                                Toast.makeText(ChatListFragment.this.getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (content.startsWith("#")) {//非http的url链接;
                        // Text that starts with '#' is a route appended to the H5 base, so base
                        // "a/b#/x" and "#/y" give "a/b#/y".
                        String url = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#")) + content;
                        startActivity(WebActivity.getIntent(getContext(), url, ""));
                    } else {//会议id
                        // Any other text becomes the meetid parameter of the meeting sign-in page.
                        String url = AppConstants.userInfo.getH5indexUrl().substring(0, AppConstants.userInfo.getH5indexUrl().indexOf("#")) + "#/home/content/ecoa.hyqd.signIn/ecoa.hyqd.signIn?meetid=" + content;
                        startActivity(WebActivity.getIntent(getActivity(), url, ""));
                    }
                }
            }
        }
    }

    /**
     * Registered on the host activity here and unregistered from the same activity in onDestroy.
     * A view built again keeps the receiver of the first one, so only one is ever registered.
     */
    private void registerMessageReceiver() {
        if (mRecevier != null) {
            return;
        }
        mRecevier = new RecevierReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("recevier_msg");
        filter.addAction("delete_msg");
        getActivity().registerReceiver(mRecevier, filter);
    }

    private class RecevierReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("recevier_msg") || intent.getAction().equals("delete_msg")) {
                // Refreshes only while the fragment is marked visible; otherwise the next resume
                // or visibility change reloads the list through getToDoMessage.
                if (ChatListFragment.this.getUserVisibleHint()) {
                    mChatAdapter.setData(MsgNoticeModel.findAll());
                }
            }
        }
    }

    @OnClick(R.id.et_search)
    public void toSearch() {
        startActivity(ChatSearchActivity.getIntent(getContext(), null));
    }

    /**
     * Issues the meeting request first and then the to-do request; each callback ends by reloading
     * the list, so one refresh can reload it twice.
     */
    private void getToDoMessage() {
        getMeetingData();
        // Asks for page 1 of 10 to-do items in ascending order; only the first item and the total
        // are used.
        mHttpClient.execute(solvimexService.getlistData(1, 10, "asc", "workflow.wfTaskItem.myTodo"), new HttpCallBack<HttpResult<DocumentResponse>>(false) {
            @Override
            public void onSucceed(HttpResult<DocumentResponse> data) {
                if (data.getResult().getPageInfo().getList().size() == 0) {
                    Where<MsgNotice> where = SQLite.select().from(MsgNotice.class).where().and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId())).and(MsgNotice_Table.MSG_ID.eq("TODO"));
                    MsgNotice msgNotice = where.querySingle();
                    if (msgNotice != null) {
                        msgNotice.setCount(0);
                        msgNotice.setRank(2);
                        msgNotice.setContent(MessageParser.boxMsg("待办待阅", "0" + "-暂无待办", "text"));
                        msgNotice.update();
                        mChatAdapter.setData(MsgNoticeModel.findAll());
                        return;
                    }

                    String msg = MessageParser.boxMsg("待办待阅", "0" + "-暂无待办", "text");
                    // The MsgContent only supplies the in/out flag and the send time for the new
                    // notice; nothing saves it here.
                    MsgContent msgContent = new MsgContent("TODO", "text", TimeUtil.getCurrentTimeInString(),
                            msg, 1, 0, "", 1, AppConstants.userInfo.getPersonSetupId(), 1);

                    MsgNotice msgNotice1 = new MsgNotice();
                    msgNotice1.setMsgID("TODO");
                    msgNotice1.setContent(msg);
                    msgNotice1.setStatus(2);
                    // The count takes the server's total rather than a fixed zero.
                    msgNotice1.setCount(data.getResult().getPageInfo().getTotal());
                    msgNotice1.setFrom("待办待阅");
                    msgNotice1.setInOut(msgContent.getInOrOut());
                    msgNotice1.setSaveTime(msgContent.getSendTime());
                    msgNotice1.setType(SolvimexType.TODO);
                    msgNotice1.setIsCrowd(0);
                    msgNotice1.setTop(true);
                    msgNotice1.setRank(2);
                    msgNotice1.setCreater(AppConstants.userInfo.getPersonSetupId());
                    msgNotice1.save();
                } else {
                    // The first item supplies the preview, boxed as "<id>-<title>", so id 7 with
                    // title "Report" gives "7-Report".
                    Document document = data.getResult().getPageInfo().getList().get(0);
                    Where<MsgNotice> where = SQLite.select().from(MsgNotice.class).where().and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId())).and(MsgNotice_Table.MSG_ID.eq("TODO"));
                    MsgNotice msgNotice = where.querySingle();
                    if (msgNotice != null) {
                        MessageParser.unboxMsg(msgNotice.getContent())[2].split("-");
                        msgNotice.setStatus(2);
                        // An existing row gets the new total, the preview, the current time and
                        // rank 2, and keeps its pin flag and type.
                        msgNotice.setCount(data.getResult().getPageInfo().getTotal());
                        String msg = MessageParser.boxMsg("待办待阅", document.getId() + "-" + document.getTitle(), "text");
                        msgNotice.setContent(msg);
                        msgNotice.setCreater(AppConstants.userInfo.getPersonSetupId());
                        msgNotice.setSaveTime(TimeUtil.getCurrentTimeInString());
                        msgNotice.setRank(2);
                        msgNotice.update();

                    } else {
                        String msg = MessageParser.boxMsg("待办待阅", document.getId() + "-" + document.getTitle(), "text");
                        MsgContent msgContent = new MsgContent("TODO", "text", TimeUtil.getCurrentTimeInString(),
                                msg, 1, 0, "", 1, AppConstants.userInfo.getPersonSetupId(), 1);

                        MsgNotice msgNotice1 = new MsgNotice();
                        msgNotice1.setMsgID("TODO");
                        msgNotice1.setContent(msg);
                        msgNotice1.setStatus(2);
                        msgNotice1.setCount(data.getResult().getPageInfo().getTotal());
                        msgNotice1.setFrom("待办待阅");
                        msgNotice1.setInOut(msgContent.getInOrOut());
                        msgNotice1.setSaveTime(msgContent.getSendTime());
                        msgNotice1.setType(SolvimexType.TODO);
                        msgNotice1.setIsCrowd(0);
                        msgNotice1.setTop(true);
                        msgNotice1.setCreater(AppConstants.userInfo.getPersonSetupId());
                        msgNotice1.setRank(2);
                        msgNotice1.save();
                    }
                }
                // Reached by every path except the early return above.
                mChatAdapter.setData(MsgNoticeModel.findAll());
            }
        });
    }

    /**
     * Deletes the stored messages of msgId and then its notice row off the main thread, with a
     * loading dialog over the work; the list reloads on the main thread afterwards.
     */
    public void deletRecord(final String msgId) {
        new AsyncTask<Void, Void, Integer>() {
            private LoadingDialog mLoadingDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.show();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                MsgContentModel.deteleByMsgId(msgId);
                MsgNoticeModel.deteleByMsgId(msgId);
                return 1;
            }

            @Override
            protected void onPostExecute(Integer result) {
                mLoadingDialog.dismiss();
                // Runs on the main thread after both deletions have finished.
                mChatAdapter.setData(MsgNoticeModel.findAll());

            }
        }.execute();
    }

    private void getMeetingData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The filter asks for meetings that start after the current moment, formatted as
        // yyyy-MM-dd HH:mm:ss in the device's default time zone.
        String filter = "startTime>:" + sdf.format(new Date());
        // Requests page 1 of 10 meetings, sorted by ascending start time, for the current user's
        // account.
        mHttpClient.execute(solvimexService.getMeetingData(1, 10, "asc", "startTime", "startTime asc", filter, AppConstants.userInfo.getPersonAccount(), "0"), new HttpCallBack<HttpResult<DocumentResponse>>(false) {
            @Override
            public void onSucceed(HttpResult<DocumentResponse> data) {
                // On an empty page, the existing HYHZ row is reset to count 0 with its
                // placeholder, or a pinned one is created.
                if (data.getResult().getPageInfo().getList().size() == 0) {
                    Where<MsgNotice> where = SQLite.select().from(MsgNotice.class).where().and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId())).and(MsgNotice_Table.MSG_ID.eq("HYHZ"));
                    MsgNotice msgNotice = where.querySingle();
                    if (msgNotice != null) {
                        msgNotice.setCount(0);
                        msgNotice.setRank(1);
                        msgNotice.setContent(MessageParser.boxMsg("会议回执", "0" + "-暂无回执", "text"));
                        msgNotice.update();
                        mChatAdapter.setData(MsgNoticeModel.findAll());
                        return;
                    }
                    String msg = MessageParser.boxMsg("会议回执", "0" + "-暂无回执", "text");
                    MsgContent msgContent = new MsgContent("HYHZ", "text", TimeUtil.getCurrentTimeInString(),
                            msg, 1, 0, "", 1, AppConstants.userInfo.getPersonSetupId(), 1);

                    MsgNotice msgNotice1 = new MsgNotice();
                    msgNotice1.setMsgID("HYHZ");
                    msgNotice1.setContent(msg);
                    msgNotice1.setStatus(2);
                    msgNotice1.setCount(data.getResult().getPageInfo().getTotal());
                    msgNotice1.setFrom("会议回执");
                    msgNotice1.setInOut(msgContent.getInOrOut());
                    msgNotice1.setSaveTime(msgContent.getSendTime());
                    msgNotice1.setType(SolvimexType.HYHZ);
                    msgNotice1.setIsCrowd(0);
                    msgNotice1.setTop(true);
                    msgNotice1.setCreater(AppConstants.userInfo.getPersonSetupId());
                    msgNotice1.setRank(1);
                    msgNotice1.save();
                } else {
                    // As in getToDoMessage, the first item's id and title form the preview text.
                    Document document = data.getResult().getPageInfo().getList().get(0);
                    Where<MsgNotice> where = SQLite.select().from(MsgNotice.class).where().and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId())).and(MsgNotice_Table.MSG_ID.eq("HYHZ"));
                    MsgNotice msgNotice = where.querySingle();
                    if (msgNotice != null) {
                        MessageParser.unboxMsg(msgNotice.getContent())[2].split("-");
                        msgNotice.setStatus(2);
                        msgNotice.setCount(data.getResult().getPageInfo().getTotal());
                        String msg = MessageParser.boxMsg("会议回执", document.getId() + "-" + document.getTitle(), "text");
                        msgNotice.setContent(msg);
                        msgNotice.setCreater(AppConstants.userInfo.getPersonSetupId());
                        msgNotice.setSaveTime(TimeUtil.getCurrentTimeInString());
                        msgNotice.setRank(1);
                        msgNotice.update();

                    } else {
                        String msg = MessageParser.boxMsg("会议回执", document.getId() + "-" + document.getTitle(), "text");
                        MsgContent msgContent = new MsgContent("HYHZ", "text", TimeUtil.getCurrentTimeInString(),
                                msg, 1, 0, "", 1, AppConstants.userInfo.getPersonSetupId(), 1);

                        MsgNotice msgNotice1 = new MsgNotice();
                        msgNotice1.setMsgID("HYHZ");
                        msgNotice1.setContent(msg);
                        msgNotice1.setStatus(2);
                        msgNotice1.setCount(data.getResult().getPageInfo().getTotal());
                        msgNotice1.setFrom("会议回执");
                        msgNotice1.setInOut(msgContent.getInOrOut());
                        msgNotice1.setSaveTime(msgContent.getSendTime());
                        msgNotice1.setType(SolvimexType.HYHZ);
                        msgNotice1.setIsCrowd(0);
                        msgNotice1.setTop(true);
                        msgNotice1.setCreater(AppConstants.userInfo.getPersonSetupId());
                        msgNotice1.setRank(1);
                        msgNotice1.save();
                    }
                }
                // Reached by every path except the early return in the empty-page branch.
                mChatAdapter.setData(MsgNoticeModel.findAll());
            }
        });
    }
}
