// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeResult: the answer to a
// GeocodeQuery (the stand-in knows no places; it carries the query).
package com.amap.api.services.geocoder;

public class GeocodeResult {
    final GeocodeQuery query;

    GeocodeResult(GeocodeQuery query) {
        this.query = query;
    }
}
