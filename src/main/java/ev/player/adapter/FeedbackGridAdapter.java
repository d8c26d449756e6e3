package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.xunlei.aplyer.aplayerdemo.model.FeedbackInfo;

import java.util.List;

/**
 * The feedback options grid. The grid draws no selector, so this adapter highlights the selected
 * cell while the grid has focus.
 */
public class FeedbackGridAdapter extends BaseAdapter {

    private Context context;
    private List<FeedbackInfo> items;
    private int selectedPosition = 0;
    private boolean focused = false;

    public FeedbackGridAdapter(Context context, List<FeedbackInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Records the selected cell and whether the grid has focus; firstVisible is the grid's first
     * visible position (-1 when unknown) and is not needed to draw the cells.
     */
    public void updateSelection(int position, boolean focused, int firstVisible) {
        this.selectedPosition = position;
        this.focused = focused;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.item_feedback_name);
        nameText.setText(items.get(position).getName());
        boolean highlighted = focused && position == selectedPosition;
        convertView.setBackgroundColor(highlighted ? 0xFF1E88E5 : 0xFF303030);
        return convertView;
    }
}
