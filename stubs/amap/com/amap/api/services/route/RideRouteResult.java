// Stand-in for the AMap search SDK's com.amap.api.services.route.RideRouteResult (only a callback type here).
package com.amap.api.services.route;

public class RideRouteResult {
}
