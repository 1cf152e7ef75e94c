/*
 * Finds each view of a ChatInfoAdapter.ViewHolder in a chat row and stores it in the holder, then
 * clears the holder again on request. bind looks up every id with findRequiredView, casts the view
 * to the field's type with castView, and assigns it to the target. It returns an InnerUnbinder
 * that holds the same target, and its unbind sets those eighteen fields back to null. The quoted
 * field name passed with each id is the text used to report a missing view or a view of the wrong
 * type.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class ChatInfoAdapter$ViewHolder$$ViewBinder<T extends ChatInfoAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so a subclass overriding createUnbinder takes
    // effect even though the lookups follow.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each view is only needed until it is cast and
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.tv_system, "field 'mTvSystem'");
    target.mTvSystem = finder.castView(view, R.id.tv_system, "field 'mTvSystem'");
    view = finder.findRequiredView(source, R.id.tv_crowd_hint, "field 'mTvCrowdHint'");
    target.mTvCrowdHint = finder.castView(view, R.id.tv_crowd_hint, "field 'mTvCrowdHint'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.circleProgressBar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.circleProgressBar, "field 'mCircleProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh'");
    target.mIvRefresh = finder.castView(view, R.id.iv_refresh, "field 'mIvRefresh'");
    view = finder.findRequiredView(source, R.id.tv_show_msg, "field 'mTvShowMsg'");
    target.mTvShowMsg = finder.castView(view, R.id.tv_show_msg, "field 'mTvShowMsg'");
    view = finder.findRequiredView(source, R.id.iv_show_image, "field 'mIvShowImage'");
    target.mIvShowImage = finder.castView(view, R.id.iv_show_image, "field 'mIvShowImage'");
    view = finder.findRequiredView(source, R.id.tv_seconds, "field 'mTvSeconds'");
    target.mTvSeconds = finder.castView(view, R.id.tv_seconds, "field 'mTvSeconds'");
    view = finder.findRequiredView(source, R.id.iv_round, "field 'mIvRound'");
    target.mIvRound = finder.castView(view, R.id.iv_round, "field 'mIvRound'");
    view = finder.findRequiredView(source, R.id.iv_voice_play, "field 'mIvVoicePlay'");
    target.mIvVoicePlay = finder.castView(view, R.id.iv_voice_play, "field 'mIvVoicePlay'");
    view = finder.findRequiredView(source, R.id.linear_voice, "field 'mLinearVoice'");
    target.mLinearVoice = finder.castView(view, R.id.linear_voice, "field 'mLinearVoice'");
    view = finder.findRequiredView(source, R.id.ln_video, "field 'mLnVideo'");
    target.mLnVideo = finder.castView(view, R.id.ln_video, "field 'mLnVideo'");
    view = finder.findRequiredView(source, R.id.ivFileflag, "field 'mIvFileflag'");
    target.mIvFileflag = finder.castView(view, R.id.ivFileflag, "field 'mIvFileflag'");
    view = finder.findRequiredView(source, R.id.tvFilename, "field 'mTvFilename'");
    target.mTvFilename = finder.castView(view, R.id.tvFilename, "field 'mTvFilename'");
    view = finder.findRequiredView(source, R.id.tvFilesize, "field 'mTvFilesize'");
    target.mTvFilesize = finder.castView(view, R.id.tvFilesize, "field 'mTvFilesize'");
    view = finder.findRequiredView(source, R.id.ln_file, "field 'mLnFile'");
    target.mLnFile = finder.castView(view, R.id.ln_file, "field 'mLnFile'");
    view = finder.findRequiredView(source, R.id.iv_user_photo, "field 'mIvUserPhoto'");
    target.mIvUserPhoto = finder.castView(view, R.id.iv_user_photo, "field 'mIvUserPhoto'");
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'mRlMsg'");
    target.mRlMsg = finder.castView(view, R.id.rl_msg, "field 'mRlMsg'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return an InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChatInfoAdapter.ViewHolder>
      implements Unbinder {
    /**
     * A non-null value means the bindings are still live; unbind sets it to null to record that
     * they were cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same object fails here instead of touching a holder that was
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference also stops this unbinder from keeping the holder and its views
      // reachable.
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns, so a field added to one method must also be
     * added to the other.
     */
    protected void unbind(T target) {
      target.mTvSystem = null;
      target.mTvCrowdHint = null;
      target.mTvName = null;
      target.mCircleProgressBar = null;
      target.mIvRefresh = null;
      target.mTvShowMsg = null;
      target.mIvShowImage = null;
      target.mTvSeconds = null;
      target.mIvRound = null;
      target.mIvVoicePlay = null;
      target.mLinearVoice = null;
      target.mLnVideo = null;
      target.mIvFileflag = null;
      target.mTvFilename = null;
      target.mTvFilesize = null;
      target.mLnFile = null;
      target.mIvUserPhoto = null;
      target.mRlMsg = null;
    }
  }
}
