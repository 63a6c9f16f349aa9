/*
 * Displays a help image chosen from the sport id passed in the launching intent, with an up arrow
 * in the action bar that closes the screen.
 */
package mx.com.galridex.calienteappandroid.Controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import mx.com.galridex.calienteappandroid.R;

public class Ayuda extends AppCompatActivity {

    /**
     * Comentarios Ayuda
     *
     * Esta clase muestra un cuadro de ayuda segun el deporte que se seleccione.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Regresar");

        // A missing extra gives -1. Since the switch has no default, that value and any id other
        // than 1, 2, 3 or 5 leave the image as the layout sets it.
        int sportId = getIntent().getIntExtra("sportId",-1);
        ImageView help = findViewById(R.id.imgHelp);
        switch (sportId){
            case 1:
                help.setImageResource(R.drawable.baseballandroid);
                break;
            // Ids 2 and 3 fall through to share one image.
            case 2:
            case 3:
                help.setImageResource(R.drawable.footbasketandroid);
                break;
            case 5:
                help.setImageResource(R.drawable.soccerandroid);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the up arrow, finishes the activity.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
