/*
 * Fills each row of the search results from one MsgContent. getView reuses rows through a
 * ViewHolder kept in the view tag. It finds the conversation's MsgNotice by message id to get the
 * title, group flag and direction, and unboxes the stored content into sender, time, content and
 * type. The avatar is either a grid of up to four member photos composed by CombineBitmap or one
 * portrait loaded with the session cookie. The content line is picked by message type and
 * direction.
 */
package com.solvimex.emoa.ui.main.chat.search;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.data.repository.MsgPortraitModel;
import com.solvimex.emoa.utils.ImageHelper;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.MsgPortrait;
import com.solvimex.emoa.xmpp.SolvimexType;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatSearchAdapter extends SingleTypeAdapter<MsgContent> {

    public ChatSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and get a ViewHolder. Recycled rows already hold theirs in
        // the tag, which is read back below in both cases.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_chat, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        MsgContent item = getItem(position);
        // The message id links a message to its conversation record. The record's from value
        // titles the row, and its isCrowd and inOut flags drive the avatar and text below.
        MsgNotice msgNotice = MsgNoticeModel.findSingle(item.getMsgId());
        // The unboxed array is read by index: 0 sender name, 1 timestamp, 2 content, 3 type.
        String[] msg = MessageParser.unboxMsg(item.getContent());
        String senderName = msg[0];
        String timestamp = msg[1];
        String msgType = msg[3];
        String content = msg[2];
        viewHolder.mTvName.setText(msgNotice.getFrom());
        // The shown time comes from the item's send time, formatted by TimeUtil.getChatTime.
        viewHolder.mTvTime.setText(TimeUtil.getChatTime(item.getSendTime()));
        // Search rows never show the unread count.
        viewHolder.mTvCount.setVisibility(View.GONE);
        // isCrowd equal to 1 takes the group avatar path. Any other value takes the single avatar
        // path.
        if (msgNotice.getIsCrowd() == 1) {//群
            Map<String, MultiUserChat> multiUserChats = AaChatManager.getInstance().getMultiUserChats();
            // The group's MultiUserChat is looked up by the conversation id, and its member ids
            // become the photo URLs.
            MultiUserChat multiUserChat = multiUserChats.get(msgNotice.getMsgID());
            List<String> allUserids = AaChatManager.getInstance().getAllUserids(multiUserChat);
            //组装url

            int urlCount = allUserids.size() > 4 ? 4 : allUserids.size();
            // urlCount is capped at 4. For example, seven members give four URLs and three members
            // give three. The loop walks every id but fills only indexes 0 to 3.
            String[] urlList = new String[urlCount];
            for (int i = 0; i < allUserids.size(); i++) {
                if (i < 4) {
                    // Each URL asks the server's download endpoint for one member's photo by user
                    // id.
                    urlList[i] = SolvimexConfig.APP_URL + "base/personSetup/download?id=" + allUserids.get(i) + "&dataField=photoData&nameField=photoName";
                }
            }
            // CombineBitmap lays the fetched photos out with DingLayoutManager and sends the
            // stored cookie with the requests. It shows the default avatar until loading ends and
            // puts the combined image into the portrait view.
            CombineBitmap.init(getContext())
                    .setLayoutManager(new DingLayoutManager())
                    .setCookie(AppConstants.COOKIE)
                    .setSize(20)
                    .setGap(0)
                    .setGapColor(Color.parseColor("#E8E8E8"))
                    .setPlaceholder(R.mipmap.ic_avatar_default)
                    .setUrls(urlList)
                    .setImageView(viewHolder.mIvPortrait)
                    .build();
        } else {//单人
            // For a single chat, the portrait record is found by conversation id. A stored photo
            // name means the contact has a photo to download.
            MsgPortrait msgPortrait = MsgPortraitModel.findSingle(msgNotice.getMsgID());
            if (msgPortrait != null && msgPortrait.getPhotoName() != null) {
                //有头像
                String downloadUrl = SolvimexConfig.APP_URL + "base/personSetup/download?id=" + msgNotice.getMsgID() + "&dataField=photoData&nameField=photoName&photoUpdateTime=" + msgPortrait.getPhotoUpdateTime();
                // The URL includes photoUpdateTime, so the URL changes whenever that time changes.
                ImageHelper.loadCookieAvatar(getContext(), downloadUrl, viewHolder.mIvPortrait);
            } else {
                //无头像
                viewHolder.mIvPortrait.setImageResource(R.mipmap.ic_avatar_default);
            }
        }

        // A null type is shown as text, with sender and content set to empty. Because text rows
        // display content, such a row shows an empty string.
        if (msgType == null) {
            msgType = "text";
            senderName = "";
            content = "";
        }
        // A type not listed below leaves mTvContent untouched, so a recycled row keeps the text it
        // showed before.
        switch (msgType) {
            case "text":
                // Text messages show the content alone, with no sender prefix even in groups.
                viewHolder.mTvContent.setText(content);
                break;
            case "img":
                // inOut 1 with a group means a received group message. The sender name is then put
                // before the placeholder.
                if (msgNotice.getInOut() == SolvimexType.IN && msgNotice.getIsCrowd() == 1) {// 群中文本内容显示前的用户名
                    viewHolder.mTvContent.setText(senderName + ":[图片]");
                } else {
                    viewHolder.mTvContent.setText("[图片]");
                }
                break;
            case "audio":
                if (msgNotice.getInOut() == SolvimexType.IN && msgNotice.getIsCrowd() == 1) {// 群中文本内容显示前的用户名
                    viewHolder.mTvContent.setText(senderName + ":[语音]");
                } else {
                    viewHolder.mTvContent.setText("[语音]");
                }
                break;
            case "file":
                if (msgNotice.getInOut() == SolvimexType.IN && msgNotice.getIsCrowd() == 1) {// 群中文本内容显示前的用户名
                    viewHolder.mTvContent.setText(senderName + ":[文件]");
                } else {
                    viewHolder.mTvContent.setText("[文件]");
                }
                break;
            // inOut 2 is a message this user sent. On received invites, the second "_"-separated
            // part of content follows the invite text, so content must contain "_".
            case "crowd_hit":
                if (msgNotice.getInOut() == SolvimexType.OUT) {
                    viewHolder.mTvContent.setText(content);
                } else {
                    // For example, content "a_Sales" shows the sender name, then "邀请你加入", then
                    // "Sales".
                    viewHolder.mTvContent.setText(senderName + "邀请你加入" + content.split("_")[1]);
                }
                break;
            case "crowd_change_name":
                // Own renames read "你将群名修改为" plus the new name from content. Received ones start
                // with the sender name instead.
                if (msgNotice.getInOut() == SolvimexType.OUT) {//发送
                    viewHolder.mTvContent.setText("你将群名修改为" + content);
                } else {
                    viewHolder.mTvContent.setText(senderName + "将群名修改为" + content);
                }
                break;
            // For remove and invite, content carries the rest of the sentence. It is appended to
            // "你" for own messages or to the sender name otherwise.
            case "crowd_remove":
                if (msgNotice.getInOut() == SolvimexType.OUT) {//发送
                    viewHolder.mTvContent.setText("你" + content);
                } else {
                    viewHolder.mTvContent.setText(senderName + content);
                }
                break;
            case "crowd_invite":
                if (msgNotice.getInOut() == SolvimexType.OUT) {//发送
                    viewHolder.mTvContent.setText("你" + content);
                } else {
                    viewHolder.mTvContent.setText(senderName + content);
                }
                break;
        }

        return convertView;
    }

    /**
     * Holds the views of item_lv_chat.
     */
    static class ViewHolder {
        @BindView(R.id.iv_portrait)
        com.github.siyamed.shapeimageview.CircularImageView mIvPortrait;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.ln_parent)
        LinearLayout mLnParent;

        /**
         * ButterKnife.bind fills the annotated fields through
         * ChatSearchAdapter$ViewHolder$$ViewBinder, which throws if the row lacks any of the six
         * ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
