/*
 * Lets the user pick one of three skins and applies the choice through the skin loader's
 * SkinManager. On view creation it checks the button that matches the current skin: green for the
 * default skin, blue when the custom skin path contains "blue", and red otherwise. Blue and red
 * each copy a bundled .skin file into the skin cache directory and load it, showing toasts as the
 * load proceeds. Green restores the default theme. Blue and red post a ChangeColorEvent on the
 * default EventBus when the load succeeds, and green posts one right after restoring the theme.
 */
package com.solvimex.emoa.ui.setting.skinsetting;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.data.bus.ChangeColorEvent;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import ren.solid.skinloader.config.SkinConfig;
import ren.solid.skinloader.listener.ILoaderListener;
import ren.solid.skinloader.load.SkinManager;

public class SkinSettingFragment extends BaseFragment {
    @BindView(R.id.rb_blue)
    RadioButton rbBlue;
    @BindView(R.id.rb_green)
    RadioButton rbGreen;
    @BindView(R.id.rg_skin)
    RadioGroup rgSkin;
    @BindView(R.id.rb_red)
    RadioButton mRbRed;
    /**
     * Holds the unbinder from onCreateView, which onDestroyView releases, so binding must have
     * happened before the view is destroyed.
     */
    Unbinder unbinder;

    public static SkinSettingFragment newInstance() {
        Bundle args = new Bundle();
        SkinSettingFragment fragment = new SkinSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_skinsetting, container, false);
        // Binding after inflation fills rbBlue, rbGreen, mRbRed and rgSkin, which onViewCreated
        // then uses without null checks.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The starting state is set before any listener is attached, so checking a button here
        // loads no skin and posts no event. Example: a custom path ending in skin_red.skin, with
        // no "blue" anywhere in it, falls through to the red branch.
        if (SkinConfig.isDefaultSkin(getContext())) {
            rbGreen.setChecked(true);
        } else if (SkinConfig.getCustomSkinPath(getContext()).contains("blue")) {
            rbBlue.setChecked(true);
        } else {
            mRbRed.setChecked(true);
        }
        // Only a check acts, not an uncheck. It unchecks the other two buttons by hand, which
        // fires their listeners with false, so those listeners do nothing.
        rbBlue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    rbGreen.setChecked(false);
                    mRbRed.setChecked(false);
                    // The cache directory is created first because the copy writes into it.
                    File file = new File(AppPathUtils.getInstance().getSkinCacheDir());
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    String skin_name = "skin_blue.skin";
                    String skinFullName = AppPathUtils.getInstance().getSkinCacheDir()
                            + File.separator + skin_name;
                    // Copies the bundled resource named by skin_name to skinFullName; the only
                    // later test of success is whether that file exists.
                    FileUtils.moveRawToDir(getContext(), skin_name, skinFullName);
                    File skin = new File(skinFullName);
                    // If the copy left no file, a toast shows the expected path and the current
                    // skin stays as it is.
                    if (!skin.exists()) {
                        showToast("请检查" + skinFullName + "是否存在");
                        return;
                    }

                    // SkinManager loads the skin from the absolute path; onStart, onSuccess and
                    // onFailed each show a toast, and only onSuccess posts the ChangeColorEvent.
                    SkinManager.getInstance().load(skin.getAbsolutePath(),
                            new ILoaderListener() {
                                @Override
                                public void onStart() {
                                    showToast("正在切换中");
                                }

                                @Override
                                public void onSuccess() {
                                    showToast("切换成功");
                                    //发送一个切换成功的EVENT
                                    EventBus.getDefault().post(new ChangeColorEvent());
                                }

                                @Override
                                public void onFailed() {
                                    showToast("切换失败");
                                }
                            });
                }
            }
        });
        // Same steps as the blue listener, with skin_red.skin as both the resource name and the
        // file name.
        mRbRed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    rbGreen.setChecked(false);
                    rbBlue.setChecked(false);
                    File file = new File(AppPathUtils.getInstance().getSkinCacheDir());
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    String skin_name = "skin_red.skin";
                    String skinFullName = AppPathUtils.getInstance().getSkinCacheDir()
                            + File.separator + skin_name;
                    FileUtils.moveRawToDir(getContext(), skin_name, skinFullName);
                    File skin = new File(skinFullName);
                    if (!skin.exists()) {
                        showToast("请检查" + skinFullName + "是否存在");
                        return;
                    }

                    SkinManager.getInstance().load(skin.getAbsolutePath(),
                            new ILoaderListener() {
                                @Override
                                public void onStart() {
                                    showToast("正在切换中");
                                }

                                @Override
                                public void onSuccess() {
                                    showToast("切换成功");
                                    //发送一个切换成功的EVENT
                                    EventBus.getDefault().post(new ChangeColorEvent());
                                }

                                @Override
                                public void onFailed() {
                                    showToast("切换失败");
                                }
                            });
                }
            }
        });
        // Green needs no file: it unchecks the other buttons, restores the default theme and posts
        // the event at once, with no loader callbacks involved.
        rbGreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    rbBlue.setChecked(false);
                    mRbRed.setChecked(false);
                    SkinManager.getInstance().restoreDefaultTheme();
                    EventBus.getDefault().post(new ChangeColorEvent());
                }
            }
        });
        // Group-level listener: when rb_green becomes the checked id it also restores the default
        // theme, on top of rbGreen's own listener; any other id is ignored.
        rgSkin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_green:
                        SkinManager.getInstance().restoreDefaultTheme();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; unbinding twice would throw.
        unbinder.unbind();
    }
}
