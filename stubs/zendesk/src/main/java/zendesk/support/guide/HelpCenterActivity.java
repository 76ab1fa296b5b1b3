// Stand-in for the Zendesk SDK's HelpCenterActivity (zendesk.support.guide): a plain screen that shows its title.
package zendesk.support.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HelpCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Help Center");
        setContentView(title);
    }
}
