// Stand-in for the Zendesk SDK's MessagingActivity (zendesk.messaging): a plain screen that shows its title and, once the
// app has set the chat's identity, the visitor named in its signed token.
package zendesk.messaging;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import zendesk.chat.Chat;
import zendesk.chat.JwtAuthenticator;

public class MessagingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Messaging");
        setContentView(title);
        JwtAuthenticator identity = Chat.INSTANCE.getIdentity();
        if (identity != null) identity.getToken(new JwtAuthenticator.JwtCompletion() {
            @Override
            public void onTokenLoaded(String jwt) {
                String claims = new String(Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
                title.setText("Messaging\n" + JsonParser.parseString(claims).getAsJsonObject().get("name").getAsString());
            }

            @Override
            public void onError() {
            }
        });
    }
}
