/*
 * Fills each conversation row from a MsgNotice with its name, time, unread badge, pin colour,
 * avatar and a one-line preview. showPortrait picks the avatar by row type first and then by the
 * group flag. getLastMessage unpacks the stored message and turns it into preview text according
 * to the message type. Group avatars are combined from the members that AaChatManager knows for
 * that room, and single-chat avatars come from the MsgPortrait saved for the peer.
 */
package com.solvimex.emoa.ui.main.chat.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.repository.MsgPortraitModel;
import com.solvimex.emoa.emotion.SmileyParser;
import com.solvimex.emoa.utils.ImageHelper;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.MsgPortrait;
import com.solvimex.emoa.xmpp.SolvimexType;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;

import java.util.List;

/**
 * 会话列表适配器：每行一个会话（单聊、群聊、待办待阅、会议回执），显示头像、名称、最后一条消息、时间和未读数
 * Type 4 ("TODO") and type 5 ("HYHZ") rows are made by ChatListFragment; their content is
 * "<id>-<title>" and only the title is shown.
 */
public class ChatAdapter extends SingleTypeAdapter<MsgNotice> {

    /**
     * Shared instance that turns smiley codes in text previews into image spans.
     */
    private SmileyParser mParser;

    public ChatAdapter(Context context) {
        super(context);
        mParser = SmileyParser.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_chat, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MsgNotice item = getItem(position);

        viewHolder.mTvName.setText(item.getFrom());
        viewHolder.mTvTime.setText(TimeUtil.getChatTime(item.getSaveTime()));
        // 未读数，0时隐藏
        if (item.getCount() > 0) {
            viewHolder.mTvCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display; for example, 120 shows as "99+".
            viewHolder.mTvCount.setText(item.getCount() > 99 ? "99+" : String.valueOf(item.getCount()));
        } else {
            viewHolder.mTvCount.setVisibility(View.GONE);
        }
        // 置顶的会话用底色区分
        viewHolder.mLnParent.setBackgroundColor(getContext().getResources().getColor(
                item.isTop() ? R.color.ui_main_chat_top : R.color.white));

        showPortrait(item, viewHolder.mIvPortrait);
        viewHolder.mTvContent.setText(getLastMessage(item));
        return convertView;
    }

    /**
     * 头像：待办和会议回执用固定图标，群聊用前4个成员头像组合，单聊用MsgPortrait里记录的头像
     */
    private void showPortrait(MsgNotice item, CircularImageView imageView) {
        // The type checks come before the group flag, so to-do and meeting-receipt rows never take
        // the group or single-chat path.
        if (item.getType() == SolvimexType.TODO) {
            imageView.setImageResource(R.mipmap.ic_db);
        } else if (item.getType() == SolvimexType.HYHZ) {
            imageView.setImageResource(R.mipmap.ic_chat_meeting);
        } else if (item.getIsCrowd() == 1) {
            List<String> userids = AaChatManager.getInstance().getAllUserids(
                    AaChatManager.getInstance().getMultiUserChat(item.getMsgID()));
            if (userids.size() > 0) {
                // At most four member avatars are combined, taken in the order getAllUserids
                // returns; seven members give four addresses.
                String[] urls = new String[userids.size() > 4 ? 4 : userids.size()];
                for (int i = 0; i < urls.length; i++) {
                    // Unlike single-chat avatars, these addresses carry no photo update time.
                    urls[i] = SolvimexConfig.APP_URL + "base/personSetup/download?id=" + userids.get(i) + "&dataField=photoData&nameField=photoName";
                }
                // Draws the composed image into the row's view and sends AppConstants.COOKIE with
                // each download; the default avatar stands in until the downloads load.
                CombineBitmap.init(getContext())
                        .setLayoutManager(new DingLayoutManager())
                        .setCookie(AppConstants.COOKIE)
                        .setSize(20)
                        .setGap(0)
                        .setGapColor(Color.parseColor("#E8E8E8"))
                        .setPlaceholder(R.mipmap.ic_avatar_default)
                        .setUrls(urls)
                        .setImageView(imageView)
                        .build();
            } else {
                // 群未加入时取不到成员
                imageView.setImageResource(R.mipmap.ic_avatar_default);
            }
        } else {
            // For a single chat the message ID is the peer's ID, used both to find the saved
            // portrait and as the download ID.
            MsgPortrait msgPortrait = MsgPortraitModel.findSingle(item.getMsgID());
            // No saved portrait, or one without a photo name, falls back to the default avatar.
            if (msgPortrait != null && msgPortrait.getPhotoName() != null) {
                String url = SolvimexConfig.APP_URL + "base/personSetup/download?id=" + item.getMsgID()
                        + "&dataField=photoData&nameField=photoName&photoUpdateTime=" + msgPortrait.getPhotoUpdateTime();
                ImageHelper.loadCookieAvatar(getContext(), url, imageView);
            } else {
                imageView.setImageResource(R.mipmap.ic_avatar_default);
            }
        }
    }

