// Stand-in for the Zendesk SDK's RequestActivity (zendesk.support.request): a plain screen that shows its title.
package zendesk.support.request;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RequestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Request");
        setContentView(title);
    }
}
