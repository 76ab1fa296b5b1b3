// Stand-in for the Zendesk SDK's RequestListActivity (zendesk.support.requestlist): a plain screen that shows its title.
package zendesk.support.requestlist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RequestListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Requests");
        setContentView(title);
    }
}
