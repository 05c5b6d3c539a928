/*
 * Opens the safe-area and trace screens from the map and drives them with the fake backend and the
 * AMap view. Shared helpers log in with one watch, read the map's circles, polylines and markers,
 * read list rows, and tap the map at a coordinate converted to screen pixels. The area test adds,
 * switches, edits and finally loses areas. The trace test draws three days of points and turns
 * tracing off and on. The last test checks the address name dialog of DialogUtils on its own.
 */
package com.elmetra.kids.places;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.AreaActivity;
import com.elmetra.kids.activity.AreaSettingActivity;
import com.elmetra.kids.activity.EnableTraceActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.TraceActivity;
import com.elmetra.kids.activity.TraceSettingActivity;
import com.elmetra.kids.view.DialogUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Safe areas and traces, opened from the map tab. */
public class PlacesTest extends AppTest {

    static final String WATCH = "860000000000001";
    /**
     * OPEN and CLOSED are the fill colours expected for an enabled and a disabled area circle.
     */
    static final int OPEN = Color.argb(120, 156, 206, 255), CLOSED = Color.argb(200, 219, 219, 219);

    <T extends Activity> T openFromMap(int button, Class<T> cls) {
        logInWithWatch("13800000001", WATCH);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        assertTrue(host.runUntil(() -> "小明".equals(text(R.id.babyName)), 5000));
        click(button);
        T screen = host.waitFor(cls, 5000);
        assertNotNull(screen);
        return screen;
    }

    AMap map() {
        return this.<MapView>view(R.id.mapView).getMap();
    }

    View row(int position) {
        // The looper runs briefly first so the list has bound its rows before a holder is fetched.
        host.run(100);
        return this.<RecyclerView>view(R.id.recyclerView).findViewHolderForAdapterPosition(position).itemView;
    }

    String area(int position) {
        View v = row(position);
        // Joins the name and the second text, giving for example "家 半径500米".
        return ((TextView) v.findViewById(R.id.name)).getText() + " " + ((TextView) v.findViewById(R.id.text)).getText();
    }

