package solvitix.util;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import solvitix.logger.SolviTixLogger;

public class EmailSender {

	private static SolviTixLogger log = SolviTixLogger.getInstance();

	private static Session session = null;
	
	private static String fromEmailId = null;
	
	/**
	 * Configures the SMTP session used for sending mails
	 * @param fromEmail
	 * @param fromEmailPassword
	 * @param smtpHost (e.g. smtp.gmail.com)
	 * @param portNumber (e.g. "587" for gmail)
	 */
	public static void config(String fromEmail,String fromEmailPassword,String smtpHost,String portNumber) {
		//set properties
		Properties emailProperties = new Properties();
		emailProperties.put("mail.smtp.auth", "true");
		emailProperties.put("mail.smtp.starttls.enable", "true");

		emailProperties.put("mail.smtp.host", smtpHost);
		emailProperties.put("mail.smtp.port", portNumber);
		emailProperties.put("mail.smtp.ssl.checkserveridentity", "true");

		fromEmailId = fromEmail;
		//assigns properties to new session
		session = Session.getInstance(emailProperties, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(fromEmail, fromEmailPassword);
			}
		});
	}

	/**
	 * Used to set basic properties like mailto,Subject,body
	 * @param mailTo
	 * @param subject
	 * @param body
	 * @return MimeMessage
	 * @throws AddressException
	 * @throws MessagingException
	 */
	public static MimeMessage setMailContent(String mailTo,String subject,String body) throws AddressException, MessagingException {
		MimeMessage message = new MimeMessage(session);
		System.out.println("from mail ID :"+fromEmailId);
		//setting from email id
		message.setFrom(new InternetAddress(fromEmailId));
		//setting recipients
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailTo.replaceAll("\\s", "")));
		//setting subject of email
		message.setSubject(subject);
		//setting text of email
		message.setText(body, "UTF-8", "html");

		return message;
	}

	/**
	 * Used to set  file as an attachment
	 * @param attachementFile
	 * @param attachedFileName
	 * @return Multipart
	 * @throws MessagingException
	 */
	public static Multipart addAttachment(File attachementFile,String attachedFileName) throws MessagingException {
		MimeBodyPart messageBodyPart = new MimeBodyPart();

		Multipart multipart = new MimeMultipart();

		DataSource source = new FileDataSource(attachementFile);

		messageBodyPart.setDataHandler(new DataHandler(source));
		messageBodyPart.setFileName(attachedFileName);
		multipart.addBodyPart(messageBodyPart);

		return multipart;
	} 

	/**
	 * Used to send mail with basic mail content
	 * @param mailTo
	 * @param subject
	 * @param body
	 * @return status
	 * @throws MessagingException
	 */
	public static String send(String mailTo,String subject,String body) throws MessagingException {
		//setting message
		MimeMessage message = setMailContent(mailTo, subject, body);

		log.info("Sending Email to : "+mailTo+" from: "+fromEmailId);
		//sends message
		Transport.send(message);

		log.info("message sent successfully....");

		return "success";
	}

	public static String send(String[] mailTo,String subject,String body) throws MessagingException {
		for(String mail : mailTo) {
			send(mail, subject, body);
		}
		return "success";
	}
	public static String send(String addresses,String seperator,String subject,String body) throws MessagingException {
		//Ex: addresses = user1@site.example;user2@site.example;
		String mails[]=addresses.split(seperator);

		send(mails, subject, body);
		return "success";
	}
	/**
	 * Used to send mail with file as an attachment
	 * @param mailTo
	 * @param subject
	 * @param body
	 * @param attachementFile
	 * @param attachedFileName
	 * @return status
	 * @throws MessagingException
	 */
	public static String send(String mailTo,String subject,String body,File attachementFile,String attachedFileName) throws MessagingException {
		//setting message
		MimeMessage message = setMailContent(mailTo, subject, body);

		Multipart multipart = addAttachment(attachementFile, attachedFileName);

		//keeping the html body in front of the attachment
		MimeBodyPart bodyPart = new MimeBodyPart();
		bodyPart.setText(body, "UTF-8", "html");
		multipart.addBodyPart(bodyPart, 0);

		//setting multipart to message
		message.setContent(multipart);

		//sends message
		Transport.send(message);

		log.info("message sent successfully....");

		return "success";
	}

	public static String send(String[] mailTo,String subject,String body,File attachementFile,String fileName) throws MessagingException {
		for(String emailAddress : mailTo) {
			send(emailAddress, subject, body,attachementFile,fileName);
		}
		return "success";
	}
	public static String send(String emailAddresses,String seperator,String subject,String body,File attachementFile,String fileName) throws MessagingException {
		//Ex: addresses = user1@site.example;user2@site.example;
		String mails[]=emailAddresses.split(seperator);
		send(mails, subject, body,attachementFile,fileName);
		return "success";
	}
	public static void main(String[] args) throws MessagingException 
	{
		String link = "<html><body><a href='http://app.example:8080/portal/resetThroughEmail'>Reset Password</a></body></html>";
		config("sender@mail.example", "YOUR_EMAIL_PASSWORD", "smtp.gmail.com", "587");
		send( "recipient@mail.example", "reset the password", link);
	}

}
