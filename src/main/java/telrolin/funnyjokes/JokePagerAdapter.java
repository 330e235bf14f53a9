/*
 * Shows one JokeItem per page in a ViewPager, inflating a pager_item view with the joke text in a
 * comic font. instantiateItem adds each page to the container and returns the view itself as its
 * key, isViewFromObject matches keys by identity, and destroyItem removes the view again.
 */
package telrolin.funnyjokes;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class JokePagerAdapter extends PagerAdapter {
    Context context;
    /**
     * Static, so a new adapter replaces the list that every instance reads.
     */
    private static List<JokeItem> jokes;
    LayoutInflater inflater;
    String name;
    Typeface typeface;

    public JokePagerAdapter(Context context,List<JokeItem> jokes,String name){
        this.context=context;
        this.jokes=jokes;
        this.name=name;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "font/comic.ttf");
    }
    @Override
    public int getCount() {
        return jokes.size();
    }

    /** Rebuilds every page when the list changes, so a removed joke's page doesn't stay. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // attachToRoot is false because the view is added by hand below.
        View view = inflater.inflate(R.layout.pager_item,collection, false);
        TextView txt=(TextView) view.findViewById(R.id.pagerTextview);
        JokeItem obj = jokes.get(position);
        txt.setText(obj.text);
        txt.setTypeface(typeface);
        collection.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the pager_item root to be a RelativeLayout; any other root type would
        // throw ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
