/*
 * Shows one establishment from the launching intent by putting its name in the title and filling
 * four text views, with no further loading.
 */
package com.sr.flink.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sr.flink.R;
import com.sr.flink.model.EstablishmentData;

/**
 * Shows the establishment passed under "Establishment": name, address, phone number and short
 * description.
 */
public class Establishment_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_establishment);
        // The extra must be an EstablishmentData.Data; if it is missing the cast yields null and
        // reading its name on the next line throws a NullPointerException.
        EstablishmentData.Data establishment = (EstablishmentData.Data) getIntent().getSerializableExtra("Establishment");
        setTitle(establishment.establishment_name);
        ((TextView) findViewById(R.id.est_name)).setText(establishment.establishment_name);
        ((TextView) findViewById(R.id.est_address)).setText(establishment.address);
        ((TextView) findViewById(R.id.est_phone)).setText(establishment.phone_number);
        ((TextView) findViewById(R.id.est_description)).setText(establishment.short_description);
    }
}
