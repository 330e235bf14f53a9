/*
 * Feeds a list of JokeItem objects to a ListView, one status_list row per joke, showing its text
 * in the comic font. getView inflates a row only when the list gives no recycled view, keeps that
 * row's TextView in a ViewHolder stored as the view's tag, and then fills it from getItem. The
 * inflater and the typeface are set once in the constructor and reused for every row.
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

public class CategoryJokeListAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater for all instances.
     */
    private static LayoutInflater inflater=null;
    /**
     * Held by reference, not copied, so later changes to the caller's list show up the next time
     * the ListView asks for getCount and getView.
     */
    List<JokeItem> jokes;
    Context context;
    String category;
    private final Typeface typeface;
    /**
     * Reassigned on every getView call, so it only carries the current row's holder between the
     * steps of that one call.
     */
    private ViewHolder holder;

    public CategoryJokeListAdapter(Context context,List<JokeItem> jokes,String category) {
        this.context = context;
        this.category = category;
        this.jokes=jokes;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // createFromAsset throws if font/comic.ttf is missing from assets. The font is loaded once
        // per adapter.
        typeface = Typeface.createFromAsset(context.getAssets(),"font/comic.ttf");
    }

    @Override
    public int getCount() {
        // The list is read on every call, so an empty list gives zero rows.
        return jokes.size();
    }

    @Override
    public Object getItem(int position) {
        return jokes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Rows are reused; the holder kept in the view tag avoids findViewById on reuse.
        if (convertView == null) {
            // With a null parent, the root layout params of status_list are ignored.
            convertView = inflater.inflate(R.layout.status_list, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tvStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns Object, and the list's element type guarantees that this cast holds.
        JokeItem jokeItem = (JokeItem) getItem(position);
        holder.text.setText(jokeItem.text);
        // Set on every bind, including recycled rows, so each row uses the one typeface loaded in
        // the constructor.
        holder.text.setTypeface(typeface);
        return convertView;
    }

    public class ViewHolder {

        TextView text;
    }
}
