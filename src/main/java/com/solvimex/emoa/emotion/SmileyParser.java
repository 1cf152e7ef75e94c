/*
 * Builds once per process a table from each icon's text code to its drawable, plus one regex that
 * matches any of the codes. The lazy singleton holds the application context. getSmileyText gives
 * the code to insert for a grid slot. Later, addSmileySpans finds the codes in a message and lays
 * icon spans over them.
 */
package com.solvimex.emoa.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.solvimex.emoa.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文本与图片的转换。Each icon of BiaoQingData has a text code "[name]" made from its drawable
 * name without "bq_" (bq_am → "[am]"); the delete slots are "[del]". Messages carry the codes,
 * and addSmileySpans shows them as the icons.
 */
public class SmileyParser {
    private static final String DELETE_TEXT = "[del]";
    private static final String PREFIX = "bq_";

    private static SmileyParser sInstance;

    private final Context mContext;
    private final String[] mSmileyTexts;
    private final Map<String, Integer> mSmileyToRes = new HashMap<>();
    private final Pattern mPattern;
    private final int mIconSize;

    public static SmileyParser getInstance(Context context) {
        if (sInstance == null) {
            // The instance lives as long as the process, so it keeps the application context; an
            // activity kept here would stay in memory.
            sInstance = new SmileyParser(context.getApplicationContext());
        }
        return sInstance;
    }

    private SmileyParser(Context context) {
        mContext = context;
        mSmileyTexts = new String[BiaoQingData.size()];
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < mSmileyTexts.length; i++) {
            int resId = BiaoQingData.getSmileyResource(i);
            // The delete key gets no entry in the map or the regex, so "[del]" typed as text stays
            // plain text.
            if (resId == R.drawable.bq_friend_icon_del) {
                mSmileyTexts[i] = DELETE_TEXT;
                continue;
            }
            String name = context.getResources().getResourceEntryName(resId);
            // A name without the prefix is used whole, so smile gives "[smile]".
            if (name.startsWith(PREFIX)) {
                name = name.substring(PREFIX.length());
            }
            String text = "[" + name + "]";
            mSmileyTexts[i] = text;
            mSmileyToRes.put(text, resId);
            if (regex.length() > 0) {
                regex.append('|');
            }
            // Quoted because the codes contain '[' and ']', which would otherwise form a character
            // class.
            regex.append(Pattern.quote(text));
        }
        mPattern = Pattern.compile(regex.toString());
        // 20 dp in pixels, rounded: at density 3.0, 20 * 3.0 + 0.5 = 60.5, which is cast to 60.
        mIconSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 第index个表情的文本；删除键为"[del]"，超出表情数时为""
     */
    public String getSmileyText(int index) {
        if (index < 0 || index >= mSmileyTexts.length) {
            return "";
        }
        return mSmileyTexts[index];
    }

    /**
     * 把文本中的表情代码替换成图片(ImageSpan)，其余文字不变
     */
    public CharSequence addSmileySpans(CharSequence text) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Matching runs on the original text while the spans go on the copy; both hold the same
        // characters, so start and end line up.
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            Drawable drawable = mContext.getResources().getDrawable(mSmileyToRes.get(matcher.group()));
            // ImageSpan sizes and draws the drawable from its bounds, so without this the icon
            // would take no space.
            drawable.setBounds(0, 0, mIconSize, mIconSize);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right next to a code out of its span.
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
