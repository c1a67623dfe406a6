// Stand-in for the PDFViewer reader screen (renderer not rebuilt): shows which file and title it was given.
package the.pdfviewer3;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;

public class ViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getBundleExtra("extra_bundle_data");
        String title = extra != null ? extra.getString(AppConstants.EXTRA_TITLE) : null;
        TextView view = new TextView(this);
        view.setText((title != null ? title : "") + "\n" + getIntent().getData());
        setContentView(view);
    }
}
