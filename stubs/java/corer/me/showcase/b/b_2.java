// Stand-in for ShowCaseView (not served by any registry): LayoutController, which holds the app's guide view.
package corer.me.showcase.b;

import android.view.View;

public class b_2 {
    public final View guideView;

    public b_2(View guideView) {
        this.guideView = guideView;
    }
}
