/*
 * Turns taps on a RecyclerView's children into OnItemClickListener calls with the tapped view and
 * its adapter position. Every touch passes through onInterceptTouchEvent, which asks a gesture
 * detector whether it is a single tap. The gesture is never claimed, so scrolling is not affected.
 */
package telrolin.funnyjokes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class JokeTouchListener implements RecyclerView.OnItemTouchListener {

    //Gesture detector to intercept touch events
    GestureDetector gestureDetector;

    //Click listener
    private OnItemClickListener listener;

    //Callback for item clicks
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    //Constructor
    public JokeTouchListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the lift of a single tap, which is what
                // triggers the click.
                return true;
            }

        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Because of short-circuit order, the detector only sees events that land on a child while
        // a listener is set.
        if(childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            // The position can be RecyclerView.NO_POSITION (-1) for a child that is being removed.
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false leaves the gesture to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }


}
