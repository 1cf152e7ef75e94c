/*
 * Runs a one-to-one or group chat screen. It pages stored messages into a list and sends text,
 * emoticons, pictures, camera photos, files and voice clips. Incoming messages arrive by
 * broadcast. Every outgoing message is built as a MsgContent, saved, appended to the adapter,
 * scrolled to, then sent. Text goes over XMPP on a background task; media is first uploaded by
 * HTTP multipart, and the returned link is sent over XMPP. The result is written back to the
 * stored row and the notice list. Arguments must come from newInstance, because onViewCreated
 * reads them.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.MsgContentModel;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.data.repository.MsgPortraitModel;
import com.solvimex.emoa.data.vo.ContactUserResponse;
import com.solvimex.emoa.data.vo.UpdateLoadResponse;
import com.solvimex.emoa.emotion.BiaoQingData;
import com.solvimex.emoa.emotion.EmotionAdapter;
import com.solvimex.emoa.emotion.SmileyParser;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.HttpCallBack;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.FileUtils;
import com.solvimex.emoa.utils.KeyboardUtil;
import com.solvimex.emoa.utils.MediaUtils;
import com.solvimex.emoa.utils.OpenFileUtils;
import com.solvimex.emoa.utils.SystemUtil;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.widget.CleanableEditText;
import com.solvimex.emoa.widget.completeImageView.CompleteImageView;
import com.solvimex.emoa.widget.completeImageView.FileDownLoader;
import com.solvimex.emoa.widget.dialog.SolvimexToast;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgPortrait;
import com.solvimex.emoa.xmpp.SolvimexType;
import com.solvimex.emoa.xmpp.XmppManger;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * Shared state: msgId is the chat JID and the key for message queries, broadcasts and XMPP sends.
 * page, pageNum and selectAreaMSG_ID drive history paging. mode and isCancel drive the input bar
 * and the hold-to-talk gesture.
 */
public class ChatDialogFragment extends BaseFragment {
    /**
     * Input modes toggled by showSwitchUi: typing (hand) versus hold-to-talk (voice).
     */
    private final static int MODE_HAND = 0x001;
    private final static int MODE_VOICE = 0x002;
    /**
     * Request code for the camera intent. Codes 200 and 201 are used inline for the image picker,
     * the detail screens and the file picker.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code passed with the RECORD_AUDIO permission request in onPressTouch.
     */
    private static final int REQUEST_PERMISSION_CODE = 0x111;

