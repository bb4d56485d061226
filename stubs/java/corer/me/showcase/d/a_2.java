// Stand-in for ShowCaseView (not served by any registry): CircleShape, the highlight shape; the plain overlay draws none.
package corer.me.showcase.d;

import android.content.Context;

public class a_2 {
    public a_2(Context context) {}
}
