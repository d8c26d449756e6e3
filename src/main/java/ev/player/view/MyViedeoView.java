/*
 * A VideoView that has only the attribute constructor, which is the one layout inflation calls.
 */
package ev.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player's video view.
 */
public class MyViedeoView extends VideoView {

    public MyViedeoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