    /**
     * The fields below are assigned by the view binder in onCreateView and nulled by unbind in
     * onDestroyView. They are only valid between those two calls.
     */
    @BindView(R.id.lv_contain_msg)
    ListView mLvContainMsg;
    @BindView(R.id.bt_other_module)
    Button mBtOtherModule;
    @BindView(R.id.bt_expression)
    Button mBtExpression;
    @BindView(R.id.left_layout)
    LinearLayout mLeftLayout;
    @BindView(R.id.bt_switch)
    Button mBtSwitch;
    @BindView(R.id.bt_send_msginfo)
    Button mBtSendMsginfo;
    @BindView(R.id.right_layout)
    LinearLayout mRightLayout;
    @BindView(R.id.et_msgInfo)
    CleanableEditText mEtMsgInfo;
    @BindView(R.id.btn_audio)
    TextView mBtnAudio;
    @BindView(R.id.press_talk_layout)
    LinearLayout mPressTalkLayout;
    @BindView(R.id.middle_layout)
    LinearLayout mMiddleLayout;
    @BindView(R.id.rl_send_msg)
    RelativeLayout mRlSendMsg;
    @BindView(R.id.guidePages)
    ViewPager mGuidePages;
    @BindView(R.id.viewGroup)
    LinearLayout mViewGroup;
    @BindView(R.id.layout_tags)
    LinearLayout mLayoutTags;
    @BindView(R.id.layout_emotions)
    FrameLayout mLayoutEmotions;
    @BindView(R.id.btn_take_picture)
    ImageView mBtnTakePicture;
    @BindView(R.id.linear_take_picture)
    LinearLayout mLinearTakePicture;
    @BindView(R.id.btn_take_photo)
    ImageView mBtnTakePhoto;
    @BindView(R.id.linear_take_photo)
    LinearLayout mLinearTakePhoto;
    @BindView(R.id.ivFile)
    ImageView mIvFile;
    @BindView(R.id.linearFile)
    LinearLayout mLinearFile;
    @BindView(R.id.btn_voice_input)
    ImageView mBtnVoiceInput;
    @BindView(R.id.layout_other_module)
    FrameLayout mLayoutOtherModule;
    @BindView(R.id.mPluginPanel)
    FrameLayout mMPluginPanel;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.tv_voice_tips)
    TextView mTvVoiceTips;
    @BindView(R.id.voice_hint_popup)
    RelativeLayout mVoiceHintPopup;
    @BindView(R.id.time_display)
    Chronometer mTimeDisplay;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.audio_layout)
    RelativeLayout mAudioLayout;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    @BindView(R.id.ln_recording)
    LinearLayout mLnRecording;
    @BindView(R.id.iv_cancel_or_error)
    ImageView mIvCancelOrError;
    /**
     * Kept so onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    private SensorManager mSensorManager;
    /**
     * Looked up in onViewCreated. It is null on a device without a proximity sensor.
     */
    private Sensor mSensor;

    private long recordStartMills = 0;
    private long recordEndMills = 0;

    /**
     * Recorder wrapper. Its target file name is replaced with a fresh random name on every press,
     * so each clip is written to its own file.
     */
    private MediaUtils mediaUtils;

    /**
     * Starts in typing mode; showSwitchUi flips it.
     */
    private int mode = MODE_HAND;
    /**
     * The chat JID. The default is replaced from the arguments in onViewCreated before any query
     * or send.
     */
    private String msgId = "demo_contact";
    private boolean mIsCrowd = false;
    private AudioManager audioManager;
    /**
     * Chat title. It is passed to every notice update, and a title-change broadcast replaces it.
     */
    private String msgName = "";
    private ChatInfoAdapter mChatInfoAdapter;

    private ArrayList<View> pageViews;
    private GuidePageAdapter guidAdapter;
    private SmileyParser mParser;
    /**
     * Emoticons per grid page. It also scales the page index into a global emoticon index.
     */
    private static final int EMOTION_SIZE = 30;
    /**
     * One dot indicator per emoticon page, indexed like the pager's pages.
     */
    private ImageView[] imageViews;
    private ImageView imageView;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * True while the last MOVE left the finger above the press area. Read on release to discard
     * the clip.
     */
    private boolean isCancel;

    /**
     * Last parsed recording length as a string, written by getDuration.
     */
    private String duration;
    /**
     * History page number. The first screen loads page 1, and each pull to the top requests the
     * next page.
     */
    private int page = 1;
    /**
     * mIsloading guards against starting a second load during one. mIsCanloading becomes false
     * once a page comes back empty, which stops all further paging.
     */
    private boolean mIsloading;
    private boolean mIsCanloading = true;

    /**
     * Id of the newest message in the first loaded batch. Every later page query receives it as an
     * anchor. It stays null for an empty chat.
     */
    private Long selectAreaMSG_ID = null;
    /**
     * Page size for later pages. When the chat opens at a given message, it becomes the size of
     * that first batch.
     */
    private int pageNum = 10;

    /**
     * Bundles the chat's JID, title, group flag and a message id. Both boxed arguments are unboxed
     * by putBoolean and putLong, so passing null for either throws. An id of 0 opens the chat at
     * the latest messages; any other id opens it at that message.
     */
    public static ChatDialogFragment newInstance(String JID, String name, Boolean isCrowd, Long toMessageID) {
        Bundle args = new Bundle();
        ChatDialogFragment fragment = new ChatDialogFragment();

        args.putString("JID", JID);
        args.putString("NAME", name);
        args.putBoolean("IS_CROWD", isCrowd);
        args.putLong("MESSAGE_ID", toMessageID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binding comes first because initEmotions reaches mGuidePages and mViewGroup through the
     * bound fields. The recorder writes into the audio cache directory, and the file name set here
     * is replaced at the start of each recording.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mediaUtils = new MediaUtils(getActivity());
        mediaUtils.setRecorderType(0);
        mediaUtils.setTargetDir(new File(AppPathUtils.getMp3CacheDir()));
        mediaUtils.setTargetName(UUID.randomUUID() + ".mp4");
        initEmotions();
        return rootView;
    }

    /**
     * Reads the arguments, wires the adapter and history paging, loads the first batch and then
     * refreshes the contact portrait. It depends on the binding done in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered on the activity here; onDestroy unregisters it.
        registerMessageReceiver();
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Cropping is switched off on the shared picker instance, which also affects any other
        // screen using that instance.
        imagePicker.setCrop(false);

        mIsCrowd = getArguments().getBoolean("IS_CROWD");
        msgId = getArguments().getString("JID");
        msgName = getArguments().getString("NAME");
        // Published globally as the currently open chat. onDestroy resets it to the empty string.
        AppConstants.currentChatId = msgId;
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        mChatInfoAdapter = new ChatInfoAdapter(getContext());
        // The adapter learns whether this is a group chat before any data is set on it.
        mChatInfoAdapter.setCrown(mIsCrowd);
        mChatInfoAdapter.setListener(new ChatInfoAdapter.OnClickListener() {
            // Marks the message as loading and redraws at once, then resends it. Text goes over
            // XMPP again on a background thread. Any other type goes through uploadFile again,
            // which re-uploads the local file stored in getFilePath.
            @Override
            public void onResend(final int position) {
                final MsgContent msgContent = mChatInfoAdapter.getItem(position);
                msgContent.setState(SolvimexType.STATE_LOADING);
                mChatInfoAdapter.notifyDataSetChanged();
                if (msgContent.getMsg_type().equalsIgnoreCase("text")) {
                    new AsyncTask<Void, Void, Integer>() {
                        @Override
                        protected Integer doInBackground(Void... voids) {
                            try {
                                // The returned state is passed on directly, and 0 means sent. A
                                // Smack exception is logged and falls through to return 1, which
                                // counts as failure.
                                return XmppManger.getInstance(getContext()).sendMessage(msgId, msgContent.getContent(), mIsCrowd);
                            } catch (SmackException.NotConnectedException e) {
                                e.printStackTrace();
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            }
                            return 1;
                        }

                        @Override
                        protected void onPostExecute(Integer state) {
                            // On success the row gets a new send time, is saved and reported to
                            // the notice list. It is then removed at its old position and
                            // appended, so it shows as the newest message.
                            if (state == 0) {
                                msgContent.setState(SolvimexType.STATE_SUCCESSED);
                                msgContent.setSendTime(TimeUtil.getCurrentTimeInString());
                                msgContent.update();
                                MsgNoticeModel.update(msgContent, mIsCrowd ? 1 : 0, SolvimexType.CHAT, msgName);
                                mChatInfoAdapter.removeItem(position);
                                mChatInfoAdapter.addItem(msgContent);
                            } else {
                                msgContent.setState(SolvimexType.STATE_FAIL);
                            }
                            mChatInfoAdapter.notifyDataSetChanged();
                        }
                    }.execute();
                } else {
                    uploadFile(msgContent.getFilePath(), msgContent);
                }
            }

            @Override
            public void showImage(ImageView imageView, String url) {
                List<String> urlList = new ArrayList<>();
                urlList.add(url);
                CompleteImageView completeImageView = new CompleteImageView(getActivity(), new FileDownLoader());
                completeImageView.setUrls(urlList, 0);
                completeImageView.create();
            }

            @Override
            public void showFileImage(ImageView imageView, File file) {
                List<File> fileList = new ArrayList<>();
                fileList.add(file);
                CompleteImageView completeImageView = new CompleteImageView(getActivity(), new FileDownLoader());
                completeImageView.setFiles(fileList, 0);
                completeImageView.create();
            }

            /**
             * 打开附件
             */
            @Override
            public void openFile(String filePath) {
                // The extension is the text after the last dot. A path with no dot makes
                // lastIndexOf return -1, so substring(0) yields the whole path, which then fails
                // the list check.
                String mimetype = "";
                String fFileType = filePath.substring(filePath.lastIndexOf(".") + 1);

                // Only these exact lower-case extensions pass. Anything else, including an
                // upper-case form such as PDF, shows a toast and returns.
                if (!("jpg".equals(fFileType) || "gif".equals(fFileType) || "png".equals(fFileType) ||
                        "jpeg".equals(fFileType) || "bmp".equals(fFileType) || "doc".equals(fFileType) ||
                        "docx".equals(fFileType) || "xls".equals(fFileType) || "pdf".equals(fFileType)
                        || "ppt".equals(fFileType))) {
                    SolvimexToast.showToast("该附件不支持在客户端打开！");
                    return;
                }

                if (fFileType != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fFileType);

                    if (mimetype == null) {
                        mimetype = MimeTypeMap.getSingleton().
                                getMimeTypeFromExtension(fFileType.toLowerCase());
                    }
                }

                // The viewer intent is only started if some installed activity can handle it;
                // otherwise a failure toast is shown.
                Intent intent = OpenFileUtils.opentAttatchmentFile(filePath, mimetype);
                if (OpenFileUtils.isIntentAvailable(getContext(), intent)) {
                    getContext().startActivity(intent);
                } else {
                    SolvimexToast.showToast("附件打开失败！");
                }
            }
        });
        mLvContainMsg.setAdapter(mChatInfoAdapter);

        // Loads older history when scrolling comes to rest with the first row visible.
        mLvContainMsg.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://当不滚动时
                        // Acts only at rest with row 0 showing; a stop in the middle of the list
                        // does nothing.
                        if (absListView.getFirstVisiblePosition() == 0) {
                            if (!mIsloading && mIsCanloading) {
                                mIsloading = true;
                                // page is increased before the query, so the first pull loads page
                                // 2. For example, starting from page 1, pulling to the top asks
                                // for page 2 of pageNum rows, anchored at selectAreaMSG_ID.
                                page += 1;
                                List<MsgContent> listbyPage = MsgContentModel.getListbyPage(page, pageNum, msgId, selectAreaMSG_ID);
                                // An empty page turns paging off for the rest of this fragment's
                                // life.
                                if (listbyPage.size() == 0) {
                                    mIsCanloading = false;
                                }
                                mIsloading = false;
                                mChatInfoAdapter.addDataToFirst(listbyPage);
                                // Selecting the count of prepended rows keeps the previously top
                                // message in view. With 10 new rows, the old row 0 is now at index
                                // 10.
                                mLvContainMsg.setSelection(listbyPage.size());
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // An id of 0 opens at the newest messages. The first page of 10 is shown, scrolled to the
        // last row, and its last item's id becomes the paging anchor. If the chat is empty, the
        // anchor stays null.
        if (getArguments().getLong("MESSAGE_ID") == 0) {
            List<MsgContent> listbyPage = MsgContentModel.getListbyPage(page, 10, msgId, selectAreaMSG_ID);
            if (listbyPage.size() > 0) {
                selectAreaMSG_ID = listbyPage.get(listbyPage.size() - 1).getId();
            }
            mChatInfoAdapter.setData(listbyPage);
            mLvContainMsg.setSelection(mChatInfoAdapter.getCount() - 1);
        } else {
            // Otherwise every message after the given id is shown from the top, and pageNum takes
            // that batch's size so later pages match it. The last item is read without a size
            // check, so findAfterId must return at least one message.
            List<MsgContent> listbyPage = MsgContentModel.findAfterId(msgId, getArguments().getLong("MESSAGE_ID"));
            mChatInfoAdapter.setData(listbyPage);
            selectAreaMSG_ID = listbyPage.get(listbyPage.size() - 1).getId();
            pageNum = listbyPage.size();
            mLvContainMsg.setSelection(0);
        }
        // Portrait refresh runs last, once the adapter has rows to redraw.
        checkPortrait();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_chat_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A group chat opens the group detail screen; a one-to-one chat opens the person detail
        // screen. Both use request code 200, which the image picker also uses. onActivityResult
        // therefore also requires the picker's result code before acting on 200.
        if (item.getItemId() == R.id.id_detail) {
            if (mIsCrowd) {
                startActivityForResult(CrownDetailActivity.getIntent(getContext(), msgId, msgName), 200);
            } else {
                startActivityForResult(PersonDetailActivity.getIntent(getContext(), msgId, msgName), 200);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the global open-chat id and unregisters the receiver. Nulling the receiver makes a
     * repeated call skip the unregister step.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConstants.currentChatId = "";
        if (mRecevier != null) {
            getActivity().unregisterReceiver(mRecevier);
            mRecevier = null;
        }
    }

    /**
     * Reads the field's text instead of s. Any non-empty text, even spaces, shows the send button
     * in place of the mode switch, and empty text swaps them back. The visibility check avoids
     * resetting a send button that is already visible.
     */
    @OnTextChanged(value = R.id.et_msgInfo, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterChange(Editable s) {
        String content = mEtMsgInfo.getText().toString();
        if (content.length() > 0) {
            if (mBtSendMsginfo.getVisibility() != View.VISIBLE) {
                mBtSendMsginfo.setVisibility(View.VISIBLE);
                mBtSwitch.setVisibility(View.GONE);
            }
        } else {
            mBtSendMsginfo.setVisibility(View.GONE);
            mBtSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gaining focus closes the emoticon, plugin and extra panels and shows send, even if the field
     * is empty. Losing focus changes nothing.
     */
    @OnFocusChange(R.id.et_msgInfo)
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            mLayoutEmotions.setVisibility(View.GONE);
            mMPluginPanel.setVisibility(View.GONE);
            mLayoutOtherModule.setVisibility(View.GONE);
            mBtSendMsginfo.setVisibility(View.VISIBLE);
            mBtSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Same panel reset as gaining focus. It also switches the list to always-scroll transcript
     * mode, so the list jumps to the bottom whenever its data changes while typing.
     */
    @OnClick(R.id.et_msgInfo)
    public void clickEtMsgInfo() {
        mLvContainMsg.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mLayoutEmotions.setVisibility(View.GONE);
        mMPluginPanel.setVisibility(View.GONE);
        mLayoutOtherModule.setVisibility(View.GONE);
        mBtSendMsginfo.setVisibility(View.VISIBLE);
        mBtSwitch.setVisibility(View.GONE);
    }

    /**
     * Input that is empty or only whitespace gets a toast and is not sent. Otherwise the message
     * is saved and shown before the send. The XMPP send then runs off the main thread, and its
     * state (0 for success) is written to the stored row and the notice list.
     */
    @OnClick(R.id.bt_send_msginfo)
    public void send() {
        String msg = mEtMsgInfo.getText().toString();
        if (msg.trim().length() > 0) {
            // Wraps sender name, text and type into the same format that uploadFile later splits
            // with unboxMsg into sender, time, content and type.
            final String content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), msg, "text");
            final MsgContent msgContent = new MsgContent(msgId, "text", TimeUtil.getCurrentTimeInString(), content, 2, 0, "", 2, AppConstants.userInfo.getPersonSetupId(), 1);
            msgContent.save();
            mChatInfoAdapter.addItem(msgContent);
            mLvContainMsg.setSelection(mChatInfoAdapter.getCount() - 1);
            new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... voids) {
                    try {
                        return XmppManger.getInstance(getContext()).sendMessage(msgId, content, mIsCrowd);
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                    return 1;
                }

                @Override
                protected void onPostExecute(Integer state) {
                    if (state == 0) {
                        msgContent.setState(SolvimexType.STATE_SUCCESSED);
                    } else {
                        msgContent.setState(SolvimexType.STATE_FAIL);
                    }
                    msgContent.update();
                    MsgNoticeModel.update(msgContent, mIsCrowd ? 1 : 0, SolvimexType.CHAT, msgName);
                    mChatInfoAdapter.notifyDataSetChanged();
                }
            }.execute();
        } else {
            showToast("无内容");
        }
        // Runs after both branches. The resulting text change triggers afterChange with empty
        // text, which hides send and shows the switch again.
        mEtMsgInfo.setText("");
    }

    /**
     * Closes the extra and plugin panels, then toggles the emoticon panel. The keyboard is hidden
     * only when the panel opens.
     */
    @OnClick(R.id.bt_expression)
    public void showEmotions() {
        if (mLayoutOtherModule.getVisibility() == View.VISIBLE) {
            mLayoutOtherModule.setVisibility(View.GONE);
        }
        if (mMPluginPanel.getVisibility() == View.VISIBLE) {
            mMPluginPanel.setVisibility(View.GONE);
        }
        if (mLayoutEmotions.getVisibility() == View.GONE) {
            mLayoutEmotions.setVisibility(View.VISIBLE);
            KeyboardUtil.hideKeyboard(getActivity());
        } else {
            mLayoutEmotions.setVisibility(View.GONE);
        }
    }

    /**
     * The picker's result comes back to onActivityResult under request code 200.
     */
    @OnClick(R.id.btn_take_picture)
    public void showPicture() {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, 200);
    }

    @OnClick(R.id.btn_take_photo)
    public void showCamera() {
        photo();
    }

    /**
     * A single-selection file picker tied to this fragment, so its result comes back to
     * onActivityResult under request code 201.
     */
    @OnClick(R.id.ivFile)
    public void showFile() {
        new LFilePicker()
                .withSupportFragment(this)
                .withRequestCode(201)
                .withTitle("选择文件")
                .withIconStyle(2)
                .withMutilyMode(false)
                .start();
    }

    /**
     * Mirror of showEmotions. It closes emoticons and the plugin panel, then toggles the extra
     * panel, hiding the keyboard only when it opens.
     */
    @OnClick(R.id.bt_other_module)
    public void showOtherModule() {
        if (mLayoutEmotions.getVisibility() == View.VISIBLE) {
            mLayoutEmotions.setVisibility(View.GONE);
        }
        if (mMPluginPanel.getVisibility() == View.VISIBLE) {
            mMPluginPanel.setVisibility(View.GONE);
        }
        if (mLayoutOtherModule.getVisibility() == View.GONE) {
            mLayoutOtherModule.setVisibility(View.VISIBLE);
            KeyboardUtil.hideKeyboard(getActivity());
        } else {
            mLayoutOtherModule.setVisibility(View.GONE);
        }
    }

    /**
     * Flips mode, then lays out the input bar for the new mode. Typing shows the text field and
     * emoticon button, puts the mic icon on the switch and hides the keyboard. Voice shows the
     * press area, hides the field, the emoticon button and all three panels, and puts the keyboard
     * icon on the switch.
     */
    @OnClick(R.id.bt_switch)
    public void showSwitchUi() {
        if (mode == MODE_HAND) {//手动
            mode = MODE_VOICE;
        } else {
            mode = MODE_HAND;
        }
        if (mode == MODE_HAND) {
            mBtSwitch.setBackgroundResource(R.mipmap.im_friend_icon_mic);
            mPressTalkLayout.setVisibility(View.GONE);
            mEtMsgInfo.setVisibility(View.VISIBLE);
            mBtExpression.setVisibility(View.VISIBLE);
            if (mLayoutOtherModule.getVisibility() == View.VISIBLE) {
                mLayoutOtherModule.setVisibility(View.GONE);
            }
            KeyboardUtil.hideKeyboard(getActivity());
        } else {
            mBtSwitch.setBackgroundResource(R.mipmap.im_friend_icon_keyboard);
            mPressTalkLayout.setVisibility(View.VISIBLE);
            mEtMsgInfo.setVisibility(View.GONE);
            mBtExpression.setVisibility(View.GONE);
            if (mLayoutOtherModule.getVisibility() == View.VISIBLE) {
                mLayoutOtherModule.setVisibility(View.GONE);
            }
            if (mMPluginPanel.getVisibility() == View.VISIBLE) {
                mMPluginPanel.setVisibility(View.GONE);
            }
            if (mLayoutEmotions.getVisibility() == View.VISIBLE) {
                mLayoutEmotions.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the emoticon pager: one grid page per EMOTION_SIZE emoticons, plus one, each with a
     * matching dot indicator in mViewGroup. Taps on a grid cell edit the message field. It must
     * run after binding.
     */
    private void initEmotions() {
        pageViews = new ArrayList<>();
        guidAdapter = new GuidePageAdapter(pageViews);
        mGuidePages.setAdapter(guidAdapter);
        mGuidePages.setOnPageChangeListener(new GuidePageChangeListener());
        mParser = SmileyParser.getInstance(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int dotWidth = SystemUtil.dip2px(getContext(), 5);
        int dotHeight = SystemUtil.dip2px(getContext(), 5);
        int padding = SystemUtil.dip2px(getContext(), 7);

        // Integer division plus one. For example, 95 emoticons give 95/30+1 = 4 pages, and an
        // exact multiple such as 90 also gives 4.
        int len = BiaoQingData.size() / EMOTION_SIZE + 1;
        imageViews = new ImageView[len];
        // Cleared first so that a repeated call does not duplicate pages or dots.
        pageViews.clear();
        mViewGroup.removeAllViews();
        for (int i = 0; i < len; i++) {
            GridView emotionGridView = ((GridView) inflater
                    .inflate(R.layout.item_gv_common_emotion, null)
                    .findViewById(R.id.gvEmotions));
            pageViews.add(emotionGridView);
            final EmotionAdapter adapter = new EmotionAdapter(getContext(), EMOTION_SIZE, i);
            emotionGridView.setAdapter(adapter);
            // Global index of the first emoticon on this page; the cell position is added to it.
            // For example, page 2, cell 4 maps to 2*30+4 = 64.
            final int offSet = i * EMOTION_SIZE;
            emotionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String content = mEtMsgInfo.getText().toString();
                    if (mParser == null) {
                    }
                    final String txt = mParser.getSmileyText(offSet + position);
                    // The delete cell sends a DEL key-down to the field, which removes what the
                    // key would remove before the cursor.
                    if ("[del]".equals(txt)) {//处理删除键
                        if (mEtMsgInfo != null) {
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                                    KeyEvent.KEYCODE_DEL);
                            mEtMsgInfo.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                        }
                    } else {
                        // Any other cell appends its code to the end of the whole text, not at the
                        // cursor. The result is re-parsed into spans and the cursor moved to the
                        // end.
                        mEtMsgInfo.setText(mParser.addSmileySpans(content + txt));
                        mEtMsgInfo.setSelection(mEtMsgInfo.getText().toString().length());
                    }
                }
            });
            // Each dot is 5 dp square with 7 dp side margins, converted to pixels. The first dot
            // starts focused to match page 0.
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(dotWidth, dotHeight));
            layoutParams = (RelativeLayout.LayoutParams) imageView
                    .getLayoutParams();
            layoutParams.setMargins(padding, 0, padding, 0);

            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i]
                        .setBackgroundResource(R.mipmap.im_page_indicator_focused);
            } else {
                imageViews[i]
                        .setBackgroundResource(R.mipmap.im_page_indicator);
            }
            mViewGroup.addView(imageViews[i]);
        }
        guidAdapter.notifyDataSetChanged();
    }

    /**
     * Hold-to-talk gesture: DOWN starts recording and the timer, MOVE toggles cancel, and UP stops
     * and either discards or sends. It returns true only for a DOWN that started recording. MOVE
     * and UP leave ret false.
     */
    @OnTouch(R.id.press_talk_layout)
    public boolean onPressTouch(View view, MotionEvent motionEvent) {
        boolean ret = false;
        float downY = 0;
        int action = motionEvent.getAction();
        switch (view.getId()) {
            case R.id.press_talk_layout:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // From Android 6.0 the permission is checked at runtime. If it is missing,
                        // it is requested and false is returned, so this gesture ends without
                        // recording and the user must press again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //判断是否有录音权限 不能直接运行为了兼容6.0以上没有权限的的情况
                            int recordVideoPermission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                            List<String> permissions = new ArrayList<>();
                            if (recordVideoPermission != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(Manifest.permission.RECORD_AUDIO);
                            }

                            if (!permissions.isEmpty()) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSION_CODE);
                                ret = false;
                                break;
                            }
                        }
                        ret = true;
                        mAudioLayout.setVisibility(View.VISIBLE);
                        mLnRecording.setVisibility(View.VISIBLE);
                        mIvCancelOrError.setVisibility(View.GONE);
                        mTvInfo.setText("上滑取消");
                        // The base is set to now, so the timer counts from zero. getDuration later
                        // parses the text it displays.
                        mTimeDisplay.setBase(SystemClock.elapsedRealtime());
                        mTimeDisplay.setFormat("%S");
                        mTimeDisplay.start();
                        // A fresh file name per press keeps earlier clips from being overwritten.
                        mediaUtils.setTargetName(UUID.randomUUID() + ".mp4");
                        mediaUtils.setmListener(new MediaUtils.VoiceListenrer() {
                            @Override
                            public void refreshVoice(int microamplitude) {
                                // The listener's value is used directly as a drawable resource for
                                // the level image.
                                mIvLevel.setImageResource(microamplitude);
                            }
                        });
                        mediaUtils.record();
                        break;
                    case MotionEvent.ACTION_UP:
                        // UP always hides the overlay and stops the timer before deciding what to
                        // do with the clip.
                        mAudioLayout.setVisibility(View.GONE);
                        mTimeDisplay.stop();
                        mBtnAudio.setText("长按录音");
                        // A cancel flagged by the last MOVE discards the file and resets the flag
                        // for the next press.
                        if (isCancel) {
                            isCancel = false;
                            mediaUtils.stopRecordUnSave();
                            showToast("取消保存");
                            break;
                        }
                        // getDuration returns -1 for a minute or more, -2 for under a second, and
                        // otherwise the whole seconds.
                        int duration = getDuration(mTimeDisplay.getText().toString());
                        switch (duration) {
                            case -1:
                                // 超过1分钟：停止录音，按60秒发送
                                mediaUtils.stopRecordSave();
                                sendReadio(mediaUtils.getTargetFilePath(), 60);
                                break;
                            // Too short: shows the short-clip icon and text, then discards the
                            // file.
                            case -2:
                                mLnRecording.setVisibility(View.INVISIBLE);
                                mIvCancelOrError.setVisibility(View.VISIBLE);
                                mIvCancelOrError.setImageResource(R.mipmap.voice_to_short);
                                mBtnAudio.setText("时间太短");
                                mediaUtils.stopRecordUnSave();
                                showToast("时间太短");
                                break;
                            default:
                                mediaUtils.stopRecordSave();
                                String filePath = mediaUtils.getTargetFilePath();
                                sendReadio(filePath, duration);
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // downY stays 0 and getY is relative to this view. The test therefore
                        // holds once the finger is more than 10 px above the view's top edge. For
                        // example, y = -15 gives 15 > 10 and flags cancel, while y = 5 clears it.
                        float moveY = motionEvent.getY();
                        if (downY - moveY > 10) {
                            mLnRecording.setVisibility(View.INVISIBLE);
                            mIvCancelOrError.setVisibility(View.VISIBLE);
                            mIvCancelOrError.setImageResource(R.mipmap.cancel);
                            mTvInfo.setText("松手取消");
                            isCancel = true;
                        } else {
                            isCancel = false;
                            mLnRecording.setVisibility(View.VISIBLE);
                            mIvCancelOrError.setVisibility(View.GONE);
                            mTvInfo.setText("上滑取消");
                        }
                        break;
                }
                break;
        }
        return ret;
    }

    /**
     * Parses the timer text as MM:SS by fixed positions, so the text must have at least five
     * characters. A nonzero minute digit returns -1 and stores 60. Under a minute, 00:00 returns
     * -2 and anything else returns the seconds. For example, 00:07 takes the second branch and
     * gives 7, and 00:42 gives 42. 00:01 fails both tests and falls to the last branch, where
     * "0"+"1" parses to 1.
     */
    private int getDuration(String duration) {
        int total = 0;
        String mm2, mm, ss, ss2;
        mm2 = duration.substring(0, 1);
        mm = duration.substring(1, 2);
        ss = duration.substring(3, 4);
        ss2 = duration.substring(4);

        if (mm2.equals("0") && mm.equals("0")) {
            if (ss.equals("0") && Integer.valueOf(ss2) < 1) {
                total = -2;
            } else if (ss.equals("0") && Integer.valueOf(ss2) > 1) {
                this.duration = ss2;
                total = Integer.valueOf(ss2);
            } else {
                this.duration = ss + ss2;
                total = Integer.valueOf(ss + ss2);
            }
        } else {
            this.duration = "60";
            total = -1;
        }
        return total;
    }

    //------------------------录音结束-----------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and listener. A second call would throw, because the unbinder
        // marks itself as cleared.
        unbinder.unbind();
    }

    /**
     * Keeps the dot indicators in step with the emoticon pager; only onPageSelected does any work.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each pass re-marks the selected dot and resets every other dot, so exactly the
            // selected one ends up focused. Selecting page 2 of 4 leaves dots 0, 1 and 3 plain.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position]
                        .setBackgroundResource(R.mipmap.im_page_indicator_focused);
                if (position != i) {
                    imageViews[i]
                            .setBackgroundResource(R.mipmap.im_page_indicator);
                }
            }
        }
    }

    /**
     * Three independent checks, one per source. Picker results need both request code 200 and the
     * picker's result code, because the detail screens share 200. A camera result sends the file
     * whose path photo() stored. A file-picker result (201) sends the first chosen path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 200) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first selected image is sent.
            sendPicByPath(images.get(0).path);
        }
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // path was stored by photo() just before the camera started.
            sendPicByPath(path);
        }
        if (requestCode == 201 && data != null) {
            List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
            // An empty selection sends nothing.
            if (list.size() > 0) {
                sendFileByPath(list.get(0));
            }
        }
    }

    /**
     * 发送录音
     */
    public void sendReadio(String path, int duration) {
        // Audio content is the seconds, an underscore and a second part, which uploadFile replaces
        // with the download link. The row is saved and shown before the upload starts, so the clip
        // appears at once and its state changes when the upload finishes.
        String content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), String.valueOf(duration) + "_" + "无", "audio");
        final MsgContent msgContent = new MsgContent(msgId, "audio", TimeUtil.getCurrentTimeInString(),
                content, 2, duration, path, 2, AppConstants.userInfo.getPersonSetupId(), 1);
        msgContent.save();

        mChatInfoAdapter.addItem(msgContent);
        mLvContainMsg.setSelection(mChatInfoAdapter.getCount() - 1);
        uploadFile(path, msgContent);
    }

    /**
     * Re-encodes the chosen picture, downsized by revitionImageSize, into a new JPEG in the send
     * cache, then saves, shows and uploads it like other media. The message's local path points to
     * this copy, not to the original.
     */
    private void sendPicByPath(String imgPath) {
        String subUrl = System.currentTimeMillis() + "";
        // Keeps only word characters. A millisecond count is all digits, so the name stays the
        // plain number with .jpg added.
        String fileName = subUrl.replaceAll("[^\\w]", "");
        String filePath = AppPathUtils.getInstance().getSendFileCacheDir() + File.separator + fileName + ".jpg";
        if (!new File(filePath).getParentFile().exists()) {
            new File(filePath).getParentFile().mkdirs();
        }

        // If saving fails, the exception is only logged. The message is still created and uploaded
        // with this path.
        try {
            FileUtils.saveBitmap(SystemUtil.revitionImageSize(imgPath), filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), "", "img");
        final MsgContent msgContent = new MsgContent(msgId, "img", TimeUtil.getCurrentTimeInString(),
                content, 2, 0, filePath, 2, AppConstants.userInfo.getPersonSetupId(), 1);
        msgContent.save();
        mChatInfoAdapter.addItem(msgContent);
        mLvContainMsg.setSelection(mChatInfoAdapter.getCount() - 1);
        uploadFile(filePath, msgContent);
    }

    /**
     * File content is the name, formatted size and local path joined by underscores. uploadFile
     * later swaps the path for the download link, rebuilding the name and size from the file
     * itself.
     */
    private void sendFileByPath(String filePath) {
        String name = FileUtils.getFileName(filePath);
        String size = FileUtils.getFormetFileSize(filePath);
        String con = name + "_" + size + "_" + filePath;

        String content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), con, "file");
        final MsgContent msgContent = new MsgContent(msgId, "file", TimeUtil.getCurrentTimeInString(),
                content, 2, 0, filePath, 2, AppConstants.userInfo.getPersonSetupId(), 1);
        msgContent.save();
        mChatInfoAdapter.addItem(msgContent);
        mLvContainMsg.setSelection(mChatInfoAdapter.getCount() - 1);
        uploadFile(filePath, msgContent);
    }

    /**
     * Uploads the local file as a multipart part named "img" to the upload endpoint, whatever the
     * message type. When the reply's status is "1", the content is rebuilt with the download link,
     * sent over XMPP, and the message is marked sent. Any other status, a null connection or an
     * exception marks it failed. A transport failure also marks it failed but skips the notice
     * update.
     */
    public void uploadFile(final String path, final MsgContent msgContent) {
        SolvimexHttpClient mHttpClient = Injection.provideHttpClient();
        SolvimexService mSolvimexService = mHttpClient.createApiService(SolvimexService.class);
        File file = new File(path);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("img", file.getName(), requestFile);

        mHttpClient.execute(mSolvimexService.upLoadFileToOpenFire(AppConstants.OPENFIRE_SERVICE_ADDRESS + "/fileupload", body), new HttpCallBack<UpdateLoadResponse>() {
            @Override
            public void onSucceed(UpdateLoadResponse data) {
                boolean issuccess = false;
                String status = data.getStatus();
                // Any status other than "1" shows the server's error message, and nothing is sent
                // over XMPP.
                if (!status.equals("1")) {
                    showToast(data.getErrorMessage());
                } else {
                    String url = data.getFilepath();
                    Uri uri = Uri.parse(url);
                    // Rebuilds the link on the configured service address from the "filedownload"
                    // marker onwards. A returned path ending in filedownload/a.jpg keeps just that
                    // tail after the address and a slash. Without the marker, indexOf returns -1
                    // and substring throws.
                    url = AppConstants.OPENFIRE_SERVICE_ADDRESS + "/" + url.substring(url.indexOf("filedownload"));
                    String content = "";
                    if (msgContent.getMsg_type().equalsIgnoreCase("img")) {
                        content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), url, "img");
                    }
                    if (msgContent.getMsg_type().equalsIgnoreCase("file")) {
                        String[] values = MessageParser.unboxMsg(msgContent.getContent());
                        String senderName = values[0];
                        String msgTime = values[1];
                        String fileContent = values[2];
                        String msgType = values[3];

                        // The name may hold "_", so name and size are taken from the file again,
                        // as sendFileByPath took them.
                        String fileName = FileUtils.getFileName(path);
                        String fileSize = FileUtils.getFormetFileSize(path);
                        fileContent = fileName + "_" + fileSize + "_" + url;
                        content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), fileContent, "file");
                    } else if (msgContent.getMsg_type().equalsIgnoreCase("audio")) {
                        // Audio content becomes the seconds, an underscore and the link; a
                        // 7-second clip becomes "7_" followed by the link.
                        content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), String.valueOf(msgContent.getRecordSeconds()) + "_" + url, "audio");
                    }
                    msgContent.setContent(content);
                    try {
                        // Sent synchronously inside the HTTP callback. Only CONNECTION_NULL counts
                        // as failure here; any other returned state is taken as sent.
                        int state = XmppManger.getInstance(getContext()).sendMessage(msgId, content, mIsCrowd);
                        if (state == SolvimexType.CONNECTION_NULL) {
                            showToast("应用初始化异常，发送失败");
                        } else {
                            issuccess = true;
                        }
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                }


                if (!issuccess) {
                    showToast("网络连接异常,发送失败");
                    msgContent.setState(SolvimexType.STATE_FAIL);
                } else {
                    msgContent.setState(SolvimexType.STATE_SUCCESSED);
                }
                // The final state is saved whatever the outcome, so a failed row can be retried
                // through onResend.
                msgContent.update();
                MsgNoticeModel.update(msgContent, mIsCrowd ? 1 : 0, SolvimexType.CHAT, msgName);
                mChatInfoAdapter.notifyDataSetChanged();
            }


            @Override
            public void onFailed(Throwable e) {
                showToast("网络连接异常,发送失败");
                super.onFailed(e);
                msgContent.setState(SolvimexType.STATE_FAIL);
                msgContent.update();
                mChatInfoAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Stored by photo() just before the camera starts and read back in onActivityResult. photoUri
     * is the same file as a file URI, passed as the camera's output target.
     */
    private Uri photoUri;
    private String path;

    /**
     * Starts the camera with its output set to a new timestamped .JPEG in a tempImage folder on
     * external storage. If storage is not mounted, no file is created and nothing starts. Any
     * exception is only logged.
     */
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getPath()
                    + "/tempImage/";
            File file = null;
            //判断sd卡是否存在
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
            }
            if (file != null) {
                path = file.getPath();
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens on the activity for three app-defined actions: a new message, a delete, and a title
     * change.
     */
    private void registerMessageReceiver() {
        mRecevier = new RecevierReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("recevier_msg");
        filter.addAction("delete_msg");
        filter.addAction("update_title_msg");
        getActivity().registerReceiver(mRecevier, filter);
    }

    /**
     * Null until registered, and null again after onDestroy unregisters it.
     */
    private RecevierReceiver mRecevier;

    private class RecevierReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new message is added only when its chat id matches this chat's, ignoring case; the
            // list then scrolls to the end.
            if (intent.getAction().equals("recevier_msg")) {
                MsgContent msgContent = (MsgContent) intent.getSerializableExtra("MSG");
                if (msgContent.getMsgId().equalsIgnoreCase(msgId)) {
                    mChatInfoAdapter.addItem(msgContent);
                    mLvContainMsg.setSelection(mChatInfoAdapter.getCount() - 1);
                }
            } else if (intent.getAction().equals("delete_msg")) {
                // A delete empties the adapter's rows for this screen.
                mChatInfoAdapter.clear();
            } else if (intent.getAction().equals("update_title_msg")) {
                // Casts the host to ChatDialogActivity, so this fragment must be hosted there when
                // a title change arrives. The new name is also used for all later notice updates.
                ChatDialogActivity activity = (ChatDialogActivity) getActivity();
                activity.setTextTitle(intent.getStringExtra("Name"));
                msgName = intent.getStringExtra("Name");
            }
        }
    }

    /**
     * Created by checkPortrait in one-to-one chats only; both stay null in group chats.
     */
    private SolvimexHttpClient mHttpClient;

    private SolvimexService solvimexService;

    /**
     * 得到所有用户及其对应头像的名字
     */
    public void checkPortrait() {
        // One-to-one chats only. It asks the server for the contact's details within the user's
        // organisation, then stores or refreshes the contact's photo name and update time in the
        // local portrait table. Finally it redraws the list so rows can pick up the new portrait.
        if (!mIsCrowd) {
            mHttpClient = Injection.provideHttpClient();
            solvimexService = mHttpClient.createApiService(SolvimexService.class);
            final List<String> userids = new ArrayList<>();
            userids.add(msgId);
            // The organisation id is the text before the first '-' in the first staff entry's full
            // org id; for example, 12-34-56 gives 12. An empty staff list throws here.
            mHttpClient.execute(solvimexService.findLinkManByOrgIdAndAccounts(userids, AppConstants.userInfo.getStaffList().get(0).getOrgFullId().split("-")[0]),
                    new HttpCallBack<HttpResult<ContactUserResponse>>() {
                        @Override
                        public void onSucceed(HttpResult<ContactUserResponse> data) {
                            List<String> updateUserIds = new ArrayList<>();
                            for (int i = 0; i < data.getResult().getListdata().size(); i++) {
                                User contact = data.getResult().getListdata().get(i);
                                MsgPortrait single = MsgPortraitModel.findSingle(contact.getPersonSetupId());
                                // A contact seen for the first time gets a new row. Otherwise the
                                // found row's photo name and time are updated in place, keeping
                                // one row per person id as returned by findSingle.
                                if (single == null) {
                                    single = new MsgPortrait();
                                    single.setBaseSetupId(contact.getPersonSetupId());
                                    single.setPhotoName(contact.getPhotoName());
                                    single.setPhotoUpdateTime(contact.getPhotoUpdateTime());
                                    single.insert();
                                } else {
                                    single.setPhotoName(contact.getPhotoName());
                                    single.setPhotoUpdateTime(contact.getPhotoUpdateTime());
                                    single.update();
                                }

                            }
                            mChatInfoAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

}
