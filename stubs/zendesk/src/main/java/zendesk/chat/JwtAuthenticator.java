// Stand-in for the Zendesk Chat SDK's JwtAuthenticator (zendesk.chat): how the app hands the chat its user's token.
package zendesk.chat;

public interface JwtAuthenticator {
    void getToken(JwtCompletion completion);

    interface JwtCompletion {
        void onTokenLoaded(String jwt);

        void onError();
    }
}