    /**
     * 最后一条消息的显示文字。content为MessageParser.boxMsg的JSON：{昵称, 时间戳, 内容, 类型}
     */
    private CharSequence getLastMessage(MsgNotice item) {
        // Only indices 0, 2 and 3 are read. Any of them may be null and then gets a default, with
        // a missing type treated as text.
        String[] msg = MessageParser.unboxMsg(item.getContent());
        String senderName = msg[0] == null ? "" : msg[0];
        String content = msg[2] == null ? "" : msg[2];
        String msgType = msg[3] == null ? "text" : msg[3];
        // Anything other than OUT counts as received.
        boolean received = item.getInOut() != SolvimexType.OUT;
        // 待办待阅、会议回执："<id>-<title>"，只显示标题
        if (item.getType() == SolvimexType.TODO || item.getType() == SolvimexType.HYHZ) {
            // Only the first "-" splits: "12-Leave" shows "Leave", "12-A-B" shows "A-B", and text
            // with no "-" is shown whole.
            return content.indexOf("-") >= 0 ? content.substring(content.indexOf("-") + 1) : content;
        }
        // 群里别人发的消息前面加发送人
        String prefix = (item.getIsCrowd() == 1 && received) ? senderName + ":" : "";
        switch (msgType) {
            case "img":
                return prefix + "[图片]";
            case "audio":
                return prefix + "[语音]";
            case "file":
                return prefix + "[文件]";
            case "crowd_hit":
                // 收到的邀请内容为"<群id>_<群名>"
                if (!received) {
                    // Invitations you sent show the stored text as it is.
                    return content;
                }
                // Only the part between the first and second "_" is used: "g1_Team" gives "Team",
                // and "g1_A_B" gives "A".
                return senderName + "邀请你加入" + (content.contains("_") ? content.split("_")[1] : content);
            case "crowd_change_name":
                // A rename you made shows "你" (you) as the actor.
                return (received ? senderName : "你") + "将群名修改为" + content;
            case "crowd_remove":
            case "crowd_invite":
                // The stored content is the rest of the sentence and is appended right after the
                // actor.
                return (received ? senderName : "你") + content;
            default:
                // Covers text and any type not listed above: the prefix plus the content, with
                // smiley codes turned into images.
                return mParser.addSmileySpans(prefix + content);
        }
    }

    static class ViewHolder {
        CircularImageView mIvPortrait;
        TextView mTvCount;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvTime;
        LinearLayout mLnParent;

        ViewHolder(View view) {
            mIvPortrait = (CircularImageView) view.findViewById(R.id.iv_portrait);
            mTvCount = (TextView) view.findViewById(R.id.tv_count);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mLnParent = (LinearLayout) view.findViewById(R.id.ln_parent);
        }
    }
}
