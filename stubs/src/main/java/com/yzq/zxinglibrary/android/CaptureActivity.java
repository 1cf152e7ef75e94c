/**
 * Stand-in for yzq zxing's CaptureActivity (com.yzq.zxinglibrary, not served by any registry).
 * The camera scanner cannot be had here: the user types (or pastes) the code's content, and OK
 * returns it with RESULT_OK under "codedContent", as the scanner returns a decoded code.
 */
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a plain entry form in code instead of the library's camera preview, and the OK handler
 * below is the only way a result is set.
 */
public class CaptureActivity extends AppCompatActivity {
    public static final String CODED_CONTENT = "codedContent";

    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        page.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(this);
        tvTitle.setText("扫一扫");
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(0xFF212121);
        tvTitle.setGravity(Gravity.CENTER);
        page.addView(tvTitle);

        TextView tvHint = new TextView(this);
        tvHint.setText("无法使用相机扫码，请输入二维码的内容");
        tvHint.setTextColor(0xFF757575);
        tvHint.setPadding(0, pad, 0, pad / 2);
        page.addView(tvHint);

        mEtContent = new EditText(this);
        mEtContent.setHint("二维码内容");
        mEtContent.setSingleLine(true);
        page.addView(mEtContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btnOk = new Button(this);
        btnOk.setText("确定");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The library returns the camera-decoded text unchanged, but this stub trims the
                // entry and refuses an empty one.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    mEtContent.setError("请输入内容");
                    return;
                }
                Intent data = new Intent();
                data.putExtra(CODED_CONTENT, content);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        page.addView(btnOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(page);
    }
}
