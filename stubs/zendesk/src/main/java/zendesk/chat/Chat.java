// Stand-in for the Zendesk Chat SDK's Chat (zendesk.chat): keeps the identity the app sets for the chat's visitor.
package zendesk.chat;

public enum Chat {
    INSTANCE;

    private volatile JwtAuthenticator identity;

    public void setIdentity(JwtAuthenticator authenticator) {
        identity = authenticator;
    }

    /** The identity set, or null (the stand-in's messaging screen reads it). */
    public JwtAuthenticator getIdentity() {
        return identity;
    }
}
