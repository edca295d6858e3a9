// Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptor: the image of a marker or a line
// texture (a bitmap, a resource id or a default-marker hue; the stand-in map draws none of them).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
