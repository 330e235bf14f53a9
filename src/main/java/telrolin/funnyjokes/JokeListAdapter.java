/*
 * Feeds a ListView from a list of JokeItem, showing each joke's text in a comic font and its
 * category in a menu font. getView reuses recycled rows through a holder kept in each view's tag,
 * so the view lookups run once per inflated row. Both fonts are loaded once in the constructor.
 */
package telrolin.funnyjokes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class JokeListAdapter extends BaseAdapter {
    Context context;
    String title;
    List<JokeItem> items;

    /**
     * Static, so each new adapter replaces the inflater for every instance.
     */
    private static LayoutInflater inflater = null;
    private final Typeface menuFont;
    Typeface comicFont;
    private StatusViewHolder holder;

    public JokeListAdapter(Context context, List<JokeItem> items, String title) {
        this.context = context;
        this.title = title;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        menuFont = Typeface.createFromAsset(context.getAssets(), "font/menu_button_font.ttf");
        comicFont = Typeface.createFromAsset(context.getAssets(), "font/comic.ttf");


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

        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Kept in a field but reset on each call, so it only refers to the row being bound.
        holder = null;
        View view = convertView;
        if (convertView == null) {

            // Inflated with no parent, so the root's layout params from the XML are not applied.
            view = inflater.inflate(R.layout.layout_status_list, null);

            // configure view holder
            holder = new StatusViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tvStatus);
            holder.category=(TextView)view.findViewById(R.id.text_category);

            view.setTag(holder);

        } else {

            holder = (StatusViewHolder) view.getTag();
        }

        JokeItem item = (JokeItem) getItem(position);
        holder.title.setText(item.text);
        holder.title.setTypeface(comicFont);
        // Items built by getJokes carry no category, so this view shows empty for them.
        holder.category.setText(item.category);
        holder.category.setTypeface(menuFont);
        return view;
    }

    public class StatusViewHolder {
        TextView title;
        TextView category;
    }
}
