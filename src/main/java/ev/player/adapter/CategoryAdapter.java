package ev.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.LiveCateInfo;

import java.util.List;

/**
 * The player's category list; the selected category's row is highlighted.
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<LiveCateInfo> categories;
    private int selected = 0;

    public CategoryAdapter(Context context, List<LiveCateInfo> categories) {
        this.context = context;
        this.categories = categories;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.item_category_name);
        nameText.setText(categories.get(position).getClassify());
        convertView.setBackgroundColor(position == selected ? 0xFF1E88E5 : Color.TRANSPARENT);
        return convertView;
    }
}
