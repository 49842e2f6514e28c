// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Places SDK): the app only
// creates it.
package com.google.android.libraries.places.api.net;

public class PlacesClient {
}
