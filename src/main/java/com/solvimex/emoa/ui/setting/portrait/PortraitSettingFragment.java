/*
 * Shows the current portrait, lets the user pick and crop a new one, and uploads it. choosePicture
 * opens the picker with request code 200. onActivityResult takes the first picked image and passes
 * it to uploadFile, which posts it as a multipart request. When the server returns code 0, the new
 * image is displayed and isChange and path are set. Leaving through the home button or the back
 * key then returns path under URL with result code 200.
 */
package com.solvimex.emoa.ui.setting.portrait;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.GlideCircleTransform;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PortraitSettingFragment extends BaseFragment {

    @BindView(R.id.iv_portrait)
    ImageView mIvPortrait;
    Unbinder unbinder;
    private SolvimexService solvimexService;
    private SolvimexHttpClient mHttpClient;

    /**
     * Set only after a successful upload; both are read when the screen is closed to decide what
     * result to return.
     */
    private boolean isChange = false;
    private String path = "";

    public static PortraitSettingFragment newInstance(String path) {
        Bundle args = new Bundle();
        PortraitSettingFragment fragment = new PortraitSettingFragment();
        args.putString("PATH",path);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_portrait, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Cropping is turned on in the picker's shared instance before choosePicture opens the
        // picker.
        imagePicker.setCrop(true); //编辑操作
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        
        // The path comes from newInstance. When it is null, no image is loaded.
        if(getArguments().getString("PATH") != null){
            Glide.with(getContext()).load(new File(getArguments().getString("PATH")))
                    .centerCrop().transform(new GlideCircleTransform(getContext())).into(mIvPortrait);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ln_choose_portrait)
    public void choosePicture() {
        // 选取相册
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass, so a cancelled pick, an empty result or a different request
        // code is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 200) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first picked image is uploaded.
            final ImageItem image = images.get(0);
            uploadFile(image);//头像上传
        }

    }

    public void uploadFile(final ImageItem imageItem) {
        // The three text parts (the photoData label, the user's person setup id and the photoName
        // label) go to upLoadFileToService in this order, together with the relative path and the
        // file part.
        RequestBody dataField = RequestBody.create(MediaType.parse("multipart/form-data"), "photoData");
        RequestBody dataParam = RequestBody.create(MediaType.parse("multipart/form-data"), AppConstants.userInfo.getPersonSetupId());
        RequestBody nameField = RequestBody.create(MediaType.parse("multipart/form-data"), "photoName");

        File file = new File(imageItem.path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file is sent as raw bytes under the form name file, with its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        mHttpClient.execute(
                solvimexService.upLoadFileToService("base/personSetup/upload", dataField, dataParam, nameField, body),
                new LoadingHttpCallback<HttpResult>(getActivity(), "正在上传...") {

                    @Override
                    public void onSucceed(HttpResult data) {

                        // 上传成功 code为0
                        showToast(data.getMsg());
                        // The server message is shown whatever the code, but only code 0 records
                        // the change and shows the new image.
                        if (data.getCode() == 0) {

                            //成功 显示当前照片
                            isChange = true;
                            path = imageItem.path;
                            Glide.with(getContext()).load(new File(imageItem.path))
                                    .centerCrop().transform(new GlideCircleTransform(getContext())).into(mIvPortrait);
                        }

                    }

                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // flag records whether this method handled the item. Only the home button after a
        // successful upload is handled here; everything else goes to super.
        boolean flag = false;
        if (item.getItemId() == android.R.id.home) {

            if (isChange) {

                Intent intent = new Intent();
                intent.putExtra("URL", path);
                // The caller receives 200 as the result code, together with the uploaded image's
                // local path under URL.
                getActivity().setResult(200, intent);

                getActivity().finish();
                flag = true;
            }
        }

        if (!flag) {

            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the down event of the back key is consumed. The up event and all other keys return
        // false. For example, back with no upload just finishes the activity without setting a
        // result.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            flag = true;
            if (isChange) {
                Intent intent = new Intent();
                intent.putExtra("URL", path);
                getActivity().setResult(200, intent);

                getActivity().finish();
            } else {   // 返回键 并且没有改变过 直接关闭
                getActivity().finish();
            }
        }

        return flag;
    }

}
