// Stand-in for Baidu Map SDK (com.baidu.mapapi): the map of a TextureMapView, its centre, zoom, overlays and the user's
// own position; it draws the overlays and position (no base map tiles) and takes snapshots of the view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final TextureMapView view;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12f;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    // There are no base map tiles here, so neither a tile type nor a traffic layer to choose.
    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status.target != null) target = update.status.target;
        if (!Float.isNaN(update.status.zoom)) zoom = update.status.zoom;
        view.invalidate();
    }

    /**
     * The SDK moves the map in an animation, while here the new centre and zoom take effect at
     * once, exactly as in setMapStatus.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (locationConfiguration != null && locationConfiguration.mode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            target = new LatLng(data.latitude, data.longitude);
        }
        view.invalidate();
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    /**
     * The SDK returns an image of the rendered map with its tiles, while this draws the view
     * itself. The bitmap therefore holds only the plain background, the overlays and the position.
     * The callback runs later on the main thread through post.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        view.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    private float[] project(double latitude, double longitude) {
        double scale = 256 * Math.pow(2, zoom) / 360;
        return new float[]{(float) (view.getWidth() / 2.0 + (longitude - target.longitude) * scale),
                (float) (view.getHeight() / 2.0 - (latitude - target.latitude) * scale / Math.cos(Math.toRadians(target.latitude)))};
    }

    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(245, 243, 240));
        for (OverlayOptions overlay : overlays) {
            if (overlay instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) overlay;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    float[] a = project(line.points.get(i - 1).latitude, line.points.get(i - 1).longitude);
                    float[] b = project(line.points.get(i).latitude, line.points.get(i).longitude);
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            } else if (overlay instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) overlay;
                float[] p = project(marker.position.latitude, marker.position.longitude);
                drawIcon(canvas, marker.icon, p, true);
            }
        }
        // The accuracy in MyLocationData is never drawn here, whereas the SDK shows a circle of
        // that radius around the position.
        if (myLocationEnabled && locationData != null) {
            float[] p = project(locationData.latitude, locationData.longitude);
            if (locationConfiguration != null && locationConfiguration.marker != null) {
                drawIcon(canvas, locationConfiguration.marker, p, false);
            } else {
                paint.setColor(Color.rgb(19, 107, 251));
                canvas.drawCircle(p[0], p[1], 8 * view.getResources().getDisplayMetrics().density, paint);
                if (locationConfiguration != null && locationConfiguration.enableDirection) {
                    double a = Math.toRadians(locationData.direction - 90);
                    float r = 16 * view.getResources().getDisplayMetrics().density;
                    canvas.drawLine(p[0], p[1], p[0] + (float) Math.cos(a) * r, p[1] + (float) Math.sin(a) * r, paint);
                }
            }
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, float[] p, boolean anchorBottom) {
        Drawable d = icon == null ? null : ContextCompat.getDrawable(view.getContext(), icon.resourceId);
        if (d == null) return;
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        int top = (int) (anchorBottom ? p[1] - h : p[1] - h / 2f);
        d.setBounds((int) (p[0] - w / 2f), top, (int) (p[0] + w / 2f), top + h);
        d.draw(canvas);
    }
}
