/*
 * Turns a DOWN/UP touch pair on a view into one of six callbacks: four swipe directions, a click
 * and a long click. The down position and time are stored on ACTION_DOWN and compared on ACTION_UP
 * against a 120 dp distance threshold and a 2000 ms click time, both set by the constructor.
 * Subclasses can override the callbacks; the versions here only write to the log.
 */
package ru.norvilio.norvilio.merch.Class;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/*
обработчик свайпа
 */
public class SwipeTouchListener implements View.OnTouchListener{

    private float downX = 0, downY = 0;
    private double lastDownTime = 0, lastUpTime;
    /**
     * These are static, so every instance shares them, and each constructor call overwrites them
     * using its own activity's density.
     */
    private static int MIN_DISTANCE = 0, CLICK_DURATION = 0;
    private Activity activity;
    private static final String LOG_TAG = "SwipeTouchListener";

    public SwipeTouchListener(Activity activity){
        this.activity = activity;
        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
        float dpi = metrics.densityDpi;
        // Минимальное расстояние считаем по DP
        int distanceInDP = 120;
        // Converts dp to pixels against the 160 dpi baseline and rounds: at 480 dpi, 480 * 120 /
        // 160 = 360 px.
        float distanceInPX = dpi * distanceInDP / DisplayMetrics.DENSITY_DEFAULT;
        MIN_DISTANCE = (int) (distanceInPX + 0.5);

        // В мс.
        CLICK_DURATION = 2000;
    }

    public void onRightToLeftSwipe(){
        Log.i(LOG_TAG, "Справа налево!");
    }

    public void onLeftToRightSwipe(){
        Log.i(LOG_TAG, "Слева направо!");
    }

    public void onTopToBottomSwipe(){
        Log.i(LOG_TAG, "Сверху вниз!");
    }

    public void onBottomToTopSwipe(){
        Log.i(LOG_TAG, "Снизу вверх!");
    }

    public void onClick(){
        Log.i(LOG_TAG, "Click!");
    }

    public void onLongClick() { Log.i(LOG_TAG, "Long Click!"); }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                lastDownTime = System.currentTimeMillis();
                // Returning true claims the gesture, so the matching ACTION_UP is delivered to
                // this listener.
                return true;
            }

            case MotionEvent.ACTION_UP: {
                float upX = motionEvent.getX();
                float upY = motionEvent.getY();

                lastUpTime = System.currentTimeMillis();
                // Deltas are down minus up, so a negative deltaX means the finger moved right.
                float deltaX = downX - upX;
                float deltaY = downY - upY;
                double DownUpTimeDelta = (lastUpTime - lastDownTime);

                // Horizontal is tested first, so a move past the threshold on both axes counts as
                // a horizontal swipe.
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // Слева направо
                    if (deltaX < 0) {
                        this.onLeftToRightSwipe();
                        return true;
                    }
                    // Справа налево
                    if (deltaX > 0) {
                        this.onRightToLeftSwipe();
                        return true;
                    }
                }

                if (Math.abs(deltaY) > MIN_DISTANCE) {
                    // Сверху вниз
                    if (deltaY < 0) {
                        this.onTopToBottomSwipe();
                        return true;
                    }
                    // Снизу вверх
                    if (deltaY > 0) {
                        this.onBottomToTopSwipe();
                        return true;
                    }
                }

                // Click and long click need zero movement on both axes; a nonzero move shorter
                // than MIN_DISTANCE matches no branch and returns false. A still press released
                // after 300 ms reaches onClick, and one released after 2500 ms reaches
                // onLongClick.
                if (
                        deltaX == 0
                                && deltaY == 0
                                &&
                                DownUpTimeDelta < CLICK_DURATION
                        ) {
                    this.onClick();
                    return true;
                }

                if (
                        deltaX == 0
                                && deltaY == 0
                                &&
                                DownUpTimeDelta >= CLICK_DURATION
                        ) {
                    this.onLongClick();
                    return true;
                }

                return false;
            }
        }
        return false;
    }
}
