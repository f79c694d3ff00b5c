package mail;

import app.alert.SmtpConfig;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail over SMTP with JavaMail: AUTH with the sender and its auth code, SSL on port 465.
 */
public final class MailUtil {

    /** Blocks until sent; returns null when the mail went out, else the error's text. */
    public static String send(SmtpConfig config, String subject, String body) {
        // System properties (such as mail.smtp.ssl.trust) stand behind the settings.
        Properties props = new Properties(System.getProperties());
        props.put("mail.smtp.host", config.smtpServer);
        props.put("mail.smtp.port", String.valueOf(config.smtpPort));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "20000");
        if (config.smtpPort == 465) {
            props.put("mail.smtp.ssl.enable", "true");
        }
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(config.sender, config.smtpAuthCode);
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(config.sender));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(config.recipient));
            message.setSubject(subject, "UTF-8");
            message.setText(body, "UTF-8");
            Transport.send(message);
            return null;
        } catch (Exception e) {
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }
}