    void tapMap(LatLng at) {
        // The map's projection turns the coordinate into pixels. A down and an up 50 ms apart at
        // the same point then reach the map as a tap.
        Point p = map().getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        MapView mapView = view(R.id.mapView);
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    void saveArea() {
        click(R.id.save);
        assertNotNull(host.waitFor(AreaActivity.class, 5000));
    }

    @Test
    public void safeAreasAreAddedSwitchedAndEdited() {
        openFromMap(R.id.areaText, AreaActivity.class);
        click(R.id.areaText);
        assertNotNull(host.waitFor(AreaSettingActivity.class, 5000));
        type(R.id.edit_name, "家");
        saveArea();
        // A new area with default settings adds one circle with a 500 m radius.
        assertTrue(host.runUntil(() -> map().getCircles().size() == 1, 5000));
        assertEquals("家 半径500米", area(0));

        click(R.id.areaText);
        assertNotNull(host.waitFor(AreaSettingActivity.class, 5000));
        type(R.id.edit_name, "学校");
        // add raises the radius to 600 m. At the default centre that overlaps 家, so the save is
        // refused with the overlap toast.
        click(R.id.add);
        click(R.id.save);
        assertEquals("安全区域范围设置不能重叠", toast());
        // Moving the centre away from 家 lets the same 600 m area save.
        tapMap(new LatLng(22.5631, 114.0579));   // 2.2 km north of the child
        saveArea();
        assertTrue(host.runUntil(() -> map().getCircles().size() == 2, 5000));
        assertEquals("学校 半径600米", area(1));
        Circle school = map().getCircles().get(1);
        assertEquals(600, school.getRadius(), 0);
        assertEquals(22.5631, school.getCenter().latitude, 0.001);
        // An enabled area is filled with OPEN.
        assertEquals(OPEN, school.getFillColor());

        // Switching the row off must repaint the same circle object with CLOSED.
        row(1).findViewById(R.id.switchButton2).performClick();
        assertTrue(host.runUntil(() -> school.getFillColor() == CLOSED, 5000));

        row(1).performClick();
        assertNotNull(host.waitFor(AreaSettingActivity.class, 5000));
        type(R.id.edit_name, "学校东门");
        // reduce takes the radius from 600 back to 500. The switch state and the CLOSED colour
        // must survive the edit.
        click(R.id.reduce);
        saveArea();
        assertTrue(host.runUntil(() -> area(1).equals("学校东门 半径500米"), 5000));
        assertFalse(((SwitchButton) row(1).findViewById(R.id.switchButton2)).isChecked());
        assertEquals(CLOSED, map().getCircles().get(1).getFillColor());

        // the areas were deleted elsewhere: the next load lists none, and so does the screen
        backend.answer("/safety/getSafetyScope", 200, new ArrayList<>());
        // Opening and leaving the setting screen makes AreaActivity load again, this time
        // receiving the empty list.
        click(R.id.areaText);
        assertNotNull(host.waitFor(AreaSettingActivity.class, 5000));
        back(AreaActivity.class);
        assertTrue(host.runUntil(() -> this.<RecyclerView>view(R.id.recyclerView).getAdapter().getItemCount() == 0, 5000));
    }

    @Test
    public void tracesOfThreeDaysAreDrawnAndTracingSwitchesOff() {
        openFromMap(R.id.traceText, EnableTraceActivity.class);
        click(R.id.start_trace);
        assertNotNull(host.waitFor(TraceActivity.class, 5000));
        // Before any point exists, the empty view is shown.
        assertTrue(host.runUntil(() -> view(R.id.trace_empty).isShown(), 5000));

        // The two location pushes form today's two-point line. The three tracePoint calls with 2
        // appear under beforeYesterday.
        backend.pushLocation(WATCH, 22.5431, 114.0579, 80, 100);
        backend.pushLocation(WATCH, 22.5481, 114.0619, 80, 900);
        backend.tracePoint(WATCH, 2, 22.5300, 114.0500);
        backend.tracePoint(WATCH, 2, 22.5350, 114.0400);
        backend.tracePoint(WATCH, 2, 22.5400, 114.0300);
        click(R.id.today);
        assertTrue(host.runUntil(() -> map().getPolylines().size() == 1, 5000));
        assertEquals(2, map().getPolylines().get(0).getPoints().size());
        assertTrue(view(R.id.traceContent).isShown());
        click(R.id.yesterday);
        assertTrue(host.runUntil(() -> view(R.id.trace_empty).isShown(), 5000));
        // Yesterday has no points, so the empty view returns and no polyline is drawn.
        assertEquals(0, map().getPolylines().size());
        click(R.id.beforeYesterday);
        assertTrue(host.runUntil(() -> map().getPolylines().size() == 1, 5000));
        // The third point of the before-yesterday line is the last tracePoint, at longitude
        // 114.0300.
        assertEquals(114.0300, map().getPolylines().get(0).getPoints().get(2).longitude, 1e-4);
        assertEquals(2, map().getMapScreenMarkers().size());
        host.run(1000);   // the address lookup fails here (no AMap service); the trace stays
        assertTrue(view(R.id.traceContent).isShown());

        click(R.id.tv_right);
        assertNotNull(host.waitFor(TraceSettingActivity.class, 5000));
        assertTrue(host.runUntil(() -> this.<SwitchButton>view(R.id.switchButton).isChecked(), 5000));
        // Lets the main looper run 600 ms of posted work before the switch is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Turning tracing off returns to EnableTraceActivity.
        click(R.id.switchButton);
        assertNotNull(host.waitFor(EnableTraceActivity.class, 5000));
        backend.pushLocation(WATCH, 22.5500, 114.0650, 80, 1000);
        click(R.id.start_trace);
        assertNotNull(host.waitFor(TraceActivity.class, 5000));
        assertTrue(host.runUntil(() -> map().getPolylines().size() == 1, 5000));
        // After tracing is started again with one more push, today's line has two points.
        assertEquals(2, map().getPolylines().get(0).getPoints().size());
    }

    @Test
    public void theAddressNameDialogHandsOnTheTypedName() {
        // names collects each value passed to dialogViewClick. dialogData is not needed here.
        List<Object> names = new ArrayList<>();
        DialogUtils dialogs = new DialogUtils();
        dialogs.setOnDialogClick(new DialogUtils.OnDialogClick() {
            @Override
            public void dialogViewClick(View v, Object data) {
                names.add(data);
            }

            @Override
            public void dialogData(Object o) {
            }
        });
        // startApp() supplies the context. ShadowDialog then returns the shown dialog as the
        // latest one.
        dialogs.addressName(startApp());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.ed_address_name)).setText("王芳");
        dialog.findViewById(R.id.sure).performClick();
        // Clicking sure must pass the typed text as data exactly once and close the dialog.
        assertEquals("[王芳]", names.toString());
        assertFalse(dialog.isShowing());
    }
}
