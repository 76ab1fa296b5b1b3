// Stand-in for the Zendesk SDK's ViewArticleActivity (zendesk.support.guide): a plain screen that shows its title.
package zendesk.support.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ViewArticleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Article");
        setContentView(title);
    }
}
