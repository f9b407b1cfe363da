/*
 * Holds a latitude and longitude pair as doubles, both defaulting to 0.0.
 */
package com.velletec.cms.bean

class LatLon(
    var Latitude: Double = 0.0,
    var Longitude: Double = 0.0
)
