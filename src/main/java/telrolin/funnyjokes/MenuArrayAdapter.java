/*
 * Fills a list with MenuItem titles. Each row is inflated from the layout id passed in, and its
 * txtTitle view shows the item text in a menu font. Recycled rows keep a holder in their tag, so
 * the view lookup runs once per inflated row.
 */
package telrolin.funnyjokes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MenuArrayAdapter extends ArrayAdapter<MenuItem> {

    Context context;
    int layoutResId;
    MenuItem items[] = null;
    Typeface font;
    public MenuArrayAdapter(Context context, int layoutResourceId, MenuItem[] items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
        font = Typeface.createFromAsset(context.getAssets(), "font/menu_button_font.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MenuViewHolder holder = null;

        if(row == null) {
            // Setup your LayoutInflater
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflated against the parent without attaching, so the row gets the list's layout
            // params.
            row = inflater.inflate(layoutResId, parent, false);

            holder = new MenuViewHolder();
            holder.titleView = (TextView) row.findViewById(R.id.txtTitle);
            row.setTag(holder);
        } else {
            holder = (MenuViewHolder)row.getTag();
        }

        // Items are read from the array kept by this class, indexed by position.
        MenuItem item = items[position];
        holder.titleView.setText(item.text);
        holder.titleView.setTypeface(font);


        return row;
    }

    static class MenuViewHolder {
        TextView titleView;
    }

}
