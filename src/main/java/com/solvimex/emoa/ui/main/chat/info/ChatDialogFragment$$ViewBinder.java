/*
 * Connects the chat fragment's layout views to its fields and sends clicks, focus changes, text
 * edits and touches to its handler methods. bind looks up each id, casts the view to the field's
 * declared type and stores it on the target. For views that get a listener, it also records the
 * view on the unbinder, so the listener can be removed later. The returned unbinder clears every
 * field and listener exactly once, and a second unbind throws. bind needs the inflated root view,
 * and unbind must run before that view hierarchy is discarded.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.CleanableEditText;

/**
 * T may be the fragment or a subclass of it. Every field and handler reached below is declared on
 * the fragment, so the bound keeps all of these accesses valid.
 */
public class ChatDialogFragment$$ViewBinder<T extends com.solvimex.emoa.ui.main.chat.info.ChatDialogFragment> implements ViewBinder<T> {
  /**
   * source is the root view handed in by the caller, and finder resolves ids against it. Every
   * lookup is required, so a layout missing any of these ids fails during bind, with the
   * description string naming the field or method. The target is never left with a null field.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each view carrying a listener can be recorded on it as
    // soon as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // A plain field binding with no listener, so unbind only nulls the field.
    view = finder.findRequiredView(source, R.id.lv_contain_msg, "field 'mLvContainMsg'");
    target.mLvContainMsg = (ListView) finder.castView(view, R.id.lv_contain_msg, "field 'mLvContainMsg'");

    view = finder.findRequiredView(source, R.id.bt_other_module, "field 'mBtOtherModule' and method 'showOtherModule'");
    target.mBtOtherModule = (Button) finder.castView(view, R.id.bt_other_module, "field 'mBtOtherModule'");
    // The unbinder keeps its own reference to the view. unbind can then detach the listener
    // through it, whatever the fragment later stores in mBtOtherModule.
    unbinder.viewBtOtherModule = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has run
    // again. A fast double tap therefore reaches showOtherModule once. The same applies to every
    // debounced button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOtherModule();
      }
    });

    view = finder.findRequiredView(source, R.id.bt_expression, "field 'mBtExpression' and method 'showEmotions'");
    target.mBtExpression = (Button) finder.castView(view, R.id.bt_expression, "field 'mBtExpression'");
    unbinder.viewBtExpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEmotions();
      }
    });

    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout'");
    target.mLeftLayout = (LinearLayout) finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");

    // Tapping the switch runs showSwitchUi. The fragment toggles this button with the send button,
    // so only one of them is visible at a time.
    view = finder.findRequiredView(source, R.id.bt_switch, "field 'mBtSwitch' and method 'showSwitchUi'");
    target.mBtSwitch = (Button) finder.castView(view, R.id.bt_switch, "field 'mBtSwitch'");
    unbinder.viewBtSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSwitchUi();
      }
    });

    view = finder.findRequiredView(source, R.id.bt_send_msginfo, "field 'mBtSendMsginfo' and method 'send'");
    target.mBtSendMsginfo = (Button) finder.castView(view, R.id.bt_send_msginfo, "field 'mBtSendMsginfo'");
    unbinder.viewBtSendMsginfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });

    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightLayout'");
    target.mRightLayout = (LinearLayout) finder.castView(view, R.id.right_layout, "field 'mRightLayout'");

    // This single edit box carries three handlers: click, focus and after-text. The description
    // lists all of them, so the missing-id error names every binding that depends on it.
    view = finder.findRequiredView(source, R.id.et_msgInfo, "field 'mEtMsgInfo', method 'clickEtMsgInfo', method 'onFocusChange', and method 'afterChange'");
    target.mEtMsgInfo = (CleanableEditText) finder.castView(view, R.id.et_msgInfo, "field 'mEtMsgInfo'");
    unbinder.viewEtMsgInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEtMsgInfo();
      }
    });
    // Focus changes are not debounced. Every gain or loss of focus reaches onFocusChange with the
    // flag.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    // The watcher is kept on the unbinder because removeTextChangedListener needs the exact
    // instance that was added. Only afterTextChanged forwards, passing the Editable to
    // afterChange. The other two callbacks are empty.
    unbinder.viewEtMsgInfoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.viewEtMsgInfoTextWatcher);

    view = finder.findRequiredView(source, R.id.btn_audio, "field 'mBtnAudio'");
    target.mBtnAudio = (TextView) finder.castView(view, R.id.btn_audio, "field 'mBtnAudio'");

    // The touch handler's boolean is returned unchanged. Whether MOVE and UP events for a gesture
    // keep reaching this view therefore depends on what onPressTouch returns for DOWN.
    view = finder.findRequiredView(source, R.id.press_talk_layout, "field 'mPressTalkLayout' and method 'onPressTouch'");
    target.mPressTalkLayout = (LinearLayout) finder.castView(view, R.id.press_talk_layout, "field 'mPressTalkLayout'");
    unbinder.viewPressTalkLayout = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPressTouch(v, event);
      }
    });

    view = finder.findRequiredView(source, R.id.middle_layout, "field 'mMiddleLayout'");
    target.mMiddleLayout = (LinearLayout) finder.castView(view, R.id.middle_layout, "field 'mMiddleLayout'");

    view = finder.findRequiredView(source, R.id.rl_send_msg, "field 'mRlSendMsg'");
    target.mRlSendMsg = (RelativeLayout) finder.castView(view, R.id.rl_send_msg, "field 'mRlSendMsg'");

    view = finder.findRequiredView(source, R.id.guidePages, "field 'mGuidePages'");
    target.mGuidePages = (ViewPager) finder.castView(view, R.id.guidePages, "field 'mGuidePages'");

    view = finder.findRequiredView(source, R.id.viewGroup, "field 'mViewGroup'");
    target.mViewGroup = (LinearLayout) finder.castView(view, R.id.viewGroup, "field 'mViewGroup'");

    view = finder.findRequiredView(source, R.id.layout_tags, "field 'mLayoutTags'");
    target.mLayoutTags = (LinearLayout) finder.castView(view, R.id.layout_tags, "field 'mLayoutTags'");

    view = finder.findRequiredView(source, R.id.layout_emotions, "field 'mLayoutEmotions'");
    target.mLayoutEmotions = (FrameLayout) finder.castView(view, R.id.layout_emotions, "field 'mLayoutEmotions'");

    // castView fails if the layout places an incompatible widget at this id. The declared
    // ImageView type is what the fragment relies on.
    view = finder.findRequiredView(source, R.id.btn_take_picture, "field 'mBtnTakePicture' and method 'showPicture'");
    target.mBtnTakePicture = (ImageView) finder.castView(view, R.id.btn_take_picture, "field 'mBtnTakePicture'");
    unbinder.viewBtnTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPicture();
      }
    });

    view = finder.findRequiredView(source, R.id.linear_take_picture, "field 'mLinearTakePicture'");
    target.mLinearTakePicture = (LinearLayout) finder.castView(view, R.id.linear_take_picture, "field 'mLinearTakePicture'");

    view = finder.findRequiredView(source, R.id.btn_take_photo, "field 'mBtnTakePhoto' and method 'showCamera'");
    target.mBtnTakePhoto = (ImageView) finder.castView(view, R.id.btn_take_photo, "field 'mBtnTakePhoto'");
    unbinder.viewBtnTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCamera();
      }
    });

    view = finder.findRequiredView(source, R.id.linear_take_photo, "field 'mLinearTakePhoto'");
    target.mLinearTakePhoto = (LinearLayout) finder.castView(view, R.id.linear_take_photo, "field 'mLinearTakePhoto'");

    view = finder.findRequiredView(source, R.id.ivFile, "field 'mIvFile' and method 'showFile'");
    target.mIvFile = (ImageView) finder.castView(view, R.id.ivFile, "field 'mIvFile'");
    unbinder.viewIvFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFile();
      }
    });

    view = finder.findRequiredView(source, R.id.linearFile, "field 'mLinearFile'");
    target.mLinearFile = (LinearLayout) finder.castView(view, R.id.linearFile, "field 'mLinearFile'");

    view = finder.findRequiredView(source, R.id.btn_voice_input, "field 'mBtnVoiceInput'");
    target.mBtnVoiceInput = (ImageView) finder.castView(view, R.id.btn_voice_input, "field 'mBtnVoiceInput'");

    view = finder.findRequiredView(source, R.id.layout_other_module, "field 'mLayoutOtherModule'");
    target.mLayoutOtherModule = (FrameLayout) finder.castView(view, R.id.layout_other_module, "field 'mLayoutOtherModule'");

    view = finder.findRequiredView(source, R.id.mPluginPanel, "field 'mMPluginPanel'");
    target.mMPluginPanel = (FrameLayout) finder.castView(view, R.id.mPluginPanel, "field 'mMPluginPanel'");

    view = finder.findRequiredView(source, R.id.iv_record, "field 'mIvRecord'");
    target.mIvRecord = (ImageView) finder.castView(view, R.id.iv_record, "field 'mIvRecord'");

    view = finder.findRequiredView(source, R.id.tv_voice_tips, "field 'mTvVoiceTips'");
    target.mTvVoiceTips = (TextView) finder.castView(view, R.id.tv_voice_tips, "field 'mTvVoiceTips'");

    view = finder.findRequiredView(source, R.id.voice_hint_popup, "field 'mVoiceHintPopup'");
    target.mVoiceHintPopup = (RelativeLayout) finder.castView(view, R.id.voice_hint_popup, "field 'mVoiceHintPopup'");

    // Bound as a Chronometer because the fragment reads its displayed text to work out the
    // recording length.
    view = finder.findRequiredView(source, R.id.time_display, "field 'mTimeDisplay'");
    target.mTimeDisplay = (Chronometer) finder.castView(view, R.id.time_display, "field 'mTimeDisplay'");

    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.mTvInfo = (TextView) finder.castView(view, R.id.tv_info, "field 'mTvInfo'");

    view = finder.findRequiredView(source, R.id.audio_layout, "field 'mAudioLayout'");
    target.mAudioLayout = (RelativeLayout) finder.castView(view, R.id.audio_layout, "field 'mAudioLayout'");

    view = finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mIvLevel = (ImageView) finder.castView(view, R.id.iv_level, "field 'mIvLevel'");

    view = finder.findRequiredView(source, R.id.ln_recording, "field 'mLnRecording'");
    target.mLnRecording = (LinearLayout) finder.castView(view, R.id.ln_recording, "field 'mLnRecording'");

    view = finder.findRequiredView(source, R.id.iv_cancel_or_error, "field 'mIvCancelOrError'");
    target.mIvCancelOrError = (ImageView) finder.castView(view, R.id.iv_cancel_or_error, "field 'mIvCancelOrError'");

    // The unbinder holds the target until unbind is called.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder subclass that also clears its own
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that received a listener in bind, so each registration can be
   * undone without going back through the target's fields.
   */
  protected static class InnerUnbinder<T extends com.solvimex.emoa.ui.main.chat.info.ChatDialogFragment> implements Unbinder {
    /**
     * Set to null after the first unbind. That null is the marker that the bindings have been
     * cleared.
     */
    private T target;

