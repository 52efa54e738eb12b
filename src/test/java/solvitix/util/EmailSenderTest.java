/*
 * Tests EmailSender against an in-process GreenMail SMTP server, started fresh before each test
 * and stopped after it, so received messages never carry over between tests. EmailSender.config
 * points the sender at that server's loopback address and test port, using the account GreenMail
 * knows. One test checks a single HTML message, the other a split recipient list with a file
 * attachment.
 */
package solvitix.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

class EmailSenderTest {

	private GreenMail greenMail;

	@BeforeEach
	void startSmtpServer() {
		greenMail = new GreenMail(ServerSetupTest.SMTP);
		// Registers the sending account so that GreenMail accepts a login with this password.
		greenMail.setUser("sender@example.com", "sender@example.com", "secret");
		greenMail.start();
		// The port is passed as a string, taken from GreenMail's test SMTP setup so the two always
		// match.
		EmailSender.config("sender@example.com", "secret", "127.0.0.1", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	@AfterEach
	void stopSmtpServer() {
		greenMail.stop();
	}

	@Test
	void sendHtmlMail() throws Exception {
		EmailSender.send("recipient@example.com", "reset the password", "<html><body><a href='#'>Reset Password</a></body></html>");

		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(1, messages.length);
		assertEquals("recipient@example.com", messages[0].getAllRecipients()[0].toString());
		assertEquals("reset the password", messages[0].getSubject());
		// The body is sent as HTML, so the content type starts with text/html rather than
		// text/plain.
		assertTrue(messages[0].getContentType().startsWith("text/html"));
		assertTrue(GreenMailUtil.getBody(messages[0]).contains("Reset Password"));
	}

	@Test
	void sendToSeparatedAddressesWithAttachment(@TempDir File folder) throws Exception {
		File file = new File(folder, "report.txt");
		Files.writeString(file.toPath(), "report content");

		// The recipient string is split on the given ";" delimiter and each address gets its own
		// message. That is why two messages arrive, each with one recipient.
		EmailSender.send("first@example.com;second@example.com", ";", "report", "<b>see attached</b>", file, "report.txt");

		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(2, messages.length);
		assertEquals("first@example.com", messages[0].getAllRecipients()[0].toString());
		assertEquals("second@example.com", messages[1].getAllRecipients()[0].toString());
		for (MimeMessage message : messages) {
			// With an attachment the content is multipart. Part 0 is the HTML body, and part 1 is
			// the file with its given name and bytes.
			Multipart multipart = (Multipart) message.getContent();
			assertEquals("<b>see attached</b>", multipart.getBodyPart(0).getContent());
			Part attachment = multipart.getBodyPart(1);
			assertEquals("report.txt", attachment.getFileName());
			assertEquals("report content", new String(attachment.getInputStream().readAllBytes()));
		}
	}
}
