package app.alert;

/**
 * One SMTP provider of the settings screen: its label and server host.
 */
public final class SmtpPreset {
    public final String label;
    public final int kind;
    public final String server;

    public SmtpPreset(String label, int kind, String server) {
        this.label = label;
        this.kind = kind;
        this.server = server;
    }
}
