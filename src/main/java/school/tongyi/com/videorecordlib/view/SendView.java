/*
 * Bar of two buttons, return and select, inflated from a layout and sized to the full screen width
 * and 180 dp tall. It stays hidden until startAnim shows it and slides the two halves apart in
 * opposite directions over 250 ms. stopAnim slides them back and hides the bar. Both halves are
 * public fields so callers can attach listeners.
 */
package school.tongyi.com.videorecordlib.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import school.tongyi.com.videorecordlib.R;
import school.tongyi.com.videorecordlib.utils.Utils;

public class SendView extends RelativeLayout {
    public RelativeLayout backLayout;
    public RelativeLayout selectLayout;

    public SendView(Context context) {
        super(context);
        init(context);
    }

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // The same size is given to this view and to the inflated child, so the child fills it.
        LayoutParams lp = new LayoutParams(Utils.getInstance(context).getWidthPixels(), Utils.getInstance(context).dp2px(180));
        setLayoutParams(lp);
        // Inflating with no parent drops the layout's own root parameters, which is why the
        // child's parameters are set by hand before addView.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widget_view_send_btn, null,false);
        layout.setLayoutParams(lp);
        backLayout = layout.findViewById(R.id.return_layout);
        selectLayout = layout.findViewById(R.id.select_layout);
        addView(layout);

        setVisibility(GONE);
    }

    public void startAnim(){
        setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // translationX is in pixels, so the return half moves 360 px left and the select half 360
        // px right, whatever the screen density.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(backLayout,"translationX",0,-360);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(selectLayout,"translationX",0,360);
        animatorSet.playTogether(animator1,animator2);
        animatorSet.setDuration(250).start();
    }

    public void stopAnim(){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(backLayout,"translationX",-360,0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(selectLayout,"translationX",360,0);
        animatorSet.playTogether(animator1,animator2);
        animatorSet.setDuration(250).start();
        // Hiding happens at once, before the 250 ms slide back plays out. The animators still
        // bring both translations to 0, so the next startAnim begins from the resting place.
        setVisibility(GONE);
    }
}
