/*
 * Holds immutable SMTP settings. The constructor turns null strings into empty ones, so
 * isConfigured can test them with isEmpty alone. PROVIDERS lists preset server names for common
 * mail services.
 */
package app.alert;

/**
 * SMTP 配置：发件人、服务器、端口、授权码与收件人。
 */
public final class SmtpConfig {

    public final String sender;              // 发件邮箱
    public final String smtpAuthCode;       // SMTP 授权码
    public final String smtpServer;           // SMTP 服务器地址
    public final int smtpPort;                // SMTP 端口
    public final String recipient;                // 收件人

    public SmtpConfig(String sender, String smtpServer, int port,
                      String authCode, String recipient) {
        // Normalising here means no field is ever null, so later isEmpty calls cannot throw.
        this.sender = sender != null ? sender : "";
        this.smtpServer = smtpServer != null ? smtpServer : "";
        // The port is not checked here, so a zero or negative value is kept and only makes
        // isConfigured fail.
        this.smtpPort = port;
        this.smtpAuthCode = authCode != null ? authCode : "";
        this.recipient = recipient != null ? recipient : "";
    }

    // 各项均非空且端口为正时视为已配置
    public final boolean isConfigured() {
        // For example, a config with port 0 or an empty auth code returns false, which sends
        // sendAlert to the HTTP gateway.
        return !sender.isEmpty() && !smtpServer.isEmpty()
                && !smtpAuthCode.isEmpty() && !recipient.isEmpty()
                && smtpPort > 0;
    }

    // 常见邮箱服务商配置
    public static final SmtpPreset[] PROVIDERS = {
            new SmtpPreset("腾讯企业邮箱", 0, "smtp.exmail.qq.com"),
            new SmtpPreset("QQ 邮箱", 0, "smtp.qq.com"),
            new SmtpPreset("163 邮箱", 0, "smtp.163.com"),
            new SmtpPreset("Gmail", 0, "smtp.gmail.com"),
    };
}
