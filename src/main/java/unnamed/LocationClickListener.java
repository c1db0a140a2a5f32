/*
 * Opens the place's location text as a search in a maps app when the detail screen's button is
 * tapped, or shows a short toast if the text is blank.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.example.guiasalvaterra.DetalheActivity;

/** The detail screen's location button: opens the place in a maps app. */
public final class LocationClickListener implements View.OnClickListener {
    public final String location;
    public final DetalheActivity activity;

    public LocationClickListener(String location, DetalheActivity activity) {
        this.location = location;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (location.trim().isEmpty()) {
            Toast.makeText(activity, "Localização não disponível para este lugar.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The geo:0,0?q= form searches for the encoded text rather than for a coordinate, and
        // encoding keeps spaces and commas in one query.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location))));
    }
}
