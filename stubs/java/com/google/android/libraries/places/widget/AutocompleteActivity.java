// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Places SDK): a plain
// search screen with no Places service. The typed text becomes the place's name; its position is
// the device location setting (system property "location.latlng", as the location stand-in).
// Needs an <activity> entry in the manifest.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        query.setHint("Search");
        query.setSingleLine(true);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            String name = query.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                setResult(RESULT_CANCELED);
            } else {
                String[] latLng = System.getProperty("location.latlng", "12.9716,77.5946").split(",");
                Intent data = new Intent()
                        .putExtra(Autocomplete.EXTRA_PLACE_ID, UUID.nameUUIDFromBytes(name.getBytes()).toString())
                        .putExtra(Autocomplete.EXTRA_PLACE_NAME, name)
                        .putExtra(Autocomplete.EXTRA_LAT, Double.parseDouble(latLng[0].trim()))
                        .putExtra(Autocomplete.EXTRA_LNG, Double.parseDouble(latLng[1].trim()));
                setResult(RESULT_OK, data);
            }
            finish();
        });
        layout.addView(query);
        layout.addView(done);
        setContentView(layout);
    }
}
