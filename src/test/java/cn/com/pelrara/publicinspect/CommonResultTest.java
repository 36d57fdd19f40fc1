/*
 * Checks that the cipher round-trips text and throws on text it did not produce. It then reads
 * CommonResult from encrypted XML, plain XML and two JSON shapes. A reply that is neither
 * decryptable nor readable gives error code -1 with a fixed client-side description.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request/response cipher and the three reply forms that CommonResult reads. */
@RunWith(RobolectricTestRunner.class)
public class CommonResultTest {
	/**
	 * Plain reply with error code 0 and a two-element list as its result string.
	 */
	private static final String XML = "<?xml version='1.0' encoding='UTF-8'?><commonResult><errorCode>0</errorCode>"
			+ "<errorDesc>成功</errorDesc><resultStr>[\"a\",\"b\"]</resultStr></commonResult>";

	@Test
	public void cipherRoundTripsAndRejectsGarbage() throws Exception {
		String plain = "<request><function name='getCityInfo'/><params><city>太原</city></params></request>";
		// Encrypted with the byte-argument constructor and decrypted with the no-argument one, so
		// the two must agree for this text.
		String enc = new CityCacheCipher((byte) 0).encrypt(plain);
		assertNotEquals(plain, enc);
		assertEquals(plain, new CityCacheCipher().decrypt(enc));
		try {
			new CityCacheCipher().decrypt("not a cipher text");
			fail();
		} catch (Exception expected) {
		}
	}

	@Test
	public void encryptedReplyIsDecryptedAndParsed() throws Exception {
		// The constructor decrypts before parsing; the list size 2 shows the inner result string
		// was read.
		CommonResult r = new CommonResult(new CityCacheCipher().encrypt(XML));
		assertEquals(0, r.getErrorCode());
		assertEquals("成功", r.getErrorDesc());
		assertEquals(2, r.getBoList("Names").size());
	}

	@Test
	public void undecryptableReplyGivesClientError() {
		// Text that neither decrypts nor parses as XML or JSON gives -1 with this description.
		CommonResult r = new CommonResult("garbage");
		assertEquals(-1, r.getErrorCode());
		assertEquals("客户端解密数据发生错误", r.getErrorDesc());
	}

	@Test
	public void plainXmlReply() {
		// Unencrypted XML is accepted too; changing the code to 3 shows it is read from the XML,
		// and resultStr comes back raw.
		CommonResult r = new CommonResult(XML.replace("<errorCode>0", "<errorCode>3"));
		assertEquals(3, r.getErrorCode());
		assertEquals("[\"a\",\"b\"]", r.getResultStr());
	}

	@Test
	public void jsonReplyInBothForms() {
		// First JSON shape: a commonResult object whose fields are one-element arrays of strings.
		CommonResult r = new CommonResult(
				"{\"commonResult\":{\"errorCode\":[\"0\"],\"errorDesc\":[\"ok\"],\"resultStr\":[\"[\\\"x\\\"]\"]}}");
		assertEquals(0, r.getErrorCode());
		assertEquals("x", r.getBoList("Names").get(0));
		// Second JSON shape: code is read as the error code and data.identifyCode as the result
		// string.
		r = new CommonResult("{\"code\":2,\"message\":\"sent\",\"data\":{\"identifyCode\":\"1234\"}}");
		assertEquals(2, r.getErrorCode());
		assertEquals("1234", r.getResultStr());
	}
}
