/*
 * Feedback dialog with two pickers: a list of problem categories from the problem_type array and a
 * grid of six fixed FeedbackInfo entries. Picking a category only records its position in
 * selectedIndex and closes. Picking a grid entry posts that FeedbackInfo on the default EventBus
 * and closes. Both adapters are rebuilt on each show, and the grid highlight is repainted through
 * FeedbackGridAdapter.updateSelection from focus and selection callbacks. On focus gain this
 * happens through a 200 ms delayed message, which a newer selection event cancels.
 */
package ev.player.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.base.BaseDialog;
import com.xunlei.aplyer.aplayerdemo.model.FeedbackInfo;

import ev.player.adapter.FeedbackGridAdapter;
import ev.player.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialog extends BaseDialog {

    private ListView listView;
    private GridView gridView;
    private String[] categoryNames;
    private StringListAdapter listAdapter;
    private FeedbackGridAdapter gridAdapter;
    /**
     * Stays -1 until a category is picked or showWithSelection sets it. showDefault does not reset
     * it, so the previous value stays.
     */
    private int selectedIndex = -1;
    private FeedbackInfo selectedFeedback = null;
    /**
     * The same list is reused and cleared at the start of setupGrid, so repeated shows never
     * double the entries.
     */
    private List<FeedbackInfo> feedbackItems = new ArrayList<FeedbackInfo>();

    public FeedbackDialog(Context context, int requestId) {
        super(context, R.style.common_dialog_style, requestId);
        this.setContentView(R.layout.dialog_feedback);
        listView = this.findViewById(R.id.lv_problem_type);
        listView.setOnKeyListener(listKeyListener);
        listView.setOnItemClickListener(listItemClickListener);
        categoryNames = context.getResources().getStringArray(R.array.problem_type);
        gridView = this.findViewById(R.id.gv_feedback);
        //去掉GridView选中效果
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Grid clicks report a FeedbackInfo over EventBus instead of storing an index the caller
        // could read.
        gridView.setOnItemClickListener(new FeedbackItemClickListener());
        gridView.setOnItemSelectedListener(new FeedbackSelectionListener());
        gridView.setOnFocusChangeListener(gridFocusListener);
        gridView.setFocusable(true);
    }


    /**
     * Runs on every show and rebuilds the category adapter, then the grid.
     */
    private void setupList() {

        if (categoryNames == null || categoryNames.length == 0)
            this.dismiss();

        List<String> categoryList = new ArrayList<String>();
        for (int i = 0; i < categoryNames.length; i++) {
            categoryList.add(categoryNames[i]);
        }
        listAdapter = new StringListAdapter(context, categoryList);
        listView.setAdapter(listAdapter);

        setupGrid();
    }

    private void setupGrid() {

        // Clearing first keeps the list at exactly six entries on each rebuild.
        feedbackItems.clear();

        FeedbackInfo info1 = new FeedbackInfo();
        FeedbackInfo info2 = new FeedbackInfo();
        FeedbackInfo info3 = new FeedbackInfo();
        FeedbackInfo info4 = new FeedbackInfo();
        FeedbackInfo info5 = new FeedbackInfo();
        FeedbackInfo info6 = new FeedbackInfo();

        info1.setId(1);
        info1.setName(context.getResources().getString(R.string.des_feedback_1));

        info2.setId(2);
        info2.setName(context.getResources().getString(R.string.des_feedback_2));

        info3.setId(3);
        info3.setName(context.getResources().getString(R.string.des_feedback_3));

        info4.setId(4);
        info4.setName(context.getResources().getString(R.string.des_feedback_4));

        info5.setId(5);
        info5.setName(context.getResources().getString(R.string.des_feedback_5));

        info6.setId(6);
        // The sixth entry uses the auto string rather than a des_feedback string. Ids 1 to 6
        // follow the list order, so grid position p holds id p + 1.
        info6.setName(context.getResources().getString(R.string.auto));

        feedbackItems.add(info1);
        feedbackItems.add(info2);
        feedbackItems.add(info3);
        feedbackItems.add(info4);
        feedbackItems.add(info5);
        feedbackItems.add(info6);

        gridAdapter = new FeedbackGridAdapter(context, feedbackItems);
        gridView.setAdapter(gridAdapter);

    }

    public void showWithSelection(int index) {
        setupList();
        selectedIndex = index;
        listView.setSelection(index);
        this.show();

    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void showDefault() {
        setupList();
        listView.setSelection(0);
        this.show();
    }

    /**
     * Message 1001 repaints the adapter's current selected position as focused. The no-argument
     * Handler binds to the Looper of the thread that builds the dialog.
     */
    private Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    gridAdapter.updateSelection(gridAdapter.getSelectedPosition(), true, -1);
                    break;
            }
        }
    };

    private View.OnFocusChangeListener gridFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus loss repaints at once with hasFocus false and -1 as the first-visible
            // argument. Focus gain defers the repaint by 200 ms through message 1001.
            int selection = gridView.getSelectedItemPosition();
            gridView.getLastVisiblePosition();
            if (!hasFocus) {
                //失去焦点时刷新选中状态
                gridAdapter.updateSelection(selection, hasFocus, -1);
            } else {
                //获得焦点后延迟刷新选中状态
                focusHandler.sendEmptyMessageDelayed(1001, 200);
            }
        }
    };

    /**
     * Posts the FeedbackInfo object itself; for example, tapping the third cell posts the entry
     * with id 3, then closes.
     */
    private class FeedbackItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedFeedback = feedbackItems.get(position);
            EventBus.getDefault().post(selectedFeedback);
            dismiss();
        }
    }

    private class FeedbackSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Drops any pending 1001 so the delayed repaint cannot overwrite this newer position.
            focusHandler.removeMessages(1001);
            // Passes the new position, whether the grid holds focus right now, and its first
            // visible position.
            gridAdapter.updateSelection(position, gridView.isFocused(), gridView.getFirstVisiblePosition());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tapped category's position becomes the result, and nothing is posted on EventBus.
            selectedIndex = position;
            dismiss();
        }
    };

    /**
     * Same key rules as ChannelUrlDialog: only key-down counts, arrows move the list highlight,
     * center and enter record the highlighted row, and all other keys dismiss while keeping
     * selectedIndex.
     */
    private View.OnKeyListener listKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            switch (event.getKeyCode()) {
                // DPAD_CENTER falls through into ENTER, so both keys store the same position
                // before dismissing.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    selectedIndex = listView.getSelectedItemPosition();
                case KeyEvent.KEYCODE_ENTER:
                    selectedIndex = listView.getSelectedItemPosition();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
                default:
                    break;
            }
            dismiss();
            return false;
        }
    };

}
