// Stand-in for the Zendesk SDK's MessagingActivity (zendesk.messaging): a plain screen that shows its title.
package zendesk.messaging;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MessagingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Messaging");
        setContentView(title);
    }
}
