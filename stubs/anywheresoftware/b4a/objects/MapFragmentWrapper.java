/*
 * Stands in for B4A's GoogleMaps library (MapFragmentWrapper over Google Play services' MapFragment
 * and GoogleMap), which needs Play services and a real map renderer. Here the map is a plain View
 * that keeps its markers and camera and draws each visible marker as a dot in its hue, placed by a
 * simple projection around the camera (256 * 2^zoom / 360 px per degree, no map tiles). A finger on
 * it acts as on a real map: a tap on a marker raises <event>_MarkerClick, and dragging a draggable
 * marker moves it and calls the marker drag listener (DragStart, Drag, DragEnd).
 */
package anywheresoftware.b4a.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import java.util.ArrayList;
import java.util.function.BiConsumer;

public class MapFragmentWrapper {
    private MapView view;

    public boolean IsGooglePlayServicesAvailable(BA ba) {
        return true;
    }

    /** Puts a map view filling the panel into it; <eventName>_Ready follows on the main thread. */
    public void Initialize(BA ba, String eventName, ViewGroup panel) {
        view = new MapView(ba, eventName);
        panel.addView(view, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BA.handler.post(() -> ba.raiseEvent(this, eventName + "_Ready"));
    }

    public GoogleMapWrapper GetMap() {
        GoogleMapWrapper map = new GoogleMapWrapper();
        map.view = view;
        return map;
    }

    public static class GoogleMapWrapper {
        private MapView view;

        public boolean IsInitialized() {
            return view != null;
        }

        public void Clear() {
            view.markers.clear();
            view.invalidate();
        }

        /** Moves the camera at once and raises <eventName>_CameraChange. */
        public void AnimateCamera(Object cameraPosition) {
            view.camera = (CameraPositionWrapper) cameraPosition;
            view.invalidate();
            view.ba.raiseEvent(this, view.eventName + "_CameraChange", view.camera);
        }

        public MapView getObject() {
            return view;
        }
    }

    public static class MarkerWrapper {
        public String title, snippet;
        public double lat, lon;
        public float hue;
        public boolean draggable, visible = true;

        public String getTitle() {
            return title;
        }

        public LatLngWrapper getPosition() {
            return new LatLngWrapper(lat, lon);
        }

        public void setDraggable(boolean draggable) {
            this.draggable = draggable;
        }
    }

    public static class LatLngWrapper {
        private final double lat, lon;

        LatLngWrapper(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getLatitude() {
            return lat;
        }

        public double getLongitude() {
            return lon;
        }
    }

    public static class CameraPositionWrapper {
        private double lat, lon;
        private float zoom;

        public void Initialize(double lat, double lon, float zoom) {
            this.lat = lat;
            this.lon = lon;
            this.zoom = zoom;
        }

        public float getZoom() {
            return zoom;
        }

        public Object getObject() {
            return this;
        }
    }

    /** The map as a view: its markers (last added on top), camera and drag listener. */
    public static class MapView extends View {
        public final ArrayList<MarkerWrapper> markers = new ArrayList<>();
        public BiConsumer<String, MarkerWrapper> dragListener;
        private final BA ba;
        private final String eventName;
        private final int touchSlop;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private CameraPositionWrapper camera = new CameraPositionWrapper();
        private MarkerWrapper pressed;
        private float downX, downY;
        private boolean moved, dragging;

        MapView(BA ba, String eventName) {
            super(ba.context);
            this.ba = ba;
            this.eventName = eventName;
            touchSlop = ViewConfiguration.get(ba.context).getScaledTouchSlop();
            camera.Initialize(0, 0, 14);
            setBackgroundColor(0xFFE8E4D8);
        }

        private double scale() {
            return 256 * Math.pow(2, camera.zoom) / 360;
        }

        /** The marker's point on this view, in px. */
        public PointF screenPoint(MarkerWrapper m) {
            double s = scale();
            return new PointF((float) (getWidth() / 2.0 + (m.lon - camera.lon) * s),
                    (float) (getHeight() / 2.0 - (m.lat - camera.lat) * s));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (MarkerWrapper m : markers) {
                if (m.visible) {
                    PointF p = screenPoint(m);
                    paint.setColor(Color.HSVToColor(new float[] {m.hue, 1, 1}));
                    canvas.drawCircle(p.x, p.y, 12, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    pressed = null;
                    moved = dragging = false;
                    for (MarkerWrapper m : markers) {
                        PointF p = screenPoint(m);
                        if (m.visible && Math.hypot(p.x - downX, p.y - downY) <= 24) pressed = m;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!moved && Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) {
                        moved = true;
                        dragging = pressed != null && pressed.draggable;
                        if (dragging) dragListener.accept("DragStart", pressed);
                    }
                    if (dragging) {
                        double s = scale();
                        pressed.lon = camera.lon + (e.getX() - getWidth() / 2.0) / s;
                        pressed.lat = camera.lat - (e.getY() - getHeight() / 2.0) / s;
                        invalidate();
                        dragListener.accept("Drag", pressed);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) dragListener.accept("DragEnd", pressed);
                    else if (pressed != null && !moved) ba.raiseEvent(this, eventName + "_MarkerClick", pressed);
                    pressed = null;
                    dragging = false;
                    break;
            }
            return true;
        }
    }
}
