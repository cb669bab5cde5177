package org.mj.zippo.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The player's container view; the controller set on it is laid over it at full size.
 */
public class NiceVideoPlayer extends FrameLayout {
    private NiceVideoPlayerController mController;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    /** Replaces the current controller, if any, with this one. */
    public void setController(NiceVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        mController.setNiceVideoPlayer(this);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