    /**
     * Package-private so bind can assign it directly while binding.
     */
    View viewBtOtherModule;

    View viewBtExpression;

    View viewBtSwitch;

    View viewBtSendMsginfo;

    View viewEtMsgInfo;

    /**
     * The same instance that bind added to the edit box; removal only works with it.
     */
    TextWatcher viewEtMsgInfoTextWatcher;

    View viewPressTalkLayout;

    View viewBtnTakePicture;

    View viewBtnTakePhoto;

    View viewIvFile;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call instead of writing to an already cleared target.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is nulled, because the overload needs the target to reach its
      // fields.
      unbind(target);
      target = null;
    }

    /**
     * Detaches each listener and then nulls the matching field, in the same order bind assigned
     * them. The unbinder's own view references are not nulled, so it keeps those views reachable
     * for as long as it is referenced.
     */
    protected void unbind(T target) {
      target.mLvContainMsg = null;
      viewBtOtherModule.setOnClickListener(null);
      target.mBtOtherModule = null;
      viewBtExpression.setOnClickListener(null);
      target.mBtExpression = null;
      target.mLeftLayout = null;
      viewBtSwitch.setOnClickListener(null);
      target.mBtSwitch = null;
      viewBtSendMsginfo.setOnClickListener(null);
      target.mBtSendMsginfo = null;
      target.mRightLayout = null;
      // The edit box had three registrations. Click and focus are removed with null, and the
      // watcher is removed by its stored instance.
      viewEtMsgInfo.setOnClickListener(null);
      viewEtMsgInfo.setOnFocusChangeListener(null);
      ((TextView) viewEtMsgInfo).removeTextChangedListener(viewEtMsgInfoTextWatcher);
      target.mEtMsgInfo = null;
      target.mBtnAudio = null;
      // Mirrors setOnTouchListener in bind. Once this runs, the press area no longer reaches
      // onPressTouch.
      viewPressTalkLayout.setOnTouchListener(null);
      target.mPressTalkLayout = null;
      target.mMiddleLayout = null;
      target.mRlSendMsg = null;
      target.mGuidePages = null;
      target.mViewGroup = null;
      target.mLayoutTags = null;
      target.mLayoutEmotions = null;
      viewBtnTakePicture.setOnClickListener(null);
      target.mBtnTakePicture = null;
      target.mLinearTakePicture = null;
      viewBtnTakePhoto.setOnClickListener(null);
      target.mBtnTakePhoto = null;
      target.mLinearTakePhoto = null;
      viewIvFile.setOnClickListener(null);
      target.mIvFile = null;
      target.mLinearFile = null;
      target.mBtnVoiceInput = null;
      target.mLayoutOtherModule = null;
      target.mMPluginPanel = null;
      target.mIvRecord = null;
      target.mTvVoiceTips = null;
      target.mVoiceHintPopup = null;
      target.mTimeDisplay = null;
      target.mTvInfo = null;
      target.mAudioLayout = null;
      target.mIvLevel = null;
      target.mLnRecording = null;
      target.mIvCancelOrError = null;
    }
  }
}
