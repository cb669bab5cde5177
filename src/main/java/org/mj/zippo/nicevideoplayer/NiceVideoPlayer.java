package org.mj.zippo.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The player's container view; the controller set on it is laid over it at full size.
 */
public class NiceVideoPlayer extends FrameLayout {
    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public void setController(NiceVideoPlayerController controller) {
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
