/*
 * Packs chat payloads into JSON strings and unpacks them into fixed-size String arrays. Normal
 * messages use the keys nickName, timestamp, content and type. For audio, the content string is
 * split as "seconds_body" when boxing and joined back when unboxing. Crowd invites use nickName,
 * timestamp, crowdName and type. The timestamp is always the current time in milliseconds, as a
 * string.
 */
package com.solvimex.emoa.xmpp;

import com.solvimex.emoa.base.config.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

    /**
     * The array order is [nickName, timestamp, content, type]. Missing keys give "" through
     * optString. Unparseable input leaves all four slots null.
     */
    public static String[] unboxMsg(String data) {
        String[] values = new String[4];
        try {
            JSONObject jsonObject = new JSONObject(data);
            values[0] = jsonObject.optString("nickName");
            values[1] = jsonObject.optString("timestamp");
            values[2] = jsonObject.optString("content");
            values[3] = jsonObject.optString("type");
            if (values[3].equals(SolvimexType.MSG_AUDIO)) {
                String second = jsonObject.optString("second");
                // This rebuilds the form boxMsg splits; for example
                // {"second":"12","content":"a.amr"} gives "12_a.amr".
                values[2] = second + "_" + values[2];
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * For audio, content must be "seconds_body". "12_a.amr" stores second "12" and content
     * "a.amr", while "12_a_b" keeps only "a".
     */
    public static String boxMsg(String nickname, String content, String type) {
        JSONObject obj = new JSONObject();
        try {
            if (type.equals(SolvimexType.MSG_AUDIO)) {
                obj.put("second", content.split("_")[0]);
                content = content.split("_")[1];
            }
            obj.put("nickName", nickname);
            // The timestamp is taken at boxing time, not passed in by the caller.
            obj.put("timestamp", String.valueOf(System.currentTimeMillis()));
            obj.put("content", content);
            obj.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * The sender nickname comes from AppConstants.userInfo. When that is null the value is null,
     * and JSONObject.put with a null value leaves the key out.
     */
    public static String boxCrowdInviteMsg(String crowdName) {
        String nickName = null;
        if (AppConstants.userInfo != null) {
            nickName = AppConstants.userInfo.getNickName();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("nickName", nickName);
            obj.put("timestamp", String.valueOf(System.currentTimeMillis()));
            obj.put("crowdName", crowdName);
            obj.put("type", SolvimexType.MSG_CROWD_INVITE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * The array order is [nickName, crowdName, timestamp]. An absent nickName, for example from a
     * null user when boxing, unboxes as "".
     */
    public static String[] unboxCrowdInviteMsg(String data) {
        String[] values = new String[3];
        try {
            JSONObject jsonObject = new JSONObject(data);
            values[0] = jsonObject.optString("nickName");
            values[1] = jsonObject.optString("crowdName");
            values[2] = jsonObject.optString("timestamp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }

    @Override
    public void finalize() throws Throwable {
    }
}
