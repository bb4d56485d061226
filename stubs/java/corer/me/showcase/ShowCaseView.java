// Stand-in for ShowCaseView (not served by any registry): the guide is a plain dimmed overlay over the activity holding the app's guide view; hide() removes it.
package corer.me.showcase;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ShowCaseView extends FrameLayout {
    private ShowCaseView(Context context, View guideView) {
        super(context);
        setBackgroundColor(0x99000000);
        setClickable(true);
        if (guideView != null) {
            addView(guideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void b(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void c() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public static class c_2 {
        private final Context context;
        private View guideView;

        public c_2(Context context) {
            this.context = context;
        }

        public c_2 a(corer.me.showcase.b.b_2 layoutController) {
            guideView = layoutController.guideView;
            return this;
        }

        public c_2 a(corer.me.showcase.d.a_2 shape) {
            return this;
        }

        /**
         * The target and shape are ignored: the overlay dims the whole window with no cut-out,
         * unlike the library, which highlights the target.
         */
        public ShowCaseView a(View target) {
            return new ShowCaseView(context, guideView);
        }
    }
}
