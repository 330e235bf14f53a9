package telrolin.funnyjokes;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each item's display text in a list row.
 */
public class JokeRecyclerAdapter extends RecyclerView.Adapter<JokeRecyclerAdapter.JokeViewHolder> {

    private ArrayList<JokeItem> items;
    String title;
    /**
     * Static so the nested holder, which has no outer instance, can reach assets; each new adapter
     * replaces it for all holders. It holds the application context, so no activity is kept.
     */
    static Context context;
    private static String TAG="MyRecyclerViewAdapter";
    public static class JokeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        //Textview to hold each item
        TextView label;

        //A constructor built off the parent class constructor,
        //with the addition of a listener
        public JokeViewHolder(View itemView) {
         super(itemView);
         label = (TextView) itemView.findViewById(R.id.textview);
            // The font is loaded again for every holder created rather than shared.
            Typeface textFont = Typeface.createFromAsset(context.getAssets(), "font/comic.ttf");
            label.setTypeface(textFont);
            Log.i(TAG, "Adding Listener");
         itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {


        }
    }


    /**
     * Sets the static context that holders read, so it must be set before any holder is built.
     */
    public JokeRecyclerAdapter(Context context , ArrayList<JokeItem> items, String title){
        this.items = items;
        this.title = title;
        this.context=context.getApplicationContext();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * @param parent the ViewGroup into which the new View will be added
     * @param viewType the view type of the new View.
     *
     * @return object
     */
        @Override
    public JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same row layout.
        return buildHolder(parent, viewType);
    }

    /**
     * Another convenience method. This contains the actual implementation
     * between the parents ViewGroup and it's child ViewHolders.
     *
     * @return object
     */
    public JokeViewHolder buildHolder(ViewGroup parent, int viewType){
        // Inflated against the parent for layout params but not attached; RecyclerView attaches it
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, parent, false);
        return new JokeViewHolder(v);
    }

    /**
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *        item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
        @Override
    public void onBindViewHolder(JokeViewHolder holder, int position) {
        bindItem(holder,position);
    }

    /**
     * Another convenience method. Simply updates the view with proper data
     */
    public void bindItem(JokeViewHolder holder, int position){
        // position indexes items directly, so items must not change without notifying the adapter.
        holder.label.setText(items.get(position).getDisplayText());
    }


}
