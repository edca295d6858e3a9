// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeResult: the answer to a
// RegeocodeQuery (the stand-in knows no addresses; it carries the query).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    final RegeocodeQuery query;

    RegeocodeResult(RegeocodeQuery query) {
        this.query = query;
    }
}
