package com.cyveno.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    private XListView list;
    private float density;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        density = activity.getResources().getDisplayMetrics().density;
        list = new XListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger from fromDp to toDp (y, in dp) and lets go. */
    private void drag(float fromDp, float toDp) {
        long time = SystemClock.uptimeMillis();
        float from = fromDp * density;
        float to = toDp * density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, actions[i], 100, ys[i], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownPastTheHeaderRefreshesOnceUntilStopRefresh() {
        drag(20, 60);
        assertEquals(0, refreshes);

        drag(20, 300);
        assertEquals(1, refreshes);
        drag(20, 300);
        assertEquals(1, refreshes);

        list.stopRefresh();
        drag(20, 300);
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void pullUpAtTheLastRowLoadsMoreOnceUntilStopLoadMore() {
        drag(200, 50);
        assertEquals(1, loads);
        list.addFooterView();
        list.addFooterView();
        assertEquals(1, list.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        drag(200, 50);
        assertEquals(1, loads);

        list.stopLoadMore();
        list.removeFooterView();
        assertEquals(0, list.getFooterViewsCount());
        drag(200, 50);
        assertEquals(2, loads);
        assertEquals(0, refreshes);
    }
}
