/*
 * Renders a chat conversation as list rows, one per MsgContent, using a right-hand layout for
 * outgoing messages and a left-hand layout for incoming ones. getView unpacks each message's
 * content into nickname, timestamp, display text and type. It then shows either a centered
 * group-event hint or a bubble for text, image, voice or a file, along with the send state and the
 * avatar. Image, file and resend clicks go to the OnClickListener given to setListener. Voice
 * clicks are handled inside the adapter with one MediaPlayer and one AnimationDrawable shared by
 * all rows, and isCrown switches on group-chat behaviour.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.repository.MsgPortraitModel;
import com.solvimex.emoa.emotion.SmileyParser;
import com.solvimex.emoa.utils.ImageHelper;
import com.solvimex.emoa.utils.Logger;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgPortrait;
import com.solvimex.emoa.xmpp.SolvimexType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatInfoAdapter extends SingleTypeAdapter<MsgContent> {

    /**
     * Only these types are drawn as a bubble; any other msg_type, such as the crowd_* events, gets
     * a centered hint row instead.
     */
    private List<String> messtype = new ArrayList<>(Arrays.asList("text", "img", "audio", "file"));// 展示消息类
    private OnClickListener listener;
    private SmileyParser mParser;
    /**
     * One player serves every voice row and is created on the first voice click, so playing one
     * clip resets whatever clip was loaded before.
     */
    private MediaPlayer mediaPlayer;  // 播放语音
    /**
     * Holds the file path of the clip last loaded into mediaPlayer; clicking a playing clip whose
     * path equals it stops playback instead of restarting it.
     */
    private String previewContent;
    /**
     * Set for group chats; it shows sender names on bubbles and makes incoming avatars look up the
     * sender id instead of the message id.
     */
    private Boolean isCrown = false;
    /**
     * Holds the animation last started by startRecordAnimation, so stopRecordAnimation can stop it
     * no matter which row started it.
     */
    private AnimationDrawable anim = null; // 播放语音动画

    public ChatInfoAdapter(Context context) {
        super(context);
        mParser = SmileyParser.getInstance(context);
    }

    public Boolean getCrown() {
        return isCrown;
    }

    public void setCrown(Boolean crown) {
        isCrown = crown;
    }

    // 删除item
    public void removeItem(int position) {
        // Does not call notifyDataSetChanged, so the list shows the removal only after the caller
        // refreshes it.
        getData().remove(position);
    }

    public void addDataToFirst(List<MsgContent> data) {
        // Inserts at index 0 and keeps the given order, for example older history placed above the
        // current messages; existing items shift down by data.size() positions.
        getData().addAll(0, data);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // The list expects getItemViewType to return values from 0 to 2 when this count is 3.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the direction as the view type means the list only hands getView a recycled row
        // with the same left or right layout, which the convertView reuse below depends on.
        return getItem(position).getInOrOut();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder ;
        // The layout is picked only when a row is created; a reused convertView already matches,
        // because it was recycled under the same view type.
        if (convertView == null) {
            if (getItem(position).getInOrOut() == SolvimexType.OUT) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_lv_chat_info_right, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_lv_chat_info_left, parent, false);
            }
            viewHolder = new ViewHolder(convertView);
            // The holder is kept in the row's tag so a recycled row skips the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MsgContent item = getItem(position);
        // Content must unbox to at least four fields: nickname, timestamp, display content, type.
        final String[] parts = MessageParser.unboxMsg(item.getContent());
        String name = parts[0]; //昵称
        String timestamp = parts[1]; // 时间戳
        String content = parts[2];// 展示消息内容
        String type = parts[3];
        //时间戳
        viewHolder.mTvSystem.setText(TimeUtil.getChatTime(item.getSendTime()));
        //显示用户昵称
        if (isCrown && messtype.contains(item.getMsg_type())) {
            // Names appear only in group chats and only on bubble types, never on hint rows.
            viewHolder.mTvName.setVisibility(View.VISIBLE);
            viewHolder.mTvName.setText(name);
        } else {
            viewHolder.mTvName.setVisibility(View.GONE);
        }
        //显示新用户加入，离开，加入群，改变群名等信息
        if (!messtype.contains(item.getMsg_type())) {
            // Hint rows hide the whole bubble, so the send state, content views and avatar are not
            // set for them.
            viewHolder.mRlMsg.setVisibility(View.GONE);
            viewHolder.mTvCrowdHint.setVisibility(View.VISIBLE);
            switch (item.getMsg_type()) {
                case "crowd_remove": // 成员被移出群
                    if (item.getInOrOut() == SolvimexType.OUT) {
                        // OUT means the current user did it, so the text starts with 你 ("you")
                        // instead of the nickname.
                        viewHolder.mTvCrowdHint.setText("你" + content);
                    } else {
                        viewHolder.mTvCrowdHint.setText(name + content);
                    }
                    break;
                case "crowd_change_name":// 聊天群名称已经改变
                    if (item.getInOrOut() == SolvimexType.OUT) {
                        viewHolder.mTvCrowdHint.setText("你将群名修改为" + content);
                    } else {
                        viewHolder.mTvCrowdHint.setText(name + "将群名修改为" + content);
                    }
                    break;
                case "crowd_invite":   // 成员加入群
                    if (item.getInOrOut() == SolvimexType.OUT) {
                        viewHolder.mTvCrowdHint.setText("你" + content);
                    } else {
                        viewHolder.mTvCrowdHint.setText(name + content);
                    }
                    break;
                case "crowd_hit":  //自己被拉到某个群中
                    if (item.getInOrOut() == SolvimexType.OUT) {
                        viewHolder.mTvCrowdHint.setText(content);
                    } else {
                        // Incoming content must contain at least one "_"; the text between the
                        // first and second "_" is the group name, for example "x_Team_y" gives
                        // "Team".
                        String[] msg = content.split("_");
                        String crowdName = msg[1];
                        viewHolder.mTvCrowdHint.setText(name + "邀请你加入" + crowdName);
                    }
                    break;
            }
        } else {
            //显示消息，隐藏群提示
            viewHolder.mRlMsg.setVisibility(View.VISIBLE);
            viewHolder.mTvCrowdHint.setVisibility(View.GONE);
            //判断发送状态
            if (item.getState() == SolvimexType.STATE_LOADING) {
                // Shows a spinner while sending, a retry icon after a failure, and neither once
                // the message is sent.
                viewHolder.mCircleProgressBar.setVisibility(View.VISIBLE);
                viewHolder.mIvRefresh.setVisibility(View.GONE);
            } else if (item.getState() == SolvimexType.STATE_SUCCESSED) {
                viewHolder.mCircleProgressBar.setVisibility(View.GONE);
                viewHolder.mIvRefresh.setVisibility(View.GONE);
            } else if (item.getState() == SolvimexType.STATE_FAIL) {
                viewHolder.mCircleProgressBar.setVisibility(View.GONE);
                viewHolder.mIvRefresh.setVisibility(View.VISIBLE);
            }
            switch (item.getMsg_type()) {
                case "text": //显示文本
                    // Each type case sets all four content views, because a recycled row may still
                    // show the view of another message type.
                    viewHolder.mIvShowImage.setVisibility(View.GONE);
                    viewHolder.mLnVideo.setVisibility(View.GONE);
                    viewHolder.mLnFile.setVisibility(View.GONE);
                    viewHolder.mTvShowMsg.setVisibility(View.VISIBLE);
                    viewHolder.mTvShowMsg.setText(mParser.addSmileySpans(content));
                    break;
                case "img": //显示图片
                    viewHolder.mIvShowImage.setVisibility(View.VISIBLE);
                    viewHolder.mLnVideo.setVisibility(View.GONE);
                    viewHolder.mTvShowMsg.setVisibility(View.GONE);
                    viewHolder.mLnFile.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(item.getFilePath())) {
                        // With no local file path the image is remote and content is loaded as its
                        // address; otherwise the local file is shown.
                        ImageHelper.loadImage(getContext(), content, viewHolder.mIvShowImage);
                    }else {
                        ImageHelper.loadFile(getContext(),new File(item.getFilePath()), viewHolder.mIvShowImage);
                    }

                    // 跳转到图片预览页面
                    viewHolder.mIvShowImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Makes the same local-or-remote choice as the loading above, so
                                // the preview opens the same source that the thumbnail shows.
                                if (TextUtils.isEmpty(item.getFilePath())){
                                    //跳转预览大图
                                    listener.showImage((ImageView) v, content);
                                }else {
                                    File file = new File(item.getFilePath());
                                    listener.showFileImage((ImageView) v, file);
                                }
                            }
                        }
                    });
                    break;
                case "audio": //播放语音
                    viewHolder.mIvShowImage.setVisibility(View.GONE);
                    viewHolder.mLnFile.setVisibility(View.GONE);
                    viewHolder.mLnVideo.setVisibility(View.VISIBLE);
                    viewHolder.mTvShowMsg.setVisibility(View.GONE);
                    // 显示语音的秒数
                    viewHolder.mTvSeconds.setText(item.getRecordSeconds() + "\"");
                    // The idle voice icon points toward the bubble's side, chosen by direction.
                    if (item.getInOrOut() == SolvimexType.OUT) {
                        viewHolder.mIvVoicePlay.setImageResource(R.mipmap.im_voice_right);
                    } else {
                        viewHolder.mIvVoicePlay.setImageResource(R.mipmap.im_voice);
                    }
                    //录音是否已读
                    if (item.getReadstate() == SolvimexType.READ) {
                        // The unread dot is hidden once the clip is READ, which the click handler
                        // below sets.
                        viewHolder.mIvRound.setVisibility(View.GONE);
                    } else {
                        viewHolder.mIvRound.setVisibility(View.VISIBLE);
                    }
                    //设置语音条长度
                    setLayoutParamsForVoice(viewHolder.mLinearVoice, item.getRecordSeconds());
                    // 听录音
                    final ViewHolder finalViewHolder = viewHolder;
                    // The handler captures this row's item and holder; when the row is recycled,
                    // the next getView installs a new handler on the same view.
                    viewHolder.mLinearVoice.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                // The clip is marked read and saved before playback, then the list
                                // is redrawn, so the dot disappears even if playback then fails.
                                item.setReadstate(SolvimexType.READ);
                                item.update();
                                ChatInfoAdapter.this.notifyDataSetChanged();
                                final ImageView mIvVoicePlay = finalViewHolder.mIvVoicePlay;
                                // The first click creates the player; later clicks either stop the
                                // same clip while it plays or reset the player for a new source.
                                if (mediaPlayer == null) {
                                    mediaPlayer = new MediaPlayer();
                                }else {
                                    // 只要点击，就停止当前播放的内容
                                    if (mediaPlayer.isPlaying()) {
                                        // 判断播放的是否是当前点击的内容
                                        if (item.getFilePath().equals(previewContent)) {
                                            // Clearing the path makes the next click on this clip
                                            // start playback again instead of stopping.
                                            previewContent = null;
                                            stopRecordAnimation(item.getInOrOut(), mIvVoicePlay);
                                            mediaPlayer.reset();
                                            return;
                                        }
                                    }
                                    // reset returns the player to the idle state, which
                                    // setDataSource requires before a new source can be set.
                                    mediaPlayer.reset();
                                }
                            mediaPlayer.setDataSource(item.getFilePath());
                                previewContent = item.getFilePath();
                                // 设置音频流的类型
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // 音量可调节
                                mediaPlayer.setVolume(1, 1);
                                // The current music volume is saved here, raised to maximum for
                                // playback, and restored in onCompletion.
                                final AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                                // 得到当前音量，播完后恢复
                                final int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                // 调节到最大音量播放
                                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                                        AudioManager.FLAG_PLAY_SOUND);
                            // prepare loads the source synchronously on the calling thread, and it
                            // throws if the path cannot be read.
                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Stops whatever animation was running, which may belong to
                                    // another row, before starting this row's animation.
                                    stopRecordAnimation(item.getInOrOut(), mIvVoicePlay);
                                    startRecordAnimation(item.getInOrOut(), mIvVoicePlay);
                                    mp.start();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Restores the volume saved when playback began, using the
                                    // value captured by this click.
                                    stopRecordAnimation(item.getInOrOut(), mIvVoicePlay);
                                    final AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                                            AudioManager.FLAG_PLAY_SOUND);
                                    // Resetting leaves the player idle, so the next click can set
                                    // a new source without a state error.
                                    mp.reset();
                                }
                            });
                            } catch (Exception e) {
                                // Any failure, such as a missing file or a bad source, is only
                                // logged, and the UI stays as it was.
                                Logger.e("播放", Log.getStackTraceString(e));
                            }
                        }
                    });

                    break;
                case "file": //打开文件
                    viewHolder.mIvShowImage.setVisibility(View.GONE);
                    viewHolder.mLnFile.setVisibility(View.VISIBLE);
                    viewHolder.mLnVideo.setVisibility(View.GONE);
                    viewHolder.mTvShowMsg.setVisibility(View.GONE);
                    // File content must be "name_size_path", the path a link or a local path. A
                    // name may hold "_", so the path starts after the last "_" before its first
                    // "/", and the size after the "_" before that.
                    String head = content.substring(0, content.lastIndexOf('_', content.indexOf('/')));
                    String fname  = head.substring(0, head.lastIndexOf('_'));
                    String fsize = head.substring(head.lastIndexOf('_') + 1);
                    viewHolder.mTvFilename.setText(fname);
                    viewHolder.mTvFilesize.setText(fsize);
                    // The icon is chosen by searching the whole content, path included, for the
                    // extension text; the first match in this order wins.
                    if (content.indexOf(".doc") != -1 || content.indexOf(".docx") != -1) {// 如果是doc文件
                        viewHolder.mIvFileflag.setImageResource(R.mipmap.ic_word);
                    } else if (content.indexOf(".pdf") != -1) {// 如果是pdf文件
                        viewHolder.mIvFileflag.setImageResource(R.mipmap.ic_ppt);
                    } else if (content.indexOf(".xls") != -1) {// 如果是xls文件
                        viewHolder.mIvFileflag.setImageResource(R.mipmap.ic_excel);
                    } else {
                        viewHolder.mIvFileflag.setImageResource(R.mipmap.ic_unknow);
                    }
                    viewHolder.mLnFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Opens the item's stored file path, not the path embedded in
                                // content.
                                listener.openFile(item.getFilePath());
                            }
                        }
                    });
                    break;
            }
            //显示头像
            if (item.getInOrOut() == SolvimexType.OUT) {  //右边本人头像
                // 本人头像
                if (AppConstants.userInfo.getPhotoName() != null) {
                    // The user's own avatar comes from the logged-in user's info; photoUpdateTime
                    // in the query makes the URL change whenever the photo changes.
                    String avatarUrl = SolvimexConfig.APP_URL + "base/personSetup/download"
                            + "?id=" + AppConstants.userInfo.getPersonSetupId()
                            + "&dataField=photoData&nameField=photoName"
                            + "&photoUpdateTime=" + AppConstants.userInfo.getPhotoUpdateTime();
                    ImageHelper.loadCookieAvatar(getContext(), avatarUrl, viewHolder.mIvUserPhoto);
                } else {
                    viewHolder.mIvUserPhoto.setImageResource(R.mipmap.ic_avatar_default);
                }
            } else { //左边用户头像
                // In group chats the portrait record and the download id are both the sender id.
                if (isCrown) {
                    final MsgPortrait msgPortrait = MsgPortraitModel.findSingle(item.getSend_id());
                    if (msgPortrait != null && msgPortrait.getPhotoName() != null) {
                        String avatarUrl = SolvimexConfig.APP_URL + "base/personSetup/download"
                                + "?id=" + item.getSend_id()
                                + "&dataField=photoData&nameField=photoName"
                                + "&photoUpdateTime=" + msgPortrait.getPhotoUpdateTime();
                        ImageHelper.loadCookieAvatar(getContext(), avatarUrl, viewHolder.mIvUserPhoto);
                    } else {
                        viewHolder.mIvUserPhoto.setImageResource(R.mipmap.ic_avatar_default);
                    }
                } else {
                    // In one-to-one chats both lookups use getMsgId instead.
                    final MsgPortrait msgPortrait = MsgPortraitModel.findSingle(item.getMsgId());
                    if (msgPortrait != null && msgPortrait.getPhotoName() != null) {
                        String avatarUrl = SolvimexConfig.APP_URL + "base/personSetup/download"
                                + "?id=" + item.getMsgId()
                                + "&dataField=photoData&nameField=photoName"
                                + "&photoUpdateTime=" + msgPortrait.getPhotoUpdateTime();
                        ImageHelper.loadCookieAvatar(getContext(), avatarUrl, viewHolder.mIvUserPhoto);
                    } else {
                        viewHolder.mIvUserPhoto.setImageResource(R.mipmap.ic_avatar_default);
                    }
                }
            }
        }

        //重新发送信息
        viewHolder.mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set on every row, hint rows included; position is captured when the row
                // is bound, and rows are rebound on each notifyDataSetChanged.
                if (listener != null) {
                    listener.onResend(position);
                }
            }
        });
        return convertView;
    }

    /**
     * 开始播放动画
     */
    private void startRecordAnimation(int inOrOut, ImageView mIvVoicePlay) {
        // 此处是使用动画来实现
        if (inOrOut == SolvimexType.IN) {
            // Both animation resources must be animation lists, because getDrawable is cast to
            // AnimationDrawable just below.
            mIvVoicePlay.setImageResource(R.drawable.anim_chat_voice_left);
        } else {
            mIvVoicePlay.setImageResource(R.drawable.anim_chat_voice_right);
        }
        // 获取动画
        anim = (AnimationDrawable) mIvVoicePlay.getDrawable();
        // 开启动画
        anim.start();
    }

    /**
     * 停止播放动画
     */
    private void stopRecordAnimation(int inOrOut, ImageView mIvVoicePlay) {
        // The static icon for the direction replaces the animation frame; anim is stopped even
        // when it was started by another row.
        if (inOrOut == SolvimexType.IN) {
            if (mIvVoicePlay != null)
                mIvVoicePlay.setImageResource(R.drawable.im_voice);
        } else {
            if (mIvVoicePlay != null)
                mIvVoicePlay.setImageResource(R.drawable.im_voice_right);
        }
        if (anim != null)
            anim.stop();
    }

    /**
     * 设置录音条的宽度
     *
     * @param recordTime //长度不超过10
     */
    private void setLayoutParamsForVoice(final LinearLayout linearLayout, int recordTime) {
        // Widths are in pixels: any clip of 3 s or less gets 45*3+25 = 160, 7 s gets 45*7 = 315,
        // and 10 s or more is capped at 450.
        int mMinItemWidth = 45;
        int length = 0;
        if (recordTime >= 10) {
            length = mMinItemWidth * 10;
        } else if (recordTime <= 3) {
            length = mMinItemWidth * 3 + 25;
        } else {
            length = mMinItemWidth * recordTime;
        }
        // A new params object replaces any margins or weight the layout gave this view.
        LinearLayout.LayoutParams mLpVoice = new LinearLayout.LayoutParams(length, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(mLpVoice);
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * These are callbacks to the hosting screen; when no listener is set, the adapter ignores
     * image, file and resend clicks.
     */
    public interface OnClickListener {
        void showImage(ImageView imageView, String imageUrl);

        void showFileImage(ImageView imageView, File file);

        void openFile(String url);

        void onResend(int position);
    }

    /**
     * The fields are filled by ButterKnife.bind through ChatInfoAdapter$ViewHolder$$ViewBinder;
     * every id must exist in both the left and right layouts, since this one holder serves both.
     */
    static class ViewHolder {
        @BindView(R.id.tv_system)
        TextView mTvSystem;
        @BindView(R.id.tv_crowd_hint)
        TextView mTvCrowdHint;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.circleProgressBar)
        ProgressBar mCircleProgressBar;
        @BindView(R.id.iv_refresh)
        ImageView mIvRefresh;
        @BindView(R.id.tv_show_msg)
        TextView mTvShowMsg;
        @BindView(R.id.iv_show_image)
        ImageView mIvShowImage;
        @BindView(R.id.tv_seconds)
        TextView mTvSeconds;
        @BindView(R.id.iv_round)
        ImageView mIvRound;
        @BindView(R.id.iv_voice_play)
        ImageView mIvVoicePlay;
        @BindView(R.id.linear_voice)
        LinearLayout mLinearVoice;
        @BindView(R.id.ln_video)
        LinearLayout mLnVideo;
        @BindView(R.id.ivFileflag)
        ImageView mIvFileflag;
        @BindView(R.id.tvFilename)
        TextView mTvFilename;
        @BindView(R.id.tvFilesize)
        TextView mTvFilesize;
        @BindView(R.id.ln_file)
        LinearLayout mLnFile;
        @BindView(R.id.iv_user_photo)
        ImageView mIvUserPhoto;
        @BindView(R.id.rl_msg)
        RelativeLayout mRlMsg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
